package com.calnevel.haibao.bean;

import java.io.Serializable;

/**
 * One page of text (about, help).
 */
public class OnlineInfoBean extends BaseBean implements Serializable {

	private static final long serialVersionUID = 1L;
	private Result result;

	public Result getResult() {
		return result;
	}

	public void setResult(Result result) {
		this.result = result;
	}

	/** The page. */
	public static class Result implements Serializable {

		private static final long serialVersionUID = 1L;
		private String tiTitle;
		private String tiContent;

		public String getTiTitle() {
			return tiTitle;
		}

		public void setTiTitle(String tiTitle) {
			this.tiTitle = tiTitle;
		}

		public String getTiContent() {
			return tiContent;
		}

		public void setTiContent(String tiContent) {
			this.tiContent = tiContent;
		}
	}
}
