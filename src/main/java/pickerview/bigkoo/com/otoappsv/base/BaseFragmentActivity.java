/*
 * Base activity that the app's pages extend. It registers each instance with AppManager, sets a
 * portrait, title-less window with a translucent status bar, then hands setup to the subclass's
 * init. Most network helpers post form or JSON requests through the xUtils http client and report
 * back to the subclass's ObjectMessage with msg.what set to the caller's request code and msg.obj
 * holding the response text, or with what set to HTTP_ERROR and obj holding the original code.
 * Successful xUtils replies reach ObjectMessage directly, while worker-thread replies, errors and
 * dialog buttons go through handler, which also closes the shared loading dialog. The isDestroy
 * flag set in onDestroy stops delivery on both routes.
 */
package pickerview.bigkoo.com.otoappsv.base;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback.CacheCallback;
import org.xutils.common.Callback.CancelledException;
import org.xutils.common.Callback.CommonCallback;
import org.xutils.http.RequestParams;
import org.xutils.image.ImageOptions;
import org.xutils.x;

import pickerview.bigkoo.com.otoappsv.R;
import pickerview.bigkoo.com.otoappsv.config.AppManager;
import pickerview.bigkoo.com.otoappsv.config.MyApplication;
import pickerview.bigkoo.com.otoappsv.config.UserInfo;
import pickerview.bigkoo.com.otoappsv.constants.ActionURL;
import pickerview.bigkoo.com.otoappsv.newPro.JsonBean.AppAuthorityVO;
import pickerview.bigkoo.com.otoappsv.utils.AlertDialogUtils;
import pickerview.bigkoo.com.otoappsv.utils.HttpTools;
import pickerview.bigkoo.com.otoappsv.utils.LogUtils;
import pickerview.bigkoo.com.otoappsv.utils.RSAUtils;
import pickerview.bigkoo.com.otoappsv.utils.SharedPreferencesUtil;
import pickerview.bigkoo.com.otoappsv.utils.Util;
import pickerview.bigkoo.com.otoappsv.utils.Version;
import pickerview.bigkoo.com.otoappsv.widgets.CustomDialog;
import pickerview.bigkoo.com.otoappsv.widgets.FloatView;

/**
 * Subclasses implement ObjectMessage and init. Because the activity passes itself as the click
 * listener for the right-hand title button, they also receive that button's clicks in onClick.
 */
public abstract class BaseFragmentActivity  extends FragmentActivity implements View.OnClickListener {

	/**
	 * Shared xUtils image settings: decode at 200x200, center-crop, keep GIFs animated, and show
	 * the load drawable while fetching and the unload drawable on failure.
	 */
	public ImageOptions options = new ImageOptions.Builder()
			.setSize(200, 200).setIgnoreGif(false)
			.setImageScaleType(ImageView.ScaleType.CENTER_CROP)
			.setLoadingDrawableId(R.drawable.load)
			.setFailureDrawableId(R.drawable.unload).build();
	/**
	 * Set here at field initialisation and again in onCreate. It serves as the context for
	 * dialogs, toasts and requests, and as the lock object for the SToast methods.
	 */
	protected Context mContext = this;
	protected AlertDialog myDialog;// 自带对话框
	protected CustomDialog progressDialog;
	protected Window window;
	protected boolean mIsActivityGroupBase = false;
	protected boolean isWindowFree = true;
	/**
	 * Written by the worker thread in validStatusCode and also sent in that method's message as a
	 * string, so readers on the UI thread may see it before the message arrives.
	 */
	protected int IsHttpOK = 0;
	
	/**
	 * Set only in onDestroy. It is checked by handler and by each request callback, so replies
	 * that arrive after destruction never reach ObjectMessage.
	 */
	private boolean isDestroy = false;
	protected MyApplication myApplication;
	
	/**
	 * Single sink for results. msg.obj is the response String when what is a request code, and the
	 * Integer request code when what is HTTP_ERROR.
	 */
	protected abstract void ObjectMessage(Message msg);// 更新UI线程
	/**
	 * Runs inside onCreate after view injection and before the status bar flag is applied.
	 * Subclasses set their layout and views here.
	 */
	protected abstract void init(Bundle savedInstanceState);
	
	/**
	 * Created empty in onCreate so the SToast methods can always cancel the previous toast without
	 * a null check.
	 */
	private Toast toast;
	
	/**
	 * Request codes passed by callers must differ from this value, or ObjectMessage cannot tell an
	 * error from a reply.
	 */
	protected static final int HTTP_ERROR = 999;
	
	//漂浮客服
	protected static FloatView floatView;
	/**
	 * Static, so the floating button and its window manager are shared by every activity built on
	 * this class rather than owned by one instance.
	 */
	protected static WindowManager windowManager;
	private static WindowManager.LayoutParams windowManagerParams;
	private static boolean isFolat;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
		myApplication = (MyApplication) getApplication();
		// Registering first lets AppManager track this activity even if the subclass's init
		// throws. onDestroy removes it again.
		AppManager.getAppManager().addActivity(this);
		// Window features must be requested before any content is set, which is why this comes
		// before inject and init, either of which may set the layout.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		// Placeholder toast so the first SToast call has something to cancel.
		toast=Toast.makeText(mContext, "", Toast.LENGTH_SHORT);
		// xUtils view injection fills annotated fields before init runs, so init can use them.
		x.view().inject(this);
		init(savedInstanceState);
	    window=getWindow();
        // The translucent-status flag needs API 19 (KITKAT) or later. Older devices keep the
        // opaque bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            //透明状态栏
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
         }
	}

	/**
	 * Searches the global authority list for an entry whose menu code equals MenuCode. For
	 * example, with entries "A01" and "B02", asking for "B02" returns true, while asking for "C03"
	 * returns false and, if isTost is set, shows a no-permission toast. A null or empty list
	 * counts as no permission.
	 */
	public boolean GetAppAuthority(String MenuCode,boolean isTost){
		boolean b=false;
		if(ActionURL.authority!=null&&ActionURL.authority.size()>0){
			for (AppAuthorityVO vo : ActionURL.authority) {
				if(vo.getMenuCode().equals(MenuCode)){
					b=true;break;
				}
			}
		}
		if(isTost&&!b){
			SToast("您没有权限操作此功能！");
		}
		return b;
	}
	
	/**
	 * Same search as GetAppAuthority but never shows a toast, and returns as soon as a match is
	 * found.
	 */
	public boolean GetAppAuthority2(String MenuCode,boolean isTost){
		if(ActionURL.authority!=null&&ActionURL.authority.size()>0){
			for (AppAuthorityVO vo : ActionURL.authority) {
				if(vo.getMenuCode().equals(MenuCode)){
					return true;
				}
			}
		}
		return false;
	}
	
	/**
	 * set head title
	 * 
	 * @param resid
	 */
	@Override
	public void setTitle(int resid) {
		// Expects the current layout to contain a TextView with id title. Calling this before the
		// layout is set finds no view.
		TextView title = (TextView) findViewById(R.id.title);
		title.setText(getResources().getString(resid));
	}

	public void setTitle(String title) {
		TextView titles = (TextView) findViewById(R.id.title);
		titles.setText(title);
	}

	/**
	 * Shows the right-hand title text and routes its clicks to this activity's onClick.
	 * findViewById is repeated for each call, so the view must be in the current layout.
	 */
	public void setRight(String str) {
		((TextView) findViewById(R.id.right)).setVisibility(View.VISIBLE);
		((TextView) findViewById(R.id.right)).setText(str);
		((TextView) findViewById(R.id.right)).setOnClickListener(this);
	}

	public void setRight(int id) {
		((TextView) findViewById(R.id.right)).setVisibility(View.VISIBLE);
		((TextView) findViewById(R.id.right)).setText(getResources().getString(
				id));
		((TextView) findViewById(R.id.right)).setOnClickListener(this);
	}

	
	/**
	 * load show dialog
	 * 
	 * @param msg
	 */
	public void showLoadingDialog(String msg) {
		// One dialog is reused for the activity's lifetime: it is built on the first call, and
		// later calls only replace the message. Cancelling is turned off after show, so back-press
		// cannot close it until dismissLoadingDialog runs.
		if (progressDialog == null)
			progressDialog = new CustomDialog(this, R.style.CustomDialog,msg);
		progressDialog.setMessage(msg);
		progressDialog.show();
		progressDialog.setCancelable(false);
	}

	@Override
	public void setContentView(int layoutId){
		// Inflates with no parent before setting the view, so the layout's root-level layout
		// parameters are not applied against a container.
		super.setContentView(LayoutInflater.from(mContext).inflate(layoutId, null));
	}
	
	/**
	 * dismiss load dialog
	 */
	public void dismissLoadingDialog() {
		// Safe to call repeatedly or before any dialog exists. Handler and request callbacks both
		// call it after each reply.
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}
	
	/**
	 * set dialog click no back
	 */
	public void setDialogCancelable(Boolean isbol) {
		if (progressDialog != null )
			progressDialog.setCancelable(isbol);
	}
	
	// 可以重复弹出消息提示框
	public void SToast(String msg){
		// Cancelling the previous toast before showing a new one means rapid calls replace each
		// other instead of queuing up.
		synchronized (mContext) {
			
			toast.cancel();
			toast= Toast.makeText(mContext, msg, Toast.LENGTH_SHORT);
			toast.show();
		}
		
	}
	public void SToast(int msg){
		synchronized (mContext) {
			toast.cancel();
			toast= Toast.makeText(mContext, getResources().getString(msg), Toast.LENGTH_SHORT);
			toast.show();
		}
		
	}
	
	/**
	 * Builds a centred, long-duration toast that wraps view in a full-width LinearLayout with the
	 * transla_dialog_bg background. The new toast is a local variable, so the toast field still
	 * holds the earlier one, which is only cancelled here.
	 */
	public void SToast(View view) {
		 synchronized (mContext) {
	        toast.cancel();
	        LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
	        Toast toast = new Toast(mContext);
	        toast.setGravity(Gravity.CENTER, 0, 0);
	        toast.setDuration(Toast.LENGTH_LONG);
	        LinearLayout  linearLayout = new LinearLayout(mContext);
	        linearLayout.setLayoutParams(ll);
	        linearLayout.setBackgroundResource(R.drawable.transla_dialog_bg);
	        linearLayout.addView(view);
	        toast.setView(linearLayout);
	        toast.show();
		 }


	    }

	//底层提示框
	
	public void getMyDialog(String msg,int No,int Ok){
		// The buttons do not act directly. Confirm posts Ok and cancel posts No to handler, so the
		// subclass reacts in ObjectMessage under those codes, and the loading dialog is dismissed
		// as well.
		new AlertDialogUtils(mContext).builder().setTitle("提示").setMsg(msg)
		.setPositiveButton("确认", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				handler.sendEmptyMessage(Ok);
			}
		}).setNegativeButton("取消", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				handler.sendEmptyMessage(No);
			}
		}).show();
	}
	
	/**
	 * Same as the one-title version, with a caller-supplied title in place of the fixed prompt
	 * text.
	 */
	public void getMyDialog(String title,String msg,int No,int Ok){
		new AlertDialogUtils(mContext).builder().setTitle(title).setMsg(msg)
		.setPositiveButton("确认", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				handler.sendEmptyMessage(Ok);
			}
		}).setNegativeButton("取消", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				handler.sendEmptyMessage(No);
			}
		}).show();
	}
	
	/**
	 * 关闭键盘
	 */
	public void unkeyboard() {
        // Any failure is swallowed, including the case where no view has focus and getCurrentFocus
        // returns null, so calling this with no keyboard open does nothing.
        try{InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
            if(imm.isActive()){
                    imm.hideSoftInputFromWindow(((Activity)mContext).getCurrentFocus().getWindowToken(), 0);
            }
            }catch (Exception e) {}
	}
	
	// 日志中隐藏密码参数
	private static String maskSecrets(Map<String, ? super String> map) {
		// Works on a copy so the real passwords stay in the caller's map for the request. For
		// example, a map with UserNumber=5 and UserPassword=abc logs as UserNumber=5 and
		// UserPassword=***.
		HashMap<String, Object> copy = new HashMap<String, Object>(map);
		if (copy.containsKey("AppPassword")) copy.put("AppPassword", "***");
		if (copy.containsKey("UserPassword")) copy.put("UserPassword", "***");
		return copy.toString();
	}
	
	   /**
     * 通过get方法提交，与应用接口地址拼接成完整连接
     */
    public void HttpGet(final String url,final int what) {
		// When offline, the error goes through handler with obj set to the request code, so the
		// caller still receives exactly one callback.
		if (!Util.GetNetState(mContext)) {
			SToast("网络错误");
			Message msg= handler.obtainMessage();
			msg.what=HTTP_ERROR;
			msg.obj=what;
			handler.sendMessage(msg);
			return;
		}
		showLoadingDialog("加载...");
		// Blocking fetch on a plain thread. The response string, whatever HttpTools returns, is
		// posted to handler, which calls ObjectMessage and closes the dialog.
		new Thread(new Runnable() {
			public void run() {
				Message msg = handler.obtainMessage();
				String str = HttpTools.GetContent(ActionURL.getAppUrl(mContext)+url);
				msg.what = what;
				msg.obj = str;
				handler.sendMessage(msg);
			}
		}).start();
	}

	/**
     * 通过POST方式提交  --  用于app接口
     * @param url
     * @param map
     * @param what
     */
	public void HttpPost(final String url,final Map<String, ? super String> map,final int what) {
		// Adds entries to the caller's map itself: the app credentials always, and the user number
		// and password only when the caller has not set them. The same map object therefore
		// carries these extra keys after the call.
		if (!Util.GetNetState(mContext)) {
			SToast("网络错误");
			Message msg= handler.obtainMessage();
			msg.what=HTTP_ERROR;
			msg.obj=what;
			handler.sendMessage(msg);
			return;
		}
		showLoadingDialog("加载...");
		//添加固定不变的参数
		map.put("AppNumber", ActionURL.getAppNumber(mContext));
		map.put("AppPassword", ActionURL.getAppPassword(mContext));
		//添加用户名和密码
		if(!map.containsKey("UserNumber")){
			map.put("UserNumber", UserInfo.getInstance().getLoCalUserNumber(mContext));
		}
		if(!map.containsKey("UserPassword")){
			map.put("UserPassword", UserInfo.getInstance().getLoCalUserPassword(mContext));
		}
		LogUtils.i("接口： "+ActionURL.getAppUrl(mContext)+url+"\n参数："+maskSecrets(map));
		//进行联网操作
		RequestParams params = new RequestParams(ActionURL.getAppUrl(mContext)+url);
		params.addHeader("Content-Type", "application/x-www-form-urlencoded");
		params.setConnectTimeout(40000);
		// Replies are cached for 5 seconds. Because onCache returns true, an identical post within
		// that window reuses the stored text and no network request is made.
		params.setCacheMaxAge(5*1000L);
		for (String key : map.keySet()) {
			params.addBodyParameter(key, map.get(key));
		}
		
		// One Message is obtained up front and filled in by whichever callback fires. The error
		// paths send it through handler, while the success path passes it straight to
		// ObjectMessage.
		final Message msg= handler.obtainMessage();
		x.http().post(params,new CacheCallback<String>() {
			private String result = null;
			private boolean isError=false;
			@Override
			public boolean onCache(String result) {
				LogUtils.i("回调: "+url+" cache\n"+result);
				// 得到缓存数据, 缓存过期后不会进入这个方法.
				// 如果信任该缓存返回 true, 将不再请求网络;
				// 否则继续请求网络.
				this.result = result;
				return true;// true: 信任缓存数据, 不在发起网络请求; false不信任缓存数据.
			}

			@Override
			public void onSuccess(String result) {
				LogUtils.i("回调: "+url+" success\n"+result);
				// 注意: 如果服务返回304 或 onCache 选择了信任缓存, 这时result为null.
				if (result != null) {
					this.result = result;
				}
			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				LogUtils.e("回调: "+url+" error\n"+ex.getMessage());
				// Marks the failure so onFinished does not deliver a second result for the same
				// request.
				isError=true;
				Util.postException(mContext, ex);
				msg.what = HTTP_ERROR;
				msg.obj = what;
				handler.sendMessage(msg);
				dismissLoadingDialog();
			}

			@Override
			public void onCancelled(CancelledException cex) {
				msg.what = HTTP_ERROR;
				msg.obj = what;
				handler.sendMessage(msg);
				dismissLoadingDialog();
			}

			@Override
			public void onFinished() {
				// Delivers only when no error was flagged, some text was captured from the cache
				// or the network, and the activity is still alive.
				if (!isError&&result!=null&&!isDestroy) {
					msg.what = what;
					msg.obj = result;
					ObjectMessage(msg);
				}
				dismissLoadingDialog();
			}
		});
	}
	
	  /**
	   * Sends the map as a JSON object string while keeping a form-urlencoded content-type header.
	   * Unlike HttpPost, it adds no credentials and shows no loading dialog, and it sets a
	   * 40-second read timeout.
	   */
	  public void NewHttpPostJson(final String url, final Map<String, ? super String> map,final int what) {
		if (!Util.GetNetState(mContext)) {
			SToast("网络错误");
			Message msg= handler.obtainMessage();
			msg.what=HTTP_ERROR;
			msg.obj=what;
			handler.sendMessage(msg);
			return;
		}
		LogUtils.i("接口： "+url+"\n参数： "+map.toString());
		RequestParams params = new RequestParams(url);
		params.addHeader("Content-Type", "application/x-www-form-urlencoded");
		params.setCacheMaxAge(5*1000L);
		params.setConnectTimeout(1000*40);
		params.setReadTimeout(1000*40);

		JSONObject object = new JSONObject();
		Iterator<String> it = map.keySet().iterator();
		while (it.hasNext()){
			String key = it.next();
            try {
				// If JSONObject rejects a value, that key is logged and left out, and the
				// remaining keys are still sent.
				object.put(key,map.get(key));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
		String postBody = object.toString();
		params.setBodyContent(postBody);
		
		final Message msg= handler.obtainMessage();
		x.http().post(params,new CacheCallback<String>() {
			private String result = null;
			private boolean err=false;
			@Override
			public boolean onCache(String result) {
				LogUtils.i("回调: "+url+" cache\n"+result);
				// 得到缓存数据, 缓存过期后不会进入这个方法.
				// 如果信任该缓存返回 true, 将不再请求网络;
				// 否则继续请求网络.
				this.result = result;
				return true;// true: 信任缓存数据, 不在发起网络请求; false不信任缓存数据.
			}

			@Override
			public void onSuccess(String result) {
				LogUtils.i("回调: "+url+" success\n"+result);
				// 注意: 如果服务返回304 或 onCache 选择了信任缓存, 这时result为null.
				if (result != null) {
					this.result = result;
				}
			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				LogUtils.e("回调: "+url+" error\n"+ex.getMessage());
				err=true;
				Util.postException(mContext, ex);
				msg.what = HTTP_ERROR;
				msg.obj = what;
				handler.sendMessage(msg);
			}

			@Override
			public void onCancelled(CancelledException cex) {
				msg.what = HTTP_ERROR;
				msg.obj = what;
				handler.sendMessage(msg);
			}

			@Override
			public void onFinished() {
				// This path never dismisses the loading dialog itself. Error replies close it only
				// because they pass through handler.
				if (!err&&result!=null&&!isDestroy) {
					msg.what = what;
					msg.obj = result;
					ObjectMessage(msg);
				}
			}
		});
	}
	  
	  
	  /**
	   * 以表单方式提交参数，并附加应用和用户的账号信息。
	   * @param url
	   * @param map
	   * @param what
	   */
	  public void NewHttpPost2(final String url, final Map<String, ? super String> map,final int what) {
		  if (!Util.GetNetState(mContext)) {
			  SToast("网络错误");
			  Message msg= handler.obtainMessage();
			  msg.what=HTTP_ERROR;
			  msg.obj=what;
			  handler.sendMessage(msg);
			  return;
		  }
		  showLoadingDialog("加载...");
		  //添加固定不变的参数
		  map.put("AppNumber", ActionURL.getAppNumber(mContext));
		  map.put("AppPassword", ActionURL.getAppPassword(mContext));
		  //添加用户名和密码
		  if(!map.containsKey("UserNumber")){
			  map.put("UserNumber", UserInfo.getInstance().getLoCalUserNumber(mContext));
		  }
		  if(!map.containsKey("UserPassword")){
			  map.put("UserPassword", UserInfo.getInstance().getLoCalUserPassword(mContext));
		  }
		  LogUtils.i("接口： "+url);
		  LogUtils.i("参数： "+maskSecrets(map));
		  //进行联网操作
		  RequestParams params = new RequestParams(url);
		   params.addHeader("Content-Type", "application/x-www-form-urlencoded");
		  params.setConnectTimeout(40000);
		  for (String key : map.keySet()) {
			  params.addBodyParameter(key, map.get(key));
		  }
		  final Message msg= handler.obtainMessage();
		  x.http().post(params,new CommonCallback<String>() {

			  @Override
			  public void onSuccess(String result) {
					LogUtils.i("回调: "+url+" success\n"+result);
					msg.what = what;
					msg.obj = result;
					// The dialog is dismissed even when the activity is destroyed, so it does not
					// outlive the page.
					if(!isDestroy) ObjectMessage(msg);
					dismissLoadingDialog();
			  }

			  @Override
			  public void onError(Throwable ex, boolean isOnCallback) {
					LogUtils.e("回调: "+url+" error\n"+ex.getMessage());
					Util.postException(mContext, ex);
					msg.what = HTTP_ERROR;
					msg.obj = what;
					handler.sendMessage(msg);
					dismissLoadingDialog();
			  }

			  @Override
			  public void onCancelled(CancelledException cex) {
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
	   * Form post with the 5-second cache but without credentials, offline toast or loading
	   * dialog. The full map is logged as it is, and onFinished still closes any dialog left open
	   * by another request.
	   */
	  public void HttpPost6(final String url,final Map<String, ? super String> map,final int what) {
		  if (!Util.GetNetState(mContext)) {
			  Message msg= handler.obtainMessage();
			  msg.what=HTTP_ERROR;
			  msg.obj=what;
			  handler.sendMessage(msg);
			  return;
		  }
		  LogUtils.i("接口： "+url);
		  LogUtils.i("参数： "+map.toString());
		  //进行联网操作
		  RequestParams params = new RequestParams(url);
		  params.addHeader("Content-Type", "application/x-www-form-urlencoded");
		  params.setConnectTimeout(40000);
		  params.setCacheMaxAge(5*1000L);
		  for (String key : map.keySet()) {
			  params.addBodyParameter(key, map.get(key));
		  }

		  final Message msg= handler.obtainMessage();
		  x.http().post(params,new CacheCallback<String>() {
			  private String result = null;
			  private boolean err=false;
			  @Override
			  public boolean onCache(String result) {
				  LogUtils.i("回调: "+url+" cache\n"+result);
				  // 得到缓存数据, 缓存过期后不会进入这个方法.
				  // 如果信任该缓存返回 true, 将不再请求网络;
				  // 否则继续请求网络.
				  this.result = result;
				  return true;// true: 信任缓存数据, 不在发起网络请求; false不信任缓存数据.
			  }

			  @Override
			  public void onSuccess(String result) {
				  LogUtils.i("回调: "+url+" success\n"+result);
				  // 注意: 如果服务返回304 或 onCache 选择了信任缓存, 这时result为null.
				  if (result != null) {
					  this.result = result;
				  }
			  }

			  @Override
			  public void onError(Throwable ex, boolean isOnCallback) {
				  LogUtils.e("回调: "+url+" error\n"+ex.getMessage());
				  err=true;
				  Util.postException(mContext, ex);
				  msg.what = HTTP_ERROR;
				  msg.obj = what;
				  handler.sendMessage(msg);
			  }

			  @Override
			  public void onCancelled(CancelledException cex) {
				  msg.what = HTTP_ERROR;
				  msg.obj = what;
				  handler.sendMessage(msg);
			  }

			  @Override
			  public void onFinished() {
				  if (!err&&result!=null&&!isDestroy) {
					  msg.what = what;
					  msg.obj = result;
					  ObjectMessage(msg);
				  }
				  dismissLoadingDialog();
			  }
		  });
	  }
	  
	  /**
     * 以json方式提交参数，不显示加载框
     * @param url
     * @param map
     * @param what
     */
    public void NewHttpPost3(final String url, final Map<String, ? super String> map, final int what) {
        if (!Util.GetNetState(mContext)) {
            SToast("网络错误");
            Message msg = handler.obtainMessage();
            msg.what = HTTP_ERROR;
            msg.obj = what;
            handler.sendMessage(msg);
            return;
        }
        LogUtils.i("接口： " + url + "\n参数： " + map.toString());
        RequestParams params = new RequestParams(url);
        params.addHeader("Content-Type", "application/json");
        params.setConnectTimeout(40*1000);
        params.setAsJsonContent(true);
        Iterator<String> it = map.keySet().iterator();
        JSONObject object = new JSONObject();
        while (it.hasNext()){
            String key = it.next();
            try {
                object.put(key,map.get(key));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        String postBody = object.toString();
        params.setBodyContent(postBody);

        final Message msg = handler.obtainMessage();
        x.http().post(params, new CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                LogUtils.i("回调: " + url + " success\n" + result);
                msg.what = what;
                msg.obj = result;
                if(!isDestroy) ObjectMessage(msg);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                LogUtils.e("回调: " + url + " error\n" + ex.getMessage());
                msg.what = HTTP_ERROR;
                msg.obj = what;
                handler.sendMessage(msg);
            }

            @Override
            public void onCancelled(CancelledException cex) {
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
   	   * 通过json的方式传输参数，提交到 cache_general.do。
   	   * @param url
   	   * @param map
   	   * @param what
   	   */
	  public void NewHttpPost(final String url, final Map<String, ? super String> map,final int what) {
		  if (!Util.GetNetState(mContext)) {
			  SToast("网络错误");
			  Message msg= handler.obtainMessage();
			  msg.what=HTTP_ERROR;
			  msg.obj=what;
			  handler.sendMessage(msg);
			  return;
		  }
		  LogUtils.i("接口： " + ActionURL.URL + "cache_general.do" + "\n参数： " + map.toString());
		  showLoadingDialog("加载...");
		  RequestParams params = new RequestParams(ActionURL.URL+"cache_general.do");
		  params.addHeader("Content-Type", "application/json");
		  params.setConnectTimeout(40000);
		  params.setCacheMaxAge(5*1000L);
		  params.setAsJsonContent(true);
		  Iterator<String> it = map.keySet().iterator();
		  JSONObject object = new JSONObject();
		  while (it.hasNext()){
			  String key = it.next();
			  try {
				  object.put(key,map.get(key));
			  } catch (JSONException e) {
				  e.printStackTrace();
			  }
		  }
		  String postBody = object.toString();
		  params.setBodyContent(postBody);

		  final Message msg= handler.obtainMessage();
		  x.http().post(params,new CacheCallback<String>() {
			  private String result = null;
			  private boolean err=false;
			  @Override
			  public boolean onCache(String result) {
				  LogUtils.i("回调: "+url+" cache\n"+result);
				  // 得到缓存数据, 缓存过期后不会进入这个方法.
				  // 如果信任该缓存返回 true, 将不再请求网络;
				  // 否则继续请求网络.
				  this.result = result;
				  return true;// true: 信任缓存数据, 不在发起网络请求; false不信任缓存数据.
			  }

			  @Override
			  public void onSuccess(String result) {
				  LogUtils.i("回调: "+url+" success\n"+result);
				  // 注意: 如果服务返回304 或 onCache 选择了信任缓存, 这时result为null.
				  if (result != null) {
					  this.result = result;
				  }
			  }

			  @Override
			  public void onError(Throwable ex, boolean isOnCallback) {
				  LogUtils.e("回调: "+url+" error\n"+ex.getMessage());
				  err=true;
				  Util.postException(mContext, ex);

				  msg.what = HTTP_ERROR;
				  msg.obj = what;
				  handler.sendMessage(msg);
			  }

			  @Override
			  public void onCancelled(CancelledException cex) {
				  msg.what = HTTP_ERROR;
				  msg.obj = what;
				  handler.sendMessage(msg);
				  dismissLoadingDialog();
			  }

			  @Override
			  public void onFinished() {
				  if (!err&&result!=null&&!isDestroy) {
					  msg.what = what;
					  msg.obj = result;
					  ObjectMessage(msg);
				  }
				  dismissLoadingDialog();
			  }
		  });
	  }
	  
	  
	  /**
	   * The toast and dialog texts come from string resources instead of literals. No user
	   * credentials are added here, only app credentials and a signature.
	   */
	  public void HttpPost5(final String url,final Map<String, ? super String> map,final int what) {
			if (!Util.GetNetState(mContext)) {
				SToast(getResources().getString(R.string.net_error));
				Message msg= handler.obtainMessage();
				msg.what=HTTP_ERROR;
				msg.obj=what;
				handler.sendMessage(msg);
				return;
			}
			showLoadingDialog(getResources().getString(R.string.loading));
			//添加固定不变的参数
			map.put("AppNumber", ActionURL.getAppNumber(mContext));
			map.put("AppPassword", ActionURL.getAppPassword(mContext));
			
			// The order matters: Sign is computed after the app credentials are added, so they are
			// included in what getSign2 receives, and Sign itself is not part of its own input.
			map.put("Sign", RSAUtils.getSign2(map));
			
			LogUtils.i("接口： "+url);
			LogUtils.i("参数： "+maskSecrets(map));
			//进行联网操作
			RequestParams params = new RequestParams(url);
			
			params.addHeader("Content-Type", "application/x-www-form-urlencoded");
			params.setConnectTimeout(40000);
			params.setCacheMaxAge(5*1000L);
			for (String key : map.keySet()) {
				params.addBodyParameter(key, map.get(key));
			}
			
			
			final Message msg= handler.obtainMessage();
			x.http().post(params,new CacheCallback<String>() {
				private String result = null;
				private boolean err=false;
				@Override
				public boolean onCache(String result) {
					LogUtils.i("回调: "+url+" cache\n"+result);
					// 得到缓存数据, 缓存过期后不会进入这个方法.
					// 如果信任该缓存返回 true, 将不再请求网络;
					// 否则继续请求网络.
					this.result = result;
					return true;// true: 信任缓存数据, 不在发起网络请求; false不信任缓存数据.
				}

				@Override
				public void onSuccess(String result) {
					LogUtils.i("回调: "+url+" success\n"+result);
					// 注意: 如果服务返回304 或 onCache 选择了信任缓存, 这时result为null.
					if (result != null) {
						this.result = result;
					}
				}

				@Override
				public void onError(Throwable ex, boolean isOnCallback) {
					LogUtils.e("回调: "+url+" error\n"+ex.getMessage());
					err=true;
					Util.postException(mContext, ex);
					msg.what = HTTP_ERROR;
					msg.obj = what;
					handler.sendMessage(msg);
					dismissLoadingDialog();
				}

				@Override
				public void onCancelled(CancelledException cex) {
					msg.what = HTTP_ERROR;
					msg.obj = what;
					handler.sendMessage(msg);
					dismissLoadingDialog();
				}

				@Override
				public void onFinished() {
					if (!err&&result!=null&&!isDestroy) {
						msg.what = what;
						msg.obj = result;
						ObjectMessage(msg);
					}
					dismissLoadingDialog();
				}
			});
		}
	  

	/**
	 * Fire-and-forget usage log. It runs no network check, shows no dialog, and ignores errors and
	 * cancellation, so ObjectMessage is never called. The body holds the phone number, "android:"
	 * plus the version name, and the model argument.
	 */
	public void ClickHttpPost(String model){
		String url="https://weixin.clicklog-host.example/api/app/click_log.do";
		RequestParams params = new RequestParams(url);
		params.addHeader("Content-Type", "application/json");
		// This value is in milliseconds, giving a 40-second cache window rather than the 5 seconds
		// used by the other helpers.
		params.setCacheMaxAge(40000);
		params.setConnectTimeout(1000*40);
		params.setReadTimeout(1000*40);
		params.setAsJsonContent(true);
		JSONObject object = new JSONObject();

		  try {
			  object.put("loginid",UserInfo.getInstance().getUserTelphone());
			  object.put("version", "android" + ":" + Version.getVersionName(this));
			  object.put("model",model);
		  } catch (JSONException e1) {
			  e1.printStackTrace();
		  }
		  String postBody = object.toString();
		
		params.setBodyContent(postBody);

		x.http().post(params,new CommonCallback<String>() {

			@Override
			public void onSuccess(String result) {
				LogUtils.i(result);

			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {}


			@Override
			public void onCancelled(CancelledException cex) {}

			@Override
			public void onFinished() {}
		});
		
	}
	  
	  
		
		/**
	     * 向服务器发送请求并得到响应
	     *
	     * @param data
	     *            与请求一起发送的数据
	     */
	    public void HttpPost(final String url,final String data,final int what) {
	    	// Raw string body posted on a plain thread to the app URL plus url. No loading dialog
	    	// is shown, although handler still calls dismissLoadingDialog.
	    	if (!Util.GetNetState(mContext)) {
	    		SToast("网络错误");
	    		Message msg= handler.obtainMessage();
	    		msg.what=HTTP_ERROR;
	    		msg.obj=what;
	    		handler.sendMessage(msg);
	    		return;
	    	}
			new Thread(new Runnable() {
				@Override
				public void run() {	
			        Message msg= handler.obtainMessage();
			        // If the post throws, the empty string is delivered under the request code,
			        // not HTTP_ERROR, so callers must treat "" as a failure.
			        String result="";
					try {
					result=HttpTools.GetContentByPost(ActionURL.getAppUrl(mContext)+url,data);
					} catch (Exception e) {
					e.printStackTrace();
					}
					msg.what=what;
					msg.obj=result;
					handler.sendMessage(msg);
				}
			}).start();
	    }
	    
	    
		/**
		 * 判断URL状态是否正常
		 * @param url
		 * @param what
		 */
	    public void validStatusCode(final String url,final int what) {
			// No network check is made here. The status code from HttpTools is stored in IsHttpOK
			// and delivered as a decimal string under what.
			new Thread(new Runnable() {
				public void run() {
					//连接
					IsHttpOK = HttpTools.validStatusCode(url);

					Message msg = handler.obtainMessage();
					msg.what = what;
					msg.obj = IsHttpOK+"";
					handler.sendMessage(msg);
				}
			}).start();
		}

	/**
	 * 返回按钮的点击方法，关闭当前页面
	 * 
	 * @param v
	 */
	public void backfinish(View v) {
		finish();
	}

	/**
	 * Messages from worker threads, dialog buttons and request errors all arrive here. Once
	 * onDestroy has run they are dropped, as are the replies the request callbacks hand to
	 * ObjectMessage directly.
	 */
	public Handler handler = new Handler() {
		@Override
		public void handleMessage(final Message msg) {
			// Messages that arrive after onDestroy are dropped without touching the views or the
			// dialog.
			if(isDestroy) return;
			ObjectMessage(msg);
			// Each message that passes through here closes the loading dialog, which is why the
			// thread-based helpers never dismiss it themselves.
			dismissLoadingDialog();
			super.handleMessage(msg);
		}
	};

	@Override
	protected void onResume() {
		// Rewrites the saved app URL before the Umeng session resumes, so a host changed in
		// settings takes effect each time a page comes back into view.
		initPram();
		MobclickAgent.onResume(this);
		super.onResume();
	}

	@Override
	protected void onPause() {
		MobclickAgent.onPause(this);
		super.onPause();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The flag is set after super.onDestroy, and before the dialog is dismissed and the
		// activity leaves the AppManager stack.
		isDestroy=true;
		dismissLoadingDialog();
		AppManager.getAppManager().removeActivityFromStack(this);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Logs each key press, then defers fully to the default handling, including back
		// navigation.
		Log.i("LWX=====onKeyDown", "keyCode："+keyCode+" event = "+event.toString());
		return super.onKeyDown(keyCode, event);
	}
	
	private void initPram() {
		//API_URL
		String API_URL = SharedPreferencesUtil.getString(mContext, ActionURL.API_URL,"");
		if(!API_URL.equals("")) {
			String lastIP = ActionURL.getAppUrl(mContext).split("/")[2];
			String new_APIurl = ActionURL.getAppUrl(mContext).replace(lastIP,
					API_URL);
			SharedPreferencesUtil.putString(mContext, "saveAPPURL", new_APIurl);
		}
	}
	
    public boolean isServiceRunning(String ServiceName) { 
		ActivityManager myManager = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
		// Looks at no more than 500 running services and needs an exact, fully qualified class
		// name match. An empty list returns false at once.
		List<ActivityManager.RunningServiceInfo> runningService = myManager.getRunningServices(500);
		if(runningService.size()<=0) {
			return false;
		}
		boolean isRunning = false;
		for (int i = 0; i < runningService.size(); i++) {
			if (runningService.get(i).service.getClassName().equals(ServiceName)) {
				isRunning =true;
				break;
			}
		}
		return isRunning;
	}
    
    
    //通知栏界面的高度
	public int getTopHeight(){
		//获取status_bar_height资源的ID
		int result = 0;
		try
        {
            // Reads the framework's internal status_bar_height dimension id by reflection and
            // converts it to pixels. Any failure is logged and 0 is returned.
            Class<?> c = Class.forName("com.android.internal.R$dimen");  
             Object o = c.newInstance();  
             Field field = c.getField("status_bar_height");  
            int x=Integer.parseInt(field.get(o).toString());  
            result = getResources().getDimensionPixelSize(x); 
        } catch (Exception e1)
        {
            e1.printStackTrace();
        }
        return result;
	
	}
	
	/**
	 * Returns "" when the package info has no version name or cannot be read, so callers always
	 * get a non-null string.
	 */
	public static String getAppVersionName(Context context) {
        String versionName = "";
        try {
            // ---get the package info---
            PackageManager pm = context.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
            versionName = pi.versionName;
            if (versionName == null || versionName.length() <= 0) {
                return "";
            }
        } catch (Exception e) {
           e.printStackTrace();
        }
        return versionName;
    }
	
	//漂浮客服
	//开启漂浮窗
    protected static void createFloatView(Context context,View.OnClickListener float_click) {
        // The new view replaces any earlier one in the static field without removing that one from
        // the window manager.
        floatView = new FloatView(context, R.drawable.kefu);
        floatView.setOnClickListener(float_click);
    	int screenWidth = 0;
    	int screenHeight = 0;
        windowManager = (WindowManager) context.getSystemService(WINDOW_SERVICE);
        if(windowManager != null) {//获取屏幕宽高
            screenWidth = windowManager.getDefaultDisplay().getWidth();
            screenHeight = windowManager.getDefaultDisplay().getHeight();
        }
        // The layout parameters object comes from the application object, so every call changes
        // the same shared instance.
        windowManagerParams = ((MyApplication) context.getApplicationContext()).getWindowParams();//设置图片参数
        //设置window type
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // From API 26, overlays must use the application-overlay type. Older versions use the
            // system-alert type. Both need the overlay permission, otherwise addView fails.
            windowManagerParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            windowManagerParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        }
        //设置图片格式，效果为背景透明
        windowManagerParams.format = PixelFormat.RGBA_8888;
        //设置浮动窗口不可聚焦（实现操作除浮动窗口外的其他可见窗口的操作）
        windowManagerParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        
        windowManagerParams.gravity = Gravity.LEFT | Gravity.TOP;
        //设置悬浮窗口位置和长宽数据
        windowManagerParams.x = -screenWidth;//屏幕边
        windowManagerParams.y = screenHeight*4/5;//距底部高度
        windowManagerParams.width = Util.dip2px(context, 50);
        windowManagerParams.height = Util.dip2px(context, 50);
        
        //将悬浮窗控件添加到WindowManager
        windowManager.addView(floatView, windowManagerParams);
        isFolat = true;

    }
}
