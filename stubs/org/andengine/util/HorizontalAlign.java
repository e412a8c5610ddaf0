// Stand-in for AndEngine (org.andengine), a game engine that does not run here: no drawing.
package org.andengine.util;

public enum HorizontalAlign {
	LEFT, CENTER, RIGHT
}
