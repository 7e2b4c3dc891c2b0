/*
 * Holds a reply's list of encyclopedia articles, each with title, editor, add date and content as
 * strings. FindItemAdapter shows the first three in list rows.
 */
package com.calnevel.haibao.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Encyclopedia articles.
 */
public class ArticleBean extends BaseBean implements Serializable {

	private static final long serialVersionUID = 1L;
	private List<Result> result;

	public List<Result> getResult() {
		return result;
	}

	public void setResult(List<Result> result) {
		this.result = result;
	}

	/** One article; tiAddDate is epoch milliseconds. */
	public static class Result implements Serializable {

		private static final long serialVersionUID = 1L;
		private String tiTitle;
		private String tiEditor;
		/**
		 * FindItemAdapter parses this with Long.parseLong; a null or non-numeric value leaves that
		 * row's date blank.
		 */
		private String tiAddDate;
		/**
		 * Not shown in FindItemAdapter's rows.
		 */
		private String tiContent;

		public String getTiTitle() {
			return tiTitle;
		}

		public void setTiTitle(String tiTitle) {
			this.tiTitle = tiTitle;
		}

		public String getTiEditor() {
			return tiEditor;
		}

		public void setTiEditor(String tiEditor) {
			this.tiEditor = tiEditor;
		}

		public String getTiAddDate() {
			return tiAddDate;
		}

		public void setTiAddDate(String tiAddDate) {
			this.tiAddDate = tiAddDate;
		}

		public String getTiContent() {
			return tiContent;
		}

		public void setTiContent(String tiContent) {
			this.tiContent = tiContent;
		}
	}
}
