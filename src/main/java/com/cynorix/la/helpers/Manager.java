/*
 * Loads every file synchronously: fetch blocks the calling thread until the file is ready, so the
 * first use of a file stalls that frame. The unload only works in one order:
 * refreshCurrentAssetList, then the screen's getters, then unloadUnusedAssets. Unloading before
 * the getters run frees files the screen is about to load again.
 */
package com.cynorix.la.helpers;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.ObjectSet;

/**
 * Asset manager for one screen at a time. Each getter loads its file on first use and notes that
 * the current screen asked for it; unloadUnusedAssets then frees every loaded file that the screen
 * did not ask for since refreshCurrentAssetList.
 */
public class Manager extends AssetManager {
    private ObjectSet<String> currentAssets = new ObjectSet<String>();

    public Manager(boolean flag){
        super();
    }

    private <T> T fetch(String fileName, Class<T> type){
        // The name is recorded even when the file is already loaded, so a file that a new screen
        // reuses survives the next unloadUnusedAssets.
        currentAssets.add(fileName);
        if(!isLoaded(fileName, type)){
            load(fileName, type);
            finishLoadingAsset(fileName);
        }
        return get(fileName, type);
    }

    public TextureRegion getRegion(String atlas, String name, boolean flipX, boolean flipY){
        // Copies the atlas region, so the flip does not change the region that other callers get
        // from the same atlas.
        TextureRegion region = new TextureRegion(fetch(atlas, TextureAtlas.class).findRegion(name));
        region.flip(flipX, flipY);
        return region;
    }

    /**
     * The frames are the atlas's regions of that name, in index order.
     */
    public Animation<TextureRegion> getAnimation(String atlas, String name, boolean indexed, int frameCount, boolean flipX, boolean flipY, float frameDuration, Animation.PlayMode playMode){
        // frameCount must not exceed the number of regions found, or regions.get throws
        // IndexOutOfBoundsException. With 4 regions and frameCount 3, the last region is skipped.
        Array<TextureAtlas.AtlasRegion> regions = fetch(atlas, TextureAtlas.class).findRegions(name);
        Array<TextureRegion> frames = new Array<TextureRegion>();
        for(int i = 0; i < frameCount; i++){
            TextureRegion frame = new TextureRegion(regions.get(i));
            frame.flip(flipX, flipY);
            frames.add(frame);
        }
        return new Animation<TextureRegion>(frameDuration, frames, playMode);
    }

    public Sound getSound(String path){
        return fetch(path, Sound.class);
    }

    public void refreshCurrentAssetList(){
        currentAssets.clear();
    }

    // A file that another loaded file depends on (an atlas's page) goes with that file.
    public void unloadUnusedAssets(){
        // The dependencies of all loaded files are collected in one pass before anything is
        // unloaded. A page texture is therefore kept whether its atlas comes before or after it in
        // names.
        Array<String> names = getAssetNames();
        ObjectSet<String> dependencies = new ObjectSet<String>();
        for(String name : names){
            Array<String> fileDependencies = getDependencies(name);
            if(fileDependencies != null) dependencies.addAll(fileDependencies);
        }
        for(String name : names){
            if(!currentAssets.contains(name) && !dependencies.contains(name)) unload(name);
        }
    }

    public void printLoadedAssetFiles(){
        for(String name : getAssetNames()){
            System.out.println("Manager: loaded " + name);
        }
    }
}
