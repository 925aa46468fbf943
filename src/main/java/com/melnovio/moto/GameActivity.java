/*
 * Runs the game as a full-screen Android activity. onCreate sets up the layout, Tapjoy, banner and
 * interstitial ads, Facebook ranking and sound, then fills the Racing engine's static fields
 * through initialize before it registers textures and fonts. Lifecycle callbacks forward to
 * Facebook's UiLifecycleHelper, turn the game's sensor listener off and on, pause or resume the
 * game by its state, and save Driver to disk. Driver gets crystals both from Tapjoy earned points
 * and from finished purchases, and showInterstitial uses a call counter to choose between a
 * promotion and an interstitial ad.
 */
package com.melnovio.moto;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.media.AudioManager;
import android.opengl.GLSurfaceView;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenManager;

import com.melverio.rank.facebook.RankImplFacebook;
import com.facebook.UiLifecycleHelper;
import com.gamepromote.MoreExchange;
import com.google.ads.Ad;
import com.google.ads.AdListener;
import com.google.ads.AdRequest;
import com.google.ads.AdView;
import com.google.ads.InterstitialAd;
import com.melnovio.moto.billing.PurchaseOfflineActivity;
import com.melnovio.moto.controller.GameSceneController;
import com.melnovio.moto.data.driver.Driver;
import com.melnovio.moto.data.rank.FacebookHelper;
import com.melnovio.moto.data.store.ChargeInfo;
import com.melnovio.moto.global.Shared;
import com.melnovio.moto.global.Sounds;
import com.melnovio.moto.global.StoreDatas;
import com.melnovio.moto.racingengine.BaseGame;
import com.melnovio.moto.racingengine.BaseGraphics;
import com.melnovio.moto.racingengine.Racing;
import com.melnovio.moto.racingengine.file.FileManager;
import com.melnovio.moto.racingengine.messagesystem.MessageManager;
import com.melnovio.moto.racingengine.scene.flat.FlatSceneNode;
import com.melnovio.moto.racingengine.sound.SoundFactory;
import com.melnovio.moto.racingengine.sound.SoundManager;
import com.melnovio.moto.racingengine.sound.SoundType;
import com.melnovio.moto.racingengine.texture.TextureManager;
import com.melnovio.moto.racingengine.ui.scene.SceneViewManager;
import com.melnovio.moto.racingengine.ui.scene.UISceneManager;
import com.melnovio.moto.ui.SceneFactory;
import com.melnovio.moto.ui.WindowFactory;
import com.melnovio.moto.ui.util.WidgetPoolManager;
import com.melnovio.moto.widget.MenuManager;
import com.tapjoy.TapjoyConnect;
import com.tapjoy.TapjoyEarnedPointsNotifier;
import com.tapjoy.TapjoyNotifier;

import java.util.ArrayList;

public class GameActivity extends PurchaseOfflineActivity implements
		AdListener {

	public static final String BASE64_ENCODE_KEY = "YOUR_BASE64_PUBLIC_KEY";
		public static final int PURCHASE_REQUEST_CODE = 1028;

	/**
	 * It is static so the static playSound and stopAllSound can reach it without an activity, and
	 * it stays null until onCreate assigns it.
	 */
	private static SoundManager soundManager;
	private UiLifecycleHelper _uiHelper;
	private MenuManager _menuManager;
	
	protected AdView _adView;
	private InterstitialAd _interstitial;
	/**
	 * Counts showInterstitial calls; onCreate starts it at 1.
	 */
	private int _promoteIndex;
	
	

	protected boolean userNameState=false;
	/**
	 * The billing superclass gets the key and the request code at construction, before any
	 * lifecycle method runs.
	 */
	public GameActivity() {
		super(BASE64_ENCODE_KEY, PURCHASE_REQUEST_CODE);
	}

	@SuppressLint("NewApi")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// 应用全屏显示
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		Window window = getWindow();
		window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		window.setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		// setContentView comes after requestWindowFeature because Android rejects window features
		// requested once content is added, and it must come before every findViewById below.
		setContentView(R.layout.main);

		 // This is the same ad_area view that AdController.loadAd looks up again further down.
		 _adView = (AdView) findViewById(R.id.ad_area);

		// One handler, given the banner view, goes to FacebookHelper, GameManager and initialize
		// alike.
		Handler handler = new RacingHandler(_adView);
		
		// tapjoy init
		String appID = "YOUR_TAPJOY_APP_ID";
		String secretKey = "YOUR_TAPJOY_SECRET_KEY";

		TapjoyConnect.requestTapjoyConnect(getApplicationContext(), appID,
				secretKey);
		// Each Tapjoy earned-points event adds its amount straight to Driver's crystal count.
		TapjoyConnect.getTapjoyConnectInstance().setEarnedPointsNotifier(
				new TapjoyEarnedPointsNotifier() {

					@Override
					public void earnedTapPoints(int amount) {

						Log.e("tapJoy","You've just earned " + amount + " Tap Points! old: "+ Driver.getInstance().getCrystalCount());
						
						Driver.getInstance().addCrystal(amount);
					}

				});

		// The activity is the interstitial's listener, so onDismissScreen can request the next ad;
		// this first load makes one ready for later showInterstitial calls.
		_interstitial = new InterstitialAd(this, "YOUR_INTERSTITIAL_AD_UNIT_ID");
		_interstitial.setAdListener(this);
		_promoteIndex = 1;
		_interstitial.loadAd(new AdRequest());		
		AdController.loadAd(this);
		MoreExchange.register(this, this);
		FacebookHelper.getInstance().init(handler, this);

		// The helper gets FacebookHelper's callback, and the lifecycle methods below forward to
		// it.
		_uiHelper = new UiLifecycleHelper(this, FacebookHelper.getInstance()
				.getCallback());
		_uiHelper.onCreate(savedInstanceState);

		RankImplFacebook.init(this);

		_menuManager = new MenuManager(this);
		Shared.menuManager(_menuManager);
		soundManager = SoundFactory.getInstance(this, Sounds.ALL_SOUNDS);
		// The hardware volume keys then change the music stream while this activity is in front.
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		GameManager game = new GameManager(this, handler);
		Shared.gameManager(game);
		GLSurfaceView view = (GLSurfaceView) findViewById(R.id.glsurfaceview);
		// initialize must run before the texture registration and font creation below, because
		// those read Racing.textureManager and Racing.graphics, which it sets.
		initialize(game, view, handler);

		// setSystemUiVisibility exists only from API 14, which is why onCreate carries the NewApi
		// suppression.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			// Dim the system UI
			view.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE);
		}

		// 菜单轮盘texture
		_menuManager.registerTexture(Racing.textureManager);
		// 注册游戏texture
		game.registerTextures();

		((RacingGraphics) Racing.graphics).createFonts();

	}

	private void initialize(BaseGame game, GLSurfaceView view, Handler handler) {
		BaseGraphics graphics = new RacingGraphics(this, view);

		Racing.app = this;
		Racing.game = game;
		Racing.graphics = graphics;
		Racing.uiSceneManager = UISceneManager.getInstance();
		Racing.uiSceneManager.bindSceneFactory(SceneFactory.getInstance());

		Racing.windowFactory = WindowFactory.getInstance();
		Racing.sceneViewManager = SceneViewManager.getInstance();
		// Racing fields are static and outlive a re-created activity, so old textures and tweens
		// are cleared first, and with them the scenes, windows and pooled widgets built on those
		// textures, and the old activity's run.
		TextureManager.reset();
		Racing.sceneViewManager.reset();
		Racing.uiSceneManager.reset();
		SceneFactory.getInstance().reset();
		WindowFactory.getInstance().reset();
		WidgetPoolManager.getInstance().cleanPools();
		GameSceneController.getInstance().reset();
		Racing.textureManager = TextureManager.getInstance();
		Racing.fileManager = FileManager.getInstance();
		Racing.fileManager.setAssetManager(getAssets());
		Racing.messageManager = MessageManager.getInstance();
		// The game passed in must implement IMessageHandler, or this cast throws
		// ClassCastException.
		Racing.messageManager.addHandler((MessageManager.IMessageHandler) game);
		// Kills every tween still held by a manager from an earlier activity before the new
		// manager takes its place.
		if (Racing.tweenManager != null) {
			Racing.tweenManager.killAll();
		}
		Racing.tweenManager = new TweenManager();
		SharedPrefs.ensureInit(this);
		// Registering the accessor lets tweens animate FlatSceneNode properties.
		Tween.registerAccessor(FlatSceneNode.class,
				new FlatSceneNode.FlatSceneNodeAccessor());
	}

	@Override
	public void onPause() {
		// Everything of the game's is stopped first: sensors, sound, and the game itself only
		// while it is PLAYING. Then Driver is saved, and super.onPause runs last.
		TapjoyConnect.getTapjoyConnectInstance().appPause();

		((GameManager) Racing.game).unregisterSensorListener();
		soundManager.stopAll();
		if (GameSceneController.getInstance().getGameState() == GameSceneController.GameState.PLAYING) {
			GameSceneController.getInstance().onActivityPause();
		}
		_uiHelper.onPause();
		
		// Saving here keeps crystal changes if the process is killed after onPause without
		// reaching onDestroy.
		Driver.getInstance().saveToDisk();
		
		super.onPause();

	}

	@Override
	public void onResume() {
		super.onResume();
		TapjoyConnect.getTapjoyConnectInstance().appResume();

		((GameManager) Racing.game).registerSensorListener();
		// Resume runs for any state except STOP, while pause above runs only from PLAYING.
		if (GameSceneController.getInstance().getGameState() != GameSceneController.GameState.STOP) {
			GameSceneController.getInstance().onActivityResume();
		}
		_uiHelper.onResume();
		// 金币变化通知
		TapjoyConnect.getTapjoyConnectInstance().getTapPoints(
				new TapjoyNotifier() {

					@Override
					public void getUpdatePointsFailed(String error) {

					}

					@Override
					public void getUpdatePoints(String currencyName,
							int pointTotal) {
					}
				});
	}

	@Override
	protected void buyItemFinished(String itemId, String orderId,
			String developerPayload) {
		// An item id missing from StoreDatas throws, so every product sold must have a ChargeInfo.
		// For a known item, its target count is added, for example 100 crystals for a target count
		// of 100.
		ChargeInfo chargeInfo = StoreDatas.getChargeInfoByItemId(itemId);
		if (chargeInfo == null) {
			throw new RuntimeException(
					"Can't find charge info for item id: " + itemId);
		}

		Driver.getInstance().addCrystal(chargeInfo.getTargetCount());
	}

	@Override
	protected void runOnGLThread(Runnable pRunnable) {
		// queueEvent runs the runnable on the GLSurfaceView's renderer thread and not on the UI
		// thread.
		Racing.graphics.getView().queueEvent(pRunnable);
	}

	@Override
	protected ArrayList<String> getSkuListForPrice() {
		return null;
	}

	@Override
	protected void setSkuPrice(String sku, String price) {

	}

	@Override
	protected void queryInventoryStarted() {

	}

	@Override
	protected void queryInventoryFinished(boolean success) {

	}

	@Override
	protected void logPurchase(String itemId, String orderId) {

	}

	@Override
	public void onDestroy() {
		_uiHelper.onDestroy();
		
		// Driver is saved again here, as well as in onPause.
		Driver.getInstance().saveToDisk();
		
		super.onDestroy();
	}
	
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		_uiHelper.onSaveInstanceState(outState);
	}
	
	 
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Every result goes both to the billing superclass, which got PURCHASE_REQUEST_CODE in the
		// constructor, and to the Facebook helper.
		super.onActivityResult(requestCode, resultCode, data);
		_uiHelper.onActivityResult(requestCode, resultCode, data);		
	}
	
	public static void playSound(SoundType stype) {
		// This is a silent no-op before onCreate sets soundManager, or when sound is disabled.
		if (soundManager == null) {
			return;
		}
		if (!Shared.IsSoundEnabled) {
			return;
		}

		// Effects play on top of whatever sounds, while any other type stops all sounds first, so
		// only one such track plays at a time.
		if (stype.isEffect()) {
			soundManager.playSound(stype);
		} else {
			soundManager.stopAll();
			soundManager.playSound(stype);
		}
	}

	public static void stopAllSound() {
		soundManager.stopAll();
	}
	

	public void showInterstitial() {
		// The ad and promotion calls go through runOnUiThread because they show UI, and callers
		// such as game code on the GL thread may not be on the UI thread.
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				System.err.println("Show Interstitial");
				// Counter trace: at 1 the promotion shows; at 2 nothing shows; at 3 and 6 the ad
				// shows if it is ready; at 9 the promotion shows and a new ad is requested; the
				// counter goes up after every call.
				if(_promoteIndex == 1){
					MoreExchange.showInterstitial(GameActivity.this, false);
				}
				
				// every third call shows an ad; every ninth, or when the interstitial isn't ready, the promotion instead
				if(_promoteIndex % 3 == 0){
					if((_promoteIndex % 9 == 0) || !_interstitial.isReady()){
						MoreExchange.showInterstitial(GameActivity.this, false);						
						// A new request replaces the ad that was skipped or not ready, so a later
						// multiple of three has one to show.
						_interstitial.loadAd(new AdRequest());
					}
					else{
						_interstitial.show();
					}
				}
				
				_promoteIndex++;
			}
		});
	}
	
	@Override
	public void onDismissScreen(Ad arg0) {
		// Once the shown ad is closed, a fresh one is requested for the next turn.
		_interstitial.loadAd(new AdRequest());
	}
	
	@Override
	public void onFailedToReceiveAd(Ad arg0, AdRequest.ErrorCode arg1) {
		
	}
	
	@Override
	public void onLeaveApplication(Ad arg0) {
		
	}
	
	@Override
	public void onPresentScreen(Ad arg0) {
		
	}
	
	@Override
	public void onReceiveAd(Ad arg0) {
		
	}
}
