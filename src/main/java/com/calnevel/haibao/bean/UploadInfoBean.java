/*
 * Holds one saved vehicle in a single Result, which sits in a field called list. Every vehicle
 * detail is a string: ids, model code and name, type, state, frame and engine numbers,
 * registration date, certificate id, phone and transfer date. The outer bean and Result are both
 * Serializable, so the whole reply can be put into an Intent or a Bundle.
 */
package com.calnevel.haibao.bean;

import java.io.Serializable;

/**
 * A saved vehicle and what the app does next with it.
 */
public class UploadInfoBean extends BaseBean implements Serializable {

	private static final long serialVersionUID = 1L;
	/**
	 * Despite its name, this is one Result and not a collection; it is null until set.
	 */
	private Result list;

	public Result getList() {
		return list;
	}

	public void setList(Result list) {
		this.list = list;
	}

	/** The vehicle. */
	public static class Result implements Serializable {

		/**
		 * Fixed, so serialized forms stay compatible as long as the fields do not change.
		 */
		private static final long serialVersionUID = 1L;
		private String vehicleid;
		private String modelId;
		private String modelCode;
		private String type;
		private String opState;
		private String framecode;
		private String model;
		/**
		 * Kept as text as received. No date parsing or validation is done here, and the same holds
		 * for transDate.
		 */
		private String regdate;
		private String engineno;
		private String cert_id;
		private String phone;
		private String transDate;

		public String getVehicleid() {
			return vehicleid;
		}

		public void setVehicleid(String vehicleid) {
			this.vehicleid = vehicleid;
		}

		public String getModelId() {
			return modelId;
		}

		public void setModelId(String modelId) {
			this.modelId = modelId;
		}

		public String getModelCode() {
			return modelCode;
		}

		public void setModelCode(String modelCode) {
			this.modelCode = modelCode;
		}

		public String getType() {
			return type;
		}

		public void setType(String type) {
			this.type = type;
		}

		public String getOpState() {
			return opState;
		}

		public void setOpState(String opState) {
			this.opState = opState;
		}

		public String getFramecode() {
			return framecode;
		}

		public void setFramecode(String framecode) {
			this.framecode = framecode;
		}

		public String getModel() {
			return model;
		}

		public void setModel(String model) {
			this.model = model;
		}

		public String getRegdate() {
			return regdate;
		}

		public void setRegdate(String regdate) {
			this.regdate = regdate;
		}

		public String getEngineno() {
			return engineno;
		}

		public void setEngineno(String engineno) {
			this.engineno = engineno;
		}

		public String getCert_id() {
			return cert_id;
		}

		public void setCert_id(String cert_id) {
			this.cert_id = cert_id;
		}

		public String getPhone() {
			return phone;
		}

		public void setPhone(String phone) {
			this.phone = phone;
		}

		public String getTransDate() {
			return transDate;
		}

		public void setTransDate(String transDate) {
			this.transDate = transDate;
		}
	}
}
