/*
 * Fills one list row per staff account with the user name, a role label chosen from the group code
 * and the account code. The role text comes from string resources, which are looked up through the
 * context kept by the constructor.
 */
package pickerview.bigkoo.com.otoappsv.newPro.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import pickerview.bigkoo.com.otoappsv.R;
import pickerview.bigkoo.com.otoappsv.base.MyBaseAdapter;
import pickerview.bigkoo.com.otoappsv.newPro.JsonBean.NewUserManagerVO;

public class NewUserManagerAdapter extends MyBaseAdapter<NewUserManagerVO> {
	/**
	 * Reassigned on every getView call, so it only refers to the row currently being filled.
	 */
	private PlaceHolder holder;

	/**
	 * Kept for the string-resource lookups of the role names.
	 */
	private Context mContext;
	public NewUserManagerAdapter(Context context) {
		super(context);
		mContext =context;
	}

	static class PlaceHolder {
		TextView name;
		TextView account;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			holder = new PlaceHolder();
			convertView = inflater.inflate(R.layout.activity_user_manager_item, null);
			holder.name = (TextView) convertView.findViewById(R.id.tv_name);
			holder.account = (TextView) convertView.findViewById(R.id.tv_account);
			convertView.setTag(holder);
		} else {
			holder = (PlaceHolder) convertView.getTag();
		}
		NewUserManagerVO vo = list.get(position);
		// Group codes 00 to 05 add a role name in parentheses after the user name. Any other code
		// shows the user name alone. A null group throws, because switch on a String dereferences it.
		switch (vo.getUserGroup()) {
		case "00":
			holder.name.setText(vo.getUserName()+" ("+mContext.getResources().getString(R.string.user_admin)+")");
			break;
		case "01":
			holder.name.setText(vo.getUserName()+" ("+mContext.getResources().getString(R.string.user_boss)+")");
			break;
		case "02":
			holder.name.setText(vo.getUserName()+" ("+mContext.getResources().getString(R.string.user_finance)+")");
			break;
		case "03":
			holder.name.setText(vo.getUserName()+" ("+mContext.getResources().getString(R.string.user_store_manager)+")");
			break;
		case "04":
			holder.name.setText(vo.getUserName()+" ("+mContext.getResources().getString(R.string.user_clerk)+")");
			break;
		case "05":
			holder.name.setText(vo.getUserName()+" ("+mContext.getResources().getString(R.string.user_machine_repair)+")");
			break;
		default:
			holder.name.setText(vo.getUserName());
			break;
		}
		
		// The account line is always set, whatever the group code.
		holder.account.setText("账号："+vo.getUserCode());
		return convertView;
	}
}
