/*
 * A Serializable summary of one site: its name, code, machine count and live-state count. The ints
 * read 0 until set, and with no serialVersionUID declared, Java derives the stream version from
 * the class shape.
 */
package pickerview.bigkoo.com.otoappsv.bean;

import java.io.Serializable;

public class PlaceListBean implements Serializable {

    /**
     * PlaceName :
     * Code : 0
     * MachineCount : 1
     * LiveStateCount : 1
     */

    private int LiveStateCount;
    private int MachineCount;
    private int Code;
    private String PlaceName;

    public int getLiveStateCount() {
        return LiveStateCount;
    }

    public void setLiveStateCount(int LiveStateCount) {
        this.LiveStateCount = LiveStateCount;
    }

    public int getMachineCount() {
        return MachineCount;
    }

    public void setMachineCount(int MachineCount) {
        this.MachineCount = MachineCount;
    }

    public int getCode() {
        return Code;
    }

    public void setCode(int Code) {
        this.Code = Code;
    }

    public String getPlaceName() {
        return PlaceName;
    }

    public void setPlaceName(String PlaceName) {
        this.PlaceName = PlaceName;
    }
}
