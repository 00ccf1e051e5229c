/*
 * Carries two gift stock totals, an inbound and an outbound quantity, as ints starting at 0; any
 * balance between them is left to the caller.
 */
package pickerview.bigkoo.com.otoappsv.newPro.JsonBean;

public class MachineGiftSumBean {

    /**
     * InQty : 进礼品入库数量
     * OutQty : 进礼品出库数量
     */

    private int InQty;
    private int OutQty;

    public int getInQty() {
        return InQty;
    }

    public void setInQty(int InQty) {
        this.InQty = InQty;
    }

    public int getOutQty() {
        return OutQty;
    }

    public void setOutQty(int OutQty) {
        this.OutQty = OutQty;
    }
}
