/*
 * Holds a reply whose result is a plain list of strings, the insurers' logo URLs, with no
 * per-insurer fields.
 */
package com.calnevel.haibao.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The insurers' logo URLs.
 */
public class CompanyLogoBean extends BaseBean implements Serializable {

	private static final long serialVersionUID = 1L;
	private List<String> result;

	public List<String> getResult() {
		return result;
	}

	public void setResult(List<String> result) {
		this.result = result;
	}
}
