/*
 * Shows a checkbox for each menu permission and records the selection in a map shared with the
 * caller, keyed by list position. getView gives a fixed set of menu names different display labels
 * and shows any other name unchanged. It then ties the checkbox to the map: checking puts the
 * UserBean under its index, unchecking removes it, and each bind sets the checked state from
 * whether the map holds that index. The map is the caller's own instance, so the caller sees these
 * changes without any callback.
 */
package pickerview.bigkoo.com.otoappsv.newPro.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import java.util.HashMap;
import java.util.List;

import pickerview.bigkoo.com.otoappsv.R;
import pickerview.bigkoo.com.otoappsv.newPro.JsonBean.UserBean;

public class UserAdapter extends BaseAdapter{
    Context  context;
    /**
     * Selected items keyed by list position; an index is present exactly while its box is checked.
     */
    HashMap<Integer,UserBean>map;
    List<UserBean>list;
    public UserAdapter(Context context, List<UserBean> list, HashMap<Integer,UserBean>map) {
        this.context = context;
        this.list = list;
        this.map=map;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position also serves as the item id.
        return i;
    }
    @Override
    public View getView(final int index, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        final UserBean bean = list.get(index);
        if (view == null) {
            viewHolder = new ViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.item_place, null);
            viewHolder.cbAuto = (CheckBox) view.findViewById(R.id.cbAuto);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        // Display labels for known menu names; unmatched names, including null, fall through to
        // the last branch and are shown unchanged.
        if("营业汇总".equals(bean.getMenuName())){
            viewHolder.cbAuto.setText("收益统计");
        }else if("礼品管理".equals(bean.getMenuName())){
            viewHolder.cbAuto.setText("礼品统计");
        }else if("监控".equals(bean.getMenuName())){
            viewHolder.cbAuto.setText("优惠设置");
        }else if("机台管理".equals(bean.getMenuName())){
            viewHolder.cbAuto.setText("设备管理");
        }else if("系统设置".equals(bean.getMenuName())){
            viewHolder.cbAuto.setText("账号设置");
        }else if("易投器注册".equals(bean.getMenuName())){
            viewHolder.cbAuto.setText("设备注册");
        }else if("提现".equals(bean.getMenuName())){
            viewHolder.cbAuto.setText("钱包");
        }else if("其它".equals(bean.getMenuName())){
            viewHolder.cbAuto.setText("其它（今日收益、启动、礼品）");
        }else{
            viewHolder.cbAuto.setText(bean.getMenuName());
        }
        // The listener must be replaced before setChecked below. On a recycled row the old
        // listener still holds the previous index, and setting the state first would put or remove
        // that stale index in the map.
        viewHolder.cbAuto.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    map.put(index, bean);
                } else {
                    map.remove(index);
                }
            }
        });
        // The checked state comes from the map, not from the recycled checkbox, so a row reused
        // for another index does not keep the old check. The new listener then rewrites the same
        // key, leaving the map unchanged.
        if (map.containsKey(index)) {
            viewHolder.cbAuto.setChecked(true);
        } else {
            viewHolder.cbAuto.setChecked(false);
        }
        return view;
    }
    class ViewHolder {
        CheckBox cbAuto;
    }
}
