/*
 * Collects the real name tied to a WeChat account and sends it to the WeChat server. Tapping
 * confirm reads the text field and calls actual(), which posts it with request code 510. The reply
 * comes back through ObjectMessage, which closes the screen on success and toasts the server's
 * message. The right title button only opens a help dialog.
 */
package pickerview.bigkoo.com.otoappsv.newPro.activity.Set.Wallet;

import android.os.Bundle;
import android.os.Message;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

import pickerview.bigkoo.com.otoappsv.R;
import pickerview.bigkoo.com.otoappsv.base.BaseActivity;
import pickerview.bigkoo.com.otoappsv.constants.ActionURL;
import pickerview.bigkoo.com.otoappsv.utils.AlertDialogUtils;

/**
 * 填写微信账户的实名信息
 */
@ContentView(R.layout.activity_actualname)
public class ActualNameActivity extends BaseActivity{

    @ViewInject(R.id.right)
    private TextView right;
    @ViewInject(R.id.actualname)
    private EditText actualname;
    @ViewInject(R.id.actualname_yes)
    private TextView actualname_yes;

    /**
     * Passed as the request code to HttpPostWX and matched as message.what in ObjectMessage, so
     * the reply for the name post is routed by this value.
     */
    private final int actualNameRequest = 510;

    /**
     * Holds the last text submitted from the confirm button; it is written only in onClick.
     */
    private String name;
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.right:
                dialog();
                break;
            case R.id.actualname_yes:
                name = actualname.getText().toString();
                // Empty input gets the hint toast and no request is sent.
                if(TextUtils.isEmpty(name)){
                    SToast(getResources().getString(R.string.actual_name_hint));
                }else{
                    actual(name);
                }
                break;
        }
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        setTitle(getResources().getString(R.string.actual_name));
        right.setBackgroundResource(R.drawable.wenhao);
        right.setVisibility(View.VISIBLE);
    }

    @Override
    protected void ObjectMessage(Message message) {
        switch (message.what){
            case actualNameRequest:
                try {
                    JSONObject json = new JSONObject(message.obj.toString());
                    // With MsgID 1 the activity finishes, but the next line still toasts MsgText,
                    // so the server's message shows whether or not it succeeded.
                    if(json.getInt("MsgID") == 1){
                        finish();
                    }
                    SToast(json.getString("MsgText"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * 实名认证
     */
    private void actual(String name){
        // The WeChat endpoint is built by swapping the BTCServer segment of the app base URL for
        // BTCWXServer and appending the action name; a base URL without that segment is used
        // unchanged.
        String url = ActionURL.getAppUrl(mContext).replace("BTCServer","BTCWXServer");
        HashMap<String,String>params = new HashMap<>();
        params.put("ActualName",name);
        HttpPostWX(url+"PostUserBingdingActualName",params,actualNameRequest);
    }

    /**
     * 弹窗
     */
    private void dialog(){
        // The help text is HTML markup in a string resource, rendered into styled text and shown
        // left-aligned in the dialog.
        Spanned msg_ = Html.fromHtml(getResources().getString(R.string.wxAnInfo));
        AlertDialogUtils alertDialog = new AlertDialogUtils(this).builder();
        alertDialog.setMsgGravityLeft();
        alertDialog.setTitle("微信实名认证查看方法").setMsg(msg_)
                    .setPositiveButton("确定",new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            }).show();
    }

}
