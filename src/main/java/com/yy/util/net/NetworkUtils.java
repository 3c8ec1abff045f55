/*
 * Two static queries about the device's network. One reports the connectivity type of the active
 * network, or -1 when there is no connected network. The other walks the system's network
 * interfaces and returns the first IPv4 address that is not loopback.
 */
package com.yy.util.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.yy.util.LogUtils;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

/**
 * 网络工具
 */
public class NetworkUtils {
	/**
	 * 没有可用网络时的网络类型
	 */
	private static final int NETWORK_TYPE_NONE = -1;

	/**
	 * 当前连接的网络类型：ConnectivityManager.TYPE_*（TYPE_MOBILE 0、TYPE_WIFI 1 等），
	 * 没有连接时为 NETWORK_TYPE_NONE
	 */
	@SuppressWarnings("deprecation")
	public static int getNetworkTypeId(Context context) {
		// A missing ConnectivityManager, a null active network and a network that exists but is
		// not connected all give NETWORK_TYPE_NONE.
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
		if (info == null || !info.isConnected()) {
			return NETWORK_TYPE_NONE;
		}
		return info.getType();
	}

	/**
	 * 本机第一个非回环的 IPv4 地址；没有时为 ""
	 */
	public static String getLocalIpAddress() {
		// Any exception while enumerating interfaces is logged and swallowed, so callers only ever
		// see an address or "".
		try {
			// Interfaces and their addresses are checked in the order the system lists them. The
			// first one that matches wins, even if other interfaces also have usable addresses.
			for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
				for (InetAddress address : Collections.list(networkInterface.getInetAddresses())) {
					if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
						return address.getHostAddress();
					}
				}
			}
		} catch (Exception e) {
			LogUtils.e(e);
		}
		return "";
	}
}
