package pickerview.bigkoo.com.otoappsv.newPro.JsonBean;

import java.util.ArrayList;

/**
 * The logins remembered for one server (LoginServerUtil keeps it as JSON under the server's key).
 */
public class LoginServerBean {
    private String appUrl;
    private String versionCode;
    private ArrayList<LoginUserInfo> userData;

    public void setAppUrl(String appUrl) {
        this.appUrl = appUrl;
    }

    public void setVersionCode(String versionCode) {
        this.versionCode = versionCode;
    }

    public ArrayList<LoginUserInfo> getUserData() {
        return userData;
    }

    public void setUserData(ArrayList<LoginUserInfo> userData) {
        this.userData = userData;
    }

    /**
     * One remembered login: the user number, the RSA-encrypted password and the time of the login.
     */
    public static class LoginUserInfo {
        private String userNumber;
        private String userPassword;
        private long loginTime;

        public LoginUserInfo(String userNumber, String userPassword, long loginTime) {
            this.userNumber = userNumber;
            this.userPassword = userPassword;
            this.loginTime = loginTime;
        }

        public String getUserNumber() {
            return userNumber;
        }

        public String getUserPassword() {
            return userPassword;
        }

        public long getLoginTime() {
            return loginTime;
        }
    }
}
