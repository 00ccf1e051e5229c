package pickerview.bigkoo.com.otoappsv.bean;

/**
 * One customer field handed to the customer-service chat (as JSON, in a list).
 */
public class SendUserInfoBean {
    private String key;
    private String value;

    public SendUserInfoBean(String key, String value) {
        this.key = key;
        this.value = value;
    }

    /** An extra field shown to the agent: kind, key, label and value. */
    public static class AddInfo {
        private int type;
        private String key;
        private String label;
        private String value;

        public AddInfo(int type, String key, String label, String value) {
            this.type = type;
            this.key = key;
            this.label = label;
            this.value = value;
        }
    }
}
