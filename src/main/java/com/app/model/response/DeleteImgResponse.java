/*
 * Read-only reply holding one list of Image objects.
 */
package com.app.model.response;

import com.app.model.Image;

import java.util.List;

/**
 * 删除照片后剩下的照片
 */
public class DeleteImgResponse {
	private List<Image> listImage;

	public List<Image> getListImage() {
		return listImage;
	}
}
