/*
 * Each array is sized to its enum's constant count and maps the listed constants' ordinals to case
 * numbers counting from 1, leaving 0 for every other constant, e.g. EventConversationListChanged
 * maps to 3.
 */
package com.dalrora.dalrora.ui.dalrora.view;

import com.easemob.EMNotifierEvent;
import com.dalrora.dalrora.base.database.ChatRelation;
import com.dalrora.dalrora.ui.actionbar.ActionBarItemType;
import com.dalrora.dalrora.ui.dalrora.adapter.ItemType;

// Ordinal lookup tables for the enum switches in this package
class EnumSwitchMaps {

	/**
	 * Allocated at declaration, unlike the other three arrays, which are allocated inside the
	 * static block before their first write.
	 */
	static final int[] eventType = new int[EMNotifierEvent.Event.values().length];
	static final int[] chatRelation;
	static final int[] itemType;
	static final int[] actionBarItemType;
	static {
		// Each write is wrapped so that a constant missing from the enum at run time throws
		// NoSuchFieldError, which is caught and leaves that slot 0 instead of failing class
		// initialization.
		try {
			eventType[EMNotifierEvent.Event.EventNewMessage.ordinal()] = 1;
		} catch (NoSuchFieldError ex) {
		}
		try {
			eventType[EMNotifierEvent.Event.EventOfflineMessage.ordinal()] = 2;
		} catch (NoSuchFieldError ex) {
		}
		try {
			eventType[EMNotifierEvent.Event.EventConversationListChanged.ordinal()] = 3;
		} catch (NoSuchFieldError ex) {
		}
		chatRelation = new int[ChatRelation.values().length];
		try {
			chatRelation[ChatRelation.emFriend.ordinal()] = 1;
		} catch (NoSuchFieldError ex) {
		}
		try {
			chatRelation[ChatRelation.emNone.ordinal()] = 2;
		} catch (NoSuchFieldError ex) {
		}
		try {
			chatRelation[ChatRelation.emRecieveType.ordinal()] = 3;
		} catch (NoSuchFieldError ex) {
		}
		try {
			chatRelation[ChatRelation.emSendType.ordinal()] = 4;
		} catch (NoSuchFieldError ex) {
		}
		itemType = new int[ItemType.values().length];
		try {
			itemType[ItemType.emChat.ordinal()] = 1;
		} catch (NoSuchFieldError ex) {
		}
		try {
			itemType[ItemType.emSend.ordinal()] = 2;
		} catch (NoSuchFieldError ex) {
		}
		try {
			itemType[ItemType.emReceive.ordinal()] = 3;
		} catch (NoSuchFieldError ex) {
		}
		actionBarItemType = new int[ActionBarItemType.values().length];
		try {
			actionBarItemType[ActionBarItemType.emFind.ordinal()] = 1;
		} catch (NoSuchFieldError ex) {
		}
		try {
			actionBarItemType[ActionBarItemType.emFollow.ordinal()] = 2;
		} catch (NoSuchFieldError ex) {
		}
		
	}
}
