/*
 * Runs one timed stage of a dodging game: a 10×10 square is steered by touch drags through the
 * field between y 30 and 460 while obstacles scroll in from the right. A timer handler firing
 * every 1/30 s drives the run. In the start state it counts a 3, 2, 1 display down. In the game
 * state it advances a tick counter, lets addObstacle spawn the sprites that stage schedules for
 * that tick, moves the square by its accumulated velocity, and scans the scene's children for
 * scrolling, chasing, hits, switches and removal. The touch listener only writes the velocity
 * fields the handler reads; gameOver or gameClear stops that per-tick work and shows buttons that
 * onClick turns into scene changes.
 */
package com.belnelor.hardest;

import android.graphics.Typeface;
import android.view.KeyEvent;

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
 * Keeps every piece of run state in instance fields set up by init, so a retry builds a whole new
 * scene rather than resetting this one. Stage values 1 to 10 select ordinary timelines, and -1 and
 * -2 select two bonus timelines with their own caption.
 */
public class FreeModeScene extends KeyListenScene implements IOnSceneTouchListener, ButtonSprite.OnClickListener
{
	//field
	public static final int FIELD_UP = 30; //ゲームエリアの上端y座標
	public static final int FIELD_DOWN = 20; //ゲームエリアの下端y座標
	/**
	 * FIELD_UP plus FIELD_HEIGHT gives FIELD_BOTTOM, 30 + 430 = 460. The spawn code writes these
	 * bounds as the literals 30, 430 and 460, so changing a constant here does not move any
	 * obstacle.
	 */
	public static final int FIELD_HEIGHT = 430; //ゲームエリアの高さ
	/**
	 * Top edge of the lower black wall. The square is out when its top y exceeds 450, which with
	 * its 10 px height means its bottom edge has passed this line.
	 */
	public static final int FIELD_BOTTOM = 460;

	//render
	public Rectangle dot;  //プレイヤの"●"
	/**
	 * Full-scene 840×480 rectangle attached before anything else, so every later child is drawn
	 * over it.
	 */
	private Rectangle bg; //背景

	/**
	 * Lower black band from y 460 down; its 480 px height runs well past the bottom of the 480 px
	 * scene.
	 */
	private Rectangle wall_down;
	/**
	 * Upper black band covering y 0 to 30, above the play field.
	 */
	private Rectangle wall_up;
	/**
	 * Countdown number, recentred on every tick because its width changes with the digit, and
	 * hidden when play begins.
	 */
	public Text cntText;
	/**
	 * Caption in the top-left corner showing the stage number, or a bonus label for stages -1 and
	 * -2.
	 */
	public Text stageText;

	//state変数
	public static final int STATE_START = 0; //カウントダウン中
	/**
	 * Set when the countdown ends; only in this state does the handler spawn, scroll and test for
	 * hits.
	 */
	public static final int STATE_GAME = 1; //ゲーム中
	/**
	 * Set by both gameOver and gameClear. The handler has no branch for it, so spawning, scrolling
	 * and hit tests all stop, while modifiers already registered on sprites keep running.
	 */
	public static final int STATE_FINISH = 2; //ゲーム終了

	/**
	 * Filled during the child scan and detached only after the scan finishes, because detaching
	 * inside the index loop would shift later children down one index and skip one. Entries are
	 * not taken out of the list after they are detached.
	 */
	private ArrayList<Sprite> spriteOutOfBoundsArray; //画外したスプライトを格納
	/**
	 * Names of switches the square has touched. A touch appends the switch's user data once for
	 * every tick of overlap, so the same name can appear many times. Each target clears its own
	 * name after it changes, so the repeats have no further effect.
	 */
	private ArrayList<String> spriteChangeArray; //チェンジ済のスプライトをもつエンティティを格納

	/**
	 * One of the STATE_ values. It is read by the update handler and the touch listener, and
	 * written by the handler, init, gameOver and gameClear.
	 */
	public int state;
	/**
	 * Horizontal velocity of the square in px per tick, added to its x on each game tick. Drags
	 * and black holes only add to it and nothing reduces it over time, so the square keeps
	 * drifting after the finger lifts.
	 */
	float tx;
	/**
	 * Vertical counterpart of tx; positive values move the square down, since scene y grows
	 * downward.
	 */
	float ty;
	/**
	 * x where the current drag began. It is set on ACTION_DOWN during the game and read by every
	 * later ACTION_MOVE until the next press.
	 */
	float tempx;
	/**
	 * y of the drag anchor, paired with tempx.
	 */
	float tempy;

	//更新ハンドラの周期タイマ
	int timer; //開始時のカウントを整数型として表す関係上タイマは89開始
	/**
	 * Frame duration in ms passed to animate() when a switch name reaches a target whose user data
	 * ends in _a.
	 */
	int animetimer;
	int t; //切り替え判定のための変数

	/**
	 * Selects the timeline in addObstacle and is used by gameClear to update the stored record and
	 * to decide whether a next button appears.
	 */
	public int stage;
	//定数
	public static final int LAST_STAGE = 10; //最終ステージ

	//定数
	public static final int TAG_OBSTACLE = 1;
	/**
	 * Tags 2 and 6 mark the sprites that are actually tested for hits. Visible sprites tagged 1 or
	 * 5 are only drawn and scrolled, and their hidden copies carry these hit tags.
	 */
	public static final int TAG_OBSTACLE_HANTEI = 2;
	/**
	 * Chasing is keyed on the user data string CHASE, not on this tag.
	 */
	public static final int TAG_OBSTACLE_CHASE = 3;
	/**
	 * Switch sprites are animated with two frames; touching one shows frame 1 and records its user
	 * data name.
	 */
	public static final int TAG_SWITCH = 4;
	public static final int TAG_OBSTACLE_ANIMATION = 5;
	public static final int TAG_OBSTACLE_ANIMATION_HANTEI = 6;
	/**
	 * Touching a sprite with this tag ends the run through gameClear.
	 */
	public static final int TAG_GOAL = 7;

	//ボタン定数
	public static final int BUTTON_RETRY = 0;
	/**
	 * Button tags share their number range with obstacle tags, so BUTTON_MENU equals
	 * TAG_OBSTACLE_CHASE and BUTTON_NEXT equals TAG_SWITCH. Buttons are attached only in
	 * STATE_FINISH, when the child scan no longer runs, so the two never meet in that scan.
	 */
	public static final int BUTTON_RANKING = 1;
	public static final int BUTTON_TWITTER = 2;
	public static final int BUTTON_MENU = 3;
	public static final int BUTTON_NEXT = 4;

	//ローカル更新ハンドラ
	public TimerHandler updateHandler = new TimerHandler(1 / 30f, true, new ITimerCallback()
	{
		// Registered by init and called every 1/30 s, so all movement that is not an entity
		// modifier is tied to this rate: 3 px per tick is 90 px per second. Spawn times in
		// addObstacle count these ticks, so a value of 30 means one second into play.
		@SuppressWarnings({ "deprecation" })
		@Override public void onTimePassed(final TimerHandler pTimerHandler)
		{
			// STATE_FINISH falls through with no case. The handler keeps firing after the run ends
			// but does nothing.
			switch(state)
			{
				// timer starts at 89 and drops by one per tick. The digit shown is timer/30+1,
				// which is 3 for 89 down to 60, 2 for 59 to 30, and 1 for 29 to 0, thirty ticks
				// (one second) each.
				case STATE_START: //カウントダウン時の更新処理//
					timer--;
					// The text is set before the end check, so at timer -1 it briefly holds
					// -1/30+1 = 1, because Java integer division rounds toward zero; it is hidden
					// on the same tick.
					cntText.setText(String.valueOf(timer/30+1));
					//カウント数字を中央に
					cntText.setX(getXCenter() - cntText.getWidth()/2);

					//カウントが終了したらテキストを隠す
					if(timer < 0)
					{
						// Hiding the text and zeroing timer lets game ticks count from 0. The
						// first game tick raises timer to 1, so no spawn branch matches until tick
						// 30.
						cntText.setVisible(false);
						timer = 0;
						// The switch is read again on the next tick, so the first game update
						// happens one tick after the countdown ends.
						state = STATE_GAME;
					}
					break;

				// Order within a game tick: advance the counter, spawn, move the square, check
				// bounds, then scan the children. A sprite spawned this tick is therefore scrolled
				// and tested in the same tick.
				case STATE_GAME: //ゲーム時の更新処理//
					// addObstacle fires spawns only on exact equality with this counter, so it
					// must rise by exactly one per tick; a skipped value would skip that spawn.
					timer++;

					//障害物追加処理
					addObstacle();

					//"●"位置更新
					dot.setPosition(dot.getX()+tx, dot.getY()+ty);

					//"●"がゲームエリア外に出たらゲームオーバー
					if(dot.getY() < FIELD_UP  || dot.getY() > 450 || dot.getX() < 0 || dot.getX() > 830)
					{
						// The bounds test above reads the square's top-left corner. A y below 30
						// means it entered the upper wall. A y above 450 or an x above 830 means
						// its 10 px body crossed y 460 or x 840. An x below 0 means it left on the
						// left.
						gameOver();
						// Returning skips the child scan, so nothing scrolls and nothing is
						// removed on the losing tick.
						return;
					}

					//移動コールバック処理
					for(int i=0; i<getChildCount(); i++)
					{
						// Only children with a positive tag take part. The background, walls,
						// square and texts are never given a tag here. Each tagged child moves
						// left 3 px per tick: one spawned at x 840 reaches the square's starting x
						// of 300 after (840-300)/3 = 180 ticks, six seconds. A child whose user
						// data is CHASE also steps 3 px per tick vertically toward the square,
						// comparing its own mid-height with the square's top y, so it never holds
						// still. The hidden copy has the same user data and starts at the same y,
						// so it moves in step with the original.
						if(getChildByIndex(i).getTag() > 0)
						{
							//左へ移動
							getChildByIndex(i).setX(getChildByIndex(i).getX() - 3);

							//追尾処理
							if(getChildByIndex(i).getUserData() != null && getChildByIndex(i).getUserData().equals("CHASE"))
							{
								//追尾先Y座標
								float chasey = getChildByIndex(i).getY();

								//追尾処理
								//追尾先Y座標が上の場合
								if((chasey+((PixelPerfectSprite)getChildByIndex(i)).getHeight()/2) > dot.getY())
									getChildByIndex(i).setY(getChildByIndex(i).getY() - 3);
								//追尾先Y座標が下の場合
								else
									getChildByIndex(i).setY(getChildByIndex(i).getY() + 3);
							}

							//当たり判定
							//ゴール判定
							if(getChildByIndex(i).getTag() == TAG_GOAL && ((PixelPerfectSprite)getChildByIndex(i)).collidesWith(dot))
							{
								// The goal is tested before the hazard rules for the same child.
								// Children earlier in the list were already tested this tick,
								// though, so an earlier hazard touching the square at the same
								// moment ends the run first.
								gameClear();
								// As with game over, returning skips the rest of the scan and the
								// removal pass.
								return;
							}

							//障害物判定
							if(getChildByIndex(i).getTag() == TAG_OBSTACLE_HANTEI && ((PixelPerfectSprite)getChildByIndex(i)).collidesWith(dot))
							{
								// Tag 2 is carried both by plain wall sprites placed directly by
								// addObstacle and by every hidden copy made by copyPPSprite. Both
								// are PixelPerfectSprite instances, so the cast holds.
								gameOver();
								// The return stops the scan at the first hit, so later children
								// are neither moved nor tested on that tick.
								return;
							}

							//アニメーション障害物判定
							if(getChildByIndex(i).getTag() == TAG_OBSTACLE_ANIMATION_HANTEI && ((PixelPerfectAnimatedSprite)getChildByIndex(i)).collidesWith(dot))
							{
								// Tag 6 is only set in copyPPAnimatedSprite, so the animated cast
								// holds. The visible tag 5 sprite beside it is never tested
								// itself.
								gameOver();
								return;
							}

							//スイッチ判定
							if(getChildByIndex(i).getTag() == TAG_SWITCH && ((PixelPerfectAnimatedSprite)getChildByIndex(i)).collidesWith(dot))
							{
								// Touching a switch records its name and shows frame 1, and does
								// not end the run. Nothing checks whether it was already pressed,
								// so each tick of overlap appends the name again.
								spriteChangeArray.add((String)getChildByIndex(i).getUserData());
								((PixelPerfectAnimatedSprite)getChildByIndex(i)).setCurrentTileIndex(1);
							}

							//特殊行動処理
							//ブラックホールといった強制連行系
							if(getChildByIndex(i).getUserData() != null && getChildByIndex(i).getUserData() == "blackhole" && ((PixelPerfectSprite)getChildByIndex(i)).collidesWith(dot))
							{
								// Black hole pull applies only to the sprite whose user data is
								// blackhole, and only while it overlaps the square. Each tick of
								// overlap adds 1 to the velocity on each axis in the direction of
								// the hole's centre, measured from the square's top-left corner.
								// The pull therefore builds up: five ticks with the square left of
								// and above the centre raise both tx and ty by 5.
								float x = dot.getX();
								// The hole's centre is its x plus half its width, compared against
								// the square's left edge.
								float holex = getChildByIndex(i).getX();

								//連行処理
								//ブラックホール中心が右の場合
								if(x < holex+((PixelPerfectSprite)getChildByIndex(i)).getWidth()/2)
								{
									tx += 1;
								}
								//ブラックホール中心が左の場合
								else
								{
									tx -= 1;
								}


								// The same rule applies on y. Because scene y grows downward, ty
								// += 1 moves the square down toward a centre that lies below it.
								float y = dot.getY();
								// The hole's vertical centre is its y plus half its height.
								float holey = getChildByIndex(i).getY();

								//ブラックホール中心が下の場合
								if(y < holey+((PixelPerfectSprite)getChildByIndex(i)).getHeight()/2)
								{
									ty += 1;
								}
								//ブラックホール中心が上の場合
								else
								{
									ty -= 1;
								}

							}

							//返り討ち系
							if(getChildByIndex(i).getX() < dot.getX()+10 && getChildByIndex(i).getUserData() != null)
							{
								// Fires once the sprite's left edge is less than 10 px to the
								// right of the square's left edge, or has already passed it.
								// Clearing the user data makes it fire only once per sprite. The
								// hidden copy has the same user data and the same x, so it fires
								// on the same tick and stays aligned with the original.
								if(getChildByIndex(i).getUserData().equals("clione"))
								{
									// Must be cleared before the modifier is registered so the
									// next tick does not register a second jump.
									getChildByIndex(i).setUserData(null);
									((PixelPerfectAnimatedSprite)getChildByIndex(i)).setCurrentTileIndex(1);
									// The clione switches to frame 1, rises 270 px in 0.5 s, then
									// sinks the same 270 px over 5 s. It was spawned with its
									// bottom on y 460, so at the top of the jump its bottom is at
									// y 190.
									getChildByIndex(i).registerEntityModifier(new SequenceEntityModifier(new MoveByModifier(0.5F,0,-270), new MoveByModifier(5,0,270)));
								}
								else if(getChildByIndex(i).getUserData().equals("stego"))
								{
									getChildByIndex(i).setUserData(null);
									// The spine rises 300 px over 3 s and then stays there,
									// because this sequence has no return move. Its copy also
									// holds stego, so it rises with it.
									getChildByIndex(i).registerEntityModifier(new SequenceEntityModifier(new MoveByModifier(3,0,-300)));
								}
							}

							//チェンジ
							for(String spritename : spriteChangeArray)
							{
								// Every tagged child is checked against every recorded name on
								// every tick. A target that spawns after its switch was pressed
								// therefore still changes on the first tick it is scanned.
								if(getChildByIndex(i).getUserData() != null)
								{
									// The name null check sits inside the loop because a match
									// clears the user data, and later names in the list must then
									// be skipped for this child.
									if(getChildByIndex(i).getUserData().equals(spritename+"_h"))
									{
										//あたり判定なし
										((PixelPerfectAnimatedSprite)getChildByIndex(i)).setCurrentTileIndex(1);
										// Names ending in _h show frame 1 and drop their name. The
										// hidden copy was given the same name, so both the visible
										// wall and its hit-tested twin are changed on this pass.
										getChildByIndex(i).setUserData(null);
									}
									else if(getChildByIndex(i).getUserData().equals(spritename+"_a"))
									{
										//アニメーション
										((PixelPerfectAnimatedSprite)getChildByIndex(i)).animate(animetimer);
										// Names ending in _a start a looping animation with
										// animetimer ms per frame, 1000 ms as set in init.
										// Clearing the name keeps animate from being restarted on
										// every later tick.
										getChildByIndex(i).setUserData(null);
									}
								}
							}

							//画外処理
							float left = getChildByIndex(i).getX(); //fieldのleftからの左スプライトの相対位置
							// A child counts as off screen once its right edge passes x 0.
							// Scrolling at 3 px a tick, a sprite 100 px wide spawned at 840 must
							// pass x -100, which takes more than 940/3 = 313.3 ticks, so it leaves
							// on tick 314. Sprites pushed left by their own modifiers leave
							// sooner. The cast requires every tagged child to be a Sprite.
							if(left + ((Sprite)getChildByIndex(i)).getWidth() < 0)
							{
								// Only collected here; the detach happens after the loop so child
								// indices stay fixed while the scan runs.
								spriteOutOfBoundsArray.add((Sprite)getChildByIndex(i));
							}
						}
					}

					//画外を排除
					for(Sprite sp : spriteOutOfBoundsArray)
					{
						// Runs once the scan is over. Because the list keeps its entries, sprites
						// found in earlier ticks have detachSelf called again on each later tick.
						sp.detachSelf();
					}
					break;
			}
		}
	});

	//constructor
	public FreeModeScene(MultiSceneActivity baseActivity, int s)
	{
		// Passes the activity to the parent scene, which supplies getBaseActivity for all the
		// resource, font and scene-change calls below.
		super(baseActivity);
		// stage is stored before init runs, because init writes it into the caption.
		stage = s;
		// Builds the scene and starts the update handler, so the countdown starts as soon as the
		// engine updates this scene.
		init();
	}

	//初期化
	@Override public void init()
	{
		// Attached first, so it is drawn beneath everything else.
		bg = new Rectangle(0f,0f,840f,480f,getBaseActivity().getVertexBufferObjectManager());
		this.attachChild(bg);

		// The scene is laid out as 840×480. The upper wall covers y 0 to 30 and the lower one
		// starts at 460, which leaves the 430 px field in between.
		wall_up = new Rectangle(0f,0f,840f,FIELD_UP,getBaseActivity().getVertexBufferObjectManager());
		wall_up.setColor(Color.BLACK);
		attachChild(wall_up);
		// The lower wall's 480 px height runs past the bottom of the scene, so no gap shows below
		// the field.
		wall_down = new Rectangle(0f,FIELD_BOTTOM,840f,480f,getBaseActivity().getVertexBufferObjectManager());
		wall_down.setColor(Color.BLACK);
		attachChild(wall_down);

		//初期ステート提STATE_START
		state = STATE_START;

		//パラメータ初期化
		tx = 0;
		// Velocity starts at zero, so the square stays put until the first drag in the game state.
		ty = 0;
		tempx = 0;
		// A zero anchor only matters if a move arrives before any game-state press; see the touch
		// listener.
		tempy = 0;
		//時間計測の変数
		timer = 89;
		// 1000 ms per frame for _a targets. Stage 5 writes the same value again when it spawns its
		// moving switch.
		animetimer = 1000;
		t = 0;

		//画外の格納先配列
		spriteOutOfBoundsArray = new ArrayList<Sprite>();
		//レーザーチェンジの格納先配列
		spriteChangeArray = new ArrayList<String>();

		//"●"
		dot = new Rectangle(300f,getYCenter(),10f,10f,getBaseActivity().getVertexBufferObjectManager());
		// The square's top-left corner starts at x 300, y getYCenter(). Since it is 10×10, the
		// handler's bounds allow x from 0 to 830 and y from 30 to 450.
		dot.setColor(Color.BLACK);
		// Attached after the walls, so it is drawn above them, and before any obstacle, so
		// obstacles spawned later are drawn above it.
		attachChild(dot);

		//カウントダウン表示
		final Font font = FontFactory.create(getBaseActivity().getFontManager(), getBaseActivity().getTextureManager(), 256, 256, Typeface.create(Typeface.DEFAULT, Typeface.BOLD), 50, true, Color.BLACK_ABGR_PACKED_INT);
		// The font must be loaded before a Text can use it. Each scene instance builds its own
		// 256×256 font texture here.
		font.load();
		// Capacity is 10 characters, ample for one digit. The first text is 89/30+1 = 3, so the 3
		// shows before the first tick.
		cntText = new Text(getXCenter(), getYCenter(), font, String.valueOf(timer/30+1), 10, new TextOptions(HorizontalAlign.CENTER), getBaseActivity().getVertexBufferObjectManager());
		// Text x is its left edge, so the centre is reached by subtracting half the measured
		// width.
		cntText.setX(getXCenter() - cntText.getWidth()/2);
		attachChild(cntText);
		//ステージ番号表示
		final Font scrfont = FontFactory.create(getBaseActivity().getFontManager(), getBaseActivity().getTextureManager(), 256, 256, Typeface.create(Typeface.DEFAULT, Typeface.BOLD), 20, true, Color.WHITE_ABGR_PACKED_INT);
		// A second, smaller white font for the caption, loaded before its Text is created.
		scrfont.load();
		// Capacity 20 limits every later setText on this object. The longer bonus label,
		// BonusStage Android, is 18 characters, so it fits.
		stageText = new Text(20, 0,scrfont,"STAGE "+String.valueOf(stage), 20, new TextOptions(HorizontalAlign.RIGHT), getBaseActivity().getVertexBufferObjectManager());
		attachChild(stageText);
		// -1 and -2 are the two bonus stages whose timelines are cases -1 and -2 in addObstacle.
		if(stage == -1) stageText.setText("BonusStage Android");
		else if(stage == -2) stageText.setText("BonusStage SNS");

		// The listener and the handler are registered last, after dot, the texts and both lists
		// exist, so the first tick or touch finds them ready.
		this.setOnSceneTouchListener(this);
		this.registerUpdateHandler(updateHandler);
		// Writes a marker line to standard output each time init completes.
		System.out.println("OK3");
	}

	/**
	 * Turns drags into velocity during play and ignores touches in every other state. Returning
	 * false for every event reports the touch as not consumed.
	 */
	@Override public boolean onSceneTouchEvent(Scene pScene, TouchEvent e)
	{
		// Touch position in scene coordinates, the same space as dot's position.
		float x = e.getX();
		float y = e.getY();

		switch(e.getAction())
		{
			// There is no STATE_START case, so presses during the countdown leave the anchor
			// untouched. A drag that begins in the countdown and continues into play is then
			// measured from the old anchor, which is (0,0) for a fresh scene.
			case TouchEvent.ACTION_DOWN:
				switch(state)
				{
					case STATE_GAME: //ゲーム時のタッチ
						// Only a new press moves the anchor; move events never update it.
						tempx = x;
						tempy = y;
						break;

					case STATE_FINISH:
						break;
				}
				return false;

			case TouchEvent.ACTION_MOVE:
				switch(state)
				{
					case STATE_GAME:
						// Each move event adds 1/50 of the finger's offset from the anchor, so
						// velocity keeps growing while the finger stays away from the anchor. With
						// the anchor at (400,240) and the finger held at (500,240), every move
						// event adds 2 px per tick to tx. Moving back past the anchor is the only
						// way to slow or reverse.
						tx += (x - tempx)/50;
						// Same rule on y: a finger 50 px below the anchor adds 1 px per tick to ty
						// on each move event.
						ty += (y - tempy)/50;
						break;

					// After the run ends, drags no longer change velocity; the buttons handle
					// their own touches through registered touch areas.
					case STATE_FINISH:
						break;
				}
				return false;

			// Lifting the finger leaves tx and ty as they are, so the square keeps its last
			// velocity.
			case TouchEvent.ACTION_UP:
				return false;

			default:
				break;
		}
		return false;
	}

    // Spawns the obstacles scheduled for the current stage at the current timer tick.
    public void addObstacle() {
        // Picks a timeline by stage. Each branch fires only when timer equals its value exactly,
        // and this method runs once per game tick, so each spawn happens once per run. A stage
        // value outside -2, -1 and 1 to 10 spawns nothing at all, not even a goal.
        switch (this.stage){
            // Most hazards are built as a visible sprite tagged TAG_OBSTACLE or
            // TAG_OBSTACLE_ANIMATION plus a hidden copy that carries the hit tag. Plain walls are
            // tagged TAG_OBSTACLE_HANTEI themselves and need no copy. Spawns sit at x 840, the
            // right edge of the 840 px scene, or further right to enter later.
            case -2:
                // Seven letter sprites enter one second apart, each 60 px lower than the one
                // before, from y 30 down to 390.
                if(timer == 30){
                    PixelPerfectSprite obs = getBaseActivity().getResourceUtil().getPPSprite("t_t.png");
                    // TAG_OBSTACLE is given to sprite-based hazards throughout. TAG_OBSTACLE_HANTEI
                    // marks the wall sprites, TAG_SWITCH the switches, TAG_OBSTACLE_ANIMATION the
                    // animated hazards and switch walls, and TAG_GOAL is set only on goal.png.
                    obs.setTag(TAG_OBSTACLE);
                    // Placed with its left edge on the scene's right edge, so it slides in during
                    // the following ticks.
                    obs.setPosition(840 ,30);
                    attachChild(obs);
                    // The copy is taken after setPosition because copyPPSprite reads the
                    // original's position at the moment of the call. Copying earlier would leave
                    // the hidden hit shape at the default position.
                    PixelPerfectSprite obs_h = copyPPSprite(obs,"t_t.png");
                    attachChild(obs_h);                }
                else if(timer == 60){
                    PixelPerfectSprite obs = getBaseActivity().getResourceUtil().getPPSprite("t_w.png");
                    obs.setTag(TAG_OBSTACLE);
                    obs.setPosition(840,90);
                    attachChild(obs);
                    PixelPerfectSprite obs_h = copyPPSprite(obs,"t_w.png");
                    attachChild(obs_h);                }
                else if(timer == 90){
                    PixelPerfectSprite obs = getBaseActivity().getResourceUtil().getPPSprite("t_i.png");
                    obs.setTag(TAG_OBSTACLE);
                    obs.setPosition(840,150);
                    attachChild(obs);
                    PixelPerfectSprite obs_h = copyPPSprite(obs,"t_i.png");
                    attachChild(obs_h);
                }
                else if(timer == 120){
                    PixelPerfectSprite obs = getBaseActivity().getResourceUtil().getPPSprite("t_t.png");
                    obs.setTag(TAG_OBSTACLE);
                    obs.setPosition(840,210);
                    attachChild(obs);
                    PixelPerfectSprite obs_h = copyPPSprite(obs,"t_t.png");
                    attachChild(obs_h);
                }
                else if(timer == 150){
                    PixelPerfectSprite obs = getBaseActivity().getResourceUtil().getPPSprite("t_t.png");
                    obs.setTag(TAG_OBSTACLE);
                    obs.setPosition(840,270);
                    attachChild(obs);
                    PixelPerfectSprite obs_h = copyPPSprite(obs,"t_t.png");
                    attachChild(obs_h);
                }
                else if(timer == 180){
                    PixelPerfectSprite obs = getBaseActivity().getResourceUtil().getPPSprite("t_e.png");
                    obs.setTag(TAG_OBSTACLE);
                    obs.setPosition(840,330);
                    attachChild(obs);
                    PixelPerfectSprite obs_h = copyPPSprite(obs,"t_e.png");
                    attachChild(obs_h);
                }
                else if(timer == 210){
                    PixelPerfectSprite obs = getBaseActivity().getResourceUtil().getPPSprite("t_r.png");
                    obs.setTag(TAG_OBSTACLE);
                    obs.setPosition(840,390);
                    attachChild(obs);
                    PixelPerfectSprite obs_h = copyPPSprite(obs,"t_r.png");
                    attachChild(obs_h);
                }
                else if(timer == 300){
                    PixelPerfectSprite obs = getBaseActivity().getResourceUtil().getPPSprite("f_f.png");
                    obs.setTag(TAG_OBSTACLE);
                    obs.setPosition(840,30);
                    // Sweeps the sprite between y 30 and 460 minus its height: it moves down 430-h
                    // in 2 s, then back up, forever. A sprite 100 px tall travels 330 px each way.
                    obs.registerEntityModifier(new LoopEntityModifier(new SequenceEntityModifier(new MoveByModifier(2, 0, 430 - obs.getHeight()), new MoveByModifier(2, 0, -(430 - obs.getHeight())))));
                    attachChild(obs);
                    PixelPerfectSprite obs_h = copyPPSprite(obs,"f_f.png");
                    // copyPPSprite copies position and user data only, so the copy registers an
                    // identical modifier. Both start on the same tick and stay in step.
                    obs_h.registerEntityModifier(new LoopEntityModifier(new SequenceEntityModifier(new MoveByModifier(2, 0, 430 - obs.getHeight()), new MoveByModifier(2, 0, -(430 - obs.getHeight())))));
                    attachChild(obs_h);
                }
                else if(timer == 330){
                    PixelPerfectSprite obs = getBaseActivity().getResourceUtil().getPPSprite("f_a.png");
                    obs.setTag(TAG_OBSTACLE);
                    obs.setPosition(840,30);
                    obs.registerEntityModifier(new LoopEntityModifier(new SequenceEntityModifier(new MoveByModifier(2, 0, 430 - obs.getHeight()), new MoveByModifier(2, 0, -(430 - obs.getHeight())))));
                    attachChild(obs);
                    PixelPerfectSprite obs_h = copyPPSprite(obs,"f_a.png");
                    obs_h.registerEntityModifier(new LoopEntityModifier(new SequenceEntityModifier(new MoveByModifier(2, 0, 430 - obs.getHeight()), new MoveByModifier(2, 0, -(430 - obs.getHeight())))));
                    attachChild(obs_h);
                }
                else if(timer == 360){
                    PixelPerfectSprite obs = getBaseActivity().getResourceUtil().getPPSprite("f_c.png");
                    obs.setTag(TAG_OBSTACLE);
                    obs.setPosition(840,30);
                    obs.registerEntityModifier(new LoopEntityModifier(new SequenceEntityModifier(new MoveByModifier(2, 0, 430 - obs.getHeight()), new MoveByModifier(2, 0, -(430 - obs.getHeight())))));
                    attachChild(obs);
                    PixelPerfectSprite obs_h = copyPPSprite(obs,"f_c.png");
                    obs_h.registerEntityModifier(new LoopEntityModifier(new SequenceEntityModifier(new MoveByModifier(2, 0, 430 - obs.getHeight()), new MoveByModifier(2, 0, -(430 - obs.getHeight())))));
                    attachChild(obs_h);
                }
                else if(timer == 390){
                    PixelPerfectSprite obs = getBaseActivity().getResourceUtil().getPPSprite("f_e.png");
                    obs.setTag(TAG_OBSTACLE);
                    obs.setPosition(840,30);
                    obs.registerEntityModifier(new LoopEntityModifier(new SequenceEntityModifier(new MoveByModifier(2, 0, 430 - obs.getHeight()), new MoveByModifier(2, 0, -(430 - obs.getHeight())))));
                    attachChild(obs);
                    PixelPerfectSprite obs_h = copyPPSprite(obs,"f_e.png");
                    obs_h.registerEntityModifier(new LoopEntityModifier(new SequenceEntityModifier(new MoveByModifier(2, 0, 430 - obs.getHeight()), new MoveByModifier(2, 0, -(430 - obs.getHeight())))));
                    attachChild(obs_h);
                }
                else if(timer == 420){
                    PixelPerfectSprite obs = getBaseActivity().getResourceUtil().getPPSprite("f_b.png");
                    obs.setTag(TAG_OBSTACLE);
                    obs.setPosition(840,30);
                    obs.registerEntityModifier(new LoopEntityModifier(new SequenceEntityModifier(new MoveByModifier(2, 0, 430 - obs.getHeight()), new MoveByModifier(2, 0, -(430 - obs.getHeight())))));
                    attachChild(obs);
                    PixelPerfectSprite obs_h = copyPPSprite(obs,"f_b.png");
                    obs_h.registerEntityModifier(new LoopEntityModifier(new SequenceEntityModifier(new MoveByModifier(2, 0, 430 - obs.getHeight()), new MoveByModifier(2, 0, -(430 - obs.getHeight())))));
                    attachChild(obs_h);
                }
                else if(timer == 450){
                    PixelPerfectSprite obs = getBaseActivity().getResourceUtil().getPPSprite("f_o.png");
                    obs.setTag(TAG_OBSTACLE);
                    obs.setPosition(840,30);
                    obs.registerEntityModifier(new LoopEntityModifier(new SequenceEntityModifier(new MoveByModifier(2, 0, 430 - obs.getHeight()), new MoveByModifier(2, 0, -(430 - obs.getHeight())))));
                    attachChild(obs);
                    PixelPerfectSprite obs_h = copyPPSprite(obs,"f_o.png");
                    obs_h.registerEntityModifier(new LoopEntityModifier(new SequenceEntityModifier(new MoveByModifier(2, 0, 430 - obs.getHeight()), new MoveByModifier(2, 0, -(430 - obs.getHeight())))));
                    attachChild(obs_h);
                }
                else if(timer == 480){
                    PixelPerfectSprite obs = getBaseActivity().getResourceUtil().getPPSprite("f_o.png");
                    obs.setTag(TAG_OBSTACLE);
                    obs.setPosition(840,30);
                    obs.registerEntityModifier(new LoopEntityModifier(new SequenceEntityModifier(new MoveByModifier(2, 0, 430 - obs.getHeight()), new MoveByModifier(2, 0, -(430 - obs.getHeight())))));
                    attachChild(obs);
                    PixelPerfectSprite obs_h = copyPPSprite(obs,"f_o.png");
                    obs_h.registerEntityModifier(new LoopEntityModifier(new SequenceEntityModifier(new MoveByModifier(2, 0, 430 - obs.getHeight()), new MoveByModifier(2, 0, -(430 - obs.getHeight())))));
                    attachChild(obs_h);
                }
                else if(timer == 510){
                    PixelPerfectSprite obs = getBaseActivity().getResourceUtil().getPPSprite("f_k.png");
                    obs.setTag(TAG_OBSTACLE);
                    obs.setPosition(840,30);
                    obs.registerEntityModifier(new LoopEntityModifier(new SequenceEntityModifier(new MoveByModifier(2, 0, 430 - obs.getHeight()), new MoveByModifier(2, 0, -(430 - obs.getHeight())))));
                    attachChild(obs);
                    PixelPerfectSprite obs_h = copyPPSprite(obs,"f_k.png");
                    obs_h.registerEntityModifier(new LoopEntityModifier(new SequenceEntityModifier(new MoveByModifier(2, 0, 430 - obs.getHeight()), new MoveByModifier(2, 0, -(430 - obs.getHeight())))));
                    attachChild(obs_h);
                }
                else if(timer == 630){
                    // A chasing bird enters at mid-height; its user data makes the handler steer
                    // it toward the square.
                    PixelPerfectSprite obs= getBaseActivity().getResourceUtil().getPPSprite("t_bird.png");
                    obs.setTag(TAG_OBSTACLE);
                    // The copy inherits CHASE through copyPPSprite, so the hit shape chases along
                    // with the picture.
                    obs.setUserData("CHASE");
                    obs.setX(840);
                    // y is set from getYCenter() here, where other spawns use a fixed literal.
                    obs.setY(getYCenter());
                    attachChild(obs);
                    PixelPerfectSprite obs_h = copyPPSprite(obs,"t_bird.png");
                    attachChild(obs_h);
                }
                else if(timer == 780){
                    PixelPerfectSprite obs = getBaseActivity().getResourceUtil().getPPSprite("t_whale.png");
                    obs.setTag(TAG_OBSTACLE);
                    obs.setPosition(840,30);
                    attachChild(obs);
                    PixelPerfectSprite obs_h = copyPPSprite(obs,"t_whale.png");
                    attachChild(obs_h);
                }
                else if(timer == 1050){
                    // A sign sprite with a switch placed 100 px below its top, horizontally
                    // centred under it.
                    PixelPerfectSprite obs = getBaseActivity().getResourceUtil().getPPSprite("touch.png");
                    obs.setTag(TAG_OBSTACLE);
                    obs.setPosition(840,130);
                    attachChild(obs);
                    PixelPerfectSprite obs_h = copyPPSprite(obs,"touch.png");
                    attachChild(obs_h);
                    // The switch is built from a two-column, one-row sheet: frame 0 unpressed and
                    // frame 1 shown once it is touched.
                    PixelPerfectAnimatedSprite obs2 = getBaseActivity().getResourceUtil().getAnimatedPPSprite("f_switch.png", 2, 1);
                    obs2.setTag(TAG_SWITCH);
                    // Centres the switch on the sign: x = 840 + sign width/2 - switch width/2.
                    obs2.setPosition(840+(obs.getWidth()/2)-(obs2.getWidth()/2),230);
                    // Name 1 links this switch to the wall spawned at tick 1110 with user data
                    // 1_h. Touching the switch changes that wall even though it has not spawned
                    // yet.
                    obs2.setUserData("1");
                    attachChild(obs2);
                }
                else if(timer == 1110){
                    // A switch wall: an animated full-height sprite at y 0 whose hidden copy is
                    // tagged TAG_OBSTACLE_ANIMATION_HANTEI by copyPPAnimatedSprite.
                    PixelPerfectAnimatedSprite obs = getBaseActivity().getResourceUtil().getAnimatedPPSprite("switchwall2.png", 2, 1);
                    obs.setTag(TAG_OBSTACLE_ANIMATION);
                    obs.setPosition(840,0);
                    // Set before the copy is made so the copy inherits it. When switch 1 has been
                    // touched, both the wall and its copy move to frame 1 and lose the name.
                    obs.setUserData("1_h");
                    attachChild(obs);
                    PixelPerfectAnimatedSprite obs_h = copyPPAnimatedSprite(obs,"switchwall2.png",2,1);
                    attachChild(obs_h);
                }
                else if(timer == 1200){
                    // Two square-path birds guard a switch placed between them.
                    PixelPerfectSprite obs= getBaseActivity().getResourceUtil().getPPSprite("t_bird.png");
                    obs.setTag(TAG_OBSTACLE);
                    obs.setPosition(840,100);
                    // Runs a loop of four 2 s legs: down 300-h, right 300-w, up, left. It returns
                    // to its start every 8 s while the whole loop scrolls left.
                    obs.registerEntityModifier(new LoopEntityModifier(new SequenceEntityModifier(new MoveByModifier(2, 0, 300 - obs.getHeight()), new MoveByModifier(2, 300 - obs.getWidth(), 0),new MoveByModifier(2, 0, -(300 - obs.getHeight())), new MoveByModifier(2, -(300 - obs.getWidth()), 0))));
                    attachChild(obs);
                    PixelPerfectSprite obs_h = copyPPSprite(obs,"t_bird.png");
                    // The copy runs the same square path, so it stays under the original.
                    obs_h.registerEntityModifier(new LoopEntityModifier(new SequenceEntityModifier(new MoveByModifier(2, 0, 300 - obs_h.getHeight()), new MoveByModifier(2, 300 - obs_h.getWidth(), 0),new MoveByModifier(2, 0, -(300 - obs_h.getHeight())), new MoveByModifier(2, -(300 - obs_h.getWidth()), 0))));
                    attachChild(obs_h);
                    // Switch 2 opens the wall with user data 2_h that arrives at tick 1350.
                    PixelPerfectAnimatedSprite obs2 = getBaseActivity().getResourceUtil().getAnimatedPPSprite("f_switch.png", 2, 1);
                    obs2.setTag(TAG_SWITCH);
                    // x 975 puts the switch 135 px right of the scene edge, so it enters 45 ticks
                    // after the first bird.
                    obs2.setPosition(975,230);
                    obs2.setUserData("2");
                    attachChild(obs2);
                    PixelPerfectSprite obs3= getBaseActivity().getResourceUtil().getPPSprite("t_bird.png");
                    obs3.setTag(TAG_OBSTACLE);
                    obs3.setPosition(1040,400-obs3.getHeight());
                    // The second bird starts at its loop's lower right corner and runs the same
                    // kind of loop in the order up, left, down, right. -(-(v)) is simply v.
                    obs3.registerEntityModifier(new LoopEntityModifier(new SequenceEntityModifier(new MoveByModifier(2, 0, -(300 - obs3.getHeight())), new MoveByModifier(2, -(300 - obs3.getWidth()), 0),new MoveByModifier(2, 0, -(-(300 - obs3.getHeight()))), new MoveByModifier(2, -(-(300 - obs3.getWidth())), 0))));
                    attachChild(obs3);
                    PixelPerfectSprite obs3_h = copyPPSprite(obs3,"t_bird.png");
                    // The copy's legs are computed from obs3's size; both use the same image.
                    obs3_h.registerEntityModifier(new LoopEntityModifier(new SequenceEntityModifier(new MoveByModifier(2, 0, -(300 - obs3.getHeight())), new MoveByModifier(2, -(300 - obs3.getWidth()), 0),new MoveByModifier(2, 0, -(-(300 - obs3.getHeight()))), new MoveByModifier(2, -(-(300 - obs3.getWidth())), 0))));
                    attachChild(obs3_h);
                }
                else if(timer == 1350){
                    // Wall controlled by switch 2, spawned 150 ticks after it.
                    PixelPerfectAnimatedSprite obs = getBaseActivity().getResourceUtil().getAnimatedPPSprite("switchwall1.png", 2, 1);
                    obs.setTag(TAG_OBSTACLE_ANIMATION);
                    obs.setPosition(840,0);
                    obs.setUserData("2_h");
                    attachChild(obs);
                    PixelPerfectAnimatedSprite obs_h = copyPPAnimatedSprite(obs,"switchwall1.png",2,1);
                    attachChild(obs_h);
                }
                else if(timer == 1470){
                    // Two switches, named 3 and 4, sit between two wall bars that move up and
                    // down.
                    PixelPerfectAnimatedSprite obs2 = getBaseActivity().getResourceUtil().getAnimatedPPSprite("f_switch.png", 2, 1);
                    obs2.setTag(TAG_SWITCH);
                    // Switch 3 at x 1000, y 160 and switch 4 at x 1160, y 320 are reached at
                    // different times and heights.
                    obs2.setPosition(1000,160);
                    obs2.setUserData("3");
                    attachChild(obs2);
                    PixelPerfectAnimatedSprite obs3 = getBaseActivity().getResourceUtil().getAnimatedPPSprite("f_switch.png", 2, 1);
                    obs3.setTag(TAG_SWITCH);
                    obs3.setPosition(1160,320);
                    obs3.setUserData("4");
                    attachChild(obs3);
                    PixelPerfectSprite obs = getBaseActivity().getResourceUtil().getPPSprite("wall480x20.png");
                    // The bars are hit-tested directly, with no hidden copy.
                    obs.setTag(TAG_OBSTACLE_HANTEI);
                    obs.setX(840);
                    obs.setY(30);
                    // The upper bar's top moves from 30 down by 172 minus its height over 2 s and
                    // back, so its bottom edge travels between 30 + its height and y 202.
                    obs.registerEntityModifier(new LoopEntityModifier(new SequenceEntityModifier(new MoveByModifier(2, 0, (200 - 28) -  obs.getHeight()), new MoveByModifier(2, 0, -((200 - 28) - obs.getHeight())))));
                    attachChild(obs);
                    PixelPerfectSprite obs4 = getBaseActivity().getResourceUtil().getPPSprite("wall480x20.png");
                    obs4.setTag(TAG_OBSTACLE_HANTEI);
                    obs4.setX(840);
                    obs4.setY(288);
                    // The lower bar starts at 288 and, using the same travel as the upper one, its
                    // bottom reaches y 460 at the low point; the gap between the two bars stays
                    // the same as they move.
                    obs4.registerEntityModifier(new LoopEntityModifier(new SequenceEntityModifier(new MoveByModifier(2, 0, (200 - 28) - obs.getHeight()), new MoveByModifier(2, 0, -((200 - 28) - obs.getHeight())))));
                    attachChild(obs4);
                }
                else if(timer == 1680){
                    // Two switch walls 20 px apart. Opening both requires both switch 3 and switch
                    // 4 to have been touched.
                    PixelPerfectAnimatedSprite obs = getBaseActivity().getResourceUtil().getAnimatedPPSprite("switchwall1.png", 2, 1);
                    obs.setTag(TAG_OBSTACLE_ANIMATION);
                    obs.setPosition(840,0);
                    obs.setUserData("3_h");
                    attachChild(obs);
                    PixelPerfectAnimatedSprite obs_h = copyPPAnimatedSprite(obs,"switchwall1.png",2,1);
                    attachChild(obs_h);
                    PixelPerfectAnimatedSprite obs2 = getBaseActivity().getResourceUtil().getAnimatedPPSprite("switchwall1.png", 2, 1);
                    obs2.setTag(TAG_OBSTACLE_ANIMATION);
                    // The second wall sits at x 860 and is bound to switch 4 by the name 4_h.
                    obs2.setPosition(860,0);
                    obs2.setUserData("4_h");
                    attachChild(obs2);
                    PixelPerfectAnimatedSprite obs2_h = copyPPAnimatedSprite(obs2,"switchwall1.png",2,1);
                    attachChild(obs2_h);
                }
                else if(timer == 1800){
                    PixelPerfectSprite obs = getBaseActivity().getResourceUtil().getPPSprite("goal.png");
                    // Every stage timeline ends by spawning goal.png with TAG_GOAL. The goal's tick
                    // is the last entry in the case.
                    obs.setTag(TAG_GOAL);
                    // The goal sits at y 0 like the switch walls, not at the field top of 30.
                    obs.setPosition(840,0);
                    attachChild(obs);
                }
                break;
            // Bonus timeline for stage -1, ending with the goal at tick 1920, 64 s into play.
            case -1:
                if(timer == 30){
                    // One full-height sweeper enters one second into play.
                    PixelPerfectSprite obs = getBaseActivity().getResourceUtil().getPPSprite("google.png");
                    obs.setTag(TAG_OBSTACLE);
                    obs.setPosition(840,30);
                    obs.registerEntityModifier(new LoopEntityModifier(new SequenceEntityModifier(new MoveByModifier(2, 0, 430 - obs.getHeight()), new MoveByModifier(2, 0, -(430 - obs.getHeight())))));
                    attachChild(obs);
                    PixelPerfectSprite obs_h = copyPPSprite(obs,"google.png");
                    obs_h.registerEntityModifier(new LoopEntityModifier(new SequenceEntityModifier(new MoveByModifier(2, 0, 430 - obs.getHeight()), new MoveByModifier(2, 0, -(430 - obs.getHeight())))));
                    attachChild(obs_h);
                }
                else if(timer == 360){
                    PixelPerfectSprite obs = getBaseActivity().getResourceUtil().getPPSprite("a_logo.png");
                    obs.setTag(TAG_OBSTACLE);
                    obs.setPosition(840,30);
                    // Each logo sweeps only half the field: 1.5 s moves of 215-h, so the upper one
                    // stays between 30 and 245 and the lower one between 245 and 460.
                    obs.registerEntityModifier(new LoopEntityModifier(new SequenceEntityModifier(new MoveByModifier(1.5f, 0, 215 - obs.getHeight()), new MoveByModifier(1.5f, 0, -(215 - obs.getHeight())))));
                    attachChild(obs);
                    PixelPerfectSprite obs_h = copyPPSprite(obs,"a_logo.png");
                    obs_h.registerEntityModifier(new LoopEntityModifier(new SequenceEntityModifier(new MoveByModifier(1.5f, 0, 215 - obs.getHeight()), new MoveByModifier(1.5f, 0, -(215 - obs.getHeight())))));
                    attachChild(obs_h);
                    PixelPerfectSprite obs2 = getBaseActivity().getResourceUtil().getPPSprite("a_logo.png");
                    obs2.setTag(TAG_OBSTACLE);
                    // The second logo starts at y 245, where the upper logo's range ends.
                    obs2.setPosition(840,245);
                    obs2.registerEntityModifier(new LoopEntityModifier(new SequenceEntityModifier(new MoveByModifier(1.5f, 0, 215 - obs2.getHeight()), new MoveByModifier(1.5f, 0, -(215 - obs2.getHeight())))));
                    attachChild(obs2);
                    PixelPerfectSprite obs2_h = copyPPSprite(obs2,"a_logo.png");
                    obs2_h.registerEntityModifier(new LoopEntityModifier(new SequenceEntityModifier(new MoveByModifier(1.5f, 0, 215 - obs2.getHeight()), new MoveByModifier(1.5f, 0, -(215 - obs2.getHeight())))));
                    attachChild(obs2_h);
                }
                else if(timer == 570){
                    PixelPerfectSprite obs = getBaseActivity().getResourceUtil().getPPSprite("a_body.png");
                    obs.setTag(TAG_OBSTACLE);
                    // y = 460 - height puts the sprite's bottom on the floor line.
                    obs.setPosition(840,460-obs.getHeight());
                    attachChild(obs);
                    PixelPerfectSprite obs_h = copyPPSprite(obs,"a_body.png");
                    attachChild(obs_h);
                    PixelPerfectSprite obs2 = getBaseActivity().getResourceUtil().getPPSprite("a_arm.png");
                    obs2.setTag(TAG_OBSTACLE);
                    obs2.setPosition(840,50);
                    // Rotates from 0 to -180 degrees in 2 s and back in 2 s, a 4 s swing;
                    // RotationModifier takes the duration, then the start and end angles.
                    obs2.registerEntityModifier(new LoopEntityModifier(new SequenceEntityModifier(new RotationModifier(2, 0, -180), new RotationModifier(2, -180, 0))));
                    attachChild(obs2);
                    PixelPerfectSprite obs2_h = copyPPSprite(obs2,"a_arm.png");
                    obs2_h.registerEntityModifier(new LoopEntityModifier(new SequenceEntityModifier(new RotationModifier(2, 0, -180), new RotationModifier(2, -180, 0))));
                    attachChild(obs2_h);
                    PixelPerfectSprite obs3 = getBaseActivity().getResourceUtil().getPPSprite("a_arm.png");
                    obs3.setTag(TAG_OBSTACLE);
                    // The right arm is aligned with the right end of the body, x = 840 + body
                    // width - arm width, and swings the other way, 0 to 180 degrees.
                    obs3.setPosition(840+obs.getWidth()-obs3.getWidth(),50);
                    obs3.registerEntityModifier(new LoopEntityModifier(new SequenceEntityModifier(new RotationModifier(2, 0, 180), new RotationModifier(2, 180, 0))));
                    attachChild(obs3);
                    PixelPerfectSprite obs3_h = copyPPSprite(obs3,"a_arm.png");
                    obs3_h.registerEntityModifier(new LoopEntityModifier(new SequenceEntityModifier(new RotationModifier(2, 0, 180), new RotationModifier(2, 180, 0))));
                    attachChild(obs3_h);
                }
                else if(timer == 810){
                    // From here seven sweepers arrive every 60 ticks, ticks 810 to 1290, each with
                    // the same 2 s down and 2 s up sweep.
                    PixelPerfectSprite obs = getBaseActivity().getResourceUtil().getPPSprite("a_1.5cupcake.png");
                    obs.setTag(TAG_OBSTACLE);
                    obs.setPosition(840,30);
                    // Identical sweep on each sprite; a new sprite enters every 2 s while each
                    // sweep takes 4 s, so neighbours are half a cycle apart.
                    obs.registerEntityModifier(new LoopEntityModifier(new SequenceEntityModifier(new MoveByModifier(2, 0, 430 - obs.getHeight()), new MoveByModifier(2, 0, -(430 - obs.getHeight())))));
                    attachChild(obs);
                    PixelPerfectSprite obs_h = copyPPSprite(obs,"a_1.5cupcake.png");
                    obs_h.registerEntityModifier(new LoopEntityModifier(new SequenceEntityModifier(new MoveByModifier(2, 0, 430 - obs.getHeight()), new MoveByModifier(2, 0, -(430 - obs.getHeight())))));
                    attachChild(obs_h);                                    }
                else if(timer == 870){
                    PixelPerfectSprite obs = getBaseActivity().getResourceUtil().getPPSprite("a_1.6donut.png");
                    obs.setTag(TAG_OBSTACLE);
                    obs.setPosition(840,30);
                    obs.registerEntityModifier(new LoopEntityModifier(new SequenceEntityModifier(new MoveByModifier(2, 0, 430 - obs.getHeight()), new MoveByModifier(2, 0, -(430 - obs.getHeight())))));
                    attachChild(obs);
                    PixelPerfectSprite obs_h = copyPPSprite(obs,"a_1.6donut.png");
                    obs_h.registerEntityModifier(new LoopEntityModifier(new SequenceEntityModifier(new MoveByModifier(2, 0, 430 - obs.getHeight()), new MoveByModifier(2, 0, -(430 - obs.getHeight())))));
                    attachChild(obs_h);
                }
                else if(timer == 930){
                    PixelPerfectSprite obs = getBaseActivity().getResourceUtil().getPPSprite("a_2.0eclair.png");
                    obs.setTag(TAG_OBSTACLE);
                    obs.setPosition(840,30);
                    obs.registerEntityModifier(new LoopEntityModifier(new SequenceEntityModifier(new MoveByModifier(2, 0, 430 - obs.getHeight()), new MoveByModifier(2, 0, -(430 - obs.getHeight())))));
                    attachChild(obs);
                    PixelPerfectSprite obs_h = copyPPSprite(obs,"a_2.0eclair.png");
                    obs_h.registerEntityModifier(new LoopEntityModifier(new SequenceEntityModifier(new MoveByModifier(2, 0, 430 - obs.getHeight()), new MoveByModifier(2, 0, -(430 - obs.getHeight())))));
                    attachChild(obs_h);
                }
                else if(timer == 990){
                    PixelPerfectSprite obs = getBaseActivity().getResourceUtil().getPPSprite("a_2.2froyo.png");
                    obs.setTag(TAG_OBSTACLE);
                    obs.setPosition(840,30);
                    obs.registerEntityModifier(new LoopEntityModifier(new SequenceEntityModifier(new MoveByModifier(2, 0, 430 - obs.getHeight()), new MoveByModifier(2, 0, -(430 - obs.getHeight())))));
                    attachChild(obs);
                    PixelPerfectSprite obs_h = copyPPSprite(obs,"a_2.2froyo.png");
                    obs_h.registerEntityModifier(new LoopEntityModifier(new SequenceEntityModifier(new MoveByModifier(2, 0, 430 - obs.getHeight()), new MoveByModifier(2, 0, -(430 - obs.getHeight())))));
                    attachChild(obs_h);
                }
                else if(timer == 1050){
                    PixelPerfectSprite obs = getBaseActivity().getResourceUtil().getPPSprite("a_2.3gingerbread.png");
                    obs.setTag(TAG_OBSTACLE);
                    obs.setPosition(840,30);
                    obs.registerEntityModifier(new LoopEntityModifier(new SequenceEntityModifier(new MoveByModifier(2, 0, 430 - obs.getHeight()), new MoveByModifier(2, 0, -(430 - obs.getHeight())))));
                    attachChild(obs);
                    PixelPerfectSprite obs_h = copyPPSprite(obs,"a_2.3gingerbread.png");
                    obs_h.registerEntityModifier(new LoopEntityModifier(new SequenceEntityModifier(new MoveByModifier(2, 0, 430 - obs.getHeight()), new MoveByModifier(2, 0, -(430 - obs.getHeight())))));
                    attachChild(obs_h);
                }
                else if(timer == 1110){
                    PixelPerfectSprite obs = getBaseActivity().getResourceUtil().getPPSprite("a_3.0honeycomb.png");
                    obs.setTag(TAG_OBSTACLE);
                    obs.setPosition(840,30);
                    obs.registerEntityModifier(new LoopEntityModifier(new SequenceEntityModifier(new MoveByModifier(2, 0, 430 - obs.getHeight()), new MoveByModifier(2, 0, -(430 - obs.getHeight())))));
                    attachChild(obs);
                    PixelPerfectSprite obs_h = copyPPSprite(obs,"a_3.0honeycomb.png");
                    obs_h.registerEntityModifier(new LoopEntityModifier(new SequenceEntityModifier(new MoveByModifier(2, 0, 430 - obs.getHeight()), new MoveByModifier(2, 0, -(430 - obs.getHeight())))));
                    attachChild(obs_h);                                    }
                else if(timer == 1170){
                    PixelPerfectSprite obs = getBaseActivity().getResourceUtil().getPPSprite("a_4.0icecreamsandwich.png");
                    obs.setTag(TAG_OBSTACLE);
                    obs.setPosition(840,30);
                    obs.registerEntityModifier(new LoopEntityModifier(new SequenceEntityModifier(new MoveByModifier(2, 0, 430 - obs.getHeight()), new MoveByModifier(2, 0, -(430 - obs.getHeight())))));
                    attachChild(obs);
                    PixelPerfectSprite obs_h = copyPPSprite(obs,"a_4.0icecreamsandwich.png");
                    obs_h.registerEntityModifier(new LoopEntityModifier(new SequenceEntityModifier(new MoveByModifier(2, 0, 430 - obs.getHeight()), new MoveByModifier(2, 0, -(430 - obs.getHeight())))));
                    attachChild(obs_h);
                }
                else if(timer == 1230){
                    PixelPerfectSprite obs = getBaseActivity().getResourceUtil().getPPSprite("a_4.1jellybean.png");
                    obs.setTag(TAG_OBSTACLE);
                    obs.setPosition(840,30);
                    obs.registerEntityModifier(new LoopEntityModifier(new SequenceEntityModifier(new MoveByModifier(2, 0, 430 - obs.getHeight()), new MoveByModifier(2, 0, -(430 - obs.getHeight())))));
                    attachChild(obs);
                    PixelPerfectSprite obs_h = copyPPSprite(obs,"a_4.1jellybean.png");
                    obs_h.registerEntityModifier(new LoopEntityModifier(new SequenceEntityModifier(new MoveByModifier(2, 0, 430 - obs.getHeight()), new MoveByModifier(2, 0, -(430 - obs.getHeight())))));
                    attachChild(obs_h);                                    }
                else if(timer == 1290){
                    PixelPerfectSprite obs = getBaseActivity().getResourceUtil().getPPSprite("a_4.4kitkat.png");
                    obs.setTag(TAG_OBSTACLE);
                    obs.setPosition(840,30);
                    obs.registerEntityModifier(new LoopEntityModifier(new SequenceEntityModifier(new MoveByModifier(2, 0, 430 - obs.getHeight()), new MoveByModifier(2, 0, -(430 - obs.getHeight())))));
                    attachChild(obs);
                    PixelPerfectSprite obs_h = copyPPSprite(obs,"a_4.4kitkat.png");
                    obs_h.registerEntityModifier(new LoopEntityModifier(new SequenceEntityModifier(new MoveByModifier(2, 0, 430 - obs.getHeight()), new MoveByModifier(2, 0, -(430 - obs.getHeight())))));
                    attachChild(obs_h);
                }
                else if(timer == 1440){
                    // A logo with four pushers arranged around it, one approaching from each side.
                    PixelPerfectSprite obs = getBaseActivity().getResourceUtil().getPPSprite("logo_apple.png");
                    obs.setTag(TAG_OBSTACLE);
                    // Vertically centred on y 240, at x 990, 150 px in from the spawn edge.
                    obs.setPosition(990,240-(obs.getHeight()/2));
                    attachChild(obs);
                    PixelPerfectSprite obs_h = copyPPSprite(obs,"logo_apple.png");
                    attachChild(obs_h);
                    PixelPerfectSprite obs2 = getBaseActivity().getResourceUtil().getPPSprite("droid100l.png");
                    obs2.setTag(TAG_OBSTACLE);
                    obs2.setPosition(840,240-(obs2.getHeight()/2));
                    // The left pusher jumps right by 150 minus its width in 0.5 s and eases back
                    // over 2 s, a 2.5 s cycle.
                    obs2.registerEntityModifier(new LoopEntityModifier(new SequenceEntityModifier(new MoveByModifier(0.5f, 150 - obs2.getWidth(), 0), new MoveByModifier(2, -(150 - obs2.getWidth()), 0))));
                    attachChild(obs2);
                    PixelPerfectSprite obs2_h = copyPPSprite(obs2,"droid100l.png");
                    obs2_h.registerEntityModifier(new LoopEntityModifier(new SequenceEntityModifier(new MoveByModifier(0.5f, 150 - obs2.getWidth(), 0), new MoveByModifier(2, -(150 - obs2.getWidth()), 0))));
                    attachChild(obs2_h);
                    PixelPerfectSprite obs3 = getBaseActivity().getResourceUtil().getPPSprite("droid100d.png");
                    obs3.setTag(TAG_OBSTACLE);
                    // The top pusher starts at the field top and drops by 150 minus its height
                    // with the same 0.5 s and 2 s timing.
                    obs3.setPosition(990,30);
                    obs3.registerEntityModifier(new LoopEntityModifier(new SequenceEntityModifier(new MoveByModifier(0.5f, 0, 150 - obs3.getHeight()), new MoveByModifier(2, 0, -(150 - obs3.getHeight())))));
                    attachChild(obs3);
                    PixelPerfectSprite obs3_h = copyPPSprite(obs3,"droid100d.png");
                    obs3_h.registerEntityModifier(new LoopEntityModifier(new SequenceEntityModifier(new MoveByModifier(0.5f, 0, 150 - obs3.getHeight()), new MoveByModifier(2, 0, -(150 - obs3.getHeight())))));
                    attachChild(obs3_h);
                    PixelPerfectSprite obs4 = getBaseActivity().getResourceUtil().getPPSprite("droid100r.png");
                    obs4.setTag(TAG_OBSTACLE);
                    // The right pusher is aligned so its right edge matches the logo's right edge
                    // shifted to x 1140, and it moves left first.
                    obs4.setPosition(1140+obs.getWidth()-obs4.getWidth(),240-(obs4.getHeight()/2));
                    obs4.registerEntityModifier(new LoopEntityModifier(new SequenceEntityModifier(new MoveByModifier(0.5f, -(150 - obs4.getWidth()), 0), new MoveByModifier(2, 150 - obs4.getWidth(), 0))));
                    attachChild(obs4);
                    PixelPerfectSprite obs4_h = copyPPSprite(obs4,"droid100r.png");
                    obs4_h.registerEntityModifier(new LoopEntityModifier(new SequenceEntityModifier(new MoveByModifier(0.5f, -(150 - obs4.getWidth()), 0), new MoveByModifier(2, 150 - obs4.getWidth(), 0))));
                    attachChild(obs4_h);
                    PixelPerfectSprite obs5 = getBaseActivity().getResourceUtil().getPPSprite("droid100.png");
                    obs5.setTag(TAG_OBSTACLE);
                    // The bottom pusher starts on the floor and moves up; its travel is computed
                    // from the top pusher's height.
                    obs5.setPosition(990,460-obs5.getHeight());
                    obs5.registerEntityModifier(new LoopEntityModifier(new SequenceEntityModifier(new MoveByModifier(0.5f, 0, -(150 - obs3.getHeight())), new MoveByModifier(2, 0, (150 - obs3.getHeight())))));
                    attachChild(obs5);
                    PixelPerfectSprite obs5_h = copyPPSprite(obs5,"droid100.png");
                    obs5_h.registerEntityModifier(new LoopEntityModifier(new SequenceEntityModifier(new MoveByModifier(0.5f, 0, -(150 - obs3.getHeight())), new MoveByModifier(2, 0, (150 - obs3.getHeight())))));
                    attachChild(obs5_h);
                }
                else if(timer == 1680){
                    PixelPerfectSprite obs = getBaseActivity().getResourceUtil().getPPSprite("logo_windows.png");
                    obs.setTag(TAG_OBSTACLE);
                    // Logo centred on x 1015, y 240, inside a ring of four sprites moving on a
                    // square around it.
                    obs.setPosition(1015-(obs.getWidth()/2),240-(obs.getHeight()/2));
                    attachChild(obs);
                    PixelPerfectSprite obs_h = copyPPSprite(obs,"logo_windows.png");
                    attachChild(obs_h);
                    PixelPerfectSprite obs2 = getBaseActivity().getResourceUtil().getPPSprite("droid100.png");
                    obs2.setTag(TAG_OBSTACLE);
                    obs2.setPosition(840,70);
                    // The loop spans x 840 to 1190 and y 70 to 420, 350 px each way less the
                    // sprite's size. This one starts at the top left and goes down, right, up,
                    // left, 2 s per leg.
                    obs2.registerEntityModifier(new LoopEntityModifier(new SequenceEntityModifier(new MoveByModifier(2, 0, 350 - obs2.getHeight()), new MoveByModifier(2, 350 - obs2.getWidth(), 0),new MoveByModifier(2, 0, -(350 - obs2.getHeight())), new MoveByModifier(2, -(350 - obs2.getWidth()), 0))));
                    attachChild(obs2);
                    PixelPerfectSprite obs2_h = copyPPSprite(obs2,"droid100.png");
                    obs2_h.registerEntityModifier(new LoopEntityModifier(new SequenceEntityModifier(new MoveByModifier(2, 0, 350 - obs2.getHeight()), new MoveByModifier(2, 350 - obs2.getWidth(), 0),new MoveByModifier(2, 0, -(350 - obs2.getHeight())), new MoveByModifier(2, -(350 - obs2.getWidth()), 0))));
                    attachChild(obs2_h);
                    PixelPerfectSprite obs3 = getBaseActivity().getResourceUtil().getPPSprite("droid100.png");
                    obs3.setTag(TAG_OBSTACLE);
                    // Starts at the bottom left, one leg further along the same circuit, so it
                    // first moves right.
                    obs3.setPosition(840,420-obs3.getHeight());
                    // Legs are computed from obs2's size; all four use the same image.
                    obs3.registerEntityModifier(new LoopEntityModifier(new SequenceEntityModifier(new MoveByModifier(2, 350 - obs2.getWidth(), 0), new MoveByModifier(2, 0, -(350 - obs2.getHeight())),new MoveByModifier(2, -(350 - obs2.getWidth()), 0), new MoveByModifier(2, 0, 350 - obs2.getHeight()))));
                    attachChild(obs3);
                    PixelPerfectSprite obs3_h = copyPPSprite(obs3,"droid100.png");
                    obs3_h.registerEntityModifier(new LoopEntityModifier(new SequenceEntityModifier(new MoveByModifier(2, 350 - obs2.getWidth(), 0), new MoveByModifier(2, 0, -(350 - obs2.getHeight())),new MoveByModifier(2, -(350 - obs2.getWidth()), 0), new MoveByModifier(2, 0, 350 - obs2.getHeight()))));
                    attachChild(obs3_h);
                    PixelPerfectSprite obs4 = getBaseActivity().getResourceUtil().getPPSprite("droid100.png");
                    obs4.setTag(TAG_OBSTACLE);
                    // Starts at the bottom right, x = 1190 - width, and moves up first.
                    obs4.setPosition(1190-obs4.getWidth(),420-obs4.getHeight());
                    obs4.registerEntityModifier(new LoopEntityModifier(new SequenceEntityModifier(new MoveByModifier(2, 0, -(350 - obs2.getHeight())), new MoveByModifier(2, -(350 - obs2.getWidth()), 0),new MoveByModifier(2, 0, 350 - obs2.getHeight()), new MoveByModifier(2, 350 - obs2.getWidth(), 0))));
                    attachChild(obs4);
                    PixelPerfectSprite obs4_h = copyPPSprite(obs4,"droid100.png");
                    obs4_h.registerEntityModifier(new LoopEntityModifier(new SequenceEntityModifier(new MoveByModifier(2, 0, -(350 - obs2.getHeight())), new MoveByModifier(2, -(350 - obs2.getWidth()), 0),new MoveByModifier(2, 0, 350 - obs2.getHeight()), new MoveByModifier(2, 350 - obs2.getWidth(), 0))));
                    attachChild(obs4_h);
                    PixelPerfectSprite obs5 = getBaseActivity().getResourceUtil().getPPSprite("droid100.png");
                    obs5.setTag(TAG_OBSTACLE);
                    // Starts at the top right and moves left first. The four stay one leg apart, 2
                    // s, all the way round.
                    obs5.setPosition(1190-obs5.getWidth(),70);
                    obs5.registerEntityModifier(new LoopEntityModifier(new SequenceEntityModifier(new MoveByModifier(2, -(350 - obs2.getWidth()), 0), new MoveByModifier(2, 0, 350 - obs2.getHeight()),new MoveByModifier(2, 350 - obs2.getWidth(), 0), new MoveByModifier(2, 0, -(350 - obs2.getHeight())))));
                    attachChild(obs5);
                    PixelPerfectSprite obs5_h = copyPPSprite(obs5,"droid100.png");
                    obs5_h.registerEntityModifier(new LoopEntityModifier(new SequenceEntityModifier(new MoveByModifier(2, -(350 - obs2.getWidth()), 0), new MoveByModifier(2, 0, 350 - obs2.getHeight()),new MoveByModifier(2, 350 - obs2.getWidth(), 0), new MoveByModifier(2, 0, -(350 - obs2.getHeight())))));
                    attachChild(obs5_h);
                }
                else if(timer == 1920){
                    PixelPerfectSprite obs = getBaseActivity().getResourceUtil().getPPSprite("goal.png");
                    obs.setTag(TAG_GOAL);
                    obs.setPosition(840,0);
                    attachChild(obs);
                }
                break;
            // Stage 1: fixed walls and two large sloped shapes; the goal arrives at tick 990.
            case 1:
                if(timer == 30){
                    // Plain wall tagged for hits directly, so no copy is made.
                    PixelPerfectSprite obs = getBaseActivity().getResourceUtil().getPPSprite("wall.png");
                    obs.setTag(TAG_OBSTACLE_HANTEI);
                    // Walls alternate between y 0 and y 240, four seconds apart.
                    obs.setPosition(840,0);
                    attachChild(obs);
                }
                else if(timer == 150){
                    PixelPerfectSprite obs = getBaseActivity().getResourceUtil().getPPSprite("wall.png");
                    obs.setTag(TAG_OBSTACLE_HANTEI);
                    obs.setPosition(840,240);
                    attachChild(obs);
                }
                else if(timer == 270){
                    PixelPerfectSprite obs = getBaseActivity().getResourceUtil().getPPSprite("wall.png");
                    obs.setTag(TAG_OBSTACLE_HANTEI);
                    obs.setPosition(840,0);
                    attachChild(obs);
                }
                else if(timer == 390){
                    // Two blocks at y 0 and y 320 leave a passage between them.
                    PixelPerfectSprite obs = getBaseActivity().getResourceUtil().getPPSprite("wall100x160.png");
                    obs.setTag(TAG_OBSTACLE_HANTEI);
                    obs.setPosition(840,0);
                    attachChild(obs);
                    PixelPerfectSprite obs2 = getBaseActivity().getResourceUtil().getPPSprite("wall100x160.png");
                    obs2.setTag(TAG_OBSTACLE_HANTEI);
                    obs2.setPosition(840,320);
                    attachChild(obs2);
                }
                else if(timer == 480){
                    PixelPerfectSprite obs = getBaseActivity().getResourceUtil().getPPSprite("wall100x160.png");
                    obs.setTag(TAG_OBSTACLE_HANTEI);
                    // A single block at y 160, which sits across the middle of the passage the
                    // previous pair left.
                    obs.setPosition(840,160);
                    attachChild(obs);
                }
                else if(timer == 540){
                    PixelPerfectSprite obs = getBaseActivity().getResourceUtil().getPPSprite("triangle640x320.png");
                    // The visible shape is tagged TAG_OBSTACLE, so only its hidden copy is tested
                    // for hits.
                    obs.setTag(TAG_OBSTACLE);
                    obs.setPosition(840,160);
                    attachChild(obs);
                    // Made after positioning so the copy starts on top of the original.
                    PixelPerfectSprite obs_h = copyPPSprite(obs, "triangle640x320.png");
                    attachChild(obs_h);
                }
                else if(timer == 720){
                    PixelPerfectSprite obs = getBaseActivity().getResourceUtil().getPPSprite("triangle2640x320.png");
                    obs.setTag(TAG_OBSTACLE);
                    obs.setPosition(840,0);
                    attachChild(obs);
                    PixelPerfectSprite obs_h = copyPPSprite(obs, "triangle2640x320.png");
                    attachChild(obs_h);
                }
                else if(timer == 990){
                    PixelPerfectSprite obs = getBaseActivity().getResourceUtil().getPPSprite("goal.png");
                    obs.setTag(TAG_GOAL);
                    obs.setPosition(840,0);
                    attachChild(obs);
                }
                break;
            // Stage 2: fixed walls in shifting patterns, ending with a sweeping wall and the goal
            // at tick 1140.
            case 2:
                if(timer == 30){
                    PixelPerfectSprite obs = getBaseActivity().getResourceUtil().getPPSprite("wall100x300.png");
                    obs.setTag(TAG_OBSTACLE_HANTEI);
                    // A tall block at y 180; the next one, four seconds later, sits at y 0.
                    obs.setPosition(840,180);
                    attachChild(obs);
                }
                else if(timer == 150){
                    PixelPerfectSprite obs = getBaseActivity().getResourceUtil().getPPSprite("wall100x300.png");
                    obs.setTag(TAG_OBSTACLE_HANTEI);
                    obs.setPosition(840,0);
                    attachChild(obs);
                }
                else if(timer == 270){
                    PixelPerfectSprite obs = getBaseActivity().getResourceUtil().getPPSprite("wall100x100.png");
                    obs.setTag(TAG_OBSTACLE_HANTEI);
                    // Three blocks at y 30, 195 and 360, evenly spaced 165 px apart.
                    obs.setPosition(840,30);
                    attachChild(obs);
                    PixelPerfectSprite obs2 = getBaseActivity().getResourceUtil().getPPSprite("wall100x100.png");
                    obs2.setTag(TAG_OBSTACLE_HANTEI);
                    obs2.setPosition(840,195);
                    attachChild(obs2);
                    PixelPerfectSprite obs3 = getBaseActivity().getResourceUtil().getPPSprite("wall100x100.png");
                    obs3.setTag(TAG_OBSTACLE_HANTEI);
                    obs3.setPosition(840,360);
                    attachChild(obs3);
                }
                else if(timer == 360){
                    PixelPerfectSprite obs = getBaseActivity().getResourceUtil().getPPSprite("wall100x100.png");
                    obs.setTag(TAG_OBSTACLE_HANTEI);
                    // Two blocks at y 87 and 282, shifted to sit across the gaps left by the
                    // previous three.
                    obs.setPosition(840,87);
                    attachChild(obs);
                    PixelPerfectSprite obs2 = getBaseActivity().getResourceUtil().getPPSprite("wall100x100.png");
                    obs2.setTag(TAG_OBSTACLE_HANTEI);
                    obs2.setPosition(840,282);
                    attachChild(obs2);
                }
                else if(timer == 450){
                    // A single character sprite in mid-field, hit-tested through its copy.
                    PixelPerfectSprite obs = getBaseActivity().getResourceUtil().getPPSprite("droid200.png");
                    obs.setTag(TAG_OBSTACLE);
                    obs.setPosition(840,155);
                    attachChild(obs);
                    PixelPerfectSprite obs_h = copyPPSprite(obs, "droid200.png");
                    attachChild(obs_h);
                }
                else if(timer == 570){
                    PixelPerfectSprite obs = getBaseActivity().getResourceUtil().getPPSprite("wall240x20.png");
                    obs.setTag(TAG_OBSTACLE_HANTEI);
                    // A thin bar at y 160 on top of a tall block starting at y 180.
                    obs.setPosition(840,160);
                    attachChild(obs);
                    PixelPerfectSprite obs2 = getBaseActivity().getResourceUtil().getPPSprite("wall100x300.png");
                    obs2.setTag(TAG_OBSTACLE_HANTEI);
                    obs2.setPosition(840,180);
                    attachChild(obs2);
                }
                else if(timer == 660){
                    PixelPerfectSprite obs = getBaseActivity().getResourceUtil().getPPSprite("wall240x20.png");
                    obs.setTag(TAG_OBSTACLE_HANTEI);
                    obs.setPosition(840,300);
                    attachChild(obs);
                    PixelPerfectSprite obs2 = getBaseActivity().getResourceUtil().getPPSprite("wall100x300.png");
                    obs2.setTag(TAG_OBSTACLE_HANTEI);
                    // x 980 makes this block enter 140 px, about 47 ticks, behind the bar spawned
                    // with it.
                    obs2.setPosition(980,0);
                    attachChild(obs2);
                }
                else if(timer == 810){
                    PixelPerfectSprite obs = getBaseActivity().getResourceUtil().getPPSprite("wall480x20.png");
                    obs.setTag(TAG_OBSTACLE_HANTEI);
                    // Two long bars at y 160 and 320 form three lanes.
                    obs.setPosition(840,160);
                    attachChild(obs);
                    PixelPerfectSprite obs2 = getBaseActivity().getResourceUtil().getPPSprite("wall480x20.png");
                    obs2.setTag(TAG_OBSTACLE_HANTEI);
                    obs2.setPosition(840,320);
                    attachChild(obs2);
                }
                else if(timer == 1050){                    PixelPerfectSprite obs = getBaseActivity().getResourceUtil().getPPSprite("wall.png");
                    obs.setTag(TAG_OBSTACLE_HANTEI);
                    obs.setPosition(840,30);
                    // A wall that sweeps the whole field with the 2 s down, 2 s up pattern.
                    obs.registerEntityModifier(new LoopEntityModifier(new SequenceEntityModifier(new MoveByModifier(2, 0, 430 - obs.getHeight()), new MoveByModifier(2, 0, -(430 - obs.getHeight())))));
                    attachChild(obs);
                }
                else if(timer == 1140){
                    PixelPerfectSprite obs = getBaseActivity().getResourceUtil().getPPSprite("goal.png");
                    obs.setTag(TAG_GOAL);
                    obs.setPosition(840,0);
                    attachChild(obs);
                }
                break;
            // Stage 3: moving and spinning walls; the goal arrives at tick 1080.
            case 3:
                if(timer == 30){
                    PixelPerfectSprite obs = getBaseActivity().getResourceUtil().getPPSprite("wall100x100.png");
                    obs.setTag(TAG_OBSTACLE_HANTEI);
                    obs.setX(840);
                    obs.setY(30);
                    // Moves 330 px down over 3 s and back, so its top ranges from y 30 to 360 on a
                    // 6 s cycle.
                    obs.registerEntityModifier(new LoopEntityModifier(new SequenceEntityModifier(new MoveByModifier(3, 0, 330), new MoveByModifier(3, 0, -330))));
                    attachChild(obs);
                }
                else if(timer == 90){
                    // Spawned 60 ticks, 2 s, after the first one with the same 6 s cycle, so each
                    // block is a third of a cycle behind the previous one and the three form a
                    // staircase.
                    PixelPerfectSprite obs = getBaseActivity().getResourceUtil().getPPSprite("wall100x100.png");
                    obs.setTag(TAG_OBSTACLE_HANTEI);
                    obs.setX(840);
                    obs.setY(30);
                    obs.registerEntityModifier(new LoopEntityModifier(new SequenceEntityModifier(new MoveByModifier(3, 0, 330), new MoveByModifier(3, 0, -330))));
                    attachChild(obs);
                }
                else if(timer == 150){
                    PixelPerfectSprite obs = getBaseActivity().getResourceUtil().getPPSprite("wall100x100.png");
                    obs.setTag(TAG_OBSTACLE_HANTEI);
                    obs.setX(840);
                    obs.setY(30);
                    obs.registerEntityModifier(new LoopEntityModifier(new SequenceEntityModifier(new MoveByModifier(3, 0, 330), new MoveByModifier(3, 0, -330))));
                    attachChild(obs);
                }
                else if(timer == 240){
                    PixelPerfectSprite obs = getBaseActivity().getResourceUtil().getPPSprite("wall100x100.png");
                    obs.setTag(TAG_OBSTACLE_HANTEI);
                    obs.setPosition(840,100);
                    // Loops down, right, up, left for 1 s per leg; both the vertical and the
                    // horizontal legs use the block's height.
                    obs.registerEntityModifier(new LoopEntityModifier(new SequenceEntityModifier(new MoveByModifier(1, 0, 300 - obs.getHeight()), new MoveByModifier(1, 300 - obs.getHeight(), 0),new MoveByModifier(1, 0, -(300 - obs.getHeight())), new MoveByModifier(1, -(300 - obs.getHeight()), 0))));
                    attachChild(obs);
                    PixelPerfectSprite obs2 = getBaseActivity().getResourceUtil().getPPSprite("wall100x100.png");
                    obs2.setTag(TAG_OBSTACLE_HANTEI);
                    // The second block starts 200 px further right, at y 300, and runs the
                    // mirrored loop: up, left, down, right.
                    obs2.setPosition(1040,300);
                    obs2.registerEntityModifier(new LoopEntityModifier(new SequenceEntityModifier(new MoveByModifier(1, 0, -(300 - obs2.getHeight())), new MoveByModifier(1, -(300 - obs2.getHeight()), 0),new MoveByModifier(1, 0, -(-(300 - obs2.getHeight()))), new MoveByModifier(1, -(-(300 - obs2.getHeight())), 0))));
                    attachChild(obs2);
                }
                else if(timer == 420){
                    PixelPerfectSprite obs = getBaseActivity().getResourceUtil().getPPSprite("wall20x480.png");
                    obs.setTag(TAG_OBSTACLE_HANTEI);
                    // A tall bar at x 1070 and a long bar at x 840, y 230, each turning a full 360
                    // degrees every 6 s about its own rotation centre.
                    obs.setX(1070);
                    obs.setY(0);
                    // A looped sequence with one rotation restarts from 0 after each turn, so the
                    // spin is continuous.
                    obs.registerEntityModifier(new LoopEntityModifier(new SequenceEntityModifier(new RotationModifier(6, 0, 360))));
                    attachChild(obs);
                    PixelPerfectSprite obs2 = getBaseActivity().getResourceUtil().getPPSprite("wall480x20.png");
                    obs2.setTag(TAG_OBSTACLE_HANTEI);
                    obs2.setX(840);
                    obs2.setY(230);
                    obs2.registerEntityModifier(new LoopEntityModifier(new SequenceEntityModifier(new RotationModifier(6, 0, 360))));
                    attachChild(obs2);
                }
                else if(timer == 660){
                    PixelPerfectSprite obs = getBaseActivity().getResourceUtil().getPPSprite("wall20x480.png");
                    obs.setTag(TAG_OBSTACLE_HANTEI);
                    obs.setX(1070);
                    obs.setY(0);
                    // The same pair 8 s later, turning the other way.
                    obs.registerEntityModifier(new LoopEntityModifier(new SequenceEntityModifier(new RotationModifier(6, 0, -360))));
                    attachChild(obs);
                    PixelPerfectSprite obs2 = getBaseActivity().getResourceUtil().getPPSprite("wall480x20.png");
                    obs2.setTag(TAG_OBSTACLE_HANTEI);
                    obs2.setX(840);
                    obs2.setY(230);
                    obs2.registerEntityModifier(new LoopEntityModifier(new SequenceEntityModifier(new RotationModifier(6, 0, -360))));
                    attachChild(obs2);
                }
                else if(timer == 900){
                    PixelPerfectSprite obs = getBaseActivity().getResourceUtil().getPPSprite("wall100x160.png");
                    obs.setTag(TAG_OBSTACLE_HANTEI);
                    obs.setPosition(840,30);
                    // Three blocks sweep the full field on a 6 s cycle. The middle one starts at
                    // the bottom and moves up while the outer two move down.
                    obs.registerEntityModifier(new LoopEntityModifier(new SequenceEntityModifier(new MoveByModifier(3, 0, 430 - obs.getHeight()), new MoveByModifier(3, 0, -(430 - obs.getHeight())))));
                    attachChild(obs);
                    PixelPerfectSprite obs2 = getBaseActivity().getResourceUtil().getPPSprite("wall100x160.png");
                    obs2.setTag(TAG_OBSTACLE_HANTEI);
                    // y = 460 - height places it on the floor, and it moves up first.
                    obs2.setPosition(990,460-obs2.getHeight());
                    obs2.registerEntityModifier(new LoopEntityModifier(new SequenceEntityModifier(new MoveByModifier(3, 0, -(430 - obs2.getHeight())), new MoveByModifier(3, 0, 430 - obs2.getHeight()))));
                    attachChild(obs2);
                    PixelPerfectSprite obs3 = getBaseActivity().getResourceUtil().getPPSprite("wall100x160.png");
                    obs3.setTag(TAG_OBSTACLE_HANTEI);
                    obs3.setPosition(1140,30);
                    obs3.registerEntityModifier(new LoopEntityModifier(new SequenceEntityModifier(new MoveByModifier(3, 0, 430 - obs3.getHeight()), new MoveByModifier(3, 0, -(430 - obs3.getHeight())))));
                    attachChild(obs3);
                }
                else if(timer == 1080){
                    PixelPerfectSprite obs = getBaseActivity().getResourceUtil().getPPSprite("goal.png");
                    obs.setTag(TAG_GOAL);
                    obs.setPosition(840,0);
                    attachChild(obs);
                }
                break;
            // Stage 4: moving walls, spinners and an animated wall; the goal arrives at tick 1410.
            case 4:
                if(timer == 30){
                    PixelPerfectSprite obs = getBaseActivity().getResourceUtil().getPPSprite("wall.png");
                    obs.setTag(TAG_OBSTACLE_HANTEI);
                    // Starts with its bottom edge at y 30, just under the upper wall, so at first
                    // it sits hidden in the wall area.
                    obs.setPosition(840,-obs.getHeight()+30);
                    // Both walls move 230 px down over 3 s and back. The first one's bottom runs
                    // from 30 to 260 and the second one's top from 230 to 460, so the gap between
                    // them stays fixed as they move.
                    obs.registerEntityModifier(new LoopEntityModifier(new SequenceEntityModifier(new MoveByModifier(3, 0, 200 + 30), new MoveByModifier(3, 0, -(200 + 30)))));
                    attachChild(obs);
                    PixelPerfectSprite obs2 = getBaseActivity().getResourceUtil().getPPSprite("wall.png");
                    obs2.setTag(TAG_OBSTACLE_HANTEI);
                    obs2.setPosition(840,230);
                    obs2.registerEntityModifier(new LoopEntityModifier(new SequenceEntityModifier(new MoveByModifier(3, 0, 200 + 30), new MoveByModifier(3, 0, -(200 + 30)))));
                    attachChild(obs2);
                }
                else if(timer == 150){
                    PixelPerfectSprite obs = getBaseActivity().getResourceUtil().getPPSprite("wall480x20.png");
                    obs.setTag(TAG_OBSTACLE_HANTEI);
                    obs.setX(840);
                    obs.setY(30);
                    // A bar that sweeps the full field in 2 s each way.
                    obs.registerEntityModifier(new LoopEntityModifier(new SequenceEntityModifier(new MoveByModifier(2, 0, 430 - obs.getHeight()), new MoveByModifier(2, 0, -(430 - obs.getHeight())))));
                    attachChild(obs);
                }
                else if(timer == 390){
                    PixelPerfectSprite obs = getBaseActivity().getResourceUtil().getPPSprite("wall20x240.png");
                    obs.setTag(TAG_OBSTACLE_HANTEI);
                    obs.setX(950);
                    obs.setY(0);
                    // Four bars in two pairs: the upper pair turns counter to the lower pair, one
                    // full turn every 4 s.
                    obs.registerEntityModifier(new LoopEntityModifier(new SequenceEntityModifier(new RotationModifier(4, 0, -360))));
                    attachChild(obs);
                    PixelPerfectSprite obs2 = getBaseActivity().getResourceUtil().getPPSprite("wall240x20.png");
                    obs2.setTag(TAG_OBSTACLE_HANTEI);
                    obs2.setX(840);
                    obs2.setY(110);
                    obs2.registerEntityModifier(new LoopEntityModifier(new SequenceEntityModifier(new RotationModifier(4, 0, -360))));
                    attachChild(obs2);
                    PixelPerfectSprite obs3 = getBaseActivity().getResourceUtil().getPPSprite("wall20x240.png");
                    obs3.setTag(TAG_OBSTACLE_HANTEI);
                    obs3.setX(950);
                    obs3.setY(240);
                    // The lower pair turns +360 degrees, while the upper pair turns -360.
                    obs3.registerEntityModifier(new LoopEntityModifier(new SequenceEntityModifier(new RotationModifier(4, 0, 360))));
                    attachChild(obs3);
                    PixelPerfectSprite obs4 = getBaseActivity().getResourceUtil().getPPSprite("wall240x20.png");
                    obs4.setTag(TAG_OBSTACLE_HANTEI);
                    obs4.setX(840);
                    obs4.setY(350);
                    obs4.registerEntityModifier(new LoopEntityModifier(new SequenceEntityModifier(new RotationModifier(4, 0, 360))));
                    attachChild(obs4);
                }
                else if(timer == 570){
                    // A sheet with four columns; this wall cycles through frames 1 to 3 only.
                    PixelPerfectAnimatedSprite obs = getBaseActivity().getResourceUtil().getAnimatedPPSprite("animatedwall1.png",4,1);
                    obs.setTag(TAG_OBSTACLE_ANIMATION);
                    obs.setPosition(840,0);
                    // Frames 1, 2 and 3 shown for 2000 ms each, looping; frame 0 is never shown by
                    // this call.
                    obs.animate(new long[]{2000, 2000, 2000}, 1, 3, true);
                    attachChild(obs);
                    PixelPerfectAnimatedSprite obs_h = copyPPAnimatedSprite(obs,"animatedwall1.png",4,1);
                    // Animation state is not copied, so the hidden copy is given the same animate
                    // call on the same tick to keep its frames in step.
                    obs_h.animate(new long[]{2000, 2000, 2000}, 1, 3, true);
                    attachChild(obs_h);
                }
                else if(timer == 750){
                    PixelPerfectSprite obs = getBaseActivity().getResourceUtil().getPPSprite("wall20x480.png");
                    obs.setTag(TAG_OBSTACLE_HANTEI);
                    obs.setPosition(840,0);
                    // Two bars at the same spot turning in opposite directions over 10 s. Bar
                    // orientations repeat every 180 degrees, and angles a and -a give the same
                    // line when a is a multiple of 90, so the bars line up four times per turn,
                    // every 2.5 s.
                    obs.registerEntityModifier(new LoopEntityModifier(new SequenceEntityModifier(new RotationModifier(10, 0, 360))));
                    attachChild(obs);
                    PixelPerfectSprite obs2 = getBaseActivity().getResourceUtil().getPPSprite("wall20x480.png");
                    obs2.setTag(TAG_OBSTACLE_HANTEI);
                    obs2.setPosition(840,0);
                    obs2.registerEntityModifier(new LoopEntityModifier(new SequenceEntityModifier(new RotationModifier(10, 0, -360))));
                    attachChild(obs2);
                }
                else if(timer == 930){
                    PixelPerfectSprite obs = getBaseActivity().getResourceUtil().getPPSprite("wall480x20.png");
                    obs.setTag(TAG_OBSTACLE_HANTEI);
                    obs.setX(840);
                    obs.setY(30);
                    // The same bar pair as stage -2's tick 1470 spawn, but with 1 s moves instead
                    // of 2 s.
                    obs.registerEntityModifier(new LoopEntityModifier(new SequenceEntityModifier(new MoveByModifier(1, 0, (200 - 28) - obs.getHeight()), new MoveByModifier(1, 0, -((200 - 28) - obs.getHeight())))));
                    attachChild(obs);
                    PixelPerfectSprite obs2 = getBaseActivity().getResourceUtil().getPPSprite("wall480x20.png");
                    obs2.setTag(TAG_OBSTACLE_HANTEI);
                    obs2.setX(840);
                    obs2.setY(288);
                    obs2.registerEntityModifier(new LoopEntityModifier(new SequenceEntityModifier(new MoveByModifier(1, 0, (200 - 28) - obs.getHeight()), new MoveByModifier(1, 0, -((200 - 28) - obs.getHeight())))));
                    attachChild(obs2);
                }
                else if(timer == 1200){
                    // A large shape turning once every 8 s, hit-tested through its copy.
                    PixelPerfectSprite obs = getBaseActivity().getResourceUtil().getPPSprite("C.png");
                    obs.setTag(TAG_OBSTACLE);
                    obs.setX(840);
                    obs.setY(30);
                    // The copy's rotation modifier is registered separately below, since copies
                    // get no modifiers.
                    obs.registerEntityModifier(new LoopEntityModifier(new SequenceEntityModifier(new RotationModifier(8, 0, 360))));
                    attachChild(obs);
                    PixelPerfectSprite obs_h = copyPPSprite(obs, "C.png");
                    obs_h.registerEntityModifier(new LoopEntityModifier(new SequenceEntityModifier(new RotationModifier(8, 0, 360))));
                    attachChild(obs_h);
                }
                else if(timer == 1410){
                    PixelPerfectSprite obs = getBaseActivity().getResourceUtil().getPPSprite("goal.png");
                    obs.setTag(TAG_GOAL);
                    obs.setPosition(840,0);
                    attachChild(obs);
                }
                break;
            // Stage 5: a chain of switches and the walls they control; the goal arrives at tick
            // 1410.
            case 5:
                if(timer == 30){
                    PixelPerfectSprite obs = getBaseActivity().getResourceUtil().getPPSprite("touch.png");
                    obs.setTag(TAG_OBSTACLE);
                    obs.setPosition(840,130);
                    attachChild(obs);
                    PixelPerfectSprite obs_h = copyPPSprite(obs,"touch.png");
                    attachChild(obs_h);
                    PixelPerfectAnimatedSprite obs2 = getBaseActivity().getResourceUtil().getAnimatedPPSprite("switch.png", 2, 1);
                    obs2.setTag(TAG_SWITCH);
                    // Centred under the sign, as in stage -2.
                    obs2.setPosition(840+(obs.getWidth()/2)-(obs2.getWidth()/2),230);
                    // Name 1 matches the wall spawned at tick 90 with 1_h.
                    obs2.setUserData("1");
                    attachChild(obs2);
                }
                else if(timer == 90){
                    PixelPerfectAnimatedSprite obs = getBaseActivity().getResourceUtil().getAnimatedPPSprite("switchwall1.png", 2, 1);
                    obs.setTag(TAG_OBSTACLE_ANIMATION);
                    obs.setPosition(840,0);
                    // Arrives two seconds after switch 1, so the square must touch the switch
                    // first to open this wall.
                    obs.setUserData("1_h");
                    attachChild(obs);
                    PixelPerfectAnimatedSprite obs_h = copyPPAnimatedSprite(obs,"switchwall1.png",2,1);
                    attachChild(obs_h);
                }
                else if(timer == 210){
                    PixelPerfectAnimatedSprite obs2 = getBaseActivity().getResourceUtil().getAnimatedPPSprite("switch.png", 2, 1);
                    obs2.setTag(TAG_SWITCH);
                    // Switch 2 at y 70, near the top of the field.
                    obs2.setPosition(840,70);
                    obs2.setUserData("2");
                    attachChild(obs2);
                }
                else if(timer == 270){
                    PixelPerfectAnimatedSprite obs = getBaseActivity().getResourceUtil().getAnimatedPPSprite("switchwall1.png", 2, 1);
                    obs.setTag(TAG_OBSTACLE_ANIMATION);
                    obs.setPosition(840,0);
                    obs.setUserData("2_h");
                    attachChild(obs);
                    PixelPerfectAnimatedSprite obs_h = copyPPAnimatedSprite(obs,"switchwall1.png",2,1);
                    attachChild(obs_h);
                }
                else if(timer == 390){
                    PixelPerfectAnimatedSprite obs2 = getBaseActivity().getResourceUtil().getAnimatedPPSprite("switch.png", 2, 1);
                    obs2.setTag(TAG_SWITCH);
                    obs2.setPosition(840,130);
                    obs2.setUserData("3");
                    // Moves down 230 minus its height over 2 s and back, so its top ranges from
                    // 130 down to 360 minus its height.
                    obs2.registerEntityModifier(new LoopEntityModifier(new SequenceEntityModifier(new MoveByModifier(2, 0,(430 - obs2.getHeight() - 200)), new MoveByModifier(2, 0, -(430 - obs2.getHeight() - 200)))));
                    attachChild(obs2);
                }
                else if(timer == 450){
                    // A different wall image for switch 3.
                    PixelPerfectAnimatedSprite obs = getBaseActivity().getResourceUtil().getAnimatedPPSprite("switchwall2.png", 2, 1);
                    obs.setTag(TAG_OBSTACLE_ANIMATION);
                    obs.setPosition(840,0);
                    obs.setUserData("3_h");
                    attachChild(obs);
                    PixelPerfectAnimatedSprite obs_h = copyPPAnimatedSprite(obs,"switchwall2.png",2,1);
                    attachChild(obs_h);
                }
                else if(timer == 570){
                    PixelPerfectAnimatedSprite obs2 = getBaseActivity().getResourceUtil().getAnimatedPPSprite("switch.png", 2, 1);
                    obs2.setTag(TAG_SWITCH);
                    // Switch 4 sits at x 890, 50 px behind a vertical wall spawned at x 840, y
                    // 120.
                    obs2.setPosition(890,225);
                    obs2.setUserData("4");
                    attachChild(obs2);
                    PixelPerfectSprite obs = getBaseActivity().getResourceUtil().getPPSprite("wall20x240.png");
                    obs.setTag(TAG_OBSTACLE_HANTEI);
                    // Hit-tested directly; it stands in front of the switch.
                    obs.setPosition(840,120);
                    attachChild(obs);
                }
                else if(timer == 630){
                    // Wall image three, opened by switch 4.
                    PixelPerfectAnimatedSprite obs = getBaseActivity().getResourceUtil().getAnimatedPPSprite("switchwall3.png", 2, 1);
                    obs.setTag(TAG_OBSTACLE_ANIMATION);
                    obs.setPosition(840,0);
                    obs.setUserData("4_h");
                    attachChild(obs);
                    PixelPerfectAnimatedSprite obs_h = copyPPAnimatedSprite(obs,"switchwall3.png",2,1);
                    attachChild(obs_h);
                }
                else if(timer == 750){
                    PixelPerfectAnimatedSprite obs = getBaseActivity().getResourceUtil().getAnimatedPPSprite("switch.png", 2, 1);
                    obs.setTag(TAG_SWITCH);
                    // Switches 5 and 6, one in the upper and one in the lower half, both needed
                    // for the double wall at tick 810.
                    obs.setPosition(890,130);
                    obs.setUserData("5");
                    attachChild(obs);
                    PixelPerfectAnimatedSprite obs2 = getBaseActivity().getResourceUtil().getAnimatedPPSprite("switch.png", 2, 1);
                    obs2.setTag(TAG_SWITCH);
                    obs2.setPosition(890,360);
                    obs2.setUserData("6");
                    attachChild(obs2);
                }
                else if(timer == 810){
                    PixelPerfectAnimatedSprite obs = getBaseActivity().getResourceUtil().getAnimatedPPSprite("switchwall1.png", 2, 1);
                    obs.setTag(TAG_OBSTACLE_ANIMATION);
                    obs.setPosition(840,0);
                    obs.setUserData("5_h");
                    attachChild(obs);
                    PixelPerfectAnimatedSprite obs_h = copyPPAnimatedSprite(obs,"switchwall1.png",2,1);
                    attachChild(obs_h);
                    PixelPerfectAnimatedSprite obs2 = getBaseActivity().getResourceUtil().getAnimatedPPSprite("switchwall1.png", 2, 1);
                    obs2.setTag(TAG_OBSTACLE_ANIMATION);
                    obs2.setPosition(860,0);
                    // The second wall of the pair, 20 px behind the first, opened only by switch
                    // 6.
                    obs2.setUserData("6_h");
                    attachChild(obs2);
                    PixelPerfectAnimatedSprite obs2_h = copyPPAnimatedSprite(obs2, "switchwall1.png",2,1);
                    attachChild(obs2_h);
                }
                else if(timer == 930){
                    PixelPerfectAnimatedSprite obs2 = getBaseActivity().getResourceUtil().getAnimatedPPSprite("switch.png", 2, 1);
                    obs2.setTag(TAG_SWITCH);
                    // Switch 7 sits 225 px in, while a full-field sweeping bar enters with it.
                    obs2.setPosition(1065,225);
                    obs2.setUserData("7");
                    attachChild(obs2);
                    PixelPerfectSprite obs = getBaseActivity().getResourceUtil().getPPSprite("wall480x20.png");
                    obs.setTag(TAG_OBSTACLE_HANTEI);
                    obs.setX(840);
                    obs.setY(30);
                    // The bar sweeps on the usual 2 s down, 2 s up cycle.
                    obs.registerEntityModifier(new LoopEntityModifier(new SequenceEntityModifier(new MoveByModifier(2, 0, 430 - obs.getHeight()), new MoveByModifier(2, 0, -(430 - obs.getHeight())))));
                    attachChild(obs);
                }
                else if(timer == 1170){
                    // Opened by switch 7.
                    PixelPerfectAnimatedSprite obs = getBaseActivity().getResourceUtil().getAnimatedPPSprite("switchwall3.png", 2, 1);
                    obs.setTag(TAG_OBSTACLE_ANIMATION);
                    obs.setPosition(840,0);
                    obs.setUserData("7_h");
                    attachChild(obs);
                    PixelPerfectAnimatedSprite obs_h = copyPPAnimatedSprite(obs,"switchwall3.png",2,1);
                    attachChild(obs_h);
                }
                else if(timer == 1230){
                    PixelPerfectAnimatedSprite obs2 = getBaseActivity().getResourceUtil().getAnimatedPPSprite("switch.png", 2, 1);
                    obs2.setTag(TAG_SWITCH);
                    obs2.setPosition(840,80);
                    obs2.setUserData("8");
                    // Loops a rectangle: down d in 2 s, right d/2 in 1 s, up d in 2 s, left d/2 in
                    // 1 s, where d = 330 minus its height, a 6 s cycle.
                    obs2.registerEntityModifier(new LoopEntityModifier(new SequenceEntityModifier(new MoveByModifier(2, 0,(430 - obs2.getHeight() - 100)),new MoveByModifier(1, (430 - obs2.getHeight() - 100)/2, 0), new MoveByModifier(2, 0, -(430 - obs2.getHeight() - 100)),new MoveByModifier(1, -(430 - obs2.getHeight() - 100)/2, 0))));
                    // Resets the frame duration used for the _a wall below; the value matches
                    // init's.
                    animetimer = 1000;
                    attachChild(obs2);
                }
                else if(timer == 1320){
                    // An animated wall that stays still until switch 8 has been touched; its name
                    // ends in _a, so the touch starts its animation instead of clearing it.
                    PixelPerfectAnimatedSprite obs = getBaseActivity().getResourceUtil().getAnimatedPPSprite("animatedwall1.png", 4, 1);
                    obs.setTag(TAG_OBSTACLE_ANIMATION);
                    obs.setPosition(840,0);
                    // When switch 8 is recorded, both this wall and its copy call
                    // animate(animetimer) on the same tick.
                    obs.setUserData("8_a");
                    attachChild(obs);
                    PixelPerfectAnimatedSprite obs_h = copyPPAnimatedSprite(obs,"animatedwall1.png",4,1);
                    attachChild(obs_h);
                }
                else if(timer == 1410){
                    PixelPerfectSprite obs = getBaseActivity().getResourceUtil().getPPSprite("goal.png");
                    obs.setTag(TAG_GOAL);
                    obs.setPosition(840,0);
                    attachChild(obs);
                }
                break;
            // Stage 6: animals, some animated and some moving on their own; the goal arrives at
            // tick 1560.
            case 6:
                if(timer == 30){
                    PixelPerfectSprite obs = getBaseActivity().getResourceUtil().getPPSprite("lizard.png");
                    obs.setTag(TAG_OBSTACLE);
                    // Standing on the floor; the copy alone is hit-tested.
                    obs.setPosition(840,460-obs.getHeight());
                    attachChild(obs);
                    PixelPerfectSprite obs_h = copyPPSprite(obs,"lizard.png");
                    attachChild(obs_h);                                    }
                else if(timer == 180){
                    // An animated cat that pounces from its ledge.
                    PixelPerfectAnimatedSprite obs = getBaseActivity().getResourceUtil().getAnimatedPPSprite("cat.png", 2, 1);
                    obs.setTag(TAG_OBSTACLE_ANIMATION);
                    // Placed 5 px lower than resting on y 150, so its bottom overlaps the top of
                    // the block spawned at y 150.
                    obs.setPosition(840,150-obs.getHeight()+5);
                    // Two frames at 5000 ms each.
                    obs.animate(5000);
                    // Waits 5 s, then moves 400 px left and 200 px down over 2 s, repeating every
                    // 7 s while still scrolling.
                    obs.registerEntityModifier(new LoopEntityModifier(new SequenceEntityModifier(new DelayModifier(5),new MoveByModifier(2, -400, 200))));
                    attachChild(obs);
                    PixelPerfectAnimatedSprite obs_h = copyPPAnimatedSprite(obs,"cat.png",2,1);
                    obs_h.animate(5000);
                    obs_h.registerEntityModifier(new LoopEntityModifier(new SequenceEntityModifier(new DelayModifier(5),new MoveByModifier(2, -400, 200))));
                    attachChild(obs_h);
                    PixelPerfectSprite obs2 = getBaseActivity().getResourceUtil().getPPSprite("wall100x100.png");
                    obs2.setTag(TAG_OBSTACLE_HANTEI);
                    // The block starts 90 px right of the cat's spawn x and is hit-tested
                    // directly.
                    obs2.setPosition(840+90,150);
                    attachChild(obs2);
                }
                else if(timer == 270){
                    PixelPerfectSprite obs = getBaseActivity().getResourceUtil().getPPSprite("elk.png");
                    obs.setTag(TAG_OBSTACLE);
                    obs.setPosition(840,460-obs.getHeight());
                    attachChild(obs);
                    PixelPerfectSprite obs_h = copyPPSprite(obs,"elk.png");
                    attachChild(obs_h);
                }
                else if(timer == 480){
                    PixelPerfectAnimatedSprite obs = getBaseActivity().getResourceUtil().getAnimatedPPSprite("parakeet.png", 2, 1);
                    obs.setTag(TAG_OBSTACLE_ANIMATION);
                    // Centred on y 240; each parakeet flaps at 1000 ms per frame.
                    obs.setPosition(840,240-(obs.getHeight()/2));
                    obs.animate(1000);
                    attachChild(obs);
                    PixelPerfectAnimatedSprite obs_h = copyPPAnimatedSprite(obs,"parakeet.png",2,1);
                    obs_h.animate(1000);
                    attachChild(obs_h);
                }
                else if(timer == 510){
                    PixelPerfectAnimatedSprite obs = getBaseActivity().getResourceUtil().getAnimatedPPSprite("parakeet.png", 2, 1);
                    obs.setTag(TAG_OBSTACLE_ANIMATION);
                    // Two parakeets centred on y 173 and 316, one second after the first.
                    obs.setPosition(840,173-(obs.getHeight()/2));
                    obs.animate(1000);
                    attachChild(obs);
                    PixelPerfectAnimatedSprite obs_h = copyPPAnimatedSprite(obs,"parakeet.png",2,1);
                    obs_h.animate(1000);
                    attachChild(obs_h);
                    PixelPerfectAnimatedSprite obs2 = getBaseActivity().getResourceUtil().getAnimatedPPSprite("parakeet.png", 2, 1);
                    obs2.setTag(TAG_OBSTACLE_ANIMATION);
                    obs2.setPosition(840,316-(obs2.getHeight()/2));
                    obs2.animate(1000);
                    attachChild(obs2);
                    PixelPerfectAnimatedSprite obs2_h = copyPPAnimatedSprite(obs2,"parakeet.png",2,1);
                    obs2_h.animate(1000);
                    attachChild(obs2_h);
                }
                else if(timer == 540){
                    PixelPerfectAnimatedSprite obs = getBaseActivity().getResourceUtil().getAnimatedPPSprite("parakeet.png", 2, 1);
                    obs.setTag(TAG_OBSTACLE_ANIMATION);
                    // Then one at the field top and one on the floor, one second later.
                    obs.setPosition(840,30);
                    obs.animate(1000);
                    attachChild(obs);
                    PixelPerfectAnimatedSprite obs_h = copyPPAnimatedSprite(obs,"parakeet.png",2,1);
                    obs_h.animate(1000);
                    attachChild(obs_h);
                    PixelPerfectAnimatedSprite obs2 = getBaseActivity().getResourceUtil().getAnimatedPPSprite("parakeet.png", 2, 1);
                    obs2.setTag(TAG_OBSTACLE_ANIMATION);
                    obs2.setPosition(840,460-obs2.getHeight());
                    obs2.animate(1000);
                    attachChild(obs2);
                    PixelPerfectAnimatedSprite obs2_h = copyPPAnimatedSprite(obs2,"parakeet.png",2,1);
                    obs2_h.animate(1000);
                    attachChild(obs2_h);
                }
                else if(timer == 690){
                    // A sprite hanging from the field top.
                    PixelPerfectSprite obs = getBaseActivity().getResourceUtil().getPPSprite("sloth.png");
                    obs.setTag(TAG_OBSTACLE);
                    obs.setPosition(840,30);
                    attachChild(obs);
                    PixelPerfectSprite obs_h = copyPPSprite(obs,"sloth.png");
                    attachChild(obs_h);
                }
                else if(timer == 810){
                    // A running animal with fast frames.
                    PixelPerfectAnimatedSprite obs= getBaseActivity().getResourceUtil().getAnimatedPPSprite("ostrich.png",2,1);
                    obs.setTag(TAG_OBSTACLE_ANIMATION);
                    obs.setPosition(840,460-obs.getHeight());
                    // 200 ms per frame.
                    obs.animate(200);
                    // Runs 940 px left over 4 s, 235 px/s, on top of the 90 px/s scroll, so it
                    // crosses the field far faster than the scroll alone.
                    obs.registerEntityModifier(new LoopEntityModifier(new SequenceEntityModifier(new MoveByModifier(4, -1000 + 60, 0))));
                    attachChild(obs);
                    PixelPerfectAnimatedSprite obs_h = copyPPAnimatedSprite(obs,"ostrich.png",2,1);
                    obs_h.animate(200);
                    obs_h.registerEntityModifier(new LoopEntityModifier(new SequenceEntityModifier(new MoveByModifier(4, -1000 + 60, 0))));
                    attachChild(obs_h);
                }
                else if(timer == 900){
                    PixelPerfectAnimatedSprite obs = getBaseActivity().getResourceUtil().getAnimatedPPSprite("mammoth.png", 2, 1);
                    obs.setTag(TAG_OBSTACLE_ANIMATION);
                    obs.setPosition(840,460-obs.getHeight());
                    // Slow two-frame animation, 2000 ms per frame.
                    obs.animate(2000);
                    attachChild(obs);
                    PixelPerfectAnimatedSprite obs_h = copyPPAnimatedSprite(obs,"mammoth.png",2,1);
                    obs_h.animate(2000);
                    attachChild(obs_h);
                }
                else if(timer == 1200){
                    // An animal on the floor that fires six spines from its middle.
                    PixelPerfectSprite obs = getBaseActivity().getResourceUtil().getPPSprite("hedgehog.png");
                    obs.setTag(TAG_OBSTACLE);
                    obs.setPosition(840,460-obs.getHeight());
                    attachChild(obs);
                    PixelPerfectSprite obs_h = copyPPSprite(obs,"hedgehog.png");
                    attachChild(obs_h);
                    PixelPerfectSprite obs2 = getBaseActivity().getResourceUtil().getPPSprite("spine.png");
                    obs2.setTag(TAG_OBSTACLE);
                    // Each spine starts at the animal's horizontal middle, 50 px above floor
                    // level.
                    obs2.setPosition(840+(obs.getWidth()/2),460-obs2.getHeight()-50);
                    // Tilted to match its flight direction. Rotation is not copied, so the copy's
                    // rotation is set separately as well.
                    obs2.setRotation(-45);
                    // After 4 s it flies 480 px up and 480 px left over 5 s. The three spines with
                    // a 4 s delay fly left, straight up and right; three more repeat this after 8
                    // s.
                    obs2.registerEntityModifier(new SequenceEntityModifier(new DelayModifier(4), new MoveByModifier(5, -480, -480)));
                    attachChild(obs2);
                    PixelPerfectSprite obs2_h = copyPPSprite(obs2,"spine.png");
                    obs2_h.setRotation(-45);
                    obs2_h.registerEntityModifier(new SequenceEntityModifier(new DelayModifier(4), new MoveByModifier(5, -480, -480)));
                    attachChild(obs2_h);
                    PixelPerfectSprite obs3 = getBaseActivity().getResourceUtil().getPPSprite("spine.png");
                    obs3.setTag(TAG_OBSTACLE);
                    obs3.setPosition(840+(obs.getWidth()/2),460-obs3.getHeight()-50);
                    // Straight up, no tilt.
                    obs3.registerEntityModifier(new SequenceEntityModifier(new DelayModifier(4), new MoveByModifier(5, 0, -480)));
                    attachChild(obs3);
                    PixelPerfectSprite obs3_h = copyPPSprite(obs3,"spine.png");
                    obs3_h.registerEntityModifier(new SequenceEntityModifier(new DelayModifier(4), new MoveByModifier(5, 0, -480)));
                    attachChild(obs3_h);
                    PixelPerfectSprite obs4 = getBaseActivity().getResourceUtil().getPPSprite("spine.png");
                    obs4.setTag(TAG_OBSTACLE);
                    obs4.setPosition(840+(obs.getWidth()/2),460-obs4.getHeight()-50);
                    obs4.setRotation(45);
                    // Up and right, tilted the other way.
                    obs4.registerEntityModifier(new SequenceEntityModifier(new DelayModifier(4), new MoveByModifier(5, 480, -480)));
                    attachChild(obs4);
                    PixelPerfectSprite obs4_h = copyPPSprite(obs4,"spine.png");
                    obs4_h.setRotation(45);
                    obs4_h.registerEntityModifier(new SequenceEntityModifier(new DelayModifier(4), new MoveByModifier(5, 480, -480)));
                    attachChild(obs4_h);
                    PixelPerfectSprite obs5 = getBaseActivity().getResourceUtil().getPPSprite("spine.png");
                    obs5.setTag(TAG_OBSTACLE);
                    obs5.setPosition(840+(obs.getWidth()/2),460-obs5.getHeight()-50);
                    obs5.setRotation(-45);
                    // Second volley: same three directions after an 8 s delay.
                    obs5.registerEntityModifier(new SequenceEntityModifier(new DelayModifier(8), new MoveByModifier(5, -480, -480)));
                    attachChild(obs5);
                    PixelPerfectSprite obs5_h = copyPPSprite(obs5,"spine.png");
                    obs5_h.setRotation(-45);
                    obs5_h.registerEntityModifier(new SequenceEntityModifier(new DelayModifier(8), new MoveByModifier(5, -480, -480)));
                    attachChild(obs5_h);
                    PixelPerfectSprite obs6 = getBaseActivity().getResourceUtil().getPPSprite("spine.png");
                    obs6.setTag(TAG_OBSTACLE);
                    obs6.setPosition(840+(obs.getWidth()/2),460-obs6.getHeight()-50);
                    obs6.registerEntityModifier(new SequenceEntityModifier(new DelayModifier(8), new MoveByModifier(5, 0, -480)));
                    attachChild(obs6);
                    PixelPerfectSprite obs6_h = copyPPSprite(obs6,"spine.png");
                    obs6_h.registerEntityModifier(new SequenceEntityModifier(new DelayModifier(8), new MoveByModifier(5, 0, -480)));
                    attachChild(obs6_h);
                    PixelPerfectSprite obs7 = getBaseActivity().getResourceUtil().getPPSprite("spine.png");
                    obs7.setTag(TAG_OBSTACLE);
                    obs7.setPosition(840+(obs.getWidth()/2),460-obs7.getHeight()-50);
                    obs7.setRotation(45);
                    obs7.registerEntityModifier(new SequenceEntityModifier(new DelayModifier(8), new MoveByModifier(5, 480, -480)));
                    attachChild(obs7);
                    PixelPerfectSprite obs7_h = copyPPSprite(obs7,"spine.png");
                    obs7_h.setRotation(45);
                    obs7_h.registerEntityModifier(new SequenceEntityModifier(new DelayModifier(8), new MoveByModifier(5, 480, -480)));
                    attachChild(obs7_h);
                }
                else if(timer == 1380){
                    // A floor animal carrying switch 1.
                    PixelPerfectSprite obs = getBaseActivity().getResourceUtil().getPPSprite("pelican.png");
                    obs.setTag(TAG_OBSTACLE);
                    obs.setPosition(840,460-obs.getHeight());
                    attachChild(obs);
                    PixelPerfectSprite obs_h = copyPPSprite(obs, "pelican.png");
                    attachChild(obs_h);
                    PixelPerfectAnimatedSprite obs2 = getBaseActivity().getResourceUtil().getAnimatedPPSprite("switch.png", 2, 1);
                    obs2.setTag(TAG_SWITCH);
                    // The switch sits 30 px below the top of the animal.
                    obs2.setPosition(840,460-obs.getHeight()+30);
                    obs2.setUserData("1");
                    attachChild(obs2);
                }
                else if(timer == 1470){
                    // Opened by the switch on the animal.
                    PixelPerfectAnimatedSprite obs = getBaseActivity().getResourceUtil().getAnimatedPPSprite("switchwall2.png", 2, 1);
                    obs.setTag(TAG_OBSTACLE_ANIMATION);
                    obs.setPosition(840,0);
                    obs.setUserData("1_h");
                    attachChild(obs);
                    PixelPerfectAnimatedSprite obs_h = copyPPAnimatedSprite(obs,"switchwall2.png",2,1);
                    attachChild(obs_h);
                }
                else if(timer == 1560){
                    PixelPerfectSprite obs = getBaseActivity().getResourceUtil().getPPSprite("goal.png");
                    obs.setTag(TAG_GOAL);
                    obs.setPosition(840,0);
                    attachChild(obs);
                }
                break;
            // Stage 7: vehicles; the goal arrives at tick 1890.
            case 7:
                if(timer == 30){
                    // On the floor, hit-tested through its copy.
                    PixelPerfectSprite obs = getBaseActivity().getResourceUtil().getPPSprite("car.png");
                    obs.setTag(TAG_OBSTACLE);
                    obs.setPosition(840,460-obs.getHeight());
                    attachChild(obs);
                    PixelPerfectSprite obs_h = copyPPSprite(obs, "car.png");
                    attachChild(obs_h);
                }
                else if(timer == 120){
                    PixelPerfectSprite obs = getBaseActivity().getResourceUtil().getPPSprite("helicopter.png");
                    obs.setTag(TAG_OBSTACLE);
                    obs.setPosition(840,30);
                    // Full-field sweeper on the 2 s cycle.
                    obs.registerEntityModifier(new LoopEntityModifier(new SequenceEntityModifier(new MoveByModifier(2, 0, 430 - obs.getHeight()), new MoveByModifier(2, 0, -(430 - obs.getHeight())))));
                    attachChild(obs);
                    PixelPerfectSprite obs_h = copyPPSprite(obs,"helicopter.png");
                    obs_h.registerEntityModifier(new LoopEntityModifier(new SequenceEntityModifier(new MoveByModifier(2, 0, 430 - obs.getHeight()), new MoveByModifier(2, 0, -(430 - obs.getHeight())))));
                    attachChild(obs_h);
                }
                else if(timer == 360){
                    PixelPerfectSprite obs = getBaseActivity().getResourceUtil().getPPSprite("airship.png");
                    obs.setTag(TAG_OBSTACLE);
                    obs.setPosition(840,240-(obs.getHeight()/2));
                    // Drifts 840 px right over 23 s, about 36.5 px/s, against the 90 px/s scroll,
                    // so its net leftward speed is about 53.5 px/s and it lingers on screen.
                    obs.registerEntityModifier(new LoopEntityModifier(new SequenceEntityModifier(new MoveByModifier(23, 840, 0))));
                    attachChild(obs);
                    PixelPerfectSprite obs_h = copyPPSprite(obs, "airship.png");
                    // Without the same drift, the copy would separate from the picture.
                    obs_h.registerEntityModifier(new LoopEntityModifier(new SequenceEntityModifier(new MoveByModifier(23, 840, 0))));
                    attachChild(obs_h);
                }
                else if(timer == 510){
                    PixelPerfectSprite obs = getBaseActivity().getResourceUtil().getPPSprite("bus.png");
                    obs.setTag(TAG_OBSTACLE);
                    obs.setPosition(840,460-obs.getHeight());
                    attachChild(obs);
                    PixelPerfectSprite obs_h = copyPPSprite(obs,"bus.png");
                    attachChild(obs_h);
                    // A floor vehicle and an overhead rail enter together, leaving a middle band.
                    PixelPerfectSprite obs2 = getBaseActivity().getResourceUtil().getPPSprite("monorail.png");
                    obs2.setTag(TAG_OBSTACLE);
                    // Starts at x 860, 20 px behind the bus.
                    obs2.setPosition(860,30);
                    attachChild(obs2);
                    PixelPerfectSprite obs2_h = copyPPSprite(obs2,"monorail.png");
                    attachChild(obs2_h);
                }
                else if(timer == 810){
                    // A digger whose arm swings from near the top of the field.
                    PixelPerfectSprite obs = getBaseActivity().getResourceUtil().getPPSprite("shovel_body.png");
                    obs.setTag(TAG_OBSTACLE);
                    obs.setPosition(840,460-obs.getHeight());
                    attachChild(obs);
                    PixelPerfectSprite obs_h = copyPPSprite(obs,"shovel_body.png");
                    attachChild(obs_h);
                    PixelPerfectSprite obs2 = getBaseActivity().getResourceUtil().getPPSprite("shovel_arm.png");
                    obs2.setTag(TAG_OBSTACLE);
                    obs2.setPosition(840,120);
                    // Swings from 0 to 90 degrees in 1 s and back in 1 s.
                    obs2.registerEntityModifier(new LoopEntityModifier(new SequenceEntityModifier(new RotationModifier(1, 0, 90), new RotationModifier(1, 90, 0))));
                    attachChild(obs2);
                    PixelPerfectSprite  obs2_h = copyPPSprite(obs2,"shovel_arm.png");
                    obs2_h.registerEntityModifier(new LoopEntityModifier(new SequenceEntityModifier(new RotationModifier(1, 0, 90), new RotationModifier(1, 90, 0))));
                    attachChild(obs2_h);
                }
                else if(timer == 1050){
                    // Another floor vehicle.
                    PixelPerfectSprite obs = getBaseActivity().getResourceUtil().getPPSprite("bicycle.png");
                    obs.setTag(TAG_OBSTACLE);
                    obs.setPosition(840,460-obs.getHeight());
                    attachChild(obs);
                    PixelPerfectSprite obs_h = copyPPSprite(obs,"bicycle.png");
                    attachChild(obs_h);
                }
                else if(timer == 1140){
                    // A fast plane at y 180 centre.
                    PixelPerfectSprite obs = getBaseActivity().getResourceUtil().getPPSprite("battleplane.png");
                    obs.setTag(TAG_OBSTACLE);
                    obs.setPosition(840,180-(obs.getHeight()/2));
                    // Moves 1040 px left over 4 s, 260 px/s, plus the 90 px/s scroll: 350 px/s in
                    // total, so it crosses 840 px in about 2.4 s.
                    obs.registerEntityModifier(new LoopEntityModifier(new SequenceEntityModifier(new MoveByModifier(4,-1000 - 40, 0))));
                    attachChild(obs);
                    PixelPerfectSprite obs_h = copyPPSprite(obs,"battleplane.png");
                    obs_h.registerEntityModifier(new LoopEntityModifier(new SequenceEntityModifier(new MoveByModifier(4,-1000 - 40, 0))));
                    attachChild(obs_h);
                }
                else if(timer == 1170){
                    PixelPerfectSprite obs = getBaseActivity().getResourceUtil().getPPSprite("battleplane.png");
                    obs.setTag(TAG_OBSTACLE);
                    // Two more planes a second later, centred on y 90 and y 270.
                    obs.setPosition(840,90-(obs.getHeight()/2));
                    obs.registerEntityModifier(new LoopEntityModifier(new SequenceEntityModifier(new MoveByModifier(4, -1000 - 40, 0))));
                    attachChild(obs);
                    PixelPerfectSprite obs_h = copyPPSprite(obs,"battleplane.png");
                    obs_h.registerEntityModifier(new LoopEntityModifier(new SequenceEntityModifier(new MoveByModifier(4, -1000 - 40, 0))));
                    attachChild(obs_h);
                    PixelPerfectSprite obs2 = getBaseActivity().getResourceUtil().getPPSprite("battleplane.png");
                    obs2.setTag(TAG_OBSTACLE);
                    // Centred on y 270.
                    obs2.setPosition(840,270 - (obs2.getHeight() / 2));
                    obs2.registerEntityModifier(new LoopEntityModifier(new SequenceEntityModifier(new MoveByModifier(4, -1000 - 40, 0))));
                    attachChild(obs2);
                    PixelPerfectSprite obs2_h = copyPPSprite(obs2,"battleplane.png");
                    obs2_h.registerEntityModifier(new LoopEntityModifier(new SequenceEntityModifier(new MoveByModifier(4, -1000 - 40, 0))));
                    attachChild(obs2_h);
                }
                else if(timer == 1200){
                    // Switch 1 in the middle of four UFOs circling it.
                    PixelPerfectAnimatedSprite obs = getBaseActivity().getResourceUtil().getAnimatedPPSprite("switch.png", 2, 1);
                    obs.setTag(TAG_SWITCH);
                    // Centred on x 1040, the middle of the UFO loop.
                    obs.setPosition(1040-(obs.getWidth()/2),230);
                    obs.setUserData("1");
                    attachChild(obs);
                    PixelPerfectSprite obs2 = getBaseActivity().getResourceUtil().getPPSprite("UFO.png");
                    obs2.setTag(TAG_OBSTACLE);
                    obs2.setPosition(840,70);
                    // The loop spans x 840 to 1240 and y 70 to 420, 400 by 350 px less the UFO's
                    // size, 2 s per leg.
                    obs2.registerEntityModifier(new LoopEntityModifier(new SequenceEntityModifier(new MoveByModifier(2, 0, 350 - obs2.getHeight()), new MoveByModifier(2, 400 - obs2.getWidth(), 0),new MoveByModifier(2, 0, -(350 - obs2.getHeight())), new MoveByModifier(2, -(400 - obs2.getWidth()), 0))));
                    attachChild(obs2);
                    PixelPerfectSprite obs2_h = copyPPSprite(obs2,"UFO.png");
                    obs2_h.registerEntityModifier(new LoopEntityModifier(new SequenceEntityModifier(new MoveByModifier(2, 0, 350 - obs2.getHeight()), new MoveByModifier(2, 400 - obs2.getWidth(), 0),new MoveByModifier(2, 0, -(350 - obs2.getHeight())), new MoveByModifier(2, -(400 - obs2.getWidth()), 0))));
                    attachChild(obs2_h);
                    PixelPerfectSprite obs3 = getBaseActivity().getResourceUtil().getPPSprite("UFO.png");
                    obs3.setTag(TAG_OBSTACLE);
                    obs3.setPosition(840,420-obs3.getHeight());
                    // Starts at the bottom left and moves right first, one leg along the same
                    // circuit.
                    obs3.registerEntityModifier(new LoopEntityModifier(new SequenceEntityModifier(new MoveByModifier(2, 400 - obs2.getWidth(), 0), new MoveByModifier(2, 0, -(350 - obs2.getHeight())),new MoveByModifier(2, -(400 - obs2.getWidth()), 0), new MoveByModifier(2, 0, 350 - obs2.getHeight()))));
                    attachChild(obs3);
                    PixelPerfectSprite obs3_h = copyPPSprite(obs3,"UFO.png");
                    obs3_h.registerEntityModifier(new LoopEntityModifier(new SequenceEntityModifier(new MoveByModifier(2, 400 - obs2.getWidth(), 0), new MoveByModifier(2, 0, -(350 - obs2.getHeight())),new MoveByModifier(2, -(400 - obs2.getWidth()), 0), new MoveByModifier(2, 0, 350 - obs2.getHeight()))));
                    attachChild(obs3_h);
                    PixelPerfectSprite obs4 = getBaseActivity().getResourceUtil().getPPSprite("UFO.png");
                    obs4.setTag(TAG_OBSTACLE);
                    // Starts at the bottom right, x = 1240 - width.
                    obs4.setPosition(1240-obs4.getWidth(),420-obs4.getHeight());
                    // Moves up first.
                    obs4.registerEntityModifier(new LoopEntityModifier(new SequenceEntityModifier(new MoveByModifier(2, 0, -(350 - obs2.getHeight())), new MoveByModifier(2, -(400 - obs2.getWidth()), 0),new MoveByModifier(2, 0, 350 - obs2.getHeight()), new MoveByModifier(2, 400 - obs2.getWidth(), 0))));
                    attachChild(obs4);
                    PixelPerfectSprite obs4_h = copyPPSprite(obs4,"UFO.png");
                    obs4_h.registerEntityModifier(new LoopEntityModifier(new SequenceEntityModifier(new MoveByModifier(2, 0, -(350 - obs2.getHeight())), new MoveByModifier(2, -(400 - obs2.getWidth()), 0),new MoveByModifier(2, 0, 350 - obs2.getHeight()), new MoveByModifier(2, 400 - obs2.getWidth(), 0))));
                    attachChild(obs4_h);
                    PixelPerfectSprite obs5 = getBaseActivity().getResourceUtil().getPPSprite("UFO.png");
                    obs5.setTag(TAG_OBSTACLE);
                    obs5.setPosition(1240-obs5.getWidth(),70);
                    obs5.registerEntityModifier(new LoopEntityModifier(new SequenceEntityModifier(new MoveByModifier(2, -(400 - obs2.getWidth()), 0), new MoveByModifier(2, 0, 350 - obs2.getHeight()),new MoveByModifier(2, 400 - obs2.getWidth(), 0), new MoveByModifier(2, 0, -(350 - obs2.getHeight())))));
                    attachChild(obs5);
                    PixelPerfectSprite obs5_h = copyPPSprite(obs5,"UFO.png");
                    obs5_h.registerEntityModifier(new LoopEntityModifier(new SequenceEntityModifier(new MoveByModifier(2, -(400 - obs2.getWidth()), 0), new MoveByModifier(2, 0, 350 - obs2.getHeight()),new MoveByModifier(2, 400 - obs2.getWidth(), 0), new MoveByModifier(2, 0, -(350 - obs2.getHeight())))));
                    attachChild(obs5_h);
                }
                else if(timer == 1410){
                    // Opened by switch 1.
                    PixelPerfectAnimatedSprite obs = getBaseActivity().getResourceUtil().getAnimatedPPSprite("switchwall3.png", 2, 1);
                    obs.setTag(TAG_OBSTACLE_ANIMATION);
                    obs.setPosition(840,0);
                    obs.setUserData("1_h");
                    attachChild(obs);
                    PixelPerfectAnimatedSprite obs_h = copyPPAnimatedSprite(obs,"switchwall3.png",2,1);
                    attachChild(obs_h);
                }
                else if(timer == 1620){
                    // Two thin bars with the same centre, turning together.
                    PixelPerfectSprite obs = getBaseActivity().getResourceUtil().getPPSprite("wall260x10.png");
                    obs.setTag(TAG_OBSTACLE_HANTEI);
                    obs.setPosition(860,302);
                    // Turns from 90 to -270 degrees, a full turn, in 8 s. The other bar turns from
                    // 0 to -360, so the two stay 90 degrees apart and sweep like a cross.
                    obs.registerEntityModifier(new LoopEntityModifier(new SequenceEntityModifier(new RotationModifier(8, 90, -270))));
                    attachChild(obs);
                    PixelPerfectSprite obs2 = getBaseActivity().getResourceUtil().getPPSprite("wall260x10.png");
                    obs2.setTag(TAG_OBSTACLE_HANTEI);
                    obs2.setPosition(860,302);
                    // Same speed as the first bar and 90 degrees behind it.
                    obs2.registerEntityModifier(new LoopEntityModifier(new SequenceEntityModifier(new RotationModifier(8, 0, -360))));
                    attachChild(obs2);
                    PixelPerfectSprite obs3 = getBaseActivity().getResourceUtil().getPPSprite("oldbicycle.png");
                    obs3.setTag(TAG_OBSTACLE);
                    obs3.setPosition(840,460-obs3.getHeight());
                    attachChild(obs3);
                    PixelPerfectSprite obs3_h = copyPPSprite(obs3,"oldbicycle.png");
                    attachChild(obs3_h);
                    PixelPerfectAnimatedSprite obs4 = getBaseActivity().getResourceUtil().getAnimatedPPSprite("switch.png", 2, 1);
                    obs4.setTag(TAG_SWITCH);
                    // Switch 2 at x 985, y 200, near the turning bars.
                    obs4.setPosition(985,200);
                    obs4.setUserData("2");
                    attachChild(obs4);
                }
                else if(timer == 1800){
                    // Opened by switch 2.
                    PixelPerfectAnimatedSprite obs = getBaseActivity().getResourceUtil().getAnimatedPPSprite("switchwall1.png", 2, 1);
                    obs.setTag(TAG_OBSTACLE_ANIMATION);
                    obs.setPosition(840,0);
                    obs.setUserData("2_h");
                    attachChild(obs);
                    PixelPerfectAnimatedSprite obs_h = copyPPAnimatedSprite(obs,"switchwall1.png",2,1);
                    attachChild(obs_h);
                }
                else if(timer == 1890){
                    // Goal 63 s into play.
                    PixelPerfectSprite obs = getBaseActivity().getResourceUtil().getPPSprite("goal.png");
                    obs.setTag(TAG_GOAL);
                    obs.setPosition(840,0);
                    attachChild(obs);
                }
                break;
            // Stage 8: sea creatures; the goal arrives at tick 1620.
            case 8:
                // Three fast fish, one second apart, at the top, middle and bottom.
                if(timer == 30){
                    PixelPerfectSprite obs = getBaseActivity().getResourceUtil().getPPSprite("marlin.png");
                    obs.setTag(TAG_OBSTACLE);
                    obs.setPosition(840,30);
                    // Moves 1040 px left over 4 s on top of the scroll, like the planes in stage
                    // 7.
                    obs.registerEntityModifier(new LoopEntityModifier(new SequenceEntityModifier(new MoveByModifier(4, -1000 - 40, 0))));
                    attachChild(obs);
                    PixelPerfectSprite obs_h = copyPPSprite(obs,"marlin.png");
                    obs_h.registerEntityModifier(new LoopEntityModifier(new SequenceEntityModifier(new MoveByModifier(4, -1000 - 40, 0))));
                    attachChild(obs_h);
                }
                else if(timer == 60){
                    PixelPerfectSprite obs = getBaseActivity().getResourceUtil().getPPSprite("marlin.png");
                    obs.setTag(TAG_OBSTACLE);
                    // Centred on y 240.
                    obs.setPosition(840,240-(obs.getHeight()/2));
                    obs.registerEntityModifier(new LoopEntityModifier(new SequenceEntityModifier(new MoveByModifier(4, -1000 - 40, 0))));
                    attachChild(obs);
                    PixelPerfectSprite obs_h = copyPPSprite(obs,"marlin.png");
                    obs_h.registerEntityModifier(new LoopEntityModifier(new SequenceEntityModifier(new MoveByModifier(4, -1000 - 40, 0))));
                    attachChild(obs_h);
                }
                else if(timer == 90){
                    PixelPerfectSprite obs = getBaseActivity().getResourceUtil().getPPSprite("marlin.png");
                    obs.setTag(TAG_OBSTACLE);
                    // On the floor.
                    obs.setPosition(840,460-obs.getHeight());
                    obs.registerEntityModifier(new LoopEntityModifier(new SequenceEntityModifier(new MoveByModifier(4, -1000 - 40, 0))));
                    attachChild(obs);
                    PixelPerfectSprite obs_h = copyPPSprite(obs,"marlin.png");
                    obs_h.registerEntityModifier(new LoopEntityModifier(new SequenceEntityModifier(new MoveByModifier(4, -1000 - 40, 0))));
                    attachChild(obs_h);
                }
                else if(timer == 150){
                    // The first chaser in this stage.
                    PixelPerfectSprite obs = getBaseActivity().getResourceUtil().getPPSprite("salmon.png");
                    obs.setTag(TAG_OBSTACLE);
                    // The copy inherits CHASE, so the hit shape chases too.
                    obs.setUserData("CHASE");
                    obs.setX(840);
                    obs.setY(getYCenter());
                    attachChild(obs);
                    PixelPerfectSprite obs_h = copyPPSprite(obs,"salmon.png");
                    attachChild(obs_h);
                }
                else if(timer == 210){
                    // A second chaser two seconds later.
                    PixelPerfectSprite obs = getBaseActivity().getResourceUtil().getPPSprite("shark.png");
                    obs.setTag(TAG_OBSTACLE);
                    obs.setUserData("CHASE");
                    obs.setX(840);
                    obs.setY(getYCenter());
                    attachChild(obs);
                    PixelPerfectSprite obs_h = copyPPSprite(obs,"shark.png");
                    attachChild(obs_h);
                }
                else if(timer == 420){
                    // Four puffing fish in a column, each alternating two frames every 2000 ms.
                    PixelPerfectAnimatedSprite obs = getBaseActivity().getResourceUtil().getAnimatedPPSprite("balloonfish.png", 2, 1);
                    obs.setTag(TAG_OBSTACLE_ANIMATION);
                    // Tops at y 30, 137, 244 and 351, 107 px apart.
                    obs.setPosition(840,30);
                    obs.animate(2000);
                    attachChild(obs);
                    PixelPerfectAnimatedSprite obs_h = copyPPAnimatedSprite(obs, "balloonfish.png", 2, 1);
                    obs_h.animate(2000);
                    attachChild(obs_h);
                    PixelPerfectAnimatedSprite obs2 = getBaseActivity().getResourceUtil().getAnimatedPPSprite("balloonfish.png", 2, 1);
                    obs2.setTag(TAG_OBSTACLE_ANIMATION);
                    obs2.setPosition(840,137);
                    obs2.animate(2000);
                    attachChild(obs2);
                    PixelPerfectAnimatedSprite obs2_h = copyPPAnimatedSprite(obs2, "balloonfish.png", 2, 1);
                    obs2_h.animate(2000);
                    attachChild(obs2_h);
                    PixelPerfectAnimatedSprite obs3 = getBaseActivity().getResourceUtil().getAnimatedPPSprite("balloonfish.png", 2, 1);
                    obs3.setTag(TAG_OBSTACLE_ANIMATION);
                    obs3.setPosition(840,244);
                    obs3.animate(2000);
                    attachChild(obs3);
                    PixelPerfectAnimatedSprite obs3_h = copyPPAnimatedSprite(obs3, "balloonfish.png", 2, 1);
                    obs3_h.animate(2000);
                    attachChild(obs3_h);
                    PixelPerfectAnimatedSprite obs4 = getBaseActivity().getResourceUtil().getAnimatedPPSprite("balloonfish.png", 2, 1);
                    obs4.setTag(TAG_OBSTACLE_ANIMATION);
                    obs4.setPosition(840,351);
                    obs4.animate(2000);
                    attachChild(obs4);
                    PixelPerfectAnimatedSprite obs4_h = copyPPAnimatedSprite(obs4, "balloonfish.png", 2, 1);
                    obs4_h.animate(2000);
                    attachChild(obs4_h);
                }
                else if(timer == 630){
                    // Rests on the floor and jumps when the square comes near, as handled in the
                    // update handler.
                    PixelPerfectAnimatedSprite obs = getBaseActivity().getResourceUtil().getAnimatedPPSprite("clione.png", 2, 1);
                    obs.setTag(TAG_OBSTACLE_ANIMATION);
                    // Bottom on y 460, which the 270 px jump raises to y 190.
                    obs.setPosition(840,460- obs.getHeight());
                    // The handler matches this exact text; the copy inherits it and jumps on the
                    // same tick.
                    obs.setUserData("clione");
                    attachChild(obs);
                    PixelPerfectAnimatedSprite obs_h = copyPPAnimatedSprite(obs,"clione.png",2,1);
                    attachChild(obs_h);
                }
                else if(timer == 750){
                    // Full-field sweeper on the 2 s cycle.
                    PixelPerfectSprite obs = getBaseActivity().getResourceUtil().getPPSprite("headfish.png");
                    obs.setTag(TAG_OBSTACLE);
                    obs.setPosition(840,30);
                    obs.registerEntityModifier(new LoopEntityModifier(new SequenceEntityModifier(new MoveByModifier(2, 0, 430 - obs.getHeight()), new MoveByModifier(2, 0, -(430 - obs.getHeight())))));
                    attachChild(obs);
                    PixelPerfectSprite obs_h = copyPPSprite(obs,"headfish.png");
                    obs_h.registerEntityModifier(new LoopEntityModifier(new SequenceEntityModifier(new MoveByModifier(2, 0, 430 - obs.getHeight()), new MoveByModifier(2, 0, -(430 - obs.getHeight())))));
                    attachChild(obs_h);
                }
                else if(timer == 1020){
                    // Two fish that shoot straight across the field vertically, one upward and one
                    // downward.
                    PixelPerfectAnimatedSprite obs = getBaseActivity().getResourceUtil().getAnimatedPPSprite("catfish.png",2,1);
                    // Tagged TAG_OBSTACLE although animated; copyPPAnimatedSprite still gives its
                    // copy tag 6, so it is hit-tested.
                    obs.setTag(TAG_OBSTACLE);
                    // The top starts at 480 plus its height, below the scene with a gap of one
                    // height.
                    obs.setPosition(840,480 + obs.getHeight());
                    // Rises 480 + 2h in 2 s, ending with its top at -h, above the scene, then
                    // snaps back down in 0.0001 s and repeats.
                    obs.registerEntityModifier(new LoopEntityModifier(new SequenceEntityModifier(new MoveByModifier(2, 0, -(480 + obs.getHeight() * 2)),new MoveByModifier(0.0001f, 0, 480 + obs.getHeight() * 2))));
                    obs.animate(500);
                    attachChild(obs);
                    PixelPerfectAnimatedSprite obs_h = copyPPAnimatedSprite(obs,"catfish.png",2,1);
                    obs_h.registerEntityModifier(new LoopEntityModifier(new SequenceEntityModifier(new MoveByModifier(2, 0, -(480 + obs.getHeight() * 2)),new MoveByModifier(0.0001f, 0, 480 + obs.getHeight() * 2))));
                    obs_h.animate(500);
                    attachChild(obs_h);
                    PixelPerfectAnimatedSprite obs2 = getBaseActivity().getResourceUtil().getAnimatedPPSprite("catfish2.png",2,1);
                    obs2.setTag(TAG_OBSTACLE);
                    // The second fish starts just above the scene at x 990.
                    obs2.setPosition(990,0 - obs2.getHeight());
                    // Falls the same distance in 2 s, then snaps back up.
                    obs2.registerEntityModifier(new LoopEntityModifier(new SequenceEntityModifier(new MoveByModifier(2, 0, 480 + obs2.getHeight() * 2),new MoveByModifier(0.0001f, 0, -(480 + obs2.getHeight() * 2)))));
                    obs2.animate(500);
                    attachChild(obs2);
                    PixelPerfectAnimatedSprite obs2_h = copyPPAnimatedSprite(obs2,"catfish2.png",2,1);
                    obs2_h.registerEntityModifier(new LoopEntityModifier(new SequenceEntityModifier(new MoveByModifier(2, 0, 480 + obs2.getHeight() * 2),new MoveByModifier(0.0001f, 0, -(480 + obs2.getHeight() * 2)))));
                    obs2_h.animate(500);
                    attachChild(obs2_h);
                }
                else if(timer == 1200){
                    // A fish and a switch that move together.
                    PixelPerfectSprite obs = getBaseActivity().getResourceUtil().getPPSprite("monkfish.png");
                    obs.setTag(TAG_OBSTACLE);
                    // Starts at x 870, 30 px right of the switch.
                    obs.setPosition(840+30,30);
                    // Down 430-h in 1 s, back up in 2 s, a 3 s cycle.
                    obs.registerEntityModifier(new LoopEntityModifier(new SequenceEntityModifier(new MoveByModifier(1, 0, 430 - obs.getHeight()), new MoveByModifier(2, 0, -(430 - obs.getHeight())))));
                    attachChild(obs);
                    PixelPerfectSprite obs_h = copyPPSprite(obs,"monkfish.png");
                    obs_h.registerEntityModifier(new LoopEntityModifier(new SequenceEntityModifier(new MoveByModifier(1, 0, 430 - obs.getHeight()), new MoveByModifier(2, 0, -(430 - obs.getHeight())))));
                    attachChild(obs_h);
                    PixelPerfectAnimatedSprite obs4 = getBaseActivity().getResourceUtil().getAnimatedPPSprite("switch.png", 2, 1);
                    obs4.setTag(TAG_SWITCH);
                    // Switch 1 starts at the field top at x 840.
                    obs4.setPosition(840,30);
                    obs4.setUserData("1");
                    // Uses the fish's height and timing, so the switch rises and falls in step
                    // with the fish.
                    obs4.registerEntityModifier(new LoopEntityModifier(new SequenceEntityModifier(new MoveByModifier(1, 0, 430 - obs.getHeight()), new MoveByModifier(2, 0, -(430 - obs.getHeight())))));
                    attachChild(obs4);
                }
                else if(timer == 1320){
                    // Opened by switch 1.
                    PixelPerfectAnimatedSprite obs = getBaseActivity().getResourceUtil().getAnimatedPPSprite("switchwall1.png", 2, 1);
                    obs.setTag(TAG_OBSTACLE_ANIMATION);
                    obs.setPosition(840,0);
                    obs.setUserData("1_h");
                    attachChild(obs);
                    PixelPerfectAnimatedSprite obs_h = copyPPAnimatedSprite(obs,"switchwall1.png",2,1);
                    attachChild(obs_h);
                }
                else if(timer == 1440){
                    // A floor creature with switch 2 on it.
                    PixelPerfectSprite obs = getBaseActivity().getResourceUtil().getPPSprite("hippocampinae.png");
                    obs.setTag(TAG_OBSTACLE);
                    obs.setPosition(840,460-obs.getHeight());
                    attachChild(obs);
                    PixelPerfectSprite obs_h = copyPPSprite(obs,"hippocampinae.png");
                    attachChild(obs_h);
                    PixelPerfectAnimatedSprite obs4 = getBaseActivity().getResourceUtil().getAnimatedPPSprite("switch.png", 2, 1);
                    obs4.setTag(TAG_SWITCH);
                    // 80 px in from its left edge and 290 px below its top.
                    obs4.setPosition(840+80,460-obs.getHeight()+290);
                    obs4.setUserData("2");
                    attachChild(obs4);
                }
                else if(timer == 1530){
                    // Opened by switch 2.
                    PixelPerfectAnimatedSprite obs = getBaseActivity().getResourceUtil().getAnimatedPPSprite("switchwall2.png", 2, 1);
                    obs.setTag(TAG_OBSTACLE_ANIMATION);
                    obs.setPosition(840,0);
                    obs.setUserData("2_h");
                    attachChild(obs);
                    PixelPerfectAnimatedSprite obs_h = copyPPAnimatedSprite(obs,"switchwall2.png",2,1);
                    attachChild(obs_h);
                }
                else if(timer == 1620){
                    PixelPerfectSprite obs = getBaseActivity().getResourceUtil().getPPSprite("goal.png");
                    obs.setTag(TAG_GOAL);
                    obs.setPosition(840,0);
                    attachChild(obs);
                }
                break;
            // Stage 9: prehistoric animals and plants; the goal arrives at tick 2220.
            case 9:
                if(timer == 30){
                    // On the floor, hit-tested through its copy.
                    PixelPerfectSprite obs = getBaseActivity().getResourceUtil().getPPSprite("apatosaurus.png");
                    obs.setTag(TAG_OBSTACLE);
                    obs.setPosition(840,460- obs.getHeight());
                    attachChild(obs);
                    PixelPerfectSprite obs_h = copyPPSprite(obs,"apatosaurus.png");
                    attachChild(obs_h);
                }
                else if(timer == 360){
                    // A flier that appears mid-screen instead of at the right edge.
                    PixelPerfectSprite obs = getBaseActivity().getResourceUtil().getPPSprite("pteranodon.png");
                    obs.setTag(TAG_OBSTACLE);
                    // x 400 places it inside the scene; its bottom starts at y 0.
                    obs.setPosition(400, 0-obs.getHeight());
                    // Falls 480 + 8h over 23 s while scrolling left at 90 px/s, so it leaves on
                    // the left long before the fall ends.
                    obs.registerEntityModifier(new LoopEntityModifier(new SequenceEntityModifier(new MoveByModifier(23, 0, 480 + obs.getHeight() * 8))));
                    attachChild(obs);
                    PixelPerfectSprite obs_h = copyPPSprite(obs,"pteranodon.png");
                    obs_h.registerEntityModifier(new LoopEntityModifier(new SequenceEntityModifier(new MoveByModifier(23, 0, 480 + obs.getHeight() * 8))));
                    attachChild(obs_h);
                }
                else if(timer == 540){
                    // A running animal, like stage 6's ostrich but with the plane's 1040 px, 4 s
                    // run.
                    PixelPerfectAnimatedSprite obs = getBaseActivity().getResourceUtil().getAnimatedPPSprite("tyrannosaurus2.png", 2, 1);
                    obs.setTag(TAG_OBSTACLE_ANIMATION);
                    obs.setPosition(840,460-obs.getHeight());
                    obs.animate(200);
                    // Runs 260 px/s on top of the scroll.
                    obs.registerEntityModifier(new LoopEntityModifier(new SequenceEntityModifier(new MoveByModifier(4, -1000 - 40, 0))));
                    attachChild(obs);
                    PixelPerfectAnimatedSprite obs_h = copyPPAnimatedSprite(obs,"tyrannosaurus2.png",2,1);
                    obs_h.animate(200);
                    obs_h.registerEntityModifier(new LoopEntityModifier(new SequenceEntityModifier(new MoveByModifier(4, -1000 - 40, 0))));
                    attachChild(obs_h);
                }
                else if(timer == 630){
                    // An animal on the floor with a spine sprite set 315 px into it.
                    PixelPerfectSprite obs = getBaseActivity().getResourceUtil().getPPSprite("stegosaurus.png");
                    obs.setTag(TAG_OBSTACLE);
                    obs.setPosition(840,460- obs.getHeight());
                    attachChild(obs);
                    PixelPerfectSprite obs_h = copyPPSprite(obs,"stegosaurus.png");
                    attachChild(obs_h);
                    PixelPerfectSprite obs2 = getBaseActivity().getResourceUtil().getPPSprite("spine2.png");
                    obs2.setTag(TAG_OBSTACLE);
                    // Top aligned with the body's top.
                    obs2.setPosition(840+315,460- obs.getHeight());
                    // The handler raises the spine 300 px when the square gets near, as for the
                    // clione. The copy inherits stego and rises with it.
                    obs2.setUserData("stego");
                    attachChild(obs2);
                    PixelPerfectSprite obs2_h = copyPPSprite(obs2,"spine2.png");
                    attachChild(obs2_h);
                }
                else if(timer == 960){
                    // A tree on the floor.
                    PixelPerfectSprite obs = getBaseActivity().getResourceUtil().getPPSprite("tree2.png");
                    obs.setTag(TAG_OBSTACLE);
                    obs.setPosition(840,460- obs.getHeight());
                    attachChild(obs);
                    PixelPerfectSprite obs_h = copyPPSprite(obs,"tree2.png");
                    attachChild(obs_h);
                }
                else if(timer == 1020){
                    // Hanging from the field top.
                    PixelPerfectSprite obs = getBaseActivity().getResourceUtil().getPPSprite("sloth2.png");
                    obs.setTag(TAG_OBSTACLE);
                    obs.setPosition(840,30);
                    attachChild(obs);
                    PixelPerfectSprite obs_h = copyPPSprite(obs,"sloth2.png");
                    attachChild(obs_h);
                }
                else if(timer == 1140){
                    // A large floor animal.
                    PixelPerfectSprite obs = getBaseActivity().getResourceUtil().getPPSprite("tyrannosaurus.png");
                    obs.setTag(TAG_OBSTACLE);
                    obs.setPosition(840,460- obs.getHeight());
                    attachChild(obs);
                    PixelPerfectSprite obs_h = copyPPSprite(obs,"tyrannosaurus.png");
                    attachChild(obs_h);
                }
                else if(timer == 1440){
                    // A tree carrying switch 1.
                    PixelPerfectSprite obs = getBaseActivity().getResourceUtil().getPPSprite("tree1.png");
                    obs.setTag(TAG_OBSTACLE);
                    obs.setPosition(840,460- obs.getHeight());
                    attachChild(obs);
                    PixelPerfectSprite obs_h = copyPPSprite(obs,"tree1.png");
                    attachChild(obs_h);
                    PixelPerfectAnimatedSprite obs4 = getBaseActivity().getResourceUtil().getAnimatedPPSprite("switch.png", 2, 1);
                    obs4.setTag(TAG_SWITCH);
                    // 120 px in and 170 px below the tree's top.
                    obs4.setPosition(840+120,460-obs.getHeight()+170);
                    obs4.setUserData("1");
                    attachChild(obs4);
                }
                else if(timer == 1590){
                    // A body and a swinging head with switch 2 beside them.
                    PixelPerfectSprite obs = getBaseActivity().getResourceUtil().getPPSprite("triceratops_body.png");
                    obs.setTag(TAG_OBSTACLE);
                    obs.setPosition(840,460- obs.getHeight());
                    // Copied after positioning but attached later, below.
                    PixelPerfectSprite obs_h = copyPPSprite(obs,"triceratops_body.png");
                    attachChild(obs_h);
                    PixelPerfectSprite obs2 = getBaseActivity().getResourceUtil().getPPSprite("triceratops_head.png");
                    obs2.setTag(TAG_OBSTACLE);
                    // The head is raised 23 px above floor level.
                    obs2.setPosition(840,460- obs2.getHeight()-23);
                    // Swings from 0 to 45 degrees and back, 2 s each way.
                    obs2.registerEntityModifier(new LoopEntityModifier(new SequenceEntityModifier(new RotationModifier(2, 0, 45), new RotationModifier(2, 45, 0))));
                    PixelPerfectSprite obs2_h = copyPPSprite(obs2,"triceratops_head.png");
                    obs2_h.registerEntityModifier(new LoopEntityModifier(new SequenceEntityModifier(new RotationModifier(2, 0, 45), new RotationModifier(2, 45, 0))));
                    attachChild(obs2_h);
                    PixelPerfectAnimatedSprite obs3 = getBaseActivity().getResourceUtil().getAnimatedPPSprite("switch.png", 2, 1);
                    obs3.setTag(TAG_SWITCH);
                    // Switch 2 at x 940, 40 px below the body's top.
                    obs3.setPosition(940,460- obs.getHeight()+40);
                    obs3.setUserData("2");
                    attachChild(obs3);
                    // The body and head are attached after their copies and the switch, so they
                    // are drawn over the switch.
                    attachChild(obs);
                    attachChild(obs2);
                }
                else if(timer == 1860){
                    // Switch wall 1 plus an animated wall at x 860 that starts moving when switch
                    // 2 is touched.
                    PixelPerfectAnimatedSprite obs = getBaseActivity().getResourceUtil().getAnimatedPPSprite("switchwall2.png", 2, 1);
                    obs.setTag(TAG_OBSTACLE_ANIMATION);
                    obs.setPosition(840,0);
                    obs.setUserData("1_h");
                    attachChild(obs);
                    PixelPerfectAnimatedSprite obs_h = copyPPAnimatedSprite(obs,"switchwall2.png",2,1);
                    attachChild(obs_h);
                    PixelPerfectAnimatedSprite obs2 = getBaseActivity().getResourceUtil().getAnimatedPPSprite("animatedwall1.png", 4, 1);
                    obs2.setTag(TAG_OBSTACLE_ANIMATION);
                    obs2.setPosition(860,0);
                    // The _a suffix makes switch 2 start this wall's animation at animetimer ms
                    // per frame.
                    obs2.setUserData("2_a");
                    attachChild(obs2);
                    PixelPerfectAnimatedSprite obs2_h = copyPPAnimatedSprite(obs2, "animatedwall1.png",4,1);
                    attachChild(obs2_h);
                }
                else if(timer == 1980){
                    // A tall floor animal.
                    PixelPerfectSprite obs = getBaseActivity().getResourceUtil().getPPSprite("brachiosaurus.png");
                    obs.setTag(TAG_OBSTACLE);
                    obs.setPosition(840,460- obs.getHeight());
                    attachChild(obs);
                    PixelPerfectSprite obs_h = copyPPSprite(obs,"brachiosaurus.png");
                    attachChild(obs_h);
                }
                else if(timer == 2220){
                    // Goal 74 s into play.
                    PixelPerfectSprite obs = getBaseActivity().getResourceUtil().getPPSprite("goal.png");
                    obs.setTag(TAG_GOAL);
                    obs.setPosition(840,0);
                    attachChild(obs);
                }
                break;
            // Stage 10: space objects; the goal arrives at tick 2700.
            case 10:
                if(timer == 30){
                    // On the floor, hit-tested through its copy.
                    PixelPerfectSprite obs = getBaseActivity().getResourceUtil().getPPSprite("antenna.png");
                    obs.setTag(TAG_OBSTACLE);
                    obs.setPosition(840 ,460- obs.getHeight());
                    attachChild(obs);
                    PixelPerfectSprite obs_h = copyPPSprite(obs,"antenna.png");
                    attachChild(obs_h);
                }
                else if(timer == 210){
                    // Three spinning satellites three seconds apart.
                    PixelPerfectSprite obs = getBaseActivity().getResourceUtil().getPPSprite("eisei2.png");
                    obs.setTag(TAG_OBSTACLE);
                    obs.setPosition(840,30);
                    // Two modifiers run together: a full turn every 4 s and a vertical sweep.
                    obs.registerEntityModifier(new LoopEntityModifier(new SequenceEntityModifier(new RotationModifier(4, 0, 360))));
                    // Sweeps the field in 1 s each way, twice as fast as the usual sweep.
                    obs.registerEntityModifier(new LoopEntityModifier(new SequenceEntityModifier(new MoveByModifier(1, 0, 430 - obs.getHeight()), new MoveByModifier(1, 0, -(430 - obs.getHeight())))));
                    attachChild(obs);
                    PixelPerfectSprite obs_h = copyPPSprite(obs,"eisei2.png");
                    obs_h.registerEntityModifier(new LoopEntityModifier(new SequenceEntityModifier(new RotationModifier(4, 0, 360))));
                    obs_h.registerEntityModifier(new LoopEntityModifier(new SequenceEntityModifier(new MoveByModifier(1, 0, 430 - obs_h.getHeight()), new MoveByModifier(1, 0, -(430 - obs_h.getHeight())))));
                    attachChild(obs_h);
                }
                else if(timer == 300){
                    // Same spinner three seconds later.
                    PixelPerfectSprite obs = getBaseActivity().getResourceUtil().getPPSprite("eisei2.png");
                    obs.setTag(TAG_OBSTACLE);
                    obs.setPosition(840,30);
                    obs.registerEntityModifier(new LoopEntityModifier(new SequenceEntityModifier(new RotationModifier(4, 0, 360))));
                    obs.registerEntityModifier(new LoopEntityModifier(new SequenceEntityModifier(new MoveByModifier(1, 0, 430 - obs.getHeight()), new MoveByModifier(1, 0, -(430 - obs.getHeight())))));
                    attachChild(obs);
                    PixelPerfectSprite obs_h = copyPPSprite(obs,"eisei2.png");
                    obs_h.registerEntityModifier(new LoopEntityModifier(new SequenceEntityModifier(new RotationModifier(4, 0, 360))));
                    obs_h.registerEntityModifier(new LoopEntityModifier(new SequenceEntityModifier(new MoveByModifier(1, 0, 430 - obs_h.getHeight()), new MoveByModifier(1, 0, -(430 - obs_h.getHeight())))));
                    attachChild(obs_h);
                }
                else if(timer == 390){
                    // Third spinner.
                    PixelPerfectSprite obs = getBaseActivity().getResourceUtil().getPPSprite("eisei2.png");
                    obs.setTag(TAG_OBSTACLE);
                    obs.setPosition(840,30);
                    obs.registerEntityModifier(new LoopEntityModifier(new SequenceEntityModifier(new RotationModifier(4, 0, 360))));
                    obs.registerEntityModifier(new LoopEntityModifier(new SequenceEntityModifier(new MoveByModifier(1, 0, 430 - obs.getHeight()), new MoveByModifier(1, 0, -(430 - obs.getHeight())))));
                    attachChild(obs);
                    PixelPerfectSprite obs_h = copyPPSprite(obs,"eisei2.png");
                    obs_h.registerEntityModifier(new LoopEntityModifier(new SequenceEntityModifier(new RotationModifier(4, 0, 360))));
                    obs_h.registerEntityModifier(new LoopEntityModifier(new SequenceEntityModifier(new MoveByModifier(1, 0, 430 - obs_h.getHeight()), new MoveByModifier(1, 0, -(430 - obs_h.getHeight())))));
                    attachChild(obs_h);
                }
                else if(timer == 570){
                    // A large spinning body from the scene top.
                    PixelPerfectSprite obs = getBaseActivity().getResourceUtil().getPPSprite("sun.png");
                    obs.setTag(TAG_OBSTACLE);
                    // y 0, above the field top.
                    obs.setPosition(840,0);
                    // One turn every 8 s.
                    obs.registerEntityModifier(new LoopEntityModifier(new SequenceEntityModifier(new RotationModifier(8, 0, 360))));
                    attachChild(obs);
                    PixelPerfectSprite obs_h = copyPPSprite(obs,"sun.png");
                    obs_h.registerEntityModifier(new LoopEntityModifier(new SequenceEntityModifier(new RotationModifier(8, 0, 360))));
                    attachChild(obs_h);
                }
                else if(timer == 810){
                    // Full-field sweeper on the 2 s cycle.
                    PixelPerfectSprite obs = getBaseActivity().getResourceUtil().getPPSprite("eisei1.png");
                    obs.setTag(TAG_OBSTACLE);
                    obs.setPosition(840,30);
                    obs.registerEntityModifier(new LoopEntityModifier(new SequenceEntityModifier(new MoveByModifier(2, 0, 430 - obs.getHeight()), new MoveByModifier(2, 0, -(430 - obs.getHeight())))));
                    attachChild(obs);
                    PixelPerfectSprite obs_h = copyPPSprite(obs,"eisei1.png");
                    obs_h.registerEntityModifier(new LoopEntityModifier(new SequenceEntityModifier(new MoveByModifier(2, 0, 430 - obs_h.getHeight()), new MoveByModifier(2, 0, -(430 - obs_h.getHeight())))));
                    attachChild(obs_h);
                }
                else if(timer == 1020){
                    // Three sprites at the same spot: an outer and an inner ring turning opposite
                    // ways around a fixed body.
                    PixelPerfectSprite obs = getBaseActivity().getResourceUtil().getPPSprite("satellite_out.png");
                    obs.setTag(TAG_OBSTACLE);
                    obs.setPosition(840,30);
                    // The outer ring turns +360 every 4 s.
                    obs.registerEntityModifier(new LoopEntityModifier(new SequenceEntityModifier(new RotationModifier(4, 0, 360))));
                    attachChild(obs);
                    PixelPerfectSprite obs_h = copyPPSprite(obs,"satellite_out.png");
                    obs_h.registerEntityModifier(new LoopEntityModifier(new SequenceEntityModifier(new RotationModifier(4, 0, 360))));
                    attachChild(obs_h);
                    PixelPerfectSprite obs2 = getBaseActivity().getResourceUtil().getPPSprite("satellite_in.png");
                    obs2.setTag(TAG_OBSTACLE);
                    obs2.setPosition(840,30);
                    // The inner ring turns -360 every 4 s.
                    obs2.registerEntityModifier(new LoopEntityModifier(new SequenceEntityModifier(new RotationModifier(4, 0, -360))));
                    attachChild(obs2);
                    PixelPerfectSprite obs2_h = copyPPSprite(obs2,"satellite_in.png");
                    obs2_h.registerEntityModifier(new LoopEntityModifier(new SequenceEntityModifier(new RotationModifier(4, 0, -360))));
                    attachChild(obs2_h);
                    // The centre body does not turn.
                    PixelPerfectSprite obs3 = getBaseActivity().getResourceUtil().getPPSprite("jupiter.png");
                    obs3.setTag(TAG_OBSTACLE);
                    obs3.setPosition(840,30);
                    attachChild(obs3);
                    PixelPerfectSprite obs3_h = copyPPSprite(obs3,"jupiter.png");
                    attachChild(obs3_h);
                }
                else if(timer == 1320){
                    // A sweeping rocket that launches six projectiles.
                    PixelPerfectSprite obs = getBaseActivity().getResourceUtil().getPPSprite("rocket2.png");
                    obs.setTag(TAG_OBSTACLE);
                    obs.setPosition(840,30);
                    // The rocket sweeps on the 2 s cycle.
                    obs.registerEntityModifier(new LoopEntityModifier(new SequenceEntityModifier(new MoveByModifier(2, 0, 430 - obs.getHeight()), new MoveByModifier(2, 0, -(430 - obs.getHeight())))));
                    attachChild(obs);
                    PixelPerfectSprite obs_h = copyPPSprite(obs,"rocket2.png");
                    obs_h.registerEntityModifier(new LoopEntityModifier(new SequenceEntityModifier(new MoveByModifier(2, 0, 430 - obs.getHeight()), new MoveByModifier(2, 0, -(430 - obs.getHeight())))));
                    attachChild(obs_h);
                    // Each projectile is vertically centred on the rocket: 30 + rocket height/2 -
                    // its own height/2.
                    PixelPerfectSprite obs1 = getBaseActivity().getResourceUtil().getPPSprite("wall10x100.png");
                    obs1.setTag(TAG_OBSTACLE);
                    // Starts level with the rocket's centre.
                    obs1.setPosition(840,30+(obs.getHeight()/2)-(obs1.getHeight()/2));
                    obs1.registerEntityModifier(new LoopEntityModifier(new SequenceEntityModifier(new MoveByModifier(2, 0, 430 - obs.getHeight()), new MoveByModifier(2, 0, -(430 - obs.getHeight())))));
                    // Two modifiers: a vertical sweep copied from the rocket so it rides along
                    // with it, and after a delay a 2 s run of 840 px left. The delays of 0, 2, 4,
                    // 6, 8 and 10 s launch the six projectiles one after another.
                    obs1.registerEntityModifier(new LoopEntityModifier(new SequenceEntityModifier(new DelayModifier(0),new MoveByModifier(2, -840, 0))));
                    attachChild(obs1);
                    PixelPerfectSprite obs1_h = copyPPSprite(obs1,"wall10x100.png");
                    obs1_h.registerEntityModifier(new LoopEntityModifier(new SequenceEntityModifier(new MoveByModifier(2, 0, 430 - obs.getHeight()), new MoveByModifier(2, 0, -(430 - obs.getHeight())))));
                    obs1_h.registerEntityModifier(new LoopEntityModifier(new SequenceEntityModifier(new DelayModifier(0),new MoveByModifier(2, -840, 0))));
                    attachChild(obs1_h);
                    PixelPerfectSprite obs2 = getBaseActivity().getResourceUtil().getPPSprite("wall10x100.png");
                    obs2.setTag(TAG_OBSTACLE);
                    obs2.setPosition(840,30+(obs.getHeight()/2)-(obs2.getHeight()/2));
                    obs2.registerEntityModifier(new LoopEntityModifier(new SequenceEntityModifier(new MoveByModifier(2, 0, 430 - obs.getHeight()), new MoveByModifier(2, 0, -(430 - obs.getHeight())))));
                    // Two seconds of delay: the second launch.
                    obs2.registerEntityModifier(new LoopEntityModifier(new SequenceEntityModifier(new DelayModifier(2),new MoveByModifier(2, -840, 0))));
                    attachChild(obs2);
                    PixelPerfectSprite obs2_h = copyPPSprite(obs2,"wall10x100.png");
                    obs2_h.registerEntityModifier(new LoopEntityModifier(new SequenceEntityModifier(new MoveByModifier(2, 0, 430 - obs.getHeight()), new MoveByModifier(2, 0, -(430 - obs.getHeight())))));
                    obs2_h.registerEntityModifier(new LoopEntityModifier(new SequenceEntityModifier(new DelayModifier(2),new MoveByModifier(2, -840, 0))));
                    attachChild(obs2_h);
                    PixelPerfectSprite obs3 = getBaseActivity().getResourceUtil().getPPSprite("wall10x100.png");
                    obs3.setTag(TAG_OBSTACLE);
                    obs3.setPosition(840,30+(obs.getHeight()/2)-(obs3.getHeight()/2));
                    obs3.registerEntityModifier(new LoopEntityModifier(new SequenceEntityModifier(new MoveByModifier(2, 0, 430 - obs.getHeight()), new MoveByModifier(2, 0, -(430 - obs.getHeight())))));
                    obs3.registerEntityModifier(new LoopEntityModifier(new SequenceEntityModifier(new DelayModifier(4),new MoveByModifier(2, -840, 0))));
                    attachChild(obs3);
                    PixelPerfectSprite obs3_h = copyPPSprite(obs3,"wall10x100.png");
                    obs3_h.registerEntityModifier(new LoopEntityModifier(new SequenceEntityModifier(new MoveByModifier(2, 0, 430 - obs.getHeight()), new MoveByModifier(2, 0, -(430 - obs.getHeight())))));
                    obs3_h.registerEntityModifier(new LoopEntityModifier(new SequenceEntityModifier(new DelayModifier(4),new MoveByModifier(2, -840, 0))));
                    attachChild(obs3_h);
                    PixelPerfectSprite obs4 = getBaseActivity().getResourceUtil().getPPSprite("wall10x100.png");
                    obs4.setTag(TAG_OBSTACLE);
                    obs4.setPosition(840,30+(obs.getHeight()/2)-(obs4.getHeight()/2));
                    obs4.registerEntityModifier(new LoopEntityModifier(new SequenceEntityModifier(new MoveByModifier(2, 0, 430 - obs.getHeight()), new MoveByModifier(2, 0, -(430 - obs.getHeight())))));
                    obs4.registerEntityModifier(new LoopEntityModifier(new SequenceEntityModifier(new DelayModifier(6),new MoveByModifier(2, -840, 0))));
                    attachChild(obs4);
                    PixelPerfectSprite obs4_h = copyPPSprite(obs4,"wall10x100.png");
                    obs4_h.registerEntityModifier(new LoopEntityModifier(new SequenceEntityModifier(new MoveByModifier(2, 0, 430 - obs.getHeight()), new MoveByModifier(2, 0, -(430 - obs.getHeight())))));
                    obs4_h.registerEntityModifier(new LoopEntityModifier(new SequenceEntityModifier(new DelayModifier(6),new MoveByModifier(2, -840, 0))));
                    // Fourth and fifth projectiles, with delays of 6 and 8 s.
                    attachChild(obs4_h);                    PixelPerfectSprite obs5 = getBaseActivity().getResourceUtil().getPPSprite("wall10x100.png");
                    obs5.setTag(TAG_OBSTACLE);
                    obs5.setPosition(840,30+(obs.getHeight()/2)-(obs5.getHeight()/2));
                    obs5.registerEntityModifier(new LoopEntityModifier(new SequenceEntityModifier(new MoveByModifier(2, 0, 430 - obs.getHeight()), new MoveByModifier(2, 0, -(430 - obs.getHeight())))));
                    obs5.registerEntityModifier(new LoopEntityModifier(new SequenceEntityModifier(new DelayModifier(8),new MoveByModifier(2, -840, 0))));
                    attachChild(obs5);
                    PixelPerfectSprite obs5_h = copyPPSprite(obs5,"wall10x100.png");
                    obs5_h.registerEntityModifier(new LoopEntityModifier(new SequenceEntityModifier(new MoveByModifier(2, 0, 430 - obs.getHeight()), new MoveByModifier(2, 0, -(430 - obs.getHeight())))));
                    obs5_h.registerEntityModifier(new LoopEntityModifier(new SequenceEntityModifier(new DelayModifier(8),new MoveByModifier(2, -840, 0))));
                    attachChild(obs5_h);                    PixelPerfectSprite obs6 = getBaseActivity().getResourceUtil().getPPSprite("wall10x100.png");
                    obs6.setTag(TAG_OBSTACLE);
                    obs6.setPosition(840,30+(obs.getHeight()/2)-(obs6.getHeight()/2));
                    obs6.registerEntityModifier(new LoopEntityModifier(new SequenceEntityModifier(new MoveByModifier(2, 0, 430 - obs.getHeight()), new MoveByModifier(2, 0, -(430 - obs.getHeight())))));
                    obs6.registerEntityModifier(new LoopEntityModifier(new SequenceEntityModifier(new DelayModifier(10),new MoveByModifier(2, -840, 0))));
                    attachChild(obs6);
                    PixelPerfectSprite obs6_h = copyPPSprite(obs6,"wall10x100.png");
                    obs6_h.registerEntityModifier(new LoopEntityModifier(new SequenceEntityModifier(new MoveByModifier(2, 0, 430 - obs.getHeight()), new MoveByModifier(2, 0, -(430 - obs.getHeight())))));
                    obs6_h.registerEntityModifier(new LoopEntityModifier(new SequenceEntityModifier(new DelayModifier(10),new MoveByModifier(2, -840, 0))));
                    attachChild(obs6_h);
                }
                else if(timer == 1560){
                    // A black hole made of two layers at the same spot.
                    PixelPerfectSprite obs3 = getBaseActivity().getResourceUtil().getPPSprite("blackhole_in.png");
                    obs3.setTag(TAG_OBSTACLE);
                    // y 10 puts its top inside the upper wall band.
                    obs3.setPosition(840,10);
                    attachChild(obs3);
                    PixelPerfectSprite obs3_h = copyPPSprite(obs3,"blackhole_in.png");
                    attachChild(obs3_h);
                    // The outer layer has no copy and is never hit-tested; it only drives the pull
                    // in the update handler.
                    PixelPerfectSprite obs = getBaseActivity().getResourceUtil().getPPSprite("blackhole_out.png");
                    obs.setTag(TAG_OBSTACLE);
                    obs.setPosition(840,10);
                    // The handler pulls the square toward this sprite's centre while they overlap.
                    obs.setUserData("blackhole");
                    attachChild(obs);
                }
                else if(timer == 1800){
                    // A sweeping station with switch 1 riding beside it.
                    PixelPerfectSprite obs3 = getBaseActivity().getResourceUtil().getPPSprite("ISS.png");
                    obs3.setTag(TAG_OBSTACLE);
                    obs3.setPosition(840,30);
                    obs3.registerEntityModifier(new LoopEntityModifier(new SequenceEntityModifier(new MoveByModifier(2, 0, 430 - obs3.getHeight()), new MoveByModifier(2, 0, -(430 - obs3.getHeight())))));
                    attachChild(obs3);
                    PixelPerfectSprite obs3_h = copyPPSprite(obs3,"ISS.png");
                    obs3_h.registerEntityModifier(new LoopEntityModifier(new SequenceEntityModifier(new MoveByModifier(2, 0, 430 - obs3.getHeight()), new MoveByModifier(2, 0, -(430 - obs3.getHeight())))));
                    attachChild(obs3_h);
                    // Switch 1 opens the wall at tick 1980.
                    PixelPerfectAnimatedSprite obs2 = getBaseActivity().getResourceUtil().getAnimatedPPSprite("switch.png", 2, 1);
                    obs2.setTag(TAG_SWITCH);
                    // Placed 250 px in, at y 190.
                    obs2.setPosition(1090,190);
                    // Uses the station's height and timing, so it moves up and down in step with
                    // the station.
                    obs2.registerEntityModifier(new LoopEntityModifier(new SequenceEntityModifier(new MoveByModifier(2, 0, 430 - obs3.getHeight()), new MoveByModifier(2, 0, -(430 - obs3.getHeight())))));
                    obs2.setUserData("1");
                    attachChild(obs2);
                }
                else if(timer == 1980){
                    // Opened by switch 1.
                    PixelPerfectAnimatedSprite obs = getBaseActivity().getResourceUtil().getAnimatedPPSprite("switchwall1.png", 2, 1);
                    obs.setTag(TAG_OBSTACLE_ANIMATION);
                    obs.setPosition(840,0);
                    obs.setUserData("1_h");
                    attachChild(obs);
                    PixelPerfectAnimatedSprite obs_h = copyPPAnimatedSprite(obs,"switchwall1.png",2,1);
                    attachChild(obs_h);
                }
                else if(timer == 2100){
                    // A spinning moon with switch 2 at its centre.
                    PixelPerfectSprite obs3 = getBaseActivity().getResourceUtil().getPPSprite("moon.png");
                    obs3.setTag(TAG_OBSTACLE);
                    obs3.setPosition(840,80);
                    obs3.registerEntityModifier(new LoopEntityModifier(new SequenceEntityModifier(new RotationModifier(3, 0, 360))));
                    attachChild(obs3);
                    PixelPerfectSprite obs3_h = copyPPSprite(obs3,"moon.png");
                    obs3_h.registerEntityModifier(new LoopEntityModifier(new SequenceEntityModifier(new RotationModifier(3, 0, 360))));
                    attachChild(obs3_h);
                    // The switch does not spin with the moon.
                    PixelPerfectAnimatedSprite obs2 = getBaseActivity().getResourceUtil().getAnimatedPPSprite("switch.png", 2, 1);
                    obs2.setTag(TAG_SWITCH);
                    // Centred on the moon both ways: 840 + moon width/2 - switch width/2, and 80 +
                    // moon height/2 - switch height/2.
                    obs2.setPosition(840+(obs3.getWidth()/2)-(obs2.getWidth()/2),80+(obs3.getHeight()/2)-(obs2.getHeight()/2));
                    obs2.setUserData("2");
                    attachChild(obs2);
                }
                else if(timer == 2130){
                    // Opened by switch 2, one second after it spawns.
                    PixelPerfectAnimatedSprite obs = getBaseActivity().getResourceUtil().getAnimatedPPSprite("switchwall1.png", 2, 1);
                    obs.setTag(TAG_OBSTACLE_ANIMATION);
                    obs.setPosition(840,0);
                    obs.setUserData("2_h");
                    attachChild(obs);
                    PixelPerfectAnimatedSprite obs_h = copyPPAnimatedSprite(obs,"switchwall1.png",2,1);
                    attachChild(obs_h);
                }
                else if(timer == 2340){
                    // A large static sprite from the field top.
                    PixelPerfectSprite obs3 = getBaseActivity().getResourceUtil().getPPSprite("saturn.png");
                    obs3.setTag(TAG_OBSTACLE);
                    obs3.setPosition(840,30);
                    attachChild(obs3);
                    PixelPerfectSprite obs3_h = copyPPSprite(obs3,"saturn.png");
                    attachChild(obs3_h);
                }
                else if(timer == 2700){
                    // Goal 90 s into play, the longest timeline.
                    PixelPerfectSprite obs = getBaseActivity().getResourceUtil().getPPSprite("goal.png");
                    obs.setTag(TAG_GOAL);
                    obs.setPosition(840,0);
                    attachChild(obs);
                }
                break;
        }

  }

    /**
     * Builds the hidden, hit-tested twin of a visible obstacle: a fresh sprite from the same file,
     * invisible, flipped with scale y -1, and carrying the original's user data, so the chase,
     * switch and return rules treat both alike. Modifiers, rotation and animation are not copied,
     * so every caller registers the same ones on the copy.
     */
    public PixelPerfectSprite copyPPSprite(PixelPerfectSprite pps, String filename) {
        PixelPerfectSprite copyPPS = getBaseActivity().getResourceUtil().getPPSprite(filename);
        // Position is read now, so callers must place the original before copying it.
        copyPPS.setX(pps.getX());
        copyPPS.setY(pps.getY());
        // TAG_OBSTACLE_HANTEI marks a copy of a static sprite; animated copies use
        // TAG_OBSTACLE_ANIMATION_HANTEI, so code reading tags can tell them apart.
        copyPPS.setTag(TAG_OBSTACLE_HANTEI);
        // Invisible but still tagged, so the update handler scrolls it and tests it for hits.
        copyPPS.setVisible(false);
        copyPPS.setScaleY(-1);
        // The same user data lets one switch name or CHASE mark reach both sprites.
        copyPPS.setUserData(pps.getUserData());
        return copyPPS;
    }

    /**
     * The animated version of copyPPSprite: same position, hiding, flip and user data, built from
     * the same col by row sheet. It is tagged 6, which the handler casts to
     * PixelPerfectAnimatedSprite. The frame and animation are not copied, so callers call animate
     * on the copy themselves.
     */
    public PixelPerfectAnimatedSprite copyPPAnimatedSprite(PixelPerfectAnimatedSprite pps, String filename, int col, int row) {
        PixelPerfectAnimatedSprite copyPPS = getBaseActivity().getResourceUtil().getAnimatedPPSprite(filename, col, row);
        copyPPS.setX(pps.getX());
        copyPPS.setY(pps.getY());
        // Tag 6 is the only way an animated sprite becomes hit-tested; the visible tag 5 sprite
        // never is.
        copyPPS.setTag(TAG_OBSTACLE_ANIMATION_HANTEI);
        copyPPS.setVisible(false);
        copyPPS.setScaleY(-1);
        copyPPS.setUserData(pps.getUserData());
        return copyPPS;
    }

    /**
     * Ends a run as a loss. The update handler returns right after calling this, so nothing else
     * touches the scene that tick.
     */
    public void gameOver() {
        // STATE_FINISH is shared with gameClear, and timer is set to 30 in both.
        state = STATE_FINISH;
        // The square turns red and stays where it stopped.
        dot.setColor(Color.RED);
        timer = 30;
        // An 80% black overlay over the whole 840×480 scene. Attached after every obstacle, so it
        // dims them; the text and buttons attached after it are drawn on top.
        Rectangle haikei = new Rectangle(0, 0, 840, 480, getBaseActivity().getVertexBufferObjectManager());
        haikei.setColor(0, 0, 0, 0.8f);
        this.attachChild(haikei);
        // A new 70 px blue font texture is built and loaded for each call.
        Font font = FontFactory.create(getBaseActivity().getFontManager(),
            getBaseActivity().getTextureManager(), 256, 256, Typeface.create(Typeface.DEFAULT, Typeface.BOLD), 70, true, Color.BLUE_ABGR_PACKED_INT);
        font.load();

        // Capacity 10 fits GAME OVER, which is 9 characters.
        final Text finishText = new Text(getXCenter(), (getYCenter()- 100), font, "GAME OVER", 10, new TextOptions(HorizontalAlign.CENTER), getBaseActivity().getVertexBufferObjectManager());
        // Centred by its measured width.
        finishText.setX(getXCenter() - finishText.getWidth() / 2);
        this.attachChild(finishText);
        ButtonSprite btnRetry = getBaseActivity().getResourceUtil().getButtonSprite("main_retry.png", "main_retry_p.png");
        // Retry sits left of centre and menu right of it, at x centre-180 and centre+80.
        btnRetry.setPosition(getXCenter() - 180, getYCenter() + 70);
        // The tag is what onClick dispatches on.
        btnRetry.setTag(BUTTON_RETRY);
        btnRetry.setOnClickListener(this);
        attachChild(btnRetry);

        ButtonSprite btnMenu = getBaseActivity().getResourceUtil().getButtonSprite("main_menu.png", "main_menu_p.png");
        btnMenu.setPosition(getXCenter() + 80, getYCenter() + 70);
        btnMenu.setTag(BUTTON_MENU);
        btnMenu.setOnClickListener(this);
        attachChild(btnMenu);

        // The buttons only receive clicks once registered as touch areas. The scene touch listener
        // ignores touches in STATE_FINISH.
        registerTouchArea(btnRetry);
        registerTouchArea(btnMenu);

        // An interstitial ad is requested through AdUtil only when SPUtil reports adfree as 0.
        if(SPUtil.getInstance(getBaseActivity()).getAdfree() == 0) {
            AdUtil.setInterstitialAd(getBaseActivity());
        }
    }

    /**
     * Ends a run as a win: recolours the square, dims the scene, updates stored progress and adds
     * buttons, with a next button only for stages 1 to 9.
     */
    public void gameClear() {
        state = STATE_FINISH;
        // Blue marks a win, where red marks a loss.
        dot.setColor(Color.BLUE);
        timer = 30;
        Rectangle haikei = new Rectangle(0, 0, 840, 480, getBaseActivity().getVertexBufferObjectManager());
        haikei.setColor(0, 0, 0, 0.8f);
        this.attachChild(haikei);

        Font font = FontFactory.create(getBaseActivity().getFontManager(),
            getBaseActivity().getTextureManager(), 256, 256, Typeface.create(Typeface.DEFAULT, Typeface.BOLD), 70, true, Color.RED_ABGR_PACKED_INT);
        font.load();
        // Capacity 20 fits GAME CLEAR, which is 10 characters.
        final Text finishText = new Text(getXCenter(), (getYCenter()- 100), font, "GAME CLEAR", 20, new TextOptions(HorizontalAlign.CENTER), getBaseActivity().getVertexBufferObjectManager());
        finishText.setX(getXCenter() - finishText.getWidth() / 2);
        this.attachChild(finishText);

        // The record advances only when the stored value equals the cleared stage. With a record
        // of 4, clearing stage 4 stores 5, while clearing stage 2 changes nothing.
        if(SPUtil.getInstance(getBaseActivity()).getFreeRecord() == stage) {
            SPUtil.getInstance(getBaseActivity()).setFreeRecord(stage + 1);
        } else {
            // The bonus flags are reached only when the record did not equal the stage. Stage -1
            // sets the review value to 2 and stage -2 sets the SNS value to 2.
            if(stage == -1) {
                SPUtil.getInstance(getBaseActivity()).setReview(2);
            } else if(stage == -2) {
                SPUtil.getInstance(getBaseActivity()).setSNS(2);
            }
        }

        ButtonSprite btnRetry = getBaseActivity().getResourceUtil().getButtonSprite("main_retry.png", "main_retry_p.png");
        // Retry sits at centre-180, in the same place as on the game over screen.
        btnRetry.setPosition(getXCenter() - 180, getYCenter() + 70);
        btnRetry.setTag(BUTTON_RETRY);
        btnRetry.setOnClickListener(this);
        attachChild(btnRetry);

        ButtonSprite btnMenu = getBaseActivity().getResourceUtil().getButtonSprite("main_menu.png", "main_menu_p.png");
        // The menu button takes the middle slot, centre-50, when a next button follows it.
        btnMenu.setPosition(getXCenter() - 50, getYCenter() + 70);
        btnMenu.setTag(BUTTON_MENU);
        btnMenu.setOnClickListener(this);
        attachChild(btnMenu);

        // The last stage and the special stages have no next stage
        if(stage != LAST_STAGE && stage > 0) {
            // Next sits in the right slot, centre+80.
            ButtonSprite btnNext = getBaseActivity().getResourceUtil().getButtonSprite("main_next.png", "main_next_p.png");
            btnNext.setPosition(getXCenter() + 80, getYCenter() + 70);
            btnNext.setTag(BUTTON_NEXT);
            btnNext.setOnClickListener(this);
            attachChild(btnNext);
            // Registered here because it exists only in this branch.
            registerTouchArea(btnNext);
        } else {
            // With no next button, the menu button moves into the right slot, leaving the middle
            // one empty.
            btnMenu.setX(getXCenter() + 80);
        }

        // Retry and menu are registered in both branches, after the menu button's final position
        // is set.
        registerTouchArea(btnRetry);
        registerTouchArea(btnMenu);
    }


    /**
     * Acts on the tag given to the button in gameOver or gameClear.
     */
    @Override
    public void onClick(ButtonSprite pButtonSprite, float pTouchAreaLocalX, float pTouchAreaLocalY) {
        switch (pButtonSprite.getTag()) {
            // BUTTON_RETRY: a fresh scene for the same stage replaces the running one, so all
            // state starts over.
            case BUTTON_RETRY: FreeModeScene newScene = new FreeModeScene(getBaseActivity(), stage);
                // The new scene replaces this one and runs its own init, so the countdown starts
                // again from 3.
                getBaseActivity().refreshRunningScene(newScene);

                break;
            // BUTTON_MENU: two scenes are popped before textures are reset and the select scene
            // is set and appended as the new entry.
            case BUTTON_MENU: getBaseActivity().backToPreviousScene();
                getBaseActivity().backToPreviousScene();
                // Textures are reset after both pops and before the select scene is built.
                ResourceUtil.getInstance(getBaseActivity()).resetAllTexture();
                KeyListenScene scene = new FreeSelectScene(getBaseActivity());
                // The select scene is shown and also appended, so later back navigation can reach
                // it.
                getBaseActivity().getEngine().setScene(scene);
                getBaseActivity().appendScene(scene);
                break;
            // BUTTON_NEXT: only one scene is popped, and loading goes through LoadingScene with
            // stage + 1.
            case BUTTON_NEXT: getBaseActivity().backToPreviousScene();
                // Stage + 1 stays within 2 to 10, because the next button exists only for stages 1
                // to 9.
                LoadingScene scene2 = new LoadingScene(getBaseActivity(), stage + 1);
                getBaseActivity().getEngine().setScene(scene2);
                break;

        }
    }

    /**
     * No sound or music is set up for this scene.
     */
    @Override
    public void prepareSoundAndMusic() {

    }

    /**
     * Returns false for every key, reporting none as handled by this scene.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent e) {
        return false;
    }
}
