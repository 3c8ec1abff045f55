/*
 * Read-only reply holding a title and a URL.
 */
package com.app.model.response;

public class AlipayUnbindSignResponse {
	private String title;
	private String url;

	public String getTitle() {
		return title;
	}

	public String getUrl() {
		return url;
	}
}
