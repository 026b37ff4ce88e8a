/*
 * Reads and writes UserDetail rows keyed by user id through the shared DataEngineHelper. Reads
 * return null or false when the table is missing or a query fails. Before it writes a record of
 * the current user, saveUserDetail copies in the in-memory token, and the setting when the
 * incoming one is empty, so such a save keeps CurrentUser.userDetail's token.
 */
package com.dalrora.dalrora.base.database;

import android.text.TextUtils;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.table.TableUtils;
import com.dalrora.dalrora.base.CurrentUser;
import com.dalrora.dalrora.base.model.user.UserDetail;

import java.sql.SQLException;

public class UserDetailStore {


    public static UserDetail getUserDetail(String userId) {

        try {

            // test if the table is there
            Dao<UserDetail, String> dao = DataEngineHelper.getInstance().getDao(UserDetail.class);
            if (dao != null && dao.isTableExists()) {
                return dao.queryForId(userId);
            } else {
                return null;
            }
        } catch (SQLException e) {
            e.printStackTrace();
            return null;
        }

    }


    public static void saveUserDetail(UserDetail userDetail) {


        try {

            // The merge runs only when both ids are non-empty and CurrentUser.userDetail is set;
            // records of other users are saved unchanged.
            if (!TextUtils.isEmpty(userDetail.user_id) && CurrentUser.userDetail != null && !TextUtils.isEmpty(CurrentUser.userDetail.user_id)) {
                if (userDetail.user_id.equalsIgnoreCase(CurrentUser.userDetail.user_id)) {//如果是当前用户的信息
                    // Any different token is replaced, not only an empty one: an incoming token B
                    // with a current token A is saved as A, and the comparison ignores case.
                    if (TextUtils.isEmpty(userDetail.token) || !userDetail.token.equalsIgnoreCase(CurrentUser.userDetail.token)) {//并且新的key不相等
                        userDetail.token = CurrentUser.userDetail.token;
                    }

                    // setting is taken from the current user only when the incoming one is empty.
                    if (TextUtils.isEmpty(userDetail.setting)) {
                        userDetail.setting = CurrentUser.userDetail.setting;
                    }
                }
            }
            // create the table if it does not exist
            TableUtils.createTableIfNotExists(DataEngineHelper.getInstance().getConnectionSource(), UserDetail.class);

            // get our dao
            Dao<UserDetail, String> userDetailDao = DataEngineHelper.getInstance().getDao(UserDetail.class);

            userDetailDao.createOrUpdate(userDetail);
        } catch (SQLException e) {
            e.printStackTrace();
        }

    }

    public static boolean userExists(String userId) {
        try {

            // test if the table is there
            Dao<UserDetail, String> dao = DataEngineHelper.getInstance().getDao(UserDetail.class);
            if (dao != null && dao.isTableExists()) {
                // idExists checks for the row without loading the record.
                return dao.idExists(userId);
            } else {
                return false;
            }
        } catch (SQLException e) {
            e.printStackTrace();
            return false;
        }
    }
}
