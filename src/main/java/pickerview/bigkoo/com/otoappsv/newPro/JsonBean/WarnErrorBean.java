/*
 * Holds six int counters, each with a plain getter and setter, and can be carried as a whole
 * through Java serialization.
 */
package pickerview.bigkoo.com.otoappsv.newPro.JsonBean;

import java.io.Serializable;

public class WarnErrorBean implements Serializable{
    /**
     * No initializers, so each counter is 0 until set. When Gson fills this class, a key absent
     * from the JSON also leaves that counter at 0.
     */
    private int CatchDataRecord;
    private int RefundCnt;
    private int WarningMachineCnt;
    private int MachineNoElectricCnt;
    private int ComplaintCnt;
    private int FaultLogCnt;

    /**
     * Explicit no-arg constructor, so reflective builders such as Gson can create an instance
     * without arguments.
     */
    public WarnErrorBean() {
    }


    public int getCatchDataRecord() {
        return CatchDataRecord;
    }

    public void setCatchDataRecord(int catchDataRecord) {
        CatchDataRecord = catchDataRecord;
    }

    public int getRefundCnt() {
        return RefundCnt;
    }

    public void setRefundCnt(int refundCnt) {
        RefundCnt = refundCnt;
    }

    public int getWarningMachineCnt() {
        return WarningMachineCnt;
    }

    public void setWarningMachineCnt(int warningMachineCnt) {
        WarningMachineCnt = warningMachineCnt;
    }

    public int getMachineNoElectricCnt() {
        return MachineNoElectricCnt;
    }

    public void setMachineNoElectricCnt(int machineNoElectricCnt) {
        MachineNoElectricCnt = machineNoElectricCnt;
    }

    public int getComplaintCnt() {
        return ComplaintCnt;
    }

    public void setComplaintCnt(int complaintCnt) {
        ComplaintCnt = complaintCnt;
    }

    public int getFaultLogCnt() {
        return FaultLogCnt;
    }

    /**
     * Like every setter here, this accepts any int, including negative values, without checking
     * it.
     */
    public void setFaultLogCnt(int faultLogCnt) {
        FaultLogCnt = faultLogCnt;
    }
}
