// Stand-in for the headset chip vendor's SDK (iBluz): the simulated headset's storage and player.
// The card is a folder. Mode 1 plays every audio file on it except those in the folders UHOST
// (mode 2, the USB stick), URECORD (mode 9) and CRECORD (mode 10); every other top-level folder
// is a FolderEntry with its own mode (16, 17, ... in name order). Track numbers follow the path
// order. Tag data comes from MediaMetadataRetriever (file name when the file has none), lyrics
// from a .lrc file beside the track. The player keeps time and moves on at a track's end per the
// loop mode; the headset, not the phone, would make the sound.
package com.actions.ibluz.manager;

import android.media.MediaMetadataRetriever;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

final class CardMusic {
    static final int MODE_CARD = 1;
    static final int MODE_UHOST = 2;
    static final int MODE_URECORD = 9;
    static final int MODE_CRECORD = 10;
    static final int FIRST_FOLDER_MODE = 16;
    private static final List<String> SPECIAL = Arrays.asList("UHOST", "URECORD", "CRECORD");
    private static final Map<String, String> MIME = new HashMap<>();

    static {
        MIME.put("mp3", "audio/mpeg");
        MIME.put("wav", "audio/x-wav");
        MIME.put("flac", "audio/flac");
        MIME.put("ogg", "audio/ogg");
        MIME.put("m4a", "audio/mp4");
        MIME.put("aac", "audio/aac");
        MIME.put("wma", "audio/x-ms-wma");
        MIME.put("ape", "audio/ape");
    }

    final File root;
    private String lastSignature;
    private final Map<Integer, Player> players = new HashMap<>();

    CardMusic(File root) {
        this.root = root;
    }

    synchronized List<BluzManagerData.FolderEntry> folders() {
        List<BluzManagerData.FolderEntry> list = new ArrayList<>();
        File[] dirs = root.listFiles(f -> f.isDirectory() && !SPECIAL.contains(f.getName().toUpperCase(Locale.ROOT)));
        if (dirs == null) return list;
        Arrays.sort(dirs);
        for (int i = 0; i < dirs.length; i++) {
            BluzManagerData.FolderEntry e = new BluzManagerData.FolderEntry();
            e.name = dirs[i].getName();
            e.value = FIRST_FOLDER_MODE + i;
            list.add(e);
        }
        return list;
    }

    /** True when names, sizes or dates on the card changed since the previous call. */
    synchronized boolean contentChanged() {
        StringBuilder sb = new StringBuilder();
        List<File> all = new ArrayList<>();
        collect(root, all, false);
        for (File f : all) sb.append(f.getPath()).append(':').append(f.length()).append(':').append(f.lastModified()).append('\n');
        String sig = sb.toString();
        boolean changed = lastSignature != null && !lastSignature.equals(sig);
        lastSignature = sig;
        if (changed) {
            for (Map.Entry<Integer, Player> e : players.entrySet()) e.getValue().reload(tracks(e.getKey()));
        }
        return changed;
    }

    synchronized Player player(int mode) {
        Player p = players.get(mode);
        if (p == null) {
            p = new Player(tracks(mode));
            players.put(mode, p);
        }
        return p;
    }

    private List<File> tracks(int mode) {
        List<File> out = new ArrayList<>();
        switch (mode) {
            case MODE_UHOST: collect(special("UHOST"), out, true); break;
            case MODE_URECORD: collect(special("URECORD"), out, true); break;
            case MODE_CRECORD: collect(special("CRECORD"), out, true); break;
            case MODE_CARD: {
                File[] top = root.listFiles();
                if (top != null) {
                    Arrays.sort(top);
                    for (File f : top) {
                        if (f.isDirectory() && SPECIAL.contains(f.getName().toUpperCase(Locale.ROOT))) continue;
                        collect(f, out, true);
                    }
                }
                break;
            }
            default:
                for (BluzManagerData.FolderEntry e : folders()) {
                    if (e.value == mode) collect(new File(root, e.name), out, true);
                }
        }
        return out;
    }

    private File special(String name) {
        File[] top = root.listFiles(f -> f.isDirectory() && f.getName().equalsIgnoreCase(name));
        return top == null || top.length == 0 ? new File(root, name) : top[0];
    }

    private static void collect(File f, List<File> out, boolean audioOnly) {
        if (f.isDirectory()) {
            File[] kids = f.listFiles();
            if (kids == null) return;
            Arrays.sort(kids);
            for (File k : kids) collect(k, out, audioOnly);
        } else if (f.isFile() && (!audioOnly || MIME.containsKey(ext(f)))) {
            out.add(f);
        }
    }

    private static String ext(File f) {
        String n = f.getName();
        int dot = n.lastIndexOf('.');
        return dot < 0 ? "" : n.substring(dot + 1).toLowerCase(Locale.ROOT);
    }

    private static String base(File f) {
        String n = f.getName();
        int dot = n.lastIndexOf('.');
        return dot < 0 ? n : n.substring(0, dot);
    }

    /** One mode's play list and transport. Listener calls arrive on the main thread. */
    final class Player {
        static final int PLAYING = 1;
        static final int PAUSED = 2;
        static final int LOOP_ALL = 0;
        static final int LOOP_SINGLE = 1;
        static final int LOOP_SHUFFLE = 3;

        private List<File> tracks;
        private final Map<Integer, String[]> tags = new HashMap<>();
        private final Handler main = new Handler(Looper.getMainLooper());
        private final Random random = new Random();
        private int[] order;
        private int pos;
        private int state = PAUSED;
        private int loop = LOOP_ALL;
        private long basePos;
        private long startedAt;
        BluzManagerData.OnMusicEntryChangedListener entryListener;
        BluzManagerData.OnMusicUIChangedListener uiListener;
        private final Runnable trackEnd = this::onTrackEnd;

        Player(List<File> tracks) {
            reload(tracks);
        }

        /** Takes a new track list (the card changed): back to the first track, in path order. */
        synchronized void reload(List<File> newTracks) {
            tracks = newTracks;
            tags.clear();
            order = new int[tracks.size()];
            for (int i = 0; i < order.length; i++) order[i] = i + 1;
            pos = 0;
            basePos = 0;
            startedAt = SystemClock.elapsedRealtime();
            if (tracks.isEmpty() && state == PLAYING) {
                state = PAUSED;
                main.removeCallbacks(trackEnd);
                reportState();
            } else if (state == PLAYING) {
                schedule();
                reportEntry();
            }
        }

        synchronized int size() {
            return tracks.size();
        }

        synchronized int position() {
            long p = basePos + (state == PLAYING ? SystemClock.elapsedRealtime() - startedAt : 0);
            return (int) Math.min(p, duration());
        }

        synchronized int duration() {
            if (tracks.isEmpty()) return 0;
            return Integer.parseInt(tags(order[pos])[5]);
        }

        /** title, artist, album, genre, mime type, duration ms of track number id. */
        private String[] tags(int id) {
            String[] t = tags.get(id);
            if (t != null) return t;
            File f = tracks.get(id - 1);
            String title = null, artist = null, album = null, genre = null, dur = null;
            MediaMetadataRetriever r = new MediaMetadataRetriever();
            try {
                r.setDataSource(f.getPath());
                title = r.extractMetadata(MediaMetadataRetriever.METADATA_KEY_TITLE);
                artist = r.extractMetadata(MediaMetadataRetriever.METADATA_KEY_ARTIST);
                album = r.extractMetadata(MediaMetadataRetriever.METADATA_KEY_ALBUM);
                genre = r.extractMetadata(MediaMetadataRetriever.METADATA_KEY_GENRE);
                dur = r.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            } catch (RuntimeException ignored) {
                // unreadable tags: file name and size below
            } finally {
                try {
                    r.release();
                } catch (IOException | RuntimeException ignored) {
                    // nothing held
                }
            }
            if (dur == null || !dur.matches("\\d+")) {
                dur = String.valueOf(Math.max(1000, f.length() * 8 / 128)); // 128 kbit/s
            }
            t = new String[] {title != null ? title : base(f), artist != null ? artist : "",
                    album != null ? album : "", genre != null ? genre : "",
                    MIME.get(ext(f)), dur};
            tags.put(id, t);
            return t;
        }

        synchronized BluzManagerData.MusicEntry entry() {
            BluzManagerData.MusicEntry e = new BluzManagerData.MusicEntry();
            if (tracks.isEmpty()) return e;
            int id = order[pos];
            String[] t = tags(id);
            File f = tracks.get(id - 1);
            e.title = t[0];
            e.artist = t[1];
            e.album = t[2];
            e.genre = t[3];
            e.mimeType = t[4];
            e.name = f.getName();
            e.index = pos + 1;
            e.lyric = lrc(f).isFile();
            return e;
        }

        private File lrc(File f) {
            return new File(f.getParentFile(), base(f) + ".lrc");
        }

        synchronized List<BluzManagerData.PListEntry> list(int start, int count) {
            List<BluzManagerData.PListEntry> out = new ArrayList<>();
            for (int i = Math.max(1, start); i < start + count && i <= order.length; i++) {
                int id = order[i - 1];
                BluzManagerData.PListEntry e = new BluzManagerData.PListEntry();
                e.index = id;
                e.name = tags(id)[0];
                e.artist = tags(id)[1];
                out.add(e);
            }
            return out;
        }

        synchronized void setOrder(short[] ids) {
            if (tracks.isEmpty()) return;
            int current = order[pos];
            boolean[] seen = new boolean[tracks.size() + 1];
            int[] next = new int[tracks.size()];
            int n = 0;
            for (short s : ids) {
                if (s >= 1 && s <= tracks.size() && !seen[s]) {
                    seen[s] = true;
                    next[n++] = s;
                }
            }
            for (int id = 1; id <= tracks.size(); id++) if (!seen[id]) next[n++] = id;
            order = next;
            for (int i = 0; i < order.length; i++) if (order[i] == current) pos = i;
        }

        synchronized byte[] lyric() {
            if (tracks.isEmpty()) return new byte[0];
            try {
                return Files.readAllBytes(lrc(tracks.get(order[pos] - 1)).toPath());
            } catch (IOException e) {
                return new byte[0];
            }
        }

        synchronized void play() {
            if (tracks.isEmpty() || state == PLAYING) return;
            startedAt = SystemClock.elapsedRealtime();
            state = PLAYING;
            schedule();
            reportState();
        }

        synchronized void pause() {
            if (state != PLAYING) return;
            basePos = position();
            state = PAUSED;
            main.removeCallbacks(trackEnd);
            reportState();
        }

        synchronized void select(int n) {
            if (n < 1 || n > order.length) return;
            go(n - 1);
        }

        synchronized void next() {
            if (order.length == 0) return;
            go(loop == LOOP_SHUFFLE ? random.nextInt(order.length) : (pos + 1) % order.length);
        }

        synchronized void previous() {
            if (order.length == 0) return;
            go(loop == LOOP_SHUFFLE ? random.nextInt(order.length) : (pos - 1 + order.length) % order.length);
        }

        synchronized void setLoop(int mode) {
            if (mode != LOOP_ALL && mode != LOOP_SINGLE && mode != LOOP_SHUFFLE) mode = LOOP_ALL;
            loop = mode;
            final int l = loop;
            main.post(() -> { if (uiListener != null) uiListener.onLoopChanged(l); });
        }

        /** Starts track pos from its beginning, playing. */
        private void go(int newPos) {
            pos = newPos;
            basePos = 0;
            startedAt = SystemClock.elapsedRealtime();
            boolean wasPlaying = state == PLAYING;
            state = PLAYING;
            schedule();
            reportEntry();
            if (!wasPlaying) reportState();
        }

        private void schedule() {
            main.removeCallbacks(trackEnd);
            main.postDelayed(trackEnd, Math.max(0, duration() - basePos));
        }

        private synchronized void onTrackEnd() {
            if (state != PLAYING) return;
            if (loop == LOOP_SINGLE) go(pos);
            else next();
        }

        void reportEntry() {
            final BluzManagerData.MusicEntry e = entry();
            main.post(() -> { if (entryListener != null) entryListener.onChanged(e); });
        }

        void reportState() {
            final int s = state;
            main.post(() -> { if (uiListener != null) uiListener.onStateChanged(s); });
        }

        synchronized void reportAll() {
            final int l = loop;
            main.post(() -> { if (uiListener != null) uiListener.onLoopChanged(l); });
            reportState();
            if (!tracks.isEmpty()) reportEntry();
        }

        /** The headset starts playing when its mode switches to this list. */
        synchronized void enter() {
            if (!tracks.isEmpty() && state != PLAYING) play();
        }

        synchronized void leave() {
            pause();
        }
    }
}
