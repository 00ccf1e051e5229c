/*
 * Shows NewDevicesManagerTwoBean entries as tiles, each with the child machine name, product
 * image, product name, selling price, game unit price, stock and gift probability. One tile can be
 * highlighted as selected. setSelectPosition only stores the index, and a tile's background
 * changes the next time getView binds it, so tiles already on screen keep their old look until
 * rebound.
 */
package pickerview.bigkoo.com.otoappsv.newPro.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.xutils.image.ImageOptions;
import org.xutils.x;

import pickerview.bigkoo.com.otoappsv.R;
import pickerview.bigkoo.com.otoappsv.base.MyBaseAdapter;
import pickerview.bigkoo.com.otoappsv.newPro.JsonBean.NewDevicesManagerTwoBean;
import pickerview.bigkoo.com.otoappsv.utils.Util;

public class DuanKouAdapter extends MyBaseAdapter<NewDevicesManagerTwoBean> {
    /**
     * -1 matches no row index, so no tile is highlighted until setSelectPosition is called.
     */
    private int position=-1;
    /**
     * Points at the holder of whichever row getView handled last; it is reassigned on every call
     * before use.
     */
    private ViewHolder holder;
    /**
     * xUtils image options: a failed load falls back to the default goods icon, and radius 0 keeps
     * corners square.
     */
    ImageOptions options = new ImageOptions.Builder()
            .setFailureDrawableId(R.drawable.cargo_way_goods_default_icon)//加载失败后默认显示图片
            .setRadius(0)
            .build();

    public DuanKouAdapter(Context mContext) {
        super(mContext);
    }

    public void setSelectPosition(int position){
        this.position=position;
    }
    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        if (view == null) {
            view = inflater.inflate(R.layout.duan_kou_item, null);
            holder = new ViewHolder();
            holder.rl_bg = (RelativeLayout) view.findViewById(R.id.rl_bg);
            holder.number = (TextView) view.findViewById(R.id.tv_number);
            holder.sellPrice = (TextView) view.findViewById(R.id.tv_sellPrice);
            holder.gameUnitPrice = (TextView) view.findViewById(R.id.tv_gameUnitPrice);
            holder.stock = (TextView) view.findViewById(R.id.tv_stock);
            holder.rate = (TextView) view.findViewById(R.id.tv_rate);

            holder.name = (TextView) view.findViewById(R.id.tv_goodsName);
            holder.icon = (ImageView) view.findViewById(R.id.iv_goodsIcon);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // Both branches set a background, so a recycled tile that used to be selected loses the
        // pressed look.
        if (i==position){
            holder.rl_bg.setBackgroundResource(R.drawable.duankou_press_bg);
        }else {
            holder.rl_bg.setBackgroundResource(R.drawable.duankou_bg);
        }
        holder.number.setText(list.get(i).getMachineChildName());

        // With an empty or null photo path, the default icon is set directly, so a recycled tile
        // never keeps the previous product's picture.
        if (!Util.isEmptyOrNull(list.get(i).getPhotosPath())) {
            x.image().bind(holder.icon,  list.get(i).getPhotosPath(), options);     //更新商品图片

        } else {
            holder.icon.setImageResource(R.drawable.cargo_way_goods_default_icon);//默认商品图片
        }
        holder.name.setText( list.get(i).getProductName());//商品名

        // Both prices are formatted with getDecimalPoint2, stock with getDecimalPoint, and the
        // gift rate is shown as-is through string concatenation.
        holder.sellPrice.setText(Util.getDecimalPoint2(Double.valueOf(list.get(i).getSellingPrice())));
        holder.gameUnitPrice.setText(Util.getDecimalPoint2(Double.valueOf(list.get(i).getSubMoney())));
        holder.stock.setText(Util.getDecimalPoint(Double.valueOf(list.get(i).getProductStock())));
        holder.rate.setText(list.get(i).getGiftProbability()+"");
        return view;
    }

    class ViewHolder {
        RelativeLayout rl_bg;
        TextView number;
        ImageView icon;//商品图片
        TextView name;//宝贝信息
        TextView sellPrice;//售价
        TextView gameUnitPrice;//游戏单价
        TextView stock;//库存
        TextView rate;//出奖率
    }
}
