/*
 * Stand-in for the device-id (OAID) SDK's listener, which no registry serves: a supplier reports
 * through it whether the device gives ids, and itself to read them from.
 */
package com.bun.miitmdid.utils;

import com.bun.miitmdid.supplier.a_2;

public interface SupplierListener {
	void OnSupport(boolean isSupported, a_2 supplier);
}
