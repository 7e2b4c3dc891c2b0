package com.calnevel.haibao.bean;

/**
 * An insurance city looked up by name: its code (sent with a vehicle as citycode), ids and plate
 * prefix.
 */
public class SelectCityBean extends BaseBean {

	private Result result;

	public Result getResult() {
		return result;
	}

	public void setResult(Result result) {
		this.result = result;
	}

	public static class Result {
		private String code;
		private String cityID;
		private String cid;
		private String pz;

		public String getCode() {
			return code;
		}

		public void setCode(String code) {
			this.code = code;
		}

		public String getCityID() {
			return cityID;
		}

		public void setCityID(String cityID) {
			this.cityID = cityID;
		}

		public String getCid() {
			return cid;
		}

		public void setCid(String cid) {
			this.cid = cid;
		}

		public String getPz() {
			return pz;
		}

		public void setPz(String pz) {
			this.pz = pz;
		}
	}
}
