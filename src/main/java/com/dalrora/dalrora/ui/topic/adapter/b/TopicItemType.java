/*
 * Row kinds of the topic list; items return an ordinal as view type, and emTotal's ordinal is 3.
 */
package com.dalrora.dalrora.ui.topic.adapter.b;

/**
 * 话题布局
 */
public enum TopicItemType{
	emHeader,
	emTxtWithImgContent,
	emTxtWithImgEdit,
	emTotal
}
