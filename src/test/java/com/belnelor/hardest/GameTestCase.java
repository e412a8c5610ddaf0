/*
 * Base class for the Robolectric tests. Before each test it starts a RankingServer on a free port
 * and points the HTTP proxy properties at it, clears the app's static singletons and sets a known
 * ANDROID_ID; launch then builds MainActivity. The helpers act like a player: they turn scene
 * coordinates into touches on the engine's view and move the main looper's clock in 17 ms steps.
 * Buttons are found by tag and texts are read, but only among the running scene's direct children,
 * so entities nested deeper are not seen.
 */
package com.belnelor.hardest;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.andengine.entity.Entity;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.ButtonSprite;
import org.andengine.entity.text.Text;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import rankingserver.RankingServer;

/** Starts the app as a device would, with the ranking server stand-in on loopback. */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTestCase {
	static final String DEVICE_ID = "9774d56d682e549c";

	MainActivity activity;
	RankingServer server;
	int port;

	@Before
	public void startServerAndReset() throws Exception {
		// Port 0 leaves the choice of port to the server, and the port that start returns is the
		// one the proxy settings use.
		server = new RankingServer(0);
		port = server.start();
		// Plain HTTP requests go through the proxy, so calls to RankingUtil.URL reach the local
		// server while the URL stays unchanged.
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(port));
		// The app's singletons outlive one test's application.
		Field sp = SPUtil.class.getDeclaredField("instance");
		sp.setAccessible(true);
		sp.set(null, null);
		RankingUtil.instance = null;
		AdUtil.interstitial = null;
		// A known ANDROID_ID lets RankingTest file entries under DEVICE_ID and look the player up
		// by it.
		Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
				Settings.Secure.ANDROID_ID, DEVICE_ID);
	}

	@After
	public void stopServer() {
		server.stop();
	}

	MainActivity launch() {
		// setup takes the activity through create, start and resume, so the engine has its first
		// scene before launch returns.
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		return activity;
	}

	/** From the title: Start, then Free mode. */
	FreeSelectScene openStageGrid() {
		// Tag 1 is pressed twice, first on the title and then on the mode select.
		tap(button(1));
		tap(button(1));
		return (FreeSelectScene) scene();
	}

	/** From the title: Start, then Ranking mode, through the loading screen. */
	MainScene startEndless() throws InterruptedException {
		tap(button(1));
		tap(button(2));
		assertTrue(scene() instanceof LoadingScene);
		await(() -> scene() instanceof MainScene);
		return (MainScene) scene();
	}

	SPUtil prefs() {
		return SPUtil.getInstance(RuntimeEnvironment.getApplication());
	}

	Scene scene() {
		return activity.getEngine().getScene();
	}

	/** Lets the given seconds pass on the main looper's clock, a step at a time. */
	void play(double seconds) {
		// One step is about one 60 fps frame. play(0.5) runs the steps at 0, 17, … 493 ms, 30
		// steps or 510 ms in all.
		for (long ms = 0; ms < seconds * 1000; ms += 17) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(17));
		}
	}

	/** Waits for work on other threads (LoadingScene's) until the condition holds. */
	void await(BooleanSupplier condition) throws InterruptedException {
		// Up to 2000 rounds of a 5 ms sleep, at least ten seconds, before failing. Each round runs
		// any main-thread work that the worker thread posted.
		for (int i = 0; i < 2000 && !condition.getAsBoolean(); i++) {
			Thread.sleep(5);
			shadowOf(Looper.getMainLooper()).idle();
		}
		if (!condition.getAsBoolean()) {
			throw new AssertionError("timed out");
		}
	}

	View renderView() {
		return ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
	}

	/** A touch on the engine's view at a point of the camera. */
	void touch(int action, float x, float y) {
		View view = renderView();
		long now = SystemClock.uptimeMillis();
		// Scales camera coordinates to the view's pixels, e.g. on a view 1680 pixels wide, camera
		// x 420 becomes 840.
		MotionEvent event = MotionEvent.obtain(now, now, action, x * view.getWidth() / 840f, y * view.getHeight() / 480f, 0);
		view.dispatchTouchEvent(event);
		event.recycle();
	}

	void tap(Entity entity) {
		// The tap is a down and an up at the entity's centre in scene coordinates, so a button is
		// hit wherever its parent has placed it.
		float[] centre = entity.convertLocalToSceneCoordinates(entity.getWidth() / 2, entity.getHeight() / 2);
		touch(MotionEvent.ACTION_DOWN, centre[0], centre[1]);
		touch(MotionEvent.ACTION_UP, centre[0], centre[1]);
	}

	static <T> List<T> children(Scene scene, Class<T> type) {
		List<T> found = new ArrayList<T>();
		for (int i = 0; i < scene.getChildCount(); i++) {
			if (type.isInstance(scene.getChildByIndex(i))) {
				found.add(type.cast(scene.getChildByIndex(i)));
			}
		}
		return found;
	}

	List<String> texts() {
		List<String> texts = new ArrayList<String>();
		for (Text text : children(scene(), Text.class)) {
			texts.add(text.getText().toString());
		}
		return texts;
	}

	List<ButtonSprite> buttons() {
		return children(scene(), ButtonSprite.class);
	}

	ButtonSprite button(int tag) {
		for (ButtonSprite button : buttons()) {
			// The first child carrying the tag wins, so two buttons with the same tag would hide
			// the second one.
			if (button.getTag() == tag) {
				return button;
			}
		}
		throw new AssertionError("no button tagged " + tag);
	}

	AlertDialog dialog() {
		return (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
	}

	String dialogMessage() {
		return shadowOf(dialog()).getMessage().toString();
	}

	void press(int which) {
		// Idling after the click runs the dialog's listener and anything it posted before the test
		// goes on.
		dialog().getButton(which).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	void pressOk() {
		press(DialogInterface.BUTTON_POSITIVE);
	}
}
