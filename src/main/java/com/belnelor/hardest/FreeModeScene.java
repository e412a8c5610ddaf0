package com.belnelor.hardest;

import android.graphics.Typeface;

import com.belsavo.andengine.extension.collisions.entity.sprite.PixelPerfectAnimatedSprite;
import com.belsavo.andengine.extension.collisions.entity.sprite.PixelPerfectSprite;

import java.util.ArrayList;

import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.modifier.MoveByModifier;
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

public class FreeModeScene extends KeyListenScene implements IOnSceneTouchListener, ButtonSprite.OnClickListener
{
	//field
	public static final int FIELD_UP = 30; //ゲームエリアの上端y座標
	public static final int FIELD_DOWN = 20; //ゲームエリアの下端y座標
	public static final int FIELD_HEIGHT = 430; //ゲームエリアの高さ
	public static final int FIELD_BOTTOM = 460;

	//render
	public Rectangle dot;  //プレイヤの"●"
	private Rectangle bg; //背景

	private Rectangle wall_down;
	private Rectangle wall_up;
	public Text cntText;
	public Text stageText;

	//state変数
	public static final int STATE_START = 0; //カウントダウン中
	public static final int STATE_GAME = 1; //ゲーム中
	public static final int STATE_FINISH = 2; //ゲーム終了

	private ArrayList<Sprite> spriteOutOfBoundsArray; //画外したスプライトを格納
	private ArrayList<String> spriteChangeArray; //チェンジ済のスプライトをもつエンティティを格納

	public int state;
	float tx;
	float ty;
	float tempx;
	float tempy;

	//更新ハンドラの周期タイマ
	int timer; //開始時のカウントを整数型として表す関係上タイマは89開始
	int animetimer;
	int t; //切り替え判定のための変数

	public int stage;
	//定数
	public static final int LAST_STAGE = 10; //最終ステージ

	//定数
	public static final int TAG_OBSTACLE = 1;
	public static final int TAG_OBSTACLE_HANTEI = 2;
	public static final int TAG_OBSTACLE_CHASE = 3;
	public static final int TAG_SWITCH = 4;
	public static final int TAG_OBSTACLE_ANIMATION = 5;
	public static final int TAG_OBSTACLE_ANIMATION_HANTEI = 6;
	public static final int TAG_GOAL = 7;

	//ボタン定数
	public static final int BUTTON_RETRY = 0;
	public static final int BUTTON_RANKING = 1;
	public static final int BUTTON_TWITTER = 2;
	public static final int BUTTON_MENU = 3;
	public static final int BUTTON_NEXT = 4;

	//ローカル更新ハンドラ
	public TimerHandler updateHandler = new TimerHandler(0.033333335F, true, new ITimerCallback()
	{
		@SuppressWarnings({ "deprecation" })
		@Override public void onTimePassed(final TimerHandler pTimerHandler)
		{
			// Runs every 1/30 s (0.0333 s), so 30 ticks make one second of countdown or play.
			switch(state)
			{
				case STATE_START: //カウントダウン時の更新処理//
					// timer starts at 89, so timer/30+1 shows 3, 2, 1. Integer division truncates
					// toward zero, so -1/30+1 would still read 1, but the text is hidden as soon
					// as timer drops below 0.
					timer--;
					cntText.setText(String.valueOf(timer/30+1));
					//カウント数字を中央に
					cntText.setX(getXCenter() - cntText.getWidth()/2);

					//カウントが終了したらテキストを隠す
					if(timer < 0)
					{
						cntText.setVisible(false);
						timer = 0;
						// timer is reset to 0 so it counts play ticks upward from the start of the
						// game.
						state = STATE_GAME;
					}
					break;

				case STATE_GAME: //ゲーム時の更新処理//
					timer++;

					//障害物追加処理
					addObstacle();

					//"●"位置更新
					dot.setPosition(dot.getX()+tx, dot.getY()+ty);

					//"●"がゲームエリア外に出たらゲームオーバー
					if(dot.getY() < FIELD_UP  || dot.getY() > 450 || dot.getX() < 0 || dot.getX() > 830)
					{
						gameOver();
						return;
					}

					//移動コールバック処理
					for(int i=0; i<getChildCount(); i++)
					{
						// Only children tagged above zero (obstacles, switches, goal) scroll. The
						// background, walls, dot and texts are never tagged, so they stay put.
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
								gameClear();
								return;
							}

							//障害物判定
							if(getChildByIndex(i).getTag() == TAG_OBSTACLE_HANTEI && ((PixelPerfectSprite)getChildByIndex(i)).collidesWith(dot))
							{
								gameOver();
								return;
							}

							//アニメーション障害物判定
							if(getChildByIndex(i).getTag() == TAG_OBSTACLE_ANIMATION_HANTEI && ((PixelPerfectAnimatedSprite)getChildByIndex(i)).collidesWith(dot))
							{
								gameOver();
								return;
							}

							//スイッチ判定
							if(getChildByIndex(i).getTag() == TAG_SWITCH && ((PixelPerfectAnimatedSprite)getChildByIndex(i)).collidesWith(dot))
							{
								// The name is added on every tick the dot overlaps the switch, so
								// the same name can appear more than once.
								spriteChangeArray.add((String)getChildByIndex(i).getUserData());
								((PixelPerfectAnimatedSprite)getChildByIndex(i)).setCurrentTileIndex(1);
							}

							//特殊行動処理
							//ブラックホールといった強制連行系
							if(getChildByIndex(i).getUserData() != null && getChildByIndex(i).getUserData() == "blackhole" && ((PixelPerfectSprite)getChildByIndex(i)).collidesWith(dot))
							{
								float x = dot.getX();
								float holex = getChildByIndex(i).getX();

								//連行処理
								//ブラックホール中心が右の場合
								if(x < holex+((PixelPerfectSprite)getChildByIndex(i)).getWidth()/2)
								{
									// Each overlapping tick adds 1 to the dot's velocity toward
									// the hole's centre, so the pull builds up the longer the dot
									// stays inside.
									tx += 1;
								}
								//ブラックホール中心が左の場合
								else
								{
									tx -= 1;
								}


								float y = dot.getY();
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
								if(getChildByIndex(i).getUserData().equals("clione"))
								{
									getChildByIndex(i).setUserData(null);
									((PixelPerfectAnimatedSprite)getChildByIndex(i)).setCurrentTileIndex(1);
									((PixelPerfectAnimatedSprite)getChildByIndex(i)).registerEntityModifier(new SequenceEntityModifier(new MoveByModifier(0.5F,0,-270), new MoveByModifier(5,0,270)));
								}
								else if(getChildByIndex(i).getUserData().equals("stego"))
								{
									getChildByIndex(i).setUserData(null);
									((PixelPerfectSprite)getChildByIndex(i)).registerEntityModifier(new SequenceEntityModifier(new MoveByModifier(3,0,-300)));
								}
							}

							//チェンジ
							for(String spritename : spriteChangeArray)
							{
								if(getChildByIndex(i).getUserData() != null)
								{
									// A switch named N affects sprites named N_h (switched to tile
									// 1) and N_a (animated at animetimer, 1000 ms per frame).
									// Their userData is then cleared, so each one changes once.
									if(getChildByIndex(i).getUserData().equals(spritename+"_h"))
									{
										//あたり判定なし
										((PixelPerfectAnimatedSprite)getChildByIndex(i)).setCurrentTileIndex(1);
										((PixelPerfectAnimatedSprite)getChildByIndex(i)).setUserData(null);
									}
									else if(getChildByIndex(i).getUserData().equals(spritename+"_a"))
									{
										//アニメーション
										((PixelPerfectAnimatedSprite)getChildByIndex(i)).animate(animetimer);
										((PixelPerfectAnimatedSprite)getChildByIndex(i)).setUserData(null);
									}
								}
							}

							//画外処理
							float left = getChildByIndex(i).getX(); //fieldのleftからの左スプライトの相対位置
							// A sprite is collected only after its right edge has passed x = 0, so
							// it is fully off the left side.
							if(left + ((Sprite)getChildByIndex(i)).getWidth() < 0)
							{
								spriteOutOfBoundsArray.add((Sprite)getChildByIndex(i));
							}
						}
					}

					//画外を排除
					for(Sprite sp : spriteOutOfBoundsArray)
					{
						sp.detachSelf();
					}
					break;
			}
		}
	});

	//constructor
	public FreeModeScene(MultiSceneActivity baseActivity, int s)
	{
		super(baseActivity);
		stage = s;
		init();
	}

	//初期化
	@Override public void init()
	{
		bg = new Rectangle(0f,0f,840f,480f,getBaseActivity().getVertexBufferObjectManager());
		this.attachChild(bg);

		wall_up = new Rectangle(0f,0f,840f,FIELD_UP,getBaseActivity().getVertexBufferObjectManager());
		wall_up.setColor(Color.BLACK);
		attachChild(wall_up);
		// This rectangle reaches below the 480 px scene, so the bottom wall covers everything past
		// FIELD_BOTTOM.
		wall_down = new Rectangle(0f,FIELD_BOTTOM,840f,480f,getBaseActivity().getVertexBufferObjectManager());
		wall_down.setColor(Color.BLACK);
		attachChild(wall_down);

		//初期ステート提STATE_START
		state = STATE_START;

		//パラメータ初期化
		tx = 0;
		ty = 0;
		tempx = 0;
		tempy = 0;
		//時間計測の変数
		timer = 89;
		// animetimer is used as the per-frame duration in milliseconds for switched "_a" sprites.
		animetimer = 1000;
		t = 0;

		//画外の格納先配列
		spriteOutOfBoundsArray = new ArrayList<Sprite>();
		//レーザーチェンジの格納先配列
		spriteChangeArray = new ArrayList<String>();

		//"●"
		dot = new Rectangle(300f,getYCenter(),10f,10f,getBaseActivity().getVertexBufferObjectManager());
		dot.setColor(Color.BLACK);
		attachChild(dot);

		//カウントダウン表示
		final Font font = FontFactory.create(getBaseActivity().getFontManager(), getBaseActivity().getTextureManager(), 256, 256, Typeface.create(Typeface.DEFAULT, Typeface.BOLD), 50, true, Color.BLACK_ABGR_PACKED_INT);
		font.load();
		cntText = new Text(getXCenter(), getYCenter(), font, String.valueOf(timer/30+1), 10, new TextOptions(HorizontalAlign.CENTER), getBaseActivity().getVertexBufferObjectManager());
		cntText.setX(getXCenter() - cntText.getWidth()/2);
		attachChild(cntText);
		//ステージ番号表示
		final Font scrfont = FontFactory.create(getBaseActivity().getFontManager(), getBaseActivity().getTextureManager(), 256, 256, Typeface.create(Typeface.DEFAULT, Typeface.BOLD), 20, true, Color.WHITE_ABGR_PACKED_INT);
		scrfont.load();
		stageText = new Text(20, 0,scrfont,"STAGE "+String.valueOf(stage), 20, new TextOptions(HorizontalAlign.RIGHT), getBaseActivity().getVertexBufferObjectManager());
		attachChild(stageText);
		// Negative stage numbers mark the bonus stages and replace the "STAGE n" label.
		if(stage == -1) stageText.setText("BonusStage Android");
		else if(stage == -2) stageText.setText("BonusStage SNS");

		this.setOnSceneTouchListener(this);
		// The handler is registered last because its first tick reads cntText and dot, which must
		// already exist.
		this.registerUpdateHandler(updateHandler);
		System.out.println("OK3");
	}

	@Override public boolean onSceneTouchEvent(Scene pScene, TouchEvent e)
	{
		float x = e.getX();
		float y = e.getY();

		switch(e.getAction())
		{
			case TouchEvent.ACTION_DOWN:
				switch(state)
				{
					case STATE_GAME: //ゲーム時のタッチ
						// The press point is kept as the origin that later drag offsets are
						// measured from.
						tempx = x;
						tempy = y;
						break;

					case STATE_FINISH:
						break;
				}
				// Returning false leaves the event unconsumed for other listeners.
				return false;

			case TouchEvent.ACTION_MOVE:
				switch(state)
				{
					case STATE_GAME:
						// tempx/tempy are not updated here, so every move event adds the whole
						// offset from the press point. For example, holding a drag 100 px to the
						// right adds 2 to tx on each event, and speed keeps growing while the
						// finger stays off the origin.
						tx += (x - tempx)/50;
						ty += (y - tempy)/50;
						break;

					case STATE_FINISH:
						break;
				}
				return false;

			case TouchEvent.ACTION_UP:
				return false;

			default:
				break;
		}
		return false;
	}


}
