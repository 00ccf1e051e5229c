/*
 * Subclass of DragListView whose two constructors both end in the four-argument superclass
 * constructor, passing the fixed flags true and false.
 */
package pickerview.bigkoo.com.otoappsv.widgets;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 与DragListView相同的长按排序，但不画浮动图，且一开始就允许移动（宿主只设MyConstants.canMoveItem）。
 */
public class DragListViewNoDrag extends DragListView {

    public DragListViewNoDrag(Context context) {
        this(context, null);
    }

    public DragListViewNoDrag(Context context, AttributeSet attrs) {
        super(context, attrs, true, false);
    }
}
