/*
 * Holds the reply with the user's default delivery address as a single object: city code and name,
 * name, phone and address, with getters only.
 */
package com.calnevel.haibao.bean;

import java.io.Serializable;

/**
 * address-defaultAddr: the user's default delivery address.
 */
public class DefaultAddressBean extends BaseBean implements Serializable {

	private static final long serialVersionUID = 1L;
	private result result;

	public result getResult() {
		return result;
	}

	/**
	 * Non-static and named result in lower case, so the field and its type share one name; an
	 * instance needs an enclosing DefaultAddressBean.
	 */
	public class result implements Serializable {
		private static final long serialVersionUID = 1L;
		private String citycode;
		private String cityname;
		private String name;
		private String phone;
		private String address;

		public String getCitycode() {
			return citycode;
		}

		public String getCityname() {
			return cityname;
		}

		public String getName() {
			return name;
		}

		public String getPhone() {
			return phone;
		}

		public String getAddress() {
			return address;
		}
	}
}
