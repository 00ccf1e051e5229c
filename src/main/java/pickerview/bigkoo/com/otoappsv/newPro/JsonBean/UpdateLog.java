/*
 * Holds one update entry's Version, Description and ReleaseDate as plain strings, each with a
 * getter and setter.
 */
package pickerview.bigkoo.com.otoappsv.newPro.JsonBean;

public class UpdateLog {

    private String Version;
    private String Description;
    /**
     * The release date is a string, so sorting entries by it compares text, not dates.
     */
    private String ReleaseDate;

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
}
