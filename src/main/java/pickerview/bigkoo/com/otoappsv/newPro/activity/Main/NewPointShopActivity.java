/*
 * Shows whether the branch's point mall is open, using only the extras of the launching intent.
 * There is no button or message handling, so the screen only displays this text.
 */
package pickerview.bigkoo.com.otoappsv.newPro.activity.Main;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

import pickerview.bigkoo.com.otoappsv.R;
import pickerview.bigkoo.com.otoappsv.base.BaseActivity;

/**
 * 积分商城: opened from the PointMall module with the branch's BranchID and its ExamineState
 * (-1 not yet registered, 2 passed review) from PostGetPointMallInfo.
 */
@ContentView(R.layout.activity_new_point_shop)
public class NewPointShopActivity extends BaseActivity {
    @ViewInject(R.id.tv_state)
    private TextView tv_state;

    @Override
    protected void init(Bundle savedInstanceState) {
        setTitle("积分商城");
        Bundle bundle = getIntent().getExtras();
        // Assumes the launching intent carries extras. If ExamineState is missing, getInt gives 0,
        // which shows as not open.
        int state = bundle.getInt("ExamineState");
        // Only state 2 reads as open; -1, 0 or any other value shows the not-open text. For
        // example, state 2 with BranchID "B1" shows "积分商城已开通", then a new line with "商户：B1".
        tv_state.setText((state == 2 ? "积分商城已开通" : "积分商城尚未开通") + "\n商户：" + bundle.getString("BranchID"));
    }

    @Override
    protected void ObjectMessage(Message msg) {
    }

    @Override
    public void onClick(View v) {
    }
}
