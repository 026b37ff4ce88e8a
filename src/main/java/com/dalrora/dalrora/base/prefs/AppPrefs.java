package com.dalrora.dalrora.base.prefs;

import android.content.Context;

import com.dalrora.dalrora.application.NYApplication;

/**
 * The app's settings: launch and guide state, the guide's user name, the logged-in uid and IM
 * credentials, and the newer version found by the update check (empty when the app is current).
 */
public class AppPrefs {

    private static AppPrefs instance;
    private final SharedPrefs prefs;

    private AppPrefs() {
        prefs = new SharedPrefs(NYApplication.getInstance().getSharedPreferences("app_prefs",
                Context.MODE_PRIVATE));
    }

    public static synchronized AppPrefs getInstance() {
        if (instance == null) {
            instance = new AppPrefs();
        }
        return instance;
    }

    public SharedPrefs getPrefs() {
        return prefs;
    }

    public boolean isFirstLaunch() {
        return prefs.getBoolean("first_launch", true);
    }

    public void setFirstLaunch(boolean firstLaunch) {
        prefs.putBoolean("first_launch", firstLaunch);
    }

    public int getGuideStep() {
        return prefs.getInt("guide_step", 0);
    }

    public void setGuideStep(int step) {
        prefs.putInt("guide_step", step);
    }

    public String getUsername() {
        return prefs.getString("username", "");
    }

    public void setUsername(String username) {
        prefs.putString("username", username);
    }

    public void setUid(String uid) {
        prefs.putString("uid", uid);
    }

    public void setHxCredentials(String username, String password) {
        prefs.putString("hx_user_name", username);
        prefs.putString("hx_user_pwd", password);
    }

    public String getCurrentVersion() {
        return prefs.getString("current_version", "");
    }

    public void setCurrentVersion(String version) {
        prefs.putString("current_version", version);
    }

    public String getCurrentVersionUrl() {
        return prefs.getString("current_version_url", "");
    }

    public void setCurrentVersionUrl(String url) {
        prefs.putString("current_version_url", url);
    }
}
