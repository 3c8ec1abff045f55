/*
 * Event asking the home screen to switch to the tab named by the string.
 */
package com.app.event;

/**
 * 切换首页标签
 */
public class ChangeTabEvent {
	private String tab;

	public ChangeTabEvent(String tab) {
		this.tab = tab;
	}

	public String getTab() {
		return tab;
	}
}
