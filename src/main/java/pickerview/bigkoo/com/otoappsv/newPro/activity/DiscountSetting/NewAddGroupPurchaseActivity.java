/*
 * Creates a group-purchase offer: the user enters prices, coin, people and group counts, a hold
 * time, an activity period, target places and two images, then saves. On start it requests the
 * place list and two default image URLs. Their replies arrive in ObjectMessage under ADDRESS,
 * SHAREPHOTO and BANNERPHOTO and fill list_place, map, placeID, ShareImageUrl and ImageUrl. An
 * image tap runs the permission check, the picker popup, the camera or gallery, onActivityResult,
 * UpImgApi and a pool-thread upload, whose reply comes back through ImageHandler and replaces one
 * of the two URLs. Save runs checkData, which derives SaleHoldTime and normalizes placeID;
 * addGroupActivity then posts the signed request, and a MsgID of 1 in the reply closes the screen.
 */
package pickerview.bigkoo.com.otoappsv.newPro.activity.DiscountSetting;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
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
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.TimePickerView;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;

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
import pickerview.bigkoo.com.otoappsv.bean.PutAddressListBean;
import pickerview.bigkoo.com.otoappsv.config.UserInfo;
import pickerview.bigkoo.com.otoappsv.constants.ActionURL;
import pickerview.bigkoo.com.otoappsv.newPro.JsonBean.PlaceVO;
import pickerview.bigkoo.com.otoappsv.utils.AlertDialogUtils;
import pickerview.bigkoo.com.otoappsv.utils.CWUploadUtils;
import pickerview.bigkoo.com.otoappsv.newPro.activity.PDA.utils.CashierInputFilter;
import pickerview.bigkoo.com.otoappsv.utils.GetPathFromUri4kitkat2;
import pickerview.bigkoo.com.otoappsv.utils.MsgTextUtil;
import pickerview.bigkoo.com.otoappsv.utils.RSAUtils;
import pickerview.bigkoo.com.otoappsv.utils.SharedPreferencesUtil;
import pickerview.bigkoo.com.otoappsv.utils.StringCheck;
import pickerview.bigkoo.com.otoappsv.utils.ThreadPoolModel;
import pickerview.bigkoo.com.otoappsv.utils.Util;
import pickerview.bigkoo.com.otoappsv.widgets.SelectPicPopupWindow;

/**
 * 新建拼单
 */
@ContentView(R.layout.activity_new_add_group_purchase)
public class NewAddGroupPurchaseActivity extends BaseActivity {
    @ViewInject(R.id.ll_groupTime)
    private LinearLayout ll_groupTime;  //拼单有效时间
    @ViewInject(R.id.ll_activityTime)
    private LinearLayout ll_activityTime;  //活动时间
    @ViewInject(R.id.ll_photoExplain)
    private LinearLayout ll_photoExplain;  //图片说明
    @ViewInject(R.id.ll_address)
    private LinearLayout ll_address;  //投放地址
    @ViewInject(R.id.btn_save)
    private Button btn_save;  //保存按钮
    @ViewInject(R.id.right2)
    private ImageView right2;  //提示
    @ViewInject(R.id.iv_connect)
    private ImageView iv_connect;  //分享链接图片
    @ViewInject(R.id.iv_banner)
    private ImageView iv_banner;  //图片广告
    @ViewInject(R.id.tv_start_data)
    private TextView tv_start_data;  //活动开始时间
    @ViewInject(R.id.tv_end_data)
    private TextView tv_end_data;  //活动结束时间
    @ViewInject(R.id.et_newPrice)
    private EditText et_newPrice;  //拼单金额
    @ViewInject(R.id.et_activityDetail)
    private EditText et_activityDetail;  //活动简介
    @ViewInject(R.id.tv_address)
    private TextView tv_address;  //投放地址
    @ViewInject(R.id.et_activityName)
    private EditText et_activityName;  //拼单活动名
    @ViewInject(R.id.tv_day)
    private TextView tv_day;  //天数
    @ViewInject(R.id.tv_hour)
    private TextView tv_hour;  //小时
    @ViewInject(R.id.tv_minute)
    private TextView tv_minute;  //分钟
    @ViewInject(R.id.et_groupAmout)
    private EditText et_groupAmout;  //拼单团数
    @ViewInject(R.id.et_peopleAmout)
    private EditText et_peopleAmout;  //拼单人数
    @ViewInject(R.id.et_coinAmout)
    private EditText et_coinAmout;  //游戏币个数
    @ViewInject(R.id.et_oldPrice)
    private EditText et_oldPrice;  //原价金额
    /**
     * SDate is set only by the start picker and is read by the end picker to refuse earlier end
     * times. Both stay null until a pick is made, and the dates that are submitted come from the
     * text views, not from these fields.
     */
    private Date SDate, EDate;
    private OptionsPickerView groupTimePV;
    private TimePickerView startTimePopupWindow;
    private TimePickerView finishTimePopupWindow;
    //活动地址
    private ArrayList<PutAddressListBean> list_address;
    /**
     * Request codes passed to HttpPost2 and HttpPost7. ObjectMessage switches on them, so each
     * must differ from every other code handled there, including BANNERPHOTO and SHAREPHOTO.
     */
    private final int ADDRESS = 123;
    private final int POSTAPPADDGROUPPURCHASE = 124;
    private OptionsPickerView optionsPickerView;
    /**
     * Number of places the server returned. The dialog's confirm step compares the count of
     * selected names against it to choose between the "全部" label and the list of names.
     */
    private int addressSize;
    //弹框相关定义
    private PlaceAdapter placeAdapter;
    private List<PlaceVO.PlaceList> list_place = new ArrayList<>();
    /**
     * Selected places keyed by their index in list_place. It is filled with every index when the
     * list loads, edited by the dialog checkboxes and the select button, and read when the dialog
     * is confirmed.
     */
    private HashMap<Integer, PlaceVO.PlaceList> map = new HashMap<>();
    /**
     * Becomes true only after a successful place-list reply, so the address dialog never opens
     * before the list has loaded.
     */
    private boolean canShow = false;
    /**
     * Comma-separated place IDs sent as PlaceIDs. It is built by appending ",ID" once per place,
     * so it carries a leading comma that checkData strips.
     */
    private String placeID = "";
    private String placeName = "";
    private TextView selectAdd;
    //获取系统设置相册
    private final int REQUEST_CODE_PICK_IMAGE = 602;  // 相册
    private final int REQUEST_CODE_CAPTURE_CAMEIA = 603;  // 相机
    private final int BANNERPHOTO = 604;  // 广告图片
    private final int SHAREPHOTO = 605;  // 分享图片
    private String filePath;
    private SelectPicPopupWindow menuWindow;
    /**
     * 1 means the next picked or captured image is the banner and 2 the share image. It is set in
     * onClick and read in onActivityResult.
     */
    private int index_image = 1;
    /**
     * PhotoType codes sent with each upload. ImageHandler compares the two characters it takes
     * from the returned path against these to tell which image was uploaded.
     */
    private final String bannerImage = "13", connectImage = "14";
    /**
     * Path of the file the camera app is asked to write. The capture is located through this path
     * because the result intent is not used for camera shots.
     */
    private String mCurrentPhotoPath = "";
    private File mTempDir;
    /**
     * Upload parameter list held as a field; every UpImgApi call clears and refills it.
     */
    private List<NameValuePair> param = new ArrayList<>();
    /**
     * Docking-server base URL, made by replacing BTCServer with BTCDockingServer in the app URL.
     * ServerUrl appends the upload endpoint to it.
     */
    private String url = ActionURL.getAppUrl(mContext).replace("BTCServer", "BTCDockingServer");
    private String ServerUrl = url + "PostWSUploadphoto";
    /**
     * Server paths of the share and banner images. Each holds either the default from
     * PostGetSettingValue or the result of an upload, and checkData refuses to save while either
     * is empty.
     */
    private String ShareImageUrl = "";
    private String ImageUrl = "";
    /**
     * Hold time in minutes. checkData recomputes it on every save attempt, and addGroupActivity
     * sends it as SaleHoldTime.
     */
    int SaleHoldTime = 0;
    /**
     * Options for server images: fit-centred, with login_photo shown when loading fails.
     */
    ImageOptions options2 = new ImageOptions.Builder()
            .setImageScaleType(ImageView.ScaleType.FIT_CENTER)
            .setFailureDrawableId(R.drawable.login_photo)
            .build();

    /**
     * initView runs first because it wires the listeners and builds the pickers that later taps
     * rely on. The three requests that follow are asynchronous, and their replies may arrive in
     * any order.
     */
    @Override
    protected void init(Bundle savedInstanceState) {
        setTitle("新建拼单");
        initView();
        getAddressData();
        getSharePhoto();
        getBannerPhoto();
        // Camera captures are written into this Temp folder on external storage. It is created
        // here so that getImageFromCamera can place a file in it.
        mTempDir = new File(Environment.getExternalStorageDirectory(), "Temp");  //设置路径
        if (!mTempDir.exists()) {
            mTempDir.mkdirs();
        }
        // Default period text: the start is today from 00:00:00, and the end keeps the first ten
        // characters of Util.getOldDate(-30) with 23:59:59 appended. addGroupActivity sends these
        // strings as they are if the pickers are never used.
        tv_start_data.setText(Util.getCurrentTime("yyyy-MM-dd") + " 00:00:00");
        tv_end_data.setText(Util.getOldDate(-30).substring(0, 10) + " 23:59:59");
        //设置过滤输入框小数点后两位
        et_oldPrice.setFilters(new InputFilter[]{StringCheck.EditTextFilter(StringCheck.isPrice)});
        et_newPrice.setFilters(new InputFilter[]{StringCheck.EditTextFilter(StringCheck.isPrice)});
    }

    private void initView() {
        //设置过滤输入框小数点后两位
        InputFilter[] filter = {new CashierInputFilter(), new InputFilter.LengthFilter(7)};
        et_oldPrice.setFilters(filter);
        et_newPrice.setFilters(filter);
        // Mirrors the picker's default minute index of 1, set below. The day and hour text views
        // keep their layout text until a selection is made.
        tv_minute.setText("1");
        // Days run from 0 to 3, hours from 0 to 23 and minutes from 0 to 59. Each list holds the
        // string of its own index, so the selected index and the displayed number are equal.
        final List day = new ArrayList();
        day.add("0");
        day.add("1");
        day.add("2");
        day.add("3");
        final List hour = new ArrayList();
        for (int i = 0; i < 24; i++) {
            hour.add(i + "");
        }
        final List minute = new ArrayList();
        for (int i = 0; i < 60; i++) {
            minute.add(i + "");
        }
        ll_groupTime.setOnClickListener(this);
        ll_activityTime.setOnClickListener(this);
        ll_address.setOnClickListener(this);
        btn_save.setOnClickListener(this);
        ll_photoExplain.setOnClickListener(this);
        iv_banner.setOnClickListener(this);
        iv_connect.setOnClickListener(this);
        right2.setOnClickListener(this);
        // A selection is written only to the three text views, and checkData parses them later.
        // For example, indexes (1, 2, 30) show 1, 2 and 30 and yield 1590 minutes.
        groupTimePV = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                tv_day.setText((String) day.get(options1));
                tv_hour.setText((String) hour.get(option2));
                tv_minute.setText((String) minute.get(options3));

            }
        }).setLabels("天", "小时", "分钟").setTitleText("拼单有效时间").build();
        groupTimePV.setNPicker(day, hour, minute);
        //默认选中
        groupTimePV.setSelectOptions(0, 0, 1);
        // Both pickers open at the current time and are limited to the range set by calendar1 and
        // calendar2. Calendar months start at 0, so 0 is the first month and 11 the last.
        Calendar calendar = Calendar.getInstance();
        Calendar calendar1 = Calendar.getInstance();
        calendar1.set(2014, 0, 1);
        Calendar calendar2 = Calendar.getInstance();
        calendar2.set(2030, 11, 28);
        // Picking a start stores SDate, greys the start text, highlights the end text and opens
        // the end picker at once. On this path the end picker therefore always runs after SDate
        // has been set.
        startTimePopupWindow = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                tv_start_data.setText(Util.convertDateToString(date, "yyyy-MM-dd HH:mm:ss"));
                SDate = date;
                tv_start_data.setTextColor(getResources().getColor(R.color.color_585858));
                tv_end_data.setTextColor(getResources().getColor(R.color.color_f05c28));
                finishTimePopupWindow.show();
            }
        }).setType(TimePickerView.Type.ALL)
                .setLabel("年", "月", "日", "时", "分", "秒")
                .setDividerColor(Color.DKGRAY)
                .setTitleText("开始日期")
                .setContentSize(20)
                .setDate(calendar)
                .setRangDate(calendar1, calendar2).build();
        // Compares the chosen end against SDate, and an end equal to the start (diff 0) is
        // accepted. When the end is refused, only the toast appears; the end text and EDate keep
        // their previous values.
        finishTimePopupWindow = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                //限制截止日期小于活动开始日期
                long diff = date.getTime() - SDate.getTime();
                // Integer division truncates toward zero, so days is negative only when the end is
                // at least a full 24 hours before the start. The check therefore uses diff, so an
                // end 3 hours earlier is refused as well.
                long days = diff / (1000 * 60 * 60 * 24);
                if (diff < 0) {
                    SToast(getResources().getString(R.string.date_hint2));
                    return;
                }
                tv_end_data.setText(Util.convertDateToString(date, "yyyy-MM-dd HH:mm:ss"));
                EDate = date;
                tv_end_data.setTextColor(getResources().getColor(R.color.color_585858));
            }
        }).setType(TimePickerView.Type.ALL)
                .setLabel("年", "月", "日", "时", "分", "秒")
                .setDividerColor(Color.DKGRAY)
                .setTitleText("结束日期")
                .setContentSize(20)
                .setDate(calendar)
                .setRangDate(calendar1, calendar2).build();
    }

    /**
     * Dispatches server replies by the request code given when each request was sent. Every branch
     * parses message.obj as JSON and treats MsgID 1 as success. A JSONException is only logged, so
     * a malformed reply leaves the screen unchanged.
     */
    @Override
    protected void ObjectMessage(Message message) {
        JSONObject jb;
        JSONArray array;
        switch (message.what) {
            case ADDRESS:  //活动投放地址
                try {
                    jb = new JSONObject(message.obj.toString());
                    if (jb.getInt("MsgID") == 1) {
                        canShow = true;
                        array = jb.getJSONArray("Data");
                        list_place = new ArrayList<>();
                        addressSize = array.length();
                        // Each Data element must hold a Place object with Name and ID. Every place
                        // goes into list_place and into map under its index, and its ID is
                        // appended to placeID, so all places start out selected. For example, IDs
                        // 5 and 9 give placeID ",5,9" and the label "全部 (2个)".
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject object = array.getJSONObject(i).getJSONObject("Place");
                            PlaceVO vo = new PlaceVO();
                            PlaceVO.PlaceList pl = vo.new PlaceList();
                            pl.setText(object.getString("Name"));
                            pl.setValue(object.getString("ID"));
                            list_place.add(pl);
                            map.put(i, pl);
                            placeID += "," + object.getString("ID");
                        }
                        tv_address.setText("全部 (" + addressSize + "个)");
                    } else {
                        SToast(jb.getString("MsgText"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case POSTAPPADDGROUPPURCHASE:  //新建拼单
                try {
                    jb = new JSONObject(message.obj.toString());
                    if (jb.getInt("MsgID") == 1) {
                        SToast("添加拼单成功");
                        finish();
                    } else {
                        // When the "E/C" preference is true, the whole message is passed to
                        // MsgTextUtil for display; otherwise the server's MsgText is shown as a
                        // toast.
                        if (SharedPreferencesUtil.getBoolean(this, "E/C", false)) {
                            MsgTextUtil.getInstance(myApplication).showText(message);
                        } else {
                            SToast(jb.getString("MsgText"));
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            // Default banner from the settings endpoint. Storing it in ImageUrl lets checkData
            // pass without an upload, while a MsgID other than 1 leaves ImageUrl empty.
            case BANNERPHOTO:  //广告图片
                try {
                    JSONObject jbx = new JSONObject(message.obj.toString());
                    if (jbx.getInt("MsgID") == 1) {
                        String path = jbx.getString("Data");
                        ImageUrl = path;
                        x.image().bind(iv_banner, path, options2);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            // The share image is handled the same way: the returned path becomes ShareImageUrl and
            // is loaded into iv_connect.
            case SHAREPHOTO:  //分享图片
                try {
                    JSONObject jbx = new JSONObject(message.obj.toString());
                    if (jbx.getInt("MsgID") == 1) {
                        String path = jbx.getString("Data");
                        ShareImageUrl = path;
                        x.image().bind(iv_connect, path, options2);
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
            case R.id.ll_groupTime:  //拼单有效时间
                unkeyboard();
                groupTimePV.show();
                break;
            case R.id.ll_activityTime:  //活动时间
                unkeyboard();
                startTimePopupWindow.show();
                break;
            // Ignored until the place list has loaded successfully.
            case R.id.ll_address:  //投放地址
                if (canShow) {
                    showPlaceDialog();
                }
                break;
            case R.id.btn_save:  //保存
                checkData();
                break;
            // If a permission is missing, checkPermission requests it and returns false, so this
            // tap does nothing and the user must tap again once it is granted. index_image records
            // which slot the result is for.
            case R.id.iv_banner:  //广告图
                if (checkPermission()) {
                    unkeyboard();
                    index_image = 1;
                    selectImage();
                }
                break;
            case R.id.iv_connect:  //连接图
                if (checkPermission()) {
                    unkeyboard();
                    index_image = 2;
                    selectImage();
                }
                break;
            case R.id.ll_photoExplain:  //图片说明
                String msg = "广告图：\n用于活动页面顶部展示，最佳比例750*350。\n分享链接图片：\n用于分享朋友或朋友圈时展示，最佳比例60*60";
                String title = "活动图片";
                createDialog(msg, title);
                break;
            case R.id.right2:  //提示
                AlertDialogUtils mAlertDialogUtils = new AlertDialogUtils(this).builder();
                mAlertDialogUtils.setMsgGravityLeft();
                mAlertDialogUtils.setTitle(getResources().getString(R.string.dialog_title))
                        .setMsg(getResources().getString(R.string.pindan_hint))
                        .setPositiveButton(getResources().getString(R.string.ok3),
                                new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                    }
                                }
                        ).show();
                break;
        }
    }

    //检查信息是否填写完整
    private void checkData() {
        // Fields are checked in a fixed order and the first problem stops with one toast, so each
        // tap shows at most one message. addGroupActivity runs only when every check passes.
        if (TextUtils.isEmpty(et_coinAmout.getText().toString().trim())) {  //游戏币个数
            SToast("请填写游戏币个数");
            return;
        }
        if (TextUtils.isEmpty(et_oldPrice.getText().toString().trim())) {  //原价金额
            SToast("请填写原价金额");
            return;
        }
        // The valid range is 0.01 to 9999.99 inclusive. An entry of "0" parses to 0.0, which is
        // below 0.01 and is refused; the same rule applies to the group price below.
        double price = Double.valueOf(et_oldPrice.getText().toString().trim());
        if (price < 0.01 | price > 9999.99) {  //原价金额
            SToast("金额范围0.01-9999.99");
            return;
        }
        if (TextUtils.isEmpty(et_newPrice.getText().toString().trim())) {  //拼单金额
            SToast("请填写拼单价金额");
            return;
        }
        double newPrice = Double.valueOf(et_newPrice.getText().toString().trim());
        if (newPrice < 0.01 | newPrice > 9999.99) {  //拼单金额
            SToast("金额范围0.01-9999.99");
            return;
        }
        if (TextUtils.isEmpty(et_peopleAmout.getText().toString().trim())) {  //拼单人数
            SToast("请填写拼单人数");
            return;
        }
        if (TextUtils.isEmpty(et_groupAmout.getText().toString().trim())) {  //拼单团数
            SToast("请填写拼单团数");
            return;
        }
        if (TextUtils.isEmpty(et_activityName.getText().toString().trim())) {  //拼单名称
            SToast("请填写拼单名称");
            return;
        }
        if (TextUtils.isEmpty(et_activityDetail.getText().toString().trim())) {  //拼单描述
            SToast("请填写拼单描述");
            return;
        }

        // Converts days, hours and minutes to total minutes. The loops add 1440 per day and 60 per
        // hour, so the result is day*1440 + hour*60 + minute. For example, 3 days, 23 hours and 59
        // minutes give 4320 + 1380 + 59 = 5759, the largest value the picker allows, and a total
        // of 0 is refused.
        int day2 = Integer.valueOf(tv_day.getText().toString());
        int hour2 = Integer.valueOf(tv_hour.getText().toString());
        int minute2 = Integer.valueOf(tv_minute.getText().toString());
        //将时间转换为分钟
        SaleHoldTime = 0;
        if (day2 > 0) {
            for (int a = 0; a < day2; a++) {
                SaleHoldTime += 1440;
            }
        }
        if (hour2 > 0) {
            for (int i = 0; i < hour2; i++) {
                SaleHoldTime += 60;
            }
        }
        if (minute2 > 0) {
            SaleHoldTime += minute2;
        }
        if (SaleHoldTime == 0) {
            SToast("请选择拼单有效时间");
            return;
        }

        // Removes the leading comma left by the ",ID" building, so ",5,9" becomes "5,9". An empty
        // placeID is left as it is and then refused.
        if (placeID.startsWith(",")) {
            placeID = placeID.substring(1, placeID.length());
        }
        if (TextUtils.isEmpty(placeID)) {  //投放地址
            SToast("请选择投放地址");
            return;
        }
        // These are non-empty either because of the defaults fetched in init or because an upload
        // finished.
        if (TextUtils.isEmpty(ShareImageUrl)) {
            SToast("请选择分享连接图");
            return;
        }
        if (TextUtils.isEmpty(ImageUrl)) {
            SToast("请选择广告图");
            return;
        }
        addGroupActivity();
    }

    //新建活动
    private void addGroupActivity() {
        // Field texts are sent trimmed, exactly as checkData checked them, and the dates go as the
        // displayed strings. The endpoint is on the marketing server, reached by replacing
        // BTCServer in the app URL, and the reply is handled in ObjectMessage under
        // POSTAPPADDGROUPPURCHASE.
        HashMap<String, String> mMap = new HashMap<>();
        mMap.put("AppNumber", ActionURL.getAppNumber(mContext));
        mMap.put("AppPassword", ActionURL.getAppPassword(mContext));
        mMap.put("UserNumber", UserInfo.getInstance().getLoCalUserNumber(mContext));
        mMap.put("UserPassword", UserInfo.getInstance().getLoCalUserPassword(mContext));
        mMap.put("AwardAmount", et_coinAmout.getText().toString().trim());
        mMap.put("OldPrice", et_oldPrice.getText().toString().trim());
        mMap.put("Price", et_newPrice.getText().toString().trim());
        mMap.put("PeopleNumber", et_peopleAmout.getText().toString().trim());
        mMap.put("Qty", et_groupAmout.getText().toString().trim());
        mMap.put("SaleHoldTime", SaleHoldTime + "");
        mMap.put("Name", et_activityName.getText().toString().trim());
        mMap.put("Descption", et_activityDetail.getText().toString().trim());
        mMap.put("PlaceIDs", placeID);
        mMap.put("BeginDate", tv_start_data.getText().toString());
        mMap.put("EndDate", tv_end_data.getText().toString());
        mMap.put("ShareImageUrl", ShareImageUrl);
        mMap.put("ImageUrl", ImageUrl);
        // Every call gets a new random UUID, so each save attempt is sent with a distinct Number.
        mMap.put("Number", UUID.randomUUID().toString());
        // The signature covers the map as built so far, so Sign must be the last entry put; a
        // field added after this line would be left out of the signature.
        mMap.put("Sign", RSAUtils.getSign2(mMap));
        String url = ActionURL.getAppUrl(mContext);
        String url2 = url.replace("BTCServer", "BTCMarketingServer");
        url2 += "PostAppAddGroupPurchase";
        HttpPost7(url2, mMap, POSTAPPADDGROUPPURCHASE);
    }

    /**
     * An empty PlaceNameOrAddress is sent as the filter, and the reply is handled in ObjectMessage
     * under ADDRESS. HttpPost2 takes only an endpoint name, while HttpPost5 and HttpPost7 receive
     * full URLs.
     */
    private void getAddressData() {
        HashMap<String, String> mMap = new HashMap<>();
        mMap.put("UserNumber", UserInfo.getInstance().getLoCalUserNumber(mContext));
        mMap.put("UserPassword", UserInfo.getInstance().getLoCalUserPassword(mContext));
        mMap.put("PlaceNameOrAddress", "");
        HttpPost2("GetPlaceListNew", mMap, ADDRESS);
    }


    /**
     * Shows a left-aligned message dialog with a single OK button whose listener has an empty
     * body.
     */
    private void createDialog(String msg, String title) {
        AlertDialogUtils mAlertDialogUtils = new AlertDialogUtils(mContext).builder();
        mAlertDialogUtils.setMsgGravityLeft();
        mAlertDialogUtils.setTitle(title).setMsg(msg).setPositiveButton(getResources().getString(R.string.ok3), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        }
        ).show();
    }

    /**
     * Only RESULT_OK is processed, so cancelling the picker or camera leaves both images
     * unchanged. index_image, set when the image was tapped, decides whether the upload goes out
     * as banner code 13 or share code 14.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            Uri uri;
            switch (requestCode) {
                case REQUEST_CODE_PICK_IMAGE:  //本地相册
                    // A gallery result carries the chosen content URI in the intent, and a null
                    // URI is skipped.
                    uri = data.getData();
                    if (uri != null) {
                        if (index_image == 1) {
                            UpImgApi(uri, bannerImage);  //活动图片
                        } else if (index_image == 2) {
                            UpImgApi(uri, connectImage);  //连接图片
                        }
                    }
                    break;
                // The camera was told where to write its output, so the photo is found through
                // mCurrentPhotoPath; with EXTRA_OUTPUT the returned data may be null.
                case REQUEST_CODE_CAPTURE_CAMEIA:  //拍照
                    if (index_image == 1) {
                        UpImgApi(Uri.fromFile(new File(mCurrentPhotoPath)), bannerImage);  //活动图片
                    } else if (index_image == 2) {
                        UpImgApi(Uri.fromFile(new File(mCurrentPhotoPath)), connectImage);  //连接图片
                    }
                    break;
            }

        }
    }

    //上传图片到服务器
    private void UpImgApi(Uri uri, String photoType) {
        // Shows the loading dialog, turns the URI into a local file path through
        // GetPathFromUri4kitkat2, builds the signed parameter list and hands off to upImage.
        // upImage's finally block dismisses the dialog.
        showLoadingDialog("正在上传");
        filePath = GetPathFromUri4kitkat2.getPath(this, uri, true, 1024, 750, 350);
        param.clear();
        param.add(new BasicNameValuePair("AppNumber", ActionURL.getAppNumber(mContext)));
        param.add(new BasicNameValuePair("AppPassword", ActionURL.getAppPassword(mContext)));
        param.add(new BasicNameValuePair("UserNumber", UserInfo.getInstance().getLoCalUserNumber(mContext)));
        param.add(new BasicNameValuePair("UserPassword", UserInfo.getInstance().getLoCalUserPassword(mContext)));
        //获取服务器图片地址需要
        param.add(new BasicNameValuePair("PhotoType", photoType));
        // The signature covers the five entries added above. changeListToMap runs before the Sign
        // pair is added, so Sign is not part of its own input.
        param.add(new BasicNameValuePair("Sign", RSAUtils.getSign2(changeListToMap(param))));
        upImage(ServerUrl, param, filePath);
    }

    // 显示从本地选择图片还是拍照的对话框
    private void selectImage() {
        // The popup is anchored at the bottom centre of ll_bg, and each button dismisses it before
        // acting. The gallery option requests any image type through ACTION_GET_CONTENT under
        // REQUEST_CODE_PICK_IMAGE.
        menuWindow = new SelectPicPopupWindow(NewAddGroupPurchaseActivity.this, new View.OnClickListener() {
            public void onClick(View v) {
                menuWindow.dismiss();
                switch (v.getId()) {
                    case R.id.btn_take_photo:
                        getImageFromCamera();
                        break;
                    case R.id.btn_pick_photo:
                        // 图库选择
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
        // 显示窗口
        menuWindow.showAtLocation((View) findViewById(R.id.ll_bg), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    //从相机选择图片
    private void getImageFromCamera() {
        // The file name includes the current time in milliseconds, so each capture gets a new file
        // in mTempDir. The URI comes from FileProvider with the package name plus ".fileprovider"
        // as authority, which must match a provider declared by the app or getUriForFile throws.
        // The path is saved before launching so that onActivityResult can find the photo.
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        String fileStr = "Temp_camera" + System.currentTimeMillis() + ".jpg";
        @SuppressWarnings("deprecation")
        Uri fileUri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", new File(mTempDir, fileStr));
        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
        mCurrentPhotoPath = new File(mTempDir, fileStr).getPath();
        startActivityForResult(cameraIntent, REQUEST_CODE_CAPTURE_CAMEIA);
    }

    /**
     * Copies the name/value pairs into a map for RSAUtils.getSign2. If a name repeats, the later
     * value replaces the earlier one.
     */
    private HashMap<String, String> changeListToMap(List<NameValuePair> params) {
        HashMap<String, String> maps = new HashMap<>();
        //创建map集合
        for (NameValuePair param : params) {
            maps.put(param.getName(), param.getValue());
        }
        return maps;
    }

    /**
     * The handler is created along with the activity on the main thread, so it is bound to the
     * main looper. handleMessage can therefore update views even though uploads run on pool
     * threads.
     */
    ImageHandler mImageHandler = new ImageHandler(this);

    //定义的handler，用于更新主界面的显示
    class ImageHandler extends Handler {
        /**
         * Receives one message per upload attempt from upImage. A "msg" key carries a ready error
         * text; a "json" key carries the server reply, with the local file under "imgPath". The
         * activity is held weakly and serves as the context for the toasts.
         */
        WeakReference<NewAddGroupPurchaseActivity> mActivity;

        ImageHandler(NewAddGroupPurchaseActivity activity) {
            mActivity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message message) {
            if (message.getData().containsKey("msg")) {
                String msg = message.getData().getString("msg");
                Toast.makeText(mActivity.get(), msg, Toast.LENGTH_LONG).show();
            } else if (message.getData().containsKey("json")) {
                String json = message.getData().getString("json");
                try {
                    // A reply of "-1" is reported as a failed upload before any JSON parsing.
                    if (json.equals("-1")) {
                        Toast.makeText(mActivity.get(), "上传图片失败!", Toast.LENGTH_LONG).show();
                    } else {
                        JSONObject jb = new JSONObject(json);
                        if (jb.getInt("MsgID") == 1) {
                            String path = jb.getString("Data");
                            // The image type is read from the returned path: the part after the
                            // first underscore, first two characters. For example, "x_13ab.jpg"
                            // yields "13", which matches bannerImage, so the path becomes
                            // ImageUrl. The path must contain an underscore followed by one of the
                            // two codes; any other code updates nothing.
                            String str = path.split("_")[1];
                            String photoType = str.substring(0, 2);
                            //设置缓存图片
                            String imgPath = message.getData().getString("imgPath");
                            Bitmap bitmap = Util.copressImage(imgPath);
                            if (bitmap == null) {
                                SToast("图片解析失败");
                                return;
                            }
                            if (photoType.equals(bannerImage)) {  //广告图
                                ImageUrl = path;
                                iv_banner.setImageBitmap(bitmap);
                                Toast.makeText(mActivity.get(), "广告图上传成功", Toast.LENGTH_LONG).show();
                            } else if (photoType.equals(connectImage)) {  //分享链接图
                                ShareImageUrl = path;
                                iv_connect.setImageBitmap(bitmap);
                                Toast.makeText(mActivity.get(), "分享链接图上传成功", Toast.LENGTH_LONG).show();
                            }
                        } else {
                            Toast.makeText(mActivity.get(), jb.getString("MsgText"), Toast.LENGTH_LONG).show();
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
     * Runs on the shared thread pool so the upload stays off the UI thread, and every outcome is
     * posted to mImageHandler as one Message carrying a Bundle. An IOException, including a file
     * that cannot be opened, posts a generic failure text.
     */
    private void upImage(final String serverUrl, final List<NameValuePair> param, final String filePath) {
        ThreadPoolModel.getInstead().getThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                Message msg = new Message();
                Bundle bundle = new Bundle();
                File file = new File(filePath);
                FileInputStream fis = null;
                try {
                    //判断图片大小
                    fis = new FileInputStream(file);
                    // fis.available() serves as the file size. When FormetFileSize with mode 2
                    // returns more than 1024, the "1MB" message is posted and nothing is uploaded;
                    // otherwise the string returned by uploadFile2 is posted together with the
                    // file path.
                    double size = Util.FormetFileSize(fis.available(), 2);
                    if (size > 1024) {
                        bundle.putString("msg", "图片不能超过1MB");
                        msg.setData(bundle);
                        mImageHandler.sendMessage(msg);
                    } else {
                        String json = CWUploadUtils.uploadFile2(file, param, serverUrl);
                        bundle.putString("json", json);
                        bundle.putString("imgPath", filePath);
                        msg.setData(bundle);
                        mImageHandler.sendMessage(msg);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    bundle.putString("msg", "上传图片失败!");
                    msg.setData(bundle);
                    mImageHandler.sendMessage(msg);
                } finally {
                    // Runs on every path, including when the file cannot be opened. The stream is
                    // closed here, and any failure above has been reported through mImageHandler.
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
     * Returns true only when both storage-read and camera permissions are granted. Otherwise it
     * requests read storage, write storage and camera together under code 3333 and returns false
     * without waiting for the answer.
     */
    private boolean checkPermission() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
                == PackageManager.PERMISSION_GRANTED) {
            return true;
        } else {
            ActivityCompat.requestPermissions(this, new String[]{
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.CAMERA}, 3333);
            return false;
        }
    }

    //获取活动图片
    private void getBannerPhoto() {
        // Asks the settings endpoint for the GroupPurchasePicture value, and ObjectMessage applies
        // the reply under BANNERPHOTO as the default banner.
        HashMap<String, String> mMap = new HashMap<>();
        mMap.put("Sympol", "GroupPurchasePicture");
        HttpPost5(ActionURL.getAppUrl(mContext) + "PostGetSettingValue", mMap, BANNERPHOTO);
    }

    //获取分享链接图片
    private void getSharePhoto() {
        // Same request for GroupPurchaseSharePicture, applied under SHAREPHOTO as the default
        // share image.
        HashMap<String, String> mMap = new HashMap<>();
        mMap.put("Sympol", "GroupPurchaseSharePicture");
        HttpPost5(ActionURL.getAppUrl(mContext) + "PostGetSettingValue", mMap, SHAREPHOTO);
    }

    // 弹窗
    private void showPlaceDialog() {
        // Each opening builds a fresh adapter over list_place, but map is a field, so checked
        // states carry over between openings. The custom layout is set on the window after show(),
        // once AlertDialog has created its own content. Closing changes nothing; only the confirm
        // button rewrites placeID and the label.
        placeAdapter = new PlaceAdapter(this, list_place);
        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(R.layout.dialog_place);
        window.setGravity(Gravity.CENTER);
        ListView listView = (ListView) window.findViewById(R.id.lv_choose);
        //全选or反选
        selectAdd = (TextView) window.findViewById(R.id.tvCancel);
        // The tag holds the button's mode: false means the next tap selects all, and true means it
        // inverts the selection.
        selectAdd.setTag(false);
        //关闭
        ImageView close = (ImageView) window.findViewById(R.id.iv_close);
        close.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        //全选or反选
        selectAdd.setOnClickListener(new View.OnClickListener() {
            // With the tag false, every index is put into map and the label becomes "反选". With the
            // tag true, each index is toggled, so {0,1} selected out of three becomes {2}, and the
            // label goes back to "全选". The tag flips after the label, so the label is chosen from
            // the mode just used.
            public void onClick(View v) {
                for (int i = 0; i < list_place.size(); i++) {
                    if (!(boolean) selectAdd.getTag()) {
                        map.put(i, list_place.get(i));
                    } else {
                        if (map.containsKey(i)) {
                            map.remove(i);
                        } else {
                            map.put(i, list_place.get(i));
                        }
                    }
                }
                selectAdd.setText((boolean) selectAdd.getTag() ? "全选" : "反选");
                selectAdd.setTag(!(boolean) selectAdd.getTag());
                placeAdapter.notifyDataSetChanged();
            }
        });
        // The dialog always opens in select-all mode, whatever was selected before.
        selectAdd.setText("全选");
        //确定
        TextView sub = (TextView) window.findViewById(R.id.tvSub);
        sub.setText(getResources().getString(R.string.ok3));
        listView.setDividerHeight(0);
        listView.setAdapter(placeAdapter);
        placeAdapter.notifyDataSetChanged();
        // Rebuilds placeID from map as ",ID" per entry, in the map's iteration order, and gathers
        // the names with a ';' after each.
        sub.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                placeID = "";
                Iterator iter = map.entrySet().iterator();
                int count = 0;
                StringBuffer sb = new StringBuffer();
                while (iter.hasNext()) {
                    Map.Entry entry = (Map.Entry) iter.next();
                    Integer key = (Integer) entry.getKey();
                    sb.append(((PlaceVO.PlaceList) entry.getValue()).getText() + ";");
                    String value = ((PlaceVO.PlaceList) entry.getValue()).getValue();
                    placeID += "," + value;
                }
                // Counts semicolons: one per selected entry, plus any that appear inside names.
                // When the count equals addressSize, the label shows "全部" with the count;
                // otherwise it shows the joined names, such as "A;B;" for two of three places.
                for (int i = 0; i < sb.length(); i++) {
                    String aa = sb.substring(i, i + 1);
                    if (aa.equals(";")) {
                        count++;
                    }
                }
                if (addressSize == count) {
                    tv_address.setText("全部 (" + map.size() + "个)");
                } else {
                    tv_address.setText(sb.toString());
                }
                // Single line with marquee ellipsis, so a long list of names stays on one line.
                tv_address.setEllipsize(TextUtils.TruncateAt.MARQUEE);
                tv_address.setSingleLine(true);
                dialog.dismiss();
            }
        });
    }

    //适配器
    class PlaceAdapter extends BaseAdapter {
        /**
         * Shows one checkbox per place. The checked state is read from and written to the
         * activity's map by position, so the adapter keeps no selection of its own.
         */
        Context context;
        List<PlaceVO.PlaceList> list;

        public PlaceAdapter(Context context, List<PlaceVO.PlaceList> list) {
            this.context = context;
            this.list = list;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Rows are recycled through ViewHolder. The listener is attached before setChecked, so
         * setChecked calls this row's own listener, which only repeats what map already holds. In
         * the opposite order, a recycled row's previous listener would receive the change and edit
         * map at the old position.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(context).inflate(R.layout.item_place, null);
                holder.cbAuto = (CheckBox) convertView.findViewById(R.id.cbAuto);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            final PlaceVO.PlaceList bean = list.get(position);
            holder.cbAuto.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean B) {
                    if (B) {
                        map.put(position, bean);
                    } else {
                        map.remove(position);
                    }
                }
            });
            String text = bean.getText();
            holder.cbAuto.setText(text);
            holder.cbAuto.setChecked(map.containsKey(position));
            return convertView;
        }

        class ViewHolder {
            CheckBox cbAuto;
        }
    }
}
