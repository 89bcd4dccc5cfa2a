package com.solnelio.hututu.ninja24jumper2015;

import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import android.opengl.GLSurfaceView;
import android.view.MotionEvent;

/** Draws the current screen each frame; input is queued and run at the start of the next frame. */
public class GameRenderer implements GLSurfaceView.Renderer {
	GameState game;
	GameScreen screen;
	final List<Runnable> pending = new ArrayList<Runnable>();

	//run r on the GL thread before the next frame is drawn
	public void post(Runnable r) {
		synchronized (pending) { pending.add(r); }
	}

	public void postTouch(MotionEvent event) {
		final MotionEvent copy = MotionEvent.obtain(event);
		post(new Runnable() {
			public void run() {
				if (screen!=null) screen.handleTouch(copy);
				copy.recycle();
			}
		});
	}

	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
		gl.glEnable(GL10.GL_TEXTURE_2D);
		gl.glEnable(GL10.GL_BLEND);
		gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
		gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
		gl.glClearColor(0, 0, 0, 1);
		//the view keeps its GL context on pause, so the sprites are loaded once
		if (game!=null) return;
		game = new GameState(gl, GameState.context);
		screen = new GameScreen(game);
	}

	@Override
	public void onSurfaceChanged(GL10 gl, int width, int height) {
		GameConfig.screenWidth = width;
		GameConfig.screenHeight = height;
		gl.glViewport(0, 0, width, height);
		gl.glMatrixMode(GL10.GL_PROJECTION);
		gl.glLoadIdentity();
		gl.glOrthof(-1, 1, -1, 1, -1, 1);
		gl.glMatrixMode(GL10.GL_MODELVIEW);
		gl.glLoadIdentity();
	}

	@Override
	public void onDrawFrame(GL10 gl) {
		List<Runnable> run;
		synchronized (pending) {
			run = new ArrayList<Runnable>(pending);
			pending.clear();
		}
		for (Runnable r : run) r.run();
		gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
		screen.draw(gl);
	}
}
