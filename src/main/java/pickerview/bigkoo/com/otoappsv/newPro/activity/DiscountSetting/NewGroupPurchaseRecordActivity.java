/*
 * Shows a paged list of group-purchase records filtered by place and date range, and lets the user
 * toggle each record's status. init wires the views, requests page 1 through bindData and loads
 * the place list through getPlace. Replies come back to ObjectMessage, keyed by the request code
 * passed with each post. pageIndex, placeID and the two date TextViews are shared state that
 * bindData reads at request time. After init, the refresh, load-more, place-picker, end-date,
 * status-change and onRestart paths go through onRefresh or onLoad, which only set pageIndex
 * before calling bindData.
 */
package pickerview.bigkoo.com.otoappsv.newPro.activity.DiscountSetting;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.TimePickerView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

import pickerview.bigkoo.com.otoappsv.R;
import pickerview.bigkoo.com.otoappsv.base.BaseActivity;
import pickerview.bigkoo.com.otoappsv.base.MyBaseAdapter;
import pickerview.bigkoo.com.otoappsv.config.UserInfo;
import pickerview.bigkoo.com.otoappsv.constants.ActionURL;
import pickerview.bigkoo.com.otoappsv.newPro.JsonBean.NewDevicesManagerTwoBean;
import pickerview.bigkoo.com.otoappsv.newPro.JsonBean.NewGroupPurchaseRecordBean;
import pickerview.bigkoo.com.otoappsv.utils.MsgTextUtil;
import pickerview.bigkoo.com.otoappsv.utils.RSAUtils;
import pickerview.bigkoo.com.otoappsv.utils.SharedPreferencesUtil;
import pickerview.bigkoo.com.otoappsv.utils.Util;
import pickerview.bigkoo.com.otoappsv.widgets.AutoListView;
import pickerview.bigkoo.com.otoappsv.widgets.ScrollTextView;

@ContentView(R.layout.activity_new_group_purchase_record)
public class NewGroupPurchaseRecordActivity extends BaseActivity implements
        AutoListView.OnRefreshListener, AutoListView.OnLoadListener {

    /**
     * Request codes: each is passed as the last argument to an HttpPost call and matched against
     * msg.what in ObjectMessage, so the three values must stay distinct.
     */
    private final int POSTAPPGETGROUPPURCHASELIST = 124;//拼单列表
    private final int POSTAPPUPGROUPPURCHASESTATUS = 125;//修改状态
    private final int PLACE = 126;


    @ViewInject(R.id.listView)
    private AutoListView listView;

    @ViewInject(R.id.btn_add)
    private Button btn_add;

    /**
     * 1-based page number sent as Page; onRefresh resets it to 1, onLoad increments it, and a
     * failed load-more steps it back so the same page is asked for again.
     */
    private int pageIndex = 1;

    Gson gson = new Gson();

    private NewGroupPurchaseRecordAdapter adapter;

    private ArrayList<NewGroupPurchaseRecordBean> list = new ArrayList<>();

    private List<NewDevicesManagerTwoBean> list_place = new ArrayList<>();

    /**
     * Place filter sent as PlaceID; it starts at the same value the picker's first entry (全部) sets
     * it back to, and otherwise holds the PlaceID of the chosen place.
     */
    private String placeID = "00000000-0000-0000-0000-000000000000";

    private String placeName = "";

    private AlertDialog dialog;

    @ViewInject(R.id.tv_placeName)
    private TextView tv_placeName;

    @ViewInject(R.id.ll_selectPlace)
    private LinearLayout ll_selectPlace;

    @ViewInject(R.id.select_time)
    private LinearLayout ll_selectTime;

    @ViewInject(R.id.start_data)
    private TextView start_data;

    @ViewInject(R.id.end_data)
    private TextView end_data;

    private TimePickerView startTimePopupWindow;

    private TimePickerView finishTimePopupWindow;

    private String startDateText, endDateText;

    private Date SDate, EDate;

    private String Date;

    private OptionsPickerView optionsPickerView;



    /**
     * Order matters: initView must run before bindData, because bindData reads the date TextViews
     * that initView fills with the current month's first and last day.
     */
    @Override
    protected void init(Bundle savedInstanceState) {

        setTitle("拼单记录");

        initView();

        bindData();

        getPlace();

    }

    /**
     * Requests one page of records, rebuilding the query from current state each time: placeID,
     * the dates as displayed in start_data and end_data, PAGE_COUNT rows and pageIndex.
     */
    private void bindData() {

        HashMap<String, String> map = new HashMap<String, String>();
        map.put("AppNumber", ActionURL.getAppNumber(mContext));
        map.put("AppPassword",ActionURL.getAppPassword(mContext));
        map.put("UserNumber", UserInfo.getInstance().getLoCalUserNumber(mContext));
        map.put("UserPassword", UserInfo.getInstance().getLoCalUserPassword(mContext));
        map.put("PlaceID", placeID);
        map.put("BeginDate", start_data.getText().toString());
        map.put("EndDate",end_data.getText().toString());
        map.put("Rows", ActionURL.PAGE_COUNT + "");
        map.put("Page", pageIndex + "");
        // Sign is computed from the map as filled so far, so any new field has to be put before
        // this line to be covered by the signature.
        map.put("Sign", RSAUtils.getSign2(map));
        // The base app URL is pointed at the marketing server by swapping BTCServer for
        // BTCMarketingServer, then the method name is appended.
        HttpPost7(ActionURL.getAppUrl(mContext).replace("BTCServer", "BTCMarketingServer")+"PostAppGetGroupPurchaseList", map, POSTAPPGETGROUPPURCHASELIST);

    }

    /**
     * Fetches up to 300 places in a single page for the place picker; unlike the other two
     * requests it sends no AppNumber or AppPassword and posts by method name only.
     */
    private void getPlace() {

        HashMap<String, String> map = new HashMap<>();
        map.put("UserNumber", UserInfo.getInstance().getLoCalUserNumber(mContext));
        map.put("UserPassword", UserInfo.getInstance().getLoCalUserPassword(mContext));
        map.put("Lever", "1");
        map.put("Page", "1");
        map.put("Rows", "300");
        map.put("Sign", RSAUtils.getSign2(map));

        HttpPost("GetMachineSuper", map, PLACE);

    }


    @SuppressWarnings("Duplicates")
    private void initView() {

        ll_selectPlace.setOnClickListener(this);

        ll_selectTime.setOnClickListener(this);

        btn_add.setOnClickListener(this);

        listView.setOnRefreshListener(this);
        listView.setOnLoadListener(this);
        adapter = new NewGroupPurchaseRecordAdapter(mContext);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                Bundle bundle = new Bundle();
                // The clicked row is looked up at position - 1 in the adapter's list, and its ID
                // is passed under the key ID, which NewGroupPurchaseRecordDetailActivity reads
                // back.
                bundle.putString("ID", adapter.getList().get(position-1).getID());
                Util.goActivity(mContext,NewGroupPurchaseRecordDetailActivity.class,bundle,false);

            }
        });

        start_data.setText(Util.getMonthFistDay());
        end_data.setText(Util.getMonthLastDay());

        startDateText = start_data.getText().toString();
        endDateText = end_data.getText().toString();

        Calendar selectedDate = Calendar.getInstance();
        Calendar startDate = Calendar.getInstance();
        // Calendar months are 0-based, so month 0 here is January and 11 is December; both pickers
        // share this range and open on today.
        startDate.set(2014, 0, 1);
        Calendar endDate = Calendar.getInstance();
        endDate.set(2030, 11, 28);

        //开始日期选择器
        startTimePopupWindow = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                start_data.setText(Util.convertDateToString(date, "yyyy-MM-dd"));
                SDate = date;
                start_data.setTextColor(getResources().getColor(R.color.color_585858));
                end_data.setTextColor(getResources().getColor(R.color.color_f05c28));
                // Picking a start date immediately opens the end picker, so a range is chosen in
                // two steps and the list reloads only when an end date is accepted; this is the
                // only place the end picker is shown, so SDate is always set before its callback
                // runs.
                finishTimePopupWindow.show();
            }
        })
                .setType(TimePickerView.Type.YEAR_MONTH_DAY)
                .setLabel("年", "月", "日", "", "", "")
                .setDividerColor(Color.DKGRAY)
                .setTitleText("开始日期")
                .setContentSize(20)
                .setDate(selectedDate)
                .setRangDate(startDate, endDate)
                .build();

        //结束日期选择器
        finishTimePopupWindow = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                // Day difference by integer division, which truncates toward zero: an end 36 hours
                // before the start gives -1 and is rejected, while an end 5 hours before the start
                // gives 0 and is accepted. On rejection the end text and EDate keep their previous
                // values.
                long time = (date.getTime() - SDate.getTime()) / (1000 * 3600 * 24);
                if (time < 0) {
                    SToast(getResources().getString(R.string.date_hint2));
                    return;
                }
                end_data.setText(Util.convertDateToString(date, "yyyy-MM-dd"));
                EDate = date;
                end_data.setTextColor(getResources().getColor(R.color.color_585858));
                // Accepting the end date restarts paging from page 1 with the new range.
                onRefresh();
            }
        })
                .setType(TimePickerView.Type.YEAR_MONTH_DAY)
                .setLabel("年", "月", "日", "", "", "")
                .setDividerColor(Color.DKGRAY)
                .setTitleText("结束日期")
                .setContentSize(20)
                .setDate(selectedDate)
                .setRangDate(startDate, endDate)
                .build();
    }

    @Override
    protected void ObjectMessage(Message msg) {

        switch (msg.what) {

            case POSTAPPGETGROUPPURCHASELIST:

                try {
                    JSONObject object = new JSONObject(msg.obj.toString());
                    if (object.getInt("MsgID") == 1) {
                        list = gson.fromJson(object.getJSONObject("Data").getString("rows"), new TypeToken<ArrayList<NewGroupPurchaseRecordBean>>() {
                        }.getType());
                        // pageIndex decides how rows reach the adapter: page 1 replaces its
                        // contents and ends the refresh, later pages are appended and end the
                        // load-more.
                        if (pageIndex == 1) {
                            listView.onRefreshComplete();
                            adapter.setList(list);
                        } else {
                            listView.onLoadComplete();
                            adapter.addList(list);
                        }
                        // The list view receives this page's row count, not the total shown.
                        listView.setResultSize(list.size());
                    } else {
                        if (SharedPreferencesUtil.getBoolean(mContext, "E/C", false)) {  //判断是否选择中英文
                            MsgTextUtil.getInstance(myApplication).showText(msg);
                        } else {
                            SToast(object.getString("MsgText"));
                        }
                        // Both completion callbacks are ended because either a refresh or a
                        // load-more may be pending. A failed load-more undoes its pageIndex++ so
                        // the next onLoad asks for the same page again; page 1 is never
                        // decremented.
                        listView.onRefreshComplete();
                        listView.onLoadComplete();
                        if (pageIndex > 1) {
                            pageIndex--;
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                break;

            case POSTAPPUPGROUPPURCHASESTATUS:

                // Closes the dialog opened in changeStatus before parsing, so it also closes on
                // error replies.
                dismissLoadingDialog();

                try {
                    JSONObject object = new JSONObject(msg.obj.toString());
                    if (object.getInt("MsgID") == 1) {
                        SToast("修改成功");
                        // A successful change reloads from page 1 so the row shows the new status
                        // and toggle label.
                        onRefresh();
                    } else {
                        if (SharedPreferencesUtil.getBoolean(mContext, "E/C", false)) {  //判断是否选择中英文
                            MsgTextUtil.getInstance(myApplication).showText(msg);
                        } else {
                            SToast(object.getString("MsgText"));
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                break;

            case PLACE:

                try {
                    JSONObject object = new JSONObject(msg.obj.toString());
                    if (object.getInt("MsgID") == 1) {
                        list_place = gson.fromJson(object.getJSONObject("Data").getJSONObject("machineList").getString("rows"), new TypeToken<ArrayList<NewDevicesManagerTwoBean>>() {
                        }.getType());
                        // The picker is built only when at least one place came back. For three
                        // places the label reads 全部 (3 followed by main_ge and a closing
                        // parenthesis.
                        if (list_place != null && list_place.size() > 0) {
                            if (TextUtils.isEmpty(placeName)) {
                                tv_placeName.setText("全部" + " ("+String.valueOf(list_place.size())+getResources().getString(R.string.main_ge)+") ");
                            } else {
                                tv_placeName.setText(placeName);
                            }
                            creatOptionsPickerView();
                        }
                    } else {
                        if (SharedPreferencesUtil.getBoolean(mContext, "E/C", false)) {  //判断是否选择中英文
                            MsgTextUtil.getInstance(myApplication).showText(msg);
                        } else {
                            SToast(object.getString("MsgText"));
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                break;
        }

    }

    @Override
    protected void onRestart() {
        super.onRestart();

        // Reloads page 1 whenever the activity returns to the foreground, for example after coming
        // back from the add screen started by btn_add or from the detail screen.
        onRefresh();

    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.btn_add:

                Util.goActivity(this, NewAddGroupPurchaseActivity.class, null, false);

                break;

            case R.id.ll_selectPlace:

                // Null until a non-empty place list has loaded, so taps before that, or after an
                // empty or failed load, do nothing.
                if (optionsPickerView != null) {

                    optionsPickerView.show();

                    return;
                }

                break;

            case R.id.select_time:
                start_data.setTextColor(getResources().getColor(R.color.color_f05c28));
                // Highlights the start date as the field being edited; the end field is
                // highlighted later by the start picker's callback.
                startTimePopupWindow.show();
                break;

            default:
                break;
        }

    }

    @Override
    public void onRefresh() {

        // Only resets the page number; bindData reads pageIndex and the filters when it builds the
        // request.
        pageIndex = 1;

        bindData();

    }

    @Override
    public void onLoad() {

        // Advances the page before requesting it; if the server rejects that page, ObjectMessage
        // steps pageIndex back.
        pageIndex++;

        bindData();

    }


    /**
     * Row adapter for the record list: each row shows name, creation time, place, sold/total
     * quantity and a price summary, plus a tappable label that toggles the record's status through
     * changeStatus.
     */
    public class  NewGroupPurchaseRecordAdapter extends MyBaseAdapter<NewGroupPurchaseRecordBean>{

        public  NewGroupPurchaseRecordAdapter(Context context) {
            super(context);
        }

        private ViewHolder holder;

        @SuppressWarnings("Duplicates")
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            if(convertView == null){
                convertView = inflater.inflate(R.layout.item_group_purchase_record, null);
                holder = new ViewHolder();
                holder.name = (ScrollTextView) convertView.findViewById(R.id.tv_name);
                holder.createDate = (TextView)convertView.findViewById(R.id.tv_createDate);
                holder.tv_open = (TextView) convertView.findViewById(R.id.tv_open);
                holder.tv_sale = (TextView) convertView.findViewById(R.id.tv_sale);
                holder.tv_start_data = (TextView) convertView.findViewById(R.id.tv_start_data);
                holder.placeName = (ScrollTextView) convertView.findViewById(R.id.tv_placeName);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.name.setText(list.get(position).getName());
            // The server timestamp is shown as yyyy-MM-dd HH:mm:ss by replacing the T separator
            // with a space and keeping the first 19 characters, which drops any fraction or zone
            // suffix; the value must be at least 19 characters long.
            String createDateText = list.get(position).getCreateDate().replace("T", " ").substring(0, 19);
            holder.createDate.setText(createDateText);
            holder.placeName.setText(list.get(position).getPlaceName());
            holder.tv_sale.setText("已拼单成功"+list.get(position).getSaledQty()+"/"+list.get(position).getQty()+"个");
            // Builds PeopleNumber人拼Price元 followed by the award amount cast to int, so a
            // fractional amount such as 5.8 shows as 5币.
            holder.tv_start_data.setText(list.get(position).getPeopleNumber()+"人拼"+list.get(position).getPrice()+"元"+(int)list.get(position).getAwardAmount()+"币");
            // Status is parsed from a trimmed numeric string. The label and the tap action follow
            // one mapping: 1 shows 点击禁用 and sends 2; 2 and 0 show 点击启用 and send 1; 3 shows 发放完结
            // and sends nothing.
            if (Integer.valueOf(list.get(position).getStatus().trim()) == 1) {
                holder.tv_open.setText("点击禁用");
            } else if (Integer.valueOf(list.get(position).getStatus().trim()) == 2) {
                holder.tv_open.setText("点击启用");
            } else if (Integer.valueOf(list.get(position).getStatus().trim()) == 0) {
                holder.tv_open.setText("点击启用");
            } else if (Integer.valueOf(list.get(position).getStatus().trim()) == 3) {
                holder.tv_open.setText("发放完结");
            }
            // A new listener is set on every bind because recycled row views are reused for other
            // positions; the captured position picks the record at tap time.
            holder.tv_open.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String recordStatus = "";
                    if (Integer.valueOf(list.get(position).getStatus().trim()) == 1) {
                        recordStatus = "2";
                    } else if (Integer.valueOf(list.get(position).getStatus().trim()) == 2) {
                        recordStatus = "1";
                    } else if (Integer.valueOf(list.get(position).getStatus().trim()) == 0) {
                        recordStatus = "1";
                    } else if (Integer.valueOf(list.get(position).getStatus().trim()) == 3) {
                        // Returns before changeStatus, so no request is made and no loading dialog
                        // appears.
                        return;
                    }
                    changeStatus(list.get(position).getID(), recordStatus);
                }
            });
            //让TextView长元素滚动
            holder.name.setEllipsize(TextUtils.TruncateAt.MARQUEE);
            holder.name.setSingleLine(true);
            return convertView;
        }
        class ViewHolder {
            ScrollTextView name;
            TextView createDate;
            TextView placeName;
            TextView tv_open;
            TextView tv_sale;
            TextView tv_start_data;
        }
    }

    private void creatOptionsPickerView() {

        final List<String> list_picker = new ArrayList<>();
        list_picker.add("全部");
        // Index 0 of the picker is the 全部 entry, so each place sits one slot after its index in
        // list_place.
        for (NewDevicesManagerTwoBean bean : list_place) {
            list_picker.add(bean.getPlaceName());
        }

        optionsPickerView = new OptionsPickerView.Builder(mContext, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                if (options1 == 0) {
                    tv_placeName.setText(list_picker.get(options1) + " ("+String.valueOf(list_place.size())+getResources().getString(R.string.main_ge)+")");
                    placeID = "00000000-0000-0000-0000-000000000000";
                } else {
                    tv_placeName.setText(list_picker.get(options1));
                    // Undoes the one-slot offset: picker option 2 maps to list_place.get(1).
                    placeID = list_place.get(options1 - 1).getPlaceID();
                }

                // The filter is applied right away, starting again from page 1.
                onRefresh();
            }
        })
                .setSubmitText("确定")//确定按钮文字
                .setCancelText("取消")//取消按钮文字
                .setTitleText("场所选择")//标题
                .setDividerColor(Color.DKGRAY)
                .setContentTextSize(20)
                .build();

        // The place names become the picker's only column.
        optionsPickerView.setPicker(list_picker);
    }

    /**
     * 修改状态
     */
    private void changeStatus(String activitiesId, String status) {

        showLoadingDialog(getResources().getString(R.string.loading));

        HashMap<String, String> map = new HashMap<>();
        map.put("AppNumber", ActionURL.getAppNumber(mContext));
        map.put("AppPassword", ActionURL.getAppPassword(mContext));
        map.put("UserNumber", UserInfo.getInstance().getLoCalUserNumber(mContext));
        map.put("UserPassword", UserInfo.getInstance().getLoCalUserPassword(mContext));
        map.put("Status", status);
        map.put("ActivitiesID", activitiesId);
        map.put("Sign", RSAUtils.getSign2(map));

        // Sent through HttpPostWX to the marketing server; the reply arrives under
        // POSTAPPUPGROUPPURCHASESTATUS, which refreshes the list on success.
        HttpPostWX(ActionURL.getAppUrl(mContext).replace("BTCServer", "BTCMarketingServer")+"PostAppUpGroupPurchaseStatus", map, POSTAPPUPGROUPPURCHASESTATUS);

    }

}
