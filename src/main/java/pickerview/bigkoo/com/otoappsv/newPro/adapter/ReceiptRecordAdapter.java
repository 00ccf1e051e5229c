package pickerview.bigkoo.com.otoappsv.newPro.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import pickerview.bigkoo.com.otoappsv.base.MyBaseAdapter;
import pickerview.bigkoo.com.otoappsv.newPro.JsonBean.ReceiptRecordBean;

/**
 * Rows of ReceiptRecordActivity. A ReceiptRecordBean holds no data, so a row shows nothing.
 */
public class ReceiptRecordAdapter extends MyBaseAdapter<ReceiptRecordBean> {

    public ReceiptRecordAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return convertView != null ? convertView : new View(mContext);
    }
}
