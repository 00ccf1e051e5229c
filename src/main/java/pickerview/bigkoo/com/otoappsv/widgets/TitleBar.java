/*
 * Draws a horizontal row of text titles on a single View, underlines the selected one, and reports
 * which title was tapped. Titles come from a comma-separated XML attribute or from setTitles. When
 * the width is AT_MOST, onMeasure sizes the view to fit the titles, then calls measuredTitle,
 * which computes and caches one Rect per title. onDraw and onTouchEvent both read those cached
 * rects, so titles must be set and a measure pass done before either runs. selectTitle only stores
 * the index and invalidates, and a tap reports a position through OnClickItemListener without
 * changing the selection.
 */
package pickerview.bigkoo.com.otoappsv.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import pickerview.bigkoo.com.otoappsv.R;

public class TitleBar extends View {
    /**
     * Index of the highlighted title; an index outside 0..titles.length-1 leaves every title drawn
     * in the normal color.
     */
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
    private String[] titles;
    private OnClickItemListener clickItemListener;
    private float titleSpace;
    /**
     * Cached per-title positions filled by measuredTitle: left and right are the text's horizontal
     * extent, while top and bottom both hold the text baseline y.
     */
    private Rect[] textBoundles;
    private int layoutGravity;

    public TitleBar(Context context) {
        this(context, null);
    }

    public TitleBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // mPaint must exist before initAttr runs, since initAttr sets its cap and text size.
        initAttr(context, attrs);
    }

    /**
     * Index of the title hit by the last ACTION_DOWN, or -1 when that press missed every title.
     */
    private int clickItem = -1;//错误下标

    private void initAttr(Context context, AttributeSet attrs) {
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        // The fallback dimensions are raw pixels.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.TitleBar);
        lineSize = typedArray.getDimension(R.styleable.TitleBar_tb_lineSize, 10);
        lineMargin = typedArray.getDimension(R.styleable.TitleBar_tb_lineMargin, 0);
        lineTop = typedArray.getDimension(R.styleable.TitleBar_tb_lineTop, 15);
        lineColor = typedArray.getColor(R.styleable.TitleBar_tb_lineColor, Color.TRANSPARENT);
        lineSelectColor = typedArray.getColor(R.styleable.TitleBar_tb_lineSelectColor, Color.RED);
        textSize = typedArray.getDimension(R.styleable.TitleBar_tb_textSize, 14);
        // Titles are set one text size apart.
        titleSpace = textSize;
        textColor = typedArray.getColor(R.styleable.TitleBar_tb_textColor, Color.BLACK);
        textSelectColor = typedArray.getColor(R.styleable.TitleBar_tb_textSelectColor, Color.RED);
        layoutGravity = typedArray.getInteger(R.styleable.TitleBar_tb_gravity, 0);
        String titleStr = typedArray.getString(R.styleable.TitleBar_tb_titles);
        if (titleStr != null) {
            // Only the whole string is trimmed, so in "A, B" the second title keeps its leading
            // space.
            titles = titleStr.trim().split(",");
        }

        typedArray.recycle();
        // Setting the size here lets the getTextBounds calls in onMeasure use the configured text
        // size before any draw.
        mPaint.setTextSize(textSize);
    }

    /**
     * 选择哪一个
     *
     * @param index
     */
    public void selectTitle(int index) {
        selectIndex = index;
        invalidate();
    }

    public void setOnClickItemListener(OnClickItemListener onClickItemListener) {
        this.clickItemListener = onClickItemListener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSpecMode = MeasureSpec.getMode(widthMeasureSpec);
        // Only an AT_MOST width, such as wrap_content, gets a computed size; EXACTLY and
        // UNSPECIFIED fall back to the View default.
        if (widthSpecMode == MeasureSpec.AT_MOST) {
            // The parent must hand out MarginLayoutParams or this cast throws ClassCastException,
            // and titles must already be non-null for the loop below.
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) getLayoutParams();
            int allTextLen = 0;
            int allHightLength = 0;
            // Every title adds its width plus titleSpace, so one trailing space is subtracted
            // below; widths 40 and 60 with titleSpace 14 give 128, and a content width of 114
            // before padding and margins.
            for (int i = 0; i < titles.length; i++) {
                Rect tempRect = new Rect();
                mPaint.getTextBounds(titles[i], 0, titles[i].length(), tempRect);
                allTextLen += tempRect.width() + titleSpace;
                allHightLength = Math.max(allHightLength, tempRect.height());
            }
            // Height stacks the tallest glyph box, the gap to the underline and the underline
            // thickness, plus vertical padding and margins.
            setMeasuredDimension((int) (allTextLen + getPaddingLeft() + getPaddingRight() + params.rightMargin +
                    params.leftMargin - titleSpace), (int) (allHightLength + getPaddingTop() + getPaddingBottom() + lineSize + lineTop + params.bottomMargin + params.topMargin));
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
        //计算文字绘制位置
        measuredTitle();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    //计算每个标题的绘制区域，只计算一次
    private void measuredTitle() {
        // Cached rects are reused across measure passes and only setTitles clears them, so later
        // size changes do not move the titles.
        if (textBoundles != null) {
            return;
        }
        textBoundles = new Rect[titles.length];
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) getLayoutParams();
        float paddingLeft = getLeft() + getPaddingLeft() + params.leftMargin;
        float paddingRight = getRight() + getPaddingRight() + params.rightMargin;
        float paddingCenterTiele = getTop() + getPaddingTop() + params.topMargin;
        float paddingBottomTile = getBottom() + getPaddingBottom() + params.bottomMargin;
        for (int i = 0; i < titles.length; i++) {
            Rect rect = new Rect();
            mPaint.getTextBounds(titles[i], 0, titles[i].length(), rect);
            int rectLeft = rect.left;
            int rectRight = rect.right;
            int rectTop = rect.top;
            int rectBottom = rect.bottom;
            int rectWidth = rect.width();
            int rectHeight = rect.height();
            // Midpoint of the glyph box relative to the baseline (negative above it); subtracting
            // it from half the view height gives a baseline that centers the glyphs: top -10 and
            // bottom 3 give -3.5, and with height 40 the baseline is 23.
            float newTop = (rectTop + rectBottom) / 2.0f;
            rect.top = (int) (paddingCenterTiele - newTop);
            rect.bottom = (int) (paddingBottomTile - newTop);
            Log.d("---->", "方向" + layoutGravity);
            if (i == 0) {
                // Gravity 0 starts the first title at the computed left offset; any other value
                // centers the whole row.
                switch (layoutGravity) {
                    case 0:
                        rect.left = (int) paddingLeft;
                        rect.right = (int) ((float) rectWidth + paddingLeft);
                        rect.top = (int) (getMeasuredHeight() / 2 - newTop);
                        break;
                    default:
                        int allTextLen = 0;
                        int allHightLength = 0;
                        for (int ii = 0; ii < titles.length; ii++) {
                            Rect tempRect = new Rect();
                            mPaint.getTextBounds(titles[ii], 0, titles[ii].length(), tempRect);
                            allTextLen += tempRect.width() + titleSpace;
                            allHightLength = Math.max(allHightLength, tempRect.height());
                        }//居中显示文字刚刚好
                        // Row width excludes the trailing gap: a measured width of 300 and a row
                        // of 114 (widths 40 and 60, space 14) put the first title at 150 - 57 = 93
                        // and the second at 93 + 40 + 14 = 147.
                        rect.left = (int) (getMeasuredWidth() / 2 - (allTextLen - titleSpace) / 2.0f);
                        rect.right = (int) (getMeasuredWidth() / 2 - (allTextLen - titleSpace) / 2.0f) + rectWidth;
                        rect.top = (int) (getMeasuredHeight() / 2 - newTop);
                        break;
                }
            } else {
                // Each later title starts titleSpace past the previous title's right edge, so the
                // array must be filled in order.
                rect.left = (int) (textBoundles[i - 1].right + titleSpace);
                rect.right = (int) (textBoundles[i - 1].right + titleSpace + rectWidth);
                rect.top = (int) (getMeasuredHeight() / 2 - newTop);
            }
            // 当这里改变后会改变底下的横线位置
            rect.bottom = rect.top;//设置与上面一样
            textBoundles[i] = rect;
        }
    }

    public void setTitles(String... titles) {
        this.titles = titles;
        //标题改变后重新计算绘制区域
        textBoundles = null;
        // Clearing the cache and requesting layout make the next onMeasure recompute the
        // positions.
        requestLayout();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        for (int i = 0; i < titles.length; i++) {
            //绘制文字
            if (i != selectIndex) {
                // reset also clears the stroke width and cap set for the underline, so
                // antialiasing and text size are applied again before drawing.
                mPaint.reset();
                mPaint.setAntiAlias(true);
                mPaint.setColor(textColor);
                mPaint.setTextSize(textSize);
                canvas.drawText(titles[i], textBoundles[i].left, textBoundles[i].top, mPaint);
            } else {
                mPaint.setColor(textSelectColor);
                mPaint.setTextSize(textSize);
                canvas.drawText(titles[i], textBoundles[i].left, textBoundles[i].top, mPaint);
                mPaint.setColor(lineSelectColor);
                mPaint.setStrokeCap(Paint.Cap.ROUND);
                mPaint.setStrokeWidth(lineSize);
                // Offsetting by half the stroke puts the underline's top edge lineTop below the
                // baseline; with baseline 23, lineTop 15 and lineSize 10, the line is centered at
                // 43 and spans 38 to 48, and round caps extend it half a stroke past each end.
                float h = textBoundles[i].bottom + lineTop + mPaint.getStrokeWidth() / 2.0f;
                canvas.drawLine(textBoundles[i].left, h, textBoundles[i].right, h, mPaint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
                // Fires on release with the index chosen at press time; the selection itself is
                // not changed here.
                if (clickItem != -1 && clickItemListener != null) {
                    clickItemListener.onClickItem(clickItem);
                }
                break;
            case MotionEvent.ACTION_DOWN:
                for (int i = 0; i < titles.length; i++) {
                    Rect rect = textBoundles[i];
                    // Hit testing uses only each title's horizontal extent and the full view
                    // height, and strict comparisons mean a touch exactly on an edge misses.
                    if (event.getX() > rect.left && event.getX() < rect.right &&
                            event.getY() > 0 && event.getY() < getHeight()) {
                        clickItem = i;
                        // Consuming the DOWN on a hit keeps the matching UP coming to this view.
                        return true;
                    } else {
                        clickItem = -1;
                    }
                }
                break;
        }
        return super.onTouchEvent(event);

    }

    /**
     * Receives the zero-based index of the tapped title.
     */
    public interface OnClickItemListener {
        void onClickItem(int position);
    }

}
