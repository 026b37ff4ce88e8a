/*
 * Empty marker class with no fields; only its type carries meaning.
 */
package com.dalrora.dalrora.base.message;

public class RefreshEvent {
}
