/*
 * Holds the news items of one channel in data. Each Result is a flat set of strings: an id, a
 * title, an author, a publish time, a banner flag, two image URLs and the article URL. The bean
 * only stores values and checks none of them.
 */
package com.calnevel.haibao.bean;

import java.util.List;

/**资讯（按频道）
 * 
 */

public class NewsInfoBean extends BaseBean {

	/**
	 * Null until set; an empty channel may arrive as null or as an empty list, depending on the
	 * reply.
	 */
	private List<Result> data;

	public List<Result> getData() {
		return data;
	}

	public void setData(List<Result> data) {
		this.data = data;
	}

	public static class Result {
		private String newsId;
		private String title;
		private String author;
		/**
		 * Kept as text exactly as received; no date parsing happens here, so any formatting is
		 * left to the code that displays it.
		 */
		private String publishDateTimeStr;
		/**
		 * A string, not a boolean; what its values mean is decided by the code that reads it.
		 */
		private String bannerFlag;
		private String bannerImageUrl;
		private String sidebarImageUrl;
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

		public String getAuthor() {
			return author;
		}

		public void setAuthor(String author) {
			this.author = author;
		}

		public String getPublishDateTimeStr() {
			return publishDateTimeStr;
		}

		public void setPublishDateTimeStr(String publishDateTimeStr) {
			this.publishDateTimeStr = publishDateTimeStr;
		}

		public String getBannerFlag() {
			return bannerFlag;
		}

		public void setBannerFlag(String bannerFlag) {
			this.bannerFlag = bannerFlag;
		}

		public String getBannerImageUrl() {
			return bannerImageUrl;
		}

		public void setBannerImageUrl(String bannerImageUrl) {
			this.bannerImageUrl = bannerImageUrl;
		}

		public String getSidebarImageUrl() {
			return sidebarImageUrl;
		}

		public void setSidebarImageUrl(String sidebarImageUrl) {
			this.sidebarImageUrl = sidebarImageUrl;
		}

		public String getNewsUrl() {
			return newsUrl;
		}

		public void setNewsUrl(String newsUrl) {
			this.newsUrl = newsUrl;
		}
	}
}
