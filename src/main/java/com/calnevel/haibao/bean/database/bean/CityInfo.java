/*
 * Maps one city row in the ORMLite table "city", keyed by cid, with a parent id, name, first
 * letter and pinyin fields. The several constructors fill different subsets of fields and leave
 * the rest null. compareTo orders cities by first letter, ignoring case.
 */
package com.calnevel.haibao.bean.database.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@DatabaseTable(tableName = "city")
public class CityInfo implements Serializable, Comparable<CityInfo> {
	private static final long	serialVersionUID		= 2355256916689984022L;
	
	/**
	 * Primary key, so each row needs a distinct cid.
	 */
	@DatabaseField(id = true)
	public String				cid;				// 城市id
	
	@DatabaseField
	public String				cityID;				// 城市id
	
	@DatabaseField
	public String				pid;				// 上一级父类id
	
	@DatabaseField
	public String				py;
	
	@DatabaseField
	public String				name;				// 城市名称
	
	@DatabaseField
	public String				pfl;				// 首字母
	
	@DatabaseField
	public String				pz;				// 拼音
	
	public CityInfo(String cid, String name) {
		super();
		this.cid = cid;
		this.name = name;
	}
	
	public CityInfo(String cid, String name, String pfl) {
		super();
		this.cid = cid;
		this.name = name;
		this.pfl = pfl;
	}
	
	public CityInfo(String cid, String name, String pfl, String pid, String pz) {
		super();
		this.cid = cid;
		this.name = name;
		this.pfl = pfl;
		this.pid = pid;
		this.pz = pz;
	}
	
	public CityInfo(String cid, String cityID, String name, String pfl, String pid, String pz) {
		super();
		this.cid = cid;
		this.cityID = cityID;
		this.name = name;
		this.pfl = pfl;
		this.pid = pid;
		this.pz = pz;
	}

	public CityInfo(String cid, String cityID, String name, String pfl, String pid, String pz, String py) {
		super();
		this.cid = cid;
		this.cityID = cityID;
		this.name = name;
		this.pfl = pfl;
		this.pid = pid;
		this.pz = pz;
		this.py = py;
	}

	/**
	 * ORMLite needs this no-argument constructor to build objects from query rows.
	 */
	public CityInfo(){
		
	}
	@Override
	public int compareTo(CityInfo another) {
		// pfl must be non-null on both sides; constructors that do not take pfl leave it null. For
		// example, "A" against "b" gives 'a' minus 'b', which is -1, so "A" sorts first.
		return pfl.compareToIgnoreCase(another.pfl);
	}
}
