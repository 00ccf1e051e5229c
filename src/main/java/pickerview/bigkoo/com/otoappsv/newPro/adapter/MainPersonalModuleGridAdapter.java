/*
 * Binds the personal module grid: each recycled item_main_module view shows the module's image,
 * title and description, plus a "new" badge. An item with no imglabel gets the bundled more icon
 * instead of a remotely loaded image. Unlike the admin grid there is only one layout, no network
 * request and no per-tile special cases. Text is shrunk for non-Chinese locales the same way.
 */
package pickerview.bigkoo.com.otoappsv.newPro.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Locale;

import org.xutils.image.ImageOptions;
import org.xutils.x;

import pickerview.bigkoo.com.otoappsv.R;
import pickerview.bigkoo.com.otoappsv.newPro.JsonBean.PersonalModuleBean;
import pickerview.bigkoo.com.otoappsv.utils.Util;

public class MainPersonalModuleGridAdapter extends BaseAdapter{

	protected LayoutInflater inflater;
	
	protected Context mContext;
	
	protected ArrayList<PersonalModuleBean> list;
	
	public MainPersonalModuleGridAdapter(Context context,
			ArrayList<PersonalModuleBean> list)
	{
		super();
		this.mContext = context;
		this.list = list;
		inflater=LayoutInflater.from(context);
	}

	

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every item reports id 0, so ids cannot tell items apart.
		return 0;
	}
	
	/**
	 * Unlike the admin grid's options, GIFs are not ignored, so animated images can play here.
	 */
	protected ImageOptions options=new ImageOptions.Builder().setConfig(Bitmap.Config.ARGB_8888).setIgnoreGif(false)
			.setImageScaleType(ImageView.ScaleType.CENTER_CROP).setLoadingDrawableId(R.drawable.load)
			.setFailureDrawableId(R.drawable.unload).build();
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;

		if(convertView==null)
		{
			holder=new ViewHolder();
			
			convertView=inflater.inflate(R.layout.item_main_module, null);
			holder.img=(ImageView) convertView.findViewById(R.id.module_img);
			holder.name=(TextView) convertView.findViewById(R.id.module_name);
			holder.msg=(TextView) convertView.findViewById(R.id.module_msg);
			holder.iv_isNew = (ImageView) convertView.findViewById(R.id.iv_isNew);
			convertView.setTag(holder);
		}else
		{
			holder=(ViewHolder) convertView.getTag();
		}
		
		// Sizes are set only outside simplified Chinese; otherwise the layout's sizes stay.
		if(!Util.getLanguage(mContext).getLanguage().
				equals(Locale.SIMPLIFIED_CHINESE.getLanguage())){
			holder.name.setTextSize(TypedValue.COMPLEX_UNIT_SP,12);
			holder.msg.setTextSize(TypedValue.COMPLEX_UNIT_SP,10);
		}
		
		// Only a null imglabel gets the more icon; an empty string is still passed to the image
		// loader.
		if(list.get(position).getImglabel()==null){
			holder.img.setImageResource(R.drawable.more_icon);
		}else{
			x.image().bind(holder.img, list.get(position).getImglabel(), options);
		}
		
		holder.name.setText(list.get(position).getTitle());
		holder.msg.setText(list.get(position).getDescription());
		// Only isnew equal to 1 shows the badge; INVISIBLE keeps its space in the layout.
		if (list.get(position).getIsnew()==1){
			holder.iv_isNew.setVisibility(View.VISIBLE);
		}else {
			holder.iv_isNew.setVisibility(View.INVISIBLE);
		}
		return convertView;
	}

	class ViewHolder
	{
		private TextView name;
		private TextView msg;
		private ImageView img;
		private ImageView iv_isNew;
	}
}
