/*
 * Shows detail rows of NewLongDetailsBean items: machine name, place name, a formatted date and a
 * coin count. Each row is filled from the inherited list by position.
 */
package pickerview.bigkoo.com.otoappsv.newPro.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import pickerview.bigkoo.com.otoappsv.R;
import pickerview.bigkoo.com.otoappsv.base.MyBaseAdapter;
import pickerview.bigkoo.com.otoappsv.newPro.JsonBean.NewLongDetailsBean;
import pickerview.bigkoo.com.otoappsv.utils.Util;

public class NewLongrangeDetailsAdapter extends MyBaseAdapter<NewLongDetailsBean>{

	public NewLongrangeDetailsAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_newlongrange_details, null);
			holder.name = (TextView) convertView.findViewById(R.id.name);
			holder.address = (TextView) convertView.findViewById(R.id.address);
			holder.date = (TextView) convertView.findViewById(R.id.date);
			holder.coins = (TextView) convertView.findViewById(R.id.coins);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.name.setText(list.get(position).getMachineName());
		holder.address.setText(list.get(position).getPlaceName());
		// Keeps the first 19 characters of what Util.getDataClarT returns, so that result must be
		// at least 19 characters long.
		holder.date.setText(Util.getDataClarT(list.get(position).getDate()).substring(0, 19));
		// Appends the unit character to the coin count by string concatenation, so a count of 5
		// shows as 5个.
		holder.coins.setText(list.get(position).getCoinPlus()+"个");
		return convertView;
	}
	class ViewHolder {
		private TextView name,address,date,coins;
	}
}
