/*
 * Lists payment records for one machine from a PDA service, page by page, and lets the operator
 * grant coins to the member behind a record. init() takes the query values from the intent extras,
 * bindData() posts the page request, and ObjectMessage() turns each non-summary row into a display
 * record. Each record gets a summed amount, a shortened member number and a payment kind derived
 * from KindType. Tapping a record opens a dialog, and the confirmed coin count is sent by paiBi(),
 * whose reply is shown as a toast. pageIndex is shared between bindData() and the handler, which
 * replaces the list on page 1 and appends otherwise.
 */
package pickerview.bigkoo.com.otoappsv.newPro.activity.ProfitStatistics;

import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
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
import pickerview.bigkoo.com.otoappsv.bean.PDAProfitRecordBean;
import pickerview.bigkoo.com.otoappsv.config.UserInfo;
import pickerview.bigkoo.com.otoappsv.constants.ActionURL;
import pickerview.bigkoo.com.otoappsv.newPro.JsonBean.PDAPayDetailInfoBean;
import pickerview.bigkoo.com.otoappsv.newPro.adapter.PDAPayDetailInfoAdapter;
import pickerview.bigkoo.com.otoappsv.utils.ListItemClickHelp;
import pickerview.bigkoo.com.otoappsv.utils.SharedPreferencesUtil;
import pickerview.bigkoo.com.otoappsv.utils.ToastUtils;
import pickerview.bigkoo.com.otoappsv.utils.Util;
import pickerview.bigkoo.com.otoappsv.widgets.AutoListView;

@ContentView(R.layout.activity_new_devices_profit_detail_of_pda)
public class NewDevicesProfitDetailOfPDAActivity extends BaseActivity implements AutoListView.OnRefreshListener, AutoListView.OnLoadListener {
	@ViewInject(R.id.alv_listView)
	private AutoListView listView;
	@ViewInject(R.id.tv_machineName)
	private TextView tv_machineName;

	private PDAPayDetailInfoAdapter adapter;
	/**
	 * Message codes that route the record-list and coin-grant responses in ObjectMessage().
	 */
	private final int PostGetPDAMachineDetails = 501;
	private final int PaiBi = 502;
	/**
	 * The empty defaults are kept only when the intent has no extras at all; a key missing from
	 * present extras yields null instead.
	 */
	private String title = "";
	private String sDate = "";
	private String eDate = "";
	private String placeID = "";
	private String machineName = "";
	private String machineNumber = "";
	private String machineID = "";
	private String kindType = "";
	private String billType = "";

	private int pageIndex = 1;

	@Override
	protected void init(Bundle savedInstanceState) {

		Bundle extras = getIntent().getExtras();
		if (extras != null) {

			this.title = extras.getString("Title");
			this.sDate = extras.getString("sDate");
			this.eDate = extras.getString("eDate");
			this.placeID = extras.getString("PlaceID");
			this.machineName = extras.getString("MachineName");
			this.machineNumber = extras.getString("MachineNumber");
			this.machineID = extras.getString("MachineID");
			this.kindType = extras.getString("KindType");
			this.billType = extras.getString("BillType");
		}

		// 设置标题
		setTitle(getString(R.string.equ_equ) + title + "详情");

		tv_machineName.setText(machineName);

		initView();

		bindData(0);
	}

	private void initView() {
		adapter = new PDAPayDetailInfoAdapter(NewDevicesProfitDetailOfPDAActivity.this, new ListItemClickHelp() {

			@Override
			public void onClick(View item, View widget, int position, int which) {
				// A record without a member ID cannot receive coins, so only a toast is shown.
				if (TextUtils.isEmpty(adapter.getList().get(position).getMemberID())) {
					SToast(getString(R.string.get_member_info_error));
				} else {
					creatDialog(adapter.getList().get(position).getMemberID());
				}
			}
		});
		// The ZYB preference decides whether the adapter shows record details.
		if (SharedPreferencesUtil.getBoolean(NewDevicesProfitDetailOfPDAActivity.this, "ZYB", false)) {
			adapter.canShowDetail(true);
		} else {
			adapter.canShowDetail(false);
		}

		listView.setOnRefreshListener(this);
		listView.setOnLoadListener(this);
		listView.setAdapter(adapter);
	}

	@Override
	protected void ObjectMessage(Message msg) {
		Gson gson = new Gson();
		switch (msg.what) {
		case PostGetPDAMachineDetails:
			try {
				JSONObject jsonObject = new JSONObject(msg.obj.toString());
				int MsgID = jsonObject.getInt("MsgID");
				if (MsgID == 1) {
					JSONObject data = jsonObject.getJSONObject("Data");
					ArrayList<PDAPayDetailInfoBean> arrayList = gson.fromJson(data.getJSONArray("rows").toString(), new TypeToken<ArrayList<PDAPayDetailInfoBean>>() {
					}.getType());
					if (arrayList != null && arrayList.size() > 0) {
						ArrayList<PDAProfitRecordBean> list = new ArrayList<PDAProfitRecordBean>();
						for (PDAPayDetailInfoBean bean : arrayList) {
							/** 不显示合计 */
							if (!bean.getPlaceName().equals("合计")) {
								PDAProfitRecordBean testBean = new PDAProfitRecordBean();
								testBean.setOrderNo(bean.getPayOrderNo());
								// MoneyCount
								testBean.setMoney(Util.getDecimalPoint2(bean.getWzf_s() + bean.getZfb_s() + bean.getXj_s()) + "元");
								testBean.setDate(bean.getDate());
								// Member numbers of 16 or more characters show characters 10 to 15
								// (six of them) after No, so a 16-character number shows its last
								// six. Shorter ones show No000000, which also keeps substring in
								// range.
								if (bean.getMemberNumber().length() >= 16) {
									testBean.setMemberNumber("No" + bean.getMemberNumber().substring(10, 16));
								} else {
									testBean.setMemberNumber("No000000");
								}
								testBean.setBillType(bean.getBillType());
								testBean.setBillTypeName(bean.getBillTypeName());
								testBean.setWxOpenID(bean.getWxOpenID());
								testBean.setMemberID(bean.getMemberID());
								// For this KindType, a row with only the first field nonzero gets
								// kind 1 and one with only the second nonzero gets kind 2. Every
								// other mix, including both zero or both nonzero, falls back to 1;
								// e.g. 0 and 3.5 give 2.
								if (kindType.equals("5002,5003")) {
									if (bean.getWzf_s() != 0 && bean.getZfb_s() == 0) {
										testBean.setMoneyKind(1);
									} else if (bean.getWzf_s() == 0 && bean.getZfb_s() != 0) {
										testBean.setMoneyKind(2);
									} else {
										testBean.setMoneyKind(1);
									}
								} else if (kindType.equals("5001")) {
									testBean.setMoneyKind(3);
								} else if (kindType.equals("5001,5002,5003")) {
									if (bean.getWzf_s() != 0 && bean.getZfb_s() == 0 && bean.getXj_s() == 0) {
										testBean.setMoneyKind(1);
									} else if (bean.getWzf_s() == 0 && bean.getZfb_s() != 0 && bean.getXj_s() == 0) {
										testBean.setMoneyKind(2);
									} else if (bean.getWzf_s() == 0 && bean.getZfb_s() == 0 && bean.getXj_s() != 0) {
										testBean.setMoneyKind(3);
									}
								}
								list.add(testBean);
							}
						}
						// bindData() has already set pageIndex, so page 1 means a refresh that
						// replaces the list, and later pages are appended.
						if (pageIndex == 1) {
							listView.onRefreshComplete();
							adapter.setList(list);
						} else {
							listView.onLoadComplete();
							adapter.addList(list);
						}
						listView.setResultSize(list.size());
					} else {
						// Both completion callbacks are called because this handler does not
						// record which kind of request it answers.
						listView.onRefreshComplete();
						listView.onLoadComplete();
						listView.setResultSize(0);
					}
				} else {
					SToast(jsonObject.getString("MsgText"));
					listView.onRefreshComplete();
					listView.onLoadComplete();
					listView.setResultSize(0);
				}
			} catch (JSONException e) {
				listView.onRefreshComplete();
				listView.onLoadComplete();
				listView.setResultSize(0);
				e.printStackTrace();
			}
			break;
		case PaiBi:
			try {
				JSONObject jsonObject = new JSONObject(msg.obj.toString());
				int MsgID = jsonObject.getInt("MsgID");
				if (MsgID == 1) {
					SToast(jsonObject.getString("MsgText"));
				} else {
					SToast(jsonObject.getString("MsgText"));
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;
		}
	}

	@Override
	public void onClick(View v) {
	}

	/** 派币 */
	private void creatDialog(final String memberID) {
		final View layout = LayoutInflater.from(NewDevicesProfitDetailOfPDAActivity.this.mContext).inflate(R.layout.dialog_paibi, null);
		final EditText et_paibi = (EditText) layout.findViewById(R.id.et_paibi);
		final EditText et_remark = (EditText) layout.findViewById(R.id.et_remark);
		Button btn_neg = (Button) layout.findViewById(R.id.btn_neg);
		Button btn_pos = (Button) layout.findViewById(R.id.btn_pos);
		btn_neg.setText(getResources().getString(R.string.cancel));
		btn_pos.setText(getResources().getString(R.string.confirm));

		// 获取对话框
		final AlertDialog dialog = new AlertDialog.Builder(NewDevicesProfitDetailOfPDAActivity.this.mContext, AlertDialog.THEME_HOLO_LIGHT).setView(layout).create();

		btn_neg.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});

		btn_pos.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// An empty count field is rejected with a toast and the dialog stays open.
				if (et_paibi.getText().length() > 0) {
					String number = et_paibi.getText().toString();
					// Counts above 100 are refused and the dialog stays open. Only an accepted
					// count sends the request and closes the dialog, with the remark sent as an
					// empty string when blank.
					if (Integer.parseInt(number) > 100) {
						ToastUtils.showToast(NewDevicesProfitDetailOfPDAActivity.this.mContext, "派币数不能超过100个");
					} else {
						String remark = "";
						if (et_remark.getText().length() > 0) {
							remark = et_remark.getText().toString();
						}
						paiBi(memberID, number, remark);
						dialog.dismiss();
					}
				} else {
					SToast("币数不能为空");
				}

			}
		});

		dialog.show();
	}

	@Override
	public void onRefresh() {
		bindData(0);
	}

	@Override
	public void onLoad() {
		bindData(1);
	}

	/**
	 * 加载或刷新收益详情数据
	 * 
	 * @param loadType
	 *            加载方式 （0：刷新，1：加载更多）
	 */
	private void bindData(int loadType) {
		if (loadType == 1) {
			pageIndex = pageIndex + 1;
		} else if (loadType == 0) {
			pageIndex = 1;
		}

		// PDA 数据使用单独的服务地址
		String url = ActionURL.getAppUrl(mContext).replace("BTCServer", "BTCPDAServer");

		HashMap<String, String> hashMap = new HashMap<String, String>();
		// Time bounds are added so the range covers both end dates in full, from midnight to the
		// last second.
		hashMap.put("StartDate", sDate + " 00:00:00");
		hashMap.put("EndDate", eDate + " 23:59:59");
		hashMap.put("PlaceID", placeID);
		hashMap.put("NumberOrName", machineNumber);
		hashMap.put("KindType", kindType);
		hashMap.put("MachineID", machineID);
		hashMap.put("BillType", billType);
		hashMap.put("Page", String.valueOf(pageIndex));
		hashMap.put("Rows", String.valueOf(ActionURL.PAGE_COUNT));
		HttpPostWX(url + "PostGetPDAMachineDetails", hashMap, PostGetPDAMachineDetails);
	}

	private void paiBi(String memberID, String coinPlus, String note) {
		HashMap<String, String> hashMap = new HashMap<String, String>();
		hashMap.put("UserNumber", UserInfo.getInstance().getLoCalUserNumber(NewDevicesProfitDetailOfPDAActivity.this.mContext));
		hashMap.put("UserPassword", UserInfo.getInstance().getLoCalUserPassword(NewDevicesProfitDetailOfPDAActivity.this.mContext));
		hashMap.put("MemberID", memberID);
		hashMap.put("CoinPlus", coinPlus);
		hashMap.put("Note", note);
		hashMap.put("HandleType", "5");
		hashMap.put("PlaceID", placeID);
		// Unlike bindData(), this goes through HttpPost with the action name alone; the reply
		// returns under PaiBi and its MsgText is toasted whether or not it succeeded.
		HttpPost("PostMachineRemoteHandle", hashMap, PaiBi);
	}
}
