/*
 * Models a sellable package whose quantity-dependent totals are computed on read: the coin, point
 * and money getters multiply per-unit field values by SaleQty. Purchase limits and discounts come
 * from CustomerLevel entries matched by member level. getIsLimit, getIsOverBuyCount and
 * getDiscount all apply only when IsLimited is set, and the last two find the matching entry
 * through getLimitedSetting_Class.
 */
package pickerview.bigkoo.com.otoappsv.newPro.activity.PDA.bean;

import java.io.Serializable;
import java.util.List;

public class PacageInfo_Class implements Serializable {

    /**
     * Fields are public and read directly elsewhere, so the computed getters below do not stop
     * callers from reading the raw per-unit values.
     */
    public String PackageID;
    public String Number;
    public String Name;
    public String Points;
    public String Tickets;
    public String Coins1;
    public String Coins2;
    public int SaleQty;
    public float PackagePrice;
    public float Moneys;
    public String Note;
    public boolean IsLimited;
    public String LimitedText;
    public int Coins1Price;
    public int Coins2Price;
    /**
     * Starts unchecked; nothing in this class changes it.
     */
    public boolean IsCheck=false;

    public List<LimitedSetting_Class> CustomerLevel;

    public String getCoins1() {
        // Parses the per-unit text as a float, multiplies by SaleQty and truncates to int. For
        // example, "2.5" with SaleQty 3 gives 7.5, returned as "7". Null text throws
        // NullPointerException and non-numeric text throws NumberFormatException.
        return (int)(Float.valueOf(Coins1)* SaleQty)+"";
    }

    public String getCoins2() {
        return (int)(Float.valueOf( Coins2)* SaleQty)+"";
    }

    public float getMoneys() {
        // Returns the total rather than the per-unit field: Moneys 12.5 with SaleQty 2 gives 25.0.
        return Moneys* SaleQty;
    }

    /**
     * 是否受限（限购且该会员等级不在允许列表中）
     * @param customerLevelID
     * @return
     */
    public boolean getIsLimit(String customerLevelID) {
        // When IsLimited is false, CustomerLevel is null or no level is given, the package counts
        // as unrestricted.
        if(IsLimited&&CustomerLevel!=null&&customerLevelID!=null){
            for (LimitedSetting_Class lsc:CustomerLevel ) {
                if(lsc.Key.equals(customerLevelID))
                    return false;
            }
            // Reached only when no entry's Key matched, e.g. levels ["A","B"] with level "C"
            // returns true.
            return true;
        }
        return false;
    }

    /**
     * 返回该会员等级对应的限制设置
     * @param customerLevelID
     * @return
     */
    private LimitedSetting_Class getLimitedSetting_Class(String customerLevelID){
        if(IsLimited&&CustomerLevel!=null&&customerLevelID!=null){
            for (LimitedSetting_Class lsc:CustomerLevel ) {
                if(lsc.Key.equals(customerLevelID))
                    return lsc;
            }
        }
        return null;
    }

    /**
     * 超出限购数量时返回限购数量，否则返回-1
     * @param customerLevelID
     * @return
     */
    public int getIsOverBuyCount(String customerLevelID) {
        if(IsLimited){
            LimitedSetting_Class lsc=getLimitedSetting_Class(customerLevelID);
            // A level with no entry is treated as having no cap. With a limit of 2 and SaleQty 3
            // this returns 2; with SaleQty 2 it returns -1.
            if(lsc!=null&&lsc.getIntValue()<SaleQty){
                return lsc.getIntValue();
            }
        }
        return -1;
    }

    /**
     * 通过customerLevelID串 获取折扣率
     * @param customerLevelID
     * @return
     */
    public float getDiscount(String customerLevelID){
        // A null or empty level skips the lookup and returns 1, meaning no discount.
        if(customerLevelID!=null&&!customerLevelID.equals("")){
            if(IsLimited){
                LimitedSetting_Class lsc=getLimitedSetting_Class(customerLevelID);
                if(lsc!=null){
                    int zk;
                    try {
                        // ItemName is read as an integer percentage, and any parse failure returns
                        // 1 rather than throwing.
                        zk=Integer.valueOf(lsc.ItemName);
                    }catch (Exception e){
                        return 1;
                    }
                    // 85 becomes 0.85. The discount only applies to limited packages whose level
                    // has an entry.
                    return (float) (zk*0.01);
                }
            }
        }
        return 1;
    }


    public String getPoints() {
        // Uses the same parse-multiply-truncate path as getCoins1, with the same failures on null
        // or non-numeric Points.
        return (int)(Float.valueOf(Points)* SaleQty)+"";
    }
}
