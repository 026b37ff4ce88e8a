package com.dalrora.dalrora.base.im.hx;

import android.content.Context;
import android.text.TextUtils;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.dalrora.dalrora.application.NYApplication;
import com.dalrora.dalrora.base.prefs.AppPrefs;
import com.dalrora.dalrora.base.prefs.SharedPrefs;
import com.dalrora.dalrora.third.hx.db.UserDao;
import com.dalrora.dalrora.third.hx.domain.User;

import java.util.Map;

/**
 * 环信的登陆状态和好友列表. The IM name and password live in the app's prefs and the contacts in
 * one static map, so every instance, and the app after a restart, sees the same state.
 */
public class HuanxinManager {

    private static final HuanxinManager instance = new HuanxinManager();
    private static Map<String, User> contacts;

    public static HuanxinManager getInstance() {
        return instance;
    }

    /**
     * Logged in while an IM name and password are stored. When the IM session is gone (the app
     * was started again), it is opened again with them.
     */
    public boolean isLoggedIn() {
        String name = getCurrentUsername();
        String password = prefs().getString("hx_user_pwd", "");
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(password)) {
            return false;
        }
        if (!name.equals(EMChatManager.getInstance().getCurrentUser())) {
            EMChatManager.getInstance().login(name, password, new ReloginCallback());
        }
        return true;
    }

    public boolean isLoggedIn(Context context) {
        return isLoggedIn();
    }

    /**
     * The contacts of the last sync; read from the stored list when none are in memory.
     */
    public Map<String, User> getContacts() {
        if (contacts == null) {
            loadContacts(null);
        }
        return contacts;
    }

    /**
     * Reads the stored contact list into memory, then calls back.
     */
    public void loadContacts(EMCallBack callback) {
        contacts = new UserDao(NYApplication.getInstance()).getContactList();
        if (callback != null) {
            callback.onSuccess();
        }
    }

    public void saveContacts(Map<String, User> users) {
        contacts = users;
    }

    public String getCurrentUsername() {
        return prefs().getString("hx_user_name", "");
    }

    public void setCurrentUsername(String username) {
        prefs().putString("hx_user_name", username);
    }

    public void setPassword(String password) {
        prefs().putString("hx_user_pwd", password);
    }

    /**
     * Forgets the IM name, password and contacts.
     */
    public void logout() {
        AppPrefs.getInstance().setHxCredentials("", "");
        contacts = null;
    }

    private static SharedPrefs prefs() {
        return AppPrefs.getInstance().getPrefs();
    }
}
