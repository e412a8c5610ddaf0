package com.belnelor.hardest;

import java.util.ArrayList;

import org.andengine.ui.activity.SimpleBaseGameActivity;

/**
 * The activity that every scene talks to. It keeps the stack of running scenes: the top one is
 * the scene on screen.
 */
public abstract class MultiSceneActivity extends SimpleBaseGameActivity {
	/**
	 * The last element is the scene on screen. Scenes set without appendScene or
	 * refreshRunningScene are not tracked here.
	 */
	private ArrayList<KeyListenScene> sceneArray = new ArrayList<KeyListenScene>();

	public ResourceUtil getResourceUtil() {
		return ResourceUtil.getInstance(this);
	}

	public RankingUtil getRankingUtil() {
		return RankingUtil.getInstance(this);
	}

	public KeyListenScene getRunningScene() {
		// Null when nothing has been pushed.
		return sceneArray.isEmpty() ? null : sceneArray.get(sceneArray.size() - 1);
	}

	// シーンを積む
	public void appendScene(KeyListenScene scene) {
		sceneArray.add(scene);
	}

	// 一つ前のシーンに戻る
	public void backToPreviousScene() {
		// The bottom scene is never popped; with one scene this does nothing, not even setScene.
		if (sceneArray.size() > 1) {
			sceneArray.remove(sceneArray.size() - 1);
			getEngine().setScene(getRunningScene());
		}
	}

	// タイトルに戻る
	public void backToInitial() {
		// Drops the whole history, so back can never return past the new title.
		sceneArray.clear();
		KeyListenScene scene = new InitialScene(this);
		getEngine().setScene(scene);
		appendScene(scene);
	}

	// 実行中のシーンを差し替える
	public void refreshRunningScene(KeyListenScene scene) {
		// Replaces the top in place and keeps the depth; on an empty stack it only pushes.
		if (!sceneArray.isEmpty()) {
			sceneArray.remove(sceneArray.size() - 1);
		}
		getEngine().setScene(scene);
		appendScene(scene);
	}
}
