/*
 * Reply holding grouped member entries and, in listLabel, label data typed by the label bar
 * widget's nested LabelInfo class.
 */
package com.app.model.response;

import com.app.model.AdapterModeMember;

import java.util.ArrayList;
import com.app.widget.viewflow.YuanFenLabelLayout;

public class GetYuanfenResponse {
	private ArrayList<AdapterModeMember> listGroup;

	public ArrayList<AdapterModeMember> getListGroup() {
		return listGroup;
	}

	/**
	 * 缘分页标签条的标签
	 */
	private ArrayList<YuanFenLabelLayout.LabelInfo> listLabel;

	public ArrayList<YuanFenLabelLayout.LabelInfo> getListLabel() {
		return listLabel;
	}
}
