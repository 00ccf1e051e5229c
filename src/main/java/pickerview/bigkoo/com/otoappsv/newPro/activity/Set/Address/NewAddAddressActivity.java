/*
 * Lets the user create a new place or edit an existing one, with its name, address, phone, place
 * class and region. init pre-fills the form from intent extras and requests the place-class list,
 * whose TYPE reply builds the class picker; every server reply comes back through ObjectMessage,
 * routed on message.what. Adding is a two-step chain: getPlaceNumber asks for a number (GETMAX),
 * and that reply calls newAddress, which posts the place (NEW). Editing posts at once with the
 * stored ID and Number (EDIT). The region comes from NewPlaceFirstFragment, started for result, or
 * from a ChangePlaceBean event, and both paths set placeID.
 */
package pickerview.bigkoo.com.otoappsv.newPro.activity.Set.Address;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.OptionsPickerView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

import pickerview.bigkoo.com.otoappsv.R;
import pickerview.bigkoo.com.otoappsv.base.BaseActivity;
import pickerview.bigkoo.com.otoappsv.bean.JsonBean;
import pickerview.bigkoo.com.otoappsv.config.UserInfo;
import pickerview.bigkoo.com.otoappsv.newPro.JsonBean.PlaceVO.PlaceClassList;
import pickerview.bigkoo.com.otoappsv.newPro.JsonBean.ChangePlaceBean;
import pickerview.bigkoo.com.otoappsv.newPro.activity.DeviceRegistration.NewControlRegisteredActivity;
import pickerview.bigkoo.com.otoappsv.newPro.activity.WSBank.WSDialogActivity;
import pickerview.bigkoo.com.otoappsv.utils.LogUtils;
import pickerview.bigkoo.com.otoappsv.utils.MsgTextUtil;
import pickerview.bigkoo.com.otoappsv.utils.SharedPreferencesUtil;
import pickerview.bigkoo.com.otoappsv.utils.Util;

@ContentView(R.layout.activity_newaddaddress)
public class NewAddAddressActivity extends BaseActivity{
    /**
     * Class names shown by the picker, filled in the same order as list so that a picker index
     * selects the matching list entry.
     */
    private ArrayList<String> types = new ArrayList<>();
    @ViewInject(R.id.address_type)
    private Button type;
    @ViewInject(R.id.place_address_type)
    private TextView place;
    @ViewInject(R.id.place_name)
    private EditText name;
    @ViewInject(R.id.place_address)
    private EditText address;
    @ViewInject(R.id.place_tel)
    private EditText tel;
    @ViewInject(R.id.ll_kefuphone)
    private RelativeLayout ll_kefuphone;
    /**
     * Intent extras kept for the whole screen; onClick reads CODE from it again to choose between
     * adding and editing.
     */
    private Bundle buddle;
    /**
     * what codes that tag each HttpPost so that ObjectMessage can tell the replies apart.
     */
    private static final int TYPE = 1;
    private static final int CODE = 2;
    private static final int NEW = 3;
    private static final int EDIT = 4;
    @ViewInject(R.id.back)
    private Button back;
    /**
     * Copied from the "nov" extra; 1 changes the back label and, after a successful add, opens
     * NewControlRegisteredActivity instead of just closing.
     */
    private int nov;
    /**
     * Place classes from the TYPE reply; the chosen entry's ID becomes PlaceClassID.
     */
    private ArrayList<PlaceClassList> list;
    private OptionsPickerView pvOptions;
    private String ID;
    private String Number;
    /**
     * Stays null until the extra or a picker choice supplies it; save is refused while it is null.
     */
    private String PlaceClassID;
    /**
     * Requires extras with a CODE string: "NEW" gives the add title and any other value the edit
     * title, while a missing CODE throws on equals.
     */
    protected void init(Bundle bundle) {
        buddle = getIntent().getExtras();
        if (buddle.getString("CODE").equals("NEW")) {
            setTitle(R.string.address_add);
        } else {
            setTitle(R.string.address_edit);
        }
        addressType();
        // The reply to this request is only logged under CODE; the number actually used for a new
        // place is fetched again at save time.
        addressCode();
        ID = buddle.getString("ID");
        Number = buddle.getString("Number");
        PlaceClassID = buddle.getString("PlaceClassID");
        name.setText(buddle.getString("Name"));
        address.setText(buddle.getString("Address"));
        tel.setText(buddle.getString("TelPhone"));
        // An empty or missing FullRegionAddress shows the hint, which onClick then treats as no
        // region chosen.
        if (TextUtils.isEmpty(buddle.getString("FullRegionAddress"))) {
            place.setText(R.string.address_hint2);
        } else {
            place.setText(buddle.getString("FullRegionAddress"));
        }
        // Region ID from the extras, sent as RegionNumber unless the user picks another region.
        placeID = buddle.getString("RegionNumber");
        nov = buddle.getInt("nov");
        if (nov == 1) {
            back.setText(R.string.new_tczy);
        }
        // A non-empty class name is shown in the darker colour that marks a real choice.
        if (buddle.getString("PlaceClassName") != null && !buddle.getString("PlaceClassName").equals("")) {
            type.setText(buddle.getString("PlaceClassName"));
            type.setTextColor(getResources().getColor(R.color.color_666666));
        }
        setSelection();
        ll_kefuphone.setOnClickListener(this);
    }
    /**
     * Each branch parses message.obj as JSON and treats MsgID 1 as success; otherwise the "E/C"
     * preference decides between MsgTextUtil showing the message and a toast of the server's
     * MsgText. A JSONException is only printed.
     */
    protected void ObjectMessage(Message message) {
        Gson gson = new Gson();
        JSONObject obj;
        switch (message.what) {
            case TYPE:
                try {
                    obj = new JSONObject(message.obj.toString());
                    if (obj.getInt("MsgID") == 1) {
                        // Data.PlaceClassList is decoded into list, then each name is appended to
                        // types.
                        list = gson.fromJson(obj.getJSONObject("Data").getJSONArray("PlaceClassList").toString(),
                                new TypeToken<ArrayList<PlaceClassList>>() {
                                }.getType());
                        for (int i = 0; i <= list.size() - 1; i++) {
                            types.add(list.get(i).getName());
                        }
                    } else if(SharedPreferencesUtil.getBoolean(this,"E/C",false)){
                        MsgTextUtil.getInstance(myApplication).showText(message);
                    } else {
                        SToast(obj.getString("MsgText"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Built after the try block, so the picker exists even after a failed or error
                // reply, holding whatever names types has; onClick shows it only once this has
                // run.
                pvOptions = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int options2, int options3, View v) {
                        String tx = types.get(options1);
                        type.setText(tx);
                        // options1 indexes types and list alike, so the shown name and the stored
                        // ID belong to the same class.
                        PlaceClassID = list.get(options1).getID();
                        type.setTextColor(getResources().getColor(R.color.color_666666));
                    }
                })
                        .setTitleText("地址类型")
                        .setDividerColor(Color.BLACK)
                        .setTextColorCenter(Color.BLACK)
                        .setContentTextSize(20)
                        .setOutSideCancelable(false)
                        .build();
                pvOptions.setPicker(types);
                break;
            case CODE:
                // Only logged; nothing on the form depends on this reply.
                LogUtils.d(message.obj.toString());
                break;
            case NEW:
                try {
                    obj = new JSONObject(message.obj.toString());
                    if (obj.getInt("MsgID") == 1) {
                        SToast("新建场所成功");
                        // With nov 1 the NOV_STEP preference is set to 1 and
                        // NewControlRegisteredActivity opens with nov 2; otherwise the screen just
                        // closes.
                        if (nov == 1) {
                            SharedPreferencesUtil.putInt(this, "NOV_STEP", 1);
                            Bundle bundle = new Bundle();
                            bundle.putInt("nov", 2);
                            Util.goActivity(this, NewControlRegisteredActivity.class, bundle, true);
                        } else {
                            finish();
                        }

                    } else if(SharedPreferencesUtil.getBoolean(this,"E/C",false)){
                        MsgTextUtil.getInstance(myApplication).showText(message);
                    } else {
                        SToast(obj.getString("MsgText"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case EDIT:
                try {
                    obj = new JSONObject(message.obj.toString());
                    if (obj.getInt("MsgID") == 1) {
                        // The saved selection is keyed by the user ID plus "PLACEID"; if the
                        // edited place is that selection, both it and the "PLACE" entry are
                        // cleared. ID must be non-null here, so edit mode needs the ID extra.
                        String PLACEID = SharedPreferencesUtil.getString(this, UserInfo.getInstance().getID() + "PLACEID", "");
                        if (ID.equals(PLACEID)) {
                            SharedPreferencesUtil.putString(this, UserInfo.getInstance().getID() + "PLACEID", "");
                            SharedPreferencesUtil.putString(this, UserInfo.getInstance().getID() + "PLACE", "");
                        }

                        SToast("编辑成功");
                        finish();
                    } else if(SharedPreferencesUtil.getBoolean(this,"E/C",false)){
                        MsgTextUtil.getInstance(myApplication).showText(message);
                    } else {
                        SToast(obj.getString("MsgText"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            // Second step of adding: the Data string from GetMaxPlaceNumber becomes the new
            // place's Number in newAddress, which posts with NEW.
            case GETMAX:
                JSONObject object = null;
                try {
                    object = new JSONObject(message.obj.toString());
                    if (object.getInt("MsgID") == 1) {
                        String data = object.getString("Data");
                        newAddress(data);
                    } else if(SharedPreferencesUtil.getBoolean(this,"E/C",false)){
                        MsgTextUtil.getInstance(myApplication).showText(message);
                    } else {
                        SToast(object.getString("MsgText"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.address_type:
                closeKeyboard();
                if (pvOptions != null) {
                    pvOptions.show();
                }
                break;
            case R.id.save:

                // Checks run in this order and stop at the first failure: name, region, address,
                // place class, then phone.
                if (TextUtils.isEmpty(name.getText().toString())) {
                    SToast(R.string.no_null);
                    break;
                }
                // The literal prompt text is compared so that an untouched region label counts as
                // no region.
                if (!TextUtils.isEmpty(place.getText().toString()) && !place.getText().toString().equals("请选择所在地区")) {
                    if (TextUtils.isEmpty(address.getText().toString())) {
                        SToast(R.string.no_null_add);
                    } else {
                        if (PlaceClassID == null) {
                            SToast(R.string.address1);
                        } else {
                            // The phone is optional but, if given, must have at least 8
                            // characters: empty passes, 7 characters gets more_than8, 8 passes.
                            if (tel.getText().toString().length() == 0 || tel.getText().toString().length() >= 8) {
                                // A CODE ending in NEW starts the two-step add and one ending in
                                // EDIT posts the edit; any other CODE makes save do nothing.
                                if (buddle.getString("CODE").endsWith("NEW")) {
                                    getPlaceNumber();
                                } else if (buddle.getString("CODE").endsWith("EDIT")) {
                                    editAddress();
                                }

                            } else {
                                SToast(R.string.more_than8);
                            }
                        }


                    }
                } else {
                    SToast(R.string.address_hint4);
                }
                break;
            case R.id.ll_kefuphone:
                Bundle bundle=new Bundle();
                bundle.putInt("DialogType", 709);
                Util.goActivity(mContext, WSDialogActivity.class, bundle, false);
                break;
            case R.id.place_address_type:
                closeKeyboard();
                // Request code 10001 is what onActivityResult and the region list screens check
                // when passing the chosen region back.
                Util.goActivityForResult(this, NewPlaceFirstFragment.class, null, 10001, false);
                break;
        }
    }
    /**
     * Sends the locally stored user number and password; the reply, tagged TYPE, fills list and
     * types and builds the class picker.
     */
    private void addressType() {
        Map<String, String> httpparams = new HashMap<>();
        httpparams.put("UserNumber", UserInfo.getInstance().getLoCalUserNumber(mContext));
        httpparams.put("UserPassword", UserInfo.getInstance().getLoCalUserPassword(mContext));
        HttpPost("GetPlaceClassList", httpparams, TYPE);
    }

    private void addressCode() {
        Map<String, String> httpparams = new HashMap<>();
        httpparams.put("UserNumber", UserInfo.getInstance().getLoCalUserNumber(mContext));
        httpparams.put("UserPassword", UserInfo.getInstance().getLoCalUserPassword(mContext));
        HttpPost("GetMaxPlaceNumber", httpparams, CODE);
    }

    /**
     * Runs only from the GETMAX reply, with data as the new place's Number; PlaceClassID is
     * non-null because onClick checked it.
     */
    private void newAddress(String data) {
        Map<String, String> map = new HashMap<>();
        map.put("UserNumber", UserInfo.getInstance().getLoCalUserNumber(mContext));
        map.put("UserPassword", UserInfo.getInstance().getLoCalUserPassword(mContext));
        map.put("Name", name.getText().toString());
        map.put("Address", address.getText().toString());
        map.put("PlaceClassID", PlaceClassID);
        map.put("Number", data);
        map.put("RegionNumber", placeID);
        map.put("TelPhone", tel.getText().toString());
        HttpPost("PostAddPlace", map, NEW);
    }

    /**
     * Same PostAddPlace endpoint as adding, but PlaceID and Number from the extras identify the
     * existing record and the reply is tagged EDIT.
     */
    private void editAddress() {
        Map<String, String> map = new HashMap<>();
        map.put("UserNumber", UserInfo.getInstance().getLoCalUserNumber(mContext));
        map.put("UserPassword", UserInfo.getInstance().getLoCalUserPassword(mContext));
        map.put("PlaceID", ID);
        map.put("Number", Number);
        map.put("Name", name.getText().toString());
        map.put("Address", address.getText().toString());
        map.put("PlaceClassID", PlaceClassID);
        map.put("RegionNumber", placeID);
        map.put("TelPhone", tel.getText().toString());
        HttpPost("PostAddPlace", map, EDIT);
    }

    /**
     * On focus the caret is moved to the end of the text; the copy posted 10 ms later runs after
     * the focus change has finished, so a position set while focusing is overridden. The address
     * field also moves it at once.
     */
    private void setSelection() {
        address.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus) {
                    address.setSelection(address.getText().toString().length());
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            address.setSelection(address.getText().toString().length());
                        }
                    }, 10);
                }
            }
        });
        name.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus) {
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            name.setSelection(name.getText().toString().length());
                        }
                    }, 10);
                }
            }
        });
    }
    /**
     * Must differ from TYPE, CODE, NEW and EDIT so that ObjectMessage can route the number reply.
     */
    private static final int GETMAX=262232;
    /**
     * First step of adding a place; it sends no parameters, and its reply is handled under GETMAX.
     */
    private void getPlaceNumber() {
        Map<String, String> map = new HashMap<>();
        HttpPost("GetMaxPlaceNumber", map, GETMAX);
    }
    /**
     * Region ID sent as RegionNumber; set from the extras, the region list result or a
     * ChangePlaceBean event.
     */
    private String placeID;
    /**
     * Three picker levels: place2Items.get(i) holds the second-level names under
     * place1Items.get(i), and place3Items.get(i).get(j) the third-level names under that entry.
     */
    private ArrayList<JsonBean> place1Items = new ArrayList<>();
    private ArrayList<ArrayList<String>> place2Items = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<String>>> place3Items = new ArrayList<>();

    /**
     * Shows a three-level picker over these lists and writes the three chosen names, joined with
     * no separator, into the region label; placeID is not changed here.
     */
    private void ShowPickerView() {// 弹出选择器

        OptionsPickerView pvOptions = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                String tx = place1Items.get(options1).getPickerViewText()
                        + place2Items.get(options1).get(options2)
                        + place3Items.get(options1).get(options2).get(options3);
                place.setText(tx);
            }
        })
                .setTitleText("城市选择")
                .setDividerColor(Color.BLACK)
                .setTextColorCenter(Color.BLACK)
                .setContentTextSize(20)
                .setOutSideCancelable(false)
                .build();

        pvOptions.setPicker(place1Items, place2Items, place3Items);//三级选择器
        pvOptions.show();
    }

    /**
     * Delivered on the main thread by EventBus; sets the region label and placeID the same way as
     * onActivityResult.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getPlace(ChangePlaceBean list) {
        LogUtils.d(list.getName());
        place.setText(list.getName());
        placeID = String.valueOf(list.getID());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Expects the region as a serialized ChangePlaceBean under "place" inside the "b" bundle
        // extra; its numeric ID is stored as a string.
        if (requestCode == 10001 && resultCode == RESULT_OK) {
            Bundle bundle = data.getBundleExtra("b");
            ChangePlaceBean se = (ChangePlaceBean) bundle.getSerializable("place");
            place.setText(se.getName());
            placeID = String.valueOf(se.getID());
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Hides the soft keyboard so that it does not cover the class picker or stay open when the
     * region list opens.
     */
    private void closeKeyboard(){
        //关闭软键盘
        View view = getWindow().peekDecorView();
        // peekDecorView returns null while the window has no decor yet, and then there is nothing
        // to hide.
        if (view != null) {
            InputMethodManager inputmanger = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
