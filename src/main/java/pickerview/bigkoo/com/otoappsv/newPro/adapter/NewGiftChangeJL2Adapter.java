/*
 * Lists the detail entries of one gift-change record, one row per DetailBean, with the incoming
 * product name and quantity next to the outgoing product name and quantity. It is a plain
 * BaseAdapter over the list passed in, and NewGiftChangeJLAdapter creates one of these for each
 * record's nested list.
 */
package pickerview.bigkoo.com.otoappsv.newPro.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import pickerview.bigkoo.com.otoappsv.R;
import pickerview.bigkoo.com.otoappsv.newPro.JsonBean.NewGiftChangeJLBean;

public class NewGiftChangeJL2Adapter extends BaseAdapter{
    private Context mContext;
    private List<NewGiftChangeJLBean.DetailBean> list;
    private LayoutInflater inflate;

    /**
     * The list is kept by reference and read directly by getCount and getView, so later changes to
     * it show up on the next refresh.
     */
    public NewGiftChangeJL2Adapter(Context context,List<NewGiftChangeJLBean.DetailBean> list){
        this.mContext = context;
        this.list = list;
        this.inflate = LayoutInflater.from(mContext);
    }
    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    /**
     * The position is used as the item id, so ids are not stable when entries are added or
     * removed.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Inflates and caches the four text views only for a new view; recycled views take their
        // holder from the tag.
        if(convertView==null){
            holder = new ViewHolder();
            convertView = inflate.inflate(R.layout.item_newgift_changejl2,null);
            holder.in_name = (TextView)convertView.findViewById(R.id.in_name);
            holder.in_num = (TextView)convertView.findViewById(R.id.in_num);
            holder.out_name = (TextView)convertView.findViewById(R.id.out_name);
            holder.out_num = (TextView)convertView.findViewById(R.id.out_num);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }
        holder.in_name.setText(list.get(position).getInProductName());
        // A quantity of 0 leaves the count blank rather than showing "0个"; e.g. an inQty of 3
        // shows "3个", and an entry with only an outgoing side shows an empty incoming count.
        if(list.get(position).getInQty()==0){
            holder.in_num.setText("");
        }else{
            holder.in_num.setText(list.get(position).getInQty()+"个");
        }
        holder.out_name.setText(list.get(position).getOutProductName());
        // Same rule for the outgoing side: zero gives an empty count.
        if(list.get(position).getOutQty()==0){
            holder.out_num.setText("");
        }else{
            holder.out_num.setText(list.get(position).getOutQty()+"个");
        }
        return convertView;
    }

    /**
     * Caches the row's four text views between binds.
     */
    class ViewHolder{
        TextView in_name;
        TextView in_num;
        TextView out_name;
        TextView out_num;
    }
}
