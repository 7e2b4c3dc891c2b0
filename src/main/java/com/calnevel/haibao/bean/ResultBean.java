/*
 * Holds the user returned by a login or registration. It has getters only, so its fields can be
 * set only from inside the class or by reflection. Every field, including the session and login
 * codes, is kept as a plain string.
 */
package com.calnevel.haibao.bean;

import java.io.Serializable;

/**
 * The user that a login or registration answers.
 */
public class ResultBean implements Serializable {

	private static final long serialVersionUID = 1L;
	private String id;
	private String name;
	private String phone;
	private String nickname;
	private String photo;
	private String sessionCode;
	private String loginCode;

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getPhone() {
		return phone;
	}

	public String getNickname() {
		return nickname;
	}

	public String getPhoto() {
		return photo;
	}

	public String getSessionCode() {
		return sessionCode;
	}

	public String getLoginCode() {
		return loginCode;
	}
}
