/*
 * Shows a paged list of machines with exhausted batteries and a switch for the user's low-battery
 * warning setting. Creating the view clears the shared list, fetches page 1 and sets the switch
 * from the stored setting. Pull-to-refresh and load-more then call loadData, and the response
 * handler clears or appends rows according to PageType. The isRequesting flag is set before each
 * list request and cleared when its reply arrives, so refresh and load-more never overlap. Switch
 * changes go through isOpen, and a failed reply makes restoreSwitch flip the stored setting and
 * the switch back.
 */
package pickerview.bigkoo.com.otoappsv.newPro.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.suke.widget.SwitchButton;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

import pickerview.bigkoo.com.otoappsv.R;
import pickerview.bigkoo.com.otoappsv.base.MyBaseActivity;
import pickerview.bigkoo.com.otoappsv.config.UserInfo;
import pickerview.bigkoo.com.otoappsv.constants.ActionURL;
import pickerview.bigkoo.com.otoappsv.newPro.JsonBean.AppAuthorityVO;
import pickerview.bigkoo.com.otoappsv.newPro.JsonBean.WarningMachine;
import pickerview.bigkoo.com.otoappsv.newPro.adapter.WarningPowerAdapter;
import pickerview.bigkoo.com.otoappsv.utils.AlertDialogUtils;
import pickerview.bigkoo.com.otoappsv.utils.HttpConnectionUtil;
import pickerview.bigkoo.com.otoappsv.utils.LogUtils;
import pickerview.bigkoo.com.otoappsv.utils.RSAUtils;
import pickerview.bigkoo.com.otoappsv.utils.ResponseHandler;
import pickerview.bigkoo.com.otoappsv.utils.ToastUtils;
import pickerview.bigkoo.com.otoappsv.widgets.AutoListView;

public class WarningPowerFragment extends Fragment implements View.OnClickListener, AutoListView.OnRefreshListener, AutoListView.OnLoadListener {

    private AutoListView listView;
    /**
     * Static, so the rows are shared by every instance of this fragment; onCreateView clears it
     * after binding it to a new adapter.
     */
    private static List<WarningMachine> list = new ArrayList<>();

    private WarningPowerAdapter adapter;
    private SwitchButton switchButton;

    private int PageIndex = 1;    //当前页数
    /**
     * 0 means the next reply replaces the rows (refresh) and 1 means it is appended; it starts at
     * 1, so the first load appends to the list that was just cleared.
     */
    private int PageType = 1;     // 加载数据类型
    /**
     * Set by loadData and cleared in handler.handleMessage, so a refresh or load-more asked for
     * while a request is in flight only closes its indicator.
     */
    private boolean isRequesting = false;

    MyBaseActivity baseActivity;

    Context myContext;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.warning_power, container, false);
        myContext = inflater.getContext();
        baseActivity = (MyBaseActivity) myContext;
        switchButton = (SwitchButton) view.findViewById(R.id.switch_button);
        listView = (AutoListView) view.findViewById(R.id.cc_listview);
        listView.setDividerHeight(0);
        listView.setVerticalScrollBarEnabled(false);
        listView.setOnRefreshListener(this);
        listView.setOnLoadListener(this);
        adapter = new WarningPowerAdapter(myContext, list);

        listView.setAdapter(adapter);
        list.clear();
        initDate();

        // A stored 0 means warnings are accepted, which is shown as a checked switch.
        if (UserInfo.getInstance().getNotAcceptControlElectric() == 0) {
            switchButton.setChecked(true);
        } else {
            switchButton.setChecked(false);
        }
        // The two toggles cancel each other out and leave the state set above; they run before the
        // listener is attached, so they send no request.
        switchButton.toggle();
        switchButton.toggle(false);//switch without animation
        switchButton.setShadowEffect(true);
        switchButton.setEnabled(true);
        switchButton.setEnableEffect(false);

        switchButton.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, final boolean isChecked) {
                // Turning on sends 0 and stores it at once; turning off only takes effect after
                // the user confirms, so the stored value stays 0 until then.
                if (isChecked) {
                    isOpen("0");
                    UserInfo.getInstance().setNotAcceptControlElectric(0);
                } else {
                    new AlertDialogUtils(getActivity()).builder().
                            setTitle(getActivity().getResources().getString(R.string.dialog_title)).
                            setMsg("关闭低电量警告将不再主界面闪烁提醒,低电量可能导致设备抄送时间不准确.您确定要关闭低电量警告吗?").
                            setPositiveButton(getResources().getString(R.string.ok3), new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    isOpen("1");
                                    UserInfo.getInstance().setNotAcceptControlElectric(1);
                                }
                            }).setNegativeButton("取消", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Cancelling puts the switch back to checked, matching the stored
                            // value, which was never changed.
                            switchButton.setChecked(true);
                        }
                    }).show();
                }

            }
        });
        return view;
    }

    /**
     * This works because the new value is stored before the reply arrives: after a failed turn-off
     * the stored 1 becomes 0 and the switch is checked again; after a failed turn-on 0 becomes 1
     * and the switch is unchecked.
     */
    private void restoreSwitch() {
        int previous = UserInfo.getInstance().getNotAcceptControlElectric() == 0 ? 1 : 0;
        UserInfo.getInstance().setNotAcceptControlElectric(previous);
        switchButton.setChecked(previous == 0);
    }

    /**
     * Sends the switch state as the branch parameter NotAcceptControlElectric, "0" when the switch
     * is on and "1" when it is off, and handler2 reports the outcome.
     */
    private void isOpen(String stats) {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("UserNumber", UserInfo.getInstance().getLoCalUserNumber(myContext)));
        params.add(new BasicNameValuePair("UserPassword", UserInfo.getInstance().getLoCalUserPassword(myContext)));
        params.add(new BasicNameValuePair("AppNumber", ActionURL.getAppNumber(myContext)));
        params.add(new BasicNameValuePair("AppPassword", ActionURL.getAppPassword(myContext)));
        params.add(new BasicNameValuePair("Sympol", "NotAcceptControlElectric"));
        params.add(new BasicNameValuePair("Value", stats));
        // The signature is computed from the six entries already in the list, so it must be added
        // last; a parameter added after it would not be covered.
        params.add(new BasicNameValuePair("Sign", RSAUtils.getSign(params)));
        HttpConnectionUtil.getResponseByPost(ActionURL.getAppUrl(myContext), "PostUpdateBranchParm", params, handler2, baseActivity, "电池开关");
    }

    @Override
    public void onClick(View view) {

    }

    private void initDate() {
        loadData(0);
    }


    private void loadData(int loadMoreFlag) {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("UserNumber", UserInfo.getInstance().getLoCalUserNumber(myContext)));
        params.add(new BasicNameValuePair("UserPassword", UserInfo.getInstance().getLoCalUserPassword(myContext)));
        params.add(new BasicNameValuePair("AppNumber", ActionURL.getAppNumber(myContext)));
        params.add(new BasicNameValuePair("AppPassword", ActionURL.getAppPassword(myContext)));
        // PageIndex is 1-based and has already been moved by onRefresh or onLoad before this call.
        params.add(new BasicNameValuePair("Page", String.valueOf(PageIndex)));
        params.add(new BasicNameValuePair("Rows", String.valueOf(MyBaseActivity.pageCount)));
        // credentials are left out of the log
        LogUtils.d("电池耗尽警告 === Page=" + PageIndex + ", Rows=" + MyBaseActivity.pageCount);
        isRequesting = true;
        HttpConnectionUtil.getResponseByPost(ActionURL.getAppUrl(myContext), "GetWarningMachineNoElectric", params, handler, baseActivity, "电池耗尽警告");
    }


    @Override
    public void onRefresh() {
        if (isRequesting) {
            listView.onRefreshComplete();
            return;
        }
        // Restarting at page 1 with PageType 0 makes the reply replace all rows.
        PageIndex = 1;
        PageType = 0;
        loadData(0);
    }

    @Override
    public void onLoad() {
        if (isRequesting) {
            listView.onLoadComplete();
            return;
        }
        // The page number advances before the request, so after pages 1 and 2 have loaded the next
        // load asks for page 3.
        PageIndex++;
        PageType = 1;
        loadData(1);
    }

    ResponseHandler handler2 = new ResponseHandler() {
        @Override
        protected void handleResponse(Message msg) {
            String responseText = (String) msg.getData().get("responseText");
            LogUtils.d("电池开关 === " + responseText);
            try {
                JSONObject jsonObject = new JSONObject(responseText);
                // MsgID 1 is the only success value; any other value or an unparsable reply
                // restores the switch.
                int isSuccess = jsonObject.getInt("MsgID");
                if (isSuccess == 1) {
                    ToastUtils.showToast(getActivity(), "修改成功");
                } else {
                    restoreSwitch();
                    ToastUtils.showToast(getActivity(), "修改失败");
                }
            } catch (JSONException e) {
                e.printStackTrace();
                restoreSwitch();
            }
        }
    };

    ResponseHandler handler = new ResponseHandler() {
        @Override
        public void handleMessage(Message msg) {
            // Cleared here, before the base handling runs, so the flag is reset for each message
            // this handler receives.
            isRequesting = false;
            super.handleMessage(msg);
        }

        @Override
        protected void handleResponse(Message msg) {
            //没权限
            if (!GetAppAuthority("0603", true)) {
                // Without an authority entry for menu code 0603, GetAppAuthority has already shown
                // a toast; the reply is dropped and -1 is passed as the result size.
                listView.onRefreshComplete();
                listView.setResultSize(-1);
                return;
            }
            String responseText = (String) msg.getData().get("responseText");
            LogUtils.d("电池耗尽警告 === " + responseText);
            Gson gson = new Gson();
            try {
                Log.e("batteryResponse", responseText);
                JSONObject jsonObject = new JSONObject(responseText);
                // Rows are read from Data.WarningMachine.rows; a missing key or a non-JSON reply
                // throws and goes to the catch block below.
                JSONObject WarningMachineObj = jsonObject.getJSONObject("Data").getJSONObject("WarningMachine");
                String WarningMachineArray = WarningMachineObj.getJSONArray("rows").toString();
                List<WarningMachine> bean = gson.fromJson(WarningMachineArray, new TypeToken<List<WarningMachine>>() {
                }.getType());
                // On a refresh the old rows are dropped only after the new page has parsed, so a
                // failed refresh keeps what was shown.
                if (PageType == 0) {
                    listView.onRefreshComplete();
                    list.clear();
                } else {
                    listView.onLoadComplete();
                }
                list.addAll(bean);
                adapter.notifyDataSetChanged();
                // The row count of this page goes to the list view; an empty page gives 0.
                listView.setResultSize(bean.size());
            } catch (Exception e) {
                // Any failure, including a Gson error, closes whichever indicator is open, reports
                // a result size of 0 and leaves the current rows in place.
                if (PageType == 0) {
                    listView.onRefreshComplete();
                } else {
                    listView.onLoadComplete();
                }
                listView.setResultSize(0);
                adapter.notifyDataSetChanged();
                Toast.makeText(myContext, "加载数据异常", Toast.LENGTH_LONG).show();
            }
        }
    };

    //权限判断
    public boolean GetAppAuthority(String baseCode, boolean b) {
        // Scans the global authority list for an entry whose menu code equals baseCode; a null or
        // empty list means no permission. The toast is shown only when access is missing and b is
        // true.
        boolean bol = false;
        if (ActionURL.authority != null && ActionURL.authority.size() > 0) {
            for (AppAuthorityVO vo : ActionURL.authority) {
                if (vo.getMenuCode().equals(baseCode)) {
                    bol = true;
                    break;
                }
            }
        }

        if (!bol && b) Toast.makeText(myContext, "您没有权限操作此功能！", Toast.LENGTH_LONG).show();

        return bol;
    }
}
