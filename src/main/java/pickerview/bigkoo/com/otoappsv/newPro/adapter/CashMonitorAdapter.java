/*
 * Shows banknote monitor rows, each a note label and its count in sheets. Because the list is read
 * live, changes appear after notifyDataSetChanged.
 */
package pickerview.bigkoo.com.otoappsv.newPro.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import pickerview.bigkoo.com.otoappsv.R;
import pickerview.bigkoo.com.otoappsv.bean.CashMonitorVO;

/**
 * Banknote monitor rows: one note label and its count. Keeps the caller's list by reference.
 */
public class CashMonitorAdapter extends BaseAdapter {
    private Context context;
    private List<CashMonitorVO> list;

    public CashMonitorAdapter(Context context, List<CashMonitorVO> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // A null list shows as empty instead of failing. getItem and getView are only reached with
        // a non-null list.
        return list == null ? 0 : list.size();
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
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflated with a null parent. Recycled rows are reused, but their children are looked
            // up again on every bind.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_cash_monitor, null);
        }
        ((TextView) convertView.findViewById(R.id.tv_label)).setText(list.get(position).getLabel());
        ((TextView) convertView.findViewById(R.id.tv_count)).setText(list.get(position).getCount() + "张");
        return convertView;
    }
}
