/*
 * Shows machine search results, with selection stored as each bean's isSelect flag. getView paints
 * selected rows grey and all others white. getSelectItem returns the control number of the first
 * selected bean, or "-1" when none is selected.
 */
package pickerview.bigkoo.com.otoappsv.newPro.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import pickerview.bigkoo.com.otoappsv.R;
import pickerview.bigkoo.com.otoappsv.base.MyBaseAdapter;
import pickerview.bigkoo.com.otoappsv.newPro.JsonBean.SearchMachineBean;

public class SearchMachineAdapter extends MyBaseAdapter<SearchMachineBean> {
    private ViewHolder holder;
    private int selectIndex = -1;

    public SearchMachineAdapter(Context context) {
        super(context);
    }

    public String getSelectItem() {
        // Resetting first prevents an index from an earlier call being reused when nothing is
        // selected now.
        selectIndex = -1;
        for (int k = 0; k < list.size(); k++) {
            if (list.get(k).isSelect()) {
                selectIndex = k;
                break;
            }
        }
        if (selectIndex != -1 && selectIndex < list.size()) {
            return list.get(selectIndex).getControlNumber();
        }

        // The string "-1" is the no-selection result, including for an empty list.
        return "-1";
    }

    @Override
    public View getView(int i, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.search_machine_item, null);
            holder = new ViewHolder();
            holder.item = (LinearLayout) convertView.findViewById(R.id.ll_item);
            holder.name = (TextView) convertView.findViewById(R.id.tv_name);
            holder.num = (TextView) convertView.findViewById(R.id.tv_num);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Both colours are set explicitly because recycled rows otherwise keep the previous
        // highlight.
        if (list.get(i).isSelect()) {
            holder.item.setBackgroundColor(mContext.getResources().getColor(R.color.color_eaeaea));
        } else {
            holder.item.setBackgroundColor(mContext.getResources().getColor(R.color.white));
        }
        holder.name.setText(list.get(i).getName());
        holder.num.setText(list.get(i).getControlNumber());
        return convertView;
    }

    class ViewHolder {
        LinearLayout item;
        TextView name, num;
    }
}
