/*
 * Third step of the merchant bank-card binding flow. It takes the data gathered in earlier steps
 * from the intent extras and lets the user enter a short name, an email, a mobile number and an
 * SMS code. It then submits everything to the docking server. init must read the extras before it
 * builds the layout, because setLayout branches on MerchantType. Network calls go through
 * BaseActivity helpers tagged with request codes, and ObjectMessage routes each JSON reply by that
 * code. The SMS-code button starts a background countdown that shares the time and canCountDown
 * fields with the UI thread, while a receiver registered in onStart fills the code field from
 * incoming messages.
 */
package pickerview.bigkoo.com.otoappsv.newPro.activity.WSBank;

import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

import pickerview.bigkoo.com.otoappsv.R;
import pickerview.bigkoo.com.otoappsv.base.BaseActivity;
import pickerview.bigkoo.com.otoappsv.config.UserInfo;
import pickerview.bigkoo.com.otoappsv.constants.ActionURL;
import pickerview.bigkoo.com.otoappsv.newPro.activity.Currency.TestWebViewActivity;
import pickerview.bigkoo.com.otoappsv.newPro.activity.Set.Wallet.NewWalletActivity;
import pickerview.bigkoo.com.otoappsv.utils.RSAUtils;
import pickerview.bigkoo.com.otoappsv.utils.SharedPreferencesUtil;
import pickerview.bigkoo.com.otoappsv.utils.StringCheck;
import pickerview.bigkoo.com.otoappsv.utils.ThreadPoolModel;
import pickerview.bigkoo.com.otoappsv.utils.Util;
import pickerview.bigkoo.com.otoappsv.widgets.SMSBroadcastReceiver;
import pickerview.bigkoo.com.otoappsv.widgets.ScrollTextView;

@ContentView(R.layout.activity_wsstep_three)
public class WSStepThreeActivity extends BaseActivity {

    @ViewInject(R.id.et_branchAbbreviations)
    private EditText et_branchAbbreviations;
    @ViewInject(R.id.et_email)
    private EditText et_email;
    @ViewInject(R.id.et_phone)
    private EditText et_phone;
    @ViewInject(R.id.et_verificationCode)
    private EditText et_verificationCode;
    @ViewInject(R.id.tv_verificationCode)
    private TextView tv_verificationCode;
    @ViewInject(R.id.stv_title)
    private ScrollTextView stv_title;
    @ViewInject(R.id.cb_xieyi)
    private CheckBox cb_xieyi;
    @ViewInject(R.id.tv_xieyi)
    private TextView tv_xieyi;
    @ViewInject(R.id.ll_xieyi)
    private LinearLayout ll_xieyi;

    /**
     * Request codes are passed to the HTTP helpers and come back as msg.what, which is how
     * ObjectMessage tells the submit, protocol and SMS-code replies apart, so they must stay
     * distinct.
     */
    private final int PostWSInfo = 501;
    private final int XieYiShu = 502;
    private final int GetVerificationCode = 503;

    /**
     * These empty defaults survive only when the intent has no extras; otherwise getLastStepData
     * overwrites each field it reads, and Bundle.getString gives null for a key that is absent.
     */
    private String MerchantId="";
    /**
     * MerchantType picks a branch among the codes 01, 02 and 03 in setLayout, goWebView and
     * postWSInfo; any other value matches none of those branches.
     */
    private String MerchantType="01";
    private String ContactName="";
    private String Email="";
    private String ContactMobile="";
    private String AuthCode="";             //短信验证码
    private String AreaID="";
    private String MerchantName="";
    private String Address="";
    private String PrincipalCertNo="";
    private String BankCardNo="";
    private String PrincipalPerson="";
    private String BussAuthNum="";
    private String LicensePhoto="";
    private String Alias="";            //商户简称
    private String ShopPhoto="";
    private String MachinePhoto="";
    private String BankCertName="";
    private String Province="";
    private String City="";
    private String ContactLine="";         //联行号
    private String BankName="";
    private String ContactLineName="";      //联行号名称


    private String CertPhotoA="";
    private String CertPhotoB="";
    private String SCKZMZ="";
    private String SCKFMZ="";
    private String IndustryLicensePhoto="";

    /**
     * Base for the submit and SMS-code endpoints: the app URL with its BTCServer segment swapped
     * for BTCDockingServer, with endpoint names appended directly after it.
     */
    private String url= ActionURL.getAppUrl(mContext).replace("BTCServer", "BTCDockingServer");
    private String url_xieyishu = "";

    /**
     * canCountDown gates the countdown worker, and time holds the remaining seconds; time is read
     * and written by both that worker and the UI thread, and is reset to VAIL_CODE_TIME when a
     * countdown loop ends.
     */
    private boolean canCountDown = false;
    private int time = ActionURL.VAIL_CODE_TIME;
    private SMSBroadcastReceiver mSMSBroadcastReceiver;



    @Override
    protected void init(Bundle savedInstanceState) {
        // The extras must be loaded first, because setLayout reads MerchantType and ContactName.
        setTitle("绑定银行卡");
        getLastStepData();
        setLayout();
    }

    //协议书布局样式
    private void setXieYiShuLayout(){
        // Colours characters 7 through 16 of the label's existing text with colorPrimary; the
        // label text must be at least 17 characters long or setSpan throws.
        ForegroundColorSpan redSpan = new ForegroundColorSpan(getResources().getColor(R.color.colorPrimary));
        SpannableStringBuilder ssb = new SpannableStringBuilder(tv_xieyi.getText().toString());
        ssb.setSpan(redSpan, 7, 17, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        tv_xieyi.setText(ssb);
    }

    private void getLastStepData(){
        // BranchProvince and BranchCity are stored in Province and City, and postWSInfo sends them
        // back under the original key names.
        Bundle bundle=getIntent().getExtras();
        if(bundle!=null){
            MerchantType=bundle.getString("MerchantType");
            LicensePhoto=bundle.getString("LicensePhoto");
            BussAuthNum=bundle.getString("BussAuthNum");
            MerchantName=bundle.getString("MerchantName");
            AreaID=bundle.getString("AreaID");
            Address=bundle.getString("Address");

            CertPhotoA=bundle.getString("CertPhotoA");
            CertPhotoB=bundle.getString("CertPhotoB");
            SCKZMZ=bundle.getString("SCKZMZ");
            SCKFMZ=bundle.getString("SCKFMZ");

            ContactName=bundle.getString("ContactName");

            PrincipalCertNo=bundle.getString("PrincipalCertNo");

            IndustryLicensePhoto=bundle.getString("IndustryLicensePhoto");

            BankCardNo=bundle.getString("BankCardNo");
            BankName=bundle.getString("BankName");
            Province=bundle.getString("BranchProvince");
            City=bundle.getString("BranchCity");
            ContactLine=bundle.getString("ContactLine");
            ShopPhoto=bundle.getString("ShopPhoto");
            MachinePhoto=bundle.getString("MachinePhoto");
            ContactLineName=bundle.getString("ContactLineName");

        }
    }

    private void setLayout(){
        // Only type 01 requests the protocol file path; types 02 and 03 just get a different
        // title, and all of them share the span styling and a marquee title that repeats without
        // end (limit -1).
        if(MerchantType.equals("01")){
            stv_title.setText(ContactName+" 请完善您的经营信息");
            getXieYiShu();
        }else if(MerchantType.equals("02")){
            stv_title.setText("请完善您的信息(邮箱和手机号可使用非经营者信息)");
        }else if(MerchantType.equals("03")){
            stv_title.setText("请完善您的信息(邮箱和手机号可使用非法人信息)");
        }
        setXieYiShuLayout();
        stv_title.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        stv_title.setSingleLine(true);
        stv_title.setMarqueeRepeatLimit(-1);
    }

    @Override
    protected void ObjectMessage(Message msg) {
        Gson gson = new Gson();
        JSONObject obj;
        // Each reply is expected to be a JSON string with an integer MsgID, where 1 means success,
        // plus MsgText or Data; a reply that cannot be parsed falls into the JSONException branch.
        switch (msg.what) {
            case PostWSInfo:
                try {
                    obj=new JSONObject(msg.obj.toString());
                    if(obj.getInt("MsgID")==1){
                        SToast(obj.getString("MsgText"));
                        Util.goActivity(mContext,NewWalletActivity.class,null,true);
                    }else{
                        SToast(obj.getString("MsgText"));
                    }
                } catch (JSONException e) {
                    SToast("提交失败，请稍后重试");
                    e.printStackTrace();
                }
                break;

            case XieYiShu:
                try {
                    obj=new JSONObject(msg.obj.toString());
                    if(obj.getInt("MsgID")==1){
                        // Only a MsgID of 1 stores the path; any other reply or a parse error
                        // leaves url_xieyishu empty, and no message is shown.
                        url_xieyishu=obj.getJSONObject("Data").getString("FilePath");
                    }
                }catch (JSONException e) {
                    e.printStackTrace();
                }
                break;

            case GetVerificationCode:
                try {
                    obj=new JSONObject(msg.obj.toString());
                    if(obj.getInt("MsgID")==1){
                        SToast("验证码发送成功");
                        countDown();
                    }else{
                        // A failed send stops any running countdown and restores the button's
                        // label and enabled state so the user can ask again; the parse-error
                        // branch below does the same.
                        canCountDown = false;
                        tv_verificationCode.setText(getResources().getString(R.string.get_validation));
                        tv_verificationCode.setEnabled(true);
                        SToast(obj.getString("MsgText"));
                    }
                } catch (JSONException e) {
                    canCountDown = false;
                    tv_verificationCode.setText(getResources().getString(R.string.get_validation));
                    tv_verificationCode.setEnabled(true);
                    e.printStackTrace();
                }
                break;
        }
    }

    @Override
    public void onClick(View v) {
        Bundle bundle=new Bundle();
        switch (v.getId()){
            // Submit validates before it posts, the protocol label opens the agreement page, and
            // the code button needs a valid mobile number before it requests an SMS.
            case R.id.btn_submission:
                submissionWSInfo();
                break;


            case R.id.tv_xieyi:
                goWebView();
                break;

            case R.id.tv_verificationCode:
                // The length test comes first, so an empty field is rejected before StringCheck
                // sees it.
                if(et_phone.getText().length()>0&&StringCheck.isMobileNO(et_phone.getText().toString())){
                    getVerificationCode();
                }else {
                    SToast("请输入正确的手机号码");
                }
                break;
        }
    }

    private void goWebView(){
        String companyname="";
        String name="";
        String aname="";
        String abank="";
        // The agreement page carries the phone number, so it is validated here the same way as on
        // submit.
        if(et_phone.getText().length()>0&&StringCheck.isMobileNO(et_phone.getText().toString())){
            // Type 01 uses ContactName as both company and account name and leaves name empty;
            // type 02 uses MerchantName as company and ContactName as account name only when the
            // card number starts with 62; type 03 uses MerchantName for both and the contact-line
            // name as bank.
            if(MerchantType.equals("01")){
                companyname=ContactName;
                name="";
                aname=ContactName;
                abank=BankName;
            }else if(MerchantType.equals("02")){
                companyname=MerchantName;
                name=ContactName;
                if(BankCardNo.startsWith("62")){
                    aname=ContactName;
                }else{
                    aname=MerchantName;
                }
                abank=BankName;
            }else if(MerchantType.equals("03")){
                companyname=MerchantName;
                name=ContactName;
                aname=MerchantName;
                abank=ContactLineName;
            }

            // The text fields are URI-encoded before they go into the query string, while tel and
            // acardid are appended exactly as they are.
            String addr=Uri.encode(Address);
            companyname=Uri.encode(companyname);
            name=Uri.encode(name);
            aname=Uri.encode(aname);
            abank=Uri.encode(abank);
            String tel=et_phone.getText().toString();
            String acardid=BankCardNo;
            Bundle bundle=new Bundle();
            bundle.putString("Title","扫码支付服务协议");
            // The host depends on whether the stored API URL (default ZSZYB) contains "test", so
            // the agreement page follows the server the app points at; both variants carry the
            // same query parameters.
            String url=SharedPreferencesUtil.getString(this,ActionURL.API_URL, ActionURL.ZSZYB).contains("test")?
                    "https://test-server.example/v_weixin/App/Protocol/scanpay?company="+companyname+"&name="+ name +"&addr="+addr+"&tel="+tel+
                            "&aname="+aname+"&abank="+abank+"&acardid="+acardid:
                    "https://main-server.example/kdmain/App/Protocol/scanpay?company="+companyname+"&name="+ name +"&addr="+addr+"&tel="+tel+
                            "&aname="+aname+"&abank="+abank+"&acardid="+acardid;
            bundle.putString("Url",url);
            Util.goActivity(this, TestWebViewActivity.class,bundle,false);
        }else {
            SToast("请输入正确的手机号码");
        }
    }

    private void submissionWSInfo(){
        // Checks run in field order and stop at the first failure with a toast, so one tap reports
        // only one problem; each check that passes copies its value into the field postWSInfo
        // sends.
        if(et_branchAbbreviations.getText().length()>0){
            Alias=et_branchAbbreviations.getText().toString();
        }else {
            SToast("请输入商户简称");
            return;
        }
        // The email is trimmed before it is checked and stored, but the phone number is not.
        if(et_email.getText().length()>0&&StringCheck.isEmail(et_email.getText().toString().trim())){
            Email=et_email.getText().toString().trim();
        }else {
            SToast("请输入正确的邮箱地址");
            return;
        }
        if(et_phone.getText().length()>0&&StringCheck.isMobileNO(et_phone.getText().toString())){
            ContactMobile=et_phone.getText().toString();
        }else {
            SToast("请输入正确的手机号码");
            return;
        }
        // Only the length is checked: 12345 is rejected, while any six characters pass.
        if(et_verificationCode.getText().length()!=6){
            SToast("请输入正确的验证码");
            return;
        }else {
            AuthCode=et_verificationCode.getText().toString();
        }

        // The agreement box is checked last, after every field has been captured.
        if(!cb_xieyi.isChecked()){
            SToast("请先阅读并同意《扫码支付服务协议》");
            return;
        }
        postWSInfo();
    }


    private void postWSInfo(){
        // paramsMap is what gets sent, with every value RSA-encrypted except the user credentials
        // and AreaID; pramas mirrors it in plain text and is used only to log its key names.
        HashMap<String, Object> paramsMap = new HashMap<>();
        HashMap<String, Object> pramas = new HashMap<>();       //未加密参数
        paramsMap.put("UserNumber", UserInfo.getInstance().getLoCalUserNumber(mContext));
        paramsMap.put("UserPassword", UserInfo.getInstance().getLoCalUserPassword(mContext));

        paramsMap.put("MerchantType", RSAUtils.encrypt(MerchantType,this));
        pramas.put("MerchantType", MerchantType);
        paramsMap.put("Email", RSAUtils.encrypt(Email,this));
        pramas.put("Email", Email);
        paramsMap.put("AuthCode", RSAUtils.encrypt(AuthCode,this));
        pramas.put("AuthCode", AuthCode);
        paramsMap.put("Alias", RSAUtils.encrypt(Alias,this));
        pramas.put("Alias", Alias);
        paramsMap.put("ContactMobile", RSAUtils.encrypt(ContactMobile,this));
        pramas.put("ContactMobile", ContactMobile);
        paramsMap.put("ContactName", RSAUtils.encrypt(ContactName,this));
        pramas.put("ContactName", ContactName);
        // ServicePhoneNo and PrincipalMobile both reuse the contact mobile, and PrincipalCertType
        // is always the fixed code 01.
        paramsMap.put("ServicePhoneNo", RSAUtils.encrypt(ContactMobile,this));
        pramas.put("ServicePhoneNo", ContactMobile);
        paramsMap.put("PrincipalMobile", RSAUtils.encrypt(ContactMobile,this));
        pramas.put("PrincipalMobile", ContactMobile);
        paramsMap.put("PrincipalCertType", RSAUtils.encrypt("01",this));
        pramas.put("PrincipalCertType", "01");
        paramsMap.put("PrincipalCertNo", RSAUtils.encrypt(PrincipalCertNo,this));
        pramas.put("PrincipalCertNo", PrincipalCertNo);
        paramsMap.put("CertPhotoA", RSAUtils.encrypt(CertPhotoA,this));
        pramas.put("CertPhotoA", CertPhotoA);
        paramsMap.put("CertPhotoB", RSAUtils.encrypt(CertPhotoB,this));
        pramas.put("CertPhotoB", CertPhotoB);
        paramsMap.put("BankCardNo", RSAUtils.encrypt(BankCardNo,this));
        pramas.put("BankCardNo", BankCardNo);
        paramsMap.put("BranchName", RSAUtils.encrypt(BankName,this));
        pramas.put("BranchName", BankName);
        paramsMap.put("BranchProvince", RSAUtils.encrypt(Province,this));
        pramas.put("BranchProvince", Province);
        paramsMap.put("BranchCity", RSAUtils.encrypt(City,this));
        pramas.put("BranchCity", City);
        paramsMap.put("MachinePhoto", RSAUtils.encrypt(MachinePhoto,this));
        pramas.put("MachinePhoto", MachinePhoto);
        paramsMap.put("AreaID", AreaID);
        pramas.put("AreaID", AreaID);
        paramsMap.put("IndustryLicensePhoto", RSAUtils.encrypt(IndustryLicensePhoto,this));
        pramas.put("IndustryLicensePhoto", IndustryLicensePhoto);
        paramsMap.put("ShopPhoto", RSAUtils.encrypt(ShopPhoto,this));
        pramas.put("ShopPhoto", ShopPhoto);
        paramsMap.put("Address", RSAUtils.encrypt(Address,this));
        pramas.put("Address", Address);


        // Type 01 sends Alias as MerchantName plus SCKZMZ and SCKFMZ; type 02 sends the license
        // photo, BussAuthNum and those two photos; type 03 sends the license photo, BussAuthNum,
        // MerchantName as bank-account and legal name, and the contact line. Any other type adds
        // none of these fields.
        if(MerchantType.equals("01")){
            paramsMap.put("BankCertName", RSAUtils.encrypt(ContactName,this));
            pramas.put("BankCertName", ContactName);
            paramsMap.put("MerchantName", RSAUtils.encrypt(Alias,this));
            pramas.put("MerchantName", Alias);
            paramsMap.put("PrincipalPerson", RSAUtils.encrypt(ContactName,this));
            pramas.put("PrincipalPerson", ContactName);
            paramsMap.put("SCKZMZ", RSAUtils.encrypt(SCKZMZ,this));
            pramas.put("SCKZMZ", SCKZMZ);
            paramsMap.put("SCKFMZ", RSAUtils.encrypt(SCKFMZ,this));
            pramas.put("SCKFMZ", SCKFMZ);
        }else if(MerchantType.equals("02")){
            paramsMap.put("BankCertName", RSAUtils.encrypt(ContactName,this));
            pramas.put("BankCertName", ContactName);
            paramsMap.put("MerchantName", RSAUtils.encrypt(MerchantName,this));
            pramas.put("MerchantName", MerchantName);
            paramsMap.put("PrincipalPerson", RSAUtils.encrypt(ContactName,this));
            pramas.put("PrincipalPerson", ContactName);
            paramsMap.put("LicensePhoto", RSAUtils.encrypt(LicensePhoto,this));
            pramas.put("LicensePhoto", LicensePhoto);
            paramsMap.put("BussAuthNum", RSAUtils.encrypt(BussAuthNum,this));
            pramas.put("BussAuthNum", BussAuthNum);
            paramsMap.put("SCKZMZ", RSAUtils.encrypt(SCKZMZ,this));
            pramas.put("SCKZMZ", SCKZMZ);
            paramsMap.put("SCKFMZ", RSAUtils.encrypt(SCKFMZ,this));
            pramas.put("SCKFMZ", SCKFMZ);
        }else if(MerchantType.equals("03")){
            paramsMap.put("BankCertName", RSAUtils.encrypt(MerchantName,this));
            pramas.put("BankCertName", MerchantName);
            paramsMap.put("MerchantName", RSAUtils.encrypt(MerchantName,this));
            pramas.put("MerchantName", MerchantName);
            paramsMap.put("PrincipalPerson", RSAUtils.encrypt(ContactName,this));
            pramas.put("PrincipalPerson", ContactName);
            paramsMap.put("LicensePhoto", RSAUtils.encrypt(LicensePhoto,this));
            pramas.put("LicensePhoto", LicensePhoto);
            paramsMap.put("BussAuthNum", RSAUtils.encrypt(BussAuthNum,this));
            pramas.put("BussAuthNum", BussAuthNum);
            paramsMap.put("LegalPerson", RSAUtils.encrypt(MerchantName,this));
            pramas.put("LegalPerson", MerchantName);
            paramsMap.put("ContactLine", RSAUtils.encrypt(ContactLine,this));
            pramas.put("ContactLine", ContactLine);
        }
        // Logs only the key names, never the values.
        Log.i("LWX=====", pramas.keySet().toString());
        HttpPost5(url+"PostWSMerchantRegisterOrUpdate", paramsMap, PostWSInfo);
    }

    //协议书
    private void getXieYiShu(){
        // Protocol lookups go to a separate server segment, with Kind 3, and the reply comes back
        // tagged XieYiShu.
        String url= ActionURL.getAppUrl(mContext).replace("BTCServer", "BTCBranchSignContractServer");
        HashMap<String, Object> params = new HashMap<>();
        params.put("Kind","3");
        HttpPostWX(url + "PostGetProtocolInfo", params, XieYiShu);
    }

    private void getVerificationCode(){
        // Sends BizType 04 with the mobile exactly as typed; the reply comes back as
        // GetVerificationCode, and only a MsgID of 1 starts the countdown.
        HashMap<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("UserNumber", UserInfo.getInstance().getLoCalUserNumber(mContext));
        paramsMap.put("UserPassword", UserInfo.getInstance().getLoCalUserPassword(mContext));
        paramsMap.put("BizType", "04");
        paramsMap.put("Mobile", et_phone.getText().toString());
        HttpPost5(url+"PostWSSendSMSCode", paramsMap, GetVerificationCode);
    }

    private void countDown() {
        // Set before the worker starts so its first check passes; ObjectMessage clears it when a
        // send fails.
        canCountDown = true;
        ThreadPoolModel.getInstead().getThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                // The test reads time before the decrement, and the UI runnable reads it later,
                // when it runs. Starting from 60, the first tick shows 59 and disables the button;
                // at 1 the label reverts and the button is enabled again. The loop exits when the
                // test sees 0, leaving time at -1 until the reset. If canCountDown turns false
                // mid-run, the remaining passes skip the sleep and drain time at once.
                while (time-- > 0) {
                    if (canCountDown) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (time > 1) {
                                    tv_verificationCode.setText(time + getResources().getString(R.string.pickerview_seconds));
                                    tv_verificationCode.setEnabled(false);
                                } else {
                                    tv_verificationCode.setText(getResources().getString(R.string.get_validation));
                                    tv_verificationCode.setEnabled(true);
                                }
                            }
                        });
                        try {
                            Thread.sleep(1000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }
                // Reset so the next countdown starts again from the full duration.
                time = ActionURL.VAIL_CODE_TIME;
            }
        });
    }

    /**
     * 注册短信广播接收
     */
    private void registSmsReceiver() {
        // 重复进入 onStart 时先注销旧的广播，避免重复注册
        if (mSMSBroadcastReceiver != null) {
            unregisterReceiver(mSMSBroadcastReceiver);
        }
        //注册广播接收器、接收并处理短信的广播
        mSMSBroadcastReceiver = new SMSBroadcastReceiver("网商银行", 6);
        // Listens for the system SMS-received broadcast at the highest priority value; the
        // receiver is built with a bank-name string and 6, the same code length submissionWSInfo
        // requires.
        IntentFilter intentFilter = new IntentFilter("android.provider.Telephony.SMS_RECEIVED");
        intentFilter.setPriority(Integer.MAX_VALUE);
        registerReceiver(mSMSBroadcastReceiver, intentFilter);
        // The listener is attached after registration, and each message it delivers replaces the
        // text in the code field.
        mSMSBroadcastReceiver.setOnReceivedMessageListener(new SMSBroadcastReceiver.MessageListener(){

            @Override
            public void onReceived(String message) {
                et_verificationCode.setText(message);
            }

        });
    }

    /**
     * 生命周期onStart
     */
    @Override
    protected void onStart() {
        super.onStart();
        /* 注册广播接收器，自动填入短信验证码 */
        registSmsReceiver();
    }

    /**
     * 生命周期onDestroy
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the last receiver registered in onStart; the null check covers an activity
        // destroyed before onStart ever ran.
        if (mSMSBroadcastReceiver != null) {
            unregisterReceiver(mSMSBroadcastReceiver);
        }
    }
}
