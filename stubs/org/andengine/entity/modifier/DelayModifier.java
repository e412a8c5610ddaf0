// Stand-in for AndEngine (org.andengine), a game engine that does not run here: no drawing.
package org.andengine.entity.modifier;

/** Does nothing for its duration. */
public class DelayModifier extends EntityModifier {
	public DelayModifier(float duration) {
		super(duration);
	}
}
