/*
 * Shows one venue's revenue-sharing scheme: the venue handed over by the calling screen, its
 * partner list fetched from the server, and a switch for when settlement happens. Each user action
 * becomes a POST to the revenue-sharing server through HttpPost5, tagged with a message code, and
 * the reply comes back to ObjectMessage, which branches on that code. Adding or editing a partner
 * opens SharingSelectPeopleActivity for a result, and a RESULT_OK return re-queries the list, as
 * does a successful delete. Every request and setAutomaticArrival read placeSharingSetBean without
 * a null check, so the caller must pass it under the extra key PlaceSharingSetBean.
 */
package pickerview.bigkoo.com.otoappsv.newPro.activity.AmountSharing;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.suke.widget.SwitchButton;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

import pickerview.bigkoo.com.otoappsv.R;
import pickerview.bigkoo.com.otoappsv.base.BaseActivity;
import pickerview.bigkoo.com.otoappsv.config.UserInfo;
import pickerview.bigkoo.com.otoappsv.constants.ActionURL;
import pickerview.bigkoo.com.otoappsv.newPro.JsonBean.PlaceSharingSetBean;
import pickerview.bigkoo.com.otoappsv.newPro.JsonBean.SharingPeopleBean;
import pickerview.bigkoo.com.otoappsv.newPro.adapter.PlaceSharingEditAdapter;
import pickerview.bigkoo.com.otoappsv.utils.AlertDialogUtils;
import pickerview.bigkoo.com.otoappsv.utils.ListItemClickHelp;
import pickerview.bigkoo.com.otoappsv.utils.Util;
import pickerview.bigkoo.com.otoappsv.widgets.AutoListView;

@ContentView(R.layout.activity_place_sharing_edit)
public class PlaceSharingEditActivity extends BaseActivity implements AutoListView.OnRefreshListener {
    /**
     * Codes 501 to 505 are handed to HttpPost5 and return as msg.what, so ObjectMessage can tell
     * which request a reply belongs to; 601 is a startActivityForResult request code, checked only
     * in onActivityResult.
     */
    private final int EditPayType=501;//编辑付账方式
    private final int AddSharingSet=502;//分账设置添加
    private final int EditSharingSet=503;//分账设置编辑
    private final int PostQueryPlaceRevenueSharingSetting=504;//查询指定场馆的分账方案设置
    private final int PostDeleteRevenueSharingSetting=505;//删除合伙人
    private final int GoSelectSharingPeople=601;//选择合伙人

    @ViewInject(R.id.tv_place)
    private TextView tv_place;
    @ViewInject(R.id.sb_automaticArrival)
    private SwitchButton sb_automaticArrival;
    @ViewInject(R.id.alv_listView)
    private AutoListView alv_listView;

    private PlaceSharingEditAdapter adapter=null;
    /**
     * Venue row received from the previous screen; it supplies the displayed name, the initial
     * PayType of the switch and the PlaceID sent with every request.
     */
    private PlaceSharingSetBean placeSharingSetBean;

    @Override
    protected void init(Bundle savedInstanceState) {
        setTitle("分账方案");
        // Reads the bean only when the intent carries extras; with no extras the field stays null.
        if (getIntent().getExtras()!=null){
            placeSharingSetBean= (PlaceSharingSetBean) getIntent().getSerializableExtra("PlaceSharingSetBean");
        }
        initView();
        // The first query runs after initView, so the adapter and list view exist by the time its
        // reply reaches ObjectMessage.
        postQueryPlaceRevenueSharingSetting();
    }

    private void initView() {
        if (placeSharingSetBean!=null){
            tv_place.setText(placeSharingSetBean.getName());//赋值场馆名称
        }
        adapter=new PlaceSharingEditAdapter(this, new ListItemClickHelp() {
            @Override
            public void onClick(View item, View widget, int position, int which) {
                switch (widget.getId()){
                    case R.id.ll_edit://编辑
                        // Keeps get(position) inside the adapter's current list.
                        if (position>=0&&position<adapter.getCount()){
                            Bundle bundle=new Bundle();
                            bundle.putString("PlaceID",placeSharingSetBean.getID());
                            // Besides PlaceID, the edit path passes the selected partner record;
                            // the add path in onClick passes only PlaceID.
                            bundle.putSerializable("SharingPeopleBean",(Serializable) adapter.getList().get(position));//传递数据
                            Util.goActivityForResult(PlaceSharingEditActivity.this, SharingSelectPeopleActivity.class, bundle,GoSelectSharingPeople,false);
                        }
                        break;
                    case R.id.ll_delete://删除
                        if (position>=0&&position<adapter.getCount()){
                            showDeleteDialog(position);
                        }
                        break;
                }
            }
        });
        alv_listView.setOnRefreshListener(this);
        alv_listView.setDividerHeight(0);
        alv_listView.setAdapter(adapter);

        // 设置自动到账按钮初始化
        setAutomaticArrival();
    }

    @Override
    protected void ObjectMessage(Message msg) {
        Gson gson = new Gson();
        switch (msg.what) {
            // On MsgID 1 the switch already shows the new setting, so nothing is done. On any
            // other MsgID, or when the reply cannot be parsed, the switch is flipped back. For
            // example, the user turns it on, the server rejects the change, and the switch returns
            // to off.
            case EditPayType:
                try {
                    JSONObject jsonObject = new JSONObject(msg.obj.toString());
                    if (jsonObject.getInt("MsgID") == 1) {
                    } else {
                        //重置不正确按钮
                        sb_automaticArrival.setChecked(!sb_automaticArrival.isChecked()?true:false);
                        SToast(jsonObject.getString("MsgText"));
                    }
                } catch (Exception e) {
                    //重置不正确按钮
                    sb_automaticArrival.setChecked(!sb_automaticArrival.isChecked());
                    SToast(getString(R.string.http_error));
                    e.printStackTrace();
                }
                break;
            case AddSharingSet:
                // Success is silent here; only a failure MsgText or a parse error produces a
                // toast.
                try {
                    JSONObject jsonObject = new JSONObject(msg.obj.toString());
                    if (jsonObject.getInt("MsgID") == 1) {
                    } else {
                        SToast(jsonObject.getString("MsgText"));
                    }
                } catch (Exception e) {
                    SToast(getString(R.string.http_error));
                    e.printStackTrace();
                }
                break;
            case EditSharingSet:
                try {
                    JSONObject jsonObject = new JSONObject(msg.obj.toString());
                    if (jsonObject.getInt("MsgID") == 1) {
                    } else {
                        SToast(jsonObject.getString("MsgText"));
                    }
                } catch (Exception e) {
                    SToast(getString(R.string.http_error));
                    e.printStackTrace();
                }
                break;
            case PostQueryPlaceRevenueSharingSetting://查询列表集合
                try {
                    // Clearing first means an error or empty reply leaves no stale rows for the
                    // delete dialog to index into.
                    list.clear();
                    JSONObject jsonObject = new JSONObject(msg.obj.toString());
                    if (jsonObject.getInt("MsgID") == 1) {
                        // Data must be a JSON array of partner objects; the TypeToken lets Gson
                        // build the generic ArrayList type.
                        ArrayList<SharingPeopleBean> list54 = gson.fromJson(jsonObject.getJSONArray("Data").toString(),
                                new TypeToken<ArrayList<SharingPeopleBean>>() {
                                }.getType());
                        if (list54 != null && list54.size() > 0) {
                            // The rows go both to the field list, which the delete dialog reads,
                            // and to the adapter, which draws them.
                            list.addAll(list54);
                            adapter.setList(list54);
                            alv_listView.setResultSize(list54.size());
                        } else {
                            adapter.setList(new ArrayList<>());
                            alv_listView.setResultSize(0);
                        }
                    } else {
                        SToast(jsonObject.getString("MsgText"));
                        adapter.setList(new ArrayList<>());
                        alv_listView.setResultSize(0);
                    }
                } catch (Exception e) {
                    SToast(getString(R.string.http_error));
                    adapter.setList(new ArrayList<>());
                    alv_listView.setResultSize(0);
                    e.printStackTrace();
                } finally {
                    // The finally block stops the refresh indicator on every path, including a
                    // parse exception.
                    alv_listView.onRefreshComplete();
                }
                break;
            case PostDeleteRevenueSharingSetting://删除集合中的成员
                try {
                    JSONObject jsonObject = new JSONObject(msg.obj.toString());
                    if (jsonObject.getInt("MsgID") == 1) {
                        SToast("删除合伙人成功");
                        // After a delete, the whole list is queried again rather than removing the
                        // row locally.
                        postQueryPlaceRevenueSharingSetting();
                    } else {
                        SToast(jsonObject.getString("MsgText"));
                    }
                } catch (Exception e) {
                    SToast(getString(R.string.http_error));
                    e.printStackTrace();
                }
                break;

        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_addSharingPeople://添加分账人
                Bundle bundle=new Bundle();
                // Adding sends only the venue id; the selection screen receives no partner record.
                bundle.putString("PlaceID",placeSharingSetBean.getID());
                Util.goActivityForResult(this, SharingSelectPeopleActivity.class, bundle,GoSelectSharingPeople,false);
                break;
        }
    }

    // 带两个按钮的对话框
    private AlertDialogUtils dialog_delete;
    /**
     * Holds the same rows as the adapter after each query; deleteIndex is an index into this list.
     */
    private ArrayList<SharingPeopleBean> list=new ArrayList<>();
    // 待删除合伙人的位置，对话框复用时每次更新
    private int deleteIndex;

    // 删除合伙人确认窗口
    private void showDeleteDialog(int position) {
        deleteIndex = position;
        // The dialog is built once on first use and reused, so its confirm listener reads
        // deleteIndex when clicked, not when built.
        if (dialog_delete == null) {
            dialog_delete = new AlertDialogUtils(this).builder()
                    .setTitle(getString(R.string.dialog_title))
                    .setMsg("是否要删除该合伙人")
                    .setNegativeButton("取消", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog_delete.dismiss();
                        }
                    }).setPositiveButton(getResources().getString(R.string.ok3), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The record id is looked up at confirm time. For example, tapping
                            // delete on row 2 sets deleteIndex to 2, and confirming sends
                            // list.get(2).getDetailId() as RecordID.
                            postDeleteRevenueSharingSetting(list.get(deleteIndex).getDetailId());
                            dialog_delete.dismiss();
                        }
                    });
        }
        dialog_delete.show();
    }

    // 设置自动到账按钮初始化
    private void setAutomaticArrival() {

        // 检测自动到账按钮的状态
        // 是否包含自动到账//0到账后结算 1到账前结算
        if (placeSharingSetBean.getPayType()==1){
            // PayType 1 starts the switch checked; any other value, not only 0, starts it
            // unchecked.
            sb_automaticArrival.setChecked(true);
        }else {
            sb_automaticArrival.setChecked(false);
        }

        sb_automaticArrival.isChecked();
        sb_automaticArrival.toggle();     //switch state
        sb_automaticArrival.toggle(false);  //switch without animation
        sb_automaticArrival.setShadowEffect(true);  //enable shadow effect
        sb_automaticArrival.setEnabled(true);  //enable button
        sb_automaticArrival.setEnableEffect(false); //disable the switch animation
        // The listener is attached after the initial setChecked and toggle calls, so those calls
        // send no edit request.
        sb_automaticArrival.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                // Every user change posts EditType 0, with PayType "1" when the switch is turned
                // on and "0" when it is turned off, tagged EditPayType so a rejected change can be
                // undone.
                if (isChecked){
                    // 到账前结算(自动提现)//EditType:0修改付账方式 1添加合伙人 2编辑合伙人的分账比例//PayType:0到账后结算 1到账前结算
                    postEditRevenueSharingSetting("0","1",null,null,null,EditPayType);
                }else {
                    // 到账后结算
                    postEditRevenueSharingSetting("0","0",null,null,null,EditPayType);
                }
            }
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case GoSelectSharingPeople:
                // Only a RESULT_OK return reloads; a cancelled selection leaves the list as it
                // was.
                if (resultCode==RESULT_OK){
                    onRefresh();
                }
                break;
        }
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh and a successful return from the selection screen both end up here,
        // issuing the same query as init.
        postQueryPlaceRevenueSharingSetting();
    }

    // 查询指定场馆的分账方案设置
    private void postQueryPlaceRevenueSharingSetting() {
        // The endpoint is formed by replacing BTCServer with BTCRevenueSharingServer in the app's
        // base URL and appending the method name; every request in this class builds its URL this
        // way.
        String url = ActionURL.getAppUrl(this).replace("BTCServer", "BTCRevenueSharingServer")+"PostQueryPlaceRevenueSharingSetting";
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("UserNumber", UserInfo.getInstance().getLoCalUserNumber(this));
        map.put("UserPassword", UserInfo.getInstance().getLoCalUserPassword(this));
        // The current time in milliseconds makes the Random value differ from call to call.
        map.put("Random", String.valueOf(System.currentTimeMillis()));
        map.put("PlaceID", placeSharingSetBean.getID());//场馆ID
        HttpPost5(url, map, PostQueryPlaceRevenueSharingSetting, 5, false);
    }

    // 删除集合中的成员
    private void postDeleteRevenueSharingSetting(String detailId) {
        String url = ActionURL.getAppUrl(this).replace("BTCServer", "BTCRevenueSharingServer")+"PostDeleteRevenueSharingSetting";
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("UserNumber", UserInfo.getInstance().getLoCalUserNumber(this));
        map.put("UserPassword", UserInfo.getInstance().getLoCalUserPassword(this));
        map.put("Random", String.valueOf(System.currentTimeMillis()));
        map.put("PlaceID", placeSharingSetBean.getID());//场馆ID
        // A delete sends EditType 2 and identifies the entry by RecordID.
        map.put("EditType","2");
        map.put("RecordID", detailId);//待删除的记录
        HttpPost5(url, map, PostDeleteRevenueSharingSetting, 5, false);
    }

    // 编辑分账方式设置
    private void postEditRevenueSharingSetting(String editType,String payType,String personId,String recordId,String rate,int code) {
        String url = ActionURL.getAppUrl(this).replace("BTCServer", "BTCRevenueSharingServer")+"PostEditRevenueSharingSetting";
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("UserNumber", UserInfo.getInstance().getLoCalUserNumber(this));
        map.put("UserPassword", UserInfo.getInstance().getLoCalUserPassword(this));
        map.put("Random", String.valueOf(System.currentTimeMillis()));
        map.put("PlaceID", placeSharingSetBean.getID());//场馆ID
        map.put("EditType",editType);//EditType：0修改付账方式 1添加合伙人 2编辑合伙人的分账比例
        // Only the fields for the chosen EditType are added, and the other arguments are ignored,
        // so callers pass null for them. For example, ("0","1",null,null,null,EditPayType) posts
        // PayType=1 with no PersonID, RecordID or Rate. An EditType other than 0, 1 or 2 sends
        // just the common fields.
        if (editType.equals("0")){//0修改付账方式
            map.put("PayType",payType);
        }else if (editType.equals("1")){//1添加合伙人
            map.put("PersonID", personId);
            map.put("Rate", rate);
        }else if (editType.equals("2")){//2编辑合伙人的分账比例
            map.put("RecordID", recordId);
            map.put("Rate", rate);
        }
        // The caller's code becomes the msg.what of the reply, which decides how ObjectMessage
        // handles it.
        HttpPost5(url, map, code, 5, false);
    }
}
