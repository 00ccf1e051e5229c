package pickerview.bigkoo.com.otoappsv.utils;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The region database (asset region1.db, copied by AssetsDatabaseManager): table Area (ID, Number,
 * Name, ParentID, Remark; provinces under ParentID EE5CF668-E804-E511-BFB9-FCAA140C68DB, then
 * cities and districts under their parent's ID) and table City (REGION_ID, REGION_CODE,
 * REGION_NAME, PARENT_ID, ...; provinces under PARENT_ID 1, cities under their province).
 */
public class RegionDBHelper extends SQLiteOpenHelper {

    private static final String DB_NAME = "region1.db";
    private static RegionDBHelper instance;

    private RegionDBHelper(Context context) {
        super(context, DB_NAME, null, 1);
    }

    public static synchronized RegionDBHelper getInstance(Context context) {
        if (instance == null) {
            AssetsDatabaseManager.initManager(context);
            AssetsDatabaseManager.getManager().copy(DB_NAME);
            instance = new RegionDBHelper(context.getApplicationContext());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // the tables come with the copied asset
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
