/*
 * Request body carrying the single greeting-letter setting as an int.
 */
package com.app.model.request;

public class SetDisturbStateRequest {
	/**
	 * 1 招呼信放进招呼信箱，0 不放
	 */
	private int helloLetter;

	public SetDisturbStateRequest(int helloLetter) {
		this.helloLetter = helloLetter;
	}
}
