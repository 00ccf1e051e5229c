package pickerview.bigkoo.com.otoappsv.newPro.JsonBean;

/**
 * A module of the home grid (getmodule.do "moduledetail"): the fields of a module entry plus its
 * "new" badge and red point.
 */
public class AdminModuleBean extends EditModuleBean.DataBean {
    private int isnew;
    private int isPoint;

    public int getIsnew() {
        return isnew;
    }

    public int getIsPoint() {
        return isPoint;
    }

    public void setIsPoint(int isPoint) {
        this.isPoint = isPoint;
    }
}
