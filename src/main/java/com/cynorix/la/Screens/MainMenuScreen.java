/*
 * Builds and runs the game's main menu as a libGDX Screen on a 750 by 1334 virtual canvas, fitted
 * or stretched to the device according to a saved preference. show() loads regions, fonts and the
 * click sound, builds the animated background and buttons, then adds them to a Stage in draw order
 * and may pop up a first-run dialog or the like prompt. Every button follows one pattern:
 * touchDown claims the touch, and touchUp acts only if the finger is released inside the button's
 * own bounds. Dialogs are built on demand as Groups that slide in over the shared darkPanelActor,
 * and each close handler removes both. render() steps the stage, the double-BACK exit timer, the
 * currency text and feature on every frame that is not skipped.
 */
package com.cynorix.la.Screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.viewport.FitViewport;
import com.badlogic.gdx.utils.viewport.StretchViewport;
import com.badlogic.gdx.utils.viewport.Viewport;
import com.cynorix.la.LineAttack;
import com.cynorix.la.helpers.Feature;
import com.cynorix.la.helpers.ImprovisedActor;
import com.cynorix.la.helpers.Manager;
import com.cynorix.la.services.PreferenceHandler;

import java.util.ArrayList;

public class MainMenuScreen implements Screen{

    /**
     * Game object passed to the constructor; it supplies the asset manager and is the target of
     * setScreen when a season button leaves this menu.
     */
    private LineAttack lineAttack;

    private Stage stage;
    private Skin mainMenuSkin;
    private Viewport view;
    private OrthographicCamera camera;
    private SpriteBatch batcher;
    /**
     * Virtual world size, assigned in show() before initActors runs, so addGameButtons can use
     * width to park the right-hand buttons just off the right edge.
     */
    private float width,height;

    private TextureRegion backgroundImage,darkBackground,currencyBackground, menuClick, onlineLevelLockDialog, seasonsGroupBackground, seasonOnePanel, seasonTwoPanel, userTracks;
    private TextureRegion buttonLockedIcon, blurrBg, multiplayerLockScreen,carnageLockScreen,downloadPopUpTexture;
    private TextureRegion barrel, notificationDialog, showAdPrompt, adPanelBackground, likePanel, socialDialogScreen, inboxLabel, startButtonBase, startButton;

    private FreeTypeFontGenerator generator,generatorLight;
    private FreeTypeFontGenerator.FreeTypeFontParameter parameter;
    private BitmapFont blue28,blue24,yellow24,yellow28, white26;

    private Animation player,redLight, titleAnimation, exclamationMarkAnimation;
    private ImprovisedActor background, backgroundPlayer, redLightActor, currencyDisplay, exclamationMarkActor, currencyText, fontActorMarquee;
    private ImprovisedActor titleActor, playButton;
    private ImprovisedActor smokeParticleActor;
    private ImprovisedActor socialDialog, darkPanelActor, darkPanelActorTwo;
    private ParticleEffect particleEffectSmoke, particleEffectLittleFire;

    private Button socialButton;
    private Button settingsButton;
    private Button notificationWithSoundButton,notificationWithoutSoundButton,notificationOffButton;
    private Button soundButtonOff;
    private Button soundButtonOn;
    private Button multiplayerModeButton,carnageModeButton;
    private Button aspectRatioFit;
    private Button aspectRatioBest;
    private Button onlineButton;
    private Button exitSettingsGroupButton;
    private Button seasonStartButton;

    private Group backgroundGroup, parentSettingsGroup;
    private Group addOwnTracks;
    private Group notificationsSoundDialogGroup, currencyGroup,likeDialogGroup;
    private Group adGroup,socialDialogGroup, motherNewsGroup, downloadPopUpGroup, parentSeasonGroup;

    private Sound buttonClick;

    private ScrollPane newsScrollPane;
    private Table newsTable;

    /**
     * Written by makeNewsGroup as the latest news read; news holds one statement per table row,
     * and an empty list yields an empty table.
     */
    private String newsConcat;
    private ArrayList<String> news = new ArrayList<String>();

    /**
     * -1 means no BACK press is pending; otherwise it holds the seconds since the first BACK
     * press, advanced by render until it passes backButtonTimeLimit.
     */
    private float backButtonTimer;
    private float backButtonTimeLimit;

    /**
     * On input it prints the text and sends a tracking event whose name is couponUsed followed
     * directly by the text as typed; cancelling does nothing.
     */
    Input.TextInputListener textInputListener = new Input.TextInputListener() {
        @Override
        public void input(String text) {
            System.out.println("Main Menu: text inputted was: "+text);
            LineAttack.getActionResolver().sendTrackingEvent("couponUsed"+text);
        }

        @Override
        public void canceled() {

        }
    };

    /**
     * Shared asset source taken from the game; every region, animation and the click sound of this
     * screen are requested through it.
     */
    private Manager manager;

    /**
     * Built from manager in the constructor, updated on each rendered frame and disposed together
     * with the screen.
     */
    private Feature feature;

    /**
     * Only sets up state that does not need graphics; textures, actors and the stage are created
     * later in show().
     */
    public MainMenuScreen(LineAttack line){
        lineAttack = line;
        manager = line.getAssets();
        // Called before feature is built and before show() requests any region from manager.
        manager.refreshCurrentAssetList();
        feature = new Feature(manager);
        // Starts idle at -1; a second BACK must come within 3 seconds of the first to exit.
        backButtonTimer = -1f;
        backButtonTimeLimit = 3f;
        LineAttack.playGameplayMusic();
    }

    public void show(){

        // Set here, before initActors, because addGameButtons reads width when it positions the
        // mode buttons.
        width = 750;
        height = 1334;

        batcher = new SpriteBatch();

        camera = new OrthographicCamera();

        // The preference is read only here, so a change made from the settings bar takes effect
        // the next time show() runs, which is why those toggles ask for a restart.
        if(PreferenceHandler.getFitViewport()){
            view = new FitViewport(width, height, camera);
        } else {
            view = new StretchViewport(width, height,camera);
        }
        // Puts the camera at the centre of its viewport; resize repeats this after the viewport
        // update has given the camera its world size.
        camera.position.set(camera.viewportWidth / 2,camera.viewportHeight / 2, 0);
        camera.update();

        // Regions must exist before initActors hands them to actors; the stage can be created
        // afterwards because only listeners refer to it, and they run later.
        initTexturesAndSound();
        initActors();

        // Stage subclass that adds a double-press BACK to exit on top of normal key handling.
        stage = new Stage(view,batcher){
            @Override
            public boolean keyDown(int keyCode) {

                if(keyCode == Input.Keys.BACK){
                    // Exits only while the timer is in the range 0 to just under 3. Example: first
                    // press sets 0, render adds about 1.2 s, a second press then exits; after 3 s
                    // render resets the timer to -1 and the next press only shows the toast again.
                    if(backButtonTimer < backButtonTimeLimit && backButtonTimer >= 0){
                        Gdx.app.exit();
                    } else {
                        LineAttack.getActionResolver().showToastAndroid("Press BACK again to exit.");
                        backButtonTimer = 0f;
                    }
                }

                // Passing the key on lets stage listeners still see BACK and any other key.
                return super.keyDown(keyCode);
            }
        };
        Gdx.input.setInputProcessor(stage);
        // Catching BACK delivers it as a key event to the stage instead of the platform's default
        // back handling.
        Gdx.input.setCatchBackKey(true);

        // Added to the stage just before playButton, so the base is drawn beneath the start
        // button.
        ImprovisedActor playButtonBase = new ImprovisedActor(160f, 535f, 412f, 302f);
        playButtonBase.setTexture(startButtonBase);

        // Stage order is draw order: background, settings button, play base, play button, social
        // button, then the currency group on top.
        stage.addActor(backgroundGroup);
        stage.addActor(settingsButton);
        stage.addActor(playButtonBase);
        stage.addActor(playButton);
        stage.addActor(socialButton);

        // currencyDisplay sits at index 0 and currencyText at index 1, so the number is drawn over
        // its backdrop.
        currencyGroup = new Group();
        currencyGroup.addActor(currencyDisplay);
        currencyGroup.addActor(currencyText);

        stage.addActor(currencyGroup);

        // At most one first-run dialog per call: the notifications dialog first, otherwise the
        // tracks dialog; each flag is saved at once, before the user answers.
        if(!PreferenceHandler.getNotificationDialogShown()){
            stage.addActor(darkPanelActor);
            makeNotificationSoundDialogGroup();
            stage.addActor(notificationsSoundDialogGroup);
            PreferenceHandler.putNotificationDialogShown(true);
        } else if(!PreferenceHandler.getUserTracksDialogShown()) {
            stage.addActor(darkPanelActor);
            makeAddOwnTracksDialogGroup();
            stage.addActor(addOwnTracks);
            PreferenceHandler.putUserTracksDialogShown(true);
        }

        // The like prompt needs the counter to be exactly 5, and it resets the counter to 0 here.
        // It can stack on a first-run dialog; darkPanelActor is then already on the stage, and
        // addActor leaves that one shared actor where it is, below the earlier dialog.
        if(PreferenceHandler.getLikeDialogCount() == 5 && !PreferenceHandler.getUserLiked()){
            stage.addActor(darkPanelActor);
            makeLikeDialogGroup();
            stage.addActor(likeDialogGroup);
            PreferenceHandler.putLikeDialogCount(0);
        }
    }

    /**
     * Loads the button skin, the fonts and every region, animation and sound this screen uses, all
     * from mainMenuAtlas except one region taken from the level selection atlas.
     */
    public void initTexturesAndSound(){

        // The skin supplies the up and down drawables that makeButton looks up by name.
        mainMenuSkin = new Skin(Gdx.files.internal("data/mainMenuAtlas.json"));

        initFonts();

        String atlasName = "data/mainMenuAtlas.atlas";

        backgroundImage = manager.getRegion(atlasName,"background",false,false);
        darkBackground = manager.getRegion(atlasName,"darkPanel",false,false);
        currencyBackground = manager.getRegion(atlasName,"currencyLeft",false,false);
        player = manager.getAnimation(atlasName,"player",true,2,false,false, 0.05f, Animation.PlayMode.LOOP_RANDOM);
        barrel = manager.getRegion(atlasName,"barrel",false,false);
        redLight = manager.getAnimation(atlasName,"redLight",true,2,false,false, 1f, Animation.PlayMode.LOOP);
        inboxLabel = manager.getRegion(atlasName,"inboxLabel",false,false);
        likePanel = manager.getRegion(atlasName,"likePanel",false,false);
        notificationDialog = manager.getRegion(atlasName,"notificationsDialog",false,false);
        adPanelBackground = manager.getRegion(atlasName,"adPanelBackground",false,false);
        buttonLockedIcon = manager.getRegion(atlasName,"lock",false,false);
        socialDialogScreen = manager.getRegion(atlasName,"socialDialogScreen",false,false);
        showAdPrompt = manager.getRegion("data/levelSelectionScreen.atlas","adPanel",false,false);
        blurrBg = manager.getRegion(atlasName,"blurrBg",false,false);
        downloadPopUpTexture = manager.getRegion(atlasName,"downloadPopUp",false,false);
        startButton = manager.getRegion(atlasName,"startButton",false,false);
        startButtonBase = manager.getRegion(atlasName,"startButtonBase",false,false);
        menuClick = manager.getRegion(atlasName,"menuClick",false,false);
        exclamationMarkAnimation = manager.getAnimation(atlasName,"exclamationMark",true,2,false,false, 0.5f, Animation.PlayMode.LOOP);
        titleAnimation = manager.getAnimation(atlasName,"title",true,15,false,false, 0.047f, Animation.PlayMode.LOOP_PINGPONG);
        buttonClick = manager.getSound("sounds/buttonClick2.mp3");
        userTracks = manager.getRegion(atlasName,"userTracks",false,false);

        // Runs only after every region, animation and sound for this screen has been requested
        // from manager.
        manager.unloadUnusedAssets();
    }

    /**
     * Uses one parameter object for all five fonts; each generateFont takes whatever size and
     * colour are set at that moment. Trace: blue28 at 28, blue24 at 24, yellow24 at 24, yellow28
     * still at 24 because size is not set again, and white26 at 26 from the light generator.
     */
    public void initFonts(){
        generator = new FreeTypeFontGenerator(Gdx.files.internal("fonts/sansBold.ttf"));
        generatorLight = new FreeTypeFontGenerator(Gdx.files.internal("fonts/montLight.otf"));

        parameter = new FreeTypeFontGenerator.FreeTypeFontParameter();
        parameter.size = 28;
        parameter.color = Color.valueOf("12fcfc");
        parameter.flip = false;
        blue28 = generator.generateFont(parameter);

        parameter.size = 24;
        parameter.color = Color.valueOf("12fcfc");
        blue24 = generator.generateFont(parameter);

        parameter.color = Color.valueOf("2aa1fc");
        parameter.size = 24;
        yellow24 = generator.generateFont(parameter);

        parameter.color = Color.valueOf("2aa1fc");
        yellow28 = generator.generateFont(parameter);

        parameter.size = 26;
        parameter.color = Color.valueOf("EEEEEE");
        parameter.flip = false;
        white26 = generatorLight.generateFont(parameter);

        // The generators are released once all five fonts exist; the fonts themselves are released
        // in dispose().
        generatorLight.dispose();
        generator.dispose();
    }

    /**
     * Builds the background group, the game buttons, the settings and social buttons, the shared
     * dark panels and the currency actors; show() then places them on the stage.
     */
    public void initActors(){
        background = new ImprovisedActor(0f, 0f, 750f, 1334f);
        background.setTexture(backgroundImage);
        backgroundPlayer = new ImprovisedActor(0f, 0f, 750f, 473f);
        backgroundPlayer.setAnimation(player);
        redLightActor = new ImprovisedActor(0f, 0f, 750f, 1334f);
        redLightActor.setAnimation(redLight);
        titleActor = new ImprovisedActor(0f,812,750f,522f);
        titleActor.setAnimation(titleAnimation);

        // Both particle effects load from internal files with the empty internal path as image
        // directory; both are disposed in dispose().
        particleEffectSmoke = new ParticleEffect();
        particleEffectSmoke.load(Gdx.files.internal("mainMenuEffect"),Gdx.files.internal(""));
        particleEffectLittleFire = new ParticleEffect();
        particleEffectLittleFire.load(Gdx.files.internal("littleFire"),Gdx.files.internal(""));

        smokeParticleActor = new ImprovisedActor(particleEffectSmoke,627f,640f,true);
        // Started here so the smoke is already running when show() adds the background group.
        smokeParticleActor.start();

        ImprovisedActor barrelActor = new ImprovisedActor(531f,481f,219f,245f);
        barrelActor.setTexture(barrel);

        exclamationMarkActor = new ImprovisedActor(650,27,16,70);
        exclamationMarkActor.setAnimation(exclamationMarkAnimation);

        // Children are drawn in the order added: the static background at the bottom, then red
        // light, smoke, barrel, title, and the animated player on top.
        backgroundGroup = new Group();
        backgroundGroup.setPosition(0f, 0f);
        backgroundGroup.setSize(750f, 1334f);

        backgroundGroup.addActor(background);
        backgroundGroup.addActor(redLightActor);
        backgroundGroup.addActor(smokeParticleActor);
        backgroundGroup.addActor(barrelActor);
        backgroundGroup.addActor(titleActor);
        backgroundGroup.addActor(backgroundPlayer);

        // Must run here so playButton exists before show() adds it to the stage.
        addGameButtons();

        // Pinned to the top-left corner: y 1221 plus height 113 reaches the canvas top at 1334.
        settingsButton = makeButton(0f,1221f,110,113,"settingsButtonOff","settingsButtonOn");
        // Captured as finals for the listener's hit test below.
        final float settingsW = settingsButton.getWidth();
        final float settingsH = settingsButton.getHeight();
        settingsButton.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // Returning true makes this listener the one that receives touchUp for the same
                // pointer.
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                // x and y are local to the button, so this passes only for a release strictly
                // inside its 110 by 113 area; releasing outside cancels the tap.
                if(0 < x && x < settingsW && 0 < y && y < settingsH){
                    playButtonClick();
                    // The button leaves the stage while the settings bar is open; the bar's exit
                    // button adds it back.
                    settingsButton.remove();
                    makeSettingsGroup();
                    stage.addActor(parentSettingsGroup);
                }
            }
        });

        socialButton = makeButton(330f,0f,93,75.6f,"socialButtonDown","socialButtonUp");
        final float socialW = socialButton.getWidth();
        final float socialH = socialButton.getHeight();
        socialButton.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                if (0 < x && x < socialW && 0 < y && y < socialH) {
                    playButtonClick();
                    // The dark panel goes on first so the dialog group added next is drawn above
                    // it.
                    stage.addActor(darkPanelActor);
                    makeSocialDisplayGroup();
                    stage.addActor(socialDialogGroup);
                }
            }
        });

        // One shared dimming actor for all dialogs; close handlers remove it, and adding it while
        // it is already on the stage leaves it in place.
        darkPanelActor = new ImprovisedActor(0f,0f,750f,1334f);
        darkPanelActor.setTexture(darkBackground);
        darkPanelActorTwo = new ImprovisedActor(0f,0f,750f,1334f);
        darkPanelActorTwo.setTexture(darkBackground);

        currencyDisplay = new ImprovisedActor(560f, 1270f, 193f, 65f);
        currencyDisplay.setTexture(currencyBackground);
        // Text actor anchored at 670,1320 on the currency backdrop; its value starts from the
        // saved currency and render refreshes it every frame.
        currencyText = new ImprovisedActor(blue28, 670f, 1320f);
        currencyText.setString(""+PreferenceHandler.getBasicCurrency());

    }

    /**
     * Builds the group of four mode buttons and three lock icons; it is added to the stage only
     * when the play button is tapped, and since actions run only while the stage acts on an actor,
     * the 0.35 s slide-in starts then.
     */
    public void addGameButtons(){

        final Group gameButtons = new Group();

        float tweenTime = 0.35f;

        // Slide-in trace: season goes from x -322 to 0 at y 629, carnage from -426 to 0 at y 336,
        // online from 750 to 436 at y 336, derby from 750 to 332 at y 629, so each ends flush with
        // a canvas edge.
        seasonStartButton = makeButton(-322,629,322,283,"season1","season1");
        seasonStartButton.addAction(Actions.moveTo(0,629,tweenTime));

        carnageModeButton = makeButton(-426,336,426,283,"carnage","carnage");
        carnageModeButton.addAction(Actions.moveTo(0,336,tweenTime));

        onlineButton = makeButton(width,336,314,283,"livewire","livewire");
        onlineButton.addAction(Actions.moveTo(width - 314,336,tweenTime));

        multiplayerModeButton = makeButton(width,629,418,283,"derby","derby");
        multiplayerModeButton.addAction(Actions.moveTo(width - 418,629,tweenTime));

        carnageModeButton.setName("carnageModeButton");
        seasonStartButton.setName("seasonStartButton");
        onlineButton.setName("onlineButton");

        gameButtons.addActor(seasonStartButton);
        gameButtons.addActor(carnageModeButton);
        gameButtons.addActor(onlineButton);
        gameButtons.addActor(multiplayerModeButton);

        // Each lock ends 10 px inside its button's left edge: livewire at 446,351, carnage at
        // 381,351 and derby at 342,644, moving with the same tween time as the buttons.
        ImprovisedActor livewireLockedIcon = new ImprovisedActor(width + 10,36f + 315f,38.4f,38.4f);
        livewireLockedIcon.setTexture(buttonLockedIcon);
        livewireLockedIcon.addAction(Actions.moveTo(width - 314 + 10,315 + 36,tweenTime));

        ImprovisedActor carnageLockedIcon = new ImprovisedActor(-45,315 + 36,38.4f,38.4f);
        carnageLockedIcon.setTexture(buttonLockedIcon);
        carnageLockedIcon.addAction(Actions.moveTo(381,315 + 36,tweenTime));

        ImprovisedActor derbyLockedIcon = new ImprovisedActor(width + 10,609f + 35,38.4f,38.4f);
        derbyLockedIcon.setTexture(buttonLockedIcon);
        derbyLockedIcon.addAction(Actions.moveTo(width - 418 + 10,609 + 35,tweenTime));

        // Full-canvas blur placed on the stage by the play button, behind the re-added controls
        // and the mode buttons.
        final ImprovisedActor blurrBgActor = new ImprovisedActor(0f, 0f, 750f, 1334f);
        blurrBgActor.setTexture(blurrBg);

        gameButtons.addActor(livewireLockedIcon);
        gameButtons.addActor(carnageLockedIcon);
        gameButtons.addActor(derbyLockedIcon);

        // Pressed-state overlays with the same rectangles as the buttons' final positions; each is
        // shown only while its button is held.
        final ImprovisedActor seasonClickedActor = new ImprovisedActor(0f,629,322,283);
        seasonClickedActor.setTexture(menuClick);

        final ImprovisedActor carnageClickedActor = new ImprovisedActor(0f,336,426,283);
        carnageClickedActor.setTexture(menuClick);

        final ImprovisedActor livewireClickedActor = new ImprovisedActor(width - 314f,336, 314f, 283f);
        livewireClickedActor.setTexture(menuClick);

        final ImprovisedActor derbyClickedActor = new ImprovisedActor(width - 418f,629, 418f, 283f);
        derbyClickedActor.setTexture(menuClick);

        // Sits over playButtonBase, inside its 160 to 572 by 535 to 837 area.
        playButton = new ImprovisedActor(257f, 638f, 235, 86);
        playButton.setTexture(startButton);
        final float playW = playButton.getWidth();
        final float playH = playButton.getHeight();
        playButton.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // Tilts the button while pressed; touchUp always straightens it, whether or not
                // the release counts.
                playButton.setRotation(-2.5f);
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                playButton.setRotation(0);
                // Removing and re-adding the social button, settings button (or the open settings
                // bar) and currency group after the blur brings them back on top of it; addActor
                // leaves an actor that is already on the stage where it is. gameButtons goes last
                // so it is drawn above all of them.
                if (0 < x && x < playW && 0 < y && y < playH) {
                    playButtonClick();
                    settingsButton.remove();
                    socialButton.remove();
                    currencyGroup.remove();
                    if(parentSettingsGroup != null) parentSettingsGroup.remove();
                    stage.addActor(blurrBgActor);
                    stage.addActor(socialButton);
                    stage.addActor(parentSettingsGroup == null ? settingsButton : parentSettingsGroup);
                    stage.addActor(currencyGroup);
                    stage.addActor(gameButtons);
                    // The start button is taken off the stage once the mode buttons are shown; its
                    // base stays.
                    playButton.remove();
                }

            }
        });

        final float w = seasonStartButton.getWidth();
        final float h = seasonStartButton.getHeight();
        seasonStartButton.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // Added to the stage rather than the group so the overlay is drawn above
                // gameButtons.
                stage.addActor(seasonClickedActor);
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                // Removed on every release, so a cancelled tap also clears the highlight.
                seasonClickedActor.remove();
                if(0 < x && x < w && 0 < y && y < h){
                    playButtonClick();
                    // Frees this screen's stage, batch, skin, fonts and effects before the next
                    // screen is created and set.
                    dispose();
                    lineAttack.setScreen(new LevelSelectionScreen(lineAttack));
                }
            }
        });

        final float carnageW = carnageModeButton.getWidth();
        final float carnageH = carnageModeButton.getHeight();
        carnageModeButton.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                stage.addActor(carnageClickedActor);
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                carnageClickedActor.remove();
                if(0 < x && x < carnageW && 0 < y && y < carnageH){
                    playButtonClick();
                    // showDownloadPopUpGroup puts the dark panel on the stage itself; adding the
                    // group afterwards draws it above that panel.
                    showDownloadPopUpGroup();
                    stage.addActor(downloadPopUpGroup);
                }
            }
        });

        // Derby opens the same download pop-up as the carnage and online buttons.
        multiplayerModeButton.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                stage.addActor(derbyClickedActor);
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                derbyClickedActor.remove();
                if(0 < x && x < carnageW && 0 < y && y < carnageH){
                    playButtonClick();
                    showDownloadPopUpGroup();
                    stage.addActor(downloadPopUpGroup);
                }
            }
        });

        final float onlineW = onlineButton.getWidth();
        final float onlineH = onlineButton.getHeight();
        onlineButton.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                stage.addActor(livewireClickedActor);
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                livewireClickedActor.remove();
                if(0 < x && x < onlineW && 0 < y && y < onlineH){
                    playButtonClick();
                    showDownloadPopUpGroup();
                    stage.addActor(downloadPopUpGroup);
                }
            }
        });

    }

    /**
     * Builds a fresh settings bar on each call, slid in from x -750 to 0 over 0.5 s at y 1257.5.
     * Slots: notifications at x 30, sound at 153, aspect ratio at 276 and exit at 400; only one
     * button of each toggle set is added, chosen from preferences at the end.
     */
    public void makeSettingsGroup(){

        parentSettingsGroup = new Group();
        parentSettingsGroup.setPosition(-750f, 1257.5f);
        parentSettingsGroup.setSize(520f, 108f);
        parentSettingsGroup.addAction(Actions.moveTo(0f,1257.5f, 0.5f));

        soundButtonOn = makeButton(153f,0f,93,75.6f,"soundOn","soundOn");
        final float soundW = soundButtonOn.getWidth();
        final float soundH = soundButtonOn.getHeight();
        soundButtonOn.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                if(0 < x && x < soundW && 0 < y && y < soundH){
                    playButtonClick();
                    // Saves the choice and stops the music, then swaps the off button into the
                    // same slot.
                    PreferenceHandler.putSoundOn(false);
                    LineAttack.stopGameplayMusic();
                    soundButtonOn.remove();
                    parentSettingsGroup.addActor(soundButtonOff);
                }
            }
        });

        soundButtonOff = makeButton(153f,0f,93,75.6f,"soundOff","soundOff");
        soundButtonOff.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                // soundButtonOff reuses soundButtonOn's bounds; both are 93 by 75.6.
                if(0 < x && x < soundW && 0 < y && y < soundH){
                    playButtonClick();
                    // Turning sound back on also shows the add-own-tracks dialog over the dark
                    // panel.
                    PreferenceHandler.putSoundOn(true);
                    LineAttack.playGameplayMusic();
                    soundButtonOff.remove();
                    parentSettingsGroup.addActor(soundButtonOn);
                    stage.addActor(darkPanelActor);
                    makeAddOwnTracksDialogGroup();
                    stage.addActor(addOwnTracks);
                }
            }
        });

        notificationWithSoundButton = makeButton(30f,0f, 93, 75.6f,"notificationWithSoundButton","notificationWithSoundButton");
        notificationWithoutSoundButton = makeButton(30f,0f, 93, 75.6f,"notificationWithoutSoundButton","notificationWithoutSoundButton");
        notificationOffButton = makeButton(30f,0f, 93, 75.6f,"notificationOffButton","notificationOffButton");

        // The three notification buttons share one size, so these bounds serve all of their hit
        // tests.
        final float notSoundW = notificationWithSoundButton.getWidth();
        final float notSoundH = notificationWithSoundButton.getHeight();
        notificationWithSoundButton.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                // Cycle: with sound, then silent, then off, then with sound again; each step
                // writes preferences, shows a toast, sends a tracking event, and adds the next
                // button before removing the current one.
                if(0 < x && x < notSoundW && 0 < y && y < notSoundH){
                    playButtonClick();
                    PreferenceHandler.putNotificationSound(false);
                    LineAttack.getActionResolver().showToastAndroid("Silent notifications enabled.");
                    LineAttack.getActionResolver().sendTrackingEvent("SilentNotifications");
                    parentSettingsGroup.addActor(notificationWithoutSoundButton);
                    notificationWithSoundButton.remove();
                }
            }
        });

        notificationWithoutSoundButton.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                if(0 < x && x < notSoundW && 0 < y && y < notSoundH){
                    playButtonClick();
                    PreferenceHandler.putNotificationOn(false);
                    PreferenceHandler.putNotificationSound(false);
                    LineAttack.getActionResolver().showToastAndroid("Notifications disabled.");
                    LineAttack.getActionResolver().sendTrackingEvent("NotificationsOFF");
                    parentSettingsGroup.addActor(notificationOffButton);
                    notificationWithoutSoundButton.remove();
                }
            }
        });

        notificationOffButton.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                if(0 < x && x < notSoundW && 0 < y && y < notSoundH){
                    playButtonClick();
                    PreferenceHandler.putNotificationOn(true);
                    PreferenceHandler.putNotificationSound(true);
                    LineAttack.getActionResolver().showToastAndroid("Notifications enabled.");
                    LineAttack.getActionResolver().sendTrackingEvent("NotificationsON");
                    parentSettingsGroup.addActor(notificationWithSoundButton);
                    notificationOffButton.remove();
                }
            }
        });

        exitSettingsGroupButton = makeButton(400f,0f,93,75.6f,"showSettingsButtonDown","showSettingsButtonUp");
        final float exitW = exitSettingsGroupButton.getWidth();
        final float exitH = exitSettingsGroupButton.getHeight();

        exitSettingsGroupButton.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                if(0 < x && x < exitW && 0 < y && y < exitH){
                    playButtonClick();
                    // Slides the bar back out over 0.5 s, then the one-shot action, which returns
                    // true so it finishes after one call, puts settingsButton back and
                    // removeSettingsGroup nulls the field that the play handler and hide() test.
                    parentSettingsGroup.addAction(Actions.sequence(Actions.moveTo(-750f,1257.5f, 0.5f), Actions.addAction(new Action() {
                        @Override
                        public boolean act(float delta) {
                            stage.addActor(settingsButton);
                            removeSettingsGroup();
                            return true;
                        }
                    })));
                }
            }
        });

        // Best is shown when the fit preference is true; a tap writes false and swaps in the Fit
        // button. Both aspect buttons reuse the exit button's bounds, which share their 93 by 75.6
        // size.
        aspectRatioBest = makeButton(276f,0f, 93, 75.6f,"aspectRatioBest","aspectRatioBest");
        aspectRatioBest.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                if(0 < x && x < exitW && 0 < y && y < exitH){
                    playButtonClick();
                    parentSettingsGroup.addActor(aspectRatioFit);
                    aspectRatioBest.remove();
                    LineAttack.getActionResolver().showToastAndroid("Fit Screen enabled : Please Restart");
                    LineAttack.getActionResolver().sendTrackingEvent("SelectedStretch");
                    PreferenceHandler.putFitViewport(false);
                }
            }
        });

        aspectRatioFit = makeButton(276f,0f, 93, 75.6f,"aspectRatioFit","aspectRatioFit");
        aspectRatioFit.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                if(0 < x && x < exitW && 0 < y && y < exitH){
                    playButtonClick();
                    parentSettingsGroup.addActor(aspectRatioBest);
                    aspectRatioFit.remove();
                    LineAttack.getActionResolver().showToastAndroid("Fixed Aspect Ratio enabled : Please Restart");
                    LineAttack.getActionResolver().sendTrackingEvent("SelectedFit");
                    // The saved value is only read in show(), hence the restart toast.
                    PreferenceHandler.putFitViewport(true);
                }
            }
        });

        // Exit is added first, so toggle buttons swapped in later are drawn above it.
        parentSettingsGroup.addActor(exitSettingsGroupButton);

        if(!PreferenceHandler.getSoundOn()){
            parentSettingsGroup.addActor(soundButtonOff);
        } else {
            parentSettingsGroup.addActor(soundButtonOn);
        }

        // Notifications on with sound shows the with-sound button, on without sound shows the
        // silent one, and any other state shows the off button.
        if(PreferenceHandler.getNotificationOn() && PreferenceHandler.getNotificationSound()){
            parentSettingsGroup.addActor(notificationWithSoundButton);
        } else if(PreferenceHandler.getNotificationOn()){
            parentSettingsGroup.addActor(notificationWithoutSoundButton);
        } else {
            parentSettingsGroup.addActor(notificationOffButton);
        }

        if(!PreferenceHandler.getFitViewport()) {
            parentSettingsGroup.addActor(aspectRatioFit);
        } else {
            parentSettingsGroup.addActor(aspectRatioBest);
        }
    }

    public void makeOnlineLevelsTable(){

    }

    /**
     * Builds a panel that slides from y 1334 down to 54 over 0.5 s, with two season panels, their
     * play buttons, an exit button and two scrolling descriptions. It does not add the dark panel
     * itself, yet each of its buttons removes it on close.
     */
    public void makeSeasonGroup(){

        parentSeasonGroup = new Group();
        parentSeasonGroup.setPosition(0f, 1334f);
        parentSeasonGroup.setSize(750f, 1225f);
        parentSeasonGroup.addAction(Actions.moveTo(0f,54f, 0.5f));

        ImprovisedActor seasonGroupBackground = new ImprovisedActor(0f,0f,750f,1225f);
        seasonGroupBackground.setTexture(seasonsGroupBackground);
        parentSeasonGroup.addActor(seasonGroupBackground);

        ImprovisedActor seasonOnePanelActor = new ImprovisedActor(87f,652f,576f,476f);
        seasonOnePanelActor.setTexture(seasonOnePanel);
        parentSeasonGroup.addActor(seasonOnePanelActor);

        ImprovisedActor seasonTwoPanelActor = new ImprovisedActor(87f,174f,576f,476f);
        seasonTwoPanelActor.setTexture(seasonTwoPanel);
        parentSeasonGroup.addActor(seasonTwoPanelActor);

        Button seasonOnePlayButton = makeButton(320, 666, 101, 47, "playDownButton", "playUpButton");
        parentSeasonGroup.addActor(seasonOnePlayButton);
        final float playW = seasonOnePlayButton.getWidth();
        final float playH = seasonOnePlayButton.getHeight();
        seasonOnePlayButton.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                if (0 < x && x < playW && 0 < y && y < playH) {
                    // Removes the group and dark panel, disposes this screen and switches to
                    // season one's level selection.
                    MainMenuScreen.this.parentSeasonGroup.remove();
                    darkPanelActor.remove();
                    playButtonClick();
                    dispose();
                    lineAttack.setScreen(new LevelSelectionScreen(lineAttack));
                }
            }
        });

        Button seasonTwoPlayButton = makeButton(320, 179, 101, 47, "playDownButton", "playUpButton");
        parentSeasonGroup.addActor(seasonTwoPlayButton);
        seasonTwoPlayButton.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                // The season two button reuses season one's bounds; both are 101 by 47.
                if (0 < x && x < playW && 0 < y && y < playH) {
                    MainMenuScreen.this.parentSeasonGroup.remove();
                    darkPanelActor.remove();
                    playButtonClick();
                    dispose();
                    lineAttack.setScreen(new SeasonTwoLevelSelectionScreen(lineAttack));
                }
            }
        });

        // Exit only closes the panel and dims; the screen stays active.
        Button exitButton = makeButton(320f, 92f, 101, 47, "exitDownButton", "exitUpButton");
        parentSeasonGroup.addActor(exitButton);
        final float exitW = exitButton.getWidth();
        final float exitH = exitButton.getHeight();
        exitButton.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                if (0 < x && x < exitW && 0 < y && y < exitH) {
                    MainMenuScreen.this.parentSeasonGroup.remove();
                    darkPanelActor.remove();
                    playButtonClick();
                }
            }
        });

        // Each marquee sits 25 px above the given y, so the texts run at y 751 and 354.
        makeMarqueeGroup(0,726,"This is season One Description");
        makeMarqueeGroup(0,329,"This is season Two Description");
    }

    /**
     * Creates a text actor that enters from the right edge at x 750, at y plus 25, and adds it to
     * parentSeasonGroup, so makeSeasonGroup must have created that group first.
     */
    public void makeMarqueeGroup(int x, int y, String description){

        int textY = 25;
        String space = "           ";

        fontActorMarquee = new ImprovisedActor(white26,750f,y + textY);
        // Four copies separated by eleven spaces keep the strip filled during the long scroll.
        fontActorMarquee.setString(description + space + description + space + description + space + description + " ");
        // Each loop moves the text to x -2000 over 22 s, then the one-shot action sets
        // fontActorMarquee's x back to 750; forever restarts the sequence, and each moveTo starts
        // from the current position.
        fontActorMarquee.addAction(Actions.forever(Actions.sequence(Actions.moveTo(-2000f, y + textY, 22f), Actions.addAction(new Action() {
            @Override
            public boolean act(float delta) {
                fontActorMarquee.setX(750f);
                return true;
            }
        }))));
        parentSeasonGroup.addActor(fontActorMarquee);
    }

    /**
     * Builds the add-own-tracks dialog, sliding from y 1334 to 488 over 0.5 s; its single button
     * removes the dark panel and the dialog. The field is replaced on every call.
     */
    public void makeAddOwnTracksDialogGroup(){
        addOwnTracks = new Group();
        addOwnTracks.setPosition(103f, 1334f);
        addOwnTracks.setSize(540f, 543f);
        addOwnTracks.addAction(Actions.moveTo(103f,488f, 0.5f));

        ImprovisedActor notificationPanelActor = new ImprovisedActor(0f,0f,540f,543f);
        notificationPanelActor.setTexture(userTracks);
        addOwnTracks.addActor(notificationPanelActor);

        Button okButton = makeButton(231f,35f,79,58,"okayDown","okayUp");
        addOwnTracks.addActor(okButton);
        final float okW = okButton.getWidth();
        final float okH = okButton.getHeight();
        okButton.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                if (0 < x && x < okW && 0 < y && y < okH) {
                    darkPanelActor.remove();
                    addOwnTracks.remove();
                    playButtonClick();
                }
            }
        });

    }

    /**
     * Builds the notification-sound dialog, sliding from y 1334 to 588 over 0.5 s; yes and no both
     * close it and the dim, differing only in the saved sound flag and the tracking event.
     */
    public void makeNotificationSoundDialogGroup(){
        notificationsSoundDialogGroup = new Group();
        notificationsSoundDialogGroup.setPosition(103f, 1334f);
        notificationsSoundDialogGroup.setSize(540f, 337f);
        notificationsSoundDialogGroup.addAction(Actions.moveTo(103f,588f, 0.5f));

        ImprovisedActor notificationPanelActor = new ImprovisedActor(0f,0f,540f,337f);
        notificationPanelActor.setTexture(notificationDialog);
        notificationsSoundDialogGroup.addActor(notificationPanelActor);

        Button yesButton = makeButton(120f,35f,111f,51f,"yesOff","yesOn");
        notificationsSoundDialogGroup.addActor(yesButton);

        Button noButton = makeButton(311f,35f,111f,51f,"noOff","noOn");
        notificationsSoundDialogGroup.addActor(noButton);

        final float yesW = yesButton.getWidth();
        final float yesH = yesButton.getHeight();
        yesButton.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                if (0 < x && x < yesW && 0 < y && y < yesH) {
                    darkPanelActor.remove();
                    // removeNotificationsGroup also nulls the field, so the dialog must be rebuilt
                    // before it can be shown again.
                    removeNotificationsGroup();
                    PreferenceHandler.putNotificationSound(true);
                    LineAttack.getActionResolver().sendTrackingEvent("AcceptedNotificationSound");
                    playButtonClick();
                }
            }
        });

        noButton.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                // noButton reuses yesButton's bounds; both are 111 by 51.
                if (0 < x && x < yesW && 0 < y && y < yesH) {
                    darkPanelActor.remove();
                    removeNotificationsGroup();
                    PreferenceHandler.putNotificationSound(false);
                    LineAttack.getActionResolver().sendTrackingEvent("DeclinedNotificationSound");
                    playButtonClick();
                }
            }
        });
    }

    /**
     * Builds a full-canvas like prompt that drops from y 1334 to 0 over 1.5 s. Okay opens an
     * external page, logs userLiked and saves the flag that stops show() offering it again; not
     * now only closes, so the prompt can return the next time the counter reads 5.
     */
    public void makeLikeDialogGroup(){
        likeDialogGroup = new Group();
        likeDialogGroup.setPosition(0f,1334f);
        likeDialogGroup.setSize(750f,1334f);
        likeDialogGroup.addAction(Actions.moveTo(0f,0f,1.5f));

        ImprovisedActor likePanelActor = new ImprovisedActor(53f,608f,640f,296f);
        likePanelActor.setTexture(likePanel);
        likeDialogGroup.addActor(likePanelActor);

        Button okayButton = makeButton(190f,635f,79,58,"okayDown","okayUp");
        likeDialogGroup.addActor(okayButton);

        Button notNowButton = makeButton(381f,635f,176,58,"notButtonDown","notButtonUp");
        likeDialogGroup.addActor(notNowButton);

        final float okayW = okayButton.getWidth();
        final float okayH = okayButton.getHeight();
        okayButton.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                if (0 < x && x < okayW && 0 < y && y < okayH) {
                    darkPanelActor.remove();
                    likeDialogGroup.remove();
                    Gdx.net.openURI("https://play.google.com/store/apps/details?id=com.example.app");
                    LineAttack.getActionResolver().sendTrackingEvent("userLiked");
                    PreferenceHandler.putUserLiked(true);
                    playButtonClick();
                }
            }
        });

        final float notW = notNowButton.getWidth();
        final float notH = notNowButton.getHeight();
        notNowButton.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                if (0 < x && x < notW && 0 < y && y < notH) {
                    darkPanelActor.remove();
                    likeDialogGroup.remove();
                    playButtonClick();
                }
            }
        });
    }

    /**
     * Builds the social dialog, sliding from y 1334 to 343 over 0.5 s. Three icon buttons each
     * close the dialog and dim, send their own tracking event and open an external page; the okay
     * button only closes.
     */
    public void makeSocialDisplayGroup(){

        socialDialogGroup = new Group();
        socialDialogGroup.setPosition(52f, 1334f);
        socialDialogGroup.setSize(644f, 726f);
        socialDialogGroup.addAction(Actions.moveTo(52f,343f,0.5f));

        socialDialog = new ImprovisedActor(0f,0f,642f,672f);
        socialDialog.setTexture(socialDialogScreen);
        socialDialogGroup.addActor(socialDialog);

        Button fbButton = makeButton(155f,130f,79,71,"fbUpButton","fbUpButton");
        socialDialogGroup.addActor(fbButton);
        final float fbW = fbButton.getWidth();
        final float fbH = fbButton.getHeight();
        fbButton.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                if (0 < x && x < fbW && 0 < y && y < fbH) {
                    darkPanelActor.remove();
                    socialDialogGroup.remove();
                    LineAttack.getActionResolver().sendTrackingEvent("userClickedFbSocial");
                    Gdx.net.openURI("https://www.facebook.com/examplestudio/");
                    playButtonClick();
                }
            }
        });

        Button twitterButton = makeButton(285f,130f,79,71,"twitterUpButton","twitterUpButton");
        socialDialogGroup.addActor(twitterButton);
        final float twitterW = twitterButton.getWidth();
        final float twitterH = twitterButton.getHeight();
        twitterButton.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                if (0 < x && x < twitterW && 0 < y && y < twitterH) {
                    darkPanelActor.remove();
                    socialDialogGroup.remove();
                    LineAttack.getActionResolver().sendTrackingEvent("userClickedTwitterSocial");
                    Gdx.net.openURI("https://twitter.com/example_studio");
                    playButtonClick();
                }
            }
        });

        Button gPlayButton = makeButton(415f,130f,79,71,"gPlayUpButton","gPlayUpButton");
        socialDialogGroup.addActor(gPlayButton);
        final float gPlayW = gPlayButton.getWidth();
        final float gPlayH = gPlayButton.getHeight();
        gPlayButton.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                if (0 < x && x < gPlayW && 0 < y && y < gPlayH) {
                    darkPanelActor.remove();
                    socialDialogGroup.remove();
                    LineAttack.getActionResolver().sendTrackingEvent("userClickedGPlaySocial");
                    Gdx.net.openURI("https://play.google.com/store/apps/details?id=com.example.app");
                    playButtonClick();
                }
            }
        });

        Button exitButton = makeButton(285f,40f,79,58,"okayDown","okayUp");
        socialDialogGroup.addActor(exitButton);
        final float exitW = exitButton.getWidth();
        final float exitH = exitButton.getHeight();
        exitButton.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                if (0 < x && x < exitW && 0 < y && y < exitH) {
                    darkPanelActor.remove();
                    socialDialogGroup.remove();
                    playButtonClick();
                }
            }
        });

    }

    /**
     * Builds a full-canvas inbox that slides down over 0.5 s, with one table row per news
     * statement inside a vertical scroll pane, and an exit button that closes it and the dim. It
     * finally saves newsConcat as the latest news read.
     */
    public void makeNewsGroup(){
        motherNewsGroup = new Group();
        motherNewsGroup.setPosition(0f, 1334f);
        motherNewsGroup.setSize(750f,1334f);
        motherNewsGroup.addAction(Actions.moveTo(0f,0f,0.5f));

        ImprovisedActor newsInbox = new ImprovisedActor(0f,347f,750f,734f);
        newsInbox.setTexture(adPanelBackground);
        motherNewsGroup.addActor(newsInbox);

        ImprovisedActor inboxLabelActor = new ImprovisedActor(305f,978f,149f,34f);
        inboxLabelActor.setTexture(inboxLabel);
        motherNewsGroup.addActor(inboxLabelActor);

        newsTable = new Table();

        for(int i = 0; i < news.size(); i++){

            Group newsMainGroup = new Group();
            newsMainGroup.setPosition(0f,0f);
            newsMainGroup.setSize(750f, 150f);

            String newsItem = news.get(i);

            // Each statement is split by getNewsList into at most three lines, each drawn 40 px
            // lower than the one before.
            for(int j = 0; j < getNewsList(newsItem).size(); j++){

                // Starts at 160, or 130 when the previous statement wrapped to more than one line.
                // Example: a two-line entry after a wrapped one puts its lines at 130 and 90.
                float yPos = 160f;

                if(i > 0){
                    if(getNewsList(news.get(i - 1)).size() > 1){
                        yPos = 130f;
                    }
                }

                // Rows alternate fonts: even indices use yellow24, odd ones blue24.
                if(i % 2 == 0){
                    ImprovisedActor newsText = new ImprovisedActor(yellow24,70f,yPos - (j * 40),600f);
                    newsText.setString(getNewsList(newsItem).get(j));
                    newsMainGroup.addActor(newsText);
                } else {
                    ImprovisedActor newsText = new ImprovisedActor(blue24,70f,yPos - (j * 40),600f);
                    newsText.setString(getNewsList(newsItem).get(j));
                    newsMainGroup.addActor(newsText);
                }
            }
            // row() before add() starts a new table row for every statement, including the first.
            newsTable.row();
            newsTable.add(newsMainGroup);
            // Sets the table's own top and bottom padding, the same 20 px on every pass.
            newsTable.padTop(20).padBottom(20);
        }

        // Scroll area of 750 by 445 starting at y 500, inside the 734 px inbox backdrop.
        newsScrollPane = getScrollPane(newsTable,0f,500f,750f,445f);
        motherNewsGroup.addActor(newsScrollPane);

        Button exitButton = makeButton(325f, 430f, 101, 47, "exitDownButton", "exitUpButton");
        motherNewsGroup.addActor(exitButton);
        final float okayW = exitButton.getWidth();
        final float okayH = exitButton.getHeight();
        exitButton.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                if (0 < x && x < okayW && 0 < y && y < okayH) {
                    motherNewsGroup.remove();
                    darkPanelActor.remove();
                    playButtonClick();
                }
            }
        });

        PreferenceHandler.putLatestNewsRead(newsConcat);

    }

    /**
     * Builds the download pop-up group, sliding from y 1334 to 243 at x 7 over 0.5 s, with its
     * image offset by 120,50 inside the group. It adds the dark panel itself; callers add the
     * group. Install opens an external page and closes; not now only closes.
     */
    public void showDownloadPopUpGroup(){

        downloadPopUpGroup = new Group();
        downloadPopUpGroup.setPosition(7,1334);
        downloadPopUpGroup.setSize(510, 802);
        downloadPopUpGroup.addAction(Actions.moveTo(7,243,0.5f));

        stage.addActor(darkPanelActor);

        ImprovisedActor downloadPop = new ImprovisedActor(120f,50,510,802);
        downloadPop.setTexture(downloadPopUpTexture);
        downloadPopUpGroup.addActor(downloadPop);

        Button downloadButton = makeButton(150f,100f,220,58,"installDown","installUp");
        final float w = downloadButton.getWidth();
        final float h = downloadButton.getHeight();
        downloadPopUpGroup.addActor(downloadButton);
        downloadButton.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                if(0 < x && x < w && 0 < y && y < h){
                    playButtonClick();
                    Gdx.net.openURI("https://download.example/app");
                    downloadPopUpGroup.remove();
                    darkPanelActor.remove();
                }
            }
        });

        Button notNowButton = makeButton(425f,100f,176,58,"notButtonDown","notButtonUp");
        final float buttonW = notNowButton.getWidth();
        final float buttonH = notNowButton.getHeight();
        downloadPopUpGroup.addActor(notNowButton);
        notNowButton.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                if(0 < x && x < buttonW && 0 < y && y < buttonH){
                    playButtonClick();
                    downloadPopUpGroup.remove();
                    darkPanelActor.remove();
                }
            }
        });

    }

    /**
     * Wraps a statement at the last space at or before index 42. Trace: 60 characters with a space
     * at index 38 give line one of characters 0 to 37 and line two from index 39, 21 characters,
     * which fits. A statement of 42 characters or fewer comes back as one line.
     */
    public ArrayList<String> getNewsList(String statement){

        int maxLength = 42;
        int exceedsBy;
        int breakPos;
        String toAdd = statement;
        ArrayList<String> objStatement = new ArrayList<String>();

        if(toAdd.length() > maxLength){

            exceedsBy = toAdd.length() - maxLength;

            // Always equals maxLength here, so the search starts at index 42, which exists because
            // the length exceeds 42.
            breakPos = (toAdd.length() - exceedsBy);

            int j;

            // Stops at the nearest space scanning leftwards; if none is found down to index 1, j
            // ends at 0 and the first line is empty.
            for(j = breakPos; j > 0; j--){
                if(toAdd.charAt(j) == ' ') break; //when breakPos char is space
            }

            objStatement.add(toAdd.substring(0,j));

            // A remainder still over 42 characters is split once more the same way; the third
            // piece is returned as is, whatever its length, so at most three lines come back.
            if(toAdd.substring(j + 1).length() > maxLength){
                //split the remainder once more

                String remainder = toAdd.substring(j + 1);

                exceedsBy = (remainder.length() - maxLength);

                breakPos = (remainder.length() - exceedsBy);

                int k;

                for(k = breakPos; k > 0; k--){
                    if(remainder.charAt(k) == ' ') break; //when breakPos char is space
                }

                objStatement.add(remainder.substring(0,k));
                objStatement.add(remainder.substring(k + 1));
            } else {
                objStatement.add(toAdd.substring(j + 1));
            }

        } else {
            objStatement.add(statement);
            return objStatement;
        }

        return objStatement;
    }

    /**
     * Wraps the table in a pane that scrolls only vertically; scrollbars stay visible and the knob
     * keeps a fixed size. layout() runs at once so the pane is sized before it is first drawn.
     */
    public ScrollPane getScrollPane(Table table, float x, float y, float width, float height){

        ScrollPane scrollPane = new ScrollPane(table,getScrollPaneStyle());
        scrollPane.setSize(width,height);
        scrollPane.setPosition(x, y);
        scrollPane.setVariableSizeKnobs(false);
        scrollPane.setFadeScrollBars(false);
        scrollPane.setScrollingDisabled(true,false);
        scrollPane.layout();
        return scrollPane;
    }

    /**
     * A style with no drawables set, so the pane draws no background and no scrollbar images.
     */
    public ScrollPane.ScrollPaneStyle getScrollPaneStyle(){

        ScrollPane.ScrollPaneStyle scrollPaneStyle = new ScrollPane.ScrollPaneStyle();

        return scrollPaneStyle;
    }

    /**
     * Plays the click at full volume only while the sound preference is on, and reports whether it
     * played.
     */
    public boolean playButtonClick(){
        boolean played;
        if(!PreferenceHandler.getSoundOn()){
            played = false;
        } else {
            buttonClick.play(1f);
            played = true;
        }
        return played;
    }

    @Override
    public void render(float delta) {

        // A frame whose delta exceeds 0.1 s is skipped entirely: no clear, no act, no draw, and
        // the BACK timer does not advance.
        if(!(delta > 0.1)){
            Gdx.gl20.glClearColor(0f, 0f, 0f, 1f);
            Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

            stage.act(delta);
            stage.draw();

            // The timer advances only after a first BACK press has set it to 0.
            if(backButtonTimer != -1f)
                backButtonTimer += delta;

            // Past 3 s the pending press expires, so the next BACK shows the toast again instead
            // of exiting.
            if(backButtonTimer > backButtonTimeLimit){
                backButtonTimer = -1f;
            }

            // The saved currency is read every frame, so changes made elsewhere show up without
            // rebuilding the actor.
            currencyText.setString(""+PreferenceHandler.getBasicCurrency());
            // addActorAt leaves the actor where it is if it already belongs to the group, so the
            // text stays at index 1, drawn above currencyDisplay at index 0.
            currencyGroup.addActorAt(1,currencyText);

            // feature advances by the same delta as the stage.
            feature.update(delta);
        }
    }

    /**
     * Creates a Button with its own style: down is drawn while pressed, up otherwise, both looked
     * up by name in mainMenuSkin, then placed at x,y with size w by h.
     */
    public Button makeButton(float x, float y, float w, float h, String  touchDown, String touchUp){
        Button.ButtonStyle style = new Button.ButtonStyle();
        style.down = mainMenuSkin.getDrawable(touchDown);
        style.up = mainMenuSkin.getDrawable(touchUp);
        Button tempButton = new Button(style);
        tempButton.setX(x);
        tempButton.setY(y);
        tempButton.setWidth(w);
        tempButton.setHeight(h);
        return tempButton;
    }

    /**
     * Builds and returns an ad prompt sliding from y 1334 to 450 over 0.45 s; the caller must add
     * it to the stage. Watch closes it and the dim, starts a video ad and logs a tracking event;
     * the later button only closes.
     */
    public Group showAdPanelGroup(){

        final Group toReturn = new Group();
        toReturn.setPosition(96,1334);
        toReturn.addAction(Actions.moveTo(96,450,0.45f));

        ImprovisedActor panelImageActor = new ImprovisedActor(0f,0f,557f,503f);
        panelImageActor.setTexture(showAdPrompt);
        toReturn.addActor(panelImageActor);

        Button watchButton = makeButton(64f,35f,204,51,"watchOff","watchOn");
        toReturn.addActor(watchButton);
        final float watchW = watchButton.getWidth();
        final float watchH = watchButton.getHeight();
        watchButton.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                if (0 < x && x < watchW && 0 < y && y < watchH) {
                    darkPanelActor.remove();
                    toReturn.remove();
                    LineAttack.getActionResolver().showVideoAd();
                    LineAttack.getActionResolver().sendTrackingEvent("adCalledFromDialog");
                    playButtonClick();
                }
            }
        });

        Button laterButton = makeButton(324f,35f,167,51,"cancelOff","cancelOn");
        toReturn.addActor(laterButton);
        final float laterW = laterButton.getWidth();
        final float laterH = laterButton.getHeight();
        laterButton.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                if (0 < x && x < laterW && 0 < y && y < laterH) {
                    darkPanelActor.remove();
                    toReturn.remove();
                    playButtonClick();
                }
            }
        });

        return toReturn;
    }

    @Override
    public void resize(int width, int height) {
        // The stage's viewport is view itself, so it is updated twice; the second call also
        // centres the camera.
        view.update(width, height);
        stage.getViewport().update(width,height,true);
        // After the update the camera holds the 750 by 1334 world size, so this centres it at
        // 375,667.
        camera.position.set(camera.viewportWidth / 2,camera.viewportHeight / 2, 0);
        camera.update();
    }

    @Override
    public void pause() {

    }

    @Override
    public void resume() {

    }

    /**
     * Tears down an open settings bar when the screen stops being shown, so no half-open bar
     * remains on the stage.
     */
    @Override
    public void hide() {
        if(parentSettingsGroup != null){
            removeSettingsGroup();
        }
    }

    @Override
    public void dispose() {
        // Frees what this screen created itself: stage, its batch, skin, the five fonts, both
        // particle effects and feature.
        stage.dispose();
        // A Stage given an existing batch does not dispose it, so the batch is released here
        // separately.
        batcher.dispose();
        mainMenuSkin.dispose();
        blue24.dispose();
        yellow24.dispose();
        blue28.dispose();
        yellow28.dispose();
        white26.dispose();
        particleEffectSmoke.dispose();
        particleEffectLittleFire.dispose();
        feature.dispose();
    }

    /**
     * Same teardown as the other remove methods: detach the group from its parent, clear its
     * actions, listeners and children, and null the field so the next show builds a fresh group.
     */
    public void removeAdGroup(){
        adGroup.remove();
        adGroup.clear();
        adGroup.clearChildren();
        adGroup = null;
    }

    public void removeNotificationsGroup(){
        notificationsSoundDialogGroup.remove();
        notificationsSoundDialogGroup.clear();
        notificationsSoundDialogGroup.clearChildren();
        notificationsSoundDialogGroup = null;
    }

    public void removeSettingsGroup(){
        parentSettingsGroup.remove();
        parentSettingsGroup.clear();
        parentSettingsGroup.clearChildren();
        parentSettingsGroup = null;
    }
}
