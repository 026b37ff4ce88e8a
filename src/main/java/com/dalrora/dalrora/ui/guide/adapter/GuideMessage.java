/*
 * Mutable data for one guide row: its text and the row kind that renders it.
 */
package com.dalrora.dalrora.ui.guide.adapter;

public class GuideMessage {
	public String text;
	public GuideItemType type;
}
