/*
 * An Android screen for creating, editing or deleting one package class. It can receive a
 * PackageClassBean through the Intent extras. With a bean it opens in edit mode: the fields are
 * filled in, the delete icon is shown and the default switch is hidden. It also asks the package
 * server for the list of usage scenes and builds a picker from the reply in ObjectMessage. Save
 * and delete both go through editPackageClass, which reads the shared fields type, packageClass,
 * company and ID. A successful reply returns a result code to the caller and closes the screen.
 */
package pickerview.bigkoo.com.otoappsv.newPro.activity.DiscountSetting;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.OptionsPickerView;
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
import pickerview.bigkoo.com.otoappsv.newPro.JsonBean.PackageClassBean;
import pickerview.bigkoo.com.otoappsv.utils.AlertDialogUtils;

@ContentView(R.layout.activity_new_custom)
public class NewCustomActivity extends BaseActivity {

    /**
     * Delete trigger, made visible only in edit mode.
     */
    @ViewInject(R.id.right)
    private ImageView right;
    /**
     * Holds the sbtn_moren switch, which is hidden in edit mode because editPackageClass sends
     * IsDefaultPackage only when creating.
     */
    @ViewInject(R.id.ll_moren)
    private LinearLayout ll_moren;
    @ViewInject(R.id.et_name)
    private EditText et_name;
    @ViewInject(R.id.sbtn_chonzhi)
    private SwitchButton sbtn_chonzhi;
    @ViewInject(R.id.sbtn_moren)
    private SwitchButton sbtn_moren;
    @ViewInject(R.id.tv_company)
    private TextView tv_company;
    @ViewInject(R.id.tv_use_place)
    private TextView tv_use_place;



    /**
     * Stays null until a GET_USEPLACE reply with at least one entry arrives, which is why onClick
     * checks it before showing.
     */
    private OptionsPickerView pv_packageClass;
    private OptionsPickerView pv_company;



    /**
     * Request codes handed to HttpPost5 and matched against msg.what in ObjectMessage.
     */
    private final int EDIT_PACKAGECLASS = 501;
    private final int GET_USEPLACE = 502;

    /**
     * "0" means create or modify and "1" means delete; it is set just before editPackageClass and
     * read again when the reply arrives to pick the result code.
     */
    private String type = "0" ;

    /**
     * Non-null only when the caller passed a bean, which switches the screen into edit mode.
     */
    private PackageClassBean packageClassBean ;
    //套餐ID
    private String ID = "";
    //套餐使用场景
    private String packageClass = "";
    //套餐使用单位
    private String company = "";
    //是否可以删除
    private boolean canDelete = false;
    public String placeIDStr,nameStr,addressStr,countStr;

    @Override
    protected void init(Bundle savedInstanceState) {

        setTitle(getString(R.string.sale_custom_package));
        Bundle bundle = getIntent().getExtras();
        if(bundle != null){
            packageClassBean = (PackageClassBean) bundle.getSerializable("PackageClass");
            placeIDStr = bundle.getString("PlaceID");
            nameStr = bundle.getString("name");
            addressStr = bundle.getString("address");
            countStr = bundle.getString("count");

            if(packageClassBean != null){
                canDelete = true;
                ID = packageClassBean.getID();
                et_name.setText(packageClassBean.getName());
                // The numeric PackageType is kept as a string because it is sent as-is in the
                // PackageType parameter.
                packageClass = String.valueOf(packageClassBean.getPackageType());
                tv_use_place.setText(packageClassBean.getParentName());
                company = packageClassBean.getPackageUseUnit();
                tv_company.setText(company);
                if(packageClassBean.isIsCanUseAssets()){
                    sbtn_chonzhi.setChecked(true);
                }else{
                    sbtn_chonzhi.setChecked(false);
                }
            }
        }

        // In edit mode deletion is offered and the default option is hidden; in create mode it is
        // the reverse.
        if(canDelete){
            right.setVisibility(View.VISIBLE);
            ll_moren.setVisibility(View.GONE);
        }else{
            right.setVisibility(View.INVISIBLE);
            ll_moren.setVisibility(View.VISIBLE);
        }

        // Starts the scene request; the use-place picker only exists after its reply is handled.
        getUsePlace();


        initView();
    }

    @Override
    protected void ObjectMessage(Message msg) {
        // Only the GET_USEPLACE branch uses this, to parse the Data array.
        Gson gson = new Gson();
        switch (msg.what)
        {
            case EDIT_PACKAGECLASS:
                try
                {
                    JSONObject jobj = new JSONObject(msg.obj.toString());
                    // MsgID 1 marks success; any other value shows the server's MsgText and keeps
                    // the screen open.
                    if (jobj.getInt("MsgID") == 1)
                    {
                        // Result codes sent to the caller: 1 for created, 0 for modified, 2 for
                        // deleted and -1 for an unknown type. For example, saving while editing
                        // gives type "0" with canDelete true, so the result is 0.
                        int result = 1;
                        if(type.equals("0")){
                            if(canDelete){
                                result = 0 ;
                                SToast("修改套餐类型成功");
                            }else {
                                SToast("创建套餐类型成功");
                            }
                        }else if(type.equals("1")){
                            result = 2 ;
                            SToast("删除套餐类型成功");
                        }else{
                            result = -1 ;
                        }
                        Intent intent = new Intent();
                        intent.putExtra("result",result);
                        // ID is empty when a new class was just created, since it is only filled
                        // from an incoming bean.
                        intent.putExtra("packageId",ID);
                        setResult(RESULT_OK,intent);
                        finish();

                    } else
                        SToast(jobj.getString("MsgText"));
                } catch (JSONException e)
                {
                    // A reply that cannot be parsed is only logged, with no toast and no result.
                    e.printStackTrace();
                }
                break ;
            case GET_USEPLACE:
                try
                {
                    JSONObject jobj = new JSONObject(msg.obj.toString());
                    if (jobj.getInt("MsgID") == 1)
                    {
                        List<PackageClassBean> list = gson.fromJson(jobj.getString("Data"),new TypeToken<List<PackageClassBean>>(){}.getType());
                        // An empty list leaves pv_packageClass null, so tapping the use-place
                        // field then does nothing.
                        if(list.size() > 0){
                            //刷新UI
                            initPackageClass(list);

                        }else{
                            SToast("暂无套餐类型");
                        }

                    } else
                        SToast(jobj.getString("MsgText"));
                } catch (JSONException e)
                {
                    e.printStackTrace();
                }
                break ;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_back:
                finish();
                break;
            case R.id.right:
                // Asks for confirmation before deleting; the negative button just closes the
                // dialog.
                new AlertDialogUtils(NewCustomActivity.this).builder()
                        .setTitle(getResources().getString(R.string.dialog_title))
                        .setMsg("确定要删除该套餐类型？")
                        .setNegativeButton(getResources().getString(R.string.cancel), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                            }
                        }).setPositiveButton(getResources().getString(R.string.delete), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // type must be set before the request so the reply handler reports a
                        // deletion.
                        type = "1" ;//删除
                        editPackageClass();
                    }
                }).show();
                break ;
            case R.id.tv_company:
                if(pv_company != null){
                    // Hides the soft keyboard so it does not cover the picker.
                    unkeyboard();
                    pv_company.show();
                }
                break ;
            case R.id.tv_use_place:
                if(pv_packageClass != null){
                    unkeyboard();
                    pv_packageClass.show();
                }
                break ;
            case R.id.tv_save:
                // Checks run in the order name, scene, unit, and only the first missing one is
                // reported. The name check is on raw length, so a name of only spaces passes.
                if(et_name.getText().length() > 0){
                    if(!TextUtils.isEmpty(packageClass)){
                        if(!TextUtils.isEmpty(company)){
                            // Resetting matters because a failed delete would otherwise leave type
                            // at "1" and turn this save into a delete.
                            type = "0";//新增或修改
                            editPackageClass();
                        }else{
                            SToast("请选择套餐的单位");
                        }
                    }else{
                        SToast("请选择套餐的应用场景");
                    }
                }else{
                    SToast("请输入套餐名称");
                }
                break ;
        }
    }

    /**
     * 初始化 可变对象
     */
    private void initView(){

        //获取单位
        final List<String> list = new ArrayList<>();
        // The chosen text itself, not its index, is stored in company and sent as PackageUseUnit.
        list.add("次");
        list.add("局");
        list.add("时");
        list.add("分");
        list.add("币");
        pv_company = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {//返回的分别是三个级别的选中位置
                // options1 is the index of the chosen row in list.
                company = list.get(options1);
                tv_company.setText(company);
            }
        }).setSubmitText(getResources().getString(R.string.ok3)).setCancelText("取消").setDividerColor(Color.DKGRAY).setContentTextSize(20).build();
        pv_company.setPicker(list);

        //是否允许充值
        sbtn_chonzhi.isChecked();
        //反选
        sbtn_chonzhi.toggle();     //switch state
        sbtn_chonzhi.toggle(false);//switch without animation
        sbtn_chonzhi.setShadowEffect(true);//enable shadow effect
        sbtn_chonzhi.setEnabled(true);//enable button click event
        sbtn_chonzhi.setEnableEffect(false);//disable the switch animation
        //是否默认
        sbtn_moren.isChecked();
        //反选
        sbtn_moren.toggle();     //switch state
        sbtn_moren.toggle(false);//switch without animation
        sbtn_moren.setShadowEffect(true);//enable shadow effect
        sbtn_moren.setEnabled(true);//enable button click event
        sbtn_moren.setEnableEffect(false);//disable the switch animation
    }

    //套餐类型 初始化
    private void initPackageClass(final List<PackageClassBean> list){
        // list_picker runs parallel to list, so one picker index picks both the shown name and the
        // bean.
        final List<String> list_picker = new ArrayList<>();
        for(PackageClassBean bean:list){
            list_picker.add(bean.getName());
        }
        pv_packageClass = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {//返回的分别是三个级别的选中位置
                tv_use_place.setText(list_picker.get(options1));
                // The scene sent to the server is the bean's PackageType, not the shown name.
                packageClass = String.valueOf(list.get(options1).getPackageType());
            }
        }).setSubmitText(getResources().getString(R.string.ok3)).setCancelText("取消").setDividerColor(Color.DKGRAY).setContentTextSize(20).build();
        pv_packageClass.setPicker(list_picker);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    //套餐类型使用场景
    private void getUsePlace(){
        // The package service address is made by replacing "BTCServer" with "BTCPackageServer" in
        // the app URL.
        String url = ActionURL.getAppUrl(mContext).replace("BTCServer", "BTCPackageServer");
        HashMap<String, String> params = new HashMap<>();
        params.put("UserNumber", UserInfo.getInstance().getLoCalUserNumber(mContext));
        params.put("UserPassword", UserInfo.getInstance().getLoCalUserPassword(mContext));
        params.put("PlaceID", UserInfo.getInstance().getPlaceID());
        params.put("IsSys","1");//是否显示系统类型 1是显示
        params.put("Type", "1");
        // The reply comes back through ObjectMessage under GET_USEPLACE.
        HttpPost5(url + "PostGetPackageClass", params, GET_USEPLACE);
    }

    //创建修改删除套餐类型
    private void editPackageClass() {
        // Uses the same URL rewrite as getUsePlace.
        String url = ActionURL.getAppUrl(mContext).replace("BTCServer","BTCPackageServer");
        HashMap<String, String> params = new HashMap<>();
        params.put("UserNumber", UserInfo.getInstance().getLoCalUserNumber(mContext));
        params.put("UserPassword", UserInfo.getInstance().getLoCalUserPassword(mContext));
        params.put("PlaceID",UserInfo.getInstance().getPlaceID());
        params.put("PackageType", packageClass);//套餐使用场景
        // The default flag is sent only when creating, matching the hidden switch in edit mode.
        if(!canDelete){
            params.put("IsDefaultPackage", String.valueOf(sbtn_moren.isChecked()));//是否是默认套餐
        }
        // An empty ID goes with a create; an edit or delete sends the existing ID from the bean.
        params.put("ID", ID);
        params.put("Name", et_name.getText().toString());//套餐类型名称
        params.put("PackageUseUnit", company);//套餐使用单位
        // Booleans are sent as the strings "true" or "false".
        params.put("IsCanUseAssets", String.valueOf(sbtn_chonzhi.isChecked()));//是否可以多次充值
        params.put("Type", type);//(0:新增或修改，1：删除)

        // The reply is handled under EDIT_PACKAGECLASS, which sets the result and finishes on
        // success.
        HttpPost5(url + "PostEditPackageClass", params, EDIT_PACKAGECLASS);
    }
}
