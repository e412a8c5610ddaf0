/*
 * Tests the three bonus buttons on the free-stage grid, found by the negative tags declared here.
 * The button tagged -1 opens an ACTION_VIEW page on its first tap and the Android bonus stage on
 * the next, and clearing that stage moves its flag from 1 to 2. The share button unlocks its stage
 * once the share screen returns, even when it was cancelled. The ad-free button leaves
 * interstitials running until a purchase is recorded, after which deaths stop counting.
 */
package com.belnelor.hardest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.belnelor.wallet.util.IabHelper;
import com.belnelor.wallet.util.Purchase;
import com.google.android.gms.ads.InterstitialAd;

import org.junit.Test;

public class BonusTest extends GameTestCase {
	static final int REVIEW = -1, SNS = -2, ADFREE = -3;

	@Test
	public void reviewOpensTheAndroidStageAndClearingItSetsTheFlagToTwo() {
		launch();
		FreeSelectScene grid = openStageGrid();
		tap(button(REVIEW));
		assertEquals(activity.getString(R.string.このアプリを評価しますか), dialogMessage());
		pressOk();
		assertEquals(1, prefs().getReview());
		assertEquals(Intent.ACTION_VIEW, shadowOf(activity).getNextStartedActivity().getAction());
		// After OK the grid is rebuilt as a new FreeSelectScene object instead of the same one
		// being kept.
		assertNotSame(grid, scene());
		assertTrue(scene() instanceof FreeSelectScene);

		tap(button(REVIEW));
		FreeModeScene stage = (FreeModeScene) scene();
		assertEquals(-1, stage.stage);
		assertTrue(texts().contains("BonusStage Android"));
		stage.gameClear();
		assertEquals(2, prefs().getReview());
		// A bonus-stage clear offers two buttons, one fewer than the three a numbered stage's
		// clear shows in FreeModeTest.
		assertEquals(2, buttons().size());
	}

	@Test
	public void returningFromTheShareScreenOpensTheSnsStage() {
		launch();
		openStageGrid();
		tap(button(SNS));
		pressOk();
		Intent share = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertEquals(0, prefs().getSNS());

		// The result is deliberately RESULT_CANCELED, since MainActivity grants the flag on the
		// request code alone.
		shadowOf(activity).receiveResult(share, Activity.RESULT_CANCELED, null);
		assertEquals(1, prefs().getSNS());
		tap(button(SNS));
		assertEquals(-2, ((FreeModeScene) scene()).stage);
	}

	/** Plays the endless mode from the title until the dot hits the first wall. */
	void dieOnce() throws InterruptedException {
		startEndless();
		play(10);
		assertTrue(texts().contains("GAME OVER"));
		tap(button(MainScene.BUTTON_MENU));
	}

	@Test
	public void unpaidKeepsTheAdsAndAPurchaseStopsThem() throws InterruptedException {
		launch();
		openStageGrid();
		tap(button(ADFREE));
		pressOk();
		assertEquals(0, prefs().getAdfree());
		// Tag 0 goes back from the grid to mode select, and tag 0 there goes back to the title,
		// where dieOnce expects to start.
		tap(button(0));
		tap(button(0));

		int shown = InterstitialAd.getTimesShown();
		dieOnce();
		// With the counter seeded at 8, the next death brings it to 9, and the two deaths together
		// show exactly one interstitial.
		prefs().setCountDead(8);
		dieOnce();
		assertEquals(shown + 1, InterstitialAd.getTimesShown());
		assertEquals(9, prefs().getCountDead());

		// The purchase is added to IabHelper before the grid is reopened; reopening reads it, sets
		// the adfree flag to 1 and shows the button at full alpha.
		IabHelper.addPurchase(activity, new Purchase("adfree"));
		openStageGrid();
		assertEquals(1, prefs().getAdfree());
		assertEquals(1f, button(ADFREE).getAlpha(), 0);
		tap(button(0));
		tap(button(0));
		// After the purchase a death leaves the counter at 16 and shows no further interstitial.
		prefs().setCountDead(16);
		dieOnce();
		assertEquals(shown + 1, InterstitialAd.getTimesShown());
		assertEquals(16, prefs().getCountDead());
	}
}
