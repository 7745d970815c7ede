// Stand-in for the headset chip vendor's SDK (iBluz): hands out the device link object.
package com.actions.ibluz.factory;

import android.content.Context;

public final class BluzDeviceFactory {
    private BluzDeviceFactory() {}

    public static IBluzDevice getDevice(Context context) {
        return new BluzDevice(context);
    }
}
