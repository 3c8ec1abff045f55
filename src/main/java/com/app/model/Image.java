/*
 * Serializable photo entry with full and thumbnail urls, an isMain status code and a caption. Only
 * the caption can be changed after creation.
 */
package com.app.model;

import java.io.Serializable;

public class Image implements Serializable {
	private static final long serialVersionUID = 1L;
	private String imageUrl;
	private String thumbnailUrl;
	/**
	 * 10 为头像审核中
	 */
	private int isMain;
	private String text;

	public String getImageUrl() {
		return imageUrl;
	}

	public String getThumbnailUrl() {
		return thumbnailUrl;
	}

	public int getIsMain() {
		return isMain;
	}

	public void setText(String text) {
		this.text = text;
	}
}
