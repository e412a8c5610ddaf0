package com.belsavo.andengine.extension.collisions.entity.sprite;

import com.belsavo.andengine.extension.collisions.entity.shape.IPixelPerfectShape;
import com.belsavo.frameworks.shared.collisioncore.pixelperfect.masks.IPixelPerfectMask;

import org.andengine.entity.Entity;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * A sprite that collides only where its image is solid, wherever its position, rotation and
 * scale have put it.
 */
public class PixelPerfectSprite extends Sprite implements IPixelPerfectShape {
    private final IPixelPerfectMask mask;

    public PixelPerfectSprite(float x, float y, TextureRegion textureRegion, IPixelPerfectMask mask,
            VertexBufferObjectManager vbom) {
        super(x, y, textureRegion, vbom);
        this.mask = mask;
    }

    @Override
    public IPixelPerfectMask getPixelPerfectMask() {
        return mask;
    }

    /** True when a solid pixel of this sprite lies under the other shape. */
    public boolean collidesWith(Entity other) {
        return collides(this, getPixelPerfectMask(), other);
    }

    /**
     * Looks up each pixel of the other shape in the mask. The local y, counted from the top, is
     * taken as the mask's row, which counts from the bottom: a copy flipped with setScaleY(-1)
     * therefore hits exactly where its unflipped twin is drawn.
     */
    static boolean collides(Entity shape, IPixelPerfectMask mask, Entity other) {
        float[] centre = shape.convertLocalToSceneCoordinates(shape.getWidth() / 2, shape.getHeight() / 2);
        float[] otherCentre = other.convertLocalToSceneCoordinates(other.getWidth() / 2, other.getHeight() / 2);
        // Half the sum of both diagonals, a cheap bound checked before the pixel loop. E.g. 30x40
        // and 10x10 give (50 + 14.1) / 2 ≈ 32; centres further apart return false at once. The
        // height's scale is squared, so a copy flipped with scaleY -1 gets its twin's reach.
        double reach = (Math.hypot(shape.getWidth(), shape.getHeight() * shape.getScaleY())
                + Math.hypot(other.getWidth(), other.getHeight() * other.getScaleY())) / 2;
        if (Math.hypot(centre[0] - otherCentre[0], centre[1] - otherCentre[1]) > reach) {
            return false;
        }
        // Samples every pixel of the other shape at its centre (+0.5), so the cost grows with its
        // width times height, two coordinate conversions each.
        for (int j = 0; j < other.getHeight(); j++) {
            for (int i = 0; i < other.getWidth(); i++) {
                float[] scene = other.convertLocalToSceneCoordinates(i + 0.5f, j + 0.5f);
                float[] local = shape.convertSceneToLocalCoordinates(scene[0], scene[1]);
                // Negatives are ruled out here because the int cast rounds toward zero: -0.5 would
                // otherwise become 0 and test the first column or row. Upper bounds are left to
                // isSolid, which is false outside.
                if (local[0] >= 0 && local[1] >= 0 && mask.isSolid((int) local[0], (int) local[1])) {
                    return true;
                }
            }
        }
        return false;
    }
}
