/*
 * Shows one machine's gift balance and product, and opens gift actions for it. `init` takes the
 * machine id, control number, dates, name and place from the intent and calls `getMachine`, which
 * requests `GetGiftMachine` by control number. `ObjectMessage` keeps the returned rows in `list2`
 * and fills the screen from the first row. `onClick` passes fields of that first row to the add,
 * stock-check, change, in/out, outbound and setting screens. `onActivityResult` requests the data
 * again whenever any of them returns.
 */
package pickerview.bigkoo.com.otoappsv.newPro.activity.GiftStatistics;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

import pickerview.bigkoo.com.otoappsv.R;
import pickerview.bigkoo.com.otoappsv.base.BaseActivity;
import pickerview.bigkoo.com.otoappsv.newPro.JsonBean.GiftMachineBean;
import pickerview.bigkoo.com.otoappsv.utils.LogUtils;
import pickerview.bigkoo.com.otoappsv.utils.MsgTextUtil;
import pickerview.bigkoo.com.otoappsv.utils.SharedPreferencesUtil;
import pickerview.bigkoo.com.otoappsv.utils.ToastUtils;
import pickerview.bigkoo.com.otoappsv.utils.Util;

/*
 * 设备礼品详情
 * */
@ContentView(R.layout.activity_newgiftstatistics_details_two)
public class NewGiftStatisticsDetailsTwoActivity extends BaseActivity {
    /**
     * Used only by the detail button; all other actions take ids from the fetched row.
     */
    private String MachineID;
    /**
     * Key for `getMachine` and passed on to the add and stock-check screens.
     */
    private String ControlNumber;
    private String sDate, eDate;
    /**
     * Null until the first successful reply; `onClick` reads index 0 only.
     */
    private ArrayList<GiftMachineBean> list2;
    /**
     * Set only when opening the settings screen.
     */
    private GiftMachineBean managerBean;

    /*礼品数量*/
    @ViewInject(R.id.gift_gift)
    private TextView gift;
    /*设备名称*/
    @ViewInject(R.id.gift_name)
    private TextView name;
    /*地点*/
    @ViewInject(R.id.gift_place)
    private TextView place;
    @ViewInject(R.id.gift_pro)
    private TextView pro;

    /**
     * Request code matched in `ObjectMessage`.
     */
    private final int GetMachineOrSaleCoinList = 1002;


    @Override
    protected void init(Bundle savedInstanceState) {
        setTitle(getString(R.string.gift_lp));
        // Requires extras holding "MachineID", "ControlNumber", "sDate", "eDate", "name" and
        // "place".
        Bundle bundle = getIntent().getExtras();
        MachineID = bundle.getString("MachineID");
        ControlNumber = bundle.getString("ControlNumber");
        sDate = bundle.getString("sDate");
        eDate = bundle.getString("eDate");
        name.setText(bundle.getString("name"));
        place.setText(bundle.getString("place"));
        gift.setText("0");
        getMachine();
    }

    @Override
    protected void ObjectMessage(Message message) {
        Gson gson = new Gson();
        switch (message.what) {
            case GetMachineOrSaleCoinList:
                try {
                    LogUtils.i(message.obj.toString());
                    JSONObject jsonObject2 = new JSONObject((String) message.obj);
                    // `MsgID` 1 marks success; rows come from `Data.giftMachinelist.rows`.
                    if (jsonObject2.getInt("MsgID") == 1) {
                        JSONObject Data = jsonObject2.getJSONObject("Data");
                        JSONObject machineList = Data.getJSONObject("giftMachinelist");
                        JSONArray rows = machineList.getJSONArray("rows");
                        list2 = gson.fromJson(rows.toString(), new TypeToken<ArrayList<GiftMachineBean>>() {
                        }.getType());
                        // Only the first device row is shown. Its QtyBal replaces the "0"
                        // placeholder set in init; a machine without gift data keeps it.
                        if (list2.size() > 0) {
                            gift.setText(list2.get(0).getQtyBal() + "");
                            pro.setText(list2.get(0).getProductName());
                        }
                    } else {
                        // The "E/C" preference chooses between `MsgTextUtil` showing the whole
                        // message and a toast of `MsgText`.
                        if (SharedPreferencesUtil.getBoolean(NewGiftStatisticsDetailsTwoActivity.this, "E/C", false)) {
                            MsgTextUtil.getInstance(myApplication).showText(message);
                        } else {
                            SToast(jsonObject2.getString("MsgText"));
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // Every button but the detail reads the machine's gift row, as gift_add and gift_sz check.
        if (v.getId() != R.id.gift_mx && (list2 == null || list2.isEmpty())) {
            SToast(R.string.gift_hint2);
            return;
        }
        switch (v.getId()) {
            // Add uses request code 0x3e8 and type 1, and also passes the row's place and product
            // ids.
            case R.id.gift_add:
                //礼品添加
                if (list2 != null && list2.size() > 0) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("num", list2.get(0).getQtyBal());
                    bundle.putString("ControlNumber", ControlNumber);
                    bundle.putInt("type", 1);
                    bundle.putString("placeID", list2.get(0).getPlaceID());
                    bundle.putString("ProductID", list2.get(0).getProductID());
                    Util.goActivityForResult(this, NewGiftAddActivity.class, bundle, 0x3e8, false);
                } else {
                    SToast(R.string.gift_hint2);
                }
                break;
            // Stock check opens the same add screen with type 2, sending only the balance and
            // control number.
            case R.id.gift_pd:
                //礼品盘点
                Bundle bundle = new Bundle();
                bundle.putInt("num", list2.get(0).getQtyBal());
                bundle.putString("ControlNumber", ControlNumber);
                bundle.putInt("type", 2);
                Util.goActivityForResult(this, NewGiftAddActivity.class, bundle, 0x3e8, false);
                break;
            // Detail needs no fetched row; it uses the intent's `MachineID` and dates.
            case R.id.gift_mx:
                //礼品明细
                Bundle bundle2 = new Bundle();
                bundle2.putString("MachineID", MachineID);
                bundle2.putString("sDate", sDate);
                bundle2.putString("eDate", eDate);
                Util.goActivity(this, NewGiftDetailsActivity.class, bundle2, false);
                break;
            // Settings receives the whole first row as a serializable extra with position 0.
            case R.id.gift_sz:
                //点位设置
                if (list2 != null && list2.size() > 0) {
                    managerBean = list2.get(0);
                    Bundle bundle3 = new Bundle();
                    bundle3.putSerializable("data_myconstants", managerBean);
                    bundle3.putInt("position", 0);
                    Util.goActivityForResult(mContext, NewGiftSettingActivity.class, bundle3, 0x3e8, false);
                } else {
                    ToastUtils.showToast(NewGiftStatisticsDetailsTwoActivity.this, getResources().getString(R.string.gift_hint2));
                }
                break;
            // Change takes the machine id from the row's ID field, not from the intent's
            // `MachineID`.
            case R.id.gift_gh:
                //礼品更换
                Bundle gh = new Bundle();
                gh.putInt("num", list2.get(0).getQtyBal());
                gh.putString("productName", list2.get(0).getProductName());
                gh.putString("MachineID", list2.get(0).getID());
                gh.putString("StockName", list2.get(0).getPlaceStockName());
                gh.putString("placeid", list2.get(0).getPlaceID());
                Util.goActivityForResult(this, NewGiftChangeActivity.class, gh, 0x3e8, false);
                break;
            case R.id.gift_dh:
                //礼品出入库明细
                Bundle dh = new Bundle();
                dh.putString("placeid", list2.get(0).getPlaceID());
                dh.putString("StockID", list2.get(0).getPlaceStockID());
                dh.putString("sDate", sDate);
                dh.putString("eDate", eDate);
                dh.putString("productID", list2.get(0).getProductID());
                Util.goActivity(this, NewGiftChangeInOrOutActivity.class, dh, false);
                break;
            case R.id.gift_ck:
                //礼品出库
                Bundle ck = new Bundle();
                ck.putString("placeid", list2.get(0).getPlaceID());
                Util.goActivity(this, NewGiftAllocationActivity.class, ck, false);
                break;
        }
    }

    /**
     * Sends only the control number; called from `init` and after every child screen returns.
     */
    private void getMachine() {
        HashMap<String, String> param = new HashMap<>();
        param.put("ControlNumber", ControlNumber);
        HttpPost("GetGiftMachine", param, GetMachineOrSaleCoinList);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Runs for every request and result code, including cancels, so the balance always
        // reflects changes made in child screens.
        getMachine();
        super.onActivityResult(requestCode, resultCode, data);
    }
}
