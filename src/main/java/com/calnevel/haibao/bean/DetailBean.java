/*
 * Holds one insurer's quote as a single Result: the insurer as an Org, a count of items, a list of
 * ltems coverages and the total premium. Every value is a string, so amounts and counts need
 * parsing before any arithmetic. Each nested class implements Serializable, as the outer class
 * does.
 */
package com.calnevel.haibao.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One insurer's quote: the insurer, its coverages and the total premium.
 */
public class DetailBean extends BaseBean implements Serializable {

	private static final long serialVersionUID = 1L;
	private Result result;

	public Result getResult() {
		return result;
	}

	public void setResult(Result result) {
		this.result = result;
	}

	/** The quote. */
	public static class Result implements Serializable {

		private static final long serialVersionUID = 1L;
		private Org org;
		/**
		 * A separate string, not derived from items, so it can differ from items.size().
		 */
		private String itemcount;
		private List<ltems> items;
		/**
		 * Given by the reply, not summed here from the items' premiums.
		 */
		private String totalPremium;

		public Org getOrg() {
			return org;
		}

		public void setOrg(Org org) {
			this.org = org;
		}

		public String getItemcount() {
			return itemcount;
		}

		public void setItemcount(String itemcount) {
			this.itemcount = itemcount;
		}

		public List<ltems> getItems() {
			return items;
		}

		public void setItems(List<ltems> items) {
			this.items = items;
		}

		public String getTotalPremium() {
			return totalPremium;
		}

		public void setTotalPremium(String totalPremium) {
			this.totalPremium = totalPremium;
		}
	}

	/** The insurer. */
	public static class Org implements Serializable {

		private static final long serialVersionUID = 1L;
		private String code;
		private String name;
		private String logo;
		/**
		 * The score is kept as text; this class does no range check.
		 */
		private String score;
		private String coop_level;

		public String getCode() {
			return code;
		}

		public void setCode(String code) {
			this.code = code;
		}

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public String getLogo() {
			return logo;
		}

		public void setLogo(String logo) {
			this.logo = logo;
		}

		public String getScore() {
			return score;
		}

		public void setScore(String score) {
			this.score = score;
		}

		public String getCoop_level() {
			return coop_level;
		}

		public void setCoop_level(String coop_level) {
			this.coop_level = coop_level;
		}
	}

	/** One coverage of the quote. */
	public static class ltems implements Serializable {

		private static final long serialVersionUID = 1L;
		private String label;
		/**
		 * One coverage's premium as text; the sum of these is not checked against totalPremium.
		 */
		private String premium;
		private String data_show;

		public String getLabel() {
			return label;
		}

		public void setLabel(String label) {
			this.label = label;
		}

		public String getPremium() {
			return premium;
		}

		public void setPremium(String premium) {
			this.premium = premium;
		}

		public String getData_show() {
			return data_show;
		}

		public void setData_show(String data_show) {
			this.data_show = data_show;
		}
	}
}
