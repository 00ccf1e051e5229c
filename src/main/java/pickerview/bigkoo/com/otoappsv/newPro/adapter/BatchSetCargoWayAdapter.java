/*
 * Lists cargo ways, each with a tick box, a name and a control number. Every row tap is forwarded
 * to the ListItemClickHelp callback. A tick shows only the bean's state, so it changes when the
 * caller updates the bean and refreshes the list.
 */
package pickerview.bigkoo.com.otoappsv.newPro.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import pickerview.bigkoo.com.otoappsv.R;
import pickerview.bigkoo.com.otoappsv.base.MyBaseAdapter;
import pickerview.bigkoo.com.otoappsv.bean.BatchSelectCargoWayBean;
import pickerview.bigkoo.com.otoappsv.utils.ListItemClickHelp;

/**
 * Cargo ways with a tick box each; a tap on a row hands its index to the listener (third
 * argument), which toggles the tick.
 */
public class BatchSetCargoWayAdapter extends MyBaseAdapter<BatchSelectCargoWayBean> {
    private ListItemClickHelp callback;

    public BatchSetCargoWayAdapter(Context context, ListItemClickHelp callback) {
        super(context);
        this.callback = callback;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_batch_set_cargo_way, null);
        }
        BatchSelectCargoWayBean bean = list.get(position);
        ((CheckBox) convertView.findViewById(R.id.cb_select)).setChecked(bean.isSelect());
        ((TextView) convertView.findViewById(R.id.tv_name)).setText(bean.getMachineChildName());
        ((TextView) convertView.findViewById(R.id.tv_controlNumber)).setText(bean.getControlNumber());
        // A final copy lets the anonymous listener pass the row view.
        final View item = convertView;
        // A new listener replaces the old one on every bind, so a recycled row reports its current
        // position rather than the one it had before.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The row view is passed as both the first and second arguments, with 0 as the
                // last.
                callback.onClick(item, v, position, 0);
            }
        });
        return convertView;
    }
}
