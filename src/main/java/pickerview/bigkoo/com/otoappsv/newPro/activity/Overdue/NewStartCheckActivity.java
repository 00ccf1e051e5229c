/*
 * Serves as a middle step of the check flow. init stores 5 under the "NOV_STEP" preference and
 * copies "nov" and "controlNumber" from the launching intent. Tapping the check view then starts
 * SetControlWifiActivity with that control number, kind "-1" and nov 5. NewStartCheckTwoActivity
 * launches this screen with exactly these two extras.
 */
package pickerview.bigkoo.com.otoappsv.newPro.activity.Overdue;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

import pickerview.bigkoo.com.otoappsv.R;
import pickerview.bigkoo.com.otoappsv.base.BaseActivity;
import pickerview.bigkoo.com.otoappsv.newPro.activity.DeviceManagement.SetControlWifiActivity;
import pickerview.bigkoo.com.otoappsv.utils.SharedPreferencesUtil;
import pickerview.bigkoo.com.otoappsv.utils.Util;

@ContentView(R.layout.activity_newstartcheck)
public class NewStartCheckActivity extends BaseActivity {
    @ViewInject(R.id.back)
    private Button back;

    @ViewInject(R.id.title)
    private TextView title;

    @ViewInject(R.id.ig)
    private ImageView ig;

    private int nov = 0;
    private String controlNumber;


    @Override
    protected void init(Bundle savedInstanceState) {

        back.setText(R.string.new_tczy);
        title.setText(R.string.new_jc);

        // This value is written on every init, before the intent extras are read.
        SharedPreferencesUtil.putInt(this,"NOV_STEP",5);//设置传值到别的类记录

        Bundle bundle_a = getIntent().getExtras();
        // Without extras, nov stays 0 and controlNumber stays null, and the null is passed on
        // unchanged as "controlNumber".
        if(bundle_a != null){
            nov = bundle_a.getInt("nov");
            controlNumber = bundle_a.getString("controlNumber");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.check:
                Bundle bundle = new Bundle();
                bundle.putString("controlNumber", controlNumber);
                bundle.putString("kind", "-1");// 未知机型，同设备详情的默认值
                // nov is sent as the literal 5, not as the value stored in the nov field.
                bundle.putInt("nov", 5);
                Util.goActivity(NewStartCheckActivity.this,
                        SetControlWifiActivity.class, bundle, true);
                break;
        }
    }

    @Override
    protected void ObjectMessage(Message msg) {

    }

}
