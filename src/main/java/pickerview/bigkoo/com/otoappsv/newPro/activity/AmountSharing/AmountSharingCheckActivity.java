/*
 * Shows split-payment records as three swipeable fragments (balance, address, time) in a
 * ViewPager, under a tab bar of icon and label pairs. Tapping a tab only moves the pager to its
 * index, and the pager's page-change listener then repaints the tabs. Swipes and taps therefore
 * both reach the highlight through the same initLayout call. No server messages are handled here.
 */
package pickerview.bigkoo.com.otoappsv.newPro.activity.AmountSharing;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

import pickerview.bigkoo.com.otoappsv.R;
import pickerview.bigkoo.com.otoappsv.base.BaseFragmentActivity;
import pickerview.bigkoo.com.otoappsv.newPro.adapter.NewFragmentPagerAdapter;
import pickerview.bigkoo.com.otoappsv.newPro.fragment.SharingAddressFragment;
import pickerview.bigkoo.com.otoappsv.newPro.fragment.SharingBalanceFragment;
import pickerview.bigkoo.com.otoappsv.newPro.fragment.SharingTimeFragment;

@ContentView(R.layout.activity_amount_sharing_check)
public class AmountSharingCheckActivity extends BaseFragmentActivity {
    @ViewInject(R.id.vp_viewPager)
    private ViewPager vp_viewPager;
    /**
     * The order of this list fixes the page indexes (0 balance, 1 address, 2 time), and both
     * onClick and initLayout assume it.
     */
    private ArrayList<Fragment> list_fragment = new ArrayList<>();
    private SharingBalanceFragment fragment_balance = new SharingBalanceFragment();
    private SharingAddressFragment fragment_address = new SharingAddressFragment();
    private SharingTimeFragment fragment_time = new SharingTimeFragment();
    private NewFragmentPagerAdapter adapter;
    @ViewInject(R.id.iv_balance)
    private ImageView iv_balance;
    @ViewInject(R.id.iv_address)
    private ImageView iv_address;
    @ViewInject(R.id.iv_time)
    private ImageView iv_time;
    @ViewInject(R.id.tv_balance)
    private TextView tv_balance;
    @ViewInject(R.id.tv_address)
    private TextView tv_address;
    @ViewInject(R.id.tv_time)
    private TextView tv_time;

    @Override
    protected void init(Bundle savedInstanceState) {
        setTitle("分账记录");
        initView();
    }

    private void initView() {
        list_fragment.add(fragment_balance);
        list_fragment.add(fragment_address);
        list_fragment.add(fragment_time);
        adapter = new NewFragmentPagerAdapter(getSupportFragmentManager(), list_fragment);
        vp_viewPager.setAdapter(adapter);
        // Opens on the address page, index 1, rather than on the first page.
        vp_viewPager.setCurrentItem(1);
        vp_viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            public void onPageSelected(int arg0) {
                // With three pages the modulo leaves the index unchanged, e.g. 2 % 3 = 2, so
                // initLayout gets the real page index.
                initLayout(arg0 % list_fragment.size());
            }

            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            public void onPageScrollStateChanged(int arg0) {
            }
        });
    }

    @Override
    protected void ObjectMessage(Message msg) {

    }

    @Override
    public void onClick(View v) {
        // Tab taps only move the pager; the highlight follows from onPageSelected when the page
        // changes.
        switch (v.getId()) {
            case R.id.ll_balance:
                vp_viewPager.setCurrentItem(0);
                break;
            case R.id.ll_address:
                vp_viewPager.setCurrentItem(1);
                break;
            case R.id.ll_time:
                vp_viewPager.setCurrentItem(2);
                break;
        }
    }

    /**
     * Highlights exactly one tab: the selected one gets its selected icon and the color_f05c28
     * color, and the others go back to their plain icon and color_585858. Indexes outside 0 to 2
     * change nothing.
     */
    private void initLayout(int num) {
        switch (num) {
            case 0:
                iv_balance.setImageResource(R.drawable.sharing_balance_select);
                iv_address.setImageResource(R.drawable.icon2);
                iv_time.setImageResource(R.drawable.icon3);
                tv_balance.setTextColor(getResources().getColor(R.color.color_f05c28));
                tv_address.setTextColor(getResources().getColor(R.color.color_585858));
                tv_time.setTextColor(getResources().getColor(R.color.color_585858));

                break;
            case 1:
                iv_balance.setImageResource(R.drawable.sharing_balance_un_select);
                iv_address.setImageResource(R.drawable.icon2_on);
                iv_time.setImageResource(R.drawable.icon3);
                tv_balance.setTextColor(getResources().getColor(R.color.color_585858));
                tv_address.setTextColor(getResources().getColor(R.color.color_f05c28));
                tv_time.setTextColor(getResources().getColor(R.color.color_585858));
                break;
            case 2:
                iv_balance.setImageResource(R.drawable.sharing_balance_un_select);
                iv_address.setImageResource(R.drawable.icon2);
                iv_time.setImageResource(R.drawable.icon3_on);
                tv_balance.setTextColor(getResources().getColor(R.color.color_585858));
                tv_address.setTextColor(getResources().getColor(R.color.color_585858));
                tv_time.setTextColor(getResources().getColor(R.color.color_f05c28));
                break;
        }
    }
}
