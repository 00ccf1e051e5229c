/*
 * Maps a JSON object whose Place member holds one place record, which carries a nested list of
 * user entries. Gson fills the outer bean, then the PlaceBean, then each UserInfosBean, all by
 * field reflection. The classes only store and return values. Both nested classes are static, so
 * Gson can build them without an outer instance.
 */
package pickerview.bigkoo.com.otoappsv.newPro.JsonBean;

import com.google.gson.annotations.JsonAdapter;

import java.util.List;

import pickerview.bigkoo.com.otoappsv.utils.GsonBooleanTypeAdapter;

public class GetPlaceListNewBean {

    /**
     * Null when the JSON has no Place key. getPlace() then returns null, and any call chained on
     * it throws NullPointerException.
     */
    private PlaceBean Place;
    public PlaceBean getPlace() {
        return Place;
    }

    public void setPlace(PlaceBean place) {
        Place = place;
    }

    public static class PlaceBean {

        private String ID;
        private String Number;
        private String Name;
        private int Status;
        /**
         * WXDiscount and ZFBDiscount are primitive doubles. An absent key reads as 0.0, which this
         * class does not tell apart from a real zero.
         */
        private double WXDiscount;
        private double ZFBDiscount;
        /**
         * Longitude and Latitude are kept as Strings. Any conversion to numbers happens outside
         * this class, so a null or non-numeric value is not caught when the JSON is read.
         */
        private String Longitude;
        private String Latitude;
        /**
         * Converted through GsonBooleanTypeAdapter. Its accessor pair is isIsSceneRefund and
         * setIsSceneRefund.
         */
        @JsonAdapter(GsonBooleanTypeAdapter.class)
        private boolean IsSceneRefund;
        /**
         * Declared as Object, so by default Gson picks the runtime type from the JSON. A string
         * becomes a String, a number a Double, an object a map, an array a list, and null stays
         * null. Callers check the type before casting.
         */
        private Object PlaceIco_s;
        /**
         * Typed as Object in the same way as PlaceIco_s.
         */
        private Object PlaceBgImage_s;
        private String PlaceClassName;
        /**
         * An int, so an absent count reads as 0.
         */
        private int MachineCount;
        private String FullRegionAddress;
        private String Address;
        private int RegionNumber;
        private String PlaceClassID;
        private String TelPhone;
        /**
         * Null when absent. Gson builds UserInfosBean elements because the list's element type is
         * declared here.
         */
        private List<UserInfosBean> UserInfos;

        public String getID() {
            return ID;
        }

        public void setID(String ID) {
            this.ID = ID;
        }

        public String getNumber() {
            return Number;
        }

        public void setNumber(String Number) {
            this.Number = Number;
        }

        public String getName() {
            return Name;
        }

        public void setName(String Name) {
            this.Name = Name;
        }

        public int getStatus() {
            return Status;
        }

        public void setStatus(int Status) {
            this.Status = Status;
        }

        public double getWXDiscount() {
            return WXDiscount;
        }

        public void setWXDiscount(double WXDiscount) {
            this.WXDiscount = WXDiscount;
        }

        public double getZFBDiscount() {
            return ZFBDiscount;
        }

        public void setZFBDiscount(double ZFBDiscount) {
            this.ZFBDiscount = ZFBDiscount;
        }

        public String getLongitude() {
            return Longitude;
        }

        public void setLongitude(String Longitude) {
            this.Longitude = Longitude;
        }

        public String getLatitude() {
            return Latitude;
        }

        public void setLatitude(String Latitude) {
            this.Latitude = Latitude;
        }

        public boolean isIsSceneRefund() {
            return IsSceneRefund;
        }

        public void setIsSceneRefund(boolean IsSceneRefund) {
            this.IsSceneRefund = IsSceneRefund;
        }

        public Object getPlaceIco_s() {
            return PlaceIco_s;
        }

        public void setPlaceIco_s(Object PlaceIco_s) {
            this.PlaceIco_s = PlaceIco_s;
        }

        public Object getPlaceBgImage_s() {
            return PlaceBgImage_s;
        }

        public void setPlaceBgImage_s(Object PlaceBgImage_s) {
            this.PlaceBgImage_s = PlaceBgImage_s;
        }

        public String getPlaceClassName() {
            return PlaceClassName;
        }

        public void setPlaceClassName(String PlaceClassName) {
            this.PlaceClassName = PlaceClassName;
        }

        public int getMachineCount() {
            return MachineCount;
        }

        public void setMachineCount(int MachineCount) {
            this.MachineCount = MachineCount;
        }

        public String getFullRegionAddress() {
            return FullRegionAddress;
        }

        public void setFullRegionAddress(String FullRegionAddress) {
            this.FullRegionAddress = FullRegionAddress;
        }

        public String getAddress() {
            return Address;
        }

        public void setAddress(String Address) {
            this.Address = Address;
        }

        public int getRegionNumber() {
            return RegionNumber;
        }

        public void setRegionNumber(int RegionNumber) {
            this.RegionNumber = RegionNumber;
        }

        public String getPlaceClassID() {
            return PlaceClassID;
        }

        public void setPlaceClassID(String PlaceClassID) {
            this.PlaceClassID = PlaceClassID;
        }

        public String getTelPhone() {
            return TelPhone;
        }

        public void setTelPhone(String TelPhone) {
            this.TelPhone = TelPhone;
        }

        /**
         * Returns the stored list itself, so changes made through it show in this PlaceBean.
         */
        public List<UserInfosBean> getUserInfos() {
            return UserInfos;
        }

        public void setUserInfos(List<UserInfosBean> UserInfos) {
            this.UserInfos = UserInfos;
        }

        /**
         * One user entry of UserInfos. It is static, so it holds no link back to the PlaceBean
         * that contains it.
         */
        public static class UserInfosBean {

            private String UserCode;
            private String UserName;
            private String TelePhone;
            /**
             * Object-typed, so its runtime class depends on the JSON value and it is null when the
             * value is missing or null.
             */
            private Object Description;
            /**
             * An int, so a missing key gives 0 and a fractional value makes Gson throw.
             */
            private int UserWorkSpaceNumber;
            private String UserWorkSpaceName;

            public String getUserCode() {
                return UserCode;
            }

            public void setUserCode(String UserCode) {
                this.UserCode = UserCode;
            }

            public String getUserName() {
                return UserName;
            }

            public void setUserName(String UserName) {
                this.UserName = UserName;
            }

            public String getTelePhone() {
                return TelePhone;
            }

            public void setTelePhone(String TelePhone) {
                this.TelePhone = TelePhone;
            }

            public Object getDescription() {
                return Description;
            }

            public void setDescription(Object Description) {
                this.Description = Description;
            }

            public int getUserWorkSpaceNumber() {
                return UserWorkSpaceNumber;
            }

            public void setUserWorkSpaceNumber(int UserWorkSpaceNumber) {
                this.UserWorkSpaceNumber = UserWorkSpaceNumber;
            }

            public String getUserWorkSpaceName() {
                return UserWorkSpaceName;
            }

            public void setUserWorkSpaceName(String UserWorkSpaceName) {
                this.UserWorkSpaceName = UserWorkSpaceName;
            }
        }
    }
}
