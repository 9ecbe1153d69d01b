/*
 * Opens the app's SQLite database through ORMLite and creates its five tables on first creation.
 * getInstance keeps one static helper built from the application context. BaseDao gets its DAOs
 * and its connection source from this helper.
 */
package com.zenviro.app.data.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.zenviro.app.data.cache.CacheEntry;
import com.zenviro.app.data.bean.Draft;
import com.zenviro.app.data.bean.DraftAnswer;
import com.zenviro.app.data.bean.ReadProgress;
import com.zenviro.app.data.bean.SearchHistory;

import java.sql.SQLException;

public class DatabaseHelper extends OrmLiteSqliteOpenHelper {

    private static final String DATABASE_NAME = "moefans.db";
    /**
     * Schema version given to the open helper; onUpgrade is called when this is raised above the
     * stored version.
     */
    private static final int VERSION = 1;

    private Context context;

    private static DatabaseHelper instance;

    private DatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, VERSION);
        this.context = context;
    }

    public static synchronized DatabaseHelper getInstance(Context context) {
        // Keeping the application context means the static instance holds no activity or other
        // short-lived context.
        Context applicationContext = context.getApplicationContext();
        if (instance == null) {
            synchronized (DatabaseHelper.class) {
                if (instance == null) {
                    instance = new DatabaseHelper(applicationContext);
                }
            }
        }

        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
        try {
            // createTableIfNotExists does not fail on tables that already exist. An SQLException
            // is printed, and any tables later in the list are then skipped.
            TableUtils.createTableIfNotExists(connectionSource, CacheEntry.class);
            TableUtils.createTableIfNotExists(connectionSource, ReadProgress.class);
            TableUtils.createTableIfNotExists(connectionSource, Draft.class);
            TableUtils.createTableIfNotExists(connectionSource, DraftAnswer.class);
            TableUtils.createTableIfNotExists(connectionSource, SearchHistory.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {

    }
}
