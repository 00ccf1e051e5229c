package pickerview.bigkoo.com.otoappsv.utils.esptouch;

/** What one board answered to a provisioning run. */
public interface IEsptouchResult {

    /** A board answered: it took the Wi-Fi settings. */
    boolean isSuc();

    /** The run was stopped by interrupt() before this result came. */
    boolean isCancelled();
}
