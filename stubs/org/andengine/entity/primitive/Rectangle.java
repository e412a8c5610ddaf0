// Stand-in for AndEngine (org.andengine), a game engine that does not run here: no drawing.
package org.andengine.entity.primitive;

import org.andengine.entity.Entity;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/** A plain rectangle, white unless coloured. */
public class Rectangle extends Entity {
	public Rectangle(float x, float y, float width, float height, VertexBufferObjectManager vbom) {
		super(x, y, width, height);
	}
}
