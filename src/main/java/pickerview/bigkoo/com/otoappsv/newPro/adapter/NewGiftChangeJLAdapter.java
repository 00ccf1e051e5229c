/*
 * Shows gift-change records, each row holding the record's time and a nested ScrollListView that
 * lists the record's detail entries through a NewGiftChangeJL2Adapter. A new nested adapter is
 * built on every bind from the record's getDetail list.
 */
package pickerview.bigkoo.com.otoappsv.newPro.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import pickerview.bigkoo.com.otoappsv.R;
import pickerview.bigkoo.com.otoappsv.base.MyBaseAdapter;
import pickerview.bigkoo.com.otoappsv.newPro.JsonBean.NewGiftChangeJLBean;
import pickerview.bigkoo.com.otoappsv.utils.Util;
import pickerview.bigkoo.com.otoappsv.widgets.ScrollListView;

public class NewGiftChangeJLAdapter extends MyBaseAdapter<NewGiftChangeJLBean>{


    public NewGiftChangeJLAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        final ViewHolder holder;

        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_newgift_changejl, null);

            holder.date = (TextView) convertView.findViewById(R.id.date);
            holder.listView = (ScrollListView) convertView.findViewById(R.id.listView);

            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Only the first 19 characters of the date reach Util.getDataClarT, so a date string
        // shorter than 19 characters throws StringIndexOutOfBoundsException here.
        holder.date.setText(Util.getDataClarT(list.get(position).getDate().substring(0,19)));
        NewGiftChangeJL2Adapter adapter = new NewGiftChangeJL2Adapter(mContext, list.get(position).getDetail());
        holder.listView.setAdapter(adapter);

        return convertView;
    }

    class ViewHolder {
        TextView date;
        ScrollListView listView;
    }
}
