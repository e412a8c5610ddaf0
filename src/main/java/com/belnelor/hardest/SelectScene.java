/*
 * Builds the mode-selection screen: a background with black bars along the top and bottom, a
 * centered title, and three image buttons. The constructor runs init, which attaches every element
 * and registers each button as a touch area. Each button carries an integer tag and uses this
 * scene as its click listener. onClick switches on that tag to go back through the activity, to
 * open a LoadingScene, or to reset textures and switch to a FreeSelectScene.
 */
package com.belnelor.hardest;

import android.graphics.Typeface;
import android.view.KeyEvent;

import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.sprite.ButtonSprite;
import org.andengine.entity.text.Text;
import org.andengine.entity.text.TextOptions;
import org.andengine.opengl.font.Font;
import org.andengine.opengl.font.FontFactory;
import org.andengine.util.HorizontalAlign;
import org.andengine.util.color.Color;

public class SelectScene
extends KeyListenScene
implements ButtonSprite.OnClickListener
{

	public SelectScene(MultiSceneActivity baseActivity) {
		super(baseActivity);
		init();

	}
	/**
	 * These are the tag values stored on the buttons in init and matched in onClick. They must
	 * stay distinct, or two buttons would take the same branch.
	 */
	final static private int SELECT_MODORU = 0;
	final static private int SELECT_FREEMODE = 1;
	final static private int SELECT_RANKINGMODE = 2;

	@Override
	public void init()
	{

		//背景
		Rectangle bg = new Rectangle(0, 0,840,480,getBaseActivity().getVertexBufferObjectManager());
		attachChild(bg);

		Rectangle wall_up = new Rectangle(0, 0,840,30,getBaseActivity().getVertexBufferObjectManager());
		wall_up.setColor(Color.BLACK);
		attachChild(wall_up);

		Rectangle wall_down = new Rectangle(0, 460,840,480,getBaseActivity().getVertexBufferObjectManager());
		wall_down.setColor(Color.BLACK);
		attachChild(wall_down);

		//文字登録
		final Font font = FontFactory.create(getBaseActivity().getFontManager(),
				getBaseActivity().getTextureManager(), 256, 256,
				Typeface.create(Typeface.DEFAULT, Typeface.BOLD), 50, true,
				Color.BLACK_ABGR_PACKED_INT);

		// The font has to be loaded into its 256x256 texture before the Text below can draw glyphs
		// with it.
		font.load();

		//タイトル
		final Text title = new Text(getXCenter(), 100, font,getBaseActivity().getString(R.string.モードを選択して下さい),50,new TextOptions(HorizontalAlign.CENTER),getBaseActivity().getVertexBufferObjectManager());
		// The title starts with its left edge at the center, because its width is only known once
		// the Text exists. X is then shifted left by half the width: for example, center 420 and
		// width 300 give X 270.
		title.setX(getXCenter() - title.getWidth() / 2.f);
		attachChild(title);

		//戻るボタン
		ButtonSprite btnModoru = getBaseActivity().getResourceUtil().getButtonSprite("modoru.png", "modoru_p.png");
		btnModoru.setPosition(20, 50);
		btnModoru.setTag(SELECT_MODORU);
		btnModoru.setOnClickListener(this);
		attachChild(btnModoru);

		//フリーモード
		ButtonSprite btnFree = getBaseActivity().getResourceUtil().getButtonSprite("freemode.png", "freemode_p.png");
		placeToCenterX(btnFree, 200);
		btnFree.setTag(SELECT_FREEMODE);
		btnFree.setOnClickListener(this);
		attachChild(btnFree);

		//ランキングモード
		ButtonSprite btnRanking = getBaseActivity().getResourceUtil().getButtonSprite("rankingmode.png", "rankingmode_p.png");
		placeToCenterX(btnRanking, 330);
		btnRanking.setTag(SELECT_RANKINGMODE);
		btnRanking.setOnClickListener(this);
		attachChild(btnRanking);

		// Without this registration the scene would not pass touches to the buttons, and onClick
		// would never fire.
		registerTouchArea(btnModoru);
		registerTouchArea(btnFree);
		registerTouchArea(btnRanking);
	}

	@Override
	public void prepareSoundAndMusic() {

	}

	@Override
	public void onClick(final ButtonSprite pButtonSprite,
			final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
		// The tag set in init tells which button was pressed. A tag with no matching case does
		// nothing.
		switch(pButtonSprite.getTag()){
		case SELECT_MODORU:

			getBaseActivity().backToInitial();
			break;

		case SELECT_RANKINGMODE:
			LoadingScene loadingScene = new LoadingScene(getBaseActivity(),0);
			getBaseActivity().getEngine().setScene(loadingScene);
			break;

		case SELECT_FREEMODE:
			// リロード
			ResourceUtil.getInstance(getBaseActivity()).resetAllTexture();
			KeyListenScene nextScene = new FreeSelectScene(getBaseActivity());
			getBaseActivity().getEngine().setScene(nextScene);
			// Unlike the ranking branch, this branch also hands the new scene to appendScene after
			// making it the engine's scene.
			getBaseActivity().appendScene(nextScene);

			break;
		}
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent pEvent) {
		// Returning false reports every key event as not consumed by this scene.
		return false;
	}

}
