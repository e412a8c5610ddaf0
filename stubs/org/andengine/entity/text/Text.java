// Stand-in for AndEngine (org.andengine), a game engine that does not run here: no drawing.
package org.andengine.entity.text;

import org.andengine.entity.Entity;
import org.andengine.opengl.font.Font;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/** A line of text, as wide as its font measures it. */
public class Text extends Entity {
	private final Font font;
	private CharSequence text;

	/**
	 * Ignores maxCharacters; AndEngine throws beyond it.
	 */
	public Text(float x, float y, Font font, CharSequence text, int maxCharacters, TextOptions textOptions,
			VertexBufferObjectManager vbom) {
		super(x, y, 0, 0);
		this.font = font;
		setText(text);
	}

	public CharSequence getText() { return text; }

	public void setText(CharSequence text) {
		this.text = text;
		width = font.measureText(text);
		height = font.getLineHeight();
	}
}
