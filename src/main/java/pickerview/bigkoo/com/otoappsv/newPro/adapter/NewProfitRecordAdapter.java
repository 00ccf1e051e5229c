/*
 * Binds each profit record to a list row: its order fields, an optional subsidy line, a payer
 * avatar, name and ID chosen by payment kind, and an expandable detail section. The expanded state
 * is stored on each record bean through isShowDetail. Tapping a row flips that flag and calls
 * notifyDataSetChanged, so the rows are redrawn rather than edited in place. The toggle works only
 * while viewShow is true and the kind is neither "3" nor "4". A tap on the paibi view is forwarded
 * to the ListItemClickHelp passed at construction, with null and -1 as its second and fourth
 * arguments.
 */
package pickerview.bigkoo.com.otoappsv.newPro.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.xutils.common.util.DensityUtil;
import org.xutils.image.ImageOptions;
import org.xutils.x;

import pickerview.bigkoo.com.otoappsv.R;
import pickerview.bigkoo.com.otoappsv.base.MyBaseAdapter;
import pickerview.bigkoo.com.otoappsv.bean.ProfitRecordBean;
import pickerview.bigkoo.com.otoappsv.utils.ListItemClickHelp;
import pickerview.bigkoo.com.otoappsv.utils.Util;

public class NewProfitRecordAdapter extends MyBaseAdapter<ProfitRecordBean> {
    private ListItemClickHelp clickHelp;

    /**
     * Built in a field initializer, which runs after super(context), so it depends on the
     * superclass constructor having already set mContext. Avatars get 3dp rounded corners and fall
     * back to on_pic if loading fails.
     */
    ImageOptions options2 = new ImageOptions.Builder().setRadius(DensityUtil.dip2px(3)).setFailureDrawable(mContext.getResources().getDrawable(R.drawable.on_pic)).build(); // 图片参数

    /**
     * Defaults to false, which keeps every row's expand control invisible and makes row taps do
     * nothing.
     */
    private boolean viewShow = false;

    /**
     * Bounds-checked lookup for callers outside getView. Any position outside 0..size-1, for
     * example -1 or size, returns null instead of throwing.
     */
    public String getWxOpenID(int position) {
        if (position >= 0 && position < list.size()) {
            return list.get(position).getWxOpenID();
        }
        return null;
    }
    /**
     * Uses the same bounds check as getWxOpenID, returning the record's place ID or null.
     */
    public String getPlaceID(int position) {
        if (position >= 0 && position < list.size()) {
            return list.get(position).getPlaceID();
        }
        return null;
    }
    /**
     * Does not refresh the list, so visible rows change only when they are next bound, for example
     * after notifyDataSetChanged.
     */
    public void setViewShow(boolean viewShow) {
        this.viewShow = viewShow;
    }

    public NewProfitRecordAdapter(Context context, ListItemClickHelp clickHelp) {
        super(context);
        this.clickHelp = clickHelp;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // View lookups are done and cached only for newly inflated rows; recycled rows reuse the
        // holder stored in the tag. Because of this, every field below must be set on each bind,
        // or a row would show the previous record's data.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_profit_record, null);
            holder.name = convertView.findViewById(R.id.name);
            holder.time = convertView.findViewById(R.id.time);
            holder.rude = convertView.findViewById(R.id.rude);
            holder.orderNO = convertView.findViewById(R.id.tv_orderNO);
            holder.ll_show = convertView.findViewById(R.id.ll_show);
            holder.show = convertView.findViewById(R.id.iv_show);
            holder.ll_detail = convertView.findViewById(R.id.ll_detail);
            holder.memberIcon = convertView.findViewById(R.id.iv_memberIcon);
            holder.memberName = convertView.findViewById(R.id.tv_memberName);
            holder.memberID = convertView.findViewById(R.id.tv_memberID);
            holder.paibi = convertView.findViewById(R.id.tv_paibi);
            holder.ll_parent = convertView.findViewById(R.id.ll_parent);
            holder.buTie = convertView.findViewById(R.id.tv_buTie);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.name.setText(list.get(position).getName());
        holder.time.setText(list.get(position).getTime());
        holder.rude.setText(list.get(position).getRude());
        holder.orderNO.setText(list.get(position).getPayOrderNo());

        // The subsidy line appears only for a positive amount. For example, 1.5 renders as label +
        // Util.getDecimalPoint2(1.5) + yuan suffix, while zero or a negative amount removes the
        // line with GONE.
        if (list.get(position).getPreferntialAmount() > 0) {
            holder.buTie.setVisibility(View.VISIBLE);
            holder.buTie.setText(mContext.getString(R.string.revenue_ad_subsidy) +
                    Util.getDecimalPoint2(list.get(position).getPreferntialAmount()) +
                    mContext.getString(R.string.revenue_yuan));
        } else {
            holder.buTie.setVisibility(View.GONE);
        }

        // Any kind other than "2", including null, gets the WeChat fallbacks in the else branch.
        // In both branches a non-empty remote avatar URL replaces the fallback icon.
        if ("2".equals(list.get(position).getKind())) // 2 支付宝支付
        {
            if (!TextUtils.isEmpty(list.get(position).getHeadImgUrl())) {
                x.image().bind(holder.memberIcon, list.get(position).getHeadImgUrl(), options2);
            } else {
                holder.memberIcon.setImageResource(R.drawable.zhifubao);
            }
            if (!TextUtils.isEmpty(list.get(position).getNickName())) {
                holder.memberName.setText(list.get(position).getNickName());
            } else {
                holder.memberName.setText(R.string.revenue_alipay_member);
            }
            if (!TextUtils.isEmpty(list.get(position).getMemberNumber())) {
                holder.memberID.setText(list.get(position).getMemberNumber());
            } else {
                // Cleared explicitly so a recycled row does not keep the previous record's member
                // number.
                holder.memberID.setText("");
            }
        } else {
            if (!TextUtils.isEmpty(list.get(position).getHeadImgUrl())) {
                x.image().bind(holder.memberIcon, list.get(position).getHeadImgUrl(), options2);
            } else {
                holder.memberIcon.setImageResource(R.drawable.weixin);
            }
            if (!TextUtils.isEmpty(list.get(position).getNickName())) {
                holder.memberName.setText(list.get(position).getNickName());
            } else {
                holder.memberName.setText(R.string.revenue_wechat_member);
            }
            if (!TextUtils.isEmpty(list.get(position).getMemberNumber())) {
                holder.memberID.setText(list.get(position).getMemberNumber());
            } else {
                holder.memberID.setText("");
            }
        }
        // INVISIBLE rather than GONE keeps the control's space, so rows with and without the
        // control stay aligned.
        if (!"3".equals(list.get(position).getKind()) && !"4".equals(list.get(position).getKind())) {
            if (viewShow) {
                holder.ll_show.setVisibility(View.VISIBLE);
            } else {
                holder.ll_show.setVisibility(View.INVISIBLE);
            }
        } else {
            holder.ll_show.setVisibility(View.INVISIBLE);
        }

        // The arrow icon and detail section follow the bean's flag, so a row stays expanded after
        // it scrolls away and is rebound.
        if (list.get(position).isShowDetail()) {
            holder.show.setImageResource(R.drawable.shang);
            holder.ll_detail.setVisibility(View.VISIBLE);
        } else {
            holder.show.setImageResource(R.drawable.xia);
            holder.ll_detail.setVisibility(View.GONE);
        }

        // A new listener is attached on every bind so that it captures this bind's position, not
        // the position the recycled view held before.
        holder.ll_parent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 类型3、4 不展开详情
                if (viewShow && !"3".equals(list.get(position).getKind()) && !"4".equals(list.get(position).getKind())) {
                    if (list.get(position).isShowDetail()) {
                        list.get(position).setShowDetail(false);
                    } else {
                        list.get(position).setShowDetail(true);
                    }
                    // Redraws all rows; getView then reads the flipped flag and switches the arrow
                    // and detail visibility.
                    notifyDataSetChanged();
                }
            }
        });

        holder.paibi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickHelp.onClick(v, null, position, -1);
            }
        });
        return convertView;
    }

    class ViewHolder {
        TextView name;
        TextView time;
        TextView rude;
        TextView orderNO;
        ImageView show;
        LinearLayout ll_show;
        LinearLayout ll_detail;
        ImageView memberIcon;
        TextView memberName;
        TextView memberID;
        TextView paibi;
        LinearLayout ll_parent;
        TextView buTie;
    }
}
