package com.belsavo.andengine.extension.collisions.entity.sprite;

import com.belsavo.andengine.extension.collisions.entity.shape.IPixelPerfectShape;
import com.belsavo.frameworks.shared.collisioncore.pixelperfect.masks.IPixelPerfectMask;

import org.andengine.entity.Entity;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.opengl.texture.region.TiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * An animated sprite with one mask per tile; it collides where the tile it shows now is solid.
 */
public class PixelPerfectAnimatedSprite extends AnimatedSprite implements IPixelPerfectShape {
    /**
     * One mask per tile, in tile order. With fewer masks than tiles, getPixelPerfectMask throws on
     * the missing index.
     */
    private final IPixelPerfectMask[] masks;

    public PixelPerfectAnimatedSprite(float x, float y, TiledTextureRegion tiledTextureRegion,
            IPixelPerfectMask[] masks, VertexBufferObjectManager vbom) {
        super(x, y, tiledTextureRegion, vbom);
        this.masks = masks;
    }

    @Override
    public IPixelPerfectMask getPixelPerfectMask() {
        // Follows the animation, so a collision uses the frame shown at the moment of the call.
        return masks[getCurrentTileIndex()];
    }

    /** True when a solid pixel of the current tile lies under the other shape. */
    public boolean collidesWith(Entity other) {
        return PixelPerfectSprite.collides(this, getPixelPerfectMask(), other);
    }
}
