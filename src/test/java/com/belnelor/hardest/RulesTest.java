package com.belnelor.hardest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.belsavo.andengine.extension.collisions.entity.shape.IPixelPerfectShape;
import com.belsavo.andengine.extension.collisions.entity.sprite.PixelPerfectAnimatedSprite;
import com.belsavo.andengine.extension.collisions.entity.sprite.PixelPerfectSprite;

import java.util.List;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import org.andengine.entity.Entity;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.junit.Test;

public class RulesTest extends GameTestCase {
	Rectangle dot;

	/**
	 * Moves the scene's one dot to (x, y) and tests the shape against it, so the dot stays
	 * wherever the last call left it.
	 */
	boolean hits(Predicate<Entity> shape, float x, float y) {
		dot.setPosition(x, y);
		return shape.test(dot);
	}

	@Test
	public void pixelPerfectHitsFollowTheSolidPixelsWhereverTheSpriteIs() {
		launch();
		MainScene scene = new MainScene(activity);
		dot = scene.dot;
		ResourceUtil resources = activity.getResourceUtil();

		// A plain wall is a hit area itself: solid everywhere, nothing outside it.
		PixelPerfectSprite wall = resources.getPPSprite("wall480x20.png");
		// With its centre at (240, 240), the wall runs from y 230 to 250, so y 235 is inside it
		// and y 251 is just below it.
		wall.setPosition(0, 230);
		scene.attachChild(wall);
		assertTrue(hits(wall::collidesWith, 50, 235));
		assertFalse(hits(wall::collidesWith, 50, 251));
		// Turned a quarter about its centre (240, 240), it stands upright.
		wall.setRotation(90);
		// Upright, it spans x 230..250 and y 0..480, so the earlier point now misses and the
		// swapped point hits.
		assertFalse(hits(wall::collidesWith, 50, 235));
		assertTrue(hits(wall::collidesWith, 235, 50));

		// The triangle is solid in its lower right half only; its flipped hidden copy hits there.
		PixelPerfectSprite triangle = resources.getPPSprite("triangle640x320.png");
		triangle.setPosition(100, 100);
		scene.attachChild(triangle);
		PixelPerfectSprite copy = scene.copyPPSprite(triangle, "triangle640x320.png");
		scene.attachChild(copy);
		assertTrue(hits(copy::collidesWith, 690, 400));
		assertFalse(hits(copy::collidesWith, 690, 110));
		assertFalse(hits(copy::collidesWith, 120, 120));
		assertTrue(hits(triangle::collidesWith, 690, 110));

		// A switch wall stops hitting once its tile 1, the opened wall, shows.
		PixelPerfectAnimatedSprite gate = resources.getAnimatedPPSprite("switchwall1.png", 2, 1);
		gate.setPosition(400, 0);
		scene.attachChild(gate);
		assertTrue(hits(gate::collidesWith, 405, 200));
		assertFalse(hits(gate::collidesWith, 425, 200));
		// Only the tile changes, not the position, so this miss comes from the pixels of tile 1.
		gate.setCurrentTileIndex(1);
		assertFalse(hits(gate::collidesWith, 405, 200));
	}

	/** True when the two sprites' local points are drawn at the same place. */
	static boolean samePlace(Sprite a, float ax, float ay, Sprite b, float bx, float by) {
		float[] p = a.convertLocalToSceneCoordinates(ax, ay), q = b.convertLocalToSceneCoordinates(bx, by);
		return Math.hypot(p[0] - q[0], p[1] - q[1]) < 0.01;
	}

	/** Each hidden, flipped hit area stays on its own visible twin, with its image, as the modifiers move both. */
	void assertCopiesFollowTheirTwins(Scene scene, double seconds) {
		// The engine updates only the scene it holds, so without this the modifiers would never
		// run during play.
		activity.getEngine().setScene(scene);
		play(seconds);
		List<Sprite> twins = children(scene, Sprite.class).stream().filter(s -> s.getScaleY() > 0).collect(Collectors.toList());
		for (Sprite copy : children(scene, Sprite.class)) {
			// Flipped about its centre, a copy's local bottom edge is drawn at its top, so a copy
			// lying exactly on its twin passes.
			if (copy.getScaleY() < 0) {
				// The copy's bottom corners are drawn where its twin's top corners are.
				Sprite twin = twins.stream().filter(t -> samePlace(t, 0, 0, copy, 0, copy.getHeight())
						&& samePlace(t, t.getWidth(), 0, copy, copy.getWidth(), copy.getHeight())
						&& ((IPixelPerfectShape) t).getPixelPerfectMask() == ((IPixelPerfectShape) copy).getPixelPerfectMask())
						.findFirst().orElseThrow(AssertionError::new);
				// Each twin pairs with at most one copy, and masks must be the same object, not
				// just equal.
				twins.remove(twin);
			}
		}
	}

	@Test
	public void hiddenCopiesMoveWithTheirTwins() {
		launch();
		// Only the modifiers move things once the game is over. {stage, tick, seconds to play}
		for (int[] at : new int[][] { { -2, 420, 3 }, { -2, 450, 3 }, { -2, 1200, 5 }, { 6, 1200, 9 } }) {
			FreeModeScene stage = new FreeModeScene(activity, at[0]);
			stage.state = FreeModeScene.STATE_FINISH;
			stage.timer = at[1];
			stage.addObstacle();
			assertCopiesFollowTheirTwins(stage, at[2]);
		}
		MainScene endless = new MainScene(activity);
		endless.state = MainScene.STATE_FINISH;
		endless.timer = 2580;
		endless.addObstacle();
		assertCopiesFollowTheirTwins(endless, 3);
	}

	@Test
	public void aSwitchOpensTheWallsPairedWithIt() throws InterruptedException {
		prefs().setFreeRecord(5);
		launch();
		openStageGrid();
		tap(button(5));
		await(() -> scene() instanceof FreeModeScene);
		FreeModeScene game = (FreeModeScene) scene();
		// The dot stays at y 240: it runs over switch 1, whose wall and hidden copy open before it arrives.
		play(3 + 300 / 30.0);
		assertEquals(FreeModeScene.STATE_GAME, game.state);
		int opened = 0;
		for (PixelPerfectAnimatedSprite sprite : children(game, PixelPerfectAnimatedSprite.class)) {
			if (sprite.getX() < 300) {
				assertEquals(1, sprite.getCurrentTileIndex());
				opened++;
			}
		}
		assertEquals(3, opened);
		// Switch 2 is out of its way, so the next wall stays closed.
		play(6);
		assertEquals(FreeModeScene.STATE_FINISH, game.state);
		assertTrue(texts().contains("GAME OVER"));
	}

	@Test
	public void clearingAnEarlierStageLeavesTheRecordAlone() throws InterruptedException {
		prefs().setFreeRecord(3);
		launch();
		openStageGrid();
		tap(button(1));
		await(() -> scene() instanceof FreeModeScene);
		((FreeModeScene) scene()).gameClear();
		// Stage 1 is below the stored record, which must stay 3.
		assertEquals(3, prefs().getFreeRecord());
		assertEquals(0, prefs().getReview());
		assertEquals(3, buttons().size());
	}
}
