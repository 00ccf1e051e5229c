/*
 * Carries a day's payment analysis as two lists: PlaceDataBean rows with amounts, counts and
 * averages keyed by four strings, and PackageDataBean rows with per-package counts, amounts and
 * proportion text. Both row classes are static nested classes, so they can be created without an
 * outer instance. The outer lists start as null while every row field starts at "" or zero, so
 * callers must null-check the lists but not the row fields. No value is computed here; averages
 * and proportions are stored exactly as supplied.
 */
package pickerview.bigkoo.com.otoappsv.newPro.JsonBean;

import java.util.ArrayList;

public class PostGetDayAnalysisForPayBean {

    /**
     * Typed as ArrayList rather than List, so the setter accepts only an ArrayList, and other List
     * implementations must be copied into one first.
     */
    private ArrayList<PlaceDataBean> PlaceData;
    /**
     * Null until set; a missing list and an empty ArrayList are different states for callers.
     */
    private ArrayList<PackageDataBean> PackageData;

    public ArrayList<PlaceDataBean> getPlaceData() {
        return PlaceData;
    }

    public void setPlaceData(ArrayList<PlaceDataBean> PlaceData) {
        this.PlaceData = PlaceData;
    }

    public ArrayList<PackageDataBean> getPackageData() {
        return PackageData;
    }

    public void setPackageData(ArrayList<PackageDataBean> PackageData) {
        this.PackageData = PackageData;
    }

    /**
     * A row carries four string keys and six measures; every string starts empty and every number
     * at zero, matching the sample values in the block below.
     */
    public static class PlaceDataBean {
        /**
         * Date :
         * BranchID :
         * PlaceID :
         * MachineClassID :
         * PayAmount : 0
         * PayCount : 0
         * NewPayMemberCount : 0
         * OldPayMemberCount : 0
         * PayAmountCountAvg : 0
         * PayAmountMemberAvg : 0
         */

        private String Date = "";
        /**
         * BranchID, PlaceID and MachineClassID are kept as opaque strings; nothing here checks or
         * relates them.
         */
        private String BranchID = "";
        private String PlaceID = "";
        private String MachineClassID = "";
        /**
         * PayAmount and both averages are doubles and may carry binary rounding tails, while
         * PayCount and the two member counts are ints.
         */
        private double PayAmount = 0;
        private int PayCount = 0;
        private int NewPayMemberCount = 0;
        private int OldPayMemberCount = 0;
        /**
         * The averages are stored, not derived: with PayCount 4 and PayAmount 10.0,
         * PayAmountCountAvg stays 0 until setPayAmountCountAvg is called with 2.5.
         */
        private double PayAmountCountAvg = 0;
        private double PayAmountMemberAvg = 0;

        public String getDate() {
            return Date;
        }

        public void setDate(String Date) {
            this.Date = Date;
        }

        public String getBranchID() {
            return BranchID;
        }

        public void setBranchID(String BranchID) {
            this.BranchID = BranchID;
        }

        public String getPlaceID() {
            return PlaceID;
        }

        public void setPlaceID(String PlaceID) {
            this.PlaceID = PlaceID;
        }

        public String getMachineClassID() {
            return MachineClassID;
        }

        public void setMachineClassID(String MachineClassID) {
            this.MachineClassID = MachineClassID;
        }

        public double getPayAmount() {
            return PayAmount;
        }

        public void setPayAmount(double PayAmount) {
            this.PayAmount = PayAmount;
        }

        public int getPayCount() {
            return PayCount;
        }

        public void setPayCount(int PayCount) {
            this.PayCount = PayCount;
        }

        public int getNewPayMemberCount() {
            return NewPayMemberCount;
        }

        public void setNewPayMemberCount(int NewPayMemberCount) {
            this.NewPayMemberCount = NewPayMemberCount;
        }

        public int getOldPayMemberCount() {
            return OldPayMemberCount;
        }

        public void setOldPayMemberCount(int OldPayMemberCount) {
            this.OldPayMemberCount = OldPayMemberCount;
        }

        public double getPayAmountCountAvg() {
            return PayAmountCountAvg;
        }

        public void setPayAmountCountAvg(double PayAmountCountAvg) {
            this.PayAmountCountAvg = PayAmountCountAvg;
        }

        public double getPayAmountMemberAvg() {
            return PayAmountMemberAvg;
        }

        public void setPayAmountMemberAvg(double PayAmountMemberAvg) {
            this.PayAmountMemberAvg = PayAmountMemberAvg;
        }
    }

    /**
     * In the sample below PayCount arrives as 2704.0, which is why it is a double here, while
     * PayCountSum stays an int.
     */
    public static class PackageDataBean {


        /**
         * PackageName : 点券包
         * PayCount : 2704.0
         * PayAmount : 8830.0
         * PayCountSum : 0
         * PayAmountSum : 0.0
         * ProPortionCount :
         * ProPortionAmount :
         */

        private String PackageName = "";
        private double PayCount = 0.0;
        private double PayAmount = 0.0;
        private int PayCountSum = 0;
        private double PayAmountSum = 0.0;
        /**
         * The two proportion fields are strings, not numbers, so whatever formatting they carry is
         * kept, and arithmetic on them needs parsing first; both start as "".
         */
        private String ProPortionCount = "";
        private String ProPortionAmount = "";

        public String getPackageName() {
            return PackageName;
        }

        public void setPackageName(String PackageName) {
            this.PackageName = PackageName;
        }

        public double getPayCount() {
            return PayCount;
        }

        public void setPayCount(double PayCount) {
            this.PayCount = PayCount;
        }

        public double getPayAmount() {
            return PayAmount;
        }

        public void setPayAmount(double PayAmount) {
            this.PayAmount = PayAmount;
        }

        public int getPayCountSum() {
            return PayCountSum;
        }

        public void setPayCountSum(int PayCountSum) {
            this.PayCountSum = PayCountSum;
        }

        public double getPayAmountSum() {
            return PayAmountSum;
        }

        public void setPayAmountSum(double PayAmountSum) {
            this.PayAmountSum = PayAmountSum;
        }

        public String getProPortionCount() {
            return ProPortionCount;
        }

        public void setProPortionCount(String ProPortionCount) {
            this.ProPortionCount = ProPortionCount;
        }

        public String getProPortionAmount() {
            return ProPortionAmount;
        }

        public void setProPortionAmount(String ProPortionAmount) {
            this.ProPortionAmount = ProPortionAmount;
        }
    }
}
