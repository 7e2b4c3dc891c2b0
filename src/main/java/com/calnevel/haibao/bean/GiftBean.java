/*
 * Extends BaseBean with a list of gift coupon records. Each record is a set of String fields for
 * code, title, type, value, owner, SKU code, assignment rule, status and lifecycle timestamps. The
 * list is stored in a field named list but read and written through getResult and setResult. No
 * field has a default, so each starts null.
 */
package com.calnevel.haibao.bean;

import java.io.Serializable;
import java.util.List;

public class GiftBean extends BaseBean implements Serializable{
	private List<Result> list;

	public List<Result> getResult() {
		return list;
	}

	public void setResult(List<Result> list) {
		this.list = list;
	}

	/**
	 * Non-static inner class, so each record needs an enclosing GiftBean instance, e.g. bean.new
	 * Result().
	 */
	public class Result implements Serializable{
		//激活时间
		private String activeDateStr;
		//过期时间
		private String expireDateStr;
		//分配规则描述
		private String assign_rule_name;
		//激活时间
		private String active_datetime;
		//礼品券号
		private String gift_code;
		//原始金额
		private String gift_origin_value;
		//礼品券类型
		private String gift_type;
		//礼品过期时间
		private String expire_datetime;
		//参见GiftStatus枚举
		private String gift_status;
		//uuid
		private String uuid;
		//礼品券标题
		private String gift_title;
		//时效性
		private String valid;
		//用户id
		private String uid;
		//礼品对应skucode(用于查找对应保险产品)
		private String gift_sku_code;
		//使用时间
		private String used_datetime;
		//创建时间
		private String create_datetime;
		//分配规则唯一编码(如首保礼品,首购礼品,开门红礼品,打车首单礼品等)
		private String assign_rule_code;
		/**
		 * Activation and expiry times exist twice: as activeDateStr and expireDateStr, and as
		 * active_datetime and expire_datetime. The accessors set each one independently, so
		 * nothing keeps a pair in step.
		 */
		public String getActiveDateStr() {
			return activeDateStr;
		}
		public void setActiveDateStr(String activeDateStr) {
			this.activeDateStr = activeDateStr;
		}
		public String getExpireDateStr() {
			return expireDateStr;
		}
		public void setExpireDateStr(String expireDateStr) {
			this.expireDateStr = expireDateStr;
		}
		public String getAssign_rule_name() {
			return assign_rule_name;
		}
		public void setAssign_rule_name(String assign_rule_name) {
			this.assign_rule_name = assign_rule_name;
		}
		public String getActive_datetime() {
			return active_datetime;
		}
		public void setActive_datetime(String active_datetime) {
			this.active_datetime = active_datetime;
		}
		public String getGift_code() {
			return gift_code;
		}
		public void setGift_code(String gift_code) {
			this.gift_code = gift_code;
		}
		/**
		 * Original value is text; convert with new BigDecimal(getGift_origin_value()) before any
		 * arithmetic, which fails on null.
		 */
		public String getGift_origin_value() {
			return gift_origin_value;
		}
		public void setGift_origin_value(String gift_origin_value) {
			this.gift_origin_value = gift_origin_value;
		}
		public String getGift_type() {
			return gift_type;
		}
		public void setGift_type(String gift_type) {
			this.gift_type = gift_type;
		}
		public String getExpire_datetime() {
			return expire_datetime;
		}
		public void setExpire_datetime(String expire_datetime) {
			this.expire_datetime = expire_datetime;
		}
		/**
		 * Raw status text whose values, per the field comment, come from GiftStatus; it is not
		 * validated or mapped here.
		 */
		public String getGift_status() {
			return gift_status;
		}
		public void setGift_status(String gift_status) {
			this.gift_status = gift_status;
		}
		public String getUuid() {
			return uuid;
		}
		public void setUuid(String uuid) {
			this.uuid = uuid;
		}
		public String getGift_title() {
			return gift_title;
		}
		public void setGift_title(String gift_title) {
			this.gift_title = gift_title;
		}
		/**
		 * Validity flag is returned as stored; no check ties it to the expiry fields.
		 */
		public String getValid() {
			return valid;
		}
		public void setValid(String valid) {
			this.valid = valid;
		}
		public String getUid() {
			return uid;
		}
		public void setUid(String uid) {
			this.uid = uid;
		}
		/**
		 * Per its field comment this SKU code is the key for finding the matching insurance
		 * product.
		 */
		public String getGift_sku_code() {
			return gift_sku_code;
		}
		public void setGift_sku_code(String gift_sku_code) {
			this.gift_sku_code = gift_sku_code;
		}
		public String getUsed_datetime() {
			return used_datetime;
		}
		public void setUsed_datetime(String used_datetime) {
			this.used_datetime = used_datetime;
		}
		public String getCreate_datetime() {
			return create_datetime;
		}
		public void setCreate_datetime(String create_datetime) {
			this.create_datetime = create_datetime;
		}
		public String getAssign_rule_code() {
			return assign_rule_code;
		}
		public void setAssign_rule_code(String assign_rule_code) {
			this.assign_rule_code = assign_rule_code;
		}

		
	}
}
