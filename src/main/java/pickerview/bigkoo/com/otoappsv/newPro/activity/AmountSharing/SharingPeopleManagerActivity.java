/*
 * Shows the logged-in user's revenue-sharing partners in a pull-to-refresh list and lets the user
 * add, edit or delete them. onRefresh posts a query to the revenue-sharing server, and the reply
 * comes back through ObjectMessage, keyed by request code, where it fills the adapter. Adding and
 * editing both open AddSharingPeopleActivity with request code GoAddSharingPeople, and a RESULT_OK
 * from that page triggers another refresh. Deleting goes through a confirm dialog and a delete
 * post, then a refresh once the server reports success.
 */
package pickerview.bigkoo.com.otoappsv.newPro.activity.AmountSharing;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

import pickerview.bigkoo.com.otoappsv.R;
import pickerview.bigkoo.com.otoappsv.base.BaseActivity;
import pickerview.bigkoo.com.otoappsv.config.UserInfo;
import pickerview.bigkoo.com.otoappsv.constants.ActionURL;
import pickerview.bigkoo.com.otoappsv.newPro.JsonBean.SharingPeopleManagerBean;
import pickerview.bigkoo.com.otoappsv.newPro.adapter.SharingPeopleManagerAdapter;
import pickerview.bigkoo.com.otoappsv.utils.AlertDialogUtils;
import pickerview.bigkoo.com.otoappsv.utils.ListItemClickHelp;
import pickerview.bigkoo.com.otoappsv.utils.Util;
import pickerview.bigkoo.com.otoappsv.utils.VerificationCodeAlertDialog;
import pickerview.bigkoo.com.otoappsv.widgets.AutoListView;

/**
 * 项目：AmountSharing -->分成设置 -->合伙人管理页面
 * 1. 合伙人列表，可编辑。如果该上级分成人所有分成场所关联的分成人员均为0，可以被删除，否则不能被删除
 * */
@ContentView(R.layout.activity_sharing_people_manager)
public class SharingPeopleManagerActivity extends BaseActivity implements AutoListView.OnRefreshListener{
    /**
     * Pull-to-refresh list whose refresh gesture calls back into onRefresh on this activity.
     */
    @ViewInject(R.id.alv_listView)
    private AutoListView alv_listView;//合伙人列表
    private SharingPeopleManagerAdapter adapter;
    private AlertDialogUtils dialog_addPeople;//添加合伙人的提示对话框
    private AlertDialogUtils dialog_deletePeople;//删除合伙人的提示对话框
    private VerificationCodeAlertDialog dialog_verificationCode;//验证码确认对话框

    /**
     * 501 and 502 tag HTTP replies routed into ObjectMessage by msg.what, while 601 to 603 are
     * activity request codes; onActivityResult checks 603.
     */
    private final int PostQueryRevenueSharingPerson = 501;//获取合伙人
    private final int PostDeleteRevenueSharingPerson = 502;//删除合伙人
    private final int GoBindCard = 601;//跳转银行卡绑定页面
    private final int GoUpLoadXieYi = 602;//跳转合伙人入账协议上传页面
    private final int GoAddSharingPeople = 603;//跳转添加合伙人页面

    /**
     * Set to true the first time the add hint dialog is built and never reset here, so the hint
     * shows once per activity instance.
     */
    private boolean showAddPeopleDialog = false;//是否已经出现过添加人的提示框，默认为否

    @Override
    protected void init(Bundle savedInstanceState) {
        setTitle("合伙人管理");
        initView();
        onRefresh();
    }

    private void initView(){
        // The adapter reports the tapped child widget, and its id decides between edit and delete
        // for the row at position.
        adapter = new SharingPeopleManagerAdapter(this, new ListItemClickHelp() {
            @Override
            public void onClick(View item, View widget, int position, int which) {
                switch (widget.getId()){
                    case R.id.ll_edit:
                        Bundle bundle = new Bundle();
                        // Sends the existing bean as a serializable extra so
                        // AddSharingPeopleActivity receives the partner being edited; an add, by
                        // contrast, passes no such key.
                        bundle.putSerializable("SharingPeopleManagerBean",adapter.getList().get(position));
                        Util.goActivityForResult(SharingPeopleManagerActivity.this, AddSharingPeopleActivity.class, bundle, GoAddSharingPeople, false);
                        break;
                    case R.id.ll_delete:
                        SharingPeopleManagerBean sharingPeopleManagerBean = adapter.getList().get(position);
                        // A partner still linked to one or more sharing places is refused locally
                        // with a toast. Only a PlaceCount of 0 or less reaches the confirm dialog.
                        if (sharingPeopleManagerBean.getPlaceCount() > 0) {//不能删除合伙人
                            SToast("该分成人的分成场所数量不为0，不能删除");
                        } else {//可以删除合伙人
                            creatDeletePeopleDialog(position);
                        }
                        break;
                }
            }
        });
        // Lets a pull on the list call onRefresh.
        alv_listView.setOnRefreshListener((AutoListView.OnRefreshListener) this);
        alv_listView.setDividerHeight(0);
        alv_listView.setAdapter(adapter);
    }

    @Override
    protected void ObjectMessage(Message msg) {
        Gson gson = new Gson();
        JSONObject object;
        switch (msg.what){
            case PostQueryRevenueSharingPerson://获取合伙人
                try {
                    object = new JSONObject(msg.obj.toString());
                    if (object.getInt("MsgID") == 1) {
                        // The Data array is deserialized through a TypeToken because a plain
                        // ArrayList class would lose the element type at runtime.
                        ArrayList<SharingPeopleManagerBean> list = gson.fromJson(object.getJSONArray("Data").toString(),
                                new TypeToken<ArrayList<SharingPeopleManagerBean>>() {
                                }.getType());
                        // A null or empty Data array clears the adapter and passes 0 to
                        // setResultSize; a non-empty one passes 5.
                        if (list != null && list.size() > 0) {
                            adapter.setList(list);
                            alv_listView.setResultSize(5);
                        } else {
                            adapter.setList(new ArrayList<SharingPeopleManagerBean>());
                            alv_listView.setResultSize(0);
                        }
                    } else {//获取失败
                        SToast(object.getString("MsgText"));
                        adapter.setList(new ArrayList<SharingPeopleManagerBean>());
                        alv_listView.setResultSize(0);
                    }
                } catch (Exception e) {
                    // Any exception, such as malformed JSON or a missing MsgID or Data key,
                    // empties the list and shows the generic http_error text.
                    adapter.setList(new ArrayList<SharingPeopleManagerBean>());
                    alv_listView.setResultSize(0);
                    SToast(getString(R.string.http_error));
                    e.printStackTrace();
                }finally {
                    // Runs on every path, exceptions included, so the refresh indicator always
                    // stops.
                    alv_listView.onRefreshComplete();
                }
                break;
            case PostDeleteRevenueSharingPerson://删除合伙人
                try {
                    object = new JSONObject(msg.obj.toString());
                    if (object.getInt("MsgID") == 1) {//删除成功
                        SToast("删除合伙人成功");
                        // Reloads the whole list from the server instead of removing the row
                        // locally, so PlaceCount values stay current.
                        onRefresh();
                    } else {//删除失败
                        SToast(object.getString("MsgText"));
                    }
                } catch (Exception e) {
                    SToast(getString(R.string.http_error));
                    e.printStackTrace();
                }
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.right:
                // The hint dialog's own button opens the add page, so only clicks after the first
                // go straight to AddSharingPeopleActivity.
                if (showAddPeopleDialog) {//已经出现过添加人的提示框，因此直接进入添加人页面
                    Util.goActivityForResult(SharingPeopleManagerActivity.this, AddSharingPeopleActivity.class, null, GoAddSharingPeople, false);
                } else {//未被添加过提示框
                    creatShowAddPeopleDialog();
                    showAddPeopleDialog = true;
                }
                break;
        }
    }

    @Override
    public void onRefresh() {
        postQueryRevenueSharingPerson();
    }

    /**
     * 获取合伙人列表
     * */
    private void postQueryRevenueSharingPerson() {
        // The revenue-sharing endpoint is built by replacing "BTCServer" in the app base URL with
        // "BTCRevenueSharingServer" and appending the method name. Random carries the current time
        // in milliseconds so each request body differs.
        String serverUrl = ActionURL.getAppUrl(SharingPeopleManagerActivity.this).replace("BTCServer", "BTCRevenueSharingServer");
        HashMap<String, String> params = new HashMap<>();
        params.put("UserNumber", UserInfo.getInstance().getLoCalUserNumber(SharingPeopleManagerActivity.this));
        params.put("UserPassword", UserInfo.getInstance().getLoCalUserPassword(SharingPeopleManagerActivity.this));
        params.put("Random", String.valueOf(System.currentTimeMillis()));
        String url = serverUrl + "PostQueryRevenueSharingPerson";
        HttpPost5(url, params, PostQueryRevenueSharingPerson,5,false);
    }

    /**
     * 删除合伙人
     * PersonId   分成人id
     * */
    private void postDeleteRevenueSharingPerson(String personId) {
        // Same URL and credential scheme as the list query, plus the PersonId of the partner to
        // remove. The reply is handled under PostDeleteRevenueSharingPerson.
        String serverUrl = ActionURL.getAppUrl(SharingPeopleManagerActivity.this).replace("BTCServer", "BTCRevenueSharingServer");
        HashMap<String, String> params = new HashMap<>();
        params.put("UserNumber", UserInfo.getInstance().getLoCalUserNumber(SharingPeopleManagerActivity.this));
        params.put("UserPassword", UserInfo.getInstance().getLoCalUserPassword(SharingPeopleManagerActivity.this));
        params.put("Random", String.valueOf(System.currentTimeMillis()));
        params.put("PersonId", personId);
        String url = serverUrl + "PostDeleteRevenueSharingPerson";
        HttpPost5(url, params, PostDeleteRevenueSharingPerson,5,false);
    }

    /**
     * 出现添加合伙人的提示对话框
     * */
    private void creatShowAddPeopleDialog() {
        // The hint's positive button opens AddSharingPeopleActivity with an empty bundle and the
        // same request code as edit, so a successful add also refreshes the list.
        dialog_addPeople = new AlertDialogUtils(this).builder()
                .setTitle(getString(R.string.dialog_title))
                .setMsg("添加分成人员后，需绑定银行卡。银行卡绑定成功以后，才能给该分成人员设置分成场地和分成比例。")
                .setCancelable(false)
                .setPositiveButton("我知道了", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle bundle = new Bundle();
                        Util.goActivityForResult(SharingPeopleManagerActivity.this, AddSharingPeopleActivity.class, bundle, GoAddSharingPeople, false);
                    }
                });
        dialog_addPeople.show();
    }

    /**
     * 出现删除合伙人的提示对话框
     * */
    private void creatDeletePeopleDialog(final int position) {
        // The position is captured when the dialog is built and read again only when the user
        // confirms.
        dialog_deletePeople = new AlertDialogUtils(this).builder()
                .setTitle(getString(R.string.dialog_title))
                .setMsg("删除后，该分成人员绑定的银行卡信息也会同步删除，确定要删除该人员吗？")
                .setNegativeButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog_deletePeople.dismiss();
                    }
                })
                .setPositiveButton(getResources().getString(R.string.ok3), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //确定删除合伙人
                        if (position < adapter.getList().size()) {
                            // The bounds check guards against the adapter list having been
                            // replaced by a refresh, possibly with fewer rows, while the dialog
                            // was open.
                            postDeleteRevenueSharingPerson(adapter.getList().get(position).getPersonId());
                        }
                    }
                });
        dialog_deletePeople.show();
    }

    /**
     * 添加合伙人验证码
     * */
    private void creatAddPeopleVerificationCodeDialog() {
        // Continues only when the stored phone number has exactly 11 characters. The dialog is
        // built once, with the number masked through Util.replaceAt, and later calls reuse it.
        String userTextPhone = UserInfo.getInstance().getUserTelphone();
        if (userTextPhone.length() == 11) {//绑定了合法的手机号
            if (dialog_verificationCode == null) {
                String userTextPhone_xing = Util.replaceAt(3, 7 , UserInfo.getInstance().getUserTelphone(),"****");
                String msg = "验证码将发送至手机" + userTextPhone_xing;
                dialog_verificationCode = new VerificationCodeAlertDialog(this)
                        .builder()
                        .setTitle("身份验证")
                        .setMsg(msg)
                        .setPositiveButton(getResources().getString(R.string.ok3), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                            }
                        })
                        .setNegativeButton("取消",
                                new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        dialog_verificationCode.dismiss();
                                    }
                                })
                        .setGetVerificationCodeClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                            }
                        });
            }
            dialog_verificationCode.show();
        } else {//手机号异常
            SToast("账号绑定的手机号异常，不能继续操作");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == GoAddSharingPeople && resultCode == RESULT_OK) {
            onRefresh();
        }
    }
}
