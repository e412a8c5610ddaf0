/*
 * Tests the numbered free stages. The grid locks stages beyond the saved record, a crash ends a
 * stage with retry and menu buttons, and steering through stage 1 clears it, raises the record and
 * loads stage 2 through the loading screen. steer plays like a finger would, computing each drag
 * move from the scene's own timer, dot and ty fields.
 */
package com.belnelor.hardest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;

import org.andengine.entity.sprite.Sprite;
import org.junit.Test;

public class FreeModeTest extends GameTestCase {
	FreeModeScene startStage(int stage) throws InterruptedException {
		tap(button(stage));
		assertTrue(scene() instanceof LoadingScene);
		// LoadingScene builds the stage on another thread, so await idles the looper until the
		// engine has switched scenes.
		await(() -> scene() instanceof FreeModeScene);
		return (FreeModeScene) scene();
	}

	/** Drags the dot towards the target height of each leg {until tick, y} as the stage runs. */
	void steer(FreeModeScene game, int[][] legs) {
		while (game.state == FreeModeScene.STATE_START) {
			play(0.1);
		}
		touch(MotionEvent.ACTION_DOWN, 420, 240);
		for (int leg = 0; game.state == FreeModeScene.STATE_GAME; play(0.017)) {
			// The last leg is never skipped past, because the loop stops at legs.length - 1; its
			// tick of 0 only marks it as the final target, held until the stage ends.
			while (leg < legs.length - 1 && game.timer >= legs[leg][0]) {
				leg++;
			}
			// The wanted speed is a quarter of the gap to the target height, clamped to plus or
			// minus 5. The finger then moves 50 pixels per unit between that speed and ty, e.g.
			// target 300 with the dot at 240 gives 15, clamped to 5, and with ty 0 the touch goes
			// to y 490.
			float speed = Math.max(-5, Math.min(5, (legs[leg][1] - game.dot.getY()) / 4));
			touch(MotionEvent.ACTION_MOVE, 420, 240 + 50 * (speed - game.ty));
		}
	}

	@Test
	public void stageGridLocksTheStagesAboveTheRecordAndBackReturnsToModeSelect() throws InterruptedException {
		prefs().setFreeRecord(3);
		launch();
		FreeSelectScene grid = openStageGrid();
		// stages 4 to 10, the review and the SNS stage
		assertEquals(9, children(grid, Sprite.class).stream().filter(s -> s.getClass() == Sprite.class).count());
		// With a record of 3, tag 2 is at full alpha and tag 3 at half. Tag 3 still starts its
		// stage below, while tag 4 leaves the grid on screen.
		assertEquals(1f, button(2).getAlpha(), 0);
		assertEquals(0.5f, button(3).getAlpha(), 0);
		tap(button(4));
		assertSame(grid, scene());

		tap(button(0));
		assertTrue(scene() instanceof SelectScene);
		tap(button(1));
		assertEquals(3, startStage(3).stage);
	}

	@Test
	public void aHitEndsTheStageAndRetryAndMenuDoWhatTheySay() throws InterruptedException {
		launch();
		openStageGrid();
		FreeModeScene game = startStage(1);
		play(15);
		assertEquals(FreeModeScene.STATE_FINISH, game.state);
		assertTrue(texts().contains("GAME OVER"));
		assertEquals(2, buttons().size());

		tap(button(FreeModeScene.BUTTON_RETRY));
		FreeModeScene again = (FreeModeScene) scene();
		assertNotSame(game, again);
		assertEquals(1, again.stage);
		assertSame(again, activity.getRunningScene());

		play(15);
		tap(button(FreeModeScene.BUTTON_MENU));
		assertTrue(scene() instanceof FreeSelectScene);
		tap(button(0));
		assertTrue(scene() instanceof SelectScene);
	}

	@Test
	public void reachingTheGoalClearsTheStageUnlocksTheNextAndNextLoadsIt() throws InterruptedException {
		launch();
		openStageGrid();
		FreeModeScene game = startStage(1);
		// Each pair is a timer tick and the height to aim for until that tick, tracing a path
		// through stage 1 to its goal.
		steer(game, new int[][] { { 250, 300 }, { 370, 120 }, { 490, 350 }, { 605, 235 }, { 936, 90 }, { 0, 400 } });
		assertTrue(texts().contains("GAME CLEAR"));
		assertEquals(2, prefs().getFreeRecord());
		assertEquals(3, buttons().size());

		tap(button(FreeModeScene.BUTTON_NEXT));
		// Next also passes through the loading screen, so the wait checks both the scene type and
		// that the stage is 2.
		await(() -> scene() instanceof FreeModeScene && ((FreeModeScene) scene()).stage == 2);
		assertSame(scene(), activity.getRunningScene());
	}
}
