// Stand-in for AndEngine (org.andengine), a game engine that does not run here: no drawing.
package org.andengine.entity.modifier;

import org.andengine.entity.Entity;

/** Runs its modifier again and again, for ever. */
public class LoopEntityModifier extends EntityModifier {
	private final EntityModifier modifier;

	public LoopEntityModifier(EntityModifier modifier) {
		super(0);
		this.modifier = modifier;
	}

	@Override
	public float onUpdate(float secondsElapsed, Entity entity) {
		float used = 0;
		while (used < secondsElapsed) {
			float step = modifier.onUpdate(secondsElapsed - used, entity);
			used += step;
			if (modifier.isFinished()) {
				modifier.reset();
			}
			if (step <= 0) {
				break;
			}
		}
		return secondsElapsed;
	}

	@Override
	public boolean isFinished() {
		return false;
	}
}
