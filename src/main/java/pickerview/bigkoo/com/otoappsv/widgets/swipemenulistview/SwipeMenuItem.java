/*
 * Settings holder filled by a SwipeMenuCreator; Row reads these package-private fields directly
 * when it builds each item view, and the setters check nothing.
 */
package pickerview.bigkoo.com.otoappsv.widgets.swipemenulistview;

import android.content.Context;
import android.graphics.Color;

/**
 * 侧滑菜单项：图标、文字（字号sp、颜色）、背景资源、宽度px。
 */
public class SwipeMenuItem {

    final Context context;
    /**
     * A zero icon or background means none, so Row adds no image or background; width is added to
     * the row's total menu width.
     */
    int icon, background, width, titleSize = 14, titleColor = Color.WHITE;
    String title;

    public SwipeMenuItem(Context context) {
        this.context = context;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTitleSize(int titleSize) {
        this.titleSize = titleSize;
    }

    public void setTitleColor(int titleColor) {
        this.titleColor = titleColor;
    }

    public void setBackground(int background) {
        this.background = background;
    }

    public void setWidth(int width) {
        this.width = width;
    }
}
