// Stand-in for AndEngine (org.andengine), a game engine that does not run here: no drawing.
package org.andengine.entity.scene;

import org.andengine.input.touch.TouchEvent;

public interface IOnSceneTouchListener {
	boolean onSceneTouchEvent(Scene scene, TouchEvent touchEvent);
}
