/*
 * Binds ProfitRecord2Bean records to item_profit_record2 rows. Each row's icon and visible
 * sections are chosen from the bean's t5 code and from two adapter settings, type and showView,
 * which callers set through setters. Codes 1 and 2 can show a member panel with avatar, name and
 * number; while showView is on, tapping such a row flips the bean's showDetail flag and redraws
 * the list. Codes 3 to 9 hide that panel. A tap on paibi reports the row position to the
 * ListItemClickHelp given to the constructor, and getWxOpenID returns a record's open ID by
 * position.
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
import pickerview.bigkoo.com.otoappsv.bean.ProfitRecord2Bean;
import pickerview.bigkoo.com.otoappsv.utils.ListItemClickHelp;
import pickerview.bigkoo.com.otoappsv.utils.Util;

public class NewProfitRecord2Adapter extends MyBaseAdapter<ProfitRecord2Bean> {
    /**
     * Defaults to false, so member panels and detail toggling stay off until setViewShow(true).
     * The setter does not call notifyDataSetChanged, so a change shows only on rows bound
     * afterwards.
     */
    private boolean showView = false;
    private ListItemClickHelp clickHelp;
    /**
     * Starts at 0, and for 0 getView neither hides nor fills the ll_3 section. A value of 1 hides
     * it; 2 shows tv3 and may show the subsidy line.
     */
    private int type;
    /**
     * Built during field initialisation, which runs after super(context) returns, so it needs the
     * inherited mContext already set. The corner radius is 3 dp converted to pixels, and on_pic is
     * shown when a load fails.
     */
    ImageOptions options2 = new ImageOptions.Builder()
            .setRadius(DensityUtil.dip2px(3))
            // 设置加载失败后的图片
            .setFailureDrawable(mContext.getResources().getDrawable(R.drawable.on_pic))
            .build();

    public NewProfitRecord2Adapter(Context context,ListItemClickHelp listItemClickHelp) {
        super(context);
        clickHelp = listItemClickHelp;
    }

    /**
     * Returns null instead of throwing for an out-of-range index, e.g. -1 or list.size(). Inside
     * the range, it returns whatever the bean holds, which may itself be null.
     */
    public String getWxOpenID(int position){
        if (position>=0 && position<list.size())
            return list.get(position).getWxOpenID();
        return null;
    }

    public void setViewShow(boolean showView){
        this.showView = showView;
    }

    public void setType(int type){
        this.type = type;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        if (null == convertView) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_profit_record2, null);
            holder.tv1 = (TextView) convertView.findViewById(R.id.tv_1);
            holder.tv2 = (TextView) convertView.findViewById(R.id.tv_2);
            holder.tv3 = (TextView) convertView.findViewById(R.id.tv_3);
            holder.icon = (ImageView) convertView.findViewById(R.id.iv_icon);
            holder.ll_show = (LinearLayout) convertView.findViewById(R.id.ll_show);
            holder.show = (ImageView) convertView.findViewById(R.id.iv_show);
            holder.ll_detail = (LinearLayout) convertView.findViewById(R.id.ll_detail);
            holder.memberIcon = (ImageView) convertView.findViewById(R.id.iv_memberIcon);
            holder.memberName = (TextView) convertView.findViewById(R.id.tv_memberName);
            holder.memberID = (TextView) convertView.findViewById(R.id.tv_memberID);
            holder.paibi = (TextView) convertView.findViewById(R.id.tv_paibi);
            holder.ll_parent= (LinearLayout) convertView.findViewById(R.id.ll_parent);
            holder.buTie = (TextView) convertView.findViewById(R.id.tv_buTie);
            holder.ll_3 = (LinearLayout) convertView.findViewById(R.id.ll_3);
            holder.tv_type_name = (TextView) convertView.findViewById(R.id.tv_type_name);
            convertView.setTag(holder);
        }else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.tv1.setText(list.get(position).getT1());
        holder.tv2.setText(list.get(position).getT2());

        // Worked case: type 2, t5 5 and preferntialAmount 1.5 show the subsidy line with the
        // amount passed through Util.getDecimalPoint2. An amount of 0 or below, or any t5 other
        // than 1, 2 or 5, hides the line.
        if (type == 1){
            holder.ll_3.setVisibility(View.GONE);
        }else if (type == 2){
            holder.ll_3.setVisibility(View.VISIBLE);
            holder.tv3.setText(list.get(position).getT3());
            if (list.get(position).getT5() == 1 || list.get(position).getT5() == 2 || list.get(position).getT5() == 5){
                if (list.get(position).getPreferntialAmount() > 0 ){
                    holder.buTie.setVisibility(View.VISIBLE);
                    holder.buTie.setText("平台补贴："+ Util.getDecimalPoint2(list.get(position).getPreferntialAmount())+"元");
                }else {
                    holder.buTie.setVisibility(View.GONE);
                }
            }else {
                holder.buTie.setVisibility(View.GONE);
            }
        }
        int imageNum = list.get(position).getT5();
        // Reset to hidden on every bind so a recycled view never keeps another row's type name;
        // only code 5 can turn it back on.
        holder.tv_type_name.setVisibility(View.GONE);

        // Codes 1 and 2 take the same path apart from the icon, fallback avatar and fallback name.
        // Every empty field gets a fallback, and an empty member number clears memberID so a
        // recycled view does not show another member's number.
        if (imageNum == 1) {
            if (showView) {
                holder.ll_show.setVisibility(View.VISIBLE);
            }else{
                holder.ll_show.setVisibility(View.GONE);
            }
            holder.icon.setImageResource(R.drawable.wxpay);
            if (!TextUtils.isEmpty(list.get(position).getHeadImgUrl())) {
                // The xUtils image loader binds the avatar from the URL into the view using
                // options2, which supplies the rounded corners and the failure image.
                x.image().bind(holder.memberIcon, list.get(position).getHeadImgUrl(), options2);
            } else {
                holder.memberIcon.setImageResource(R.drawable.weixin);
            }
            if (!TextUtils.isEmpty(list.get(position).getNickName())) {
                holder.memberName.setText(list.get(position).getNickName());
            } else {
                holder.memberName.setText("微信会员");
            }
            if (!TextUtils.isEmpty(list.get(position).getMemberNumber())) {
                holder.memberID.setText(list.get(position).getMemberNumber());
            } else {
                holder.memberID.setText("");
            }
        }else if (imageNum == 2){
            if (showView) {
                holder.ll_show.setVisibility(View.VISIBLE);
            }else{
                holder.ll_show.setVisibility(View.GONE);
            }
            holder.icon.setImageResource(R.drawable.apay);
            if (!TextUtils.isEmpty(list.get(position).getHeadImgUrl())) {
                x.image().bind(holder.memberIcon, list.get(position).getHeadImgUrl(), options2);
            } else {
                holder.memberIcon.setImageResource(R.drawable.zhifubao);
            }
            if (!TextUtils.isEmpty(list.get(position).getNickName())) {
                holder.memberName.setText(list.get(position).getNickName());
            } else {
                holder.memberName.setText("支付宝会员");
            }
            if (!TextUtils.isEmpty(list.get(position).getMemberNumber())) {
                holder.memberID.setText(list.get(position).getMemberNumber());
            } else {
                holder.memberID.setText("");
            }
        }else {
            if (imageNum == 3) {
                holder.ll_show.setVisibility(View.GONE);
                holder.icon.setImageResource(R.drawable.new_xianjin);
            } else if (imageNum == 4) {
                holder.ll_show.setVisibility(View.GONE);
                holder.icon.setImageResource(R.drawable.new_xianxia);
            } else if (imageNum == 5) {
                holder.ll_show.setVisibility(View.GONE);
                holder.icon.setImageResource(R.drawable.new_guanggao);
                holder.tv_type_name.setVisibility(View.VISIBLE);
                // A non-empty activity type name from the bean always wins. Only when it is empty
                // do the activity type numbers 4503 and 4504 pick a fixed label, and any other
                // number hides the label again.
                if (!TextUtils.isEmpty(list.get(position).getActivityTypeName())){
                    holder.tv_type_name.setText(list.get(position).getActivityTypeName());
                }else {
                    int advType = list.get(position).getActivityType();
                    if (advType == 4503) {
                        holder.tv_type_name.setText("美团一分购");
                    }else if (advType == 4504){
                        holder.tv_type_name.setText("京东一分购");
                    }else {
                        holder.tv_type_name.setVisibility(View.GONE);
                    }
                }

            } else if (imageNum == 6) {
                holder.ll_show.setVisibility(View.GONE);
                holder.icon.setImageResource(R.drawable.new_xianshang);
            } else if (imageNum == 7) {
                holder.ll_show.setVisibility(View.GONE);
                holder.icon.setImageResource(R.drawable.new_liwu);
            } else if (imageNum == 8) {
                holder.ll_show.setVisibility(View.GONE);
                holder.icon.setImageResource(R.drawable.new_chubi);
            }else if (imageNum == 9) {
                holder.ll_show.setVisibility(View.GONE);
                holder.icon.setImageResource(R.drawable.new_ticket);
            }
        }

        // Expanded state is read from the bean, not the view, so it survives scrolling and view
        // recycling.
        if (list.get(position).isShowDetail()){
            holder.show.setImageResource(R.drawable.shang);
            holder.ll_detail.setVisibility(View.VISIBLE);
        }else {
            holder.show.setImageResource(R.drawable.xia);
            holder.ll_detail.setVisibility(View.GONE);
        }
        // A new listener is made on every bind so it captures this call's position and imageNum.
        // The toggle acts only for codes 1 and 2 while showView is true; for other rows a tap does
        // nothing. notifyDataSetChanged then rebinds the visible rows so the arrow and detail
        // panel follow the flipped flag.
        holder.ll_parent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if((imageNum == 1 || imageNum == 2) && showView) {
                    if (list.get(position).isShowDetail()){
                        list.get(position).setShowDetail(false);
                    }else {
                        list.get(position).setShowDetail(true);
                    }
                    notifyDataSetChanged();
                }
            }
        });

        holder.paibi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes null and -1 for the second and fourth arguments; only the view and the
                // position describe this tap.
                clickHelp.onClick(view,null,position,-1);
            }
        });
        return convertView;
    }

    class ViewHolder {
        TextView tv1;
        TextView tv2;
        TextView tv3;
        ImageView icon;
        ImageView show;// 展开隐藏
        LinearLayout ll_show;
        LinearLayout ll_detail;
        LinearLayout ll_parent;
        TextView memberID;
        TextView memberName;
        ImageView memberIcon;
        TextView paibi;
        TextView buTie;
        LinearLayout ll_3;
        TextView tv_type_name;
    }
}
