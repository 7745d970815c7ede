// Stand-in for the speechutils library's RawAudioRecorder (not served by Maven Central), in the
// modified form this app calls: a constructor taking a state callback, consumeRecording() and
// isPausing. Records 16-bit mono PCM from the microphone with android.media.AudioRecord on its
// own thread, into a buffer of at most MAX_SECONDS. The callback hears "STOPPED" when the buffer
// is full and "ERROR" when the microphone cannot be opened or read; a stop() by the caller is not
// reported.
package ee.ioc.phon.android.speechutils;

import android.annotation.SuppressLint;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import java.io.ByteArrayOutputStream;

public class RawAudioRecorder {
    /** Told of the recorder's state when recording ends by itself. */
    public interface Lsn {
        void onState(String state);
    }

    public enum State { READY, RECORDING, STOPPED, ERROR }

    private static final int MAX_SECONDS = 30;
    /** Length of the tail that isPausing looks at. */
    private static final int PAUSE_MILLIS = 800;

    private final int sampleRate;
    private final Lsn lsn;
    private final int bytesPerSecond;
    private final ByteArrayOutputStream recording = new ByteArrayOutputStream();
    private int consumed;
    private double peakLevel;
    private volatile State state = State.READY;
    private AudioRecord audioRecord;
    private Thread thread;

    public RawAudioRecorder(int sampleRate, Lsn lsn) {
        this.sampleRate = sampleRate;
        this.lsn = lsn;
        this.bytesPerSecond = sampleRate * 2;
    }

    @SuppressLint("MissingPermission")
    public synchronized void start() {
        if (state == State.RECORDING) return;
        int min = AudioRecord.getMinBufferSize(sampleRate, AudioFormat.CHANNEL_IN_MONO,
                AudioFormat.ENCODING_PCM_16BIT);
        int size = Math.max(min, bytesPerSecond / 10);
        try {
            audioRecord = new AudioRecord(MediaRecorder.AudioSource.VOICE_RECOGNITION, sampleRate,
                    AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, size);
            if (audioRecord.getState() != AudioRecord.STATE_INITIALIZED) {
                throw new IllegalStateException("AudioRecord not initialized");
            }
            audioRecord.startRecording();
        } catch (RuntimeException e) {
            fail();
            return;
        }
        state = State.RECORDING;
        final AudioRecord rec = audioRecord;
        final byte[] buf = new byte[size];
        thread = new Thread(() -> {
            while (state == State.RECORDING) {
                int n = rec.read(buf, 0, buf.length);
                if (n < 0) {
                    fail();
                    return;
                }
                if (!append(buf, n)) {
                    synchronized (this) {
                        if (state != State.RECORDING) return;
                        state = State.STOPPED;
                        closeRecord();
                    }
                    report(State.STOPPED);
                    return;
                }
            }
        }, "RawAudioRecorder");
        thread.start();
    }

    /** Appends what fits; false once the buffer is full. */
    private synchronized boolean append(byte[] buf, int n) {
        int room = MAX_SECONDS * bytesPerSecond - recording.size();
        int take = Math.min(room, n) & ~1;
        recording.write(buf, 0, take);
        if (take > 0) peakLevel = Math.max(peakLevel, rms(buf, 0, take));
        return take == n;
    }

    private void fail() {
        synchronized (this) {
            state = State.ERROR;
            closeRecord();
        }
        report(State.ERROR);
    }

    private void report(State s) {
        if (lsn != null) lsn.onState(s.name());
    }

    /** Stops recording; what was recorded stays available to consumeRecording(). */
    public synchronized void stop() {
        if (state == State.RECORDING) state = State.STOPPED;
        closeRecord();
    }

    /** Frees the microphone and drops the recording. */
    public synchronized void release() {
        stop();
        recording.reset();
        consumed = 0;
        peakLevel = 0;
    }

    private void closeRecord() {
        if (audioRecord != null) {
            try {
                audioRecord.stop();
            } catch (IllegalStateException ignored) {
                // never started
            }
            audioRecord.release();
            audioRecord = null;
        }
    }

    /** The audio recorded since the previous call (all of it on the first call). */
    public synchronized byte[] consumeRecording() {
        byte[] all = recording.toByteArray();
        byte[] out = new byte[all.length - consumed];
        System.arraycopy(all, consumed, out, 0, out.length);
        consumed = all.length;
        return out;
    }

    /**
     * True when the speaker seems to have stopped: the last PAUSE_MILLIS of audio are quieter than
     * a tenth of the loudest level heard so far. False before that much has been recorded.
     */
    public synchronized boolean isPausing() {
        int tail = (int) ((long) bytesPerSecond * PAUSE_MILLIS / 1000) & ~1;
        int size = recording.size();
        if (size < tail || peakLevel == 0) return false;
        byte[] all = recording.toByteArray();
        return rms(all, size - tail, tail) < peakLevel / 10;
    }

    private static double rms(byte[] b, int off, int len) {
        long sum = 0;
        int samples = len / 2;
        for (int i = 0; i < samples; i++) {
            int s = (short) ((b[off + 2 * i] & 0xFF) | (b[off + 2 * i + 1] << 8));
            sum += (long) s * s;
        }
        return samples == 0 ? 0 : Math.sqrt((double) sum / samples);
    }
}
