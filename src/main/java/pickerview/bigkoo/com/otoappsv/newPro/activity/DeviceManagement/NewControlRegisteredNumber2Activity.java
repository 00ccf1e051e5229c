/*
 * Lets the user pick a machine number for a place, either by tapping a grid item or by typing
 * digits, and hands it back to the calling screen. init reads PlaceID and position from the
 * launching Intent, and getNumber then requests the number list. The reply comes back through
 * ObjectMessage under code 521 and fills the grid adapter. Tapping a grid item clears the typed
 * field, and touching the field clears the grid highlight, so only one source is active. The save
 * button's onClick builds the result, returning code 1001 with MachineNumber, plus position when
 * it is above -1.
 */
package pickerview.bigkoo.com.otoappsv.newPro.activity.DeviceManagement;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

import pickerview.bigkoo.com.otoappsv.R;
import pickerview.bigkoo.com.otoappsv.base.BaseActivity;
import pickerview.bigkoo.com.otoappsv.config.UserInfo;
import pickerview.bigkoo.com.otoappsv.newPro.JsonBean.PostGetMachineNumberBean;
import pickerview.bigkoo.com.otoappsv.newPro.adapter.NewControlRegisteredNumberAdapter;
import pickerview.bigkoo.com.otoappsv.utils.LogUtils;
import pickerview.bigkoo.com.otoappsv.widgets.ScrollGridView;

@ContentView(R.layout.activity_newcontrolregistered_number)
public class NewControlRegisteredNumber2Activity extends BaseActivity {
    @ViewInject(R.id.gridView)
    private ScrollGridView gridView;

    @ViewInject(R.id.zdy)
    private EditText zdy;

    @ViewInject(R.id.save)
    private Button save;
    private NewControlRegisteredNumberAdapter adapter;
    /**
     * PlaceID comes from the Intent; MachineNumber is stored by postNumber so the code-522 reply
     * can return it.
     */
    private String PlaceID, ControlNumber, PlaceName, MachineNumber;
    private ArrayList<PostGetMachineNumberBean> list;
    /**
     * init overwrites this with the Intent's int, which Bundle gives as 0 when the key is absent;
     * only values above -1 are echoed back in the result.
     */
    private int position=-1;
    /**
     * Message codes passed with each request and matched in ObjectMessage to pick the reply
     * branch.
     */
    private final int PostGetMachineNumber = 521;
    private final int MachineEdit = 522;
    @Override
    protected void init(Bundle savedInstanceState) {
        setTitle("设置机台编号");
        Bundle bundle = getIntent().getExtras();
        // The launching Intent must carry extras, since getString is called on them directly;
        // PlaceID is sent as-is in the number request.
        PlaceID = bundle.getString("PlaceID");
        position=bundle.getInt("position");
        adapter = new NewControlRegisteredNumberAdapter(this);
        gridView.setAdapter(adapter);
        getNumber();
        // 当GridView中的某一项被点击时，调用此方法
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                PostGetMachineNumberBean bean = adapter.getList().get(position);
                // Only items whose IsRegister is 0 react to a tap; other taps leave the current
                // selection and the field unchanged.
                if (bean.getIsRegister() == 0) {
                    adapter.changeState(position);
                    // Kept for save, which reads the chosen number from list at this index.
                    selectorPosition = position;
                    zdy.setBackgroundResource(R.drawable.num_white);
                    if (zdy.getText().length() > 0) {
                        zdy.setTextColor(getResources().getColor(R.color.color_585858));
                    }
                    if (!TextUtils.isEmpty(zdy.getText())) {

                        // Focus is turned off while the typed text is cleared and then turned back
                        // on, so the field can still be tapped and edited afterwards.
                        zdy.setFocusable(false);
                        zdy.setFocusableInTouchMode(false);
                        zdy.setText("");
                        zdy.setFocusable(true);
                        zdy.setFocusableInTouchMode(true);
                    }
                }
            }
        });
        // Touching the field switches to typed input: green background, white text and no
        // highlighted grid item.
        zdy.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                zdy.setBackgroundResource(R.drawable.num_green);
                if (zdy.getText().length() > 0) {
                    zdy.setTextColor(getResources().getColor(R.color.white));
                }
                adapter.changeState(-1);
                // Returning false lets the EditText handle the touch as usual, so it still takes
                // focus.
                return false;
            }
        });
    }



    /**
     * Asks for the place's machine numbers using the stored login; the reply is handled under code
     * 521.
     */
    private void getNumber() {
        HashMap<String, String> parameter = new HashMap<>();


        parameter.put("UserNumber", UserInfo.getInstance()
                .getLoCalUserNumber(mContext));
        parameter.put("UserPassword", UserInfo.getInstance()
                .getLoCalUserPassword(mContext));
        parameter.put("CheckRegistered", "0");
        parameter.put("PlaceID", PlaceID);
        parameter.put("Page", "1");
        // Only page 1 with 35 rows is requested, so the grid shows just what that one page
        // returns.
        parameter.put("Rows", "35");
        HttpPost2("PostGetMachineNumber", parameter,
                PostGetMachineNumber);
    }


    /**
     * Builds a machine edit request whose name joins the number, the place name and the last six
     * characters of ControlNumber; for example, "AB12345678" contributes "345678". ControlNumber
     * must be at least six characters long for the substring.
     */
    private void postNumber(String number) {
        HashMap<String, String> parameter = new HashMap<>();
        parameter.put("ControlNumber", ControlNumber);
        parameter.put("MachineNumber", number);

        parameter.put("MachineName", number + "_" + PlaceName + "_" + ControlNumber.substring(ControlNumber.length() - 6, ControlNumber.length()));
        HttpPost("MachineEdit", parameter,
                MachineEdit);
        MachineNumber = number;


    }


    @Override
    protected void ObjectMessage(Message msg) {

        switch (msg.what) {
            case PostGetMachineNumber:
                LogUtils.i(msg.obj.toString());
                try {
                    JSONObject object = new JSONObject(msg.obj.toString());
                    JSONObject object1 = object.getJSONObject("Data");

                    // Each reply replaces list wholesale with the parsed "rows" array from "Data".
                    list = new Gson().fromJson(object1.getString("rows"),
                            new TypeToken<ArrayList<PostGetMachineNumberBean>>() {
                            }.getType());


                    adapter.setList(list);
                    adapter.notifyDataSetChanged();


                } catch (JSONException e) {
                    // A malformed reply is only logged, and the grid keeps its previous contents.
                    e.printStackTrace();
                }
                break;
            case MachineEdit:
                LogUtils.i(msg.obj.toString());
                try {
                    JSONObject object = new JSONObject(msg.obj.toString());
                    // Only MsgID 1 returns the number and closes the screen; other values leave it
                    // open without a toast.
                    if (object.getInt("MsgID") == 1) {
                        Intent intent = new Intent();
                        intent.putExtra("MachineNumber", MachineNumber);
                        if (position>-1){
                            intent.putExtra("position",position);
                        }
                        setResult(1001, intent);
                        SToast(object.getString("MsgText"));
                        finish();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * -1 means no grid item has been chosen yet.
     */
    int selectorPosition = -1;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.save:
                String result = zdy.getText().toString();
                if (!TextUtils.isEmpty(result)) {
                    // Input that parses to zero, such as "0" or "000", is rejected; "007" parses
                    // to 7 and passes.
                    if (Integer.valueOf(result) == 0) {
                        SToast("编号不能为0");
                        return;
                    }
                    // The digits are left-padded with spaces to six characters, then "号机" is
                    // appended; "42" becomes four spaces, "42" and "号机". Input longer than six
                    // characters is returned as typed, without the suffix.
                    if (result.length() == 1) {
                        result = "     " + zdy.getText().toString() + "号机";
                    } else if (result.length() == 2) {
                        result = "    " + zdy.getText().toString() + "号机";
                    } else if (result.length() == 3) {
                        result = "   " + zdy.getText().toString() + "号机";
                    } else if (result.length() == 4) {
                        result = "  " + zdy.getText().toString() + "号机";
                    } else if (result.length() == 5) {
                        result = " " + zdy.getText().toString() + "号机";
                    } else if (result.length() == 6) {
                        result = zdy.getText().toString() + "号机";
                    }
                    Intent intent = new Intent();
                    intent.putExtra("MachineNumber", result);
                    if (position>-1){
                        intent.putExtra("position",position);
                    }
                    // The typed number is returned directly, with no server request.
                    setResult(1001, intent);
                    finish();
                } else {
                    // With the field empty, the grid choice is used, and that needs an earlier tap
                    // on an unregistered item.
                    if (selectorPosition!=-1){
                        // A grid item with an empty number counts as no choice.
                        if (TextUtils.isEmpty(list.get(selectorPosition).getNumber())) {
                            SToast("请选择机台编号");
                        } else {
                            Intent intent = new Intent();
                            intent.putExtra("MachineNumber", list.get(selectorPosition).getNumber());
                            if (position>-1){
                                intent.putExtra("position",position);
                            }
                            setResult(1001, intent);
                            finish();
                        }
                    }else {
                        SToast("请选择机台编号");
                    }

                }
                break;
        }
    }
}
