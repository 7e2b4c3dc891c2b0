/*
 * Extends BaseBean with a list of coverage-type records plus a list of Integer package entries.
 * Each Result keeps selection state with String defaults: isSelected "0", isFreeSelected "0",
 * isFirstSelect "1" and isFirstCome "1". It also holds the coverage type's id, code, name,
 * description, type, order, status, default amount and free-code fields, all as Strings. Several
 * fields are declared after their accessors.
 */
package com.calnevel.haibao.bean;

import java.io.Serializable;
import java.util.List;

public class InsureItemBean extends BaseBean implements Serializable {
	
    /**
     * Stored under the name rusult but exposed through getResult and setResult.
     */
    private List<Result> rusult;
    private List<Integer> packagelist;
	public List<Result> getResult() {
		return rusult;
	}
	public void setResult(List<Result> result) {
		this.rusult = result;
	}
	
	
	
	public List<Integer> getPackagelist() {
		return packagelist;
	}
	public void setPackagelist(List<Integer> packagelist) {
		this.packagelist = packagelist;
	}



	/**
	 * Static nested class, so records are created without an InsureItemBean instance.
	 */
	public static class Result {
		 // 是否勾选
       private String isSelected="0";
       //是否免费参保 0否1是
       private String isFreeSelected="0";
       //是否首次默认进入 0否1是
       private String isFirstSelect="1";
       //保险险种信息表：主键
       private String titiId;
       //保险险种信息表：保险险种编号
       private String titiCode;
       /**
        * 保险险种信息表：险种排序
        */
       private String titiOrder;
       
       
       /**
        * Order is text, so sorting on it compares characters: "10" sorts before "9" unless each
        * value goes through Integer.parseInt first.
        */
       public String getTitiOrder() {
		return titiOrder;
	}
	public void setTitiOrder(String titiOrder) {
		this.titiOrder = titiOrder;
	}
	public String getTitiCode() {
		return titiCode;
	}
	public void setTitiCode(String titiCode) {
		this.titiCode = titiCode;
	}
	public String getIsFirstSelect() {
		return isFirstSelect;
	}
	public void setIsFirstSelect(String isFirstSelect) {
		this.isFirstSelect = isFirstSelect;
	}
	public String getIsFreeSelected() {
		return isFreeSelected;
	}
	public void setIsFreeSelected(String isFreeSelected) {
		this.isFreeSelected = isFreeSelected;
	}
	public String getIsSelected() {
		return isSelected;
	}
	public void setIsSelected(String isSelected) {
		this.isSelected = isSelected;
	}
	public String getTitiId() {
		return titiId;
	}
	public void setTitiId(String titiId) {
		this.titiId = titiId;
	}
	public String getTitiName() {
		return titiName;
	}
	public void setTitiName(String titiName) {
		this.titiName = titiName;
	}
	public String getTitiDesp() {
		return titiDesp;
	}
	public void setTitiDesp(String titiDesp) {
		this.titiDesp = titiDesp;
	}
	/**
	 * Returns the type code unchecked; per its field comment 1 to 5 name the coverage kinds, e.g.
	 * "2" for third-party liability.
	 */
	public String getTitiType() {
		return titiType;
	}
	public void setTitiType(String titiType) {
		this.titiType = titiType;
	}
	/**
	 * The ratio described in the field comment is kept as text and must be parsed before any
	 * calculation.
	 */
	public String getTitiFreePay() {
		return titiFreePay;
	}
	public void setTitiFreePay(String titiFreePay) {
		this.titiFreePay = titiFreePay;
	}
	public String getTitiAddDate() {
		return titiAddDate;
	}
	public void setTitiAddDate(String titiAddDate) {
		this.titiAddDate = titiAddDate;
	}
	public String getTitiAddPerson() {
		return titiAddPerson;
	}
	public void setTitiAddPerson(String titiAddPerson) {
		this.titiAddPerson = titiAddPerson;
	}
	/**
	 * Per its field comment "0" is disabled and "1" enabled; returned as stored.
	 */
	public String getTitiStatus() {
		return titiStatus;
	}
	public void setTitiStatus(String titiStatus) {
		this.titiStatus = titiStatus;
	}
	public String getTitiValue() {
		return titiValue;
	}
	public void setTitiValue(String titiValue) {
		this.titiValue = titiValue;
	}
	
	
	/**
	 * Returns "1" until set, from the initializer declared further down; it is a separate flag
	 * from isFirstSelect, which also starts at "1".
	 */
	public String getIsFirstCome() {
		return isFirstCome;
	}
	public String getTitiFreeCode() {
		return titiFreeCode;
	}
	public void setTitiFreeCode(String titiFreeCode) {
		this.titiFreeCode = titiFreeCode;
	}
	public void setIsFirstCome(String isFirstCome) {
		this.isFirstCome = isFirstCome;
	}
	/**
	 * 该保险种类出现第一次时候的默认传入值
	 */
	private String selectValues;
	
	/**
	 * Per its field comment, this is the value passed in when the coverage type first appears; it
	 * starts null.
	 */
	public String getSelectValues() {
		return selectValues;
	}
	public void setSelectValues(String selectValues) {
		this.selectValues = selectValues;
	}
	/**
	 * 是否是第一次进入，默认为1
	 */
	private String isFirstCome="1";
	
	private String titiName;
	/**
	 * 保险种类描述
	 */
	private String titiDesp;
	/**
	 * 保险险种信息表：保险种类
	 * （1. 车损险,2. 三者险,3. 司机险,4. 乘客险, 5. 其他11）
	 */
	private String titiType;
	/**
	 * 不计免赔额比例
	 */
	private String titiFreePay;
	/**
	 * 保险险种信息表：添加时间
	 */
	private String titiAddDate;
	/**
	 * 保险险种信息表：添加人
	 */
	private String titiAddPerson;
	/**
	 * 保险险种信息表：状态(0停用,1启用)
	 */
	private String titiStatus;
	/**
	 * 保险险种信息表：默认保险金额
	 */
	private String titiValue;
	/**
	 * No comment or default; read and written through getTitiFreeCode and setTitiFreeCode above.
	 */
	private String titiFreeCode;
	
	}
	}
