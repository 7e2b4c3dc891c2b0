/*
 * Holds the version information on the server: a version string, release notes, an update type and
 * the package URL. The update type decides whether the user may postpone the update.
 */
package com.calnevel.haibao.bean;

/**
 * 版本更新信息：list 里是服务器上的当前版本
 */
public class UpdateBean extends BaseBean {
	private static final long serialVersionUID = 1L;
	/**
	 * The field is named list, but its accessors are getResult and setResult. Field-based binding
	 * such as Gson's matches the key list, while property-based tools see result, so renaming
	 * either one changes what gets bound.
	 */
	private Result list;

	public Result getResult() {
		return list;
	}

	public void setResult(Result list) {
		this.list = list;
	}

	public static class Result {
		// 版本号
		private String version;
		// 更新说明
		private String remarks;
		// 更新类型：1 可稍后更新，其他 强制更新
		private String updatetype;
		// 安装包下载地址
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
