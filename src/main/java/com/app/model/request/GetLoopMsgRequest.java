/*
 * Polling request body that combines the foreground flag with the position reached by earlier
 * polls; all three values are fixed at construction.
 */
package com.app.model.request;

/**
 * 轮询新消息
 */
public class GetLoopMsgRequest {
	/**
	 * 1 前台，2 后台
	 */
	private int foreground;
	/**
	 * 上次收到的最后一条信的id
	 */
	private String lastMsgBoxId;
	/**
	 * 上次收到的时间
	 */
	private String lastTime;

	public GetLoopMsgRequest(int foreground, String lastMsgBoxId, String lastTime) {
		this.foreground = foreground;
		this.lastMsgBoxId = lastMsgBoxId;
		this.lastTime = lastTime;
	}
}
