/*
 * Builds the free-mode stage select screen: black top and bottom bars, a title, a back button, a
 * grid of ten stage buttons unlocked up to the stored free record, and review, share and
 * ad-removal buttons. onClick dispatches on each button's tag. Positive tags start a LoadingScene
 * for that stage, 0 goes back, and negative tags drive the review, share and purchase dialogs.
 * init ends by starting in-app billing setup. When the inventory query or a finished purchase
 * reports the ad-free item, the flag is stored through SPUtil and the ad-free button becomes fully
 * opaque.
 */
package com.belnelor.hardest;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.provider.Settings;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.Toast;

import com.belnelor.wallet.util.IabHelper;
import com.belnelor.wallet.util.IabResult;
import com.belnelor.wallet.util.Inventory;
import com.belnelor.wallet.util.Purchase;

import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.sprite.ButtonSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.entity.text.TextOptions;
import org.andengine.opengl.font.Font;
import org.andengine.opengl.font.FontFactory;
import org.andengine.util.HorizontalAlign;
import org.andengine.util.color.Color;

public class FreeSelectScene extends KeyListenScene implements ButtonSprite.OnClickListener {
	public static final int LAST_STAGE = 10;
	
	/**
	 * Request codes passed to startActivityForResult for the store page and the share chooser.
	 */
	private final static int INTENT_REVIEW = 1;
	final static int INTENT_SNS = 2;
	private static final String BILLING_PUBLIC_KEY = "YOUR_BILLING_PUBLIC_KEY";
	private static final String SKU_ADFREE = "adfree";
	/**
	 * Request code handed to launchPurchaseFlow for the ad-free purchase.
	 */
	private static final int REQUEST_CODE_PURCHASE_ADFREE = 1001;

	/**
	 * Button tags for non-stage actions. onClick treats any tag above 0 as a stage number, so
	 * these must stay at 0 or below.
	 */
	private static final int FREESELECT_REVIEW = -1;
	private static final int FREESELECT_SNS = -2;
	private static final int FREESELECT_ADFREE = -3;
	private static final int FREESELECT_MODORU = 0;
	
	/**
	 * Kept as a field so the billing callbacks can change its alpha after init has finished.
	 */
	private ButtonSprite btnAdFree;
	private IabHelper mBillingHelper;
	private boolean mIsAdfree = false;
	
	public FreeSelectScene(MultiSceneActivity baseActivity) {
		super(baseActivity);
		// The whole layout is built at construction time, in the scene's 840x480 coordinate space.
		init();
	}
	
	@Override
	public void init() {
		Rectangle bg = new Rectangle(0, 0, 840, 480, getBaseActivity().getVertexBufferObjectManager());
		attachChild(bg);
		
		Rectangle wall_up = new Rectangle(0, 0, 840, 30, getBaseActivity().getVertexBufferObjectManager());
		wall_up.setColor(Color.BLACK);
		attachChild(wall_up);
		Rectangle wall_down = new Rectangle(0,460, 840, 480, getBaseActivity().getVertexBufferObjectManager());
		wall_down.setColor(Color.BLACK);
		attachChild(wall_down);
		
		//タイトル表示
        int size_title= 50;
		// The font is loaded before any Text uses it.
		Font font = FontFactory.create(
				getBaseActivity().getFontManager(),
				getBaseActivity().getTextureManager(),
				256, 256,	Typeface.create(Typeface.DEFAULT, Typeface.BOLD),
				size_title, true, Color.BLACK_ABGR_PACKED_INT);
		font.load();
 
		// 20 is the Text's character capacity. The title is placed at the center first and then
		// shifted left by half its width so that it is centered.
		Text title = new Text(getXCenter(), 60, font, getBaseActivity().getString(R.string.フリーモード),20,
				new TextOptions(HorizontalAlign.CENTER), getBaseActivity().getVertexBufferObjectManager());
		title.setX(getXCenter()-title.getWidth()/2);
		attachChild(title);

		ButtonSprite btnModoru = getBaseActivity().getResourceUtil().getButtonSprite("modoru.png", "modoru_p.png");
		btnModoru.setPosition(20,50);
		btnModoru.setTag(FREESELECT_MODORU);
		btnModoru.setOnClickListener(this);
		attachChild(btnModoru);
		
		// Two rows of five buttons. With y at 0 the break below never fires, giving stages 1 to
		// 10; a y of 3 would end the second row after stage 8.
		int x = 2;
		int y = 0;
		for(int i=0; i<x; i++){
			for(int j=0; j<5; j++){
				if(i==1 && j>=y && y!=0){break;}
				// Stage numbers run row by row. For example, i=1 and j=2 give stage 8, placed at
				// x=380, y=250.
				int stage = i*5+j+1;
				ButtonSprite btnStage = getBaseActivity().getResourceUtil().getButtonSprite("test.png", "test.png");
				btnStage.setPosition(j*140+100,i*100+150);
				btnStage.setTag(stage);
				// Three button states relative to the stored free record. With a record of 3,
				// stages 1 and 2 are opaque and clickable, stage 3 is half transparent but
				// clickable, and stages 4 to 10 are half transparent, covered by a lock and given
				// no click listener.
				if(SPUtil.getInstance(getBaseActivity()).getFreeRecord()==stage){
					btnStage.setAlpha(0.5f);
					btnStage.setOnClickListener(this);
				}else if(SPUtil.getInstance(getBaseActivity()).getFreeRecord()<stage){
					btnStage.setAlpha(0.5f);
					Sprite lock = getBaseActivity().getResourceUtil().getSprite("lock.png");
					lock.setPosition(j*140+100-10, i*100+150 - lock.getHeight()/2);
					attachChild(lock);
				}else{btnStage.setOnClickListener(this);}
				attachChild(btnStage);
				
				//ステージ番号表示
		        int size_stagenum = 40;
				// A separate white font is created and loaded for each stage number label.
				Font f_stagenum = FontFactory.create(
						getBaseActivity().getFontManager(),
						getBaseActivity().getTextureManager(),
						256, 256,	Typeface.create(Typeface.DEFAULT, Typeface.BOLD),
						size_stagenum, true, Color.WHITE_ARGB_PACKED_INT);
				f_stagenum.load();
				Text stagenum = new Text(0,0, f_stagenum, String.valueOf(stage),10,
						new TextOptions(HorizontalAlign.CENTER), getBaseActivity().getVertexBufferObjectManager());
				// Centers the number label on its button.
				stagenum.setPosition(j*140+100+btnStage.getWidth()/2-stagenum.getWidth()/2,
						i*100+150+btnStage.getHeight()/2-stagenum.getHeight()/2);
				attachChild(stagenum);
				
				
				// Every stage button is registered for touch, including locked ones, which have no
				// listener set here.
				registerTouchArea(btnStage);
			}
		}
		
		ButtonSprite btnReview = getBaseActivity().getResourceUtil().getButtonSprite("review.png", "review.png");
		btnReview.setPosition(100,350);
		// A stored review flag of 1 dims the button, 0 dims it and adds a lock, and any other
		// value leaves it opaque. The listener is attached in every case.
		if(SPUtil.getInstance(getBaseActivity()).getReview()==1){
			btnReview.setAlpha(0.5f);
		}else if(SPUtil.getInstance(getBaseActivity()).getReview()==0){
			btnReview.setAlpha(0.5f);
			Sprite lock = getBaseActivity().getResourceUtil().getSprite("lock.png");
			lock.setPosition(90,350 - lock.getHeight()/2);
			attachChild(lock);
		}
		btnReview.setOnClickListener(this);
		btnReview.setTag(FREESELECT_REVIEW);
		attachChild(btnReview);
		
		ButtonSprite btnSNS = getBaseActivity().getResourceUtil().getButtonSprite("sns.png", "sns.png");
		btnSNS.setPosition(240,350);
		// Same three-way display rule as the review button, driven by the stored SNS flag.
		if(SPUtil.getInstance(getBaseActivity()).getSNS()==1){
			btnSNS.setAlpha(0.5f);
		}else if(SPUtil.getInstance(getBaseActivity()).getSNS()==0){
			btnSNS.setAlpha(0.5f);
			Sprite lock = getBaseActivity().getResourceUtil().getSprite("lock.png");
			lock.setPosition(230,350 - lock.getHeight()/2);
			attachChild(lock);
		}
		btnSNS.setOnClickListener(this);
		btnSNS.setTag(FREESELECT_SNS);
		attachChild(btnSNS);

		/*広告除去*/
		btnAdFree = getBaseActivity().getResourceUtil().getButtonSprite("adblock.png", "adblock.png");
		// The ad-free button gets its tag, listener and touch registration only while the stored
		// flag is 0. Otherwise it is shown opaque and does not respond.
		if(SPUtil.getInstance(getBaseActivity()).getAdfree()==0){
			btnAdFree.setAlpha(0.5f);
			btnAdFree.setTag(FREESELECT_ADFREE);
			btnAdFree.setOnClickListener(this);
			registerTouchArea(btnAdFree);
		}
		btnAdFree.setPosition(660,350);
		attachChild(btnAdFree);

		registerTouchArea(btnModoru);
		registerTouchArea(btnReview);
		registerTouchArea(btnSNS);
		
		// Runs last, so btnAdFree already exists when the billing callbacks reference it.
		setupBilling();
	}
	
	@Override
	public void prepareSoundAndMusic() {
	}
	
	@Override
	public void onClick(ButtonSprite pButtonSprite, float pTouchAreaLocalX,
			float pTouchAreaLocalY) {
		if(pButtonSprite.getTag() == FREESELECT_MODORU){
			getBaseActivity().backToPreviousScene();
		}else if (pButtonSprite.getTag()>FREESELECT_MODORU) {
			LoadingScene scene = new LoadingScene(getBaseActivity(), pButtonSprite.getTag());
			getBaseActivity().getEngine().setScene(scene);
		}else if (pButtonSprite.getTag()==FREESELECT_REVIEW) {
			// Dialogs have to be built on the Android UI thread, so the dialog work is posted
			// there with runOnUiThread.
			if(SPUtil.getInstance(getBaseActivity()).getReview()==0){
				getBaseActivity().runOnUiThread(new Runnable() {
					@Override
		            public void run() {
						new AlertDialog.Builder(getBaseActivity())
						.setTitle(getBaseActivity().getString(R.string.レビューボーナス))
						.setMessage(getBaseActivity().getString(R.string.このアプリを評価しますか))
						.setPositiveButton("OK", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								//Market画面に飛ぶ
								Uri uri = Uri.parse("market://details?id=com.belnelor.hardest");
								Intent intent = new Intent(Intent.ACTION_VIEW ,uri);
								// Opens the app's store page; the review flag is set to 1 as soon
								// as OK is pressed.
								getBaseActivity().startActivityForResult(intent, INTENT_REVIEW);
								
								//アイテムをゲット
								SPUtil.getInstance(getBaseActivity()).setReview(1);
								
								// Leaves this scene, clears textures and pushes a freshly built
								// FreeSelectScene so the review button is redrawn with its new
								// flag.
								getBaseActivity().backToPreviousScene();
								ResourceUtil.getInstance(getBaseActivity()).resetAllTexture();
								KeyListenScene scene = new FreeSelectScene(getBaseActivity());
								getBaseActivity().getEngine().setScene(scene);
								getBaseActivity().appendScene(scene);
							}
						})
						.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								//キャンセルボタンが押されたときの処理
							}
						})
						.show();
					}
		        });
			}else{
				// Once the review bonus is unlocked, FreeModeScene is opened with this button's
				// tag, -1.
				ResourceUtil.getInstance(getBaseActivity()).resetAllTexture();
				KeyListenScene scene = new FreeModeScene(getBaseActivity(), pButtonSprite.getTag());
				getBaseActivity().getEngine().setScene(scene);
				getBaseActivity().appendScene(scene);
			}
		}else if (pButtonSprite.getTag()==FREESELECT_SNS) {
			// Unlike the review branch, this handler shows the share dialog but does not change
			// the SNS flag.
			if(SPUtil.getInstance(getBaseActivity()).getSNS()==0){
				getBaseActivity().runOnUiThread(new Runnable() {
					@Override
		            public void run() {
						new AlertDialog.Builder(getBaseActivity())
						.setTitle(getBaseActivity().getString(R.string.紹介ボーナス))
						.setMessage(getBaseActivity().getString(R.string.このアプリを紹介しますか))
						.setPositiveButton("OK", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								Intent intent = new Intent(android.content.Intent.ACTION_SEND);
								intent.setType("text/plain");
								intent.putExtra(Intent.EXTRA_TEXT, 
										"「" + getBaseActivity().getString(R.string.Title) + "」" +
										" android: http://play.google.com/store/apps/details?id=com.belnelor.hardest"
										+" iPhone: "+getBaseActivity().getString(R.string.iOS_review));

								// If no installed app handles ACTION_SEND, a toast is shown
								// instead of crashing.
								try {
									getBaseActivity().startActivityForResult(intent, INTENT_SNS);
								} catch(ActivityNotFoundException e) {
									Toast.makeText(getBaseActivity(), "client not found", Toast.LENGTH_LONG).show();
								}
							}
						})
						.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								//キャンセルボタンが押されたときの処理
							}
						})
						.show();
					}
		        });
			}else{
				ResourceUtil.getInstance(getBaseActivity()).resetAllTexture();
				// Once the share bonus is unlocked, FreeModeScene is opened with this button's
				// tag, -2.
				KeyListenScene scene = new FreeModeScene(getBaseActivity(), pButtonSprite.getTag());
				getBaseActivity().getEngine().setScene(scene);
				getBaseActivity().appendScene(scene);
			}
		}else if (pButtonSprite.getTag()==FREESELECT_ADFREE) {
			getBaseActivity().runOnUiThread(new Runnable() {
				@Override
	            public void run() {
					new AlertDialog.Builder(getBaseActivity())
					.setTitle(getBaseActivity().getString(R.string.広告の非表示))
					.setMessage(getBaseActivity().getString(R.string.アプリ内にて¥100お支払いただくと広告を非表示にできます))
					.setPositiveButton("OK", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							// Starts the purchase flow for the ad-free item.
							requestBilling();
						}
					})
					.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							//キャンセルボタンが押されたときの処理
						}
					})
					.show();
				}
	        });
		}
	}
	
	@Override
	public boolean dispatchKeyEvent(KeyEvent e) {
		// Returning false leaves every key event unconsumed by this scene.
		return false;
	}

	private void setupBilling() {
		// Create the helper, passing it our context and the public key to verify signatures with
		mBillingHelper = new IabHelper(getBaseActivity(), BILLING_PUBLIC_KEY);

		// enable debug logging (for a production application, you should set this to false).		
		boolean billing_debug;
		// Billing debug logging follows BuildConfig.DEBUG, which is true here.
		if(BuildConfig.DEBUG){
			billing_debug = true;
		}else{
			billing_debug = false;
		}
		mBillingHelper.enableDebugLogging(billing_debug);

		// Start setup. This is asynchronous and the specified listener will be called once setup completes.
		mBillingHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
			public void onIabSetupFinished(IabResult result) {
				Log.d("billing", "Setup finished.");

				if (!result.isFailure()) {
					Log.d("billing", "Setup successful. Querying inventory.");
					mBillingHelper.queryInventoryAsync(mGotInventoryListener);
				}
			}
		});
	}

	/**
	 * Runs after the inventory query. A failed query changes nothing, and a successful one that
	 * lacks the ad-free item leaves the stored flag as it was.
	 */
	private IabHelper.QueryInventoryFinishedListener mGotInventoryListener = new IabHelper.QueryInventoryFinishedListener() {
		public void onQueryInventoryFinished(IabResult result, Inventory inventory) {
			Log.d("billing", "Query inventory finished.");
			if (!result.isFailure()) {
				Log.d("billing", "Query inventory was successful.");

				mIsAdfree = inventory.hasPurchase(SKU_ADFREE);
				Log.d("billing", "User is " + (mIsAdfree ? "PREMIUM" : "NOT PREMIUM"));
				
				// Owning the item stores 1 through SPUtil, which on the next build of this scene
				// keeps the button inactive, and makes the current button fully opaque.
				if(mIsAdfree){
					SPUtil.getInstance(getBaseActivity()).setAdfree(1);
					btnAdFree.setAlpha(1f);
				}
			}
		}
	};

	/**
	 * The purchase flow is tied to REQUEST_CODE_PURCHASE_ADFREE and reports to
	 * mPurchaseFinishedListener. The last argument is the device's Settings.Secure.ANDROID_ID
	 * string.
	 */
	protected void requestBilling() {
		//引数：アクティビティ、アイテムidのマーケット登録時の文字列、リクエストコード（任意の整数（この整数がonActivityResultで返ってくるので確認する））、リスナー
		mBillingHelper.launchPurchaseFlow(getBaseActivity(), SKU_ADFREE, REQUEST_CODE_PURCHASE_ADFREE, mPurchaseFinishedListener, Settings.Secure.getString(getBaseActivity().getContentResolver(), Settings.Secure.ANDROID_ID));
	}

	/**
	 * Reacts only to a successful purchase whose SKU is the ad-free item. It then records the flag
	 * in memory and in SPUtil and makes the button opaque.
	 */
	private IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener() {
		public void onIabPurchaseFinished(IabResult result, Purchase purchase) {
			Log.d("billing", "Purchase finished: " + result + ", purchase: " + purchase);
			if (!result.isFailure()) {
				Log.d("billing", "Purchase successful.");
				if (purchase.getSku().equals(SKU_ADFREE)) {
					Log.d("billing", "Purchase is premium upgrade. Congratulating user.");
					mIsAdfree = true;

					SPUtil.getInstance(getBaseActivity()).setAdfree(1);
					btnAdFree.setAlpha(1f);
				}
	        }
		}
	};
}
