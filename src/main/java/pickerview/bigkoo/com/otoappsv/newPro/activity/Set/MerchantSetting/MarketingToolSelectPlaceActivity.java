/*
 * Lets a merchant pick the places where a marketing tool is switched on, and checks each place's
 * packages before that place can be chosen. The starting place list and the open place IDs come
 * from the launching intent, or from a place-list request on pull-to-refresh. The first place's ID
 * is used to look up the package class ID that every later package query sends. Tapping a row, or
 * turning on the select-all switch, asks the package server for that place's packages and stores
 * in the row bean whether they pass the price-per-coin test. Every server reply comes back through
 * ObjectMessage, keyed by request code, and saving sends the chosen IDs to the tool-open request
 * and then, only if that succeeds, to a signed branch-place sync that closes the screen.
 */
package pickerview.bigkoo.com.otoappsv.newPro.activity.Set.MerchantSetting;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.suke.widget.SwitchButton;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

import pickerview.bigkoo.com.otoappsv.R;
import pickerview.bigkoo.com.otoappsv.base.BaseActivity;
import pickerview.bigkoo.com.otoappsv.bean.DiscountSettingSelectBean;
import pickerview.bigkoo.com.otoappsv.config.UserInfo;
import pickerview.bigkoo.com.otoappsv.constants.ActionURL;
import pickerview.bigkoo.com.otoappsv.newPro.JsonBean.NewCustomPackageBean;
import pickerview.bigkoo.com.otoappsv.newPro.JsonBean.PackageClassBean;
import pickerview.bigkoo.com.otoappsv.newPro.adapter.MarketingToolSelectPlaceAdapter;
import pickerview.bigkoo.com.otoappsv.utils.ListItemClickHelp;
import pickerview.bigkoo.com.otoappsv.utils.MsgTextUtil;
import pickerview.bigkoo.com.otoappsv.utils.RSAUtils;
import pickerview.bigkoo.com.otoappsv.utils.SharedPreferencesUtil;
import pickerview.bigkoo.com.otoappsv.utils.Util;
import pickerview.bigkoo.com.otoappsv.widgets.AutoListView;

/**
 * 营销工具开启场地
 */
@ContentView(R.layout.activity_marketing_tool_select_place)
public class MarketingToolSelectPlaceActivity extends BaseActivity implements AutoListView.OnRefreshListener, AutoListView.OnLoadListener {

    @ViewInject(R.id.alv_listView)
    private AutoListView alv_listView;
    /**
     * Owns the row beans whose select, canSelect and haveCheck flags hold all selection state; the
     * handlers below read and change them through adapter.getList().
     */
    private MarketingToolSelectPlaceAdapter adapter;

    @ViewInject(R.id.sb_openAll)
    private SwitchButton sb_openAll;
    /**
     * Used only as a relay: an empty message 0 sent to it runs handleOpenAllResult once the
     * select-all check chain has visited every row.
     */
    private Handler handler;

    /**
     * Request codes passed to the HTTP helpers and returned as msg.what, so ObjectMessage can tell
     * which request a reply belongs to.
     */
    private final int AddBranchPlaces = 501;
    private final int SHOP = 502;
    private final int PostPromotPlacePackageOpen = 503;//开启营销工具
    private final int GetPackageList = 504;
    private final int PostGetPackageClass = 505;
    private final int GetPackageListSelectAll = 506;//全选获取套餐列表

    private ArrayList<DiscountSettingSelectBean> list_place = new ArrayList<>();
    /**
     * IDs of the places where the tool is already open; a refreshed place list marks a row
     * selected when its ID is in here.
     */
    private ArrayList<String> list_open = new ArrayList<>();

    /**
     * Set on save to the JSON array of chosen place IDs, and read again in the tool-open reply
     * handler to pass the same IDs to the branch sync.
     */
    private String placeList = "";
    /**
     * Sent with every package-list query; it stays empty until the package-class reply for the
     * first place fills it.
     */
    private String PackageClassID = "";


    @Override
    protected void init(Bundle savedInstanceState) {
        setTitle(getString(R.string.general_set_open_place));
        initListView();
        if (getIntent().getExtras() != null) {
            // This local shadows the placeList field; the field is set only on save.
            ArrayList<DiscountSettingSelectBean> placeList = getIntent().getExtras().getParcelableArrayList("PlaceList");
            ArrayList<String> openList = getIntent().getExtras().getStringArrayList("PlaceIDList");

            if (placeList != null) {
                // The switch starts on only if every passed-in place is already selected; an empty
                // list leaves it on.
                boolean checked = true;
                for (DiscountSettingSelectBean place : placeList) {
                    if (!place.isSelect()) {
                        checked = false;
                        break;
                    }
                }
                sb_openAll.setChecked(checked);
                if (placeList.size() > 0) {
                    // Only the first place's ID is used to find the package class, on the
                    // assumption that it applies to every place.
                    getPackageKind(placeList.get(0).getID());
                }

                list_open.addAll(openList);

                alv_listView.onRefreshComplete();
                this.list_place.addAll(placeList);
                adapter.setList(list_place);
                alv_listView.setResultSize(list_place.size());
            }
        }
        // The switch listener is attached only after the setChecked call above, so restoring the
        // initial state does not start the select-all chain.
        setOpenAllPlace();
    }

    @Override
    protected void ObjectMessage(Message msg) {
        switch (msg.what) {
            case AddBranchPlaces://同步场地
                try {
                    JSONObject jsonObject = new JSONObject(msg.obj.toString());
                    // Only this exact code string counts as success; it sets RESULT_OK and closes
                    // the screen, and any other code just shows a failure toast.
                    if (jsonObject.getString("code").equals("00001")) {
                        SToast("修改成功");
                        setResult(RESULT_OK);
                        finish();
                    } else {
                        SToast("修改失败");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case GetPackageList:
                try {
                    JSONObject obj = new JSONObject(msg.obj.toString());
                    if (obj.getInt("MsgID") == 1) {
                        // The tapped row is marked as checked before its packages are judged, so
                        // tapping it again shows the rejection toast at once instead of sending
                        // another request.
                        adapter.getList().get(select_position).setHaveCheck(true);

                        Gson gson = new Gson();
                        List<NewCustomPackageBean> list = gson.fromJson(obj.getString("Data"), new TypeToken<List<NewCustomPackageBean>>() {
                        }.getType());
                        // If the packages pass, the row is selected and the switch turns on only
                        // when every row is now selected; if they fail, the row stays unselected.
                        boolean isClickSelect = checkCanSelect(list);
                        if (isClickSelect) {
                            adapter.getList().get(select_position).setCanSelect(true);
                            adapter.getList().get(select_position).setSelect(true);
                            boolean checkALl = true;
                            for (DiscountSettingSelectBean place : adapter.getList()) {
                                if (!place.isSelect()) {
                                    checkALl = false;
                                    break;
                                }
                            }
                            sb_openAll.setChecked(checkALl);
                            adapter.notifyDataSetChanged();
                        } else {
                            SToast("检测到您的套餐比非1元1币，无法开启此工具");
                        }
                    } else {
                        SToast("检测到您的套餐比非1元1币，无法开启此工具，MsgText: " + obj.getString("MsgText"));
                    }
                } catch (Exception e) {
                    SToast("检测到您的套餐比非1元1币，无法开启此工具，Exception: " + e.toString());
                    e.printStackTrace();
                }
                break;
            case GetPackageListSelectAll:
                try {
                    JSONObject obj = new JSONObject(msg.obj.toString());
                    if (obj.getInt("MsgID") == 1) {
                        // Here select_position is the row the select-all chain is working on, set
                        // by the switch listener or by checkCanSelectAll.
                        adapter.getList().get(select_position).setHaveCheck(true);

                        Gson gson = new Gson();
                        List<NewCustomPackageBean> list = gson.fromJson(obj.getString("Data"), new TypeToken<List<NewCustomPackageBean>>() {
                        }.getType());
                        boolean isClickSelect = checkCanSelect(list);
                        adapter.getList().get(select_position).setCanSelect(isClickSelect);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // Runs in finally, so a failed or unparsable reply still moves the chain to
                    // the next row instead of leaving it stuck with the loading dialog open.
                    checkCanSelectAll();
                }
                break;
            case PostGetPackageClass:
                try {
                    JSONObject obj = new JSONObject(msg.obj.toString());
                    if (obj.getInt("MsgID") == 1) {
                        Gson gson = new Gson();
                        List<PackageClassBean> packageKinds = (List<PackageClassBean>) gson.fromJson(obj.getString("Data"), new TypeToken<List<PackageClassBean>>() {
                        }.getType());
                        // Takes the first class that matches both the fixed package type and the
                        // fixed parent ID; if none matches, PackageClassID keeps its last value.
                        if (packageKinds != null && packageKinds.size() > 0) {
                            for (PackageClassBean packageClass : packageKinds) {
                                if (packageClass.getPackageType() == 3500 && packageClass.getParentID().equals("00000000-0000-0000-0000-000000000000")) {
                                    PackageClassID = packageClass.getID();
                                    break;
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case SHOP://查询场地列表结果
                try {
                    JSONObject object = new JSONObject(msg.obj.toString());
                    if (object.getInt("MsgID") == 1) {
                        JSONArray jsonArray = object.getJSONArray("Data");
                        // The list is rebuilt on each refresh, and a row's selection comes only
                        // from list_open, so taps made before the refresh are lost.
                        list_place.clear();
                        int i = 0;
                        for (int j = 0; j < jsonArray.length(); j++) {
                            JSONObject data = jsonArray.getJSONObject(j);
                            JSONObject temp = data.getJSONObject("Place");
                            DiscountSettingSelectBean bean = new DiscountSettingSelectBean();
                            bean.setID(temp.getString("ID"));
                            bean.setName(temp.getString("Name"));
                            bean.setAddress(Util.setEmpty(temp.getString("Address")));
                            if (list_open != null && list_open.size() > 0 && list_open.contains(temp.getString("ID"))) {
                                bean.setSelect(true);
                                i++;
                            } else {
                                bean.setSelect(false);
                            }
                            list_place.add(bean);
                        }
                        // i counts selected rows. For example, 3 places with 2 of them in
                        // list_open give i = 2 and the switch turns off; an empty reply gives 0 ==
                        // 0 and turns it on.
                        if (i == list_place.size()) {
                            sb_openAll.setChecked(true);
                        } else {
                            sb_openAll.setChecked(false);
                        }
                        alv_listView.onRefreshComplete();
                        adapter.setList(list_place);
                        alv_listView.setResultSize(list_place.size());
                    } else {
                        // The stored E/C flag picks how the error is shown: through MsgTextUtil
                        // with the whole message, or as a toast of the server's MsgText.
                        if (SharedPreferencesUtil.getBoolean(MarketingToolSelectPlaceActivity.this, "E/C", false)) {
                            MsgTextUtil.getInstance(myApplication).showText(msg);
                        } else {
                            SToast(object.getString("MsgText"));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case PostPromotPlacePackageOpen:
                try {
                    JSONObject object = new JSONObject(msg.obj.toString());
                    if (object.getInt("MsgID") == 1) {
                        // The sync only runs after the tool-open request succeeds. It reuses the
                        // placeList field that onClick set before sending that request, and the
                        // loading dialog is left open until the activity finishes or is closed by
                        // other code.
                        addBranchPlaces(placeList);
                    } else {
                        SToast(object.getString("MsgText"));
                        dismissLoadingDialog();
                    }
                } catch (Exception e) {
                    SToast(getString(R.string.http_error));
                    dismissLoadingDialog();
                    e.printStackTrace();
                }
                break;
        }

    }

    /**
     * Starts at -1 so that the first increment in checkCanSelectAll moves to row 0.
     */
    private int select_position = -1;

    /**
     * Moves to the next row, skips rows already checked by recursing, and queries the first
     * unchecked one. The reply handler calls back here, so rows are checked one at a time. For
     * example, with 3 rows where row 1 is already checked, the switch queries row 0, the reply
     * moves to 1, skips it, and queries 2. The next reply moves to 3, which is not below 3, so
     * message 0 goes to the handler.
     */
    private void checkCanSelectAll() {
        select_position++;
        if (select_position < adapter.getList().size()) {
            if (adapter.getList().get(select_position).isHaveCheck()) {
                checkCanSelectAll();
            } else {
                getPackageList(adapter.getList().get(select_position).getID(), GetPackageListSelectAll, false);
            }
        } else {
            handler.sendEmptyMessage(0);
        }
    }

    /**
     * A place passes only if it has at least one package and every package has MountCoins of at
     * least 1 and PackagePrice / MountCoins not above 1. For example, price 10 with 10 coins
     * passes and price 20 with 10 coins fails. A package with 0 coins fails on the first test, so
     * the division is never reached for it. A null or empty list, or any exception, gives false.
     */
    private boolean checkCanSelect(List<NewCustomPackageBean> list) {
        try {
            if (list != null && list.size() > 0) {
                boolean isClickSelect = true;
                for (NewCustomPackageBean packageBean : list) {
                    if (packageBean.getMountCoins() < 1 || packageBean.getPackagePrice() / packageBean.getMountCoins() > 1) {
                        isClickSelect = false;
                        break;
                    }
                }
                return isClickSelect;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_save://保存
                if (adapter != null && adapter.getList() != null) {
                    ArrayList<String> placeIDList = new ArrayList<>();
                    for (DiscountSettingSelectBean place : adapter.getList()) {
                        if (place.isSelect()) {
                            placeIDList.add(place.getID());
                        }
                    }
                    Gson gson = new Gson();
                    // The IDs go as one JSON array string, both in the PlaceIDs field of the
                    // tool-open request and in the placelist field of the later sync.
                    placeList = gson.toJson(placeIDList);

                    postPromotPlacePackageOpen(placeList);
                }
                break;
        }
    }

    private void initListView() {
        alv_listView.setDividerHeight(0);
        alv_listView.setOnRefreshListener(this);
        alv_listView.setOnLoadListener(this);
        adapter = new MarketingToolSelectPlaceAdapter(MarketingToolSelectPlaceActivity.this, new ListItemClickHelp() {
            @Override
            public void onClick(View v, View parent, int position, int section) {
                // select_position is set here because the GetPackageList reply handler uses it to
                // find which row to update.
                select_position = position;
                if (adapter.getList() != null && position < adapter.getList().size()) {
                    if (adapter.getList().get(position).isSelect()) {
                        adapter.getList().get(position).setSelect(false);
                        // Deselecting any row turns the switch off.
                        sb_openAll.setChecked(false);
                        adapter.notifyDataSetChanged();
                    } else {//检查场地套餐比是否符合要求
                        if (adapter.getList().get(position).isCanSelect()) {
                            adapter.getList().get(position).setSelect(true);
                            boolean ckeckAll = true;
                            for (DiscountSettingSelectBean place : adapter.getList()) {
                                if (!place.isSelect()) {
                                    ckeckAll = false;
                                    break;
                                }
                            }
                            sb_openAll.setChecked(ckeckAll);
                            adapter.notifyDataSetChanged();
                        } else {
                            // A row that was checked and failed is refused at once; a row not yet
                            // checked gets a package query, and selection then happens in the
                            // GetPackageList reply handler.
                            if (adapter.getList().get(position).isHaveCheck()) {
                                SToast("检测到您的套餐比非1元1币，无法开启此工具");
                            } else {
                                getPackageList(adapter.getList().get(position).getID(), GetPackageList, true);
                            }
                        }
                    }
                }
            }
        });
        alv_listView.setAdapter(adapter);

        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                handleOpenAllResult();
            }
        };
    }

    private void setOpenAllPlace() {
        // The two toggles run before the listener is attached, so they call no handler here.
        sb_openAll.isChecked();
        sb_openAll.toggle();
        sb_openAll.toggle(false);
        sb_openAll.setShadowEffect(true);
        sb_openAll.setEnabled(true);
        sb_openAll.setEnableEffect(false);
        sb_openAll.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                if (adapter != null && adapter.getList() != null) {
                    if (isChecked) {
                        // Switching on starts the chain at the first unchecked row and returns;
                        // the chain then covers the rest through checkCanSelectAll. If every row
                        // is already checked, the result is worked out at once through the
                        // handler.
                        for (int i = 0; i < adapter.getList().size(); i++) {
                            if (!adapter.getList().get(i).isHaveCheck()) {
                                select_position = i;
                                getPackageList(adapter.getList().get(i).getID(), GetPackageListSelectAll, false);
                                return;
                            }
                        }
                        handler.sendEmptyMessage(0);
                    } else {
                        // Switching off deselects every row but keeps each row's checked and
                        // canSelect results, so switching on again sends no new requests.
                        for (DiscountSettingSelectBean place : adapter.getList()) {
                            place.setSelect(false);
                        }
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        });
    }

    /**
     * Selects every row whose packages passed and closes the loading dialog the chain opened. If
     * even one row failed, the switch is turned back off and a warning toast is shown, while the
     * rows that passed stay selected.
     */
    private void handleOpenAllResult() {
        int num = 0;
        for (DiscountSettingSelectBean place : adapter.getList()) {
            if (place.isCanSelect()) {
                num++;
                place.setSelect(true);
            }
        }
        dismissLoadingDialog();
        if (num < adapter.getList().size()) {
            sb_openAll.setChecked(false);
            SToast("检测到您的场地所属套餐比非1元1币，无法全选");
        }
        adapter.notifyDataSetChanged();
    }

    private void getPlaceList() {
        HashMap<String, String> map = new HashMap<>();
        map.put("UserNumber", UserInfo.getInstance().getLoCalUserNumber(this));
        map.put("UserPassword", UserInfo.getInstance().getLoCalUserPassword(this));
        // An empty name-or-address filter asks for the user's places without filtering.
        map.put("PlaceNameOrAddress", "");
        HttpPost2("GetPlaceListNew", map, SHOP);
    }

    private void getPackageKind(String placeID) {
        // Package requests go to a different server path, made by replacing the service name in
        // the app base URL.
        String url = ActionURL.getAppUrl(mContext).replace("BTCServer", "BTCPackageServer");
        HashMap<String, String> map = new HashMap<>();
        map.put("UserNumber", UserInfo.getInstance().getLoCalUserNumber(mContext));
        map.put("UserPassword", UserInfo.getInstance().getLoCalUserPassword(mContext));
        map.put("PlaceID", placeID);
        map.put("IsSys", "1");
        map.put("Type", "0");

        HttpPost5(url + "PostGetPackageClass", map, PostGetPackageClass);
    }

    private void getPackageList(String placeID, int what, boolean isShow) {
        String url = ActionURL.getAppUrl(this).replace("BTCServer", "BTCPackageServer");
        HashMap<String, String> map = new HashMap<>();
        map.put("UserNumber", UserInfo.getInstance().getLoCalUserNumber(this));
        map.put("UserPassword", UserInfo.getInstance().getLoCalUserPassword(this));
        map.put("PlaceID", placeID);
        map.put("PackageClassID", PackageClassID);
        // A tap-driven query uses HttpPost5 with its extra arguments. A select-all query opens a
        // loading dialog and sends without the helper's own dialog; handleOpenAllResult closes
        // that dialog at the end of the chain.
        if (isShow) {
            HttpPost5(url + "PostGetPlacePackageList", map, what, 0, false);
        } else {
            showLoadingDialog(getResources().getString(R.string.loading));
            HttpPostWithoutDialog3(url + "PostGetPlacePackageList", map, what);
        }
    }


    public void postPromotPlacePackageOpen(String place) {
        showLoadingDialog(getResources().getString(R.string.loading));
        HashMap<String, String> map = new HashMap<>();
        map.put("UserNumber", UserInfo.getInstance().getLoCalUserNumber(MarketingToolSelectPlaceActivity.this));
        map.put("UserPassword", UserInfo.getInstance().getLoCalUserPassword(MarketingToolSelectPlaceActivity.this));
        map.put("PlaceIDs", place);
        HttpPostWithoutDialog2("PostPromotPlacePackageOpen", map, PostPromotPlacePackageOpen);
    }

    /**
     * 同步场地信息
     */
    public void addBranchPlaces(String place) {
        // A random UUID with its dashes removed serves as a 32-character nonce, so each sync
        // request is signed over different data.
        String partnerKey = UUID.randomUUID().toString().replace("-", "");
        HashMap<String, String> map = new HashMap<>();
        map.put("nonce_str", partnerKey);
        map.put("branchid", SharedPreferencesUtil.getString(mContext, "BranchID", ""));
        map.put("placelist", place);
        map.put("activity_group", "1");
        //添加签名
        String signMd5 = RSAUtils.getSign3(map);
        map.put("sign", signMd5);
        //请求地址
        String apiUrl = SharedPreferencesUtil.getString(MarketingToolSelectPlaceActivity.this, ActionURL.API_URL, ActionURL.ZSZYB);
        // The endpoint is chosen by whether the stored API URL contains "test", and the chosen
        // address is passed through ActionURL.host before posting.
        if (apiUrl.contains("test")) {
            apiUrl = "https://test.payservice.example/kdmain/Api/Common/AddBranchPlaces";
        } else {
            apiUrl = "https://payservice.example/kdmain/Api/Common/AddBranchPlaces";
        }

        HttpPost6(ActionURL.host(apiUrl), map, AddBranchPlaces);
    }

    @Override
    public void onRefresh() {
        // A pull-to-refresh reloads all places from the server, which replaces any place list
        // passed in by the intent.
        getPlaceList();
    }

    @Override
    public void onLoad() {
        // Loading more only ends the load state at once and sets a fixed result size; no request
        // is sent.
        alv_listView.onLoadComplete();
        alv_listView.setResultSize(5);
    }

}
