/*
 * Holds the car models a keyword search returned, each as an id string and a display name. Unlike
 * most beans here, neither class implements Serializable.
 */
package com.calnevel.haibao.bean;

import java.util.List;

/**
 * One page of the car models found by a keyword search.
 */
public class BrandBean extends BaseBean {

	private List<ResultList> list;

	public List<ResultList> getList() {
		return list;
	}

	public void setList(List<ResultList> list) {
		this.list = list;
	}

	public static class ResultList {
		private String model_uuid;
		private String modelNameShow;

		public String getModel_uuid() {
			return model_uuid;
		}

		public void setModel_uuid(String model_uuid) {
			this.model_uuid = model_uuid;
		}

		public String getModelNameShow() {
			return modelNameShow;
		}

		public void setModelNameShow(String modelNameShow) {
			this.modelNameShow = modelNameShow;
		}
	}
}
