/*
 * Gives the store classes in this package one shared ORMLite SQLite helper over dataengine.db at
 * schema version 3, through which they get DAOs and the connection source. getInstance creates it
 * lazily under the class lock. close and releaseInstance clear the static reference, so the next
 * getInstance opens a new helper. onCreate makes no tables; the stores create them when they first
 * save. On a version change onUpgrade drops the five listed tables and their rows, and tables for
 * other classes stay in place.
 */
package com.dalrora.dalrora.base.database;

import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.dalrora.dalrora.application.NYApplication;
import com.dalrora.dalrora.base.entity.ImageUpload;
import com.dalrora.dalrora.base.model.setting.UserSetting;
import com.dalrora.dalrora.base.model.topic.TopicFallItem;
import com.dalrora.dalrora.base.model.topic.TopicItem;
import com.dalrora.dalrora.base.model.user.UserDetail;

import java.sql.SQLException;

/***
 * 本地存储
 */
public class DataEngineHelper extends OrmLiteSqliteOpenHelper {
    private static DataEngineHelper instance = null;
    private String tag = DataEngineHelper.class.getSimpleName();
    private static String databaseName;

    private DataEngineHelper() {
        super(NYApplication.getInstance(), "dataengine.db", null, 3);

    }

    /**
     * Synchronized so two threads cannot each build a helper; databaseName is taken once from the
     * first instance.
     */
    public synchronized static DataEngineHelper getInstance() {
        if (DataEngineHelper.instance == null) {
            DataEngineHelper.instance = new DataEngineHelper();
            DataEngineHelper.databaseName = DataEngineHelper.instance.getDatabaseName();
        }
        return DataEngineHelper.instance;
    }

    /**
     * close already sets instance to null, so the last assignment only matters when no helper
     * existed.
     */
    public static void releaseInstance() {
        if (DataEngineHelper.instance != null) {
            DataEngineHelper.instance.close();
        }
        DataEngineHelper.instance = null;
    }

    @Override
    public void close() {
        super.close();
        // Clearing the reference makes a later getInstance open a new helper instead of handing
        // back a closed one.
        instance = null;
    }

    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {

    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, ConnectionSource connectionSource, int oldV, int newV) {
        try {

            // Passing true ignores errors such as a table that was never created, so a first
            // upgrade on a young database still goes on.
            TableUtils.dropTable(connectionSource, ImageUpload.class, true);
            TableUtils.dropTable(connectionSource, TopicFallItem.class, true);
            TableUtils.dropTable(connectionSource, TopicItem.class, true);

            TableUtils.dropTable(connectionSource, UserSetting.class, true);
            TableUtils.dropTable(connectionSource, UserDetail.class, true);



        } catch (SQLException e) {

            // The exception is only printed and not rethrown, so the upgrade is not aborted.
            e.printStackTrace();
        }

    }


}
