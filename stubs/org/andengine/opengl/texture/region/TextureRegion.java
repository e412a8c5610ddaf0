// Stand-in for AndEngine (org.andengine), a game engine that does not run here: no drawing.
package org.andengine.opengl.texture.region;

/** A rectangle of a loaded image: where it starts in the image and its size. */
public class TextureRegion {
	private final float textureX, textureY, width, height;

	public TextureRegion(float textureX, float textureY, float width, float height) {
		this.textureX = textureX;
		this.textureY = textureY;
		this.width = width;
		this.height = height;
	}

	public float getTextureX() { return textureX; }
	public float getTextureY() { return textureY; }
	public float getWidth() { return width; }
	public float getHeight() { return height; }
}
