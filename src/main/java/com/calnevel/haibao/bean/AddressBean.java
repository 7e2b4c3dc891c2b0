/*
 * Holds the reply listing the user's delivery addresses. Each entry has an id, name, phone, city
 * name and code, street address and a default flag, readable through getters only.
 */
package com.calnevel.haibao.bean;

import java.io.Serializable;
import java.util.List;

/**
 * address-list: the user's delivery addresses.
 */
public class AddressBean extends BaseBean implements Serializable {

	private static final long serialVersionUID = 1L;
	private List<Result> result;

	public List<Result> getResult() {
		return result;
	}

	/**
	 * Non-static, so creating one needs an enclosing AddressBean instance; it has getters but no
	 * setters.
	 */
	public class Result implements Serializable {
		private static final long serialVersionUID = 1L;
		private String id;
		private String name;
		private String phone;
		private String cityname;
		private String citycode;
		private String address;
		//"1" 默认地址
		private String isdefault;

		public String getId() {
			return id;
		}

		public String getName() {
			return name;
		}

		public String getPhone() {
			return phone;
		}

		public String getCityname() {
			return cityname;
		}

		public String getCitycode() {
			return citycode;
		}

		public String getAddress() {
			return address;
		}

		public String getIsdefault() {
			return isdefault;
		}
	}
}
