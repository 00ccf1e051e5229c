/*
 * Builds a two-tab title bar from an inflated layout that holds two text views, each with a line
 * view, and recolors them to show which tab is selected. Colors come from the same styleable
 * attributes as TitleBar. The child views are inflated and wired in onFinishInflate, so
 * selectTitle needs the bar to have been inflated from XML first. Taps on either a tab's text or
 * its line report position 0 or 1 to the listener, while the highlight changes only when
 * selectTitle is called.
 */
package pickerview.bigkoo.com.otoappsv.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import pickerview.bigkoo.com.otoappsv.R;

public class TitleBar2 extends LinearLayout implements View.OnClickListener{
    private int selectIndex = 0;
    private float lineSize;
    private int lineColor;
    private int lineSelectColor;
    private float lineMargin;    //下方下杠的左右间距
    private float lineTop;   //线距离字的上下间距
    private Paint mPaint;
    private float textSize;
    private int textColor;
    private int textSelectColor;
    private OnClickItemListener clickItemListener;
    private float titleSpace;
    private int layoutGravity;
    TextView titleName1;
    TextView titleName2;
    View titleLine;
    View titleLine2;

    public TitleBar2(Context context) {
        this(context, null);
    }

    public TitleBar2(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TitleBar2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        initAttr(context, attrs);
    }

    private int clickItem = -1;//错误下标

    private void initAttr(Context context, AttributeSet attrs) {
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        // This reads the same styleable as TitleBar but ignores the title text.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.TitleBar);
        lineSize = typedArray.getDimension(R.styleable.TitleBar_tb_lineSize, 10);
        lineMargin = typedArray.getDimension(R.styleable.TitleBar_tb_lineMargin, 0);
        lineTop = typedArray.getDimension(R.styleable.TitleBar_tb_lineTop, 15);
        lineColor = typedArray.getColor(R.styleable.TitleBar_tb_lineColor, Color.TRANSPARENT);
        lineSelectColor = typedArray.getColor(R.styleable.TitleBar_tb_lineSelectColor, Color.RED);
        textSize = typedArray.getDimension(R.styleable.TitleBar_tb_textSize, 14);
        textColor = typedArray.getColor(R.styleable.TitleBar_tb_textColor, Color.BLACK);
        textSelectColor = typedArray.getColor(R.styleable.TitleBar_tb_textSelectColor, Color.RED);
        layoutGravity = typedArray.getInteger(R.styleable.TitleBar_tb_gravity, 0);
        typedArray.recycle();

        // Centers the inflated layout horizontally inside this LinearLayout.
        setGravity(Gravity.CENTER_HORIZONTAL);

    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // With a null root the inflated view is returned unattached and its root layout_
        // attributes are not applied; addView below attaches it with this layout's default
        // parameters.
        View view=inflate(getContext(), R.layout.view_title_bar, null);

        titleName1=view.findViewById(R.id.tv_view_title_bar_name);
        titleName2=view.findViewById(R.id.tv_view_title_bar_name2);
        titleLine=view.findViewById(R.id.v_view_title_bar_name);
        titleLine2=view.findViewById(R.id.v_view_title_bar_name2);

        // The lines are clickable too, so a tap on a tab's line counts the same as a tap on its
        // text.
        titleName1.setOnClickListener(this);
        titleName2.setOnClickListener(this);
        titleLine.setOnClickListener(this);
        titleLine2.setOnClickListener(this);

        // Both tabs start in the unselected colors; the field default of selectIndex 0 is not
        // shown until selectTitle runs.
        titleName1.setTextColor(textColor);
        titleLine.setBackgroundColor(lineColor);
        titleName2.setTextColor(textColor);
        titleLine2.setBackgroundColor(lineColor);
        addView(view);
    }

    /**
     * 选择哪一个
     *
     * @param index
     */
    public void selectTitle(int index) {
        selectIndex = index;

        // Any index other than 0, including negatives, selects the second tab.
        if (index==0){
            titleName1.setTextColor(textSelectColor);
            titleLine.setBackgroundColor(lineSelectColor);

            titleName2.setTextColor(textColor);
            titleLine2.setBackgroundColor(lineColor);
        }else{
            titleName2.setTextColor(textSelectColor);
            titleLine2.setBackgroundColor(lineSelectColor);

            titleName1.setTextColor(textColor);
            titleLine.setBackgroundColor(lineColor);
        }
    }

    public void setOnClickItemListener(OnClickItemListener onClickItemListener) {
        this.clickItemListener = onClickItemListener;
    }

    @Override
    public void onClick(View v) {
        // Ids are paired so the text and line of one tab report the same position, and any other
        // id is ignored.
        switch (v.getId()){
            case R.id.tv_view_title_bar_name:
            case R.id.v_view_title_bar_name:
                if (clickItemListener!=null){
                    clickItemListener.onClickItem(0);
                }
                break;
            case R.id.tv_view_title_bar_name2:
            case R.id.v_view_title_bar_name2:
                if (clickItemListener!=null){
                    clickItemListener.onClickItem(1);
                }
                break;
        }
    }

    public interface OnClickItemListener {
        void onClickItem(int position);
    }

}
