/*
 * Logged-in member: extends UserBase with login data, phone and verification state, paid-service
 * flags, profile completeness, partner criteria, what matters most to the member, photos, native
 * place and further profile texts. Most values are read-only; setters exist for password, mobile,
 * verification flags, care-about, photos and criteria. isGirl reads the inherited gender.
 */
package com.app.model;

import java.util.List;

/**
 * 当前登录的会员
 */
public class User extends UserBase {
	private static final long serialVersionUID = 1L;
	private String account;
	private String password;
	private String mobile;
	/**
	 * This flag has no getter in this class; setIsVerifyMobile is the only way to reach it.
	 */
	private int isVerifyMobile;
	/**
	 * 审核中的昵称
	 */
	private String nameState;
	private int isBeanUser;
	/**
	 * Bean balance as an int, read-only in this class.
	 */
	private int beanCurrencyCount;
	private int isVipUser;
	private int isMonthly;
	private int level;
	private int isAuthentication;
	private int isMatchmakerUser;
	private int isVerifyQQ;
	private int isShowLoveInsurance;
	/**
	 * 资料完整度
	 */
	private int infoLevel;
	/**
	 * matcherInfo, careAbout, listImage and nativePlace are references that stay null until set,
	 * so check them before use.
	 */
	private MatcherInfo matcherInfo;
	private CareAbout careAbout;
	/**
	 * The setter keeps the given list reference, so the caller and this object share one list.
	 */
	private List<Image> listImage;
	private Area nativePlace;
	private String diploma;
	private String work;
	private String charm;
	private String maritalStatus;
	private String houseStatus;
	private String yiDiLian;
	private String iLikeType;
	private String premaritalSex;
	private String parentsLiveWith;
	private String childStatus;

	public String getAccount() {
		return account;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public void setIsVerifyMobile(int isVerifyMobile) {
		this.isVerifyMobile = isVerifyMobile;
	}

	public String getNameState() {
		return nameState;
	}

	public int getIsBeanUser() {
		return isBeanUser;
	}

	public int getBeanCurrencyCount() {
		return beanCurrencyCount;
	}

	public int getIsVipUser() {
		return isVipUser;
	}

	public int getIsMonthly() {
		return isMonthly;
	}

	public int getLevel() {
		return level;
	}

	public int getIsAuthentication() {
		return isAuthentication;
	}

	public int getIsMatchmakerUser() {
		return isMatchmakerUser;
	}

	public int getIsVerifyQQ() {
		return isVerifyQQ;
	}

	public void setIsVerifyQQ(int isVerifyQQ) {
		this.isVerifyQQ = isVerifyQQ;
	}

	public int getIsShowLoveInsurance() {
		return isShowLoveInsurance;
	}

	public int getInfoLevel() {
		return infoLevel;
	}

	public MatcherInfo getMatcherInfo() {
		return matcherInfo;
	}

	public CareAbout getCareAbout() {
		return careAbout;
	}

	public void setCareAbout(CareAbout careAbout) {
		this.careAbout = careAbout;
	}

	public List<Image> getListImage() {
		return listImage;
	}

	public void setListImage(List<Image> listImage) {
		this.listImage = listImage;
	}

	public Area getNativePlace() {
		return nativePlace;
	}

	public String getDiploma() {
		return diploma;
	}

	public String getWork() {
		return work;
	}

	public String getCharm() {
		return charm;
	}

	public String getMaritalStatus() {
		return maritalStatus;
	}

	public String getHouseStatus() {
		return houseStatus;
	}

	public String getYiDiLian() {
		return yiDiLian;
	}

	public String getiLikeType() {
		return iLikeType;
	}

	public String getPremaritalSex() {
		return premaritalSex;
	}

	public String getParentsLiveWith() {
		return parentsLiveWith;
	}

	public String getChildStatus() {
		return childStatus;
	}

	/**
	 * Only gender code 1 counts; any other value, including 0 when unset, returns false.
	 */
	public boolean isGirl() {
		return getGender() == 1;
	}

	public void setMatcherInfo(MatcherInfo matcherInfo) {
		this.matcherInfo = matcherInfo;
	}
}
