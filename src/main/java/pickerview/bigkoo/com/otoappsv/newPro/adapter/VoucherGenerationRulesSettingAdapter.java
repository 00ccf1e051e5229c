/*
 * Lists voucher generation rules in a SideslipListView and lets each row delete its own rule. For
 * each VoucherGenerationRuleBean the row shows the order count, a price level derived from the
 * price point, the discount, and a spend-and-reduce amount computed from the price point and
 * discount. Tapping delete removes the item from the inherited list, refreshes the adapter, and
 * calls turnNormal on the list view when one was given.
 */
package pickerview.bigkoo.com.otoappsv.newPro.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import pickerview.bigkoo.com.otoappsv.R;
import pickerview.bigkoo.com.otoappsv.base.MyBaseAdapter;
import pickerview.bigkoo.com.otoappsv.bean.VoucherGenerationRuleBean;
import pickerview.bigkoo.com.otoappsv.utils.Util;
import pickerview.bigkoo.com.otoappsv.widgets.SideslipListView;

/**
 * 卡券规则设置适配器
 */
public class VoucherGenerationRulesSettingAdapter extends MyBaseAdapter<VoucherGenerationRuleBean> {
    /**
     * May be null; the delete handler checks for that before calling turnNormal.
     */
    private SideslipListView listView;
    public VoucherGenerationRulesSettingAdapter(Context context, SideslipListView listView) {
        super(context);
        this.listView = listView;
    }
    private ViewHolder holder;
    /**
     * Price level of the row being bound, shared across calls and recomputed on every getView.
     */
    private int price ;

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        if (view == null) {
            view = inflater.inflate(R.layout.voucher_generation_rule_set_item, null);
            holder = new ViewHolder();
            holder.count = (TextView) view.findViewById(R.id.tv_count);
            holder.discount = (TextView) view.findViewById(R.id.tv_discount);
            holder.level = (TextView) view.findViewById(R.id.tv_level);
            holder.money = (TextView) view.findViewById(R.id.tv_money);
            holder.delete = (TextView) view.findViewById(R.id.tv_delete);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // The price level is the price point times ten, or 0 when the price point is empty or
        // null; "5" gives 50, which is shown as the same number for both units.
        price = Util.isEmptyOrNull(list.get(position).getPricepoint()) ? 0 : Integer.parseInt(list.get(position).getPricepoint()) * 10;
        holder.count.setText(list.get(position).getOrdercount()+"次");
        holder.level.setText( price+ "元" + price + "币");
        holder.discount.setText(list.get(position).getDiscount()+"折");

        // Both strings are needed here. With discount "8" and price point "5", (10 - 8) * 5 gives
        // 10, and with a price of 50 the text reads "满50减10". Otherwise the field is cleared so a
        // recycled row shows no old amount.
        if (!Util.isEmptyOrNull(list.get(position).getDiscount()) && !Util.isEmptyOrNull(list.get(position).getPricepoint())) {
            int discount = 10 - Integer.parseInt(list.get(position).getDiscount());
            int jianMoney = discount * Integer.parseInt(list.get(position).getPricepoint());
            holder.money.setText("满" + price + "减" + jianMoney);
        } else {
            holder.money.setText("");
        }

        // The listener is rebuilt on each bind so the captured position is the row's current one.
        // After the removal, notifyDataSetChanged rebinds the rows, and turnNormal is called on
        // the list view when one is present.
        holder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                list.remove(position);
                notifyDataSetChanged();
                if (listView != null){
                    listView.turnNormal();
                }
            }
        });
        return view;
    }


    class ViewHolder {
        TextView count;  //1、多少次
        TextView level;  //2、多少钱多少币
        TextView discount; //3、折扣
        TextView money;  //4、折扣金额
        TextView delete; //5、删除

    }
}
