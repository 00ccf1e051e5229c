/*
 * Holds a response that Gson fills from JSON. The outer object carries a numeric message code, two
 * loosely typed message fields and a Data payload, and Data holds a total plus a list of rows.
 * Each row is a flat record of prices, counts, date and time strings and flags. Gson binds each
 * JSON key to the field with the identical, case-sensitive name, so the capitalised field names
 * are the wire names and renaming one silently stops it from being filled. Nothing here validates
 * or computes anything. Callers reach rows through getData().getRows() and must allow for either
 * level being null.
 */
package pickerview.bigkoo.com.otoappsv.newPro.activity.PDA.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Top-level envelope. Gson reads and writes the fields directly by reflection, not through the
 * getters and setters, so accessor names have no effect on which key fills which field.
 */
public class RechargeBuyInfo {

    /**
     * A primitive int stays 0 when the key is absent or its value is JSON null, so a missing code
     * cannot be told apart from an explicit 0.
     */
    private int MsgID;
    /**
     * Object-typed fields receive whatever Gson's default object adapter builds: null, a String, a
     * Double for any number (5 arrives as 5.0), a map for a JSON object or a list for an array.
     * Callers must check the runtime type with instanceof before casting.
     */
    private Object MsgSympol;
    private Object MsgText;
    /**
     * Null when the Data key is missing or JSON null, and then getData().getRows() throws a
     * NullPointerException, so check this first.
     */
    private DataBean Data;

    public int getMsgID() {
        return MsgID;
    }

    public void setMsgID(int MsgID) {
        this.MsgID = MsgID;
    }

    public Object getMsgSympol() {
        return MsgSympol;
    }

    public void setMsgSympol(Object MsgSympol) {
        this.MsgSympol = MsgSympol;
    }

    public Object getMsgText() {
        return MsgText;
    }

    public void setMsgText(Object MsgText) {
        this.MsgText = MsgText;
    }

    public DataBean getData() {
        return Data;
    }

    /**
     * Setters only assign. With a default Gson instance, serialising an object whose Data is null
     * omits the Data key entirely rather than writing null.
     */
    public void setData(DataBean Data) {
        this.Data = Data;
    }

    /**
     * Payload of the envelope. total and rows are read from separate keys and nothing here ties
     * them together, so total can differ from rows.size().
     */
    public static class DataBean {

        private int total;
        /**
         * Null when the key is absent, and an empty list for a JSON []. Gson builds a list for
         * this declared List type, with each element bound as a RowsBean.
         */
        private List<RowsBean> rows;

        public int getTotal() {
            return total;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        public List<RowsBean> getRows() {
            return rows;
        }

        public void setRows(List<RowsBean> rows) {
            this.rows = rows;
        }

        /**
         * One row of the list. Every field maps one to one to a JSON key of the same spelling,
         * except the two annotated aliases near the end.
         */
        public static class RowsBean {

            /**
             * Double fields accept integral and decimal JSON numbers alike. An int field such as
             * CanBuyCount rejects a decimal value like 1.5 with a JsonSyntaxException that fails
             * the whole parse, so a change in the wire type must be matched here.
             */
            private double Discount;
            private int CanBuyCount;
            private Object MemberLevels;
            /**
             * String fields take the text as sent, with no trimming or format checks. A JSON
             * number sent for a String field is kept as its text.
             */
            private String ID;
            private String Number;
            private String Name;
            private String PackageClassID;
            private int PackageType;
            private double PackagePrice;
            private int BuyAssetsKind;
            /**
             * Stored as a double while the coin and point counts beside it are ints, so only this
             * quantity and the money fields can carry fractions.
             */
            private double BuyAssetsQty;
            private int PresentCoins1;
            private int PresentCoins2;
            private double PresentMoney;
            private int PresentPoints;
            private int PresentTickets;
            /**
             * The date and time fields are kept as raw strings and never parsed here. Any
             * comparison or formatting is the caller's job and depends on whatever format the
             * server sends.
             */
            private String SaleStartDate;
            private String SaleEndDate;
            private String SaleStartTime;
            private String SaleEndTime;
            private int UseValidity;
            private String UseStartDate;
            private String UseEndDate;
            private int CycleForMaxBuyCount;
            /**
             * Primitive boolean fields stay false when the key is absent, and Gson also skips a
             * JSON null for a primitive field, leaving false.
             */
            private boolean IsAutoMatch;
            private String MachineTypeID;
            /**
             * Typed as Object, so its value may be a Double, a String or null depending on the
             * JSON. See the note on the message fields above.
             */
            private Object MachineID;
            private int SelfHelpCoin1;
            private int SelfHelpCoin2;
            private int SelfHelpPoints;
            private boolean IsLimitUseCount;
            private int UseCount;
            private int Status;
            private String ShortcutKey;
            private boolean IsAuth;
            private boolean IsDoorPackage;
            private boolean IsPromo;
            private boolean IsRegisterPack;
            private boolean IsSpecialOffer;
            /**
             * Independent of the boolean alias declared further down. This one binds to the
             * unspaced key and may hold any JSON value.
             */
            private Object IsSpecialMemberDiscount;
            private String AddTime;
            private Object Images;
            private String Note;
            private int SendCount;
            private int SoundIndex;
            private String SettleAndAmount;
            private int SortNum;
            private String ImagePath;
            private int PeopleNumber;
            private boolean IsNeedAccredit;
            private String BranchID;
            private String OperateID;
            private String OperateTime;
            private Object Modify;
            private boolean IsSystemPackage;
            private boolean IsSaleCoinPackage;
            private boolean IsRecommend;
            private Object PlaceID;
            private Object StartTime;
            private Object EndTime;
            private String SaleRemark;
            /**
             * The annotation key contains embedded spaces, and Gson matches it character for
             * character, so this field is filled only when the JSON carries that exact spelling;
             * otherwise it stays false. Because its key differs from the one used by
             * IsSpecialMemberDiscount, Gson accepts both fields. Giving the two fields the same
             * name would make Gson throw an IllegalArgumentException for a duplicate JSON field
             * name when it builds the adapter.
             */
            @SerializedName("IsSpeci     alMemberDiscount")
            private boolean speciAlMemberDiscount;
            /**
             * Same arrangement as the alias above. It binds only to the spaced key, stays 0
             * otherwise, and never shares a value with CanBuyCount.
             */
            @SerializedName("CanBu     yCount")
            private int canBuYCountAlias;
            /**
             * The lowercase key must match exactly, so a key spelled "RowNum" would leave this at
             * 0.
             */
            private int rownum;

            public int getRownum() {
                return rownum;
            }

            public void setRownum(int rownum) {
                this.rownum = rownum;
            }

            public double getDiscount() {
                return Discount;
            }

            public void setDiscount(double Discount) {
                this.Discount = Discount;
            }

            /**
             * Reads only the field bound to the plain key. A value that arrives under the spaced
             * alias key is visible only through get_$CanBuYCount157.
             */
            public int getCanBuyCount() {
                return CanBuyCount;
            }

            public void setCanBuyCount(int CanBuyCount) {
                this.CanBuyCount = CanBuyCount;
            }

            public Object getMemberLevels() {
                return MemberLevels;
            }

            public void setMemberLevels(Object MemberLevels) {
                this.MemberLevels = MemberLevels;
            }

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

            public String getPackageClassID() {
                return PackageClassID;
            }

            public void setPackageClassID(String PackageClassID) {
                this.PackageClassID = PackageClassID;
            }

            public int getPackageType() {
                return PackageType;
            }

            public void setPackageType(int PackageType) {
                this.PackageType = PackageType;
            }

            /**
             * Prices are binary doubles, so adding them can show rounding, for example 0.1 + 0.2
             * gives 0.30000000000000004. Round before display or comparison.
             */
            public double getPackagePrice() {
                return PackagePrice;
            }

            public void setPackagePrice(double PackagePrice) {
                this.PackagePrice = PackagePrice;
            }

            public int getBuyAssetsKind() {
                return BuyAssetsKind;
            }

            public void setBuyAssetsKind(int BuyAssetsKind) {
                this.BuyAssetsKind = BuyAssetsKind;
            }

            public double getBuyAssetsQty() {
                return BuyAssetsQty;
            }

            public void setBuyAssetsQty(double BuyAssetsQty) {
                this.BuyAssetsQty = BuyAssetsQty;
            }

            public int getPresentCoins1() {
                return PresentCoins1;
            }

            public void setPresentCoins1(int PresentCoins1) {
                this.PresentCoins1 = PresentCoins1;
            }

            public int getPresentCoins2() {
                return PresentCoins2;
            }

            public void setPresentCoins2(int PresentCoins2) {
                this.PresentCoins2 = PresentCoins2;
            }

            public double getPresentMoney() {
                return PresentMoney;
            }

            public void setPresentMoney(double PresentMoney) {
                this.PresentMoney = PresentMoney;
            }

            public int getPresentPoints() {
                return PresentPoints;
            }

            public void setPresentPoints(int PresentPoints) {
                this.PresentPoints = PresentPoints;
            }

            public int getPresentTickets() {
                return PresentTickets;
            }

            public void setPresentTickets(int PresentTickets) {
                this.PresentTickets = PresentTickets;
            }

            public String getSaleStartDate() {
                return SaleStartDate;
            }

            public void setSaleStartDate(String SaleStartDate) {
                this.SaleStartDate = SaleStartDate;
            }

            public String getSaleEndDate() {
                return SaleEndDate;
            }

            public void setSaleEndDate(String SaleEndDate) {
                this.SaleEndDate = SaleEndDate;
            }

            public String getSaleStartTime() {
                return SaleStartTime;
            }

            public void setSaleStartTime(String SaleStartTime) {
                this.SaleStartTime = SaleStartTime;
            }

            public String getSaleEndTime() {
                return SaleEndTime;
            }

            public void setSaleEndTime(String SaleEndTime) {
                this.SaleEndTime = SaleEndTime;
            }

            public int getUseValidity() {
                return UseValidity;
            }

            public void setUseValidity(int UseValidity) {
                this.UseValidity = UseValidity;
            }

            public String getUseStartDate() {
                return UseStartDate;
            }

            public void setUseStartDate(String UseStartDate) {
                this.UseStartDate = UseStartDate;
            }

            public String getUseEndDate() {
                return UseEndDate;
            }

            public void setUseEndDate(String UseEndDate) {
                this.UseEndDate = UseEndDate;
            }

            public int getCycleForMaxBuyCount() {
                return CycleForMaxBuyCount;
            }

            public void setCycleForMaxBuyCount(int CycleForMaxBuyCount) {
                this.CycleForMaxBuyCount = CycleForMaxBuyCount;
            }

            /**
             * Returns false both when the JSON said false and when the key was missing.
             */
            public boolean isIsAutoMatch() {
                return IsAutoMatch;
            }

            public void setIsAutoMatch(boolean IsAutoMatch) {
                this.IsAutoMatch = IsAutoMatch;
            }

            public String getMachineTypeID() {
                return MachineTypeID;
            }

            public void setMachineTypeID(String MachineTypeID) {
                this.MachineTypeID = MachineTypeID;
            }

            public Object getMachineID() {
                return MachineID;
            }

            public void setMachineID(Object MachineID) {
                this.MachineID = MachineID;
            }

            public int getSelfHelpCoin1() {
                return SelfHelpCoin1;
            }

            public void setSelfHelpCoin1(int SelfHelpCoin1) {
                this.SelfHelpCoin1 = SelfHelpCoin1;
            }

            public int getSelfHelpCoin2() {
                return SelfHelpCoin2;
            }

            public void setSelfHelpCoin2(int SelfHelpCoin2) {
                this.SelfHelpCoin2 = SelfHelpCoin2;
            }

            public int getSelfHelpPoints() {
                return SelfHelpPoints;
            }

            public void setSelfHelpPoints(int SelfHelpPoints) {
                this.SelfHelpPoints = SelfHelpPoints;
            }

            public boolean isIsLimitUseCount() {
                return IsLimitUseCount;
            }

            public void setIsLimitUseCount(boolean IsLimitUseCount) {
                this.IsLimitUseCount = IsLimitUseCount;
            }

            public int getUseCount() {
                return UseCount;
            }

            public void setUseCount(int UseCount) {
                this.UseCount = UseCount;
            }

            public int getStatus() {
                return Status;
            }

            public void setStatus(int Status) {
                this.Status = Status;
            }

            public String getShortcutKey() {
                return ShortcutKey;
            }

            public void setShortcutKey(String ShortcutKey) {
                this.ShortcutKey = ShortcutKey;
            }

            public boolean isIsAuth() {
                return IsAuth;
            }

            public void setIsAuth(boolean IsAuth) {
                this.IsAuth = IsAuth;
            }

            public boolean isIsDoorPackage() {
                return IsDoorPackage;
            }

            public void setIsDoorPackage(boolean IsDoorPackage) {
                this.IsDoorPackage = IsDoorPackage;
            }

            public boolean isIsPromo() {
                return IsPromo;
            }

            public void setIsPromo(boolean IsPromo) {
                this.IsPromo = IsPromo;
            }

            public boolean isIsRegisterPack() {
                return IsRegisterPack;
            }

            public void setIsRegisterPack(boolean IsRegisterPack) {
                this.IsRegisterPack = IsRegisterPack;
            }

            public boolean isIsSpecialOffer() {
                return IsSpecialOffer;
            }

            public void setIsSpecialOffer(boolean IsSpecialOffer) {
                this.IsSpecialOffer = IsSpecialOffer;
            }

            /**
             * Returns the Object-typed field, not the boolean alias. A JSON true arrives here as
             * Boolean.TRUE, and a string "true" arrives as a String.
             */
            public Object getIsSpecialMemberDiscount() {
                return IsSpecialMemberDiscount;
            }

            public void setIsSpecialMemberDiscount(Object IsSpecialMemberDiscount) {
                this.IsSpecialMemberDiscount = IsSpecialMemberDiscount;
            }

            public String getAddTime() {
                return AddTime;
            }

            public void setAddTime(String AddTime) {
                this.AddTime = AddTime;
            }

            /**
             * Raw Object, so an array of images arrives as a list of maps or strings rather than
             * as typed objects.
             */
            public Object getImages() {
                return Images;
            }

            public void setImages(Object Images) {
                this.Images = Images;
            }

            public String getNote() {
                return Note;
            }

            public void setNote(String Note) {
                this.Note = Note;
            }

            public int getSendCount() {
                return SendCount;
            }

            public void setSendCount(int SendCount) {
                this.SendCount = SendCount;
            }

            public int getSoundIndex() {
                return SoundIndex;
            }

            public void setSoundIndex(int SoundIndex) {
                this.SoundIndex = SoundIndex;
            }

            public String getSettleAndAmount() {
                return SettleAndAmount;
            }

            public void setSettleAndAmount(String SettleAndAmount) {
                this.SettleAndAmount = SettleAndAmount;
            }

            public int getSortNum() {
                return SortNum;
            }

            public void setSortNum(int SortNum) {
                this.SortNum = SortNum;
            }

            public String getImagePath() {
                return ImagePath;
            }

            public void setImagePath(String ImagePath) {
                this.ImagePath = ImagePath;
            }

            public int getPeopleNumber() {
                return PeopleNumber;
            }

            public void setPeopleNumber(int PeopleNumber) {
                this.PeopleNumber = PeopleNumber;
            }

            public boolean isIsNeedAccredit() {
                return IsNeedAccredit;
            }

            public void setIsNeedAccredit(boolean IsNeedAccredit) {
                this.IsNeedAccredit = IsNeedAccredit;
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

            public Object getModify() {
                return Modify;
            }

            public void setModify(Object Modify) {
                this.Modify = Modify;
            }

            public boolean isIsSystemPackage() {
                return IsSystemPackage;
            }

            public void setIsSystemPackage(boolean IsSystemPackage) {
                this.IsSystemPackage = IsSystemPackage;
            }

            public boolean isIsSaleCoinPackage() {
                return IsSaleCoinPackage;
            }

            public void setIsSaleCoinPackage(boolean IsSaleCoinPackage) {
                this.IsSaleCoinPackage = IsSaleCoinPackage;
            }

            public boolean isIsRecommend() {
                return IsRecommend;
            }

            public void setIsRecommend(boolean IsRecommend) {
                this.IsRecommend = IsRecommend;
            }

            public Object getPlaceID() {
                return PlaceID;
            }

            public void setPlaceID(Object PlaceID) {
                this.PlaceID = PlaceID;
            }

            public Object getStartTime() {
                return StartTime;
            }

            public void setStartTime(Object StartTime) {
                this.StartTime = StartTime;
            }

            public Object getEndTime() {
                return EndTime;
            }

            public void setEndTime(Object EndTime) {
                this.EndTime = EndTime;
            }

            public String getSaleRemark() {
                return SaleRemark;
            }

            public void setSaleRemark(String SaleRemark) {
                this.SaleRemark = SaleRemark;
            }

            /**
             * Reads only the alias field fed by the spaced key, so it can return false while
             * getIsSpecialMemberDiscount holds Boolean.TRUE.
             */
            public boolean is_$IsSpeciAlMemberDiscount195() {
                return speciAlMemberDiscount;
            }

            public void set_$IsSpeciAlMemberDiscount195(boolean speciAlMemberDiscount) {
                this.speciAlMemberDiscount = speciAlMemberDiscount;
            }

            /**
             * Returns 0 whenever the JSON used the plain CanBuyCount key, because the two fields
             * are filled from different keys.
             */
            public int get_$CanBuYCount157() {
                return canBuYCountAlias;
            }

            public void set_$CanBuYCount157(int canBuYCountAlias) {
                this.canBuYCountAlias = canBuYCountAlias;
            }
        }
    }
}
