/*
 * Holds one transaction record: order and query identifiers, an amount and int status codes,
 * answer and notify remarks with their dates, bank and account text fields, and fee, subsidy and
 * arrival amounts. Every field starts from an explicit empty string or zero, and the accessors
 * copy values without checks or derivation. Because the class is Serializable, an instance can be
 * written out and restored with Java serialization.
 */
package pickerview.bigkoo.com.otoappsv.newPro.JsonBean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java computes one from the class's shape. Adding, removing
 * or retyping a field changes it, and copies serialized before the change then fail to deserialize
 * with InvalidClassException.
 */
public class NewRecordBean implements Serializable {

    /**
     * The initializers make a new instance return empty strings and zeros instead of null, but
     * each setter stores whatever it receives, null included.
     */
    private int rownum=0;
    private String ID="";
    private String Date="";
    private String OrderNo="";
    private String QueryID="";
    /**
     * Amount is a double, so sums across many records can show binary rounding; for example, 0.1 +
     * 0.2 gives 0.30000000000000004. Round before display or comparison.
     */
    private double Amount=0.0;
    /**
     * Status, Kind and CheckStatus are bare int codes whose meanings are not defined in this
     * class, and the default of 0 cannot be told apart from a code 0 sent by the source.
     */
    private int Status=0;
    private String BranchID="";
    private String UserID="";
    private String MerID="";
    private String TransAccNo="";
    /**
     * AnserRemark pairs with AnserDate and NotifyRemark with NotifyDate; each of the four is a
     * separate string, and nothing here links a remark to its date.
     */
    private String AnserRemark="";
    private String NotifyRemark="";
    private String AnserDate="";
    private String NotifyDate="";
    private int Kind=0;
    /**
     * The CMB-prefixed fields are plain strings with their names kept as they stand; CMBC_DBTBBK
     * has an underscore the others lack, so its accessors are getCMBC_DBTBBK and setCMBC_DBTBBK.
     */
    private String CMBCRTNAM="";
    private String CMBDBTACC="";
    private String CMBC_DBTBBK="";
    private String CMBBNKFLG="";
    private String CMBCRTBNK="";
    private String CMBCRTPVC="";
    private String CMBCRTCTY="";
    private int CheckStatus=0;
    private String UserBankInfoID="";

    /**
     * The fields from BankName to SubsidesRate are stored as received; nothing here computes the
     * fee from FeeRate or the subsidy from SubsidesRate, so they can disagree if set separately.
     */
    private String BankName="";
    private String BankImg="";//图标
    private double CounterFee=0;//手续费
    private double NeedFeeAmount=0;//需要手续费数
    private double FeeRate=0;//费率
    private double SubsidesFee=0;//补贴金额
    private double SubsidesRate=0;//代理补贴费率

    /**
     * ArrivalAmount is likewise stored rather than derived from Amount and the fees, so changing
     * Amount does not update it.
     */
    private double ArrivalAmount=0;//到账数
    private String WxUserName="";//微信名称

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

    public String getDate() {
        return Date;
    }

    public void setDate(String Date) {
        this.Date = Date;
    }

    public String getOrderNo() {
        return OrderNo;
    }

    public void setOrderNo(String OrderNo) {
        this.OrderNo = OrderNo;
    }

    public String getQueryID() {
        return QueryID;
    }

    public void setQueryID(String QueryID) {
        this.QueryID = QueryID;
    }

    public double getAmount() {
        return Amount;
    }

    public void setAmount(double Amount) {
        this.Amount = Amount;
    }

    public int getStatus() {
        return Status;
    }

    public void setStatus(int Status) {
        this.Status = Status;
    }

    public String getBranchID() {
        return BranchID;
    }

    public void setBranchID(String BranchID) {
        this.BranchID = BranchID;
    }

    public String getUserID() {
        return UserID;
    }

    public void setUserID(String UserID) {
        this.UserID = UserID;
    }

    public String getMerID() {
        return MerID;
    }

    public void setMerID(String MerID) {
        this.MerID = MerID;
    }

    public String getTransAccNo() {
        return TransAccNo;
    }

    public void setTransAccNo(String TransAccNo) {
        this.TransAccNo = TransAccNo;
    }

    public String getAnserRemark() {
        return AnserRemark;
    }

    public void setAnserRemark(String AnserRemark) {
        this.AnserRemark = AnserRemark;
    }

    public String getNotifyRemark() {
        return NotifyRemark;
    }

    public void setNotifyRemark(String NotifyRemark) {
        this.NotifyRemark = NotifyRemark;
    }

    public String getAnserDate() {
        return AnserDate;
    }

    public void setAnserDate(String AnserDate) {
        this.AnserDate = AnserDate;
    }

    public String getNotifyDate() {
        return NotifyDate;
    }

    public void setNotifyDate(String NotifyDate) {
        this.NotifyDate = NotifyDate;
    }

    public int getKind() {
        return Kind;
    }

    public void setKind(int Kind) {
        this.Kind = Kind;
    }

    public String getCMBCRTNAM() {
        return CMBCRTNAM;
    }

    public void setCMBCRTNAM(String CMBCRTNAM) {
        this.CMBCRTNAM = CMBCRTNAM;
    }

    public String getCMBDBTACC() {
        return CMBDBTACC;
    }

    public void setCMBDBTACC(String CMBDBTACC) {
        this.CMBDBTACC = CMBDBTACC;
    }

    public String getCMBC_DBTBBK() {
        return CMBC_DBTBBK;
    }

    public void setCMBC_DBTBBK(String CMBC_DBTBBK) {
        this.CMBC_DBTBBK = CMBC_DBTBBK;
    }

    public String getCMBBNKFLG() {
        return CMBBNKFLG;
    }

    public void setCMBBNKFLG(String CMBBNKFLG) {
        this.CMBBNKFLG = CMBBNKFLG;
    }

    public String getCMBCRTBNK() {
        return CMBCRTBNK;
    }

    public void setCMBCRTBNK(String CMBCRTBNK) {
        this.CMBCRTBNK = CMBCRTBNK;
    }

    public String getCMBCRTPVC() {
        return CMBCRTPVC;
    }

    public void setCMBCRTPVC(String CMBCRTPVC) {
        this.CMBCRTPVC = CMBCRTPVC;
    }

    public String getCMBCRTCTY() {
        return CMBCRTCTY;
    }

    public void setCMBCRTCTY(String CMBCRTCTY) {
        this.CMBCRTCTY = CMBCRTCTY;
    }

    public int getCheckStatus() {
        return CheckStatus;
    }

    public void setCheckStatus(int CheckStatus) {
        this.CheckStatus = CheckStatus;
    }

    public String getUserBankInfoID() {
        return UserBankInfoID;
    }

    public void setUserBankInfoID(String UserBankInfoID) {
        this.UserBankInfoID = UserBankInfoID;
    }

    public String getBankName() {
        return BankName;
    }

    public void setBankName(String bankName) {
        BankName = bankName;
    }

    public String getBankImg() {
        return BankImg;
    }

    public void setBankImg(String bankImg) {
        BankImg = bankImg;
    }

    public double getCounterFee() {
        return CounterFee;
    }

    public void setCounterFee(double counterFee) {
        CounterFee = counterFee;
    }

    public double getNeedFeeAmount() {
        return NeedFeeAmount;
    }

    public void setNeedFeeAmount(double needFeeAmount) {
        NeedFeeAmount = needFeeAmount;
    }

    public double getFeeRate() {
        return FeeRate;
    }

    public void setFeeRate(double feeRate) {
        FeeRate = feeRate;
    }

    public double getArrivalAmount() {
        return ArrivalAmount;
    }

    public void setArrivalAmount(double arrivalAmount) {
        ArrivalAmount = arrivalAmount;
    }

    public String getWxUserName() {
        return WxUserName;
    }

    public void setWxUserName(String wxUserName) {
        WxUserName = wxUserName;
    }

    public double getSubsidesFee() {
        return SubsidesFee;
    }

    public void setSubsidesFee(double subsidesFee) {
        SubsidesFee = subsidesFee;
    }

    public double getSubsidesRate() {
        return SubsidesRate;
    }

    public void setSubsidesRate(double subsidesRate) {
        SubsidesRate = subsidesRate;
    }
}
