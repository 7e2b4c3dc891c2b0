/*
 * Wraps one ResultBean in a field named list that is reached only through getResult and setResult,
 * with a fixed serialVersionUID of 1.
 */
package com.calnevel.haibao.bean;

import java.io.Serializable;

public class LoginBean extends BaseBean implements Serializable {

	private static final long serialVersionUID = 1L;
	private ResultBean list;

	public ResultBean getResult() {
		return list;
	}

	public void setResult(ResultBean list) {
		this.list = list;
	}

	public static long getSerialversionuid() {
		return serialVersionUID;
	}
}
