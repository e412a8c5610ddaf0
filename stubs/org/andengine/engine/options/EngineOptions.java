// Stand-in for AndEngine (org.andengine), a game engine that does not run here: no drawing.
package org.andengine.engine.options;

import org.andengine.engine.camera.Camera;

public class EngineOptions {
	private final boolean fullscreen;
	private final ScreenOrientation screenOrientation;
	private final Camera camera;

	public EngineOptions(boolean fullscreen, ScreenOrientation screenOrientation, Camera camera) {
		this.fullscreen = fullscreen;
		this.screenOrientation = screenOrientation;
		this.camera = camera;
	}

	public boolean isFullscreen() { return fullscreen; }
	public ScreenOrientation getScreenOrientation() { return screenOrientation; }
	public Camera getCamera() { return camera; }
}
