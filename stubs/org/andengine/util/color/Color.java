// Stand-in for AndEngine (org.andengine), a game engine that does not run here: no drawing.
package org.andengine.util.color;

/** An opaque RGB colour with components from 0 to 1, plus the packed-int constants the game uses. */
public class Color {
	public static final Color BLACK = new Color(0, 0, 0);
	public static final Color WHITE = new Color(1, 1, 1);
	public static final Color RED = new Color(1, 0, 0);
	public static final Color BLUE = new Color(0, 0, 1);

	public static final int BLACK_ABGR_PACKED_INT = pack(0, 0, 0);
	public static final int WHITE_ABGR_PACKED_INT = pack(1, 1, 1);
	public static final int RED_ABGR_PACKED_INT = pack(0, 0, 1);
	public static final int BLUE_ABGR_PACKED_INT = pack(1, 0, 0);
	public static final int WHITE_ARGB_PACKED_INT = pack(1, 1, 1);

	private final float red, green, blue;

	public Color(float red, float green, float blue) {
		this.red = red;
		this.green = green;
		this.blue = blue;
	}

	/** Alpha 255 in the top byte, then the three components in the order given. */
	private static int pack(float first, float second, float third) {
		return 0xFF << 24 | Math.round(first * 255) << 16 | Math.round(second * 255) << 8 | Math.round(third * 255);
	}
}
