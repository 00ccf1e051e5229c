/*
 * Base class for the app's screens. It sets up a no-title, translucent-status window (portrait on
 * most screens) and registers each screen with the app-wide activity stack. It also offers shared
 * helpers for header titles, toasts, dialogs and a single reusable loading dialog. Its many
 * request helpers differ in URL prefixing, added credentials or signature, caching, timeouts and
 * loading-dialog handling, but results reach the subclass's ObjectMessage, directly or through the
 * shared handler, with failures marked by HTTP_ERROR. It also runs card read and write loops, a
 * floating button, device identifiers and a click throttle shared by all screens.
 */
package pickerview.bigkoo.com.otoappsv.base;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.landicorp.android.eptapi.DeviceService;
import com.landicorp.android.eptapi.device.Beeper;
import com.landicorp.android.eptapi.utils.SystemInfomation;
import com.umeng.analytics.MobclickAgent;

import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

import pickerview.bigkoo.com.otoappsv.R;
import pickerview.bigkoo.com.otoappsv.bean.QueryInfoClass;
import pickerview.bigkoo.com.otoappsv.config.AppManager;
import pickerview.bigkoo.com.otoappsv.config.MyApplication;
import pickerview.bigkoo.com.otoappsv.config.UserInfo;
import pickerview.bigkoo.com.otoappsv.constants.ActionURL;
import pickerview.bigkoo.com.otoappsv.device.card.MifareOneCardReader;
import pickerview.bigkoo.com.otoappsv.newPro.JsonBean.AppAuthorityVO;
import pickerview.bigkoo.com.otoappsv.newPro.activity.Main.NewDownloadActivity;
import pickerview.bigkoo.com.otoappsv.newPro.activity.WSBank.WSDialogActivity;
import pickerview.bigkoo.com.otoappsv.utils.AlertDialogUtils;
import pickerview.bigkoo.com.otoappsv.utils.HttpTools;
import pickerview.bigkoo.com.otoappsv.utils.LogUtils;
import pickerview.bigkoo.com.otoappsv.utils.RSAUtils;
import pickerview.bigkoo.com.otoappsv.utils.SharedPreferencesUtil;
import pickerview.bigkoo.com.otoappsv.utils.Util;
import pickerview.bigkoo.com.otoappsv.widgets.CustomDialog;
import pickerview.bigkoo.com.otoappsv.widgets.FloatView;

/**
 * Implements OnClickListener so the header buttons wired in setRight and setRight1 report their
 * clicks to the subclass's onClick.
 */
public abstract class BaseActivity extends Activity implements OnClickListener {

    /**
     * Assigned here and again in onCreate. It is the Context for toasts, dialogs, preferences and
     * requests, and the lock object of the toast helpers.
     */
    protected Context mContext = this;
    protected MyApplication myApplication;
    /**
     * Shared toast reused by CToast and the SToast overloads, so a new message cancels the one on
     * screen. It is created in onCreate, so those helpers must not run before it.
     */
    private Toast toast;

    protected boolean mIsActivityGroupBase = false;

    /**
     * Subclass setup hook, called once from onCreate after view injection. The window field is
     * assigned only after it returns, so window is still null inside init.
     */
    protected abstract void init(Bundle savedInstanceState);

    /**
     * Receives request results and dialog button codes. what is the caller's code, or HTTP_ERROR
     * with the original code as an Integer in obj. On success obj holds the response text.
     */
    protected abstract void ObjectMessage(Message msg);

    protected Window window;
    protected boolean isWindowFree = true;
    /**
     * Result of the last validStatusCode check. The background thread writes it and also posts it
     * as text.
     */
    protected int IsHttpOK = 0;
    /**
     * Set in onDestroy. The handler and the request callbacks check it before calling
     * ObjectMessage, so results that arrive later are dropped.
     */
    private boolean isDestroy = false;
    protected AlertDialog myDialog;
    private Display display;//屏幕信息
    /**
     * Last card id read at block 0 by mfReader. A different id causes one beep and replaces this
     * value.
     */
    public String tempIcno = "";
    protected CustomDialog progressDialog;
    /**
     * Set by MyStopSearchCard and cleared in onResume. The read loop checks it before searching
     * again, and the write callbacks check it before retrying or reporting success.
     */
    private boolean isStopSearchCard = false;
    /**
     * Last old-type card id seen at block 0 by GobalSearchCardSuccess; a repeat of the same id
     * leaves it unchanged.
     */
    public String tempIcno2 = "";
    private static boolean isFolat=false;//是否展示浮窗

    /**
     * Static, so the view and window manager created by createFloatView belong to the process and
     * are shared by every screen, not held per instance.
     */
    protected static FloatView floatView;
    protected static WindowManager windowManager;
    /**
     * Points at the params object held by the application, so every write through this field
     * changes that one shared object.
     */
    private static WindowManager.LayoutParams windowManagerParams;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        myApplication = (MyApplication) getApplication();
        // Adds the screen to the app-wide stack. onDestroy removes it, so the two calls must stay
        // paired.
        AppManager.getAppManager().addActivity(this);

        // Must run before any content view is set. Annotation injection and init below may set
        // one, which is why this call comes first.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The two dialog-like screens keep whatever orientation they declare; every other subclass
        // is locked to portrait.
        if (!((this instanceof WSDialogActivity) || (this instanceof NewDownloadActivity))) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        // Empty placeholder, so the toast helpers can call cancel on a non-null toast the first
        // time they run.
        toast = Toast.makeText(mContext, "", Toast.LENGTH_SHORT);

        // xUtils injection runs before init, so annotated views and any annotated content layout
        // are bound by the time the subclass sets up.
        x.view().inject(this);
        init(savedInstanceState);
        window = getWindow();
        // 透明状态栏
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // On API 19 and above the status bar is drawn translucent over the content, so layouts
            // must leave room for it themselves.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    /**
     * Called on every onResume. It reloads the saved phone and branch number into UserInfo. When a
     * host is stored under the ActionURL.API_URL key, it rewrites the current app URL with that
     * host and saves the result under saveAPPURL.
     */
    private void initPram() {
        UserInfo.getInstance().setUserTelphone(SharedPreferencesUtil.getString(BaseActivity.this, "UserTelphone", ""));
        UserInfo.getInstance().setNumber(SharedPreferencesUtil.getString(BaseActivity.this, "BranchNumber", ""));
        String ftpIp = SharedPreferencesUtil.getString(mContext, ActionURL.API_URL, "");
        if (!TextUtils.isEmpty(ftpIp)) {
            String currentApiUrl = ActionURL.getAppUrl(mContext);
            String ip = currentApiUrl.split("/")[2]; //根据路径拆分出IP
            // String.replace swaps every occurrence of the old host text anywhere in the URL, not
            // only at the host position.
            String APP_URL = currentApiUrl.replace(ip, ftpIp);
            SharedPreferencesUtil.putString(mContext, "saveAPPURL", APP_URL);
        }
    }

    //判断是否有权限
    public boolean GetAppAuthority(String MenuCode, boolean SingleHint) {
        // Scans the global permission list for an entry whose menu code equals MenuCode. A null or
        // empty list means no permission.
        boolean isAuthority = false;
        if (ActionURL.authority != null) {
            if (ActionURL.authority.size() > 0) {
                for (AppAuthorityVO obj : ActionURL.authority) {
                    if (obj.getMenuCode().equals(MenuCode)) {
                        isAuthority = true;
                        break;
                    }
                }
            }
        }

        // SingleHint only decides whether the no-permission toast appears; the returned boolean is
        // the same either way.
        if (!isAuthority && SingleHint) {
            SToast("您没有权限操作此功能！");
        }
        return isAuthority;
    }

    //设置头部title
    public void setTitle(String ttitle) {
        // Needs a layout that contains R.id.title. findViewById returns null otherwise, and
        // setText would then throw.
        TextView title = (TextView) findViewById(R.id.title);
        title.setText(ttitle);
    }

    //设置头部title
    @Override
    public void setTitle(int ttitle) {
        // Overrides Activity.setTitle(int), so resource titles go to the custom header text view
        // instead of the window title.
        TextView title = (TextView) findViewById(R.id.title);
        title.setText(getResources().getString(ttitle));
    }

    //设置头部title
    public void setTitle1(String ttitle) {
        // Same as setTitle, but targets the txt_title_name header view that other layouts use.
        TextView title = (TextView) findViewById(R.id.txt_title_name);
        title.setText(ttitle);
    }

    //设置头部title
    public void setTitle1(int ttitle) {
        TextView title = (TextView) findViewById(R.id.txt_title_name);
        title.setText(getResources().getString(ttitle));
    }

    //设置头部右边按钮
    public void setRight(String ttitle) {
        // Makes the right header text visible and sends its clicks to this activity's onClick,
        // where subclasses tell buttons apart by view id.
        TextView right = (TextView) findViewById(R.id.right);
        right.setVisibility(View.VISIBLE);
        right.setText(ttitle);
        right.setOnClickListener(this);
    }

    //设置头部右边扫码图片按钮
    public void setRight1(int ttitle) {
        // Shows the scan image button and routes its clicks to onClick. The image comes from the
        // layout, not from the argument.
        ImageView right = (ImageView) findViewById(R.id.btn_scan);
        right.setVisibility(View.VISIBLE);
        right.setOnClickListener(this);
    }

    //设置头部右边扫码图片按钮
    public void setRight1(String ttitle) {
        ImageView right = (ImageView) findViewById(R.id.btn_scan);
        right.setVisibility(View.VISIBLE);
        right.setOnClickListener(this);
    }


    //设置头部右边按钮
    public void setRight(int ttitle) {
        TextView right = (TextView) findViewById(R.id.right);
        right.setVisibility(View.VISIBLE);
        right.setText(getResources().getString(ttitle));
        right.setOnClickListener(this);
    }

    //显示加载框
    public void showLoadingDialog(String msg) {
        // One dialog is created lazily and reused for the screen's lifetime. Later calls only
        // change its message, and the style argument matters only on first creation.
        if (progressDialog == null) {
            progressDialog = new CustomDialog(this, R.style.CustomDialog, msg);
        }
        progressDialog.setMsg(msg);
        // Prevents a second show when requests overlap. The dialog stays up until any one of them
        // dismisses it.
        if(!progressDialog.isShowing()){
            progressDialog.show();

        }
        // Applied after show, so the back key cannot cancel the dialog. setDialogCancelable can
        // change this later.
        progressDialog.setCancelable(false);
    }


    public void showLoadingDialog(int resid) {
        if (progressDialog == null) {
            // Uses the one-argument constructor, so whichever overload runs first fixes the
            // dialog's style for later calls.
            progressDialog = new CustomDialog(mContext);
        }
        progressDialog.setMsg(getResources().getString(resid));
        if(!progressDialog.isShowing()){
            progressDialog.show();

        }
        progressDialog.setCancelable(false);
    }

    @Override
    public void setContentView(int resId) {
        // Inflates with a null parent, so the root's layout_ attributes are ignored and
        // setContentView(View) gives the root a match-parent size.
        super.setContentView(LayoutInflater.from(mContext).inflate(resId, null));
    }

    //销毁加载框
    public void dismissLoadingDialog() {
        // Does nothing when no dialog exists or it is already hidden. The handler, onDestroy and
        // the request callbacks all rely on that.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Affects only a dialog that already exists; a call before the first showLoadingDialog changes
     * nothing.
     */
    public void setDialogCancelable(Boolean isCanle) {
        if (progressDialog != null) {
            progressDialog.setCancelable(isCanle);
        }
    }

    //自定义居中吐司
    public void CToast(String info) {
        // Synchronizes on mContext so the cancel-and-replace of the shared toast cannot interleave
        // between threads. CENTER gravity places it mid-screen.
        synchronized (mContext) {
            toast.cancel();
            toast = Toast.makeText(mContext, info, Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }
    }

    //自定义系统短吐司
    public void SToast(String info) {
        // info must not be null, because toString is called on it. Empty text shows nothing and
        // leaves the current toast on screen.
        if (!TextUtils.isEmpty(info.toString())) {
            synchronized (mContext) {
                toast.cancel();
                toast = Toast.makeText(mContext, info, Toast.LENGTH_SHORT);
                toast.show();
            }
        }
    }

    //自定义系统短吐司
    public void SToast(int info) {
        synchronized (mContext) {
            toast.cancel();
            toast = Toast.makeText(mContext, getResources().getString(info), Toast.LENGTH_SHORT);
            toast.show();
        }
    }

    //自定义布局长吐司
    public void SToast(View info) {
        synchronized (mContext) {
            // Cancels the shared toast, but the custom toast built below is not stored in the
            // field, so later toast calls cannot cancel it.
            toast.cancel();

            LinearLayout.LayoutParams mParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            Toast mToast = new Toast(mContext);
            mToast.setGravity(Gravity.CENTER, 0, 0);
            mToast.setDuration(Toast.LENGTH_LONG);
            LinearLayout linearLayout = new LinearLayout(mContext);
            linearLayout.setLayoutParams(mParams);
            linearLayout.setBackgroundResource(R.drawable.transla_dialog_bg);
            // info is added to a new wrapper layout, so it must not already have a parent or
            // addView throws.
            linearLayout.addView(info);
            mToast.setView(linearLayout);
            mToast.show();
        }
    }


    //弹窗公用
    public void getMyDialog(String info, final int cancel, final int OK) {
        // Each button posts an empty message with the OK or cancel code to handler. The handler
        // then passes it to ObjectMessage and also closes any loading dialog.
        AlertDialogUtils alertDialogUtils = new AlertDialogUtils(mContext);
        alertDialogUtils.builder()
                .setTitle(getResources().getString(R.string.dialog_hint))
                .setMsg(info)
                .setPositiveButton(getResources().getString(R.string.ok), new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        handler.sendEmptyMessage(OK);
                    }
                })
                .setNegativeButton(getResources().getString(R.string.cancel), new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        handler.sendEmptyMessage(cancel);
                    }
                })
                .show();
    }

    //弹窗公用
    public void getMyDialog(String title, String info, final int cancel, final int OK) {
        // Same flow as the three-argument form, with a caller-supplied title instead of the stock
        // hint title.
        AlertDialogUtils alertDialogUtils = new AlertDialogUtils(mContext);
        alertDialogUtils.builder()
                .setTitle(title)
                .setMsg(info)
                .setPositiveButton(getResources().getString(R.string.ok), new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        handler.sendEmptyMessage(OK);
                    }
                })
                .setNegativeButton(getResources().getString(R.string.cancel), new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        handler.sendEmptyMessage(cancel);
                    }
                })
                .show();
    }


    //通告提醒
    public void getMyDialog(String content, final int OK) {
        // Single-button notice with no title. Only the OK code is posted, so subclasses get no
        // message for any other way the dialog closes.
        AlertDialogUtils alertDialogUtils = new AlertDialogUtils(mContext);
        alertDialogUtils.builder()
                .setMsg(content)
                .setPositiveButton(getResources().getString(R.string.ok), new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        handler.sendEmptyMessage(OK);
                    }
                }).show();
    }

    //判断软键盘是否显示，有则关闭
    public void unkeyboard() {
        // Hides the keyboard from the focused view. If nothing has focus, the null focus throws
        // and the empty catch turns the call into a no-op.
        try {
            InputMethodManager inputMethodManager = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (inputMethodManager.isActive()) {
                inputMethodManager.hideSoftInputFromWindow(((Activity) mContext).getCurrentFocus().getWindowToken(), 0);
            }
        } catch (Exception e) {
        }
    }

    /**
     * what value for failed or offline requests, with obj carrying the original request code.
     * Subclasses must not use 999 as one of their own codes.
     */
    protected static final int HTTP_ERROR = 999;

    /**
     * Copies params into a new map and replaces each value through logValue. Password values are
     * masked in the log text, and the caller's map is not modified.
     */
    private static String logParams(Map<String, ? super String> params) {
        HashMap<String, Object> masked = new HashMap<String, Object>(params);
        for (Map.Entry<String, Object> entry : masked.entrySet()) {
            entry.setValue(logValue(entry.getKey(), entry.getValue()));
        }
        return masked.toString();
    }

    private static String logValue(String key, Object value) {
        // Example: key UserPassword lowercases to userpassword, which contains password, so its
        // value prints as ******. Any other key prints String.valueOf(value), so a null value
        // prints as null.
        return key != null && key.toLowerCase().contains("password") ? "******" : String.valueOf(value);
    }

    //web服务相关
    public void HttpGet(final String url, final int what) {

        // Offline, it shows a toast and posts HTTP_ERROR with the request code, and no request is
        // sent. The request helpers below open the same way unless noted.
        if (!Util.GetNetState(mContext)) {
            SToast(getResources().getString(R.string.net_error));
            Message info = handler.obtainMessage();
            info.what = HTTP_ERROR;
            info.obj = what;
            handler.sendMessage(info);
            return;
        }


        // A plain thread performs the blocking GET, and handler carries the result back to the
        // main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {

                Message info = handler.obtainMessage();
                System.out.println(ActionURL.getAppUrl(mContext) + url);
                // url is appended to the configured app URL. Whatever GetContent returns is
                // delivered as obj under the caller's code; this path never posts HTTP_ERROR after
                // the offline check.
                String json = HttpTools.GetContent(ActionURL.getAppUrl(mContext) + url);
                info.what = what;
                info.obj = json;
                handler.sendMessage(info);
            }
        }).start();
    }

    /**
     * Thread-based POST of a prebuilt parameter string to the app URL plus url, delivered through
     * handler like HttpGet.
     */
    public void HttpPost(final String url, final String params, final int what) {

        if (!Util.GetNetState(mContext)) {
            SToast(getResources().getString(R.string.net_error));
            Message info = handler.obtainMessage();
            info.what = HTTP_ERROR;
            info.obj = what;
            handler.sendMessage(info);
            return;
        }


        new Thread(new Runnable() {
            @Override
            public void run() {

                Message info = handler.obtainMessage();
                System.out.println(ActionURL.getAppUrl(mContext) + url);
                // Starts empty, so if the post throws, an empty string is delivered under the
                // caller's code rather than HTTP_ERROR.
                String json = "";
                try {
                    json = HttpTools.GetContentByPost(ActionURL.getAppUrl(mContext) + url, params);

                } catch (Exception e) {
                    e.printStackTrace();
                }
                info.what = what;
                info.obj = json;
                handler.sendMessage(info);
            }
        }).start();
    }


    /**
     * Form POST to the app URL plus url, with no loading dialog. AppNumber and AppPassword always
     * overwrite the caller's values. UserNumber and UserPassword are added only when absent, and
     * the caller's map is changed in place. Success calls ObjectMessage directly from the
     * callback, unless the screen is destroyed; failure and cancellation go through handler.
     */
    public void HttpPostWitoutDialog(String url, final Map<String, ? super String> params, final int what) {

        if (!Util.GetNetState(mContext)) {
            SToast(getResources().getString(R.string.net_error));
            Message info = handler.obtainMessage();
            info.what = HTTP_ERROR;
            info.obj = what;
            handler.sendMessage(info);
            return;
        }

        // put replaces any app credentials the caller set. The wildcard map type lets callers pass
        // either String-valued or Object-valued maps.
        params.put("AppNumber", ActionURL.getAppNumber(mContext));
        params.put("AppPassword", ActionURL.getAppPassword(mContext));
        if (!params.containsKey("UserNumber")) {
            params.put("UserNumber", UserInfo.getInstance().getLoCalUserNumber(mContext));
        }
        if (!params.containsKey("UserPassword")) {
            params.put("UserPassword", UserInfo.getInstance().getLoCalUserPassword(mContext));
        }

        // Logged through logParams, so password values appear masked.
        LogUtils.i("接口： " + ActionURL.getAppUrl(mContext) + url + "\n参数： " + logParams(params));
        RequestParams requestParams = new RequestParams(ActionURL.getAppUrl(mContext) + url);
        requestParams.addHeader("Content-Type", "application/x-www-form-urlencoded");
        // All three values are 40000 ms: a 40 s cache age and 40 s connect and read timeouts.
        requestParams.setCacheMaxAge(40000);
        requestParams.setConnectTimeout(40000);
        requestParams.setReadTimeout(40000);


        // Every entry, including the credentials added above, becomes a form field.
        for (String key : params.keySet()) {
            requestParams.addBodyParameter(key, params.get(key));
        }

        // A single message is obtained before posting, and whichever callback fires fills it in.
        final Message msg = handler.obtainMessage();
        x.http().post(requestParams, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                LogUtils.i("回调: " + url + " success\n" + result);
                msg.what = what;
                msg.obj = result;
                // Success calls ObjectMessage directly rather than through handler, so this path
                // does not close a loading dialog.
                if (!isDestroy) ObjectMessage(msg);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                LogUtils.e("回调: " + url + " error\n" + ex.getMessage());
                // Reports the exception through Util before turning it into an HTTP_ERROR message.
                Util.postException(mContext,ex);
                msg.what = HTTP_ERROR;
                msg.obj = what;
                handler.sendMessage(msg);

            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
                msg.what = HTTP_ERROR;
                msg.obj = what;
                handler.sendMessage(msg);
            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * url is the full address, not appended to the app URL. All four credentials are added only
     * when absent, and no loading dialog is shown.
     */
    public void HttpPostWX(String url, final Map<String, ? super String> params, final int what) {

        if (!Util.GetNetState(mContext)) {
            SToast(getResources().getString(R.string.net_error));
            Message info = handler.obtainMessage();
            info.what = HTTP_ERROR;
            info.obj = what;
            handler.sendMessage(info);
            return;
        }

        // Unlike the app-URL helpers, a caller-supplied AppNumber or AppPassword is kept.
        if (!params.containsKey("AppNumber"))
            params.put("AppNumber", ActionURL.getAppNumber(mContext));
        if (!params.containsKey("AppPassword"))
            params.put("AppPassword", ActionURL.getAppPassword(mContext));
        if (!params.containsKey("UserNumber")) {
            params.put("UserNumber", UserInfo.getInstance().getLoCalUserNumber(mContext));
        }
        if (!params.containsKey("UserPassword")) {
            params.put("UserPassword", UserInfo.getInstance().getLoCalUserPassword(mContext));
        }

        LogUtils.i("接口： " + url + "\n参数： " + logParams(params));
        RequestParams requestParams = new RequestParams(url);
        requestParams.addHeader("Content-Type", "application/x-www-form-urlencoded");
        // 5 s cache age, compared with 40 s in the common-callback helpers.
        requestParams.setCacheMaxAge(5000);
        requestParams.setConnectTimeout(40000);
        requestParams.setReadTimeout(40000);


        for (String key : params.keySet()) {
            requestParams.addBodyParameter(key, params.get(key));
        }

        final Message msg = handler.obtainMessage();
        // onCache stores a cached body and onSuccess overwrites it with a fresh non-null one.
        // onFinished then delivers the last stored body once.
        x.http().post(requestParams, new Callback.CacheCallback<String>() {
            private String result = null;
            private boolean hasError = false;

            @Override
            public boolean onCache(String result) {
                LogUtils.i("回调: " + url + " cache\n" + result);
                this.result = result;
                // Returning true accepts the cached body. Whichever body is stored last is the one
                // onFinished sends.
                return true;// 信任缓存
            }

            @Override
            public void onSuccess(String result) {
                LogUtils.i("回调: " + url + " success\n" + result);
                if (result != null) {
                    this.result = result;
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                LogUtils.e("回调: " + url + " error\n" + ex.getMessage());
                // hasError stops onFinished from also delivering a stored cached body after the
                // error message is sent.
                hasError = true;
                Util.postException(mContext,ex);
                msg.what = HTTP_ERROR;
                msg.obj = what;
                handler.sendMessage(msg);
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
                msg.what = HTTP_ERROR;
                msg.obj = what;
                handler.sendMessage(msg);
            }

            @Override
            public void onFinished() {
                // Delivers only when no error occurred, a body was stored and the screen is alive.
                // A cancel with nothing stored sends only the HTTP_ERROR message.
                if (!hasError && result != null && !isDestroy) {
                    msg.what = what;
                    msg.obj = result;
                    ObjectMessage(msg);
                }
            }
        });
    }

    /**
     * Same as the three-argument HttpPostWX, except that miao sets the cache age in seconds and
     * isCache decides whether a cached body is accepted.
     */
    public void HttpPostWX(String url, final Map<String, ? super String> params, final int what, final int miao, final boolean isCache) {

        if (!Util.GetNetState(mContext)) {
            SToast(getResources().getString(R.string.net_error));
            Message info = handler.obtainMessage();
            info.what = HTTP_ERROR;
            info.obj = what;
            handler.sendMessage(info);
            return;
        }

        if (!params.containsKey("AppNumber"))
            params.put("AppNumber", ActionURL.getAppNumber(mContext));
        if (!params.containsKey("AppPassword"))
            params.put("AppPassword", ActionURL.getAppPassword(mContext));
        if (!params.containsKey("UserNumber")) {
            params.put("UserNumber", UserInfo.getInstance().getLoCalUserNumber(mContext));
        }
        if (!params.containsKey("UserPassword")) {
            params.put("UserPassword", UserInfo.getInstance().getLoCalUserPassword(mContext));
        }

        LogUtils.i("接口： " + url + "\n参数： " + logParams(params));
        RequestParams requestParams = new RequestParams(url);
        requestParams.addHeader("Content-Type", "application/x-www-form-urlencoded");
        // A miao of 0 or less falls back to 5000 ms; otherwise seconds become milliseconds, so
        // miao 30 gives 30000. The int product stays positive only while miao is at most 2147483.
        if (miao <= 0) {
            requestParams.setCacheMaxAge(5000);
        } else {
            requestParams.setCacheMaxAge(miao * 1000);
        }
        requestParams.setConnectTimeout(40000);
        requestParams.setReadTimeout(40000);


        for (String key : params.keySet()) {
            requestParams.addBodyParameter(key, params.get(key));
        }

        final Message msg = handler.obtainMessage();
        x.http().post(requestParams, new Callback.CacheCallback<String>() {
            private String result = null;
            private boolean hasError = false;

            @Override
            public boolean onCache(String result) {
                LogUtils.i("回调: " + url + " cache\n" + result);
                this.result = result;
                // When isCache is false the cached text still sits in result until onSuccess
                // replaces it with a non-null body.
                return isCache;// 是否信任缓存
            }

            @Override
            public void onSuccess(String result) {
                LogUtils.i("回调: " + url + " success\n" + result);
                if (result != null) {
                    this.result = result;
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                LogUtils.e("回调: " + url + " error\n" + ex.getMessage());
                hasError = true;
                Util.postException(mContext,ex);
                msg.what = HTTP_ERROR;
                msg.obj = what;
                handler.sendMessage(msg);
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
                msg.what = HTTP_ERROR;
                msg.obj = what;
                handler.sendMessage(msg);
            }

            @Override
            public void onFinished() {
                if (!hasError && result != null && !isDestroy) {
                    msg.what = what;
                    msg.obj = result;
                    ObjectMessage(msg);
                }
            }
        });

    }




    /**
     * Form POST to the app URL plus url with a loading dialog. App credentials overwrite the
     * caller's, user credentials are added when absent, the cache age is 5 s, the connect timeout
     * 40 s, and the read timeout is left at the library default.
     */
    public void HttpPost(String url, final Map<String, ? super String> params, final int what) {

        if (!Util.GetNetState(mContext)) {
            SToast(getResources().getString(R.string.net_error));
            Message info = handler.obtainMessage();
            info.what = HTTP_ERROR;
            info.obj = what;
            handler.sendMessage(info);
            return;
        }
        // The dialog opens before any request work. The error, cancel and delivered-success paths
        // each close it.
        showLoadingDialog(getResources().getString(R.string.loading));

        // The caller's map is changed in place, so reusing it for another call carries these
        // fields along.
        params.put("AppNumber", ActionURL.getAppNumber(mContext));
        params.put("AppPassword", ActionURL.getAppPassword(mContext));
        if (!params.containsKey("UserNumber")) {
            params.put("UserNumber", UserInfo.getInstance().getLoCalUserNumber(mContext));
        }
        if (!params.containsKey("UserPassword")) {
            params.put("UserPassword", UserInfo.getInstance().getLoCalUserPassword(mContext));
        }

        LogUtils.i("接口： " + ActionURL.getAppUrl(mContext) + url + "\n参数： " + logParams(params));
        RequestParams requestParams = new RequestParams(ActionURL.getAppUrl(mContext) + url);
        requestParams.addHeader("Content-Type", "application/x-www-form-urlencoded");
        requestParams.setConnectTimeout(40000);
        requestParams.setCacheMaxAge(5000);


        for (String key : params.keySet()) {
            requestParams.addBodyParameter(key, params.get(key));
        }

        final Message msg = handler.obtainMessage();
        x.http().post(requestParams, new Callback.CacheCallback<String>() {
            private String result = null;
            private boolean hasError = false;

            @Override
            public boolean onCache(String result) {
                LogUtils.i("HttpPost回调: " + url + " cache\n" + result);
                this.result = result;
                return true;// 信任缓存
            }

            @Override
            public void onSuccess(String result) {
                LogUtils.i("HttpPost回调: " + url + " success\n" + result);
                if (result != null) {
                    this.result = result;
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                LogUtils.i("HttpPost回调: " + url + " error\n" + ex.getMessage());
                hasError = true;
                Util.postException(mContext,ex);
                msg.what = HTTP_ERROR;
                msg.obj = what;
                handler.sendMessage(msg);
                // Dismissed right after the error message is queued; the handler dismisses again
                // when it processes that message, which does nothing the second time.
                dismissLoadingDialog();
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
                // A cancellation is reported exactly like an error, with the original code in obj.
                msg.what = HTTP_ERROR;
                msg.obj = what;
                handler.sendMessage(msg);
                dismissLoadingDialog();

            }

            @Override
            public void onFinished() {
                if (!hasError && result != null && !isDestroy) {
                    msg.what = what;
                    msg.obj = result;
                    ObjectMessage(msg);
                    // Only the delivered-success path dismisses here. If the screen was destroyed,
                    // onDestroy has already closed the dialog.
                    dismissLoadingDialog();
                }
            }
        });

    }


    /**
     * Cacheable form of the previous HttpPost: miao seconds of cache age, with isCache choosing
     * whether to accept the cached body.
     */
    public void HttpPost(String url, final Map<String, ? super String> params, final int what, final int miao, final boolean isCache) {

        if (!Util.GetNetState(mContext)) {
            SToast(getResources().getString(R.string.net_error));
            Message info = handler.obtainMessage();
            info.what = HTTP_ERROR;
            info.obj = what;
            handler.sendMessage(info);
            return;
        }
        showLoadingDialog(getResources().getString(R.string.loading));

        params.put("AppNumber", ActionURL.getAppNumber(mContext));
        params.put("AppPassword", ActionURL.getAppPassword(mContext));
        if (!params.containsKey("UserNumber")) {
            params.put("UserNumber", UserInfo.getInstance().getLoCalUserNumber(mContext));
        }
        if (!params.containsKey("UserPassword")) {
            params.put("UserPassword", UserInfo.getInstance().getLoCalUserPassword(mContext));
        }

        LogUtils.i("接口： " + ActionURL.getAppUrl(mContext) + url + "\n参数： " + logParams(params));
        RequestParams requestParams = new RequestParams(ActionURL.getAppUrl(mContext) + url);
        requestParams.addHeader("Content-Type", "application/x-www-form-urlencoded");
        requestParams.setConnectTimeout(40000);
        // Same rule as the other helpers: 0 or less means 5000 ms, and miao 10 means 10000 ms.
        if (miao <= 0) {
            requestParams.setCacheMaxAge(5000);
        } else {
            requestParams.setCacheMaxAge(miao * 1000);
        }


        for (String key : params.keySet()) {
            requestParams.addBodyParameter(key, params.get(key));
        }

        final Message msg = handler.obtainMessage();
        x.http().post(requestParams, new Callback.CacheCallback<String>() {
            private String result = null;
            private boolean hasError = false;

            @Override
            public boolean onCache(String result) {
                LogUtils.i("HttpPost回调: " + url + " cache\n" + result);
                this.result = result;
                return isCache;// 是否信任缓存
            }

            @Override
            public void onSuccess(String result) {
                LogUtils.i("HttpPost回调: " + url + " success\n" + result);
                if (result != null) {
                    this.result = result;
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                LogUtils.i("HttpPost回调: " + url + " error\n" + ex.getMessage());
                hasError = true;
                Util.postException(mContext,ex);
                msg.what = HTTP_ERROR;
                msg.obj = what;
                handler.sendMessage(msg);
                dismissLoadingDialog();

            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
                msg.what = HTTP_ERROR;
                msg.obj = what;
                handler.sendMessage(msg);
                dismissLoadingDialog();

            }

            @Override
            public void onFinished() {
                if (!hasError && result != null && !isDestroy) {
                    msg.what = what;
                    msg.obj = result;
                    ObjectMessage(msg);
                    dismissLoadingDialog();


                }
            }
        });
    }


    /**
     * Form POST with a loading dialog to the app URL plus url that sends the caller's map
     * unchanged; no credentials or signature are added.
     */
    public void HttpPost3(String url, final Map<String, ? super String> params, final int what) {

        if (!Util.GetNetState(mContext)) {

            SToast(getResources().getString(R.string.net_error));
            Message info = handler.obtainMessage();
            info.what = HTTP_ERROR;
            info.obj = what;
            handler.sendMessage(info);
            return;
        }
        // Logged before the dialog appears, with password-like keys masked.
        LogUtils.i("接口： " + ActionURL.getAppUrl(mContext) + url + "\n参数： " + logParams(params));
        showLoadingDialog(getResources().getString(R.string.loading));

        RequestParams requestParams = new RequestParams(ActionURL.getAppUrl(mContext) + url);
        requestParams.addHeader("Content-Type", "application/x-www-form-urlencoded");
        requestParams.setCacheMaxAge(5000);
        requestParams.setConnectTimeout(40000);
        requestParams.setReadTimeout(40000);


        for (String key : params.keySet()) {
            requestParams.addBodyParameter(key, params.get(key));
        }

        final Message msg = handler.obtainMessage();

        x.http().post(requestParams, new Callback.CacheCallback<String>() {
            private String result = null;
            private boolean hasError = false;

            @Override
            public boolean onCache(String result) {
                LogUtils.i("回调: " + url + " cache\n" + result);
                this.result = result;
                return true; // 信任缓存
            }

            @Override
            public void onSuccess(String result) {
                LogUtils.i("回调: " + url + " success\n" + result);
                if (result != null) {
                    this.result = result;
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                LogUtils.e("回调: " + url + " error\n" + ex.getMessage());
                hasError = true;
                Util.postException(mContext,ex);
                msg.what = HTTP_ERROR;
                msg.obj = what;
                handler.sendMessage(msg);
                dismissLoadingDialog();

            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
                msg.what = HTTP_ERROR;
                msg.obj = what;
                handler.sendMessage(msg);
                dismissLoadingDialog();

            }

            @Override
            public void onFinished() {
                // Same delivery rule as the other cache callbacks: no error, some stored body and
                // a live screen.
                if (!hasError && result != null && !isDestroy) {
                    msg.what = what;
                    msg.obj = result;
                    ObjectMessage(msg);
                    dismissLoadingDialog();

                }

            }
        });
    }


    /**
     * Cacheable HttpPost3, taking miao and isCache as in the other five-argument helpers.
     */
    public void HttpPost3(String url, final Map<String, ? super String> params, final int what, final int miao, final boolean isCache) {

        if (!Util.GetNetState(mContext)) {

            SToast(getResources().getString(R.string.net_error));
            Message info = handler.obtainMessage();
            info.what = HTTP_ERROR;
            info.obj = what;
            handler.sendMessage(info);
            return;
        }
        LogUtils.i("接口： " + ActionURL.getAppUrl(mContext) + url + "\n参数： " + logParams(params));
        showLoadingDialog(getResources().getString(R.string.loading));

        RequestParams requestParams = new RequestParams(ActionURL.getAppUrl(mContext) + url);
        requestParams.addHeader("Content-Type", "application/x-www-form-urlencoded");
        if (miao <= 0) {
            requestParams.setCacheMaxAge(5000);
        } else {
            requestParams.setCacheMaxAge(miao * 1000);
        }
        requestParams.setConnectTimeout(40000);
        requestParams.setReadTimeout(40000);


        for (String key : params.keySet()) {
            requestParams.addBodyParameter(key, params.get(key));
            // Each field is also logged as a warning under its own key as the tag, masked the same
            // way as logParams.
            Log.w(key, logValue(key, params.get(key)));
        }

        final Message msg = handler.obtainMessage();

        x.http().post(requestParams, new Callback.CacheCallback<String>() {
            private String result = null;
            private boolean hasError = false;

            @Override
            public boolean onCache(String result) {
                LogUtils.i("回调: " + url + " cache\n" + result);
                this.result = result;
                return isCache; // 是否信任缓存
            }

            @Override
            public void onSuccess(String result) {
                LogUtils.i("回调: " + url + " success\n" + result);
                if (result != null) {
                    this.result = result;
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                LogUtils.e("回调: " + url + " error\n" + ex.getMessage());
                hasError = true;
                Util.postException(mContext,ex);
                msg.what = HTTP_ERROR;
                msg.obj = what;
                handler.sendMessage(msg);
                dismissLoadingDialog();

            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
                msg.what = HTTP_ERROR;
                msg.obj = what;
                handler.sendMessage(msg);
                dismissLoadingDialog();

            }

            @Override
            public void onFinished() {
                // If nothing was stored and no error occurred, nothing is delivered and this
                // branch leaves the dialog open.
                if (!hasError && result != null && !isDestroy) {
                    msg.what = what;
                    msg.obj = result;
                    ObjectMessage(msg);
                    dismissLoadingDialog();

                }

            }
        });
    }


    /**
     * Same steps and callbacks as HttpPostWitoutDialog: app credentials overwritten, user
     * credentials added when absent, 40 s cache and timeouts, no dialog, and success delivered
     * directly.
     */
    public void HttpPostWithoutDialog(String url, final Map<String, ? super String> params, final int what) {

        if (!Util.GetNetState(mContext)) {
            SToast(getResources().getString(R.string.net_error));
            Message info = handler.obtainMessage();
            info.what = HTTP_ERROR;
            info.obj = what;
            handler.sendMessage(info);
            return;
        }

        params.put("AppNumber", ActionURL.getAppNumber(mContext));
        params.put("AppPassword", ActionURL.getAppPassword(mContext));
        if (!params.containsKey("UserNumber")) {
            params.put("UserNumber", UserInfo.getInstance().getLoCalUserNumber(mContext));
        }
        if (!params.containsKey("UserPassword")) {
            params.put("UserPassword", UserInfo.getInstance().getLoCalUserPassword(mContext));
        }

        LogUtils.i("接口： " + ActionURL.getAppUrl(mContext) + url + "\n参数： " + logParams(params));
        RequestParams requestParams = new RequestParams(ActionURL.getAppUrl(mContext) + url);
        requestParams.addHeader("Content-Type", "application/x-www-form-urlencoded");
        requestParams.setCacheMaxAge(40000);
        requestParams.setConnectTimeout(40000);
        requestParams.setReadTimeout(40000);


        for (String key : params.keySet()) {
            requestParams.addBodyParameter(key, params.get(key));
        }

        final Message msg = handler.obtainMessage();
        x.http().post(requestParams, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                LogUtils.i("回调: " + url + " success\n" + result);
                msg.what = what;
                msg.obj = result;
                // Direct call, so success skips handler and never touches the loading dialog.
                if (!isDestroy) ObjectMessage(msg);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                LogUtils.e("回调: " + url + " error\n" + ex.getMessage());
                Util.postException(mContext,ex);
                msg.what = HTTP_ERROR;
                msg.obj = what;
                handler.sendMessage(msg);

            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
                msg.what = HTTP_ERROR;
                msg.obj = what;
                handler.sendMessage(msg);
            }

            @Override
            public void onFinished() {
            }
        });
    }

    /**
     * Signed form POST to the app URL plus url with no dialog. It adds only the app credentials
     * and a Sign field, no user credentials.
     */
    public void HttpPostWithoutDialog2(String url, final Map<String, ? super String> params, final int what) {

        if (!Util.GetNetState(mContext)) {
            SToast(getResources().getString(R.string.net_error));
            Message info = handler.obtainMessage();
            info.what = HTTP_ERROR;
            info.obj = what;
            handler.sendMessage(info);
            return;
        }
        params.put("AppNumber", ActionURL.getAppNumber(mContext));
        params.put("AppPassword", ActionURL.getAppPassword(mContext));
        // Order matters: getSign2 sees the map after the app credentials are added and, on a fresh
        // map, before Sign exists. Any field put after this line is not seen by it.
        String Sign = RSAUtils.getSign2(params);
        params.put("Sign", Sign);
        LogUtils.i("接口： " + ActionURL.getAppUrl(mContext) + url + "\n参数： " + logParams(params));
        RequestParams requestParams = new RequestParams(ActionURL.getAppUrl(mContext) + url);
        requestParams.addHeader("Content-Type", "application/x-www-form-urlencoded");
        requestParams.setCacheMaxAge(40000);
        requestParams.setConnectTimeout(40000);
        requestParams.setReadTimeout(40000);


        for (String key : params.keySet()) {
            requestParams.addBodyParameter(key, params.get(key));
        }

        final Message msg = handler.obtainMessage();
        x.http().post(requestParams, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                LogUtils.i("回调: " + url + " success\n" + result);
                msg.what = what;
                msg.obj = result;
                if (!isDestroy) ObjectMessage(msg);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                LogUtils.e("回调: " + url + " error\n" + ex.getMessage());
                Util.postException(mContext,ex);
                msg.what = HTTP_ERROR;
                msg.obj = what;
                handler.sendMessage(msg);

            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
                msg.what = HTTP_ERROR;
                msg.obj = what;
                handler.sendMessage(msg);
            }

            @Override
            public void onFinished() {
            }
        });
    }

    /**
     * Same as HttpPostWithoutDialog2, except that url is the full address instead of a path
     * appended to the app URL.
     */
    public void HttpPostWithoutDialog3(String url, final Map<String, ? super String> params, final int what) {

        if (!Util.GetNetState(mContext)) {
            SToast(getResources().getString(R.string.net_error));
            Message info = handler.obtainMessage();
            info.what = HTTP_ERROR;
            info.obj = what;
            handler.sendMessage(info);
            return;
        }
        params.put("AppNumber", ActionURL.getAppNumber(mContext));
        params.put("AppPassword", ActionURL.getAppPassword(mContext));
        String Sign = RSAUtils.getSign2(params);
        params.put("Sign", Sign);
        LogUtils.i("接口： " + url + "\n参数： " + logParams(params));
        RequestParams requestParams = new RequestParams(url);
        requestParams.addHeader("Content-Type", "application/x-www-form-urlencoded");
        requestParams.setCacheMaxAge(40000);
        requestParams.setConnectTimeout(40000);
        requestParams.setReadTimeout(40000);

        for (String key : params.keySet()) {
            requestParams.addBodyParameter(key, params.get(key));
        }

        final Message msg = handler.obtainMessage();
        x.http().post(requestParams, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                LogUtils.i("回调: " + url + " success\n" + result);
                msg.what = what;
                msg.obj = result;
                if (!isDestroy) ObjectMessage(msg);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                LogUtils.e("回调: " + url + " error\n" + ex.getMessage());
                Util.postException(mContext,ex);
                msg.what = HTTP_ERROR;
                msg.obj = what;
                handler.sendMessage(msg);

            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
                msg.what = HTTP_ERROR;
                msg.obj = what;
                handler.sendMessage(msg);
            }

            @Override
            public void onFinished() {
            }
        });
    }


    /**
     * Signed form POST with a loading dialog to the app URL plus url. It uses a 50 s connect
     * timeout, a 5 s cache age and the library default read timeout.
     */
    public void HttpPost2(String url, final Map<String, ? super String> params, final int what) {

        if (!Util.GetNetState(mContext)) {
            SToast(getResources().getString(R.string.net_error));
            Message info = handler.obtainMessage();
            info.what = HTTP_ERROR;
            info.obj = what;
            handler.sendMessage(info);
            return;
        }

        showLoadingDialog(getResources().getString(R.string.loading));


        params.put("AppNumber", ActionURL.getAppNumber(mContext));
        params.put("AppPassword", ActionURL.getAppPassword(mContext));
        // Same signing order as HttpPostWithoutDialog2: app credentials first, then Sign over the
        // map.
        String Sign = RSAUtils.getSign2(params);
        params.put("Sign", Sign);
        LogUtils.i("接口： " + ActionURL.getAppUrl(mContext) + url + "\n参数： " + logParams(params));

        RequestParams requestParams = new RequestParams(ActionURL.getAppUrl(mContext) + url);
        requestParams.addHeader("Content-Type", "application/x-www-form-urlencoded");
        requestParams.setConnectTimeout(50000);
        requestParams.setCacheMaxAge(5000);


        for (String key : params.keySet()) {
            requestParams.addBodyParameter(key, params.get(key));
        }

        final Message msg = handler.obtainMessage();
        x.http().post(requestParams, new Callback.CacheCallback<String>() {
            private String result = null;
            private boolean hasError = false;

            @Override
            public boolean onCache(String result) {
                LogUtils.i("回调: " + url + " cache\n" + result);
                this.result = result;
                return true;// 信任缓存
            }

            @Override
            public void onSuccess(String result) {
                LogUtils.i("回调: " + url + " success\n" + result);
                if (result != null) {
                    this.result = result;
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                LogUtils.e("回调: " + url + " error\n" + ex.getMessage());
                hasError = true;
                Util.postException(mContext,ex);
                msg.what = HTTP_ERROR;
                msg.obj = what;
                handler.sendMessage(msg);
                dismissLoadingDialog();

            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
                msg.what = HTTP_ERROR;
                msg.obj = what;
                handler.sendMessage(msg);
                dismissLoadingDialog();

            }

            @Override
            public void onFinished() {
                if (!hasError && result != null && !isDestroy) {
                    msg.what = what;
                    msg.obj = result;
                    ObjectMessage(msg);
                    dismissLoadingDialog();

                }
            }
        });
    }


    /**
     * Cacheable signed HttpPost2. It also logs each field as a warning with password values
     * masked.
     */
    public void HttpPost2(String url, final Map<String, ? super String> params, final int what, final int miao, final boolean isCache) {

        if (!Util.GetNetState(mContext)) {
            SToast(getResources().getString(R.string.net_error));
            Message info = handler.obtainMessage();
            info.what = HTTP_ERROR;
            info.obj = what;
            handler.sendMessage(info);
            return;
        }

        showLoadingDialog(getResources().getString(R.string.loading));


        params.put("AppNumber", ActionURL.getAppNumber(mContext));
        params.put("AppPassword", ActionURL.getAppPassword(mContext));
        String Sign = RSAUtils.getSign2(params);
        params.put("Sign", Sign);
        LogUtils.i("接口： " + ActionURL.getAppUrl(mContext) + url + "\n参数： " + logParams(params));

        RequestParams requestParams = new RequestParams(ActionURL.getAppUrl(mContext) + url);
        requestParams.addHeader("Content-Type", "application/x-www-form-urlencoded");
        requestParams.setConnectTimeout(50000);
        // miao 0 or less gives 5000 ms, and miao 2 gives 2000 ms.
        if (miao <= 0) {
            requestParams.setCacheMaxAge(5000);
        } else {
            requestParams.setCacheMaxAge(miao * 1000);
        }


        for (String key : params.keySet()) {
            requestParams.addBodyParameter(key, params.get(key));
            Log.w(key, logValue(key, params.get(key)));
        }

        final Message msg = handler.obtainMessage();
        x.http().post(requestParams, new Callback.CacheCallback<String>() {
            private String result = null;
            private boolean hasError = false;

            @Override
            public boolean onCache(String result) {
                LogUtils.i("回调: " + url + " cache\n" + result);
                this.result = result;
                return isCache;// 是否信任缓存
            }

            @Override
            public void onSuccess(String result) {
                LogUtils.i("回调: " + url + " success\n" + result);
                if (result != null) {
                    this.result = result;
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                LogUtils.e("回调: " + url + " error\n" + ex.getMessage());
                hasError = true;
                Util.postException(mContext,ex);
                msg.what = HTTP_ERROR;
                msg.obj = what;
                handler.sendMessage(msg);
                dismissLoadingDialog();

            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
                msg.what = HTTP_ERROR;
                msg.obj = what;
                handler.sendMessage(msg);
                dismissLoadingDialog();

            }

            @Override
            public void onFinished() {
                if (!hasError && result != null && !isDestroy) {
                    msg.what = what;
                    msg.obj = result;
                    ObjectMessage(msg);
                    dismissLoadingDialog();

                }
            }
        });
    }


    /**
     * Signed form POST with a loading dialog to the full url. It uses a 40 s connect timeout and a
     * 5 s cache age.
     */
    public void HttpPost5(String url, final Map<String, ? super String> params, final int what) {

        if (!Util.GetNetState(mContext)) {
            SToast(getResources().getString(R.string.net_error));
            Message info = handler.obtainMessage();
            info.what = HTTP_ERROR;
            info.obj = what;
            handler.sendMessage(info);
            return;
        }
        showLoadingDialog(getResources().getString(R.string.loading));

        params.put("AppNumber", ActionURL.getAppNumber(mContext));
        params.put("AppPassword", ActionURL.getAppPassword(mContext));
        String Sign = RSAUtils.getSign2(params);
        params.put("Sign", Sign);
        LogUtils.i("接口： " + url + "\n参数： " + logParams(params));
        RequestParams requestParams = new RequestParams(url);
        requestParams.addHeader("Content-Type", "application/x-www-form-urlencoded");
        requestParams.setConnectTimeout(40000);
        requestParams.setCacheMaxAge(5000);


        for (String key : params.keySet()) {
            requestParams.addBodyParameter(key, params.get(key));
        }

        final Message msg = handler.obtainMessage();
        x.http().post(requestParams, new Callback.CacheCallback<String>() {
            private String result = null;
            private boolean hasError = false;

            @Override
            public boolean onCache(String result) {
                LogUtils.i("回调: " + url + " cache\n" + result);
                this.result = result;
                return true;// 信任缓存
            }

            @Override
            public void onSuccess(String result) {
                LogUtils.i("回调: " + url + " success\n" + result);
                if (result != null) {
                    this.result = result;
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                LogUtils.e("回调: " + url + " error\n" + ex.getMessage());
                hasError = true;
                Util.postException(mContext,ex);
                msg.what = HTTP_ERROR;
                msg.obj = what;
                handler.sendMessage(msg);
                dismissLoadingDialog();

            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
                msg.what = HTTP_ERROR;
                msg.obj = what;
                handler.sendMessage(msg);
                dismissLoadingDialog();

            }

            @Override
            public void onFinished() {
                if (!hasError && result != null && !isDestroy) {
                    msg.what = what;
                    msg.obj = result;
                    ObjectMessage(msg);
                }
                // Unlike HttpPost and HttpPost2, this one dismisses the dialog in onFinished on
                // every path, including when nothing is delivered.
                dismissLoadingDialog();

            }
        });
    }


    /**
     * Same requests, callbacks and dialog handling as the three-argument HttpPost5.
     */
    public void HttpPost5test(String url, final Map<String, ? super String> params, final int what) {

        if (!Util.GetNetState(mContext)) {
            SToast(getResources().getString(R.string.net_error));
            Message info = handler.obtainMessage();
            info.what = HTTP_ERROR;
            info.obj = what;
            handler.sendMessage(info);
            return;
        }
        showLoadingDialog(getResources().getString(R.string.loading));

        params.put("AppNumber", ActionURL.getAppNumber(mContext));
        params.put("AppPassword", ActionURL.getAppPassword(mContext));
        String Sign = RSAUtils.getSign2(params);
        params.put("Sign", Sign);
        LogUtils.i("接口： " + url + "\n参数： " + logParams(params));
        RequestParams requestParams = new RequestParams(url);
        requestParams.addHeader("Content-Type", "application/x-www-form-urlencoded");
        requestParams.setConnectTimeout(40000);
        requestParams.setCacheMaxAge(5000);


        for (String key : params.keySet()) {
            requestParams.addBodyParameter(key, params.get(key));
        }

        final Message msg = handler.obtainMessage();
        x.http().post(requestParams, new Callback.CacheCallback<String>() {
            private String result = null;
            private boolean hasError = false;

            @Override
            public boolean onCache(String result) {
                LogUtils.i("回调: " + url + " cache\n" + result);
                this.result = result;
                return true;// 信任缓存
            }

            @Override
            public void onSuccess(String result) {
                LogUtils.i("回调: " + url + " success\n" + result);
                if (result != null) {
                    this.result = result;
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                LogUtils.e("回调: " + url + " error\n" + ex.getMessage());
                hasError = true;
                Util.postException(mContext,ex);
                msg.what = HTTP_ERROR;
                msg.obj = what;
                handler.sendMessage(msg);
                dismissLoadingDialog();

            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
                msg.what = HTTP_ERROR;
                msg.obj = what;
                handler.sendMessage(msg);
                dismissLoadingDialog();


            }

            @Override
            public void onFinished() {
                if (!hasError && result != null && !isDestroy) {
                    msg.what = what;
                    msg.obj = result;
                    ObjectMessage(msg);
                }
                // Dismissal sits outside the delivery check, so the dialog closes even when the
                // screen is destroyed or no body arrived.
                dismissLoadingDialog();

            }
        });
    }

    /**
     * Cacheable HttpPost5. Here onFinished dismisses only when it delivers a result; error and
     * cancel dismiss on their own.
     */
    public void HttpPost5(String url, final Map<String, ? super String> params, final int what, final int miao, final boolean isCache) {

        if (!Util.GetNetState(mContext)) {
            SToast(getResources().getString(R.string.net_error));
            Message info = handler.obtainMessage();
            info.what = HTTP_ERROR;
            info.obj = what;
            handler.sendMessage(info);
            return;
        }
        showLoadingDialog(getResources().getString(R.string.loading));

        params.put("AppNumber", ActionURL.getAppNumber(mContext));
        params.put("AppPassword", ActionURL.getAppPassword(mContext));
        String Sign = RSAUtils.getSign2(params);
        params.put("Sign", Sign);
        LogUtils.i("接口： " + url + "\n参数： " + logParams(params));
        RequestParams requestParams = new RequestParams(url);
        requestParams.addHeader("Content-Type", "application/x-www-form-urlencoded");
        requestParams.setConnectTimeout(40000);
        if (miao <= 0) {
            requestParams.setCacheMaxAge(5000);
        } else {
            requestParams.setCacheMaxAge(miao * 1000);
        }

        for (String key : params.keySet()) {
            requestParams.addBodyParameter(key, params.get(key));
        }

        final Message msg = handler.obtainMessage();
        x.http().post(requestParams, new Callback.CacheCallback<String>() {
            private String result = null;
            private boolean hasError = false;

            @Override
            public boolean onCache(String result) {
                LogUtils.i("回调: " + url + " cache\n" + result);
                this.result = result;
                return isCache;// 是否信任缓存
            }

            @Override
            public void onSuccess(String result) {
                LogUtils.i("回调: " + url + " success\n" + result);
                if (result != null) {
                    this.result = result;
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                LogUtils.e("回调: " + url + " error\n" + ex.getMessage());
                hasError = true;
                Util.postException(mContext,ex);
                msg.what = HTTP_ERROR;
                msg.obj = what;
                handler.sendMessage(msg);
                dismissLoadingDialog();

            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
                msg.what = HTTP_ERROR;
                msg.obj = what;
                handler.sendMessage(msg);
                dismissLoadingDialog();

            }

            @Override
            public void onFinished() {
                // An undelivered finish, with no body and no error, leaves the dialog open.
                if (!hasError && result != null && !isDestroy) {
                    msg.what = what;
                    msg.obj = result;
                    ObjectMessage(msg);
                    dismissLoadingDialog();

                }
            }
        });
    }


    /**
     * Form POST with a loading dialog to the app URL plus url. The map goes unchanged, no cache
     * settings are made, and the common callback reports success once with no cache stage.
     */
    public void HttpPost4(String url, final Map<String, ? super String> params, final int what) {

        if (!Util.GetNetState(mContext)) {

            SToast(getResources().getString(R.string.net_error));
            Message info = handler.obtainMessage();
            info.what = HTTP_ERROR;
            info.obj = what;
            handler.sendMessage(info);
            return;
        }
        LogUtils.i("接口： " + ActionURL.getAppUrl(mContext) + url + "\n参数： " + logParams(params));
        showLoadingDialog(getResources().getString(R.string.loading));


        RequestParams requestParams = new RequestParams(ActionURL.getAppUrl(mContext) + url);
        requestParams.addHeader("Content-Type", "application/x-www-form-urlencoded");
        // Only the connect timeout is set; the read timeout and cache age stay at the library
        // defaults.
        requestParams.setConnectTimeout(40000);

        for (String key : params.keySet()) {
            requestParams.addBodyParameter(key, params.get(key));
        }

        final Message msg = handler.obtainMessage();
        x.http().post(requestParams, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                LogUtils.i("回调: " + url + " success\n" + result);
                msg.what = what;
                msg.obj = result;
                // A destroyed screen drops the result, but the next line still closes the dialog.
                if (!isDestroy) ObjectMessage(msg);
                dismissLoadingDialog();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                LogUtils.e("回调: " + url + " error\n" + ex.getMessage());
                Util.postException(mContext,ex);
                msg.what = HTTP_ERROR;
                msg.obj = what;
                handler.sendMessage(msg);
                dismissLoadingDialog();

            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
                msg.what = HTTP_ERROR;
                msg.obj = what;
                handler.sendMessage(msg);
                dismissLoadingDialog();

            }

            @Override
            public void onFinished() {
            }
        });
    }


    /**
     * POST to the full url whose body is the map as JSON text. No dialog is shown and no
     * credentials are added; the offline toast is a literal string rather than a resource.
     */
    public void NewHttpPost(String url, final Map<String, ? super String> params, final int what) {

        if (!Util.GetNetState(mContext)) {
            SToast("网络错误");
            Message info = handler.obtainMessage();
            info.what = HTTP_ERROR;
            info.obj = what;
            handler.sendMessage(info);
            return;
        }
        LogUtils.i("接口： " + url + "\n参数： " + logParams(params));
        RequestParams requestParams = new RequestParams(url);
        requestParams.addHeader("Content-Type", "application/x-www-form-urlencoded");
        requestParams.setCacheMaxAge(5000);
        requestParams.setConnectTimeout(40000);

        // Each entry is copied into a JSONObject in key iteration order. A put that throws
        // JSONException is printed, and that key is left out of the body.
        Iterator<String> keys = params.keySet().iterator();
        JSONObject jsonObject = new JSONObject();
        while (keys.hasNext()) {
            String key = keys.next();


            try {
                jsonObject.put(key, params.get(key));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Logs the same masked map again, under a JSON label.
        LogUtils.i("JsonRequest:" + logParams(params));
        // setBodyContent makes this JSON text the raw request body in place of form fields.
        requestParams.setBodyContent(jsonObject.toString());

        final Message msg = handler.obtainMessage();
        x.http().post(requestParams, new Callback.CacheCallback<String>() {
            private String result = null;
            private boolean hasError = false;

            @Override
            public boolean onCache(String result) {
                LogUtils.i("回调: " + url + " cache\n" + result);
                this.result = result;
                return true;// 信任缓存
            }

            @Override
            public void onSuccess(String result) {
                LogUtils.i("回调: " + url + " success\n" + result);
                if (result != null) {
                    this.result = result;
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                LogUtils.e("回调: " + url + " error\n" + ex.getMessage());
                hasError = true;
                Util.postException(mContext,ex);
                msg.what = HTTP_ERROR;
                msg.obj = what;
                handler.sendMessage(msg);
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
                msg.what = HTTP_ERROR;
                msg.obj = what;
                handler.sendMessage(msg);
            }

            @Override
            public void onFinished() {
                if (!hasError && result != null && !isDestroy) {
                    msg.what = what;
                    msg.obj = result;
                    ObjectMessage(msg);
                }
            }
        });
    }

    /**
     * Cacheable NewHttpPost taking miao and isCache; it adds a 40 s read timeout.
     */
    public void NewHttpPost(String url, final Map<String, ? super String> params, final int what, final int miao, final boolean isCache) {

        if (!Util.GetNetState(mContext)) {

            SToast("网络错误");
            Message info = handler.obtainMessage();
            info.what = HTTP_ERROR;
            info.obj = what;
            handler.sendMessage(info);
            return;
        }
        LogUtils.i("接口： " + url + "\n参数： " + logParams(params));

        RequestParams requestParams = new RequestParams(url);
        requestParams.addHeader("Content-Type", "application/x-www-form-urlencoded");
        if (miao <= 0) {
            requestParams.setCacheMaxAge(5000);
        } else {
            requestParams.setCacheMaxAge(miao * 1000);
        }
        requestParams.setConnectTimeout(40000);
        // A read timeout is set here, whereas the three-argument NewHttpPost leaves it at the
        // default.
        requestParams.setReadTimeout(40000);


        Iterator<String> keys = params.keySet().iterator();
        JSONObject jsonObject = new JSONObject();
        while (keys.hasNext()) {
            String key = keys.next();


            try {
                jsonObject.put(key, params.get(key));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        requestParams.setBodyContent(jsonObject.toString());

        final Message msg = handler.obtainMessage();

        x.http().post(requestParams, new Callback.CacheCallback<String>() {
            private String result = null;
            private boolean hasError = false;

            @Override
            public boolean onCache(String result) {
                LogUtils.i("回调: " + url + " cache\n" + result);
                this.result = result;
                return isCache; // 是否信任缓存
            }

            @Override
            public void onSuccess(String result) {
                LogUtils.i("回调: " + url + " success\n" + result);
                if (result != null) {
                    this.result = result;
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                LogUtils.e("回调: " + url + " error\n" + ex.getMessage());
                hasError = true;
                Util.postException(mContext,ex);
                msg.what = HTTP_ERROR;
                msg.obj = what;
                handler.sendMessage(msg);
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
                msg.what = HTTP_ERROR;
                msg.obj = what;
                handler.sendMessage(msg);
            }

            @Override
            public void onFinished() {
                if (!hasError && result != null && !isDestroy) {
                    msg.what = what;
                    msg.obj = result;
                    ObjectMessage(msg);
                }
            }
        });
    }


    /**
     * Same body building and cache callbacks as the three-argument NewHttpPost, with a 40 s read
     * timeout added.
     */
    public void NewHttpPostJson(String url, final Map<String, ? super String> params, final int what) {

        if (!Util.GetNetState(mContext)) {

            SToast("网络错误");
            Message info = handler.obtainMessage();
            info.what = HTTP_ERROR;
            info.obj = what;
            handler.sendMessage(info);
            return;
        }
        LogUtils.i("接口： " + url + "\n参数： " + logParams(params));
        RequestParams requestParams = new RequestParams(url);
        requestParams.addHeader("Content-Type", "application/x-www-form-urlencoded");
        requestParams.setCacheMaxAge(5000);
        requestParams.setConnectTimeout(40000);
        requestParams.setReadTimeout(40000);

        // Keys whose put throws are skipped, so the body can hold fewer fields than the map.
        Iterator<String> keys = params.keySet().iterator();
        JSONObject jsonObject = new JSONObject();
        while (keys.hasNext()) {
            String key = keys.next();
            try {
                jsonObject.put(key, params.get(key));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        requestParams.setBodyContent(jsonObject.toString());

        final Message msg = handler.obtainMessage();

        x.http().post(requestParams, new Callback.CacheCallback<String>() {
            private String result = null;
            private boolean hasError = false;

            @Override
            public boolean onCache(String result) {
                LogUtils.i("回调: " + url + " cache\n" + result);
                this.result = result;
                return true; // 信任缓存
            }

            @Override
            public void onSuccess(String result) {
                LogUtils.i("回调: " + url + " success\n" + result);
                if (result != null) {
                    this.result = result;
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                LogUtils.e("回调: " + url + " error\n" + ex.getMessage());
                hasError = true;
                Util.postException(mContext,ex);
                msg.what = HTTP_ERROR;
                msg.obj = what;
                handler.sendMessage(msg);
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
                msg.what = HTTP_ERROR;
                msg.obj = what;
                handler.sendMessage(msg);
            }

            @Override
            public void onFinished() {
                if (!hasError && result != null && !isDestroy) {
                    msg.what = what;
                    msg.obj = result;
                    ObjectMessage(msg);
                }
            }
        });
    }

    /**
     * Form POST to the full url that shows no loading dialog but dismisses one when offline and in
     * onFinished, so it closes a dialog the caller opened. The map is sent unchanged.
     */
    public void HttpPost6(String url, final Map<String, ? super String> params, final int what) {

        if (!Util.GetNetState(mContext)) {
            // Offline, it closes the dialog and posts HTTP_ERROR without a toast.
            dismissLoadingDialog();
            Message info = handler.obtainMessage();
            info.what = HTTP_ERROR;
            info.obj = what;
            handler.sendMessage(info);
            return;
        }
        LogUtils.i("接口： " + url + "\n参数： " + logParams(params));

        RequestParams requestParams = new RequestParams(url);
        requestParams.addHeader("Content-Type", "application/x-www-form-urlencoded");
        requestParams.setConnectTimeout(40000);
        requestParams.setCacheMaxAge(5000);


        for (String key : params.keySet()) {
            requestParams.addBodyParameter(key, params.get(key));
        }


        final Message msg = handler.obtainMessage();
        x.http().post(requestParams, new Callback.CacheCallback<String>() {
            private String result = null;
            private boolean hasError = false;

            @Override
            public boolean onCache(String result) {
                LogUtils.i("回调: " + url + " cache\n" + result);
                this.result = result;
                return true;// 信任缓存
            }

            @Override
            public void onSuccess(String result) {
                LogUtils.i("回调: " + url + " success\n" + result);
                if (result != null) {
                    this.result = result;
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                LogUtils.e("回调: " + url + " error\n" + ex.getMessage());
                hasError = true;
                Util.postException(mContext,ex);
                msg.what = HTTP_ERROR;
                msg.obj = what;
                handler.sendMessage(msg);
                // On error, a server-failure toast appears in addition to the HTTP_ERROR message.
                SToast(getResources().getString(R.string.server_fail));
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
                msg.what = HTTP_ERROR;
                msg.obj = what;
                handler.sendMessage(msg);
            }

            @Override
            public void onFinished() {
                if (!hasError && result != null && !isDestroy) {
                    msg.what = what;
                    msg.obj = result;
                    ObjectMessage(msg);
                }
                // Runs on every finish, delivered or not, so a caller's dialog closes once the
                // request ends.
                dismissLoadingDialog();

            }
        });
    }

    /**
     * Cacheable HttpPost6. Offline, it posts HTTP_ERROR without toasting and without closing the
     * dialog.
     */
    public void HttpPost6(String url, final Map<String, ? super String> params, final int what, final int miao, final boolean isCache) {

        if (!Util.GetNetState(mContext)) {

            Message info = handler.obtainMessage();
            info.what = HTTP_ERROR;
            info.obj = what;
            handler.sendMessage(info);
            return;
        }
        LogUtils.i("接口： " + url + "\n参数： " + logParams(params));

        RequestParams requestParams = new RequestParams(url);
        requestParams.addHeader("Content-Type", "application/x-www-form-urlencoded");
        requestParams.setConnectTimeout(40000);
        if (miao <= 0) {
            requestParams.setCacheMaxAge(5000);
        } else {
            requestParams.setCacheMaxAge(miao * 1000);
        }


        for (String key : params.keySet()) {
            requestParams.addBodyParameter(key, params.get(key));
        }


        final Message msg = handler.obtainMessage();
        x.http().post(requestParams, new Callback.CacheCallback<String>() {
            private String result = null;
            private boolean hasError = false;


            @Override
            public boolean onCache(String result) {
                LogUtils.i("回调: " + url + " cache\n" + result);
                this.result = result;
                return isCache;// 是否信任缓存
            }

            @Override
            public void onSuccess(String result) {
                LogUtils.i("回调: " + url + " success\n" + result);
                if (result != null) {
                    this.result = result;
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                LogUtils.e("回调: " + url + " error\n" + ex.getMessage());
                hasError = true;
                Util.postException(mContext,ex);
                msg.what = HTTP_ERROR;
                msg.obj = what;
                handler.sendMessage(msg);
                // Same server-failure toast as the three-argument HttpPost6.
                SToast(getResources().getString(R.string.server_fail));
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
                msg.what = HTTP_ERROR;
                msg.obj = what;
                handler.sendMessage(msg);
            }

            @Override
            public void onFinished() {
                if (!hasError && result != null && !isDestroy) {
                    msg.what = what;
                    msg.obj = result;
                    ObjectMessage(msg);
                }
                // Dismisses on every finish, as in the three-argument form.
                dismissLoadingDialog();

            }
        });
    }


    /**
     * Form POST with a loading dialog to the full url that refuses cached bodies and logs each
     * field with masking. Offline, it posts HTTP_ERROR with no toast and no dialog.
     */
    public void HttpPost7(String url, final Map<String, ? super String> params, final int what) {

        if (!Util.GetNetState(mContext)) {

            Message info = handler.obtainMessage();
            info.what = HTTP_ERROR;
            info.obj = what;
            handler.sendMessage(info);
            return;
        }
        LogUtils.i("接口： " + url + "\n参数： " + logParams(params));
        showLoadingDialog(getResources().getString(R.string.loading));


        RequestParams requestParams = new RequestParams(url);
        requestParams.addHeader("Content-Type", "application/x-www-form-urlencoded");
        requestParams.setConnectTimeout(40000);
        requestParams.setCacheMaxAge(5000);


        for (String key : params.keySet()) {
            requestParams.addBodyParameter(key, params.get(key));
            // Logs each field at error level under its own key, with password values masked.
            Log.e(key, logValue(key, params.get(key)));
        }


        final Message msg = handler.obtainMessage();
        x.http().post(requestParams, new Callback.CacheCallback<String>() {
            private String result = null;
            private boolean hasError = false;


            @Override
            public boolean onCache(String result) {
                LogUtils.i("回调: " + url + " cache\n" + result);
                this.result = result;
                // Returning false rejects the cache, but result still holds the cached text until
                // onSuccess replaces it with a non-null body.
                return false;// 不信任缓存
            }

            @Override
            public void onSuccess(String result) {
                LogUtils.i("回调: " + url + " success\n" + result);
                if (result != null) {
                    this.result = result;
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                LogUtils.e("回调: " + url + " error\n" + ex.getMessage());
                hasError = true;
                Util.postException(mContext,ex);
                msg.what = HTTP_ERROR;
                msg.obj = what;
                handler.sendMessage(msg);

                dismissLoadingDialog();

            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
                msg.what = HTTP_ERROR;
                msg.obj = what;
                handler.sendMessage(msg);
                dismissLoadingDialog();
            }

            @Override
            public void onFinished() {
                if (!hasError && result != null && !isDestroy) {
                    msg.what = what;
                    msg.obj = result;
                    ObjectMessage(msg);
                }

                // Closes the dialog on every finish, delivered or not.
                dismissLoadingDialog();

            }
        });
    }

    //检验url是否可以访问
    public void validStatusCode(final String url, final int what) {

        // Checks url exactly as given, with no app URL prefix, on a background thread. The status
        // goes into IsHttpOK and is posted under what.
        new Thread(new Runnable() {

            @Override
            public void run() {

                IsHttpOK = HttpTools.validStatusCode(url);
                Message info = handler.obtainMessage();
                info.what = what;
                // The int becomes text, for example 200 becomes "200", so ObjectMessage sees a
                // String in obj as with the other requests.
                info.obj = IsHttpOK + "";
                handler.sendMessage(info);
            }
        }).start();

    }

    /**
     * Created when the activity object is built on the main thread, so it uses the main looper and
     * handleMessage runs there.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Messages that arrive after onDestroy are dropped without reaching ObjectMessage.
            if (isDestroy) {
                return;
            }
            ObjectMessage(msg);
            // Every handled message closes the loading dialog, including dialog button codes,
            // HTTP_ERROR and thread results.
            dismissLoadingDialog();
            super.handleMessage(msg);
        }
    };


    /**
     * Layout click handler that hides the keyboard, returns result code 1 to the caller and closes
     * the screen.
     */
    public void backfinish(View view) {
        unkeyboard();
        setResult(1);
        finish();

    }


    @Override
    protected void onResume() {
        // Runs on every resume, so settings saved on other screens take effect when the user
        // returns here.
        initPram();
        // Clears the stop flag so the card loops may continue; it does not start a search by
        // itself.
        isStopSearchCard = false;
        // The device service is bound only in the pos package build and only when card management
        // is enabled in preferences.
        if (getPackageName().equals("pickerview.bigkoo.com.pos")) {
            if (SharedPreferencesUtil.getBoolean(this, "IsCardManage", false)) {
                bindDeviceService();
            }
        }
        // Analytics page tracking keyed by the simple class name, paired with onPageEnd in
        // onPause.
        MobclickAgent.onPageStart(this.getClass().getSimpleName());
        MobclickAgent.onResume(this);
        super.onResume();
    }

    @Override
    protected void onPause() {
        MobclickAgent.onPageEnd(this.getClass().getSimpleName());
        MobclickAgent.onPause(this);
        super.onPause();
        // Same two checks as onResume, so each device login is matched by a logout.
        if (getPackageName().equals("pickerview.bigkoo.com.pos")) {
            if (SharedPreferencesUtil.getBoolean(this, "IsCardManage", false)) {
                unbindDeviceService();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Set after super.onDestroy. From then on, pending handler messages and request callbacks
        // skip ObjectMessage.
        isDestroy = true;
        dismissLoadingDialog();
        // Pairs with addActivity in onCreate.
        AppManager.getAppManager().removeActivityFromStack(this);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes the loading dialog and then passes the key on to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // 这里重写返回键
            dismissLoadingDialog();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * JSON POST to the full url with no dialog and no credentials. Success calls ObjectMessage
     * directly, and failures go through handler.
     */
    public void formPost(String url, final Map<String, ? super String> params, final int what) {

        if (!Util.GetNetState(mContext)) {

            Message info = handler.obtainMessage();
            info.what = HTTP_ERROR;
            info.obj = what;
            handler.sendMessage(info);
            return;
        }

        LogUtils.i("接口： " + url + "\n参数： " + logParams(params));
        RequestParams requestParams = new RequestParams(url);
        requestParams.addHeader("Content-Type", "application/json");
        requestParams.setCacheMaxAge(40000);
        requestParams.setConnectTimeout(40000);
        requestParams.setReadTimeout(40000);
        // Together with the application/json header, this marks the body set below as JSON.
        requestParams.setAsJsonContent(true);

        // Same copy into a JSONObject as NewHttpPost; keys whose put throws are skipped.
        Iterator<String> keys = params.keySet().iterator();
        JSONObject jsonObject = new JSONObject();
        while (keys.hasNext()) {
            String key = keys.next();
            try {
                jsonObject.put(key, params.get(key));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        requestParams.setBodyContent(jsonObject.toString());

        final Message msg = handler.obtainMessage();
        x.http().post(requestParams, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                LogUtils.i("回调: " + url + " success\n" + result);
                msg.what = what;
                msg.obj = result;
                // Direct delivery, so no loading dialog is closed on success.
                if (!isDestroy) ObjectMessage(msg);

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                LogUtils.e("回调: " + url + " error\n" + ex.getMessage());
                Util.postException(mContext,ex);
                msg.what = HTTP_ERROR;
                msg.obj = what;
                handler.sendMessage(msg);

            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
                msg.what = HTTP_ERROR;
                msg.obj = what;
                handler.sendMessage(msg);
            }

            @Override
            public void onFinished() {
            }
        });
    }


    /**
     * Fetches the default display from the window service on every call and keeps the latest one
     * in the display field.
     */
    public Display getDisplay() {
        display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        return display;
    }

    // 上次点击时间
    private static long lastClickTime;

    /**
     * 判断是否是快速点击
     */
    public synchronized static boolean isFastClick() {
        // Static and shared with isLongFastClick and the card callbacks, so clicks, beeps and
        // toasts all count against one timestamp across every screen.
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        // Example: last accepted at 10000 ms and now 10300 gives 300, below 500, so true and the
        // stamp stays 10000. At 10600 the gap is 600, so false and the stamp becomes 10600.
        if (timeD < 500) {
            return true;
        }
        // Updated only when a call is accepted, so a burst of rejected calls keeps measuring from
        // the last accepted one.
        lastClickTime = time;
        return false;
    }

    /**
     * Same rule with a 1000 ms window. Because the stamp is shared, an accepted isFastClick also
     * restarts this window.
     */
    public synchronized static boolean isLongFastClick() {
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        if (timeD < 1000) {
            return true;
        }
        lastClickTime = time;
        return false;
    }


    public void bindDeviceService() {
        // A failed login is printed and otherwise ignored, so resume goes on as normal.
        try {
            DeviceService.login(mContext);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void unbindDeviceService() {
        // Called from onPause under the same conditions that made onResume log in.
        DeviceService.logout();
    }

    /**
     * Base for card-read handlers. The constructor applies shared checks to a read, and subclasses
     * supply GetSuccess.
     */
    abstract class GobalSearchCardSuccess {
        GobalSearchCardSuccess(int block, String hexString, int cardType, String money) {
            // For an old-type card at block 0, a new id is stored in tempIcno2. For a new-type
            // card at block 0, a not-yet-member toast appears at most once per second through
            // isLongFastClick. Other blocks do nothing.
            if (cardType == MifareOneCardReader.OLDCARD) {//老卡
                switch (block) {
                    case 0:
                        if (hexString.equals(tempIcno2)) {
                            return;
                        } else {
                            tempIcno2 = hexString;
                        }
                        break;
                }
            } else {//新卡
                switch (block) {
                    case 0:
                        if (!isLongFastClick()) {
                            SToast("本卡还没入会");
                        }
                        break;

                }
            }

        }

        /**
         * Subclass callback for the looked-up card info; the constructor does not call it.
         */
        abstract void GetSuccess(QueryInfoClass info);
    }

    /**
     * Polling reader. A failed read alternates between old and new card searches, and a successful
     * read reports the data and searches again after 2 s unless stopped.
     */
    MifareOneCardReader mfReader = new MifareOneCardReader() {

        // Counts failed reads so each retry switches card type.
        int tryAgainCount = 0;

        @Override
        protected void onDeviceServiceException() {
            // Shown directly rather than through runOnUiThread, unlike the other toasts in this
            // reader.
            SToast("设备异常！");
        }


        @Override
        protected void onReadCardFaild(final int errorCode, String errMsg) {
            // 新旧卡交替寻卡
            if (tryAgainCount % 2 == 0) {
                MySearchOldCard();
            } else {
                MySearchNewCard();
            }
            // Example: the first failure finds the count at 0, searches old cards and makes it 1.
            // The second searches new cards and makes it 2, and the third returns to old.
            tryAgainCount++;
            // Error code 1 with Data frame error shows a missing-security-setting toast at most
            // once per second. The toast is posted to the UI thread.
            if (errorCode == 1 && errMsg.equals("Data frame error")) {
                if (isLongFastClick()) {
                } else {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            SToast("没有安全设置！");
                        }
                    });
                }
            }


        }

        @Override
        protected void onDeviceServiceCrash() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                }
            });
        }


        @Override
        protected void onWrongCardType() {
            // A wrong card type restarts the old-card search and shows a toast.
            MySearchOldCard();
            SToast("卡类型不正确！");
        }

        @Override
        protected void onWriteCardSuccess() {

        }


        @Override
        public void onDataRead(final int block, final String hexString, final int cardType) {
            // A new thread runs here so the 2 s pause below does not block the UI. The UI work is
            // posted first.
            new Thread() {
                @Override
                public void run() {
                    super.run();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Beeps once per new card id at block 0. Reading the same card again
                            // stays silent because tempIcno already matches.
                            if (block == 0 && !tempIcno.equals(hexString)) {
                                tempIcno = hexString;
                                Beeper.startBeep(300);
                            }
                            // Subclass hook, run on the UI thread for every block read, repeated
                            // or not.
                            SearchCardSuccess(block, hexString, cardType);

                        }
                    });


                    try {
                        // The 2 s pause before the next search means a card left on the reader is
                        // read again roughly every 2 s.
                        sleep(2000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    // After MyStopSearchCard sets the flag, this loop ends once the current pause
                    // finishes.
                    if (!isStopSearchCard) {
                        MySearchOldCard();
                    }
                }
            }.start();


        }

    };


    /**
     * Writer that keeps retrying. Failures and wrong card types call MySearchWriteCardStep2 with
     * nulls, which reuses the stored account and card number.
     */
    MifareOneCardReader mfWriter = new MifareOneCardReader() {

        @Override
        protected void onDeviceServiceException() {
            // The device-exception toast is posted to the UI thread and suppressed once searching
            // has been stopped.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (!isStopSearchCard) {
                        SToast("设备异常！");
                    }
                }
            });
        }


        @Override
        protected void onReadCardFaild(int errorCode, String errMsg) {
            // Retries with the stored data unless stopped. isLongFastClick then throttles the
            // toasts below to one per second.
            if (!isStopSearchCard) {
                MySearchWriteCardStep2(null, null);
            }
            if (isLongFastClick()) {

            } else {
                // Data frame error asks for a new member card and Card Has Change reports a
                // swapped card; any other message shows nothing.
                if (errMsg.equals("Data frame error")) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            SToast("请放置新会员卡！");
                        }
                    });
                } else if (errMsg.equals("Card Has Change")) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            SToast("卡已被更换！");
                        }
                    });
                }
            }
        }

        @Override
        protected void onDeviceServiceCrash() {

        }


        @Override
        protected void onWrongCardType() {
            // Unlike the reader, both the retry and the toast run on the UI thread here.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    if (!isStopSearchCard) {
                        MySearchWriteCardStep2(null, null);
                    }
                    SToast("卡类型不正确！");
                }
            });
        }

        @Override
        protected void onWriteCardSuccess() {

            Log.e("测试写卡", "" + isStopSearchCard);
            // Beeps unless another accepted click or beep fell within the last 500 ms, so a rapid
            // run of successes beeps only once.
            if (!isFastClick()) {
                Beeper.startBeep(300);
            }
            // The success hook is skipped after MyStopSearchCard.
            if (!isStopSearchCard) {
                MyOnWriteCardSuccess();
            }


        }

        // The writer ignores read data.
        @Override
        public void onDataRead(int block, String hexString, int cardType) {

        }
    };

    /**
     * Default hook that only prints. Subclasses override it to handle each block mfReader reads.
     */
    public void SearchCardSuccess(int block, String hexString, int cardType) {
        System.out.println("test4" + " block " + block + " hexString " + hexString);
    }

    /**
     * Default hook, called after a successful write unless searching was stopped. Subclasses
     * override it.
     */
    public void MyOnWriteCardSuccess() {
        System.out.println("test4" + " MyOnWriteCardSuccess");
    }

    /**
     * Starts or restarts the old-card search on mfReader. It runs again after each read and after
     * every other failed read.
     */
    public void MySearchOldCard() {
        if (mfReader != null) {
            mfReader.searchOldCard();
        }
    }

    /**
     * Besides direct calls, started by mfReader's alternating retry after every other failed read.
     */
    public void MySearchNewCard() {
        if (mfReader != null) {
            mfReader.searchNewCard();
        }
    }

    /**
     * Entry point for writing a card. The account text is hex-encoded, the pair is stored, and the
     * first write attempt starts.
     */
    public void MySearchWriteCard(String account, String icno) {
        String ac2 = getCardData(account, false);
        Log.e("toHexString", "" + toHexString(account));
        MySearchWriteCardStep2(ac2, icno);
    }

    private String getCardData(String card, boolean isChinese) {
        // isChinese true would decode hex back into text instead; MySearchWriteCard passes false.
        return (isChinese) ? toStringHex(card) : toHexString(card);
    }

    /**
     * Each char becomes its lowercase hex code with no padding. For example "A1" gives 41 and 31,
     * so "4131", and 'z' gives 7a, while a tab gives just 9. The output length therefore varies
     * with the input.
     */
    public static String toHexString(String s) {
        String str = "";
        for (int i = 0; i < s.length(); i++) {
            int ch = s.charAt(i);
            String s4 = Integer.toHexString(ch);
            str = str + s4;
        }
        return str;
    }

    /**
     * Decodes two-digit hex pairs as UTF-8 after dropping an optional 0x prefix; "0x4142" gives
     * bytes 0x41, 0x42 and the text AB. The input needs at least two characters, or the prefix
     * check throws.
     */
    public static String toStringHex(String hexString) {
        //16进制字符串
        if ("0x".equals(hexString.substring(0, 2))) {
            hexString = hexString.substring(2);
        }
        //字节数组
        byte[] baKeyword = new byte[hexString.length() / 2];
        // length/2 pairs are read, so an odd trailing digit is dropped. A pair that fails to parse
        // is printed, and its byte stays 0.
        for (int i = 0; i < baKeyword.length; i++) {
            try {
                baKeyword[i] = (byte) (0xff & Integer.parseInt(hexString.substring(i * 2, i * 2 + 2), 16));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Invalid UTF-8 sequences decode to replacement characters rather than failing.
        try {
            //utf-8:汉字占三个字节 GBK:汉字占两个字节
            hexString = new String(baKeyword, "utf-8");
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        return hexString;
    }

    /**
     * Last hex account and card number to write. They are kept so mfWriter's retries can call
     * MySearchWriteCardStep2 with nulls.
     */
    private String writeAccount;
    private String writeIcno;

    private void MySearchWriteCardStep2(String account, String icno) {
        // A null argument keeps the stored value, so the retry path does not clear the data.
        if (account != null) {
            writeAccount = account;
        }
        if (icno != null) {
            writeIcno = icno;
        }


        // Both values must have been set at least once; otherwise a data-error toast appears and
        // nothing is written.
        if (writeAccount != null && writeIcno != null) {
            if (mfWriter != null) {
                mfWriter.WirteCard(writeAccount, writeIcno);
            }
        } else {
            SToast("数据异常，请退出重试！");
        }
    }


    public void MyStopSearchCard() {
        // The flag is set first, so read or write callbacks already in flight see it and do not
        // start another search.
        isStopSearchCard = true;
        if (mfReader != null) {
            mfReader.stopSearch();
        }
        if (mfWriter != null) {
            mfWriter.stopSearch();
        }
    }

    public String getMac() {
        // Returns the device serial number from the system info API, not a network hardware
        // address.
        return SystemInfomation.getDeviceInfo().getSerialNo();
    }

    public static String getMacAddress() {
        StringBuffer sb = new StringBuffer();
        String strMacAddr = null;
        try {
            // Tries eth1 first, then wlan0. The fixed fallback string is returned when neither
            // interface exists or the lookup throws SocketException.
            NetworkInterface networkInterface = NetworkInterface.getByName("eth1");
            if (networkInterface == null) {
                networkInterface = NetworkInterface.getByName("wlan0");
            }
            if (networkInterface == null) {
                return "02:00:00:00:00:02";
            }
            // get mac.
            byte[] addr = networkInterface.getHardwareAddress();
            for (byte b : addr) {
                // %02X prints each byte as two uppercase hex digits, negative bytes included, so
                // 0x0A gives 0A: and 0xAB gives AB:.
                sb.append(String.format("%02X:", b));
            }
            if (sb.length() > 0) {
                // Removes the trailing colon, so two bytes give 0A:1B and six bytes give 17
                // characters.
                sb.deleteCharAt(sb.length() - 1);
            }
            strMacAddr = sb.toString();
        } catch (SocketException e) {
            e.printStackTrace();
            return "02:00:00:00:00:02";
        }
        return strMacAddr;
    }


    //创建浮窗
    protected static void createFloatView(Context context, View.OnClickListener onClickListener) {
        // Static, and it writes the static fields, so each call adds a new view and replaces the
        // shared reference to it.
        floatView = new FloatView(context, R.drawable.kefu);
        floatView.setOnClickListener(onClickListener);
        windowManager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        int screenWidth = 0;
        int screenHeight = 0;
        if (windowManager != null) {
            screenWidth = windowManager.getDefaultDisplay().getWidth();
            screenHeight = windowManager.getDefaultDisplay().getHeight();
        }

        // The params object comes from the application, so every screen positions that same
        // object.
        windowManagerParams = ((MyApplication) context.getApplicationContext())
                .getWindowParams();
        // API 26 and above require TYPE_APPLICATION_OVERLAY for such windows, and older versions
        // use TYPE_PHONE. Both need the draw-over-other-apps permission.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            windowManagerParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            windowManagerParams.type = WindowManager.LayoutParams.TYPE_PHONE;
        }
        //像素格式
        windowManagerParams.format = PixelFormat.RGBA_8888;
        // Not focusable and not touch modal, so keys and touches outside the button go to the
        // windows beneath it.
        windowManagerParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        //窗口对齐方式
        windowManagerParams.gravity = Gravity.LEFT | Gravity.TOP;
        //窗口位置偏移
        windowManagerParams.x = screenWidth;
        // x is the full screen width and y half the height, measured from the top-left. A 1080 by
        // 1920 screen gives x 1080 and y 960, which places the button toward the right edge near
        // mid-height.
        windowManagerParams.y = screenHeight / 2;
        //窗口长宽
        windowManagerParams.width = Util.dip2px(context, 50);
        // A 50 dp square, converted to pixels for the current screen density.
        windowManagerParams.height = Util.dip2px(context, 50);
        // The window manager rejects the add and throws when the overlay permission is missing.
        windowManager.addView(floatView, windowManagerParams);
    }

    // 判断service是否开启
    public boolean isServiceRunning(String serviceName) {
        ActivityManager am = (ActivityManager) mContext
                .getSystemService(Context.ACTIVITY_SERVICE);
        // Lists at most 500 running services and compares each full class name with serviceName.
        // Newer Android versions limit this list to the app's own services.
        List<ActivityManager.RunningServiceInfo> lists = am.getRunningServices(500);
        boolean isRunning = false;
        if (lists.size() > 0) {
            for (int i = 0; i < lists.size(); i++) {
                if (lists.get(i).service.getClassName().equals(serviceName)) {
                    isRunning = true;
                    break;
                }

            }
        }
        return isRunning;
    }

    protected boolean isDialogShow(Dialog dialog) {
        // A null dialog counts as not showing.
        if (dialog != null && dialog.isShowing()) {
            return true;
        }
        return false;
    }

    protected boolean isInvalidActivity(Activity activity) {

        // Treats null, destroyed and finishing activities the same way; isDestroyed needs API 17.
        if (activity == null || activity.isDestroyed() || activity.isFinishing()) {
            return true;
        }
        return false;
    }

    protected void dismissSingleDialog(Dialog dialog) {
        // Dismisses only while this screen is still live and the dialog is showing, so nothing is
        // dismissed against a window that is being torn down.
        if (!isInvalidActivity(this) && isDialogShow(dialog)) {
            dialog.dismiss();
        }
    }

}
