/*
 * Holds a reply listing users' reviews of an insurer. Each review gives a star rating, an add
 * date, text, and the reviewer's nickname and photo, all as strings.
 */
package com.calnevel.haibao.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Users' reviews of an insurer.
 */
public class CompanyEvaluateBean extends BaseBean implements Serializable {

	private static final long serialVersionUID = 1L;
	private List<Result> result;

	public List<Result> getResult() {
		return result;
	}

	public void setResult(List<Result> result) {
		this.result = result;
	}

	/** One review; toeAddDate is epoch milliseconds. */
	public static class Result implements Serializable {

		private static final long serialVersionUID = 1L;
		/**
		 * The rating is a string, so any numeric use needs parsing by the caller.
		 */
		private String toeStars;
		/**
		 * Kept as a string, so a caller must parse it, for example with Long.parseLong, before
		 * formatting.
		 */
		private String toeAddDate;
		private String toeContnent;
		private String tmNickname;
		private String tmPhoto;

		public String getToeStars() {
			return toeStars;
		}

		public void setToeStars(String toeStars) {
			this.toeStars = toeStars;
		}

		public String getToeAddDate() {
			return toeAddDate;
		}

		public void setToeAddDate(String toeAddDate) {
			this.toeAddDate = toeAddDate;
		}

		public String getToeContnent() {
			return toeContnent;
		}

		public void setToeContnent(String toeContnent) {
			this.toeContnent = toeContnent;
		}

		public String getTmNickname() {
			return tmNickname;
		}

		public void setTmNickname(String tmNickname) {
			this.tmNickname = tmNickname;
		}

		public String getTmPhoto() {
			return tmPhoto;
		}

		public void setTmPhoto(String tmPhoto) {
			this.tmPhoto = tmPhoto;
		}
	}
}
