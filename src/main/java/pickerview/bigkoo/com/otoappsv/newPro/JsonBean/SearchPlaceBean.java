/*
 * Wraps one place object from JSON: the outer bean holds a single Place, and that Place holds
 * location, contact, discount and classification fields plus a list of UserInfos entries. Under
 * default naming, Gson fills the nested objects by field name, so the outer JSON needs a key Place
 * whose object value matches the inner class's fields. Both nested types are non-static inner
 * classes, so code that creates them with new needs an enclosing SearchPlaceBean instance. All
 * accessors only read or overwrite fields.
 */
package pickerview.bigkoo.com.otoappsv.newPro.JsonBean;

import java.util.List;

/**
 * Has only the Place field. If the JSON lacks that key, getPlace returns null, and callers must
 * check before reaching into it.
 */
public class SearchPlaceBean {

    /**
     * The field and its type share the name Place. Java keeps field and type names apart, so this
     * declaration and this.Place = Place compile as written.
     */
    private Place Place;

    public void setPlace(Place Place) {
        this.Place = Place;
    }

    public Place getPlace() {
        return Place;
    }

    /**
     * Declared without static, so each instance belongs to an outer SearchPlaceBean; outside code
     * would write bean.new Place() to build one.
     */
    public class Place{

        /**
         * ZFBDiscount and WXDiscount are ints, and a missing key reads as 0, indistinguishable
         * from a sent 0.
         */
        private int ZFBDiscount;
        private int MachineCount;
        private String Address;
        private String Number;
        private String ID;
        private int Status;
        private String PlaceClassName;
        /**
         * Coordinates are kept as strings and never parsed here. A caller needing numbers must
         * convert them and deal with null or malformed text.
         */
        private String Latitude;
        private String Longitude;
        private String FullRegionAddress;
        private int RegionNumber;
        private int WXDiscount;
        private String PlaceClassID;
        private String Name;
        private String TelPhone;
        /**
         * Null when the JSON omits the key. The setter stores the given list and the getter
         * returns that same list, so changes made through either reference are seen by the other.
         */
        private List<UserInfos> UserInfos;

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

        public int getStatus() {
            return Status;
        }

        public void setStatus(int status) {
            Status = status;
        }

        public int getWXDiscount() {
            return WXDiscount;
        }

        public void setWXDiscount(int WXDiscount) {
            this.WXDiscount = WXDiscount;
        }

        public int getZFBDiscount() {
            return ZFBDiscount;
        }

        public void setZFBDiscount(int ZFBDiscount) {
            this.ZFBDiscount = ZFBDiscount;
        }

        public String getLongitude() {
            return Longitude;
        }

        public void setLongitude(String longitude) {
            Longitude = longitude;
        }

        public String getLatitude() {
            return Latitude;
        }

        public void setLatitude(String latitude) {
            Latitude = latitude;
        }

        public String getPlaceClassName() {
            return PlaceClassName;
        }

        public void setPlaceClassName(String placeClassName) {
            PlaceClassName = placeClassName;
        }

        public int getMachineCount() {
            return MachineCount;
        }

        public void setMachineCount(int machineCount) {
            MachineCount = machineCount;
        }

        public String getFullRegionAddress() {
            return FullRegionAddress;
        }

        public void setFullRegionAddress(String fullRegionAddress) {
            FullRegionAddress = fullRegionAddress;
        }

        public String getAddress() {
            return Address;
        }

        public void setAddress(String address) {
            Address = address;
        }

        public int getRegionNumber() {
            return RegionNumber;
        }

        public void setRegionNumber(int regionNumber) {
            RegionNumber = regionNumber;
        }

        public String getPlaceClassID() {
            return PlaceClassID;
        }

        public void setPlaceClassID(String placeClassID) {
            PlaceClassID = placeClassID;
        }

        public String getTelPhone() {
            return TelPhone;
        }

        public void setTelPhone(String telPhone) {
            TelPhone = telPhone;
        }
        /**
         * The qualified SearchPlaceBean.UserInfos names the same nested type as the plain
         * UserInfos in the field declaration.
         */
        public List<SearchPlaceBean.UserInfos> getUserInfos() {
            return UserInfos;
        }

        public void setUserInfos(List<SearchPlaceBean.UserInfos> userInfos) {
            UserInfos = userInfos;
        }
    }


    /**
     * One element of the Place's user list. It is also a non-static inner class, with text fields
     * and one int.
     */
    public class UserInfos{
        private String UserCode;

        private String UserName;

        private String TelePhone;

        private String Description;

        private int UserWorkSpaceNumber;

        private String UserWorkSpaceName;

        public String getUserCode() {
            return UserCode;
        }

        public void setUserCode(String userCode) {
            UserCode = userCode;
        }

        public String getUserName() {
            return UserName;
        }

        public void setUserName(String userName) {
            UserName = userName;
        }

        public String getTelePhone() {
            return TelePhone;
        }

        public void setTelePhone(String telePhone) {
            TelePhone = telePhone;
        }

        public String getDescription() {
            return Description;
        }

        public void setDescription(String description) {
            Description = description;
        }

        public int getUserWorkSpaceNumber() {
            return UserWorkSpaceNumber;
        }

        public void setUserWorkSpaceNumber(int userWorkSpaceNumber) {
            UserWorkSpaceNumber = userWorkSpaceNumber;
        }

        public String getUserWorkSpaceName() {
            return UserWorkSpaceName;
        }

        public void setUserWorkSpaceName(String userWorkSpaceName) {
            UserWorkSpaceName = userWorkSpaceName;
        }
    }

}
