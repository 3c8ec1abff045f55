/*
 * Request body that names one photo by its address.
 */
package com.app.model.request;

public class DeleteImgRequest {
	/**
	 * 要删的照片的地址
	 */
	private String imageUrl;

	public DeleteImgRequest(String imageUrl) {
		this.imageUrl = imageUrl;
	}
}
