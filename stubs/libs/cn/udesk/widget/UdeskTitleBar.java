/*
 * Builds the bar in code: a 48 dp white row with the back arrow in a square on the left, a title
 * above a smaller second line in the stretched middle, a padded text button, and a square icon
 * slot on the right that is never given an image; it exposes these views, their visibility, and
 * the left and right click handlers.
 */
package cn.udesk.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Stand-in for the Udesk SDK's web page title bar (no registry serves Udesk), written from the app's calls: a back
 * arrow on the left, a title with a second line in the middle, a text button and a transfer icon on the right.
 */
public class UdeskTitleBar {
    private final LinearLayout root;
    private final LinearLayout leftLinear;
    private final ImageView backImg;
    private final TextView topText;
    private final TextView bottomText;
    private final TextView rightText;
    private final ImageView transferImg;

    public UdeskTitleBar(Context context) {
        int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48, context.getResources().getDisplayMetrics());
        root = new LinearLayout(context);
        root.setGravity(Gravity.CENTER_VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        root.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        leftLinear = new LinearLayout(context);
        leftLinear.setGravity(Gravity.CENTER);
        backImg = new ImageView(context);
        backImg.setImageResource(android.R.drawable.ic_menu_revert);
        leftLinear.addView(backImg, new LinearLayout.LayoutParams(height, height));
        root.addView(leftLinear);
        LinearLayout middle = new LinearLayout(context);
        middle.setOrientation(LinearLayout.VERTICAL);
        middle.setGravity(Gravity.CENTER);
        topText = new TextView(context);
        topText.setTextSize(17);
        topText.setTextColor(Color.BLACK);
        topText.setSingleLine(true);
        bottomText = new TextView(context);
        bottomText.setTextSize(12);
        middle.addView(topText);
        middle.addView(bottomText);
        root.addView(middle, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        rightText = new TextView(context);
        rightText.setTextSize(15);
        rightText.setTextColor(Color.BLACK);
        rightText.setGravity(Gravity.CENTER);
        rightText.setPadding(height / 4, 0, height / 4, 0);
        root.addView(rightText, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        transferImg = new ImageView(context);
        root.addView(transferImg, new LinearLayout.LayoutParams(height, height));
    }

    public View getRootView() {
        return root;
    }

    public ImageView getUdeskBackImg() {
        return backImg;
    }

    public TextView getUdeskTopText() {
        return topText;
    }

    public TextView getUdeskBottomText() {
        return bottomText;
    }

    public TextView getRightTextView() {
        return rightText;
    }

    public void setTopTextSequence(String text) {
        topText.setText(text);
    }

    public void setRightTextSequence(String text) {
        rightText.setText(text);
    }

    public void setLeftLinearVis(int visibility) {
        leftLinear.setVisibility(visibility);
    }

    public void setUdeskBottomTextVis(int visibility) {
        bottomText.setVisibility(visibility);
    }

    public void setRightViewVis(int visibility) {
        rightText.setVisibility(visibility);
    }

    public void setudeskTransferImgVis(int visibility) {
        transferImg.setVisibility(visibility);
    }

    public void setLeftViewClick(View.OnClickListener listener) {
        leftLinear.setOnClickListener(listener);
    }

    public void setRightViewClick(View.OnClickListener listener) {
        rightText.setOnClickListener(listener);
    }
}
