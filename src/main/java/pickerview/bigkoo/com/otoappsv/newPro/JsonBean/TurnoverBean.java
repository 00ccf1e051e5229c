package pickerview.bigkoo.com.otoappsv.newPro.JsonBean;

/**
 * Holds figures for one entry identified by ID and Name: four series (sr, tb, clp and ad), each
 * stored for day, week and month, which gives twelve doubles, plus an integer MachineCount.
 * Nothing is summed or compared here; each value is only stored and returned through its own
 * getter and setter.
 */
public class TurnoverBean {

    private String ID="";
    private String Name="";
    /**
     * All twelve figures are doubles that start at 0, so a decimal such as 0.1 is stored
     * approximately. Round or format the values before display or comparison.
     */
    private double sr_day=0;
    private double tb_day=0;
    private double clp_day=0;
    private double ad_day=0;
    /**
     * The week fields repeat the day fields' four prefixes in the same order, and the month fields
     * do the same, so the value for series s and period p lives in field s_p, for example
     * clp_week.
     */
    private double sr_week=0;
    private double tb_week=0;
    private double clp_week=0;
    private double ad_week=0;
    private double sr_month=0;
    private double tb_month=0;
    private double clp_month=0;
    private double ad_month=0;
    /**
     * An int that starts at 0, so a fresh instance reports zero machines until it is set.
     */
    private int MachineCount=0;

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getName() {
        return Name;
    }

    public void setName(String Name) {
        this.Name = Name;
    }

    public double getSr_day() {
        return sr_day;
    }

    public void setSr_day(double sr_day) {
        this.sr_day = sr_day;
    }

    public double getTb_day() {
        return tb_day;
    }

    public void setTb_day(double tb_day) {
        this.tb_day = tb_day;
    }

    public double getClp_day() {
        return clp_day;
    }

    public void setClp_day(double clp_day) {
        this.clp_day = clp_day;
    }

    public double getAd_day() {
        return ad_day;
    }

    public void setAd_day(double ad_day) {
        this.ad_day = ad_day;
    }

    public double getSr_week() {
        return sr_week;
    }

    public void setSr_week(double sr_week) {
        this.sr_week = sr_week;
    }

    public double getTb_week() {
        return tb_week;
    }

    public void setTb_week(double tb_week) {
        this.tb_week = tb_week;
    }

    public double getClp_week() {
        return clp_week;
    }

    public void setClp_week(double clp_week) {
        this.clp_week = clp_week;
    }

    public double getAd_week() {
        return ad_week;
    }

    public void setAd_week(double ad_week) {
        this.ad_week = ad_week;
    }

    public double getSr_month() {
        return sr_month;
    }

    public void setSr_month(double sr_month) {
        this.sr_month = sr_month;
    }

    public double getTb_month() {
        return tb_month;
    }

    public void setTb_month(double tb_month) {
        this.tb_month = tb_month;
    }

    public double getClp_month() {
        return clp_month;
    }

    public void setClp_month(double clp_month) {
        this.clp_month = clp_month;
    }

    public double getAd_month() {
        return ad_month;
    }

    public void setAd_month(double ad_month) {
        this.ad_month = ad_month;
    }

    public int getMachineCount() {
        return MachineCount;
    }

    public void setMachineCount(int MachineCount) {
        this.MachineCount = MachineCount;
    }
}
