// Stand-in for AndEngine (org.andengine), a game engine that does not run here: no drawing.
package org.andengine.entity.modifier;

import org.andengine.entity.Entity;

/** Turns the entity from one rotation to another over the duration. */
public class RotationModifier extends EntityModifier {
	private final float from, to;

	public RotationModifier(float duration, float from, float to) {
		super(duration);
		this.from = from;
		this.to = to;
	}

	@Override
	protected void onAdvance(Entity entity, float share, float progress) {
		entity.setRotation(from + (to - from) * progress);
	}
}
