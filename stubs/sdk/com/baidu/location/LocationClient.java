/*
 * Stand-in for the Baidu location SDK's LocationClient, which needs native code and a key that
 * are absent here. It reports the device's own last known location (GPS first, then network),
 * as the host's location settings hold it; with none, it reports nothing.
 */
package com.baidu.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
	private final Context context;
	private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
	private boolean started;

	public LocationClient(Context context) {
		this.context = context.getApplicationContext();
	}

	public void registerLocationListener(BDLocationListener listener) {
		listeners.add(listener);
	}

	public void start() {
		started = true;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				BDLocation location = lastKnown();
				if (started && location != null) {
					for (BDLocationListener listener : new ArrayList<BDLocationListener>(listeners)) {
						listener.onReceiveLocation(location);
					}
				}
			}
		});
	}

	public void stop() {
		started = false;
	}

	private BDLocation lastKnown() {
		LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		try {
			Location gps = manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
			if (gps != null) {
				return new BDLocation(gps.getLatitude(), gps.getLongitude(), gps.getAccuracy(), BDLocation.TypeGpsLocation);
			}
			Location net = manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
			if (net != null) {
				return new BDLocation(net.getLatitude(), net.getLongitude(), net.getAccuracy(), BDLocation.TypeNetWorkLocation);
			}
		} catch (SecurityException e) {
			// no location permission: nothing to report
		}
		return null;
	}
}
