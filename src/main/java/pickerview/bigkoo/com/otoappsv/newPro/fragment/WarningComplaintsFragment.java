/*
 * Shows a paged list of complaints fetched from the GetComplaintData endpoint with Status "0" over
 * a date window fixed when the fragment is created, and lets the user dial a phone number, open a
 * complaint's detail screen, or try automatic handling. Each HttpPost is tagged with one of the
 * message codes below, and ObjectMessage switches on msg.what to process the matching response.
 * Automatic handling is a two-step chain: a click records the row's ID and position, and
 * PostGetRecentPayOrder decides whether the complaint can be accepted. Then either
 * PostEditComplaint closes it or a dialog offers the manual detail screen. Every resume, and every
 * RESULT_OK return from a started activity, reloads from page one.
 */
package pickerview.bigkoo.com.otoappsv.newPro.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

import pickerview.bigkoo.com.otoappsv.R;
import pickerview.bigkoo.com.otoappsv.base.BaseFragment;
import pickerview.bigkoo.com.otoappsv.constants.ActionURL;
import pickerview.bigkoo.com.otoappsv.newPro.JsonBean.WarningComplaintsVO;
import pickerview.bigkoo.com.otoappsv.newPro.activity.ExceptionHandle.WarningComplaintsInfoActivity;
import pickerview.bigkoo.com.otoappsv.newPro.adapter.WarningComplaintsAdapter;
import pickerview.bigkoo.com.otoappsv.utils.ListItemClickHelp;
import pickerview.bigkoo.com.otoappsv.utils.Util;
import pickerview.bigkoo.com.otoappsv.utils.common;
import pickerview.bigkoo.com.otoappsv.widgets.AutoListView;

@ContentView(R.layout.warning_complaints)
public class WarningComplaintsFragment extends BaseFragment implements AutoListView.OnRefreshListener,
        AutoListView.OnLoadListener, ListItemClickHelp{
    /**
     * Request codes passed to HttpPost and matched against msg.what in ObjectMessage, so they must
     * stay distinct from each other.
     */
    private final int GetComplaintData = 501;
    private final int PostGetRecentPayOrder = 502;
    private final int PostEditComplaint = 503;
    @ViewInject(R.id.wc_listview)
    private AutoListView listView;
    private Context myContext;
    private List<WarningComplaintsVO> list=new ArrayList<>();
    private WarningComplaintsAdapter adapter;
    /**
     * Page requested next; 1 means the response replaces the list, and higher values append to it.
     */
    private int pageIndex = 1;
    /**
     * Row index recorded on every item click and read later by the manual-handling dialog, so a
     * newer click before the dialog is answered changes which complaint opens.
     */
    private int position = 0;
    /**
     * ID of the complaint being auto-handled, kept between the PostGetRecentPayOrder request and
     * its response so the follow-up edit targets the same complaint.
     */
    private String autoComplaintID;
    /**
     * Both bounds are computed once when the fragment instance is built and are never reassigned
     * here, so the query window does not move while the instance lives.
     */
    private String sDate = common.getBeforeDate(new Date(),15);
    private String eDate = common.getDateToString(new Date());
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        myContext = context;
    }
    @Override
    protected void init() {
        initListView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on every resume keeps the list current after returning from the dialer or the
        // detail screen.
        onRefresh();
    }

    private void initListView() {
        listView.setDividerHeight(0);
        listView.setOnRefreshListener(this);
        listView.setOnLoadListener(this);
        adapter = new WarningComplaintsAdapter(myContext,list,this);
        listView.setAdapter(adapter);
    }

    @Override
    protected void ObjectMessage(Message msg) {
        switch (msg.what){
            case GetComplaintData:
                // Without permission 0604 the list is not touched; the refresh spinner is stopped
                // and -1 is passed as the result size.
                if (GetAppAuthority("0604",true)) {
                    Gson gson = new Gson();
                    try {
                        JSONObject jsos = new JSONObject(msg.obj.toString());
                        // This local list shadows the field; this.list is the adapter's backing
                        // list, and it is the one that gets cleared and extended.
                        List<WarningComplaintsVO> list = gson.fromJson(jsos.getJSONObject("Data").
                                getJSONArray("rows").toString(),
                                new TypeToken<List<WarningComplaintsVO>>() {
                                }.getType());
                        // Page 1 comes from onRefresh, so old rows are discarded; later pages from
                        // onLoad are appended. Example: after onLoad moves pageIndex to 2, that
                        // page's rows are added after the existing ones.
                        if (pageIndex == 1) {
                            listView.onRefreshComplete();
                            this.list.clear();
                        } else {
                            listView.onLoadComplete();
                        }
                        this.list.addAll(list);
                        adapter.notifyDataSetChanged();
                        // Reports the size of the page just received, not the accumulated total.
                        listView.setResultSize(list.size());
                    } catch (Exception e) {
                        listView.onRefreshComplete();
                        listView.setResultSize(0);
                        adapter.notifyDataSetChanged();
                        SToast("加载数据异常");
                    }
                }else{
                    listView.onRefreshComplete();
                    listView.setResultSize(-1);
                }
                break;
            case PostGetRecentPayOrder:
                try {
                    JSONObject obj = new JSONObject(msg.obj.toString());
                    // MsgID 1 means the request succeeded; any other value shows the server's
                    // MsgText.
                    if (obj.getInt("MsgID")==1){
                        // IsAccept true continues straight to closing the complaint; false asks
                        // the user whether to open the detail screen for manual handling instead.
                        if (Util.getJsonBooleanObject(obj, "IsAccept"))  {
                            postEditComplaint(autoComplaintID);
                        }else {
                            new AlertDialog.Builder(myContext,3).
                                    setMessage("此申诉单有异常需手动处理？").setPositiveButton("手动处理",  new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    toWCInfo(position);
                                }
                            }).setNegativeButton("取消",  new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                }
                            }).show();
                        }
                    }else{
                        SToast(obj.getString("MsgText"));
                    }
                } catch (JSONException e) {
                    listView.setResultSize(0);
                    e.printStackTrace();
                }
                break;
            case PostEditComplaint:
                try {
                    JSONObject obj = new JSONObject(msg.obj.toString());
                    if (obj.getInt("MsgID")==1){
                        // Reloads page one so the handled complaint's new status is reflected,
                        // since the query asks only for Status 0.
                        onRefresh();
                        SToast("处理成功");
                    }else{

                        SToast(obj.getString("MsgText"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    @Override
    public void onRefresh() {
        pageIndex = 1;
        loadData();
    }

    @Override
    public void onLoad() {
        // Advances before loading so the response handler sees a pageIndex greater than 1 and
        // appends.
        pageIndex++;
        loadData();
    }

    private void loadData(){
        // Status 0 and an empty NumberOrName filter; Page and Rows ask for pageIndex with
        // ActionURL.PAGE_COUNT rows per page.
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("Status","0");
        map.put("StartDate",sDate);
        map.put("EndDate",eDate);
        map.put("NumberOrName","");
        map.put("Page",String.valueOf(pageIndex));
        map.put("Rows", String.valueOf(ActionURL.PAGE_COUNT));
        HttpPost("GetComplaintData", map, GetComplaintData);
    }

    private void  postGetRecentPayOrder(String ComplaintID){
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("ComplaintID",ComplaintID);
        HttpPost("PostGetRecentPayOrder", map, PostGetRecentPayOrder,"正在处理请稍候...");
    }
    /**
     * Sets the complaint's Status to 1 with a fixed acceptance text; IDCard receives the complaint
     * ID stored in autoComplaintID.
     */
    private void  postEditComplaint(String IDCard){
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("ID",IDCard);
        map.put("Status","1");
        map.put("AcceptCauseResult","系统已自动退款");
        HttpPost("PostEditComplaint", map, PostEditComplaint);
    }


    @Override
    public void onClick(View v, View parentV, int position, int id) {
        // Stored before the switch so the dialog in ObjectMessage can later open the same row.
        this.position = position;
      switch (id) {
          case R.id.llWCBranchTel:
              // Both phone buttons open the dialer prefilled through a tel: URI; request code 0
              // routes the result back to onActivityResult.
              startActivityForResult(new Intent("android.intent.action.DIAL", Uri.parse("tel:" + list.get(position).getBranchTel())), 0);
              break;
          case R.id.llCompTel:
              startActivityForResult(new Intent("android.intent.action.DIAL", Uri.parse("tel:" + list.get(position).getTelePhone())), 0);
              break;
          case R.id.llAuto:
              autoComplaintID = list.get(position).getID();
              postGetRecentPayOrder(autoComplaintID);
              break;
          case R.id.llAdverbs:
              toWCInfo(position);
              break;
      }
    }

    /**
     * Passes the whole complaint object as a Serializable extra under wcvo; position must be a
     * valid index into the current list.
     */
    public void toWCInfo(int position){
        Intent intent = new Intent();
        intent.setClass(myContext, WarningComplaintsInfoActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        Bundle bundle = new Bundle();
        bundle.putSerializable("wcvo",list.get(position));
        intent.putExtras(bundle);
        startActivityForResult(intent, 0);
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK triggers a reload; any other result code keeps the current rows.
        switch (resultCode){
            case Activity.RESULT_OK:
                onRefresh();
                break;
        }
    }
}
