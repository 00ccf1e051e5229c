/*
 * Shows and edits the menu permissions of one user group. init reads the user name and group from
 * the launching Intent, sets the title and asks for the group's menus. ObjectMessage turns the
 * flat menu reply into top-level menus, each holding its child menus, and initView binds them to
 * the pinned-header expandable list. Save in onClick walks the adapter's data and posts back the
 * codes of checked top-level menus and their checked children, and a successful edit closes the
 * screen. expandFlag keeps at most one group expanded at a time.
 */
package pickerview.bigkoo.com.otoappsv.newPro.activity.Set.UserManagement;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;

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
import pickerview.bigkoo.com.otoappsv.newPro.JsonBean.NewUserBean;
import pickerview.bigkoo.com.otoappsv.newPro.JsonBean.UserBean;
import pickerview.bigkoo.com.otoappsv.newPro.JsonBean.UserUpBean;
import pickerview.bigkoo.com.otoappsv.newPro.adapter.PinnedHeaderExpandableAdapter;
import pickerview.bigkoo.com.otoappsv.utils.LogUtils;
import pickerview.bigkoo.com.otoappsv.widgets.PinnedHeaderExpandableListView;

@ContentView(R.layout.activity_user_authority)
public class NewUserAuthorityActivity extends BaseActivity {
    @ViewInject(R.id.neg)
    private Button neg;
    @ViewInject(R.id.save)
    private Button save;
    private ArrayList<UserBean> list;
    /**
     * Request codes passed to HttpPost; ObjectMessage switches on msg.what against these same
     * values to tell the menu query reply from the edit reply.
     */
    private final int PostGetUserAppRoleMenu = 521;
    private final int PostUserAppRoleMenuEdit = 522;

    @Override
    protected void init(Bundle savedInstanceState) {
        // The Intent must carry extras with "UserName" and "UserGroup"; if getExtras returns null,
        // the next line throws.
        Bundle bundle = getIntent().getExtras();
        name = bundle.getString("UserName");
        group = bundle.getString("UserGroup");
        setTitle(name + getString(R.string.user_qx));
        map = new HashMap<>();
        explistview = (PinnedHeaderExpandableListView) findViewById(R.id.explistview);
        // The list is built only once the reply reaches ObjectMessage, so nothing is shown before
        // then.
        getUserGrop(group);
    }

    private UserAdapter adapter;
    private String name, group;

    /**
     * 查询用户组的菜单权限
     *
     * @param group 用户组
     */
    private void getUserGrop(String group) {
        HashMap<String, String> post = new HashMap<>();
        post.put("UserGroup", group);
        post.put("VersionType", "1");
        HttpPost("PostGetUserAppRoleMenu", post, PostGetUserAppRoleMenu);
    }


    /**
     * roleMenus is the Gson JSON array of UserUpBean objects built in onClick, each carrying only
     * a menu code.
     */
    private void upDate(String userGroup, String roleMenus) {
        HashMap<String, String> post = new HashMap<>();
        post.put("UserGroup", userGroup);
        post.put("RoleMenus", roleMenus);
        post.put("VersionType", "1");
        HttpPost("PostUserAppRoleMenuEdit", post, PostUserAppRoleMenuEdit);
    }


    @Override
    protected void ObjectMessage(Message msg) {
        Gson gson = new Gson();
        LogUtils.i(msg.obj.toString());
        switch (msg.what) {
            case PostGetUserAppRoleMenu:
                try {
                    JSONObject object = new JSONObject(msg.obj.toString());
                    // MsgID 1 takes the success branch; any other value only shows MsgText as a
                    // toast.
                    if (object.getInt("MsgID") == 1) {
                        JSONObject object1 = object.getJSONObject("Data");
                        // "menus" is read as a string inside Data and parsed by Gson into one flat
                        // list holding both top-level and child entries.
                        list = gson.fromJson(object1.getString("menus"), new TypeToken<ArrayList<UserBean>>() {
                        }.getType());
                        // First pass: entries with a null or empty parent code become groups,
                        // copied field by field into NewUserBean.
                        for (int i = 0; i < list.size(); i++) {
                            if (TextUtils.isEmpty(list.get(i).getParentCode())) {
                                NewUserBean b = new NewUserBean();
                                b.setChecked(list.get(i).getChecked());
                                b.setMenuName(list.get(i).getMenuName());
                                b.setMenuCode(list.get(i).getMenuCode());
                                b.setParentName(list.get(i).getParentName());
                                b.setParentCode(list.get(i).getParentCode());
                                b.setIconCls(list.get(i).getIconCls());
                                list_show.add(b);
                            }
                        }
                        // Second pass: each group collects every entry whose parent code equals
                        // the group's menu code. For example, for a group with code A, all entries
                        // with parent A become its children; an entry whose parent matches no
                        // group appears in no group.
                        for (int i = 0; i < list_show.size(); i++) {
                            List<UserBean> l = new ArrayList<>();
                            for (int j = 0; j < list.size(); j++) {
                                if (list.get(j).getParentCode() != null && list.get(j).getParentCode().equals(list_show.get(i).getMenuCode())) {
                                    l.add(list.get(j));
                                }
                            }
                            list_show.get(i).setList_child(l);
                        }
                        initView();
                    } else {
                        SToast(object.getString("MsgText"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                break;
            case PostUserAppRoleMenuEdit:
                try {
                    JSONObject object = new JSONObject(msg.obj.toString());
                    if (object.getInt("MsgID") == 1) {
                        // The screen closes only on MsgID 1, but MsgText is shown either way.
                        finish();
                    }
                    SToast(object.getString("MsgText"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.neg:
                finish();
                break;
            case R.id.save:
                // adapter_show stays null until a successful menu reply, so Save does nothing
                // before that.
                if (adapter_show == null) {
                    break;
                }
                Gson g = new Gson();
                // bean is a field reused across saves, so it is cleared first to keep earlier
                // clicks from piling up.
                bean.clear();
                for (NewUserBean a : adapter_show.getData()) {
                    // A checked group adds its own code and then those of its checked children;
                    // children of an unchecked group are left out even if they are checked
                    // themselves.
                    if (a.getChecked() == 1) {
                        UserUpBean b = new UserUpBean();
                        b.setMenuCode(a.getMenuCode());
                        bean.add(b);
                        for (UserBean U : a.getList_child()) {
                            if (U.getChecked() == 1) {
                                UserUpBean u = new UserUpBean();
                                u.setMenuCode(U.getMenuCode());
                                bean.add(u);
                            }
                        }
                    }
                }
                String json = g.toJson(bean);
                upDate(group, json);
                break;
        }
    }


    private ArrayList<UserUpBean> bean = new ArrayList<>();


    private List<NewUserBean> list_show = new ArrayList<>();
    private PinnedHeaderExpandableListView explistview;
    private PinnedHeaderExpandableAdapter adapter_show;

    private void initView() {
        adapter_show = new PinnedHeaderExpandableAdapter(list_show, getApplicationContext(), explistview, new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // expandFlag -1 means no group is open. For example, with group 2 open, tapping
                // group 5 collapses 2, expands 5 and sets the flag to 5; tapping 5 again collapses
                // it and resets the flag to -1. Returning true tells ExpandableListView the click
                // was handled, so it does not toggle the group itself.
                if (expandFlag == -1) {
                    // 展开被选的group
                    explistview.expandGroup(groupPosition);
                    expandFlag = groupPosition;
                } else if (expandFlag == groupPosition) {
                    explistview.collapseGroup(expandFlag);
                    expandFlag = -1;
                } else {
                    explistview.collapseGroup(expandFlag);
                    // 展开被选的group
                    explistview.expandGroup(groupPosition);
                    expandFlag = groupPosition;
                }
                return true;
            }
        });
        explistview.setDividerHeight(0);
        explistview.setAdapter(adapter_show);
    }

    // 定义变量,记录当前展开的group项
    private int expandFlag = -1;

    /**
     * Filled by UserAdapter's checkbox listener, keyed by row position, holding the beans that are
     * currently checked.
     */
    HashMap<Integer, UserBean> map = new HashMap<>();

    /**
     * Flat list adapter with one checkbox row per UserBean; toggling a box writes 1 or 0 into the
     * bean's checked value and adds it to or removes it from map.
     */
    public class UserAdapter extends BaseAdapter {
        Context context;
        List<UserBean> list;

        public UserAdapter(Context context, List<UserBean> list) {
            this.context = context;
            this.list = list;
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
            ViewHolder holder;
            // Rows are recycled: a new view is inflated only when none is offered, and its
            // ViewHolder is kept in the view's tag.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(context).inflate(R.layout.item_place, null);
                holder.cbAuto = (CheckBox) convertView.findViewById(R.id.cbAuto);
                holder.parent = (LinearLayout) convertView.findViewById(R.id.parent);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            final UserBean bean = list.get(position);
            // The listener is replaced before setChecked below. Otherwise a recycled row would
            // still hold the previous position's listener, and setChecked would change that other
            // bean and its map entry.
            holder.cbAuto.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        bean.setChecked(1);
                        map.put(position, bean);
                    } else {
                        bean.setChecked(0);
                        map.remove(position);
                    }
                }
            });
            holder.cbAuto.setText(bean.getMenuName());
            // Entries without a parent name get a white background; all others get the fixed
            // colour value below.
            if (bean.getParentName() == null) {
                holder.parent.setBackgroundResource(R.color.white);
            } else {
                holder.parent.setBackgroundColor(0xF5F5F5);
            }
            // Calling setChecked here fires the listener just set, which writes back the same
            // value and keeps map in step with the bean.
            if (bean.getChecked() == 1) {
                holder.cbAuto.setChecked(true);
            } else {
                holder.cbAuto.setChecked(false);
            }
            return convertView;
        }

        class ViewHolder {
            CheckBox cbAuto;
            LinearLayout parent;
        }
    }
}
