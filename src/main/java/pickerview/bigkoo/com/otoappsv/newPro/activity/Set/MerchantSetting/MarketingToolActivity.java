/*
 * Menu of marketing tools: each of the three rows opens its own screen, the voucher-recharge tool,
 * full reduction or coin donation. No network request is sent, so ObjectMessage has nothing to
 * handle.
 */
package pickerview.bigkoo.com.otoappsv.newPro.activity.Set.MerchantSetting;

import android.os.Bundle;
import android.os.Message;
import android.view.View;

import org.xutils.view.annotation.ContentView;

import pickerview.bigkoo.com.otoappsv.R;
import pickerview.bigkoo.com.otoappsv.base.BaseActivity;
import pickerview.bigkoo.com.otoappsv.utils.Util;

/**
 * 营销工具
 */
@ContentView(R.layout.activity_marketing_tool)
public class MarketingToolActivity extends BaseActivity {
    @Override
    protected void init(Bundle savedInstanceState) {
        setTitle(getString(R.string.general_set_marketing_tool));
    }

    @Override
    protected void ObjectMessage(Message msg) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_voucher_recharge_tool://充值券工具
                // Each row passes a null Bundle, so the opened screens get no arguments from this
                // menu.
                Util.goActivity(this, VoucherRechargeToolActivity.class, null, false);
                break;
            case R.id.ll_reduce_with_target://满立减
                Util.goActivity(this, MarketingReduceReachTargetActivity.class, null, false);
                break;
            case R.id.ll_coin_donation://微币赠送
                Util.goActivity(this, MarketingCoinDonationActivity.class, null, false);
                break;
        }
    }
}
