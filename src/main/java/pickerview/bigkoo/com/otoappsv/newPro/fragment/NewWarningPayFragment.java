/*
 * Shows a paged list of catch records for a date window that starts 15 days back (via
 * `common.getBeforeDate`) and ends today, and lets the user compensate or refund each record.
 * Pull-to-refresh and load-more set `pageIndex` and call `loadData`. Each request carries a
 * message code, and `ObjectMessage` switches on that code to handle the server reply. Row buttons
 * report back through `onClick`, which opens a coin dialog or a refund confirmation. Those dialogs
 * post a remote-handle or refund request, and a reply with `MsgID` 1 reloads page 1. `list` is
 * shared with the adapter, and `HandleType` is set on click and read when the coin dialog is
 * confirmed.
 */
package pickerview.bigkoo.com.otoappsv.newPro.fragment;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

import pickerview.bigkoo.com.otoappsv.R;
import pickerview.bigkoo.com.otoappsv.base.BaseFragment;
import pickerview.bigkoo.com.otoappsv.constants.ActionURL;
import pickerview.bigkoo.com.otoappsv.newPro.JsonBean.CatchVO;
import pickerview.bigkoo.com.otoappsv.newPro.adapter.OldErrorAdapter;
import pickerview.bigkoo.com.otoappsv.utils.AlertDialogUtils;
import pickerview.bigkoo.com.otoappsv.utils.ListItemClickHelp;
import pickerview.bigkoo.com.otoappsv.utils.common;
import pickerview.bigkoo.com.otoappsv.widgets.AutoListView;
import pickerview.bigkoo.com.otoappsv.widgets.MyOldDialog;

/**
 * Acts as the list view's refresh and load listener and as the adapter's click callback, so every
 * row button ends up in `onClick` with its row position.
 */
@ContentView(R.layout.error_main)
public class NewWarningPayFragment extends BaseFragment implements AutoListView.OnRefreshListener, AutoListView.OnLoadListener, ListItemClickHelp {
    @ViewInject(R.id.cc_listview)
    private AutoListView listView;
    private OldErrorAdapter adapter;
    /**
     * Each request passes one of these codes to the post helper, and `ObjectMessage` uses it to
     * tell the replies apart, so the three values must stay distinct.
     */
    private final int PostCatch = 501;
    private final int PostMachineRemoteHandle = 502;
    private final int PostOrderRefund = 503;
    /**
     * The adapter gets this same list object, so rows are changed in place here and then
     * `notifyDataSetChanged` is called; replacing the field would detach the adapter.
     */
    private List<CatchVO.Row> list = new ArrayList<CatchVO.Row>();
    private Context myContext;
    /**
     * Both bounds are computed once when the fragment is created and are never changed afterwards,
     * so every page request uses the same window.
     */
    private String sDate = common.getBeforeDate(new Date(), 15);
    private String eDate = common.getDateToString(new Date());
    private EditText et;
    /**
     * Holds "1" to "4" for the button that opened the coin dialog; `postMachineRemoteHandle` sends
     * whatever value is current when the user confirms.
     */
    private String HandleType = "1";
    private String qty = "0";
    /**
     * Keeps the most recent coin dialog so its buttons and `RefundDialog` can dismiss it.
     */
    private  MyOldDialog ad = null;
    private long lastClickTime = 0;
    /**
     * Page numbers start at 1. `ObjectMessage` reads this to decide between replacing the list
     * (page 1) and appending to it (any later page).
     */
    private int pageIndex = 1;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        myContext = context;
    }

    @Override
    protected void init() {
        initListView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads page 1 every time the fragment resumes, which includes coming back from the
        // phone dialer.
        onRefresh();
    }

    private void initListView() {
        listView.setDividerHeight(0);
        listView.setOnRefreshListener(this);
        listView.setOnLoadListener(this);
        adapter = new OldErrorAdapter(myContext, list, this);
        listView.setAdapter(adapter);
    }

    @Override
    protected void ObjectMessage(Message msg) {
        switch (msg.what) {
            case PostCatch:
                // If this check fails, only the refresh state is ended and the result size is set
                // to -1; the rows already shown stay as they are.
                if (GetAppAuthority("0601", true)) {
                    Gson gson = new Gson();
                    try {
                        // The rows are read from `Data.catchData.rows`. A missing key throws,
                        // which leads to the catch branch below.
                        JSONObject jsonObject = new JSONObject(msg.obj.toString());
                        JSONObject data = jsonObject.getJSONObject("Data");
                        String catchJson = data.getJSONObject("catchData").getString("rows");
                        List<CatchVO.Row> catches = gson.fromJson(catchJson
                                , new TypeToken<List<CatchVO.Row>>() {
                                }.getType());
                        // Page 1 replaces the current rows, and later pages append to them. For
                        // example, a load of page 3 that returns 20 rows adds those 20 after the
                        // rows already shown.
                        if (pageIndex == 1) {
                            list.clear();
                            list.addAll(catches);
                            listView.onRefreshComplete();
                        } else {
                            list.addAll(catches);
                            listView.onLoadComplete();
                        }
                        // Passes the number of rows this page returned, not the total now shown in
                        // the list.
                        listView.setResultSize(catches.size());
                        adapter.notifyDataSetChanged();
                    } catch (Exception e) {
                        e.printStackTrace();
                        // When parsing fails the rows already shown are kept, the refresh or load
                        // is ended and the result size drops to 0.
                        if (pageIndex == 1) {
                            listView.onRefreshComplete();
                        } else {
                            listView.onLoadComplete();
                        }
                        listView.setResultSize(0);
                        adapter.notifyDataSetChanged();
                        Toast.makeText(myContext, "加载数据异常", Toast.LENGTH_LONG).show();
                    }
                } else {
                    listView.onRefreshComplete();
                    listView.setResultSize(-1);
                }
                break;
            case PostMachineRemoteHandle:
                try {
                    JSONObject obj = new JSONObject(msg.obj.toString());
                    // `MsgID` 1 means success and triggers a reload of page 1 so the handled
                    // record is refreshed. Any other value shows the server's `MsgText`.
                    if (obj.getInt("MsgID") == 1) {
                        SToast("操作成功!");
                        onRefresh();
                    } else {
                        SToast(obj.getString("MsgText"));
                    }
                } catch (JSONException e) {
                    SToast("数据异常");
                    e.printStackTrace();
                }
                break;
            case PostOrderRefund: {
                try {
                    JSONObject obj = new JSONObject(msg.obj.toString());
                    // Uses the same success rule as the remote-handle reply, with its own toast
                    // text.
                    if (obj.getInt("MsgID") == 1) {
                        SToast("退款成功！");
                        onRefresh();
                    } else {
                        SToast(obj.getString("MsgText"));
                    }
                } catch (JSONException e) {
                    SToast("数据异常");
                    e.printStackTrace();
                }
            }
            break;
        }
    }

    /**
     * Sends the current `pageIndex`, so callers must set the page before calling this.
     */
    private void loadData() {
        HashMap<String, String> map = new HashMap<>();
        map.put("StartDate", sDate);
        map.put("EndDate", eDate);
        map.put("Page", String.valueOf(pageIndex));
        map.put("Rows", String.valueOf(ActionURL.PAGE_COUNT));
        HttpPost("PostCatch", map, PostCatch);
    }

    /**
     * Posts the compensation request. `HandleType` comes from the field rather than a parameter,
     * so it reflects the last coin button that was clicked.
     */
    private void postMachineRemoteHandle(String MachineID, String insertCoin, String orderNo, String branchNo) {
        HashMap<String, String> map = new HashMap<>();
        map.put("MachineID", MachineID);
        map.put("HandleType", HandleType);
        map.put("CoinPlus", insertCoin);
        map.put("OrderNo", orderNo);
        map.put("BranchID", branchNo);
        HttpPost("PostMachineRemoteHandle", map, PostMachineRemoteHandle);
    }

    private void postOrderRefund(String orderNo, String operateID) {
        String baseUrl = ActionURL.getAppUrl(myContext);
        // Builds the refund endpoint by replacing "BTCServer" with "BTCWxServer" in the app base
        // URL and appending the action name. If the base URL lacks that segment, it is used
        // unchanged.
        String url = baseUrl.replace("BTCServer", "BTCWxServer")+"PostOrderRefund";
        HashMap<String, String> map = new HashMap<>();
        map.put("OrderNo", orderNo);
        map.put("OperateID", operateID);
        // Uses the third post helper, which takes a full URL and a waiting message instead of only
        // an action name.
        HttpPost3(url, map, PostOrderRefund, "正在退款请稍候...");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 0 is the one the dialer launches in `onClick` use, so returning from a call
        // reloads page 1.
        if (requestCode == 0) {
            onRefresh();
        }
    }

    @Override
    public void onRefresh() {
        pageIndex = 1;
        loadData();
    }

    @Override
    public void onLoad() {
        pageIndex = pageIndex + 1;
        loadData();
    }

    @Override
    public void onClick(View v, View callRow, int position, int resViewID) {
        long currentTime = Calendar.getInstance().getTimeInMillis();
        // Ignores clicks that come within 1000 ms of the last accepted click. For example, clicks
        // at 5000, 5800 and 6100 ms: the first is accepted, the second is dropped (800 ms later)
        // and the third is accepted (1100 ms after 5000). Dropped clicks do not move
        // `lastClickTime`.
        if (currentTime - lastClickTime > 1000) {//判断两次点击时间
            lastClickTime = currentTime;
            switch (resViewID) {
                case R.id.tvCoinsO2o:
                    // `HandleType` is set before the dialog opens because the dialog's confirm
                    // button reads the field later.
                    HandleType = "1";
                    UpCoinsDialog(position, "补通用币", "温馨提示：此操作系统将补的币加到会员资产里，请在输入框内录入币数。");
                    break;
                case R.id.tvCoinsRemote:
                    HandleType = "2";
                    UpCoinsDialog(position, "远程补币", "温馨提示：此操作系统将上分到指定的机台，点击确定后退款单金额将记入到您的可提现金额中 ，请在输入框内录入币数。");
                    break;
                case R.id.tvCoinsReal:
                    HandleType = "3";
                    UpCoinsDialog(position, "补实币", "温馨提示：此操作是指在线下已补实币给用户，点击确定后退款单金额将记入到您的可提现金额中 ，请在输入框内录入币数。");
                    break;
                case R.id.tvCoinsSpecial:
                    HandleType = "4";
                    UpCoinsDialog(position, "补币专用币", "温馨提示：此操作系统将补的币加到会员资产里，点击确定后退款单金额将记入到您的可提现金额中 ，请在输入框内录入币数。");
                    break;
                case R.id.tvRefund:
                    RefundDialog(position);
                    break;
                case R.id.tvBranchTel:
                    // `ACTION_DIAL` opens the dialer with the number filled in, and request code 0
                    // ties the return to `onActivityResult`.
                    startActivityForResult(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"
                            + list.get(position).getBranchTelPhone())), 0);
                    break;
                case R.id.tvPlaceTel:
                    startActivityForResult(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"
                            + list.get(position).getPlaceTelPhone())), 0);
                    break;
            }
        }
    }

    /**
     * Dismisses any open coin dialog first, then asks for confirmation. Only the positive button
     * sends a request.
     */
    private void RefundDialog(final int position) {
        if (ad != null) {
            ad.dismiss();
        }
        AlertDialogUtils alertDialogUtils = new AlertDialogUtils(myContext);
        alertDialogUtils.builder();
        alertDialogUtils.setTitle(getResources().getString(R.string.dialog_title3));
        alertDialogUtils.setMsg("此操作将直接把金额通过移动支付平台退回给用户，您确定吗？");
        alertDialogUtils.setPositiveButton(getResources().getString(R.string.ok3), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CatchVO.Row row = list.get(position);
                // The row is looked up by the stored position when the user confirms, and its
                // `PlayID` is sent as `OperateID`.
                postOrderRefund(row.getOrderNo(), row.getPlayID());
            }
        });
        alertDialogUtils.setNegativeButton("取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        alertDialogUtils.show();
    }

    private void UpCoinsDialog(final int position, String title, String msgText) {
        // A new dialog is built on every call and replaces the one held in `ad`.
        ad = new MyOldDialog(myContext, R.style.macDialog, R.layout.view_remote_handle);
        ad.setCanceledOnTouchOutside(false);
        ad.show();
        Window window = ad.getWindow();
        window.setContentView(R.layout.view_remote_handle);
        et = (EditText) window.findViewById(R.id.txt_msg);
        // The input starts with the row's `CoinPlus` value, so confirming without changes sends
        // that amount.
        et.setText(String.valueOf(list.get(position).getCoinPlus()));
        TextView tvText = (TextView) window.findViewById(R.id.tvText);
        TextView txt_title = (TextView) window.findViewById(R.id.txt_title);
        Button btnCancel = (Button) window.findViewById(R.id.btnCancel);
        Button btn_pos = (Button) window.findViewById(R.id.btn_pos);
        ImageView ivLeft = (ImageView) window.findViewById(R.id.ivLeft);
        ImageView ivRight = (ImageView) window.findViewById(R.id.ivRight);
        tvText.setText(msgText);
        txt_title.setText(title);
        SetEditText(ivLeft, ivRight, et);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                ad.dismiss();
            }
        });

        btn_pos.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // `GetEditText` turns empty or non-numeric input into 0, so both cases end up as
                // "0" and are rejected here.
                qty = String.valueOf(GetEditText(et));
                if (qty.equals("0") || qty.length() < 1) {
                    SToast("值不能小于1");
                    return;
                }
                // The row's `PlayID` is sent as `MachineID`, alongside the row's order number and
                // branch.
                postMachineRemoteHandle(list.get(position).getPlayID(), qty, list.get(position).getOrderNo(), list.get(position).getBranchID());
                ad.dismiss();
            }
        });
    }

    /**
     * The minus button stops at 0, so 3 becomes 2 and 0 stays 0. The plus button has no upper
     * limit.
     */
    private void SetEditText(final ImageView ivLeft, ImageView ivRight, final EditText evCoins) {
        ivLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int ddYCoinC = GetEditText(evCoins);
                if (ddYCoinC > 0) {
                    ddYCoinC = ddYCoinC - 1;
                }
                SetEditText(ddYCoinC, evCoins);
            }

        });
        ivLeft.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Returning false leaves the long press unconsumed, so it is not treated as
                // handled.
                return false;
            }
        });
        ivRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int ddYCoinC = GetEditText(evCoins);
                ddYCoinC = ddYCoinC + 1;
                SetEditText(ddYCoinC, evCoins);
            }
        });

    }
    /**
     * Any parse failure, such as "" or "abc", yields 0 instead of throwing.
     */
    private int GetEditText(EditText et) {
        int num = 0;
        try {
            num = Integer.valueOf(et.getText().toString());
        } catch (Exception ex) {
            num = 0;
        }
        return num;
    }

    private void SetEditText(int num, EditText et) {
        et.setText(String.valueOf(num));
    }
}
