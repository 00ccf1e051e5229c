/*
 * Shows a machine's name and two payment QR codes fetched from the server. onCreateView reads the
 * name and control number from the host activity's intent, sizes the codes to 200 dp and posts
 * GetControlInfo. The response handler pulls the WeixinCode and ZFBCode strings and hands each to
 * createQRImage, which encodes it with ZXing and draws it into its ImageView. The back button
 * cancels and closes the host activity.
 */
package pickerview.bigkoo.com.otoappsv.newPro.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

import pickerview.bigkoo.com.otoappsv.R;
import pickerview.bigkoo.com.otoappsv.base.MyBaseActivity;
import pickerview.bigkoo.com.otoappsv.config.UserInfo;
import pickerview.bigkoo.com.otoappsv.constants.ActionURL;
import pickerview.bigkoo.com.otoappsv.utils.HttpConnectionUtil;
import pickerview.bigkoo.com.otoappsv.utils.LogUtils;
import pickerview.bigkoo.com.otoappsv.utils.ResponseHandler;
import pickerview.bigkoo.com.otoappsv.utils.Util;

/**
 * 显示二维码1的界面
 */
public class NewMachineManageShowQRCodeFragment extends Fragment implements View.OnClickListener {

    ImageView ivAliPay;
    ImageView ivWeiXinPay;
    private Context myContext;
    private MyBaseActivity baseActivity;
    /**
     * Bitmap size in pixels, set from 200 dp in onCreateView before initData runs; createQRImage
     * encodes and draws at exactly this size.
     */
    private int QR_WIDTH = 0;
    private int QR_HEIGHT = 0;
    private PopupWindow popupwindow = null;
    /**
     * Read from the intent extras and sent as ControlNumber in the request.
     */
    private String ControlNumber = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.machine_manage_show_qrcoder1, container, false);
        this.myContext = inflater.getContext();
        // The host must be a MyBaseActivity, which supplies the intent, the result and the finish
        // call.
        baseActivity = (MyBaseActivity) myContext;
        super.onCreate(savedInstanceState);

        Button back = (Button) view.findViewById(R.id.back);//得到返回按钮
        back.setOnClickListener(this);

        Intent intent = baseActivity.getIntent();
        // The launching intent must carry extras with NAME and CONTROL_NUMBER; getExtras returns
        // null for an intent without extras, and the next line would then throw.
        Bundle bundle = intent.getExtras();
        String NAME = bundle.getString("NAME");
        TextView name = (TextView)view.findViewById(R.id.title);
        name.setText(NAME);
        ControlNumber = bundle.getString("CONTROL_NUMBER");

        ivWeiXinPay = (ImageView) view.findViewById(R.id.iv_weixin_pay_code);
        ivAliPay = (ImageView) view.findViewById(R.id.iv_ali_pay_code);

        QR_WIDTH = Util.dip2px(baseActivity, 200);
        QR_HEIGHT = Util.dip2px(baseActivity, 200);

        // Runs after the sizes and image views are set, because the response handler draws into
        // them.
        initData();

        return view;
    }


    private void initData() {
        // App credentials, stored user credentials and the control number make up the form sent to
        // GetControlInfo.
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("AppNumber", ActionURL.getAppNumber(myContext)));
        params.add(new BasicNameValuePair("AppPassword", ActionURL.getAppPassword(myContext)));
        params.add(new BasicNameValuePair("UserNumber", UserInfo.getInstance().getLoCalUserNumber(myContext)));
        params.add(new BasicNameValuePair("UserPassword", UserInfo.getInstance().getLoCalUserPassword(myContext)));
        params.add(new BasicNameValuePair("ControlNumber", ControlNumber));

        HttpConnectionUtil.getResponseByPost(ActionURL.getAppUrl(myContext),
                "GetControlInfo", params, getQRCodeStringHandler, baseActivity, "");
    }

    ResponseHandler getQRCodeStringHandler = new ResponseHandler() {
        @Override
        protected void handleResponse(Message msg) {
            try {
                String resultStr = (String) msg.getData().get("responseText");

                LogUtils.i("普通====="+resultStr);
                JSONObject json = new JSONObject(resultStr);
                int msgId = json.getInt("MsgID");
                if (msgId == 1) {
                    JSONObject jsonData = json.getJSONObject("Data");
                    JSONObject jsonControl = jsonData.getJSONObject("Control");
                    String weixinPayCode = jsonControl.getString("WeixinCode");
                    // Each code string goes straight to the QR encoder, and an empty one leaves
                    // its image blank.
                    createQRImage(weixinPayCode, ivWeiXinPay);
                    String aliPayCode  =jsonControl.getString("ZFBCode");
                    createQRImage(aliPayCode, ivAliPay);
                }
            } catch (JSONException e) {
                Toast.makeText(baseActivity.getApplicationContext(), "数据异常", Toast.LENGTH_LONG).show();
                e.printStackTrace();
            }
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back: {
                // Closes the whole host activity with RESULT_CANCELED, not just this fragment.
                baseActivity.setResult(Activity.RESULT_CANCELED);
                baseActivity.finish();
            }
            break;
            default:
                break;
        }
    }

    /**
     * 产生二维码图片
     **/
    public void createQRImage(String url, ImageView image) {
        try {
            //判断URL合法性
            if (url == null || "".equals(url) || url.length() < 1) {
                // Null or empty text draws nothing and leaves the ImageView as it was.
                return;
            }
            Hashtable<EncodeHintType, String> hst = new Hashtable<EncodeHintType, String>();
            hst.put(EncodeHintType.CHARACTER_SET, "utf-8");
            //生成二维矩阵,编码时指定大小,不要生成了图片以后再进行缩放,以防模糊导致识别失败
            BitMatrix matrix = new QRCodeWriter().encode(url, BarcodeFormat.QR_CODE, QR_WIDTH,
                    QR_HEIGHT, hst);
            //二维矩阵转为一维像素数组（一直横着排）

            int[] pixels = new int[QR_WIDTH * QR_HEIGHT];
            // Copies the matrix row by row into a row-major array at index y * width + x; with a
            // 600 px width, module (5, 2) lands at 1205. Set modules become opaque black and all
            // others opaque white.
            for (int y = 0; y < QR_HEIGHT; y++) {
                for (int x = 0; x < QR_WIDTH; x++) {
                    if (matrix.get(x, y)) {
                        pixels[y * QR_WIDTH + x] = 0xff000000;
                    } else {
                        pixels[y * QR_WIDTH + x] = 0xffffffff;
                    }
                }
            }
            // ARGB_8888 keeps the full opaque colors, and setPixels uses the width as its stride,
            // which matches the array layout built above.
            Bitmap bitmap = Bitmap.createBitmap(QR_WIDTH, QR_HEIGHT,
                    Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, QR_WIDTH, 0, 0, QR_WIDTH, QR_HEIGHT);

            //显示到一个ImageView上面
            image.setImageBitmap(bitmap);
        } catch (WriterException e) {
            // An encoding failure is only logged, so the image stays unchanged.
            e.printStackTrace();
        }
    }
}
