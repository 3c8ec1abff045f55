/*
 * Immutable pair of an ad show index and a manufacturer string, both set only by the constructor.
 */
package com.sp.model;

/**
 * 第三方广告配置
 */
public class AdInfo {
	private String adShowIndex;
	private String manufacturer;

	public AdInfo(String adShowIndex, String manufacturer) {
		this.adShowIndex = adShowIndex;
		this.manufacturer = manufacturer;
	}

	public String getAdShowIndex() {
		return adShowIndex;
	}

	public String getManufacturer() {
		return manufacturer;
	}
}
