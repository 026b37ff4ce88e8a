/*
 * Callback interface with one method for each of the seven activity lifecycle events, from
 * creation to destruction plus state saving. Implementers must provide all seven methods.
 */
package com.dalrora.dalrora.base.ui;

import android.app.Activity;
import android.os.Bundle;

public interface ActivityLifecycleListener {
    void onActivityCreated(Activity activity, Bundle savedInstanceState);
    void onActivityStarted(Activity activity);
    void onActivityResumed(Activity activity);
    void onActivityPaused(Activity activity);
    void onActivityStopped(Activity activity);
    void onActivityDestroyed(Activity activity);
    void onActivitySaveInstanceState(Activity activity, Bundle outState);
}
