/*
 * Hosts ChoseServiceFragment and hands it this activity's intent extras as arguments. The fragment
 * replaces the parent container in a transaction that is also added to the back stack. Key presses
 * get no handling from this activity.
 */
package pickerview.bigkoo.com.otoappsv.newPro.activity.Login;

import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import org.xutils.view.annotation.ContentView;

import pickerview.bigkoo.com.otoappsv.R;
import pickerview.bigkoo.com.otoappsv.base.BaseFragmentActivity;
import pickerview.bigkoo.com.otoappsv.newPro.fragment.ChoseServiceFragment;

@ContentView(R.layout.activity_choseservice)
public class FirstChoseServiceActivity extends BaseFragmentActivity {
    @Override
    protected void init(Bundle savedInstanceState) {
        // getExtras returns null when the intent has no extras, so the fragment may get null
        // arguments.
        Bundle bundle = getIntent().getExtras();
        ChoseServiceFragment fragment = new ChoseServiceFragment();
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // The replace is recorded on the back stack before commit.
        ft.addToBackStack(null);
        fragment.setArguments(bundle);
        ft.replace(R.id.parent, fragment);
        ft.commit();
    }

    @Override
    protected void ObjectMessage(Message msg) {

    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returns false for every key without calling the superclass, so Activity's own onKeyDown
        // handling is skipped.
        return false;
    }
}
