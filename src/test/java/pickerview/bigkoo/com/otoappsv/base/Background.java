package pickerview.bigkoo.com.otoappsv.base;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.xutils.cache.DiskCacheEntity;
import org.xutils.config.DbConfigs;
import org.xutils.ex.DbException;
import org.xutils.x;

import java.lang.reflect.Field;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Waits for the app's work off the main thread (xUtils and Volley requests, request threads, async tasks) and runs the main
 * looper until their answers are delivered, however long the machine takes: the test helpers' settle.
 */
public final class Background {
    private static final Map<String, Boolean> TEST_CLASSES = new ConcurrentHashMap<>();

    private Background() {
    }

    /** Forgets the answers the request helpers keep and trust for a few seconds: a request gets the stand-in's answer afresh. */
    public static void forgetAnswers() {
        try {
            x.getDb(DbConfigs.HTTP.getConfig()).delete(DiskCacheEntity.class);
        } catch (DbException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Runs the main looper until no thread runs app, xUtils or Volley requests, no new thread is about to, and nothing is due
     * on the looper, three polls in a row (at most 60 s, then fails naming what is still running). Then lets the next
     * tap through xUtils' guard against taps within 300 ms, as a person's next tap comes after the screen settled.
     */
    public static void settle() {
        for (int quiet = 0, polls = 0; quiet < 3; polls++) {
            shadowOf(Looper.getMainLooper()).idle();
            String busy = busy();
            quiet = busy == null && shadowOf(Looper.getMainLooper()).isIdle() ? quiet + 1 : 0;
            if (polls > 6000) throw new AssertionError("app still busy: " + busy);
            try {
                Thread.sleep(quiet > 0 ? 5 : 10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        try {
            Field last = Class.forName("org.xutils.view.EventListenerManager$DynamicHandler").getDeclaredField("lastClickTime");
            last.setAccessible(true);
            last.setLong(null, 0);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Settles what the test before left under way, first cancelling its requests that wait for the main looper to
     * judge a cached answer: that hand-over went with the looper's messages when the test ended, so they would wait
     * for ever.
     */
    public static void settleTestBefore() {
        for (Map.Entry<Thread, StackTraceElement[]> t : Thread.getAllStackTraces().entrySet()) {
            StackTraceElement[] s = t.getValue();
            int i = 0;
            while (i < s.length && s[i].getClassName().equals("java.lang.Object")) i++;
            if (i > 0 && i < s.length && s[0].getMethodName().equals("wait")
                    && s[i].getClassName().equals("org.xutils.http.HttpTask")) {
                t.getKey().interrupt();
            }
        }
        settle();
    }

    /**
     * The name of a thread that runs app or xUtils code, or a Volley request (its dispatchers otherwise wait in a
     * queue's take), or was just started and runs nothing yet; else null.
     */
    private static String busy() {
        for (Map.Entry<Thread, StackTraceElement[]> t : Thread.getAllStackTraces().entrySet()) {
            Thread thread = t.getKey();
            if (thread == Thread.currentThread() || !thread.isAlive()) continue;
            if (t.getValue().length == 0 && !thread.isDaemon() && thread.getState() == Thread.State.RUNNABLE) {
                return thread.getName() + " (starting)";
            }
            boolean volley = false, waiting = false;
            for (StackTraceElement f : t.getValue()) {
                String c = f.getClassName();
                if (c.startsWith("org.xutils.") || c.startsWith("android.os.AsyncTask")
                        || c.startsWith("pickerview.bigkoo.com.otoappsv.") && !testClass(c)) {
                    return thread.getName() + " at " + f;
                }
                volley |= c.startsWith("com.android.volley.");
                waiting |= c.startsWith("java.util.concurrent.") && f.getMethodName().equals("take");
            }
            if (volley && !waiting) return thread.getName() + " (volley request)";
        }
        return null;
    }

    private static boolean testClass(String name) {
        return TEST_CLASSES.computeIfAbsent(name, n -> {
            URL url = Background.class.getClassLoader().getResource(n.replaceAll("\\$.*", "").replace('.', '/') + ".class");
            return url != null && url.getPath().contains("/test-classes/");
        });
    }
}
