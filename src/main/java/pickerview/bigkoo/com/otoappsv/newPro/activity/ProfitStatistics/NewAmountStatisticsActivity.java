/*
 * Shows revenue statistics for one place over a date range. The intent supplies the dates, place
 * ID and title, and load() posts a signed, paged request. ObjectMessage() fills a header of totals
 * from the summary row and passes the remaining rows to the list adapter. The loadType field is
 * shared between load() and the response handler, so the handler relies on the latest request to
 * decide whether rows replace or extend the list. A scan button opens a capture screen; its result
 * is looked up with a second request, and the first matching machine is shown in a dialog
 * activity.
 */
package pickerview.bigkoo.com.otoappsv.newPro.activity.ProfitStatistics;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

import pickerview.bigkoo.com.otoappsv.R;
import pickerview.bigkoo.com.otoappsv.base.BaseActivity;
import pickerview.bigkoo.com.otoappsv.config.UserInfo;
import pickerview.bigkoo.com.otoappsv.constants.ActionURL;
import pickerview.bigkoo.com.otoappsv.newPro.JsonBean.NewDevicesManagerTwoBean;
import pickerview.bigkoo.com.otoappsv.newPro.JsonBean.NewSYbean;
import pickerview.bigkoo.com.otoappsv.newPro.activity.Currency.NewStatisticDialogActivity;
import pickerview.bigkoo.com.otoappsv.newPro.adapter.NewProfitStatisticsLocationAdapter;
import pickerview.bigkoo.com.otoappsv.utils.CalendarUtil;
import pickerview.bigkoo.com.otoappsv.utils.LogUtils;
import pickerview.bigkoo.com.otoappsv.utils.MD5;
import pickerview.bigkoo.com.otoappsv.utils.MsgTextUtil;
import pickerview.bigkoo.com.otoappsv.utils.SharedPreferencesUtil;
import pickerview.bigkoo.com.otoappsv.utils.ToastUtils;
import pickerview.bigkoo.com.otoappsv.utils.Util;
import pickerview.bigkoo.com.otoappsv.widgets.AutoListView;
import pickerview.bigkoo.com.otoappsv.widgets.zxing.decoding.OldMipcaActivityCapture;

@ContentView(R.layout.activity_new_amount_statistics)
public class NewAmountStatisticsActivity extends BaseActivity implements AutoListView.OnRefreshListener, AutoListView.OnLoadListener {
	
	@ViewInject(R.id.listView)
	private AutoListView listView;
	@ViewInject(R.id.right)
	private TextView right;

	private NewProfitStatisticsLocationAdapter adapter;

	private String placeID;// 地点ID

	/**
	 * Page number sent as Page: reset to 1 on refresh and advanced by one on each load-more.
	 */
	private int pageIndex = 1;
	private String controlNumber;
	private String startDate;
	private String endDate;
	/**
	 * Kind of the last request sent (0 refresh, 1 load more). It is read when the response arrives
	 * to choose between replace and append and to pick the completion callback.
	 */
	private int loadType;
	
	/**
	 * SCANNIN_MAC_REG is the activity request code for the scanner; the other two are message
	 * codes that route network responses in ObjectMessage().
	 */
	private final int SCANNIN_MAC_REG = 1001;
	private final int GetMachineOrSaleCoinList2 = 1002;
	private final int POSTBUSINESSDETAILS = 1003;
	private ArrayList<NewDevicesManagerTwoBean> list2 = new ArrayList<NewDevicesManagerTwoBean>();

	private TextView allIncome;// 总收入
	private TextView payOnLine;// 在线支付
	private TextView advEarn;// 广告收入
	private TextView cashGetCoin;// 现金得币
	private TextView allTotalCoin;// 总得币
	private TextView usedGift;// 使用礼品
	private TextView usedMoney;// 礼品花费
	private TextView tvServiceCount;

	@Override
	protected void init(Bundle savedInstanceState) {
		right.setBackgroundResource(R.drawable.scan_barcode);
		right.setVisibility(View.VISIBLE);
		startDate = getIntent().getStringExtra("StartDate");
		endDate = getIntent().getStringExtra("EndDate");

		placeID = getIntent().getStringExtra("PlaceID");
		
		String title = getIntent().getStringExtra("Title");
		setTitle(title);
		initialListView();
		// The first load is a refresh of page 1 with refresh_type false, unlike pull-to-refresh,
		// which sends true.
		load(0,"false");
	}

	private void initialListView() {
		// 添加头部
		View headerView = LayoutInflater.from(NewAmountStatisticsActivity.this).inflate(R.layout.location_headerview, null);

		allIncome = (TextView) headerView.findViewById(R.id.tv_allInCome);
		payOnLine = (TextView) headerView.findViewById(R.id.tv_payOnLine);
		advEarn = (TextView) headerView.findViewById(R.id.tv_advEarn);
		cashGetCoin = (TextView) headerView.findViewById(R.id.tv_cashGetCoin);
		allTotalCoin = (TextView) headerView.findViewById(R.id.tv_allTotalCoin);
		usedGift = (TextView) headerView.findViewById(R.id.tv_usedGift);
		usedMoney = (TextView) headerView.findViewById(R.id.tv_usedMoney);
		tvServiceCount = (TextView) headerView.findViewById(R.id.tv_service_count);

		listView.addHeaderView(headerView);

		adapter = new NewProfitStatisticsLocationAdapter(this);
		listView.setAdapter(adapter);
		listView.setDividerHeight(0);
		listView.setOnLoadListener(this);
		listView.setOnRefreshListener(this);
		listView.setVerticalScrollBarEnabled(false);// 隐藏滚动条
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Positions 0 and 1 are skipped, and data rows start at position 2, hence position
				// - 2 as the adapter index. With 5 items, positions 2 to 6 map to indexes 0 to 4,
				// and position 7 (size + 2) is ignored.
				if ((position != 0 && position != 1) && (adapter.getList().size() + 2) != position) {
					Bundle mBundle = new Bundle();
					mBundle.putString("sDate", startDate);
					mBundle.putString("eDate", endDate);

					mBundle.putString("placeName", adapter.getList().get(position - 2).getPlaceName());
					mBundle.putString("placeID", adapter.getList().get(position - 2).getPlaceID());
					
					Util.goActivity(mContext, NewPayLocationDetailTwo.class, mBundle, false);
				}
			}
		});
	}

	@Override
	protected void ObjectMessage(Message msg) {
		switch (msg.what) {
		case POSTBUSINESSDETAILS:
			// Without the 0202 authority the response is dropped: only the refresh spinner is
			// stopped, and the result size is set to -1.
			if (GetAppAuthority("0202", true)) {
				String str = (String) msg.obj;
				try {
					LogUtils.i(str);
					JSONObject jsonObject = new JSONObject(str);
					int MsgID = jsonObject.getInt("MsgID");
					if (MsgID == 1) {
						JSONObject obj = jsonObject.getJSONObject("Data");
						Gson gson = new Gson();
						ArrayList<NewSYbean> list = gson.fromJson(obj.getJSONArray("rows").toString(), new TypeToken<ArrayList<NewSYbean>>() {
						}.getType());

						if (list.size() > 0) {
							for (NewSYbean bean : list) {
								if (!TextUtils.isEmpty(bean.getTotal())) {
									// The row whose Total field holds the summary marker carries
									// the figures for the header, not a list entry.
									if (bean.getTotal().equals("合计")) {
										// 总收入
										allIncome.setText(Util.getDecimalPoint2(bean.getAmount()) + "元");
										// 在线支付
										payOnLine.setText(Util.getDecimalPoint2(bean.getWzf_s() + bean.getZfb_s()));
										// 广告收入
										advEarn.setText(Util.getDecimalPoint2(bean.getAdvertMoney()));
										// 现金得币
										cashGetCoin.setText(Util.getDecimalPoint2(bean.getXj_s()));
										// 总得币
										allTotalCoin.setText(String.valueOf(bean.getCloudCoins() + bean.getTb_s()));
										// 已用礼品数
										usedGift.setText(String.valueOf(bean.getLp_s()));
										// 使用礼品花费
										usedMoney.setText(Util.getDecimalPoint2(bean.getProductSalePrice()));
										/**服务次数*/
										tvServiceCount.setText(String.valueOf(bean.getServiceCount()));
										// The break that follows is required, because continuing a
										// for-each loop after removing from its list would throw
										// ConcurrentModificationException. So the header is filled
										// from the first summary row found, and that row never
										// reaches the adapter.
										list.remove(bean);
										// 合计行已移除，停止遍历
										break;
									}
								}
							}
						}else if (loadType == 0) {
							// When a refresh returns no rows, every header figure is reset to zero.
							allIncome.setText("0.00元");
							payOnLine.setText("0.00");
							advEarn.setText("0.00");
							cashGetCoin.setText("0.00");
							allTotalCoin.setText("0");
							usedGift.setText("0");
							usedMoney.setText("0.00");
							/*服务次数*/
							tvServiceCount.setText("0");
						}
					
						// Pages without a summary row are passed on unchanged. The result size is
						// the count after removal, e.g. 11 rows including the summary give 10.
						switch (loadType) {
						case 0:
							listView.onRefreshComplete();
							adapter.setList(list);
							break;
						case 1:
							listView.onLoadComplete();
							adapter.addList(list);
							break;
						}
						listView.setResultSize(list.size());
					} else {
						// On a server-side failure the matching spinner is stopped, the result
						// size is 0, and the message is shown through MsgTextUtil.
						if (loadType == 1) {
							listView.onLoadComplete();
						} else {
							listView.onRefreshComplete();
						}
						listView.setResultSize(0);
						MsgTextUtil.getInstance(myApplication).showText(msg);
					}

				} catch (JSONException e) {
					if (loadType == 1) {
						listView.onLoadComplete();
					} else {
						listView.onRefreshComplete();
					}
					listView.setResultSize(0);
					e.printStackTrace();
				}
			} else {
				listView.onRefreshComplete();
				listView.setResultSize(-1);
			}
			break;
		// 扫一扫
		case GetMachineOrSaleCoinList2:
			try {
				Gson gson = new Gson();
				JSONObject jsonObject = new JSONObject((String) msg.obj);
				int MsgID = jsonObject.getInt("MsgID");
				if (MsgID == 1) {
					// Machines are read from Data.machineList.rows; only the first match is handed
					// to the dialog activity.
					list2 = gson.fromJson(jsonObject.getJSONObject("Data").getJSONObject("machineList").getString("rows"), new TypeToken<ArrayList<NewDevicesManagerTwoBean>>() {
					}.getType());
					/* 当有数据时显示dialog */
					if (list2.size() > 0) {
						Bundle bundle = new Bundle();
						bundle.putSerializable("list", list2.get(0));
						Util.goActivity(NewAmountStatisticsActivity.this, NewStatisticDialogActivity.class, bundle, false);
					} else {
						// 没有找到机器
						ToastUtils.showToast(NewAmountStatisticsActivity.this, getResources().getString(R.string.manager_hint));
					}
				} else {
					// The E/C preference chooses the display: MsgTextUtil handles the whole
					// message, otherwise the server's MsgText is toasted as is.
					if (SharedPreferencesUtil.getBoolean(NewAmountStatisticsActivity.this, "E/C", false)) {
						MsgTextUtil.getInstance(myApplication).showText(msg);
					} else {
						SToast(jsonObject.getString("MsgText"));
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 二维码
		case R.id.right:
			toScanActivity();
			break;
		}
	}

	/**
	 * 加载数据
	 * 
	 * @param loadType
	 *            加载方式（1，下拉加载，0.刷新）
	 * @param RefreshType
	 *            是否需要从缓存里面取数据
	 */
	private void load(int loadType,String RefreshType) {
		// Load-more advances the page from the current value, e.g. 1 to 2 to 3, while a refresh
		// goes back to 1.
		if (loadType == 1) {
			pageIndex = pageIndex + 1;
		} else if (loadType == 0) {
			pageIndex = 1;
		}
		this.loadType = loadType;

		HashMap<String, String> params = new HashMap<String, String>();
		params.put("AppNumber", ActionURL.getAppNumber(mContext));
		params.put("AppPassword", ActionURL.getAppPassword(mContext));
		params.put("UserNumber", UserInfo.getInstance().getLoCalUserNumber(mContext));/* 账号 */
		params.put("UserPassword", UserInfo.getInstance().getLoCalUserPassword(mContext));/* 密码 */
		params.put("StartDate", startDate);
		params.put("EndDate", endDate);
		params.put("GroupType", "1");
		params.put("Rows", String.valueOf(ActionURL.PAGE_COUNT));
		params.put("Page", String.valueOf(pageIndex));
		params.put("ShowSumFirstPage", "true");
		/* placeId */
		params.put("PlaceID", placeID);

		// The signature covers only the parameters present at this point and is appended to the
		// URL. url, version_type, TimeStamp and refresh_type are added afterwards, so they are not
		// part of it.
		String sign = MD5.MD5Encode(params);
		params.put("url", ActionURL.getAppUrl(mContext) + "PostMachineRevenueRanking?d=android7" + sign);
		params.put("version_type", "simple");
		params.put("TimeStamp", CalendarUtil.getTime());
		params.put("refresh_type", RefreshType);
		// The request goes to cache_general.do with the signed revenue-ranking URL carried in the
		// url parameter; the reply comes back as POSTBUSINESSDETAILS.
		NewHttpPost(ActionURL.host(ActionURL.URL + "cache_general.do"), params, POSTBUSINESSDETAILS);
	}

	@Override
	public void onLoad() {
		// Load-more sends refresh_type down, whereas pull-to-refresh sends true.
		load(1,"down");
	}

	@Override
	public void onRefresh() {
		load(0,"true");
	}

	/** 跳到扫描界面 */
	private void toScanActivity() {
		Intent intent = new Intent();
		intent.setClass(mContext, OldMipcaActivityCapture.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP); // 跳那个到页面之后，那个页面就到前台了。
		intent.putExtra("TITLE_NAME", getResources().getString(R.string.main_saomiao));
		intent.putExtra("Status", 1);
		startActivityForResult(intent, SCANNIN_MAC_REG);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled scans and other request codes are ignored.
		if (requestCode == SCANNIN_MAC_REG && resultCode == RESULT_OK) {
			Bundle bundle = data.getExtras();
			controlNumber = bundle.getString("result");
			// Scan results longer than 17 characters are reduced to a control number by Util;
			// shorter ones are sent as scanned.
			if (controlNumber.length() > 17) {
				controlNumber = Util.getControlNumberFromScanResult(controlNumber);
			}

			HashMap<String, String> hashMap = new HashMap<String, String>();
			hashMap.put("ControlNumber", controlNumber);
			HttpPost("GetMachineOrSaleCoinList", hashMap, GetMachineOrSaleCoinList2);
		}
	}
}
