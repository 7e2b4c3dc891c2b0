package com.calnevel.haibao.bean;

import java.io.Serializable;

/**
 * A common value looked up by key: list is the value.
 */
public class CommonvBase extends BaseBean implements Serializable {

	private static final long serialVersionUID = 1L;
	private String list;

	public String getList() {
		return list;
	}

	public void setList(String list) {
		this.list = list;
	}
}
