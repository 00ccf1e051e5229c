package pickerview.bigkoo.com.otoappsv.bean;

/**
 * Gson bean for one cargo way (child row of PostGetMachineChild) in the batch setting list, with
 * the local tick state.
 */
public class BatchSelectCargoWayBean {
    private String ControlNumber;
    private String MachineChildName;
    private boolean select;

    public String getControlNumber() {
        return ControlNumber;
    }

    public String getMachineChildName() {
        return MachineChildName;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
