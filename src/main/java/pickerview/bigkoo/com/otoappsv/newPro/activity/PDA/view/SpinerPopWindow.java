/*
 * Shows a drop-down list of arbitrary items in a popup window, one text row per item. The
 * constructor stores the list and builds the content view. Its ListView is backed by an inner
 * adapter that reads that same list on every call and labels each row with the item's toString().
 * Row clicks go straight to the listener passed in, so the caller maps the clicked position back
 * to its own list.
 */
package pickerview.bigkoo.com.otoappsv.newPro.activity.PDA.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.List;

import pickerview.bigkoo.com.otoappsv.R;

public class SpinerPopWindow<T> extends PopupWindow {
    private Context mContext;
    private ListView mListView;
    private List<T> list;
    private MyAdapter mAdapter;
    private LayoutInflater inflater;

    /**
     * The list reference is kept, not copied; the adapter reads it each time the ListView asks for
     * rows.
     */
    public SpinerPopWindow(Context context, List<T> list, AdapterView.OnItemClickListener onItemClickListener) {
        super(context);
        mContext = context;
        inflater = LayoutInflater.from(context);
        this.list = list;
        init(onItemClickListener);
    }

    private void init(AdapterView.OnItemClickListener onItemClickListener) {
        View view = inflater.inflate(R.layout.spiner_window_layout, null);
        setContentView(view);
        setWidth(LinearLayout.LayoutParams.WRAP_CONTENT);
        setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        // 实例化一个透明的ColorDrawable作为背景
        ColorDrawable dw = new ColorDrawable(0x00);
        setBackgroundDrawable(dw);
        mListView = (ListView) view.findViewById(R.id.listview);
        mAdapter = new MyAdapter();
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(onItemClickListener);
    }

    private class MyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Ids are plain positions, so the id handed to the click listener equals the clicked
            // position.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            View item = null;
            // A row is inflated only when no recycled view is offered. A recycled row carries its
            // ViewHolder in its tag, so the tv_name lookup runs once per inflated row.
            if (convertView == null) {
                viewHolder = new ViewHolder();
                item = inflater.inflate(R.layout.spiner_item_layout, null);
                viewHolder.tvName = (TextView) item.findViewById(R.id.tv_name);
                item.setTag(viewHolder);
            } else {
                item = convertView;
                viewHolder = (ViewHolder) item.getTag();
            }
            // A null element would throw here, since toString() is called on it.
            viewHolder.tvName.setText(getItem(position).toString());
            return item;
        }

    }

    private class ViewHolder {
        private TextView tvName;
    }
}
