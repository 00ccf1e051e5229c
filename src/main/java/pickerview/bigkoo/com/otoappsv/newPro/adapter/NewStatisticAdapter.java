/*
 * Fills one list row per complaint record with the complainant's phone number, the complaint time
 * and the reason. Views are found once per inflated row and reused through a ViewHolder stored as
 * the view's tag.
 */
package pickerview.bigkoo.com.otoappsv.newPro.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import pickerview.bigkoo.com.otoappsv.R;
import pickerview.bigkoo.com.otoappsv.base.MyBaseAdapter;
import pickerview.bigkoo.com.otoappsv.newPro.JsonBean.WarningComplaintsVO;

public class NewStatisticAdapter extends MyBaseAdapter<WarningComplaintsVO>{

	public NewStatisticAdapter(Context context) {
		super(context);
	}


	static class ViewHolder {  
		TextView txtData,txtComplaintName,txtReason;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.warning_newcomplaints_itme, null);
			holder.txtComplaintName = (TextView) convertView.findViewById(R.id.txtComplaintName);
			holder.txtData = (TextView) convertView.findViewById(R.id.txtData);
			holder.txtReason = (TextView) convertView.findViewById(R.id.txtReason);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		WarningComplaintsVO vo = list.get(position);
		holder.txtComplaintName.setText(vo.getTelePhone());
		// Turns an ISO-style timestamp such as yyyy-MM-ddTHH:mm:ss.fff into yyyy-MM-dd HH:mm:ss by
		// replacing the T and keeping 19 characters; a shorter date throws.
		holder.txtData.setText(vo.getDate().replace("T", " ").substring(0,19));
		holder.txtReason.setText("事由:"+vo.getReason());
		
		return convertView;
	}

}
