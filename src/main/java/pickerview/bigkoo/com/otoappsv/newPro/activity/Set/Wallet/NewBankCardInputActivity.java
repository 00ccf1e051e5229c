/*
 * Drives a form that binds a bank card to the logged-in user: it loads bank, province and city
 * lists from the server, uploads three photos, then sends the encrypted form. Requests go out
 * through the base class's HttpPost, HttpPost2 and HttpPost3, each tagged with a code that
 * ObjectMessage switches on when the reply arrives. Photo uploads take a separate path: UpImgApi
 * starts an UpImg thread, which posts its result to bagHandler. bagHandler writes the returned
 * server path into ZKZMZ, ZKFMZ or SCKZMZ. onClick refuses to submit until every field, the bank,
 * the province, the city and all three of those paths are set.
 */
package pickerview.bigkoo.com.otoappsv.newPro.activity.Set.Wallet;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.bigkoo.pickerview.OptionsPickerView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.image.ImageOptions;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

import pickerview.bigkoo.com.otoappsv.R;
import pickerview.bigkoo.com.otoappsv.base.BaseActivity;
import pickerview.bigkoo.com.otoappsv.config.UserInfo;
import pickerview.bigkoo.com.otoappsv.constants.ActionURL;
import pickerview.bigkoo.com.otoappsv.newPro.JsonBean.BankCardBean;
import pickerview.bigkoo.com.otoappsv.newPro.JsonBean.BankCardStateBean;
import pickerview.bigkoo.com.otoappsv.newPro.JsonBean.BankProvinceCityBean;
import pickerview.bigkoo.com.otoappsv.utils.CWUploadUtils;
import pickerview.bigkoo.com.otoappsv.utils.GetPathFromUri4kitkat;
import pickerview.bigkoo.com.otoappsv.utils.RSAUtils;
import pickerview.bigkoo.com.otoappsv.utils.ToastUtils;
import pickerview.bigkoo.com.otoappsv.utils.Util;
import pickerview.bigkoo.com.otoappsv.widgets.SelectPicPopupWindow;

@ContentView(R.layout.activity_new_bank_card_input)
public class NewBankCardInputActivity extends BaseActivity {

    @ViewInject(R.id.et_name)
    private EditText name;
    @ViewInject(R.id.et_identification)
    private EditText identification;
    @ViewInject(R.id.et_phone)
    private EditText phone;
    @ViewInject(R.id.tv_verification)
    private TextView tv_verification;
    @ViewInject(R.id.et_verification)
    private EditText verification;

    @ViewInject(R.id.tv_bankCard)
    private TextView tv_bankCard;
    @ViewInject(R.id.tv_bankProvince)
    private TextView tv_bankProvince;
    @ViewInject(R.id.tv_bankCity)
    private TextView tv_bankCity;
    @ViewInject(R.id.et_bankNum)
    private EditText bankNum;

    @ViewInject(R.id.iv_tu1)
    private ImageView tu1;
    @ViewInject(R.id.iv_tu2)
    private ImageView tu2;
    @ViewInject(R.id.iv_tu3)
    private ImageView tu3;


    /**
     * Photo-source popup, recreated on every image tap; itemOnClick dismisses it before acting on
     * the choice.
     */
    private SelectPicPopupWindow menuWindow;


    /**
     * Countdown seconds shared between the countdown worker thread and the UI runnables it posts;
     * reset to ActionURL.VAIL_CODE_TIME once the loop ends.
     */
    private int time = ActionURL.VAIL_CODE_TIME;// 验证码倒计时秒数
    /**
     * Existing binding passed in through the "BankCard" extra; stays null when the activity is
     * opened without extras.
     */
    private BankCardStateBean bankCardStateBean;// 绑定银行卡状态
    private OptionsPickerView pickerView;// 选择银行卡
    private OptionsPickerView pickerView_province;// 选择银行省份
    private OptionsPickerView pickerView_city;// 选择银行城市
    /**
     * The five codes 501 to 505 tag outgoing requests and are the msg.what values that
     * ObjectMessage dispatches on.
     */
    private final int CODE = 501;
    private final int BANK = 502;
    private final int CONFIRM = 503;
    private final int BANK_INFO = 504;
    private final int BANK_PROVINCE_CITY = 505;

    /**
     * Request codes for startActivityForResult, told apart in onActivityResult.
     */
    private final int REQUEST_CODE_PICK_IMAGE = 1001;
    private final int REQUEST_CODE_CAPTURE_CAMEIA = 1002;
    /**
     * Folder that holds camera output; it is created in init before any capture can be launched.
     */
    private File mTempDir;
    /**
     * Filesystem path of the pending camera shot, set before the camera starts so onActivityResult
     * can rebuild a file Uri from it.
     */
    private String mCurrentPhotoPath;

    /**
     * Replaced wholesale by the Gson result of the BANK reply; the bank picker indexes into it by
     * option position.
     */
    private List<BankCardBean> list_bankCard =new ArrayList<>();// 银行卡集合
    /**
     * Card number captured when the photo popup opens and sent with each upload as BankNumber.
     */
    private String bankCardNum = "";// 开户银行卡
    /**
     * Server paths of the three uploaded images; an empty string means not uploaded yet, and
     * submit is blocked while any of them is empty.
     */
    private String ZKZMZ = "",ZKFMZ = "",SCKZMZ = "";
    /**
     * Which image slot (1 to 3) the pending pick or capture belongs to; -1 until an image view is
     * tapped, and the result switches ignore it then.
     */
    private int index_image = -1;
    /**
     * selectBankProvince switches both getProvinceOrCity and the BANK_PROVINCE_CITY handler from
     * province mode to city mode after the first province reply.
     */
    private boolean hadSelectBankCard = false, selectBankProvince = false;
    /**
     * Filled by the first BANK_PROVINCE_CITY reply; list_city is cleared and refilled in place on
     * every city reply.
     */
    private List<BankProvinceCityBean> list_province = new ArrayList<BankProvinceCityBean>();// 银行province省列表
    private List<BankProvinceCityBean> list_city = new ArrayList<BankProvinceCityBean>();// 银行city城市列表
    /**
     * Province whose cities are requested next; set to the first province on load and to the
     * picked one afterwards.
     */
    private String provinceName;
    /**
     * Shared by every xUtils image bind in this class: square corners, and on_pic shown both while
     * loading and on failure.
     */
    ImageOptions options = new ImageOptions.Builder()
            .setRadius(0)
            .setLoadingDrawableId(R.drawable.on_pic)
            .setFailureDrawableId(R.drawable.on_pic)
            .build();
    /**
     * Starts the bank-list and province requests, then prefills the form from a passed
     * BankCardStateBean, decrypting the personal fields with RSAUtils.
     */
    @Override
    protected void init(Bundle savedInstanceState) {
        setTitle("绑定银行卡");
        getBankCardList();
        getProvinceOrCity();
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // The "BankCard" extra is cast without a null check; any exception in the try block
            // stops the prefill at that point and leaves hadSelectBankCard false.
            bankCardStateBean = (BankCardStateBean) bundle.getSerializable("BankCard");
            try {
                name.setText(RSAUtils.decrypt(this,bankCardStateBean.getBankUserName()));
                identification.setText(RSAUtils.decrypt(this,bankCardStateBean.getBankIDNumber()));
                phone.setText(RSAUtils.decrypt(this,bankCardStateBean.getTelephone()));
                tv_bankCard.setText(bankCardStateBean.getBankName());
                bankNum.setText(RSAUtils.decrypt(this,bankCardStateBean.getBankNumber()));
                // Locks the prefilled card number so it cannot be edited.
                bankNum.setEnabled(false);
                if (!TextUtils.isEmpty(bankCardStateBean.getZKZMZ())){
                    // A photo field is kept even when it is not a web URL, so it still counts
                    // toward the submit check; only the preview is skipped.
                    if (isWebUrl(bankCardStateBean.getZKZMZ())){
                        x.image().bind(tu1,bankCardStateBean.getZKZMZ(),options);
                    }
                    ZKZMZ = bankCardStateBean.getZKZMZ();
                }
                if (!TextUtils.isEmpty(bankCardStateBean.getZKFMZ())){
                    if (isWebUrl(bankCardStateBean.getZKFMZ())){
                        x.image().bind(tu2,bankCardStateBean.getZKFMZ(),options);
                    }
                    ZKFMZ = bankCardStateBean.getZKFMZ();
                }
                if (!TextUtils.isEmpty(bankCardStateBean.getSCKZMZ())){
                    if (isWebUrl(bankCardStateBean.getSCKZMZ())){
                        x.image().bind(tu3,bankCardStateBean.getSCKZMZ(),options);
                    }
                    SCKZMZ = bankCardStateBean.getSCKZMZ();
                }
                // Marks the bank as already chosen so submit does not demand the picker.
                hadSelectBankCard = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Temp folder in external storage, used as the camera's output location.
        mTempDir = new File(Environment.getExternalStorageDirectory(), "Temp");
        if (!mTempDir.exists()) {
            mTempDir.mkdirs();
        }
        //请求读写内存卡及相机的权限
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED ||
                ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            // Asks for storage and camera access when either the read-storage or the camera
            // permission is missing; request code 3333 is not handled in this class.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.CAMERA }, 3333);
        }
        // Runs after the prefill, so the stored account telephone always overwrites any decrypted
        // one, and the field is locked.
        phone.setText(UserInfo.getInstance().getUserTelphone());
        phone.setEnabled(false);
    }


    @Override
    protected void ObjectMessage(Message msg) {
        JSONObject json;
        Gson gson = new Gson();
        switch (msg.what) {
            case BANK:// 取银行卡列表
                try {
                    json = new JSONObject(msg.obj.toString());
                    if (json.getInt("MsgID") == 1) {
                        // BankList arrives as a JSON array string inside Data and is parsed with
                        // Gson into BankCardBean objects.
                        String data = json.getJSONObject("Data").getString("BankList");
                        if (data != null) {
                            list_bankCard = gson.fromJson(data,new TypeToken<List<BankCardBean>>() {}.getType());
                            if(list_bankCard.size()>0){
                                // The picker is only built when the list is non-empty, so a failed
                                // or empty reply leaves pickerView null, and tapping the bank
                                // field shows a toast instead.
                                creatOptionsPickerView();
                            }else {
                                SToast("获取银行卡信息失败");
                            }
                        }
                    } else {
                        SToast(json.getString("MsgText"));
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;

            case CODE:// 取验证码
                try {
                    json = new JSONObject(msg.obj.toString());
                    if (json.getInt("MsgID") != 1) {
                        SToast(json.getString("MsgText"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;

            case CONFIRM:// 提交绑定银行卡
                try {
                    json = new JSONObject(msg.obj.toString());
                    // On success the activity returns RESULT_OK to its caller and closes.
                    if (json.getInt("MsgID") == 1) {
                        SToast(json.getString("MsgText"));
                        setResult(RESULT_OK);
                        finish();
                    } else {
                        SToast(json.getString("MsgText"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;

            case BANK_INFO:// 获取银行信息
                try {
                    json = new JSONObject(msg.obj.toString());
                    if (json.getInt("MsgID") == 1) {
                        // Only the first entry of UserBankInfo is used to fill the form; the same
                        // prefill steps as init follow, each image bound only when it is a web
                        // URL.
                        JSONArray array = json.getJSONObject("Data").getJSONArray("UserBankInfo");
                        List<BankCardStateBean> list = gson.fromJson(array.toString(), new TypeToken<List<BankCardStateBean>>() {}.getType());
                        if (list.size() > 0) {
                            BankCardStateBean bankCard = list.get(0);
                            name.setText(RSAUtils.decrypt(this, bankCard.getBankUserName()));
                            identification.setText(RSAUtils.decrypt(this, bankCard.getBankIDNumber()));
                            phone.setText(RSAUtils.decrypt(this, bankCard.getTelephone()));
                            tv_bankCard.setText(RSAUtils.decrypt(this, bankCard.getBankName()));
                            bankNum.setText(RSAUtils.decrypt(this, bankCard.getBankNumber()));
                            bankNum.setEnabled(false);
                            if(!TextUtils.isEmpty(bankCard.getZKZMZ())){
                                if (isWebUrl(bankCard.getZKZMZ())){
                                    x.image().bind(tu1,bankCard.getZKZMZ(),options);
                                }
                                ZKZMZ = bankCard.getZKZMZ();
                            }
                            if(!TextUtils.isEmpty(bankCard.getZKFMZ())){
                                if (isWebUrl(bankCard.getZKFMZ())){
                                    x.image().bind(tu2,bankCard.getZKFMZ(),options);
                                }
                                ZKFMZ = bankCard.getZKFMZ();
                            }
                            if(!TextUtils.isEmpty(bankCard.getSCKZMZ())){
                                if (isWebUrl(bankCard.getSCKZMZ())){
                                    x.image().bind(tu3,bankCard.getSCKZMZ(),options);
                                }
                                SCKZMZ = bankCard.getSCKZMZ();
                            }
                            hadSelectBankCard = true;
                        }
                    } else {
                        SToast(json.getString("MsgText"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case BANK_PROVINCE_CITY:// 取省份城市列表
                try {
                    json = new JSONObject(msg.obj.toString());
                    // An empty Data array is treated like a failure and shows MsgText.
                    if (json.getInt("MsgID") == 1 && json.getJSONArray("Data").length() > 0) {
                        if (!selectBankProvince) {// 获取省份列表
                            // First reply (province mode): store provinces, switch to city mode,
                            // preselect the first province, then immediately request its cities.
                            // For example, with provinces A, B, C the label becomes A and a Kind 2
                            // request goes out for A.
                            list_province = gson.fromJson(json.getString("Data"), new TypeToken<List<BankProvinceCityBean>>() {}.getType());
                            selectBankProvince = true;
                            provinceName = list_province.get(0).getREGION_NAME();
                            tv_bankProvince.setText(provinceName);
                            creatProvincePickerView();
                            getProvinceOrCity();
                        } else {// 获取城市列表
                            // City mode: the list is refilled in place and a new picker is built;
                            // the label defaults to the first city, so the city placeholder never
                            // remains after a successful reply.
                            list_city.clear();
                            List<BankProvinceCityBean> city = gson.fromJson(json.getString("Data"), new TypeToken<List<BankProvinceCityBean>>() {}.getType());
                            list_city.addAll(city);
                            creatCityPickerView();
                            tv_bankCity.setText(list_city.get(0).getREGION_NAME());
                        }
                    } else {
                        SToast(json.getString("MsgText"));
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
            case R.id.btn_submit:// 提交按钮,先判断必填项是否填完
                // The checks run in order and stop at the first failure, so only one toast appears
                // per tap.
                if (name.getText().length() <= 0) {
                    SToast("请输入姓名");
                    return;
                }
                if (identification.getText().length() <= 0) {
                    SToast("请输入身份证号码");
                    return;
                }
                if (phone.getText().length() <= 0) {
                    SToast("请输入手机号码");
                    return;
                }
                if (verification.getText().length() <= 0) {
                    SToast("请输入验证码");
                    return;
                }
                if (!hadSelectBankCard) {
                    SToast("请选择开户银行");
                    return;
                }
                // The province and city labels count as unset while they still read "请选择".
                if ("请选择".equals(tv_bankProvince.getText().toString())) {
                    SToast("请选择开户行省份");
                    return;
                }
                if ("请选择".equals(tv_bankCity.getText().toString())) {
                    SToast("请选择开户行城市");
                    return;
                }
                if (bankNum.getText().length() <= 0) {
                    SToast("请输入银行卡号");
                    return;
                }
                if (TextUtils.isEmpty(ZKZMZ) || TextUtils.isEmpty(ZKFMZ) || TextUtils.isEmpty(SCKZMZ)){
                    SToast("请按照要求上传照片");
                    return;
                }

                setBankCard();// 提交数据
                break;
            case R.id.tv_verification:// 获取验证码,先判断手机号码是否输入了

                // Only an exact length of 11 passes; the button is disabled before the request
                // goes out so repeated taps cannot start a second countdown.
                if (phone.getText().length() != 11) {
                    SToast("请输入正确的手机号码");
                    return;
                }
                tv_verification.setEnabled(false);
                getValidateCodeByRegTele();
                countDown();// 倒计时
                break;
            case R.id.tv_bankCard:// 选择开户银行
                if (pickerView != null) {
                    pickerView.show();
                } else {
                    SToast("获取银行卡列表失败");
                }
                break;
            case R.id.tv_bankProvince:// 选择开户行，省份
                if (pickerView_province != null) {
                    pickerView_province.show();
                }
                break;
            case R.id.tv_bankCity:// 选择开户行，城市
                if (pickerView_city != null) {
                    pickerView_city.show();
                }
                break;
            case R.id.iv_tu1:
                // index_image records which slot the coming image belongs to; onActivityResult
                // reads it after the picker or camera returns.
                index_image = 1;
                selectImg();
                break;
            case R.id.iv_tu2:
                index_image = 2;
                selectImg();
                break;
            case R.id.iv_tu3:
                index_image = 3;
                selectImg();
                break;

        }
    }

    /**
     * Opens the photo-source popup only once a card number is entered, and snapshots it into
     * bankCardNum for the later upload.
     */
    private void selectImg(){
        if (bankNum.getText().length() > 0) {
            bankCardNum = bankNum.getText().toString();
            menuWindow = new SelectPicPopupWindow(NewBankCardInputActivity.this, itemOnClick);
            menuWindow.showAtLocation((View) findViewById(R.id.sv_body), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        } else {
            SToast("请输入银行卡号码");
        }
    }
    // 拍照或从相册选择图片
    private View.OnClickListener itemOnClick = new View.OnClickListener() {
        public void onClick(View v) {
            menuWindow.dismiss();
            switch (v.getId()) {
                case R.id.btn_take_photo:
                    getImageFromCamera();
                    break;
                case R.id.btn_pick_photo:
                    Intent getAlbum = new Intent();
                    getAlbum.setType("image/*");
                    getAlbum.setAction(Intent.ACTION_GET_CONTENT);
                    startActivityForResult(getAlbum, REQUEST_CODE_PICK_IMAGE);
                    break;
            }
        }
    };

    /**
     * The timestamped name keeps each capture in a separate file; for example, currentTimeMillis
     * 12345 gives Temp_camera12345.jpg inside mTempDir.
     */
    private void getImageFromCamera() {
        Intent getImageByCamera = new Intent("android.media.action.IMAGE_CAPTURE");
        Uri uri1;
        String fileName = "Temp_camera" + System.currentTimeMillis() + ".jpg";
        // The camera app gets a FileProvider content Uri under authority package name +
        // ".fileprovider", while the raw path is stored for reading the file back.
        uri1 = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", new File(mTempDir, fileName));

        getImageByCamera.putExtra(MediaStore.EXTRA_OUTPUT, uri1);
        mCurrentPhotoPath = new File(mTempDir, fileName).getPath();
        startActivityForResult(getImageByCamera, REQUEST_CODE_CAPTURE_CAMEIA);
    }

    /**
     * 向服务器请求验证码
     */
    private void getValidateCodeByRegTele() {
        // Sends the stored account credentials together with the phone number; the reply comes
        // back as CODE and is only inspected for failure.
        HashMap<String, String> map = new HashMap<>();
        map.put("UserNumber", UserInfo.getInstance().getLoCalUserNumber(mContext));
        map.put("UserPassword", UserInfo.getInstance().getLoCalUserPassword(mContext));
        map.put("TelePhone", phone.getText().toString());
        HttpPost2("GetValidateCodeByRegTeleNew", map, CODE);
    }

    /**
     * 获取银行卡列表
     */
    private void getBankCardList() {
        HashMap<String, String> map = new HashMap<>();
        // Lists banks for the picker; the reply is handled under BANK.
        map.put("ShowType", "1");
        HttpPost("PostGetBankList", map, BANK);
    }

    /**
     * 绑定银行卡
     */
    private void setBankCard() {

        // Every identity and bank field is encrypted with RSAUtils before sending, while the
        // verification code and IsValidateCode go as plain text.
        HashMap<String, String> map = new HashMap<>();
        map.put("UserNumber", UserInfo.getInstance().getLoCalUserNumber(mContext));
        map.put("UserPassword", UserInfo.getInstance().getLoCalUserPassword(mContext));
        map.put("BankUserName", RSAUtils.encrypt(name.getText().toString(), this));
        // The chosen bank label is sent twice, as BankName and as CMBCRTBNK; both document types
        // are the constant "01", encrypted.
        map.put("BankName", RSAUtils.encrypt(tv_bankCard.getText().toString(), this));
        map.put("BankNumber", RSAUtils.encrypt(bankNum.getText().toString(), this));
        map.put("BankIDType", RSAUtils.encrypt("01", this));
        map.put("BankIDNumber", RSAUtils.encrypt(identification.getText().toString(), this));
        map.put("Telephone", RSAUtils.encrypt(phone.getText().toString(), this));
        map.put("BankCardType", RSAUtils.encrypt("01", this));
        map.put("CMBCRTPVC", RSAUtils.encrypt(tv_bankProvince.getText().toString(), this));
        map.put("CMBCRTCTY", RSAUtils.encrypt(tv_bankCity.getText().toString(), this));
        map.put("CMBCRTBNK", RSAUtils.encrypt(tv_bankCard.getText().toString(), this));
        map.put("ZKZMZ",RSAUtils.encrypt(ZKZMZ,this));
        map.put("ZKFMZ",RSAUtils.encrypt(ZKFMZ,this));
        map.put("SCKZMZ",RSAUtils.encrypt(SCKZMZ,this));
        map.put("IsValidateCode", "true");
        map.put("ValidateCode", verification.getText().toString());
        HttpPost2("PostAddBankInfoNew", map, CONFIRM);
    }

    /**
     * 获取用户银行卡信息
     */
    private void getBankInfo(String bankCardId) {
        // Requests one binding by id; the reply fills the form through the BANK_INFO case.
        HashMap<String, String> map = new HashMap<>();
        map.put("BankCardID", bankCardId);
        HttpPost("PostUserBankInfoNew", map, BANK_INFO);
    }

    /**
     * 获取城市或省份列表
     */
    private void getProvinceOrCity() {
        // Kind 1 asks for provinces; Kind 2 asks for the cities of provinceName. Both replies
        // arrive under BANK_PROVINCE_CITY and are told apart by selectBankProvince.
        HashMap<String, String> map = new HashMap<>();
        if (!selectBankProvince) {// 获取省份
            map.put("Kind", "1");
        } else {// 获取城市
            map.put("Kind", "2");
            map.put("PRVName", provinceName);
        }
        HttpPost3("PostGetRegion", map, BANK_PROVINCE_CITY);
    }


    // 创建银行卡选择对话框
    private void creatOptionsPickerView() {
        // The picker shows bank names in list order, so option1 indexes straight back into
        // list_bankCard.
        List<String> str = new ArrayList<>();
        for (BankCardBean bean : list_bankCard) {
            str.add(bean.getBankName());
        }
        // 条件选择器
        pickerView = new OptionsPickerView.Builder(mContext, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int option1, int option2, int option3, View v) {
                hadSelectBankCard = true;
                tv_bankCard.setText(list_bankCard.get(option1).getBankName());
            }
        }).setSubmitText("确定")
                .setCancelText("取消")
                .setDividerColor(Color.DKGRAY)
                .setContentTextSize(20)
                .build();
        pickerView.setPicker(str);
    }


    // 创建银行省份选择对话框
    private void creatProvincePickerView() {
        List<String> str = new ArrayList<>();
        for (BankProvinceCityBean bean : list_province) {
            str.add(bean.getREGION_NAME());
        }
        // 条件选择器
        pickerView_province = new OptionsPickerView.Builder(mContext, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int option1, int option2, int option3, View v) {

                // Picking a province updates the label and requests its cities at once; the city
                // reply then resets the city label to that province's first city.
                provinceName = list_province.get(option1).getREGION_NAME();
                tv_bankProvince.setText(provinceName);
                getProvinceOrCity();
            }
        }).setSubmitText("确定")
                .setCancelText("取消")
                .setDividerColor(Color.DKGRAY)
                .setContentTextSize(20)
                .build();
        pickerView_province.setPicker(str);
    }

    // 创建银行城市选择对话框
    private void creatCityPickerView() {
        List<String> str = new ArrayList<>();
        for (BankProvinceCityBean bean : list_city) {
            str.add(bean.getREGION_NAME());
        }
        // 条件选择器
        pickerView_city = new OptionsPickerView.Builder(mContext, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int option1, int option2, int option3, View v) {
                // Only the label changes here; submit reads the city from tv_bankCity's text.
                tv_bankCity.setText(list_city.get(option1).getREGION_NAME());
            }
        }).setSubmitText("确定")
                .setCancelText("取消")
                .setDividerColor(Color.DKGRAY)
                .setContentTextSize(20)
                .build();
        pickerView_city.setPicker(str);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_PICK_IMAGE://相册
                    // A gallery result without a Uri is skipped quietly.
                    Uri local_uri = data.getData();
                    if (local_uri != null) {
                        switch (index_image) {
                            case 1:
                                UpImgApi(local_uri, 1, bankCardNum);
                                break;
                            case 2:
                                UpImgApi(local_uri, 2, bankCardNum);
                                break;
                            case 3:
                                UpImgApi(local_uri, 3, bankCardNum);
                                break;
                        }

                    }
                    break;
                case REQUEST_CODE_CAPTURE_CAMEIA://拍照
                    switch (index_image) {
                        case 1:
                            // The camera result carries no Uri of its own here, so the file is
                            // rebuilt from mCurrentPhotoPath.
                            UpImgApi(Uri.fromFile(new File(mCurrentPhotoPath)), 1, bankCardNum);
                            break;
                        case 2:
                            UpImgApi(Uri.fromFile(new File(mCurrentPhotoPath)), 2, bankCardNum);
                            break;
                        case 3:
                            UpImgApi(Uri.fromFile(new File(mCurrentPhotoPath)), 3, bankCardNum);
                            break;
                    }
                    break;
            }

        }

    }


    private Boolean isWebUrl(String url) {
        String patternString = "((http|ftp|https)://)(([a-zA-Z0-9\\._-]+\\.[a-zA-Z]{2,6})|([0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}))(:[0-9]{1,4})*(/[a-zA-Z0-9\\&%_\\./-~-]*)?";
        Pattern pattern = Pattern.compile(patternString);
        Matcher matcher = pattern.matcher(url);
        return matcher.find();
    }

    /**
     * 验证码倒计时
     * */
    private void countDown() {
        // The worker sleeps one second per tick and posts each label update to the UI thread, and
        // each posted runnable reads time when it runs.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // 每秒更新一次倒计时
                while (time-- > 0) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (time > 1) {
                                tv_verification.setText(time + getResources().getString(R.string.pickerview_seconds));
                                tv_verification.setEnabled(false);
                            } else {
                                tv_verification.setText(getResources().getString(R.string.get_validation));
                                tv_verification.setEnabled(true);
                            }
                        }
                    });

                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                // Restores the full count for the next request once the loop leaves time at -1.
                time = ActionURL.VAIL_CODE_TIME;
            }
        }).start();

    }


    /**
     * Worker thread for a single upload; it replies to imageHandler either with a "msg" text to
     * show or with "json" plus "imgPath".
     */
    class UpImg extends Thread {

        String ServerUrl;
        List<NameValuePair> parms;
        String filePath;

        public UpImg(String ServerUrl, List<NameValuePair> parms, String filePath) {
            this.ServerUrl = ServerUrl;
            this.parms = parms;
            this.filePath = filePath;
        }

        @Override
        public void run() {
            Message msg = new Message();
            Bundle b = new Bundle();
            //上传图片子线程开始执行
            File file = new File(filePath);
            FileInputStream inputStream;
            try {
                inputStream = new FileInputStream(file);
                // Files whose formatted size from Util.FormetFileSize exceeds 3072 are rejected
                // with the 3MB toast and never uploaded.
                if (Util.FormetFileSize(inputStream.available(), 2) > 3072) {
                    b.putString("msg", "图片不能超过3MB");
                    msg.setData(b);
                    imageHandler.sendMessage(msg);
                } else {
                    // The upload result string goes to the handler as-is, together with the local
                    // path used for the preview.
                    String result = CWUploadUtils.uploadFile(file, parms, ServerUrl);
                    b.putString("json", result);
                    b.putString("imgPath", filePath);
                    msg.setData(b);
                    imageHandler.sendMessage(msg);
                }
                inputStream.close();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                sendFailure();
            } catch (IOException e) {
                e.printStackTrace();
                sendFailure();
            } finally {
                // The loading dialog opened by UpImgApi is dismissed on every outcome, success or
                // failure.
                dismissLoadingDialog();
            }

        }

        /**
         * Sends the generic upload-failure toast text through the same "msg" key.
         */
        private void sendFailure() {
            Message failMsg = new Message();
            Bundle failData = new Bundle();
            failData.putString("msg", "上传图片失败!");
            failMsg.setData(failData);
            imageHandler.sendMessage(failMsg);
        }
    }

    /**
     * 上传图片，以及根据服务器回传结果显示结果
     * */
    private bagHandler imageHandler = new bagHandler(this);

    /**
     * Keeps only a weak reference to the activity so a pending upload reply does not hold it;
     * replies that arrive after the activity has been collected are dropped.
     */
    static class bagHandler extends Handler {
        WeakReference<NewBankCardInputActivity> mActivity;

        bagHandler(NewBankCardInputActivity activity) {
            mActivity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            if (mActivity.get() == null) {
                return;
            }
            if (msg.getData().containsKey("msg")) {
                Toast.makeText(mActivity.get(), msg.getData().getString("msg"), Toast.LENGTH_LONG).show();
            } else if (msg.getData().containsKey("json")) {
                String jsonobject = msg.getData().getString("json");
                try {
                    // "-1" from the upload call is treated as a failed upload.
                    if (jsonobject.equals("-1")) {
                        Toast.makeText(mActivity.get(), "上传图片失败!", Toast.LENGTH_LONG).show();
                    } else {
                        JSONObject j = new JSONObject(jsonobject);
                        if (j.getInt("MsgID") == 1) {
                            //获取返回图片路径及类型
                            String path = j.getString("Data");
                            // The slot is chosen from the returned path rather than from
                            // index_image: the first two characters after the first underscore.
                            // For example, "abc_02xyz.jpg" gives "02", so the path goes to ZKFMZ
                            // and the preview to tu2. Any other code changes nothing.
                            String str = path.split("_")[1].substring(0,2);
                            String imgPath = msg.getData().getString("imgPath");
                            if (str.equals("01")){// 身份证正面照
                                mActivity.get().ZKZMZ = path;
                                // The preview shows the local file, while the field keeps the
                                // server path that is sent on submit.
                                mActivity.get().tu1.setImageURI(Uri.parse(imgPath));
                                Toast.makeText(mActivity.get(), "身份证正面照上传成功", Toast.LENGTH_LONG).show();
                            }else if (str.equals("02")){// 身份证背面照
                                mActivity.get().ZKFMZ = path;
                                mActivity.get().tu2.setImageURI(Uri.parse(imgPath));
                                Toast.makeText(mActivity.get(), "身份证背面照上传成功", Toast.LENGTH_LONG).show();
                            }else if (str.equals("03")){// 银行卡正面照
                                mActivity.get().SCKZMZ = path;
                                mActivity.get().tu3.setImageURI(Uri.parse(imgPath));
                                Toast.makeText(mActivity.get(), "银行卡正面照上传成功", Toast.LENGTH_LONG).show();
                            }
                        } else {
                            ToastUtils.showToast(mActivity.get(), j.getString("MsgText"));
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
     * 上传图片
     * imgKind 为图片类型：1 身份证正面，2 身份证背面，3 银行卡正面
     */
    private void UpImgApi(Uri PhotoUri, int imgKind, String cardNum) {
        showLoadingDialog("正在上传");
        // GetPathFromUri4kitkat turns both content and file Uris into the path that UpImg reads.
        String filePath = GetPathFromUri4kitkat.getPath(this, PhotoUri, true, 3072);
        List<NameValuePair> parms = new ArrayList<>();
        parms.add(new BasicNameValuePair("AppNumber", ActionURL.getAppNumber(mContext)));
        parms.add(new BasicNameValuePair("AppPassword", ActionURL.getAppPassword(mContext)));
        parms.add(new BasicNameValuePair("UserNumber", UserInfo.getInstance().getLoCalUserNumber(mContext)));
        parms.add(new BasicNameValuePair("UserPassword", UserInfo.getInstance().getLoCalUserPassword(mContext)));
        parms.add(new BasicNameValuePair("ImageKind", String.valueOf(imgKind)));
        parms.add(new BasicNameValuePair("BankNumber", cardNum));
        UpImg UpImg = new UpImg(ActionURL.getAppUrl(mContext) + "PostUploadBankNumberImage", parms, filePath);
        UpImg.start();
    }




}
