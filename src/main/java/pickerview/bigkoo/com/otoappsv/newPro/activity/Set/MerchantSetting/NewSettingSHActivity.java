/*
 * Merchant settings screen that shows a set of on/off switches and a scan-or-restock mode choice,
 * each loaded from the cached UserInfo singleton and written back to the server when the user
 * changes it. init sets the starting state of each control, then registers the listeners. Each
 * listener records the value it is about to send in a pending field and posts a request tagged
 * with one of the numeric request codes. ObjectMessage matches the reply by that code: on MsgID 1
 * it copies the pending value into UserInfo, otherwise it flips the control back and shows the
 * server's message.
 */
package pickerview.bigkoo.com.otoappsv.newPro.activity.Set.MerchantSetting;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.suke.widget.SwitchButton;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

import pickerview.bigkoo.com.otoappsv.R;
import pickerview.bigkoo.com.otoappsv.base.BaseActivity;
import pickerview.bigkoo.com.otoappsv.config.UserInfo;
import pickerview.bigkoo.com.otoappsv.newPro.activity.Currency.TestWebViewActivity;
import pickerview.bigkoo.com.otoappsv.utils.AlertDialogUtils;
import pickerview.bigkoo.com.otoappsv.utils.SharedPreferencesUtil;
import pickerview.bigkoo.com.otoappsv.utils.Util;

/**
 * Views are bound by annotation, so the fields below are filled from this layout before init runs;
 * most rows are only shown when the "ZYB" preference is true.
 */
@ContentView(R.layout.activity_newsetting_sh)
public class NewSettingSHActivity extends BaseActivity {
    /**
     * Holds the two mutually exclusive mode buttons, sm (scan, stored as 0) and bh (restock,
     * stored as 1).
     */
    @ViewInject(R.id.rg_group)
    private RadioGroup radioGroup;
    @ViewInject(R.id.sm)
    private RadioButton sm;
    @ViewInject(R.id.bh)
    private RadioButton bh;
    @ViewInject(R.id.switch_button)//获取用户消费信息
    private SwitchButton switchButton;
    @ViewInject(R.id.switch_dbjtb)
    private SwitchButton swb_dbjtb;
    @ViewInject(R.id.switch_zddl)//自动登录
    private SwitchButton swb_zddl;
    @ViewInject(R.id.ll_meiTuan)//美团授权
    private LinearLayout ll_meiTuan;
    @ViewInject(R.id.ll_gameCoinName)//游戏币名称设置
    private LinearLayout ll_gameCoinName;
    @ViewInject(R.id.ll_refund)//自动退款设置
    private LinearLayout ll_refund;
    @ViewInject(R.id.ll_signIn)
    private LinearLayout ll_signIn;//签到设置
    @ViewInject(R.id.ll_scanSkinSet)
    private LinearLayout ll_scanSkinSet;//扫码皮肤设置
    @ViewInject(R.id.ll_groupBuying)
    private LinearLayout ll_groupBuying;//启用拼团功能
    @ViewInject(R.id.ll_careManager)
    private LinearLayout ll_careManager;//精细库存管理开关
    @ViewInject(R.id.ll_marketingTool)
    private LinearLayout ll_marketingTool;//营销工具设置
    @ViewInject(R.id.sb_groupBuying)
    private SwitchButton sb_groupBuying;//拼团开关
    @ViewInject(R.id.sb_careManager)
    private SwitchButton sb_careManager;//精细库存管理开关
    @ViewInject(R.id.ll_payCode)
    private LinearLayout ll_payCode;//支付宝微信付款码
    @ViewInject(R.id.ll_dbjtb)
    private LinearLayout ll_dbjtb;
    @ViewInject(R.id.sb_payCode)
    private SwitchButton sb_payCode;//支付宝微信付款码开关
    @ViewInject(R.id.ll_unicom)
    private LinearLayout ll_unicom;//联通的
    @ViewInject(R.id.sb_unicom)
    private SwitchButton sb_unicom;//联通的

    /**
     * Built once in setDialog and reused; it is shown only when switching from scan to restock.
     */
    private AlertDialogUtils dialog_changeMachine;
    /**
     * Written just before setNumber posts the change and read again in ObjectMessage, so the reply
     * handler knows which mode was requested and which button to restore on failure.
     */
    private int type = 0;//0扫码，1补货


    /**
     * These request codes are the case labels in ObjectMessage, so each must stay distinct, and
     * each request method must pass its matching code to HttpPost2.
     */
    private final int PostBranchChangUnpointType = 521;//修改支付后是否出币
    private final int PostUpdateBranchParm = 522;//是否获取用户消费信息
    private final int PostSaleMachineGetCoin = 523;//自动提币或充值提币
    private final int POSTISGROUPPURCHASE = 524;//是否启用团购
    private final int FineStock = 525;//精细库存管理开关
    private final int WxAliCode = 526;//微信支付宝付款码
    private final int UnicomPhoneFeeBuy = 527;

    /**
     * Pending values: each is set to 0 or 1 when a request is sent and copied into UserInfo only
     * if the reply has MsgID 1, so the cache changes only after the server accepts.
     */
    private int tibi_type = 0;
    private int memberInfo_type = 0;
    private int GroupBuy_type = 0;
    private int FineStock_type = 0;
    private int WxAliCode_type = 0;
    private int UnicomPhoneFeeBuy_type = 0;

    @Override
    protected void init(Bundle savedInstanceState) {
        setTitle(getString(R.string.sh_title));
        // A stored value of 0 selects scan; any other value selects restock.
        if (UserInfo.getInstance().getIsUppointType() == 0) {
            sm.setChecked(true);
        } else {
            bh.setChecked(true);
        }
        ll_meiTuan.setVisibility(View.GONE);
        // When "ZYB" is false, the optional rows are hidden and their four switches keep the
        // layout's defaults instead of the UserInfo values. The unicom row is hidden in both
        // branches.
        if (SharedPreferencesUtil.getBoolean(NewSettingSHActivity.this, "ZYB", false)) {
            ll_dbjtb.setVisibility(View.VISIBLE);
            ll_scanSkinSet.setVisibility(View.VISIBLE);
            ll_signIn.setVisibility(View.VISIBLE);
            ll_gameCoinName.setVisibility(View.VISIBLE);
            ll_groupBuying.setVisibility(View.VISIBLE);
            ll_marketingTool.setVisibility(View.VISIBLE);
            ll_unicom.setVisibility(View.GONE);
            // Each switch is checked only when its cached flag is exactly 1; for example, a flag
            // of 2 leaves it off.
            if (UserInfo.getInstance().getIsGetMemberInfo() == 1) {
                switchButton.setChecked(true);
            } else {
                switchButton.setChecked(false);
            }
            if (UserInfo.getInstance().getIsCoinsMachineCanGetCoin() == 1) {
                swb_dbjtb.setChecked(true);
            } else {
                swb_dbjtb.setChecked(false);
            }
            if (UserInfo.getInstance().getIsGroupPurchase() == 1) {
                sb_groupBuying.setChecked(true);
            } else {
                sb_groupBuying.setChecked(false);
            }
            if (UserInfo.getInstance().getIsUnicomPhoneFeeBuy() == 1) {
                sb_unicom.setChecked(true);
            } else {
                sb_unicom.setChecked(false);
            }
        } else {
            ll_dbjtb.setVisibility(View.GONE);
            ll_scanSkinSet.setVisibility(View.GONE);
            ll_signIn.setVisibility(View.GONE);
            ll_gameCoinName.setVisibility(View.GONE);
            ll_groupBuying.setVisibility(View.GONE);
            ll_marketingTool.setVisibility(View.GONE);
            ll_unicom.setVisibility(View.GONE);
        }
        // The dialog must exist before setChangeMachineType can show it.
        setDialog();
        // Unlike the switches above, fine stock and pay code are loaded from UserInfo whatever the
        // "ZYB" value is.
        if (UserInfo.getInstance().getFineStock() == 1) {
            sb_careManager.setChecked(true);
        } else {
            sb_careManager.setChecked(false);
        }
        if (UserInfo.getInstance().getWxOrAlipayReverseSweep() == 1) {
            sb_payCode.setChecked(true);
        } else {
            sb_payCode.setChecked(false);
        }
        setChangeMachineType();
        setGetMemberInfo();
        setWithdrawalCoin();
        setAutoLogin();
        setGroupBuy();
        setCareManager();
        setPayCode();
        setUnicomPhoneFeeBuy();
    }

    /**
     * Requests are only made on an actual mode change: picking scan posts only if the stored mode
     * is 1, and picking restock only opens the confirmation dialog when the stored mode is 0.
     */
    private void setChangeMachineType() {
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                switch (i) {
                    case R.id.sm://扫码
                        if (UserInfo.getInstance().getIsUppointType() == 1) {
                            // Scan needs no confirmation, so the request goes out at once with
                            // type 0.
                            type = 0;
                            setNumber(type);
                        }
                        break;
                    case R.id.bh://补货
                        // Restock is not posted here; the dialog's confirm button sets type to 1
                        // and posts, and its cancel button puts the selection back on scan.
                        if (UserInfo.getInstance().getIsUppointType() == 0) {
                            dialog_changeMachine.show();
                        }
                        break;
                }
            }
        });
    }

    /**
     * 是否获取用户消费信息
     */
    private void setGetMemberInfo() {
        // The same setup appears for every switch below: it turns on the shadow, keeps the switch
        // enabled and turns off the disabled overlay, before the change listener is attached.
        switchButton.isChecked();
        switchButton.toggle();//将开关状态取反，false-->true，true-->false
        switchButton.toggle(false);//将开关状态关闭
        switchButton.setShadowEffect(true);//开关开启时是否有阴影效果
        switchButton.setEnabled(true);//开关是否可用
        switchButton.setEnableEffect(false);//开关不可用时是否显示透明度遮罩层效果

        switchButton.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                // Turning the switch on posts "1" at once. Turning it off first shows a warning
                // that member nickname, avatar and gender will no longer be fetched, and posts "0"
                // only on confirm.
                if (isChecked) {
                    memberInfo_type = 1;
                    isOpen("1", "IsGetMemberInfo", PostUpdateBranchParm);
                } else {
                    new AlertDialogUtils(mContext).builder()
                            .setTitle(getResources().getString(R.string.dialog_title))
                            .setMsg("若关闭此功能，会员管理将无法获取会员昵称、头像、性别")
                            .setPositiveButton(getResources().getString(R.string.ok3), new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    memberInfo_type = 0;
                                    isOpen("0", "IsGetMemberInfo", PostUpdateBranchParm);
                                }
                            }).setNegativeButton("取消", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Cancelling leaves the feature on, so the switch is set back to
                            // checked.
                            switchButton.setChecked(true);
                        }
                    }).show();
                }
            }
        });
    }

    //自动提币
    private void setWithdrawalCoin() {
        // Same setup as the member-info switch; the listener below drives the
        // "IsCoinsMachineCanGetCoin" parameter.
        swb_dbjtb.isChecked();
        swb_dbjtb.toggle();//将开关状态取反，false-->true，true-->false
        swb_dbjtb.toggle(false);//将开关状态关闭
        swb_dbjtb.setShadowEffect(true);//开关开启时是否有阴影效果
        swb_dbjtb.setEnabled(true);//开关是否可用
        swb_dbjtb.setEnableEffect(false);//开关不可用时是否显示透明度遮罩层效果

        swb_dbjtb.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                // The same pattern as member info: enabling posts at once, and disabling needs
                // confirmation of the warning that members can then only get coins by recharging.
                if (isChecked) {
                    isOpen("1", "IsCoinsMachineCanGetCoin", PostSaleMachineGetCoin);
                    tibi_type = 1;
                } else {
                    new AlertDialogUtils(mContext).builder()
                            .setTitle(getResources().getString(R.string.dialog_title))
                            .setMsg("若关闭此功能，会员将无法使用资产进行提币，只能充值提币")
                            .setPositiveButton(getResources().getString(R.string.ok3), new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    isOpen("0", "IsCoinsMachineCanGetCoin", PostSaleMachineGetCoin);
                                    tibi_type = 0;
                                }
                            }).setNegativeButton("取消", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Cancelling keeps coin withdrawal on by re-checking the switch.
                            swb_dbjtb.setChecked(true);
                        }
                    }).show();
                }
            }
        });
    }

    private void setAutoLogin() {
        // Auto-login is a local preference only; it reads and writes the "Auto_Login" key and
        // never contacts the server, so it has no request code or reply case.
        boolean open = SharedPreferencesUtil.getBoolean(NewSettingSHActivity.this, "Auto_Login", false);
        swb_zddl.setChecked(open);
        swb_zddl.toggle();//将开关状态取反，false-->true，true-->false
        swb_zddl.toggle(false);//将开关状态关闭
        swb_zddl.setShadowEffect(true);//开关开启时是否有阴影效果
        swb_zddl.setEnabled(true);//开关是否可用
        swb_zddl.setEnableEffect(false);//开关不可用时是否显示透明度遮罩层效果
        // The stored value always equals the switch state, true when checked and false when
        // unchecked.
        swb_zddl.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                if (isChecked) {
                    SharedPreferencesUtil.putBoolean(NewSettingSHActivity.this, "Auto_Login", true);
                } else {
                    SharedPreferencesUtil.putBoolean(NewSettingSHActivity.this, "Auto_Login", false);
                }
            }
        });
    }

    /**
     * 启用拼团功能
     */
    private void setGroupBuy() {
        // Group buying uses its own endpoint through openGroupBuy rather than the generic isOpen
        // parameter update.
        sb_groupBuying.isChecked();
        sb_groupBuying.toggle();//将开关状态取反，false-->true，true-->false
        sb_groupBuying.toggle(false);//将开关状态关闭
        sb_groupBuying.setShadowEffect(true);//开关开启时是否有阴影效果
        sb_groupBuying.setEnabled(true);//开关是否可用
        sb_groupBuying.setEnableEffect(false);//开关不可用时是否显示透明度遮罩层效果
        sb_groupBuying.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                // GroupBuy_type records the requested value so the reply handler can store it in
                // UserInfo.
                if (isChecked) {
                    openGroupBuy(1);
                    GroupBuy_type = 1;
                } else {
                    openGroupBuy(0);
                    GroupBuy_type = 0;
                }
            }
        });
    }

    private void setCareManager() {
        // Fine stock and the two later switches change state in both directions with no
        // confirmation dialog.
        sb_careManager.isChecked();
        sb_careManager.toggle();
        sb_careManager.toggle(false);
        sb_careManager.setShadowEffect(true);
        sb_careManager.setEnabled(true);
        sb_careManager.setEnableEffect(false);
        sb_careManager.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                // For example, checking the switch sets FineStock_type to 1 and posts
                // "FineStock"="1". A reply with MsgID 1 then stores 1 in UserInfo; any other MsgID
                // unchecks the switch again.
                if (isChecked) {
                    FineStock_type = 1;
                    isOpen("1", "FineStock", FineStock);
                } else {
                    FineStock_type = 0;
                    isOpen("0", "FineStock", FineStock);
                }
            }
        });
    }

    /**
     * 支付宝微信付款码
     */
    private void setPayCode() {
        // Same setup as the others; this switch drives the "WxOrAlipayReverseSweep" parameter.
        sb_payCode.isChecked();
        sb_payCode.toggle();//将开关状态取反，false-->true，true-->false
        sb_payCode.toggle(false);//将开关状态关闭
        sb_payCode.setShadowEffect(true);//开关开启时是否有阴影效果
        sb_payCode.setEnabled(true);//开关是否可用
        sb_payCode.setEnableEffect(false);//开关不可用时是否显示透明度遮罩层效果
        sb_payCode.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                // The pending value is set before the request so it is already in place when the
                // reply is handled.
                if (isChecked) {
                    WxAliCode_type = 1;
                    isOpen("1", "WxOrAlipayReverseSweep", WxAliCode);
                } else {
                    WxAliCode_type = 0;
                    isOpen("0", "WxOrAlipayReverseSweep", WxAliCode);
                }
            }
        });
    }

    /**
     * Generic branch-parameter update: sym names the server field and isopen is the string "0" or
     * "1". The stored user number and password go with every request, and code tags the reply for
     * ObjectMessage.
     */
    private void isOpen(String isopen, String sym, int code) {
        HashMap<String, String> map = new HashMap<>();
        map.put("UserNumber", (UserInfo.getInstance().getLoCalUserNumber(mContext)));
        map.put("UserPassword", UserInfo.getInstance().getLoCalUserPassword(mContext));
        map.put("Sympol", sym);//字段名
        map.put("Value", isopen);//0或1
        HttpPost2("PostUpdateBranchParm", map, code);
    }

    /**
     * Posts the scan/restock mode to its own endpoint. n is 0 for scan and 1 for restock, sent as
     * a decimal string.
     */
    private void setNumber(int n) {
        HashMap<String, String> map = new HashMap<>();
        map.put("UserNumber", UserInfo.getInstance().getLoCalUserNumber(mContext));
        map.put("UserPassword", UserInfo.getInstance().getLoCalUserPassword(mContext));
        map.put("IsUppointType", String.valueOf(n));
        HttpPost2("PostBranchChangeUnpointType", map, PostBranchChangUnpointType);
    }

    /**
     * 是否启动拼团
     */
    private void openGroupBuy(int n) {
        // Builds the same credential fields as isOpen, but the flag goes under its own key
        // "IsGroupPurchase" and the request goes to a different endpoint.
        HashMap map = new HashMap();
        map.put("UserNumber", UserInfo.getInstance().getLoCalUserNumber(mContext));
        map.put("UserPassword", UserInfo.getInstance().getLoCalUserPassword(mContext));
        map.put("IsGroupPurchase", n + "");
        HttpPost2("PostIsGroupPurchase", map, POSTISGROUPPURCHASE);
    }

    /**
     * The unicom row is always hidden by init, but the listener is still attached and posts
     * "IsUnicomPhoneFeeBuy" through the generic update.
     */
    private void setUnicomPhoneFeeBuy() {
        sb_unicom.isChecked();
        sb_unicom.toggle();
        sb_unicom.toggle(false);
        sb_unicom.setShadowEffect(true);
        sb_unicom.setEnabled(true);
        sb_unicom.setEnableEffect(false);
        sb_unicom.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                if (isChecked) {
                    UnicomPhoneFeeBuy_type = 1;
                    isOpen("1", "IsUnicomPhoneFeeBuy", UnicomPhoneFeeBuy);
                } else {
                    UnicomPhoneFeeBuy_type = 0;
                    isOpen("0", "IsUnicomPhoneFeeBuy", UnicomPhoneFeeBuy);
                }
            }
        });
    }

    @Override
    protected void ObjectMessage(Message msg) {
        JSONObject json = null;
        // Each case pairs with the request code passed to HttpPost2 by the method that made the
        // request.
        switch (msg.what) {
            case PostBranchChangUnpointType://修改支付后是否出币
                try {
                    json = new JSONObject(msg.obj.toString());
                    // On success, the mode stored in UserInfo becomes the requested type: 0 for
                    // scan, 1 for restock.
                    if (json.getInt("MsgID") == 1) {
                        SToast("切换成功");
                        if (type == 0) {//扫码
                            UserInfo.getInstance().setIsUppointType(0);
                        } else {//补货
                            UserInfo.getInstance().setIsUppointType(1);
                        }
                    } else {
                        // On rejection, the radio selection is moved back to the mode that was in
                        // place before the request.
                        SToast(json.getString("MsgText"));
                        if (type == 0) {//扫码
                            radioGroup.check(R.id.bh);
                        } else {//补货
                            radioGroup.check(R.id.sm);
                        }
                        SToast(json.getString("MsgText"));
                    }
                } catch (JSONException e) {
                    // A reply that cannot be parsed is treated as a failure: the previous mode's
                    // button is re-checked and a failure toast is shown.
                    SToast("切换失败");
                    if (type == 0) {//扫码
                        bh.setChecked(true);
                    } else {//补货
                        sm.setChecked(true);
                    }
                    e.printStackTrace();
                }
                break;
            case PostUpdateBranchParm://是否获取用户消费信息
                try {
                    json = new JSONObject(msg.obj.toString());
                    // memberInfo_type holds the value that was sent, so the cache is updated to
                    // match what the server accepted.
                    if (json.getInt("MsgID") == 1) {
                        UserInfo.getInstance().setIsGetMemberInfo(memberInfo_type);
                        SToast("切换成功");
                    } else {
                        // Inverting the current state restores what the switch showed before the
                        // user changed it.
                        switchButton.setChecked(!switchButton.isChecked());
                        SToast(json.getString("MsgText"));
                    }
                } catch (JSONException e) {
                    // For this case and the ones below, a parse error only prints the stack trace,
                    // so the switch keeps the user's new position while UserInfo keeps the old
                    // value.
                    e.printStackTrace();
                }
                break;
            case PostSaleMachineGetCoin://自动提币或充值提币
                try {
                    json = new JSONObject(msg.obj.toString());
                    if (json.getInt("MsgID") == 1) {
                        // Only 0 and 1 are stored; any other pending value would leave the cache
                        // unchanged even though a success toast is still shown.
                        if (tibi_type == 0) {
                            UserInfo.getInstance().setIsCoinsMachineCanGetCoin(0);
                        } else if (tibi_type == 1) {
                            UserInfo.getInstance().setIsCoinsMachineCanGetCoin(1);
                        }
                        SToast("切换成功");
                    } else {
                        swb_dbjtb.setChecked(!swb_dbjtb.isChecked());
                        SToast(json.getString("MsgText"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            // Reply to openGroupBuy: success stores GroupBuy_type, and failure flips the group-buy
            // switch back.
            case POSTISGROUPPURCHASE:
                try {
                    json = new JSONObject(msg.obj.toString());
                    if (json.getInt("MsgID") == 1) {
                        if (GroupBuy_type == 0) {
                            UserInfo.getInstance().setIsGroupPurchase(0);
                        } else if (GroupBuy_type == 1) {
                            UserInfo.getInstance().setIsGroupPurchase(1);
                        }
                        SToast("切换成功");
                    } else {
                        sb_groupBuying.setChecked(!sb_groupBuying.isChecked());
                        SToast(json.getString("MsgText"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            // Same store-or-revert handling for the fine stock switch, driven by FineStock_type.
            case FineStock://精细库存管理开关
                try {
                    json = new JSONObject(msg.obj.toString());
                    if (json.getInt("MsgID") == 1) {
                        if (FineStock_type == 0) {
                            UserInfo.getInstance().setFineStock(0);
                        } else if (FineStock_type == 1) {
                            UserInfo.getInstance().setFineStock(1);
                        }
                        SToast("切换成功");
                    } else {
                        sb_careManager.setChecked(!sb_careManager.isChecked());
                        SToast(json.getString("MsgText"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            // Same store-or-revert handling for the pay-code switch, driven by WxAliCode_type.
            case WxAliCode://微信支付宝付款码
                try {
                    json = new JSONObject(msg.obj.toString());
                    if (json.getInt("MsgID") == 1) {
                        if (WxAliCode_type == 0) {
                            UserInfo.getInstance().setWxOrAlipayReverseSweep(0);
                        } else if (WxAliCode_type == 1) {
                            UserInfo.getInstance().setWxOrAlipayReverseSweep(1);
                        }
                        SToast("切换成功");
                    } else {
                        sb_payCode.setChecked(!sb_payCode.isChecked());
                        SToast(json.getString("MsgText"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            // Same store-or-revert handling for the unicom switch, driven by
            // UnicomPhoneFeeBuy_type.
            case UnicomPhoneFeeBuy:
                try {
                    json = new JSONObject(msg.obj.toString());
                    if (json.getInt("MsgID") == 1) {
                        if (UnicomPhoneFeeBuy_type == 0) {
                            UserInfo.getInstance().setIsUnicomPhoneFeeBuy(0);
                        } else if (UnicomPhoneFeeBuy_type == 1) {
                            UserInfo.getInstance().setIsUnicomPhoneFeeBuy(1);
                        }
                        SToast("切换成功");
                    } else {
                        sb_unicom.setChecked(!sb_unicom.isChecked());
                        SToast(json.getString("MsgText"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_gameCoinCurrency:
                Util.goActivity(NewSettingSHActivity.this, GameCoinCurrencyActivity.class, null, false);
                break;
            case R.id.ll_gameCoinName:
                Util.goActivity(NewSettingSHActivity.this, GameCoinNameActivity.class, null, false);
                break;
            case R.id.ll_marketingTool:
                Util.goActivity(NewSettingSHActivity.this, MarketingToolActivity.class, null, false);
                break;
            case R.id.ll_meiTuan:
                // This row is hidden in init, so this case is reached only if the row is made
                // visible again.
                Bundle bundle = new Bundle();
                bundle.putString("Title", "美团授权");
                bundle.putString("Url", "https://e.dianping.com/dz-open/merchant/auth?app_key=" +
                        "YOUR_APP_KEY&state=teststate&redirect_url=http://testvip.example:8888");
                Util.goActivity(NewSettingSHActivity.this, TestWebViewActivity.class, bundle, false);
                break;
            case R.id.ll_refund:
                Util.goActivity(NewSettingSHActivity.this, AutoRefundActivity.class, null, false);
                break;
            case R.id.ll_scanSkinSet:
                Util.goActivity(NewSettingSHActivity.this, ScanSkinSelectOneActivity.class, null, false);
                break;
            case R.id.ll_signIn:
                Util.goActivity(NewSettingSHActivity.this, SingInActivity.class, null, false);
                break;
        }
    }

    /**
     * The confirmation dialog for switching to restock mode. It is built once here, with its title
     * and message taken from string resources.
     */
    private void setDialog() {
        dialog_changeMachine = new AlertDialogUtils(this).builder();
        dialog_changeMachine.setTitle(getResources().getString(R.string.dialog_title3)).
                setMsg(getString(R.string.sh_hint)).
                setPositiveButton(getResources().getString(R.string.ok3), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Confirming records the restock request (type 1) and posts it; the radio
                        // button is already on restock because the user selected it before the
                        // dialog opened.
                        type = 1;
                        setNumber(type);
                    }
                }).setNegativeButton("取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancelling moves the selection back to scan. The stored mode is still 0 at this
                // point, so the scan case in the radio listener sends no request.
                sm.setChecked(true);
            }
        });
    }
}
