/*
 * Kinds of content a report can target; reportContent turns each into an accused_key string.
 */
package com.dalrora.dalrora.base.api;

/**
 * 枚举类，举报对象的类型
 */
public enum ReportTargetType {
	emUser,
	emTopic,
	emTopicComment,
	emImage,
}
