/*
 * Orders (time, conversation) pairs by the Long time alone, newest first; compare delegates to
 * compareTime and never reads the conversation.
 */
package com.dalrora.dalrora.ui.dalrora.view;

import android.util.Pair;

import com.easemob.chat.EMConversation;

import java.util.Comparator;

class ConversationTimeComparator implements
		Comparator<Pair<Long, EMConversation>> {

	final DalroraPage page;
	
	ConversationTimeComparator(DalroraPage page) {
		this.page = page;
	}
	
	/**
	 * Returns 1 when con2 is later: times 100 and 200 sort the 200 pair first; equal times give 0.
	 */
	public int compareTime(final Pair<Long, EMConversation> con1, final Pair<Long, EMConversation> con2) {
    	
        if (con1.first == con2.first || con1.first.equals(con2.first)) {
            return 0;
        }
        else if (con2.first > con1.first) {
            return 1;
        }
        else {
            return -1;
        }
    }

	@Override
	public int compare(Pair<Long, EMConversation> lhs,
			Pair<Long, EMConversation> rhs) {
		return compareTime(lhs, rhs);
	}
}
