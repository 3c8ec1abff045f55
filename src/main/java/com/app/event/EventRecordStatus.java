/*
 * Event carrying a status text to show while recording is in progress.
 */
package com.app.event;

/**
 * 录音状态提示
 */
public class EventRecordStatus {
	public String msg;
}
