/*
 * Shows one member's paged records from PostGetMemberConsume with Type 3 for a chosen date range.
 * init reads the member bean from the intent, wires the list's pull-to-refresh and load-more
 * callbacks to bindData, and loads page 1 for today's date. bindData posts the request, and the
 * reply comes back through ObjectMessage under the 501 code. Page 1 replaces the list and moves
 * its last row into the totals labels, while later pages are appended. The two pickers run in
 * order: choosing a start date opens the end picker, which checks the range and then reloads.
 */
package pickerview.bigkoo.com.otoappsv.newPro.activity.MemberManagement;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.bigkoo.pickerview.TimePickerView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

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
import pickerview.bigkoo.com.otoappsv.newPro.JsonBean.MemberPaiBiBean;
import pickerview.bigkoo.com.otoappsv.newPro.JsonBean.PostGetBranchMemberInfoBean;
import pickerview.bigkoo.com.otoappsv.newPro.adapter.MemberPaiBiAdapter;
import pickerview.bigkoo.com.otoappsv.utils.AlertDialogUtils;
import pickerview.bigkoo.com.otoappsv.utils.CalendarUtil;
import pickerview.bigkoo.com.otoappsv.utils.ToastUtils;
import pickerview.bigkoo.com.otoappsv.utils.Util;
import pickerview.bigkoo.com.otoappsv.widgets.AutoListView;

@ContentView(R.layout.activity_new_all_pai_bi)
public class NewAllPaiBiActivity extends BaseActivity implements AutoListView.OnRefreshListener,
        AutoListView.OnLoadListener{

    @ViewInject(R.id.listview)
    private AutoListView listview;
    @ViewInject(R.id.start_date)
    private TextView start_date;
    @ViewInject(R.id.end_date)
    private TextView end_date;
    @ViewInject(R.id.tv_count)
    private TextView count;
    @ViewInject(R.id.tv_coin)
    private TextView coin;
    private TimePickerView startTimePopupWindow;
    private TimePickerView finishTimePopupWindow;
    private PostGetBranchMemberInfoBean bean;
    private MemberPaiBiAdapter adapter;
    /**
     * Set only by the start picker and read by the end picker's day check, so the end picker must
     * never open before a start date was chosen.
     */
    private Date SDate;
    private Date EDate;
    /**
     * Range actually sent to the server as yyyy-MM-dd. These change only when an end date passes
     * validation, and they restore the labels when a range is rejected.
     */
    private String startDateStr;
    private String endDateStr;
    /**
     * Request code given to HttpPostWX and checked in ObjectMessage, so only replies to this
     * screen's request are parsed.
     */
    private  final int PostGetMemberConsume =  501;
    /**
     * Page number sent as Page. It stays 0 only until the first bindData call sets it to 1, and a
     * value above 1 marks the latest request as a load-more.
     */
    private int pageIndex = 0;

    @Override
    protected void init(Bundle savedInstanceState) {
        setTitle(getString(R.string.member_send_token_records2));
        // The intent must carry a serializable "Member" extra, because bindData reads its ID on
        // every request.
        bean = (PostGetBranchMemberInfoBean) getIntent().getExtras().getSerializable("Member");
        adapter = new MemberPaiBiAdapter(this);
        listview.setOnRefreshListener(this);
        listview.setOnLoadListener(this);
        listview.setDividerHeight(0);
        listview.setAdapter(adapter);
        initTimePicker();
        bindData(0);
    }

    @Override
    protected void ObjectMessage(Message msg) {
        Gson gson = new Gson();
        if (msg.what == PostGetMemberConsume) {
            try {
                JSONObject jsonObject = new JSONObject((String) msg.obj);
                if (jsonObject.getInt("MsgID") == 1) {
                    JSONObject data = jsonObject.getJSONObject("Data");
                    ArrayList<MemberPaiBiBean> list = gson.<ArrayList<MemberPaiBiBean>>fromJson(data.getString("rows"), new TypeToken<ArrayList<MemberPaiBiBean>>() {}.getType());
                    // Page 1 comes from refresh or a new range, and later pages from load-more, so
                    // this decides both append versus replace and which spinner to stop.
                    if (pageIndex > 1) {
                        listview.onLoadComplete();
                        adapter.addList(list);
                    } else {
                        // the last row carries the totals
                        if (list.size()>0){
                            count.setText(String.valueOf(list.get(list.size()-1).getSumQty()));
                            coin.setText(String.valueOf(list.get(list.size()-1).getCoins()));
                            // Drops the totals row so it is not listed. An empty page 1 leaves the
                            // previous totals on screen.
                            list.remove(list.size()-1);
                        }
                        listview.onRefreshComplete();
                        adapter.setList(list);
                    }
                    // On page 1 this is the count after the totals row is removed, so 11 rows
                    // returned reports 10.
                    listview.setResultSize(list.size());
                } else {
                    ToastUtils.showToast(mContext, jsonObject.getString("MsgText"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
                // On a parse failure the spinner that matches the pending request is still
                // stopped, so the list is not left loading.
                if (pageIndex > 1) {
                    listview.onLoadComplete();
                } else {
                    listview.onRefreshComplete();
                }
            }
        }
    }
    @Override
    public void onClick(View view) {
        // Only the start picker opens here, and the end picker is opened from its callback.
        if (view.getId() == R.id.select_time) {
            start_date.setTextColor(getResources().getColor(R.color.color_f05c28));
            startTimePopupWindow.show();
        }

    }
    private void initTimePicker() {
        start_date.setText(Util.getCurrentTime("yyyy-MM-dd"));
        end_date.setText(Util.getCurrentTime("yyyy-MM-dd"));
        startDateStr = start_date.getText().toString();
        endDateStr = end_date.getText().toString();
        Calendar selectedDate = Calendar.getInstance();
        Calendar startDate = Calendar.getInstance();
        // Calendar months are zero-based, so the picker range runs from 1 January 2014 to 28
        // December 2030.
        startDate.set(2014, 0, 1);
        Calendar endDate = Calendar.getInstance();
        endDate.set(2030, 11, 28);
        startTimePopupWindow = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View view) {
                start_date.setText(Util.convertDateToString(date, "yyyy-MM-dd"));
                SDate = date;
                start_date.setTextColor(getResources().getColor(R.color.color_585858));
                end_date.setTextColor(getResources().getColor(R.color.color_f05c28));
                // Nothing is requested yet, because the range is loaded only after the end date is
                // accepted.
                finishTimePopupWindow.show();
            }
        }).setType(TimePickerView.Type.YEAR_MONTH_DAY)
                .setLabel("", "", "", "", "", "")//设置空字符串以隐藏单位提示   hide label
                .setDividerColor(Color.DKGRAY)
                .setTitleText("开始时间")
                .setContentSize(20)
                .setDate(selectedDate)
                .setRangDate(startDate, endDate)
                .build();

        finishTimePopupWindow = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View view) {//选中事件回调
                // Whole-day difference using integer division. An end date one day before the
                // start gives -1 and shows the hint, while the same day gives 0 and passes.
                if (((date.getTime() - SDate.getTime() )/(24*60*60*1000))<0){
                    SToast(getResources().getString(R.string.date_hint2));
                }else {
                    // Days from today back to the start label, as returned by
                    // CalendarUtil.getTwoDay and parsed to an int. Above 92 the range is refused
                    // with the dialog.
                    int time = Integer.valueOf(CalendarUtil.getTwoDay(Util.getCurrentTime("yyyy-MM-dd"), start_date.getText().toString())).intValue();
                    if (time > 92) {
                        new AlertDialogUtils(NewAllPaiBiActivity.this).builder()
                                .setTitle("抱歉查询日期不能超过3个月")
                                .setMsg(getString(R.string.dialog_hint12) + "\n" + Util.getWebUrl(mContext) + "\n如有不便之处，敬请原谅！")
                                .setPositiveButton("确定", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // Puts the labels back to the last accepted range, so the
                                        // screen matches what was last loaded.
                                        start_date.setText(startDateStr);
                                        end_date.setText(endDateStr);
                                        end_date.setTextColor(getResources().getColor(R.color.color_585858));
                                    }
                                })
                                .show();
                    } else {
                        // The new range is committed only here, just before reloading page 1.
                        startDateStr = Util.convertDateToString(SDate, "yyyy-MM-dd");
                        endDateStr = Util.convertDateToString(date, "yyyy-MM-dd");
                        end_date.setText(Util.convertDateToString(date, "yyyy-MM-dd"));
                        EDate = date;
                        end_date.setTextColor(getResources().getColor(R.color.color_585858));
                        bindData(0);
            }
                }
            }
        }).setType(TimePickerView.Type.YEAR_MONTH_DAY)
                .setLabel("", "", "", "", "", "")//设置空字符串以隐藏单位提示   hide label
                .setDividerColor(Color.DKGRAY)
                .setTitleText("结束时间")
                .setContentSize(20)
                .setDate(selectedDate)
                .setRangDate(startDate, endDate)
                .build();
    }

    private void bindData(int index) {
        // Index 0 restarts at page 1 and index 1 advances one page. Any other value resends the
        // current page.
        if(index == 0){
            pageIndex = 1;
        }else if(index == 1){
            pageIndex++;
        }

        // Member requests use the app base URL with BTCServer switched to BTCMemberServer, and the
        // method name is then appended.
        String url = ActionURL.getAppUrl(mContext).replace("BTCServer", "BTCMemberServer");
        HashMap<String, String> map = new HashMap<>();
        map.put("UserNumber",UserInfo.getInstance().getLoCalUserNumber(mContext));
        map.put("UserPassword",UserInfo.getInstance().getLoCalUserPassword(mContext));
        map.put("MemberID",bean.getID());
        map.put("Type","3");
        map.put("Page",String.valueOf(pageIndex));
        map.put("Rows",String.valueOf(ActionURL.PAGE_COUNT));
        // The times stretch each end to the whole day, so choosing the same start and end date
        // covers 00:00:00 through 23:59:59.
        map.put("StartTime",startDateStr + " 00:00:00");
        map.put("EndTime",endDateStr + " 23:59:59");
        url = url+"PostGetMemberConsume";
        HttpPostWX(url,map,PostGetMemberConsume);
    }


    @Override
    public void onRefresh() {
        // Pull-to-refresh reloads page 1 of the current range, which also refreshes the totals.
        bindData(0);

    }

    @Override
    public void onLoad() {
        // Load-more asks for the next page, and its rows are appended in ObjectMessage.
        bindData(1);
    }


}
