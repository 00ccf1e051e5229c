/*
 * Replaces the gift loaded in one machine. The machine, its current gift quantity, place and store
 * names arrive in the launching Intent's extras. A replacement gift is chosen either through the
 * stock gift picker (request 5200) or from a popup list built from a gift-list reply. The
 * selection paths set ProductID, and the picker path also sets num2, both of which the confirm
 * button validates before posting the change. On success the screen returns result 1001 and
 * closes.
 */
package pickerview.bigkoo.com.otoappsv.newPro.activity.GiftStatistics;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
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
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

import pickerview.bigkoo.com.otoappsv.R;
import pickerview.bigkoo.com.otoappsv.base.BaseActivity;
import pickerview.bigkoo.com.otoappsv.config.UserInfo;
import pickerview.bigkoo.com.otoappsv.newPro.JsonBean.DevicesSettingGiftBean;
import pickerview.bigkoo.com.otoappsv.newPro.activity.GiftExchange.NewGiftStockGiftDialogActivity;
import pickerview.bigkoo.com.otoappsv.newPro.adapter.DevicesSettingGiftAdapter;
import pickerview.bigkoo.com.otoappsv.utils.LogUtils;
import pickerview.bigkoo.com.otoappsv.utils.Util;

@ContentView(R.layout.activity_newgift_change)
public class NewGiftChangeActivity extends BaseActivity {
    @ViewInject(R.id.parent)
    private LinearLayout parent; //弹出框父布局

    @ViewInject(R.id.product)
    private TextView product; //原来的礼品

    @ViewInject(R.id.place)
    private TextView place;  //至库房

    @ViewInject(R.id.et_count)
    private EditText et_count;

    @ViewInject(R.id.hint)
    private TextView hint; //提示更换商品

    @ViewInject(R.id.prices)
    private TextView prices; //价格

    @ViewInject(R.id.name)
    private TextView name;   //礼品名称


    /**
     * MachineID and placeid are taken from the launching Intent's extras in init.
     */
    private String MachineID = "";
    private String ProductID = "";
    private String placeid = "";
    /**
     * num is the machine's current gift count from the Intent, sent unchanged as ProductQty.
     */
    private int num; //数量
    /**
     * num2 starts at 0 and is set only from the stock-picker result in onActivityResult.
     */
    private int num2; //库存


    @Override
    protected void init(Bundle savedInstanceState) {
        setTitle(R.string.gift_changegift);
        // getExtras is used without a null check, so the launching Intent must carry extras.
        Bundle bundle = getIntent().getExtras();
        MachineID = bundle.getString("MachineID");
        num = bundle.getInt("num");
        placeid = bundle.getString("placeid");
        product.setText(bundle.getString("productName") + ", " + num + "个");
        place.setText("至仓库：" + bundle.getString("StockName"));
    }

    /**
     * Message code for the gift-list reply.
     */
    private final int PostGetGiftList = 520;

    private void requestGiftList() {
        HashMap<String, String> map = new HashMap<String, String>();
        // Requests a single page of at most 100 gifts; gifts beyond that are not listed.
        map.put("Page", "1");
        map.put("Rows", "100");
        HttpPost("PostGetGiftList", map, PostGetGiftList);
    }

    /**
     * Message code for the gift-change reply.
     */
    private final int PostPlaceGiftTransfer = 521;

    private void PostPlaceGiftTransfer() {
        HashMap<String, String> map = new HashMap<String, String>();
        UUID uuid = UUID.randomUUID();
        map.put("UserNumber", UserInfo.getInstance().getLoCalUserNumber(mContext));
        map.put("UserPassword", UserInfo.getInstance().getLoCalUserPassword(mContext));
        map.put("ActionID", uuid.toString());
        map.put("MachineID", MachineID);
        map.put("ProductQty", String.valueOf(num));
        map.put("NewProductID", ProductID);
        // The quantity is sent as the raw field text, which onClick has already checked to be
        // non-empty and within num2.
        map.put("NewProductQty", et_count.getText().toString());
        HttpPost2("PostPlaceGiftTransfer", map, PostPlaceGiftTransfer);
    }

    private ArrayList<DevicesSettingGiftBean> devicesSettingGiftBeans;

    @Override
    protected void ObjectMessage(Message msg) {
        // The reply is parsed once up front. If parsing fails, jsonObject stays null, and the
        // gift-list branch's getJSONObject call throws inside its own catch.
        JSONObject jsonObject = null;
        Gson gson = new Gson();
        LogUtils.i(msg.obj.toString());
        try {
            jsonObject = new JSONObject((String) msg.obj);
        } catch (Exception e) {
            e.printStackTrace();
        }
        switch (msg.what) {
            case PostGetGiftList:
                try {
                    // Gift rows are read from Data.rows, and the popup is rebuilt from them each
                    // time this reply arrives.
                    devicesSettingGiftBeans = (ArrayList<DevicesSettingGiftBean>) gson.fromJson(jsonObject.getJSONObject("Data").getString("rows"), new TypeToken<ArrayList<DevicesSettingGiftBean>>() {
                    }.getType());
                    initPOP();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case PostPlaceGiftTransfer:
                try {
                    JSONObject object = new JSONObject((String) msg.obj);
                    if (object.getInt("MsgID") == 1) {
                        // Result code 1001 tells the calling screen that the change went through.
                        setResult(1001);
                        SToast("礼品更换成功");
                        finish();

                    } else {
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
            case R.id.ll_devices:
                Bundle b = new Bundle();
                b.putString("placeid", placeid);
                // The picker is limited to placeid, and its result returns under request code
                // 5200.
                Util.goActivityForResult(mContext, NewGiftStockGiftDialogActivity.class, b, 5200, false);
                break;
            case R.id.neg:
                // Checks run in order. For example, with num 4 and num2 8, typing "10" passes the
                // first three checks and is stopped by the stock check. Integer.valueOf requires
                // the text to be a decimal int.
                if (TextUtils.isEmpty(ProductID)) {
                    SToast("请选择礼品");
                } else if (TextUtils.isEmpty(et_count.getText().toString())) {
                    SToast("请输入礼品数量");
                } else if (num <= 0) {
                    SToast("当前设备礼品不足，无法更换");
                } else if (Integer.valueOf(et_count.getText().toString()) > num2) {
                    SToast("礼品数量不能大于库存");
                } else {
                    PostPlaceGiftTransfer();
                }
                break;

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 5200:
                switch (resultCode) {
                    case 2:
                        int stock = data.getIntExtra("num", 0);
                        // A gift with no stock is refused, and the previously chosen ProductID and
                        // num2 are kept.
                        if (stock < 1) {
                            SToast("更换礼品库存不足");
                        } else {
                            num2 = stock;
                            name.setText(data.getStringExtra("name"));
                            // The stock picker returns no price, so the label stays empty rather than "null元".
                            prices.setText(data.hasExtra("price") ? data.getStringExtra("price") + getResources().getString(R.string.main_yuan) : "");
                            ProductID = data.getStringExtra("id");
                            hint.setVisibility(View.GONE);
                        }
                        break;
                }
                break;
        }
    }

    private PopupWindow pop = null;
    private ScrollView sv_popup;

    /**
     * Shows a message instead of a popup when no gift-list reply has built one yet.
     */
    private void popShow() {
        if (pop == null) {
            SToast(getResources().getString(R.string.equ_error_data2));
            return;
        }

        backgroundAlpha(0.7f);
        pop.showAtLocation(parent, Gravity.BOTTOM, 0, 0);

    }

    // 设置窗口背景透明度
    private void backgroundAlpha(float v) {
        // Dims the activity window; the popup's dismiss listener restores alpha to 1.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = v;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

        getWindow().setAttributes(lp);
    }

    public void initPOP() {
        // A new popup replaces any earlier one on each gift-list reply. It is built here but shown
        // only through popShow.
        pop = new PopupWindow(mContext);
        View view = getLayoutInflater().inflate(R.layout.pw_gift_setting, null);
        pop.setContentView(view);
        pop.setBackgroundDrawable(new BitmapDrawable());  //透明背景
        pop.setOutsideTouchable(false);

        sv_popup = (ScrollView) view.findViewById(R.id.sv_popup);
        pop.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        pop.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        RelativeLayout mParent = (RelativeLayout) view.findViewById(R.id.parent);
        TextView cancel = (TextView) view.findViewById(R.id.cancel);
        TextView tvAdd = (TextView) view.findViewById(R.id.add);

        ListView listView = (ListView) view.findViewById(R.id.listView);
        listView.setFocusable(true);
        final DevicesSettingGiftAdapter devicesTuiGiftsAdapter = new DevicesSettingGiftAdapter(mContext);
        listView.setAdapter(devicesTuiGiftsAdapter);
        // The adapter shows devicesSettingGiftBeans, so an item's position indexes the same list
        // in the click handler below.
        devicesTuiGiftsAdapter.setList(devicesSettingGiftBeans);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                pop.dismiss();
                // Choosing from the popup sets name, price and ProductID but leaves num2 as it
                // was.
                name.setText("" + devicesSettingGiftBeans.get(i).getName());
                prices.setText(devicesSettingGiftBeans.get(i).getPurcharPrice() + getResources().getString(R.string.main_yuan));
                ProductID = devicesSettingGiftBeans.get(i).getID();
                hint.setVisibility(View.GONE);
            }
        });

        pop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);

            }
        });

        // Tapping the popup's root layout, outside the list, closes it.
        mParent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pop.dismiss();
                sv_popup.clearAnimation();
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pop.dismiss();
            }
        });
        tvAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pop.dismiss();
                // A gift added there returns under the same 5200 request code, so its result goes
                // through the picker branch of onActivityResult.
                Util.goActivityForResult(mContext, NewAddGiftActivity.class, null, 5200, false);
            }

        });
        // The popup takes focus so its list and buttons receive touches while it is open.
        pop.setFocusable(true);

    }
}
