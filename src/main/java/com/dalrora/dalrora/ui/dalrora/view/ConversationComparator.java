/*
 * Orders Pair entries by their Long key, largest first; the raw compare casts both arguments to
 * Pair and delegates, so any other type throws ClassCastException.
 */
package com.dalrora.dalrora.ui.dalrora.view;

import android.util.Pair;

import com.easemob.chat.EMConversation;

import java.util.Comparator;

class ConversationComparator implements Comparator {

	final SendReceivePage page;
	ConversationComparator(SendReceivePage page){
		this.page= page;
	}
	public int compareConversations(final Pair<Long, EMConversation> lhs,
			final Pair<Long, EMConversation> rhs) {

		// Returns 1 when rhs has the larger key, so keys 5 and 9 sort as 9 then 5.
		if (lhs.first == rhs.first || lhs.first.equals(rhs.first))
			return 0;
		else if (rhs.first > lhs.first)
			return 1;
		else
			return -1;
	}

	@Override
	public int compare(Object lhs, Object rhs) {
		return compareConversations((Pair<Long, EMConversation>) lhs,
				(Pair<Long, EMConversation>) rhs);
	}

}
