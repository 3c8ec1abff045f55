/*
 * Event for a change to the partner criteria, carrying a changed flag fixed at construction.
 */
package com.app.event;

/**
 * 征友条件改变
 */
public class ChangeMatcherEvent {
	private boolean isChange;

	public boolean getIsChange() {
		return isChange;
	}

	public ChangeMatcherEvent(boolean isChange) {
		this.isChange = isChange;
	}
}
