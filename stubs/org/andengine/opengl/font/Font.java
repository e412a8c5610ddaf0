// Stand-in for AndEngine (org.andengine), a game engine that does not run here: no drawing.
package org.andengine.opengl.font;

import android.graphics.Paint;
import android.graphics.Typeface;

/** A typeface at a size; measures the text that uses it. Nothing is drawn, so the colour is not kept. */
public class Font {
	private final Paint paint = new Paint();

	Font(Typeface typeface, float size, boolean antiAlias, int color) {
		paint.setTypeface(typeface);
		paint.setTextSize(size);
		paint.setAntiAlias(antiAlias);
	}

	/** Loads the glyph texture in the engine; here there is nothing to load. */
	public void load() {
	}

	public float measureText(CharSequence text) {
		return paint.measureText(text, 0, text.length());
	}

	/**
	 * Text size, not AndEngine's metric-based height.
	 */
	public float getLineHeight() {
		return paint.getTextSize();
	}
}
