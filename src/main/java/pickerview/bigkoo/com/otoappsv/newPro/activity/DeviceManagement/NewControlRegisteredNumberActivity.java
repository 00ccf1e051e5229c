/*
 * Lets the user pick a machine number by tapping a grid item or typing digits, saves it on the
 * server, and returns the updated device record. init takes a NewDevicesManagerTwoBean from the
 * extra "data_myconstants" and copies its place ID, control number and place name; getNumber then
 * fills the grid through ObjectMessage code 521. On save, onClick chooses the typed or tapped
 * number and calls postNumber. When its code-522 reply has MsgID 1, the number and a built name
 * are written into the bean, which is returned as "data" with RESULT_OK.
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
import android.widget.GridView;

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
import pickerview.bigkoo.com.otoappsv.newPro.JsonBean.NewDevicesManagerTwoBean;
import pickerview.bigkoo.com.otoappsv.newPro.JsonBean.PostGetMachineNumberBean;
import pickerview.bigkoo.com.otoappsv.newPro.adapter.NewControlRegisteredNumberAdapter;
import pickerview.bigkoo.com.otoappsv.utils.AndroidBug5497Workaround;
import pickerview.bigkoo.com.otoappsv.utils.LogUtils;

@ContentView(R.layout.activity_newcontrolregistered_number)
public class NewControlRegisteredNumberActivity extends BaseActivity {
    @ViewInject(R.id.gridView)
    private GridView gridView;

    @ViewInject(R.id.zdy)
    private EditText zdy;

    @ViewInject(R.id.save)
    private Button save;
    private NewControlRegisteredNumberAdapter adapter;
    private String PlaceID, ControlNumber, PlaceName, MachineNumber;
    private ArrayList<PostGetMachineNumberBean> list;
    /**
     * Serves as both input and output: its fields seed the requests and are updated on a
     * successful save.
     */
    private NewDevicesManagerTwoBean devicesManagerBean;
    private int position=-1;
    private final int PostGetMachineNumber = 521;
    private final int MachineEdit = 522;
    @Override
    protected void init(Bundle savedInstanceState) {
        setTitle("设置机台编号");
        // The lines below read the bean, so the Intent must carry it under "data_myconstants".
        if (getIntent().getExtras() != null) {
            devicesManagerBean = (NewDevicesManagerTwoBean) getIntent().getExtras().getSerializable("data_myconstants");
        }
        PlaceID = devicesManagerBean.getPlaceID();
        ControlNumber = devicesManagerBean.getControlNumber();
        PlaceName = devicesManagerBean.getPlaceName();
        adapter = new NewControlRegisteredNumberAdapter(this);
        gridView.setAdapter(adapter);
        getNumber();
        // 当GridView中的某一项被点击时，调用此方法
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                    // Every item reacts to a tap, with no check on whether it is registered.
                    adapter.changeState(position);
                    selectorPosition = position;
                    zdy.setBackgroundResource(R.drawable.num_white);
                    if (zdy.getText().length() > 0) {
                        zdy.setTextColor(getResources().getColor(R.color.color_585858));
                    }
                    if (!TextUtils.isEmpty(zdy.getText())) {
                        // Clearing the field makes the grid choice the one that save uses.
                        zdy.setText("");
                    }
            }
        });
        zdy.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                zdy.setBackgroundResource(R.drawable.num_green);
                // Focusability is set back on each touch so the field can take input again.
                zdy.setFocusable(true);
                zdy.setFocusableInTouchMode(true);
                if (zdy.getText().length() > 0) {
                    zdy.setTextColor(getResources().getColor(R.color.white));
                }
                adapter.changeState(-1);
                return false;
            }
        });
        AndroidBug5497Workaround.assistActivity(this);
    }



    /**
     * Requests page 1 with 35 rows of numbers for PlaceID; the reply is handled under code 521.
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
        parameter.put("Rows", "35");
        HttpPost2("PostGetMachineNumber", parameter,
                PostGetMachineNumber);
    }


    /**
     * MachineName joins the number, the place name and the last six characters of ControlNumber,
     * so ControlNumber needs at least six characters. The number is stored in MachineNumber for
     * the reply handler.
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

                    // Each reply replaces list with the parsed "rows" array, and save reads its
                    // selection from this list.
                    list = new Gson().fromJson(object1.getString("rows"),
                            new TypeToken<ArrayList<PostGetMachineNumberBean>>() {
                            }.getType());


                    adapter.setList(list);
                    adapter.notifyDataSetChanged();


                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case MachineEdit:
                LogUtils.i(msg.obj.toString());
                try {
                    JSONObject object = new JSONObject(msg.obj.toString());
                    // Only MsgID 1 updates the bean and finishes; any other value leaves the
                    // screen open.
                    if (object.getInt("MsgID") == 1) {
                        Intent intent = new Intent();
                        devicesManagerBean.setNumber(MachineNumber);
                        // The stored name uses the trimmed number; "     7号机" gives "7号机_" +
                        // PlaceName + "_" + last six characters. The request itself sent the
                        // padded form.
                        devicesManagerBean.setName(MachineNumber.trim() + "_" + PlaceName + "_" + ControlNumber.substring(ControlNumber.length() - 6, ControlNumber.length()));
                        intent.putExtra("data", devicesManagerBean);
                        setResult(RESULT_OK, intent);
                        finish();
                    }

                    // The server's MsgText is shown for every MsgID, including right after finish
                    // on success.
                    SToast(object.getString("MsgText"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * Starts at 0, so saving with an empty field and no tap submits the first listed number.
     */
    int selectorPosition=0;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.save:
                String result = zdy.getText().toString();
                if (!TextUtils.isEmpty(result)) {
                    // Zero, including "00", is refused before any request is sent.
                    if (Integer.valueOf(result) == 0) {
                        SToast("编号不能为0");
                        return;
                    }
                    // Left-pads to six characters and appends "号机"; "123" becomes three spaces,
                    // "123" and "号机". Longer input is sent unchanged.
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
                    postNumber(result);
                } else {
                    // The guards prevent an index past the list end and an empty number; a missing
                    // list, say before the reply arrives, gets the same prompt.
                    if (list == null || selectorPosition >= list.size()
                            || TextUtils.isEmpty(list.get(selectorPosition).getNumber())) {
                        SToast("请选择机台编号");
                    } else {
                        postNumber(list.get(selectorPosition).getNumber());
                    }
                }
                break;
        }
    }
}
