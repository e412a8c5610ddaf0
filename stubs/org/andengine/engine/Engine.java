// Stand-in for AndEngine (org.andengine), a game engine that does not run here: no drawing.
package org.andengine.engine;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.andengine.engine.camera.Camera;
import org.andengine.engine.options.EngineOptions;
import org.andengine.entity.scene.Scene;
import org.andengine.input.touch.TouchEvent;

/**
 * Runs the scene's updates at a steady step on the main looper, so the looper's clock drives the
 * game, and hands it the touches on its view, scaled from the view's size to the camera's.
 */
public class Engine implements View.OnTouchListener {
	private static final long STEP_MS = 16;

	private final Camera camera;
	/**
	 * Updates run on the main looper, unlike AndEngine, which runs its own update thread.
	 */
	private final Handler handler = new Handler(Looper.getMainLooper());
	private Scene scene;
	private boolean running;
	private long lastStep;

	private final Runnable step = new Runnable() {
		@Override
		public void run() {
			long now = SystemClock.uptimeMillis();
			float seconds = (now - lastStep) / 1000f;
			lastStep = now;
			if (scene != null) {
				scene.onUpdate(seconds);
			}
			handler.postDelayed(this, STEP_MS);
		}
	};

	public Engine(EngineOptions engineOptions) {
		this.camera = engineOptions.getCamera();
	}

	public Camera getCamera() { return camera; }
	public Scene getScene() { return scene; }
	public void setScene(Scene scene) { this.scene = scene; }

	public void start() {
		if (!running) {
			running = true;
			lastStep = SystemClock.uptimeMillis();
			handler.postDelayed(step, STEP_MS);
		}
	}

	public void stop() {
		running = false;
		handler.removeCallbacks(step);
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		if (scene == null) {
			return false;
		}
		float x = camera.getXMin() + event.getX() * camera.getWidth() / view.getWidth();
		float y = camera.getYMin() + event.getY() * camera.getHeight() / view.getHeight();
		scene.onSceneTouchEvent(new TouchEvent(event.getActionMasked(), x, y));
		return true;
	}
}
