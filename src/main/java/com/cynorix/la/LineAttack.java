/*
 * Runs as the libGDX game entry point: on create it resets the online and multiplayer counters,
 * bumps launch counters in PreferenceHandler, sends launch, currency and progress tracking events
 * through the ActionResolver, loads three gameplay tracks and opens the splash screen. Most
 * game-wide state lives in static fields, so screens and platform code can read and write it
 * without holding a LineAttack reference, while the two asset Managers are reached through
 * instance getters. setActionResolver must be called before create runs, because create calls the
 * resolver directly. performAction maps short reward codes to stored currency amounts or unlock
 * flags and shows a toast for each recognised code.
 */
package com.cynorix.la;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.audio.Music;
import com.cynorix.la.Screens.SplashScreen;
import com.cynorix.la.helpers.KVPair;
import com.cynorix.la.helpers.Manager;
import com.cynorix.la.services.ActionResolver;
import com.cynorix.la.services.PreferenceHandler;

import java.util.ArrayList;

/**
 * Extends Game, so screen switching and per-frame rendering go through the base class; render
 * passes straight through and setScreen only adds logging.
 */
public class LineAttack extends Game{
    private static ActionResolver ar;
    /**
     * Both managers are released in dispose, and setScreen prints what the external one has loaded
     * before each switch.
     */
    private Manager assets = new Manager(false);
    private Manager assetsExternal = new Manager(false);
    /**
     * Filled by initGamePlayMusic and null until create has run; they are static so
     * playGameplayMusic and stopGameplayMusic can be called from any screen.
     */
    private static Music gameplayMusicDomenicRock;
    private static Music gameplayMusicDramaticRock;
    private static Music gameplayMusicThird;
    public static int rank;
    public static int previousRank;
    public static String derbyRankName;
    public static String previousDerbyRankName;
    public static int xp;
    public static int currencyReward;
    public static int rankUpReward;
    public static int xpReward;
    private static String externalFilePathLivewire = "liveWire";
    /**
     * Returned as-is by getExternalFilePathMultiplayer; unlike the livewire value, it is an
     * absolute path under the Android data folder.
     */
    private static String externalFilePathMultiplayer = "/Android/data/com.cynorix.la.android/.derbyOnline";
    public static boolean isLoginProcessFB;
    private static ArrayList<String> nameAndID;
    private static ArrayList<Integer> scores;
    private static ArrayList<String> todaysNameAndID;
    private static ArrayList<Integer> todaysScores;
    private static String currentNameAndID;
    private static boolean isDowntimeOn = false;
    /**
     * Online counters are zeroed in create, and both minimum version codes start at 1000 there.
     */
    public static int onlineAssetsRequired;
    public static int onlineAssetsSaved;
    public static int onlineListsAvailable;
    public static int minimumVersionCodeLivewire;
    public static int multiplayerAssetsSaved;
    public static int minimumVersionCodeMultiplayer;
    public static int onlineListsSaved;
    /**
     * Recreated empty in create; getCurrentOnlineList picks among the first four by level number.
     */
    public static ArrayList<KVPair> onlineList1;
    public static ArrayList<KVPair> onlineList2;
    public static ArrayList<KVPair> onlineList3;
    public static ArrayList<KVPair> onlineList4;
    public static ArrayList<KVPair> carnageOnlineList;
    public static ArrayList<String> namesAndIDList;
    public static ArrayList<Integer> scoresList;
    

    ///////lifecycle methods////////
    @Override
    public void create(){
        // Static fields outlive a Game instance, so they are reset here so that each create starts
        // from the same values.
        onlineAssetsRequired = 0;
        onlineAssetsSaved = 0;
        onlineListsAvailable = 0;
        minimumVersionCodeLivewire = 1000;
        multiplayerAssetsSaved = 0;
        minimumVersionCodeMultiplayer = 1000;
        onlineList1 = new ArrayList<KVPair>();
        onlineList2 = new ArrayList<KVPair>();
        onlineList3 = new ArrayList<KVPair>();
        onlineList4 = new ArrayList<KVPair>();
        carnageOnlineList = new ArrayList<KVPair>();
        // The like-dialog counter advances by one per launch only while the user has not liked.
        if (!PreferenceHandler.getUserLiked()) PreferenceHandler.putLikeDialogCount(PreferenceHandler.getLikeDialogCount() + 1);
        PreferenceHandler.putLaunchCount(PreferenceHandler.getLaunchCount() + 1);
        String controlType = PreferenceHandler.getControlType();
        // The count is read back after the increment, so a stored 11 becomes 12 and sends
        // appLaunched10+to20 with the control type string appended, and the very first launch
        // lands in the 0+to5 bucket.
        int launchCount = PreferenceHandler.getLaunchCount();
        if(launchCount > 20)
            getActionResolver().sendTrackingEvent("appLaunched20+" + controlType);
        else if(launchCount > 10 && launchCount <= 20)
            getActionResolver().sendTrackingEvent("appLaunched10+to20" + controlType);
        else if(launchCount > 5 && launchCount <= 10)
            getActionResolver().sendTrackingEvent("appLaunched5+to10" + controlType);
        else if(launchCount > 0 && launchCount <= 5)
            getActionResolver().sendTrackingEvent("appLaunched0+to5" + controlType);
        
        // A balance under 50 sends CurrencyBelow50, a balance of 75 sends Currency50-100, and 100
        // or more sends no currency event.
        if(PreferenceHandler.getBasicCurrency() < 50)
            getActionResolver().sendTrackingEvent("CurrencyBelow50");
        else if(PreferenceHandler.getBasicCurrency() < 100 && PreferenceHandler.getBasicCurrency() > 50)
            getActionResolver().sendTrackingEvent("Currency50-100");
        // The highest cleared level is appended to the event name, so if it returns 7 the event is
        // HighestCleared7.
        getActionResolver().sendTrackingEvent("HighestCleared" + PreferenceHandler.getHighestLevelCleared());
        // Music is loaded before the splash screen is set, so any screen shown afterwards can call
        // playGameplayMusic.
        initGamePlayMusic();
        setScreen(new SplashScreen(this));
        
        // Pack flags and the selected body colour are cleared on every create, so they do not
        // carry into a new launch.
        PreferenceHandler.putPowerPackActive(false);
        PreferenceHandler.putShieldPackActive(false);
        PreferenceHandler.putKillshotPackActive(false);
        PreferenceHandler.putPlayerBodySelectedColor(null);
    }
    
    // mp3 files placed in the external track folder replace the bundled tracks, in listing order
    public void initGamePlayMusic(){
        // Making the folder first ensures the listing below has a directory to read.
        if(!Gdx.files.external("/MeanMachinesTracks").exists()) Gdx.files.external("/MeanMachinesTracks").mkdirs();
        
        ArrayList<String> fileNames = new ArrayList<String>();
        // Only files whose extension is exactly mp3 are collected, in the order list() returns
        // them.
        for(int i = 0; i < Gdx.files.external("/MeanMachinesTracks").list().length; i++){
            if(Gdx.files.external("/MeanMachinesTracks").list()[i].extension().equals("mp3")) {
                fileNames.add(Gdx.files.external("/MeanMachinesTracks").list()[i].name());
                System.out.println("LineAttack: music file found " + fileNames.get(fileNames.size() - 1));
            }
        }
        // Each slot tries the next collected file and falls back to a bundled track on any
        // exception, which covers both an index past the end of the list and a file that cannot be
        // opened. With two mp3 files, the first two slots use them and the third loads the bundled
        // track. UserMusicLoaded is sent only when the first user file opens, because newMusic
        // throws before the event line is reached.
        try{
            gameplayMusicDramaticRock = Gdx.audio.newMusic(Gdx.files.external("/MeanMachinesTracks/" + fileNames.get(0)));
            getActionResolver().sendTrackingEvent("UserMusicLoaded");
        } catch(Exception e){
            gameplayMusicDramaticRock = Gdx.audio.newMusic(Gdx.files.internal("sounds/gameplayFace2Face.mp3")); 
        }
        try{
            gameplayMusicDomenicRock= Gdx.audio.newMusic(Gdx.files.external("/MeanMachinesTracks/" + fileNames.get(1)));
        } catch(Exception e){
            gameplayMusicDomenicRock = Gdx.audio.newMusic(Gdx.files.internal("sounds/gameplayMusic.mp3"));
        }
        try{
            gameplayMusicThird = Gdx.audio.newMusic(Gdx.files.external("/MeanMachinesTracks/" + fileNames.get(2)));
        } catch(Exception e){
            gameplayMusicThird = Gdx.audio.newMusic(Gdx.files.internal("sounds/queen.mp3"));
        }
        
        // Volume and the shared listener are applied after all three slots are filled, whatever
        // source each came from.
        gameplayMusicDomenicRock.setVolume(0.5f);
        gameplayMusicDramaticRock.setVolume(0.5f);
        gameplayMusicThird.setVolume(0.5f);
        gameplayMusicDomenicRock.setOnCompletionListener(musicListener);
        gameplayMusicDramaticRock.setOnCompletionListener(musicListener);
        gameplayMusicThird.setOnCompletionListener(musicListener);
    }
    
    /**
     * A track starts only when sound is enabled and none of the three is already playing, so
     * repeated calls from screens do not layer tracks on top of each other.
     */
    public static void playGameplayMusic(){
        if(PreferenceHandler.getSoundOn() && !gameplayMusicDomenicRock.isPlaying() && !gameplayMusicDramaticRock.isPlaying() && !gameplayMusicThird.isPlaying()) {
            try{
                // The stored index picks the track: 1 plays gameplayMusicDramaticRock, 2 plays
                // gameplayMusicThird and 3 plays gameplayMusicDomenicRock; any other value starts
                // nothing.
                int lastMusicPlayedIndex = PreferenceHandler.getLastMusicPlayedIndex();
                if(lastMusicPlayedIndex == 3) gameplayMusicDomenicRock.play();
                else if(lastMusicPlayedIndex == 2) gameplayMusicThird.play();
                else if(lastMusicPlayedIndex == 1) gameplayMusicDramaticRock.play();
            } catch(Exception e){
                // Errors from play are printed and swallowed so a music failure does not reach the
                // calling screen.
                System.out.println("LineAttack Screen " + e);
            }
        }
    }
    
    /**
     * Stops all three tracks regardless of the sound setting; initGamePlayMusic must have run
     * first, or the fields are null.
     */
    public static void stopGameplayMusic(){
        gameplayMusicDomenicRock.stop();
        gameplayMusicDramaticRock.stop();
        gameplayMusicThird.stop();
    }
    
 
    /**
     * Shared by all three tracks. When one finishes, the stored index is advanced and
     * playGameplayMusic selects the track for the new index; for example, after index 1 finishes,
     * 2 is stored and gameplayMusicThird plays.
     */
    Music.OnCompletionListener musicListener = new Music.OnCompletionListener(){
        @Override
        public void onCompletion(Music music){
            int index = PreferenceHandler.getLastMusicPlayedIndex();
            PreferenceHandler.putLastMusicPlayedIndex(index + 1);
            playGameplayMusic();
        }
    };
            

    @Override
    public void render(){
        super.render();
    }
    
    @Override
    public void setScreen(Screen screen){
        // Logs the external manager's loaded files before the base class hides the current screen
        // and shows the new one.
        assetsExternal.printLoadedAssetFiles();
        super.setScreen(screen);
    }
    
    
    
    public Manager getAssets(){ return assets; }
    
    public Manager getAssetsExternal(){ return assetsExternal; }
    
    @Override
	public void dispose() {
		// Releases both asset managers and all three tracks.
		assets.dispose();
                assetsExternal.dispose();
                gameplayMusicDomenicRock.dispose();
                gameplayMusicDramaticRock.dispose();
                gameplayMusicThird.dispose();
	}
    
    ////////important services/////
    public static void setActionResolver(ActionResolver ar){
        LineAttack.ar = ar;
    }
    
    public static ActionResolver getActionResolver(){return ar;}
   
    /**
     * These setters store the caller's list itself rather than a copy, so later changes the caller
     * makes show through the matching getters.
     */
    public static void setNameAndIDList(ArrayList<String> nameAndIDList){
        nameAndID = nameAndIDList;
    }
    
    public static void setScoreList(ArrayList<Integer> scoreList){
        scores = scoreList;
    }
    
    public static void setTodaysNameAndIDList(ArrayList<String> nameAndIDList){
        todaysNameAndID = nameAndIDList;
    }
    
    public static void setTodaysScoreList(ArrayList<Integer> scoreList){
        todaysScores = scoreList;
    }
    
    public static void setCurrentNameAndID(String toSet){
        currentNameAndID = toSet;
    }
    
    public static void setIsDownTimeOn(boolean value){
        isDowntimeOn = value;
    }
    
    public static String getCurrentNameAndID(){ return currentNameAndID; }
    
    public static ArrayList<String> getNameAndIDList(){
        return nameAndID;
    }
    
    public static ArrayList<Integer> getScoreList(){
        return scores;
    }
    
    public static ArrayList<String> getTodaysNameAndIDList(){
        return todaysNameAndID;
    }
    
    public static ArrayList<Integer> getTodaysScoreList(){
        return todaysScores;
    }
    
    public static String getExternalFilePathLivewire(){
        return externalFilePathLivewire;
    }
    
    public static String getExternalFilePathMultiplayer(){
        return externalFilePathMultiplayer;
    }
    
    /**
     * Levels 1 to 4 map to onlineList1 through onlineList4; any other number returns null.
     */
    public static ArrayList<KVPair> getCurrentOnlineList(int levelNo){
        if(levelNo == 1) return onlineList1;
        else if(levelNo == 2) return onlineList2;
        else if(levelNo == 3) return onlineList3;
        else if(levelNo == 4) return onlineList4;
        else return null;
    }
    
    public static boolean getIsDowntimeOn(){
        return isDowntimeOn;
    }
    
    /**
     * Each code matches only in all-lowercase or all-uppercase form, so a mixed-case code such as
     * Ra matches nothing and shows no toast. Currency codes add 50, 100, 200, 300 or 3000, and the
     * remaining codes set a stored purchase or feature flag and ask for a restart.
     */
    public static void performAction(String rewardType){
        if(rewardType.equals("ra") || rewardType.equals("RA")){
            // Only the stored no-ads flag changes here, and the toast tells the user a restart is
            // needed.
            PreferenceHandler.putNoads(true);
            getActionResolver().showToastAndroid("Ads removed! Please restart the app.");
        }
        else if(rewardType.equals("50")){
            getActionResolver().showToastAndroid("Success!");
            PreferenceHandler.addToBasicCurrency(50);
        }
        else if(rewardType.equals("1h") || rewardType.equals("1H")){
            getActionResolver().showToastAndroid("Success!");
            PreferenceHandler.addToBasicCurrency(100);
        }
        else if(rewardType.equals("2h") || rewardType.equals("2H")){
            getActionResolver().showToastAndroid("Success!");
            PreferenceHandler.addToBasicCurrency(200);
        }
        else if(rewardType.equals("3h") || rewardType.equals("3H")){
            getActionResolver().showToastAndroid("Success!");
            PreferenceHandler.addToBasicCurrency(300);
        }
        else if(rewardType.equals("de") || rewardType.equals("DE")){
            getActionResolver().showToastAndroid("Success!");
            // de grants the largest currency amount among these codes, 3000.
            PreferenceHandler.addToBasicCurrency(3000);
        }
        else if(rewardType.equals("ui") || rewardType.equals("UI")){
            getActionResolver().showToastAndroid("Inferno unlocked! Please restart the app.");
            PreferenceHandler.putYellowPlayerPurchased(true);
        }
        else if(rewardType.equals("ur") || rewardType.equals("UR")){
            getActionResolver().showToastAndroid("Ranger unlocked! Please restart the app.");
            PreferenceHandler.putHCBluePlayerPurchased(true);
        }
        else if(rewardType.equals("ud") || rewardType.equals("UD")){
            getActionResolver().showToastAndroid("Eclipse unlocked! Please restart the app.");
            PreferenceHandler.putDarkPlayerPurchased(true);
        }
        else if(rewardType.equals("uh") || rewardType.equals("UH")){
            getActionResolver().showToastAndroid("Hyper-X unlocked! Please restart the app.");
            PreferenceHandler.putHCYellowPlayerPurchased(true);
        }
        else if(rewardType.equals("us") || rewardType.equals("US")){
            getActionResolver().showToastAndroid("Spectre unlocked! Please restart the app.");
            PreferenceHandler.putSkeletonPlayerPurchased(true);
        }
        else if(rewardType.equals("ug") || rewardType.equals("UG")){
            getActionResolver().showToastAndroid("Viper unlocked! Please restart the app.");
            PreferenceHandler.putSkeletonPlayerPurchased(true);
        }
        else if(rewardType.equals("ua") || rewardType.equals("UA")){
            getActionResolver().showToastAndroid("Atom unlocked! Please restart the app.");
            PreferenceHandler.putRollcage1PlayerPurchased(true);
        }
        else if(rewardType.equals("ut") || rewardType.equals("UT")){
            getActionResolver().showToastAndroid("Torrent unlocked! Please restart the app.");
            PreferenceHandler.putRollcage1PlayerPurchased(true);
        }
        else if(rewardType.equals("uc") || rewardType.equals("UC")){
            getActionResolver().showToastAndroid("Wasp unlocked! Please restart the app.");
            PreferenceHandler.putRollcage2PlayerPurchased(true);
        }
        else if(rewardType.equals("pk") || rewardType.equals("PK")){
            getActionResolver().showToastAndroid("Reward unlocked! Please restart the app.");
            PreferenceHandler.putIapKits(true);
        }
        else if(rewardType.equals("dr") || rewardType.equals("DR")){
            getActionResolver().showToastAndroid("Reward unlocked! Please restart the app.");
            PreferenceHandler.putIapDouble(true);
        }
    }

    
}
