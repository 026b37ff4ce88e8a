/*
 * Reads and writes UserSetting rows keyed by user id through the shared DataEngineHelper. Both
 * readers return null rather than an empty result when the table does not exist yet or a query
 * fails, so callers must check for null. saveUserSetting creates the table on first use and then
 * inserts or replaces the row with the same id.
 */
package com.dalrora.dalrora.base.database;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.table.TableUtils;
import com.dalrora.dalrora.base.model.setting.UserSetting;

import java.sql.SQLException;
import java.util.List;

public class UserSettingStore {

    /**
     * 查询用户设置
     */
    public static UserSetting getUserSetting(String userID) {

        try {
            // test if the table is there
            Dao<UserSetting, String> dao = DataEngineHelper.getInstance().getDao(UserSetting.class);
            if (dao.isTableExists()) {
                UserSetting userSetting = dao.queryForId(userID);
                return userSetting;
            } else {
                return null;
            }
        } catch (SQLException e) {
            e.printStackTrace();
            return null;
        }

    }

    /**
     * 查询所有的用户设置
     */
    public static List<UserSetting> getAllUserSettings() {

        try {
            // test if the table is there
            Dao<UserSetting, String> dao = DataEngineHelper.getInstance().getDao(UserSetting.class);
            if (dao.isTableExists()) {
                // With the table present but holding no rows, this gives an empty list rather than
                // null.
                List<UserSetting> settings = dao.queryForAll();
                return settings;
            } else {
                return null;
            }
        } catch (SQLException e) {
            e.printStackTrace();
            return null;
        }

    }

    /**
     * 设置/修改用户设置
     */
    public static void saveUserSetting(UserSetting userSetting) {
        try {

            // get our dao
            Dao<UserSetting, String> userSettingStore = DataEngineHelper.getInstance().getDao(UserSetting.class);

            // The existence check comes first because createTable, unlike createTableIfNotExists,
            // is not guarded against an existing table.
            if (!userSettingStore.isTableExists()) {
                TableUtils.createTable(DataEngineHelper.getInstance().getConnectionSource(), UserSetting.class);
            }
            userSettingStore.createOrUpdate(userSetting);
        } catch (SQLException e) {
            // A failed save is only printed; the caller gets no signal.
            e.printStackTrace();
        }

    }
}
