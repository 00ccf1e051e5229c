/*
 * Builds and fills a centered device-detail dialog whose rows are shown or hidden according to the
 * device's control kind, the account type in UserInfo and the device's control number. Callers
 * must call builder() first, because it inflates the layout, binds every view field and creates
 * the Dialog, and setData, setOnClickListener and setCanCancel all use those fields. Each setter
 * returns this so calls can be chained. One shared click listener receives clicks from every row,
 * and the rows are told apart by view id.
 */
package pickerview.bigkoo.com.otoappsv.widgets.Dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import pickerview.bigkoo.com.otoappsv.R;
import pickerview.bigkoo.com.otoappsv.config.UserInfo;
import pickerview.bigkoo.com.otoappsv.newPro.JsonBean.NewDevicesManagerTwoBean;
import pickerview.bigkoo.com.otoappsv.utils.Util;

public class MachineDialog {

	private Context mContext;
	private Dialog dialog;
	private LinearLayout ll_bg;
	private TextView tv_title;
	private LinearLayout ll_machineNum;
	private LinearLayout ll_gift;
	private LinearLayout ll_cash;
	private LinearLayout ll_setAd;
	private LinearLayout ll_duankou;
	private LinearLayout ll_machineName;
	private LinearLayout ll_unitPrice;
	private TextView tv_machineNum;
	private TextView tv_machineName;
	private TextView tv_prise;
	private TextView tv_gift;
	private LinearLayout ll_param;
	private TextView tv_unbind;
	/**
	 * The default display is captured in the constructor, and builder uses its width to size the
	 * dialog.
	 */
	private Display display;

	private TextView tv_duankou;
	private TextView tv_machineDetail;
	private TextView tv_macName;
	private LinearLayout ll_detail;
	private LinearLayout ll_remoteShipment;
	private LinearLayout ll_4GNetWorkSet;

	private TextView tv_lipin;

	public MachineDialog(Context context) {
		this.mContext = context;
		WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		display = windowManager.getDefaultDisplay();
	}

	public MachineDialog builder() {
		// 获取Dialog布局
		View view = LayoutInflater.from(mContext).inflate(R.layout.machine_dialog_style, null);

		ll_bg = (LinearLayout) view.findViewById(R.id.ll_bg);
		tv_title = (TextView) view.findViewById(R.id.tv_title);
		tv_lipin = view.findViewById(R.id.tv_lipin);
		ll_machineNum = (LinearLayout) view.findViewById(R.id.ll_machineNum);
		tv_machineNum = (TextView) view.findViewById(R.id.tv_machineNum);
		tv_machineName = (TextView) view.findViewById(R.id.tv_machineName);
		tv_prise = (TextView) view.findViewById(R.id.tv_prise);
		tv_gift = (TextView) view.findViewById(R.id.tv_gift);
		ll_gift = (LinearLayout) view.findViewById(R.id.ll_gift);
		ll_param = (LinearLayout) view.findViewById(R.id.ll_param);
		ll_unitPrice = (LinearLayout) view.findViewById(R.id.ll_unitPrice);
		ll_cash = (LinearLayout) view.findViewById(R.id.ll_cash);
		ll_duankou = (LinearLayout) view.findViewById(R.id.ll_duankou);
		tv_duankou = (TextView) view.findViewById(R.id.tv_duankou);
		tv_machineDetail = (TextView) view.findViewById(R.id.tv_machineDetail);
		tv_macName = (TextView) view.findViewById(R.id.tv_macName);
		ll_remoteShipment=(LinearLayout)view.findViewById(R.id.ll_remoteShipment);
		ll_4GNetWorkSet=view.findViewById(R.id.ll_4GNetWorkSet);
		ll_detail = (LinearLayout) view.findViewById(R.id.ll_detail);
		
		ll_machineName = (LinearLayout) view.findViewById(R.id.ll_machineName);
		tv_unbind = (TextView) view.findViewById(R.id.tv_unbind);
		ll_setAd = (LinearLayout) view.findViewById(R.id.ll_setAd);

		// 定义Dialog布局和参数
		dialog = new Dialog(mContext, R.style.AlertDialogStyle);
		dialog.setContentView(view);

		// 调整dialog背景大小
		ll_bg.setLayoutParams(new FrameLayout.LayoutParams((int) (display.getWidth() * 0.9), FrameLayout.LayoutParams.WRAP_CONTENT));

		Window window = dialog.getWindow();
		window.setGravity(Gravity.CENTER);
		window.setWindowAnimations(R.style.dialog_animation); // 添加动画
		return this;
	}

	public MachineDialog setData(String title, NewDevicesManagerTwoBean datasBean) {
		//标题名称
		tv_title.setText(title);
		// The control kind drives most of the row choices below and is compared directly against
		// specific numbers.
		int type = datasBean.getControlKind();
		
		// The 4G network settings row is shown only for control kinds 37 and 44.
		if((type == 37) || (type == 44)){
			ll_4GNetWorkSet.setVisibility(View.VISIBLE);
		}else{
			ll_4GNetWorkSet.setVisibility(View.GONE);
		}

		//出币机或者扫码支付码

		if (datasBean.isBSaleCoinMachine()) {
			//出币机或者扫码
			ll_gift.setVisibility(View.VISIBLE);
			// Coin-dispensing branch: reuses the gift row with a token-monitor label, hides the
			// unit-price row and always shows the cash row.
			tv_lipin.setText(R.string.device_token_monitor);

			ll_unitPrice.setVisibility(View.GONE);

			ll_cash.setVisibility(View.VISIBLE);
			// The parameter row is shown only when settingStatus is "1"; settingStatus must not be
			// null, because equals is called on it.
			if (datasBean.getSettingStatus().equals("1")) {
				ll_param.setVisibility(View.VISIBLE);
			} else {
				ll_param.setVisibility(View.GONE);
			}
		} else {//非出币机
			// Non-coin branch: the gift row gets the prize label, and the other rows then depend
			// on the account type.
			tv_lipin.setText(R.string.device_dialog_prize);
			// Account type 0 takes this branch and any other value takes the standard-user branch
			// below; the two differ mainly in when the number row is shown.
			if (UserInfo.getInstance().getIsUppointType() == 0) {//设备列表,自定义用户
				//编号
				ll_machineNum.setVisibility(View.GONE);
				// A device counts as vending-style when isVendingMachine is true or its control
				// kind is 22, 23, 25, 40, 41, 48 or 49.
				if(datasBean.isVendingMachine()|| type==22 || type == 23||type==25||
						type == 40||type==41||(type == 48) || (type == 49)){
					// When canRegistVendingMachine is false for this kind, the last two characters
					// of the control number choose between two layouts. The control number
					// therefore needs at least two characters, or substring throws.
					if (Util.canRegistVendingMachine(String.valueOf(type)) == false) {
						//售卖机
						String controlNumrer = datasBean.getControlNumber().substring(datasBean.getControlNumber().length() - 2, datasBean.getControlNumber().length());
						// A suffix of "00" selects the port-count layout: with a childCount of 8,
						// the port row shows 8 followed by the count unit. This layout also shows
						// the parameter and remote-shipment rows and hides the gift row.
						if ("00".equals(controlNumrer)) {
							//分箱售卖机
							ll_param.setVisibility(View.VISIBLE);//一体象棋机和娃娃机和弯屏机参数设置
							ll_duankou.setVisibility(View.VISIBLE);
							tv_duankou.setText(datasBean.getChildCount() + mContext.getString(R.string.device_dialog_ge));
							ll_remoteShipment.setVisibility(View.VISIBLE);
							ll_gift.setVisibility(View.GONE);
						} else {
							//一体售卖机
								ll_param.setVisibility(View.GONE);//一体象棋机和娃娃机和弯屏机参数设置
							// Any other suffix hides the parameter, port and shipment rows, shows
							// the price and gift rows, and relabels the detail and name rows as
							// cargo info.
							ll_duankou.setVisibility(View.GONE);
							ll_remoteShipment.setVisibility(View.GONE);

							ll_unitPrice.setVisibility(View.VISIBLE);
							ll_gift.setVisibility(View.VISIBLE);
							tv_machineDetail.setText(R.string.device_dialog_cargo_info);
							tv_macName.setText(R.string.device_dialog_cargo_name);

						}
					} else {
							// When the registration check is true, the parameter, price and gift
							// rows are shown and the port and shipment rows are hidden; the labels
							// are left unchanged.
							ll_param.setVisibility(View.VISIBLE);//一体象棋机和娃娃机和弯屏机参数设置
						ll_duankou.setVisibility(View.GONE);
						ll_remoteShipment.setVisibility(View.GONE);

						ll_unitPrice.setVisibility(View.VISIBLE);
						ll_gift.setVisibility(View.VISIBLE);

					}
				}else{
						// Non-vending devices for account type 0 get the same rows, and the number
						// row stays hidden from the top of this branch.
						ll_param.setVisibility(View.VISIBLE);
					ll_duankou.setVisibility(View.GONE);
					ll_remoteShipment.setVisibility(View.GONE);
					ll_unitPrice.setVisibility(View.VISIBLE);
					ll_gift.setVisibility(View.VISIBLE);
				}
			} else {//设备列表,标准用户
				//编号
				if(datasBean.isVendingMachine()||type==22 || type == 23||type==25||
				type == 40||type==41 || (type == 48) || (type == 49)){
					// The standard-user vending branch mirrors the account-type-0 one, hiding the
					// number row first.
					ll_machineNum.setVisibility(View.GONE);
					if (Util.canRegistVendingMachine(String.valueOf(type)) == false) {
						//售卖机
						String controlNumrer = datasBean.getControlNumber().substring(datasBean.getControlNumber().length() - 2, datasBean.getControlNumber().length());
						if ("00".equals(controlNumrer)) {
							//分箱售卖机
							ll_param.setVisibility(View.VISIBLE);//一体象棋机和娃娃机和弯屏机参数设置
							ll_duankou.setVisibility(View.VISIBLE);
							tv_duankou.setText(datasBean.getChildCount() + mContext.getString(R.string.device_dialog_ge));
							ll_remoteShipment.setVisibility(View.VISIBLE);
							ll_gift.setVisibility(View.GONE);
						} else {
							//一体售卖机
							ll_param.setVisibility(View.GONE);//一体象棋机和娃娃机和弯屏机参数设置
							ll_duankou.setVisibility(View.GONE);
							ll_remoteShipment.setVisibility(View.GONE);

							ll_unitPrice.setVisibility(View.VISIBLE);
							ll_gift.setVisibility(View.VISIBLE);
							tv_machineDetail.setText(R.string.device_dialog_cargo_info);
							tv_macName.setText(R.string.device_dialog_cargo_name);
						}
					} else {
							ll_param.setVisibility(View.VISIBLE);//一体象棋机和娃娃机和弯屏机参数设置
						ll_duankou.setVisibility(View.GONE);
						ll_remoteShipment.setVisibility(View.GONE);

						ll_unitPrice.setVisibility(View.VISIBLE);
						ll_gift.setVisibility(View.VISIBLE);
					}
				}else{
					//	编号
					if (type == 4 || type == 7 || "50".equals(datasBean.getControlNumber().substring(0, 2))) {//没有机器编号
						// The number row is hidden for control kinds 4 and 7, or when the control
						// number starts with "50"; that check also needs at least two characters
						// in the control number.
						ll_machineNum.setVisibility(View.GONE);
					} else {
						ll_machineNum.setVisibility(View.VISIBLE);
					}
					ll_param.setVisibility(View.VISIBLE);//一体象棋机和娃娃机和弯屏机参数设置
					ll_duankou.setVisibility(View.GONE);
					ll_remoteShipment.setVisibility(View.GONE);

					ll_unitPrice.setVisibility(View.VISIBLE);
					ll_gift.setVisibility(View.VISIBLE);

				}
			}
			// For every non-coin device, the cash row follows isBFluex; none of the branches above
			// set it.
			if (datasBean.isBFluex()) {
				ll_cash.setVisibility(View.VISIBLE);
			} else {
				ll_cash.setVisibility(View.GONE);
			}
		}
		// Runs after both branches, so control kind 60 always ends with the price and gift rows
		// hidden and the cash row shown, whatever was set above.
		if(type == 60){
			ll_unitPrice.setVisibility(View.GONE);
			ll_gift.setVisibility(View.GONE);
			ll_cash.setVisibility(View.VISIBLE);
		}


		//设备名称
		tv_machineName.setText(Util.setEmpty(datasBean.getName()));
		//设备编号
		tv_machineNum.setText(Util.setEmpty(datasBean.getNumber()));
		//币
		if (!TextUtils.isEmpty(String.valueOf(datasBean.getSubCoin()))) {
			// The price text is the sub-coin value followed by the coin unit string; for example,
			// 2 becomes "2" plus the unit.
			tv_prise.setText(datasBean.getSubCoin() + mContext.getString(R.string.device_dialog_coin_unit_price));
		}

		//礼品
		if (!TextUtils.isEmpty(datasBean.getProductName())) {
			// The gift text is the trimmed product name, "--", the price parsed as a double and
			// formatted by getDecimalPoint2, then the prize unit. productPrice must be a numeric
			// string or Double.valueOf throws. With an empty product name, the row keeps its
			// earlier text.
			tv_gift.setText(datasBean.getProductName().trim() + "--" + Util.getDecimalPoint2(Double.valueOf(datasBean.getProductPrice())) + mContext.getString(R.string.device_dialog_prize_unit_prise));
		}

		return this;
	}

	public MachineDialog setOnClickListener(View.OnClickListener listener) {
		// The same listener is attached to every clickable row, the title and the unbind text, so
		// the handler must switch on the view id. builder() must have run first.
		ll_detail.setOnClickListener(listener);
		ll_machineName.setOnClickListener(listener);
		ll_machineNum.setOnClickListener(listener);
		ll_unitPrice.setOnClickListener(listener);
		ll_gift.setOnClickListener(listener);
		ll_param.setOnClickListener(listener);
		tv_unbind.setOnClickListener(listener);
		ll_cash.setOnClickListener(listener);
		ll_duankou.setOnClickListener(listener);
		ll_remoteShipment.setOnClickListener(listener);
		ll_4GNetWorkSet.setOnClickListener(listener);
		tv_title.setOnClickListener(listener);
		ll_setAd.setOnClickListener(listener);
		return this;
	}

	public MachineDialog setCanCancel(boolean isCancle) {
		// Sets whether the back key can cancel the dialog; builder() must have run first.
		dialog.setCancelable(isCancle);
		return this;
	}

	public void show() {
		// The null check means show, dismiss and isShow do nothing before builder() runs, and
		// isShow then returns false.
		if (dialog != null) {
			dialog.show();
		}
	}

	public void dismiss() {
		if (dialog != null) {
			dialog.dismiss();
		}
	}

	public boolean isShow() {
		if (dialog != null) {
			return dialog.isShowing();
		}
		return false;
	}

}
