/*
 * Declares the platform hooks the game calls for analytics events, alert dialogs, toasts, ads, a
 * prohibited-app check and the app version code.
 */
package com.cynorix.la.services;

public interface ActionResolver {
    public void sendTrackingEvent(String event);
    public void showUIAlert(String msg);
    public void showToastAndroid(String msg);
    public void showInterstitial();
    public void showVideoAd();
    public boolean isProhibitedAppFound();
    public int getAppVersionCode();
}
