/*
 * Plays one endless game from start to finish: the 3-2-1 countdown, steering by drag, a crash
 * within ten seconds, and the score saved as the high score. It then checks that the score goes
 * into the share text and that retry gives a fresh scene in its start state. Menu finally returns
 * to a title screen that shows the record.
 */
package com.belnelor.hardest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.MotionEvent;

import org.junit.Test;

public class EndlessModeTest extends GameTestCase {
	@Test
	public void countsDownThenSteersScoresAndEndsOnAHit() throws InterruptedException {
		launch();
		MainScene game = startEndless();
		StringBuilder shown = new StringBuilder();
		play(0.5);
		// Reading at half-second offsets puts each of the four samples inside one countdown
		// second, and "-" records the counter once it is hidden after play starts.
		for (int i = 0; i < 4; i++) {
			shown.append(game.cntText.isVisible() ? game.cntText.getText() : "-");
			play(1);
		}
		assertEquals("321-", shown.toString());
		assertEquals(MainScene.STATE_GAME, game.state);

		// A 50-pixel drag downward moves the dot below 250 within half a second. Once the finger
		// moves up to 190, the dot's y stays where it was for the next half second.
		touch(MotionEvent.ACTION_DOWN, 420, 240);
		touch(MotionEvent.ACTION_MOVE, 420, 290);
		play(0.5);
		touch(MotionEvent.ACTION_MOVE, 420, 190);
		float y = game.dot.getY();
		assertTrue(y > 250);
		play(0.5);
		assertEquals(y, game.dot.getY(), 0.01);

		play(10);
		assertEquals(MainScene.STATE_FINISH, game.state);
		assertTrue(texts().contains("GAME OVER"));
		// The number is whatever follows the "SCORE " prefix of the on-screen text.
		int score = Integer.parseInt(game.scoreText.getText().toString().substring("SCORE ".length()));
		assertTrue(score >= 5);
		assertEquals(score, prefs().getHighScore());
		assertTrue(texts().contains("SCORE " + score));
		assertEquals(4, buttons().size());

		tap(button(MainScene.BUTTON_TWITTER));
		Intent share = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains(activity.getString(R.string.スコア) + ":" + score));

		tap(button(MainScene.BUTTON_RETRY));
		assertNotSame(game, scene());
		assertEquals(MainScene.STATE_START, ((MainScene) scene()).state);
		assertFalse(texts().contains("GAME OVER"));

		play(10);
		tap(button(MainScene.BUTTON_MENU));
		assertTrue(scene() instanceof InitialScene);
		assertTrue(texts().contains("HIGH SCORE " + score));
	}
}
