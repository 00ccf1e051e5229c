/*
 * Holds the state of an order being built: customer details, a list of package lines, payment
 * amounts and lookup data, all as public mutable fields. Its methods derive totals from the
 * package list and values from QueryInfoData, and they return defaults when either is null. The
 * class is Serializable, so QueryInfoClass and PacageInfo_Class must also be serializable, or
 * writing an instance throws NotSerializableException.
 */
package pickerview.bigkoo.com.otoappsv.newPro.activity.PDA.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import pickerview.bigkoo.com.otoappsv.bean.QueryInfoClass;

public class SubmitClass implements Serializable {
    /**
     * Default identifier string, which getQueryInfoDataLevelID also returns when QueryInfoData is
     * null.
     */
    public String CustID = "000000000-0000-0000-0000-000000000000";
    public String CustomerLevel;
    public String POSNo = "";
    public int CustomerSex = 0;
    public String CustomerName;
    public String CustomerBirthday;
    public float EarningMoney;
    /**
     * Starts as an empty list, but as a public field it can be set to null, which is why the total
     * methods check for null.
     */
    public List<PacageInfo_Class> PacageInfo = new ArrayList<>();
    public float totalMoney = 0;
    public String PhotosFile;
    public String Note;
    public QueryInfoClass QueryInfoData;
    public QueryInfoClass newQueryInfoData;
    public float myPosMoney = 0;
    public float myOtherMoney = 0;
    public float myMoneyMoney = 0;
    public int PayTypePos;
    public String PayType = "";
    public String PackageType;
    public boolean ISFreeInitiate = false;
    public String CustomerPassword;
    public String CustomerNo;
    public String BarCode = "";
    public String SixCardData;
    public String FiveCardData;
    public int ReletAmount;
    public String IDCard;
    public String CustomerPhone;
    public String Change;
    public String CustomerAddress;
    public String PermissionKey = "";
    public int ReletType;
    public String NewCustomerNumber;
    public String CustomerTempNo;

    public String FactMoney;
    public String NewICNO;
    public String ICNO;
    public boolean ISFeePresentCoins;
    public float change;
    public float myMoney;
    public boolean isNeedPhone = true;
    public String SearchWord = "";


    /**
     * Returns 0 when there is no query data and clamps any negative deposit to 0. For example, -5
     * gives 0 and 12.5 gives 12.5.
     */
    public float getNeedDeposit() {
        if (QueryInfoData == null)
            return 0;
        return  QueryInfoData.NeedDeposit>0?QueryInfoData.NeedDeposit:0;
    }

    /**
     * Sums SaleQty × PackagePrice × getDiscount(CoinRate) over every line and returns 0 for a null
     * or empty list. With lines (2, 10, discount 1) and (1, 5, discount 0.8) the result is 20 + 4
     * = 24, accumulated in float.
     */
    public float getTotalPackagePrince(String CoinRate) {
        float TotalSalePackageMoney = 0;
        if (PacageInfo == null)
            return TotalSalePackageMoney;
        for (PacageInfo_Class i : PacageInfo) {
            float total = i.SaleQty * i.PackagePrice * i.getDiscount(CoinRate);
            TotalSalePackageMoney =TotalSalePackageMoney+total;
        }
        return TotalSalePackageMoney;
    }

    /**
     * Sums SaleQty × Coins1Price in int arithmetic, so a total above Integer.MAX_VALUE wraps to a
     * negative number without any error.
     */
    public int getTotalCoins1Price() {
        int TotalSalePackageMoney = 0;
        if (PacageInfo == null)
            return TotalSalePackageMoney;
        for (PacageInfo_Class i : PacageInfo) {
            int total = i.SaleQty * i.Coins1Price;
            TotalSalePackageMoney =TotalSalePackageMoney+total;
        }
        return TotalSalePackageMoney;
    }


    /**
     * Same summation as the Coins1 total but over Coins2Price. It also returns 0 for a null list
     * and wraps on int overflow.
     */
    public int getTotalCoins2Price() {
        int TotalSalePackageMoney = 0;
        if (PacageInfo == null)
            return TotalSalePackageMoney;
        for (PacageInfo_Class i : PacageInfo) {
            int total = i.SaleQty * i.Coins2Price;
            TotalSalePackageMoney =TotalSalePackageMoney+total;
        }
        return TotalSalePackageMoney;
    }

    public String getQueryInfoDataLevelID( ) {
        // A non-null QueryInfoData with a null LevelID still returns null. Only a missing
        // QueryInfoData yields the default string.
        return QueryInfoData == null ?"000000000-0000-0000-0000-000000000000":QueryInfoData.LevelID;
    }
}
