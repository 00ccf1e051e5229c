/*
 * Loads the user's places once when the screen starts and turns their names into a single-column
 * option picker for the place row. init sends the request through HttpPost2 with the stored user
 * number and password under GetPlaceList. BaseActivity hands the reply to ObjectMessage, which
 * fills list and only then builds pickerView. Until that reply arrives, or when it holds no
 * places, pickerView stays null and tapping the place row does nothing. The record row opens
 * ReceiptRecordActivity.
 */
package pickerview.bigkoo.com.otoappsv.newPro.activity.ReceiptQrCode;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.bigkoo.pickerview.OptionsPickerView;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

import pickerview.bigkoo.com.otoappsv.R;
import pickerview.bigkoo.com.otoappsv.base.BaseActivity;
import pickerview.bigkoo.com.otoappsv.bean.PutAddressListBean;
import pickerview.bigkoo.com.otoappsv.config.UserInfo;
import pickerview.bigkoo.com.otoappsv.utils.Util;

/**
 * 二维码收款界面
 */
@ContentView(R.layout.activity_receipt_qr_code)
public class ReceiptQrCodeActivity extends BaseActivity {

    @ViewInject(R.id.tv_placeName)
    private TextView tv_placeName;

    /**
     * Request code passed to HttpPost2 and matched against msg.what in ObjectMessage to recognise
     * the place-list reply.
     */
    private final int GetPlaceList = 501;
    /**
     * Places in server order, so the picker's option index i refers to list.get(i).
     */
    private ArrayList<PutAddressListBean> list = new ArrayList<PutAddressListBean>();
    private String placeID;

    private OptionsPickerView pickerView;

    @Override
    protected void init(Bundle savedInstanceState) {
        setTitle("二维码收款");
       getPlaceList();
    }

    @Override
    protected void ObjectMessage(Message msg) {

        if (msg.what == GetPlaceList) {

            try {
                JSONObject jsonObject = new JSONObject(msg.obj.toString());

                // MsgID 1 is treated as success; any other value shows the server's MsgText
                // instead.
                if (jsonObject.getInt("MsgID") == 1){

                    JSONArray jsonArray = jsonObject.getJSONArray("Data");
                    // Each Data element must carry a Place object with ID and Name strings. A
                    // missing key throws JSONException, which the catch below only logs, so places
                    // already added stay in list and no picker is built.
                    for (int i = 0; i < jsonArray.length(); i++){
                        JSONObject keyObject = jsonArray.getJSONObject(i);
                        JSONObject Place = keyObject.getJSONObject("Place");
                        PutAddressListBean bean = new PutAddressListBean();
                        bean.setID(Place.getString("ID"));
                        bean.setName(Place.getString("Name"));
                        list.add(bean);
                    }

                    if (list != null && list.size() > 0){
                        //定义条件地址选择器
                        creatPlacePickerView();
                    }
                }else {
                    SToast(jsonObject.getString("MsgText"));
                }

            }catch (Exception e){
                e.printStackTrace();
            }

        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_selectPlace:
                // The null check covers the time before the place reply arrives, or a reply with
                // no places; the isShowing check avoids showing the picker twice.
                if (pickerView != null && !pickerView.isShowing()){
                    pickerView.show();
                }
                break;
            case R.id.ll_record:
                Util.goActivity(this, ReceiptRecordActivity.class, null, false);
                break;
        }
    }

    //条件选择器
    private void creatPlacePickerView() {
        //定义选择器数据
        final ArrayList<String> opt1 = new ArrayList<String>();

        // Option labels are taken in list order so that a selected index maps straight back to the
        // same bean.
        for (PutAddressListBean listBean : this.list){
            opt1.add(listBean.getName());
        }

        //选项选择器
        pickerView = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {

            }
        })
                .setSubmitText(getResources().getString(R.string.ok3))//确定按钮文字
                .setCancelText("取消")//取消按钮文字
                .setDividerColor(Color.DKGRAY)
                .setContentTextSize(20)//滚轮文字大小
                .build();
        pickerView.setPicker(opt1);//添加数据
    }

    //根据名称查询场所
    private void getPlaceList() {
        HashMap<String, String> params = new HashMap<>();
        params.put("UserNumber", UserInfo.getInstance().getLoCalUserNumber(mContext));
        params.put("UserPassword", UserInfo.getInstance().getLoCalUserPassword(mContext));
        params.put("PlaceNameOrAddress","");
        HttpPost2("GetPlaceListNew", params, GetPlaceList);
    }

}
