// Stand-in for AndEngine (org.andengine), a game engine that does not run here: no drawing.
package org.andengine.engine.handler;

/** Called on every engine step with the seconds that passed since the last one. */
public interface IUpdateHandler {
	void onUpdate(float secondsElapsed);
}
