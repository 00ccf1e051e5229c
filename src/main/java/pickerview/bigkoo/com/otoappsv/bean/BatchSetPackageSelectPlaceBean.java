/*
 * Pairs a place id and name with a haveSelect flag so a list can track which places are checked;
 * the three fields start as "", "" and false, so none is null by default.
 */
package pickerview.bigkoo.com.otoappsv.bean;

/**
 * 实体 点位选中
 */

public class BatchSetPackageSelectPlaceBean {

    private String PlaceID="";
    private String Name="";
    private boolean haveSelect =false;

    public String getPlaceID() {
        return PlaceID;
    }

    public void setPlaceID(String PlaceID) {
        this.PlaceID = PlaceID;
    }

    public String getName() {
        return Name;
    }

    public void setName(String Name) {
        this.Name = Name;
    }

    public boolean isHaveSelect() {
        return haveSelect;
    }

    public void setHaveSelect(boolean haveSelect) {
        this.haveSelect = haveSelect;
    }
}
