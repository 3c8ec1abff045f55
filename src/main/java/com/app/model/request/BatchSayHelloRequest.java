/*
 * Request body with a type code and member ids; the list reference is stored as given, not copied.
 */
package com.app.model.request;

import java.util.ArrayList;

/**
 * 批量打招呼
 */
public class BatchSayHelloRequest {
	private int type;
	/**
	 * 打招呼的会员id
	 */
	private ArrayList<String> listUid;

	public BatchSayHelloRequest(int type, ArrayList<String> listUid) {
		this.type = type;
		this.listUid = listUid;
	}
}
