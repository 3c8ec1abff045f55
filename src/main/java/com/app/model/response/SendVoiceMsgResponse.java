/*
 * Holds the result of sending a voice message: an int success code, an error type and message, a
 * URL and a useTextChat switch. Each has a plain getter and setter, and unset ints read 0.
 * isSucceed is an int rather than a boolean, so callers decide which values mean success.
 */
package com.app.model.response;

public class SendVoiceMsgResponse {
	private int isSucceed;
	private int errType;
	private String msg;
	private String url;
	private int useTextChat;

	public int getIsSucceed() {
		return isSucceed;
	}

	public void setIsSucceed(int isSucceed) {
		this.isSucceed = isSucceed;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public int getErrType() {
		return errType;
	}

	public void setErrType(int errType) {
		this.errType = errType;
	}

	public String getUrl() { return url; }

	public void setUrl(String url) { this.url = url; }

	public int getUseTextChat() { return useTextChat; }

	public void setUseTextChat(int useTextChat) { this.useTextChat = useTextChat; }
}
