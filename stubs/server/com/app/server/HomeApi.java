/*
 * The replacement server's home paths (see ReplacementServer): the fate tab's adverts, from the
 * server's settings (a plain stand-in for an ad service).
 */
package com.app.server;

import static com.app.server.AccountApi.map;

class HomeApi {
	static void register(final ReplacementServer server) {
		final State s = server.state;
		server.on("/search/getAdvert", call -> {
			call.me();
			return map("interval", s.settings.advertInterval, "listAdv", s.settings.adverts);
		});
	}
}
