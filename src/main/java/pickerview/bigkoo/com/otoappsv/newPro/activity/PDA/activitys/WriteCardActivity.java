/*
 * Runs a card-writing screen. Every onResume passes the customer number and IC number from the
 * launching intent to the base class's MySearchWriteCard, and every onPause calls
 * MyStopSearchCard, so the search runs only while the screen is in front. The two buttons switch
 * between a prompt state and a cancel-confirmation state. The activity finishes when cancelling is
 * confirmed or when the base class calls MyOnWriteCardSuccess.
 */
package pickerview.bigkoo.com.otoappsv.newPro.activity.PDA.activitys;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

import pickerview.bigkoo.com.otoappsv.R;
import pickerview.bigkoo.com.otoappsv.base.BaseActivity;

@ContentView(R.layout.activity_writecard)
public class WriteCardActivity extends BaseActivity {
    @ViewInject(R.id.tv_title)
    TextView              tv_title;
    @ViewInject(R.id.tv_text)
    TextView              tv_text;
    @ViewInject(R.id.bt_CancelWrite)
    Button                bt_CancelWrite;
    @ViewInject(R.id.bt_ConfirmWrite)
    Button                bt_ConfirmWrite;
    /**
     * Holds the values of the intent extras "CustomerNo" and "ICNO"; both stay null until onResume
     * finds them.
     */
    private String TEMP_NO;
    private String TEMP_ICNO;

    @Override
    protected void init(Bundle savedInstanceState) {
        initUI();
    }

    private void initUI() {
        tv_text.setText("把卡放在感应区");
        bt_CancelWrite.setVisibility(View.GONE);
        bt_ConfirmWrite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Ignores the tap whenever BaseActivity.isFastClick returns true.
                if (BaseActivity.isFastClick()) return;
                initCancelUI();
            }
        });
    }

    /**
     * Cancel-confirmation state: confirm now finishes the activity and cancel calls initUI to
     * return to the prompt. Both listeners are replaced, so each state fully decides what the
     * buttons do.
     */
    private void initCancelUI() {
        bt_CancelWrite.setVisibility(View.VISIBLE);
        tv_text.setText("是否取消写卡");
        bt_ConfirmWrite.setText("确定");
        bt_ConfirmWrite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gobackhome();
            }
        });
        bt_CancelWrite.setText("取消");
        bt_CancelWrite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                initUI();
            }
        });
    }

    private void gobackhome() {
        finish();
    }

    @Override
    protected void ObjectMessage(Message message) {

    }

    @Override
    public void onClick(View view) {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The null checks keep the first value read, so later resumes reuse it instead of reading
        // the intent again.
        if (TEMP_NO == null && getIntent().getStringExtra("CustomerNo") != null) {
            TEMP_NO = getIntent().getStringExtra("CustomerNo");
        }
        if (TEMP_ICNO == null && getIntent().getStringExtra("ICNO") != null) {
            TEMP_ICNO = getIntent().getStringExtra("ICNO");
        }
        // The search starts when at least one value is present, so MySearchWriteCard may receive
        // one null argument; the error toast appears only when both are missing.
        if (TEMP_NO == null && TEMP_ICNO == null) {
            SToast("数据异常，请退出重试！");
        } else {
            MySearchWriteCard(TEMP_NO, TEMP_ICNO);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Paired with the call in onResume, so each resume starts a search and each pause stops
        // it.
        MyStopSearchCard();
    }

    /**
     * Both buttons are hidden before finishing, so no further tap can reach the cancel flow.
     */
    @Override
    public void MyOnWriteCardSuccess() {
        super.MyOnWriteCardSuccess();
        tv_text.setText("写卡成功");
        bt_CancelWrite.setVisibility(View.GONE);
        bt_ConfirmWrite.setVisibility(View.GONE);
        gobackhome();
    }
}
