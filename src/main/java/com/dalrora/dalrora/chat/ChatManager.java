/*
 * Contract for the chat contact layer: loading and reading contacts keyed by name, logging in with
 * a nickname, and current-session queries.
 */
package com.dalrora.dalrora.chat;

import android.content.Context;

import com.easemob.EMCallBack;
import com.dalrora.dalrora.third.hx.domain.User;

import java.util.Map;

/**
 * 好友关系
 */
public interface ChatManager{
	void loadContacts(EMCallBack callback);

	Map<String ,User> getContacts();
	void login(String eName, String password,String nickName);

	boolean isLoggedIn(Context context);

	String getCurrentUsername();
}
