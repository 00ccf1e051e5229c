/*
 * Holds one customer-analysis response: an outer envelope with a status number, symbol and text,
 * and a nested DataBean with figures for one place, branch and date. Both classes are plain
 * mutable holders. Every getter returns its field as stored and every setter overwrites it, with
 * no validation, derivation or cross-checking between fields. A reflective JSON reader such as
 * Gson, which sibling beans in this package use, binds each field to the key spelled the same way,
 * case included. Renaming a field therefore makes it stop receiving its value and keep its Java
 * default.
 */
package pickerview.bigkoo.com.otoappsv.newPro.JsonBean;

/**
 * Callers read the status fields to learn the outcome and call getData for the payload. No method
 * links the two, so a filled-in status with a null Data can exist.
 */
public class CustomerAnalysisBean {

    /**
     * Stays null when it is never set or when the parsed input lacks it, so callers must
     * null-check it before reading any figure.
     */
    private DataBean Data;
    /**
     * Primitive int, so an absent value reads as 0 and cannot be told apart from an explicit 0.
     */
    private int MsgID;
    /**
     * Spelled MsgSympol; the getter, the setter and any key it binds to all follow that exact
     * spelling.
     */
    private String MsgSympol;
    /**
     * Free text that travels with MsgID; it is null when absent.
     */
    private String MsgText;

    public DataBean getData() {
        return Data;
    }

    public void setData(DataBean Data) {
        this.Data = Data;
    }

    public int getMsgID() {
        return MsgID;
    }

    public void setMsgID(int MsgID) {
        this.MsgID = MsgID;
    }

    public String getMsgSympol() {
        return MsgSympol;
    }

    public void setMsgSympol(String MsgSympol) {
        this.MsgSympol = MsgSympol;
    }

    public String getMsgText() {
        return MsgText;
    }

    public void setMsgText(String MsgText) {
        this.MsgText = MsgText;
    }

    /**
     * Static nested class, so it can be instantiated on its own without an enclosing
     * CustomerAnalysisBean. It holds identifying strings, int counts and double amounts or
     * averages, and none of the totals is computed from the others here.
     */
    public static class DataBean {

        /**
         * Numeric, unlike PlaceID and BranchID, which are strings. When absent, this one defaults
         * to 0 and those two to null.
         */
        private int ID;
        private String PlaceID;
        private String PlaceName;
        /**
         * Kept as raw text; no parsing or format check happens here, so any date comparison or
         * arithmetic must parse it first.
         */
        private String Date;
        private String BranchID;
        private String BranchName;
        /**
         * Averages arrive already computed as doubles and this class divides nothing. A group with
         * no members therefore reports whatever value was supplied, 0.0 by default.
         */
        private double ManAvgCost;
        private double WomanAvgCost;
        /**
         * NewMemberCount and OldMemberCount are independent ints. Nothing checks that they add up
         * to MemberCount.
         */
        private int NewMemberCount;
        private int OldMemberCount;
        /**
         * The NW, OW, NM and OM blocks below share one shape: a member count, a pay count and a
         * pay amount. Each value is set on its own, so NWMemberPayCount can exceed NWMemberCount
         * without any error here.
         */
        private int NWMemberCount;
        private int NWMemberPayCount;
        private double NWMemberPayAmount;
        private int OWMemberCount;
        private int OWMemberPayCount;
        private double OWMemberPayAmount;
        private int NMMemberCount;
        private int NMMemberPayCount;
        private double NMMemberPayAmount;
        private int OMMemberCount;
        private int OMMemberPayCount;
        private double OMMemberPayAmount;
        /**
         * Four amount-level buckets named Fou, Thr, Two and One, each a count plus a double
         * amount. Their declaration order has no effect on binding.
         */
        private int FouAmtLevelCount;
        private double FouAmtLevelAmount;
        private int ThrAmtLevelCount;
        private double ThrAmtLevelAmount;
        private int TwoAmtLevelCount;
        private double TwoAmtLevelAmount;
        private int OneAmtLevelCount;
        private double OneAmtLevelAmount;
        /**
         * Frequency-level counters are plain ints. Fiv through One are declared here, while
         * SixFreLevel and SevFreLevel sit further down between the K, M and W blocks; that changes
         * nothing, since fields are matched by name, not position.
         */
        private int FivFreLevel;
        private int FouFreLevel;
        private int ThrFreLevel;
        private int TwoFreLevel;
        private int OneFreLevel;
        /**
         * Overall totals for the record. They are stored beside the per-group figures and are
         * never recomputed from them.
         */
        private int MemberCount;
        private int RepurchaseCount;
        /**
         * Money is held as double, so sums built from these values can carry binary rounding
         * error; for example, 0.1 + 0.2 gives 0.30000000000000004. Round or format before display.
         */
        private double PayAmount;
        private int PayCount;
        /**
         * The K, M and W blocks each add a repurchase count to the count, pay count and pay amount
         * used by the NW, OW, NM and OM blocks.
         */
        private int KMemberCount;
        private int KMemberPayCount;
        private double KMemberPayAmount;
        private int KMemberRepurchaseCount;
        private int MMemberCount;
        private int MMemberPayCount;
        private double MMemberPayAmount;
        private int MMemberRepurchaseCount;
        /**
         * Declared here rather than next to FivFreLevel, but it binds by name like the other
         * frequency levels.
         */
        private int SixFreLevel;
        private int WMemberCount;
        private int WMemberPayCount;
        private double WMemberPayAmount;
        private int WMemberRepurchaseCount;
        private int SevFreLevel;
        /**
         * Rates are stored as received. This class does not fix whether they are fractions such as
         * 0.25 or percentages such as 25, so check the producer before scaling for display.
         */
        private double ManRepurchaseRate;
        private double WomanRepurchaseRate;

        /**
         * Declared last, but these bind by name like the rest. NMemberPayCount differs from
         * NMMemberPayCount by one letter, so pick the getter carefully.
         */
        private int NMemberPayCount;   //新客支付笔数
        private double NMemberPayAmount;     //新客支付金额
        private int OMemberPayCount;   //老客支付笔数
        private double OMemberPayAmount;     //老客支付金额

        /**
         * This and every accessor below is a one-line pass-through. Unset ints return 0, unset
         * doubles 0.0 and unset strings null.
         */
        public int getNMemberPayCount() {
            return NMemberPayCount;
        }

        public void setNMemberPayCount(int NMemberPayCount) {
            this.NMemberPayCount = NMemberPayCount;
        }

        public double getNMemberPayAmount() {
            return NMemberPayAmount;
        }

        public void setNMemberPayAmount(double NMemberPayAmount) {
            this.NMemberPayAmount = NMemberPayAmount;
        }

        public int getOMemberPayCount() {
            return OMemberPayCount;
        }

        public void setOMemberPayCount(int OMemberPayCount) {
            this.OMemberPayCount = OMemberPayCount;
        }

        public double getOMemberPayAmount() {
            return OMemberPayAmount;
        }

        public void setOMemberPayAmount(double OMemberPayAmount) {
            this.OMemberPayAmount = OMemberPayAmount;
        }

        public int getID() {
            return ID;
        }

        public void setID(int ID) {
            this.ID = ID;
        }

        public String getPlaceID() {
            return PlaceID;
        }

        public void setPlaceID(String PlaceID) {
            this.PlaceID = PlaceID;
        }

        public String getPlaceName() {
            return PlaceName;
        }

        public void setPlaceName(String PlaceName) {
            this.PlaceName = PlaceName;
        }

        /**
         * Returns the raw text unchanged, so comparing two records by this value compares strings,
         * not dates.
         */
        public String getDate() {
            return Date;
        }

        public void setDate(String Date) {
            this.Date = Date;
        }

        public String getBranchID() {
            return BranchID;
        }

        public void setBranchID(String BranchID) {
            this.BranchID = BranchID;
        }

        public String getBranchName() {
            return BranchName;
        }

        public void setBranchName(String BranchName) {
            this.BranchName = BranchName;
        }

        public double getManAvgCost() {
            return ManAvgCost;
        }

        public void setManAvgCost(double ManAvgCost) {
            this.ManAvgCost = ManAvgCost;
        }

        public double getWomanAvgCost() {
            return WomanAvgCost;
        }

        public void setWomanAvgCost(double WomanAvgCost) {
            this.WomanAvgCost = WomanAvgCost;
        }

        public int getNewMemberCount() {
            return NewMemberCount;
        }

        public void setNewMemberCount(int NewMemberCount) {
            this.NewMemberCount = NewMemberCount;
        }

        public int getOldMemberCount() {
            return OldMemberCount;
        }

        public void setOldMemberCount(int OldMemberCount) {
            this.OldMemberCount = OldMemberCount;
        }

        public int getNWMemberCount() {
            return NWMemberCount;
        }

        public void setNWMemberCount(int NWMemberCount) {
            this.NWMemberCount = NWMemberCount;
        }

        public int getNWMemberPayCount() {
            return NWMemberPayCount;
        }

        public void setNWMemberPayCount(int NWMemberPayCount) {
            this.NWMemberPayCount = NWMemberPayCount;
        }

        public double getNWMemberPayAmount() {
            return NWMemberPayAmount;
        }

        public void setNWMemberPayAmount(double NWMemberPayAmount) {
            this.NWMemberPayAmount = NWMemberPayAmount;
        }

        public int getOWMemberCount() {
            return OWMemberCount;
        }

        public void setOWMemberCount(int OWMemberCount) {
            this.OWMemberCount = OWMemberCount;
        }

        public int getOWMemberPayCount() {
            return OWMemberPayCount;
        }

        public void setOWMemberPayCount(int OWMemberPayCount) {
            this.OWMemberPayCount = OWMemberPayCount;
        }

        public double getOWMemberPayAmount() {
            return OWMemberPayAmount;
        }

        public void setOWMemberPayAmount(double OWMemberPayAmount) {
            this.OWMemberPayAmount = OWMemberPayAmount;
        }

        /**
         * Distinct from getNMemberPayCount and getNMemberPayAmount near the top of the class; the
         * NM accessors read the NM-prefixed fields only.
         */
        public int getNMMemberCount() {
            return NMMemberCount;
        }

        public void setNMMemberCount(int NMMemberCount) {
            this.NMMemberCount = NMMemberCount;
        }

        public int getNMMemberPayCount() {
            return NMMemberPayCount;
        }

        public void setNMMemberPayCount(int NMMemberPayCount) {
            this.NMMemberPayCount = NMMemberPayCount;
        }

        public double getNMMemberPayAmount() {
            return NMMemberPayAmount;
        }

        public void setNMMemberPayAmount(double NMMemberPayAmount) {
            this.NMMemberPayAmount = NMMemberPayAmount;
        }

        public int getOMMemberCount() {
            return OMMemberCount;
        }

        public void setOMMemberCount(int OMMemberCount) {
            this.OMMemberCount = OMMemberCount;
        }

        public int getOMMemberPayCount() {
            return OMMemberPayCount;
        }

        public void setOMMemberPayCount(int OMMemberPayCount) {
            this.OMMemberPayCount = OMMemberPayCount;
        }

        public double getOMMemberPayAmount() {
            return OMMemberPayAmount;
        }

        public void setOMMemberPayAmount(double OMMemberPayAmount) {
            this.OMMemberPayAmount = OMMemberPayAmount;
        }

        public int getFouAmtLevelCount() {
            return FouAmtLevelCount;
        }

        public void setFouAmtLevelCount(int FouAmtLevelCount) {
            this.FouAmtLevelCount = FouAmtLevelCount;
        }

        public double getFouAmtLevelAmount() {
            return FouAmtLevelAmount;
        }

        public void setFouAmtLevelAmount(double FouAmtLevelAmount) {
            this.FouAmtLevelAmount = FouAmtLevelAmount;
        }

        public int getThrAmtLevelCount() {
            return ThrAmtLevelCount;
        }

        public void setThrAmtLevelCount(int ThrAmtLevelCount) {
            this.ThrAmtLevelCount = ThrAmtLevelCount;
        }

        public double getThrAmtLevelAmount() {
            return ThrAmtLevelAmount;
        }

        public void setThrAmtLevelAmount(double ThrAmtLevelAmount) {
            this.ThrAmtLevelAmount = ThrAmtLevelAmount;
        }

        public int getTwoAmtLevelCount() {
            return TwoAmtLevelCount;
        }

        public void setTwoAmtLevelCount(int TwoAmtLevelCount) {
            this.TwoAmtLevelCount = TwoAmtLevelCount;
        }

        public double getTwoAmtLevelAmount() {
            return TwoAmtLevelAmount;
        }

        public void setTwoAmtLevelAmount(double TwoAmtLevelAmount) {
            this.TwoAmtLevelAmount = TwoAmtLevelAmount;
        }

        public int getOneAmtLevelCount() {
            return OneAmtLevelCount;
        }

        public void setOneAmtLevelCount(int OneAmtLevelCount) {
            this.OneAmtLevelCount = OneAmtLevelCount;
        }

        public double getOneAmtLevelAmount() {
            return OneAmtLevelAmount;
        }

        public void setOneAmtLevelAmount(double OneAmtLevelAmount) {
            this.OneAmtLevelAmount = OneAmtLevelAmount;
        }

        public int getFivFreLevel() {
            return FivFreLevel;
        }

        public void setFivFreLevel(int FivFreLevel) {
            this.FivFreLevel = FivFreLevel;
        }

        public int getFouFreLevel() {
            return FouFreLevel;
        }

        public void setFouFreLevel(int FouFreLevel) {
            this.FouFreLevel = FouFreLevel;
        }

        public int getThrFreLevel() {
            return ThrFreLevel;
        }

        public void setThrFreLevel(int ThrFreLevel) {
            this.ThrFreLevel = ThrFreLevel;
        }

        public int getTwoFreLevel() {
            return TwoFreLevel;
        }

        public void setTwoFreLevel(int TwoFreLevel) {
            this.TwoFreLevel = TwoFreLevel;
        }

        public int getOneFreLevel() {
            return OneFreLevel;
        }

        public void setOneFreLevel(int OneFreLevel) {
            this.OneFreLevel = OneFreLevel;
        }

        /**
         * Returns the stored total as is; it is not the sum of NewMemberCount and OldMemberCount
         * or of any group counts.
         */
        public int getMemberCount() {
            return MemberCount;
        }

        public void setMemberCount(int MemberCount) {
            this.MemberCount = MemberCount;
        }

        /**
         * Stored independently of KMemberRepurchaseCount, MMemberRepurchaseCount and
         * WMemberRepurchaseCount. With values 2, 3 and 4 there, this can still return any number.
         */
        public int getRepurchaseCount() {
            return RepurchaseCount;
        }

        public void setRepurchaseCount(int RepurchaseCount) {
            this.RepurchaseCount = RepurchaseCount;
        }

        /**
         * Returns the stored double; adding the group PayAmount values yourself may give a
         * slightly different result because of floating-point rounding.
         */
        public double getPayAmount() {
            return PayAmount;
        }

        public void setPayAmount(double PayAmount) {
            this.PayAmount = PayAmount;
        }

        public int getPayCount() {
            return PayCount;
        }

        public void setPayCount(int PayCount) {
            this.PayCount = PayCount;
        }

        public int getKMemberCount() {
            return KMemberCount;
        }

        public void setKMemberCount(int KMemberCount) {
            this.KMemberCount = KMemberCount;
        }

        public int getKMemberPayCount() {
            return KMemberPayCount;
        }

        public void setKMemberPayCount(int KMemberPayCount) {
            this.KMemberPayCount = KMemberPayCount;
        }

        public double getKMemberPayAmount() {
            return KMemberPayAmount;
        }

        public void setKMemberPayAmount(double KMemberPayAmount) {
            this.KMemberPayAmount = KMemberPayAmount;
        }

        public int getKMemberRepurchaseCount() {
            return KMemberRepurchaseCount;
        }

        public void setKMemberRepurchaseCount(int KMemberRepurchaseCount) {
            this.KMemberRepurchaseCount = KMemberRepurchaseCount;
        }

        public int getMMemberCount() {
            return MMemberCount;
        }

        public void setMMemberCount(int MMemberCount) {
            this.MMemberCount = MMemberCount;
        }

        public int getMMemberPayCount() {
            return MMemberPayCount;
        }

        public void setMMemberPayCount(int MMemberPayCount) {
            this.MMemberPayCount = MMemberPayCount;
        }

        public double getMMemberPayAmount() {
            return MMemberPayAmount;
        }

        public void setMMemberPayAmount(double MMemberPayAmount) {
            this.MMemberPayAmount = MMemberPayAmount;
        }

        public int getMMemberRepurchaseCount() {
            return MMemberRepurchaseCount;
        }

        public void setMMemberRepurchaseCount(int MMemberRepurchaseCount) {
            this.MMemberRepurchaseCount = MMemberRepurchaseCount;
        }

        public int getSixFreLevel() {
            return SixFreLevel;
        }

        public void setSixFreLevel(int SixFreLevel) {
            this.SixFreLevel = SixFreLevel;
        }

        public int getWMemberCount() {
            return WMemberCount;
        }

        public void setWMemberCount(int WMemberCount) {
            this.WMemberCount = WMemberCount;
        }

        public int getWMemberPayCount() {
            return WMemberPayCount;
        }

        public void setWMemberPayCount(int WMemberPayCount) {
            this.WMemberPayCount = WMemberPayCount;
        }

        public double getWMemberPayAmount() {
            return WMemberPayAmount;
        }

        public void setWMemberPayAmount(double WMemberPayAmount) {
            this.WMemberPayAmount = WMemberPayAmount;
        }

        public int getWMemberRepurchaseCount() {
            return WMemberRepurchaseCount;
        }

        public void setWMemberRepurchaseCount(int WMemberRepurchaseCount) {
            this.WMemberRepurchaseCount = WMemberRepurchaseCount;
        }

        public int getSevFreLevel() {
            return SevFreLevel;
        }

        public void setSevFreLevel(int SevFreLevel) {
            this.SevFreLevel = SevFreLevel;
        }

        /**
         * Returns the stored rate unchanged. No division by a member count happens here, so this
         * method has no divide-by-zero case.
         */
        public double getManRepurchaseRate() {
            return ManRepurchaseRate;
        }

        public void setManRepurchaseRate(double ManRepurchaseRate) {
            this.ManRepurchaseRate = ManRepurchaseRate;
        }

        public double getWomanRepurchaseRate() {
            return WomanRepurchaseRate;
        }

        public void setWomanRepurchaseRate(double WomanRepurchaseRate) {
            this.WomanRepurchaseRate = WomanRepurchaseRate;
        }
    }
}
