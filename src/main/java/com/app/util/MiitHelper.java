/*
 * Reports the device OAID to an AppIdsUpdater. getDeviceIds passes this listener to a
 * DeviceIdSupplier built on the context, and OnSupport forwards the id only when the device is
 * supported and both the supplier and the updater exist.
 */
package com.app.util;

import android.content.Context;
import android.support.annotation.NonNull;

import com.bun.miitmdid.supplier.a_2;
import com.bun.miitmdid.supplier.b.DeviceIdSupplier;
import com.bun.miitmdid.utils.SupplierListener;
import com.yy.util.LogUtils;

/**
 * 取设备 oaid：设备支持时回调 AppIdsUpdater
 */
public class MiitHelper implements SupplierListener {
	private final AppIdsUpdater appIdsUpdater;

	public MiitHelper(AppIdsUpdater appIdsUpdater) {
		this.appIdsUpdater = appIdsUpdater;
	}

	public void getDeviceIds(Context context) {
		try {
			new DeviceIdSupplier(context).a(this);
		} catch (UnsatisfiedLinkError e) {
			// 本机没有 oaid 服务的本地库
			LogUtils.w("MiitHelper no oaid: " + e.getMessage());
		}
	}

	@Override
	public void OnSupport(boolean isSupported, a_2 supplier) {
		// An unsupported device gets no callback at all, so callers must not wait for one.
		if (isSupported && supplier != null && appIdsUpdater != null) {
			appIdsUpdater.OnIdsAvalid(supplier.getOAID());
		}
	}

	public interface AppIdsUpdater {
		void OnIdsAvalid(@NonNull String ids);
	}
}
