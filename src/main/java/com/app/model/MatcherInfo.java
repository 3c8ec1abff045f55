/*
 * Serializable partner criteria: area, age and height ranges, minimum diploma and income. Only the
 * age and height bounds have setters, and they store values without comparing min to max, so
 * callers must keep min at or below max themselves.
 */
package com.app.model;

import java.io.Serializable;

/**
 * 征友条件
 */
public class MatcherInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	private Area area;
	private int minAge;
	private int maxAge;
	private int minHeight;
	private int maxHeight;
	private int minimumDiploma;
	private int income;

	public Area getArea() {
		return area;
	}

	public int getMinAge() {
		return minAge;
	}

	public int getMaxAge() {
		return maxAge;
	}

	public int getMinHeight() {
		return minHeight;
	}

	public int getMaxHeight() {
		return maxHeight;
	}

	public int getMinimumDiploma() {
		return minimumDiploma;
	}

	public int getIncome() {
		return income;
	}

	/**
	 * Each setter changes one bound only, so set both ends together when editing a range.
	 */
	public void setMinAge(int minAge) {
		this.minAge = minAge;
	}

	public void setMaxAge(int maxAge) {
		this.maxAge = maxAge;
	}

	public void setMinHeight(int minHeight) {
		this.minHeight = minHeight;
	}

	public void setMaxHeight(int maxHeight) {
		this.maxHeight = maxHeight;
	}
}
