package net.lordavel.lineattack.android;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.provider.Settings;
import android.widget.Toast;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.badlogic.gdx.utils.TimeUtils;
import com.cynorix.la.LineAttack;
import com.cynorix.la.helpers.Attribute;
import com.cynorix.la.services.ActionResolver;
import com.cynorix.la.services.PreferenceHandler;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.util.ArrayList;
import java.util.List;

/**
 * Main android launcher class. Handles tracking, ads, alarms and other android
 * specific tasks
 *
 */
public class AndroidLauncher extends AndroidApplication implements ActionResolver {

	private GoogleAnalytics analytics;
	private Tracker tracker;
	private LineAttack lineAttack;
	private ArrayList<String> news = new ArrayList<String>();
	private String androidID;
    private HeyzapManager heyzapManager;

	@Override
	protected void onCreate (Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AndroidApplicationConfiguration config = new AndroidApplicationConfiguration();
		config.useImmersiveMode = true;
		lineAttack = new LineAttack();
		initialize(lineAttack, config); // initialize libgdx

		// Registers this activity so the game can call back through
		// LineAttack.getActionResolver(). The ad managers' reward toasts depend on it.
		LineAttack.setActionResolver(this); //lets the game call android specific methods

		// ************GA Initialization********************
		//initialize analytics
		analytics = GoogleAnalytics.getInstance(this);
		//set dispatch interval to 30mins
		analytics.setLocalDispatchPeriod(1800);

		//init tracker w/ tracking ID
		tracker = analytics.newTracker("YOUR_GA_TRACKING_ID");
		tracker.enableExceptionReporting(true);
		tracker.enableAdvertisingIdCollection(true);
		tracker.enableAutoActivityTracking(true);

		// This sends a hit with no category or action set.
		tracker.send(new HitBuilders.EventBuilder().build()); // Send Event
		androidID = Settings.Secure.getString(getContext().getContentResolver(),
				Settings.Secure.ANDROID_ID); //get android ID

		System.out.println("AndroidLauncher: your android device ID is " + androidID);

        //initialize heyzap ad SDK
        heyzapManager = new HeyzapManager(this);
        heyzapManager.init();
	}

	@Override
	public void sendTrackingEvent(String eventName) {
		tracker.send(new HitBuilders.EventBuilder()
				.setCategory("LAAndroidEvent")
				.setAction(eventName)
				.build());

		System.out.println("AndroidLauncher: sending tracking event- " + eventName);
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	/**
	 * When the app stops, go through each player machine and work out how long
	 * until it is repaired. Machines without a last repair time count as a day.
	 * Then set an alarm for the machine that will be repaired first.
	 * only one alarm at a time is needed because every alarm will show the same message.
         */
	@Override
	public void onStop() {
		super.onStop();

		// One slot per player machine type, for indices 0 to 2.
		long[] times = new long[3];
		int i;


		for(i = 0; i < 3; i++){
			Attribute.PLAYERTYPE playerType = Attribute.getPlayerTypeAtIndex(i);

			// A last repair time of 0 means no repair is pending. Such a machine is given one day,
			// in milliseconds, which also acts as the "no alarm" marker.
			if(Attribute.getLastRepairTime(playerType) != 0) {
				// For example, a 600000 ms repair that started 240000 ms ago leaves 360000 ms. An
				// overdue repair gives a negative value, and AlarmManager fires a past time at
				// once.
				times[i] = Attribute.getRepairTime(playerType) - TimeUtils.timeSinceMillis(Attribute.getLastRepairTime(playerType));
			}
			else{
				times[i] = 86400000L;
			}
		}


		//find smallest time and largest time
		long smallest = times[0];
		long largest = times[0];

		for(i = 1; i < times.length; i++){
			if(times[i] > largest)
				largest = times[i];
			else if(times[i] < smallest)
				smallest = times[i];
		}

		//if the smallest wasn't a day, it means a machine will need to be repaired, so set an alarm for
		//that first
		if(smallest != 86400000L){
			setRepairAlarms(smallest);
		}
	}

	/**
	 * Method to set alarm.
	 *
	 * @param timeLeft The time remaining until alarm should be called
	 */
	public void setRepairAlarms(long timeLeft){
		Intent myIntent = new Intent("net.lordavel.lineattack.android.ALARM_RECEIVER");
		// The action and request code 0 must match cancelAlarm. That way both refer to the same
		// PendingIntent, and each call replaces the earlier alarm.
		PendingIntent pendingIntent = PendingIntent.getBroadcast(this, 0, myIntent, 0);
		AlarmManager alarmManager = (AlarmManager)getSystemService(ALARM_SERVICE);
		// Uses wall-clock time and wakes the device, so the notification can appear while it
		// sleeps.
		alarmManager.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + timeLeft, pendingIntent);
	}

	@Override
	public void showUIAlert(final String alert) {
		// Like a toast, a dialog must be created on the UI thread.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				new AlertDialog.Builder(AndroidLauncher.this).setMessage(alert).setPositiveButton("OK", null).show();
			}
		});
	}

	@Override
	public void showToastAndroid(final String msg) {
		try{
			// A toast must be created on the UI thread. The game calls this from its render
			// thread.
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_LONG).show();
				}
			});
		}
		catch(Exception e){}

	}

    @Override
    public void showInterstitial() {
        heyzapManager.showStaticInterstitial();
    }

    @Override
    public void showVideoAd() {
        heyzapManager.showRewardedInterstitial();
    }

    //method takes a list of prohibited app package names,
    //then uses an intent to see if a particular app is installed/ an app can handle the intent
    @Override
    public boolean isProhibitedAppFound() {

        //get list from preferences
        ArrayList<String> prohibitedAppList = new ArrayList<String>();
        int prevStartPoint = 0;
        String current = PreferenceHandler.getLuckyPatcherPackageNames();

        // '&' is used as a delimiter in preferences
        for(int i = 0; i < current.length(); i++){
            if(current.charAt(i) == '&'){
                prohibitedAppList.add(current.substring(prevStartPoint, i));
                prevStartPoint = i + 1;
            }
        }

        //check installed packages for each individual package names
        PackageManager packageManager = getContext().getPackageManager();
        boolean foundProhibitedApp = false;
        Intent i = new Intent();

        for(int index = 0; index < prohibitedAppList.size(); index++) {

            // A non-null launch intent means the package is installed with a launchable activity.
            // The first match stops the search.
            i = packageManager.getLaunchIntentForPackage(prohibitedAppList.get(index));

            if ( i == null ) {
                foundProhibitedApp = false;
            } else {
                foundProhibitedApp = true;
                break;
            }
        }

        //check if found app implements intents
        if(!foundProhibitedApp)
            return false;
        else {
            // Reuses the launch intent of the matched package to confirm that an activity can
            // resolve it.
            final List<ResolveInfo> list = packageManager.queryIntentActivities(i, PackageManager.MATCH_DEFAULT_ONLY);
            return list.size() > 0;
        }
    }

    /**
	 * cancel alarm method. does what it says.
	 *
	 * @param context the context that is calling this method also known as "AndroidLauncher"
         */
	public void cancelAlarm(Context context){
		Intent intent = new Intent("net.lordavel.lineattack.android.ALARM_RECEIVER");
		PendingIntent sender = PendingIntent.getBroadcast(context, 0, intent, 0);
		AlarmManager alarmManager = (AlarmManager)context.getSystemService(ALARM_SERVICE);
		alarmManager.cancel(sender);
	}

    @Override
    public int getAppVersionCode() {
        // Returns 0 if the package lookup fails.
        int toReturn = 0;
        try {
            PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(),0);
            toReturn = pInfo.versionCode;
        }
        catch (Exception e){}
        return toReturn;
    }
}
