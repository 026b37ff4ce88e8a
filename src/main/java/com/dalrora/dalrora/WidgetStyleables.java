package com.dalrora.dalrora;

/**
 * The styled attributes of the app's widgets, one attribute each (read at index 0).
 */
public final class WidgetStyleables {

    public static final int[] SlideSwitcher = R.styleable.SlideSwitcher;

    public static final int[] NYTabHost = R.styleable.NYTabHost;

    public static final int[] NYTitleBar = R.styleable.NYTitleBar;
}
