/*
 * Holds one keyed setting and turns its text Value into a count.
 */
package pickerview.bigkoo.com.otoappsv.newPro.activity.PDA.bean;

import java.io.Serializable;

public class LimitedSetting_Class implements Serializable {
    public String Key;
    public String ItemName;//名称
    public String Value; //值
    public int TotalNum = 1;//总数

    public int getValue()
    {
        // Value "5" with TotalNum 3 gives 15; a null or non-numeric Value makes getIntValue return
        // -1, giving -3.
        return getIntValue()*TotalNum;
    }
    public int getIntValue()
    {
        try
        {
            return Integer.valueOf(Value);
        } catch (Exception ex){return -1;}
    }
}
