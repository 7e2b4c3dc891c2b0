package com.calnevel.haibao.bean;

import java.io.Serializable;

/**
 * One coverage of a package: f, t, text and v as the server sends them.
 */
public class XianContentBean implements Serializable {

	private static final long serialVersionUID = 1L;
	private String f;
	private String t;
	private String text;
	private String v;

	public String getF() {
		return f;
	}

	public void setF(String f) {
		this.f = f;
	}

	public String getT() {
		return t;
	}

	public void setT(String t) {
		this.t = t;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public String getV() {
		return v;
	}

	public void setV(String v) {
		this.v = v;
	}
}
