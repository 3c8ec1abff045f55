/*
 * Paging request body; the page size is passed through with no bounds check.
 */
package com.app.model.request;

public class GetFriendMsgRequest {
	/**
	 * 页码，从1开始
	 */
	private int pageNum;
	private int pageSize;

	public GetFriendMsgRequest(int pageNum, int pageSize) {
		this.pageNum = pageNum;
		this.pageSize = pageSize;
	}
}
