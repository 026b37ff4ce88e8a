package com.dalrora.dalrora.base.ui.uibase;

public final class Navigators {
    /**
     * Returns the navigator.
     * 
     * @return the navigator.
     */
    public static Navigator getNavigator() {
        // Delegates to NavigatorProvider on every call; nothing is cached here.
        return NavigatorProvider.getNavigator();
    }
}
