/*
 * Holds a message code and text, a list of ActivityData entries, a list of AwardData entries, and
 * a ReceiveData holder whose rows list carries individual records. The four inner classes are
 * non-static, so Java code creating one needs an enclosing ChonZhiDetailBean instance. They expose
 * public fields alongside getters and setters, so a value can be changed either way, and both
 * paths touch the same field. No method computes or validates anything.
 */
package pickerview.bigkoo.com.otoappsv.newPro.JsonBean;

import java.util.ArrayList;
import java.util.List;

public class ChonZhiDetailBean {
    private int MsgID;
    private String MsgText;
    /**
     * The field shares its name with the inner class ActivityData; in List<ActivityData> the name
     * means the class, and in expressions it means the field.
     */
    private List<ActivityData> ActivityData;
    private List<AwardData> AwardData;
    /**
     * Null until set, in which case getReceiveData().getRows() throws NullPointerException at the
     * second call.
     */
    private ReceiveData ReceiveData;


    public int getMsgID() {
        return MsgID;
    }

    public void setMsgID(int msgID) {
        MsgID = msgID;
    }

    public String getMsgText() {
        return MsgText;
    }

    public void setMsgText(String msgText) {
        MsgText = msgText;
    }

    public List<ActivityData> getActivityData() {
        return ActivityData;
    }

    public void setActivityData(List<ActivityData> activityData) {
        ActivityData = activityData;
    }

    public List<AwardData> getAwardData() {
        return AwardData;
    }

    public void setAwardData(List<AwardData> awardData) {
        AwardData = awardData;
    }

    public ReceiveData getReceiveData() {
        return ReceiveData;
    }

    public void setReceiveData(ReceiveData receiveData) {
        ReceiveData = receiveData;
    }


    public class ReceiveData {
        /**
         * Public and a concrete ArrayList; the getter returns this same list, so changes made
         * through it show up in the holder.
         */
        public ArrayList<rows> rows;

        public ArrayList<rows> getRows() {
            return rows;
        }

        public void setRows(ArrayList<rows> rows) {
            this.rows = rows;
        }
    }

    /**
     * A lower-case class name identical to ReceiveData's field rows; in ArrayList<rows> it names
     * this class, and in this.rows it names the field.
     */
    public class rows {
        public int rownum;
        /**
         * Date is kept as text; nothing here parses it.
         */
        public String Date;
        public String AwardName;
        public String AwardType;
        /**
         * An int, unlike the String fields around it; an absent value reads as 0.
         */
        public int AwardAmount;
        public String MemberName;
        public String Number;
        public String HeadImgUrl;

        public int getRownum() {
            return rownum;
        }

        public void setRownum(int rownum) {
            this.rownum = rownum;
        }

        public String getDate() {
            return Date;
        }

        public void setDate(String date) {
            Date = date;
        }

        public String getAwardName() {
            return AwardName;
        }

        public void setAwardName(String awardName) {
            AwardName = awardName;
        }

        public String getAwardType() {
            return AwardType;
        }

        public void setAwardType(String awardType) {
            AwardType = awardType;
        }

        public int getAwardAmount() {
            return AwardAmount;
        }

        public void setAwardAmount(int awardAmount) {
            AwardAmount = awardAmount;
        }

        public String getMemberName() {
            return MemberName;
        }

        public void setMemberName(String memberName) {
            MemberName = memberName;
        }

        public String getNumber() {
            return Number;
        }

        public void setNumber(String number) {
            Number = number;
        }

        public String getHeadImgUrl() {
            return HeadImgUrl;
        }

        public void setHeadImgUrl(String headImgUrl) {
            HeadImgUrl = headImgUrl;
        }
    }


    public class AwardData {
        /**
         * Lower-case, unlike its sibling fields, so anything that maps fields by exact name sees
         * name, not Name.
         */
        public String name;
        public int AwardAmount;
        /**
         * The three counts in this class are stored independently; no relation among them is
         * computed or enforced, so values such as 10, 3 and 5 are kept as given.
         */
        public int IsSuedAwardNum;
        public int RemainingAwardNum;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getAwardAmount() {
            return AwardAmount;
        }

        public void setAwardAmount(int awardAmount) {
            AwardAmount = awardAmount;
        }

        public int getIsSuedAwardNum() {
            return IsSuedAwardNum;
        }

        public void setIsSuedAwardNum(int isSuedAwardNum) {
            IsSuedAwardNum = isSuedAwardNum;
        }

        public int getRemainingAwardNum() {
            return RemainingAwardNum;
        }

        public void setRemainingAwardNum(int remainingAwardNum) {
            RemainingAwardNum = remainingAwardNum;
        }
    }

    public class ActivityData {
        public String Name;
        /**
         * Dates and times are four separate Strings with no parsing or ordering check, so an
         * EndDate earlier than StartDate is stored as given.
         */
        public String StartDate;
        public String EndDate;
        public String StartTime;
        public String EndTime;
        /**
         * An int that defaults to 0 when absent.
         */
        public int IsSuedAmount;

        public String getName() {
            return Name;
        }

        public void setName(String name) {
            Name = name;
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

        public String getStartTime() {
            return StartTime;
        }

        public void setStartTime(String startTime) {
            StartTime = startTime;
        }

        public String getEndTime() {
            return EndTime;
        }

        public void setEndTime(String endTime) {
            EndTime = endTime;
        }

        public int getIsSuedAmount() {
            return IsSuedAmount;
        }

        public void setIsSuedAmount(int isSuedAmount) {
            IsSuedAmount = isSuedAmount;
        }


    }
}
