/*
 * Shows a form for adding or editing a package with a name, a whole-number price and a counter;
 * the extra Code selects add (0) or edit (1). init reads the extras and fills in the fields.
 * onClick steps the counter and, on save, checks the name and price before addPlacePackage or
 * editPlacePackage posts the form under a request code. ObjectMessage takes the reply for that
 * code, shows a toast and closes the screen. The price field and the counter are linked, since
 * each non-empty price edit is copied into the counter.
 */
package pickerview.bigkoo.com.otoappsv.newPro.activity.DiscountSetting;

import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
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
import pickerview.bigkoo.com.otoappsv.utils.MsgTextUtil;
import pickerview.bigkoo.com.otoappsv.utils.StringCheck;
import pickerview.bigkoo.com.otoappsv.utils.ToastUtils;
import pickerview.bigkoo.com.otoappsv.utils.Util;

/**
 * 功能：合子套餐
 */
@ContentView(R.layout.activity_new_he_zi_dialog)
public class NewHeZiDialogActivity extends BaseActivity {

    @ViewInject(R.id.package_name)
    private EditText name;
    @ViewInject(R.id.price)
    private EditText price;
    @ViewInject(R.id.tv_num)
    private TextView num;
    private int code;//code = 0 为新增  1为修改
    private Bundle bundle;
    private Double MountCoins;//套餐金币
    private Double PackagePrices;//套餐价格
    private String PackageName;//套餐名称
    /**
     * Request codes passed to HttpPost and matched again in ObjectMessage, so an add reply can be
     * told apart from an edit reply.
     */
    private final int NEW = 1001;
    private final int EDIT = 1002;
    private int mechine;
    private String placeID;
    private String packageID;
    private String packageNumber;
    private String packageName;
    private String packagePrice;
    /**
     * Set from MountCoins when editing, but the counter text in num, not this field, is what gets
     * sent on save.
     */
    private int coinCount = 1;
    @Override
    protected void init(Bundle savedInstanceState) {
        // The place ID comes from the UserInfo singleton, not from the extras; the other fields
        // are only set when extras are present.
        bundle = getIntent().getExtras();
        if (bundle != null) {
            code = bundle.getInt("Code");
            mechine = bundle.getInt("mechine");
            MountCoins = bundle.getDouble("MountCoins");
            PackagePrices = bundle.getDouble("PackagePrices");
            placeID = UserInfo.getInstance().getPlaceID();
            packageID = bundle.getString("PackageID");
            packageNumber = bundle.getString("PackageNumber");
            PackageName = bundle.getString("PackageName");
        }

        if (!MountCoins.equals("") && code == 1) {
            // In edit mode the stored price and name are shown, and the counter starts at the
            // stored coin amount truncated to an int, e.g. 5.0 becomes 5.
            price.setText(Util.getDecimalPoint(PackagePrices));
            name.setText(PackageName);
            coinCount = MountCoins.intValue();
            num.setText(String.valueOf(coinCount));
        } else {
            // New packages start with a price of 1 and a counter of 1.
            price.setText("1");
            num.setText("1");
        }

        // Package names are limited to 10 characters.
        name.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});
        // Places the cursor after the prefilled price text.
        price.setSelection(price.getText().length());
        // The pattern accepts empty text, "0", or one to four digits without a leading zero.
        price.setFilters(new InputFilter[]{StringCheck.EditTextFilter("^([1-9]\\d{0,3}|0)?$")});

        // The watcher is registered after the prefill above, so those setText calls do not
        // overwrite the counter; only later edits by the user do.
        price.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // An emptied price leaves the counter as it was, so clearing the field and typing
                // 25 sets the counter first to 2 and then to 25.
                if (s.length() > 0) {
                    num.setText(s.toString());
                }
            }
        });

    }

    @Override
    protected void ObjectMessage(Message msg) {
        switch (msg.what) {
            case NEW:
                try {
                    // The reply is parsed as JSON, and MsgID 1 means success while any other value
                    // is shown through MsgTextUtil. The screen closes in both cases, but a reply
                    // that fails to parse only prints the stack trace and leaves the screen open.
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
                try {
                    // Same handling as the NEW case, with the edit success string instead of the
                    // add text.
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

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.plus:
                // Adds one but never goes past 999: 998 becomes 999, and 999 stays 999 because
                // 1000 is refused. An empty counter is reset to 1.
                if (num.getText().length() > 0) {
                    int  i = Integer.parseInt(num.getText().toString())+1;
                    if (i<1000){
                        num.setText(String.valueOf(i));
                    }else {
                        num.setText("999");
                    }

                } else {
                    num.setText("1");
                }

                break;
            case R.id.minus:
                // Subtracts one with a floor of 1, so 2 becomes 1 and 1 stays 1.
                if (num.getText().length() > 0) {
                    int  i = Integer.parseInt(num.getText().toString());
                    if (i>1){
                        int c = i-1;
                        num.setText(String.valueOf(c));
                    }else {
                        num.setText("1");
                    }

                } else {
                    num.setText("1");
                }
                break;
            case R.id.btn_neg://取消
                finish();
                break;
            case R.id.btn_pos://保存
                // The name must contain at least one non-whitespace character, and it is stored
                // trimmed.
                if (name.getText().length() > 0 && name.getText().toString().trim().length() > 0) {
                    packageName = name.getText().toString().trim();
                    if (price.getText().length() > 0) {
                        int money = Integer.parseInt(price.getText().toString());
                        // Prices under 1 or over 999 are refused before any request is sent.
                        if(money<1||money>999){
                            ToastUtils.showToast(this, "价格只能输入1~999");
                            return;
                        }
                        // This price text is sent as PackagePrice, and the counter shown in num is
                        // sent as BuyAssetsQty.
                        packagePrice =  price.getText().toString();
                        // Code 1 edits the package named by PackageID and PackageNumber, and Code
                        // 0 adds a new one; any other Code does nothing on save. IsSaleCoinPackage
                        // is always "1" on this screen.
                        if (code == 1) {
                            editPlacePackage("1");
                        } else if (code == 0) {
                            addPlacePackage("1");
                        }
                    }else {
                        ToastUtils.showToast(this, "请输入套餐价格");
                    }
                }
                else {
                    ToastUtils.showToast(this, "请输入套餐名称");
                }
                break;
        }
    }

    /**
     * Posts the edit form under EDIT, with the saved login number and password from UserInfo.
     * Unlike addPlacePackage it also sends PackageID and PackageNumber from the extras to target
     * the existing package. Both methods use the PostEditPlacePackage action and are told apart
     * only by the request code.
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
        map.put("PackageName", packageName);
        map.put("BuyAssetsQty", num.getText().toString());
        map.put("PackagePrice", packagePrice);
        // Every package saved from this screen is sent with the fixed PackageType 3506.
        map.put("PackageType","3506");
        HttpPost("PostEditPlacePackage", map, EDIT);

    }

    /**
     * Builds the same form as editPlacePackage without the ID fields and posts it under NEW.
     */
    private void addPlacePackage(String IsSaleCoinPackage) {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("UserNumber", UserInfo.getInstance().getLoCalUserNumber(mContext));
        map.put("UserPassword", UserInfo.getInstance().getLoCalUserPassword(mContext));
        map.put("PlaceID", placeID);
        map.put("IsSaleCoinPackage", IsSaleCoinPackage);
        map.put("PackageName", packageName);
        map.put("BuyAssetsQty", num.getText().toString());
        map.put("PackagePrice", packagePrice);
        map.put("PackageType","3506");
        HttpPost("PostEditPlacePackage", map, NEW);
    }
}
