/*
 * Wraps a single result holding canQuote and two date strings; the field is named list, but
 * getResult and setResult read and write it.
 */
package com.calnevel.haibao.bean;

import java.io.Serializable;

public class DataBean extends BaseBean implements Serializable {
	private Result list;

	public Result getResult() {
		return list;
	}

	public void setResult(Result list) {
		this.list = list;
	}

	/**
	 * Non-static inner class, so creating one needs an enclosing DataBean, e.g. bean.new Result().
	 */
	public class Result implements Serializable {
		private String canQuote;
		private String bizDate;
		private String forceDate;
		public String getCanQuote() {
			return canQuote;
		}

		public void setCanQuote(String canQuote) {
			this.canQuote = canQuote;
		}

		public String getBizDate() {
			return bizDate;
		}

		public void setBizDate(String bizDate) {
			this.bizDate = bizDate;
		}

		public String getForceDate() {
			return forceDate;
		}

		public void setForceDate(String forceDate) {
			this.forceDate = forceDate;
		}

		
	}
}
