/*
 * Holds one vehicle record of the user as strings: plate, owner, city, frame and engine numbers,
 * model ids and codes, registration date and contact phone. It also holds an int count of the
 * user's vehicles. Unlike the list beans, result is a single object, and neither class implements
 * Serializable.
 */
package com.calnevel.haibao.bean;

/**
 * One stored vehicle of the user, as user-getVehicle returns it.
 */
public class CarSubmitBean extends BaseBean {

	/**
	 * One object, not a list; it stays null until set.
	 */
	private Result result;

	public Result getResult() {
		return result;
	}

	public void setResult(Result result) {
		this.result = result;
	}

	public static class Result {
		private String license;
		private String cityname;
		private String name;
		private String citycode;
		/**
		 * A flag kept as text; its values are not checked here.
		 */
		private String license_flag;
		private String framecode;
		private String model;
		/**
		 * A string; this class does no date parsing or format check.
		 */
		private String regdate;
		private String engineno;
		private String cert_id;
		private String phone;
		/**
		 * An opaque string carried as is; this class neither builds nor reads it.
		 */
		private String trans_data;
		/**
		 * model, model_code and model_id are kept apart, so setting one leaves the others
		 * unchanged.
		 */
		private String model_code;
		private String model_id;
		/** how many vehicles the user keeps */
		private int totalVhls;

		public String getLicense() {
			return license;
		}

		public void setLicense(String license) {
			this.license = license;
		}

		public String getCityname() {
			return cityname;
		}

		public void setCityname(String cityname) {
			this.cityname = cityname;
		}

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public String getCitycode() {
			return citycode;
		}

		public void setCitycode(String citycode) {
			this.citycode = citycode;
		}

		public String getLicense_flag() {
			return license_flag;
		}

		public void setLicense_flag(String license_flag) {
			this.license_flag = license_flag;
		}

		public String getFramecode() {
			return framecode;
		}

		public void setFramecode(String framecode) {
			this.framecode = framecode;
		}

		public String getModel() {
			return model;
		}

		public void setModel(String model) {
			this.model = model;
		}

		public String getRegdate() {
			return regdate;
		}

		public void setRegdate(String regdate) {
			this.regdate = regdate;
		}

		public String getEngineno() {
			return engineno;
		}

		public void setEngineno(String engineno) {
			this.engineno = engineno;
		}

		public String getCert_id() {
			return cert_id;
		}

		public void setCert_id(String cert_id) {
			this.cert_id = cert_id;
		}

		public String getPhone() {
			return phone;
		}

		public void setPhone(String phone) {
			this.phone = phone;
		}

		public String getTrans_data() {
			return trans_data;
		}

		public void setTrans_data(String trans_data) {
			this.trans_data = trans_data;
		}

		public String getModel_code() {
			return model_code;
		}

		public void setModel_code(String model_code) {
			this.model_code = model_code;
		}

		public String getModel_id() {
			return model_id;
		}

		public void setModel_id(String model_id) {
			this.model_id = model_id;
		}

		/**
		 * As a primitive int, this is 0 when never set, not null like the string fields.
		 */
		public int getTotalVhls() {
			return totalVhls;
		}

		public void setTotalVhls(int totalVhls) {
			this.totalVhls = totalVhls;
		}
	}
}
