/*
 * Lets the user pick a present plan fetched from the server, enter an order number, amount and
 * coin count, and submit a present record; on success the returned record is shown as a QR code in
 * a dialog. init sizes the QR code and requests the plan list, and both server replies come back
 * through ObjectMessage, told apart by the NAME or SAVE code. The picker built from the NAME reply
 * sets id, and onClick will not call save() until id and all three inputs are non-empty. The list
 * and types fields are filled together from that reply and are read by the same picker index.
 */
package pickerview.bigkoo.com.otoappsv.newPro.activity.Main;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bigkoo.pickerview.OptionsPickerView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

import pickerview.bigkoo.com.otoappsv.R;
import pickerview.bigkoo.com.otoappsv.base.BaseActivity;
import pickerview.bigkoo.com.otoappsv.constants.ActionURL;
import pickerview.bigkoo.com.otoappsv.newPro.JsonBean.SendCoinBean;
import pickerview.bigkoo.com.otoappsv.newPro.JsonBean.SendCoinSaveBean;
import pickerview.bigkoo.com.otoappsv.utils.LogUtils;
import pickerview.bigkoo.com.otoappsv.utils.Util;

/**
 * The layout comes from the ContentView annotation, and each ViewInject field is bound by xUtils
 * to the view with that id.
 */
@ContentView(R.layout.activity_newsendcoin)
public class NewSendCoinActivity extends BaseActivity {
    @ViewInject(R.id.name)
    private TextView name;
    @ViewInject(R.id.number)
    private EditText number;
    @ViewInject(R.id.price)
    private EditText price;
    @ViewInject(R.id.coin)
    private EditText coin;
    /**
     * These are the msg.what codes passed to HttpPostWX, so ObjectMessage can tell the plan-list
     * reply from the save reply.
     */
    private final int NAME = 1;
    private final int SAVE = 2;
    private OptionsPickerView pvOptions;
    /**
     * Holds the plans parsed from the NAME reply, or null if that reply failed; types holds their
     * names in the same order, so one picker position selects matching entries in both.
     */
    private ArrayList<SendCoinBean> list;
    private ArrayList<String> types = new ArrayList<>();
    @ViewInject(R.id.erweima)
    private ImageView erweima;

    /**
     * The chosen plan's ID; it stays null until a picker selection, and the save click is refused
     * while it is empty.
     */
    private String id;
    /**
     * The QR size in pixels, set in init; createQRImage uses both values for the encoded matrix,
     * the pixel array and the bitmap.
     */
    private int QR_WIDTH = 0;
    private int QR_HEIGHT = 0;
    private Dialog dialog;

    @Override
    protected void init(Bundle savedInstanceState) {
        setTitle(getString(R.string.send_title));
        // Width and height get the same value, so the QR bitmap is square.
        QR_WIDTH = Util.dip2px(this, 200);
        QR_HEIGHT = Util.dip2px(this, 200);
        // The name field only gets its click listener once this request's reply is handled.
        getName();
    }

    @Override
    protected void ObjectMessage(Message msg) {
        LogUtils.i(msg.obj.toString());
        Gson gson = new Gson();
        switch (msg.what) {
            case NAME:
                try {
                    JSONObject object = new JSONObject(msg.obj.toString());
                    // Only MsgID 1 fills list and types; otherwise the picker is still built with
                    // whatever types holds, and list stays null, so the click handler below shows
                    // the no-activity toast instead of the picker.
                    if (object.getInt("MsgID") == 1) {
                        list = gson.fromJson(object.getString("Data"), new TypeToken<ArrayList<SendCoinBean>>() {
                        }.getType());
                        // Copies each plan's name into types in list order, so the picker rows
                        // line up with list entries.
                        for (int i = 0; i <= list.size() - 1; i++) {
                            types.add(list.get(i).getName());
                        }
                    }
                    // options1 is the chosen row, used as the index into both types and list; the
                    // other option levels are unused because only one list is set.
                    pvOptions = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
                        @Override
                        public void onOptionsSelect(int options1, int option2, int options3, View v) {
                            String tx = types.get(options1);
                            name.setText(tx);
                            // Stores the plan ID that save() sends as PresentPlanID.
                            id = list.get(options1).getID();
                            name.setTextColor(getResources().getColor(R.color.color_585858));
                        }
                    }).setTitleText("活动名称")
                            .setDividerColor(Color.BLACK)
                            .setTextColorCenter(Color.BLACK) //设置选中项文字颜色
                            .setContentTextSize(20)
                            .setOutSideCancelable(false)
                            .build();

                    pvOptions.setPicker(types);
                    name.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // list is null when the NAME reply failed or could not be parsed, and
                            // empty when the server returned no plans; both cases show a toast.
                            if (list != null && list.size() > 0) {
                                pvOptions.show();
                            } else {
                                SToast("暂无活动");
                            }
                        }

                    });
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case SAVE:
                try {
                    JSONObject object = new JSONObject(msg.obj.toString());
                    // On success Data holds the new record; its ID and BranchID become query
                    // parameters of a fixed record address, which is encoded into the QR dialog.
                    if (object.getInt("MsgID") == 1) {
                        SendCoinSaveBean bean = gson.fromJson(object.getString("Data"), SendCoinSaveBean.class);
                        showDia("http://pay.vendor.example/api/web/GetPresentRecord.do?id=" + bean.getID() + "&B=" + bean.getBranchID());
                    } else {
                        // On failure the server's own MsgText is shown.
                        SToast(object.getString("MsgText"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.save:
                // The checks run in this order (plan, order number, amount, coins), and only the
                // first empty one shows its hint. Values are only checked for emptiness and are
                // sent as typed.
                if (TextUtils.isEmpty(id)) {
                    SToast(R.string.send_chose);
                } else if (TextUtils.isEmpty(number.getText().toString())) {
                    SToast(R.string.send_hint);
                } else if (TextUtils.isEmpty(price.getText().toString())) {
                    SToast(R.string.send_hint2);
                } else if (TextUtils.isEmpty(coin.getText().toString())) {
                    SToast(R.string.send_hint3);
                } else {
                    // Hides the soft keyboard before the request goes out.
                    unkeyboard();
                    save();
                }
                break;
        }
    }

    private void getName() {
        // The plan service base is made by replacing BTCServer with BTCPresentPlanServer in the
        // app URL; save() builds its URL the same way.
        String url = ActionURL.getAppUrl(mContext).replace("BTCServer", "BTCPresentPlanServer");
        Map<String, String> PostGetMeliorateDuKang2 = new HashMap<>();
        // Asks for up to 999 plans in one page, so the picker gets the whole list in a single
        // reply.
        PostGetMeliorateDuKang2.put("Rows", "999");
        HttpPostWX(url + "PostGetPresentPlanList", PostGetMeliorateDuKang2, NAME);
    }

    /**
     * Sends the chosen plan ID and the three input texts unchanged; the reply is routed to
     * ObjectMessage as SAVE.
     */
    private void save() {
        String url = ActionURL.getAppUrl(mContext).replace("BTCServer", "BTCPresentPlanServer");
        Map<String, String> PostPresentRecordInsert = new HashMap<>();
        PostPresentRecordInsert.put("PresentPlanID", id);
        PostPresentRecordInsert.put("OrderNo", number.getText().toString());
        PostPresentRecordInsert.put("Amount", price.getText().toString());
        PostPresentRecordInsert.put("PresentCoin1", coin.getText().toString());
        HttpPostWX(url + "PostPresentRecordInsert", PostPresentRecordInsert, SAVE);
    }

    /**
     * Every call creates a new Dialog and overwrites the field, draws the QR code into its image,
     * moves the window 40 px down, and closes on a tap of the image or outside it.
     */
    private void showDia(String str) {
        dialog = new Dialog(this, R.style.edit_AlertDialog_style);
        dialog.setContentView(R.layout.activity_start_dialog);
        ImageView startImg = (ImageView) dialog.findViewById(R.id.start_img);
        createQRImage(str, startImg);
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        android.view.WindowManager.LayoutParams lp = window.getAttributes();
        lp.x = 0;
        lp.y = 40;
        // Applies the changed x and y to the dialog window.
        dialog.onWindowAttributesChanged(lp);
        startImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }


    /**
     * The parameter shadows the erweima field, so the image passed in is the one drawn into. It
     * encodes the text as UTF-8 into a QR_WIDTH by QR_HEIGHT matrix and turns each cell into a
     * black or white pixel of a new bitmap.
     */
    public void createQRImage(String url, ImageView erweima) {
        try {
            // Null or empty text returns silently and leaves the image unchanged.
            if (url == null || "".equals(url) || url.length() < 1) {
                return;
            }
            Hashtable<EncodeHintType, String> hst = new Hashtable<EncodeHintType, String>();
            hst.put(EncodeHintType.CHARACTER_SET, "utf-8");//设置字符编码
            BitMatrix matrix = new QRCodeWriter().encode(url, BarcodeFormat.QR_CODE, QR_WIDTH, QR_HEIGHT, hst);
            //二维矩阵转为一维像素数组,也就是一直横着排了
            int[] pixels = new int[QR_WIDTH * QR_HEIGHT];
            // Fills the array row by row: pixel (x, y) goes to index y * QR_WIDTH + x, so with a
            // width of 400 the cell (3, 2) lands at 803.
            for (int y = 0; y < QR_HEIGHT; y++) {
                for (int x = 0; x < QR_WIDTH; x++) {
                    if (matrix.get(x, y)) {
                        // A set cell becomes opaque black and a clear cell opaque white.
                        pixels[y * QR_WIDTH + x] = 0xff000000;
                    } else {
                        pixels[y * QR_WIDTH + x] = 0xffffffff;
                    }

                }
            }
            Bitmap bitmap = Bitmap.createBitmap(QR_WIDTH, QR_HEIGHT, Bitmap.Config.ARGB_8888);
            // A stride of QR_WIDTH matches the row-by-row layout of the pixel array.
            bitmap.setPixels(pixels, 0, QR_WIDTH, 0, 0, QR_WIDTH, QR_HEIGHT);
            erweima.setImageBitmap(bitmap);
        } catch (WriterException e) {
            e.printStackTrace();
        }
    }
}
