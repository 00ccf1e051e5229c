/*
 * Binds PlaceSharingSetBean items to rows showing the place name, the machine count with a "台"
 * suffix and a summary of the sharing setup. When the sharing person count is greater than zero
 * the summary is "共N人分账:" followed by the setting text; otherwise the summary is "未设置".
 */
package pickerview.bigkoo.com.otoappsv.newPro.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import pickerview.bigkoo.com.otoappsv.R;
import pickerview.bigkoo.com.otoappsv.base.MyBaseAdapter;
import pickerview.bigkoo.com.otoappsv.newPro.JsonBean.PlaceSharingSetBean;

public class PlaceSharingSetAdapter extends MyBaseAdapter<PlaceSharingSetBean>{

    public PlaceSharingSetAdapter(Context context) {
        super(context);
    }
    private ViewHolder holder;
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The holder lives in the row's tag, so a recycled view skips the findViewById lookups.
        if (convertView==null){
            holder=new ViewHolder();
            convertView=inflater.inflate(R.layout.place_sharing_set_item,null);
            holder.name=convertView.findViewById(R.id.tv_name);
            holder.count=convertView.findViewById(R.id.tv_count);
            holder.setSharing=convertView.findViewById(R.id.tv_setSharing);
            convertView.setTag(holder);
        }else {
            holder=(ViewHolder)convertView.getTag();
        }
        holder.name.setText(list.get(position).getName());
        holder.count.setText(list.get(position).getMachineCount()+"台");
        // A count of 0 or below counts as unset. A count of 3 with setting text S gives "共3人分账:S".
        if (list.get(position).getSharingPersonCount()>0){
            holder.setSharing.setText("共"+list.get(position).getSharingPersonCount() +"人分账:"+list.get(position).getSharingPersonSetting());
        }else {
            holder.setSharing.setText("未设置");
        }
        return convertView;
    }

    class ViewHolder {
        TextView name;
        TextView count;
        TextView setSharing;
    }
}
