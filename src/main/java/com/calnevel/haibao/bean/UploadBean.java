package com.calnevel.haibao.bean;

import java.io.Serializable;

/**
 * files-up: result "0000" on success, data the URL of the uploaded file.
 */
public class UploadBean implements Serializable {

	private static final long serialVersionUID = 1L;
	private String result;
	private String data;
	private String message;

	public String getResult() {
		return result;
	}

	public String getData() {
		return data;
	}

	public String getMessage() {
		return message;
	}
}
