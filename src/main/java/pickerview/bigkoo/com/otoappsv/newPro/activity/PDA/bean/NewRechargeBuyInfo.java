/*
 * Mutable data tree for a JSON reply that Gson maps onto these classes. The outer class carries
 * MsgID, MsgSympol and MsgText plus a Data object. DataBean pairs a total count with a rows list,
 * and each RowsBean holds one record of prices, counts, date and time strings and flags. Each row
 * may also carry a MemberLevels list of MemberLevelsBean entries, each with its own price and
 * discount. Gson fills the private fields directly by name, so JSON keys must match the field
 * spellings, capitals included. The getters and setters only copy values and references and check
 * nothing, and no call order is needed.
 */
package pickerview.bigkoo.com.otoappsv.newPro.activity.PDA.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class NewRechargeBuyInfo {

    /**
     * A primitive int, so a reply with no MsgID key leaves 0 here; callers cannot tell a missing
     * value from a real zero.
     */
    private int MsgID;
    /**
     * Typed Object, so Gson stores whatever JSON type arrives: a String, a Double for any number,
     * a Boolean, a map or list for nested JSON, or null. Callers must check the type before
     * casting.
     */
    private Object MsgSympol;
    private Object MsgText;
    /**
     * Stays null when the reply has no Data key or sends null for it, so callers of getData() must
     * check before reaching the rows.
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

    public void setData(DataBean Data) {
        this.Data = Data;
    }

    /**
     * Static nested, so Gson can build it through its implicit no-argument constructor without an
     * enclosing NewRechargeBuyInfo instance.
     */
    public static class DataBean {

        /**
         * Taken as sent; nothing here keeps total equal to rows.size(), so the two can differ.
         */
        private int total;
        /**
         * Null when the key is absent, but an empty list when the reply sends an empty JSON array;
         * callers must handle both.
         */
        private List<RowsBean> rows;

        public int getTotal() {
            return total;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        /**
         * Returns the held list itself rather than a copy, so adding or removing through it
         * changes this bean.
         */
        public List<RowsBean> getRows() {
            return rows;
        }

        public void setRows(List<RowsBean> rows) {
            this.rows = rows;
        }

        /**
         * One record of the rows list. Gson creates it through the implicit no-argument
         * constructor, so the field initializers below run before any JSON key is applied.
         */
        public static class RowsBean {

            /**
             * Lowercase unlike its siblings, so it binds only to a JSON key spelled exactly
             * rownum.
             */
            private int rownum;
            private String ID;
            private String Number;
            private String Name;
            private String PackageClassID;
            private int PackageType;
            /**
             * The 0.0 initializer equals the default every double already has, so a missing key
             * gives 0.0 either way.
             */
            private double PackagePrice=0.0;
            /**
             * Because the constructor runs first, a reply without a Discount key keeps 100 rather
             * than 0. Gson does not write null into a primitive field, so an explicit null also
             * leaves 100. A sent number overwrites it, e.g. Discount 95 reads back as 95.0.
             */
            private double Discount=100;
            private int BuyAssetsKind;
            /**
             * A double, unlike the int gift counts around it, so a quantity such as 2.5 is kept.
             * The int fields cannot take a fractional value; Gson fails the whole parse instead.
             */
            private double BuyAssetsQty;
            private int PresentCoins1;
            private int PresentCoins2;
            private double PresentMoney;
            private int PresentPoints;
            private int PresentTickets;
            /**
             * The sale and use dates and times are raw strings; nothing here parses or compares
             * them, so format and range checks fall to callers.
             */
            private String SaleStartDate;
            private String SaleEndDate;
            private String SaleStartTime;
            private String SaleEndTime;
            private int UseValidity;
            private String UseStartDate;
            private String UseEndDate;
            private int CycleForMaxBuyCount;
            private boolean IsAutoMatch;
            private String MachineTypeID;
            /**
             * Object, not String like MachineTypeID, so its runtime type depends on the JSON; a
             * number arrives as a Double.
             */
            private Object MachineID;
            private int SelfHelpCoin1;
            private int SelfHelpCoin2;
            private int SelfHelpPoints;
            private boolean IsLimitUseCount;
            /**
             * Stored independently of IsLimitUseCount; nothing here ties the count to the flag.
             */
            private int UseCount;
            /**
             * Defaults to 0 when absent, which is indistinguishable from a sent zero.
             */
            private int CanBuyCount;
            private int Status;
            private String ShortcutKey;
            private boolean IsDoorPackage;
            private boolean IsPromo;
            private boolean IsRegisterPack;
            /**
             * Typed Object despite the Is prefix, so a JSON true arrives as a Boolean, a number as
             * a Double and a missing key as null. It has no is-style getter, only
             * getIsSpecialMemberDiscount().
             */
            private Object IsSpecialMemberDiscount;
            private String AddTime;
            private Object Images;
            private String Note;
            private int SendCount;
            private int SoundIndex;
            /**
             * Kept as a String, so any numeric use needs parsing by the caller.
             */
            private String SettleAndAmount;
            private int SortNum;
            private String ImagePath;
            private int PeopleNumber;
            private boolean IsNeedAccredit;
            private String BranchID;
            private String OperateTime;
            /**
             * Object, so its shape follows whatever JSON the reply holds for Modify.
             */
            private Object Modify;
            private boolean IsSystemPackage;
            private boolean IsSaleCoinPackage;
            private boolean IsRecommend;
            private Object PlaceID;
            /**
             * StartTime and EndTime are Object and separate from the String SaleStartTime and
             * SaleEndTime; a value in one pair never fills the other.
             */
            private Object StartTime;
            private Object EndTime;
            private String SaleRemark;
            /**
             * Binds this field to the JSON key spelled exactly as in the annotation, spaces
             * included, so it never receives the plain PackageClassID key, which goes to the field
             * above. If both fields mapped to one key, Gson would reject the class for declaring
             * that JSON name twice.
             */
            @SerializedName("PackageClass     ID")
            private String packageClassID;
            private boolean IsAuth;
            private String OperateID;
            /**
             * Null when the row has no MemberLevels key.
             */
            private List<MemberLevelsBean> MemberLevels;

            public int getRownum() {
                return rownum;
            }

            public void setRownum(int rownum) {
                this.rownum = rownum;
            }

            /**
             * Returns 100 when the reply never carried a Discount, because of the field
             * initializer.
             */
            public double getDiscount() {
                return Discount;
            }

            public void setDiscount(double discount) {
                Discount = discount;
            }

            public int getCanBuyCount() {
                return CanBuyCount;
            }

            public void setCanBuyCount(int canBuyCount) {
                CanBuyCount = canBuyCount;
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
             * The doubled Is comes from the field name. Gson reads fields, not accessors, so
             * renaming these methods leaves the JSON mapping alone, but renaming a field changes
             * the key it binds to.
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
             * Reads the field bound to the space-containing key, not PackageClassID; use
             * getPackageClassID() for the plain key.
             */
            public String get_$PackageClassID251() {
                return packageClassID;
            }

            public void set_$PackageClassID251(String packageClassID) {
                this.packageClassID = packageClassID;
            }

            public boolean isIsAuth() {
                return IsAuth;
            }

            public void setIsAuth(boolean IsAuth) {
                this.IsAuth = IsAuth;
            }

            public String getOperateID() {
                return OperateID;
            }

            public void setOperateID(String OperateID) {
                this.OperateID = OperateID;
            }

            /**
             * Returns the held list itself, null when the row had no MemberLevels key.
             */
            public List<MemberLevelsBean> getMemberLevels() {
                return MemberLevels;
            }

            public void setMemberLevels(List<MemberLevelsBean> MemberLevels) {
                this.MemberLevels = MemberLevels;
            }

            /**
             * Per-row entry pairing a MemberLevelID and PackageID with its own PackagePrice and
             * Discount. Unlike RowsBean, Discount has no initializer here, so a missing key gives
             * 0.0, not 100.
             */
            public static class MemberLevelsBean {
                private double PackagePrice;
                private double Discount;
                private String PackageID;
                private String MemberLevelID;

                public double getPackagePrice() {
                    return PackagePrice;
                }

                public void setPackagePrice(double packagePrice) {
                    PackagePrice = packagePrice;
                }

                public double getDiscount() {
                    return Discount;
                }

                public void setDiscount(double discount) {
                    Discount = discount;
                }

                public String getPackageID() {
                    return PackageID;
                }

                public void setPackageID(String PackageID) {
                    this.PackageID = PackageID;
                }

                public String getMemberLevelID() {
                    return MemberLevelID;
                }

                public void setMemberLevelID(String MemberLevelID) {
                    this.MemberLevelID = MemberLevelID;
                }
            }
        }
    }
}
