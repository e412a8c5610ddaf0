/*
 * Runs one play session of a side-scrolling dodge game: a countdown, then a run in which a small
 * square steered by touch drags must avoid obstacles, then a game-over panel. A single repeating
 * timer handler drives everything at 30 ticks per second. It counts down, then counts elapsed
 * ticks, spawns scheduled obstacles through addObstacle, scrolls them, hit-tests them and removes
 * those that leave the screen. Most obstacles come as a visible sprite plus an invisible copy from
 * copyPPSprite, and only the copy is hit-tested. Touch input only changes the square's velocity;
 * gameOver freezes the loop and adds buttons whose clicks onClick handles.
 */
package com.belnelor.hardest;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Typeface;
import android.view.KeyEvent;
import android.widget.Toast;

import com.google.android.gms.ads.InterstitialAd;
import com.belsavo.andengine.extension.collisions.entity.sprite.PixelPerfectAnimatedSprite;
import com.belsavo.andengine.extension.collisions.entity.sprite.PixelPerfectSprite;

import java.util.ArrayList;

import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.modifier.DelayModifier;
import org.andengine.entity.modifier.LoopEntityModifier;
import org.andengine.entity.modifier.MoveByModifier;
import org.andengine.entity.modifier.RotationModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.IOnSceneTouchListener;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.ButtonSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.entity.text.TextOptions;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.font.Font;
import org.andengine.opengl.font.FontFactory;
import org.andengine.util.HorizontalAlign;
import org.andengine.util.color.Color;

/**
 * Registers itself both as the scene touch listener in init and as the click listener of every
 * game-over button, so all input for a session comes through this one object.
 */
public class MainScene extends KeyListenScene implements IOnSceneTouchListener, ButtonSprite.OnClickListener{
	/**
	 * The session moves only forward, START to GAME to FINISH, and nothing in this class sets
	 * state back; a retry builds a fresh scene instead.
	 */
	public static final int STATE_START = 0;
	public static final int STATE_GAME = 1;
	public static final int STATE_FINISH = 2;

	/**
	 * These values are stored as ButtonSprite tags and read back in onClick. They overlap the
	 * obstacle tag numbers, but the buttons exist only after gameOver, when the per-tick scan that
	 * reads obstacle tags no longer runs.
	 */
	public static final int BUTTON_RETRY = 0;
	public static final int BUTTON_RANKING = 1;
	public static final int BUTTON_TWITTER = 2;
	public static final int BUTTON_MENU= 3;

	/**
	 * Tags sort the scene's children for the per-tick scan: 1 is drawn and scrolled but never
	 * hit-tested, 2 is hit-tested, 4 is a switch, 5 is a visible switch wall drawn only, and 6 is
	 * its hidden hit-tested copy.
	 */
	public static final int TAG_OBSTACLE = 1;
	public static final int TAG_OBSTACLE_HANTEI = 2; //障害物の当たり判定をつける
	public static final int TAG_OBSTACLE_CHASE = 3;
	public static final int TAG_SWITCH= 4;
	public static final int TAG_OBSTACLE_ANIMATION = 5;
	public static final int TAG_OBSTACLE_ANIMATION_HANTEI = 6;

	//フィールド情報
	public static final int FIELD_UP = 30;
	public static final int FIELD_DOWN = 20;
	/**
	 * With a 480 px tall screen this gives a playable band 430 px tall from y 30 to y 460
	 * (FIELD_BOTTOM), matching the black bars drawn in init.
	 */
	public static final int FIELD_HEIGHT = 480 - FIELD_UP - FIELD_DOWN;
	public static final int FIELD_BOTTOM = FIELD_HEIGHT + FIELD_UP;

	//スコア
	private int score;
	private int cntDead;
	/**
	 * Loaded from SPUtil in init and raised live by setScore, so it can change mid-run; gameOver
	 * compares it with score.
	 */
	private int highscore;

	/**
	 * Holds the userData ids of switches the square has touched. Every child whose userData is an
	 * id plus "_h" switches to frame 1. An id is added again on each tick of contact, so
	 * duplicates are expected.
	 */
	private ArrayList<String> spriteChangeArray;
	/**
	 * Fills during the per-tick child scan and is detached only after that scan ends, so indexes
	 * do not shift while the loop is still reading children.
	 */
	private ArrayList<Sprite> spriteOutOfBoundsArray;
	/**
	 * Plays two roles: a countdown in START (89 down to -1) and an elapsed-tick count in GAME,
	 * where its exact value also selects which obstacle addObstacle spawns.
	 */
	int timer;

	/**
	 * The score and high-score labels are rewritten by setScore. The countdown label is updated
	 * each START tick and hidden when play begins.
	 */
	public Text scoreText;
	public Text cntText;
	public Text highscoreText;
	/**
	 * tx/ty are the square's velocity in pixels per tick and persist between touches; tempx/tempy
	 * hold the latest touch-down point that drag offsets are measured from.
	 */
	float tx, ty;
	float tempx, tempy;
	/**
	 * The player's 10×10 square; the bounds test in the update handler subtracts this 10 px size
	 * from the right and bottom limits.
	 */
	public Rectangle dot;
	public int state;
	int t;
	private Rectangle bg;
	private Rectangle wall_up;
	private Rectangle wall_down;
	private InterstitialAd interstitial;

	/**
	 * init runs inside the constructor, so the scene is fully built and its timer registered
	 * before the caller hands it to the activity.
	 */
	public MainScene(MultiSceneActivity baseActivity){
		super(baseActivity);
		init();
	}
	@Override
	public void init() {
		bg = new Rectangle(0, 0,
				840, 480,
				getBaseActivity().getVertexBufferObjectManager());
		attachChild(bg);

		// This bar is 30 px tall, equal to FIELD_UP, so it covers the strip above the playable
		// band.
		wall_up = new Rectangle(0, 0,840,30,getBaseActivity().getVertexBufferObjectManager());
		wall_up.setColor(Color.BLACK);
		attachChild(wall_up);

		// Starts at y 460 (FIELD_BOTTOM) and is 480 tall, so it covers everything below the band
		// to the bottom of the screen and beyond.
		wall_down = new Rectangle(0, 460,840,480,getBaseActivity().getVertexBufferObjectManager());
		wall_down.setColor(Color.BLACK);
		attachChild(wall_down);

		state = STATE_START;
		tx = 0f;
		ty = 0f;
		tempx = 0f;
		tempy = 0f;
		// 89 ticks gives a three-step countdown: timer/30+1 shows 3 for ticks 88–60, 2 for 59–30
		// and 1 for 29 down to 0; at -1 play starts.
		timer = 89;
		t=0;

		score = 0;
		cntDead = 0;
		// The stored best is read once per scene, so a retry reads any value that setScore saved
		// during the previous run.
		highscore = SPUtil.getInstance(getBaseActivity()).getHighScore();

		spriteOutOfBoundsArray = new ArrayList<Sprite>();
		spriteChangeArray = new ArrayList<String>();

		// The square starts at x 300 and at the vertical centre reported by getYCenter, well
		// inside the bounds checked each tick.
		dot = new Rectangle(300,getYCenter(),10,10,getBaseActivity().getVertexBufferObjectManager());
		dot.setColor(Color.BLACK);
		attachChild(dot);

		// The countdown font is created and loaded here. A Text needs a loaded font before it can
		// render, which is why load() comes before any Text uses it.
		Font font = FontFactory.create(getBaseActivity().getFontManager(), getBaseActivity().getTextureManager(), 256, 256, Typeface.create(Typeface.DEFAULT, Typeface.BOLD), 50, true, Color.BLACK_ABGR_PACKED_INT);
		font.load();
		// Capacity 10 is the most glyphs this Text can hold; the initial string is 89/30+1 = "3",
		// which matches the first tick.
		cntText = new Text(getXCenter(), getYCenter(), font,String.valueOf(timer/30+1),10, new TextOptions(HorizontalAlign.CENTER),getBaseActivity().getVertexBufferObjectManager());
		// Text is positioned by its left edge, so subtracting half its width centres it. The same
		// step is repeated every tick because the width changes with the digit.
		cntText.setX(getXCenter()-cntText.getWidth()/2);
		attachChild(cntText);

		Font scrfont = FontFactory.create(getBaseActivity().getFontManager(), getBaseActivity().getTextureManager(), 256, 256, Typeface.create(Typeface.DEFAULT, Typeface.BOLD), 15, true, Color.WHITE_ABGR_PACKED_INT);
		scrfont.load();
		// Capacity 30 caps the label length; "HIGH SCORE " plus the digits must stay within it.
		highscoreText = new Text(20,0,scrfont,"HIGH SCORE " + String.valueOf(highscore),30,new TextOptions(HorizontalAlign.RIGHT),getBaseActivity().getVertexBufferObjectManager());
		attachChild(highscoreText);

		scoreText = new Text(20,15,scrfont,"SCORE 0",30,new TextOptions(HorizontalAlign.RIGHT),getBaseActivity().getVertexBufferObjectManager());
		attachChild(scoreText);

		// Without registerUpdateHandler the scene never ticks: no countdown, scoring, spawning or
		// collision would happen.
		setOnSceneTouchListener(this);
		registerUpdateHandler(updateHandler);
	}
	/**
	 * Interval 1/30 s with repeat enabled gives 30 ticks per second. All schedule values below are
	 * in ticks, so 30 ticks is one second.
	 */
	public TimerHandler updateHandler = new TimerHandler(1 / 30f, true,new ITimerCallback() {public void onTimePassed(TimerHandler pTimerHandler){
		switch(state){
		case STATE_START:
			// Each tick lowers the counter and re-centres the label, because a different digit has
			// a different width.
			timer--;
			cntText.setText(String.valueOf(timer/30+1));
			cntText.setX(getXCenter()-cntText.getWidth()/2);
			// Resetting to 0 on entry to GAME makes elapsed time start from zero, so the first
			// obstacle (timer 30) appears exactly one second after the countdown ends.
			if(timer < 0){
				cntText.setVisible(false);
				timer=0;
				state=STATE_GAME;
			}
			break;
		case STATE_GAME:
			timer++;
			// One point per 30 ticks, so the score is the number of whole seconds survived; for
			// example, tick 90 gives score 3.
			if(timer%30 == 0){
				score++;
				setScore();
			}
			// Spawning runs before the child scan, so a newly attached obstacle is scrolled and
			// tested in the same tick it appears.
			addObstacle();
			dot.setPosition(dot.getX()+tx, dot.getY()+ty);
			//画面外
			if( dot.getY()< FIELD_UP || dot.getY()> FIELD_BOTTOM - 10
					|| dot.getX() < 0 || dot.getX() > 840 - 10){
				// The square is 10 px, so it dies once its top-left goes above y 30 or below 450,
				// or left of x 0 or right of 830; break skips the scan for this tick.
				gameOver();
				break;
			}

			// The count is taken after addObstacle, so this tick's spawns are included; no child
			// is detached inside the loop, so the count stays valid.
			final int childCount = getChildCount();
			for(int i=0; i < childCount;i++){
				// Only obstacles, hidden copies and switches get positive tags in this class; the
				// backdrop, bars, square and labels are never tagged here, so the scan leaves them
				// alone.
				if(getChildByIndex(i).getTag()>0){

					//動き全体共通
					getChildByIndex(i).setX(getChildByIndex(i).getX() - 3f);
					// Sprites marked "CHASE" also move vertically toward the square. Their hidden
					// copies carry the same userData from copyPPSprite, so both halves move in
					// step.
					if(getChildByIndex(i).getUserData()!=null && getChildByIndex(i).getUserData().equals("CHASE")){
						final float cY = getChildByIndex(i).getY();
						// The sprite's vertical centre is compared with the square's top. For
						// example, a 60 px sprite at y 200 has centre 230; with the square at 250
						// it moves down 3 px, and with the square at 150 it moves up.
						if( cY + ((PixelPerfectSprite)getChildByIndex(i)).getHeight()/2 > dot.getY() ){
							getChildByIndex(i).setY(getChildByIndex(i).getY() - 3f);
						}else{
							getChildByIndex(i).setY(getChildByIndex(i).getY() + 3f);
						}
					}
					//障害物
					if(getChildByIndex(i).getTag() == TAG_OBSTACLE_HANTEI && ((PixelPerfectSprite)getChildByIndex(i)).collidesWith(dot)){
						gameOver();
						return;
					}
					// Hidden copies of the animated switch walls are tested through the
					// animated-sprite type, because they are built by copyPPAnimatedSprite, not
					// copyPPSprite.
					if(getChildByIndex(i).getTag() == TAG_OBSTACLE_ANIMATION_HANTEI && ((PixelPerfectAnimatedSprite)getChildByIndex(i)).collidesWith(dot)){
						gameOver();
						return;
					}
					//スイッチ
					if(getChildByIndex(i).getTag() == TAG_SWITCH && ((PixelPerfectAnimatedSprite)getChildByIndex(i)).collidesWith(dot)){
						// Touching a switch records its id and shows frame 1 on the switch itself.
						// The matching walls are updated by the loop below, either this tick or,
						// for walls earlier in child order, on the next one.
						spriteChangeArray.add((String)getChildByIndex(i).getUserData());
						((PixelPerfectAnimatedSprite)getChildByIndex(i)).setCurrentTileIndex(1);
					}
					//アニメーションも変化させる
					for(String st:spriteChangeArray){
						// Both the visible wall and its hidden copy share userData like "1_h", so
						// both switch to frame 1 together once switch "1" is touched; the cast
						// assumes only animated sprites carry such ids.
						if(getChildByIndex(i).getUserData()!=null && getChildByIndex(i).getUserData().equals(st+"_h")){
							((PixelPerfectAnimatedSprite)getChildByIndex(i)).setCurrentTileIndex(1);
						}
					}
					//画面外に出たオブジェクトを削除する
					final float cx = getChildByIndex(i).getX();
					// A child counts as gone only when its right edge, x plus width, is left of 0.
					// A 100 px wide sprite is queued at x below -100, not as soon as it reaches
					// the left border.
					if(cx + ((Sprite)getChildByIndex(i)).getWidth()  <0){
						spriteOutOfBoundsArray.add((Sprite)getChildByIndex(i));
					}
				}
			}
			//画面外に出たオブジェクトを削除する
			for(Sprite sp:spriteOutOfBoundsArray){
				// Detaching after the scan keeps getChildByIndex stable while the loop is running.
				sp.detachSelf();
			}
			break;
		// Nothing ticks in FINISH, so obstacles freeze in place behind the game-over panel and the
		// loop never calls gameOver twice.
		case STATE_FINISH:
			break;
		}
	}
	});

	/**
	 * Handles scene touches that steer the square only during GAME. Touches in START and FINISH
	 * are ignored here; game-over buttons receive their touches through their registered touch
	 * areas instead.
	 */
	@Override
	public boolean onSceneTouchEvent(Scene pScene, TouchEvent e) {
		float x = e.getX(), y = e.getY();
		switch (e.getAction()) {
		case TouchEvent.ACTION_DOWN:
			switch(state){
			case STATE_START:
				break;
			case STATE_GAME:
				// The touch-down point becomes the reference for every following MOVE event until
				// the next touch-down.
				tempx = x;
				tempy = y;
				break;
			case STATE_FINISH:
				break;
			}
			break;
		case TouchEvent.ACTION_MOVE:
			switch(state){
			case STATE_START:
				break;
			case STATE_GAME:
				// The offset is measured from the touch-down point, not from the previous move,
				// and is added to the velocity on every MOVE event. For example, a finger held 100
				// px right of where it landed adds 2 px/tick to tx with each event, so speed keeps
				// building while dragging.
				final float fx = (x-tempx)/50f;
				final float fy = (y-tempy)/50f;
				tx = tx + fx;
				ty = ty + fy;
				break;
			case STATE_FINISH:
				break;
			}
			break;

			//離した時
		case TouchEvent.ACTION_UP:
			// Releasing does nothing, so the velocity the drag built up persists; the square keeps
			// drifting until a new drag counters it.
			switch(state){
			case STATE_START:
				break;
			case STATE_GAME:
				break;
			case STATE_FINISH:

				break;
			}
			break;
		}
		// Returning false marks the event as not consumed by this listener.
		return false;
	}
	/**
	 * prepare sound and music
	 */
	public void prepareSoundAndMusic() {
	}
	/**
	 * Spawns the timed obstacles. Each branch fires on one exact tick value, and since timer only
	 * increases during GAME, each fires at most once per run. Most sprites start at x 840, the
	 * right edge of the 840 px wide play area, so they scroll in from off-screen. A visible
	 * TAG_OBSTACLE sprite always gets a hidden hit-tested twin from copyPPSprite.
	 */
	public void addObstacle(){
		if(timer==30){
			// At tick 30 (one second in), one hit-tested wall appears with its top at mid-screen,
			// y 240.
			PixelPerfectSprite obs = getBaseActivity().getResourceUtil().getPPSprite("wall.png");
			obs.setTag(TAG_OBSTACLE_HANTEI);
			obs.setX(840);
			obs.setY(480/2);
			attachChild(obs);
		}else if(timer==150){
			PixelPerfectSprite obs = getBaseActivity().getResourceUtil().getPPSprite("wall.png");
			obs.setTag(TAG_OBSTACLE_HANTEI);
			obs.setX(840);
			// No y is set here, so this wall keeps whatever vertical position getPPSprite gives
			// it.
			attachChild(obs);
		}else if(timer==270){
			PixelPerfectSprite obs = getBaseActivity().getResourceUtil().getPPSprite("wall.png");
			obs.setTag(TAG_OBSTACLE_HANTEI);
			obs.setX(840);
			obs.setY(480/2);
			attachChild(obs);
		}else if(timer==390){
			PixelPerfectSprite obs = getBaseActivity().getResourceUtil().getPPSprite("wall.png");
			obs.setTag(TAG_OBSTACLE_HANTEI);
			obs.setX(840);
			obs.setY(480/4);
			attachChild(obs);
		}else if(timer==510){
			PixelPerfectSprite obs = getBaseActivity().getResourceUtil().getPPSprite("wall.png");
			obs.setTag(TAG_OBSTACLE_HANTEI);
			obs.setX(840);
			// Two walls at y -80 and y 320 share one x, so the square has to pass through the
			// space between them.
			obs.setY(-80);
			attachChild(obs);
			Sprite obs2 = getBaseActivity().getResourceUtil().getPPSprite("wall.png");
			obs2.setTag(TAG_OBSTACLE_HANTEI);
			obs2.setX(840);
			obs2.setY(320);
			attachChild(obs2);
		}else if(timer==660){
			PixelPerfectSprite obs = getBaseActivity().getResourceUtil().getPPSprite("wall100x100.png");
			obs.setTag(TAG_OBSTACLE_HANTEI);
			obs.setX(840);
			obs.setY(FIELD_UP);
			// The block bobs between the field top and 330 px lower (430 − 100), three seconds
			// each way, forever; a sprite 100 px tall would just touch the bottom bar at the low
			// point.
			obs.registerEntityModifier(new LoopEntityModifier(new SequenceEntityModifier(
					new MoveByModifier(3.0f, 0, FIELD_HEIGHT-100),
					new MoveByModifier(3.0f, 0, -(FIELD_HEIGHT-100)))));
			attachChild(obs);
		}else if(timer==720){
			PixelPerfectSprite obs = getBaseActivity().getResourceUtil().getPPSprite("wall100x100.png");
			obs.setTag(TAG_OBSTACLE_HANTEI);
			obs.setX(840);
			obs.setY(FIELD_UP);
			obs.registerEntityModifier(new LoopEntityModifier(new SequenceEntityModifier(
					new MoveByModifier(3.0f, 0, FIELD_HEIGHT-100),
					new MoveByModifier(3.0f, 0, -(FIELD_HEIGHT-100)))));
			attachChild(obs);
		}else if(timer==780){
			PixelPerfectSprite obs = getBaseActivity().getResourceUtil().getPPSprite("wall100x100.png");
			obs.setTag(TAG_OBSTACLE_HANTEI);
			obs.setX(840);
			obs.setY(FIELD_UP);
			obs.registerEntityModifier(new LoopEntityModifier(new SequenceEntityModifier(
					new MoveByModifier(3.0f, 0, FIELD_HEIGHT-100),
					new MoveByModifier(3.0f, 0, -(FIELD_HEIGHT-100)))));
			attachChild(obs);
		}else if(timer==900){
			PixelPerfectSprite obs = getBaseActivity().getResourceUtil().getPPSprite("wall20x480.png");
			obs.setTag(TAG_OBSTACLE_HANTEI);
			// One vertical bar (offset 230 px right) and one horizontal bar at y 230 both spin
			// once every 6 s; set this way they rotate together as a single crossing shape.
			obs.setX(840+230);
			obs.setY(0);
			obs.registerEntityModifier(new LoopEntityModifier(new SequenceEntityModifier(
					new RotationModifier(6f, 0, 360))));
			attachChild(obs);

			PixelPerfectSprite obs2 = getBaseActivity().getResourceUtil().getPPSprite("wall480x20.png");
			obs2.setTag(TAG_OBSTACLE_HANTEI);
			obs2.setX(840);
			obs2.setY(230);
			obs2.registerEntityModifier(new LoopEntityModifier(new SequenceEntityModifier(
					new RotationModifier(6f, 0, 360))));
			attachChild(obs2);
		}else if(timer==1200){
			// Tag 1 means only the hidden copy is hit-tested. The copy is created after the
			// modifiers are registered, and copyPPSprite copies only position, tag and userData,
			// so it gets identical spin and bob modifiers to stay aligned.
			PixelPerfectSprite obs = getBaseActivity().getResourceUtil().getPPSprite("droid.png");
			obs.setTag(TAG_OBSTACLE);
			obs.setX(840);
			obs.setY(30);
			obs.registerEntityModifier(new LoopEntityModifier(new SequenceEntityModifier(
					new RotationModifier(6f, 0, 360))));
			obs.registerEntityModifier(new LoopEntityModifier(new SequenceEntityModifier(
					new MoveByModifier(2.0f, 0, FIELD_HEIGHT-obs.getHeight()),
					new MoveByModifier(2.0f, 0, -FIELD_HEIGHT+obs.getHeight()))));
			attachChild(obs);
			Sprite obs_h = copyPPSprite(obs,"droid.png");
			obs_h.registerEntityModifier(new LoopEntityModifier(new SequenceEntityModifier(
					new RotationModifier(6f, 0, 360))));
			obs_h.registerEntityModifier(new LoopEntityModifier(new SequenceEntityModifier(
					new MoveByModifier(2.0f, 0, FIELD_HEIGHT-obs_h.getHeight()),
					new MoveByModifier(2.0f, 0, -FIELD_HEIGHT+obs_h.getHeight()))));
			attachChild(obs_h);
		}else if(timer==1230){
			PixelPerfectSprite obs = getBaseActivity().getResourceUtil().getPPSprite("droid.png");
			obs.setTag(TAG_OBSTACLE);
			obs.setX(840);
			// This droid starts resting on the bottom edge and moves up first, opposite to the
			// droids at ticks 1200 and 1260.
			obs.setY(FIELD_BOTTOM-obs.getHeight());
			obs.registerEntityModifier(new LoopEntityModifier(new SequenceEntityModifier(
					new RotationModifier(6f, 0, 360))));
			obs.registerEntityModifier(new LoopEntityModifier(new SequenceEntityModifier(
					new MoveByModifier(2.0f, 0, -FIELD_HEIGHT+obs.getHeight()),
					new MoveByModifier(2.0f, 0, FIELD_HEIGHT-obs.getHeight()))));
			attachChild(obs);
			Sprite obs_h = copyPPSprite(obs,"droid.png");
			obs_h.registerEntityModifier(new LoopEntityModifier(new SequenceEntityModifier(
					new RotationModifier(6f, 0, 360))));
			obs_h.registerEntityModifier(new LoopEntityModifier(new SequenceEntityModifier(
					new MoveByModifier(2.0f, 0, -FIELD_HEIGHT+obs_h.getHeight()),
					new MoveByModifier(2.0f, 0, FIELD_HEIGHT-obs_h.getHeight()))));
			attachChild(obs_h);
		}else if(timer==1260){
			PixelPerfectSprite obs = getBaseActivity().getResourceUtil().getPPSprite("droid.png");
			obs.setTag(TAG_OBSTACLE);
			obs.setX(840);
			obs.setY(FIELD_UP);
			obs.registerEntityModifier(new LoopEntityModifier(new SequenceEntityModifier(
					new RotationModifier(6f, 0, 360))));
			obs.registerEntityModifier(new LoopEntityModifier(new SequenceEntityModifier(
					new MoveByModifier(2.0f, 0, FIELD_HEIGHT-obs.getHeight()),
					new MoveByModifier(2.0f, 0, -FIELD_HEIGHT+obs.getHeight()))));
			attachChild(obs);
			Sprite obs_h = copyPPSprite(obs,"droid.png");
			obs_h.registerEntityModifier(new LoopEntityModifier(new SequenceEntityModifier(
					new RotationModifier(6f, 0, 360))));
			obs_h.registerEntityModifier(new LoopEntityModifier(new SequenceEntityModifier(
					new MoveByModifier(2.0f, 0, FIELD_HEIGHT-obs_h.getHeight()),
					new MoveByModifier(2.0f, 0, -FIELD_HEIGHT+obs_h.getHeight()))));
			attachChild(obs_h);
		}else if(timer==1380){
			PixelPerfectSprite obs = getBaseActivity().getResourceUtil().getPPSprite("wall480x20.png");
			obs.setTag(TAG_OBSTACLE_HANTEI);
			obs.setX(840);
			obs.setY(FIELD_UP);
			// The bar sweeps down in 1 s and climbs back over 3 s, so the fast phase is the
			// dangerous one.
			obs.registerEntityModifier(new LoopEntityModifier(new SequenceEntityModifier(
					new MoveByModifier(1.0f, 0, FIELD_HEIGHT-obs.getHeight()),
					new MoveByModifier(3.0f, 0, -FIELD_HEIGHT+obs.getHeight()))));
			attachChild(obs);
		}else if(timer==1680){ //テトリミノL字型
			PixelPerfectSprite obs = getBaseActivity().getResourceUtil().getPPSprite("tetris_l.png");
			obs.setTag(TAG_OBSTACLE);
			obs.setX(840);
			// The tetromino-shaped obstacles from here to tick 1920 do not move on their own; only
			// the scroll carries them, and their static hidden copies need no extra modifiers.
			obs.setY(FIELD_UP+20);
			attachChild(obs);
			Sprite obs_h = copyPPSprite(obs,"tetris_l.png");
			attachChild(obs_h);
		}else if(timer==1740){ //テトリミノT字型
			PixelPerfectSprite obs = getBaseActivity().getResourceUtil().getPPSprite("tetris_t.png");
			obs.setTag(TAG_OBSTACLE);
			obs.setX(840);
			obs.setY(370-40);
			attachChild(obs);
			Sprite obs_h = copyPPSprite(obs,"tetris_t.png");
			attachChild(obs_h);
		}else if(timer==1800){ //テトリミノZ字型
			PixelPerfectSprite obs = getBaseActivity().getResourceUtil().getPPSprite("tetris_z.png");
			obs.setTag(TAG_OBSTACLE);
			obs.setX(840);
			obs.setY(270-100);
			attachChild(obs);
			Sprite obs_h = copyPPSprite(obs,"tetris_z.png");
			attachChild(obs_h);
		}else if(timer==1860){ //テトリミノ正方形
			PixelPerfectSprite obs = getBaseActivity().getResourceUtil().getPPSprite("wall100x100.png");
			obs.setTag(TAG_OBSTACLE);
			obs.setX(840);
			obs.setY(100-50);
			attachChild(obs);
			Sprite obs_h = copyPPSprite(obs,"wall100x100.png");
			attachChild(obs_h);
		}else if(timer==1920){ //テトリミノI型
			PixelPerfectSprite obs = getBaseActivity().getResourceUtil().getPPSprite("tetris_i.png");
			obs.setTag(TAG_OBSTACLE);
			obs.setX(840);
			obs.setY(440-240);
			attachChild(obs);
			Sprite obs_h = copyPPSprite(obs,"tetris_i.png");
			attachChild(obs_h);
		}else if(timer==2040){ //狭い隙間
			PixelPerfectSprite obs = getBaseActivity().getResourceUtil().getPPSprite("wall480x20.png");
			obs.setTag(TAG_OBSTACLE_HANTEI);
			obs.setX(840);
			obs.setY(FIELD_UP);
			// Two bars move down and up together by 172 px minus the bar height, one second each
			// way; the gap between them keeps a fixed size while its position oscillates.
			obs.registerEntityModifier(new LoopEntityModifier(new SequenceEntityModifier(
					new MoveByModifier(1.0f, 0, 172-obs.getHeight()),
					new MoveByModifier(1.0f, 0, -172+obs.getHeight()))));
			attachChild(obs);
			Sprite obs2 = getBaseActivity().getResourceUtil().getPPSprite("wall480x20.png");
			obs2.setTag(TAG_OBSTACLE_HANTEI);
			obs2.setX(840);
			obs2.setY(288);
			// The second bar's travel uses the first bar's height, which is correct only because
			// both load the same image.
			obs2.registerEntityModifier(new LoopEntityModifier(new SequenceEntityModifier(
					new MoveByModifier(1.0f, 0, 172-obs.getHeight()),
					new MoveByModifier(1.0f, 0, -172+obs.getHeight()))));
			attachChild(obs2);
		}else if(timer==2340){ //土管登場
			// The pipe gap is placed at random: yUe lies in 60–359. The upper pipe sits at yUe −
			// 480 and the lower pipe's top is 70 px below yUe; for example, yUe 200 gives y -280
			// and y 270.
			final int yUe = (int) (Math.random()*300) + 30 + 30;
			final int LENGTH = 70;

			PixelPerfectSprite dR = getBaseActivity().getResourceUtil().getPPSprite("dokan_up.png");
			dR.setTag(TAG_OBSTACLE);
			dR.setX(840);
			dR.setY(yUe-480);
			attachChild(dR);
			PixelPerfectSprite dR_h = copyPPSprite(dR,"dokan_up.png");
			attachChild(dR_h);

			PixelPerfectSprite dR2 = getBaseActivity().getResourceUtil().getPPSprite("dokan_down.png");
			dR2.setTag(TAG_OBSTACLE);
			dR2.setX(840);
			dR2.setY(yUe+LENGTH);
			attachChild(dR2);
			PixelPerfectSprite dR2_h = copyPPSprite(dR2,"dokan_down.png");

			attachChild(dR2_h);
		}else if(timer==2400){ //土管登場
			// Same pipe layout as tick 2340 with a fresh random height, so consecutive pipe pairs
			// usually differ.
			final int yOku = (int) (Math.random()*300) + 30 + 30;
			final int LENGTH = 70;

			PixelPerfectSprite dOku = getBaseActivity().getResourceUtil().getPPSprite("dokan_up.png");
			dOku.setTag(TAG_OBSTACLE);
			dOku.setX(840);
			dOku.setY(yOku-480);
			attachChild(dOku);
			PixelPerfectSprite dOku_h = copyPPSprite(dOku,"dokan_up.png");
			attachChild(dOku_h);

			PixelPerfectSprite dOku2 = getBaseActivity().getResourceUtil().getPPSprite("dokan_down.png");
			dOku2.setTag(TAG_OBSTACLE);
			dOku2.setX(840);
			dOku2.setY(yOku+LENGTH);
			attachChild(dOku2);
			PixelPerfectSprite dOku2_h = copyPPSprite(dOku2,"dokan_down.png");

			attachChild(dOku2_h);
		}else if(timer==2460){ //土管登場
			final int yO3 = (int) (Math.random()*300) + 30 + 30;
			final int LENGTH = 70;

			PixelPerfectSprite dO = getBaseActivity().getResourceUtil().getPPSprite("dokan_up.png");
			dO.setTag(TAG_OBSTACLE);
			dO.setX(840);
			dO.setY(yO3-480);
			attachChild(dO);
			PixelPerfectSprite dO_h = copyPPSprite(dO,"dokan_up.png");
			attachChild(dO_h);

			PixelPerfectSprite dO2 = getBaseActivity().getResourceUtil().getPPSprite("dokan_down.png");
			dO2.setTag(TAG_OBSTACLE);
			dO2.setX(840);
			dO2.setY(yO3+LENGTH);
			attachChild(dO2);
			PixelPerfectSprite dO2_h = copyPPSprite(dO2,"dokan_down.png");

			attachChild(dO2_h);
		}else if(timer==2520){ //土管登場
			final int yO3 = (int) (Math.random()*300) + 30 + 30;
			final int LENGTH = 70;

			PixelPerfectSprite dO = getBaseActivity().getResourceUtil().getPPSprite("dokan_up.png");
			dO.setTag(TAG_OBSTACLE);
			dO.setX(840);
			dO.setY(yO3-480);
			attachChild(dO);
			PixelPerfectSprite dO_h = copyPPSprite(dO,"dokan_up.png");
			attachChild(dO_h);

			PixelPerfectSprite dO2 = getBaseActivity().getResourceUtil().getPPSprite("dokan_down.png");
			dO2.setTag(TAG_OBSTACLE);
			dO2.setX(840);
			dO2.setY(yO3+LENGTH);
			attachChild(dO2);
			PixelPerfectSprite dO2_h = copyPPSprite(dO2,"dokan_down.png");

			attachChild(dO2_h);
		}else if(timer==2580){ //土管登場
			// The range shrinks to 60–315, the pipes shift 28 px right, and a third sprite is
			// placed so that its bottom rests on the field bottom (y 460 minus its height).
			final int yO3 = (int) (Math.random()*256) + 30 + 30;
			final int LENGTH = 70;

			PixelPerfectSprite dO = getBaseActivity().getResourceUtil().getPPSprite("dokan_up.png");
			dO.setTag(TAG_OBSTACLE);
			dO.setX(840+28);
			dO.setY(yO3-480);
			attachChild(dO);
			PixelPerfectSprite dO_h = copyPPSprite(dO,"dokan_up.png");
			attachChild(dO_h);

			PixelPerfectSprite dO2 = getBaseActivity().getResourceUtil().getPPSprite("dokan_down.png");
			dO2.setTag(TAG_OBSTACLE);
			dO2.setX(840+28);
			dO2.setY(yO3+LENGTH);
			attachChild(dO2);
			PixelPerfectSprite dO2_h = copyPPSprite(dO2,"dokan_down.png");

			attachChild(dO2_h);

			PixelPerfectSprite dO3 = getBaseActivity().getResourceUtil().getPPSprite("flappy.png");
			dO3.setTag(TAG_OBSTACLE);
			dO3.setX(840);
			dO3.setY(FIELD_BOTTOM-dO3.getHeight());
			attachChild(dO3);
			Sprite dO3_h = copyPPSprite(dO3,"flappy.png");
			attachChild(dO3_h);
		}else if(timer==2700){
			PixelPerfectSprite r1 = getBaseActivity().getResourceUtil().getPPSprite("wall150x20.png");
			r1.setTag(TAG_OBSTACLE_HANTEI);
			r1.setX(840);
			r1.setY(80);
			// The ten-second loop sums to zero in x: 50 − 50 + 270 + 170 − 240 − 200 = 0. The bar
			// therefore returns to its start each cycle instead of drifting.
			r1.registerEntityModifier(new LoopEntityModifier(new SequenceEntityModifier(
					new MoveByModifier(1.0f, 50, 0),
					new DelayModifier(1.0f),
					new MoveByModifier(1.0f, -50, 0),
					new DelayModifier(1.0f),
					new MoveByModifier(1.0f, 270, 0),
					new DelayModifier(1.0f),
					new MoveByModifier(1.0f, 270-100, 0),
					new DelayModifier(1.0f),
					new MoveByModifier(1.0f, -240, 0),
					new MoveByModifier(1.0f, -200, 0))));
			attachChild(r1);

			PixelPerfectSprite r2 = getBaseActivity().getResourceUtil().getPPSprite("wall150x20.png");
			r2.setTag(TAG_OBSTACLE_HANTEI);
			r2.setX(840);
			r2.setY(390);
			// Also a ten-second cycle with net zero x (100 − 30 + 300 − 130 − 240), so it stays in
			// phase with r1 and r3.
			r2.registerEntityModifier(new LoopEntityModifier(new SequenceEntityModifier(
					new DelayModifier(1.0f),
					new MoveByModifier(1.0f, 100, 0),
					new DelayModifier(1.0f),
					new MoveByModifier(1.0f, -30, 0),
					new DelayModifier(1.0f),
					new MoveByModifier(1.0f, 300, 0),
					new DelayModifier(1.0f),
					new MoveByModifier(1.0f, -130, 0),
					new DelayModifier(1.0f),
					new MoveByModifier(1.0f, -240, 0))));
			attachChild(r2);

			PixelPerfectSprite r3 = getBaseActivity().getResourceUtil().getPPSprite("wall20x20.png");
			r3.setTag(TAG_OBSTACLE_HANTEI);
			r3.setX(840+65);
			r3.setY(375);
			// The block jumps 295 px up and down each second while its x steps sum to zero
			// (50+50−100+70+200+100+70−200−40−200), again a ten-second closed loop.
			r3.registerEntityModifier(new LoopEntityModifier(new SequenceEntityModifier(
					new MoveByModifier(1.0f, 50, -275-20),
					new MoveByModifier(1.0f, 50, 275+20),
					new MoveByModifier(1.0f, -100, -275-20),
					new MoveByModifier(1.0f, 70, 275+20),
					new MoveByModifier(1.0f, 200, -275-20),
					new MoveByModifier(1.0f, 100, 275+20),
					new MoveByModifier(1.0f, 70, -275-20),
					new MoveByModifier(1.0f, -200, 275+20),
					new MoveByModifier(1.0f, -40, -275-20),
					new MoveByModifier(1.0f, -200, 275+20))));
			attachChild(r3);
		}else if(timer==2940){ //ドッスン
			PixelPerfectSprite dossun = getBaseActivity().getResourceUtil().getPPSprite("dossun.png");
			dossun.setTag(TAG_OBSTACLE);
			dossun.setX(840);
			dossun.setY(FIELD_UP);
			// Each cycle waits 2 s at the top, drops to the field bottom in 0.5 s, rests 1 s and
			// rises over 3 s, 6.5 s in all. The hidden copy gets the same sequence so the hit area
			// follows the image.
			dossun.registerEntityModifier(new LoopEntityModifier(new SequenceEntityModifier(
					new DelayModifier(2f),
					new MoveByModifier(0.5f, 0,FIELD_HEIGHT - dossun.getHeight()),
					new DelayModifier(1f),
					new MoveByModifier(3f, 0, -FIELD_HEIGHT+dossun.getHeight()))));
			attachChild(dossun);
			Sprite dossun_h = copyPPSprite(dossun,"dossun.png");
			dossun_h.registerEntityModifier(new LoopEntityModifier(new SequenceEntityModifier(
					new DelayModifier(2f),
					new MoveByModifier(0.5f, 0,FIELD_HEIGHT - dossun.getHeight()),
					new DelayModifier(1f),
					new MoveByModifier(3f, 0, -FIELD_HEIGHT+dossun.getHeight()))));
			attachChild(dossun_h);
		}else if(timer==3000){ //ドッスン
			PixelPerfectSprite dossun = getBaseActivity().getResourceUtil().getPPSprite("dossun.png");
			dossun.setTag(TAG_OBSTACLE);
			dossun.setX(840);
			dossun.setY(FIELD_UP);
			// Spawned 60 ticks after the previous one with the same cycle, so the two drop at
			// staggered points on screen.
			dossun.registerEntityModifier(new LoopEntityModifier(new SequenceEntityModifier(
					new DelayModifier(2f),
					new MoveByModifier(0.5f, 0,FIELD_HEIGHT - dossun.getHeight()),
					new DelayModifier(1f),
					new MoveByModifier(3f, 0, -FIELD_HEIGHT+dossun.getHeight()))));
			attachChild(dossun);
			Sprite dossun_h = copyPPSprite(dossun,"dossun.png");
			dossun_h.registerEntityModifier(new LoopEntityModifier(new SequenceEntityModifier(
					new DelayModifier(2f),
					new MoveByModifier(0.5f, 0,FIELD_HEIGHT - dossun.getHeight()),
					new DelayModifier(1f),
					new MoveByModifier(3f, 0, -FIELD_HEIGHT+dossun.getHeight()))));
			attachChild(dossun_h);
		}else if(timer==3060){ //ドッスン
			PixelPerfectSprite dossun = getBaseActivity().getResourceUtil().getPPSprite("dossun.png");
			dossun.setTag(TAG_OBSTACLE);
			dossun.setX(840);
			dossun.setY(FIELD_UP);
			dossun.registerEntityModifier(new LoopEntityModifier(new SequenceEntityModifier(
					new DelayModifier(2f),
					new MoveByModifier(0.5f, 0,FIELD_HEIGHT - dossun.getHeight()),
					new DelayModifier(1f),
					new MoveByModifier(3f, 0, -FIELD_HEIGHT+dossun.getHeight()))));
			attachChild(dossun);
			Sprite dossun_h = copyPPSprite(dossun,"dossun.png");
			dossun_h.registerEntityModifier(new LoopEntityModifier(new SequenceEntityModifier(
					new DelayModifier(2f),
					new MoveByModifier(0.5f, 0,FIELD_HEIGHT - dossun.getHeight()),
					new DelayModifier(1f),
					new MoveByModifier(3f, 0, -FIELD_HEIGHT+dossun.getHeight()))));
			attachChild(dossun_h);
		}else if(timer==3180){  //回転2
			PixelPerfectSprite r1 = getBaseActivity().getResourceUtil().getPPSprite("wall20x240.png");
			r1.setTag(TAG_OBSTACLE_HANTEI);
			r1.setX(840 + 110);
			r1.setY(0);
			// Four 240 px bars spin once every 4 s. The upper pair turns one way (0 to 360) and
			// the lower pair the other (0 to -360), so the two crossings counter-rotate.
			r1.registerEntityModifier(new LoopEntityModifier(new SequenceEntityModifier(
					new RotationModifier(4, 0, 360))));
			attachChild(r1);
			PixelPerfectSprite r2 = getBaseActivity().getResourceUtil().getPPSprite("wall240x20.png");
			r2.setTag(TAG_OBSTACLE_HANTEI);
			r2.setX(840);
			r2.setY(110);
			r2.registerEntityModifier(new LoopEntityModifier(new SequenceEntityModifier(
					new RotationModifier(4, 0, 360))));
			attachChild(r2);

			PixelPerfectSprite r3 = getBaseActivity().getResourceUtil().getPPSprite("wall20x240.png");
			r3.setTag(TAG_OBSTACLE_HANTEI);
			r3.setX(840 + 110);
			r3.setY(240);
			r3.registerEntityModifier(new LoopEntityModifier(new SequenceEntityModifier(
					new RotationModifier(4, 0, -360))));
			attachChild(r3);
			PixelPerfectSprite r4 = getBaseActivity().getResourceUtil().getPPSprite("wall240x20.png");
			r4.setTag(TAG_OBSTACLE_HANTEI);
			r4.setX(840);
			r4.setY(350);
			r4.registerEntityModifier(new LoopEntityModifier(new SequenceEntityModifier(
					new RotationModifier(4, 0, -360))));
			attachChild(r4);
		}else if(timer==3300){  //かいだん
			PixelPerfectSprite kaidan = getBaseActivity().getResourceUtil().getPPSprite("kid.png");
			kaidan.setTag(TAG_OBSTACLE);
			kaidan.setX(840);
			// The sprite rests on the field bottom: y is 460 minus its own height.
			kaidan.setY(FIELD_BOTTOM-kaidan.getHeight());
			attachChild(kaidan);
			Sprite kaidan_h = copyPPSprite(kaidan,"kid.png");
			attachChild(kaidan_h);
		}else if(timer==3360){  //リンゴ内積
			PixelPerfectSprite rinngo = getBaseActivity().getResourceUtil().getPPSprite("apple.png");
			// The y is one of 8 evenly spaced rows: (int)(random·8) picks k in 0–7, and y =
			// k·((430 − h)/8) + 30. For example, with h 30, y is 30, 80, …, 380.
			float yRi = (int) (Math.random()*8)*((430-rinngo.getHeight())/8) + 30;
			rinngo.setTag(TAG_OBSTACLE);
			rinngo.setX(840);
			rinngo.setY(yRi);
			attachChild(rinngo);
			Sprite rinngo_h = copyPPSprite(rinngo,"apple.png");
			attachChild(rinngo_h);

			PixelPerfectSprite rinngo2 = getBaseActivity().getResourceUtil().getPPSprite("apple.png");
			// All three rows are drawn independently, so two apples in one wave can land in the
			// same row.
			yRi = (int) (Math.random()*8)*((430-rinngo.getHeight())/8) + 30;
			rinngo2.setTag(TAG_OBSTACLE);
			rinngo2.setX(840);
			rinngo2.setY(yRi);
			attachChild(rinngo2);
			Sprite rinngo2_h = copyPPSprite(rinngo2,"apple.png");
			attachChild(rinngo2_h);

			PixelPerfectSprite rinngo3 = getBaseActivity().getResourceUtil().getPPSprite("apple.png");
			yRi = (int) (Math.random()*8)*((430-rinngo.getHeight())/8) + 30;
			rinngo3.setTag(TAG_OBSTACLE);
			rinngo3.setX(840);
			rinngo3.setY(yRi);
			attachChild(rinngo3);
			Sprite rinngo3_h = copyPPSprite(rinngo3,"apple.png");
			attachChild(rinngo3_h);
		}else if(timer==3390){  //リンゴ内積
			PixelPerfectSprite rinngo = getBaseActivity().getResourceUtil().getPPSprite("apple.png");
			float yRi = (int) (Math.random()*8)*((430-rinngo.getHeight())/8) + 30;
			rinngo.setTag(TAG_OBSTACLE);
			rinngo.setX(840);
			rinngo.setY(yRi);
			attachChild(rinngo);
			Sprite rinngo_h = copyPPSprite(rinngo,"apple.png");
			attachChild(rinngo_h);

			PixelPerfectSprite rinngo2 = getBaseActivity().getResourceUtil().getPPSprite("apple.png");
			yRi = (int) (Math.random()*8)*((430-rinngo.getHeight())/8) + 30;
			rinngo2.setTag(TAG_OBSTACLE);
			rinngo2.setX(840);
			rinngo2.setY(yRi);
			attachChild(rinngo2);
			Sprite rinngo2_h = copyPPSprite(rinngo2,"apple.png");
			attachChild(rinngo2_h);

			PixelPerfectSprite rinngo3 = getBaseActivity().getResourceUtil().getPPSprite("apple.png");
			yRi = (int) (Math.random()*8)*((430-rinngo.getHeight())/8) + 30;
			rinngo3.setTag(TAG_OBSTACLE);
			rinngo3.setX(840);
			rinngo3.setY(yRi);
			attachChild(rinngo3);
			Sprite rinngo3_h = copyPPSprite(rinngo3,"apple.png");
			attachChild(rinngo3_h);
		}else if(timer==3420){  //リンゴ内積
			PixelPerfectSprite rinngo = getBaseActivity().getResourceUtil().getPPSprite("apple.png");
			float yRi = (int) (Math.random()*8)*((430-rinngo.getHeight())/8) + 30;
			rinngo.setTag(TAG_OBSTACLE);
			rinngo.setX(840);
			rinngo.setY(yRi);
			attachChild(rinngo);
			Sprite rinngo_h = copyPPSprite(rinngo,"apple.png");
			attachChild(rinngo_h);

			PixelPerfectSprite rinngo2 = getBaseActivity().getResourceUtil().getPPSprite("apple.png");
			yRi = (int) (Math.random()*8)*((430-rinngo.getHeight())/8) + 30;
			rinngo2.setTag(TAG_OBSTACLE);
			rinngo2.setX(840);
			rinngo2.setY(yRi);
			attachChild(rinngo2);
			Sprite rinngo2_h = copyPPSprite(rinngo2,"apple.png");
			attachChild(rinngo2_h);

			PixelPerfectSprite rinngo3 = getBaseActivity().getResourceUtil().getPPSprite("apple.png");
			yRi = (int) (Math.random()*8)*((430-rinngo.getHeight())/8) + 30;
			rinngo3.setTag(TAG_OBSTACLE);
			rinngo3.setX(840);
			rinngo3.setY(yRi);
			attachChild(rinngo3);
			Sprite rinngo3_h = copyPPSprite(rinngo3,"apple.png");
			attachChild(rinngo3_h);
		}else if(timer==3450){  //リンゴ内積
			PixelPerfectSprite rinngo = getBaseActivity().getResourceUtil().getPPSprite("apple.png");
			float yRi = (int) (Math.random()*8)*((430-rinngo.getHeight())/8) + 30;
			rinngo.setTag(TAG_OBSTACLE);
			rinngo.setX(840);
			rinngo.setY(yRi);
			attachChild(rinngo);
			Sprite rinngo_h = copyPPSprite(rinngo,"apple.png");
			attachChild(rinngo_h);

			PixelPerfectSprite rinngo2 = getBaseActivity().getResourceUtil().getPPSprite("apple.png");
			yRi = (int) (Math.random()*8)*((430-rinngo.getHeight())/8) + 30;
			rinngo2.setTag(TAG_OBSTACLE);
			rinngo2.setX(840);
			rinngo2.setY(yRi);
			attachChild(rinngo2);
			Sprite rinngo2_h = copyPPSprite(rinngo2,"apple.png");
			attachChild(rinngo2_h);

			PixelPerfectSprite rinngo3 = getBaseActivity().getResourceUtil().getPPSprite("apple.png");
			yRi = (int) (Math.random()*8)*((430-rinngo.getHeight())/8) + 30;
			rinngo3.setTag(TAG_OBSTACLE);
			rinngo3.setX(840);
			rinngo3.setY(yRi);
			attachChild(rinngo3);
			Sprite rinngo3_h = copyPPSprite(rinngo3,"apple.png");
			attachChild(rinngo3_h);
		}else if(timer==3480){  //リンゴ内積
			PixelPerfectSprite rinngo = getBaseActivity().getResourceUtil().getPPSprite("apple.png");
			float yRi = (int) (Math.random()*8)*((430-rinngo.getHeight())/8) + 30;
			rinngo.setTag(TAG_OBSTACLE);
			rinngo.setX(840);
			rinngo.setY(yRi);
			attachChild(rinngo);
			Sprite rinngo_h = copyPPSprite(rinngo,"apple.png");
			attachChild(rinngo_h);

			PixelPerfectSprite rinngo2 = getBaseActivity().getResourceUtil().getPPSprite("apple.png");
			yRi = (int) (Math.random()*8)*((430-rinngo.getHeight())/8) + 30;
			rinngo2.setTag(TAG_OBSTACLE);
			rinngo2.setX(840);
			rinngo2.setY(yRi);
			attachChild(rinngo2);
			Sprite rinngo2_h = copyPPSprite(rinngo2,"apple.png");
			attachChild(rinngo2_h);

			PixelPerfectSprite rinngo3 = getBaseActivity().getResourceUtil().getPPSprite("apple.png");
			yRi = (int) (Math.random()*8)*((430-rinngo.getHeight())/8) + 30;
			rinngo3.setTag(TAG_OBSTACLE);
			rinngo3.setX(840);
			rinngo3.setY(yRi);
			attachChild(rinngo3);
			Sprite rinngo3_h = copyPPSprite(rinngo3,"apple.png");
			attachChild(rinngo3_h);
		}else if(timer==3510){  //リンゴ内積
			PixelPerfectSprite rinngo = getBaseActivity().getResourceUtil().getPPSprite("apple.png");
			float yRi = (int) (Math.random()*8)*((430-rinngo.getHeight())/8) + 30;
			rinngo.setTag(TAG_OBSTACLE);
			rinngo.setX(840);
			rinngo.setY(yRi);
			attachChild(rinngo);
			Sprite rinngo_h = copyPPSprite(rinngo,"apple.png");
			attachChild(rinngo_h);

			PixelPerfectSprite rinngo2 = getBaseActivity().getResourceUtil().getPPSprite("apple.png");
			yRi = (int) (Math.random()*8)*((430-rinngo.getHeight())/8) + 30;
			rinngo2.setTag(TAG_OBSTACLE);
			rinngo2.setX(840);
			rinngo2.setY(yRi);
			attachChild(rinngo2);
			Sprite rinngo2_h = copyPPSprite(rinngo2,"apple.png");
			attachChild(rinngo2_h);

			PixelPerfectSprite rinngo3 = getBaseActivity().getResourceUtil().getPPSprite("apple.png");
			yRi = (int) (Math.random()*8)*((430-rinngo.getHeight())/8) + 30;
			rinngo3.setTag(TAG_OBSTACLE);
			rinngo3.setX(840);
			rinngo3.setY(yRi);
			attachChild(rinngo3);
			Sprite rinngo3_h = copyPPSprite(rinngo3,"apple.png");
			attachChild(rinngo3_h);
		}else if(timer==3540){  //リンゴ内積
			PixelPerfectSprite rinngo = getBaseActivity().getResourceUtil().getPPSprite("apple.png");
			float yRi = (int) (Math.random()*8)*((430-rinngo.getHeight())/8) + 30;
			rinngo.setTag(TAG_OBSTACLE);
			rinngo.setX(840);
			rinngo.setY(yRi);
			attachChild(rinngo);
			Sprite rinngo_h = copyPPSprite(rinngo,"apple.png");
			attachChild(rinngo_h);

			PixelPerfectSprite rinngo2 = getBaseActivity().getResourceUtil().getPPSprite("apple.png");
			yRi = (int) (Math.random()*8)*((430-rinngo.getHeight())/8) + 30;
			rinngo2.setTag(TAG_OBSTACLE);
			rinngo2.setX(840);
			rinngo2.setY(yRi);
			attachChild(rinngo2);
			Sprite rinngo2_h = copyPPSprite(rinngo2,"apple.png");
			attachChild(rinngo2_h);

			PixelPerfectSprite rinngo3 = getBaseActivity().getResourceUtil().getPPSprite("apple.png");
			yRi = (int) (Math.random()*8)*((430-rinngo.getHeight())/8) + 30;
			rinngo3.setTag(TAG_OBSTACLE);
			rinngo3.setX(840);
			rinngo3.setY(yRi);
			attachChild(rinngo3);
			Sprite rinngo3_h = copyPPSprite(rinngo3,"apple.png");
			attachChild(rinngo3_h);
		}else if(timer==3570){  //リンゴ内積
			PixelPerfectSprite rinngo = getBaseActivity().getResourceUtil().getPPSprite("apple.png");
			float yRi = (int) (Math.random()*8)*((430-rinngo.getHeight())/8) + 30;
			rinngo.setTag(TAG_OBSTACLE);
			rinngo.setX(840);
			rinngo.setY(yRi);
			attachChild(rinngo);
			Sprite rinngo_h = copyPPSprite(rinngo,"apple.png");
			attachChild(rinngo_h);

			PixelPerfectSprite rinngo2 = getBaseActivity().getResourceUtil().getPPSprite("apple.png");
			yRi = (int) (Math.random()*8)*((430-rinngo.getHeight())/8) + 30;
			rinngo2.setTag(TAG_OBSTACLE);
			rinngo2.setX(840);
			rinngo2.setY(yRi);
			attachChild(rinngo2);
			Sprite rinngo2_h = copyPPSprite(rinngo2,"apple.png");
			attachChild(rinngo2_h);

			PixelPerfectSprite rinngo3 = getBaseActivity().getResourceUtil().getPPSprite("apple.png");
			yRi = (int) (Math.random()*8)*((430-rinngo.getHeight())/8) + 30;
			rinngo3.setTag(TAG_OBSTACLE);
			rinngo3.setX(840);
			rinngo3.setY(yRi);
			attachChild(rinngo3);
			Sprite rinngo3_h = copyPPSprite(rinngo3,"apple.png");
			attachChild(rinngo3_h);
		}else if(timer==3600){  //リンゴ内積
			PixelPerfectSprite rinngo = getBaseActivity().getResourceUtil().getPPSprite("apple.png");
			float yRi = (int) (Math.random()*8)*((430-rinngo.getHeight())/8) + 30;
			rinngo.setTag(TAG_OBSTACLE);
			rinngo.setX(840);
			rinngo.setY(yRi);
			attachChild(rinngo);
			Sprite rinngo_h = copyPPSprite(rinngo,"apple.png");
			attachChild(rinngo_h);

			PixelPerfectSprite rinngo2 = getBaseActivity().getResourceUtil().getPPSprite("apple.png");
			yRi = (int) (Math.random()*8)*((430-rinngo.getHeight())/8) + 30;
			rinngo2.setTag(TAG_OBSTACLE);
			rinngo2.setX(840);
			rinngo2.setY(yRi);
			attachChild(rinngo2);
			Sprite rinngo2_h = copyPPSprite(rinngo2,"apple.png");
			attachChild(rinngo2_h);

			PixelPerfectSprite rinngo3 = getBaseActivity().getResourceUtil().getPPSprite("apple.png");
			yRi = (int) (Math.random()*8)*((430-rinngo.getHeight())/8) + 30;
			rinngo3.setTag(TAG_OBSTACLE);
			rinngo3.setX(840);
			rinngo3.setY(yRi);
			attachChild(rinngo3);
			Sprite rinngo3_h = copyPPSprite(rinngo3,"apple.png");
			attachChild(rinngo3_h);
		}else if(timer==3690){   //パクパク
			PixelPerfectSprite pacman = getBaseActivity().getResourceUtil().getPPSprite("pacman.png");
			pacman.setTag(TAG_OBSTACLE);
			// "CHASE" makes the update loop steer this sprite toward the square each tick;
			// copyPPSprite passes the mark to its hidden copy.
			pacman.setUserData("CHASE");
			pacman.setX(840);
			pacman.setY(getYCenter());
			attachChild(pacman);
			Sprite pacman_h = copyPPSprite(pacman,"pacman.png");
			attachChild(pacman_h);
		}else if(timer==3720){   //ゾンビ
			PixelPerfectSprite zonbi = getBaseActivity().getResourceUtil().getPPSprite("monster.png");
			zonbi.setTag(TAG_OBSTACLE);
			// Monsters spawn every 30 ticks from the vertical centre and each chases the square
			// independently once on screen.
			zonbi.setUserData("CHASE");
			zonbi.setX(840);
			zonbi.setY(getYCenter());
			attachChild(zonbi);
			Sprite zonbi_h = copyPPSprite(zonbi,"monster.png");
			attachChild(zonbi_h);
		}else if(timer==3750){   //ゾンビ
			PixelPerfectSprite zonbi = getBaseActivity().getResourceUtil().getPPSprite("monster.png");
			zonbi.setTag(TAG_OBSTACLE);
			zonbi.setUserData("CHASE");
			zonbi.setX(840);
			zonbi.setY(getYCenter());
			attachChild(zonbi);
			Sprite zonbi_h = copyPPSprite(zonbi,"monster.png");
			attachChild(zonbi_h);
		}else if(timer==3780){   //ゾンビ
			PixelPerfectSprite zonbi = getBaseActivity().getResourceUtil().getPPSprite("monster.png");
			zonbi.setTag(TAG_OBSTACLE);
			zonbi.setUserData("CHASE");
			zonbi.setX(840);
			zonbi.setY(getYCenter());
			attachChild(zonbi);
			Sprite zonbi_h = copyPPSprite(zonbi,"monster.png");
			attachChild(zonbi_h);
		}else if(timer==3810){   //ゾンビ
			PixelPerfectSprite zonbi = getBaseActivity().getResourceUtil().getPPSprite("monster.png");
			zonbi.setTag(TAG_OBSTACLE);
			zonbi.setUserData("CHASE");
			zonbi.setX(840);
			zonbi.setY(getYCenter());
			attachChild(zonbi);
			Sprite zonbi_h = copyPPSprite(zonbi,"monster.png");
			attachChild(zonbi_h);
		}else if(timer==4050){	//ロックマン
			PixelPerfectSprite rockman = getBaseActivity().getResourceUtil().getPPSprite("rockman.png");
			rockman.setTag(TAG_OBSTACLE);
			rockman.setX(840);
			rockman.setY(FIELD_UP);
			attachChild(rockman);
			Sprite rockman_h = copyPPSprite(rockman,"rockman.png");
			attachChild(rockman_h);

			// Inside this branch the local name dot hides the player field; every use of dot down
			// to the end of the branch refers to this new block.
			PixelPerfectSprite dot = getBaseActivity().getResourceUtil().getPPSprite("wall20x20.png");
			dot.setTag(TAG_OBSTACLE);
			dot.setX(840);
			dot.setY(220);
			// Each loop waits 5 s, then moves 840 px left over 2 s, and this repeats every 7 s on
			// top of the normal scroll.
			dot.registerEntityModifier(new LoopEntityModifier(new SequenceEntityModifier(
					new DelayModifier(5f),
					new MoveByModifier(2f, -(840), 0))));
			attachChild(dot);
			Sprite dot_h = copyPPSprite(dot,"wall20x20.png");
			dot_h.registerEntityModifier(new LoopEntityModifier(new SequenceEntityModifier(
					new DelayModifier(5f),
					new MoveByModifier(2f, -(840), 0))));
			attachChild(dot_h);

			PixelPerfectSprite dot1 = getBaseActivity().getResourceUtil().getPPSprite("wall20x20.png");
			dot1.setTag(TAG_OBSTACLE);
			dot1.setX(840);
			dot1.setY(220);
			// Same pattern with a 10 s wait, so the two blocks dash at different times; the hidden
			// copies get identical modifiers to stay aligned.
			dot1.registerEntityModifier(new LoopEntityModifier(new SequenceEntityModifier(
					new DelayModifier(10f),
					new MoveByModifier(2f, -(840), 0))));
			attachChild(dot1);
			Sprite dot1_h = copyPPSprite(dot1,"wall20x20.png");
			dot1_h.registerEntityModifier(new LoopEntityModifier(new SequenceEntityModifier(
					new DelayModifier(10f),
					new MoveByModifier(2f, -(840), 0))));
			attachChild(dot1_h);
		}else if(timer==4350){	//切り替え 転ばぬ先の杖
			PixelPerfectSprite transition = getBaseActivity().getResourceUtil().getPPSprite("touch.png");
			transition.setTag(TAG_OBSTACLE);
			transition.setPosition(840,130);
			attachChild(transition);
			Sprite transition_h = copyPPSprite(transition,"touch.png");
			attachChild(transition_h);

			// A switch is a two-frame animated sprite; frame 1 is shown once the square touches
			// it.
			PixelPerfectAnimatedSprite switchR = getBaseActivity().getResourceUtil().getAnimatedPPSprite("switch.png",2,1);
			switchR.setTag(TAG_SWITCH);
			// The switch is centred horizontally under the sprite above: 840 + half the sprite's
			// width − half the switch's width.
			switchR.setPosition(840+transition.getWidth()/2-switchR.getWidth()/2,230);
			// Switch id "1" pairs with the wall spawned at tick 4410 whose userData is "1_h"; the
			// update loop links them only through this string.
			switchR.setUserData("1");
			attachChild(switchR);
		}else if(timer==4410){
			// Tag 5 is drawn but never hit-tested; its hidden copy from copyPPAnimatedSprite
			// carries tag 6 and the same "1_h", so both change frame together.
			PixelPerfectAnimatedSprite wallRight = getBaseActivity().getResourceUtil().getAnimatedPPSprite("switchwall1.png",2,1);
			wallRight.setTag(TAG_OBSTACLE_ANIMATION);
			wallRight.setPosition(840,0);
			wallRight.setUserData("1_h");
			attachChild(wallRight);
			PixelPerfectAnimatedSprite wallR_h = copyPPAnimatedSprite(wallRight,"switchwall1.png",2,1);
			attachChild(wallR_h);
		}else if(timer==4530){	//切り替え 右
			PixelPerfectAnimatedSprite switchR2 = getBaseActivity().getResourceUtil().getAnimatedPPSprite("switch.png",2,1);
			switchR2.setTag(TAG_SWITCH);
			// Switch "2" arrives 60 ticks before its wall "2_h".
			switchR2.setPosition(840,70);
			switchR2.setUserData("2");
			attachChild(switchR2);
		}else if(timer==4590){
			PixelPerfectAnimatedSprite wallRight = getBaseActivity().getResourceUtil().getAnimatedPPSprite("switchwall2.png",2,1);
			wallRight.setTag(TAG_OBSTACLE_ANIMATION);
			wallRight.setPosition(840,0);
			wallRight.setUserData("2_h");
			attachChild(wallRight);
			PixelPerfectAnimatedSprite wallR_h = copyPPAnimatedSprite(wallRight,"switchwall2.png",2,1);
			attachChild(wallR_h);
		}else if(timer==4710){	//切り替え 左
			PixelPerfectAnimatedSprite switchL = getBaseActivity().getResourceUtil().getAnimatedPPSprite("switch.png",2,1);
			switchL.setTag(TAG_SWITCH);
			switchL.setPosition(840,30);
			switchL.setUserData("3");
			// The switch loops down the band, left by half the travel, up, then right by the same
			// half, returning to its start every 6 s.
			switchL.registerEntityModifier(new LoopEntityModifier(new SequenceEntityModifier(
					new MoveByModifier(2f, 0,FIELD_HEIGHT-switchL.getHeight()),
					new MoveByModifier(1f, -(FIELD_HEIGHT-switchL.getHeight())/2,0),
					new MoveByModifier(2f, 0,-FIELD_HEIGHT+switchL.getHeight()),
					new MoveByModifier(1f, (FIELD_HEIGHT-switchL.getHeight())/2,0))));
			attachChild(switchL);
		}else if(timer==4770){
			PixelPerfectAnimatedSprite wallLeft = getBaseActivity().getResourceUtil().getAnimatedPPSprite("switchwall3.png",2,1);
			wallLeft.setTag(TAG_OBSTACLE_ANIMATION);
			wallLeft.setPosition(840,0);
			wallLeft.setUserData("3_h");
			attachChild(wallLeft);
			PixelPerfectAnimatedSprite wallL_h = copyPPAnimatedSprite(wallLeft,"switchwall3.png",2,1);
			attachChild(wallL_h);
		}else if(timer==4890){	//切り替え 左2
			PixelPerfectAnimatedSprite switchL2 = getBaseActivity().getResourceUtil().getAnimatedPPSprite("switch.png",2,1);
			switchL2.setTag(TAG_SWITCH);
			// Placed at x 1090, 250 px further right than the usual spawn, so it scrolls in about
			// 83 ticks after the sprite beside it.
			switchL2.setPosition(1090,250);
			switchL2.setUserData("4");
			attachChild(switchL2);

			PixelPerfectSprite noudai = getBaseActivity().getResourceUtil().getPPSprite("ninja.png");
			noudai.setTag(TAG_OBSTACLE);
			noudai.setPosition(840,70);
			attachChild(noudai);
			Sprite noudai_h = copyPPSprite(noudai,"ninja.png");
			attachChild(noudai_h);
		}else if(timer==5010){	//切り替え 左2
			PixelPerfectAnimatedSprite wallLeft2 = getBaseActivity().getResourceUtil().getAnimatedPPSprite("switchwall3.png",2,1);
			wallLeft2.setTag(TAG_OBSTACLE_ANIMATION);
			wallLeft2.setPosition(840,0);
			wallLeft2.setUserData("4_h");
			attachChild(wallLeft2);
			PixelPerfectAnimatedSprite wallL_h2 = copyPPAnimatedSprite(wallLeft2,"switchwall3.png",2,1);
			attachChild(wallL_h2);
		}else if(timer==5100){
			PixelPerfectSprite r1 = getBaseActivity().getResourceUtil().getPPSprite("wall150x20.png");
			r1.setTag(TAG_OBSTACLE_HANTEI);
			r1.setX(840);
			r1.setY(80);
			// The x steps again sum to zero (50 − 150 − 30 + 70 + 60 + 0), so the loop is closed
			// like the tick 2700 pattern.
			r1.registerEntityModifier(new LoopEntityModifier(new SequenceEntityModifier(
					new MoveByModifier(1.0f, 50, 0),
					new DelayModifier(1.0f),
					new MoveByModifier(1.0f, -150, 0),
					new DelayModifier(1.0f),
					new MoveByModifier(1.0f, -30, 0),
					new DelayModifier(1.0f),
					new MoveByModifier(1.0f, 70, 0),
					new DelayModifier(1.0f),
					new MoveByModifier(1.0f, 60, 0),
					new MoveByModifier(1.0f, 0, 0))));
			attachChild(r1);

			PixelPerfectSprite r2 = getBaseActivity().getResourceUtil().getPPSprite("wall150x20.png");
			r2.setTag(TAG_OBSTACLE_HANTEI);
			r2.setPosition(840,390);
			r2.registerEntityModifier(new LoopEntityModifier(new SequenceEntityModifier(
					new DelayModifier(1.0f),
					new MoveByModifier(1.0f, 0, 0),
					new DelayModifier(1.0f),
					new MoveByModifier(1.0f, -30, 0),
					new DelayModifier(1.0f),
					new MoveByModifier(1.0f, -100, 0),
					new DelayModifier(1.0f),
					new MoveByModifier(1.0f, 30, 0),
					new DelayModifier(1.0f),
					new MoveByModifier(1.0f, 100, 0))));
			attachChild(r2);

			PixelPerfectAnimatedSprite r3 = getBaseActivity().getResourceUtil().getAnimatedPPSprite("switch.png",2,1);
			r3.setTag(TAG_SWITCH);
			r3.setUserData("5");
			// The switch itself hops 275 px up and down each second along a closed x path (its
			// steps also sum to zero), so it must be caught mid-motion to change the "5_h" wall.
			r3.setPosition(900,380-r3.getWidth()/2);
			r3.registerEntityModifier(new LoopEntityModifier(new SequenceEntityModifier(
					new MoveByModifier(1.0f, 50, -275),
					new MoveByModifier(1.0f, -50, 275),
					new MoveByModifier(1.0f, -100, -275),
					new MoveByModifier(1.0f, 70, 275),
					new MoveByModifier(1.0f, -100, -275),
					new MoveByModifier(1.0f, 0, 275),
					new MoveByModifier(1.0f, 70, -275),
					new MoveByModifier(1.0f, -40, 275),
					new MoveByModifier(1.0f, 100, -275),
					new MoveByModifier(1.0f, 0, 275))));
			attachChild(r3);
		}else if(timer==5160){	//切り替え 右
			// Despite the name, this is the wall for id "5", not a switch: tag 5 with userData
			// "5_h".
			PixelPerfectAnimatedSprite switchR2 = getBaseActivity().getResourceUtil().getAnimatedPPSprite("switchwall2.png",2,1);
			switchR2.setTag(TAG_OBSTACLE_ANIMATION);
			switchR2.setPosition(840,0);
			switchR2.setUserData("5_h");
			attachChild(switchR2);
			PixelPerfectAnimatedSprite wallR2_h = copyPPAnimatedSprite(switchR2,"switchwall2.png",2,1);
			attachChild(wallR2_h);
		}else if(timer==5280){	//切り替え 右
			PixelPerfectAnimatedSprite switchU = getBaseActivity().getResourceUtil().getAnimatedPPSprite("switch.png",2,1);
			switchU.setTag(TAG_SWITCH);
			// Switch "6" sits 230 px right of the spawn edge, beside the spinning cross attached
			// next.
			switchU.setPosition(1070,400);
			switchU.setUserData("6");
			attachChild(switchU);

			PixelPerfectSprite crossVertical = getBaseActivity().getResourceUtil().getPPSprite("wall20x480.png");
			crossVertical.setTag(TAG_OBSTACLE_HANTEI);
			crossVertical.setX(840+230);
			crossVertical.setY(0);
			// The cross turns once every 8 s, slower than the 6 s cross at tick 900.
			crossVertical.registerEntityModifier(new LoopEntityModifier(new SequenceEntityModifier(
					new RotationModifier(8f, 0, 360))));
			attachChild(crossVertical);
			PixelPerfectSprite crossHorizontal = getBaseActivity().getResourceUtil().getPPSprite("wall480x20.png");
			crossHorizontal.setTag(TAG_OBSTACLE_HANTEI);
			crossHorizontal.setX(840);
			crossHorizontal.setY(230);
			crossHorizontal.registerEntityModifier(new LoopEntityModifier(new SequenceEntityModifier(
					new RotationModifier(8f, 0, 360))));
			attachChild(crossHorizontal);
		}else if(timer==5430){	//切り替え 上部
			PixelPerfectAnimatedSprite wallupper = getBaseActivity().getResourceUtil().getAnimatedPPSprite("switchwall1.png",2,1);
			wallupper.setTag(TAG_OBSTACLE_ANIMATION);
			wallupper.setPosition(840,0);
			wallupper.setUserData("6_h");
			attachChild(wallupper);
			PixelPerfectAnimatedSprite wallU_h = copyPPAnimatedSprite(wallupper,"switchwall1.png",2,1);
			attachChild(wallU_h);
		}else if(timer==5730){
			// Tick 5730 (191 s) is the last scheduled spawn; after it nothing new appears, while
			// scoring continues.
			PixelPerfectSprite kouji = getBaseActivity().getResourceUtil().getPPSprite("kouji.png");
			kouji.setTag(TAG_OBSTACLE);
			kouji.setX(840);
			kouji.setY(0);
			attachChild(kouji);
			Sprite kouji_h = copyPPSprite(kouji,"kouji.png");
			attachChild(kouji_h);
		}
	}

	/**
	 * Builds the hit-tested twin of a visible obstacle: it is loaded from the same file, given the
	 * same position and userData, made invisible and tagged 2. Modifiers are not copied, so
	 * callers must register matching ones themselves if the original moves.
	 */
	public PixelPerfectSprite copyPPSprite(PixelPerfectSprite pps,String filename){
		PixelPerfectSprite copyPPS = getBaseActivity().getResourceUtil().getPPSprite(filename);
		copyPPS.setX(pps.getX());
		copyPPS.setY(pps.getY());
		copyPPS.setTag(TAG_OBSTACLE_HANTEI);
		copyPPS.setVisible(false);
		// Scale −1 flips the copy vertically. Because the copy is invisible, this affects only its
		// collision shape, not what is drawn.
		copyPPS.setScaleY(-1);
		copyPPS.setUserData(pps.getUserData());
		return copyPPS;
	}
	/**
	 * The animated counterpart to copyPPSprite: same steps, but tagged 6 so the update loop
	 * hit-tests it through the animated-sprite cast.
	 */
	public PixelPerfectAnimatedSprite copyPPAnimatedSprite(PixelPerfectAnimatedSprite pps,String filename,int col,int row){
		PixelPerfectAnimatedSprite copyPPS = getBaseActivity().getResourceUtil().getAnimatedPPSprite(filename,col,row);
		copyPPS.setX(pps.getX());
		copyPPS.setY(pps.getY());
		copyPPS.setTag(TAG_OBSTACLE_ANIMATION_HANTEI);
		copyPPS.setVisible(false);
		copyPPS.setScaleY(-1);
		copyPPS.setUserData(pps.getUserData());
		return copyPPS;
	}
	/**
	 * Called on each scored second. It refreshes the label and, once the run's score passes the
	 * stored best, updates and saves the high score right away instead of waiting for game over.
	 */
	public void setScore(){
		scoreText.setText("SCORE " + String.valueOf(score));
		if(score > highscore){
			highscore = score;
			highscoreText.setText("HIGH SCORE " + String.valueOf(score));
			SPUtil.getInstance(getBaseActivity()).setHighScore(score);
		}
	}
	/**
	 * Ends the run: switching to FINISH first stops all spawning, scrolling and collision on the
	 * next tick. It then builds the game-over panel, registers its buttons and may request an
	 * interstitial ad.
	 */
	public void gameOver(){
		state=STATE_FINISH;

		dot.setColor(Color.RED);
		timer = 30;

		final Rectangle haikei = new Rectangle(0, 0,
				840, 480,
				getBaseActivity().getVertexBufferObjectManager());
		// An 80% opaque black rectangle attached after every obstacle, so it draws over the frozen
		// field.
		haikei.setColor(0f, 0f, 0f, 0.8f);
		attachChild(haikei);
		Font font = FontFactory.create(getBaseActivity().getFontManager(), getBaseActivity().getTextureManager(), 256, 256, Typeface.create(Typeface.DEFAULT, Typeface.BOLD), 70, true, Color.BLUE_ABGR_PACKED_INT);
		font.load();
		// Capacity 10 fits "GAME OVER" (9 glyphs); the label is placed 150 px above the vertical
		// centre.
		final Text finishText = new Text(getXCenter(), getYCenter()-150, font,"GAME OVER",10, new TextOptions(HorizontalAlign.CENTER),getBaseActivity().getVertexBufferObjectManager());
		finishText.setX(getXCenter()-finishText.getWidth()/2);
		attachChild(finishText);

		final Font scrfont = FontFactory.create(getBaseActivity().getFontManager(), getBaseActivity().getTextureManager(), 256, 256, Typeface.create(Typeface.DEFAULT, Typeface.BOLD), 30, true, Color.WHITE_ABGR_PACKED_INT);
		scrfont.load();
		final Text scrText = new Text(getXCenter(),getYCenter(),scrfont,"SCORE "+String.valueOf(score),30,new TextOptions(HorizontalAlign.RIGHT),getBaseActivity().getVertexBufferObjectManager());
		scrText.setX(getXCenter()-scrText.getWidth()/2);
		attachChild(scrText);

		// setScore has already raised highscore whenever score exceeded it, so equality holds if
		// this run set a new record and also if it only tied the old one. For example, best 5 and
		// score 5 shows the banner.
		if(highscore == score){
			final Text kousinText = new Text(getXCenter(),getYCenter()-50,scrfont,"☆記録更新☆",30,new TextOptions(HorizontalAlign.RIGHT),getBaseActivity().getVertexBufferObjectManager());
			kousinText.setX(getXCenter()-kousinText.getWidth()/2);
			attachChild(kousinText);
		}

		final ButtonSprite btnRetry = getBaseActivity().getResourceUtil().getButtonSprite("main_retry.png","main_retry_p.png");
		// The four buttons sit in one row 70 px below centre, their left edges 120 px apart from
		// centre − 230 to centre + 130.
		btnRetry.setPosition(getXCenter()-230, getYCenter()+70);
		btnRetry.setTag(BUTTON_RETRY);
		btnRetry.setOnClickListener(this);
		attachChild(btnRetry);

		final ButtonSprite btnRanking = getBaseActivity().getResourceUtil().getButtonSprite("main_ranking.png","main_ranking_p.png");
		btnRanking.setPosition(getXCenter()-110, getYCenter()+70);
		btnRanking.setTag(BUTTON_RANKING);
		btnRanking.setOnClickListener(this);
		attachChild(btnRanking);

		final ButtonSprite btnTwitter = getBaseActivity().getResourceUtil().getButtonSprite("main_twitter.png","main_twitter_p.png");
		btnTwitter.setPosition(getXCenter()+10, getYCenter()+70);
		btnTwitter.setTag(BUTTON_TWITTER);
		btnTwitter.setOnClickListener(this);
		attachChild(btnTwitter);

		final ButtonSprite btnMenu = getBaseActivity().getResourceUtil().getButtonSprite("main_menu.png","main_menu_p.png");
		btnMenu.setPosition(getXCenter()+130, getYCenter()+70);
		btnMenu.setTag(BUTTON_MENU);
		btnMenu.setOnClickListener(this);
		attachChild(btnMenu);

		// A ButtonSprite gets touches only through a registered touch area; without these calls
		// onClick would never fire.
		registerTouchArea(btnRetry);
		registerTouchArea(btnRanking);
		registerTouchArea(btnTwitter);
		registerTouchArea(btnMenu);

		// The ad is requested only when SPUtil reports a value of 0 for getAdfree.
		if(SPUtil.getInstance(getBaseActivity()).getAdfree()==0){
			AdUtil.setInterstitialAd(getBaseActivity());
		}
	}
	public void displayInterstitial() {
		if (interstitial.isLoaded()) {
			interstitial.show();
		}
	}

	/**
	 * Dispatches on the tag each button got in gameOver; tags outside 0–3 are ignored.
	 */
	@Override
	public void onClick(ButtonSprite pButtonSprite, float pTouchAreaLocalX,
			float pTouchAreaLocalY) {
		switch(pButtonSprite.getTag()){
		case BUTTON_RETRY:
			// Retry builds a whole new MainScene, so init resets state, timer and obstacles and
			// rereads the saved best score.
			final MainScene newScene = new MainScene(getBaseActivity());
			getBaseActivity().refreshRunningScene(newScene);
			break;
		case BUTTON_RANKING:
			// Passes this run's score to the activity's ranking helper.
			getBaseActivity().getRankingUtil().setScore(score);
			break;
		case BUTTON_TWITTER:
			tweetKekka();
			break;
		case BUTTON_MENU:
			getBaseActivity().backToInitial();
			break;
		}
	}
	/**
	 * Returning false leaves every key event unhandled by this scene.
	 */
	@Override
	public boolean dispatchKeyEvent(KeyEvent theKey) {
		return false;
	}
	/**
	 * Shares the result through the platform's plain-text ACTION_SEND intent, so the user chooses
	 * the receiving app from a chooser.
	 */
	public void tweetKekka(){
		Intent intent = new Intent(android.content.Intent.ACTION_SEND);
		intent.setType("text/plain");
		String scr = String.valueOf(score);
		// The message combines the app title and score label from string resources, the score, a
		// store page reference and a second string resource.
		intent.putExtra(Intent.EXTRA_TEXT, "「" + getBaseActivity().getString(R.string.Title) + "」 " + getBaseActivity().getString(R.string.スコア) + ":" + scr + " android: http://play.google.com/store/apps/details?id=com.belnelor.hardest iPhone: "+getBaseActivity().getString(R.string.iOS_review));
		// If no app can handle the send intent, ActivityNotFoundException is caught and a toast is
		// shown instead of letting the exception escape.
		try {
			// アクティビティの呼び出し
			getBaseActivity().startActivityForResult(intent, 0);
		} catch (ActivityNotFoundException e) {
			// アクティビティが見つからなかった場合のエラー表示
			Toast.makeText(getBaseActivity(), "client not found", Toast.LENGTH_LONG).show();
		}
	}
}
