/*
 * Shows one place's package classes as tabs, each backed by a NewCustomPackageFragment in a
 * swipeable pager, and opens the screen for adding a custom package. init reads the place details
 * from the launching Intent, sends two PostGetPackageClass requests and wires the pager and tab
 * bar; the replies come back through ObjectMessage, told apart by PACKAGE_KIND and PACKAGE_KIND2.
 * The first reply rebuilds tabs and fragments in the same loop so tab i and fragment i stay
 * aligned, and selectId records which class to reselect across reloads. Returns from the add and
 * edit screens set selectId and repeat both requests, while a broadcast receiver turns pager
 * swiping on or off.
 */
package pickerview.bigkoo.com.otoappsv.newPro.activity.DiscountSetting;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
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
import pickerview.bigkoo.com.otoappsv.bean.SendUserInfoBean;
import pickerview.bigkoo.com.otoappsv.config.MyUdeskConfig;
import pickerview.bigkoo.com.otoappsv.config.UserInfo;
import pickerview.bigkoo.com.otoappsv.constants.ActionURL;
import pickerview.bigkoo.com.otoappsv.constants.MyConstants;
import pickerview.bigkoo.com.otoappsv.newPro.JsonBean.PackageClassBean;
import pickerview.bigkoo.com.otoappsv.newPro.adapter.NewFragmentPagerAdapter;
import pickerview.bigkoo.com.otoappsv.newPro.fragment.NewCustomPackageFragment;
import pickerview.bigkoo.com.otoappsv.utils.AlertDialogUtils;
import pickerview.bigkoo.com.otoappsv.utils.LogUtils;
import pickerview.bigkoo.com.otoappsv.utils.SharedPreferencesUtil;
import pickerview.bigkoo.com.otoappsv.utils.Util;
import pickerview.bigkoo.com.otoappsv.widgets.MsgViewPager;

/**
 * 自定义套餐
 */
@ContentView(R.layout.activity_new_custom_package_setting)
public class NewCustomPackageSettingActivity extends BaseFragmentActivity {

    @ViewInject(R.id.tl_machine)
    private TabLayout tl_machine;
    @ViewInject(R.id.vp_package)
    private MsgViewPager vp_package;

    /**
     * These three show the place details passed in the launching Intent.
     */
    @ViewInject(R.id.tv_name)
    private TextView name;
    @ViewInject(R.id.tv_address)
    private TextView address;
    @ViewInject(R.id.tv_count)
    private TextView count;

    /**
     * PACKAGE_KIND and PACKAGE_KIND2 are passed to HttpPost5 as message codes so ObjectMessage can
     * tell the two replies apart; ADD_CUSTOMPACKAGE is the request code for the add screen.
     */
    private final int PACKAGE_KIND = 501; // 获取套餐的分类
    private final int PACKAGE_KIND2 = 502; // 获取是否存在自定义套餐
    private final int ADD_CUSTOMPACKAGE = 600; // 添加成功后 返回了刷新状态

    /**
     * fragmentList and list_tab are rebuilt together with the tabs, so position i means the same
     * class in the pager and the tab bar.
     */
    private ArrayList<Fragment> fragmentList = new ArrayList<>();
    private NewFragmentPagerAdapter vp_adapter;
    private List<String> list_tab = new ArrayList<>();
    /**
     * Holds every class from the last successful reply, including the type-3510 ones that get no
     * tab; getValue searches it.
     */
    private List<PackageClassBean> list = new ArrayList<>();
    private MyBroadcastReceiver broadcastReceiver;
    private final String action_canMove = "com.bigkoo.viewpager.canmove";
    private final String action_noMove = "com.bigkoo.viewpager.nomove";

    /**
     * Kept so they can be forwarded to the add screen and into the support info built in onResume.
     */
    public String placeID;
    public String nameStr, addressStr, countStr;

    /**
     * Updated from onPageScrolled and read by currentPackageClass.
     */
    private int index_packageClass = 0;  // 套餐类型的index

    @Override
    protected void init(Bundle savedInstanceState) {
        setTitle(getString(R.string.sale_custom_sales));
        Bundle b = getIntent().getExtras();
        // The extras are used without a null check, so the starting Intent must carry a Bundle.
        placeID = b.getString("PlaceID");
        nameStr = b.getString("name");
        name.setText(nameStr);
        addressStr = b.getString("address");
        address.setText(addressStr);
        // A missing or empty address hides the row instead of leaving a blank line.
        if (TextUtils.isEmpty(addressStr))
            address.setVisibility(View.GONE);
        countStr = b.getString("count");
        count.setText(countStr);
        UserInfo.getInstance().setPlaceID(placeID);
        // Replies are handled in ObjectMessage, which calls vp_adapter.setList, so initView must
        // have created the adapter before a reply is dispatched.
        getPackageKind(placeID);
        getPackageKind2(placeID);
        initView();
        // The null check keeps to a single registration, which onDestroy undoes.
        if (broadcastReceiver == null) {
            broadcastReceiver = new MyBroadcastReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction(action_canMove);
            filter.addAction(action_noMove);
            registerReceiver(broadcastReceiver, filter);
        }
    }

    @Override
    protected void onDestroy() {
        if (broadcastReceiver != null)
            unregisterReceiver(broadcastReceiver);
        super.onDestroy();
    }

    @Override
    protected void ObjectMessage(Message msg) {
        Gson gson = new Gson();
        JSONObject jsonObject;
        switch (msg.what) {
            case PACKAGE_KIND:
                try {
                    jsonObject = new JSONObject(msg.obj.toString());
                    if (jsonObject.getInt("MsgID") == 1) {
                        List<PackageClassBean> temp_list = gson.fromJson(jsonObject.getString("Data"),
                                new TypeToken<List<PackageClassBean>>() {
                                }.getType());
                        // An empty Data list leaves the current tabs untouched and only shows a
                        // toast.
                        if (temp_list.size() > 0) {
                            // All collections and tabs are cleared before rebuilding so no old
                            // positions survive.
                            fragmentList.clear();
                            list_tab.clear();
                            tl_machine.removeAllTabs();
                            list.clear();
                            list.addAll(temp_list);
                            // Example: five classes with one of type 3510 give four shown tabs, so
                            // the bar is fixed; a sixth shown class would make it scrollable.
                            if (countShown(temp_list) <= 4)
                                tl_machine.setTabMode(TabLayout.MODE_FIXED);
                            else
                                tl_machine.setTabMode(TabLayout.MODE_SCROLLABLE);
                            // Position to select after the rebuild; 0, the first tab, unless
                            // selectId matches.
                            int index=0;
                            for (int i = 0; i < temp_list.size(); i++) {
                                PackageClassBean packageClassBean = temp_list.get(i);
                                // Classes of this type stay in list but get no tab or fragment.
                                if (packageClassBean.getPackageType() == 3510)  //3510为兑换名称
                                    continue;
                                list_tab.add(packageClassBean.getName());
                                setTab(packageClassBean.getName());
                                NewCustomPackageFragment fragment = new NewCustomPackageFragment();
                                Bundle b = new Bundle();
                                b.putSerializable("PackageClass", packageClassBean);
                                fragment.setArguments(b);
                                fragmentList.add(fragment);
                                // A class whose ID equals selectId is selected at its position
                                // among the shown tabs.
                                if (packageClassBean.getID().equals(selectId))
                                    index = fragmentList.size() - 1;
                                // "last" is resolved to the real ID of the final kept entry, so later
                                // reloads select that same class by ID.
                                if (selectId.equals("last") && fragmentList.size() == countShown(temp_list)) {
                                    // Example: five classes with one of type 3510 give countShown
                                    // 4, so this runs when the fourth fragment is appended and
                                    // index becomes 3.
                                    selectId = packageClassBean.getID();
                                    index = fragmentList.size() - 1;
                                }
                            }
                            // Whether the first tab matched or nothing did, selectId is cleared so
                            // a stale ID or "last" is not carried into the next reload.
                            if (index == 0)
                                selectId = "";
                            vp_adapter.setList(fragmentList);
                            // Final copy so the posted lambda can read it.
                            final int to_index = index;
                            if (tl_machine.getTabCount() > 0) {
                                // Posted to the tab bar's queue so the selection runs after the
                                // new tabs are laid in; onTabSelected then moves the pager as
                                // well.
                                tl_machine.post(() -> tl_machine.getTabAt(to_index).select());
                            }
                            if (temp_list.size() > 0)
                                vp_package.setCurrentItem(index);
                        } else {
                            SToast("暂无套餐类型");
                        }

                    } else {
                        // The server's MsgText is shown when MsgID is not 1.
                        SToast(jsonObject.getString("MsgText"));
                    }
                } catch (JSONException e) {
                    // Malformed JSON is only printed; the existing tabs stay as they were.
                    e.printStackTrace();
                }
                break;
            case PACKAGE_KIND2:
                try {
                    jsonObject = new JSONObject(msg.obj.toString());
                    // This reply only decides whether the custom package entry is shown: visible
                    // for a non-empty Data list, hidden for an empty one, unchanged if MsgID is
                    // not 1.
                    if (jsonObject.getInt("MsgID") == 1) {
                        List<PackageClassBean> temp_list = gson.fromJson(jsonObject.getString("Data"),
                                new TypeToken<List<PackageClassBean>>() {
                                }.getType());
                        if (temp_list.size() > 0) {
                            findViewById(R.id.ll_customPackage).setVisibility(View.VISIBLE);
                        } else {
                            findViewById(R.id.ll_customPackage).setVisibility(View.GONE);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                break;
        }
    }

    /**
     * Linear search of list by ID, returning null when nothing matches; id must not be null since
     * equals is called on it.
     */
    public PackageClassBean getValue(String id) {
        for (PackageClassBean bean : list) {
            if (id.equals(bean.getID()))
                return bean;
        }
        return null;
    }

    /**
     * Counts the classes that will get a tab, which is the final size of fragmentList after a
     * rebuild.
     */
    private int countShown(List<PackageClassBean> beans) {
        int shown = 0;
        for (PackageClassBean bean : beans) {
            if (bean.getPackageType() != 3510)
                shown++;
        }
        return shown;
    }

    /**
     * Reads the class back from the argument bundle set in ObjectMessage; returns null before any
     * tabs exist, since 0 < 0 fails on an empty list.
     */
    private PackageClassBean currentPackageClass() {
        if (index_packageClass < fragmentList.size()) {
            Bundle args = fragmentList.get(index_packageClass).getArguments();
            if (args != null)
                return (PackageClassBean) args.getSerializable("PackageClass");
        }
        return null;
    }

    @Override
    public void onClick(View v) {
        Bundle b;
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.ll_customPackage:   // 自定义套餐
                // The same four extras are passed on, and the result comes back to
                // onActivityResult under ADD_CUSTOMPACKAGE.
                b = new Bundle();
                b.putString("PlaceID", placeID);
                b.putString("name", nameStr);
                b.putString("address", addressStr);
                b.putString("count", countStr);
                Util.goActivityForResult(this, NewCustomActivity.class, b, ADD_CUSTOMPACKAGE, false);
                break;
            case R.id.right: // 提示视图
                // Help dialog listing the two usage tips; its button only dismisses it.
                AlertDialogUtils dialogUtils = new AlertDialogUtils(this).builder();
                dialogUtils.setMsgGravityLeft();
                dialogUtils.setTitle(getResources().getString(R.string.dialog_title)).setMsg("1.长按套餐可对套餐进行排序，改变扫码界面的套餐顺序;\n" +
                        "2.自定义套餐：新增自定义套餐并关联设备，可实现支付后即时上分效果。")
                        .setPositiveButton("确定", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialogUtils.dismiss();
                            }
                        }).show();
                break;
        }
    }


    private void initView() {

        // The adapter is given the same fragmentList that ObjectMessage later rebuilds and passes
        // again through setList.
        vp_adapter = new NewFragmentPagerAdapter(getSupportFragmentManager(), fragmentList);
        vp_package.setAdapter(vp_adapter);
        vp_package.setScrollable(true);
        vp_package.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // While dragging, position is the page on the left of the visible edge, so this
                // can lag the page the user ends on.
                index_packageClass = position;
                // The shared flag is true only when the pages are at rest, with zero pixel offset.
                if (positionOffsetPixels == 0) {
                    MyConstants.canMoveItem = true;
                } else {
                    MyConstants.canMoveItem = false;
                }
            }

            @Override
            public void onPageSelected(int position) {
                // Guarded because pages can be reported before the matching tabs exist; keeping
                // selectId current makes a reload return to this class.
                if (position < tl_machine.getTabCount()) {
                    tl_machine.getTabAt(position).select();
                    // The cast holds because ObjectMessage only adds NewCustomPackageFragment
                    // instances.
                    NewCustomPackageFragment fragment = (NewCustomPackageFragment) fragmentList.get(position);
                    if (fragment != null && fragment.getPackageClassBean() != null)
                        selectId = fragment.getPackageClassBean().getID();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                LogUtils.i("state: " + state);
            }
        });
        tl_machine.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The two listeners call each other, but the chain stops because reselecting an
                // already selected tab only reaches onTabReselected, which does nothing.
                vp_package.setCurrentItem(tab.getPosition());
                if (tab.getCustomView() != null) {
                    // Only tabs built through setTab have this custom view, so the colour change
                    // applies to them.
                    TextView tv = tab.getCustomView().findViewById(R.id.tv_title);
                    tv.setTextColor(getResources().getColor(R.color.color_f05c28));
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                if (tab.getCustomView() != null) {
                    TextView tv = tab.getCustomView().findViewById(R.id.tv_title);
                    tv.setTextColor(getResources().getColor(R.color.color_8d8d8d));
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    private void setTab(String title) {
        // Inflated without a parent; the tab supplies the layout once the view is attached.
        View itemView = LayoutInflater.from(this).inflate(R.layout.tablayout_item, null);
        TextView textView = itemView.findViewById(R.id.tv_title);
        textView.setText(title);
        tl_machine.addTab(tl_machine.newTab().setCustomView(itemView));
    }

    /**
     * "" means no preference (first tab), "last" means the final shown class, and any other value
     * is a class ID; it is set by onActivityResult and onPageSelected and resolved in
     * ObjectMessage.
     */
    private String selectId = "";

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled, and data is then read without a null check; a missing
        // "result" extra reads as -1.
        if (RESULT_OK == resultCode) {
            int result = data.getIntExtra("result", -1);
            String packageId = data.getStringExtra("packageId");
            switch (requestCode) {
                case ADD_CUSTOMPACKAGE:  // 添加自定义套餐
                    LogUtils.e("600 添加成功收到 packageId = " + packageId);
                    // Only result 1 reloads, with "last" so the final shown class is selected
                    // afterwards.
                    if (result == 1) {
                        selectId = "last";
                        getPackageKind(placeID);
                        getPackageKind2(placeID);
                    }
                    break;
                case 601:  // 编辑自定义套餐
                    // Result 2 closes this screen at once; any other result reloads and reselects
                    // the returned packageId.
                    if (result == 2) {  // 删除自定义套餐
                        finish();
                        return;
                    }
                    selectId = packageId;
                    LogUtils.e("601 编辑成功收到 packageId = " + packageId);
                    getPackageKind(placeID);
                    getPackageKind2(placeID);
                    break;
            }
        }
    }

    // 获取 套餐的分类
    private void getPackageKind(String placeID) {
        // The app base URL is turned into the package server URL by swapping that path segment;
        // both requests use the same endpoint and stored credentials and differ only in IsSys,
        // Type and PackageTypes.
        String url = ActionURL.getAppUrl(mContext).replace("BTCServer", "BTCPackageServer");
        HashMap<String, String> map_config = new HashMap<>();
        map_config.put("UserNumber", UserInfo.getInstance().getLoCalUserNumber(mContext));
        map_config.put("UserPassword", UserInfo.getInstance().getLoCalUserPassword(mContext));
        map_config.put("PlaceID", placeID);
        map_config.put("IsSys", "-1");
        map_config.put("Type", "0");
        // The reply comes back to ObjectMessage with what set to PACKAGE_KIND.
        HttpPost5(url + "PostGetPackageClass", map_config, PACKAGE_KIND);
    }

    // 获取是否有自定义套餐
    private void getPackageKind2(String placeID) {
        String url = ActionURL.getAppUrl(mContext).replace("BTCServer", "BTCPackageServer");
        HashMap<String, String> map_config = new HashMap<>();
        map_config.put("UserNumber", UserInfo.getInstance().getLoCalUserNumber(mContext));
        map_config.put("UserPassword", UserInfo.getInstance().getLoCalUserPassword(mContext));
        map_config.put("PlaceID", placeID);
        map_config.put("IsSys", "1");
        map_config.put("Type", "2");
        // Limited to a single package type; the reply returns under PACKAGE_KIND2.
        map_config.put("PackageTypes", "3509");
        HttpPost5(url + "PostGetPackageClass", map_config, PACKAGE_KIND2);
    }


    /**
     * Inner, not static, so it can reach vp_package; any other action is ignored.
     */
    public class MyBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (action_canMove.equals(intent.getAction()))
                vp_package.setScrollable(true);
            else if (action_noMove.equals(intent.getAction())) {
                vp_package.setScrollable(false);
            }
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // The floating button is only created when the OpenSuspensionBtn preference is on;
        // clicking it builds a JSON array of user and screen details and passes it to ChatWithUI.
        if (SharedPreferencesUtil.getBoolean(this, MyConstants.OpenSuspensionBtn, false)) {
            createFloatView(this, v -> {
                Gson gson = new Gson();
                // current is null before the first reply builds tabs, in which case the class ID
                // and name are sent as empty strings.
                PackageClassBean current = currentPackageClass();
                String userInfoJson = "[" + gson.toJson(new SendUserInfoBean("real_name", UserInfo.getInstance().getName())) + "," +
                        gson.toJson(new SendUserInfoBean("mobile_phone", UserInfo.getInstance().getUserTelphone())) + "," +
                        gson.toJson(new SendUserInfoBean.AddInfo(0, "Operation_interface", "界面", "优惠设置")) + "," +
                        gson.toJson(new SendUserInfoBean.AddInfo(1, "App_version", "App版本", "Android_" + getAppVersionName(mContext))) + "," +
                        gson.toJson(new SendUserInfoBean.AddInfo(2, "Operation_time", "操作时间", Util.getCurrentTime())) + "," +
                        gson.toJson(new SendUserInfoBean.AddInfo(3, "Login_number", "登录账号", SharedPreferencesUtil.getString(mContext, "name", ""))) + "," +
                        gson.toJson(new SendUserInfoBean.AddInfo(4, "Branch_number", "商户号", UserInfo.getInstance().getNumber())) + "," +
                        gson.toJson(new SendUserInfoBean.AddInfo(5, "Place_name", "场地名称", "场地ID:" + placeID + "  名称:" + nameStr)) + "," +
                        gson.toJson(new SendUserInfoBean.AddInfo(6, "Package_class", "套餐类型", "类型ID:" + (current == null ? "" : current.getID())
                                + "  名字:" + (current == null ? "" : current.getName()))) + "," +
                        gson.toJson(new SendUserInfoBean.AddInfo(7, "Package_opera", "套餐操作", "")) + "]";

                MyUdeskConfig.getInstance().ChatWithUI(mContext, userInfoJson);
            });
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Removed on every pause; onResume creates it again when the preference is still on.
        if (floatView != null)
            windowManager.removeView(floatView);
    }
}
