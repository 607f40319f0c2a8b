/*
 * Shows a blank black screen whose only input is the back key. show installs a key listener that
 * replaces this screen with a new main menu on BACK. render clears the screen every frame.
 */
package com.cynorix.la.Screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.ScreenAdapter;
import com.badlogic.gdx.graphics.GL20;
import com.cynorix.la.LineAttack;

/**
 * Level selection. The levels themselves are not part of this code: the screen clears to black,
 * and BACK returns to a new main menu.
 */
public class LevelSelectionScreen extends ScreenAdapter {
    private LineAttack lineAttack;

    public LevelSelectionScreen(LineAttack line){
        lineAttack = line;
    }

    @Override
    public void show() {
        Gdx.input.setInputProcessor(new InputAdapter(){
            @Override
            public boolean keyDown(int keyCode) {
                if(keyCode == Input.Keys.BACK) lineAttack.setScreen(new MainMenuScreen(lineAttack));
                // Every key reports handled, even those that do nothing here.
                return true;
            }
        });
        // Without catching BACK, Android would handle the key itself and keyDown would never see
        // it.
        Gdx.input.setCatchBackKey(true);
    }

    @Override
    public void render(float delta) {
        Gdx.gl20.glClearColor(0f, 0f, 0f, 1f);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
    }
}
