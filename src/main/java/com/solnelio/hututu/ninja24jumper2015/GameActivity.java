package com.solnelio.hututu.ninja24jumper2015;

import android.app.Activity;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.ucweb.union.ads.AdError;
import com.ucweb.union.ads.AdListener;
import com.ucweb.union.ads.InterstitialAd;
import com.ucweb.union.ads.UnionAdsSdk;
import com.ucweb.union.base.param.ParamMap;

/** The launcher Activity: a full-screen GL view that runs the game. */
public class GameActivity extends Activity {
	//the app and the interstitial placement registered with the ads service
	static final String AD_APP_ID = "ninja24jumper", AD_PLACEMENT = "ninja_interstitial";
	GLSurfaceView view;
	GameRenderer renderer;
	//the interstitial loading or loaded for the next screen change, and the one being shown
	InterstitialAd interstitial, showing;
	boolean adLoaded;
	final AdListener adListener = new AdListener() {
		public void onAdLoaded(Object ad) { log("loaded"); if (ad==interstitial) adLoaded = true; }
		public void onAdShowed(Object ad) { log("showed"); }
		public void onAdClosed(Object ad) { log("closed"); }
		public void onAdClicked(Object ad) { log("clicked"); }
		public void onAdError(Object ad, AdError error) { log("error " + error); }
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		GameState.activity = this;
		GameState.context = this;
		renderer = new GameRenderer();
		view = new GLSurfaceView(this);
		view.setPreserveEGLContextOnPause(true);
		view.setRenderer(renderer);
		view.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				renderer.postTouch(event);
				return true;
			}
		});
		setContentView(view);
		UnionAdsSdk.start(this, AD_APP_ID);
		loadInterstitial();
	}

	static void log(String event) { Log.i("GameActivity", "ad " + event); }

	void loadInterstitial() {
		adLoaded = false;
		interstitial = new InterstitialAd(this);
		interstitial.setAdListener(adListener);
		ParamMap request = new ParamMap();
		request.put(101, AD_PLACEMENT);
		request.put(104, true);
		interstitial.loadAd(request);
	}

	//called by GameScreen (on the GL thread) when the splash ends and on every other game over:
	//shows the interstitial if one has loaded, then loads the next
	public void onScreenChange() {
		runOnUiThread(new Runnable() {
			public void run() {
				if (!adLoaded) return;
				showing = interstitial;
				showing.showAd();
				loadInterstitial();
			}
		});
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode!=KeyEvent.KEYCODE_BACK) return super.onKeyDown(keyCode, event);
		renderer.post(new Runnable() {
			public void run() {
				//while playing, the game menu (its Play resumes and restarts the music); elsewhere the main menu
				if (GameConfig.screen==2) {
					GameConfig.screen = 6;
					GameConfig.stopMusic(GameState.context);
				} else GameConfig.screen = 7;
			}
		});
		return true;
	}

	@Override
	protected void onPause() {
		super.onPause();
		view.onPause();
		GameConfig.stopMusic(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		view.onResume();
		if (GameConfig.screen==2) GameConfig.playMusic(this, R.raw.theme);
	}
}
