// Stand-in for the headset chip vendor's SDK (iBluz): the data types and listener interfaces of
// the manager API.
package com.actions.ibluz.manager;

import java.io.Serializable;

public final class BluzManagerData {
    private BluzManagerData() {}

    public interface OnManagerReadyListener {
        void onReady();
    }

    public interface OnGlobalUIChangedListener {
        void onModeChanged(int mode);

        void onVolumeChanged(int volume, boolean mute);

        void onEQChanged(int eq);

        void onBatteryChanged(int battery, boolean charging);
    }

    public interface OnDAEChangedListener {
        void onDAEModeChanged(int daeMode);

        void onDAEOptionChanged(byte daeOption);
    }

    public interface OnSportsStatusArrivedListener {
        /** on: a session runs; time: the session's start, in epoch seconds. */
        void onSportsStatusArrived(boolean on, int step, int heartRate, int time);
    }

    public interface OnMusicUIChangedListener {
        void onLoopChanged(int loopMode);

        void onStateChanged(int playState);
    }

    public interface OnMusicEntryChangedListener {
        void onChanged(MusicEntry entry);
    }

    public interface OnPListEntryReadyListener {
        void onReady(java.util.List<PListEntry> entries);
    }

    public interface OnLyricEntryReadyListener {
        void onReady(byte[] lyric);
    }

    /** What the headset announces to the runner: last kilometre's time, distance, total time. */
    public static class EarphoneBroadcastData {
        public int lastKiloTime;
        public int totalDistance;
        public int totalTime;

        @Override
        public String toString() {
            return "EarphoneBroadcastData{lastKiloTime=" + lastKiloTime + ", totalDistance="
                    + totalDistance + ", totalTime=" + totalTime + "}";
        }
    }

    /** A music folder on the card, played in its own mode (value). */
    public static class FolderEntry {
        public String name;
        public int value;

        @Override
        public String toString() {
            return name + "(" + value + ")";
        }
    }

    /** One track of the play list: index is the track's number on the card (1-based). */
    public static class PListEntry implements Serializable {
        private static final long serialVersionUID = 1L;
        public int index;
        public String name;
        public String artist;

        @Override
        public String toString() {
            return index + ":" + name + "/" + artist;
        }
    }

    /** The track being played: index is its place in the play list (1-based). */
    public static class MusicEntry {
        public String title;
        public String album;
        public String artist;
        public String genre;
        public String name;
        public String mimeType;
        public int index;
        public boolean lyric;
    }
}
