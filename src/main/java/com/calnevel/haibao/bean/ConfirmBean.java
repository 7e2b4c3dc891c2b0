package com.calnevel.haibao.bean;

import java.io.Serializable;

/**
 * An order sent to the insurer (hebao): list holds the order's pay URL.
 */
public class ConfirmBean extends BaseBean implements Serializable {

	private static final long serialVersionUID = 1L;
	private Result list;

	public Result getList() {
		return list;
	}

	public static class Result implements Serializable {
		private static final long serialVersionUID = 1L;
		// 订单支付链接
		private String payUrl;

		public String getPayUrl() {
			return payUrl;
		}
	}
}
