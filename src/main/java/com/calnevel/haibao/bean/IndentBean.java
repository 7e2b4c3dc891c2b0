/*
 * Extends BaseBean with a list of order records. Each record holds the order state and its display
 * name, insurance and car details, amounts, order ids, policy end days, a payment link, and the
 * car owner's contact and identity data. Fields are declared next to their accessors rather than
 * at the top. Every field is a String, and only canEvaluate has a default.
 */
package com.calnevel.haibao.bean;

import java.io.Serializable;
import java.util.List;

public class IndentBean extends BaseBean implements Serializable {
	private List<Result> list;

	public List<Result> getResult() {
		return list;
	}

	public void setResult(List<Result> list) {
		this.list = list;
	}

	/**
	 * Static and Serializable, so records can be built on their own and serialize with the outer
	 * list.
	 */
	public static class Result implements Serializable {
		private String name;
		// 订单状态
		private String state;
		// 保险名称
		private String insurancename;
		// 状态名称
		private String statename;
		// 是否可以评论
		private String canEvaluate = "0";

		// 车牌号
		private String car_license;

		public String getInsurancename() {
			return insurancename;
		}

		public void setInsurancename(String insurancename) {
			this.insurancename = insurancename;
		}

		public String getStatename() {
			return statename;
		}

		public void setStatename(String statename) {
			this.statename = statename;
		}

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public String getState() {
			return state;
		}

		public void setState(String state) {
			this.state = state;
		}

		// 保险车型
		private String model;

		public String getModel() {
			return model;
		}

		public void setModel(String model) {
			this.model = model;
		}

		public String getCar_license() {
			return car_license;
		}

		public void setCar_license(String car_license) {
			this.car_license = car_license;
		}

		// 支付金额
		private String pay_money;

		/**
		 * Paid amount is kept as text alongside order_money below; the two are set separately and
		 * nothing here relates them.
		 */
		public String getPay_money() {
			return pay_money;
		}

		public void setPay_money(String pay_money) {
			this.pay_money = pay_money;
		}

		private String logo;

		public String getLogo() {
			return logo;
		}

		public void setLogo(String logo) {
			this.logo = logo;
		}

		// 保险类型id
		private String insur_id;

		public String getInsur_id() {
			return insur_id;
		}

		public void setInsur_id(String insur_id) {
			this.insur_id = insur_id;
		}

		private String id;

		public String getId() {
			return id;
		}

		public void setId(String id) {
			this.id = id;
		}

		// 订单支付链接
		private String pay_url;

		/**
		 * Payment link is returned as stored, with no check that it is present or well formed.
		 */
		public String getPay_url() {
			return pay_url;
		}

		public void setPay_url(String pay_url) {
			this.pay_url = pay_url;
		}

		// 保险公司订单ID
		private String oid;

		public String getOid() {
			return oid;
		}

		public void setOid(String oid) {
			this.oid = oid;
		}

		/**
		 * biz_oid and force_oid sit beside oid as separate order ids, each set and read on its
		 * own.
		 */
		private String biz_oid;

		public String getBiz_oid() {
			return biz_oid;
		}

		public void setBiz_oid(String biz_oid) {
			this.biz_oid = biz_oid;
		}

		private String force_oid;

		public String getForce_oid() {
			return force_oid;
		}

		public void setForce_oid(String force_oid) {
			this.force_oid = force_oid;
		}

		/**
		 * End days are Strings with no fixed format here, so callers must parse them before
		 * comparing.
		 */
		private String biz_day_end;

		public String getBiz_day_end() {
			return biz_day_end;
		}

		public void setBiz_day_end(String biz_day_end) {
			this.biz_day_end = biz_day_end;
		}

		private String fore_day_end;

		public String getFore_day_end() {
			return fore_day_end;
		}

		public void setFore_day_end(String fore_day_end) {
			this.fore_day_end = fore_day_end;
		}

		// 订单金额
		private String order_money;

		public String getOrder_money() {
			return order_money;
		}

		public void setOrder_money(String order_money) {
			this.order_money = order_money;
		}

		// 车主信息：电话
		private String user_phone;

		/**
		 * Owner phone and ID number are personal data held as plain Strings and serialized with
		 * the record.
		 */
		public String getUser_phone() {
			return user_phone;
		}

		public void setUser_phone(String user_phone) {
			this.user_phone = user_phone;
		}

		// 车主信息：身份证
		private String user_idno;

		public String getUser_idno() {
			return user_idno;
		}

		public void setUser_idno(String user_idno) {
			this.user_idno = user_idno;
		}

		private String user_name;

		public String getUser_name() {
			return user_name;
		}

		public void setUser_name(String user_name) {
			this.user_name = user_name;
		}

		/**
		 * Returns "0" until setCanEvaluate runs, because of the field initializer; a caller must
		 * set another value to allow an evaluation.
		 */
		public String getCanEvaluate() {
			return canEvaluate;
		}

		public void setCanEvaluate(String canEvaluate) {
			this.canEvaluate = canEvaluate;
		}
	}
}
