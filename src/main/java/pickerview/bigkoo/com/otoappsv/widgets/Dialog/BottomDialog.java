/*
 * Full-width action sheet anchored to the bottom of the screen, with three entries: open an online
 * customer chat pre-filled with the user's profile, open the phone dialer, or cancel. The window
 * is adjusted in initView, which BaseDialog's onCreate calls after the content view exists. Every
 * entry dismisses the sheet after acting.
 */
package pickerview.bigkoo.com.otoappsv.widgets.Dialog;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.google.gson.Gson;

import pickerview.bigkoo.com.otoappsv.R;
import pickerview.bigkoo.com.otoappsv.bean.SendUserInfoBean;
import pickerview.bigkoo.com.otoappsv.config.MyUdeskConfig;
import pickerview.bigkoo.com.otoappsv.config.UserInfo;
import pickerview.bigkoo.com.otoappsv.utils.SharedPreferencesUtil;
import pickerview.bigkoo.com.otoappsv.utils.Util;

public class BottomDialog extends BaseDialog {


    public BottomDialog(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_bottom;
    }

    @Override
    protected void initView() {
        Window window = getWindow();
        // A transparent background means only the layout's own drawing shows, not the default
        // dialog frame.
        window.setBackgroundDrawable(new ColorDrawable(0x00000000));
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager m = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        Display d = m.getDefaultDisplay();  //为获取屏幕宽、高
        d.getMetrics(dm);
        // Sets the width to the full screen width in pixels and keeps the current height
        // attribute.
        window.setLayout(dm.widthPixels, window.getAttributes().height); //设置宽度
        WindowManager.LayoutParams lp = window.getAttributes();
        // BOTTOM gravity pins the sheet to the screen's lower edge; the window animation style
        // then gives it its enter and exit motion.
        lp.gravity = Gravity.BOTTOM;
        window.setAttributes(lp);
        window.setWindowAnimations(R.style.AnimBottom);

        findViewById(R.id.menu_online).setOnClickListener(v -> {
            Gson gson = new Gson();
            // Builds a JSON array string by hand. Each element is a Gson-serialized bean, and the
            // elements are joined with commas and wrapped in brackets. The result holds two
            // name/value entries and five extra-info entries, indexed 0 to 4, each with a key, a
            // label and a value.
            String pushData = "[" + gson.toJson(new SendUserInfoBean("real_name", UserInfo.getInstance().getName())) + ","
                    + gson.toJson(new SendUserInfoBean("mobile_phone", UserInfo.getInstance().getUserTelphone())) + "," +
                    gson.toJson(new SendUserInfoBean.AddInfo(0, "Operation_interface", "界面", "用户设置")) + "," +
                    gson.toJson(new SendUserInfoBean.AddInfo(1, "App_version", "App版本", "Android_" + Util.getAppVersionName(mContext))) + "," +
                    gson.toJson(new SendUserInfoBean.AddInfo(2, "Operation_time", "操作时间", Util.getCurrentTime())) + "," +
                    gson.toJson(new SendUserInfoBean.AddInfo(3, "Login_number", "登录账号", SharedPreferencesUtil.getString(mContext, "name", ""))) + "," +
                    gson.toJson(new SendUserInfoBean.AddInfo(4, "Branch_number", "商户号", UserInfo.getInstance().getNumber())) +
                    "]";
            // Opens the chat screen with the assembled payload, then closes the sheet.
            MyUdeskConfig.getInstance().ChatWithUI(mContext, pushData);
            dismiss();
        });
        findViewById(R.id.menu_phone).setOnClickListener(v -> {
            Uri uri = Uri.parse("tel:4000000000");
            // ACTION_DIAL only opens the dialer with the number filled in; it does not place the
            // call itself.
            Intent intent = new Intent(Intent.ACTION_DIAL, uri);
            mContext.startActivity(intent);
            dismiss();
        });

        findViewById(R.id.menu_cancel).setOnClickListener(v -> dismiss());
    }
}
