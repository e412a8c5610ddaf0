// Stand-in for AndEngine (org.andengine), a game engine that does not run here: no drawing.
package org.andengine.entity.modifier;

import org.andengine.entity.Entity;

/**
 * Changes the entity it is registered on as update time passes. A timed modifier runs for its
 * duration; onUpdate returns how much of the given time it used, so a sequence can hand the rest
 * to the next modifier.
 */
public abstract class EntityModifier {
	private final float duration;
	private float elapsed;

	protected EntityModifier(float duration) {
		this.duration = duration;
	}

	public float onUpdate(float secondsElapsed, Entity entity) {
		float used = Math.min(secondsElapsed, duration - elapsed);
		if (used > 0) {
			onAdvance(entity, used / duration, (elapsed + used) / duration);
		}
		elapsed += Math.max(used, 0);
		return Math.max(used, 0);
	}

	/** Applies the modifier's change for a step of the given share of its duration, ending at progress. */
	protected void onAdvance(Entity entity, float share, float progress) {
	}

	public boolean isFinished() {
		return elapsed >= duration;
	}

	public void reset() {
		elapsed = 0;
	}
}
