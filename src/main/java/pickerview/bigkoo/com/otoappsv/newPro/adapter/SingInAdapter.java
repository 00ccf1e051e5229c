/*
 * Lists sign-in reward settings with one editable points field per day and writes edits back into
 * the bound SingInBean objects. Each row shows its day number and current points. A focus
 * listener, set again on every bind, copies the field's text into the item at that position when
 * the field loses focus, and stores 0 when the text is empty.
 */
package pickerview.bigkoo.com.otoappsv.newPro.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import pickerview.bigkoo.com.otoappsv.R;
import pickerview.bigkoo.com.otoappsv.base.MyBaseAdapter;
import pickerview.bigkoo.com.otoappsv.newPro.JsonBean.SingInBean;

/**
 * 签到设置适配器
 */
public class SingInAdapter extends MyBaseAdapter<SingInBean> {

    /**
     * Holder of the row being bound, reassigned on every getView call; each row keeps its own in
     * its view tag.
     */
    private ViewHolder holder;

    public SingInAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        if (view == null) {
            view = inflater.inflate(R.layout.sing_in_item, null);
            holder = new ViewHolder();
            holder.day = (TextView) view.findViewById(R.id.tv_day);
            holder.jiFen = (EditText) view.findViewById(R.id.et_jiFen);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        holder.day.setText("第" + list.get(position).getDays() + "天");
        holder.jiFen.setText(String.valueOf(list.get(position).getPresentPoints()));
        // Values are saved only when focus is lost, so an edit whose field is still focused has
        // not yet reached its bean.
        holder.jiFen.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                EditText e = (EditText) v;
                if (hasFocus) { //设置焦点
                    e.requestFocus();
                } else { //失去焦点
                    if (e.getText().length() <= 0) {
                        // The size check skips the write when the position no longer exists
                        // because the list shrank while the field kept focus.
                        if (position < list.size()) {
                            list.get(position).setPresentPoints(0);
                        }
                        return;
                    }
                    String lastDoc = e.getText().toString();
                    if (position < list.size()) {
                        list.get(position).setPresentPoints(Integer.parseInt(lastDoc));
                    }

                }
            }
        });
        return view;
    }


    class ViewHolder {
        TextView day;
        EditText jiFen;
    }

}
