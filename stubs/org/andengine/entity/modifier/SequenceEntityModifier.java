// Stand-in for AndEngine (org.andengine), a game engine that does not run here: no drawing.
package org.andengine.entity.modifier;

import org.andengine.entity.Entity;

/** Runs its modifiers one after another. */
public class SequenceEntityModifier extends EntityModifier {
	private final EntityModifier[] modifiers;
	private int current;

	public SequenceEntityModifier(EntityModifier... modifiers) {
		super(0);
		this.modifiers = modifiers;
	}

	@Override
	public float onUpdate(float secondsElapsed, Entity entity) {
		float used = 0;
		while (current < modifiers.length) {
			used += modifiers[current].onUpdate(secondsElapsed - used, entity);
			if (!modifiers[current].isFinished()) {
				break;
			}
			current++;
		}
		return used;
	}

	@Override
	public boolean isFinished() {
		return current >= modifiers.length;
	}

	@Override
	public void reset() {
		current = 0;
		for (EntityModifier modifier : modifiers) {
			modifier.reset();
		}
	}
}
