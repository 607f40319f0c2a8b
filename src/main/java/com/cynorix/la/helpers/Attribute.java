/*
 * Maps indices to player machine types and reports, for each type, when its repair began. The
 * repair start is read from the preferences under the type's name, and the repair length is ten
 * minutes for every type.
 */
package com.cynorix.la.helpers;

import com.cynorix.la.services.PreferenceHandler;

/**
 * The player machine types and their repair times.
 */
public class Attribute {
    public enum PLAYERTYPE { PLAYER1, PLAYER2, PLAYER3 }

    // Every machine takes ten minutes to repair.
    private static final long REPAIR_TIME = 600000L;

    /**
     * Valid indices are 0 to 2, in declaration order; any other index throws
     * ArrayIndexOutOfBoundsException.
     */
    public static PLAYERTYPE getPlayerTypeAtIndex(int index){
        return PLAYERTYPE.values()[index];
    }

    /**
     * The time in ms at which this machine's repair began, kept in the game's preferences. 0 when
     * no repair is pending.
     */
    public static long getLastRepairTime(PLAYERTYPE playerType){
        return PreferenceHandler.getLastRepairTime(playerType.name());
    }

    public static long getRepairTime(PLAYERTYPE playerType){
        return REPAIR_TIME;
    }
}
