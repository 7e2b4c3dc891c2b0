package com.calnevel.haibao.bean;

import java.io.Serializable;

/**
 * A created order: list is the order id.
 */
public class CreatOrderBean extends BaseBean implements Serializable {

	private static final long serialVersionUID = 1L;
	private String list;

	public String getList() {
		return list;
	}

	public void setList(String list) {
		this.list = list;
	}
}
