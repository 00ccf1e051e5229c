/*
 * Shows one withdrawal record as a three-step timeline (submitted, bank processing, final result)
 * with its amount, order number, time and target account. init reads the NewRecordBean passed
 * under the "Withdrawals" extra, builds the account label and renders it through setInfo. The "刷新"
 * title button refetches the record by its ID through getInfoByID. ObjectMessage parses the reply
 * and sends the first returned record through setInfo again, so the same renderer serves both the
 * passed-in record and refreshed ones. ID is the state shared between init and the refresh path.
 */
package pickerview.bigkoo.com.otoappsv.newPro.activity.Set.Wallet;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.List;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

import pickerview.bigkoo.com.otoappsv.R;
import pickerview.bigkoo.com.otoappsv.base.BaseActivity;
import pickerview.bigkoo.com.otoappsv.config.UserInfo;
import pickerview.bigkoo.com.otoappsv.constants.ActionURL;
import pickerview.bigkoo.com.otoappsv.newPro.JsonBean.NewRecordBean;
import pickerview.bigkoo.com.otoappsv.utils.AESUtils;
import pickerview.bigkoo.com.otoappsv.utils.Util;
import pickerview.bigkoo.com.otoappsv.widgets.ScrollTextView;

/**
 * 银行卡提现的状态
 */
@ContentView(R.layout.activity_bank_withdrawals_state)
public class BankWithdrawalsStateActivity extends BaseActivity{

    @ViewInject(R.id.tv_money)
    private TextView money;
    @ViewInject(R.id.stv_bank)
    private ScrollTextView bank;
    @ViewInject(R.id.tv_order)
    private TextView order;
    @ViewInject(R.id.tv_time)
    private TextView time;
    @ViewInject(R.id.iv_icon_1)
    private ImageView icon_1;
    @ViewInject(R.id.view_2)
    private View view_2;
    @ViewInject(R.id.iv_icon_2)
    private ImageView icon_2;
    @ViewInject(R.id.view_3)
    private View view_3;
    @ViewInject(R.id.iv_icon_3)
    private ImageView icon_3;
    @ViewInject(R.id.tv_state_1)
    private TextView state_1;
    @ViewInject(R.id.tv_state_2)
    private TextView state_2;
    @ViewInject(R.id.tv_state_3)
    private TextView state_3;
    @ViewInject(R.id.tv_time_1)
    private TextView time_1;
    @ViewInject(R.id.tv_time_2)
    private TextView time_2;
    @ViewInject(R.id.tv_time_3)
    private TextView time_3;
    @ViewInject(R.id.tv_state)
    private TextView state;
    @ViewInject(R.id.ll_actualName)
    private LinearLayout ll_actualName;
    @ViewInject(R.id.tv_actualName)
    private TextView actualName;
    @ViewInject(R.id.ll_history_balance)
    private LinearLayout ll_history_balance;

    private NewRecordBean withdrawalsBean;
    /**
     * Request code for the record lookup; ObjectMessage matches it as message.what.
     */
    private final int BANK_INFO = 501;
    /**
     * Request code for the cloud-funds order query; its reply case only toasts MsgText when MsgID
     * is not 1.
     */
    private final int PostMerchantWithdrawOrderQuery = 502;
    /**
     * Starts empty, so if no record was passed in, refresh stops at the empty-ID toast in
     * getInfoByID.
     */
    private String ID = "";

    @Override
    protected void init(Bundle savedInstanceState) {
        setTitle("提现明细");
        setRight("刷新");
        Bundle bundle = getIntent().getExtras();
        // If the extra is absent the bean is null, and no label or timeline is filled in.
        withdrawalsBean = (NewRecordBean) bundle.getSerializable("Withdrawals");
        if (withdrawalsBean != null) {
            int kind = withdrawalsBean.getKind();
            ID = withdrawalsBean.getID();
            // Kind 3 shows a fixed WeChat wallet label and the masked real-name row; every other
            // kind shows bank name plus account number and hides that row.
            if(kind==3){
                bank.setText("微信钱包");
                ll_actualName.setVisibility(View.VISIBLE);
            }else{
                String transAccNo = withdrawalsBean.getTransAccNo();
                // Only kind 0 with a non-zero check status shows the history-balance row and has
                // its account number decrypted; other kinds display the stored value as is.
                if(withdrawalsBean.getKind()==0&&withdrawalsBean.getCheckStatus()!=0){
                    ll_history_balance.setVisibility(View.VISIBLE);
                    transAccNo = AESUtils.decrypt(transAccNo);
                }
                // 账号够长时只显示后四位
                if(!Util.isEmptyOrNull(transAccNo) && transAccNo.length() >= 4) {
                    bank.setText(withdrawalsBean.getCMBCRTBNK() + "(" + transAccNo.substring(transAccNo.length() - 4, transAccNo.length()) + ")");
                }else{
                    bank.setText(withdrawalsBean.getCMBCRTBNK() + "(" + transAccNo + ")");
                }
                ll_actualName.setVisibility(View.GONE);
            }
            setInfo(withdrawalsBean);
        }
    }

    @Override
    protected void ObjectMessage(Message message) {
        Gson gson = new Gson();
        switch (message.what){
            case BANK_INFO:
                JSONObject unionPayOrder = null;
                try {
                    unionPayOrder = new JSONObject(message.obj.toString());
                    if (unionPayOrder.getInt("MsgID") == 1) {
                        List<NewRecordBean> result = null;
                        JSONObject object = unionPayOrder.getJSONObject("Data");
                        // UnionPayOrder is read as text and parsed by Gson into a list of records.
                        result = gson.fromJson(object.getString("UnionPayOrder"), new TypeToken<List<NewRecordBean>>() {}.getType());
                        // Only the first record is rendered; an empty list leaves the screen as it
                        // was.
                        if(result.size()>0) {
                            setInfo(result.get(0));
                        }
                    }else{
                        SToast(unionPayOrder.getString("MsgText"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
                case PostMerchantWithdrawOrderQuery:
                    try {
                        JSONObject json = new JSONObject(message.obj.toString());
                        if (json.getInt("MsgID") == 1) {
                        } else {
                            SToast(json.getString("MsgText"));
                        }
                    } catch (Exception e) {
                        SToast(getString(R.string.http_error));
                        e.printStackTrace();
                    }
                    break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.right:
                getInfoByID(ID);
                break;
        }
    }

    /**
     * 设置状态
     * */
    private void setInfo(NewRecordBean record){
        // The amount is turned into a double before Util.getDecimalPoint2 formats it.
        money.setText(Util.getDecimalPoint2(Double.valueOf(record.getAmount())));
        record.getKind();
        order.setText(record.getOrderNo());
        // The header time uses the long format with the year; the timeline times use the short
        // month-day format.
        time.setText(noEmptyDate(record.getDate(),2));
        icon_1.setImageResource(R.drawable.bank_card_on);
        state_1.setText("申请已提交");
        state_2.setText("等待银行处理");
        time_1.setText(noEmptyDate(record.getDate(),1));
        // Each step's time comes from its own date field (request, answer, notify); a missing date
        // shows an empty string.
        time_2.setText(noEmptyDate(record.getAnserDate(),1));
        time_3.setText(noEmptyDate(record.getNotifyDate(),1));
        actualName.setText(getName(record.getWxUserName()));
        // Status 0 lights only step one; 1 lights steps one and two; 2 lights all three with the
        // arrival text; 3 lights all three with the failure text; any other value lights all three
        // with the cancelled text. Lit steps use color_ff6867 and the "on" icon, unlit ones use
        // wheel_timebtn_pre and the "off" icon.
        switch(record.getStatus()){
            case 0://等待提现
                state.setText(getResources().getString(R.string.record1));
                view_2.setBackgroundColor(getResources().getColor(R.color.wheel_timebtn_pre));
                icon_2.setImageResource(R.drawable.bank_card_off);
                state_2.setTextColor(getResources().getColor(R.color.color_8d8d8d));
                view_3.setBackgroundColor(getResources().getColor(R.color.wheel_timebtn_pre));
                icon_3.setImageResource(R.drawable.bank_card_off);
                state_3.setText("到账成功");
                state_3.setTextColor(getResources().getColor(R.color.color_8d8d8d));
                break;
            case 1://操作成功
                state.setText(getResources().getString(R.string.record2));
                view_2.setBackgroundColor(getResources().getColor(R.color.color_ff6867));
                icon_2.setImageResource(R.drawable.bank_card_on);
                state_2.setTextColor(getResources().getColor(R.color.black));
                view_3.setBackgroundColor(getResources().getColor(R.color.wheel_timebtn_pre));
                icon_3.setImageResource(R.drawable.bank_card_off);
                state_3.setText("到账成功");
                state_3.setTextColor(getResources().getColor(R.color.color_8d8d8d));
                break;
            case 2://到账成功
                state.setText(getResources().getString(R.string.record3));
                view_2.setBackgroundColor(getResources().getColor(R.color.color_ff6867));
                icon_2.setImageResource(R.drawable.bank_card_on);
                state_2.setTextColor(getResources().getColor(R.color.black));
                view_3.setBackgroundColor(getResources().getColor(R.color.color_ff6867));
                icon_3.setImageResource(R.drawable.bank_card_on);
                state_3.setText("到账成功");
                state_3.setTextColor(getResources().getColor(R.color.black));
                break;
            case 3://提现失败
                state.setText(getResources().getString(R.string.record4));
                view_2.setBackgroundColor(getResources().getColor(R.color.color_ff6867));
                icon_2.setImageResource(R.drawable.bank_card_on);
                state_2.setTextColor(getResources().getColor(R.color.black));
                view_3.setBackgroundColor(getResources().getColor(R.color.color_ff6867));
                icon_3.setImageResource(R.drawable.bank_card_on);
                state_3.setText("提现失败");
                state_3.setTextColor(getResources().getColor(R.color.black));
                break;
            default://订单已取消
                state.setText(getResources().getString(R.string.record5));
                view_2.setBackgroundColor(getResources().getColor(R.color.color_ff6867));
                icon_2.setImageResource(R.drawable.bank_card_on);
                state_2.setTextColor(getResources().getColor(R.color.black));
                view_3.setBackgroundColor(getResources().getColor(R.color.color_ff6867));
                icon_3.setImageResource(R.drawable.bank_card_on);
                state_3.setText("订单已取消");
                state_3.setTextColor(getResources().getColor(R.color.black));
                break;
        }
    }
    /**
     * 获取信息
     */
    private void getInfoByID(String id){
        // An empty ID shows a toast and sends no request.
        if(TextUtils.isEmpty(id)){
            SToast("查询的ID不能为空");
        }else {
            HashMap<String, String> params = new HashMap<>();
            params.put("UserID", UserInfo.getInstance().getUserID());
            params.put("ID", id);
            // The user ID comes from the UserInfo singleton; the reply arrives in ObjectMessage
            // under BANK_INFO.
            HttpPost("PostUnionPayOrder", params, BANK_INFO);
        }
    }

    /**
     * 查询提现订单
     */
    private void postMerchantWithdrawOrderQuery(String id){
        // Targets the cloud-funds server by swapping BTCServer for BTCCloudFundsServer in the base
        // URL. The locally stored user number and password go with the order number, and a new
        // UUID is added on every call.
        String url = ActionURL.getAppUrl(mContext).replace("BTCServer","BTCCloudFundsServer");
        HashMap<String,String>params = new HashMap<>();
        params.put("UserNumber",UserInfo.getInstance().getLoCalUserNumber(this));
        params.put("UserPassword",UserInfo.getInstance().getLoCalUserPassword(this));
        params.put("Random", UUID.randomUUID().toString());
        params.put("OrderNo",id);
        HttpPost5(url+"PostMerchantWithdrawOrderQuery",params,PostMerchantWithdrawOrderQuery);
    }

    /**
     * 截取字符串
     * @param data          原字符串
     * @param type          格式的类型
     *                      1: MM-dd HH:mm  2: yyyy-MM-dd HH:mm
     * @return 截取后的日期,原字符串为空时返回空串
     */
    private String noEmptyDate(String data,int type){
        // Input is expected to look like yyyy-MM-ddTHH:mm…: type 1 keeps characters 5 to 15 (MM-dd
        // HH:mm), type 2 keeps 0 to 15. Non-empty input needs at least 16 characters or substring
        // throws. Any other type value returns an empty string.
        if(!TextUtils.isEmpty(data)) {
            if(type==1){
                return data.replace("T"," ").substring(5, 16);
            }else if(type==2){
                return data.replace("T"," ").substring(0, 16);
            }
        }
        return "";
    }

    /**
     * 只保留名字的最后一个字,其余用*代替
     */
    private String getName(String name){
        // Example: "abcd" becomes "***d"; a one-character name gets no stars and is returned
        // unchanged.
        if(!TextUtils.isEmpty(name)){
            StringBuffer sb = new StringBuffer();
            for(int i = 0;i<name.length()-1;i++){
                sb.append("*");
            }
            // The kept last character is the final UTF-16 unit of the string.
            return sb.toString()+name.substring(name.length()-1);
        }else{
            return "";
        }
    }

}
