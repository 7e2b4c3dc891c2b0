/*
 * Holds insurance packages and coverage types as two lists. The copy constructor rebuilds both
 * lists from another InsureBean, using new list and item objects so the copy can be edited apart
 * from the source. Unlike the sibling beans, it does not extend BaseBean.
 */
package com.calnevel.haibao.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class InsureBean implements Serializable {
	private static final long serialVersionUID = 1L;
	private List<XianPackagesBean> packages;
	private List<XianTypeBean> type;

	public List<XianPackagesBean> getPackages() {
		return packages;
	}

	public void setPackages(List<XianPackagesBean> packages) {
		this.packages = packages;
	}

	public List<XianTypeBean> getType() {
		return type;
	}

	public void setType(List<XianTypeBean> type) {
		this.type = type;
	}

	/**
	 * Leaves packages and type null until the setters run.
	 */
	public InsureBean() {

	}

	/**
	 * 复制
	 * @param ext
	 */
	public InsureBean(InsureBean ext) {
		// ext, its two lists and every package's content list must be non-null, or the loops below
		// throw NullPointerException; source order is kept in both copies.
		packages = new ArrayList<XianPackagesBean>();
		type = new ArrayList<XianTypeBean>();
		List<XianPackagesBean> _packages = ext.getPackages();
		List<XianTypeBean> _types = ext.getType();

		Iterator<XianPackagesBean> p_it = _packages.iterator();
		while (p_it.hasNext()) {
			XianPackagesBean _package = p_it.next();
			XianPackagesBean item = new XianPackagesBean();
			item.setCode(_package.getCode());
			item.setId(_package.getId());
			item.setName(_package.getName());
			// Content entries get new objects, but f, t, text and v are assigned as returned
			// rather than copied.
			List<XianContentBean> _clist = _package.getContent();
			List<XianContentBean> clist = new ArrayList<XianContentBean>();
			for (XianContentBean c : _clist) {
				XianContentBean cont_item = new XianContentBean();
				cont_item.setF(c.getF());
				cont_item.setT(c.getT());
				cont_item.setText(c.getText());
				cont_item.setV(c.getV());
				clist.add(cont_item);
			}
			item.setContent(clist);
			packages.add(item);
		}

		Iterator<XianTypeBean> t_it = _types.iterator();
		while (t_it.hasNext()) {
			XianTypeBean t = t_it.next();
			XianTypeBean item = new XianTypeBean();
			item.setCode(t.getCode());
			item.setFree_code(t.getFree_code());
			item.setFree_pay(t.getFree_pay());
			item.setId(t.getId());
			item.setIsFirstCome(t.getIsFirstCome());
			item.setIsFreeSelected(t.getIsFreeSelected());
			item.setIsSelected(t.getIsSelected());
			item.setName(t.getName());
			item.setRemarks(t.getRemarks());
			item.setSelectValues(t.getSelectValues());
			item.setType(t.getType());
			item.setSendValues(t.getSendValues());
			item.setBuypercent(t.getBuypercent());
			item.setIntro(t.getIntro());
			item.setShort_intro(t.getShort_intro());
			item.setFit_user(t.getFit_user());
			item.setIsIntro(t.getIsIntro());
			// Value options are copied only when present. With a null or empty list,
			// setValueoptions is never called, so the copy keeps whatever a new XianTypeBean holds
			// for that field.
			List<XianValueoptionsBean> _clist = t.getValueoptions();
			if (_clist != null && _clist.size() > 0) {
				List<XianValueoptionsBean> clist = new ArrayList<XianValueoptionsBean>();
				for (XianValueoptionsBean c : _clist) {
					XianValueoptionsBean cont_item = new XianValueoptionsBean();
					cont_item.setT(c.getT());
					cont_item.setV(c.getV());
					clist.add(cont_item);
				}
				item.setValueoptions(clist);
			}
			type.add(item);
		}
	}

}
