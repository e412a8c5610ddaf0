// Stand-in for AndEngine (org.andengine), a game engine that does not run here: no drawing.
package org.andengine.engine.camera;

/** The part of the scene that fills the screen. */
public class Camera {
	private final float x, y, width, height;

	public Camera(float x, float y, float width, float height) {
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
	}

	public float getXMin() { return x; }
	public float getYMin() { return y; }
	public float getWidth() { return width; }
	public float getHeight() { return height; }
}
