/*
 * Extends the IM SDK contact with avatar, user type and remark, and makes the username the whole
 * identity for equality, hashing and sets.
 */
package com.dalrora.dalrora.third.hx.domain;

import com.easemob.chat.EMContact;

/**
 * 在 {@link com.easemob.chat.EMContact} 的基础上增加头像、用户类型和备注
 *
 */
public class User extends EMContact{
	/*
	 * 用户头像
	 */
   private String avatar;

	 /*
	  * 用户类型
	  */
	private int userType;

	/*
	 * 备注
	 */
	private String remark;

	public String getAvatar() {
		return avatar;
	}
	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}
	public int getUserType() {
		return userType;
	}
	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getRemark(){
		return remark;
	}

	@Override
	public boolean equals(Object o) {
		// Equal only to another User with the same username; null or any other type gives false.
		// This user's username must be non-null, or the call throws.
		return o == null || !(o instanceof User) ? false : getUsername().equals(((User) o).getUsername());
	}

	@Override
	public int hashCode() {
		// Built from the username alone, so it agrees with equals.
		return 17 * getUsername().hashCode();
	}

	@Override
	public String toString() {
		// Reads the inherited fields directly: the nick when it is set, otherwise the username.
		return nick == null ? username : nick;
	}
}
