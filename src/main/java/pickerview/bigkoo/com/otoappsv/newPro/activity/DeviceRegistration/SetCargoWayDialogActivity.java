/*
 * Edits one cargo way record passed in as "CargoWay": init copies its name, product and numbers
 * into the fields, and initView attaches input filters. The plus and minus buttons step the stock
 * between 0 and 9999. Save validates all fields, writes them back into the same bean and returns
 * it with RESULT_OK. The gift row opens SelectGiftActivity, and the chosen gift's details are
 * copied into the bean before any save.
 */
package pickerview.bigkoo.com.otoappsv.newPro.activity.DeviceRegistration;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.InputFilter;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

import pickerview.bigkoo.com.otoappsv.R;
import pickerview.bigkoo.com.otoappsv.base.BaseActivity;
import pickerview.bigkoo.com.otoappsv.newPro.JsonBean.GiftBean;
import pickerview.bigkoo.com.otoappsv.newPro.JsonBean.RegistCargoWayBean;
import pickerview.bigkoo.com.otoappsv.newPro.activity.Currency.SelectGiftActivity;
import pickerview.bigkoo.com.otoappsv.utils.StringCheck;
import pickerview.bigkoo.com.otoappsv.utils.Util;

@ContentView(R.layout.activity_set_cargo_way_dialog)
public class SetCargoWayDialogActivity extends BaseActivity {

    @ViewInject(R.id.tv_title)
    private TextView tv_title;
    @ViewInject(R.id.tv_gift_name)
    private TextView tv_gift_name;
    @ViewInject(R.id.et_prices1)
    private EditText et_prices1;
    @ViewInject(R.id.et_prices2)
    private EditText et_prices2;
    @ViewInject(R.id.et_rate)
    private EditText et_rate;
    @ViewInject(R.id.et_stock)
    private EditText et_stock;

    /**
     * Record being edited; it is both the source of the initial field values and the object
     * returned on save.
     */
    private RegistCargoWayBean bean;
    private final int GoSelectGift = 601;

    @Override
    protected void init(Bundle savedInstanceState) {
        // The bean and its fields are filled only when the launch intent carries extras; the save
        // and gift-selection paths later write to this bean.
        if(getIntent().getExtras() != null){
            bean = (RegistCargoWayBean) getIntent().getSerializableExtra("CargoWay");
            tv_title.setText(bean.getName());
            tv_gift_name.setText(bean.getProductName());
            et_prices1.setText(Util.getDecimalPoint2(bean.getSellingPrice()));
            et_prices2.setText(Util.getDecimalPoint(bean.getSellingCoins()));
            et_rate.setText(String.valueOf(bean.getGiftProbability()));
            et_stock.setText(Util.getDecimalPoint(bean.getProductStock()));
        }
        initView();
    }

    private void initView(){
        // Both price fields share the price filter, rate uses an integer filter and stock uses the
        // isInteger4 filter, so parseDouble and parseInt below see only text these filters
        // allowed.
        et_prices1.setFilters(new InputFilter[]{StringCheck.EditTextFilter(StringCheck.isPrice)});
        et_prices2.setFilters(new InputFilter[]{StringCheck.EditTextFilter(StringCheck.isPrice)});
        et_rate.setFilters(new InputFilter[]{StringCheck.EditTextFilter(StringCheck.isInteger)});
        et_stock.setFilters(new InputFilter[]{StringCheck.EditTextFilter(StringCheck.isInteger4)});
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_plus:
                if(et_stock.length() > 0){
                    // Values below 9999 go up by one, e.g. 9998 becomes 9999; at 9999 or above the
                    // field is reset to 9999, and an empty field becomes 1.
                    if(Integer.parseInt(et_stock.getText().toString()) < 9999){
                        et_stock.setText(String.valueOf(Integer.parseInt(et_stock.getText().toString())+1));
                    }else {
                        et_stock.setText("9999");
                    }
                }else {
                    et_stock.setText("1");
                }
                break;
            case R.id.iv_reduce:
                // Positive values go down by one, e.g. 5 becomes 4; an empty field or 0 is set to
                // "0", so the stock never goes negative here.
                if(et_stock.length() > 0 && Integer.parseInt(et_stock.getText().toString()) > 0){
                    et_stock.setText(String.valueOf(Integer.parseInt(et_stock.getText().toString())-1));
                }else {
                    et_stock.setText("0");
                }
                break;
            case R.id.btn_save:
                // The checks run in this order and stop at the first failure: prices and rate must
                // be present and greater than zero, while stock only needs to be non-empty, so a
                // stock of 0 is accepted.
                if(et_prices1.length() <= 0 || Double.parseDouble(et_prices1.getText().toString()) <= 0){
                    SToast("请输入售卖价格");
                    return;
                }
                if(et_prices2.length() <= 0 || Double.parseDouble(et_prices2.getText().toString()) <= 0){
                    SToast("请输入游戏单价");
                    return;
                }
                if(et_rate.length() <= 0 || Integer.parseInt(et_rate.getText().toString()) <= 0){
                    SToast("请输入商品获得概率");
                    return;
                }
                if(et_stock.length() <= 0 ){
                    SToast("请输入现有库存");
                    return;
                }
                bean.setSellingPrice(Double.parseDouble(et_prices1.getText().toString()));
                bean.setSellingCoins(Double.parseDouble(et_prices2.getText().toString()));
                bean.setGiftProbability(Integer.parseInt(et_rate.getText().toString()));
                // Stock is typed as an integer but stored as a double on the bean.
                bean.setProductStock(Double.parseDouble(et_stock.getText().toString()));
                Intent intent = new Intent();
                intent.putExtra("CargoWay",bean);
                setResult(RESULT_OK,intent);
                finish();
                break;
            // Tapping the background outside the dialog cancels it without returning the bean.
            case R.id.ll_bg:
                setResult(RESULT_CANCELED);
                finish();
                break;
            case R.id.ll_gift_name:
                Util.goActivityForResult(this, SelectGiftActivity.class,null,GoSelectGift,false);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful selection with data updates the gift; the picture path, ID, name and
        // sale price are all copied so the bean stays consistent with the shown gift name.
        if(requestCode == GoSelectGift && resultCode == RESULT_OK && data!= null){
            GiftBean giftBean = (GiftBean) data.getSerializableExtra("Gift");
            tv_gift_name.setText(giftBean.getName());
            bean.setPhotosPath(giftBean.getPhotosPath());
            bean.setProductID(giftBean.getID());
            bean.setProductName(giftBean.getName());
            bean.setSalePrice(giftBean.getSalePrice());
        }
    }

    @Override
    protected void ObjectMessage(Message msg) {

    }
}
