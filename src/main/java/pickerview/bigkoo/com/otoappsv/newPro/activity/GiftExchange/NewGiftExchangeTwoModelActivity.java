/*
 * Menu for one place whose data arrives in the "list" extra, with date strings under "sDate" and
 * "eDate". One button forwards the place bean to the gift-recovery screen and the other to the
 * points-exchange screen. No requests are sent from this screen.
 */
package pickerview.bigkoo.com.otoappsv.newPro.activity.GiftExchange;

import android.os.Bundle;
import android.os.Message;
import android.view.View;

import org.xutils.view.annotation.ContentView;

import pickerview.bigkoo.com.otoappsv.R;
import pickerview.bigkoo.com.otoappsv.base.BaseActivity;
import pickerview.bigkoo.com.otoappsv.newPro.JsonBean.NewGiftPlaceBean;
import pickerview.bigkoo.com.otoappsv.utils.Util;

@ContentView(R.layout.activity_exchange_newgift_model_two)
public class NewGiftExchangeTwoModelActivity extends BaseActivity {


    private NewGiftPlaceBean bean;
    private String sDate;
    private String eDate;

    @Override
    protected void init(Bundle savedInstanceState) {
        setTitle(getString(R.string.exchange_gnxz));
        Bundle bundle = getIntent().getExtras();
        // The place bean is required, since both buttons forward it.
        bean = (NewGiftPlaceBean) bundle.getSerializable("list");
        sDate = bundle.getString("sDate");
        eDate = bundle.getString("eDate");
    }


    @Override
    public void onClick(View v) {
        // A fresh bundle per click carries only the place bean under "list"; the dates read in
        // init are not forwarded.
        Bundle bundle = new Bundle();
        switch (v.getId()) {
            case R.id.lphs:
                bundle.putSerializable("list", bean);
                Util.goActivity(this, NewGiftExchangeThreeRecoveryActivity.class, bundle, false);
                break;
            case R.id.jfdh:
                bundle.putSerializable("list", bean);
                Util.goActivity(this, NewGiftExchangeThreePointActivity.class, bundle, false);
                break;
        }
    }

    @Override
    protected void ObjectMessage(Message msg) {


    }
}
