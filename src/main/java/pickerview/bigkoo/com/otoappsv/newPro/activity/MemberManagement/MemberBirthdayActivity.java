/*
 * Lists the members whose birthdays the PostNearSevenBirthdayMember endpoint returns, one page at
 * a time, and lets the operator change two branch settings: the birthday-coin switch and its coin
 * amount. The operator can also send coins to up to 15 selected members. Every request goes out
 * through HttpPost2 or HttpPostWithoutDialog with a request code, and each reply comes back to
 * ObjectMessage, which branches on msg.what. Field state links the steps: justEditCoin decides
 * whether a switch change also sends the coin amount. list_select, index_paibi and list_error
 * drive the batch send, which handles one member per request.
 */
package pickerview.bigkoo.com.otoappsv.newPro.activity.MemberManagement;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Message;
import android.text.InputFilter;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.suke.widget.SwitchButton;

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
import pickerview.bigkoo.com.otoappsv.newPro.JsonBean.MemberInfoBean;
import pickerview.bigkoo.com.otoappsv.newPro.JsonBean.PostGetBranchMemberInfoBean;
import pickerview.bigkoo.com.otoappsv.newPro.adapter.MemberBirthdayAdapter;
import pickerview.bigkoo.com.otoappsv.utils.AlertDialogUtils;
import pickerview.bigkoo.com.otoappsv.utils.ListItemClickHelp;
import pickerview.bigkoo.com.otoappsv.utils.SharedPreferencesUtil;
import pickerview.bigkoo.com.otoappsv.utils.StringCheck;
import pickerview.bigkoo.com.otoappsv.utils.ToastUtils;
import pickerview.bigkoo.com.otoappsv.utils.Util;
import pickerview.bigkoo.com.otoappsv.widgets.AutoListView;

/**
 * 近七天生日会员界面
 */
@ContentView(R.layout.activity_member_birthday)
public class MemberBirthdayActivity extends BaseActivity implements AutoListView.OnRefreshListener, AutoListView.OnLoadListener{
    @ViewInject(R.id.sb_personalInfo)//生日设置按钮
    private SwitchButton sb_personalInfo;
    @ViewInject(R.id.ll_content)//设置区域
    private LinearLayout ll_content;
    @ViewInject(R.id.tv_coinCount)//赠币数量
    private TextView tv_coinCount;
    @ViewInject(R.id.tv_totalMember)//生日会员总人数
    private TextView tv_totalMember;
    @ViewInject(R.id.alv_listView)//生日会员列表
    private AutoListView alv_listView;
    @ViewInject(R.id.btn_paibi)
    private Button btn_paibi;

    /**
     * Request codes passed to HttpPost2/HttpPostWithoutDialog; ObjectMessage uses msg.what to tell
     * which reply has arrived, so each code must stay unique.
     */
    private final int ProfectPersonalInfo=501;//生日赠币开关
    private final int PostNearSevenBirthdayMember=502;//获取近七天生日会员列表
    private final int ProfectPersonalCoinCount=503;//生日赠币数量
    private final int PaiBi=504;//派币
    /**
     * Request code for the member detail screen opened with goActivityForResult from a list item
     * click.
     */
    private final int MenberDetailInfo=601;//会员详情

    /**
     * Value sent for PerFectBirthday, set to 1 or 0 by the switch listener; it is copied into
     * UserInfo only after the server replies with MsgID 1.
     */
    private int personalInfo=0;//生日赠币开关参数
    /**
     * Amount taken from the coin dialog when it is confirmed; it is sent as
     * PerFectBirthdayGiveCoin and saved to UserInfo and tv_coinCount only after a successful
     * reply.
     */
    private int personalCoinCount=0;//生日赠币数量参数
    /**
     * Page number sent with the list request; 1 means replace the adapter's list, and anything
     * higher means append to it.
     */
    private int pageIndex=1;

    private Display display;
    private MemberBirthdayAdapter adapter;
    private AlertDialog dialog_coinDonation;//设置生日赠币数量弹窗

    private AlertDialog dialog_paiBi;//派币弹窗

    /**
     * Coin amount for the current batch send, taken from the send dialog and reused in every paiBi
     * request of that batch.
     */
    private String coin_paibi="0";//派币数量参数
    private String remark="";//派币备注参数
    private AlertDialogUtils dialog_paibi_error;//派币失败提示弹窗

    /**
     * Members picked for the current batch send, rebuilt each time btn_paibi is pressed; it holds
     * between 1 and 15 entries when the send dialog is shown.
     */
    private ArrayList<MemberInfoBean>list_select=new ArrayList<>();//批量派币的数据
    /**
     * Members of the current batch that failed, either because they have no WeChat open ID or
     * because the server rejected them; it is cleared at the start of each batch.
     */
    private ArrayList<MemberInfoBean>list_error=new ArrayList<>();//派币失败的会员
    /**
     * Position in list_select of the member whose send request is in flight; the PaiBi reply is
     * recorded against this index before checkPaiBi moves it on.
     */
    private int index_paibi=0;//list_select的指针
    /**
     * True when only the coin amount is being edited from tv_coinCount, so confirming sends the
     * amount alone; false when the switch was turned on, so the switch value is sent first and the
     * amount follows.
     */
    private boolean justEditCoin=false;//只点击了调整赠币数量
    @Override
    protected void init(Bundle savedInstanceState) {
        setTitle("近七天生日会员");
        initListView();
        initSwitchButton();
        // The display is needed before any coin dialog opens, because setDonationCoinDialog sizes
        // the dialog from its width.
        display=((WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        creatPaiBiDialog();
        // Loads page 1 straight away, so the list appears without a pull to refresh.
        onRefresh();
    }

    private void initListView(){
        alv_listView.setDividerHeight(0);
        alv_listView.setOnRefreshListener(this);
        alv_listView.setOnLoadListener(this);
        adapter=new MemberBirthdayAdapter(this, new ListItemClickHelp() {
            @Override
            public void onClick(View item, View widget, int position, int which) {
                // In batch mode a tap only flips the member's selection flag; btn_paibi later
                // collects the flagged members.
                if(adapter.getSelectCheckBox()){//批量派币
                    adapter.getList().get(position).setSelect(!adapter.getList().get(position).isSelect());
                    adapter.notifyDataSetChanged();
                }else{
                    // Otherwise the tapped row is copied into the bean the detail screen expects
                    // and passed in the bundle under "Member".
                    PostGetBranchMemberInfoBean bean=new PostGetBranchMemberInfoBean();
                    MemberInfoBean infoBean=adapter.getList().get(position);
                    bean.setPoint(infoBean.getPoint());//积分
                    bean.setID(infoBean.getMemberID());
                    // Keeps the last nine characters of the member number, or an empty string if
                    // it is shorter; a 12-character number gives the characters from index 3
                    // onward.
                    bean.setSimpleNumber(infoBean.getNumber().length()>=9?infoBean.getNumber().substring(infoBean.getNumber().length()-9):"");
                    bean.setWXOpenID(infoBean.getWxOpenID());
                    bean.setNickName(infoBean.getNickName());
                    // An empty or null gender becomes 3; any other value must parse as an int, or
                    // parseInt throws.
                    bean.setSex(Util.isEmptyOrNull(infoBean.getGender())?3:Integer.parseInt(infoBean.getGender()));
                    bean.setHeadImgUrl(infoBean.getHeadImgUrl());
                    bean.setCoin1(infoBean.getCoin1());
                    bean.setRedPacketsCoin1(infoBean.getRedCoin());
                    bean.setTotalAmount(infoBean.getTotalAmount());
                    bean.setTotalOutCoins(infoBean.getTotalOutCoins());
                    bean.setBirthday(infoBean.getBirthday());
                    bean.setPhoneNumber(infoBean.getPhoneNumber());
                    Bundle bundle=new Bundle();
                    bundle.putSerializable("Member",bean);
                    bundle.putBoolean("PDAMember",false);
                    Util.goActivityForResult(MemberBirthdayActivity.this,NewMemberManagementDetailActivity.class,bundle,MenberDetailInfo,false);
                }
            }
        });
        alv_listView.setAdapter(adapter);
    }
    /**
     * 初始化生日设置按钮
     */
    private void initSwitchButton(){
        // The switch and the settings area start from the values cached in UserInfo, so the screen
        // matches the last setting saved.
        if(UserInfo.getInstance().getPerFectBirthday()==1){
            sb_personalInfo.setChecked(true);
            ll_content.setVisibility(View.VISIBLE);
        }else{
            sb_personalInfo.setChecked(false);
            ll_content.setVisibility(View.GONE);
        }
        // A negative cached amount is shown as 1 in the label.
        if(UserInfo.getInstance().getPerFectBirthdayGiveCoin()>=0){
            tv_coinCount.setText(String.valueOf(UserInfo.getInstance().getPerFectBirthdayGiveCoin()));
        }else{
            tv_coinCount.setText("1");
        }
        sb_personalInfo.isChecked();
        sb_personalInfo.toggle();//switch state
        sb_personalInfo.toggle(false);//switch without animation
        sb_personalInfo.setShadowEffect(true);//enable shadow effect
        sb_personalInfo.setEnabled(true);//enable button
        sb_personalInfo.setEnableEffect(false);//disable the switch animation
        sb_personalInfo.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                // Any switch change is a full switch update rather than an amount-only edit, which
                // the reply handlers depend on.
                justEditCoin=false;
                // Turning on does not send anything at once: the coin dialog opens first, and its
                // confirm button starts the requests.
                if(isChecked){
                    //更新生日赠币设置
                    personalInfo=1;
                    if(tv_coinCount.getText().length()>0){
                        setDonationCoinDialog(tv_coinCount.getText().toString());
                    }else{
                        setDonationCoinDialog("1");
                    }
                }else{
                    //更新生日赠币设置
                    personalInfo=0;
                    // Turning off sends PerFectBirthday = 0 directly; the reply handler then
                    // toggles the settings area because the switch is no longer checked.
                    isOpen("0","PerFectBirthday",ProfectPersonalInfo);
                }
            }
        });

    }
    @Override
    protected void ObjectMessage(Message msg) {
        JSONObject obj;
        Gson gson=new Gson();
        ArrayList<MemberInfoBean> list;
        switch (msg.what){
            // Any MsgID other than 1, or a reply that cannot be parsed, marks the current member
            // as failed; the finally block always calls checkPaiBi(null) to move to the next
            // member.
            case PaiBi:
                try {
                    obj=new JSONObject((String) msg.obj);
                    int ID=obj.getInt("MsgID");
                    if(ID!=1)
                        list_error.add(list_select.get(index_paibi));
                } catch (JSONException e) {
                    list_error.add(list_select.get(index_paibi));
                    e.printStackTrace();
                }finally {
                    checkPaiBi(null);
                }
                break;
            case PostNearSevenBirthdayMember://近七天生日会员
                try {
                    obj=new JSONObject(msg.obj.toString());
                    int ID=obj.getInt("MsgID");
                    if(ID==1){
                        // The member list comes from Data.rows and the overall count from
                        // Data.total, which is shown no matter how many rows this page holds.
                        list=gson.fromJson(obj.getJSONObject("Data").getJSONArray("rows").toString(),new TypeToken<ArrayList<MemberInfoBean>>(){}.getType());
                        tv_totalMember.setText("共"+obj.getJSONObject("Data").getInt("total")+"个会员");
                        if(list!=null&&list.size()>0){
                            // Page 1 replaces the adapter's list; later pages append to it. Both
                            // pass this page's row count to the list view.
                            if(pageIndex==1){
                                alv_listView.onRefreshComplete();
                                adapter.setList(list);
                            }else{
                                alv_listView.onLoadComplete();
                                adapter.addList(list);
                            }
                            alv_listView.setResultSize(list.size());
                        }else{
                            setNoResult();
                        }
                    }else{
                        // A failed reply or an exception still ends the refresh or load through
                        // setNoResult, so the list view's indicator is not left running.
                        setNoResult();
                        SToast(obj.getString("MsgText"));
                    }
                } catch (Exception e) {
                    setNoResult();
                    SToast(getString(R.string.http_error));
                    e.printStackTrace();
                }
                break;
            case ProfectPersonalInfo://生日赠币开关
                try {
                    obj=new JSONObject(msg.obj.toString());
                    int ID=obj.getInt("MsgID");
                    // After the switch value is saved, turning on chains a second request for the
                    // amount; turning off or an amount-only edit just toggles the settings area
                    // and reports success.
                    if(ID==1){
                        UserInfo.getInstance().setPerFectBirthday(personalInfo);
                        if(!justEditCoin&&sb_personalInfo.isChecked()){
                            //更新生日赠币赠币数量
                            isOpen(String.valueOf(personalCoinCount),"PerFectBirthdayGiveCoin",ProfectPersonalCoinCount);
                        }else{
                            // The settings area is flipped rather than set, so it stays correct
                            // only while its visibility matches the switch's previous state.
                            if(ll_content.getVisibility()==View.VISIBLE){
                                ll_content.setVisibility(View.GONE);
                            }else{
                                ll_content.setVisibility(View.VISIBLE);
                            }
                            SToast("修改成功");
                        }
                    }else{
                        // When the server refuses or the reply is unreadable, the switch is
                        // flipped back, so it matches the stored setting again.
                        sb_personalInfo.setChecked(!sb_personalInfo.isChecked());
                        SToast(obj.getString("MsgText"));
                    }
                } catch (JSONException e) {
                    sb_personalInfo.setChecked(!sb_personalInfo.isChecked());
                    SToast(getString(R.string.http_error));
                    e.printStackTrace();
                }
                break;
            case ProfectPersonalCoinCount://生日赠币数量
                try {
                    obj=new JSONObject(msg.obj.toString());
                    int ID=obj.getInt("MsgID");
                    if(ID==1){
                        UserInfo.getInstance().setPerFectBirthdayGiveCoin(personalCoinCount);
                        tv_coinCount.setText(String.valueOf(personalCoinCount));
                        // This is the second step of turning on: the settings area is flipped only
                        // here, so that a bare amount edit leaves it as it is.
                        if(!justEditCoin&&sb_personalInfo.isChecked()){
                            if(ll_content.getVisibility()==View.VISIBLE){
                                ll_content.setVisibility(View.GONE);
                            }else{
                                ll_content.setVisibility(View.VISIBLE);
                            }
                        }
                        SToast("修改成功");
                    }else{
                        SToast(obj.getString("MsgText"));
                    }
                } catch (JSONException e) {
                    SToast(getString(R.string.http_error));
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * Ends the current refresh or load with an empty result: page 1 clears the list, and later
     * pages append nothing and report 0 rows.
     */
    private void setNoResult(){
        if(pageIndex==1){
            alv_listView.onRefreshComplete();
            adapter.setList(new ArrayList<MemberInfoBean>());
        }else{
            alv_listView.onLoadComplete();
            adapter.addList(new ArrayList<MemberInfoBean>());
        }
        alv_listView.setResultSize(0);
    }

    /**
     * 设置生日赠币弹窗
     */
    private void setDonationCoinDialog(String count){
        // Builds a new dialog on each call, with count as the starting amount; the input filter
        // restricts what can be typed.
        View dialogView= LayoutInflater.from(mContext).inflate(R.layout.dialog_member_birthday_coin_donation,null);
        LinearLayout ll_bg=dialogView.findViewById(R.id.ll_bg);
        TextView tv_plus=dialogView.findViewById(R.id.tv_plus);
        EditText et_coinCount=dialogView.findViewById(R.id.et_coinCount);
        TextView tv_reduce=dialogView.findViewById(R.id.tv_reduce);
        Button btn_cancel=dialogView.findViewById(R.id.btn_cancel);
        Button btn_sure=dialogView.findViewById(R.id.btn_sure);
        et_coinCount.setText(count);
        et_coinCount.setFilters(new InputFilter[]{StringCheck.EditTextFilter(StringCheck.isInteger4)});
        //定义宽度为屏幕宽度的0.85
        int width = (int) (display.getWidth() * 0.85);
        //定义宽度为Dialog的宽度
        ll_bg.setLayoutParams(new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.WRAP_CONTENT));

        dialog_coinDonation = new AlertDialog.Builder(mContext,AlertDialog.THEME_HOLO_LIGHT).create();
        // Dismissing the dialog with back or an outside touch undoes a switch change that was
        // never sent; an amount-only edit leaves the switch alone.
        dialog_coinDonation.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if(!justEditCoin){
                    sb_personalInfo.setChecked(!sb_personalInfo.isChecked());
                }
            }
        });
        dialog_coinDonation.show();
        if (dialog_coinDonation.getWindow() != null) {
            // Clearing these flags lets the EditText in the custom view take focus and open the
            // soft keyboard, which an AlertDialog otherwise blocks.
            dialog_coinDonation.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
            dialog_coinDonation.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        }

        // Lowers the amount by one, never below 1; an empty field, or a value of 1 or less, gives
        // 1.
        tv_plus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(et_coinCount.getText().length()>0){
                    int count=Integer.parseInt(et_coinCount.getText().toString());
                    if(count<=1){
                        et_coinCount.setText("1");
                    }else{
                        et_coinCount.setText(String.valueOf(count-1));
                    }
                }else{
                    et_coinCount.setText("1");
                }
            }
        });
        // Raises the amount by one; an empty field gives 1.
        tv_reduce.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(et_coinCount.getText().length()>0){
                    int count=Integer.parseInt(et_coinCount.getText().toString());
                    et_coinCount.setText(String.valueOf(count+1));
                }else{
                    et_coinCount.setText("1");
                }
            }
        });
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog_coinDonation.dismiss();
                // Like the cancel listener, this reverts the switch unless only the amount was
                // being edited.
                if(!justEditCoin){
                    sb_personalInfo.setChecked(!sb_personalInfo.isChecked());
                }
            }
        });
        btn_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rejects an empty field and any value of 0 or less; only a positive amount is
                // stored in personalCoinCount.
                if(et_coinCount.getText().length()==0){
                    SToast("请输入赠币数");
                }else if(Integer.parseInt(et_coinCount.getText().toString())<=0){
                    SToast("赠币数不能为0");
                }else{
                    dialog_coinDonation.dismiss();
                    personalCoinCount=Integer.parseInt(et_coinCount.getText().toString());
                    // An amount-only edit sends PerFectBirthdayGiveCoin at once. Turning on sends
                    // PerFectBirthday = 1 first, and the ProfectPersonalInfo reply then sends the
                    // stored amount.
                    if(justEditCoin){
                        //生日赠币赠币数量
                        isOpen(et_coinCount.getText().toString(),"PerFectBirthdayGiveCoin",ProfectPersonalCoinCount);
                    }else{
                        //开启生日赠币
                        isOpen("1","PerFectBirthday",ProfectPersonalInfo);
                    }
                }
            }
        });

        dialog_coinDonation.setContentView(dialogView);
    }


    /**
     * Builds the send dialog once, at init, and reuses it for every batch; the note field is fixed
     * and cannot be edited.
     */
    private void creatPaiBiDialog(){
        View dialogView= LayoutInflater.from(mContext).inflate(R.layout.dialog_paibi,null);
        final EditText et_paibi=dialogView.findViewById(R.id.et_paibi);
        final EditText et_remark=dialogView.findViewById(R.id.et_remark);
        Button btn_neg=dialogView.findViewById(R.id.btn_neg);
        Button btn_pos=dialogView.findViewById(R.id.btn_pos);
        btn_neg.setText(getResources().getString(R.string.cancel));
        btn_pos.setText(getResources().getString(R.string.confirm));

        et_remark.setText("生日派币");
        et_remark.setEnabled(false);
        dialog_paiBi = new AlertDialog.Builder(mContext,AlertDialog.THEME_HOLO_LIGHT).setView(dialogView).create();

        btn_neg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog_paiBi.dismiss();
            }
        });
        btn_pos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(et_paibi.getText().length()>0){
                    String s=et_paibi.getText().toString();
                    // parseIntOrMax is checked against 9999, so any amount above that is refused
                    // before a request is sent.
                    if(Util.parseIntOrMax(s)>9999){
                        ToastUtils.showToast(mContext,"派币数不能超过9999个");
                        return;
                    }
                    if(et_remark.getText().length()>0){
                        remark=et_remark.getText().toString();
                    }else{
                        remark="";
                    }
                    // Resets the batch state, then starts with the first selected member;
                    // list_select is never empty here because btn_paibi shows this dialog only for
                    // 1 to 15 members.
                    index_paibi=0;
                    list_error.clear();
                    coin_paibi=s;
                    dialog_paiBi.dismiss();
                    showLoadingDialog(getResources().getString(R.string.loading));
                    checkPaiBi(list_select.get(index_paibi));
                }else{
                    SToast("派币数不能为空");
                }
            }
        });
    }

    /**
     * Works through list_select one member at a time. A non-null bean is the member at
     * index_paibi. A null bean means the current member's reply has been handled and the index
     * should advance. Members with no WeChat open ID fail without a request, and the others get
     * one paiBi request, whose reply calls back here with null. After the last member it reports
     * either full success or the failure dialog, then reloads page 1.
     */
    private void checkPaiBi(MemberInfoBean bean){
        if(bean!=null){
            if(Util.isEmptyOrNull(bean.getWxOpenID())){
                list_error.add(bean);
                index_paibi++;
                if(index_paibi<list_select.size()){
                    checkPaiBi(list_select.get(index_paibi));
                }else{
                    if(list_error.size()==0){
                        SToast("派币成功");
                    }else{
                        showPaiBiErrorDialog(list_error);
                    }
                    onRefresh();
                }
            }else{
                paiBi(bean.getWxOpenID());
            }
        }else{
            index_paibi++;
            if(index_paibi<list_select.size()){
                checkPaiBi(list_select.get(index_paibi));
            }else{
                if(list_error.size()==0){
                    SToast("派币成功");
                }else{
                    showPaiBiErrorDialog(list_error);
                }
                onRefresh();
            }
        }
    }

    private void showPaiBiErrorDialog(List<MemberInfoBean> list){
        StringBuffer buffer=new StringBuffer();
        // The success count is list_select.size() minus the failures; for example, 5 selected and
        // 2 failed gives 3 successes and 2 failures.
        buffer.append("派币成功："+(list_select.size()-list.size())+"个，失败："+list.size()+"个,失败的手机号：");
        for(MemberInfoBean errorList:list){
            if(!Util.isEmptyOrNull(errorList.getPhoneNumber()))
                buffer.append(errorList.getPhoneNumber()+"、");
        }
        if(dialog_paibi_error==null){
            dialog_paibi_error=new AlertDialogUtils(this).builder();
            dialog_paibi_error.setTitle(getResources().getString(R.string.new_dia_tit1));
            dialog_paibi_error.setPositiveButton("确定", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog_paibi_error.dismiss();
                }
            });
        }
        // Dropping the last character removes the trailing separator after the final phone number,
        // or the colon when no failed member has a phone number.
        dialog_paibi_error.setMsg(buffer.subSequence(0,buffer.length()-1)+"。");
        dialog_paibi_error.show();
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_coinCount://生日赠币数量
                // Marks an amount-only edit so that confirming sends only PerFectBirthdayGiveCoin
                // and cancelling leaves the switch alone.
                justEditCoin=true;
                if(tv_coinCount.getText().length()>0){
                    setDonationCoinDialog(tv_coinCount.getText().toString());
                }else{
                    setDonationCoinDialog("1");
                }
                break;
            case R.id.tv_batchPaiBi://批量派币
                // Switches batch mode on and off; the send button is visible only while the
                // adapter shows checkboxes.
                if(btn_paibi.getVisibility()==View.VISIBLE){
                    adapter.setSelectCheckBox(false);
                    btn_paibi.setVisibility(View.GONE);
                }else{
                    adapter.setSelectCheckBox(true);
                    btn_paibi.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.btn_paibi:
                if(adapter.getList()!=null){
                    // Collects the selected members in adapter order; a batch must hold between 1
                    // and 15 members, and the permission check comes before the dialog is shown.
                    list_select.clear();
                    for(MemberInfoBean bean:adapter.getList()){
                        if(bean.isSelect()){
                            list_select.add(bean);
                        }
                    }
                    if(list_select.size()==0){
                        SToast("请选择要批量派币的会员");
                        return;
                    }else if(list_select.size()>15){
                        SToast("批量派币的会员数不能超过15个");
                        return;
                    }else{
                        if(GetAppAuthority("1501",true)){
                            dialog_paiBi.show();
                        }else{
                            SToast("没有该权限");
                        }
                    }
                }else{
                    SToast("没有可派币的会员");
                    return;
                }
                break;
        }
    }

    @Override
    public void onRefresh() {
        // A refresh always goes back to page 1, which makes the reply handler replace the list.
        pageIndex=1;
        postNearSevenBirthdayMember();
    }

    @Override
    public void onLoad() {
        // Asks for the next page; the reply handler appends its rows.
        pageIndex++;
        postNearSevenBirthdayMember();
    }

    private void postNearSevenBirthdayMember(){
        HashMap<String, String> map = new HashMap<>();
        map.put("UserNumber", UserInfo.getInstance().getLoCalUserNumber(mContext));
        map.put("UserPassword", UserInfo.getInstance().getLoCalUserPassword(mContext));
        map.put("Page", String.valueOf(pageIndex));
        // Page size comes from ActionURL.PAGE_COUNT, and Page is the 1-based pageIndex.
        map.put("Rows", String.valueOf(ActionURL.PAGE_COUNT));
        HttpPost2("PostNearSevenBirthdayMember", map, PostNearSevenBirthdayMember);
    }



    /**
     * 更新门店生日赠币参数
     */
    private void isOpen(String value,String type,int which){
        HashMap<String, String> map = new HashMap<>();
        map.put("UserNumber", UserInfo.getInstance().getLoCalUserNumber(mContext));
        map.put("UserPassword", UserInfo.getInstance().getLoCalUserPassword(mContext));
        map.put("Sympol", type);
        map.put("Value", value);
        HttpPost2("PostUpdateBranchParm", map,  which);
    }


    /**
     * Sends coin_paibi coins with the current remark to the member account given by userName,
     * which is the member's WeChat open ID. It uses HandleType 5 and no request dialog, since the
     * loading dialog covers the whole batch.
     */
    private void paiBi(String userName){
        HashMap<String, String> map = new HashMap<>();
        map.put("UserNumber", SharedPreferencesUtil.getString(mContext, "UserNumber", ""));
        map.put("UserPassword", SharedPreferencesUtil.getString(mContext, "password", ""));
        map.put("CoinPlus", coin_paibi);
        map.put("Note", remark);
        map.put("HandleType", "5");
        map.put("MemberAccount", userName);
        HttpPostWithoutDialog("PostMachineRemoteHandle", map, PaiBi);
    }
}
