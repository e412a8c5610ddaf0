package com.belnelor.hardest;

import android.graphics.Typeface;
import android.view.KeyEvent;

import com.belsavo.andengine.extension.collisions.entity.sprite.PixelPerfectAnimatedSprite;
import com.belsavo.andengine.extension.collisions.entity.sprite.PixelPerfectSprite;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.IOnSceneTouchListener;
import org.andengine.entity.sprite.ButtonSprite;
import org.andengine.entity.text.Text;
import org.andengine.entity.text.TextOptions;
import org.andengine.opengl.font.Font;
import org.andengine.opengl.font.FontFactory;
import org.andengine.util.HorizontalAlign;
import org.andengine.util.color.Color;

public class FreeModeScene extends KeyListenScene implements IOnSceneTouchListener, ButtonSprite.OnClickListener {
    public int state;
    public Rectangle dot;
    public int stage;
    int timer;


    public PixelPerfectSprite copyPPSprite(PixelPerfectSprite pps, String filename) {
        PixelPerfectSprite copyPPS = getBaseActivity().getResourceUtil().getPPSprite(filename);
        copyPPS.setX(pps.getX());
        copyPPS.setY(pps.getY());
        // Tag 2 marks a copy of a static sprite; animated copies use tag 6, so code reading tags
        // can tell them apart.
        copyPPS.setTag(2);
        copyPPS.setVisible(false);
        // The copy is mirrored vertically and starts hidden; it shares the source's user data and
        // position.
        copyPPS.setScaleY(-1);
        copyPPS.setUserData(pps.getUserData());
        return copyPPS;
    }

    public PixelPerfectAnimatedSprite copyPPAnimatedSprite(PixelPerfectAnimatedSprite pps, String filename, int col, int row) {
        PixelPerfectAnimatedSprite copyPPS = getBaseActivity().getResourceUtil().getAnimatedPPSprite(filename, col, row);
        copyPPS.setX(pps.getX());
        copyPPS.setY(pps.getY());
        copyPPS.setTag(6);
        copyPPS.setVisible(false);
        copyPPS.setScaleY(-1);
        copyPPS.setUserData(pps.getUserData());
        return copyPPS;
    }

    public void gameOver() {
        // State 2 is shared with gameClear, and timer is set to 30 in both.
        state = 2;
        dot.setColor(Color.RED);
        timer = 30;
        // An 840 by 480 overlay at 80% opacity dims the whole play area behind the result text and
        // buttons.
        Rectangle haikei = new Rectangle(0, 0, 840, 480, getBaseActivity().getVertexBufferObjectManager());
        haikei.setColor(0, 0, 0, 0.8f);
        this.attachChild(haikei);
        Font font = FontFactory.create(getBaseActivity().getFontManager(),
            getBaseActivity().getTextureManager(), 256, 256, Typeface.create(Typeface.DEFAULT, Typeface.BOLD), 70, true, Color.BLUE_ABGR_PACKED_INT);
        font.load();

        // The last argument is the text's character capacity; "GAME OVER" needs 9 of the 10.
        final Text finishText = new Text(getXCenter(), (getYCenter()- 100), font, "GAME OVER", 10, new TextOptions(HorizontalAlign.CENTER), getBaseActivity().getVertexBufferObjectManager());
        // Text is placed by its left edge, so half its width is subtracted to center it
        // horizontally.
        finishText.setX(getXCenter() - finishText.getWidth() / 2);
        this.attachChild(finishText);
        ButtonSprite btnRetry = getBaseActivity().getResourceUtil().getButtonSprite("main_retry.png", "main_retry_p.png");
        btnRetry.setPosition(getXCenter() - 180, getYCenter() + 70);
        btnRetry.setTag(0);
        btnRetry.setOnClickListener(this);
        attachChild(btnRetry);

        ButtonSprite btnMenu = getBaseActivity().getResourceUtil().getButtonSprite("main_menu.png", "main_menu_p.png");
        btnMenu.setPosition(getXCenter() + 80, getYCenter() + 70);
        btnMenu.setTag(3);
        btnMenu.setOnClickListener(this);
        attachChild(btnMenu);

        // Buttons only receive clicks once registered as touch areas, not merely when attached.
        registerTouchArea(btnRetry);
        registerTouchArea(btnMenu);

        // The interstitial ad is shown only while the ad-free flag is 0.
        if(SPUtil.getInstance(getBaseActivity()).getAdfree() == 0) {
            AdUtil.setInterstitialAd(getBaseActivity());
        }
    }

    public void gameClear() {
        state = 2;
        dot.setColor(Color.BLUE);
        timer = 30;
        Rectangle haikei = new Rectangle(0, 0, 840, 480, getBaseActivity().getVertexBufferObjectManager());
        haikei.setColor(0, 0, 0, 0.8f);
        this.attachChild(haikei);

        Font font = FontFactory.create(getBaseActivity().getFontManager(),
            getBaseActivity().getTextureManager(), 256, 256, Typeface.create(Typeface.DEFAULT, Typeface.BOLD), 70, true, Color.RED_ABGR_PACKED_INT);
        font.load();
        final Text finishText = new Text(getXCenter(), (getYCenter()- 100), font, "GAME CLEAR", 20, new TextOptions(HorizontalAlign.CENTER), getBaseActivity().getVertexBufferObjectManager());
        finishText.setX(getXCenter() - finishText.getWidth() / 2);
        this.attachChild(finishText);

        // Advance the record only when the cleared stage is the highest one unlocked, so replaying
        // an earlier stage never moves the record back or skips ahead.
        if(SPUtil.getInstance(getBaseActivity()).getFreeRecord() == stage) {
            SPUtil.getInstance(getBaseActivity()).setFreeRecord(stage + 1);
        } else {
            // Negative stage numbers mark the special stages; clearing them sets the review or SNS
            // flag to 2 instead of touching the free record.
            if(stage == -1) {
                SPUtil.getInstance(getBaseActivity()).setReview(2);
            } else if(stage == -2) {
                SPUtil.getInstance(getBaseActivity()).setSNS(2);
            }
        }

        ButtonSprite btnRetry = getBaseActivity().getResourceUtil().getButtonSprite("main_retry.png", "main_retry_p.png");
        btnRetry.setPosition(getXCenter() - 180, getYCenter() + 70);
        btnRetry.setTag(0);
        btnRetry.setOnClickListener(this);
        attachChild(btnRetry);

        ButtonSprite btnMenu = getBaseActivity().getResourceUtil().getButtonSprite("main_menu.png", "main_menu_p.png");
        btnMenu.setPosition(getXCenter() - 50, getYCenter() + 70);
        btnMenu.setTag(3);
        btnMenu.setOnClickListener(this);
        attachChild(btnMenu);

        // The last stage and the special stages have no next stage
        if(stage != 10 && stage > 0) {
            ButtonSprite btnNext = getBaseActivity().getResourceUtil().getButtonSprite("main_next.png", "main_next_p.png");
            btnNext.setPosition(getXCenter() + 80, getYCenter() + 70);
            btnNext.setTag(4);
            btnNext.setOnClickListener(this);
            attachChild(btnNext);
            registerTouchArea(btnNext);
        } else {
            // With no next button, the menu button takes the rightmost slot that the next button
            // would have used.
            btnMenu.setX(getXCenter() + 80);
        }

        registerTouchArea(btnRetry);
        registerTouchArea(btnMenu);
    }


    @Override
    public void onClick(ButtonSprite pButtonSprite, float pTouchAreaLocalX, float pTouchAreaLocalY) {
        switch ((int)pButtonSprite.getTag()) {
            // Tag 0 is retry: a fresh scene for the same stage replaces the running one, so all
            // state starts over.
            case 0: FreeModeScene newScene = new FreeModeScene(getBaseActivity(), stage);
                getBaseActivity().refreshRunningScene(newScene);

                break;
            // Tag 3 is menu: two scenes are popped before textures are reset and the select scene
            // is set and appended as the new entry.
            case 3: getBaseActivity().backToPreviousScene();
                getBaseActivity().backToPreviousScene();
                ResourceUtil.getInstance(getBaseActivity()).resetAllTexture();
                KeyListenScene scene = new FreeSelectScene(getBaseActivity());
                getBaseActivity().getEngine().setScene(scene);
                getBaseActivity().appendScene(scene);
                break;
            // Tag 4 is next: only one scene is popped, and loading goes through LoadingScene with
            // stage + 1.
            case 4: getBaseActivity().backToPreviousScene();
                LoadingScene scene2 = new LoadingScene(getBaseActivity(), stage + 1);
                getBaseActivity().getEngine().setScene(scene2);
                break;

        }
    }

    @Override
    public void prepareSoundAndMusic() {

    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent e) {
        return false;
    }
}
