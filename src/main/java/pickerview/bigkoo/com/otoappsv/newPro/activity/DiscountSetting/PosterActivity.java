/*
 * Builds a red-packet poster from strings passed in by the dialog: a numbered rules text and a QR
 * code for the link path drawn with a logo. The QR code is drawn once the window has focus, when
 * the image view has been measured. The poster layout is captured through its drawing cache,
 * either to share it as a bitmap through WeiXinShareUtils or to save it as a JPEG on external
 * storage after the storage permission is granted. Tapping the background returns RESULT_OK and
 * closes the screen.
 */
package pickerview.bigkoo.com.otoappsv.newPro.activity.DiscountSetting;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

import pickerview.bigkoo.com.otoappsv.R;
import pickerview.bigkoo.com.otoappsv.base.BaseActivity;
import pickerview.bigkoo.com.otoappsv.utils.BitmapUtils;
import pickerview.bigkoo.com.otoappsv.utils.Util;
import pickerview.bigkoo.com.otoappsv.utils.WeiXinShareUtils;

@ContentView(R.layout.activity_poster)
public class PosterActivity extends BaseActivity {
    @ViewInject(R.id.tv_guize)
    private TextView tv_guize;
    @ViewInject(R.id.iv_qrCode)
    private ImageView iv_qrCode;
    @ViewInject(R.id.rl_poster)
    private RelativeLayout rl_poster;

    /**
     * These defaults only hold when there are no extras; a missing key in a present bundle gives
     * null instead.
     */
    private String LinkPath = "";
    private String ValidityDate = "";
    private String Week = "";
    private String Day = "";
    private String ShareAward = "";

    @Override
    protected void init(Bundle savedInstanceState) {
        Bundle b = getIntent().getExtras();
        if (b != null) {
            LinkPath = b.getString("LinkPath");
            ValidityDate = b.getString("ValidityDate");
            Week = b.getString("Week");
            Day = b.getString("Day");
            ShareAward = b.getString("ShareAward");
        }
        setFinishOnTouchOutside(false);
        initView();
    }

    private void initView() {
        StringBuffer sb = new StringBuffer();
        // Items 1 and 2 always appear, and the weekday note follows only when a weekday list was
        // passed.
        sb.append("1.每人可领币一次;\n2.红包领取时间:" + ValidityDate + ";\n");
        if (!TextUtils.isEmpty(Week)) {
            sb.append("  (逢星期" + Week + " 可领取)\n");
        }
        // ShareAward must be whole-number text for Integer.parseInt. A value above 0 adds item 5
        // about the sharer's reward, and "0" or an empty value ends at item 4.
        if (!Util.isEmptyOrNull(ShareAward) && Integer.parseInt(ShareAward) > 0) {
            sb.append("3.红包游戏币使用时间:" + Day + ";\n4.领取红包后扫描机器支付二维码使用;\n5.好友只要使用领到的红包币，分享人就可以得到"+Integer.parseInt(ShareAward) + "币。");
        }else{
            sb.append("3.红包游戏币使用时间:" + Day + ";\n4.领取红包后扫描机器支付二维码使用。");
        }
        tv_guize.setText(sb.toString());
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Measured sizes are only known after layout, so the QR code is generated when focus
        // arrives, and again each time focus returns.
        if (hasFocus) {
            iv_qrCode.setImageBitmap(BitmapUtils.Create2DCodeWithLogo(LinkPath, iv_qrCode.getMeasuredWidth(), iv_qrCode.getMeasuredHeight(),
                    BitmapFactory.decodeResource(getResources(), R.drawable.poster_hb)));
        }
    }

    @Override
    protected void ObjectMessage(Message msg) {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_bg:
                setResult(RESULT_OK);
                finish();
                break;
            case R.id.tv_shareWX:
                // Captures the poster layout as it is shown, including the QR code, as a bitmap to
                // share.
                rl_poster.setDrawingCacheEnabled(true);
                rl_poster.buildDrawingCache();
                WeiXinShareUtils.shareBitmapToWeiXin(this, rl_poster.getDrawingCache());
                break;
            case R.id.tv_savePhoto:
                // Only the read permission is checked, but both storage permissions are requested
                // together under code 701.
                int hasReadSDPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);
                if (hasReadSDPermission != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(
                            this,
                            new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE},
                            RequestPermisson);
                } else {
                    savePhoto();
                }
                break;
        }
    }

    private final int RequestPermisson = 701;

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == RequestPermisson) {
            // Only the first result, the read permission, decides whether the photo is saved.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                savePhoto();
            } else {
                SToast("请求权限失败，不能保存图片到本地");
            }
        }
    }

    private void savePhoto() {
        try {
            //构建Bitmap
            rl_poster.setDrawingCacheEnabled(true);
            rl_poster.buildDrawingCache();
            Bitmap saveBmp = rl_poster.getDrawingCache();
            //指定路径并新建文件
            String path = Environment.getExternalStorageDirectory()
                    .getAbsolutePath() + "/HBPoster";
            File file = new File(path);
            if (!file.exists()) {
                file.mkdir();
            }
            // Uses the current time in milliseconds as the file name, so successive saves get
            // different names.
            String picPath = Environment.getExternalStorageDirectory()
                    .getAbsolutePath() + "/HBPoster/" + System.currentTimeMillis() + ".jpg";
            FileOutputStream fos = new FileOutputStream(picPath);

            //压缩为jpg文件
            saveBmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);

            fos.close();
            refreshAlbum(new File(picPath));
            SToast("保存图片成功");
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            SToast("保存图片失败");
        } catch (IOException e) {
            e.printStackTrace();
            SToast("保存图片失败");
        }
    }

    private void refreshAlbum(File file) {
        // Up to API level 20 the file is scanned through MediaScannerConnection; later levels
        // broadcast a scan intent. Either way the saved image appears in the gallery.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT_WATCH) {
            MediaScannerConnection.scanFile(this, new String[]{file.getAbsolutePath()}, null,new MediaScannerConnection.OnScanCompletedListener() {
                public void onScanCompleted(String path, Uri uri) {
                }
            });
        } else {
            Intent scanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            scanIntent.setData(Uri.fromFile(file));
            sendBroadcast(scanIntent);
        }
    }
}
