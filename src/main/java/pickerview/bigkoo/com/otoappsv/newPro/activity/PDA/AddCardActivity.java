/*
 * Member card menu shown after a device is registered to a place. It takes the
 * PDASimpleRegisterInfo passed in under the "PDAMember" extra. When one of three rows is tapped,
 * it starts the open-card, recharge or patch-card screen and passes that same object on under the
 * same key. init calls initView, which loads the object and wires the rows, so the field is set
 * before any click can forward it. No fragment or pager is set up in the shown code; each
 * operation runs in its own activity.
 */
package pickerview.bigkoo.com.otoappsv.newPro.activity.PDA;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.List;

import org.xutils.view.annotation.ContentView;

import pickerview.bigkoo.com.otoappsv.R;
import pickerview.bigkoo.com.otoappsv.base.BaseFragmentActivity;
import pickerview.bigkoo.com.otoappsv.newPro.activity.PDA.activitys.AddNewCardActivity;
import pickerview.bigkoo.com.otoappsv.newPro.activity.PDA.activitys.CardRechargeActivity;
import pickerview.bigkoo.com.otoappsv.newPro.activity.PDA.activitys.PatchCardActivity;
import pickerview.bigkoo.com.otoappsv.newPro.activity.PDA.bean.PDASimpleRegisterInfo;
import pickerview.bigkoo.com.otoappsv.newPro.activity.PDA.fragment.AddCardFragment;
import pickerview.bigkoo.com.otoappsv.newPro.activity.PDA.fragment.CardRechargeFragment;
import pickerview.bigkoo.com.otoappsv.newPro.activity.PDA.fragment.PatchCardFragment;
import pickerview.bigkoo.com.otoappsv.widgets.MsgViewPager;

@ContentView(R.layout.activity_add_card2)
public class AddCardActivity extends BaseFragmentActivity implements View.OnClickListener {
    private RelativeLayout rl_addCard, rl_CardRecharge,rl_PatchCard;
    private LinearLayout ll_msg1, ll_msg2,ll_msg3;
    private MsgViewPager vp_msg;
    private View view1, view2, view3;
    private TextView tv1, tv2, tv3;
    private FragmentManager fm;
    private FragmentTransaction ft;
    private AddCardFragment addCardFragment;
    private CardRechargeFragment cardRechargeFragment;
    private PatchCardFragment patchCardFragment;

    private PDASimpleRegisterInfo pdaSimpleRegisterInfo;//开卡和充值之间传递的参数

    private List<Fragment> mfragmentList;
    private TextView[] arr_tv;
    private View[] arr_view;


    @Override
    protected void init(Bundle savedInstanceState) {
        initView();
    }

    private void initView() {
        // Requires the launching intent to carry extras. The "PDAMember" key matches the one
        // PDARegisterActivity puts into its bundle. If the key is missing, the field is null and
        // is forwarded as null.
        pdaSimpleRegisterInfo = (PDASimpleRegisterInfo) getIntent().getExtras().getSerializable("PDAMember");
        rl_addCard = (RelativeLayout) findViewById(R.id.rl_AddCard);
        rl_CardRecharge = (RelativeLayout) findViewById(R.id.rl_CardRecharge);
        rl_PatchCard = (RelativeLayout) findViewById(R.id.rl_PatchCard);
        // All three rows share this activity as their listener; onClick tells them apart by view
        // id.
        rl_addCard.setOnClickListener(this);
        rl_CardRecharge.setOnClickListener(this);
        rl_PatchCard.setOnClickListener(this);
        setTitle("会员卡管理");
    }

    /**
     * Nothing extra is saved, so after recreation initView reads the object again from the intent,
     * which survives recreation.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void ObjectMessage(Message msg) {

    }

    @Override
    public void onClick(View v) {
        // Each branch builds a fresh Bundle with the same "PDAMember" key, and putExtras copies it
        // into the intent. That is why the target screens can read it with getSerializableExtra. A
        // click from any other view id does nothing.
        switch (v.getId()) {
            case R.id.rl_AddCard:
                Intent intent=new Intent(AddCardActivity.this,AddNewCardActivity.class);
                Bundle bundle=new Bundle();
                bundle.putSerializable("PDAMember",pdaSimpleRegisterInfo);
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            case R.id.rl_CardRecharge:
                Intent intent2=new Intent(AddCardActivity.this,CardRechargeActivity.class);
                Bundle bundle2=new Bundle();
                bundle2.putSerializable("PDAMember",pdaSimpleRegisterInfo);
                intent2.putExtras(bundle2);
                startActivity(intent2);
                break;
            case R.id.rl_PatchCard:
                Intent intent3=new Intent(AddCardActivity.this,PatchCardActivity.class);
                Bundle bundle3=new Bundle();
                bundle3.putSerializable("PDAMember",pdaSimpleRegisterInfo);
                intent3.putExtras(bundle3);
                startActivity(intent3);
                break;
        }
    }
}
