/*
 * Carries the data for one member opening or renewal bill as plain mutable fields: card and login
 * details, a level reference, personal details, bill identity and type, operator, branch and place
 * stamps, fees and a validity length. Each field has a getter that returns it unchanged and a
 * setter that overwrites it, with no checks, derived values or links between fields. Reference
 * fields start null, while BillType and ValidMonth start at 0 until set.
 */
package pickerview.bigkoo.com.otoappsv.newPro.activity.PDA.bean;

/**
 * 会员开通、续费
 */

public class MemberRechargeInfo {

    /**
     * Password and ConfirmPassword are stored side by side but never compared here, so any check
     * that they match must happen outside these setters.
     */
    private String ConfirmPassword;
    private String Number;
    private String ICNo;
    private String Password;
    private String Gender;
    private String LevelID;
    private String PhoneNumber;
    private String Name;
    private String ID;
    private String BillNo;
    /**
     * BillType accepts any int; 0 is both the default and a value a caller may set, so the two
     * cannot be told apart.
     */
    private int BillType;
    /**
     * Date and OperateTime are strings and are never parsed here, so format checks and date
     * arithmetic belong to callers.
     */
    private String Date;
    /**
     * Fields typed Object, such as CashierClassID and the personal details below, can hold a value
     * of any type or null; callers must check the runtime type before casting.
     */
    private Object CashierClassID;
    private String OperateID;
    private String OperateTime;
    private String BranchID;
    private String ComputerID;
    private String MemberID;
    private Object RealName;
    private Object OrignalNumber;
    private Object Birthday;
    private Object Address;
    private Object Email;
    private Object Remark;
    private String IDNumber;

    /**
     * These accessors come before the PlaceID declaration; Java resolves fields across the whole
     * class body, so their order in the file has no effect.
     */
    public String getPlaceID() {
        return PlaceID;
    }

    /**
     * The assignment needs no "this." because the parameter placeID differs in case from the field
     * PlaceID and so does not shadow it.
     */
    public void setPlaceID(String placeID) {
        PlaceID = placeID;
    }

    public String getIDNumber() {
        return IDNumber;
    }

    public void setIDNumber(String IDNumber) {
        this.IDNumber = IDNumber;
    }

    private String PlaceID;

    private Object Referee;
    private Object PhotoImage;
    /**
     * RegisterFee, PackageFee and IsFreeFee are typed Object rather than as numbers or a boolean,
     * so IsFreeFee in particular may be null, a Boolean or any other type, and readers must handle
     * each case.
     */
    private Object RegisterFee;
    private Object BuyPackageID;
    private Object PackageFee;
    private String BillID;
    private Object IsFreeFee;
    /**
     * This ValidMonth is separate from the one on the level record; nothing here copies a value
     * between them.
     */
    private int ValidMonth;

    public String getConfirmPassword() {
        return ConfirmPassword;
    }

    public void setConfirmPassword(String ConfirmPassword) {
        this.ConfirmPassword = ConfirmPassword;
    }

    public String getNumber() {
        return Number;
    }

    public void setNumber(String Number) {
        this.Number = Number;
    }

    public String getICNo() {
        return ICNo;
    }

    public void setICNo(String ICNo) {
        this.ICNo = ICNo;
    }

    public String getPassword() {
        return Password;
    }

    public void setPassword(String Password) {
        this.Password = Password;
    }

    public String getGender() {
        return Gender;
    }

    public void setGender(String Gender) {
        this.Gender = Gender;
    }

    public String getLevelID() {
        return LevelID;
    }

    public void setLevelID(String LevelID) {
        this.LevelID = LevelID;
    }

    public String getPhoneNumber() {
        return PhoneNumber;
    }

    public void setPhoneNumber(String PhoneNumber) {
        this.PhoneNumber = PhoneNumber;
    }

    public String getName() {
        return Name;
    }

    public void setName(String Name) {
        this.Name = Name;
    }

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getBillNo() {
        return BillNo;
    }

    public void setBillNo(String BillNo) {
        this.BillNo = BillNo;
    }

    public int getBillType() {
        return BillType;
    }

    public void setBillType(int BillType) {
        this.BillType = BillType;
    }

    public String getDate() {
        return Date;
    }

    public void setDate(String Date) {
        this.Date = Date;
    }

    public Object getCashierClassID() {
        return CashierClassID;
    }

    public void setCashierClassID(Object CashierClassID) {
        this.CashierClassID = CashierClassID;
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

    public String getBranchID() {
        return BranchID;
    }

    public void setBranchID(String BranchID) {
        this.BranchID = BranchID;
    }

    public String getComputerID() {
        return ComputerID;
    }

    public void setComputerID(String ComputerID) {
        this.ComputerID = ComputerID;
    }

    public String getMemberID() {
        return MemberID;
    }

    public void setMemberID(String MemberID) {
        this.MemberID = MemberID;
    }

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

    public Object getRemark() {
        return Remark;
    }

    public void setRemark(Object Remark) {
        this.Remark = Remark;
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

    public Object getRegisterFee() {
        return RegisterFee;
    }

    public void setRegisterFee(Object RegisterFee) {
        this.RegisterFee = RegisterFee;
    }

    public Object getBuyPackageID() {
        return BuyPackageID;
    }

    public void setBuyPackageID(Object BuyPackageID) {
        this.BuyPackageID = BuyPackageID;
    }

    public Object getPackageFee() {
        return PackageFee;
    }

    public void setPackageFee(Object PackageFee) {
        this.PackageFee = PackageFee;
    }

    public String getBillID() {
        return BillID;
    }

    public void setBillID(String BillID) {
        this.BillID = BillID;
    }

    public Object getIsFreeFee() {
        return IsFreeFee;
    }

    public void setIsFreeFee(Object IsFreeFee) {
        this.IsFreeFee = IsFreeFee;
    }

    public int getValidMonth() {
        return ValidMonth;
    }

    /**
     * No range check is made, so 0 or a negative month count is stored exactly as given.
     */
    public void setValidMonth(int ValidMonth) {
        this.ValidMonth = ValidMonth;
    }
}
