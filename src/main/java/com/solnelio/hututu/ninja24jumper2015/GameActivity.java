package com.solnelio.hututu.ninja24jumper2015;

import android.app.Activity;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

/** The launcher Activity: a full-screen GL view that runs the game. */
public class GameActivity extends Activity {
	GLSurfaceView view;
	GameRenderer renderer;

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
	}

	//called by GameScreen when the splash ends and on every other game over
	public void onScreenChange() {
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
