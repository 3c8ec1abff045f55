/*
 * Holds the result of a relationship check as plain fields that are filled through setters and
 * read through getters. No method validates or combines values. Most fields are int codes whose
 * meaning is set by whatever fills them, alongside text fields for a pay link, a button label,
 * content and input text.
 */
package com.app.model.response;

public class CheckUserRelationshipResponse {
    private int interceptType;
    private int isShowQa;
    private int replyType;
    private String payUrl;
    /**
     * Explicitly 0, matching the int default, so an unset button type and an explicit 0 read the
     * same.
     */
    private int userInfoBtnType = 0;
    /**
     * Defaults to -1 rather than 0, so a count that was never set reads -1 and can be told apart
     * from an explicit count of zero.
     */
    private int writeCardCount = -1;
    private String btnText;

    /**
     * These three fields are null or 0 until set. Nothing links content to inputContent or checks
     * isInputtingTime against either of them.
     */
    private String content;
    private int isInputtingTime;
    private String inputContent;

    public int getInterceptType() {
        return interceptType;
    }

    public void setInterceptType(int interceptType) {
        this.interceptType = interceptType;
    }

    public int getIsShowQa() {
        return isShowQa;
    }

    public void setIsShowQa(int isShowQa) {
        this.isShowQa = isShowQa;
    }

    public int getReplyType() {
        return replyType;
    }

    public void setReplyType(int replyType) {
        this.replyType = replyType;
    }

    public String getPayUrl() {
        return payUrl;
    }

    public void setPayUrl(String payUrl) {
        this.payUrl = payUrl;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getBtnText() {
        return btnText;
    }

    public void setBtnText(String btnText) {
        this.btnText = btnText;
    }

    public int getUserInfoBtnType() {
        return userInfoBtnType;
    }

    public void setUserInfoBtnType(int userInfoBtnType) {
        this.userInfoBtnType = userInfoBtnType;
    }

    public int getWriteCardCount() {
        return writeCardCount;
    }

    public void setWriteCardCount(int writeCardCount) {
        this.writeCardCount = writeCardCount;
    }

    public int getIsInputtingTime() {
        return isInputtingTime;
    }

    public void setIsInputtingTime(int isInputtingTime) {
        this.isInputtingTime = isInputtingTime;
    }

    public String getInputContent() {
        return inputContent;
    }

    public void setInputContent(String inputContent) {
        this.inputContent = inputContent;
    }
}
