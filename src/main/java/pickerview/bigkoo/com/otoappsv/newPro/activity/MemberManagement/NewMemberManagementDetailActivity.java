/*
 * Shows one member's profile from the serialized "Member" intent extra above a tab strip of record
 * pages. init reads the extras, shrinks header text for non-Chinese locales, fills the header when
 * a member is present and then builds the pager. Every tab fragment gets one shared Bundle holding
 * the member and the "PDAMember" flag. The pager's scroll listener keeps the current scroll state
 * in viewPagerState. setMemberInfoShow reads that state, so it collapses or restores the header
 * only while the pager is idle, and isHideDate reports the last choice.
 */
package pickerview.bigkoo.com.otoappsv.newPro.activity.MemberManagement;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.Locale;

import org.xutils.common.util.DensityUtil;
import org.xutils.image.ImageOptions;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

import pickerview.bigkoo.com.otoappsv.R;
import pickerview.bigkoo.com.otoappsv.base.BaseFragmentActivity;
import pickerview.bigkoo.com.otoappsv.newPro.JsonBean.PostGetBranchMemberInfoBean;
import pickerview.bigkoo.com.otoappsv.newPro.adapter.NewFragmentPagerAdapter;
import pickerview.bigkoo.com.otoappsv.newPro.fragment.NewChonZhiFragment;
import pickerview.bigkoo.com.otoappsv.newPro.fragment.NewJiFenFragment;
import pickerview.bigkoo.com.otoappsv.newPro.fragment.NewPaiBiFragment;
import pickerview.bigkoo.com.otoappsv.newPro.fragment.NewTouBiFragment;
import pickerview.bigkoo.com.otoappsv.utils.SharedPreferencesUtil;
import pickerview.bigkoo.com.otoappsv.utils.Util;

/**
 * 会员详情
 */
@ContentView(R.layout.activity_new_member_management_detail)
public class NewMemberManagementDetailActivity extends BaseFragmentActivity {

    @ViewInject(R.id.ll_memberInfo)
    private LinearLayout ll_memberInfo;
    @ViewInject(R.id.iv_memberIcon)
    private ImageView iv_memberIcon ;
    @ViewInject(R.id.tv_name)
    private TextView tv_name ;
    @ViewInject(R.id.tv_phone)
    private TextView tv_phone ;
    @ViewInject(R.id.tv_id)
    private TextView tv_id ;
    @ViewInject(R.id.tv_birthday)
    private TextView tv_birthday ;
    @ViewInject(R.id.tv_sex)
    private TextView tv_sex ;
    @ViewInject(R.id.tv_totalConsume)
    private TextView tv_totalConsume ;
    @ViewInject(R.id.tv_integral)
    private TextView tv_integral ;
    @ViewInject(R.id.tv_totalCoin)
    private TextView tv_totalCoin ;
    @ViewInject(R.id.tv_remainingCoins)
    private TextView tv_remainingCoins ;
    @ViewInject(R.id.tv_redPacketCoin)
    private TextView tv_redPacketCoin ;
    @ViewInject(R.id.tv_consumption)
    private TextView tv_consumption ;
    @ViewInject(R.id.tv_point)
    private TextView tv_point ;
    @ViewInject(R.id.tablayout)
    private TabLayout tabLayout;  //选项卡
    @ViewInject(R.id.viewpager)
    private ViewPager viewPager;  //页面容器

    private PostGetBranchMemberInfoBean bean;
    private boolean pdaMember =false;

    private ArrayList<Fragment> fragmentList ;     //存放启动页面 的数组
    private NewFragmentPagerAdapter adapter ;
    private ArrayList<String> list_tabTitle = new ArrayList<String>();
    /**
     * True only after setMemberInfoShow(false) has run while the pager was idle;
     * setMemberInfoShow(true) clears it again.
     */
    private boolean hideDate = false ;       //默认显示
    /**
     * Written only by the page-change listener, so setMemberInfoShow can refuse to toggle the
     * header during a drag or settle.
     */
    private int viewPagerState = ViewPager.SCROLL_STATE_IDLE ;  //记录页面滑动的状态

    /**
     * Converts 3dp to pixels once and uses that as the corner radius when the member's head image
     * is loaded from a URL.
     */
    ImageOptions options = new ImageOptions.Builder().setRadius(DensityUtil.dip2px(3)).build() ;

    @Override
    protected void init(Bundle savedInstanceState) {
        setTitle(getString(R.string.member_member_info));
        // The launching intent must carry extras, or getExtras() returns null here; a missing
        // "Member" entry just leaves bean null.
        bean = (PostGetBranchMemberInfoBean) getIntent().getExtras().getSerializable("Member");
        // getBoolean falls back to false when "PDAMember" is absent.
        pdaMember = getIntent().getExtras().getBoolean("PDAMember");
        initLanguageLayout();
        if (bean!=null){
            // With no member, the header keeps its layout text, but the tabs are still built and
            // receive a null member.
            setMemberInfo();
        }
        initialViwePager();
    }

    @Override
    protected void ObjectMessage(Message msg) {
    }

    @Override
    public void onClick(View v) {
    }

    /*
    * 根据语种调整不同的布局
    * */
    private void initLanguageLayout(){
        // Only the language code is compared, so every Chinese locale keeps the layout sizes and
        // all other languages drop these ten fields to 10sp.
        if (!(Util.getLanguage(this).getLanguage().equals(Locale.SIMPLIFIED_CHINESE.getLanguage()))){
            tv_name.setTextSize(TypedValue.COMPLEX_UNIT_SP,10);
            tv_phone.setTextSize(TypedValue.COMPLEX_UNIT_SP,10);
            tv_id.setTextSize(TypedValue.COMPLEX_UNIT_SP,10);
            tv_birthday.setTextSize(TypedValue.COMPLEX_UNIT_SP,10);
            tv_sex.setTextSize(TypedValue.COMPLEX_UNIT_SP,10);
            tv_totalConsume.setTextSize(TypedValue.COMPLEX_UNIT_SP,10);
            tv_integral.setTextSize(TypedValue.COMPLEX_UNIT_SP,10);
            tv_totalCoin.setTextSize(TypedValue.COMPLEX_UNIT_SP,10);
            tv_remainingCoins.setTextSize(TypedValue.COMPLEX_UNIT_SP,10);
            tv_redPacketCoin.setTextSize(TypedValue.COMPLEX_UNIT_SP,10);
        }
    }

    /*
    * 显示会员信息
    * */
    private void setMemberInfo(){
        // Any exception stops filling at that point.
        // Views not yet set keep their layout text.
        try {
            tv_phone.setText(getString(R.string.member_mobile)+bean.getPhoneNumber());
            tv_id.setText("ID:"+bean.getSimpleNumber());

            // The birthday must look like "yyyy-MM-dd…" with at least 10 characters; shorter or
            // empty values fall into the empty branch and the view keeps its layout text.
            if (Util.isEmptyOrNull(bean.getBirthday()) || bean.getBirthday().length()<10){
            }else {
                // Characters 5–7 are the month and 8–10 the day; "1990-03-07" gives m "03" and d
                // "07", and the leading zeros are stripped below to give 3 and 7.
                String m = bean.getBirthday().substring(5,7);
                String d = bean.getBirthday().substring(8,10);
                if (m.startsWith("0")){
                    m = m.substring(1);
                }
                if (d.startsWith("0")){
                    d = d.substring(1);
                }
                tv_birthday.setText(getString(R.string.member_birthday)+m+getString(R.string.member_yue)+d+getString(R.string.member_ri));
            }
            // Sex code 1 means male and 2 means female; any other value, including 0, shows the
            // no-gender text.
            if(bean.getSex() == 1){
                tv_sex.setText(R.string.member_male2);
            }else if(bean.getSex() == 2){
                tv_sex.setText(R.string.member_female2);
            }else{
                tv_sex.setText(R.string.member_gender_null);
            }
            tv_totalConsume.setText(Util.getDecimalPoint2(bean.getTotalAmount()));
            tv_integral.setText(String.valueOf(bean.getPoint()));
            tv_totalCoin.setText(String.valueOf(bean.getTotalOutCoins()));
            tv_remainingCoins.setText(String.valueOf(bean.getCoin1()));
            tv_redPacketCoin.setText(String.valueOf(bean.getRedPacketsCoin1()));

            // A non-empty open ID made only of digits is shown as an Alipay member with the fixed
            // Alipay icon. Any other ID takes the WeChat path below.
            if(!TextUtils.isEmpty(bean.getWXOpenID())&&Util.isDigit(bean.getWXOpenID())){
                iv_memberIcon.setImageResource(R.drawable.zhifubao);
                if(TextUtils.isEmpty(bean.getNickName())){
                    tv_name.setText(R.string.member_alipay_member);
                }else {
                    tv_name.setText(bean.getNickName());
                }
            }else {
                if(Util.isEmptyOrNull(bean.getHeadImgUrl())){
                    iv_memberIcon.setImageResource(R.drawable.weixin);
                }else {
                    // xUtils loads the image asynchronously into the view with the rounded-corner
                    // options.
                    x.image().bind(iv_memberIcon,bean.getHeadImgUrl(),options);
                }
                if(TextUtils.isEmpty(bean.getNickName())){
                    tv_name.setText(R.string.member_wechat_member);
                }else {
                    tv_name.setText(bean.getNickName());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*
    * 初始化viewPager
    * */
    private void initialViwePager(){
        // fragmentList and list_tabTitle must stay index-aligned, because the tab loop below takes
        // title i for page i.
        fragmentList = new ArrayList<Fragment>();
        // This one Bundle instance is handed to every fragment as its arguments.
        Bundle bundle = new Bundle();
        bundle.putSerializable("Member",bean);
        bundle.putBoolean("PDAMember",pdaMember);

        NewChonZhiFragment chonZhiFragment = new NewChonZhiFragment();
        chonZhiFragment.setArguments(bundle);
        fragmentList.add(chonZhiFragment);
        list_tabTitle.add(getString(R.string.member_expense));      //充值和消费

        NewTouBiFragment touBiFragment = new NewTouBiFragment();
        touBiFragment.setArguments(bundle);
        fragmentList.add(touBiFragment);
        list_tabTitle.add(getString(R.string.member_token));      //投币

        // The points tab exists only when the "ZYB" preference is true, so the pager has three or
        // four pages and later pages shift index.
        if(SharedPreferencesUtil.getBoolean(this, "ZYB", false)) {
            NewJiFenFragment jiFenFragment = new NewJiFenFragment();
            jiFenFragment.setArguments(bundle);
            fragmentList.add(jiFenFragment);
            list_tabTitle.add(getString(R.string.member_point));      //积分
        }

        NewPaiBiFragment paiBiFragment = new NewPaiBiFragment();
        paiBiFragment.setArguments(bundle);
        fragmentList.add(paiBiFragment);
        list_tabTitle.add(getString(R.string.member_plus));      //派币

        //初始化适配器
        adapter = new NewFragmentPagerAdapter(getSupportFragmentManager(), fragmentList);
        // setupWithViewPager must come after setAdapter, because it builds the tabs from the
        // adapter's pages.
        viewPager.setAdapter(adapter);

        tabLayout.setupWithViewPager(viewPager);
        //tabMode有两种模式可供选择  fixed模式下Tablayout的item均分屏幕宽度，scrollable模式下item是可滚动的。
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        // getTabAt(i) is non-null here because setupWithViewPager created exactly
        // adapter.getCount() tabs.
        for(int i = 0; i < adapter.getCount(); i++){
            TabLayout.Tab tabAt = tabLayout.getTabAt(i);
            tabAt.setCustomView(R.layout.tablayout_item2);//这里调用我们自定义Tab布局
            TextView tab_title = (TextView) tabAt.getCustomView().findViewById(R.id.tv_title);
            tab_title.setText(list_tabTitle.get(i));
        }

        // Tab colours are switched by hand, since the custom tab view does not restyle itself on
        // selection.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                //显示当前选择的page
                viewPager.setCurrentItem(tab.getPosition());

                TextView textView = (TextView) tab.getCustomView().findViewById(R.id.tv_title);
                textView.setTextColor(getResources().getColor(R.color.color_f05c28));//选中颜色
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                TextView textView = (TextView) tab.getCustomView().findViewById(R.id.tv_title);
                textView.setTextColor(getResources().getColor(R.color.color_8d8d8d));//未选中颜色
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        //页面改变监听事件
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int i) {
            }

            @Override
            public void onPageScrollStateChanged(int i) {
                // Records 0 (idle), 1 (dragging) or 2 (settling).
                viewPagerState = i ;
            }
        });
    }

    /**
     * 切换界面后再切换回来，判断用户隐藏了会员信息没
     */
    public boolean isHideDate() {
        return hideDate;
    }

    /**
     * 隐藏或显示会员信息
     * @param isShow 是否显示会员信息
     * 只在页面未滑动（SCROLL_STATE_IDLE）时才显示和隐藏
     */
    public void setMemberInfoShow(boolean isShow){
        // A request made while the pager is moving is dropped, and both the header and hideDate
        // stay unchanged.
        if (viewPagerState == ViewPager.SCROLL_STATE_IDLE){
            if (isShow){
                hideDate = false ;
                ll_memberInfo.setVisibility(View.VISIBLE);
            }else {
                hideDate = true ;
                ll_memberInfo.setVisibility(View.GONE);
            }
        }
    }
}
