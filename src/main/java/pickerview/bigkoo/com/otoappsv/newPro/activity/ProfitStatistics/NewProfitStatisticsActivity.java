/*
 * Shows profit statistics in three swipeable pages, by machine, by location and by time, hosted in
 * a MsgViewPager that opens on the location page. The page-change listener keeps whichPage in step
 * with the pager and calls setLayoutStyle, which highlights the active tab, toggles the filter and
 * question-mark buttons and records the current screen name and filter text. Those two strings are
 * later sent in the customer-info JSON when the floating button opens a support chat. Results from
 * the filter screen are stored in a shared Bundle, and the fragments read it through getPlaceList.
 * A scan result is posted to the server, and the reply is handled in ObjectMessage under request
 * code GetMachineOrSaleCoinList2.
 */
package pickerview.bigkoo.com.otoappsv.newPro.activity.ProfitStatistics;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

import pickerview.bigkoo.com.otoappsv.R;
import pickerview.bigkoo.com.otoappsv.base.BaseFragment;
import pickerview.bigkoo.com.otoappsv.base.BaseFragmentActivity;
import pickerview.bigkoo.com.otoappsv.bean.SendUserInfoBean;
import pickerview.bigkoo.com.otoappsv.config.MyUdeskConfig;
import pickerview.bigkoo.com.otoappsv.config.UserInfo;
import pickerview.bigkoo.com.otoappsv.constants.MyConstants;
import pickerview.bigkoo.com.otoappsv.newPro.JsonBean.NewDevicesManagerTwoBean;
import pickerview.bigkoo.com.otoappsv.newPro.activity.Currency.NewSearchActivity;
import pickerview.bigkoo.com.otoappsv.newPro.activity.Currency.NewStatisticDialogActivity;
import pickerview.bigkoo.com.otoappsv.newPro.adapter.NewFragmentPagerAdapter;
import pickerview.bigkoo.com.otoappsv.newPro.fragment.NewAverageCurrencyValueFragment;
import pickerview.bigkoo.com.otoappsv.newPro.fragment.NewAwardRateFragment;
import pickerview.bigkoo.com.otoappsv.newPro.fragment.NewMachineDayIncomeFragment;
import pickerview.bigkoo.com.otoappsv.newPro.fragment.NewProfitStatisticsLoactionFragment;
import pickerview.bigkoo.com.otoappsv.newPro.fragment.NewProfitStatisticsMachineFragment;
import pickerview.bigkoo.com.otoappsv.newPro.fragment.NewProfitStatisticsTime2Fragment;
import pickerview.bigkoo.com.otoappsv.utils.AlertDialogUtils;
import pickerview.bigkoo.com.otoappsv.utils.MsgTextUtil;
import pickerview.bigkoo.com.otoappsv.utils.SharedPreferencesUtil;
import pickerview.bigkoo.com.otoappsv.utils.ToastUtils;
import pickerview.bigkoo.com.otoappsv.utils.Util;
import pickerview.bigkoo.com.otoappsv.widgets.MsgViewPager;
import pickerview.bigkoo.com.otoappsv.widgets.zxing.decoding.OldMipcaActivityCapture;

/**
 * 收益统计界面
 */
@ContentView(R.layout.activity_newprofit_statistics)
public class NewProfitStatisticsActivity extends BaseFragmentActivity {

    /**
     * Request code for the scan screen. onActivityResult uses it to tell a scan result from a
     * filter result.
     */
    private static final int SCANNIN_MAC_REG = 1;
    /**
     * Message code passed to HttpPost. The reply comes back to ObjectMessage with this value in
     * msg.what.
     */
    private static final int GetMachineOrSaleCoinList2 = 2;

    //常量
    public static final int MACHINE = 0;  //按机台统计
    public static final int LOCATION = 1; //按地址统计
    public static final int TIME = 2;     //按时间统计

    private String controlNumber = "";
    /**
     * Set once, when the activity instance is created, to today's date as yyyy-MM-dd. Both fields
     * are public, so other classes can read or overwrite them.
     */
    public String sDate = Util.getCurrentTime("yyyy-MM-dd");
    public String eDate = Util.getCurrentTime("yyyy-MM-dd");

    @ViewInject(R.id.title)
    private TextView title;
    @ViewInject(R.id.right)
    private TextView right;
    @ViewInject(R.id.iv_icon1)
    private ImageView iv_icon1;
    @ViewInject(R.id.machine_surplus)
    private TextView machine_surplus;
    @ViewInject(R.id.iv_icon2)
    private ImageView iv_icon2;
    @ViewInject(R.id.location_surplus)
    private TextView location_surplus;
    @ViewInject(R.id.iv_icon3)
    private ImageView iv_icon3;
    @ViewInject(R.id.time_surplus)
    private TextView time_surplus;
    @ViewInject(R.id.vp_viewPager)
    private MsgViewPager vp_viewPager;
    @ViewInject(R.id.right2)
    private ImageView right2;

    /**
     * Starts at LOCATION (1) to match the pager's first item set in initViewPager. onResume also
     * compares against the literal 1 to decide whether the floating button shows.
     */
    private int whichPage = 1;
    private List<TextView> textViews = new ArrayList<TextView>();
    private NewFragmentPagerAdapter adapter;
    private final int SEARCH_TYPE = 1001;
    /**
     * Holds the place list returned by the filter screen under the key "List_place". It is cleared
     * and refilled on each result, and fragments read it through getPlaceList.
     */
    private Bundle bundle = new Bundle();

    private ArrayList<NewDevicesManagerTwoBean> list2;
    /**
     * Stays empty until the first page change, because setLayoutStyle only runs from
     * onPageSelected and the initial setCurrentItem(1) happens before the listener is attached.
     */
    private String Operation_interface = "";
    /**
     * Filter text sent to the chat. The location page fills it from fragment2's date and the time
     * page from fragment3's place name. The machine page leaves the last value in place.
     */
    private String Screen_conditions = "";

    //跳转地址
    private String placeID = "";
    private String placeName = "";

    private NewProfitStatisticsMachineFragment fragment1;
    private NewProfitStatisticsLoactionFragment fragment2;
    private NewProfitStatisticsTime2Fragment fragment3;
    private BaseFragment[] mFragments;
    private FragmentManager fragmentManager;
    private FragmentTransaction fragmentTransaction;
    private ArrayList<Fragment> list_fragment = new ArrayList<>();
    int textcolor, themecolor;

    /**
     * The three fragments are created here, before init runs. That lets the click handler and
     * setLayoutStyle query fragment1 even if its page has not been shown yet.
     */
    public NewProfitStatisticsActivity() {
        fragment1 = new NewProfitStatisticsMachineFragment();
        fragment2 = new NewProfitStatisticsLoactionFragment();
        fragment3 = new NewProfitStatisticsTime2Fragment();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.machine://切换为按机台统计
                // The machine tab needs permission code 0201. Without it the tap shows a toast and
                // the pager stays where it is. initViewPager also turns off swiping under the same
                // check.
                if (!GetAppAuthority("0201", true)) {
                    SToast("您没有权限操作此功能！");
                    return;
                }
                vp_viewPager.setCurrentItem(0);
                break;
            case R.id.location://切换为按地址统计
                vp_viewPager.setCurrentItem(1);
                break;
            case R.id.time://切换为按时间统计
                vp_viewPager.setCurrentItem(2);
                break;
            case R.id.right2://问号
                // The help text depends on the page. On the machine page it also depends on which
                // sub-fragment fragment1 reports as selected, and if none of the three known types
                // matches, no dialog opens.
                switch (whichPage) {
                    case MACHINE:
                        if (fragment1.getSelectFragment() instanceof NewAwardRateFragment) {
                            creatDialog("出奖率", getString(R.string.award_rate_dialog));
                        } else if (fragment1.getSelectFragment() instanceof NewMachineDayIncomeFragment) {
                            creatDialog("日均收益", getString(R.string.machine_day_income));
                        } else if (fragment1.getSelectFragment() instanceof NewAverageCurrencyValueFragment) {
                            creatDialog("平均币值", getString(R.string.average_currency_value));
                        }
                        break;
                    case LOCATION:
                        // The location help joins a hint string, the web URL from Util and a
                        // closing apology, one per line.
                        creatDialog(getString(R.string.dialog_title), getString(R.string.dialog_hint12) + "\n" + Util.getWebUrl(mContext) + "\n如有不便之处，敬请原谅！");
                        break;
                    case TIME:
                        creatDialog("按时间统计", getString(R.string.time_statistics));
                        break;
                }
                break;
            case R.id.right://筛选
                Bundle b = new Bundle();
                b.putInt("SearchType", 1);
                // Opens the search screen in mode 1. Its result comes back to onActivityResult
                // under SEARCH_TYPE.
                Util.goActivityForResult(this, NewSearchActivity.class, b, SEARCH_TYPE, false);
                break;
        }
    }

    /**
     * 设置布局样式
     */
    private void setLayoutStyle(int whichPage) {
        // Each case sets all three icons and label colours, so exactly one tab is highlighted no
        // matter which page was active before.
        switch (whichPage) {
            case MACHINE:
                iv_icon1.setImageResource(R.drawable.fenxi_select);
                iv_icon2.setImageResource(R.drawable.icon2);
                iv_icon3.setImageResource(R.drawable.icon3);
                machine_surplus.setTextColor(getResources().getColor(R.color.color_f05c28));
                location_surplus.setTextColor(getResources().getColor(R.color.color_585858));
                time_surplus.setTextColor(getResources().getColor(R.color.color_585858));
                right.setVisibility(View.GONE);
                // The question mark shows on the machine page only when fragment1's selected
                // sub-fragment has a help text in onClick. Otherwise it is hidden.
                if (fragment1.getSelectFragment() instanceof NewAwardRateFragment) {
                    right2.setVisibility(View.VISIBLE);
                } else if (fragment1.getSelectFragment() instanceof NewMachineDayIncomeFragment) {
                    right2.setVisibility(View.VISIBLE);
                } else if (fragment1.getSelectFragment() instanceof NewAverageCurrencyValueFragment) {
                    right2.setVisibility(View.VISIBLE);
                } else {
                    right2.setVisibility(View.GONE);
                }
                // floatView is null unless the suspension-button preference was on in init. Only
                // the location page shows it.
                if (floatView != null) {
                    floatView.setVisibility(View.GONE);
                }
                Operation_interface = "收益统计-按出奖率统计";
                break;
            case LOCATION:
                iv_icon1.setImageResource(R.drawable.fenxi_common);
                iv_icon2.setImageResource(R.drawable.icon2_on);
                iv_icon3.setImageResource(R.drawable.icon3);
                machine_surplus.setTextColor(getResources().getColor(R.color.color_585858));
                location_surplus.setTextColor(getResources().getColor(R.color.color_f05c28));
                time_surplus.setTextColor(getResources().getColor(R.color.color_585858));
                right.setVisibility(View.VISIBLE);
                right2.setVisibility(View.VISIBLE);
                if (floatView != null) {
                    floatView.setVisibility(View.VISIBLE);
                }
                Operation_interface = "收益统计-按地址统计";
                //筛选条件-日期
                Screen_conditions = fragment2.getDate();
                break;
            case TIME:
                iv_icon1.setImageResource(R.drawable.fenxi_common);
                iv_icon2.setImageResource(R.drawable.icon2);
                iv_icon3.setImageResource(R.drawable.icon3_on);
                machine_surplus.setTextColor(getResources().getColor(R.color.color_585858));
                location_surplus.setTextColor(getResources().getColor(R.color.color_585858));
                time_surplus.setTextColor(getResources().getColor(R.color.color_f05c28));
                right.setVisibility(View.GONE);
                right2.setVisibility(View.VISIBLE);
                if (floatView != null) {
                    floatView.setVisibility(View.GONE);
                }
                Operation_interface = "收益统计-按时间统计";
                //筛选条件-商圈
                Screen_conditions = fragment3.getPlaceName();
                break;
        }
    }

    private void toScanActivity() {
        Intent intent = new Intent();
        intent.setClass(mContext, OldMipcaActivityCapture.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("TITLE_NAME", getResources().getString(R.string.main_saomiao));
        intent.putExtra("Status", 1);
        startActivityForResult(intent, SCANNIN_MAC_REG);
    }

    /**
     * Shows both header buttons at start because the first page is location, and setLayoutStyle
     * has not yet run to set them.
     */
    @Override
    protected void init(Bundle savedInstanceState) {
        title.setText(R.string.profit_reports);
        textcolor = getResources().getColor(R.color.color_585858);
        themecolor = getResources().getColor(R.color.color_f05c28);
        right.setText(R.string.profit_shaixuan);
        right.setVisibility(View.VISIBLE);
        right2.setVisibility(View.VISIBLE);

        //接收上个界面传过来的地址
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            placeID = bundle.getString("PlaceID");
            placeName = bundle.getString("PlaceName");
        }
        initViewPager();
        initLanguageLayout();
        textViews.add(machine_surplus);
        textViews.add(location_surplus);
        textViews.add(time_surplus);

        // Creates the floating button only when the OpenSuspensionBtn preference is true, default
        // false. Its tap opens the support chat with the current screen context.
        if (SharedPreferencesUtil.getBoolean(this, MyConstants.OpenSuspensionBtn, false)) {
            createFloatView(this, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    goChatActivity();
                }
            });
        }
    }

    private void initLanguageLayout() {
        Locale locale = Util.getLanguage(this);
        String language = locale.getLanguage();
        // For any language other than Chinese, the filter label is shrunk to 12sp.
        if (!language.equals(Locale.SIMPLIFIED_CHINESE.getLanguage())) {
            right.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        }
    }

    private void initViewPager() {
        list_fragment.add(fragment1);
        list_fragment.add(fragment2);
        list_fragment.add(fragment3);
        adapter = new NewFragmentPagerAdapter(getSupportFragmentManager(), list_fragment);
        vp_viewPager.setAdapter(adapter);
        // Called before the page-change listener is added, so this first selection does not
        // trigger setLayoutStyle.
        vp_viewPager.setCurrentItem(1);
        // The false argument is used for this silent check, while the machine-tab click passes
        // true.
        if (!GetAppAuthority("0201", false)) {
            //0201没有权限，则不能滑动切换
            vp_viewPager.setScrollable(false);
        } else {
            vp_viewPager.setScrollable(true);
        }
        vp_viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int arg0) {
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageSelected(int arg0) {
                // Any position outside 0 to 2 leaves whichPage unchanged, and setLayoutStyle then
                // restyles for the previous page.
                if (arg0 == 0) {
                    whichPage = MACHINE;
                } else if (arg0 == 1) {
                    whichPage = LOCATION;
                } else if (arg0 == 2) {
                    whichPage = TIME;
                }
                setLayoutStyle(whichPage);
            }
        });
    }

    @Override
    protected void ObjectMessage(Message msg) {
        switch (msg.what) {
            case GetMachineOrSaleCoinList2:
                try {
                    Gson gson = new Gson();
                    // Expects the reply as a JSON string with MsgID. On MsgID 1 the machines are
                    // read from Data.machineList.rows. Any parse error is caught and only printed,
                    // so the user sees nothing.
                    JSONObject jsonObject = new JSONObject((String) msg.obj);
                    int MsgID = jsonObject.getInt("MsgID");
                    if (MsgID == 1) {
                        JSONObject Data = jsonObject.getJSONObject("Data");
                        JSONObject machineList = Data.getJSONObject("machineList");
                        String rows = machineList.getString("rows");
                        list2 = gson.fromJson(rows, new TypeToken<ArrayList<NewDevicesManagerTwoBean>>() {
                        }.getType());
                        // Only the first machine in the reply is passed on to
                        // NewStatisticDialogActivity. An empty list shows a hint toast instead.
                        if (list2.size() > 0) {
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("list", list2.get(0));
                            Util.goActivity(NewProfitStatisticsActivity.this, NewStatisticDialogActivity.class, bundle, false);
                        } else {
                            ToastUtils.showToast(NewProfitStatisticsActivity.this, getResources().getString(R.string.manager_hint));
                        }
                    } else {
                        // When the "E/C" preference is true, the raw message goes to MsgTextUtil.
                        // Otherwise the server's MsgText is shown as a toast.
                        if (SharedPreferencesUtil.getBoolean(this, "E/C", false)) {
                            MsgTextUtil.getInstance(myApplication).showText(msg);
                        } else {
                            SToast(jsonObject.getString("MsgText"));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are ignored.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case SCANNIN_MAC_REG:
                    Bundle extras = data.getExtras();
                    controlNumber = extras.getString("result");
                    // A scan longer than 17 characters is passed through
                    // Util.getControlNumberFromScanResult. A result of 17 or fewer characters, or
                    // null, is sent as is. For example, a 40-character scanned string is reduced,
                    // while a 12-character code goes straight into ControlNumber.
                    final int machineLength = 17;
                    if (controlNumber != null && controlNumber.length() > machineLength) {
                        controlNumber = Util.getControlNumberFromScanResult(controlNumber);
                    }
                    HashMap<String, String> params = new HashMap<String, String>();
                    params.put("ControlNumber", controlNumber);
                    HttpPost("GetMachineOrSaleCoinList", params, GetMachineOrSaleCoinList2);
                    break;
                case SEARCH_TYPE:
                    ArrayList<String> arrayListExtra = data.getStringArrayListExtra("List_place");
                    // The previous filter is cleared first, so fragments reading getPlaceList see
                    // only the latest selection, even if it is null.
                    bundle.clear();
                    bundle.putStringArrayList("List_place", arrayListExtra);
                    break;
            }
        }
    }

    /**
     * Place passed in by the calling screen. It is null if the intent had extras without these
     * keys, and empty if it had no extras.
     */
    public String getPlaceID() {
        return placeID;
    }

    public String getPlaceName() {
        return placeName;
    }

    public Bundle getPlaceList() {
        return bundle;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Restores the floating button only on the location page, which matches the rule in
        // setLayoutStyle.
        if (floatView != null) {
            if (whichPage == 1) {
                floatView.setVisibility(View.VISIBLE);
            } else {
                floatView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Hidden while paused, because the button lives in the window manager rather than the
        // activity's layout.
        if (floatView != null) {
            floatView.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (floatView != null) {
            // Removes the button only if it is still attached to the window manager.
            if (floatView.getParent() != null) {
                windowManager.removeView(floatView);
            }
        }
    }

    private void goChatActivity() {
        //客户信息
        Gson gson = new Gson();
        String log_name = "real_name";
        String real_name = UserInfo.getInstance().getName();

        String log_mobile = "mobile_phone";
        String mobile_phone = UserInfo.getInstance().getUserTelphone();

        String addStr1 = "Operation_interface";
        String addInfo1 = "界面";
        String addInfo1Value = Operation_interface;// 当前界面

        String addStr2 = "App_version";
        String addInfo2 = "App版本";
        String addInfo2Version = "Android_" + getAppVersionName(this);// app版本

        String addStr3 = "Operation_time";
        String addInfo3 = "操作时间";
        String addInfo3Time = Util.getCurrentTime();// 操作时间

        String addStr4 = "Login_number";
        String addInfo4 = "登录账号";
        String addInfo4Account = SharedPreferencesUtil.getString(this, "name", "");// 登录账号

        String addStr5 = "Branch_number";
        String addInfo5 = "商户号";
        String addInfo5Number = UserInfo.getInstance().getNumber();// 商户号

        //自定义字段
        String addStr6 = "Screen_conditions";
        String addInfo6 = "筛选条件";

        String addStr7 = "Api_state";
        String addInfo7 = "接口返回状态";

        // Builds a JSON array by hand. It holds the name and phone entries, then seven extra
        // fields indexed 0 to 6: screen, app version, time, login account, merchant number, filter
        // conditions, and an API state that is always empty here. Adding a field means adding a
        // comma and the next index.
        String customer = "[" + gson.toJson(new SendUserInfoBean(log_name, real_name)) + ","
                + gson.toJson(new SendUserInfoBean(log_mobile, mobile_phone)) + ","
                + gson.toJson(new SendUserInfoBean.AddInfo(0, addStr1, addInfo1, addInfo1Value)) + ","
                + gson.toJson(new SendUserInfoBean.AddInfo(1, addStr2, addInfo2, addInfo2Version)) + ","
                + gson.toJson(new SendUserInfoBean.AddInfo(2, addStr3, addInfo3, addInfo3Time)) + ","
                + gson.toJson(new SendUserInfoBean.AddInfo(3, addStr4, addInfo4, addInfo4Account)) + ","
                + gson.toJson(new SendUserInfoBean.AddInfo(4, addStr5, addInfo5, addInfo5Number)) + ","
                + gson.toJson(new SendUserInfoBean.AddInfo(5, addStr6, addInfo6, Screen_conditions)) + ","
                + gson.toJson(new SendUserInfoBean.AddInfo(6, addStr7, addInfo7, "")) + "]";

        MyUdeskConfig.getInstance().ChatWithUI(mContext, customer);
    }

    private void creatDialog(String title, String msg) {
        // The dialog shows a left-aligned message and a single confirm button whose listener does
        // nothing more.
        AlertDialogUtils utils = new AlertDialogUtils(this).builder();
        utils.setMsgGravityLeft();
        utils.setTitle(title).setMsg(msg)
                .setPositiveButton("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                    }
                }).show();
    }

    //设置问号的显示
    public void setWenHaoVisibility(int visibility) {
        right2.setVisibility(visibility);
    }
}
