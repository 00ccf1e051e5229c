/*
 * Walks the user through four fixed pass-certificate pages in a ViewPager, with no locale choice.
 * The next button moves forward page by page. Tapping it on the last page stores isFirstPassCert
 * as true in shared preferences and closes the activity. The listener switches the button to the
 * start label on the last page, and the inner adapter inflates and removes page views as the pager
 * asks.
 */
package pickerview.bigkoo.com.otoappsv.newPro.activity.Login;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

import pickerview.bigkoo.com.otoappsv.R;
import pickerview.bigkoo.com.otoappsv.base.BaseActivity;
import pickerview.bigkoo.com.otoappsv.utils.SharedPreferencesUtil;

@ContentView(R.layout.activity_splash)
public class PassCertActivity extends BaseActivity {

    @ViewInject(R.id.view_pager)
    private ViewPager viewPager;
    @ViewInject(R.id.btn_next)
    private Button btnNext;

    private MyViewPagerAdapter myViewPagerAdapter;

    private int[] layouts;

    @Override
    public void onClick(View v) {

    }

    @Override
    protected void init(Bundle savedInstanceState) {
        Configuration configuration = getResources().getConfiguration();

        layouts = new int[]{
                R.layout.fragment_pass_cert_one,
                R.layout.fragment_pass_cert_two,
                R.layout.fragment_pass_cert_three,
                R.layout.fragment_pass_cert_four,};

        myViewPagerAdapter = new MyViewPagerAdapter();
        viewPager.setAdapter(myViewPagerAdapter);

        viewPager.addOnPageChangeListener(viewPagerPageChangeListener);
        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With four layouts, a tap on index 3 gives 4, equal to layouts.length, so the
                // flag is written before finish(); on earlier pages the pager only moves forward.
                int current = getItem(+1);
                if (current < layouts.length) {
                    viewPager.setCurrentItem(current);
                } else if (current == layouts.length) {
                    // In this class the flag is written only here, so leaving before passing the
                    // last page leaves it unset.
                    SharedPreferencesUtil.putBoolean(mContext,"isFirstPassCert",true);
                    finish();
                }

            }
        });
    }


    private int getItem(int i) {
        return viewPager.getCurrentItem() + i;
    }

    ViewPager.OnPageChangeListener viewPagerPageChangeListener = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // Index 3 is the last of four pages and the only one that shows the start label.
            if (position == layouts.length - 1) {
                btnNext.setText(R.string.splash_start);
            } else {
                btnNext.setText(R.string.splash_next_step);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    @Override
    protected void ObjectMessage(Message msg) {

    }


    public class MyViewPagerAdapter extends PagerAdapter {
        private LayoutInflater layoutInflater;

        public MyViewPagerAdapter() {
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            layoutInflater = (LayoutInflater) getSystemService(
                    Context.LAYOUT_INFLATER_SERVICE);
            // The pager passes positions from 0 to getCount() - 1, here 0 to 3, so the array index
            // stays in range.
            View view = layoutInflater.inflate(layouts[position], container, false);
            container.addView(view);
            return view;
        }

        @Override
        public int getCount() {
            return layouts.length;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            View view = (View) object;
            container.removeView(view);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page's key object is its own inflated view, so identity tells the pager which
            // view belongs to which page.
            return view == object;
        }
    }

}
