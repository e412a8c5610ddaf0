// Stand-in for AndEngine (org.andengine), a game engine that does not run here: no drawing.
package org.andengine.opengl.font;

import android.graphics.Paint;
import android.graphics.Typeface;

/** A typeface at a size and colour; measures the text that uses it. */
public class Font {
	private final Paint paint = new Paint();
	private final int color;

	Font(Typeface typeface, float size, boolean antiAlias, int color) {
		paint.setTypeface(typeface);
		paint.setTextSize(size);
		paint.setAntiAlias(antiAlias);
		this.color = color;
	}

	/** Loads the glyph texture in the engine; here there is nothing to load. */
	public void load() {
	}

	public int getColor() { return color; }

	public float measureText(CharSequence text) {
		return paint.measureText(text, 0, text.length());
	}

	public float getLineHeight() {
		return paint.getTextSize();
	}
}
