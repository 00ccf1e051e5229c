/*
 * Shows the discount package settings for one place, split across four fragment pages (game
 * machine, token changer, massage chair, box) in a swipeable pager with matching tabs. init reads
 * the place details from the intent extras, passes the place ID to the fragments, and wires the
 * add button, which opens a different dialog activity depending on the `status` page index. Tab
 * selections and the four header buttons both update `status` and the pager page. While a page is
 * being swiped, the pager callbacks clear the global `MyConstants.canMoveItem` flag and drag
 * images; a settled page gets item moving back. Broadcasts toggle pager swiping, and
 * onResume/onPause add and remove a floating chat button.
 */
package pickerview.bigkoo.com.otoappsv.newPro.activity.DiscountSetting;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;

import java.util.ArrayList;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

import pickerview.bigkoo.com.otoappsv.R;
import pickerview.bigkoo.com.otoappsv.base.BaseFragmentActivity;
import pickerview.bigkoo.com.otoappsv.bean.SendUserInfoBean;
import pickerview.bigkoo.com.otoappsv.config.MyUdeskConfig;
import pickerview.bigkoo.com.otoappsv.config.UserInfo;
import pickerview.bigkoo.com.otoappsv.constants.MyConstants;
import pickerview.bigkoo.com.otoappsv.newPro.adapter.NewFragmentPagerAdapter;
import pickerview.bigkoo.com.otoappsv.newPro.fragment.AnMoYiFragment;
import pickerview.bigkoo.com.otoappsv.newPro.fragment.GameMachineFragment;
import pickerview.bigkoo.com.otoappsv.newPro.fragment.HeZiFragment;
import pickerview.bigkoo.com.otoappsv.newPro.fragment.SaleCoinMachineFragment;
import pickerview.bigkoo.com.otoappsv.utils.AlertDialogUtils;
import pickerview.bigkoo.com.otoappsv.utils.SharedPreferencesUtil;
import pickerview.bigkoo.com.otoappsv.utils.ToastUtils;
import pickerview.bigkoo.com.otoappsv.utils.Util;
import pickerview.bigkoo.com.otoappsv.widgets.MsgViewPager;

/**
 * The fields marked ViewInject are filled from this layout by xUtils view injection, so they can
 * only be used once that injection has run.
 */
@ContentView(R.layout.activity_newdiscountsettingtwo)
public class NewDiscountSettingTwoActivity extends BaseFragmentActivity {

    /**
     * Hidden by default in practice; it is shown only when `nov` is 4 and hidden again by any of
     * the four header tab buttons in onClick.
     */
    @ViewInject(R.id.marks)
    private LinearLayout mark;
    @ViewInject(R.id.back)
    private Button back;
    @ViewInject(R.id.vp_package)
    private MsgViewPager vp_package;
    @ViewInject(R.id.add)
    private Button add;
    @ViewInject(R.id.tl_machine)
    private TabLayout tl_machine;


    /**
     * Taken from the "PlaceID" extra, then handed to every fragment that gets arguments and to
     * each add-dialog activity.
     */
    private String placeID;

    /**
     * Holds the intent's own extras and is reused by the add button, which keeps putting keys into
     * it, so values stay between clicks. After a box add, "PackageName" stays "" and is also sent
     * with a later game-machine add.
     */
    private Bundle bundle;
    @ViewInject(R.id.one_tv)
    private TextView one_tv;
    @ViewInject(R.id.one_img)
    private ImageView one_img;
    @ViewInject(R.id.three_tv)
    private TextView three_tv;
    @ViewInject(R.id.three_img)
    private ImageView three_img;
    @ViewInject(R.id.name)
    private TextView name;
    @ViewInject(R.id.address)
    private TextView address;
    @ViewInject(R.id.count)
    private TextView count;
    //按摩椅
    @ViewInject(R.id.tv_anmoyi)
    private TextView tv_anmoyi;
    @ViewInject(R.id.iv_anmoyi)
    private ImageView iv_anmoyi;
    //盒子
    @ViewInject(R.id.tv_hezi)
    private TextView tv_hezi;
    @ViewInject(R.id.iv_hezi)
    private ImageView iv_hezi;
    private NewFragmentPagerAdapter vp_adapter;
    /**
     * Must match the fragment order in `fragmentList`, since it is used both as the pager page
     * index and to choose the add target.
     */
    private int status = 0;// 0:电玩  1:兑币机 2:按摩椅 3盒子
    /**
     * Only the value 4 changes anything: the back button text and the visibility of `mark`.
     */
    private int nov = 0;

    private ArrayList<Fragment> fragmentList;
    private MyBroadcastReceiver broadcastReceiver;
    /**
     * Broadcasts with these two actions switch pager swiping on or off through
     * MyBroadcastReceiver.
     */
    private final String action_canMove = "com.bigkoo.viewpager.canmove";
    private final String action_noMove = "com.bigkoo.viewpager.nomove";
    /**
     * Kept as fields so that the add button and the page listener call the same instances that the
     * pager adapter shows.
     */
    private final GameMachineFragment gameMachineFragment = new GameMachineFragment();
    private final SaleCoinMachineFragment saleCoinMachineFragment = new SaleCoinMachineFragment();
    private AnMoYiFragment anMoYiFragment = new AnMoYiFragment();
    private final HeZiFragment heZiFragment = new HeZiFragment();

    @Override
    protected void init(Bundle savedInstanceState) {
        setTitle(getResources().getString(R.string.pre_settings));
        // Extras must be present, because the values are read from this bundle with no null check.
        bundle = getIntent().getExtras();
        placeID = bundle.getString("PlaceID");
        name.setText(bundle.getString("name"));
        address.setText(bundle.getString("address"));
        count.setText(bundle.getString("count"));

        // Also stores the place in the shared UserInfo singleton.
        UserInfo.getInstance().setPlaceID(placeID);
        nov = bundle.getInt("nov");
        if (nov == 4) {
            back.setText(R.string.new_tczy);
            mark.setVisibility(View.VISIBLE);
        }

        // 添加
        add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Code 0 is put on every click, whichever branch runs afterwards.
                bundle.putInt("Code", 0);
                if (status == 0) {// 电玩机窗口点击添加
                    bundle.putInt("mechine", 0);
                    bundle.putString("PlaceID", placeID);
                    Util.goActivity(NewDiscountSettingTwoActivity.this, NewRecreationalDialogActivity.class, bundle, false);
                } else if (status == 1) {// 兑币机窗口点击添加
                    bundle.putInt("mechine", 1);
                    bundle.putString("PlaceID", placeID);
                    Util.goActivity(NewDiscountSettingTwoActivity.this, NewRecreationalDialogActivity.class, bundle, false);
                } else if (status == 2) {// 按摩椅：不做处理
                } else if (status == 3) {//盒子
                    // The box page allows at most six packages. With 5 packages the dialog opens;
                    // with 6 the toast is shown instead and nothing opens.
                    if (heZiFragment.getDataSize() < 6) {
                        // The box branch sends "mechine" 1 as the token changer branch does; the
                        // two are told apart by the activity they open.
                        bundle.putInt("mechine", 1);
                        bundle.putString("PlaceID", placeID);
                        bundle.putString("PackageName", "");
                        Util.goActivity(NewDiscountSettingTwoActivity.this, NewHeZiDialogActivity.class, bundle, false);
                    }else{
                        SToast("兑币机盒子暂时最多能添加6个套餐");
                    }
                }
            }
        });
        // The fragments need `placeID`, so this has to run after it is read above.
        initialViewPager();

        // The null check means the receiver is registered only once; it is unregistered in
        // onDestroy.
        if (broadcastReceiver == null) {
            broadcastReceiver = new MyBroadcastReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction(action_canMove);
            filter.addAction(action_noMove);
            registerReceiver(broadcastReceiver, filter);
        }

    }

    @Override
    public void onClick(View v) {
        // The four header cases follow the same pattern: highlight their own label and indicator,
        // grey out the other three, set `status`, move the pager to the same index, and hide
        // `mark`.
        switch (v.getId()) {
            case R.id.btn_back:
                // 返回
                finish();

                break;
            case R.id.right:
                // Help dialog telling the user that a long press on a package lets them reorder
                // it, which changes the package order on the scan screen.
                final AlertDialogUtils dialogUtils = new AlertDialogUtils(this).builder();
                dialogUtils.setMsgGravityLeft();
                dialogUtils.setTitle(getResources().getString(R.string.dialog_title))
                        .setMsg("1.长按套餐可对套餐进行排序，改变扫码界面的套餐顺序")
                        .setPositiveButton(getResources().getString(R.string.ok3), new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                dialogUtils.dismiss();
                            }
                        }).show();
                break;
            case R.id.one:// 电玩
                one_tv.setTextColor(getResources().getColor(R.color.color_f05c28));
                three_tv.setTextColor(getResources().getColor(R.color.color_8d8d8d));
                tv_anmoyi.setTextColor(getResources().getColor(R.color.color_8d8d8d));
                tv_hezi.setTextColor(getResources().getColor(R.color.color_8d8d8d));
                one_img.setVisibility(View.VISIBLE);
                three_img.setVisibility(View.INVISIBLE);
                iv_anmoyi.setVisibility(View.INVISIBLE);
                iv_hezi.setVisibility(View.INVISIBLE);

                status = 0;

                vp_package.setCurrentItem(0);
                mark.setVisibility(View.GONE);
                break;
            case R.id.three:// 兑币机
                one_tv.setTextColor(getResources().getColor(R.color.color_8d8d8d));
                three_tv.setTextColor(getResources().getColor(R.color.color_f05c28));
                tv_anmoyi.setTextColor(getResources().getColor(R.color.color_8d8d8d));
                tv_hezi.setTextColor(getResources().getColor(R.color.color_8d8d8d));
                one_img.setVisibility(View.INVISIBLE);
                three_img.setVisibility(View.VISIBLE);
                iv_anmoyi.setVisibility(View.INVISIBLE);
                iv_hezi.setVisibility(View.INVISIBLE);

                status = 1;

                vp_package.setCurrentItem(1);
                mark.setVisibility(View.GONE);
                break;
            case R.id.anmoyi: // 按摩椅
                // The "not yet available" toast is shown, but the massage chair page is still
                // selected and `status` becomes 2, where the add button does nothing.
                ToastUtils.showToast(this, "按摩椅功能暂未开放，敬请期待");
                one_tv.setTextColor(getResources().getColor(R.color.color_8d8d8d));
                three_tv.setTextColor(getResources().getColor(R.color.color_8d8d8d));
                tv_anmoyi.setTextColor(getResources().getColor(R.color.color_f05c28));
                tv_hezi.setTextColor(getResources().getColor(R.color.color_8d8d8d));
                one_img.setVisibility(View.INVISIBLE);
                three_img.setVisibility(View.INVISIBLE);
                iv_anmoyi.setVisibility(View.VISIBLE);
                iv_hezi.setVisibility(View.INVISIBLE);

                status = 2;

                vp_package.setCurrentItem(2);
                mark.setVisibility(View.GONE);
                break;
            case R.id.hezi: // 盒子
                one_tv.setTextColor(getResources().getColor(R.color.color_8d8d8d));
                three_tv.setTextColor(getResources().getColor(R.color.color_8d8d8d));
                tv_anmoyi.setTextColor(getResources().getColor(R.color.color_8d8d8d));
                tv_hezi.setTextColor(getResources().getColor(R.color.color_f05c28));
                one_img.setVisibility(View.INVISIBLE);
                three_img.setVisibility(View.INVISIBLE);
                iv_anmoyi.setVisibility(View.INVISIBLE);
                iv_hezi.setVisibility(View.VISIBLE);

                status = 3;

                vp_package.setCurrentItem(3);
                mark.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    @Override
    protected void ObjectMessage(Message msg) {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The floating chat button is created only when the OpenSuspensionBtn preference is true;
        // tapping it opens the support chat.
        if (SharedPreferencesUtil.getBoolean(this, MyConstants.OpenSuspensionBtn, false)) {
            createFloatView(this, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    goChatActivity();
                }
            });
        }
    }

    @Override
    protected void onDestroy() {

        if (broadcastReceiver != null) {
            unregisterReceiver(broadcastReceiver);
        }

        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Removes the floating view added in onResume, so that it is not left on the window
        // manager while the activity is in the background.
        if (floatView != null) {
            windowManager.removeView(floatView);
        }
    }

    private void initialViewPager() {
        fragmentList = new ArrayList<>();
        // This local bundle hides the field of the same name and carries only "PlaceID", so the
        // fragments never see the intent's other extras.
        Bundle bundle = new Bundle();
        bundle.putString("PlaceID", placeID);
        gameMachineFragment.setArguments(bundle);
        saleCoinMachineFragment.setArguments(bundle);
        saleCoinMachineFragment.setArguments(bundle);
        heZiFragment.setArguments(bundle);
        fragmentList.add(gameMachineFragment);
        fragmentList.add(saleCoinMachineFragment);
        fragmentList.add(anMoYiFragment);
        fragmentList.add(heZiFragment);
        vp_adapter = new NewFragmentPagerAdapter(getSupportFragmentManager(), fragmentList);
        vp_package.setAdapter(vp_adapter);
        // Swiping starts enabled; after that, only the broadcast receiver changes it.
        vp_package.setScrollable(true);

        vp_package.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            // 页面滑动中：滑动时禁止拖动排序，停下后允许当前页拖动排序
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // A positive pixel offset means a swipe is in progress. Moving items is then
                // blocked and the drag image of the page at `position` (the left page) is cleared.
                // For example, dragging from page 0 toward page 1 reports position 0 and clears
                // the game machine drag image.
                if (positionOffsetPixels > 0) {
                    MyConstants.canMoveItem = false;
                    if (position == 0) {
                        gameMachineFragment.removeDragImage();
                    } else if (position == 1) {
                        saleCoinMachineFragment.removeDragImage();
                    } else if (position == 2) {
                        // 按摩椅：不做处理
                    } else if (position == 3) {
                        heZiFragment.reMoveDragImage();
                    }
                } else {
                    // Offset 0 means the pager has settled on `position`. Moving is allowed again
                    // there, and the neighbouring page's drag image is removed.
                    MyConstants.canMoveItem = true;
                    if (position == 0) {
                        gameMachineFragment.canMoveItem(true);
                        // Checked with isAdded so that the other fragment is touched only while it
                        // is attached to the activity.
                        if (saleCoinMachineFragment.isAdded()) {
                            saleCoinMachineFragment.removeDragImage();
                        }
                    } else if (position == 1) {
                        saleCoinMachineFragment.canMoveItem(true);
                        if (gameMachineFragment.isAdded()) {
                            gameMachineFragment.removeDragImage();
                        }
                    } else if (position == 2) {
                        // Settling on the massage chair page clears the box page's drag image,
                        // because the box page is its only neighbour with a drag list.
                        if (heZiFragment.isAdded()) {
                            heZiFragment.reMoveDragImage();
                        }
                    } else if (position == 3) {
                        heZiFragment.canMoveItem(true);
                    }
                }
            }

            @Override
            public void onPageSelected(int position) {
                // Swiping to the massage chair page gives the same notice as its header button in
                // onClick.
                if (position == 2) {
                    ToastUtils.showToast(NewDiscountSettingTwoActivity.this, "按摩椅功能暂未开放，敬请期待");
                }
            }

            // 滚动状态改变的时候
            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // 基于viewpager设置tablayout的自定义标签
        tl_machine.setupWithViewPager(vp_package);
        tl_machine.setTabMode(TabLayout.MODE_FIXED);
        // One title for each adapter page, in fragment order; the loop below indexes this array by
        // tab position, so it needs an entry for every page.
        String[] titles = new String[]{getString(R.string.currency_game_machine),
                getString(R.string.currency_token_changer),
                getString(R.string.currency_massage_chair),
                getString(R.string.currency_token_changer2)};
        for (int i = 0; i < vp_adapter.getCount(); i++) {
            TabLayout.Tab tabAt = tl_machine.getTabAt(i);
            // Each tab gets a custom view; the selection listener below depends on it being
            // non-null when it looks up tv_title.
            tabAt.setCustomView(R.layout.tablayout_item);
            TextView tv_title = tabAt.getCustomView().findViewById(R.id.tv_title);
            tv_title.setText(titles[i]);
        }
        tl_machine.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                vp_package.setCurrentItem(tab.getPosition());
                // The tab position is used directly as `status`, which works because the tabs and
                // fragments share the order 0 to 3.
                status = tab.getPosition();
                TextView tv_title = tab.getCustomView().findViewById(R.id.tv_title);
                tv_title.setTextColor(getResources().getColor(R.color.color_f05c28));
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                TextView tv_title = tab.getCustomView().findViewById(R.id.tv_title);
                tv_title.setTextColor(getResources().getColor(R.color.color_8d8d8d));
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    /**
     * Builds the user and context information for the support chat as a JSON array string. Each
     * element is serialised separately with Gson, and the results are joined with commas inside
     * brackets. The result holds two plain fields (name and phone) and five AddInfo entries
     * numbered 0 to 4 (screen, app version, time, login account, merchant number), and it is
     * passed to MyUdeskConfig.ChatWithUI.
     */
    private void goChatActivity() {
        Gson gson = new Gson();
        String info = "[" +
                gson.toJson(new SendUserInfoBean("real_name", UserInfo.getInstance().getName())) + "," +
                gson.toJson(new SendUserInfoBean("mobile_phone", UserInfo.getInstance().getUserTelphone())) + "," +
                gson.toJson(new SendUserInfoBean.AddInfo(0, "Operation_interface", "界面", "优惠设置")) + "," +
                gson.toJson(new SendUserInfoBean.AddInfo(1, "App_version", "App版本", "Android_" + getAppVersionName(mContext))) + "," +
                gson.toJson(new SendUserInfoBean.AddInfo(2, "Operation_time", "操作时间", Util.getCurrentTime())) + "," +
                gson.toJson(new SendUserInfoBean.AddInfo(3, "Login_number", "登录账号", SharedPreferencesUtil.getString(mContext, "name", ""))) + "," +
                gson.toJson(new SendUserInfoBean.AddInfo(4, "Branch_number", "商户号", UserInfo.getInstance().getNumber())) +
                "]";
        MyUdeskConfig.getInstance().ChatWithUI(this, info);
    }

    /**
     * Maps action_canMove to enabling pager swiping and action_noMove to disabling it; broadcasts
     * with other actions are ignored.
     */
    public class MyBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(action_canMove)) {
                vp_package.setScrollable(true);
            } else if (intent.getAction().equals(action_noMove)) {
                vp_package.setScrollable(false);
            }
        }
    }
}
