/*
 * Holds one row's menu items in the order they were added; Row reads the list directly.
 */
package pickerview.bigkoo.com.otoappsv.widgets.swipemenulistview;

import java.util.ArrayList;
import java.util.List;

/**
 * 一行的侧滑菜单：若干菜单项。
 */
public class SwipeMenu {

    final List<SwipeMenuItem> items = new ArrayList<>();

    public void addMenuItem(SwipeMenuItem item) {
        items.add(item);
    }
}
