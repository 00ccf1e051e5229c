/*
 * Shows a paged list of sign-in point rules fetched from the server and saves the edited list
 * back. init sets the title, wires the adapter and both list listeners, then calls onRefresh;
 * onRefresh resets pageIndex to 1 and onLoad increments it, and both post the same fetch request.
 * Responses arrive in ObjectMessage keyed by request code, where pageIndex decides whether rows
 * replace or extend the adapter list and which list animation to end. When the first page comes
 * back empty, seven placeholder rules marked "insert" are shown instead. Save sends the whole
 * adapter list as JSON and, on success, closes with RESULT_OK.
 */
package pickerview.bigkoo.com.otoappsv.newPro.activity.Set.MerchantSetting;

import android.os.Bundle;
import android.os.Message;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

import pickerview.bigkoo.com.otoappsv.R;
import pickerview.bigkoo.com.otoappsv.base.BaseActivity;
import pickerview.bigkoo.com.otoappsv.config.UserInfo;
import pickerview.bigkoo.com.otoappsv.constants.ActionURL;
import pickerview.bigkoo.com.otoappsv.newPro.JsonBean.SingInBean;
import pickerview.bigkoo.com.otoappsv.newPro.adapter.SingInAdapter;
import pickerview.bigkoo.com.otoappsv.widgets.AutoListView;

@ContentView(R.layout.activity_sing_in)
public class SingInActivity extends BaseActivity implements AutoListView.OnRefreshListener, AutoListView.OnLoadListener{
    /**
     * Request code matched in ObjectMessage to route the rule-list response; PostUpdateSignRule
     * (502) routes the save response.
     */
    private final int PostGetSignRule = 501;
    @ViewInject(R.id.alv_listView)
    private AutoListView alv_listView;
    /**
     * 1-based page sent as Page and read again in ObjectMessage, so it must still hold the
     * requested page when the response arrives.
     */
    private int pageIndex = 1;
    private SingInAdapter adapter;
    private final int PostUpdateSignRule = 502;
    /**
     * Time of the last accepted click, used by onClick to ignore taps within 1500 ms of it.
     */
    private long clickTime = 0;

    @Override
    protected void init(Bundle savedInstanceState) {
        setTitle("签到积分");
        initView();
        // Loads the first page as soon as the screen opens.
        onRefresh();
    }

    private void initView(){
        adapter = new SingInAdapter(this);
        alv_listView.setAdapter(adapter);
        alv_listView.setDividerHeight(0);
        alv_listView.setOnRefreshListener(this);
        alv_listView.setOnLoadListener(this);
    }

    @Override
    protected void ObjectMessage(Message msg) {
        Gson gson = new Gson();
        switch (msg.what){
            case PostGetSignRule:
                try {
                    JSONObject object = new JSONObject((String)msg.obj);
                    // MsgID 1 means success; any other value shows MsgText and ends the pending
                    // animation.
                    if (object.getInt("MsgID") == 1){
                        JSONObject data = object.getJSONObject("Data");
                        ArrayList<SingInBean> list = gson.fromJson(data.getJSONArray("rows").toString(),new TypeToken<ArrayList<SingInBean>>(){}.getType());
                        if (list != null && list.size() > 0) {
                            // Rows from the server already exist, so they are tagged "update",
                            // unlike the "insert" placeholders from autoCreatSingIn.
                            for (SingInBean bean : list) {
                                bean.setOperation("update");
                            }
                            if (pageIndex==1){
                                alv_listView.onRefreshComplete();
                                adapter.setList(list);
                            }else{
                                alv_listView.onLoadComplete();
                                adapter.addList(list);
                            }
                            // Reports the number of rows just received to the list view.
                            alv_listView.setResultSize(list.size());
                        } else if (pageIndex==1) {
                            adapter.setList(autoCreatSingIn());
                            alv_listView.onRefreshComplete();
                            alv_listView.setResultSize(7);
                        } else {
                            alv_listView.onLoadComplete();
                            alv_listView.setResultSize(0);
                        }

                    }else{
                        completeListAnimation();
                        SToast(object.getString("MsgText"));
                    }
                }catch (Exception e){
                    // Parse failures still end the refresh or load animation that is in progress.
                    completeListAnimation();
                    e.printStackTrace();
                }
                break;
            case PostUpdateSignRule:
                try {
                    JSONObject object = new JSONObject((String)msg.obj);
                    if (object.getInt("MsgID") == 1){
                        SToast("保存成功");
                        setResult(RESULT_OK);
                        finish();
                    }else{
                        SToast(object.getString("MsgText"));
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * Builds seven rules numbered 1 to 7 as the first constructor argument, each with the same
     * remaining values and marked "insert".
     */
    private ArrayList<SingInBean> autoCreatSingIn(){
        ArrayList<SingInBean> list = new ArrayList<>();
        for (int i=0;i<7;i++){
            list.add(new SingInBean(i + 1, 1, "", 2, "insert"));
        }
        return list;
    }

    /** Ends the refresh or load animation that matches the current page. */
    private void completeListAnimation(){
        if (pageIndex==1){
            alv_listView.onRefreshComplete();
        }else{
            alv_listView.onLoadComplete();
        }
    }

    @Override
    public void onClick(View v) {
        /**快速点击事件*/
        if (System.currentTimeMillis() - clickTime > 1500){
            clickTime = System.currentTimeMillis();
            switch (v.getId()){
                case R.id.btn_save:
                    // Nothing is sent when the list is null or empty.
                    if (adapter.getList()!=null && adapter.getList().size() > 0){
                        for (SingInBean bean : adapter.getList()){
                            // Every rule gets kind 2 before serializing, matching the Kind value
                            // the fetch request uses.
                            bean.setKind(2);
                        }
                        postUpdateSignRule(new Gson().toJson(adapter.getList()));
                    }
                    break;
            }
        }
    }

    @Override
    public void onRefresh() {
        pageIndex = 1;
        postGetSignRule();
    }

    @Override
    public void onLoad() {
        pageIndex++;
        postGetSignRule();
    }

    /**获取签到积分规则*/
    private void postGetSignRule(){
        HashMap<String, String> map = new HashMap<>();
        map.put("UserNumber", UserInfo.getInstance().getLoCalUserNumber(mContext));
        map.put("UserPassword",UserInfo.getInstance().getLoCalUserPassword(mContext));
        map.put("Kind","2");
        map.put("Page",String.valueOf(pageIndex));
        map.put("Rows", String.valueOf(ActionURL.PAGE_COUNT));
        HttpPost2("PostGetSignRule", map, PostGetSignRule, 5, false);
    }

    /**保存签到积分规则*/
    private void postUpdateSignRule(String rulesJson){
        HashMap<String, String> map = new HashMap<>();
        map.put("UserNumber", UserInfo.getInstance().getLoCalUserNumber(mContext));
        map.put("UserPassword",UserInfo.getInstance().getLoCalUserPassword(mContext));
        // The whole rule list travels as one JSON string in this field.
        map.put("SignRulesInfo",rulesJson);
        HttpPost2("PostUpdateSignRule", map, PostUpdateSignRule);
    }
}
