/*
 * Saves TopicItem rows through the shared DataEngineHelper, creating the table on first use and
 * then inserting or replacing the row with the same id; errors are printed and not rethrown.
 */
package com.dalrora.dalrora.base.database;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.table.TableUtils;
import com.dalrora.dalrora.base.model.topic.TopicItem;

import java.sql.SQLException;

public class TopicItemStore {

    public static void saveTopicItem(TopicItem item) {
        try {
            // create the table if it does not exist
            Dao<TopicItem, String> topicItemDao = DataEngineHelper.getInstance().getDao(TopicItem.class);
            if (!topicItemDao.isTableExists()) {
                TableUtils.createTable(DataEngineHelper.getInstance().getConnectionSource(), TopicItem.class);
            }

            topicItemDao.createOrUpdate(item);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

}
