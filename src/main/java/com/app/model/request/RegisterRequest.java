/*
 * Builds the registration payload. Age, gender, location and device id are stored as given, while
 * the constructor derives centerNumber, verType and uid.
 */
package com.app.model.request;

import com.app.model.LocationInfo;
import com.app.util.Tools;
import com.yy.util.string.StringUtils;

public class RegisterRequest {
	private int verType = 0;
	private int age;
	private int gender;
	private String centerNumber;
	private LocationInfo locationInfo;
	private String uid;
	private String did;

	public RegisterRequest(int age, int gender, String uid, LocationInfo locationInfo,
			String did) {
		super();
		this.age = age;
		this.gender = gender;
		this.locationInfo = locationInfo;
		// Math.random() yields a double in [0, 1), so centerNumber is a decimal string such as
		// "0.48…" that differs from request to request.
		this.centerNumber = "" + Math.random();
		this.verType = Tools.getVerType();
		// uid stays null when it is empty, null or not a valid int; the exception is printed and
		// construction continues. Otherwise 1000000 is subtracted, so "1000042" is sent as "42".
		if (!StringUtils.isEmpty(uid)) {
			try {
				this.uid = String.valueOf(Integer.parseInt(uid) - 1000000);
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
		}
		this.did = did;

	}

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public int getAge() {
		return age;
	}

	public void setAge(int age) {
		this.age = age;
	}

	public int getGender() {
		return gender;
	}

	public void setGender(int gender) {
		this.gender = gender;
	}

	public String getCenterNumber() {
		return centerNumber;
	}

	public void setCenterNumber(String centerNumber) {
		this.centerNumber = centerNumber;
	}

	public int getVerType() {
		return verType;
	}

	public void setVerType(int verType) {
		this.verType = verType;
	}

	public String getDid() {
		return did;
	}

	public void setDid(String did) {
		this.did = did;
	}
}
