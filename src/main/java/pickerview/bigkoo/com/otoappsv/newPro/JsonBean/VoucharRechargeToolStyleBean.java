/*
 * Holds a version, an image URL and a description as three strings that start out empty, so each
 * getter returns empty text rather than null until a setter replaces the value.
 */
package pickerview.bigkoo.com.otoappsv.newPro.JsonBean;

public class VoucharRechargeToolStyleBean {
    private String Version = "";
    private String ImgUrl = "";
    private String Description = "";
    public VoucharRechargeToolStyleBean() {

    }
    public String getVersion() {
        return Version;
    }

    public void setVersion(String version) {
        Version = version;
    }

    public String getImgUrl() {
        return ImgUrl;
    }

    public void setImgUrl(String imgUrl) {
        ImgUrl = imgUrl;
    }

    public String getDescription() {
        return Description;
    }

    public void setDescription(String description) {
        Description = description;
    }
}
