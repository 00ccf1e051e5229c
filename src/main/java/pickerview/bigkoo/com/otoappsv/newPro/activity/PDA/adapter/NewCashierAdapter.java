/*
 * Binds each PDAPlaceDetilsInfoUsed record to a collapsible list row. The row shows order number,
 * amount, time and a payment-method icon, plus a detail block with a bill-kind icon, a label and a
 * card number. The adapter-wide showView flag decides both whether the expand arrow is visible and
 * whether tapping the row expands it. The expanded state lives on each record through
 * isShowDetail/setShowDetail; a tap flips it and calls notifyDataSetChanged to re-bind. Taps on
 * the paibi view go to the ListItemClickHelp passed to the constructor.
 */
package pickerview.bigkoo.com.otoappsv.newPro.activity.PDA.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import pickerview.bigkoo.com.otoappsv.R;
import pickerview.bigkoo.com.otoappsv.base.MyBaseAdapter;
import pickerview.bigkoo.com.otoappsv.newPro.activity.PDA.bean.PDAPlaceDetilsInfoUsed;
import pickerview.bigkoo.com.otoappsv.utils.ListItemClickHelp;

public class NewCashierAdapter extends MyBaseAdapter<PDAPlaceDetilsInfoUsed> {

    /**
     * Shared by every row and set through setViewShow. Rows pick up a change only on their next
     * bind, for example after notifyDataSetChanged.
     */
    private boolean showView = false;
    private int type;
    private ListItemClickHelp clickHelp;

    public NewCashierAdapter(Context context, ListItemClickHelp callBack) {
        super(context);
        clickHelp = callBack;
    }

    public void setViewShow(boolean showView) {
        this.showView = showView;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder viewHolder;
        // Holder pattern: views are looked up once when a row is inflated and cached in its tag,
        // then reused when the list recycles convertView.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_profit_record2, null);
            viewHolder.tv1 = (TextView) convertView.findViewById(R.id.tv_1);
            viewHolder.tv2 = (TextView) convertView.findViewById(R.id.tv_2);
            viewHolder.tv3 = (TextView) convertView.findViewById(R.id.tv_3);
            viewHolder.icon = (ImageView) convertView.findViewById(R.id.iv_icon);
            viewHolder.ll_show = (LinearLayout) convertView.findViewById(R.id.ll_show);
            viewHolder.show = (ImageView) convertView.findViewById(R.id.iv_show);
            viewHolder.ll_detail = (LinearLayout) convertView.findViewById(R.id.ll_detail);
            viewHolder.memberIcon = (ImageView) convertView.findViewById(R.id.iv_memberIcon);
            viewHolder.memberName = (TextView) convertView.findViewById(R.id.tv_memberName);
            viewHolder.memberID = (TextView) convertView.findViewById(R.id.tv_memberID);
            viewHolder.paibi = (TextView) convertView.findViewById(R.id.tv_paibi);
            viewHolder.ll_parent = (LinearLayout) convertView.findViewById(R.id.ll_parent);
            viewHolder.tvCard = (TextView) convertView.findViewById(R.id.tv_operaKind);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.tv2.setText(list.get(position).getMoney());
        viewHolder.tv3.setText(list.get(position).getDatatime());
        final int groupimg = list.get(position).getGroupimg();
        if (showView) {
            viewHolder.ll_show.setVisibility(View.VISIBLE);
        } else {
            viewHolder.ll_show.setVisibility(View.INVISIBLE);
        }
        viewHolder.tv1.setText(list.get(position).getGroupPayOrderNo());
        viewHolder.memberID.setText(list.get(position).getChildCardNumber());
        // Bill-kind codes map to icon and label: 4101 is opening a card, 4103 replacing a card and
        // 4001 a recharge. These are the same codes PayDetailAdapter3 sends as BillType.
        if (list.get(position).getChildimg() == 4101) {
            viewHolder.memberIcon.setImageResource(R.drawable.vip_opencard);
            viewHolder.memberName.setText("开卡");
        } else if (list.get(position).getChildimg() == 4103) {
            viewHolder.memberIcon.setImageResource(R.drawable.vip_pathcard);
            viewHolder.memberName.setText("补卡");
        } else if (list.get(position).getChildimg() == 4001) {
            viewHolder.memberIcon.setImageResource(R.drawable.vip_rechargecard);
            viewHolder.memberName.setText("充值");
        }
        // The payment icon is chosen by groupimg 1, 2 or 3, and only these three values make the
        // row expandable below.
        if (groupimg == 1) {
            viewHolder.icon.setImageResource(R.drawable.wxpay);
        } else if (groupimg == 2) {
            viewHolder.icon.setImageResource(R.drawable.apay);
        } else if (groupimg == 3) {
            viewHolder.icon.setImageResource(R.drawable.new_xianjin);
        }
        // The expanded flag is read from the record, not the view, so it follows the data when
        // views are recycled.
        if (list.get(position).isShowDetail()) {
            viewHolder.show.setImageResource(R.drawable.shang);
            viewHolder.ll_detail.setVisibility(View.VISIBLE);
        } else {
            viewHolder.show.setImageResource(R.drawable.xia);
            viewHolder.ll_detail.setVisibility(View.GONE);
        }
        // A new listener is set on every bind so it captures this row's position and groupimg. The
        // toggle works only when groupimg is 1 to 3 and showView is true. For example, groupimg 3
        // with showView on flips isShowDetail from false to true, and the re-bind shows ll_detail
        // with the up arrow.
        viewHolder.ll_parent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (groupimg == 1 || groupimg == 2 || groupimg == 3) {
                    if (showView) {
                        if (list.get(position).isShowDetail()) {
                            list.get(position).setShowDetail(false);
                        } else {
                            list.get(position).setShowDetail(true);
                        }
                        notifyDataSetChanged();
                    }
                }
            }
        });
        // Forwards the tap with null as the second argument and -1 as the last, so tapping row 2
        // calls clickHelp.onClick(v, null, 2, -1).
        viewHolder.paibi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickHelp.onClick(v, null, position, -1);
            }
        });
        return convertView;
    }

    class ViewHolder {
        TextView tv1;
        TextView tv2;
        TextView tv3;
        ImageView icon;
        ImageView show;
        LinearLayout ll_detail;
        LinearLayout ll_show;
        ImageView memberIcon;
        TextView memberName, memberID;
        TextView paibi;
        LinearLayout ll_parent;
        TextView tvCard;
    }
}
