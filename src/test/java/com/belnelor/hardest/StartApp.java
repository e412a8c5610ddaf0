package com.belnelor.hardest;

import org.andengine.entity.sprite.ButtonSprite;
import org.junit.Test;

/**
 * The start (README): MainActivity under Robolectric, Android's stand-in host here, with the
 * ranking server stand-in on loopback. Prints the screen that the app opens on.
 */
public class StartApp extends GameTestCase {
	@Test
	public void start() {
		launch();
		// A second of play lets the opening scene settle before it is printed.
		play(1);
		System.out.println("Running scene: " + scene().getClass().getSimpleName());
		for (String text : texts()) {
			System.out.println("  text: " + text);
		}
		for (ButtonSprite button : buttons()) {
			System.out.println("  button " + button.getTag() + " at " + button.getX() + ", " + button.getY());
		}
		// A message is printed only when a dialog is showing.
		if (dialog() != null) {
			System.out.println("  dialog: " + dialogMessage());
		}
		System.out.println("Ranking server stand-in listening on 127.0.0.1:" + port);
	}
}
