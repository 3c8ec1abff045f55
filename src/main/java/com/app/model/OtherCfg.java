/*
 * Holds serializable app settings: int switches, a service phone number, a boot verification text
 * and several URLs, each written by a setter and read by a getter. Most switches are plain ints.
 * Only three message-list flags also get boolean helpers, and those treat exactly 1 as enabled. No
 * method does more than read or write one field, so there is no required call order, and a field
 * that is never set stays 0 or null.
 */
package com.app.model;

import java.io.Serializable;

public class OtherCfg implements Serializable {

    /**
     * The fixed serialVersionUID keeps stored instances readable after fields are added. Changing
     * an existing field's type still makes older serialized data unreadable.
     */
    private static final long serialVersionUID = -8090822078369273728L;
    /**
     * These four flags are explicitly 0, which matches the int default. On deserialization, field
     * initializers are skipped, so a flag missing from the stream also reads 0.
     */
    private int isCanCloseDialog = 0;
    private int phoneVerificationDialogFlag = 0;
    private int phoneVerificationForChatFlag = 0;
    private int isShowBlurPhoto = 0;
    /**
     * Null until set. No format is checked for this number or for the boot verification content.
     */
    private String servicePhoneNumber;
    private int isVerificationMobileBoot;
    private String verificationMobileBootContent;
    /**
     * The getters return these flags raw. The first three declared also have exact-1 boolean
     * helpers below, but msgListHeartTopFlag has none, so callers must interpret it themselves.
     */
    private int msgListHeartAndDescFlag;
    private int msgListHeartFlag;
    private int msgListHeartbeatDescFlag;
    private int msgListHeartTopFlag;
    /**
     * 红包开关
     */
    private int redPocketSwitch;
    /**
     * URLs are stored as given. Nothing here checks that they are well formed or non-empty, and an
     * unset one is null.
     */
    private String verifyQQUrl;
    private String recommendUrl;
    /**
     * 约会券状态 0=关闭  1=开启
     */
    private int couponState;
    /**
     * 约会券领取页
     */
    private String couponUrl;
    private String privacyPolicyUrl;
    private String licenseUrl;

    public String getServicePhoneNumber() {
        return servicePhoneNumber;
    }

    public void setServicePhoneNumber(String servicePhoneNumber) {
        this.servicePhoneNumber = servicePhoneNumber;
    }

    public int getIsShowBlurPhoto() {
        return isShowBlurPhoto;
    }

    public void setIsShowBlurPhoto(int isShowBlurPhoto) {
        this.isShowBlurPhoto = isShowBlurPhoto;
    }

    public int getIsCanCloseDialog() {
        return isCanCloseDialog;
    }

    public void setIsCanCloseDialog(int isCanCloseDialog) {
        this.isCanCloseDialog = isCanCloseDialog;
    }

    public int getPhoneVerificationDialogFlag() {
        return phoneVerificationDialogFlag;
    }

    public void setPhoneVerificationDialogFlag(int phoneVerificationDialogFlag) {
        this.phoneVerificationDialogFlag = phoneVerificationDialogFlag;
    }

    public int getPhoneVerificationForChatFlag() {
        return phoneVerificationForChatFlag;
    }

    public void setPhoneVerificationForChatFlag(int phoneVerificationForChatFlag) {
        this.phoneVerificationForChatFlag = phoneVerificationForChatFlag;
    }

    public int getIsVerificationMobileBoot() {
        return isVerificationMobileBoot;
    }

    public void setIsVerificationMobileBoot(int isVerificationMobileBoot) {
        this.isVerificationMobileBoot = isVerificationMobileBoot;
    }

    public String getVerificationMobileBootContent() {
        return verificationMobileBootContent;
    }

    public void setVerificationMobileBootContent(String verificationMobileBootContent) {
        this.verificationMobileBootContent = verificationMobileBootContent;
    }

    public int getMsgListHeartAndDescFlag() {
        return msgListHeartAndDescFlag;
    }

    public void setMsgListHeartAndDescFlag(int msgListHeartAndDescFlag) {
        this.msgListHeartAndDescFlag = msgListHeartAndDescFlag;
    }

    public int getMsgListHeartTopFlag() {
        return msgListHeartTopFlag;
    }

    public void setMsgListHeartTopFlag(int msgListHeartTopFlag) {
        this.msgListHeartTopFlag = msgListHeartTopFlag;
    }

    /**
     * Returns the raw int, with no boolean helper, so any value other than 0 or 1 reaches the
     * caller unchanged.
     */
    public int getRedPocketSwitch() {
        return redPocketSwitch;
    }

    public void setRedPocketSwitch(int redPocketSwitch) {
        this.redPocketSwitch = redPocketSwitch;
    }

    public String getVerifyQQUrl() {
        return verifyQQUrl;
    }

    public void setVerifyQQUrl(String verifyQQUrl) {
        this.verifyQQUrl = verifyQQUrl;
    }

    public String getRecommendUrl() {
        return recommendUrl;
    }

    public void setRecommendUrl(String recommendUrl) {
        this.recommendUrl = recommendUrl;
    }

    public int getCouponState() {
        return couponState;
    }

    public void setCouponState(int couponState) {
        this.couponState = couponState;
    }

    public String getCouponUrl() {
        return couponUrl;
    }

    public void setCouponUrl(String couponUrl) {
        this.couponUrl = couponUrl;
    }

    public int getMsgListHeartFlag() {
        return msgListHeartFlag;
    }

    public void setMsgListHeartFlag(int msgListHeartFlag) {
        this.msgListHeartFlag = msgListHeartFlag;
    }

    /**
     * Only exactly 1 counts as enabled: 0, 2 or -1 all return false.
     */
    public boolean isMsgListHeartEnable() {
        return msgListHeartFlag == 0x01;
    }

    public int getMsgListHeartbeatDescFlag() {
        return msgListHeartbeatDescFlag;
    }

    public void setMsgListHeartbeatDescFlag(int msgListHeartbeatDescFlag) {
        this.msgListHeartbeatDescFlag = msgListHeartbeatDescFlag;
    }

    /**
     * Applies the same exact-1 rule to the heartbeat description flag: 1 gives true, anything else
     * gives false.
     */
    public boolean isMsgListHeartbeatDescEnable() {
        return msgListHeartbeatDescFlag == 0x01;
    }

    /**
     * This exact-1 test reads only the combined flag. It ignores the two separate flags, so it can
     * return true while both of those are off.
     */
    public boolean isMsgListHeartAndDescEnable() {
        return msgListHeartAndDescFlag == 0x01;
    }

    public String getPrivacyPolicyUrl() {
        return privacyPolicyUrl;
    }

    public void setPrivacyPolicyUrl(String privacyPolicyUrl) {
        this.privacyPolicyUrl = privacyPolicyUrl;
    }

    public String getLicenseUrl() {
        return licenseUrl;
    }

    public void setLicenseUrl(String licenseUrl) {
        this.licenseUrl = licenseUrl;
    }
}
