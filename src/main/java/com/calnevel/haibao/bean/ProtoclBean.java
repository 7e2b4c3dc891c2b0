/*
 * Holds a list of Result records, each a static nested Serializable holder of nine ti-prefixed
 * text fields such as tiTitle, tiContent, tiSummary and tiPic. Every accessor simply reads or
 * writes its field, with no checks.
 */
package com.calnevel.haibao.bean;

import java.io.Serializable;
import java.util.List;

public class ProtoclBean extends BaseBean implements Serializable {

	private List<Result> result;

	public List<Result> getResult() {
		return result;
	}

	/**
	 * Assigns the caller's list reference directly to result, so null clears it and later edits to
	 * the passed list show through getResult.
	 */
	public void setResult(List<Result> list) {
		result = list;
	}

	public static class Result implements Serializable {
		private String tiId;
		private String tiCataId;
		private String tiTitle;
		private String tiContent;
		private String tiAddDate;
		/**
		 * tiStatus is a String, not a number or enum, so any comparison against a status value is
		 * a text comparison done by the caller.
		 */
		private String tiStatus;
		private String tiEditor;
		private String tiPic;
		private String tiSummary;

		public String getTiId() {
			return tiId;
		}

		public void setTiId(String tiId) {
			this.tiId = tiId;
		}

		public String getTiCataId() {
			return tiCataId;
		}

		public void setTiCataId(String tiCataId) {
			this.tiCataId = tiCataId;
		}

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

		public String getTiAddDate() {
			return tiAddDate;
		}

		public void setTiAddDate(String tiAddDate) {
			this.tiAddDate = tiAddDate;
		}

		public String getTiStatus() {
			return tiStatus;
		}

		public void setTiStatus(String tiStatus) {
			this.tiStatus = tiStatus;
		}

		public String getTiEditor() {
			return tiEditor;
		}

		public void setTiEditor(String tiEditor) {
			this.tiEditor = tiEditor;
		}

		public String getTiPic() {
			return tiPic;
		}

		public void setTiPic(String tiPic) {
			this.tiPic = tiPic;
		}

		public String getTiSummary() {
			return tiSummary;
		}

		public void setTiSummary(String tiSummary) {
			this.tiSummary = tiSummary;
		}

	}

}
