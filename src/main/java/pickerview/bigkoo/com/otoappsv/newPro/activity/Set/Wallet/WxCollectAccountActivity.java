/*
 * Shows the WeChat account that receives payments. init takes NickName and HeadImgUrl from the
 * intent extras, loads the avatar asynchronously through xUtils using the shared options, and
 * labels the nickname. Clicking actualname_yes closes the screen, and ObjectMessage handles no
 * messages.
 */
package pickerview.bigkoo.com.otoappsv.newPro.activity.Set.Wallet;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.xutils.image.ImageOptions;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

import pickerview.bigkoo.com.otoappsv.R;
import pickerview.bigkoo.com.otoappsv.base.BaseActivity;

@ContentView(R.layout.activity_wx_account)
public class WxCollectAccountActivity extends BaseActivity {
    private String NickName;
    private String HeadImgUrl;

    @ViewInject(R.id.collection_account)
    private TextView collection_account;

    @ViewInject(R.id.iv_wx_head)
    private ImageView iv_wx_head;

    /**
     * 32-bit colour with a centre crop and GIFs allowed; the load drawable shows while the image
     * loads and the weixin drawable replaces it if loading fails.
     */
    protected ImageOptions options = new ImageOptions.Builder()
            .setConfig(Bitmap.Config.ARGB_8888)
            .setIgnoreGif(false)
            .setImageScaleType(ImageView.ScaleType.CENTER_CROP)
            .setLoadingDrawableId(R.drawable.load)
            .setFailureDrawableId(R.drawable.weixin).build();

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.actualname_yes) {
            finish();
        }
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        setTitle(getResources().getString(R.string.account_number));
        Bundle extras = getIntent().getExtras();
        NickName = extras.getString("NickName");
        HeadImgUrl = extras.getString("HeadImgUrl");
        // bind returns at once; the image fills in when loading completes.
        x.image().bind(iv_wx_head, HeadImgUrl, options);
        collection_account.setText("微信昵称：" + NickName);
    }

    @Override
    protected void ObjectMessage(Message msg) {
        // This screen sends no requests, so every message falls through unhandled.
        switch (msg.what) {

        }
    }
}
