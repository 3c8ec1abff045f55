/*
 * Voice reply setting with an upload file type code and a voice url; only the url can be replaced.
 */
package com.app.model;

public class ReplyCfg {
	/**
	 * 上传语音的文件类型
	 */
	private int type;
	private String voiceUrl;

	public int getType() {
		return type;
	}

	public String getVoiceUrl() {
		return voiceUrl;
	}

	public void setVoiceUrl(String voiceUrl) {
		this.voiceUrl = voiceUrl;
	}
}
