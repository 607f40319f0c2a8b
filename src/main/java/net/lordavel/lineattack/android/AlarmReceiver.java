/*
 * Handles the alarm broadcast by posting one notification that opens the launcher activity when
 * tapped. It first reads the notification and sound preferences. If notifications are off, it
 * returns without posting. If the preference class fails its static initialization, it carries on
 * and posts a silent notification. The message is one of two texts picked at random, and the sound
 * is attached only when the sound preference was read as on.
 */
package net.lordavel.lineattack.android;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;

import com.cynorix.la.services.PreferenceHandler;

import java.util.Random;

/**
 * AlarmReceiver is a broadcast receiver than is started by the OS when the alarm is triggered.
 * Fires off a notification
 */
public class AlarmReceiver extends BroadcastReceiver {
    /**
     * A new Random is assigned on every broadcast before it is used.
     */
    Random rand;

    @Override
    public void onReceive(Context context, Intent intent) {
        boolean isSoundOn = false;
        try
        {
            if(!PreferenceHandler.getNotificationOn()) return; //return if notification off

            if(PreferenceHandler.getNotificationSound()) //if sound is on
                isSoundOn = true;
        }
        catch (ExceptionInInitializerError nullPrefs)
        {
            // Only this error is caught. isSoundOn stays false, so the silent builder below is
            // used.
            System.out.println("AlarmReceiver: PrefHandler NULL. Defaulting to silent alarm");
        }

        //randomly pick a message
        String msg = null;
        rand = new Random();

        // nextInt(2) yields only 0 or 1, so the default branch is never taken and msg is always
        // set.
        switch (rand.nextInt(2)){
            case 0:
                msg = "Your machine is ready- It's destruction time!";
                break;
            case 1:
                msg = "Your machine was repaired. Get in there and unleash the fury!";
                break;
            default:
                break;
        }


        long when = System.currentTimeMillis();
        NotificationCompat.Builder mNotifyBuilder;
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Intent notificationIntent = new Intent(context, AndroidLauncher.class);
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Request code 0 with FLAG_UPDATE_CURRENT reuses the same pending intent on every alarm.
        // CLEAR_TOP removes any activities above an existing launcher instance.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        // Builds a resource URI for the bundled raw sound from the package name and the resource
        // id.
        Uri notificationbark = Uri.parse("android.resource://" + context.getPackageName() + "/" + R.raw.notificationbark);

        if(isSoundOn)
            mNotifyBuilder = new NotificationCompat.Builder(context)
                    .setSmallIcon(R.drawable.not_icon)
                    .setContentTitle("Mean Machines")
                    .setContentText(msg)
                    .setSound(notificationbark)
                    .setAutoCancel(true)
                    .setWhen(when)
                    .setContentIntent(pendingIntent);
        else
        mNotifyBuilder = new NotificationCompat.Builder(context)
                .setSmallIcon(R.drawable.not_icon)
                .setContentTitle("Mean Machines")
                .setContentText(msg)
                .setAutoCancel(true)
                .setWhen(when)
                .setContentIntent(pendingIntent);

        // A fixed id of 0 means each alarm replaces the previous notification instead of adding
        // another.
        notificationManager.notify(0, mNotifyBuilder.build());
    }
}
