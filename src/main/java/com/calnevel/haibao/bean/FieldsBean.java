/*
 * Holds the list of vehicle fields a reply asks for. Each field has a code, a string flag
 * isNeedPatch, and a value slot that the app can fill through setValue.
 */
package com.calnevel.haibao.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The vehicle fields still to fill in; value is what the user gives.
 */
public class FieldsBean extends BaseBean implements Serializable {

	private static final long serialVersionUID = 1L;
	private List<Result> fields;

	public List<Result> getFields() {
		return fields;
	}

	public void setFields(List<Result> fields) {
		this.fields = fields;
	}

	/** One field. */
	public static class Result implements Serializable {

		private static final long serialVersionUID = 1L;
		private String code;
		/**
		 * A flag held as a string; this class does not turn it into a boolean.
		 */
		private String isNeedPatch;
		private String value;

		public String getCode() {
			return code;
		}

		public void setCode(String code) {
			this.code = code;
		}

		public String getIsNeedPatch() {
			return isNeedPatch;
		}

		public void setIsNeedPatch(String isNeedPatch) {
			this.isNeedPatch = isNeedPatch;
		}

		public String getValue() {
			return value;
		}

		public void setValue(String value) {
			this.value = value;
		}
	}
}
