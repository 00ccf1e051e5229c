/*
 * Fills ws_select_item rows with the SharingSelectUserBean entries from MyBaseAdapter's list, one
 * TextView per row.
 */
package pickerview.bigkoo.com.otoappsv.newPro.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import pickerview.bigkoo.com.otoappsv.R;
import pickerview.bigkoo.com.otoappsv.base.MyBaseAdapter;
import pickerview.bigkoo.com.otoappsv.newPro.JsonBean.SharingSelectUserBean;

/**
 * 可选为合伙人的用户：姓名(手机号)
 */
public class SharingSelectUserAdapter extends MyBaseAdapter<SharingSelectUserBean> {

    public SharingSelectUserAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // A recycled row is reused as it comes, because its single text field is overwritten
            // below.
            convertView = inflater.inflate(R.layout.ws_select_item, null);
        }
        // The label is the user name followed by the phone in parentheses. For example, user name
        // B and telephone 456 give "B(456)".
        SharingSelectUserBean bean = list.get(position);
        ((TextView) convertView.findViewById(R.id.tv_name)).setText(bean.getUserName() + "(" + bean.getTelephone() + ")");
        return convertView;
    }
}
