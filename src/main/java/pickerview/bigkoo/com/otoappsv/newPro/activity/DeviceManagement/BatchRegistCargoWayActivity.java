/*
 * Lets the user pick several cargo ways of one machine and push the same gift, selling price, game
 * unit price, gift probability or stock to all of them in one request. init reads ControlNumber
 * from the intent extras, sets input filters and the list adapter, then calls getList, whose reply
 * arrives in ObjectMessage under PostGetMachineChild and fills the adapter. The ok button gathers
 * the ticked parameters and the selected rows and calls batchEditMachine, whose reply under
 * BatchEditMachine closes the screen with RESULT_OK on success. GiftID is set only in
 * onActivityResult, after the gift picker returns.
 */
package pickerview.bigkoo.com.otoappsv.newPro.activity.DeviceManagement;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.InputFilter;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

import pickerview.bigkoo.com.otoappsv.R;
import pickerview.bigkoo.com.otoappsv.base.BaseActivity;
import pickerview.bigkoo.com.otoappsv.bean.BatchSelectCargoWayBean;
import pickerview.bigkoo.com.otoappsv.config.UserInfo;
import pickerview.bigkoo.com.otoappsv.newPro.JsonBean.GiftBean;
import pickerview.bigkoo.com.otoappsv.newPro.activity.Currency.SelectGiftActivity;
import pickerview.bigkoo.com.otoappsv.newPro.adapter.BatchSetCargoWayAdapter;
import pickerview.bigkoo.com.otoappsv.utils.ListItemClickHelp;
import pickerview.bigkoo.com.otoappsv.utils.StringCheck;
import pickerview.bigkoo.com.otoappsv.utils.Util;

@ContentView(R.layout.activity_batch_regist_cargo_way)
public class BatchRegistCargoWayActivity extends BaseActivity {

    @ViewInject(R.id.lv_listView)
    private ListView lv_listView;

    @ViewInject(R.id.cb_selectAll)
    private CheckBox cb_selectAll;

    @ViewInject(R.id.cb_gift)
    private CheckBox cb_gift;

    @ViewInject(R.id.cb_sellPrice)
    private CheckBox cb_sellPrice;

    @ViewInject(R.id.cb_gameUnitPrice)
    private CheckBox cb_gameUnitPrice;

    @ViewInject(R.id.cb_rate)
    private CheckBox cb_rate;

    @ViewInject(R.id.cb_stock)
    private CheckBox cb_stock;

    @ViewInject(R.id.et_sellPrice)
    private EditText et_sellPrice;

    @ViewInject(R.id.et_gameUnitPrice)
    private EditText et_gameUnitPrice;

    @ViewInject(R.id.et_rate)
    private EditText et_rate;

    @ViewInject(R.id.et_stock)
    private EditText et_stock;

    @ViewInject(R.id.tv_selectGift)
    private TextView tv_selectGift;


    private BatchSetCargoWayAdapter adapter;
    /**
     * PostGetMachineChild and BatchEditMachine tag HTTP replies that come back into ObjectMessage
     * as msg.what; GoSelectGift is the request code matched in onActivityResult.
     */
    private final int PostGetMachineChild = 501;
    private final int BatchEditMachine = 502;
    private final int GoSelectGift = 601;

    /**
     * Stays empty when the intent has no extras, and is then sent as-is in the list request.
     */
    private String ControlNumber = "";
    /**
     * Stays empty until a gift is picked, so ticking cb_gift without picking one sends no gift.
     */
    private String GiftID = "";//礼品id


    @Override
    protected void init(Bundle savedInstanceState) {
        setTitle("批量设置");
        if (getIntent().getExtras() != null) {
            ControlNumber = getIntent().getExtras().getString("ControlNumber");
        }
        initView();
        getList();
    }

    private void initView() {
        // Each field gets the StringCheck rule named in its call, so the later parseDouble and
        // parseInt calls read filtered text.
        et_sellPrice.setFilters(new InputFilter[]{StringCheck.EditTextFilter(StringCheck.isPrice)});
        et_gameUnitPrice.setFilters(new InputFilter[]{StringCheck.EditTextFilter(StringCheck.isPrice)});

        et_rate.setFilters(new InputFilter[]{StringCheck.EditTextFilter(StringCheck.isInteger)});
        et_stock.setFilters(new InputFilter[]{StringCheck.EditTextFilter(StringCheck.isInteger4)});

        // The callback uses ClickType as the row index. It flips that row's select flag, then
        // recomputes select-all: the box is checked only if every row is selected after the
        // change. With 3 rows and 2 selected, clicking the third checks it; clicking any selected
        // row unchecks it.
        adapter = new BatchSetCargoWayAdapter(this, new ListItemClickHelp() {
            @Override
            public void onClick(View view, View view2, int ClickType, int position) {
                if (!adapter.getList().get(ClickType).isSelect()) {
                    adapter.getList().get(ClickType).setSelect(true);
                    boolean b = true;
                    for (BatchSelectCargoWayBean bean : adapter.getList()) {
                        if (!bean.isSelect()) {
                            b = false;
                            break;
                        }
                    }
                    cb_selectAll.setChecked(b);
                    adapter.notifyDataSetChanged();
                } else {
                    adapter.getList().get(ClickType).setSelect(false);
                    boolean b = true;
                    for (BatchSelectCargoWayBean bean : adapter.getList()) {
                        if (!bean.isSelect()) {
                            b = false;
                            break;
                        }
                    }
                    cb_selectAll.setChecked(b);
                    adapter.notifyDataSetChanged();
                }
            }
        });
        lv_listView.setDividerHeight(0);
        lv_listView.setAdapter(adapter);

    }

    @Override
    protected void ObjectMessage(Message msg) {
        Gson gson = new Gson();
        switch (msg.what) {
            case PostGetMachineChild://获取数据
                try {
                    // MsgID is checked before Data and machineList are read, so a failure reply
                    // without them still shows its message.
                    JSONObject jsonObject = new JSONObject((String) msg.obj);
                    if (jsonObject.getInt("MsgID") != 1) {
                        SToast(jsonObject.getString("MsgText"));
                        break;
                    }

                    JSONObject dataObj = jsonObject.getJSONObject("Data");

                    JSONObject machineListObj = dataObj.getJSONObject("machineList");

                    // rows is a JSON array string that Gson decodes into beans. An empty or null
                    // result leaves the adapter's earlier list in place.
                    String rows = machineListObj.getString("rows");//机器数据
                    if (jsonObject.getInt("MsgID") == 1 && rows != null) {
                        ArrayList<BatchSelectCargoWayBean> arrayList = gson.fromJson(rows, new TypeToken<ArrayList<BatchSelectCargoWayBean>>() {
                        }.getType());
                        if (arrayList != null && arrayList.size() > 0) {
                            adapter.setList(arrayList);
                        }

                    } else {
                        SToast(jsonObject.getString("MsgText"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case BatchEditMachine://提交请求
                try {
                    JSONObject jsonObject = new JSONObject((String) msg.obj);
                    if (jsonObject.getInt("MsgID") == 1) {
                        SToast(jsonObject.getString("MsgText"));
                        // RESULT_OK tells the caller that the cargo ways changed before this
                        // screen closes.
                        setResult(RESULT_OK);
                        finish();
                    } else {
                        SToast(jsonObject.getString("MsgText"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_ok://确定

                // Each selected control number is added with a trailing comma, and the last comma
                // is cut before sending.
                StringBuffer ControlNumberBuf = new StringBuffer();//机器编号
                // The gift counts only when its box is ticked and a gift has been picked;
                // otherwise SubCoin is empty and counts as not set.
                String SubCoin = cb_gift.isChecked() ? GiftID : "";//礼品id

                String SellingPrice = "";//售卖价格
                // A ticked field must be non-empty and strictly above zero, so "0" or "0.00" shows
                // a toast and nothing is sent; unticked fields stay empty.
                if (cb_sellPrice.isChecked()) {
                    if (et_sellPrice.length() > 0 && Double.parseDouble(et_sellPrice.getText().toString()) > 0) {
                        SellingPrice = et_sellPrice.getText().toString();
                    } else {
                        SToast("请输入售卖价格");
                        return;
                    }
                }
                String SubMoney = "";//游戏单价
                if (cb_gameUnitPrice.isChecked()) {
                    if (et_gameUnitPrice.length() > 0 && Double.parseDouble(et_gameUnitPrice.getText().toString()) > 0) {
                        SubMoney = et_gameUnitPrice.getText().toString();
                    } else {
                        SToast("请输入游戏单价");
                        return;
                    }
                }
                String GiftProbability = "";//礼品获得概率
                if (cb_rate.isChecked()) {
                    if (et_rate.length() > 0 && Integer.parseInt(et_rate.getText().toString()) > 0) {
                        GiftProbability = et_rate.getText().toString();
                    } else {
                        SToast("请输入获得概率");
                        return;
                    }
                }
                String Inventory = "";//库存数量
                if (cb_stock.isChecked()) {
                    // Stock, unlike the other numeric fields, accepts 0 because the check is >= 0.
                    if (et_stock.length() > 0 && Integer.parseInt(et_stock.getText().toString()) >= 0) {
                        Inventory = et_stock.getText().toString();
                    } else {
                        SToast("请输入现有库存");
                        return;
                    }
                }

                for (BatchSelectCargoWayBean bean : adapter.getList()) {
                    if (bean.isSelect()) {
                        ControlNumberBuf.append(bean.getControlNumber() + ",");
                    }
                }
                // Checks run in order: at least one parameter must be non-empty, then at least one
                // row must be selected. An invalid ticked field has already returned above, so an
                // empty value here means the box was unticked or no gift was picked.
                if (!Util.isEmptyOrNull(SubCoin)  || !Util.isEmptyOrNull(SellingPrice) || !Util.isEmptyOrNull(SubMoney) || !Util.isEmptyOrNull(GiftProbability) || !Util.isEmptyOrNull(Inventory)) {
                    if (ControlNumberBuf.length() > 0) {
                        // The picked gift id goes in the GiftID slot and the SubCoin slot gets "",
                        // so batchEditMachine leaves SubCoin out. Selecting rows A and B builds
                        // "A,B," and sends "A,B".
                        batchEditMachine(ControlNumberBuf.substring(0, ControlNumberBuf.length() - 1), "" ,SubCoin, SellingPrice, SubMoney, GiftProbability, Inventory);
                    } else {
                        SToast("请选择要批量设置的货道");
                    }
                } else {
                    SToast("请选择要批量设置的参数");
                }
                break;
            case R.id.cb_selectAll://全选

                // Select-all sets every row to the box's new state, which overrides single-row
                // choices.
                if(adapter != null && adapter.getList() != null) {
                    if (cb_selectAll.isChecked()) {
                        for (BatchSelectCargoWayBean bean : adapter.getList()) {
                            bean.setSelect(true);
                        }
                    } else {
                        for (BatchSelectCargoWayBean bean : adapter.getList()) {
                            bean.setSelect(false);
                        }
                    }
                    adapter.notifyDataSetChanged();
                }
                break;
            case R.id.iv_plus://添加
                // Plus raises stock by one with a cap of 9999: 9998 becomes 9999 and 9999 stays.
                // An empty field becomes 1.
                if (et_stock.length() > 0) {
                    if(Integer.parseInt(et_stock.getText().toString())<9999) {
                        et_stock.setText(String.valueOf(Integer.parseInt(et_stock.getText().toString()) + 1));
                    }else {
                        et_stock.setText("9999");
                    }
                } else {
                    et_stock.setText("1");
                }
                break;
            case R.id.iv_reduce://减少
                // Minus lowers stock by one but never below 0; an empty field or 0 becomes 0.
                if (et_stock.length() > 0 && Integer.parseInt(et_stock.getText().toString()) > 0) {
                    et_stock.setText(String.valueOf(Integer.parseInt(et_stock.getText().toString()) - 1));
                } else {
                    et_stock.setText("0");
                }
                break;
            case R.id.tv_selectGift://选择礼品
                Util.goActivityForResult(BatchRegistCargoWayActivity.this, SelectGiftActivity.class, null, GoSelectGift, false);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from the gift picker with data updates the label and GiftID;
        // cancelling keeps the earlier choice.
        if (requestCode == GoSelectGift && resultCode == RESULT_OK) {
            if (data != null) {
                GiftBean giftBean = (GiftBean) data.getSerializableExtra("Gift");
                tv_selectGift.setText(giftBean.getName());
                GiftID = giftBean.getID();
            }
        }
    }

    /**
     * @description 获取货道列表
     */
    private void getList() {
        // Asks for page 1 with up to 100 rows for ControlNumber using the stored user number and
        // password; the reply arrives as PostGetMachineChild.
        HashMap<String, String> map = new HashMap<>();
        map.put("UserNumber",UserInfo.getInstance().getLoCalUserNumber(mContext));
        map.put("UserPassword",UserInfo.getInstance().getLoCalUserPassword(mContext));
        map.put("Page", "1");
        map.put("Rows", "100");
        map.put("ControlNumber", ControlNumber);
        map.put("NumberOrName", "");
        HttpPost2("PostGetMachineChild", map, PostGetMachineChild);
    }

    /**
     * 批量设置货道参数，为空的参数不提交
     *
     * @param controlNumArr 货道编号(以“,”逗号分隔)
     * @param SubCoinArr
     * @param GiftID 礼品ID
     * @param SellingPrice 售卖价格
     * @param SubMoney 游戏单价
     * @param GiftProbability 礼品获得概率
     * @param Inventory 库存数量
     */
    private void batchEditMachine(String controlNumArr, String SubCoinArr, String GiftID, String SellingPrice, String SubMoney, String GiftProbability, String Inventory) {
        // ControlNumber is always sent. Each other key is added only when its value is non-empty,
        // so the server gets only the fields the user chose to change.
        HashMap<String, String> map = new HashMap<>();
        map.put("ControlNumber", controlNumArr);
        if(!Util.isEmptyOrNull(SubCoinArr)){
            map.put("SubCoin", SubCoinArr);
        }
        if(!Util.isEmptyOrNull(GiftID)){
            map.put("GiftID", GiftID);
        }
        if(!Util.isEmptyOrNull(SellingPrice)){
            map.put("SellingPrice", SellingPrice);//售卖价格
        }
        if(!Util.isEmptyOrNull(SubMoney)){
            map.put("SubMoney", SubMoney);
        }
        if(!Util.isEmptyOrNull(GiftProbability)){
            map.put("GiftProbability", GiftProbability);
        }
        if(!Util.isEmptyOrNull(Inventory)){
            map.put("Inventory", Inventory);
        }
        // Unlike getList this uses HttpPost, and the map holds no user number or password; the
        // reply arrives as BatchEditMachine.
        HttpPost("PostBatchEditMachine", map, BatchEditMachine);
    }
}
