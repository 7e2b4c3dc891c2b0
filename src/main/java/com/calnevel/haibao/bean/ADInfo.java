/*
 * Plain value object for one banner page: picture, target URL, text and link, all strings with
 * getters and setters and no checks. It is not a BaseBean, so it carries no reply code or message.
 */
package com.calnevel.haibao.bean;

import java.io.Serializable;

/**
 * One page of the banner pager: its picture, target URL, text and link.
 */
public class ADInfo implements Serializable {

	private static final long serialVersionUID = 1L;
	private String url;
	private String pict;
	private String content;
	private String link;

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getPict() {
		return pict;
	}

	public void setPict(String pict) {
		this.pict = pict;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getLink() {
		return link;
	}

	public void setLink(String link) {
		this.link = link;
	}
}
