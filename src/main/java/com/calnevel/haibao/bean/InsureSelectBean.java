/*
 * Wraps a single InsureBean in the list field, read and written only through getList and setList.
 */
package com.calnevel.haibao.bean;

import java.io.Serializable;

public class InsureSelectBean extends BaseBean implements Serializable {

	private InsureBean list;

	public InsureBean getList() {
		return list;
	}

	public void setList(InsureBean list) {
		this.list = list;
	}

}
