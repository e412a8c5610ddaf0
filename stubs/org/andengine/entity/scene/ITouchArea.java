// Stand-in for AndEngine (org.andengine), a game engine that does not run here: no drawing.
package org.andengine.entity.scene;

import org.andengine.input.touch.TouchEvent;

/** Something that a scene hands the touches on it to, once registered. */
public interface ITouchArea {
	boolean contains(float sceneX, float sceneY);

	float[] convertSceneToLocalCoordinates(float sceneX, float sceneY);

	/** Returns true when the touch is used up. */
	boolean onAreaTouched(TouchEvent touchEvent, float localX, float localY);
}
