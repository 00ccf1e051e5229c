/*
 * Describes one package entry exchanged with JSON through Gson. It holds identity and naming text,
 * a parent link by ID and by name, an owning branch and place, integer type, status, validity and
 * setting codes, start and end dates kept as text, and two boolean flags. Those two flags are read
 * and written through GsonBooleanTypeAdapter instead of Gson's built-in boolean handling; every
 * other field uses Gson defaults. Accessors only store and return fields.
 */
package pickerview.bigkoo.com.otoappsv.newPro.JsonBean;

import com.google.gson.annotations.JsonAdapter;

import java.io.Serializable;

import pickerview.bigkoo.com.otoappsv.utils.GsonBooleanTypeAdapter;

/**
 * Serializable with no serialVersionUID, so the JVM derives one from the class shape. Adding,
 * removing or retyping a field makes instances serialized earlier fail to deserialize.
 */
public class PackageClassBean implements Serializable {
    private String ID;
    private String Number;
    /**
     * Only Name starts as an empty string; the other text fields start null. Callers reading those
     * before they are set must handle null.
     */
    private String Name = "";
    private int PackageType;
    private String ParentID;
    /**
     * The annotation applies to this field alone. Without it, Gson would use its own boolean
     * handling for IsSys.
     */
    @JsonAdapter(GsonBooleanTypeAdapter.class)
    private boolean IsSys;
    private String Note;
    private int Status;
    private String OperateID;
    private String OperateTime;
    private String BranchID;
    private String Modify;
    private String PlaceID;
    @JsonAdapter(GsonBooleanTypeAdapter.class)
    private boolean IsCanUseAssets;//是否能使用资产
    private String PackageUseUnit;//套餐模式字典ID
    private String ParentName;
    /**
     * Kept as an int, not a boolean, so any integer code is stored as is and never passes through
     * the boolean adapter.
     */
    private int IsOpenSaveCoin;//套餐设置
    private int ValidityType;
    /**
     * StartDate and EndDate are plain strings with no parsing or ordering check, so an EndDate
     * earlier than StartDate is stored without complaint.
     */
    private String StartDate;
    private String EndDate;

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getNumber() {
        return Number;
    }

    public void setNumber(String number) {
        Number = number;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public int getPackageType() {
        return PackageType;
    }

    public void setPackageType(int packageType) {
        PackageType = packageType;
    }

    public String getParentID() {
        return ParentID;
    }

    public void setParentID(String parentID) {
        ParentID = parentID;
    }

    /**
     * Named isIsSys after the field IsSys. Gson reads fields directly, so under its default naming
     * the JSON key follows the field name: renaming this method leaves the key alone, but renaming
     * the field changes it.
     */
    public boolean isIsSys() {
        return IsSys;
    }

    public void setIsSys(boolean isSys) {
        IsSys = isSys;
    }

    public String getNote() {
        return Note;
    }

    public void setNote(String note) {
        Note = note;
    }

    public int getStatus() {
        return Status;
    }

    public void setStatus(int status) {
        Status = status;
    }

    public String getOperateID() {
        return OperateID;
    }

    public void setOperateID(String operateID) {
        OperateID = operateID;
    }

    public String getOperateTime() {
        return OperateTime;
    }

    public void setOperateTime(String operateTime) {
        OperateTime = operateTime;
    }

    public String getBranchID() {
        return BranchID;
    }

    public void setBranchID(String branchID) {
        BranchID = branchID;
    }

    public String getModify() {
        return Modify;
    }

    public void setModify(String modify) {
        Modify = modify;
    }

    public String getPlaceID() {
        return PlaceID;
    }

    public void setPlaceID(String placeID) {
        PlaceID = placeID;
    }

    public boolean isIsCanUseAssets() {
        return IsCanUseAssets;
    }

    public void setIsCanUseAssets(boolean isCanUseAssets) {
        IsCanUseAssets = isCanUseAssets;
    }

    public String getPackageUseUnit() {
        return PackageUseUnit;
    }

    public void setPackageUseUnit(String packageUseUnit) {
        PackageUseUnit = packageUseUnit;
    }

    public String getParentName() {
        return ParentName;
    }

    public void setParentName(String parentName) {
        ParentName = parentName;
    }

    public int getIsOpenSaveCoin() {
        return IsOpenSaveCoin;
    }

    public void setIsOpenSaveCoin(int isOpenSaveCoin) {
        IsOpenSaveCoin = isOpenSaveCoin;
    }

    public int getValidityType() {
        return ValidityType;
    }

    public void setValidityType(int validityType) {
        ValidityType = validityType;
    }

    public String getStartDate() {
        return StartDate;
    }

    public void setStartDate(String startDate) {
        StartDate = startDate;
    }

    public String getEndDate() {
        return EndDate;
    }

    public void setEndDate(String endDate) {
        EndDate = endDate;
    }
}
