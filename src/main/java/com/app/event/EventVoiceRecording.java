/*
 * Event stating whether the self-introduction voice has been recorded.
 */
package com.app.event;

/**
 * 自我介绍语音已录制
 */
public class EventVoiceRecording {
	private boolean recorded;

	public EventVoiceRecording(boolean recorded) {
		this.recorded = recorded;
	}
}
