/*
 * Shows a help dialog that explains which photo or detail a merchant must supply. The content is
 * chosen from one of eleven type codes passed in the launching intent. init reads the "DialogType"
 * extra, and for the hand-held ID type only, the "ShowdentificationTip" flag. setLayout then sends
 * the code to exactly one setup method, which writes the title, rules text, sample images and
 * captions into the injected views. Tapping the background or the OK text finishes the activity
 * with a result code that depends on the tip flag.
 */
package pickerview.bigkoo.com.otoappsv.newPro.activity.WSBank;

import android.os.Bundle;
import android.os.Message;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

import pickerview.bigkoo.com.otoappsv.R;
import pickerview.bigkoo.com.otoappsv.base.BaseActivity;

/**
 * The layout and the annotated view fields below come from xUtils injection, and init reads those
 * fields, so injection has to be done before init runs.
 */
@ContentView(R.layout.activity_wsdialog)
public class WSDialogActivity extends BaseActivity {


    @ViewInject(R.id.iv_img1)
    private ImageView iv_img1;

    @ViewInject(R.id.iv_img2)
    private ImageView iv_img2;

    @ViewInject(R.id.tv_title)
    private TextView tv_title;

    @ViewInject(R.id.tv_msg)
    private TextView tv_msg;

    @ViewInject(R.id.tv_title1)
    private TextView tv_title1;

    @ViewInject(R.id.tv_title2)
    private TextView tv_title2;

    @ViewInject(R.id.ll_img1)
    private LinearLayout ll_img1;

    @ViewInject(R.id.ll_img2)
    private LinearLayout ll_img2;

    @ViewInject(R.id.ll_bg)
    private LinearLayout ll_bg;

    @ViewInject(R.id.tv_ok)
    private TextView tv_ok;

    // 弹窗类别
    private int dialogType = 0x2BD;
    // 商户资料
    private final int BranchInfo = 0x2BD;
    // 个人身份证照片
    private final int PersonalIdentificationCard = 0x2BE;
    // 手持身份证照片
    private final int HoldIdentificationCard = 0x2BF;
    // 银行卡照片
    private final int BankCard = 0x2C0;
    // 个人营业执照照片
    private final int PersonalLicense = 0x2C1;
    // 企业营业执照照片
    private final int BusinessLicense = 0x2C2;
    // 企业身份证照片
    private final int BusinessIdentificationCard = 0x2C3;
    // 许可证照片
    private final int License = 0x2C4;
    // 客服电话
    private final int ServicesPhone = 0x2C5;
    // 结算变更单照片
    private final int AccountChangePhoto = 0x2C6;
    //授权委托书照片
    private final int  PowerAttorneyPhoto = 0x2C7;

    /**
     * True only when the dialog type is the hand-held ID card and the extra says so; it changes
     * the OK label and later selects result code 1 instead of RESULT_OK in onClick.
     */
    private boolean ShowdentificationTip = false;

    @Override
    protected void init(Bundle savedInstanceState) {
        // With no extras at all, dialogType keeps its initial value, which equals BranchInfo, so
        // the merchant-info dialog is shown.
        Bundle extras = getIntent().getExtras();
        if (extras != null){
            // Bundle.getInt returns 0 when the key is absent, and 0 matches no case in setLayout,
            // so that path ends in the default error toast.
            dialogType = extras.getInt("DialogType");
            if (dialogType == HoldIdentificationCard){
                // Read only for the hand-held ID type; for any other type the flag stays false
                // even if the extra is present.
                ShowdentificationTip = extras.getBoolean("ShowdentificationTip");
                if (ShowdentificationTip){
                    // With the tip shown, the background is set non-clickable and the OK text is
                    // relabelled as an acknowledgement.
                    ll_bg.setClickable(false);
                    tv_ok.setText("知道了");
                }
            }
        }
        // Must run after the extras are read, because setLayout switches on dialogType.
        setLayout();
    }

    private void setLayout() {
        // Each case writes only the views it needs and leaves the rest at their layout defaults; a
        // type with one sample hides ll_img2 rather than clearing its image and caption.
        switch (dialogType){
            case BranchInfo://营业资料
                setBranchInfo();
                break;
            case PersonalIdentificationCard://个人身份证
                setPersonalIdentificationCard();
                break;
            case HoldIdentificationCard://手持身份证照片
                setHoldIdentificationCard();
                break;
            case BankCard://银行卡照片
                setBankCard();
                break;
            case PersonalLicense://个人营业执照照片
                setPersonalLicense();
                break;
            case BusinessLicense://企业营业执照
                setBusinessLicense();
                break;
            case BusinessIdentificationCard://企业身份证照片
                setBusinessIdentificationCard();
                break;
            case License://许可证照片
                setLicense();
                break;
            case ServicesPhone://客服电话
                setServicesPhone();
                break;
            case AccountChangePhoto://结算变更表照片
                setAccountChangePhoto();
                break;
            case PowerAttorneyPhoto://授权委托书照片
                setPowerAttorneyPhoto();
                break;
            default:
                // Reached for any code outside the eleven known values, for example 0 from a
                // missing extra; the views keep their layout defaults and the activity stays open.
                SToast("获取弹窗样式失败，请返回上一界面重新打开");
                break;
        }
    }
    private void setBranchInfo() {//资料说明
        tv_title.setText("商户资料");
        tv_msg.setText("1.门店场地需上传门头照片和设备照片;\n2.散场场地需上传设备照片，设备照片需清晰展示周围环境。");
        iv_img1.setImageResource(R.drawable.shop_img);
        tv_title1.setText("场地门头照片");
        iv_img2.setImageResource(R.drawable.machine_img);
        tv_title2.setText("设备照片");
    }

    private void setPersonalIdentificationCard() {//配置个人身份证照片说明
        tv_title.setText("身份证照片说明");
        tv_msg.setText("1.需上传与与入驻网商个人信息一致的身份证照片;\n2.照片上身份证信息需清晰可见;\n3.身份证与绑定银行卡身份证需为同一身份证。");
        iv_img1.setImageResource(R.drawable.id_card_img);
        tv_title1.setText("身份证正面");
        iv_img2.setImageResource(R.drawable.id_card_reverse_img);
        tv_title2.setText("身份证反面");
    }

    private void setHoldIdentificationCard() {//配置手持身份证照片说明
        tv_title.setText("手持身份证照片说明");
        tv_msg.setText("1.持证照身份证信息必须清晰可见;\n2.持证人为身份证本人。");
        // This is the only type that enlarges the rules text to 16sp and recolours it.
        tv_msg.setTextSize(TypedValue.COMPLEX_UNIT_SP,16);
        tv_msg.setTextColor(getResources().getColor(R.color.color_f05c28));
        // Unlike the other types, the sample pictures are set as view backgrounds rather than
        // image content, so they stretch to the view bounds.
        iv_img1.setBackground(getResources().getDrawable(R.drawable.hold_id_card_img));
        iv_img2.setBackground(getResources().getDrawable(R.drawable.hold_id_card_reverse_img));
        tv_title1.setText("手持身份证正面");
        tv_title2.setText("手持身份证反面");
    }

    private void setBankCard() {//配置银行卡照片说明
        tv_title.setText("银行卡照片说明");
        tv_msg.setText("1.银行卡照片需清晰可见;\n2.绑定银行卡的身份证需与入驻网商的身份证为同一身份证。");
        iv_img1.setImageResource(R.drawable.bank_card_img);
        tv_title1.setText("银行卡照片");
        // Hiding the whole second block removes both the second image and its caption, leaving a
        // single sample.
        ll_img2.setVisibility(View.GONE);
    }

    private void setPersonalLicense() {//配置个人营业执照照片说明
        tv_title.setText("营业执照说明");
        tv_msg.setText("1.营业执照照片需清晰可见;\n2.营业执照里的经营者和类型需与入驻网商的经营者和类型一致。");
        iv_img1.setImageResource(R.drawable.business_license_img);
        tv_title1.setText("营业执照照片");
        ll_img2.setVisibility(View.GONE);
    }

    private void setBusinessLicense() {//配置企业营业执照照片说明
        tv_title.setText("营业执照说明");
        tv_msg.setText("1.营业执照照片需清晰可见;\n2.营业执照里的经营者和类型需与入驻网商的经营者和类型一致;\n3.营业执照里的经营者需与注册网商银行里的法人代表为同一人。");
        iv_img1.setImageResource(R.drawable.business_license_img);
        tv_title1.setText("营业执照照片");
        ll_img2.setVisibility(View.GONE);
    }

    private void setBusinessIdentificationCard() {//配置企业法人身份证照片说明
        tv_title.setText("身份证照说明");
        tv_msg.setText("1.需上传与与入驻网商企业法人信息一致的身份证照片;\n2.照片上身份证信息需清晰可见;\n3.身份证与绑定银行卡身份证需为同一身份证。");
        iv_img1.setImageResource(R.drawable.id_card_img);
        tv_title1.setText("身份证正面");
        iv_img2.setImageResource(R.drawable.id_card_reverse_img);
        tv_title2.setText("身份证反面");
    }

    private void setLicense() {//配置开户许可证照片说明
        tv_title.setText("许可证照片说明");
        tv_msg.setText("1.开户许可证照片需清晰可见;\n2.绑定开户银行卡的身份证需与入驻网商的身份证为同一身份证;\n3.入驻网商的开户名称，开户银行，银行照片需与开户许可证上的一致。");
        iv_img1.setImageResource(R.drawable.license_img);
        tv_title1.setText("许可证照片");
        ll_img2.setVisibility(View.GONE);
    }

    private void setServicesPhone() {//客服电话说明
        tv_title.setText("客服电话说明");
        tv_msg.setText("1.客服电话用于设备故障时，玩家联系场地管理员。");
        iv_img1.setImageResource(R.drawable.equipmenterror1);
        iv_img2.setImageResource(R.drawable.equipmenterror2);
        // Both images are kept but both captions are hidden; this is the only type that shows two
        // uncaptioned samples.
        tv_title1.setVisibility(View.GONE);
        tv_title2.setVisibility(View.GONE);
    }

    private void setAccountChangePhoto() {//结算变更表照片说明
        tv_title.setText("结算变更表照片说明");
        tv_msg.setText("1.结算变更表照片需清晰可见;\n2.结算变更表的信息必须正确无误;\n3.结算变更表文档请联系客服。");
        iv_img1.setImageResource(R.drawable.account_change_photo);
        tv_title1.setText("结算变更表照片");
        ll_img2.setVisibility(View.GONE);
    }
    private void setPowerAttorneyPhoto() {//授权委托书照片说明
        tv_title.setText("授权委托书照片说明");
        tv_msg.setText("1.授权委托书照片需清晰可见;\n2.授权委托书的信息必须正确无误;\n3.授权委托书文档请联系客服。");
        iv_img1.setImageResource(R.drawable.power_attorney_photo);
        tv_title1.setText("授权委托书照片");
        ll_img2.setVisibility(View.GONE);
    }
    @Override
    protected void ObjectMessage(Message msg) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // The background and the OK text share one branch, so either one closes the dialog
            // with the same result logic.
            case R.id.ll_bg://关闭弹框
            case R.id.tv_ok:
                // The caller can tell the two cases apart: code 1 when the hand-held ID tip was
                // shown, and RESULT_OK (-1) otherwise.
                if (ShowdentificationTip){
                    setResult(1);
                }else {
                    setResult(RESULT_OK);
                }
                // setResult is called before finish so that the chosen code is the one delivered
                // back to the launching activity.
                finish();
                break;
        }
    }
}
