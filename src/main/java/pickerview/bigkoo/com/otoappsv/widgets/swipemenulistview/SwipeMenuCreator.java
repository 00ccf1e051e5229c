/*
 * Called once for each new Row to fill its empty menu.
 */
package pickerview.bigkoo.com.otoappsv.widgets.swipemenulistview;

/**
 * 为每一行建侧滑菜单。
 */
public interface SwipeMenuCreator {
    void create(SwipeMenu menu);
}
