/*
 * Wraps whatever adapter the list is given, so each item view sits inside a Row whose extra
 * right-hand panel holds views built from that row's SwipeMenu. onTouchEvent drives the panel: a
 * horizontal drag scrolls the touched Row, and lifting the finger snaps it open or closed. openRow
 * remembers the open Row; a touch on another row or a menu tap closes it. MenuAdapter forwards
 * data changes from the wrapped adapter and resets the scroll of recycled rows.
 */
package pickerview.bigkoo.com.otoappsv.widgets.swipemenulistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.TextView;

import pickerview.bigkoo.com.otoappsv.widgets.AutoListView;

/**
 * 可左滑出菜单的AutoListView：每行右边外侧放setMenuCreator建的菜单，左滑露出；
 * 点菜单项回调onMenuItemClick(数据位置, 菜单, 第几项)，返回false时收起。
 */
public class SwipeMenuListView extends AutoListView {

    public interface OnMenuItemClickListener {
        boolean onMenuItemClick(int position, SwipeMenu menu, int index);
    }

    private SwipeMenuCreator creator;
    private OnMenuItemClickListener menuListener;
    private final int touchSlop;
    private float downX, downY;
    /**
     * touchRow is the Row under the current gesture's down point, or null over a child that is not
     * a Row; openRow is the one Row left open, or null.
     */
    private Row touchRow, openRow;
    private boolean sliding;
    private MenuAdapter menuAdapter;

    public SwipeMenuListView(Context context) {
        this(context, null);
    }

    public SwipeMenuListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setMenuCreator(SwipeMenuCreator creator) {
        this.creator = creator;
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        menuListener = listener;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // Unregisters the old wrapper from its adapter so it stops forwarding that adapter's
        // changes; a null adapter leaves no wrapper at all.
        if (menuAdapter != null) menuAdapter.release();
        menuAdapter = adapter == null ? null : new MenuAdapter(adapter);
        super.setAdapter(menuAdapter);
    }

    private void close() {
        if (openRow != null) openRow.scrollTo(0, 0);
        openRow = null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                sliding = false;
                int position = pointToPosition((int) downX, (int) downY);
                View view = position == INVALID_POSITION ? null : getChildAt(position - getFirstVisiblePosition());
                touchRow = view instanceof Row ? (Row) view : null;
                // Touching anywhere except the open row closes it first, so at most one row stays
                // open.
                if (openRow != null && openRow != touchRow) close();
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - downX;
                // A slide starts at most once per gesture, only over a Row, and only when the drag
                // is past the slop and more horizontal than vertical; otherwise the list handles
                // the move as usual.
                if (!sliding && touchRow != null && Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(ev.getY() - downY)) {
                    sliding = true;
                }
                if (sliding) {
                    int start = touchRow == openRow ? touchRow.menuWidth() : 0;
                    // The scroll is the start offset minus the drag, clamped to [0, menuWidth].
                    // With a 300 px menu, a closed row dragged 120 px left (dx = -120) scrolls to
                    // 120, and an open row dragged 100 px right scrolls to 200. Returning true
                    // keeps the list from scrolling.
                    touchRow.scrollTo((int) Math.max(0, Math.min(touchRow.menuWidth(), start - dx)), 0);
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (sliding) {
                    // The row snaps open only past half the menu: with 300 px, a scroll of 160
                    // opens fully and a scroll of 150 closes.
                    boolean open = touchRow.getScrollX() > touchRow.menuWidth() / 2;
                    touchRow.scrollTo(open ? touchRow.menuWidth() : 0, 0);
                    openRow = open ? touchRow : null;
                    // Passing the lift on as a cancel keeps the list from treating the end of a
                    // slide as a tap on the row.
                    ev.setAction(MotionEvent.ACTION_CANCEL);
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    /** 一行：内容占满宽度，菜单在右边外侧 */
    private class Row extends LinearLayout {
        /**
         * The creator fills this menu once, when the Row is built, so a recycled Row keeps its
         * first menu. With no creator the menu stays empty and menuWidth is 0, so a slide can only
         * scroll to 0.
         */
        final SwipeMenu menu = new SwipeMenu();
        final LinearLayout menuView;
        /**
         * MenuAdapter.getView sets position each time the row is bound, and menu clicks report
         * that value; menuWidth is the sum of the item widths.
         */
        int position, menuWidth;

        Row(Context context) {
            super(context);
            menuView = new LinearLayout(context);
            if (creator != null) creator.create(menu);
            for (int i = 0; i < menu.items.size(); i++) {
                SwipeMenuItem item = menu.items.get(i);
                LinearLayout itemView = new LinearLayout(context);
                itemView.setOrientation(VERTICAL);
                itemView.setGravity(Gravity.CENTER);
                if (item.background != 0) itemView.setBackgroundResource(item.background);
                if (item.icon != 0) {
                    ImageView icon = new ImageView(context);
                    icon.setImageResource(item.icon);
                    itemView.addView(icon);
                }
                if (item.title != null) {
                    TextView title = new TextView(context);
                    title.setText(item.title);
                    title.setTextSize(item.titleSize);
                    title.setTextColor(item.titleColor);
                    itemView.addView(title);
                }
                final int index = i;
                itemView.setOnClickListener(v -> {
                    // position is read at tap time, so a recycled row reports its current data
                    // position; a missing listener or a false return closes the open row.
                    if (menuListener == null || !menuListener.onMenuItemClick(position, menu, index)) close();
                });
                menuView.addView(itemView, new LayoutParams(item.width, LayoutParams.MATCH_PARENT));
                menuWidth += item.width;
            }
        }

        void setContent(View content) {
            // Skips the rebuild when the wrapped adapter hands back the view already shown, which
            // happens when it reuses the convertView passed to it.
            if (getChildCount() > 0 && getChildAt(0) == content) return;
            removeAllViews();
            addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            addView(menuView, new LayoutParams(menuWidth, LayoutParams.MATCH_PARENT));
        }

        int menuWidth() {
            return menuWidth;
        }
    }

    private class MenuAdapter extends android.widget.BaseAdapter {
        private final ListAdapter adapter;
        private final android.database.DataSetObserver observer;

        MenuAdapter(ListAdapter adapter) {
            this.adapter = adapter;
            observer = new android.database.DataSetObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                }

                @Override
                public void onInvalidated() {
                    notifyDataSetInvalidated();
                }
            };
            adapter.registerDataSetObserver(observer);
        }

        private void release() {
            adapter.unregisterDataSetObserver(observer);
        }

        @Override
        public int getCount() {
            return adapter.getCount();
        }

        @Override
        public Object getItem(int position) {
            return adapter.getItem(position);
        }

        @Override
        public long getItemId(int position) {
            return adapter.getItemId(position);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Row row = convertView instanceof Row ? (Row) convertView : new Row(parent.getContext());
            // The row's current content view goes to the wrapped adapter as its convertView, so
            // that adapter can recycle its own views.
            row.setContent(adapter.getView(position, row.getChildCount() > 0 ? row.getChildAt(0) : null, parent));
            row.position = position;
            // A recycled row may still be scrolled from the position it showed before; only the
            // open row keeps its offset.
            if (row != openRow) row.scrollTo(0, 0);
            return row;
        }
    }
}
