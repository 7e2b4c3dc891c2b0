/*
 * Holds a result list of car models, each a Result record whose values, including prices, dates,
 * seat counts and displacement, are all stored as strings. Nothing here parses or checks them, so
 * callers convert numbers themselves and must handle null for any field that was never set.
 */
package com.calnevel.haibao.bean;

import java.util.List;

public class SelectCarModelInfoBean extends BaseBean{
	/**
	 * Stays null until setList is called, so callers check for null before iterating; setList
	 * stores the caller's list reference itself, so later changes to that list show through
	 * getList.
	 */
	private List<Result> list;

	public List<Result> getList() {
		return list;
	}



	public void setList(List<Result> list) {
		this.list = list;
	}



	/**
	 * Static nested, so a Result can be created without an enclosing SelectCarModelInfoBean; every
	 * field starts null and only its setter fills it.
	 */
	public static class Result {
		private String brand_name;
		private String new_price;
		private String remark;
		private String market_date;
		private String seats;
		private String tags;
		private String valid;
		private String model_name;
		private String jinyou_code;
		private String displacement;
		private String style;
		private String id;
		private String gear_box;
		private String brand_pingyin;
		private String similar_price;
		private String brand_uuid;
		private String family_uuid;
		private String model_uuid;
		/**
		 * Held separately from new_price; no code here derives one price from the other, so both
		 * must be set.
		 */
		private String new_price_with_tax;
		private String fgw_code;
		/**
		 * The only camelCase field among snake_case ones, so anything that matches these values by
		 * field name sees a differently styled key for it.
		 */
		private String modelNameShow;
		
		
		
		public String getModelNameShow() {
			return modelNameShow;
		}



		public void setModelNameShow(String modelNameShow) {
			this.modelNameShow = modelNameShow;
		}



		public String getFgw_code() {
			return fgw_code;
		}



		public void setFgw_code(String fgw_code) {
			this.fgw_code = fgw_code;
		}



		public String getFamily_uuid() {
			return family_uuid;
		}



		public void setFamily_uuid(String family_uuid) {
			this.family_uuid = family_uuid;
		}



		public String getModel_uuid() {
			return model_uuid;
		}



		public void setModel_uuid(String model_uuid) {
			this.model_uuid = model_uuid;
		}



		public String getNew_price_with_tax() {
			return new_price_with_tax;
		}



		public void setNew_price_with_tax(String new_price_with_tax) {
			this.new_price_with_tax = new_price_with_tax;
		}



		public String getBrand_name() {
			return brand_name;
		}



		public void setBrand_name(String brand_name) {
			this.brand_name = brand_name;
		}



		public String getNew_price() {
			return new_price;
		}



		public void setNew_price(String new_price) {
			this.new_price = new_price;
		}



		public String getRemark() {
			return remark;
		}



		public void setRemark(String remark) {
			this.remark = remark;
		}



		public String getMarket_date() {
			return market_date;
		}



		public void setMarket_date(String market_date) {
			this.market_date = market_date;
		}



		public String getSeats() {
			return seats;
		}



		public void setSeats(String seats) {
			this.seats = seats;
		}



		public String getTags() {
			return tags;
		}



		public void setTags(String tags) {
			this.tags = tags;
		}



		public String getValid() {
			return valid;
		}



		public void setValid(String valid) {
			this.valid = valid;
		}



		public String getModel_name() {
			return model_name;
		}



		public void setModel_name(String model_name) {
			this.model_name = model_name;
		}



		public String getJinyou_code() {
			return jinyou_code;
		}



		public void setJinyou_code(String jinyou_code) {
			this.jinyou_code = jinyou_code;
		}



		public String getDisplacement() {
			return displacement;
		}



		public void setDisplacement(String displacement) {
			this.displacement = displacement;
		}



		public String getStyle() {
			return style;
		}



		public void setStyle(String style) {
			this.style = style;
		}



		public String getId() {
			return id;
		}



		public void setId(String id) {
			this.id = id;
		}



		public String getGear_box() {
			return gear_box;
		}



		public void setGear_box(String gear_box) {
			this.gear_box = gear_box;
		}



		public String getBrand_pingyin() {
			return brand_pingyin;
		}



		public void setBrand_pingyin(String brand_pingyin) {
			this.brand_pingyin = brand_pingyin;
		}



		public String getSimilar_price() {
			return similar_price;
		}



		public void setSimilar_price(String similar_price) {
			this.similar_price = similar_price;
		}



		public String getBrand_uuid() {
			return brand_uuid;
		}



		public void setBrand_uuid(String brand_uuid) {
			this.brand_uuid = brand_uuid;
		}
		
		
		
	}
}
