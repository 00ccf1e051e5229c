package pickerview.bigkoo.com.otoappsv.constants;

/**
 * Keys of settings shared by several screens, and the drag switch of the sortable lists.
 */
public class MyConstants {

    /** Set by logging out: the login screen then does not fill in the remembered account. */
    public static final String ExitApp = "ExitApp";
    public static final String AppLoginCount = "AppLoginCount";
    public static final String CacheTime = "CacheTime";
    /** Whether the floating button is shown. */
    public static final String OpenSuspensionBtn = "OpenSuspensionBtn";

    /** Off while a pager is being swiped, so a list item is not dragged at the same time. */
    public static boolean canMoveItem = true;
}
