/*
 * Hosts a two-page ViewPager: page 0 is a MainFragment and page 1 a MainTurnoverFragment, with
 * TitleBar2 acting as the tabs. A tab click moves the pager. Each page selection highlights the
 * matching title, saves the index under "Fragment_position" in shared preferences and sets the
 * background of the header frame fl_fm. On the main page the header background also follows the
 * scroll position, which is kept in fl_fm_transparent so it can be restored when the user returns
 * to page 0. Once init has run, setCertShow forwards a flag to the main page.
 */
package pickerview.bigkoo.com.otoappsv.newPro.fragment.home;

import android.graphics.Color;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ScrollView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

import pickerview.bigkoo.com.otoappsv.R;
import pickerview.bigkoo.com.otoappsv.base.BaseFragment;
import pickerview.bigkoo.com.otoappsv.newPro.adapter.NewFragmentPagerAdapter;
import pickerview.bigkoo.com.otoappsv.newPro.fragment.MainTurnoverFragment;
import pickerview.bigkoo.com.otoappsv.utils.SSUtils;
import pickerview.bigkoo.com.otoappsv.utils.SharedPreferencesUtil;
import pickerview.bigkoo.com.otoappsv.widgets.TitleBar2;

@ContentView(R.layout.fragment_home)
public class NewHomeFragment extends BaseFragment {
    /**
     * The order of this list is the pager's index order: index 0 is the main page and index 1 the
     * turnover page. onPageSelected picks its branch by fragment type, not by index.
     */
    private ArrayList<Fragment> list = new ArrayList<>();
    private NewFragmentPagerAdapter adapter;
    @ViewInject(R.id.vp_vp)
    private ViewPager vp_vp;
    @ViewInject(R.id.tb_titles)
    private TitleBar2 titleBar;
    @ViewInject(R.id.fl_fm)
    private FrameLayout fl_fm;
    private MainFragment mainFragment;

    /**
     * This is looked up lazily inside onPageScrolled, because the main page has no view yet when
     * initView creates it.
     */
    private ScrollView sv_mian_fragment;
    /**
     * This is true while the main page sits near its top. It is left alone while page 1 is shown,
     * so onPageSelected can restore page 0's header as it was.
     */
    boolean fl_fm_transparent = true;

    @Override
    protected void init() {
        initView();
    }

    private synchronized void initView() {
        mainFragment = new MainFragment();
        mainFragment.clearData();
        titleBar.selectTitle(0);

        MainTurnoverFragment mainTurnoverFragment = new MainTurnoverFragment();
        mainTurnoverFragment.clearData();

        list.add(mainFragment);
        list.add(mainTurnoverFragment);


        adapter = new NewFragmentPagerAdapter(getChildFragmentManager(), list);
        vp_vp.setAdapter(adapter);
        vp_vp.setOffscreenPageLimit(0);
        vp_vp.setCurrentItem(0);
        vp_vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // The scroll listener is attached only once, on the first onPageScrolled call.
                // Before that call no scroll listener exists, and after it the lookup is skipped
                // because the field is non-null.
                if (sv_mian_fragment == null) {
                    sv_mian_fragment = mainFragment.getView().findViewById(R.id.scrollView);
                    sv_mian_fragment.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                        @Override
                        public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                            //滚动超过2dp时标题栏显示背景，回到顶部附近时恢复透明
                            if (scrollY > SSUtils.dp_px(2)) {
                                fl_fm.setBackgroundResource(R.drawable.bg_head);
                                fl_fm_transparent = false;
                            }
                            // When scrollY equals exactly SSUtils.dp_px(2), neither branch runs,
                            // so the header keeps its previous background.
                            if (scrollY < SSUtils.dp_px(2)) {
                                fl_fm.setBackgroundColor(Color.TRANSPARENT);
                                fl_fm_transparent = true;
                            }
                        }
                    });
                }
            }

            @Override
            public void onPageSelected(int position) {
                Fragment fragment = adapter.getFragment(position);
                if (fragment instanceof MainFragment) {
                    SharedPreferencesUtil.putInt(mContext, "Fragment_position", 0);
                    titleBar.selectTitle(0);
                    if (fl_fm_transparent) {
                        fl_fm.setBackgroundColor(Color.TRANSPARENT);
                    } else {
                        fl_fm.setBackgroundResource(R.drawable.bg_head);
                    }
                } else if (fragment instanceof MainTurnoverFragment) {
                    SharedPreferencesUtil.putInt(mContext, "Fragment_position", 1);
                    titleBar.selectTitle(1);
                    // The turnover page always gets a transparent header, and fl_fm_transparent is
                    // left untouched.
                    fl_fm.setBackgroundColor(Color.TRANSPARENT);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        titleBar.setOnClickItemListener(new TitleBar2.OnClickItemListener() {
            @Override
            public void onClickItem(int position) {
                // Changing the current item fires onPageSelected, which updates the title, the
                // stored position and the header.
                vp_vp.setCurrentItem(position);
            }
        });

    }

    public boolean myDispachTouchEvent(MotionEvent ev) {
        if (vp_vp.getCurrentItem() == 0) {

        } else {

        }
        return false;
    }

    public boolean myOnTouchEvent(MotionEvent event) {
        return false;
    }


    @Override
    protected void ObjectMessage(Message msg) {

    }

    public void setCertShow(boolean flage) {
        // Before init has created the main page, the call is dropped.
        if (mainFragment!=null) {
            mainFragment.setCertShow(flage);
        }

    }
}
