/*
 * Drives libGDX's Android graphics callbacks by hand with a GL proxy, so the game's create,
 * screens and stage run without a device. Construction empties the shared preferences and points
 * PreferenceHandler's static field at them. startGame then sends the surface callbacks and renders
 * until the main menu is current. Tests read screen and launcher state through reflective field
 * access and tap the stage in world coordinates.
 */
package net.lordavel.lineattack.android;

import android.content.Intent;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.cynorix.la.LineAttack;
import com.cynorix.la.Screens.MainMenuScreen;
import com.cynorix.la.services.PreferenceHandler;
import com.google.android.gms.analytics.Tracker;

import net.lordavel.lineattack.device.DeviceMediaPlayer;

import org.robolectric.Robolectric;
import org.robolectric.Shadows;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.microedition.khronos.opengles.GL10;

/**
 * Starts AndroidLauncher in Robolectric and plays its GL surface, as the device would: the tests'
 * shared start-up. Each harness gives the game empty preferences.
 */
public class GameHarness {
    /**
     * Must be initialised before preferences below, because starting the activity is what gives
     * Gdx.app a value.
     */
    public final AndroidLauncher launcher = Robolectric.buildActivity(AndroidLauncher.class).setup().get();
    public final Preferences preferences = Gdx.app.getPreferences("LineAttackPreferences");
    /**
     * Every GL call returns 0 for an int result and null otherwise, except glGetString, which
     * reports OpenGL ES 2.0 so the backend can read a GL version.
     */
    private final GL10 gl = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class[]{GL10.class},
            (proxy, method, args) -> method.getName().equals("glGetString") ? "OpenGL ES 2.0"
                    : method.getReturnType() == int.class ? 0 : null);

    public GameHarness() {
        DeviceMediaPlayer.install();
        preferences.clear();
        // Cleared and flushed so that no value carries over from an earlier test.
        preferences.flush();
        set(PreferenceHandler.class, "prefs", preferences);
    }

    /** Creates and sizes the surface, which creates the game, then renders until the main menu shows. */
    public GameHarness startGame() {
        AndroidGraphics graphics = (AndroidGraphics) Gdx.graphics;
        // Created with the proxy, then sized to 750 x 1334, the size that tap and the tests'
        // coordinates assume.
        graphics.onSurfaceCreated(gl, null);
        graphics.onSurfaceChanged(gl, 750, 1334);
        // At most five 0.02 s frames. SplashScreen hands over on its first render, and the loop
        // stops as soon as the menu is current.
        for (int i = 0; i < 5 && !(game().getScreen() instanceof MainMenuScreen); i++) frame(0.02f);
        return this;
    }

    /** Starts the game on a main menu that no first-run dialog covers. */
    public static GameHarness menu() {
        GameHarness harness = new GameHarness();
        // Both flags are set before startGame, so the menu finds them already set when it first
        // appears.
        PreferenceHandler.putNotificationDialogShown(true);
        PreferenceHandler.putUserTracksDialogShown(true);
        return harness.startGame();
    }

    /** Renders one frame that lasts the given seconds. */
    public void frame(float seconds) {
        set(Gdx.graphics, "lastFrameTime", System.nanoTime() - (long) (seconds * 1e9));
        ((AndroidGraphics) Gdx.graphics).onDrawFrame(gl);
    }

    /** Renders frames of 0.05 s for the given seconds, so that tweens run to their end. */
    public void play(float seconds) {
        // About seconds / 0.05 frames, give or take one from float rounding: play(0.6f) renders
        // about 12.
        for (float t = 0; t < seconds; t += 0.05f) frame(0.05f);
    }

    public Object screenField(String name) {
        return get(game().getScreen(), name);
    }

    /** The address that the last opened link asked for, or null when none was opened. */
    public String openedUri() {
        // Robolectric removes the intent it returns from its queue, so a second call gives the
        // next intent or null.
        Intent intent = Shadows.shadowOf(launcher).getNextStartedActivity();
        return intent == null ? null : intent.getDataString();
    }

    public LineAttack game() {
        return (LineAttack) launcher.getApplicationListener();
    }

    public Stage stage() {
        // Works only while a Stage is the input processor; under LevelSelectionScreen's
        // InputAdapter this cast throws ClassCastException.
        return (Stage) Gdx.input.getInputProcessor();
    }

    /** Taps the world point (x, y) of the 750 x 1334 screen (y up). */
    public void tap(float x, float y) {
        // Stage takes screen coordinates with y down, so y is flipped: a world y of 648 becomes
        // screen y 686.
        stage().touchDown((int) x, (int) (1334 - y), 0, 0);
        stage().touchUp((int) x, (int) (1334 - y), 0, 0);
    }

    public void key(int keyCode) {
        // Sends key down only, with no matching key up.
        Gdx.input.getInputProcessor().keyDown(keyCode);
    }

    /** The actions of the hits that the tracker was sent. */
    public List<String> events() {
        List<String> actions = new ArrayList<String>();
        // Keeps only each hit's action entry, which may be null, as GameStartTest's first event
        // is.
        for (Map<String, String> hit : ((Tracker) get(launcher, "tracker")).getHits()) actions.add(hit.get("action"));
        return actions;
    }

    /** The text of the menu's currency display. */
    public String balanceShown() {
        Group currencyGroup = (Group) get(game().getScreen(), "currencyGroup");
        // Child 1 of the currency group holds the text in a field named string.
        return (String) get(currencyGroup.getChild(1), "string");
    }

    /** The value of a field of an object, or of a class when the owner is one. */
    public static Object get(Object owner, String name) {
        try {
            // A Class argument means a static field, read with a null receiver.
            Class<?> type = owner instanceof Class ? (Class<?>) owner : owner.getClass();
            return field(type, name).get(owner instanceof Class ? null : owner);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    public static void set(Object owner, String name, Object value) {
        try {
            Class<?> type = owner instanceof Class ? (Class<?>) owner : owner.getClass();
            field(type, name).set(owner instanceof Class ? null : owner, value);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static Field field(Class<?> type, String name) throws NoSuchFieldException {
        // Walks up through the superclasses, so a private field declared in a parent, such as
        // lineAttack on SeasonTwoLevelSelectionScreen, is found.
        for (Class<?> c = type; c != null; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField(name);
                field.setAccessible(true);
                return field;
            } catch (NoSuchFieldException e) {
                // look further up
            }
        }
        // No class in the chain declares the name; get and set turn this into an AssertionError.
        throw new NoSuchFieldException(name);
    }
}
