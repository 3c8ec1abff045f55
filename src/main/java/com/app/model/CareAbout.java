/*
 * Serializable pair stating which kind of partner condition matters most and which option was
 * chosen within it. Both are plain ints and their ranges are not checked.
 */
package com.app.model;

import java.io.Serializable;

public class CareAbout implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * 在意的类型
	 */
	private int type;
	/**
	 * 该类型下选的项
	 */
	private int options;

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public int getOptions() {
		return options;
	}

	public void setOptions(int options) {
		this.options = options;
	}
}
