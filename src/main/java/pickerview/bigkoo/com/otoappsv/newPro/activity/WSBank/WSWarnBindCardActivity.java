/*
 * Wallet prompt shown before withdrawal. The bind-card button opens the first binding step. The
 * withdraw button first checks the identity-validation attempts. If they allow it, it forwards
 * this screen's extras to the balance screen and finishes, so any result goes back to whoever
 * opened this screen.
 */
package pickerview.bigkoo.com.otoappsv.newPro.activity.WSBank;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;

import org.xutils.view.annotation.ContentView;

import pickerview.bigkoo.com.otoappsv.R;
import pickerview.bigkoo.com.otoappsv.base.BaseActivity;
import pickerview.bigkoo.com.otoappsv.config.UserInfo;
import pickerview.bigkoo.com.otoappsv.newPro.activity.Set.Wallet.NewBalanceActivity;
import pickerview.bigkoo.com.otoappsv.utils.Util;

@ContentView(R.layout.activity_wswarn_bind_card)
public class WSWarnBindCardActivity extends BaseActivity {

    private final int GoBalance = 101;
    private Bundle bundle;
    /**
     * Read from the ValidateIdentifyTimesLimit extra; stays 0 when there are no extras.
     */
    private int validateIdentifyTimesLimit = 0 ;       //可验证身份次数

    @Override
    protected void init(Bundle savedInstanceState) {
        setTitle("钱包");
        if(getIntent().getExtras()!=null){
            bundle=getIntent().getExtras();
            validateIdentifyTimesLimit = bundle.getInt("ValidateIdentifyTimesLimit");
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_bindCard:
                Util.goActivity(this,WSStepOneActivity.class,null,true);
                break;

            case R.id.btn_reflect:
                // Withdrawal is refused when the validate result is not 99859 and the limit minus
                // the result is zero or below: a limit of 3 with a result of 3 gives 0 and is
                // refused, while a result of 1 leaves 2 and goes ahead.
                if(UserInfo.getInstance().getValidateResult()!=99859&&validateIdentifyTimesLimit-UserInfo.getInstance().getValidateResult()<=0){
                    SToast("身份验证失败次数大于可验证次数，暂无法提现，请联系客服");
                }else {
                    // 本页关闭，提现结果转交给打开本页的钱包
                    Intent intent = new Intent(this, NewBalanceActivity.class).addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
                    // bundle is null only when the intent arrived without extras.
                    if (bundle != null) intent.putExtras(bundle);
                    startActivity(intent);
                    finish();
                }
                break;
        }
    }

    @Override
    protected void ObjectMessage(Message msg) {

    }
}
