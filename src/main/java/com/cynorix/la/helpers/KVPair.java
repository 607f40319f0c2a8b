package com.cynorix.la.helpers;

/**
 * Element type of the game's online lists. No code here reads or fills one.
 */
public class KVPair {
}
