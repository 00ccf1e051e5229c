/*
 * Holds one region row: id, code, name, parent id, level, order, English name, English short name
 * and a REGION_ZX int. It has a no-arg constructor and one that sets all nine fields. The getters
 * and setters keep the upper-case field names, such as getREGION_ID, so bean-style lookups see
 * exactly those spellings.
 */
package pickerview.bigkoo.com.otoappsv.bean;

/**
 * 实体 地区信息
 */

public class CityInfo {

    /**
     * After the no-arg constructor, every int field is 0 and every String field is null.
     */
    private int REGION_ID;
    private int REGION_CODE;
    private String REGION_NAME;
    /**
     * PARENT_ID is held as an int and is not checked against any other record here.
     */
    private int PARENT_ID;
    private int REGION_LEVEL;
    private int REGION_ORDER;
    private String REGION_NAME_EN;
    private String REGION_SHORTNAME_EN;
    private int REGION_ZX;

    public CityInfo() {
    }

    /**
     * Seven of the nine parameters are ints, so passing REGION_LEVEL where REGION_CODE belongs
     * still compiles. The order is id, code, name, parent id, level, order, English name, English
     * short name, then REGION_ZX.
     */
    public CityInfo(int REGION_ID, int REGION_CODE, String REGION_NAME, int PARENT_ID, int REGION_LEVEL, int REGION_ORDER, String REGION_NAME_EN, String REGION_SHORTNAME_EN, int REGION_ZX) {
        this.REGION_ID = REGION_ID;
        this.REGION_CODE = REGION_CODE;
        this.REGION_NAME = REGION_NAME;
        this.PARENT_ID = PARENT_ID;
        this.REGION_LEVEL = REGION_LEVEL;
        this.REGION_ORDER = REGION_ORDER;
        this.REGION_NAME_EN = REGION_NAME_EN;
        this.REGION_SHORTNAME_EN = REGION_SHORTNAME_EN;
        this.REGION_ZX = REGION_ZX;
    }

    public int getREGION_ID() {
        return REGION_ID;
    }

    public void setREGION_ID(int REGION_ID) {
        this.REGION_ID = REGION_ID;
    }

    public int getREGION_CODE() {
        return REGION_CODE;
    }

    public void setREGION_CODE(int REGION_CODE) {
        this.REGION_CODE = REGION_CODE;
    }

    public String getREGION_NAME() {
        return REGION_NAME;
    }

    public void setREGION_NAME(String REGION_NAME) {
        this.REGION_NAME = REGION_NAME;
    }

    public int getPARENT_ID() {
        return PARENT_ID;
    }

    public void setPARENT_ID(int PARENT_ID) {
        this.PARENT_ID = PARENT_ID;
    }

    public int getREGION_LEVEL() {
        return REGION_LEVEL;
    }

    public void setREGION_LEVEL(int REGION_LEVEL) {
        this.REGION_LEVEL = REGION_LEVEL;
    }

    public int getREGION_ORDER() {
        return REGION_ORDER;
    }

    public void setREGION_ORDER(int REGION_ORDER) {
        this.REGION_ORDER = REGION_ORDER;
    }

    public String getREGION_NAME_EN() {
        return REGION_NAME_EN;
    }

    public void setREGION_NAME_EN(String REGION_NAME_EN) {
        this.REGION_NAME_EN = REGION_NAME_EN;
    }

    public String getREGION_SHORTNAME_EN() {
        return REGION_SHORTNAME_EN;
    }

    public void setREGION_SHORTNAME_EN(String REGION_SHORTNAME_EN) {
        this.REGION_SHORTNAME_EN = REGION_SHORTNAME_EN;
    }

    public int getREGION_ZX() {
        return REGION_ZX;
    }

    public void setREGION_ZX(int REGION_ZX) {
        this.REGION_ZX = REGION_ZX;
    }
}
