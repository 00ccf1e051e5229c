/*
 * Gathers four exception lists (refund, low inventory, complaint, malfunction) as fragment pages
 * in a ViewPager with a linked TabLayout. init reads the WarnErrorBean passed as the "warn" extra,
 * builds the pages and tabs in initView, and then initChange opens the first page whose count is
 * above zero. A search button shows only on the malfunction page. It opens a popup with start and
 * end date pickers that keep start no later than end. Confirm sends both dates as yyyy-MM-dd
 * strings to warningErrorFragment.btn.
 */
package pickerview.bigkoo.com.otoappsv.newPro.activity.ExceptionHandle;

import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Message;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.bigkoo.pickerview.TimePickerView;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

import pickerview.bigkoo.com.otoappsv.R;
import pickerview.bigkoo.com.otoappsv.base.BaseFragmentActivity;
import pickerview.bigkoo.com.otoappsv.newPro.JsonBean.WarnErrorBean;
import pickerview.bigkoo.com.otoappsv.newPro.adapter.NewFragmentPagerAdapter;
import pickerview.bigkoo.com.otoappsv.newPro.fragment.NewWarningPayFragment;
import pickerview.bigkoo.com.otoappsv.newPro.fragment.WarningComplaintsFragment;
import pickerview.bigkoo.com.otoappsv.newPro.fragment.WarningConisFragment;
import pickerview.bigkoo.com.otoappsv.newPro.fragment.WarningErrorFragment;
import pickerview.bigkoo.com.otoappsv.utils.ToastUtils;
import pickerview.bigkoo.com.otoappsv.utils.Util;
import pickerview.bigkoo.com.otoappsv.widgets.MsgViewPager;

/**
 * 常规功能的异常处理
 *
 */
@ContentView(value = R.layout.warning_main_activity2)
public class WarningMainActivity2 extends BaseFragmentActivity {

    @ViewInject(R.id.tl_exception)
    private TabLayout tl_exception;
    @ViewInject(R.id.vp_exception)
    private MsgViewPager vp_exception;
    /**
     * Pages are added in the same order as the titles in tl_title. initChange and the tab loop
     * rely on that index order: 0 refund, 1 low inventory, 2 complaint, 3 malfunction.
     */
    private ArrayList<Fragment> fragmentList = new ArrayList<>();
    private List<String> tl_title = new ArrayList<>();
    private NewFragmentPagerAdapter adapter;
    private NewWarningPayFragment newWarningPayFragment = new NewWarningPayFragment();
    private WarningConisFragment warningConisFragment = new WarningConisFragment();
    private WarningComplaintsFragment warningComplaintsFragment = new WarningComplaintsFragment();
    private WarningErrorFragment warningErrorFragment = new WarningErrorFragment();
    private WarnErrorBean warnErrorBean;
    //筛选按钮
    @ViewInject(R.id.right)
    private TextView right;
    //    开始时间选择弹窗
    private TimePickerView startTimePopupWindow;
    //    结束时间选择弹窗
    private TimePickerView finishTimePopupWindow;
    //    开始日期
    private Date sDate;
    //    结束日期
    private Date eDate;
    /**
     * Built once, on the first press of the search button, and reused after that.
     */
    private PopupWindow popupWindow;

    @Override
    protected void init(Bundle savedInstanceState) {
        setTitle(getString(R.string.exception_trouble_shooting));
        if (getIntent().getExtras() != null) {
            warnErrorBean = (WarnErrorBean) getIntent().getExtras().getSerializable("warn");
        }
        initView();
        initChange();
    }

    @Override
    protected void ObjectMessage(Message msg) {

    }

    public void initView() {
        right = (TextView) findViewById(R.id.right);
        right.setBackgroundResource(R.drawable.ic_menu_search);
        // Hidden at first because the malfunction page is not the starting page. onPageSelected
        // toggles it.
        right.setVisibility(View.INVISIBLE);
        right.setOnClickListener(this);
        fragmentList.add(newWarningPayFragment);
        fragmentList.add(warningConisFragment);
        fragmentList.add(warningComplaintsFragment);
        fragmentList.add(warningErrorFragment);

        tl_title.add(getString(R.string.exception_refund));
        tl_title.add(getString(R.string.exception_low_inventory));
        tl_title.add(getString(R.string.exception_complaint));
        tl_title.add(getString(R.string.exception_malfuntion));

        adapter = new NewFragmentPagerAdapter(getSupportFragmentManager(), fragmentList);

        vp_exception.setAdapter(adapter);

        //给ViewPager设置改变监听
        //设置是否可以左右滑动
        vp_exception.setScrollable(true);

        vp_exception.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Checks the page type instead of its index, so the button follows the malfunction
                // fragment even if the page order changes.
                if (fragmentList.get(position) instanceof WarningErrorFragment) {
                    right.setVisibility(View.VISIBLE);
                } else {
                    right.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        //将TabLayout和view_pager关联起来
        tl_exception.setupWithViewPager(vp_exception);
        //设置TabLayout的模式
        tl_exception.setTabMode(TabLayout.MODE_FIXED);
        // Titles in languages other than simplified Chinese are shrunk to 10sp, likely so they fit
        // the four fixed-width tabs.
        boolean isChinese = Util.getLanguage(this).getLanguage().equals(Locale.SIMPLIFIED_CHINESE.getLanguage());
        //为TabLayout添加tab名称
        for (int i = 0; i < adapter.getCount(); i++) {
            // The tabs exist only after setupWithViewPager has built them from the adapter, so
            // this loop must come after that call.
            TabLayout.Tab tab = tl_exception.getTabAt(i);
            tab.setCustomView(R.layout.tablayout_item4);
            tab.getCustomView().setPaddingRelative(0, 0, 0, 0);
            TextView tv_title = (TextView) tab.getCustomView().findViewById(R.id.tv_title);
            if (!isChinese) {
                tv_title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
            }
            // Tab 0 gets the selected color at the start. If initChange opens another tab, the
            // selection listener recolors both tabs.
            if(i==0)
                tv_title.setTextColor(getResources().getColor(R.color.color_585858));
            tv_title.setText(tl_title.get(i));
        }

        // Tab colors are managed here: selected tabs get color_585858, and unselected ones get
        // color_adadad.
        tl_exception.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                vp_exception.setCurrentItem(tab.getPosition());
                ((TextView) tab.getCustomView().findViewById(R.id.tv_title)).setTextColor(getResources().getColor(R.color.color_585858));
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                ((TextView) tab.getCustomView().findViewById(R.id.tv_title)).setTextColor(getResources().getColor(R.color.color_adadad));
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    /**
     * Takes the first category with a count above zero. For example, refunds 0 and low-inventory 3
     * open page 1, and all-zero counts fall back to page 0.
     */
    private void initChange() {
        if (warnErrorBean.getRefundCnt() > 0) {
            vp_exception.setCurrentItem(0);
        } else if (warnErrorBean.getWarningMachineCnt() > 0) {
            vp_exception.setCurrentItem(1);
        } else if (warnErrorBean.getComplaintCnt() > 0) {
            vp_exception.setCurrentItem(2);
        } else if (warnErrorBean.getFaultLogCnt() > 0) {
            vp_exception.setCurrentItem(3);
        } else {
            vp_exception.setCurrentItem(0);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.right:
                // Builds the popup on the first click only. Its picked dates carry over to later
                // opens.
                if (popupWindow == null) {
                    creatPopupWindow();
                }
                if (!popupWindow.isShowing()) {
                    popupWindow.showAsDropDown(v, 0, 10);
                }
                break;
        }
    }

    //    创建查询时间选择框
    private void creatPopupWindow() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.pop_selecttime, null);
        final TextView stime = (TextView) view.findViewById(R.id.stime);
        final TextView etime = (TextView) view.findViewById(R.id.etime);
        Button btn_confirm = (Button) view.findViewById(R.id.button1);
        Button btn_cancel = (Button) view.findViewById(R.id.button2);
        stime.setText(Util.getCurrentTime("yyyy-MM-dd"));
        etime.setText(Util.getCurrentTime("yyyy-MM-dd"));
        // Both bounds start at the current moment, which matches the text set just above, so
        // confirming without picking anything sends today for both.
        sDate = new Date();
        eDate = new Date();
        Calendar selectedDate = Calendar.getInstance();
        Calendar startDate = Calendar.getInstance();
        // Calendar months are 0-based, so 0 is the first month and 11 the last. The pickers cannot
        // scroll outside this range.
        startDate.set(2016, 0, 23);
        Calendar endDate = Calendar.getInstance();
        endDate.set(2030, 11, 28);
        startTimePopupWindow = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                // Rejects a start later than the current end, shows date_hint, and keeps the
                // previous start.
                if (date.getTime() - eDate.getTime() > 0) {
                    ToastUtils.showToast(WarningMainActivity2.this, WarningMainActivity2.this.getResources().getString(R.string.date_hint));
                } else {
                    stime.setText(Util.convertDateToString(date, "yyyy-MM-dd"));
                    sDate = date;
                    stime.setTextColor(getResources().getColor(R.color.color_585858));
                }
            }
        })
                .setType(TimePickerView.Type.YEAR_MONTH_DAY)//默认全部显示
                .setLabel("", "", "", "", "", "")//默认设置为年月日时分秒
                .setDividerColor(Color.DKGRAY)
                .setContentSize(20)//滚轮文字大小
                .setDate(selectedDate)//Calendar对象，默认是系统时间(可选)
                .setOutSideCancelable(true)//点击屏幕，点在控件外部范围时，是否取消显示
                .setRangDate(startDate, endDate)//起始终止年月日设定
                .build();
        finishTimePopupWindow = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                // Rejects an end earlier than the current start, shows date_hint2, and keeps the
                // previous end. For example, with start on the 12th, choosing the 10th is refused.
                if (date.getTime() - sDate.getTime() < 0) {
                    ToastUtils.showToast(WarningMainActivity2.this, WarningMainActivity2.this.getResources().getString(R.string.date_hint2));
                } else {
                    etime.setText(Util.convertDateToString(date, "yyyy-MM-dd"));
                    eDate = date;
                    etime.setTextColor(getResources().getColor(R.color.color_585858));
                }
            }
        })
                .setType(TimePickerView.Type.YEAR_MONTH_DAY)//默认全部显示
                .setLabel("", "", "", "", "", "")//默认设置为年月日时分秒
                .setDividerColor(Color.DKGRAY)
                .setContentSize(20)//滚轮文字大小
                .setDate(selectedDate)//Calendar对象，默认是系统时间(可选)
                .setOutSideCancelable(true)//点击屏幕，点在控件外部范围时，是否取消显示
                .setRangDate(startDate, endDate)//起始终止年月日设定
                .build();
        stime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Highlights the field being edited and dims the other one.
                stime.setTextColor(getResources().getColor(R.color.color_f05c28));
                etime.setTextColor(getResources().getColor(R.color.color_666666));
                // Closes the other picker first so only one picker is open at a time.
                if (finishTimePopupWindow.isShowing()) {
                    finishTimePopupWindow.dismiss();
                }
                startTimePopupWindow.show();
            }
        });
        etime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                stime.setTextColor(getResources().getColor(R.color.color_666666));
                etime.setTextColor(getResources().getColor(R.color.color_f05c28));
                if (startTimePopupWindow.isShowing()) {
                    startTimePopupWindow.dismiss();
                }
                finishTimePopupWindow.show();
            }
        });
        btn_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
                // Sends the last accepted bounds, not any date that was refused, to the
                // malfunction fragment.
                warningErrorFragment.btn(Util.convertDateToString(sDate, "yyyy-MM-dd"), Util.convertDateToString(eDate, "yyyy-MM-dd"));
            }
        });
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });
        // The popup spans the full width and takes its height from its content. It is anchored
        // below the search button with a 10px vertical offset.
        popupWindow = new PopupWindow(view, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams
                .WRAP_CONTENT, true);
        popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // Overrides the focusable flag passed to the constructor, leaving the popup non-focusable.
        popupWindow.setFocusable(false);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
    }
}
