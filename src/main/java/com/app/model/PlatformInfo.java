/*
 * Device and channel details sent with requests, all fixed by one 16-argument constructor. Only
 * some fields have getters; imsi, mobileIP, baseType and oaid are set here but cannot be read back
 * through this class.
 */
package com.app.model;

/**
 * 随请求上传的设备和渠道信息
 */
public class PlatformInfo {
	private String version;
	private String fid;
	private String platform;
	private String product;
	private String phonetype;
	private String pid;
	private int w;
	private int h;
	private String systemVersion;
	/**
	 * Network type as an int code supplied by the caller.
	 */
	private int netType;
	private String imsi;
	private String mobileIP;
	private String release;
	private String packName;
	private String baseType;
	private String oaid;

	/**
	 * Values are stored in parameter order without checks; many neighbouring parameters are
	 * Strings, so a swapped argument compiles and goes out unnoticed.
	 */
	public PlatformInfo(String version, String fid, String platform, String product,
			String phonetype, String pid, int w, int h, String systemVersion, int netType,
			String imsi, String mobileIP, String release, String packName, String baseType,
			String oaid) {
		this.version = version;
		this.fid = fid;
		this.platform = platform;
		this.product = product;
		this.phonetype = phonetype;
		this.pid = pid;
		this.w = w;
		this.h = h;
		this.systemVersion = systemVersion;
		this.netType = netType;
		this.imsi = imsi;
		this.mobileIP = mobileIP;
		this.release = release;
		this.packName = packName;
		this.baseType = baseType;
		this.oaid = oaid;
	}

	public String getVersion() {
		return version;
	}

	public String getFid() {
		return fid;
	}

	public String getPlatform() {
		return platform;
	}

	public String getProduct() {
		return product;
	}

	public String getPhonetype() {
		return phonetype;
	}

	public String getPid() {
		return pid;
	}

	public int getW() {
		return w;
	}

	public int getH() {
		return h;
	}

	public String getSystemVersion() {
		return systemVersion;
	}

	public int getNetType() {
		return netType;
	}

	public String getRelease() {
		return release;
	}

	public String getPackName() {
		return packName;
	}
}
