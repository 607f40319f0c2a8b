// Stand-in for AppLovin's ad: one loaded ad, with nothing in it.
package com.applovin.sdk;

public class AppLovinAd {
}
