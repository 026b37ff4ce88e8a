package com.dalrora.dalrora.base.ui.uibase;

/**
 * Holds the navigator, when one is set.
 */
public final class NavigatorProvider {

    static Navigator navigator;

    public static Navigator getNavigator() {
        return navigator;
    }
}
