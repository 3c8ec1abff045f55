/*
 * Event raised when a recording ends, with file path, length and auto-stop flag.
 */
package com.app.event;

/**
 * 录音完成
 */
public class EventRecordComplete {
	/**
	 * 录到最长时间自动结束
	 */
	public boolean auto;
	public String filePath;
	/**
	 * 录音时长
	 */
	public int timeLength;
}
