/*
 * Lists the goods in each cargo way (slot) of a vending machine. Each row shows a slot label, the
 * product name, selling price, price per round, stock, gift rate and an image. The slot label
 * combines the machine control number with the row index, so setSellGoodsMachineControlNumber
 * should be called before rows are bound, or be followed by notifyDataSetChanged. The edit button
 * on each row reports its position through ListItemClickHelp.
 */
package pickerview.bigkoo.com.otoappsv.newPro.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.xutils.image.ImageOptions;
import org.xutils.x;

import pickerview.bigkoo.com.otoappsv.R;
import pickerview.bigkoo.com.otoappsv.newPro.JsonBean.RegistCargoWayBean;
import pickerview.bigkoo.com.otoappsv.utils.ListItemClickHelp;
import pickerview.bigkoo.com.otoappsv.utils.Util;

/**
 * 注册商品
 */

public class RegistSellGoodsAdapter extends BaseAdapter {

    private List<RegistCargoWayBean> list = new ArrayList<>();
    private Context context;
    /**
     * One holder field is shared by all rows and reassigned on each getView call, so it is valid
     * only within a single call.
     */
    private ViewHolder holder;
    private String ControlNumber = "";   //贩卖机控制号
    private ListItemClickHelp clickHelp;
    /*xutil image配置*/
    ImageOptions options = new ImageOptions.Builder()
            .setFailureDrawableId(R.drawable.cargo_way_goods_default_icon)
            .setRadius(0)
            .build();

    public RegistSellGoodsAdapter(Context context, List<RegistCargoWayBean> list, ListItemClickHelp clickHelp) {
        this.context = context;
        this.list = list;
        this.clickHelp = clickHelp;
    }

    //设置贩卖机控制号
    public void setSellGoodsMachineControlNumber(String cotNum) {
        this.ControlNumber = cotNum;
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.regist_sell_goods_machine_item, null);
            holder = new ViewHolder();
            holder.tv_cargoWay = (TextView) convertView.findViewById(R.id.tv_cargoWay);
            holder.tv_goodsName = (TextView) convertView.findViewById(R.id.tv_goodsName);
            holder.tv_sellPrice = (TextView) convertView.findViewById(R.id.tv_sellPrice);
            holder.tv_gameUnitPrice = (TextView) convertView.findViewById(R.id.tv_gameUnitPrice);
            holder.tv_stock = (TextView) convertView.findViewById(R.id.tv_stock);
            holder.tv_getGoodsRate = (TextView) convertView.findViewById(R.id.tv_getGoodsRate);
            holder.iv_goodsIcon = (ImageView) convertView.findViewById(R.id.iv_goodsIcon);
            holder.btn_edit = (Button) convertView.findViewById(R.id.btn_edit);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The prefix is the last six characters of the control number, but only when the number is
        // longer than six characters; otherwise it is empty. For example, "ABC12345678" at
        // position 2 gives "345678-03", and a six-character number gives "-03".
        holder.tv_cargoWay.setText((ControlNumber.length() > 6 ? ControlNumber.substring(ControlNumber.length() - 6) : "") + "-" + lastName(position));
        holder.tv_goodsName.setText(list.get(position).getProductName());
        // Each numeric value is converted to Double and formatted by the Util helpers, then given
        // a unit suffix: yuan, yuan per round, or pieces.
        holder.tv_sellPrice.setText(Util.getDecimalPoint2(Double.valueOf(list.get(position).getSellingPrice())) + "元");
        holder.tv_gameUnitPrice.setText(Util.getDecimalPoint2(Double.valueOf(list.get(position).getSellingCoins())) + "元/局");
        holder.tv_stock.setText(Util.getDecimalPoint(Double.valueOf(list.get(position).getProductStock())) + "个");
        holder.tv_getGoodsRate.setText(list.get(position).getGiftProbability() + "局/个");
        //显示商品图片
        if (!Util.isEmptyOrNull(list.get(position).getPhotosPath())) {
            x.image().bind(holder.iv_goodsIcon, list.get(position).getPhotosPath(), options);
        } else {
            holder.iv_goodsIcon.setImageResource(R.drawable.cargo_way_goods_default_icon);
        }

        holder.btn_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The first argument is passed as null and the last as 0, so the receiver can
                // identify the click only by the view and the position.
                clickHelp.onClick(null, v, position, 0);
            }
        });

        return convertView;
    }

    /**
     * Turns a 0-based row index into a 1-based slot number padded to two digits: 0 gives "01", 9
     * gives "10", and 99 gives "100".
     */
    private String lastName(int i) { //货道编号，补足两位
        i += 1;
        return i > 9 ? String.valueOf(i) : "0" + i;
    }

    class ViewHolder {
        TextView tv_cargoWay;
        TextView tv_goodsName;
        TextView tv_sellPrice;
        TextView tv_gameUnitPrice;
        TextView tv_stock;
        TextView tv_getGoodsRate;
        ImageView iv_goodsIcon;
        Button btn_edit;
    }
}
