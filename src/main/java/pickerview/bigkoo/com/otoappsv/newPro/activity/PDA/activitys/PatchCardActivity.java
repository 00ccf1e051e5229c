/*
 * Patch-card screen that hosts PatchCardFragment from its layout. It passes the fragment the
 * registration info from the "PDAMember" extra under the key "PDAMemberPatchCard".
 */
package pickerview.bigkoo.com.otoappsv.newPro.activity.PDA.activitys;

import android.os.Bundle;

import pickerview.bigkoo.com.otoappsv.R;
import pickerview.bigkoo.com.otoappsv.base.MyBaseActivity;
import pickerview.bigkoo.com.otoappsv.newPro.activity.PDA.bean.PDASimpleRegisterInfo;
import pickerview.bigkoo.com.otoappsv.newPro.activity.PDA.fragment.PatchCardFragment;

public class PatchCardActivity extends MyBaseActivity{

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view has to be set first, since the fragment only exists after this layout
        // is inflated.
        setContentView(R.layout.activity_patch_card);
        setTitle("补卡");
        PDASimpleRegisterInfo pdaSimpleRegisterInfo = (PDASimpleRegisterInfo) getIntent().getSerializableExtra("PDAMember");
        PatchCardFragment patchCardFragment  = (PatchCardFragment)getSupportFragmentManager().findFragmentById(R.id.fg_PatchCardFragment);
        Bundle b = new Bundle();
        b.putSerializable("PDAMemberPatchCard", pdaSimpleRegisterInfo);
        patchCardFragment.setArguments(b);
    }
}
