/*
 * Shows revenue totals for a recent date range and hosts two child pages in a ViewPager. init
 * builds both child fragments, hands them to the inner pager adapter, and requests data for the
 * last three months. The two range buttons recompute sDate/eDate, request again and call a
 * matching method on both children. getData posts to the cache_general.do endpoint tagged with
 * POST. ObjectMessage handles that reply: it stores the rows in beans, posts them on EventBus and
 * fills the five total TextViews from the last row. Every request is gated by GetAppAuthority with
 * code "0203".
 */
package pickerview.bigkoo.com.otoappsv.newPro.fragment;

import android.content.Context;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

import pickerview.bigkoo.com.otoappsv.R;
import pickerview.bigkoo.com.otoappsv.base.BaseFragment;
import pickerview.bigkoo.com.otoappsv.config.UserInfo;
import pickerview.bigkoo.com.otoappsv.constants.ActionURL;
import pickerview.bigkoo.com.otoappsv.newPro.JsonBean.PostMachineRevenueRankingBean;
import pickerview.bigkoo.com.otoappsv.utils.CalendarUtil;
import pickerview.bigkoo.com.otoappsv.utils.Util;

@ContentView(R.layout.frgament_newprofit_statistics_time)
public class NewProfitStatisticsTimeFragment extends BaseFragment {
    @ViewInject(R.id.viewpager)
    private ViewPager viewPager;
    private NewProfitStatisticsPagerAdapter profitStatisticsPagerAdapter;
    @ViewInject(R.id.month)
    private TextView month;
    @ViewInject(R.id.half_year)
    private TextView half_year;
    @ViewInject(R.id.month_img)
    private ImageView month_img;
    @ViewInject(R.id.half_year_img)
    private ImageView half_year_img;
    @ViewInject(R.id.tvTotal)
    private TextView tvTotal;
    @ViewInject(R.id.tvWeiXin)
    private TextView tvWeiXin;
    @ViewInject(R.id.tvAilPay)
    private TextView tvAilPay;
    @ViewInject(R.id.tvMoney)
    private TextView tvMoney;
    @ViewInject(R.id.tvAdv)
    private TextView tvAdv;
    /**
     * Message tag shared by getData's request and the ObjectMessage branch that parses its reply.
     */
    private final int POST = 1;
    private NewProfitMonthFragment profitMonthFragment;

    private NewProfitHalfYearFragment profitHalfYearFragment;

    /**
     * Current query range as yyyy-MM-dd strings, rewritten by init and by each range button before
     * getData runs.
     */
    private String sDate;
    private String eDate;
    /**
     * Suffix from R.string.yuan appended to every breakdown amount, though not to tvTotal.
     */
    private String Syuan;

    /**
     * Rows from the most recent successful reply, replaced whole each time one arrives.
     */
    private ArrayList<PostMachineRevenueRankingBean> beans;


    @Override
    protected void init() {
        // Both children must exist before the adapter is built, because its constructor copies
        // these two fields into its page list; reversing the order would put nulls in the pager.
        profitMonthFragment = new NewProfitMonthFragment();
        profitHalfYearFragment = new NewProfitHalfYearFragment();
        profitStatisticsPagerAdapter = new NewProfitStatisticsPagerAdapter(getChildFragmentManager(), mContext);
        viewPager.setAdapter(profitStatisticsPagerAdapter);
        viewPager.setOnPageChangeListener(onPageChangeListener);
        Syuan = getString(R.string.yuan);

        // The default range runs from three months back (offset -3) to today, the same range the
        // one button selects.
        sDate = Util.getDateStrMonth(Util.getCurrentTime("yyyy-MM-dd"), -3);
        eDate = Util.getCurrentTime("yyyy-MM-dd");

        // Without permission code "0203" no request is sent and the totals keep whatever text they
        // already show.
        if (GetAppAuthority("0203", true)) {
            getData(sDate, eDate);
        }
    }

    @Override
    protected void ObjectMessage(Message message) {
        switch (message.what) {
            case POST:
                String erroJson = (String) message.obj;
                try {
                    JSONObject obj = new JSONObject(erroJson);
                    // Any MsgID other than 1 leaves beans and the totals untouched.
                    if (obj.getInt("MsgID") == 1) {
                        Gson gson = new Gson();
                        ArrayList<PostMachineRevenueRankingBean> lis =
                                gson.fromJson(obj.getJSONObject("Data").getJSONArray("rows").toString(), new TypeToken<ArrayList<PostMachineRevenueRankingBean>>() {
                                }.getType());
                        beans = lis;
                        // Subscribers for ArrayList events receive the same list object that is
                        // kept in beans.
                        EventBus.getDefault().post(lis);
                        // Totals are shown only when at least two rows arrive, and are read from
                        // the last row; with one row or none the previous figures stay on screen.
                        if (lis.size() > 1) {
                            PostMachineRevenueRankingBean revenueRankingBean = lis.get(lis.size() - 1);
                            // Each amount string goes through Double.valueOf and then
                            // getDecimalPoint2; a non-numeric value throws NumberFormatException,
                            // which the JSONException catch below does not handle.
                            tvTotal.setText(Util.getDecimalPoint2(Double.valueOf(revenueRankingBean.getAmount())));
                            tvWeiXin.setText(Util.getDecimalPoint2(Double.valueOf(revenueRankingBean.getWzf_s())) + Syuan);
                            tvAilPay.setText(Util.getDecimalPoint2(Double.valueOf(revenueRankingBean.getZfb_s())) + Syuan);
                            tvMoney.setText(Util.getDecimalPoint2(Double.valueOf(revenueRankingBean.getXj_s())) + Syuan);
                            tvAdv.setText(Util.getDecimalPoint2(Double.valueOf(revenueRankingBean.getAdvertMoney())) + Syuan);

                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * One selects three months back and three selects six months back. Each button refetches,
     * swaps the highlight colour and indicator image, and calls three() or half() on both
     * children.
     */
    @Event(value = {R.id.one, R.id.three})
    private void myOnclick(View view) {
        switch (view.getId()) {
            case R.id.one:
                sDate = Util.getDateStrMonth(Util.getCurrentTime("yyyy-MM-dd"), -3);
                eDate = Util.getCurrentTime("yyyy-MM-dd");
                if (GetAppAuthority("0203", true)) {
                    getData(sDate, eDate);
                }
                half_year.setTextColor(getResources().getColor(R.color.color_585858));
                month.setTextColor(getActivity().getResources().getColor(R.color.color_f05c28));
                month_img.setVisibility(View.VISIBLE);
                half_year_img.setVisibility(View.GONE);
                // Both children get the call, whichever page is currently visible.
                profitMonthFragment.three();
                profitHalfYearFragment.three();
                break;
            case R.id.three:
                sDate = Util.getDateStrMonth(Util.getCurrentTime("yyyy-MM-dd"), -6);
                eDate = Util.getCurrentTime("yyyy-MM-dd");
                if (GetAppAuthority("0203", true)) {
                    getData(sDate, eDate);
                }
                half_year.setTextColor(getActivity().getResources().getColor(R.color.color_f05c28));
                month.setTextColor(getResources().getColor(R.color.color_585858));
                month_img.setVisibility(View.GONE);
                half_year_img.setVisibility(View.VISIBLE);
                profitMonthFragment.half();
                profitHalfYearFragment.half();
                break;
        }
    }

    /**
     * Builds a request for page 1 with a single row and GroupType 2 over the given dates, plus app
     * and user credentials from ActionURL and UserInfo; the reply comes back to ObjectMessage
     * under POST.
     */
    private void getData(String startDate, String endDate) {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("Page", "1");
        hashMap.put("Rows", "1");
        hashMap.put("GroupType", "2");
        hashMap.put("EndDate", endDate);
        hashMap.put("StartDate", startDate);
        // The url entry ends with both dates appended directly after "?d=android6", so each
        // distinct range gives a distinct string; a range from A to B ends in "android6AB".
        hashMap.put("url", ActionURL.getAppUrl(mContext) +
                "PostMachineRevenueRanking" + "?d=android6"
                + startDate + endDate);
        hashMap.put("AppNumber", ActionURL.getAppNumber(mContext));
        hashMap.put("AppPassword", ActionURL.getAppPassword(mContext));
        hashMap.put("UserNumber", UserInfo.getInstance().getLoCalUserNumber(mContext));
        hashMap.put("UserPassword", UserInfo.getInstance().getLoCalUserPassword(mContext));
        hashMap.put("version_type", "simple");
        // TimeStamp is taken fresh on every call from CalendarUtil.getTime.
        hashMap.put("TimeStamp", CalendarUtil.getTime());
        hashMap.put("refresh_type", "false");
        NewHttpPost(ActionURL.host(ActionURL.URL + "cache_general.do"), hashMap, POST);
    }

    /**
     * All three callbacks are empty, so moving between pages sends no request; data reloads only
     * through init and the range buttons.
     */
    private ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int i, float v, int i1) {

        }

        @Override
        public void onPageSelected(int i) {

        }

        @Override
        public void onPageScrollStateChanged(int i) {

        }
    };

    /**
     * 内部类
     */
    public class NewProfitStatisticsPagerAdapter extends FragmentPagerAdapter {
        private Context mContext;
        private LayoutInflater mLayoutInflater;
        public ArrayList<BaseFragment> list;

        /**
         * Pages are fixed at construction: position 0 is profitMonthFragment and position 1 is
         * profitHalfYearFragment, both read from the outer fields.
         */
        public NewProfitStatisticsPagerAdapter(FragmentManager fm, Context mContext) {
            super(fm);
            this.mContext = mContext;
            mLayoutInflater = LayoutInflater.from(mContext);
            list = new ArrayList<>();
            list.add(profitMonthFragment);
            list.add(profitHalfYearFragment);

        }

        @Override
        public Fragment getItem(int position) {
            // Returns the pre-built instance rather than creating a new fragment for each call.
            return list.get(position);
        }

        @Override
        public int getCount() {
            return list.size();
        }
    }
}
