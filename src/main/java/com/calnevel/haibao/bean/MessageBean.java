/*
 * Holds one page of messages in result; each Result keeps a title, its content and a send time,
 * all as strings, so nothing is parsed here.
 */
package com.calnevel.haibao.bean;

import java.util.List;

/**
 * 我的消息：result 是一页消息
 */
public class MessageBean extends BaseBean {
	private static final long serialVersionUID = 1L;
	/**
	 * Null until set, so a reply without messages leaves callers a null list rather than an empty
	 * one.
	 */
	private List<Result> result;

	public List<Result> getResult() {
		return result;
	}

	public void setResult(List<Result> result) {
		this.result = result;
	}

	/**
	 * Static, so a Result can be created without a MessageBean around it.
	 */
	public static class Result {
		// 标题
		private String tms_title;
		// 内容
		private String tms_content;
		// 发送时间（毫秒）
		private String tms_add_date;

		public String getTms_title() {
			return tms_title;
		}

		public void setTms_title(String tms_title) {
			this.tms_title = tms_title;
		}

		public String getTms_content() {
			return tms_content;
		}

		public void setTms_content(String tms_content) {
			this.tms_content = tms_content;
		}

		public String getTms_add_date() {
			return tms_add_date;
		}

		public void setTms_add_date(String tms_add_date) {
			this.tms_add_date = tms_add_date;
		}
	}
}
