/*
 * Holds the list of hot car makes, each with an id, a name and an image URL, all strings. Unlike
 * most beans here, neither class implements Serializable.
 */
package com.calnevel.haibao.bean;

import java.util.List;

/**
 * The hot car makes shown as a grid above the A-to-Z make list.
 */
public class HotCarInfoBean extends BaseBean {

	private List<Result> list;

	public List<Result> getList() {
		return list;
	}

	public void setList(List<Result> list) {
		this.list = list;
	}

	public static class Result {
		private String uuid;
		private String brand_name;
		/**
		 * A string; loading the picture is left to the caller.
		 */
		private String image_url;

		public String getUuid() {
			return uuid;
		}

		public void setUuid(String uuid) {
			this.uuid = uuid;
		}

		public String getBrand_name() {
			return brand_name;
		}

		public void setBrand_name(String brand_name) {
			this.brand_name = brand_name;
		}

		public String getImage_url() {
			return image_url;
		}

		public void setImage_url(String image_url) {
			this.image_url = image_url;
		}
	}
}
