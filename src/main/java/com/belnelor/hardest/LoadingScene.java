/*
 * Shows a loading screen while the sprites for one stage are requested on a background thread,
 * then hands the engine over to the next scene. The constructor stores the stage number and calls
 * init, which draws the screen and posts an AsyncTask through the UI thread. The task's
 * doInBackground runs loadResources, whose switch on stage picks the asset list. Its onPostExecute
 * then calls nextScene back on the UI thread, which builds either the main scene or a stage scene.
 * The stage field is the only state carried along this path, and it must be set before init starts
 * the task.
 */
package com.belnelor.hardest;

import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Handler;
import android.view.KeyEvent;

import java.util.concurrent.ExecutorService;

import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.text.Text;
import org.andengine.entity.text.TextOptions;
import org.andengine.opengl.font.Font;
import org.andengine.opengl.font.FontFactory;
import org.andengine.util.HorizontalAlign;
import org.andengine.util.color.Color;

/**
 * Short-lived scene that exists only to bridge into another scene: it draws once, starts one
 * background load and replaces itself when that load completes.
 */
public class LoadingScene extends KeyListenScene {
    ExecutorService asyncExecutorService;
    Handler guiThreadHandler;
    Runnable starterTask;
    /**
     * Chooses both the asset list in loadResources and the scene built in nextScene. 0 leads to
     * MainScene and any other value to a FreeModeScene for that stage.
     */
    int stage;
    MainActivity con;
    
    /**
     * stage is assigned before init because init starts the load that reads it. If the constructor
     * runs on the UI thread, runOnUiThread executes the posted runnable at once, so swapping these
     * two lines would let loadResources see the default 0.
     */
    public LoadingScene(final MultiSceneActivity baseActivity, int st) {
        super(baseActivity);
        stage =st;
        this.init();
        
    }
    
	/**
	 * This scene has no sound or music of its own, so there is nothing to prepare.
	 */
	@Override
	public void prepareSoundAndMusic() {
		
	}
	
    /**
     * Builds the visible loading screen first and starts the background load last. The screen is
     * therefore fully attached before the scene switch can happen.
     */
    @Override
    public void init(){
        // The background spans the 840x480 area from the origin. It is attached first because
        // later children draw over earlier ones, which keeps the black bars and the text visible
        // on top of it.
        Rectangle bg =new Rectangle(0, 0, 840, 480,getBaseActivity().getVertexBufferObjectManager());
        this.attachChild(bg);
        // Top bar, 30 pixels tall across the full width.
        Rectangle wall_up=new Rectangle(0, 0, 840, 30,getBaseActivity().getVertexBufferObjectManager());
        wall_up.setColor(Color.BLACK);
        this.attachChild(wall_up);
        // The bottom bar starts at y = 480 - 20 = 460, so the part inside a 480-high view is the
        // bottom 20 pixels.
        Rectangle wall_down=new Rectangle(0, 480-20, 840, 480,getBaseActivity().getVertexBufferObjectManager());
        wall_down.setColor(Color.BLACK);
        this.attachChild(wall_down);
        
        // Console trace only; it has no effect on what the scene shows.
        System.out.println("OK");
        // Bold default typeface at size 30 on a 256x256 font texture, antialiased, with black
        // glyphs.
        Font font =FontFactory.create(getBaseActivity().getFontManager(), getBaseActivity().getTextureManager(), 256,256, Typeface.create(Typeface.DEFAULT, Typeface.BOLD),30,true, Color.BLACK_ABGR_PACKED_INT);
        // The font texture must be loaded before the Text below can render its glyphs.
        font.load();
        // Placed at (700, 400) near the bottom-right corner. The capacity of 30 characters covers
        // "Loading..." (10 characters) with room to spare if the label is changed.
        Text title =new Text(700, 400, font, "Loading...", 30, new TextOptions(HorizontalAlign.CENTER), getBaseActivity().getVertexBufferObjectManager());
        this.attachChild(title);
        System.out.println("OK");
    	
        // load resources in the background, then switch scenes
        getBaseActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A fresh task is created here because an AsyncTask instance can be executed only
                // once.
                LoadingScene.ResourceLoadTask task = new LoadingScene.ResourceLoadTask();
                task.execute();
            }
        });
        
    }
    
    /**
     * A one-shot timer of 0.1 seconds (autoReset is false) whose callback does nothing. In this
     * file it takes effect only if load() registers it with the scene.
     */
    public TimerHandler loadHandler=new TimerHandler(0.1f, false, new ITimerCallback(){

		@Override
		public void onTimePassed(TimerHandler pTimerHandler) {
			
		}
			
		});
    
    /**
     * Attaches loadHandler to this scene, so the engine ticks it with the scene's updates until it
     * fires once.
     */
    public void load(){
    	this.registerUpdateHandler(loadHandler);
    }
    
    /**
     * Non-static inner class so it can call loadResources and nextScene on the enclosing scene and
     * read its stage. The String result type is never filled in; doInBackground always returns
     * null.
     */
    public class ResourceLoadTask extends AsyncTask<Void, Void, String> {
        @Override
        protected String doInBackground(Void... arg0) {
            // Runs on a worker thread, so the loading screen keeps drawing while sprites are
            // requested. The boolean from loadResources is ignored here.
            loadResources();
            return null;
        }
        @Override
        protected void onPostExecute(String result) {
            nextScene();
          }

    }
    
    /**
     * Requests the sprite set for the current stage and always returns true. The switch has no
     * default, so a stage outside -2 to 10 requests nothing and still proceeds to nextScene. For
     * example, stage 1 requests wall.png, wall100x160.png, two triangle images and goal.png, then
     * breaks.
     */
    public boolean loadResources(){
    	/**
    	 * リソース読み込み
    	 */
    	switch(stage){
    	case 0:{//メイン画面
            // The return value of each call is dropped, so these calls are made only for whatever
            // loading getPPSprite performs as it runs. The same pattern holds for every case
            // below.
            getBaseActivity().getResourceUtil().getPPSprite("wall.png");
            getBaseActivity().getResourceUtil().getPPSprite("wall100x100.png");
            getBaseActivity().getResourceUtil().getPPSprite("wall20x480.png");
            getBaseActivity().getResourceUtil().getPPSprite("wall480x20.png");
            getBaseActivity().getResourceUtil().getPPSprite("droid.png");
            getBaseActivity().getResourceUtil().getPPSprite("tetris_l.png");
            getBaseActivity().getResourceUtil().getPPSprite("tetris_t.png");
            getBaseActivity().getResourceUtil().getPPSprite("tetris_z.png");
            getBaseActivity().getResourceUtil().getPPSprite("tetris_z.png");
            getBaseActivity().getResourceUtil().getPPSprite("dokan_up.png");
            getBaseActivity().getResourceUtil().getPPSprite("dokan_down.png");
            getBaseActivity().getResourceUtil().getPPSprite("flappy.png");
            getBaseActivity().getResourceUtil().getPPSprite("wall150x20.png");
            getBaseActivity().getResourceUtil().getPPSprite("wall20x20.png");
            getBaseActivity().getResourceUtil().getPPSprite("dossun.png");
            
            getBaseActivity().getResourceUtil().getPPSprite("wall20x240.png");
            getBaseActivity().getResourceUtil().getPPSprite("wall240x20.png");
            getBaseActivity().getResourceUtil().getPPSprite("kid.png");
            
            getBaseActivity().getResourceUtil().getPPSprite("apple.png");
            getBaseActivity().getResourceUtil().getPPSprite("pacman.png");
            getBaseActivity().getResourceUtil().getPPSprite("monster.png");
            getBaseActivity().getResourceUtil().getPPSprite("rockman.png");
            
            getBaseActivity().getResourceUtil().getPPSprite("touch.png");
            getBaseActivity().getResourceUtil().getPPSprite("ninja.png");
            getBaseActivity().getResourceUtil().getPPSprite("kouji.png");

        	// Animated sprites go through getAnimatedPPSprite with two extra integer arguments.
        	// The switch and switchwall images are requested this way in every case that uses
        	// them.
        	getBaseActivity().getResourceUtil().getAnimatedPPSprite("switch.png", 2, 1);
        	getBaseActivity().getResourceUtil().getAnimatedPPSprite("switchwall1.png", 2, 1);
        	getBaseActivity().getResourceUtil().getAnimatedPPSprite("switchwall2.png", 2, 1);
        	getBaseActivity().getResourceUtil().getAnimatedPPSprite("switchwall3.png", 2, 1);
    	};break;

    	// Negative stage numbers sit alongside the numbered stages, but nextScene treats them like
    	// any non-zero stage and opens a FreeModeScene for them.
    	case -1:{//アンドロイド
            getBaseActivity().getResourceUtil().getPPSprite("google.png");
            getBaseActivity().getResourceUtil().getPPSprite("a_logo.png");
            getBaseActivity().getResourceUtil().getPPSprite("a_body.png");
            getBaseActivity().getResourceUtil().getPPSprite("a_arm.png");
            
            getBaseActivity().getResourceUtil().getPPSprite("a_1.5cupcake.png");
            getBaseActivity().getResourceUtil().getPPSprite("a_1.6donut.png");
            getBaseActivity().getResourceUtil().getPPSprite("a_2.0eclair.png");
            getBaseActivity().getResourceUtil().getPPSprite("a_2.2froyo.png");
            getBaseActivity().getResourceUtil().getPPSprite("a_2.3gingerbread.png");
            getBaseActivity().getResourceUtil().getPPSprite("a_3.0honeycomb.png");
            getBaseActivity().getResourceUtil().getPPSprite("a_4.0icecreamsandwich.png");
            getBaseActivity().getResourceUtil().getPPSprite("a_4.1jellybean.png");
            getBaseActivity().getResourceUtil().getPPSprite("a_4.4kitkat.png");
            
            getBaseActivity().getResourceUtil().getPPSprite("logo_apple.png");

            getBaseActivity().getResourceUtil().getPPSprite("droid100l.png");
            getBaseActivity().getResourceUtil().getPPSprite("droid100d.png");
            getBaseActivity().getResourceUtil().getPPSprite("droid100r.png");
            getBaseActivity().getResourceUtil().getPPSprite("droid100r.png");
            
            getBaseActivity().getResourceUtil().getPPSprite("logo_windows.png");
            
            getBaseActivity().getResourceUtil().getPPSprite("goal.png");
    	};break;

    	// Shares several file names with other cases, such as touch.png, wall480x20.png, goal.png
    	// and the switchwall images. Each case lists everything its scene needs rather than
    	// relying on an earlier case having run.
    	case -2:{
            getBaseActivity().getResourceUtil().getPPSprite("t_t.png");
            getBaseActivity().getResourceUtil().getPPSprite("t_w.png");
            getBaseActivity().getResourceUtil().getPPSprite("t_i.png");
            getBaseActivity().getResourceUtil().getPPSprite("t_e.png");
            getBaseActivity().getResourceUtil().getPPSprite("t_r.png");

            getBaseActivity().getResourceUtil().getPPSprite("f_f.png");
            getBaseActivity().getResourceUtil().getPPSprite("f_a.png");
            getBaseActivity().getResourceUtil().getPPSprite("f_c.png");
            getBaseActivity().getResourceUtil().getPPSprite("f_e.png");
            getBaseActivity().getResourceUtil().getPPSprite("f_b.png");
            getBaseActivity().getResourceUtil().getPPSprite("f_o.png");
            getBaseActivity().getResourceUtil().getPPSprite("f_k.png");
            
            getBaseActivity().getResourceUtil().getPPSprite("t_bird.png");
            getBaseActivity().getResourceUtil().getPPSprite("t_whale.png");
            
            getBaseActivity().getResourceUtil().getPPSprite("touch.png");
            
            getBaseActivity().getResourceUtil().getPPSprite("wall480x20.png");
            getBaseActivity().getResourceUtil().getPPSprite("goal.png");
            
        	getBaseActivity().getResourceUtil().getAnimatedPPSprite("f_switch.png", 2, 1);
        	getBaseActivity().getResourceUtil().getAnimatedPPSprite("switchwall2.png", 2, 1);
        	getBaseActivity().getResourceUtil().getAnimatedPPSprite("switchwall1.png", 2, 1);
        	
    	};break;

    	// Cases 1 to 10 are the numbered stages that nextScene passes to FreeModeScene.
    	case 1:{//直角三角形
            getBaseActivity().getResourceUtil().getPPSprite("wall.png");
            getBaseActivity().getResourceUtil().getPPSprite("wall100x160.png");
            getBaseActivity().getResourceUtil().getPPSprite("triangle640x320.png");
            getBaseActivity().getResourceUtil().getPPSprite("triangle2640x320.png");
            getBaseActivity().getResourceUtil().getPPSprite("goal.png");
    	};break;

    	case 2:{
            getBaseActivity().getResourceUtil().getPPSprite("wall100x300.png");
            getBaseActivity().getResourceUtil().getPPSprite("wall100x100.png");
            getBaseActivity().getResourceUtil().getPPSprite("droid200.png");
            
            getBaseActivity().getResourceUtil().getPPSprite("wall240x20.png");
            getBaseActivity().getResourceUtil().getPPSprite("wall480x20.png");
            getBaseActivity().getResourceUtil().getPPSprite("goal.png");
    	};break;

    	case 3:{
            getBaseActivity().getResourceUtil().getPPSprite("wall100x100.png");
            getBaseActivity().getResourceUtil().getPPSprite("wall20x480.png");
            getBaseActivity().getResourceUtil().getPPSprite("wall480x20.png");
            getBaseActivity().getResourceUtil().getPPSprite("wall100x160.png");
            getBaseActivity().getResourceUtil().getPPSprite("goal.png");
    	};break;

    	case 4:{//C
            getBaseActivity().getResourceUtil().getPPSprite("wall.png");
            getBaseActivity().getResourceUtil().getPPSprite("wall480x20.png");
            getBaseActivity().getResourceUtil().getPPSprite("wall20x240.png");
            getBaseActivity().getResourceUtil().getPPSprite("wall240x20.png");
            getBaseActivity().getResourceUtil().getPPSprite("wall20x480.png");
            getBaseActivity().getResourceUtil().getPPSprite("C.png");
        	
            getBaseActivity().getResourceUtil().getPPSprite("goal.png");
            // animatedwall1.png is requested with 4 as its first extra argument, while the other
            // animated sprites in this method use 2.
            getBaseActivity().getResourceUtil().getAnimatedPPSprite("animatedwall1.png", 4, 1);
    	};break;

    	case 5:{
            getBaseActivity().getResourceUtil().getPPSprite("touch.png");
            getBaseActivity().getResourceUtil().getPPSprite("wall20x240.png");
            getBaseActivity().getResourceUtil().getPPSprite("wall480x20.png");
            getBaseActivity().getResourceUtil().getPPSprite("goal.png");
        	getBaseActivity().getResourceUtil().getAnimatedPPSprite("switch.png", 2, 1);
        	getBaseActivity().getResourceUtil().getAnimatedPPSprite("switchwall1.png", 2, 1);
        	getBaseActivity().getResourceUtil().getAnimatedPPSprite("switchwall2.png", 2, 1);
        	getBaseActivity().getResourceUtil().getAnimatedPPSprite("switchwall3.png", 2, 1);
        	getBaseActivity().getResourceUtil().getAnimatedPPSprite("animatedwall1.png", 4, 1);
    	};break;

    	case 6:{//動物
            getBaseActivity().getResourceUtil().getPPSprite("lizard.png");
            getBaseActivity().getResourceUtil().getPPSprite("cat.png");
            getBaseActivity().getResourceUtil().getPPSprite("wall100x100.png");
            getBaseActivity().getResourceUtil().getPPSprite("elk.png");
            getBaseActivity().getResourceUtil().getPPSprite("sloth.png");
            getBaseActivity().getResourceUtil().getPPSprite("hedgehog.png");
            getBaseActivity().getResourceUtil().getPPSprite("spine.png");
            getBaseActivity().getResourceUtil().getPPSprite("pelican.png");
            getBaseActivity().getResourceUtil().getPPSprite("goal.png");
            getBaseActivity().getResourceUtil().getAnimatedPPSprite("parakeet.png", 2, 1);
            getBaseActivity().getResourceUtil().getAnimatedPPSprite("ostrich.png", 2, 1);
            getBaseActivity().getResourceUtil().getAnimatedPPSprite("mammoth.png", 2, 1);
            getBaseActivity().getResourceUtil().getAnimatedPPSprite("switch.png", 2, 1);
            getBaseActivity().getResourceUtil().getAnimatedPPSprite("switchwall2.png", 2, 1);
    	}; break;

    	case 7:{//乗り物
            getBaseActivity().getResourceUtil().getPPSprite("car.png");
            getBaseActivity().getResourceUtil().getPPSprite("helicopter.png");
            getBaseActivity().getResourceUtil().getPPSprite("airship.png");
            getBaseActivity().getResourceUtil().getPPSprite("bus.png");
            getBaseActivity().getResourceUtil().getPPSprite("monorail.png");
            getBaseActivity().getResourceUtil().getPPSprite("shovel_body.png");
            getBaseActivity().getResourceUtil().getPPSprite("shovel_arm.png");
            getBaseActivity().getResourceUtil().getPPSprite("bicycle.png");
            getBaseActivity().getResourceUtil().getPPSprite("battleplane.png");
            getBaseActivity().getResourceUtil().getPPSprite("UFO.png");
            getBaseActivity().getResourceUtil().getPPSprite("wall260x10.png");
            getBaseActivity().getResourceUtil().getPPSprite("oldbicycle.png");
            
            
            getBaseActivity().getResourceUtil().getPPSprite("goal.png");
            getBaseActivity().getResourceUtil().getAnimatedPPSprite("switch.png", 2, 1);
            getBaseActivity().getResourceUtil().getAnimatedPPSprite("switchwall3.png", 2, 1);
            getBaseActivity().getResourceUtil().getAnimatedPPSprite("switchwall1.png", 2, 1);
    	};break;

    	case 8:{//水槽
            getBaseActivity().getResourceUtil().getPPSprite("marlin.png");
            getBaseActivity().getResourceUtil().getPPSprite("salmon.png");
            getBaseActivity().getResourceUtil().getPPSprite("shark.png");
            getBaseActivity().getResourceUtil().getPPSprite("headfish.png");
            getBaseActivity().getResourceUtil().getPPSprite("monkfish.png");
            getBaseActivity().getResourceUtil().getPPSprite("hippocampinae.png");
            getBaseActivity().getResourceUtil().getPPSprite("goal.png");
            getBaseActivity().getResourceUtil().getAnimatedPPSprite("balloonfish.png", 2, 1);
            getBaseActivity().getResourceUtil().getAnimatedPPSprite("clione.png", 2, 1);
            getBaseActivity().getResourceUtil().getAnimatedPPSprite("catfish.png", 2, 1);
            getBaseActivity().getResourceUtil().getAnimatedPPSprite("switchwall1.png", 2, 1);
            getBaseActivity().getResourceUtil().getAnimatedPPSprite("switch.png", 2, 1);
            getBaseActivity().getResourceUtil().getAnimatedPPSprite("switchwall2.png", 2, 1);
    	};break;

    	// Unlike most numbered stages, this case does not request goal.png.
    	case 9:{//恐竜(ティラノサウルス)
            getBaseActivity().getResourceUtil().getPPSprite("tyrannosaurus.png");
            getBaseActivity().getResourceUtil().getPPSprite("apatosaurus.png");
            getBaseActivity().getResourceUtil().getPPSprite("stegosaurus.png");
            getBaseActivity().getResourceUtil().getPPSprite("pteranodon.png");
            getBaseActivity().getResourceUtil().getPPSprite("spine2.png");
            getBaseActivity().getResourceUtil().getPPSprite("tree1.png");
            getBaseActivity().getResourceUtil().getPPSprite("tree2.png");
            getBaseActivity().getResourceUtil().getPPSprite("sloth2.png");
            getBaseActivity().getResourceUtil().getPPSprite("brachiosaurus.png");
            getBaseActivity().getResourceUtil().getPPSprite("triceratops_body.png");
            getBaseActivity().getResourceUtil().getPPSprite("triceratops_head.png");
            getBaseActivity().getResourceUtil().getAnimatedPPSprite("tyrannosaurus2.png", 2, 1);
            getBaseActivity().getResourceUtil().getAnimatedPPSprite("switchwall2.png", 2, 1);
            
    	};break;

    	// Like case 9, this case does not request goal.png, and it requests a single animated
    	// sprite.
    	case 10:{//宇宙
            getBaseActivity().getResourceUtil().getPPSprite("antenna.png");
            getBaseActivity().getResourceUtil().getPPSprite("blackhole_in.png");
            getBaseActivity().getResourceUtil().getPPSprite("blackhole_out.png");
            getBaseActivity().getResourceUtil().getPPSprite("eisei1.png");
            getBaseActivity().getResourceUtil().getPPSprite("eisei2.png");
            getBaseActivity().getResourceUtil().getPPSprite("ISS.png");
            getBaseActivity().getResourceUtil().getPPSprite("jupiter.png");
            getBaseActivity().getResourceUtil().getPPSprite("moon.png");
            getBaseActivity().getResourceUtil().getPPSprite("satellite_in.png");
            getBaseActivity().getResourceUtil().getPPSprite("satellite_out.png");
            getBaseActivity().getResourceUtil().getPPSprite("rocket.png");
            getBaseActivity().getResourceUtil().getPPSprite("rocket2.png");
            getBaseActivity().getResourceUtil().getPPSprite("saturn.png");
            getBaseActivity().getResourceUtil().getPPSprite("sun.png");
            getBaseActivity().getResourceUtil().getPPSprite("UFO.png");
            getBaseActivity().getResourceUtil().getPPSprite("wall10x100.png");
            
            getBaseActivity().getResourceUtil().getAnimatedPPSprite("switchwall1.png", 2, 1);

    	};break;
    	}
    	// The result is constant. The only caller in this file, doInBackground, discards it, so
    	// success is not actually signalled through it.
    	return true;
    }
    /**
     * Called from onPostExecute on the UI thread. It picks the follow-up scene from stage alone,
     * whatever loadResources did. For example, stage 0 yields MainScene, while stage 4 or stage -1
     * yields new FreeModeScene(activity, stage).
     */
    public void nextScene(){
        

        // Console trace marking the start of the scene switch.
        System.out.println("OK2");
        if(stage==0){    
        	// The main scene is built only for stage 0, matching the case 0 asset list above.
        	KeyListenScene scene = new MainScene(getBaseActivity());
            // setScene makes the new scene the one the engine draws. appendScene records it with
            // the activity, which takes the same two steps in both branches.
            getBaseActivity().getEngine().setScene(scene);
            getBaseActivity().appendScene(scene);
            
        }else{
        	// Every non-zero stage, including -1 and -2, is passed straight through as the
        	// FreeModeScene stage number.
        	KeyListenScene scene = new FreeModeScene(getBaseActivity(), stage);
            getBaseActivity().getEngine().setScene(scene);
            getBaseActivity().appendScene(scene);
            
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent e) {
        return false;
    }
}
