package com.solnelio.hututu.ninja24jumper2015;

import static org.robolectric.Shadows.shadowOf;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import org.robolectric.android.controller.ActivityController;

import com.ucweb.union.ads.SdkHost;
import com.ucweb.union.ads.union.InterstitialActivity;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.MotionEvent;
import stub.gl.StubGL10;

/** The host's part under Robolectric: builds the Activity, runs its Renderer frame by frame on the GL stand-in and feeds it input. */
class GameHost {
	final StubGL10 gl = new StubGL10();
	final GameActivity activity;

	//an interstitial the game opened, shown as the device would
	ActivityController<InterstitialActivity> overlay;

	GameHost() throws Exception {
		//the ads SDK's servers, which the activity's SDK start reaches
		SdkHost.serve(null);
		GameConfig.screen = 0;
		GameConfig.soundOn = true;
		//lets MediaPlayer.create return a player for the raw sounds
		ShadowMediaPlayer.setMediaInfoProvider((DataSource ds) -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		activity = Robolectric.buildActivity(GameActivity.class).setup().get();
		activity.renderer.onSurfaceCreated(gl.gl, null);
		activity.renderer.onSurfaceChanged(gl.gl, 480, 800);
	}

	GameState game() { return activity.renderer.game; }
	GameScreen screen() { return activity.renderer.screen; }

	void frames(int n) { for (int i=0; i<n; i++) activity.renderer.onDrawFrame(gl.gl); }

	void touch(int action, float x, float y) {
		MotionEvent e = MotionEvent.obtain(0, 0, action, x, y, 0);
		activity.view.dispatchTouchEvent(e);
		e.recycle();
	}

	//a press and a release at screen pixels, run on the next frame
	void tap(float x, float y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		touch(MotionEvent.ACTION_UP, x, y);
		frames(1);
	}

	//a tap at world coordinates (-1..1)
	void tapWorld(float x, float y) { tap((x/2+0.5f)*GameConfig.screenWidth, (0.5f-y/2)*GameConfig.screenHeight); }

	//the back key: closes a shown interstitial, else goes to the game
	void back() {
		if (overlay!=null) {
			overlay.get().onBackPressed();
			overlay.pause().stop().destroy();
			overlay = null;
			return;
		}
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		frames(1);
	}

	//the addresses (or activities) of the intents started since the last call, oldest first; a started
	//interstitial is shown
	List<String> opened() {
		List<String> out = new ArrayList<String>();
		for (Intent i; (i = shadowOf(activity).getNextStartedActivity())!=null; ) {
			if (i.getData()!=null) out.add(0, i.getData().toString());
			else {
				out.add(0, i.getComponent().getClassName().replaceAll(".*\\.", ""));
				if (i.getComponent().getClassName().equals(InterstitialActivity.class.getName()))
					overlay = Robolectric.buildActivity(InterstitialActivity.class, i).setup();
			}
		}
		return out;
	}
}
