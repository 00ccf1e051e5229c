package pickerview.bigkoo.com.otoappsv.bean;

/**
 * One choice of the hardware parameter group picker: the group number and its title.
 */
public class SettingChoiceVO {
    private String num;
    private String title;

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
