/*
 * Every method is empty, so creating, updating or disposing one has no effect, and the Manager
 * argument is ignored.
 */
package com.cynorix.la.helpers;

/**
 * Per-screen feature hook that MainMenuScreen creates, updates each frame and disposes. Nothing in
 * this code gives it work to do.
 */
public class Feature {
    public Feature(Manager manager){
    }

    public void update(float delta){
    }

    public void dispose(){
    }
}
