/*
 * Declares the single method through which a shape exposes its pixel-perfect collision mask.
 */
package com.belsavo.andengine.extension.collisions.entity.shape;

import com.belsavo.frameworks.shared.collisioncore.pixelperfect.masks.IPixelPerfectMask;

public interface IPixelPerfectShape {
    IPixelPerfectMask getPixelPerfectMask();
}
