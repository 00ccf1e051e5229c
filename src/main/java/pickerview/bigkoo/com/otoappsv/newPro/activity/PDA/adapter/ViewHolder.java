/*
 * Wraps one inflated row for CommonAdapter and caches its child views by id, so each id is looked
 * up at most once per row view. The setters return the holder so calls can chain inside convert.
 */
package pickerview.bigkoo.com.otoappsv.newPro.activity.PDA.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * One row of a CommonAdapter: its inflated view (tagged with this holder) and the child views looked up by id.
 */
public class ViewHolder {
    /**
     * Filled lazily by getView. An id the layout lacks is stored as null, so it is searched again
     * on the next call.
     */
    private final SparseArray<View> views = new SparseArray<>();
    private final View convertView;

    /**
     * Inflates with attachToRoot false so the list view does the attaching. The tag lets
     * CommonAdapter get this holder back from a recycled convertView.
     */
    ViewHolder(Context context, ViewGroup parent, int layoutId) {
        convertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        convertView.setTag(this);
    }

    View getConvertView() {
        return convertView;
    }

    /**
     * Returns the cached child, or finds and caches it. This gives null for an id not in the
     * layout, and the typed setters below then throw on the cast result.
     */
    public View getView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = convertView.findViewById(viewId);
            views.put(viewId, view);
        }
        return view;
    }

    public ViewHolder setText(int viewId, String text) {
        ((TextView) getView(viewId)).setText(text);
        return this;
    }

    /** Size in sp. */
    public ViewHolder setTextSize(int viewId, float size) {
        ((TextView) getView(viewId)).setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
        return this;
    }

    public ViewHolder SetBackground(int viewId, int drawableRes) {
        getView(viewId).setBackgroundResource(drawableRes);
        return this;
    }

    public ViewHolder setTextColorRes(int viewId, int colorRes) {
        ((TextView) getView(viewId)).setTextColor(convertView.getResources().getColor(colorRes));
        return this;
    }

    public ViewHolder setImageResource(int viewId, int drawableRes) {
        ((ImageView) getView(viewId)).setImageResource(drawableRes);
        return this;
    }
}
