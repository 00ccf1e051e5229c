/*
 * Shows a paged list of red-packet issuance records for a date range, along with the totals for
 * that range. init sets the range to the current month, wires up the list and builds two chained
 * date pickers. bindData posts a page request built from the two date labels and the page number.
 * ObjectMessage parses the reply, strips the summary row, and either replaces or appends to the
 * adapter's rows. pageIndex is shared by both to tell a refresh (page 1) from a load-more, and
 * tapping a row opens the detail screen with that record.
 */
package pickerview.bigkoo.com.otoappsv.newPro.activity.DiscountSetting;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.bigkoo.pickerview.TimePickerView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

import pickerview.bigkoo.com.otoappsv.R;
import pickerview.bigkoo.com.otoappsv.base.BaseActivity;
import pickerview.bigkoo.com.otoappsv.config.UserInfo;
import pickerview.bigkoo.com.otoappsv.constants.ActionURL;
import pickerview.bigkoo.com.otoappsv.newPro.JsonBean.NewRedPacketOneBean;
import pickerview.bigkoo.com.otoappsv.newPro.adapter.NewRedPacketOneAdapter;
import pickerview.bigkoo.com.otoappsv.utils.MsgTextUtil;
import pickerview.bigkoo.com.otoappsv.utils.SharedPreferencesUtil;
import pickerview.bigkoo.com.otoappsv.utils.Util;
import pickerview.bigkoo.com.otoappsv.widgets.AutoListView;

@ContentView(R.layout.activity_newredpacket_one)
public class NewRedPacketOneActivity extends BaseActivity implements AutoListView.OnRefreshListener, AutoListView.OnLoadListener {
    /**
     * Start-date picker; picking a date immediately opens finishTimePopupWindow, so the two work
     * as one range selection.
     */
    private TimePickerView startTimePopupWindow;
    private TimePickerView finishTimePopupWindow;
    private NewRedPacketOneAdapter adapter;
    private ArrayList<NewRedPacketOneBean> list=new ArrayList<>();
    @ViewInject(R.id.listView)
    private AutoListView listView;
    /**
     * Page number of the latest request. A refresh sets it to 1 and a load-more increments it;
     * ObjectMessage reads it to choose between replacing and appending.
     */
    private int pageIndex=-1;
    @ViewInject(R.id.start_data)
    private TextView start_data;
    @ViewInject(R.id.end_data)
    private TextView end_data;
    /**
     * SDate is the baseline for rejecting an earlier end date; the request itself reads the label
     * text, not these fields.
     */
    private Date SDate;
    private Date EDate;
    /**
     * Request code passed with the list request and matched in ObjectMessage to route the reply.
     */
    private final int PostGetProSaleRedPacketsList=521;
    @ViewInject(R.id.coin)
    private TextView coin;
    @ViewInject(R.id.num)
    private TextView num;
    /**
     * Produces the same yyyy-MM-dd text that the pickers write and that bindData appends clock
     * times to.
     */
    private SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd");
    @Override
    protected void init(Bundle savedInstanceState) {
        setTitle("红包发放记录");
        SDate=Util.getMonthStratDay();
        EDate= Util.getMonthEndDate();
        start_data.setText(sdf.format(SDate));
        end_data.setText(sdf.format(EDate));
        bindData(0);
        adapter=new NewRedPacketOneAdapter(this);
        listView.setAdapter(adapter);
        listView.setOnLoadListener(this);
        listView.setOnRefreshListener(this);
        listView.setDividerHeight(0);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Row positions are one higher than adapter indexes, hence position-1. Positions
                // beyond the list size are ignored.
                if (position<=adapter.getList().size()){
                    Bundle bundle=new Bundle();
                    bundle.putSerializable("HB",adapter.getList().get(position-1));
                    Util.goActivity(NewRedPacketOneActivity.this,NewRedPacketOneDetailsActivity.class,bundle,false);
                }
            }
        });
        initTimePickerView();
    }

    private void initTimePickerView() {
        Calendar selectedDate = Util.dataToCalendar(SDate);
        Calendar endDate =Util.dataToCalendar(EDate);
        //起始时间
        Calendar startDate = Calendar.getInstance();
        // Calendar months are zero-based, so this is 1 January 2014. Together with 28 December
        // 2030 below, it bounds both pickers.
        startDate.set(2014, 0, 1);
        //结束时间
        Calendar endDates = Calendar.getInstance();
        endDates.set(2030, 11, 28);
        //时间选择器
        startTimePopupWindow = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                start_data.setText(Util.convertDateToString(date,"yyyy-MM-dd"));
                // Stores the new start, moves the highlight from the start label to the end label,
                // then opens the end picker straight away.
                SDate=date;
                start_data.setTextColor(getResources().getColor(R.color.color_585858));
                end_data.setTextColor(getResources().getColor(R.color.color_f05c28));
                finishTimePopupWindow.show();
            }
        })
                .setType(TimePickerView.Type.YEAR_MONTH_DAY)
                .setLabel("年", "月", "日", "", "", "")
                .setDividerColor(Color.DKGRAY)
                .setTitleText("开始日期")
                .setContentSize(20)
                .setDate(selectedDate)
                .setRangDate(startDate, endDates)
                .build();
        //时间选择器
        finishTimePopupWindow = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                // Whole days between the chosen end and SDate, truncated toward zero. With a start
                // on the 5th and an end on the 3rd of the same month this is -2, so the end is
                // rejected with a hint and the old end text stays.
                long time=(date.getTime()-SDate.getTime())/(24*60*60*1000);//算出时间差距
                if (time<0){
                    SToast(getResources().getString(R.string.date_hint2));
                }else {
                    end_data.setText(Util.convertDateToString(date,"yyyy-MM-dd"));
                    end_data.setTextColor(getResources().getColor(R.color.color_585858));
                    // Only the end label changes here; the reload reads both labels, so the new
                    // range takes effect now.
                    bindData(0);
                }
            }
        })
                .setType(TimePickerView.Type.YEAR_MONTH_DAY)
                .setLabel("年", "月", "日", "", "", "")
                .setDividerColor(Color.DKGRAY)
                .setTitleText("结束日期")
                .setContentSize(20)
                .setDate(endDate)
                .setRangDate(startDate, endDates)
                .build();
    }
    @Override
    protected void onRestart() {
        super.onRestart();
        // Reloads page 1 each time the screen comes back to the front, so changes made in the
        // detail or create screens appear.
        bindData(0);
    }
    /**
     * type 0 restarts at page 1 and scrolls to the top; type 1 asks for the next page. Any other
     * value leaves pageIndex as it is.
     */
    private void bindData(int type){
        switch (type){
            case 0:
                listView.setSelection(0);
                pageIndex=1;
                break;
            case 1:
                pageIndex++;
                break;
        }
        // Points the app base URL at the red-packet service by swapping the service name; the
        // method name is appended when posting.
        String url= ActionURL.getAppUrl(mContext).replace("BTCServer","BTCActivitiesRedPacketsServer");
        HashMap<String,String> map=new HashMap<>();
        map.put("UserNumber",UserInfo.getInstance().getLoCalUserNumber(mContext));
        map.put("UserPassword",UserInfo.getInstance().getLoCalUserPassword(mContext));
        // The start and end clock times stretch the range over both whole days, so picking the
        // same day for both still covers all of it.
        map.put("BeginDate",start_data.getText().toString()+" 00:00:00");
        map.put("EndDate",end_data.getText().toString()+" 23:59:59");
        map.put("Page",String.valueOf(pageIndex));
        map.put("Rows",String.valueOf(ActionURL.PAGE_COUNT));
        HttpPost5(url+"PostGetProSaleRedPacketsList",map,PostGetProSaleRedPacketsList);
    }

    @Override
    protected void ObjectMessage(Message message) {
        switch (message.what){
            case PostGetProSaleRedPacketsList:
                try {
                    JSONObject js=new JSONObject(message.obj.toString());
                    if (js.getInt("MsgID")== 1){
                        Gson gson=new Gson();
                        // Data.rows is parsed into a fresh list on every reply, so list holds only
                        // the current page.
                        list=gson.fromJson(js.getJSONObject("Data").getString("rows"),new TypeToken<ArrayList<NewRedPacketOneBean>>(){}.getType());
                        // On the first page, a leading row with no name means no records. The list
                        // is cleared and both totals are shown as zero.
                        if (pageIndex==1&&list.size()>0&&TextUtils.isEmpty(list.get(0).getName())){
                            list.clear();
                            adapter.setList(list);
                            adapter.notifyDataSetChanged();
                            listView.setResultSize(0);
                            listView.onRefreshComplete();
                            coin.setText("0");
                            num.setText("发出红包总数"+0+"个");
                        }else {
                            if (list.size()>0) {
                                // The last row carries the range totals shown in the header. When
                                // it has no name it is a summary, not a record, and is dropped
                                // before display.
                                coin.setText(list.get(list.size() - 1).getTotalAmount() + "");
                                num.setText("发出红包总数" + list.get(list.size() - 1).getTotalQty() + "个");
                                if (TextUtils.isEmpty(list.get(list.size() - 1).getName())) {//移除最后一条
                                    list.remove(list.size() - 1);
                                }
                            }
                            if (pageIndex>1){
                                adapter.addList(list);
                                listView.onLoadComplete();
                            }else {
                                adapter.setList(list);
                                listView.onRefreshComplete();
                            }
                            listView.setResultSize(list.size());
                        }
                    }else {
                        // The stored E/C flag chooses between MsgTextUtil showing the raw reply
                        // and a toast of MsgText.
                        if (SharedPreferencesUtil.getBoolean(NewRedPacketOneActivity.this,"E/C",false)){
                            MsgTextUtil.getInstance(myApplication).showText(message);
                        }else {
                            SToast(js.getString("MsgText"));
                        }
                        // Ends whichever spinner, load-more or refresh, matches the request that
                        // was just made.
                        if (pageIndex>1){
                            listView.onLoadComplete();
                        }else {
                            listView.onRefreshComplete();
                        }
                    }
                } catch (JSONException e) {
                    // On unparsable JSON only the refresh state is ended, with a result size of
                    // zero.
                    listView.setResultSize(0);
                    listView.onRefreshComplete();
                    e.printStackTrace();
                }
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.select_time:
                // Highlights the start label, then opens the start picker, which in turn opens the
                // end picker.
                if (startTimePopupWindow != null) {
                    start_data.setTextColor(getResources().getColor(R.color.color_f05c28));
                    startTimePopupWindow.show();
                }
                break;
            case R.id.new_gb:
                Util.goActivity(NewRedPacketOneActivity.this,NewRegPacketNewTwoActivity.class,null,false);
                break;
        }
    }

    @Override
    public void onRefresh() {
        bindData(0);
    }

    @Override
    public void onLoad() {
        bindData(1);
    }
}
