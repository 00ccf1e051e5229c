package pickerview.bigkoo.com.otoappsv.newPro.JsonBean;

/**
 * A tab of the main screen's bottom bar (tabbar.do): name, icon, selected icon, page URL and "1"
 * for a new-badge.
 */
public class TabBean {
    private String name;
    private String img;
    private String clickimg;
    private String url;
    private String isnew;

    public String getName() {
        return name;
    }

    public String getImg() {
        return img;
    }

    public String getClickimg() {
        return clickimg;
    }

    public String getUrl() {
        return url;
    }

    public String getIsnew() {
        return isnew;
    }
}
