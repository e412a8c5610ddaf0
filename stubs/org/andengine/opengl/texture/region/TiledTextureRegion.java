// Stand-in for AndEngine (org.andengine), a game engine that does not run here: no drawing.
package org.andengine.opengl.texture.region;

/** A loaded image cut into columns x rows equal tiles, numbered row by row. */
public class TiledTextureRegion {
	private final TextureRegion[] tiles;

	public TiledTextureRegion(float imageWidth, float imageHeight, int columns, int rows) {
		tiles = new TextureRegion[columns * rows];
		float w = imageWidth / columns, h = imageHeight / rows;
		for (int i = 0; i < tiles.length; i++) {
			tiles[i] = new TextureRegion(i % columns * w, i / columns * h, w, h);
		}
	}

	public int getTileCount() { return tiles.length; }
	public TextureRegion getTextureRegion(int index) { return tiles[index]; }
}
