/*
 * Row kinds by ordinal; emTotal stays last so that its ordinal equals the number of real types.
 */
package com.dalrora.dalrora.ui.me.adapter.follow;

public enum FollowItemType {
	emFollowAlpha , 	//标签项
	emFllowItem ,	//关注用户项
	emTotal , 
}
