/*
 * Callback that TopicFallLoadTask calls after applying a load's result.
 */
package com.dalrora.dalrora.ui.topic.loader;

public interface LoadCallback {
	public void onLoaded();
}
