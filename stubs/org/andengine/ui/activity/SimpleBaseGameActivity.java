// Stand-in for AndEngine (org.andengine), a game engine that does not run here: no drawing.
package org.andengine.ui.activity;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import org.andengine.engine.Engine;
import org.andengine.engine.options.EngineOptions;
import org.andengine.engine.options.ScreenOrientation;
import org.andengine.entity.scene.Scene;
import org.andengine.opengl.font.FontManager;
import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * The game's activity: on create it asks for the engine options, makes the engine and its view,
 * then the resources and the first scene; the engine runs while the activity is resumed.
 */
public abstract class SimpleBaseGameActivity extends Activity {
	private final VertexBufferObjectManager vertexBufferObjectManager = new VertexBufferObjectManager();
	private final FontManager fontManager = new FontManager();
	private final TextureManager textureManager = new TextureManager();
	private Engine engine;

	public abstract EngineOptions onCreateEngineOptions();

	protected abstract void onCreateResources();

	protected abstract Scene onCreateScene();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		EngineOptions engineOptions = onCreateEngineOptions();
		engine = new Engine(engineOptions);
		if (engineOptions.isFullscreen()) {
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}
		// AndEngine honours its sensor orientations; here all but LANDSCAPE_FIXED give portrait.
		setRequestedOrientation(engineOptions.getScreenOrientation() == ScreenOrientation.LANDSCAPE_FIXED
				? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		View renderView = new View(this);
		renderView.setOnTouchListener(engine);
		setContentView(renderView);
		// AndEngine does this on GL surface creation, not in onCreate.
		onCreateResources();
		engine.setScene(onCreateScene());
	}

	@Override
	protected void onResume() {
		super.onResume();
		engine.start();
	}

	@Override
	protected void onPause() {
		engine.stop();
		super.onPause();
	}

	public Engine getEngine() { return engine; }
	public VertexBufferObjectManager getVertexBufferObjectManager() { return vertexBufferObjectManager; }
	public FontManager getFontManager() { return fontManager; }
	public TextureManager getTextureManager() { return textureManager; }
}
