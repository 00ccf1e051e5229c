/*
 * Fetches the package classes for three package types from the package server and builds one tab
 * and one BatchSetPackageFragment for each class. It then lets the user pick packages on the
 * current page before moving on to choose places. The ViewPager and the TabLayout drive each
 * other: a page change selects the matching tab and retitles the screen, and a tab selection moves
 * the pager. index_packageClass is updated while paging, and the click handler and the floating
 * support button both read it to find the current class. Broadcasts turn pager swiping on and off,
 * and a RESULT_OK from the place screen closes this screen too.
 */
package pickerview.bigkoo.com.otoappsv.newPro.activity.DiscountSetting;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

import pickerview.bigkoo.com.otoappsv.R;
import pickerview.bigkoo.com.otoappsv.base.BaseFragmentActivity;
import pickerview.bigkoo.com.otoappsv.bean.BatchSetPackageBean;
import pickerview.bigkoo.com.otoappsv.bean.SendUserInfoBean;
import pickerview.bigkoo.com.otoappsv.config.MyUdeskConfig;
import pickerview.bigkoo.com.otoappsv.config.UserInfo;
import pickerview.bigkoo.com.otoappsv.constants.ActionURL;
import pickerview.bigkoo.com.otoappsv.constants.MyConstants;
import pickerview.bigkoo.com.otoappsv.newPro.JsonBean.PackageClassBean;
import pickerview.bigkoo.com.otoappsv.newPro.adapter.NewFragmentPagerAdapter;
import pickerview.bigkoo.com.otoappsv.newPro.fragment.BatchSetPackageFragment;
import pickerview.bigkoo.com.otoappsv.utils.SharedPreferencesUtil;
import pickerview.bigkoo.com.otoappsv.utils.Util;
import pickerview.bigkoo.com.otoappsv.widgets.MsgViewPager;

@ContentView(R.layout.activity_batch_set_package)
public class BatchSetPackageActivity extends BaseFragmentActivity {
    @ViewInject(R.id.mvp_package)
    private MsgViewPager mvp_package;
    @ViewInject(R.id.tl_machine)
    private TabLayout tl_machine;
    /**
     * Pages over fragmentList, which starts empty; ObjectMessage rebuilds the list and hands it
     * back through setList.
     */
    private NewFragmentPagerAdapter vp_adapter;
    private ArrayList<Fragment> fragmentList = new ArrayList<>();
    private List<String> list_tab = new ArrayList<>();
    /**
     * PACKAGE_KIND tags the package-class response in ObjectMessage, and GoNext is the request
     * code checked in onActivityResult.
     */
    private final int PACKAGE_KIND = 501;
    private final int GoNext = 301;
    /**
     * Broadcast actions that enable or disable swiping of mvp_package; any broadcast with one of
     * these actions toggles it.
     */
    private final String action_canMove = "com.bigkoo.viewpager.canmove";
    private final String action_noMove = "com.bigkoo.viewpager.nomove";

    /**
     * Indexes fragmentList, list and list_tab together; they stay aligned because ObjectMessage
     * fills all three in one loop.
     */
    private int index_packageClass = 0;//套餐类型的下标

    private BroadcastReceiver receiver;

    @Override
    protected void init(Bundle savedInstanceState) {
        setTitle(getString(R.string.sale_batch));
        initView();
        getPackageKind();

        // 注册控制ViewPager能否滑动的广播接收器
        initBroadCastReceiver();
    }

    /**
     * The null check means the receiver is created and registered once, so a repeated call cannot
     * register a second receiver that onDestroy would never unregister.
     */
    private void initBroadCastReceiver() {
        if (receiver == null) {
            receiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    if (action_canMove.equals(intent.getAction())) {
                        mvp_package.setScrollable(true);
                    } else if (action_noMove.equals(intent.getAction())) {
                        mvp_package.setScrollable(false);
                    }
                }
            };
            IntentFilter filter = new IntentFilter();
            filter.addAction(action_canMove);
            filter.addAction(action_noMove);
            registerReceiver(receiver, filter);
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistered before super.onDestroy so the receiver does not outlive the activity.
        if (receiver != null) {
            unregisterReceiver(receiver);
        }
        super.onDestroy();
    }

    private void initView() {
        vp_adapter = new NewFragmentPagerAdapter(getSupportFragmentManager(), fragmentList);
        mvp_package.setAdapter(vp_adapter);
        mvp_package.setScrollable(true);
        mvp_package.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // onPageScrolled reports the leftmost visible page, so during a swipe from page 2
                // to page 1 the index is already 1; it settles on the shown page once the offset
                // reaches 0.
                index_packageClass = position;

                // An offset of 0 means the page rests fully in place: item dragging is re-enabled
                // globally and on this page, and leftover drag images on the neighbouring pages
                // are cleared, but only for neighbours already added to the fragment manager.
                if (positionOffsetPixels == 0) {/*完全停止了*/
                    MyConstants.canMoveItem = true;
                    // 选中条目允许移动
                    BatchSetPackageFragment batchSetPackageFragment = (BatchSetPackageFragment) fragmentList.get(position);
                    batchSetPackageFragment.canMoveItem(true);
                    // Page 0 has no left neighbour and the last page has no right neighbour, hence
                    // the bounds checks.
                    if (position > 0) {
                        BatchSetPackageFragment fragment1 = (BatchSetPackageFragment) fragmentList.get(position - 1);
                        if (fragment1.isAdded()) {
                            fragment1.removeDragImage();
                        }
                    }
                    if (position < fragmentList.size() - 1) {
                        BatchSetPackageFragment fragment2 = (BatchSetPackageFragment) fragmentList.get(position + 1);
                        if (fragment2.isAdded()) {
                            fragment2.removeDragImage();
                        }
                    }
                } else {/*未完全停止*/
                    // While the pager is moving, dragging is blocked globally and the current
                    // page's drag image is removed.
                    MyConstants.canMoveItem = false;
                    BatchSetPackageFragment fragment3 = (BatchSetPackageFragment) fragmentList.get(position);
                    if (fragment3.isAdded()) {
                        fragment3.removeDragImage();
                    }
                }
            }

            @Override
            public void onPageSelected(int position) {
                // Skips a page that has no tab yet; otherwise the title becomes the batch-set
                // prefix plus the class name, and the matching tab is selected.
                if (position < tl_machine.getTabCount()) {
                    setTitle(getString(R.string.sale_batch_set) + list_tab.get(position));// 标题
                    tl_machine.getTabAt(position).select();// 选中
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        tl_machine.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {// 选中
                // Selecting a tab moves the pager, whose onPageSelected selects the same tab
                // again; TabLayout reports that as a reselect, which does nothing here, so the
                // loop stops.
                mvp_package.setCurrentItem(tab.getPosition());
                // Only tabs created by setTab carry the custom view with tv_title; the title
                // colour switches between two resource colours on select and unselect.
                if (tab.getCustomView() != null) {
                    TextView tv_title = tab.getCustomView().findViewById(R.id.tv_title);
                    tv_title.setTextColor(getResources().getColor(R.color.color_f05c28));
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {// 未选中
                if (tab.getCustomView() != null) {
                    TextView tv_title = tab.getCustomView().findViewById(R.id.tv_title);
                    tv_title.setTextColor(getResources().getColor(R.color.color_8d8d8d));
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    // 动态设置tabLayout
    private void setTab(String title) {
        // Inflated with a null parent because TabLayout attaches the view when the tab is added.
        View tabView = LayoutInflater.from(BatchSetPackageActivity.this).inflate(R.layout.tablayout_item, null);
        TextView tv_title = tabView.findViewById(R.id.tv_title);
        tv_title.setText(title);
        tl_machine.addTab(tl_machine.newTab().setCustomView(tabView));
    }

    private List<PackageClassBean> list = new ArrayList<>();

    @Override
    protected void ObjectMessage(Message msg) {
        Gson gson = new Gson();
        switch (msg.what) {
            case PACKAGE_KIND:
                try {
                    JSONObject jsonObject = new JSONObject(msg.obj.toString());
                    if (jsonObject.getInt("MsgID") == 1) {
                        List<PackageClassBean> list_package = gson.fromJson(jsonObject.getString("Data"), new TypeToken<List<PackageClassBean>>() {
                        }.getType());
                        if (list_package.size() > 0) {
                            setTitle(getString(R.string.sale_batch_set) + list_package.get(0).getName());
                            // Everything is cleared before refilling so a repeated response does
                            // not duplicate tabs or pages.
                            fragmentList.clear();
                            list_tab.clear();
                            tl_machine.removeAllTabs();
                            list.clear();
                            list.addAll(list_package);
                            // Up to four classes share the tab bar width; five or more make the
                            // bar scroll horizontally.
                            if (list_package.size() <= 4) {
                                tl_machine.setTabMode(TabLayout.MODE_FIXED);
                            } else {
                                tl_machine.setTabMode(TabLayout.MODE_SCROLLABLE);
                            }
                            for (PackageClassBean packageClassBean : list_package) {
                                list_tab.add(packageClassBean.getName());
                                setTab(packageClassBean.getName());
                                // Each fragment receives its class through the "PackageClass"
                                // argument, at the same index as its tab title and its entry in
                                // list.
                                BatchSetPackageFragment batchSetPackageFragment = new BatchSetPackageFragment();
                                Bundle bundle = new Bundle();
                                bundle.putSerializable("PackageClass", packageClassBean);
                                batchSetPackageFragment.setArguments(bundle);
                                fragmentList.add(batchSetPackageFragment);
                            }

                            // Selecting the first tab colours its title; the pager is then set to
                            // page 0 after the adapter has received the new list.
                            if (tl_machine.getTabCount() > 0) {
                                tl_machine.getTabAt(0).select();// 选中第一个
                            }

                            vp_adapter.setList(fragmentList);
                            if (list_package.size() > 0) {
                                mvp_package.setCurrentItem(0);
                            }
                        } else {
                            SToast("暂无套餐类型");
                        }
                    } else {
                        SToast(jsonObject.getString("MsgText"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.tv_addPackage:
                // Continues only when a class page exists at index_packageClass.
                if (fragmentList != null && fragmentList.size() > 0 && index_packageClass < fragmentList.size()) {
                    BatchSetPackageFragment batchSetPackageFragment = (BatchSetPackageFragment) fragmentList.get(index_packageClass);
                    List<BatchSetPackageBean> aPackage = batchSetPackageFragment.getPackage();
                    if (aPackage != null && aPackage.size() > 0) {
                        // For package type 3506, more than six packages are refused before leaving
                        // this screen; other types have no count limit here.
                        if (list.get(index_packageClass).getPackageType() == 3506) {// 兑币机
                            if (aPackage.size() > 6) {
                                SToast("兑币机盒子最多只能添加6个套餐");
                                return;
                            }
                        }

                        // Passes the place screen its title, the chosen packages serialized as
                        // JSON, and the class ID and type, all of which go into its batch-edit
                        // request.
                        String title = getString(R.string.sale_batch_set) + list_tab.get(index_packageClass);
                        Bundle bundle = new Bundle();
                        bundle.putString("Title", title);
                        bundle.putString("Package", new Gson().toJson(aPackage));
                        bundle.putString("PackageClassID", list.get(index_packageClass).getID());
                        bundle.putInt("PackageType", list.get(index_packageClass).getPackageType());
                        // Started for result with GoNext so that a successful save there also
                        // closes this screen.
                        Util.goActivityForResult(this, BatchSetPackageSelectPlaceActivity.class, bundle, GoNext, false);
                    } else {
                        SToast("请添加要批量设置的套餐");
                    }
                } else {
                    SToast("没有可批量设置的套餐类型");
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK for GoNext finishes this screen; backing out of the place screen leaves
        // it open.
        if (requestCode == GoNext && resultCode == RESULT_OK) {
            finish();
        }
    }

    // 获取套餐类型列表
    private void getPackageKind() {
        // The package endpoints are reached by swapping the server path segment in the base app
        // URL.
        String appUrl = ActionURL.getAppUrl(mContext).replace("BTCServer", "BTCPackageServer");
        String url = appUrl + "PostGetPackageClass";
        HashMap<String, String> map = new HashMap<>();
        map.put("UserNumber", UserInfo.getInstance().getLoCalUserNumber(mContext));
        map.put("UserPassword", UserInfo.getInstance().getLoCalUserPassword(mContext));
        map.put("PlaceID", "00000000-0000-0000-0000-000000000000");
        map.put("IsSys", "1");
        map.put("Type", "2");
        // Restricts the classes returned to three package types; each returned class becomes a
        // tab.
        map.put("PackageTypes", "3500,3506,3507");
        HttpPost5(url, map, PACKAGE_KIND);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // The floating support button is shown only when this setting is on; its click sends user,
        // app, time, account and current-class details to the support chat.
        if (SharedPreferencesUtil.getBoolean(this, MyConstants.OpenSuspensionBtn, false)) {
            createFloatView(this, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Gson gson = new Gson();
                    // Builds a JSON array by joining separately serialized items with commas; item
                    // 6 reports the class at index_packageClass, or empty ID and name before any
                    // classes have loaded.
                    String scheduleBeanString = "["
                            + gson.toJson(new SendUserInfoBean("real_name", UserInfo.getInstance().getName()))// 用户姓名
                            + "," + gson.toJson(new SendUserInfoBean("mobile_phone", UserInfo.getInstance().getUserTelphone()))// 手机号
                            + "," + gson.toJson(new SendUserInfoBean.AddInfo(0, "Operation_interface", "界面", "优惠设置-批量设置套餐"))
                            + "," + gson.toJson(new SendUserInfoBean.AddInfo(1, "App_version", "App版本", "Android_" + BaseFragmentActivity.getAppVersionName(mContext)))
                            + "," + gson.toJson(new SendUserInfoBean.AddInfo(2, "Operation_time", "操作时间", Util.getCurrentTime()))// 操作时间
                            + "," + gson.toJson(new SendUserInfoBean.AddInfo(3, "Login_number", "登录账号", SharedPreferencesUtil.getString(mContext, "name", "")))// 登录账号
                            + "," + gson.toJson(new SendUserInfoBean.AddInfo(4, "Branch_number", "商户号", UserInfo.getInstance().getNumber()))// 商户号
                            + "," + gson.toJson(new SendUserInfoBean.AddInfo(5, "Place_name", "场地名称", "全部场地"))// 场地名称
                            + "," + gson.toJson(new SendUserInfoBean.AddInfo(6, "Package_class", "套餐类型", "类型ID:" + (list != null && list.size() > 0 ? list.get(index_packageClass).getID() : "") + "  名字:" + (list != null && list.size() > 0 ? list.get(index_packageClass).getName() : "")))// 套餐类型
                            + "," + gson.toJson(new SendUserInfoBean.AddInfo(7, "Package_opera", "套餐操作", ""))// 套餐操作
                            + "]";
                    MyUdeskConfig.getInstance().ChatWithUI(mContext, scheduleBeanString);
                }
            });
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Removes the floating view added in onResume so it is not left on the window while
        // paused.
        if (floatView != null) {
            windowManager.removeView(floatView);
        }
    }
}
