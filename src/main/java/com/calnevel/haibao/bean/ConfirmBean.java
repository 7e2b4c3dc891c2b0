package com.calnevel.haibao.bean;

import java.io.Serializable;

/**
 * A submitted order (hebao): list holds its pay URL.
 */
public class ConfirmBean extends BaseBean implements Serializable {

	private static final long serialVersionUID = 1L;
	private Result list;

	public Result getList() {
		return list;
	}

	public static class Result implements Serializable {

		private static final long serialVersionUID = 1L;
		private String payUrl;

		public String getPayUrl() {
			return payUrl;
		}
	}
}
