// Stand-in for the push service vendor's SDK (JPush): the alarm receiver that keeps the push
// connection alive. With no push cloud there is no connection; it only notes the last alarm.
package cn.jpush.android.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class AlarmReceiver extends BroadcastReceiver {
    private static volatile long lastAlarm;

    @Override
    public void onReceive(Context context, Intent intent) {
        lastAlarm = System.currentTimeMillis();
    }

    public static long getLastAlarm() {
        return lastAlarm;
    }
}
