/*
 * Lets the user pick which backend server the app talks to and saves the choice. A fixed list of
 * named server addresses is built first. The label of the saved choice is then shown, or, when
 * nothing is saved, the label matching the host of the current app URL. A selection dialog opens
 * the first time the window gains focus, and can be reopened from the select row. Picking an entry
 * saves its address under ActionURL.API_URL and a "ZYB" flag from its type. The screen then
 * finishes with result code 2.
 */
package pickerview.bigkoo.com.otoappsv.newPro.activity.Login;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

import pickerview.bigkoo.com.otoappsv.R;
import pickerview.bigkoo.com.otoappsv.base.BaseActivity;
import pickerview.bigkoo.com.otoappsv.bean.ServerListBean;
import pickerview.bigkoo.com.otoappsv.constants.ActionURL;
import pickerview.bigkoo.com.otoappsv.utils.SharedPreferencesUtil;

@ContentView(R.layout.activity_api_setting)
public class ApiUrlSettingActivity extends BaseActivity {
    @ViewInject(R.id.tv_serverName)
     private TextView tv_serverName;
    
    private Dialog dialog;

    /**
     * Filled by intiSpinner before the dialog adapter reads it; list position is the dialog row
     * position.
     */
    private List<ServerListBean> serverList = null;

    /**
     * Builds the choices and shows the label of the current one. Type 1 entries set the "ZYB" flag
     * to true when picked, and type 0 entries set it to false.
     */
    private void intiSpinner() {
        serverList = new ArrayList<>();
        
        ServerListBean zyb = new ServerListBean();
        zyb.setKey("专用币");
        zyb.setValue(ActionURL.ZSZYB);
        zyb.setType(1);

        ServerListBean aly = new ServerListBean();
        aly.setKey("正式阿里云");
        aly.setValue(ActionURL.ZSALY);
        aly.setType(0);

        ServerListBean czyb = new ServerListBean();
        czyb.setKey("测试专用币");
        czyb.setValue(ActionURL.CSZYB);
        czyb.setType(1);

        ServerListBean caly = new ServerListBean();
        caly.setKey("测试阿里云");
        caly.setValue(ActionURL.CSALY);
        caly.setType(0);

        ServerListBean newIbm = new ServerListBean();
        newIbm.setKey("IBM");
        newIbm.setValue(ActionURL.NEWIBM);
        newIbm.setType(0);

        ServerListBean newTest = new ServerListBean();
        newTest.setKey("测试");
        newTest.setValue("192.168.0.1:8888");
        newTest.setType(1);

        serverList.add(zyb);
        serverList.add(aly);
        serverList.add(czyb);
        serverList.add(caly);
        serverList.add(newIbm);

        // Falls back to ActionURL.ZSZYB, so with nothing saved the first entry's label is shown.
        String s = SharedPreferencesUtil.getString(this, ActionURL.API_URL, ActionURL.ZSZYB);

        // The host lookup below runs only when the saved value is an empty string. If no entry
        // matches, the label is left as the layout set it.
        if (!s.equals("")) {
            for (ServerListBean b : serverList) {
                if (b.getValue().equals(s)) {
                    tv_serverName.setText(b.getKey());
                    return;
                }
            }
        }else{
            String aa[] = ActionURL.getAppUrl(mContext).split("/");
            if(aa.length>2){
                for (ServerListBean b : serverList) {
                    if (b.getValue().equals(aa[2])) {
                        tv_serverName.setText(b.getKey());
                        return;
                    }
                }
            }
        }


    }

    /**
     * The list must exist before the dialog, because the dialog's adapter reads serverList.
     */
    @Override
    protected void init(Bundle savedInstanceState) {
        intiSpinner();
        creatSelectServerDialog();

    }

    /**
     * Builds the dialog once; it is shown later by onWindowFocusChanged or onClick.
     */
    private void creatSelectServerDialog() {

        View dialogView = LayoutInflater.from(this)
                .inflate(R.layout.dialog_select_server, null);
        ListView lv_listView = (ListView) dialogView.findViewById(R.id.lv_listView);
        LinearLayout ll_bg = (LinearLayout) dialogView.findViewById(R.id.ll_bg);
        lv_listView.setAdapter(new ServerAdapter());
        lv_listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                tv_serverName.setText(serverList.get(position).getKey());
                // The address and the flag are both written before finish, so the caller reads the
                // new values once it gets result code 2.
                SharedPreferencesUtil.putString(ApiUrlSettingActivity.this, ActionURL.API_URL, serverList.get(position).getValue());
                if (serverList.get(position).getType() == 1) {
                    SharedPreferencesUtil.putBoolean(ApiUrlSettingActivity.this, "ZYB", true);
                } else {
                    SharedPreferencesUtil.putBoolean(ApiUrlSettingActivity.this, "ZYB", false);
                }
                SToast("接口地址保存成功！");
                dialog.dismiss();
                setResult(2);
                finish();
            }
        });
        // A touch outside the dialog does not close it, so the user has to pick a row.
        dialog = new Dialog(this, R.style.AlertDialogStyle);
        dialog.setContentView(dialogView);
        dialog.setCanceledOnTouchOutside(false);

        // dialog background takes 85% of the screen width
        double width = getDisplay().getWidth();
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((int) (width * 0.85), LinearLayout.LayoutParams.WRAP_CONTENT);
        ll_bg.setLayoutParams(params);

    }

    /**
     * Makes sure the first focus gain opens the dialog only once.
     */
    private boolean firstIn = true;


    /**
     * Focus is gained again after the dialog closes. Without the firstIn guard the dialog would
     * reopen each time.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus && firstIn) {
            firstIn = false;
            dialog.show();
        }
    }

    @Override
    protected void ObjectMessage(Message msg) {

    }

    /**
     * Reopens the dialog from the select row, unless it is already showing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_selectServer:
                if (dialog!=null&& !dialog.isShowing()){
                    dialog.show();
                }
                break;
        }
    }


    class ViewHolder {
        TextView servername;
    }

    /**
     * Lists serverList in its order and shows each entry's key; the item ID is the position
     * itself.
     */
    class ServerAdapter extends BaseAdapter {

        private ViewHolder holder;

        @Override
        public int getCount() {
            return serverList.size();
        }

        @Override
        public Object getItem(int position) {
            return serverList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * A recycled row reuses the holder stored in its tag, so only the text is set again.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = null;
            if (convertView == null) {
                view = LayoutInflater.from(ApiUrlSettingActivity.this).inflate(R.layout.dialog_textview_item, null);
                holder = new ViewHolder();
                holder.servername = ((TextView) view.findViewById(R.id.tv_value));
                view.setTag(holder);
            } else {
                view = convertView;
                holder = (ViewHolder) view.getTag();
            }

            holder.servername.setText(serverList.get(position).getKey());

            return view;
        }
    }
    
    
    
}
