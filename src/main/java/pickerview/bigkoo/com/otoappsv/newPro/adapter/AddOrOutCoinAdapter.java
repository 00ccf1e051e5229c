/*
 * Fills coin add or coin out rows from MyBaseAdapter's list. The mode fixed at construction
 * chooses which count each row prints.
 */
package pickerview.bigkoo.com.otoappsv.newPro.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import pickerview.bigkoo.com.otoappsv.R;
import pickerview.bigkoo.com.otoappsv.base.MyBaseAdapter;
import pickerview.bigkoo.com.otoappsv.bean.AddOrOutCoinDetailBean;

/**
 * Coin add (mode 1) or coin out (mode 2) detail rows; the mode picks which count is shown.
 */
public class AddOrOutCoinAdapter extends MyBaseAdapter<AddOrOutCoinDetailBean> {
    /**
     * Only 1 selects the add count. Any other value, not just 2, shows the out count.
     */
    private int mode;

    public AddOrOutCoinAdapter(Context context, int mode) {
        super(context);
        this.mode = mode;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view is reused, but no holder is kept, so every bind looks up the child views
        // by id again.
        if (convertView == null) {
            // Inflated with a null parent, so the row's XML layout parameters are not resolved
            // against the list.
            convertView = inflater.inflate(R.layout.item_add_or_out_coin, null);
        }
        // Both list and inflater come from MyBaseAdapter. With mode 1 and an add count of 5, the
        // count line reads "加币：5".
        AddOrOutCoinDetailBean bean = list.get(position);
        ((TextView) convertView.findViewById(R.id.tv_machineName)).setText(bean.getMachineName());
        ((TextView) convertView.findViewById(R.id.tv_count)).setText(mode == 1
                ? "加币：" + bean.getAddCount() : "出币：" + bean.getOutCount());
        ((TextView) convertView.findViewById(R.id.tv_placeName)).setText(bean.getPlaceName());
        ((TextView) convertView.findViewById(R.id.tv_date)).setText(bean.getDate_s());
        ((TextView) convertView.findViewById(R.id.tv_operator)).setText("操作人：" + bean.getOperator());
        return convertView;
    }
}
