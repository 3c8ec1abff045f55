/*
 * Carries the login reply: session credentials, the logged-in user, lists of users and text
 * templates, unread counts and a set of int display switches. Every member is a field with a plain
 * getter and setter, so the class adds no logic and needs no call order. Fields absent from the
 * reply stay 0 for ints and null for objects and lists. Many fields match those of
 * RegisterResponse, but the two classes share no type.
 */
package com.app.model.response;

import com.app.model.User;
import com.app.model.UserBase;
import com.sp.model.ThirdAdConfig;

import java.util.ArrayList;

public class LoginResponse {
    /**
     * token and sessionId are independent strings. Nothing here ties one to the other or checks
     * that either is present.
     */
    private String token;
    private User user;
    private String regTime;
    /**
     * listUser holds UserBase entries, while user is the full User type. Either may be null if it
     * was never set.
     */
    private ArrayList<UserBase> listUser;
    private String sessionId;
    /**
     * The isShow* ints are returned raw. Unlike OtherCfg, no helper maps them to booleans, so
     * callers decide which values count as on.
     */
    private int isShowService;
    private int isShowUploadImg;
    /**
     * recallTags and leaveTemplates are lists of plain strings, while checkInTemplate is a single
     * string. The getters hand back the stored list itself, so edits made by a caller change this
     * object.
     */
    private ArrayList<String> recallTags;
    private String checkInTemplate;
    private ArrayList<String> leaveTemplates;
    private String manufacturer;
    private int isShowPraiseDialog;
    private int isShowOneYuanDialog;
    private int isShowTweetMsg;
    private String recommendUrl;
    private int logoffState;

    /**
     * The permissionState accessors sit above the field they read, which Java allows because
     * declaration order does not matter to methods.
     */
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
     * isNoPayPasswordUser is declared further down. Its getter returns the raw int with no
     * interpretation.
     */
    public int getIsNoPayPasswordUser() {
        return isNoPayPasswordUser;
    }

    public void setIsNoPayPasswordUser(int isNoPayPasswordUser) {
        this.isNoPayPasswordUser = isNoPayPasswordUser;
    }

    /**
     * This int switch is read raw like the other isShow fields, so 0 is its value until set.
     */
    private int isShowSayHelloButlerDialog;

    /**
     *  系统通知未读数目
     */
    private int tweetMsgUnreadNum;
    /**
     *  好友消息未读数目
     */
    private int friendMsgUnreadNum;

    private int isNoPayPasswordUser;

    /**
     * thirdAdConfig comes from another package and is returned by reference, so changes a caller
     * makes to it are visible here.
     */
    private ThirdAdConfig thirdAdConfig;

    /**
     * adShowIndex is kept as a String rather than a number, so any parsing into positions happens
     * in the caller, and null is possible.
     */
    private String adShowIndex;

    private String onlineUrl;


    public int getIsShowSayHelloButlerDialog() {
        return isShowSayHelloButlerDialog;
    }

    public void setIsShowSayHelloButlerDialog(int isShowSayHelloButlerDialog) {
        this.isShowSayHelloButlerDialog = isShowSayHelloButlerDialog;
    }

    public ThirdAdConfig getThirdAdConfig() {
        return thirdAdConfig;
    }

    public void setThirdAdConfig(ThirdAdConfig thirdAdConfig) {
        this.thirdAdConfig = thirdAdConfig;
    }

    public String getAdShowIndex() {
        return adShowIndex;
    }

    public void setAdShowIndex(String adShowIndex) {
        this.adShowIndex = adShowIndex;
    }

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

    public int getIsShowService() {
        return isShowService;
    }

    public void setIsShowService(int isShowService) {
        this.isShowService = isShowService;
    }

    public int getIsShowUploadImg() {
        return isShowUploadImg;
    }

    public void setIsShowUploadImg(int isShowUploadImg) {
        this.isShowUploadImg = isShowUploadImg;
    }

    public ArrayList<String> getRecallTags() {
        return recallTags;
    }

    public void setRecallTags(ArrayList<String> recallTags) {
        this.recallTags = recallTags;
    }

    public ArrayList<String> getLeaveTemplates() {
        return leaveTemplates;
    }

    public void setLeaveTemplates(ArrayList<String> leaveTemplates) {
        this.leaveTemplates = leaveTemplates;
    }

    public String getCheckInTemplate() {
        return checkInTemplate;
    }

    public void setCheckInTemplate(String checkInTemplate) {
        this.checkInTemplate = checkInTemplate;
    }

    public int getIsShowPraiseDialog() {
        return isShowPraiseDialog;
    }

    public void setIsShowPraiseDialog(int isShowPraiseDialog) {
        this.isShowPraiseDialog = isShowPraiseDialog;
    }

    public int getIsShowOneYuanDialog() {
        return isShowOneYuanDialog;
    }

    public void setIsShowOneYuanDialog(int isShowOneYuanDialog) {
        this.isShowOneYuanDialog = isShowOneYuanDialog;
    }

    public int getIsShowTweetMsg() {
        return isShowTweetMsg;
    }

    public void setIsShowTweetMsg(int isShowTweetMsg) {
        this.isShowTweetMsg = isShowTweetMsg;
    }

    public String getRecommendUrl() {
        return recommendUrl;
    }

    public void setRecommendUrl(String recommendUrl) {
        this.recommendUrl = recommendUrl;
    }

    public int getTweetMsgUnreadNum() {
        return tweetMsgUnreadNum;
    }

    public void setTweetMsgUnreadNum(int tweetMsgUnreadNum) {
        this.tweetMsgUnreadNum = tweetMsgUnreadNum;
    }

    public int getFriendMsgUnreadNum() {
        return friendMsgUnreadNum;
    }

    public void setFriendMsgUnreadNum(int friendMsgUnreadNum) {
        this.friendMsgUnreadNum = friendMsgUnreadNum;
    }

    /**
     * onlineUrl is stored as given; nothing checks it as a URL.
     */
    public String getOnlineUrl() { return onlineUrl; }

    public void setOnlineUrl(String onlineUrl) { this.onlineUrl = onlineUrl; }
}
