/*
 * One answer choice in the registration Q&A, with a read-only id and text.
 */
package com.app.model;

/**
 * 注册引导问答的一个答案
 */
public class Answer {
	private int id;
	private String text;

	public int getId() {
		return id;
	}

	public String getText() {
		return text;
	}
}
