/*
 * Carries a machine's tuning parameters as plain ints: pulse widths and counts for keys A and B,
 * coin throw speed, frame interval, motor speed, wait time, two motor angle offsets and two LP
 * settings. The class is Serializable with a fixed serialVersionUID. Changing field types or
 * removing fields can therefore break the reading of instances serialized earlier. Getters and
 * setters copy values unchanged and check no range.
 */
package pickerview.bigkoo.com.otoappsv.newPro.JsonBean;

import java.io.Serializable;

public class MachineParmVO implements Serializable {
    private static final long serialVersionUID = 881231L;
    /**
     * Every field except LPSignalAwaitStatus defaults to 0, so a freshly built object reads as all
     * zeros apart from that one field.
     */
    private  int KeyAPlusWide=0;//方块A脉冲宽度
    private  int KeyBPlusWide=0;//方块B脉冲宽度
    private  int KeyACount=0;//方块A脉冲数量
    private  int KeyBCount=0;//方块B脉冲数量
    private  int ThrowSpeed=0;//投币速度设置
    private  int FrameChangeTime=0;//执行帧频率
    private  int Grp_1_C5=0;//渐变电机速度
    /**
     * As a worked case of that unit, a stored 25 stands for 250 ms.
     */
    private  int Grp_1_C4=0;//渐变等待时间(单位10ms,10代表100ms)
    private  int Grp_2_C4=0;//扭蛋左电机角度调节
    private  int Grp_2_C3=0;//扭蛋右电机角度调节(偏移角度)
    /**
     * Starts at -1 instead of 0. Unlike the other fields, a 0 here can be told apart from the
     * initial value.
     */
    private int LPSignalAwaitStatus = -1;
    private  int LPDetectInterval=0;


    public int getKeyAPlusWide() {
        return KeyAPlusWide;
    }

    public void setKeyAPlusWide(int keyAPlusWide) {
        KeyAPlusWide = keyAPlusWide;
    }

    public int getKeyBPlusWide() {
        return KeyBPlusWide;
    }

    public void setKeyBPlusWide(int keyBPlusWide) {
        KeyBPlusWide = keyBPlusWide;
    }

    public int getKeyACount() {
        return KeyACount;
    }

    public void setKeyACount(int keyACount) {
        KeyACount = keyACount;
    }

    public int getKeyBCount() {
        return KeyBCount;
    }

    public void setKeyBCount(int keyBCount) {
        KeyBCount = keyBCount;
    }

    public int getThrowSpeed() {
        return ThrowSpeed;
    }

    public void setThrowSpeed(int throwSpeed) {
        ThrowSpeed = throwSpeed;
    }

    public int getFrameChangeTime() {
        return FrameChangeTime;
    }

    public void setFrameChangeTime(int frameChangeTime) {
        FrameChangeTime = frameChangeTime;
    }

    public int getGrp_1_C5() {
        return Grp_1_C5;
    }

    public void setGrp_1_C5(int grp_1_C5) {
        Grp_1_C5 = grp_1_C5;
    }

    public int getGrp_1_C4() {
        return Grp_1_C4;
    }

    public void setGrp_1_C4(int grp_1_C4) {
        Grp_1_C4 = grp_1_C4;
    }

    public int getGrp_2_C4() {
        return Grp_2_C4;
    }

    public void setGrp_2_C4(int grp_2_C4) {
        Grp_2_C4 = grp_2_C4;
    }

    public int getGrp_2_C3() {
        return Grp_2_C3;
    }

    public void setGrp_2_C3(int grp_2_C3) {
        Grp_2_C3 = grp_2_C3;
    }


    public int getLPSignalAwaitStatus() {
        return LPSignalAwaitStatus;
    }

    /**
     * The parameter has the same name as the field, hence the this qualifier.
     */
    public void setLPSignalAwaitStatus(int LPSignalAwaitStatus) {
        this.LPSignalAwaitStatus = LPSignalAwaitStatus;
    }

    public int getLPDetectInterval() {
        return LPDetectInterval;
    }

    public void setLPDetectInterval(int LPDetectInterval) {
        this.LPDetectInterval = LPDetectInterval;
    }
}
