/*
 * Fills ws_select_item rows with the bank name of each BankCardBean in MyBaseAdapter's list.
 */
package pickerview.bigkoo.com.otoappsv.newPro.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import pickerview.bigkoo.com.otoappsv.R;
import pickerview.bigkoo.com.otoappsv.base.MyBaseAdapter;
import pickerview.bigkoo.com.otoappsv.newPro.JsonBean.BankCardBean;

/**
 * 开户银行选择：银行名称
 */
public class WSSelectBankAdapter extends MyBaseAdapter<BankCardBean> {

    public WSSelectBankAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // A recycled row is reused as it comes, because the bind below overwrites its only
            // text field.
            convertView = inflater.inflate(R.layout.ws_select_item, null);
        }
        // Only the bank name is shown. Any other field of the bean plays no part in the row.
        BankCardBean bean = list.get(position);
        ((TextView) convertView.findViewById(R.id.tv_name)).setText(bean.getBankName());
        return convertView;
    }
}
