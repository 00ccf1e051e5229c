package pickerview.bigkoo.com.otoappsv.utils;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * Databases shipped in the assets (region1.db: the region tables of the bank-card screens):
 * getDatabase copies the file to the app's database folder once and opens it there.
 */
public class AssetsDatabaseManager {

    private static AssetsDatabaseManager mInstance;
    private final Context context;
    private final Map<String, SQLiteDatabase> databases = new HashMap<>();

    private AssetsDatabaseManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized void initManager(Context context) {
        if (mInstance == null) {
            mInstance = new AssetsDatabaseManager(context);
        }
    }

    public static AssetsDatabaseManager getManager() {
        return mInstance;
    }

    /** The copied database file (copied on the first call); null when the asset cannot be read. */
    synchronized File copy(String dbfile) {
        File file = context.getDatabasePath(dbfile);
        if (file.exists()) return file;
        file.getParentFile().mkdirs();
        File tmp = new File(file.getPath() + ".tmp");
        try {
            try (InputStream in = context.getAssets().open(dbfile);
                 OutputStream out = new FileOutputStream(tmp)) {
                byte[] buf = new byte[8192];
                for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
            }
            return tmp.renameTo(file) ? file : null;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    public synchronized SQLiteDatabase getDatabase(String dbfile) {
        SQLiteDatabase db = databases.get(dbfile);
        if (db == null || !db.isOpen()) {
            File file = copy(dbfile);
            if (file == null) return null;
            db = SQLiteDatabase.openDatabase(file.getPath(), null, SQLiteDatabase.OPEN_READWRITE);
            databases.put(dbfile, db);
        }
        return db;
    }
}
