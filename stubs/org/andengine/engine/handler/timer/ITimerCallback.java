// Stand-in for AndEngine (org.andengine), a game engine that does not run here: no drawing.
package org.andengine.engine.handler.timer;

public interface ITimerCallback {
	void onTimePassed(TimerHandler timerHandler);
}
