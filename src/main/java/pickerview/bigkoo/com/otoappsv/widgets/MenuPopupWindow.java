/*
 * Popup holding a single ListView, built either from a caller adapter or from an inner adapter of
 * plain text rows with optional left icons.
 */
package pickerview.bigkoo.com.otoappsv.widgets;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.List;

/**
 * 下拉菜单：一列文字（可带图标），点一项回调OnItemClickListener；点外面关闭。
 */
public class MenuPopupWindow extends PopupWindow {

    private final Activity activity;
    private final ListView listView;
    /**
     * These are icon resource ids indexed by row position. It is read on every getView, so set it
     * before the rows are shown or call for a redraw.
     */
    private List<Integer> iconList;

    public MenuPopupWindow(Activity activity, int width, List<String> data, AdapterView.OnItemClickListener listener, int colorRes) {
        // The shared constructor builds the window with a null adapter, and the text adapter
        // replaces it here.
        this(activity, width, (ListAdapter) null);
        listView.setAdapter(new TextAdapter(data, activity.getResources().getColor(colorRes)));
        listView.setOnItemClickListener(listener);
    }

    public MenuPopupWindow(Activity activity, List<String> data, int width) {
        this(activity, width, (ListAdapter) null);
        // This constructor sets no item listener, so the caller must call setOnItemClickListener.
        listView.setAdapter(new TextAdapter(data, Color.DKGRAY));
    }

    public MenuPopupWindow(Activity activity, int width, ListAdapter adapter) {
        super(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        this.activity = activity;
        listView = new ListView(activity);
        listView.setAdapter(adapter);
        setContentView(listView);
        // Being focusable and outside-touchable, with a background set, lets a touch outside the
        // popup dismiss it.
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));
    }

    public void setIconList(List<Integer> iconList) {
        this.iconList = iconList;
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        listView.setOnItemClickListener(listener);
    }

    private class TextAdapter extends ArrayAdapter<String> {
        private final int color;

        TextAdapter(List<String> data, int color) {
            super(activity, android.R.layout.simple_list_item_1, data);
            this.color = color;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView view = (TextView) super.getView(position, convertView, parent);
            view.setTextColor(color);
            // A missing list or a position past its end gives 0, which clears the drawable for
            // that row.
            int icon = iconList != null && position < iconList.size() ? iconList.get(position) : 0;
            view.setCompoundDrawablesWithIntrinsicBounds(icon, 0, 0, 0);
            // The gap between icon and text is half the row's left padding, and 0 when there is no
            // icon.
            view.setCompoundDrawablePadding(icon == 0 ? 0 : view.getPaddingLeft() / 2);
            return view;
        }
    }
}
