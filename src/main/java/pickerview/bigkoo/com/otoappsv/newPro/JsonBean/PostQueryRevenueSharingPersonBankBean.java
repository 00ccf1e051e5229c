/*
 * Holds one merchant account record as mutable fields behind getter and setter pairs: contact,
 * legal-representative, document-photo and bank-account details. The class implements
 * Serializable, so a whole record can be written and restored through Java serialization. No
 * method computes, checks or links values, so code fields such as BranchProvince and their name
 * counterparts such as BranchProvince_s are set separately and can disagree. Only IsEnable carries
 * a Gson adapter annotation. MerchNo and the two identity-card date fields start as empty strings,
 * PrincipalIdValidType starts at 0, and the other strings start as null.
 */
package pickerview.bigkoo.com.otoappsv.newPro.JsonBean;

import com.google.gson.annotations.JsonAdapter;

import java.io.Serializable;

import pickerview.bigkoo.com.otoappsv.utils.GsonBooleanTypeAdapter;

/**
 * No serialVersionUID is declared, so Java serialization computes one from the class structure;
 * adding or removing a field changes that id, and records serialized before the change no longer
 * load.
 */
public class PostQueryRevenueSharingPersonBankBean implements Serializable {
    /**
     * Because of the empty-string default, getMerchNo returns "" rather than null before anything
     * is set.
     */
    private String MerchNo = "";//商户编号（默认为空）
    private String OrderNo;//订单编号
    private String MerchantName;//商户名称
    private String ContactMobile;//联系人手机号
    private String ContactName;//联系人姓名
    private String Address;//单位地址
    /**
     * MerchantStatus, Status and NewStatus are three separate ints, and no setter updates another,
     * so code reading a status must know which of the three was filled.
     */
    private int MerchantStatus;//商户状态
    private String MerchantType;//商户类别
    private String Alias;//商户缩写
    private String ServicePhoneNo;//客服电话
    private String BussAuthNum;//商户营业执照编号
    private String PrincipalMobile;//法人手机
    private String PrincipalCertType;//法人证件类型
    private String PrincipalCertNo;//法人证件号码
    /**
     * With this 0 and the two date strings at "", a fresh record has no validity period filled in.
     */
    private int PrincipalIdValidType = 0;//法人身份证是否长期有效
    private String PrincipalIdSDate = "";//法人身份证开始时间
    private String PrincipalIdEDate = "";//法人身份证结束时间
    /**
     * The photo fields accept any string; nothing here loads, decodes or checks an image.
     */
    private String CertPhotoA;//法人身份证人像面照片
    private String CertPhotoB;//法人身份证国徽面照片
    private String SCKZMZ;//手持银行卡照片
    private String SCKFMZ;//手持（扫描件或复印件）身份证正面照
    private String LicensePhoto;//营业执照照片
    private String IndustryLicensePhoto;//行业资质证照片
    private String ShopPhoto;//门头照
    private String MachinePhoto;//设备照片
    private String BankCertName;//银行开户姓名
    private String BankCardNo;//银行开户账号
    private String BankName;//公司账户所属银行
    /**
     * BranchProvince, BranchCity and AreaID each have a counterpart field (BranchProvince_s,
     * BranchCity_s and AreaName). Each setter writes only its own field, so after changing one a
     * caller must also set its pair to keep them matching.
     */
    private String BranchProvince;//支行所在省
    private String BranchCity;//支行所在城市
    private String District;//区/县
    private String AreaID;//行政区
    private String Remark;//商户备注
    private int Status;//商户状态
    private String BranchProvince_s;//服务器数据 BranchProvince的对应名称
    private String BranchCity_s;//服务器数据 BranchCity的对应名称
    private String AreaName;//服务器数据 AreaID的对应名称
    private String UserID;//项目用户ID
    /**
     * IsDefault is an int rather than a boolean, so callers compare it to a number, and any int
     * value is accepted.
     */
    private int IsDefault;//是否默认
    private String ThirdRemark;//第三方备注
    /**
     * Gson reads and writes IsEnable through GsonBooleanTypeAdapter instead of its built-in
     * boolean handling, so the JSON value format for this one field is whatever that adapter
     * accepts and produces.
     */
    @JsonAdapter(GsonBooleanTypeAdapter.class)
    private boolean IsEnable;//是否启用
    private int NewStatus;//账户审核状态
    /**
     * BranchID, OrganID and NightCheckDate1 are plain strings; NightCheckDate1 is kept as text and
     * is never parsed as a date.
     */
    private String BranchID;
    private String OrganID;
    private String NightCheckDate1;
    private String BankImg;//开户行图片
    private String EMail;//公司邮箱
    /**
     * BranchName is held apart from BankName, BranchProvince and BranchCity, and no setter derives
     * it from them.
     */
    private String BranchName;//开户行名称
    private String ContactLine;//联系人所在联行行号
    private String ContactLineName;//联系人所在联行行名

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

    public String getDistrict() {
        return District;
    }

    public void setDistrict(String district) {
        District = district;
    }

    public String getAreaID() {
        return AreaID;
    }

    public void setAreaID(String areaID) {
        AreaID = areaID;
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

    public int getIsDefault() {
        return IsDefault;
    }

    public void setIsDefault(int isDefault) {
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
     * The accessors are named isEnable and setEnable, without the Is prefix. Gson matches JSON by
     * field name, so under its default naming the key stays IsEnable whatever the accessors are
     * called.
     */
    public boolean isEnable() {
        return IsEnable;
    }

    public void setEnable(boolean enable) {
        IsEnable = enable;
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

    public String getEMail() {
        return EMail;
    }

    public void setEMail(String eMail) {
        EMail = eMail;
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

    public String getBranchName() {
        return BranchName;
    }

    public void setBranchName(String branchName) {
        BranchName = branchName;
    }

    /**
     * Setting the validity type does not touch PrincipalIdSDate or PrincipalIdEDate, so a caller
     * switching the type must update or clear those dates itself.
     */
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
}
