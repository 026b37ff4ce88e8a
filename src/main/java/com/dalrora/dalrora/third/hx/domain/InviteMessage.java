/*
 * Holds one invite or application notice: who sent it, the group id and name it concerns, the
 * accept or refusal text, its status, a timestamp and the stored row id. The class only stores
 * values through plain getters and setters; it checks nothing and converts nothing.
 */
package com.dalrora.dalrora.third.hx.domain;

/**
 * 申请与通知消息
 *
 */
public class InviteMessage {
	/**
	 * 消息时间
	 */
	private long time;
	/**
	 * 消息发送方
	 */
	private String fromUser;
	/**
	 * 消息的群聊id
	 */
	private String groupId;
	/**
	 * 消息的群聊名字
	 */
	private String groupName;
	/**
	 * 验证或拒绝信息
	 */
	private String reason;

	/**
	 * 消息status
	 */
	private InviteMessageStatus status;
	/**
	 * 存储的行id
	 */
	private int id;


	public String getFromUser() {
		return fromUser;
	}
	
	public void setId(int id)
	{
		this.id = id;
	}

	public void setTime(long time)
	{
		this.time = time;
	}

	/**
	 * Status is null until this is called; valid values are the six InviteMessageStatus constants.
	 */
	public void setStatus(InviteMessageStatus status) {
		this.status = status;
	}
	
	/**
	 * The parameter is named from, but the value is kept in fromUser and read back by getFromUser.
	 */
	public void setFromUser(String from) {
		this.fromUser = from;
	}

	public String getReason() {
		return reason;
	}
	
	public void setReason(String reason) {
		this.reason = reason;
	}

	public InviteMessageStatus getStatus() {
		return status;
	}

	public void setGroupId(String groupId) {
		this.groupId = groupId;
	}
	
	/**
	 * Returns 0 unless setId was called.
	 */
	public int getId(){
	    return id;
	}

	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}

	public String getGroupId() {
		return groupId;
	}

	public String getGroupName() {
		return groupName;
	}
	
	
}
