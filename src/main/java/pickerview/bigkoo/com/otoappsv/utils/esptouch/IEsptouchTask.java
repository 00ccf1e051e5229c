package pickerview.bigkoo.com.otoappsv.utils.esptouch;

import java.util.List;

/** Hands the phone's Wi-Fi (name, BSSID, password) to the boards waiting to be set up. */
public interface IEsptouchTask {

    /** Stops a run; executeForResults then returns what came so far. */
    void interrupt();

    /**
     * Blocking (call it off the main thread): broadcasts the settings until expectTaskResultCount
     * boards have answered, the time is up or interrupt() is called. Never empty: with no answer
     * it holds one result that is not successful.
     */
    List<IEsptouchResult> executeForResults(int expectTaskResultCount);
}
