/*
 * A screen whose only behaviour is its back button, which pops the host activity's fragment back
 * stack; init and the message handler do nothing.
 */
package pickerview.bigkoo.com.otoappsv.newPro.fragment;

import android.os.Message;
import android.view.View;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;

import pickerview.bigkoo.com.otoappsv.R;
import pickerview.bigkoo.com.otoappsv.base.BaseFragment;

@ContentView(R.layout.fragment_shuoming)
public class ShuomingFragment extends BaseFragment {


    @Override
    protected void init() {
    }

    @Override
    protected void ObjectMessage(Message msg) {

    }

    @Event({R.id.backBt})
    private void onClick(View v) {
        getActivity().getSupportFragmentManager().popBackStack();
    }
}
