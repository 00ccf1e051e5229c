/*
 * Edits a list of AwardFocusBean prize rows in place, each row showing coin amount, count and rate
 * with unit suffixes. When a field gains focus, its suffix is dropped and the raw number is shown
 * for editing. When it loses focus, the text is parsed, capped, written into the bean and shown
 * again with its suffix. Deleting goes through DelectItem and is offered only for the last row,
 * and only when more than one row exists. getList returns the list the adapter edits, so callers
 * read the edited values from it.
 */
package pickerview.bigkoo.com.otoappsv.newPro.adapter;

import android.content.Context;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.TextView;

import java.util.ArrayList;

import pickerview.bigkoo.com.otoappsv.R;
import pickerview.bigkoo.com.otoappsv.bean.AwardFocusBean;
import pickerview.bigkoo.com.otoappsv.utils.ToastUtils;

public class EditAwardAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * The empty list is replaced by the constructor argument, so the caller and the adapter work
     * on the same beans.
     */
    private ArrayList<AwardFocusBean> list=new ArrayList<>();
    /**
     * Refers to the holder of the row bound last; getView reassigns it before every use.
     */
    private ViewHolder holder;
    private DelectItem listener;
    public EditAwardAdapter(Context mContext,ArrayList<AwardFocusBean> list,DelectItem lister){
        this.mContext = mContext;
        this.list=list;
        this.listener=lister;
    }
    public  ArrayList<AwardFocusBean> getList(){
        return list;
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
    public View getView(final int position, View view, ViewGroup viewGroup) {
        if (view==null){
            view=LayoutInflater.from(mContext).inflate(R.layout.edit_award_item,null);
            holder=new ViewHolder();
            holder.delect=(TextView)view.findViewById(R.id.tv_delect);
            holder.name=(TextView) view.findViewById(R.id.tv_name);
            holder.coin=(EditText) view.findViewById(R.id.et_coin);
            holder.count=(EditText) view.findViewById(R.id.et_count);
            holder.rate=(EditText) view.findViewById(R.id.et_rate);
            view.setTag(holder);
        }else{
            holder=(ViewHolder)view.getTag();
        }
        // Only the last row, when it is not the first, gets the highlight colour, marking the one
        // the delete control acts on. E.g. with 3 rows, row 2 is coloured and rows 0 and 1 are
        // grey.
        if (position>0){
            if (position==list.size()-1){
                holder.delect.setTextColor(mContext.getResources().getColor(R.color.color_f05c28));
            }else{
                holder.delect.setTextColor(mContext.getResources().getColor(R.color.color_a3a3a3));
            }
        }else{
            holder.delect.setTextColor(mContext.getResources().getColor(R.color.color_a3a3a3));
        }

        // Clearing focus on bind stops a recycled row from carrying focus over from the item it
        // showed before. It comes before the new texts, so the blur saves the old item's edit.
        holder.coin.clearFocus();
        holder.count.clearFocus();
        holder.rate.clearFocus();
        holder.name.setText(list.get(position).getName());
        holder.coin.setText(list.get(position).getAwardAmount()+"币");
        holder.count.setText(list.get(position).getAwardNum()+"个");
        holder.rate.setText(list.get(position).getRate()+"%");

        // Numeric input type gives a digit keyboard, so after the suffix is stripped the blur
        // handlers normally parse a whole number.
        holder.coin.setInputType(InputType.TYPE_CLASS_NUMBER);
        holder.count.setInputType(InputType.TYPE_CLASS_NUMBER);
        holder.rate.setInputType(InputType.TYPE_CLASS_NUMBER);

        holder.delect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A single row cannot be removed and shows a toast instead. Otherwise only
                // position size-1 calls removeItem, so taps on earlier rows do nothing.
                if (position==0&&list.size()==1){
                    ToastUtils.showToast(mContext,"至少设置一个奖项");
                }else{
                    if (position==list.size()-1){
                        listener.removeItem(position);
                    }
                }
            }
        });

        holder.coin.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                EditText editText=(EditText)view;
                // Skips the write when position is no longer inside the list, as after the last
                // row has been removed.
                if (position<list.size()){
                    if (b) {
                        String s = String.valueOf(list.get(position).getAwardAmount());
                        editText.setText(s);
                        editText.requestFocus();
                        editText.setSelection(s.length());
                    }else{
                        // E.g. "150币" becomes "150", which exceeds 100, so 100 is stored and shown
                        // as "100币". "20币" stores 20, and an empty field stores 1.
                        if (editText.getText().length()>0){
                            String s=editText.getText().toString().replace("币","");
                            if (Double.parseDouble(s)>100){
                                list.get(position).setAwardAmount(100);
                            }else{
                                list.get(position).setAwardAmount(Integer.parseInt(s));
                            }
                            editText.setText(list.get(position).getAwardAmount() + "币");
                        }else{
                            list.get(position).setAwardAmount(1);
                            editText.setText(list.get(position).getAwardAmount() + "币");
                        }
                    }
                }
            }
        });

        holder.count.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                EditText editText=(EditText)view;
                if (position<list.size()){
                    if (b) {
                        String s = String.valueOf(list.get(position).getAwardNum());
                        editText.setText(s);
                        editText.requestFocus();
                        editText.setSelection(s.length());
                    }else{
                        if (editText.getText().length()>0){
                            String s=editText.getText().toString().replace("个","");
                            // Same flow as the coin field, but capped at 999 and using the 个
                            // suffix; e.g. "1200" stores 999.
                            if (Double.parseDouble(s)>999){
                                list.get(position).setAwardNum(999);
                            }else{
                                list.get(position).setAwardNum(Integer.parseInt(s));
                            }
                            editText.setText(list.get(position).getAwardNum() + "个");
                        }else{
                            list.get(position).setAwardNum(1);
                            editText.setText(list.get(position).getAwardNum() + "个");
                        }
                    }
                }
            }
        });

        holder.rate.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                EditText editText=(EditText)view;
                if (position<list.size()){
                    if (b) {
                        String s = String.valueOf(list.get(position).getRate());
                        editText.setText(s);
                        editText.requestFocus();
                        editText.setSelection(s.length());
                    }else{
                        if (editText.getText().length()>0){
                            String s=editText.getText().toString().replace("%","");
                            // A rate above 100 is replaced by what the other rows leave of 100,
                            // from getRate; e.g. with others at 30 and 50, typing 150 stores 20.
                            if(Double.parseDouble(s)>100){
                                list.get(position).setRate(getRate(position));
                            }else{
                                list.get(position).setRate(Integer.parseInt(s));
                            }
                            editText.setText(list.get(position).getRate()+"%");
                        }else{
                            list.get(position).setRate(1);
                            editText.setText(list.get(position).getRate()+"%");
                        }
                    }
                }
            }
        });
        return view;
    }

    // 除当前项外其余奖项剩余的出奖率
    private int getRate(int position){
        // Sums every other row's rate and subtracts the total from 100, so the result is zero or
        // negative when the others already reach 100 or more.
        int rate=0;
        for (int i=0;i<list.size();i++){
            if(i!=position){
                rate=rate+list.get(i).getRate();
            }
        }
        return 100-rate;
    }

    class ViewHolder{
        TextView delect,name;
        EditText coin,count,rate;
    }
    /**
     * Implemented by the host to drop the row at position; the adapter itself never removes items
     * from the list.
     */
    public interface DelectItem{
        void removeItem(int position);
    }
}
