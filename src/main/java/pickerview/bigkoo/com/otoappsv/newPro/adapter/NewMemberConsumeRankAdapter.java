/*
 * Renders a ranking of members by consumption. Ranks come only from list position, so the list
 * must arrive already sorted. The first three positions show medal images and later positions show
 * their 1-based rank number. Each row also shows an avatar, nickname, transaction count, a
 * shortened member number, a sex icon and a total amount. Avatars load from the head image URL
 * through xUtils; without a URL, isDigit applied to WxOpenID chooses a fallback icon.
 */
package pickerview.bigkoo.com.otoappsv.newPro.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.regex.Pattern;

import org.xutils.common.util.DensityUtil;
import org.xutils.image.ImageOptions;
import org.xutils.x;

import pickerview.bigkoo.com.otoappsv.R;
import pickerview.bigkoo.com.otoappsv.base.MyBaseAdapter;
import pickerview.bigkoo.com.otoappsv.newPro.JsonBean.MemberConsumeRankBean;
import pickerview.bigkoo.com.otoappsv.utils.Util;

public class NewMemberConsumeRankAdapter extends MyBaseAdapter<MemberConsumeRankBean> {

    private ViewHolder holder;
    /**
     * Corners rounded by 3 dp; no loading or failure drawable is set, so a failed load shows no
     * placeholder from these options.
     */
    ImageOptions options = new ImageOptions.Builder()
                .setRadius(DensityUtil.dip2px(3)).build();

    public NewMemberConsumeRankAdapter(Context context) {
        super(context);
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.member_consume_rank_item, null);
            holder = new ViewHolder();
            holder.iv_num = (ImageView) convertView.findViewById(R.id.iv_num);
            holder.tv_num = (TextView) convertView.findViewById(R.id.tv_num);
            holder.icon = (ImageView) convertView.findViewById(R.id.iv_icon);
            holder.name = (TextView) convertView.findViewById(R.id.tv_name);
            holder.consumeCount = (TextView) convertView.findViewById(R.id.tv_consumeCount);
            holder.id = (TextView) convertView.findViewById(R.id.tv_id);
            holder.sex = (ImageView) convertView.findViewById(R.id.iv_sex);
            holder.money = (TextView) convertView.findViewById(R.id.tv_money);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Every branch sets the visibility of both tv_num and iv_num so a recycled row never shows
        // both; for example, position 3 shows the text 4.
        if (position == 0) {
            holder.tv_num.setVisibility(View.INVISIBLE);
            holder.iv_num.setVisibility(View.VISIBLE);
            holder.iv_num.setImageResource(R.drawable.award_frist);
        } else if (position == 1) {
            holder.tv_num.setVisibility(View.INVISIBLE);
            holder.iv_num.setVisibility(View.VISIBLE);
            holder.iv_num.setImageResource(R.drawable.award_second);
        } else if (position == 2) {
            holder.tv_num.setVisibility(View.INVISIBLE);
            holder.iv_num.setVisibility(View.VISIBLE);
            holder.iv_num.setImageResource(R.drawable.award_third);
        } else {
            holder.tv_num.setVisibility(View.VISIBLE);
            holder.iv_num.setVisibility(View.INVISIBLE);
            holder.tv_num.setText(String.valueOf(position + 1));
        }
        if (!TextUtils.isEmpty(list.get(position).getHeadImgUrl())) {
            x.image().bind(holder.icon, list.get(position).getHeadImgUrl(), options);
        } else {
            // With no head image URL, a non-null WxOpenID that matches isDigit picks the zhifubao
            // icon; anything else, including null, picks weixin.
            if ((list.get(position).getWxOpenID() != null) && (isDigit(list.get(position).getWxOpenID()))) {
                holder.icon.setImageResource(R.drawable.zhifubao);
            } else {

                holder.icon.setImageResource(R.drawable.weixin);
            }
        }
        holder.name.setText(list.get(position).getNickName());
        // Joins resource prefix, pay count and resource suffix, so the wording comes from string
        // resources while the count is inserted as is.
        holder.consumeCount.setText(mContext.getResources().getString(R.string.profit_transations_pay) + list.get(position).getPayCountSum() + mContext.getResources().getString(R.string.profit_bi));
        // Keeps only the last 10 characters of the member number, so 1234567890123 becomes
        // 4567890123; the number must have at least 10 characters.
        holder.id.setText("ID: " + list.get(position).getMemberNumber().substring(list.get(position).getMemberNumber().length() - 10));
        // A sex value of 1 shows the male icon; every other value, including 0, shows the female
        // icon.
        if (list.get(position).getSex() == 1) {
            holder.sex.setImageResource(R.drawable.sex_man);
        } else {
            holder.sex.setImageResource(R.drawable.sex_lady);
        }
        // Same Double.valueOf step as the count, then the total is wrapped in a resource prefix
        // and the currency suffix.
        holder.money.setText(mContext.getResources().getString(R.string.profit_gong) + Util.getDecimalPoint2(Double.valueOf(list.get(position).getAmountSum())) + mContext.getResources().getString(R.string.currency_yuan));
        return convertView;
    }

    /**
     * Matches the whole string: an optional minus, one or more digits, any single character, since
     * the dot is not escaped, then one or more digits. At least two digits are needed, so "12",
     * "3.5" and "1a2" match, while "7" and "" do not.
     */
    private boolean isDigit(String strNum) {
        Pattern pattern = Pattern.compile("-?[0-9]+.?[0-9]+");
        if (pattern.matcher(strNum).matches()) {
            return true;
        } else {
            return false;
        }
    }

    class ViewHolder {
        ImageView iv_num;
        TextView tv_num;
        ImageView icon;
        TextView name;
        TextView consumeCount;
        TextView id;
        ImageView sex;
        TextView money;
    }

}
