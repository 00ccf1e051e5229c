/*
 * Collects a revenue-sharing person's address, identity document details and photos, and bank
 * account, then submits them over HTTP to bind the account; it also shows any earlier audit
 * failure and locks the form for some audit statuses. init reads the two passed beans, starts a
 * pool-thread load of two region tables from the local SQLite helper into parallel lists, prefills
 * fields from the detail bean, and builds the date pickers; volatile flags tell onClick when the
 * region pickers may be built. Photo taps set index_image and choose a camera or gallery source,
 * and onActivityResult passes the file to UpImgApi, which uploads on the thread pool and lets
 * ImageHandler store the returned server path in the matching field. submit checks the fields in
 * order, and postSharingPersonBindingBank sends them, most of them through RSAUtils.encrypt.
 * Replies to the bind, agreement and SMS-code requests come back through ObjectMessage, keyed by
 * their message codes.
 */
package pickerview.bigkoo.com.otoappsv.newPro.activity.AmountSharing;

import android.Manifest;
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
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import java.text.ParseException;
import java.text.SimpleDateFormat;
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
import org.xutils.image.ImageOptions;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

import pickerview.bigkoo.com.otoappsv.R;
import pickerview.bigkoo.com.otoappsv.base.BaseActivity;
import pickerview.bigkoo.com.otoappsv.bean.AreaInfo;
import pickerview.bigkoo.com.otoappsv.bean.CityInfo;
import pickerview.bigkoo.com.otoappsv.config.UserInfo;
import pickerview.bigkoo.com.otoappsv.constants.ActionURL;
import pickerview.bigkoo.com.otoappsv.newPro.JsonBean.BankCardBean;
import pickerview.bigkoo.com.otoappsv.newPro.JsonBean.BankContactLineBean;
import pickerview.bigkoo.com.otoappsv.newPro.JsonBean.PostQueryRevenueSharingPersonBankBean;
import pickerview.bigkoo.com.otoappsv.newPro.JsonBean.SharingPeopleManagerBean;
import pickerview.bigkoo.com.otoappsv.newPro.activity.Currency.TestWebViewActivity;
import pickerview.bigkoo.com.otoappsv.newPro.activity.WSBank.WSBankContactLineActivity;
import pickerview.bigkoo.com.otoappsv.newPro.activity.WSBank.WSDialogActivity;
import pickerview.bigkoo.com.otoappsv.newPro.activity.WSBank.WSSelectBankActivity;
import pickerview.bigkoo.com.otoappsv.utils.CWUploadUtils;
import pickerview.bigkoo.com.otoappsv.utils.GetPathFromUri4kitkat;
import pickerview.bigkoo.com.otoappsv.utils.LogUtils;
import pickerview.bigkoo.com.otoappsv.utils.RSAUtils;
import pickerview.bigkoo.com.otoappsv.utils.RegionDBHelper;
import pickerview.bigkoo.com.otoappsv.utils.StringCheck;
import pickerview.bigkoo.com.otoappsv.utils.ThreadPoolModel;
import pickerview.bigkoo.com.otoappsv.utils.Util;
import pickerview.bigkoo.com.otoappsv.widgets.SMSBroadcastReceiver;
import pickerview.bigkoo.com.otoappsv.widgets.ScrollTextView;
import pickerview.bigkoo.com.otoappsv.widgets.SelectPicPopupWindow;

/**
 * 绑定银行卡
 */
@ContentView(R.layout.activity_sharing_bind_card)
public class SharingBindCardActivity extends BaseActivity implements View.OnClickListener{

    /**
     * The base app URL with its "BTCServer" segment swapped for "BTCDockingServer". The SMS-code
     * request and the photo upload endpoint (ServerUrl) are built on it, while the bind and
     * agreement requests swap in segments of their own. ServerUrl is initialised from this field,
     * so this declaration must stay above it.
     */
    private String url = ActionURL.getAppUrl(mContext).replace("BTCServer", "BTCDockingServer");
    @ViewInject(R.id.ll_telephone)
    private LinearLayout ll_telephone;//手机号码选择框
    @ViewInject(R.id.tv_UserPhone)
    private TextView tv_UserPhone;//手机号码
    @ViewInject(R.id.et_name)
    private EditText et_name;//姓名
    @ViewInject(R.id.tv_provinceAndCity)
    private TextView tv_provinceAndCity;//开户省市
    @ViewInject(R.id.tv_subbranch)
    private ScrollTextView tv_subbranch;//开户支行
    @ViewInject(R.id.et_verificationCode)
    private EditText et_verificationCode;//验证码
    @ViewInject(R.id.tv_verificationCode)
    private TextView tv_verificationCode;//获取验证码
    @ViewInject(R.id.cb_xieyi)
    private CheckBox cb_xieyi;//协议书的checkBox
    @ViewInject(R.id.tv_xieyi)
    private TextView tv_xieyi;//协议书
    @ViewInject(R.id.ll_xieyi)
    private LinearLayout ll_xieyi;//协议书layout
    @ViewInject(R.id.btn_submit)
    private Button btn_submit;//提交
    @ViewInject(R.id.stv_errorMsg)
    private ScrollTextView stv_errorMsg;//错误提示语
    /**
     * Read from the launching intent's extras. initView, submit and the bind request call its
     * getters without a null check, so the caller must always pass it under the key
     * "SharingPeopleManagerBean".
     */
    private SharingPeopleManagerBean sharingPeopleManagerBean;//从上个页面传过来的分账人对象
    /**
     * Optional detail record. When present it decides the audit message, prefills the form for
     * merchant type "01", and supplies MerchNo for statuses 6 and 7; when absent the form starts
     * empty.
     */
    private PostQueryRevenueSharingPersonBankBean bankBean;//从上个页面传过来的分账人详细资料对象

    @ViewInject(R.id.tv_region)
    private TextView tv_region;//所在地区
    @ViewInject(R.id.et_address)
    private EditText et_address;//详细地址
    @ViewInject(R.id.iv_identificationPositive)
    private ImageView iv_identificationPositive;//身份证正面
    @ViewInject(R.id.iv_identificationOpppsite)
    private ImageView iv_identificationOpppsite;//身份证反面
    @ViewInject(R.id.iv_identificationPositive2)
    private ImageView iv_identificationPositive2;//手持身份证正面照片
    @ViewInject(R.id.iv_identificationOpposite2)
    private ImageView iv_identificationOpposite2;//手持身份证反面照片
    @ViewInject(R.id.et_number)
    private EditText et_number;//身份证号码
    @ViewInject(R.id.stv_expiryDate)
    private ScrollTextView stv_expiryDate;//有效期
    @ViewInject(R.id.stv_startDate)
    private ScrollTextView stv_startDate;//开始日期
    @ViewInject(R.id.ll_endDate)
    private LinearLayout ll_endDate;//结束日期的layout
    @ViewInject(R.id.stv_endDate)
    private ScrollTextView stv_endDate;//结束日期
    @ViewInject(R.id.iv_bankCard)
    private ImageView iv_bankCard;//绑定的银行卡
    @ViewInject(R.id.et_bankAccount)
    private EditText et_bankAccount;//银行账号
    @ViewInject(R.id.tv_bank)
    private TextView tv_bank;//开户银行

    /**弹出框（打开相机或者选择图库）*/
    private SelectPicPopupWindow menuWindow;

    /**
     * Message codes (501, 502 and 503 in decimal) passed to the HTTP helpers; ObjectMessage
     * switches on them to tell the bind, agreement and SMS-code replies apart.
     */
    private final int PostSharingPersonBindingBank = 0x1f5;//绑定银行卡
    private final int XieYiShu = 0x1f6;//获取协议书
    private final int GetVerificationCode = 0x1f7;//获取验证码
    /**
     * The request codes from here to GetBankContactLine (601 to 605 in decimal) are given to
     * startActivityForResult and matched in onActivityResult, so each must stay distinct from the
     * others.
     */
    private final int REQUEST_CODE_PICK_IMAGE = 0x259;//意图标识相册
    /**意图标识相机*/
    private final int REQUEST_CODE_CAPTURE_CAMEIA = 0x25a;
    private final int GetBankCard = 0x25b;//选择开户银行-------W
    private final int ShowIdentificationDialog = 0x25c;//显示身份证识别对话框-------W
    private final int GetBankContactLine = 0x25d;//获取银行联行号返回值------W

    /**身份证正面------W*/
    private final String CertPhotoAImage = "01";
    /**身份证反面------W*/
    private final String CertPhotoBImage = "02";
    /**银行卡------W*/
    private final String BankCardImage = "05";
    /**手持身份证正面照片------W*/
    private final String SCKZMZImage = "15";
    /**手持身份证反面照片------W*/
    private final String SCKFMZImage = "09";

    /**
     * 上传图片所用到的文件夹
     */
    private File mTempDir;

    //*****************分账用到的字段和常量     start*******************
    private String CertPhotoA;//身份证正面------W
    /**
     * Together with CertPhotoA above, these hold the server paths of the uploaded photos.
     * ImageHandler sets them from the upload reply, or initView copies them from bankBean. submit
     * refuses to continue while any of the five is empty.
     */
    private String CertPhotoB;//身份证反面------W
    private String BankCard;//银行账户照片------W
    private String SCKZMZ;//手持身份证正面照片------W
    private String SCKFMZ;//手持身份证反面照片------W
    /**
     * 个人（01）、个体户（02）、企业（03）
     */
    private String MerchantType = "01";//（个人、个体户、企业）【必】
    /**
     * Set either by the region picker's selection handler or by initView from bankBean. It is sent
     * unencrypted, and submit stops with a prompt while it is empty.
     */
    private String AreaID;//所在地区Id【必】（这个字段是从三级联动数据库查询出来的一个字段）
    /**
     * 1:非长期、2:长期
     */
    private String PrincipalIdValidType = "1";//身份证有效期类型【必】
    /**
     * ContactName, PrincipalCertNo, BankCardNo and Address are copied from their text boxes inside
     * submit just before posting, so edits made after the prefill are what get sent.
     */
    private String ContactName;//申请人名称【必】
    private String PrincipalCertNo;//身份证号【必】
    private String BankCardNo;//银行卡号【必】
    private String Bank;//开户银行【必】
    private String Subbranch;//开户支行【必】
    /**
     * Province and City hold REGION_CODE values as strings, taken from the opening-branch picker
     * or from bankBean, not display names; the names only go into tv_provinceAndCity.
     */
    private String Province;//开户省市（开户银行—省）
    private String City;//开户省市（开户银行—市）
    private String Address;//详细地址【必】

    private String AuthCode;//授权信息
    /**
     * Local file path resolved from the chosen image URI in UpImgApi and handed to upImage.
     */
    private String filePath;//用于上传照片（相册）
    /**
     * Slot that the next picked or captured image belongs to: 1 ID front, 2 ID back, 3 bank card,
     * 6 handheld front, 7 handheld back. It is set before selectImage or the tip dialog and read
     * in onActivityResult; 0 or any other value uploads nothing.
     */
    private int index_image = 0;

    /**
     * 最后获取的照片路径
     */
    private String mCurrentPhotoPath = "";

    //*****************分账用到的字段和常量     end*********************
    private List<NameValuePair> param = new ArrayList<>();
    /**
     * Photo upload endpoint, fixed from url when the activity object is built.
     */
    private String ServerUrl = url + "PostWSUploadphoto";

    //*********************日期处理*****************
    /**开始日期*/
    private TimePickerView timePickerView_start;
    /**
     * sDate and eDate keep the Date picked last; submit itself re-parses the yyyy-MM-dd text of
     * the start and end views instead of reading these.
     */
    private Date sDate;
    /**结束日期*/
    private TimePickerView timePickerView_end;
    private Date eDate;
    /**有效期*/
    private OptionsPickerView pickerView_date;

    //************省市区三级联动的地址选择地址***************************************************//
    private volatile boolean finishGetRegionDataFromDB = false;//省市区三级联动是否从数据库获取到数据
    private volatile boolean finishGetProvinceCityDataFromDB = false;//省市二级联动是否从数据库获取到数据
    //**********************区域地址**
    /**区域地址表名*/
    private final String TableName1 = "Area";
    /**区域地址表字段名*/
    private final String[] array_TableKey1 = {"ID",  "Number",  "Name", "ParentID",  "Remark"};
    /**
     * The AreaInfo lists and the String lists below are filled in lockstep, so a picker position
     * (i, j, k) names the same area in opv_items3.get(i).get(j).get(k) and in
     * list_area.get(i).get(j).get(k).
     */
    private ArrayList<AreaInfo> opv_items1 = new ArrayList<>();//一级列表数据源
    private ArrayList<ArrayList<AreaInfo>> opv_items2 = new ArrayList<>();//二级列表数据源
    private ArrayList<ArrayList<ArrayList<AreaInfo>>> opv_items3 = new ArrayList<>();//三级列表数据源
    private ArrayList<String> list_province = new ArrayList<>();//一级列表数据源
    private ArrayList<ArrayList<String>> list_city = new ArrayList<>();//二级列表数据源
    private ArrayList<ArrayList<ArrayList<String>>> list_area = new ArrayList<>();//三级列表数据源
    /**
     * Built lazily on the first tap after loading finishes, then reused.
     */
    private OptionsPickerView pickerView_region;//地区选择器
    /**
     * Area Number values as strings, set by the region picker or by getAreaFromDB; the bind
     * request sends them unencrypted as Province, City and District.
     */
    private String Province_code;//省代码
    private String City_code;//市代码
    private String District_code;//区代码
    //**********************省份和城市**
    /**
     * 1、省、市、区表名
     */
    private final String TableName2 = "City";
    /**
     * 3、省、市、区表字段名
     */
    private String[] array_TableKey2 = {
            "REGION_ID",
            "REGION_CODE",
            "REGION_NAME",
            "PARENT_ID",
            "REGION_LEVEL",
            "REGION_ORDER",
            "REGION_NAME_EN",
            "REGION_SHORTNAME_EN",
            "REGION_ZX"};
    /**
     * Same lockstep pairing as the area lists, but with two levels from the City table, for the
     * opening-branch picker.
     */
    private ArrayList<CityInfo> opv_item1 = new ArrayList<>();//一级列表数据源
    private ArrayList<ArrayList<CityInfo>> opv_item2 = new ArrayList<>();//二级列表数据源
    private ArrayList<String> list_provinceStr = new ArrayList<>();//一级列表数据源
    private ArrayList<ArrayList<String>> list_cityStr = new ArrayList<>();//二级列表数据源
    private OptionsPickerView pickerView_provinceCity;//省份城市选择器

    //*****************判断是否需要拍摄照片（针对于网商）  start*******************************//
    private boolean showdentificationTip = false;
    /**
     * Seconds left before the code button is re-enabled. countDown resets it to
     * ActionURL.VAIL_CODE_TIME and the timer thread decrements it.
     */
    private int time = ActionURL.VAIL_CODE_TIME;//剩余有效时间
    /**
     * Gate for the timer task: the task only decrements while this is true, and a failed SMS
     * request sets it to false.
     */
    private boolean canCountDown = false;//是否可以倒计时
    /**
     * The timer and its task are replaced together in countDown and released together in
     * cancelTimer.
     */
    private Timer timer;
    private TimerTask timerTask;
    /**
     * Registered on each onStart and unregistered in onDestroy; its callback fills
     * et_verificationCode.
     */
    private SMSBroadcastReceiver mSMSBroadcastReceiver;

    //*****************获取协议书url   start*******************************//
    private String url_xieYiShu = "";

    //*****************启动图像加载配置   start*******************************//
    ImageOptions options = new ImageOptions.Builder()
            .setRadius(0)//圆角度数
            .setImageScaleType(ImageView.ScaleType.FIT_XY)
            .setLoadingDrawableId(R.drawable.on_pic)
            .setFailureDrawableId(R.drawable.on_pic)
            .build();

    /**
     * Created during construction on the main thread, so the no-argument Handler binds to the main
     * Looper. Upload results posted from pool threads are therefore handled on the UI thread.
     */
    private ImageHandler imageHandler = new ImageHandler(this);//图片上传成功用于改变图片

    /**
     * Order matters here. The passed beans are read first because initView dereferences
     * sharingPeopleManagerBean, and region loading starts before initView so the data is often
     * ready by the first picker tap.
     */
    @Override
    protected void init(Bundle savedInstanceState) {
        setTitle("绑定银行卡");
        if (getIntent().getExtras() != null){
            sharingPeopleManagerBean = (SharingPeopleManagerBean) getIntent().getExtras().getSerializable("SharingPeopleManagerBean");
            bankBean = (PostQueryRevenueSharingPersonBankBean) getIntent().getSerializableExtra("PostQueryRevenueSharingPersonBankBean");
            // Status 4 or 5 on bankBean takes precedence. Otherwise the message comes from
            // sharingPeopleManagerBean's BankAuditStatus, using the same two codes.
            if (bankBean != null && (bankBean.getMerchantStatus() == 4 || bankBean.getMerchantStatus() == 5) ){
                // Status 4 shows the third-party remark and status 5 the platform remark, each
                // with a fixed fallback text when the remark is empty.
                if (bankBean.getMerchantStatus() == 4){
                    if (!Util.isEmptyOrNull(bankBean.getThirdRemark())){
                        stv_errorMsg.setText(bankBean.getThirdRemark());
                    }else {
                        stv_errorMsg.setText("第三方审核失败");
                    }
                    stv_errorMsg.setVisibility(View.VISIBLE);
                }else if (bankBean.getMerchantStatus() == 5){
                    if (!Util.isEmptyOrNull(bankBean.getRemark())){
                        stv_errorMsg.setText(bankBean.getRemark());
                    }else {
                        stv_errorMsg.setText("平台审核失败");
                    }
                    stv_errorMsg.setVisibility(View.VISIBLE);
                }else {
                    stv_errorMsg.setVisibility(View.GONE);
                }
            }else {
                // Without a failing status on bankBean, or without bankBean, the list bean's audit
                // status decides; any value other than 4 or 5 hides the error line.
                if (sharingPeopleManagerBean.getBankAuditStatus() == 4){
                    if (!Util.isEmptyOrNull(sharingPeopleManagerBean.getThirdRemark())){
                        stv_errorMsg.setText(sharingPeopleManagerBean.getThirdRemark());
                    }else {
                        stv_errorMsg.setText("第三方审核失败");
                    }
                    stv_errorMsg.setVisibility(View.VISIBLE);
                }else if (sharingPeopleManagerBean.getBankAuditStatus() == 5){
                    if (!Util.isEmptyOrNull(sharingPeopleManagerBean.getRemark())){
                        stv_errorMsg.setText(sharingPeopleManagerBean.getRemark());
                    }else {
                        stv_errorMsg.setText("平台审核失败");
                    }
                    stv_errorMsg.setVisibility(View.VISIBLE);
                }else {
                    stv_errorMsg.setVisibility(View.GONE);
                }
            }


        }

        /****在子线程中从数据库准备好地区和开户省市选择器的数据源****/
        ThreadPoolModel.getInstead().getThreadPool().execute(new Runnable() {
            // Runs on the shared pool so the nested SQLite queries do not block the UI. The two
            // loaders run one after the other on the same worker, and each sets its own ready
            // flag.
            @Override
            public void run() {
                setRegionPickerViewData();//准备地区列表数据（区域省市区）
                setProvinceCityPickerViewData();//准备地区列表数据（省份城市）
            }
        });
        // For a prefilled area, initView also calls getAreaFromDB, which queries SQLite
        // synchronously on the UI thread.
        initView();
        //初始化协议书
        getADVXieYiShu();
        //初始化日期选择器
        creatExpiryDatePickerView();
        creatTimePickerView();
    }


    /**
     * Registering in onStart means every return to the screen registers again; registSmsReceiver
     * drops the earlier receiver first, so one stays registered at a time.
     */
    @Override
    protected void onStart() {
        super.onStart();
        registSmsReceiver();
    }

    /**
     * Cancelling the timer stops further runOnUiThread posts that would touch the views of a
     * destroyed activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        //停止点击获取验证码
        cancelTimer();
        // Only the receiver registered last is unregistered here, since registSmsReceiver has
        // already unregistered each earlier one.
        if (mSMSBroadcastReceiver != null){
            //解注册
            unregisterReceiver(mSMSBroadcastReceiver);
        }
    }

    private void initView() {
        // Directory for camera captures; getImageFromCamera builds its output file inside it.
        mTempDir = new File(Environment.getExternalStorageDirectory(), "Temp");
        if (!mTempDir.exists()) {
            mTempDir.mkdirs();
        }

        //分账人姓名
        et_name.setText(sharingPeopleManagerBean.getName());
        // The name is shown but cannot be edited. submit still reads it from this box, so a
        // prefilled ContactName from bankBean is what gets submitted.
        et_name.setEnabled(false);
        //分账人手机号码
        tv_UserPhone.setText(sharingPeopleManagerBean.getTelephone());
        //设置协议书
        setXieYiShuLayout();

        //判断银行绑定审核状态
        if (sharingPeopleManagerBean.getBankAuditStatus() == 1
                || sharingPeopleManagerBean.getBankAuditStatus() == 2
                || sharingPeopleManagerBean.getBankAuditStatus() == 3
                || sharingPeopleManagerBean.getBankAuditStatus() == 6
                || sharingPeopleManagerBean.getBankAuditStatus() == 7){
            // Audit statuses 1, 2, 3, 6 and 7 make the form read-only. Every input is disabled and
            // the phone row, agreement row and submit button are hidden, so only the prefilled
            // values can be viewed.
            tv_region.setEnabled(false);
            et_address.setEnabled(false);//详细地址
            iv_identificationPositive.setEnabled(false);//身份证正面
            iv_identificationOpppsite.setEnabled(false);//身份证反面
            iv_identificationPositive2.setEnabled(false);//手持身份证正面照片
            iv_identificationOpposite2.setEnabled(false);//手持身份证反面照片
            et_number.setEnabled(false);//身份证号码
            stv_expiryDate.setEnabled(false);//有效期
            stv_startDate.setEnabled(false);//开始日期
            stv_endDate.setEnabled(false);//结束日期
            iv_bankCard.setEnabled(false);//绑定的银行卡
            et_bankAccount.setEnabled(false);//银行账号
            tv_bank.setEnabled(false);//开户银行
            tv_provinceAndCity.setEnabled(false);//开户省市
            tv_subbranch.setEnabled(false);//开户支行
            et_verificationCode.setEnabled(false);//验证码
            tv_verificationCode.setEnabled(false);//获取验证码
            ll_xieyi.setVisibility(View.GONE);//协议书
            btn_submit.setBackground(getResources().getDrawable(R.drawable.grey_radius_5));
            btn_submit.setEnabled(false);//提交
            ll_telephone.setVisibility(View.GONE);
            btn_submit.setVisibility(View.GONE);
        }

        try {

            // Prefill applies only when bankBean exists and its merchant type is "01"; the "02"
            // and "03" branches leave the form as initView set it.
            if (bankBean != null){

                // MerchantType is overwritten from bankBean before the type test, so the bind
                // request later sends the record's type rather than the default "01". Any
                // exception during the prefill is caught below and printed, which leaves the
                // remaining fields unfilled.
                String merchantType = bankBean.getMerchantType();
                MerchantType = merchantType;
                if (merchantType.equals("01")){//个人
                    if (!Util.isEmptyOrNull(bankBean.getAreaID())){
                        String areaID = bankBean.getAreaID();
                        AreaID = areaID;
                        // Resolves the area ID to "province city district" text and also sets the
                        // three area codes that the bind request needs.
                        getAreaFromDB(areaID);
                    }
                    if (!Util.isEmptyOrNull(bankBean.getAddress())){
                        String address = bankBean.getAddress();
                        Address = address;
                        et_address.setText(address);
                    }
                    if (!Util.isEmptyOrNull(bankBean.getCertPhotoA())){
                        String certPhotoA = bankBean.getCertPhotoA();
                        CertPhotoA = certPhotoA;
                        // Shows the stored server image in the view through xUtils, with the
                        // placeholder drawable while loading or on failure. The field keeps the
                        // path, so an unchanged photo is resubmitted as is.
                        x.image().bind(iv_identificationPositive, CertPhotoA, options);
                    }
                    if (!Util.isEmptyOrNull(bankBean.getCertPhotoB())){
                        String certPhotoB = bankBean.getCertPhotoB();
                        CertPhotoB = certPhotoB;
                        x.image().bind(iv_identificationOpppsite, CertPhotoB, options);
                    }
                    if (!Util.isEmptyOrNull(bankBean.getSCKZMZ())){
                        String sCKZMZ = bankBean.getSCKZMZ();
                        SCKZMZ = sCKZMZ;
                        x.image().bind(iv_identificationPositive2, SCKZMZ, options);
                    }
                    if (!Util.isEmptyOrNull(bankBean.getSCKFMZ())){
                        String sCKFMZ = bankBean.getSCKFMZ();
                        SCKFMZ = sCKFMZ;
                        x.image().bind(iv_identificationOpposite2, SCKFMZ, options);
                    }

                    if (!Util.isEmptyOrNull(bankBean.getContactName())){
                        String contactName = bankBean.getContactName();
                        ContactName = contactName;
                        et_name.setText(contactName);
                    }
                    if (!Util.isEmptyOrNull(bankBean.getPrincipalCertNo())){
                        // The certificate number arrives encrypted and is passed through
                        // RSAUtils.decrypt before display; the bank card number below is handled
                        // the same way.
                        String certNo = RSAUtils.decrypt(SharingBindCardActivity.this, bankBean.getPrincipalCertNo());
                        PrincipalCertNo = certNo;
                        et_number.setText(certNo);
                    }

                    // Validity type 1 means a fixed term and shows the end-date row. Any other
                    // value shows "长期" and hides the row, which submit later reads back as type
                    // "2".
                    if (bankBean.getPrincipalIdValidType() == 1){
                        stv_expiryDate.setText("非长期");
                        ll_endDate.setVisibility(View.VISIBLE);
                    }else {
                        stv_expiryDate.setText("长期");
                        ll_endDate.setVisibility(View.GONE);
                    }
                    // Dates are cut to their first 10 characters, the yyyy-MM-dd prefix that
                    // submit parses. Shorter strings are skipped and leave the placeholder text.
                    if (!Util.isEmptyOrNull(bankBean.getPrincipalIdSDate())){
                        if (bankBean.getPrincipalIdSDate().length() >= 10){
                            stv_startDate.setText(bankBean.getPrincipalIdSDate().substring(0,10));
                        }
                    }
                    if (!Util.isEmptyOrNull(bankBean.getPrincipalIdEDate())){
                        if (bankBean.getPrincipalIdEDate().length() >= 10){
                            stv_endDate.setText(bankBean.getPrincipalIdEDate().substring(0,10));
                        }
                    }

                    // The bank card photo is stored under the IndustryLicensePhoto key, and the
                    // bind request sends BankCard back under that same key.
                    if (!Util.isEmptyOrNull(bankBean.getIndustryLicensePhoto())){
                        String bankCardPhoto = bankBean.getIndustryLicensePhoto();
                        BankCard = bankCardPhoto;
                        x.image().bind(iv_bankCard, BankCard, options);
                    }
                    if (!Util.isEmptyOrNull(bankBean.getBankCardNo())){
                        String bankCardNo = RSAUtils.decrypt(SharingBindCardActivity.this, bankBean.getBankCardNo());
                        BankCardNo = bankCardNo;
                        et_bankAccount.setText(bankCardNo);
                    }
                    if (!Util.isEmptyOrNull(bankBean.getBankName())){
                        String bankName = bankBean.getBankName();
                        Bank = bankName;
                        tv_bank.setText(bankName);
                    }
                    // Province and City take the code fields, while the label is built from the _s
                    // name fields; the label is set only when both names are present.
                    if (!Util.isEmptyOrNull(bankBean.getBranchProvince())){
                        Province = bankBean.getBranchProvince();
                    }
                    if (!Util.isEmptyOrNull(bankBean.getBranchCity())){
                        City = bankBean.getBranchCity();
                    }
                    if (!Util.isEmptyOrNull(bankBean.getBranchProvince_s()) && !Util.isEmptyOrNull(bankBean.getBranchCity_s())){
                        tv_provinceAndCity.setText(bankBean.getBranchProvince_s()+" "+bankBean.getBranchCity_s());
                    }
                    if (!Util.isEmptyOrNull(bankBean.getBranchName())){
                        String branchName = bankBean.getBranchName();
                        Subbranch = branchName;
                        tv_subbranch.setText(branchName);
                    }

                }else if (merchantType.equals("02")){//个体户
                }else if (MerchantType.equals("03")){//企业
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * @Title: getProvinceCityFromDB
     * @Description: 获取开户省份城市名称
     *
     */
    private void getProvinceCityFromDB(String branchProvince, String branchCity) {
        // Resolves a city REGION_CODE to "province city" by reading the city row, then the row
        // whose REGION_ID equals that row's PARENT_ID. Only the first matching row of each query
        // is used.
        if (!Util.isEmptyOrNull(branchCity)){
            String city, province;

            RegionDBHelper dbHelper = RegionDBHelper.getInstance(this);
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            Cursor cursor = null;
            //1、查市表得到市和市的父ID
            cursor = db.query(TableName2, array_TableKey2, //sql语句的条件数据
                    "REGION_CODE = ?", //查询条件ID
                    new String[] { branchCity }, null, null, null, null);
            ArrayList<CityInfo> list = new ArrayList<>();
            while (cursor.moveToNext()) {
                list.add(new CityInfo(
                        cursor.getInt(cursor.getColumnIndex(array_TableKey2[0])),
                        cursor.getInt(cursor.getColumnIndex(array_TableKey2[1])),
                        cursor.getString(cursor.getColumnIndex(array_TableKey2[2])),
                        cursor.getInt(cursor.getColumnIndex(array_TableKey2[3])),
                        cursor.getInt(cursor.getColumnIndex(array_TableKey2[4])),
                        cursor.getInt(cursor.getColumnIndex(array_TableKey2[5])),
                        cursor.getString(cursor.getColumnIndex(array_TableKey2[6])),
                        cursor.getString(cursor.getColumnIndex(array_TableKey2[7])),
                        cursor.getInt(cursor.getColumnIndex(array_TableKey2[8]))
                ));
            }
            // When no city row matches, both names stay null and the label is not changed.
            if (list.size()>0){//市不为空
                city = list.get(0).getREGION_NAME(); //市
                // The first cursor is closed before the second query reuses the variable; the
                // final close below handles whichever cursor is current.
                cursor.close();
                //2、查省表得到省的父ID就是市表的父ID
                cursor = db.query(TableName2, array_TableKey2, //sql语句的条件数据
                        "REGION_ID = ?", //查询条件ID
                        new String[] { String.valueOf(list.get(0).getPARENT_ID()) }, null, null, null, null);
                ArrayList<CityInfo> list_province = new ArrayList<>();
                while (cursor.moveToNext()) {
                    list_province.add(new CityInfo(
                            cursor.getInt(cursor.getColumnIndex(array_TableKey2[0])),
                            cursor.getInt(cursor.getColumnIndex(array_TableKey2[1])),
                            cursor.getString(cursor.getColumnIndex(array_TableKey2[2])),
                            cursor.getInt(cursor.getColumnIndex(array_TableKey2[3])),
                            cursor.getInt(cursor.getColumnIndex(array_TableKey2[4])),
                            cursor.getInt(cursor.getColumnIndex(array_TableKey2[5])),
                            cursor.getString(cursor.getColumnIndex(array_TableKey2[6])),
                            cursor.getString(cursor.getColumnIndex(array_TableKey2[7])),
                            cursor.getInt(cursor.getColumnIndex(array_TableKey2[8]))
                    ));
                }
                if (list_province.size()>0){//查询省
                    province = list_province.get(0).getREGION_NAME();//省

                }else {
                    province = null;
                }
            }else {
                province = null;
                city = null;
            }

            // The label changes only when both names resolved, so a found city with a missing
            // parent leaves the earlier text.
            if (!Util.isEmptyOrNull(city) && !Util.isEmptyOrNull(province)){
                tv_provinceAndCity.setText(province+" "+city);
            }

            cursor.close();
        }

    }


    /**
     * @Title: getAreaFromDB
     * @Description: 获取省份城市地区名称
     *
     */
    private void getAreaFromDB(String areaID) {
        // Walks up the Area table from district to city to province through ParentID. It sets
        // District_code, City_code and Province_code as each level is found, then writes the
        // joined names to tv_region.
        if (!Util.isEmptyOrNull(areaID)){
            String district, city, province;

            RegionDBHelper dbHelper = RegionDBHelper.getInstance(this);
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            // The ID is upper-cased before the first query because SQLite's default text
            // comparison is case-sensitive. The ParentID values used afterwards come from the
            // table and are passed as they are.
            Cursor cursor = null;
            //1、查区表得到区和区的父ID
            cursor = db.query(TableName1, array_TableKey1, //sql语句的条件数据
                    "ID = ?", //查询条件ID
                    new String[] { areaID.toUpperCase() }, null, null, null, null);
            ArrayList<AreaInfo> list = new ArrayList<>();
            while (cursor.moveToNext()) {
                list.add(new AreaInfo(
                        cursor.getString(cursor.getColumnIndex(array_TableKey1[0])),
                        cursor.getInt(cursor.getColumnIndex(array_TableKey1[1])),
                        cursor.getString(cursor.getColumnIndex(array_TableKey1[2])),
                        cursor.getString(cursor.getColumnIndex(array_TableKey1[3])),
                        cursor.getString(cursor.getColumnIndex(array_TableKey1[4]))
                ));
            }
            if (list.size()>0){//区不为空
                // Each code is set as soon as its level resolves, so a partial walk sets the
                // deeper codes and leaves the higher ones at their previous values.
                District_code = String.valueOf(list.get(0).getNumber());
                district = list.get(0).getName();//区
                cursor.close();
                //2、查市表得到市和市的父ID
                cursor = db.query(TableName1, array_TableKey1, //sql语句的条件数据
                        "ID = ?", //查询条件ID
                        new String[] { list.get(0).getParentID() }, null, null, null, null);
                ArrayList<AreaInfo> list_City = new ArrayList<>();
                while (cursor.moveToNext()) {
                    list_City.add(new AreaInfo(
                            cursor.getString(cursor.getColumnIndex(array_TableKey1[0])),
                            cursor.getInt(cursor.getColumnIndex(array_TableKey1[1])),
                            cursor.getString(cursor.getColumnIndex(array_TableKey1[2])),
                            cursor.getString(cursor.getColumnIndex(array_TableKey1[3])),
                            cursor.getString(cursor.getColumnIndex(array_TableKey1[4]))
                    ));
                }
                if (list_City.size()>0){//市不为空
                    City_code = String.valueOf(list_City.get(0).getNumber());
                    city = list_City.get(0).getName();//市
                    cursor.close();
                    //3、查省表得到省的父ID就是市表的父ID
                    cursor = db.query(TableName1, array_TableKey1, //sql语句的条件数据
                            "ID = ?", //查询条件ID
                            new String[] { list_City.get(0).getParentID() }, null, null, null, null);
                    ArrayList<AreaInfo> list_province = new ArrayList<>();
                    while (cursor.moveToNext()) {
                        list_province.add(new AreaInfo(
                                cursor.getString(cursor.getColumnIndex(array_TableKey1[0])),
                                cursor.getInt(cursor.getColumnIndex(array_TableKey1[1])),
                                cursor.getString(cursor.getColumnIndex(array_TableKey1[2])),
                                cursor.getString(cursor.getColumnIndex(array_TableKey1[3])),
                                cursor.getString(cursor.getColumnIndex(array_TableKey1[4]))
                        ));
                    }
                    if (list_province.size()>0){//查询省
                        Province_code = String.valueOf(list_province.get(0).getNumber());
                        province = list_province.get(0).getName();//省
                    }else {
                        province = null;
                    }
                }else {
                    city = null;
                    province = null;
                }
            }else {
                province = null;
                city = null;
                district = null;
            }

            // Joins the found names with spaces and skips missing ones; for example, a found
            // province and city with no district give "province city " with a trailing space.
            StringBuffer sb = new StringBuffer();
            if (!Util.isEmptyOrNull(province))
                sb.append(province+" ");
            if (!Util.isEmptyOrNull(city))
                sb.append(city+" ");
            if (!Util.isEmptyOrNull(district))
                sb.append(district);

            // When nothing resolved, tv_region keeps its existing text.
            if (!Util.isEmptyOrNull(sb.toString())){
                tv_region.setText(sb.toString());
            }

            cursor.close();
        }

    }

    /**
     * 设置协议书
     */
    private void setXieYiShuLayout() {
        // Colours only the text between the first "《" and the first "》" in the layout's label,
        // leaving both marks uncoloured. The label must contain both marks for the span range to
        // be valid.
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(getResources().getColor(R.color.colorPrimary));
        String contentTv = tv_xieyi.getText().toString();
        SpannableStringBuilder sb = new SpannableStringBuilder(contentTv);
        sb.setSpan(foregroundColorSpan, contentTv.indexOf("《")+1, contentTv.indexOf("》"), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        tv_xieyi.setText(sb);
    }

    /**
     * Receives the replies of requests started with the message codes above. Each case parses
     * msg.obj as JSON and treats MsgID 1 as success.
     */
    @Override
    protected void ObjectMessage(Message msg) {
        switch (msg.what){
            // Success closes the screen with RESULT_OK so the caller can refresh. Any other MsgID
            // shows the server's MsgText, and a parse failure shows the generic network error
            // string.
            case PostSharingPersonBindingBank:
                try {
                    JSONObject jsonObject = new JSONObject(msg.obj.toString());
                    if (jsonObject.getInt("MsgID") == 1){
                        SToast("上传资料成功");
                        setResult(RESULT_OK);//通知上个页面
                        finish();
                    }else {
                        SToast(jsonObject.getString("MsgText"));
                    }
                }catch (Exception e){
                    SToast(getString(R.string.http_error));
                    e.printStackTrace();
                }
                break;
            // Only a successful reply stores the agreement URL. On failure it stays empty, and
            // tapping the agreement text shows a failure toast.
            case XieYiShu://获取协议书
                try {
                    JSONObject json = new JSONObject((String)msg.obj);
                    if (json.getInt("MsgID") == 1){
                        url_xieYiShu = json.getJSONObject("Data").getString("FilePath");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            // The countdown starts only after the server confirms that the code was sent.
            case GetVerificationCode:
                try {
                    JSONObject jsonObject = new JSONObject(msg.obj.toString());
                    if (jsonObject.getInt("MsgID") == 1){
                        SToast("验证码发送成功");
                        countDown();//点击获取验证码后开始倒计时
                    }else {
                        // A rejected request or bad JSON clears the countdown gate, restores the
                        // button label and re-enables the button so the user can ask again.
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
        }

    }

    /**
     * 开始执行倒计时
     */
    private void countDown(){
        // Resets the gate and the counter, then replaces any running timer. Tapping again after an
        // earlier success therefore starts a fresh countdown instead of a second timer
        // decrementing the same counter.
        canCountDown = true;
        time = ActionURL.VAIL_CODE_TIME;
        cancelTimer();
        timer = new Timer();
        timerTask = new TimerTask() {
            @Override
            public void run() {
                // The task decrements on the timer thread and touches views only through
                // runOnUiThread.
                if (canCountDown){
                    time--;
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Example with VAIL_CODE_TIME = 3: the ticks at 1 s and 2 s show "2"
                            // and "1" with the button disabled, and the tick at 3 s reaches 0,
                            // restores the label and enables the button. Later ticks make time
                            // negative and change nothing, and the timer keeps firing until
                            // cancelTimer runs.
                            if (time >= 1){
                                tv_verificationCode.setText(String.valueOf(time)+getResources().getString(R.string.pickerview_seconds));
                                tv_verificationCode.setEnabled(false);
                            }else if (time == 0){
                                tv_verificationCode.setText(getResources().getString(R.string.get_validation));
                                tv_verificationCode.setEnabled(true);
                            }
                        }
                    });
                }
            }
        };
        // First tick after one second, then every second.
        timer.schedule(timerTask, 1000, 1000);
    }

    /**
     * 停止计时器
     */
    private void cancelTimer(){
        // Both references are set to null after cancelling, so a later cancelTimer or countDown
        // does not act on a finished timer.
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
     * 注册短信监听
     */
    private void registSmsReceiver() {
        // Runs on every onStart. A matching incoming text fills the code box.
        // 重复进入 onStart 时先注销旧的广播，避免重复注册
        if (mSMSBroadcastReceiver != null) {
            // Unregisters the previous receiver so that repeated onStart calls never leave two
            // receivers filling the code box.
            unregisterReceiver(mSMSBroadcastReceiver);
        }
        mSMSBroadcastReceiver = new SMSBroadcastReceiver("网商银行",6);
        IntentFilter intentFilter = new IntentFilter("android.provider.Telephony.SMS_RECEIVED");
        // Highest priority, so this receiver ranks first among the ordered receivers of the SMS
        // broadcast.
        intentFilter.setPriority(Integer.MAX_VALUE);
        registerReceiver(mSMSBroadcastReceiver, intentFilter);
        // The listener is attached after registration; the text the receiver passes is written
        // into the code box as is.
        mSMSBroadcastReceiver.setOnReceivedMessageListener(new SMSBroadcastReceiver.MessageListener() {
            @Override
            public void onReceived(String message) {
                et_verificationCode.setText(message);//自动填入验证码
            }
        });
    }
    /**
     * 获取验证码
     * @param mobile 手机号码
     */
    private void getVerificationCode(String mobile){
        // Sends the stored user credentials with the phone number; the reply arrives in
        // ObjectMessage under GetVerificationCode.
        HashMap<String, String> map = new HashMap<>();
        map.put("UserNumber", UserInfo.getInstance().getLoCalUserNumber(mContext));
        map.put("UserPassword", UserInfo.getInstance().getLoCalUserPassword(mContext));
        map.put("BizType", "04");
        map.put("Mobile", mobile);
        HttpPost5(url + "PostWSSendSMSCode", map, GetVerificationCode);
    }
    @Override
    public void onClick(View v) {
        // One Bundle is shared by the cases that start child screens, and each case clears it
        // before filling it.
        Bundle bundle = new Bundle();
        switch (v.getId()){
            case R.id.tv_xieyi:
                // getADVXieYiShu fills in the agreement URL asynchronously, so a tap before that
                // arrives, or after a failed fetch, shows the failure toast.
                if (!Util.isEmptyOrNull(url_xieYiShu)){
                    Bundle intent = new Bundle();
                    intent.putString("Title", "协议书");
                    intent.putString("Url" , url_xieYiShu);
                    Util.goActivity(SharingBindCardActivity.this, TestWebViewActivity.class, intent, false);
                }else {
                    SToast("获取协议书失败");
                }
                break;
            case R.id.btn_submit:
                submit();
                break;
            case R.id.tv_verificationCode:
                // The phone number comes from the passed bean and cannot be edited here, so a
                // failed check directs the user to support rather than asking for a new number.
                if (tv_UserPhone.getText().length() > 0 && StringCheck.isMobileNO(tv_UserPhone.getText().toString())){
                    //点击获取验证码
                    getVerificationCode(tv_UserPhone.getText().toString());
                }else{
                    SToast("申请人手机号码异常，请联系客服");
                }
                break;
            case R.id.tv_provinceAndCity:
            // The opening-branch picker is built on the first tap after its data finished loading;
            // while loading continues, each tap only shows a loading toast.
            if (pickerView_provinceCity == null){
                if (finishGetProvinceCityDataFromDB){
                    //隐藏软键盘
                    unkeyboard();
                    creatProvinceCityPickerView();
                    pickerView_provinceCity.show();
                }else {
                    SToast("获取数据中");
                }
            }else {
                //隐藏软键盘
                unkeyboard();
                pickerView_provinceCity.show();
            }
            break;
            case R.id.tv_subbranch://开户支行
                // The branch list is searched by the chosen bank's name, so a bank must be chosen
                // first.
                if (Util.isEmptyOrNull(Bank)){
                    SToast("请选择开户银行");
                    return;
                }
                bundle.clear();
                bundle.putString("BankName", tv_bank.getText().toString());
                Util.goActivityForResult(this, WSBankContactLineActivity.class, bundle,GetBankContactLine, false);
                break;
            case R.id.tv_bank://开户银行
                // The chosen bank comes back as a BankCardBean under the "Bank" extra, and
                // onActivityResult then clears the branch.
                Util.goActivityForResult(this, WSSelectBankActivity.class, null,GetBankCard, false);
                break;
            case R.id.iv_bankCard://绑定的银行卡--拍照
                // When permissions are missing, checkPermission requests them and returns false.
                // The first tap then only triggers the request, and the user must tap again after
                // granting.
                if (checkPermission()){
                    //隐藏软键盘
                    unkeyboard();
                    index_image = 3;
                    selectImage();//选择图片
                }
                break;
            case R.id.iv_identificationOpppsite://身份证反面---图片
                if (checkPermission()){
                    //隐藏软键盘
                    unkeyboard();
                    index_image = 2;
                    selectImage();//选择图片
                }
                break;
            case R.id.iv_identificationOpposite2://手持身份证反面---图片
                if (!showdentificationTip){
                    //不满足拍照条件的情况下，跳转到手持身份证对话框
                    index_image = 7;
                    // Until the handheld-photo tip dialog has been confirmed once, tapping a
                    // handheld slot opens the dialog instead. index_image is set first, so the
                    // dialog's result code 1 can go straight on to selecting the image for this
                    // slot.
                    bundle.clear();
                    bundle.putInt("DialogType", 703);
                    bundle.putBoolean("ShowdentificationTip", true);
                    Util.goActivityForResult(mContext, WSDialogActivity.class, bundle,ShowIdentificationDialog, false);
                }else {
                    if (checkPermission()){
                        //隐藏软键盘
                        unkeyboard();
                        index_image = 7;
                        selectImage();//选择图片
                    }
                }
                break;
            case R.id.iv_identificationPositive2://手持身份证正面---图片
                if (!showdentificationTip){
                    //不满足拍照条件的情况下，跳转到手持身份证对话框
                    index_image = 6;
                    bundle.clear();
                    bundle.putInt("DialogType", 703);
                    bundle.putBoolean("ShowdentificationTip", true);
                    Util.goActivityForResult(mContext, WSDialogActivity.class, bundle,ShowIdentificationDialog, false);
                }else {
                    if (checkPermission()){
                        //隐藏软键盘
                        unkeyboard();
                        index_image = 6;
                        selectImage();//选择图片
                    }
                }
                break;
            case R.id.iv_identificationPositive:
                if (checkPermission()){
                    //隐藏软键盘
                    unkeyboard();
                    index_image = 1;
                    selectImage();//选择图片
                }
                break;
            // Same build-once pattern as the opening-branch picker, here for the three-level area
            // picker.
            case R.id.tv_region://所在地区
                if (pickerView_region == null){
                    if (finishGetRegionDataFromDB){
                        //隐藏软键盘
                        unkeyboard();
                        creatRegionPickerView();//条件选择器初始化，自定义布局
                        pickerView_region.show();
                    }else {
                        SToast("获取数据中");
                    }
                }else {
                    //隐藏软键盘
                    unkeyboard();
                    pickerView_region.show();
                }
                break;
            // Request code 0 is not handled in onActivityResult, so these example dialogs return
            // nothing to this screen.
            case R.id.iv_identificationDialog://身份证识别图例
                bundle.clear();
                bundle.putInt("DialogType", 702);
                Util.goActivityForResult(mContext, WSDialogActivity.class, bundle, 0, false);
                break;
            case R.id.iv_bankCardDialog://银行卡识别图例
                bundle.clear();
                bundle.putInt("DialogType", 704);
                Util.goActivityForResult(mContext, WSDialogActivity.class, bundle, 0, false);
                break;
            // Opens the same handheld-photo dialog with the tip flag false. A result code 1 still
            // sets showdentificationTip and, if index_image is 6 or 7 from an earlier tap, opens
            // the photo chooser.
            case R.id.iv_idNumber2://身份证识别图例
                bundle.clear();
                bundle.putInt("DialogType", 703);
                bundle.putBoolean("ShowdentificationTip", false);
                Util.goActivityForResult(mContext, WSDialogActivity.class, bundle,ShowIdentificationDialog, false);
                break;
            case R.id.stv_expiryDate://有效期
                //隐藏软键盘
                unkeyboard();
                // The pickers are built in init, so these null checks only matter for a tap that
                // comes before init finishes.
                if (pickerView_date != null){
                    pickerView_date.show();
                }
                break;
            case R.id.stv_startDate://开始日期
                //隐藏软键盘
                unkeyboard();
                if (timePickerView_start != null) {
                    timePickerView_start.show();
                }
                break;
            case R.id.stv_endDate://结束日期
                //隐藏软键盘
                unkeyboard();
                if (timePickerView_end != null) {
                    timePickerView_end.show();
                }
                break;

        }
    }

    /**
     * Checks run in a fixed order, and the first failure shows its prompt and returns, so the user
     * fixes one field at a time. Text fields are copied into the request fields as they pass.
     */
    private void submit() {
        //合伙人MerchNo空--默认异常
        if (bankBean != null){
            // Statuses 6 and 7 need the existing merchant number, which the bind request sends as
            // MerchantId.
            if (bankBean.getMerchantStatus() == 6 || bankBean.getMerchantStatus() == 7){
                if (Util.isEmptyOrNull(bankBean.getMerchNo())){
                    SToast("合伙人MerchNo获取失败");
                    return;
                }
            }
        }

        //分账人手机号码异常--默认异常
        if (Util.isEmptyOrNull(sharingPeopleManagerBean.getTelephone())){
            // The phone number is sent as both the contact and the principal mobile, so submission
            // stops without it.
            SToast("获取合伙人手机号码异常");
            return;
        }
        //判断是否选择了所在地区
        if (Util.isEmptyOrNull(AreaID)){
            SToast("请选择所在地区");
            return;
        }
        //判断详细地址是否无效
        if (et_address.length() <= 0){
            SToast("请输入详细地址");
            return;
        }
        // Address is taken from the box, overriding any prefilled value.
        Address = et_address.getText().toString();//详细地址
        //判断身份证正面照是否上传CertPhotoA
        if (Util.isEmptyOrNull(CertPhotoA)){
            SToast("请上传身份证正面照");
            return;
        }
        //判断身份证反面照是否上传
        if (Util.isEmptyOrNull(CertPhotoB)){
            SToast("请上传身份证反面照");
            return;
        }
        //判断手持身份证正面照是否上传
        if (Util.isEmptyOrNull(SCKZMZ)){
            SToast("请选择手持身份证正面照片");
            return;
        }
        //判断手持身份证反面照是否上传
        if (Util.isEmptyOrNull(SCKFMZ)){
            SToast("请选择手持身份证反面照片");
            return;
        }
        //判断身份证姓名是否无效
        if (et_name.length() <= 0){
            SToast("请输入身份证姓名");
            return;
        }
        ContactName = et_name.getText().toString();
        //判断身份证号码是否无效
        if (et_number.length() <= 0){
            SToast("请输入身份证号码");
            return;
        }
        PrincipalCertNo = et_number.getText().toString();
        //判断有效期的开始日期是否为空
        if (Util.isEmptyOrNull(stv_startDate.getText().toString()) || stv_startDate.getText().toString().equals("请选择")){
            SToast("请选择有效期的开始日期");
            return;
        }
        //如果有效期为非长期，需要判断结束日期
        if (ll_endDate.getVisibility() == View.VISIBLE){
            PrincipalIdValidType = "1";
            //判断结束日期是否为空
            if (Util.isEmptyOrNull(stv_endDate.getText().toString()) || stv_endDate.getText().toString().equals("请选择")){
                SToast("请选择有效期的结束日期");
                return;
            }
            // startTime holds the end date and endTime the start date, so their difference is end
            // minus start. Equal days give 0 and are rejected, as is an end before the start. If
            // either text fails to parse, the exception is printed and validation goes on.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            try {
                long startTime = sdf.parse(stv_endDate.getText().toString()).getTime();
                long endTime = sdf.parse(stv_startDate.getText().toString()).getTime();
                //如果结束时间减去开始时间小于等于0，说明开始时间大于等于结束时间
                if (startTime - endTime <= 0){
                    SToast("有效期的开始日期不能大于结束日期");
                    return;
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }else {
            PrincipalIdValidType = "2";
        }
        //判断绑定的银行卡是否上传
        if (Util.isEmptyOrNull(BankCard)){
            SToast("请上传银行卡照片");
            return;
        }
        //判断绑定的银行卡账号是否有效
        if (et_bankAccount.length() <= 2 || !et_bankAccount.getText().toString().startsWith("62")){
            SToast("请输入正确的银行卡账号");
            return;
        }
        // Bank, Province, City and Subbranch below are set only by their pickers or by the
        // prefill, never typed, so an empty value means nothing was chosen.
        BankCardNo = et_bankAccount.getText().toString();

        //判断开户银行是否为空
        if (Util.isEmptyOrNull(Bank)){
            SToast("请选择开户银行");
            return;
        }
        //判断开户省份是否为空
        if (Util.isEmptyOrNull(Province)){
            SToast("请选择开户省份");
            return;
        }
        //判断开户城市是否为空
        if (Util.isEmptyOrNull(City)){
            SToast("请选择开户城市");
            return;
        }
        //判断开发支行是否为空
        if (Util.isEmptyOrNull(Subbranch)){
            SToast("请选择开发支行");
            return;
        }

        //判断是否同意协议书
        if (!cb_xieyi.isChecked()){
            // Accepting the agreement is the last check, made after all the data fields.
            SToast("请先阅读并同意《扫码支付服务协议》");
            return;
        }
        //提交信息绑定银行卡
        postSharingPersonBindingBank();
    }

    /**
     * 分账需要传入的字段
     * 分账人绑定银行卡
     */
    private void postSharingPersonBindingBank() {
        try {
            // The bind endpoint lives under a different server segment from the one in the url
            // field, hence the separate local url.
            String url = ActionURL.getAppUrl(this).replace("BTCServer", "BTCRevenueSharingServer");
            HashMap<String, String> map = new HashMap<>();
            // map holds what is sent. map2_jiexi mirrors it, with each encrypted value run back
            // through RSAUtils.decrypt, and only its key set is logged below.
            HashMap<String, String> map2_jiexi = new HashMap<>();
            map.put("UserNumber", UserInfo.getInstance().getLoCalUserNumber(this));
            map.put("UserPassword", UserInfo.getInstance().getLoCalUserPassword(this));
            // Current time in milliseconds, sent as this request's Random value.
            map.put("Random", String.valueOf(System.currentTimeMillis()));

            map.put("PersonId", sharingPeopleManagerBean.getPersonId());
            map2_jiexi.put("PersonId", sharingPeopleManagerBean.getPersonId());
            // MerchantId is sent only when bankBean has a non-empty MerchNo; submit has already
            // required it for statuses 6 and 7.
            if (bankBean != null){
                if (!Util.isEmptyOrNull(bankBean.getMerchNo())){
                    map.put("MerchantId", bankBean.getMerchNo());//如果MerchNo存在就传，不存在就不用传
                }
            }
            //个人（01）、个体户（02）、企业（03）
            map.put("MerchantType", MerchantType);
            map2_jiexi.put("MerchantType", RSAUtils.decrypt(this, RSAUtils.encrypt(MerchantType, this)));
            // Personal and document fields pass through RSAUtils.encrypt. The mobile number is
            // sent twice, as ContactMobile and as PrincipalMobile, and the certificate type is the
            // fixed value "01".
            map.put("ContactMobile", RSAUtils.encrypt(sharingPeopleManagerBean.getTelephone(), this));//手机号码RSA加密
            map2_jiexi.put("ContactMobile", RSAUtils.decrypt(this, RSAUtils.encrypt(sharingPeopleManagerBean.getTelephone(), this)));//手机号码RSA解密
            map.put("ContactName", RSAUtils.encrypt(ContactName, this));
            map2_jiexi.put("ContactName", RSAUtils.decrypt(this, RSAUtils.encrypt(ContactName, this)));
            map.put("PrincipalMobile", RSAUtils.encrypt(sharingPeopleManagerBean.getTelephone(), this));
            map2_jiexi.put("PrincipalMobile", RSAUtils.decrypt(this, RSAUtils.encrypt(sharingPeopleManagerBean.getTelephone(), this)));
            //法人证件类型
            map.put("PrincipalCertType", RSAUtils.encrypt("01", this));
            map2_jiexi.put("PrincipalCertType", RSAUtils.decrypt(this, RSAUtils.encrypt("01", this)));
            //法人证件号码
            map.put("PrincipalCertNo", RSAUtils.encrypt(PrincipalCertNo, this));
            map2_jiexi.put("PrincipalCertNo", RSAUtils.decrypt(this, RSAUtils.encrypt(PrincipalCertNo, this)));
            map.put("CertPhotoA", RSAUtils.encrypt(CertPhotoA, this));
            map2_jiexi.put("CertPhotoA", RSAUtils.decrypt(this, RSAUtils.encrypt(CertPhotoA, this)));
            map.put("CertPhotoB", RSAUtils.encrypt(CertPhotoB, this));
            map2_jiexi.put("CertPhotoB", RSAUtils.decrypt(this, RSAUtils.encrypt(CertPhotoB, this)));
            map.put("BankCardNo", RSAUtils.encrypt(BankCardNo, this));
            map2_jiexi.put("BankCardNo", RSAUtils.decrypt(this, RSAUtils.encrypt(BankCardNo, this)));
            map.put("BankName", RSAUtils.encrypt(Bank, this));
            map2_jiexi.put("BankName", RSAUtils.decrypt(this, RSAUtils.encrypt(Bank, this)));
            map.put("BranchName", RSAUtils.encrypt(Subbranch, this));
            map2_jiexi.put("BranchName", RSAUtils.decrypt(this, RSAUtils.encrypt(Subbranch, this)));
            map.put("BranchProvince", RSAUtils.encrypt(Province, this));
            map2_jiexi.put("BranchProvince", RSAUtils.decrypt(this, RSAUtils.encrypt(Province, this)));
            map.put("BranchCity", RSAUtils.encrypt(City, this));
            map2_jiexi.put("BranchCity", RSAUtils.decrypt(this, RSAUtils.encrypt(City, this)));

            // AreaID, the three area codes, MerchantType, the validity type and the dates are sent
            // unencrypted.
            map.put("AreaID", AreaID);//地区ID
            map2_jiexi.put("AreaID", AreaID);//地区ID
            map.put("IndustryLicensePhoto", RSAUtils.encrypt(BankCard, this));
            map2_jiexi.put("IndustryLicensePhoto", RSAUtils.decrypt(this, RSAUtils.encrypt(BankCard, this)));
            map.put("Address", RSAUtils.encrypt(Address, this));
            map2_jiexi.put("Address", RSAUtils.decrypt(this, RSAUtils.encrypt(Address, this)));

            map.put("Province", Province_code);//省代码
            map2_jiexi.put("Province", Province_code);//省代码
            map.put("City", City_code);//市代码
            map2_jiexi.put("City", City_code);//市代码
            map.put("District", District_code);//区代码
            map2_jiexi.put("District", District_code);//区代码

            // The name is sent three times, as ContactName, BankCertName and PrincipalPerson, all
            // from the same et_name text.
            map.put("BankCertName", RSAUtils.encrypt(ContactName, this));
            map2_jiexi.put("BankCertName", RSAUtils.decrypt(this, RSAUtils.encrypt(ContactName, this)));
            map.put("PrincipalPerson", RSAUtils.encrypt(ContactName, this));
            map2_jiexi.put("PrincipalPerson", RSAUtils.decrypt(this, RSAUtils.encrypt(ContactName, this)));
            map.put("SCKZMZ", RSAUtils.encrypt(SCKZMZ, this));
            map2_jiexi.put("SCKZMZ", RSAUtils.decrypt(this, RSAUtils.encrypt(SCKZMZ, this)));
            map.put("SCKFMZ", RSAUtils.encrypt(SCKFMZ, this));
            map2_jiexi.put("SCKFMZ", RSAUtils.decrypt(this, RSAUtils.encrypt(SCKFMZ, this)));
            //有效期类型
            map.put("PrincipalIdValidType", PrincipalIdValidType);
            //有效期开始时间
            map.put("PrincipalIdSDate", stv_startDate.getText().toString());
            //有效期结束时间
            if (PrincipalIdValidType.equals("1")){
                // The end date is sent only for validity type "1", and submit has already checked
                // that it is chosen and later than the start date.
                map.put("PrincipalIdEDate", stv_endDate.getText().toString());
            }

            // Only key names are logged, not values. The reply goes to ObjectMessage as
            // PostSharingPersonBindingBank, and any exception while building the map is printed
            // and no request is sent.
            LogUtils.i("分账绑定银行卡参数："+map2_jiexi.keySet().toString());
            //绑定银行卡
            HttpPost5(url + "PostSharingPersonBindingBank",map,PostSharingPersonBindingBank,5,false);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Returns true only when storage read and camera permissions are both already granted.
     * Otherwise it asks for read, write and camera together under request code 3333 and returns
     * false.
     */
    private boolean checkPermission() {
        boolean result = false;
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) result = true;
        else {
            String PERMISSION[] = {Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.CAMERA};
            ActivityCompat.requestPermissions(this, PERMISSION, 3333);
        }
        return result;
    }

    /**
     * 自定义选择图片
     */
    private void selectImage() {
        //实例化SelectPicPopupWindow
        menuWindow = new SelectPicPopupWindow(this, new View.OnClickListener() {

            // Handles the chooser popup's buttons, dismissing the popup first whichever button was
            // pressed.
            public void onClick(View v) {
                menuWindow.dismiss();
                switch (v.getId()) {
                    case R.id.btn_take_photo://拍照
                        getImageFromCamera();
                        break;
                    case R.id.btn_pick_photo://从相册选择，跳到相册页面
                        // The gallery pick uses ACTION_GET_CONTENT for any image type, and the
                        // chosen URI returns in onActivityResult under REQUEST_CODE_PICK_IMAGE.
                        Intent album = new Intent();
                        album.setType("image/*");
                        album.setAction(Intent.ACTION_GET_CONTENT);
                        startActivityForResult(album, REQUEST_CODE_PICK_IMAGE);
                        break;
                    default:
                        break;
                }
            }
        });
        //显示窗口
        menuWindow.showAtLocation((View) this.findViewById(R.id.ll_bg), Gravity.BOTTOM
                | Gravity.CENTER_HORIZONTAL, 0, 0); // 设置layout在PopupWindow中显示的位置
    }

    /**
     * 通过相机选择图片
     */
    private void getImageFromCamera() {
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // A timestamped file name keeps each capture in its own file in mTempDir.
        String filename = "Temp_camera" + System.currentTimeMillis() + ".jpg";
        // The authority is the package name plus ".fileprovider", which must match a provider
        // declared for this app; the camera app writes to this content URI.
        Uri mTempUri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", new File(mTempDir, filename));
        //将拍照的照片保存
        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, mTempUri);
        // The path is kept in a field because a capture using EXTRA_OUTPUT is read back from the
        // file, not from the result intent. onActivityResult rebuilds a file URI from it.
        mCurrentPhotoPath = new File(mTempDir, filename).getPath();
        startActivityForResult(cameraIntent, REQUEST_CODE_CAPTURE_CAMEIA);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Pickers and the camera are acted on only for RESULT_OK; the tip dialog reports its
        // confirmation with result code 1 instead.
        if (resultCode == RESULT_OK){
            switch(requestCode) {
                // index_image picks the photo type code sent to the server; the gallery case below
                // uses the same slot-to-type mapping.
                case REQUEST_CODE_CAPTURE_CAMEIA:
                    //判断照片哪个位置
                    switch (index_image){
                        //保存身份证正面-----W
                        case 1:
                            UpImgApi(Uri.fromFile(new File(mCurrentPhotoPath)), CertPhotoAImage);
                            break;
                        //保存身份证反面-----W
                        case 2:
                            UpImgApi(Uri.fromFile(new File(mCurrentPhotoPath)), CertPhotoBImage);
                            break;
                        //保存绑定的银行卡-----W
                        case 3:
                            UpImgApi(Uri.fromFile(new File(mCurrentPhotoPath)), BankCardImage);
                            break;
                        //保存手持身份证正面照片-----W
                        case 6:
                            UpImgApi(Uri.fromFile(new File(mCurrentPhotoPath)), SCKZMZImage);
                            break;
                        //保存手持身份证反面照片-----W
                        case 7:
                            UpImgApi(Uri.fromFile(new File(mCurrentPhotoPath)), SCKFMZImage);
                            break;
                    }

                    break;
                case REQUEST_CODE_PICK_IMAGE: {
                    // A gallery result without a URI uploads nothing.
                    Uri image = data.getData();
                    if (image != null) {
                        //判断照片哪个位置
                        switch (index_image){
                            //保存身份证正面-----W
                            case 1:
                                UpImgApi(image, CertPhotoAImage);
                                break;
                            //保存身份证反面-----W
                            case 2:
                                UpImgApi(image, CertPhotoBImage);
                                break;
                            //保存绑定的银行卡-----W
                            case 3:
                                UpImgApi(image, BankCardImage);
                                break;
                            //保存手持身份证正面照片-----W
                            case 6:
                                UpImgApi(image, SCKZMZImage);
                                break;
                            //保存手持身份证反面照片-----W
                            case 7:
                                UpImgApi(image, SCKFMZImage);
                                break;

                        }
                    }
                    break;
                }
                case GetBankCard://设置银行卡
                    if (data != null){
                        // Changing the bank clears the branch below, since the branch was chosen
                        // from the previous bank's list.
                        BankCardBean bankCardBean = (BankCardBean) data.getSerializableExtra("Bank");
                        Bank = bankCardBean.getBankName();//分账
                        tv_bank.setText(bankCardBean.getBankName());
                        // 支行属于所选银行，换银行后需重新选择
                        Subbranch = null;
                        tv_subbranch.setText("");
                    }
                    break;
                // Only the branch name is kept, and submit requires it to be non-empty.
                case GetBankContactLine://设置开户支行
                    if (data != null){
                        BankContactLineBean bankContactLineBean = (BankContactLineBean) data.getSerializableExtra("BankContactLine");
                        Subbranch = bankContactLineBean.getBankName();//分账
                        tv_subbranch.setText(bankContactLineBean.getBankName());
                    }
                    break;
            }
        }else if (resultCode == 1){
            switch (requestCode){
                case ShowIdentificationDialog:
                    // Confirming the tip dialog once lets later handheld taps go straight to the
                    // chooser. If the dialog was opened from a handheld slot, the chooser opens
                    // now.
                    showdentificationTip = true;
                    if (index_image == 6 || index_image == 7){
                        if (checkPermission()){
                            unkeyboard();
                            selectImage();//选择图片
                        }
                    }
                    break;
            }
        }
    }

    /**
     * 上传照片
     */
    private void UpImgApi(Uri uri,String PhotoType) {
        // upImage dismisses the loading dialog when its worker finishes.
        showLoadingDialog("正在上传");
        // Resolves the URI to a local file path through GetPathFromUri4kitkat; camera and gallery
        // results both go through it.
        filePath = GetPathFromUri4kitkat.getPath(this, uri,true,1024);
        // param is a shared field, so it is cleared before each upload builds its list.
        param.clear();
        param.add(new BasicNameValuePair("AppNumber", ActionURL.getAppNumber(mContext)));
        param.add(new BasicNameValuePair("AppPassword", ActionURL.getAppPassword(mContext)));
        param.add(new BasicNameValuePair("UserNumber", UserInfo.getInstance().getLoCalUserNumber(mContext)));
        param.add(new BasicNameValuePair("UserPassword", UserInfo.getInstance().getLoCalUserPassword(mContext)));
        param.add(new BasicNameValuePair("PhotoType", PhotoType));
        // Sign is computed from the five entries already in the list and appended last, so it is
        // not part of its own input. Entries added after it would not be covered by it.
        param.add(new BasicNameValuePair("Sign", RSAUtils.getSign2(Util.changeListToMap(param))));
        // The upload runs on a worker, and its result comes back through imageHandler.
        upImage(ServerUrl, param, filePath);
    }

    /**
     * Reads and uploads the file on the shared thread pool, then posts one message to
     * imageHandler. A missing file posts the upload-failed text; an I/O error posts nothing.
     */
    private void upImage(final String url, final List<NameValuePair> param, final String filePath) {
        // One message is posted in each of the size-limit, success and missing-file cases; the
        // handler tells them apart by the "msg" and "json" keys.
        ThreadPoolModel.getInstead().getThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                Message message = new Message();
                Bundle bundle = new Bundle();

                File imgFile = new File(filePath);
                FileInputStream imgFileInputStream;
                try {
                    imgFileInputStream = new FileInputStream(imgFile);
                    // The stream's available() byte count is turned into a size by
                    // Util.FormetFileSize and compared with 1024. Above that, a "msg" message with
                    // the size text is sent and nothing is uploaded.
                    double fileSize_mb = Util.FormetFileSize(imgFileInputStream.available(),2);
                    if (fileSize_mb > 1024){
                        bundle.putString("msg", "图片不能超过1MB");
                        message.setData(bundle);
                        imageHandler.sendMessage(message);
                    }else {
                        // uploadFile2 blocks this worker until the server answers. The response
                        // text and the local path both go into the message, so the handler can
                        // preview the same file.
                        String response = CWUploadUtils.uploadFile2(imgFile, param, url);
                        bundle.putString("json", response);
                        bundle.putString("imgPath", filePath);
                        message.setData(bundle);
                        imageHandler.sendMessage(message);
                    }
                    // The stream is opened only to measure the file and is closed after the
                    // upload, which reads imgFile itself.
                    imgFileInputStream.close();

                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                    bundle.putString("msg", "上传图片失败!");
                    message.setData(bundle);
                    imageHandler.sendMessage(message);
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    // Runs in every case, including the I/O error that posts no message.
                    dismissLoadingDialog();
                }
            }
        });

    }
    /**
     * Turns upload result messages into toasts, stored field values and image previews, reaching
     * the activity's fields through mActivity.
     */
    class ImageHandler extends Handler {
        WeakReference<SharingBindCardActivity> mActivity;

        ImageHandler(SharingBindCardActivity activity) {
            mActivity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            // A "msg" key carries the size-limit or upload-failed text from upImage, and it ends
            // handling before any JSON is read.
            if (msg.getData().containsKey("msg")){
                Toast.makeText(mActivity.get(),msg.getData().getString("msg"),Toast.LENGTH_LONG).show();
                return;
            }
            // "-1" is the upload helper's failure value and is reported without any JSON parsing.
            if (msg.getData().containsKey("json")){
                String json = msg.getData().getString("json");
                try {
                    if(json.equals("-1")){
                        Toast.makeText(mActivity.get(),"上传图片失败!",Toast.LENGTH_LONG).show();
                        return;
                    }else {
                        JSONObject jsonObject = new JSONObject(json);
                        if (jsonObject.getInt("MsgID") == 1){
                            String photoPath = jsonObject.getString("Data");
                            // The photo type is read back from the returned path as the two
                            // characters after the first underscore. For example, "ab_05x.jpg"
                            // gives "05", which matches BankCardImage.
                            String id = photoPath.split("_")[1].substring(0,2);

                            // The preview comes from the local file, not from the server. A null
                            // bitmap stops handling before the field is set, so that slot still
                            // counts as not uploaded.
                            Bitmap bitmap = Util.copressImage(msg.getData().getString("imgPath"));//将图片转换
                            if (bitmap == null){
                                SToast("图片解析失败");
                                return;
                            }else {
                                //添加身份证正面
                                if (id.equals(CertPhotoAImage)){
                                    // The server path, not the local one, is stored for
                                    // submission; a type code matching none of the five slots
                                    // stores nothing.
                                    mActivity.get().CertPhotoA = photoPath;//分账赋值
                                    mActivity.get().iv_identificationPositive.setImageBitmap(bitmap);
                                    Toast.makeText(mActivity.get(),"身份证正面照片上传成功",Toast.LENGTH_LONG).show();
                                }else if (id.equals(CertPhotoBImage)){
                                    mActivity.get().CertPhotoB = photoPath;//分账赋值
                                    mActivity.get().iv_identificationOpppsite.setImageBitmap(bitmap);
                                    Toast.makeText(mActivity.get(),"身份证反面照片上传成功",Toast.LENGTH_LONG).show();
                                }else if (id.equals(BankCardImage)){
                                    mActivity.get().BankCard = photoPath;//分账赋值
                                    mActivity.get().iv_bankCard.setImageBitmap(bitmap);
                                    Toast.makeText(mActivity.get(),"银行卡照片上传成功",Toast.LENGTH_LONG).show();
                                }else if (id.equals(SCKZMZImage)){
                                    mActivity.get().SCKZMZ = photoPath;//分账赋值
                                    mActivity.get().iv_identificationPositive2.setImageBitmap(bitmap);
                                    Toast.makeText(mActivity.get(),"手持身份证正面照片上传成功",Toast.LENGTH_LONG).show();
                                }else if (id.equals(SCKFMZImage)){
                                    mActivity.get().SCKFMZ = photoPath;//分账赋值
                                    mActivity.get().iv_identificationOpposite2.setImageBitmap(bitmap);
                                    Toast.makeText(mActivity.get(),"手持身份证反面照片上传成功",Toast.LENGTH_LONG).show();
                                }

                            }

                        }else {
                            // A non-success MsgID shows the server's MsgText and leaves the slot's
                            // field unchanged.
                            Toast.makeText(mActivity.get(),jsonObject.getString("MsgText"),Toast.LENGTH_LONG).show();
                            return;
                        }

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // Malformed JSON or a missing Data key lands here and shows the generic
                    // failure toast.
                    Toast.makeText(mActivity.get(),"上传图片失败!",Toast.LENGTH_LONG).show();
                }
            }
        }
    }
    /**
     * 获取广告协议书
     */
    private void getADVXieYiShu() {
        // Requests the agreement from the branch-contract server segment; ObjectMessage handles
        // the reply under XieYiShu.
        String url = ActionURL.getAppUrl(mContext);
        url = url.replace("BTCServer", "BTCBranchSignContractServer");
        HashMap<String, String> map = new HashMap<>();
        //文件类别
        map.put("Kind", "4");
        HttpPostWX(url + "PostGetProtocolInfo", map, XieYiShu);
    }
    /**
     * 选择地区，自定义选择器，可以初始化时就读取数据，显示时只需要直接显示出来即可
     */
    private void creatRegionPickerView() {
        // Builds the three-level area picker from the preloaded lists; the selection handler maps
        // the chosen positions back through the parallel AreaInfo lists.
        pickerView_region = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                if (opv_items2.get(options1).size() > 0){
                    // A full three-level pick: the district's ID becomes AreaID, and each level
                    // supplies its own code.
                    if (opv_items3.get(options1).get(option2).size() > 0){
                        tv_region.setText(opv_items1.get(options1).getName()+" "+opv_items2.get(options1).get(option2).getName()+" "+opv_items3.get(options1).get(option2).get(options3).getName());

                        Province_code = String.valueOf(opv_items1.get(options1).getNumber());
                        City_code = String.valueOf(opv_items2.get(options1).get(option2).getNumber());
                        District_code = String.valueOf(opv_items3.get(options1).get(option2).get(options3).getNumber());
                        AreaID = opv_items3.get(options1).get(option2).get(options3).getID();

                    }else {
                        // For a city with no districts, AreaID is the city's ID, District_code is
                        // the city's number and City_code repeats the province code. For example,
                        // province 11 with city 1101 gives codes 11, 11 and 1101.
                        tv_region.setText(opv_items1.get(options1).getName()+" "+opv_items2.get(options1).get(option2).getName());

                        Province_code = String.valueOf(opv_items1.get(options1).getNumber());
                        City_code = Province_code;//如果为空，则设定和省地址代码保持一致
                        District_code = String.valueOf(opv_items2.get(options1).get(option2).getNumber());
                        AreaID = opv_items2.get(options1).get(option2).getID();
                    }
                }else {
                    // A province with no cities fills all three codes with the province number and
                    // uses its ID as AreaID.
                    tv_region.setText(opv_items1.get(options1).getName());

                    Province_code = String.valueOf(opv_items1.get(options1).getNumber());
                    City_code = Province_code;//如果为空，则设定和省地址代码保持一致
                    District_code = Province_code;//如果为空，则设定和省地址代码保持一致
                    AreaID = opv_items1.get(options1).getID();
                }
                LogUtils.i("Province_code: "+Province_code+"   City_code: "+City_code+"   District_code: "+District_code);

                LogUtils.i("region---"+tv_region.getText()+ "---areaID---"+AreaID);
            }
        })
                .setSubmitText("确定")
                .setCancelText("取消")
                .setDividerColor(Color.DKGRAY)
                .setContentTextSize(20)
                .build();

        // The name lists have the same shape as opv_items1 to opv_items3, so picker positions
        // index both.
        pickerView_region.setPicker(list_province, list_city, list_area);//三级选择器
    }

    private void setRegionPickerViewData() {
        // Runs on a pool thread started from init. Top-level rows are those whose ParentID equals
        // the fixed ID string, and each is queried for its children and each child for its own,
        // giving one query per province and per city.
        RegionDBHelper dbHelper = RegionDBHelper.getInstance(this);
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        Cursor cursor = null;
        cursor = db.query(TableName1, array_TableKey1, //sql语句的条件数据
                "ParentID = ?", //查询条件ID
                new String[]{"EE5CF668-E804-E511-BFB9-FCAA140C68DB"}, null, null, null, null);
        while (cursor.moveToNext()) {
            AreaInfo areaInfo1 = new AreaInfo(
                    cursor.getString(cursor.getColumnIndex(array_TableKey1[0])),
                    cursor.getInt(cursor.getColumnIndex(array_TableKey1[1])),
                    cursor.getString(cursor.getColumnIndex(array_TableKey1[2])),
                    cursor.getString(cursor.getColumnIndex(array_TableKey1[3])),
                    cursor.getString(cursor.getColumnIndex(array_TableKey1[4])));

            //省
            opv_items1.add(areaInfo1);
            list_province.add(areaInfo1.getName());
            // Child queries use the parent's ID, and each nested cursor is closed once its rows
            // are read.
            Cursor cursor1 = db.query(TableName1, array_TableKey1, //sql语句的条件数据
                    "ParentID = ?", //查询条件ID
                    new String[]{areaInfo1.getID()}, null, null, null, null);
            ArrayList<AreaInfo> opv_items10 = new ArrayList<>();
            ArrayList<String> list_province0 = new ArrayList<>();
            ArrayList<ArrayList<AreaInfo>> opv_items20 = new ArrayList<>();//市区
            ArrayList<ArrayList<String>> list_province00 = new ArrayList<>();

            while (cursor1.moveToNext()) {
                AreaInfo areaInfo2 = new AreaInfo(
                        cursor1.getString(cursor1.getColumnIndex(array_TableKey1[0])),
                        cursor1.getInt(cursor1.getColumnIndex(array_TableKey1[1])),
                        cursor1.getString(cursor1.getColumnIndex(array_TableKey1[2])),
                        cursor1.getString(cursor1.getColumnIndex(array_TableKey1[3])),
                        cursor1.getString(cursor1.getColumnIndex(array_TableKey1[4])));

                opv_items10.add(areaInfo2);
                list_province0.add(areaInfo2.getName());

                Cursor cursor2 = db.query(TableName1, array_TableKey1, //sql语句的条件数据
                        "ParentID = ?", //查询条件ID
                        new String[]{areaInfo2.getID()}, null, null, null, null);
                ArrayList<AreaInfo> opv_items300 = new ArrayList<>();//市区
                ArrayList<String> list_province000 = new ArrayList<>();
                while (cursor2.moveToNext()) {
                    AreaInfo areaInfo3 = new AreaInfo(
                            cursor2.getString(cursor2.getColumnIndex(array_TableKey1[0])),
                            cursor2.getInt(cursor2.getColumnIndex(array_TableKey1[1])),
                            cursor2.getString(cursor2.getColumnIndex(array_TableKey1[2])),
                            cursor2.getString(cursor2.getColumnIndex(array_TableKey1[3])),
                            cursor2.getString(cursor2.getColumnIndex(array_TableKey1[4])));
                    opv_items300.add(areaInfo3);
                    list_province000.add(areaInfo3.getName());
                }
                // Every city adds a district list, empty when it has none, so indexes stay aligned
                // with the city list; the picker handler tests these sizes.
                opv_items20.add(opv_items300);
                list_province00.add(list_province000);
                cursor2.close();
            }
            // Likewise, each province adds one entry to all four outer lists, keeping the first
            // picker index aligned.
            opv_items2.add(opv_items10);
            list_city.add(list_province0);
            opv_items3.add(opv_items20);
            list_area.add(list_province00);
            cursor1.close();
        }
        cursor.close();
        // The flag is set only after every row is loaded, so it stays false when the top-level
        // query returns no rows, and the region picker then never opens.
        finishGetRegionDataFromDB = !opv_items1.isEmpty();

    }

    /**
     * 创建开户省市选择器
     */
    private void creatProvinceCityPickerView() {
        // Sets Province and City to the chosen rows' REGION_CODE values and shows their names. The
        // picker has two levels, so options3 is not read.
        pickerView_provinceCity = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是各个级别的选中位置

                Province = String.valueOf(opv_item1.get(options1).getREGION_CODE());
                City = String.valueOf(opv_item2.get(options1).get(option2).getREGION_CODE());

                tv_provinceAndCity.setText(opv_item1.get(options1).getREGION_NAME()+" "+opv_item2.get(options1).get(option2).getREGION_NAME());

            }
        })
                .setSubmitText("确定")
                .setCancelText("取消")
                .setDividerColor(Color.DKGRAY)
                .setContentTextSize(20)
                .build();

        // The string lists mirror opv_item1 and opv_item2 by index.
        pickerView_provinceCity.setPicker(list_provinceStr, list_cityStr);//二级选择器
    }

    /**
     * 设置省市二级列表的数据源
     */
    private void setProvinceCityPickerViewData() {
        // Top-level rows are those with PARENT_ID "1", and each one's children are read by its
        // REGION_ID into one list. A province with no cities still adds an empty list, so indexes
        // stay aligned.
        RegionDBHelper dbHelper = RegionDBHelper.getInstance(this);
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        Cursor cursor = null;
        cursor = db.query(TableName2, array_TableKey2, //sql语句的条件数据
                "PARENT_ID = ?", //查询条件ID
                new String[]{"1"}, null, null, null, null);
        while (cursor.moveToNext()) {
            CityInfo areaInfo1 = new CityInfo(
                    cursor.getInt(cursor.getColumnIndex(array_TableKey2[0])),
                    cursor.getInt(cursor.getColumnIndex(array_TableKey2[1])),
                    cursor.getString(cursor.getColumnIndex(array_TableKey2[2])),
                    cursor.getInt(cursor.getColumnIndex(array_TableKey2[3])),
                    cursor.getInt(cursor.getColumnIndex(array_TableKey2[4])),
                    cursor.getInt(cursor.getColumnIndex(array_TableKey2[5])),
                    cursor.getString(cursor.getColumnIndex(array_TableKey2[6])),
                    cursor.getString(cursor.getColumnIndex(array_TableKey2[7])),
                    cursor.getInt(cursor.getColumnIndex(array_TableKey2[8])));

            //省
            opv_item1.add(areaInfo1);
            list_provinceStr.add(areaInfo1.getREGION_NAME());
            Cursor cursor1 = db.query(TableName2, array_TableKey2, //sql语句的条件数据
                    "PARENT_ID = ?", //查询条件ID
                    new String[]{String.valueOf(areaInfo1.getREGION_ID())}, null, null, null, null);
            ArrayList<CityInfo> opv_items10 = new ArrayList<>();
            ArrayList<String> list_province0 = new ArrayList<>();

            while (cursor1.moveToNext()) {
                CityInfo areaInfo2 = new CityInfo(
                        cursor1.getInt(cursor1.getColumnIndex(array_TableKey2[0])),
                        cursor1.getInt(cursor1.getColumnIndex(array_TableKey2[1])),
                        cursor1.getString(cursor1.getColumnIndex(array_TableKey2[2])),
                        cursor1.getInt(cursor1.getColumnIndex(array_TableKey2[3])),
                        cursor1.getInt(cursor1.getColumnIndex(array_TableKey2[4])),
                        cursor1.getInt(cursor1.getColumnIndex(array_TableKey2[5])),
                        cursor1.getString(cursor1.getColumnIndex(array_TableKey2[6])),
                        cursor1.getString(cursor1.getColumnIndex(array_TableKey2[7])),
                        cursor1.getInt(cursor1.getColumnIndex(array_TableKey2[8])));

                opv_items10.add(areaInfo2);
                list_province0.add(areaInfo2.getREGION_NAME());

            }
            opv_item2.add(opv_items10);
            list_cityStr.add(list_province0);
            cursor1.close();
        }
        // The outer cursor is closed only after every province's child cursor has been read and
        // closed.
        cursor.close();
        // Set only after every row is loaded. Stays false when no first-level row exists, so the
        // opening-branch picker only ever shows the loading toast.
        finishGetProvinceCityDataFromDB = !opv_item1.isEmpty();

    }
    /**
     * 有效期
     */
    private void creatExpiryDatePickerView() {
        //选项一
        final List<String> expiryOptions = new ArrayList<>();
        // Position 0 is the fixed-term option and position 1 the long-term one; the selection
        // handler relies on this order.
        expiryOptions.add("非长期");
        expiryOptions.add("长期");

        //条件选择器初始化，自定义布局
        pickerView_date = new OptionsPickerView.Builder(mContext, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                stv_expiryDate.setText(expiryOptions.get(options1));
                // Showing or hiding the end-date row is what submit reads to choose validity type
                // "1" or "2".
                if (options1 == 0){
                    ll_endDate.setVisibility(View.VISIBLE);
                }else if (options1 == 1){
                    ll_endDate.setVisibility(View.GONE);
                }

            }
        })
                .setSubmitText("确定")
                .setCancelText("取消")
                .setDividerColor(Color.DKGRAY)
                .setContentTextSize(20)
                .build();

        pickerView_date.setPicker(expiryOptions);//一级选择器
    }

    /**
     * 添加时间选择器
     * 开始时间和结束时间
     */
    private void creatTimePickerView() {
        //初始化时间选择器的时间，控制时间选择器的默认时间
        Calendar selectedDate = Calendar.getInstance();
        //时间选择器的限定日期范围
        Calendar startDate = Calendar.getInstance();
        // Calendar months are zero-based, so 0 is January and 11 is December. Both pickers share
        // this range and start on the current date.
        startDate.set(1980, 0, 1);
        Calendar endDate = Calendar.getInstance();
        endDate.set(2050, 11, 31);
        //时间选择器
        timePickerView_start = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            // The date is written as yyyy-MM-dd, the format submit parses when comparing start and
            // end.
            @Override
            public void onTimeSelect(Date date, View v) {
                //选择开始日期
                stv_startDate.setText(Util.convertDateToString(date, "yyyy-MM-dd"));
                sDate = date;
            }
        })
                .setType(TimePickerView.Type.YEAR_MONTH_DAY)
                .setLabel("年","月","日","","","")
                .setDividerColor(Color.DKGRAY)
                .setTitleText("开始日期")
                .setSubmitText(getString(R.string.ok3))
                .setCancelText(getString(R.string.cancel))
                .setContentSize(20)
                .setDate(selectedDate)
                .setRangDate(startDate, endDate)
                .build();

        //时间选择器
        timePickerView_end = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            // The end picker writes the same yyyy-MM-dd format, so the two texts can be compared
            // after parsing.
            @Override
            public void onTimeSelect(Date date, View v) {
                //选择结束日期
                stv_endDate.setText(Util.convertDateToString(date, "yyyy-MM-dd"));
                eDate = date;
            }
        })
                .setType(TimePickerView.Type.YEAR_MONTH_DAY)
                .setLabel("年","月","日","","","")
                .setDividerColor(Color.DKGRAY)
                .setTitleText("结束日期")
                .setSubmitText(getString(R.string.ok3))
                .setCancelText(getString(R.string.cancel))
                .setContentSize(20)
                .setDate(selectedDate)
                .setRangDate(startDate, endDate)
                .build();
    }
}
