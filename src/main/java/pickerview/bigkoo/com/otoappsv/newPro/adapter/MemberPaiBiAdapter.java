/*
 * Lists coin records as expandable rows showing avatar, member name, coin count, member number,
 * note, operator and time. The avatar comes first from an adapter-wide URL set through
 * setImageURL, then from the record's own head-image URL. Failing both, it falls back to a
 * drawable chosen by testing the open ID from setWXOpenID against a digit pattern. Rows are
 * recycled through a ViewHolder in the view tag, and tapping a row flips its bean's show-detail
 * flag and redraws the list to open or close the detail panel.
 */
package pickerview.bigkoo.com.otoappsv.newPro.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.xutils.common.util.DensityUtil;
import org.xutils.image.ImageOptions;
import org.xutils.x;

import pickerview.bigkoo.com.otoappsv.R;
import pickerview.bigkoo.com.otoappsv.base.MyBaseAdapter;
import pickerview.bigkoo.com.otoappsv.newPro.JsonBean.MemberPaiBiBean;

public class MemberPaiBiAdapter extends MyBaseAdapter<MemberPaiBiBean> {

    private ViewHolder holder;
    /**
     * Empty means there is no shared avatar; when set, this URL overrides every record's own image
     * URL.
     */
    private String imageURL = "";
    private String wxOpenID = "";
    /**
     * Rounds the avatar corners by a radius of 3dp, converted to pixels for the screen density.
     */
    ImageOptions options2 = new ImageOptions.Builder().setRadius(DensityUtil.dip2px(3)).build();

    public MemberPaiBiAdapter(Context context) {
        super(context);
    }

    public void setImageURL(String url){
        imageURL = url;
    }
    public void setWXOpenID(String id){
        wxOpenID = id;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        if (view == null) {
            view = inflater.inflate(R.layout.paibi_item, null);
            holder = new ViewHolder();

            holder.icon = (ImageView) view.findViewById(R.id.iv_icon);
            holder.name = (TextView) view.findViewById(R.id.tv_name);
            holder.coin = (TextView) view.findViewById(R.id.tv_coin);
            holder.id = (TextView) view.findViewById(R.id.tv_id);
            holder.state = (TextView) view.findViewById(R.id.tv_state);
            holder.operator = (TextView) view.findViewById(R.id.tv_operator);
            holder.time = (TextView) view.findViewById(R.id.tv_time);
            holder.ll_show = (LinearLayout) view.findViewById(R.id.ll_show);
            holder.ll_detail = (LinearLayout) view.findViewById(R.id.ll_detail);
            holder.show = (ImageView) view.findViewById(R.id.iv_show);
            holder.ll_parent = (LinearLayout) view.findViewById(R.id.ll_parent);

            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        // The order of checks is the shared URL first, then the record's head image, then a local
        // drawable.
        if (!TextUtils.isEmpty(imageURL)){
            x.image().bind(holder.icon,imageURL,options2);
        }else {
            if (!TextUtils.isEmpty(list.get(position).getHeadImgUrl())) {
                x.image().bind(holder.icon, list.get(position).getHeadImgUrl(), options2);
            } else {
                // A non-empty open ID that matches the digit pattern, such as "12345", picks the
                // zhifubao drawable. An empty ID, or one starting with a letter, picks the weixin
                // drawable.
                if (!TextUtils.isEmpty(wxOpenID) && isDigit(wxOpenID)) {
                    holder.icon.setImageResource(R.drawable.zhifubao);
                } else {
                    holder.icon.setImageResource(R.drawable.weixin);
                }
            }
        }

        holder.name.setText(list.get(position).getMemberName());
        holder.coin.setText(list.get(position).getCoins() + mContext.getString(R.string.member_bi2));
        holder.id.setText("ID:" + list.get(position).getMemberNumber());
        // An empty note is set to "" explicitly, so a recycled row does not keep the previous
        // record's note.
        if (!TextUtils.isEmpty(list.get(position).getNote())) {
            holder.state.setText(list.get(position).getNote());
        }else{
            holder.state.setText("");
        }
        holder.operator.setText(mContext.getString(R.string.member_item_user)
                + list.get(position).getOperatorName());
        // The operate date must be at least 19 characters long; the T separator becomes a space
        // and anything after the seconds is dropped.
        holder.time.setText(list.get(position).getOperateDate()
                .replace("T", " ")
                .substring(0, 19));

        if (list.get(position).isShowDetail()) {
            holder.show.setImageResource(R.drawable.shang);
            holder.ll_detail.setVisibility(View.VISIBLE);
        } else {
            holder.show.setImageResource(R.drawable.xia);
            holder.ll_detail.setVisibility(View.GONE);
        }

        // The listener is rebound on each bind, so the captured position is the record now in this
        // row. notifyDataSetChanged then reruns getView, which applies the toggled flag.
        holder.ll_parent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (list.get(position).isShowDetail()) {
                    list.get(position).setShowDetail(false);
                } else {
                    list.get(position).setShowDetail(true);
                }
                notifyDataSetChanged();
            }
        });

        return view;
    }

    class ViewHolder {
        ImageView icon;
        TextView name;
        TextView coin;
        TextView id;
        TextView state;
        TextView operator;
        TextView time;
        LinearLayout ll_show;
        ImageView show;
        LinearLayout ll_detail;
        LinearLayout ll_parent;
    }

    /**
     * Returns true only when the whole string matches. The pattern needs a digit at each end, so a
     * single character never matches, while "12345" or "-12" does.
     */
    private boolean isDigit(String str) {
        Pattern pattern = Pattern.compile("-?[0-9]+.?[0-9]+");
        Matcher matcher = pattern.matcher(str);
        if (matcher.matches()) {
            return true;
        } else {
            return false;
        }
    }
}
