/*
 * Keeps remembered logins per server in SharedPreferences, as Gson JSON of a LoginServerBean
 * stored under a key equal to the server address. The current address itself is read from
 * ActionURL.API_URL. saveLoginServerInfo puts the newest login first, getLoginUserInfo reads the
 * list back, and deleteUserInfo removes one user. changePortWithData moves three old addresses to
 * their replacements and copies the stored bean, with its address and code updated, to the new
 * key. getLoginServerCode supplies the short code saved in the bean.
 */
package pickerview.bigkoo.com.otoappsv.utils;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

import pickerview.bigkoo.com.otoappsv.constants.ActionURL;
import pickerview.bigkoo.com.otoappsv.newPro.JsonBean.LoginServerBean;

public class LoginServerUtil {

    // 保存登录的信息
    public static void saveLoginServerInfo(Context context, String user, String pw) {
        // With no saved server, ActionURL.ZSZYB is used as the key.
        String MyServer = SharedPreferencesUtil.getString(context, ActionURL.API_URL, ActionURL.ZSZYB);
        String userInfo = SharedPreferencesUtil.getString(context, MyServer, "");
        LoginServerBean loginServerBean = new LoginServerBean();
        ArrayList<LoginServerBean.LoginUserInfo> list;
        String loginServerCode = getLoginServerCode(MyServer);
        Gson gson = new Gson();
        // 没有用户信息
        if (TextUtils.isEmpty(userInfo)) {
            // The password is passed through RSAUtils.encrypt before storing, and the current time
            // is saved with it.
            LoginServerBean.LoginUserInfo info = new LoginServerBean.LoginUserInfo(user, RSAUtils.encrypt(pw, context), System.currentTimeMillis());
            list = new ArrayList<>();
            list.add(info);
            loginServerBean.setAppUrl(MyServer);
            loginServerBean.setVersionCode(loginServerCode);
            loginServerBean.setUserData(list);
        } else {
            try {
                loginServerBean = gson.fromJson(userInfo, new TypeToken<LoginServerBean>(){}.getType());
                // A parsed bean keeps its stored app URL and version code; only its user list is
                // rewritten.
                if (loginServerBean.getUserData().size() > 0) {
                    // The loop keeps the last matching index. Saving B into [A, B, C] removes
                    // index 1, then inserts at the front, giving [B, A, C].
                    int index = -1;
                    // 遍历查看重复
                    for (int i = 0; i < loginServerBean.getUserData().size(); i++) {
                        if (user.equals(loginServerBean.getUserData().get(i).getUserNumber())) {
                            index = i;
                        }
                    }
                    if (index != -1) {
                        loginServerBean.getUserData().remove(index);
                    }
                    LoginServerBean.LoginUserInfo info = new LoginServerBean.LoginUserInfo(user, RSAUtils.encrypt(pw, context), System.currentTimeMillis());
                    loginServerBean.getUserData().add(0, info);
                } else {
                    // 有服务器记录但是没有人员记录
                    list = new ArrayList<>();
                    LoginServerBean.LoginUserInfo info1 = new LoginServerBean.LoginUserInfo(user, RSAUtils.encrypt(pw, context), System.currentTimeMillis());
                    list.add(info1);
                    loginServerBean.setUserData(list);
                }
            } catch (Exception e) {
                // The entry is cleared, then the write after this block stores a fresh bean with
                // only this login.
                SharedPreferencesUtil.putString(context, MyServer, "");
                list = new ArrayList<>();
                list.add(new LoginServerBean.LoginUserInfo(user, RSAUtils.encrypt(pw, context), System.currentTimeMillis()));
                loginServerBean = new LoginServerBean();
                loginServerBean.setAppUrl(MyServer);
                loginServerBean.setVersionCode(loginServerCode);
                loginServerBean.setUserData(list);
                e.printStackTrace();
            }
        }
        // All three paths end in this single write, which replaces the whole entry for the server.
        SharedPreferencesUtil.putString(context, MyServer, gson.toJson(loginServerBean));
    }

    public static void changePortWithData(Context context) {
        // 更新登录数据的版本号,和里面的服务器标识.
        String MyServer = SharedPreferencesUtil.getString(context, ActionURL.API_URL, ActionURL.ZSZYB);
        // The data is read under the old address before API_URL is rewritten below.
        String userInfo = SharedPreferencesUtil.getString(context, MyServer, "");
        // Only ALY, ZYB and IBM are remapped. Any other address leaves API_URL alone, and its bean
        // is written back unchanged under the same key.
        if(MyServer.equals(ActionURL.ALY)){
            SharedPreferencesUtil.putString(context, ActionURL.API_URL, ActionURL.ZSALY);
        }else if (MyServer.equals(ActionURL.ZYB)){
            SharedPreferencesUtil.putString(context, ActionURL.API_URL, ActionURL.ZSZYB);
        }else if(MyServer.equals(ActionURL.IBM))
        {
            SharedPreferencesUtil.putString(context, ActionURL.API_URL, ActionURL.NEWIBM);
        }
        if (!TextUtils.isEmpty(userInfo)){
            Gson gson = new Gson();
            try {
                LoginServerBean loginServerBean = gson.fromJson(userInfo, new TypeToken<LoginServerBean>(){}.getType());
                if(MyServer.equals(ActionURL.ALY)){
                    MyServer = ActionURL.ZSALY;
                    loginServerBean.setAppUrl(ActionURL.ZSALY);
                    loginServerBean.setVersionCode(getLoginServerCode(ActionURL.ZSALY));
                }else if (MyServer.equals(ActionURL.ZYB)){
                    MyServer = ActionURL.ZSZYB;
                    loginServerBean.setAppUrl(ActionURL.ZSZYB);
                    loginServerBean.setVersionCode(getLoginServerCode(ActionURL.ZSZYB));
                }else if (MyServer.equals(ActionURL.IBM)){
                    MyServer = ActionURL.NEWIBM;
                    loginServerBean.setAppUrl(ActionURL.NEWIBM);
                    loginServerBean.setVersionCode(getLoginServerCode(ActionURL.NEWIBM));
                }
                // The bean is stored under the new address; the copy under the old key stays in
                // place.
                SharedPreferencesUtil.putString(context, MyServer, gson.toJson(loginServerBean));

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Old and new addresses of one server share a code, so ALY and ZSALY both give "Z". An address
     * not listed gives "T".
     */
    public static String getLoginServerCode(String port) {
        if (port.equals(ActionURL.ZSALY)) {
            return "Z";
        } else if (port.equals(ActionURL.ZSZYB)) {
            return "V";
        } else if (port.equals(ActionURL.CSALY)) {
            return "CZ";
        } else if (port.equals(ActionURL.CSZYB)) {
            return "CV";
        } else if (port.equals(ActionURL.IBM)) {
            return "I";
        } else if (port.equals(ActionURL.ZYB)) {
            return "V";
        } else if (port.equals(ActionURL.ALY)) {
            return "Z";
        }else if (port.equals(ActionURL.NEWIBM)) {
            return "I";
        } else {
            return "T";
        }
    }

    /**
     * Returns an empty list when nothing is stored or the JSON fails to parse.
     */
    public static ArrayList<LoginServerBean.LoginUserInfo> getLoginUserInfo(Context context, String MyServer) {
        ArrayList<LoginServerBean.LoginUserInfo> userData = new ArrayList<>();
        String userInfo = SharedPreferencesUtil.getString(context, MyServer, "");
        if (!TextUtils.isEmpty(userInfo)) {
            Gson gson = new Gson();
            try {
                LoginServerBean loginServerBean = gson.fromJson(userInfo, new TypeToken<LoginServerBean>(){}.getType());
                userData = loginServerBean.getUserData();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return userData;
    }

    public static void deleteUserInfo(Context context, String userNo, String MyServer) {
        String userInfo = SharedPreferencesUtil.getString(context, MyServer, "");
        if (!TextUtils.isEmpty(userInfo)) {
            Gson gson = new Gson();
            LoginServerBean loginServerBean = gson.fromJson(userInfo, new TypeToken<LoginServerBean>(){}.getType());
            // When only one entry remains, the whole stored value is set to the empty string.
            if (loginServerBean.getUserData().size() == 1) {
                SharedPreferencesUtil.putString(context, MyServer, "");
            } else {
                // The break right after the removal stops the for-each loop over the changed list.
                // Only the first match is removed and saved, and nothing is written when no user
                // number matches.
                for (LoginServerBean.LoginUserInfo list : loginServerBean.getUserData()) {
                    if (userNo.equals(list.getUserNumber())) {
                        loginServerBean.getUserData().remove(list);
                        SharedPreferencesUtil.putString(context, MyServer, gson.toJson(loginServerBean));
                        break;
                    }
                }
            }
        }
    }

}
