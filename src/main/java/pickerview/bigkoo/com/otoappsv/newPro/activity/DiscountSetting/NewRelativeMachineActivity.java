/*
 * Lists the machines at a place that can be linked to a package class and submits the checked
 * ones. The list is loaded by bindData, which posts to PostGetPackClassMachine, and the reply
 * comes back to ObjectMessage as RELATIVE_LIST, where it fills the adapter. Confirming joins the
 * checked machine IDs and posts PostPackClassMachineBind, and the RELATIVE_MACHINE reply then
 * opens NewCustomPackageSettingActivity. The back button, the back key and an empty list also open
 * that screen, always with the same four place values received in the intent.
 */
package pickerview.bigkoo.com.otoappsv.newPro.activity.DiscountSetting;

import android.os.Bundle;
import android.os.Message;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

import pickerview.bigkoo.com.otoappsv.R;
import pickerview.bigkoo.com.otoappsv.base.BaseActivity;
import pickerview.bigkoo.com.otoappsv.config.UserInfo;
import pickerview.bigkoo.com.otoappsv.constants.ActionURL;
import pickerview.bigkoo.com.otoappsv.newPro.JsonBean.PackageClassBean;
import pickerview.bigkoo.com.otoappsv.newPro.JsonBean.RelativeMachineBean;
import pickerview.bigkoo.com.otoappsv.newPro.adapter.RelativeMachineAdapter;
import pickerview.bigkoo.com.otoappsv.utils.Util;
import pickerview.bigkoo.com.otoappsv.widgets.AutoListView;

@ContentView(R.layout.activity_new_relative_machine)
public class NewRelativeMachineActivity extends BaseActivity implements AutoListView.OnRefreshListener{
    @ViewInject(R.id.listView)
    private AutoListView listView;
    private RelativeMachineAdapter adapter;

    //列表关联机器
    private final int RELATIVE_LIST = 501;
    //关联机器
    private final int RELATIVE_MACHINE = 502;
    private PackageClassBean packageClassBean;
    /**
     * Stays empty when the intent has no extras, and is then sent as an empty PackageClassID.
     */
    private String packageClassID = "";
    public String placeIDStr;//场地ID
    public String nameStr;
    public String addressStr;
    public String countStr;


    @Override
    protected void init(Bundle savedInstanceState) {
        setTitle(getString(R.string.sale_select_device));
        Bundle bundle=getIntent().getExtras();
        // When extras are present they must hold PackageClass, otherwise getID throws. The four
        // place strings are only carried through to the next screen.
        if (bundle!=null) {
            packageClassBean= (PackageClassBean) bundle.getSerializable("PackageClass");
            packageClassID=packageClassBean.getID();
            placeIDStr=bundle.getString("PlaceID");
            nameStr=bundle.getString("name");
            addressStr=bundle.getString("address");
            countStr=bundle.getString("count");
        }
        initView();
        bindData();
    }

    @Override
    protected void ObjectMessage(Message msg) {
        Gson gson = new Gson();
        switch (msg.what) {
            case RELATIVE_LIST:
                try {
                    JSONObject result = new JSONObject(msg.obj.toString());
                    // MsgID 1 means success; for any other value the server's MsgText is shown.
                    if (result.getInt("MsgID") == 1) {
                        JSONArray data = result.getJSONArray("Data");
                        ArrayList<RelativeMachineBean> currentData = gson.fromJson(data.toString(), new TypeToken<List<RelativeMachineBean>>() {
                        }.getType());
                        // A null list and an empty list both show the same toast. The adapter is
                        // only replaced when there are rows, so an empty reply keeps the rows
                        // already shown.
                        if (currentData != null) {
                            if (currentData.size() > 0) {
                                adapter.setList(currentData);
                            }else{
                                SToast("该场地没有可关联的设备");
                            }
                        } else {
                            SToast("该场地没有可关联的设备");
                        }
                    } else {
                        SToast(result.getString("MsgText"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } finally {
                    listView.onRefreshComplete();//下拉刷新组件设置
                    listView.setResultSize(2);
                }
                break;
            case RELATIVE_MACHINE:
                try {
                    JSONObject result = new JSONObject(msg.obj.toString());
                    // On success the message is shown and the settings screen is opened. On
                    // failure the user stays here.
                    if (result.getInt("MsgID") == 1) {
                        SToast(result.getString("MsgText"));
                        Bundle bundle=new Bundle();
                        bundle.putString("PlaceID",placeIDStr);
                        bundle.putString("name",nameStr);
                        bundle.putString("address",addressStr);
                        bundle.putString("count",countStr);
                        Util.goActivity(NewRelativeMachineActivity.this,NewCustomPackageSettingActivity.class,bundle,true);
                    } else {
                        SToast(result.getString("MsgText"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        Bundle bundle = null;
        switch (v.getId()) {
            case R.id.btn_back:
                    bundle=new Bundle();
                    bundle.putString("PlaceID",placeIDStr);
                    bundle.putString("name",nameStr);
                    bundle.putString("address",addressStr);
                    bundle.putString("count",countStr);
                    Util.goActivity(NewRelativeMachineActivity.this,NewCustomPackageSettingActivity.class,bundle,true);
                break;
            case R.id.tv_ok:
                // The adapter's list carries each row's check state, and getChk() == 1 marks a
                // selected machine.
                ArrayList<RelativeMachineBean> allCurrentData = adapter.getList();
                if (allCurrentData!=null&&allCurrentData.size()!=0){
                    StringBuffer machinesId = new StringBuffer();
                    for (RelativeMachineBean machineBean:allCurrentData){
                        if (machineBean.getChk() == 1){
                            machinesId.append(machineBean.getMachineID()+",");
                        }
                    }

                    // Removes the trailing comma, e.g. IDs 12 and 15 build "12,15," and send
                    // "12,15". When nothing is checked, an empty MachineIDs string is still
                    // posted.
                    if (machinesId.length()>0){
                        String machinesIds = machinesId.substring(0, machinesId.length() - 1);
                        setMachineRelativePack(machinesIds);
                    }else{
                        setMachineRelativePack("");
                    }

                }else{
                    // With no rows loaded, no bind request is made and the user goes straight back
                    // to the settings screen.
                    bundle=new Bundle();
                    bundle.putString("PlaceID",placeIDStr);
                    bundle.putString("name",nameStr);
                    bundle.putString("address",addressStr);
                    bundle.putString("count",countStr);
                    Util.goActivity(NewRelativeMachineActivity.this,NewCustomPackageSettingActivity.class,bundle,true);
                }
                break;

            default:
                break;
        }
    }

    private void initView(){
        adapter=new RelativeMachineAdapter(this);
        listView.setDividerHeight(0);
        listView.setOnRefreshListener(this);
        listView.setAdapter(adapter);
    }

    @Override
    public void onBackPressed() {
        // The default back handling runs first, then the settings screen is opened with the same
        // place bundle.
        super.onBackPressed();
        Bundle bundle=new Bundle();
        bundle.putString("PlaceID",placeIDStr);
        bundle.putString("name",nameStr);
        bundle.putString("address",addressStr);
        bundle.putString("count",countStr);
        Util.goActivity(NewRelativeMachineActivity.this,NewCustomPackageSettingActivity.class,bundle,true);
    }

    private void bindData(){
        // The package endpoints use the app URL with BTCServer replaced by BTCPackageServer. The
        // same rewrite is repeated in setMachineRelativePack.
        String url = ActionURL.getAppUrl(mContext);
        url = url.replace("BTCServer", "BTCPackageServer");
        HashMap<String, String> params = new HashMap<>();
        params.put("UserNumber", UserInfo.getInstance().getLoCalUserNumber(mContext));
        params.put("UserPassword", UserInfo.getInstance().getLoCalUserPassword(mContext));
        // The place sent to the server comes from UserInfo, not from the PlaceID passed in the
        // intent.
        params.put("PlaceID", UserInfo.getInstance().getPlaceID());
        params.put("PackageClassID", packageClassID);
        HttpPost5(url + "PostGetPackClassMachine", params, RELATIVE_LIST);
    }

    private void setMachineRelativePack(String machinesIds){
        String url = ActionURL.getAppUrl(mContext);
        url = url.replace("BTCServer", "BTCPackageServer");
        HashMap<String, String> params = new HashMap<>();
        params.put("UserNumber", UserInfo.getInstance().getLoCalUserNumber(mContext));
        params.put("UserPassword", UserInfo.getInstance().getLoCalUserPassword(mContext));
        params.put("PlaceID", UserInfo.getInstance().getPlaceID());
        params.put("PackageClassID", packageClassID);
        // Comma-separated machine IDs built in onClick; Type is sent as the fixed value "0".
        params.put("MachineIDs", machinesIds);
        params.put("Type", "0");
        HttpPost5(url + "PostPackClassMachineBind", params, RELATIVE_MACHINE);
    }

    @Override
    public void onRefresh() {
        bindData();
    }
}
