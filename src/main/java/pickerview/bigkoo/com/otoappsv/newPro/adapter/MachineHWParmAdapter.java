/*
 * Shows a list of machine hardware parameters and records the user's edits to them. Each row gets
 * an on/off switch, a stepper with plus and minus buttons, or a plain text field, chosen by its
 * type name and range. Every edit path writes the new text into the row object and into etValues
 * under its position. Each path except the switch also compares the text with getEditParamValue to
 * set the row's change flag and to colour the text red or black. notifyDataSetChanged clears
 * canFocus so that the focus-loss listener from setRegion2 skips one stale commit while rows are
 * rebuilt.
 */
package pickerview.bigkoo.com.otoappsv.newPro.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.suke.widget.SwitchButton;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import pickerview.bigkoo.com.otoappsv.R;
import pickerview.bigkoo.com.otoappsv.newPro.JsonBean.MachineHWParmVO;
import pickerview.bigkoo.com.otoappsv.utils.Util;
import pickerview.bigkoo.com.otoappsv.widgets.ScrollTextView;

/**
 * 硬件参数
 */
public class MachineHWParmAdapter extends BaseAdapter {

    /**
     * The rows being shown. Listeners change these objects in place (detail visibility, focus,
     * change flag, value), so whoever holds this list sees every edit.
     */
    private List<MachineHWParmVO> list;
    private Context myContext;
    /**
     * Only positions the user has edited get an entry. Keys are list positions rather than row
     * identities.
     */
    private Map<Integer, String> etValues;
    /**
     * Each getView call stores its new field here under its position, replacing any field stored
     * earlier for that position.
     */
    private HashMap<Integer,EditText> etMap;
    /**
     * Cleared by notifyDataSetChanged so that fields losing focus during a rebuild don't write
     * their text back. It is set again when a field gains focus and after the next focus loss.
     */
    private boolean canFocus = true;

    /**
     * Hands out the adapter's own map, so changes made through it reach etValues directly.
     */
    public Map<Integer, String> getEditTextValues(){
        return etValues;
    }

    public MachineHWParmAdapter(Context context, List<MachineHWParmVO> list){
        myContext = context;
        this.list = list;
        etValues = new HashMap<Integer, String>();
        etMap = new HashMap<>();
    }

    /**
     * Row objects keep their paramValue and change flags; only the map is emptied.
     */
    public void clearEditTextValues(){
        etValues.clear();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public void notifyDataSetChanged() {
        canFocus = false;
        super.notifyDataSetChanged();
    }

    private int index_showDetail = -1;


    /** The number in the row's field. Too many digits for an int reads as past any bound, so plus and minus reset it. */
    private int fieldValue(ViewHolder holder) {
        try {
            return Integer.parseInt(holder.edParamValue.getText().toString());
        } catch (NumberFormatException e) {
            // For example, "99999999999" becomes Integer.MAX_VALUE, which fails the plus test (old
            // < max). It also fails the minus test (old <= max) unless the maximum is itself
            // Integer.MAX_VALUE.
            return Integer.MAX_VALUE;
        }
    }

    /** Puts the lower bound in the row's field and records it as the plus and minus steps record theirs. */
    private void resetToMinimum(ViewHolder holder, int position, int min) {
        String value = String.valueOf(min);
        holder.edParamValue.setText(value);
        etValues.put(position, value);
        // The row counts as changed unless the minimum equals getEditParamValue. With a minimum of
        // 0 and an edit value of "0", the flag is cleared and the text turns black.
        list.get(position).setChange(!list.get(position).getEditParamValue().equals(value));
        holder.edParamValue.setTextColor(list.get(position).isChange() ? Color.RED : Color.BLACK);
        list.get(position).setParamValue(value);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A new view and holder are built on every call and convertView is ignored, so every
        // listener below is attached to a fresh view.
        final ViewHolder holder = new ViewHolder();

        // With a null parent, the layout params of the item's root element are not applied.
        View view = LayoutInflater.from(myContext).inflate(R.layout.activity_machine_hwparm_item, null);
        holder.ll_bg = (LinearLayout) view.findViewById(R.id.ll_bg);
        holder.tvParamName = (ScrollTextView) view.findViewById(R.id.tvParamName);
        holder.tvParamDesc = (TextView) view.findViewById(R.id.tvParamDesc);
        holder.edParamValue = (EditText) view.findViewById(R.id.edParamValue);
        holder.tv_shouming = (TextView) view.findViewById(R.id.tv_shuoming);
        holder.ll_detail = (LinearLayout) view.findViewById(R.id.ll_detail);
        holder.sb_switchButton = (SwitchButton) view.findViewById(R.id.sb_switchButton);
        holder.iv_reduce = (ImageView) view.findViewById(R.id.iv_reduce);
        holder.iv_plus = (ImageView) view.findViewById(R.id.iv_plus);
        holder.ll_paramValue = (LinearLayout) view.findViewById(R.id.ll_paramValue);
        view.setTag(holder);


        // The listeners reach the row both through this captured reference and through
        // list.get(position); the two are the same object as long as that list slot is not
        // replaced.
        final MachineHWParmVO rows = list.get(position);
        if (rows.isShowDetail()) {
            holder.ll_detail.setVisibility(View.VISIBLE);
        } else {
            holder.ll_detail.setVisibility(View.GONE);
        }

        if (rows.isChange()) {
            holder.edParamValue.setTextColor(Color.RED);
        } else {
            holder.edParamValue.setTextColor(Color.BLACK);
        }

        holder.tvParamName.setText(rows.getParamName());
        holder.tv_shouming.setText("参数说明:" + rows.getParamRemark());
        etMap.put(position,holder.edParamValue);
        holder.edParamValue.setText(rows.getParamValue());
        // The type name is checked for null and emptiness before equals is called. Numeric rows
        // get no length filter.
        if(!Util.isEmptyOrNull(rows.getParamTypeName()) && rows.getParamTypeName().equals("数字")){ //如果是数字类型
            holder.edParamValue.setInputType(InputType.TYPE_CLASS_NUMBER);
            holder.tvParamDesc.setText("取值范围 " + rows.getParamMinValue() + " ~ " + rows.getParamMaxValue());
            holder.edParamValue.setHint("取值范围 " + rows.getParamMinValue() + " ~ " + rows.getParamMaxValue());
            // Only the exact range 0..1 becomes a switch, and the value row is hidden. A range of
            // 0..2 falls through to the stepper instead.
            if(rows.getParamMinValue() == 0 && rows.getParamMaxValue() == 1) {
                holder.sb_switchButton.setVisibility(View.VISIBLE);
                holder.ll_paramValue.setVisibility(View.GONE);
                // Any value other than "0" turns the switch on, including "" and "2".
                if(rows.getParamValue().equals("0")){
                    holder.sb_switchButton.setChecked(false);
                }else{
                    holder.sb_switchButton.setChecked(true);
                }
            }else{
                holder.sb_switchButton.setVisibility(View.GONE);
                holder.ll_paramValue.setVisibility(View.VISIBLE);
                holder.edParamValue.setVisibility(View.VISIBLE);
                holder.edParamValue.setBackground(myContext.getResources().getDrawable(R.drawable.shape_grey_gift_count));
                holder.iv_plus.setVisibility(View.VISIBLE);
                holder.iv_reduce.setVisibility(View.VISIBLE);
            }
        }else if(!Util.isEmptyOrNull(rows.getParamTypeName()) && rows.getParamTypeName().equals("日期")){
            // Date and text rows are set up the same way except for the input type. Both cap input
            // at getParamLength with a LengthFilter and hide the steppers.
            holder.edParamValue.setInputType(InputType.TYPE_CLASS_DATETIME);
            holder.tvParamDesc.setText("输入限制 " + rows.getParamLength() + "个字节");
            holder.edParamValue.setHint("不能超过" + rows.getParamLength() + "个字节");
            holder.edParamValue.setFilters(new InputFilter[]{new InputFilter.LengthFilter(rows.getParamLength())});
            holder.sb_switchButton.setVisibility(View.GONE);
            holder.ll_paramValue.setVisibility(View.VISIBLE);
            holder.edParamValue.setVisibility(View.VISIBLE);
            holder.edParamValue.setBackground(null);
            holder.iv_plus.setVisibility(View.GONE);
            holder.iv_reduce.setVisibility(View.GONE);
        }else{
            holder.edParamValue.setInputType(InputType.TYPE_CLASS_TEXT);
            holder.tvParamDesc.setText("输入限制 " + rows.getParamLength() + "个字节");
            holder.edParamValue.setHint("不能超过" + rows.getParamLength() + "个字节");
            holder.edParamValue.setFilters(new InputFilter[]{new InputFilter.LengthFilter(rows.getParamLength())});
            holder.sb_switchButton.setVisibility(View.GONE);
            holder.ll_paramValue.setVisibility(View.VISIBLE);
            holder.edParamValue.setVisibility(View.VISIBLE);
            holder.edParamValue.setBackground(null);
            holder.iv_plus.setVisibility(View.GONE);
            holder.iv_reduce.setVisibility(View.GONE);
        }

        // Read-only rows have every control disabled and never get setRegion2, so they have no
        // focus-loss commit.
        if(rows.isReadOnly()){
            holder.edParamValue.setEnabled(false);
            holder.sb_switchButton.setEnabled(false);
            holder.iv_plus.setEnabled(false);
            holder.iv_reduce.setEnabled(false);
        }else{
            holder.edParamValue.setEnabled(true);
            holder.sb_switchButton.setEnabled(true);
            holder.iv_plus.setEnabled(true);
            holder.iv_reduce.setEnabled(true);
            setRegion2(holder.edParamValue,position);
        }

        // When the finger lifts, the row's details open, the field takes focus and check marks
        // this row as the focused one. Returning false lets the EditText handle the touch as
        // usual.
        holder.edParamValue.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()){
                    case MotionEvent.ACTION_UP:
                        if(!list.get(position).isShowDetail()){
                            list.get(position).setShowDetail(true);
                            holder.ll_detail.setVisibility(View.VISIBLE);
                        }
                        holder.edParamValue.requestFocus();

                        // This is read before check(position) runs, so it shows whether the row
                        // was already marked focused.
                        boolean hasFocus = rows.isFocus();

                        // Guards against a list that shrank after this view was built.
                        if (position < list.size()) {
                            check(position);
                            if(!hasFocus && !holder.edParamValue.isFocused()){
                                holder.edParamValue.requestFocus();
                                holder.edParamValue.onWindowFocusChanged(true);
                            }
                        }
                        break;
                }
                return false;
            }
        });
        // The two calls flip the switch twice, which leaves the checked state that was set above.
        holder.sb_switchButton.toggle();//切换
        holder.sb_switchButton.toggle(false);//不要动画切换
        holder.sb_switchButton.setShadowEffect(true);//enable shadow effect
        holder.sb_switchButton.setEnableEffect(false);//disable the switch animation

        // Returning true consumes the touch, so the switch's own toggle never runs and its state
        // is set only here. For example, a stored "0" becomes checked and "1" is written to both
        // the row and etValues.
        holder.sb_switchButton.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()){
                    case MotionEvent.ACTION_UP:
                        if(!list.get(position).isShowDetail()){
                            list.get(position).setShowDetail(true);
                            holder.ll_detail.setVisibility(View.VISIBLE);
                        }
                        // Because rows is the same object as list.get(position), this reads the
                        // value written by the previous tap.
                        if(rows.getParamValue().equals("0")){
                            holder.sb_switchButton.setChecked(true);
                            list.get(position).setParamValue("1");
                            etValues.put(position,"1");
                        }else{
                            holder.sb_switchButton.setChecked(false);
                            list.get(position).setParamValue("0");
                            etValues.put(position,"0");
                        }
                        break;
                }
                return true;
            }
        });

        //减
        holder.iv_reduce.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Runs only for numeric, writable rows. Text too long for an int is out of range.
                if(rows.getParamTypeName().equals("数字") && !rows.isReadOnly()){
                    if(!list.get(position).isShowDetail()){
                        list.get(position).setShowDetail(true);
                        holder.ll_detail.setVisibility(View.VISIBLE);
                    }
                    if(holder.edParamValue.getText().length() > 0) {
                        int paramOldValue = fieldValue(holder);
                        // The minus step is allowed only when min < old <= max. With a range of
                        // 1..10, "5" becomes "4", while "1" or "12" resets to 1.
                        if(paramOldValue > rows.getParamMinValue() && paramOldValue<=rows.getParamMaxValue()){
                            int paramNewValue = paramOldValue - 1;
                            holder.edParamValue.setText(String.valueOf(paramNewValue));
                            etValues.put(position, String.valueOf(paramNewValue));
                            // getEditParamValue is the reference value. Stepping back to it clears
                            // the change flag.
                            if (list.get(position).getEditParamValue().equals(String.valueOf(paramNewValue))) {
                                list.get(position).setChange(false);
                                holder.edParamValue.setTextColor(Color.BLACK);
                            } else {
                                list.get(position).setChange(true);
                                holder.edParamValue.setTextColor(Color.RED);
                            }
                            list.get(position).setParamValue(String.valueOf(paramNewValue));
                        }else{//EditText值不规范，重置为 筛选框下限
                            resetToMinimum(holder, position, rows.getParamMinValue());
                        }
                    }else{//EditText值不规范，重置为 筛选框下限
                        resetToMinimum(holder, position, rows.getParamMinValue());
                    }
                }
            }
        });

        //加
        holder.iv_plus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(rows.getParamTypeName().equals("数字") && !rows.isReadOnly()){

                    if(!list.get(position).isShowDetail()){
                        list.get(position).setShowDetail(true);
                        holder.ll_detail.setVisibility(View.VISIBLE);
                    }
                    if(holder.edParamValue.getText().length() > 0) {
                        int paramOldValue = fieldValue(holder);
                        // The plus step is allowed only when min <= old < max. With a range of
                        // 1..10, "9" becomes "10", while "10" or "0" resets to 1.
                        if(paramOldValue >= rows.getParamMinValue() && paramOldValue<rows.getParamMaxValue()){
                            int paramNewValue = paramOldValue + 1;
                            // No TextWatcher is attached by getView, so this setText triggers no
                            // clamping. The value is recorded by the lines that follow.
                            holder.edParamValue.setText(String.valueOf(paramNewValue));
                            etValues.put(position, String.valueOf(paramNewValue));
                            if (list.get(position).getEditParamValue().equals(String.valueOf(paramNewValue))) {
                                list.get(position).setChange(false);
                                holder.edParamValue.setTextColor(Color.BLACK);
                            } else {
                                list.get(position).setChange(true);
                                holder.edParamValue.setTextColor(Color.RED);
                            }
                            list.get(position).setParamValue(String.valueOf(paramNewValue));
                        }else{//EditText值不规范，重置为 筛选框下限
                            resetToMinimum(holder, position, rows.getParamMinValue());
                        }
                    }else{//EditText值不规范，重置为 筛选框下限
                        resetToMinimum(holder, position, rows.getParamMinValue());
                    }
                }
            }
        });

        // Tapping the row background toggles its detail panel open or closed.
        holder.ll_bg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(list.get(position).isShowDetail()){
                    list.get(position).setShowDetail(false);
                    holder.ll_detail.setVisibility(View.GONE);
                }else{
                    list.get(position).setShowDetail(true);
                    holder.ll_detail.setVisibility(View.VISIBLE);
                }
            }
        });

        return view;
    }

    /**
     * Leaves exactly one row flagged as focused, the one at position, by first clearing the flag
     * on every row.
     */
    private void check( int position){
        for (MachineHWParmVO itemBean : list) {
            itemBean.setFocus(false);
        }
        list.get(position).setFocus(true);
    }

    /**
     * TextWatcher that clamps typed numbers to the range MIN_MARK..MAX_MARK and records the result
     * as each edit path does. Calling setText from inside the watcher runs onTextChanged again
     * with the clamped text.
     */
    public void setRegion(final EditText edit, final int MIN_MARK, final int MAX_MARK, final int position){

        edit.addTextChangedListener(new TextWatcher(){

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // If the change started past the second character, clamping is skipped when either
                // bound is -1. Otherwise the bounds are always applied.
                if(start > 1){
                    if(MIN_MARK != -1 && MAX_MARK != -1) {
                        CharSequence txt;
                        double num = Double.parseDouble(s.toString());
                        // With bounds 0..100, typing "250" replaces the text with "100" and
                        // records "100".
                        if(num > MAX_MARK){
                            txt = String.valueOf(MAX_MARK);
                            edit.setText(txt);
                        }else if(num < MIN_MARK){
                            txt = String.valueOf(MIN_MARK);
                            edit.setText(txt);
                        }else{
                            txt = s;
                        }
                        edit.setSelection(txt.length());
                        if (list.get(position).getEditParamValue().equals(txt)) {
                            list.get(position).setChange(false);
                            edit.setTextColor(Color.BLACK);
                        } else {
                            list.get(position).setChange(true);
                            edit.setTextColor(Color.RED);
                        }
                        etValues.put(position,txt.toString());
                        list.get(position).setParamValue(txt.toString());
                    }
                }else{
                    if(s.length() > 0){
                        CharSequence txt;
                        double num = Double.parseDouble(s.toString());
                        if(num > MAX_MARK){
                            txt = String.valueOf(MAX_MARK);
                            edit.setText(txt);
                        }else if(num < MIN_MARK){
                            txt = String.valueOf(MIN_MARK);
                            edit.setText(txt);
                        }else{
                            txt = s;
                        }
                        edit.setSelection(txt.length());
                        if (list.get(position).getEditParamValue().equals(txt)) {
                            list.get(position).setChange(false);
                            edit.setTextColor(Color.BLACK);
                        } else {
                            list.get(position).setChange(true);
                            edit.setTextColor(Color.RED);
                        }
                        etValues.put(position,txt.toString());
                        list.get(position).setParamValue(txt.toString());
                    }else{
                        // Empty text is replaced with MIN_MARK. What gets recorded here is the s
                        // that was passed in.
                        edit.setText(String.valueOf(MIN_MARK));
                        if (list.get(position).getEditParamValue().equals(s)) {
                            list.get(position).setChange(false);
                            edit.setTextColor(Color.BLACK);
                        } else {
                            list.get(position).setChange(true);
                            edit.setTextColor(Color.RED);
                        }
                        etValues.put(position,s.toString());
                        list.get(position).setParamValue(s.toString());
                    }
                }

            }

            @Override
            public void afterTextChanged(Editable s) {
                // A bound of -1 switches this upper-limit check off.
                if (s == null || s.equals("")||MIN_MARK == -1 || MAX_MARK == -1) {
                    return;
                }
                // Text that cannot be parsed leaves num at 0.0, so no clamp happens. Only the
                // upper bound is enforced at this stage.
                double num = 0.0d;
                try {
                    num = Double.parseDouble(s.toString());
                } catch (NumberFormatException e) {
                }
                if (num > MAX_MARK) {
                    edit.setText(String.valueOf(MAX_MARK));
                    edit.setSelection(String.valueOf(MAX_MARK).length());
                }
            }
        });

    }

    /**
     * Commits the field's text when it loses focus. It is installed only on writable rows.
     */
    public void setRegion2(final EditText edit, final int position){
        edit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                EditText textView = (EditText) view;
                if(b){//获取焦点
                    // A field focused after a refresh edits the new rows, so its commit counts.
                    canFocus = true;
                    textView.requestFocus();
                }else{//失去焦点
                    // Non-empty text is committed only while position is still inside the list and
                    // canFocus is set.
                    if(textView.getText().length() > 0) {
                        String txt = textView.getText().toString();
                        if(position < list.size()){
                            if(canFocus) {
                                if (list.get(position).getEditParamValue().equals(txt)) {
                                    list.get(position).setChange(false);
                                    textView.setTextColor(Color.BLACK);
                                } else {
                                    list.get(position).setChange(true);
                                    textView.setTextColor(Color.RED);
                                }
                                etValues.put(position, txt);
                                list.get(position).setParamValue(txt);
                            }
                        }
                    }else if(position < list.size() && canFocus){
                        // An empty field is recorded as "" under the same checks as above, and
                        // returns early, leaving canFocus unchanged.
                        etValues.put(position,"");
                        list.get(position).setParamValue("");
                        return;
                    }
                    // After a refresh, the first blur of a non-empty field writes nothing but sets
                    // this flag, so the next blur does commit.
                    canFocus = true;
                }
            }
        });
    }

    /**
     * Views found once per getView call. The holder is stored as the view's tag but never read
     * back, because views are not reused.
     */
    static class ViewHolder{
        LinearLayout ll_bg;
        ScrollTextView tvParamName;
        TextView tvParamDesc;
        EditText edParamValue;
        TextView tv_shouming;
        LinearLayout ll_detail;
        SwitchButton sb_switchButton;
        ImageView iv_reduce,iv_plus;
        LinearLayout ll_paramValue;
    }

}
