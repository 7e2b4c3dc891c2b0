/*
 * Holds one promotion badge as two strings, a type and a message, and is Serializable with a fixed
 * serialVersionUID.
 */
package com.calnevel.haibao.bean;

import java.io.Serializable;

/**
 * A promotion badge of a quote.
 */
public class Promotion implements Serializable {

	private static final long serialVersionUID = 1L;
	private String promType;
	private String promMsg;

	public String getPromType() {
		return promType;
	}

	public void setPromType(String promType) {
		this.promType = promType;
	}

	public String getPromMsg() {
		return promMsg;
	}

	public void setPromMsg(String promMsg) {
		this.promMsg = promMsg;
	}
}
