/*
 * Pairs a module ID with a user rank as two ints, both 0 until set, as in the sample module 20
 * with rank 1.
 */
package pickerview.bigkoo.com.otoappsv.bean;

public class NewSaveModuleBean {

    /**
     * moduleid : 20
     * userrank : 1
     */

    private int moduleid;
    private int userrank;

    public int getModuleid() {
        return moduleid;
    }

    public void setModuleid(int moduleid) {
        this.moduleid = moduleid;
    }

    public int getUserrank() {
        return userrank;
    }

    public void setUserrank(int userrank) {
        this.userrank = userrank;
    }
}
