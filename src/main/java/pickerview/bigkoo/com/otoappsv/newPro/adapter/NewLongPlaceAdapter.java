/*
 * Lists places by name with at most one highlighted row. selectItem holds the highlighted
 * position, and getView gives that row the accent background with white text. Every other row gets
 * a transparent background and grey text.
 */
package pickerview.bigkoo.com.otoappsv.newPro.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import pickerview.bigkoo.com.otoappsv.R;
import pickerview.bigkoo.com.otoappsv.base.MyBaseAdapter;
import pickerview.bigkoo.com.otoappsv.newPro.JsonBean.NewDevicesManagerTwoBean;

public class NewLongPlaceAdapter extends MyBaseAdapter<NewDevicesManagerTwoBean>{
	/**
	 * -1 means no highlight, because no list position equals it.
	 */
	private int selectItem = -1;
	public NewLongPlaceAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_newlongrange_place, null);
			holder.name = (TextView) convertView.findViewById(R.id.name);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.name.setText(list.get(position).getPlaceName());
		// Both branches set the background and the text color so a recycled row never keeps a
		// previous highlight.
		if(position ==selectItem){
//			选中项高亮
			convertView.setBackgroundColor(mContext.getResources().getColor(R.color.color_f05c28));
			holder.name.setTextColor(mContext.getResources().getColor(R.color.White));
		}else{
			convertView.setBackgroundColor(Color.TRANSPARENT);
			holder.name.setTextColor(mContext.getResources().getColor(R.color.color_585858));
		}
		return convertView;
	}
	/**
	 * Only stores the position; the caller must call notifyDataSetChanged for the highlight to
	 * move on screen.
	 */
	public void setSelectItem(int selectItem) {
		this.selectItem = selectItem;
	}
	class ViewHolder {
		private TextView name;
	}
}
