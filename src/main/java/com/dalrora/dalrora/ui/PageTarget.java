/*
 * Targets of the "topage" intent extra, sent as ordinals, so their order must not change.
 */
package com.dalrora.dalrora.ui;

public enum PageTarget {
    emDefault,
    emToChatPage,
    emToNJCommentPage,
}
