// Stand-in for AndEngine (org.andengine), a game engine that does not run here: no drawing.
package org.andengine.util.color;

/** An RGBA colour with components from 0 to 1, plus the packed-int constants the game uses. */
public class Color {
	public static final Color BLACK = new Color(0, 0, 0);
	public static final Color WHITE = new Color(1, 1, 1);
	public static final Color RED = new Color(1, 0, 0);
	public static final Color BLUE = new Color(0, 0, 1);

	public static final int BLACK_ABGR_PACKED_INT = BLACK.getABGRPackedInt();
	public static final int WHITE_ABGR_PACKED_INT = WHITE.getABGRPackedInt();
	public static final int RED_ABGR_PACKED_INT = RED.getABGRPackedInt();
	public static final int BLUE_ABGR_PACKED_INT = BLUE.getABGRPackedInt();
	public static final int WHITE_ARGB_PACKED_INT = WHITE.getARGBPackedInt();

	private final float red, green, blue, alpha;

	public Color(float red, float green, float blue) {
		this(red, green, blue, 1);
	}

	public Color(float red, float green, float blue, float alpha) {
		this.red = red;
		this.green = green;
		this.blue = blue;
		this.alpha = alpha;
	}

	public float getRed() { return red; }
	public float getGreen() { return green; }
	public float getBlue() { return blue; }
	public float getAlpha() { return alpha; }

	public int getABGRPackedInt() {
		return pack(alpha, blue, green, red);
	}

	public int getARGBPackedInt() {
		return pack(alpha, red, green, blue);
	}

	private static int pack(float a, float b, float c, float d) {
		return Math.round(a * 255) << 24 | Math.round(b * 255) << 16 | Math.round(c * 255) << 8 | Math.round(d * 255);
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof Color && ((Color) o).getABGRPackedInt() == getABGRPackedInt();
	}

	@Override
	public int hashCode() {
		return getABGRPackedInt();
	}
}
