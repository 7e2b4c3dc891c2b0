package com.calnevel.haibao.bean;

import java.io.Serializable;

/**
 * An added address: result is its id.
 */
public class AddAddressBean extends BaseBean implements Serializable {

	private static final long serialVersionUID = 1L;
	private String result;

	public String getResult() {
		return result;
	}
}
