/*
 * Shows revenue over time as a list of rows. On init it takes any place already chosen in the host
 * activity, asks the server for the user's places to fill a picker, and requests revenue rows
 * grouped by day or by month. The money/coin buttons, the day/month radio group and the place
 * picker each change one field (searchKind, searchType or placeID) and then call getData again.
 * Replies come back through ObjectMessage, keyed by POST or PLACE. A POST reply is parsed into
 * list, scaled by its largest value and handed to the adapter, and tapping a row opens a detail
 * screen for that day or month.
 */
package pickerview.bigkoo.com.otoappsv.newPro.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.bigkoo.pickerview.OptionsPickerView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

import pickerview.bigkoo.com.otoappsv.R;
import pickerview.bigkoo.com.otoappsv.base.BaseFragment;
import pickerview.bigkoo.com.otoappsv.config.UserInfo;
import pickerview.bigkoo.com.otoappsv.constants.ActionURL;
import pickerview.bigkoo.com.otoappsv.newPro.JsonBean.NewDevicesManagerTwoBean;
import pickerview.bigkoo.com.otoappsv.newPro.JsonBean.PostMachineRevenueRankingBean;
import pickerview.bigkoo.com.otoappsv.newPro.activity.ProfitStatistics.NewAmountStatisticsActivity;
import pickerview.bigkoo.com.otoappsv.newPro.activity.ProfitStatistics.NewProfitStatisticsActivity;
import pickerview.bigkoo.com.otoappsv.newPro.adapter.NewProfitStatisticsTime2Adapter;
import pickerview.bigkoo.com.otoappsv.utils.CalendarUtil;
import pickerview.bigkoo.com.otoappsv.utils.MD5;
import pickerview.bigkoo.com.otoappsv.utils.MsgTextUtil;
import pickerview.bigkoo.com.otoappsv.utils.SharedPreferencesUtil;
import pickerview.bigkoo.com.otoappsv.utils.Util;
import pickerview.bigkoo.com.otoappsv.widgets.AutoListView;

@ContentView(R.layout.fragment_new_profit_statistics_time2)
public class NewProfitStatisticsTime2Fragment extends BaseFragment implements AutoListView.OnRefreshListener {

    @ViewInject(R.id.no_data)
    private TextView no_Data;
    @ViewInject(R.id.tv_placeName)
    private TextView placeName;
    @ViewInject(R.id.rg_group)
    private RadioGroup rg_group;
    @ViewInject(R.id.listView)
    private AutoListView listView;
    @ViewInject(R.id.ll_place)
    private LinearLayout ll_place;
    @ViewInject(R.id.btn_totalMoney)
    private Button btn_totalMoney;
    @ViewInject(R.id.btn_totalCoin)
    private Button btn_totalCoin;
    @ViewInject(R.id.rb_1)
    private RadioButton rb_1;
    @ViewInject(R.id.rb_2)
    private RadioButton rb_2;
    /**
     * Set in onAttach by casting the host context, so attaching this fragment to any other
     * activity type throws ClassCastException.
     */
    private NewProfitStatisticsActivity activity;
    /**
     * Stays null until a successful PLACE reply builds the picker, so taps on the place label do
     * nothing before that.
     */
    private OptionsPickerView optionsPickerView;
    private NewProfitStatisticsTime2Adapter adapter;

    /**
     * The picker's first entry sets placeID back to this same value, and every revenue request
     * sends it as PlaceID.
     */
    private String placeID = "00000000-0000-0000-0000-000000000000";
    /**
     * Name handed over by the host activity; when it is empty, the PLACE reply writes a summary
     * label instead.
     */
    private String PlaceName = "";
    /**
     * Request codes passed with each HTTP call and matched against msg.what in ObjectMessage.
     */
    private final int POST = 1001;
    private final int PLACE = 1002;
    /**
     * Each successful POST reply replaces this with a new list, and row clicks read it with a
     * one-position offset.
     */
    private ArrayList<PostMachineRevenueRankingBean> list = new ArrayList<>();
    private ArrayList<NewDevicesManagerTwoBean> list_place = new ArrayList<>();
    /**
     * Index 0 holds the "all" label, so picker index i greater than 0 maps to list_place.get(i -
     * 1).
     */
    private List<String> list_picker = new ArrayList<>();

    //金额||币数
    private int searchKind = 1;
    //查询类型(日||月)
    private int searchType = 1;

    @Override
    protected void init() {
        // Views get their sizes and listeners first; placeID is then copied from the activity so
        // that the first getData call already filters by it.
        initLanguageLayout();
        initView();
        if (activity != null && !TextUtils.isEmpty(activity.getPlaceID())) {
            placeID = activity.getPlaceID();
            PlaceName = activity.getPlaceName();
        }
        getPlace();
        getData("false");
    }

    //适配语言
    private void initLanguageLayout() {
        Locale locale = Util.getLanguage(activity.getBaseContext());
        // Only the language code is compared, so every Chinese region keeps the default text sizes
        // and all other languages drop to 10sp.
        if (!locale.getLanguage().equals(Locale.SIMPLIFIED_CHINESE.getLanguage())) {
            btn_totalMoney.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
            btn_totalCoin.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
            rb_1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
            rb_2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        }
    }

    //初始化控件与监听
    private void initView() {
        placeName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (optionsPickerView != null)
                    optionsPickerView.show();
            }
        });

        btn_totalMoney.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 1 selects amounts; the two buttons swap highlight styles and the data is fetched
                // again with refresh_type "false".
                searchKind = 1;
                btn_totalMoney.setTextColor(getResources().getColor(R.color.color_f05c28));
                btn_totalMoney.setBackground(getResources().getDrawable(R.drawable.red_stroke_radius));
                btn_totalCoin.setTextColor(getResources().getColor(R.color.color_585858));
                btn_totalCoin.setBackground(getResources().getDrawable(R.drawable.grey_stroke_readius_5));
                getData("false");
            }
        });

        btn_totalCoin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 2 selects coins, the mirror of the money button.
                searchKind = 2;
                btn_totalMoney.setTextColor(getResources().getColor(R.color.color_585858));
                btn_totalMoney.setBackground(getResources().getDrawable(R.drawable.grey_stroke_readius_5));
                btn_totalCoin.setTextColor(getResources().getColor(R.color.color_f05c28));
                btn_totalCoin.setBackground(getResources().getDrawable(R.drawable.red_stroke_radius));
                getData("false");
            }
        });

        //获取手机宽度
        WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        // Screen width in pixels from the default display, passed to the adapter.
        int width = wm.getDefaultDisplay().getWidth();
        adapter = new NewProfitStatisticsTime2Adapter(mContext,width);
        listView.setAdapter(adapter);
        listView.setOnRefreshListener(this);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is skipped and positions shift by one, so position 1 reads
                // list.get(0); anything past list.size() is ignored.
                if (position > 0 && position <= list.size()) {
                    Bundle bundle = new Bundle();
                    if (searchType == 1) {
                        // Day mode uses the first ten characters of the row's date as both the
                        // start and the end of the range.
                        bundle.putString("StartDate", list.get(position - 1).getDate().substring(0, 10));
                        bundle.putString("EndDate", list.get(position - 1).getDate().substring(0, 10));
                    } else if (searchType == 2) {
                        // Month mode expects the date in the form yyyyMM: the start becomes
                        // yyyy-MM-01 and the end is the last day from getEndDayOfMonth.
                        bundle.putString("StartDate", list.get(position - 1).getDate().substring(0, 4) + "-" + list.get(position - 1).getDate().substring(4, 6) + "-01");
                        bundle.putString("EndDate", getEndDayOfMonth(list.get(position - 1).getDate()));
                    }
                    bundle.putString("PlaceID", placeID);
                    bundle.putString("Title", getSelectItemTitle(list.get(position-1).getDate()));
                    //点击条目跳转页面
                    Util.goActivity(mContext, NewAmountStatisticsActivity.class, bundle, false);
                }
            }
        });

        rg_group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    // Colors are set by child position 0 and 1, so the radio buttons must keep
                    // that order in the layout.
                    case R.id.rb_1:
                        ((RadioButton) group.getChildAt(0)).setTextColor(getResources().getColor(R.color.color_f05c28));
                        ((RadioButton) group.getChildAt(1)).setTextColor(getResources().getColor(R.color.color_585858));
                        // The search type is changed before the fetch because getData reads it to
                        // choose Rows, GroupType and the start date.
                        searchType = 1;
                        getData("false");
                        break;
                    case R.id.rb_2:
                        ((RadioButton) group.getChildAt(0)).setTextColor(getResources().getColor(R.color.color_585858));
                        ((RadioButton) group.getChildAt(1)).setTextColor(getResources().getColor(R.color.color_f05c28));
                        searchType = 2;
                        getData("false");
                        break;
                }
            }
        });
    }

    //获取ItemTitle
    private String getSelectItemTitle(String date) {
        // Dates of ten or more characters are day rows and keep their first ten characters;
        // shorter ones are read as a year followed by a month.
        if (!Util.isEmptyOrNull(date)) {
            if (date.length() >= 10) {
                return date.substring(0, 10);
            } else {
                // The substring equals "0" only for a six-character yyyy0M value, which becomes
                // year label + M + month label with the zero dropped; yyyy1M keeps both digits,
                // and a five-character value gives an empty substring and takes the else branch.
                if("0".equals(date.substring(4,date.length()-1))){
                    return date.substring(0, 4) + getString(R.string.profit_year) + date.substring(5, date.length()) + getString(R.string.profit_month);
                }else{
                    return date.substring(0, 4) + getString(R.string.profit_year) + date.substring(4, date.length()) + getString(R.string.profit_month);
                }
            }
        }
        return "";
    }

    //获取月份最后一天
    private String getEndDayOfMonth(String date) {
        // Called only in month mode, where the date is yyyyMM; a longer day-form string would make
        // parseInt throw on substring(4).
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        // A leading zero in the month is stripped, so "03" and "3" both give 3; the year is taken
        // from the first four characters.
        int month = date.substring(4, 5).equals("0") ?
                Integer.parseInt(date.substring(5)) :
                Integer.parseInt(date.substring(4));
        return simpleDateFormat.format(Util.getSupportEndDayofMonth(Integer.parseInt(date.substring(0, 4)), month));
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept for init, which reads the preselected place ID and name from it.
        activity = (NewProfitStatisticsActivity) context;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void ObjectMessage(Message msg) {
        switch (msg.what) {
            case POST:
                // The same authority code is checked here as in getData; without it, the no-data
                // text replaces the list.
                if (GetAppAuthority("0203", true)) {
                    try {
                        JSONObject jsonObject = new JSONObject(msg.obj.toString());
                        // MsgID 1 marks success; any other value, or malformed JSON, ends the
                        // refresh with a result size of 0.
                        if (jsonObject.getInt("MsgID") == 1) {
                            list.clear();
                            Gson gson = new Gson();
                            // Rows come from Data.rows and replace the list reference, which the
                            // adapter then receives.
                            list = gson.fromJson(jsonObject.getJSONObject("Data").getJSONArray("rows").toString(), new TypeToken<ArrayList<PostMachineRevenueRankingBean>>() {
                            }.getType());
                            if (list.size() > 0) {
                                //处理服务器返回多余数据
                                if ("合计".equals(list.get(list.size()-1).getTotal())) {
                                    list.remove(list.size()-1);
                                }
                                // The default scale of 100 stays when the list is empty after that
                                // removal, or when a single row is not positive.
                                double maxValue = 100.00;
                                if (list.size() > 1) {
                                    // For money the scale is the largest amount; for coins it is
                                    // the largest tb_s + cloudCoins, so rows of 3+2 and 4+0 coins
                                    // give 5.
                                    if (searchKind == 1) {
                                        maxValue = list.get(0).getAmount();
                                        for (int i = 0; i < list.size(); i++) {
                                            double num = list.get(i).getAmount();
                                            if (maxValue < num)
                                                maxValue = num;
                                        }
                                    } else if (searchKind == 2) {
                                        maxValue = list.get(0).getTb_s() + list.get(0).getCloudCoins();
                                        for (int i = 0; i < list.size(); i++) {
                                            double num = list.get(i).getTb_s() + list.get(i).getCloudCoins();
                                            if (maxValue < num)
                                                maxValue = num;
                                        }
                                    }
                                } else if (list.size() == 1) {
                                    double num = 00.00;
                                    if (searchKind == 1)
                                        num = list.get(0).getAmount();
                                    else if (searchKind == 2)
                                        num = list.get(0).getTb_s() + list.get(0).getCloudCoins();
                                    // A lone row sets the scale only when its value is positive,
                                    // so zero or negative totals never become the maximum.
                                    if (num > 0) {
                                        maxValue = num;
                                    }
                                }
                                adapter.setSearchKind(searchKind);
                                adapter.setMaxValue(maxValue);
                                adapter.setList(list);
                                listView.onRefreshComplete();
                                // A nonzero result size is given after a successful load, and 0
                                // whenever there is nothing to show.
                                listView.setResultSize(5);
                            } else {
                                listView.onRefreshComplete();
                                listView.setResultSize(0);
                            }
                        } else {
                            listView.onRefreshComplete();
                            listView.setResultSize(0);
                        }
                    } catch (JSONException e) {
                        listView.onRefreshComplete();
                        listView.setResultSize(0);
                        e.printStackTrace();
                    }
                } else {
                    no_Data.setVisibility(View.VISIBLE);
                    listView.setVisibility(View.GONE);
                }
                break;
            case PLACE:
                try {
                    Gson gson = new Gson();
                    JSONObject jsonObject = new JSONObject(msg.obj.toString());
                    if (jsonObject.getInt("MsgID") == 1) {
                        // Places come from Data.machineList.rows, which is read as a string and
                        // parsed by Gson.
                        list_place = gson.fromJson(jsonObject.getJSONObject("Data").getJSONObject("machineList").getString("rows"), new TypeToken<ArrayList<NewDevicesManagerTwoBean>>() {
                        }.getType());
                        // Without a preselected name, Chinese shows the all-places label with the
                        // place count, and other languages show only the "all" label.
                        if (TextUtils.isEmpty(PlaceName)) {
                            Locale locale = Util.getLanguage(mContext);
                            if(locale.getLanguage().equals(Locale.SIMPLIFIED_CHINESE.getLanguage())){
                                placeName.setText(getString(R.string.profit_time_all_place) + String.valueOf(list_place.size()) + getString(R.string.profit_time_ge));
                            }else{
                                placeName.setText(getString(R.string.profit_time_all));
                            }
                        } else {
                            placeName.setText(PlaceName);
                        }
                        // The picker is rebuilt after every successful place reply, so it always
                        // matches the latest list_place.
                        creatOptionsPickerView();
                    } else {
                        // On failure the "E/C" preference chooses between MsgTextUtil and a toast
                        // of the server's MsgText.
                        if (SharedPreferencesUtil.getBoolean(mContext, "E/C", false)) {
                            MsgTextUtil.getInstance(myApplication).showText(msg);
                        } else {
                            SToast(jsonObject.getString("MsgText"));
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    private void creatOptionsPickerView() {
        // Cleared first so that repeated place replies do not append duplicate entries.
        list_picker.clear();
        list_picker.add(getString(R.string.profit_time_all));
        for (NewDevicesManagerTwoBean bean : list_place) {
            list_picker.add(bean.getPlaceName());
        }
        optionsPickerView = new OptionsPickerView.Builder(mContext, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // Entry 0 restores the count label and resets placeID; any other entry shows its
                // name plus a space and takes the ID at options1 - 1, because of the extra leading
                // entry.
                if (options1 == 0) {
                    placeName.setText(getString(R.string.profit_time_all_place) + String.valueOf(list_place.size()) + getString(R.string.profit_time_ge));
                    placeID = "00000000-0000-0000-0000-000000000000";
                } else {
                    placeName.setText(list_picker.get(options1) + " ");
                    placeID = list_place.get(options1 - 1).getPlaceID();
                }
                // Every selection fetches the data again, including a selection of the place
                // already shown.
                getData("false");
            }
        }).setSubmitText(getString(R.string.ok3))
                .setCancelText(getString(R.string.cancel))
                .setTitleText(getString(R.string.profit_select_site))
                .setDividerColor(Color.DKGRAY)
                .setContentTextSize(20)
                .build();
        optionsPickerView.setPicker(list_picker);
    }

    //页面刷新
    @Override
    public void onRefresh() {
        // Pull-to-refresh sends refresh_type "true", while every other caller sends "false"; the
        // value travels in the request map.
        getData("true");
    }

    private void getData(String refresh_type) {
        //权限判断
        if (!GetAppAuthority("0203", true)) {
            // Without authority nothing is sent, and the list still ends its refresh state so its
            // spinner does not hang.
            SToast("暂无权限");
            listView.onRefreshComplete();
            listView.setResultSize(0);
            return;
        }

        HashMap<String, String> map = new HashMap<String, String>();
        String date = Util.getCurrentTime("yyyy-MM-dd");
        map.put("AppNumber", ActionURL.getAppNumber(mContext));
        map.put("AppPassword", ActionURL.getAppPassword(mContext));
        map.put("UserNumber", UserInfo.getInstance().getLoCalUserNumber(mContext));
        map.put("UserPassword", UserInfo.getInstance().getLoCalUserPassword(mContext));
        map.put("Page", "1");

        //日查询
        String startDate = "";
        // Day mode asks for 60 rows with GroupType 2, starting from Util.getDateStr(date, 60);
        // month mode asks for 18 rows with GroupType 4.
        if (searchType == 1) {
            map.put("Rows", "60");
            map.put("GroupType", "2");
            date = Util.getCurrentTime("yyyy-MM-dd");
            startDate = Util.getDateStr(date, 60);
        }
        //月查询
        else if (searchType == 2) {
            map.put("Rows", "18");
            map.put("GroupType", "4");
            date = Util.getCurrentTime("yyyy-MM-dd");
            startDate = Util.getLastYearNextMonthFirstDay();
        }
        // Both modes end the range at today's date in yyyy-MM-dd form.
        map.put("EndDate", date);
        map.put("StartDate", startDate);
        map.put("PlaceID", placeID);
        // The signature is built from the entries present at this point, so url, version_type,
        // TimeStamp and refresh_type are added after it.
        String str = MD5.MD5Encode(map);
        map.put("url", ActionURL.getAppUrl(mContext) + "PostMachineRevenueRanking" + "?d=android4" + str);
        map.put("version_type", "simple");
        map.put("TimeStamp", CalendarUtil.getTime());
        map.put("refresh_type", refresh_type);
        // The target URL travels inside the map to cache_general.do, and the reply arrives in
        // ObjectMessage as POST.
        NewHttpPost(ActionURL.host(ActionURL.URL + "cache_general.do"), map, POST);
    }

    //获取场地信息
    private void getPlace() {
        // Requests up to 300 places on page 1; unlike getData, it sends no app credentials, and
        // the reply arrives as PLACE.
        HashMap<String, String> map3 = new HashMap<String, String>();
        map3.put("UserNumber", UserInfo.getInstance().getLoCalUserNumber(mContext));
        map3.put("UserPassword", UserInfo.getInstance().getLoCalUserPassword(mContext));
        map3.put("Lever", "1");
        map3.put("Page", "1");
        map3.put("Rows", "300");
        HttpPost("GetMachineSuper", map3, PLACE);
    }

    //获取场地名称
    public String getPlaceName() {
        // Returns the prefix plus the label's current text, which may be the all-places summary
        // rather than a single place name.
        return "场地名称:" + placeName.getText().toString();
    }
}
