/*
 * Serializable place record holding a province id plus the province, city and area names, with
 * getters only. It is used as a member's native place and as the area in the partner criteria.
 */
package com.app.model;

import java.io.Serializable;

public class Area implements Serializable {
	private static final long serialVersionUID = 1L;
	private int provinceId;
	private String provinceName;
	private String cityName;
	private String areaName;

	public int getProvinceId() {
		return provinceId;
	}

	public String getProvinceName() {
		return provinceName;
	}

	public String getCityName() {
		return cityName;
	}

	public String getAreaName() {
		return areaName;
	}
}
