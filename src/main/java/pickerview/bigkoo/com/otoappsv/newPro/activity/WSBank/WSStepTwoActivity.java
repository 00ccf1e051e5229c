/*
 * Second step of merchant registration: one form whose visible rows, required fields and submitted
 * keys all follow MerchantType ("01", "02" or "03"). Photos are uploaded one at a time as soon as
 * they are picked or shot, and the identifier the server returns for each is kept until
 * submission; index_image carries the tapped slot from the click through the camera or gallery
 * result to the upload, while the server reply itself names the slot it fills. Region and bank
 * province-city data are read from a local SQLite database on a pool thread, and the pickers that
 * use them can only be built after volatile flags report the data loaded. Submitting runs
 * checkWSInfo, which validates the fields in order and copies them into members, then postWSInfo,
 * which encrypts and sends them. Replies to that request and to the SMS-code request come back
 * through ObjectMessage.
 */
package pickerview.bigkoo.com.otoappsv.newPro.activity.WSBank;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.InputFilter;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.TimePickerView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

import pickerview.bigkoo.com.otoappsv.R;
import pickerview.bigkoo.com.otoappsv.base.BaseActivity;
import pickerview.bigkoo.com.otoappsv.bean.AreaInfo;
import pickerview.bigkoo.com.otoappsv.bean.CityInfo;
import pickerview.bigkoo.com.otoappsv.config.UserInfo;
import pickerview.bigkoo.com.otoappsv.constants.ActionURL;
import pickerview.bigkoo.com.otoappsv.newPro.JsonBean.BankCardBean;
import pickerview.bigkoo.com.otoappsv.newPro.JsonBean.BankContactLineBean;
import pickerview.bigkoo.com.otoappsv.newPro.activity.Currency.TestWebViewActivity;
import pickerview.bigkoo.com.otoappsv.newPro.activity.Set.Wallet.NewWalletActivity;
import pickerview.bigkoo.com.otoappsv.utils.CWUploadUtils;
import pickerview.bigkoo.com.otoappsv.utils.GetPathFromUri4kitkat;
import pickerview.bigkoo.com.otoappsv.utils.LogUtils;
import pickerview.bigkoo.com.otoappsv.utils.RSAUtils;
import pickerview.bigkoo.com.otoappsv.utils.RegionDBHelper;
import pickerview.bigkoo.com.otoappsv.utils.SharedPreferencesUtil;
import pickerview.bigkoo.com.otoappsv.utils.StringCheck;
import pickerview.bigkoo.com.otoappsv.utils.ThreadPoolModel;
import pickerview.bigkoo.com.otoappsv.utils.Util;
import pickerview.bigkoo.com.otoappsv.widgets.SMSBroadcastReceiver;
import pickerview.bigkoo.com.otoappsv.widgets.ScrollTextView;
import pickerview.bigkoo.com.otoappsv.widgets.SelectPicPopupWindow;

@ContentView(R.layout.activity_wsstep_two)
public class WSStepTwoActivity extends BaseActivity {
    @ViewInject(R.id.tv_branchType)
    private TextView tv_branchType;
    @ViewInject(R.id.tv_nameType)
    private TextView tv_nameType;
    @ViewInject(R.id.tv_branchName)
    private TextView tv_branchName;
    @ViewInject(R.id.tv_businessLicense)
    private TextView tv_businessLicense;
    @ViewInject(R.id.tv_region)
    private TextView tv_region;
    @ViewInject(R.id.tv_provinceAndCity)
    private TextView tv_provinceAndCity;
    @ViewInject(R.id.tv_verificationCode)
    private TextView tv_verificationCode;
    @ViewInject(R.id.tv_UserPhone)
    private TextView tv_UserPhone;
    @ViewInject(R.id.et_licenseNum)
    private EditText et_licenseNum;
    @ViewInject(R.id.et_branchName)
    private EditText et_branchName;
    @ViewInject(R.id.et_address)
    private EditText et_address;
    @ViewInject(R.id.et_name)
    private EditText et_name;
    @ViewInject(R.id.et_idNumber)
    private EditText et_idNumber;
    @ViewInject(R.id.et_bankAccount)
    private EditText et_bankAccount;
    @ViewInject(R.id.et_branchAbbreviations)
    private EditText et_branchAbbreviations;
    @ViewInject(R.id.et_email)
    private EditText et_email;
    @ViewInject(R.id.et_phone)
    private EditText et_phone;
    @ViewInject(R.id.et_verificationCode)
    private EditText et_verificationCode;
    @ViewInject(R.id.stv_accountBank)
    private ScrollTextView stv_accountBank;
    @ViewInject(R.id.stv_bankContactLine)
    private ScrollTextView stv_bankContactLine;
    @ViewInject(R.id.cb_xieyi)
    private CheckBox cb_xieyi;
    @ViewInject(R.id.tv_xieyi)
    private TextView tv_xieyi;
    @ViewInject(R.id.ll_BusinessLicense)
    private LinearLayout ll_BusinessLicense;
    @ViewInject(R.id.ll_branchName)
    private LinearLayout ll_branchName;
    @ViewInject(R.id.ll_BusinessLicenseNum)
    private LinearLayout ll_BusinessLicenseNum;
    @ViewInject(R.id.ll_bankContactLine)
    private LinearLayout ll_bankContactLine;
    @ViewInject(R.id.ll_managementEndDate)
    private LinearLayout ll_managementEndDate;
    @ViewInject(R.id.ll_endDate)
    private LinearLayout ll_endDate;
    @ViewInject(R.id.ll_managementDate)
    private LinearLayout ll_managementDate;
    @ViewInject(R.id.ll_idNumber2)
    private LinearLayout ll_idNumber2;
    @ViewInject(R.id.iv_businessLicense)
    private ImageView iv_businessLicense;//营业执照
    @ViewInject(R.id.iv_menTou)
    private ImageView iv_menTou;//门头照片
    @ViewInject(R.id.iv_machine)
    private ImageView iv_machine;//设备照片
    @ViewInject(R.id.iv_identificationPositive1)
    private ImageView iv_identificationPositive1;//身份证正面
    @ViewInject(R.id.iv_identificationOpppsite1)
    private ImageView iv_identificationOpppsite1; //身份证反面
    @ViewInject(R.id.iv_identificationPositive2)
    private ImageView iv_identificationPositive2;//手持身份证正面
    @ViewInject(R.id.iv_identificationOpposite2)
    private ImageView iv_identificationOpposite2;//手持身份证反面
    @ViewInject(R.id.iv_bankCard)
    private ImageView iv_bankCard;//银行卡
    @ViewInject(R.id.stv_managementDate)
    private ScrollTextView stv_managementDate;
    @ViewInject(R.id.stv_managementStartDate)
    private ScrollTextView stv_managementStartDate;
    @ViewInject(R.id.stv_managementEndDate)
    private ScrollTextView stv_managementEndDate;
    @ViewInject(R.id.stv_expiryDate)
    private ScrollTextView stv_expiryDate;
    @ViewInject(R.id.stv_startDate)
    private ScrollTextView stv_startDate;
    @ViewInject(R.id.stv_endDate)
    private ScrollTextView stv_endDate;
    @ViewInject(R.id.sv_scrollView)
    private ScrollView sv_scrollView;
    private OptionsPickerView pickerView;//申请人经营者企业类型
    private OptionsPickerView pickerView_date;//有效期选择器
    private TimePickerView timePickerView_start;
    private TimePickerView timePickerView_end;
    /**
     * Base for every request this screen makes: the app URL with "BTCServer" replaced by
     * "BTCDockingServer". The SMS-code, registration and photo-upload paths are appended to it. It
     * is evaluated once, in the field initializer, and stays fixed for the life of the screen.
     */
    private String url = ActionURL.getAppUrl(mContext).replace("BTCServer", "BTCDockingServer");

    /**
     * 501 and 502 are the message.what codes handed to HttpPost5 and switched on in ObjectMessage.
     * 602 to 607 are request codes matched in onActivityResult. onClick uses 0 for the help
     * dialogs, whose results are not acted on, so none of these codes may be 0.
     */
    private final int GetVerificationCode = 501;
    private final int PostWSInfo = 502;
    private final int REQUEST_CODE_PICK_IMAGE = 602;
    private final int REQUEST_CODE_CAPTURE_CAMEIA = 603;
    private final int GoStepThree = 604;
    private final int GetBankCard = 605;
    private final int GetBankContactLine = 606;
    private final int ShowIdentificationDialog = 607;
    //json传参
    private String MerchantId = "";//商户编号
    /**
     * Controls which rows setLayout shows, which fields goWebView and checkWSInfo demand, and
     * which keys postWSInfo sends. Only "01", "02" and "03" are handled. The default "01" makes
     * the first setLayout call in init show the personal layout until the type picker changes it.
     */
    private String MerchantType = "01";//商户类型 01:个人 02:个体工商户 03:企业
    private String ContactName = ""; //申请人姓名
    /**
     * Filled only by the region picker with the ID of the deepest level chosen; checkWSInfo
     * requires it, and postWSInfo sends it unencrypted.
     */
    private String AreaID = ""; //地区ID
    private String MerchantName = ""; //商户名称
    private String Address = "";//地址
    private String PrincipalCertNo = "";//负责人身份证号码
    private String BankCardNo = "";//结算帐号
    /**
     * Numeric codes of the chosen region levels, set together with AreaID in
     * creatRegionPickerView. When a level is missing, its code is taken from another level; that
     * listener shows how.
     */
    private String Province_code = "";
    private String City_code = "";
    private String District_code = "";
    //优化提交字段
    private String PrincipalPerson = "";//负责人姓名
    private String BussAuthNum = "";
    private String Alias = "";//公司简称
    /**
     * These receive REGION_CODE values from the province-city picker, not display names, and
     * checkWSInfo requires both.
     */
    private String Province = "";//开户银行省份
    private String City = "";//开户银行城市
    /**
     * Both are cleared whenever a different bank is chosen and are refilled from the contact-line
     * screen. ContactLine is the code that checkWSInfo requires and postWSInfo sends;
     * ContactLineName is the text goWebView checks for type "03".
     */
    private String ContactLine = "";//开户联行支行编码
    private String ContactLineName = "";//开户联行支行名称
    //选填项
    private String Email = "";//邮箱
    private String AuthCode = "";//验证码
    private String ServicePhoneNo = "";//客服电话
    private String ContactMobile = "";//联系人电话
    private String BankName = "";//开户银行


    //身份证类型
    private String PrincipalIdValidType = "1";//1非长期，2长期
    /**
     * Validity type of the business licence. checkWSInfo overwrites it from whether the management
     * end-date row is visible: "1" with an end date, "2" without. postWSInfo sends LicEDate only
     * for "1". PrincipalIdValidType above follows the same rule, using ll_endDate for the ID card.
     */
    private String LicType = "2";

    //图片类型
    private final String licenseImage = "03"; // 营业执照
    /**
     * These two-character codes go out as PhotoType with each upload and come back inside the
     * server's Data string. ImageHandler reads them there to decide which photo slot the reply
     * fills, so every code must stay unique.
     */
    private final String shopImage = "06"; //门头照片
    private final String machineImage = "17"; //设备照片
    private final String CertPhotoAImage = "01"; //身份证正面
    private final String CertPhotoBImage = "02";//身份证反面
    private final String SCKZMZImage = "15";//手持正面照
    private final String SCKFMZImage = "09"; //手持反面照
    private final String IndustryLicensePhotoImage = "05"; //银行卡

    //照片标志
    private String LicensePhoto = "";//营业执照
    /**
     * Each holds the Data string the server returned for that photo; empty means not uploaded yet.
     * ImageHandler writes them and checkWSInfo tests them with TextUtils.isEmpty. A failed or
     * rejected upload leaves the earlier value in place.
     */
    private String ShopPhoto = "";//门头照片
    private String MachinePhoto = "";//设备照片
    private String CertPhotoA = "";//身份ZH正面
    private String CertPhotoB = "";//身份ZH反面
    private String SCKZMZ = "";//手持身份证正面
    private String SCKFMZ = ""; //手持身份证反面
    private String IndustryLicensePhoto = "";//银行卡

    /**
     * Recreated by every selectImage call; its click listener dismisses the current instance
     * before acting.
     */
    private SelectPicPopupWindow menuWindow;//图片选取弹出框
    /**
     * Directory for camera output, created in init under external storage; getImageFromCamera puts
     * each new photo file here.
     */
    private File mTempDir;//图片本地地址
    /**
     * Local path resolved by UpImgApi from the picked or captured URI and handed to the upload
     * thread.
     */
    private String filePath;//待上传图片的本地路径
    /**
     * Set before the chooser opens and read again in onActivityResult, so it must still hold the
     * tapped slot when the result arrives. For the handheld ID photos it is set before the tip
     * dialog, so the chooser can be reopened for the right slot afterwards.
     */
    private int index_image = 1;//1. 营业执照  2. 门头照片  3. 设备照片  4. 身份证正面  5. 身份证反面  6. 手持身份照正面  7. 手持身份照反面  8. 银行卡
    /**
     * Path of the file the camera was told to write to. onActivityResult builds the upload URI
     * from it because the capture result Intent is not used for the image.
     */
    private String mCurrentPhotoPath = "";
    /**
     * Built lazily on the first tap of tv_region once the database load has finished, then reused.
     */
    private OptionsPickerView pickerView_region;//地区选择器
    //默认本地地区数据表名
    private final String TableName1 = "Area";
    //默认本地地区数据表字段
    private final String[] array_TableKey1 = new String[]{"ID", "Number", "Name", "ParentID", "Remark"};
    //地区数据参数
    private ArrayList<AreaInfo> opv_items1 = new ArrayList<AreaInfo>();
    /**
     * The AreaInfo lists and the name lists are filled in the same loop at the same indices. The
     * picker works on the name lists, and its selected indices are used directly to look up
     * AreaInfo objects, so both sets must stay in step. The second- and third-level lists get an
     * entry for every parent, empty when it has no children.
     */
    private ArrayList<ArrayList<AreaInfo>> opv_items2 = new ArrayList<ArrayList<AreaInfo>>();
    private ArrayList<ArrayList<ArrayList<AreaInfo>>> opv_items3 = new ArrayList<ArrayList<ArrayList<AreaInfo>>>();
    private ArrayList<String> list_province = new ArrayList<>();
    private ArrayList<ArrayList<String>> list_city = new ArrayList<ArrayList<String>>();
    private ArrayList<ArrayList<ArrayList<String>>> list_area = new ArrayList<ArrayList<ArrayList<String>>>();

    private OptionsPickerView pickerView_provinceCity;//省市选择器
    //默认本地省市数据表名
    private final String TableName2 = "City";
    //默认本地省市数据表字段
    private String[] array_TableKey2 = new String[]{"REGION_ID", "REGION_CODE", "REGION_NAME", "PARENT_ID", "REGION_LEVEL", "REGION_ORDER", "REGION_NAME_EN", "REGION_SHORTNAME_EN", "REGION_ZX"};
    //省市数据参数
    private ArrayList<CityInfo> opv_item1 = new ArrayList<CityInfo>();
    /**
     * Two-level counterpart for the bank province-city picker: CityInfo objects and their names
     * sit at matching indices, and each province gets a city list even when it is empty.
     */
    private ArrayList<ArrayList<CityInfo>> opv_item2 = new ArrayList<ArrayList<CityInfo>>();
    private ArrayList<String> list_provinceStr = new ArrayList<>();
    private ArrayList<ArrayList<String>> list_cityStr = new ArrayList<ArrayList<String>>();
    /**
     * Written by the background loader and read on the UI thread in onClick, hence volatile. Each
     * flag becomes true only when at least one top-level row was read, so an empty table keeps its
     * picker unavailable.
     */
    private volatile boolean finishGetRegionDataFromDB = false;//是否已从数据库中获取了地区数据
    private volatile boolean finishGetProvinceCityDataFromDB = false;//是否已从数据库中获取了省市数据
    private String ServerUrl = url + "PostWSUploadphoto";
    /**
     * Form fields for the current photo upload; UpImgApi clears and refills this one list each
     * time before passing it to the upload thread.
     */
    private List<NameValuePair> param = new ArrayList<NameValuePair>();
    /**
     * These Date objects are kept only for the ordering checks in checkWSInfo. The strings
     * actually sent are read back from the date TextViews. All stay null until a date is picked.
     */
    private Date sDate;//有效日期开始时间
    private Date eDate;//有效日期结束时间
    private Date sMDate;//经营期限开始时间
    private Date eMDate;//经营期限结束时间
    /**
     * Starts false, so the first handheld-photo tap shows the tip dialog. It turns true when any
     * ShowIdentificationDialog result returns code 1 and stays true for the life of the screen.
     */
    private boolean showdentificationTip = false;//是否在手持拍照前展示提示

    private Timer timer;
    private TimerTask timerTask;
    /**
     * Seconds left on the resend countdown; countDown resets it and the timer thread decrements
     * it.
     */
    private int time = ActionURL.VAIL_CODE_TIME;
    /**
     * Checked on every timer tick; countDown sets it true and a failed code request sets it false.
     */
    private boolean canCountDown = false;//是否可以开始发送计时器时间
    private SMSBroadcastReceiver mSMSBroadcastReceiver;

    /**
     * Receives upload results from the pool thread. It is constructed in a field initializer, so
     * it is bound to the Looper of the thread that creates the activity, the main thread, and
     * handleMessage may touch views.
     */
    private ImageHandler imageHandler = new ImageHandler(WSStepTwoActivity.this);

    @Override
    protected void init(Bundle savedInstanceState) {
        setTitle(getString(R.string.merchant_register));
        initData();
        setLayout();
        //读本地数据库地区列表
        ThreadPoolModel.getInstead().getThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                setRegionPickerViewData();
                setProvinceCityPickerViewData();
            }
        });

        // Camera photos are written into this folder through FileProvider. mkdirs runs only when
        // the folder is missing, and its result is not checked.
        mTempDir = new File(Environment.getExternalStorageDirectory(), "Temp");
        if (!mTempDir.exists()) {
            mTempDir.mkdirs();
        }
        creatBranchTypePickerView();//创建商户类型选择器
        creatExpiryDatePickerView();//创建有效期选择器
        creatTimePickerView();      //创建日期选择器

    }

    @Override
    protected void onStart() {
        // Registering here means the receiver is recreated each time the screen becomes visible
        // again, not only on first creation.
        super.onStart();
        registSmsReceiver();
    }

    @Override
    protected void onDestroy() {
        // Cancelling the timer here stops its task from posting countdown updates after the screen
        // is gone. Only one receiver needs unregistering, because registSmsReceiver keeps only the
        // latest instance.
        super.onDestroy();
        cancelTimer();
        if (mSMSBroadcastReceiver != null)
            unregisterReceiver(mSMSBroadcastReceiver);
    }

    /**
     * 根据商户类型设置界面所显示的控件
     */
    private void setLayout() {
        // Applies MerchantType to the form. Type 01 hides the business-licence photo, licence
        // number, business name and management-date rows; 02 and 03 show them and differ mainly in
        // labels and hints. Values already typed stay in their fields when the type changes. Any
        // other type value leaves the views untouched.
        if (MerchantType.equals("01")) {//个人，隐藏掉营业执照部分
            ll_BusinessLicense.setVisibility(View.GONE);
            ll_BusinessLicenseNum.setVisibility(View.GONE);
            ll_branchName.setVisibility(View.GONE);
            et_address.setHint("若有多个场地，请填写其一");
            tv_nameType.setText("身份证姓名");
            tv_businessLicense.setText("银行卡");
            et_bankAccount.setHint(getString(R.string.input_bankcard_start_with_62));
            ll_managementDate.setVisibility(View.GONE);
        } else if (MerchantType.equals("02")) {
            ll_BusinessLicense.setVisibility(View.VISIBLE);
            ll_BusinessLicenseNum.setVisibility(View.VISIBLE);
            ll_branchName.setVisibility(View.VISIBLE);
            et_address.setHint("需要与营业执照注册地址一致");
            tv_nameType.setText("经营者姓名");
            tv_businessLicense.setText("银行卡");
            et_bankAccount.setHint("请输入");
            et_licenseNum.setHint(getString(R.string.business_license_number));
            // Licence numbers are capped at 18 characters; setFilters replaces any filters the
            // field had before.
            et_licenseNum.setFilters(new InputFilter[]{new InputFilter.LengthFilter(18)});
            tv_branchName.setText("字号名称");
            et_branchName.setHint(getString(R.string.business_name_keep_the_same2));
            ll_managementDate.setVisibility(View.VISIBLE);
            // pickerView_management is null only until the first switch to 02 or 03, so the
            // management pickers are built once and reused on later switches. The inner check runs
            // only during that first pass.
            if (pickerView_management == null) {
                createManagementPickerView();
                if (timePickerView_managementStart == null || timePickerView_managementEnd == null)
                    createManagementTimePickerView();
            }
        } else if (MerchantType.equals("03")) {
            ll_BusinessLicense.setVisibility(View.VISIBLE);
            ll_BusinessLicenseNum.setVisibility(View.VISIBLE);
            ll_branchName.setVisibility(View.VISIBLE);
            et_address.setHint("需要与营业执照注册地址一致");
            tv_nameType.setText("法人姓名");
            tv_businessLicense.setText("开户许可证");
            et_bankAccount.setHint("请输入");
            // Only the enterprise layout sets the contact-line text to a single-line endless
            // marquee, so a long branch name scrolls instead of wrapping.
            stv_bankContactLine.setEllipsize(TextUtils.TruncateAt.MARQUEE);
            stv_bankContactLine.setMarqueeRepeatLimit(-1);
            stv_bankContactLine.setSingleLine(true);
            et_licenseNum.setHint(getString(R.string.business_license_number2));
            et_licenseNum.setFilters(new InputFilter[]{new InputFilter.LengthFilter(18)});
            tv_branchName.setText("企业名称");
            et_branchName.setHint(getString(R.string.business_name_keep_the_same));
            ll_managementDate.setVisibility(View.VISIBLE);
            if (pickerView_management == null) {
                createManagementPickerView();
                if (timePickerView_managementStart == null || timePickerView_managementEnd == null)
                    createManagementTimePickerView();
            }
        }

    }


    /**
     * 界面数据初始化
     */
    private void initData() {
        // The bank name view scrolls as a single-line marquee in every layout; -1 repeats without
        // limit.
        stv_accountBank.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        stv_accountBank.setMarqueeRepeatLimit(-1);
        stv_accountBank.setSingleLine(true);

        // The applicant phone comes from the logged-in user and cannot be edited here. The SMS
        // code is sent to this number, and it later becomes ContactMobile.
        tv_UserPhone.setText(UserInfo.getInstance().getUserTelphone());
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(getResources().getColor(R.color.colorPrimary));
        SpannableStringBuilder text = new SpannableStringBuilder(tv_xieyi.getText().toString());
        // Characters 7 to 17 of the agreement text are coloured with the primary colour. The
        // layout text must be at least 17 characters long, or setSpan throws
        // IndexOutOfBoundsException.
        text.setSpan(foregroundColorSpan, 7, 17, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        tv_xieyi.setText(text);


        // The scroll view takes focus ahead of its children and grabs focus on every touch. The
        // listener returns false, so the touch is still delivered for scrolling. Tapping outside a
        // field therefore moves focus away from the EditText being edited.
        sv_scrollView.setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);//设置焦点
        sv_scrollView.setFocusable(true);
        sv_scrollView.setFocusableInTouchMode(true);
        sv_scrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                v.requestFocusFromTouch();
                return false;
            }
        });
    }

    @Override
    protected void ObjectMessage(Message message) {
        JSONObject jsonObject;
        switch (message.what) {
            case GetVerificationCode:
                try {
                    // Any reply other than MsgID 1, or one that is not valid JSON, puts the button
                    // back to its idle text and enables it so the user can request again. The
                    // countdown starts only on success.
                    jsonObject = new JSONObject(message.obj.toString());
                    int MsgID = jsonObject.getInt("MsgID");//消息代码
                    if (MsgID == 1) {
                        SToast("验证码发送成功");
                        countDown();
                    } else {
                        canCountDown = false;
                        tv_verificationCode.setText(getResources().getString(R.string.get_validation));
                        tv_verificationCode.setEnabled(true);
                        SToast(jsonObject.getString("MsgText"));
                    }
                } catch (JSONException e) {
                    canCountDown = false;
                    tv_verificationCode.setText(getResources().getString(R.string.get_validation));
                    tv_verificationCode.setEnabled(true);
                    e.printStackTrace();
                }
                break;
            // A rejected submission only shows the server text and keeps all entered data, so the
            // user can correct it and submit again. A body that is not JSON shows a generic retry
            // toast.
            case PostWSInfo:
                try {
                    jsonObject = new JSONObject(message.obj.toString());
                    int MsgID = jsonObject.getInt("MsgID");//消息代码
                    if (MsgID == 1) {
                        SToast(jsonObject.getString("MsgText"));
                        // 申请已提交：通知第一步页面一并关闭
                        setResult(Activity.RESULT_OK);
                        Util.goActivity(WSStepTwoActivity.this, NewWalletActivity.class, null, true);
                    } else {
                        SToast(jsonObject.getString("MsgText"));
                    }
                } catch (JSONException e) {
                    SToast("提交失败，请稍后重试");
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * Starts the resend countdown. Any running timer is cancelled first so two tasks never tick
     * together, then a fresh Timer fires every second after a one-second delay. If VAIL_CODE_TIME
     * were 60, the first tick would show 59 seconds with the button disabled, and the tick that
     * brings time to 0 would restore the idle text and enable the button. Later ticks drive time
     * below zero and match neither branch, so the label stays unchanged until cancelTimer runs.
     */
    private void countDown() {
        canCountDown = true;
        time = ActionURL.VAIL_CODE_TIME;
        cancelTimer();
        timer = new Timer();
        timerTask = new TimerTask() {
            @Override
            public void run() {
                if (canCountDown) {
                    time--;
                    // The decrement happens on the Timer thread, but the view update is posted to
                    // the UI thread because views may only be changed from the main thread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (time >= 1) {
                                tv_verificationCode.setText(String.valueOf(time) + getResources().getString(R.string.pickerview_seconds));
                                tv_verificationCode.setEnabled(false);
                            } else if (time == 0) {
                                tv_verificationCode.setText(getResources().getString(R.string.get_validation));
                                tv_verificationCode.setEnabled(true);
                            }

                        }
                    });
                }
            }
        };
        timer.schedule(timerTask, 1000, 1000);
    }

    /**
     * 关闭定时器
     */
    private void cancelTimer() {
        // Both the Timer and its task are cancelled and nulled, and the null checks make extra
        // calls from countDown or onDestroy do nothing.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
    }

    /**
     * 注册广播接收短信验证码
     * 方法作用：通过短信广播读取验证码
     */
    private void registSmsReceiver() {
        // 重复进入 onStart 时先注销旧的广播，避免重复注册
        if (mSMSBroadcastReceiver != null) {
            unregisterReceiver(mSMSBroadcastReceiver);
        }
        mSMSBroadcastReceiver = new SMSBroadcastReceiver("网商银行", 6);//网商银行(短信) 6（验证码）
        // The platform's SMS_RECEIVED action is registered with Integer.MAX_VALUE priority, so
        // this receiver is offered the broadcast ahead of lower-priority receivers. The receiver
        // is built with a sender keyword and the number 6, the same length checkWSInfo demands for
        // the code.
        IntentFilter intentFilter = new IntentFilter("android.provider.Telephony.SMS_RECEIVED");
        intentFilter.setPriority(Integer.MAX_VALUE);
        registerReceiver(mSMSBroadcastReceiver, intentFilter);
        // The listener writes whatever code the receiver extracted into et_verificationCode,
        // overwriting anything typed there.
        mSMSBroadcastReceiver.setOnReceivedMessageListener(new SMSBroadcastReceiver.MessageListener() {
            @Override
            public void onReceived(String message) {
                et_verificationCode.setText(message);
            }
        });
    }

    /**
     * Requests an SMS code for phone_num, sending the stored user credentials and the fixed
     * BizType "04". The reply arrives in ObjectMessage under GetVerificationCode.
     */
    private void getVerificationCode(String phone_num) {
        HashMap<String, String> params = new HashMap<>();
        params.put("UserNumber", UserInfo.getInstance().getLoCalUserNumber(mContext));
        params.put("UserPassword", UserInfo.getInstance().getLoCalUserPassword(mContext));
        params.put("BizType", "04");
        params.put("Mobile", phone_num);
        HttpPost5(url + "PostWSSendSMSCode", params, GetVerificationCode);
    }

    @Override
    public void onClick(View v) {
        Bundle bundle = new Bundle();
        switch (v.getId()) {
            case R.id.tv_verificationCode:
                // The request goes out only when the shown applicant number passes
                // StringCheck.isMobileNO; otherwise the user is told to contact support.
                if (tv_UserPhone.getText().length() > 0 && StringCheck.isMobileNO(tv_UserPhone.getText().toString())) {
                    //获取验证码接口
                    getVerificationCode(tv_UserPhone.getText().toString());
                } else {
                    SToast("申请人手机号码异常，请联系客服");
                }
                break;
            case R.id.btn_submit:
                checkWSInfo();
                break;
            case R.id.iv_businessInfo: //经营范围
                bundle.clear();
                bundle.putInt("DialogType", 701);
                Util.goActivityForResult(mContext, WSDialogActivity.class, bundle, 0, false);
                break;
            case R.id.iv_idNumber1:
                bundle.clear();
                if (MerchantType.equals("03")) {
                    bundle.putInt("DialogType", 707);
                } else {
                    bundle.putInt("DialogType", 702);
                }
                Util.goActivityForResult(mContext, WSDialogActivity.class, bundle, 0, false);
                break;
            // This help icon also uses ShowIdentificationDialog. If the dialog returns code 1
            // here, the tip counts as seen, and when index_image still holds 6 or 7 from an
            // earlier handheld tap, the chooser opens for that slot.
            case R.id.iv_idNumber2:
                bundle.clear();
                bundle.putInt("DialogType", 703);
                bundle.putBoolean("ShowdentificationTip", false);
                Util.goActivityForResult(mContext, WSDialogActivity.class, bundle, ShowIdentificationDialog, false);
                break;
            case R.id.iv_businessLicenseJieShao:
                bundle.clear();
                if (MerchantType.equals("03")) {
                    bundle.putInt("DialogType", 708);
                } else {
                    bundle.putInt("DialogType", 704);
                }
                Util.goActivityForResult(mContext, WSDialogActivity.class, bundle, 0, false);
                break;
            case R.id.iv_businessLicenseDialog:
                bundle.clear();
                if (MerchantType.equals("02")) {
                    bundle.putInt("DialogType", 705);
                } else if (MerchantType.equals("03")) {
                    bundle.putInt("DialogType", 706);
                }
                Util.goActivityForResult(mContext, WSDialogActivity.class, bundle, 0, false);
                break;
            case R.id.tv_xieyi://扫码支付服务协议
                goWebView();
                break;
            case R.id.iv_businessLicense://营业执照
                // Every photo slot follows the same pattern. If checkPermission finds a permission
                // missing, it starts the permission request and returns false, so this tap does
                // nothing. Otherwise the keyboard is hidden and index_image records the slot,
                // numbered 1 to 8 as onActivityResult expects, before the chooser opens.
                if (checkPermission()) {
                    unkeyboard();
                    index_image = 1;
                    selectImage();
                }
                break;
            case R.id.iv_menTou://门头
                if (checkPermission()) {
                    unkeyboard();
                    index_image = 2;
                    selectImage();
                }
                break;
            case R.id.iv_machine://设备
                if (checkPermission()) {
                    unkeyboard();
                    index_image = 3;
                    selectImage();
                }
                break;

            case R.id.iv_identificationPositive1://身份证正面照
                if (checkPermission()) {
                    unkeyboard();
                    index_image = 4;
                    selectImage();
                }
                break;

            case R.id.iv_identificationOpppsite1://身份证反面照
                if (checkPermission()) {
                    unkeyboard();
                    index_image = 5;
                    selectImage();
                }
                break;
            case R.id.iv_identificationPositive2://手持身份证照正面
                // The handheld photos show the tip dialog until it has been confirmed once.
                // index_image is stored first, and the chooser is then opened from
                // onActivityResult when the dialog returns code 1, not from here.
                if (!showdentificationTip) {
                    index_image = 6;
                    bundle.clear();
                    bundle.putInt("DialogType", 703);
                    bundle.putBoolean("ShowdentificationTip", true);
                    Util.goActivityForResult(mContext, WSDialogActivity.class, bundle, ShowIdentificationDialog, false);
                } else {
                    if (checkPermission()) {
                        unkeyboard();
                        index_image = 6;
                        selectImage();
                    }
                }
                break;
            case R.id.iv_identificationOpposite2://手持身份证反面照
                if (!showdentificationTip) {
                    index_image = 7;
                    bundle.clear();
                    bundle.putInt("DialogType", 703);
                    bundle.putBoolean("ShowdentificationTip", true);
                    Util.goActivityForResult(mContext, WSDialogActivity.class, bundle, ShowIdentificationDialog, false);
                } else {
                    if (checkPermission()) {
                        unkeyboard();
                        index_image = 7;
                        selectImage();
                    }
                }
                break;
            case R.id.iv_bankCard://银行卡
                if (checkPermission()) {
                    unkeyboard();
                    index_image = 8;
                    selectImage();
                }
                break;
            case R.id.tv_branchType: //商户类型
                unkeyboard();
                if (pickerView != null) {
                    pickerView.show();
                }
                break;
            case R.id.stv_expiryDate: //有效期
                unkeyboard();
                if (pickerView_date != null) {
                    pickerView_date.show();
                }
                break;
            case R.id.stv_startDate: //有效期开始日期
                unkeyboard();
                if (timePickerView_start != null) {
                    timePickerView_start.show();
                }
                break;
            case R.id.stv_endDate: // 有效期结束日期
                unkeyboard();
                if (timePickerView_end != null) {
                    timePickerView_end.show();
                }
                break;
            case R.id.stv_accountBank:
                // The chosen bank comes back in onActivityResult under GetBankCard, which also
                // clears any branch chosen earlier.
                Util.goActivityForResult(WSStepTwoActivity.this, WSSelectBankActivity.class, null, GetBankCard, false);
                break;
            case R.id.stv_bankContactLine://开户联行
                // A branch can only be picked after a bank, because the contact-line screen is
                // passed the displayed bank name.
                if (Util.isEmptyOrNull(BankName)) {
                    SToast("请选择开户银行");
                    return;
                }
                bundle.clear();
                bundle.putString("BankName", stv_accountBank.getText().toString());
                Util.goActivityForResult(WSStepTwoActivity.this, WSBankContactLineActivity.class, bundle, GetBankContactLine, false);
                break;
            case R.id.tv_provinceAndCity://开户省市
                // The picker is built on first use, and only after the background loader has set
                // its flag. Before that, or when the table yielded no provinces, the tap only
                // shows a loading toast. Later taps reuse the same picker.
                if (pickerView_provinceCity == null) {
                    if (finishGetProvinceCityDataFromDB) {
                        unkeyboard();
                        creatProvinceCityPickerView();
                        pickerView_provinceCity.show();
                    } else {
                        SToast("获取数据中");
                    }
                } else {
                    unkeyboard();
                    pickerView_provinceCity.show();
                }
                break;
            case R.id.tv_region://申请时所在地区
                // Same lazy pattern as the province-city picker, applied to the three-level area
                // data.
                if (pickerView_region == null) {
                    if (finishGetRegionDataFromDB) {
                        unkeyboard();
                        creatRegionPickerView();
                        pickerView_region.show();
                    } else {
                        SToast("获取数据中");
                    }
                } else {
                    unkeyboard();
                    pickerView_region.show();
                }
                break;
            case R.id.stv_managementDate://经营有效期
                unkeyboard();
                // These pickers exist only after setLayout has run for type 02 or 03. For type 01
                // they are null and their row is hidden.
                if (pickerView_management != null) {
                    pickerView_management.show();
                }
                break;
            case R.id.stv_managementStartDate: //经营开始日期
                unkeyboard();
                if (timePickerView_managementStart != null) {
                    timePickerView_managementStart.show();
                }
                break;
            case R.id.stv_managementEndDate: // 经营结束日期
                unkeyboard();
                if (timePickerView_managementEnd != null) {
                    timePickerView_managementEnd.show();
                }
                break;
        }
    }

    /**
     * 查看扫码支付服务协议
     */
    private void goWebView() {
        // Before opening the agreement, a smaller set of fields than checkWSInfo requires is
        // validated for each type, because these values are filled into the agreement: address,
        // name, card, bank and applicant phone, plus the business or enterprise name for 02 and 03
        // and the branch for 03.
        if (MerchantType.equals("01")) {
            if (et_address.length() <= 0) {
                SToast("请输入详细地址");
                return;
            }
            if (et_name.length() <= 0) {
                SToast("请输入身份证姓名");
                return;
            }
            // The 62-prefix rule applies only once more than two characters are typed. "55" passes
            // because its length is 2, "551" fails, "621" passes, and an empty field fails.
            if (et_bankAccount.getText().length() <= 0 || (et_bankAccount.getText().length() > 2 && !et_bankAccount.getText().toString().substring(0, 2).equals("62"))) {
                SToast(getString(R.string.input_bankcard_start_with_62));
                return;
            }
            if (Util.isEmptyOrNull(BankName)) {
                SToast("请选择开户银行");
                return;
            }
            if (tv_UserPhone.getText().length() <= 0 || !StringCheck.isMobileNO(tv_UserPhone.getText().toString())) {
                SToast("获取申请人手机号码失败");
                return;
            }
        } else if (MerchantType.equals("02")) {
            if (et_branchName.length() <= 0) {
                SToast("请输入字号名称");
                return;
            }
            if (et_address.length() <= 0) {
                SToast("请输入详细地址");
                return;
            }
            if (et_name.length() <= 0) {
                SToast("请输入经营者姓名");
                return;
            }

            if (et_bankAccount.getText().length() <= 0 || (et_bankAccount.getText().length() > 2 && !et_bankAccount.getText().toString().substring(0, 2).equals("62"))) {
                SToast(getString(R.string.input_bankcard_start_with_62));
                return;
            }
            if (Util.isEmptyOrNull(BankName)) {
                SToast("请选择开户银行");
                return;
            }
            if (tv_UserPhone.getText().length() <= 0 || !StringCheck.isMobileNO(tv_UserPhone.getText().toString())) {
                SToast("获取申请人手机号码失败");
                return;
            }
        } else if (MerchantType.equals("03")) {
            if (et_branchName.length() <= 0) {
                SToast("请输入企业名称");
                return;
            }
            if (et_address.length() <= 0) {
                SToast("请输入详细地址");
                return;
            }
            if (et_name.length() <= 0) {
                SToast("请输入法人姓名");
                return;
            }
            // For enterprises any non-empty account number is accepted here.
            if (et_bankAccount.getText().length() <= 0) {
                SToast("请输入银行卡号");
                return;
            }
            if (Util.isEmptyOrNull(BankName)) {
                SToast("请选择开户银行");
                return;
            }
            if (Util.isEmptyOrNull(ContactLineName)) {
                SToast("请选择开户支行");
                return;
            }

            if (tv_UserPhone.getText().length() <= 0 || !StringCheck.isMobileNO(tv_UserPhone.getText().toString())) {
                SToast("获取申请人手机号码失败");
                return;
            }
        }
        // Maps the form onto the agreement's query fields. For 01 the person's name serves as both
        // company and account holder, and name stays empty. For 02 the account holder is the
        // person when the card starts with "62" and the business name otherwise. For 03 the
        // enterprise name is the account holder, and abank is the chosen branch name instead of
        // the bank.
        String company = "";
        String name = "";
        String aname = "";
        String abank = "";
        if (MerchantType.equals("01")) {//个人
            company = et_name.getText().toString();
            aname = et_name.getText().toString();
            abank = stv_accountBank.getText().toString();
        } else if (MerchantType.equals("02")) {//个体工商户
            company = et_branchName.getText().toString();
            name = et_name.getText().toString();
            if (et_bankAccount.getText().toString().startsWith("62"))//个人银行账户
                aname = et_name.getText().toString();
            else//企业账户
                aname = et_branchName.getText().toString();
            abank = stv_accountBank.getText().toString();
        } else if (MerchantType.equals("03")) {//企业
            company = et_branchName.getText().toString();
            name = et_name.getText().toString();
            aname = et_branchName.getText().toString();
            abank = stv_bankContactLine.getText().toString();
        }
        String addr = et_address.getText().toString();
        String tel = tv_UserPhone.getText().toString();
        String acardid = et_bankAccount.getText().toString();
        Bundle bundle = new Bundle();
        bundle.putString("Title", "扫码支付服务协议");
        String agreement_url = "";
        // The agreement host depends on the stored API URL, which defaults to ActionURL.ZSZYB: a
        // value containing "test" selects the test host. Every field goes through Uri.encode, so
        // spaces, ampersands and non-ASCII names cannot break the query string.
        String API_URL = SharedPreferencesUtil.getString(this, ActionURL.API_URL, ActionURL.ZSZYB);
        if (API_URL.contains("test")) {
            agreement_url = "https://protocol-test.example/kdmain/App/Protocol/scanpay?company=" + Uri.encode(company) + "&name=" + Uri.encode(name) + "&addr=" + Uri.encode(addr) + "&tel=" + Uri.encode(tel)
                    + "&aname=" + Uri.encode(aname) + "&abank=" + Uri.encode(abank) + "&acardid=" + Uri.encode(acardid);
        } else {
            agreement_url = "https://protocol.example/kdmain/App/Protocol/scanpay?company=" + Uri.encode(company) + "&name=" + Uri.encode(name) + "&addr=" + Uri.encode(addr) + "&tel=" + Uri.encode(tel)
                    + "&aname=" + Uri.encode(aname) + "&abank=" + Uri.encode(abank) + "&acardid=" + Uri.encode(acardid);
        }

        // The finished URL is passed through ActionURL.host before the web view activity opens
        // with it under the "Url" key.
        bundle.putString("Url", ActionURL.host(agreement_url));
        Util.goActivity(WSStepTwoActivity.this, TestWebViewActivity.class, bundle, false);
    }


    /**
     * 检查权限
     */
    private boolean checkPermission() {
        // Returns true only when storage read and camera are both already granted. Otherwise it
        // asks for read storage, write storage and camera under request code 3333 and returns
        // false at once, because the answer arrives asynchronously; callers then skip opening the
        // chooser.
        int permissionstate = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);
        int permissionstate2 = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
        boolean permission_on = false;
        if (permissionstate == PackageManager.PERMISSION_GRANTED && permissionstate2 == PackageManager.PERMISSION_GRANTED) {
            permission_on = true;
        } else {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA}, 3333);
        }
        return permission_on;
    }

    /**
     * 创建商户类型选择器
     */
    private void creatBranchTypePickerView() {
        // The picker's row index maps to the merchant type code: 0 to "01", 1 to "02", 2 to "03",
        // so the label order must match those codes. setLayout is reapplied on every selection,
        // even when the same type is picked again.
        final List<String> list = new ArrayList<>();
        list.add("个人");
        list.add("个体工商户");
        list.add("企业");
        pickerView = new OptionsPickerView.Builder(mContext, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                tv_branchType.setText(list.get(options1));
                if (options1 == 0) {
                    MerchantType = "01";
                } else if (options1 == 1) {
                    MerchantType = "02";
                } else if (options1 == 2) {
                    MerchantType = "03";
                }
                setLayout();
            }
        }).setSubmitText("确定").setCancelText("取消").setDividerColor(Color.DKGRAY).setContentTextSize(20)
                .build();
        pickerView.setPicker(list);
    }


    /*
     创建有效期选择器
    */
    private void creatExpiryDatePickerView() {
        final List<String> list_expiryDate = new ArrayList<>();
        list_expiryDate.add("非长期");
        list_expiryDate.add("长期");
        pickerView_date = new OptionsPickerView.Builder(mContext, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                stv_expiryDate.setText(list_expiryDate.get(options1));
                // Option 0 shows the ID end-date row and option 1 hides it. checkWSInfo later
                // reads that visibility, not the label, to choose PrincipalIdValidType.
                if (options1 == 0) {
                    ll_endDate.setVisibility(View.VISIBLE);
                } else if (options1 == 1) {
                    ll_endDate.setVisibility(View.GONE);
                }
            }
        }).setSubmitText("确定").setCancelText("取消").setDividerColor(Color.DKGRAY).setContentTextSize(20)
                .build();
        pickerView_date.setPicker(list_expiryDate);
    }

    /**
     * 创建身份证日期选择器
     */
    private void creatTimePickerView() {
        // Both ID-date pickers share one fixed range and open on today's date. Calendar months are
        // zero-based, so the 0 and 11 passed to set mean January and December; set keeps the
        // current time of day. Each selection shows the date as yyyy-MM-dd, which is the text
        // postWSInfo sends, and stores the Date used for the ordering check.
        Calendar selectedDate = Calendar.getInstance();
        Calendar startDate = Calendar.getInstance();
        startDate.set(1980, 0, 1);
        Calendar endDate = Calendar.getInstance();

        endDate.set(2050, 11, 31);
        timePickerView_start = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                stv_startDate.setText(Util.convertDateToString(date, "yyyy-MM-dd"));
                sDate = date;
            }
        })
                .setType(TimePickerView.Type.YEAR_MONTH_DAY)
                .setLabel("年", "月", "日", "", "", "")
                .setDividerColor(Color.DKGRAY)
                .setTitleText("开始日期")
                .setSubmitText(getString(R.string.ok3))//确认按钮文字
                .setCancelText(getString(R.string.cancel))//取消按钮文字
                .setContentSize(20)//滚轮文字大小
                .setDate(selectedDate)// 如果不设置的话，默认是系统时间
                .setRangDate(startDate, endDate)//起始终止年月日设定
                .build();
        timePickerView_end = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                stv_endDate.setText(Util.convertDateToString(date, "yyyy-MM-dd"));
                eDate = date;
            }
        })
                .setType(TimePickerView.Type.YEAR_MONTH_DAY)
                .setLabel("年", "月", "日", "", "", "")
                .setDividerColor(Color.DKGRAY)
                .setTitleText("结束日期")
                .setSubmitText(getString(R.string.ok3))//确认按钮文字
                .setCancelText(getString(R.string.cancel))//取消按钮文字
                .setContentSize(20)//滚轮文字大小
                .setDate(selectedDate)// 如果不设置的话，默认是系统时间
                .setRangDate(startDate, endDate)//起始终止年月日设定
                .build();
    }

    /**
     * Declared here rather than with the other pickers; they stay null until setLayout first
     * handles type 02 or 03.
     */
    private OptionsPickerView pickerView_management;//经营有效期选择器
    private TimePickerView timePickerView_managementStart;
    private TimePickerView timePickerView_managementEnd;

    /*
     创建经营有效期选择器
    */
    private void createManagementPickerView() {
        // Same non-long-term/long-term choice as the ID picker, but it toggles the management
        // end-date row, whose visibility decides LicType.
        final List<String> list_expiryDate = new ArrayList<>();
        list_expiryDate.add("非长期");
        list_expiryDate.add("长期");
        pickerView_management = new OptionsPickerView.Builder(mContext, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                stv_managementDate.setText(list_expiryDate.get(options1));
                if (options1 == 0) {
                    ll_managementEndDate.setVisibility(View.VISIBLE);
                } else if (options1 == 1) {
                    ll_managementEndDate.setVisibility(View.GONE);
                }
            }
        }).setSubmitText("确定").setCancelText("取消").setDividerColor(Color.DKGRAY).setContentTextSize(20)
                .build();
        pickerView_management.setPicker(list_expiryDate);
    }

    /**
     * 创建经营日期选择器
     */
    private void createManagementTimePickerView() {
        // Counterpart of creatTimePickerView for the business-licence period, writing sMDate and
        // eMDate and the management date views.
        Calendar selectedDate = Calendar.getInstance();
        Calendar startDate = Calendar.getInstance();
        startDate.set(1980, 0, 1);
        Calendar endDate = Calendar.getInstance();

        endDate.set(2050, 11, 31);
        timePickerView_managementStart = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                stv_managementStartDate.setText(Util.convertDateToString(date, "yyyy-MM-dd"));
                sMDate = date;
            }
        })
                .setType(TimePickerView.Type.YEAR_MONTH_DAY)
                .setLabel("年", "月", "日", "", "", "")
                .setDividerColor(Color.DKGRAY)
                .setTitleText("开始日期")
                .setSubmitText(getString(R.string.ok3))//确认按钮文字
                .setCancelText(getString(R.string.cancel))//取消按钮文字
                .setContentSize(20)//滚轮文字大小
                .setDate(selectedDate)// 如果不设置的话，默认是系统时间
                .setRangDate(startDate, endDate)//起始终止年月日设定
                .build();
        timePickerView_managementEnd = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                stv_managementEndDate.setText(Util.convertDateToString(date, "yyyy-MM-dd"));
                eMDate = date;
            }
        })
                .setType(TimePickerView.Type.YEAR_MONTH_DAY)
                .setLabel("年", "月", "日", "", "", "")
                .setDividerColor(Color.DKGRAY)
                .setTitleText("结束日期")
                .setSubmitText(getString(R.string.ok3))//确认按钮文字
                .setCancelText(getString(R.string.cancel))//取消按钮文字
                .setContentSize(20)//滚轮文字大小
                .setDate(selectedDate)// 如果不设置的话，默认是系统时间
                .setRangDate(startDate, endDate)//起始终止年月日设定
                .build();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            Uri uri;
            switch (requestCode) {
                case REQUEST_CODE_PICK_IMAGE:
                    // The gallery result carries the picked content URI; a null URI is ignored and
                    // nothing is uploaded.
                    uri = data.getData();
                    if (uri != null) {
                        switch (index_image) {
                            case 1:
                                UpImgApi(uri, licenseImage);
                                break;
                            case 2:
                                UpImgApi(uri, shopImage);
                                break;
                            case 3:
                                UpImgApi(uri, machineImage);
                                break;
                            case 4:
                                UpImgApi(uri, CertPhotoAImage);
                                break;
                            case 5:
                                UpImgApi(uri, CertPhotoBImage);
                                break;
                            case 6:
                                UpImgApi(uri, SCKZMZImage);
                                break;
                            case 7:
                                UpImgApi(uri, SCKFMZImage);
                                break;
                            case 8:
                                UpImgApi(uri, IndustryLicensePhotoImage);
                                break;
                        }
                    }
                    break;
                case REQUEST_CODE_CAPTURE_CAMEIA:
                    // The camera wrote to the file named in getImageFromCamera, so the upload URI
                    // is rebuilt from mCurrentPhotoPath instead of being taken from data.
                    switch (index_image) {
                        case 1:
                            UpImgApi(Uri.fromFile(new File(mCurrentPhotoPath)), licenseImage);
                            break;
                        case 2:
                            UpImgApi(Uri.fromFile(new File(mCurrentPhotoPath)), shopImage);
                            break;
                        case 3:
                            UpImgApi(Uri.fromFile(new File(mCurrentPhotoPath)), machineImage);
                            break;
                        case 4:
                            UpImgApi(Uri.fromFile(new File(mCurrentPhotoPath)), CertPhotoAImage);
                            break;
                        case 5:
                            UpImgApi(Uri.fromFile(new File(mCurrentPhotoPath)), CertPhotoBImage);
                            break;
                        case 6:
                            UpImgApi(Uri.fromFile(new File(mCurrentPhotoPath)), SCKZMZImage);
                            break;
                        case 7:
                            UpImgApi(Uri.fromFile(new File(mCurrentPhotoPath)), SCKFMZImage);
                            break;
                        case 8:
                            UpImgApi(Uri.fromFile(new File(mCurrentPhotoPath)), IndustryLicensePhotoImage);
                            break;
                    }
                    break;
                // Passes RESULT_OK back to the caller and closes this screen.
                case GoStepThree:
                    setResult(Activity.RESULT_OK);
                    finish();
                    break;
                case GetBankCard:
                    if (data != null) {
                        // The selection screen returns a serialized BankCardBean under "Bank".
                        // Only its bank name is kept, and that name later goes out as BranchName.
                        BankCardBean bankCardBean = (BankCardBean) data.getSerializableExtra("Bank");
                        BankName = bankCardBean.getBankName();
                        stv_accountBank.setText(BankName);
                        // 支行属于所选银行，换银行后需重新选择
                        ContactLine = "";
                        ContactLineName = "";
                        stv_bankContactLine.setText("");
                    }
                    break;
                case GetBankContactLine:
                    if (data != null) {
                        // InstOutCode becomes ContactLine, the code that is submitted; the branch
                        // name is only displayed and checked in goWebView.
                        BankContactLineBean bankContactLineBean = (BankContactLineBean) data.getSerializableExtra("BankContactLine");
                        ContactLine = bankContactLineBean.getInstOutCode();
                        ContactLineName = bankContactLineBean.getBankName();
                        stv_bankContactLine.setText(ContactLineName);
                    }
                    break;
            }
        } else if (resultCode == 1) {
            // WSDialogActivity confirms the handheld-photo tip with result code 1. After that the
            // tip is not shown again, and if the tip was opened from a handheld slot the chooser
            // opens right away, provided permissions are already granted.
            if (requestCode == ShowIdentificationDialog) {
                showdentificationTip = true;
                if ((index_image == 6 || index_image == 7) && checkPermission()) {
                    unkeyboard();
                    selectImage();
                }
            }
        }
    }

    /**
     * 检查信息是否填写完整
     */
    private void checkWSInfo() {
        // Validates the form top to bottom and stops at the first problem with a toast, so one tap
        // shows only one error. Each accepted value is copied into its member field as it passes,
        // and LicType and PrincipalIdValidType are set from row visibility. postWSInfo runs only
        // when every check passes. The licence photo, licence number and business name are
        // required only for types 02 and 03.
        if (MerchantType.equals("02") || MerchantType.equals("03")) {//个体工商户和企业需要上传营业执照
            if (TextUtils.isEmpty(LicensePhoto)) {
                SToast("请选择营业执照的照片");
                return;
            }

            if (et_licenseNum.length() <= 0) {
                if (MerchantType.equals("02")) {
                    SToast(getString(R.string.business_license_number));
                } else if (MerchantType.equals("03")) {
                    SToast(getString(R.string.business_license_number2));
                }
                return;
            } else {
                BussAuthNum = et_licenseNum.getText().toString();
            }
            if (et_branchName.length() <= 0) {
                if (MerchantType.equals("02")) {
                    SToast("请输入字号名称");
                } else if (MerchantType.equals("03")) {
                    SToast("请输入企业名称");
                }
                return;
            } else {
                MerchantName = et_branchName.getText().toString();
            }
        }
        if (TextUtils.isEmpty(AreaID)) {
            SToast("请选择所在地区");
            return;
        }
        if (et_address.length() <= 0) {
            SToast("请输入详细地址");
            return;
        } else {
            Address = et_address.getText().toString();
        }

        // Businesses and enterprises must give the licence start date; whether an end date is also
        // needed follows the visibility of ll_managementEndDate.
        if (MerchantType.equals("02") || MerchantType.equals("03")) {
            if (sMDate == null) {
                SToast("请选择经营期限的开始日期");
                return;
            }

            if (ll_managementEndDate.getVisibility() == View.VISIBLE) {
                LicType = "1";
                if (eMDate == null) {
                    SToast("请选择经营期限的结束日期");
                    return;
                }
                // The end must be strictly later: equal Date values give a difference of 0 and are
                // rejected, as are earlier ends.
                if (eMDate.getTime() - sMDate.getTime() <= 0) {
                    SToast("经营期限的开始日期不能大于结束日期");
                    return;
                }
            } else {
                LicType = "2";
            }
        }

        if (TextUtils.isEmpty(CertPhotoA)) {
            SToast("请选择身份证正面照片");
            return;
        }
        if (TextUtils.isEmpty(CertPhotoB)) {
            SToast("请选择身份证反面照片");
            return;
        }

        if (et_name.length() <= 0) {
            if (MerchantType.equals("01")) {
                SToast("请输入身份证姓名");
            } else if (MerchantType.equals("02")) {
                SToast("请输入经营者姓名");
            } else if (MerchantType.equals("03")) {
                SToast("请输入法人姓名");
            }
            return;
        } else {
            ContactName = et_name.getText().toString();
        }

        if (et_idNumber.length() <= 0) {
            SToast("请输入身份证号码");
            return;
        } else {
            PrincipalCertNo = et_idNumber.getText().toString();
        }

        // The ID start date is required for every type.
        if (sDate == null) {
            SToast("请选择有效期的开始日期");
            return;
        }

        if (ll_endDate.getVisibility() == View.VISIBLE) {
            PrincipalIdValidType = "1";
            if (eDate == null) {
                SToast("请选择有效期的结束日期");
                return;
            }
            if (eDate.getTime() - sDate.getTime() <= 0) {
                SToast("有效期的开始日期不能大于结束日期");
                return;
            }
        } else {
            PrincipalIdValidType = "2";
        }

        // Photo code 05 fills the same slot for all types; only the prompt differs, naming the
        // bank card for 01 and 02 and the account-opening permit for 03.
        if (TextUtils.isEmpty(IndustryLicensePhoto)) {
            if (MerchantType.equals("01") || MerchantType.equals("02")) {
                SToast("请选择银行卡照片");
            } else if (MerchantType.equals("03")) {
                SToast("请选择开户许可证照片");
            }
            return;
        }

        if (MerchantType.equals("01")) {
            // Same 62-prefix rule as goWebView: the number is rejected only when empty, or when
            // more than two characters are typed and the first two are not "62".
            if (et_bankAccount.getText().length() <= 0 || (et_bankAccount.getText().length() > 2 && !et_bankAccount.getText().toString().substring(0, 2).equals("62"))) {
                SToast(getString(R.string.input_bankcard_start_with_62));
                return;
            }
            BankCardNo = et_bankAccount.getText().toString();
        } else if (MerchantType.equals("02") || MerchantType.equals("03")) {
            if (et_bankAccount.getText().length() <= 0) {
                SToast("请输入银行卡号");
                return;
            } else {
                BankCardNo = et_bankAccount.getText().toString();
            }
        }

        // The bank, bank province, bank city and branch code are required for every merchant type.
        if (TextUtils.isEmpty(BankName)) {
            SToast("请选择开户银行");
            return;
        }

        if (TextUtils.isEmpty(Province)) {
            SToast("请选择开户省份");
            return;
        }

        if (TextUtils.isEmpty(City)) {
            SToast("请选择开户城市");
            return;
        }

        if (TextUtils.isEmpty(ContactLine)) {
            SToast("请选择开户支行");
            return;
        }

        if (TextUtils.isEmpty(ShopPhoto)) {
            SToast("请选择门头的照片");
            return;
        }
        if (TextUtils.isEmpty(MachinePhoto)) {
            SToast("请选择设备的照片");
            return;
        }

        if (et_branchAbbreviations.getText().length() <= 0) {
            SToast("请输入商户简称");
            return;
        } else {
            Alias = et_branchAbbreviations.getText().toString();
        }

        // The email is optional. An empty field is replaced by a fixed default address; a
        // non-empty one must pass StringCheck.isEmail after trimming, and the trimmed text is
        // stored.
        if (et_email.getText().length() <= 0) {
            Email = "service@merchant.example";
        } else {
            if (!StringCheck.isEmail(et_email.getText().toString().trim())) {
                SToast("请输入正确的邮箱地址");
                return;
            } else {
                Email = et_email.getText().toString().trim();
            }
        }

        // The customer-service number must pass the same isMobileNO check used for the applicant
        // phone.
        if (et_phone.getText().length() <= 0 || !StringCheck.isMobileNO(et_phone.getText().toString())) {
            SToast("请输入正确的客服电话");
            return;
        } else {
            ServicePhoneNo = et_phone.getText().toString();
        }
        if (tv_UserPhone.getText().length() <= 0 || !StringCheck.isMobileNO(tv_UserPhone.getText().toString())) {
            SToast("申请人手机号码异常，请联系客服");
            return;
        } else {
            ContactMobile = tv_UserPhone.getText().toString();
        }

        // Exactly six characters are required, the length the SMS receiver fills in; no digit
        // check is made here.
        if (et_verificationCode.getText().length() != 6) {
            SToast("请输入正确的验证码");
            return;
        } else {
            AuthCode = et_verificationCode.getText().toString();
        }

        // Agreement consent is checked last, so all field errors are reported before it.
        if (!cb_xieyi.isChecked()) {
            SToast("请先阅读并同意《扫码支付服务协议》");
            return;
        }

        postWSInfo();
    }

    /**
     * Builds the registration request from the member fields checkWSInfo filled. Most values go
     * through RSAUtils.encrypt, while AreaID, the three region codes, the validity types and the
     * date strings go in plain. params2 mirrors the plain values for the log line. AuthCode,
     * PrincipalCertNo, BankCardNo and the handheld photo ids are put only into params, so they do
     * not appear in that log.
     */
    private void postWSInfo() {
        HashMap<String, String> params = new HashMap<>();
        HashMap<String, String> params2 = new HashMap<>();//未加密的参数值，用于log输出
        params.put("UserNumber", UserInfo.getInstance().getLoCalUserNumber(mContext));
        params.put("UserPassword", UserInfo.getInstance().getLoCalUserPassword(mContext));
        params.put("MerchantType", RSAUtils.encrypt(MerchantType, this));
        params2.put("MerchantType", MerchantType);
        params.put("Email", RSAUtils.encrypt(Email, this));
        params2.put("Email", Email);

        params.put("AuthCode", RSAUtils.encrypt(AuthCode, this));

        params.put("Alias", RSAUtils.encrypt(Alias, this));
        params2.put("Alias", Alias);

        params.put("ContactMobile", RSAUtils.encrypt(ContactMobile, this));
        params2.put("ContactMobile", ContactMobile);

        params.put("ContactName", RSAUtils.encrypt(ContactName, this));
        params2.put("ContactName", ContactName);

        params.put("ServicePhoneNo", RSAUtils.encrypt(ServicePhoneNo, this));
        params2.put("ServicePhoneNo", ServicePhoneNo);

        // The principal's mobile is the applicant phone again, and the certificate type sent is
        // always "01".
        params.put("PrincipalMobile", RSAUtils.encrypt(ContactMobile, this));
        params2.put("PrincipalMobile", ContactMobile);

        params.put("PrincipalCertType", RSAUtils.encrypt("01", this));
        params2.put("PrincipalCertType", "01");
        params.put("PrincipalCertNo", RSAUtils.encrypt(PrincipalCertNo, this));
        params.put("CertPhotoA", RSAUtils.encrypt(CertPhotoA, this));
        params2.put("CertPhotoA", CertPhotoA);
        params.put("CertPhotoB", RSAUtils.encrypt(CertPhotoB, this));
        params2.put("CertPhotoB", CertPhotoB);
        params.put("BankCardNo", RSAUtils.encrypt(BankCardNo, this));
        // The bank name goes under the key BranchName, and the bank province and city codes under
        // BranchProvince and BranchCity.
        params.put("BranchName", RSAUtils.encrypt(BankName, this));//开户银行
        params2.put("BranchName", BankName);//开户银行
        params.put("BranchProvince", RSAUtils.encrypt(Province, this));//开户银行省份
        params2.put("BranchProvince", Province);//开户银行省份
        params.put("BranchCity", RSAUtils.encrypt(City, this));//开户银行城市
        params2.put("BranchCity", City);//开户银行城市

        params.put("MachinePhoto", RSAUtils.encrypt(MachinePhoto, this));//设备照片
        params2.put("MachinePhoto", MachinePhoto);//设备照片

        params.put("AreaID", AreaID);//地区ID
        params2.put("AreaID", AreaID);//地区ID

        params.put("IndustryLicensePhoto", RSAUtils.encrypt(IndustryLicensePhoto, this));//银行卡
        params2.put("IndustryLicensePhoto", IndustryLicensePhoto);//银行卡

        params.put("ShopPhoto", RSAUtils.encrypt(ShopPhoto, this));
        params2.put("ShopPhoto", ShopPhoto);

        params.put("Address", RSAUtils.encrypt(Address, this));
        params2.put("Address", Address);

        //连接查询的地区省市区代码
        params.put("Province", Province_code);
        // The key Province here carries the region picker's code, not the bank province, which was
        // sent as BranchProvince.
        params2.put("Province", Province_code);
        params.put("City", City_code);
        params2.put("City", City_code);
        params.put("District", District_code);
        params2.put("District", District_code);

        //开户联行
        params.put("ContactLine", RSAUtils.encrypt(ContactLine, this));
        params2.put("ContactLine", ContactLine);

        //身份证类型
        params.put("PrincipalIdValidType", PrincipalIdValidType);
        //身份证有效期开始结束日期
        params.put("PrincipalIdSDate", stv_startDate.getText().toString());
        // The ID end date is sent only for validity type "1"; for "2" the key is left out, as
        // LicEDate is for LicType "2".
        if (PrincipalIdValidType.equals("1"))
            params.put("PrincipalIdEDate", stv_endDate.getText().toString());

        // Type-specific keys follow. For 01 the merchant name is the short name Alias, and the
        // handheld photos are included. For 02 the licence photo, licence number and licence
        // period are added as well. For 03 the licence data is added, the enterprise name is used
        // for BankCertName and LegalPerson, and no handheld photos are sent.
        if (MerchantType.equals("01")) { //个人
            params.put("BankCertName", RSAUtils.encrypt(ContactName, this));
            params2.put("BankCertName", ContactName);

            params.put("MerchantName", RSAUtils.encrypt(Alias, this));
            params2.put("MerchantName", Alias);

            params.put("PrincipalPerson", RSAUtils.encrypt(ContactName, this));
            params2.put("PrincipalPerson", ContactName);
            params.put("SCKZMZ", RSAUtils.encrypt(SCKZMZ, this));
            params.put("SCKFMZ", RSAUtils.encrypt(SCKFMZ, this));

        } else if (MerchantType.equals("02")) { //个体工商户
            params.put("BankCertName", RSAUtils.encrypt(ContactName, this));
            params2.put("BankCertName", ContactName);

            params.put("MerchantName", RSAUtils.encrypt(MerchantName, this));//商户全称（营业执照）
            params2.put("MerchantName", MerchantName);//商户全称（营业执照）

            params.put("PrincipalPerson", RSAUtils.encrypt(ContactName, this));//负责人姓名
            params2.put("PrincipalPerson", ContactName);//负责人姓名

            params.put("LicensePhoto", RSAUtils.encrypt(LicensePhoto, this));
            params2.put("LicensePhoto", LicensePhoto);

            params.put("BussAuthNum", RSAUtils.encrypt(BussAuthNum, this));//营业执照注册号
            params2.put("BussAuthNum", BussAuthNum);//营业执照注册号
            params.put("SCKZMZ", RSAUtils.encrypt(SCKZMZ, this));
            params.put("SCKFMZ", RSAUtils.encrypt(SCKFMZ, this));

            //营业执照期限
            params.put("LicValidType", LicType);
            params.put("LicSDate", stv_managementStartDate.getText().toString());
            if (LicType.equals("1"))
                params.put("LicEDate", stv_managementEndDate.getText().toString());

        } else if (MerchantType.equals("03")) { //企业
            params.put("BankCertName", RSAUtils.encrypt(MerchantName, this));
            params2.put("BankCertName", MerchantName);

            params.put("MerchantName", RSAUtils.encrypt(MerchantName, this));//商户全称（营业执照）
            params2.put("MerchantName", MerchantName);//商户全称（营业执照）

            params.put("PrincipalPerson", RSAUtils.encrypt(ContactName, this));//负责人姓名
            params2.put("PrincipalPerson", ContactName);//负责人姓名

            params.put("LicensePhoto", RSAUtils.encrypt(LicensePhoto, this));
            params2.put("LicensePhoto", LicensePhoto);

            params.put("BussAuthNum", RSAUtils.encrypt(BussAuthNum, this));//营业执照注册号
            params2.put("BussAuthNum", BussAuthNum);//营业执照注册号

            params.put("LegalPerson", RSAUtils.encrypt(MerchantName, this));//法人姓名
            params2.put("LegalPerson", MerchantName);//法人姓名

            //营业执照期限
            params.put("LicValidType", LicType);
            params.put("LicSDate", stv_managementStartDate.getText().toString());
            if (LicType.equals("1"))
                params.put("LicEDate", stv_managementEndDate.getText().toString());
        }

        LogUtils.i("未加密前的参数值" + params2.toString());

        // The reply is handled in ObjectMessage under PostWSInfo.
        HttpPost5(url + "PostWSMerchantRegisterOrUpdate", params, PostWSInfo);

    }

    /*
           弹出选择图片全选框
        */
    private void selectImage() {
        // Shows the camera/gallery chooser at the bottom of ll_bg. The popup is dismissed before
        // acting, and the caller has already stored the slot to fill in index_image.
        menuWindow = new SelectPicPopupWindow(WSStepTwoActivity.this, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                menuWindow.dismiss();
                switch (v.getId()) {
                    case R.id.btn_take_photo:
                        getImageFromCamera();
                        break;
                    case R.id.btn_pick_photo:
                        Intent intent = new Intent();
                        intent.setType("image/*");
                        intent.setAction(Intent.ACTION_GET_CONTENT);
                        startActivityForResult(intent, REQUEST_CODE_PICK_IMAGE);
                        break;
                    default:
                        break;
                }
            }
        });
        //显示窗口
        menuWindow.showAtLocation((View) findViewById(R.id.ll_bg), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0); //设置layout在PopupWindow中显示的位置
    }


    /**
     * 从相机中获取
     */
    private void getImageFromCamera() {
        Intent getImageByCamera = new Intent("android.media.action.IMAGE_CAPTURE");
        // A millisecond timestamp gives each capture its own file in mTempDir. The FileProvider
        // authority is the package name plus ".fileprovider" and must match the provider declared
        // for the app. The path is stored before the camera starts so onActivityResult can find
        // the file.
        String fileName = "Temp_camera" + System.currentTimeMillis() + ".jpg";
        Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", new File(mTempDir, fileName));
        getImageByCamera.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        mCurrentPhotoPath = new File(mTempDir, fileName).getPath();
        startActivityForResult(getImageByCamera, REQUEST_CODE_CAPTURE_CAMEIA);
    }

    /**
     * 上传图片到服务器
     */
    private void UpImgApi(Uri uri, String ImageType) {
        // Turns a picked or captured URI into a local file path and starts its upload with the
        // given PhotoType code. The loading dialog is shown first and closed either here, when the
        // path cannot be resolved, or in the finally block of upImage.
        showLoadingDialog("正在上传");
        filePath = GetPathFromUri4kitkat.getPath(this, uri, true, 1024);
        if (Util.isEmptyOrNull(filePath)) {
            dismissLoadingDialog();
            SToast("获取手机图片失败！请更换图片的保存在手机的地址！");
            return;
        }
        param.clear();
        param.add(new BasicNameValuePair("AppNumber", ActionURL.getAppNumber(mContext)));
        param.add(new BasicNameValuePair("AppPassword", ActionURL.getAppPassword(mContext)));
        param.add(new BasicNameValuePair("UserNumber", UserInfo.getInstance().getLoCalUserNumber(mContext)));
        param.add(new BasicNameValuePair("UserPassword", UserInfo.getInstance().getLoCalUserPassword(mContext)));
        param.add(new BasicNameValuePair("PhotoType", ImageType));
        // Sign is computed over the five pairs already in the list, so it must be added last, and
        // those pairs must not change afterwards or the signature would no longer match the values
        // sent.
        param.add(new BasicNameValuePair("Sign", RSAUtils.getSign2(Util.changeListToMap(param))));

        upImage(ServerUrl, param, filePath);
    }


    private void upImage(final String ServerUrl, final List<NameValuePair> params,
                         final String filePath) {
        // Runs on the shared thread pool. The file is opened first to measure it. If
        // Util.FormetFileSize with argument 2 reports more than 1024, only the size warning is
        // posted and nothing is uploaded. Otherwise CWUploadUtils.uploadFile2 sends the file, and
        // the raw reply and the local path go to imageHandler. Open or read failures post a
        // generic failure message, and the loading dialog is dismissed in every case.
        ThreadPoolModel.getInstead().getThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                Message message = new Message();
                Bundle bundle = new Bundle();
                File file = new File(filePath);
                try {
                    FileInputStream fis = new FileInputStream(file);
                    if (Util.FormetFileSize(fis.available(), 2) > 1024) {
                        bundle.putString("msg", "图片不能超过1MB");
                        message.setData(bundle);
                        imageHandler.sendMessage(message);
                    } else {
                        String result = CWUploadUtils.uploadFile2(file, params, ServerUrl);//上传路径为网址路径
                        bundle.putString("json", result);
                        bundle.putString("imgPath", filePath);
                        message.setData(bundle);
                        imageHandler.sendMessage(message);
                    }
                    fis.close();
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                    sendImageMessage("上传图片失败!");
                } catch (IOException e) {
                    e.printStackTrace();
                    sendImageMessage("上传图片失败!");
                } finally {
                    dismissLoadingDialog();
                }
            }
        });
    }

    private void sendImageMessage(String text) {
        // Failure texts travel under the "msg" key, which ImageHandler checks first and only shows
        // as a toast.
        Message msg = new Message();
        Bundle data = new Bundle();
        data.putString("msg", text);
        msg.setData(data);
        imageHandler.sendMessage(msg);
    }

    @SuppressLint("HandlerLeak")
    class ImageHandler extends Handler {
        WeakReference<WSStepTwoActivity> mActivity;

        ImageHandler(WSStepTwoActivity activity) {
            mActivity = new WeakReference<WSStepTwoActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {

            if (msg.getData().containsKey("msg")) {
                Toast.makeText(mActivity.get(), msg.getData().getString("msg"), Toast.LENGTH_LONG).show();
            } else if (msg.getData().containsKey("json")) {
                String json = msg.getData().getString("json");
                JSONObject jsonObject;
                try {
                    if (json.equals("-1")) {
                        Toast.makeText(mActivity.get(), "上传图片失败!", Toast.LENGTH_LONG).show();
                    } else {
                        jsonObject = new JSONObject(json);
                        int MsgID = jsonObject.getInt("MsgID");
                        if (MsgID == 1) {
                            String data = jsonObject.getString("Data");
                            // The slot is chosen from the reply, not from index_image: the text
                            // after the first underscore in Data is taken, and its first two
                            // characters are the PhotoType. For Data shaped like "x_03y" the type
                            // is "03" and the licence slot is filled, so a reply that arrives
                            // after the user has moved to another slot still lands in the right
                            // place.
                            String imageType = data.split("_")[1].substring(0, 2);
                            // The preview is decoded from the local file that was uploaded. If
                            // decoding fails the reply is dropped, so the photo field is not
                            // updated even though the upload succeeded.
                            Bitmap bitmap = Util.copressImage(msg.getData().getString("imgPath"));
                            if (bitmap == null) {
                                SToast("图片解析失败");
                                return;
                            }
                            if (imageType.equals(licenseImage)) {//营业执照
                                mActivity.get().LicensePhoto = data;
                                mActivity.get().iv_businessLicense.setImageBitmap(bitmap);
                                Toast.makeText(mActivity.get(), "营业执照上传成功", Toast.LENGTH_LONG).show();
                            } else if (imageType.equals(shopImage)) {//门头
                                mActivity.get().ShopPhoto = data;
                                mActivity.get().iv_menTou.setImageBitmap(bitmap);
                                Toast.makeText(mActivity.get(), "门头照片上传成功", Toast.LENGTH_LONG).show();
                            } else if (imageType.equals(machineImage)) {//设备
                                mActivity.get().MachinePhoto = data;
                                mActivity.get().iv_machine.setImageBitmap(bitmap);
                                Toast.makeText(mActivity.get(), "设备照片上传成功", Toast.LENGTH_LONG).show();
                            } else if (imageType.equals(CertPhotoAImage)) {//身份证正面照
                                mActivity.get().CertPhotoA = data;
                                mActivity.get().iv_identificationPositive1.setImageBitmap(bitmap);
                                Toast.makeText(mActivity.get(), "身份证正面照片上传成功", Toast.LENGTH_LONG).show();
                            } else if (imageType.equals(CertPhotoBImage)) { //身份证反面照
                                mActivity.get().CertPhotoB = data;
                                mActivity.get().iv_identificationOpppsite1.setImageBitmap(bitmap);
                                Toast.makeText(mActivity.get(), "身份证反面照片上传成功", Toast.LENGTH_LONG).show();
                            } else if (imageType.equals(SCKZMZImage)) { //手持身份证正面照
                                mActivity.get().SCKZMZ = data;
                                mActivity.get().iv_identificationPositive2.setImageBitmap(bitmap);
                                Toast.makeText(mActivity.get(), "手持身份证正面照片上传成功", Toast.LENGTH_LONG).show();
                            } else if (imageType.equals(SCKFMZImage)) { //手持身份证反面照
                                mActivity.get().SCKFMZ = data;
                                mActivity.get().iv_identificationOpposite2.setImageBitmap(bitmap);
                                Toast.makeText(mActivity.get(), "手持身份证反面照片上传成功", Toast.LENGTH_LONG).show();
                            } else if (imageType.equals(IndustryLicensePhotoImage)) { //银行卡
                                mActivity.get().IndustryLicensePhoto = data;
                                mActivity.get().iv_bankCard.setImageBitmap(bitmap);
                                // Code 05 serves both the bank card and the enterprise
                                // account-opening permit; only the toast text depends on
                                // MerchantType.
                                if (mActivity.get().MerchantType.equals("03"))
                                    Toast.makeText(mActivity.get(), "开户许可证照片上传成功", Toast.LENGTH_LONG).show();
                                else
                                    Toast.makeText(mActivity.get(), "银行卡照片上传成功", Toast.LENGTH_LONG).show();
                            }
                        } else {
                            Toast.makeText(mActivity.get(), jsonObject.getString("MsgText"), Toast.LENGTH_LONG).show();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(mActivity.get(), "上传图片失败!", Toast.LENGTH_LONG).show();
                }
            }
        }

    }

    /**
     * 创建申请时所在地区选择器
     */
    private void creatRegionPickerView() {
        // Maps the picked indices back to AreaInfo objects and derives the codes. With all three
        // levels, each code comes from its own level and AreaID is the district's. A province
        // without cities gives all three codes the province number and AreaID the province's ID. A
        // city without districts shifts down: with province number 11 and city number 1101, the
        // codes become 11, 11 and 1101, and AreaID is the city's.
        pickerView_region = new OptionsPickerView.Builder(WSStepTwoActivity.this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                if (opv_items2.get(options1).size() > 0) {
                    if (opv_items3.get(options1).get(options2).size() > 0) {
                        tv_region.setText(opv_items1.get(options1).getName() + " " + opv_items2.get(options1).get(options2).getName() + " " + opv_items3.get(options1).get(options2).get(options3).getName());
                        Province_code = String.valueOf(opv_items1.get(options1).getNumber());
                        City_code = String.valueOf(opv_items2.get(options1).get(options2).getNumber());
                        District_code = String.valueOf(opv_items3.get(options1).get(options2).get(options3).getNumber());
                        AreaID = opv_items3.get(options1).get(options2).get(options3).getID();
                    } else {
                        tv_region.setText(opv_items1.get(options1).getName() + " " + opv_items2.get(options1).get(options2).getName());
                        Province_code = String.valueOf(opv_items1.get(options1).getNumber());
                        City_code = Province_code;
                        District_code = String.valueOf(opv_items2.get(options1).get(options2).getNumber());
                        AreaID = opv_items2.get(options1).get(options2).getID();
                    }
                } else {
                    tv_region.setText(opv_items1.get(options1).getName());
                    Province_code = String.valueOf(opv_items1.get(options1).getNumber());
                    City_code = Province_code;
                    District_code = Province_code;
                    AreaID = opv_items1.get(options1).getID();
                }
                LogUtils.i("Province_code: " + Province_code + "   City_code: " + City_code + "   District_code: " + District_code);
                LogUtils.i("region---" + tv_region.getText() + "---areaID---" + AreaID);
            }
        }).setSubmitText("确定").setCancelText("取消").setDividerColor(Color.DKGRAY).setContentTextSize(20).build();
        // The picker is fed the parallel name lists, so its options1 to options3 indices line up
        // with opv_items1 to opv_items3.
        pickerView_region.setPicker(list_province, list_city, list_area);
    }

    /**
     * 从地区列表中读取数据,初始化选项参数
     */
    private void setRegionPickerViewData() {
        // Runs on the pool thread. Top-level rows are those whose ParentID equals the fixed root
        // ID in the query. Cities and districts are found by querying again with each row's ID as
        // ParentID, one query per row. An empty list is still added for a parent without children,
        // which keeps indices aligned with the name lists the picker uses.
        SQLiteDatabase db = RegionDBHelper.getInstance(WSStepTwoActivity.this).getWritableDatabase();
        Cursor cursor = db.query(TableName1, array_TableKey1, "ParentID = ?", new String[]{"EE5CF668-E804-E511-BFB9-FCAA140C68DB"}, null, null, null, null);
        while (cursor.moveToNext()) {
            // Columns are read by name through array_TableKey1, in the order the AreaInfo
            // constructor takes them: ID, Number, Name, ParentID, Remark, with Number read as an
            // int.
            AreaInfo areaInfo1 = new AreaInfo(cursor.getString(cursor.getColumnIndex(array_TableKey1[0])), cursor.getInt(cursor.getColumnIndex(array_TableKey1[1])), cursor.getString(cursor.getColumnIndex(array_TableKey1[2])), cursor.getString(cursor.getColumnIndex(array_TableKey1[3])), cursor.getString(cursor.getColumnIndex(array_TableKey1[4])));
            opv_items1.add(areaInfo1);
            list_province.add(areaInfo1.getName());
            Cursor cursor2 = db.query(TableName1, array_TableKey1, "ParentID = ?", new String[]{areaInfo1.getID()}, null, null, null, null);
            ArrayList<AreaInfo> list1 = new ArrayList<AreaInfo>();
            ArrayList<String> list11 = new ArrayList<String>();
            ArrayList<ArrayList<AreaInfo>> list2 = new ArrayList<ArrayList<AreaInfo>>();
            ArrayList<ArrayList<String>> list22 = new ArrayList<ArrayList<String>>();
            while (cursor2.moveToNext()) {
                AreaInfo areaInfo2 = new AreaInfo(cursor2.getString(cursor2.getColumnIndex(array_TableKey1[0])), cursor2.getInt(cursor2.getColumnIndex(array_TableKey1[1])), cursor2.getString(cursor2.getColumnIndex(array_TableKey1[2])), cursor2.getString(cursor2.getColumnIndex(array_TableKey1[3])), cursor2.getString(cursor2.getColumnIndex(array_TableKey1[4])));
                list1.add(areaInfo2);
                list11.add(areaInfo2.getName());
                Cursor cursor3 = db.query(TableName1, array_TableKey1, "ParentID = ?", new String[]{areaInfo2.getID()}, null, null, null, null);
                ArrayList<AreaInfo> list3 = new ArrayList<AreaInfo>();
                ArrayList<String> list33 = new ArrayList<String>();
                while (cursor3.moveToNext()) {
                    AreaInfo areaInfo3 = new AreaInfo(cursor3.getString(cursor3.getColumnIndex(array_TableKey1[0])), cursor3.getInt(cursor3.getColumnIndex(array_TableKey1[1])), cursor3.getString(cursor3.getColumnIndex(array_TableKey1[2])), cursor3.getString(cursor3.getColumnIndex(array_TableKey1[3])), cursor3.getString(cursor3.getColumnIndex(array_TableKey1[4])));
                    list3.add(areaInfo3);
                    list33.add(areaInfo3.getName());
                }
                list2.add(list3);
                list22.add(list33);
                cursor3.close();
            }
            opv_items2.add(list1);
            list_city.add(list11);
            opv_items3.add(list2);
            list_area.add(list22);
            cursor2.close();
        }
        cursor.close();
        // Set last, after every cursor is closed, so the volatile write makes the UI thread see
        // complete lists whenever it sees true. It stays false when no top-level row exists.
        finishGetRegionDataFromDB = opv_items1.size() > 0;//获取数据库数据完成
    }

    /**
     * 创建省市选择器
     */
    private void creatProvinceCityPickerView() {
        // Stores REGION_CODE values, not names, in Province and City, and shows the two names in
        // tv_provinceAndCity; checkWSInfo then only tests that both strings are non-empty.
        pickerView_provinceCity = new OptionsPickerView.Builder(WSStepTwoActivity.this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                Province = String.valueOf(opv_item1.get(options1).getREGION_CODE());
                City = String.valueOf(opv_item2.get(options1).get(options2).getREGION_CODE());
                tv_provinceAndCity.setText(opv_item1.get(options1).getREGION_NAME() + " " + opv_item2.get(options1).get(options2).getREGION_NAME());
                LogUtils.i("region---" + tv_provinceAndCity.getText() + "---Province---" + Province + "---City---" + City);
            }
        }).setSubmitText("确定").setCancelText("取消").setDividerColor(Color.DKGRAY).setContentTextSize(20).build();
        pickerView_provinceCity.setPicker(list_provinceStr, list_cityStr);
    }

    /**
     * 从地区列表中读取数据,初始化省市选项
     */
    private void setProvinceCityPickerViewData() {
        SQLiteDatabase db = RegionDBHelper.getInstance(WSStepTwoActivity.this).getWritableDatabase();
        // Same nested loading as the region data, but two levels deep. Provinces are rows whose
        // PARENT_ID is "1", and cities are found by each province's REGION_ID. All nine columns
        // are read by name into CityInfo, as ints except the three name columns.
        Cursor cursor = db.query(TableName2, array_TableKey2, "PARENT_ID = ?", new String[]{"1"}, null, null, null, null);
        while (cursor.moveToNext()) {
            CityInfo areaInfo1 = new CityInfo(cursor.getInt(cursor.getColumnIndex(array_TableKey2[0])), cursor.getInt(cursor.getColumnIndex(array_TableKey2[1])), cursor.getString(cursor.getColumnIndex(array_TableKey2[2])), cursor.getInt(cursor.getColumnIndex(array_TableKey2[3])), cursor.getInt(cursor.getColumnIndex(array_TableKey2[4])), cursor.getInt(cursor.getColumnIndex(array_TableKey2[5])), cursor.getString(cursor.getColumnIndex(array_TableKey2[6])), cursor.getString(cursor.getColumnIndex(array_TableKey2[7])), cursor.getInt(cursor.getColumnIndex(array_TableKey2[8])));
            opv_item1.add(areaInfo1);
            list_provinceStr.add(areaInfo1.getREGION_NAME());
            Cursor cursor2 = db.query(TableName2, array_TableKey2, "PARENT_ID = ?", new String[]{String.valueOf(areaInfo1.getREGION_ID())}, null, null, null, null);
            ArrayList<CityInfo> list1 = new ArrayList<CityInfo>();
            ArrayList<String> list11 = new ArrayList<String>();
            while (cursor2.moveToNext()) {
                CityInfo areaInfo2 = new CityInfo(cursor2.getInt(cursor2.getColumnIndex(array_TableKey2[0])), cursor2.getInt(cursor2.getColumnIndex(array_TableKey2[1])), cursor2.getString(cursor2.getColumnIndex(array_TableKey2[2])), cursor2.getInt(cursor2.getColumnIndex(array_TableKey2[3])), cursor2.getInt(cursor2.getColumnIndex(array_TableKey2[4])), cursor2.getInt(cursor2.getColumnIndex(array_TableKey2[5])), cursor2.getString(cursor2.getColumnIndex(array_TableKey2[6])), cursor2.getString(cursor2.getColumnIndex(array_TableKey2[7])), cursor2.getInt(cursor2.getColumnIndex(array_TableKey2[8])));
                list1.add(areaInfo2);
                list11.add(areaInfo2.getREGION_NAME());
            }
            opv_item2.add(list1);
            list_cityStr.add(list11);
            cursor2.close();
        }
        cursor.close();
        // Set only after all province and city lists are built; it stays false when no province
        // row exists, which keeps the province-city tap showing the loading toast.
        finishGetProvinceCityDataFromDB = opv_item1.size() > 0;//获取数据库数据完成
    }
}
