package com.calnevel.haibao.bean;

import java.io.Serializable;

/**
 * A created order: result is its id.
 */
public class OrderBean extends BaseBean implements Serializable {

	private static final long serialVersionUID = 1L;
	private String result;

	public String getResult() {
		return result;
	}
}
