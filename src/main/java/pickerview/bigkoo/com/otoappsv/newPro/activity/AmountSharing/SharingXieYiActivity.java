/*
 * Shows the sharing agreement from its layout alone, with empty init, ObjectMessage and onClick,
 * so it sends no requests and handles no clicks.
 */
package pickerview.bigkoo.com.otoappsv.newPro.activity.AmountSharing;

import android.os.Bundle;
import android.os.Message;
import android.view.View;

import org.xutils.view.annotation.ContentView;

import pickerview.bigkoo.com.otoappsv.R;
import pickerview.bigkoo.com.otoappsv.base.BaseActivity;

/**
 * Description 分润协议
 */
@ContentView(R.layout.activity_sharing_xie_yi)
public class SharingXieYiActivity extends BaseActivity {
    @Override
    protected void init(Bundle savedInstanceState) {

    }

    @Override
    protected void ObjectMessage(Message msg) {

    }

    @Override
    public void onClick(View v) {

    }
}
