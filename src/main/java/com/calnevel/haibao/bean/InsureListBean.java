/*
 * Holds one insurance order as a tree of plain value holders. The outer object keeps a single
 * Result. That Result keeps a Car, an Org and a list of Quotelist entries, next to its own order,
 * payment, delivery and policy-date fields. Every field is a String or one of these nested types,
 * and every accessor only reads or writes its field, so nothing is parsed, checked or derived
 * here. Car, Quotelist, Org and Result are inner (non-static) classes, so code that builds them
 * needs an existing InsureListBean instance to create them from.
 */
package com.calnevel.haibao.bean;

import java.io.Serializable;
import java.util.List;

public class InsureListBean extends BaseBean implements Serializable {

	/**
	 * The only field of the outer object. It stays null until setList is called, so a caller
	 * reading getList().getCar() must handle an absent result.
	 */
	private Result list;

	public Result getList() {
		return list;
	}

	public void setList(Result list) {
		this.list = list;
	}

	/**
	 * Vehicle details nested inside Result. As a non-static inner class, an instance is created
	 * with outerInstance.new Car() and keeps a hidden reference to that InsureListBean.
	 */
	public class Car {
		private String model;
		private String cert_id;
		private String name;
		private String engineno;
		private String regdate;
		private String license;
		/**
		 * Held as text separately from license; nothing in this class ties the two together or
		 * checks one against the other.
		 */
		private String license_flag;

		public String getLicense_flag() {
			return license_flag;
		}

		public void setLicense_flag(String license_flag) {
			this.license_flag = license_flag;
		}

		public String getLicense() {
			return license;
		}

		public void setLicense(String license) {
			this.license = license;
		}

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public String getCert_id() {
			return cert_id;
		}

		public void setCert_id(String cert_id) {
			this.cert_id = cert_id;
		}

		public String getModel() {
			return model;
		}

		public void setModel(String model) {
			this.model = model;
		}

		public String getEngineno() {
			return engineno;
		}

		public void setEngineno(String engineno) {
			this.engineno = engineno;
		}

		public String getRegdate() {
			return regdate;
		}

		public void setRegdate(String regdate) {
			this.regdate = regdate;
		}
	}

	/**
	 * One quoted item in Result's quotelist. The premium is kept as text, so a caller that sums
	 * premiums must parse each value and handle null or non-numeric strings itself.
	 */
	public class Quotelist {
		private String type;
		private String premium;
		private String label;
		private String data;

		public String getType() {
			return type;
		}

		public void setType(String type) {
			this.type = type;
		}

		public String getPremium() {
			return premium;
		}

		public void setPremium(String premium) {
			this.premium = premium;
		}

		public String getLabel() {
			return label;
		}

		public void setLabel(String label) {
			this.label = label;
		}

		public String getData() {
			return data;
		}

		public void setData(String data) {
			this.data = data;
		}
	}

	/**
	 * A name and a pict string attached to a Result through setOrg; both are returned exactly as
	 * stored.
	 */
	public class Org {
		private String name;
		private String pict;

		public String getPict() {
			return pict;
		}

		public void setPict(String pict) {
			this.pict = pict;
		}

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}
	}

	/**
	 * Every amount here (pay_money, biz_money, tax_money, fav_money, force_money) is a String, and
	 * no method relates them. So pay_money is not computed from the others in this class, and any
	 * total a caller shows must be read from pay_money or worked out by the caller.
	 */
	public class Result {
		private String state;
		private String statename;
		private String cityname;
		private String deliv_address;
		private String deliv_phone;
		private String pay_url;
		private String deliv_username;
		private String pay_money;// 应付金额
		private String force_day_end;// 交强险终保
		private String force_day_start;// 交强险起保
		private String biz_day_start;// 商业险起保
		private String biz_day_end;// 商业险终保
		private String biz_oid;
		private String oid;
		private String force_oid;
		private String biz_money;// 需要付商业险的金额
		private String tax_money;// 需要付车船税的金额
		private String fav_money;// 优惠的金额
		private String force_money;// 交强险的金额
		private Car car;
		private String insur_username;
		private String insur_phone;
		private String insur_idno;
		private String car_license;
		private String own_name;
		private String insurtype_count;
		private List<Quotelist> quotelist;
		private Org org;

		/**
		 * These three fields are stored apart from insur_username, insur_phone and insur_idno;
		 * setting one group leaves the other unchanged.
		 */
		private String pl_user_name;// 被保险人
		private String pl_user_phone;// 被保险人
		private String pl_user_idno;// 被保险人

		public String getForce_money() {
			return force_money;
		}

		public void setForce_money(String force_money) {
			this.force_money = force_money;
		}

		public String getTax_money() {
			return tax_money;
		}

		public void setTax_money(String tax_money) {
			this.tax_money = tax_money;
		}

		public String getBiz_money() {
			return biz_money;
		}

		public void setBiz_money(String biz_money) {
			this.biz_money = biz_money;
		}

		public String getPl_user_name() {
			return pl_user_name;
		}

		public void setPl_user_name(String pl_user_name) {
			this.pl_user_name = pl_user_name;
		}

		public String getPl_user_phone() {
			return pl_user_phone;
		}

		public void setPl_user_phone(String pl_user_phone) {
			this.pl_user_phone = pl_user_phone;
		}

		public String getPl_user_idno() {
			return pl_user_idno;
		}

		public void setPl_user_idno(String pl_user_idno) {
			this.pl_user_idno = pl_user_idno;
		}

		public String getBiz_day_start() {
			return biz_day_start;
		}

		public void setBiz_day_start(String biz_day_start) {
			this.biz_day_start = biz_day_start;
		}

		public String getForce_day_start() {
			return force_day_start;
		}

		public void setForce_day_start(String force_day_start) {
			this.force_day_start = force_day_start;
		}

		public String getStatename() {
			return statename;
		}

		public void setStatename(String statename) {
			this.statename = statename;
		}

		public String getCityname() {
			return cityname;
		}

		public void setCityname(String cityname) {
			this.cityname = cityname;
		}

		public Org getOrg() {
			return org;
		}

		public void setOrg(Org org) {
			this.org = org;
		}

		public String getPay_url() {
			return pay_url;
		}

		public void setPay_url(String pay_url) {
			this.pay_url = pay_url;
		}

		public String getDeliv_username() {
			return deliv_username;
		}

		public void setDeliv_username(String deliv_username) {
			this.deliv_username = deliv_username;
		}

		public String getInsurtype_count() {
			return insurtype_count;
		}

		public void setInsurtype_count(String insurtype_count) {
			this.insurtype_count = insurtype_count;
		}

		public String getFav_money() {
			return fav_money;
		}

		public void setFav_money(String fav_money) {
			this.fav_money = fav_money;
		}

		/**
		 * Same field as getforce_day_end and setforce_day_end further down. Both pairs read and
		 * write force_day_end, so a value set through either pair is seen by both getters.
		 */
		public String getForce_day_end() {
			return force_day_end;
		}

		public void setForce_day_end(String force_day_end) {
			this.force_day_end = force_day_end;
		}

		public String getOwn_name() {
			return own_name;
		}

		public void setOwn_name(String own_name) {
			this.own_name = own_name;
		}

		public String getCar_license() {
			return car_license;
		}

		public void setCar_license(String car_license) {
			this.car_license = car_license;
		}

		public String getInsur_username() {
			return insur_username;
		}

		public void setInsur_username(String insur_username) {
			this.insur_username = insur_username;
		}

		public String getInsur_phone() {
			return insur_phone;
		}

		public void setInsur_phone(String insur_phone) {
			this.insur_phone = insur_phone;
		}

		public String getInsur_idno() {
			return insur_idno;
		}

		public void setInsur_idno(String insur_idno) {
			this.insur_idno = insur_idno;
		}

		public String getOid() {
			return oid;
		}

		public void setOid(String oid) {
			this.oid = oid;
		}

		public String getBiz_oid() {
			return biz_oid;
		}

		public void setBiz_oid(String biz_oid) {
			this.biz_oid = biz_oid;
		}

		public String getForce_oid() {
			return force_oid;
		}

		public void setForce_oid(String force_oid) {
			this.force_oid = force_oid;
		}

		public String getBiz_day_end() {
			return biz_day_end;
		}

		public void setBiz_day_end(String biz_day_end) {
			this.biz_day_end = biz_day_end;
		}

		/**
		 * Lower-case twin of getForce_day_end; it returns the same force_day_end field.
		 */
		public String getforce_day_end() {
			return force_day_end;
		}

		public void setforce_day_end(String force_day_end) {
			this.force_day_end = force_day_end;
		}

		public String getPay_money() {
			return pay_money;
		}

		public void setPay_money(String pay_money) {
			this.pay_money = pay_money;
		}

		public String getDeliv_phone() {
			return deliv_phone;
		}

		public void setDeliv_phone(String deliv_phone) {
			this.deliv_phone = deliv_phone;
		}

		public String getDeliv_address() {
			return deliv_address;
		}

		public void setDeliv_address(String deliv_address) {
			this.deliv_address = deliv_address;
		}

		public String getState() {
			return state;
		}

		public void setState(String state) {
			this.state = state;
		}

		public Car getCar() {
			return car;
		}

		public void setCar(Car car) {
			this.car = car;
		}

		/**
		 * Returns the list object held by this Result, not a copy, so changes made through it show
		 * up in later calls; it is null until setQuotelist runs.
		 */
		public List<Quotelist> getQuotelist() {
			return quotelist;
		}

		/**
		 * Stores the caller's list reference as it is; passing null clears it, and an empty list
		 * is kept as empty.
		 */
		public void setQuotelist(List<Quotelist> quotelist) {
			this.quotelist = quotelist;
		}
	}
}
