/*
 * Builds and submits a form that creates a recharge red-packet rain activity from a name, a
 * participation amount, a date range, a set of places and a list of award tiers. init sets default
 * dates, requests the place list and seeds four default awards. Server replies come back through
 * ObjectMessage, keyed by the request codes PLACE and CREATE. The field map holds the selected
 * places by their position in list_place; the place reply, the select-all button and each row
 * checkbox write it, and save reads it. Award edits return through onActivityResult, which
 * recomputes the pie chart and the totals hbNum and coinNum, and save sends coinNum as
 * TotalAmount.
 */
package pickerview.bigkoo.com.otoappsv.newPro.activity.DiscountSetting;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bigkoo.pickerview.TimePickerView;
import com.google.gson.Gson;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.achartengine.GraphicalView;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

import pickerview.bigkoo.com.otoappsv.R;
import pickerview.bigkoo.com.otoappsv.base.BaseActivity;
import pickerview.bigkoo.com.otoappsv.bean.AwardBean;
import pickerview.bigkoo.com.otoappsv.config.UserInfo;
import pickerview.bigkoo.com.otoappsv.constants.ActionURL;
import pickerview.bigkoo.com.otoappsv.newPro.JsonBean.PlaceIDBean;
import pickerview.bigkoo.com.otoappsv.newPro.JsonBean.PlaceVO;
import pickerview.bigkoo.com.otoappsv.newPro.adapter.ChonZhiAwardAdapter;
import pickerview.bigkoo.com.otoappsv.utils.GraphicalViewUtil;
import pickerview.bigkoo.com.otoappsv.utils.MsgTextUtil;
import pickerview.bigkoo.com.otoappsv.utils.SharedPreferencesUtil;
import pickerview.bigkoo.com.otoappsv.utils.ToastUtils;
import pickerview.bigkoo.com.otoappsv.utils.Util;
import pickerview.bigkoo.com.otoappsv.widgets.ScrollListView;
import pickerview.bigkoo.com.otoappsv.widgets.ScrollTextView;

@ContentView(R.layout.activity_new_chon_zhi_red_package_two)
public class NewChonZhiRedPackageTwoActivity extends BaseActivity {

    @ViewInject(R.id.ll_award)
    private LinearLayout ll_award;      // 红包项
    @ViewInject(R.id.start_data)
    private TextView start_date;        // 开始时间
    @ViewInject(R.id.end_data)
    private TextView end_date;          // 结束时间
    @ViewInject(R.id.tv_place)
    private ScrollTextView place;              // 活动投放地点
    @ViewInject(R.id.et_money)
    private EditText money;
    @ViewInject(R.id.et_name)
    private EditText name;

    private PlaceAdapter placeAdapter;
    private TimePickerView startTimePopupWindow;
    private TimePickerView finishTimePopupWindow;
    /**
     * Timestamp strings sent as StartDate and EndDate. The start is the current moment when today
     * is picked and midnight otherwise; the end is always 23:59:59 of the chosen day.
     */
    private String startDateTime;
    private String endDateTime;
    private ChonZhiAwardAdapter awardAdapter;
    private ArrayList<AwardBean> list_award = new ArrayList<AwardBean>();
    private List<PlaceVO.PlaceList> list_place = new ArrayList<PlaceVO.PlaceList>();
    /**
     * Request codes: AWARD_LIST is used for the award editor activity, while PLACE and CREATE tag
     * the two server requests whose replies ObjectMessage dispatches on.
     */
    private final int AWARD_LIST = 2001;
    private final int PLACE = 1001;
    private final int CREATE = 1002;
    private TextView selectAdd;
    private String Name, Money, Place, Award;
    /**
     * Millisecond values of the shown start and end days, which each picker checks against the
     * other.
     */
    private Long sTime, eTime;
    private Date sDate, eDate;
    @ViewInject(R.id.ll_chart)
    private LinearLayout ll_chart;
    @ViewInject(R.id.tv_coin_num)
    private TextView coin_num;
    @ViewInject(R.id.tv_hb_num)
    private TextView hb_num;
    /**
     * Selected places keyed by their index in list_place. The keys are positions, not place IDs,
     * so an index only means something against the list_place that was current when it was stored.
     */
    private HashMap<Integer, PlaceVO.PlaceList> map = new HashMap<Integer, PlaceVO.PlaceList>();
    /**
     * Totals written by setGraphicalView: hbNum is the sum of award counts, and coinNum is the sum
     * of amount times count.
     */
    private int hbNum;
    private int coinNum;

    @Override
    protected void init(Bundle savedInstanceState) {
        setTitle(getString(R.string.hb_xjhb));
        // setAward has to run before setDefaultAward, because setDefaultAward calls
        // notifyDataSetChanged on awardAdapter, which setAward creates.
        setDate();
        getPlaceList();
        setAward();
        setDefaultAward();
        name.clearFocus();
        // The amount is clamped when the field loses focus. A value above 500 becomes "500" (so
        // 750 turns into 500), and an empty field becomes "10".
        money.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus){
                    if (money.getText().length() > 0){
                        if (Integer.parseInt(money.getText().toString()) > 500){
                            money.setText("500");
                        }
                    }else{
                        money.setText("10");
                    }
                }
            }
        });
    }

    @Override
    protected void ObjectMessage(Message msg) {
        switch (msg.what) {
            case PLACE:
                try {
                    // Each reply is a JSON string in msg.obj, and MsgID 1 marks success.
                    JSONObject obj = new JSONObject(msg.obj.toString());
                    if (obj.getInt("MsgID") == 1) {
                        try {
                            JSONArray jsonArray = obj.getJSONArray("Data");
                            list_place = new ArrayList<>();
                            for (int i = 0; i < jsonArray.length(); i++) {
                                // Each element holds a nested "Place" object; its Name becomes the
                                // display text and its ID becomes the value that is later sent as
                                // PlaceID.
                                JSONObject jsonObject = jsonArray.getJSONObject(i).getJSONObject("Place");
                                PlaceVO.PlaceList placeList = new PlaceVO().new PlaceList();
                                placeList.setText(jsonObject.getString("Name"));
                                placeList.setValue(jsonObject.getString("ID"));
                                list_place.add(placeList);
                                // Every place is pre-selected by index, so all places are chosen
                                // by default. The label shows the count, so three places give "全部
                                // (3个)".
                                map.put(i, placeList);
                            }
                            place.setText("全部 (" + jsonArray.length() + "个)");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else {
                        // On failure, the "E/C" preference decides whether MsgTextUtil shows the
                        // message or the server's MsgText is toasted.
                        if (SharedPreferencesUtil.getBoolean(NewChonZhiRedPackageTwoActivity.this, "E/C", false)){
                            MsgTextUtil.getInstance(myApplication).showText(msg);
                        }else{
                            SToast(obj.getString("MsgText"));
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case CREATE:
                try {
                    JSONObject object = new JSONObject(msg.obj.toString());
                    if (object.getInt("MsgID") == 1) {
                        ToastUtils.showToast(NewChonZhiRedPackageTwoActivity.this, "红包雨创建成功！");
                        // RESULT_OK tells the calling activity that the activity was created
                        // before this screen closes.
                        setResult(RESULT_OK);
                        finish();
                    } else {
                        SToast(object.getString("MsgText"));
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.start_data:             // 活动开始日期
                unkeyboard();
                startTimePopupWindow.show();
                break;
            case R.id.end_data:               // 活动结束日期
                unkeyboard();
                finishTimePopupWindow.show();
                break;
            case R.id.tv_editAward:
                Intent intent = new Intent(NewChonZhiRedPackageTwoActivity.this, EditChonZhiAwardActivity.class);
                // The current awards are passed to the editor. Its reply is accepted in
                // onActivityResult only with result code 101.
                intent.putExtra("List_Award", list_award);
                startActivityForResult(intent, AWARD_LIST);
                break;
            // Save checks the fields in a fixed order: the name falls back to a string resource,
            // the amount is required and must be 500 or less, at least one place must be selected,
            // and at least one award must exist. Any failed check toasts and returns before a
            // request is sent.
            case R.id.save:
                if (name.getText().length() > 0){
                    Name = name.getText().toString();
                }else{
                    Name = getResources().getString(R.string.hongbaoyu);
                }
                if (money.getText().length() > 0){
                    String price = money.getText().toString();
                    if (Integer.parseInt(price) > 500){
                        ToastUtils.showToast(this, "活动参与金额不能超过500元");
                        return;
                    }else{
                        Money = price;
                    }
                }else{
                    ToastUtils.showToast(this, "请填写活动参与金额");
                    return;
                }

                Gson gson = new Gson();
                if (map.size() > 0){
                    // Each selected place becomes a PlaceIDBean whose ID comes from the place
                    // value. The JSON array order follows HashMap iteration, not the order shown
                    // on screen.
                    Iterator iter = map.entrySet().iterator();
                    List<PlaceIDBean> list = new ArrayList<>();
                    while (iter.hasNext()) {
                        HashMap.Entry entry = (HashMap.Entry) iter.next();
                        PlaceVO.PlaceList val = (PlaceVO.PlaceList) entry.getValue();
                        PlaceIDBean bean = new PlaceIDBean();
                        bean.setPlaceID(val.getValue());
                        list.add(bean);
                    }
                    Place = gson.toJson(list);
                }else{
                    ToastUtils.showToast(this, "请选择活动投放地址");
                    return;
                }

                if (list_award.size() > 0) {
                    // Awards are renumbered 1..n by their current position before serialization,
                    // so three awards get numbers 1, 2 and 3 whatever they held before.
                    for (int i = 0; i < list_award.size(); i++) {
                        list_award.get(i).setNumber(i + 1);
                    }
                    Award = gson.toJson(list_award);
                }else{
                    ToastUtils.showToast(this, "请至少添加一个奖项");
                    return;
                }

                // The request reads the Name, Money, Place and Award fields set just above, plus
                // coinNum from the last chart computation.
                addRechargeRedPacket();
                break;
            case R.id.ll_place:
                showPlaceDialog();
                break;
            default:
                break;
        }
    }

    /**
     * A fresh list view and adapter are inflated over list_award and replace whatever ll_award
     * held. This lets the method run again after the award list is edited.
     */
    private void setAward() {
        View view = LayoutInflater.from(this).inflate(R.layout.chonzhi_two_award_item, null);
        final ScrollListView mListView = (ScrollListView) view.findViewById(R.id.lv_award);
        awardAdapter = new ChonZhiAwardAdapter(this, list_award);
        mListView.setAdapter(awardAdapter);
        ll_award.removeAllViews();
        ll_award.addView(view);
    }

    // 时间
    private void setDate() {
        // 默认显示的是now+6day
        Date nowDate = new Date();
        // The default end day is six days after today, so day 10 gives day 16. endDateTime then
        // becomes that day plus " 23:59:59".
        Calendar dateAndTime = new GregorianCalendar();
        dateAndTime.setTime(nowDate);
        dateAndTime.add(Calendar.DATE, 6);
        nowDate = dateAndTime.getTime();

        // 格式化时间
        SimpleDateFormat formatter2 = new SimpleDateFormat("yyyy-MM-dd");
        endDateTime = formatter2.format(nowDate) + " 23:59:59";
        // The default start timestamp is the current moment, while the label shows only the day.
        startDateTime = Util.getCurrentTime("yyyy-MM-dd HH:mm:ss");
        String stringdate_start = Util.getCurrentTime("yyyy-MM-dd");
        String stringdate_finish = formatter2.format(nowDate);
        start_date.setText(stringdate_start);
        end_date.setText(stringdate_finish);
        sDate = new Date();
        eDate = nowDate;
        try {
            // sTime and eTime are the midnight millisecond values of the two shown days. They are
            // what the pickers compare a chosen date against.
            sTime = formatter2.parse(stringdate_start).getTime();
            eTime = formatter2.parse(stringdate_finish).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }

        Calendar c = Calendar.getInstance();
        Calendar startDate = Calendar.getInstance();
        // Calendar months are zero-based, so 0 and 11 here are January and December. Both pickers
        // are limited to the range between startDate and endDate.
        startDate.set(2014, 0, 1);
        Calendar endDate = Calendar.getInstance();
        endDate.set(2030, 11, 31);

        //时间选择器
        startTimePopupWindow = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // cur_system_date is today's midnight. A chosen date later than the end day is
                // rejected, and so is one earlier than today's midnight. A date equal to today's
                // midnight keeps the current moment as the start. Any later day starts at its
                // midnight.
                long cur_system_date = 0;
                long cur_date = 0;
                String current_time =  new SimpleDateFormat("yyyy-MM-dd").format(new Date()) + " 00:00:00";
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                try {
                    cur_system_date = sdf.parse(current_time).getTime();
                    cur_date = date.getTime();
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                if (date.getTime() > eTime) {
                    SToast(getResources().getString(R.string.date_hint));
                } else if (cur_system_date > cur_date) {
                    SToast("开始日期不能小于当前日期");
                } else if (cur_system_date == cur_date) {
                    startDateTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
                    start_date.setText(Util.convertDateToString(date, "yyyy-MM-dd"));
                    sDate = date;
                    sTime = date.getTime();
                    start_date.setTextColor(getResources().getColor(R.color.color_585858));
                } else {
                    startDateTime = Util.convertDateToString(date, "yyyy-MM-dd") + " 00:00:00";
                    start_date.setText(Util.convertDateToString(date, "yyyy-MM-dd"));
                    sDate = date;
                    sTime = date.getTime();
                    start_date.setTextColor(getResources().getColor(R.color.color_585858));
                }
            }
        }).setType(TimePickerView.Type.YEAR_MONTH_DAY) // 只显示年月日
                .setLabel("年", "月", "日", "", "", "")
                .setDividerColor(Color.DKGRAY)
                .setTitleText("开始时间")
                .setTitleColor(getResources().getColor(R.color.color_585858))
                .setContentSize(20)
                .setDate(c)
                .setRangDate(startDate, endDate)
                .build();

        finishTimePopupWindow = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // A chosen end day earlier than the start day is rejected. Otherwise the end
                // timestamp becomes 23:59:59 of that day.
                if (date.getTime() < sTime) {
                    SToast(getResources().getString(R.string.date_hint2));
                } else {
                    endDateTime = Util.convertDateToString(date, "yyyy-MM-dd") + " 23:59:59";
                    end_date.setText(Util.convertDateToString(date, "yyyy-MM-dd"));
                    eDate = date;
                    eTime = date.getTime();
                    end_date.setTextColor(getResources().getColor(R.color.color_585858));
                }
            }
        }).setType(TimePickerView.Type.YEAR_MONTH_DAY) // 只显示年月日
                .setLabel("", "", "", "", "", "")
                .setDividerColor(Color.DKGRAY)
                .setTitleText("结束时间")
                .setTitleColor(getResources().getColor(R.color.color_585858))
                .setContentSize(20)
                .setDate(c)
                .setRangDate(startDate, endDate)
                .build();
    }

    // 默认
    private void setDefaultAward() {
        // The defaults are four tiers with rates 5+10+15+30 = 60, so the chart adds a 40% 谢谢惠顾
        // slice. hbNum is 5+10+20+200 = 235, and coinNum is 20×5 + 10×10 + 5×20 + 1×200 = 500.
        list_award.clear();
        AwardBean dataBean;
        dataBean = new AwardBean();
        dataBean.setName("一等奖");
        dataBean.setAwardAmount(20);
        dataBean.setAwardNum(5);
        dataBean.setRate(5);
        list_award.add(dataBean);
        dataBean = new AwardBean();
        dataBean.setName("二等奖");
        dataBean.setAwardAmount(10);
        dataBean.setAwardNum(10);
        dataBean.setRate(10);
        list_award.add(dataBean);
        dataBean = new AwardBean();
        dataBean.setName("三等奖");
        dataBean.setAwardAmount(5);
        dataBean.setAwardNum(20);
        dataBean.setRate(15);
        list_award.add(dataBean);
        dataBean = new AwardBean();
        dataBean.setName("四等奖");
        dataBean.setAwardAmount(1);
        dataBean.setAwardNum(200);
        dataBean.setRate(30);
        list_award.add(dataBean);
        // The chart and totals are computed first, then award type 1 is set on each default award,
        // and finally the adapter is refreshed to show the filled list.
        setGraphicalView(list_award);
        for (AwardBean bean : list_award){
            bean.setAwardType(1);
        }
        awardAdapter.notifyDataSetChanged();
    }

    /**
     * Builds parallel label, rate and color lists for the pie chart and resets and recomputes
     * hbNum and coinNum in the same pass. The slice color is picked by matching the award name
     * against the four tier names.
     */
    private void setGraphicalView(ArrayList<AwardBean> list){
        ArrayList<String> list_text = new ArrayList<String>();
        ArrayList<Double> list_rate = new ArrayList<Double>();
        ArrayList<Integer> list_color = new ArrayList<Integer>();
        int curRate = 0;
        hbNum = 0;
        coinNum = 0;
        for (AwardBean bean : list){
            list_text.add(bean.getName() + " " + bean.getRate() + "%");
            list_rate.add(Double.valueOf(bean.getRate()));
            curRate = curRate + bean.getRate();
            hbNum = hbNum + bean.getAwardNum();
            coinNum = coinNum + (bean.getAwardAmount() * bean.getAwardNum());
            if (bean.getName().equals("一等奖")){
                list_color.add(0xFF5EC6D3);
            }else if (bean.getName().equals("二等奖")){
                list_color.add(0xFFF26D64);
            }else if (bean.getName().equals("三等奖")){
                list_color.add(0xFFF8841D);
            }else if (bean.getName().equals("四等奖")){
                list_color.add(0xFF936CAF);
            }
        }
        hb_num.setText(String.valueOf(hbNum));
        coin_num.setText(String.valueOf(coinNum));
        // When the rates add up to less than 100, the remainder becomes a no-prize slice. A total
        // of 100 or more adds no slice.
        if (curRate < 100){
            int rate = 0;
            rate = 100 - curRate;
            list_text.add("谢谢惠顾 " + String.valueOf(rate) + "%");
            list_rate.add(Double.valueOf(rate));
            list_color.add(0xFF546F7A);
        }
        // The previous chart view is removed so that each call shows exactly one chart.
        ll_chart.removeAllViews();
        GraphicalView mChartView = GraphicalViewUtil.getPieChartView(this, "", list_text, list_rate, list_color, false);
        ll_chart.addView(mChartView, new LinearLayout.LayoutParams(LinearLayout
                .LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The returned awards are copied into the existing list_award object rather than replacing
        // it. The adapter is then rebuilt and the chart and totals are recomputed.
        if (resultCode == 101 && requestCode == AWARD_LIST) {
            ArrayList<AwardBean> temp = data.getParcelableArrayListExtra("List_Award");
            list_award.clear();
            for (AwardBean value : temp){
                list_award.add(value);
            }
            setAward();
            setGraphicalView(list_award);
        }
    }

    private void showPlaceDialog() {
        // A new adapter is made over list_place each time the dialog opens. The selection lives in
        // map, so it survives closing and reopening the dialog.
        placeAdapter = new PlaceAdapter(NewChonZhiRedPackageTwoActivity.this, list_place);
        final AlertDialog dialog = new AlertDialog.Builder(NewChonZhiRedPackageTwoActivity.this).create();
        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(R.layout.dialog_place);
        window.setGravity(Gravity.CENTER);

        ListView lv = (ListView) window.findViewById(R.id.lv_choose);
        selectAdd = (TextView) window.findViewById(R.id.tvCancel);
        // The tag holds the toggle state: false means the next click selects everything, and true
        // means it clears everything.
        selectAdd.setTag(false);
        ImageView iv = (ImageView) window.findViewById(R.id.iv_close);
        iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        selectAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Selecting all puts every index of list_place into map, and clearing removes
                // every index. The label and tag then flip, so after a select-all the button reads
                // 反选 and the tag is true.
                for (int i = 0; i < list_place.size(); i++){
                    if ((boolean)selectAdd.getTag() == false){
                        map.put(i, list_place.get(i));
                    }else{
                        if (map.containsKey(i)){
                            map.remove(i);
                        }
                    }
                }
                selectAdd.setText(!(boolean) selectAdd.getTag()? "反选" : "全选");
                selectAdd.setTag(!(boolean) selectAdd.getTag());
                placeAdapter.notifyDataSetChanged();
            }
        });
        selectAdd.setText("全选");
        TextView sub = (TextView) window.findViewById(R.id.tvSub);
        sub.setText("确定");
        lv.setDividerHeight(0);
        lv.setAdapter(placeAdapter);
        placeAdapter.notifyDataSetChanged();
        sub.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirming writes the selected names joined with ';' into the label, so two
                // places give "A;B;". The order follows HashMap iteration, and an empty selection
                // leaves the label empty.
                Iterator iter = map.entrySet().iterator();
                StringBuffer stringBuffer = new StringBuffer();
                while (iter.hasNext()) {
                    HashMap.Entry entry = (HashMap.Entry) iter.next();
                    Object key = entry.getKey();
                    PlaceVO.PlaceList val = (PlaceVO.PlaceList) entry.getValue();
                    stringBuffer.append(val.getText() + ";");
                }
                place.setText(stringBuffer.toString());
                place.setEllipsize(TextUtils.TruncateAt.MARQUEE);
                place.setSingleLine(true);
                dialog.dismiss();
            }
        });
    }

    // 获取投放地点信息
    private void getPlaceList() {
        // User credentials and an empty PlaceNameOrAddress filter are sent. The reply is handled
        // under PLACE in ObjectMessage.
        HashMap<String, String> maps = new HashMap<String, String>();
        maps.put("UserNumber", UserInfo.getInstance().getLoCalUserNumber(mContext));
        maps.put("UserPassword", UserInfo.getInstance().getLoCalUserPassword(mContext));
        maps.put("PlaceNameOrAddress", "");
        HttpPost2("GetPlaceListNew", maps, PLACE);
    }

    /**
     * Caches the row checkbox so that recycled rows skip findViewById.
     */
    class ViewHolder {
        CheckBox cbAuto;
    }

    class PlaceAdapter extends BaseAdapter {
        Context context;
        List<PlaceVO.PlaceList> list;

        public PlaceAdapter(Context context, List<PlaceVO.PlaceList> list) {
            this.context = context;
            this.list = list;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(context).inflate(R.layout.item_place, null);
                holder.cbAuto = (CheckBox) convertView.findViewById(R.id.cbAuto);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            final PlaceVO.PlaceList bean = list.get(position);
            // The listener is replaced before setChecked runs. That way the check call fires this
            // row's listener, which only re-applies what map already holds, instead of a recycled
            // row's old listener changing another position.
            holder.cbAuto.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        map.put(position, bean);
                    } else {
                        map.remove(position);
                    }
                }
            });
            final String buttonName = bean.getText();
            holder.cbAuto.setText(buttonName);
            holder.cbAuto.setChecked(map.containsKey(position));
            return convertView;
        }
    }

    /**
     * The request URL is derived from the app URL by replacing one path segment. The local map
     * here shadows the selection field of the same name. The reply is handled under CREATE in
     * ObjectMessage.
     */
    private void addRechargeRedPacket() {
        String url = ActionURL.getAppUrl(mContext);
        url = url.replace("BTCServer", "BTCActivitiesRedPacketsServer");
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("AppNumber", ActionURL.getAppNumber(mContext));
        map.put("AppPassword", ActionURL.getAppPassword(mContext));
        map.put("UserNumber", UserInfo.getInstance().getLoCalUserNumber(mContext));
        map.put("UserPassword", UserInfo.getInstance().getLoCalUserPassword(mContext));
        map.put("Name", Name);
        map.put("StartDate", startDateTime);
        map.put("EndDate", endDateTime);
        map.put("DrawAmount", Money);
        map.put("TotalAmount", String.valueOf(coinNum));
        map.put("ActivityType", "4501");
        map.put("PlaceList", Place);
        map.put("AwardList", Award);
        HttpPost5(url + "PostAddRechargeRedPackets", map, CREATE);
    }
}
