/*
 * Reply holding the registration question list as QaInfo entries.
 */
package com.app.model.response;

import com.app.model.QaInfo;

import java.util.ArrayList;

public class GetRegisterQAResponse {
	private ArrayList<QaInfo> qaList;

	public ArrayList<QaInfo> getQaList() {
		return qaList;
	}
}
