/*
 * Load-finished listener that FeaturedMoreCallback passes to TopicFallLoadTask. Its onLoaded does
 * nothing, so completion triggers no further UI work.
 */
package com.dalrora.dalrora.ui.topic.view;

import com.dalrora.dalrora.ui.topic.loader.LoadCallback;

class FeaturedMoreNoopListener implements LoadCallback {
    final FeaturedMoreCallback parent;

    FeaturedMoreNoopListener(FeaturedMoreCallback parent) {
        this.parent = parent;
    }

    @Override
    public void onLoaded() {

    }

}
