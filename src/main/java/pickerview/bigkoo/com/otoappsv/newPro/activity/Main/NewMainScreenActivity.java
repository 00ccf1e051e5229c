/*
 * Shows a poster dialog whose image address, link and title arrive as intent extras. Task
 * downloads the image off the main thread and then posts message 291 to handler, which sets the
 * bitmap as the poster's background. Tapping the poster when it has a link opens that link in
 * TestWebViewActivity with encrypted user details appended. The close button ends the dialog with
 * RESULT_OK.
 */
package pickerview.bigkoo.com.otoappsv.newPro.activity.Main;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

import pickerview.bigkoo.com.otoappsv.R;
import pickerview.bigkoo.com.otoappsv.base.BaseActivity;
import pickerview.bigkoo.com.otoappsv.config.UserInfo;
import pickerview.bigkoo.com.otoappsv.newPro.activity.Currency.TestWebViewActivity;
import pickerview.bigkoo.com.otoappsv.utils.RSAUtils;
import pickerview.bigkoo.com.otoappsv.utils.SharedPreferencesUtil;
import pickerview.bigkoo.com.otoappsv.utils.Util;

@ContentView(R.layout.activity_new_main_screen)
public class NewMainScreenActivity extends BaseActivity {

    @ViewInject(R.id.iv_poster)
    private ImageView iv_poster;
    private Bitmap bitmap;
    private String imageUrl = "";
    private String linkUrl = "";
    private String name = "";

    @Override
    protected void init(Bundle savedInstanceState) {
        // Touches outside the dialog are ignored, so it is closed with the close button.
        setFinishOnTouchOutside(false);
        if (getIntent().getExtras() != null) {
            imageUrl = getIntent().getExtras().getString("ImageUrl");
            linkUrl = getIntent().getExtras().getString("LinkUrl");
            name = getIntent().getExtras().getString("Name");
        }
        new Task().execute(imageUrl);


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_poster:
                if (!Util.isEmptyOrNull(linkUrl)) {
                    // Stores 5 under a key made of today's date in yyyy-MM-dd form before opening
                    // the link.
                    SharedPreferencesUtil.putInt(this, Util.getCurrentTime("yyyy-MM-dd"), 5);
                    goLink(linkUrl);
                }
                break;
            case R.id.iv_close:
                setResult(Activity.RESULT_OK);
                finish();
                break;
        }
    }

    /**
     * Builds a JSON object with the stored telephone, the UserInfo name as BranchName and the
     * stored branch number, encrypts it with RSAUtils.encryptWaWa, and appends the result as the
     * ciphertext parameter. For example, "page?a=1" becomes "page?a=1&ciphertext=…", while "page"
     * becomes "page?ciphertext=…".
     */
    private void goLink(String url) {
        String UserName = UserInfo.getInstance().getName();
        String jsonStr = "{\"Telephone\":\""
                + SharedPreferencesUtil.getString(mContext,
                "SYS_USER_TELEPHONE", "") + "\",\"BranchName\":\""
                + UserName
                + "\",\"BranchNumber\":\""
                + SharedPreferencesUtil.getString(mContext,
                "BranchNumber", "") + "\"}";
        String ciphertext = RSAUtils.encryptWaWa(jsonStr, mContext);

        if (url.contains("?")) {
            url += "&ciphertext=" + ciphertext;
        } else {
            url += "?ciphertext=" + ciphertext;
        }
        Bundle bundle = new Bundle();
        // The web page's title is the Name extra from the intent.
        bundle.putString("Title", this.name);
        bundle.putString("Url", url);
        Util.goActivity(this, TestWebViewActivity.class, bundle, true);
    }

    @Override
    protected void ObjectMessage(Message msg) {
    }


    class Task extends AsyncTask<String, Integer, Void> {
        @Override
        protected Void doInBackground(String... params) {
            // Runs on a background thread, and the result is passed on through the bitmap field.
            bitmap = Util.getImageInputStream(params[0]);
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // onPostExecute already runs on the main thread; the message makes handler apply the
            // bitmap when the main thread's message loop next processes it.
            Message message = new Message();
            message.what = 291;
            handler.sendMessage(message);
        }
    }

    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 291) {
                BitmapDrawable drawable = new BitmapDrawable(bitmap);
                iv_poster.setBackground(drawable);
            }
        }
    };
}
