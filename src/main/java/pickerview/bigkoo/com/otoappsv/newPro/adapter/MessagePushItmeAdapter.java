/*
 * Adapts a caller-supplied list of pushed messages to rows showing content, title and date. Each
 * row's child views are kept in a ViewHolder attached as the view tag.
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
import pickerview.bigkoo.com.otoappsv.newPro.JsonBean.MessagePushVO;
import pickerview.bigkoo.com.otoappsv.utils.Util;

public class MessagePushItmeAdapter extends BaseAdapter {
    private Context context;
    private List<MessagePushVO> list;
    private ViewHolder holder;

    public MessagePushItmeAdapter(Context context,List<MessagePushVO> list){
        this.context=context;
        // The list is held by reference, so changes the caller makes appear after
        // notifyDataSetChanged.
        this.list=list;
    }
    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Every item reports the same id, 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {


        if(view==null){
            holder=new ViewHolder();
            view= LayoutInflater.from(context).inflate(R.layout.activity_message_push_item,null);

            holder.tvMsgText=(TextView)view.findViewById(R.id.tvMsgText);
            holder.tvMsgTitle=(TextView)view.findViewById(R.id.tvMsgTitle);
            holder.tvMsgDate=(TextView)view.findViewById(R.id.tvMsgDate);
            view.setTag(holder);
        }else{
            holder=(ViewHolder)view.getTag();
        }
        MessagePushVO itemData=list.get(i);
        holder.tvMsgText.setText(itemData.getMsgContent());
        holder.tvMsgTitle.setText(itemData.getMsgTitle());
        // The date is passed through Util.getDataClarT and only the first 19 characters are shown,
        // so that result must be at least 19 characters long.
        holder.tvMsgDate.setText(Util.getDataClarT(itemData.getDate()).substring(0, 19));

        return view;
    }

    /**
     * Declared static, so a holder keeps no reference to the adapter instance.
     */
    private static class ViewHolder{
        private TextView tvMsgText;
        private TextView tvMsgTitle;
        private TextView tvMsgDate;
    }
}
