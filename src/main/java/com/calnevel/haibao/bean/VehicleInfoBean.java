/*
 * Holds the model names that match a frame number. Declaring the field as an ArrayList keeps it
 * Serializable by type.
 */
package com.calnevel.haibao.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Model names that fit a frame number.
 */
public class VehicleInfoBean extends BaseBean implements Serializable {

	private static final long serialVersionUID = 1L;
	private ArrayList<String> data;

	public ArrayList<String> getData() {
		return data;
	}

	public void setData(ArrayList<String> data) {
		this.data = data;
	}
}
