/*
 * Models a reply made of a numeric message id, a message text, a MsgSympol string and a nested
 * data block. The data block holds a total count and a list of member rows, each a flat record of
 * about forty fields. All three classes only store and return values through getters and setters,
 * with no validation or conversion. A caller reaches a member by going from getData() to getRows()
 * to one row, and each step can be null if never set.
 */
package pickerview.bigkoo.com.otoappsv.newPro.activity.PDA.bean;

import java.util.List;

public class CustomerInfo {

    /**
     * An int defaults to 0, so a reply that never sets it cannot be told apart from one that sets
     * 0.
     */
    private int MsgID;
    private String MsgText;
    private String MsgSympol;
    /**
     * Stays null until setData is called, so getData().getRows() throws NullPointerException on an
     * object whose data was never filled.
     */
    private DataBean Data;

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
     * Returns the stored DataBean itself, not a copy, so changes made through it change this
     * object.
     */
    public DataBean getData() {
        return Data;
    }

    public void setData(DataBean Data) {
        this.Data = Data;
    }

    /**
     * Static nested class, so it can be created without an enclosing CustomerInfo instance.
     */
    public static class DataBean {

        /**
         * Nothing here ties total to rows.size(); the two are set separately and may differ.
         */
        private int total;
        /**
         * Null until setRows is called; an empty list and a null list are different states that
         * callers must each handle.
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

        /**
         * Stores the given list reference itself, so later adds or removes on that list show up
         * through getRows.
         */
        public void setRows(List<RowsBean> rows) {
            this.rows = rows;
        }

        /**
         * One member record; the field names are kept exactly as written, including capitalised
         * names and spellings such as OrignalNumber and ICCardAcess.
         */
        public static class RowsBean {

            private String ID;
            private String Number;
            private String Name;
            private String Password;
            /**
             * A boolean defaults to false when never set; its getter keeps the Is prefix, giving
             * isIsCheckPassword.
             */
            private boolean IsCheckPassword;
            private int MemberCreateKind;
            /**
             * BeMemberDate, ExpiredDate and LastConsumeDate stay raw strings; no parsing happens
             * here, so their format is whatever the setter received.
             */
            private String BeMemberDate;
            private String ExpiredDate;
            private String LastConsumeDate;
            private int Status;
            /**
             * Remark and the other Object-typed fields carry no element type, so callers must cast
             * or call toString and check for null first.
             */
            private Object Remark;
            private boolean IsTrailMember;
            private String IDNumber;
            private Object RealName;
            private Object OrignalNumber;
            private String PhoneNumber;
            private Object Birthday;
            private Object Address;
            private Object Email;
            private String Gender;
            private Object Referee;
            private Object PhotoImage;
            private String ICCardAcess;
            private String BranchID;
            private String LevelID;
            /**
             * Coin1, Coin2, Point and Ticket are ints defaulting to 0, and their setters accept
             * any int, negatives included.
             */
            private int Coin1;
            private int Coin2;
            private int Point;
            /**
             * Money and Deposit are doubles while the other balances are ints, so only these two
             * can hold fractional amounts.
             */
            private double Money;
            private int Ticket;
            private double Deposit;
            private Object WxOpenID;
            private Object ZFBNumber;
            private String MemberCardNo;
            private String ICNo;
            private String LevelNumber;
            private String LevelName;
            /**
             * Kept in lower case unlike its neighbours; it is read and written only through
             * getRownum and setRownum.
             */
            private int rownum;
            private int TotalOutCoins;
            /**
             * TotalOutCoins is an int and TotalAmount a double; each has its own setter and
             * nothing here derives them from other fields.
             */
            private double TotalAmount;

            public double getTotalAmount() {
                return TotalAmount;
            }

            /**
             * The parameter is lower camel case, so the plain assignment reaches the field without
             * needing this.
             */
            public void setTotalAmount(double totalAmount) {
                TotalAmount = totalAmount;
            }

            public int getTotalOutCoins() {
                return TotalOutCoins;
            }

            /**
             * Same pattern as setTotalAmount: the parameter name differs from the field, so no
             * this is needed.
             */
            public void setTotalOutCoins(int totalOutCoins) {
                TotalOutCoins = totalOutCoins;
            }

            public int getRownum() {
                return rownum;
            }

            public void setRownum(int rownum) {
                this.rownum = rownum;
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

            /**
             * Returns the stored string unchanged; no hashing or masking is applied in this class.
             */
            public String getPassword() {
                return Password;
            }

            public void setPassword(String Password) {
                this.Password = Password;
            }

            /**
             * Reports the stored flag only; deciding whether to ask for the password happens
             * elsewhere.
             */
            public boolean isIsCheckPassword() {
                return IsCheckPassword;
            }

            public void setIsCheckPassword(boolean IsCheckPassword) {
                this.IsCheckPassword = IsCheckPassword;
            }

            /**
             * Plain int code with default 0; no range check is applied to values set here.
             */
            public int getMemberCreateKind() {
                return MemberCreateKind;
            }

            public void setMemberCreateKind(int MemberCreateKind) {
                this.MemberCreateKind = MemberCreateKind;
            }

            public String getBeMemberDate() {
                return BeMemberDate;
            }

            public void setBeMemberDate(String BeMemberDate) {
                this.BeMemberDate = BeMemberDate;
            }

            public String getExpiredDate() {
                return ExpiredDate;
            }

            public void setExpiredDate(String ExpiredDate) {
                this.ExpiredDate = ExpiredDate;
            }

            public String getLastConsumeDate() {
                return LastConsumeDate;
            }

            public void setLastConsumeDate(String LastConsumeDate) {
                this.LastConsumeDate = LastConsumeDate;
            }

            /**
             * Status is stored as a bare int, so any mapping of its values happens outside this
             * class.
             */
            public int getStatus() {
                return Status;
            }

            public void setStatus(int Status) {
                this.Status = Status;
            }

            public Object getRemark() {
                return Remark;
            }

            public void setRemark(Object Remark) {
                this.Remark = Remark;
            }

            /**
             * Same naming pattern as isIsCheckPassword: the getter adds is before the field name.
             */
            public boolean isIsTrailMember() {
                return IsTrailMember;
            }

            public void setIsTrailMember(boolean IsTrailMember) {
                this.IsTrailMember = IsTrailMember;
            }

            public String getIDNumber() {
                return IDNumber;
            }

            public void setIDNumber(String IDNumber) {
                this.IDNumber = IDNumber;
            }

            /**
             * Returns Object rather than String, so a caller wanting text must cast or call
             * toString.
             */
            public Object getRealName() {
                return RealName;
            }

            public void setRealName(Object RealName) {
                this.RealName = RealName;
            }

            public Object getOrignalNumber() {
                return OrignalNumber;
            }

            public void setOrignalNumber(Object OrignalNumber) {
                this.OrignalNumber = OrignalNumber;
            }

            public String getPhoneNumber() {
                return PhoneNumber;
            }

            public void setPhoneNumber(String PhoneNumber) {
                this.PhoneNumber = PhoneNumber;
            }

            public Object getBirthday() {
                return Birthday;
            }

            public void setBirthday(Object Birthday) {
                this.Birthday = Birthday;
            }

            public Object getAddress() {
                return Address;
            }

            public void setAddress(Object Address) {
                this.Address = Address;
            }

            public Object getEmail() {
                return Email;
            }

            public void setEmail(Object Email) {
                this.Email = Email;
            }

            public String getGender() {
                return Gender;
            }

            public void setGender(String Gender) {
                this.Gender = Gender;
            }

            public Object getReferee() {
                return Referee;
            }

            public void setReferee(Object Referee) {
                this.Referee = Referee;
            }

            public Object getPhotoImage() {
                return PhotoImage;
            }

            public void setPhotoImage(Object PhotoImage) {
                this.PhotoImage = PhotoImage;
            }

            /**
             * Returns the string exactly as set; no check ties it to ICNo or MemberCardNo.
             */
            public String getICCardAcess() {
                return ICCardAcess;
            }

            public void setICCardAcess(String ICCardAcess) {
                this.ICCardAcess = ICCardAcess;
            }

            public String getBranchID() {
                return BranchID;
            }

            public void setBranchID(String BranchID) {
                this.BranchID = BranchID;
            }

            public String getLevelID() {
                return LevelID;
            }

            public void setLevelID(String LevelID) {
                this.LevelID = LevelID;
            }

            public int getCoin1() {
                return Coin1;
            }

            public void setCoin1(int Coin1) {
                this.Coin1 = Coin1;
            }

            public int getCoin2() {
                return Coin2;
            }

            public void setCoin2(int Coin2) {
                this.Coin2 = Coin2;
            }

            public int getPoint() {
                return Point;
            }

            public void setPoint(int Point) {
                this.Point = Point;
            }

            /**
             * Returns the double as stored, with no rounding to two decimals.
             */
            public double getMoney() {
                return Money;
            }

            public void setMoney(double Money) {
                this.Money = Money;
            }

            public int getTicket() {
                return Ticket;
            }

            public void setTicket(int Ticket) {
                this.Ticket = Ticket;
            }

            public double getDeposit() {
                return Deposit;
            }

            public void setDeposit(double Deposit) {
                this.Deposit = Deposit;
            }

            public Object getWxOpenID() {
                return WxOpenID;
            }

            public void setWxOpenID(Object WxOpenID) {
                this.WxOpenID = WxOpenID;
            }

            /**
             * Object-typed like WxOpenID; it is null unless setZFBNumber was called.
             */
            public Object getZFBNumber() {
                return ZFBNumber;
            }

            public void setZFBNumber(Object ZFBNumber) {
                this.ZFBNumber = ZFBNumber;
            }

            /**
             * MemberCardNo, ICNo and Number are three separate strings; nothing here keeps them
             * consistent with each other.
             */
            public String getMemberCardNo() {
                return MemberCardNo;
            }

            public void setMemberCardNo(String MemberCardNo) {
                this.MemberCardNo = MemberCardNo;
            }

            public String getICNo() {
                return ICNo;
            }

            public void setICNo(String ICNo) {
                this.ICNo = ICNo;
            }

            /**
             * LevelNumber and LevelName are stored beside LevelID; setting one does not update the
             * others.
             */
            public String getLevelNumber() {
                return LevelNumber;
            }

            public void setLevelNumber(String LevelNumber) {
                this.LevelNumber = LevelNumber;
            }

            public String getLevelName() {
                return LevelName;
            }

            /**
             * Last setter of the row; like the rest it overwrites the field with no check, null
             * included.
             */
            public void setLevelName(String LevelName) {
                this.LevelName = LevelName;
            }
        }
    }
}
