/*
 * Edits a branch's voucher generation rules, each pairing an order count, a price point and a
 * discount, together with one maximum discount level. init reads the level and the custom and
 * system rule lists from intent extras, shows the custom rules if there are any and the system
 * ones otherwise, then builds the discount popup and the three-column picker. Tapping a row or the
 * add icon opens the picker; its confirm callback either appends a rule or replaces the row at
 * position_edit, and refuses duplicates. Save posts the current list and restore posts an empty
 * list, both through the signed addBranchRules request, and ObjectMessage closes the screen on the
 * success code.
 */
package pickerview.bigkoo.com.otoappsv.newPro.activity.Set.MerchantSetting;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.bigkoo.pickerview.OptionsPickerView;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

import org.json.JSONObject;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

import pickerview.bigkoo.com.otoappsv.R;
import pickerview.bigkoo.com.otoappsv.base.BaseActivity;
import pickerview.bigkoo.com.otoappsv.bean.VoucherGenerationRuleBean;
import pickerview.bigkoo.com.otoappsv.constants.ActionURL;
import pickerview.bigkoo.com.otoappsv.newPro.JsonBean.VoucherGenerationRuleBean2;
import pickerview.bigkoo.com.otoappsv.newPro.adapter.VoucherGenerationRulesSettingAdapter;
import pickerview.bigkoo.com.otoappsv.utils.AlertDialogUtils;
import pickerview.bigkoo.com.otoappsv.utils.RSAUtils;
import pickerview.bigkoo.com.otoappsv.utils.SharedPreferencesUtil;
import pickerview.bigkoo.com.otoappsv.utils.Util;
import pickerview.bigkoo.com.otoappsv.widgets.MenuPopupWindow;
import pickerview.bigkoo.com.otoappsv.widgets.SideslipListView;

/**
 * @Title: VoucherGenerationRulesSettingActivity
 * @Package pickerview.bigkoo.com.otoappsv.newPro.activity.Set.MerchantSetting
 * @Description: 代金券生成规则设置
 */
@ContentView(R.layout.activity_voucher_generation_rules_setting)
public class VoucherGenerationRulesSettingActivity extends BaseActivity{
    @ViewInject(R.id.lv_listView)
    private SideslipListView lv_listView;
    @ViewInject(R.id.tv_discount)
    private TextView tv_discount;
    /**
     * Request code that routes the addBranchRules response to ObjectMessage.
     */
    private final int AddBranchRules = 501;
    private MenuPopupWindow menuPopup;
    /** 当前最高适用的折扣: 默认为五折*/
    private int maxLevel = 5;
    private OptionsPickerView pickerView;
    /** 储存消费次数数据*/
    private List<String> list_count = new ArrayList<>();
    /** 储存折扣数据*/
    private List<String> list_discount = new ArrayList<>();
    /** 储存级别数据*/
    private List<String> list_level = new ArrayList<>();
    private VoucherGenerationRulesSettingAdapter adapter;
    /**
     * Backing list handed to the adapter at start, and again whenever the adapter has no list.
     */
    private ArrayList<VoucherGenerationRuleBean> list = new ArrayList<>();
    /**
     * Row being edited, set on row tap and replaced by the picker callback when addRule is false.
     */
    private int position_edit = -1;
    /**
     * Set true by the add icon so the picker callback appends, and false by a row tap so it
     * replaces.
     */
    private boolean addRule = false;
    /**
     * Raw level string from the extras, parsed into maxLevel.
     */
    private String MaxDiscount = "5";
    /**
     * Custom rules from the RuleList extra; list_default holds the SystemList rules.
     */
    private ArrayList<VoucherGenerationRuleBean> list_set = new ArrayList<>();
    private ArrayList<VoucherGenerationRuleBean> list_default = new ArrayList<>();
    /**
     * Marks whether the pending request is a restore, so the success toast matches it.
     */
    private boolean setDefaultRule = false;
    private AlertDialogUtils dialog_default;
    @Override
    protected void init(Bundle savedInstanceState) {
        setTitle(getString(R.string.general_set_voucher_recharge_rule_set));
        try {
            // Without extras the defaults stay: level 5 and no rules.
            if (getIntent().getExtras()!=null){
                MaxDiscount = getIntent().getExtras().getString("MaxDiscount");
                ArrayList<VoucherGenerationRuleBean2> rules = getIntent().getExtras().getParcelableArrayList("RuleList");
                if (rules!=null && rules.size() > 0){
                    for (VoucherGenerationRuleBean2 bean : rules){
                        // Constructor order is order count, discount, price point.
                        list_set.add(new VoucherGenerationRuleBean(bean.getOrderCount(),bean.getDiscount(),bean.getPricePoint()));
                    }
                }

                ArrayList<VoucherGenerationRuleBean2> rules2 = getIntent().getExtras().getParcelableArrayList("SystemList");
                if (rules2!=null && rules2.size() > 0){
                    for (VoucherGenerationRuleBean2 bean : rules2){
                        list_default.add(new VoucherGenerationRuleBean(bean.getOrderCount(),bean.getDiscount(),bean.getPricePoint()));
                    }
                }
                // Parsed after both lists are filled, so a missing or non-numeric MaxDiscount
                // throws into the catch below, keeps the copied rules and leaves maxLevel at 5.
                maxLevel = Integer.parseInt(MaxDiscount);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        tv_discount.setText(maxLevel+"折");
        initListView();
        creatDiscountPopupWindow();
        initPickerView();
    }

    /**初始化数据适配器*/
    private void initListView(){
        adapter = new VoucherGenerationRulesSettingAdapter(this,lv_listView);
        lv_listView.setAdapter(adapter);
        lv_listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The picker opens only when the list permits item clicks and the picker has been
                // built.
                if (lv_listView.isAllowItemClick() && pickerView!=null){
                    addRule = false;
                    position_edit = position;
                    // Maps the row back to picker indices; count values are "0" to "100", so the
                    // index equals the count, e.g. "3" gives 3.
                    int option1 = list_count.indexOf(adapter.getList().get(position).getOrdercount());
                    // Price points are stored in tens, e.g. "2" becomes "20", which is index 1 of
                    // list_level; an empty price point gives -1.
                    int option2 = Util.isEmptyOrNull(adapter.getList().get(position).getPricepoint()) ? -1 : list_level.indexOf(String.valueOf(Integer.parseInt(adapter.getList().get(position).getPricepoint())*10));
                    // Discount indices start at maxLevel, e.g. with level 6 the discount "8" is
                    // index 2; a value missing from the list gives -1.
                    int option3 = list_discount.indexOf(adapter.getList().get(position).getDiscount());
                    pickerView.setSelectOptions(option1,option2,option3);
                    pickerView.show();
                }
            }
        });
        /**优先展示自定义的规则,没有则显示系统默认规则*/
        if (list_set.size() > 0){
            list.addAll(list_set);
        }else{
            if (list_default.size() > 0){
                list.addAll(list_default);
            }
        }
        adapter.setList(list);
    }

    /**恢复系统默认的折扣规则*/
    private void setDefaultData(){
        dialog_default = new AlertDialogUtils(this).builder();
        dialog_default.setTitle(getResources().getString(R.string.new_dia_tit1));
        dialog_default.setMsg("恢复系统设置将覆盖原来设置的规则");
        dialog_default.setNegativeButton(getString(R.string.cancel), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog_default.dismiss();
            }
        });
        dialog_default.setPositiveButton(getString(R.string.confirm), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog_default.dismiss();
                setDefaultRule = true;
                // Restore sends an empty rule list, and setDefaultRule makes the response report a
                // restore.
                addBranchRules(new Gson().toJson(new ArrayList<VoucherGenerationRuleBean2>()));
            }
        });
        dialog_default.show();
    }

    /**创建折扣选择弹框*/
    private void creatDiscountPopupWindow(){
        final List list_menu = new ArrayList<>();
        // Menu entries run from level 5 to 9, each followed by the discount suffix.
        for (int i=5;i<=9;i++){
            list_menu.add(i+"折");
        }
        menuPopup = new MenuPopupWindow(this, Util.dip2px(this,70), list_menu, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Reads the first character, which holds the whole level because each level is one
                // digit, e.g. entry at position 2 gives 7.
                int discount = Integer.parseInt(((String)list_menu.get(position)).substring(0,1));
                if (adapter!=null && adapter.getList()!=null){
                    /**规则中已存在的折扣不能低于新选择的最高折扣,所以修改后的折扣不能大于规则里的折扣*/
                    for (VoucherGenerationRuleBean bean : adapter.getList()){
                        // A level is refused if any rule has a smaller discount, e.g. with rules
                        // at 6 and 8, choosing 7 fails because 6 < 7.
                        if (Integer.parseInt(bean.getDiscount())<discount){
                            SToast("规则中存在更大的折扣,请重新选择");
                            return;
                        }
                    }
                }
                maxLevel = discount;
                tv_discount.setText((String)list_menu.get(position));
                menuPopup.dismiss();

                /**重新填充折扣数据*/
                list_discount.clear();
                // Rebuilds the discount column from the new level to 9, e.g. level 7 gives "7",
                // "8", "9"; indices shift, which is why row taps look values up with indexOf.
                for (int i=maxLevel;i<=9;i++){
                    list_discount.add(String.valueOf(i));
                }
                if (pickerView!=null){
                    pickerView.setNPicker(list_count, list_level, list_discount);
                }
            }
        },R.color.color_585858);
    }

    /**初始化规则选择控件*/
    private void initPickerView(){
        /**初始化消费次数数据*/
        for (int i=0;i<=100;i++){
            // 101 entries, 0 to 100, so the index equals the count.
            list_count.add(String.valueOf(i));
        }
        /**初始化折扣数据*/
        for (int i=maxLevel;i<=9;i++){
            list_discount.add(String.valueOf(i));
        }
        /**初始化消费档次数据*/
        for (int i=1;i<=10;i++){
            // Price columns show "10" to "100"; rules store the value divided by 10.
            list_level.add(String.valueOf(i*10));
        }
        pickerView = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                /**再点击确定之后将数据添加到列表，存在相同的消费规则则不进行添加*/
                VoucherGenerationRuleBean bean = new VoucherGenerationRuleBean(list_count.get(options1),list_discount.get(options3),String.valueOf(Integer.parseInt(list_level.get(options2)) / 10));
                // A rule equal to an existing one is dropped with a toast and the list stays
                // unchanged.
                if (canAddRule(bean)) {
                    if (addRule){
                        if (adapter.getList()!=null){
                            adapter.getList().add(bean);
                        }else{
                            // With no adapter list, the activity's own list is reset, given the
                            // new rule and handed to the adapter.
                            list.clear();
                            list.add(bean);
                            adapter.setList(list);
                        }
                    }else{
                        // Replaces the tapped row in place, keeping its position.
                        adapter.getList().set(position_edit,bean);
                    }
                    adapter.notifyDataSetChanged();
                }
            }
        }).setLabels("次", "元", "折").setSubmitText(getString(R.string.ok3))
                .setCancelText(getString(R.string.cancel))
                .setDividerColor(Color.DKGRAY).setContentTextSize(20).build();

        pickerView.setNPicker(list_count, list_level, list_discount);
    }

    @Override
    protected void ObjectMessage(Message msg) {
        switch (msg.what){
            case AddBranchRules:
                try {
                    // Closed before parsing, so the loading dialog goes away even when the
                    // response cannot be parsed.
                    dismissLoadingDialog();
                    JSONObject object = new JSONObject(msg.obj.toString());
                    // Only code "00001" counts as success; any other code leaves the screen open
                    // without a message.
                    if (object.getString("code").equals("00001")){
                        if (setDefaultRule){
                            SToast("成功恢复系统设置");
                            setResult(RESULT_OK);
                            finish();
                        }else{
                            SToast("保存成功");
                            setResult(RESULT_OK);
                            finish();
                        }
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_back:
                // Back returns result code 1, distinct from the RESULT_OK sent after a successful
                // save or restore.
                setResult(1);
                finish();
                break;
            case R.id.right:
                /**弹框提示*/
                AlertDialogUtils dialog = new AlertDialogUtils(this).builder();
                dialog.setMsgGravityLeft();
                dialog.setTitle(getString(R.string.dialog_title)).setMsg(getString(R.string.general_set_dialog_voucher_rule_set))
                        .setPositiveButton(getString(R.string.ok3), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {}
                        }).show();
                break;
            case R.id.btn_recovery:
                /**恢复系统默认数据*/
                setDefaultData();

                break;
            case R.id.btn_save:
                /**获取当前设置的所有项,生成规则*/
                if (adapter!=null && adapter.getList()!=null){
                    setDefaultRule = false;
                    addBranchRules(new Gson().toJson(adapter.getList()));
                }
                break;
            case R.id.iv_addRule:
                /**规则总数不能超过11条*/
                if (adapter!=null && adapter.getList()!=null && adapter.getList().size() >= 11){
                    SToast("规则总数不能超过11条");
                    return;
                }
                addRule = true;
                // The picker is built again only if it was never created.
                if (pickerView == null){initPickerView();}
                if (!pickerView.isShowing()){pickerView.show();}
                break;
            case R.id.ll_selectDiscount:
                if (menuPopup == null){creatDiscountPopupWindow();}
                if (menuPopup.isShowing()){
                    menuPopup.dismiss();
                }else{
                    menuPopup.showAsDropDown(v);
                }
                break;
        }
    }

    private boolean canAddRule(VoucherGenerationRuleBean bean){
        // False with no adapter; with an adapter but no list, an empty list is installed and the
        // rule is allowed.
        if (adapter == null){return false;}
        if (adapter.getList()!=null){
            for (VoucherGenerationRuleBean bean1 : adapter.getList()){
                // A duplicate needs all three string fields equal, compared as text.
                if (bean.getOrdercount().equals(bean1.getOrdercount())
                        && bean.getDiscount().equals(bean1.getDiscount())
                        && bean.getPricepoint().equals(bean1.getPricepoint())){
                    SToast("已存在此规则");
                    return false;
                }
            }
            return true;
        }else {
            list.clear();
            adapter.setList(list);
            return true;
        }
    }

    /**设置自定义折扣规则*/
    private void addBranchRules(String rulelist) {
        showLoadingDialog(getString(R.string.loading));
        /**产生随机32位字符*/
        String nonce_str = UUID.randomUUID().toString().replace("-","");

        HashMap<String, String> map = new HashMap<>();
        // Branch id comes from shared preferences, empty when not stored.
        map.put("branchid", SharedPreferencesUtil.getString(mContext,"BranchID",""));
        map.put("rulelist",rulelist);
        map.put("discount",String.valueOf(maxLevel));
        map.put("nonce_str",nonce_str);
        // The signature covers every field put so far, so fields must be added before this call
        // and sign itself is not part of its own input.
        String zsResultDigest = RSAUtils.getSign3(map);
        map.put("sign",zsResultDigest);
        String api_baseurl = SharedPreferencesUtil.getString(this,ActionURL.API_URL,ActionURL.ZSZYB);
        // The endpoint is chosen by whether the stored base URL contains "test".
        String url = api_baseurl.contains("test")? "https://merchant-test.example/kdmain/Api/Common/AddBranchRules" : "https://merchant.example/kdmain/Api/Common/AddBranchRules";
        // The response comes back to ObjectMessage under AddBranchRules.
        HttpPost6(ActionURL.host(url), map, AddBranchRules);
    }
}
