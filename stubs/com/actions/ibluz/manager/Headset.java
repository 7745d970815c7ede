// Stand-in for the headset chip vendor's SDK (iBluz): the simulated headset behind the manager,
// one per Bluetooth address, kept for the life of the process like the real device's state.
//  - volume: the headset's volume is the phone's media stream volume (absolute volume over A2DP);
//  - EQ, DAE mode and DAE option: kept as the headset would keep them;
//  - battery: full at first link, then draining 1 % every 6 minutes of link time;
//  - sports: steps come from the phone's step detector sensor while a session runs, heart rate
//    from its heart rate sensor when it has one (else 0);
//  - card: the folder in the system property ibluz.card.dir (default ibluz-card in the app's
//    external files folder); see CardMusic.
package com.actions.ibluz.manager;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.os.SystemClock;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

final class Headset {
    private static final Map<String, Headset> HEADSETS = new HashMap<>();

    static synchronized Headset of(Context context, String address) {
        Headset h = HEADSETS.get(address);
        if (h == null) {
            h = new Headset(context.getApplicationContext() != null ? context.getApplicationContext() : context);
            HEADSETS.put(address, h);
        }
        return h;
    }

    final Context context;
    private final AudioManager audio;
    private final SensorManager sensors;
    final CardMusic card;

    int mode;
    int eq;
    int daeMode;
    byte daeOption;
    BluzManagerData.EarphoneBroadcastData lastBroadcast;
    private final long linkedAt = SystemClock.elapsedRealtime();
    private int volumeFallback = 8;

    private boolean sportsOn;
    private int sportsStart;
    private int steps;
    private int heartRate;
    private final SensorEventListener sensorListener = new SensorEventListener() {
        @Override
        public void onSensorChanged(SensorEvent event) {
            synchronized (Headset.this) {
                if (event.sensor.getType() == Sensor.TYPE_STEP_DETECTOR) {
                    if (sportsOn) steps += Math.max(1, event.values.length > 0 ? (int) event.values[0] : 1);
                } else if (event.sensor.getType() == Sensor.TYPE_HEART_RATE && event.values.length > 0) {
                    heartRate = (int) event.values[0];
                }
            }
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {}
    };

    private Headset(Context context) {
        this.context = context;
        audio = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        sensors = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        String dir = System.getProperty("ibluz.card.dir");
        File root;
        if (dir != null && !dir.isEmpty()) {
            root = new File(dir);
        } else {
            File ext = context.getExternalFilesDir(null);
            root = new File(ext != null ? ext : context.getFilesDir(), "ibluz-card");
        }
        card = new CardMusic(root);
    }

    int maxVolume() {
        return audio != null ? audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC) : 15;
    }

    int volume() {
        return audio != null ? audio.getStreamVolume(AudioManager.STREAM_MUSIC) : volumeFallback;
    }

    void setVolume(int v) {
        v = Math.max(0, Math.min(maxVolume(), v));
        if (audio != null) audio.setStreamVolume(AudioManager.STREAM_MUSIC, v, 0);
        else volumeFallback = v;
    }

    int battery() {
        long minutes = (SystemClock.elapsedRealtime() - linkedAt) / 60_000;
        return (int) Math.max(0, 100 - minutes / 6);
    }

    synchronized void setSports(boolean on, int time) {
        if (on && !sportsOn) {
            sportsStart = time;
            listen(true);
        } else if (!on && sportsOn) {
            listen(false);
        }
        sportsOn = on;
    }

    synchronized void setSteps(int steps, int time) {
        this.steps = steps;
        sportsStart = time;
    }

    /** {on, steps, heart rate, start second}. */
    synchronized int[] sportsStatus() {
        return new int[] {sportsOn ? 1 : 0, steps, heartRate, sportsStart};
    }

    private void listen(boolean on) {
        if (sensors == null) return;
        if (!on) {
            sensors.unregisterListener(sensorListener);
            return;
        }
        Sensor step = sensors.getDefaultSensor(Sensor.TYPE_STEP_DETECTOR);
        if (step != null) sensors.registerListener(sensorListener, step, SensorManager.SENSOR_DELAY_NORMAL);
        Sensor heart = sensors.getDefaultSensor(Sensor.TYPE_HEART_RATE);
        if (heart != null) sensors.registerListener(sensorListener, heart, SensorManager.SENSOR_DELAY_NORMAL);
    }
}
