/*
 * Keeps a support flag and four identifier strings, which start as false and empty, plus an
 * Android Context given at construction; every method, including each one that a_2 requires, is
 * native, so Java sets no rule for how the fields change or in what order calls must come.
 */
package com.bun.miitmdid.supplier.b;

import android.content.Context;

import com.bun.miitmdid.supplier.a_2;
import com.bun.miitmdid.utils.SupplierListener;

public class DeviceIdSupplier implements a_2 {
    private boolean supported = false;
    private String oaid = "";
    private String vaid = "";
    private String aaid = "";
    private String udid = "";
    private Context context;

    /**
     * The Context is stored as given, with no null check or copy.
     */
    public DeviceIdSupplier(Context context) {
        this.context = context;
    }

    static native Context access$5000(DeviceIdSupplier supplier);

    static native String access$5700(DeviceIdSupplier supplier, String value);

    static native boolean access$5800(DeviceIdSupplier supplier, boolean value);

    static native String access$5900(DeviceIdSupplier supplier);

    static native boolean access$6000(DeviceIdSupplier supplier);

    @Override
    public native boolean b();

    @Override
    public native void a(SupplierListener listener);

    @Override
    public native boolean isSupported();

    @Override
    public native String getOAID();

    @Override
    public native String getVAID();

    @Override
    public native String getAAID();

    @Override
    public native String getUDID();

    @Override
    public native void shutDown();
}
