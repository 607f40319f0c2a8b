/*
 * Draws nothing: its first render call replaces it with a new main menu, so it lasts exactly one
 * frame.
 */
package com.cynorix.la.Screens;

import com.badlogic.gdx.ScreenAdapter;
import com.cynorix.la.LineAttack;

/**
 * First screen of the game: hands over to the main menu on its first frame.
 */
public class SplashScreen extends ScreenAdapter {
    private LineAttack lineAttack;

    public SplashScreen(LineAttack line){
        lineAttack = line;
    }

    @Override
    public void render(float delta) {
        lineAttack.setScreen(new MainMenuScreen(lineAttack));
    }
}
