package com.calnevel.haibao.bean;

/**
 * The reply to saving a vehicle's details (code and message only), kept in
 * Constant.INSURESLISTBEAN on success.
 */
public class InsuresListBean extends BaseBean {

	private static final long serialVersionUID = 1L;
}
