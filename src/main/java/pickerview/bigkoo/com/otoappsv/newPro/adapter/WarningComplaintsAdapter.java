/*
 * Shows complaint records as rows carrying the complainant's name and phone, the complaint time
 * and the reason, plus four tappable areas. Each tap is passed to the ListItemClickHelp callback
 * given to the constructor, together with the row view, the parent list, the row position and the
 * tapped area's view id, so the caller chooses the action by id. The list is kept by reference, so
 * changes the caller makes to it show after the adapter is notified.
 */
package pickerview.bigkoo.com.otoappsv.newPro.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import pickerview.bigkoo.com.otoappsv.R;
import pickerview.bigkoo.com.otoappsv.newPro.JsonBean.WarningComplaintsVO;
import pickerview.bigkoo.com.otoappsv.utils.ListItemClickHelp;

/*投诉界面Adapter*/
public class WarningComplaintsAdapter extends BaseAdapter {
    /**
     * Caches one row's views in its tag so that recycled rows skip findViewById.
     */
    private static class ViewHolder {
        TextView txtComplaintName;
        TextView txtData;
        TextView txtReason;

        LinearLayout llAdverbs;  //副词
        LinearLayout llWCBranchTel; //区域主管电话
        LinearLayout llCompTel; //客服电话
        LinearLayout llAuto; //启停
    }

    Context myContext;
    List<WarningComplaintsVO> list;
    /**
     * Reassigned on each getView call and also read by the click listeners when a tap happens.
     */
    ViewHolder holder;
    ListItemClickHelp callback;

    public WarningComplaintsAdapter(Context context, List<WarningComplaintsVO> listWarningComplaintsVOs, ListItemClickHelp callback) {
        myContext = context;
        list = listWarningComplaintsVOs;
        this.callback = callback;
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
        // Every row reports id 0, so callers have to identify rows by the position passed to the
        // callback.
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(myContext).inflate(R.layout.warning_complaints_itme, null);
            holder.txtComplaintName = (TextView) convertView.findViewById(R.id.txtComplaintName);
            holder.txtData = (TextView) convertView.findViewById(R.id.txtData);
            holder.txtReason = (TextView) convertView.findViewById(R.id.txtReason);
            holder.llAdverbs = (LinearLayout) convertView.findViewById(R.id.llAdverbs);
            holder.llWCBranchTel = (LinearLayout) convertView.findViewById(R.id.llWCBranchTel);
            holder.llAuto = (LinearLayout) convertView.findViewById(R.id.llAuto);
            holder.llCompTel = (LinearLayout) convertView.findViewById(R.id.llCompTel);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        WarningComplaintsVO vo = list.get(position);
        holder.txtComplaintName.setText(vo.getComplaintName() + "(" + vo.getTelePhone() + ")");
        // The date must be non-null and at least 19 characters long, or substring throws. The 'T'
        // separator becomes a space and only date and time to the second are kept.
        holder.txtData.setText(vo.getDate().replace("T", " ").substring(0, 19));
        holder.txtReason.setText("事由:" + vo.getReason());
        // Final copy of the row view so the anonymous listeners can capture it.
        final View rowView = convertView;
        holder.llAdverbs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getId is read from the shared holder field at tap time. Every row inflates the
                // same layout, so the id is the same whichever holder the field points to.
                callback.onClick(rowView, parent, position, holder.llAdverbs.getId());
            }
        });

        holder.llWCBranchTel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.onClick(rowView, parent, position, holder.llWCBranchTel.getId());
            }
        });
        holder.llCompTel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.onClick(rowView, parent, position, holder.llCompTel.getId());
            }
        });
        holder.llAuto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.onClick(rowView, parent, position, holder.llAuto.getId());
            }
        });
        return convertView;
    }
}
