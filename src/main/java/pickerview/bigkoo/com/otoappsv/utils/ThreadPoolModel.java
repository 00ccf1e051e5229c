package pickerview.bigkoo.com.otoappsv.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** One shared pool for the background work of the screens (uploads, local database reads). */
public class ThreadPoolModel {

    private static final ThreadPoolModel instance = new ThreadPoolModel();
    private final ExecutorService threadPool = Executors.newCachedThreadPool();

    public static ThreadPoolModel getInstead() {
        return instance;
    }

    public ExecutorService getThreadPool() {
        return threadPool;
    }
}
