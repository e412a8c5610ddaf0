// Stand-in for AndEngine (org.andengine), a game engine that does not run here: no drawing.
package org.andengine.entity.text;

import org.andengine.util.HorizontalAlign;

public class TextOptions {
	private final HorizontalAlign horizontalAlign;

	public TextOptions(HorizontalAlign horizontalAlign) {
		this.horizontalAlign = horizontalAlign;
	}

	public HorizontalAlign getHorizontalAlign() { return horizontalAlign; }
}
