/*
 * Reuses the parent's black screen and BACK-to-menu handling unchanged, under a separate type for
 * the second season.
 */
package com.cynorix.la.Screens;

import com.cynorix.la.LineAttack;

/**
 * Level selection of the second season: the same screen.
 */
public class SeasonTwoLevelSelectionScreen extends LevelSelectionScreen {
    public SeasonTwoLevelSelectionScreen(LineAttack line){
        super(line);
    }
}
