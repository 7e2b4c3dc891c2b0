/*
 * Holds a page of text such as an FAQ or an about page, as the single string tiContent inside
 * result.
 */
package com.calnevel.haibao.bean;

/**
 * 在线信息（常见问题/关于我们）：result 里是页面内容
 */
public class OnlineInfoBean extends BaseBean {
	private static final long serialVersionUID = 1L;
	/**
	 * One object, not a list; null until set.
	 */
	private Result result;

	public Result getResult() {
		return result;
	}

	public void setResult(Result result) {
		this.result = result;
	}

	public static class Result {
		// 内容
		private String tiContent;

		public String getTiContent() {
			return tiContent;
		}

		public void setTiContent(String tiContent) {
			this.tiContent = tiContent;
		}
	}
}
