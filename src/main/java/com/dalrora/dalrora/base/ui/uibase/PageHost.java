package com.dalrora.dalrora.base.ui.uibase;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

/**
 * The activity that the pages live in: opens a page by its class name and closes the top one,
 * handing its result to the page below.
 */
public abstract class PageHost extends FragmentActivity {

    public abstract void openPage(String className, String tag, Bundle args);

    public abstract void setActivePage(String className, String tag, Bundle args);

    public abstract void finishPage(Bundle result);
}
