/*
 * Load-finished listener that FeaturedListCallback passes to TopicFallLoadTask. Its onLoaded does
 * nothing, so completion triggers no further UI work.
 */
package com.dalrora.dalrora.ui.topic.view;

import com.dalrora.dalrora.ui.topic.loader.LoadCallback;

class FeaturedListNoopListener implements LoadCallback {
    final FeaturedListCallback parent;

    FeaturedListNoopListener(FeaturedListCallback parent) {
        this.parent = parent;
    }

    @Override
    public void onLoaded() {

    }

}
