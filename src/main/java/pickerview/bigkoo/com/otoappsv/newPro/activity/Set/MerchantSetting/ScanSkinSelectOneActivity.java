/*
 * Shows the branch's available themes in an auto-playing banner and lets the user pick one to
 * apply. bindData posts the theme-list request, and ObjectMessage parses the reply into list.
 * showTheme then fills the banner and hooks its page and click listeners. The current page is kept
 * in index, which onClick reads to pass the chosen ThemeBean on to ScanSkinSelectTwoActivity.
 * Themes of type "999" cannot be applied, and tapping one whose remark is a mobile number offers
 * to dial it.
 */
package pickerview.bigkoo.com.otoappsv.newPro.activity.Set.MerchantSetting;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

import pickerview.bigkoo.com.otoappsv.R;
import pickerview.bigkoo.com.otoappsv.base.BaseActivity;
import pickerview.bigkoo.com.otoappsv.constants.ActionURL;
import pickerview.bigkoo.com.otoappsv.config.UserInfo;
import pickerview.bigkoo.com.otoappsv.newPro.JsonBean.ThemeBean;
import pickerview.bigkoo.com.otoappsv.utils.AlertDialogUtils;
import pickerview.bigkoo.com.otoappsv.utils.MyImageLoader;
import pickerview.bigkoo.com.otoappsv.utils.StringCheck;
import pickerview.bigkoo.com.otoappsv.utils.Util;

@ContentView(R.layout.activity_scan_skin_select_one)
public class ScanSkinSelectOneActivity extends BaseActivity {

    /**
     * Request code that ties the bindData request to the GetTheme branch of ObjectMessage.
     */
    private final int GetTheme = 501;

    @ViewInject(R.id.banner)
    private Banner banner;
    @ViewInject(R.id.tv_themeName)
    private TextView tv_themeName;
    @ViewInject(R.id.btn_apply)
    private Button btn_apply;

    private ArrayList<ThemeBean> list = new ArrayList<ThemeBean>();//主题集合
    /**
     * Banner page last reported by onPageSelected; onClick uses it to pick the theme to apply, and
     * it starts at 0 to match the first theme shown.
     */
    private int index = 0;

    @Override
    protected void init(Bundle savedInstanceState) {
        setTitle("场地皮肤切换");

        bindData();
    }

    @Override
    protected void ObjectMessage(Message msg) {
        Gson gson = new Gson();
        if (msg.what == GetTheme) {
            try {
                // The reply is a JSON string in which MsgID 1 means success, with the themes under
                // Data; any other MsgID shows MsgText as a toast.
                JSONObject json = new JSONObject(msg.obj.toString());
                if (json.getInt("MsgID") == 1) {
                    ArrayList<ThemeBean> temlist = gson.fromJson(json.getJSONArray("Data").toString(),
                            new TypeToken<ArrayList<ThemeBean>>() {
                            }.getType());
                    // list is replaced before the size check, so an empty Data array leaves list
                    // empty and the banner is never started; the size guard in onClick then blocks
                    // applying.
                    list = temlist;
                    if (temlist != null && temlist.size() > 0) {
                        showTheme(list);
                    }
                } else {
                    SToast(json.getString("MsgText"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    private void showTheme(final ArrayList<ThemeBean> list) {
        ArrayList<String> images = new ArrayList<String>();
        // The name and apply-button state are set for item 0 here, because onPageSelected only
        // updates them when the page changes.
        tv_themeName.setText(list.get(0).getTheme_name());
        // Type "999" marks a theme that cannot be applied: the button stops taking clicks and
        // turns grey. onPageSelected re-enables it for other types.
        if (list.get(0).getTheme_type().equals("999")) {
            btn_apply.setClickable(false);
            btn_apply.setBackgroundResource(R.drawable.grey_radius_5);
        }
        for (ThemeBean bean : list) {//主题列表
            // An empty cover URL is passed to the image loader as null rather than as an empty
            // string, keeping one image slot per theme so the positions stay aligned with list.
            images.add(TextUtils.isEmpty(bean.getCoverimg()) ? null : bean.getCoverimg());
        }
        banner.setBannerStyle(BannerConfig.CIRCLE_INDICATOR);//循环显示器
        banner.setImageLoader(new MyImageLoader());//加载显示器
        banner.setImages(images);//设置显示器图片
        banner.setBannerAnimation(Transformer.Default);//动画
        // Each slide stays for 5 * 1000 = 5000 ms before auto-play moves on.
        banner.setDelayTime(5 * 1000);//循环渲染时间
        banner.isAutoPlay(true);//自动播放
        banner.start();
        banner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                index = position;
                tv_themeName.setText(list.get(position).getTheme_name());
                if (list.get(position).getTheme_type().equals("999")) {
                    btn_apply.setClickable(false);
                    btn_apply.setBackgroundResource(R.drawable.grey_radius_5);
                } else {
                    btn_apply.setClickable(true);
                    btn_apply.setBackgroundResource(R.drawable.button);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        banner.setOnBannerListener(new OnBannerListener() {//点击事件
            @Override
            public void OnBannerClick(int position) {
                // Only "999" themes react to taps, and only when theme_remark is non-empty and
                // passes StringCheck.isMobileNO; callPhone then asks for confirmation before
                // dialling that number.
                if (list.get(position).getTheme_type().equals("999")) {//备注为手机号时拨号
                    if (!TextUtils.isEmpty(list.get(position).getTheme_remark())) {
                        if (StringCheck.isMobileNO(list.get(position).getTheme_remark())) {
                            callPhone(list.get(position).getTheme_remark());
                        }
                    }
                }
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (banner != null) {
            // Stops the banner's playback resources while the activity is not in the foreground.
            banner.releaseBanner();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_apply:
                // The index < size check prevents an out-of-range get when list is empty or was
                // replaced by a shorter reply.
                if (list != null && list.size() > index) {
                    // A theme with an empty theme_type is not forwarded, since the next screen
                    // sends that type as the theme to bind.
                    if (!TextUtils.isEmpty(list.get(index).getTheme_type())) {
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("Theme", list.get(index));
                        Util.goActivity(this, ScanSkinSelectTwoActivity.class, bundle, false);
                    }
                }
                break;
        }
    }

    /**
     * Shows a confirm/cancel dialog. Confirming fires ACTION_DIAL, which opens the dialer with the
     * number filled in but does not place the call; cancelling only closes the dialog.
     */
    private void callPhone(final String number) {
        new AlertDialogUtils(mContext).builder()
                .setTitle(getResources().getString(R.string.main_call))
                .setMsg(number)
                .setPositiveButton("确认", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(Intent.ACTION_DIAL);
                        Uri data = Uri.parse("tel:" + number);
                        intent.setData(data);
                        startActivity(intent);
                    }
                })
                .setNegativeButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                })
                .show();
    }

    private void bindData() {
        // The branch is taken from UserInfo's ID, and the form reply returns under GetTheme.
        HashMap<String, String> map = new HashMap<>();
        map.put("key", "YOUR_THEME_API_KEY");
        map.put("BranchId", UserInfo.getInstance().getID());
        formPost(ActionURL.host("https://api.example/api/theme/getthememlist.do"), map, GetTheme);
    }
}
