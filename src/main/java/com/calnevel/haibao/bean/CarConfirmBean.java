package com.calnevel.haibao.bean;

import java.io.Serializable;

/**
 * A reply whose list is one id (a vehicle or a quote).
 */
public class CarConfirmBean extends BaseBean implements Serializable {

	private static final long serialVersionUID = 1L;
	private String list;

	public String getList() {
		return list;
	}

	public void setList(String list) {
		this.list = list;
	}
}
