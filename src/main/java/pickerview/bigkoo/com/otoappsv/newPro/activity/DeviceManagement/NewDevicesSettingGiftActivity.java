/*
 * Lets the user bind a gift product and a stock quantity to one machine, then posts that binding
 * to the server. init fills the screen from the NewDevicesManagerTwoBean passed in the intent, and
 * seeds ProductID from it. The product can be changed three ways: the SelectGiftActivity result,
 * the NewAddGiftActivity result, or a tap in the popup that initPOP builds from a PostGetGiftList
 * response. Each way updates the views, ProductID and the bean together. Saving validates the
 * inputs and calls requestSave. On a MsgID of 1, ObjectMessage writes the count into the bean and
 * returns it to the caller as "data".
 */
package pickerview.bigkoo.com.otoappsv.newPro.activity.DeviceManagement;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

import pickerview.bigkoo.com.otoappsv.R;
import pickerview.bigkoo.com.otoappsv.base.BaseActivity;
import pickerview.bigkoo.com.otoappsv.config.UserInfo;
import pickerview.bigkoo.com.otoappsv.newPro.JsonBean.DevicesSettingGiftBean;
import pickerview.bigkoo.com.otoappsv.newPro.JsonBean.GiftBean;
import pickerview.bigkoo.com.otoappsv.newPro.JsonBean.NewDevicesManagerTwoBean;
import pickerview.bigkoo.com.otoappsv.newPro.activity.Currency.SelectGiftActivity;
import pickerview.bigkoo.com.otoappsv.newPro.activity.GiftStatistics.NewAddGiftActivity;
import pickerview.bigkoo.com.otoappsv.newPro.adapter.DevicesSettingGiftAdapter;
import pickerview.bigkoo.com.otoappsv.utils.AlertDialogUtils;
import pickerview.bigkoo.com.otoappsv.utils.MsgTextUtil;
import pickerview.bigkoo.com.otoappsv.utils.SharedPreferencesUtil;
import pickerview.bigkoo.com.otoappsv.utils.Util;

@ContentView(R.layout.activity_newdevices_setting_gift)
public class NewDevicesSettingGiftActivity extends BaseActivity {
    @ViewInject(R.id.name)
    private TextView name;
    @ViewInject(R.id.prices)
    private TextView prices;
    @ViewInject(R.id.et_count)
    private EditText et_count;
    @ViewInject(R.id.right)
    private TextView right;
    /**
     * On save, three checks run in order: empty count, then a count of zero or less, then no
     * product. The first one that fails shows a toast and returns, so no request is sent.
     */
    @Override
    public void onClick(View v){
        switch (v.getId()) {
            case R.id.btn_save:
                if (TextUtils.isEmpty(et_count.getText().toString())) {
                    SToast(getResources().getString(R.string.equ_hint));
                    return;
                }
                // The count is read as a double, so "2.5" passes, while "0" or "-3" is rejected
                // here.
                if (Double.valueOf(et_count.getText().toString()) <= 0) {
                    SToast(R.string.toast1);
                    return;
                }
                // ProductID is empty after reset() until a new product is picked, which blocks
                // saving.
                if (TextUtils.isEmpty(ProductID)) {
                    SToast(getResources().getString(R.string.equ_hint2));
                    return;
                }
                requestSave();
                break;
            case R.id.tv_reset:
                reset();
                break;
            case R.id.ll_devices:
                //选择商品
                Util.goActivityForResult(mContext, SelectGiftActivity.class, null, GoSelectGift, false);
                break;
            case R.id.right:
                // Request code 5200 is matched in onActivityResult together with result code
                // 10086.
                Util.goActivityForResult(mContext, NewAddGiftActivity.class, null, 5200, false);
                break;
        }
    }
    @ViewInject(R.id.parent)
    private LinearLayout parent;
    /**
     * The gift list parsed from the PostGetGiftList reply; the popup adapter and its item-click
     * handler both index into it by position.
     */
    private ArrayList<DevicesSettingGiftBean> devicesSettingGiftBeans;
    /**
     * Message `what` codes that HttpPost hands back to ObjectMessage to pick the reply branch.
     */
    private final int PostGetGiftList=520;
    private final int PostGiftBindInventory=521;
    /**
     * Activity request code for SelectGiftActivity.
     */
    private final int GoSelectGift =601;
    /**
     * The machine record received from the caller; every product choice is written into it, and it
     * is returned on a successful save.
     */
    private NewDevicesManagerTwoBean devicesManagerBean;
    private int position;
    /**
     * Id of the product being bound; an empty string means none is chosen, and save refuses it.
     */
    private String ProductID = "";
    @Override
    protected void init(Bundle savedInstanceState) {
        setTitle(getString(R.string.device_equ_prize_set));
        // If the extras are missing or of the wrong type, the catch shows a toast and returns
        // before any view is filled.
        try {
            devicesManagerBean = (NewDevicesManagerTwoBean) getIntent().getExtras().getSerializable("data_myconstants");

        } catch (Exception e) {
            SToast(getResources().getString(R.string.equ_error_data));
            return;
        }
        et_count.setText(String.valueOf(devicesManagerBean.getTotalCount()));
        et_count.setSelection(et_count.getText().toString().length());
        name.setText(devicesManagerBean.getProductName().trim());
        // The price goes through Util.getDecimalPoint2. Under Simplified Chinese the main_yuan
        // text follows the number; otherwise the rmb text comes first.
        if (Util.getLanguage(NewDevicesSettingGiftActivity.this).getLanguage().equals(Locale.SIMPLIFIED_CHINESE.getLanguage())) {
            prices.setText(Util.getDecimalPoint2(Double.valueOf(devicesManagerBean.getProductPrice())) + getResources().getString(R.string.main_yuan));
        } else {
            prices.setText(getResources().getString(R.string.rmb) + Util.getDecimalPoint2(Double.valueOf(devicesManagerBean.getProductPrice())));
        }
        // Seeding ProductID from the bean lets the user save a new count without choosing a
        // product again.
        ProductID=devicesManagerBean.getProductID();
    }
    @Override
    protected void ObjectMessage(Message msg) {
        Gson gson = new Gson();
        JSONObject jsonObject = null;
        // The reply text is parsed once for both branches; if parsing fails, jsonObject stays
        // null.
        try {
            jsonObject = new JSONObject((String) msg.obj);
        } catch (Exception e) {
            e.printStackTrace();
        }
        switch (msg.what) {
            case PostGiftBindInventory:
                try {
                    // MsgID 1 marks success; any other value shows the server's error.
                    if (jsonObject.getInt("MsgID") == 1) {
                        SToast(R.string.seccuss2);
                        // The count is parsed as a double and cast to int, so "3.7" is stored as
                        // 3, while requestSave sent the raw text "3.7" as Qty.
                        devicesManagerBean.setTotalCount((int) Double.parseDouble(et_count.getText().toString()));
                        Intent intent = new Intent();
                        intent.putExtra("data", devicesManagerBean);
                        setResult(RESULT_OK, intent);
                        finish();
                    } else {
                        // The "E/C" preference chooses between MsgTextUtil showing the message and
                        // a toast of the server's MsgText.
                        if (SharedPreferencesUtil.getBoolean(NewDevicesSettingGiftActivity.this, "E/C", false)) {
                            MsgTextUtil.getInstance(myApplication).showText(msg);
                        } else {
                            SToast(jsonObject.getString("MsgText"));
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case PostGetGiftList:
                try {
                    // The reply is expected to hold Data.rows as an array of gifts, which Gson
                    // turns into the list. Any failure is only printed, and then the popup is not
                    // rebuilt.
                    JSONObject data = jsonObject.getJSONObject("Data");
                    JSONArray array = null;
                    array = data.getJSONArray("rows");
                    devicesSettingGiftBeans = gson.fromJson(array.toString(), new TypeToken<ArrayList<DevicesSettingGiftBean>>() {
                    }.getType());
                    initPOP();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * The binding is posted with the stored credentials, the bean's ID as MachineID, the current
     * ProductID and the raw count text. The reply arrives under PostGiftBindInventory.
     */
    private void requestSave() {
        HashMap<String, String> params = new HashMap<>();
        params.put("UserNumber", UserInfo.getInstance().getLoCalUserNumber(mContext));
        params.put("UserPassword", UserInfo.getInstance().getLoCalUserPassword(mContext));
        params.put("MachineID", devicesManagerBean.getID() + "");
        params.put("ProductID", ProductID);
        params.put("Qty", et_count.getText().toString() + "");
        HttpPost("PostGiftBindInventory", params,PostGiftBindInventory);
    }

    /**
     * Asks for page 1 with up to 100 rows, so the popup never lists more than 100 gifts.
     */
    private void requestGiftList() {
        HashMap<String, String> params = new HashMap<>();
        params.put("UserNumber", UserInfo.getInstance().getLoCalUserNumber(mContext));
        params.put("UserPassword", UserInfo.getInstance().getLoCalUserPassword(mContext));
        params.put("Page", "1");
        params.put("Rows", "100");
        HttpPost("PostGetGiftList", params,PostGetGiftList);
    }

    /**
     * After the user confirms, the name, price and count views and ProductID are cleared, but the
     * bean keeps its old product fields until another product is chosen.
     */
    private void reset() {
        AlertDialogUtils alertDialogUtils = new AlertDialogUtils(mContext);
        alertDialogUtils.builder().setTitle(getResources().getString(R.string.dialog_title)).setMsg(getResources().getString(R.string.dialog_msg_5))
                .setPositiveButton(getResources().getString(R.string.dialog_pos), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                name.setText("");
                prices.setText("");
                et_count.setText("");
                ProductID="";
            }
        }).setNegativeButton(getResources().getString(R.string.dialog_neg), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        }).show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // NewAddGiftActivity returns "name", "price" and "id" as strings. The price text is shown
        // as returned (not through getDecimalPoint2) and parsed with parseDouble for the bean.
        if (requestCode == 5200 && resultCode == 10086) {
            name.setText(data.getStringExtra("name"));
            if (Util.getLanguage(NewDevicesSettingGiftActivity.this).getLanguage().equals(Locale.SIMPLIFIED_CHINESE.getLanguage())) {
                prices.setText(data.getStringExtra("price") + getResources().getString(R.string.main_yuan));
            } else {
                prices.setText(getResources().getString(R.string.rmb) + data.getStringExtra("price"));
            }
            ProductID = data.getStringExtra("id");
            devicesManagerBean.setProductID(ProductID + "");
            devicesManagerBean.setProductName(data.getStringExtra("name"));
            devicesManagerBean.setProductPrice(Double.parseDouble(data.getStringExtra("price")));
        }else if (requestCode==GoSelectGift&&resultCode==RESULT_OK){
           // The GiftBean is read only when the result carries extras.
           if (data.getExtras()!=null){
              GiftBean gift= (GiftBean) data.getSerializableExtra("Gift");
               name.setText(gift.getName());
               if (Util.getLanguage(NewDevicesSettingGiftActivity.this).getLanguage().equals(Locale.SIMPLIFIED_CHINESE.getLanguage())) {
                   prices.setText(Util.getDecimalPoint2(Double.valueOf(gift.getPurcharPrice())) + getResources().getString(R.string.main_yuan));
               } else {
                   prices.setText(getResources().getString(R.string.rmb) + Util.getDecimalPoint2(Double.valueOf(gift.getPurcharPrice())));
               }
               ProductID=gift.getID();
               devicesManagerBean.setProductID(gift.getID());
               devicesManagerBean.setProductName(gift.getName());
               devicesManagerBean.setProductPrice(gift.getPurcharPrice());
           }
        }
    }

    /**
     * Dims the activity window behind the popup: popShow uses 0.7, and the dismiss listener
     * restores 1.
     */
    private void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setAttributes(lp);
    }
    private ScrollView sv_popup;
    /**
     * Stays null until initPOP runs; popShow only shows a toast in that case.
     */
    private PopupWindow pop = null;
    private void popShow() {
        if (pop == null) {
            SToast(getResources().getString(R.string.equ_error_data2));
            return;
        }
        backgroundAlpha(0.7f);
        pop.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Must run after devicesSettingGiftBeans is set, because the adapter and the click handler
     * read that list. Each call builds a fresh PopupWindow.
     */
    public void initPOP() {
        pop = new PopupWindow(mContext);
        View view = getLayoutInflater().inflate(R.layout.pw_gift_setting, null);

        // 设置弹出窗体的View
        pop.setContentView(view);
        pop.setBackgroundDrawable(new BitmapDrawable());
        pop.setOutsideTouchable(false);
        sv_popup = (ScrollView) view.findViewById(R.id.sv_popup);
        // 设置弹出窗体的宽
        pop.setWidth(RelativeLayout.LayoutParams.MATCH_PARENT);
        // 设置弹出窗体的高
        pop.setHeight(RelativeLayout.LayoutParams.WRAP_CONTENT);
        // This local parent is the popup's root and shadows the activity's parent field, which
        // popShow uses as the anchor.
        RelativeLayout parent = (RelativeLayout) view
                .findViewById(R.id.parent);
        TextView cancel = (TextView) view.findViewById(R.id.cancel);
        TextView add = (TextView) view.findViewById(R.id.add);
        ListView listView = (ListView) view.findViewById(R.id.listView);
        listView.setFocusable(true);
        final DevicesSettingGiftAdapter adapter = new DevicesSettingGiftAdapter(
                mContext);
        listView.setAdapter(adapter);
        adapter.setList(devicesSettingGiftBeans);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    final int position, long id) {
                // The popup is dismissed first, and the tapped gift then becomes the current
                // product in the views, ProductID and the bean.
                pop.dismiss();
                name.setText(devicesSettingGiftBeans.get(position).getName() + "");
                if (Util.getLanguage(NewDevicesSettingGiftActivity.this).getLanguage().equals(Locale.SIMPLIFIED_CHINESE.getLanguage())) {
                    // The price text here is shown as it came from the server, not through
                    // getDecimalPoint2.
                    prices.setText(devicesSettingGiftBeans.get(position).getPurcharPrice() + getResources().getString(R.string.main_yuan));
                } else {
                    prices.setText(getResources().getString(R.string.rmb) + devicesSettingGiftBeans.get(position).getPurcharPrice());
                }
                ProductID = devicesSettingGiftBeans.get(position).getID();
                devicesManagerBean.setProductID(ProductID + "");
                devicesManagerBean.setProductName(devicesSettingGiftBeans.get(position).getName()+"");
                // For this list the price comes as a string and is parsed with parseDouble for the
                // bean.
                devicesManagerBean.setProductPrice(Double.parseDouble(devicesSettingGiftBeans.get(position).getPurcharPrice()));
            }
        });
        // Every dismissal (item tap, cancel, add or root tap) passes through here, so the window
        // dimming is always undone.
        pop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });
        // 如果触摸位置在窗口外面则销毁
        parent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pop.dismiss();
                sv_popup.clearAnimation();
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pop.dismiss();
            }
        });
        add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pop.dismiss();
                // Uses the same request code 5200 as the title-bar button, so the new gift is
                // handled in the same onActivityResult branch.
                Util.goActivityForResult(mContext, NewAddGiftActivity.class, null, 5200, false);
            }
        });
        // With the popup focusable, its list gets touches and keys while it is open.
        pop.setFocusable(true);
    }


}
