/*
 * Shows several profit-statistics pages in a swipeable pager with a scrollable tab strip above it,
 * plus left and right arrow areas that step one page at a time. init wires the arrows and then
 * builds the pages. Pages and titles are appended in lockstep, so index i in fragmentList,
 * tl_title and the tab strip all name the same page. A stored boolean preference adds four extra
 * pages at the front. Selecting a page records its index and shows or hides the host activity's
 * question-mark icon, and selecting a tab recolours the tab titles.
 */
package pickerview.bigkoo.com.otoappsv.newPro.fragment;

import android.content.Context;
import android.os.Message;
import android.util.TypedValue;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

import pickerview.bigkoo.com.otoappsv.R;
import pickerview.bigkoo.com.otoappsv.base.BaseFragment;
import pickerview.bigkoo.com.otoappsv.newPro.activity.ProfitStatistics.NewProfitStatisticsActivity;
import pickerview.bigkoo.com.otoappsv.newPro.adapter.NewFragmentPagerAdapter;
import pickerview.bigkoo.com.otoappsv.utils.SharedPreferencesUtil;
import pickerview.bigkoo.com.otoappsv.utils.Util;
import pickerview.bigkoo.com.otoappsv.widgets.MsgViewPager;

@ContentView(R.layout.fragment_newprofit_machine)
public class NewProfitStatisticsMachineFragment extends BaseFragment {


    @ViewInject(R.id.vp_viewPager)
    private MsgViewPager vp_viewPager;

    @ViewInject(R.id.tl_tabLayout)
    private TabLayout tl_tabLayout;

    @ViewInject(R.id.rl_left)
    private RelativeLayout rl_left;

    @ViewInject(R.id.rl_right)
    private RelativeLayout rl_right;

    /**
     * Tab titles, kept parallel to fragmentList so getTabAt(i) can take its text from
     * tl_title.get(i).
     */
    private List<String> tl_title = new ArrayList<>();

    private ArrayList<Fragment> fragmentList = new ArrayList<>();

    private NewFragmentPagerAdapter adapter;


    private NewProfitStatisticsActivity activity;

    /**
     * Starts at 0 to match the pager's first page, and is updated only in onPageSelected;
     * getSelectFragment reads it.
     */
    private int index_selectPage = 0;

    @Override protected void init() {
        rl_left.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                // Does nothing on the first page, so the index never goes below 0.
                if (vp_viewPager.getCurrentItem() > 0) {
                    vp_viewPager.setCurrentItem(vp_viewPager.getCurrentItem() - 1);
                }
            }
        });
        rl_right.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                // adapter is assigned by initView at the end of init, before any click can arrive.
                // The check stops on the last page, index getCount() - 1.
                if (vp_viewPager.getCurrentItem() < adapter.getCount() - 1) {
                    vp_viewPager.setCurrentItem(vp_viewPager.getCurrentItem() + 1);
                }
            }
        });
        initView();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Stored for the page listener's setWenHaoVisibility calls; the cast fails if the host is
        // any other activity.
        activity = (NewProfitStatisticsActivity) context;
    }

    @Override
    protected void ObjectMessage(Message msg) {

    }

    public Fragment getSelectFragment() {
        return fragmentList.get(index_selectPage);
    }

    private void initView() {
        // The preference defaults to false. With it set there are eight pages; without it there
        // are four, starting at the award-rate page.
        if (SharedPreferencesUtil.getBoolean(mContext, "ZYB", false)) {
            fragmentList.add(new NewCustomerAnalysisFragment());
            tl_title.add(getString(R.string.profit_customer_analysis));

            fragmentList.add(new NewMemberConsumeRankFragment());
            tl_title.add(getString(R.string.profit_customer_ranking));

            fragmentList.add(new IntegralStatisticsFragment());
            tl_title.add(getString(R.string.profit_integral_statistics));

            fragmentList.add(new MobilePaymentBusinessAnalysisFragment());
            tl_title.add("移动支付营业分析");
        }
        fragmentList.add(new NewAwardRateFragment());
        tl_title.add(getString(R.string.profit_prize_rate));

        fragmentList.add(new NewMachineDayIncomeFragment());
        tl_title.add(getString(R.string.profit_average_revenue));

        fragmentList.add(new NewAverageCurrencyValueFragment());
        tl_title.add(getString(R.string.profit_token_value));

        fragmentList.add(new NewPaymentRatioFragment());
        tl_title.add(getString(R.string.profit_payment_proportion));

        // The adapter gets the same list object, so the tab count and the fragmentList indices
        // agree.
        adapter = new NewFragmentPagerAdapter(getChildFragmentManager(), fragmentList);
        vp_viewPager.setAdapter(adapter);
        vp_viewPager.setScrollable(true);
        vp_viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int position) {
                index_selectPage = position;
                // Member ranking, payment ratio and customer analysis hide the icon, and every
                // other page shows it. For example, selecting position 1 with the flag set is the
                // ranking page, so the icon is set INVISIBLE.
                if (getSelectFragment() instanceof NewMemberConsumeRankFragment) {
                    activity.setWenHaoVisibility(View.INVISIBLE);
                } else if (getSelectFragment() instanceof NewPaymentRatioFragment) {
                    activity.setWenHaoVisibility(View.INVISIBLE);
                }else if (getSelectFragment() instanceof NewCustomerAnalysisFragment) {
                    activity.setWenHaoVisibility(View.INVISIBLE);
                } else {
                    activity.setWenHaoVisibility(View.VISIBLE);
                }

            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        tl_tabLayout.setupWithViewPager(vp_viewPager);
        tl_tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        // True for any language whose code differs from simplified Chinese's, not only English;
        // those tabs get 10sp text.
        final boolean isEnglish = !Util.getLanguage(getContext()).getLanguage().equals(Locale.SIMPLIFIED_CHINESE.getLanguage());
        for (int i = 0; i < adapter.getCount(); i++) {
            TabLayout.Tab tabAt = tl_tabLayout.getTabAt(i);
            // Each tab gets a custom view with zero padding, and its tv_title carries the title
            // and colour.
            tabAt.setCustomView(R.layout.tablayout_item3);
            tabAt.getCustomView().setPaddingRelative(0, 0, 0, 0);
            TextView textView = tabAt.getCustomView().findViewById(R.id.tv_title);
            if (isEnglish) {
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP,10);
            }
            // The mobile payment tab has a long title and needs a smaller font
            if (SharedPreferencesUtil.getBoolean(mContext, "ZYB", false)) {
                // Index 3 holds the mobile-payment page only when the flag has put four pages
                // first; without the flag, index 3 is the payment-ratio page, hence the flag
                // check.
                if (i == 3) {
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_SP,10);
                }
            }
            textView.setText(tl_title.get(i));
            // The first tab is coloured by hand because the selection listener is only added after
            // this loop, so it never fires for the initially selected tab.
            if (i == 0) {
                textView.setTextColor(getResources().getColor(R.color.color_f05c28));
            }
        }
        tl_tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                vp_viewPager.setCurrentItem(tab.getPosition());
                TextView tv_title = tab.getCustomView().findViewById(R.id.tv_title);
                tv_title.setTextColor(getResources().getColor(R.color.color_f05c28));

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                TextView tv_title = tab.getCustomView().findViewById(R.id.tv_title);
                // The tab that loses selection returns to grey, so only one title stays
                // highlighted.
                tv_title.setTextColor(getResources().getColor(R.color.color_8d8d8d));
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }
}
