/*
 * Shows one customer complaint, passed in as the "wcvo" intent extra, lists that member's recent
 * pay orders and lets the operator resolve the complaint by refunding, topping up coins, pushing a
 * continue-coin-output command, or marking it recovered. onCreate fills the header, sets up the
 * buttons according to the "ZYB" preference, and loads orders through zybGetOrderData or
 * GetOrderData into the shared list behind the adapter. Tapping a row sets SelectVO, which every
 * action reads. Each action posts its request and, when the server answers MsgID 1, chains into
 * editComplaint. editComplaint posts Status 1 with the current AcceptCauseResult text, then closes
 * with RESULT_OK, so that text must be set before the chain starts.
 */
package pickerview.bigkoo.com.otoappsv.newPro.activity.ExceptionHandle;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.util.DensityUtil;
import org.xutils.http.RequestParams;
import org.xutils.image.ImageOptions;
import org.xutils.x;

import pickerview.bigkoo.com.otoappsv.R;
import pickerview.bigkoo.com.otoappsv.base.MyBaseActivity;
import pickerview.bigkoo.com.otoappsv.config.UserInfo;
import pickerview.bigkoo.com.otoappsv.constants.ActionURL;
import pickerview.bigkoo.com.otoappsv.newPro.JsonBean.PayOrderVO;
import pickerview.bigkoo.com.otoappsv.newPro.JsonBean.WarningComplaintsVO;
import pickerview.bigkoo.com.otoappsv.newPro.adapter.WarningComplaintsInfoOrderItemAdapter;
import pickerview.bigkoo.com.otoappsv.utils.AlertDialogUtils;
import pickerview.bigkoo.com.otoappsv.utils.HttpConnectionUtil;
import pickerview.bigkoo.com.otoappsv.utils.ListItemClickHelp;
import pickerview.bigkoo.com.otoappsv.utils.LogUtils;
import pickerview.bigkoo.com.otoappsv.utils.RSAUtils;
import pickerview.bigkoo.com.otoappsv.utils.ResponseHandler;
import pickerview.bigkoo.com.otoappsv.utils.SharedPreferencesUtil;
import pickerview.bigkoo.com.otoappsv.utils.ToastUtils;
import pickerview.bigkoo.com.otoappsv.utils.Util;
import pickerview.bigkoo.com.otoappsv.widgets.AutoListView;
import pickerview.bigkoo.com.otoappsv.widgets.MyOldDialog;

/**
 * Implements the view, refresh, load-more and per-row click callbacks, so the AutoListView and its
 * adapter report every event back into this activity.
 */
public class WarningComplaintsInfoActivity extends MyBaseActivity implements View.OnClickListener, AutoListView.OnRefreshListener, AutoListView.OnLoadListener, ListItemClickHelp {

	/**
	 * The complaint record from the starting intent; it supplies the complaint ID, the order
	 * number to preselect, and the branch, machine, member and control-number fields used by every
	 * request.
	 */
	private WarningComplaintsVO wcVO;
	private List<PayOrderVO> list;
	private WarningComplaintsInfoOrderItemAdapter adapter;
	private AutoListView WCautoListView1;
	private TextView tvCoinsRemote, tvCoinsReal, tvCoinsSpecial, tvCompDel ,tvCoinsO2o,tvRefund;
	private LinearLayout ll_goOnOutCion;
	/**
	 * Outcome text sent by editComplaint; every action overwrites it just before chaining there
	 * (dialog title, "已退款", "故障已恢复" or "已继续出币").
	 */
	private String AcceptCauseResult = "系统已自动退款";
	/**
	 * The chosen order. It is set when a loaded row's order number equals the complaint's, or when
	 * a row is tapped; the row handler resets it to null when the tapped row has a blocked status.
	 */
	private PayOrderVO SelectVO = new PayOrderVO();
	private TextView tv_phone,name;
	private ImageView icon;
	private EditText et;
	/**
	 * Avatar options with corners rounded by 12dp, converted to pixels for the current screen
	 * density.
	 */
	ImageOptions options2 = new ImageOptions.Builder().setRadius(DensityUtil.dip2px(12)).build();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.complaint_info);
		setTitle("申诉处理明细");

		// Everything below dereferences wcVO, so the caller has to put a WarningComplaintsVO under
		// "wcvo".
		wcVO = (WarningComplaintsVO) getIntent().getSerializableExtra("wcvo");
		tvCoinsRemote = (TextView) findViewById(R.id.tvCoinsRemote);
		tvCoinsRemote.setOnClickListener(this);
		tvCoinsReal = (TextView) findViewById(R.id.tvCoinsReal);
		tvCoinsReal.setOnClickListener(this);
		tvCoinsSpecial = (TextView) findViewById(R.id.tvCoinsSpecial);
		tvCoinsSpecial.setOnClickListener(this);
		tvCoinsO2o=(TextView)findViewById(R.id.tvCoinsO2o);tvCoinsO2o.setOnClickListener(this);
		tvRefund=(TextView) findViewById(R.id.tvRefund);tvRefund.setOnClickListener(this);

		// The "ZYB" preference picks one of two button layouts. In ZYB mode the special button
		// becomes the dispatch button and remote top-up is hidden. Otherwise the remote button
		// keeps its "远程上分" label.
		if(SharedPreferencesUtil.getBoolean(this,"ZYB",false)){
			tvRefund.setVisibility(View.VISIBLE);
			tvCoinsSpecial.setVisibility(View.VISIBLE);
			tvCoinsSpecial.setText("派币");
			tvCoinsRemote.setVisibility(View.GONE);
			// The device-kind lookup runs only for control numbers starting with "31"; its reply
			// can reveal the continue-coin-output row, which RomateHandle also checks.
			if(wcVO.getControlNumber().startsWith("31") && SharedPreferencesUtil.getBoolean(WarningComplaintsInfoActivity.this,"ZYB",false) ){
				getControlKind(wcVO.getControlNumber());
			}
		}else {
			tvRefund.setVisibility(View.VISIBLE);
			tvCoinsRemote.setText("远程上分");
		}

		tvCompDel = (TextView) findViewById(R.id.tvCompDel);
		tvCompDel.setOnClickListener(this);
		ll_goOnOutCion = (LinearLayout) findViewById(R.id.ll_goOnOutCion);
		ll_goOnOutCion.setOnClickListener(this);
		View viewSpecial = findViewById(R.id.viewSpecial);
		View viewO2o = findViewById(R.id.viewO2o);

		// These flags are not declared in this class; each one hides its button and the matching
		// divider view together.
		if (!IsBranchCoins) {
			tvCoinsSpecial.setVisibility(View.GONE);
			viewSpecial.setVisibility(View.GONE);
		}
		if (!IsO2oCoins) {
			tvCoinsO2o.setVisibility(View.GONE);
			viewO2o.setVisibility(View.GONE);
		}

		list = new ArrayList<>();
		// The adapter shares this list instance and gets the complaint's order number. The loaders
		// clear and refill the same list before notifying, so the field must never be reassigned.
		adapter = new WarningComplaintsInfoOrderItemAdapter(this, list, wcVO.getOrderNo());
		WCautoListView1 = (AutoListView) findViewById(R.id.WCautoListView1);
		WCautoListView1.setAdapter(adapter);
		WCautoListView1.setOnRefreshListener(this);//设置监听器  刷新数据
		WCautoListView1.setOnLoadListener(this);//加载更多  不设置 则没有
		// Load-more is off and onLoad is empty, so pull-to-refresh is the only way to reload.
		WCautoListView1.setLoadEnable(false);
		WCautoListView1.setVerticalScrollBarEnabled(false);

		tv_phone = (TextView) findViewById(R.id.tv_phone);
		tv_phone.setText(wcVO.getTelePhone());
		tv_phone.setOnClickListener(this);
		TextView tvInfoNumber = (TextView) findViewById(R.id.tvInfoNumber);
		tvInfoNumber.setText(wcVO.getBranchName() + " - " + wcVO.getBranchTel() + " - " + wcVO.getIsBankPay());//单位
		TextView tvInfoMacNumber = (TextView) findViewById(R.id.tvInfoMacNumber);
		tvInfoMacNumber.setText(wcVO.getMachineName() + " - " + wcVO.getControlNumber());//机台号
		TextView tvInfoReason = (TextView) findViewById(R.id.tvInfoReason);
		tvInfoReason.setText(wcVO.getReason());//申诉原因
		TextView tvInfoRemark = (TextView) findViewById(R.id.tvInfoRemark);
		tvInfoRemark.setText(wcVO.getRemark());

		// The initial load uses the same preference switch as onRefresh, so both paths hit the
		// same endpoint.
		if(SharedPreferencesUtil.getBoolean(this,"ZYB",false)){
			zybGetOrderData();
		}else {
			GetOrderData(wcVO.getID());
		}


		name = (TextView) findViewById(R.id.tv_name);
		icon = (ImageView) findViewById(R.id.iv_icon);

		// 数字 OpenID 为支付宝会员，否则为微信会员
		if(!TextUtils.isEmpty(wcVO.getWxOpenID()) && Util.isDigit(wcVO.getWxOpenID())){
			// Whichever platform applies, an empty nickname falls back to a platform label and an
			// empty avatar URL falls back to the platform drawable.
			if (!TextUtils.isEmpty(wcVO.getNickName())) {
				name.setText(wcVO.getNickName());
			} else {
				name.setText("支付宝会员");
			}
			if(!TextUtils.isEmpty(wcVO.getHeadImgUrl())){
				x.image().bind(icon, wcVO.getHeadImgUrl() ,options2);
			}else {
				icon.setImageResource(R.drawable.zhifubao);
			}

		}else {
			if (!TextUtils.isEmpty(wcVO.getNickName())) {
				name.setText(wcVO.getNickName());
			} else {
				name.setText("微信会员");
			}

			if(!TextUtils.isEmpty(wcVO.getHeadImgUrl())){
				x.image().bind(icon, wcVO.getHeadImgUrl() ,options2);
			}else {
				icon.setImageResource(R.drawable.weixin);
			}
		}
	}


	/**
	 * Handles the PostOrderRefund reply. On MsgID 1 it records "已退款" and chains into
	 * editComplaint; otherwise it shows the server's MsgText. The finally block dismisses the
	 * loading dialog before editComplaint's reply arrives, and editComplaint shows no dialog of
	 * its own.
	 */
	ResponseHandler WXPHandler = new ResponseHandler() {
		@Override
		protected void handleResponse(Message msg) {
			Bundle b = msg.getData();
			String response = (String) b.get("responseText");
			LogUtils.d("退款----" + response.toString());
			try {
				JSONObject obj = new JSONObject(response);
				if (obj.getInt("MsgID") == 1) {
					Toast.makeText(WarningComplaintsInfoActivity.this, "操作成功！", Toast.LENGTH_SHORT).show();
					AcceptCauseResult = "已退款";
					editComplaint();
				} else {
					ToastUtils.showToast(WarningComplaintsInfoActivity.this, obj.getString("MsgText"));
				}
			} catch (JSONException e) {
				Toast.makeText(WarningComplaintsInfoActivity.this, "数据异常", Toast.LENGTH_SHORT).show();
				e.printStackTrace();
			} finally {
				dismissDialog();
			}
		}
	};

	/**
	 * Posts to a URL derived from the base app URL by replacing "BTCServer" with "BTCWxServer";
	 * OperateID comes from the order's PlayID, and OrderType is chosen by the caller ("1" or "0").
	 */
	private void Refund(PayOrderVO pvo, String OrderType) {
		showDialog(null, "正在退款请稍候...");
		List<NameValuePair> nvps = new ArrayList<NameValuePair>();
		nvps.add(new BasicNameValuePair("UserNumber", UserInfo.getInstance().getLoCalUserNumber(mContext)));
		nvps.add(new BasicNameValuePair("UserPassword", UserInfo.getInstance().getLoCalUserPassword(mContext)));
		nvps.add(new BasicNameValuePair("AppNumber", ActionURL.getAppNumber(mContext)));
		nvps.add(new BasicNameValuePair("AppPassword", ActionURL.getAppPassword(mContext)));

		nvps.add(new BasicNameValuePair("OrderNo", pvo.getOrderNo()));//OrderNo
		nvps.add(new BasicNameValuePair("OperateID", pvo.getPlayID()));
		nvps.add(new BasicNameValuePair("OrderType", OrderType));
		HttpConnectionUtil.getResponseByPost(ActionURL.getAppUrl(mContext).replace("BTCServer", "BTCWxServer"), "PostOrderRefund", nvps, WXPHandler, this, "");
	}

	/**
	 * ZYB-mode loader. It queries by member account and branch, not by complaint ID, and reads the
	 * Data array without checking MsgID. The finally block refreshes the adapter and ends the
	 * pull-to-refresh state even when parsing fails.
	 */
	private void zybGetOrderData() {
		showDialog(null, "请稍候...");
		List<NameValuePair> nvps = new ArrayList<NameValuePair>();
		nvps.add(new BasicNameValuePair("AppNumber", ActionURL.getAppNumber(mContext)));
		nvps.add(new BasicNameValuePair("AppPassword", ActionURL.getAppPassword(mContext)));
		nvps.add(new BasicNameValuePair("UserNumber", UserInfo.getInstance().getLoCalUserNumber(mContext)));
		nvps.add(new BasicNameValuePair("UserPassword", UserInfo.getInstance().getLoCalUserPassword(mContext)));
		nvps.add(new BasicNameValuePair("MemberAccount", wcVO.getMemberAccount()));

		nvps.add(new BasicNameValuePair("BranchId", wcVO.getBranchID()));
		// 申诉单号
		HttpConnectionUtil.getResponseByPost(ActionURL.getAppUrl(mContext), "PostGetComplainBillNo", nvps, new ResponseHandler() {
			@Override
			protected void handleResponse(Message msg) {
				Bundle b = msg.getData();
				String response = (String) b.get("responseText");
				Log.i("LWX=====", "申诉处理：" + response);
				try {
					JSONObject jone = new JSONObject(response);
					String Data = jone.getJSONArray("Data").toString();
					Gson gson = new Gson();
					List<PayOrderVO> temp = gson.fromJson(Data, new com.google.gson.reflect.TypeToken<List<PayOrderVO>>() {
					}.getType());
					// Clearing first keeps a refresh from duplicating rows. If no row matches the
					// complaint's order number, SelectVO keeps whatever it held before.
					list.clear();
					for (PayOrderVO pov : temp) {
						if (!TextUtils.isEmpty(pov.getOrderNo()))
							if (pov.getOrderNo().equals(wcVO.getOrderNo())) {
								pov.setIsSelected(true);
								SelectVO = pov;
							}
						list.add(pov);
					}
				} catch (JSONException e1) {
					dismissDialog();
					e1.printStackTrace();
				} finally {
					adapter.notifyDataSetChanged();
					WCautoListView1.setResultSize(0);
					WCautoListView1.onRefreshComplete();
					dismissDialog();
				}
			}
		}, WarningComplaintsInfoActivity.this, "");
	}

	private void ZybGetOrderData() {
		showDialog(null, "请稍候...");
		RequestParams params = new RequestParams(ActionURL.URL + "GetComplainBillNo.do");
		params.addHeader("Content-Type", "application/json");
		params.setAsJsonContent(true);
		JSONObject object = new JSONObject();
		try {
			object.put("AppNumber", ActionURL.getAppNumber(mContext));
			object.put("AppPassword" , ActionURL.getAppPassword(mContext));
			object.put("MemberAccount" , wcVO.getRefMemberAccount());
			object.put("BranchID" , wcVO.getBranchID());
		} catch (JSONException  e) {
			e.printStackTrace();
		}

		params.setBodyContent(object.toString());
		LogUtils.d(object.toString());
		x.http().post(params, new org.xutils.common.Callback.CommonCallback<String>() {
			@Override
			public void onSuccess(String result) {
				LogUtils.d("ZYB-----"+result);
				try {
					JSONObject jsonObject = new JSONObject(result);
					String Data = jsonObject.getJSONArray("Data").toString();
					Gson gson = new Gson();
					List<PayOrderVO> temp = gson.fromJson(Data, new TypeToken<List<PayOrderVO>>() {}.getType());
					list.clear();
					for (PayOrderVO pov : temp) {
						if (pov.getOrderNo().equals(wcVO.getOrderNo())) {
							pov.setIsSelected(true);
							SelectVO = pov;
						}
						list.add(pov);
					}
					adapter.notifyDataSetChanged();
					WCautoListView1.setResultSize(0);
					WCautoListView1.onRefreshComplete();
					dismissDialog();
				} catch (JSONException e) {
					dismissDialog();
					e.printStackTrace();
				}
			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				Toast.makeText(WarningComplaintsInfoActivity.this , "网络不好，请稍候再试" , Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onCancelled(org.xutils.common.Callback.CancelledException cex) {}
			@Override
			public void onFinished() {}
		});
	}

	/**
	 * Standard loader keyed by complaint ID. On MsgID other than 1 it toasts MsgText and leaves
	 * the list as it was; the finally block still notifies the adapter and ends the refresh.
	 */
	private void GetOrderData(String ComplaintID) {
		showDialog(null, "请稍候...");
		List<NameValuePair> nvps = new ArrayList<NameValuePair>();
		nvps.add(new BasicNameValuePair("AppNumber", ActionURL.getAppNumber(mContext)));
		nvps.add(new BasicNameValuePair("AppPassword", ActionURL.getAppPassword(mContext)));
		nvps.add(new BasicNameValuePair("UserNumber", UserInfo.getInstance().getLoCalUserNumber(mContext)));
		nvps.add(new BasicNameValuePair("UserPassword", UserInfo.getInstance().getLoCalUserPassword(mContext)));
		nvps.add(new BasicNameValuePair("ComplaintID", ComplaintID));
		HttpConnectionUtil.getResponseByPost(ActionURL.getAppUrl(mContext), "PostGetRecentPayOrder", nvps, new ResponseHandler() {
			@Override
			protected void handleResponse(Message msg) {
				Bundle b = msg.getData();
				String response = (String) b.get("responseText");
				LogUtils.i("异常消费记录：" + response);
				try {
					JSONObject jone = new JSONObject(response);
					if (jone.getInt("MsgID") == 1) {
						String Data = jone.getJSONArray("Data").toString();
						Gson gson = new Gson();
						List<PayOrderVO> temp = gson.fromJson(Data, new com.google.gson.reflect.TypeToken<List<PayOrderVO>>() {
						}.getType());
						list.clear();
						for (PayOrderVO pov : temp) {
							if (!TextUtils.isEmpty(pov.getOrderNo()))
								if (pov.getOrderNo().equals(wcVO.getOrderNo())) {
									pov.setIsSelected(true);
									SelectVO = pov;
								}
							list.add(pov);
						}
					} else {
						SToast(jone.getString("MsgText"));
					}
				} catch (JSONException e1) {
					SToast(getString(R.string.equ_error_data));
					e1.printStackTrace();
				} finally {
					adapter.notifyDataSetChanged();
					WCautoListView1.onRefreshComplete();
					WCautoListView1.setResultSize(0);
					dismissDialog();
				}
			}
		}, WarningComplaintsInfoActivity.this, "");
	}

	@Override
	public void onRefresh() {
		if(SharedPreferencesUtil.getBoolean(this,"ZYB",false)){
			zybGetOrderData();
		}else {
			GetOrderData(wcVO.getID());
		}
	}

	@Override
	public void onLoad() {
	}

	/**
	 * 为了避免btn被连续快速频繁点击
	 */
	private long lastClickTime = 0;

	/**
	 * Minimum gap in milliseconds between accepted clicks.
	 */
	public static final int MIN_CLICK_DELAY_TIME = 1000;

	@Override
	public void onClick(View v) {
		long currentTime = Calendar.getInstance().getTimeInMillis();
		// Clicks are debounced for every ID, including return and phone. For example, with a click
		// accepted at 5000 ms, a click at 5800 is dropped and one at 6001 is handled and becomes
		// the new reference.
		if ((currentTime - lastClickTime) > MIN_CLICK_DELAY_TIME) {
			lastClickTime = currentTime;

			switch (v.getId()) {
				// In ZYB mode this uses HandleType "4" and needs no selected order; otherwise it
				// requires SelectVO and uses HandleType "2".
				case R.id.tvCoinsRemote:
					if (SharedPreferencesUtil.getBoolean(this,"ZYB",false)){
						HandleType = "4";
						UpCoinsDialog("补电子币", "温馨提示：\n        此操作系统将上分到客户资产,请在输入框内输入远程上分币数。");
					}else {
						if (SelectVO == null) {
							new AlertDialogUtils(this).builder().setTitle("提示").setMsg("请选择要远程上分订单号!").setPositiveButton("确定", new View.OnClickListener() {
								@Override
								public void onClick(View v) {}}).show();
							return;
						}
						HandleType = "2";
						UpCoinsDialog("远程上分", "温馨提示：\n        此操作系统将上分到指定的机台，点击确定后退款单金额将记入到您的可提现金额中 ，请在输入框内录入币数。");
					}
					break;
				// The open coin dialog is closed first. The refund type is decided only when the
				// operator confirms: "1" if the selected order's TopScoreType is 2, else "0".
				case R.id.tvRefund:
					if (ad != null)
						ad.dismiss();
					if (SelectVO == null) {
						new AlertDialogUtils(this).builder().setTitle("提示").setMsg("请选择要退款订单号!").setPositiveButton("确定", new View.OnClickListener() {
							@Override
							public void onClick(View v) {}}).show();
						return;
					}
					new AlertDialogUtils(this).builder().setTitle("提示").setMsg("您确定要退吗？").setPositiveButton("确定",new View.OnClickListener() {
						@Override public void onClick(View v) {
							if (SelectVO.getTopScoreType() == 2) {
							Refund(SelectVO, "1");
							}else {
								Refund(SelectVO, "0");
							}
						}
					}).setNegativeButton("取消", new View.OnClickListener() {
						@Override public void onClick(View v) {}}).show();

					break;
				// HandleType "4"; no order selection is required.
				case R.id.tvCoinsSpecial:
					HandleType = "4";
					UpCoinsDialog("派币", "温馨提示：此操作系统将补的币加到会员资产里，点击确定后退款单金额将记入到您的可提现金额中 ，请在输入框内录入币数。");
					break;
				case R.id.ll_goOnOutCion://继续出币
					goOnOutCoin();
					break;
				// Both branches send HandleType "3"; only the non-ZYB branch insists on a selected
				// order.
				case R.id.tvCoinsReal:
					if(SharedPreferencesUtil.getBoolean(this,"ZYB",false)){
						HandleType = "3";
						UpCoinsDialog("现场补实币", "温馨提示：\n        此操作是指在线下补实币给用户，请在输入框内输入补币数。");
					}else {
						if (SelectVO == null) {
							new AlertDialogUtils(this).builder().setTitle("提示").setMsg("请选择要补实币订单号!").setPositiveButton("确定", new View.OnClickListener() {
								@Override
								public void onClick(View v) {}}).show();
							return;
						}
						HandleType = "3";
						UpCoinsDialog("现场补实币", "温馨提示：\n        此操作是指在线下补实币给用户，请在输入框内输入补币数。");
					}
					break;
				// HandleType "1"; no order selection is required.
				case R.id.tvCoinsO2o:
					HandleType = "1";
					UpCoinsDialog("补通用币", "温馨提示：此操作系统将补的币加到会员资产里，请在输入框内录入币数。");
					break;
				// Resolves the complaint without moving any coins: confirming goes straight to
				// editComplaint with "故障已恢复".
				case R.id.tvCompDel:
					if (ad != null)
						ad.dismiss();
					new AlertDialogUtils(this).builder().setTitle("提示").setMsg("此操作主要针对没有生成订单的申诉，如：设备关机，暂停维护时产生的申诉").setPositiveButton("确定", new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							AcceptCauseResult = "故障已恢复";
							editComplaint();
						}
					}).setNegativeButton("取消", new View.OnClickListener() {
						@Override
						public void onClick(View v) {}
					}).show();
					break;
				case R.id.btn_return:
					// Finishing with RESULT_CANCELED tells the caller nothing was handled.
					setResult(RESULT_CANCELED);
					finish();
					break;
				case R.id.tv_phone:
					// An empty number opens nothing.
					if (tv_phone.getText().length() > 0) {
						callPhone(tv_phone.getText().toString());
					}
					break;
				default:
					break;
			}
		}
	}

	/**
	 * After confirmation, sends the GoOnOutCoin push with a JSON body of the form
	 * {"OrderNo":"..."}, using an empty string when nothing is selected.
	 */
	private void goOnOutCoin() {
		new AlertDialogUtils(this).builder().setTitle("提示").setMsg("您确定要继续出币吗？").setPositiveButton("确定", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				HashMap<String, String> hashMap = new HashMap<String, String>();
				if(SelectVO == null)
					hashMap.put("OrderNo", "");
				else
					hashMap.put("OrderNo", SelectVO.getOrderNo());
				goOnOutCoinPush(wcVO.getControlNumber(), new Gson().toJson(hashMap));
			}
		}).setNegativeButton("取消", new View.OnClickListener() {
			@Override
			public void onClick(View v) {}
		}).show();
	}

	/**
	 * The single coin-entry dialog; each new one dismisses the previous, so at most one is open.
	 */
	private MyOldDialog ad = null;
	/**
	 * HandleType is set by onClick before UpCoinsDialog opens; qty is filled by the dialog's
	 * confirm button and read by PostMachineRemoteHandle.
	 */
	private String HandleType = "1", qty = "0";

	private void UpCoinsDialog(String title, String Text) {
		if (ad != null)
			ad.dismiss();
		// The dialog title doubles as the outcome text that editComplaint will send.
		AcceptCauseResult = title;
		ad = new MyOldDialog(this, R.style.macDialog, R.layout.view_remote_handle);
		ad.setCanceledOnTouchOutside(false);
		ad.show();

		Window window = ad.getWindow();
		window.setContentView(R.layout.view_remote_handle);// 设置弹出框加载的布局
		et = (EditText) window.findViewById(R.id.txt_msg);
		// The input is prefilled with the selected order's CoinPlus, or "0" when there is no
		// selection.
		String string=SelectVO==null?"0":String.valueOf(SelectVO.getCoinPlus());
		et.setText(string);
		TextView tvText = (TextView) window.findViewById(R.id.tvText);
		TextView txt_title = (TextView) window.findViewById(R.id.txt_title);
		TextView tvError = (TextView) window.findViewById(R.id.tvError);

		// Only in non-ZYB mode are repeat warnings shown, for refund statuses 1 to 4; any other
		// status leaves tvError as the layout defines it.
		if(!SharedPreferencesUtil.getBoolean(this,"ZYB",false)){
			if(SelectVO != null) {
				switch (SelectVO.isRefundStatus()) {
					case 1:
						tvError.setText("该订单已退款是否重复处理？");
						break;
					case 2:
						tvError.setText("该订单已远程上分是否重复处理？");
						break;
					case 3:
						tvError.setText("该订单已现场补实币是否重复处理？");
						break;
					case 4:
						tvError.setText("该订单已补专用币是否重复处理？");

						break;
				}
			}
		}

		tvText.setText(Text);
		txt_title.setText(title);
		ImageView ivLeft = (ImageView) window.findViewById(R.id.ivLeft);
		ImageView ivRight = (ImageView) window.findViewById(R.id.ivRight);
		Button btn_pos = (Button) window.findViewById(R.id.btn_pos);
		Button btnCancel = (Button) window.findViewById(R.id.btnCancel);
		SetEditText(ivLeft, ivRight, et);

		btnCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ad.dismiss();
			}
		});

		btn_pos.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// GetEditText turns unparsable input into 0, which PostMachineRemoteHandle then
				// rejects. The dialog closes whether or not the request is sent.
				qty = String.valueOf(GetEditText(et));
				PostMachineRemoteHandle();
				ad.dismiss();
			}
		});
	}

	private void PostMachineRemoteHandle() {
		// Empty or exactly "0" is refused before any request. For example, input "abc" parses to
		// 0, becomes "0" and is stopped here.
		if (qty.length() < 1 || qty.equals("0")) {
			ToastUtils.showToast(getApplicationContext(), "补币数不能小于1");
			return;
		}
		showDialog(null, "数据处理中...");
		List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
		params.add(new BasicNameValuePair("AppNumber", ActionURL.getAppNumber(mContext)));
		params.add(new BasicNameValuePair("AppPassword", ActionURL.getAppPassword(mContext)));
		params.add(new BasicNameValuePair("UserNumber", UserInfo.getInstance().getLoCalUserNumber(mContext)));
		params.add(new BasicNameValuePair("UserPassword", UserInfo.getInstance().getLoCalUserPassword(mContext)));
		params.add(new BasicNameValuePair("CoinPlus", qty));
		params.add(new BasicNameValuePair("BranchID", wcVO.getBranchID()));
		// Member account is sent only in ZYB mode.
		if(SharedPreferencesUtil.getBoolean(this,"ZYB",false)){//ZYB补分
			params.add(new BasicNameValuePair("MemberAccount", wcVO.getMemberAccount()));
		}
		// An order number is attached only when the selected order has a non-empty number and
		// TopScoreType 1.
		if (SelectVO != null)
			if (SelectVO.getOrderNo().length() > 0)
				if (SelectVO.getTopScoreType() == 1)
					params.add(new BasicNameValuePair("OrderNo", SelectVO.getOrderNo()));
		// HandleType "4" is also sent, by the dispatch and ZYB remote buttons.
		params.add(new BasicNameValuePair("HandleType", HandleType));// 1 补通用币  2 远程上分  3 现场补实币
		// Prefers the selected order's MachineID and falls back to the complaint's machine when
		// there is no selection or the ID is empty.
		if (SelectVO != null)
			if (!TextUtils.isEmpty(SelectVO.getMachineID()))
				params.add(new BasicNameValuePair("MachineID", SelectVO.getMachineID()));
			else
				params.add(new BasicNameValuePair("MachineID", wcVO.getMachineID()));
		else
			params.add(new BasicNameValuePair("MachineID", wcVO.getMachineID()));
		HttpConnectionUtil.getResponseByPost(ActionURL.getAppUrl(mContext), "PostMachineRemoteHandle", params, RomateHandle, WarningComplaintsInfoActivity.this, "");
	}

	/**
	 * Handles the coin top-up reply. On success, if the continue-coin row is visible, it first
	 * pushes the continue command, whose own success then calls editComplaint. Otherwise it calls
	 * editComplaint directly, and the loading dialog stays up until that reply.
	 */
	ResponseHandler RomateHandle = new ResponseHandler() {
		@Override
		protected void handleResponse(Message msg) {
			Bundle b = msg.getData();
			String response = (String) b.get("responseText");
			LogUtils.i(response);
			try {
				JSONObject object = new JSONObject(response);
				if (object.getInt("MsgID") == 1) {
					if(ll_goOnOutCion.getVisibility() == View.VISIBLE) {
						HashMap<String, String> hashMap = new HashMap<String, String>();
						if (SelectVO == null)
							hashMap.put("OrderNo", "");
						else
							hashMap.put("OrderNo", SelectVO.getOrderNo());
						goOnOutCoinPush(wcVO.getControlNumber(), new Gson().toJson(hashMap));
					}else
						editComplaint();
				} else {
					dismissDialog();
					ToastUtils.showToast(getApplicationContext(), object.getString("MsgText"));
				}
			} catch (JSONException e) {
				e.printStackTrace();
				dismissDialog();
			}
		}
	};

	/**
	 * Wires the minus and plus icons. Each reads the current text, so manual edits are respected.
	 * Minus stops at 0 and plus has no upper bound. The long-click handler returns false, so long
	 * presses are not consumed.
	 */
	private void SetEditText(ImageView ivLeft, ImageView ivRight, final EditText evCoins) {
		ivLeft.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				int c = GetEditText(evCoins);
				if (c > 0) {
					c--;
				}
				SetEditText(c, evCoins);
			}
		});
		ivLeft.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				return false;
			}
		});

		ivRight.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				int c = GetEditText(evCoins);
				c++;
				SetEditText(c, evCoins);
			}
		});
	}

	/**
	 * Any parse failure returns 0, including empty text, decimals, or values beyond the int range
	 * such as "3000000000".
	 */
	private int GetEditText(EditText editText) {
		int c = 0;
		try {
			c = Integer.valueOf(editText.getText().toString());
		} catch (Exception e) {}
		return c;
	}

	private void SetEditText(int c, EditText editText) {
		editText.setText(String.valueOf(c));
	}

	/**
	 * Final step shared by every action. It sends Status "1" with the current outcome text; on
	 * MsgID 1 the activity finishes with RESULT_OK so the caller can refresh, otherwise the
	 * server's MsgText is shown and the screen stays open.
	 */
	private void editComplaint() {
		List<NameValuePair> nvps = new ArrayList<NameValuePair>();
		nvps.add(new BasicNameValuePair("AppNumber", ActionURL.getAppNumber(mContext)));
		nvps.add(new BasicNameValuePair("AppPassword", ActionURL.getAppPassword(mContext)));
		nvps.add(new BasicNameValuePair("UserNumber", UserInfo.getInstance().getLoCalUserNumber(mContext)));
		nvps.add(new BasicNameValuePair("UserPassword", UserInfo.getInstance().getLoCalUserPassword(mContext)));

		nvps.add(new BasicNameValuePair("ID", wcVO.getID()));
		nvps.add(new BasicNameValuePair("Status", "1"));
		nvps.add(new BasicNameValuePair("AcceptCauseResult", AcceptCauseResult));

		HttpConnectionUtil.getResponseByPost(ActionURL.getAppUrl(mContext), "PostEditComplaint", nvps, new ResponseHandler() {
			@Override
			protected void handleResponse(Message msg) {
				// The loading dialog left open by earlier steps in the chain is dismissed first,
				// whatever the outcome.
				dismissDialog();
				Bundle b = msg.getData();
				String response = (String) b.get("responseText");
				try {
					JSONObject obj = new JSONObject(response);
					if (obj.getInt("MsgID") == 1) {
						ToastUtils.showToast(getApplicationContext(), "处理成功");
						setResult(RESULT_OK);
						finish();
					} else {
						ToastUtils.showToast(getApplicationContext(), obj.getString("MsgText"));
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}, WarningComplaintsInfoActivity.this, "");
	}

	@Override
	public void onClick(View v, View v1, int position, int sign) {
		// sign is the ID of the tapped view inside the row; only the whole-row ID changes the
		// selection.
		switch (sign) {
			case R.id.llItem:
				SelectVO = null;
				int a = 0;
				// Walks the list by index, selecting only the tapped row and clearing all others.
				// For example, tapping position 2 whose status is 104 clears every flag and leaves
				// SelectVO null.
				for (PayOrderVO schedule : list) {
					if (position == a && schedule.getStatus() != 103 && schedule.getStatus() != 104 &&
							schedule.getStatus() != 105 && schedule.getStatus() != 106) {
						schedule.setIsSelected(true);
						SelectVO = schedule;
					} else {
						schedule.setIsSelected(false);
					}
					a++;
				}
				adapter.notifyDataSetChanged();

				break;
			default:
				break;
		}
	}

	/**
	 * 打电话
	 */
	private void callPhone(final String s) {
		// Asks for confirmation, then opens the dialer with the number filled in via ACTION_DIAL;
		// the user still places the call.
		new AlertDialogUtils(mContext).builder().setTitle(getResources().getString(R.string.main_call)).setMsg(s).setPositiveButton("确认", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Uri uri = Uri.parse("tel:" + s);
				Intent intent = new Intent(Intent.ACTION_DIAL, uri);
				startActivity(intent);
			}
		}).setNegativeButton("取消", new View.OnClickListener() {
			@Override
			public void onClick(View v) {}
		}).show();
	}


	//获取设备类型
	private void getControlKind(String ControlNumber){
		// Looks up the device kind for the control number. Only a Data.Kind.Value of "51" reveals
		// the continue-coin-output row; any other value, or a failure, leaves the row as it was.
		List<BasicNameValuePair> params=new ArrayList<>();
		params.add(new BasicNameValuePair("AppNumber",ActionURL.getAppNumber(mContext)));
		params.add(new BasicNameValuePair("AppPassword",ActionURL.getAppPassword(mContext)));
		params.add(new BasicNameValuePair("UserNumber", UserInfo.getInstance().getLoCalUserNumber(mContext)));
		params.add(new BasicNameValuePair("UserPassword", UserInfo.getInstance().getLoCalUserPassword(mContext)));
		params.add(new BasicNameValuePair("ControlNumber",ControlNumber));

		HttpConnectionUtil.getResponseByPost(ActionURL.getAppUrl(mContext),"GetControlKindByNumber",params, new ResponseHandler() {
			@Override
			protected void handleResponse(Message msg) {
				String response = (String) msg.getData().get("responseText");
				try{
					JSONObject obj = new JSONObject(response);
					if(obj.getInt("MsgID") == 1){
						String Value = obj.getJSONObject("Data").getJSONObject("Kind").getString("Value");
						if(! Util.isEmptyOrNull(Value) && Value.equals("51")){
							ll_goOnOutCion.setVisibility(View.VISIBLE);
						}
					}else {
						ToastUtils.showToast(baseActivity, obj.getString("MsgText"));
					}
				}catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}, baseActivity, "获取设备类型");
	}

	private void goOnOutCoinPush(String ControlNumber, String Message){
		// Targets the hardware server, built from the base URL by replacing "BTCServer" with
		// "BTCHardwareServer".
		String URL = ActionURL.getAppUrl(mContext).replace("BTCServer", "BTCHardwareServer");
		List<BasicNameValuePair> params=new ArrayList<>();
		params.add(new BasicNameValuePair("AppNumber",ActionURL.getAppNumber(mContext)));
		params.add(new BasicNameValuePair("AppPassword",ActionURL.getAppPassword(mContext)));
		params.add(new BasicNameValuePair("UserNumber", UserInfo.getInstance().getLoCalUserNumber(mContext)));
		params.add(new BasicNameValuePair("UserPassword", UserInfo.getInstance().getLoCalUserPassword(mContext)));
		params.add(new BasicNameValuePair("ControlNumber",ControlNumber));
		params.add(new BasicNameValuePair("Title","GoOnOutCoin"));
		params.add(new BasicNameValuePair("Message",Message));
		// The signature covers only the parameters added before it, so it must stay the last one
		// added.
		params.add(new BasicNameValuePair("Sign", RSAUtils.getSign(params)));
		HttpConnectionUtil.getResponseByPost(URL,"PostHardWareMessagePush",params, new ResponseHandler() {
			@Override
			protected void handleResponse(Message msg) {
				String response = (String) msg.getData().get("responseText");
				try{
					JSONObject obj = new JSONObject(response);
					if(obj.getInt("MsgID") == 1){
						AcceptCauseResult = "已继续出币";
						editComplaint();
					}else {
						dismissDialog();
						ToastUtils.showToast(baseActivity, obj.getString("MsgText"));
					}
				}catch (JSONException e) {
					e.printStackTrace();
					dismissDialog();
				}
			}
		}, baseActivity, "获取设备类型");
	}
}
