/*
 * Shows a form for adding or editing a package made of a price and a coin count, with an optional
 * name; Code 0 adds and Code 1 edits. init reads the extras and fills in the fields, and the plus
 * and minus views step the count. The save button builds the price, count and name strings into
 * fields that addPlacePackage or editPlacePackage then post. The extra mechine, 0 or 1, becomes
 * the IsSaleCoinPackage value. ObjectMessage handles the reply for the NEW or EDIT request code by
 * showing a toast and closing the screen.
 */
package pickerview.bigkoo.com.otoappsv.newPro.activity.DiscountSetting;

import android.os.Bundle;
import android.os.Message;
import android.text.InputFilter;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

import pickerview.bigkoo.com.otoappsv.R;
import pickerview.bigkoo.com.otoappsv.base.BaseActivity;
import pickerview.bigkoo.com.otoappsv.config.UserInfo;
import pickerview.bigkoo.com.otoappsv.utils.LogUtils;
import pickerview.bigkoo.com.otoappsv.utils.MsgTextUtil;
import pickerview.bigkoo.com.otoappsv.utils.StringCheck;
import pickerview.bigkoo.com.otoappsv.utils.ToastUtils;
import pickerview.bigkoo.com.otoappsv.utils.Util;

@ContentView(R.layout.dialogactivity_recreational)
public class NewRecreationalDialogActivity extends BaseActivity {

    private int code;//code = 0 为新增  1为修改
    private Bundle bundle;
    @ViewInject(R.id.minus)
    private TextView posminus;
    @ViewInject(R.id.plus)
    private TextView plus;
    @ViewInject(R.id.recreational_count)
    private EditText count;
    @ViewInject(R.id.price)
    private EditText price;
    @ViewInject(R.id.btn_neg)
    private Button neg;
    @ViewInject(R.id.btn_pos)
    private Button pos;
    @ViewInject(R.id.name)
    private TextView name;
    private Double MountCoins;//套餐金币
    private Double PackagePrices;//套餐价格
    /**
     * Request codes passed to HttpPost and matched in ObjectMessage to tell an add reply from an
     * edit reply.
     */
    private final static int NEW = 1;
    private final static int EDIT = 2;
    /**
     * Hold the last stepped count, but save reads the count field directly, so these do not decide
     * what is sent.
     */
    private String coinCountText;
    private int coinCount = 1;
    private int mechine = -1;//0 或 1，决定 IsSaleCoinPackage 的取值
    private String placeID;
    private String packageID;
    private String packageNumber;

    /**
     * Filled in on save and read by addPlacePackage and editPlacePackage, so the post methods rely
     * on the save branch running first; packageName also starts as the name from the extras.
     */
    private String packageName;
    private String BuyAssetsQty;
    private String PackagePrice;


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.minus://减
                if (count.getText().length() > 0) {
                    // The field coinCount keeps the decremented value even when the text is reset,
                    // so a count of 1 leaves coinCount at 0 while "1" is shown.
                    coinCount = Integer.valueOf(count.getText().toString());
                    coinCount -= 1;
                    coinCountText = String.valueOf(coinCount);
                    // Results at or below 1 display "1", e.g. 3 steps down to 2 and 2 steps down
                    // to 1.
                    if (coinCount > 1) {
                        count.setText(coinCountText);
                    } else {
                        count.setText("1");
                    }
                } else {
                    count.setText("1");
                }
                break;
            case R.id.plus://加
                if (count.getText().length() > 0) {
                    coinCount = Integer.valueOf(count.getText().toString());
                    // Counts below 1 are raised to 1 before adding, so 0 steps to 2 and 5 steps to
                    // 6.
                    if (coinCount <= 1) {
                        coinCount = 1;
                    }
                    coinCount++;
                    coinCountText = String.valueOf(coinCount);
                    count.setText(coinCountText);
                } else {
                    count.setText("1");
                }
                break;
            case R.id.btn_neg://取消
                finish();
                break;
            case R.id.btn_pos://保存
                // With an empty count BuyAssetsQty keeps its previous value, but the check below
                // then refuses to save.
                if (count.getText().length() > 0) {
                    BuyAssetsQty = count.getText().toString();
                }

                if (count.getText().toString().length() <= 0 || price.getText().toString().length() <= 0) {
                    ToastUtils.showToast(this, "价格或兑币数量或积分不能为空！");
                } else {
                    // The typed price is parsed as a double and reformatted with
                    // Util.getDecimalPoint2, and that formatted text is sent and used in any
                    // default name.
                    PackagePrice = Util.getDecimalPoint2(Double.valueOf(price.getText().toString()));
                    if (name.getText().length() > 0) {
                        packageName = name.getText().toString().trim();
                    } else {
                        // With no name given, one is built from the formatted price, 元, the count
                        // and 币.
                        packageName = PackagePrice + "元" + BuyAssetsQty + "币";
                    }

                    // mechine 0 sends IsSaleCoinPackage "0" and mechine 1 sends "1"; with any
                    // other value, including the default -1 when no extras arrive, nothing is
                    // posted. Within each branch Code 1 edits and Code 0 adds.
                    if (mechine == 0) {
                        if (code == 1) {
                            editPlacePackage("0");
                        } else if (code == 0) {
                            addPlacePackage("0");
                        }
                    } else if (mechine == 1) {
                        if (code == 1) {
                            editPlacePackage("1");
                        } else if (code == 0) {
                            addPlacePackage("1");
                        }
                    }

                }
                break;
        }
    }

    @Override
    protected void init(Bundle savedInstanceState) {

        // packageName is filled in from the extras here, so in edit mode it holds the old name
        // until save replaces it from the name field.
        bundle = getIntent().getExtras();
        if (bundle != null) {
            code = bundle.getInt("Code");
            mechine = bundle.getInt("mechine");
            MountCoins = bundle.getDouble("MountCoins");
            PackagePrices = bundle.getDouble("PackagePrices");
            placeID = UserInfo.getInstance().getPlaceID();
            packageID = bundle.getString("PackageID");
            packageNumber = bundle.getString("PackageNumber");
            packageName = bundle.getString("PackageName");
        }
        price.setFilters(new InputFilter[]{StringCheck.EditTextFilter(StringCheck.isPrice)});
        // With Code 1 the stored name, price and coin amount are shown in the fields; otherwise
        // the form starts at price 1.00 and count 1.
        if (!MountCoins.equals("") && code == 1) {
            name.setText(packageName);
            price.setText(Util.getDecimalPoint2(PackagePrices));
            count.setText(Util.getDecimalPoint(MountCoins));
            // intValue truncates, so 12.9 coins sets coinCount to 12.
            coinCount = MountCoins.intValue();
        } else {
            price.setText("1.00");
            count.setText("1");
        }
        // Package names are limited to 10 characters, and the cursor is placed after the prefilled
        // price.
        name.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});
        price.setSelection(price.getText().length());


    }

    @Override
    protected void ObjectMessage(Message msg) {
        switch (msg.what) {
            case NEW:
                // Each raw reply is logged before it is parsed.
                LogUtils.d("new" + msg.obj.toString());
                try {
                    // MsgID 1 means success, and any other value is shown through MsgTextUtil. The
                    // screen closes either way, but a reply that fails to parse only prints the
                    // stack trace and stays open.
                    final JSONObject obj = new JSONObject(msg.obj.toString());
                    if (obj.getInt("MsgID") == 1) {
                        SToast("添加成功");
                    } else {
                        MsgTextUtil.getInstance(myApplication).showText(msg);
                    }
                    finish();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case EDIT:
                // Same handling as the NEW case, with the edit success string as the toast.
                LogUtils.d("edit" + msg.obj.toString());
                try {
                    JSONObject json = new JSONObject(msg.obj.toString());
                    int id = json.getInt("MsgID");
                    if (id == 1) {
                        SToast(R.string.seccuss2);
                    } else {
                        MsgTextUtil.getInstance(myApplication).showText(msg);
                    }
                    finish();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * Posts the edit form under EDIT, with the saved login number and password from UserInfo.
     * PackageID and PackageNumber from the extras identify the package being changed.
     */
    private void editPlacePackage(String IsSaleCoinPackage) {
        bundle = getIntent().getExtras();
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("UserNumber", UserInfo.getInstance().getLoCalUserNumber(mContext));
        map.put("UserPassword", UserInfo.getInstance().getLoCalUserPassword(mContext));
        map.put("PlaceID", placeID);
        map.put("IsSaleCoinPackage", IsSaleCoinPackage);
        map.put("PackageID", packageID);
        map.put("PackageNumber", packageNumber);
        map.put("BuyAssetsQty", BuyAssetsQty);
        map.put("PackagePrice", PackagePrice);
        map.put("PackageName", packageName);
        HttpPost("PostEditPlacePackage", map, EDIT);

    }

    /**
     * Sends the same fields as editPlacePackage without the ID fields, under the NEW code but to
     * the same PostEditPlacePackage action.
     */
    private void addPlacePackage(String IsSaleCoinPackage) {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("UserNumber", UserInfo.getInstance().getLoCalUserNumber(mContext));
        map.put("UserPassword", UserInfo.getInstance().getLoCalUserPassword(mContext));
        map.put("PlaceID", placeID);
        map.put("IsSaleCoinPackage", IsSaleCoinPackage);
        map.put("BuyAssetsQty", BuyAssetsQty);
        map.put("PackagePrice", PackagePrice);
        map.put("PackageName", packageName);
        HttpPost("PostEditPlacePackage", map, NEW);
    }

}
