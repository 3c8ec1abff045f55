/*
 * Event that picks the prompt shown after a greeting is intercepted; the no-argument constructor
 * leaves imageUrl null, which selects the complete-profile prompt.
 */
package com.app.event;

/**
 * 打招呼后的拦截提示
 */
public class InterceptDialogEvent {
	/**
	 * 为空时提示完善资料，否则提示上传照片
	 */
	private String imageUrl;

	public InterceptDialogEvent() {
	}

	public InterceptDialogEvent(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public String getImageUrl() {
		return imageUrl;
	}
}
