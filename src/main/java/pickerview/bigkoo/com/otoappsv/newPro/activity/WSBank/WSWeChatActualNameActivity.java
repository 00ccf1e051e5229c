/*
 * Shows the WeChat merchant real-name verification screen. init reads a contact name and a QR-code
 * string from the intent extras. It colours the name inside a prompt, decodes the QR string into
 * the image view's background, and highlights the registration-process phrase in the tip text. A
 * click on the collection button decodes the same string again and passes the bitmap to the WeChat
 * share helper. A click on the tip opens the registration-process screen.
 */
package pickerview.bigkoo.com.otoappsv.newPro.activity.WSBank;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

import pickerview.bigkoo.com.otoappsv.R;
import pickerview.bigkoo.com.otoappsv.base.BaseActivity;
import pickerview.bigkoo.com.otoappsv.utils.Util;
import pickerview.bigkoo.com.otoappsv.utils.WeiXinShareUtils;

/**
 * 微信商户实名认证
 */
@ContentView(R.layout.activity_wswe_chat_actual_name)
public class WSWeChatActualNameActivity extends BaseActivity {

    @ViewInject(R.id.iv_code)
    private ImageView iv_code;
    @ViewInject(R.id.tv_contactName)
    private TextView tv_contactName;
    @ViewInject(R.id.tv_tip)
    private TextView tv_tip;

    private String ActualName;
    private String QrCodeUrl;

    @Override
    protected void init(Bundle savedInstanceState) {
        setTitle("微信商户实名认证");
        // The intent must carry extras; getString falls back to an empty string for a missing key,
        // which makes both display steps below skip their work.
        ActualName = getIntent().getExtras().getString("ActualName", "");
        QrCodeUrl = getIntent().getExtras().getString("QrCodeUrl", "");
        showActualName(ActualName);
        showQrCodeImage(QrCodeUrl);
        setTipStyle();
    }

    @Override
    protected void ObjectMessage(Message msg) {

    }

    private void showActualName(String contactName) {
        if(!Util.isEmptyOrNull(contactName)){
            tv_contactName.setVisibility(View.VISIBLE);
            // The prefix and suffix around the name are each three characters, and the span range
            // below relies on that.
            String contactStr = "请使用" + contactName + "的微信";
            SpannableStringBuilder builder = new SpannableStringBuilder(contactStr);
            ForegroundColorSpan blueSpan = new ForegroundColorSpan(getResources().getColor(R.color.color_f05c28));
            // The span runs from 3 to length minus 3, so it covers only the name. For example, the
            // name "AB" gives an 8-character string and a span from 3 to 5.
            builder.setSpan(blueSpan, 3, contactStr.length() - 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            tv_contactName.setText(builder);
        }
    }

    private void showQrCodeImage(String codeUrl) {
        if(!Util.isEmptyOrNull(codeUrl)){
            // The decoded bitmap is set as the background rather than the image source, so it
            // fills the view's bounds.
            BitmapDrawable bitmapDrawable = new BitmapDrawable(getResources(), Util.changeBase64ToBitmap(codeUrl));
            iv_code.setBackground(bitmapDrawable);
        }
    }

    private void setTipStyle() {
        String tipStr = getResources().getString(R.string.ws_actual_name_tips);
        SpannableStringBuilder tipBuilder = new SpannableStringBuilder(tipStr);
        ForegroundColorSpan blueSpanOne = new ForegroundColorSpan(getResources().getColor(R.color.color_f05c28));
        ForegroundColorSpan blueSpanTwo = new ForegroundColorSpan(getResources().getColor(R.color.color_f05c28));
        int oneStart = tipStr.indexOf("【微信支付商户注册流程】");
        // When the phrase occurs only once, indexOf and lastIndexOf return the same position, and
        // both spans cover the same range. The string resource must contain the phrase; otherwise
        // the start is -1 and setSpan rejects the range.
        int twoStart = tipStr.lastIndexOf("【微信支付商户注册流程】");
        // 12 is the character count of the bracketed phrase, brackets included.
        int oneEnd = oneStart + 12;
        int twoEnd = twoStart + 12;
        tipBuilder.setSpan(blueSpanOne, oneStart, oneEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tipBuilder.setSpan(blueSpanTwo, twoStart, twoEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_tip.setText(tipBuilder);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_collection:
                if(!Util.isEmptyOrNull(QrCodeUrl)){
                    // The bitmap is decoded again from the stored string, because init does not
                    // keep the decoded image.
                    Bitmap bitmap = Util.changeBase64ToBitmap(QrCodeUrl);
                    WeiXinShareUtils.shareBitmapToWeiXinCollection(this, bitmap);
                }else{
                    SToast("实名认证二维码异常");
                }
                break;
            case R.id.tv_tip:
                Util.goActivity(this, WSWeChatRegistProcessActivity.class, null, false);
                break;
        }
    }

}
