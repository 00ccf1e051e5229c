/*
 * Shows a machine's added-gift detail history and lets the user change the bound gift or its stock
 * count, saving on exit after a confirmation. init reads the extras, sets up the stock field and
 * the list, then sends GetGiftMachine for the currently bound product and GetAddGiftDetail for the
 * paged detail rows, which also carry the current stock. Replies arrive in ObjectMessage, keyed by
 * request code. The plus, minus and gift-selection controls change only local state. Both the back
 * control and the system back button go through saveStoke, which compares the chosen gift and the
 * edited stock with the server values before posting PostGiftBindInventory.
 */
package pickerview.bigkoo.com.otoappsv.newPro.activity.GiftStatistics;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.InputFilter;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

import pickerview.bigkoo.com.otoappsv.R;
import pickerview.bigkoo.com.otoappsv.base.BaseActivity;
import pickerview.bigkoo.com.otoappsv.config.UserInfo;
import pickerview.bigkoo.com.otoappsv.constants.ActionURL;
import pickerview.bigkoo.com.otoappsv.newPro.JsonBean.GiftBean;
import pickerview.bigkoo.com.otoappsv.newPro.JsonBean.GiftDetailsBean;
import pickerview.bigkoo.com.otoappsv.newPro.JsonBean.GiftMachineBean;
import pickerview.bigkoo.com.otoappsv.newPro.activity.Currency.SelectGiftActivity;
import pickerview.bigkoo.com.otoappsv.newPro.adapter.NewGiftDetailsTwoAdapter;
import pickerview.bigkoo.com.otoappsv.utils.AlertDialogUtils;
import pickerview.bigkoo.com.otoappsv.utils.StringCheck;
import pickerview.bigkoo.com.otoappsv.utils.Util;
import pickerview.bigkoo.com.otoappsv.widgets.AutoListView;

/**
 * 设备详情-礼品
 */
@ContentView(R.layout.activity_care_manager_gift)
public class CareManagerGiftActivity extends BaseActivity implements
        AutoListView.OnRefreshListener, AutoListView.OnLoadListener {
    @ViewInject(R.id.alv_listView)
    private AutoListView listView;
    @ViewInject(R.id.et_stock)
    private EditText et_stock;
    @ViewInject(R.id.tv_gift)
    private TextView tv_gift;

    private AlertDialogUtils dialog;
    private NewGiftDetailsTwoAdapter adapter;

    /**
     * Request codes; each reply is routed by msg.what in ObjectMessage.
     */
    private final int PostGiftBindInventory = 501;// 礼品绑定库存
    private final int PostMachinedetails = 502;// 设备详情-礼品
    private final int GetGiftMachine = 503;
    /**
     * Request code for SelectGiftActivity, checked in onActivityResult.
     */
    private final int GoSelectGift = 601;
    /**
     * ProductID is the gift currently bound to the machine, read from GetGiftMachine; ProductID2
     * is a gift picked in the selector and stays empty until one is picked.
     */
    private String MachineID = "", ControlNumber = "", sDate = "", eDate = "",
            name = "", place = "", PlaceID = "", ProductID = "",
            ProductName = "", ProductID2 = "";
    private Double ProductPrice = 0.0;
    /**
     * Stoke holds the last MachineGiftStock value from the server; pageIndex is the 1-based detail
     * page.
     */
    private int Stoke = 0, pageIndex = 1;

    @Override
    protected void init(Bundle savedInstanceState) {
        // Without extras, every field keeps its empty-string default, and the title is set to an
        // empty string.
        if (getIntent().getExtras() != null) {
            MachineID = getIntent().getExtras().getString("MachineID");
            ControlNumber = getIntent().getExtras().getString("ControlNumber");
            sDate = getIntent().getExtras().getString("sDate");
            eDate = getIntent().getExtras().getString("eDate");

            name = getIntent().getExtras().getString("name");
            place = getIntent().getExtras().getString("place");
            PlaceID = getIntent().getExtras().getString("PlaceID");
            ProductName = getIntent().getExtras().getString("ProductName");
        }

        setTitle(name);
        initView();

        // Both requests are sent one after the other, and their replies can arrive in either
        // order.
        getGiftMachine();
        bindData("false");
    }

    private void initView() {
        // Restricts typed input using the StringCheck.isInteger5 filter.
        et_stock.setFilters(new InputFilter[]{StringCheck.EditTextFilter(StringCheck.isInteger5)});

        adapter = new NewGiftDetailsTwoAdapter(this);
        listView.setDividerHeight(0);
        listView.setOnRefreshListener(this);
        listView.setOnLoadListener(this);
        listView.setAdapter(adapter);
    }

    @Override
    protected void ObjectMessage(Message msg) {
        Gson json = new Gson();
        switch (msg.what) {
            case PostGiftBindInventory:
                JSONObject object;
                try {
                    object = new JSONObject(msg.obj.toString());
                    // A MsgID of 1 means the save succeeded.
                    if (object.getInt("MsgID") == 1) {
                        SToast("保存成功");
                        setResult(RESULT_OK);
                        finish();
                    } else {
                        SToast(object.getString("MsgText"));
                    }
                } catch (JSONException e) {
                    SToast(getString(R.string.http_error));
                    e.printStackTrace();
                } finally {
                    // The finally block sets RESULT_OK and finishes whatever the reply was, so the
                    // screen also closes after the error toasts.
                    setResult(RESULT_OK);
                    finish();
                }
                break;
            case PostMachinedetails:
                try {
                    object = new JSONObject(msg.obj.toString());
                    if (object.getInt("MsgID") == 1) {
                        // Computed before Stoke is overwritten: the field counts as unedited when
                        // no new gift is picked and the field is empty or still shows the old
                        // Stoke. For example, with Stoke 5 and a field showing "5", a reply of 7
                        // updates the field to 7, but a typed "8" is kept.
                        boolean stockUnedited = Util.isEmptyOrNull(ProductID2)
                                && (et_stock.length() == 0 || String.valueOf(Stoke)
                                .equals(et_stock.getText().toString()));
                        Stoke = object.getJSONObject("Data").getInt(
                                "MachineGiftStock");
                        if (stockUnedited) {
                            et_stock.setText(String.valueOf(Stoke));
                        }

                        ArrayList<GiftDetailsBean> list = json.fromJson(object
                                        .getJSONObject("Data").getJSONObject(
                                                "MachineGiftList")

                                        .getString("rows"),
                                new TypeToken<ArrayList<GiftDetailsBean>>() {
                                }.getType());
                        if (list != null && list.size() > 0) {
                            // The first row supplies the product name and purchase price.
                            ProductName = list.get(0).getName();

                            ProductPrice = list.get(0).getProductPurcharPrice();

                            // Page 1 replaces the rows and ends the refresh; later pages append
                            // and end the load-more.
                            if (pageIndex == 1) {
                                listView.onRefreshComplete();
                                adapter.setList(list);
                            } else {
                                listView.onLoadComplete();
                                adapter.addList(list);
                            }
                            listView.setResultSize(list.size());

                        } else {
                            if (pageIndex == 1) {
                                listView.onRefreshComplete();
                            } else {
                                listView.onLoadComplete();
                            }
                            listView.setResultSize(0);
                        }
                    } else {
                        SToast(object.getString("MsgText"));
                        if (pageIndex == 1) {
                            listView.onRefreshComplete();
                        } else {
                            listView.onLoadComplete();
                            // A failed load-more steps pageIndex back, so the next load asks for
                            // the same page again.
                            --pageIndex;
                        }
                    }
                } catch (JSONException e) {
                    // A parse failure ends whichever loading state is active and reports zero
                    // results.
                    if (pageIndex == 1) {
                        listView.onRefreshComplete();
                    } else {
                        listView.onLoadComplete();
                    }
                    listView.setResultSize(0);
                    e.printStackTrace();
                }
                break;
            case GetGiftMachine:
                try {
                    // This branch casts msg.obj to String, unlike the other branches.
                    object = new JSONObject((String) msg.obj);
                    if (object.getInt("MsgID") == 1) {
                        ArrayList<GiftMachineBean> list = json.fromJson(object
                                        .getJSONObject("Data")
                                        .getJSONObject("giftMachinelist")
                                        .getJSONArray("rows").toString(),
                                new TypeToken<ArrayList<GiftMachineBean>>() {
                                }.getType());
                        if (list != null && list.size() > 0) {
                            // The first row is taken as the bound gift; its id becomes ProductID
                            // for saveStoke, and the label shows its name and price to two
                            // decimals.
                            ProductID = list.get(0).getProductID();
                            // This local variable hides the field, so the ProductName field is not
                            // changed here.
                            String ProductName = list.get(0).getProductName();
                            double PurcharPrice = list.get(0).getPurcharPrice();
                            tv_gift.setText(ProductName
                                    + "，"
                                    + Util.getDecimalPoint2(PurcharPrice)
                                    + "元");
                        }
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
            case R.id.back:
                saveStoke();
                break;
            // Adds 1 up to a cap of 9999, and an empty field becomes 1; "41" becomes "42", and
            // "9999" stays "9999".
            case R.id.iv_plus://增加
                if (et_stock.length() > 0) {
                    if (Integer.parseInt(et_stock.getText().toString()) < 9999) {
                        et_stock.setText(String.valueOf(Integer
                                .parseInt(et_stock.getText().toString()) + 1));
                    } else {
                        et_stock.setText("9999");
                    }
                } else {
                    et_stock.setText("1");
                }
                break;
            case R.id.iv_reduce://减少
                // Subtracts 1 only while the value is above 1, otherwise it sets 0; "2" becomes
                // "1", and "1" or an empty field becomes "0".
                if (et_stock.length() > 0 && Integer.parseInt(et_stock.getText().toString()) > 1) {
                    et_stock.setText(String.valueOf(Integer
                            .parseInt(et_stock.getText().toString()) - 1));
                } else {
                    et_stock.setText("0");
                }
                break;
            case R.id.ll_selectGift://选择礼品
                Util.goActivityForResult(this, SelectGiftActivity.class, null,
                        GoSelectGift, false);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == GoSelectGift && resultCode == RESULT_OK
                && data != null) {
            GiftBean giftBean = (GiftBean) data.getSerializableExtra("Gift");
            ProductID2 = giftBean.getID();
            // Picking a gift resets the stock to 0 and shows its name and price; a non-empty
            // ProductID2 also stops later detail replies from overwriting the field.
            et_stock.setText("0");
            tv_gift.setText(giftBean.getName()
                    + "，"
                    + Util.getDecimalPoint2(giftBean.getPurcharPrice()) + "元");
        }
    }

    @Override
    public void onRefresh() {
        // Resets to the first page before fetching.
        pageIndex = 1;
        bindData("true");
    }

    @Override
    public void onLoad() {
        // Advances the page, which ObjectMessage steps back if the server rejects the request.
        ++pageIndex;
        bindData("down");
    }

    @Override
    public void onBackPressed() {
        // Does not call super; saveStoke decides whether and how the screen finishes.
        saveStoke();
    }

    private void saveStoke() {
        String str = "";
        // The dialog appears only when the bound ProductID is known, the field is not empty, and
        // either a different gift was picked or the stock differs from Stoke. With ProductID "A",
        // no pick and Stoke 5, a field showing "5" closes with RESULT_CANCELED, while "6" asks to
        // change the stock; before GetGiftMachine replies, the screen closes without saving.
        if ((!Util.isEmptyOrNull(ProductID) && et_stock.length() > 0)
                && ((!Util.isEmptyOrNull(ProductID2) && !ProductID
                .equals(ProductID2)) || Stoke != Integer.parseInt(et_stock
                .getText().toString()))) {

            // A gift change takes priority over a stock change when picking the message.
            if (!Util.isEmptyOrNull(ProductID2) && !ProductID.equals(ProductID2)) {
                str = "您确定要更换礼品吗";
            } else if (Stoke != Integer.parseInt(et_stock.getText().toString())) {
                str = "您确定要更改库存吗";
            }

            dialog = new AlertDialogUtils(this).builder();
            dialog.setTitle(getResources().getString(R.string.new_dia_tit1));
            dialog.setMsg(str);
            dialog.setNegativeButton("取消", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Cancelling discards the edits but still returns RESULT_OK.
                    dialog.dismiss();
                    setResult(RESULT_OK);
                    finish();
                }
            });
            dialog.setPositiveButton(
                    getResources().getString(R.string.ok3), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            String id = "";
                            // A picked gift wins over the bound one, and the quantity comes from
                            // the field as typed.
                            if (!Util.isEmptyOrNull(ProductID2)) {
                                id = ProductID2;
                            } else {
                                id = ProductID;
                            }
                            postGiftBindInventory(MachineID, id,
                                    String.valueOf(et_stock.getText().toString()));
                        }
                    });
            dialog.show();
        } else {
            setResult(RESULT_CANCELED);
            finish();
        }

    }

    /**
     * 设备详情-礼品
     */
    private void bindData(String look) {
        // Fetches one page of detail rows for the machine within the date range from the extras,
        // with ShowInOrOut fixed to "2".
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("UserNumber",
                UserInfo.getInstance().getLoCalUserNumber(this.mContext));
        params.put("UserPassword",
                UserInfo.getInstance().getLoCalUserPassword(this.mContext));
        params.put("MachineID", MachineID);
        params.put("StartDate", sDate);
        params.put("EndDate", eDate);
        params.put("ShowInOrOut", "2");
        params.put("Page", String.valueOf(pageIndex));
        params.put("Rows", String.valueOf(ActionURL.PAGE_COUNT));
        HttpPost("GetAddGiftDetail", params, PostMachinedetails);
    }

    private void getGiftMachine() {
        HashMap<String, String> params = new HashMap<String, String>();
        // This request carries only ControlNumber, with no user credentials.
        params.put("ControlNumber", ControlNumber);
        HttpPost("GetGiftMachine", params, GetGiftMachine);
    }

    /**
     * 礼品绑定库存
     */
    private void postGiftBindInventory(String MachineID, String ProductID,
                                       String Qty) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("UserNumber",
                UserInfo.getInstance().getLoCalUserNumber(this.mContext));
        params.put("UserPassword",
                UserInfo.getInstance().getLoCalUserPassword(this.mContext));
        params.put("MachineID", MachineID);
        params.put("ProductID", ProductID);
        params.put("Qty", Qty);
        // The reply is handled under PostGiftBindInventory, which closes the screen.
        HttpPostWithoutDialog("PostGiftBindInventory", params,
                PostGiftBindInventory);
    }

}
