// Stand-in for the headset chip vendor's SDK (iBluz): the manager that talks to a linked headset.
// Behind it is the simulated Headset of the device's address (see Headset and CardMusic). Every
// listener call arrives on the main thread; a listener hears the current state when it is set,
// and again whenever the state changes.
package com.actions.ibluz.manager;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.actions.ibluz.factory.IBluzDevice;

import java.util.List;

public class BluzManager implements IBluzManager, IGlobalManager {
    private final Handler main = new Handler(Looper.getMainLooper());
    private final Headset headset;
    private boolean released;
    private boolean foreground = true;
    private BluzManagerData.OnGlobalUIChangedListener globalListener;
    private BluzManagerData.OnDAEChangedListener daeListener;
    private BluzManagerData.OnSportsStatusArrivedListener sportsListener;
    private CardMusic.Player player;

    public BluzManager(Context context, IBluzDevice device, BluzManagerData.OnManagerReadyListener listener) {
        BluetoothDevice linked = device != null ? device.getConnectedDevice() : null;
        headset = Headset.of(context, linked != null ? linked.getAddress() : "");
        if (listener != null) main.post(() -> { if (!released) listener.onReady(); });
    }

    /** In the foreground the headset's state is sent again, as it may have changed meanwhile. */
    public void setForeground(boolean foreground) {
        boolean back = foreground && !this.foreground;
        this.foreground = foreground;
        if (back) {
            reportGlobal();
            reportDae();
        }
    }

    public void setMode(int mode) {
        if (mode != headset.mode) {
            headset.card.player(headset.mode).leave();
            headset.mode = mode;
            headset.card.player(mode).enter();
        }
        main.post(() -> { if (globalListener != null) globalListener.onModeChanged(mode); });
    }

    public int getMaxVolume() {
        return headset.maxVolume();
    }

    public void setVolume(int volume) {
        headset.setVolume(volume);
        final int v = headset.volume();
        main.post(() -> { if (globalListener != null) globalListener.onVolumeChanged(v, v == 0); });
    }

    public void setDAEEQMode(int eq) {
        headset.eq = eq;
        main.post(() -> { if (globalListener != null) globalListener.onEQChanged(eq); });
    }

    public void setDAEOption(byte option) {
        headset.daeOption = option;
        main.post(() -> { if (daeListener != null) daeListener.onDAEOptionChanged(option); });
    }

    public void setOnGlobalUIChangedListener(BluzManagerData.OnGlobalUIChangedListener listener) {
        globalListener = listener;
        reportGlobal();
    }

    public void setOnDAEChangedListener(BluzManagerData.OnDAEChangedListener listener) {
        daeListener = listener;
        reportDae();
    }

    public void setOnSportsStatusArrivedListener(BluzManagerData.OnSportsStatusArrivedListener listener) {
        sportsListener = listener;
    }

    private void reportGlobal() {
        final int mode = headset.mode, volume = headset.volume(), eq = headset.eq, battery = headset.battery();
        main.post(() -> {
            BluzManagerData.OnGlobalUIChangedListener l = globalListener;
            if (l == null) return;
            l.onModeChanged(mode);
            l.onVolumeChanged(volume, volume == 0);
            l.onEQChanged(eq);
            l.onBatteryChanged(battery, false);
        });
    }

    private void reportDae() {
        final int mode = headset.daeMode;
        final byte option = headset.daeOption;
        main.post(() -> {
            BluzManagerData.OnDAEChangedListener l = daeListener;
            if (l == null) return;
            l.onDAEModeChanged(mode);
            l.onDAEOptionChanged(option);
        });
    }

    /** The headset reads the data out to the runner; the simulation keeps the latest. */
    public void sendEarphoneBroadcastData(BluzManagerData.EarphoneBroadcastData data) {
        headset.lastBroadcast = data;
    }

    @Override
    public void setSportsSetps(int steps, int time) {
        headset.setSteps(steps, time);
    }

    @Override
    public void setSportsOnOff(boolean on, int time) {
        headset.setSports(on, time);
    }

    @Override
    public void getSportsStatus() {
        final int[] s = headset.sportsStatus();
        main.post(() -> {
            BluzManagerData.OnSportsStatusArrivedListener l = sportsListener;
            if (l != null) l.onSportsStatusArrived(s[0] == 1, s[1], s[2], s[3]);
        });
    }

    @Override
    public List<BluzManagerData.FolderEntry> getMusicFolderList() {
        return headset.card.folders();
    }

    @Override
    public boolean isContentChanged() {
        return headset.card.contentChanged();
    }

    @Override
    public IMusicManager getMusicManager(BluzManagerData.OnManagerReadyListener listener) {
        player = headset.card.player(headset.mode);
        final CardMusic.Player p = player;
        if (listener != null) main.post(() -> { if (!released) listener.onReady(); });
        return new IMusicManager() {
            @Override public void play() { p.play(); }
            @Override public void pause() { p.pause(); }
            @Override public void next() { p.next(); }
            @Override public void previous() { p.previous(); }
            @Override public void select(int n) { p.select(n); }
            @Override public void setLoopMode(int loopMode) { p.setLoop(loopMode); }
            @Override public void setPList(short[] order) { p.setOrder(order); }
            @Override public int getPListSize() { return p.size(); }
            @Override public int getDuration() { return p.duration(); }
            @Override public int getCurrentPosition() { return p.position(); }

            @Override
            public void getPList(int start, int count, BluzManagerData.OnPListEntryReadyListener l) {
                final List<BluzManagerData.PListEntry> list = p.list(start, count);
                main.post(() -> { if (l != null) l.onReady(list); });
            }

            @Override
            public void getLyric(BluzManagerData.OnLyricEntryReadyListener l) {
                final byte[] lrc = p.lyric();
                main.post(() -> { if (l != null) l.onReady(lrc); });
            }

            @Override
            public void setOnMusicEntryChangedListener(BluzManagerData.OnMusicEntryChangedListener l) {
                p.entryListener = l;
                p.reportAll();
            }

            @Override
            public void setOnMusicUIChangedListener(BluzManagerData.OnMusicUIChangedListener l) {
                p.uiListener = l;
                p.reportAll();
            }
        };
    }

    /** Detaches from the headset; the headset keeps its state (and a running sports session). */
    public void release() {
        released = true;
        globalListener = null;
        daeListener = null;
        sportsListener = null;
        if (player != null) {
            player.entryListener = null;
            player.uiListener = null;
        }
        main.removeCallbacksAndMessages(null);
    }
}
