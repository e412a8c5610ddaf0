package com.belnelor.hardest;

import android.view.KeyEvent;

import org.andengine.entity.Entity;
import org.andengine.entity.scene.Scene;

/**
 * Base of every screen: knows its activity, builds itself in init(), and is handed the keys that
 * reach the activity while it runs.
 */
public abstract class KeyListenScene extends Scene {
	private MultiSceneActivity baseActivity;

	public KeyListenScene(MultiSceneActivity baseActivity) {
		this.baseActivity = baseActivity;
		// Runs before any subclass constructor body or field initialiser, so fields a subclass
		// sets there are still unset inside prepareSoundAndMusic.
		prepareSoundAndMusic();
	}

	public MultiSceneActivity getBaseActivity() {
		return baseActivity;
	}

	public abstract void init();

	public abstract void prepareSoundAndMusic();

	/** Returns true when the scene has handled the key. */
	public abstract boolean dispatchKeyEvent(KeyEvent e);

	// 画面の中心
	public float getXCenter() {
		// Half the camera width in scene units, e.g. 420 for MainActivity's 840-wide camera.
		return baseActivity.getEngine().getCamera().getWidth() / 2;
	}

	public float getYCenter() {
		return baseActivity.getEngine().getCamera().getHeight() / 2;
	}

	// 横方向に中央揃え
	public void placeToCenterX(Entity entity, float y) {
		// Left edge at the centre minus half the width: a 100-wide entity lands at x 370 on that
		// camera.
		entity.setPosition(getXCenter() - entity.getWidth() / 2, y);
	}
}
