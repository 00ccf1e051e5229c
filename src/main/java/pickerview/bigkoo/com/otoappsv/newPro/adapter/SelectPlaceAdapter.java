/*
 * Lists chosen SearchPlaceBean entries on search_all_item rows, each with a "删除" button. The
 * constructor installs the caller's list through setList. A button tap hands the row's bean and
 * position to the OnChangeItemListener with false, and the change to the list is left to that
 * listener.
 */
package pickerview.bigkoo.com.otoappsv.newPro.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

import pickerview.bigkoo.com.otoappsv.R;
import pickerview.bigkoo.com.otoappsv.base.MyBaseAdapter;
import pickerview.bigkoo.com.otoappsv.newPro.JsonBean.SearchPlaceBean;

/**
 * The places already chosen in NewSearchActivity (its own list, shown as it changes); a row's
 * button takes the place out again.
 */
public class SelectPlaceAdapter extends MyBaseAdapter<SearchPlaceBean> {
    /**
     * Shared with SearchPlaceAdapter. Here it is only ever called with false, meaning the place is
     * being taken out.
     */
    private SearchPlaceAdapter.OnChangeItemListener listener;

    public SelectPlaceAdapter(Context context, List<SearchPlaceBean> list_select, SearchPlaceAdapter.OnChangeItemListener listener) {
        super(context);
        this.listener = listener;
        setList(list_select);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.search_all_item, null);
        }
        ((TextView) convertView.findViewById(R.id.tv_name)).setText(list.get(position).getPlace().getName());
        // The tv_select field of the shared row layout is relabelled to serve as this row's remove
        // button.
        TextView remove = (TextView) convertView.findViewById(R.id.tv_select);
        remove.setText("删除");
        // A new listener on every bind captures the position the row shows now, so recycled rows
        // report the right item.
        remove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position was captured at bind time. If the list has shrunk since, the check
                // drops the tap instead of reading past the end.
                if (position < list.size()) {
                    listener.setOnChangeItemListener(list.get(position), position, false);
                }
            }
        });
        return convertView;
    }
}
