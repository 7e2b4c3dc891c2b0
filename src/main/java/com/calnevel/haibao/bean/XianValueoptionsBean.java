package com.calnevel.haibao.bean;

import java.io.Serializable;

/**
 * One option of a coverage: v is sent, t is shown.
 */
public class XianValueoptionsBean implements Serializable {

	private static final long serialVersionUID = 1L;
	private String v;
	private String t;

	public String getV() {
		return v;
	}

	public void setV(String v) {
		this.v = v;
	}

	public String getT() {
		return t;
	}

	public void setT(String t) {
		this.t = t;
	}
}
