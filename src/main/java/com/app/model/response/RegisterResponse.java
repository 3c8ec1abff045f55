/*
 * Carries the registration reply. It holds largely the same fields as LoginResponse, plus
 * generated names, an introduction template, a separate list of registered users and extra
 * switches. Every member is a field with a plain getter and setter, so there is no logic or
 * required call order. Unset ints read 0 and unset objects and lists read null. Field declarations
 * are scattered between accessors, so the full set of fields only shows by reading the whole
 * class.
 */
package com.app.model.response;

import com.app.model.User;
import com.app.model.UserBase;
import com.sp.model.ThirdAdConfig;

import java.util.ArrayList;

public class RegisterResponse {
    private String token;
    private User user;
    /**
     * listName holds plain strings, unlike the two user lists, which hold UserBase entries.
     */
    private ArrayList<String> listName;
    private String regTime;
    private ArrayList<UserBase> listUser;
    private String sessionId;
    private String introduceTemplate;
    private int isShowOneYuanDialog;
    private int isShowTweetMsg;
    private String recommendUrl;

    /**
     * isShowSendDialog is the only boolean switch here. Its accessors are isShowSendDialog() and
     * setShowSendDialog(), not get/set pairs, and it defaults to false.
     */
    private boolean isShowSendDialog;

    private int isShowSayHelloButlerDialog;

    /**
     * listRegUser and listUser are separate lists of the same type. Setting one does not touch the
     * other, and either can be null.
     */
    private ArrayList<UserBase> listRegUser;

    /**
     * 好友消息未读数目
     */
    private int friendMsgUnreadNum;
    private int logoffState;

    public ArrayList<UserBase> getListRegUser() {
        return listRegUser;
    }

    public void setListRegUser(ArrayList<UserBase> listRegUser) {
        this.listRegUser = listRegUser;
    }

    public int getIsShowSayHelloButlerDialog() {
        return isShowSayHelloButlerDialog;
    }

    public void setIsShowSayHelloButlerDialog(int isShowSayHelloButlerDialog) {
        this.isShowSayHelloButlerDialog = isShowSayHelloButlerDialog;
    }

    /**
     * adShowIndex is a String, so the caller does any conversion to a number.
     */
    private String adShowIndex;

    public ThirdAdConfig getThirdAdConfig() {
        return thirdAdConfig;
    }

    public void setThirdAdConfig(ThirdAdConfig thirdAdConfig) {
        this.thirdAdConfig = thirdAdConfig;
    }

    /**
     * thirdAdConfig is declared after its accessors and is returned by reference, not copied.
     */
    private ThirdAdConfig thirdAdConfig;
    public int getPermissionState() {
        return permissionState;
    }

    public void setPermissionState(int permissionState) {
        this.permissionState = permissionState;
    }

    private int permissionState;

    public int getLogoffState() {
        return logoffState;
    }

    public void setLogoffState(int logoffState) {
        this.logoffState = logoffState;
    }

    /**
     * Returns the raw int. Nothing here maps it to a boolean, so any value set is passed on
     * unchanged.
     */
    public int getIsAppDirectFlag() {
        return isAppDirectFlag;
    }

    public void setIsAppDirectFlag(int isAppDirectFlag) {
        this.isAppDirectFlag = isAppDirectFlag;
    }

    private int isAppDirectFlag;

    public boolean isShowSendDialog() {
        return isShowSendDialog;
    }

    public void setShowSendDialog(boolean showSendDialog) {
        isShowSendDialog = showSendDialog;
    }


    public String getAdShowIndex() {
        return adShowIndex;
    }

    public void setAdShowIndex(String adShowIndex) {
        this.adShowIndex = adShowIndex;
    }

    private String manufacturer;

    public String getManufacturer() {
        return manufacturer;
    }

    public void setManufacturer(String manufacturer) {
        this.manufacturer = manufacturer;
    }

    public String getRegTime() {
        return regTime;
    }

    public void setRegTime(String regTime) {
        this.regTime = regTime;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    /**
     * 前认证开关 0不开启 1开启
     */
    private int isQaSwitch = 0;

    public int getIsQaSwitch() {
        return isQaSwitch;
    }

    public void setIsQaSwitch(int isQaSwitch) {
        this.isQaSwitch = isQaSwitch;
    }

    public ArrayList<UserBase> getListUser() {
        return listUser;
    }

    public void setListUser(ArrayList<UserBase> listUser) {
        this.listUser = listUser;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    private ArrayList<String> recallTags;

    public ArrayList<String> getRecallTags() {
        return recallTags;
    }

    public void setRecallTags(ArrayList<String> recallTags) {
        this.recallTags = recallTags;
    }

    public String getIntroduceTemplate() {
        return introduceTemplate;
    }

    public void setIntroduceTemplate(String introduceTemplate) {
        this.introduceTemplate = introduceTemplate;
    }

    /**
     * isInterceptSteps2 is a plain int with no default other than 0 and no helper method.
     */
    private int isInterceptSteps2;

    public int getIsInterceptSteps2() {
        return isInterceptSteps2;
    }

    public void setIsInterceptSteps2(int isInterceptSteps2) {
        this.isInterceptSteps2 = isInterceptSteps2;
    }

    public int getIsShowOneYuanDialog() {
        return isShowOneYuanDialog;
    }

    public void setIsShowOneYuanDialog(int isShowOneYuanDialog) {
        this.isShowOneYuanDialog = isShowOneYuanDialog;
    }

    public ArrayList<String> getListName() {
        return listName;
    }

    public void setListName(ArrayList<String> listName) {
        this.listName = listName;
    }

    public int getIsShowTweetMsg() {
        return isShowTweetMsg;
    }

    public void setIsShowTweetMsg(int isShowTweetMsg) {
        this.isShowTweetMsg = isShowTweetMsg;
    }

    /**
     * recommendUrl is stored as given, the same as in LoginResponse; nothing checks its form.
     */
    public String getRecommendUrl() {
        return recommendUrl;
    }

    public void setRecommendUrl(String recommendUrl) {
        this.recommendUrl = recommendUrl;
    }

    public int getFriendMsgUnreadNum() {
        return friendMsgUnreadNum;
    }

    public void setFriendMsgUnreadNum(int friendMsgUnreadNum) {
        this.friendMsgUnreadNum = friendMsgUnreadNum;
    }

    /**
     * onlineUrl is declared last but read by the one-line accessors below; it is null until set.
     */
    private String onlineUrl;

    public String getOnlineUrl() { return onlineUrl; }

    public void setOnlineUrl(String onlineUrl) { this.onlineUrl = onlineUrl; }
}
