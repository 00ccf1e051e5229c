/*
 * Shows MachineStatusLog entries in item_machine_status_log rows. Each bind writes the entry's
 * date and kind name into two TextViews that are looked up again every time.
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
import pickerview.bigkoo.com.otoappsv.newPro.JsonBean.MachineStatusLog;

/**
 * Status log rows: time and kind of each entry. Keeps the caller's list by reference.
 */
public class NewMachineStatusLogAdapter extends BaseAdapter {
    private Context context;
    /**
     * Kept by reference, so changes the caller makes appear after notifyDataSetChanged.
     */
    private List<MachineStatusLog> list;

    public NewMachineStatusLogAdapter(Context context, List<MachineStatusLog> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the ListView asks for no rows instead of failing here.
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
        // A recycled row is used as it is, because both text fields are overwritten below and no
        // old text survives.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_machine_status_log, null);
        }
        ((TextView) convertView.findViewById(R.id.tv_date)).setText(list.get(position).getDate());
        ((TextView) convertView.findViewById(R.id.tv_kindName)).setText(list.get(position).getKindName());
        return convertView;
    }
}
