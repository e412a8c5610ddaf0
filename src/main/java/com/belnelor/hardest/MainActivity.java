/*
 * Builds an 840x480 fixed-landscape camera and opens on InitialScene, which is also pushed onto
 * the scene stack. Each key event goes to the running scene first and reaches the activity only
 * when the scene does not handle it. When the share screen started with request code
 * FreeSelectScene.INTENT_SNS returns, the SNS flag is set whatever the result code. The top scene
 * is then dropped, the loaded images are cleared and a fresh free-stage grid takes its place.
 */
package com.belnelor.hardest;

import android.content.Intent;
import android.view.KeyEvent;

import org.andengine.engine.camera.Camera;
import org.andengine.engine.options.EngineOptions;
import org.andengine.engine.options.ScreenOrientation;
import org.andengine.entity.scene.Scene;

/**
 * The launcher activity: an 840x480 landscape game that opens on the title screen.
 */
public class MainActivity extends MultiSceneActivity {
	private static final int CAMERA_WIDTH = 840;
	private static final int CAMERA_HEIGHT = 480;

	@Override
	public EngineOptions onCreateEngineOptions() {
		Camera camera = new Camera(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT);
		return new EngineOptions(true, ScreenOrientation.LANDSCAPE_FIXED, camera);
	}

	@Override
	protected void onCreateResources() {
	}

	@Override
	protected Scene onCreateScene() {
		// Pushing the title scene as well as returning it makes it the bottom of the stack, which
		// backToPreviousScene never pops.
		KeyListenScene scene = new InitialScene(this);
		appendScene(scene);
		return scene;
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent e) {
		// 実行中のシーンが処理しなければアクティビティに任せる
		if (getEngine().getScene() instanceof KeyListenScene
				&& ((KeyListenScene) getEngine().getScene()).dispatchKeyEvent(e)) {
			return true;
		}
		return super.dispatchKeyEvent(e);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 紹介画面から戻ったら紹介ボーナスを解放
		if (requestCode == FreeSelectScene.INTENT_SNS) {
			SPUtil.getInstance(this).setSNS(1);
			// Popping the grid that started the share first means the new grid replaces it instead
			// of stacking a second copy. resetAllTexture then empties both caches, so the new
			// grid's sprites are decoded again.
			backToPreviousScene();
			ResourceUtil.getInstance(this).resetAllTexture();
			KeyListenScene scene = new FreeSelectScene(this);
			getEngine().setScene(scene);
			appendScene(scene);
		}
	}
}
