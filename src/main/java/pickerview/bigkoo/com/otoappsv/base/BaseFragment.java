/*
 * Provides an abstract base fragment that routes dialogs, network failures and server replies into
 * the subclass's ObjectMessage, keyed by an int code the caller chose. onCreateView injects the
 * layout through xUtils, stores the activity context and application, locks portrait orientation
 * and then calls the subclass's init(). The HttpGet and HttpPost family check connectivity, fill
 * in account parameters, build an xUtils request with a cache age, and then deliver the reply
 * string under the caller's code or send HTTP_ERROR with that code in obj. The context, the
 * reusable toast, the loading dialog and the handler are shared by all helpers, so they assume
 * onCreateView has already run.
 */
package pickerview.bigkoo.com.otoappsv.base;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.landicorp.android.eptapi.utils.SystemInfomation;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

import pickerview.bigkoo.com.otoappsv.R;
import pickerview.bigkoo.com.otoappsv.config.MyApplication;
import pickerview.bigkoo.com.otoappsv.constants.ActionURL;
import pickerview.bigkoo.com.otoappsv.newPro.JsonBean.AppAuthorityVO;
import pickerview.bigkoo.com.otoappsv.utils.AlertDialogUtils;
import pickerview.bigkoo.com.otoappsv.utils.HttpTools;
import pickerview.bigkoo.com.otoappsv.utils.LogUtils;
import pickerview.bigkoo.com.otoappsv.utils.RSAUtils;
import pickerview.bigkoo.com.otoappsv.utils.SharedPreferencesUtil;
import pickerview.bigkoo.com.otoappsv.utils.Util;
import pickerview.bigkoo.com.otoappsv.widgets.CustomDialog;

/**
 * Subclasses implement init(), run on each view creation after mContext and myApplication are set,
 * and ObjectMessage, which receives every result and error code. Request codes they pick should
 * differ from HTTP_ERROR (999) and from -1, the code the server-failure dialog's button sends, so
 * ObjectMessage can tell them apart.
 */
public abstract  class BaseFragment extends Fragment {
    private static int index;
    /**
     * Mirrors getUserVisibleHint() as last set through setUserVisibleHint, and stays false until
     * that method is first called with true.
     */
    protected boolean isVisible;
    /**
     * Set to the host activity in onCreateView. The toast, dialog and request helpers lock on it
     * or build with it, so they need a created view, and unkeyboard casts it to Activity.
     */
    protected Context mContext;
    /**
     * The root view returned by the xUtils injection, handed back to the framework from
     * onCreateView.
     */
    protected View baseView;
    /**
     * Created lazily by the first showLoadingDialog call and then reused by both overloads, so
     * there is one loading dialog per fragment. A request that finishes dismisses it even if
     * another request opened it.
     */
    protected CustomDialog progressDialog;
    /**
     * Fetched in onActivityCreated for subclasses. No method of this class reads it; unkeyboard
     * looks up its own manager.
     */
    protected InputMethodManager inputMethodManager;
    /**
     * The what value for every failed or cancelled request and for the no-network case. The
     * caller's own request code travels in msg.obj as an Integer, e.g. a failed request with code
     * 5 arrives as what=999, obj=5.
     */
    protected static final int HTTP_ERROR = 999;
    protected static final int PostException = 998;
    /**
     * Cast from the activity's Application in onCreateView, so the host app must use MyApplication
     * as its application class.
     */
    protected MyApplication myApplication;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Needs the fragment to be attached, since it goes through getActivity().
        inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // x.view().inject inflates the layout declared for this class through xUtils annotations,
        // binds its annotated fields and returns the root view.
        baseView = x.view().inject(this, inflater, container);
        // mContext and myApplication are set before init() so the subclass can use them; every
        // helper below reads mContext.
        mContext = getActivity();
        myApplication = (MyApplication) getActivity().getApplication();
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);//强制为竖屏
        // Runs the subclass setup on each view creation, after the context is in place but before
        // the toast field exists.
        init();
        // The int overloads of SToast cancel this toast before replacing it, so they need this
        // line to have run first; init() runs before it.
        toast = Toast.makeText(mContext, "", Toast.LENGTH_SHORT);
        return baseView;
    }

    /**
     * Subclass setup hook, called from onCreateView once mContext and myApplication are set.
     */
    protected abstract void init();


    @Override
    public void onResume() {
        // Reports the page start to MobclickAgent under the concrete subclass's simple name, e.g.
        // a subclass named HomeFragment is tracked as "HomeFragment". onPause ends the same name,
        // so the two calls pair up.
        MobclickAgent.onPageStart(this.getClass().getSimpleName());
        super.onResume();
    }

    @Override
    public void onPause() {
        MobclickAgent.onPageEnd(this.getClass().getSimpleName());
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Reads the hint back after the super call and dispatches to onVisible or onInvisible,
        // keeping isVisible in step with the hint.
        super.setUserVisibleHint(isVisibleToUser);

//        不可见 -> 可见
        if (this.getUserVisibleHint()) {
            isVisible = true;
            onVisible();
        } else {
//          不可见
            isVisible = false;
            onInvisible();
        }
    }

//    可见
    protected void onVisible(){}

//    懒加载
    protected void lazyLoad(){  }

//    不可见
    protected void onInvisible(){}

//    接收消息
    public Handler handler = new Handler() {
        // Built with the no-argument constructor, so it dispatches on the looper of the thread
        // that constructs the fragment. Every message it receives, including HTTP_ERROR and dialog
        // button codes, goes to ObjectMessage before the default handling.
        @Override
        public void handleMessage(Message msg) {
            ObjectMessage(msg);
            super.handleMessage(msg);
        }
    };

    /**
     * Single sink for results. msg.what is one of three things: the caller's request code with the
     * reply string in obj; HTTP_ERROR with the request code in obj; or a dialog button code with
     * no obj.
     */
    protected abstract void ObjectMessage(Message msg);

    /**
     * Returns true on the first entry of the static ActionURL.authority list whose menu code
     * equals str exactly (case-sensitive). A null or empty list gives false, and isshow decides
     * whether a no-permission toast appears when the result is false.
     */
    public boolean GetAppAuthority(String str, boolean isshow) {
        boolean flag = false;
        if (ActionURL.authority != null && ActionURL.authority.size() > 0) {
            for (AppAuthorityVO a : ActionURL.authority) {
                if (a.getMenuCode().equals(str)) {
                    flag = true;
                    break;
                }
            }
        }
        if (!flag && isshow) {
            SToast("您没有权限操作此功能！");
        }
        return flag;
    }

    /**
     * Builds a fresh toast on every call, so repeated calls queue one after another, while the int
     * overloads cancel the shared toast first. It locks on mContext, so it needs onCreateView to
     * have set it.
     */
    public void SToast(String positiveButton) {
        synchronized (mContext) {
            Toast.makeText(mContext, positiveButton, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Shared toast for the int overloads of SToast. Each call cancels the one still showing, so a
     * new message replaces the old one instead of waiting behind it.
     */
    private Toast toast = null;

    /**
     * Resolves the string resource id and replaces any toast still showing with the new text.
     */
    public void SToast(int positiveButton) {
        synchronized (mContext) {
            toast.cancel();
            toast = Toast.makeText(mContext, getResources().getString(positiveButton),
                    Toast.LENGTH_SHORT);
            toast.show();
        }
    }

    public void SToast(int positiveButton, String str) {
        synchronized (mContext) {
            toast.cancel();
            // Joins the resource text and str with CR LF so str shows on a second line, e.g. a
            // resource reading "Failed" and str "timeout" appear as two lines.
            toast = Toast.makeText(mContext, getResources().getString(positiveButton) + "\r\n" + str,
                    Toast.LENGTH_SHORT);
            toast.show();
        }
    }

    //关闭软键盘
    public void unkeyboard() {
        // Hides the soft keyboard for whichever view in the host activity has focus. Any exception
        // is caught and ignored and the keyboard stays as it was, e.g. when getCurrentFocus()
        // returns null and getWindowToken() cannot be called.
        try {
            InputMethodManager manager = (InputMethodManager) mContext
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            // isActive() with no argument reports whether the input method is active for any view,
            // so the hide is skipped when none is.
            if (manager.isActive()) {
                manager.hideSoftInputFromWindow(((Activity) mContext).getCurrentFocus()
                        .getWindowToken(), 0);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Two-button confirmation with the app's hint title. OK sends okMsg and cancel sends cancelMsg
     * as empty messages through handler, so the choice arrives later in ObjectMessage rather than
     * as a return value.
     */
    public void getMyDialog(String msg, final int cancelMsg, final int okMsg) {
        new AlertDialogUtils(mContext).builder().setTitle(getResources().getString(R.string.dialog_hint))
                .setMsg(msg).setPositiveButton(getResources().getString(R.string.ok), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handler.sendEmptyMessage(okMsg);
            }
        })

                .setNegativeButton(getResources().getString(R.string.cancel), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        handler.sendEmptyMessage(cancelMsg);
                    }
                })
                .show();
    }

    /**
     * Same as the overload above, except the caller supplies the title text.
     */
    public void getMyDialog(String title, String msg, final int cancelMsg, final int okMsg) {
        new AlertDialogUtils(mContext).builder().setTitle(title)
                .setMsg(msg).setPositiveButton(getResources().getString(R.string.ok), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handler.sendEmptyMessage(okMsg);
            }
        })

                .setNegativeButton(getResources().getString(R.string.cancel), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        handler.sendEmptyMessage(cancelMsg);
                    }
                })
                .show();
    }

    //一个按钮
    public void getMyDialog(String msg, final int okMsg) {
        // Only an OK button and no title. The request error handlers call this with okMsg -1, so
        // pressing OK sends what=-1 to ObjectMessage.
        new AlertDialogUtils(mContext).builder()
                .setMsg(msg).setPositiveButton(getResources().getString(R.string.ok), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handler.sendEmptyMessage(okMsg);
            }
        }).show();
    }


    /**
     * Fetches url, appended to the app's base address, on a new plain thread and posts under what
     * the string HttpTools.GetContent returns. Unlike the POST helpers it adds no account
     * parameters, uses no cache and shows no dialog.
     */
    public void HttpGet(final String url, final int what) {
        // With no network the request never starts; the handler gets HTTP_ERROR with what boxed
        // into obj. Every request helper below repeats this check first.
        if (!Util.GetNetState(mContext)) {
            final Message msg = handler.obtainMessage();
            msg.what = HTTP_ERROR;
            msg.obj = what;
            handler.sendMessage(msg);
            return;
        }
        Thread thread = new Thread(new Runnable() {

            @Override
            public void run() {
                // Built on the worker thread but sent through handler, so ObjectMessage runs on
                // the handler's thread rather than on this one.
                Message msg = handler.obtainMessage();
                String obj = HttpTools.GetContent(ActionURL.getAppUrl(mContext) + url);
                msg.what = what;
                msg.obj = obj;
                handler.sendMessage(msg);
            }
        });
        // No reference to the thread is kept, so nothing here can stop or join it.
        thread.start();
    }

    /**
     * Looks up the string resource. If no dialog exists yet it is built from the context alone,
     * and either overload later reuses it with a new message.
     */
    public void showLoadingDialog(int message) {
        if (progressDialog == null) {
            progressDialog = new CustomDialog(mContext);
        }
        progressDialog.setMessage(getResources().getString(message));
        progressDialog.show();
        // Cancelable is turned off after show, so back presses and outside taps leave the dialog
        // up; dismissLoadingDialog closes it.
        progressDialog.setCancelable(false);
    }

    public void showLoadingDialog(String message) {
        if (progressDialog == null) {
            // On first creation this overload passes the CustomDialog style and message; later
            // calls only change the message of the existing dialog.
            progressDialog = new CustomDialog(mContext, R.style.CustomDialog, message);
        }
        progressDialog.setMessage(message);
        progressDialog.show();
        progressDialog.setCancelable(false);
    }

    public void dismissLoadingDialog() {
        // Does nothing when no dialog was ever created or it is already hidden, so request
        // callbacks can call it more than once.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Shortest form: trusts the cache, uses the default 10 s cache age and the default loading
     * text.
     */
    public void HttpPost(final String url, final Map<String, ? super String> params, int what) {
        HttpPost(url, params, what, 0, true);
    }

    public void HttpPost(final String url, final Map<String, ? super String> params, int what, String hint) {
        HttpPost(url, params, what, 0, true, hint);
    }

    /**
     * Adds the fixed loading text. The argument named hour is forwarded as the seconds value.
     */
    public void HttpPost(final String url, final Map<String, ? super String> params, final int what,
                         final int hour, final boolean isLocalCache) {
        HttpPost(url, params, what, hour, isLocalCache, "加载中...");
    }

    /**
     * @param url          请求地址
     * @param params       请求参数
     * @param what         handler 请求要的值
     * @param second       缓存过期的秒数
     * @param isLocalCache 是否信任缓存数据
     * @param hint         对话框中文字提示
     */
    public void HttpPost(final String url, final Map<String, ? super String> params, final int what,
                         final int second, final boolean isLocalCache, String hint) {
        if (!Util.GetNetState(mContext)) {
            final Message msg = handler.obtainMessage();
            msg.what = HTTP_ERROR;
            msg.obj = what;
            handler.sendMessage(msg);
            return;
        }
        // The loading dialog opens only after the network check passes, so the no-network path
        // leaves no dialog behind.
        showLoadingDialog(hint);

        // Credentials are added only where the caller has not set them, so a caller can override
        // any of the four. The caller's map is changed in place and keeps these entries after the
        // call. UserPassword is read from the preference key "password".
        if (!params.containsKey("AppNumber"))
            params.put("AppNumber", ActionURL.getAppNumber(mContext));
        if (!params.containsKey("AppPassword"))
            params.put("AppPassword", ActionURL.getAppPassword(mContext));
        if (!params.containsKey("UserNumber"))
            params.put("UserNumber", SharedPreferencesUtil.getString(mContext, "UserNumber", ""));
        if (!params.containsKey("UserPassword"))
            params.put("UserPassword", SharedPreferencesUtil.getString(mContext, "password", ""));

        // The logged text holds only the parameter key names, not their values.
        LogUtils.i("接口： " + ActionURL.getAppUrl(mContext) + url + "\n参数： " + params.keySet());
        RequestParams param = new RequestParams(ActionURL.getAppUrl(mContext) + url);
        param.addHeader("Content-Type", "application/x-www-form-urlencoded");

        // A value of zero or less falls back to a 10000 ms cache age; otherwise it is multiplied
        // by 1000, e.g. 60 becomes 60000 ms.
        if (second <= 0) {
            param.setCacheMaxAge(1000 * 10);
        } else {
            param.setCacheMaxAge(1000 * second);
        }
        for (String key : params.keySet()) {
            // Each map entry becomes one form field in the body, in the map's iteration order.
            param.addBodyParameter(key, params.get(key));
        }
        // xUtils callbacks decide the outcome. onCache may supply a stored reply, onSuccess
        // replaces it with the network reply, and onError and onCancelled report HTTP_ERROR.
        // onFinished then delivers the kept reply under what if no error was recorded.
        x.http().post(param, new Callback.CacheCallback<String>() {
            private String result = null;
            private boolean hasError = false;

            @Override
            public boolean onCache(String result) {
                LogUtils.i("回调: " + url + " cache\n" + result);
                // The cached reply is kept so onFinished can deliver it when the cache is trusted,
                // or when the later network reply is null.
                this.result = result;
                return isLocalCache;//true: 信任缓存数据, 不在发起请求; false:不信任缓存数据.
            }

            @Override
            public void onSuccess(String result) {
                LogUtils.i("回调: " + url + " success\n" + result);
                // A null network reply leaves any cached string in place instead of erasing it.
                if (result != null) {
                    this.result = result;
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                LogUtils.e("回调: " + url + " error\n" + ex.getMessage());
                // hasError stops onFinished from also delivering a cached reply after this
                // failure, so the subclass sees only HTTP_ERROR for the request.
                hasError = true;
                Util.postException(mContext, ex);
                Message msg = handler.obtainMessage();
                msg.what = HTTP_ERROR;
                msg.obj = what;
                handler.sendMessage(msg);
                // isAdded guards getResources(), which needs the fragment attached to an activity;
                // the dialog's OK button sends -1.
                if (BaseFragment.this.isAdded()) {
                    getMyDialog(getResources().getString(R.string.server_fail), -1);
                }
                dismissLoadingDialog();
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
                // A cancelled request reports the same HTTP_ERROR as a failure but opens no dialog
                // and leaves hasError false, so onFinished still delivers a cached reply if one
                // was stored.
                Message msg = handler.obtainMessage();
                msg.what = HTTP_ERROR;
                msg.obj = what;
                handler.sendMessage(msg);
            }

            @Override
            public void onFinished() {
                // Delivered by calling ObjectMessage directly instead of through handler, so the
                // reply is handled within this callback while errors wait in the handler's queue.
                if (!hasError && result != null) {
                    Message msg = handler.obtainMessage();
                    msg.what = what;
                    msg.obj = result;
                    ObjectMessage(msg);
                }
                // Runs whether or not the call failed, closing the dialog opened before the
                // request.
                dismissLoadingDialog();
            }
        });
    }

    /*
      没有加载对话框的post提交，其他和HttpPost一样
     */
    public void HttpPostWithoutDialog(final String url, final Map<String, ? super String> params, final int what) {
        // Same flow as HttpPost without the loading dialog; trusts the cache with the 10 s
        // default.
        HttpPostWithoutDialog(url, params, what, 0, true);
    }

    public void HttpPostWithoutDialog(final String url, final Map<String, ? super String> params, final int what, final int hour, final boolean isLocalCache) {
        if (!Util.GetNetState(mContext)) {
            final Message msg = handler.obtainMessage();
            msg.what = HTTP_ERROR;
            msg.obj = what;
            handler.sendMessage(msg);
            return;
        }
        // Unlike HttpPost, AppNumber and AppPassword always overwrite what the caller put in the
        // map; the two user fields still keep caller values.
        params.put("AppNumber", ActionURL.getAppNumber(mContext));
        params.put("AppPassword", ActionURL.getAppPassword(mContext));
        if (!params.containsKey("UserNumber"))
            params.put("UserNumber", SharedPreferencesUtil.getString(mContext, "UserNumber", ""));
        if (!params.containsKey("UserPassword"))
            params.put("UserPassword", SharedPreferencesUtil.getString(mContext, "password", ""));

        LogUtils.i("接口： " + ActionURL.getAppUrl(mContext) + url + "\n参数： " + params.keySet());
        RequestParams param = new RequestParams(ActionURL.getAppUrl(mContext) + url);
        param.addHeader("Content-Type", "application/x-www-form-urlencoded");

        // hour is used as seconds here too: zero or less gives 10000 ms, and e.g. 5 gives 5000 ms.
        if (hour <= 0) {
            param.setCacheMaxAge(1000 * 10);
        } else {
            param.setCacheMaxAge(1000 * hour);
        }
        for (String key : params.keySet()) {
            param.addBodyParameter(key, params.get(key));
        }
        x.http().post(param, new Callback.CacheCallback<String>() {
            private String result = null;
            private boolean hasError = false;

            @Override
            public boolean onCache(String result) {
                LogUtils.i("回调: " + url + " cache\n" + result);
                this.result = result;
                return isLocalCache;//true: 信任缓存数据, 不在发起请求; false:不信任缓存数据.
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
                Util.postException(mContext, ex);
                Message msg = handler.obtainMessage();
                msg.what = HTTP_ERROR;
                msg.obj = what;
                handler.sendMessage(msg);
                // The server-failure dialog still appears on error, though this method opens no
                // loading dialog.
                if (BaseFragment.this.isAdded()) {
                    getMyDialog(getResources().getString(R.string.server_fail), -1);
                }
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
                Message msg = handler.obtainMessage();
                msg.what = HTTP_ERROR;
                msg.obj = what;
                handler.sendMessage(msg);
            }

            @Override
            public void onFinished() {
                // No dismissLoadingDialog follows, since this method opens no dialog.
                if (!hasError && result != null) {
                    Message msg = handler.obtainMessage();
                    msg.what = what;
                    msg.obj = result;
                    ObjectMessage(msg);
                }
            }
        });
    }

    //    使用完整的请求地址
    public void HttpPost2(final String urls, final Map<String, ? super String> params, int what) {
        // urls is the complete address, not a path appended to the app base address.
        HttpPost2(urls, params, what, 0, true);
    }

    public void HttpPost2(final String urls, final Map<String, ? super String> params,
                          final int what, final int hour, final boolean isLocalCache) {
        if (!Util.GetNetState(mContext)) {
            final Message msg = handler.obtainMessage();
            msg.what = HTTP_ERROR;
            msg.obj = what;
            handler.sendMessage(msg);
            return;
        }
        if (!params.containsKey("AppNumber"))
            params.put("AppNumber", ActionURL.getAppNumber(mContext));
        if (!params.containsKey("AppPassword"))
            params.put("AppPassword", ActionURL.getAppPassword(mContext));
        if (!params.containsKey("UserNumber"))
            params.put("UserNumber", SharedPreferencesUtil.getString(mContext, "UserNumber", ""));
        if (!params.containsKey("UserPassword"))
            params.put("UserPassword", SharedPreferencesUtil.getString(mContext, "password", ""));

        LogUtils.i("接口： " + urls + "\n参数： " + params.keySet());
        RequestParams param = new RequestParams(urls);
        param.addHeader("Content-Type", "application/x-www-form-urlencoded");
        // Connect timeout is 40000 ms here; HttpPost sets none and keeps the xUtils default.
        param.setConnectTimeout(40 * 1000);

        if (hour <= 0) {
            param.setCacheMaxAge(1000 * 10);
        } else {
            param.setCacheMaxAge(1000 * hour);
        }
        for (String key : params.keySet()) {
            param.addBodyParameter(key, params.get(key));
        }
        // One Message is obtained before posting and filled by whichever callback runs. It is sent
        // to handler on error or cancel, and on success passed straight to ObjectMessage with what
        // and obj overwritten.
        final Message msg = handler.obtainMessage();
        x.http().post(param, new Callback.CacheCallback<String>() {
            private String result = null;
            private boolean hasError = false;

            @Override
            public boolean onCache(String result) {
                LogUtils.i("回调: " + urls + " cache\n" + result);
                this.result = result;
                return isLocalCache;//true: 信任缓存数据, 不在发起请求; false:不信任缓存数据.
            }

            @Override
            public void onSuccess(String result) {
                LogUtils.i("回调: " + urls + " success\n" + result);
                if (result != null) {
                    this.result = result;
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                LogUtils.e("回调: " + urls + " error\n" + ex.getMessage());
                hasError = true;
                Util.postException(mContext, ex);
                msg.what = HTTP_ERROR;
                msg.obj = what;
                handler.sendMessage(msg);
                if (BaseFragment.this.isAdded()) {
                    getMyDialog(getResources().getString(R.string.server_fail), -1);
                }
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
                msg.what = HTTP_ERROR;
                msg.obj = what;
                handler.sendMessage(msg);
            }

            @Override
            public void onFinished() {
                if (!hasError && result != null) {
                    msg.what = what;
                    msg.obj = result;
                    ObjectMessage(msg);
                }
                // This method opens no dialog, so this closes one left open by another request, if
                // any.
                dismissLoadingDialog();
            }
        });
    }

    /**
     * Full-address variant of HttpPost: shows the loading dialog, fills missing credentials and
     * uses a 40 s connect timeout.
     */
    public void HttpPost3(final String urls, final Map<String, ? super String> params, int what) {
        HttpPost3(urls, params, what, 0, true);
    }

    public void HttpPost3(final String urls, final Map<String, ? super String> params, int what, String hint) {
        HttpPost3(urls, params, what, 0, true, hint);
    }

    public void HttpPost3(final String urls, final Map<String, ? super String> params,
                          final int what, final int hour, final boolean isLocalCache) {
        // Uses the same fixed loading text as HttpPost.
        HttpPost3(urls, params, what, hour, isLocalCache, "加载中...");
    }

    public void HttpPost3(final String urls, final Map<String, ? super String> params,
                          final int what, final int hour, final boolean isLocalCache, String hint) {
        if (!Util.GetNetState(mContext)) {
            final Message msg = handler.obtainMessage();
            msg.what = HTTP_ERROR;
            msg.obj = what;
            handler.sendMessage(msg);
            return;
        }
        showLoadingDialog(hint);

        if (!params.containsKey("AppNumber"))
            params.put("AppNumber", ActionURL.getAppNumber(mContext));
        if (!params.containsKey("AppPassword"))
            params.put("AppPassword", ActionURL.getAppPassword(mContext));
        if (!params.containsKey("UserNumber"))
            params.put("UserNumber", SharedPreferencesUtil.getString(mContext, "UserNumber", ""));
        if (!params.containsKey("UserPassword"))
            params.put("UserPassword", SharedPreferencesUtil.getString(mContext, "password", ""));

        LogUtils.i("接口： " + urls + "\n参数： " + params.keySet());
        RequestParams param = new RequestParams(urls);
        param.addHeader("Content-Type", "application/x-www-form-urlencoded");
        param.setConnectTimeout(40 * 1000);

        if (hour <= 0) {
            param.setCacheMaxAge(1000 * 10);
        } else {
            param.setCacheMaxAge(1000 * hour);
        }
        for (String key : params.keySet()) {
            param.addBodyParameter(key, params.get(key));
        }
        final Message msg = handler.obtainMessage();
        x.http().post(param, new Callback.CacheCallback<String>() {
            private String result = null;
            private boolean hasError = false;

            @Override
            public boolean onCache(String result) {
                LogUtils.i("回调: " + urls + " cache\n" + result);
                this.result = result;
                return isLocalCache;//true: 信任缓存数据, 不在发起请求; false:不信任缓存数据.
            }

            @Override
            public void onSuccess(String result) {
                LogUtils.i("回调: " + urls + " success\n" + result);
                if (result != null) {
                    this.result = result;
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                LogUtils.e("回调: " + urls + " error\n" + ex.getMessage());
                hasError = true;
                Util.postException(mContext, ex);
                msg.what = HTTP_ERROR;
                msg.obj = what;
                handler.sendMessage(msg);
                // The loading dialog closes before the failure dialog opens, so the two are not on
                // screen together. The later call in onFinished then finds it hidden and does
                // nothing.
                dismissLoadingDialog();
                if (BaseFragment.this.isAdded()) {
                    getMyDialog(getResources().getString(R.string.server_fail), -1);
                }
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
                msg.what = HTTP_ERROR;
                msg.obj = what;
                handler.sendMessage(msg);
            }

            @Override
            public void onFinished() {
                if (!hasError && result != null) {
                    msg.what = what;
                    msg.obj = result;
                    ObjectMessage(msg);
                }
                dismissLoadingDialog();
            }
        });
    }

    //以json格式提交参数
    public void NewHttpPost(final String urls, final Map<String, ? super String> params, int what) {
        // Sends params as one JSON object body instead of form fields.
        NewHttpPost(urls, params, what, 0, true);
    }

    /**
     * No account parameters are added and no loading dialog is shown; the no-network case also
     * shows a literal error toast.
     */
    public void NewHttpPost(final String urls, final Map<String, ? super String> params,
                            final int what, final int hour, final boolean isLocalCache) {
        if (!Util.GetNetState(mContext)) {
            SToast("网络错误");
            final Message msg = handler.obtainMessage();
            msg.what = HTTP_ERROR;
            msg.obj = what;
            handler.sendMessage(msg);
            return;
        }
        LogUtils.i("接口： " + urls + "\n参数： " + params.keySet());
        RequestParams param = new RequestParams(urls);
        param.addHeader("Content-Type", "application/json");
        param.setConnectTimeout(40 * 1000);

        if (hour <= 0) {
            param.setCacheMaxAge(1000 * 10);
        } else {
            param.setCacheMaxAge(1000 * hour);
        }
        // setAsJsonContent makes xUtils send the body content set below as the raw request body.
        param.setAsJsonContent(true);

        Iterator<String> iter = params.keySet().iterator();
        JSONObject jsonObject = new JSONObject();
        while (iter.hasNext()) {
            String key = iter.next();
            try {
                // A JSONException drops only that key, e.g. a NaN or infinite double; it is
                // printed and the request still goes out with the other keys.
                jsonObject.put(key, params.get(key));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // The body string is fixed here, so later changes to params are not sent.
        param.setBodyContent(jsonObject.toString());

        final Message msg = handler.obtainMessage();
        x.http().post(param, new Callback.CacheCallback<String>() {
            private String result = null;
            private boolean hasError = false;

            @Override
            public boolean onCache(String result) {
                LogUtils.i("回调: " + urls + " cache\n" + result);
                this.result = result;
                return isLocalCache;//true: 信任缓存数据, 不在发起请求; false:不信任缓存数据.
            }

            @Override
            public void onSuccess(String result) {
                LogUtils.i("回调: " + urls + " success\n" + result);
                if (result != null) {
                    this.result = result;
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                LogUtils.e("回调: " + urls + " error\n" + ex.getMessage());
                // Errors here only send HTTP_ERROR; no failure dialog is shown.
                hasError = true;
                Util.postException(mContext, ex);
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
                if (!hasError && result != null) {
                    msg.what = what;
                    msg.obj = result;
                    ObjectMessage(msg);
                }
            }
        });
    }

    //    参数带签名
    public void HttpPost4(final String url, final Map<String, ? super String> params, int what) {
        // Signed variant. AppNumber and AppPassword always overwrite the caller's values and a
        // Sign entry is added; user credentials are not added.
        HttpPost4(url, params, what, 0, true);
    }

    public void HttpPost4(final String url, final Map<String, ? super String> params,
                          final int what, final int hour, final boolean isLocalCache) {
        if (!Util.GetNetState(mContext)) {
            SToast(getResources().getString(R.string.net_error));
            final Message msg = handler.obtainMessage();
            msg.what = HTTP_ERROR;
            msg.obj = what;
            handler.sendMessage(msg);
            return;
        }
        // The loading text comes from the loading string resource rather than a caller hint.
        showLoadingDialog(getResources().getString(R.string.loading));

        params.put("AppNumber", ActionURL.getAppNumber(mContext));
        params.put("AppPassword", ActionURL.getAppPassword(mContext));
        // getSign2 runs after AppNumber and AppPassword are put, so the map it reads already holds
        // them. A key added after this line would be sent without being part of that input.
        params.put("Sign", RSAUtils.getSign2(params));

        LogUtils.i("接口： " + ActionURL.getAppUrl(mContext) + url + "\n参数： " + params.keySet());
        RequestParams param = new RequestParams(ActionURL.getAppUrl(mContext) + url);
        param.addHeader("Content-Type", "application/x-www-form-urlencoded");
        param.setConnectTimeout(40 * 1000);

        if (hour <= 0) {
            param.setCacheMaxAge(1000 * 10);
        } else {
            param.setCacheMaxAge(1000 * hour);
        }
        for (String key : params.keySet()) {
            param.addBodyParameter(key, params.get(key));
        }
        final Message msg = handler.obtainMessage();
        x.http().post(param, new Callback.CacheCallback<String>() {
            private String result = null;
            private boolean hasError = false;

            @Override
            public boolean onCache(String result) {
                LogUtils.i("回调: " + url + " cache\n" + result);
                this.result = result;
                return isLocalCache;//true: 信任缓存数据, 不在发起请求; false:不信任缓存数据.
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
                Util.postException(mContext, ex);
                msg.what = HTTP_ERROR;
                msg.obj = what;
                handler.sendMessage(msg);
                // The dialog is closed here and again in onFinished; the second call does nothing
                // once it is hidden.
                dismissLoadingDialog();
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
                msg.what = HTTP_ERROR;
                msg.obj = what;
                handler.sendMessage(msg);
                // Cancellation also closes the dialog right away, unlike HttpPost.
                dismissLoadingDialog();
            }

            @Override
            public void onFinished() {
                if (!hasError && result != null) {
                    msg.what = what;
                    msg.obj = result;
                    ObjectMessage(msg);
                }
                dismissLoadingDialog();
            }
        });
    }

    //    参数带签名，使用完整的请求地址
    public void HttpPost5(final String urls, final Map<String, ? super String> params, int what) {
        // Same as HttpPost4, but urls is used as the whole address.
        HttpPost5(urls, params, what, 0, true);
    }

    public void HttpPost5(final String urls, final Map<String, ? super String> params,
                          final int what, final int hour, final boolean isLocalCache) {
        if (!Util.GetNetState(mContext)) {
            SToast(getResources().getString(R.string.net_error));
            final Message msg = handler.obtainMessage();
            msg.what = HTTP_ERROR;
            msg.obj = what;
            handler.sendMessage(msg);
            return;
        }
        showLoadingDialog(getResources().getString(R.string.loading));

        params.put("AppNumber", ActionURL.getAppNumber(mContext));
        params.put("AppPassword", ActionURL.getAppPassword(mContext));
        // Same order as HttpPost4: the two app fields are put before the signature is computed.
        params.put("Sign", RSAUtils.getSign2(params));

        LogUtils.i("接口： " + urls + "\n参数： " + params.keySet());
        RequestParams param = new RequestParams(urls);
        param.addHeader("Content-Type", "application/x-www-form-urlencoded");
        param.setConnectTimeout(40 * 1000);

        if (hour <= 0) {
            param.setCacheMaxAge(1000 * 10);
        } else {
            param.setCacheMaxAge(1000 * hour);
        }
        for (String key : params.keySet()) {
            param.addBodyParameter(key, params.get(key));
        }
        final Message msg = handler.obtainMessage();
        x.http().post(param, new Callback.CacheCallback<String>() {
            private String result = null;
            private boolean hasError = false;

            @Override
            public boolean onCache(String result) {
                LogUtils.i("回调: " + urls + " cache\n" + result);
                this.result = result;
                return isLocalCache;//true: 信任缓存数据, 不在发起请求; false:不信任缓存数据.
            }

            @Override
            public void onSuccess(String result) {
                LogUtils.i("回调: " + urls + " success\n" + result);
                if (result != null) {
                    this.result = result;
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                LogUtils.e("回调: " + urls + " error\n" + ex.getMessage());
                hasError = true;
                Util.postException(mContext, ex);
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
                if (!hasError && result != null) {
                    msg.what = what;
                    msg.obj = result;
                    ObjectMessage(msg);
                }
                dismissLoadingDialog();
            }
        });
    }

    //    只提交传入的参数，不加账号信息
    public void HttpPost6(final String urls, final Map<String, ? super String> params, int what) {
        // Sends only the caller's fields to a full address: no credentials, no signature, no
        // dialog and no failure dialog.
        if (!Util.GetNetState(mContext)) {
            SToast(getResources().getString(R.string.net_error));
            final Message msg = handler.obtainMessage();
            msg.what = HTTP_ERROR;
            msg.obj = what;
            handler.sendMessage(msg);
            return;
        }

        RequestParams param = new RequestParams(urls);
        param.addHeader("Content-Type", "application/x-www-form-urlencoded");
        param.setConnectTimeout(40 * 1000);

        // Cache age is fixed at 10000 ms and onCache below always returns true, so a stored reply
        // no older than that is delivered without a new request.
        param.setCacheMaxAge(1000 * 10);
        for (String key : params.keySet()) {
            param.addBodyParameter(key, params.get(key));
        }
        final Message msg = handler.obtainMessage();
        x.http().post(param, new Callback.CacheCallback<String>() {
            private String result = null;
            private boolean hasError = false;

            @Override
            public boolean onCache(String result) {
                LogUtils.i("回调: " + urls + " cache\n" + result);
                this.result = result;
                return true;//true: 信任缓存数据, 不在发起请求; false:不信任缓存数据.
            }

            @Override
            public void onSuccess(String result) {
                LogUtils.i("回调: " + urls + " success\n" + result);
                if (result != null) {
                    this.result = result;
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                LogUtils.e("回调: " + urls + " error\n" + ex.getMessage());
                hasError = true;
                hasError = true;
                Util.postException(mContext, ex);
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
                if (!hasError && result != null) {
                    msg.what = what;
                    msg.obj = result;
                    ObjectMessage(msg);
                }
            }
        });
    }


    /**
     * Returns the device serial number reported by SystemInfomation.getDeviceInfo(), not a network
     * hardware address.
     */
    public String getMac() {
        return SystemInfomation.getDeviceInfo().getSerialNo();
    }
}
