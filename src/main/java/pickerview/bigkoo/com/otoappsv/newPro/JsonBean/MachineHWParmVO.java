/*
 * Holds one hardware parameter of a machine as decoded from JSON by Gson. It pairs the parameter's
 * definition (number, type name, length, minimum, maximum, read-only flag) with its current value,
 * a pending edit value and the command that last set it. Under Gson's default naming, JSON keys
 * must match the field names exactly, such as "MachineID" or "IsReadOnly". The boolean fields are
 * decoded through GsonBooleanTypeAdapter instead of Gson's built-in boolean handling. Every
 * accessor reads or writes one field directly, and no accessor keeps any relation between fields.
 */
package pickerview.bigkoo.com.otoappsv.newPro.JsonBean;

import com.google.gson.annotations.JsonAdapter;

import pickerview.bigkoo.com.otoappsv.utils.GsonBooleanTypeAdapter;

public class MachineHWParmVO {
    private String ID;
    /**
     * focus, change, showDetail and editTextID are ordinary non-transient fields, so Gson reads
     * and writes them along with the data fields.
     */
    @JsonAdapter(GsonBooleanTypeAdapter.class)
    private boolean focus=false;
    @JsonAdapter(GsonBooleanTypeAdapter.class)
    private boolean IsCheckPassword=false;//是否验证密码
    private String MachineID;//设备唯一编号
    private String CommParamID;//控制命令关联参数ID
    private String ParamValue;//参数值
    private String OperateID;//发命令操作人ID
    private String OperateTime;//发命令操作时间
    private String CommandName;//控制命令名称
    private String ParamName;//参数名称
    private  int GroupNumber=0;

    private int ParamNumber=0;//参数编号
    private String ParamTypeName="";//参数类型名称
    private int ParamLength=0;//参数长度
    /**
     * The minimum and maximum are only stored here; setParamValue and setEditParamValue never
     * compare a value against them.
     */
    private int ParamMinValue=0;//参数最小值
    private int ParamMaxValue=0;//参数最大值
    @JsonAdapter(GsonBooleanTypeAdapter.class)
    private boolean IsReadOnly;//是否只读
    private String ParamRemark;
    @JsonAdapter(GsonBooleanTypeAdapter.class)
    private boolean change=false;//是否有改动
    /**
     * Kept separate from ParamValue, so ParamValue stays as it was until setParamValue is called
     * on its own.
     */
    private  String EditParamValue;//要修改成的参数值

    @JsonAdapter(GsonBooleanTypeAdapter.class)
    private boolean showDetail=false;

    public boolean isIsCheckPassword() {
        return IsCheckPassword;
    }

    public void setIsCheckPassword(boolean isCheckPassword) {
        IsCheckPassword = isCheckPassword;
    }

    public String getParamRemark() {
        return ParamRemark;
    }

    public void setParamRemark(String paramRemark) {
        ParamRemark = paramRemark;
    }

    public boolean isFocus() {
        return focus;
    }

    public void setFocus(boolean focus) {
        this.focus = focus;
    }

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getMachineID() {
        return MachineID;
    }

    public void setMachineID(String machineID) {
        MachineID = machineID;
    }

    public String getCommParamID() {
        return CommParamID;
    }

    public void setCommParamID(String commParamID) {
        CommParamID = commParamID;
    }

    public String getParamValue() {
        return ParamValue;
    }

    public void setParamValue(String paramValue) {
        ParamValue =paramValue;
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

    public String getCommandName() {
        return CommandName;
    }

    public void setCommandName(String commandName) {
        CommandName = commandName;
    }

    public int getGroupNumber() {
        return GroupNumber;
    }

    public void setGroupNumber(int groupNumber) {
        GroupNumber = groupNumber;
    }

    public int getParamNumber() {
        return ParamNumber;
    }

    public void setParamNumber(int paramNumber) {
        ParamNumber = paramNumber;
    }

    public String getParamName() {
        return ParamName;
    }

    public void setParamName(String paramName) {
        ParamName = paramName;
    }

    public String getParamTypeName() {
        return ParamTypeName;
    }

    public void setParamTypeName(String paramTypeName) {
        ParamTypeName = paramTypeName;
    }

    public int getParamLength() {
        return ParamLength;
    }

    public void setParamLength(int paramLength) {
        ParamLength = paramLength;
    }

    public int getParamMinValue() {
        return ParamMinValue;
    }

    public void setParamMinValue(int paramMinValue) {
        ParamMinValue = paramMinValue;
    }

    public int getParamMaxValue() {
        return ParamMaxValue;
    }

    public void setParamMaxValue(int paramMaxValue) {
        ParamMaxValue = paramMaxValue;
    }

    public boolean isChange() {
        return change;
    }

    public void setChange(boolean change) {
        this.change = change;
    }

    public String getEditParamValue() {
        return EditParamValue;
    }

    public void setEditParamValue(String editParamValue) {
        EditParamValue = editParamValue;
    }

    /**
     * Same field as isIsCheckPassword. This pair drops the Is prefix, which is the usual bean form
     * for a boolean property named checkPassword.
     */
    public boolean isCheckPassword() {
        return IsCheckPassword;
    }

    public void setCheckPassword(boolean checkPassword) {
        IsCheckPassword = checkPassword;
    }

    public boolean isReadOnly() {
        return IsReadOnly;
    }

    public void setReadOnly(boolean readOnly) {
        IsReadOnly = readOnly;
    }

    public boolean isShowDetail() {
        return showDetail;
    }

    public void setShowDetail(boolean showDetail) {
        this.showDetail = showDetail;
    }

    public int getEditTextID() {
        return editTextID;
    }

    public void setEditTextID(int editTextID) {
        this.editTextID = editTextID;
    }

    /**
     * Declared after its accessors, which Java allows. It starts at 0 until setEditTextID runs.
     */
    private int editTextID=0;
}
