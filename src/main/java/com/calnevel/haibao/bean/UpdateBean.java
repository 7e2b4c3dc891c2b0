package com.calnevel.haibao.bean;

import java.io.Serializable;

/**
 * The current app version.
 */
public class UpdateBean extends BaseBean implements Serializable {

	private static final long serialVersionUID = 1L;
	private Result result;

	public Result getResult() {
		return result;
	}

	public void setResult(Result result) {
		this.result = result;
	}

	/** Version, notes, update type ("1": the user may wait) and download URL. */
	public static class Result implements Serializable {

		private static final long serialVersionUID = 1L;
		private String version;
		private String remarks;
		private String updatetype;
		private String url;

		public String getVersion() {
			return version;
		}

		public void setVersion(String version) {
			this.version = version;
		}

		public String getRemarks() {
			return remarks;
		}

		public void setRemarks(String remarks) {
			this.remarks = remarks;
		}

		public String getUpdatetype() {
			return updatetype;
		}

		public void setUpdatetype(String updatetype) {
			this.updatetype = updatetype;
		}

		public String getUrl() {
			return url;
		}

		public void setUrl(String url) {
			this.url = url;
		}
	}
}
