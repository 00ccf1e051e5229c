/*
 * Plain mutable holder for an int Kind and three strings, Title, Conxent and FilePath, each read
 * and written only through its own getter and setter, with no checks and no derived values.
 */
package pickerview.bigkoo.com.otoappsv.newPro.JsonBean;

public class AdvBean {

    /**
     * Kind : 0
     * Title :
     * Conxent :
     * FilePath :
     */

    private int Kind;
    private String Title;
    private String Conxent;
    private String FilePath;

    /**
     * An unset bean reports Kind as 0, and the three strings read as null until set.
     */
    public int getKind() {
        return Kind;
    }

    public void setKind(int Kind) {
        this.Kind = Kind;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String Title) {
        this.Title = Title;
    }

    public String getConxent() {
        return Conxent;
    }

    public void setConxent(String Conxent) {
        this.Conxent = Conxent;
    }

    public String getFilePath() {
        return FilePath;
    }

    public void setFilePath(String FilePath) {
        this.FilePath = FilePath;
    }
}
