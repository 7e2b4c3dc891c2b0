/*
 * Extends BaseBean with a list of coupon records. Each Result flattens three linked records into
 * one object: the member's held coupon (tmt_ fields), the voucher detail (ttd_ fields) and the
 * voucher definition (tt_ fields), plus a selection flag. All values are Strings, including money,
 * counts, dates and status codes, and none has a default, so callers must null-check and parse
 * them.
 */
package com.calnevel.haibao.bean;

import java.io.Serializable;
import java.util.List;

public class CouponBean extends BaseBean implements Serializable{
	/**
	 * Starts null; getResult hands back this same list object, so adding or removing through it
	 * changes the bean directly.
	 */
	private List<Result> result;

	public List<Result> getResult() {
		return result;
	}

	public void setResult(List<Result> result) {
		this.result = result;
	}
	/**
	 * Static nested class, so records can be built with new CouponBean.Result() without an
	 * enclosing CouponBean.
	 */
	public static class Result{
	    //是否选中
		private String isSelected;
	    //主键
	    private String tmt_id;
	    //用户id
	    private String tmt_member_id;
	    //优惠券id
	    private String tmt_ticket_id;
	    //添加时间
	    private String tmt_add_date;
	    //使用时间
	    private String tmt_use_date;
	    //状态0未使用1已使用-1已过期
	    private String tmt_status;
	    //代金券明细id
	    private String ttd_id;
	    //代金券id
	    private String ttd_head_id;
	    //添加时间
	    private String ttd_add_date;
	    //状态1已生成2已发放
	    private String ttd_status;
	    //会员id
	    private String ttd_member_id;
	    //主键
	    private String tt_id;
	    //代金券编号
	    private String tt_number;
	    //代金券名称
	    private String tt_name;
	    //优惠条件
	    private String tt_condition;
	    //开始时间
	    private String tt_start_date;
	    //结束时间
	    private String tt_end_date;
	    //可分发数量
	    private String tt_count;
	    //状态 0可分发 1分发结束
	    private String tt_status;
	    //添加时间
	    private String tt_add_date;
	    //金额
	    private String tt_amount;
		/**
		 * Every accessor below is a plain pass-through with no validation or conversion.
		 */
		public String getIsSelected() {
			return isSelected;
		}
		public void setIsSelected(String isSelected) {
			this.isSelected = isSelected;
		}
		public String getTmt_id() {
			return tmt_id;
		}
		public void setTmt_id(String tmt_id) {
			this.tmt_id = tmt_id;
		}
		public String getTmt_member_id() {
			return tmt_member_id;
		}
		public void setTmt_member_id(String tmt_member_id) {
			this.tmt_member_id = tmt_member_id;
		}
		public String getTmt_ticket_id() {
			return tmt_ticket_id;
		}
		public void setTmt_ticket_id(String tmt_ticket_id) {
			this.tmt_ticket_id = tmt_ticket_id;
		}
		public String getTmt_add_date() {
			return tmt_add_date;
		}
		public void setTmt_add_date(String tmt_add_date) {
			this.tmt_add_date = tmt_add_date;
		}
		public String getTmt_use_date() {
			return tmt_use_date;
		}
		public void setTmt_use_date(String tmt_use_date) {
			this.tmt_use_date = tmt_use_date;
		}
		/**
		 * Raw status text. The field comment gives 0 unused, 1 used and -1 expired, but nothing
		 * enforces it, so compare strings, e.g. "-1".equals(getTmt_status()) for an expired
		 * coupon.
		 */
		public String getTmt_status() {
			return tmt_status;
		}
		public void setTmt_status(String tmt_status) {
			this.tmt_status = tmt_status;
		}
		public String getTtd_id() {
			return ttd_id;
		}
		public void setTtd_id(String ttd_id) {
			this.ttd_id = ttd_id;
		}
		public String getTtd_head_id() {
			return ttd_head_id;
		}
		public void setTtd_head_id(String ttd_head_id) {
			this.ttd_head_id = ttd_head_id;
		}
		public String getTtd_add_date() {
			return ttd_add_date;
		}
		public void setTtd_add_date(String ttd_add_date) {
			this.ttd_add_date = ttd_add_date;
		}
		/**
		 * Per its field comment this holds 1 for generated or 2 for issued; the value is passed
		 * through unchecked.
		 */
		public String getTtd_status() {
			return ttd_status;
		}
		public void setTtd_status(String ttd_status) {
			this.ttd_status = ttd_status;
		}
		public String getTtd_member_id() {
			return ttd_member_id;
		}
		public void setTtd_member_id(String ttd_member_id) {
			this.ttd_member_id = ttd_member_id;
		}
		public String getTt_id() {
			return tt_id;
		}
		public void setTt_id(String tt_id) {
			this.tt_id = tt_id;
		}
		public String getTt_number() {
			return tt_number;
		}
		public void setTt_number(String tt_number) {
			this.tt_number = tt_number;
		}
		public String getTt_name() {
			return tt_name;
		}
		public void setTt_name(String tt_name) {
			this.tt_name = tt_name;
		}
		public String getTt_condition() {
			return tt_condition;
		}
		public void setTt_condition(String tt_condition) {
			this.tt_condition = tt_condition;
		}
		/**
		 * Start and end dates are plain text with no format fixed here, so a range check must
		 * parse both the same way.
		 */
		public String getTt_start_date() {
			return tt_start_date;
		}
		public void setTt_start_date(String tt_start_date) {
			this.tt_start_date = tt_start_date;
		}
		public String getTt_end_date() {
			return tt_end_date;
		}
		public void setTt_end_date(String tt_end_date) {
			this.tt_end_date = tt_end_date;
		}
		/**
		 * Distributable count is text; Integer.parseInt(getTt_count()) throws
		 * NumberFormatException on null or non-numeric values.
		 */
		public String getTt_count() {
			return tt_count;
		}
		public void setTt_count(String tt_count) {
			this.tt_count = tt_count;
		}
		/**
		 * Per its field comment 0 means still distributable and 1 means distribution finished;
		 * stored as given.
		 */
		public String getTt_status() {
			return tt_status;
		}
		public void setTt_status(String tt_status) {
			this.tt_status = tt_status;
		}
		public String getTt_add_date() {
			return tt_add_date;
		}
		public void setTt_add_date(String tt_add_date) {
			this.tt_add_date = tt_add_date;
		}
		/**
		 * Amount is text, e.g. "20.00"; for arithmetic use new BigDecimal(getTt_amount()), which
		 * fails on null or non-numeric input.
		 */
		public String getTt_amount() {
			return tt_amount;
		}
		public void setTt_amount(String tt_amount) {
			this.tt_amount = tt_amount;
		}

	}    
}
