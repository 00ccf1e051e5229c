/*
 * Adds coins to a vending machine or clears them, depending on the STATUS extra (1 adds, 0
 * clears). onCreate first loads the machine's current stock with a Volley POST and stores it in
 * coins. The button checks the input against that stock, or checks the login password when
 * clearing, and only then calls SaveData. SaveData posts the edit, and handler shows the server's
 * message and closes the screen on success.
 */
package pickerview.bigkoo.com.otoappsv.newPro.activity.ExceptionHandle;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

import pickerview.bigkoo.com.otoappsv.R;
import pickerview.bigkoo.com.otoappsv.base.MyBaseActivity;
import pickerview.bigkoo.com.otoappsv.config.UserInfo;
import pickerview.bigkoo.com.otoappsv.constants.ActionURL;
import pickerview.bigkoo.com.otoappsv.utils.AESUtils;
import pickerview.bigkoo.com.otoappsv.utils.HttpConnectionUtil;
import pickerview.bigkoo.com.otoappsv.utils.LogUtils;
import pickerview.bigkoo.com.otoappsv.utils.ResponseHandler;
import pickerview.bigkoo.com.otoappsv.utils.ToastUtils;

public class CollectionCoinsUpdateActivity  extends MyBaseActivity {
    private EditText etMachineName, etLoginPassword, txtControlNumber, txtStock;

    private EditText txtAddCoins;

    private String ID;
    /**
     * coins stays null until the stock request succeeds, and the add path refuses to submit while
     * it is null.
     */
    private Double Amount,coins;
    private int Status;
    private RequestQueue requestQueue;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.collection_check_coins);
        txtStock = (EditText) findViewById(R.id.etPlaceNumber);
        txtAddCoins = (EditText)findViewById(R.id.txt_add_coins);
        txtAddCoins.requestFocus();
        txtControlNumber = (EditText) findViewById(R.id.etControlNumber);// 售货机编号
        etLoginPassword = (EditText) findViewById(R.id.etLoginPassword);// 密碼
        etMachineName = (EditText) findViewById(R.id.etMachineName);// 店名
        Button bt = (Button) findViewById(R.id.btnRegsit);
        Bundle bundle = getIntent().getExtras();
        ID = bundle.getString("ID");
        Amount = bundle.getDouble("AMOUNT");
        // Status drives the title, which rows are visible, the button text and which checks run
        // before submitting.
        Status = bundle.getInt("STATUS");//状态 1：加币 0:清币
        etMachineName.setText(bundle.getString("NAME"));
        setTitle(Status==0?"清币":"加币");
        LinearLayout stock2 = (LinearLayout)findViewById(R.id.stock_2);
        LinearLayout stock5 = (LinearLayout)findViewById(R.id.stock_5);
        txtControlNumber.setText(ID);
        // The loading dialog is dismissed in every outcome of the request: parsed, unparsable or
        // failed.
        showDialog("", "加载数据中...");
        requestQueue = Volley.newRequestQueue(this);
        Map<String, String> params = new HashMap<>();
        params.put("AppNumber", ActionURL.getAppNumber(mContext));
        params.put("AppPassword", ActionURL.getAppPassword(mContext));
        params.put("UserNumber", UserInfo.getInstance().getLoCalUserNumber(mContext));
        params.put("UserPassword", UserInfo.getInstance().getLoCalUserPassword(mContext));
        // Filters the machine list to this control number; a single page of up to 10000 rows is
        // requested.
        params.put("ControlNumber", ID);
        // page、rows:分页参数
        params.put("Page", "1");
        params.put("Rows", "10000");
        JsonObjectRequest jsonRequest = new JsonObjectRequest(Request.Method.POST, ActionURL.getAppUrl(mContext) + "GetMachineList", new JSONObject(params), new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                LogUtils.d(response.toString());
                try {
                    // Only the first row is used. An empty rows array throws JSONException, which
                    // leaves coins null.
                    JSONObject object = response.getJSONObject("Data").getJSONObject("machineList").getJSONArray("rows").getJSONObject(0);
                    coins = object.getDouble("TotalCoins");
                    // A negative stock is shown as 0, but the raw value is kept in coins for the
                    // limit check. %.0f drops the fraction, so 37.0 shows as "37".
                    if (coins<0) {
                        txtStock.setText("0");
                    } else {
                        txtStock.setText(String.format("%.0f", coins));
                    }
                    dismissDialog();
                } catch (JSONException e) {
                    e.printStackTrace();
                    dismissDialog();
                }
            }
        }, new Response.ErrorListener() {//请求失败
            @Override
            public void onErrorResponse(VolleyError error) {
                ToastUtils.showToast(getApplicationContext(), "你的网络不给力，请稍候再试！");
                dismissDialog();
            }
        });

        //将请求加入队列
        requestQueue.add(jsonRequest);

        // Clearing (Status 0) swaps the stock_2 row for the stock_5 row and relabels the button.
        // Adding only hides stock_5.
        if(Status==0){
            stock2.setVisibility(View.GONE);
            stock5.setVisibility(View.VISIBLE);
            bt.setText("确认清币");
        }else {
            stock5.setVisibility(View.GONE);
        }

        bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String coin = txtAddCoins.getText().toString();
                // The checks run in this order: the add amount must not be empty, then for
                // clearing the password must not be empty and must match the stored one.
                if (coin.length()<= 0 && Status == 1) {
                    ToastUtils.showToast(getApplicationContext(), "请输入加币数量");
                } else if (Status == 0 && etLoginPassword.getText().toString().equals("")) {
                    ToastUtils.showToast(getApplicationContext(), "请输入登录密码");
                } else if (Status == 0 && !UserInfo.getInstance().getLoCalUserPassword(mContext).equals(AESUtils.encode(etLoginPassword.getText().toString()))) {
                    ToastUtils.showToast(getApplicationContext(), "登录密码错误");
                } else {
                    if (Status == 1){
                            // Blocks submission until the stock request has filled coins, because
                            // the limit check below needs it.
                            if (coins == null){
                                ToastUtils.showToast(getApplicationContext(), "你的网络不给力，请稍候再试！");
                                return;
                            }
                            // Stock plus the added amount may not exceed 49999; for example, 49000
                            // in stock plus 1000 gives 50000 and is rejected, while 999 would
                            // pass.
                            if (coins + Double.valueOf(coin)>49999){
                                ToastUtils.showToast(getApplicationContext(), "库存数+加币数不能超过49999");
                                return;
                            }
                    }
                    SaveData();
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Stops the Volley queue so pending requests are dropped, then reports RESULT_OK however
        // the screen was left.
        super.onDestroy();
        if (requestQueue != null) {
            requestQueue.stop();
        }
        setResult(RESULT_OK);
    }

    /**
     * 处理提交结果
     */

    ResponseHandler handler = new ResponseHandler() {

        @Override
        protected void handleResponse(Message msg) {
            // The response text arrives in the message bundle from HttpConnectionUtil and must be
            // JSON with MsgID and MsgText.
            String responseText = (String) msg.getData()
                    .get("responseText");
            try {
                JSONObject jsonObject = new JSONObject(responseText);
                int val = jsonObject.getInt("MsgID");
                String msgText = jsonObject.getString("MsgText");
                Toast.makeText(getApplicationContext(), msgText,
                        Toast.LENGTH_LONG).show();
                // MsgText is shown for every reply, but only MsgID 1 closes the screen with
                // RESULT_OK. Other IDs keep it open so the user can retry.
                if(val == 1) {
                    // 成功
                    setResult(RESULT_OK);
                    finish();
                }

            } catch (JSONException e) {
                e.printStackTrace();
            } finally {
                // Runs even when parsing fails, so the "submitting" dialog never stays up.
                dismissDialog();
            }
        }
    };


    //提交加币/清币数据到服务器
    public void SaveData() {

        // The dialog opened here is dismissed by handler once the response arrives.
        showDialog(null, "正在提交数据");

        List<NameValuePair> params = new ArrayList<>();

        params.add(new BasicNameValuePair("UserNumber", UserInfo.getInstance().getLoCalUserNumber(mContext)));
        params.add(new BasicNameValuePair("UserPassword", UserInfo.getInstance().getLoCalUserPassword(mContext)));
        params.add(new BasicNameValuePair("AppNumber", ActionURL.getAppNumber(mContext)));
        params.add(new BasicNameValuePair("AppPassword", ActionURL.getAppPassword(mContext)));

        params.add(new BasicNameValuePair("ControlNumber", ID));
        // Qty is sent as typed. Status tells the server whether to add (1) or clear (0).
        params.add(new BasicNameValuePair("Qty", txtAddCoins.getText().toString()));
        params.add(new BasicNameValuePair("Status", String.valueOf(Status)));

        // Posts to the EditCoins action. The reply is delivered to handler.
        HttpConnectionUtil.getResponseByPost(ActionURL.getAppUrl(mContext), "EditCoins", params, handler, baseActivity, "");
    }
}
