/*
 * Wraps one ResultBean in a field named list, exposed only through getResult and setResult.
 */
package com.calnevel.haibao.bean;

import java.io.Serializable;

/**
 * 第三方登陆
 * 
 */

public class OtherLoginBean extends BaseBean implements Serializable {

	private ResultBean list;

	public ResultBean getResult() {
		return list;
	}

	public void setResult(ResultBean list) {
		this.list = list;
	}
}
