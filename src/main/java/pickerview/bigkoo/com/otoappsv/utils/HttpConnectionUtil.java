/*
 * Sends the app's HTTP requests and reports each outcome to a ResponseHandler as a Message. The
 * public wrappers join protocol and url, then delegate to getResponse (GET with path-segment
 * parameters and Basic auth), getResponseByPost (form POST on a thread the caller does not wait
 * for) or getResponseByPost2 (form POST whose thread the caller joins). Each request runs on a new
 * thread with a client from getNewHttpClient. A body is delivered under the bundle key
 * responseText with what left at 0, while failures set a numeric what code and a message key.
 * getErrorByPost and click_log instead post JSON reports through xUtils and ignore the reply.
 */
package pickerview.bigkoo.com.otoappsv.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.Message;
import android.util.Base64;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.SocketTimeoutException;
import java.net.URLEncoder;
import java.net.UnknownHostException;
import java.security.KeyStore;
import java.util.Iterator;
import java.util.List;

import org.apache.http.HttpException;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.HttpVersion;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

import pickerview.bigkoo.com.otoappsv.base.MyBaseActivity;

public class HttpConnectionUtil {
    /**
     * Base64-encoded on every GET in getResponse and sent as the Basic Authorization header; the
     * POST methods send no such header.
     */
    static final String userpassword = "API_USERNAME:API_PASSWORD";

    /**
     * Returns the installed versionName, or an empty string when it is null or empty or when the
     * package lookup throws, so the result is never null.
     */
    public static String getAppVersionName(Context context) {
        String versionName = "";

        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), 0);

            versionName = packageInfo.versionName;

            if (versionName == null || versionName.length() <= 0) {
                return "";
            }
        } catch (Exception e) {
            Log.e("VersionInfo", "Exception", e);
        }

        return versionName;
    }

    /**
     * Joins protocol and url as-is, with no separator added, before the GET variant appends the
     * encoded parameters.
     */
    public static void getResponse(String protocol, String url, List<String> params,
                                   ResponseHandler handler, MyBaseActivity myactivity) {
        getResponse(protocol + url, handler, myactivity, params);
    }

    /**
     * Joins protocol and url as-is and hands off to the POST that does not wait, so this returns
     * before the request is sent.
     */
    public static void getResponseByPost(String protocol, String url,
                                         List<? extends NameValuePair> params, ResponseHandler handler, MyBaseActivity myactivity, String map_key) {
        getResponseByPost(protocol + url, handler, myactivity, params);
    }

    /**
     * Same join, but hands off to the blocking POST, so this returns only after the worker thread
     * has ended.
     */
    public static void getResponseByPost2(String protocol, String url,
                                          List<? extends NameValuePair> params, ResponseHandler handler, MyBaseActivity myactivity) {
        LogUtils.d((params.toString()));
        getResponseByPost2(protocol + url, handler, myactivity, params);
    }


    /*
     * 错误日志
     */
    public static void getErrorByPost(String error_message,String errorurl,Context contxt) {
        // The fields below become a JSON body posted to MyBaseActivity.URL_ERROR. Every callback
        // is empty, so a failed report is neither retried nor reported anywhere.
        final RequestParams params = new RequestParams(MyBaseActivity.URL_ERROR);

        params.setAsJsonContent(true);
        JSONObject item = new JSONObject();
        // If a put throws, the later fields are skipped, but the partly filled object is still
        // sent.
        try {
            item.put("error_message", error_message);
            item.put("terminal", "Android");
            item.put("version", getAppVersionName(contxt));
            item.put("error_url", errorurl);
            item.put("loginid", MyBaseActivity.UserNumber);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.e("TAG",item.toString());
        params.setBodyContent(item.toString());

        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });
    }

    /*
    点击统计
     */
    private static void click_log(String model,Context contxt) {
        // A click record is posted as JSON to MyBaseActivity.URL_LOG with the user number, app
        // version and model string. As with the error report, the reply is ignored.
        final RequestParams params = new RequestParams(MyBaseActivity.URL_LOG);

        params.setAsJsonContent(true);
        JSONObject item = new JSONObject();
        try {
            item.put("loginid", MyBaseActivity.UserNumber);
            item.put("version", getAppVersionName(contxt));
            item.put("model", model);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        params.setBodyContent(item.toString());

        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });
    }

    public static void getResponse(final String url, final ResponseHandler handler, MyBaseActivity myactivity, List<String> params) {

        // Set before the thread starts, so the handler already has its activity when any message
        // arrives.
        handler.setContext(myactivity);

        String s = "";
        if (params != null) {

            Iterator<String> i = params.iterator();
            while (i.hasNext()) {
                String x = i.next();
                try {
                    // URLEncoder does form encoding, turning spaces into "+". The replace makes
                    // each value a valid path segment: ["a b", "c/d"] becomes "a%20b/c%2Fd".
                    s += URLEncoder.encode(x, "utf-8").replace("+", "%20");
                    // Slashes go only between values, so the path has no trailing slash.
                    if (i.hasNext())
                        s += "/";
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }

            }
        }

        // A null list leaves url untouched, while an empty list still appends "/", giving url +
        // "/".
        final String requestUrl = params == null ? url : url + "/" + s;

        // Prints the full request URL, including the encoded parameters, to standard output.
        System.out.println(requestUrl);

        new Thread() {
            public void run() {

                // NO_WRAP keeps the encoded credentials on one line, as a header value must be.
                String actualuserpassword = Base64.encodeToString(userpassword.getBytes(), Base64.NO_WRAP);

                DefaultHttpClient httpclient = getNewHttpClient();
                HttpGet httpget = new HttpGet(requestUrl);

                httpget.addHeader("Authorization", "Basic " + actualuserpassword);

                try {
                    HttpResponse response = httpclient.execute(httpget);
                    StringBuilder sb = new StringBuilder();
                    // The body is read whatever the status code, so an error page also arrives as
                    // responseText. readLine strips line breaks, so a multi-line body arrives
                    // joined into one line.
                    BufferedReader reader = new BufferedReader(new InputStreamReader(response.getEntity().getContent()));
                    String line = null;
                    try {
                        while ((line = reader.readLine()) != null) {
                            sb.append(line);
                        }
                    } finally {
                        reader.close();
                    }

                    String responseText = sb.toString();

                    // what stays 0, which differs from every failure code this class sends (998,
                    // 999 and 1000 to 1003).
                    Message msg = new Message();
                    Bundle bundle = new Bundle();
                    bundle.putString("responseText", responseText);
                    msg.setData(bundle);
                    handler.sendMessage(msg);

                } catch (ClientProtocolException e) {
                    // ClientProtocolException is an IOException, so it has to be caught first. All
                    // three catches report code 999 with the exception message, which may be null.
                    Message msg = new Message();
                    Bundle bundle = new Bundle();
                    msg.what = 999;
                    bundle.putString("message", e.getMessage());
                    msg.setData(bundle);
                    handler.sendMessage(msg);
                } catch (IOException e) {
                    Message msg = new Message();
                    Bundle bundle = new Bundle();
                    msg.what = 999;
                    bundle.putString("message", e.getMessage());
                    msg.setData(bundle);
                    handler.sendMessage(msg);
                } catch (Exception ex) {
                    Message msg = new Message();
                    Bundle bundle = new Bundle();
                    msg.what = 999;
                    bundle.putString("message", ex.getMessage());
                    msg.setData(bundle);
                    handler.sendMessage(msg);
                }

                return;
            }
        }.start();
    }

    public static void getResponseByPost(final String url, final ResponseHandler handler, MyBaseActivity myactivity, final List<? extends NameValuePair> params) {


        handler.setContext(myactivity);

        new Thread(new Runnable() {
            public void run() {

                DefaultHttpClient httpclient = getNewHttpClient();

                try {
                    HttpPost httpost = new HttpPost(url);

                    if (params != null) {
                        UrlEncodedFormEntity entity;
                        // Parameters become a form-urlencoded UTF-8 body; a null list sends a POST
                        // with no body.
                        entity = new UrlEncodedFormEntity(params, HTTP.UTF_8);
                        httpost.setEntity(entity);
                    }

                    HttpResponse res = httpclient.execute(httpost);
                    // The whole body is read into a string before the status is checked. Only
                    // status 200 delivers it. Any other status, such as 404 or 500, sends code
                    // 1003 with a fixed failure message and drops the body.
                    String responseString = EntityUtils.toString(res.getEntity())
                            .toString();
                    if (res.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                        Message msg = new Message();
                        Bundle bundle = new Bundle();
                        bundle.putString("responseText", responseString);
                        msg.setData(bundle);
                        handler.sendMessage(msg);

                    } else {
                        Message msg = new Message();
                        Bundle bundle = new Bundle();
                        msg.what = 1003;
                        bundle.putString("message", "请求服务器失败。");
                        msg.setData(bundle);
                        handler.sendMessage(msg);

                    }

                } catch (Exception e) {

                    // Failures map to codes: HttpException 1000, SocketTimeoutException 1001,
                    // ConnectTimeoutException 998, UnknownHostException 1002 and any other
                    // IOException 999. The three middle types are IOException subclasses, so they
                    // must be tested before the last branch, or they would all report 999.
                    // Exceptions outside these types send no message.
                    if (e instanceof HttpException) {
                        Message msg = new Message();
                        Bundle bundle = new Bundle();
                        msg.what = 1000;
                        bundle.putString("message", e.getMessage());
                        msg.setData(bundle);
                        handler.sendMessage(msg);
                    } else if (e instanceof SocketTimeoutException) {
                        Message msg = new Message();
                        Bundle bundle = new Bundle();
                        msg.what = 1001;
                        bundle.putString("message", e.getMessage());
                        msg.setData(bundle);
                        handler.sendMessage(msg);
                    } else if (e instanceof ConnectTimeoutException) {
                        Message msg = new Message();
                        Bundle bundle = new Bundle();
                        msg.what = 998;
                        bundle.putString("message", e.getMessage());
                        msg.setData(bundle);
                        handler.sendMessage(msg);
                    } else if (e instanceof UnknownHostException) {
                        Message msg = new Message();
                        Bundle bundle = new Bundle();
                        msg.what = 1002;
                        bundle.putString("message", e.getMessage());
                        msg.setData(bundle);
                        handler.sendMessage(msg);
                    } else if (e instanceof IOException) {
                        Message msg = new Message();
                        Bundle bundle = new Bundle();
                        msg.what = 999;
                        bundle.putString("message", e.getMessage());
                        msg.setData(bundle);
                        handler.sendMessage(msg);
                    }
                }


            }
        }).start();

    }

    public static void getResponseByPost2(final String url, final ResponseHandler handler, MyBaseActivity myactivity, final List<? extends NameValuePair> params) {
        handler.setContext(myactivity);
        // Same request and the same code mapping as getResponseByPost, plus logging of the raw
        // response text.
        Thread thread =new Thread(new Runnable() {
            public void run() {

                DefaultHttpClient httpclient = getNewHttpClient();

                try {
                    HttpPost httpost = new HttpPost(url);

                    if (params != null) {
                        UrlEncodedFormEntity entity;
                        entity = new UrlEncodedFormEntity(params, HTTP.UTF_8);
                        httpost.setEntity(entity);
                    }

                    HttpResponse res = httpclient.execute(httpost);
                    String responseString = EntityUtils.toString(res.getEntity())
                            .toString();
                    LogUtils.d(responseString);
                    if (res.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                        Message msg = new Message();
                        Bundle bundle = new Bundle();
                        bundle.putString("responseText", responseString);
                        msg.setData(bundle);
                        handler.sendMessage(msg);
                    } else {
                        Message msg = new Message();
                        Bundle bundle = new Bundle();
                        msg.what = 1003;
                        bundle.putString("message", "请求服务器失败。");
                        msg.setData(bundle);
                        handler.sendMessage(msg);

                    }

                } catch (Exception e) {

                    if (e instanceof HttpException) {
                        Message msg = new Message();
                        Bundle bundle = new Bundle();
                        msg.what = 1000;
                        bundle.putString("message", e.getMessage());
                        msg.setData(bundle);
                        handler.sendMessage(msg);
                    } else if (e instanceof SocketTimeoutException) {
                        Message msg = new Message();
                        Bundle bundle = new Bundle();
                        msg.what = 1001;
                        bundle.putString("message", e.getMessage());
                        msg.setData(bundle);
                        handler.sendMessage(msg);
                    } else if (e instanceof ConnectTimeoutException) {
                        Message msg = new Message();
                        Bundle bundle = new Bundle();
                        msg.what = 998;
                        bundle.putString("message", e.getMessage());
                        msg.setData(bundle);
                        handler.sendMessage(msg);
                    } else if (e instanceof UnknownHostException) {
                        Message msg = new Message();
                        Bundle bundle = new Bundle();
                        msg.what = 1002;
                        bundle.putString("message", e.getMessage());
                        msg.setData(bundle);
                        handler.sendMessage(msg);
                    } else if (e instanceof IOException) {
                        Message msg = new Message();
                        Bundle bundle = new Bundle();
                        msg.what = 999;
                        bundle.putString("message", e.getMessage());
                        msg.setData(bundle);
                        handler.sendMessage(msg);
                    }
                }


            }
        });
        thread.start();
        try {
            // Blocks the caller until the worker finishes, which can take up to the client's
            // timeouts. If the calling thread is interrupted, the wait ends early while the
            // request keeps running.
            thread.join();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

    }

    /**
     * Creates a fresh client on each call, backed by a thread-safe connection manager with http
     * and https registered on ports 80 and 443.
     */
    public static DefaultHttpClient getNewHttpClient() {
        try {
            KeyStore trustStore = KeyStore.getInstance(KeyStore.getDefaultType());
            trustStore.load(null, null);

            SSLSocketFactory sf = new SSLSocketFactory((KeyStore) null);
            sf.setHostnameVerifier(SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER);

            HttpParams params = new BasicHttpParams();
            // HTTP/1.1 with UTF-8 as the default content charset. The next call also turns off
            // Expect: 100-continue, so a POST body is sent with its headers without waiting for an
            // interim reply.
            HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
            HttpProtocolParams.setContentCharset(params, HTTP.UTF_8);

            // 连接和读取超时时间
            HttpProtocolParams.setUseExpectContinue(params, false);
            // Both limits are in milliseconds: 30 * 1000 allows 30 seconds to connect and 30
            // seconds of silence between reads.
            HttpConnectionParams.setConnectionTimeout(params, 30 * 1000);
            HttpConnectionParams.setSoTimeout(params, 30 * 1000);

            SchemeRegistry registry = new SchemeRegistry();
            registry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
            registry.register(new Scheme("https", sf, 443));

            ClientConnectionManager ccm = new ThreadSafeClientConnManager(params, registry);

            return new DefaultHttpClient(ccm, params);
        } catch (Exception e) {
            // If building the configured client throws, a default client is returned instead,
            // without the 30-second timeouts or the scheme setup above.
            return new DefaultHttpClient();
        }
    }

}
