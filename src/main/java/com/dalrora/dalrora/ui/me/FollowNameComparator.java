/*
 * Orders follow-list entries by the uppercased first letter of the pinyin of each nickname's first
 * character, using EaseMob's HanziToPinyin converter. Entries with the same initial compare as
 * equal.
 */
package com.dalrora.dalrora.ui.me;

import com.easemob.util.HanziToPinyin;
import com.dalrora.dalrora.base.model.user.FollowListNetData.FollowListItemContent;

import java.util.ArrayList;
import java.util.Comparator;

class FollowNameComparator implements Comparator<FollowListItemContent> {

    final FollowPage followPage;

    FollowNameComparator(FollowPage ref) {
        this.followPage = ref;
    }

    /**
     * Comparing the pinyin's first letter of the string.
     */
    public int comparePinyinInitials(FollowListItemContent o1, FollowListItemContent o2) {
        // An empty nickname throws here, because substring(0, 1) needs at least one character. The
        // first token returned must also have a non-empty target.
        ArrayList<HanziToPinyin.Token> tokens1 = HanziToPinyin.getInstance().get(o1.nickname.substring(0, 1));
        ArrayList<HanziToPinyin.Token> tokens2 = HanziToPinyin.getInstance().get(o2.nickname.substring(0, 1));
        String initial1 = tokens1.get(0).target.substring(0, 1).toUpperCase();
        String initial2 = tokens2.get(0).target.substring(0, 1).toUpperCase();
        // For example, initials "B" and "A" give a positive result, which places the first entry
        // after the second.
        return initial1.substring(0, 1).compareTo(initial2.substring(0, 1));
    }

    @Override
    public int compare(FollowListItemContent o1, FollowListItemContent o2) {
        return comparePinyinInitials(o1, o2);
    }
}
