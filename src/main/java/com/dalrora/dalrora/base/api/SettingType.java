/*
 * Toggleable user settings; setUserSetting maps each constant to a server setting name.
 */
package com.dalrora.dalrora.base.api;

public enum SettingType {
	emSound, emVibra, emSearched, emNotification,
}
