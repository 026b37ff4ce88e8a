/*
 * Reads and writes RedPoint rows keyed by a sign string through the shared DataEngineHelper.
 * getRedPoint returns null when the table is missing or a query fails, and hasRedPoint turns that
 * into 0 or 1. saveRedPoint creates the table first if needed and then inserts or updates the row.
 */
package com.dalrora.dalrora.base.database;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.table.TableUtils;
import com.dalrora.dalrora.base.model.redpoint.RedPoint;

import java.sql.SQLException;

public class RedPointStore {

    /**
     * 查询有没有小红点
     */
    public static RedPoint getRedPoint(String sign){

        try {

            // test if the table is there
            Dao<RedPoint, String> dao = DataEngineHelper.getInstance().getDao(RedPoint.class);
            // Checking for the table first avoids a query error before any save has created it.
            if (dao!=null && dao.isTableExists()) {
                RedPoint redPoint = dao.queryForId(sign);
                return redPoint;
            } else {
                return null;
            }
        } catch (SQLException e) {
            e.printStackTrace();
            return null;
        }

    }

    public static void saveRedPoint(RedPoint redPoint){
        try {

            // get our dao
            Dao<RedPoint, String> redPointStore = DataEngineHelper.getInstance().getDao(RedPoint.class);
            if (redPointStore == null || !redPointStore.isTableExists()) {
                TableUtils.createTableIfNotExists(DataEngineHelper.getInstance().getConnectionSource(), RedPoint.class);
            }

            redPointStore.createOrUpdate(redPoint);

        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public static int hasRedPoint(String sign){
        RedPoint redPoint = RedPointStore.getRedPoint(sign);
        // A missing row and a stored red_point of 0 both count as no red point; any other value,
        // for example 2, gives 1.
        if(redPoint==null || redPoint.red_point==0){
            return 0;
        }
        return 1;
    }
}
