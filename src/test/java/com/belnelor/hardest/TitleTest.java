/*
 * Tests the title screen through the shared test helpers: the title, saved high score, two buttons
 * and an information dialog shown on the first launch only; Start leading to a three-button mode
 * select whose first button returns to the title as the running scene; and an unhandled back key
 * finishing the activity.
 */
package com.belnelor.hardest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

public class TitleTest extends GameTestCase {
	@Test
	public void titleShowsTitleHighScoreAndTwoButtonsAndTheInformationOnce() {
		prefs().setHighScore(12);
		launch();
		assertTrue(scene() instanceof InitialScene);
		assertTrue(texts().contains(activity.getString(R.string.Title)));
		assertTrue(texts().contains("HIGH SCORE 12"));
		assertEquals(2, buttons().size());
		assertEquals(activity.getString(R.string.情報), dialogMessage());

		// Clearing the recorded dialogs first means any dialog found after relaunching would be
		// new.
		ShadowAlertDialog.reset();
		launch();
		assertNull(dialog());
	}

	@Test
	public void startLeadsToModeSelectAndBackReturnsToTitle() {
		launch();
		tap(button(1));
		assertTrue(scene() instanceof SelectScene);
		assertTrue(texts().contains(activity.getString(R.string.モードを選択して下さい)));
		assertEquals(3, buttons().size());
		tap(button(0));
		assertTrue(scene() instanceof InitialScene);
		assertSame(scene(), activity.getRunningScene());
	}

	@Test
	public void aKeyThatNoSceneHandlesFallsBackToTheActivity() {
		launch();
		// A down then an up make one full back press.
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertTrue(activity.isFinishing());
	}
}
