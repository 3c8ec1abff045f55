package com.app.event;

/**
 * 语音播放状态
 */
public class EventPlayStatus {
	/**
	 * 播完的语音
	 */
	public String fileId;
}
