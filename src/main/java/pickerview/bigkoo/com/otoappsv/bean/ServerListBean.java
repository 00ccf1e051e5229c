package pickerview.bigkoo.com.otoappsv.bean;

import pickerview.bigkoo.com.otoappsv.newPro.JsonBean.ServerList;

/**
 * A server entry of the server setting: key and value as ServerList, and its type (1 专用币, 0 other).
 */
public class ServerListBean extends ServerList {
    private int type;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
