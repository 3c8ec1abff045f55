/*
 * Read-only reply holding one list of SeeMe entries.
 */
package com.app.model.response;

import com.app.model.SeeMe;

import java.util.ArrayList;

public class GetSeeMeListResponse {
	private ArrayList<SeeMe> listSeeMe;

	public ArrayList<SeeMe> getListSeeMe() {
		return listSeeMe;
	}
}
