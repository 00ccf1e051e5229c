/*
 * Draws the download address saved under "DownloadUrl" as a square QR image when the screen opens.
 * Clicks and messages are ignored.
 */
package pickerview.bigkoo.com.otoappsv.newPro.activity.Set.About;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

import pickerview.bigkoo.com.otoappsv.R;
import pickerview.bigkoo.com.otoappsv.base.BaseActivity;
import pickerview.bigkoo.com.otoappsv.utils.BitmapUtils;
import pickerview.bigkoo.com.otoappsv.utils.SharedPreferencesUtil;
import pickerview.bigkoo.com.otoappsv.utils.Util;

/**
 * APP下载二维码：把登录时版本检查保存的下载地址（"DownloadUrl"）画成二维码
 */
@ContentView(R.layout.activity_new_app_download_qrcode)
public class NewAppDownloadQRCodeActivity extends BaseActivity {
    @ViewInject(R.id.iv_qrCode)
    private ImageView iv_qrCode;

    @Override
    protected void init(Bundle savedInstanceState) {
        setTitle("APP下载二维码");
        // The same value is passed as both width and height, so the generated bitmap is square.
        int size = Util.dip2px(this, 240);
        // When no address has been saved, the empty default string is encoded. Null is passed in
        // the logo position.
        iv_qrCode.setImageBitmap(BitmapUtils.Create2DCodeWithLogo(SharedPreferencesUtil.getString(this, "DownloadUrl", ""), size, size, null));
    }

    @Override
    protected void ObjectMessage(Message msg) {
    }

    @Override
    public void onClick(View v) {
    }
}
