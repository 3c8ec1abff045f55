/*
 * Registration request body. Every value, including the location object and dynamicPassword, is
 * fixed at construction.
 */
package com.app.model.request;

import com.app.model.LocationInfo;

/**
 * 手机号注册
 */
public class MobileRegRequest {
	/**
	 * 0 注册，1 手机号已被使用时确认重新注册
	 */
	private int regType;
	private String mobile;
	/**
	 * 短信验证码
	 */
	private String code;
	private int age;
	private int gender;
	/**
	 * 获取验证码时生成的随机串
	 */
	private String dynamicPassword;
	private LocationInfo locationInfo;
	/**
	 * 设备id
	 */
	private String did;

	/**
	 * Arguments are stored in order with no validation, so age and gender must already be valid
	 * codes when passed.
	 */
	public MobileRegRequest(int regType, String mobile, String code, int age, int gender,
			String dynamicPassword, LocationInfo locationInfo, String did) {
		this.regType = regType;
		this.mobile = mobile;
		this.code = code;
		this.age = age;
		this.gender = gender;
		this.dynamicPassword = dynamicPassword;
		this.locationInfo = locationInfo;
		this.did = did;
	}
}
