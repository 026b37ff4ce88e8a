/*
 * Callback that AlbumCheckListener fires with the new number of selected images after each
 * checkbox change.
 */
package com.dalrora.dalrora.ui.album;

public interface SelectCountListener 
{
	void onSelectCountChanged(int selectedCount);
}
