/*
 * Shows a flat list of NewDevicesManagerTwoBean items, one text row per item holding its name,
 * using the list, inflater and context inherited from MyBaseAdapter.
 */
package pickerview.bigkoo.com.otoappsv.newPro.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import pickerview.bigkoo.com.otoappsv.R;
import pickerview.bigkoo.com.otoappsv.base.MyBaseAdapter;
import pickerview.bigkoo.com.otoappsv.newPro.JsonBean.NewDevicesManagerTwoBean;

public class NewLongMachineAdapter extends MyBaseAdapter<NewDevicesManagerTwoBean>{

	public NewLongMachineAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			// Uses the same row layout as NewLongPlaceAdapter; inflating with a null parent means
			// the layout params of the root element in XML are not applied.
			convertView = inflater.inflate(R.layout.item_newlongrange_place, null);
			holder.name = (TextView) convertView.findViewById(R.id.name);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.name.setText(list.get(position).getName());
		return convertView;
	}
	class ViewHolder {
		private TextView name;
	}
}
