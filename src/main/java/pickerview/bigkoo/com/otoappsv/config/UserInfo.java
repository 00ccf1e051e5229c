/*
 * Holds one in-memory copy of the session for the whole process: screens read it through the
 * getters and change single values through the setters, while fill replaces the lot from a login
 * reply. fill copies the reply's top-level fields first, then resets the branch settings and
 * rebuilds them from the BranchParm entries, each matched by its symbol and parsed from text.
 * Before fill runs, the strings are empty, the flags false and the numbers zero. fill never
 * touches placeID; only setPlaceID sets it.
 */
package pickerview.bigkoo.com.otoappsv.config;

import android.content.Context;

import pickerview.bigkoo.com.otoappsv.newPro.JsonBean.LoginBean;
import pickerview.bigkoo.com.otoappsv.utils.SharedPreferencesUtil;

/**
 * The logged-in user and branch, filled from the login reply by Util.saveLoginInfo. The user number
 * and password are read from the settings, so they outlive the process.
 */
public class UserInfo {

    /**
     * Created eagerly with the class, so every caller of getInstance shares the same object and
     * its values.
     */
    private static final UserInfo instance = new UserInfo();

    /**
     * Starting at empty strings, as text() does in fill, keeps these from being null unless a
     * setter passes null.
     */
    private String userTelphone = "", token = "", ID = "", number = "", name = "", placeID = "", userID = "";
    private String playCoinName = "";
    private boolean sysReserve, sharingPerson, simpleVersion, openAdvert, verMac;
    private int isUppointType, validateResult, fineStock, controlKind, getMoneyKind, thirdPartyPayType;
    private int isGroupPurchase, perFectBirthday, perFectBirthdayGiveCoin, isGetMemberInfo;
    private int isCoinsMachineCanGetCoin, isUnicomPhoneFeeBuy, wxOrAlipayReverseSweep, notAcceptControlElectric;
    private int isAllowIndividualNumAdvert, isRevenueSharing, isCanUpgradeService, isCanUpgradeService2;
    private double openAdvertMinMoney;

    public static UserInfo getInstance() {
        return instance;
    }

    /**
     * Read from the settings store on each call, not from the number field, so it can differ from
     * getNumber(); an unsaved number gives an empty string.
     */
    public String getLoCalUserNumber(Context context) {
        return SharedPreferencesUtil.getString(context, "UserNumber", "");
    }

    /** The AES-encoded password, sent as UserPassword. */
    public String getLoCalUserPassword(Context context) {
        return SharedPreferencesUtil.getString(context, "password", "");
    }

    /** Takes over the login reply, with the branch settings (BranchParm) it carries. */
    public void fill(LoginBean bean) {
        // bean must not be null. Each string goes through text(), so a null in the reply becomes
        // an empty string.
        userTelphone = text(bean.getUserTelephone());
        token = text(bean.getToken());
        ID = text(bean.getID());
        number = text(bean.getNumber());
        name = text(bean.getName());
        userID = text(bean.getUserID());
        playCoinName = text(bean.getPlayCoinName());
        sysReserve = bean.isSysReserve();
        sharingPerson = bean.isSharingPerson();
        simpleVersion = bean.isSimpleVersion();
        openAdvert = bean.isOpenAdvert();
        verMac = bean.isVerMac();
        isUppointType = bean.getIsUppointType();
        validateResult = bean.getValidateResult();
        controlKind = bean.getControlKind();
        getMoneyKind = bean.getGetMoneyKind();
        thirdPartyPayType = bean.getThirdPartyPayType();
        isGroupPurchase = bean.getIsGroupPurchase();
        isRevenueSharing = bean.getIsRevenueSharing();
        isCanUpgradeService = bean.getIsCanUpgradeService();
        isCanUpgradeService2 = bean.getIsCanUpgradeService2();
        // These ten values come only from BranchParm, so they are zeroed first; otherwise a reply
        // lacking a symbol, or lacking BranchParm entirely, would keep the previous login's value.
        fineStock = perFectBirthday = perFectBirthdayGiveCoin = isGetMemberInfo = isCoinsMachineCanGetCoin = 0;
        isUnicomPhoneFeeBuy = wxOrAlipayReverseSweep = notAcceptControlElectric = isAllowIndividualNumAdvert = 0;
        openAdvertMinMoney = 0;
        // With no BranchParm list, the zeros above stay.
        if (bean.getBranchParm() == null) {
            return;
        }
        // Entries are applied in order, so when a symbol appears twice the later value wins;
        // unknown symbols fall to default and are ignored.
        for (LoginBean.BranchParm parm : bean.getBranchParm()) {
            String value = parm.getValue();
            // String.valueOf turns a null symbol into "null", which matches no case, instead of
            // letting the switch throw on a null string.
            switch (String.valueOf(parm.getSympol())) {
                // Integer settings go through toInt, so "true" counts as 1 and any value that
                // doesn't parse counts as 0.
                case "FineStock": fineStock = toInt(value); break;
                case "PerFectBirthday": perFectBirthday = toInt(value); break;
                case "PerFectBirthdayGiveCoin": perFectBirthdayGiveCoin = toInt(value); break;
                case "IsGetMemberInfo": isGetMemberInfo = toInt(value); break;
                case "IsCoinsMachineCanGetCoin": isCoinsMachineCanGetCoin = toInt(value); break;
                case "IsUnicomPhoneFeeBuy": isUnicomPhoneFeeBuy = toInt(value); break;
                case "WxOrAlipayReverseSweep": wxOrAlipayReverseSweep = toInt(value); break;
                case "NotAcceptControlElectric": notAcceptControlElectric = toInt(value); break;
                case "IsAllowIndividualNumAdvert": isAllowIndividualNumAdvert = toInt(value); break;
                case "OpenAdvertMinMoney":
                    // A value that isn't a number, or null, leaves the minimum at 0 rather than
                    // failing the whole fill; "12.5" gives 12.5.
                    try {
                        openAdvertMinMoney = Double.parseDouble(value);
                    } catch (Exception e) {
                        openAdvertMinMoney = 0;
                    }
                    break;
                default: break;
            }
        }
    }

    /**
     * Maps null to an empty string and leaves anything else, blanks included, as it is.
     */
    private static String text(String value) {
        return value == null ? "" : value;
    }

    /** "1"/"0" or "true"/"false". */
    private static int toInt(String value) {
        // "true" in any letter case gives 1 before parsing; "false" then fails parseDouble and,
        // like null or other text, lands in the catch as 0.
        if ("true".equalsIgnoreCase(value)) {
            return 1;
        }
        try {
            // Parsing as a double accepts decimals, and the cast truncates toward zero: "2.9"
            // gives 2 and "-1.5" gives -1; values beyond the int range clamp to its limit.
            return (int) Double.parseDouble(value);
        } catch (Exception e) {
            return 0;
        }
    }

    public String getUserTelphone() { return userTelphone; }
    /**
     * A setter changes one value for the rest of the process; the next fill overwrites every value
     * a setter can change except placeID.
     */
    public void setUserTelphone(String userTelphone) { this.userTelphone = userTelphone; }
    public String getToken() { return token; }
    public String getID() { return ID; }
    public String getNumber() { return number; }
    public void setNumber(String number) { this.number = number; }
    public String getName() { return name; }
    public String getPlaceID() { return placeID; }
    public void setPlaceID(String placeID) { this.placeID = placeID; }
    public String getUserID() { return userID; }
    public boolean isSysReserve() { return sysReserve; }
    public boolean isSharingPerson() { return sharingPerson; }
    public boolean getSimpleVersion() { return simpleVersion; }
    public boolean isVerMac() { return verMac; }
    public int getIsUppointType() { return isUppointType; }
    public void setIsUppointType(int isUppointType) { this.isUppointType = isUppointType; }
    public int getValidateResult() { return validateResult; }
    public void setValidateResult(int validateResult) { this.validateResult = validateResult; }
    public int getFineStock() { return fineStock; }
    public void setFineStock(int fineStock) { this.fineStock = fineStock; }
    public int getControlKind() { return controlKind; }
    public int getGetMoneyKind() { return getMoneyKind; }
    public int getThirdPartyPayType() { return thirdPartyPayType; }
    public int getIsGroupPurchase() { return isGroupPurchase; }
    public void setIsGroupPurchase(int isGroupPurchase) { this.isGroupPurchase = isGroupPurchase; }
    public String getPlayCoinName() { return playCoinName; }
    public void setPlayCoinName(String playCoinName) { this.playCoinName = playCoinName; }
    public int getPerFectBirthday() { return perFectBirthday; }
    public void setPerFectBirthday(int perFectBirthday) { this.perFectBirthday = perFectBirthday; }
    public int getPerFectBirthdayGiveCoin() { return perFectBirthdayGiveCoin; }
    public void setPerFectBirthdayGiveCoin(int coins) { this.perFectBirthdayGiveCoin = coins; }
    public int getIsGetMemberInfo() { return isGetMemberInfo; }
    public void setIsGetMemberInfo(int isGetMemberInfo) { this.isGetMemberInfo = isGetMemberInfo; }
    public int getIsCoinsMachineCanGetCoin() { return isCoinsMachineCanGetCoin; }
    public void setIsCoinsMachineCanGetCoin(int value) { this.isCoinsMachineCanGetCoin = value; }
    public int getIsUnicomPhoneFeeBuy() { return isUnicomPhoneFeeBuy; }
    public void setIsUnicomPhoneFeeBuy(int isUnicomPhoneFeeBuy) { this.isUnicomPhoneFeeBuy = isUnicomPhoneFeeBuy; }
    public int getWxOrAlipayReverseSweep() { return wxOrAlipayReverseSweep; }
    public void setWxOrAlipayReverseSweep(int value) { this.wxOrAlipayReverseSweep = value; }
    public int getNotAcceptControlElectric() { return notAcceptControlElectric; }
    public void setNotAcceptControlElectric(int value) { this.notAcceptControlElectric = value; }
    public boolean isOpenAdvert() { return openAdvert; }
    public void setOpenAdvert(boolean openAdvert) { this.openAdvert = openAdvert; }
    public int getIsAllowIndividualNumAdvert() { return isAllowIndividualNumAdvert; }
    public void setIsAllowIndividualNumAdvert(int value) { this.isAllowIndividualNumAdvert = value; }
    public double getOpenAdvertMinMoney() { return openAdvertMinMoney; }
    public void setOpenAdvertMinMoney(double openAdvertMinMoney) { this.openAdvertMinMoney = openAdvertMinMoney; }
    public int getIsRevenueSharing() { return isRevenueSharing; }
    public int getIsCanUpgradeService() { return isCanUpgradeService; }
    public int getIsCanUpgradeService2() { return isCanUpgradeService2; }
}
