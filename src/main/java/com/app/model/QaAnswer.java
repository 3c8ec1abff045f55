/*
 * Serializable answer choice for a Q&A question, with a numeric id and text.
 */
package com.app.model;

import java.io.Serializable;

public class QaAnswer implements Serializable {
	private static final long serialVersionUID = 1L;
	private int id;
	private String text;

	public int getId() {
		return id;
	}

	public String getText() {
		return text;
	}
}
