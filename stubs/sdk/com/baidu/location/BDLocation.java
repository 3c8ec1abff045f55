/*
 * Stand-in for the Baidu location SDK's BDLocation, which needs native code and a key that are
 * absent here: a location as LocationClient reports it. There is no geocoder here, so the address
 * parts stay empty.
 */
package com.baidu.location;

public class BDLocation {
	public static final int TypeGpsLocation = 61;
	public static final int TypeNetWorkLocation = 161;

	private final double latitude;
	private final double longitude;
	private final float radius;
	private final int locType;

	public BDLocation(double latitude, double longitude, float radius, int locType) {
		this.latitude = latitude;
		this.longitude = longitude;
		this.radius = radius;
		this.locType = locType;
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public float getRadius() {
		return radius;
	}

	public int getLocType() {
		return locType;
	}

	public int getOperators() {
		return 0;
	}

	public String getNetworkLocationType() {
		// Every network fix is reported as "wf" (Wi-Fi) in this stub, while Baidu's SDK also
		// reports other kinds, such as "cl" for a cell-tower fix.
		return locType == TypeNetWorkLocation ? "wf" : "";
	}

	public String getAddrStr() {
		return "";
	}

	public String getProvince() {
		return "";
	}

	public String getCity() {
		return "";
	}

	public String getCityCode() {
		return "";
	}

	public String getDistrict() {
		return "";
	}

	public String getStreet() {
		return "";
	}

	public String getStreetNumber() {
		return "";
	}
}
