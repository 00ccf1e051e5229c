/*
 * Shows one machine's gift in and out records for a date range as a paged list, with in and out
 * totals above it. init reads the machine ID and both dates from the launching intent and asks for
 * page one. A pull to refresh and a scroll to load more both go through bindData, which sets
 * pageIndex and posts a signed request. ObjectMessage handles the reply. It fills the totals,
 * keeps only rows with an InQty, and uses pageIndex to decide whether those rows replace or extend
 * the adapter's list.
 */
package pickerview.bigkoo.com.otoappsv.newPro.activity.GiftStatistics;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

import pickerview.bigkoo.com.otoappsv.R;
import pickerview.bigkoo.com.otoappsv.base.BaseActivity;
import pickerview.bigkoo.com.otoappsv.config.UserInfo;
import pickerview.bigkoo.com.otoappsv.constants.ActionURL;
import pickerview.bigkoo.com.otoappsv.newPro.JsonBean.GiftDetailsBean;
import pickerview.bigkoo.com.otoappsv.newPro.JsonBean.MachineGiftSumBean;
import pickerview.bigkoo.com.otoappsv.newPro.adapter.NewGiftDetailsTwoAdapter;
import pickerview.bigkoo.com.otoappsv.utils.CalendarUtil;
import pickerview.bigkoo.com.otoappsv.utils.LogUtils;
import pickerview.bigkoo.com.otoappsv.utils.MD5;
import pickerview.bigkoo.com.otoappsv.utils.MsgTextUtil;
import pickerview.bigkoo.com.otoappsv.utils.SharedPreferencesUtil;
import pickerview.bigkoo.com.otoappsv.widgets.AutoListView;

/**
 * 某台机器在指定日期范围内的礼品明细
 *
 */
@ContentView(R.layout.activity_newgift_details)
public class NewGiftDetailsActivity extends BaseActivity implements
        AutoListView.OnLoadListener, AutoListView.OnRefreshListener{

    @ViewInject(R.id.listView)
    private AutoListView listView;
    @ViewInject(R.id.in_num)    // 入库的总数
    private TextView in_num;
    @ViewInject(R.id.out_num)   // 出库的总数
    private TextView out_num;

    private NewGiftDetailsTwoAdapter adapter;
    /**
     * list holds the raw rows of the latest page, and list2 holds the rows of that page that are
     * actually shown.
     */
    private ArrayList<GiftDetailsBean> list;
    private ArrayList<GiftDetailsBean> list2;
    private String MachineID;
    private String sDate,eDate;

    /**
     * This is a one-based page number. bindData resets it or increments it, and ObjectMessage
     * reads it to choose between replacing the list and appending to it.
     */
    private int pageIndex = 1;
    private final int PostMachinedetails = 1001;

    @Override
    protected void init(Bundle savedInstanceState) {
        setTitle("礼品明细");
        Bundle bundle =getIntent().getExtras();
        // The launching intent must carry these three string extras, because they are sent
        // unchanged as MachineID, StartDate and EndDate.
        MachineID = bundle.getString("MachineID");
        sDate = bundle.getString("sDate");
        eDate = bundle.getString("eDate");

        adapter = new NewGiftDetailsTwoAdapter(this);
        listView.setAdapter(adapter);
        listView.setOnLoadListener(this);
        listView.setOnRefreshListener(this);
        listView.setDividerHeight(0);
        // The first load sends refresh_type "false", a pull to refresh sends "true", and a
        // load-more sends "down".
        bindData(0,"false");
    }

    /**
     *  获取礼品数据
     * @param Taction 0 刷新第一页，1 加载下一页
     */
    private void bindData(int Taction,String refresh) {
        // Any Taction other than 0 or 1 leaves pageIndex unchanged, so the current page is
        // requested again.
        switch (Taction) {
            case 0:
                pageIndex = 1;
                break;
            case 1:
                pageIndex++;
                break;
        }

        HashMap<String, String> params = new HashMap<String, String>();
        params.put("AppNumber", ActionURL.getAppNumber(mContext));
        params.put("AppPassword", ActionURL.getAppPassword(mContext));
        params.put("UserNumber", UserInfo.getInstance().getLoCalUserNumber(mContext));
        params.put("UserPassword", UserInfo.getInstance().getLoCalUserPassword(mContext));
        params.put("MachineID", MachineID);
        params.put("StartDate", sDate);
        params.put("EndDate", eDate);
        params.put("Page", String.valueOf(pageIndex));
        params.put("Rows", String.valueOf(ActionURL.PAGE_COUNT));

        // The digest is computed from the map while it holds only the nine fields above. The url,
        // version_type, TimeStamp and refresh_type values added afterwards are therefore not part
        // of it. The digest is appended to the GetAddGiftDetail query string.
        String md5 = MD5.MD5Encode(params);
        params.put("url", ActionURL.getAppUrl(mContext) + "GetAddGiftDetail?d=android5"+md5);
        params.put("version_type", "simple");
        params.put("TimeStamp", CalendarUtil.getTime());
        params.put("refresh_type",refresh);
        // The target URL travels as the "url" field of a post to cache_general.do. The reply comes
        // back to ObjectMessage with what set to PostMachinedetails.
        NewHttpPost(ActionURL.host(ActionURL.URL + "cache_general.do"),
                params, PostMachinedetails);
    }

    @Override
    protected void ObjectMessage(Message msg) {
        if (msg.what == PostMachinedetails) {

            try {
                LogUtils.i(msg.obj.toString());
                Gson gson = new Gson();
                JSONObject object = new JSONObject(msg.obj.toString());
                // list2 is recreated for every reply, so rows filtered from an earlier page are
                // never added a second time.
                list2 = new ArrayList<>();
                if (object.getInt("MsgID") == 1) {
                    // The totals are parsed after MsgID is checked. If "Data" or "MachineGiftSum" is
                    // missing, a JSONException sends control to the catch block.
                    MachineGiftSumBean giftSumBean = gson.fromJson(object.getJSONObject("Data").getString("MachineGiftSum"),MachineGiftSumBean.class);
                    // Concatenating with "" turns a null quantity into the text "null", so the
                    // total shows 0 in that case instead of the word.
                    if("null".equals(giftSumBean.getInQty()+"")){
                        in_num.setText("0");
                    }else {
                        in_num.setText(giftSumBean.getInQty()+"");
                    }
                    if("null".equals(giftSumBean.getOutQty()+"")){
                        out_num.setText("0");
                    }else {
                        out_num.setText(giftSumBean.getOutQty()+"");
                    }
                    list = gson.fromJson(object.getJSONObject("Data").getJSONObject("MachineGiftList").getString("rows"), new TypeToken<ArrayList<GiftDetailsBean>>() {}.getType());
                    // A response with no rows is handled as an empty page.
                    if (list.size() > 0) {
                        // Rows whose InQty is null are dropped. For example, 15 rows with 3 null
                        // InQty values leave list2 with 12 rows.
                        for(int i=0;i<list.size();i++){
                            if(list.get(i).getInQty()!=null){
                                list2.add(list.get(i));
                            }
                        }
                        LogUtils.i(list2.size()+"---------");
                        // A pageIndex above 1 means this reply is a load-more, so the rows are
                        // appended and the footer loader is closed. Otherwise page one replaces
                        // the list and the refresh header is closed.
                        if (pageIndex > 1) {
                            adapter.addList(list2);
                            listView.onLoadComplete();
                        } else {
                            adapter.setList(list2);
                            listView.onRefreshComplete();
                        }
                        // With exactly 15 raw rows, the raw count is reported even if some rows
                        // were filtered out. With fewer than 15, the filtered count is reported,
                        // so 10 rows with 2 dropped report 8. More than 15 rows report nothing.
                        if(list.size()==15){
                            listView.setResultSize(list.size());
                        }else if(list.size()<15){
                            listView.setResultSize(list2.size());
                        }
                    } else {
                        // An empty page leaves the adapter's list as it was and reports zero
                        // results.
                        listView.onRefreshComplete();
                        listView.setResultSize(0);
                    }
                } else {
                    listView.onRefreshComplete();
                    listView.setResultSize(0);
                    // The "E/C" preference decides whether MsgTextUtil shows the message or the
                    // server's MsgText appears as a toast.
                    if (SharedPreferencesUtil.getBoolean(NewGiftDetailsActivity.this, "E/C",false)) {
                        MsgTextUtil.getInstance(myApplication).showText(msg);
                    } else {
                        SToast(object.getString("MsgText"));
                    }
                }
            } catch (JSONException e) {
                // A parse failure also reports zero results. pageIndex keeps any increment that
                // bindData already made.
                listView.onRefreshComplete();
                listView.setResultSize(0);
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onRefresh() {
        bindData(0,"true");
    }

    @Override
    public void onLoad() {
        bindData(1,"down");
    }


}
