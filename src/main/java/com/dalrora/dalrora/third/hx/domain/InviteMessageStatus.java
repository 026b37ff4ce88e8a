/*
 * The six states an InviteMessage can carry in its status field.
 */
package com.dalrora.dalrora.third.hx.domain;

public enum  InviteMessageStatus {
	BEINVITEED, BEREFUSED, BEAGREED,BEAPPLYED, AGREED, REFUSED
}
