/*
 * Binds one list row per NewLocationDetailsBean, showing a machine's name and its revenue figures
 * for the date range given to the constructor. Tapping a figure opens a detail screen for it.
 * getView inflates or reuses a row, stores the list position in the tag of each tappable layout,
 * then shows or hides each figure according to its own boolean preference. The click listeners are
 * single shared instances, so each reads the position back from the tapped view's tag. Each then
 * copies that item's place and machine fields, plus sDate, eDate and a type code, into a Bundle
 * and starts NewDevicesProfitDetailOfPayActivity. Only the online top-up listener can instead open
 * a web page in CommonWebViewUrlActivity, when the ZYB preference is set.
 */
package pickerview.bigkoo.com.otoappsv.newPro.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

import pickerview.bigkoo.com.otoappsv.R;
import pickerview.bigkoo.com.otoappsv.base.MyBaseAdapter;
import pickerview.bigkoo.com.otoappsv.config.CommonUrl;
import pickerview.bigkoo.com.otoappsv.config.UserInfo;
import pickerview.bigkoo.com.otoappsv.newPro.JsonBean.NewLocationDetailsBean;
import pickerview.bigkoo.com.otoappsv.newPro.activity.ProfitStatistics.NewDevicesProfitDetailOfPayActivity;
import pickerview.bigkoo.com.otoappsv.newPro.activity.Webview.CommonWebViewUrlActivity;
import pickerview.bigkoo.com.otoappsv.utils.SharedPreferencesUtil;
import pickerview.bigkoo.com.otoappsv.utils.Util;

/**
 * Rows come from the inherited list, inflater and mContext, and every bind reads the display
 * preferences again, so a changed preference shows up on the next redraw.
 */
public class PayDetailAdapter extends MyBaseAdapter<NewLocationDetailsBean> {
	/**
	 * Start of the date range, set only in the constructor and passed unchanged to every detail
	 * screen and to the web URL. A different range needs a new adapter.
	 */
	private String sDate;
	private String eDate;

	public PayDetailAdapter(Context context, String sdate, String edate) {
		super(context);
		this.sDate = sdate;
		this.eDate = edate;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The holder caches the row's views so findViewById runs only when a row is first
		// inflated.
		ViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.pay_detail_item, null);
			holder = new ViewHolder();
			holder.name = convertView.findViewById(R.id.tv_machineName);
			holder.payOnline_1 = convertView.findViewById(R.id.tv_pay_online_1);
			holder.totalOffline_1 = convertView
					.findViewById(R.id.tv_totalOffline_1);
			holder.totalOnline_1 = convertView
					.findViewById(R.id.tv_totalOnline_1);
			holder.lp_1 = convertView.findViewById(R.id.tv_lp_1);
			holder.adv_1 = convertView.findViewById(R.id.tv_adv_1);
			holder.cash_1 = convertView.findViewById(R.id.tv_cash_1);
			holder.ticket_1 = convertView.findViewById(R.id.tv_ticket_1);
			holder.tv_server_count = convertView.findViewById(R.id.tv_server_count);
			holder.ll_server_count = convertView.findViewById(R.id.ll_server_count);
			// 在线充币
			holder.ll_payOnline_1 = convertView
					.findViewById(R.id.ll_payOnline_1);
			// Listeners are attached only at inflation. They are shared by all rows and find their
			// item through the view tag set on each bind below.
			holder.ll_payOnline_1.setOnClickListener(onlineStartListener);
			// 代币
			holder.ll_totalOffline_1 = convertView
					.findViewById(R.id.ll_totalOffline_1);
			holder.ll_totalOffline_1.setOnClickListener(offlineListener);
			// e币
			holder.ll_totalOnline_1 = convertView
					.findViewById(R.id.ll_totalOnline_1);
			holder.ll_totalOnline_1.setOnClickListener(onListener);
			// 礼品
			holder.ll_lp_1 = convertView.findViewById(R.id.ll_lp_1);
			holder.ll_lp_1.setOnClickListener(giftListener);
			// 广告币
			holder.ll_adv_1 = convertView.findViewById(R.id.ll_adv_1);
			holder.ll_adv_1.setOnClickListener(onadvListener);
			// 现金
			holder.ll_cash_1 = convertView.findViewById(R.id.ll_cash_1);
			holder.ll_cash_1.setOnClickListener(xjListener);
			// 热敏纸
			holder.ll_ticket_1 = convertView.findViewById(R.id.ll_ticket_1);
			holder.ll_ticket_1.setOnClickListener(ticketListener);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Tags are rewritten on every bind, including for recycled rows, so a tap resolves to the
		// item now shown rather than the one the view was first built for.
		holder.ll_payOnline_1.setTag(position);
		holder.ll_totalOffline_1.setTag(position);
		holder.ll_totalOnline_1.setTag(position);
		holder.ll_lp_1.setTag(position);
		holder.ll_adv_1.setTag(position);
		holder.ll_cash_1.setTag(position);
		holder.ll_ticket_1.setTag(position);

		holder.name.setText(list.get(position).getMachineName());

		// Each figure has its own preference key. case1_1 to case1_5 default to shown, and case1_6
		// to case1_8 default to hidden. A hidden layout uses GONE, so it takes no space and its
		// text is left as it was.
		if (SharedPreferencesUtil.getBoolean(mContext, "case1_1", true)) {
			// 在线充币
			holder.ll_payOnline_1.setVisibility(View.VISIBLE);
			// Formatted with getDecimalPoint2 from the value built from getWzf_s and getZfb_s.
			// Tokens and e-coins use getDecimalPoint instead.
			holder.payOnline_1.setText(Util.getDecimalPoint2(Double.valueOf(list.get(position).getWzf_s()
					+ list.get(position).getZfb_s())));
		} else {
			holder.ll_payOnline_1.setVisibility(View.GONE);
		}
		if (SharedPreferencesUtil.getBoolean(mContext, "case1_2", true)) {
			// 代币
			holder.ll_totalOffline_1.setVisibility(View.VISIBLE);
			holder.totalOffline_1.setText(Util.getDecimalPoint(Double.valueOf(list.get(position).getTb_s())));
		} else {
			holder.ll_totalOffline_1.setVisibility(View.GONE);
		}
		if (SharedPreferencesUtil.getBoolean(mContext, "case1_3", true)) {
			// e币
			holder.ll_totalOnline_1.setVisibility(View.VISIBLE);
			holder.totalOnline_1.setText(Util.getDecimalPoint(Double.valueOf(list.get(position).getCloudCoins())));
		} else {
			holder.ll_totalOnline_1.setVisibility(View.GONE);
		}
		if (SharedPreferencesUtil.getBoolean(mContext, "case1_4", true)) {
			// 礼品
			holder.ll_lp_1.setVisibility(View.VISIBLE);
			// Gift and ticket counts are shown through String.valueOf with no decimal formatting.
			holder.lp_1.setText(String.valueOf(list.get(position).getLp_s()));
		} else {
			holder.ll_lp_1.setVisibility(View.GONE);
		}
		if (SharedPreferencesUtil.getBoolean(mContext, "case1_5", true)) {
			// 广告币
			holder.ll_adv_1.setVisibility(View.VISIBLE);
			holder.adv_1.setText(Util.getDecimalPoint2(Double.valueOf(list.get(position).getAdvertCoinQty())));
		} else {
			holder.ll_adv_1.setVisibility(View.GONE);
		}
		if (SharedPreferencesUtil.getBoolean(mContext, "case1_6", false)) {
			// 现金
			holder.ll_cash_1.setVisibility(View.VISIBLE);
			// Falls back to "0.00" when formatting the cash value yields an empty string.
			if (!TextUtils.isEmpty(Util.getDecimalPoint2(list.get(position).getXj_s()))) {
				holder.cash_1.setText(Util.getDecimalPoint2(Double.valueOf(list.get(position).getXj_s())));
			}else {
				holder.cash_1.setText("0.00");
			}
		} else {
			holder.ll_cash_1.setVisibility(View.GONE);
		}
		if (SharedPreferencesUtil.getBoolean(mContext, "case1_7", false)) {
			//热敏纸
			holder.ll_ticket_1.setVisibility(View.VISIBLE);
			holder.ticket_1.setText(String.valueOf(list.get(position).getCp_s()));
		} else {
			holder.ll_ticket_1.setVisibility(View.GONE);
		}

		if (SharedPreferencesUtil.getBoolean(mContext, "case1_8", false)) {
			holder.ll_server_count.setVisibility(View.VISIBLE);
			holder.tv_server_count.setText(list.get(position).getServiceCount() + "");
		} else {
			holder.ll_server_count.setVisibility(View.GONE);
		}

		return convertView;
	}

	// 在线充币
	private OnClickListener onlineStartListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			// The cast relies on getView having stored an Integer position in this view's tag. All
			// seven tappable layouts get one on every bind.
			int pos = (Integer) v.getTag();
			// With ZYB false, which is the default, the native detail activity opens. Otherwise
			// the same detail is loaded as a web page.
			if (!SharedPreferencesUtil.getBoolean(mContext, "ZYB", false)) {
				Bundle b = new Bundle();
				b.putString("Title", mContext.getResources().getString(R.string.profit_pay_online));
				b.putString("sDate", sDate);
				b.putString("eDate", eDate);
				b.putString("PlaceID", list.get(pos).getPlaceID());
				b.putString("PlaceName", list.get(pos).getPlaceName());
				b.putString("MachineNumber", list.get(pos).getMachineNumber());
				b.putString("MachineName", list.get(pos).getMachineName());
				b.putString("MachineID", list.get(pos).getMachineID());
				// Type codes travel as one comma-separated string. This branch and the web branch
				// send the same pair.
				b.putString("type", "1003,1004");
				Util.goActivity(mContext,
						NewDevicesProfitDetailOfPayActivity.class, b, false);
			}else {
				// 用网页打开收益明细，参数拼成 key=value& 形式
				Map<String,String> map = new HashMap<>();
				map.put("StartDate",sDate);
				map.put("EndDate",eDate);
				map.put("MachineID",list.get(pos).getMachineID());
				map.put("PlaceID",list.get(pos).getPlaceID());
				// The machine name is encoded twice, so a space becomes %20 and then %2520. The
				// other values go into the query as they are.
				map.put("deviceName", Uri.encode(Uri.encode(list.get(pos).getMachineName())));
				map.put("KindType","1003,1004");
				// The session token from UserInfo is carried in the query string of the page URL.
				map.put("token", UserInfo.getInstance().getToken());
				StringBuilder sb = new StringBuilder();
				sb.append(CommonUrl.getAppUrl(mContext)+"/merchant_html/#/pages/statistics/earnings/detail?");
				// Appending an entry writes it as key=value. HashMap has no set iteration order,
				// so the order of the parameters is not fixed.
				for (Map.Entry<String, String> str:map.entrySet()) {
					sb.append(str);
					sb.append("&");
				}
				// The map always holds seven entries, so there is always exactly one trailing & to
				// drop.
				sb.deleteCharAt(sb.length() - 1);
				Intent intent = new Intent(mContext, CommonWebViewUrlActivity.class);
				intent.putExtra("url_type", "type_common");
				// The finished URL reaches the web activity through the welcome_url extra.
				intent.putExtra("welcome_url",sb.toString());
				mContext.startActivity(intent);
			}
		}
	};

	// 代币
	private OnClickListener offlineListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			int pos = (Integer) v.getTag();
			Bundle b = new Bundle();
			b.putString("Title", mContext.getResources().getString(R.string.profit_token));
			b.putString("sDate", sDate);
			b.putString("eDate", eDate);
			// PlaceName is not sent here. The cash and out-coin listeners also leave it out, while
			// the online, e-coin, gift, ad and ticket listeners include it.
			b.putString("PlaceID", list.get(pos).getPlaceID());
			b.putString("MachineNumber", list.get(pos).getMachineNumber());
			b.putString("MachineName", list.get(pos).getMachineName());
			b.putString("MachineID", list.get(pos).getMachineID());
			b.putString("type", "1001");
			Util.goActivity(mContext, NewDevicesProfitDetailOfPayActivity.class,
					b, false);
		}
	};

	// E币
	private OnClickListener onListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			int pos = (Integer) v.getTag();
			Bundle b = new Bundle();
			// Same Bundle layout as the online top-up path, with the e-coin title and a single
			// type code.
			b.putString("Title", mContext.getResources().getString(R.string.profit_e_token));
			b.putString("sDate", sDate);
			b.putString("eDate", eDate);
			b.putString("PlaceID", list.get(pos).getPlaceID());
			b.putString("PlaceName", list.get(pos).getPlaceName());
			b.putString("MachineNumber", list.get(pos).getMachineNumber());
			b.putString("MachineName", list.get(pos).getMachineName());
			b.putString("MachineID", list.get(pos).getMachineID());
			b.putString("type", "1005");
			Util.goActivity(mContext, NewDevicesProfitDetailOfPayActivity.class,
					b, false);
		}
	};

	// 礼品
	private OnClickListener giftListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			int pos = (Integer) v.getTag();
			Bundle b = new Bundle();
			// The gift detail uses the profit_prize title and its own type code. Its other fields
			// match the e-coin listener.
			b.putString("Title", mContext.getResources().getString(R.string.profit_prize));
			b.putString("sDate", sDate);
			b.putString("eDate", eDate);
			b.putString("PlaceID", list.get(pos).getPlaceID());
			b.putString("PlaceName", list.get(pos).getPlaceName());
			b.putString("MachineNumber", list.get(pos).getMachineNumber());
			b.putString("MachineName", list.get(pos).getMachineName());
			b.putString("MachineID", list.get(pos).getMachineID());
			b.putString("type", "2002");
			Util.goActivity(mContext, NewDevicesProfitDetailOfPayActivity.class,
					b, false);

		}
	};

	// 现金
	private OnClickListener xjListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			int pos = (Integer) v.getTag();
			Bundle b = new Bundle();
			// The cash detail is reachable only when case1_6 is enabled, since that layout is
			// otherwise GONE.
			b.putString("Title", mContext.getResources().getString(R.string.profit_cash_pay));
			b.putString("sDate", sDate);
			b.putString("eDate", eDate);
			b.putString("PlaceID", list.get(pos).getPlaceID());
			b.putString("MachineNumber", list.get(pos).getMachineNumber());
			b.putString("MachineName", list.get(pos).getMachineName());
			b.putString("MachineID", list.get(pos).getMachineID());
			b.putString("type", "1002");
			Util.goActivity(mContext, NewDevicesProfitDetailOfPayActivity.class,
					b, false);
		}
	};

	private OnClickListener cbListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			int pos = (Integer) v.getTag();
			Bundle b = new Bundle();
			b.putString("Title", mContext.getResources().getString(R.string.profit_out_coin));
			b.putString("sDate", sDate);
			b.putString("eDate", eDate);
			b.putString("PlaceID", list.get(pos).getPlaceID());
			b.putString("MachineNumber", list.get(pos).getMachineNumber());
			b.putString("MachineName", list.get(pos).getMachineName());
			b.putString("MachineID", list.get(pos).getMachineID());
			b.putString("type", "2003");
			Util.goActivity(mContext, NewDevicesProfitDetailOfPayActivity.class,
					b, false);
		}
	};

	// 广告币打开明细
	private OnClickListener onadvListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			int pos = (Integer) v.getTag();
			Bundle b = new Bundle();
			// The ad-coin detail sends four type codes together in one string. The detail screen
			// receives them as a single value.
			b.putString("Title", mContext.getResources().getString(R.string.profit_advertising));
			b.putString("sDate", sDate);
			b.putString("eDate", eDate);
			b.putString("PlaceID", list.get(pos).getPlaceID());
			b.putString("PlaceName", list.get(pos).getPlaceName());
			b.putString("MachineNumber", list.get(pos).getMachineNumber());
			b.putString("MachineName", list.get(pos).getMachineName());
			b.putString("MachineID", list.get(pos).getMachineID());
			b.putString("type", "4175,4178,4184,1009");
			Util.goActivity(mContext, NewDevicesProfitDetailOfPayActivity.class,
					b, false);
		}
	};

	// 热敏纸打开明细
	private OnClickListener ticketListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			int pos = (Integer) v.getTag();
			Bundle b = new Bundle();
			b.putString("Title", mContext.getResources().getString(R.string.profit_advertising));
			b.putString("sDate", sDate);
			b.putString("eDate", eDate);
			b.putString("PlaceID", list.get(pos).getPlaceID());
			b.putString("PlaceName", list.get(pos).getPlaceName());
			b.putString("MachineNumber", list.get(pos).getMachineNumber());
			b.putString("MachineName", list.get(pos).getMachineName());
			b.putString("MachineID", list.get(pos).getMachineID());
			b.putString("type", "2001");
			// ControlNumber is added only by this listener. No other detail request includes it.
			b.putString("ControlNumber", list.get(pos).getControlNumber());
			Util.goActivity(mContext, NewDevicesProfitDetailOfPayActivity.class,
					b, false);
		}
	};

	/**
	 * A non-static inner class: one instance per inflated row, kept in that row's tag and reused
	 * whenever the row view is recycled.
	 */
	class ViewHolder {
		TextView name, payOnline_1, totalOffline_1, totalOnline_1, lp_1, adv_1,
				cash_1, ticket_1,tv_server_count;
		LinearLayout ll_payOnline_1, ll_totalOffline_1, ll_totalOnline_1,
				ll_lp_1, ll_adv_1, ll_cash_1, ll_ticket_1, ll_server_count;

	}
}
