/*
 * Adds nothing to BaseBean beyond being Serializable with a fixed version id.
 */
package com.calnevel.haibao.bean;

import java.io.Serializable;

public class VCodeBean extends BaseBean implements Serializable {
	
	private static final long serialVersionUID = 1L;
	
}
