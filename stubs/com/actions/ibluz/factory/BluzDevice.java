// Stand-in for the headset chip vendor's SDK (iBluz): the device link, on the platform's
// Bluetooth API. Discovery reports the bonded devices and what BluetoothAdapter discovery finds.
// The vendor's data protocol cannot be spoken here, so the data link is simulated: linking to a
// bonded device succeeds (STATE_CONNECTED, then onConnected), to any other device it fails
// (STATE_CONNECT_FAILED). A discovery run links by itself to the headset that is connected for
// audio (A2DP), as the chip does. All listener calls arrive on the main thread.
package com.actions.ibluz.factory;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothA2dp;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.Set;

@SuppressLint("MissingPermission")
final class BluzDevice implements IBluzDevice {
    /** A discovery run is closed after this long even if the platform never says so. */
    private static final long DISCOVERY_MILLIS = 12_000;

    private final Context context;
    private final BluetoothAdapter adapter;
    private final Handler main = new Handler(Looper.getMainLooper());
    private OnConnectionListener connectionListener;
    private OnDiscoveryListener discoveryListener;
    private BluetoothDevice connected;
    private BluetoothA2dp a2dp;
    private boolean discovering;
    private boolean receiverRegistered;

    private final Runnable discoveryTimeout = this::finishDiscovery;

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context c, Intent intent) {
            if (BluetoothDevice.ACTION_FOUND.equals(intent.getAction())) {
                BluetoothDevice d = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                if (d != null && discoveryListener != null) discoveryListener.onFound(d);
            } else if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED.equals(intent.getAction())) {
                finishDiscovery();
            }
        }
    };

    BluzDevice(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        BluetoothManager bm = (BluetoothManager) this.context.getSystemService(Context.BLUETOOTH_SERVICE);
        adapter = bm != null ? bm.getAdapter() : null;
        if (adapter != null) {
            try {
                adapter.getProfileProxy(this.context, new BluetoothProfile.ServiceListener() {
                    @Override
                    public void onServiceConnected(int profile, BluetoothProfile proxy) {
                        a2dp = (BluetoothA2dp) proxy;
                    }

                    @Override
                    public void onServiceDisconnected(int profile) {
                        a2dp = null;
                    }
                }, BluetoothProfile.A2DP);
            } catch (RuntimeException ignored) {
                // no A2DP service on this system
            }
        }
    }

    @Override
    public void setOnConnectionListener(OnConnectionListener listener) {
        connectionListener = listener;
    }

    @Override
    public void setOnDiscoveryListener(OnDiscoveryListener listener) {
        discoveryListener = listener;
    }

    @Override
    public boolean enable() {
        if (adapter == null) return false;
        if (adapter.isEnabled()) return true;
        try {
            return adapter.enable();
        } catch (SecurityException e) {
            return false;
        }
    }

    @Override
    public boolean isEnabled() {
        return adapter != null && adapter.isEnabled();
    }

    @Override
    public void startDiscovery() {
        if (!isEnabled()) return;
        if (!receiverRegistered) {
            IntentFilter filter = new IntentFilter(BluetoothDevice.ACTION_FOUND);
            filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
            if (Build.VERSION.SDK_INT >= 33) {
                context.registerReceiver(receiver, filter, Context.RECEIVER_EXPORTED);
            } else {
                context.registerReceiver(receiver, filter);
            }
            receiverRegistered = true;
        }
        main.removeCallbacks(discoveryTimeout);
        discovering = true;
        main.post(() -> {
            if (discoveryListener != null) discoveryListener.onDiscoveryStarted();
            for (BluetoothDevice d : bonded()) {
                if (discoveryListener != null) discoveryListener.onFound(d);
            }
            BluetoothDevice audio = getConnectedA2dpDevice();
            if (audio != null && connected == null) link(audio);
        });
        try {
            adapter.cancelDiscovery();
            adapter.startDiscovery();
        } catch (SecurityException ignored) {
            // without scan permission only bonded devices are reported
        }
        main.postDelayed(discoveryTimeout, DISCOVERY_MILLIS);
    }

    private void finishDiscovery() {
        main.removeCallbacks(discoveryTimeout);
        if (!discovering) return;
        discovering = false;
        if (discoveryListener != null) discoveryListener.onDiscoveryFinished();
    }

    private Set<BluetoothDevice> bonded() {
        try {
            Set<BluetoothDevice> set = adapter.getBondedDevices();
            if (set != null) return set;
        } catch (SecurityException ignored) {
            // no connect permission
        }
        return java.util.Collections.emptySet();
    }

    private boolean isBonded(BluetoothDevice device) {
        for (BluetoothDevice d : bonded()) {
            if (d.getAddress().equals(device.getAddress())) return true;
        }
        return false;
    }

    /** Brings the simulated data link up to the device, on the main thread. */
    private void link(BluetoothDevice device) {
        if (device == null) return;
        if (connected != null && !connected.getAddress().equals(device.getAddress())) return;
        if (discoveryListener != null) discoveryListener.onConnectionStateChanged(device, STATE_CONNECTING);
        if (!isEnabled() || !isBonded(device)) {
            if (discoveryListener != null) discoveryListener.onConnectionStateChanged(device, STATE_CONNECT_FAILED);
            return;
        }
        boolean wasConnected = connected != null;
        connected = device;
        if (discoveryListener != null) discoveryListener.onConnectionStateChanged(device, STATE_CONNECTED);
        if (!wasConnected && connectionListener != null) connectionListener.onConnected(device);
    }

    @Override
    public void retry(BluetoothDevice device) {
        main.post(() -> link(device));
    }

    @Override
    public void disconnect(BluetoothDevice device) {
        main.post(() -> {
            if (connected == null || device == null || !connected.getAddress().equals(device.getAddress())) return;
            connected = null;
            if (discoveryListener != null) discoveryListener.onConnectionStateChanged(device, STATE_DISCONNECTED);
            if (connectionListener != null) connectionListener.onDisconnected(device);
        });
    }

    @Override
    public BluetoothDevice getConnectedDevice() {
        return connected;
    }

    @Override
    public BluetoothDevice getConnectedA2dpDevice() {
        BluetoothA2dp proxy = a2dp;
        if (proxy == null) return null;
        try {
            List<BluetoothDevice> list = proxy.getConnectedDevices();
            return list == null || list.isEmpty() ? null : list.get(0);
        } catch (SecurityException e) {
            return null;
        }
    }

    @Override
    public void release() {
        main.removeCallbacks(discoveryTimeout);
        discovering = false;
        if (receiverRegistered) {
            context.unregisterReceiver(receiver);
            receiverRegistered = false;
        }
        if (adapter != null && a2dp != null) {
            adapter.closeProfileProxy(BluetoothProfile.A2DP, a2dp);
            a2dp = null;
        }
        connected = null;
        connectionListener = null;
        discoveryListener = null;
    }
}
