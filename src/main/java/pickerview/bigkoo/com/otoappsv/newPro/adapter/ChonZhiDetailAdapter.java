/*
 * List adapter for ChonZhiDetailBean.rows entries. Each row shows the member's head image, loaded
 * asynchronously by xUtils with rounded corners, along with the member name, the award amount in
 * coins, the member number and a trimmed date.
 */
package pickerview.bigkoo.com.otoappsv.newPro.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import org.xutils.common.util.DensityUtil;
import org.xutils.image.ImageOptions;
import org.xutils.x;

import pickerview.bigkoo.com.otoappsv.R;
import pickerview.bigkoo.com.otoappsv.base.MyBaseAdapter;
import pickerview.bigkoo.com.otoappsv.newPro.JsonBean.ChonZhiDetailBean;
import pickerview.bigkoo.com.otoappsv.utils.Util;

public class ChonZhiDetailAdapter extends MyBaseAdapter<ChonZhiDetailBean.rows>{
    private ViewHolder holder;
    /**
     * A radius of dip2px(100) rounds the image. The same weixin drawable is shown while the image
     * loads and when loading fails.
     */
    ImageOptions options2 = new ImageOptions.Builder().setRadius(DensityUtil.dip2px(100))
            .setLoadingDrawableId(R.drawable.weixin).setFailureDrawableId(R.drawable.weixin).build();

    public ChonZhiDetailAdapter(Context context) {
        super(context);
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A row view is inflated only when none is passed in, and is then reused through the
        // holder kept in its tag. holder is a field, so it refers to the holder of the last row
        // bound.
        if (convertView==null){
            holder=new ViewHolder();
            convertView=inflater.inflate(R.layout.item_newredpacket_onedetails,null);
            holder.roundImageView=(ImageView) convertView.findViewById(R.id.roundImageView);
            holder.hyid=(TextView) convertView.findViewById(R.id.hyid);
            holder.coins=(TextView) convertView.findViewById(R.id.coins);
            holder.date=(TextView) convertView.findViewById(R.id.date);
            holder.menber_id = (TextView) convertView.findViewById(R.id.menber_id);
            convertView.setTag(holder);
        }else {
            holder=(ViewHolder)convertView.getTag();
        }
        String imgUrl = list.get(position).getHeadImgUrl();
        // The image view's tag holds the current URL, and the bind below runs only when the tag
        // equals that URL.
        holder.roundImageView.setTag(imgUrl);
        holder.roundImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);//设置图片显示的样式
        if (holder.roundImageView.getTag() != null && holder.roundImageView.getTag().equals(imgUrl)) {
            //用xUtils异步加载头像
            x.image().bind(holder.roundImageView, imgUrl, options2);
        }
        holder.hyid.setText("会员："+list.get(position).getMemberName());
        holder.coins.setText(list.get(position).getAwardAmount()+"币");
        holder.menber_id.setText("ID："+list.get(position).getNumber());
        // getDataClarT's result is cut to characters 5 through 18. It must be at least 19
        // characters long, or substring throws.
        holder.date.setText(Util.getDataClarT(list.get(position).getDate()).substring(5,19));
        return convertView;
    }
       class ViewHolder{
           private ImageView roundImageView;
           private TextView hyid;
           private TextView coins;
           private TextView date;
           private TextView menber_id;

       }
}
