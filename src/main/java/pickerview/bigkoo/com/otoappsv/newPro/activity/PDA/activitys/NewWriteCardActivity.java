/*
 * Card-writing screen for opening or patching a card. It shows the title, payment method and
 * amount from the intent. While the screen is in the foreground, the base class searches for a
 * card and writes it; the search stops on pause. After the base class reports a successful write,
 * the screen shows the result and closes two seconds later, and the back key is ignored.
 */
package pickerview.bigkoo.com.otoappsv.newPro.activity.PDA.activitys;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

import pickerview.bigkoo.com.otoappsv.R;
import pickerview.bigkoo.com.otoappsv.base.BaseActivity;
import pickerview.bigkoo.com.otoappsv.newPro.activity.PDA.Constants;

@ContentView(R.layout.activity_writecardnew)
public class NewWriteCardActivity extends BaseActivity {
    /**
     * Card identifiers read in onResume; once set, they are kept and not read again.
     */
    private String TEMP_NO, TEMP_ICNO;
    private int type;
    private int payType;
    private String money;
    @ViewInject(R.id.tv_title)
    TextView tv_title;
    @ViewInject(R.id.tv_pay_style)
    TextView tv_pay_style;
    @ViewInject(R.id.tv_pay_money)
    TextView tv_pay_money;
    @ViewInject(R.id.img_pay_style)
    ImageView img_pay_style;
    @ViewInject(R.id.tv_result)
    TextView tv_result;
    @Override
    protected void init(Bundle savedInstanceState) {
        // Without extras, type and payType stay 0, so no title or payment style is set below.
        if (getIntent().getExtras() != null) {
            type = getIntent().getExtras().getInt("Type");
            money=getIntent().getStringExtra("money");
            payType=getIntent().getExtras().getInt("PayType");
        }
        if(type==Constants.WRITE_CARD_OPEN){
            tv_title.setText("开卡");
        }else if(type==Constants.WRITE_CARD_PATCH){
            tv_title.setText("补卡");
        }
        // 5001 现金, 5002 微信, 5003 支付宝
        if(payType==5001){
            tv_pay_style.setText("现金支付");
            img_pay_style.setBackground(mContext.getResources().getDrawable(R.drawable.pay));
        }else if(payType==5002){
            tv_pay_style.setText("微信支付");
            img_pay_style.setBackground(mContext.getResources().getDrawable(R.drawable.pay01));
        }else if(payType==5003){
            tv_pay_style.setText("支付宝支付");
            img_pay_style.setBackground(mContext.getResources().getDrawable(R.drawable.pay02));
        }
        tv_pay_money.setText(money);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the write restarts each time the screen returns to the
        // foreground.
        if (TEMP_NO == null && getIntent().getStringExtra("CustomerNo") != null) {
            TEMP_NO = getIntent().getStringExtra("CustomerNo");
        }
        if (TEMP_ICNO == null && getIntent().getStringExtra("ICNO") != null) {
            TEMP_ICNO = getIntent().getStringExtra("ICNO");
        }
        // The write is skipped only when both identifiers are missing; if one is present, the
        // other is passed as null.
        if (TEMP_NO == null && TEMP_ICNO == null) {
            SToast("数据异常，请退出重试！");
        } else {
            MySearchWriteCard(TEMP_NO, TEMP_ICNO);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pairs with onResume so no search keeps running while the screen is in the background.
        MyStopSearchCard();
    }

    @Override
    public void MyOnWriteCardSuccess() {
        super.MyOnWriteCardSuccess();
        tv_result.setText(type == Constants.WRITE_CARD_PATCH ? "补卡成功" : "开卡成功");
        gobackhome();
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    protected void ObjectMessage(Message msg) {

    }

    private void gobackhome(){
        // A background thread waits 2000 ms so the result stays visible, then calls finish; an
        // interrupt skips finish.
        new Thread() {
            public void run() {
                super.run();
                try {
                    Thread.sleep(2000);
                    finish();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }


    /**
     * Because this is empty, the back key does nothing and the screen ends only through finish.
     */
    @Override
    public void onBackPressed() {
    }

}
