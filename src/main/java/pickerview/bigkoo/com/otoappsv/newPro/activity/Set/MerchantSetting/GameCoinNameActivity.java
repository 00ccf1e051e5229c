/*
 * Edits the user's game-coin display name. The field starts with the stored name, or the default
 * text when none is stored. Saving posts the name with the user's credentials. Only a MsgID 1
 * reply stores the name locally and closes the screen with RESULT_OK.
 */
package pickerview.bigkoo.com.otoappsv.newPro.activity.Set.MerchantSetting;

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
import pickerview.bigkoo.com.otoappsv.utils.Util;

/**
 * @Description：游戏币名称设置
 */
@ContentView(R.layout.activity_game_coin_name)
public class GameCoinNameActivity extends BaseActivity {

    @ViewInject(R.id.et_playCoinName)
    private EditText et_playCoinName;

    @Override
    protected void init(Bundle savedInstanceState) {
        setTitle("游戏币名称");
        if (!Util.isEmptyOrNull(UserInfo.getInstance().getPlayCoinName())) {
            et_playCoinName.setText(UserInfo.getInstance().getPlayCoinName());
        } else {
            et_playCoinName.setText("游戏币");
        }
    }

    private final int SetPlayCoinName = 501;

    @Override
    protected void ObjectMessage(Message msg) {
        switch (msg.what) {
            case SetPlayCoinName:
                try {
                    JSONObject object = new JSONObject((String) msg.obj);
                    if (object.getInt("MsgID") == 1) {//成功：保存成功
                        // The value stored is the field's text when the reply arrives, not the
                        // value captured when the request was sent.
                        UserInfo.getInstance().setPlayCoinName(et_playCoinName.getText().toString());
                        SToast("保存成功");
                        setResult(RESULT_OK);
                        finish();
                    } else {
                        SToast(object.getString("MsgText"));
                    }
                } catch (JSONException e) {
                    SToast(getString(R.string.http_error));
                    e.printStackTrace();
                }
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_save:
                // Rejects empty or whitespace-only input, but sends the untrimmed text. For
                // example, "  " is refused and " Gold " is posted with its spaces.
                if (et_playCoinName.length() > 0 && et_playCoinName.getText().toString().trim().length() > 0) {
                    setPlayCoinName(et_playCoinName.getText().toString());
                } else {
                    SToast("请输入游戏币名称");
                }
                break;
        }
    }

    private void setPlayCoinName(String playCoinName) {
        HashMap<String, String> map = new HashMap<>();
        // Credentials come from local storage on every save. The reply is routed back through
        // request code 501.
        map.put("UserNumber", UserInfo.getInstance().getLoCalUserNumber(mContext));
        map.put("UserPassword", UserInfo.getInstance().getLoCalUserPassword(mContext));
        map.put("PlayCoinName", playCoinName);
        HttpPost2("PostPlayCoinNameUpdate", map, SetPlayCoinName);
    }
}
