package com.belsavo.frameworks.shared.collisioncore.pixelperfect.masks;

import android.graphics.Bitmap;

import java.util.BitSet;

/**
 * The mask of a rectangle of a bitmap: a pixel is solid when it is not fully transparent.
 */
public class BitmapPixelPerfectMask implements IPixelPerfectMask {
    private final int width;
    private final int height;
    private final BitSet solid;

    public BitmapPixelPerfectMask(Bitmap bitmap, int left, int top, int width, int height) {
        this.width = width;
        this.height = height;
        // One bit per pixel, at index row * width + x.
        this.solid = new BitSet(width * height);
        int[] pixels = new int[width * height];
        // The stride equals the width, so the rectangle is copied packed. It must lie inside the
        // bitmap, or Android's getPixels throws.
        bitmap.getPixels(pixels, 0, width, left, top, width, height);
        for (int row = 0; row < height; row++) {
            for (int x = 0; x < width; x++) {
                // Row 0 of the mask is the bottom row of the image.
                solid.set(row * width + x, pixels[(height - 1 - row) * width + x] >>> 24 != 0);
            }
        }
    }

    @Override
    public int getWidth() {
        return width;
    }

    @Override
    public int getHeight() {
        return height;
    }

    @Override
    public boolean isSolid(int x, int row) {
        // Bounds are tested first because an x past the width would otherwise index into the next
        // row's bits.
        return x >= 0 && x < width && row >= 0 && row < height && solid.get(row * width + x);
    }
}
