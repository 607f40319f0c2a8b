/*
 * Holds the game's settings and progress as typed key-value pairs in one libGDX Preferences
 * object, kept in a static field. Getters read straight from that object and return the library's
 * defaults of 0, false or an empty string unless they pass their own default. Setters go through
 * the private put helpers. Every caller shares the one object, and GameHarness points the field at
 * its own preferences by reflection.
 */
package com.cynorix.la.services;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;

/**
 * Static access to the game's one preferences file. The file is opened when this class is first
 * used, so in a process where libGDX never started that first use throws
 * ExceptionInInitializerError. Every put saves at once.
 */
public class PreferenceHandler {
    /**
     * Static and not final: GameHarness assigns its freshly cleared Preferences here before each
     * test.
     */
    private static Preferences prefs = Gdx.app.getPreferences("LineAttackPreferences");

    /**
     * Each helper flushes right after its one write, so two successive puts reach storage as two
     * separate saves.
     */
    private static void putBoolean(String key, boolean value){
        prefs.putBoolean(key, value);
        prefs.flush();
    }

    private static void putInteger(String key, int value){
        prefs.putInteger(key, value);
        prefs.flush();
    }

    private static void putString(String key, String value){
        prefs.putString(key, value);
        prefs.flush();
    }

    // '&' closes each package name, as isProhibitedAppFound parses the list.
    public static String getLuckyPatcherPackageNames(){
        // The default is used only while nothing is stored under this key; a stored list replaces
        // it whole.
        return prefs.getString("luckyPatcherPackageNames", "com.chelpus.lackypatch&com.dimonvideo.luckypatcher&com.forpda.lp&com.android.vending.billing.InAppBillingService.LUCK&");
    }

    public static int getBasicCurrency(){ return prefs.getInteger("basicCurrency"); }
    /**
     * Reads the stored balance, adds amount and writes the sum: a balance of 30 plus 20 stores 50.
     * A negative amount lowers the balance, which is how GameStartTest sets an exact value.
     */
    public static void addToBasicCurrency(int amount){ putInteger("basicCurrency", getBasicCurrency() + amount); }

    /**
     * Returns an empty string until a control type is stored.
     */
    public static String getControlType(){ return prefs.getString("controlType"); }
    public static int getHighestLevelCleared(){ return prefs.getInteger("highestLevelCleared"); }
    /**
     * The key is the prefix joined to the type name, such as lastRepairTimePLAYER2, the form
     * AlarmTest writes directly.
     */
    public static long getLastRepairTime(String playerType){ return prefs.getLong("lastRepairTime" + playerType); }

    public static boolean getFitViewport(){ return prefs.getBoolean("fitViewport"); }
    public static void putFitViewport(boolean value){ putBoolean("fitViewport", value); }

    // The first track is index 1; playGameplayMusic plays nothing for any index outside 1 to 3.
    public static int getLastMusicPlayedIndex(){ return prefs.getInteger("lastMusicPlayedIndex", 1); }
    public static void putLastMusicPlayedIndex(int value){ putInteger("lastMusicPlayedIndex", value); }

    /**
     * GameStartTest shows create storing one more than the launch count it finds: a stored 5
     * becomes 6.
     */
    public static int getLaunchCount(){ return prefs.getInteger("launchCount"); }
    public static void putLaunchCount(int value){ putInteger("launchCount", value); }

    public static int getLikeDialogCount(){ return prefs.getInteger("likeDialogCount"); }
    public static void putLikeDialogCount(int value){ putInteger("likeDialogCount", value); }

    public static boolean getNotificationDialogShown(){ return prefs.getBoolean("notificationDialogShown"); }
    public static void putNotificationDialogShown(boolean value){ putBoolean("notificationDialogShown", value); }

    /**
     * Notification on, notification sound and sound all default to true, so a fresh install has
     * all three enabled; the other boolean getters default to false.
     */
    public static boolean getNotificationOn(){ return prefs.getBoolean("notificationOn", true); }
    public static void putNotificationOn(boolean value){ putBoolean("notificationOn", value); }

    public static boolean getNotificationSound(){ return prefs.getBoolean("notificationSound", true); }
    public static void putNotificationSound(boolean value){ putBoolean("notificationSound", value); }

    public static boolean getSoundOn(){ return prefs.getBoolean("soundOn", true); }
    public static void putSoundOn(boolean value){ putBoolean("soundOn", value); }

    public static boolean getUserLiked(){ return prefs.getBoolean("userLiked"); }
    public static void putUserLiked(boolean value){ putBoolean("userLiked", value); }

    public static boolean getUserTracksDialogShown(){ return prefs.getBoolean("userTracksDialogShown"); }
    public static void putUserTracksDialogShown(boolean value){ putBoolean("userTracksDialogShown", value); }

    /**
     * The remaining setters have no getters here; each stores its value under its own key for
     * other code to read.
     */
    public static void putLatestNewsRead(String value){ putString("latestNewsRead", value); }
    public static void putPlayerBodySelectedColor(String value){ putString("playerBodySelectedColor", value); }

    public static void putPowerPackActive(boolean value){ putBoolean("powerPackActive", value); }
    public static void putShieldPackActive(boolean value){ putBoolean("shieldPackActive", value); }
    public static void putKillshotPackActive(boolean value){ putBoolean("killshotPackActive", value); }
    public static void putNoads(boolean value){ putBoolean("noads", value); }
    public static void putIapKits(boolean value){ putBoolean("iapKits", value); }
    public static void putIapDouble(boolean value){ putBoolean("iapDouble", value); }

    public static void putYellowPlayerPurchased(boolean value){ putBoolean("yellowPlayerPurchased", value); }
    public static void putHCBluePlayerPurchased(boolean value){ putBoolean("hcBluePlayerPurchased", value); }
    public static void putDarkPlayerPurchased(boolean value){ putBoolean("darkPlayerPurchased", value); }
    public static void putHCYellowPlayerPurchased(boolean value){ putBoolean("hcYellowPlayerPurchased", value); }
    public static void putSkeletonPlayerPurchased(boolean value){ putBoolean("skeletonPlayerPurchased", value); }
    public static void putRollcage1PlayerPurchased(boolean value){ putBoolean("rollcage1PlayerPurchased", value); }
    public static void putRollcage2PlayerPurchased(boolean value){ putBoolean("rollcage2PlayerPurchased", value); }
}
