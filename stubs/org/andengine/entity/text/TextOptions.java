// Stand-in for AndEngine (org.andengine), a game engine that does not run here: no drawing.
package org.andengine.entity.text;

import org.andengine.util.HorizontalAlign;

/** How a text lines up; nothing is drawn here, so it changes nothing. */
public class TextOptions {
	public TextOptions(HorizontalAlign horizontalAlign) {
	}
}
