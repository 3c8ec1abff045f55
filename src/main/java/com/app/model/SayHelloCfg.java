/*
 * Greeting setting that holds only the greeting content text.
 */
package com.app.model;

public class SayHelloCfg {
	private String content;

	public String getContent() {
		return content;
	}
}
