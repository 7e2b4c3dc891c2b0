/*
 * Holds a list of news entries, each a static nested Result of four text fields. The list lives in
 * a field named data but is read and written through getResult and setResult.
 */
package com.calnevel.haibao.bean;

import java.io.Serializable;
import java.util.List;

/**新闻
 * 
 */

public class NewsBean extends BaseBean implements Serializable {

	private List<Result> data;

	public List<Result> getResult() {
		return data;
	}

	/**
	 * Stores the given list reference directly, so null or an empty list is kept as passed.
	 */
	public void setResult(List<Result> list) {
		data = list;
	}

	public static class Result implements Serializable {
		private String newsId;
		private String title;
		private String chnlCode;
		private String newsUrl;

		public String getNewsId() {
			return newsId;
		}

		public void setNewsId(String newsId) {
			this.newsId = newsId;
		}

		public String getTitle() {
			return title;
		}

		public void setTitle(String title) {
			this.title = title;
		}

		public String getChnlCode() {
			return chnlCode;
		}

		public void setChnlCode(String chnlCode) {
			this.chnlCode = chnlCode;
		}

		public String getNewsUrl() {
			return newsUrl;
		}

		public void setNewsUrl(String newsUrl) {
			this.newsUrl = newsUrl;
		}

	}

}
