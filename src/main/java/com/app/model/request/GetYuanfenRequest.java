/*
 * Paging request body with an area string; the area is sent as given, with no format check.
 */
package com.app.model.request;

public class GetYuanfenRequest {
	private String area;
	/**
	 * 页码，从1开始
	 */
	private int pageNum;
	private int pageSize;

	public GetYuanfenRequest(String area, int pageNum, int pageSize) {
		this.area = area;
		this.pageNum = pageNum;
		this.pageSize = pageSize;
	}
}
