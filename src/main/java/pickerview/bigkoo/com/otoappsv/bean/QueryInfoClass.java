package pickerview.bigkoo.com.otoappsv.bean;

import java.io.Serializable;

/**
 * The member found by a card query, kept with a PDA sale (SubmitClass.QueryInfoData).
 */
public class QueryInfoClass implements Serializable {
    public float NeedDeposit;
    public String LevelID;
}
