/*
 * Shows a full-screen popup form that collects a sale price, a count that can be typed or stepped
 * with plus and minus buttons, and a lane count that can be typed or picked from four presets. All
 * views are inflated and wired in the constructor. The four preset labels share setStyle so only
 * one of them is highlighted at a time. The confirm button checks the three fields in order and
 * shows a toast for the first invalid one; once all pass, it hands the values to the
 * SubmoduleValueListener.
 */
package pickerview.bigkoo.com.otoappsv.widgets;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import pickerview.bigkoo.com.otoappsv.R;
import pickerview.bigkoo.com.otoappsv.utils.StringCheck;

/**
 * 添加商品模块弹窗
 */
public class AddSubmoduleWindow extends PopupWindow {
    private EditText et_prices1;
    private EditText et_count;
    private TextView tv_count1;
    private TextView tv_count2;
    private TextView tv_count3;
    private TextView tv_count4;
    private Button btn_ok;
    private View mMenuView;
    private EditText et_gift_count;
    /**
     * Holds the four preset labels so setStyle can reset every label except the one tapped.
     */
    private List<TextView> list_textView = new ArrayList<>();
    private LinearLayout ll_bg;
    private Context context;
    private ImageView iv_plus;//加
    private ImageView iv_reduce;//减
    private EditText et_rate;
    private EditText et_prices2;

    public AddSubmoduleWindow(final Activity context, final SubmoduleValueListener listener) {
        super(context);
        this.context = context;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mMenuView = inflater.inflate(R.layout.add_submodule_window_style, null);
        et_prices1 = (EditText) mMenuView.findViewById(R.id.et_prices1);
        et_count = (EditText) mMenuView.findViewById(R.id.et_count);
        tv_count1 = (TextView) mMenuView.findViewById(R.id.tv_count1);
        tv_count2 = (TextView) mMenuView.findViewById(R.id.tv_count2);
        tv_count3 = (TextView) mMenuView.findViewById(R.id.tv_count3);
        tv_count4 = (TextView) mMenuView.findViewById(R.id.tv_count4);
        btn_ok = (Button) mMenuView.findViewById(R.id.btn_ok);
        et_gift_count = (EditText) mMenuView.findViewById(R.id.et_gift_count);
        iv_reduce = (ImageView) mMenuView.findViewById(R.id.iv_reduce);
        iv_plus = (ImageView) mMenuView.findViewById(R.id.iv_plus);

        // Each editable field gets a single StringCheck filter, which limits what can be typed
        // before the text reaches the Integer.parseInt and Double.parseDouble calls in the click
        // handlers.
        et_prices1.setFilters(new InputFilter[]{StringCheck.EditTextFilter(StringCheck.isPrice)});
        et_gift_count.setFilters(new InputFilter[]{StringCheck.EditTextFilter(StringCheck.isInteger4)});
        et_count.setFilters(new InputFilter[]{StringCheck.EditTextFilter(StringCheck.isInteger2)});

        list_textView.add(tv_count1);
        list_textView.add(tv_count2);
        list_textView.add(tv_count3);
        list_textView.add(tv_count4);
        ll_bg = (LinearLayout) mMenuView.findViewById(R.id.ll_bg);
        // Tapping the background layout closes the popup without reporting any values.
        ll_bg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        iv_reduce.setOnClickListener(new View.OnClickListener() {//减
            @Override
            public void onClick(View v) {
                // The count is parsed only when the field is non-empty, and it never drops below
                // 1. For example, "5" becomes "4", while "1" or an empty field becomes "1".
                if (et_gift_count.length() > 0 && Integer.parseInt(et_gift_count.getText().toString()) > 1) {
                    et_gift_count.setText(String.valueOf(Integer.parseInt(et_gift_count.getText().toString()) - 1));
                } else {
                    et_gift_count.setText("1");
                }
            }
        });
        iv_plus.setOnClickListener(new View.OnClickListener() {//加
            @Override
            public void onClick(View v) {
                // The count is capped at 9999 and an empty field starts at 1. For example, "9998"
                // becomes "9999", and "9999" stays "9999".
                if (et_gift_count.length() > 0) {
                    if (Integer.parseInt(et_gift_count.getText().toString()) < 9999) {
                        et_gift_count.setText(String.valueOf(Integer.parseInt(et_gift_count.getText().toString()) + 1));
                    } else {
                        et_gift_count.setText("9999");
                    }
                } else {
                    et_gift_count.setText("1");
                }
            }
        });
        // 快捷选择货道数量
        tv_count1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The highlight is updated before the text is written, so the selected label and
                // the field change together. Typing in et_count afterwards does not clear the
                // highlight.
                setStyle(tv_count1);

                et_count.setText("12");
            }
        });
        tv_count2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setStyle(tv_count2);
                et_count.setText("24");
            }
        });
        tv_count3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setStyle(tv_count3);
                et_count.setText("36");
            }
        });
        tv_count4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                setStyle(tv_count4);
                et_count.setText("48");
            }
        });
        // Nothing happens when no listener was given. Only the first failing check shows a toast,
        // and the window is not dismissed here.
        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The price must parse to a value above zero, so "0" or "0.00" triggers the
                    // price toast.
                    if (et_prices1.length() > 0 && !(Double.parseDouble(et_prices1.getText().toString()) <= 0)) {
                        // Zero passes this check even though the plus and minus buttons never go
                        // below 1.
                        if (et_gift_count.length() > 0 && Integer.parseInt(et_gift_count.getText().toString()) >= 0) {
                            if (et_count.length() > 0 && Integer.parseInt(et_count.getText().toString()) > 0) {
                                // The arguments follow the interface order: the price goes in as
                                // minPrice, the literal "1" fills both maxPrice and rate, then the
                                // count and the lane count follow.
                                listener.getSubmoduleValue(et_prices1.getText().toString(), "1", "1", et_gift_count.getText().toString(), et_count.getText().toString());
                            } else {
                                Toast.makeText(context, "请输入要注册的货道数量", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(context, "请输入现有库存数", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(context, "请输入售卖价格", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
        // 设置弹窗的View
        this.setContentView(mMenuView);
        // The popup fills the screen so the tappable background layout covers everything behind
        // the form. It is made focusable so its EditText fields can receive keyboard input.
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setFocusable(true);
        this.setAnimationStyle(R.style.AnimBottom);
        // A fully transparent drawable is used, so only the inflated layout's own drawing is
        // visible.
        ColorDrawable dw = new ColorDrawable(0x00000000);
        this.setBackgroundDrawable(dw);

    }

    /**
     * 选中指定项，其余复位
     */
    private void setStyle(TextView v) {
        // Labels are matched by reference. The tapped one gets the checked background with white
        // text, and every other label goes back to the grey outline with the darker text color.
        for (TextView view : list_textView) {
            if (view == v) {
                view.setBackgroundResource(R.drawable.shape_submodule_check);
                view.setTextColor(context.getResources().getColor(R.color.white));
            } else {
                view.setBackgroundResource(R.drawable.grey_stroke_readius_5);
                view.setTextColor(context.getResources().getColor(R.color.color_585858));
            }
        }
    }


    /**
     * 添加商品模块接口
     */
    public interface SubmoduleValueListener {
        /**
         * Every value is passed as the raw field text or as a literal string, so the receiver does
         * any numeric conversion itself.
         */
        void getSubmoduleValue(String minPrice, String maxPrice, String rate, String count, String ruleCount);

    }
}
