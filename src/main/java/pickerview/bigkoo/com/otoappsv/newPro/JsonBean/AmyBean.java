package pickerview.bigkoo.com.otoappsv.newPro.JsonBean;

/**
 * 按摩椅订单 (a row of wm/GetamydataDetail.do's Data); Gson fills the fields by their key names.
 */
public class AmyBean {
    private String device_name;
    private String order_id;
    private String total_fee;
    private String paytime;
    /** 0 正常, else 退款. */
    private int status;

    public String getDevice_name() {
        return device_name;
    }

    public String getOrder_id() {
        return order_id;
    }

    public String getTotal_fee() {
        return total_fee;
    }

    public String getPaytime() {
        return paytime;
    }

    public int getStatus() {
        return status;
    }
}
