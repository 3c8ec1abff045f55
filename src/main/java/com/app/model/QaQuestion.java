/*
 * Serializable Q&A question with a string id, its text and its answer choices, which carry numeric
 * ids.
 */
package com.app.model;

import java.io.Serializable;
import java.util.ArrayList;

public class QaQuestion implements Serializable {
	private static final long serialVersionUID = 1L;
	private String id;
	private String text;
	private ArrayList<QaAnswer> listQaAnswer;

	public String getId() {
		return id;
	}

	public String getText() {
		return text;
	}

	public ArrayList<QaAnswer> getListQaAnswer() {
		return listQaAnswer;
	}
}
