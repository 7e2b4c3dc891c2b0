/*
 * Holds a reply listing the user's cars. Each Result is a flat set of strings with getters and
 * setters: plate, picture URL, model, city, flags, two policy end dates each with a ...Str
 * companion, and a text about days left. Nothing here parses or checks the values.
 */
package com.calnevel.haibao.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The user's cars.
 */
public class CarInfoBean extends BaseBean implements Serializable {

	private static final long serialVersionUID = 1L;
	private List<Result> result;

	public List<Result> getResult() {
		return result;
	}

	public void setResult(List<Result> result) {
		this.result = result;
	}

	/** One car. */
	public static class Result implements Serializable {

		private static final long serialVersionUID = 1L;
		private String id;
		private String license;
		private String vehicleImageUrl;
		private String model;
		private String cityname;
		/**
		 * Paired with cityname; setting one does not update the other.
		 */
		private String citycode;
		/**
		 * Held as text rather than a boolean, so its meaning rests on the string values the reply
		 * sends.
		 */
		private String direct_quote_enable;
		/**
		 * Stored next to policy_biz_enddateStr. The class keeps both as given and does not derive
		 * one from the other, so changing one leaves the other as it was.
		 */
		private String policy_biz_enddate;
		/**
		 * Paired with policy_force_enddateStr in the same way as the business end date.
		 */
		private String policy_force_enddate;
		private String policy_biz_enddateStr;
		private String policy_force_enddateStr;
		/**
		 * Ready-made text; no day count is computed from the end dates here.
		 */
		private String endDaysDesc;
		/**
		 * Another flag kept as a string, like direct_quote_enable.
		 */
		private String reserve_flag;

		public String getId() {
			return id;
		}

		public void setId(String id) {
			this.id = id;
		}

		public String getCitycode() {
			return citycode;
		}

		public void setCitycode(String citycode) {
			this.citycode = citycode;
		}

		public String getLicense() {
			return license;
		}

		public void setLicense(String license) {
			this.license = license;
		}

		public String getVehicleImageUrl() {
			return vehicleImageUrl;
		}

		public void setVehicleImageUrl(String vehicleImageUrl) {
			this.vehicleImageUrl = vehicleImageUrl;
		}

		public String getModel() {
			return model;
		}

		public void setModel(String model) {
			this.model = model;
		}

		public String getCityname() {
			return cityname;
		}

		public void setCityname(String cityname) {
			this.cityname = cityname;
		}

		public String getDirect_quote_enable() {
			return direct_quote_enable;
		}

		public void setDirect_quote_enable(String direct_quote_enable) {
			this.direct_quote_enable = direct_quote_enable;
		}

		public String getPolicy_biz_enddate() {
			return policy_biz_enddate;
		}

		public void setPolicy_biz_enddate(String policy_biz_enddate) {
			this.policy_biz_enddate = policy_biz_enddate;
		}

		public String getPolicy_force_enddate() {
			return policy_force_enddate;
		}

		public void setPolicy_force_enddate(String policy_force_enddate) {
			this.policy_force_enddate = policy_force_enddate;
		}

		public String getPolicy_biz_enddateStr() {
			return policy_biz_enddateStr;
		}

		public void setPolicy_biz_enddateStr(String policy_biz_enddateStr) {
			this.policy_biz_enddateStr = policy_biz_enddateStr;
		}

		public String getPolicy_force_enddateStr() {
			return policy_force_enddateStr;
		}

		public void setPolicy_force_enddateStr(String policy_force_enddateStr) {
			this.policy_force_enddateStr = policy_force_enddateStr;
		}

		public String getEndDaysDesc() {
			return endDaysDesc;
		}

		public void setEndDaysDesc(String endDaysDesc) {
			this.endDaysDesc = endDaysDesc;
		}

		public String getReserve_flag() {
			return reserve_flag;
		}

		public void setReserve_flag(String reserve_flag) {
			this.reserve_flag = reserve_flag;
		}
	}
}
