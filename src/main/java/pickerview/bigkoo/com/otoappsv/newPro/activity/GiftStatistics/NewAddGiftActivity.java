/*
 * Form for adding or editing a gift's name and price. When an ID extra is present, the title
 * changes and save sends that ID with PostEditGift. Both fields stay non-focusable until tapped,
 * and dispatchTouchEvent hides the soft keyboard when a touch starts outside the focused EditText.
 * On a MsgID 1 reply, the screen either finishes or hands the entered values back to its caller,
 * depending on the activity extra.
 */
package pickerview.bigkoo.com.otoappsv.newPro.activity.GiftStatistics;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

import pickerview.bigkoo.com.otoappsv.R;
import pickerview.bigkoo.com.otoappsv.base.BaseActivity;
import pickerview.bigkoo.com.otoappsv.config.UserInfo;
import pickerview.bigkoo.com.otoappsv.utils.LogUtils;
import pickerview.bigkoo.com.otoappsv.utils.MsgTextUtil;
import pickerview.bigkoo.com.otoappsv.utils.SharedPreferencesUtil;
import pickerview.bigkoo.com.otoappsv.utils.Util;

@ContentView(R.layout.activity_newadd_gift)
public class NewAddGiftActivity extends BaseActivity {
    @ViewInject(R.id.et_name)
    private EditText et_name;
    @ViewInject(R.id.et_prices)
    private EditText et_prices;
    /**
     * Gift ID from the intent. A non-null value switches the title to edit mode and is sent as ID
     * by save.
     */
    private String id;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_save:
                if (isComplete()) {
                    save();
                }
                break;
        }
    }

    @Override
    protected void init(Bundle saveInstanceState) {
        setTitle(getResources().getString(R.string.gift_add));
        id = getIntent().getStringExtra("ID");
        // activity == 1 makes a successful save finish this screen. Any other value returns the
        // new gift's name, price and id (the reply's Data) with code 10086, as the callers read it.
        activity = getIntent().getIntExtra("activity", 0);
        String name = getIntent().getStringExtra("Name");
        Util.setPricePoint(et_prices);
        // Both fields start non-focusable, so the keyboard does not open when the screen opens.
        // The touch listeners below re-enable them.
        et_name.clearFocus();
        et_name.setFocusableInTouchMode(false);
        et_prices.clearFocus();
        et_prices.setFocusableInTouchMode(false);//禁用输入框

        et_name.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // On release (ACTION_UP) the field becomes focusable, takes focus and
                // selects its text. Returning false leaves the touch to the EditText itself.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    et_name.setFocusableInTouchMode(true);
                    et_name.requestFocus();
                    et_name.selectAll();
                }
                return false;
            }
        });

        et_prices.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    et_prices.setFocusableInTouchMode(true);
                    et_prices.requestFocus();
                    et_prices.selectAll();
                }
                return false;
            }
        });

        if (name != null) {
            et_name.setText(name);
        }
        // The price is prefilled only when it is above 0, and 0 is also the default when the extra
        // is absent.
        double price = getIntent().getDoubleExtra("Price",0);
        if(price > 0){
            et_prices.setText(Util.getDecimalPoint2(price));
        }

        if (id != null) {
            setTitle(getResources().getString(R.string.gift_change));
        }
    }

    @Override
    protected void ObjectMessage(Message msg) {
        switch (msg.what) {
            case PostEditGift:
                LogUtils.d(msg.obj.toString());
                try {
                    JSONObject jsonObject = new JSONObject(msg.obj.toString());
                    // The message is shown for every parsed reply, whatever its MsgID: through the
                    // shared helper when E/C is set, otherwise as the fixed gift hint.
                    if (SharedPreferencesUtil.getBoolean(this, "E/C", false)) {
                        MsgTextUtil.getInstance(myApplication).showText(msg);
                    } else {
                        SToast(getString(R.string.gift_hint));
                    }
                    if (jsonObject.getInt("MsgID") == 1) {
                        if(activity==1) finish();
                        else {
                            Bundle gift = new Bundle();
                            gift.putString("name", et_name.getText().toString());
                            gift.putString("price", et_prices.getText().toString());
                            gift.putString("id", jsonObject.getString("Data"));
                            Util.goResult(mContext, gift, 10086);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * Checks only that both fields are non-empty; the price's numeric value is not checked here.
     */
    private Boolean isComplete() {
        Boolean isTrue = true;
        if (TextUtils.isEmpty(et_name.getText().toString())) {
            SToast("礼品名称不能为空");
            return false;
        }
        if(TextUtils.isEmpty(et_prices.getText().toString())){
            SToast("礼品价格不能小于0");
            return false;
        }
        return isTrue;
    }

    private void save() {
        HashMap<String, String> param = new HashMap<String, String>(16);
        param.put("UserNumber", UserInfo.getInstance().getLoCalUserNumber(mContext));
        param.put("UserPassword", UserInfo.getInstance().getLoCalUserPassword(mContext));
        // ID is sent only in edit mode; an add request carries Name and Price alone beside the
        // user credentials.
        if (id != null) {
            param.put("ID", "" + id);
        }
        param.put("Name", "" + et_name.getText().toString());
        param.put("Price", et_prices.getText().toString());
        HttpPost("PostEditGift", param, PostEditGift);
    }

    private final int PostEditGift = 520;
    private int activity = 0;

    /**
     * On ACTION_DOWN, hides the keyboard when the touch falls outside the focused EditText, then
     * passes the event on normally. Any other action goes to the window first. Only when the
     * window does not handle it does the name field lose focus and become non-focusable again,
     * before onTouchEvent runs.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        //获得当前得到焦点的View
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideInput(v, ev)) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm.isActive()) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
            return super.dispatchTouchEvent(ev);
        }
        // 必不可少，否则所有的组件都不会有TouchEvent了
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }

        et_name.clearFocus();
        et_name.setFocusableInTouchMode(false);//禁用输入框

        return onTouchEvent(ev);
    }

    /**
     * Returns true only when v is an EditText and the touch lies outside its open window bounds; a
     * touch exactly on an edge counts as outside. For example, a field at left 10 with width 100
     * keeps the keyboard for x = 50 and hides it for x = 110.
     */
    public boolean isShouldHideInput(View v, MotionEvent event) {
        if (v != null && (v instanceof EditText)) {
            int[] leftTop = {0, 0};
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();

            if (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom) {// 点击的是输入框区域，保留点击EditText的事件
                return false;
            } else {
                return true;
            }
        }
        return false;
    }

}
