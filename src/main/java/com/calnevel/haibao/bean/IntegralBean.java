/*
 * Carries a coins value and a list of Result records. Each Result is a static nested Serializable
 * holder of tcd_ and tct_ text fields and can be created without an outer IntegralBean.
 */
package com.calnevel.haibao.bean;

import java.io.Serializable;
import java.util.List;

public class IntegralBean extends BaseBean implements Serializable {

	/**
	 * Kept as text, so any arithmetic on it needs parsing by the caller, which must also handle
	 * null before the setter has run.
	 */
	private String coins;
	private List<IntegralBean.Result> result;

	public String getCoins() {
		return coins;
	}

	public void setCoins(String coins) {
		this.coins = coins;
	}

	public List<IntegralBean.Result> getResult() {
		return result;
	}

	/**
	 * The parameter is named list but it fills the result field. The reference is stored without
	 * copying, so later edits to that list show through getResult.
	 */
	public void setResult(List<IntegralBean.Result> list) {
		this.result = list;
	}
	
	public static class Result implements Serializable {
		private String tcd_member_id;
		private String tcd_get_count;
		private String tcd_get_type;
		private String tcd_type;
		private String tcd_add_date;
		private String tct_name;

		public String getTcd_member_id() {
			return tcd_member_id;
		}

		public void setTcd_member_id(String tcd_member_id) {
			this.tcd_member_id = tcd_member_id;
		}

		public String getTct_name() {
			return tct_name;
		}

		public void setTct_name(String tct_name) {
			this.tct_name = tct_name;
		}

		public String getTcd_get_type() {
			return tcd_get_type;
		}

		public void setTcd_get_type(String tcd_get_type) {
			this.tcd_get_type = tcd_get_type;
		}

		public String getTcd_get_count() {
			return tcd_get_count;
		}

		public void setTcd_get_count(String tcd_get_count) {
			this.tcd_get_count = tcd_get_count;
		}

		public String getTcd_type() {
			return tcd_type;
		}

		public void setTcd_type(String tcd_type) {
			this.tcd_type = tcd_type;
		}

		public String getTcd_add_date() {
			return tcd_add_date;
		}

		public void setTcd_add_date(String tcd_add_date) {
			this.tcd_add_date = tcd_add_date;
		}
	}
}
