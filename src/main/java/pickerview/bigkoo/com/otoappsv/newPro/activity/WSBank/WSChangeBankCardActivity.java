/*
 * Screen where a merchant who is already registered submits a changed bank card, verified by an
 * SMS code; for merchant type "03" it also needs a licence photo and a bank contact line. The
 * registration record arrives in the intent as a serialized WSBankBean. That record sets the
 * layout, fills the form when ChangeType is 2, and supplies most fields of the final request.
 * Picker screens fill the bank and contact line. A region picker fills province and city from a
 * local SQLite table loaded on a background thread. A worker thread uploads a photo and returns
 * its result through a weak-reference Handler. HttpPost5 replies come back in ObjectMessage, keyed
 * by the request constants; a successful change triggers a registration query and then opens
 * NewWalletActivity.
 */
package pickerview.bigkoo.com.otoappsv.newPro.activity.WSBank;

import android.Manifest;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.bigkoo.pickerview.OptionsPickerView;
import com.google.gson.Gson;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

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
import pickerview.bigkoo.com.otoappsv.bean.CityInfo;
import pickerview.bigkoo.com.otoappsv.config.UserInfo;
import pickerview.bigkoo.com.otoappsv.constants.ActionURL;
import pickerview.bigkoo.com.otoappsv.newPro.JsonBean.BankCardBean;
import pickerview.bigkoo.com.otoappsv.newPro.JsonBean.BankContactLineBean;
import pickerview.bigkoo.com.otoappsv.newPro.JsonBean.WSBankBean;
import pickerview.bigkoo.com.otoappsv.newPro.activity.Set.Wallet.NewWalletActivity;
import pickerview.bigkoo.com.otoappsv.utils.CWUploadUtils;
import pickerview.bigkoo.com.otoappsv.utils.GetPathFromUri4kitkat;
import pickerview.bigkoo.com.otoappsv.utils.RSAUtils;
import pickerview.bigkoo.com.otoappsv.utils.RegionDBHelper;
import pickerview.bigkoo.com.otoappsv.utils.SharedPreferencesUtil;
import pickerview.bigkoo.com.otoappsv.utils.Util;
import pickerview.bigkoo.com.otoappsv.widgets.SMSBroadcastReceiver;
import pickerview.bigkoo.com.otoappsv.widgets.ScrollTextView;
import pickerview.bigkoo.com.otoappsv.widgets.SelectPicPopupWindow;

/**
 * 界面：网商更换银行卡
 * 功能：填写开户银行、开户省、开户市、银行卡号、银行联行号、开户许可证照片
 */

@ContentView(R.layout.activity_wschange_bank_card)
public class WSChangeBankCardActivity extends BaseActivity {

    /**
     * 控件
     */
    // 顶部显示银行修改及信息界面按钮
    @ViewInject(R.id.stv_title)
    private ScrollTextView stv_title;
    // 银行开户名
    @ViewInject(R.id.tv_AccountName)
    private TextView tv_AccountName;

    // 绑定号码
    @ViewInject(R.id.tv_phone)
    private TextView tv_phone;
    // 验证码
    @ViewInject(R.id.et_verificationCode)
    private EditText et_verificationCode;
    // 获取验证码
    @ViewInject(R.id.tv_verificationCode)
    private TextView tv_verificationCode;
    // 开户银行
    @ViewInject(R.id.stv_accountBank)
    private ScrollTextView stv_accountBank;
    // 开户省市
    @ViewInject(R.id.tv_provinceAndCity)
    private TextView tv_provinceAndCity;
    // 银行卡号
    @ViewInject(R.id.et_bankAccount)
    private EditText et_bankAccount;
    // 银行联行（对公）
    @ViewInject(R.id.stv_bankContactLine)
    private ScrollTextView stv_bankContactLine;
    // "银行联行"容器（对公）
    @ViewInject(R.id.ll_bankContactLine)
    private LinearLayout ll_bankContactLine;
    // 开户许可证/银行卡照片
    @ViewInject(R.id.tv_businessLicense)
    private TextView tv_businessLicense;
    /**
     * Shows the chosen or prefilled licence/card photo, and tapping it starts photo selection
     * after the permission check.
     */
    @ViewInject(R.id.iv_businessLicense)
    private ImageView iv_businessLicense;

    /**
     * 工具
     */
    // 拍照工具
    private SelectPicPopupWindow menuWindow;
    /**
     * Folder named "Temp" under external storage, created in init. Camera captures are written
     * here through a FileProvider URI.
     */
    private File mTempDir;
    /**
     * Set just before the camera is launched, because the capture result is read back from this
     * path rather than from the returned intent.
     */
    private String mCurrentPhotoPath = "";
    // 省份、城市、地区选择器
    private OptionsPickerView pickerView_region;
    // 显示验证码页面传递过来的 网商入驻信息
    private WSBankBean bean;

    /**
     * 相关常量
     */
    // 获取验证码
    private final int GetVerificationCode = 501;
    // 验证码入驻信息
    private final int PostWSInfo = 502;
    // 标识：获取银行卡
    private final int GetBankCard = 601;
    // 相册选取图片
    private final int REQUEST_CODE_PICK_IMAGE = 602;
    // 拍照
    private final int REQUEST_CODE_CAPTURE_CAMEIA = 603;
    // 获取银行联行信息（对公）
    private final int GetBankContactLine = 604;
    // 获取入驻结果
    private final int GETWSINFO = 605;
    // 获取短信接收权限
    private final int GetSMSPermission = 701;

    // 标识：选择的银行
    private String Bank = "";
    // 标识：选择的省份
    private String Province = "";
    // 标识：选择的城市
    private String City = "";
    // 标识：对公联行行号
    private String ContactLine = "";
    // 照片类型标识：开户许可证/银行卡
    private String IndustryLicensePhotoImage = "05";
    // 标识：开户许可证/银行卡 照片地址
    private String IndustryLicensePhoto = "";

    //图片配置
    ImageOptions options = new ImageOptions.Builder().setRadius(0).setImageScaleType(ImageView.ScaleType.FIT_XY)
            .setLoadingDrawableId(R.drawable.on_pic).setFailureDrawableId(R.drawable.on_pic).build();

    // 接口 地址
    private String url = ActionURL.getAppUrl(mContext).replace("BTCServer", "BTCDockingServer");
    // 本地数据库：表名
    private final String TableName = "City";
    // 本地数据库：表的字段
    private String[] array_TableKey = new String[]{
            "REGION_ID", "REGION_CODE", "REGION_NAME", "PARENT_ID", "REGION_LEVEL", "REGION_ORDER", "REGION_NAME_EN",
            "REGION_SHORTNAME_EN", "REGION_ZX"};

    // 标记： 标记修改银行卡/法人信息
    private int changeType = 1;

    // 倒计时相关
    private boolean canCountDown;
    /**
     * Seconds left on the resend countdown. countDown decrements it from a worker thread while the
     * UI runnable reads it, and it is reset to ActionURL.VAIL_CODE_TIME when the loop ends.
     */
    private int time = ActionURL.VAIL_CODE_TIME;

    // 收到验证码消息广播接收器
    private SMSBroadcastReceiver mSMSBroadcastReceiver;

    /**
     * 数据层
     */
    @Override
    protected void init(Bundle state) {
        // 获取传递过来的数据
        if (getIntent().getExtras() != null) {
            // Bundle.getInt returns 0 when the key is absent, so extras without "ChangeType" leave
            // changeType at 0 rather than the default 1. Only the value 2 enables the prefill
            // path.
            changeType = getIntent().getExtras().getInt("ChangeType");
            // bean stays null when the extra is missing. initView, onClick and checkWSInfo each
            // test for null before using it.
            bean = (WSBankBean) getIntent().getExtras().getSerializable("WSBankInfo");
        }

        // 初始化主页面
        initView();

        // 开新线程设置省市数据
        new Thread() {
            // The region tables are read off the UI thread. Completion is signalled through the
            // volatile finishGetDataFromDB flag, which the province/city click handler checks
            // before building the picker.
            @Override
            public void run() {
                super.run();
                // Fills opv_item1/opv_item2 and the matching name lists that creatRegionPickerView
                // hands to the picker.
                setPickerViewData();
            }
        }.start();

        // 实例化拍照图片暂存目录
        mTempDir = new File(Environment.getExternalStorageDirectory(), "Temp");
        // Created once here so that getImageFromCamera can place a file in it. The mkdirs result
        // is not checked.
        if (!mTempDir.exists())
            mTempDir.mkdirs();
    }

    // 初始化主页面
    private void initView() {
        // RSAUtils.decrypt and setWSInfo may throw, so any failure here only prints a stack trace
        // and leaves the form partly filled.
        try {
            if (bean != null) {
                // 显示银行修改及信息界面按钮
                if (changeType == 2) {
                    stv_title.setText(bean.getRemark());
                    stv_title.setVisibility(View.VISIBLE);
                    stv_title.setEllipsize(TextUtils.TruncateAt.MARQUEE);
                    stv_title.setSingleLine(true);
                    // A repeat limit of -1 makes the marquee scroll forever.
                    stv_title.setMarqueeRepeatLimit(-1);
                    setWSInfo();
                } else {
                    stv_title.setVisibility(View.GONE);
                }

                // 判断 法人商户（个人）、企业商户（对公）
                if (bean.getMerchantType().trim().equals("03")) {
                    setTitle("更换开户许可证");
                    ll_bankContactLine.setVisibility(View.VISIBLE);
                    tv_businessLicense.setText("开户许可证");
                    et_bankAccount.setHint("请输入银行卡号");
                } else {
                    setTitle("更换银行卡");
                    ll_bankContactLine.setVisibility(View.GONE);
                    tv_businessLicense.setText("银行卡照片");
                    et_bankAccount.setHint(getString(R.string.input_bankcard_start_with_62));
                }

                // 设置银行开户名
                if (!TextUtils.isEmpty(bean.getBankCertName()))
                    tv_AccountName.setText(RSAUtils.decrypt(this, bean.getBankCertName()));
                // 设置绑定号码
                if (!TextUtils.isEmpty(RSAUtils.decrypt(this, bean.getPrincipalMobile())))
                    tv_phone.setText(RSAUtils.decrypt(this, bean.getPrincipalMobile()));

                // 开户银行、银行联行内容过长 设置为滚动
                stv_accountBank.setEllipsize(TextUtils.TruncateAt.MARQUEE);
                // Single-line plus marquee lets long bank and contact line names scroll instead of
                // wrapping.
                stv_accountBank.setSingleLine(true);
                stv_accountBank.setMarqueeRepeatLimit(-1);
                stv_bankContactLine.setEllipsize(TextUtils.TruncateAt.MARQUEE);
                stv_bankContactLine.setSingleLine(true);
                stv_bankContactLine.setMarqueeRepeatLimit(-1);

            } else
                SToast("获取入驻信息失败，无法修改银行卡信息");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 设置开户银行、银行支行、省市选项、照片显示
    private void setWSInfo() throws Exception {
        // 如果银行信息不为空，则填充部分内容
        if (!TextUtils.isEmpty(bean.getBankName())) {
            // Only runs when the record already has a bank name. The card number is stored
            // encrypted and shown decrypted.
            et_bankAccount.setText(RSAUtils.decrypt(this, bean.getBankCardNo()));
            stv_accountBank.setText(bean.getBankName());
            // Copying the stored province and city codes lets checkWSInfo pass without the user
            // reopening the region picker.
            Province = bean.getBranchProvince();
            City = bean.getBranchCity();
            // 显示省市名
            tv_provinceAndCity.setText(bean.getBranchProvince_s() + " " + bean.getBranchCity_s());
            ContactLine = bean.getContactLine();
            stv_bankContactLine.setText(bean.getContactLineName());
            // Keeps the server-side photo value, so resubmitting without a new upload still
            // satisfies the photo check and sends the old photo.
            IndustryLicensePhoto = bean.getIndustryLicensePhoto();
            // Loads the stored photo through the xUtils image loader, using the shared options
            // with the placeholder drawable.
            x.image().bind(iv_businessLicense, bean.getIndustryLicensePhoto(), options);
        }
    }

    // 注册短信接收器 接收验证码
    @Override
    protected void onStart() {
        super.onStart();
        // Registered in onStart, so coming back to the screen registers the receiver again.
        // registSmsReceiver first removes any earlier instance.
        registSmsReceiver();
    }

    // 注册短信广播，解析短信中的验证码
    private void registSmsReceiver() {
        // 重复进入 onStart 时先注销旧的广播，避免重复注册
        if (mSMSBroadcastReceiver != null) {
            // Without this, each onStart would leave another receiver registered and every SMS
            // would be handled several times.
            unregisterReceiver(mSMSBroadcastReceiver);
        }
        mSMSBroadcastReceiver = new SMSBroadcastReceiver("网商银行", 6);

        // Listens for the platform's incoming-SMS broadcast at the highest priority. On Android
        // this also needs the RECEIVE_SMS permission requested in checkGetMsmPermission.
        IntentFilter filter = new IntentFilter("android.provider.Telephony.SMS_RECEIVED");
        //设置优先级
        filter.setPriority(Integer.MAX_VALUE);
        //注册短信验证码广播
        registerReceiver(mSMSBroadcastReceiver, filter);

        // The listener writes whatever text the receiver extracts straight into the code field.
        // The user can still edit it before submitting.
        mSMSBroadcastReceiver.setOnReceivedMessageListener(new SMSBroadcastReceiver.MessageListener() {
            @Override
            public void onReceived(String message) {
                //在这里自动填充验证码到输入框
                et_verificationCode.setText(message);
            }
        });
    }

    // 销毁短信接收器
    @Override
    protected void onDestroy() {
        // Only unregisters in onDestroy, so the receiver stays active while the screen is stopped
        // but not destroyed.
        super.onDestroy();
        //注销短信监听广播
        if (mSMSBroadcastReceiver != null)
            unregisterReceiver(mSMSBroadcastReceiver);
    }

    // 接口 返回
    @Override
    protected void ObjectMessage(Message msg) {
        // Receives the replies of HttpPost5 calls; msg.what is the code passed with the request
        // and msg.obj holds the JSON body. A MsgID of 1 means success in every branch.
        Gson gson = new Gson();
        switch (msg.what) {
            case GetVerificationCode: {
                try {
                    JSONObject Result = new JSONObject(msg.obj.toString());
                    // On success the button is locked by the countdown. On failure or malformed
                    // JSON, canCountDown is cleared and the button is restored at once.
                    if (Result.getInt("MsgID") == 1) {
                        SToast("发送验证码成功");
                        // 倒计时 再次获取验证码
                        countDown();
                    } else {
                        canCountDown = false;
                        tv_verificationCode.setText(getResources().getString(R.string.get_validation));
                        tv_verificationCode.setEnabled(true);

                        SToast(Result.getString("MsgText"));
                    }
                } catch (JSONException e) {
                    canCountDown = false;
                    tv_verificationCode.setText(getResources().getString(R.string.get_validation));
                    tv_verificationCode.setEnabled(true);
                    e.printStackTrace();
                }
            }
            break;
            case PostWSInfo: {
                try {
                    JSONObject Result = new JSONObject(msg.obj.toString());
                    if (Result.getInt("MsgID") == 1) {
                        // 修改成功，查询入驻结果
                        SToast(Result.getString("MsgText"));

                        // A successful change is followed by a registration query, whose reply
                        // arrives below as GETWSINFO.
                        getWSRegistInfo();
                    } else {
                        SToast(Result.getString("MsgText"));
                    }
                } catch (JSONException e) {
                    SToast("提交失败，请稍后重试");
                    e.printStackTrace();
                }
            }
            break;
            case GETWSINFO: {
                //获取金额显示样式
                int moneyKind = SharedPreferencesUtil.getInt(this, "MoneyKind", -1);
                //获取三方渠道样式
                int thirdEnerType = SharedPreferencesUtil.getInt(this, "ThirdEnerType", -1);
                //获取网商状态
                try {
                    JSONObject Result = new JSONObject(msg.obj.toString());
                    if (Result.getInt("MsgID") == 1) {
                        int status = Result.getJSONObject("Data").getInt("Status");
                        Bundle bundle = new Bundle();
                        bundle.putInt("MoneyKind", moneyKind);
                        bundle.putInt("ThirdEnerType", thirdEnerType);
                        bundle.putInt("Status", status);

                        // A Status of -1 sends only MoneyKind, ThirdEnerType and Status. Other
                        // statuses also read NewStatus, IsEnable and the bank fields.
                        if (status != -1) {
                            int NewStatus = Result.getJSONObject("Data").getInt("NewStatus");
                            String BankName = Result.getJSONObject("Data").getString("BankName");
                            String BankCardNo = RSAUtils.decrypt(mContext, Result.getJSONObject("Data").getString("BankCardNo"));

                            bundle.putBoolean("IsEnable", Result.getJSONObject("Data").getBoolean("IsEnable"));

                            // Builds a label from the bank name and the last four digits. For
                            // example, BankName "ABC" with card "6222000012345678" gives
                            // "ABC(5678)". A card of four digits or fewer gives an empty label and
                            // NewStatus -1.
                            if (BankName != null && BankCardNo != null && BankCardNo.length() > 4) {
                                bundle.putInt("NewStatus", NewStatus);
                                bundle.putString("BankCardNo", BankName + "(" + BankCardNo.substring(BankCardNo.length() - 4, BankCardNo.length()) + ")");
                            } else {
                                bundle.putInt("NewStatus", -1);
                                bundle.putString("BankCardNo", "");
                            }

                        }
                        // Navigation happens for any MsgID 1 reply, whatever the status.
                        Util.goActivity(mContext, NewWalletActivity.class, bundle, true);
                    } else {
                        // On a non-1 MsgID the user stays on this screen and only sees the server
                        // text.
                        SToast(Result.getString("MsgText"));
                    }
                } catch (Exception e) {
                    // Any exception, including a failed decrypt, still opens the wallet screen. It
                    // then sends ThirdEnerType 0 and no Status.
                    Bundle bundle = new Bundle();
                    bundle.putInt("MoneyKind", moneyKind);
                    bundle.putInt("ThirdEnerType", 0);
                    Util.goActivity(mContext, NewWalletActivity.class, bundle, true);
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 监听 控件事件
     */
    @Override
    public void onClick(View v) {
        // One bundle serves every case and is cleared before each use.
        Bundle bundle = new Bundle();
        switch (v.getId()) {
            case R.id.iv_businessLicenseJieShao: {
                // 开户许可证（银行卡）举例说明
                bundle.clear();
                // The example dialog type depends on the merchant type: 708 for "03" and 704
                // otherwise.
                if (bean != null && bean.getMerchantType().trim().equals("03")) {
                    bundle.putInt("DialogType", 708);
                } else {
                    bundle.putInt("DialogType", 704);
                }
                // Request code 0 has no case in onActivityResult, so whatever the dialog returns
                // is ignored.
                Util.goActivityForResult(mContext, WSDialogActivity.class, bundle, 0, false);
            }
            break;
            case R.id.stv_accountBank: {
                // 选择银行
                Util.goActivityForResult(this, WSSelectBankActivity.class, null, GetBankCard, false);
            }
            break;
            case R.id.stv_bankContactLine: {
                // 选择银行联行
                if (stv_accountBank.getText().toString().equals(getString(R.string.please_choose))) {
                    SToast("请选择开户银行");
                    return;
                }
                bundle.clear();
                bundle.putString("BankName", stv_accountBank.getText().toString());
                Util.goActivityForResult(this, WSBankContactLineActivity.class, bundle, GetBankContactLine, false);
            }
            break;
            case R.id.tv_provinceAndCity: {
                // 选择省 市
                if (pickerView_region == null) {
                    if (finishGetDataFromDB) {
                        unkeyboard();
                        creatRegionPickerView();
                        pickerView_region.show();
                    } else
                        SToast("获取数据中");
                } else {
                    unkeyboard();
                    pickerView_region.show();
                }
            }
            break;
            case R.id.iv_businessLicense: {
                // 上传 开户许可证/银行卡 照片
                if (checkPermission()) {
                    unkeyboard();
                    selectImage();
                }
            }
            break;
            case R.id.tv_verificationCode: {
                // 获取验证码
                try {
                    // The code is only requested when the stored contact mobile decrypts to a
                    // non-empty number, although the request itself sends only the merchant id.
                    if (bean != null && !TextUtils.isEmpty(RSAUtils.decrypt(this, bean.getContactMobile()))) {
                        checkGetMsmPermission();
                    } else
                        SToast("获取已入驻的联系手机号码失败");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            break;
            case R.id.btn_submission: {
                // 填写完毕 提交审核
                checkWSInfo();
            }
        }
    }

    // 检测权限：接收短息
    private void checkGetMsmPermission() {
        // With the permission already granted the code is requested immediately. Otherwise the
        // request goes out from onRequestPermissionsResult.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.RECEIVE_SMS)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.RECEIVE_SMS},
                    GetSMSPermission);
        } else {
            getVerificationCode();
        }
    }

    // 检测权限：储存、拍照
    private boolean checkPermission() {
        boolean haveResult;
        // Checks storage read and camera access but requests write access as well. The result is
        // true only when both checked permissions are already granted.
        if ((ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED)
                &&
                (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
                        == PackageManager.PERMISSION_GRANTED)) {
            haveResult = true;
        } else {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA},
                    3333);
            haveResult = false;
        }
        return haveResult;
    }

    /**
     * Only the SMS request code is handled. It calls getVerificationCode whatever grantResults
     * holds, so the code is requested even when the user denies; only the automatic fill depends
     * on the grant.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case GetSMSPermission: {
                getVerificationCode();
            }
            break;
        }
    }

    // 选择照片操作
    private void selectImage() {
        // The popup is dismissed before the chosen action runs, so camera or gallery opens over
        // the bare screen.
        menuWindow = new SelectPicPopupWindow(this, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                menuWindow.dismiss();
                switch (v.getId()) {
                    case R.id.btn_take_photo:
                        getImageFromCamera();
                        break;
                    case R.id.btn_pick_photo:
                        // ACTION_GET_CONTENT with an image MIME type returns the picked item as a
                        // content URI in the result intent's data.
                        Intent intent = new Intent();
                        intent.setType("image/*"); // 设置文件类型
                        intent.setAction(Intent.ACTION_GET_CONTENT); // 打开相册action
                        startActivityForResult(intent, REQUEST_CODE_PICK_IMAGE); // 设置requestCode

                        break;
                    default:
                        break;
                }
            }
        });

        // Anchored to the root view ll_bg at the bottom centre.
        menuWindow.showAtLocation((View) this.findViewById(R.id.ll_bg), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    // 打开 摄像头
    private void getImageFromCamera() {
        // The file name carries the current time in milliseconds, so each capture gets a new file
        // in mTempDir.
        Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
        String tempImgName = "Temp_camera" + System.currentTimeMillis() + ".jpg";
        // The authority is the package name plus ".fileprovider" and must match the provider
        // declared for the app, or getUriForFile throws.
        Uri imageUri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", new File(mTempDir, tempImgName));
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        // 获取图片存储路径
        mCurrentPhotoPath = new File(mTempDir, tempImgName).getPath();
        startActivityForResult(intent, REQUEST_CODE_CAPTURE_CAMEIA);
    }

    // 是能否为空 检测
    private void checkWSInfo() {
        // Checks run in screen order and stop at the first failure with a toast. The post is sent
        // only when all pass.
        if (bean == null) {
            SToast("获取入驻信息失败，无法修改银行卡信息");
        } else {
            try {
                // 判断验证码
                if (et_verificationCode.length() <= 0) {
                    SToast("请输入验证码");
                    return;
                }
                // 判断开户银行
                if (stv_accountBank.getText().toString().equals(getString(R.string.please_choose))) {
                    SToast("请选择开户银行");
                    return;
                }
                // 判断开户省市
                if (TextUtils.isEmpty(Province)) {
                    SToast("请选择开户省份");
                    return;
                }
                if (TextUtils.isEmpty(City)) {
                    SToast("请选择开户城市");
                    return;
                }
                // 判断 银行卡号、银行联行、开户许可证照片/银行卡照片（对公、对私）
                if (bean.getMerchantType().trim().equals("03")) {
                    if (et_bankAccount.getText().length() <= 0) {
                        SToast("请输入银行卡号");
                        return;
                    }
                    if (TextUtils.isEmpty(ContactLine)) {
                        SToast("请选择银行联行号");
                        return;
                    }
                    if (TextUtils.isEmpty(IndustryLicensePhoto)) {
                        SToast("请选择开户许可证照片");
                        return;
                    }
                } else {
                    // The && binds tighter than ||, so this rejects an empty field or a number
                    // longer than two digits not starting with 62. For example "5512" is rejected,
                    // "6212" passes, and "5" passes because it is not longer than two.
                    if (et_bankAccount.getText().length() <= 0 || et_bankAccount.getText().length() > 2
                            && !et_bankAccount.getText().toString().substring(0, 2).equals("62")) {
                        SToast(getString(R.string.input_bankcard_start_with_62));
                        return;
                    }
                    if (TextUtils.isEmpty(IndustryLicensePhoto)) {
                        SToast("请选择银行卡照片");
                        return;
                    }
                }

                // 上传修改
                postWSInfo();
            } catch (Exception e) {
                // Exceptions here come mainly from encryption in postWSInfo. The dialog is
                // dismissed in case one was shown, and no toast appears.
                dismissLoadingDialog();
                e.printStackTrace();
            }
        }
    }

    // 获取验证码
    private void getVerificationCode() {
        // Asks the server to send an SMS code. BizType "02" is fixed here, and MerchantId goes
        // unencrypted, unlike in postWSInfo.
        try {
            HashMap<String, String> map = new HashMap<>();
            map.put("UserNumber", UserInfo.getInstance().getLoCalUserNumber(mContext));
            map.put("UserPassword", UserInfo.getInstance().getLoCalUserPassword(mContext));
            map.put("BizType", "02");
            map.put("MerchantId", bean.getMerchNo());
            HttpPost5(url + "PostWSSendSMSCode", map, GetVerificationCode);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the full change request. Unchanged fields are re-sent from bean; values stored
     * encrypted are decrypted and then re-encrypted with encrypt2. New card number, bank, region,
     * contact line and photo come from the screen. Type-specific fields are added only for types
     * "01", "02" and "03".
     */
    private void postWSInfo() throws Exception {
        HashMap<String, String> map = new HashMap<>();
        // "2" marks a change rather than a first registration, according to the inline note.
        map.put("UpInfo", "2");//（1：入驻，2：修改)
        map.put("UserNumber", UserInfo.getInstance().getLoCalUserNumber(mContext));
        map.put("UserPassword", UserInfo.getInstance().getLoCalUserPassword(mContext));
        map.put("MerchantId", RSAUtils.encrypt2(bean.getMerchNo(), this));
        map.put("MerchantName", RSAUtils.encrypt2(bean.getMerchantName(), this));
        map.put("MerchantType", RSAUtils.encrypt2(bean.getMerchantType().trim(), this));
        map.put("Email", RSAUtils.encrypt2(bean.getEMail(), this));
        map.put("AuthCode", RSAUtils.encrypt2(et_verificationCode.getText().toString(), this));
        map.put("Alias", RSAUtils.encrypt2(bean.getAlias(), this));
        map.put("ContactMobile", RSAUtils.encrypt2(RSAUtils.decrypt(this, bean.getContactMobile()), this));
        map.put("ContactName", RSAUtils.encrypt2(bean.getContactName(), this));
        map.put("ServicePhoneNo", RSAUtils.encrypt2(RSAUtils.decrypt(this, bean.getServicePhoneNo()), this));
        // The principal mobile is filled from the contact mobile, not from getPrincipalMobile.
        map.put("PrincipalMobile", RSAUtils.encrypt2(RSAUtils.decrypt(this, bean.getContactMobile()), this));//法人手机号
        map.put("PrincipalCertType", RSAUtils.encrypt2("01", this));//证件类型
        map.put("PrincipalCertNo", RSAUtils.encrypt2(RSAUtils.decrypt(this, bean.getPrincipalCertNo()), this));//法人证件号
        map.put("CertPhotoA", RSAUtils.encrypt2(bean.getCertPhotoA(), this));
        map.put("CertPhotoB", RSAUtils.encrypt2(bean.getCertPhotoB(), this));
        map.put("BankCardNo", RSAUtils.encrypt2(et_bankAccount.getText().toString(), this));
        // The selected bank's display name is sent as BranchName, while the bank ID stored in Bank
        // is not sent.
        map.put("BranchName", RSAUtils.encrypt2(stv_accountBank.getText().toString(), this));//支行名
        map.put("BranchProvince", RSAUtils.encrypt2(Province, this));
        map.put("BranchCity", RSAUtils.encrypt2(City, this));//支行地区
        map.put("MachinePhoto", RSAUtils.encrypt2(bean.getMachinePhoto(), this));
        // AreaID is the only record field sent without encryption.
        map.put("AreaID", bean.getAreaID());
        map.put("IndustryLicensePhoto", RSAUtils.encrypt2(IndustryLicensePhoto, this));//开户许可证/银行卡照片
        map.put("ShopPhoto", RSAUtils.encrypt2(bean.getShopPhoto(), this));//店面照片
        map.put("Address", RSAUtils.encrypt2(bean.getAddress(), this));
        if (bean.getMerchantType().trim().equals("01")) {//个人
            map.put("BankCertName", RSAUtils.encrypt2(tv_AccountName.getText().toString(), this));//银行开户名
            map.put("PrincipalPerson", RSAUtils.encrypt2(bean.getContactName(), this));//法人名
            map.put("SCKZMZ", RSAUtils.encrypt2(bean.getSCKZMZ(), this));
            map.put("SCKFMZ", RSAUtils.encrypt2(bean.getSCKFMZ(), this));
        } else if (bean.getMerchantType().trim().equals("02")) {//个体
            map.put("BankCertName", RSAUtils.encrypt2(tv_AccountName.getText().toString(), this));
            map.put("PrincipalPerson", RSAUtils.encrypt2(bean.getContactName(), this));
            map.put("LicensePhoto", RSAUtils.encrypt2(bean.getLicensePhoto(), this));
            map.put("BussAuthNum", RSAUtils.encrypt2(RSAUtils.decrypt(this, bean.getBussAuthNum()), this));
            map.put("SCKZMZ", RSAUtils.encrypt2(bean.getSCKZMZ(), this));
            map.put("SCKFMZ", RSAUtils.encrypt2(bean.getSCKFMZ(), this));
        } else if (bean.getMerchantType().trim().equals("03")) {//企业
            // The encrypted account name is computed once and reused as LegalPerson, so both keys
            // carry the same ciphertext.
            String BankCertName = RSAUtils.encrypt2(tv_AccountName.getText().toString(), this);
            map.put("BankCertName", BankCertName);
            map.put("PrincipalPerson", RSAUtils.encrypt2(bean.getContactName(), this));
            map.put("LicensePhoto", RSAUtils.encrypt2(bean.getLicensePhoto(), this));
            map.put("BussAuthNum", RSAUtils.encrypt2(RSAUtils.decrypt(this, bean.getBussAuthNum()), this));
            map.put("LegalPerson", BankCertName);
            map.put("ContactLine", RSAUtils.encrypt2(ContactLine, this));
        }
        // Logs only the key names, not the values.
        Log.i("LWX=====", map.keySet().toString());
        HttpPost5(url + "PostWSMerchantRegisterOrUpdate", map, PostWSInfo);
    }

    // 验证码倒计时
    private void countDown() {
        // The loop decrements time each pass and sleeps one second only while canCountDown is
        // true. If canCountDown is cleared, the remaining passes run without sleeping and the
        // count ends almost at once.
        canCountDown = true;
        new Thread(new Runnable() {
            @Override
            public void run() {
                while (time-- > 0) {
                    if (canCountDown) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The runnable reads time when it runs on the UI thread. The
                                // button shows the remaining seconds while time is above 1 and
                                // returns to the "get code" label at 1 or below.
                                if (time > 1) {
                                    tv_verificationCode.setText(String.valueOf(time) + getResources().getString(R.string.pickerview_seconds));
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
                // Resetting here makes the next successful request start a full countdown.
                time = ActionURL.VAIL_CODE_TIME;
            }
        }).start();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored, so the form keeps its previous values.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_CAPTURE_CAMEIA:
                    // The camera result intent is not used; the photo is read from the path saved
                    // before launch and uploaded with the licence photo type.
                    Uri uri = Uri.fromFile(new File(mCurrentPhotoPath));
                    UpImgApi(uri, IndustryLicensePhotoImage);
                    break;
                case REQUEST_CODE_PICK_IMAGE:
                    //相册
                    Uri pickedUri = data.getData();
                    if (pickedUri != null) {
                        UpImgApi(pickedUri, IndustryLicensePhotoImage);
                    }
                    break;
                case GetBankCard:
                    if (data != null) {
                        // The bank ID is kept in Bank and the display name goes on the label,
                        // which checkWSInfo and the contact line lookup both read.
                        BankCardBean bankCardBean = (BankCardBean) data.getSerializableExtra("Bank");
                        Bank = bankCardBean.getID();
                        stv_accountBank.setText(bankCardBean.getBankName());
                        // 支行属于所选银行，换银行后需重新选择
                        ContactLine = "";
                        stv_bankContactLine.setText("");
                    }
                    break;
                case GetBankContactLine:
                    if (data != null) {
                        BankContactLineBean contactLineBean = (BankContactLineBean) data.getSerializableExtra("BankContactLine");
                        // The InstOutCode is what postWSInfo sends as ContactLine; the label only
                        // shows the name.
                        ContactLine = contactLineBean.getInstOutCode();
                        stv_bankContactLine.setText(contactLineBean.getBankName());
                    }
                    break;
            }
        }
    }

    /**
     * 选择地址、省市
     */
    private void creatRegionPickerView() {
        // Only two wheels are fed, so options3 is ignored. options1 picks the province and
        // options2 picks a city within it.
        pickerView_region = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                Province = String.valueOf(opv_item1.get(options1).getREGION_CODE());
                City = String.valueOf(opv_item2.get(options1).get(options2).getREGION_CODE());
                tv_provinceAndCity.setText(opv_item1.get(options1).getREGION_NAME() + " " + opv_item2.get(options1).get(options2).getREGION_NAME());
                Log.i("LWX=====", "region---" + tv_provinceAndCity.getText() + "---Province---" + Province + "---City---" + City);
            }
        })
                .setSubmitText("确定")//确定按钮文字
                .setCancelText("取消")//取消按钮文字
                .setDividerColor(Color.DKGRAY)
                .setContentTextSize(20)//滚轮文字大小
                .build();
        // The two lists are index-aligned: list_cityStr.get(i) holds the city names of province i,
        // matching opv_item2.get(i).
        pickerView_region.setPicker(list_provinceStr, list_cityStr);//设置选择数据
    }

    // 标识：本地数据库 -已经查询
    private volatile boolean finishGetDataFromDB = false;

    // 第一层 选项项
    private ArrayList<CityInfo> opv_item1 = new ArrayList<>();
    // 第二层 选项项目
    private ArrayList<ArrayList<CityInfo>> opv_item2 = new ArrayList<>();
    // 第一层 选项名的集合
    private ArrayList<String> list_provinceStr = new ArrayList<>();
    // 第二层选项名
    private ArrayList<ArrayList<String>> list_cityStr = new ArrayList<>();

    // 通过本地存储的数据，显示 省市县 类似的选择对话框,
    private void setPickerViewData() {
        // 查表依据 parentId = 1查询所有省
        SQLiteDatabase sqd = RegionDBHelper.getInstance(this).getWritableDatabase();
        // Provinces are the rows whose PARENT_ID is 1. Each province's cities are then fetched
        // with one query per province, using the province's REGION_ID as the parent.
        Cursor c = sqd.query(TableName, array_TableKey, "PARENT_ID = ?", new String[]{"1"}, null, null, null, null);
        while (c.moveToNext()) {
            // 获取一个省的信息
            CityInfo info1 = new CityInfo(
                    c.getInt(c.getColumnIndex(array_TableKey[0])),//"REGION_ID"
                    c.getInt(c.getColumnIndex(array_TableKey[1])),//"REGION_CODE"
                    c.getString(c.getColumnIndex(array_TableKey[2])),//"REGION_NAME"
                    c.getInt(c.getColumnIndex(array_TableKey[3])),//"PARENT_ID"
                    c.getInt(c.getColumnIndex(array_TableKey[4])),//"REGION_LEVEL"
                    c.getInt(c.getColumnIndex(array_TableKey[5])),//"REGION_ORDER"
                    c.getString(c.getColumnIndex(array_TableKey[6])),//"REGION_NAME_EN"
                    c.getString(c.getColumnIndex(array_TableKey[7])),//"REGION_SHORTNAME_EN"
                    c.getInt(c.getColumnIndex(array_TableKey[8]))//"REGION_ZX"
            );
            // 将当前省份的信息添加到 集合中
            opv_item1.add(info1);
            // 将当前省份的名添加到 调用显示的 集合中
            list_provinceStr.add(info1.getREGION_NAME());
            // 查出这个省下所有的城市,封装对象并添加到Item2
            Cursor c2 = sqd.
                    query(TableName, array_TableKey, "PARENT_ID = ?", new String[]{String.valueOf(info1.getREGION_ID())}, null, null, null, null);
            // 此次查询后的城市集合
            ArrayList<CityInfo> list_City1 = new ArrayList<>();
            // 此次查询后的城市名集合
            ArrayList<String> list_CityStr1 = new ArrayList<>();
            // Reads each city row by column name into a CityInfo, keeping the object and its name
            // in parallel lists.
            while (c2.moveToNext()) {
                // 获取城市名, 并添加到城市名集合
                CityInfo info2 = new CityInfo(
                        c2.getInt(c2.getColumnIndex("REGION_ID")),//"REGION_ID"
                        c2.getInt(c2.getColumnIndex("REGION_CODE")),//"REGION_CODE"
                        c2.getString(c2.getColumnIndex("REGION_NAME")),//"REGION_NAME"
                        c2.getInt(c2.getColumnIndex("PARENT_ID")),//"PARENT_ID"
                        c2.getInt(c2.getColumnIndex("REGION_LEVEL")),//"REGION_LEVEL"
                        c2.getInt(c2.getColumnIndex("REGION_ORDER")),//"REGION_ORDER"
                        c2.getString(c2.getColumnIndex("REGION_NAME_EN")),//"REGION_NAME_EN"
                        c2.getString(c2.getColumnIndex("REGION_SHORTNAME_EN")),//"REGION_SHORTNAME_EN"
                        c2.getInt(c2.getColumnIndex("REGION_ZX")));
                list_City1.add(info2);
                list_CityStr1.add(info2.getREGION_NAME());
            }
            // 将当前省份的所有城市集合合并到 总集合
            opv_item2.add(list_City1);
            // A province with no cities still adds empty lists, which keeps the province index
            // aligned in every list.
            list_cityStr.add(list_CityStr1);
            c2.close();
        }
        // Both cursors are closed after use. The ready flag set next stays false when no province
        // row was found, which blocks the picker.
        c.close();
        // 标记已经查询完毕
        finishGetDataFromDB = !opv_item1.isEmpty();
    }

    // 上传图片
    private void UpImgApi(Uri imgUri, /*上传照片类型*/String PhotoType) {
        // The loading dialog shown here is dismissed in the finally block of the UpImage thread.
        showLoadingDialog("正在上传");
        String Path = GetPathFromUri4kitkat.getPath(this, imgUri, true, 1024);
        List<NameValuePair> parms = new ArrayList<NameValuePair>();
        parms.add(new BasicNameValuePair("AppNumber", ActionURL.getAppNumber(mContext)));
        parms.add(new BasicNameValuePair("AppPassword", ActionURL.getAppPassword(mContext)));
        parms.add(new BasicNameValuePair("UserNumber", UserInfo.getInstance().getLoCalUserNumber(mContext)));
        parms.add(new BasicNameValuePair("UserPassword", UserInfo.getInstance().getLoCalUserPassword(mContext)));
        parms.add(new BasicNameValuePair("PhotoType", PhotoType));
        // The signature covers the five parameters added before it, converted to a map. Sign
        // itself is appended afterwards and is not part of what is signed.
        parms.add(new BasicNameValuePair("Sign", RSAUtils.getSign2(changeListToMap(parms))));

        // The upload runs on its own thread, and its result comes back through imageHandler.
        new UpImage(url + "PostWSUploadphoto", parms, Path).start();
    }

    /**
     * Later entries with the same name overwrite earlier ones in the map.
     */
    private HashMap<String, String> changeListToMap(List<NameValuePair> parms) {
        HashMap<String, String> map = new HashMap<>();
        for (int i = 0; i < parms.size(); i++) {
            map.put(parms.get(i).getName(), parms.get(i).getValue());
        }
        return map;
    }

    // 图片上传线程
    class UpImage extends Thread {
        /**
         * Target URL, signed form fields and local file path, all fixed when the thread is
         * created.
         */
        String ServerUrl;
        List<NameValuePair> parms;
        String filePath;

        public UpImage(String ServerUrl, List<NameValuePair> parms, String filePath) {
            this.ServerUrl = ServerUrl;
            this.parms = parms;
            this.filePath = filePath;
        }

        /**
         * Each path posts one message with "msg" for an error or "json" for a server reply, except
         * an IOException that is not FileNotFoundException, which posts none. The finally block
         * dismisses the loading dialog in every case.
         */
        @Override
        public void run() {
            Message msg = new Message();
            Bundle data = new Bundle();

            File file = new File(filePath);
            try {
                FileInputStream is = new FileInputStream(file);
                // available() is converted by Util.FormetFileSize and compared with 1024. Files
                // above that are not sent, and only the size message is posted.
                if (Util.FormetFileSize(is.available(), 2) > 1024) {
                    data.putString("msg", "图片不能超过1MB");
                    msg.setData(data);
                    imageHandler.sendMessage(msg);
                } else {
                    // uploadFile2 returns the server reply as a string. The handler treats "-1" as
                    // a failed upload.
                    String Json = CWUploadUtils.uploadFile2(file, parms, ServerUrl);
                    data.putString("json", Json);
                    // The local path travels with the reply so the handler can preview the same
                    // file.
                    data.putString("imgPath", filePath);
                    msg.setData(data);
                    imageHandler.sendMessage(msg);
                }

                is.close();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                data.putString("msg", "上传图片失败!");
                msg.setData(data);
                imageHandler.sendMessage(msg);
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                dismissLoadingDialog();
            }
        }
    }

    ;

    /**
     * Created while the activity is built on the main thread, so its messages are handled on the
     * UI thread.
     */
    private bagHandler imageHandler = new bagHandler(this);

    /**
     * Static and holding only a WeakReference, so pending upload messages do not keep the activity
     * alive.
     */
    static class bagHandler extends Handler {
        WeakReference<WSChangeBankCardActivity> mActivity;

        bagHandler(WSChangeBankCardActivity activity) {
            mActivity = new WeakReference<WSChangeBankCardActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            // A "msg" entry is shown as a long toast. A "json" entry is parsed as the upload
            // reply.
            if (msg.getData().containsKey("msg")) {//文件错误
                String str = msg.getData().getString("msg");
                Toast.makeText(mActivity.get(), str, Toast.LENGTH_LONG).show();
            } else if (msg.getData().containsKey("json")) {//上传结果
                String json = msg.getData().getString("json");
                try {
                    if (json.equals("-1")) {
                        Toast.makeText(mActivity.get(), "上传图片失败!", Toast.LENGTH_LONG).show();
                    } else {
                        JSONObject jsonObject = new JSONObject(json);
                        int msgId = jsonObject.getInt("MsgID");
                        if (msgId == 1) {
                            String data = jsonObject.getString("Data");
                            // The photo type is read from the returned Data: the part after the
                            // first "_" and its first two characters. For example "abc_05xyz"
                            // yields "05".
                            String strTemp = data.split("_")[1];
                            String PhotoType = strTemp.substring(0, 2);
                            String imgPath = msg.getData().getString("imgPath");
                            // Only a reply whose type matches IndustryLicensePhotoImage updates
                            // the form. Any other type is ignored without a message.
                            if (PhotoType.equals(mActivity.get().IndustryLicensePhotoImage)) {
                                // The server's Data string becomes the photo value sent later by
                                // postWSInfo. The preview shows the local file, not the server
                                // copy.
                                mActivity.get().IndustryLicensePhoto = data;
                                mActivity.get().iv_businessLicense.setImageURI(Uri.parse(imgPath));
                                Toast.makeText(mActivity.get(), "照片上传成功", Toast.LENGTH_LONG).show();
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

    ;

    //获取入驻网商结果
    private void getWSRegistInfo() {
        // Rebuilds the same URL as the url field, which this local variable hides.
        String url = ActionURL.getAppUrl(mContext).replace("BTCServer", "BTCDockingServer");
        HashMap<String, String> map = new HashMap<>();
        map.put("UserNumber", UserInfo.getInstance().getLoCalUserNumber(mContext));
        map.put("UserPassword", UserInfo.getInstance().getLoCalUserPassword(mContext));
        // The reply is handled in the GETWSINFO branch of ObjectMessage.
        HttpPost5(url + "PostWSMerchantRegisterQuery", map, GETWSINFO);
    }

}
