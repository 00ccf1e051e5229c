/*
 * Shows one record handed over by the list screen and offers two buttons whose labels and actions
 * depend on the "type" extra and on the record's status text. With type 1 the left button only
 * closes the screen, while any other type makes it send action "2". The right button sends an
 * action code that is chosen from the status. btnRight posts the record id and the current user's
 * details to ActSponsors.do. A reply with MsgID 1 shows its message, sets result 1 and finishes,
 * which makes the list screen reload.
 */
package pickerview.bigkoo.com.otoappsv.newPro.activity.Overdue;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

import pickerview.bigkoo.com.otoappsv.R;
import pickerview.bigkoo.com.otoappsv.base.BaseActivity;
import pickerview.bigkoo.com.otoappsv.config.UserInfo;
import pickerview.bigkoo.com.otoappsv.constants.ActionURL;
import pickerview.bigkoo.com.otoappsv.newPro.JsonBean.CooBean;
import pickerview.bigkoo.com.otoappsv.utils.LogUtils;

@ContentView(R.layout.activity_newcooperation_details)
public class NewCooperationDetailsActivity extends BaseActivity {

    @ViewInject(R.id.coo_del_name)
    private TextView name;
    @ViewInject(R.id.coo_del_tel)
    private TextView tel;
    @ViewInject(R.id.coo_del_left)
    private Button left;
    @ViewInject(R.id.coo_del_right)
    private Button right;

    /**
     * type and status are read once in init and read again in onClick, so the status cases in init
     * and in onClick must be kept in step.
     */
    private int type;
    private CooBean cooBean;
    private String status;
    private final int RIGHT = 10001;

    @Override
    protected void init(Bundle savedInstanceState) {
        setTitle(R.string.coo_swhz);
        // The screen must be started with the bundle the list screen builds. Without extras,
        // bundle is null and init fails on the first getInt.
        Bundle bundle = getIntent().getExtras();
        type = bundle.getInt("type");
        cooBean = (CooBean) bundle.getSerializable("data_myconstants");
        name.setText(cooBean.getRe_usertelephone());
        tel.setText(cooBean.getRe_usertelephone());
        status = cooBean.getStatus();
        LogUtils.i(type + "----" + status);
        if (type == 1) { // go
            left.setText(R.string.back);
            // Switching on a String compares with equals. A null status would throw here.
            switch (status) {
                case "已邀请":
                    right.setText(R.string.coo_chyq);
                    right.setBackgroundResource(R.drawable.buttonn);
                    break;
                case "已接受":
                    right.setText(R.string.coo_chyq);
                    right.setBackgroundResource(R.drawable.bg_gray_round);
                    // The button is greyed and made unclickable for this status, and onClick's
                    // type-1 branch also has no case for it.
                    right.setClickable(false);
                    break;
                case "已结束":
                    right.setText(R.string.coo_cxyq);
                    right.setBackgroundResource(R.drawable.buttonn);
                    break;
                case "已拒绝":
                    right.setText(R.string.coo_cxyq);
                    right.setBackgroundResource(R.drawable.buttonn);
                    break;
                case "已撤回":
                    right.setText(R.string.coo_cxyq);
                    right.setBackgroundResource(R.drawable.buttonn);
                    break;
                // Any status not listed still gets a clickable button, but onClick's type-1 switch
                // has no matching case, so pressing it sends nothing.
                default:
                    right.setText(R.string.coo_chyq);
                    right.setBackgroundResource(R.drawable.buttonn);
                    break;
            }
        } else { // to
            left.setText(R.string.coo_jj);
            switch (status) {
                case "待确认":
                    right.setText(R.string.coo_js);
                    right.setBackgroundResource(R.drawable.buttonn);
                    break;
                case "已接受":
                    right.setText(R.string.coo_jchz);
                    right.setBackgroundResource(R.drawable.buttonn);
                    break;
                default:
                    // For any other status both buttons are removed, so the screen only displays
                    // the record.
                    right.setVisibility(View.GONE);
                    left.setVisibility(View.GONE);
                    break;
            }
        }
    }

    /**
     * The parameter type is the action code sent to the server and hides the int field of the same
     * name inside this method.
     */
    private void btnRight(String type) {
        HashMap<String, String> map = new HashMap<>();
        map.put("type", type);
        map.put("id", String.valueOf(cooBean.getId()));
        map.put("re_usernumber", UserInfo.getInstance().getLoCalUserNumber(mContext));
        map.put("re_userpassword", UserInfo.getInstance().getLoCalUserPassword(mContext));
        map.put("re_name", UserInfo.getInstance().getName());
        map.put("re_number", UserInfo.getInstance().getNumber());
        map.put("re_userid", UserInfo.getInstance().getUserID());
        NewHttpPost(ActionURL.host(ActionURL.URL + "ActSponsors.do"), map, RIGHT);
    }

    @Override
    protected void ObjectMessage(Message msg) {
        JSONObject json;
        switch (msg.what) {
            case RIGHT:
                LogUtils.i(msg.obj.toString());
                try {
                    json = new JSONObject(msg.obj.toString());
                    int msgID = json.getInt("MsgID");
                    // Only MsgID 1 does anything. Any other value leaves the screen open without
                    // showing the server's message.
                    if (msgID == 1) {
                        SToast(json.getString("MsgText"));
                        // The result is set before finish so the list screen receives result code
                        // 1 and reloads.
                        setResult(1);
                        finish();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.coo_del_left:
                if (type == 1) {
                    finish();
                } else {
                    btnRight("2");
                }
                break;
            case R.id.coo_del_right:
                if (type == 1) {
                    // The first status sends action "3". The three statuses that share the second
                    // label all send "0".
                    switch (status) {
                        case "已邀请":
                            btnRight("3");
                            break;
                        case "已拒绝":
                            btnRight("0");
                            break;
                        case "已撤回":
                            btnRight("0");
                            break;
                        case "已结束":
                            btnRight("0");
                            break;
                    }
                } else {
                    // These two statuses are the only ones that leave the buttons visible for type
                    // 2, and they send "1" and "3".
                    switch (status) {
                        case "待确认":
                            btnRight("1");
                            break;
                        case "已接受":
                            btnRight("3");
                            break;
                    }
                }
                break;
        }
    }

}
