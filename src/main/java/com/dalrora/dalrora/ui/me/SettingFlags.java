/*
 * Splits a numeric setting string into four flags, one for each of the bits 1, 2, 4 and 8.
 */
package com.dalrora.dalrora.ui.me;

class SettingFlags {
	final SettingPage settingPage;

	public boolean flagOne;
	public boolean flagTwo;
	public boolean searchEnabled;
	public boolean flagEight;
	
	public SettingFlags(SettingPage settingPage, String value) {
		this.settingPage = settingPage;
		
		// A value that is not a decimal integer throws NumberFormatException here. For example,
		// "5" is binary 0101, so flagOne and searchEnabled are true and the other two are false.
		int intValue = Integer.parseInt(value);
		flagOne = 1 == (intValue & 0x0001);
		flagTwo = 2 == (intValue & 0x0002);
		searchEnabled = 4 == (intValue & 0x0004);
		flagEight = 8 == (intValue & 0x0008);
	}
	
}
