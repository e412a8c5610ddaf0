/*
 * Builds a ranking screen once, from the constructor: black strips at the top and bottom, a title,
 * the locally stored high score, a greeting and record line, up to ten ranking rows, and buttons.
 * All displayed data comes from the activity's RankingUtil, which `init` refreshes with a blocking
 * server load before any text is built. A tap reaches `onClick`, which dispatches on the button's
 * tag; registration and renaming are handed to RankingUtil, which later swaps in a fresh
 * RankingScene via `refreshRunningScene`. Key events are never consumed.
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

public class RankingScene extends KeyListenScene implements ButtonSprite.OnClickListener {

	/**
	 * Tags stored on each button and switched on in `onClick`, so the three values must stay
	 * distinct.
	 */
	private static final int RANKING_MODORU = 0;
	private static final int RANKING_TOUROKU = 1;
	private static final int RANKING_NAMECHANGE = 2;
	public RankingScene(MultiSceneActivity baseActivity) {
		super(baseActivity);
		// Layout and the network load both happen inside construction, so showing new data means
		// building a new instance rather than updating this one.
		init();
	}

	public void init() {
		// Covers the full 840-wide layout; the strips attached after it draw on top because
		// children render in attach order.
		Rectangle bg = new Rectangle(0, 0, 840, 480, getBaseActivity().getVertexBufferObjectManager());

		attachChild(bg);
		Rectangle wall_up = new Rectangle(0, 0, 840, 30, getBaseActivity()
				.getVertexBufferObjectManager());
		wall_up.setColor(Color.BLACK);
		attachChild(wall_up);
		// Starts at y = 460, so in a 480-high area only a 20-pixel strip shows, against the
		// 30-pixel top strip.
		Rectangle wall_down = new Rectangle(0, 460, 840, 480, getBaseActivity()
				.getVertexBufferObjectManager());
		wall_down.setColor(Color.BLACK);
		attachChild(wall_down);
		// Must run before any text below reads `myname`, `myscore`, `myrank` or the rank arrays.
		// When offline it only shows a dialog, and those fields keep their earlier values.
		getBaseActivity().getRankingUtil().loadRanking();


		// Each font gets its own 256x256 texture and must be loaded before a Text uses it; the
		// four fonts differ only in size (50, 15, 30, 22) and colour.
		final Font font = FontFactory.create(getBaseActivity().getFontManager(),
				getBaseActivity().getTextureManager(), 256, 256,
				Typeface.create(Typeface.DEFAULT, Typeface.BOLD), 50, true,
				Color.BLACK_ABGR_PACKED_INT);
		font.load();

		Text title = new Text(getXCenter(), 60, font,
				getBaseActivity().getString(R.string.ランキング), 10, new TextOptions(HorizontalAlign.CENTER),
				getBaseActivity().getVertexBufferObjectManager());
		// The constructor x is the left edge, so centring subtracts half the measured width: with
		// a centre of 420 and a title 200 wide, x becomes 320.
		title.setX(getXCenter() - title.getWidth() / 2);
		attachChild(title);

		final Font scrfont = FontFactory.create(getBaseActivity().getFontManager(),
				getBaseActivity().getTextureManager(), 256, 256,
				Typeface.create(Typeface.DEFAULT, Typeface.BOLD), 15, true,
				Color.WHITE_ABGR_PACKED_INT);
		scrfont.load();

		// Read from SharedPreferences through SPUtil; drawn in white at y = 0 so it sits on the
		// black top strip.
		Text highscoreText = new Text(20, 0, scrfont,
				"HIGH SCORE " + SPUtil.getInstance(getBaseActivity()).getHighScore(), 30, new TextOptions(HorizontalAlign.RIGHT),
				getBaseActivity().getVertexBufferObjectManager());
		attachChild(highscoreText);
		final Font font_record = FontFactory.create(getBaseActivity().getFontManager(),
				getBaseActivity().getTextureManager(), 256, 256,
				Typeface.create(Typeface.DEFAULT, Typeface.BOLD), 30, true,
				Color.BLACK_ABGR_PACKED_INT);
		font_record.load();
		Text name, record;
		// An empty name means no login reply has supplied one yet. Only then are placeholder lines
		// shown; otherwise the name, score and rank from the last load are used.
		if(getBaseActivity().getRankingUtil().myname.equals("")){
			name = new Text(getXCenter(), 120, font_record,
					getBaseActivity().getString(R.string.ようこそ), 50, new TextOptions(HorizontalAlign.CENTER),
					getBaseActivity().getVertexBufferObjectManager());
			record = new Text(getXCenter(), 150, font_record,
					getBaseActivity().getString(R.string.まだランキングに登録されていません), 50, new TextOptions(HorizontalAlign.CENTER),
					getBaseActivity().getVertexBufferObjectManager());
		}else{
			name = new Text(getXCenter(), 120, font_record,
					getBaseActivity().getString(R.string.ようこそ)+"  "+getBaseActivity().getRankingUtil().myname, 50, new TextOptions(HorizontalAlign.CENTER),
					getBaseActivity().getVertexBufferObjectManager());
			record = new Text(getXCenter(), 150, font_record,
					getBaseActivity().getString(R.string.スコア)+"："+getBaseActivity().getRankingUtil().myscore+getBaseActivity().getString(R.string.点)+" "
					+getBaseActivity().getString(R.string.ランキング)+"："+getBaseActivity().getRankingUtil().myrank, 50, new TextOptions(HorizontalAlign.CENTER),
					getBaseActivity().getVertexBufferObjectManager());
		}
		// Both lines are re-centred after construction, because their width is known only once the
		// text is measured.
		name.setX(getXCenter() - name.getWidth() / 2);
		record.setX(getXCenter() - record.getWidth() / 2);
		attachChild(name);
		attachChild(record);
		final Font rank = FontFactory.create(getBaseActivity().getFontManager(),
				getBaseActivity().getTextureManager(), 256, 256,
				Typeface.create(Typeface.DEFAULT, Typeface.BOLD), 22, true,
				Color.BLACK_ABGR_PACKED_INT);
		rank.load();
		int i;
		// Rows are 25 pixels apart from y = 200, so row 10 (i = 9) lands at 425, above the bottom
		// strip at 460. Null slots are skipped, so entries the server did not send leave gaps. The
		// columns are rank at x 300, name at 350 and score at 540.
		for(i=0;i<10;i++){
			if(getBaseActivity().getRankingUtil().rankuser[i]!=null){
				Text ranksuu = new Text(300, i*25+200, rank,
						String.valueOf(i+1), 10, new TextOptions(HorizontalAlign.CENTER),
						getBaseActivity().getVertexBufferObjectManager());
				attachChild(ranksuu);
				// The name Text holds up to 20 characters, which is more than the 8 allowed by the
				// name input dialog.
				Text rank_name = new Text(350, i*25+200, rank,
						getBaseActivity().getRankingUtil().rankuser[i], 20, new TextOptions(HorizontalAlign.CENTER),
						getBaseActivity().getVertexBufferObjectManager());
				attachChild(rank_name);
				Text rank_score = new Text(540, i*25+200, rank,
						String.valueOf(getBaseActivity().getRankingUtil().rankscore[i]), 10, new TextOptions(HorizontalAlign.CENTER),
						getBaseActivity().getVertexBufferObjectManager());
				attachChild(rank_score);
			}
		}

		ButtonSprite btnModoru = getBaseActivity().getResourceUtil().getButtonSprite(
				"modoru.png", "modoru_p.png");
		btnModoru.setPosition(20, 50);
		btnModoru.setTag(RANKING_MODORU);
		btnModoru.setOnClickListener(this);
		attachChild(btnModoru);

		ButtonSprite btnTouroku = getBaseActivity().getResourceUtil().getButtonSprite(
				"touroku.png", "touroku_p.png");
		btnTouroku.setPosition(20, 120);
		btnTouroku.setTag(RANKING_TOUROKU);
		btnTouroku.setOnClickListener(this);
		attachChild(btnTouroku);

		// Renaming is offered only once a name is known, so this button's touch area is registered
		// inside the branch.
		if(!getBaseActivity().getRankingUtil().myname.equals("")){
			ButtonSprite btnNameChange = getBaseActivity().getResourceUtil().getButtonSprite(
					"namaehenkou.png", "namaehenkou_p.png");
			btnNameChange.setPosition(20, 190);
			btnNameChange.setTag(RANKING_NAMECHANGE);
			btnNameChange.setOnClickListener(this);
			attachChild(btnNameChange);
			registerTouchArea(btnNameChange);
		}

		// A button receives clicks only after it is registered as a touch area of the scene.
		registerTouchArea(btnModoru);
		registerTouchArea(btnTouroku);
	}

	public void onClick(final ButtonSprite pButtonSprite, final float pTouchAreaLocalX,
			final float pTouchAreaLocalY) {
		switch (pButtonSprite.getTag()) {
		case RANKING_MODORU:
			getBaseActivity().backToInitial();
			break;
		case RANKING_TOUROKU:
			// Sends the stored high score; `setRanking` sets the reload flag, so a successful
			// registration rebuilds this screen.
			getBaseActivity().getRankingUtil().setRanking(SPUtil.getInstance(getBaseActivity()).getHighScore());
			break;
		case RANKING_NAMECHANGE:
			getBaseActivity().getRankingUtil().changeName();
			break;
		}
	}

	@Override
	public void prepareSoundAndMusic() {

	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent e) {
// Returning false leaves every key event unhandled by this scene.
return false;
}
}
