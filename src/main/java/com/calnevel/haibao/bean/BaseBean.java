package com.calnevel.haibao.bean;

import java.io.Serializable;

/**
 * Every reply carries a code ("0000" or "100" on success) and a message to show otherwise.
 */
public class BaseBean implements Serializable {

	private static final long serialVersionUID = 1L;
	private String code;
	private String message;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}
}
