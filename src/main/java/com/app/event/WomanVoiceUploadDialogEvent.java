/*
 * Event for a finished voice upload; the flag tells whether to hide the recording dialog.
 */
package com.app.event;

/**
 * 语音上传完成
 */
public class WomanVoiceUploadDialogEvent {
	/**
	 * 隐藏录音提示窗口
	 */
	private boolean hideDialog;

	public WomanVoiceUploadDialogEvent(boolean hideDialog) {
		this.hideDialog = hideDialog;
	}
}
