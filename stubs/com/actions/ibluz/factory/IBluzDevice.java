// Stand-in for the headset chip vendor's SDK (iBluz): the data link to a headset over
// Bluetooth. See BluzDevice for the simulated headset behind it.
package com.actions.ibluz.factory;

import android.bluetooth.BluetoothDevice;

public interface IBluzDevice {
    /** Connection states reported to OnDiscoveryListener.onConnectionStateChanged. */
    int STATE_CONNECTING = 1;
    int STATE_DISCONNECTED = 3;
    int STATE_CONNECT_FAILED = 4;
    int STATE_CONNECTED = 11;

    interface OnConnectionListener {
        void onConnected(BluetoothDevice device);

        void onDisconnected(BluetoothDevice device);
    }

    interface OnDiscoveryListener {
        void onConnectionStateChanged(BluetoothDevice device, int state);

        void onDiscoveryStarted();

        void onDiscoveryFinished();

        void onFound(BluetoothDevice device);
    }

    void setOnConnectionListener(OnConnectionListener listener);

    void setOnDiscoveryListener(OnDiscoveryListener listener);

    /** Turns Bluetooth on if needed; true when it is on or being turned on. */
    boolean enable();

    boolean isEnabled();

    void startDiscovery();

    /** Connects the data link again after a failure. */
    void retry(BluetoothDevice device);

    void disconnect(BluetoothDevice device);

    BluetoothDevice getConnectedDevice();

    /** The headset connected for audio (A2DP), whether or not the data link is up. */
    BluetoothDevice getConnectedA2dpDevice();

    void release();
}
