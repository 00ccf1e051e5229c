/*
 * Groups today's statistics into three nested records, reached from the outer bean through its
 * getters: MachineInfo for coin totals and counts, MachineSuper for machine counts, and
 * BussinessData for income by payment kind. The nested classes are inner, non-static classes, so
 * creating one needs an enclosing instance (outer.new MachineInfo()), and each keeps a hidden
 * reference to that instance. All values are stored as given: no total is computed from its parts
 * and no count is checked against another.
 */
package pickerview.bigkoo.com.otoappsv.newPro.JsonBean;

import java.io.Serializable;

public class PostTodayMachineStatisticalBean implements Serializable {

    /**
     * A fixed id keeps the outer class's serialized form loadable across builds whose fields stay
     * compatible. The nested classes declare none, so their ids are computed from their structure.
     */
    private static final long serialVersionUID = 529486282345886437L;
    /**
     * The three parts are null until set, so a caller must null-check getMachineInfo,
     * getMachineSuper and getBussinessData before reading values from them.
     */
    private MachineInfo MachineInfo;
    private MachineSuper MachineSuper;
    private BussinessData BussinessData;

    /**
     * The return type is written in qualified form, which names the nested type even though a
     * field of the same name exists.
     */
    public PostTodayMachineStatisticalBean.BussinessData getBussinessData() {
        return BussinessData;
    }

    public void setBussinessData(PostTodayMachineStatisticalBean.BussinessData bussinessData) {
        BussinessData = bussinessData;
    }

    public PostTodayMachineStatisticalBean.MachineInfo getMachineInfo() {
        return MachineInfo;
    }

    public void setMachineInfo(PostTodayMachineStatisticalBean.MachineInfo machineInfo) {
        MachineInfo = machineInfo;
    }

    public PostTodayMachineStatisticalBean.MachineSuper getMachineSuper() {
        return MachineSuper;
    }

    public void setMachineSuper(PostTodayMachineStatisticalBean.MachineSuper machineSuper) {
        MachineSuper = machineSuper;
    }

    /**
     * Serializing a MachineInfo also writes the enclosing bean through the hidden outer reference;
     * the outer class implements Serializable, so this succeeds.
     */
    public class MachineInfo implements Serializable {
        //当前累计币量，线上总进币，线下总出币量
        private double TodayCoinQty = 0F;//当前累计币量
        /**
         * A float literal such as 0F widens to 0.0 here, the same value that 0D gives on the next
         * field.
         */
        private double OnLineCoinQty = 0F;//线上总进币
        private double OffLineCoinQty = 0D;//出币量（线下总）
        /**
         * total and totalSum are independent ints, and nothing checks that one does not exceed the
         * other.
         */
        private int total = 0;// 今日数据商家数量
        private int totalSum = 0;// 机器总数（在线的）

        public int getTotal() {
            return total;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        public double getTodayCoinQty() {
            return TodayCoinQty;
        }

        public void setTodayCoinQty(double todayCoinQty) {
            TodayCoinQty = todayCoinQty;
        }

        public double getOnLineCoinQty() {
            return OnLineCoinQty;
        }

        public void setOnLineCoinQty(double onLineCoinQty) {
            OnLineCoinQty = onLineCoinQty;
        }

        public double getOffLineCoinQty() {
            return OffLineCoinQty;
        }

        public void setOffLineCoinQty(double offLineCoinQty) {
            OffLineCoinQty = offLineCoinQty;
        }

        public int getTotalSum() {
            return totalSum;
        }

        public void setTotalSum(int totalSum) {
            this.totalSum = totalSum;
        }
    }

    public class MachineSuper implements Serializable {
        /**
         * Both counts start at 0, and LiveStateCountSum is never checked against MachineCountSum.
         */
        private int LiveStateCountSum = 0;
        private int MachineCountSum = 0;

        public int getLiveStateCountSum() {
            return LiveStateCountSum;
        }

        public void setLiveStateCountSum(int liveStateCountSum) {
            LiveStateCountSum = liveStateCountSum;
        }

        public int getMachineCountSum() {
            return MachineCountSum;
        }

        public void setMachineCountSum(int machineCountSum) {
            MachineCountSum = machineCountSum;
        }
    }

    public class BussinessData implements Serializable {
        /**
         * tb_s is a String here, unlike the double tb_s in the machine details bean, so it must be
         * parsed before it can be added to the other amounts.
         */
        private String tb_s = "";//投币
        private double xj_s = 0F;//现金投币
        private double wzf_s = 0F;//微支付投币
        private double zfb_s = 0F;//支付宝投币
        /**
         * lp_s, SaleCoinQty, CommonUseCoinQty and SpecialCoinQty are ints, so they cannot hold
         * fractional values.
         */
        private int lp_s = 0;//礼品
        /**
         * hj_s is stored, not computed. With xj_s 10.0, wzf_s 5.0 and zfb_s 3.0, getHj_s still
         * returns whatever was set (0.0 by default), not 18.0.
         */
        private double hj_s = 0F;//合计
        private int SaleCoinQty = 0;//出币量（线上总）
        private int CommonUseCoinQty = 0;//普通币
        private int SpecialCoinQty = 0;
        private double AdvertCoinQty = 0F;//广告币
        private double ProductSalePrice = 0F;

        public double getXj_s() {
            return xj_s;
        }

        public void setXj_s(double xj_s) {
            this.xj_s = xj_s;
        }

        public double getWzf_s() {
            return wzf_s;
        }

        public void setWzf_s(double wzf_s) {
            this.wzf_s = wzf_s;
        }

        public double getZfb_s() {
            return zfb_s;
        }

        public void setZfb_s(double zfb_s) {
            this.zfb_s = zfb_s;
        }

        public int getLp_s() {
            return lp_s;
        }

        public void setLp_s(int lp_s) {
            this.lp_s = lp_s;
        }

        public double getHj_s() {
            return hj_s;
        }

        public void setHj_s(double hj_s) {
            this.hj_s = hj_s;
        }

        public String getTb_s() {
            return tb_s;
        }

        public void setTb_s(String tb_s) {
            this.tb_s = tb_s;
        }

        public int getSaleCoinQty() {
            return SaleCoinQty;
        }

        public void setSaleCoinQty(int saleCoinQty) {
            SaleCoinQty = saleCoinQty;
        }

        public int getCommonUseCoinQty() {
            return CommonUseCoinQty;
        }

        public void setCommonUseCoinQty(int commonUseCoinQty) {
            CommonUseCoinQty = commonUseCoinQty;
        }

        public int getSpecialCoinQty() {
            return SpecialCoinQty;
        }

        public void setSpecialCoinQty(int specialCoinQty) {
            SpecialCoinQty = specialCoinQty;
        }

        public double getAdvertCoinQty() {
            return AdvertCoinQty;
        }

        public void setAdvertCoinQty(double advertCoinQty) {
            AdvertCoinQty = advertCoinQty;
        }

        public double getProductSalePrice() {
            return ProductSalePrice;
        }

        public void setProductSalePrice(double productSalePrice) {
            ProductSalePrice = productSalePrice;
        }
    }
}
