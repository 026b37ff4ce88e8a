package com.dalrora.dalrora.base.ui.uibase;

/**
 * Holds the navigator of the host that was created last.
 */
public final class NavigatorProvider {

    static Navigator navigator;

    public static Navigator getNavigator() {
        return navigator;
    }
}
