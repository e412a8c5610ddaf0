package com.belsavo.frameworks.shared.collisioncore.pixelperfect.masks;

/**
 * Which pixels of an image are solid. Rows are counted from the image's bottom row up, as a GL
 * texture's are.
 */
public interface IPixelPerfectMask {
    /**
     * Sizes in pixels; isSolid covers x 0..width-1 and row 0..height-1.
     */
    int getWidth();

    int getHeight();

    /** False outside the mask. */
    boolean isSolid(int x, int row);
}
