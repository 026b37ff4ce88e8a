/*
 * Empty event posted on the default EventBus by RelogonClickListener.
 */
package com.dalrora.dalrora.base.message;

public class TokenExpiredEvent { }
