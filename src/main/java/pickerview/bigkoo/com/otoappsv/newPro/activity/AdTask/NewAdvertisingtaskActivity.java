/*
 * Runs the screen where a branch manages its advertising: a master switch turns advertising on or
 * off, a second switch allows or blocks individual-number adverts, a picker sets a minimum amount,
 * and a paged list shows each advert with its own open toggle. Each action builds a parameter map
 * and posts it with a request code, and ObjectMessage handles the reply by switching on the same
 * code. pageIndex decides whether a list reply replaces or extends the adapter's rows.
 * openPersonAd and canChangePerson work together so that a failed individual-number change puts
 * the switch back without sending a second request.
 */
package pickerview.bigkoo.com.otoappsv.newPro.activity.AdTask;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.OptionsPickerView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.suke.widget.SwitchButton;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

import pickerview.bigkoo.com.otoappsv.R;
import pickerview.bigkoo.com.otoappsv.base.BaseActivity;
import pickerview.bigkoo.com.otoappsv.config.UserInfo;
import pickerview.bigkoo.com.otoappsv.constants.ActionURL;
import pickerview.bigkoo.com.otoappsv.newPro.JsonBean.NewAdvBean;
import pickerview.bigkoo.com.otoappsv.newPro.adapter.NewAdvAdapter;
import pickerview.bigkoo.com.otoappsv.utils.AlertDialogUtils;
import pickerview.bigkoo.com.otoappsv.utils.LogUtils;
import pickerview.bigkoo.com.otoappsv.utils.ToastUtils;
import pickerview.bigkoo.com.otoappsv.utils.Util;
import pickerview.bigkoo.com.otoappsv.widgets.AutoListView;

@ContentView(R.layout.activity_newadvertisingtask)
public class NewAdvertisingtaskActivity extends BaseActivity implements AutoListView.OnRefreshListener, AutoListView.OnLoadListener {

    @ViewInject(R.id.switch_button)
    private SwitchButton switchButton;
    @ViewInject(R.id.switch_person)
    private SwitchButton switch_person;
    @ViewInject(R.id.totle)
    private TextView totle;


    @ViewInject(R.id.listView)
    private AutoListView listView;
    private NewAdvAdapter adapter;
    /**
     * Base address for the advert endpoints, made by swapping the service segment of the app URL.
     * Each request appends an endpoint name to it.
     */
    private String url = ActionURL.getAppUrl(mContext).replace("BTCServer", "BTCAdvertServer");
    /**
     * Request codes that ObjectMessage switches on, so each must differ from the others and from
     * ADV.
     */
    private final int PostGetBranchAdvertList = 521;
    private final int PostBranchIsOpenAdvertEdit = 522;
    private final int PostBranchAdvertReference = 523;
    private final int PERSON_AD = 524;
    private final int LIMIT_MONEY = 525;
    private ArrayList<NewAdvBean> list;
    /**
     * One-based page number. A value of 1 means the next list reply replaces the rows; anything
     * above 1 means it is appended.
     */
    private int pageIndex = 1;
    @ViewInject(R.id.ll_adPerson)
    private LinearLayout ll_adPerson;
    @ViewInject(R.id.ll_adCount)
    private LinearLayout ll_adCount;
    @ViewInject(R.id.tv_save)
    private TextView tv_save;
    @ViewInject(R.id.tv_xieyishu)
    private TextView tv_xieyishu;
    private final int ADV = 1001;
    private String str_adv = "";
    @ViewInject(R.id.ll_adMInMoney)
    private LinearLayout ll_adMimMoney;
    @ViewInject(R.id.tv_adMinMoney)
    private TextView tv_adMinMoney;
    private OptionsPickerView pickerView;
    /**
     * Holds the value sent in the last individual-number request (0 off, 1 on). It is stored in
     * UserInfo only after the server accepts it.
     */
    private int openPersonAd = 0;// 默认是关闭

    /**
     * When false, the next checked-change of switch_person is treated as a programmatic revert: it
     * sends nothing and resets the flag to true.
     */
    private boolean canChangePerson = true;

    private double adMinMoney = 10;


    @Override
    protected void init(Bundle savedInstanceState) {
        setTitle(getString(R.string.ad_ad_task));
        adapter = new NewAdvAdapter(this, mListener);
        listView.setAdapter(adapter);
        listView.setOnLoadListener(this);
        listView.setOnRefreshListener(this);
        listView.setDividerHeight(0);



        // Section visibility and the master switch follow the stored open flag, and the first page
        // is requested only when advertising is already open. The listener is attached later, so
        // setting the switch here sends no request.
        if (UserInfo.getInstance().isOpenAdvert()) {
            ll_adPerson.setVisibility(View.VISIBLE);
            ll_adMimMoney.setVisibility(View.VISIBLE);
            tv_save.setVisibility(View.VISIBLE);
            ll_adCount.setVisibility(View.VISIBLE);
            listView.setVisibility(View.VISIBLE);
            switchButton.setChecked(true);
            bindData(0);
        } else {
            ll_adPerson.setVisibility(View.GONE);
            ll_adMimMoney.setVisibility(View.GONE);
            tv_save.setVisibility(View.GONE);
            ll_adCount.setVisibility(View.GONE);
            listView.setVisibility(View.GONE);
            switchButton.setChecked(false);
            totle.setText(R.string.ad_default_not_open_ad);
        }

        // Only 0 and 1 change the switch; any other stored value leaves it as laid out.
        openPersonAd = UserInfo.getInstance().getIsAllowIndividualNumAdvert();
        if (openPersonAd == 0) {
            switch_person.setChecked(false);
        } else if (openPersonAd == 1) {
            switch_person.setChecked(true);
        }

        // Shows the stored minimum amount, formatted by Util, in the label that setAdMinMoney
        // later reads back and sends.
        tv_adMinMoney.setText(Util.getDecimalPoint1(UserInfo.getInstance().getOpenAdvertMinMoney()));


        // These switch calls all run before the listener is attached below, so any state change
        // they cause posts nothing.
        switchButton.isChecked();
        switchButton.toggle();  //切换
        switchButton.toggle(false);// 切换时无动画
        switchButton.setShadowEffect(true);  //开关按钮的阴影效果，默认有
        switchButton.setEnabled(true);  // 可以点击
        switchButton.setEnableEffect(false);
        switchButton.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                // The sections change before the server answers. UserInfo's open flag is updated
                // only when the PostBranchIsOpenAdvertEdit reply succeeds.
                if (isChecked) {
                    //打开：Switch on
                    ll_adPerson.setVisibility(View.VISIBLE);
                    ll_adMimMoney.setVisibility(View.VISIBLE);
                    tv_save.setVisibility(View.VISIBLE);
                    ll_adCount.setVisibility(View.VISIBLE);
                    isOpen("true");
                    listView.setVisibility(View.VISIBLE);
                    bindData(0);
                } else {
                    //关闭:Switch off
                    ll_adPerson.setVisibility(View.GONE);
                    ll_adMimMoney.setVisibility(View.GONE);
                    tv_save.setVisibility(View.GONE);
                    ll_adCount.setVisibility(View.GONE);
                    isOpen("false");
                    listView.setVisibility(View.GONE);
                    totle.setText(R.string.ad_default_not_open_ad);
                }


            }
        });

        switch_person.isChecked();
        switch_person.toggle();  //切换
        switch_person.toggle(false);// 切换时无动画
        switch_person.setShadowEffect(true);  //开关按钮的阴影效果，默认有
        switch_person.setEnabled(true);  // 可以点击
        switch_person.setEnableEffect(false);
        switch_person.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                // User changes send the new value. A change caused by the revert in ObjectMessage
                // arrives while the flag is false; it is ignored and the flag is reset for the
                // next real change.
                if (canChangePerson) {
                    if (isChecked) {
                        //打开：Switch on
                        openPersonAd = 1;
                        openPersonAd(String.valueOf(openPersonAd));
                    } else {
                        //关闭:Switch off
                        openPersonAd = 0;
                        openPersonAd(String.valueOf(openPersonAd));
                    }
                } else {
                    canChangePerson = true;
                }




            }
        });


        // The agreement path arrives asynchronously in str_adv. Until the ADV reply succeeds,
        // tapping the link shows a failure toast and does not navigate.
        getADVXieYiShu();
        tv_xieyishu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("ADV", str_adv);
                if (TextUtils.isEmpty(str_adv)) {
                    SToast("获取协议书失败");
                } else {
                    // Passes the agreement file path under the "ADV" key with request code 0.
                    Util.goActivityForResult(NewAdvertisingtaskActivity.this, NewAdvActivity.class, bundle, 0, false);
                }
            }
        });
        // The picker is built last; onClick checks it for null before showing it.
        creatOptionsPickerView();
    }

    /**
     * Sends the flag as the text "true" or "false", not as a boolean.
     */
    private void isOpen(String isOpen) {
        Map<String, String> param = new HashMap<>();
        param.put("IsOpenAdvert", isOpen);
        HttpPostWX(url + "PostBranchIsOpenAdvertEdit", param, PostBranchIsOpenAdvertEdit);

    }

    /**
     * Mode 0 restarts at page 1, mode 1 moves to the next page, and any other value reloads the
     * current page. Example: a refresh followed by two loads requests pages 1, 2 and 3.
     */
    private void bindData(int types) {
        switch (types) {
            case 0:
                pageIndex = 1;
                break;
            case 1:
                pageIndex += 1;
                break;
            default:
                break;
        }
        getList();
    }

    /**
     * 获取广告协议书
     */
    private void getADVXieYiShu() {
        // The agreement lives on a different service, so it swaps in its own segment rather than
        // reusing url.
        String comurl = ActionURL.getAppUrl(mContext).replace("BTCServer", "BTCBranchSignContractServer");
        Map<String, String> param = new HashMap<>();
        param.put("Kind", "0");
        HttpPostWX(comurl + "PostGetProtocolInfo", param, ADV);
    }

    /**
     * Requests the page in pageIndex, with ActionURL.PAGE_COUNT rows per page.
     */
    private void getList() {
        Map<String, String> param = new HashMap<>();
        param.put("Page", String.valueOf(pageIndex));
        param.put("Rows", String.valueOf(ActionURL.PAGE_COUNT));
        HttpPostWX(url + "PostGetBranchAdvertList", param, PostGetBranchAdvertList);

    }

    /**
     * Uses a generic parameter-update endpoint: Sympol names the setting and Value carries "0" or
     * "1". The bare endpoint name goes to HttpPost2, unlike the other calls, which prefix url.
     */
    private void openPersonAd(String str) {
        Map<String, String> param = new HashMap<>();
        param.put("UserNumber", UserInfo.getInstance().getLoCalUserNumber(mContext));
        param.put("UserPassword", UserInfo.getInstance().getLoCalUserPassword(mContext));
        param.put("Sympol", "IsAllowIndividualNumAdvert");
        param.put("Value", str);
        HttpPost2("PostUpdateBranchParm", param, PERSON_AD);

    }

    /**
     * Sends the label text exactly as shown. The LIMIT_MONEY reply parses that same text back into
     * a double.
     */
    private void setAdMinMoney(String str) {
        Map<String, String> param = new HashMap<>();
        param.put("UserNumber", UserInfo.getInstance().getLoCalUserNumber(mContext));
        param.put("UserPassword", UserInfo.getInstance().getLoCalUserPassword(mContext));
        param.put("LimitAmount", str);
        HttpPost5(url + "PostBranchAdvertMoneyLimit", param, LIMIT_MONEY);
    }

    @Override
    protected void ObjectMessage(Message msg) {
        // Every reply is logged before dispatch, whatever its code.
        LogUtils.i(msg.obj.toString());
        Gson gson = new Gson();
        switch (msg.what) {
            // On success, keeps Data.FilePath for the agreement link. Any exception is only
            // printed, so str_adv stays empty.
            case ADV:
                try {
                    JSONObject jsonObject = new JSONObject((String) msg.obj);
                    if (jsonObject.getInt("MsgID") == 1) {
                        str_adv = jsonObject.getJSONObject("Data").getString("FilePath");
                    } else {
                        ToastUtils.showToast(NewAdvertisingtaskActivity.this, jsonObject.getString("MsgText"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case PostGetBranchAdvertList:
                try {
                    JSONObject jsonObject = new JSONObject(msg.obj.toString());
                    // The rows are parsed before MsgID is checked, so a reply without Data.rows
                    // ends up in the catch block.
                    list = gson.fromJson(jsonObject.getJSONObject("Data").getString("rows"), new TypeToken<ArrayList<NewAdvBean>>() {
                    }.getType());
                    if (jsonObject.getInt("MsgID") == 1) {

                        // The last row carries the open count for the total line, so the list is
                        // shown only when there is more than one row. Example: 11 rows ending in a
                        // "合计" row show the server total and that row's count, then 10 rows go to
                        // the adapter.
                        if (list.size() > 1) {
                            totle.setText(getString(R.string.ad_total) + jsonObject.getJSONObject("Data").getInt("total") + getString(R.string.ad_ge_open) + list.get(list.size() - 1).getIsOpenAdvertCount() + getString(R.string.ad_ge));
                            if ("合计".equals(list.get(list.size() - 1).getNumber())) {
                                list.remove(list.size() - 1);
                            }
                            // A page after the first extends the adapter and ends the load footer;
                            // page 1 replaces the rows and ends the pull-to-refresh.
                            if (pageIndex > 1) {
                                adapter.addList(list);
                                listView.onLoadComplete();
                            } else {
                                adapter.setList(list);
                                listView.onRefreshComplete();
                            }


                            listView.setResultSize(list.size());
                            adapter.notifyDataSetChanged();
                        } else {
                            // One row or none counts as empty. Only page 1 replaces the total line
                            // with the opened-but-empty text.
                            if (pageIndex > 1) {
                                listView.onLoadComplete();
                            } else {
                                totle.setText(R.string.ad_default_open_ad);

                                listView.onRefreshComplete();
                            }
                            listView.setResultSize(0);

                        }


                    } else {
                        SToast(jsonObject.getString("MsgText"));
                        if (pageIndex > 1) {
                            listView.onLoadComplete();
                        } else {
                            listView.onRefreshComplete();
                        }
                        listView.setResultSize(0);
                    }

                } catch (JSONException e) {
                    // A malformed reply always ends the refresh state, even when a load of a later
                    // page was running.
                    listView.onRefreshComplete();
                    listView.setResultSize(0);
                    e.printStackTrace();
                }
                break;
            case PostBranchIsOpenAdvertEdit:
                try {
                    JSONObject jsonObject = new JSONObject(msg.obj.toString());
                    if (jsonObject.getInt("MsgID") == 1) {
                        // Stores the server's Data boolean as the open flag, then shows the server
                        // message whatever the outcome.
                        UserInfo.getInstance().setOpenAdvert(Util.getJsonBooleanObject(jsonObject, "Data"));
                    }
                    SToast(jsonObject.getString("MsgText"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                break;
            case PostBranchAdvertReference:
                try {
                    JSONObject jsonObject = new JSONObject(msg.obj.toString());
                    if (jsonObject.getInt("MsgID") == 1) {
                        // After a per-item toggle succeeds, the list reloads from page 1 so the
                        // item shows its new state.
                        bindData(0);
                    }
                    SToast(jsonObject.getString("MsgText"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }


                break;

            case PERSON_AD:
                try {
                    JSONObject jsonObject = new JSONObject(msg.obj.toString());


                    if (jsonObject.getInt("MsgID") == 1) {
                        // On success the pending value becomes the stored setting.
                        UserInfo.getInstance().setIsAllowIndividualNumAdvert(openPersonAd);
                        if (openPersonAd == 0) {
                            SToast("关闭个人号成功");
                        } else if (openPersonAd == 1) {
                            SToast("开启个人号成功");
                        }
                    } else {
                        SToast(jsonObject.getString("MsgText"));
                        // On failure the flag is cleared before setChecked, so the callback this
                        // revert triggers is swallowed instead of sending a request. Example:
                        // switching on sets openPersonAd to 1; if the server rejects it,
                        // openPersonAd returns to 0 and the switch goes back to off.
                        canChangePerson = false;

                        if (openPersonAd == 0) {
                            openPersonAd = 1;
                            switch_person.setChecked(true);
                        } else if (openPersonAd == 1) {
                            openPersonAd = 0;
                            switch_person.setChecked(false);
                        }
                    }
                } catch (JSONException e) {
                    // A reply that cannot be parsed is reverted the same way as a rejected one.
                    canChangePerson = false;
                    if (openPersonAd == 0) {
                        openPersonAd = 1;
                        switch_person.setChecked(true);
                    } else if (openPersonAd == 1) {
                        openPersonAd = 0;
                        switch_person.setChecked(false);
                    }
                    e.printStackTrace();
                }

                break;
            case LIMIT_MONEY:
                try {
                    JSONObject jsonObject = new JSONObject(msg.obj.toString());
                    if (jsonObject.getInt("MsgID") == 1) {
                        // Stores the shown amount locally and closes the screen only after the
                        // server accepts it. On failure the screen stays open with the chosen
                        // value.
                        UserInfo.getInstance().setOpenAdvertMinMoney(Double.parseDouble(tv_adMinMoney.getText().toString()));
                        SToast("修改开启广告最小金额成功");
                        finish();
                    } else {
                        SToast(jsonObject.getString("MsgText"));
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;

        }
    }

    @SuppressWarnings("ResourceType")
    @Override
    public void onClick(View v) {
        // Saving the amount is a separate step: picking a value only changes the label and the
        // adapter.
        switch (v.getId()) {
            case R.id.btn_back:
                // RESULT_OK is reported to the caller on back.
                setResult(RESULT_OK);
                finish();
                break;
            case R.id.right:
                dialog();
                break;
            case R.id.ll_adMInMoney:
                if (pickerView != null) {
                    pickerView.show();
                }
                break;
            case R.id.tv_save:
                setAdMinMoney(tv_adMinMoney.getText().toString());

                break;
        }
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh always restarts at page 1.
        bindData(0);
    }

    @Override
    public void onLoad() {
        // Scrolling to the end asks for the next page.
        bindData(1);
    }

    /**
     * Asks the server to flip one advert. It sends "true" when the row's open-state name is "未开通"
     * and "false" for any other name, using the row's ID from the adapter's current list.
     */
    private NewAdvAdapter.MyClickListener mListener = new NewAdvAdapter.MyClickListener() {
        @Override
        public void myOnClick(int position, View v) {
            Map<String, String> param = new HashMap<>();
            param.put("AdvertisingID", adapter.getList().get(position).getID());
            // The target state comes from the row's displayed name, so the adapter's rows must
            // match the last list reply.
            param.put("IsOpenAdvert", "未开通".equals(adapter.getList().get(position).getIsOpenAdvertName()) ? "true" : "false");
            HttpPostWX(url + "PostBranchAdvertReference", param, PostBranchAdvertReference);
        }
    };

    private void creatOptionsPickerView() {
        // The ten choices are strings from "0.1" to "1.0"; a picker index selects one directly.
        // Example: options1 = 4 gives "0.5".
        final List moneyList = new ArrayList();
        moneyList.add("0.1");
        moneyList.add("0.2");
        moneyList.add("0.3");
        moneyList.add("0.4");
        moneyList.add("0.5");
        moneyList.add("0.6");
        moneyList.add("0.7");
        moneyList.add("0.8");
        moneyList.add("0.9");
        moneyList.add("1.0");

        pickerView = new OptionsPickerView.Builder(mContext, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                tv_adMinMoney.setText((String) moneyList.get(options1));
                // Only the label and the adapter learn the new amount here; nothing is sent until
                // tv_save is tapped.
                adapter.setAdMinMoney(Double.parseDouble((String) moneyList.get(options1)));
            }
        })

                .setSubmitText(getResources().getString(R.string.ok3))//确定按钮文字
                .setCancelText("取消")//取消按钮文字

                .setDividerColor(0xFF444444)
                .setContentTextSize(20)
                .build();

        // A single-level picker, so only options1 is used in the callback.
        pickerView.setPicker(moneyList);
    }

    /**
     * Shows the subsidy explanation, left-aligned. The positive button's listener does nothing of
     * its own.
     */
    private void dialog() {
        AlertDialogUtils alertDialogUtils = new AlertDialogUtils(this).builder();
        alertDialogUtils.setMsgGravityLeft();
        alertDialogUtils.setTitle("平台补贴说明").setMsg(getResources().getString(R.string.adv_sm))
                .setPositiveButton(getResources().getString(R.string.ok3), new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {

                    }
                }).show();
    }
}
