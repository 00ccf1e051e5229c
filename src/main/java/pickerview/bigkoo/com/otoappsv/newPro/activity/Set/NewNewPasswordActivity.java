/*
 * Changes the user's password. The save button validates the three fields in order, encodes the
 * old and new passwords with AESUtils.encode, and posts them with the stored user number and
 * password under REPLACE. ObjectMessage handles the reply: on success it clears the saved
 * password2 preference and goes to LoginActivity, and in either case it then shows the server
 * message.
 */
package pickerview.bigkoo.com.otoappsv.newPro.activity.Set;

import android.os.Bundle;
import android.os.Message;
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
import pickerview.bigkoo.com.otoappsv.newPro.activity.Login.LoginActivity;
import pickerview.bigkoo.com.otoappsv.utils.AESUtils;
import pickerview.bigkoo.com.otoappsv.utils.MsgTextUtil;
import pickerview.bigkoo.com.otoappsv.utils.SharedPreferencesUtil;
import pickerview.bigkoo.com.otoappsv.utils.Util;

@ContentView(R.layout.activity_newpassword)
public class NewNewPasswordActivity extends BaseActivity
{
    // 常量信息
    private final int REPLACE = 1;

    @ViewInject(R.id.new_save)
    private EditText save;
    @ViewInject(R.id.new_pass_first)
    private EditText first;
    @ViewInject(R.id.new_pass_second)
    private EditText second;
    @ViewInject(R.id.old_pass)
    private EditText old;

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.new_save:
                // Checks run in order and stop at the first failure, each with its own toast: old
                // password empty, new password empty, new password under 6 characters,
                // confirmation empty, then mismatch.
                if (old.getText().length() <= 0)
                {
                    SToast(getResources().getString(R.string.settings_input));
                    return;
                }

                String oldpass = old.getText().toString();

                if (first.getText().length() <= 0)
                {
                    SToast(getResources().getString(R.string.settings_inputnew));
                    return;
                }

                // Only a minimum length is enforced: a 5-character new password stops here, while
                // 6 passes.
                if (first.getText().length() < 6)
                {
                    SToast(getString(R.string.password_lower_6));
                    return;
                }

                String pass1 = first.getText().toString();

                if (second.getText().length() <= 0)
                {
                    SToast(getResources().getString(R.string.settings_inputagain));
                    return;
                }

                // Only when both entries match exactly are the values encoded and sent; otherwise
                // the settings_error toast is shown and nothing is posted.
                if (pass1.equals(second.getText().toString()))
                {
                    // Both values are encoded just before going into the request, after all checks
                    // have used the plain text.
                    oldpass = AESUtils.encode(oldpass);
                    pass1 = AESUtils.encode(pass1);

                    HashMap<String, String> params = new HashMap<>();
                    params.put("UserNumber", UserInfo.getInstance().getLoCalUserNumber(mContext));
                    params.put("UserPassword", UserInfo.getInstance().getLoCalUserPassword(mContext));
                    params.put("oldPassword", oldpass);
                    params.put("newPassword", pass1);

                    HttpPost("UpdatePass", params, REPLACE);
                }
                else
                {
                    SToast(getResources().getString(R.string.settings_error));
                }

                break;
            default:
                break;
        }
    }

    @Override
    protected void init(Bundle savedInstanceState)
    {
        setTitle(R.string.setting_password);
    }

    @Override
    protected void ObjectMessage(Message msg)
    {
        switch (msg.what)
        {
            case REPLACE:
                try
                {
                    JSONObject json = new JSONObject(msg.obj.toString());

                    // MsgID 1 means the change succeeded; the stored password2 value is emptied
                    // before leaving for the login screen.
                    if (json.getInt("MsgID") == 1)
                    {
                        SharedPreferencesUtil.putString(this, "password2", "");
                        Util.goActivity(this, LoginActivity.class, null, true);
                    }

                    // The message is shown for success and failure alike. The E/C preference
                    // chooses MsgTextUtil, which receives the whole Message, over the plain
                    // MsgText toast.
                    if (SharedPreferencesUtil.getBoolean(this, "E/C", false))
                    {
                        // 中英文状态
                        MsgTextUtil.getInstance(myApplication).showText(msg);
                    }
                    else
                    {
                        SToast(json.getString("MsgText"));
                    }
                }
                catch (JSONException e)
                {
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
    }
}
