/*
 * Lets a logged-in account create a sub-account with a phone number, name, password, one user
 * group and one or more places. init starts two requests, for places and user groups.
 * ObjectMessage turns each reply into the lists and adapters that the two picker dialogs show.
 * onClick opens those dialogs only after their lists have data. The place picker's checkboxes,
 * select-all button and confirm button all read and write the shared map of chosen places, and
 * addSubUser later reads the same map to check the form and build the add request.
 */
package pickerview.bigkoo.com.otoappsv.newPro.activity.Set.UserManagement;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

import pickerview.bigkoo.com.otoappsv.R;
import pickerview.bigkoo.com.otoappsv.base.BaseActivity;
import pickerview.bigkoo.com.otoappsv.config.UserInfo;
import pickerview.bigkoo.com.otoappsv.newPro.JsonBean.PlaceVO;
import pickerview.bigkoo.com.otoappsv.newPro.adapter.AddUserAdapter;
import pickerview.bigkoo.com.otoappsv.utils.AESUtils;
import pickerview.bigkoo.com.otoappsv.utils.Util;
import pickerview.bigkoo.com.otoappsv.widgets.ScrollTextView;

/**
 * The injected layout is expected to hold the views bound below and the clickable ll_group,
 * ll_place and btn_add ids that onClick switches on.
 */
@ContentView(R.layout.activity_add_user_two)
public class AddUserActivity extends BaseActivity {

    /**
     * Request codes passed to HttpPost or HttpPost2 and matched again against msg.what in
     * ObjectMessage to tell the replies apart.
     */
    private static final int GetPlace = 501;
    private static final int GetAPPUserGroup = 502;
    private static final int PostAddUserNew = 503;
    @ViewInject(R.id.et_userNumber)
    private EditText et_userNumber;
    @ViewInject(R.id.tv_placeName)
    private ScrollTextView tv_placeName;
    @ViewInject(R.id.et_password)
    private EditText et_password;
    @ViewInject(R.id.tv_groupName)
    private TextView tv_groupName;
    @ViewInject(R.id.et_userName)
    private EditText et_userName;
    private AlertDialog dialog_role;
    private AlertDialog dialog_place;
    /**
     * User groups from the GetAPPUserGroup reply, shown by adapter in the group dialog.
     */
    private List<PlaceVO.AppUserGorup> list;
    private AddUserAdapter adapter;
    private PlaceAdapter placeAdapter;
    /**
     * Places from the GetPlace reply, without their first entry, shown by placeAdapter in the
     * place dialog.
     */
    private List<PlaceVO.PlaceList> pList;
    /**
     * Chosen places keyed by their position in pList, so one position can be chosen only once; it
     * outlives each place dialog, so choices made earlier stay checked when the dialog opens
     * again.
     */
    HashMap<Integer, PlaceVO.PlaceList> map;

    /**
     * Creating the collections here means the size checks in onClick and the map reads in
     * addSubUser work even before any reply arrives.
     */
    public AddUserActivity() {
        list = new ArrayList<>();
        pList = new ArrayList<>();
        map = new HashMap<>();
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        setTitle("添加子账号");
        // Both requests start together, and their replies may come back in either order, since
        // each fills its own list.
        getPlaceList();
        getAPPUserGroup();
    }

    @Override
    protected void ObjectMessage(Message msg) {
        Gson gson = new Gson();
        // A reply with MsgID 1 counts as success; anything that fails to parse, including a
        // missing MsgID, ends in the generic http_error toast.
        switch (msg.what) {
            case GetPlace:
                try {
                    JSONObject jsonObject = new JSONObject(msg.obj.toString());
                    if (jsonObject.getInt("MsgID") == 1) {
                        PlaceVO vo = gson.fromJson(jsonObject.toString(), new TypeToken<PlaceVO>() {
                        }.getType());
                        // Replies are appended without clearing first, so pList grows by one reply
                        // each time this case runs.
                        pList.addAll(vo.getData().getPlaceList());
                        // The first place from the server is dropped before display, so a reply
                        // with three places leaves two to pick from; the size check guards an
                        // empty reply.
                        if (pList.size() > 0)
                            pList.remove(0);
                        // The adapter is only created here, so pList having entries also means
                        // placeAdapter exists when showPlaceDialog runs.
                        placeAdapter = new PlaceAdapter(this, pList);
                    }
                } catch (Exception e) {
                    SToast(getString(R.string.http_error));
                    e.printStackTrace();
                }
                break;
            case GetAPPUserGroup:
                try {
                    JSONObject jsonObject = new JSONObject(msg.obj.toString());
                    if (jsonObject.getInt("MsgID") == 1) {
                        PlaceVO vo = gson.fromJson(jsonObject.toString(), new TypeToken<PlaceVO>() {
                        }.getType());
                        List<PlaceVO.AppUserGorup> appUserGorup = vo.getData().getAPPUserGroup();
                        // The group list is cleared before refilling, so repeated replies replace
                        // it rather than grow it; adapter is created only on success, which is
                        // what lets showGroupDialog use it without a null check.
                        list.clear();
                        list.addAll(appUserGorup);
                        adapter = new AddUserAdapter(this, list);
                    } else {
                        SToast(jsonObject.getString("MsgText"));
                    }
                } catch (Exception e) {
                    SToast(getString(R.string.http_error));
                    e.printStackTrace();
                }
                break;
            case PostAddUserNew:
                try {
                    JSONObject jsonObject = new JSONObject(msg.obj.toString());
                    // On success the activity closes; on failure it stays open with the form as
                    // entered so the user can retry.
                    if (jsonObject.getInt("MsgID") == 1) {
                        SToast("添加子账号成功");
                        finish();
                    } else {
                        SToast(jsonObject.getString("MsgText"));
                    }
                } catch (Exception e) {
                    SToast(getString(R.string.http_error));
                    e.printStackTrace();
                }
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_group:
                unkeyboard();
                // Opening a dialog is silently ignored until its list has loaded.
                if (list.size() > 0) {
                    showGroupDialog();
                }
                break;
            case R.id.ll_place:
                unkeyboard();
                if (pList.size() > 0) {
                    showPlaceDialog();
                }
                break;
            case R.id.btn_add:
                unkeyboard();
                addSubUser();
                break;
        }
    }

    /**
     * 校验添加子用户相关输入框信息
     */
    private void addSubUser() {
        // role stays empty when no group has been picked, which the checks below report as a
        // missing group.
        String role = "";
        if (adapter != null && adapter.getSelectedItem() != null) {
            role = adapter.getSelectedItem().getRoleCode();
        }
        // Builds a comma-separated list of the chosen place values, e.g. chosen values 12 and 15
        // give "12,15," and the trailing comma is then cut to "12,15"; HashMap iteration order
        // decides the order of ids.
        Iterator iter = map.entrySet().iterator();
        String place = "";
        while (iter.hasNext()) {
            Map.Entry entry = (Map.Entry) iter.next();
            PlaceVO.PlaceList value = (PlaceVO.PlaceList) entry.getValue();
            place = place + value.getValue() + ",";
        }
        if (!place.equals(""))
            place = place.substring(0, place.length() - 1);

        // Checks run in a fixed order and only the first failure is shown: phone, password
        // present, password at most 20 characters, name, group, place.
        if (et_userNumber.getText().length() <= 0) {
            SToast("请输入手机号码");
        } else if (et_password.getText().length() <= 0) {
            SToast("请输入密码");
        } else if (et_password.getText().length() > 20) {
            SToast("密码长度不能大于20位");
        } else if (et_userName.getText().length() <= 0) {
            SToast("请输入名称");
        } else if (role.equals("")) {
            SToast("请选择用户组");
        } else if (place.equals("")) {
            SToast("请选择所属场所");
        } else {
            // The phone number is sent twice, as the sub-account code and as the telephone.
            postAddUserNew(et_userNumber.getText().toString(),
                    et_userName.getText().toString(),
                    et_password.getText().toString(),
                    et_userNumber.getText().toString(),
                    role,
                    place
            );
        }
    }

    /**
     * 选择场所对话框
     */
    private void showPlaceDialog() {
        // The dialog must be shown before setContentView on its window, so the custom layout
        // replaces the default content.
        dialog_place = new AlertDialog.Builder(this).create();
        dialog_place.show();
        Window window = dialog_place.getWindow();

        window.setContentView(R.layout.dialog_place);

        window.setGravity(Gravity.CENTER);
        ListView lvChoose = (ListView) window.findViewById(R.id.lv_choose);
        TextView selectAdd = (TextView) window.findViewById(R.id.tvCancel);
        // The tag records what the button will do next: false means select all, true means clear
        // all; it starts at false every time the dialog opens.
        selectAdd.setTag(false);
        ImageView ivClose = (ImageView) window.findViewById(R.id.iv_close);
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog_place.dismiss();
            }
        });
        selectAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // On select-all, every position from 0 to pList.size()-1 is put in the map; on
                // clear-all, every one is removed.
                for (int i = 0; i < pList.size(); i++) {
                    if (!(boolean) selectAdd.getTag()) {
                        map.put(i, pList.get(i));
                    } else {
                        if (map.containsKey(i)) {
                            map.remove(i);
                        }
                    }
                }
                // The label shows the opposite action after the toggle, e.g. after selecting all
                // it offers invert, which clears the map on the next press.
                if ((boolean) selectAdd.getTag()) {
                    selectAdd.setText(getString(R.string.set_user_select_all));
                } else {
                    selectAdd.setText(getString(R.string.set_user_select_Invert));
                }
                selectAdd.setTag(!(boolean) selectAdd.getTag());
                // Redrawing the list makes each checkbox reread its state from map in getView.
                placeAdapter.notifyDataSetChanged();
            }
        });
        selectAdd.setText(getString(R.string.set_user_select_all));
        TextView tvSub = (TextView) window.findViewById(R.id.tvSub);
        tvSub.setText(R.string.ok3);
        lvChoose.setDividerHeight(0);
        lvChoose.setAdapter(placeAdapter);
        placeAdapter.notifyDataSetChanged();

        tvSub.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Joins the text after "--" of each chosen place with spaces for the summary
                // field, e.g. "City--Shop A" becomes "Shop A ".
                String str = "";
                Iterator iter = map.entrySet().iterator();
                while (iter.hasNext()) {
                    Map.Entry entry = (Map.Entry) iter.next();
                    PlaceVO.PlaceList value = (PlaceVO.PlaceList) entry.getValue();
                    str = str + value.getText().substring(value.getText().indexOf("--") + 2) + " ";
                }
                // Only the label is set here; the chosen ids stay in map and are read again by
                // addSubUser, so closing with the X keeps any boxes changed while open.
                tv_placeName.setText(str);
                dialog_place.dismiss();
            }
        });
    }

    /**
     * 展示用户分组对话框
     */
    private void showGroupDialog() {
        // Shares the place dialog layout, retitling it and making its left button a plain cancel.
        dialog_role = new AlertDialog.Builder(this).create();
        dialog_role.show();
        Window window = dialog_role.getWindow();

        window.setContentView(R.layout.dialog_place);

        window.setGravity(Gravity.CENTER);
        ListView lvChoose = (ListView) window.findViewById(R.id.lv_choose);
        TextView tvCancel = (TextView) window.findViewById(R.id.tvCancel);
        tvCancel.setText(R.string.cancel);
        TextView tvSub = (TextView) window.findViewById(R.id.tvSub);
        TextView tvtilte = (TextView) window.findViewById(R.id.tvtilte);
        tvtilte.setText(R.string.set_user_select_role);

        tvSub.setText(R.string.ok3);
        tvSub.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirming without a selection keeps the dialog open and prompts instead.
                if (null == adapter.getSelectedItem()) {
                    SToast(getString(R.string.set_user_select_role));
                } else {
                    tv_groupName.setText(adapter.getSelectedItem().getRoleName());
                    // Codes 01 to 05 get fixed labels, e.g. "03" shows the shop-manager label
                    // whatever name the server sent; other codes fall back to the server's role
                    // name, and a null or empty code shows a fixed error-group label.
                    if (!Util.isEmptyOrNull(adapter.getSelectedItem().getRoleCode())) {
                        switch (adapter.getSelectedItem().getRoleCode()) {
                            case "01":
                                tv_groupName.setText("合伙人");
                                break;
                            case "02":
                                tv_groupName.setText("财务");
                                break;
                            case "03":
                                tv_groupName.setText("店长");
                                break;
                            case "04":
                                tv_groupName.setText("店员");
                                break;
                            case "05":
                                tv_groupName.setText("技术员");
                                break;
                            default:
                                tv_groupName.setText(adapter.getSelectedItem().getRoleName());
                                break;
                        }
                    } else {
                        // The adapter's selection stays set even here, so addSubUser can still
                        // send this role's empty or null code.
                        tv_groupName.setText("异常分组");
                    }

                    dialog_role.dismiss();
                }
            }
        });
        ImageView iv_close = (ImageView) window.findViewById(R.id.iv_close);
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog_role.dismiss();
            }
        });
        lvChoose.setDividerHeight(0);
        lvChoose.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        lvChoose.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only the adapter's selection changes on a tap; tv_groupName updates only when
                // confirm is pressed.
                adapter.setSelectedItem(position);
                adapter.notifyDataSetChanged();
            }
        });
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog_role.dismiss();
            }
        });
    }

    /**
     * 获取场所列表
     */
    private void getPlaceList() {
        HashMap<String, String> map1 = new HashMap<>();
        // The two requests send no extra parameters; the trailing arguments match those of every
        // other request here.
        HttpPost("GetPlace", map1, GetPlace, 0, false);
    }

    /**
     * 获取用户组列表
     */
    private void getAPPUserGroup() {
        HashMap<String, String> map = new HashMap<>();
        HttpPost("GetAPPUserGroup", map, GetAPPUserGroup, 0, false);
    }

    /**
     * 添加子用户接口
     */
    private void postAddUserNew(String sub_phone, String sub_name, String sub_password, String login_phone, String role, String place) {
        HashMap<String, String> params = new HashMap<>();
        // The logged-in account's stored number and password go with the request alongside the new
        // sub-account's details.
        params.put("UserNumber", UserInfo.getInstance().getLoCalUserNumber(mContext));
        params.put("UserPassword", UserInfo.getInstance().getLoCalUserPassword(mContext));
        params.put("UserCode", sub_phone);//子账号手机号码
        params.put("UserName", sub_name);//子账号名
        // Only the sub-account password is encoded with AESUtils before sending; the stored login
        // password is sent as read.
        params.put("Password", AESUtils.encode(sub_password));//子账号密码（加密）
        params.put("TelePhone", login_phone);//登录手机号码
        params.put("UserGroup", role);//用户组
        params.put("PlaceIDs", place);//适用场所id
        HttpPost2("PostAddUserNew", params, PostAddUserNew, 0, false);
    }

    /**
     * Shows each place as a checkbox whose checked state mirrors whether its position is a key in
     * map.
     */
    class PlaceAdapter extends BaseAdapter {
        List<PlaceVO.PlaceList> list;
        Context context;

        public PlaceAdapter(Context mContext, List<PlaceVO.PlaceList> data) {
            this.context = mContext;
            // The list field points at the activity's pList, so it sees every item added there.
            this.list = pList;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder = null;
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = LayoutInflater.from(context).inflate(R.layout.item_place, null);
                viewHolder.cbAuto = (CheckBox) convertView.findViewById(R.id.cbAuto);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            // A recycled row gets this row's position and bean captured in a fresh listener.
            final PlaceVO.PlaceList bean = list.get(position);

            // The listener is replaced before setChecked below, so the update it triggers writes
            // to this row's position; the listener left from a recycled row's old position would
            // otherwise add or remove the wrong place.
            viewHolder.cbAuto.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        map.put(position, bean);
                    } else {
                        map.remove(position);
                    }
                }
            });
            String txt = bean.getText();
            // Keeps only the text after the first "--", e.g. "Area--Store 3" becomes "Store 3"; if
            // there is no "--", indexOf gives -1 and the first character is dropped.
            txt = txt.substring(txt.indexOf("--") + 2);
            viewHolder.cbAuto.setText(txt);
            // Setting the box from map on every bind keeps recycled rows from showing another
            // row's check state.
            viewHolder.cbAuto.setChecked(map.containsKey(position));
            return convertView;
        }

        class ViewHolder {
            CheckBox cbAuto;
        }
    }
}
