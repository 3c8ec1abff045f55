package com.app.model.response;

import com.app.model.AdapterModeMember;

import java.util.ArrayList;

public class GetYuanfenResponse {
	private ArrayList<AdapterModeMember> listGroup;

	public ArrayList<AdapterModeMember> getListGroup() {
		return listGroup;
	}
}
