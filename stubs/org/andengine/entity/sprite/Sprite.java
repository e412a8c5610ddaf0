// Stand-in for AndEngine (org.andengine), a game engine that does not run here: no drawing.
package org.andengine.entity.sprite;

import org.andengine.entity.Entity;
import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/** An image region, as large as the region. */
public class Sprite extends Entity {
	private final TextureRegion textureRegion;

	public Sprite(float x, float y, TextureRegion textureRegion, VertexBufferObjectManager vbom) {
		super(x, y, textureRegion.getWidth(), textureRegion.getHeight());
		this.textureRegion = textureRegion;
	}

	/** The region that the sprite shows now. */
	public TextureRegion getTextureRegion() {
		return textureRegion;
	}
}
