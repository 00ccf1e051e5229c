/*
 * Shows a dialog that summarises a newly created red packet, with its coin total and packet count,
 * using a serialized bean taken from the launching intent, and offers three actions. The poster
 * action packs the claim period, weekday list, usage period and share award into a bundle and
 * opens PosterActivity for a result. The send action downloads the packet image on an AsyncTask
 * and flattens its transparency onto white. It then posts message 291 to a Handler on the main
 * thread, which passes the link, name, description and bitmap to WeiXinShareUtils.shareToWeiXin
 * and closes the dialog. The bitmap field carries the image from the background task to the
 * handler.
 */
package pickerview.bigkoo.com.otoappsv.newPro.activity.DiscountSetting;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

import pickerview.bigkoo.com.otoappsv.R;
import pickerview.bigkoo.com.otoappsv.base.BaseActivity;
import pickerview.bigkoo.com.otoappsv.newPro.JsonBean.NewRegPacketNewTwoBean;
import pickerview.bigkoo.com.otoappsv.utils.Util;
import pickerview.bigkoo.com.otoappsv.utils.WeiXinShareUtils;

@ContentView(R.layout.activity_newredpacket_three_dialog)
public class NewRedPacketThreeDialogActivity extends BaseActivity {
    @ViewInject(R.id.num)
    private TextView num;
    @ViewInject(R.id.coin)
    private TextView coin;
    private NewRegPacketNewTwoBean bean;
    /**
     * Chooses which amount is shown as the coin total: 0 uses the assets amount and 1 uses the
     * total amount. Any other value leaves the coin text as the layout set it.
     */
    private int HB_KIND = 0;

    @Override
    protected void init(Bundle savedInstanceState) {
        Bundle b = getIntent().getExtras();
        bean = (NewRegPacketNewTwoBean) b.getSerializable("HB");
        HB_KIND = b.getInt("HB_Kind");
        if (HB_KIND == 0) {
            coin.setText(Util.getDecimalPoint(Double.valueOf(bean.getAssetsAmount()))+"币");
        } else if (HB_KIND == 1) {
            coin.setText(Util.getDecimalPoint(Double.valueOf(bean.getTotalAmount()))+"币");
        }
        num.setText(bean.getTotalQty() + "个红包");
        // Keeps the dialog open when the user touches outside it, so it only closes through one of
        // the click actions.
        setFinishOnTouchOutside(false);
    }

    @Override
    public void onClick(View v) {
        // Result 1 is set before the switch, so the caller receives it whichever button closes the
        // dialog.
        setResult(1);
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.btn_haibao:
                Bundle b = new Bundle();
                b.putString("LinkPath", bean.getLinkPath());
                // Keeps the first ten characters of each date string. A string shorter than ten
                // characters makes substring throw.
                b.putString("ValidityDate", bean.getSentDate().substring(0, 10) + "至" + bean.getSendEndDate().substring(0, 10));
                b.putString("Week", getWeek());
                b.putString("Day", bean.getUsingStartDate().substring(0, 10) + "至" + bean.getUsingEndDate().substring(0, 10));
                // When share reward is off, "0" is sent, and PosterActivity then leaves out the
                // share-reward rule.
                if (bean.isShareReward()) {
                    b.putString("ShareAward", Util.getDecimalPoint(bean.getShareRewardAmount()));
                } else {
                    b.putString("ShareAward", "0");
                }
                Util.goActivityForResult(this, PosterActivity.class, b,CreatPoster, false);
                break;
            case R.id.send:
                // With no link there is nothing to share, so the download is skipped and only a
                // failure toast is shown.
                if (TextUtils.isEmpty(bean.getLinkPath())){
                    SToast("红包发送失败");
                }else {
                    new Task().execute(bean.getImage());
                }
                break;
            default:
                break;
        }
    }

    /**
     * Downloads off the main thread; onPostExecute runs back on the main thread and hands over to
     * the handler.
     */
    class Task extends AsyncTask<String, Integer, Void> {

        @Override
        protected Void doInBackground(String... params) {
            // Stores the result in the activity field, which stays null if the download or decode
            // fails.
            bitmap = GetImageInputStream(params[0]);
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            Message msg = new Message();
            msg.what = 291;
            handler.sendMessage(msg);
        }
    }

    /**
     * Only message 291 triggers the share. Finishing right after the share call closes the dialog.
     */
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 291){
                WeiXinShareUtils.shareToWeiXin(NewRedPacketThreeDialogActivity.this, bean.getLinkPath(), bean.getName(),bean.getDescription(), bitmap);
                finish();
            }
        }
    };

    private  Bitmap bitmap;
    //    图片处理免得有的图片加载下来是黑
    public  Bitmap GetImageInputStream(String imageurl) {
        Bitmap bitmap = null;
        HttpURLConnection conn = null;
        InputStream inputStream = null;
        try {
            URL url = new URL(imageurl);
            // 利用HttpURLConnection对象,我们可以从网络中获取网页数据.
            conn = (HttpURLConnection) url.openConnection();
            // 设置连接超时为6秒
            conn.setConnectTimeout(6000);
            conn.setDoInput(true);
            conn.setUseCaches(false);
            inputStream = conn.getInputStream();
            ByteArrayOutputStream output = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int len = 0;
            while ((len = inputStream.read(buffer)) != -1) {
                output.write(buffer, 0, len);
            }
            // The whole response is buffered in 1 KB reads before decoding, so the image is
            // decoded from complete bytes.
            byte[] mByte = output.toByteArray();
            bitmap = BitmapFactory.decodeByteArray(mByte, 0, mByte.length);

            // If decoding returns null, getWidth throws; the catch below handles it and the method
            // returns null.
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            int[] pixels = new int[width * height];
            int pixel;
            int k = 0;
            // Fills pixels row by row, so index k equals i * width + j, which is the layout
            // createBitmap expects.
            for (int i = 0; i < height; i++) {
                for (int j = 0; j < width; j++) {
                    pixel = bitmap.getPixel(j, i);
                    pixels[k] = getMixtureWhite(pixel);
                    k = k + 1;
                }
            }
            inputStream.close();

            // Replaces the decoded image with an opaque copy built from the blended pixels.
            bitmap = Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Exception ignored) {
                }
            }
            if (conn != null) {
                conn.disconnect();
            }
        }
        return bitmap;
    }
    /**
     * Returns a fully opaque colour, because Color.rgb sets alpha to 255 after each channel is
     * blended with white.
     */
    private static int getMixtureWhite(int pixel) {
        int alpha = Color.alpha(pixel);
        int red = Color.red(pixel);
        int green = Color.green(pixel);
        int blue = Color.blue(pixel);
        red = getSingMixtureWhite(red, alpha);
        green = getSingMixtureWhite(green, alpha);
        blue = getSingMixtureWhite(blue, alpha);
        return Color.rgb(red, green, blue);
    }
    private static int getSingMixtureWhite(int colorValue, int alpha) {
        // Blends the channel over white in proportion to alpha, e.g. c=200, a=128 gives
        // 25600/255=100, plus 127, which is 227. With a=0 any channel becomes 255 (white), and
        // with a=255 it stays unchanged.
        int newColorValue = (colorValue * alpha) / 255 + 255 - alpha;
        return newColorValue > 255 ? 255 : newColorValue;
    }
    /**
     * Maps each digit found in the prescribed send days to a weekday character: 1–6 for Monday to
     * Saturday and 0 for Sunday, always listed Monday first. For example "035" yields "三、五、日".
     * Repeated digits add one entry, and a string with no matching digit returns "".
     */
    private String getWeek() {
        StringBuffer sb = new StringBuffer();
        if (bean.getPrescribeSendDate().contains("1")) {
            sb.append("一、");
        }
        if (bean.getPrescribeSendDate().contains("2")) {
            sb.append("二、");
        }
        if (bean.getPrescribeSendDate().contains("3")) {
            sb.append("三、");
        }
        if (bean.getPrescribeSendDate().contains("4")) {
            sb.append("四、");
        }
        if (bean.getPrescribeSendDate().contains("5")) {
            sb.append("五、");
        }
        if (bean.getPrescribeSendDate().contains("6")) {
            sb.append("六、");
        }
        if (bean.getPrescribeSendDate().contains("0")) {
            sb.append("日、");
        }
        if (sb.length() > 0) {
            // Drops the trailing separator left by the last append.
            return sb.substring(0, sb.length() - 1);
        } else {
            return "";
        }
    }
    /**
     * Request code for the poster screen started in the poster case of onClick.
     */
    private final int CreatPoster = 601;
    @Override
    protected void ObjectMessage(Message msg) {

    }

}
