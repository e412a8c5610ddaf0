// Stand-in for AndEngine (org.andengine), a game engine that does not run here: no drawing.
package org.andengine.entity.modifier;

import org.andengine.entity.Entity;

/** Moves the entity by (x, y) over the duration, on top of whatever else moves it. */
public class MoveByModifier extends EntityModifier {
	private final float x, y;

	public MoveByModifier(float duration, float x, float y) {
		super(duration);
		this.x = x;
		this.y = y;
	}

	@Override
	protected void onAdvance(Entity entity, float share, float progress) {
		entity.setPosition(entity.getX() + x * share, entity.getY() + y * share);
	}
}
