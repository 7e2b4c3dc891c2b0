/*
 * Carries one direct-quote feasibility record under the list field: a quote flag, an id, a region
 * code and the compulsory and commercial policy end dates, all as Strings.
 */
package com.calnevel.haibao.bean;

import java.io.Serializable;

/**
 * @describe 直报可行性
 */
public class DirectEnableBean extends BaseBean implements Serializable{
	/**
	 * Fixed serial version keeps saved instances readable after changes that leave the fields
	 * compatible.
	 */
	private static final long serialVersionUID = 1L;
	private Result list;

	public Result getList() {
		return list;
	}

	public void setList(Result list) {
		this.list = list;
	}


	/**
	 * Static and Serializable, so it needs no enclosing bean and serializes with the outer object.
	 */
	public static class Result implements Serializable {
		/**
		 * 是否可直达报价(0不可直达,1可直达)
		 */
		private String direct_quote_enable;
		/**
		 * 交强险到期时间
		 */
		private String policy_force_enddateStr;
		private String id;
		/**
		 * 地区
		 */
		private String cityCode;
		/**
		 * 商业险到期时间(yyyy-mm-dd)
		 */
		private String policy_biz_enddateStr;
		
		
		/**
		 * Returns the flag unchecked; per its field comment "1" allows a direct quote and "0" does
		 * not, so compare as strings.
		 */
		public String getDirect_quote_enable() {
			return direct_quote_enable;
		}

		public void setDirect_quote_enable(String direct_quote_enable) {
			this.direct_quote_enable = direct_quote_enable;
		}

		public String getPolicy_force_enddateStr() {
			return policy_force_enddateStr;
		}

		public void setPolicy_force_enddateStr(String policy_force_enddateStr) {
			this.policy_force_enddateStr = policy_force_enddateStr;
		}

		public String getId() {
			return id;
		}

		public void setId(String id) {
			this.id = id;
		}

		public String getCityCode() {
			return cityCode;
		}

		public void setCityCode(String cityCode) {
			this.cityCode = cityCode;
		}

		public String getPolicy_biz_enddateStr() {
			return policy_biz_enddateStr;
		}

		public void setPolicy_biz_enddateStr(String policy_biz_enddateStr) {
			this.policy_biz_enddateStr = policy_biz_enddateStr;
		}

	}

}
