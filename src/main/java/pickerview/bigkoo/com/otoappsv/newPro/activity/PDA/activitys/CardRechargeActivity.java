/*
 * Recharge screen that hosts CardRechargeFragment and passes it the registration info from the
 * "PDAMember" extra under the key "PDAMemberCardRecharge". A missing extra is passed on as null.
 */
package pickerview.bigkoo.com.otoappsv.newPro.activity.PDA.activitys;

import android.os.Bundle;

import pickerview.bigkoo.com.otoappsv.R;
import pickerview.bigkoo.com.otoappsv.base.MyBaseActivity;
import pickerview.bigkoo.com.otoappsv.newPro.activity.PDA.bean.PDASimpleRegisterInfo;
import pickerview.bigkoo.com.otoappsv.newPro.activity.PDA.fragment.CardRechargeFragment;

public class CardRechargeActivity extends MyBaseActivity{

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before findFragmentById, because the fragment exists only once this layout is
        // inflated.
        setContentView(R.layout.activity_card_recharge);
        setTitle("充值");
        PDASimpleRegisterInfo pdaSimpleRegisterInfo = (PDASimpleRegisterInfo) getIntent().getSerializableExtra("PDAMember");
        CardRechargeFragment cardRechargeFragment  = (CardRechargeFragment)getSupportFragmentManager().findFragmentById(R.id.fg_CardRechargeFragment);
        Bundle b = new Bundle();
        b.putSerializable("PDAMemberCardRecharge", pdaSimpleRegisterInfo);
        cardRechargeFragment.setArguments(b);
    }
}
