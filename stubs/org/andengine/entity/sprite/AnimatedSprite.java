// Stand-in for AndEngine (org.andengine), a game engine that does not run here: no drawing.
package org.andengine.entity.sprite;

import java.util.Arrays;

import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.opengl.texture.region.TiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/** Shows one tile of a tiled image at a time; animate() steps through the tiles as time passes. */
public class AnimatedSprite extends Sprite {
	private final TiledTextureRegion tiledTextureRegion;
	private int currentTileIndex;
	private long[] frameDurations;
	private int firstTile, frame;
	private boolean loop;
	private float frameTime;

	public AnimatedSprite(float x, float y, TiledTextureRegion tiledTextureRegion, VertexBufferObjectManager vbom) {
		super(x, y, tiledTextureRegion.getTextureRegion(0), vbom);
		this.tiledTextureRegion = tiledTextureRegion;
	}

	public int getTileCount() { return tiledTextureRegion.getTileCount(); }
	public int getCurrentTileIndex() { return currentTileIndex; }
	public void setCurrentTileIndex(int index) { currentTileIndex = index; }

	@Override
	public TextureRegion getTextureRegion() {
		return tiledTextureRegion.getTextureRegion(currentTileIndex);
	}

	/** Shows every tile in turn for the same time, for ever. */
	public void animate(long frameDurationMs) {
		long[] durations = new long[getTileCount()];
		Arrays.fill(durations, frameDurationMs);
		animate(durations, 0, durations.length - 1, true);
	}

	/** Shows tiles first..last, each for its duration, once or for ever. */
	public void animate(long[] frameDurationsMs, int firstTile, int lastTile, boolean loop) {
		// The durations are cut or zero-padded to last - first + 1 entries, where AndEngine throws
		// IllegalArgumentException on a mismatch.
		this.frameDurations = Arrays.copyOf(frameDurationsMs, lastTile - firstTile + 1);
		this.firstTile = firstTile;
		this.loop = loop;
		this.frame = 0;
		this.frameTime = 0;
		this.currentTileIndex = firstTile;
	}

	@Override
	public void onUpdate(float secondsElapsed) {
		if (frameDurations != null) {
			frameTime += secondsElapsed * 1000;
			while (frameDurations != null && frameTime >= frameDurations[frame]) {
				frameTime -= frameDurations[frame];
				if (frame + 1 < frameDurations.length) {
					currentTileIndex = firstTile + ++frame;
				} else if (loop) {
					currentTileIndex = firstTile + (frame = 0);
				} else {
					frameDurations = null;
				}
			}
		}
		super.onUpdate(secondsElapsed);
	}
}
