/*
 * Shows gift consumption per machine: the machine name, the issued count, the remaining quantity
 * and, depending on loadKind, an amount, a product name or both. loadKind is read on every bind,
 * so setLoadKind should be called before the list is drawn; rows already on screen keep their old
 * layout until they are rebound.
 */
package pickerview.bigkoo.com.otoappsv.newPro.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import pickerview.bigkoo.com.otoappsv.R;
import pickerview.bigkoo.com.otoappsv.base.MyBaseAdapter;
import pickerview.bigkoo.com.otoappsv.newPro.JsonBean.GiftConsumeBean;
import pickerview.bigkoo.com.otoappsv.utils.Util;
import pickerview.bigkoo.com.otoappsv.widgets.ScrollTextView;

/**
 * 类描述：赠品明细Adapter
 */
public class NewGiftDetailsAdapter extends MyBaseAdapter<GiftConsumeBean> {

    /**
     * Defaults to 0, which falls into the branch that shows the product name only.
     */
    private int loadKind = 0;//加载类型，1：显示金额，2：显示金额和赠品名，其他：显示赠品名

    public NewGiftDetailsAdapter(Context context) {
        super(context);
    }

    public void setLoadKind(int loadKind) {
        this.loadKind = loadKind;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        final ViewHolder holder;

        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_newstatic_details, null);

            holder.name = (ScrollTextView) convertView.findViewById(R.id.name);
            holder.type = (TextView) convertView.findViewById(R.id.type);
            holder.num = (TextView) convertView.findViewById(R.id.number);
            holder.surplus_num = (TextView) convertView.findViewById(R.id.surplus_num);
            holder.jine = (TextView) convertView.findViewById(R.id.jine);

            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        //判断类型
        if (loadKind==1) {

            holder.jine.setVisibility(View.VISIBLE);
            holder.type.setVisibility(View.GONE);
            // The amount is formatted by Util.getDecimalPoint2 and followed by
            // R.string.prize_yuan.
            holder.jine.setText(Util.getDecimalPoint2(list.get(position).getCLPAmount())+mContext.getResources().getString(R.string.prize_yuan));

        } else if (loadKind==2) {

            holder.jine.setVisibility(View.VISIBLE);
            holder.type.setVisibility(View.VISIBLE);
            holder.jine.setText(Util.getDecimalPoint2(list.get(position).getCLPAmount())+mContext.getResources().getString(R.string.prize_yuan));
            holder.type.setText(list.get(position).getProductName());

        } else {

            holder.jine.setVisibility(View.GONE);
            holder.type.setVisibility(View.VISIBLE);
            holder.type.setText(list.get(position).getProductName());

        }

        holder.name.setText(list.get(position).getMachineName());
        // getLp_s is concatenated as it is, while the remaining quantity on the next line goes
        // through Util.getDecimalPoint first; both end with R.string.prize_pcs.
        holder.num.setText(list.get(position).getLp_s()+ mContext.getResources().getString(R.string.prize_pcs));//累计发放
        holder.surplus_num.setText(Util.getDecimalPoint(list.get(position).getCurrentGiftQty())+ mContext.getResources().getString(R.string.prize_pcs));

        //滚动
        holder.name.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        holder.name.setSingleLine(true);

        return convertView;
    }

    class ViewHolder {
        private ScrollTextView name;//机台名字
        private TextView type;//赠品名字
        private TextView num;//总数
        private TextView surplus_num;//剩余数量
        private TextView jine;//金额
    }
}
