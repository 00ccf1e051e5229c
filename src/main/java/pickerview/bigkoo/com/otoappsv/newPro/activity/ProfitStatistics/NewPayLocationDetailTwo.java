/*
 * Hosts device revenue tabs in a ViewPager. Three fragments are always present (game machine, coin
 * sale machine, quick shear), and a fourth PDA fragment is added only when the IsCardManage
 * preference is true. All fragments get the same arguments: the date range and place ID taken from
 * the launching Intent. Tab views move the pager. The pager's page-selected callback records the
 * page and restyles the tabs. The right header button opens a column-choice dialog for the current
 * page; confirming saves each checkbox to a preference key and tells that page's fragment to
 * refresh. No network work happens here, so ObjectMessage is empty.
 */
package pickerview.bigkoo.com.otoappsv.newPro.activity.ProfitStatistics;

import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

import pickerview.bigkoo.com.otoappsv.R;
import pickerview.bigkoo.com.otoappsv.base.BaseFragmentActivity;
import pickerview.bigkoo.com.otoappsv.newPro.adapter.NewFragmentPagerAdapter;
import pickerview.bigkoo.com.otoappsv.newPro.fragment.GameMachineProfitFragment;
import pickerview.bigkoo.com.otoappsv.newPro.fragment.PDAProfitFragment;
import pickerview.bigkoo.com.otoappsv.newPro.fragment.QuickShearProfitFragment;
import pickerview.bigkoo.com.otoappsv.newPro.fragment.SaleCoinMachineProfitFragment;
import pickerview.bigkoo.com.otoappsv.utils.SharedPreferencesUtil;

/**
 * @Description: 場點收益-夾娃娃,換幣機,快剪網的頁籤
 */
@ContentView(R.layout.activity_new_pay_location_detail_two)
public class NewPayLocationDetailTwo extends BaseFragmentActivity {
    @ViewInject(R.id.title)
    private TextView title;
    @ViewInject(R.id.right)
    private TextView right;
    @ViewInject(R.id.back)
    private Button back;
    @ViewInject(R.id.tv_quickShearMachine)
    private TextView quickShearMachine;
    @ViewInject(R.id.tv_gameMachine)
    private TextView gameMachine;
    @ViewInject(R.id.tv_getCoinMachine)
    private TextView saleCoinMachine;
    @ViewInject(R.id.vp_viewPager)
    private ViewPager viewPager;
    @ViewInject(R.id.tv_pda)
    private TextView pda;

    private NewFragmentPagerAdapter adapter;

    /**
     * Filled from the Intent in init and forwarded to every fragment through one Bundle.
     */
    private String sDate = "";
    private String eDate = "";
    private String placeID = "";
    /**
     * Created with the activity and kept as fields, so the dialog handlers can reach the same
     * instances the pager shows.
     */
    private QuickShearProfitFragment quickShearProfitFragment = new QuickShearProfitFragment();
    private GameMachineProfitFragment gameMachineProfitFragment = new GameMachineProfitFragment();
    private SaleCoinMachineProfitFragment saleCoinMachineProfitFragment = new SaleCoinMachineProfitFragment();
    private PDAProfitFragment pdaProfitFragment = new PDAProfitFragment();
    /**
     * The order of additions in initView sets each fragment's pager position.
     */
    private ArrayList<Fragment> fragmentList = new ArrayList<Fragment>();

    /**
     * Positions matching that order. PDA (3) exists only when the fourth fragment was added.
     */
    private final int GameMachine = 0;
    private final int SaleCoinMachine = 1;
    private final int QuickShearMachine = 2;
    private final int PDA = 3;

    /**
     * Last selected pager position, starting at 0 like the pager; the right button uses it to pick
     * which dialog to open.
     */
    private int WhichPage = 0;
    @Override
    protected void init(Bundle savedInstanceState) {
        title.setText(R.string.profit_device_revenue_summary);
        right.setBackground(getResources().getDrawable(R.drawable.white_stroke_2));
        right.setText(R.string.profit_show_or_hide);
        right.setTextSize(10);
        back.setOnClickListener(this);
        // The Intent keys are sDate, eDate and placeID; initView re-keys them as StartDate,
        // EndDate and PlaceID for the fragments.
        sDate = getIntent().getStringExtra("sDate");
        eDate = getIntent().getStringExtra("eDate");
        placeID = getIntent().getStringExtra("placeID");
        initView();
    }
    /**
     * 初始化頁籤
     */
    private void initView() {
        // One Bundle object is set as the arguments of every fragment, so all pages query the same
        // range and place.
        Bundle bundle = new Bundle();
        bundle.putString("StartDate",sDate);
        bundle.putString("EndDate",eDate);
        bundle.putString("PlaceID",placeID);
        // Arguments are set here, before the adapter exists at the end of initView, so each
        // fragment has them before the pager attaches it.
        fragmentList.add(gameMachineProfitFragment);
        gameMachineProfitFragment.setArguments(bundle);
        fragmentList.add(saleCoinMachineProfitFragment);
        saleCoinMachineProfitFragment.setArguments(bundle);
        fragmentList.add(quickShearProfitFragment);
        quickShearProfitFragment.setArguments(bundle);
        // Missing preference counts as false, giving the three-tab layout.
        if (SharedPreferencesUtil.getBoolean(mContext,"IsCardManage",false)){
            fragmentList.add(pdaProfitFragment);
            pdaProfitFragment.setArguments(bundle);
            // The PDA tab's visibility tracks whether its fragment was added; setLayout uses that
            // visibility to decide whether to restyle it.
            pda.setVisibility(View.VISIBLE);
        } else {
            pda.setVisibility(View.GONE);
        }

        adapter = new NewFragmentPagerAdapter(getSupportFragmentManager(), fragmentList);
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageScrollStateChanged(int arg0) {

            }

            @Override
            public void onPageSelected(int position) {
                // Stored before restyling, so a later tap on the right button opens the dialog for
                // the page now on screen.
                WhichPage = position;
                setLayout(position);
            }
        });
    }

    @Override
    protected void ObjectMessage(Message msg) {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_quickShearMachine:
                // Each tab id jumps the pager to its fixed position, which fires onPageSelected
                // and so the restyling.
                viewPager.setCurrentItem(QuickShearMachine);
                break;
            case R.id.tv_gameMachine:
                viewPager.setCurrentItem(GameMachine);
                break;
            case R.id.tv_getCoinMachine:
                viewPager.setCurrentItem(SaleCoinMachine);
                break;
            case R.id.tv_pda:
                viewPager.setCurrentItem(PDA);
                break;
            // Hides the keyboard, returns result code 1 to the caller, then closes.
            case R.id.back:
                unkeyboard();
                setResult(1);
                finish();
                break;
            case R.id.right:
                // Only pages 0 to 2 have a dialog. On the PDA page nothing opens, and setLayout
                // has already made the button invisible there.
                if (WhichPage == 0) {
                    showpopup1();
                } else if (WhichPage == 1) {
                    showpopup2();
                } else if (WhichPage ==2){
                    showpopup3();
                }
                break;
        }
    }
    /**
     * 字體變色
     */
    private void setLayout(int position) {
        // The selected tab gets orange text and the bottom-line drawable; every other tab gets
        // grey text on a flat grey background. The PDA tab is touched only while visible, and the
        // right button is shown on pages 0 to 2 and hidden (space kept) on page 3.
        switch (position) {
            case 0:
                gameMachine.setTextColor(getResources().getColor(R.color.color_f05c28));
                gameMachine.setBackground(getResources().getDrawable(R.drawable.select_bottom_line_bg));
                saleCoinMachine.setTextColor(getResources().getColor(R.color.color_585858));
                saleCoinMachine.setBackgroundColor(getResources().getColor(R.color.color_e6e6e6));
                quickShearMachine.setTextColor(getResources().getColor(R.color.color_585858));
                quickShearMachine.setBackgroundColor(getResources().getColor(R.color.color_e6e6e6));
                right.setVisibility(View.VISIBLE);
                if (pda.getVisibility() == View.VISIBLE) {
                    pda.setTextColor(getResources().getColor(R.color.color_585858));
                    pda.setBackgroundColor(getResources().getColor(R.color.color_e6e6e6));
                }
                break;
            case 1:
                gameMachine.setTextColor(getResources().getColor(R.color.color_585858));
                gameMachine.setBackgroundColor(getResources().getColor(R.color.color_e6e6e6));
                saleCoinMachine.setTextColor(getResources().getColor(R.color.color_f05c28));
                saleCoinMachine.setBackground(getResources().getDrawable(R.drawable.select_bottom_line_bg));
                quickShearMachine.setTextColor(getResources().getColor(R.color.color_585858));
                quickShearMachine.setBackgroundColor(getResources().getColor(R.color.color_e6e6e6));
                right.setVisibility(View.VISIBLE);
                if (pda.getVisibility() == View.VISIBLE) {
                    pda.setTextColor(getResources().getColor(R.color.color_585858));
                    pda.setBackgroundColor(getResources().getColor(R.color.color_e6e6e6));
                }
                break;
            case 2:
                gameMachine.setTextColor(getResources().getColor(R.color.color_585858));
                gameMachine.setBackgroundColor(getResources().getColor(R.color.color_e6e6e6));
                saleCoinMachine.setTextColor(getResources().getColor(R.color.color_585858));
                saleCoinMachine.setBackgroundColor(getResources().getColor(R.color.color_e6e6e6));
                quickShearMachine.setTextColor(getResources().getColor(R.color.color_f05c28));
                quickShearMachine.setBackground(getResources().getDrawable(R.drawable.select_bottom_line_bg));
                right.setVisibility(View.VISIBLE);
                if (pda.getVisibility() == View.VISIBLE) {
                    pda.setTextColor(getResources().getColor(R.color.color_585858));
                    pda.setBackgroundColor(getResources().getColor(R.color.color_e6e6e6));
                }
                break;
            case 3:
                gameMachine.setTextColor(getResources().getColor(R.color.color_585858));
                gameMachine.setBackgroundColor(getResources().getColor(R.color.color_e6e6e6));
                saleCoinMachine.setTextColor(getResources().getColor(R.color.color_585858));
                saleCoinMachine.setBackgroundColor(getResources().getColor(R.color.color_e6e6e6));
                quickShearMachine.setTextColor(getResources().getColor(R.color.color_585858));
                quickShearMachine.setBackgroundColor(getResources().getColor(R.color.color_e6e6e6));
                right.setVisibility(View.INVISIBLE);
                if (pda.getVisibility() == View.VISIBLE) {
                    pda.setTextColor(getResources().getColor(R.color.color_f05c28));
                    pda.setBackground(getResources().getDrawable(R.drawable.select_bottom_line_bg));
                }
                break;
        }
    }

    //第一個的popwindow
    public void showpopup1() {
        // show() comes before setContentView because AlertDialog installs its own content when
        // first shown, which would replace a layout set earlier; the findViewById calls below
        // depend on the custom layout.
        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(R.layout.view_add_case1);
        window.setGravity(Gravity.CENTER_HORIZONTAL);
        TextView tvCancel = (TextView) window.findViewById(R.id.tvCancel);
        TextView tvConfirm = (TextView) window.findViewById(R.id.tvCaseConfirm);
        // Filled below with every box in the dialog; the confirm handler walks it to save each
        // one.
        final List<CheckBox> checkBoxList = new ArrayList<>();

        //取消键
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel saves nothing, so unsaved checkbox changes are lost and the next opening
                // re-reads the stored values.
                dialog.dismiss();
            }
        });

        //确定键
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                for (CheckBox checkBox : checkBoxList) {
                    // Each box's tag is the same preference key it was loaded from, so confirm
                    // writes back to exactly that key.
                    String name = (String) checkBox.getTag();
                    SharedPreferencesUtil.putBoolean(NewPayLocationDetailTwo.this, name, checkBox.isChecked());
                }
                dialog.dismiss();
                // Runs after all keys are written, so the game machine page refreshes with the
                // saved choices.
                gameMachineProfitFragment.notifyAdapterDataChange();
            }
        });

        CheckBox cbCase1 = (CheckBox) window.findViewById(R.id.cbCase1);
        CheckBox cbCase2 = (CheckBox) window.findViewById(R.id.cbCase2);
        CheckBox cbCase3 = (CheckBox) window.findViewById(R.id.cbCase3);
        CheckBox cbCase4 = (CheckBox) window.findViewById(R.id.cbCase4);
        CheckBox cbCase5 = (CheckBox) window.findViewById(R.id.cbCase5);
        CheckBox cbCase6 = (CheckBox) window.findViewById(R.id.cbCase6);
        CheckBox cbCase7 = (CheckBox) window.findViewById(R.id.cbCase7);
        CheckBox cbCase8 = (CheckBox) window.findViewById(R.id.cbCase8);

        // Keys use the prefix case1_ plus the box number; boxes 1 to 5 default to checked and
        // boxes 6 to 8 to unchecked when no value is stored.
        cbCase1.setChecked(SharedPreferencesUtil.getBoolean(this, "case1_1", true));
        cbCase1.setTag("case1_1");
        checkBoxList.add(cbCase1);
        cbCase2.setChecked(SharedPreferencesUtil.getBoolean(this, "case1_2", true));
        cbCase2.setTag("case1_2");
        checkBoxList.add(cbCase2);
        cbCase3.setChecked(SharedPreferencesUtil.getBoolean(this, "case1_3", true));
        cbCase3.setTag("case1_3");
        checkBoxList.add(cbCase3);
        cbCase4.setChecked(SharedPreferencesUtil.getBoolean(this, "case1_4", true));
        cbCase4.setTag("case1_4");
        checkBoxList.add(cbCase4);
        cbCase5.setChecked(SharedPreferencesUtil.getBoolean(this, "case1_5", true));
        cbCase5.setTag("case1_5");
        checkBoxList.add(cbCase5);
        cbCase6.setChecked(SharedPreferencesUtil.getBoolean(this, "case1_6", false));
        cbCase6.setTag("case1_6");
        checkBoxList.add(cbCase6);
        cbCase7.setChecked(SharedPreferencesUtil.getBoolean(this, "case1_7", false));
        cbCase7.setTag("case1_7");
        checkBoxList.add(cbCase7);
        cbCase8.setChecked(SharedPreferencesUtil.getBoolean(this, "case1_8", false));
        cbCase8.setTag("case1_8");
        checkBoxList.add(cbCase8);
    }


    //第二個的popwindow
    public void showpopup2() {
        // Same flow as showpopup1 for the coin sale machine page, using layout view_add_case2 with
        // only boxes 1 to 4 and 8.
        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(R.layout.view_add_case2);
        window.setGravity(Gravity.CENTER_HORIZONTAL);
        TextView tvCancel = (TextView) window.findViewById(R.id.tvCancel);
        TextView tvConfirm = (TextView) window.findViewById(R.id.tvCaseConfirm);
        final List<CheckBox> checkBoxList = new ArrayList<>();

        //取消键
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        //确定键
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                for (CheckBox checkBox : checkBoxList) {
                    String name = (String) checkBox.getTag();
                    SharedPreferencesUtil.putBoolean(NewPayLocationDetailTwo.this, name, checkBox.isChecked());
                }
                dialog.dismiss();
                // Refreshes only the coin sale machine fragment, which is the page this dialog
                // belongs to.
                saleCoinMachineProfitFragment.notifyAdapterDataChange();
            }
        });

        CheckBox cbCase1 = (CheckBox) window.findViewById(R.id.cbCase1);
        CheckBox cbCase2 = (CheckBox) window.findViewById(R.id.cbCase2);
        CheckBox cbCase3 = (CheckBox) window.findViewById(R.id.cbCase3);
        CheckBox cbCase4 = (CheckBox) window.findViewById(R.id.cbCase4);
        CheckBox cbCase8 = (CheckBox) window.findViewById(R.id.cbCase8);

        // Keys here are case2_ plus the box number; every box defaults to checked.
        cbCase1.setChecked(SharedPreferencesUtil.getBoolean(this, "case2_1", true));
        cbCase1.setTag("case2_1");
        checkBoxList.add(cbCase1);
        cbCase2.setChecked(SharedPreferencesUtil.getBoolean(this, "case2_2", true));
        cbCase2.setTag("case2_2");
        checkBoxList.add(cbCase2);
        cbCase3.setChecked(SharedPreferencesUtil.getBoolean(this, "case2_3", true));
        cbCase3.setTag("case2_3");
        checkBoxList.add(cbCase3);
        cbCase4.setChecked(SharedPreferencesUtil.getBoolean(this, "case2_4", true));
        cbCase4.setTag("case2_4");
        checkBoxList.add(cbCase4);
        cbCase8.setChecked(SharedPreferencesUtil.getBoolean(this, "case2_8", true));
        cbCase8.setTag("case2_8");
        checkBoxList.add(cbCase8);
    }

    //第三個的popwindow
    public void showpopup3() {
        // Same flow for the quick shear page, using layout view_add_case3 with boxes 1, 2, 4 and
        // 8.
        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(R.layout.view_add_case3);
        window.setGravity(Gravity.CENTER_HORIZONTAL);
        TextView tvCancel = (TextView) window.findViewById(R.id.tvCancel);
        TextView tvConfirm = (TextView) window.findViewById(R.id.tvCaseConfirm);
        final List<CheckBox> checkBoxList = new ArrayList<>();

        //取消键
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        //确定键
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                for (CheckBox checkBox : checkBoxList) {
                    String name = (String) checkBox.getTag();
                    SharedPreferencesUtil.putBoolean(NewPayLocationDetailTwo.this, name, checkBox.isChecked());
                }
                dialog.dismiss();
                // Refreshes only the quick shear fragment once its keys are saved.
                quickShearProfitFragment.notifyAdapterDataChange();
            }
        });

        CheckBox cbCase1 = (CheckBox) window.findViewById(R.id.cbCase1);
        CheckBox cbCase2 = (CheckBox) window.findViewById(R.id.cbCase2);
        CheckBox cbCase4 = (CheckBox) window.findViewById(R.id.cbCase4);
        CheckBox cbCase8 = (CheckBox) window.findViewById(R.id.cbCase8);

        // Keys here use the prefix case4_, not case3_, followed by the box number; every box
        // defaults to checked.
        cbCase1.setChecked(SharedPreferencesUtil.getBoolean(this, "case4_1", true));
        cbCase1.setTag("case4_1");
        checkBoxList.add(cbCase1);
        cbCase2.setChecked(SharedPreferencesUtil.getBoolean(this, "case4_2", true));
        cbCase2.setTag("case4_2");
        checkBoxList.add(cbCase2);
        cbCase4.setChecked(SharedPreferencesUtil.getBoolean(this, "case4_4", true));
        cbCase4.setTag("case4_4");
        checkBoxList.add(cbCase4);
        cbCase8.setChecked(SharedPreferencesUtil.getBoolean(this, "case4_8", true));
        cbCase8.setTag("case4_8");
        checkBoxList.add(cbCase8);
    }
}
