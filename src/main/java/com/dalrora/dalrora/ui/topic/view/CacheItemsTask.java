/*
 * Saves every topic item of a list into TopicItemStore, one call per item in list order, as a
 * Runnable that ClassifyDataCallback starts on its own thread.
 */
package com.dalrora.dalrora.ui.topic.view;

import com.dalrora.dalrora.base.database.TopicItemStore;
import com.dalrora.dalrora.base.model.topic.TopicItem;

import java.util.ArrayList;

class CacheItemsTask implements Runnable {
    final TopicViewClassify classify;

    private ArrayList<TopicItem> items = null;

    public CacheItemsTask(TopicViewClassify classify, ArrayList items) {
        this.classify = classify;
        this.items = items;
    }

    @Override
    public void run() {
        for (int i = 0; i < this.items.size(); i++) {
            TopicItemStore.saveTopicItem(this.items.get(i));
        }

    }

}
