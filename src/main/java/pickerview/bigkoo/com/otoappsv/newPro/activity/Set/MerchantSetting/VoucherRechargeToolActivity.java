/*
 * Lets a merchant pick a voucher recharge tool style, set the scan display count (ShowCount), and
 * see and change which places have the tool open. init first requests the help page URL and then
 * the branch game info. The branch-info response fills the style banner, the open place IDs, the
 * current version, the max discount and both rule lists. Its finally block then requests the place
 * list, whose response marks the open places and sets the status text. Clicks either send an
 * update or open child screens, and an OK result from either child screen reloads the branch info.
 */
package pickerview.bigkoo.com.otoappsv.newPro.activity.Set.MerchantSetting;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.youth.banner.Transformer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

import pickerview.bigkoo.com.otoappsv.R;
import pickerview.bigkoo.com.otoappsv.base.BaseActivity;
import pickerview.bigkoo.com.otoappsv.bean.DiscountSettingSelectBean;
import pickerview.bigkoo.com.otoappsv.config.UserInfo;
import pickerview.bigkoo.com.otoappsv.constants.ActionURL;
import pickerview.bigkoo.com.otoappsv.newPro.JsonBean.MarketingToolPlaceBean;
import pickerview.bigkoo.com.otoappsv.newPro.JsonBean.VoucharRechargeToolStyleBean;
import pickerview.bigkoo.com.otoappsv.newPro.JsonBean.VoucherGenerationRuleBean2;
import pickerview.bigkoo.com.otoappsv.newPro.activity.Currency.TestWebViewActivity;
import pickerview.bigkoo.com.otoappsv.utils.AlertDialogUtils;
import pickerview.bigkoo.com.otoappsv.utils.MsgTextUtil;
import pickerview.bigkoo.com.otoappsv.utils.MyImageLoader;
import pickerview.bigkoo.com.otoappsv.utils.RSAUtils;
import pickerview.bigkoo.com.otoappsv.utils.SharedPreferencesUtil;
import pickerview.bigkoo.com.otoappsv.utils.StringCheck;
import pickerview.bigkoo.com.otoappsv.utils.Util;

/**
 * The layout is bound through the xUtils ContentView annotation, and the ViewInject fields below
 * are filled from it.
 */
@ContentView(R.layout.activity_voucher_recharge_tool)
public class VoucherRechargeToolActivity extends BaseActivity {

    @ViewInject(R.id.bn_banner)
    private Banner banner;
    @ViewInject(R.id.tv_styleInfo)
    private TextView tv_styleInfo;
    @ViewInject(R.id.btn_use)
    private Button btn_use;
    @ViewInject(R.id.tv_count)
    private TextView tv_count;
    @ViewInject(R.id.tv_startStatus)
    private TextView tv_startStatus;
    /**
     * Default display, kept so the count dialog can be sized to a share of the screen width.
     */
    private Display display;
    private AlertDialog dialog_count;
    /**
     * The four 50x values are message codes given to HttpPost6 and HttpPost2 and matched on
     * msg.what in ObjectMessage, so each must stay distinct.
     */
    private final int GetBranchGameInfo = 501;
    private final int UpdateBrachGameInfo = 502;
    private final int SHOP = 503;
    private final int GetWebUrl = 504;
    /**
     * Request codes for the two child screens; onActivityResult reloads the branch info only for
     * these codes.
     */
    private final int GoOpenPlace = 601;
    private final int VoucherGenerationRulesSetting = 602;
    private AlertDialogUtils dialog_detail;
    private String changeVersion = "";//当前选中的版本号
    private String selectVersion = "";//当前版本号
    /**
     * Every place returned by the place list, each marked selected when its ID is in
     * list_openPlace; goOpenPlace sends it to the place picker.
     */
    private ArrayList<DiscountSettingSelectBean> list_place = new ArrayList<>();
    /**
     * Place IDs where the tool is open, taken from data.Places.List; it is cleared on each
     * branch-info reload so IDs don't pile up.
     */
    private ArrayList<String> list_openPlace = new ArrayList<>();
    /**
     * Tells the UpdateBrachGameInfo response apart: true after the count dialog is opened, false
     * after the use button, which picks the toast and whether the screen closes.
     */
    private boolean justEditCount = false;
    /**
     * The count last sent from the dialog; it is copied into tv_count only once the server reports
     * success.
     */
    private String editCount = "0";
    private String url = "";//资源地址
    private String MaxDiscount = "";//当前商家的最高折扣率
    private ArrayList<VoucherGenerationRuleBean2> list_rule = new ArrayList<>();//创券规则listSS集合
    private ArrayList<VoucherGenerationRuleBean2> list_system = new ArrayList<>();//创券系统规则listSS集合

    /**
     * getWebUrl and getBranchGameInfo are both sent before any response arrives, and display is
     * read before the user can open the count dialog.
     */
    @Override
    protected void init(Bundle savedInstanceState) {
        setTitle(getString(R.string.general_set_voucher_recharge_tool));
        //获取资源地址
        getWebUrl();
        display = ((WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        //获取接口
        getBranchGameInfo();
    }

    /**
     * Called only with a non-empty list, because it reads index 0. selectVersion must already be
     * set, as ObjectMessage does before calling this, or the button state is computed against a
     * stale value.
     */
    private void showStyle(final ArrayList<VoucharRechargeToolStyleBean> list) {
        List<String> list_url = new ArrayList<>();
        // Styles with an empty image URL get no banner page. list_page holds the styles that
        // have a page, in page order.
        final ArrayList<VoucharRechargeToolStyleBean> list_page = new ArrayList<>();
        for (VoucharRechargeToolStyleBean bean : list) {
            if (!TextUtils.isEmpty(bean.getImgUrl())) {
                list_url.add(bean.getImgUrl());
                list_page.add(bean);
            }
        }
        // When no style has an image, the full list is used for the description and version, even
        // though the banner gets no images.
        if (list_page.isEmpty()) {
            list_page.addAll(list);
        }
        // The first page starts selected, so changeVersion points at it until the user swipes.
        tv_styleInfo.setText(list_page.get(0).getDescription());
        changeVersion = list_page.get(0).getVersion();
        // If the first page is the style already in use, the use button starts grey and can't be clicked.
        if (list_page.get(0).getVersion().equals(selectVersion)) {
            btn_use.setClickable(false);
            btn_use.setBackgroundResource(R.drawable.grey_radius_5);
        } else {
            btn_use.setClickable(true);
            btn_use.setBackgroundResource(R.drawable.button);
        }
        //设置banner样式
        banner.setBannerStyle(BannerConfig.CIRCLE_INDICATOR);
        //设置图片加载器
        banner.setImageLoader(new MyImageLoader());
        //设置图片集合
        banner.setImages(list_url);
        // 设置banner动画效果
        banner.setBannerAnimation(Transformer.Default);
        // 设置轮播时间
        banner.setDelayTime(5000);
        // 设置是否为自动轮播
        banner.isAutoPlay(true);
        // banner设置方法全部调用完毕时最后调用
        banner.start();
        banner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            // position indexes the paged style list, so the description, changeVersion and button state
            // follow the page shown. The button can't be clicked while the page is the style
            // already in use.
            @Override
            public void onPageSelected(int position) {
                //当切换（滑动）到哪个position的item后的回调，这个position指的就是你设置的图片集合中对应的position
                changeVersion = list_page.get(position).getVersion();
                tv_styleInfo.setText(list_page.get(position).getDescription());
                if (list_page.get(position).getVersion().equals(selectVersion)) {
                    btn_use.setClickable(false);
                    btn_use.setBackgroundResource(R.drawable.grey_radius_5);
                } else {
                    btn_use.setClickable(true);
                    btn_use.setBackgroundResource(R.drawable.button);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Handles every network response by its message code. Branch-info and update responses count
     * as successful when code is "00001". Place-list responses count as successful when MsgID is
     * 1.
     */
    @Override
    protected void ObjectMessage(Message msg) {
        switch (msg.what) {
            case GetBranchGameInfo:
                try {
                    JSONObject jsonobject = new JSONObject(msg.obj.toString());
                    Gson gson = new Gson();
                    // Any missing key below throws JSONException and skips the rest of the
                    // parsing, but the finally block still requests the place list.
                    if (jsonobject.getString("code").equals("00001")) {
                        JSONArray jayarr_style = jsonobject.getJSONObject("data").getJSONArray("Styles");
                        ArrayList<VoucharRechargeToolStyleBean> list_style = gson.fromJson(jayarr_style.toString(), new TypeToken<ArrayList<VoucharRechargeToolStyleBean>>() {
                        }.getType());
                        // With Total 0 the List array is never read and the status reads closed
                        // until the place-list response rewrites it.
                        int Total_place = jsonobject.getJSONObject("data").getJSONObject("Places").getInt("Total");
                        list_openPlace.clear();
                        if (Total_place > 0) {
                            JSONArray jayarr_place = jsonobject.getJSONObject("data").getJSONObject("Places").getJSONArray("List");
                            ArrayList<MarketingToolPlaceBean> list_openPlace_list = gson.fromJson(jayarr_place.toString(), new TypeToken<ArrayList<MarketingToolPlaceBean>>() {
                            }.getType());
                            if (list_openPlace_list != null && list_openPlace_list.size() > 0) {
                                for (MarketingToolPlaceBean bean : list_openPlace_list) {
                                    list_openPlace.add(bean.getPlaceid());
                                }
                            }
                        } else {
                            tv_startStatus.setVisibility(View.VISIBLE);
                            tv_startStatus.setText("已关闭");
                        }
                        //获取当前选中样式和规则
                        String showcount = jsonobject.getJSONObject("data").getJSONObject("BranchParam").getString("ShowCount");
                        // selectVersion is the style in use on the server; it must be set before
                        // showStyle runs so the use button is greyed for that style.
                        selectVersion = jsonobject.getJSONObject("data").getJSONObject("BranchParam").getString("GameVersion");
                        //当前商家的最高折扣率
                        MaxDiscount = jsonobject.getJSONObject("data").getJSONObject("BranchParam").getString("MaxDiscount");
                        //创券规则综合集合
                        JSONArray jayarr_rule = jsonobject.getJSONObject("data").getJSONObject("Rules").getJSONArray("List");
                        ArrayList<VoucherGenerationRuleBean2> list_rule_temp = gson.fromJson(jayarr_rule.toString(), new TypeToken<ArrayList<VoucherGenerationRuleBean2>>() {
                        }.getType());
                        // Each rule list is replaced only when Gson returns a list, so a null
                        // result keeps the previous rules.
                        if (list_rule_temp != null) {
                            list_rule.clear();
                            list_rule.addAll(list_rule_temp);
                        }
                        //创券系统规则综合集合
                        JSONArray jayarr_system = jsonobject.getJSONObject("data").getJSONObject("SysRules").getJSONArray("List");
                        ArrayList<VoucherGenerationRuleBean2> list_system_temp = gson.fromJson(jayarr_system.toString(), new TypeToken<ArrayList<VoucherGenerationRuleBean2>>() {
                        }.getType());
                        if (list_system_temp != null) {
                            list_system.clear();
                            list_system.addAll(list_system_temp);
                        }
                        tv_count.setText(showcount);
                        if (list_style != null && list_style.size() > 0) {
                            showStyle(list_style);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } finally {
                    // The place list is requested only after list_openPlace has been refilled,
                    // because the SHOP case checks each place ID against it.
                    getPlaceList();
                }
                break;
            case UpdateBrachGameInfo:
                try {
                    // The loading dialog shown by updateBrachGameInfo is dismissed before parsing,
                    // so it also closes when the JSON is invalid.
                    dismissLoadingDialog();
                    JSONObject jsonobject = new JSONObject(msg.obj.toString());
                    if (jsonobject.getString("code").equals("00001")) {
                        if (justEditCount) {
                            SToast("爆屏次数修改成功");
                            if (!Util.isEmptyOrNull(editCount)) {
                                tv_count.setText(editCount);
                            }
                        } else {
                            SToast("样式修改成功");
                            setResult(RESULT_OK);
                            finish();
                        }

                    } else {
                        if (justEditCount) {
                            SToast("爆屏次数修改失败");
                        } else {
                            SToast("样式修改失败");
                        }
                    }

                } catch (JSONException e) {
                    SToast(getString(R.string.http_error));
                    e.printStackTrace();
                }
                break;
            case GetWebUrl:
                try {
                    JSONObject jsonobject = new JSONObject(msg.obj.toString());

                    if (jsonobject.getString("code").equals("00001")) {
                        // url is left as "" when the code is not "00001", so both help entry
                        // points later show the address error toast.
                        url = jsonobject.getString("data");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case SHOP:
                try {
                    JSONObject jsonObject = new JSONObject(msg.obj.toString());
                    if (jsonObject.getInt("MsgID") == 1) {
                        try {

                            JSONArray jsonArray = jsonObject.getJSONArray("Data");
                            list_place.clear();
                            // count tallies the places found in list_openPlace. For example, with
                            // 3 places and 2 open it reads 2, so the status becomes partly open.
                            // With 0 places it stays 0 and the status reads closed.
                            int count = 0;
                            for (int i = 0; i < jsonArray.length(); i++) {
                                DiscountSettingSelectBean bean = new DiscountSettingSelectBean();
                                JSONObject jsonObject2 = jsonArray.getJSONObject(i).getJSONObject("Place");
                                bean.setID(jsonObject2.getString("ID"));
                                bean.setName(jsonObject2.getString("Name"));
                                bean.setAddress(Util.setEmpty(jsonObject2.getString("Address")));
                                if (list_openPlace != null && list_openPlace.size() > 0 && list_openPlace.contains(jsonObject2.getString("ID"))) {
                                    bean.setSelect(true);
                                    count = count + 1;
                                } else {
                                    bean.setSelect(false);
                                }
                                list_place.add(bean);
                            }
                            tv_startStatus.setVisibility(View.VISIBLE);
                            if (count > 0 && count == list_place.size()) {
                                tv_startStatus.setText("已全部开启");
                            } else if (count > 0 && count < list_place.size()) {
                                tv_startStatus.setText("已部分开启");
                            } else {
                                tv_startStatus.setText("已关闭");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else {
                        // The "E/C" preference picks between the MsgTextUtil text and the server's
                        // MsgText field for the error toast.
                        if (SharedPreferencesUtil.getBoolean(this, "E/C", false)) {
                            //判断是否是英文环境
                            MsgTextUtil.getInstance(myApplication).showText(msg);
                        } else {
                            SToast(jsonObject.getString("MsgText"));
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                break;

        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                // Back returns RESULT_FIRST_USER rather than RESULT_OK, so a parent checking for
                // RESULT_OK sees no change.
                setResult(RESULT_FIRST_USER);
                finish();
                break;
            case R.id.tv_count:
                //设置爆屏次数
                justEditCount = true;
                // The dialog opens with the current count, or "1" when tv_count is empty.
                if (tv_count.getText().length() > 0) {
                    setCount(tv_count.getText().toString());
                } else {
                    setCount("1");
                }
                break;
            case R.id.right:
                //使用说明
                if (!Util.isEmptyOrNull(url) && (url.startsWith("http://") || url.startsWith("https://"))) {
                    Bundle bundle = new Bundle();
                    bundle.putString("Title", getString(R.string.general_set_voucher_recharge_tool));
                    bundle.putString("Url", url);
                    Util.goActivity(this, TestWebViewActivity.class, bundle, false);
                } else {
                    SToast("获取地址异常");
                }
                break;
            case R.id.btn_use:
                //使用
                if (tv_count.getText().length() <= 0) {
                    SToast("请输入爆屏次数");
                    return;
                }
                justEditCount = false;
                updateBrachGameInfo(changeVersion, tv_count.getText().toString());
                break;
            case R.id.ll_openPlace:
                //开启场地
                if (list_place != null && list_place.size() > 0) {
                    // The place picker opens directly only when the status is visible, non-empty
                    // and not the closed text. Otherwise the explanatory dialog is shown first,
                    // and it can still lead to the picker.
                    if (tv_startStatus.getVisibility() == View.VISIBLE && tv_startStatus.getText().length() > 0 && !tv_startStatus.getText().toString().equals("已关闭")) {
                        goOpenPlace();
                    } else {
                        showUnOpenDialog();
                    }
                } else {
                    SToast("您还没有任何的场地,请到投放地址添加场地");
                }

                break;
            case R.id.ll_rule:
                //创券规则设置
                Bundle bundle = new Bundle();
                bundle.putString("MaxDiscount", MaxDiscount);
                bundle.putParcelableArrayList("RuleList", list_rule);
                bundle.putParcelableArrayList("SystemList", list_system);
                Util.goActivityForResult(this, VoucherGenerationRulesSettingActivity.class, bundle, VoucherGenerationRulesSetting, false);
                break;
        }
    }

    /**
     * Passes the full place list and the open IDs; an OK result reloads the branch info and so
     * refreshes the status.
     */
    private void goOpenPlace() {
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("PlaceList", list_place);
        bundle.putStringArrayList("PlaceIDList", list_openPlace);
        Util.goActivityForResult(this, MarketingToolSelectPlaceActivity.class, bundle, GoOpenPlace, false);
    }

    /**
     * count is only the starting text. Nothing is sent until the confirm button is pressed with a
     * non-empty value.
     */
    private void setCount(String count) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_member_birthday_coin_donation, null);
        LinearLayout ll_bg = (LinearLayout) view.findViewById(R.id.ll_bg);
        TextView tv_plus = (TextView) view.findViewById(R.id.tv_plus);
        final EditText et_coinCount = (EditText) view.findViewById(R.id.et_coinCount);
        TextView tv_reduce = (TextView) view.findViewById(R.id.tv_reduce);
        Button btn_cancel = (Button) view.findViewById(R.id.btn_cancel);
        Button btn_sure = (Button) view.findViewById(R.id.btn_sure);
        TextView tv_fountion = (TextView) view.findViewById(R.id.tv_function);
        tv_fountion.setText("扫码爆屏次数");
        et_coinCount.setText(count);
        et_coinCount.setFilters(new InputFilter[]{StringCheck.EditTextFilter(StringCheck.isInteger4)});
        // The dialog panel is 85% of the screen width. For example, a 1080-pixel display gives
        // (int) 918.0 = 918 pixels.
        ll_bg.setLayoutParams(new LinearLayout.LayoutParams((int) (display.getWidth() * 0.85), LinearLayout.LayoutParams.WRAP_CONTENT));
        dialog_count = new AlertDialog.Builder(mContext, AlertDialog.THEME_HOLO_LIGHT).create();
        dialog_count.show();
        // getWindow is checked after show(), when the dialog window exists, so the focus flags and
        // soft-input mode take effect on the shown dialog.
        if (dialog_count.getWindow() != null) {
            // 允许对话框中的输入框获取焦点并弹出软键盘
            dialog_count.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                    | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
            dialog_count.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        }
        tv_plus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This button lowers the value by one with a floor of 1, so "5" becomes "4" and
                // "1" stays "1". An empty field becomes "1".
                if (et_coinCount.getText().length() > 0) {
                    int count = Integer.parseInt(et_coinCount.getText().toString());
                    if (count <= 1) {
                        et_coinCount.setText("1");
                    } else {
                        et_coinCount.setText(String.valueOf(count - 1));
                    }
                } else {
                    et_coinCount.setText("1");
                }
            }
        });
        tv_reduce.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This button raises the value by one, so "5" becomes "6". An empty field becomes
                // "1".
                if (et_coinCount.getText().length() > 0) {
                    int count = Integer.parseInt(et_coinCount.getText().toString());
                    et_coinCount.setText(String.valueOf(count + 1));
                } else {
                    et_coinCount.setText("1");
                }
            }
        });
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog_count.dismiss();
            }
        });
        btn_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty field keeps the dialog open. Otherwise the dialog closes, and the
                // request is sent with selectVersion so that only the count changes while the
                // style in use stays the same.
                if (et_coinCount.getText().length() == 0) {
                    SToast("请输入爆屏次数");
                } else {
                    dialog_count.dismiss();
                    if (!Util.isEmptyOrNull(selectVersion)) {
                        editCount = et_coinCount.getText().toString();
                        updateBrachGameInfo(selectVersion, et_coinCount.getText().toString());
                    } else {
                        SToast("获取当前样式失败，无法修改爆屏次数");
                    }
                }
            }
        });
        // The inflated layout is set as content after show(), so the views found above are the
        // ones the user sees.
        dialog_count.setContentView(view);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // A cancelled or failed child screen leaves the current data as it is. Only RESULT_OK from
        // the place picker or the rule settings refetches everything.
        if (resultCode == RESULT_OK && (requestCode == GoOpenPlace || requestCode == VoucherGenerationRulesSetting)) {
            getBranchGameInfo();
        }
    }

    private void showUnOpenDialog() {
        // Shown when the tool is not open anywhere. The negative button opens the help page under
        // the same URL check as the title-bar button, and the positive button goes to the place
        // picker.
        dialog_detail = new AlertDialogUtils(this).builder();
        dialog_detail.setTitle(getResources().getString(R.string.new_dia_tit1));
        dialog_detail.setMsg("开启此功能后系统通过算法，统计用户历史行为最高可享受5折优惠");
        dialog_detail.setNegativeButton(getString(R.string.dialog_show_detail), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog_detail.dismiss();
                if (!Util.isEmptyOrNull(url) && (url.startsWith("http://") || url.startsWith("https://"))) {
                    Bundle bundle = new Bundle();
                    bundle.putString("Title", getString(R.string.general_set_voucher_recharge_tool));
                    bundle.putString("Url", url);
                    Util.goActivity(VoucherRechargeToolActivity.this, TestWebViewActivity.class, bundle, false);
                } else {
                    SToast("获取地址异常");
                }
            }
        });
        dialog_detail.setPositiveButton(getString(R.string.confirm), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog_detail.dismiss();
                goOpenPlace();
            }
        });
        dialog_detail.show();
    }

    /**
     * 获取当前品牌启动游戏的参数
     */
    public void getBranchGameInfo() {
        showLoadingDialog(getResources().getString(R.string.loading));
        // A UUID with its hyphens removed gives a 32-character hex nonce for each request.
        String nonce = UUID.randomUUID().toString().replace("-", "");
        HashMap<String, String> map = new HashMap<>();
        map.put("nonce_str", nonce);
        map.put("branchid", SharedPreferencesUtil.getString(mContext, "BranchID", ""));
        map.put("activity_group", "1");
        // The sign is computed from the map once every other parameter is in it, so any new
        // parameter must be put before this line.
        map.put("sign", RSAUtils.getSign3(map));
        // The staging host is chosen when the stored API URL contains "test"; otherwise the
        // production host is used.
        String url = SharedPreferencesUtil.getString(this, ActionURL.API_URL, ActionURL.ZSZYB).contains("test") ? "https://staging.example/kdmain/Api/Common/GetBranchGameInfo" : "https://api.example/kdmain/Api/Common/GetBranchGameInfo";
        HttpPost6(ActionURL.host(url), map, GetBranchGameInfo);
    }

    /**
     * 修改游戏样式
     *
     * @param version 样式编号
     */
    public void updateBrachGameInfo(String version, String showcount) {
        // The loading dialog opened here is closed in the UpdateBrachGameInfo case of
        // ObjectMessage.
        showLoadingDialog(getString(R.string.loading));
        String nonce = UUID.randomUUID().toString().replace("-", "");
        HashMap<String, String> map = new HashMap<>();
        // Both a style change and a count change send the version and the count together. Each
        // caller passes the value it isn't changing from the current state.
        map.put("uid", SharedPreferencesUtil.getString(mContext, "BranchNumber", ""));
        map.put("nonce_str", nonce);
        map.put("branchid", SharedPreferencesUtil.getString(mContext, "BranchID", ""));
        map.put("version", version);
        map.put("showcount", showcount);
        map.put("sign", RSAUtils.getSign3(map));
        String url = SharedPreferencesUtil.getString(this, ActionURL.API_URL, ActionURL.ZSZYB).contains("test") ? "https://staging.example/kdmain/Api/Common/UpdateBrachGameInfo" : "https://api.example/kdmain/Api/Common/UpdateBrachGameInfo";
        HttpPost6(ActionURL.host(url), map, UpdateBrachGameInfo);

    }

    /**
     * Uses HttpPost2 with the stored user number and password and an empty name filter. Its
     * response uses the MsgID/Data format handled by the SHOP case.
     */
    private void getPlaceList() {
        HashMap<String, String> map = new HashMap<>();
        map.put("UserNumber", UserInfo.getInstance().getLoCalUserNumber(mContext));
        map.put("UserPassword", UserInfo.getInstance().getLoCalUserPassword(mContext));
        map.put("PlaceNameOrAddress", "");
        HttpPost2("GetPlaceListNew", map, SHOP);
    }

    //获取资源地址
    public void getWebUrl() {
        String nonce = UUID.randomUUID().toString().replace("-", "");
        HashMap<String, String> map = new HashMap<>();
        map.put("nonce_str", nonce);
        // Only the nonce is signed, because it is the only other parameter.
        map.put("sign", RSAUtils.getSign3(map));
        String url = SharedPreferencesUtil.getString(this, ActionURL.API_URL, ActionURL.ZSZYB).contains("test") ? "https://staging.example/kdmain/Api/Common/GetWebUrl" : "https://api.example/kdmain/Api/Common/GetWebUrl";
        // No loading dialog is shown here, and the result only fills url for the help links.
        HttpPost6(ActionURL.host(url), map, GetWebUrl);
    }
}
