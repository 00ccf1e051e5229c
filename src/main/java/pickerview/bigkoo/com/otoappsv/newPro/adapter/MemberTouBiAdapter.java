/*
 * Lists coin-insertion records as expandable rows showing time, coin count, place and machine
 * name. Rows are recycled through a ViewHolder stored in the view tag. Each bean keeps its own
 * show-detail flag, which a tap on the row flips before the whole list is redrawn, so getView
 * applies the new state.
 */
package pickerview.bigkoo.com.otoappsv.newPro.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import pickerview.bigkoo.com.otoappsv.R;
import pickerview.bigkoo.com.otoappsv.base.MyBaseAdapter;
import pickerview.bigkoo.com.otoappsv.newPro.JsonBean.MemberTouBiBean;

public class MemberTouBiAdapter extends MyBaseAdapter<MemberTouBiBean> {

    /**
     * Reassigned on every getView call, so only the current row's holder is ever held here.
     */
    private ViewHolder holder;

    public MemberTouBiAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        if (view == null) {
            view = inflater.inflate(R.layout.toubi_item, null);
            holder = new ViewHolder();
            holder.time = (TextView) view.findViewById(R.id.tv_time);
            holder.num = (TextView) view.findViewById(R.id.tv_num);
            holder.place = (TextView) view.findViewById(R.id.tv_place);
            holder.machineName = (TextView) view.findViewById(R.id.tv_machineName);
            holder.ll_show = (LinearLayout) view.findViewById(R.id.ll_show);
            holder.show = (ImageView) view.findViewById(R.id.iv_show);
            holder.ll_detail = (LinearLayout) view.findViewById(R.id.ll_detail);
            holder.ll_parent = (LinearLayout) view.findViewById(R.id.ll_parent);

            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        // The date must have at least 19 characters; yyyy-MM-ddTHH:mm:ss becomes yyyy-MM-dd
        // HH:mm:ss and any fraction is cut off.
        holder.time.setText(list.get(position).getDate()
                .replace("T", " ").substring(0, 19));
        // The red coin quantity is followed by the localized count unit.
        holder.num.setText(list.get(position).getRedCoinQty() + mContext.getString(R.string.member_ge));
        holder.place.setText(list.get(position).getPlaceName());
        holder.machineName.setText(list.get(position).getMachineName());

        // Driven by the bean's flag, so a recycled view never keeps another record's expanded
        // state.
        if (list.get(position).isShowDetail()) {
            holder.show.setImageResource(R.drawable.shang);
            holder.ll_detail.setVisibility(View.VISIBLE);
        } else {
            holder.show.setImageResource(R.drawable.xia);
            holder.ll_detail.setVisibility(View.GONE);
        }

        // Set anew on each bind, so the captured position refers to the record now shown in this
        // row.
        holder.ll_parent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (list.get(position).isShowDetail()) {
                    list.get(position).setShowDetail(false);
                } else {
                    list.get(position).setShowDetail(true);
                }
                notifyDataSetChanged();
            }
        });

        return view;
    }

    class ViewHolder {
        TextView time;
        TextView num;
        TextView place;
        TextView machineName;
        LinearLayout ll_show;
        ImageView show;
        LinearLayout ll_detail;
        LinearLayout ll_parent;
    }
}
