/*
 * One page of QaRecord entries, together with the total count and the page number they belong to.
 */
package com.app.model.response;

import com.app.model.QaRecord;

import java.util.ArrayList;

public class GetMyQAListResponse {
	private int totalCount;
	private int pageNum;
	private ArrayList<QaRecord> qaRecordList;

	public int getTotalCount() {
		return totalCount;
	}

	public int getPageNum() {
		return pageNum;
	}

	public ArrayList<QaRecord> getQaRecordList() {
		return qaRecordList;
	}
}
