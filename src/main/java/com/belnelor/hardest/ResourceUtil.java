/*
 * Decodes images from the assets' gfx/ folder into Bitmaps cached by file name, and cuts per-tile
 * collision masks cached by file name and grid. Every call builds a new AndEngine sprite, button
 * or pixel-perfect sprite from those caches. One instance is kept per activity: asking with
 * another activity replaces it together with its caches. The public methods are synchronized, so a
 * loading thread and the main thread take turns over the two maps, and resetAllTexture empties
 * both so the next request reads the files again.
 */
package com.belnelor.hardest;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.belsavo.andengine.extension.collisions.entity.sprite.PixelPerfectAnimatedSprite;
import com.belsavo.andengine.extension.collisions.entity.sprite.PixelPerfectSprite;
import com.belsavo.frameworks.shared.collisioncore.pixelperfect.masks.BitmapPixelPerfectMask;
import com.belsavo.frameworks.shared.collisioncore.pixelperfect.masks.IPixelPerfectMask;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

import org.andengine.entity.sprite.ButtonSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.opengl.texture.region.TiledTextureRegion;

/**
 * Loads the game's images from the assets' gfx/ folder, each file once and only when first asked
 * for, and hands out a new sprite on every call. LoadingScene calls it from a worker thread.
 */
public class ResourceUtil {
	private static final String ASSET_PATH = "gfx/";

	private static ResourceUtil instance;

	private final MultiSceneActivity activity;
	private final HashMap<String, Bitmap> bitmaps = new HashMap<String, Bitmap>();
	private final HashMap<String, IPixelPerfectMask[]> masks = new HashMap<String, IPixelPerfectMask[]>();

	// インスタンス生成
	public static synchronized ResourceUtil getInstance(MultiSceneActivity activity) {
		// The activity is compared by identity, so a recreated activity gets a new instance with
		// empty caches instead of bitmaps loaded through the old one.
		if (instance == null || instance.activity != activity) {
			instance = new ResourceUtil(activity);
		}
		return instance;
	}

	private ResourceUtil(MultiSceneActivity activity) {
		this.activity = activity;
	}

	public synchronized Sprite getSprite(String fileName) {
		return new Sprite(0, 0, getTiledRegion(fileName, 1, 1).getTextureRegion(0),
				activity.getVertexBufferObjectManager());
	}

	public synchronized ButtonSprite getButtonSprite(String normal, String pressed) {
		return new ButtonSprite(0, 0, getTiledRegion(normal, 1, 1).getTextureRegion(0),
				getTiledRegion(pressed, 1, 1).getTextureRegion(0), activity.getVertexBufferObjectManager());
	}

	public synchronized PixelPerfectSprite getPPSprite(String fileName) {
		// A still sprite's mask is the single tile of a 1x1 grid, cached under the key "name/1x1".
		return new PixelPerfectSprite(0, 0, getTiledRegion(fileName, 1, 1).getTextureRegion(0),
				getMasks(fileName, 1, 1)[0], activity.getVertexBufferObjectManager());
	}

	public synchronized PixelPerfectAnimatedSprite getAnimatedPPSprite(String fileName, int column, int row) {
		return new PixelPerfectAnimatedSprite(0, 0, getTiledRegion(fileName, column, row),
				getMasks(fileName, column, row), activity.getVertexBufferObjectManager());
	}

	// 読み込んだ画像を破棄する
	public synchronized void resetAllTexture() {
		bitmaps.clear();
		masks.clear();
	}

	/**
	 * Only the Bitmap is cached; a new region is made on each call from the bitmap's width and
	 * height and the column by row grid.
	 */
	private TiledTextureRegion getTiledRegion(String fileName, int column, int row) {
		Bitmap bitmap = getBitmap(fileName);
		return new TiledTextureRegion(bitmap.getWidth(), bitmap.getHeight(), column, row);
	}

	private IPixelPerfectMask[] getMasks(String fileName, int column, int row) {
		// The grid is part of the key, so "ball.png/4x1" and "ball.png/1x1" keep separate mask
		// arrays for the same file cut two ways.
		String key = fileName + "/" + column + "x" + row;
		if (!masks.containsKey(key)) {
			Bitmap bitmap = getBitmap(fileName);
			TiledTextureRegion region = getTiledRegion(fileName, column, row);
			// One mask per tile in tile-index order, so PixelPerfectAnimatedSprite can index the
			// array with its current tile number.
			IPixelPerfectMask[] tileMasks = new IPixelPerfectMask[region.getTileCount()];
			for (int i = 0; i < tileMasks.length; i++) {
				TextureRegion tile = region.getTextureRegion(i);
				// The tile's position and size are truncated to whole pixels, because the mask
				// reads pixels straight from the bitmap.
				tileMasks[i] = new BitmapPixelPerfectMask(bitmap, (int) tile.getTextureX(), (int) tile.getTextureY(),
						(int) tile.getWidth(), (int) tile.getHeight());
			}
			masks.put(key, tileMasks);
		}
		return masks.get(key);
	}

	private Bitmap getBitmap(String fileName) {
		if (!bitmaps.containsKey(fileName)) {
			// try-with-resources closes the asset stream on every path. A file that cannot be
			// opened becomes an unchecked IllegalStateException naming the file, so the
			// synchronized getters declare no checked exception.
			try (InputStream in = activity.getAssets().open(ASSET_PATH + fileName)) {
				bitmaps.put(fileName, BitmapFactory.decodeStream(in));
			} catch (IOException e) {
				throw new IllegalStateException("missing image " + fileName, e);
			}
		}
		return bitmaps.get(fileName);
	}
}
