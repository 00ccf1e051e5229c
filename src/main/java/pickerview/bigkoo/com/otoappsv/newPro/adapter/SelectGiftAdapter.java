/*
 * Lists gifts or goods with their name and purchase price in yuan. layoutKind switches between
 * select mode (0, with the select control shown) and any other value (select control hidden). The
 * edit and select controls both call the same ListItemClickHelp method with null and 0 as fixed
 * arguments, so the receiver must tell them apart by the view.
 */
package pickerview.bigkoo.com.otoappsv.newPro.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import pickerview.bigkoo.com.otoappsv.R;
import pickerview.bigkoo.com.otoappsv.base.MyBaseAdapter;
import pickerview.bigkoo.com.otoappsv.newPro.JsonBean.GiftBean;
import pickerview.bigkoo.com.otoappsv.utils.ListItemClickHelp;
import pickerview.bigkoo.com.otoappsv.utils.Util;

public class SelectGiftAdapter extends MyBaseAdapter<GiftBean> {
    private ListItemClickHelp clickHelp;
    private ViewHolder holder;
    private int layoutKind = 0; //选择这种选择商品布局

    public SelectGiftAdapter(Context context, ListItemClickHelp clickHelp) {
        super(context);
        this.clickHelp = clickHelp;
    }

    //设置布局类型  0-选择这种选择商品布局，1-这种商品分配布局，没有选择按钮，点击更改商品进库存进入
    public void setLayoutKind(int layoutKind) {
        this.layoutKind = layoutKind;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.select_gift_item, null);
            holder = new ViewHolder();
            holder.name = (TextView) convertView.findViewById(R.id.tv_name);
            holder.price = (TextView) convertView.findViewById(R.id.tv_price);
            holder.edit = (LinearLayout) convertView.findViewById(R.id.ll_edit);
            holder.select = (LinearLayout) convertView.findViewById(R.id.ll_select);
            holder.ll_bg = (LinearLayout) convertView.findViewById(R.id.ll_bg);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.name.setText(list.get(position).getName());
        holder.price.setText(Util.getDecimalPoint2(Double.valueOf(list.get(position).getPurcharPrice())) + "元");
        // Visibility is set in both branches so recycled rows match the current layoutKind.
        if (layoutKind == 0) {
            holder.select.setVisibility(View.VISIBLE);
        } else {
            holder.select.setVisibility(View.GONE);
        }
        holder.edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // clickHelp comes from the constructor and may be null, in which case the click is
                // ignored.
                if (clickHelp != null) {
                    clickHelp.onClick(null, v, position, 0);
                }
            }
        });
        // Uses the same callback and arguments as edit; only the view v differs.
        holder.select.setOnClickListener((v) -> {
            if (clickHelp != null) {
                clickHelp.onClick(null, v, position, 0);
            }
        });
        return convertView;
    }

    class ViewHolder {
        TextView name, price;
        LinearLayout edit, select, ll_bg;
    }
}
