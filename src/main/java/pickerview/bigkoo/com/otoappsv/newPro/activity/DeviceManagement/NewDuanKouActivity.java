/*
 * Lists the machines registered under one master control number in a searchable grid, and
 * registers new cargo-way slots under that number in bulk. Each request passes one of the message
 * codes to an inherited HTTP helper, and its reply reaches ObjectMessage under that code, so every
 * flow is a chain of request, handler and next request. Bulk registration first reads the
 * two-digit suffixes already taken and works out the free ones from 01 to 99. It then posts one
 * creation at a time, advancing position_useNumber on each reply and collecting failures until
 * SubmoduleCount replies have arrived. The quickToDialog flag and managerBean come from the launch
 * extras or a scanned-code lookup, and they make the next list reply open a detail screen for that
 * machine.
 */
package pickerview.bigkoo.com.otoappsv.newPro.activity.DeviceManagement;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

import pickerview.bigkoo.com.otoappsv.R;
import pickerview.bigkoo.com.otoappsv.base.BaseActivity;
import pickerview.bigkoo.com.otoappsv.config.UserInfo;
import pickerview.bigkoo.com.otoappsv.newPro.JsonBean.NewDevicesManagerTwoBean;
import pickerview.bigkoo.com.otoappsv.newPro.JsonBean.SubmoduleVO;
import pickerview.bigkoo.com.otoappsv.newPro.activity.Currency.SelectGiftActivity;
import pickerview.bigkoo.com.otoappsv.newPro.adapter.DuanKouAdapter;
import pickerview.bigkoo.com.otoappsv.utils.AlertDialogUtils;
import pickerview.bigkoo.com.otoappsv.utils.AndroidBug5497Workaround;
import pickerview.bigkoo.com.otoappsv.utils.MsgTextUtil;
import pickerview.bigkoo.com.otoappsv.utils.SharedPreferencesUtil;
import pickerview.bigkoo.com.otoappsv.utils.ToastUtils;
import pickerview.bigkoo.com.otoappsv.utils.Util;
import pickerview.bigkoo.com.otoappsv.widgets.AddSubmoduleWindow;

@ContentView(R.layout.activity_new_duan_kou)
public class NewDuanKouActivity extends BaseActivity {
    /**
     * Request codes 101 to 104 are passed when starting other screens for a result and matched
     * again in onActivityResult.
     */
    private static final int SCANNIN_MAC_REG = 101;// 设备注册标记
    private static final int AddSubModule = 102;
    private static final int ShowDuanKouDetailDialog = 103;// 详情统一标记
    private static final int GoBatchSetCargoWay = 104;//批量设置货道
    /**
     * Codes 521 to 526 tag each HTTP request and come back as message.what, which ObjectMessage
     * uses to pick the reply handler.
     */
    private final int GetMachineOrSaleCoinList2 = 521;
    private final int GETCONTROLKINDBYNUMBER = 522;
    private final int PostGetMachineChild = 524;
    private final int PostMachineSlotList = 525;
    private final int PostCreateMachineBySlot = 526;
    /**
     * Page number sent with every child-list request; bindData either resets it to 1 or advances
     * it.
     */
    private int pageIndex = 1;

    private Bundle bundle;
    private String controlNumber = "";//总机设备码
    private String search_tv = "";
    /**
     * When true, the next PostGetMachineChild reply opens a detail screen for managerBean and
     * clears the flag, so the screen opens once each time the flag is set.
     */
    private boolean quickToDialog = false;

    public String Prices1;//出币价格
    public String Prices2;//游戏价格
    public String Rate;//中奖概率
    public String Stoke;//库存
    /**
     * Kept as text from the input window and parsed with Integer.parseInt wherever a number is
     * needed: for the free-slot check, the last-reply test and the failure summary.
     */
    public String SubmoduleCount;//注册的分机位数量

    private String placeID = "";
    /**
     * Holds the last two characters of each existing slot's control number, such as "03", and is
     * cleared before each registration run.
     */
    private List<String> list_usedNumber = new ArrayList<>();//已经注册的分机位
    private List<String> list_canUseNumber = new ArrayList<>();//可供注册的分机位
    private List<String> list_registFail = new ArrayList<>();//注册失败的分机位

    /**
     * Index into list_canUseNumber of the slot whose creation request is in flight; it is reset to
     * 0 when a run starts and grows by one per reply.
     */
    private int position_useNumber = 0;//用于递归判断
    /**
     * New slot codes are this prefix plus a two-digit suffix; for example, "12345600" gives
     * "123456", and suffix "03" then yields "12345603".
     */
    private String controlNumber1 = "";//总机设备码（去后两位）

    private AddSubmoduleWindow addSubmoduleWindow;

    private AlertDialogUtils dialog;

    /**
     * The machine the quick detail screen opens; it comes from the launch extras or from the first
     * row of a GetMachineOrSaleCoinList reply.
     */
    private NewDevicesManagerTwoBean managerBean;

    /**
     * Reads the launch extras, wires the grid and search box, then loads page 1. The ControlNumber
     * extra must be at least two characters long, since substring cuts off its last two
     * characters.
     */
    @Override
    protected void init(Bundle savedInstanceState) {

        initSearch();

        setTitle("货道列表");

        bundle = getIntent().getExtras();
        if (bundle != null) {
            quickToDialog = bundle.getBoolean("QuickToDialog");
            controlNumber = bundle.getString("ControlNumber");
            controlNumber1 = controlNumber.substring(0, controlNumber.length() - 2);
            placeID = bundle.getString("PlaceID");
            // With QuickToDialog set, the extras also carry the machine under "data", and the
            // first list reply then opens it.
            if (quickToDialog) {
                managerBean = (NewDevicesManagerTwoBean) bundle.getSerializable("data");
            }
        }

        adapter = new DuanKouAdapter(this);
        gv_gridView.setAdapter(adapter);
        // Tapping a cell marks it selected and opens the slot detail screen with that row and its
        // name; an OK result reloads page 1.
        gv_gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                adapter.setSelectPosition(i);
                Bundle b = new Bundle();
                b.putSerializable("data", (Serializable) adapter.getList().get(i));
                b.putString("name", adapter.getList().get(i).getName());
                Util.goActivityForResult(mContext, NewDuanKouDialogActivity.class, b, ShowDuanKouDetailDialog, false);
            }
        });
        AndroidBug5497Workaround.assistActivity(this);

        // First load of page 1 with an empty search text.
        bindData(0);
    }

    /**
     * Picks a handler for each HTTP reply by its request code. Replies are parsed as JSON, and a
     * MsgID of 1 counts as success. On other values most handlers show MsgText, or the text from
     * MsgTextUtil when the "E/C" preference is on.
     */
    @Override
    protected void ObjectMessage(Message message) {
        switch (message.what) {
            // Handles the lookup sent from the GETCONTROLKINDBYNUMBER handler. An empty rows array
            // leaves quickToDialog and managerBean unchanged and only shows manager_hint.
            case GetMachineOrSaleCoinList2:
                try {
                    Gson gson = new Gson();
                    final JSONObject object = new JSONObject((String) message.obj);
                    if (object.getInt("MsgID") == 1) {
                        JSONObject ojb = object.getJSONObject("Data").getJSONObject("machineList");
                        ArrayList<NewDevicesManagerTwoBean> list = gson.fromJson(ojb.getString("rows"), new TypeToken<ArrayList<NewDevicesManagerTwoBean>>() {
                        }.getType());
                        if (list.size() > 0) {
                            managerBean = list.get(0);
                            quickToDialog = true;
                            // The found machine becomes the one opened by the next child-list
                            // response while quickToDialog is true. controlNumber is set back to
                            // the master code so later list requests keep using it.
                            controlNumber = bundle != null ? bundle.getString("ControlNumber") : "";
                        } else {
                            ToastUtils.showToast(this, getResources().getString(R.string.manager_hint));
                        }
                    } else {
                        if (SharedPreferencesUtil.getBoolean(this, "E/C", false) == true) {
                            MsgTextUtil.getInstance(myApplication).showText(message);
                        } else {
                            SToast(object.getString("MsgText"));
                        }
                    }
                } catch (Exception e) {
                    // A reply that can't be parsed shows the empty-state background in place of
                    // the grid.
                    ll_noDuanKou_bg.setVisibility(View.VISIBLE);
                    gv_gridView.setVisibility(View.GONE);
                    e.printStackTrace();
                }
                break;
            // Handles the kind check for a scanned code. The machine lookup is sent only when
            // BranchID equals the logged-in user's ID. A BranchID equal to the constant below gets
            // zc_hint1, and any other ID gets zc_hint. A MsgID other than 1 is ignored without a
            // message, and JSON errors are only logged.
            case GETCONTROLKINDBYNUMBER:
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(message.obj.toString());
                    if (jsonObject.getInt("MsgID") == 1) {
                        String branchID = jsonObject.getJSONObject("Data").getString("BranchID");
                        if (!branchID.equals("00000000-0000-0000-0000-000000000000")) {
                            if (branchID.equals(UserInfo.getInstance().getID())) {
                                HashMap<String, String> map = new HashMap<>();
                                map.put("ControlNumber", controlNumber);
                                HttpPost("GetMachineOrSaleCoinList", map, GetMachineOrSaleCoinList2);
                            } else {
                                SToast(getString(R.string.zc_hint));
                            }
                        } else {
                            SToast(getString(R.string.zc_hint1));
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            // Handles getList. A successful non-empty rows array replaces both the local list and
            // the adapter rows. An empty array or any failure switches to the empty-state view and
            // leaves the adapter as it was.
            case PostGetMachineChild:
                try {
                    Gson gson = new Gson();
                    final JSONObject object = new JSONObject((String) message.obj);
                    // rows is read only after MsgID is checked, so a failure reply without
                    // Data.machineList still shows its message.
                    if (object.getInt("MsgID") == 1) {
                        String rows = object.getJSONObject("Data").getJSONObject("machineList").getString("rows");
                        ArrayList<NewDevicesManagerTwoBean> datas = gson.fromJson(rows, new TypeToken<ArrayList<NewDevicesManagerTwoBean>>() {
                        }.getType());
                        if (datas != null && datas.size() > 0) {
                            list.clear();
                            list.addAll(datas);
                            adapter.setList(datas);
                            ll_noDuanKou_bg.setVisibility(View.GONE);
                            gv_gridView.setVisibility(View.VISIBLE);
                        } else {
                            ll_noDuanKou_bg.setVisibility(View.VISIBLE);
                            gv_gridView.setVisibility(View.GONE);
                        }
                    } else {
                        ll_noDuanKou_bg.setVisibility(View.VISIBLE);
                        gv_gridView.setVisibility(View.GONE);
                        if (SharedPreferencesUtil.getBoolean(this, "E/C", false) == true) {
                            MsgTextUtil.getInstance(myApplication).showText(message);
                        } else {
                            SToast(object.getString("MsgText"));
                        }
                    }
                } catch (Exception e) {
                    ll_noDuanKou_bg.setVisibility(View.VISIBLE);
                    gv_gridView.setVisibility(View.GONE);
                    e.printStackTrace();
                } finally {
                    // Runs after success, failure or a parse error alike, so a pending quick
                    // detail opens even when the list failed to load. The machine is written into
                    // the launch extras bundle, which is then passed on as the detail screen's
                    // extras.
                    if (quickToDialog) {
                        quickToDialog = false;
                        bundle.putSerializable("data", managerBean);
                        bundle.putString("name", managerBean.getName());
                        // 非货道类总机，或设备码以00结尾（总机本身）时打开设备详情，否则打开货道详情
                        if (managerBean.getControlKind() != 22 && managerBean.getControlKind() != 23 && managerBean.getControlKind() != 25
                                || "00".equals(managerBean.getControlNumber().substring(managerBean.getControlNumber().length() - 2, managerBean.getControlNumber().length()))) {
                            // Because && binds tighter than ||, a number ending in "00" takes this
                            // branch whatever its kind. For example, kind 23 ending "00" and kind
                            // 10 ending "07" both come here, while kind 23 ending "07" goes to the
                            // slot screen.
                            Util.goActivityForResult(mContext, NewMachineDialogActivity.class, bundle, ShowDuanKouDetailDialog, false);
                        } else {
                            Util.goActivityForResult(mContext, NewDuanKouDialogActivity.class, bundle, ShowDuanKouDetailDialog, false);
                        }
                    }
                }
                break;
            // Handles getSubmoduleUnRegistList. It collects the suffixes in use, then the finally
            // block rebuilds the free list even after a failed request, so the count check still
            // runs; registration starts only when slotListLoaded is true.
            case PostMachineSlotList:
                boolean slotListLoaded = false;
                try {
                    Gson gson = new Gson();
                    JSONObject object = new JSONObject((String) message.obj);
                    if (object.getInt("MsgID") == 1) {
                        JSONArray jsonArray = object.getJSONObject("Data").getJSONArray("rows");
                        List<SubmoduleVO.Rows> list = gson.fromJson(jsonArray.toString(), new TypeToken<ArrayList<SubmoduleVO.Rows>>() {
                        }.getType());
                        if (list != null && list.size() > 0) {
                            for (SubmoduleVO.Rows item : list) {
                                if (!TextUtils.isEmpty(item.getControlNumber())) {
                                    // Keeps only the last two characters, so "12345607" adds "07";
                                    // rows with an empty control number are skipped.
                                    list_usedNumber.add(item.getControlNumber().substring(item.getControlNumber().length() - 2, item.getControlNumber().length()));
                                }
                            }
                        }
                        slotListLoaded = true;
                    } else {
                        dismissLoadingDialog();
                        SToast(object.getString("MsgText"));
                    }
                } catch (Exception e) {
                    dismissLoadingDialog();
                    e.printStackTrace();
                } finally {

                    list_canUseNumber.clear();
                    // Single digits are zero-padded so they match the stored suffixes, so 7
                    // becomes "07"; "00" is never offered as a free slot.
                    for (int i = 1; i < 100; i++) {
                        String result;
                        if (i < 10)
                            result = "0" + String.valueOf(i);
                        else
                            result = String.valueOf(i);
                        if (!list_usedNumber.contains(result)) {
                            list_canUseNumber.add(result);
                        }
                    }

                    // For example, with 97 suffixes in use only 2 are free, so asking for 3 stops
                    // here with a toast and the loading dialog closed.
                    if (Integer.parseInt(SubmoduleCount) > list_canUseNumber.size()) {
                        SToast("可注册的分机位不足，请重新输入注册的分机位数量");
                        dismissLoadingDialog();
                    } else if (slotListLoaded) {
                        position_useNumber = 0;
                        list_registFail.clear();
                        addSubModule(controlNumber1 + list_canUseNumber.get(position_useNumber), "", "", Prices1, Prices2, Rate, Stoke);
                    }
                }
                break;
            // Handles one slot creation. A MsgID other than 1, or a reply that can't be read,
            // records the current suffix as failed; the finally block then either ends the run or
            // registers the next free suffix.
            case PostCreateMachineBySlot:
                try {
                    Gson gson = new Gson();
                    JSONObject object = new JSONObject((String) message.obj);
                    if (object.getInt("MsgID") != 1) {
                        list_registFail.add(list_canUseNumber.get(position_useNumber));
                    }
                } catch (Exception e) {
                    list_registFail.add(list_canUseNumber.get(position_useNumber));
                    e.printStackTrace();
                } finally {
                    // The run ends after SubmoduleCount replies. With a count of 3, positions 0, 1
                    // and 2 are sent, and the reply for position 2 gives 2 + 1 == 3. At the end,
                    // the loading dialog and input window close, a summary or success toast is
                    // shown, and the list is requested again.
                    if (position_useNumber + 1 == Integer.parseInt(SubmoduleCount)) {
                        dismissLoadingDialog();
                        if (addSubmoduleWindow != null && addSubmoduleWindow.isShowing()) {
                            addSubmoduleWindow.dismiss();
                        }
                        if (list_registFail.size() > 0) {
                            creatRegistFailDialog(list_registFail);
                        } else {
                            SToast("注册成功");
                        }
                        getList();
                    } else {
                        // The index advances only here, after the reply has been booked, so a
                        // failure is always recorded against the suffix that reply belongs to.
                        position_useNumber++;
                        addSubModule(controlNumber1 + list_canUseNumber.get(position_useNumber), "", "", Prices1, Prices2, Rate, Stoke);
                    }
                }
                break;
        }
    }

    private DuanKouAdapter adapter;

    @ViewInject(R.id.ll_noDuanKou_bg)
    private LinearLayout ll_noDuanKou_bg;

    @ViewInject(R.id.gv_gridView)
    private GridView gv_gridView;

    /**
     * Rows from the last successful non-empty list reply; its size also counts against the 99-slot
     * limit in registSubmodule.
     */
    private ArrayList<NewDevicesManagerTwoBean> list = new ArrayList<>();

    //弹框显示注册失败的设备货道
    private void creatRegistFailDialog(List<String> list_registFail) {
        // Builds the summary from SubmoduleCount and the failed suffixes. For a count of 3 with
        // failures "05" and "07", the loop leaves "...05、07、"; subSequence drops the last "、", and
        // "。" is appended.
        StringBuffer registFail = new StringBuffer();
        registFail.append("注册成功：" + (Integer.parseInt(SubmoduleCount) - list_registFail.size()) + "个，失败：" + list_registFail.size() + "个,失败的货道号：");
        for (String string : list_registFail) {
            registFail.append(string + "、");
        }
        // The dialog is kept in a field so the button's listener can dismiss it.
        dialog = new AlertDialogUtils(this).builder();
        dialog.setTitle(getResources().getString(R.string.new_dia_tit1));
        dialog.setMsg(registFail.subSequence(0, registFail.length() - 1) + "。");
        dialog.setPositiveButton("确定", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Handles the right, register and batch-set buttons; other view ids are ignored.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.right:
                Bundle bundle = new Bundle();
                bundle.putInt("LayoutKind", 1);
                Util.goActivity(this, SelectGiftActivity.class, bundle, false);
                break;
            case R.id.btn_regist:
                registSubmodule();
                break;
            case R.id.btn_batchSet:
                Bundle b = new Bundle();
                b.putString("ControlNumber", controlNumber);
                // The batch screen gets the master control number, and an OK result reloads page
                // 1.
                Util.goActivityForResult(this, BatchRegistCargoWayActivity.class, b, GoBatchSetCargoWay, false);
                break;
            default:
                break;
        }
    }

    //设置分机位
    private void registSubmodule() {
        // The input window is created once and reused; its listener checks the count and starts
        // the registration chain.
        if (addSubmoduleWindow == null) {
            addSubmoduleWindow = new AddSubmoduleWindow(this, new AddSubmoduleWindow.SubmoduleValueListener() {
                @Override
                public void getSubmoduleValue(String prices1, String prices2, String rate, String stoke, String submoduleCount) {
                    // Caps the total at 99 slots, counting the rows already listed. With 95 rows,
                    // entering 5 gives 100 and is rejected with "剩余4", while entering 4 is
                    // accepted.
                    if (Integer.parseInt(submoduleCount) + list.size() <= 99) {
                        Prices1 = prices1;
                        Prices2 = prices2;
                        Rate = rate;
                        Stoke = stoke;
                        SubmoduleCount = submoduleCount;
                        // The used-suffix list is cleared so the slot-list reply rebuilds it from
                        // scratch.
                        list_usedNumber.clear();
                        getSubmoduleUnRegistList(controlNumber);
                    } else {
                        SToast("可注册货道剩余" + (99 - list.size()) + "，请重新输入要注册的货道数量");
                    }
                }
            });
        }
        // Shown at the bottom centre of the ll_bg view on every tap.
        addSubmoduleWindow.showAtLocation((View) findViewById(R.id.ll_bg), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * Requests the current page of child machines, 100 rows per page, filtered by the search text;
     * the reply is handled under PostGetMachineChild.
     */
    private void getList() {
        HashMap<String, String> map = new HashMap<>();
        map.put("UserNumber", UserInfo.getInstance().getLoCalUserNumber(mContext));
        map.put("UserPassword", UserInfo.getInstance().getLoCalUserPassword(mContext));
        map.put("Page", String.valueOf(pageIndex));
        map.put("Rows", "100");
        map.put("ControlNumber", controlNumber);
        map.put("NumberOrName", search_tv);
        HttpPost2("PostGetMachineChild", map, PostGetMachineChild, 5, false);
    }

    //查询总机下面已经注册的分机位
    private void getSubmoduleUnRegistList(String controlNumber) {
        // The loading dialog stays up through the whole registration chain. It closes only when
        // the slot list fails, the count check fails or the last creation reply arrives.
        showLoadingDialog("注册中...");
        HashMap<String, String> mapParam = new HashMap<>();
        mapParam.put("ControlNumber", controlNumber);
        HttpPostWitoutDialog("PostMachineSlotList", mapParam, PostMachineSlotList);
    }

    //添加分机位
    private void addSubModule(String ControlNumber, String NewMachineName, String NewControlNumber, String
            SellingPrice, String PricePerGame, String GiftProbability, String Inventory) {
        // Sends one slot creation with the place from the launch extras and the prices,
        // probability and stock from the input window.
        HashMap<String, String> map = new HashMap<>();
        map.put("PlaceID", placeID);
        map.put("ControlNumber", ControlNumber);
        map.put("SellingPrice", SellingPrice);
        map.put("PricePerGame", PricePerGame);
        map.put("GiftProbability", GiftProbability);
        map.put("Inventory", Inventory);
        HttpPostWitoutDialog("PostCreateMachineBySlot", map, PostCreateMachineBySlot);
    }


    @ViewInject(R.id.search)
    private EditText search;

    /**
     * Pressing the keyboard action key stores the typed text as the filter and reloads from page
     * 1; returning true consumes the action.
     */
    private void initSearch() {
        search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
                search_tv = search.getText().toString();
                bindData(0);
                return true;
            }
        });
    }

    /**
     * Position 0 restarts at page 1 and position 1 moves to the next page, while any other value
     * keeps the current page; in every case the list is requested.
     */
    private void bindData(int position) {
        switch (position) {
            case 0:
                pageIndex = 1;
                break;
            case 1:
                pageIndex = pageIndex + 1;
                break;
        }
        getList();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Only OK results are handled, so a cancelled screen leaves the list unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case SCANNIN_MAC_REG:
                    Bundle bundle = intent.getExtras();
                    controlNumber = bundle.getString("result");
                    // A scanned value longer than 17 characters is reduced to a control number by
                    // Util.getControlNumberFromScanResult, and shorter values are used as scanned.
                    // The result overwrites controlNumber before the kind check.
                    if (controlNumber != null && controlNumber.length() > 17) {
                        controlNumber = Util.getControlNumberFromScanResult(controlNumber);
                    }
                    HashMap<String, String> map = new HashMap<>();
                    map.put("ControlNumber", controlNumber);
                    HttpPost("GetControlKindByNumber", map, GETCONTROLKINDBYNUMBER);
                    break;
                // An OK result from registration, a detail screen or batch setting reloads page 1.
                case AddSubModule:
                case ShowDuanKouDetailDialog:
                case GoBatchSetCargoWay:
                    bindData(0);
                    break;

            }
        }
    }
}
