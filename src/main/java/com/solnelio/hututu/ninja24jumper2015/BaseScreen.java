package com.solnelio.hututu.ninja24jumper2015;

import javax.microedition.khronos.opengles.GL10;

/** A screen the renderer draws once per frame. */
public abstract class BaseScreen {
	public abstract void draw(GL10 gl);
}
