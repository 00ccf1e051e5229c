/*
 * Draws points records in one of two layouts selected by kind. With kind 1, the default, each row
 * shows a trimmed timestamp. Any other kind gives a ranking: medal images for the top three
 * places, numbers after that, and a sex icon. Both layouts show an avatar, nickname, ID and a
 * point value, with a plus sign when the value is positive. The list and inflater are inherited
 * from MyBaseAdapter.
 */
package pickerview.bigkoo.com.otoappsv.newPro.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.xutils.common.util.DensityUtil;
import org.xutils.image.ImageOptions;
import org.xutils.x;

import pickerview.bigkoo.com.otoappsv.R;
import pickerview.bigkoo.com.otoappsv.base.MyBaseAdapter;
import pickerview.bigkoo.com.otoappsv.newPro.JsonBean.IntegralDetailsBean;
import pickerview.bigkoo.com.otoappsv.utils.Util;

public class IntegralDetailsAdapter extends MyBaseAdapter<IntegralDetailsBean>
{
    /**
     * Reassigned on every getView call, so it only refers to the row being bound at that moment.
     */
    private ViewHolder holder;
    /**
     * Only 1 picks the detail layout; any other value takes the ranking branch.
     */
    private int kind = 1;//0是排行   1是详情
    /**
     * Avatar images get rounded corners of 12dp, converted to pixels once, and the unload drawable
     * when loading fails.
     */
    ImageOptions options2 = new ImageOptions.Builder()
            .setRadius(DensityUtil.dip2px(12))
            .setFailureDrawableId(R.drawable.unload)
            .build();

    public IntegralDetailsAdapter(Context ctx)
    {
        super(ctx);
    }


    /**
     * Only stores the value; rows use it the next time getView runs, so refresh the list after
     * changing it.
     */
    public void setKind(int kind)
    {
        this.kind = kind;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        if (convertView == null)
        {
            convertView = inflater.inflate(R.layout.integral_details_item, null);
            holder = new ViewHolder();
            holder.rl_num = (RelativeLayout) convertView.findViewById(R.id.rl_num);
            holder.iv_num = (ImageView) convertView.findViewById(R.id.iv_num);
            holder.tv_num = (TextView) convertView.findViewById(R.id.tv_num);
            holder.iv_icon = (ImageView) convertView.findViewById(R.id.iv_icon);
            holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            holder.tv_id = (TextView) convertView.findViewById(R.id.tv_id);
            holder.iv_sex = (ImageView) convertView.findViewById(R.id.iv_sex);
            holder.tv_ticket = (TextView) convertView.findViewById(R.id.tv_ticket);
            holder.tv_date = (TextView) convertView.findViewById(R.id.tv_date);
            convertView.setTag(holder);
        } else
        {
            holder = (ViewHolder) convertView.getTag();
        }

        // Both branches set the visibility and text size of the same views, so a recycled row is
        // fully reset for the current kind.
        if (kind == 1)
        {
            holder.rl_num.setVisibility(View.GONE);
            holder.iv_sex.setVisibility(View.GONE);
            holder.tv_date.setVisibility(View.VISIBLE);
            holder.tv_ticket.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);

            // Cleared first so a recycled row never keeps an older date when this one is missing
            // or too short.
            holder.tv_date.setText("");
            if (!Util.isEmptyOrNull(list.get(position).getDate()))
            {
                // Needs at least 19 characters: the first 19 are kept, anything after is dropped
                // and each T becomes a space; a shorter value leaves the field blank.
                if(list.get(position).getDate().length()>=19){
                    holder.tv_date.setText(list.get(position).getDate().substring(0,19).replace("T"," "));
                }
            }
        } else
        {
            holder.rl_num.setVisibility(View.VISIBLE);
            holder.iv_sex.setVisibility(View.VISIBLE);
            holder.tv_date.setVisibility(View.GONE);
            holder.tv_ticket.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            // Positions 0 to 2 get medal images in place of a number; from position 3 on the text
            // shows position plus one, so position 3 reads 4.
            if (position <= 2)
            {
                holder.iv_num.setVisibility(View.VISIBLE);
                holder.tv_num.setVisibility(View.INVISIBLE);
                if (position == 0)
                {
                    holder.iv_num.setImageResource(R.drawable.award_frist);
                } else if (position == 1)
                {
                    holder.iv_num.setImageResource(R.drawable.award_second);
                } else if (position == 2)
                {
                    holder.iv_num.setImageResource(R.drawable.award_third);
                }
            } else
            {
                holder.iv_num.setVisibility(View.INVISIBLE);
                holder.tv_num.setVisibility(View.VISIBLE);
                holder.tv_num.setText(String.valueOf(position + 1));
            }

            // 1 shows the man icon and any other non-negative value the lady icon; a negative
            // value sets neither, so the view keeps the image it already had.
            if(list.get(position).getSex()>=0){
                if(list.get(position).getSex()==1){
                    holder.iv_sex.setImageResource(R.drawable.sex_man);
                }else{
                    holder.iv_sex.setImageResource(R.drawable.sex_lady);
                }
            }
        }

        //用户头像
        if (!Util.isEmptyOrNull(list.get(position).getHeadImgUrl()))
        {
            // The head image URL wins when present; if it is missing, a WxOpenID that Util.isDigit
            // accepts shows the zhifubao drawable, and every other case shows weixin.
            x.image().bind(holder.iv_icon, list.get(position).getHeadImgUrl(),options2);
        } else if (!Util.isEmptyOrNull(list.get(position).getWxOpenID())&&Util.isDigit(list.get(position).getWxOpenID()))
        {
            holder.iv_icon.setImageResource(R.drawable.zhifubao);
        }else
        {
            holder.iv_icon.setImageResource(R.drawable.weixin);
        }

        //用户名称
        holder.tv_name.setText("");
        // The name and ID are cleared before filling, so empty values leave blanks rather than
        // text from a recycled row.
        if (!Util.isEmptyOrNull(list.get(position).getNickName()))
        {
            holder.tv_name.setText(list.get(position).getNickName());
        }
        //用户ID
        holder.tv_id.setText("");
        if (!Util.isEmptyOrNull(list.get(position).getNumber()))
        {
            holder.tv_id.setText("ID:" + list.get(position).getNumber());
        }
        //用户积分
        if (list.get(position).getPoint() > 0)
        {
            //如果积分大于0,显示加号
            holder.tv_ticket.setText("+" + list.get(position).getPoint());
        } else
        {
            // Zero and negatives print unchanged: 5 shows +5, 0 shows 0 and -3 shows -3.
            holder.tv_ticket.setText(String.valueOf(list.get(position).getPoint()));
        }
        return convertView;
    }


    /**
     * Caches one row's child views; stored in the row's tag by getView.
     */
    class ViewHolder
    {
        RelativeLayout rl_num;
        ImageView iv_num;
        ImageView iv_sex;
        TextView tv_num;

        ImageView iv_icon;
        TextView tv_name;
        TextView tv_id;
        TextView tv_ticket;
        TextView tv_date;
    }

}
