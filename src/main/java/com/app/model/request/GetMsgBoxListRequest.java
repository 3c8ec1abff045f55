/*
 * Paging request body for the message box list, fixed at construction.
 */
package com.app.model.request;

public class GetMsgBoxListRequest {
	/**
	 * 页码，从1开始
	 */
	private int pageNum;
	private int pageSize;

	public GetMsgBoxListRequest(int pageNum, int pageSize) {
		this.pageNum = pageNum;
		this.pageSize = pageSize;
	}
}
