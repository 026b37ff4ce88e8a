/*
 * Typed getters and setters over one private preferences file named app_prefs; each call opens a
 * fresh SharedPrefs view and reads or commits a key at once. The instance holds no state of its
 * own, so values outlive restarts and a read sees the last commit. Until a setter runs, reads
 * return defaults: first launch true, guide step 0, strings empty.
 */
package com.dalrora.dalrora.base.prefs;

import android.content.Context;

import com.dalrora.dalrora.application.NYApplication;

/**
 * The app's settings: launch and guide state, the guide's user name, the logged-in uid and IM
 * credentials, and the newer version found by the update check (empty when the app is current).
 */
public class AppPrefs {

    private static AppPrefs instance;

    /**
     * Synchronized so that two threads calling it first cannot each create an instance.
     */
    public static synchronized AppPrefs getInstance() {
        if (instance == null) {
            instance = new AppPrefs();
        }
        return instance;
    }

    public SharedPrefs getPrefs() {
        return new SharedPrefs(NYApplication.getInstance().getSharedPreferences("app_prefs",
                Context.MODE_PRIVATE));
    }

    public boolean isFirstLaunch() {
        return getPrefs().getBoolean("first_launch", true);
    }

    public void setFirstLaunch(boolean firstLaunch) {
        getPrefs().putBoolean("first_launch", firstLaunch);
    }

    public int getGuideStep() {
        return getPrefs().getInt("guide_step", 0);
    }

    public void setGuideStep(int step) {
        getPrefs().putInt("guide_step", step);
    }

    public String getUsername() {
        return getPrefs().getString("username", "");
    }

    public void setUsername(String username) {
        getPrefs().putString("username", username);
    }

    public void setUid(String uid) {
        getPrefs().putString("uid", uid);
    }

    /**
     * These are two separate commits, name first and then password. The IM login check counts the
     * account as logged out while either value is empty, which is why logout passes empty strings
     * for both.
     */
    public void setHxCredentials(String username, String password) {
        getPrefs().putString("hx_user_name", username);
        getPrefs().putString("hx_user_pwd", password);
    }

    public String getCurrentVersion() {
        return getPrefs().getString("current_version", "");
    }

    public void setCurrentVersion(String version) {
        getPrefs().putString("current_version", version);
    }

    public String getCurrentVersionUrl() {
        return getPrefs().getString("current_version_url", "");
    }

    public void setCurrentVersionUrl(String url) {
        getPrefs().putString("current_version_url", url);
    }
}
