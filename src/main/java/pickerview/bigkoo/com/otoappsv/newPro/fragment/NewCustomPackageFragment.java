/*
 * Manages the packages of one package class for a place, shown inside
 * NewCustomPackageSettingActivity. It lists the class's regular packages and, for types 3506 and
 * 3507 only, adds a second list of recharge packages with an on/off switch and a choice of
 * unlimited or custom validity dates. Every add, edit, delete, recommend, reorder or switch change
 * goes to the server through the BaseFragment HttpPost helpers. ObjectMessage handles the replies
 * by request code, usually by reloading one or both lists. The shared packageClassBean, read from
 * the arguments in init, decides which buttons, dialogs and request fields apply, and switch
 * replies rewrite its IsOpenSaveCoin value. init must run first: initView builds the lists and
 * headers and seeds the date strings, and then initTimePicker builds the pickers from those
 * strings.
 */
package pickerview.bigkoo.com.otoappsv.newPro.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bigkoo.pickerview.TimePickerView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

import pickerview.bigkoo.com.otoappsv.R;
import pickerview.bigkoo.com.otoappsv.base.BaseFragment;
import pickerview.bigkoo.com.otoappsv.bean.SortPackageJsonBean;
import pickerview.bigkoo.com.otoappsv.config.UserInfo;
import pickerview.bigkoo.com.otoappsv.constants.ActionURL;
import pickerview.bigkoo.com.otoappsv.newPro.JsonBean.NewCustomPackageBean;
import pickerview.bigkoo.com.otoappsv.newPro.JsonBean.NewRechargePackageBean;
import pickerview.bigkoo.com.otoappsv.newPro.JsonBean.PackageClassBean;
import pickerview.bigkoo.com.otoappsv.newPro.activity.DiscountSetting.NewCustomActivity;
import pickerview.bigkoo.com.otoappsv.newPro.activity.DiscountSetting.NewCustomPackageSettingActivity;
import pickerview.bigkoo.com.otoappsv.newPro.activity.DiscountSetting.NewRelativeMachineActivity;
import pickerview.bigkoo.com.otoappsv.newPro.adapter.CustomPackageAdapter;
import pickerview.bigkoo.com.otoappsv.newPro.adapter.RechargePackageAdapter;
import pickerview.bigkoo.com.otoappsv.utils.AlertDialogUtils;
import pickerview.bigkoo.com.otoappsv.utils.SharedPreferencesUtil;
import pickerview.bigkoo.com.otoappsv.utils.StringCheck;
import pickerview.bigkoo.com.otoappsv.utils.Util;
import pickerview.bigkoo.com.otoappsv.widgets.DragListViewNoDrag;
import pickerview.bigkoo.com.otoappsv.widgets.SwitchView;

@ContentView(R.layout.fragment_new_custom_package)
public class NewCustomPackageFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Request codes passed to the HttpPost helpers and matched again in ObjectMessage. 601 and 602
     * are different: they are the activity request codes used when starting the edit and
     * machine-link screens.
     */
    private final int GET_PACKAGELIST = 501;
    private final int ADD_PACKAGE = 502;
    private final int EDIT_PACKAGE = 503;
    private final int DELETE_PACKAGE = 504;
    private final int COMMAND_PACKAGE = 505;
    private final int SORT_PACKAGE = 506;
    private final int EDIT_CUSTOMPACKAGE = 601;
    private final int RELATIVE_MACHINE = 602;
    private final int GET_SAVECOINPACKAGELIST = 701;
    private final int PCLASSPLACEOPENSAVECOIN = 702;

    /**
     * Regular packages shown in listView. Each GET_PACKAGELIST reply replaces the whole list, and
     * dragging reorders it in place, so its order is exactly what sortPackage sends.
     */
    List<NewCustomPackageBean> list = new ArrayList<>();
    private CustomPackageAdapter adapter;
    @ViewInject(R.id.listView)
    private DragListViewNoDrag listView;
    /**
     * Default display, read once in init; every package dialog and the info dialog size themselves
     * to 85 percent of its width.
     */
    private Display display;
    /**
     * Emoji filter built in init. It is attached, together with a 10-character limit, to every
     * package-name field.
     */
    private InputFilter inputFilter;
    /**
     * Package class from the fragment arguments. Almost every branch keys on its PackageType and
     * isIsSys, and switch replies rewrite its IsOpenSaveCoin flag.
     */
    private PackageClassBean packageClassBean;
    @ViewInject(R.id.tv_editPackage)
    private TextView tv_editPackage;
    @ViewInject(R.id.tv_relativeMachine)
    private TextView tv_relativeMachine;
    @ViewInject(R.id.tv_save_package)
    private TextView tv_save_package;

    private NewCustomPackageSettingActivity activity;
    /**
     * Whether the over-three-recommended confirmation may appear. init sets it true, and it turns
     * false once the user confirms, after which both lists recommend without asking again.
     */
    boolean canShowdialog;

    /**
     * Recharge packages for the second list. GET_SAVECOINPACKAGELIST replies fill it, and it is
     * cleared locally when the switch turns off.
     */
    private List<NewRechargePackageBean> listRecharge = new ArrayList<>();

    @ViewInject(R.id.listView_recharge)
    private DragListViewNoDrag listView_recharge;
    private RechargePackageAdapter adapterRecharge;


    // 充值套餐
    private TextView tv_addPackage_recharge;
    /**
     * Area holding the validity choice and recharge controls; shown only while recharge is open.
     */
    private RelativeLayout rl_recharge_function;
    private SwitchView sw_open_recharge;
    private ImageView iv_recharge_question;
    /**
     * Holds start_data and end_data; visible only while custom validity is selected.
     */
    private LinearLayout select_time; //  时间按钮
    private TextView start_data;
    private TextView end_data;
    private RadioButton rb_unlimited_time;
    private RadioButton rb_custom_time;
    /**
     * Start picker; choosing a date stores it in sDate and immediately opens
     * finishTimePopupWindow.
     */
    private TimePickerView startTimePopupWindow;
    /**
     * Raw date from the start picker. It stays null until the first pick, and while it is null a
     * click on end_data opens the start picker instead.
     */
    private Date sDate;
    private Date eDate;
    /**
     * yyyy-MM-dd strings that setIsOpenSaveCoin sends and the pickers open on. initView seeds
     * them, and the end picker overwrites both once a valid range is picked.
     */
    private String startDate = "";
    private String endDate = "";
    private TimePickerView finishTimePopupWindow;
    /**
     * Mirrors which validity radio onClick handled last; setIsOpenSaveCoin sends it as
     * ValidityType.
     */
    private boolean isCustomTime = false; // 是否是自定义时间
    /**
     * Parses and formats the yyyy-MM-dd strings for the pickers and the end-date check.
     */
    private SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");


    @Override
    protected void init() {
        Bundle arguments = getArguments();
        canShowdialog = true;
        if (arguments != null) {
            // The rest of the fragment expects this argument to be present, since initView and
            // every request read from packageClassBean.
            packageClassBean = (PackageClassBean) arguments.getSerializable("PackageClass");

            // System classes show the edit and machine-link buttons only for type 3508; non-system
            // classes always show them.
            if (packageClassBean.isIsSys()) {
                if (packageClassBean.getPackageType() == 3508) {
                    tv_editPackage.setVisibility(View.VISIBLE);
                    tv_relativeMachine.setVisibility(View.VISIBLE);
                } else {
                    tv_editPackage.setVisibility(View.GONE);
                    tv_relativeMachine.setVisibility(View.GONE);
                }
            }else {
                tv_editPackage.setVisibility(View.VISIBLE);
                tv_relativeMachine.setVisibility(View.VISIBLE);
            }

            // 已开通充值时，获取充值套餐列表
            if (packageClassBean.getPackageType() == 3507 || packageClassBean.getPackageType() == 3506) {
                if (packageClassBean.getIsOpenSaveCoin() == 1) {
                    bindRechargeData();
                }
            }
        }
        tv_editPackage.setOnClickListener(this);
        tv_relativeMachine.setOnClickListener(this);
        tv_save_package.setOnClickListener(this);
        // Cached once here and used for every dialog width.
        display = ((WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        // initView has to come before initTimePicker, because it seeds startDate and endDate,
        // which the pickers parse.
        initView();
        // Any inserted text that contains a match is rejected as a whole. Returning "" drops the
        // entire insertion, so a pasted string with a single matching character is discarded
        // completely. Returning null keeps the input unchanged.
        inputFilter = new InputFilter() {
            Pattern emoji = Pattern.compile("[\ud83c\udc00-\ud83c\udfff]|[\ud83d\udc00-\ud83d\udfff]|[\u2600-\u27ff]",
                    Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);

            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                Matcher emojiMatcher = emoji.matcher(source);
                if (emojiMatcher.find()) {
                    Toast.makeText(mContext, "不支持输入表情", Toast.LENGTH_SHORT).show();
                    return "";
                }
                return null;
            }
        };

        initTimePicker();
    }

    @Override
    public void onAttach(Context context) {
        // The host must be NewCustomPackageSettingActivity, or this cast throws
        // ClassCastException. Its placeID, nameStr, addressStr and countStr fields are read when
        // the edit screens are opened.
        activity = (NewCustomPackageSettingActivity) context;
        super.onAttach(context);
    }

    @Override
    public void onResume() {
        // Reloads the regular list on every resume, so returning from the edit or machine-link
        // screen shows fresh rows.
        bindData();
        super.onResume();
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        try {
            // For system type-3509 classes, the settings tip is shown only once. The preference
            // defaults to true and is set to false before the dialog opens. Any exception in this
            // block is caught and ignored.
            if (packageClassBean.getPackageType() == 3509 && packageClassBean.isIsSys()) {
                if (SharedPreferencesUtil.getBoolean(activity, "kuaijian_first_enter", true)) {
                    SharedPreferencesUtil.putBoolean(activity, "kuaijian_first_enter", false);
                    showAlertTips();
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Information dialog whose positive button only closes it. It also opens from the header title
     * that initView sets up for the same classes.
     */
    private void showAlertTips() {
        new AlertDialogUtils(activity).builder().setTitle("套餐设置须知").setMsg("1.设置快剪套餐尽量跟快剪机可支持套餐数一致\n" +
                "2.若设置多个套餐，套餐价格必须是倍数关系\n" +
                "例如：15元  30元  45元").setPositiveButton("确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        }).show();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void ObjectMessage(Message msg) {
        // Each case parses msg.obj as JSON, treats MsgID 1 as success and otherwise shows MsgText.
        // A JSONException is only printed, and the lists stay as they were.
        Gson gson = new Gson();
        JSONObject jsonObject;
        switch (msg.what) {
            case GET_PACKAGELIST:
                try {
                    jsonObject = new JSONObject(msg.obj.toString());
                    if (jsonObject.getInt("MsgID") == 1) {
                        List<NewCustomPackageBean> data = gson.fromJson(jsonObject.getString("Data"), new TypeToken<List<NewCustomPackageBean>>() {
                        }.getType());
                        // Both branches clear the list first, so an empty Data array leaves no
                        // rows rather than keeping stale ones.
                        if (data.size() > 0) {
                            list.clear();
                            list.addAll(data);
                            adapter.notifyDataSetChanged();
                        } else {
                            list.clear();
                            adapter.notifyDataSetChanged();
                        }
                    } else {
                        SToast(jsonObject.getString("MsgText"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case ADD_PACKAGE:
                try {
                    jsonObject = new JSONObject(msg.obj.toString());
                    if (jsonObject.getInt("MsgID") == 1) {
                        SToast("添加成功");
                        // A successful add reloads the regular list. It also reloads the recharge
                        // list when recharge is open, because the new package may belong to either
                        // list.
                        bindData();
                        if (packageClassBean.getIsOpenSaveCoin() == 1) {
                            bindRechargeData();
                        }
                    } else {
                        // For this error code, the first two characters of MsgText are dropped and
                        // toastMsg is put in front. toastMsg is the unit label set by the last
                        // opened dialog.
                        if (jsonObject.getString("MsgSympol").equals("Z00167")) {
                            String ab = jsonObject.getString("MsgText").substring(2, jsonObject.getString("MsgText").length());
                            SToast(toastMsg + ab);
                        } else {
                            SToast(jsonObject.getString("MsgText"));
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case EDIT_PACKAGE:
                try {
                    jsonObject = new JSONObject(msg.obj.toString());
                    if (jsonObject.getInt("MsgID") == 1) {
                        SToast(R.string.seccuss2);
                        bindData();
                        if (packageClassBean.getIsOpenSaveCoin() == 1) {
                            bindRechargeData();
                        }
                    } else {
                        // Same error handling as ADD_PACKAGE; a success also refreshes both lists
                        // in the same way.
                        if (jsonObject.getString("MsgSympol").equals("Z00167")) {
                            String ab = jsonObject.getString("MsgText").substring(2, jsonObject.getString("MsgText").length());
                            SToast(toastMsg + ab);
                        } else {
                            SToast(jsonObject.getString("MsgText"));
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case DELETE_PACKAGE:
                try {
                    jsonObject = new JSONObject(msg.obj.toString());
                    if (jsonObject.getInt("MsgID") == 1) {
                        // Deletes from either list come back here, so both lists are reloaded on
                        // success.
                        SToast(jsonObject.getString("MsgText"));
                        bindData();
                        if (packageClassBean.getIsOpenSaveCoin() == 1) {
                            bindRechargeData();
                        }
                    } else {
                        SToast(jsonObject.getString("MsgText"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case SORT_PACKAGE:
                try {
                    jsonObject = new JSONObject(msg.obj.toString());
                    // A success needs no reload, because the list was already reordered locally
                    // during the drag.
                    if (jsonObject.getInt("MsgID") == 1) {
                    } else {
                        SToast(jsonObject.getString("MsgText"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case COMMAND_PACKAGE:
                try {
                    jsonObject = new JSONObject(msg.obj.toString());
                    if (jsonObject.getInt("MsgID") == 1) {
                        // After a recommend toggle, the server's new flags are read back by
                        // reloading.
                        bindData();
                        if (packageClassBean.getIsOpenSaveCoin() == 1) {
                            bindRechargeData();
                        }
                    } else {
                        SToast(jsonObject.getString("MsgText"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case GET_SAVECOINPACKAGELIST:
                try {
                    jsonObject = new JSONObject(msg.obj.toString());
                    if (jsonObject.getInt("MsgID") == 1) {
                        List<NewRechargePackageBean> data = gson.fromJson(jsonObject.getString("Data"), new TypeToken<List<NewRechargePackageBean>>() {
                        }.getType());
                        if (data.size() > 0) {
                            listRecharge.clear();
                            listRecharge.addAll(data);
                            adapterRecharge.notifyDataSetChanged();
                        } else {
                            listRecharge.clear();
                            adapterRecharge.notifyDataSetChanged();
                        }
                    } else {
                        SToast(jsonObject.getString("MsgText"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case PCLASSPLACEOPENSAVECOIN:
                try {
                    jsonObject = new JSONObject(msg.obj.toString());
                    if (jsonObject.getInt("MsgID") == 1) {
                        // On success, the bean's IsOpenSaveCoin follows the switch: 1 when
                        // getState() returns 4, else 0. In the first case the recharge list is
                        // fetched and the method returns without showing a toast.
                        packageClassBean.setIsOpenSaveCoin(sw_open_recharge.getState() == 4 ? 1 : 0);
                        if (sw_open_recharge.getState() == 4) {
                            // 开启请求列表数据
                            bindRechargeData();
                            return;
                        }
                    } else {
                        // On failure, the bean gets the opposite of the switch state, so
                        // getIsOpenSaveCoin keeps the value the request tried to change. The
                        // switch itself is left as it is, and MsgText is shown.
                        packageClassBean.setIsOpenSaveCoin(sw_open_recharge.getState() == 4 ? 0 : 1);
                    }
                    SToast(jsonObject.getString("MsgText"));

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // Handles the header controls and the two top buttons. initView and the switch listener
        // also call this directly with a radio button to apply that radio's state.
        switch (v.getId()) {
            case R.id.start_data:
                // The tapped label is highlighted before its picker opens.
                start_data.setTextColor(getResources().getColor(R.color.color_1a8dff));
                startTimePopupWindow.show();
                break;
            case R.id.end_data:
                // An end date needs a start date to compare against, so without sDate the start
                // picker opens instead; its selection then chains on to the end picker.
                if (sDate == null) {
                    start_data.setTextColor(getResources().getColor(R.color.color_1a8dff));
                    startTimePopupWindow.show();
                    return;
                }
                end_data.setTextColor(getResources().getColor(R.color.color_1a8dff));
                finishTimePopupWindow.show();
                break;
            case R.id.iv_recharge_question:
                creatPoundageDetail("充值套餐开通说明", getActivity().getResources().getString(R.string.profit_recharge_question_tip));
                break;
            case R.id.rb_unlimited_time:
                // Unlimited validity hides the date row. The button drawables are set directly for
                // both radios.
                isCustomTime = false;
                rb_unlimited_time.setButtonDrawable(R.drawable.ic_radio_select);
                rb_custom_time.setButtonDrawable(R.drawable.ic_radio_normal);
                select_time.setVisibility(View.GONE);
                // initView and toggleToOn also call onClick directly, so selecting unlimited can
                // post the open-state request with the switch state. Choosing rb_custom_time sends
                // nothing until an end date is picked.
                if (rb_unlimited_time.isChecked()) {
                    setIsOpenSaveCoin(sw_open_recharge.getState() == 4);
                }
                break;
            case R.id.rb_custom_time:
                // Custom validity shows the date row for the two pickers.
                isCustomTime = true;
                rb_unlimited_time.setButtonDrawable(R.drawable.ic_radio_normal);
                rb_custom_time.setButtonDrawable(R.drawable.ic_radio_select);
                select_time.setVisibility(View.VISIBLE);
                break;
            case R.id.tv_addPackage:
                // Same type dispatch as the row edit action in initView. Type 3506 allows at most
                // six packages: with six rows a toast appears and no dialog opens. Types 3500 and
                // 3507 use the common dialog, system 3509 uses the price-only dialog, and every
                // other type uses setAnMoYiDialog.
                if (packageClassBean.getPackageType() == 3506) {
                    if (list.size() < 6) {
                        setHeZiDialog(null);
                    } else {
                        SToast("兑币机盒子最多只能添加6个套餐");
                    }
                } else if (packageClassBean.getPackageType() == 3500 || packageClassBean.getPackageType() == 3507) {
                    setCommonDialog(null);
                } else if (packageClassBean.getPackageType() == 3509 && packageClassBean.isIsSys()) {
                    setMoneyOnlyDialog(null);
                } else {
                    setAnMoYiDialog(null);
                }
                break;
            case R.id.tv_addPackage_recharge:
                // This header button exists only for types 3506 and 3507, because initView builds
                // it only for them. Both types map to the common recharge dialog, which posts with
                // type 3511.
                if (packageClassBean.getPackageType() == 3506 || packageClassBean.getPackageType() == 3511 || packageClassBean.getPackageType() == 3507) {
                    setCommonRechageDialog(null);
                } else if (packageClassBean.getPackageType() == 3509) {
                    setKuaijianjiRechageDialog(null);
                }
                break;
            case R.id.tv_editPackage:
                // The edit screen receives the class bean and the place details from the host
                // activity and is started with request code 601.
                Bundle bundle = new Bundle();
                bundle.putSerializable("PackageClass", packageClassBean);
                bundle.putString("PlaceID", activity.placeID);
                bundle.putString("name", activity.nameStr);
                bundle.putString("address", activity.addressStr);
                bundle.putString("count", activity.countStr);
                Util.goActivityForResult(getActivity(), NewCustomActivity.class, bundle, EDIT_CUSTOMPACKAGE, false);
                break;
            case R.id.tv_relativeMachine:
                // Same extras as the edit screen, but started with request code 602.
                Bundle bundle1 = new Bundle();
                bundle1.putSerializable("PackageClass", packageClassBean);
                bundle1.putString("PlaceID", activity.placeID);
                bundle1.putString("name", activity.nameStr);
                bundle1.putString("address", activity.addressStr);
                bundle1.putString("count", activity.countStr);
                Util.goActivityForResult(getActivity(), NewRelativeMachineActivity.class, bundle1, RELATIVE_MACHINE, true);
                break;
        }
    }

    private void initView() {
        // Row actions of the regular list. Edit opens the dialog that matches the class type,
        // prefilled with the row's bean. Delete asks for confirmation first. Recommend toggles the
        // row's flag on the server.
        adapter = new CustomPackageAdapter(mContext, list, (v, position) -> {
            switch (v.getId()) {
                case R.id.dis_edit:
                    if (packageClassBean.getPackageType() == 3506) {
                        setHeZiDialog(list.get(position));
                    } else if (packageClassBean.getPackageType() == 3500 || packageClassBean.getPackageType() == 3507) {
                        setCommonDialog(list.get(position));
                    } else if (packageClassBean.getPackageType() == 3509 && packageClassBean.isIsSys()) {
                        setMoneyOnlyDialog(list.get(position));
                    } else {
                        setAnMoYiDialog(list.get(position));
                    }
                    break;
                case R.id.dis_del:
                    // The confirmation text names the package; only the positive button sends
                    // PostDeletePackage.
                    final AlertDialogUtils dialog = new AlertDialogUtils(mContext).builder();
                    dialog.setTitle(mContext.getResources().getString(R.string.dialog_title))
                            .setMsg(mContext.getResources().getString(R.string.dialog_msg2) +
                                    list.get(position).getPackageName())
                            .setNegativeButton(mContext.getResources().getString(R.string.dialog_neg),
                                    new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            dialog.dismiss();
                                        }
                                    }).setPositiveButton(mContext.getResources().getString(R.string.dialog_pos),
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // 执行删除方法
                                    deletePackage(list.get(position).getPackageID());
                                    dialog.dismiss();
                                }
                            }).show();
                    break;
                case R.id.dis_recommend:
                case R.id.ll_tuijian:
                    // Counts the rows that are already recommended. With three or more
                    // recommended, tapping a row that is not recommended asks first, unless an
                    // earlier confirm cleared canShowdialog. For example, flags [yes, yes, yes,
                    // no] with a tap on the fourth row show the dialog. Removing a recommendation
                    // never asks.
                    int i = 0;
                    for (NewCustomPackageBean aList : list) {
                        if (aList.isRecommend()) {
                            i++;
                        }
                    }
                    if (canShowdialog && i >= 3 && !list.get(position).isRecommend()) {
                        AlertDialogUtils dialog1 = new AlertDialogUtils(mContext).builder();
                        dialog1.setMsg(getResources().getString(R.string.dialog_msg11));
                        dialog1.setNegativeButton("否", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                            }
                        });
                        dialog1.setPositiveButton("是", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Confirming once turns this dialog off for both lists until init
                                // runs again.
                                canShowdialog = false;
                                // 执行推荐方法
                                setTuiJian(list.get(position).getPackageID(), list.get(position).isRecommend());
                            }
                        });
                        dialog1.show();
                    } else {
                        // 执行推荐方法
                        setTuiJian(list.get(position).getPackageID(), list.get(position).isRecommend());
                    }
                    break;
            }
        });

        // Header holding the add button. For system type-3509 classes, its title gains a tips icon
        // and reopens the settings tip.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.package_common_headerview, null);
        TextView tv_addPackage = (TextView) view.findViewById(R.id.tv_addPackage);
        TextView tv_name = (TextView) view.findViewById(R.id.tv_name);
        TextView tv_tip = (TextView) view.findViewById(R.id.tv_tip);
        if (packageClassBean.getPackageType() == 3509 && packageClassBean.isIsSys()) {
            tv_tip.setText(getString(R.string.profit_kuaijian_package_tip));
            tv_name.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.tips, 0);
            tv_name.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showAlertTips();
                }
            });
        }
        // Add clicks reach the fragment's onClick under R.id.tv_addPackage.
        tv_addPackage.setOnClickListener(this);
        listView.addHeaderView(view);
        listView.setAdapter(adapter);
        // Moves the dragged row from index from to index to by adjacent swaps, and ignores indexes
        // outside the list. For example, with [A,B,C,D], from 1 and to 3: the swaps give [A,C,B,D]
        // and then [A,C,D,B], and set(3, B) leaves B at index 3.
        listView.setOnChangeListener((from, to) -> {
            if (from < list.size() && to < list.size() && from >= 0 && to >= 0) {
                NewCustomPackageBean temp = list.get(from);
                // 直接交互item
                if (from < to) {
                    for (int i = from; i < to; i++) {
                        Collections.swap(list, i, i + 1);
                    }
                } else if (from > to) {
                    for (int i = from; i > to; i--) {
                        Collections.swap(list, i, i - 1);
                    }
                }
                list.set(to, temp);
                adapter.notifyDataSetChanged();

            }
        });

        // State 0 broadcasts the nomove action. State 1 broadcasts the canmove action and then
        // saves the current order to the server.
        listView.setOnStateChangeListener(state -> {
            if (state == 0) {
                Intent intent = new Intent();
                intent.setAction("com.bigkoo.viewpager.nomove");
                mContext.sendBroadcast(intent);
            } else if (state == 1) {
                Intent intent = new Intent();
                intent.setAction("com.bigkoo.viewpager.canmove");
                mContext.sendBroadcast(intent);
                // Sort numbers are list positions starting at 0, so [A,B,C] is sent as A=0, B=1
                // and C=2, each entry carrying the class's PlaceID.
                List<SortPackageJsonBean> sortPackagelist = new ArrayList<SortPackageJsonBean>();
                int i = 0;
                for (NewCustomPackageBean b : list) {
                    SortPackageJsonBean sortPackageJsonBean = new SortPackageJsonBean();
                    sortPackageJsonBean.setPackageID(b.getPackageID());
                    sortPackageJsonBean.setSortNum(i);
                    sortPackageJsonBean.setPlaceID(packageClassBean.getPlaceID());
                    i++;
                    sortPackagelist.add(sortPackageJsonBean);
                }
                Gson sortGson = new Gson();
                String sortJsonStr = sortGson.toJson(sortPackagelist);
                sortPackage(sortJsonStr);
            }
        });

        // Only types 3506 and 3507 get the recharge adapter, its header and the switch. For any
        // other type, those view fields are never assigned and listView_recharge is hidden.
        if (packageClassBean.getPackageType() == 3506 || packageClassBean.getPackageType() == 3507) {
            adapterRecharge = new RechargePackageAdapter(mContext, listRecharge, (v, position) -> {
                switch (v.getId()) {
                    case R.id.dis_edit:
                        if (packageClassBean.getPackageType() == 3506 || packageClassBean.getPackageType() == 3507) {
                            setCommonRechageDialog(listRecharge.get(position));
                        } else {
                            SToast("设备类型不正确");
                        }
                        break;
                    case R.id.dis_del:
                        // A recharge package is deleted through the same deletePackage request as
                        // a regular one.
                        final AlertDialogUtils dialog = new AlertDialogUtils(mContext).builder();
                        dialog.setTitle(mContext.getResources().getString(R.string.dialog_title))
                                .setMsg(mContext.getResources().getString(R.string.dialog_msg2) + listRecharge.get(position).getPackageName())
                                .setNegativeButton(mContext.getResources().getString(R.string.dialog_neg), v1 -> dialog.dismiss()).setPositiveButton(mContext.getResources().getString(R.string.dialog_pos), v12 -> {
                            // 执行删除方法
                            deletePackage(listRecharge.get(position).getPackageID());
                            dialog.dismiss();
                        }).show();
                        break;
                    case R.id.dis_recommend:
                    case R.id.ll_tuijian:
                        // Same three-recommended rule as the regular list, counted over
                        // listRecharge, and it shares canShowdialog with the regular list.
                        int i = 0;
                        for (NewRechargePackageBean aList : listRecharge) {
                            if (aList.isRecommend()) {
                                i++;
                            }
                        }
                        if (canShowdialog && i >= 3 && !listRecharge.get(position).isRecommend()) {
                            AlertDialogUtils dialog1 = new AlertDialogUtils(mContext).builder();
                            dialog1.setMsg(getResources().getString(R.string.dialog_msg11));
                            dialog1.setNegativeButton("否", v2 -> {

                            });
                            dialog1.setPositiveButton("是", v3 -> {
                                canShowdialog = false;
                                // 执行推荐方法
                                setTuiJian(listRecharge.get(position).getPackageID(), listRecharge.get(position).isRecommend());
                            });
                            dialog1.show();
                        } else {
                            // 执行推荐方法
                            setTuiJian(listRecharge.get(position).getPackageID(), listRecharge.get(position).isRecommend());
                        }
                        break;
                }
            });
            View view2 = LayoutInflater.from(getActivity()).inflate(R.layout.package_recharge_headerview, null);

            // These controls live in the inflated header, so they are looked up from view2 instead
            // of being injected.
            tv_addPackage_recharge = (TextView) view2.findViewById(R.id.tv_addPackage_recharge);
            rl_recharge_function = view2.findViewById(R.id.rl_recharge_function);
            iv_recharge_question = view2.findViewById(R.id.iv_recharge_question);
            start_data = view2.findViewById(R.id.start_data);
            end_data = view2.findViewById(R.id.end_data);
            rb_unlimited_time = view2.findViewById(R.id.rb_unlimited_time);
            rb_custom_time = view2.findViewById(R.id.rb_custom_time);
            sw_open_recharge = view2.findViewById(R.id.sw_open_recharge);
            select_time = view2.findViewById(R.id.select_time);


            // Every header control routes its click to the fragment's onClick.
            tv_addPackage_recharge.setOnClickListener(this);
            start_data.setOnClickListener(this);
            end_data.setOnClickListener(this);
            iv_recharge_question.setOnClickListener(this);

            rb_unlimited_time.setOnClickListener(this);
            rb_custom_time.setOnClickListener(this);


            // 初始化开通功能状态
            initSwitchView();
            // 初始化时间单选框
            onClick(packageClassBean.getValidityType() == 0 ? rb_unlimited_time : rb_custom_time);

            // 初始化时间
            startDate = Util.getCurrentTime("yyyy-MM-dd");
            // The defaults are today and the result of Util.getDateStrAdd(startDate, 31). They
            // stand unless the class already has custom validity.
            endDate = Util.getDateStrAdd(startDate, 31);
            // ValidityType 0 shows placeholder labels, while the default strings stay in place for
            // the pickers and for requests.
            if (packageClassBean.getValidityType() == 0) {
                start_data.setText("起始时间");
                end_data.setText("终止时间");
            } else {
                // Server dates are cut at "T", so a value of the form yyyy-MM-ddThh:mm:ss shows as
                // yyyy-MM-dd. startDate and endDate take the same stored dates, and those fields
                // are what setIsOpenSaveCoin sends.
                startDate = packageClassBean.getStartDate().split("T")[0];
                endDate = packageClassBean.getEndDate().split("T")[0];
                start_data.setText(startDate);
                end_data.setText(endDate);
            }
            // 为充值套餐增加headerView
            listView_recharge.addHeaderView(view2);
            // setAdapter comes after addHeaderView, so the header is part of the list's adapter.
            listView_recharge.setAdapter(adapterRecharge);
        } else {
            listView_recharge.setVisibility(View.GONE);
        }

    }

    /**
     * Sets the switch from the bean without sending a request, shows the recharge area only when
     * recharge is open, and attaches the toggle listener. Turning on checks the custom dates
     * first; if one is missing, a toast appears and the switch stays off. Turning off sends the
     * close request and empties listRecharge without waiting for the reply.
     */
    private void initSwitchView() {
        sw_open_recharge.setState(packageClassBean.getIsOpenSaveCoin() != 0);
        if (packageClassBean.getIsOpenSaveCoin() != 0) {
            rl_recharge_function.setVisibility(View.VISIBLE);
        }
        sw_open_recharge.setOnStateChangedListener(new SwitchView.OnStateChangedListener() {
            @Override
            public void toggleToOn() {
                if (sw_open_recharge == null) return;
                // Custom validity needs both date strings before recharge can be opened.
                if (isCustomTime && (TextUtils.isEmpty(startDate) || TextUtils.isEmpty(endDate))) {
                    SToast("请选择时间");
                    return;
                }
                // Ordering matters here. setIsOpenSaveCoin(true) uses the current isCustomTime.
                // Then onClick(rb_unlimited_time) sets isCustomTime to false and, if that radio is
                // checked, sends a second request carrying the switch state, which is already
                // on at that point.
                sw_open_recharge.setState(true);
                setIsOpenSaveCoin(true);
                rl_recharge_function.setVisibility(View.VISIBLE);
                onClick(rb_unlimited_time);
            }

            @Override
            public void toggleToOff() {
                if (sw_open_recharge == null) return;
                sw_open_recharge.setState(false);
                // Closing sends IsOpenSaveCoin 0 and hides the recharge area immediately.
                setIsOpenSaveCoin(false);
                rl_recharge_function.setVisibility(View.GONE);
                // The list is emptied locally, and no refetch follows.
                listRecharge.clear();
                adapterRecharge.notifyDataSetChanged();
            }
        });
    }

    /**
     * Builds both date pickers, limited to the range from now to a fixed upper bound. Each picker
     * opens on the date parsed from the startDate or endDate string. If a string is empty, as for
     * types without a recharge header, parse throws, the exception is printed and that calendar
     * keeps the current time.
     */
    private void initTimePicker() {
        Calendar startDate = Calendar.getInstance();
        Calendar endDate = Calendar.getInstance();
        try {
            startDate.setTime(format.parse(this.startDate));
            endDate.setTime(format.parse(this.endDate));
        } catch (Exception e) {
            e.printStackTrace();
        }
        Calendar nowCalendar = Calendar.getInstance();
        // set(year, month, day) leaves the time of day unchanged, so the lower bound is the
        // current moment.
        nowCalendar.set(nowCalendar.get(Calendar.YEAR), nowCalendar.get(Calendar.MONTH), nowCalendar.get(Calendar.DAY_OF_MONTH));
        Calendar calendar =Calendar.getInstance();
        // Fixed upper bound for both pickers; Calendar month indexes start at 0.
        calendar.set(2030, 11, 31);

        startTimePopupWindow = new TimePickerView.Builder(getActivity(), new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date,View view) {
                start_data.setText(Util.convertDateToString(date, "yyyy-MM-dd"));
                sDate = date;
                start_data.setTextColor(getResources().getColor(R.color.color_1a8dff));
                end_data.setTextColor(getResources().getColor(R.color.color_585858));
                // A start selection always continues to the end picker.
                finishTimePopupWindow.show();
            }
        }).setType(TimePickerView.Type.YEAR_MONTH_DAY)
                .setLabel("年", "月", "日", "", "", "")
                .setDividerColor(Color.DKGRAY)
                .setTitleText("开始日期")
                .setContentSize(20)
                .setDate(startDate)
                .setRangDate(nowCalendar, calendar)
                .build();


        finishTimePopupWindow = new TimePickerView.Builder(getActivity(), new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date,View view) {
                // The day difference comes from integer division of hours. An end one day before
                // the start gives d = -24 and d1 = -1, which is rejected. The same day gives d1 =
                // 0, which is kept.
                long d = (date.getTime() - sDate.getTime()) / (60 * 60 * 1000);
                long d1 = d / 24;
                if (d1 < 0) {
                    SToast(getResources().getString(R.string.date_hint2));
                    // On rejection, the labels go back to the last accepted strings, while sDate
                    // keeps the new pick.
                    start_data.setText(NewCustomPackageFragment.this.startDate);
                    end_data.setText(NewCustomPackageFragment.this.endDate);
                    end_data.setTextColor(getResources().getColor(R.color.color_1a8dff));
                    return;
                }
                // Both strings are written only here, after the range check has passed.
                NewCustomPackageFragment.this.startDate = format.format(sDate);
                NewCustomPackageFragment.this.endDate = Util.convertDateToString(date, "yyyy-MM-dd");
                end_data.setText(NewCustomPackageFragment.this.endDate);
                eDate = date;
                end_data.setTextColor(getResources().getColor(R.color.color_1a8dff));

                // Sends the new range using the bean's current open flag. setIsOpenSaveCoin
                // includes the dates only when that flag is set and custom time is selected.
                setIsOpenSaveCoin(packageClassBean.getIsOpenSaveCoin() != 0);
            }
        }).setType(TimePickerView.Type.YEAR_MONTH_DAY)
                .setLabel("年", "月", "日", "", "", "")
                .setDividerColor(Color.DKGRAY)
                .setTitleText("结束日期")
                .setContentSize(20)
                .setDate(endDate)
                .setRangDate(nowCalendar, calendar)
                .build();
    }

    /**
     * Add-or-edit dialog for types 3500 and 3507: a null bean adds a package, and a non-null bean
     * is prefilled and edited. Price takes StringCheck.isPrice input, quantity and points have
     * plus and minus steppers, and confirm validates and then posts with type 0, so the class's
     * own PackageType is sent.
     */
    private void setCommonDialog(NewCustomPackageBean bean) {
        final View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_custom_package, null);
        LinearLayout ll_bg = (LinearLayout) view.findViewById(R.id.ll_bg);
        final EditText package_name = (EditText) view.findViewById(R.id.package_name);
        final EditText price = (EditText) view.findViewById(R.id.price);
        final EditText num = (EditText) view.findViewById(R.id.recreational_count);
        TextView minus = (TextView) view.findViewById(R.id.minus);
        TextView plus = (TextView) view.findViewById(R.id.plus);
        final Button btn_neg = (Button) view.findViewById(R.id.btn_neg);
        final Button btn_pos = (Button) view.findViewById(R.id.btn_pos);
        final TextView tv_integral_minus = (TextView) view.findViewById(R.id.tv_integral_minus);
        final TextView tv_integral_plus = (TextView) view.findViewById(R.id.tv_integral_plus);
        final EditText et_integral = (EditText) view.findViewById(R.id.et_integral);
        price.setFilters(new InputFilter[]{StringCheck.EditTextFilter(StringCheck.isPrice)}); // 使其保留两位
        TextView tv_company = (TextView) view.findViewById(R.id.tv_company);
        // Classes named 充值套餐 or 兑币机 label the quantity in tokens; all others use the class unit,
        // with a 单位 prefix only under simplified Chinese. toastMsg takes the same label for
        // validation toasts and server-error toasts.
        boolean istokenPackage = packageClassBean.getName().equals("充值套餐"); // 充值套餐显示币单位
        boolean isManySaleTokens = packageClassBean.getName().equals("兑币机"); // 兑币机显示币单位
        if ((istokenPackage | isManySaleTokens)) {
            toastMsg = getString(R.string.sale_token_qty);
            tv_company.setText(R.string.sale_token_qty);
        } else {
            if (Util.getLanguage(getContext()).getLanguage().equals(Locale.SIMPLIFIED_CHINESE.getLanguage())) {
                toastMsg = "单位(" + packageClassBean.getPackageUseUnit() + ")";
                tv_company.setText("单位(" + packageClassBean.getPackageUseUnit() + ")");
            } else {
                toastMsg = "(" + packageClassBean.getPackageUseUnit() + ")";
                tv_company.setText(packageClassBean.getPackageUseUnit());
            }
        }
        // 设置对话框所占宽度
        ll_bg.setLayoutParams(new LinearLayout.LayoutParams((int) (display.getWidth() * 0.85), LinearLayout.LayoutParams.WRAP_CONTENT));
        // Editing prefills the name, the two-decimal price, the quantity and the points from the
        // bean.
        if (bean != null) {
            package_name.setText(bean.getPackageName());
            price.setText(Util.getDecimalPoint2(bean.getPackagePrice()));
            num.setText(Util.getDecimalPoint(bean.getMountCoins()));
            et_integral.setText(String.valueOf(bean.getPresentPoints()));
        }
        // The emoji check runs first, then the 10-character cap.
        package_name.setFilters(new InputFilter[]{inputFilter, new InputFilter.LengthFilter(10)});
        final AlertDialog a = new AlertDialog.Builder(mContext, AlertDialog.THEME_HOLO_LIGHT).create();
        // The dialog is shown before its content is set. Clearing these flags afterwards lets the
        // EditTexts in the custom view take focus and bring up the soft keyboard.
        a.show();
        if (a.getWindow() != null) {
            a.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
            a.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        }
        // The quantity stepper never goes below 1, and an empty field becomes 1 on either button.
        minus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (num.getText().length() > 0) {
                    int i = Integer.parseInt(num.getText().toString());
                    if (i <= 1) {
                        num.setText("1");
                    } else {
                        num.setText(String.valueOf(i - 1));
                    }
                } else {
                    num.setText("1");
                }
            }
        });

        plus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (num.getText().length() > 0) {
                    int i = Integer.parseInt(num.getText().toString());
                    num.setText(String.valueOf(i + 1));
                } else {
                    num.setText("1");
                }
            }
        });
        // The points stepper stops at 0: minus on an empty field gives 0, and plus on an empty
        // field gives 1.
        tv_integral_minus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (et_integral.getText().length() > 0) {
                    int i = Integer.parseInt(et_integral.getText().toString());
                    if (i <= 0) {
                        et_integral.setText("0");
                    } else {
                        et_integral.setText(String.valueOf(i - 1));
                    }
                } else {
                    et_integral.setText("0");
                }
            }
        });
        tv_integral_plus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (et_integral.getText().length() > 0) {
                    int i = Integer.parseInt(et_integral.getText().toString());
                    et_integral.setText(String.valueOf(i + 1));
                } else {
                    et_integral.setText("1");
                }
            }
        });
        btn_neg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                a.dismiss();
            }
        });
        btn_pos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in order: price above 0, quantity present and above 0, points present
                // and at least 0. The first failure shows a toast and keeps the dialog open.
                if (price.getText().length() <= 0 || Double.valueOf(price.getText().toString()) <= 0) {
                    SToast("请输入套餐价格");
                    return;
                }
                if (num.getText().length() <= 0) {
                    SToast("请输入套餐" + toastMsg);
                    return;
                }

                if (Integer.valueOf(num.getText().toString()) <= 0) {
                    SToast("请输入套餐" + toastMsg);
                    return;
                }

                if (et_integral.getText().length() <= 0) {
                    SToast("请输入积分数量");
                    return;
                }

                if (Integer.valueOf(et_integral.getText().toString()) < 0) {
                    SToast("请输入积分数量");
                    return;
                }

                String name;
                // A blank name is built from the inputs, so price 15 and quantity 3 give 15元3
                // followed by the class's unit.
                if (package_name.getText().length() <= 0) {
                    name = price.getText().toString() + "元" + num.getText().toString() + packageClassBean.getPackageUseUnit();
                } else {
                    name = package_name.getText().toString().trim();
                }
                // The dialog closes before the request is sent; the result shows later through
                // ObjectMessage.
                a.dismiss();
                // Edits carry the package's ID and number. Type 0 means the class's PackageType
                // and sale-coin flag apply.
                if (bean != null) {
                    editPackage(bean.getPackageID(), bean.getPackageNumber(), num.getText().toString(), price.getText().toString(), name, et_integral.getText().toString(), 0);
                } else {
                    addPackage(num.getText().toString(), price.getText().toString(), name, et_integral.getText().toString(), 0);
                }
            }
        });
        a.setContentView(view);
    }

    /**
     * Unit label that each dialog sets when it opens. Its validation toasts and the ADD_PACKAGE
     * and EDIT_PACKAGE error handling read it, so it reflects whichever dialog was opened last.
     */
    private String toastMsg = "";

    /**
     * Recharge version of the common dialog, with the same fields, steppers and checks. It differs
     * in prefill formatting and in using type 3511 on confirm, which makes addPackage and
     * editPackage send PackageType 3511 and IsSaleCoinPackage 1.
     */
    private void setCommonRechageDialog(NewRechargePackageBean bean) {
        final View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_custom_package, null);
        LinearLayout ll_bg = (LinearLayout) view.findViewById(R.id.ll_bg);
        final EditText package_name = (EditText) view.findViewById(R.id.package_name);
        final EditText price = (EditText) view.findViewById(R.id.price);
        final EditText num = (EditText) view.findViewById(R.id.recreational_count);
        TextView minus = (TextView) view.findViewById(R.id.minus);
        TextView plus = (TextView) view.findViewById(R.id.plus);
        final Button btn_neg = (Button) view.findViewById(R.id.btn_neg);
        final Button btn_pos = (Button) view.findViewById(R.id.btn_pos);
        final TextView tv_integral_minus = (TextView) view.findViewById(R.id.tv_integral_minus);
        final TextView tv_integral_plus = (TextView) view.findViewById(R.id.tv_integral_plus);
        final EditText et_integral = (EditText) view.findViewById(R.id.et_integral);
        price.setFilters(new InputFilter[]{StringCheck.EditTextFilter(StringCheck.isPrice)}); // 使其保留两位

        TextView tv_company = (TextView) view.findViewById(R.id.tv_company);
        boolean istokenPackage = packageClassBean.getName().equals("充值套餐"); // 充值套餐显示币单位
        boolean isManySaleTokens = packageClassBean.getName().equals("兑币机"); // 兑币机显示币单位
        if ((istokenPackage | isManySaleTokens)) {
            toastMsg = getString(R.string.sale_token_qty);
            tv_company.setText(R.string.sale_token_qty);
        } else {
            if (Util.getLanguage(getContext()).getLanguage().equals(Locale.SIMPLIFIED_CHINESE.getLanguage())) {
                toastMsg = "单位(" + packageClassBean.getPackageUseUnit() + ")";
                tv_company.setText("单位(" + packageClassBean.getPackageUseUnit() + ")");
            } else {
                toastMsg = "(" + packageClassBean.getPackageUseUnit() + ")";
                tv_company.setText(packageClassBean.getPackageUseUnit());
            }
        }

        // 设置对话框所占宽度
        ll_bg.setLayoutParams(new LinearLayout.LayoutParams((int) (display.getWidth() * 0.85), LinearLayout.LayoutParams.WRAP_CONTENT));
        if (bean != null) {
            package_name.setText(bean.getPackageName());
            price.setText(Util.getDecimalPoint2(bean.getPackagePrice()));
            // Quantity is prefilled as the raw value through string concatenation and points
            // through Util.getDecimalPoint, the reverse of setCommonDialog.
            num.setText(bean.getMountCoins() + "");
            et_integral.setText(Util.getDecimalPoint(bean.getPresentPoints()));
        }
        package_name.setFilters(new InputFilter[]{inputFilter, new InputFilter.LengthFilter(10)});
        final AlertDialog a = new AlertDialog.Builder(mContext, AlertDialog.THEME_HOLO_LIGHT).create();
        a.show();
        if (a.getWindow() != null) {
            a.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
            a.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        }
        minus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (num.getText().length() > 0) {
                    int i = Integer.parseInt(num.getText().toString());
                    if (i <= 1) {
                        num.setText("1");
                    } else {
                        num.setText(String.valueOf(i - 1));
                    }
                } else {
                    num.setText("1");
                }
            }
        });

        plus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (num.getText().length() > 0) {
                    int i = Integer.parseInt(num.getText().toString());
                    num.setText(String.valueOf(i + 1));
                } else {
                    num.setText("1");
                }
            }
        });
        tv_integral_minus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (et_integral.getText().length() > 0) {
                    int i = Integer.parseInt(et_integral.getText().toString());
                    if (i <= 0) {
                        et_integral.setText("0");
                    } else {
                        et_integral.setText(String.valueOf(i - 1));
                    }
                } else {
                    et_integral.setText("0");
                }
            }
        });
        tv_integral_plus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (et_integral.getText().length() > 0) {
                    int i = Integer.parseInt(et_integral.getText().toString());
                    et_integral.setText(String.valueOf(i + 1));
                } else {
                    et_integral.setText("1");
                }
            }
        });
        btn_neg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                a.dismiss();
            }
        });
        btn_pos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (price.getText().length() <= 0 || Double.valueOf(price.getText().toString()) <= 0) {
                    SToast("请输入套餐价格");
                    return;
                }
                if (num.getText().length() <= 0) {
                    SToast("请输入套餐" + toastMsg);
                    return;
                }

                if (Integer.valueOf(num.getText().toString()) <= 0) {
                    SToast("请输入套餐" + toastMsg);
                    return;
                }

                if (et_integral.getText().length() <= 0) {
                    SToast("请输入积分数量");
                    return;
                }

                if (Integer.valueOf(et_integral.getText().toString()) < 0) {
                    SToast("请输入积分数量");
                    return;
                }

                String name;
                if (package_name.getText().length() <= 0) {
                    name = price.getText().toString() + "元" + num.getText().toString() + packageClassBean.getPackageUseUnit();
                } else {
                    name = package_name.getText().toString().trim();
                }
                a.dismiss();
                if (bean != null) {
                    // 3511 is passed as the type, so the request carries it as PackageType.
                    editPackage(bean.getPackageID(), bean.getPackageNumber(), num.getText().toString(), price.getText().toString(), name, et_integral.getText().toString(), 3511);
                } else {
                    addPackage(num.getText().toString(), price.getText().toString(), name, et_integral.getText().toString(), 3511);
                }
            }
        });
        a.setContentView(view);
    }

    // 设置快剪机充值套餐弹窗
    private void setKuaijianjiRechageDialog(NewRechargePackageBean bean) {
        final View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_custom_package_kuaijian, null);
        LinearLayout ll_bg = (LinearLayout) view.findViewById(R.id.ll_bg);
        final EditText package_name = (EditText) view.findViewById(R.id.package_name);
        final EditText rechargePrice = (EditText) view.findViewById(R.id.chargePrice);
        final EditText givePrice = (EditText) view.findViewById(R.id.givePrice);
        final Button btn_neg = (Button) view.findViewById(R.id.btn_neg);
        final Button btn_pos = (Button) view.findViewById(R.id.btn_pos);

        rechargePrice.setFilters(new InputFilter[]{StringCheck.EditTextFilter(StringCheck.isPrice)}); // 使其保留两位
        // 设置对话框所占宽度
        ll_bg.setLayoutParams(new LinearLayout.LayoutParams((int) (display.getWidth() * 0.85), LinearLayout.LayoutParams.WRAP_CONTENT));
        if (bean != null) {
            package_name.setText(bean.getPackageName());
            rechargePrice.setText(Util.getDecimalPoint2(bean.getPackagePrice()));
        }
        package_name.setFilters(new InputFilter[]{inputFilter, new InputFilter.LengthFilter(10)});
        final AlertDialog a = new AlertDialog.Builder(mContext, AlertDialog.THEME_HOLO_LIGHT).create();
        a.show();
        if (a.getWindow() != null) {
            a.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
            a.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        }

        btn_neg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                a.dismiss();
            }
        });
        btn_pos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the price is checked: an empty price or one not above 0 is refused.
                if (rechargePrice.getText().length() <= 0 || Double.valueOf(rechargePrice.getText().toString()) <= 0) {
                    SToast("请输入充值价格");
                    return;
                }

                String name;
                if (package_name.getText().length() <= 0) {
                    // A blank name becomes the price plus 元, so 20 gives 20元.
                    name = rechargePrice.getText().toString() + "元";
                } else {
                    name = package_name.getText().toString().trim();
                }
                a.dismiss();
                if (bean != null) {
                    // Quantity 0 makes BuyAssetsQty take the price. 3509 is not 3511, so
                    // PackageType and IsSaleCoinPackage follow the class.
                    editPackage(bean.getPackageID(), bean.getPackageNumber(), "0", rechargePrice.getText().toString(), name, "0", 3509);
                } else {
                    addPackage("0", rechargePrice.getText().toString(), name, "0", 3509);
                }
            }
        });
        a.setContentView(view);
    }

    /**
     * @param bean 套餐实体，当bean不为空时为修改，否则为添加
     * @desc 兑币机盒子
     */
    private void setHeZiDialog(final NewCustomPackageBean bean) {
        final View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_custom_package_heizi, null);
        LinearLayout ll_bg = (LinearLayout) view.findViewById(R.id.ll_bg);
        final EditText package_name = (EditText) view.findViewById(R.id.package_name);// 套餐名称
        final EditText price = (EditText) view.findViewById(R.id.price);             // 套餐价格
        final EditText num = (EditText) view.findViewById(R.id.recreational_count);//套餐份数
        TextView minus = (TextView) view.findViewById(R.id.minus);
        TextView plus = (TextView) view.findViewById(R.id.plus);
        final TextView tv_company = (TextView) view.findViewById(R.id.tv_company);
        final Button btn_neg = (Button) view.findViewById(R.id.btn_neg);
        final Button btn_pos = (Button) view.findViewById(R.id.btn_pos);
        final TextView tv_integral_minus = (TextView) view.findViewById(R.id.tv_integral_minus);
        final TextView tv_integral_plus = (TextView) view.findViewById(R.id.tv_integral_plus);
        final EditText et_integral = (EditText) view.findViewById(R.id.et_integral);

        // The quantity label and the toast label are always the token label here.
        tv_company.setText(R.string.sale_token_qty);
        toastMsg = getString(R.string.sale_token_qty);
        // The pattern allows 0 or one to four digits without a leading zero, so 9999 is the
        // largest price. Zero is then refused by the confirm check.
        price.setFilters(new InputFilter[]{StringCheck.EditTextFilter("^([1-9]\\d{0,3}|0)?$")}); // 输入整数用这个
        // 设置对话框所占宽度
        ll_bg.setLayoutParams(new LinearLayout.LayoutParams((int) (display.getWidth() * 0.85), LinearLayout.LayoutParams.WRAP_CONTENT));
        if (bean != null) {
            package_name.setText(bean.getPackageName());
            // The price prefill uses Util.getDecimalPoint, in line with the integer-only filter.
            price.setText(Util.getDecimalPoint(bean.getPackagePrice()));
            num.setText(Util.getDecimalPoint(bean.getMountCoins()));
            et_integral.setText(bean.getPresentPoints() + "");
        }
        package_name.setFilters(new InputFilter[]{inputFilter, new InputFilter.LengthFilter(10)});
        final AlertDialog a = new AlertDialog.Builder(mContext, AlertDialog.THEME_HOLO_LIGHT).create();
        a.show();
        if (a.getWindow() != null) {
            a.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
            a.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        }
        minus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (num.getText().length() > 0) {
                    int i = Integer.parseInt(num.getText().toString());
                    if (i <= 1) {
                        num.setText("1");
                    } else {
                        num.setText(String.valueOf(i - 1));
                    }
                } else {
                    num.setText("1");
                }
            }
        });

        plus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (num.getText().length() > 0) {
                    int i = Integer.parseInt(num.getText().toString());
                    num.setText(String.valueOf(i + 1));
                } else {
                    num.setText("1");
                }
            }
        });
        tv_integral_minus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (et_integral.getText().length() > 0) {
                    int i = Integer.parseInt(et_integral.getText().toString());
                    if (i <= 0) {
                        et_integral.setText("0");
                    } else {
                        et_integral.setText(String.valueOf(i - 1));
                    }
                } else {
                    et_integral.setText("0");
                }
            }
        });
        tv_integral_plus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (et_integral.getText().length() > 0) {
                    int i = Integer.parseInt(et_integral.getText().toString());
                    et_integral.setText(String.valueOf(i + 1));
                } else {
                    et_integral.setText("1");
                }
            }
        });
        btn_neg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                a.dismiss();
            }
        });
        btn_pos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (price.getText().length() <= 0 || Double.valueOf(price.getText().toString()) <= 0) {
                    SToast("请输入套餐价格");
                    return;
                }
                if (num.getText().length() <= 0) {
                    SToast("请输入套餐" + toastMsg);
                    return;
                }

                if (Integer.valueOf(num.getText().toString()) <= 0) {
                    SToast("请输入套餐" + toastMsg);
                    return;
                }

                if (et_integral.getText().length() <= 0) {
                    SToast("请输入积分数量");
                    return;
                }

                if (Integer.valueOf(et_integral.getText().toString()) < 0) {
                    SToast("请输入积分数量");
                    return;
                }

                String name;
                if (package_name.getText().length() <= 0) {
                    name = price.getText().toString() + "元" + num.getText().toString() + packageClassBean.getPackageUseUnit();
                } else {
                    name = package_name.getText().toString().trim();
                }
                a.dismiss();
                if (bean != null) {
                    editPackage(bean.getPackageID(), bean.getPackageNumber(), num.getText().toString(), price.getText().toString(), name, et_integral.getText().toString(), 0);
                } else {
                    addPackage(num.getText().toString(), price.getText().toString(), name, et_integral.getText().toString(), 0);
                }
            }
        });
        a.setContentView(view);
    }

    /**
     * Dialog for every type the other dialogs do not take, including non-system 3509. When the
     * class reports isIsCanUseAssets, price takes whole numbers up to 9999 and is prefilled with
     * Util.getDecimalPoint; otherwise it takes StringCheck.isPrice input with a two-decimal
     * prefill. Confirm posts with type 0.
     */
    private void setAnMoYiDialog(NewCustomPackageBean bean) {
        final View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_custom_package_anmoyi, null);
        LinearLayout ll_bg = (LinearLayout) view.findViewById(R.id.ll_bg);
        final EditText package_name = (EditText) view.findViewById(R.id.package_name);
        final EditText price = (EditText) view.findViewById(R.id.price);
        final EditText num = (EditText) view.findViewById(R.id.recreational_count);//套餐份数
        TextView minus = (TextView) view.findViewById(R.id.minus);
        TextView plus = (TextView) view.findViewById(R.id.plus);
        final Button btn_neg = (Button) view.findViewById(R.id.btn_neg);
        final Button btn_pos = (Button) view.findViewById(R.id.btn_pos);
        TextView tv_company = (TextView) view.findViewById(R.id.tv_company);
        final TextView tv_integral_minus = (TextView) view.findViewById(R.id.tv_integral_minus);
        final TextView tv_integral_plus = (TextView) view.findViewById(R.id.tv_integral_plus);
        final EditText et_integral = (EditText) view.findViewById(R.id.et_integral);

        if(packageClassBean.isIsCanUseAssets()){
            price.setFilters(new InputFilter[]{StringCheck.EditTextFilter("^([1-9]\\d{0,3}|0)?$")}); // 输入整数用这个
        }else {
            price.setFilters(new InputFilter[]{StringCheck.EditTextFilter(StringCheck.isPrice)}); // 使其保留两位
        }

        if (Util.getLanguage(getContext()).getLanguage().equals(Locale.SIMPLIFIED_CHINESE.getLanguage())) {
            tv_company.setText("单位(" + packageClassBean.getPackageUseUnit() + ")");
            toastMsg = "单位(" + packageClassBean.getPackageUseUnit() + ")";
        } else {
            tv_company.setText(packageClassBean.getPackageUseUnit());
            // Outside simplified Chinese, this toast label starts with a space, unlike the labels
            // in the other dialogs.
            toastMsg = " (" + packageClassBean.getPackageUseUnit() + ")";
        }
        // 设置对话框所占宽度
        ll_bg.setLayoutParams(new LinearLayout.LayoutParams((int) (display.getWidth() * 0.85), LinearLayout.LayoutParams.WRAP_CONTENT));
        if (bean != null) {
            package_name.setText(bean.getPackageName());
            if(packageClassBean.isIsCanUseAssets()){
                price.setText(Util.getDecimalPoint(bean.getPackagePrice()));
            }else {
                price.setText(Util.getDecimalPoint2(bean.getPackagePrice()));
            }
            num.setText(Util.getDecimalPoint(bean.getMountCoins()));
            et_integral.setText(bean.getPresentPoints() + "");
        }
        package_name.setFilters(new InputFilter[]{inputFilter, new InputFilter.LengthFilter(10)});
        final AlertDialog a = new AlertDialog.Builder(mContext, AlertDialog.THEME_HOLO_LIGHT).create();
        a.show();
        if (a.getWindow() != null) {
            a.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
            a.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        }

        minus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (num.getText().length() > 0) {
                    int i = Integer.parseInt(num.getText().toString());
                    if (i <= 1) {
                        num.setText("1");
                    } else {
                        num.setText(String.valueOf(i - 1));
                    }
                } else {
                    num.setText("1");
                }
            }
        });

        plus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (num.getText().length() > 0) {
                    int i = Integer.parseInt(num.getText().toString());
                    num.setText(String.valueOf(i + 1));
                } else {
                    num.setText("1");
                }
            }
        });
        tv_integral_minus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (et_integral.getText().length() > 0) {
                    int i = Integer.parseInt(et_integral.getText().toString());
                    if (i <= 0) {
                        et_integral.setText("0");
                    } else {
                        et_integral.setText(String.valueOf(i - 1));
                    }
                } else {
                    et_integral.setText("0");
                }
            }
        });
        tv_integral_plus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (et_integral.getText().length() > 0) {
                    int i = Integer.parseInt(et_integral.getText().toString());
                    et_integral.setText(String.valueOf(i + 1));
                } else {
                    et_integral.setText("1");
                }
            }
        });
        btn_neg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                a.dismiss();
            }
        });
        // Same checks and default name as setCommonDialog.
        btn_pos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (price.getText().length() <= 0 || Double.valueOf(price.getText().toString()) <= 0) {
                    SToast("请输入套餐价格");
                    return;
                }
                if (num.getText().length() <= 0) {
                    SToast("请输入套餐" + toastMsg);
                    return;
                }

                if (Integer.valueOf(num.getText().toString()) <= 0) {
                    SToast("请输入套餐" + toastMsg);
                    return;
                }

                if (et_integral.getText().length() <= 0) {
                    SToast("请输入积分数量");
                    return;
                }

                if (Integer.valueOf(et_integral.getText().toString()) < 0) {
                    SToast("请输入积分数量");
                    return;
                }

                String name;
                if (package_name.getText().length() <= 0) {
                    name = price.getText().toString() + "元" + num.getText().toString() + packageClassBean.getPackageUseUnit();
                } else {
                    name = package_name.getText().toString().trim();
                }
                a.dismiss();
                if (bean != null) {
                    editPackage(bean.getPackageID(), bean.getPackageNumber(), num.getText().toString(), price.getText().toString(), name, et_integral.getText().toString(), 0);
                } else {
                    addPackage(num.getText().toString(), price.getText().toString(), name, et_integral.getText().toString(), 0);
                }
            }
        });
        a.setContentView(view);

    }


    /**
     * @param bean 套餐bean 可为空
     * @Title: setMoneyOnlyDialog
     * @Description: 设置仅收现金的弹窗
     */
    private void setMoneyOnlyDialog(NewCustomPackageBean bean) {
        // 设置弹窗
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_custom_package_money_only, null);
        // Price-only dialog for system type-3509 classes; it has no quantity or points fields.
        LinearLayout ll_content = (LinearLayout) view.findViewById(R.id.ll_bg);//弹窗背景
        EditText et_packageName = (EditText) view.findViewById(R.id.package_name);//套餐名称
        EditText et_packagePrice = (EditText) view.findViewById(R.id.price);//套餐价格


        Button btn_cancel = (Button) view.findViewById(R.id.btn_neg);//取消按钮
        Button btn_complete = (Button) view.findViewById(R.id.btn_pos);//确定好了按钮
        // The price is a whole number either way: the first pattern allows up to four digits, and
        // the other uses StringCheck.isInteger4.
        if(packageClassBean.isIsCanUseAssets()){
            et_packagePrice.setFilters(new InputFilter[]{StringCheck.EditTextFilter("^([1-9]\\d{0,3}|0)?$")}); // 输入整数用这个
        }else {
            et_packagePrice.setFilters(new InputFilter[]{StringCheck.EditTextFilter(StringCheck.isInteger4)}); // 输入整数用这个
        }

        ll_content.setLayoutParams(new LinearLayout.LayoutParams((int) (display.getWidth() * 0.85), LinearLayout.LayoutParams.WRAP_CONTENT));
        if (bean != null) {
            et_packageName.setText(bean.getPackageName());
            // 价格只显示整数部分
            Double packagePrice = bean.getPackagePrice();
            // intValue drops any fraction, so 15.8 is prefilled as 15.
            et_packagePrice.setText(packagePrice.intValue() + "");
        }

        // 控制套餐名称长度
        et_packageName.setFilters(new InputFilter[]{inputFilter, new InputFilter.LengthFilter(10)});
        // 设置成对话框形式
        AlertDialog ad = new AlertDialog.Builder(mContext, AlertDialog.THEME_HOLO_LIGHT).create();
        // Same show-then-clear-flags sequence as the other dialogs, so the keyboard can open.
        ad.show();
        if (ad.getWindow() != null) {
            ad.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
            ad.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        }
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ad.dismiss();
            }
        });
        btn_complete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Accepted prices run from above 0 to 999 inclusive: 0 and 1000 are refused, and
                // 999 passes.
                final int PACKAGE_END = 999; // 套餐价格上限
                if (et_packagePrice.getText().length() <= 0 || Double.valueOf(et_packagePrice.getText().toString()) <= 0 || Double.valueOf(et_packagePrice.getText().toString()) > PACKAGE_END) {
                    SToast("请输入合适的套餐价格，价格区间：1至" + PACKAGE_END + "元");
                    return;
                }

                String name;
                if (et_packageName.getText().length() <= 0) {
                    // A blank name becomes the price plus 元.
                    name = et_packagePrice.getText().toString() + "元";
                } else {
                    name = et_packageName.getText().toString().trim();
                }
                ad.dismiss();
                if (bean != null) {
                    // Quantity and points are sent as 0, so BuyAssetsQty is the price; type 0
                    // keeps the class type.
                    editPackage(bean.getPackageID(), bean.getPackageNumber(), "0", et_packagePrice.getText().toString(), name, "0", 0);
                } else {
                    addPackage("0", et_packagePrice.getText().toString(), name, "0", 0);
                }
            }
        });
        ad.setContentView(view);

    }


    /**
     * @Title: bindData
     * @Description: 获取投币套餐列表数据
     */
    private void bindData() {
        // Package actions use the URL obtained by replacing BTCServer with BTCPackageServer in the
        // app URL. The same swap appears in every request here except addPackage, editPackage and
        // deletePackage, which pass only an action name to HttpPost.
        String url = ActionURL.getAppUrl(mContext).replace("BTCServer", "BTCPackageServer");
        HashMap<String, String> obj = new HashMap<>();
        obj.put("UserNumber", UserInfo.getInstance().getLoCalUserNumber(mContext));
        obj.put("UserPassword", UserInfo.getInstance().getLoCalUserPassword(mContext));
        obj.put("PlaceID", packageClassBean.getPlaceID());
        obj.put("PackageClassID", packageClassBean.getID());
        // The reply is handled as GET_PACKAGELIST and replaces list.
        HttpPost5(url + "PostGetPlacePackageList", obj, GET_PACKAGELIST, 0, false);
    }


    /**
     * @Title: bindRechargeData
     * @Description: 获取充值套餐列表数据
     */
    private void bindRechargeData() {
        String url = ActionURL.getAppUrl(mContext).replace("BTCServer", "BTCPackageServer");
        HashMap<String, String> obj = new HashMap<>();
        obj.put("UserNumber", UserInfo.getInstance().getLoCalUserNumber(mContext));
        obj.put("UserPassword", UserInfo.getInstance().getLoCalUserPassword(mContext));
        obj.put("PlaceID", packageClassBean.getPlaceID());
        obj.put("PackageClassID", packageClassBean.getID());
        // Same parameters as bindData but a different action; the reply fills listRecharge.
        HttpPost5(url + "PostGetSaveCoinPackageList", obj, GET_SAVECOINPACKAGELIST, 0, false);
    }

    /**
     * @param @param price    套餐价格
     * @param @param qty      套餐物品份数
     * @param @param name     套餐名称
     * @param @param points   套餐积分
     * @param @param type  套餐类型  当套餐类型为充值套餐类型时，事先设置好type为充值套餐类型
     * @return void    返回类型
     * @throws
     * @Title: addPackage
     * @Description: 添加投币套餐
     */
    private void addPackage(String qty, String price, String name, String points, int type) {
        HashMap<String, String> map = new HashMap<>();
        // IsSaleCoinPackage is 1 for type 3511 and for classes 3506 and 3507, and 0 otherwise.
        if (type == 3511) {
            map.put("IsSaleCoinPackage", "1");
        } else {
            if (packageClassBean.getPackageType() == 3506) {
                map.put("IsSaleCoinPackage", "1");
            } else if (packageClassBean.getPackageType() == 3507) {
                map.put("IsSaleCoinPackage", "1");
            } else {
                map.put("IsSaleCoinPackage", "0");
            }
        }

        map.put("PlaceID", packageClassBean.getPlaceID());
        // When the quantity is empty or exactly "0", the price stands in for BuyAssetsQty, so qty
        // "0" with price "20" sends 20. "00" does not match and is sent unchanged.
        if (TextUtils.isEmpty(qty) || "0".equals(qty)) {
            map.put("BuyAssetsQty", price);
        } else {
            map.put("BuyAssetsQty", qty);
        }
        map.put("Points", points);
        map.put("PackageName", name);
        // Only 3511 overrides the class type; both 0 and 3509 send the class's PackageType.
        map.put("PackageType", type == 3511 ? String.valueOf(type) : String.valueOf(packageClassBean.getPackageType()));
        map.put("PackagePrice", price);
        map.put("PackageClassID", packageClassBean.getID());
        // Add and edit post to the same action; an add is simply the map without PackageID and
        // PackageNumber.
        HttpPost("PostEditPlacePackage", map, ADD_PACKAGE);
    }

    /**
     * @param @param packageID 套餐ID
     * @param @param qty       套餐物品份数
     * @param @param name      套餐名称
     * @param @param points    套餐积分
     * @param @param price     套餐价格
     * @param @param type  套餐类型  当套餐类型为充值套餐类型时，事先设置好type为充值套餐类型
     * @return void    返回类型
     * @throws
     * @Title: editPackage
     * @Description: 编辑投币套餐
     */
    private void editPackage(String packageID, String packageNumber, String qty, String price, String name, String points, int type) {
        // Builds the same fields as addPackage, plus the package's ID and number.
        HashMap<String, String> map = new HashMap<>();
        if (type == 3511) {
            map.put("IsSaleCoinPackage", "1");
        } else {
            if (packageClassBean.getPackageType() == 3506) {
                map.put("IsSaleCoinPackage", "1");
            } else if (packageClassBean.getPackageType() == 3507) {
                map.put("IsSaleCoinPackage", "1");
            } else {
                map.put("IsSaleCoinPackage", "0");
            }
        }

        map.put("PlaceID", packageClassBean.getPlaceID());
        if (TextUtils.isEmpty(qty) || "0".equals(qty)) {
            map.put("BuyAssetsQty", price);
        } else {
            map.put("BuyAssetsQty", qty);
        }
        map.put("Points", points);
        map.put("PackageName", name);
        map.put("PackageType", type == 3511 ? String.valueOf(type) : String.valueOf(packageClassBean.getPackageType()));
        map.put("PackageID", packageID);
        map.put("PackageNumber", packageNumber);
        map.put("PackagePrice", price);
        map.put("PackageClassID", packageClassBean.getID());
        HttpPost("PostEditPlacePackage", map, EDIT_PACKAGE);
    }

    /**
     * @param @param packageID 套餐ID
     * @return void    返回类型
     * @throws
     * @Title: deletePackage
     * @Description: 删除套餐
     */
    final void deletePackage(String packageID) {
        // Used by both lists; the reply reloads both of them.
        HashMap<String, String> map = new HashMap<>();
        map.put("PlaceID", packageClassBean.getPlaceID());
        map.put("PackageID", packageID);
        HttpPost("PostDeletePackage", map, DELETE_PACKAGE);
    }

    /**
     * @param @param packageID   套餐ID
     * @param @param IsRecommend 推荐状态
     * @return void    返回类型
     * @throws
     * @Title: setTuiJian
     * @Description: 推荐
     */
    final void setTuiJian(String packageID, boolean IsRecommend) {
        String url = ActionURL.getAppUrl(mContext).replace("BTCServer", "BTCPackageServer");
        HashMap<String, String> map = new HashMap<>();
        map.put("PlaceID", packageClassBean.getPlaceID());
        map.put("PackageID", packageID);
        // Sends the opposite of the current flag: a recommended row sends 0, and an unrecommended
        // row sends 1.
        map.put("IsRecommend", IsRecommend ? "0" : "1");
        // SaleCoinMachine is 1 only for classes 3506 and 3507, the same classes that have a
        // recharge list.
        if (packageClassBean.getPackageType() == 3506 || packageClassBean.getPackageType() == 3507) {
            map.put("SaleCoinMachine", "1");
        } else {
            map.put("SaleCoinMachine", "0");
        }

        HttpPost3(url + "PostUpPackageRecommendNew", map, COMMAND_PACKAGE, 5, false);
    }

    /**
     * @param sortJsonStr 套餐排序信息的JSON
     * @Title: sortPackage
     * @Description: 拖动排序
     */
    private void sortPackage(String sortJsonStr) {
        String url = ActionURL.getAppUrl(mContext).replace("BTCServer", "BTCPackageServer");
        HashMap<String, String> map = new HashMap<>();
        // Only the JSON order list is sent; each entry already carries its PlaceID.
        map.put("PackageInfo", sortJsonStr);
        HttpPost2(url + "PostUpPackageSort", map, SORT_PACKAGE);
    }

    /**
     * 充值套餐-请求服务器是否开启充值
     */
    private void setIsOpenSaveCoin(boolean isOpenSaveCoin) {
        String url = ActionURL.getAppUrl(mContext).replace("BTCServer", "BTCPackageServer");
        HashMap<String, String> map = new HashMap<>();
        map.put("UserNumber", UserInfo.getInstance().getLoCalUserNumber(mContext));
        map.put("UserPassword", UserInfo.getInstance().getLoCalUserPassword(mContext));
        map.put("PackageClassID", packageClassBean.getID());
        map.put("PlaceID", packageClassBean.getPlaceID());
        // ValidityType follows isCustomTime even when closing, but the dates are sent only when
        // opening with custom time.
        map.put("IsOpenSaveCoin", isOpenSaveCoin ? "1" : "0");
        map.put("ValidityType", isCustomTime ? "1" : "0");
        if (isOpenSaveCoin && isCustomTime) {
            // The times widen the range to whole days, from 00:00:00 on the start string to
            // 23:59:59 on the end string.
            map.put("StartDate", startDate + " 00:00:00");
            map.put("EndDate", endDate + " 23:59:59");
        }
        // The reply is handled as PCLASSPLACEOPENSAVECOIN, which reads the switch state at the
        // time the reply is handled.
        HttpPost5(url + "PostPClassPlaceOpenSaveCoin", map, PCLASSPLACEOPENSAVECOIN);
    }


    /**
     * 说明弹窗
     */
    private void creatPoundageDetail(String title, String msg) {
        // Shows a one-button information dialog. The layout is set on the window after show, and
        // the title, message and button are then found inside that window.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.alertdialog_sure, null);
        final AlertDialog dialog = new AlertDialog.Builder(getActivity(), R.style.AlertDialogStyle).create();
        dialog.show();
        dialog.getWindow().setContentView(view);
        LinearLayout ll_bg = (LinearLayout) dialog.getWindow().findViewById(R.id.lLayout_bg);
        // The width is 85 percent of the display, as for the package dialogs.
        ll_bg.setLayoutParams(new FrameLayout.LayoutParams((int) (((WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth() * 0.85), FrameLayout.LayoutParams.WRAP_CONTENT));//设置宽度
        TextView txt_title = (dialog.getWindow().findViewById(R.id.txt_title));
        txt_title.setText(title);
        TextView txt_msg = (TextView) dialog.getWindow().findViewById(R.id.txt_msg);
        txt_msg.setGravity(Gravity.CENTER_VERTICAL);
        txt_msg.setText(msg);
        Button btn_sure = (Button) dialog.getWindow().findViewById(R.id.btn_sure);
        btn_sure.setText("确定");
        btn_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Returns the shared bean, whose IsOpenSaveCoin reflects the latest switch reply.
     */
    public PackageClassBean getPackageClassBean(){
        return packageClassBean;
    }
}
