/*
 * Holds one coverage package: its code, id and name, plus the list of XianContentBean coverages.
 * IntroductionFragment takes the package at index 0 and matches each coverage's t against the
 * codes of the coverage types.
 */
package com.calnevel.haibao.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A coverage package: its code, id, name and the coverages it holds.
 */
public class XianPackagesBean implements Serializable {

	private static final long serialVersionUID = 1L;
	private String code;
	private String id;
	private String name;
	/**
	 * Null until set; callers that index into it, as IntroductionFragment does, need it to be
	 * non-null.
	 */
	private List<XianContentBean> content;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public List<XianContentBean> getContent() {
		return content;
	}

	public void setContent(List<XianContentBean> content) {
		this.content = content;
	}
}
