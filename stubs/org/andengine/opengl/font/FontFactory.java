// Stand-in for AndEngine (org.andengine), a game engine that does not run here: no drawing.
package org.andengine.opengl.font;

import android.graphics.Typeface;

import org.andengine.opengl.texture.TextureManager;

public class FontFactory {
	public static Font create(FontManager fontManager, TextureManager textureManager, int textureWidth,
			int textureHeight, Typeface typeface, float size, boolean antiAlias, int color) {
		// Unlike AndEngine, no texture atlas is made.
		return new Font(typeface, size, antiAlias, color);
	}
}
