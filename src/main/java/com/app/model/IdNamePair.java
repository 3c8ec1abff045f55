/*
 * Selectable option pairing an id with a name; the constructor leaves the check flag unset, so it
 * starts false.
 */
package com.app.model;

public class IdNamePair {
	private String id;
	private String name;
	/**
	 * 是否选中
	 */
	private boolean check;

	public IdNamePair(String id, String name) {
		this.id = id;
		this.name = name;
	}

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public boolean isCheck() {
		return check;
	}
}
