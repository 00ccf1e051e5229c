/*
 * Mutable holder for one menu entry. It holds its own MenuCode, a ParentCode naming another entry,
 * a name, a URL, an icon class and icon URL, a sequence value, a description and an APIName. All
 * nine fields are strings with no default, read and written through plain getters and setters, so
 * each reads null until set.
 */
package pickerview.bigkoo.com.otoappsv.newPro.JsonBean;

public class AppAuthorityVO {

    /**
     * MenuCode :
     * ParentCode :
     * MenuName :
     * URL :
     * IconClass :
     * IconURL :
     * MenuSeq :
     * Description :
     * APIName :
     */

    private String MenuCode;
    /**
     * Nothing here links a ParentCode to another entry's MenuCode, so any tree of entries has to
     * be built by the caller.
     */
    private String ParentCode;
    private String MenuName;
    private String URL;
    private String IconClass;
    private String IconURL;
    /**
     * MenuSeq is a string, so sorting by it compares text. For example, "10" sorts before "9"
     * unless the caller converts it to a number first.
     */
    private String MenuSeq;
    private String Description;
    private String APIName;

    public String getMenuCode() {
        return MenuCode;
    }

    public void setMenuCode(String MenuCode) {
        this.MenuCode = MenuCode;
    }

    public String getParentCode() {
        return ParentCode;
    }

    public void setParentCode(String ParentCode) {
        this.ParentCode = ParentCode;
    }

    public String getMenuName() {
        return MenuName;
    }

    public void setMenuName(String MenuName) {
        this.MenuName = MenuName;
    }

    public String getURL() {
        return URL;
    }

    public void setURL(String URL) {
        this.URL = URL;
    }

    public String getIconClass() {
        return IconClass;
    }

    public void setIconClass(String IconClass) {
        this.IconClass = IconClass;
    }

    public String getIconURL() {
        return IconURL;
    }

    public void setIconURL(String IconURL) {
        this.IconURL = IconURL;
    }

    public String getMenuSeq() {
        return MenuSeq;
    }

    public void setMenuSeq(String MenuSeq) {
        this.MenuSeq = MenuSeq;
    }

    public String getDescription() {
        return Description;
    }

    public void setDescription(String Description) {
        this.Description = Description;
    }

    public String getAPIName() {
        return APIName;
    }

    public void setAPIName(String APIName) {
        this.APIName = APIName;
    }
}
