/*
 * Builds the title screen: a background, black bars at the top and bottom, a centred title, the
 * stored high score and two image buttons. Both buttons share this class as their click listener
 * and are told apart by their tags. A press resets textures through ResourceUtil, builds the next
 * scene, sets it on the engine and passes it to appendScene. The first time the stored info value
 * is below 2, it is raised to 2 and a one-time dialog is posted to the UI thread.
 */
package com.belnelor.hardest;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.view.KeyEvent;

import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.sprite.ButtonSprite;
import org.andengine.entity.text.Text;
import org.andengine.entity.text.TextOptions;
import org.andengine.opengl.font.Font;
import org.andengine.opengl.font.FontFactory;
import org.andengine.util.HorizontalAlign;
import org.andengine.util.color.Color;

public class InitialScene extends KeyListenScene implements
		ButtonSprite.OnClickListener {

	/**
	 * Tag values that onClick switches on to tell the two buttons apart, so they must stay
	 * distinct.
	 */
	private static final int INITIAL_START = 1;
	private static final int INITIAL_RANKING = 2;

	private Text title;
	private Context context;

	public InitialScene(MultiSceneActivity con) {
		super(con);
		context = con;
		init();
	}

	@Override
	public void init() {
		// Attached first so every later child draws on top of this 840 by 480 background.
		Rectangle haikei = new Rectangle(0, 0, 840, 480, getBaseActivity()
				.getVertexBufferObjectManager());
		this.attachChild(haikei);
		Rectangle wall_up = new Rectangle(0, 0, 840, 30, getBaseActivity()
				.getVertexBufferObjectManager());
		wall_up.setColor(Color.BLACK);
		this.attachChild(wall_up);
		Rectangle wall_down = new Rectangle(0, 460, 840, 480, getBaseActivity()
				.getVertexBufferObjectManager());
		wall_down.setColor(Color.BLACK);
		this.attachChild(wall_down);
		Font font = FontFactory.create(getBaseActivity().getFontManager(),
				getBaseActivity().getTextureManager(), 256, 256,
				Typeface.create(Typeface.DEFAULT, Typeface.BOLD), 50, true,
				android.graphics.Color.BLACK);
		// Each font is loaded before any Text uses it to render.
		font.load();
		// The text is created at the centre x and then shifted left by half its width. For
		// example, if getXCenter returns 420 and the text is 300 wide, x becomes 270. The value
		// 100 is the maximum character count.
		title = new Text(getXCenter(), 100, font, context.getString(R.string.Title),
				100, new TextOptions(HorizontalAlign.CENTER),
				getBaseActivity().getVertexBufferObjectManager());
		title.setX(getXCenter() - title.getWidth() / 2);
		attachChild(title);
		Font scrfont = FontFactory.create(getBaseActivity().getFontManager(),
				getBaseActivity().getTextureManager(), 256, 256,
				Typeface.create(Typeface.DEFAULT, Typeface.BOLD), 15, true,
				android.graphics.Color.WHITE);
		scrfont.load();
		// Room for 30 characters, so the 11-character "HIGH SCORE " prefix leaves 19 for the score
		// digits.
		Text highscoreText = new Text(20, 0, scrfont,
				"HIGH SCORE "
						+ String.valueOf(SPUtil.getInstance(getBaseActivity())
								.getHighScore()), 30, new TextOptions(
						HorizontalAlign.RIGHT), getBaseActivity()
						.getVertexBufferObjectManager());
		attachChild(highscoreText);
		ButtonSprite btnStart = getBaseActivity().getResourceUtil()
				.getButtonSprite("start.png", "start_p.png");
		placeToCenterX(btnStart, 250);
		btnStart.setTag(INITIAL_START);
		btnStart.setOnClickListener(this);
		attachChild(btnStart);
		ButtonSprite btnRanking = getBaseActivity().getResourceUtil()
				.getButtonSprite("ranking.png", "ranking_p.png");
		placeToCenterX(btnRanking, 350);
		btnRanking.setTag(INITIAL_RANKING);
		btnRanking.setOnClickListener(this);
		attachChild(btnRanking);
		// Without registering the touch areas, the buttons never receive touches and onClick is
		// never called.
		registerTouchArea(btnStart);
		registerTouchArea(btnRanking);
		// Show the information dialog only once
		if (SPUtil.getInstance(getBaseActivity()).getInfo() < 2) {
			// The value is stored before the dialog is shown, so the dialog does not appear again
			// even if it is dismissed.
			SPUtil.getInstance(getBaseActivity()).setInfo(2);
			// AlertDialog must be built and shown on the Android UI thread, so runOnUiThread posts
			// it there.
			getBaseActivity().runOnUiThread(new Runnable() {

				@Override
				public void run() {
					new AlertDialog.Builder(getBaseActivity())
							.setTitle(
									getBaseActivity().getString(
											R.string.Information))
							.setMessage(
									getBaseActivity().getString(R.string.情報))
							.setPositiveButton("Download",
									new DialogInterface.OnClickListener() {

										public void onClick(
												DialogInterface dialog,
												int which) {
											// Opens the store URI through ACTION_VIEW, and the
											// store app handles the request.
											Uri uri = Uri
													.parse("market://details?id=com.belnelor.hardest2");
											Intent i = new Intent(
													Intent.ACTION_VIEW, uri);
											getBaseActivity()
													.startActivityForResult(i,
															0);
										}
									})
							.setNegativeButton("Cancel",
									new DialogInterface.OnClickListener() {

										@Override
										public void onClick(
												DialogInterface dialog,
												int which) {
										}
									}).show();
				}
			});
		}
		
	}

	@Override
	public void prepareSoundAndMusic() {

	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent key) {
		// Returning false means this scene consumes no key events.
		return false;
	}

	@Override
	public void onClick(ButtonSprite pButtonSprite, float pTouchAreaLocalX,
			float pTouchAreaLocalY) {
		switch (pButtonSprite.getTag()) {
		case INITIAL_START:
			// Shared textures are reset before the next scene is built, so it can load its own
			// images.
			ResourceUtil.getInstance(getBaseActivity()).resetAllTexture();
			KeyListenScene scene = new SelectScene(getBaseActivity());
			getBaseActivity().getEngine().setScene(scene);
			// The new scene is shown with setScene and then also passed to appendScene on the
			// activity.
			getBaseActivity().appendScene(scene);
			break;
		case INITIAL_RANKING:
			ResourceUtil.getInstance(getBaseActivity()).resetAllTexture();
			// Follows the same order as the start branch, but builds the ranking scene instead.
			KeyListenScene scene2 = new RankingScene(getBaseActivity());
			getBaseActivity().getEngine().setScene(scene2);
			getBaseActivity().appendScene(scene2);
			break;
		default:
			break;
		}

	}

}
