/*
 * Server-given text for a dialog: the title, the body and the button label, all read-only.
 */
package com.app.model;

public class DialogCfg {
	private String title;
	private String text;
	private String btnText;

	public String getTitle() {
		return title;
	}

	public String getText() {
		return text;
	}

	public String getBtnText() {
		return btnText;
	}
}
