/*
 * Fills one list row per red-packet claim record: a round avatar loaded by xUtils, the member's
 * nickname, the claimed coin amount, a shortened claim time and the member number. Views are
 * looked up once per inflated row and reused through a ViewHolder stored as the view's tag.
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
import pickerview.bigkoo.com.otoappsv.newPro.JsonBean.NewRedPacketOneDetailsBean;
import pickerview.bigkoo.com.otoappsv.utils.Util;

public class NewRedPacketOneDetailsAdapter extends MyBaseAdapter<NewRedPacketOneDetailsBean> {

	public NewRedPacketOneDetailsAdapter(Context context) {
		super(context);
	}

	class ViewHolder {
		private ImageView roundImageView;
		private TextView hyid;
		private TextView coins;
		private TextView date;
		private TextView menber_id;
	}

	/**
	 * Shared image settings for every row: the large corner radius rounds the avatar, and the
	 * weixin drawable shows while the image loads and when loading fails.
	 */
	ImageOptions options2 = new ImageOptions.Builder()
			.setRadius(DensityUtil.dip2px(100))
			.setLoadingDrawableId(R.drawable.weixin)
			.setFailureDrawableId(R.drawable.weixin).build();

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_newredpacket_onedetails, null);

			holder.roundImageView = (ImageView) convertView.findViewById(R.id.roundImageView);
			holder.hyid = (TextView) convertView.findViewById(R.id.hyid);
			holder.coins = (TextView) convertView.findViewById(R.id.coins);
			holder.date = (TextView) convertView.findViewById(R.id.date);
			holder.menber_id = (TextView) convertView
					.findViewById(R.id.menber_id);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		String imgUrl = list.get(position).getMemberHeadImgUrl();

		holder.roundImageView.setTag(imgUrl);
		holder.roundImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		if (holder.roundImageView.getTag() != null
				&& holder.roundImageView.getTag().equals(imgUrl)) {
			// x.image().bind loads the image into the view asynchronously using the shared rounded
			// options.
			x.image().bind(holder.roundImageView, imgUrl, options2);
		}
		holder.hyid.setText("会员：" + list.get(position).getMemberNickName());
		holder.coins.setText(list.get(position).getAmount() + "币");
		// Keeps characters 5 through 18 of the converted date, dropping its first five; a
		// converted string shorter than 19 characters throws StringIndexOutOfBoundsException.
		holder.date.setText(Util.getDataClarT(list.get(position).getDate()).substring(5, 19));
		// The substring spans the full length of the member number, so the whole number is shown.
		holder.menber_id.setText("ID："
				+ list.get(position)
				.getMemberNumber()
				.substring(
						0,
						list.get(position).getMemberNumber()
								.length()));
		return convertView;
	}
}
