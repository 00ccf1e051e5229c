/*
 * Open-card screen that hosts AddCardFragment from its layout. It hands the fragment the
 * registration info received under "PDAMember", re-keyed as "PDAMemberAddNewCard".
 */
package pickerview.bigkoo.com.otoappsv.newPro.activity.PDA.activitys;

import android.os.Bundle;
import android.os.Message;
import android.view.View;

import org.xutils.view.annotation.ContentView;

import pickerview.bigkoo.com.otoappsv.R;
import pickerview.bigkoo.com.otoappsv.base.BaseFragmentActivity;
import pickerview.bigkoo.com.otoappsv.newPro.activity.PDA.bean.PDASimpleRegisterInfo;
import pickerview.bigkoo.com.otoappsv.newPro.activity.PDA.fragment.AddCardFragment;

@ContentView(R.layout.activity_add_new_card)
public class AddNewCardActivity extends BaseFragmentActivity{

    @Override
    protected void init(Bundle savedInstanceState) {
        setTitle("开卡");
        PDASimpleRegisterInfo  pdaSimpleRegisterInfo = (PDASimpleRegisterInfo) getIntent().getSerializableExtra("PDAMember");
        // The fragment is inflated from the layout set by the ContentView annotation, so it is
        // looked up by id rather than created here.
        AddCardFragment addCardFragment = (AddCardFragment)getSupportFragmentManager().findFragmentById(R.id.fg_AddCardFragment);
        //传值给Fragment
        Bundle b = new Bundle();
        // The fragment must read this key, not "PDAMember".
        b.putSerializable("PDAMemberAddNewCard", pdaSimpleRegisterInfo);
        addCardFragment.setArguments(b);
    }

    @Override
    protected void ObjectMessage(Message msg) {

    }

    @Override
    public void onClick(View v) {

    }
}
