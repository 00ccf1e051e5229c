/*
 * Lets the user edit an existing merchant registration record that arrives as the serialized
 * WSBankInfo extra, then resubmit it. getLastStepData fills the form and copies the record's codes
 * and photo identifiers into fields, and setLayout then adapts sections and labels to MerchantType
 * '01', '02' or '03'. Each photo is picked or captured separately and uploaded on a pool thread,
 * and ImageHandler stores the identifier the server returns. Region and bank-branch pickers read a
 * local SQLite database, also on a pool thread, into parallel object and name lists. Submit runs
 * checkWSInfo, then postWSInfo; a success re-queries the record and the GETWSINFO reply opens the
 * wallet page.
 */
package pickerview.bigkoo.com.otoappsv.newPro.activity.WSBank;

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
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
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
import com.google.gson.Gson;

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
import pickerview.bigkoo.com.otoappsv.newPro.JsonBean.WSBankBean;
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

/**
 * 修改网商入驻信息页
 */
@ContentView(R.layout.activity_wschange_info)
public class WSChangeInfoActivity extends BaseActivity {

    /**
     * init and getLastStepData use these injected views directly, so each id must exist in the
     * layout named by ContentView.
     */
    @ViewInject(R.id.sv_scrollView)
    private ScrollView sv_scrollView;
    @ViewInject(R.id.stv_title)
    private ScrollTextView stv_title;
    @ViewInject(R.id.tv_UserPhone)
    private TextView tv_UserPhone;
    @ViewInject(R.id.ll_BusinessLicense)
    private LinearLayout ll_BusinessLicense;
    @ViewInject(R.id.iv_businessLicense)
    private ImageView iv_businessLicense;
    @ViewInject(R.id.ll_BusinessLicenseNum)
    private LinearLayout ll_BusinessLicenseNum;
    @ViewInject(R.id.et_licenseNum)
    private EditText et_licenseNum;
    @ViewInject(R.id.ll_branchName)
    private LinearLayout ll_branchName;
    @ViewInject(R.id.tv_branchName)
    private TextView tv_branchName;
    @ViewInject(R.id.et_branchName)
    private EditText et_branchName;
    @ViewInject(R.id.tv_region)
    private TextView tv_region;
    @ViewInject(R.id.et_address)
    private EditText et_address;
    @ViewInject(R.id.ll_managementDate)
    private LinearLayout ll_managementDate;
    @ViewInject(R.id.stv_managementDate)
    private ScrollTextView stv_managementDate;
    @ViewInject(R.id.ll_managementEndDate)
    private LinearLayout ll_managementEndDate;
    @ViewInject(R.id.iv_identificationPositive1)
    private ImageView iv_identificationPositive1;
    @ViewInject(R.id.iv_identificationOpppsite1)
    private ImageView iv_identificationOpppsite1;
    @ViewInject(R.id.iv_identificationPositive2)
    private ImageView iv_identificationPositive2;
    @ViewInject(R.id.iv_identificationOpposite2)
    private ImageView iv_identificationOpposite2;
    @ViewInject(R.id.tv_nameType)
    private TextView tv_nameType;
    @ViewInject(R.id.et_name)
    private EditText et_name;
    @ViewInject(R.id.et_idNumber)
    private EditText et_idNumber;
    @ViewInject(R.id.stv_expiryDate)
    private ScrollTextView stv_expiryDate;
    @ViewInject(R.id.ll_endDate)
    private LinearLayout ll_endDate;
    @ViewInject(R.id.et_bankAccount)
    private EditText et_bankAccount;
    @ViewInject(R.id.tv_businessLicense)
    private TextView tv_businessLicense;
    @ViewInject(R.id.iv_bankCard)
    private ImageView iv_bankCard;
    @ViewInject(R.id.tv_provinceAndCity)
    private TextView tv_provinceAndCity;
    @ViewInject(R.id.ll_bankContactLine)
    private LinearLayout ll_bankContactLine;
    @ViewInject(R.id.stv_bankContactLine)
    private ScrollTextView stv_bankContactLine;
    @ViewInject(R.id.iv_menTou)
    private ImageView iv_menTou;
    @ViewInject(R.id.iv_machine)
    private ImageView iv_machine;
    @ViewInject(R.id.et_branchAbbreviations)
    private EditText et_branchAbbreviations;
    @ViewInject(R.id.et_phone)
    private EditText et_phone;
    @ViewInject(R.id.et_verificationCode)
    private EditText et_verificationCode;
    @ViewInject(R.id.tv_verificationCode)
    private TextView tv_verificationCode;
    @ViewInject(R.id.et_email)
    private EditText et_email;
    @ViewInject(R.id.ll_newPhoto)
    private LinearLayout ll_newPhoto;
    @ViewInject(R.id.iv_accountChange)
    private ImageView iv_accountChange;
    @ViewInject(R.id.iv_powerAttorney)
    private ImageView iv_powerAttorney;
    @ViewInject(R.id.stv_accountBank)
    private ScrollTextView stv_accountBank;
    @ViewInject(R.id.et_AccountName)
    private EditText et_AccountName;
    @ViewInject(R.id.stv_startDate)
    private ScrollTextView stv_startDate;
    @ViewInject(R.id.stv_endDate)
    private ScrollTextView stv_endDate;
    @ViewInject(R.id.ll_idNumber2)
    private LinearLayout ll_idNumber2;
    @ViewInject(R.id.stv_managementStartDate)
    private ScrollTextView stv_managementStartDate;
    @ViewInject(R.id.stv_managementEndDate)
    private ScrollTextView stv_managementEndDate;

    /**
     * The record from the WSBankInfo extra. getLastStepData prefills from it, and checkWSInfo,
     * postWSInfo and getVerificationCode read its merchant type and number, so all of them expect
     * it to be set.
     */
    private WSBankBean bean;
    /**
     * A new window is built on each selectImage call, and its own click listener dismisses it
     * before the chosen action starts.
     */
    private SelectPicPopupWindow menuWindow; //弹出窗口
    /**
     * Pickers are built on first use in onClick and reused after that. The two region pickers are
     * also held back until their database load has set its finish flag.
     */
    private OptionsPickerView pickerView_region, pickerView_provinceCity, pickerView_date, pickerView_management;
    /**
     * creatTimePickerView builds start and end together, and createManagementTimePickerView builds
     * both management pickers together, so a null check on either one of a pair is enough.
     */
    private TimePickerView timePickerView_start, timePickerView_end, timePickerView_managementStart, timePickerView_managementEnd;
    /**
     * Created under external storage in init; getImageFromCamera tells the camera to write its
     * shots here.
     */
    private File mTempDir;    //缓存的文件夹
    /**
     * Set up in onStart and unregistered in onDestroy; at most one instance is registered at a
     * time.
     */
    private SMSBroadcastReceiver mSMSBroadcastReceiver;
    /**
     * Timer and task for the verification-code countdown. countDown replaces both and cancelTimer
     * clears both.
     */
    private Timer timer;
    private TimerTask timerTask;
    //服务器地址
    private String url = ActionURL.getAppUrl(mContext).replace("BTCServer", "BTCDockingServer"), ServerUrl = url + "PostWSUploadphoto";
    /**
     * PostWSInfo, GetVerificationCode and GETWSINFO tag HTTP requests and select the matching case
     * in ObjectMessage; the others are request codes matched in onActivityResult. The url field
     * above is the app URL with BTCServer replaced by BTCDockingServer, and ServerUrl appends the
     * photo upload endpoint to it.
     */
    private final int PostWSInfo = 501, GetVerificationCode = 502, REQUEST_CODE_PICK_IMAGE = 602, REQUEST_CODE_CAPTURE_CAMEIA = 603, GoStepThree = 604, GETWSINFO = 605, GetBankCard = 606, GetBankContactLine = 607;
    //商户类型
    private String MerchantType = "01", AreaID = "", Province = "", City = "", ContactLine = "", BankName = "", ContactMobile = "";

    //地区相关
    private String Province_code = "", City_code = "", District_code = "";
    /**
     * checkWSInfo overwrites the two type values from the visibility of the end-date rows: '1'
     * when an end date is shown, '2' when it is hidden. postWSInfo sends them as is and adds the
     * end date only for '1'. Email is replaced in checkWSInfo as well.
     */
    private String PrincipalIdValidType = "1", LicType = "2", Email = "";

    /**
     * Local path that UpImgApi resolves from the last picked or captured image; an empty result
     * stops the upload before any request.
     */
    private String filePath;

    //图片类型
    private final String licenseImage = "03", shopImage = "06", machineImage = "17", CertPhotoAImage = "01", CertPhotoBImage = "02", SCKZMZImage = "15", SCKFMZImage = "09", IndustryLicensePhotoImage = "05";
    /**
     * Server identifiers of uploaded photos, one per type code declared above. They start from the
     * record, ImageHandler replaces them after a successful upload, and checkWSInfo treats an
     * empty one as not yet provided.
     */
    private String LicensePhoto = "", ShopPhoto = "", MachinePhoto = "", CertPhotoA = "", CertPhotoB = "", SCKZMZ = "", SCKFMZ = "", IndustryLicensePhoto = "";
    /**
     * Type codes for the two extra documents. Their section is shown only when the record's
     * ThirdPartyPayType is 3.
     */
    private final String AccountChangeImage = "25", PowerAttorneyImage = "26";
    // 结构变更说明表  授权委托书
    private String AccountChangePhoto = "", PowerAttorneyPhoto = "";
    /**
     * Photo slot, from 1 to 10, that the next gallery or camera result belongs to. onClick sets it
     * just before selectImage, and onActivityResult reads it to choose the type code. Only one
     * value is kept, so a result is filed under the slot tapped most recently.
     */
    private int index_image = 1;
    /**
     * Path of the file the camera was told to write. A capture result carries no image data, so
     * onActivityResult rebuilds a file Uri from this path.
     */
    private String mCurrentPhotoPath = "";

    //地区列表
    private final String TableName1 = "Area";
    /**
     * Columns read from the Area table. setRegionPickerViewData looks each one up by name, so
     * every name must exist in that table.
     */
    private final String array_TableKey1[] = new String[]{"ID", "Number", "Name", "ParentID", "Remark"};
    /**
     * The three AreaInfo lists and the three name lists below hold the same entries at the same
     * indices. The picker shows the names and its listener turns the chosen indices back into
     * AreaInfo; index [i][j][k] is district k of city j of province i.
     */
    private ArrayList<AreaInfo> opv_items1 = new ArrayList<AreaInfo>();
    private ArrayList<ArrayList<AreaInfo>> opv_items2 = new ArrayList<ArrayList<AreaInfo>>();
    private ArrayList<ArrayList<ArrayList<AreaInfo>>> opv_items3 = new ArrayList<ArrayList<ArrayList<AreaInfo>>>();

    /**
     * Name lists handed to the three-level region picker; they are filled in step with the
     * AreaInfo lists, so their sizes match at every level.
     */
    private ArrayList<String> list_province = new ArrayList<String>();
    private ArrayList<ArrayList<String>> list_city = new ArrayList<ArrayList<String>>();
    private ArrayList<ArrayList<ArrayList<String>>> list_area = new ArrayList<ArrayList<ArrayList<String>>>();

    //省市列表
    private final String TableName2 = "City";
    /**
     * Columns read from the City table for the two-level bank branch province/city picker.
     */
    private String[] array_TableKey2 = new String[]{"REGION_ID", "REGION_CODE", "REGION_NAME", "PARENT_ID", "REGION_LEVEL", "REGION_ORDER", "REGION_NAME_EN", "REGION_SHORTNAME_EN", "REGION_ZX"};

    /**
     * Parallel to list_provinceStr and list_cityStr in the same way as the area lists, with two
     * levels instead of three.
     */
    private ArrayList<CityInfo> opv_item1 = new ArrayList<CityInfo>();
    private ArrayList<ArrayList<CityInfo>> opv_item2 = new ArrayList<ArrayList<CityInfo>>();

    private ArrayList<String> list_provinceStr = new ArrayList<String>();
    private ArrayList<ArrayList<String>> list_cityStr = new ArrayList<ArrayList<String>>();

    /**
     * Written on the pool thread at the end of each load and read on the UI thread in onClick;
     * volatile makes the write visible there. While a flag is false its picker is not built and a
     * waiting toast is shown.
     */
    private volatile boolean finishGetRegionDataFromDB = false;
    private volatile boolean finishGetProvinceCityDataFromDB = false;

    /**
     * One list reused for every upload: UpImgApi clears and refills it, then passes this same list
     * to upImage.
     */
    private List<NameValuePair> param = new ArrayList<NameValuePair>();
    /**
     * Checked by the timer task on every tick. Cleared when the code request fails, so later ticks
     * stop changing the counter.
     */
    private boolean canCountDown = false;
    /**
     * Seconds left in the countdown; countDown resets it to ActionURL.VAIL_CODE_TIME each time it
     * starts.
     */
    private int time = ActionURL.VAIL_CODE_TIME;

    /**
     * Display options shared by every photo loaded from a server identifier: no corner radius,
     * stretched to fill the view, and the on_pic drawable while loading and on failure.
     */
    ImageOptions options = new ImageOptions.Builder().setRadius(0).setImageScaleType(ImageView.ScaleType.FIT_XY)
            .setLoadingDrawableId(R.drawable.on_pic).setFailureDrawableId(R.drawable.on_pic).build();

    @Override
    protected void init(Bundle savedInstanceState) {
        setTitle(getString(R.string.merchant_register));

        // Order matters: getLastStepData sets MerchantType from the record and setLayout then
        // reads it. Swapping the two calls would lay out the default type '01'.
        getLastStepData();
        setLayout();

        // Both database loads run one after the other on a single pool task, so the UI thread is
        // not blocked. Each load sets its own finish flag when it ends, and onClick checks that
        // flag before building the picker.
        ThreadPoolModel.getInstead().getThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                setRegionPickerViewData();
                setProvinceCityPickerViewData();
            }
        });
        // Camera captures are written to a Temp folder under external storage, so the folder is
        // created here, before any capture.
        mTempDir = new File(Environment.getExternalStorageDirectory(), "Temp");
        if (!mTempDir.exists()) {
            mTempDir.mkdirs();
        }
        // The scroll view takes focus before its children and requests focus on each touch, which
        // moves focus off an EditText when the user touches the page. Returning false lets normal
        // scrolling continue.
        sv_scrollView.setDescendantFocusability(ScrollView.FOCUS_BEFORE_DESCENDANTS);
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

    /**
     * Copies the record into the form and into the fields that checkWSInfo validates and
     * postWSInfo sends. Any exception is caught and printed, which leaves the remaining fields at
     * their defaults.
     */
    private void getLastStepData() {
        try {
            // onClick later requires this displayed phone to pass StringCheck.isMobileNO before it
            // requests a verification code.
            tv_UserPhone.setText(UserInfo.getInstance().getUserTelphone());
            //获取上一页的参数
            if (getIntent().getExtras() != null) {
                bean = (WSBankBean) getIntent().getExtras().getSerializable("WSBankInfo");

                if (bean != null) {
                    // A merchant number means the record already exists, so some fields become
                    // read-only and a click on one only shows a toast. Contact name and ID number
                    // stay editable for type '03' only, while account name and branch name are
                    // locked for every type.
                    if (!Util.isEmptyOrNull(bean.getMerchNo())) {
                        if (!bean.getMerchantType().trim().equals("03")) {
                            et_name.setFocusable(false);
                            et_name.setFocusableInTouchMode(false);
                            et_name.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    SToast("此信息不能编辑");
                                }
                            });
                            et_idNumber.setFocusable(false);
                            et_idNumber.setFocusableInTouchMode(false);
                            et_idNumber.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    SToast("此信息不能编辑");
                                }
                            });
                        }
                        et_AccountName.setFocusable(false);
                        et_AccountName.setFocusableInTouchMode(false);

                        et_branchName.setFocusable(false);
                        et_branchName.setFocusableInTouchMode(false);
                        et_AccountName.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                SToast("此信息不能编辑");
                            }
                        });
                        et_branchName.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                SToast("此信息不能编辑");
                            }
                        });

                        // ThirdPartyPayType 3 opens the extra documents section. That visibility
                        // later decides whether checkWSInfo requires, and postWSInfo sends,
                        // AccountChangePhoto and PowerAttorneyPhoto.
                        if (bean.getThirdPartyPayType() == 3) {
                            ll_newPhoto.setVisibility(View.VISIBLE);
                            if (!Util.isEmptyOrNull(bean.getAccountChangePhoto())) {
                                AccountChangePhoto = bean.getAccountChangePhoto();
                                x.image().bind(iv_accountChange, bean.getAccountChangePhoto(), options);
                            }
                            if (!Util.isEmptyOrNull(bean.getPowerAttorneyPhoto())) {
                                PowerAttorneyPhoto = bean.getPowerAttorneyPhoto();
                                x.image().bind(iv_powerAttorney, bean.getPowerAttorneyPhoto(), options);
                            }
                        } else {
                            ll_newPhoto.setVisibility(View.GONE);
                        }
                    }

                    // The record's remark scrolls as a single-line marquee; a repeat limit of -1
                    // keeps it scrolling without end.
                    stv_title.setText(bean.getRemark());
                    stv_title.setVisibility(View.VISIBLE);
                    stv_title.setEllipsize(TextUtils.TruncateAt.MARQUEE);
                    stv_title.setSingleLine(true);
                    stv_title.setMarqueeRepeatLimit(-1);

                    // Stored trimmed, so the equals checks in setLayout, onClick and ImageHandler
                    // match '01', '02' or '03' even if the stored value is padded. The other
                    // methods trim bean.getMerchantType() again on their own.
                    MerchantType = bean.getMerchantType().trim();
                    if (!TextUtils.isEmpty(bean.getLicensePhoto())) {
                        LicensePhoto = bean.getLicensePhoto();
                        x.image().bind(iv_businessLicense, LicensePhoto, options);
                    }

                    //营执编号
                    if (!Util.isEmptyOrNull(bean.getBussAuthNum())) {
                        // Fields stored in encrypted form are passed through RSAUtils.decrypt
                        // before display. postWSInfo passes the edited values back through
                        // RSAUtils.encrypt2.
                        et_licenseNum.setText(RSAUtils.decrypt(WSChangeInfoActivity.this, bean.getBussAuthNum()));
                    }

                    //分店名称或开店名称
                    if (!Util.isEmptyOrNull(bean.getMerchantName())) {
                        et_branchName.setText(bean.getMerchantName());
                    }

                    //AreaID
                    AreaID = bean.getAreaID();
                    // The record's AreaID already satisfies the area check in checkWSInfo, so the
                    // picker is not needed. Picking a new region overwrites it together with the
                    // three area codes.
                    tv_region.setText(bean.getAreaName());

                    et_address.setText(bean.getAddress());

                    //营执期限
                    if (bean.getMerchantType().trim().equals("02") || bean.getMerchantType().trim().equals("03")) {
                        // The licence term applies only to types '02' and '03'. LicValidType 2
                        // shows 长期 and hides the end date; any other value shows 非长期 with the
                        // end-date row. checkWSInfo turns that row's visibility back into LicType.
                        ll_managementDate.setVisibility(View.VISIBLE);
                        if (bean.getLicValidType() == 2) {
                            stv_managementDate.setText("长期");
                            ll_managementEndDate.setVisibility(View.GONE);
                        } else {
                            stv_managementDate.setText("非长期");
                            ll_managementEndDate.setVisibility(View.VISIBLE);
                        }
                    } else {
                        ll_managementDate.setVisibility(View.GONE);
                    }

                    // Stored dates can be longer than the day part. Keeping the first ten
                    // characters leaves the yyyy-MM-dd form that the time pickers write and
                    // checkWSInfo parses. A shorter value is left out, so substring cannot throw.
                    if (!Util.isEmptyOrNull(bean.getLicSDate()) && bean.getLicSDate().length() >= 10) {
                        stv_managementStartDate.setText(bean.getLicSDate().substring(0, 10));
                    }
                    if (!Util.isEmptyOrNull(bean.getLicEDate()) && bean.getLicEDate().length() >= 10) {
                        stv_managementEndDate.setText(bean.getLicEDate().substring(0, 10));
                    }

                    //身份证照片
                    if (!TextUtils.isEmpty(bean.getCertPhotoA())) {
                        CertPhotoA = bean.getCertPhotoA();
                        x.image().bind(iv_identificationPositive1, CertPhotoA, options);
                    }
                    if (!TextUtils.isEmpty(bean.getCertPhotoB())) {
                        CertPhotoB = bean.getCertPhotoB();
                        x.image().bind(iv_identificationOpppsite1, CertPhotoB, options);
                    }

                    // No preview is bound for SCKZMZ and SCKFMZ; their identifiers are kept only
                    // so postWSInfo can send them again for types '01' and '02'.
                    if (!TextUtils.isEmpty(bean.getSCKZMZ())) {
                        SCKZMZ = bean.getSCKZMZ();
                    }
                    if (!TextUtils.isEmpty(bean.getSCKFMZ())) {
                        SCKFMZ = bean.getSCKFMZ();
                    }

                    et_name.setText(bean.getContactName());
                    //身份证
                    et_idNumber.setText(RSAUtils.decrypt(WSChangeInfoActivity.this, bean.getPrincipalCertNo()));

                    //开户名称
                    if (!TextUtils.isEmpty(bean.getBankCertName())) {
                        et_AccountName.setText(RSAUtils.decrypt(WSChangeInfoActivity.this, bean.getBankCertName()));
                    }

                    //有效期
                    if (bean.getPrincipalIdValidType() == 1) {
                        // Here PrincipalIdValidType 1 means 非长期 and shows the end-date row, and
                        // any other value means 长期. This is the opposite numbering from
                        // LicValidType, where 2 means 长期.
                        stv_expiryDate.setText("非长期");
                        ll_endDate.setVisibility(View.VISIBLE);
                    } else {
                        stv_expiryDate.setText("长期");
                        ll_endDate.setVisibility(View.GONE);
                    }

                    if (!Util.isEmptyOrNull(bean.getPrincipalIdSDate()) && bean.getPrincipalIdSDate().length() >= 10) {
                        stv_startDate.setText(bean.getPrincipalIdSDate().substring(0, 10));
                    }
                    if (!Util.isEmptyOrNull(bean.getPrincipalIdEDate()) && bean.getPrincipalIdEDate().length() >= 10) {
                        stv_endDate.setText(bean.getPrincipalIdEDate().substring(0, 10));
                    }

                    //bankName
                    if (!Util.isEmptyOrNull(bean.getBankName())) {
                        BankName = bean.getBankName();
                        stv_accountBank.setText(BankName);
                    }

                    //账号
                    if (!Util.isEmptyOrNull(bean.getBankCardNo())) {
                        et_bankAccount.setText(RSAUtils.decrypt(WSChangeInfoActivity.this, bean.getBankCardNo()));
                    }

                    // Province and City hold the bank branch region codes already on the record,
                    // so the branch checks pass unless the user picks again. The label is built
                    // from the record's display names.
                    Province = bean.getBranchProvince();
                    City = bean.getBranchCity();
                    tv_provinceAndCity.setText(bean.getBranchProvince_s() + " " + bean.getBranchCity_s());

                    // 银行联行号
                    ContactLine = bean.getContactLine();
                    // ContactLine keeps the stored code while the label shows its name. Choosing
                    // another bank in onActivityResult clears both.
                    stv_bankContactLine.setText(bean.getContactLineName());

                    // The setLayout labels call this slot a bank card for types '01' and '02' and
                    // an account opening permit for type '03'. The identifier goes out as
                    // IndustryLicensePhoto for every type.
                    if (!Util.isEmptyOrNull(bean.getIndustryLicensePhoto())) {
                        IndustryLicensePhoto = bean.getIndustryLicensePhoto();
                        x.image().bind(iv_bankCard, IndustryLicensePhoto, options);
                    }

                    if (!TextUtils.isEmpty(bean.getShopPhoto())) {
                        ShopPhoto = bean.getShopPhoto();
                        x.image().bind(iv_menTou, bean.getShopPhoto(), options);
                    }
                    if (!TextUtils.isEmpty(bean.getMachinePhoto())) {
                        MachinePhoto = bean.getMachinePhoto();
                        x.image().bind(iv_machine, bean.getMachinePhoto(), options);
                    }

                    //商户简称
                    et_branchAbbreviations.setText(bean.getAlias());
                    // 服务电话
                    if (!Util.isEmptyOrNull(bean.getServicePhoneNo())) {
                        et_phone.setText(RSAUtils.decrypt(WSChangeInfoActivity.this, bean.getServicePhoneNo()));
                    }
                    //电子邮件
                    Email = bean.getEMail();
                    et_email.setText(Email);

                    // ContactMobile is not shown on screen. It is kept decrypted only so
                    // postWSInfo can send it as both ContactMobile and PrincipalMobile.
                    if (!Util.isEmptyOrNull(bean.getContactMobile())) {
                        ContactMobile = RSAUtils.decrypt(WSChangeInfoActivity.this, bean.getContactMobile());
                    }

                    //地区相关
                    Province_code = bean.getProvince();
                    // The record's area codes are reused unless the region picker is used. A pick
                    // overwrites all three codes and AreaID together.
                    City_code = bean.getCity();
                    District_code = bean.getDistrict();
                } else {
                    // When the extras hold no record, only this toast appears, and the page keeps
                    // its default values and the layout for type '01'.
                    SToast("获取入驻信息失败，无法修改网商信息");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows or hides the licence sections and sets labels and hints for MerchantType '01', '02' or
     * '03'. Any other value changes none of them and leaves the layout file's defaults. Types '02'
     * and '03' also cap the licence number at 18 characters with an InputFilter.
     */
    private void setLayout() {
        if (MerchantType.equals("01")) {
            ll_BusinessLicense.setVisibility(View.GONE);
            ll_BusinessLicenseNum.setVisibility(View.GONE);
            ll_branchName.setVisibility(View.GONE);
            et_address.setHint("若有多个场地，请填写其一");
            tv_nameType.setText("身份证姓名");
            tv_businessLicense.setText("银行卡");
            et_bankAccount.setHint(getString(R.string.input_bankcard_start_with_62));
        } else if (MerchantType.equals("02")) {
            ll_BusinessLicense.setVisibility(View.VISIBLE);
            ll_BusinessLicenseNum.setVisibility(View.VISIBLE);
            ll_branchName.setVisibility(View.VISIBLE);
            et_address.setHint("需要与营业执照注册地址一致");
            tv_nameType.setText("经营者姓名");
            tv_businessLicense.setText("银行卡");
            et_bankAccount.setHint("请输入");
            et_licenseNum.setHint(getString(R.string.business_license_number));
            et_licenseNum.setFilters(new InputFilter[]{new InputFilter.LengthFilter(18)});
            tv_branchName.setText("字号名称");
            et_branchName.setHint(getString(R.string.business_name_keep_the_same2));
        } else if (MerchantType.equals("03")) {
            ll_BusinessLicense.setVisibility(View.VISIBLE);
            ll_BusinessLicenseNum.setVisibility(View.VISIBLE);
            ll_branchName.setVisibility(View.VISIBLE);
            et_address.setHint("需要与营业执照注册地址一致");
            tv_nameType.setText("法人姓名");
            tv_businessLicense.setText("开户许可证");
            et_bankAccount.setHint("请输入");
            // Type '03' also turns the contact-line label into a single-line marquee, so a long
            // branch name can be read.
            stv_bankContactLine.setEllipsize(TextUtils.TruncateAt.MARQUEE);
            stv_bankContactLine.setMarqueeRepeatLimit(-1);
            stv_bankContactLine.setSingleLine(true);
            et_licenseNum.setHint(getString(R.string.business_license_number2));
            et_licenseNum.setFilters(new InputFilter[]{new InputFilter.LengthFilter(18)});
            tv_branchName.setText("企业名称");
            et_branchName.setHint(getString(R.string.business_name_keep_the_same));
        }

        // The bank name label is a marquee for every merchant type.
        stv_accountBank.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        stv_accountBank.setSingleLine(true);
        stv_accountBank.setMarqueeRepeatLimit(-1);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every onStart, so the receiver is built again each time the page comes back from
        // another screen.
        registSmsReceiver();
    }

    /**
     * Builds a receiver with the arguments 网商银行 and 6 and listens for SMS_RECEIVED at the highest
     * priority. The text it passes to onReceived is written into the verification-code field.
     */
    private void registSmsReceiver() {
        // 重复进入 onStart 时先注销旧的广播，避免重复注册
        if (mSMSBroadcastReceiver != null) {
            unregisterReceiver(mSMSBroadcastReceiver);
        }
        // 注册短信监听广播
        mSMSBroadcastReceiver = new SMSBroadcastReceiver("网商银行", 6);
        // 设置广播的优先级別 最高级別
        IntentFilter mfilter = new IntentFilter("android.provider.Telephony.SMS_RECEIVED");
        mfilter.setPriority(Integer.MAX_VALUE);
        registerReceiver(mSMSBroadcastReceiver, mfilter);

        // The listener is attached after registration. Each received text replaces whatever is
        // already typed in the code field.
        mSMSBroadcastReceiver.setOnReceivedMessageListener(new SMSBroadcastReceiver.MessageListener() {
            @Override
            public void onReceived(String message) {
                et_verificationCode.setText(message);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stopping the timer here keeps its task from posting button updates to a destroyed page.
        cancelTimer();
        if (mSMSBroadcastReceiver != null) {
            unregisterReceiver(mSMSBroadcastReceiver);
        }
    }

    @Override
    protected void ObjectMessage(Message msg) {
        Gson gson = new Gson();
        // Each reply body is parsed as JSON. MsgID 1 means success, and MsgText carries the
        // server's message, which is shown as a toast in most branches.
        switch (msg.what) {
            case PostWSInfo:
                try {
                    JSONObject modle = new JSONObject(msg.obj.toString());
                    // A successful update is followed by getWSRegistInfo, and its reply in the
                    // GETWSINFO case moves on to the wallet page.
                    if (modle.getInt("MsgID") == 1) {
                        SToast(modle.getString("MsgText"));
                        getWSRegistInfo();
                    } else {
                        SToast(modle.getString("MsgText"));
                    }
                } catch (JSONException e) {
                    SToast("提交失败，请稍后重试");
                    e.printStackTrace();
                }
                break;
            case GetVerificationCode:
                try {
                    JSONObject modle = new JSONObject(msg.obj.toString());
                    // Only a confirmed send starts the countdown. When the server refuses or the
                    // JSON is invalid, the button's label and enabled state are restored so the
                    // user can ask again.
                    if (modle.getInt("MsgID") == 1) {
                        SToast("发送验证码成功");
                        countDown();
                    } else {
                        canCountDown = false;
                        tv_verificationCode.setText(getResources().getString(R.string.get_validation));
                        tv_verificationCode.setEnabled(true);
                        SToast(modle.getString("MsgText"));
                    }
                } catch (JSONException e) {
                    canCountDown = false;
                    tv_verificationCode.setText(getResources().getString(R.string.get_validation));
                    tv_verificationCode.setEnabled(true);
                    e.printStackTrace();
                }
                break;

            case GETWSINFO:
                // 资料已修改成功：通知打开本页的银行卡页面
                setResult(RESULT_OK);
                // MoneyKind and ThirdEnerType come from shared preferences, with -1 when absent,
                // and are forwarded unchanged to NewWalletActivity.
                int oto = SharedPreferencesUtil.getInt(WSChangeInfoActivity.this, "MoneyKind", -1);
                int thirdEnerType = SharedPreferencesUtil.getInt(WSChangeInfoActivity.this, "ThirdEnerType", -1);

                try {
                    JSONObject modle = new JSONObject(msg.obj.toString());
                    if (modle.getInt("MsgID") == 1) {
                        // With Status -1 the bundle carries only MoneyKind, ThirdEnerType and
                        // Status. Any other status also reads NewStatus, BankName, BankCardNo and
                        // IsEnable from Data.
                        int status1 = modle.getJSONObject("Data").getInt("Status");
                        Bundle bundle = new Bundle();
                        bundle.putInt("MoneyKind", oto);
                        bundle.putInt("ThirdEnerType", thirdEnerType);
                        bundle.putInt("Status", status1);
                        if (status1 != -1) {
                            int newStatus = modle.getJSONObject("Data").getInt("NewStatus");
                            String bankName = modle.getJSONObject("Data").getString("BankName");
                            String bankCardNo = RSAUtils.decrypt(mContext, modle.getJSONObject("Data").getString("BankCardNo"));
                            bundle.putBoolean("IsEnable", modle.getJSONObject("Data").getBoolean("IsEnable"));
                            // The card label needs a bank name and a decrypted number longer than
                            // four characters. For example, bank X with number 6222001234567890
                            // gives X(7890). Otherwise NewStatus is sent as -1 with an empty
                            // label.
                            if (bankName != null && bankCardNo != null && bankCardNo.length() > 4) {
                                bundle.putInt("NewStatus", newStatus);
                                bundle.putString("BankCardNo", bankName + "(" + bankCardNo.substring(bankCardNo.length() - 4, bankCardNo.length()) + ")");
                            } else {
                                bundle.putInt("NewStatus", -1);
                                bundle.putString("BankCardNo", "");
                            }
                        }
                        Util.goActivity(mContext, NewWalletActivity.class, bundle, true);
                    } else {
                        SToast(modle.getString("MsgText"));
                    }
                } catch (Exception e) {
                    // Any parse or decrypt failure still opens the wallet page, but with
                    // ThirdEnerType forced to 0 and no Status.
                    Bundle bundle = new Bundle();
                    bundle.putInt("MoneyKind", oto);
                    bundle.putInt("ThirdEnerType", 0);
                    Util.goActivity(mContext, NewWalletActivity.class, bundle, true);
                    e.printStackTrace();
                }
                break;
        }
    }

    @Override
    public void onClick(View view) {
        // One bundle serves every branch; each branch that fills it clears it first.
        Bundle bundle = new Bundle();
        switch (view.getId()) {
            case R.id.btn_next://提交
                checkWSInfo();
                break;
            // All photo slots follow the same steps: check camera and storage permission, hide the
            // keyboard, record the slot number in index_image, then open the chooser. Without
            // permission only the request is made, so the user must tap again after granting it.
            case R.id.iv_accountChange://结构变更说明表
                if (checkPermission()) {
                    unkeyboard();
                    index_image = 9;
                    selectImage();
                }
                break;
            // Info icons open WSDialogActivity with a DialogType chosen by the icon, and for some
            // icons by MerchantType. Request code 0 has no case in onActivityResult.
            case R.id.iv_accountChangeInfo:
                //结构变更信息说明
                bundle.clear();
                bundle.putInt("DialogType", 710);
                Util.goActivityForResult(mContext, WSDialogActivity.class, bundle, 0, false);
                break;
            case R.id.iv_bankCard:
                if (checkPermission()) {
                    unkeyboard();
                    index_image = 8;
                    selectImage();
                }
                break;
            case R.id.iv_businessInfo:
                //营执编号说明
                bundle.clear();
                bundle.putInt("DialogType", 701);
                Util.goActivityForResult(mContext, WSDialogActivity.class, bundle, 0, false);
                break;
            case R.id.iv_businessLicense:
                if (checkPermission()) {
                    unkeyboard();
                    index_image = 1;
                    selectImage();
                }
                break;
            case R.id.iv_businessLicenseDialog:
                // For type '01' no DialogType is put, so WSDialogActivity receives an empty
                // bundle.
                bundle.clear();
                if (MerchantType.equals("02")) {
                    bundle.putInt("DialogType", 705);
                } else if (MerchantType.equals("03")) {
                    bundle.putInt("DialogType", 706);
                }
                Util.goActivityForResult(mContext, WSDialogActivity.class, bundle, 0, false);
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
            case R.id.iv_idNumber1:
                bundle.clear();
                if (MerchantType.equals("03")) {
                    bundle.putInt("DialogType", 707);
                } else {
                    bundle.putInt("DialogType", 702);
                }
                Util.goActivityForResult(mContext, WSDialogActivity.class, bundle, 0, false);
                break;
            case R.id.iv_idNumber2:
                bundle.clear();
                bundle.putInt("DialogType", 703);
                Util.goActivityForResult(mContext, WSDialogActivity.class, bundle, 0, false);
                break;
            case R.id.iv_identificationOpposite2:
                if (checkPermission()) {
                    unkeyboard();
                    index_image = 7;
                    selectImage();
                }
                break;
            case R.id.iv_identificationOpppsite1:
                if (checkPermission()) {
                    unkeyboard();
                    index_image = 5;
                    selectImage();
                }
                break;
            case R.id.iv_identificationPositive1:
                if (checkPermission()) {
                    unkeyboard();
                    index_image = 4;
                    selectImage();
                }
                break;
            case R.id.iv_identificationPositive2:
                if (checkPermission()) {
                    unkeyboard();
                    index_image = 6;
                    selectImage();
                }
                break;
            case R.id.iv_machine:
                if (checkPermission()) {
                    unkeyboard();
                    index_image = 3;
                    selectImage();
                }
                break;
            case R.id.iv_menTou:
                if (checkPermission()) {
                    unkeyboard();
                    index_image = 2;
                    selectImage();
                }
                break;
            case R.id.iv_powerAttorney:
                if (checkPermission()) {
                    unkeyboard();
                    index_image = 10;
                    selectImage();
                }
                break;
            case R.id.iv_powerAttorneyInfo:
                //授权委托书信息说明
                bundle.clear();
                bundle.putInt("DialogType", 711);
                Util.goActivityForResult(mContext, WSDialogActivity.class, bundle, 0, false);
                break;
            case R.id.stv_accountBank:
                // The chosen bank comes back to onActivityResult under GetBankCard.
                Util.goActivityForResult(WSChangeInfoActivity.this, WSSelectBankActivity.class, null, GetBankCard, false);
                break;
            case R.id.stv_bankContactLine:
                // The contact-line list needs the chosen bank's name. It is refused while the bank
                // label still shows the please_choose text.
                if (stv_accountBank.getText().toString().equals(getString(R.string.please_choose))) {
                    SToast("请选择开户银行");
                    return;
                }
                bundle.clear();
                bundle.putString("BankName", stv_accountBank.getText().toString());
                Util.goActivityForResult(WSChangeInfoActivity.this, WSBankContactLineActivity.class, bundle, GetBankContactLine, false);
                break;
            case R.id.stv_endDate:
                // Creating either date picker builds both start and end, so a later click on the
                // other one finds it already built.
                if (timePickerView_end == null) {
                    creatTimePickerView();
                }
                unkeyboard();
                timePickerView_end.show();
                break;
            case R.id.stv_expiryDate:
                if (pickerView_date == null) {
                    creatExpiryDatePickerView();
                }
                unkeyboard();
                pickerView_date.show();
                break;
            case R.id.stv_managementDate:
                if (pickerView_management == null) {
                    creatManagementDatePickerView();
                }
                unkeyboard();
                pickerView_management.show();
                break;
            case R.id.stv_managementEndDate:
                if (timePickerView_managementEnd == null) {
                    createManagementTimePickerView();
                }
                unkeyboard();
                timePickerView_managementEnd.show();
                break;
            case R.id.stv_managementStartDate:
                if (timePickerView_managementStart == null) {
                    createManagementTimePickerView();
                }
                unkeyboard();
                timePickerView_managementStart.show();
                break;
            case R.id.stv_startDate:
                if (timePickerView_start == null) {
                    creatTimePickerView();
                }
                unkeyboard();
                timePickerView_start.show();
                break;
            // A region picker can be built only after its background load has set the flag. Before
            // that, a toast asks the user to wait and nothing is built, so the next tap tries
            // again.
            case R.id.tv_provinceAndCity:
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
            case R.id.tv_region:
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
            case R.id.tv_verificationCode://验证码
                // The code goes to the applicant's stored phone, so that number must pass
                // StringCheck.isMobileNO; otherwise the toast points the user to customer service.
                if (tv_UserPhone.getText().length() > 0 && StringCheck.isMobileNO(tv_UserPhone.getText().toString())) {
                    getVerificationCode();
                } else {
                    SToast("申请人手机号码异常，请联系客服");
                }
                break;
        }
    }

    /**
     * Restarts from ActionURL.VAIL_CODE_TIME. Any older timer is cancelled first, so two tasks
     * never decrement the same counter. The task runs on the Timer thread and posts each change to
     * the UI thread.
     */
    private void countDown() {
        canCountDown = true;
        time = ActionURL.VAIL_CODE_TIME;
        cancelTimer();
        timer = new Timer();
        timerTask = new TimerTask() {
            @Override
            public void run() {
                // Each tick lowers time by one. With a start value of 60, for example, the button
                // reads 59 seconds after the first second and turns clickable with its original
                // label when time reaches 0. Later ticks go below 0 and change nothing on screen.
                if (canCountDown) {
                    time--;//自减１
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
        // The first tick comes after one second, then one per second until cancelTimer runs.
        timer.schedule(timerTask, 1000, 1000);// 1s后启动任务，每1s执行一次
    }

    /**
     * Cancels and drops both the Timer and its task; when neither exists it does nothing.
     */
    private void cancelTimer() {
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
     * Returns true only when storage read and camera are both granted already. Otherwise it asks
     * for read, write and camera with request code 3333 and returns false at once, without waiting
     * for the answer.
     */
    private boolean checkPermission() {
        boolean hasPermission = true;
        int readExternalStorage = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);
        int cameraPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
        if (readExternalStorage != PackageManager.PERMISSION_GRANTED || cameraPermission != PackageManager.PERMISSION_GRANTED) {
            hasPermission = false;
            ActivityCompat.requestPermissions(this, new String[] {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA}, 3333);
        }
        return hasPermission;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled; a cancelled chooser or camera leaves every field as it was.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case GetBankCard://选择银行ID
                    if(data != null){
                        // Only the name from BankCardBean is kept, as the label. postWSInfo later
                        // sends that label text as BranchName.
                        BankCardBean bankCardBean = (BankCardBean) data.getSerializableExtra("Bank");
                        stv_accountBank.setText(bankCardBean.getBankName());
                        // 支行属于所选银行，换银行后需重新选择
                        ContactLine = "";
                        stv_bankContactLine.setText("");
                    }
                    break;
                case GetBankContactLine:
                    if(data != null){
                        BankContactLineBean bankContactLineBean = (BankContactLineBean) data.getSerializableExtra("BankContactLine");
                        // postWSInfo sends the InstOutCode as ContactLine; only the bank name is
                        // displayed.
                        ContactLine = bankContactLineBean.getInstOutCode();
                        stv_bankContactLine.setText(bankContactLineBean.getBankName());
                    }
                    break;

                case GoStepThree:
                    // GoStepThree also closes this page with RESULT_OK.
                    setResult(RESULT_OK);
                    finish();
                    break;

                case REQUEST_CODE_CAPTURE_CAMEIA:   //拍照上传
                    // index_image picks the type code sent with the upload: 1 licence 03, 2 shop
                    // 06, 3 machine 17, 4 and 5 the two ID photos 01 and 02, 6 SCKZMZ 15, 7 SCKFMZ
                    // 09, 8 IndustryLicensePhoto 05, and 9 and 10 the two extra documents 25 and
                    // 26.
                    switch (index_image) {
                        case 1:
                            //营业执照
                            UpImgApi(Uri.fromFile(new File(mCurrentPhotoPath)), licenseImage);
                            break;
                        case 2:
                            //门头
                            UpImgApi(Uri.fromFile(new File(mCurrentPhotoPath)), shopImage);
                            break;
                        case 3:
                            //设备
                            UpImgApi(Uri.fromFile(new File(mCurrentPhotoPath)), machineImage);
                            break;
                        case 4:
                            //身份证正面照片
                            UpImgApi(Uri.fromFile(new File(mCurrentPhotoPath)), CertPhotoAImage);
                            break;
                        case 5:
                            //身份证反面照片
                            UpImgApi(Uri.fromFile(new File(mCurrentPhotoPath)), CertPhotoBImage);
                            break;
                        case 6:
                            //身份证手持正面照片
                            UpImgApi(Uri.fromFile(new File(mCurrentPhotoPath)), SCKZMZImage);
                            break;
                        case 7:
                            //手持身份证反面照片
                            UpImgApi(Uri.fromFile(new File(mCurrentPhotoPath)), SCKFMZImage);
                            break;
                        case 8:
                            //银行卡
                            UpImgApi(Uri.fromFile(new File(mCurrentPhotoPath)), IndustryLicensePhotoImage);
                            break;
                        case 9:
                            //结构变更说明表
                            UpImgApi(Uri.fromFile(new File(mCurrentPhotoPath)), AccountChangeImage);
                            break;
                        case 10:
                            UpImgApi(Uri.fromFile(new File(mCurrentPhotoPath)), PowerAttorneyImage);
                            break;
                    }
                    break;

                case REQUEST_CODE_PICK_IMAGE: //选择本地图片上传
                    // A gallery result gives a content Uri, which UpImgApi resolves to a file path
                    // before uploading.
                    Uri photoUri = data.getData();
                    if (photoUri != null) {
                        switch (index_image) {
                            case 1:
                                //营业执照
                                UpImgApi(photoUri, licenseImage);
                                break;
                            case 2:
                                //门头
                                UpImgApi(photoUri, shopImage);
                                break;
                            case 3:
                                //设备
                                UpImgApi(photoUri, machineImage);
                                break;
                            case 4:
                                //身份证正面照片
                                UpImgApi(photoUri, CertPhotoAImage);
                                break;
                            case 5:
                                //身份证反面照片
                                UpImgApi(photoUri, CertPhotoBImage);
                                break;
                            case 6:
                                //身份证手持正面照片
                                UpImgApi(photoUri, SCKZMZImage);
                                break;
                            case 7:
                                //手持身份证反面照片
                                UpImgApi(photoUri, SCKFMZImage);
                                break;
                            case 8:
                                //银行卡
                                UpImgApi(photoUri, IndustryLicensePhotoImage);
                                break;
                            case 9:
                                //结构变更说明表
                                UpImgApi(photoUri, AccountChangeImage);
                                break;
                            case 10:
                                UpImgApi(photoUri, PowerAttorneyImage);
                                break;
                        }
                    }
                    break;
            }
        }
    }


    private void checkWSInfo() {

        // Checks the form top to bottom and stops at the first problem with a toast, so each tap
        // shows one message. It also sets LicType, PrincipalIdValidType and Email, which
        // postWSInfo reads, so it must run before posting.
        if (MerchantType.equals("02") || MerchantType.equals("03")) {
            //营执照片
            if (TextUtils.isEmpty(LicensePhoto)) {
                SToast("请选择营业执照的照片");
                return;
            }

            // Licence photo, number and name are required only for types '02' and '03'; setLayout
            // hides those rows for type '01'.
            if (et_licenseNum.length() <= 0) {
                if (MerchantType.equals("02")) {
                    SToast(getString(R.string.business_license_number));
                } else if (MerchantType.equals("03")) {
                    SToast(getString(R.string.business_license_number2));
                }
                return;
            }

            if (et_branchName.length() <= 0) {
                if (MerchantType.equals("02")) {
                    SToast("请输入字号名称");
                } else if (MerchantType.equals("03")) {
                    SToast("请输入企业名称");
                }
                return;
            }
        }

        if (TextUtils.isEmpty(AreaID)) {
            SToast("请选择所在地区");
            return;
        }

        if (et_address.length() <= 0) {
            SToast("请输入详细地址");
            return;
        }

        if (MerchantType.equals("02") || MerchantType.equals("03")) {
            //营执期限
            if (Util.isEmptyOrNull(stv_managementStartDate.getText().toString()) || stv_managementStartDate.getText().toString().equals("请选择")) {
                SToast("请选择经营期限的开始日期");
                return;
            }
            // The end-date row's visibility, set by the term picker or by the record, decides the
            // term type: visible means '1' and requires an end date, hidden means '2'.
            if (ll_managementEndDate.getVisibility() == View.VISIBLE) {
                LicType = "1";
                if (Util.isEmptyOrNull(stv_managementEndDate.getText().toString()) || stv_managementEndDate.getText().toString().equals("请选择")) {
                    SToast("请选择经营期限的结束日期");
                    return;
                } else {
                    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");

                    try {
                        Date eDate = format.parse(stv_managementEndDate.getText().toString());//结束日期
                        Date sDate = format.parse(stv_managementStartDate.getText().toString());//开始日期

                        // The end must be strictly after the start, so the same day for both gives
                        // a difference of 0 and is refused. If either text fails to parse, the
                        // exception is only printed and the checks go on.
                        if (eDate.getTime() - sDate.getTime() <= 0) {
                            SToast("经营期限的开始日期不能大于结束日期");
                            return;
                        }

                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }
            } else {
                LicType = "2";
            }
        }

        //身份证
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
        }

        if (et_idNumber.length() <= 0) {
            SToast("请输入身份证号码");
            return;
        }

        // The ID validity uses the same scheme: the start date is always required, the end date
        // only while its row is shown.
        if (Util.isEmptyOrNull(stv_startDate.getText().toString()) || stv_startDate.getText().toString().equals("请选择")) {
            SToast("请选择有效期的开始日期");
            return;
        }
        if (ll_endDate.getVisibility() == View.VISIBLE) {
            PrincipalIdValidType = "1";
            if (Util.isEmptyOrNull(stv_endDate.getText().toString()) || stv_endDate.getText().toString().equals("请选择")) {
                SToast("请选择有效期的结束日期");
                return;
            } else {
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");

                try {
                    Date eDate = format.parse(stv_endDate.getText().toString());//结束日期
                    Date sDate = format.parse(stv_startDate.getText().toString());//开始日期

                    if (eDate.getTime() - sDate.getTime() <= 0) {
                        SToast("有效期的开始日期不能大于结束日期");
                        return;
                    }

                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        } else {
            PrincipalIdValidType = "2";
        }

        // The bank label must hold a real choice, and the branch province and city must be set,
        // either from the record or from the province/city picker.
        if (stv_accountBank.getText().toString().equals(getString(R.string.please_choose))) {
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

        // Type '01' also requires a card number that starts with 62 once it is longer than two
        // characters. For example, 6212… passes and 4123… is refused.
        if (bean.getMerchantType().trim().equals("03")) {
            //开户银行
            if (et_bankAccount.getText().length() <= 0) {
                SToast("请输入银行卡号");
                return;
            }
            if (TextUtils.isEmpty(IndustryLicensePhoto)) {
                SToast("请选择开户许可证照片");
                return;
            }
        } else if (bean.getMerchantType().trim().equals("02")) {
            //银行账号
            if (et_bankAccount.getText().length() <= 0) {
                SToast("请输入银行卡号");
                return;
            }
            if (TextUtils.isEmpty(IndustryLicensePhoto)) {
                SToast("请选择银行卡照片");
                return;
            }
        } else {
            //银行账号
            if (et_bankAccount.getText().length() <= 0 || (et_bankAccount.getText().length() > 2 && !et_bankAccount.getText().toString().substring(0, 2).equals("62"))) {
                SToast(getString(R.string.input_bankcard_start_with_62));
                return;
            }
            //银行卡照片
            if (TextUtils.isEmpty(IndustryLicensePhoto)) {
                SToast("请选择银行卡照片");
                return;
            }
        }

        // ContactLine is emptied whenever a new bank is picked, so changing the bank forces a new
        // contact-line choice here.
        if (TextUtils.isEmpty(ContactLine)) {
            SToast("请选择银行联行号");
            return;
        }

        //门头照片
        if (TextUtils.isEmpty(ShopPhoto)) {
            SToast("请选择门头的照片");
            return;
        }
        //设备照片
        if (TextUtils.isEmpty(MachinePhoto)) {
            SToast("请选择设备的照片");
            return;
        }

        if (et_branchAbbreviations.getText().length() <= 0) {
            SToast("请输入商户简称");
            return;
        }

        if (et_phone.getText().length() <= 0) {
            SToast("请输入正确的客服电话");
            return;
        }

        // An empty email is replaced by a fixed default address. A non-empty one must pass
        // StringCheck.isEmail on its trimmed text.
        if (et_email.getText().length() <= 0) {
            Email = "service@mail.example";
        } else {
            if (StringCheck.isEmail(et_email.getText().toString().trim())) {
                Email = et_email.getText().toString();
            } else {
                SToast("请输入正确的邮箱");
                return;
            }
        }

        // The two extra documents are required only while their section is visible.
        if (ll_newPhoto.getVisibility() == View.VISIBLE) {
            if (Util.isEmptyOrNull(AccountChangePhoto)) {
                SToast("请选择结算变更说明表照片");
                return;
            }

            if (Util.isEmptyOrNull(PowerAttorneyPhoto)) {
                SToast("请选择授权委托书照片");
                return;
            }
        }

        //验证码
        if (et_verificationCode.length() <= 0) {
            SToast("请输入验证码");
            return;
        }

        // Any exception while building the request is printed and nothing is sent.
        try {
            postWSInfo();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void postWSInfo() {
        // Builds the update request. The credentials go plain, and most values pass through
        // RSAUtils.encrypt2. AreaID, the three area codes, the validity type and the dates go
        // unencrypted, and UpInfo is fixed to 3.
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("UpInfo", "3");
        map.put("UserNumber", UserInfo.getInstance().getLoCalUserNumber(mContext));
        map.put("UserPassword", UserInfo.getInstance().getLoCalUserPassword(mContext));
        //商户号
        if (!Util.isEmptyOrNull(bean.getMerchNo())) {
            map.put("MerchantId", RSAUtils.encrypt2(bean.getMerchNo(), WSChangeInfoActivity.this));
        }
        //商户类型
        map.put("MerchantType", RSAUtils.encrypt2(bean.getMerchantType().trim(), WSChangeInfoActivity.this));
        //电子邮件
        map.put("Email", RSAUtils.encrypt2(Email, WSChangeInfoActivity.this));
        //验证码
        map.put("AuthCode", RSAUtils.encrypt2(et_verificationCode.getText().toString(), WSChangeInfoActivity.this));
        //商户简称
        map.put("Alias", RSAUtils.encrypt2(et_branchAbbreviations.getText().toString(), WSChangeInfoActivity.this));
        //申请人手机号
        map.put("ContactMobile", RSAUtils.encrypt2(ContactMobile, WSChangeInfoActivity.this));
        //申请人姓名
        map.put("ContactName", RSAUtils.encrypt2(et_name.getText().toString(), WSChangeInfoActivity.this));
        //客服电话
        map.put("ServicePhoneNo", RSAUtils.encrypt2(et_phone.getText().toString(), WSChangeInfoActivity.this));
        //法人手机号
        map.put("PrincipalMobile", RSAUtils.encrypt2(ContactMobile, WSChangeInfoActivity.this));
        //证件类型
        map.put("PrincipalCertType", RSAUtils.encrypt2("01", WSChangeInfoActivity.this));
        //身份证号
        map.put("PrincipalCertNo", RSAUtils.encrypt2(et_idNumber.getText().toString(), WSChangeInfoActivity.this));
        //身份证正面
        map.put("CertPhotoA", RSAUtils.encrypt2(CertPhotoA, WSChangeInfoActivity.this));
        //身份证反面
        map.put("CertPhotoB", RSAUtils.encrypt2(CertPhotoB, WSChangeInfoActivity.this));
        //银行卡号
        map.put("BankCardNo", RSAUtils.encrypt2(et_bankAccount.getText().toString(), WSChangeInfoActivity.this));
        //开户银行
        map.put("BranchName", RSAUtils.encrypt2(stv_accountBank.getText().toString(), WSChangeInfoActivity.this));
        //开户省份编号
        map.put("BranchProvince", RSAUtils.encrypt2(Province, WSChangeInfoActivity.this));
        //开户城市编号
        map.put("BranchCity", RSAUtils.encrypt2(City, WSChangeInfoActivity.this));
        //设施照
        map.put("MachinePhoto", RSAUtils.encrypt2(MachinePhoto, WSChangeInfoActivity.this));
        //商户地区编号
        map.put("AreaID", AreaID);
        //银行卡或开户许可证照片
        map.put("IndustryLicensePhoto", RSAUtils.encrypt2(IndustryLicensePhoto, WSChangeInfoActivity.this));
        //门头照
        map.put("ShopPhoto", RSAUtils.encrypt2(ShopPhoto, WSChangeInfoActivity.this));
        //营执地址
        map.put("Address", RSAUtils.encrypt2(et_address.getText().toString(), WSChangeInfoActivity.this));
        //省编号
        map.put("Province", Province_code);
        //市编号
        map.put("City", City_code);
        //区编号
        map.put("District", District_code);
        //联行号
        map.put("ContactLine", RSAUtils.encrypt2(ContactLine, WSChangeInfoActivity.this));
        //有效期类型
        map.put("PrincipalIdValidType", PrincipalIdValidType);
        //有效期起
        map.put("PrincipalIdSDate", stv_startDate.getText().toString());
        // The end date is sent only with type '1'; for '2' the key is left out.
        if (PrincipalIdValidType.equals("1")) {
            //有效期止
            map.put("PrincipalIdEDate", stv_endDate.getText().toString());
        }

        // Both extra document identifiers are sent only while their section is visible, which
        // matches the check in checkWSInfo.
        if (ll_newPhoto.getVisibility() == View.VISIBLE) {
            map.put("AccountChangePhoto", RSAUtils.encrypt2(AccountChangePhoto, WSChangeInfoActivity.this));
            map.put("PowerAttorneyPhoto", RSAUtils.encrypt2(PowerAttorneyPhoto, WSChangeInfoActivity.this));
        }

        //个体商户
        if (bean.getMerchantType().trim().equals("01")) {
            // Type '01' sends the entered account name as BankCertName and sends the SCKZMZ and
            // SCKFMZ identifiers, as type '02' does. Licence data goes only with types '02' and
            // '03'.
            map.put("BankCertName", RSAUtils.encrypt2(et_AccountName.getText().toString(), WSChangeInfoActivity.this));
            // MerchantName for type '01' is derived from the entered name: a name N becomes 商户_N
            // before encryption.
            map.put("MerchantName", RSAUtils.encrypt2("商户_" + et_name.getText().toString(), WSChangeInfoActivity.this));
            map.put("PrincipalPerson", RSAUtils.encrypt2(et_name.getText().toString(), WSChangeInfoActivity.this));
            map.put("SCKZMZ", RSAUtils.encrypt2(SCKZMZ, WSChangeInfoActivity.this));
            map.put("SCKFMZ", RSAUtils.encrypt2(SCKFMZ, WSChangeInfoActivity.this));
        }

        //个体工商户
        else if (bean.getMerchantType().trim().equals("02")) {
            //开户名称
            map.put("BankCertName", RSAUtils.encrypt2(et_AccountName.getText().toString(), WSChangeInfoActivity.this));
            map.put("MerchantName", RSAUtils.encrypt2(et_branchName.getText().toString(), WSChangeInfoActivity.this));
            map.put("PrincipalPerson", RSAUtils.encrypt2(et_name.getText().toString(), WSChangeInfoActivity.this));
            //营业执照图片
            map.put("LicensePhoto", RSAUtils.encrypt2(LicensePhoto, WSChangeInfoActivity.this));
            map.put("BussAuthNum", RSAUtils.encrypt2(et_licenseNum.getText().toString(), WSChangeInfoActivity.this));
            map.put("SCKZMZ", RSAUtils.encrypt2(SCKZMZ, WSChangeInfoActivity.this));
            map.put("SCKFMZ", RSAUtils.encrypt2(SCKFMZ, WSChangeInfoActivity.this));
            //营执启止日期类型
            map.put("LicValidType", LicType);
            //营执有效期起
            map.put("LicSDate", stv_managementStartDate.getText().toString());
            if (LicType.equals("1")) {
                //营执有效期止
                map.put("LicEDate", stv_managementEndDate.getText().toString());
            }
        }

        // 企业商户
        else if (bean.getMerchantType().trim().equals("03")) {
            //开户名称、商户名称与法人共用企业名称
            String enterpriseName = RSAUtils.encrypt2(et_branchName.getText().toString(), WSChangeInfoActivity.this);
            // Type '03' encrypts the enterprise name once and uses that value for BankCertName,
            // MerchantName and LegalPerson, so the account name field is not sent for this type.
            map.put("BankCertName", enterpriseName);
            map.put("MerchantName", enterpriseName);
            map.put("PrincipalPerson", RSAUtils.encrypt2(et_name.getText().toString(), WSChangeInfoActivity.this));
            //营业执照图片
            map.put("LicensePhoto", RSAUtils.encrypt2(LicensePhoto, WSChangeInfoActivity.this));
            map.put("BussAuthNum", RSAUtils.encrypt2(et_licenseNum.getText().toString(), WSChangeInfoActivity.this));
            //法人
            map.put("LegalPerson", enterpriseName);
            //营执启止日期类型
            map.put("LicValidType", LicType);
            //营执有效期起
            map.put("LicSDate", stv_managementStartDate.getText().toString());
            if (LicType.equals("1")) {
                //营执有效期止
                map.put("LicEDate", stv_managementEndDate.getText().toString());
            }
        }
        // The reply is handled by the PostWSInfo case of ObjectMessage.
        HttpPost5test(url + "PostWSMerchantRegisterOrUpdate", map, PostWSInfo);
    }

    /**
     * 选择图片
     */
    private void selectImage() {
        // The popup appears at the bottom of ll_bg. The camera button writes to a temp file, and
        // the gallery button asks for any image via ACTION_GET_CONTENT. Each result reaches
        // onActivityResult under its own request code.
        menuWindow = new SelectPicPopupWindow(WSChangeInfoActivity.this, new View.OnClickListener() {

            public void onClick(View v) {
                menuWindow.dismiss();
                switch (v.getId()) {
                    case R.id.btn_take_photo:
                        //拍照
                        getImageFromCamera();
                        break;
                    case R.id.btn_pick_photo:
                        //从相册中选择
                        Intent pickIntent = new Intent();
                        pickIntent.setType("image/*");
                        pickIntent.setAction(Intent.ACTION_GET_CONTENT);
                        startActivityForResult(pickIntent, REQUEST_CODE_PICK_IMAGE);
                        break;
                    default:
                        break;
                }
            }
        });
        menuWindow.showAtLocation((View) findViewById(R.id.ll_bg), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    //拍照
    private void getImageFromCamera() {
        // The file name includes the current time in milliseconds, so each capture gets a new
        // file. The camera receives a FileProvider content uri whose authority is the package name
        // plus .fileprovider, which must match a provider declared for the app. The plain path is
        // kept for the upload.
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        String fileName = "Temp_camera" + System.currentTimeMillis() + ".jpg";
        Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", new File(mTempDir, fileName));
        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        mCurrentPhotoPath = new File(mTempDir, fileName).getPath();
        startActivityForResult(cameraIntent, REQUEST_CODE_CAPTURE_CAMEIA);
    }

    /**
     * 上传图片的接口
     */
    private void UpImgApi(Uri uri, String photoType) {
        // Resolves the uri to a file path with GetPathFromUri4kitkat, passing true and 1024. If no
        // path comes back, it stops with a toast and closes the dialog it just opened.
        showLoadingDialog("正在上传");
        //更据 uri 获取图片的文件路径
        filePath = GetPathFromUri4kitkat.getPath(WSChangeInfoActivity.this, uri, true, 1024);
        if (Util.isEmptyOrNull(filePath)) {
            dismissLoadingDialog();
            SToast("获取手机图片失败！请更换图片的保存在手机的地址！");
            return;
        }

        // The five fields are added first, and Sign is computed over them before it is appended.
        // The signature therefore covers AppNumber, AppPassword, UserNumber, UserPassword and
        // PhotoType but not itself.
        param.clear();
        param.add(new BasicNameValuePair("AppNumber", ActionURL.getAppNumber(mContext)));
        param.add(new BasicNameValuePair("AppPassword", ActionURL.getAppPassword(mContext)));
        param.add(new BasicNameValuePair("UserNumber", UserInfo.getInstance().getLoCalUserNumber(mContext)));
        param.add(new BasicNameValuePair("UserPassword", UserInfo.getInstance().getLoCalUserPassword(mContext)));
        param.add(new BasicNameValuePair("PhotoType", photoType));
        param.add(new BasicNameValuePair("Sign", RSAUtils.getSign2(changeListToMap(param))));
        // The upload continues on a pool thread, and the loading dialog opened above is closed
        // there.
        upImage(ServerUrl, param, filePath);
    }

    /**
     * Copies name/value pairs into a map for RSAUtils.getSign2. A repeated name keeps its last
     * value.
     */
    private HashMap<String, String> changeListToMap(List<NameValuePair> list) {
        HashMap<String, String> hashMap = new HashMap<>();
        for (NameValuePair str : list
                ) {
            hashMap.put(str.getName(), str.getValue());
        }
        return hashMap;
    }

    /**
     * Runs on the pool thread. Results reach imageHandler as a Bundle with either "msg" (size
     * refusal or missing file) or "json" plus "imgPath". The loading dialog is dismissed in finally
     * whatever happens. A read error is only logged, so no message reaches the handler.
     */
    private void upImage(final String serverUrl, final List<NameValuePair> param, final String filePath) {
        ThreadPoolModel.getInstead().getThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                Message msg = new Message();
                Bundle data = new Bundle();

                File file = new File(filePath);
                //上传的时候需要判断一下图片的大小 大于 1M 时不能上传
                FileInputStream fis = null;
                try {
                    fis = new FileInputStream(file);
                    // The size test passes the stream's available byte count to
                    // Util.FormetFileSize with 2 as its second argument. A result above 1024 is
                    // refused with the 1MB message and nothing is uploaded.
                    if (Util.FormetFileSize(fis.available(), 2) > 1024) {
                        data.putString("msg", "图片不能超过1MB");
                        msg.setData(data);
                        imageHandler.sendMessage(msg);
                    } else {
                        // uploadFile2 blocks this pool thread. Its string reply and the local path
                        // go to the handler, which shows the local file as the preview.
                        data.putString("json", CWUploadUtils.uploadFile2(file, param, serverUrl));
                        data.putString("imgPath", filePath);
                        msg.setData(data);
                        imageHandler.sendMessage(msg);
                    }
                    fis.close();
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                    // A missing file reaches the handler as an upload failure message.
                    data.putString("msg", "上传图片失败!");
                    msg.setData(data);
                    imageHandler.sendMessage(msg);
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    if (fis != null) {
                        try {
                            fis.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    dismissLoadingDialog();
                }
            }
        });
    }

    /**
     * Created along with the activity, so the no-argument Handler constructor binds it to the
     * thread that builds the activity. Messages sent from the pool thread are handled there, where
     * views may be changed.
     */
    private ImageHandler imageHandler = new ImageHandler(this);

    class ImageHandler extends Handler {
        WeakReference<WSChangeInfoActivity> mActivity;

        ImageHandler(WSChangeInfoActivity activity) {
            mActivity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            // A 'msg' entry is shown as is. A 'json' entry is the upload reply, and its literal
            // value -1 is shown as a failure.
            if (msg.getData().containsKey("msg")) {
                String json = msg.getData().getString("msg");
                Toast.makeText(mActivity.get(), json, Toast.LENGTH_LONG).show();
            } else if (msg.getData().containsKey("json")) {
                String json = msg.getData().getString("json");
                try {
                    if (json.equals("-1")) {
                        Toast.makeText(mActivity.get(), "上传图片失败!", Toast.LENGTH_LONG).show();
                    } else {
                        JSONObject jb = new JSONObject(json);
                        if (jb.getInt("MsgID") == 1) {
                            String data = jb.getString("Data");
                            // The photo type is read back from the returned identifier as the two
                            // characters after the first underscore. For example, a_03b splits
                            // into a and 03b, giving 03, the licence slot. The field to update is
                            // chosen from this code, not from index_image.
                            String type = data.split("_")[1].substring(0, 2);
                            // The local file is decoded for the preview. If decoding fails, the
                            // identifier is not stored either, so the slot stays empty or keeps
                            // its earlier value.
                            Bitmap bitmap = Util.copressImage(msg.getData().getString("imgPath"));
                            if (bitmap == null) {
                                SToast("图片解析失败");
                                return;
                            } else {
                                if (type.equals(licenseImage)) {
                                    mActivity.get().LicensePhoto = data;
                                    mActivity.get().iv_businessLicense.setImageBitmap(bitmap);
                                    Toast.makeText(mActivity.get(), "营业执照上传成功", Toast.LENGTH_LONG).show();

                                } else if (type.equals(shopImage)) {
                                    mActivity.get().ShopPhoto = data;
                                    mActivity.get().iv_menTou.setImageBitmap(bitmap);
                                    Toast.makeText(mActivity.get(), "门头照片上传成功", Toast.LENGTH_LONG).show();

                                } else if (type.equals(machineImage)) {
                                    mActivity.get().MachinePhoto = data;
                                    mActivity.get().iv_machine.setImageBitmap(bitmap);
                                    Toast.makeText(mActivity.get(), "设备照片上传成功", Toast.LENGTH_LONG).show();

                                } else if (type.equals(CertPhotoAImage)) {
                                    mActivity.get().CertPhotoA = data;
                                    mActivity.get().iv_identificationPositive1.setImageBitmap(bitmap);
                                    Toast.makeText(mActivity.get(), "身份证正面照片上传成功", Toast.LENGTH_LONG).show();
                                } else if (type.equals(CertPhotoBImage)) {
                                    mActivity.get().CertPhotoB = data;
                                    mActivity.get().iv_identificationOpppsite1.setImageBitmap(bitmap);
                                    Toast.makeText(mActivity.get(), "身份证反面照片上传成功", Toast.LENGTH_LONG).show();
                                } else if (type.equals(SCKZMZImage)) {
                                    mActivity.get().SCKZMZ = data;
                                    mActivity.get().iv_identificationPositive2.setImageBitmap(bitmap);
                                    Toast.makeText(mActivity.get(), "手持身份证正面照片上传成功", Toast.LENGTH_LONG).show();
                                } else if (type.equals(SCKFMZImage)) {
                                    mActivity.get().SCKFMZ = data;
                                    mActivity.get().iv_identificationOpposite2.setImageBitmap(bitmap);
                                    Toast.makeText(mActivity.get(), "手持身份证反面照片上传成功", Toast.LENGTH_LONG).show();
                                } else if (type.equals(IndustryLicensePhotoImage)) {
                                    mActivity.get().IndustryLicensePhoto = data;
                                    mActivity.get().iv_bankCard.setImageBitmap(bitmap);
                                    // Same slot with different wording: for type '03' the toast
                                    // speaks of the account opening permit.
                                    if (mActivity.get().MerchantType.equals("03")) {
                                        Toast.makeText(mActivity.get(), "开户许可证照片上传成功", Toast.LENGTH_LONG).show();
                                    } else {
                                        Toast.makeText(mActivity.get(), "银行卡照片上传成功", Toast.LENGTH_LONG).show();
                                    }

                                } else if (type.equals(AccountChangeImage)) {
                                    mActivity.get().AccountChangePhoto = data;
                                    mActivity.get().iv_accountChange.setImageBitmap(bitmap);
                                    Toast.makeText(mActivity.get(), "结构变更说明表照片上传成功", Toast.LENGTH_LONG).show();
                                } else if (type.equals(PowerAttorneyImage)) {
                                    mActivity.get().PowerAttorneyPhoto = data;
                                    mActivity.get().iv_powerAttorney.setImageBitmap(bitmap);
                                    Toast.makeText(mActivity.get(), "授权委托书照片上传成功", Toast.LENGTH_LONG).show();
                                }
                            }
                        } else {
                            // A MsgID other than 1 shows the server's MsgText and keeps the
                            // earlier identifier.
                            Toast.makeText(mActivity.get(), jb.getString("MsgText"), Toast.LENGTH_LONG).show();
                        }
                    }
                } catch (JSONException e1) {
                    // A reply that is not valid JSON is reported as an upload failure.
                    e1.printStackTrace();
                    Toast.makeText(mActivity.get(), "上传图片失败!", Toast.LENGTH_LONG).show();
                }
            }
        }
    }

    //重新利用已存在的数据表 地区选择
    private void creatRegionPickerView() {
        pickerView_region = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                if (opv_items2.get(options1).size() > 0) {
                    // Fields are filled from the deepest level that exists. A full three-level
                    // pick takes each code from its own level. A city with no districts sets
                    // City_code to the province number, District_code to the city number and
                    // AreaID to the city's ID. A province with no cities uses its own number for
                    // all three codes and its ID as AreaID.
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

        // The name lists sit at the same indices as the AreaInfo lists the listener reads back, so
        // a chosen index names the same place in both.
        pickerView_region.setPicker(list_province, list_city, list_area);//三级选择器
    }

    /**
     * Walks the Area table as a tree. One query fetches the rows under a fixed root ParentID, then
     * one query runs per province for its cities and one per city for its districts. A province
     * without cities still gets empty city and district lists at its index.
     */
    private void setRegionPickerViewData() {
        RegionDBHelper dbHelper = RegionDBHelper.getInstance(this);
        // Runs on the pool task started in init; the RegionDBHelper singleton supplies the
        // database.
        SQLiteDatabase db = dbHelper.getWritableDatabase();

        AreaInfo info;
        AreaInfo info1;
        AreaInfo info2;
        Cursor c1, c2, c3;
        c1 = db.query(TableName1, array_TableKey1, "ParentID = ?", new String[]{"EE5CF668-E804-E511-BFB9-FCAA140C68DB"}, null, null, null, null);    //单表查询
        while (c1.moveToNext()) {
            info = new AreaInfo(c1.getString(c1.getColumnIndex("ID")), c1.getInt(c1.getColumnIndex("Number")), c1.getString(c1.getColumnIndex("Name")), c1.getString(c1.getColumnIndex("ParentID")), c1.getString(c1.getColumnIndex("Remark")));
            opv_items1.add(info);
            list_province.add(info.getName());

            c2 = db.query(TableName1, array_TableKey1, "ParentID = ?", new String[]{info.getID()}, null, null, null, null);    //单表查询
            ArrayList<AreaInfo> options2Items_01 = new ArrayList<>();
            ArrayList<String> list_city1 = new ArrayList<>();
            ArrayList<ArrayList<AreaInfo>> options3Items_01 = new ArrayList<>();
            ArrayList<ArrayList<String>> list_area1 = new ArrayList<>();
            while (c2.moveToNext()) {
                info1 = new AreaInfo(c2.getString(c2.getColumnIndex("ID")), c2.getInt(c2.getColumnIndex("Number")), c2.getString(c2.getColumnIndex("Name")), c2.getString(c2.getColumnIndex("ParentID")), c2.getString(c2.getColumnIndex("Remark")));
                options2Items_01.add(info1);
                list_city1.add(info1.getName());

                c3 = db.query(TableName1, array_TableKey1, "ParentID = ?", new String[]{info1.getID()}, null, null, null, null);    //单表查询
                ArrayList<AreaInfo> options3Items_01_01 = new ArrayList<>();
                ArrayList<String> list_area2 = new ArrayList<>();
                while (c3.moveToNext()) {
                    info2 = new AreaInfo(c3.getString(c3.getColumnIndex("ID")), c3.getInt(c3.getColumnIndex("Number")), c3.getString(c3.getColumnIndex("Name")), c3.getString(c3.getColumnIndex("ParentID")), c3.getString(c3.getColumnIndex("Remark")));
                    options3Items_01_01.add(info2);
                    list_area2.add(info2.getName());
                }
                // Added even when empty, so district list j stays aligned with city j.
                options3Items_01.add(options3Items_01_01);
                list_area1.add(list_area2);
                c3.close();
            }
            opv_items2.add(options2Items_01);
            list_city.add(list_city1);
            opv_items3.add(options3Items_01);
            list_area.add(list_area1);

            c2.close();
        }
        c1.close();
        // Becomes true once every row has been loaded. If the query returns no
        // rows, the flag stays false and the picker stays unavailable.
        finishGetRegionDataFromDB = !opv_items1.isEmpty();
    }

    //重新利用省市数据表 省市选择
    private void creatProvinceCityPickerView() {
        pickerView_provinceCity = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                // The chosen indices give the REGION_CODE values that postWSInfo sends as
                // BranchProvince and BranchCity, and the two names form the label. The third index
                // is ignored.
                Province = String.valueOf(opv_item1.get(options1).getREGION_CODE());
                City = String.valueOf(opv_item2.get(options1).get(options2).getREGION_CODE());

                tv_provinceAndCity.setText(opv_item1.get(options1).getREGION_NAME() + " " + opv_item2.get(options1).get(options2).getREGION_NAME());

                LogUtils.i("region---" + tv_provinceAndCity.getText() + "---Province---" + Province + "---City---" + City);
            }
        }).setSubmitText("确定").setCancelText("取消").setDividerColor(Color.DKGRAY).setContentTextSize(20).build();

        // Two-level picker over the name lists, which are parallel to opv_item1 and opv_item2.
        pickerView_provinceCity.setPicker(list_provinceStr, list_cityStr);//二级选择器
    }

    private void setProvinceCityPickerViewData() {
        RegionDBHelper dbHelper = RegionDBHelper.getInstance(this);
        SQLiteDatabase db = dbHelper.getWritableDatabase();

        CityInfo info;
        CityInfo info1;
        Cursor c1, c2;

        // Top-level rows are those with PARENT_ID 1. Their children are found by matching
        // PARENT_ID to the parent's REGION_ID, while the picker stores REGION_CODE, so the two
        // columns serve different roles.
        c1 = db.query(TableName2, array_TableKey2, "PARENT_ID = ?", new String[]{"1"}, null, null, null, null);    //单表查询
        while (c1.moveToNext()) {
            info = new CityInfo(c1.getInt(c1.getColumnIndex("REGION_ID")), c1.getInt(c1.getColumnIndex("REGION_CODE")), c1.getString(c1.getColumnIndex("REGION_NAME")), c1.getInt(c1.getColumnIndex("PARENT_ID")), c1.getInt(c1.getColumnIndex("REGION_LEVEL")), c1.getInt(c1.getColumnIndex("REGION_ORDER")), c1.getString(c1.getColumnIndex("REGION_NAME_EN")), c1.getString(c1.getColumnIndex("REGION_SHORTNAME_EN")), c1.getInt(c1.getColumnIndex("REGION_ZX")));
            opv_item1.add(info);
            list_provinceStr.add(info.getREGION_NAME());

            c2 = db.query(TableName2, array_TableKey2, "PARENT_ID = ?", new String[]{String.valueOf(info.getREGION_ID())}, null, null, null, null);    //单表查询
            ArrayList<CityInfo> options2Items_01 = new ArrayList<>();
            ArrayList<String> list_city1 = new ArrayList<>();
            while (c2.moveToNext()) {
                info1 = new CityInfo(c2.getInt(c2.getColumnIndex("REGION_ID")), c2.getInt(c2.getColumnIndex("REGION_CODE")), c2.getString(c2.getColumnIndex("REGION_NAME")), c2.getInt(c2.getColumnIndex("PARENT_ID")), c2.getInt(c2.getColumnIndex("REGION_LEVEL")), c2.getInt(c2.getColumnIndex("REGION_ORDER")), c2.getString(c2.getColumnIndex("REGION_NAME_EN")), c2.getString(c2.getColumnIndex("REGION_SHORTNAME_EN")), c2.getInt(c2.getColumnIndex("REGION_ZX")));
                options2Items_01.add(info1);
                list_city1.add(info1.getREGION_NAME());
            }
            opv_item2.add(options2Items_01);
            list_cityStr.add(list_city1);

            c2.close();
        }
        c1.close();
        // As with the area flag, this stays false when no top-level row is found, and the picker
        // then cannot be opened.
        finishGetProvinceCityDataFromDB = !opv_item1.isEmpty();
    }

    //期限
    private void creatExpiryDatePickerView() {
        // Index 0 is 非长期 and shows the end-date row, and index 1 is 长期 and hides it. checkWSInfo
        // turns that visibility into PrincipalIdValidType.
        final List<String> list = new ArrayList<>();
        list.add("非长期");
        list.add("长期");

        pickerView_date = new OptionsPickerView.Builder(mContext, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                stv_expiryDate.setText(list.get(options1));

                // Only the row's visibility changes here; an end date picked earlier stays in its
                // label and is ignored while hidden.
                if (options1 == 0) {
                    ll_endDate.setVisibility(View.VISIBLE);
                } else if (options1 == 1) {
                    ll_endDate.setVisibility(View.GONE);
                }
            }
        }).setSubmitText("确定").setCancelText("取消").setDividerColor(Color.DKGRAY).setContentTextSize(20).build();

        pickerView_date.setPicker(list);//一级选择器
    }

    //*********************************** 日期相关 **********************************************
    private void creatTimePickerView() {

        // Both pickers open on today's date and share one fixed range. Each writes yyyy-MM-dd, the
        // form that checkWSInfo parses and postWSInfo sends.
        Calendar selectedDate = Calendar.getInstance();

        Calendar startDate = Calendar.getInstance();
        // Calendar months are zero-based, so 0 and 11 here are the first and last month of their
        // years.
        startDate.set(1980, 0, 1);

        Calendar endDate = Calendar.getInstance();
        endDate.set(2050, 11, 31);

        // The start and end pickers are independent; their order is checked only at submit time in
        // checkWSInfo.
        timePickerView_start = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                stv_startDate.setText(Util.convertDateToString(date, "yyyy-MM-dd"));
            }
        }).setType(TimePickerView.Type.YEAR_MONTH_DAY)
                .setLabel("年", "月", "日", "", "", "")
                .setDividerColor(Color.DKGRAY)
                .setTitleText("开始日期")
                .setSubmitText(getString(R.string.ok3))
                .setCancelText(getString(R.string.cancel))
                .setContentSize(20)//滚轮文字大小
                .setDate(selectedDate)
                .setRangDate(startDate, endDate)
                .build();

        timePickerView_end = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                stv_endDate.setText(Util.convertDateToString(date, "yyyy-MM-dd"));
            }
        }).setType(TimePickerView.Type.YEAR_MONTH_DAY)
                .setLabel("年", "月", "日", "", "", "")
                .setDividerColor(Color.DKGRAY)
                .setTitleText("结束日期")
                .setSubmitText(getString(R.string.ok3))
                .setCancelText(getString(R.string.cancel))
                .setContentSize(20)//滚轮文字大小
                .setDate(selectedDate)
                .setRangDate(startDate, endDate)
                .build();
    }

    //营执期限选择
    private void creatManagementDatePickerView() {
        // Same two options for the licence term: index 0 shows the management end-date row, index
        // 1 hides it, and checkWSInfo turns that into LicType.
        final List<String> list = new ArrayList<>();
        list.add("非长期");
        list.add("长期");

        pickerView_management = new OptionsPickerView.Builder(mContext, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                stv_managementDate.setText(list.get(options1));

                if (options1 == 0) {
                    ll_managementEndDate.setVisibility(View.VISIBLE);
                } else if (options1 == 1) {
                    ll_managementEndDate.setVisibility(View.GONE);
                }
            }
        }).setSubmitText("确定").setCancelText("取消").setDividerColor(Color.DKGRAY).setContentTextSize(20).build();

        pickerView_management.setPicker(list);//一级选择器
    }

    //修改营执期限
    private void createManagementTimePickerView() {

        // Mirrors creatTimePickerView for the licence term, writing into the management start and
        // end labels with the same range and format.
        Calendar selectedDate = Calendar.getInstance();

        Calendar startDate = Calendar.getInstance();
        startDate.set(1980, 0, 1);

        Calendar endDate = Calendar.getInstance();
        endDate.set(2050, 11, 31);

        timePickerView_managementStart = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                stv_managementStartDate.setText(Util.convertDateToString(date, "yyyy-MM-dd"));
            }
        }).setType(TimePickerView.Type.YEAR_MONTH_DAY)
                .setLabel("年", "月", "日", "", "", "")
                .setDividerColor(Color.DKGRAY)
                .setTitleText("开始日期")
                .setSubmitText(getString(R.string.ok3))
                .setCancelText(getString(R.string.cancel))
                .setContentSize(20)//滚轮文字大小
                .setDate(selectedDate)
                .setRangDate(startDate, endDate)
                .build();

        timePickerView_managementEnd = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                stv_managementEndDate.setText(Util.convertDateToString(date, "yyyy-MM-dd"));
            }
        }).setType(TimePickerView.Type.YEAR_MONTH_DAY)
                .setLabel("年", "月", "日", "", "", "")
                .setDividerColor(Color.DKGRAY)
                .setTitleText("结束日期")
                .setSubmitText(getString(R.string.ok3))
                .setCancelText(getString(R.string.cancel))
                .setContentSize(20)//滚轮文字大小
                .setDate(selectedDate)
                .setRangDate(startDate, endDate)
                .build();
    }

    //重新获取入驻信息
    private void getWSRegistInfo() {
        // Builds its URL the same way the url field does and asks for the current registration
        // record. The reply is handled by the GETWSINFO case of ObjectMessage.
        String Url = ActionURL.getAppUrl(mContext).replace("BTCServer", "BTCDockingServer");
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("UserNumber", UserInfo.getInstance().getLoCalUserNumber(mContext));
        map.put("UserPassword", UserInfo.getInstance().getLoCalUserPassword(mContext));

        HttpPost5(Url + "PostWSMerchantRegisterQuery", map, GETWSINFO);
    }

    /**
     * Requests an SMS code with BizType 02 and sends the record's merchant number without
     * encryption. The countdown starts only when ObjectMessage sees a successful reply; an
     * exception while building the request is printed and nothing is sent.
     */
    private void getVerificationCode() {
        try {
            HashMap<String, String> map = new HashMap<String, String>();
            map.put("UserNumber", UserInfo.getInstance().getLoCalUserNumber(mContext));
            map.put("UserPassword", UserInfo.getInstance().getLoCalUserPassword(mContext));
            map.put("BizType", "02");
            map.put("MerchantId", bean.getMerchNo());

            HttpPost5(url + "PostWSSendSMSCode", map, GetVerificationCode);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
