/*
 * Read-only reply wrapping one RedPacketCfg object.
 */
package com.app.model.response;

import com.app.model.RedPacketCfg;

public class RedPocketCfgResponse {
	private RedPacketCfg redPacketCfg;

	public RedPacketCfg getRedPacketCfg() {
		return redPacketCfg;
	}
}
