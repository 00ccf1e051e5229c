/*
 * Mutable holder for one machine row, made of a MachineName, two int counts CoinOperated and lp_s,
 * and a double AwardRate, each copied in and out by a plain getter or setter.
 */
package pickerview.bigkoo.com.otoappsv.newPro.JsonBean;

public class AwardRateBean {

    /**
     * MachineName :
     * CoinOperated : 0
     * lp_s : 0
     * AwardRate : 0.0
     */

    private String MachineName;
    private int CoinOperated;
    private int lp_s;
    private double AwardRate;

    public String getMachineName() {
        return MachineName;
    }

    public void setMachineName(String MachineName) {
        this.MachineName = MachineName;
    }

    public int getCoinOperated() {
        return CoinOperated;
    }

    public void setCoinOperated(int CoinOperated) {
        this.CoinOperated = CoinOperated;
    }

    public int getLp_s() {
        return lp_s;
    }

    public void setLp_s(int lp_s) {
        this.lp_s = lp_s;
    }

    /**
     * AwardRate is stored as given and never derived from CoinOperated or lp_s in this bean.
     */
    public double getAwardRate() {
        return AwardRate;
    }

    public void setAwardRate(double AwardRate) {
        this.AwardRate = AwardRate;
    }
}
