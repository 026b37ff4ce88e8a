package com.dalrora.dalrora.base.ui.uibase;

/**
 * Marks the object that moves between pages: the page host.
 */
public interface Navigator {
}
