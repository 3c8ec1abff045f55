/*
 * Stand-in for the device-id (OAID) SDK's supplier type, which no registry serves;
 * DeviceIdSupplier implements it.
 */
package com.bun.miitmdid.supplier;

import com.bun.miitmdid.utils.SupplierListener;

public interface a_2 {
	boolean b();

	void a(SupplierListener listener);

	boolean isSupported();

	String getOAID();

	String getVAID();

	String getAAID();

	String getUDID();

	void shutDown();
}
