/*
 * Row kinds of the user timeline list; each item returns one constant's ordinal as its view type.
 */
package com.dalrora.dalrora.ui.topic.adapter.a;

/**
 * 个人中心布局
 */
public enum ItemViewType{
	emHeader,
	emTxtContent,
	emTxtWithImgContent,
	emTotal
}
