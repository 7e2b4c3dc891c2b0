package com.calnevel.haibao.bean.resp;

import com.calnevel.haibao.bean.database.bean.CityInfo;

import java.util.List;

/**
 * Every insurance city, as the city table stores it. The code is a public field of its own, so
 * this bean does not extend BaseBean (Gson refuses two fields named code).
 */
public class CityRespData {

	public String code;
	public List<CityInfo> list;

	public List<CityInfo> getList() {
		return list;
	}
}
