/*
 * Holds the logged-in user's profile in result. It has only getters, so values can be set only by
 * reflection or from inside the class.
 */
package com.calnevel.haibao.bean;

import java.io.Serializable;

/**
 * user-info: the profile of the logged-in user.
 */
public class UserInfoBean extends BaseBean implements Serializable {

	private static final long serialVersionUID = 1L;
	private Result result;

	public Result getResult() {
		return result;
	}

	/**
	 * A non-static inner class, so each Result holds a reference to its UserInfoBean. Serializing
	 * a Result therefore also writes out that outer bean.
	 */
	public class Result implements Serializable {
		private static final long serialVersionUID = 1L;
		private String id;
		private String name;
		private String nickname;
		private String phone;
		//"1" 男, "2" 女
		private String sex;
		private String photo;

		public String getId() {
			return id;
		}

		public String getName() {
			return name;
		}

		public String getNickname() {
			return nickname;
		}

		public String getPhone() {
			return phone;
		}

		public String getSex() {
			return sex;
		}

		public String getPhoto() {
			return photo;
		}
	}
}
