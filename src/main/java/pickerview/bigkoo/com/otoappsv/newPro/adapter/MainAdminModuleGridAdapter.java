/*
 * Builds the tiles of the admin module grid, inflating one of two item layouts depending on
 * isBlockList and recycling them through ViewHolder. Two special appurl values get a bundled icon;
 * every other tile loads its image from its imglabel through xUtils with the shared options. The
 * "ExceptionHandling" tile blinks its icon while the WarnErrorBean passed in reports caught
 * records. Each bind of the "EquipmentManagement" tile posts a statistics request, and the
 * callback writes the online and total machine counts into that tile's message view. It does this
 * only if the holder still shows that item.
 */
package pickerview.bigkoo.com.otoappsv.newPro.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.image.ImageOptions;
import org.xutils.x;

import pickerview.bigkoo.com.otoappsv.R;
import pickerview.bigkoo.com.otoappsv.config.UserInfo;
import pickerview.bigkoo.com.otoappsv.constants.ActionURL;
import pickerview.bigkoo.com.otoappsv.newPro.JsonBean.AdminModuleBean;
import pickerview.bigkoo.com.otoappsv.newPro.JsonBean.PostTodayMachineStatisticalBean;
import pickerview.bigkoo.com.otoappsv.newPro.JsonBean.WarnErrorBean;
import pickerview.bigkoo.com.otoappsv.utils.CalendarUtil;
import pickerview.bigkoo.com.otoappsv.utils.LogUtils;
import pickerview.bigkoo.com.otoappsv.utils.ToastUtils;
import pickerview.bigkoo.com.otoappsv.utils.Util;

public class MainAdminModuleGridAdapter extends BaseAdapter{

	protected LayoutInflater inflater;
	
	protected Context mContext;
	
	protected ArrayList<AdminModuleBean> list;

	private PostTodayMachineStatisticalBean tmsBean;

	/**
	 * Selects item_main_module2 instead of item_main_module and suppresses the "new" badge; it is
	 * read only when a view is first inflated.
	 */
	private boolean isBlockList=false;//九宫格样式
	
	/**
	 * bean is dereferenced whenever an "ExceptionHandling" item is bound, so it must be non-null
	 * if the list can hold one.
	 */
	public MainAdminModuleGridAdapter(Context context, ArrayList<AdminModuleBean> list, WarnErrorBean bean )
	{
		super();
		this.mContext = context;
		this.list = list;
		this.bean = bean;
		inflater=LayoutInflater.from(context);

	}

	public MainAdminModuleGridAdapter(Context context, ArrayList<AdminModuleBean> list, WarnErrorBean bean, boolean isBlockList )
	{
		super();
		this.mContext = context;
		this.list = list;
		this.bean = bean;
		inflater=LayoutInflater.from(context);
		this.isBlockList=isBlockList;
	}

	/**
	 * Changes only the flag: views already inflated keep their old layout when recycled, and no
	 * data change is signalled here, so only views inflated afterwards use the new layout.
	 */
	public void layoutCut(boolean isBlockList){
		this.isBlockList=isBlockList;
	}

	@Override
	public int getItemViewType(int position) {
		return super.getItemViewType(position);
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
	 * Shared by every remote image bind: GIFs are ignored, and the load and unload drawables show
	 * while loading and on failure.
	 */
	protected ImageOptions options=new ImageOptions.Builder().setConfig(Bitmap.Config.ARGB_8888).setIgnoreGif(true)
			.setImageScaleType(ImageView.ScaleType.CENTER_CROP).setLoadingDrawableId(R.drawable.load)
			.setFailureDrawableId(R.drawable.unload).build();

	private WarnErrorBean bean;

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;

		if(convertView==null)
		{
			holder=new ViewHolder();

			if(isBlockList){
				convertView=inflater.inflate(R.layout.item_main_module2, null);
			}else {
				convertView=inflater.inflate(R.layout.item_main_module, null);
			}
			holder.img=(ImageView) convertView.findViewById(R.id.module_img);
			holder.name=(TextView) convertView.findViewById(R.id.module_name);
			holder.msg=(TextView) convertView.findViewById(R.id.module_msg);
			holder.iv_isNew = (ImageView) convertView.findViewById(R.id.iv_isNew);
			holder.module_point=(TextView)convertView.findViewById(R.id.module_point);
			// The layout's original colours are saved once per view so that a recycled view can
			// get them back after showing the red UpgradeService title.
			holder.nameColors = holder.name.getTextColors();
			convertView.setTag(holder);
		}else
		{
			holder=(ViewHolder) convertView.getTag();
		}

			// Outside simplified Chinese the text shrinks to 12sp and 10sp; in Chinese the sizes
			// are left untouched, so they come from the layout.
			if(!Util.getLanguage(mContext).getLanguage().
					equals(Locale.SIMPLIFIED_CHINESE.getLanguage())){
				holder.name.setTextSize(TypedValue.COMPLEX_UNIT_SP,12);
				holder.msg.setTextSize(TypedValue.COMPLEX_UNIT_SP,10);
			}

			// Compared by calling equals on the item's appurl, so each item needs a non-null
			// appurl.
			if(list.get(position).getAppurl().equals("MoreModule")){
				holder.img.setImageResource(R.drawable.more_icon);
			}else if(list.get(position).getAppurl().equals("ScanLogin")){//设备登录
				holder.img.setImageResource(R.drawable.scan_login_icon);
			}else{
				x.image().bind(holder.img, list.get(position).getImglabel(), options);
			}

			holder.name.setText(list.get(position).getTitle());
			// Marks which item this holder currently shows; the HTTP callback compares against
			// this tag to detect recycling.
			holder.msg.setTag(list.get(position));
			if(list.get(position).getAppurl().equals("ExceptionHandling")){
				LogUtils.d(bean.getCatchDataRecord()+"");
				// A count above zero starts the endless blink and zero or less clears it, so every
				// rebind of this tile re-applies the state from the current bean.
				if(bean.getCatchDataRecord()>0){
					startFlick(holder.img);
				}else{
					stopFlick(holder.img);
				}
			}
			//版本更新红色显示
			if(list.get(position).getAppurl().equals("UpgradeService")){
				holder.name.setTextColor(Color.RED);
			}else{
				holder.name.setTextColor(holder.nameColors);
			}

			//数据统计取新数据
			if(list.get(position).getAppurl().equals("EquipmentManagement")) {
				// A new request goes out every time this tile is bound, including rebinds during
				// scrolling.
				String baseUrl = ActionURL.host(ActionURL.URL + "cache_general.do");
				RequestParams params = new RequestParams(baseUrl);
				params.addHeader("Content-Type", "application/x-www-form-urlencoded");
				params.setConnectTimeout(40000);// 设置获取数据的时间
				// The body is sent as JSON and carries the app and user credentials, the
				// statistics url, a timestamp and a refresh flag.
				params.setAsJsonContent(true);
				JSONObject json = new JSONObject();
				try {
					json.put("AppNumber", ActionURL.getAppNumber(mContext));
					json.put("AppPassword", ActionURL.getAppPassword(mContext));
					json.put("UserNumber", UserInfo.getInstance().getLoCalUserNumber(mContext));
					json.put("UserPassword", UserInfo.getInstance().getLoCalUserPassword(mContext));
					json.put("url", ActionURL.getAppUrl(mContext) + "PostTodayMachineStatistical" + "?d=android3");
					json.put("version_type", "simple");//简单版
					json.put("TimeStamp", CalendarUtil.getTime());
					json.put("refresh_type", "true");
				} catch (JSONException e) {
					e.printStackTrace();
				}

				params.setBodyContent(json.toString());
				// The anonymous callback needs a final reference, so it writes into the holder
				// that was bound at request time, only while that holder still shows this item.
				final ViewHolder finalHolder = holder;
				final AdminModuleBean finalItem = list.get(position);
				x.http().post(params, new Callback.CommonCallback<String>() {

					@Override
					public void onError(Throwable arg0, boolean arg1) {
					}

					@Override
					public void onCancelled(CancelledException arg0) {
					}

					@Override
					public void onFinished() {
					}

					@Override
					public void onSuccess(String arg0) {
						// Reference comparison: if the view was rebound to another item while the
						// request was in flight, the late result is dropped instead of overwriting
						// that item's text.
						if (finalHolder.msg.getTag() != finalItem) {
							return;
						}
						Gson gson = new Gson();
						try {
							JSONObject allInfo = new JSONObject(arg0);

							// Only MsgID 1 updates the text; any other value leaves the message
							// view as it was.
							if (allInfo.getInt("MsgID") == 1) {
								JSONObject jsonObject = allInfo.getJSONObject("Data");
								tmsBean = gson.fromJson(jsonObject.toString(), PostTodayMachineStatisticalBean.class);
								if (Util.getLanguage(mContext).getLanguage().
										equals(Locale.SIMPLIFIED_CHINESE.getLanguage())) {
									// Chinese text reads total, label, online, label; otherwise,
									// for example 3 online of 10 machines gives "Online 3/10".
									finalHolder.msg.setText(tmsBean.getMachineSuper().getMachineCountSum() + mContext.getString(R.string.main_tai_zaixin)
											+ tmsBean.getMachineSuper().getLiveStateCountSum() + mContext.getString(R.string.main_tai));
								}else {
									finalHolder.msg.setText("Online "
											+ tmsBean.getMachineSuper().getLiveStateCountSum()
											+ "/" + tmsBean.getMachineSuper().getMachineCountSum());
								}
							}
						} catch (JSONException e) {
							// Only malformed JSON is reported to the user; onError and onCancelled
							// stay silent.
							ToastUtils.showToast(mContext, R.string.server_error);
							e.printStackTrace();
						}
					}
				});
			}else {
				holder.msg.setText(list.get(position).getDescription());
			}
			// The "new" badge appears only in the list layout, and only when isnew is exactly 1.
			if (list.get(position).getIsnew()==1 && !isBlockList){
				holder.iv_isNew.setVisibility(View.VISIBLE);
				holder.iv_isNew.setBackgroundResource(R.drawable.new_icon2);
			}else {
				holder.iv_isNew.setVisibility(View.INVISIBLE);
			}
			//货管1 0无小红点
			if (list.get(position).getIsPoint()==1){
				// Only isPoint 1 shows the red dot, and its text is always "1".
				holder.module_point.setVisibility(View.VISIBLE);
				holder.module_point.setText("1");
			}else {
				holder.module_point.setVisibility(View.INVISIBLE);
			}
		return convertView;
	}

	/**
	 * Caches the item's child views and the title's default colours on the row view so rebinding
	 * skips findViewById.
	 */
	class ViewHolder
	{
		private TextView name;
		private TextView msg;
		private ImageView img;
		private ImageView iv_isNew;
		private TextView module_point;
		private ColorStateList nameColors;
	}


	//闪烁
    private void startFlick(View view) {
        if (null == view) {
            return;
        }
        // Alpha goes from 1 to 0 over 200 ms and then reverses, forever, so one full blink lasts
        // 400 ms.
        Animation alphaAnimation = new AlphaAnimation(1, 0);
        alphaAnimation.setDuration(200);
        alphaAnimation.setInterpolator(new LinearInterpolator());
        alphaAnimation.setRepeatCount(Animation.INFINITE);
        alphaAnimation.setRepeatMode(Animation.REVERSE);
        view.startAnimation(alphaAnimation);
    }
    private void stopFlick(View view) {
        if (null == view) {
            return;
        }
        // Stops the blink and returns the view to full opacity.
        view.clearAnimation();
    }
}
