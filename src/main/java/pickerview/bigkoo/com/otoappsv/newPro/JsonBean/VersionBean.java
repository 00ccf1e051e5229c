package pickerview.bigkoo.com.otoappsv.newPro.JsonBean;

/**
 * The checkupdate.do answer: MsgID 1 when a version is offered, its code (VersionCode, the
 * manifest versionCode it carries) and download Url; Title, Message and ImageUrl are filled in by
 * the app from the update log before the update dialog shows.
 */
public class VersionBean {

    private int MsgID;
    private String MsgText;
    private String Url;
    private String VersionCode;
    private String Title;
    private String Message;
    private String ImageUrl;

    public int getMsgID() {
        return MsgID;
    }

    public String getMsgText() {
        return MsgText;
    }

    public String getUrl() {
        return Url;
    }

    public void setUrl(String Url) {
        this.Url = Url;
    }

    public String getVersionCode() {
        return VersionCode;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String Title) {
        this.Title = Title;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String Message) {
        this.Message = Message;
    }

    public String getImageUrl() {
        return ImageUrl;
    }

    public void setImageUrl(String ImageUrl) {
        this.ImageUrl = ImageUrl;
    }
}
