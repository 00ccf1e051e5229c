/*
 * Shows two pages of coupon-collection records, used and unused, in a ViewPager with a tab label
 * for each. initViewPager builds both pages from MarketingCollectionRecordsFragment and hands them
 * to NewFragmentPagerAdapter in the order used, then unused. A page listener keeps the two labels'
 * colours in step with the selected page, and tapping a label moves the pager to the matching
 * index. No network reply is handled here, so ObjectMessage is empty.
 */
package pickerview.bigkoo.com.otoappsv.newPro.activity.Set.MerchantSetting;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

import pickerview.bigkoo.com.otoappsv.R;
import pickerview.bigkoo.com.otoappsv.base.BaseFragmentActivity;
import pickerview.bigkoo.com.otoappsv.newPro.adapter.NewFragmentPagerAdapter;
import pickerview.bigkoo.com.otoappsv.newPro.fragment.MarketingCollectionRecordsFragment;

/**
 * 营销工具-领券记录
 */
@ContentView(R.layout.activity_marketing_collection_records)
public class MarketingCollectionRecordsActivity extends BaseFragmentActivity {
    @ViewInject(R.id.tv_used)
    private TextView tv_used;//已使用
    @ViewInject(R.id.tv_unUsed)
    private TextView tv_unUsed;//未使用
    @ViewInject(R.id.vp_viewPager)
    private ViewPager vp_viewPager;//页面滑动滑动控件

    /**
     * The order of this list is what onClick and onPageSelected rely on: index 0 is the used page,
     * index 1 the unused page.
     */
    private ArrayList<Fragment> list_fragment = new ArrayList<>();//页面集合
    private MarketingCollectionRecordsFragment fragment_used/*已使用*/, fragment_unUsed/*未使用*/;//已使用、未使用页面
    private NewFragmentPagerAdapter adapter;//适配器

    @Override
    protected void init(Bundle savedInstanceState) {
        setTitle("");
        initViewPager();
    }

    @Override
    protected void ObjectMessage(Message msg) {

    }

    // 使用viewPage包含两个view实现切换
    private void initViewPager() {
        fragment_used = new MarketingCollectionRecordsFragment();//已使用
        Bundle bundle_used = new Bundle();
        // Both pages get an empty Bundle, so nothing passed from this screen tells the two
        // fragments apart.
        fragment_used.setArguments(bundle_used);
        list_fragment.add(fragment_used);
        fragment_unUsed = new MarketingCollectionRecordsFragment();//未使用
        Bundle bundle_unUsed = new Bundle();
        fragment_unUsed.setArguments(bundle_unUsed);
        list_fragment.add(fragment_unUsed);
        adapter = new NewFragmentPagerAdapter(getSupportFragmentManager(), list_fragment);
        vp_viewPager.setAdapter(adapter);
        // viewpage的状态监听器，处理左右滑动以及指示器的切换
        vp_viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageScrollStateChanged(int arg0) {

            }

            @Override
            public void onPageSelected(int position) {
                // With exactly two pages, position % 2 equals position; e.g. selecting page 1
                // greys the used label and turns the unused label white.
                switch (position % 2) {
                    case 0:
                        tv_used.setTextColor(getResources().getColor(R.color.white));
                        tv_unUsed.setTextColor(getResources().getColor(R.color.color_eaeaea));
                        break;
                    case 1:
                        tv_used.setTextColor(getResources().getColor(R.color.color_eaeaea));
                        tv_unUsed.setTextColor(getResources().getColor(R.color.white));
                        break;
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_used://已使用
                // When the page changes, the ViewPager calls onPageSelected, which recolours the
                // labels; tapping the label of the page already shown changes nothing.
                vp_viewPager.setCurrentItem(0);
                break;
            case R.id.tv_unUsed://未使用
                vp_viewPager.setCurrentItem(1);
                break;
        }
    }
}
