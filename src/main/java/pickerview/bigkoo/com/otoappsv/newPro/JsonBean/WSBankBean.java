/*
 * Holds the fields of one merchant, contact and bank-card record as a flat set of values that Gson
 * reads from and writes to JSON, and that Java serialization can carry as a whole. Every String
 * starts out empty and each number starts at a fixed default, so any key missing from the JSON
 * keeps its default. Four boolean flags go through GsonBooleanTypeAdapter instead of Gson's
 * built-in boolean handling. Gson works on the fields directly, not on the accessors, and several
 * flags have two accessor pairs that read and write the same field.
 */
package pickerview.bigkoo.com.otoappsv.newPro.JsonBean;

import com.google.gson.annotations.JsonAdapter;

import java.io.Serializable;

import pickerview.bigkoo.com.otoappsv.utils.GsonBooleanTypeAdapter;

public class WSBankBean implements Serializable{
    /**
     * Under Gson's default naming, each JSON key must match the field name exactly, capitals
     * included. Renaming any field here therefore changes which key it binds to.
     */
    private String UserBankInfoID ="";
    private String MerchantName ="";
    private String ContactMobile ="";
    private String ContactName ="";
    private String AreaID ="";
    private String Address ="";
    private String MerchantType ="";
    private String Alias ="";
    private String ServicePhoneNo ="";
    private String BussAuthNum ="";
    private String PrincipalMobile ="";
    private String PrincipalCertType ="";
    private String PrincipalCertNo ="";
    private String CertPhotoA ="";
    private String CertPhotoB ="";
    private String SCKZMZ ="";
    private String SCKFMZ ="";
    private String LicensePhoto ="";
    private String IndustryLicensePhoto ="";
    private String ShopPhoto ="";
    private String MachinePhoto ="";
    private String BankCertName ="";
    private String BankCardNo ="";
    private String BankName ="";
    private String BranchProvince ="";
    private String BranchCity ="";
    private String Remark ="";
    /**
     * Status and the other int codes below start at 0 unless a different initializer is shown. No
     * value is checked or restricted anywhere in this class.
     */
    private int Status = 0;
    /**
     * These _s variants are separate fields from BranchProvince and BranchCity. Nothing here keeps
     * the two pairs in step, so each must be set on its own.
     */
    private String BranchProvince_s = "";
    private String BranchCity_s = "";
    private String UserID = "";
    /**
     * This field is read and written through GsonBooleanTypeAdapter rather than Gson's built-in
     * boolean handling, so the JSON forms it accepts depend on that adapter.
     */
    @JsonAdapter(GsonBooleanTypeAdapter.class)
    private boolean IsDefault = false;
    private String ThirdRemark = "";
    private String MerchNo = "";
    private String OrderNo = "";
    private int MerchantStatus = 0;
    private String BranchID = "";
    private String OrganID = "";
    /**
     * Same adapter as IsDefault. The getter/setter pairs isIsEnable/setIsEnable and
     * isEnable/setEnable both use this field.
     */
    @JsonAdapter(GsonBooleanTypeAdapter.class)
    private boolean IsEnable = false;
    private int ThirdPartyPayType = 0;
    private int NewStatus = 0;
    private String NightCheckDate1 = "";
    private String BankImg = "";
    /**
     * Same adapter as IsDefault. Both getIsReplaceBankCard and isReplaceBankCard read this field.
     */
    @JsonAdapter(GsonBooleanTypeAdapter.class)
    private boolean IsReplaceBankCard= false;
    /**
     * Same adapter as IsDefault. It is read through both getisReplaceBranchInfo and
     * isReplaceBranchInfo.
     */
    @JsonAdapter(GsonBooleanTypeAdapter.class)
    private boolean IsReplaceBranchInfo= false;
    private String EMail = "";
    private String ContactLine = "";
    private String ContactLineName = "";
    private String AreaName = "";
    private String District = "";
    private String City = "";
    private String Province = "";
    /**
     * Validity type code for the principal's ID. The start and end dates next to it are plain
     * strings, and nothing here checks their format, their order, or whether they agree with this
     * type.
     */
    private int PrincipalIdValidType = 0;
    private String PrincipalIdSDate = "";
    private String PrincipalIdEDate = "";
    private String AccountChangePhoto = "";
    private String PowerAttorneyPhoto = "";
    /**
     * Starts at -1 instead of 0, so a response without this key leaves -1, which can be told apart
     * from an explicit 0.
     */
    private int AuthorizeState = -1;
    private int ApplymentState = 0;
    /**
     * Starts at 2, not 0, so it stays 2 when the JSON has no such key. LicSDate and LicEDate, like
     * the principal ID dates, are unchecked strings.
     */
    private int LicValidType = 2;
    private String LicSDate = "";
    private String LicEDate = "";

    /**
     * Returns IsReplaceBranchInfo, the same field that isReplaceBranchInfo() returns.
     * setReplaceBranchInfo is the only setter for it.
     */
    public boolean getisReplaceBranchInfo() {
        return IsReplaceBranchInfo;
    }

    public void setReplaceBranchInfo(boolean replaceBranchInfo) {
        IsReplaceBranchInfo = replaceBranchInfo;
    }

    /**
     * Gson uses a no-arg constructor when one exists, so the field initializers above run and
     * supply the defaults for absent keys.
     */
    public WSBankBean() { }


    public String getUserBankInfoID() {
        return UserBankInfoID;
    }

    public void setUserBankInfoID(String userBankInfoID) {
        UserBankInfoID = userBankInfoID;
    }

    public String getMerchantName() {
        return MerchantName;
    }

    public void setMerchantName(String merchantName) {
        MerchantName = merchantName;
    }

    public String getContactMobile() {
        return ContactMobile;
    }

    public void setContactMobile(String contactMobile) {
        ContactMobile = contactMobile;
    }

    public String getContactName() {
        return ContactName;
    }

    public void setContactName(String contactName) {
        ContactName = contactName;
    }

    public String getAreaID() {
        return AreaID;
    }

    public void setAreaID(String areaID) {
        AreaID = areaID;
    }

    public String getAddress() {
        return Address;
    }

    public void setAddress(String address) {
        Address = address;
    }

    public String getMerchantType() {
        return MerchantType;
    }

    public void setMerchantType(String merchantType) {
        MerchantType = merchantType;
    }

    public String getAlias() {
        return Alias;
    }

    public void setAlias(String alias) {
        Alias = alias;
    }

    public String getServicePhoneNo() {
        return ServicePhoneNo;
    }

    public void setServicePhoneNo(String servicePhoneNo) {
        ServicePhoneNo = servicePhoneNo;
    }

    public String getBussAuthNum() {
        return BussAuthNum;
    }

    public void setBussAuthNum(String bussAuthNum) {
        BussAuthNum = bussAuthNum;
    }

    public String getPrincipalMobile() {
        return PrincipalMobile;
    }

    public void setPrincipalMobile(String principalMobile) {
        PrincipalMobile = principalMobile;
    }

    public String getPrincipalCertType() {
        return PrincipalCertType;
    }

    public void setPrincipalCertType(String principalCertType) {
        PrincipalCertType = principalCertType;
    }

    public String getPrincipalCertNo() {
        return PrincipalCertNo;
    }

    public void setPrincipalCertNo(String principalCertNo) {
        PrincipalCertNo = principalCertNo;
    }

    public String getCertPhotoA() {
        return CertPhotoA;
    }

    public void setCertPhotoA(String certPhotoA) {
        CertPhotoA = certPhotoA;
    }

    public String getCertPhotoB() {
        return CertPhotoB;
    }

    public void setCertPhotoB(String certPhotoB) {
        CertPhotoB = certPhotoB;
    }

    public String getSCKZMZ() {
        return SCKZMZ;
    }

    /**
     * this. is needed because the parameter has the same name as the field. Without it the
     * assignment would only change the parameter. The same applies to setSCKFMZ and setEMail.
     */
    public void setSCKZMZ(String SCKZMZ) {
        this.SCKZMZ = SCKZMZ;
    }

    public String getSCKFMZ() {
        return SCKFMZ;
    }

    public void setSCKFMZ(String SCKFMZ) {
        this.SCKFMZ = SCKFMZ;
    }

    public String getLicensePhoto() {
        return LicensePhoto;
    }

    public void setLicensePhoto(String licensePhoto) {
        LicensePhoto = licensePhoto;
    }

    public String getIndustryLicensePhoto() {
        return IndustryLicensePhoto;
    }

    public void setIndustryLicensePhoto(String industryLicensePhoto) {
        IndustryLicensePhoto = industryLicensePhoto;
    }

    public String getShopPhoto() {
        return ShopPhoto;
    }

    public void setShopPhoto(String shopPhoto) {
        ShopPhoto = shopPhoto;
    }

    public String getMachinePhoto() {
        return MachinePhoto;
    }

    public void setMachinePhoto(String machinePhoto) {
        MachinePhoto = machinePhoto;
    }

    public String getBankCertName() {
        return BankCertName;
    }

    public void setBankCertName(String bankCertName) {
        BankCertName = bankCertName;
    }

    public String getBankCardNo() {
        return BankCardNo;
    }

    public void setBankCardNo(String bankCardNo) {
        BankCardNo = bankCardNo;
    }

    public String getBankName() {
        return BankName;
    }

    public void setBankName(String bankName) {
        BankName = bankName;
    }

    public String getBranchProvince() {
        return BranchProvince;
    }

    public void setBranchProvince(String branchProvince) {
        BranchProvince = branchProvince;
    }

    public String getBranchCity() {
        return BranchCity;
    }

    public void setBranchCity(String branchCity) {
        BranchCity = branchCity;
    }

    public String getRemark() {
        return Remark;
    }

    public void setRemark(String remark) {
        Remark = remark;
    }

    public int getStatus() {
        return Status;
    }

    public void setStatus(int status) {
        Status = status;
    }

    public String getBranchProvince_s() {
        return BranchProvince_s;
    }

    public void setBranchProvince_s(String branchProvince_s) {
        BranchProvince_s = branchProvince_s;
    }

    public String getBranchCity_s() {
        return BranchCity_s;
    }

    public void setBranchCity_s(String branchCity_s) {
        BranchCity_s = branchCity_s;
    }

    public String getUserID() {
        return UserID;
    }

    public void setUserID(String userID) {
        UserID = userID;
    }

    /**
     * isIsDefault/setIsDefault and isDefault/setDefault all target IsDefault, so a value set
     * through either pair is seen by both getters.
     */
    public boolean isIsDefault() {
        return IsDefault;
    }

    public void setIsDefault(boolean isDefault) {
        IsDefault = isDefault;
    }

    public String getThirdRemark() {
        return ThirdRemark;
    }

    public void setThirdRemark(String thirdRemark) {
        ThirdRemark = thirdRemark;
    }

    public String getMerchNo() {
        return MerchNo;
    }

    public void setMerchNo(String merchNo) {
        MerchNo = merchNo;
    }

    public String getOrderNo() {
        return OrderNo;
    }

    public void setOrderNo(String orderNo) {
        OrderNo = orderNo;
    }

    public int getMerchantStatus() {
        return MerchantStatus;
    }

    public void setMerchantStatus(int merchantStatus) {
        MerchantStatus = merchantStatus;
    }

    public String getBranchID() {
        return BranchID;
    }

    public void setBranchID(String branchID) {
        BranchID = branchID;
    }

    public String getOrganID() {
        return OrganID;
    }

    public void setOrganID(String organID) {
        OrganID = organID;
    }

    /**
     * Paired with isEnable/setEnable further down. Both pairs read and write the same IsEnable
     * field.
     */
    public boolean isIsEnable() {
        return IsEnable;
    }

    public void setIsEnable(boolean isEnable) {
        IsEnable = isEnable;
    }

    public int getThirdPartyPayType() {
        return ThirdPartyPayType;
    }

    public void setThirdPartyPayType(int thirdPartyPayType) {
        ThirdPartyPayType = thirdPartyPayType;
    }

    public int getNewStatus() {
        return NewStatus;
    }

    public void setNewStatus(int newStatus) {
        NewStatus = newStatus;
    }

    public String getNightCheckDate1() {
        return NightCheckDate1;
    }

    public void setNightCheckDate1(String nightCheckDate1) {
        NightCheckDate1 = nightCheckDate1;
    }

    public String getBankImg() {
        return BankImg;
    }

    public void setBankImg(String bankImg) {
        BankImg = bankImg;
    }

    /**
     * getIsReplaceBankCard and isReplaceBankCard both return IsReplaceBankCard, and both
     * setIsReplaceBankCard and setReplaceBankCard assign it.
     */
    public boolean getIsReplaceBankCard() {
        return IsReplaceBankCard;
    }

    public void setIsReplaceBankCard(boolean isReplaceBankCard) {
        IsReplaceBankCard = isReplaceBankCard;
    }

    /**
     * Second accessor pair for IsDefault. Because Gson serializes fields, removing one of these
     * duplicates would not change the JSON, only the callers that use it.
     */
    public boolean isDefault() {
        return IsDefault;
    }

    public void setDefault(boolean aDefault) {
        IsDefault = aDefault;
    }

    public boolean isEnable() {
        return IsEnable;
    }

    public void setEnable(boolean enable) {
        IsEnable = enable;
    }

    public boolean isReplaceBankCard() {
        return IsReplaceBankCard;
    }

    public void setReplaceBankCard(boolean replaceBankCard) {
        IsReplaceBankCard = replaceBankCard;
    }

    public String getEMail() {
        return EMail;
    }

    public void setEMail(String EMail) {
        this.EMail = EMail;
    }

    public String getContactLine() {
        return ContactLine;
    }

    public void setContactLine(String contactLine) {
        ContactLine = contactLine;
    }

    public String getContactLineName() {
        return ContactLineName;
    }

    public void setContactLineName(String contactLineName) {
        ContactLineName = contactLineName;
    }

    public String getAreaName() {
        return AreaName;
    }

    public void setAreaName(String areaName) {
        AreaName = areaName;
    }

    /**
     * Second reader of IsReplaceBranchInfo, returning the same value as getisReplaceBranchInfo.
     */
    public boolean isReplaceBranchInfo() {
        return IsReplaceBranchInfo;
    }

    public String getDistrict() {
        return District;
    }

    public void setDistrict(String district) {
        District = district;
    }

    public String getCity() {
        return City;
    }

    public void setCity(String city) {
        City = city;
    }

    public String getProvince() {
        return Province;
    }

    public void setProvince(String province) {
        Province = province;
    }

    public int getPrincipalIdValidType() {
        return PrincipalIdValidType;
    }

    public void setPrincipalIdValidType(int principalIdValidType) {
        PrincipalIdValidType = principalIdValidType;
    }

    public String getPrincipalIdSDate() {
        return PrincipalIdSDate;
    }

    public void setPrincipalIdSDate(String principalIdSDate) {
        PrincipalIdSDate = principalIdSDate;
    }

    public String getPrincipalIdEDate() {
        return PrincipalIdEDate;
    }

    public void setPrincipalIdEDate(String principalIdEDate) {
        PrincipalIdEDate = principalIdEDate;
    }

    public String getAccountChangePhoto() {
        return AccountChangePhoto;
    }

    public void setAccountChangePhoto(String accountChangePhoto) {
        AccountChangePhoto = accountChangePhoto;
    }

    public String getPowerAttorneyPhoto() {
        return PowerAttorneyPhoto;
    }

    public void setPowerAttorneyPhoto(String powerAttorneyPhoto) {
        PowerAttorneyPhoto = powerAttorneyPhoto;
    }

    /**
     * Accepts any int, so a caller can restore the -1 default or store a value the field never
     * held before.
     */
    public int getAuthorizeState() {
        return AuthorizeState;
    }

    public void setAuthorizeState(int authorizeState) {
        AuthorizeState = authorizeState;
    }

    public int getApplymentState() {
        return ApplymentState;
    }

    public void setApplymentState(int applymentState) {
        ApplymentState = applymentState;
    }

    /**
     * Accepts any int. The starting value of 2 only applies until this is called or Gson finds the
     * key.
     */
    public int getLicValidType() {
        return LicValidType;
    }

    public void setLicValidType(int licValidType) {
        LicValidType = licValidType;
    }

    public String getLicSDate() {
        return LicSDate;
    }

    public void setLicSDate(String licSDate) {
        LicSDate = licSDate;
    }

    public String getLicEDate() {
        return LicEDate;
    }

    public void setLicEDate(String licEDate) {
        LicEDate = licEDate;
    }
}
