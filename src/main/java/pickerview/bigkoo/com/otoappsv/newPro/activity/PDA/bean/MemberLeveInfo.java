/*
 * Holds one member level record as plain mutable fields: its identity and rank, how long it stays
 * valid, joining and renewal costs, gift amounts for new and renewed cards, deposit, flags,
 * minimum quantities and a set of conversion values between Coins1, Coins2, Point and Ticket kept
 * as strings. Each field has one getter that returns it unchanged and one setter that overwrites
 * it, with no validation, conversion or derived values, so callers read exactly what was last
 * stored. Until a setter runs, reference fields are null, numeric fields 0 and the two boolean
 * flags false. No accessor touches more than one field, so setters may run in any order.
 */
package pickerview.bigkoo.com.otoappsv.newPro.activity.PDA.bean;

/**
 * 权限类别信息
 */

public class MemberLeveInfo {

    /**
     * ID, Number and Name are free strings; nothing here checks their format, uniqueness or
     * presence, so a level with a null or empty ID is stored as is.
     */
    private String ID;
    private String Number;
    private String Name;
    /**
     * RankOrder and ValidMonth accept any int, negatives included; a stored 0 cannot be told apart
     * from a field that was never set, because 0 is also the Java default.
     */
    private int RankOrder;
    private int ValidMonth;
    /**
     * Fees and costs are doubles, so callers that add or compare them get binary floating-point
     * results, e.g. adding 0.1 and 0.2 read from two fields gives 0.30000000000000004, not 0.3.
     */
    private double CarFee;
    private double JoinCost;
    /**
     * The NewCarPresent gift counters are independent of the ReNewCarPresent ones further down;
     * setting one never changes another.
     */
    private int NewCarPresentCoin1;
    private int NewCarPresentCoin2;
    private int NewCarPresentPoint;
    /**
     * The month, quarter and year renewal costs are separate fields with no derivation between
     * them, so setting MonthRenewwalsCost to 10 leaves QuarterRenewwalsCost at whatever was last
     * stored, or 0 if it was never set.
     */
    private double MonthRenewwalsCost;
    private double QuarterRenewwalsCost;
    private double YearsRenewwalsCost;
    private double ChangeCarFee;
    /**
     * Accessor names repeat each field name letter for letter, e.g. getReNewCardFee next to
     * getReNewCarPresentCoin1, so any code that looks these up by name must use the exact
     * spelling.
     */
    private double ReNewCardFee;
    private int ReNewCarPresentCoin1;
    private int ReNewCarPresentCoin2;
    private int ReNewCarPresentPoint;
    /**
     * Points and Deposit are plain values with no lower bound; a negative deposit is stored like
     * any other.
     */
    private int Points;
    private double Deposit;
    private String Remark;
    /**
     * LevelType and Status are raw ints whose meanings are not defined in this class, and every
     * int value is accepted.
     */
    private int LevelType;
    /**
     * IsSys and IsTemp are primitive booleans, so they can never be null and read false until a
     * setter runs.
     */
    private boolean IsSys;
    private boolean IsTemp;
    /**
     * ICCardAccess, Prefix and TAssetsList are kept as opaque strings; no parsing, splitting or
     * trimming happens here.
     */
    private String ICCardAccess;
    private int Status;
    private String Prefix;
    private String TAssetsList;
    /**
     * Every conversion value is a String, so a caller needing a number must parse it and handle
     * null or non-numeric text itself; Double.parseDouble on a null field, for example, throws
     * NullPointerException. Field names mix the spellings Coins1 and Conis1, and the accessors
     * keep that mix.
     */
    private String Coins1ToPoint;
    private String Conis1ToTicket;
    private String Conis1ToCoins2;
    private String PointToConis1;
    private String PointToConis2;
    private String PointToTicket;
    private String TicketToConis1;
    private String TicketToConis2;
    private String TicketToPoint;
    private String Coins2ToPoint;
    private String Coins2ToCoins1;
    private String Coins2ToTicket;
    /**
     * OperateTime is a String and is never turned into a date type here, so ordering or comparing
     * times is left to callers.
     */
    private String BranchID;
    private String OperateID;
    private String OperateTime;
    private String Modify;
    /**
     * The minimum quantities accept any int and default to 0, so a level whose minimums were never
     * set reads as having a minimum of 0.
     */
    private int Coins1MinQty;
    private int PointMinQty;
    private int TicketMinQty;
    private int Coin2MinQty;
    /**
     * DefaultDiscount is typed Object, so it can hold a value of any type or null; callers must
     * check its runtime type before casting or face a ClassCastException.
     */
    private Object DefaultDiscount;

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getNumber() {
        return Number;
    }

    public void setNumber(String Number) {
        this.Number = Number;
    }

    public String getName() {
        return Name;
    }

    public void setName(String Name) {
        this.Name = Name;
    }

    public int getRankOrder() {
        return RankOrder;
    }

    public void setRankOrder(int RankOrder) {
        this.RankOrder = RankOrder;
    }

    public int getValidMonth() {
        return ValidMonth;
    }

    public void setValidMonth(int ValidMonth) {
        this.ValidMonth = ValidMonth;
    }

    public double getCarFee() {
        return CarFee;
    }

    public void setCarFee(double CarFee) {
        this.CarFee = CarFee;
    }

    public double getJoinCost() {
        return JoinCost;
    }

    public void setJoinCost(double JoinCost) {
        this.JoinCost = JoinCost;
    }

    public int getNewCarPresentCoin1() {
        return NewCarPresentCoin1;
    }

    public void setNewCarPresentCoin1(int NewCarPresentCoin1) {
        this.NewCarPresentCoin1 = NewCarPresentCoin1;
    }

    public int getNewCarPresentCoin2() {
        return NewCarPresentCoin2;
    }

    public void setNewCarPresentCoin2(int NewCarPresentCoin2) {
        this.NewCarPresentCoin2 = NewCarPresentCoin2;
    }

    public int getNewCarPresentPoint() {
        return NewCarPresentPoint;
    }

    public void setNewCarPresentPoint(int NewCarPresentPoint) {
        this.NewCarPresentPoint = NewCarPresentPoint;
    }

    public double getMonthRenewwalsCost() {
        return MonthRenewwalsCost;
    }

    public void setMonthRenewwalsCost(double MonthRenewwalsCost) {
        this.MonthRenewwalsCost = MonthRenewwalsCost;
    }

    public double getQuarterRenewwalsCost() {
        return QuarterRenewwalsCost;
    }

    public void setQuarterRenewwalsCost(double QuarterRenewwalsCost) {
        this.QuarterRenewwalsCost = QuarterRenewwalsCost;
    }

    public double getYearsRenewwalsCost() {
        return YearsRenewwalsCost;
    }

    public void setYearsRenewwalsCost(double YearsRenewwalsCost) {
        this.YearsRenewwalsCost = YearsRenewwalsCost;
    }

    public double getChangeCarFee() {
        return ChangeCarFee;
    }

    public void setChangeCarFee(double ChangeCarFee) {
        this.ChangeCarFee = ChangeCarFee;
    }

    public double getReNewCardFee() {
        return ReNewCardFee;
    }

    public void setReNewCardFee(double ReNewCardFee) {
        this.ReNewCardFee = ReNewCardFee;
    }

    public int getReNewCarPresentCoin1() {
        return ReNewCarPresentCoin1;
    }

    public void setReNewCarPresentCoin1(int ReNewCarPresentCoin1) {
        this.ReNewCarPresentCoin1 = ReNewCarPresentCoin1;
    }

    public int getReNewCarPresentCoin2() {
        return ReNewCarPresentCoin2;
    }

    public void setReNewCarPresentCoin2(int ReNewCarPresentCoin2) {
        this.ReNewCarPresentCoin2 = ReNewCarPresentCoin2;
    }

    public int getReNewCarPresentPoint() {
        return ReNewCarPresentPoint;
    }

    public void setReNewCarPresentPoint(int ReNewCarPresentPoint) {
        this.ReNewCarPresentPoint = ReNewCarPresentPoint;
    }

    public int getPoints() {
        return Points;
    }

    public void setPoints(int Points) {
        this.Points = Points;
    }

    public double getDeposit() {
        return Deposit;
    }

    public void setDeposit(double Deposit) {
        this.Deposit = Deposit;
    }

    public String getRemark() {
        return Remark;
    }

    public void setRemark(String Remark) {
        this.Remark = Remark;
    }

    public int getLevelType() {
        return LevelType;
    }

    public void setLevelType(int LevelType) {
        this.LevelType = LevelType;
    }

    /**
     * The getter is named isIsSys because boolean getters take the "is" prefix in front of the
     * field name IsSys; isIsTemp follows the same pattern.
     */
    public boolean isIsSys() {
        return IsSys;
    }

    public void setIsSys(boolean IsSys) {
        this.IsSys = IsSys;
    }

    public boolean isIsTemp() {
        return IsTemp;
    }

    public void setIsTemp(boolean IsTemp) {
        this.IsTemp = IsTemp;
    }

    public String getICCardAccess() {
        return ICCardAccess;
    }

    public void setICCardAccess(String ICCardAccess) {
        this.ICCardAccess = ICCardAccess;
    }

    public int getStatus() {
        return Status;
    }

    public void setStatus(int Status) {
        this.Status = Status;
    }

    public String getPrefix() {
        return Prefix;
    }

    public void setPrefix(String Prefix) {
        this.Prefix = Prefix;
    }

    public String getTAssetsList() {
        return TAssetsList;
    }

    public void setTAssetsList(String TAssetsList) {
        this.TAssetsList = TAssetsList;
    }

    public String getCoins1ToPoint() {
        return Coins1ToPoint;
    }

    public void setCoins1ToPoint(String Coins1ToPoint) {
        this.Coins1ToPoint = Coins1ToPoint;
    }

    public String getConis1ToTicket() {
        return Conis1ToTicket;
    }

    public void setConis1ToTicket(String Conis1ToTicket) {
        this.Conis1ToTicket = Conis1ToTicket;
    }

    public String getConis1ToCoins2() {
        return Conis1ToCoins2;
    }

    public void setConis1ToCoins2(String Conis1ToCoins2) {
        this.Conis1ToCoins2 = Conis1ToCoins2;
    }

    public String getPointToConis1() {
        return PointToConis1;
    }

    public void setPointToConis1(String PointToConis1) {
        this.PointToConis1 = PointToConis1;
    }

    public String getPointToConis2() {
        return PointToConis2;
    }

    public void setPointToConis2(String PointToConis2) {
        this.PointToConis2 = PointToConis2;
    }

    public String getPointToTicket() {
        return PointToTicket;
    }

    public void setPointToTicket(String PointToTicket) {
        this.PointToTicket = PointToTicket;
    }

    public String getTicketToConis1() {
        return TicketToConis1;
    }

    public void setTicketToConis1(String TicketToConis1) {
        this.TicketToConis1 = TicketToConis1;
    }

    public String getTicketToConis2() {
        return TicketToConis2;
    }

    public void setTicketToConis2(String TicketToConis2) {
        this.TicketToConis2 = TicketToConis2;
    }

    public String getTicketToPoint() {
        return TicketToPoint;
    }

    public void setTicketToPoint(String TicketToPoint) {
        this.TicketToPoint = TicketToPoint;
    }

    public String getCoins2ToPoint() {
        return Coins2ToPoint;
    }

    public void setCoins2ToPoint(String Coins2ToPoint) {
        this.Coins2ToPoint = Coins2ToPoint;
    }

    public String getCoins2ToCoins1() {
        return Coins2ToCoins1;
    }

    public void setCoins2ToCoins1(String Coins2ToCoins1) {
        this.Coins2ToCoins1 = Coins2ToCoins1;
    }

    public String getCoins2ToTicket() {
        return Coins2ToTicket;
    }

    public void setCoins2ToTicket(String Coins2ToTicket) {
        this.Coins2ToTicket = Coins2ToTicket;
    }

    public String getBranchID() {
        return BranchID;
    }

    public void setBranchID(String BranchID) {
        this.BranchID = BranchID;
    }

    public String getOperateID() {
        return OperateID;
    }

    public void setOperateID(String OperateID) {
        this.OperateID = OperateID;
    }

    public String getOperateTime() {
        return OperateTime;
    }

    public void setOperateTime(String OperateTime) {
        this.OperateTime = OperateTime;
    }

    public String getModify() {
        return Modify;
    }

    public void setModify(String Modify) {
        this.Modify = Modify;
    }

    public int getCoins1MinQty() {
        return Coins1MinQty;
    }

    public void setCoins1MinQty(int Coins1MinQty) {
        this.Coins1MinQty = Coins1MinQty;
    }

    public int getPointMinQty() {
        return PointMinQty;
    }

    public void setPointMinQty(int PointMinQty) {
        this.PointMinQty = PointMinQty;
    }

    public int getTicketMinQty() {
        return TicketMinQty;
    }

    public void setTicketMinQty(int TicketMinQty) {
        this.TicketMinQty = TicketMinQty;
    }

    public int getCoin2MinQty() {
        return Coin2MinQty;
    }

    public void setCoin2MinQty(int Coin2MinQty) {
        this.Coin2MinQty = Coin2MinQty;
    }

    /**
     * The stored reference itself is returned, so if the object is mutable, changes made through
     * it are seen by every later call to this getter.
     */
    public Object getDefaultDiscount() {
        return DefaultDiscount;
    }

    public void setDefaultDiscount(Object DefaultDiscount) {
        this.DefaultDiscount = DefaultDiscount;
    }
}
