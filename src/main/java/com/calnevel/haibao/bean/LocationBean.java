/*
 * Holds a reply's list of regions, each an id and a name; LocationAdapter shows the names.
 */
package com.calnevel.haibao.bean;

import java.io.Serializable;
import java.util.List;

/**
 * tools-listcity with pcode: the regions one level below pcode.
 */
public class LocationBean extends BaseBean implements Serializable {

	private static final long serialVersionUID = 1L;
	private List<Result> result;

	public List<Result> getResult() {
		return result;
	}

	/**
	 * Non-static, so creating one needs an enclosing LocationBean; it has getters only.
	 */
	public class Result implements Serializable {
		private static final long serialVersionUID = 1L;
		private String id;
		private String name;

		public String getId() {
			return id;
		}

		public String getName() {
			return name;
		}
	}
}
