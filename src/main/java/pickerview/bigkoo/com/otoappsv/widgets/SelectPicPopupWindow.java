/*
 * Bottom popup inflated from widget_select_pic that spans the full width and wraps its height,
 * slides in with the AnimBottom style and shows two action buttons plus cancel.
 */
package pickerview.bigkoo.com.otoappsv.widgets;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import pickerview.bigkoo.com.otoappsv.R;

/**
 * 底部弹出的选图菜单：拍照（btn_take_photo）、从相册选择（btn_pick_photo）交给调用者的监听，取消关闭。
 */
public class SelectPicPopupWindow extends PopupWindow {

    public SelectPicPopupWindow(Activity context, View.OnClickListener itemsOnClick) {
        // The final true makes the window focusable, so back and outside touches can close it.
        super(LayoutInflater.from(context).inflate(R.layout.widget_select_pic, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        View view = getContentView();
        // Both buttons share one listener, so the caller tells them apart by view id.
        view.findViewById(R.id.btn_take_photo).setOnClickListener(itemsOnClick);
        view.findViewById(R.id.btn_pick_photo).setOnClickListener(itemsOnClick);
        view.findViewById(R.id.btn_cancel).setOnClickListener(v -> dismiss());
        setAnimationStyle(R.style.AnimBottom);
        // A transparent background lets the layout's own drawing show and allows outside-touch
        // dismissal.
        setBackgroundDrawable(new ColorDrawable(0));
    }
}
