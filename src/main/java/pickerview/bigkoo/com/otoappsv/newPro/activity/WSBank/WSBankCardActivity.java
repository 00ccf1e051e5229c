/*
 * Shows a bank card received as a serialized WSBankBean. The card number is decrypted with
 * RSAUtils and masked to its last four digits, then shown with the bank name, a check date and a
 * bank icon loaded through xUtils. A change button appears only when the bean allows a
 * replacement, and it opens WSChangeInfoActivity for a result. A successful result is passed on to
 * this screen's caller before it closes.
 */
package pickerview.bigkoo.com.otoappsv.newPro.activity.WSBank;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import org.xutils.image.ImageOptions;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

import pickerview.bigkoo.com.otoappsv.R;
import pickerview.bigkoo.com.otoappsv.base.BaseActivity;
import pickerview.bigkoo.com.otoappsv.constants.ActionURL;
import pickerview.bigkoo.com.otoappsv.newPro.JsonBean.WSBankBean;
import pickerview.bigkoo.com.otoappsv.utils.RSAUtils;
import pickerview.bigkoo.com.otoappsv.utils.Util;

/**
 * 银行卡
 */
@ContentView(R.layout.activity_wsbank_card)
public class WSBankCardActivity extends BaseActivity {

    @ViewInject(R.id.iv_bankIcon)
    private ImageView iv_bankIcon;

    @ViewInject(R.id.tv_bankName)
    private TextView tv_bankName;
    @ViewInject(R.id.tv_bankNumber)
    private TextView tv_bankNumber;

    @ViewInject(R.id.tv_startTime)
    private TextView tv_startTime;

    @ViewInject(R.id.btn_changeBankCard)
    private Button btn_changeBankCard;

    private WSBankBean bean;
    /**
     * Request code that links the change-card screen's result back in onActivityResult.
     */
    private final int GoChangeBankCard = 601;
    /**
     * These display values default to empty strings, so the views show blank text when the bean is
     * missing or decryption fails.
     */
    private String bankCardUrl = "";
    private String bankName = "";
    private String bankNumber = "";
    private String startTime = "";


    /**
     * The on_pic drawable is shown while the icon loads and when loading fails.
     */
    ImageOptions options = new ImageOptions.Builder().setRadius(0).setImageScaleType(ImageView.ScaleType.FIT_XY)
            .setLoadingDrawableId(R.drawable.on_pic).setFailureDrawableId(R.drawable.on_pic).build();


    @Override
    protected void init(Bundle savedInstanceState) {
        setTitle("银行卡");
        if (getIntent().getExtras() != null) {
            // The bean stays null when there are no extras, and initView falls back to the empty
            // defaults.
            bean = (WSBankBean) getIntent().getExtras().getSerializable("WSBankInfo");
        }
        initView();
    }

    private void initView() {
        // If decrypt or any bean getter throws, the fields assigned so far are kept and the rest
        // stay at their defaults, because the catch only logs.
        try {
            if (bean != null) {
                bankNumber = RSAUtils.decrypt(this, bean.getBankCardNo());
                bankName = bean.getBankName();
                // A date in the "yyyy-MM-ddTHH:mm:ss..." form loses its T and everything after the
                // seconds. The icon URL is built only inside this branch, so a date shorter than
                // 19 characters also leaves the icon URL empty.
                if (bean.getNightCheckDate1().length() >= 19) {
                    startTime = bean.getNightCheckDate1().replace("T", " ").substring(0, 19);
                    bankCardUrl = ActionURL.getAppUrl(mContext) + Util.toURLEncoded(bean.getBankImg());
                }
                // the change button is only shown when replacing the card is allowed
                if (bean.getIsReplaceBankCard()) {
                    btn_changeBankCard.setVisibility(View.VISIBLE);
                } else {
                    btn_changeBankCard.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Binding runs on every path, with an empty URL when no icon URL was built.
        x.image().bind(iv_bankIcon, bankCardUrl, options);

        tv_bankName.setText(bankName);
        // Only the last four characters are shown: a number ending in 1234 becomes "* * * *    * *
        // * *    * * * *    1234". A number of four or fewer characters leaves the view's text
        // unchanged.
        if (!TextUtils.isEmpty(bankNumber) && bankNumber.length() > 4)
            tv_bankNumber.setText("* * * *    * * * *    * * * *    " + bankNumber.substring(bankNumber.length() - 4));

        tv_startTime.setText(startTime);
    }


    @Override
    protected void ObjectMessage(Message msg) {

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_changeBankCard:
                Bundle bundle = new Bundle();
                // A blank bean is sent when none arrived, so the next screen always receives the
                // extra.
                if (bean == null) bean = new WSBankBean();
                bundle.putSerializable("WSBankInfo", bean);
                Util.goActivityForResult(this, WSChangeInfoActivity.class, bundle, GoChangeBankCard, false);
                break;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A successful change is passed back to the caller and this screen
        // closes.
        if (requestCode == GoChangeBankCard && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }

    }

}
