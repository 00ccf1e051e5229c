/*
 * Carries two text values, an icon path and a URL, through plain getters and setters; unlike its
 * sibling beans it does not implement Serializable.
 */
package pickerview.bigkoo.com.otoappsv.newPro.JsonBean;


public class WxBindAuthoryURLBean {

    private String IconPath;
    private String WxBindAuthoryURL;

    public String getIconPath() {
        return IconPath;
    }

    public void setIconPath(String IconPath) {
        this.IconPath = IconPath;
    }

    public String getWxBindAuthoryURL() {
        return WxBindAuthoryURL;
    }

    public void setWxBindAuthoryURL(String WxBindAuthoryURL) {
        this.WxBindAuthoryURL = WxBindAuthoryURL;
    }
}
