/*
 * Picks one channel id from a comma-separated list once and keeps it in YYPreferences under
 * "channelFid"; a null fid or a single id is returned unchanged.
 */
package com.app.util;

import android.content.Context;

import com.app.util.cache.YYPreferences;

/**
 * 渠道号：清单里可配置多个渠道号（用 , 分开），首次使用时随机选定一个，以后一直用它
 */
public class ChannelRandom {
	public static String getFid(Context context, String fid) {
		if (fid == null || fid.indexOf(',') < 0) {
			return fid;
		}
		YYPreferences pref = YYPreferences.getInstance();
		String chosen = pref.getString("channelFid", "");
		if (chosen.length() == 0) {
			String[] fids = fid.split(",");
			// For example, "a, b" splits in two, index 0 or 1 is drawn and the pick is trimmed.
			// Later calls return the stored pick even if fid changes.
			chosen = fids[(int) (Math.random() * fids.length)].trim();
			pref.putString("channelFid", chosen);
		}
		return chosen;
	}
}
