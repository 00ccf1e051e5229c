/*
 * Binds each member record into one row of a member list: avatar, name, sex, ID, amount paid,
 * coins put in, balance, bonus coins and, optionally, points. getView reuses rows through a
 * ViewHolder kept in the row's tag, so every field must be set again on each call. The data list,
 * inflater and context come from MyBaseAdapter. A caller can switch rows to a smaller 10sp text
 * through setChangeLanguageLayout before they are drawn.
 */
package pickerview.bigkoo.com.otoappsv.newPro.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import org.xutils.common.util.DensityUtil;
import org.xutils.image.ImageOptions;
import org.xutils.x;

import pickerview.bigkoo.com.otoappsv.R;
import pickerview.bigkoo.com.otoappsv.base.MyBaseAdapter;
import pickerview.bigkoo.com.otoappsv.newPro.JsonBean.PostGetBranchMemberInfoBean;
import pickerview.bigkoo.com.otoappsv.utils.SharedPreferencesUtil;
import pickerview.bigkoo.com.otoappsv.utils.Util;

/**
 * 会员管理
 */
public class NewMemberManagementAdapter extends MyBaseAdapter<PostGetBranchMemberInfoBean> {

    public NewMemberManagementAdapter(Context context) {
        super(context);
    }

    /**
     * When true, getView shrinks every text in the row to 10sp; the default false leaves the
     * layout's own sizes.
     */
    private boolean changeLanguageLayout =false;

    /**
     * Takes effect only on rows bound after the call, because it does not refresh the list by
     * itself.
     */
    public void setChangeLanguageLayout(boolean flag) {
        changeLanguageLayout = flag;
    }


    @Override
    public View getView(int position, View convertView, final ViewGroup parent) {
        ViewHolder holder = null;
        // A null convertView means there is no row to recycle, so a new one is inflated and its
        // views are looked up once and kept in a ViewHolder in the tag.
        if (convertView == null) {
            holder = new ViewHolder();
            // Inflated with a null parent, so the inflater does not apply layout params from the
            // root of the row layout.
            convertView = inflater.inflate(R.layout.item_newmembermanagement, null);
            holder.imageView = (ImageView) convertView.findViewById(R.id.roundImageView);
            holder.name = (TextView) convertView.findViewById(R.id.name);
            holder.sex = (TextView) convertView.findViewById(R.id.sex);
            holder.ID = (TextView) convertView.findViewById(R.id.ID);
            holder.tb = (TextView) convertView.findViewById(R.id.tb);
            holder.cz = (TextView) convertView.findViewById(R.id.cz);
            holder.yb = (TextView) convertView.findViewById(R.id.yb);
            holder.hbb = (TextView) convertView.findViewById(R.id.hbb);
            holder.jf = (TextView) convertView.findViewById(R.id.jf);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The image is reset to the WeChat icon first because a recycled row may still show the
        // previous member's avatar, and the URL tag marks which member the image belongs to.
        holder.imageView.setImageResource(R.drawable.weixin);
        String avatarUrl = list.get(position).getHeadImgUrl();
        holder.imageView.setTag(avatarUrl);
        holder.imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

        //判断 当 WXOpenID 为数字形式时候 为支付宝会员
        if (!TextUtils.isEmpty(list.get(position).getWXOpenID()) && Util.isDigit(list.get(position).getWXOpenID())) {
            // For a member with an all-digit WXOpenID, the Alipay icon replaces the placeholder
            // and no remote avatar is loaded.
            holder.imageView.setImageResource(R.drawable.zhifubao);
            // 当Nickname （昵称）字符串长度为0时候，显示支付宝会员
            if(TextUtils.isEmpty(list.get(position).getNickName())){
                holder.name.setText(R.string.member_alipay_member);
            }else {
                holder.name.setText(list.get(position).getNickName());
            }
        } else {
            // The tag was set to avatarUrl just above, so this test holds whenever avatarUrl is
            // non-null, and xUtils then binds the image to the view with the rounded corners of
            // options2.
            if (holder.imageView.getTag() != null && holder.imageView.getTag().equals(avatarUrl)) {
                x.image().bind(holder.imageView, avatarUrl, options2);
            }
            // With an empty URL, the placeholder is set again after the bind call, so the row
            // keeps the WeChat icon.
            if (TextUtils.isEmpty(list.get(position).getHeadImgUrl())) {
                holder.imageView.setImageResource(R.drawable.weixin);
            }
            if (TextUtils.isEmpty(list.get(position).getNickName())) {
                holder.name.setText(R.string.member_wechat_member);
            } else {
                holder.name.setText(list.get(position).getNickName() + "");
            }
        }

        // Sex code 1 shows male and 2 shows female; any other value, such as 0, shows the unknown
        // label.
        if (list.get(position).getSex() == 1) {
            holder.sex.setText(R.string.member_male);
        } else if (list.get(position).getSex() == 2) {
            holder.sex.setText(R.string.member_female);
        } else {
            holder.sex.setText(R.string.member_null);
        }
        holder.ID.setText("ID:" + list.get(position).getSimpleNumber());
        //已充
        holder.cz.setText(mContext.getString(R.string.member_item_paid) + Util.getDecimalPoint2(Double.valueOf(list.get(position).getTotalAmount())));
        //已投
        holder.tb.setText(mContext.getString(R.string.member_item_token_in) + list.get(position).getTotalOutCoins());
        //余币
        holder.yb.setText(mContext.getString(R.string.member_item_balance) + list.get(position).getCoin1());

        // Bonus coins get a leading plus, so a value of 5 becomes "+5".
        holder.hbb.setText("+" + list.get(position).getRedPacketsCoin1());

        // The ZYB preference, read with false as the default, decides whether points show;
        // INVISIBLE rather than GONE keeps the space the points text takes.
        if (SharedPreferencesUtil.getBoolean(mContext, "ZYB", false)) {
            holder.jf.setVisibility(View.VISIBLE);
            holder.jf.setText(mContext.getString(R.string.member_item_point) + list.get(position).getPoint());
        } else {
            holder.jf.setVisibility(View.INVISIBLE);
        }


        // Only this branch touches text sizes, so with the flag false each view keeps whatever
        // size it last had.
        if (changeLanguageLayout) {
            holder.name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
            holder.sex.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);

            holder.cz.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
            holder.yb.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
            holder.hbb.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
            holder.ID.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
            holder.tb.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
            holder.jf.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        }

        return convertView;
    }


    /**
     * Caches the row's views so that getView skips findViewById on recycled rows.
     */
    class ViewHolder {
        private ImageView imageView;
        private TextView name;
        private TextView sex;
        private TextView cz;
        private TextView yb;
        private TextView hbb;
        private TextView ID;
        private TextView tb;
        private TextView jf;
    }

    /**
     * Shared by every avatar load; the 12dp corner radius is converted to pixels once, when the
     * adapter is created.
     */
    ImageOptions options2 = new ImageOptions.Builder()
            //设置显示圆角图片
            .setRadius(DensityUtil.dip2px(12))
            .build();
}
