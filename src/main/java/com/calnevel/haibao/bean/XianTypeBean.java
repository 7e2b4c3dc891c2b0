/*
 * Describes one insurance option as an id, type, name, code and list of value options, plus
 * selection state kept on the client. The flags isSelected, isFreeSelected, isFirstCome and
 * isIntro are strings holding "0" or "1", so callers compare them as text, for example
 * "1".equals(getIsSelected()). A new instance starts unselected, not freely selected, marked as a
 * first visit and not an intro row. The remaining strings, such as free_pay, free_code, buypercent
 * and sendValues, are plain storage with no logic linking them.
 */
package com.calnevel.haibao.bean;

import java.io.Serializable;
import java.util.List;

public class XianTypeBean implements Serializable {
	/**
	 * Fixed at 1L; changing it stops previously serialised instances from being read back.
	 */
	private static final long serialVersionUID = 1L;
	private String id;  // "2",
	private String type;  // "2",
	private String name;  // "不计免赔险",
	/**
	 * Null until setValueoptions is called; the accessors are named getValueoptions and
	 * setValueoptions, not after this field, so code using bean property names sees "valueoptions"
	 * while code using field names sees "jsonvalueoptions".
	 */
	private List<XianValueoptionsBean> jsonvalueoptions;
   //"jsonvalueoptions ": ["0|不投保", "5000|5000元", "10000|10000元"]  // 非空时必填, 第一位为枚举值，第二位是枚举显示
	private String code;  // "20003"，必填，用来向后台标记选择的险种 
	//--------------------------------------------------------
	/**标记当前险种 是否选择   0：未选择  1：已选中*/
	private String isSelected = "0";
	/**标记当前免赔险种 是否选择   0：未选择  1：已选中*/
	private String isFreeSelected = "0";
	
	/**首次 第一次点击免赔*/
	private String isFirstCome = "1";  //默认是第一次来免赔


	/**
	 * Free text with no format enforced here; only its getter and setter touch it.
	 */
	private String selectValues;  //免赔的 一些值

	public String getFree_pay() {
		return free_pay;
	}

	public void setFree_pay(String free_pay) {
		this.free_pay = free_pay;
	}

	public String getFree_code() {
		return free_code;
	}

	public void setFree_code(String free_code) {
		this.free_code = free_code;
	}

	/**
	 * Declared after its accessors, but it behaves like any other field; nothing ties it to
	 * isFreeSelected.
	 */
	private String free_pay;
	private String free_code;

	
	/** 指标值   有车损险不计免赔    上一年度的赔付比例（一共五个等级）   0：60%    1：70%   2：80%   3：90%	  4:100% */
	private String buypercent;
	/**原始发送的值 */
	private String sendValues;
	
    /** "1111|1111|"  里面有一些 |  这个要格外留意 */
    /** 这个 只是显示  1111 */
    private String short_intro;
    /** 这个是点击选项的提示 */
    private String intro, fit_user;
	/** 标记是否是 头部的 详细说明   0 不是     1 是 */
	private String isIntro="0";
    
	
    
    public String getIsIntro() {
		return isIntro;
	}
	public void setIsIntro(String isIntro) {
		this.isIntro = isIntro;
	}
	public String getFit_user() {
		return fit_user;
	}
	public void setFit_user(String fit_user) {
		this.fit_user = fit_user;
	}
	public String getShort_intro() {
		return short_intro;
	}
	public void setShort_intro(String short_intro) {
		this.short_intro = short_intro;
	}
	public String getIntro() {
		return intro;
	}
	public void setIntro(String intro) {
		this.intro = intro;
	}
	/**
	 * Returned as stored; the level index stays text, so callers convert it to a number
	 * themselves.
	 */
	public String getBuypercent() {
		return buypercent;
	}
	public void setBuypercent(String buypercent) {
		this.buypercent = buypercent;
	}
	public String getSendValues() {
		return sendValues;
	}
	public void setSendValues(String sendValues) {
		this.sendValues = sendValues;
	}
	
	
	
	public String getIsFirstCome() {
		return isFirstCome;
	}
	public void setIsFirstCome(String isFirstCome) {
		this.isFirstCome = isFirstCome;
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
	public String getSelectValues() {
		return selectValues;
	}
	public void setSelectValues(String selectValues) {
		this.selectValues = selectValues;
	}
	public String getCode() {
		return code;
	}
	public void setCode(String code) {
		this.code = code;
	}
	/**
	 * Returns the stored list reference itself, so changes the caller makes to it alter this
	 * bean's options.
	 */
	public List<XianValueoptionsBean> getValueoptions() {
		return jsonvalueoptions;
	}
	public void setValueoptions(List<XianValueoptionsBean> jsonvalueoptions) {
		this.jsonvalueoptions = jsonvalueoptions;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
	
    /** 描述说明*/
	private String remarks;
	
	/**
	 * Null unless setRemarks is called.
	 */
	public String getRemarks() {
		return remarks;
	}
	public void setRemarks(String remarks) {
		this.remarks = remarks;
	}
	
}
