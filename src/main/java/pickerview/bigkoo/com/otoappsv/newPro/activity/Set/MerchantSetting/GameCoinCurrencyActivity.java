/*
 * Lets a merchant choose whether game coins are shared across all places or kept separate per
 * place with a group assigned to each. The fetch reply fills list_place and list_group, which the
 * adapter was built with, and sets the switch. Flipping the switch opens a confirmation dialog.
 * Confirming reassigns every place's group and posts it at once. Cancelling flips the switch back.
 * With the switch off, tapping a row opens a popup of groups that changes that place's group.
 * tv_save posts the assignments and closes the screen on success; the dialog's own posts do not
 * close it.
 */
package pickerview.bigkoo.com.otoappsv.newPro.activity.Set.MerchantSetting;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.suke.widget.SwitchButton;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

import pickerview.bigkoo.com.otoappsv.R;
import pickerview.bigkoo.com.otoappsv.base.BaseActivity;
import pickerview.bigkoo.com.otoappsv.bean.SavePlaceGroupInfoBean;
import pickerview.bigkoo.com.otoappsv.newPro.JsonBean.GroupInfoBean;
import pickerview.bigkoo.com.otoappsv.newPro.JsonBean.PlaceGroupInfoBean;
import pickerview.bigkoo.com.otoappsv.newPro.adapter.GameCoinCurrenyAdapter;
import pickerview.bigkoo.com.otoappsv.utils.AlertDialogUtils;
import pickerview.bigkoo.com.otoappsv.utils.ListItemClickHelp;
import pickerview.bigkoo.com.otoappsv.utils.Util;
import pickerview.bigkoo.com.otoappsv.widgets.MenuPopupWindow;

/**
 * @Description：游戏币通用
 */
@ContentView(R.layout.activity_game_coin_currency)
public class GameCoinCurrencyActivity extends BaseActivity {

    @ViewInject(R.id.switch_currency)
    private SwitchButton switch_currency;
    @ViewInject(R.id.lv_listView)
    private ListView listView;

    /**
     * Built with list_place and list_group, so those list objects must be updated in place, never
     * reassigned.
     */
    private GameCoinCurrenyAdapter adapter;
    /**
     * Stays null until a fetch returns at least one group. Until then, row taps in separate mode
     * do nothing.
     */
    private MenuPopupWindow menuPopup;


    @Override
    protected void init(Bundle savedInstanceState) {
        setTitle("游戏币通用");
        initView();
        getData();
        creatDialog();
    }

    private void initView() {
        // These calls run before the listener is attached and before creatDialog builds dialog, so
        // they cannot reach the listener's dialog.setMsg call.
        switch_currency.toggle();//反转状态
        switch_currency.toggle(false);//反转状态，不带动画效果
        switch_currency.setShadowEffect(true);//启用阴影效果
        switch_currency.setEnabled(true);//允许点击
        switch_currency.setEnableEffect(false);//禁用按钮点击效果
        switch_currency.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                // Each user flip asks for confirmation. The dialog's buttons decide whether the
                // new state is applied or undone.
                if (isChecked) {
                    dialog.setMsg("开启后，各场所的游戏币将通用");
                } else {
                    dialog.setMsg("关闭后，各场所的游戏币将独立，且可以设置分组");
                }
                dialog.show();
            }
        });

        adapter = new GameCoinCurrenyAdapter(this, list_place, list_group, new ListItemClickHelp() {
            @Override
            public void onClick(View convertView, View clickView, int position, int buttonPosition) {
                // Row taps only work in separate mode. A tap while the popup is open just closes
                // it. Otherwise the row's position is stored for the popup's item handler.
                if (!switch_currency.isChecked()) {//不是全部通用，才能点击事件
                    if (menuPopup != null) {
                        if (menuPopup.isShowing()) {
                            menuPopup.dismiss();
                        } else {
                            index_place = position;
                            // Rows near the bottom of a long list open the popup shifted up by
                            // 230dp so it stays on screen. For example, with 10 places, positions
                            // 0 to 4 drop down normally and positions 5 to 9 open shifted up. With
                            // 6 or fewer places every row drops down normally.
                            if (list_place.size() > 6) {
                                if (position < (list_place.size() - 5)) {
                                    menuPopup.showAsDropDown(convertView);
                                } else {
                                    menuPopup.showAsDropDown(convertView, 0, -Util.dip2px(GameCoinCurrencyActivity.this, 230));
                                }
                            } else {
                                menuPopup.showAsDropDown(convertView);
                            }
                        }
                    }
                } else {
                    SToast("打开全部通用后，不能选择组");
                }
            }
        });

        listView.setAdapter(adapter);
    }

    private AlertDialogUtils dialog;
    /**
     * Tells the save reply who sent the request. True only after tv_save, so dialog-triggered
     * saves report success without closing the screen.
     */
    private boolean clickSave = false;

    private void creatDialog() {
        dialog = new AlertDialogUtils(mContext).builder()
                .setTitle(getResources().getString(R.string.dialog_title))
                .setPositiveButton(getResources().getString(R.string.ok3), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        clickSave = false;
                        // In shared mode, every place gets the shared-group ID that popup entry 0
                        // also uses, and the result is posted at once.
                        if (switch_currency.isChecked()) {
                            if (list_place != null && list_place.size() > 0) {
                                for (PlaceGroupInfoBean bean : list_place) {//是全部通用，则所有都是通用组
                                    bean.setGroupID("00000000-0000-0000-0000-000000000000");
                                }
                                adapter.notifyDataSetChanged();
                                saveGroupSet();
                            }
                        } else {//是独立游戏币，取原始 所属组
                            if (list_place != null && list_place.size() > 0) {
                                // Places are matched to groups by list index, not by any stored
                                // link. For example, with 3 places and 2 groups, places 0 and 1
                                // get group 0 and group 1 and place 2 gets the shared group. With
                                // no groups, the places keep their current IDs but are still
                                // posted.
                                for (int i = 0; i < list_place.size(); i++) {
                                    if (list_group != null && list_group.size() > 0) {
                                        if (list_group.size() > i) {//取原始组，否则设为通用组
                                            list_place.get(i).setGroupID(list_group.get(i).getGroupID());
                                        } else {
                                            list_place.get(i).setGroupID("00000000-0000-0000-0000-000000000000");
                                        }
                                    }
                                }
                                adapter.notifyDataSetChanged();
                                saveGroupSet();
                            }
                        }
                        dialog.dismiss();
                    }
                }).setNegativeButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Cancelling undoes the user's flip by setting the opposite state, so the
                        // switch matches the assignments that were last applied.
                        if (switch_currency.isChecked()) {
                            switch_currency.setChecked(false);
                        } else {
                            switch_currency.setChecked(true);
                        }
                        dialog.dismiss();
                    }
                });
        // Dismissing the dialog without a button, for example with back, reverts the switch the
        // same way the negative button does.
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        if (switch_currency.isChecked()) {
                            switch_currency.setChecked(false);
                        } else {
                            switch_currency.setChecked(true);
                        }
                    }
                });
    }

    private final int GetGroupInfo = 501;
    private final int PostGroupInfo = 502;

    @Override
    protected void ObjectMessage(Message msg) {
        Gson gson = new Gson();
        switch (msg.what) {
            case GetGroupInfo://查看预设组别
                try {
                    JSONObject object = new JSONObject(msg.obj.toString());
                    if (object.getInt("MsgID") == 1) {
                        List<PlaceGroupInfoBean> place = gson.fromJson(object.getJSONObject("Data").getJSONArray("PlaceGroupInfo").toString(), new TypeToken<List<PlaceGroupInfoBean>>() {
                        }.getType());

                        List<GroupInfoBean> group = gson.fromJson(object.getJSONObject("Data").getJSONArray("GroupInfo").toString(), new TypeToken<List<GroupInfoBean>>() {
                        }.getType());

                        // Any place already in a non-shared group means separate mode, so the
                        // switch is unchecked. Otherwise the switch keeps its current state.
                        if (place != null && place.size() > 0) {
                            for (PlaceGroupInfoBean bean : place) {
                                if (!bean.getGroupID().equals("00000000-0000-0000-0000-000000000000")) {
                                    switch_currency.setChecked(false);
                                    break;
                                }
                            }
                        }

                        // Cleared and refilled rather than replaced, so the adapter's list objects
                        // see the new rows.
                        list_place.clear();
                        list_place.addAll(place);
                        list_group.clear();
                        list_group.addAll(group);
                        adapter.notifyDataSetChanged();
                        // The popup's entries come from list_group, so it is only built once
                        // groups exist.
                        if (list_group != null && list_group.size() > 0) {
                            creatMenuPopuWindow();
                        }
                    } else {
                        SToast(object.getString("MsgText"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case PostGroupInfo://保存分组
                try {
                    JSONObject object = new JSONObject(msg.obj.toString());
                    if (object.getInt("MsgID") == 1) {
                        SToast(object.getString("MsgText"));
                        // The server's MsgText is shown on every save reply, but the screen closes
                        // only after a manual save.
                        if (clickSave) {//保存成功后，是手动点击
                            setResult(RESULT_OK);
                            finish();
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

    /**
     * Set on each row tap just before the popup opens, and read by the popup's item handler to
     * find which place to change.
     */
    private int index_place = -1;//场所的index

    private void creatMenuPopuWindow() {
        List<String> nameList = new ArrayList<>();
        // Entry 0 is always the shared group, so entry p maps to list_group.get(p - 1). For
        // example, tapping entry 2 assigns the second preset group.
        nameList.add("通用组");
        for (GroupInfoBean bean : list_group) {
            nameList.add(bean.getGroupNumber() + "组");
        }

        menuPopup = new MenuPopupWindow(this, Util.dip2px(this, 80), nameList, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (position == 0) {
                    list_place.get(index_place).setGroupID("00000000-0000-0000-0000-000000000000");
                } else {
                    list_place.get(index_place).setGroupID(list_group.get(position - 1).getGroupID());
                }
                adapter.notifyDataSetChanged();
                menuPopup.dismiss();
            }
        }, R.color.color_585858);
    }

    private List<PlaceGroupInfoBean> list_place = new ArrayList<>();//场所组别列表
    private List<GroupInfoBean> list_group = new ArrayList<>();//预设组别

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_save:
                // Must be set before posting so the reply knows to close the screen.
                clickSave = true;
                saveGroupSet();
                break;
        }
    }

    private void saveGroupSet() {
        // Sends group, branch and place IDs for every place. With no places loaded, the post
        // carries an empty JSON array.
        List<SavePlaceGroupInfoBean> list = new ArrayList<>();
        for (PlaceGroupInfoBean bean : list_place) {
            list.add(new SavePlaceGroupInfoBean(bean.getGroupID(), bean.getBranchID(), bean.getPlaceID()));
        }
        saveData(new Gson().toJson(list));
    }

    private void getData() {
        HashMap<String, String> map = new HashMap<>();
        // Sent with an empty parameter map through HttpPost, unlike the other screens, which add
        // credentials via HttpPost2.
        HttpPost("PostGetPlaceGroup", map, GetGroupInfo);
    }


    private void saveData(String json) {
        HashMap<String, String> map = new HashMap<>();
        // Sends the switch state at the moment of sending as the text "true" or "false", alongside
        // the group list.
        map.put("IsCoinAllPlaceUse", String.valueOf(switch_currency.isChecked()));
        map.put("GroupInfo", json);
        HttpPost("PostUpPlaceGroup", map, PostGroupInfo);
    }
}
