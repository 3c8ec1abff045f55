/*
 * Do-not-disturb settings, holding only the greeting-letter switch as an int.
 */
package com.app.model;

public class DisturbCfg {
	/**
	 * 打招呼信开关
	 */
	private int helloLetter;

	public int getHelloLetter() {
		return helloLetter;
	}
}
