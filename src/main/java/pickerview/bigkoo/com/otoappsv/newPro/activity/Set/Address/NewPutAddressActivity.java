/*
 * Shows the user's places, each with its name, region plus street address, class and machine
 * count. Rows come from GetPlaceListNew and carry edit and delete buttons, next to an add button.
 * Add, edit and delete each first require GetAppAuthority("1102", true). Add and edit both open
 * NewAddAddressActivity, marked by CODE "NEW" or "EDIT", and edit also passes every field of the
 * row. Delete asks for confirmation and posts PostCurPlaceDelete; a successful reply reloads the
 * list. The list is fetched in init and again in onRestart, so returning from the add or edit
 * screen shows the changes. When started with go set to 1, tapping a row returns that place to the
 * caller.
 */
package pickerview.bigkoo.com.otoappsv.newPro.activity.Set.Address;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

import pickerview.bigkoo.com.otoappsv.R;
import pickerview.bigkoo.com.otoappsv.base.BaseActivity;
import pickerview.bigkoo.com.otoappsv.bean.PutAddressListBean;
import pickerview.bigkoo.com.otoappsv.config.UserInfo;
import pickerview.bigkoo.com.otoappsv.utils.AlertDialogUtils;
import pickerview.bigkoo.com.otoappsv.utils.MsgTextUtil;
import pickerview.bigkoo.com.otoappsv.utils.RSAUtils;
import pickerview.bigkoo.com.otoappsv.utils.SharedPreferencesUtil;
import pickerview.bigkoo.com.otoappsv.utils.Util;

@ContentView(R.layout.activity_newputaddress)
public class NewPutAddressActivity extends BaseActivity {
	@ViewInject(R.id.address_list)
	private ListView lv;
	@ViewInject(R.id.address_add)
	private Button address_add;
    private ArrayList<PutAddressListBean> list;

	/**
	 * Request codes that tie each reply to its branch in ObjectMessage: ADDRESS for the list fetch
	 * and DELETE for a deletion.
	 */
	private final int ADDRESS = 1;
	private final int DELETE = 2;
	/**
	 * Value of the "go" extra. Only 1 makes rows selectable as a result.
	 */
	private int go;
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.address_add:
			Bundle bundle = new Bundle();
			bundle.putString("CODE", "NEW");
            // The add screen opens only when the "1102" authority check passes.
            if(GetAppAuthority("1102", true)){
                Util.goActivity(this, NewAddAddressActivity.class,bundle,false);
            }

			break;

		default:
			break;
		}
	}

	@Override
	protected void init(Bundle savedInstanceState) {
		setTitle(R.string.put_address);
		// Read once here; getView checks it each time a row is bound.
		go = getIntent().getExtras().getInt("go");
		putAddress();
	}

	@Override
	protected void ObjectMessage(Message msg) {
		switch (msg.what) {
		case ADDRESS:
			String result = msg.obj.toString();
			try {
				JSONObject object = new JSONObject(result);
				// MsgID 1 means success. A new list is built, taking each element's fields from
				// its nested "Place" object, and a new adapter is set on every successful reply.
				if (object.getInt("MsgID")==1) {
				
					JSONArray array = object.getJSONArray("Data");
					list = new ArrayList<PutAddressListBean>();
					for (int i = 0; i < array.length(); i++) {
						PutAddressListBean bean = new PutAddressListBean();
						JSONObject place = array.getJSONObject(i).getJSONObject("Place");
						bean.setID(place.getString("ID"));
						bean.setNumber(place.getString("Number"));
						bean.setName(place.getString("Name"));
						bean.setAddress(place.getString("Address"));
						bean.setPlaceClassID(place.getString("PlaceClassID"));
						bean.setPlaceClassName(place.getString("PlaceClassName"));
						bean.setMachineCount(place.getString("MachineCount"));
						bean.setFullRegionAddress(place.getString("FullRegionAddress"));
						bean.setRegionNumber(place.getString("RegionNumber"));
						// The phone number is run through RSAUtils.decrypt before it is stored, so
						// the edit screen receives the decrypted value.
						bean.setTelPhone(RSAUtils.decrypt(NewPutAddressActivity.this,place.getString("TelPhone")));
						list.add(bean);
					}
					MyAdapter adapter = new MyAdapter(NewPutAddressActivity.this);
					lv.setAdapter(adapter);
					
				}else{
					// When the "E/C" preference is true, the whole message is handed to
					// MsgTextUtil; otherwise the server's MsgText is shown as a toast. The delete
					// branch uses the same rule.
					if(SharedPreferencesUtil.getBoolean(NewPutAddressActivity.this, "E/C", false)){
						MsgTextUtil.getInstance(myApplication).showText(msg);
					}else{
						SToast(object.getString("MsgText"));
					}
				}
			} catch (Exception e) {
				// Any failure while parsing, including a missing key in one row, is only printed
				// and no new adapter is set.
				e.printStackTrace();
			}
			break;
		case DELETE:
			try {
				JSONObject object = new JSONObject(msg.obj.toString());
				if (object.getInt("MsgID") == 1) {
					// After a successful delete the full list is fetched again, so the removed row
					// disappears.
					putAddress();
				} else {
					if(SharedPreferencesUtil.getBoolean(NewPutAddressActivity.this, "E/C", false)){
						MsgTextUtil.getInstance(myApplication).showText(msg);
					}else{
						SToast(object.getString("MsgText"));
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;
		}
	}
	
	/**
	 * Fetches every place of the logged-in user; the empty PlaceNameOrAddress applies no filter.
	 * It goes through HttpPost2, while delete uses HttpPost, and the reply is tagged ADDRESS.
	 */
	private void putAddress(){
		HashMap<String, String> hashMap = new HashMap<String, String>();
		hashMap.put("UserNumber",UserInfo.getInstance().getLoCalUserNumber(mContext));
		hashMap.put("UserPassword",UserInfo.getInstance().getLoCalUserPassword(mContext));
		hashMap.put("PlaceNameOrAddress","");
		HttpPost2("GetPlaceListNew",hashMap,ADDRESS);
	}

	/**
	 * Caches a row's child views; the holder is stored as the row view's tag so recycled rows skip
	 * findViewById.
	 */
	public final class ViewHolder {
		public TextView address_shop;
		public TextView address_address;
		public TextView address_type;
		public TextView address_count;
		public Button address_edit;
		public Button address_del;
		private LinearLayout parent;
	}

	private class MyAdapter extends BaseAdapter {
		private LayoutInflater mInflater;
		private HashMap<String, Boolean> states = new HashMap<String, Boolean>();
		public MyAdapter(Context context) {
			mInflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			// Reads the activity's list field, so the adapter always shows whatever list
			// ObjectMessage assigned last.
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
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			// A null convertView means a fresh row must be inflated; otherwise the recycled row's
			// holder is reused.
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.item_putaddress_list, null);
				holder = new ViewHolder();
				holder.address_shop = (TextView) convertView.findViewById(R.id.address_shop);
				holder.address_address = (TextView) convertView.findViewById(R.id.address_address);
				holder.address_type = (TextView) convertView.findViewById(R.id.address_type);
				holder.address_count = (TextView) convertView.findViewById(R.id.address_count);
				holder.address_edit = (Button) convertView.findViewById(R.id.address_edit);
				holder.address_del = (Button) convertView.findViewById(R.id.address_del);
				holder.parent = (LinearLayout) convertView.findViewById(R.id.parent);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			
			holder.address_shop.setText(list.get(position).getName());
			// Both parts go through Util.setEmpty and are joined with no separator.
			holder.address_address.setText(Util.setEmpty(list.get(position).getFullRegionAddress())+Util.setEmpty(list.get(position).getAddress()));
			holder.address_type.setText(list.get(position).getPlaceClassName());
			// A missing machine count is shown as "0" followed by the main_tai unit string.
			if(list.get(position).getMachineCount()==null){
				holder.address_count.setText("0"+getResources().getString(R.string.main_tai));
			}else{
				holder.address_count.setText(list.get(position).getMachineCount()+getResources().getString(R.string.main_tai));
			}
			// Only the language code is compared, so any Chinese locale keeps the default button
			// size and other languages get 12sp buttons.
			if (!Util.getLanguage(mContext).getLanguage().equals(Locale.SIMPLIFIED_CHINESE.getLanguage())) {
				holder.address_edit.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
				holder.address_del.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
			}
			// Listeners are set again on every bind so a recycled row acts on its current
			// position, not the one it was first built for.
			holder.address_edit.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Bundle bundle = new Bundle();
					// The bundle copies every field of the row, and CODE "EDIT" tells the target
					// screen this is an edit, not a new place.
					bundle.putString("ID", list.get(position).getID());
					bundle.putString("Number", list.get(position).getNumber());
					bundle.putString("PlaceClassID", list.get(position).getPlaceClassID());
					bundle.putString("CODE", "EDIT");
					bundle.putString("Name", list.get(position).getName());
					bundle.putString("Address", list.get(position).getAddress());
					bundle.putString("PlaceClassName", list.get(position).getPlaceClassName());
					bundle.putString("FullRegionAddress", list.get(position).getFullRegionAddress());
					bundle.putString("RegionNumber", list.get(position).getRegionNumber());
					bundle.putString("TelPhone", list.get(position).getTelPhone());
                    if(GetAppAuthority("1102", true)){
                        Util.goActivity(NewPutAddressActivity.this, NewAddAddressActivity.class,bundle,false);
                    }

				}
			});
			holder.address_del.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
			        // The authority check runs before the confirmation dialog is shown, so a
			        // refused user never sees it.
			        if(GetAppAuthority("1102", true)){
                        AlertDialogUtils dialogUtils = new AlertDialogUtils(mContext).builder();
                        dialogUtils.setTitle(getResources().getString(R.string.dialog_title));
                        dialogUtils.setMsg(getResources().getString(R.string.dialog_msg));
                        dialogUtils.setNegativeButton(getResources().getString(R.string.dialog_neg), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                            }
                        });
                        dialogUtils.setPositiveButton(getResources().getString(R.string.dialog_pos),
                                new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // Only the positive button sends the delete; the negative
                                        // button's handler is empty.
                                        HashMap<String, String> maps = new HashMap<String, String>();
                                        maps.put("UserNumber", UserInfo.getInstance().getLoCalUserNumber(mContext));
                                        maps.put("UserPassword", UserInfo.getInstance().getLoCalUserPassword(mContext));
                                        maps.put("PlaceID", list.get(position).getID());
                                        // The row's place ID is sent, and the reply comes back
                                        // tagged DELETE.
                                        HttpPost("PostCurPlaceDelete", maps, DELETE);
                                    }
                                });
                        dialogUtils.show();
                    }
				}
			});
			// Rows only get a click listener when the screen was opened with go set to 1.
			if (go == 1) {
				holder.parent.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent();
						intent.putExtra("PlaceID", list.get(position).getID());
						intent.putExtra("PlaceName", list.get(position).getName());
						// Returns PlaceID and PlaceName with result code 10086, then closes this
						// screen.
						setResult(10086, intent);
						NewPutAddressActivity.this.finish();
					}
				});
			}
			
			return convertView;
		}

	}
	
	@Override
	protected void onRestart() {
		// Fetches the list again when the activity comes back to the foreground, for example after
		// adding or editing a place.
		putAddress();
		super.onRestart();
	}
}
