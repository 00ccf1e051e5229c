/*
 * Runs the app's main screen. It hosts four tab fragments in one container and switches between
 * them by hiding every fragment and then adding or showing the chosen one. On startup it sends a
 * series of HTTP requests, each tagged with one of the int request codes below. Their responses
 * come back as Messages to ObjectMessage, and any code it does not handle falls to
 * onSubObjectMessage. Those handlers chain further requests: version check, change log,
 * gray-release check, then the download screen; and money kind, balance, machine earnings, then
 * the withdrawal reminder. The handlers share the tab list, the fragment references, the balance
 * fields, interceptBol and the dialog fields.
 */
package pickerview.bigkoo.com.otoappsv.newPro.activity.Main;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

import pickerview.bigkoo.com.otoappsv.R;
import pickerview.bigkoo.com.otoappsv.base.BaseFragmentActivity;
import pickerview.bigkoo.com.otoappsv.bean.AreaInfo;
import pickerview.bigkoo.com.otoappsv.bean.BindCardTipBean;
import pickerview.bigkoo.com.otoappsv.bean.CommonNoticeBean;
import pickerview.bigkoo.com.otoappsv.bean.ProtocolNoticeBean;
import pickerview.bigkoo.com.otoappsv.bean.SendUserInfoBean;
import pickerview.bigkoo.com.otoappsv.config.AppManager;
import pickerview.bigkoo.com.otoappsv.config.CommonUrl;
import pickerview.bigkoo.com.otoappsv.config.MyUdeskConfig;
import pickerview.bigkoo.com.otoappsv.config.UserInfo;
import pickerview.bigkoo.com.otoappsv.constants.ActionURL;
import pickerview.bigkoo.com.otoappsv.constants.MyConstants;
import pickerview.bigkoo.com.otoappsv.newPro.JsonBean.AppAuthorityVO;
import pickerview.bigkoo.com.otoappsv.newPro.JsonBean.PostGetMachineMoneyOldBean;
import pickerview.bigkoo.com.otoappsv.newPro.JsonBean.TabBean;
import pickerview.bigkoo.com.otoappsv.newPro.JsonBean.UpdateLogBean;
import pickerview.bigkoo.com.otoappsv.newPro.JsonBean.VersionBean;
import pickerview.bigkoo.com.otoappsv.newPro.JsonBean.WSBankBean;
import pickerview.bigkoo.com.otoappsv.newPro.activity.Login.PassCertActivity;
import pickerview.bigkoo.com.otoappsv.newPro.activity.Set.Wallet.NewWalletActivity;
import pickerview.bigkoo.com.otoappsv.newPro.activity.WSBank.WSChangeInfoActivity;
import pickerview.bigkoo.com.otoappsv.newPro.activity.WSBank.WSStepOneActivity;
import pickerview.bigkoo.com.otoappsv.newPro.activity.Webview.CommonWebViewUrlActivity;
import pickerview.bigkoo.com.otoappsv.newPro.fragment.home.NewDiscoverFragment;
import pickerview.bigkoo.com.otoappsv.newPro.fragment.home.NewHomeFragment;
import pickerview.bigkoo.com.otoappsv.newPro.fragment.home.NewMeFragment;
import pickerview.bigkoo.com.otoappsv.newPro.fragment.home.NewQuestionFragment;
import pickerview.bigkoo.com.otoappsv.newPro.service.UpdateService;
import pickerview.bigkoo.com.otoappsv.utils.AESUtils;
import pickerview.bigkoo.com.otoappsv.utils.AlertDialogUtils;
import pickerview.bigkoo.com.otoappsv.utils.AssetsDatabaseManager;
import pickerview.bigkoo.com.otoappsv.utils.DataUtil;
import pickerview.bigkoo.com.otoappsv.utils.LogUtils;
import pickerview.bigkoo.com.otoappsv.utils.MyJsonUtils;
import pickerview.bigkoo.com.otoappsv.utils.RSAUtils;
import pickerview.bigkoo.com.otoappsv.utils.SharedPreferencesUtil;
import pickerview.bigkoo.com.otoappsv.utils.UpdateManager;
import pickerview.bigkoo.com.otoappsv.utils.Util;
import pickerview.bigkoo.com.otoappsv.utils.Version;
import pickerview.bigkoo.com.otoappsv.widgets.Dialog.AlertDialogManager;
import pickerview.bigkoo.com.otoappsv.widgets.Dialog.NoticeDialog;
import pickerview.bigkoo.com.otoappsv.widgets.Dialog.OkDialog;
import pickerview.bigkoo.com.otoappsv.widgets.Dialog.OneWithTitleDialog;
import pickerview.bigkoo.com.otoappsv.widgets.Dialog.SigningCommonDialogActivity;
import pickerview.bigkoo.com.otoappsv.widgets.Dialog.SigningDialogActivity;
import pickerview.bigkoo.com.otoappsv.widgets.Dialog.TwoWithTitleDialog;
import pickerview.bigkoo.com.otoappsv.widgets.zxing.decoding.OldMipcaActivityCapture;

@ContentView(R.layout.activity_newmain)
public class NewMainActivity extends BaseFragmentActivity {

    /**
     * Version result from the GETSVV response. The UPDATE_LOG handler reads it for the download
     * URL and for UpdateManager, and that handler can only run after GETSVV because only the
     * GETSVV handler requests the change log.
     */
    private VersionBean response;
    private AlertDialogUtils dialog;
    /**
     * Index of the selected tab, written by setTabSelection and saved under "TAG" so init can
     * reselect the same tab after the activity is recreated.
     */
    private int TAG;
    /**
     * Request codes. Each one is passed as "what" to an HTTP helper and comes back as
     * Message.what, so the values must stay distinct within this activity or two handlers would
     * collide.
     */
    private final int AUTHORITY = 1604;//权限
    private final int UpApiData = 1605;
    private final int TABDATA = 1607;//底栏数据
    private final int ADV_LIST = 1608;//活动海报
    private final int ISHUIDU = 16060;
    private final int UPDATE_LOG = 505;
    private final int GETSVV = 5040;//新版本更新
    private final int MONEYKIND = 22501;
    private final int PostBranchThirdEnerType = 22502;
    private final int GETWSINFO = 22503;
    private final int YUE = 22504;
    private final int PostMerchantBalanceQuery = 22505;
    private final int PostSharingPersonBalanceQuery = 22506;
    private final int PostBranchThirdEnerType2 = 22507;
    private final int GETWSINFO2 = 22508;
    private final int PostGetMachineMoneyOld = 22509;
    private final int PostGetMerchantBindInfo = 22510;
    private final int GETWSINFO3 = 22511;
    private final int PostGetNotice = 22512;
    private final int PostIsShowSign = 22513;
    private final int PostSignProtocol = 22514;
    private final int PostGetProtocolNotice = 1609;
    private final int PostSignProtocolByCommon = 16090;
    /**
     * Bottom-bar entries from the TABDATA response. Server names and icons are used only when it
     * holds exactly four entries; otherwise the bundled drawables stay in place.
     */
    private ArrayList<TabBean> list = new ArrayList<>();
    @ViewInject(R.id.iv_main_home)
    private ImageView iv_main_home;
    @ViewInject(R.id.iv_main_home_new)
    private ImageView iv_main_home_new;
    @ViewInject(R.id.tv_main_home)
    private TextView tv_main_home;
    @ViewInject(R.id.iv_main_question)
    private ImageView iv_main_question;
    @ViewInject(R.id.iv_main_question_new)
    private ImageView iv_main_question_new;
    @ViewInject(R.id.tv_main_question)
    private TextView tv_main_question;
    @ViewInject(R.id.iv_main_find)
    private ImageView iv_main_find;
    @ViewInject(R.id.iv_main_find_new)
    private ImageView iv_main_find_new;
    @ViewInject(R.id.tv_main_find)
    private TextView tv_main_find;
    @ViewInject(R.id.iv_main_mine)
    private ImageView iv_main_mine;
    @ViewInject(R.id.iv_main_mine_new)
    private ImageView iv_main_mine_new;
    @ViewInject(R.id.tv_main_mine)
    private TextView tv_main_mine;
    private FragmentManager manager;
    /**
     * Default tab index, 0 being the home tab.
     */
    private int selindex=0;
    /**
     * Fragment tags used both when a fragment is added and when it is looked up after recreation,
     * so each add and its lookup must use the same key.
     */
    private static final String HOME_FRAGMENT_KEY = "HOME_FRAGMENT_KEY";
    private static final String QUESTION_FRAGMENT_KEY = "QUESTION_FRAGMENT_KEY";
    private static final String FIND_FRAGMENT_KEY = "FIND_FRAGMENT_KEY";
    private static final String MINE_FRAGMENT_KEY = "MINE_FRAGMENT_KEY";
    /**
     * Tab fragments stay null until their tab is first selected or restored. hideFragments and
     * setTabSelection both rely on null meaning "not yet added".
     */
    NewHomeFragment main_home;
    private NewQuestionFragment main_question;
    private NewDiscoverFragment main_discover;
    NewMeFragment main_mine;

    /**
     * Working list for addFragment and showFragment; setTabSelection manages the fragments through
     * the four fields instead.
     */
    List<Fragment> fragmentList = new ArrayList<>();
    /**
     * Read by dispatchTouchEvent so that touches are forwarded to the home fragment only while tab
     * 0 is showing.
     */
    private int currentFragmentIndex = selindex;
    /**
     * Set from the gray-release response before setUpdate runs; when true, setUpdate ignores its
     * every-fifth-launch rule.
     */
    private boolean  isForceUpdate =false ; //是否强制更新


    @Override
    protected void init(Bundle savedInstanceState) {

        // Resets first-run, type and version flags on every launch of this screen.
        SharedPreferencesUtil.putBoolean(this,"isFirstRun",false);//首次安装APP标记
        SharedPreferencesUtil.putInt(this, "type", 1);
        SharedPreferencesUtil.putInt(this, "VERSION", 0);
        String Url = SharedPreferencesUtil.getString(mContext, ActionURL.API_URL,ActionURL.ZSZYB);
        if (!Url.equals("")) {
            String url = ActionURL.getAppUrl(mContext);
            String[] appUrl = url.split("/");
            String oldUrl = appUrl[2];
            String newUrl = url.replace(oldUrl,Url);
            //保存软件API地址
            SharedPreferencesUtil.putString(mContext, "saveAPPURL",newUrl);
        }
        manager = getSupportFragmentManager();
            // After a recreation the fragment manager has already restored the tab fragments, so
            // they are fetched by tag. setTabSelection then shows them instead of adding second
            // copies.
            if(savedInstanceState!=null){// 恢复已存在的Fragment
                main_home=(NewHomeFragment)manager.findFragmentByTag(HOME_FRAGMENT_KEY);
                main_question = (NewQuestionFragment)manager.findFragmentByTag(QUESTION_FRAGMENT_KEY);
                main_discover = (NewDiscoverFragment)manager.findFragmentByTag(FIND_FRAGMENT_KEY);
                main_mine = (NewMeFragment)manager.findFragmentByTag(MINE_FRAGMENT_KEY);
                // getInt returns 0 when "TAG" is missing, so the home tab is the fallback.
                setTabSelection(savedInstanceState.getInt("TAG"));//saveInstanceState存在则选中上次选择的Fragment
            }else{
                setTabSelection(selindex);//否则默认选中首页
            }
            // The authority response refreshes ActionURL.authority and then starts the
            // withdrawal-reminder chain via judgeIsShowWithWithDrawTip.
            getAuthority();
            // Counts launches of the main screen under AppLoginCount. The separate AutoCount and
            // LoginCount counters drive the auto-login prompt and the update prompt.
            int LoginCount = SharedPreferencesUtil.getInt(this, MyConstants.AppLoginCount, 0) + 1;
            SharedPreferencesUtil.putInt(this, MyConstants.AppLoginCount, LoginCount);
            setAutoLogin();
            getTabData();
            /***
             * 复制地区数据库
             */
            CopyAssetDBToLocation();
            // 获取普通通知弹窗
            postGetCommonDialogNotice();
            // Signing check, then protocol notices; each response may open a signing screen.
            postGetIsNeedSign();
             getProtocolNotice();

        // interView is clickable only while interceptBol is set (see onResume). A tap on it while
        // a protocol notice is pending asks the server for the notices again.
        interView.setOnClickListener(new View.OnClickListener() {//拦截层点击时重新请求协议通知
            @Override
            public void onClick(View view) {
                getProtocolNotice();

            }
        });
        // The version check runs only when the intent extras name AutoLoginActivity as the caller;
        // other entries into this screen skip it.
        if( getIntent().getExtras()!=null&&"AutoLoginActivity".equals(getIntent().getExtras().getString("fromActivity"))){
            // 检测版本更新
            checkUpdate();
        }
    }
    /**
     * 检测版本更新
     */
    private void updateApk() {

        // Sends the installed version code to the update endpoint chosen by package name; the
        // GETSVV handler continues the flow. For any package other than the two listed, url stays
        // empty before being passed to ActionURL.host.
        HashMap map=new HashMap<>();
        map.put("version",Version.getVersionCode(this));
        String packagename = getPackageName();
        String url="";
        switch (packagename){
            case "pickerview.bigkoo.com.pos":
                url=ActionURL.URL+"checkupdate.do?appname=pos";
                break;
            case "pickerview.bigkoo.com.zkyl":
                url=ActionURL.URL+"checkupdate.do?appname=common";
                break;
        }
        NewHttpPostJson(ActionURL.host(url),map,GETSVV);
    }

    /**
     * Entry point for the update check; it delegates to updateApk.
     */
    private void checkUpdate() {
        updateApk();
    }
    /**
     *
     * zkyl  灰度更新检测
     */
    private void getHuiduUpdate(){

        // The gray-release check runs only for the zkyl package; every other package goes straight
        // to setUpdate with isForceUpdate as it stands.
        if(getPackageName().equals("pickerview.bigkoo.com.zkyl")){
            // A fresh random nonce, with hyphens removed, for each request.
            String nonce_str= UUID.randomUUID().toString().replace("-","");
            HashMap<String,String> map = new HashMap<>();
            map.put("nonce_str",nonce_str);
            map.put("phoneKey", Util.getMachineTag());
            map.put("kind", ActionURL.getAppNumber(this));
            // The sign is computed over the map's entries at this point, so it must be added after
            // every other parameter.
            map.put("sign", RSAUtils.getSign3(map));
            String url = "https://pay.vendor.example/kdmain/Api/Common/IsGrayRelease";
            String ip = SharedPreferencesUtil.getString(this, ActionURL.API_URL, ActionURL.ZSZYB);
            // A stored API host containing either of these two substrings sends the request to the
            // alternate endpoint.
            if (ip.contains("test") || ip.contains("leyaoyao")) {
                url = "https://szk.partner.example/kdmain/Api/Common/IsGrayRelease";
            }
            HttpPost6(ActionURL.host(url), map, ISHUIDU);
        }else{
           setUpdate();
        }
    }

    /**
     * Decides whether to open NewDownloadActivity, with request code 601. LoginCount starts at -1,
     * so the first call stores 0 and 0 % 5 == 0 opens it. The count then runs 1–4 with no screen
     * and opens it again at 5, 10 and so on. A forced update opens it on every call. The
     * UPDATE_LOG handler resets the count to -1 when no update is found, so the next available
     * update is shown at once.
     */
    private void setUpdate(){
        int LoginCount = SharedPreferencesUtil.getInt(this, "LoginCount", -1) + 1;
        SharedPreferencesUtil.putInt(this, "LoginCount", LoginCount);
        // No screen is opened while UpdateService is already running, so a download in progress is
        // not started twice.
        boolean isRunning = isServiceRunning(UpdateService.class.getName());
        Bundle bundle = new Bundle();
        bundle.putBoolean("IsForceUpdate", isForceUpdate);
        // Labeled block: "break refresh" leaves it and skips the launch when the update is not
        // forced and this is not a fifth launch.
        if (!isRunning) refresh:{
            if (!isForceUpdate && (LoginCount % 5 != 0)) {
                break refresh;
            }
            Util.goActivityForResult(mContext, NewDownloadActivity.class, bundle, 601, false);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {//保存当前选中的Fragment
        super.onSaveInstanceState(outState);
        outState.putInt("TAG", TAG);
    }


    /**
     * Adds only non-null fragments to fragmentList.
     */
    private void addToList(Fragment fragment) {
        if (null != fragment) {
            fragmentList.add(fragment);
        }
    }

    /**
     * Adds the fragment to the container without a tag and records it in fragmentList; a fragment
     * already added is neither added nor recorded again.
     */
    private void addFragment(Fragment fragment) {
        if (!fragment.isAdded()) {
            getSupportFragmentManager()
                    .beginTransaction()
                    .add(R.id.fl_main, fragment)
                    .commit();
            fragmentList.add(fragment);
        }
    }

    /**
     * Hides every other listed fragment in its own transaction, then shows the given one in a
     * final transaction.
     */
    private void showFragment(Fragment fragment) {
        for (Fragment frag : fragmentList) {
            if (frag != fragment) {
                getSupportFragmentManager()
                        .beginTransaction()
                        .hide(frag)
                        .commit();
            }
        }
        getSupportFragmentManager()
                .beginTransaction()
                .show(fragment)
                .commit();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // interceptBol is true from launching the protocol-signing screen until that screen
        // returns RESULT_OK. Until then interView stays clickable, so taps land on it rather than
        // on the content beneath.
        if (interceptBol) {//协议弹窗时拦截
            interView.setClickable(true);
        } else {
            interView.setClickable(false);
        }
    }

    /**
     * 根据传入的index参数来设置选中的tab页。
     *
     * @param index tab序号
     */
    public void setTabSelection(int index) {
        // Hides every fragment that exists, then adds the chosen one the first time or shows it
        // later, all in one committed transaction. An index outside 0–3 leaves everything hidden
        // and TAG unchanged.
        currentFragmentIndex = index;
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        hideFragments(transaction);
        switch (index) {
            case 0:
                TAG = 0;
                clearSelectionAndReset(index);
                // Home is created with its tag so that a recreated activity can find it again in
                // init.
                if (main_home == null) {
                    // 为空则创建一个并添加到界面上
                    main_home = new NewHomeFragment();
                    transaction.add(R.id.fl_main, main_home,HOME_FRAGMENT_KEY);
                } else {
                    // 不为空则直接显示出来
                    transaction.show(main_home);
                }
                break;
            case 1:
                TAG = 1;
                clearSelectionAndReset(index);
                tv_main_question.setTextColor(getResources().getColor(R.color.color_E03436));
                if (main_question == null) {
                    // 为空则创建一个并添加到界面上
                    main_question = new NewQuestionFragment();
                    transaction.add(R.id.fl_main, main_question,QUESTION_FRAGMENT_KEY);
                } else {
                    // 不为空则直接显示出来
                    transaction.show(main_question);
                }
                break;
                case 2:
                TAG = 2;
                clearSelectionAndReset(index);
                tv_main_find.setTextColor(getResources().getColor(R.color.color_E03436));
                if (main_discover == null) {
                    // 为空则创建一个并添加到界面上
                    main_discover = new NewDiscoverFragment();
                    transaction.add(R.id.fl_main, main_discover,FIND_FRAGMENT_KEY);
                } else {
                    // 不为空则直接显示出来
                    transaction.show(main_discover);
                }
                break;
            case 3:
                TAG = 3;
                clearSelectionAndReset(index);
                tv_main_mine.setTextColor(getResources().getColor(R.color.color_E03436));
                if (main_mine == null) {
                    // 为空则创建一个并添加到界面上
                    main_mine = new NewMeFragment();
                    transaction.add(R.id.fl_main, main_mine,MINE_FRAGMENT_KEY);
                } else {
                    // 不为空则直接显示出来
                    transaction.show(main_mine);
                }
                break;

        }
        transaction.commit();

    }

    /**
     * 清楚选中状态并恢复图片
     *
     * @param index
     */
    private void clearSelectionAndReset(int index) {
        // Greys all four labels. It sets the unselected icons from the server tab list when that
        // list has four entries, or from bundled drawables otherwise. It then colours the chosen
        // tab red and gives it its selected icon.
        tv_main_home.setTextColor(getResources().getColor(R.color.gray2));
        tv_main_question.setTextColor(getResources().getColor(R.color.gray2));
        tv_main_find.setTextColor(getResources().getColor(R.color.gray2));
        tv_main_mine.setTextColor(getResources().getColor(R.color.gray2));
        // Server icons are bound with the shared image options; any other list size uses the
        // bundled unselected drawables.
        if (list.size() == 4) {
            x.image().bind(iv_main_home, list.get(0).getImg(), options);
            x.image().bind(iv_main_question, list.get(1).getImg(), options);
            x.image().bind(iv_main_find, list.get(2).getImg(), options);
            x.image().bind(iv_main_mine, list.get(3).getImg(), options);
        } else {
            iv_main_home.setImageResource(R.drawable.shouye2);
            iv_main_question.setImageResource(R.drawable.question2);
            iv_main_find.setImageResource(R.drawable.faxian2);
            iv_main_mine.setImageResource(R.drawable.wode2);
        }

        switch (index) {
            case 0:
                tv_main_home.setTextColor(getResources().getColor(R.color.color_E03436));
                // The bundled selected drawable is set first and is then replaced by the server's
                // selected image when the tab list has four entries.
                iv_main_home.setImageResource(R.drawable.shouye);
                if (list.size() == 4) {
                    x.image().bind(iv_main_home, list.get(0).getClickimg());
                }
                break;
            case 1:
                tv_main_question.setTextColor(getResources().getColor(R.color.color_E03436));
                iv_main_question.setImageResource(R.drawable.question);
                if (list.size() == 4) {
                    x.image().bind(iv_main_question, list.get(1).getClickimg());
                }
                break;

            case 2:
                tv_main_find.setTextColor(getResources().getColor(R.color.color_E03436));
                iv_main_find.setImageResource(R.drawable.faxian);
                if (list.size() == 4) {
                    x.image().bind(iv_main_find, list.get(2).getClickimg());
                }
                break;
            case 3:
                tv_main_mine.setTextColor(getResources().getColor(R.color.color_E03436));
                iv_main_mine.setImageResource(R.drawable.wode);
                if (list.size() == 4) {
                    x.image().bind(iv_main_mine, list.get(3).getClickimg());
                }
                break;
        }
    }

    /**
     * 将所有的Fragment都置为隐藏状态。
     *
     * @param transaction 用于对Fragment执行操作的事务
     */
    private void hideFragments(FragmentTransaction transaction) {
        // Hides only fragments that have been created; null ones were never added to the manager.
        if (main_home != null) {
            transaction.hide(main_home);
        }
        if (main_question != null) {
            transaction.hide(main_question);
        }
        if (main_discover != null) {
            transaction.hide(main_discover);
        }
        if (main_mine != null) {
            transaction.hide(main_mine);
        }

    }



    /**
     * 第二次进入时，若未开启自动登录，弹窗询问是否开启
     */
    private void setAutoLogin() {
        // AutoCount rises by one on each launch, so the prompt can appear only on the second
        // launch, and only if auto-login is still off. The launch count is stored before the
        // check, so later launches never match 2 again.
        int AutoCount = SharedPreferencesUtil.getInt(this, "AutoCount", 0) + 1;
        SharedPreferencesUtil.putInt(this, "AutoCount", AutoCount);
        if (AutoCount == 2) {
            if (!SharedPreferencesUtil.getBoolean(this, "Auto_Login", false)) {
                String sss = getString(R.string.dialog_msg_auto_login);
                SpannableStringBuilder builder = new SpannableStringBuilder(sss);
                AbsoluteSizeSpan redSpan = new AbsoluteSizeSpan(Util.dip2px(this, 12), false);
                // Sets characters 12 to 26 of the localized message to 12dp. Every translation of
                // dialog_msg_auto_login must be at least 26 characters long or setSpan throws.
                builder.setSpan(redSpan, 12, 26, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                dialog = new AlertDialogUtils(this).builder();
                dialog.setTitle(getResources().getString(R.string.new_dia_tit1));
                dialog.setMsg(builder);
                dialog.setNegativeButton(getString(R.string.dialog_btn_no), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Both buttons store the choice, so a "no" also writes false
                                // explicitly.
                                SharedPreferencesUtil.putBoolean(NewMainActivity.this, "Auto_Login", false);
                            }
                        }
                );
                dialog.setPositiveButton(getString(R.string.dialog_btn_yes), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                SharedPreferencesUtil.putBoolean(NewMainActivity.this, "Auto_Login", true);
                            }
                        }
                );
                dialog.show();
            }
        }
    }


    @Override
    protected void ObjectMessage(Message m) {
        Gson gson = new Gson();
        JSONObject json;
        switch (m.what) {
            case GETSVV:
                //版本请求
                String result = (String) m.obj;
                // An empty or null body ends handling, so no change-log request follows.
                if(Util.isEmptyOrNull(result)){
                    return;
                }
                response = gson.fromJson(result,VersionBean.class);
                // MsgID 1 means a newer version exists. The change log is then requested, and its
                // handler needs the stored response. Any other MsgID clears IsUpdate.
                if (response.getMsgID() == 1) {
                    HashMap<String, String> map = new HashMap<String, String>();
                    map.put("Top", "");
                    HttpPost("PostGetAppVersionModifyInfo", map, UPDATE_LOG);
                } else {
                    SharedPreferencesUtil.putBoolean(this, "IsUpdate", false);
                }

                break;
            case UPDATE_LOG:
                // An empty body returns before IsUpdate is written, so it keeps the value from
                // earlier runs.
                if(Util.isEmptyOrNull((String) m.obj)){
                    return;
                }
                try {
                        JSONObject jsonObject = new JSONObject(m.obj.toString());
                        if (jsonObject.getInt("MsgID") == 1) {
                            String description = "";
                            String imageUrl = "";
                            List<UpdateLogBean> list = gson.fromJson(jsonObject.getJSONArray("Data").toString(), new TypeToken<List<UpdateLogBean>>() {
                            }.getType());
                            // The newest change-log entry (index 0) gives the description, image
                            // and version. An empty list falls back to the default update message
                            // with no image.
                            if (list.size() > 0) {
                                description = list.get(0).getDescription();
                                imageUrl = list.get(0).getImageUrl();
                                SharedPreferencesUtil.putString(this, "VersionCode", list.get(0).getVersion());
                            } else {
                                description = getResources().getString(R.string.dialog_msg6);
                            }
                            SharedPreferencesUtil.putString(this, "UpdateMsg", description);
                            SharedPreferencesUtil.putString(this, "UpdateImg", imageUrl);
                            // The download URL comes from the version response, not the change
                            // log.
                            SharedPreferencesUtil.putString(this, "DownloadUrl", response.getUrl());
                            UpdateManager updateManager = new UpdateManager(this, response, false);
                            // IsUpdate records UpdateManager's verdict and is also read by the
                            // PostGetNotice handler. When there is no update, LoginCount is reset
                            // to -1 so that the next update found is prompted on its first launch.
                            boolean isRun = updateManager.checkUpdate();
                            SharedPreferencesUtil.putBoolean(this, "IsUpdate", isRun);
                            if (isRun){
                                getHuiduUpdate();// 启动更新
                            }else{
                                SharedPreferencesUtil.putInt(this, "LoginCount", -1);}
                        }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case TABDATA:
                try {
                    json = new JSONObject(m.obj.toString());
                    if (json.getInt("MsgID") == 1) {
                        // Replaces the whole tab list, so clearSelectionAndReset uses the new
                        // server icons from then on.
                        this.list = gson.fromJson(json.getString("Data"), new TypeToken<ArrayList<TabBean>>() {
                        }.getType());
                        setTabLayout(this.list);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case ADV_LIST://获取首页广告信息
                try {
                    json = new JSONObject(m.obj.toString());
                    // Uses only the first poster. A launch counter is kept under today's date key
                    // and yesterday's key is removed so old counts do not pile up. The poster
                    // screen opens only on the first and third arrival of the day: arrivals 1 and
                    // 3 open it, while 2, 4 and later do not.
                    if (json.getInt("errcode") == 0) {
                        String imageUrl = json.getJSONArray("data").getJSONObject(0).getString("coverimg");
                        if (!TextUtils.isEmpty(imageUrl)) {
                            String date = Util.getCurrentTime("yyyy-MM-dd");//当天日期
                            String yestoryDate = Util.getDateStr(date, 1);//前一天的日期
                            SharedPreferencesUtil.remove(this, yestoryDate);//移除前一天的缓存
                            int time = SharedPreferencesUtil.getInt(this, date, 0) + 1;//访问记录次数
                            SharedPreferencesUtil.putInt(this, date, time);
                            if (time == 1 || time == 3) {
                                String linkUrl = json.getJSONArray("data").getJSONObject(0).getString("linkurl");
                                String name = json.getJSONArray("data").getJSONObject(0).getString("name");
                                Bundle bundle = new Bundle();
                                bundle.putString("ImageUrl", imageUrl);
                                bundle.putString("LinkUrl", linkUrl);
                                bundle.putString("Name", name);
                                Util.goActivity(this, NewMainScreenActivity.class, bundle, false);
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;

            case ISHUIDU:  // 灰度升级请求回调
                try {
                    json = new JSONObject(m.obj.toString());
                    String msg = json.getString("msg");
                    // Any msg other than "success" is shown to the user as a toast.
                    if (msg.equals("success")) {
                        json = json.getJSONObject("data");
                        boolean isGrayRelease = Util.getJsonBooleanObject(json, "isGrayRelease");//是否灰度发布
                        boolean isAllRelease = Util.getJsonBooleanObject(json, "isAllRelease");//是否全量发布
                        // isForceUpdate is stored before setUpdate reads it. setUpdate runs only
                        // when the release is gray or full.
                        isForceUpdate = Util.getJsonBooleanObject(json, "isForceUpdate");//是否强制更新
                        if (isGrayRelease || isAllRelease) {
                            setUpdate();
                        }
                    } else {
                        SToast(json.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case AUTHORITY:
                try {
                    json = new JSONObject(m.obj.toString());
                    // The shared authority list is replaced only by a non-empty result; a null or
                    // empty list keeps the previous entries.
                    List<AppAuthorityVO> list = gson.fromJson(json.getString("Data"), new TypeToken<ArrayList<AppAuthorityVO>>() {
                    }.getType());
                    if (list != null && list.size() > 0) {
                        ActionURL.authority.clear();
                        ActionURL.authority.addAll(list);
                    }
                    // Runs after any parse that did not throw, whatever the list's contents, which
                    // starts the withdrawal-reminder chain.
                    judgeIsShowWithWithDrawTip();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case UpApiData:
                try {
                    json = new JSONObject(m.obj.toString());
                    // Only code "00001" with isUp true sets the flag. getIfUpApiData already
                    // cleared it, so any other answer leaves it false.
                    if (json.getString("code").equals("00001")) {
                        json = json.getJSONObject("data");
                        boolean up = Util.getJsonBooleanObject(json, "isUp");
                        if (up) {
                            SharedPreferencesUtil.putBoolean(this, "isUpApiData", true);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            default:
                onSubObjectMessage(m);
                break;
        }
    }


    /**
     * Applies server tab names, icons and "new" badges only when there are exactly four entries.
     * The question and discover URLs are stored under TAB_QUESTION_URL and TAB_DISCOVER_URL. Home
     * receives its selected image and the other three their unselected ones.
     */
    private void setTabLayout(ArrayList<TabBean> list) {
        if (list != null && list.size() == 4) {
            SharedPreferencesUtil.putString(mContext, "TAB_QUESTION_URL", list.get(1).getUrl());
            SharedPreferencesUtil.putString(mContext, "TAB_DISCOVER_URL", list.get(2).getUrl());
            setTabName(tv_main_home, list.get(0).getName());
            setTabName(tv_main_question, list.get(1).getName());
            setTabName(tv_main_find, list.get(2).getName());
            setTabName(tv_main_mine, list.get(3).getName());
            x.image().bind(iv_main_home, list.get(0).getClickimg(), options);
            x.image().bind(iv_main_question, list.get(1).getImg(), options);
            x.image().bind(iv_main_find, list.get(2).getImg(), options);
            x.image().bind(iv_main_mine, list.get(3).getImg(), options);
            // An isnew value of "1" shows that tab's badge and any other value hides it. The value
            // must not be null.
            if (list.get(0).getIsnew().equals("1")) {
                iv_main_home_new.setVisibility(View.VISIBLE);
            } else {
                iv_main_home_new.setVisibility(View.GONE);
            }
            if (list.get(1).getIsnew().equals("1")) {
                iv_main_question_new.setVisibility(View.VISIBLE);
            } else {
                iv_main_question_new.setVisibility(View.GONE);
            }
            if (list.get(2).getIsnew().equals("1")) {
                iv_main_find_new.setVisibility(View.VISIBLE);
            } else {
                iv_main_find_new.setVisibility(View.GONE);
            }
            if (list.get(3).getIsnew().equals("1")) {
                iv_main_mine_new.setVisibility(View.VISIBLE);
            } else {
                iv_main_mine_new.setVisibility(View.GONE);
            }
        }
    }


    private void setTabName(TextView view, String name) {
        // Maps the four known Chinese tab names to localized strings. Any other name gets the
        // unknown-function label, and the name must not be null.
        if (name.equals("首页"))
            view.setText(getString(R.string.main_home));
        else if (name.equals("常见问题"))
            view.setText(getString(R.string.main_faq));
        else if (name.equals("发现"))
            view.setText(getString(R.string.main_discover));
        else if (name.equals("我的"))
            view.setText(getString(R.string.main_me));
        else
            view.setText(getString(R.string.main_unknow_function));
    }


    /**
     * The AUTHORITY handler stores the result and then starts the withdrawal check.
     */
    private void getAuthority() {
        HashMap<String, String> map = new HashMap<>();
        map.put("VersionType", "1");
        HttpPost("PostGetUserAppAuthority", map, AUTHORITY);
    }

    private void getIfUpApiData() {
        HashMap<String, String> map = new HashMap<>();
        // The flag is cleared before the request, so a failed or negative answer leaves it false
        // rather than keeping an old true.
        SharedPreferencesUtil.putBoolean(this, "isUpApiData", false);
        // The nonce includes the current time, so each request carries a different value, and the
        // sign covers it.
        String nonce = "Android_IsUpApiData" + System.currentTimeMillis();
        map.put("nonce_str", nonce);
        map.put("sign", RSAUtils.getSign3(map));
        String url = "https://testvip.vendor.example/weixin/Api/Common/IsUpApiData";
        HttpPost6(url, map, UpApiData);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // While either bind-card dialog is showing, every key event is consumed, so no key, Back
        // included, can dismiss or bypass it.
        if (mBindCardTipOneButtonDialog != null && mBindCardTipOneButtonDialog.isShowing()) {
            return true;
        }
        if (mBindCardTipDialog != null && mBindCardTipDialog.isShowing()){
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    // 拦截点击物理返回按钮
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is ignored while a bind-card dialog is showing; otherwise it goes to the
        // double-press exit check. All other keys return false without calling the parent class.
        if (keyCode == KeyEvent.KEYCODE_BACK  && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (mBindCardTipOneButtonDialog != null && mBindCardTipOneButtonDialog.isShowing()) {
                return true;
            }
            if (mBindCardTipDialog != null && mBindCardTipDialog.isShowing()) {
                return true;
            }
            ExitSystme();
            return false;
        }
        return false;
    }
    @Override
    public void onBackPressed() {
        // With the one-button bind-card dialog showing, Back does nothing; otherwise the default
        // handling runs.
        if (mBindCardTipOneButtonDialog != null && mBindCardTipOneButtonDialog.isShowing()) {
            Log.i("XYZ=====onKeyDown", "keyCode： event = " );
            return;
        }
        super.onBackPressed();
    }
    /*
         * 退出程序
         */
    private long exitTime = 0;
    private void ExitSystme() {
        // Exits only on a second press within 2000 ms. exitTime starts at 0, so the first press
        // always shows the toast. A press at t stores t; another at t+1500 exits the app, while
        // one at t+2500 shows the toast again and stores the new time.
        if ((System.currentTimeMillis() - exitTime) > 2000) {
            SToast(getResources().getString(R.string.exit));
            exitTime = System.currentTimeMillis();
        } else {
		// The analytics agent is told of the shutdown before AppManager closes the app.
		MobclickAgent.onKillProcess(this);
            AppManager.getAppManager().AppExit(mContext);
        }
    }

    private void CopyAssetDBToLocation() {
        // Runs on an AsyncTask so the database copy stays off the UI thread.
        new CopyDBToLocationTask(this).execute();
    }

    @Override
    public void onClick(View v) {
        // Tapping the question or discover tab also hides that tab's "new" badge; the home and
        // mine badges are not cleared here.
        switch (v.getId()) {
            case R.id.ll_main_home:
                /**首页**/
                setTabSelection(0);
                break;
            case R.id.ll_main_question:
                /**常见问题**/
                setTabSelection(1);
                iv_main_question_new.setVisibility(View.GONE);
                break;
            case R.id.ll_main_find:
                /**发现**/
                setTabSelection(2);
                iv_main_find_new.setVisibility(View.GONE);
                break;
            case R.id.ll_main_mine:
                /**我的**/
                setTabSelection(3);
                break;

        }
    }

    /***
     * 扫码
     */

    public void goScan() {
        // Opens the scanner with request code 657 and a localized title; onActivityResult handles
        // the result.
        Intent intent = new Intent();
        intent.setClass(mContext, OldMipcaActivityCapture.class);
        // CLEAR_TOP removes any activities above an existing scanner instance in the task.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("TITLE_NAME",getResources().getString(R.string.main_saomiao));
        startActivityForResult(intent, 657);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request codes: 888 is the wallet, which needs nothing on return; 657 is the scanner;
        // 1609 is the protocol-signing screen.
        switch (requestCode) {

            //钱包
            case 888:
                break;

            case 657:
                //二维码回调
                if (resultCode == RESULT_OK) {
                    //处理扫描结果
                    LogUtils.i("GoScan:" + data.getExtras());
                    Bundle bundleR = data.getExtras();
                    if(bundleR!=null){
                        Util.goActivity(this,PlatformSecurityProtectionActivity.class,data.getExtras(),false);
                    }
                }
                break;
            case 1609://签约界面返回
                // A signed protocol ends interception; the next onResume makes interView
                // non-clickable again.
                if(resultCode==RESULT_OK){
                    interceptBol=false;
                }
                break;
        }

    }

    /**
     * Set when a protocol-signing screen is launched and cleared when that screen returns
     * RESULT_OK.
     */
    private boolean interceptBol = false;

    /**
     * 请求商户底栏方法
     */
    public void getTabData() {
        // The phone number is sent AES-encoded and the password as stored; the TABDATA handler
        // applies the reply.
        String url = ActionURL.URL + "tabbar.do";
        HashMap<String, String> map = new HashMap<>();
        map.put("UserNumber", AESUtils.encode(SharedPreferencesUtil.getString(this, "UserTelphone", "")));
        map.put("UserPassword", SharedPreferencesUtil.getString(this,"password",""));
        NewHttpPost3(ActionURL.host(url), map, TABDATA);
    }

    /**
     * 获取活动海报
     */
    private void getAdvList() {
        // TimeStamp is the current time in milliseconds, and the sign covers type and TimeStamp,
        // so it is added last.
        String url = ActionURL.URL2;
        HashMap<String, String>map = new HashMap<>();
        String sTimeStamp = String.valueOf(System.currentTimeMillis());
        map.put("type", "1");
        map.put("TimeStamp", sTimeStamp);
        map.put("Sign", RSAUtils.getSign5(map));
        NewHttpPost3(url, map, ADV_LIST);
    }


    /**
     * Background task that sets up the bundled region database, working through the outer
     * activity.
     */
    private class CopyDBToLocationTask extends AsyncTask<String, Void, List<AreaInfo>> {

        /**
         * The context argument is not kept; doInBackground works through the outer activity
         * instead.
         */
        public CopyDBToLocationTask(Context context) {
        }

        @Override
        protected List<AreaInfo> doInBackground(String... params) {
            // The copy is attempted only while the CopyAssetDBToLocation flag is false; this task
            // does not set the flag. getDatabase loads region1.db through AssetsDatabaseManager.
            if (!SharedPreferencesUtil.getBoolean(NewMainActivity.this, "CopyAssetDBToLocation", false)) {
                AssetsDatabaseManager.initManager(NewMainActivity.this);
                AssetsDatabaseManager mg = AssetsDatabaseManager.getManager();
                mg.getDatabase("region1.db");
            }
            // No result is produced; the task exists only for its side effect.
            return null;
        }
    }

    @ViewInject(R.id.interView)
    private View interView;

    /**
     * Dialogs kept as fields so each show method can return early when its dialog is already
     * visible, and so onStop and the key handlers can check them.
     */
    private TwoWithTitleDialog mBindCardTipDialog;
    private OneWithTitleDialog mBindCardTipOneButtonDialog;
    private OneWithTitleDialog mWithdrawTipDialog;
    private OkDialog mPostSignProtocol;
    private NoticeDialog mNoticeDialog;


    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * Dismisses the withdrawal and bind-card dialogs when the screen stops; the notice and
     * signing-success dialogs are left as they are.
     */
    @Override
    protected void onStop() {
        super.onStop();
        if (mWithdrawTipDialog != null && mWithdrawTipDialog.isShowing()) {
            mWithdrawTipDialog.dismiss();
        }
        if (mBindCardTipDialog != null && mBindCardTipDialog.isShowing()) {
            mBindCardTipDialog.dismiss();
        }
        if (mBindCardTipOneButtonDialog != null && mBindCardTipOneButtonDialog.isShowing()) {
            mBindCardTipOneButtonDialog.dismiss();
        }
    }

    /**
     * 判断是否提示提现
     */
    private synchronized void judgeIsShowWithWithDrawTip() {
        // Authority "10" gates the whole withdrawal-reminder chain. If it passes, the chain runs
        // money kind, then a balance query, then machine earnings where needed, and finally the
        // dialog. It is called from the AUTHORITY and PostGetMerchantBindInfo handlers.
        if (!GetAppAuthority2("10", true)) {
            return;
        }
        getMoneyKind();
    }

    /**
     * 显示公告数据对话框
     *
     * @param item
     */
    private void showNoticeDialog(CommonNoticeBean item) {
        // A notice already showing blocks a second one. The callback closes the dialog and, when a
        // link is set, opens it in the web view with the user token appended as a query parameter.
        if (mNoticeDialog != null && mNoticeDialog.isShowing()) {
            return;
        }
        mNoticeDialog = AlertDialogManager.showNoticeDialog(mContext, item, () -> {
            mNoticeDialog.dismiss();
            if(TextUtils.isEmpty(item.getLinkUrl())) return;
            Intent intent = new Intent(mContext, CommonWebViewUrlActivity.class);
            intent.putExtra("url_type", "type_common");
            String link =  item.getLinkUrl() + "?token=" + UserInfo.getInstance().getToken();
            intent.putExtra("welcome_url", link);
            mContext.startActivity(intent);
        });
        mNoticeDialog.show();
    }

    /**
     * 显示提现提示
     */
    private void showWithdrawMoneyTipDialog() {
        if (mWithdrawTipDialog != null && mWithdrawTipDialog.isShowing()) {
            return;
        }

        // Characters 31 to 35 are the closing words meaning "online customer service". They are
        // coloured blue and made clickable through ServiceTextClick, so any change to this text
        // must move both spans. The "去提现" button requests the third-party entry type with
        // PostBranchThirdEnerType2, whose handler opens the wallet.
        String sss = "尊敬的商户：您钱包还有余额未提取，请您尽快提现，如有疑问请联系在线客服";
        SpannableStringBuilder builder = new SpannableStringBuilder(sss);
        builder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.color_3492e9)),
                31, 35, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        builder.setSpan(new ServiceTextClick(), 31, 35, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        mWithdrawTipDialog = AlertDialogManager.showWithdrawMoneyTipDialog(mContext,
                "",
                builder, "去提现",
                () -> postBranchThirdEnerType(PostBranchThirdEnerType2));
        mWithdrawTipDialog.show();
    }

    /**
     * 提示是否绑卡
     *
     * @param tipContent
     * @param tipInfo
     * @param leftText
     * @param rightText
     * @param requestCode
     */
    private void showBindCardTipDialog(String tipContent, String tipInfo, String leftText, String rightText, int requestCode) {
        // Shows a one-button tip built from tipContent, tipInfo and rightText; its button callback
        // does nothing. No second copy is opened while one is showing.
        if (mBindCardTipOneButtonDialog != null && mBindCardTipOneButtonDialog.isShowing()) {
            return;
        }
        mBindCardTipOneButtonDialog = AlertDialogManager.showTipDialogWithOneButton(mContext,
                tipContent,
                tipInfo, rightText, () -> {
                }
        );
        mBindCardTipOneButtonDialog.show();
    }

    /**
     * 提示是否绑卡
     *
     * @param bean
     */
    private void showBindCardTipDialog(BindCardTipBean bean) {
        // Stores IsBindCard and CheckStatus first, so other screens read the latest values even
        // when no dialog appears.
        if (mBindCardTipDialog != null && mBindCardTipDialog.isShowing()) {
            return;
        }

        final BindCardTipBean.DataBean dataBean = bean.getData();
        SharedPreferencesUtil.putInt(mContext, "IsBindCard", dataBean.getIsBindCard());
        SharedPreferencesUtil.putInt(mContext, "BindCardStatus", dataBean.getCheckStatus());
        // With no left-button text, a one-button dialog is used. Its button acts on the check
        // status: 2 or 3 opens the certification page, 4 hides the home certificate banner, and 0,
        // 1 or any other value just closes. Back is disabled by setCancelBack(false) and by the
        // key handlers.
        if (TextUtils.isEmpty(dataBean.getBtn1Text())) {
            mBindCardTipOneButtonDialog = AlertDialogManager.showTipDialogWithOneButton(mContext,
                    dataBean.getTitle(),
                    dataBean.getShowText(), dataBean.getBtn2Text(), () -> {
                        int checkStatus = dataBean.getCheckStatus();
                        switch (checkStatus) {
                            case 2:
                            case 3:
                                Intent intent = new Intent(mContext, CommonWebViewUrlActivity.class);
                                intent.putExtra("url_type", "type_certification");
                                intent.putExtra("welcome_url", CommonUrl.getAppUrl(mContext) + "/merchant_html/#/pages/member/prove?token=" + UserInfo.getInstance().getToken());
                                mContext.startActivity(intent);
                                return;
                            case 4:
                                main_home.setCertShow(false);
                                break;
                            case 0:
                            case 1:
                            default:
                                break;
                        }
                    });

            mBindCardTipOneButtonDialog.setCancelBack(false);
            mBindCardTipOneButtonDialog.show();
            return;
        } else {
            // Status 2 opens PassCertActivity instead of the dialog while isFirstPassCert is
            // false, and then returns without a dialog.
            if (dataBean.getCheckStatus() == 2 && !SharedPreferencesUtil.getBoolean(mContext, "isFirstPassCert", false)) {
                Util.goActivity(this, PassCertActivity.class, null, false);
                return;
            }
            mBindCardTipDialog = AlertDialogManager.showBindCardTipDialog(mContext,
                    dataBean.getTitle(),
                    dataBean.getShowText(), dataBean.getBtn1Text(), dataBean.getBtn2Text(), new AlertDialogManager.DialogTwoListener() {
                        @Override
                        public void onClickRight() {
                            // The right button acts on the status: 2 opens the certification web
                            // page, 3 fetches the registration record (GETWSINFO3) to choose
                            // between editing and a new registration, and any other value starts a
                            // new registration. The left button does nothing.
                            if (dataBean.getCheckStatus() == 2) {
                                if (dataBean.getCheckStatus() == 2) {
                                    Intent intent = new Intent(mContext, CommonWebViewUrlActivity.class);
                                    intent.putExtra("url_type", "type_certification");
                                    intent.putExtra("welcome_url", CommonUrl.getAppUrl(mContext) + "/merchant_html/#/pages/member/prove?token=" + UserInfo.getInstance().getToken());
                                    mContext.startActivity(intent);
                                    return;
                                }
                            } else if (dataBean.getCheckStatus() == 3) {
                                getWSRegistInfo(GETWSINFO3);
                            } else {
                                startActivity(new Intent(mContext, WSStepOneActivity.class));
                            }
                        }

                        @Override
                        public void onClickLeft() {

                        }
                    });
            mBindCardTipDialog.setCancelBack(false);
            mBindCardTipDialog.show();
        }

    }

    /**
     * 显示签约成功对话框
     */
    private void showmPostSignProtocolDialog() {
        // A success dialog already showing is not opened again; its callback does nothing.
        if (mPostSignProtocol != null && mPostSignProtocol.isShowing()) {
            return;
        }
        mPostSignProtocol = AlertDialogManager.showOkDialog(mContext, () -> {

        });
        mPostSignProtocol.show();
    }

    /**
     * 判断是否需要签约协议
     */
    private void postGetIsNeedSign() {
        // The PostIsShowSign handler saves the protocol URL and opens SigningDialogActivity when
        // Data is 1.
        HashMap<String, String> map = new HashMap<>();
        map.put("UserNumber", UserInfo.getInstance().getLoCalUserNumber(mContext));
        map.put("UserPassword", UserInfo.getInstance().getLoCalUserPassword(mContext));
        map.put("BranchId", SharedPreferencesUtil.getString(mContext, "BranchID", ""));
        HttpPost("PostIsShowSignDialog", map, PostIsShowSign);
    }

    /**
     * 签约协议
     */
    private void postSignProtocol() {
        // Account and branch signing request; the handler closes the loading dialog and then shows
        // success or the server's message.
        HashMap<String, String> map = new HashMap<>();
        map.put("UserNumber", UserInfo.getInstance().getLoCalUserNumber(mContext));
        map.put("UserPassword", UserInfo.getInstance().getLoCalUserPassword(mContext));
        map.put("BranchId", SharedPreferencesUtil.getString(mContext, "BranchID", ""));
        HttpPost("PostSignProtocol", map, PostSignProtocol);
    }

    /**
     * 获取提现方式
     */
    private void getMoneyKind() {
        // The MONEYKIND handler stores the kind and always moves on to getYue.
        HashMap<String, String> map = new HashMap<>();
        HttpPost("PostBranchGetMoneyKind", map, MONEYKIND);
    }

    /**
     * 第三方进件
     *
     * @param what
     */
    private void postBranchThirdEnerType(int what) {
        // The "what" chooses the handler. PostBranchThirdEnerType sends the flow on to the
        // registration or balance check, while PostBranchThirdEnerType2 always ends by opening the
        // wallet.
        HashMap<String, String> map = new HashMap<>();
        HttpPost("PostBranchThirdEnerType", map, what);
    }

    private void getWSRegistInfo(int what) {
        // Swaps the BTCServer path segment for BTCDockingServer. The "what" picks the GETWSINFO,
        // GETWSINFO2 or GETWSINFO3 handler.
        String url = ActionURL.getAppUrl(mContext);
        url = url.replace("BTCServer", "BTCDockingServer");
        HashMap<String, String> map = new HashMap<>();
        map.put("UserNumber", SharedPreferencesUtil.getString(mContext, "UserNumber",""));
        map.put("UserPassword", SharedPreferencesUtil.getString(mContext, "password",""));
        HttpPost5(url + "PostWSMerchantRegisterQuery", map, what);
    }

    /**
     * Clickable span for the customer-service words in the withdrawal dialog.
     */
    private class ServiceTextClick extends ClickableSpan {

        @Override
        public void updateDrawState(TextPaint ds) {
        }
        @Override
        public void onClick(View widget) {
            try {
                Gson gson = new Gson();
                // Builds a JSON array string with the user's name and phone plus five extra fields
                // indexed 0 to 4 (screen, app version, time, login account, merchant number) and
                // opens the support chat with it. Any exception is swallowed, so a failure just
                // leaves the chat closed.
                String customerInfo = "[" +
                        gson.toJson(new SendUserInfoBean("real_name", UserInfo.getInstance().getName())) + "," +
                        gson.toJson(new SendUserInfoBean("mobile_phone", UserInfo.getInstance().getUserTelphone())) + "," +
                        gson.toJson(new SendUserInfoBean.AddInfo(0, "Operation_interface", "界面", "用户设置")) + "," +
                        gson.toJson(new SendUserInfoBean.AddInfo(1, "App_version", "App版本", "Android_" + Util.getAppVersionName(NewMainActivity.this))) + "," +
                        gson.toJson(new SendUserInfoBean.AddInfo(2, "Operation_time", "操作时间", Util.getCurrentTime())) + "," +
                        gson.toJson(new SendUserInfoBean.AddInfo(3, "Login_number", "登录账号", SharedPreferencesUtil.getString(NewMainActivity.this, "name", ""))) + "," +
                        gson.toJson(new SendUserInfoBean.AddInfo(4, "Branch_number", "商户号", UserInfo.getInstance().getNumber())) +
                        "]";

                MyUdeskConfig.getInstance().ChatWithUI(NewMainActivity.this, customerInfo);
            } catch (Exception ex) {
            }

        }

    }

    /**
     * 判断是否显示提现弹窗
     */
    private void getYue() {
        // Money kind 4 uses the cloud-funds balance: the sharing-person query for sharing persons,
        // the merchant query otherwise. Every other kind uses the ordinary balance, which then
        // also checks machine earnings. The branch follows UserInfo's money kind, not the
        // moneyKind field.
        if (UserInfo.getInstance().getGetMoneyKind() == 4) {
            if (UserInfo.getInstance().isSharingPerson()) {
                postSharingPersonBalanceQuery();
            } else {
                postMerchantBalanceQuery();
            }
        } else {
            yue();
        }
    }

    /**
     * 获取普通商户余额
     */
    private void yue() {
        // The YUE handler stores Money and then always requests machine earnings.
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("UserNumber", UserInfo.getInstance().getLoCalUserNumber(mContext));
        map.put("UserPassword", UserInfo.getInstance().getLoCalUserPassword(mContext));
        HttpPost("PostNewUserCanGetMoney", map, YUE);
    }

    /**
     * 获取机器提现收益
     */
    private void postGetMachineMoneyOld() {
        // Uses the BTCMachMoneyOldServer path; the reply, or an HTTP error with this code, gives
        // the final decision on the withdrawal dialog.
        String url = ActionURL.getAppUrl(mContext);
        url = url.replace("BTCServer", "BTCMachMoneyOldServer");
        HashMap<String, String> map = new HashMap<>();
        map.put("UserNumber", UserInfo.getInstance().getLoCalUserNumber(mContext));
        map.put("UserPassword", UserInfo.getInstance().getLoCalUserPassword(mContext));
        HttpPost5(url + "PostGetMachineMoneyOld", map, PostGetMachineMoneyOld);
    }

    /**
     * 获取分润个人余额
     */
    private void postSharingPersonBalanceQuery() {
        String url = ActionURL.getAppUrl(mContext);
        url = url.replace("BTCServer", "BTCCloudFundsServer");
        HashMap<String, String> map = new HashMap<>();
        map.put("UserNumber", UserInfo.getInstance().getLoCalUserNumber(mContext));
        map.put("UserPassword", UserInfo.getInstance().getLoCalUserPassword(mContext));
        // A new random UUID on every call, so no two balance requests carry the same Random value.
        map.put("Random", UUID.randomUUID().toString());
        HttpPost5(url + "PostSharingPersonBalanceQuery", map, PostSharingPersonBalanceQuery);
    }

    /**
     * 获取商户余额接口
     */
    private void postMerchantBalanceQuery() {
        // Same server swap and random value as the sharing-person query; the handler also toasts
        // the server's message on failure.
        String url = ActionURL.getAppUrl(mContext);
        url = url.replace("BTCServer", "BTCCloudFundsServer");
        HashMap<String, String> map = new HashMap<>();
        map.put("UserNumber", UserInfo.getInstance().getLoCalUserNumber(mContext));
        map.put("UserPassword", UserInfo.getInstance().getLoCalUserPassword(mContext));
        map.put("Random", UUID.randomUUID().toString());
        HttpPost5(url + "PostMerchantBalanceQuery", map, PostMerchantBalanceQuery);
    }

    /**
     * 判断是否进件
     */
    private void postGetMerchantBindInfo() {
        // The handler either shows the bind-card prompt and the home certificate banner or hides
        // the banner and goes on to the withdrawal check.
        HashMap<String, String> map = new HashMap<>();
        map.put("UserNumber", UserInfo.getInstance().getLoCalUserNumber(mContext));
        map.put("UserPassword", UserInfo.getInstance().getLoCalUserPassword(mContext));
        map.put("BranchId", SharedPreferencesUtil.getString(mContext, "BranchID", ""));
        HttpPost("PostGetMerchantBindInfo", map, PostGetMerchantBindInfo);
    }

    /**
     * 获取商户普通状态通知
     */
    private void postGetCommonDialogNotice() {
        HashMap<String, String> map = new HashMap<>();
        map.put("UserNumber", UserInfo.getInstance().getLoCalUserNumber(mContext));
        map.put("UserPassword", UserInfo.getInstance().getLoCalUserPassword(mContext));
        // Kind "4318" picks ordinary notices; the PostGetNotice handler decides whether to show
        // one, limit it to once a day, or sign automatically.
        map.put("Kind", "4318");
        HttpPost("PostGetNotice", map, PostGetNotice);
    }

    /**
     * 获取协议通知
     */
    private void getProtocolNotice() {
        HashMap<String, String> map = new HashMap<>();
        map.put("UserNumber", UserInfo.getInstance().getLoCalUserNumber(mContext));
        map.put("UserPassword", UserInfo.getInstance().getLoCalUserPassword(mContext));
        // Kind "4319" picks protocol notices. This is sent at startup and again on every interView
        // tap.
        map.put("Kind", "4319");
        HttpPost("PostGetProtocolNotice", map, PostGetProtocolNotice);
    }

    /**
     * 签约协议
     */
    private void postSignProtocol(String msgId) {
        // Signs the protocol named by msgId with SignType "0". The PostSignProtocolByCommon
        // handler takes no action on the reply.
        HashMap<String, String> map = new HashMap<>();
        map.put("UserNumber", UserInfo.getInstance().getLoCalUserNumber(mContext));
        map.put("UserPassword", UserInfo.getInstance().getLoCalUserPassword(mContext));
        map.put("BranchId", SharedPreferencesUtil.getString(mContext, "BranchID", ""));
        map.put("SignType", "0");
        map.put("MsgId", msgId);
        HttpPost("PostSignProtocolByCommon", map, PostSignProtocolByCommon);
    }

    /**
     * Values handed between chained handlers: moneyKind and thirdEnerType go into the wallet
     * bundles, and money (the ordinary balance) is compared with 10 when machine earnings arrive
     * or fail. Each keeps its previous value when a response fails; all three start at 0.
     */
    private int moneyKind = 0;
    private int thirdEnerType = 0;
    private double money = 0;

    /**
     * Continues the response dispatch for the withdrawal chain, wallet entry, registration
     * lookups, notices and signing, and HTTP errors.
     */
    private void onSubObjectMessage(Message m) {
        JSONObject json;
        switch (m.what) {

            case MONEYKIND:
                try {
                    json = new JSONObject(m.obj.toString());
                    if (json.getInt("MsgID") == 1) {
                        // On any failure moneyKind keeps its old value, but the finally block
                        // still calls getYue so the balance check always goes ahead.
                        moneyKind = json.getInt("Data");
                        SharedPreferencesUtil.putInt(mContext, "MoneyKind", moneyKind);
                    } else {
                        String msg = json.getString("MsgText");
                        SToast(msg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } finally {
                    getYue();
                }
                break;
            case PostBranchThirdEnerType:// 查询第三方进件类型
                try {
                    json = new JSONObject(m.obj.toString());
                    if (json.getInt("MsgID") == 1) {
                        // A positive entry type first checks for a bound card (GETWSINFO). Zero, a
                        // server error or a parse error goes straight to the balance check.
                        if (json.getInt("Data") > 0) {
                            getWSRegistInfo(GETWSINFO);
                        } else {
                            getYue();
                        }
                    } else {
                        String msg = json.getString("MsgText");
                        SToast(msg);
                        getYue();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    SToast(getString(R.string.http_error));
                    getYue();
                }
                break;
            case PostBranchThirdEnerType2:// 判断第三方类型
                try {
                    json = new JSONObject(m.obj.toString());
                    if (json.getInt("MsgID") == 1) {
                        thirdEnerType = json.getInt("Data");
                        SharedPreferencesUtil.putInt(mContext, "ThirdEnerType", thirdEnerType);
                        // A positive type looks up registration before opening the wallet
                        // (GETWSINFO2). Every other outcome, failures included, still opens the
                        // wallet with the current moneyKind and thirdEnerType, request code 888.
                        if (thirdEnerType > 0) {
                            getWSRegistInfo(GETWSINFO2);
                        } else {
                            Bundle bundle = new Bundle();
                            bundle.putInt("MoneyKind", moneyKind);
                            bundle.putInt("ThirdEnerType", thirdEnerType);
                            Util.goActivityForResult(mContext, NewWalletActivity.class, bundle, 888, false);
                        }
                    } else {
                        String msg = json.getString("MsgText");
                        SToast(msg);
                        Bundle bundle = new Bundle();
                        bundle.putInt("MoneyKind", moneyKind);
                        bundle.putInt("ThirdEnerType", thirdEnerType);
                        Util.goActivityForResult(mContext, NewWalletActivity.class, bundle, 888, false);
                    }
                } catch (JSONException e) {
                    SToast(getString(R.string.http_error));
                    Bundle bundle = new Bundle();
                    bundle.putInt("MoneyKind", moneyKind);
                    bundle.putInt("ThirdEnerType", thirdEnerType);
                    Util.goActivityForResult(mContext, NewWalletActivity.class, bundle, 888, false);
                    e.printStackTrace();
                }
                break;
            case GETWSINFO:// 查询进件信息
                try {
                    json = new JSONObject(m.obj.toString());
                    if (json.getInt("MsgID") == 1) {
                        int status = json.getJSONObject("Data").getInt("Status");
                        // Status -1 means no registration record, so the balance is checked. With
                        // a record, the balance is checked only when there is no usable card: bank
                        // name null, or decrypted number null or 4 characters or fewer. Any
                        // exception, decryption included, also falls back to the balance check.
                        if (status != -1) {
                            String bankName = json.getJSONObject("Data").getString("BankName");
                            String bankCardNo = RSAUtils.decrypt(mContext, json.getJSONObject("Data").getString("BankCardNo"));
                            // 已有有效银行卡时不再查询余额
                            if (bankName == null || bankCardNo == null || bankCardNo.length() <= 4) {
                                getYue();
                            }
                        } else {
                            getYue();
                        }
                    } else {
                        SToast(json.getString("MsgText"));
                        getYue();
                    }
                } catch (Exception e) {
                    SToast(getString(R.string.http_error));
                    getYue();
                    e.printStackTrace();
                }
                break;
            case GETWSINFO2:// 查询进件信息后进入钱包
                try {
                    json = new JSONObject(m.obj.toString());
                    if (json.getInt("MsgID") == 1) {
                        int status = json.getJSONObject("Data").getInt("Status");
                        Bundle bundle = new Bundle();
                        bundle.putInt("MoneyKind", moneyKind);
                        bundle.putInt("ThirdEnerType", thirdEnerType);
                        bundle.putInt("Status", status);
                        // Registered merchants also pass their state fields. A card longer than 4
                        // characters is shown as the bank name plus its last four digits, for
                        // example a number ending 1234 gives "BankName(1234)". Otherwise NewStatus
                        // is -1 and the card text is empty. Failures still open the wallet, with
                        // ThirdEnerType forced to 0.
                        if (status != -1) {
                            int newStatus = json.getJSONObject("Data").getInt("NewStatus");
                            String bankName = json.getJSONObject("Data").getString("BankName");
                            String bankCardNo = RSAUtils.decrypt(mContext, json.getJSONObject("Data").getString("BankCardNo"));
                            boolean isEnable = json.getJSONObject("Data").getBoolean("IsEnable");
                            int thirdPartyPayType = json.getJSONObject("Data").getInt("ThirdPartyPayType");
                            int authorizeState = json.getJSONObject("Data").getInt("AuthorizeState");
                            int applymentState = json.getJSONObject("Data").getInt("ApplymentState");
                            String merChantType = json.getJSONObject("Data").getString("MerchantType");
                            bundle.putBoolean("IsEnable", isEnable);
                            bundle.putInt("ThirdPartyPayType", thirdPartyPayType);//第三方类型
                            bundle.putString("MerchantType", merChantType);//商户类型
                            bundle.putInt("AuthorizeState", authorizeState);
                            bundle.putInt("ApplymentState", applymentState);
                            if (bankName != null && bankCardNo != null && bankCardNo.length() > 4) {
                                bundle.putInt("NewStatus", newStatus);
                                bundle.putString("BankCardNo", bankName + "(" + bankCardNo.substring(bankCardNo.length() - 4, bankCardNo.length()) + ")");
                            } else {
                                bundle.putInt("NewStatus", -1);
                                bundle.putString("BankCardNo", "");
                            }
                        }
                        Util.goActivityForResult(mContext, NewWalletActivity.class, bundle, 888, false);
                    } else {
                        SToast(json.getString("MsgText"));
                        Bundle bundle = new Bundle();
                        bundle.putInt("MoneyKind", moneyKind);
                        bundle.putInt("ThirdEnerType", 0);
                        Util.goActivityForResult(mContext, NewWalletActivity.class, bundle, 888, false);
                    }
                } catch (Exception e) {
                    SToast(getString(R.string.http_error));
                    Bundle bundle = new Bundle();
                    bundle.putInt("MoneyKind", moneyKind);
                    bundle.putInt("ThirdEnerType", 0);
                    Util.goActivityForResult(mContext, NewWalletActivity.class, bundle, 888, false);
                    e.printStackTrace();
                }
                break;
            case YUE:
                try {
                    json = new JSONObject(m.obj.toString());
                    if (json.getInt("MsgID") == 1) {
                        // Only MsgID 1 updates money, and the finally block requests machine
                        // earnings in every case.
                        money = json.getJSONObject("Data").getDouble("Money");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } finally {
                    postGetMachineMoneyOld();
                }
                break;
            case PostGetMachineMoneyOld:// 获取历史机器收益
                PostGetMachineMoneyOldBean postGetMachineMoneyOldBean = null;
                try {
                    json = new JSONObject(m.obj.toString());
                    if (json.getInt("MsgID") == 1) {
                        Gson gson = new Gson();
                        postGetMachineMoneyOldBean = gson.fromJson(json.getJSONObject("Data").toString(), PostGetMachineMoneyOldBean.class);
                    } else {
                        String msg = json.getString("MsgText");
                        SToast(msg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // A missing or unparsable earnings reply is replaced by a fresh bean, so the
                    // check still runs. The dialog shows when the balance is at least 10 or
                    // machine earnings are above 0. With money 8 and earnings 0.5 it shows; with
                    // money 8 and earnings 0 it does not.
                    if (postGetMachineMoneyOldBean == null) {
                        postGetMachineMoneyOldBean = new PostGetMachineMoneyOldBean();
                    }
                    // 普通商户余额>=10或者机器收益>0弹窗
                    if (money >= 10 || (postGetMachineMoneyOldBean.getCanUseMoney() > 0)) {
                        showWithdrawMoneyTipDialog();
                    }
                }
                break;
            case PostSharingPersonBalanceQuery:// 获取分润个人余额
                try {
                    json = new JSONObject(m.obj.toString());
                    if (json.getInt("MsgID") == 1) {
                        double totalAmount = json.getJSONObject("Data").getDouble("totalAmount");
                        // At 10 or more the withdrawal dialog is shown. Errors and lower amounts
                        // end the chain silently.
                        if (totalAmount >= 10) {
                            showWithdrawMoneyTipDialog();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;
            case PostMerchantBalanceQuery:// 获取商户余额接口
                try {
                    json = new JSONObject(m.obj.toString());
                    if (json.getInt("MsgID") == 1) {
                        double totalAmount = json.getJSONObject("Data").getDouble("totalAmount");
                        // Same threshold as the sharing-person reply, but a server-side failure is
                        // also shown as a toast.
                        if (totalAmount >= 10) {
                            showWithdrawMoneyTipDialog();
                        }
                    } else {
                        String msg = json.getString("MsgText");
                        SToast(msg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;
            case PostGetNotice:  // 商户收到公告数据
                try {
                    json = new JSONObject(m.obj.toString());
                    if (json.getInt("MsgID") == 1) {
                        // A notice is shown only with HaveData 1 and the current time inside its
                        // push window. ShowType 1 limits it to the first time today under the
                        // "NoticeDialog" key, and otherwise the handler returns. ContentType 5
                        // signs automatically with the notice ID instead of showing a dialog,
                        // unless IsUpdate is set, in which case the notice dialog appears.
                        if (json.getInt("HaveData") == 1) {
                            CommonNoticeBean item = MyJsonUtils.parse(json.getJSONObject("Data").toString(), CommonNoticeBean.class);

                            if (DataUtil.isBetweenTime(item.getStartPushTime(), item.getEndPushTime())) {
                                if (item.getShowType() == 1) { // 每日提示一次
                                    if (!DataUtil.isTodayFirst(this, "NoticeDialog")) {
                                        return;
                                    }
                                }
                                if (item.getContentType() == 5
                                        && !SharedPreferencesUtil.getBoolean(this, "IsUpdate", false)) {
                                    postSignProtocol(item.getID());
                                } else {
                                    showNoticeDialog(item);
                                }
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case PostIsShowSign:// 是否需要签约
                try {
                    json = new JSONObject(m.obj.toString());
                    // The protocol URL is saved before MsgID is checked, so it is stored even when
                    // no signing is needed; a missing "Url" key throws and skips the rest.
                    SharedPreferencesUtil.putString(this, "PROTOCOL_URL", json.getString("Url"));
                    if (json.getInt("MsgID") == 1) {
                        if (json.getInt("Data") == 1) {
                            Bundle bundle = new Bundle();
                            bundle.putString("ProtocolUrl", json.getString("Url"));
                            bundle.putString("SignContent", json.getString("SignContent"));
                            Util.goActivity(this, SigningDialogActivity.class, bundle, false);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case PostSignProtocol:// 签约
                // The loading dialog is closed before parsing, so it disappears on both success
                // and failure.
                dismissLoadingDialog();
                try {
                    json = new JSONObject(m.obj.toString());
                    if (json.getInt("MsgID") == 1) {
                        showmPostSignProtocolDialog();
                    } else {
                        if (!TextUtils.isEmpty(json.getString("MsgText"))) {
                            SToast(json.getString("MsgText"));
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    SToast("签约失败，请稍后重试");
                }
                break;
            case PostGetMerchantBindInfo:// 判断进件
                dismissLoadingDialog();
                LogUtils.e("商户进件绑卡=" + m.obj.toString());
                BindCardTipBean bindCardTipBean = MyJsonUtils.parse(m.obj.toString(), BindCardTipBean.class);
                // No prompt appears when the reply is missing or failed, has no data, reports a
                // bound card (IsBindCard 1) or a ShowCount of 0 or less. In that case the home
                // certificate banner is hidden and the withdrawal check runs. Otherwise the banner
                // is shown and the bind prompt replaces the withdrawal check. main_home must
                // already exist here.
                if (bindCardTipBean == null || bindCardTipBean.getMsgID() != 1 || bindCardTipBean.getData() == null
                        || bindCardTipBean.getData().getIsBindCard() == 1 || bindCardTipBean.getData().getShowCount() <= 0) {
                    main_home.setCertShow(false);
                    judgeIsShowWithWithDrawTip();
                } else {
                    main_home.setCertShow(true);
                    showBindCardTipDialog(bindCardTipBean);
                }
                break;
            case GETWSINFO3:// 直接获取进件信息
                Log.v("商戶信息", "進入商戶信息=" + m.obj.toString());
                try {
                    Gson gson = new Gson();
                    JSONObject jsonObject = new JSONObject(m.obj.toString());
                    if (jsonObject.getInt("MsgID") == 1) {
                        int status = jsonObject.getJSONObject("Data").getInt("Status");
                        // Status -1 starts a new registration. Otherwise an enabled record opens
                        // the edit screen with the parsed WSBankBean, and a disabled one only
                        // shows a toast. Any exception shows the network-failure toast.
                        if (status == -1) {
                            /*进件*/
                            Util.goActivity(this, WSStepOneActivity.class, null, false);
                        } else {
                            WSBankBean data = gson
                                    .fromJson(jsonObject.getJSONObject("Data").toString(), WSBankBean.class);
                            if (data.isEnable()) {
                                /*修改资料*/
                                Bundle bundle = new Bundle();
                                bundle.putSerializable("WSBankInfo", data);
                                Util.goActivity(this, WSChangeInfoActivity.class, bundle, false);
                            } else {
                                SToast("商戶資料已禁用");
                            }
                        }
                    } else {
                        SToast(jsonObject.getString("MsgText"));
                    }
                } catch (Exception e) {
                    SToast(getString(R.string.netword_fail));
                    e.printStackTrace();
                }
                break;


            case PostGetProtocolNotice:
                try {
                    json = new JSONObject(m.obj.toString());
                    if (json.getInt("MsgID") == 1) {
                        // The first entry's link, cut at its first ";", is saved as webSiteUrl;
                        // any error there is ignored. The list is then reversed, so entries are
                        // processed from last to first.
                        if (json.getInt("HaveData") == 1) {
                            List<ProtocolNoticeBean> item = MyJsonUtils.parseList(json.getJSONArray("Data").toString(), ProtocolNoticeBean.class);
                            if (item != null && !item.isEmpty()) {
                                try {
                                    SharedPreferencesUtil.putString(mContext, "webSiteUrl", item.get(0).getLinkUrl().split(";")[0]);
                                } catch (Exception e) {

                                }
                            }
                            Collections.reverse(item);

                            for (ProtocolNoticeBean protocolNoticeBean : item) {
                                // An entry whose title contains "隐私" (privacy) has its title, link
                                // and IsShow value saved under the LoginLink keys, whether or not
                                // it is currently active.
                                if (protocolNoticeBean.getLinkTitle().contains("隐私")) {
                                    SharedPreferencesUtil.putString(mContext, "LoginLinkTitle", protocolNoticeBean.getLinkTitle());
                                    SharedPreferencesUtil.putString(mContext, "LoginLinkUrl", protocolNoticeBean.getLinkUrl());
                                    SharedPreferencesUtil.putInt(mContext, "LoginIsShow", protocolNoticeBean.getIsShow());
                                }

                                // Each entry inside its push window with IsShow not 0 sets
                                // interceptBol and opens its own signing screen with request code
                                // 1609. ShowType 1 entries are skipped unless
                                // DataUtil.isTodayFirst allows them under the
                                // "ProtocolNoticeDialog" key.
                                if (DataUtil.isBetweenTime(protocolNoticeBean.getStartPushTime(), protocolNoticeBean.getEndPushTime())) {

                                    if (protocolNoticeBean.getIsShow() != 0) {
                                        if (protocolNoticeBean.getShowType() == 1) { // 每日提示一次
                                            if (!DataUtil.isTodayFirst(this, "ProtocolNoticeDialog")) {
                                                continue;
                                            }
                                        }
                                        interceptBol = true;
                                        Bundle bundle = new Bundle();
                                        bundle.putSerializable("ProtocolNoticeBean", protocolNoticeBean);
                                        Util.goActivityForResult(this, SigningCommonDialogActivity.class,
                                                bundle,
                                                1609, false);
                                    }
                                }
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case PostSignProtocolByCommon:// 普通通知，协议通知签约
                break;
            // For HTTP errors, m.obj carries the request code that failed. If the machine-earnings
            // request failed, the decision rests on the ordinary balance alone: 10 or more still
            // shows the withdrawal dialog.
            case HTTP_ERROR:
                if((int)m.obj==PostGetMachineMoneyOld){
                    if(money >= 10 ){
                        showWithdrawMoneyTipDialog();
                    }
                }
                break;
        }
    }

    /**
     * touch 事件分发
     *
     * @param ev
     * @return
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // While the home tab is selected, each touch event is first passed to the home fragment
        // and then dispatched normally. main_home exists here because selecting tab 0 creates it.
        if (currentFragmentIndex == 0) {
            main_home.myDispachTouchEvent(ev);
        }
        return super.dispatchTouchEvent(ev);
    }
}
