/*
 * Builds list rows for user role groups, each with a label derived from the role code and a button
 * that opens a permission screen for that group. One row can be marked through setSelectedItem;
 * getView paints that row with highlight colours, and getSelectedItem returns the group at the
 * stored index. The button first checks the shared ActionURL.authority list through
 * GetAppAuthority, then starts NewUserAuthorityActivity with the group's code and name.
 */
package pickerview.bigkoo.com.otoappsv.newPro.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.List;

import pickerview.bigkoo.com.otoappsv.R;
import pickerview.bigkoo.com.otoappsv.constants.ActionURL;
import pickerview.bigkoo.com.otoappsv.newPro.JsonBean.AppAuthorityVO;
import pickerview.bigkoo.com.otoappsv.newPro.JsonBean.PlaceVO;
import pickerview.bigkoo.com.otoappsv.newPro.activity.Set.UserManagement.NewUserAuthorityActivity;
import pickerview.bigkoo.com.otoappsv.utils.Util;

public class AddUserAdapter extends BaseAdapter {
    private List<PlaceVO.AppUserGorup> list;
    private holder viewHolde;
    /**
     * Index of the highlighted row; -1 means no selection, and getSelectedItem then returns null.
     */
    private int selectedItem = -1;
    private Context mContext;
    private AddUserAdapter adapter;

    /**
     * The first argument is cast to Context, so anything else throws ClassCastException here.
     */
    public AddUserAdapter(Object object, List<PlaceVO.AppUserGorup> list) {
        this.list = list;
        mContext = (Context) object;
        this.adapter = this;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    /**
     * Only stores the index, with no range check; colours change when the list next calls getView.
     */
    public void setSelectedItem(int selectedItem) {
        this.selectedItem = selectedItem;
    }

    /**
     * An index past the end of the list makes list.get throw IndexOutOfBoundsException.
     */
    public PlaceVO.AppUserGorup getSelectedItem() {
        if (selectedItem < 0) {
            return null;
        }
        return list.get(selectedItem);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A new row inflates the layout and caches its three views in the tag, and a recycled row
        // reads them back. The viewHolde field is overwritten on each call and refers only to the
        // row being bound.
        if (convertView == null) {
            viewHolde = new holder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_usergroup, null);
            viewHolde.cbAuto = (TextView) convertView.findViewById(R.id.cbAuto);
            viewHolde.group = (Button) convertView.findViewById(R.id.group);
            viewHolde.parent = (LinearLayout) convertView.findViewById(R.id.parent);


            convertView.setTag(viewHolde);
        } else {
            viewHolde = (holder) convertView.getTag();
        }
        final PlaceVO.AppUserGorup gorup = list.get(position);
        // A fresh listener is set on every bind, so a recycled button opens the group at its
        // current position.
        viewHolde.group.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passing true makes the check show a toast when menu code "1106" is not granted;
                // the screen opens only when it is.
                if (GetAppAuthority("1106",true)) {
                    //点击设置权限按钮
                    Bundle bundle = new Bundle();
                    bundle.putString("UserGroup", list.get(position).getRoleCode());
                    bundle.putString("UserName", list.get(position).getRoleName());
                    Util.goActivity(mContext, NewUserAuthorityActivity.class, bundle, false);
                }
            }
        });
        // Both branches set all three colours, so a recycled row that was highlighted is reset
        // when it shows another position.
        if (position == selectedItem) {
            viewHolde.parent.setBackgroundColor(mContext.getResources().getColor(R.color.color_f05c28));
            viewHolde.cbAuto.setTextColor(mContext.getResources().getColor(R.color.white));
            viewHolde.group.setTextColor(mContext.getResources().getColor(R.color.white));
        } else {
            viewHolde.parent.setBackgroundColor(mContext.getResources().getColor(R.color.white));
            viewHolde.cbAuto.setTextColor(mContext.getResources().getColor(R.color.color_585858));
            viewHolde.group.setTextColor(mContext.getResources().getColor(R.color.color_585858));
        }

        // Null or empty codes get a fixed fallback label, and codes 01 to 05 get fixed labels. Any
        // other code, such as "07" with name "X", shows "07 X".
        if (!Util.isEmptyOrNull(gorup.getRoleCode())) {
            switch (gorup.getRoleCode()) {
                case "01":
                    viewHolde.cbAuto.setText("01 合伙人");
                    break;
                case "02":
                    viewHolde.cbAuto.setText("02 财务");
                    break;
                case "03":
                    viewHolde.cbAuto.setText("03 店长");
                    break;
                case "04":
                    viewHolde.cbAuto.setText("04 店员");
                    break;
                case "05":
                    viewHolde.cbAuto.setText("05 技术员");
                    break;
                default:
                    viewHolde.cbAuto.setText(gorup.getRoleCode() + " " + gorup.getRoleName());
                    break;
            }
        } else {
            viewHolde.cbAuto.setText("异常分组");
        }

        return convertView;
    }


    /**
     * Returns true at the first entry of ActionURL.authority whose menu code equals MenuCode; a
     * null or empty list yields false. When type is true and nothing matched, a long toast says
     * the user lacks permission; with type false the check is silent.
     */
    public boolean GetAppAuthority(String MenuCode, boolean type) {
        boolean havetrue = false;
        if (ActionURL.authority != null && ActionURL.authority.size() > 0) {
            for (AppAuthorityVO startlist : ActionURL.authority) {
                if (startlist.getMenuCode().equals(MenuCode)) {
                    havetrue = true;
                    break;
                }
            }

        }
        if (!havetrue && type) {
            Toast.makeText(mContext, "您没有权限操作此功能！", Toast.LENGTH_LONG).show();
        }

        return havetrue;
    }

    class holder {

        TextView cbAuto;
        Button group;
        LinearLayout parent;
    }

}
