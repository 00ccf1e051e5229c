/*
 * Collects a telephone number and posts it, along with the current user's details, to
 * AddSponsors.do. An empty field shows a hint instead of sending anything. A reply with MsgID 1
 * sets result 1 and finishes, so the list screen that opened this one with request code 0 reloads.
 * The server's MsgText is shown after every reply that parses.
 */
package pickerview.bigkoo.com.otoappsv.newPro.activity.Overdue;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

import pickerview.bigkoo.com.otoappsv.R;
import pickerview.bigkoo.com.otoappsv.base.BaseActivity;
import pickerview.bigkoo.com.otoappsv.config.UserInfo;
import pickerview.bigkoo.com.otoappsv.constants.ActionURL;
import pickerview.bigkoo.com.otoappsv.utils.LogUtils;

@ContentView(R.layout.activity_newcooperation_dialog)
public class NewCooperationDialogActivity extends BaseActivity {

    @ViewInject(R.id.coo_dia_et)
    private EditText editText;
    private final int ADD = 10001;

    /**
     * Nothing is set up here: the only view used is the injected EditText.
     */
    @Override
    protected void init(Bundle savedInstanceState) {

    }

    private void AddSponsors() {
        HashMap<String, String> map = new HashMap<>();
        map.put("in_usernumber", UserInfo.getInstance().getLoCalUserNumber(mContext));
        map.put("in_userpassword", UserInfo.getInstance().getLoCalUserPassword(mContext));
        map.put("in_name", UserInfo.getInstance().getName());
        map.put("in_number", UserInfo.getInstance().getNumber());
        map.put("in_userid", UserInfo.getInstance().getUserID());
        map.put("in_usertelephone", UserInfo.getInstance().getUserTelphone());
        // The in_ fields describe the current user, and re_usertelephone is the text exactly as
        // typed, with no trimming or format check.
        map.put("re_usertelephone", editText.getText().toString());
        NewHttpPost(ActionURL.host(ActionURL.URL + "AddSponsors.do"), map, ADD);
    }

    @Override
    protected void ObjectMessage(Message msg) {
        JSONObject json;
        switch (msg.what) {
            case ADD:
                LogUtils.i(msg.obj.toString());
                try {
                    json = new JSONObject(msg.obj.toString());
                    int msgID = json.getInt("MsgID");
                    if (msgID == 1) {
                        // finish() doesn't return early, so the toast below is shown on success as
                        // well as on failure.
                        setResult(1);
                        finish();
                    }
                    SToast(json.getString("MsgText"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.coo_dia_cancel:
                finish();
                break;
            case R.id.coo_dia_done:
                // isEmpty only rejects a zero-length string, so a field of spaces is still sent.
                if (TextUtils.isEmpty(editText.getText().toString())) {
                    SToast(R.string.coo_dia_hint);
                } else {
                    AddSponsors();
                }
                break;
        }
    }

}
