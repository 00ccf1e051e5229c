/*
 * Holds the same Version, Description and ReleaseDate strings as UpdateLog plus an ImageUrl. The
 * two classes are not related by inheritance, so one cannot stand in for the other.
 */
package pickerview.bigkoo.com.otoappsv.newPro.JsonBean;

public class UpdateLogBean {

    private String Version;
    private String Description;
    private String ReleaseDate;
    /**
     * Null until set, and nothing here checks that it is a well-formed address.
     */
    private String ImageUrl;

    public String getVersion() {
        return Version;
    }

    public void setVersion(String Version) {
        this.Version = Version;
    }

    public String getDescription() {
        return Description;
    }

    public void setDescription(String Description) {
        this.Description = Description;
    }

    public String getReleaseDate() {
        return ReleaseDate;
    }

    public void setReleaseDate(String ReleaseDate) {
        this.ReleaseDate = ReleaseDate;
    }

    public String getImageUrl() {
        return ImageUrl;
    }

    public void setImageUrl(String ImageUrl) {
        this.ImageUrl = ImageUrl;
    }
}
