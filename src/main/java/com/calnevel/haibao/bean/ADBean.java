/*
 * Holds a reply's list of banners, each with a picture, a target URL and a placement code, all
 * kept as strings. Unlike ADInfo, these carry no text or link.
 */
package com.calnevel.haibao.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Banners of one catalogue: picture, target URL and where each is placed.
 */
public class ADBean extends BaseBean implements Serializable {

	private static final long serialVersionUID = 1L;
	private List<Result> result;

	public List<Result> getResult() {
		return result;
	}

	public void setResult(List<Result> result) {
		this.result = result;
	}

	/** One banner. */
	public static class Result implements Serializable {

		private static final long serialVersionUID = 1L;
		private String layoutPosCode;
		private String pict;
		private String url;

		public String getLayoutPosCode() {
			return layoutPosCode;
		}

		public void setLayoutPosCode(String layoutPosCode) {
			this.layoutPosCode = layoutPosCode;
		}

		public String getPict() {
			return pict;
		}

		public void setPict(String pict) {
			this.pict = pict;
		}

		public String getUrl() {
			return url;
		}

		public void setUrl(String url) {
			this.url = url;
		}
	}
}
