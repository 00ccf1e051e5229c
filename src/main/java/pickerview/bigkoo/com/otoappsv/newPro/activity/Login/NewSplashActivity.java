/*
 * Shows a first-run introduction as a ViewPager of three inflated layouts, with init choosing
 * Chinese or English layouts from the device locale. The next button moves forward one page at a
 * time and, from the last page, opens NewMainActivity. The page-change listener labels the button
 * as start on the last page and as next step elsewhere. The inner adapter inflates each layout on
 * demand and removes its view when the pager discards the page.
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

import java.util.Locale;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

import pickerview.bigkoo.com.otoappsv.R;
import pickerview.bigkoo.com.otoappsv.base.BaseActivity;
import pickerview.bigkoo.com.otoappsv.newPro.activity.Main.NewMainActivity;
import pickerview.bigkoo.com.otoappsv.utils.Util;

@ContentView(R.layout.activity_splash)
public class NewSplashActivity extends BaseActivity {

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
        // Only the language code is compared, so any Chinese locale, whatever its region, gets the
        // first set; every other language gets the _en layouts.
        if (configuration.locale.getLanguage().equals(Locale.SIMPLIFIED_CHINESE.getLanguage())) {
            // Locale_为简体中文
            layouts = new int[]{
                    R.layout.fragment_splash_one,
                    R.layout.fragment_splash_two,
                    R.layout.fragment_splash_three,};
        } else {
            // 除了简体中文以外都是英文
            layouts = new int[]{
                    R.layout.fragment_splash_one_en,
                    R.layout.fragment_splash_two_en,
                    R.layout.fragment_splash_three_en,};
        }

        myViewPagerAdapter = new MyViewPagerAdapter();
        viewPager.setAdapter(myViewPagerAdapter);

        viewPager.addOnPageChangeListener(viewPagerPageChangeListener);
        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With three layouts, a tap on the last page (index 2) gives 3, equal to
                // layouts.length, which opens the main screen; on earlier pages the pager just
                // moves forward.
                int current = getItem(+1);
                if (current < layouts.length) {
                    viewPager.setCurrentItem(current);
                } else if (current == layouts.length) {
                    Util.goActivity(NewSplashActivity.this, NewMainActivity.class, null, true);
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
            // layouts.length - 1 is the last index, so with three layouts only page 2 shows the
            // start label.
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
            // The inflater is fetched from the activity on each call; the pager passes positions
            // from 0 to getCount() - 1, so layouts[position] stays in range.
            layoutInflater = (LayoutInflater) getSystemService(
                    Context.LAYOUT_INFLATER_SERVICE);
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
            // instantiateItem returns the inflated view itself as the page key, so an identity
            // comparison is enough.
            return view == object;
        }
    }

}
