/*
 * Declares a broadcast receiver and alarm start and cancel methods, all with empty bodies, so none
 * of them has any effect.
 */
package net.lordavel.lineattack.android;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class BootHandler extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
    }

    public void startAlarm(Context context){
    }

    public static void cancelAlarm(Context context){
    }
}
