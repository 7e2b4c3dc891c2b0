package com.calnevel.haibao.bean;

import java.util.List;

/**
 * A quote sheet: qid is the quote id an order is made from, list one premium per insurer.
 */
public class QuoteBean extends BaseBean {

	private String qid;
	private List<Quote> list;

	public String getQid() {
		return qid;
	}

	public void setQid(String qid) {
		this.qid = qid;
	}

	public List<Quote> getList() {
		return list;
	}

	public void setList(List<Quote> list) {
		this.list = list;
	}

	/** One insurer's premium; errorMessageDetail says why an insurer gave none. */
	public static class Quote {

		private String insur_code;
		private String name;
		private String logo;
		private String premium;
		private String errorMessageDetail;

		public String getInsur_code() {
			return insur_code;
		}

		public void setInsur_code(String insur_code) {
			this.insur_code = insur_code;
		}

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public String getLogo() {
			return logo;
		}

		public void setLogo(String logo) {
			this.logo = logo;
		}

		public String getPremium() {
			return premium;
		}

		public void setPremium(String premium) {
			this.premium = premium;
		}

		public String getErrorMessageDetail() {
			return errorMessageDetail;
		}

		public void setErrorMessageDetail(String errorMessageDetail) {
			this.errorMessageDetail = errorMessageDetail;
		}
	}
}
