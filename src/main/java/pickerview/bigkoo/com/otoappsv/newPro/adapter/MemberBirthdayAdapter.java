/*
 * Lists members in birthday rows: avatar, name, total spend, a line with contact, gender and
 * birthday, and the coin count. In selection mode each row shows a checkbox in place of the arrow,
 * ticked from the bean's isSelect. A digits-only WxOpenID marks a row as an Alipay member, shown
 * with the Alipay icon. Every other row is treated as WeChat and shows its head image, or the
 * WeChat icon when there is none. A tap anywhere on a row goes to clickHelp with the row position.
 */
package pickerview.bigkoo.com.otoappsv.newPro.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.xutils.common.util.DensityUtil;
import org.xutils.image.ImageOptions;
import org.xutils.x;

import pickerview.bigkoo.com.otoappsv.R;
import pickerview.bigkoo.com.otoappsv.base.MyBaseAdapter;
import pickerview.bigkoo.com.otoappsv.newPro.JsonBean.MemberInfoBean;
import pickerview.bigkoo.com.otoappsv.utils.ListItemClickHelp;
import pickerview.bigkoo.com.otoappsv.utils.Util;

public class MemberBirthdayAdapter extends MyBaseAdapter<MemberInfoBean> {

    private ViewHolder holder;
    /**
     * When true, rows show the checkbox and hide the arrow icon; the default is false.
     */
    private boolean showCheckBox = false;
    private ListItemClickHelp clickHelp;

    public MemberBirthdayAdapter(Context context, ListItemClickHelp clickHelp) {
        super(context);
        this.clickHelp = clickHelp;
    }

    /**
     * Refreshes the list so that every visible row switches between checkbox and arrow at once.
     */
    public void setSelectCheckBox(boolean showCheckBox) {
        this.showCheckBox = showCheckBox;
        notifyDataSetChanged();
    }

    public boolean getSelectCheckBox() {
        return showCheckBox;
    }

    ImageOptions options=new ImageOptions.Builder()
            .setRadius(DensityUtil.dip2px(3)).build();

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.member_birthday_item, null);
            holder = new ViewHolder();
            holder.ll_bg = (LinearLayout) convertView.findViewById(R.id.ll_bg);
            holder.cb_select = (CheckBox) convertView.findViewById(R.id.cb_select);
            holder.iv_userIcon = (ImageView) convertView.findViewById(R.id.iv_userIcon);
            holder.tv_name = (TextView) convertView.findViewById(R.id.tv_userName);
            holder.tv_totalConsume = (TextView) convertView.findViewById(R.id.tv_totalConsume);
            holder.tv_info = (TextView) convertView.findViewById(R.id.tv_userInfo);
            holder.tv_coin = (TextView) convertView.findViewById(R.id.tv_coin);
            holder.iv_go = (ImageView) convertView.findViewById(R.id.iv_go);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The checked state is set in both modes, so a hidden checkbox still tracks isSelect.
        holder.cb_select.setChecked(list.get(position).isSelect());
        if (showCheckBox) {
            holder.cb_select.setVisibility(View.VISIBLE);
            holder.iv_go.setVisibility(View.GONE);
        } else {
            holder.cb_select.setVisibility(View.GONE);
            holder.iv_go.setVisibility(View.VISIBLE);
        }
        // A non-empty, digits-only WxOpenID picks the Alipay branch; anything else falls through
        // to WeChat.
        if (!TextUtils.isEmpty(list.get(position).getWxOpenID()) && Util.isDigit(list.get(position).getWxOpenID())) {//支付宝
            holder.iv_userIcon.setImageResource(R.drawable.zhifubao);
            // A null or empty nickname falls back to the default Alipay label.
            if (TextUtils.isEmpty(list.get(position).getNickName()))
                holder.tv_name.setText("支付宝会员");
            else
                holder.tv_name.setText(list.get(position).getNickName());
        } else {//微信
            // An empty or null head image URL shows the bundled WeChat icon instead of loading
            // one.
            if(Util.isEmptyOrNull(list.get(position).getHeadImgUrl()))
                holder.iv_userIcon.setImageResource(R.drawable.weixin);
            else
                x.image().bind(holder.iv_userIcon, list.get(position).getHeadImgUrl(), options);
            if (TextUtils.isEmpty(list.get(position).getNickName()))
                holder.tv_name.setText("微信会员");
            else
                holder.tv_name.setText(list.get(position).getNickName());
        }

        // Double.valueOf throws on a null or non-numeric total, so getTotalAmount must always hold
        // a number.
        holder.tv_totalConsume.setText(Util.getDecimalPoint2(Double.valueOf(list.get(position).getTotalAmount())));
        StringBuffer buffer = new StringBuffer();
        // The phone number comes first, and the member ID is used only when the phone is empty;
        // each is followed by a space.
        if (!Util.isEmptyOrNull(list.get(position).getPhoneNumber())) {
            buffer.append(list.get(position).getPhoneNumber() + " ");
        } else if (!Util.isEmptyOrNull(list.get(position).getMemberID())) {
            buffer.append(list.get(position).getMemberID() + " ");
        }
        // Gender "1" appends 男 and "2" appends 女; null, empty or any other value appends 无.
        if (!Util.isEmptyOrNull(list.get(position).getGender()) && list.get(position).getGender().equals("1")) {
            buffer.append("男 ");
        } else if (!Util.isEmptyOrNull(list.get(position).getGender()) && list.get(position).getGender().equals("2")) {
            buffer.append("女 ");
        } else {
            buffer.append("无 ");
        }
        // Characters 5 to 9 keep the month and day: "1990-05-17" gives "05-17". Birthdays shorter
        // than 10 characters are left out.
        if (!Util.isEmptyOrNull(list.get(position).getBirthday()) && list.get(position).getBirthday().length() >= 10)
            buffer.append(list.get(position).getBirthday().substring(5, 10));

        holder.tv_info.setText(buffer.toString());
        holder.tv_coin.setText(String.valueOf(list.get(position).getCoin1()));
        // The click listener is replaced on every bind, so a recycled row reports its current
        // position.
        holder.ll_bg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickHelp.onClick(null, v, position, 0);
            }
        });

        return convertView;
    }

    class ViewHolder {
        LinearLayout ll_bg;
        TextView tv_totalConsume, tv_coin, tv_name, tv_info;
        ImageView iv_userIcon, iv_go;
        CheckBox cb_select;
    }
}
