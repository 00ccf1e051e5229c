/*
 * Shows one day's customer analysis for a selected place inside a statistics screen: new versus
 * old customers, gender mix, payment amounts and counts, repurchase rates, order-frequency bands
 * and recharge-amount tiers. On setup it reads the date and any preselected place from the host
 * activity, then posts two requests, one for the place list and one for the analysis figures. Both
 * replies come back through ObjectMessage and are told apart by the PLACE and CUSTOMERANALYSIS
 * codes. The place reply fills list_place and builds a picker whose selection rewrites placeID and
 * posts the analysis request again. The analysis reply is parsed into a bean and passed to initUi,
 * which runs one bind method per chart, each rebuilding its own views from the same data.
 */
package pickerview.bigkoo.com.otoappsv.newPro.fragment;

import android.content.Context;
import android.os.Message;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.OptionsPickerView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.text.DecimalFormat;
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
import pickerview.bigkoo.com.otoappsv.newPro.JsonBean.CustomerAnalysisBean;
import pickerview.bigkoo.com.otoappsv.newPro.JsonBean.NewDevicesManagerTwoBean;
import pickerview.bigkoo.com.otoappsv.newPro.activity.ProfitStatistics.NewProfitStatisticsActivity;
import pickerview.bigkoo.com.otoappsv.utils.AlertDialogUtils;
import pickerview.bigkoo.com.otoappsv.utils.MsgTextUtil;
import pickerview.bigkoo.com.otoappsv.utils.SharedPreferencesUtil;
import pickerview.bigkoo.com.otoappsv.utils.Util;
import pickerview.bigkoo.com.otoappsv.widgets.RoundProgressBar;

@ContentView(R.layout.fragment_new_customer_analysis)
public class NewCustomerAnalysisFragment extends BaseFragment implements View.OnClickListener {
    @ViewInject(R.id.tv_ticketSalesMan)
    private TextView tv_ticketSalesMan;
    @ViewInject(R.id.tv_ticketSalesWoman)
    private TextView tv_ticketSalesWoman;
    @ViewInject(R.id.tv_expensemember)
    private TextView tv_expensemember;
    @ViewInject(R.id.tv_Memberlement)
    private TextView tv_Memberlement;
    @ViewInject(R.id.tv_price)
    private TextView tv_price;
    @ViewInject(R.id.tv_buyAgain)
    private TextView tv_buyAgain;
    @ViewInject(R.id.tv_buyAgain_man)
    private TextView tv_buyAgain_man;
    @ViewInject(R.id.tv_buyAgain_woman)
    private TextView tv_buyAgain_woman;
    @ViewInject(R.id.ll_data)
    LinearLayout ll_data;
    @ViewInject(R.id.rl_noData)
    RelativeLayout rl_noData;
    @ViewInject(R.id.pb_buyAgain_man)
    private RoundProgressBar pb_buyAgain_man;
    @ViewInject(R.id.pb_buyAgain_woman)
    private RoundProgressBar pb_buyAgain_woman;
    @ViewInject(R.id.pb_expensemember)
    private RoundProgressBar pb_expensemember;
    @ViewInject(R.id.chart_expensemember)
    private LinearLayout chart_expensemember;
    @ViewInject(R.id.chart_price)
    private LinearLayout chart_price;
    @ViewInject(R.id.chart_MemberCount)
    private LinearLayout chart_MemberCount;
    @ViewInject(R.id.chart_buyAgain)
    private LinearLayout chart_buyAgain;
    @ViewInject(R.id.chart_PayCount)
    private LinearLayout chart_PayCount;
    @ViewInject(R.id.chart_PayAmount)
    private LinearLayout chart_PayAmount;
    @ViewInject(R.id.chart_FreLevel)
    private LinearLayout chart_FreLevel;
    @ViewInject(R.id.chart_AmtLevelAmount)
    private LinearLayout chart_AmtLevelAmount;
    /**
     * Message codes passed to the HTTP helpers; ObjectMessage switches on msg.what to tell the
     * place-list reply from the analysis reply.
     */
    private final int PLACE = 502;
    private final int CUSTOMERANALYSIS = 503;
    @ViewInject(R.id.tv_placeName)
    private TextView tv_placeName;
    @ViewInject(R.id.ll_selectPlace)
    private LinearLayout ll_selectPlace;
    private NewProfitStatisticsActivity activity;
    /**
     * Request date as yyyy-MM-dd, set once in init from the current time and sent with every
     * analysis request.
     */
    private String Date;
    /**
     * Place sent in the analysis request; the picker's first entry sets it back to this same
     * starting value, and any other entry sets it to that place's ID.
     */
    private String placeID = "00000000-0000-0000-0000-000000000000";
    /**
     * Label for a preselected place; while it stays empty, the place header shows the all-places
     * label with the place count instead.
     */
    private String placeName = "";
    /**
     * Places from the last successful place reply; picker index n maps to entry n - 1 here because
     * picker index 0 is the all-places entry.
     */
    private List<NewDevicesManagerTwoBean> list_place = new ArrayList<>();
    /**
     * Built only after a non-empty place reply has been handled, so it stays null until then.
     */
    private OptionsPickerView optionsPickerView;
    /**
     * Up to two decimals with trailing zeros dropped: 33.333 formats as "33.33" and 50.0 as "50".
     */
    DecimalFormat format = new DecimalFormat("##.##");
    /**
     * True when the device language is not Chinese; the bind methods then shrink name labels and
     * give them fixed widths.
     */
    private boolean changeLanugageLayout = false;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be NewProfitStatisticsActivity; any other context throws
        // ClassCastException here.
        activity = (NewProfitStatisticsActivity) context;
    }

    @Override
    protected void init() {
        // Date must be set before getCustomerAnalysisData below, which sends it in the request.
        Date = Util.getCurrentTime("yyyy-MM-dd");
        // Adopts the activity's selected place only when it has a non-empty ID; otherwise the
        // field defaults stay in place.
        if (activity != null && !TextUtils.isEmpty(activity.getPlaceID())) {
            placeID = activity.getPlaceID();
            placeName = activity.getPlaceName();
        }
        getPlace();
        getCustomerAnalysisData();

        initView();
        initLanguageLayout();
    }

    /**
     * 绑定事件
     */
    private void initView() {
        tv_Memberlement.setOnClickListener(this);
        tv_price.setOnClickListener(this);
        tv_buyAgain.setOnClickListener(this);
        // The picker is null until the place reply has been handled, so taps before that do
        // nothing.
        ll_selectPlace.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (optionsPickerView != null) {
                    optionsPickerView.show();
                }
            }
        });
    }

    private void initLanguageLayout() {
        // Compares only the language code, so every Chinese locale keeps the default layout and
        // every other language switches to the compact one.
        changeLanugageLayout = !Util.getLanguage(getContext()).getLanguage().equals(Locale.SIMPLIFIED_CHINESE.getLanguage());
        if (changeLanugageLayout) {
            tv_expensemember.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        }
    }

    @Override
    protected void ObjectMessage(Message msg) {
        // Both replies follow the same steps: parse as JSON, treat MsgID 1 as success, otherwise
        // report the server's error.
        JSONObject json;
        Gson gson = new Gson();
        switch (msg.what) {
            case PLACE:
                try {
                    json = new JSONObject(msg.obj.toString());
                    if (json.getInt("MsgID") == 1) {
                        JSONObject data = json.getJSONObject("Data");
                        JSONObject machineList = data.getJSONObject("machineList");
                        // The place rows arrive as a JSON string under Data.machineList.rows and
                        // are decoded by Gson into a typed list.
                        String rows = machineList.getString("rows");
                        List<NewDevicesManagerTwoBean> list = gson.fromJson(rows, new TypeToken<ArrayList<NewDevicesManagerTwoBean>>() {
                        }.getType());
                        // Replaces the whole place list; the header and picker are rebuilt only
                        // when the decoded list is non-null and non-empty.
                        list_place = list;
                        if (list_place != null && list_place.size() > 0) {
                            if (TextUtils.isEmpty(placeName)) {
                                // Without a preselected name the header reads the all-places
                                // label, the count and a suffix; 12 places puts "12" between the
                                // two strings.
                                tv_placeName.setText(getString(R.string.profit_time_all_place) + String.valueOf(list_place.size()) + getString(R.string.profit_time_ge));
                            } else {
                                tv_placeName.setText(placeName);
                            }
                            creatOptionsPickerView();
                        }
                    } else {
                        // A stored boolean under the key "E/C" chooses between MsgTextUtil's
                        // handling of the whole message and a toast of the server's MsgText.
                        if (SharedPreferencesUtil.getBoolean(mContext, "E/C", false)) {
                            MsgTextUtil.getInstance(myApplication).showText(msg);
                        } else {
                            String MsgText = json.getString("MsgText");
                            SToast(MsgText);
                        }
                    }
                } catch (JSONException e) {
                    // A malformed reply only prints the stack trace; nothing on screen changes.
                    e.printStackTrace();
                }
                break;
            case CUSTOMERANALYSIS:
                //getDayAnalysisForCustomer
                try {
                    // The body is parsed twice: once as a JSONObject to read MsgID, then by Gson
                    // into CustomerAnalysisBean for the figures.
                    json = new JSONObject(msg.obj.toString());
                    if (json.getInt("MsgID") == 1) {
                        CustomerAnalysisBean customerAnalysisBean = gson.fromJson(msg.obj.toString(), CustomerAnalysisBean.class);
                        CustomerAnalysisBean.DataBean data = customerAnalysisBean.getData();
                        // A successful reply with no Data shows the no-data panel and hides the
                        // charts instead of binding.
                        if (data != null) {
                            rl_noData.setVisibility(View.GONE);
                            ll_data.setVisibility(View.VISIBLE);
                            initUi(data);
                        } else {
                            rl_noData.setVisibility(View.VISIBLE);
                            ll_data.setVisibility(View.GONE);
                        }
                    } else {
                        if (SharedPreferencesUtil.getBoolean(mContext, "E/C", false)) {
                            MsgTextUtil.getInstance(myApplication).showText(msg);
                        } else {
                            String MsgText = json.getString("MsgText");
                            SToast(MsgText);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    private void creatOptionsPickerView() {
        // Index 0 is the all-places entry, so place names start at index 1 and sit one position
        // after their list_place index.
        final List<String> list_picker = new ArrayList<>();
        list_picker.add(getString(R.string.profit_time_all));
        for (NewDevicesManagerTwoBean devicesManagerTwoBean : list_place) {
            list_picker.add(devicesManagerTwoBean.getPlaceName());
        }
        optionsPickerView = new OptionsPickerView.Builder(mContext, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // Selecting options1 = 2 reads list_place.get(1); options1 = 0 restores the
                // starting place ID and the count label.
                if (options1 == 0) {
                    tv_placeName.setText(getString(R.string.profit_time_all_place) + String.valueOf(list_place.size()) + getString(R.string.profit_time_ge));
                    placeID = "00000000-0000-0000-0000-000000000000";

                } else {
                    tv_placeName.setText(list_picker.get(options1));
                    placeID = list_place.get(options1 - 1).getPlaceID();
                }
                // Every confirmed selection, including the same place again, posts a fresh
                // analysis request.
                getCustomerAnalysisData();
            }
        })
                .setSubmitText(getString(R.string.ok3))
                .setCancelText(getString(R.string.cancel))
                .setTitleText(getString(R.string.profit_select_site))
                .setDividerColor(0xFF444444)
                .setContentTextSize(20)
                .build();
        // Only one column is given, and the listener reads only options1.
        optionsPickerView.setPicker(list_picker);
    }

    /**
     * Each binder either clears its container before adding rows or overwrites fixed views, so
     * binding a later reply replaces the earlier charts rather than adding to them.
     */
    private void initUi(CustomerAnalysisBean.DataBean data) {
        bindExpenseMemberView(data);
        bindMemberCountView(data);
        bindPayAmountView(data);
        bindPayCountView(data);
        bindBuyAgainView(data);
        bindPriceView(data);
        bindFreLevelView(data);
        bindAmtLevelAmountView(data);
    }

    private void bindExpenseMemberView(CustomerAnalysisBean.DataBean data) {
        // Cleared first so a new reply does not append a second pair of rows.
        chart_expensemember.removeAllViews();
        //新老客户，数量,整体
        List<String> type = new ArrayList<>();
        type.add(getString(R.string.profit_new_customer));
        type.add(getString(R.string.profit_old_customer));
        List<Integer> data_num = new ArrayList<>();
        data_num.add(data.getNewMemberCount());
        data_num.add(data.getOldMemberCount());

        //计算总和
        int sum = data.getNewMemberCount() + data.getOldMemberCount();
        // The ring's max is the total and its progress is the new-customer count, so 1 new and 3
        // old customers fill a quarter of the ring.
        pb_expensemember.setMax(sum);
        pb_expensemember.setProgress(data.getNewMemberCount());
        pb_expensemember.setRoundColor(getResources().getColor(R.color.color_41A2FD));
        pb_expensemember.setRoundProgressColor(getResources().getColor(R.color.color_ff5859));

        tv_expensemember.setText(sum + getString(R.string.curreny_people));

        for (int i = 0; i < type.size(); i++) {
            // Rows are inflated with chart_MemberCount as the parent only for layout params
            // (attachToRoot is false) and are then added to chart_expensemember.
            View v = LayoutInflater.from(mContext).inflate(R.layout.item_chart_4, chart_MemberCount, false);
            TextView tv_name = (TextView) v.findViewById(R.id.tv_name);
            TextView tv_count = (TextView) v.findViewById(R.id.tv_count);
            TextView tv_percent = (TextView) v.findViewById(R.id.tv_percent);
            ProgressBar bar = (ProgressBar) v.findViewById(R.id.bar);
            tv_name.setText(type.get(i));
            tv_count.setText(data_num.get(i) + getString(R.string.curreny_people));
            // The cast to double avoids integer division: 1 new customer of 4 gives 25, printed
            // "25%"; 1 of 3 gives 33.333, printed "33.33%".
            tv_percent.setText(format.format(data_num.get(i) / (double) sum * 100) + "%");//比例
            bar.setMax(sum);
            bar.setProgress(data_num.get(i));
            // Row 0 is new customers and takes color_ff5859, the same colour as the ring's
            // progress; row 1 takes color_41A2FD, the ring's base colour.
            if (i == 0) {
                tv_percent.setTextColor(getResources().getColor(R.color.color_ff5859));
                bar.setProgressDrawable(getResources().getDrawable(R.drawable.progressbar_bg_red));
            } else {
                tv_percent.setTextColor(getResources().getColor(R.color.color_41A2FD));
                bar.setProgressDrawable(getResources().getDrawable(R.drawable.progressbar_bg));
            }
            chart_expensemember.addView(v);
        }
    }

    /**
     * 客户构成 男女
     */
    private void bindMemberCountView(CustomerAnalysisBean.DataBean data) {
        int omMemberCount = data.getOMMemberCount();//老男
        int owMemberCount = data.getOWMemberCount();//老女
        int nmMemberCount = data.getNMMemberCount();//新男
        int nwMemberCount = data.getNWMemberCount();//新女

        // The sums are doubles so the percentage divisions below are done in floating point.
        double sumStatistics_old = omMemberCount + owMemberCount;//老客户
        double sumStatistics_new = nwMemberCount + nmMemberCount;//新客户

        chart_MemberCount.removeAllViews();
        View v = LayoutInflater.from(mContext).inflate(R.layout.item_chart_5, chart_MemberCount, false);
        TextView tv_newManPercent = (TextView) v.findViewById(R.id.tv_newManPercent);
        TextView tv_newWomanPercent = (TextView) v.findViewById(R.id.tv_newWomanPercent);
        TextView tv_oldManPercent = (TextView) v.findViewById(R.id.tv_oldManPercent);
        TextView tv_oldWomanPercent = (TextView) v.findViewById(R.id.tv_oldWomanPercent);
        ProgressBar bar_new = (ProgressBar) v.findViewById(R.id.bar_new);
        ProgressBar bar_old = (ProgressBar) v.findViewById(R.id.bar_old);
        // When a group has no customers, both genders show "0%" instead of dividing by zero.
        if (sumStatistics_new != 0) {
            // With 3 new men and 1 new woman, this prints 75% for men and 25% for women.
            tv_newManPercent.setText(getString(R.string.profit_male) + format.format((nmMemberCount) / sumStatistics_new * 100) + "%");//比例
            tv_newWomanPercent.setText(getString(R.string.profit_female) + format.format((nwMemberCount) / sumStatistics_new * 100) + "%");//比例
        } else {
            tv_newManPercent.setText(getString(R.string.profit_male) + "0%");//比例
            tv_newWomanPercent.setText(getString(R.string.profit_female) + "0%");//比例
        }
        if (sumStatistics_old != 0) {
            tv_oldManPercent.setText(getString(R.string.profit_male) + format.format((omMemberCount) / sumStatistics_old * 100) + "%");//比例
            tv_oldWomanPercent.setText(getString(R.string.profit_female) + format.format((owMemberCount) / sumStatistics_old * 100) + "%");//比例
        } else {
            tv_oldManPercent.setText(getString(R.string.profit_male) + "0%");//比例
            tv_oldWomanPercent.setText(getString(R.string.profit_female) + "0%");//比例
        }

        // Max and secondary progress both equal the group total, so the secondary layer fills the
        // whole bar and the primary covers only the men. With 3 men and 1 woman: max 400, progress
        // 300, secondary 400.
        bar_new.setMax((int) (sumStatistics_new * 100));
        bar_new.setProgress(nmMemberCount * 100);
        bar_new.setSecondaryProgress((int) (sumStatistics_new * 100));

        bar_old.setMax((int) (sumStatistics_old * 100));
        bar_old.setProgress(omMemberCount * 100);
        bar_old.setSecondaryProgress((int) (sumStatistics_old * 100));
        chart_MemberCount.addView(v);
    }

    /**
     * 购买单均
     */
    private void bindPriceView(CustomerAnalysisBean.DataBean data) {
        // Each average is formatted with at most two decimals, and then the unit string is
        // appended.
        String price_man = format.format(data.getManAvgCost()) + getString(R.string.profit_yuan);
        String price_woman = format.format(data.getWomanAvgCost()) + getString(R.string.profit_yuan);
        SpannableString spManPrice = new SpannableString(price_man);
        SpannableString spWomanPrice = new SpannableString(price_woman);
        // In the compact layout the 20dip span covers the whole text. Otherwise it stops one
        // character short, so the last character of the unit keeps the view's own text size.
        if (changeLanugageLayout) {
            spManPrice.setSpan(new AbsoluteSizeSpan(20, true), 0, price_man.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            spWomanPrice.setSpan(new AbsoluteSizeSpan(20, true), 0, price_woman.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        } else {
            spManPrice.setSpan(new AbsoluteSizeSpan(20, true), 0, price_man.length() - 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            spWomanPrice.setSpan(new AbsoluteSizeSpan(20, true), 0, price_woman.length() - 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        }
        tv_ticketSalesMan.setText(spManPrice);
        tv_ticketSalesWoman.setText(spWomanPrice);
    }

    /**
     * 支付金额本占比
     * chart_PayAmount
     */
    private void bindPayAmountView(CustomerAnalysisBean.DataBean data) {
        chart_PayAmount.removeAllViews();
        // The total payment amount is the denominator for both rows.
        double sum1 = data.getPayAmount();
        List<String> type = new ArrayList<>();
        type.add(getString(R.string.profit_new_customer));
        type.add(getString(R.string.profit_old_customer));
        List<Double> data_num = new ArrayList<>();
        double o = data.getOMemberPayAmount();//老
        data_num.add(data.getNMemberPayAmount());
        data_num.add(o);

        for (int i = 0; i < type.size(); i++) {
            View v = LayoutInflater.from(mContext).inflate(R.layout.item_chart_2, chart_buyAgain, false);
            TextView tv_percent = (TextView) v.findViewById(R.id.tv_percent_left);
            TextView name = (TextView) v.findViewById(R.id.name);
            name.setText(type.get(i));
            // Compact layout: smaller name text, a 5dp left margin and a fixed width converted
            // from 65 through Util.sp2px.
            if (changeLanugageLayout) {
                name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) name.getLayoutParams();
                layoutParams.setMargins(Util.dip2px(getContext(), 5), 0, 0, 0);
                layoutParams.width = Util.sp2px(getContext(), 65);
                name.setLayoutParams(layoutParams);
            }
            ProgressBar bar = (ProgressBar) v.findViewById(R.id.bar);
            if (i == 0) {
                bar.setProgressDrawable(getResources().getDrawable(R.drawable.progressbar_bg_red));
            } else {
                bar.setProgressDrawable(getResources().getDrawable(R.drawable.progressbar_bg));
            }
            // Amounts are scaled by 100 before the int cast so cents still move the bar: a total
            // of 123.45 gives max 12345, and a share of 23.45 gives progress 2345.
            bar.setMax((int) (sum1 * 100));
            bar.setProgress((int) (data_num.get(i) * 100));//数量
            // The percentage uses the unscaled values: 23.45 of 123.45 is 18.995, printed "19%".
            tv_percent.setText(format.format(data_num.get(i) / sum1 * 100) + "%");//比例
            chart_PayAmount.addView(v);
        }
    }

    /**
     * 支付数目额本占比
     * chart_PayCount
     */
    private void bindPayCountView(CustomerAnalysisBean.DataBean data) {
        chart_PayCount.removeAllViews();
        // Same two-row chart as the amount view, but built from payment counts, which are whole
        // numbers and need no scaling.
        double sum1 = data.getPayCount();
        List<String> type = new ArrayList<>();
        type.add(getString(R.string.profit_new_customer));
        type.add(getString(R.string.profit_old_customer));
        List<Double> data_num = new ArrayList<>();
        double o = data.getOMemberPayCount();//老
        data_num.add((double) data.getNMemberPayCount());
        data_num.add(o);
        for (int i = 0; i < type.size(); i++) {
            View v = LayoutInflater.from(mContext).inflate(R.layout.item_chart_2, chart_buyAgain, false);
            TextView tv_percent = (TextView) v.findViewById(R.id.tv_percent_left);
            TextView name = (TextView) v.findViewById(R.id.name);
            name.setText(type.get(i));
            if (changeLanugageLayout) {
                name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) name.getLayoutParams();
                layoutParams.setMargins(Util.dip2px(getContext(), 5), 0, 0, 0);
                layoutParams.width = Util.sp2px(getContext(), 65);
                name.setLayoutParams(layoutParams);
            }
            ProgressBar bar = (ProgressBar) v.findViewById(R.id.bar);
            if (i == 0) {
                bar.setProgressDrawable(getResources().getDrawable(R.drawable.progressbar_bg_red));
            } else {
                bar.setProgressDrawable(getResources().getDrawable(R.drawable.progressbar_bg));
            }
            // Multiplying by 1 leaves the counts unscaled: 40 payments with 10 from new customers
            // gives max 40, progress 10, printed "25%".
            bar.setMax((int) (sum1 * 1));
            bar.setProgress(data_num.get(i).intValue() * 1);//数量
            tv_percent.setText(format.format(data_num.get(i) / sum1 * 100) + "%");//比例
            chart_PayCount.addView(v);
        }
    }

    /**
     * 购买复购率
     * chart_buyAgain
     * 男人复购率占比
     */
    private void bindBuyAgainView(CustomerAnalysisBean.DataBean data) {
        // Rates are percentages with two decimals, so the rings are scaled to 10000: a rate of
        // 12.34 gives progress 1234 of 10000, the same 12.34% of the circle.
        pb_buyAgain_man.setMax(1*10000);
        pb_buyAgain_woman.setMax(1*10000);

        pb_buyAgain_man.setProgress((int) (data.getManRepurchaseRate()*100));
        pb_buyAgain_woman.setProgress((int) (data.getWomanRepurchaseRate()*100));

        // String.format without a Locale uses the device default, so the decimal separator follows
        // the device locale.
        tv_buyAgain_man.setText(String.format("%.2f", data.getManRepurchaseRate()) + "%");
        tv_buyAgain_woman.setText(String.format("%.2f", data.getWomanRepurchaseRate()) + "%");
    }

    /**
     * 下单频率占比
     * chart_FreLevel
     */
    private void bindFreLevelView(CustomerAnalysisBean.DataBean data) {
        chart_FreLevel.removeAllViews();
        // Reuses ChartBuyAgainBean as a label/value pair: sex carries the band label and
        // repurchaseRate carries the head count.
        List<ChartBuyAgainBean> list = new ArrayList<>();
        List<String> phrase = new ArrayList<>();
        // Bands run from the highest frequency down, so data_Level below is filled in the same
        // reversed order, with the seventh level first.
        phrase.add(getString(R.string.profit_20_above));
        phrase.add(getString(R.string.profit_11_20_times));
        phrase.add(getString(R.string.profit_6_10_times));
        phrase.add(getString(R.string.profit_4_5_times));
        phrase.add(getString(R.string.profit_3_times));
        phrase.add(getString(R.string.profit_2_times));
        phrase.add(getString(R.string.profit_1_times));

        List<Double> data_Level = new ArrayList<>();
        data_Level.add((double) data.getSevFreLevel());
        data_Level.add((double) data.getSixFreLevel());
        data_Level.add((double) data.getFivFreLevel());
        data_Level.add((double) data.getFouFreLevel());
        data_Level.add((double) data.getThrFreLevel());
        data_Level.add((double) data.getTwoFreLevel());
        data_Level.add((double) data.getOneFreLevel());
        // The integer total of all seven bands serves as both the bar max and the percentage
        // denominator.
        int sum = data.getSevFreLevel() + data.getSixFreLevel() + data.getFivFreLevel() + data.getFouFreLevel() + data.getThrFreLevel() + data.getTwoFreLevel() + data.getOneFreLevel();

        // A fixed count of seven, matching the sizes of phrase and data_Level.
        for (int i = 0; i < 7; i++) {
            ChartBuyAgainBean bean = new ChartBuyAgainBean();
            bean.setSex(phrase.get(i));
            bean.setRepurchaseRate(data_Level.get(i));
            list.add(bean);
        }
        for (int i = 0; i < list.size(); i++) {
            View v = LayoutInflater.from(mContext).inflate(R.layout.item_chart_1, chart_buyAgain, false);
            TextView tv_percent = (TextView) v.findViewById(R.id.tv_percent_left);
            TextView tv_number = (TextView) v.findViewById(R.id.tv_number);
            TextView name = (TextView) v.findViewById(R.id.name);
            name.setText(list.get(i).getSex());
            if (changeLanugageLayout) {
                name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) name.getLayoutParams();
                layoutParams.width = Util.sp2px(getContext(), 65);
                name.setLayoutParams(layoutParams);
            }

            ProgressBar bar = (ProgressBar) v.findViewById(R.id.bar);
            bar.setMax(sum);
            bar.setProgress(data_Level.get(i).intValue());
            tv_number.setText(data_Level.get(i).intValue() + getString(R.string.curreny_people));//数量
            // A band with 5 people out of 20 prints "25%" and fills its bar to 5 of 20.
            tv_percent.setText(format.format(list.get(i).getRepurchaseRate() / sum * 100) + "%");//比例
            chart_FreLevel.addView(v);
        }
    }

    /**
     * Row holder shared by the frequency and recharge-tier charts. The field names do not match
     * their use: sex holds the row label, and repurchaseRate holds the row value, which is a head
     * count in one chart and a fraction in the other. The amount fields are set only by the tier
     * chart.
     */
    class ChartBuyAgainBean {
        private int amtLevelCount;
        private double amtLevelAmount;
        private String sex;
        private double repurchaseRate;

        public double getAmtLevelAmount() {
            return amtLevelAmount;
        }

        public void setAmtLevelAmount(double amtLevelAmount) {
            this.amtLevelAmount = amtLevelAmount;
        }

        public int getAmtLevelCount() {
            return amtLevelCount;
        }

        public void setAmtLevelCount(int amtLevelCount) {
            this.amtLevelCount = amtLevelCount;
        }

        public String getSex() {
            return sex;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }

        public double getRepurchaseRate() {
            return repurchaseRate;
        }

        public void setRepurchaseRate(double repurchaseRate) {
            this.repurchaseRate = repurchaseRate;
        }
    }

    /**
     * 充值金额占比
     * chart_AmtLevelAmount
     */
    private void bindAmtLevelAmountView(CustomerAnalysisBean.DataBean data) {
        chart_AmtLevelAmount.removeAllViews();
        // Total number of people across the four tiers; each tier's share below is stored as a
        // fraction, not a percent.
        double sum = data.getOneAmtLevelCount() + data.getTwoAmtLevelCount() + data.getThrAmtLevelCount() + data.getFouAmtLevelCount();
        List<ChartBuyAgainBean> list = new ArrayList<>();
        List<String> phrase = new ArrayList<>();
        // Tiers run from the highest amount down, so each of the three lists below starts with the
        // fourth level.
        phrase.add(getString(R.string.profit_50_above));
        phrase.add(getString(R.string.profit_20_50));
        phrase.add(getString(R.string.profit_5_20));
        phrase.add(getString(R.string.profit_0_5));

        List<Double> data_Level = new ArrayList<>();
        data_Level.add(data.getFouAmtLevelCount() / sum);
        data_Level.add(data.getThrAmtLevelCount() / sum);
        data_Level.add(data.getTwoAmtLevelCount() / sum);
        data_Level.add(data.getOneAmtLevelCount() / sum);
        List<Integer> data_Count = new ArrayList<>();
        data_Count.add(data.getFouAmtLevelCount());
        data_Count.add(data.getThrAmtLevelCount());
        data_Count.add(data.getTwoAmtLevelCount());
        data_Count.add(data.getOneAmtLevelCount());
        List<Double> data_amount = new ArrayList<>();
        data_amount.add(data.getFouAmtLevelAmount());
        data_amount.add(data.getThrAmtLevelAmount());
        data_amount.add(data.getTwoAmtLevelAmount());
        data_amount.add(data.getOneAmtLevelAmount());

        for (int i = 0; i < 4; i++) {
            ChartBuyAgainBean bean = new ChartBuyAgainBean();
            bean.setSex(phrase.get(i));
            bean.setRepurchaseRate(data_Level.get(i));
            bean.setAmtLevelCount(data_Count.get(i));
            bean.setAmtLevelAmount(data_amount.get(i));
            list.add(bean);
        }
        for (int i = 0; i < list.size(); i++) {
            View v = LayoutInflater.from(mContext).inflate(R.layout.item_chart_3, chart_buyAgain, false);
            ProgressBar bar = (ProgressBar) v.findViewById(R.id.bar);
            // The bar max is the tier total cast to int, and the progress is the tier's own count.
            bar.setMax((int) (sum));
            bar.setProgress(data_Count.get(i));
            TextView tv_percent = (TextView) v.findViewById(R.id.tv_percent_left);
            TextView tv_price_count = (TextView) v.findViewById(R.id.tv_price_count);
            TextView name = (TextView) v.findViewById(R.id.name);
            name.setText(list.get(i).getSex());
            if (changeLanugageLayout) {
                name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) name.getLayoutParams();
                layoutParams.width = Util.sp2px(getContext(), 70);
                name.setLayoutParams(layoutParams);
            }
            // Marquee ellipsizing with a repeat limit of -1 lets a long tier label scroll without
            // end instead of being cut off.
            name.setEllipsize(TextUtils.TruncateAt.MARQUEE);
            name.setSingleLine(true);
            name.setMarqueeRepeatLimit(-1);
            // The fraction times 100: 3 of 12 people is 0.25, printed "25%".
            tv_percent.setText(format.format(list.get(i).getRepurchaseRate() * 100) + "%");//比例
            // The amount is a double concatenated directly, so it prints in Java's default form,
            // such as 150.0, not through the two-decimal format.
            tv_price_count.setText(list.get(i).getAmtLevelCount() + getString(R.string.profit_times) + list.get(i).getAmtLevelAmount() + getString(R.string.currency_yuan));
            chart_AmtLevelAmount.addView(v);
        }
    }


    /**
     * 获取场地
     */
    private void getPlace() {
        // Sent with the stored user number and password; Lever, Page and Rows are fixed, so at
        // most the first 300 rows come back.
        HashMap<String, String> map = new HashMap<>();
        map.put("UserNumber", UserInfo.getInstance().getLoCalUserNumber(mContext));
        map.put("UserPassword", UserInfo.getInstance().getLoCalUserPassword(mContext));
        map.put("Lever", "1");
        map.put("Page", "1");
        map.put("Rows", "300");
        // Tagged PLACE so the reply is handled in the PLACE branch of ObjectMessage.
        HttpPost("GetMachineSuper", map, PLACE);
    }

    /**
     * 获取客户群体分析数据
     */
    private void getCustomerAnalysisData() {

        HashMap<String, String> map = new HashMap<>();
        map.put("PlaceID", placeID);
        map.put("Date", Date);
        // The report endpoint is built from the app base URL by replacing each "BTCServer" with
        // "BTCReportServer" and appending the action name.
        String APP_URL = ActionURL.getAppUrl(mContext).replace("BTCServer", "BTCReportServer") + "PostGetDayAnalysisForCustomer";
        // Uses HttpPost3 with a full URL, unlike getPlace, which passes only an action name to
        // HttpPost.
        HttpPost3(APP_URL, map, CUSTOMERANALYSIS);
    }

    @Override
    public void onClick(View v) {
        // Each info label opens a dialog that defines its metric; the texts are fixed Chinese
        // strings, not resources.
        switch (v.getId()) {
            case R.id.tv_Memberlement:
                createDialog("客户构成:\n老客户 = 30天以前已经发生过线上支付，且在30天内有线上支付的微信和支付宝会员。\n" +
                        "新客户 = 30天以前没有发生过线上支付，且在30天内有线上支付的微信和支付宝会员。", "客户构成");
                break;
            case R.id.tv_price:
                createDialog("客单价计算方法:\n客单价 = 30天内线上支付总金额÷人数", "客单价");
                break;
            case R.id.tv_buyAgain:
                createDialog("复购率定义:\n复购率 = 30天内至少有2天产生线上支付的会员占比。", "复购率");
                break;
        }
    }

    /**
     * 弹出框
     */
    private void createDialog(String string1, String string2) {
        // string1 becomes the left-aligned message and string2 the title.
        AlertDialogUtils alert = new AlertDialogUtils(mContext).builder();
        alert.setMsgGravityLeft();
        alert.setTitle(string2)
                .setMsg(string1)
                .setPositiveButton(getString(R.string.ok3), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                }).show();
    }
}
