/*
 * Lists sharing records grouped by place. Each row shows the place name, the person and the shared
 * amount, and recycled rows are reused.
 */
package pickerview.bigkoo.com.otoappsv.newPro.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import pickerview.bigkoo.com.otoappsv.R;
import pickerview.bigkoo.com.otoappsv.base.MyBaseAdapter;
import pickerview.bigkoo.com.otoappsv.newPro.JsonBean.AmountSharingDataWithAddressBean;
import pickerview.bigkoo.com.otoappsv.utils.Util;

/**
 * Rows of sharing records by place: place, person and shared amount.
 */
public class AmountSharingAddressAdapter extends MyBaseAdapter<AmountSharingDataWithAddressBean> {

    public AmountSharingAddressAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // The layout is named for the time view. Here its tv_date field is given the place
            // name instead of a date.
            convertView = inflater.inflate(R.layout.sharing_time_item, null);
        }
        // The amount is passed through Util.getDecimalPoint2 before display. The row data comes
        // from MyBaseAdapter's list.
        AmountSharingDataWithAddressBean bean = list.get(position);
        ((TextView) convertView.findViewById(R.id.tv_date)).setText(bean.getPlaceName());
        ((TextView) convertView.findViewById(R.id.tv_user)).setText(bean.getPersonName());
        ((TextView) convertView.findViewById(R.id.tv_amount)).setText(Util.getDecimalPoint2(bean.getDivAmount()));
        return convertView;
    }
}
