// Stand-in for AndEngine (org.andengine), a game engine that does not run here: no drawing.
package org.andengine.entity.scene;

import java.util.ArrayList;

import org.andengine.entity.Entity;
import org.andengine.input.touch.TouchEvent;

/** The root of a screen. A touch goes first to the touch areas under it, then to the listener. */
public class Scene extends Entity {
	private final ArrayList<ITouchArea> touchAreas = new ArrayList<ITouchArea>();
	private IOnSceneTouchListener onSceneTouchListener;

	public Scene() {
		super(0, 0, 0, 0);
	}

	public void registerTouchArea(ITouchArea touchArea) {
		touchAreas.add(touchArea);
	}

	public void setOnSceneTouchListener(IOnSceneTouchListener listener) {
		this.onSceneTouchListener = listener;
	}

	public boolean onSceneTouchEvent(TouchEvent touchEvent) {
		float x = touchEvent.getX(), y = touchEvent.getY();
		for (ITouchArea area : new ArrayList<ITouchArea>(touchAreas)) {
			if (area.contains(x, y)) {
				float[] local = area.convertSceneToLocalCoordinates(x, y);
				if (area.onAreaTouched(touchEvent, local[0], local[1])) {
					return true;
				}
			}
		}
		return onSceneTouchListener != null && onSceneTouchListener.onSceneTouchEvent(this, touchEvent);
	}
}
