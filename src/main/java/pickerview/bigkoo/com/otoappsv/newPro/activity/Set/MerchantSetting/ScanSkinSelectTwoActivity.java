/*
 * Lets the user choose which places receive the theme picked on the previous screen, which arrives
 * as the "Theme" extra. onRefresh fires two requests in parallel, one for the user's places and
 * one for the themes currently bound per place in the branch. Each reply sets its flag and calls
 * setData, which merges the two lists by PlaceID only once both flags are true. Row taps and the
 * select-all toggle edit each item's haveSelect flag. btn_confirm sends the selected places, with
 * the chosen theme type, as a JSON array, and on success moves to NewSettingSHActivity.
 */
package pickerview.bigkoo.com.otoappsv.newPro.activity.Set.MerchantSetting;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

import pickerview.bigkoo.com.otoappsv.R;
import pickerview.bigkoo.com.otoappsv.base.BaseActivity;
import pickerview.bigkoo.com.otoappsv.constants.ActionURL;
import pickerview.bigkoo.com.otoappsv.bean.SavePlaceThemeBean;
import pickerview.bigkoo.com.otoappsv.config.UserInfo;
import pickerview.bigkoo.com.otoappsv.newPro.JsonBean.GetPlaceListNewBean;
import pickerview.bigkoo.com.otoappsv.newPro.JsonBean.PlaceThemeBean;
import pickerview.bigkoo.com.otoappsv.newPro.JsonBean.ThemeBean;
import pickerview.bigkoo.com.otoappsv.newPro.adapter.PlaceThemeAdapter;
import pickerview.bigkoo.com.otoappsv.utils.ListItemClickHelp;
import pickerview.bigkoo.com.otoappsv.utils.SharedPreferencesUtil;
import pickerview.bigkoo.com.otoappsv.utils.Util;
import pickerview.bigkoo.com.otoappsv.widgets.AutoListView;

@ContentView(R.layout.activity_scan_skin_select_two)
public class ScanSkinSelectTwoActivity extends BaseActivity implements AutoListView.OnRefreshListener {


    private final int GetPlace = 501;
    private final int GetTheme = 502;
    private final int SetTheme = 503;
    @ViewInject(R.id.alv_listView)
    private AutoListView alv_listView;
    private PlaceThemeAdapter adapter;

    /**
     * Set when each request succeeds and cleared on every refresh; setData builds the list only
     * when both are true, so the order in which the replies arrive does not matter.
     */
    private boolean getPlace = false;
    private boolean getTheme = false;
    @ViewInject(R.id.cb_selectAll)
    private CheckBox cb_selectAll;

    private ThemeBean bean;
    /**
     * list is the merged list given to the adapter; list_place and list_theme hold the raw results
     * of the two requests until both are in.
     */
    private ArrayList<PlaceThemeBean> list = new ArrayList<PlaceThemeBean>();
    private ArrayList<PlaceThemeBean> list_place = new ArrayList<PlaceThemeBean>();
    private ArrayList<PlaceThemeBean> list_theme = new ArrayList<PlaceThemeBean>();

    @Override
    protected void init(Bundle savedInstanceState) {
        setTitle("场地皮肤切换");
        if (getIntent().getExtras() != null) {
            bean = (ThemeBean) getIntent().getExtras().getSerializable("Theme");
        }
        initView();
        onRefresh();
    }

    private void initView() {
        adapter = new PlaceThemeAdapter(this, new ListItemClickHelp() {
            @Override
            public void onClick(View item, View widget, int position, int which) {
                // Toggles the tapped row, then checks select-all only when no row is left
                // unselected. For example, with 3 places and 2 selected, selecting the third
                // checks the box, and clearing any one unchecks it.
                if (!adapter.getList().get(position).isHaveSelect()) {
                    adapter.getList().get(position).setHaveSelect(true);
                    boolean ishave = false;
                    for (PlaceThemeBean temBean : adapter.getList()) {
                        if (!temBean.isHaveSelect()) {
                            ishave = true;
                            break;
                        }
                    }
                    cb_selectAll.setChecked(!ishave);
                } else {
                    adapter.getList().get(position).setHaveSelect(false);
                    boolean ishave = false;
                    for (PlaceThemeBean temBean : adapter.getList()) {
                        if (!temBean.isHaveSelect()) {
                            ishave = true;
                            break;
                        }
                    }
                    cb_selectAll.setChecked(!ishave);
                }
                adapter.notifyDataSetChanged();
            }
        });
        alv_listView.setOnRefreshListener(this);
        alv_listView.setDividerHeight(0);
        alv_listView.setAdapter(adapter);
    }

    @Override
    protected void ObjectMessage(Message msg) {
        Gson gson = new Gson();
        switch (msg.what) {
            case GetPlace:
                try {
                    JSONObject json = new JSONObject(msg.obj.toString());
                    if (json.getInt("MsgID") == 1) {
                        ArrayList<GetPlaceListNewBean> temlist = gson.fromJson(json.getJSONArray("Data").toString(),
                                new TypeToken<ArrayList<GetPlaceListNewBean>>() {
                                }.getType());
                        // Each place keeps only its ID and name; theme fields are filled later in
                        // setData.
                        list_place.clear();
                        for (int i = 0; i < temlist.size(); i++) {
                            PlaceThemeBean placeBean = new PlaceThemeBean();
                            placeBean.setPlaceID(temlist.get(i).getPlace().getID());
                            placeBean.setName(temlist.get(i).getPlace().getName());
                            list_place.add(placeBean);
                        }
                        getPlace = true;
                    } else {
                        SToast(json.getString("MsgText"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } finally {
                    // setData runs on success and failure alike. When this request failed, the
                    // refresh spinner is stopped here, because setData will not finish it without
                    // both flags set.
                    setData();
                    if (!getPlace) {
                        alv_listView.onRefreshComplete();
                    }
                }
                break;
            case GetTheme:
                try {
                    JSONObject json = new JSONObject(msg.obj.toString());
                    if (json.getInt("MsgID") == 1) {
                        // list_theme is replaced wholesale; setData tolerates it being null.
                        list_theme = gson.fromJson(json.getJSONArray("Data").toString(),
                                new TypeToken<ArrayList<PlaceThemeBean>>() {
                                }.getType());
                        getTheme = true;
                    } else {
                        SToast(json.getString("MsgText"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } finally {
                    setData();
                    // On success the spinner is left to setData, which stops it once the place
                    // reply has also succeeded; if that reply failed, its own finally block has
                    // already stopped it.
                    if (!getTheme) {
                        alv_listView.onRefreshComplete();
                    }
                }
                break;
            case SetTheme:
                try {
                    JSONObject json = new JSONObject(msg.obj.toString());
                    if (json.getInt("MsgID") == 1) {
                        // MsgText is toasted on success too, before navigating to
                        // NewSettingSHActivity.
                        SToast(json.getString("MsgText"));
                        Util.goActivity(this, NewSettingSHActivity.class, null, true);
                    } else {
                        SToast(json.getString("MsgText"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    private void setData() {
        if (getPlace && getTheme) {
            // The merged list is rebuilt from scratch, so a second refresh does not duplicate
            // rows; new beans get BranchID from the stored preference.
            list.clear();
            for (PlaceThemeBean placeBean : list_place) {
                PlaceThemeBean bean = new PlaceThemeBean();
                bean.setPlaceID(placeBean.getPlaceID());
                bean.setBranchID(SharedPreferencesUtil.getString(this, "BranchID", ""));
                bean.setName(placeBean.getName());
                if (list_theme != null) {
                    for (PlaceThemeBean themeBean : list_theme) {
                        // A place takes the name and remark of the first theme entry with an equal
                        // PlaceID; places with no match are added with no theme fields.
                        if (placeBean.getPlaceID().equals(themeBean.getPlaceID())) {
                            bean.setTheme_name(themeBean.getTheme_name());
                            bean.setTheme_remark(themeBean.getTheme_remark());
                            break;
                        }
                    }
                }
                list.add(bean);
            }
            adapter.setList(list);
            alv_listView.onRefreshComplete();
            alv_listView.setResultSize(5);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_confirm:
                // Every selected row becomes one SavePlaceThemeBean carrying the chosen theme type
                // from the previous screen. For example, two selected places produce a JSON array
                // of two entries. If nothing is selected, or the list is empty, a prompt is shown
                // and nothing is sent.
                if (adapter != null && adapter.getList() != null && adapter.getList().size() > 0) {
                    List<SavePlaceThemeBean> list = new ArrayList<>();
                    for (PlaceThemeBean bean : adapter.getList()) {
                        if (bean.isHaveSelect()) {
                            SavePlaceThemeBean placeThemeBean = new SavePlaceThemeBean(bean.getPlaceID(), this.bean.getTheme_type(), bean.getBranchID());
                            // A row with an empty BranchID falls back to the logged-in user's ID
                            // from UserInfo.
                            if (TextUtils.isEmpty(bean.getBranchID())) {
                                placeThemeBean.setBranchID(UserInfo.getInstance().getID());
                            }
                            list.add(placeThemeBean);
                        }
                    }
                    if (list.size() > 0) {
                        setThemeOfPlace(new Gson().toJson(list));
                    } else {
                        SToast("请选择要设置皮肤的场地");
                    }
                } else {
                    SToast("请选择要设置皮肤的场地");
                }
                break;
            case R.id.ll_selectAll:
                if (adapter != null && adapter.getList() != null) {
                    // The checkbox is flipped by hand, and every row is set to match its new
                    // state.
                    if (cb_selectAll.isChecked()) {
                        cb_selectAll.setChecked(false);
                        for (PlaceThemeBean temBean : adapter.getList()) {
                            temBean.setHaveSelect(false);
                        }
                    } else {
                        cb_selectAll.setChecked(true);
                        for (PlaceThemeBean temBean : adapter.getList()) {
                            temBean.setHaveSelect(true);
                        }
                    }
                    adapter.notifyDataSetChanged();
                }
                break;
        }
    }

    @Override
    public void onRefresh() {
        // Both flags are cleared first so that setData waits for the two new replies instead of
        // merging stale data.
        getPlace = false;
        getTheme = false;
        // The select-all box starts checked at every refresh.
        cb_selectAll.setChecked(true);
        getPlace();
        getThemeByBranchId();
    }

    /**
     * 获取场地列表
     */
    private void getPlace() {
        HashMap<String, String> map = new HashMap<>();
        // Uses the locally stored user number and password, with an empty PlaceNameOrAddress, and
        // the reply returns under GetPlace.
        map.put("UserNumber", UserInfo.getInstance().getLoCalUserNumber(mContext));
        map.put("UserPassword", UserInfo.getInstance().getLoCalUserPassword(mContext));
        map.put("PlaceNameOrAddress", "");
        HttpPost2("GetPlaceListNew", map, GetPlace);
    }

    /**
     * 根据门店获取模板
     */
    private void getThemeByBranchId() {
        HashMap<String, String> map = new HashMap<>();
        map.put("key", "YOUR_THEME_API_KEY");
        // Fetches the theme currently bound to each place of the branch in UserInfo, and the reply
        // returns under GetTheme.
        map.put("BranchId", UserInfo.getInstance().getID());
        formPost(ActionURL.host("https://api.example/api/theme/getthemebybranchid.do"), map, GetTheme);
    }

    /**
     * 设置场地模板
     */
    private void setThemeOfPlace(String placeTheme) {
        HashMap<String, String> map = new HashMap<>();
        map.put("key", "YOUR_THEME_API_KEY");
        // The selected places go as one JSON string in the Data field, and the reply is handled
        // under SetTheme.
        map.put("Data", placeTheme);
        formPost(ActionURL.host("https://api.example/api/theme/bindingtheme.do"), map, SetTheme);
    }
}
