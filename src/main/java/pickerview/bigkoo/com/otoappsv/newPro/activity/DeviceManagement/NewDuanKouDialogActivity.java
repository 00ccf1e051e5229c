/*
 * Shows an editable dialog screen for one machine port passed in the launching Intent. The user
 * can change its name, coin count, prices, probability, linked gift and stock, and can also unbind
 * it, bind it to a package, sync its cargo lanes or open its control code screen. Each server
 * request is sent through a BaseActivity post helper together with a message code, and
 * ObjectMessage receives the reply and switches on that same code. Saving is a chain of two calls:
 * onClick decides which of the machine edit and the gift stock call are needed, and the two finish
 * flags carry that decision across the replies. Successful unbind, save or sync end the screen
 * with RESULT_OK, while a tap on the background ends it with RESULT_CANCELED.
 */
package pickerview.bigkoo.com.otoappsv.newPro.activity.DeviceManagement;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.OptionsPickerView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

import pickerview.bigkoo.com.otoappsv.R;
import pickerview.bigkoo.com.otoappsv.base.BaseActivity;
import pickerview.bigkoo.com.otoappsv.config.UserInfo;
import pickerview.bigkoo.com.otoappsv.constants.ActionURL;
import pickerview.bigkoo.com.otoappsv.newPro.JsonBean.DevicesSettingGiftBean;
import pickerview.bigkoo.com.otoappsv.newPro.JsonBean.GiftBean;
import pickerview.bigkoo.com.otoappsv.newPro.JsonBean.NewDevicesManagerTwoBean;
import pickerview.bigkoo.com.otoappsv.newPro.JsonBean.PackageClassBean;
import pickerview.bigkoo.com.otoappsv.newPro.activity.Currency.SelectGiftActivity;
import pickerview.bigkoo.com.otoappsv.newPro.fragment.NewMachineManageShowQRCodeFragmentM;
import pickerview.bigkoo.com.otoappsv.utils.AlertDialogUtils;
import pickerview.bigkoo.com.otoappsv.utils.StringCheck;
import pickerview.bigkoo.com.otoappsv.utils.Util;

@ContentView(R.layout.activity_new_duan_kou_dialog)
public class NewDuanKouDialogActivity extends BaseActivity {
    /**
     * Machine record taken from the "data" extra. init fills the form from it, and the save branch
     * of onClick compares the form against it to tell which fields were edited.
     */
    private NewDevicesManagerTwoBean devicesManagerBean;
    @ViewInject(R.id.tv_gift_name)
    private TextView tv_gift_name;//关联礼品
    @ViewInject(R.id.et_gift_count)
    private EditText et_gift_count;//礼品数量

    @ViewInject(R.id.et_machineName)
    private EditText et_machineName;//设备名称
    @ViewInject(R.id.et_prices1)
    private EditText et_prices1;//价格1//游戏币
    @ViewInject(R.id.et_prices2)
    private EditText et_prices2;//价格2//售卖价格
    @ViewInject(R.id.et_prices3)
    private EditText et_prices3;//价格3//游戏单价
    @ViewInject(R.id.et_rate)
    private EditText et_rate;//概率
    @ViewInject(R.id.tv_relativeName)
    private TextView tv_relativeName;//所在套餐
    @ViewInject(R.id.ll_syncCargo)
    private LinearLayout ll_syncCargo;
    private OptionsPickerView pickerView;
    private ArrayList<DevicesSettingGiftBean> list_gift = new ArrayList<>();
    @ViewInject(R.id.tv_title)
    private TextView tv_title;
    @ViewInject(R.id.tv_controlNumber)
    private TextView tv_controlNumber;//设备二维码
    private String name;
    /**
     * Control kind kept as text, copied from the bean in init. creatUnBindDialog compares it with
     * kind codes to choose its warning text.
     */
    private String ControlKind = "-1";

    /**
     * ID of the gift chosen for the port. It starts as the bean's product, is replaced by the gift
     * picker or by the SelectGiftActivity result, and is sent by postGiftBindInventory.
     */
    private String ProductID = "";
    /**
     * Package picker, built from the first successful PostGetPackageClass reply that has rows.
     * Later taps on the package row reuse it instead of fetching the list again.
     */
    private OptionsPickerView pv_relativePackage;
    /**
     * Package name chosen in the picker, held until the bind reply succeeds, so the label changes
     * only after the server accepts the binding.
     */
    private String selectedPackageName;
    /**
     * This flag and finishMachineEdit are true when that half of the save had nothing to change or
     * its request succeeded. onClick sets both, the replies update them, and the screen closes
     * only when both are true.
     */
    private boolean finishGiftEdit;
    private boolean finishMachineEdit;
    /**
     * Message codes: each request passes one of these to the post helper, and ObjectMessage routes
     * the reply by the same value, so they must stay distinct.
     */
    private final int PostMachineUnBinding = 501;
    private final int PostGetGiftList = 502;
    private final int PostGetPackageClass = 503;
    private final int PostPackClassMachineBind = 504;
    private final int MachineEdit = 505;
    private final int PostGiftBindInventory = 506;
    private final int PostReadMachineGoodsInfoParm = 507;
    /**
     * Request code for SelectGiftActivity, matched in onActivityResult.
     */
    private final int GoSelectGift = 601;


    /**
     * Reads the bean and the title from the extras and copies each bean value into its field. The
     * values are formatted the same way the save check formats them, so fields left untouched
     * compare as equal later.
     */
    @Override
    protected void init(Bundle savedInstanceState) {
        Bundle extras = getIntent().getExtras();
        devicesManagerBean = (NewDevicesManagerTwoBean) extras.getSerializable("data");
        name = extras.getString("name");
        tv_title.setText(name);
        // Turns the numeric kind into text so the unbind dialog can compare it with string codes.
        ControlKind = String.valueOf(devicesManagerBean.getControlKind());
        tv_controlNumber.setText(Util.setEmpty(devicesManagerBean.getControlNumber()));
        et_machineName.setText(Util.setEmpty(devicesManagerBean.getName()));
        et_prices1.setText(String.valueOf(devicesManagerBean.getSubCoin()));//游戏币
        // Both prices go through getDecimalPoint2 here and again in the save check, so an
        // untouched price field gives the same text both times.
        et_prices2.setText(Util.getDecimalPoint2(Double.valueOf(devicesManagerBean.getSellingPrice())));//售卖价格
        et_prices3.setText(Util.getDecimalPoint2(Double.valueOf(devicesManagerBean.getSubMoney())));//游戏单价
        // The save check compares the label with the trimmed product name, so trimming here keeps
        // an unchanged gift from being counted as an edit.
        tv_gift_name.setText(devicesManagerBean.getProductName().trim());
        et_gift_count.setText(String.valueOf(devicesManagerBean.getTotalCount()));//礼品数量
        tv_relativeName.setText(devicesManagerBean.getPackageClassName());
        ProductID = devicesManagerBean.getProductID();//礼品
        et_rate.setText(String.valueOf(devicesManagerBean.getGiftProbability()));
        //过滤
        et_gift_count.setFilters(new InputFilter[]{StringCheck.EditTextFilter(StringCheck.isInteger4)});
        // After every change the caret moves to the end, so text set by the plus and minus buttons
        // leaves the cursor after the last digit.
        et_gift_count.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                et_gift_count.setSelection(charSequence.toString().length());
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        // Coin count, probability and gift count share the isInteger4 pattern, while both prices
        // use isPrice. Each filter limits what can be typed into its field.
        et_prices1.setFilters(new InputFilter[]{StringCheck.EditTextFilter(StringCheck.isInteger4)});
        et_prices2.setFilters(new InputFilter[]{StringCheck.EditTextFilter(StringCheck.isPrice)});
        et_prices3.setFilters(new InputFilter[]{StringCheck.EditTextFilter(StringCheck.isPrice)});
        et_rate.setFilters(new InputFilter[]{StringCheck.EditTextFilter(StringCheck.isInteger4)});

    }

    /**
     * Handles every server reply. msg.what is the code given to the post helper, and msg.obj holds
     * the response text, parsed as JSON. In each case a MsgID of 1 means success, and MsgText
     * carries the server's message otherwise.
     */
    @Override
    protected void ObjectMessage(Message msg) {
        Gson gson = new Gson();
        switch (msg.what) {
            case PostMachineUnBinding:
                try {
                    JSONObject jsonObject = new JSONObject(msg.obj.toString());
                    // When the unbind succeeds the screen closes with RESULT_OK. When it fails the
                    // screen stays open and shows the server text.
                    if (jsonObject.getInt("MsgID") == 1) {
                        SToast("解绑成功");
                        setResult(RESULT_OK, null);
                        finish();
                    } else {
                        SToast(jsonObject.getString("MsgText"));
                    }
                } catch (Exception e) {
                    // This case catches any Exception, so a parse error and a missing key both
                    // show the generic network error.
                    SToast(getString(R.string.http_error));
                    e.printStackTrace();
                }
                break;
            case PostGetGiftList:
                try {
                    JSONObject jsonObject = new JSONObject(msg.obj.toString());
                    if (jsonObject.getInt("MsgID") == 1) {
                        ArrayList<DevicesSettingGiftBean> list;
                        // Reads the "rows" array inside "Data" and maps it to gift beans through a
                        // TypeToken.
                        list = gson.fromJson(jsonObject.getJSONObject("Data")
                                .getJSONArray("rows").toString(), new TypeToken<ArrayList<DevicesSettingGiftBean>>() {
                        }.getType());
                        list_gift = list;
                        // The picker is shown only when the list has entries. An empty reply is
                        // still stored in list_gift, but nothing appears.
                        if (list != null && list.size() > 0)
                            creatPickerView(list_gift);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case PostGetPackageClass:
                try {
                    JSONObject jsonObject = new JSONObject(msg.obj.toString());
                    if (jsonObject.getInt("MsgID") == 1) {
                        // Here "Data" is itself the array of packages. An empty array shows a "no
                        // package available" toast instead of a picker.
                        List<PackageClassBean> list = gson.fromJson(jsonObject.getString("Data"),
                                new TypeToken<List<PackageClassBean>>() {
                                }.getType());
                        if (list.size() > 0) setPickerView(list);
                        else SToast("暂无可关联的套餐");
                    } else {
                        SToast(jsonObject.getString("MsgText"));
                    }
                } catch (JSONException e) {
                    SToast(getString(R.string.http_error));
                    e.printStackTrace();
                }
                break;
            case PostPackClassMachineBind:
                try {
                    JSONObject jsonObject = new JSONObject(msg.obj.toString());
                    if (jsonObject.getInt("MsgID") == 1) {
                        // The label takes selectedPackageName only on success. On failure it keeps
                        // the previous package and the server text is shown.
                        tv_relativeName.setText(selectedPackageName);
                        SToast(jsonObject.getString("MsgText"));
                    } else {
                        SToast(jsonObject.getString("MsgText"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            // Reply to the machine edit, which is the first step of any save that changes machine
            // fields. The finally block runs after success, failure or a parse error. If the gift
            // half needed nothing, it dismisses the loading dialog and closes the screen only if
            // the edit succeeded. Otherwise it sends the gift request next, whatever the edit's
            // outcome was. Example: a changed price and count clear both flags, a successful reply
            // here sets finishMachineEdit, then the gift reply sets finishGiftEdit and the screen
            // closes.
            case MachineEdit:
                try {
                    JSONObject jsonObject = new JSONObject(msg.obj.toString());
                    if (jsonObject.getInt("MsgID") == 1) {
                        finishMachineEdit = true;
                    } else {
                        SToast(jsonObject.getString("MsgText"));
                    }

                } catch (JSONException e) {
                    SToast(getString(R.string.http_error));
                    e.printStackTrace();
                } finally {
                    if (finishGiftEdit) {
                        dismissLoadingDialog();
                        if (finishMachineEdit) {
                            SToast("修改成功");
                            setResult(RESULT_OK, null);
                            finish();
                        }
                    } else {
                        postGiftBindInventory(devicesManagerBean.getID(), ProductID, et_gift_count.getText().toString());
                    }
                }
                break;
            // Reply to the gift stock request, which always ends the chain, so the loading dialog
            // is dismissed in finally in every outcome. If the machine edit failed earlier,
            // finishMachineEdit stays false and the screen stays open.
            case PostGiftBindInventory:
                try {
                    JSONObject jsonObject = new JSONObject(msg.obj.toString());
                    if (jsonObject.getInt("MsgID") == 1) {
                        finishGiftEdit = true;
                    } else {
                        SToast(jsonObject.getString("MsgText"));
                    }

                } catch (JSONException e) {
                    SToast(getString(R.string.http_error));
                    e.printStackTrace();
                } finally {
                    //结束加载，强制修改数据
                    dismissLoadingDialog();
                    if (finishMachineEdit && finishGiftEdit) {
                        SToast("修改成功");
                        setResult(RESULT_OK, null);
                        finish();
                    }
                }
                break;
            // Sync cargo reply: on success the screen closes with RESULT_OK, on failure the server
            // text is shown.
            case PostReadMachineGoodsInfoParm:
                try {
                    JSONObject jsonObject = new JSONObject(msg.obj.toString());
                    if (jsonObject.getInt("MsgID") == 1) {
                        SToast("同步货道成功");
                        setResult(RESULT_OK, null);
                        finish();
                    } else {
                        SToast(jsonObject.getString("MsgText"));
                    }
                } catch (Exception e) {
                    SToast(getString(R.string.http_error));
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
    }

    /**
     * 解绑弹窗
     */
    private void creatUnBindDialog() {
        // The warning text depends on the kind and on the last two characters of the control
        // number. Kinds 22 or 23 ending in "00" warn that the bean's child count of extensions
        // will be unbound too. Kind 25 ending in "00" warns the same for ports. Anything else uses
        // dialog_msg5. Example: kind "25" with a number ending "100" takes the second branch.
        if (("22".equals(ControlKind) || "23".equals(ControlKind))
                && "00".equals(devicesManagerBean
                .getControlNumber().substring(devicesManagerBean.getControlNumber().length() - 2,
                devicesManagerBean.getControlNumber().length()))) {//群控
            // The confirm button in each branch calls unResgister, and the cancel listeners have
            // empty bodies.
            new AlertDialogUtils(mContext)
                    .builder()
                    .setTitle(getResources().getString(R.string.dialog_title))
                    .setMsg("该设备为多元控制盒，如果解绑控制盒，将会同时解绑该控制盒下的" + devicesManagerBean.getChildCount() + "个分机位，您确定要解绑吗？")
                    .setPositiveButton(getResources().getString(R.string.dialog_pos), new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            unResgister();
                        }
                    })
                    .setNegativeButton(getResources().getString(R.string.dialog_neg), new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {

                        }
                    }).show();
        } else if ("25".equals(ControlKind) && "00".equals(devicesManagerBean
                .getControlNumber().substring(devicesManagerBean.getControlNumber().length() - 2,
                        devicesManagerBean.getControlNumber().length()))) {
            // Same confirm flow as above; only the message text differs.
            new AlertDialogUtils(mContext)
                    .builder()
                    .setTitle(getResources().getString(R.string.dialog_title))
                    .setMsg("该设备为扭蛋机，如果解绑扭蛋机，将会同时解绑该设备下的" + devicesManagerBean.getChildCount() + "个端口，您确定要解绑吗？")
                    .setPositiveButton(getResources().getString(R.string.dialog_pos), new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            unResgister();
                        }
                    })
                    .setNegativeButton(getResources().getString(R.string.dialog_neg), new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {

                        }
                    }).show();
        } else {
            // Default confirmation, used for kinds other than 22, 23 and 25, or for a number not
            // ending in "00".
            new AlertDialogUtils(mContext)
                    .builder()
                    .setTitle(getResources().getString(R.string.dialog_title))
                    .setMsg(getResources().getString(R.string.dialog_msg5))
                    .setPositiveButton(getResources().getString(R.string.dialog_pos), new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            unResgister();
                        }
                    })
                    .setNegativeButton(getResources().getString(R.string.dialog_neg), new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {

                        }
                    }).show();
        }

    }


    /**
     * 构造礼品列表
     *
     * @param list
     */
    private void creatPickerView(ArrayList<DevicesSettingGiftBean> list) {
        // Names are added in list order, so the picker's index options1 also indexes list_gift to
        // find the matching gift ID.
        final List<String> list_data = new ArrayList<>();
        for (DevicesSettingGiftBean b : list) {
            list_data.add(b.getName());
        }
        pickerView = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                String str = list_data.get(options1);
                // This reads list_gift rather than the parameter. The two match because the reply
                // handler stores the list before calling this method.
                ProductID = list_gift.get(options1).getID();
                tv_gift_name.setText(str);
            }
        }).setSubmitText("确定")
                .setCancelText("取消")
                .setDividerColor(Color.DKGRAY)
                .setContentTextSize(20)
                .build();
        // The picker is built and shown again each time a gift list arrives.
        pickerView.setPicker(list_data);
        pickerView.show();
    }

    /**
     * 所在套餐列表弹窗
     *
     * @param list
     */
    private void setPickerView(final List<PackageClassBean> list) {
        // Names keep the same order as list, so the selected index maps straight back to the
        // PackageClassBean that is sent for binding.
        final List<String> list_picker = new ArrayList<>();
        for (PackageClassBean b : list) {
            list_picker.add(b.getName());
        }
        pv_relativePackage = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // A selection sends the bind request at once through setRelativePackage. The label
                // waits for PostPackClassMachineBind to succeed.
                selectedPackageName = list_picker.get(options1);

                //所在套餐的设置
                setRelativePackage(list.get(options1));

            }
        }).setSubmitText("确定")
                .setCancelText("取消")
                .setDividerColor(Color.DKGRAY)
                .setContentTextSize(20)
                .build();
        pv_relativePackage.setPicker(list_picker);
        pv_relativePackage.show();
    }

    /**
     * Dispatches taps by view ID.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The machine half counts as unchanged when all five fields match the bean's values
            // formatted as in init, and in that case it skips validation. Example: a SubCoin of 2
            // and a field showing "2" compare as equal.
            case R.id.btn_save:
                //机器信息修改
                if (et_machineName.getText().toString().equals(devicesManagerBean.getName())
                        && et_prices1.getText().toString().equals(String.valueOf(devicesManagerBean.getSubCoin()))//游戏币
                        && Util.getDecimalPoint2(Double.valueOf(devicesManagerBean.getSellingPrice())).equals(et_prices2.getText().toString())//售卖价格
                        && Util.getDecimalPoint2(devicesManagerBean.getSubMoney()).equals(et_prices3.getText().toString())//游戏单价
                        && et_rate.getText().toString().equals(String.valueOf(devicesManagerBean.getGiftProbability()))//概率
                        ) {
                    finishMachineEdit = true;
                } else {
                    finishMachineEdit = false;
                    // Each field fails when it is empty or parses below zero. The first failure
                    // shows a toast and returns before any request is sent.
                    if (et_machineName.length() <= 0) {
                        SToast("请输入正确的设备名称");
                        return;
                    } else if (et_prices1.length() <= 0 || Integer.parseInt(et_prices1.getText().toString()) < 0) {
                        SToast("请输入每局投币数");
                        return;
                    } else if (et_prices2.length() <= 0 || Double.parseDouble(et_prices2.getText().toString()) < 0) {
                        SToast("请输入售卖价格");
                        return;
                    } else if (et_prices3.length() <= 0 || Double.parseDouble(et_prices3.getText().toString()) < 0) {
                        SToast("请输入游戏单价");
                        return;
                    } else if (et_rate.length() <= 0 || Integer.parseInt(et_rate.getText().toString()) < 0) {
                        SToast("请输入获得概率");
                        return;
                    }
                }
                //礼品信息的修改
                if (tv_gift_name.getText().toString().equals(devicesManagerBean.getProductName().trim())
                        && et_gift_count.getText().toString().equals(String.valueOf(devicesManagerBean.getTotalCount()))) {
                    finishGiftEdit = true;
                } else {
                    finishGiftEdit = false;
                    if (TextUtils.isEmpty(tv_gift_name.getText().toString())) {
                        SToast("请选择礼品");
                        return;
                    } else if (et_gift_count.length() <= 0 || Integer.parseInt(et_gift_count.getText().toString()) < 0) {
                        SToast("请输入礼品数量");
                        return;
                    }
                }
                // When nothing changed, only a toast is shown and no request or loading dialog
                // starts.
                if (finishMachineEdit && finishGiftEdit) {
                    SToast("没有修改过参数");
                    return;
                }

                // This dialog stays up across the chain and is dismissed in ObjectMessage by
                // whichever reply ends it.
                showLoadingDialog(getResources().getString(R.string.loading));
                // The machine edit goes first when it is needed, and its reply sends the gift
                // request if required. When only the gift changed, the gift request is sent
                // directly.
                if (!finishMachineEdit) {
                    machineEdit(devicesManagerBean.getControlNumber(), et_machineName.getText().toString(),
                            et_prices1.getText().toString()
                            , et_prices2.getText().toString()
                            , et_prices3.getText().toString()
                            , et_rate.getText().toString());
                } else {
                    if (!finishGiftEdit)
                        postGiftBindInventory(devicesManagerBean.getID(), ProductID, et_gift_count.getText().toString());

                }
                break;
            // Adds one up to a cap of 9999, and an empty field becomes "1". Example: "5" becomes
            // "6", and "9999" stays "9999".
            case R.id.iv_plus:
                if (et_gift_count.length() > 0) {
                    if (Integer.parseInt(et_gift_count.getText().toString()) < 9999) {
                        et_gift_count.setText(String.valueOf(Integer.parseInt(et_gift_count.getText().toString()) + 1));
                    } else
                        et_gift_count.setText("9999");
                } else
                    et_gift_count.setText("1");
                break;
            // Values above 1 drop by one, while 1, 0 or an empty field all become "0". Example:
            // "3" becomes "2", and "1" becomes "0".
            case R.id.iv_reduce:
                if (et_gift_count.length() > 0) {
                    if (Integer.parseInt(et_gift_count.getText().toString()) > 1) {
                        et_gift_count.setText(String.valueOf(Integer.parseInt(et_gift_count.getText().toString()) - 1));
                    } else
                        et_gift_count.setText("0");
                } else
                    et_gift_count.setText("0");
                break;
            // A tap on the background closes the screen with RESULT_CANCELED.
            case R.id.ll_bg:
                setResult(RESULT_CANCELED, null);
                finish();
                break;
            // The unbind dialog opens only when GetAppAuthority returns true for "0301".
            case R.id.tv_unbind:
                if (GetAppAuthority("0301", true))
                    creatUnBindDialog();
                break;
            // The first tap fetches the package list. Later taps reuse the built picker without
            // fetching again.
            case R.id.ll_relativePackage://所在套餐选择
                if (pv_relativePackage != null)
                    pv_relativePackage.show();
                else
                    getRelativePackage();
                break;
            // Sync cargo needs no confirmation and sends the request straight away.
            case R.id.tv_syncCargo:
                postReadMachineGoodsInfoParm(devicesManagerBean.getID());
                break;
            // Opens the control code screen with the whole bean under "DevicesManagerBean", using
            // request code 0.
            case R.id.ll_controlNumber://显示控制码
                Bundle bundle = new Bundle();
                bundle.putSerializable("DevicesManagerBean", devicesManagerBean);
                Util.goActivityForResult(NewDuanKouDialogActivity.this,
                        NewMachineManageShowQRCodeFragmentM.class,
                        bundle, 0, false);
                break;
            // Gift choice comes back through onActivityResult under GoSelectGift.
            case R.id.ll_gift_name://礼品选择
                Util.goActivityForResult(NewDuanKouDialogActivity.this, SelectGiftActivity.class, null, GoSelectGift, false);
                break;
            default:
                break;
        }
    }

    /**
     * Sends the stored user number and password with the machine ID, and the reply is handled
     * under PostMachineUnBinding.
     */
    private void unResgister() {
        HashMap<String, String> map = new HashMap<>();
        map.put("UserNumber", UserInfo.getInstance().getLoCalUserNumber(mContext));
        map.put("UserPassword", UserInfo.getInstance().getLoCalUserPassword(mContext));
        map.put("MachineID", devicesManagerBean.getID());
        HttpPost2("PostMachineUnBinding", map, PostMachineUnBinding);
    }

    /**
     * Requests the first page of up to 100 gifts with an empty search text. Its reply builds the
     * gift picker.
     */
    private void getGiftList() {
        HashMap<String, String> map = new HashMap<>();
        map.put("UserNumber", UserInfo.getInstance().getLoCalUserNumber(mContext));
        map.put("UserPassword", UserInfo.getInstance().getLoCalUserPassword(mContext));
        map.put("NumberOrName", "");
        map.put("Page", "1");
        map.put("Rows", "100");
        HttpPost("PostGetGiftList", map, PostGetGiftList);
    }

    private void getRelativePackage() {
        // Replaces the server path segment of the app URL with the package server's and appends
        // the action name. HttpPost5 takes this full URL rather than an action name.
        String url = ActionURL.getAppUrl(mContext).replace("BTCServer", "BTCPackageServer") + "PostGetPackageClass";
        HashMap<String, String> map = new HashMap<>();
        map.put("UserNumber", UserInfo.getInstance().getLoCalUserNumber(mContext));
        map.put("UserPassword", UserInfo.getInstance().getLoCalUserPassword(mContext));
        map.put("PlaceID", devicesManagerBean.getPlaceID());
        map.put("MachineID", devicesManagerBean.getID());
        HttpPost5(url, map, PostGetPackageClass);
    }

    /**
     * Binds this one machine to the chosen package. MachineIDs carries a single ID here, and Type
     * is sent as "1".
     */
    private void setRelativePackage(PackageClassBean data) {
        String url = ActionURL.getAppUrl(mContext).replace("BTCServer", "BTCPackageServer") + "PostPackClassMachineBind";
        HashMap<String, String> map = new HashMap<>();
        map.put("UserNumber", UserInfo.getInstance().getLoCalUserNumber(mContext));
        map.put("UserPassword", UserInfo.getInstance().getLoCalUserPassword(mContext));
        map.put("PlaceID", devicesManagerBean.getPlaceID());
        map.put("PackageClassID", data.getID());
        map.put("MachineIDs", devicesManagerBean.getID());
        map.put("Type", "1");
        HttpPost5(url, map, PostPackClassMachineBind);
    }

    /**
     * Sends the form text exactly as typed. The machine is identified by its control number here,
     * while other calls use its ID.
     */
    private void machineEdit(String ControlNumber, String MachineName, String SubCoin, String SellingPrice, String SubMoney, String GiftProbability) {
        HashMap<String, String> map = new HashMap<>();
        map.put("UserNumber", UserInfo.getInstance().getLoCalUserNumber(mContext));
        map.put("UserPassword", UserInfo.getInstance().getLoCalUserPassword(mContext));
        map.put("ControlNumber", ControlNumber);
        map.put("MachineName", MachineName);
        map.put("SubCoin", SubCoin);
        map.put("SellingPrice", SellingPrice);
        map.put("SubMoney", SubMoney);
        map.put("GiftProbability", GiftProbability);
        HttpPostWithoutDialog("MachineEdit", map, MachineEdit);
    }

    /**
     * Binds the chosen product and quantity to the machine ID. This is the second step of the save
     * chain.
     */
    private void postGiftBindInventory(String MachineID, String ProductID, String Qty) {
        HashMap<String, String> map = new HashMap<>();
        map.put("UserNumber", UserInfo.getInstance().getLoCalUserNumber(mContext));
        map.put("UserPassword", UserInfo.getInstance().getLoCalUserPassword(mContext));
        map.put("MachineID", MachineID);
        map.put("ProductID", ProductID);
        map.put("Qty", Qty);
        HttpPostWithoutDialog("PostGiftBindInventory", map, PostGiftBindInventory);
    }

    /**
     * Result code 1001 for request 5202 updates both the name field and the bean, so the save
     * check does not count the new name as an edit. A gift result replaces ProductID and the
     * label, which the save check then sees as a gift change.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 5202 && resultCode == 1001) {
            et_machineName.setText(data.getStringExtra("name"));
            devicesManagerBean.setName(data.getStringExtra("name"));
            devicesManagerBean.setNumber(data.getStringExtra("MachineNumber"));
        } else if (requestCode == GoSelectGift && resultCode == RESULT_OK && data.getExtras() != null) {
            GiftBean giftBean = (GiftBean) data.getSerializableExtra("Gift");
            ProductID = giftBean.getID();
            tv_gift_name.setText(giftBean.getName());
        }

    }

    /**
     * Besides the user credentials and the machine ID, this adds ReadMachine "1" and the current
     * time in milliseconds as Random, so each request carries a different value.
     */
    private void postReadMachineGoodsInfoParm(String MachineID) {
        HashMap<String, String> map = new HashMap<>();
        map.put("UserNumber", UserInfo.getInstance().getLoCalUserNumber(NewDuanKouDialogActivity.this));
        map.put("UserPassword", UserInfo.getInstance().getLoCalUserPassword(NewDuanKouDialogActivity.this));
        map.put("MachineID", MachineID);
        map.put("ReadMachine", "1");
        map.put("Random", String.valueOf(System.currentTimeMillis()));
        HttpPost2("PostReadMachineGoodsInfoParm", map, PostReadMachineGoodsInfoParm);
    }
}
