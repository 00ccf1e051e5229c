/*
 * Uses warning_machine_item with the same field binding as the coin-stock warning list, except
 * that the stock field holds the fixed text "电量不足" instead of numbers.
 */
package pickerview.bigkoo.com.otoappsv.newPro.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import pickerview.bigkoo.com.otoappsv.R;
import pickerview.bigkoo.com.otoappsv.newPro.JsonBean.WarningMachine;

/**
 * Lists machines reporting low battery. The list is held by reference, so the caller notifies
 * after changing it.
 */
public class WarningPowerAdapter extends BaseAdapter {
	/**
	 * Held by reference. A null list makes getCount throw, so callers pass an empty list when no
	 * machine is low.
	 */
	List<WarningMachine> list;
	Context myContext;

	public WarningPowerAdapter(Context myContext, List<WarningMachine> list) {
		this.myContext = myContext;
		this.list = list;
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
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Inflated with a null root. A recycled row is reused as it comes, because all four
			// fields are overwritten below.
			convertView = LayoutInflater.from(myContext).inflate(R.layout.warning_machine_item, null);
		}
		// The place text joins the branch and the place with " - ". For example, branch North and
		// place Hall A give "North - Hall A".
		WarningMachine vo = list.get(position);
		((TextView) convertView.findViewById(R.id.tv_name)).setText(vo.getName());
		((TextView) convertView.findViewById(R.id.tv_place)).setText(vo.getBranchName() + " - " + vo.getPlaceName());
		((TextView) convertView.findViewById(R.id.tv_number)).setText(vo.getControlNumber());
		((TextView) convertView.findViewById(R.id.tv_coins)).setText("电量不足");
		return convertView;
	}
}
