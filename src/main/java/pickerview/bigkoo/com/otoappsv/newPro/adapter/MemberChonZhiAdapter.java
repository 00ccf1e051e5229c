/*
 * Binds recharge payment records to expandable list rows, one row per bean in the inherited list.
 * getView recycles each row through a ViewHolder stored as the view tag. It maps the record's
 * member type to an icon and label, and formats the record's date and amount. Each bean carries
 * its own show-detail flag, and tapping a row flips that flag and redraws the list, which opens or
 * closes the detail section.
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
import pickerview.bigkoo.com.otoappsv.newPro.JsonBean.MemberChonZhiBean;
import pickerview.bigkoo.com.otoappsv.utils.Util;

public class MemberChonZhiAdapter extends MyBaseAdapter<MemberChonZhiBean>{

    /**
     * Holds the row most recently bound; it is reassigned on every getView call, so it only means
     * something during that call.
     */
    private ViewHolder holder;

    public MemberChonZhiAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // A new row is inflated only when the list has no view to recycle; its child views are
            // looked up once and cached in the tag.
            convertView = inflater.inflate(R.layout.chonzhi_item, null);
            holder = new ViewHolder();
            holder.icon = (ImageView) convertView.findViewById(R.id.iv_icon);
            holder.name = (TextView) convertView.findViewById(R.id.tv_name);
            holder.time = (TextView) convertView.findViewById(R.id.tv_time);
            holder.money = (TextView) convertView.findViewById(R.id.tv_money);
            holder.transactionNum = (TextView) convertView.findViewById(R.id.tv_transactionNum);
            holder.branchNum = (TextView) convertView.findViewById(R.id.tv_branchNum);
            holder.place = (TextView) convertView.findViewById(R.id.tv_place);
            holder.machineName = (TextView) convertView.findViewById(R.id.tv_machineName);
            holder.ll_show = (LinearLayout) convertView.findViewById(R.id.ll_show);
            holder.show = (ImageView) convertView.findViewById(R.id.iv_show);
            holder.ll_detail = (LinearLayout) convertView.findViewById(R.id.ll_detail);
            holder.ll_parent = (LinearLayout) convertView.findViewById(R.id.ll_parent);

            convertView.setTag(holder);
        }else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Only types 0, 1 and 3 set the icon and name. Any other value clears both, so a recycled
        // row does not keep whatever the previous item showed.
        if (list.get(position).getMemberType() == 0){//支付宝
            holder.icon.setImageResource(R.drawable.apay);
            holder.name.setText(R.string.member_item_alipay);
        }else if (list.get(position).getMemberType() == 1){//微信
            holder.icon.setImageResource(R.drawable.wxpay);
            holder.name.setText(R.string.member_wechat_pay);
        }else if (list.get(position).getMemberType() == 3){//现金
            holder.icon.setImageResource(R.drawable.new_xianjin);
            holder.name.setText(R.string.member_cash_pay);
        }else {
            holder.icon.setImageDrawable(null);
            holder.name.setText("");
        }

        // The arrow and the detail panel follow the bean's flag rather than the view's last state,
        // so a recycled row never shows another record's expansion.
        if (list.get(position).isShowDetail()){
            holder.show.setImageResource(R.drawable.shang);
            holder.ll_detail.setVisibility(View.VISIBLE);
        }else {
            holder.show.setImageResource(R.drawable.xia);
            holder.ll_detail.setVisibility(View.GONE);
        }

        // Turns yyyy-MM-ddTHH:mm:ss.fff into yyyy-MM-dd HH:mm:ss by putting a space in place of
        // the T and keeping the first 19 characters, so the date must be at least that long.
        holder.time.setText(list.get(position).getDATE()
                .replace("T"," ")
                .substring(0,19));
        // The amount is formatted by Util.getDecimalPoint2, and the localized yuan suffix is
        // appended after it.
        holder.money.setText(Util.getDecimalPoint2(Double.valueOf(list.get(position).getAmount()))
                +mContext.getResources().getString(R.string.currency_yuan));
        holder.transactionNum.setText(list.get(position).getTradeNumber());
        holder.branchNum.setText(list.get(position).getOrderNo());
        holder.place.setText(list.get(position).getPlaceName());
        holder.machineName.setText(list.get(position).getMachineName());

        // A new listener is attached on every bind, so the captured position matches the record
        // shown now, not the one the recycled view held before.
        holder.ll_parent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (list.get(position).isShowDetail()){
                    list.get(position).setShowDetail(false);
                }else {
                    list.get(position).setShowDetail(true);
                }
                // Redrawing the list runs getView again, which reads the toggled flag and updates
                // the arrow and the panel.
                notifyDataSetChanged();
            }
        });

        return convertView;
    }

    /**
     * Caches a row's child views so findViewById runs only when the row is first inflated.
     */
    class ViewHolder{
        ImageView icon;
        TextView name;
        TextView time;
        TextView money;
        TextView transactionNum;//交易单号
        TextView branchNum;//分行号
        TextView place;
        TextView machineName;
        LinearLayout ll_show;
        ImageView show;
        LinearLayout ll_detail;
        LinearLayout ll_parent;
    }
}
