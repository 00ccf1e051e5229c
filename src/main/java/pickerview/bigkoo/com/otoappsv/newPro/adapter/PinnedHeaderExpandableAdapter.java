/*
 * Binds a two-level permission list in which each group is a NewUserBean holding a list of
 * UserBean children, and each item's checked flag (1 for checked) drives a checkbox. A group
 * checkbox sets or clears every child, and a child checkbox keeps the group flag at 1 while any
 * child stays checked. After each change notifyDataSetChanged redraws the rows so every checkbox
 * and the group row's "(selected/total)" count follow the beans. The header callbacks serve a
 * PinnedHeaderExpandableListView: they report header state per position, write the group name into
 * the pinned header and keep a per-group click status.
 */
package pickerview.bigkoo.com.otoappsv.newPro.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import pickerview.bigkoo.com.otoappsv.R;
import pickerview.bigkoo.com.otoappsv.newPro.JsonBean.NewUserBean;
import pickerview.bigkoo.com.otoappsv.newPro.JsonBean.UserBean;
import pickerview.bigkoo.com.otoappsv.widgets.PinnedHeaderExpandableListView;

/**
 * 可折叠扩展列表
 */
public class PinnedHeaderExpandableAdapter extends BaseExpandableListAdapter implements PinnedHeaderExpandableListView.HeaderAdapter {
    /**
     * One holder type serves both row kinds and each fills only its layout's fields: group rows
     * use rl_detail, detail, ll_parent, view1 and selectChildCount, while child rows use view1 and
     * view2; both use name and cb_select.
     */
    class ViewHolder {
        LinearLayout ll_parent;

        ImageView detail;

        TextView name;

        TextView selectChildCount;

        CheckBox cb_select;

        RelativeLayout rl_detail;

        View view1;

        View view2;
    }

    private Context context;

    private List<NewUserBean> list = new ArrayList<NewUserBean>();

    // 折叠后父类的状态
    private SparseIntArray groupStatusMap = new SparseIntArray();

    /**
     * Reassigned on every getGroupView call, so it is only meaningful inside that call; the click
     * listeners capture groupPosition, not this holder.
     */
    private ViewHolder holder_group;

    private ViewHolder holder_child;

    /**
     * Queried by getHeaderState to learn whether a group is expanded.
     */
    private PinnedHeaderExpandableListView listView;

    private LayoutInflater inflater;

    /**
     * Receives group-row taps from ll_parent instead of the list view's own group-click handling.
     */
    private ExpandableListView.OnGroupClickListener listener;

    public PinnedHeaderExpandableAdapter(List<NewUserBean> list, Context context, PinnedHeaderExpandableListView listView, ExpandableListView.OnGroupClickListener listener) {
        super();
        // The caller's list object itself is stored, so checkbox clicks change the caller's beans
        // and getData returns that same list.
        this.list = list;
        this.context = context;
        this.listView = listView;
        this.listener = listener;
        inflater = LayoutInflater.from(context);
    }

    public List<NewUserBean> getData() {
        return list;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return 0;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Follows List.get, so an out-of-range group or child position throws
        // IndexOutOfBoundsException.
        return list.get(groupPosition).getList_child().get(childPosition);
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView != null) {
            holder_child = (ViewHolder) convertView.getTag();
        } else {
            convertView = createChildrenView();
            holder_child = new ViewHolder();
            holder_child.view1 = convertView.findViewById(R.id.view1);
            holder_child.view2 = convertView.findViewById(R.id.view2);
            holder_child.name = (TextView) convertView.findViewById(R.id.tv_name);
            holder_child.cb_select = convertView.findViewById(R.id.cb_select);
            convertView.setTag(holder_child);
        }
        // The last child shows view2 and hides view1; other children do the opposite. With 3
        // children, childPosition 2 is the last, so only its view2 is visible.
        if (childPosition == list.get(groupPosition).getList_child().size() - 1) {
            holder_child.view1.setVisibility(View.INVISIBLE);
            holder_child.view2.setVisibility(View.VISIBLE);
        } else {
            holder_child.view1.setVisibility(View.VISIBLE);
            holder_child.view2.setVisibility(View.INVISIBLE);
        }

        holder_child.name.setText(list.get(groupPosition).getList_child().get(childPosition).getMenuName());
        // Only the value 1 counts as checked; any other value leaves the box unchecked.
        if (list.get(groupPosition).getList_child().get(childPosition).getChecked() == 1) {
            holder_child.cb_select.setChecked(true);
        } else {
            holder_child.cb_select.setChecked(false);
        }

        // The listener is set again on every bind so that a recycled row captures the current
        // positions and not those of the row it showed before.
        holder_child.cb_select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // By the time onClick runs, the CheckBox has already toggled, so isChecked is the
                // new state.
                if (((CheckBox) v).isChecked()) {
                    list.get(groupPosition).setChecked(1);
                    list.get(groupPosition).getList_child().get(childPosition).setChecked(1);
                    // Redraws the group row so its checkbox and selected count reflect the change.
                    PinnedHeaderExpandableAdapter.this.notifyDataSetChanged();
                } else {
                    list.get(groupPosition).getList_child().get(childPosition).setChecked(0);
                    // The group is cleared first and then set again if any child is still checked.
                    // With children [1,0,1], unchecking the first gives [0,0,1], so the group
                    // stays at 1.
                    list.get(groupPosition).setChecked(0);
                    for (UserBean userBean : list.get(groupPosition).getList_child()) {
                        if (userBean.getChecked() == 1) {
                            list.get(groupPosition).setChecked(1);
                        }
                    }
                    PinnedHeaderExpandableAdapter.this.notifyDataSetChanged();
                }
            }
        });

        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return list.get(groupPosition).getList_child().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return list.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return list.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return 0;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView != null) {
            holder_group = (ViewHolder) convertView.getTag();
        } else {
            convertView = createGroupView();
            holder_group = new ViewHolder();
            holder_group.rl_detail = convertView.findViewById(R.id.rl_detail);
            holder_group.detail = (ImageView) convertView.findViewById(R.id.iv_detail);
            holder_group.name = (TextView) convertView.findViewById(R.id.tv_name);
            holder_group.cb_select = convertView.findViewById(R.id.cb_select);
            holder_group.ll_parent = (LinearLayout) convertView.findViewById(R.id.ll_parent);
            holder_group.view1 = convertView.findViewById(R.id.view1);
            holder_group.selectChildCount = (TextView) convertView.findViewById(R.id.tv_selectChildCount);
            convertView.setTag(holder_group);
        }

        holder_group.name.setText(list.get(groupPosition).getMenuName());
        if (list.get(groupPosition).getChecked() == 1) {
            holder_group.cb_select.setChecked(true);
        } else {
            holder_group.cb_select.setChecked(false);
        }
        // The expanded state picks the arrow drawable and shows view1 only while the group is
        // open.
        if (isExpanded) {
            holder_group.detail.setImageResource(R.drawable.authority_show);
            holder_group.view1.setVisibility(View.VISIBLE);
        } else {
            holder_group.detail.setImageResource(R.drawable.authority_gone);
            holder_group.view1.setVisibility(View.INVISIBLE);
        }
        // Groups without children hide the arrow area and the count. Otherwise the text is built
        // as "(selected/total)", for example "(2/5)" for 2 of 5 checked children.
        if (list.get(groupPosition).getList_child().size() > 0) {
            holder_group.rl_detail.setVisibility(View.VISIBLE);
            holder_group.selectChildCount.setVisibility(View.VISIBLE);
            holder_group.selectChildCount.setText(setChildAuthorityColor("(" + getChildSelectCount(groupPosition) + "/" + list.get(groupPosition).getList_child().size() + ")"));
        } else {
            holder_group.rl_detail.setVisibility(View.INVISIBLE);
            holder_group.selectChildCount.setVisibility(View.INVISIBLE);
        }
        holder_group.ll_parent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both the parent and the view are passed as null, and groupPosition fills both
                // the position and the id argument, so the listener must not rely on the first
                // two.
                listener.onGroupClick(null, null, groupPosition, groupPosition);
            }
        });
        holder_group.cb_select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int i;
                // Checking a group checks all of its children, and unchecking it clears all of
                // them; an empty child list leaves only the group flag changed.
                if (((CheckBox) v).isChecked()) {
                    list.get(groupPosition).setChecked(1);
                    if (list.get(groupPosition).getList_child().size() > 0) {
                        for (i = 0; i < list.get(groupPosition).getList_child().size(); i++) {
                            list.get(groupPosition).getList_child().get(i).setChecked(1);
                        }
                    }
                } else {
                    list.get(groupPosition).setChecked(0);

                    if (list.get(groupPosition).getList_child().size() > 0) {
                        for (UserBean child : list.get(groupPosition).getList_child()) {
                            child.setChecked(0);
                        }
                    }
                }
                PinnedHeaderExpandableAdapter.this.notifyDataSetChanged();
            }
        });
        return convertView;
    }

    private View createChildrenView() {
        // Inflating with a null root means the layout params of the XML root are not resolved
        // against a parent.
        return inflater.inflate(R.layout.new_user_authority_child_item, null);
    }

    private View createGroupView() {
        return inflater.inflate(R.layout.new_user_authority_group_item, null);
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * header状态设置
     */
    @Override
    public int getHeaderState(int groupPosition, int childPosition) {
        // Returns 2 at the group's last child, 0 for a collapsed group row (childPosition -1) and
        // 1 otherwise. With zero children, childCount - 1 is -1, so even a collapsed group row
        // returns 2.
        final int childCount = getChildrenCount(groupPosition);
        if (childPosition == childCount - 1) {
            return 2;
        } else if (childPosition == -1 && !listView.isGroupExpanded(groupPosition)) {
            return 0;
        } else {
            return 1;
        }
    }

    @Override
    public void configureHeader(View header, int groupPosition, int childPosition, int alpha) {
        // Only the group name is written; alpha and childPosition are ignored.
        String groupName = list.get(groupPosition).getMenuName();
        ((TextView) header.findViewById(R.id.tv_name)).setText(groupName);
    }

    @Override
    public void setGroupClickStatus(int groupPosition, int status) {
        // Stores the status the list view reports for this group; the adapter itself does not read
        // it.
        groupStatusMap.put(groupPosition, status);
    }

    @Override
    public int getGroupClickStatus(int groupPosition) {
        // Groups that never had a status set report 0.
        if (groupStatusMap.indexOfKey(groupPosition) >= 0) {
            return groupStatusMap.get(groupPosition);
        } else {
            return 0;
        }
    }

    /**
     * Colors the selected number between "(" and "/": color_ededed when that number is "0",
     * color_eb4f38 otherwise. For "(3/7)" the substring is "3" and the span covers index 1 up to
     * the slash. The input must contain "/" after its first character, or substring throws.
     */
    private Spannable setChildAuthorityColor(String string) {
        Spannable spannable = new SpannableString(string);
        String index = string.substring(1, string.indexOf("/"));
        if ("0".equals(index)) {
            spannable.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.color_ededed)), 1, string.indexOf("/"), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        } else {
            spannable.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.color_eb4f38)), 1, string.indexOf("/"), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        return spannable;
    }

    /**
     * Counts the children whose flag is exactly 1; a group with an empty child list gives 0.
     */
    private int getChildSelectCount(int position) {
        int selectCount = 0;
        for (UserBean userBean : list.get(position).getList_child()) {
            if (userBean.getChecked() == 1) {
                selectCount++;
            }
        }
        return selectCount;
    }
}
