/*
 * Shows the installed version on the About screen, marks a newer one, and runs the in-app update
 * flow. Tapping the version row posts the current version code; the reply comes back to
 * ObjectMessage under GETSVV and is kept in response. If the reply reports an update,
 * isHuiduUpdate takes over. For the CRM package it asks a gray-release endpoint, whose ISHUIDU
 * reply sets isForceUpdate and may open the update prompt; for the POS package it opens the prompt
 * directly. Confirming the prompt checks storage permission and hands response and isForceUpdate
 * to UpdateManager, either at once or from onRequestPermissionsResult. Other rows open the update
 * log, the download QR code page and the user agreement.
 */
package pickerview.bigkoo.com.otoappsv.newPro.activity.Set.About;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

import pickerview.bigkoo.com.otoappsv.R;
import pickerview.bigkoo.com.otoappsv.base.BaseActivity;
import pickerview.bigkoo.com.otoappsv.constants.ActionURL;
import pickerview.bigkoo.com.otoappsv.newPro.JsonBean.VersionBean;
import pickerview.bigkoo.com.otoappsv.newPro.activity.Login.PrivacyPolicyAuthorityActivity;
import pickerview.bigkoo.com.otoappsv.newPro.service.UpdateService;
import pickerview.bigkoo.com.otoappsv.utils.AlertDialogUtils;
import pickerview.bigkoo.com.otoappsv.utils.LoginServerUtil;
import pickerview.bigkoo.com.otoappsv.utils.RSAUtils;
import pickerview.bigkoo.com.otoappsv.utils.SharedPreferencesUtil;
import pickerview.bigkoo.com.otoappsv.utils.ToastUtils;
import pickerview.bigkoo.com.otoappsv.utils.UpdateManager;
import pickerview.bigkoo.com.otoappsv.utils.Util;
import pickerview.bigkoo.com.otoappsv.utils.Version;

@ContentView(R.layout.activity_about)
public class AboutActivity extends BaseActivity {
    @ViewInject(R.id.tv_versionName)
    private TextView tv_versionName;
    @ViewInject(R.id.tv_new)
    private TextView tv_new;
    @ViewInject(R.id.tv_newVersion)
    private TextView tv_newVersion;

    /**
     * Request code that tags the version-check reply, so ObjectMessage can tell it apart from the
     * gray-release reply.
     */
    private final int GETSVV = 501;//获取svv版本信息
    /**
     * Permission request code; onRequestPermissionsResult acts only on this value.
     */
    private final int WRITE_EXTERNAL_STORAGE = 601;//读写SD卡权限
    /**
     * Request code for the gray-release reply; it must differ from GETSVV because both replies
     * arrive through the same ObjectMessage switch.
     */
    private final int ISHUIDU = 602;//判断是否有灰度

    /**
     * Filled by the GETSVV reply and passed to UpdateManager in downloadApk; every path to the
     * download prompt runs after it has been set.
     */
    private VersionBean response;//sv版本更信息
    /**
     * Only the gray-release reply changes this flag, so on the POS path it stays false when the
     * download starts.
     */
    private boolean isForceUpdate = false;//是否强制更新(默认为否)

    @Override
    protected void init(Bundle savedInstanceState) {
        setTitle(getString(R.string.me_about));
        // The label is the login server code derived from the stored API URL (ActionURL.ZSZYB when
        // none is stored), then " - ", then the installed version name.
        String versionName = LoginServerUtil.getLoginServerCode(SharedPreferencesUtil.getString(this, ActionURL.API_URL, ActionURL.ZSZYB)) + " - " + Version.getVersionName(this);
        tv_versionName.setText(versionName);

        //检查是否有新版本
        Boolean isUpdate = SharedPreferencesUtil.getBoolean(this, "IsUpdate", false);
        // IsUpdate and VersionCode come from shared preferences that this class never writes;
        // opening the screen only reflects them and does not ask the server.
        if (isUpdate) {
            tv_new.setVisibility(View.VISIBLE);
            tv_newVersion.setVisibility(View.VISIBLE);
            String versionCode = SharedPreferencesUtil.getString(this, "VersionCode", "");
            // When the stored code is empty, the new-version view stays visible but keeps its
            // layout text.
            if (!TextUtils.isEmpty(versionCode))
                tv_newVersion.setText(LoginServerUtil.getLoginServerCode(SharedPreferencesUtil.getString(this, ActionURL.API_URL, ActionURL.ZSZYB)) + " - " + versionCode);
        } else {
            // INVISIBLE rather than GONE, so the views still take up their space in the layout.
            tv_new.setVisibility(View.INVISIBLE);
            tv_newVersion.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    protected void ObjectMessage(Message msg) {
        Gson gson = new Gson();
        String data;
        switch (msg.what) {
            case GETSVV:
                data = (String) msg.obj;
                // An empty reply ends handling without showing anything to the user.
                if (Util.isEmptyOrNull(data)) return;
                // MsgID 1 means a newer version exists; any other value is reported as already up
                // to date.
                response = gson.fromJson(data, VersionBean.class);
                if (response.getMsgID() == 1) {
                    isHuiduUpdate();
                } else {
                    ToastUtils.showToast(this, "当前APP已是最新版，感谢您的使用");
                }
                break;
            case ISHUIDU:
                try {
                    JSONObject jsonObject = new JSONObject(msg.obj.toString());
                    // Missing keys throw JSONException, which is logged and reported to the user.
                    if (jsonObject.getString("msg").equals("success")) {
                        // All three flags come from the data object. A gray release prompts
                        // whatever isAllRelease says, and when neither flag is set nothing is
                        // shown.
                        boolean isGrayRelease = Util.getJsonBooleanObject(jsonObject.getJSONObject("data"), "isGrayRelease");
                        boolean isAllRelease = Util.getJsonBooleanObject(jsonObject.getJSONObject("data"), "isAllRelease");
                        isForceUpdate = Util.getJsonBooleanObject(jsonObject.getJSONObject("data"), "isForceUpdate");
                        if (isGrayRelease) {//灰度版本，提示更新
                            showDownPopup();
                        } else {
                            if (isAllRelease) {//不是灰度版本,但是是全量，所有人收到更新
                                showDownPopup();
                            }
                        }
                    } else {
                        // A reply other than success shows the server's own msg text.
                        SToast(jsonObject.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    ToastUtils.showToast(this, "获取版本信息失败，请稍后重试");
                }
                break;
        }
    }

    private void showDownPopup() {
        // While UpdateService is running, no prompt is shown and the user is asked to close the
        // background download first.
        if (!isServiceRunning(UpdateService.class.getName())) {
            final AlertDialogUtils dialog = new AlertDialogUtils(this).builder();
            dialog.setTitle(getString(R.string.dialog_title)).setMsg("是否更新到最新版本？").setNegativeButton("取消", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            }).setPositiveButton("确定", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                    // 检测权限
                    if (ContextCompat.checkSelfPermission(AboutActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        // 申请权限
                        ActivityCompat.requestPermissions(AboutActivity.this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.MOUNT_UNMOUNT_FILESYSTEMS}, WRITE_EXTERNAL_STORAGE);
                    } else {
                        downloadApk();
                    }
                }
            }).show();
        } else {
            ToastUtils.showToast(this, "请先关闭通知栏的后台下载进度条，然后再点击版本信息进行更新");
        }
    }

    private void downloadApk() {
        // Passes the last version reply and the force flag to UpdateManager, whose dialog carries
        // out the download.
        UpdateManager updateManager = new UpdateManager(this, response, isForceUpdate);
        updateManager.showDownloadDialog();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_versionInfo://版本更新
                updateApk();
                break;
            case R.id.setting_updateLog://版本更新日志
                Util.goActivity(this, NewUpdateLogActivity.class, null, false);
                break;
            case R.id.ll_appDownload://联盟APP下载
                Util.goActivity(this, NewAppDownloadQRCodeActivity.class, null, false);
                break;
            case R.id.tv_xieyi://用户协议
                // A stored webSiteUrl is sent as LinkPath and the page is started for a result
                // with request code 0; without one the page opens with no extras.
                String webSiteUrl = SharedPreferencesUtil.getString(mContext, "webSiteUrl", null);
                if (webSiteUrl == null) {
                    Util.goActivity(this, PrivacyPolicyAuthorityActivity.class, null, false);
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("LinkPath", webSiteUrl);
                    Util.goActivityForResult(mContext, PrivacyPolicyAuthorityActivity.class, bundle, 0, false);
                }
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case WRITE_EXTERNAL_STORAGE:
                // Only the first result is checked, and it belongs to READ_EXTERNAL_STORAGE, the
                // first entry of the request array built in showDownPopup. An empty array, which
                // Android returns when the request is interrupted, counts as a denial.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    downloadApk();
                } else {
                    ToastUtils.showToast(this, getString(R.string.get_permiss_error_cant_update));
                }
                break;
        }
    }

    /**
     * 灰度发布
     */
    private void isHuiduUpdate() {
        //如果是CRM版直接调用灰度更新
        if (getPackageName().equals("pickerview.bigkoo.com.zkyl")) {
            // A new 32-hex-digit nonce per request, made from a random UUID with its dashes
            // removed. Packages other than the two named here get no prompt after a positive
            // version check.
            String nonce_str = UUID.randomUUID().toString().replace("-", "");
            HashMap<String, String> mapStr = new HashMap<>();
            mapStr.put("nonce_str", nonce_str);
            mapStr.put("phoneKey", Util.getMachineTag());
            mapStr.put("kind", ActionURL.getAppNumber(this));
            // The sign is computed before it is put in the map, so getSign3 receives only the
            // three entries above.
            mapStr.put("sign", RSAUtils.getSign3(mapStr));
            String APIUrl = SharedPreferencesUtil.getString(this, ActionURL.API_URL, ActionURL.ZSZYB);
            // Production host unless the stored API URL contains either marker substring, in which
            // case the test host is used.
            if (!APIUrl.contains("test") && !APIUrl.contains("leyaoyao"))
                HttpPost6(ActionURL.host("https://pay.vendor.example/kdmain/Api/Common/IsGrayRelease"), mapStr, ISHUIDU);
            else
                HttpPost6(ActionURL.host("https://test.vendor.example/kdmain/Api/Common/IsGrayRelease"), mapStr, ISHUIDU);
        } else if (getPackageName().equals("pickerview.bigkoo.com.pos")) {
            //如果是pos，直接调用sv更新
            showDownPopup();
        }
    }

    /**
     * 获取更新app的接口
     */
    private void updateApk() {
        HashMap mapStr = new HashMap<>();
        mapStr.put("version", Version.getVersionCode(this));

        // For any other package, url stays empty and the request is still sent, with
        // ActionURL.host applied to the empty string.
        String url = "";
        switch (getPackageName()) {
            case "pickerview.bigkoo.com.zkyl"://CRM
                url = ActionURL.URL + "checkupdate.do?appname=common";
                break;
            case "pickerview.bigkoo.com.pos"://POS
                url = ActionURL.URL + "checkupdate.do?appname=pos";
                break;
        }
        // The reply returns through ObjectMessage under GETSVV.
        NewHttpPostJson(ActionURL.host(url), mapStr, GETSVV);//获取sv版本更新
    }

    @Override
    protected void onResume() {
        // The activity's toString serves as the page name, so this start call and the end call in
        // onPause pair up by the same string for each instance.
        MobclickAgent.onPageStart(toString());
        super.onResume();
    }

    @Override
    protected void onPause() {
        MobclickAgent.onPageEnd(toString());
        super.onPause();
    }
}
