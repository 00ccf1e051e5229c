/*
 * Shows the QR codes for one device that the caller passes in through the intent. init reads the
 * device, fills the title and control number, and sizes the images. It then picks the layout and
 * sends two requests. Both replies come back through ObjectMessage, keyed by the request codes.
 * The first reply draws a template-based code into ivWZF. The second draws into iv_fansao, falling
 * back to a locally built address when the server gives no usable template. Both handlers depend
 * on ControlNumber and QrCodeWH, which init sets before either request is sent. The two tab
 * buttons only switch which image panel is visible.
 */
package pickerview.bigkoo.com.otoappsv.newPro.fragment;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

import pickerview.bigkoo.com.otoappsv.R;
import pickerview.bigkoo.com.otoappsv.base.BaseActivity;
import pickerview.bigkoo.com.otoappsv.constants.ActionURL;
import pickerview.bigkoo.com.otoappsv.newPro.JsonBean.NewDevicesManagerTwoBean;
import pickerview.bigkoo.com.otoappsv.utils.Util;

/**
 * Description : 显示二维码详情
 */
@ContentView(R.layout.fragment_newmachine_manage_show_qrcoder2)
public class NewMachineManageShowQRCodeFragmentM extends BaseActivity {
    /**
     * Device read once in init from the "DevicesManagerBean" extra; its kind and flags choose the
     * layout, and its BranchID and kind go into the first request.
     */
    private NewDevicesManagerTwoBean devicesManagerBean;
    /**
     * Substituted into every QR template and appended to the fallback address, so it must be set
     * before any response is handled.
     */
    private String ControlNumber;
    @ViewInject(R.id.ll_qrKind)
    private LinearLayout ll_qrKind;
    @ViewInject(R.id.tv_qrKind)
    private TextView tv_qrKind;
    @ViewInject(R.id.tv_controlNumber)
    private TextView tv_controlNumber;
    @ViewInject(R.id.iv_pay)
    private ImageView ivWZF;
    @ViewInject(R.id.tv_miniProgramQRCode)
    private TextView tv_miniProgramQRCode;
    @ViewInject(R.id.tv_h5QRCode)
    private TextView tv_h5QRCode;
    @ViewInject(R.id.ll_pay)
    private LinearLayout ll_pay;
    @ViewInject(R.id.ll_fansao)
    private LinearLayout ll_fansao;
    @ViewInject(R.id.iv_fansao)
    private ImageView iv_fansao;

    /**
     * Request codes handed to HttpPost/HttpPost5 and returned as msg.what, which selects the
     * branch in ObjectMessage.
     */
    private final int GetMoreQRString = 501;
    private final int GetScanQRString = 502;

    /**
     * Side length in pixels of each square QR image; it stays 0 until init converts 140 dp with
     * Util.dip2px.
     */
    private int QrCodeWH = 0;

    @Override
    protected void init(Bundle savedInstanceState) {
        // Runs outside the try, so a missing extras bundle is not caught by the handler below.
        devicesManagerBean = (NewDevicesManagerTwoBean) getIntent().getExtras().getSerializable("DevicesManagerBean");
        try {
            setTitle(devicesManagerBean.getName());
            ControlNumber = devicesManagerBean.getControlNumber();
            tv_controlNumber.setText(ControlNumber);
            // Computed before either request is sent, so responses never draw with a size of 0.
            QrCodeWH = Util.dip2px(this, 140.0F);
            setLayoutWithControlKind();
            // The kind sent here is the same value setLayoutWithControlKind tested, so the server
            // template matches the shown layout.
            getMoreQRString(devicesManagerBean.getControlKind());
            getSettingValue();
        } catch (Exception e) {
            // Any exception in the steps above skips the remaining steps, so a failure here can
            // leave one or both requests unsent.
            SToast("获取设备信息异常");
            e.printStackTrace();
        }
    }

    /**
     * Shows a fixed text label in place of the kind panel when the kind is 51, 56 or 60, or when
     * either device flag is set.
     */
    private void setLayoutWithControlKind() {
        if (devicesManagerBean.getControlKind() == 60 ||
                devicesManagerBean.getControlKind() == 51 ||
                devicesManagerBean.getControlKind() == 56 ||
                devicesManagerBean.isBSaleCoinMachine() ||
                devicesManagerBean.isBFluex()) {
            ll_qrKind.setVisibility(View.GONE);
            tv_qrKind.setVisibility(View.VISIBLE);
            // The checks run in order, so a kind-51 or kind-56 device that also has a flag set
            // gets the kind's label, not the flag's.
            if (devicesManagerBean.getControlKind() == 51){
                tv_qrKind.setText("安卓一体机");
            } else if (devicesManagerBean.getControlKind() == 56){
                tv_qrKind.setText("无屏售货机");
            } else if (devicesManagerBean.isBSaleCoinMachine()){
                tv_qrKind.setText("兑币机");
            }else if (devicesManagerBean.isBFluex()){
                tv_qrKind.setText("兑币机盒子");
            } else if (devicesManagerBean.getControlKind() == 60) {
                tv_qrKind.setText("快剪机");
            }else {
                tv_qrKind.setText("其他");
            }
        } else {
            ll_qrKind.setVisibility(View.VISIBLE);
            tv_qrKind.setVisibility(View.GONE);
        }
    }

    @Override
    protected void ObjectMessage(Message msg) {
        switch (msg.what) {
            case GetMoreQRString:
                try {
                    // Reply to GetMoreQRString: MsgID 1 means success, and any other value shows
                    // the server's MsgText.
                    JSONObject resultJSON = new JSONObject(msg.obj.toString());
                    if (resultJSON.getInt("MsgID") == 1) {
                        JSONArray jsonArray = resultJSON.getJSONArray("Data");
                        // Only the first Data element is used; an empty array throws, and the
                        // catch below shows the HTTP error toast.
                        JSONObject jsb = jsonArray.getJSONObject(0);
                        String value = jsb.getString("Value");
                        // String.replace swaps every occurrence; for example, the template
                        // "a{0}b{1}" with control number "K7" becomes "aK7bK7".
                        value = value.replace("{0}", ControlNumber);
                        final String qrCode1 = value.replace("{1}", ControlNumber);
                        Util.createQRImage(qrCode1, QrCodeWH, QrCodeWH, ivWZF);
                    } else {
                        SToast(resultJSON.getString("MsgText"));
                    }
                } catch (Exception e) {
                    SToast(getString(R.string.http_error));
                    e.printStackTrace();
                }
                break;
            case GetScanQRString:
                try {
                    // Unlike the first reply, Data here is a single template string, not an array.
                    JSONObject object = new JSONObject(msg.obj.toString());
                    if (object.getInt("MsgID") == 1) {
                        String value = object.getString("Data");
                        // A template without "{0}" is not used; that case, a non-success MsgID and
                        // a parse error all draw the fallback code instead.
                        if (value.contains("{0}")) {
                            String qrCode1 = value.replace("{0}", ControlNumber);
                            Util.createQRImage(qrCode1, QrCodeWH, QrCodeWH, iv_fansao);
                        } else {
                            showFanSaoQrCode();
                        }
                    } else {
                        showFanSaoQrCode();
                    }
                } catch (Exception e) {
                    showFanSaoQrCode();
                    SToast(getString(R.string.http_error));
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * Handles the back button and the two tabs; each tab swaps the solid and outlined shapes and
     * shows one image panel.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                if (v.getId() == R.id.back) {
                    setResult(RESULT_CANCELED);
                    finish();
                }
                break;
            // The H5 tab shows ll_pay, which holds ivWZF, the code drawn from the first reply.
            case R.id.tv_h5QRCode:
                tv_h5QRCode.setBackground(getResources().getDrawable(R.drawable.shape_left_red_solid));
                tv_h5QRCode.setTextColor(getResources().getColor(R.color.white));
                tv_miniProgramQRCode.setBackground(getResources().getDrawable(R.drawable.shape_right_red_stroke));
                tv_miniProgramQRCode.setTextColor(getResources().getColor(R.color.color_f05c28));
                ll_pay.setVisibility(View.VISIBLE);
                ll_fansao.setVisibility(View.GONE);
                break;
            // The mini-program tab shows ll_fansao, which holds iv_fansao, the code drawn from the
            // second reply.
            case R.id.tv_miniProgramQRCode:
                tv_h5QRCode.setBackground(getResources().getDrawable(R.drawable.shape_left_red_stroke));
                tv_h5QRCode.setTextColor(getResources().getColor(R.color.color_f05c28));
                tv_miniProgramQRCode.setBackground(getResources().getDrawable(R.drawable.shape_right_red_solid));
                tv_miniProgramQRCode.setTextColor(getResources().getColor(R.color.white));
                ll_pay.setVisibility(View.GONE);
                ll_fansao.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Fallback code: the app URL containing "test" chooses the test host; either host gets the
     * control number appended.
     */
    private void showFanSaoQrCode() {
        if (ActionURL.getAppUrl(this).contains("test")) {
            String qrCode1 = "https://test-pay.example/kdmain/PayQr/index/id/" + ControlNumber;
            Util.createQRImage(qrCode1, QrCodeWH, QrCodeWH, iv_fansao);
        } else {
            String qrCode1 = "https://pay.example/kdmain/PayQr/index/id/" + ControlNumber;
            Util.createQRImage(qrCode1, QrCodeWH, QrCodeWH, iv_fansao);
        }
    }

    /**
     * Asks for the templates for this branch and device kind; the reply is handled under
     * GetMoreQRString.
     */
    private void getMoreQRString(int ControlKind) {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("BranchID", devicesManagerBean.getBranchID());
        hashMap.put("Kind", String.valueOf(ControlKind));
        HttpPost("GetMoreQRString", hashMap, GetMoreQRString);
    }


    /**
     * Fetches the "ReverseQRString" setting. Unlike getMoreQRString, it passes a full URL built
     * from ActionURL.getAppUrl to HttpPost5.
     */
    private void getSettingValue() {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("Sympol", "ReverseQRString");
        HttpPost5(ActionURL.getAppUrl(mContext) + "PostGetSettingValue", hashMap, GetScanQRString);
    }
}
