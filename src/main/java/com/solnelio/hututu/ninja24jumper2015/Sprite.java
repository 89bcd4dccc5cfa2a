/*
 * Loads a bitmap into a GL texture and sizes it in world units against a 480x800 reference screen.
 * All sprites share one static unit quad, and every draw variant funnels into render, which
 * places, scales, turns and tints that quad. Build sprites only on the GL thread with a current
 * context.
 */
package com.solnelio.hututu.ninja24jumper2015;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.microedition.khronos.opengles.GL10;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLUtils;

/** A textured quad measured in world units (-1..1 on both axes). */
public class Sprite {
	//reference screen the art is drawn for (portrait 480x800 pixels)
	static final float REF_WIDTH = 480, REF_HEIGHT = 800;
	/**
	 * Shared by every sprite and built by whichever sprite is constructed first.
	 */
	static FloatBuffer vertices, texCoords;
	int texture;
	float width, height;

	public Sprite(GL10 gl, Context context, int resId) {
		BitmapFactory.Options o = new BitmapFactory.Options();
		// Keeps the file's own pixel size, so screen density does not change a sprite's world
		// size.
		o.inScaled = false;
		Bitmap bmp = BitmapFactory.decodeResource(context.getResources(), resId, o);
		// A 240 by 400 pixel bitmap gives 240*2/480 = 1.0 wide and 400*2/800 = 1.0 high, half of
		// the view each way.
		width = bmp.getWidth() * 2 / REF_WIDTH;
		height = bmp.getHeight() * 2 / REF_HEIGHT;
		int[] ids = new int[1];
		gl.glGenTextures(1, ids, 0);
		texture = ids[0];
		gl.glBindTexture(GL10.GL_TEXTURE_2D, texture);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_LINEAR);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR);
		GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bmp, 0);
		bmp.recycle();
		if (vertices==null) {
			//unit quad centred on the origin, scaled per sprite when drawn
			vertices = buffer(new float[] {-0.5f,-0.5f, 0.5f,-0.5f, -0.5f,0.5f, 0.5f,0.5f});
			// The t coordinate is 1 at the bottom vertices because bitmap rows run top down, which
			// keeps the image upright.
			texCoords = buffer(new float[] {0,1, 1,1, 0,0, 1,0});
		}
	}

	static FloatBuffer buffer(float[] v) {
		FloatBuffer b = ByteBuffer.allocateDirect(v.length*4).order(ByteOrder.nativeOrder()).asFloatBuffer();
		// The position is rewound to 0 so GL reads the floats from the start.
		b.put(v).position(0);
		return b;
	}

	public float getWidth() { return width; }
	public float getHeight() { return height; }

	public void draw(GL10 gl, float x, float y) { render(gl, x, y, 0, 1, 1, 1, 1, 1); }
	//drawn turned by angle degrees (callers pass 180: upside down)
	public void drawTransformed(GL10 gl, float x, float y, float angle) { render(gl, x, y, angle, 1, 1, 1, 1, 1); }
	public void drawScaledFaded(GL10 gl, float x, float y, float scale, float alpha) { render(gl, x, y, 0, scale, 1, 1, 1, alpha); }
	public void drawRotated(GL10 gl, float x, float y, float angle) { render(gl, x, y, angle, 1, 1, 1, 1, 1); }
	/**
	 * Channels from 0 to 255 become 0 to 1: 255, 128, 0 gives 1, about 0.502, 0.
	 */
	public void drawColored(GL10 gl, float x, float y, float scale, int r, int g, int b) { render(gl, x, y, 0, scale, r/255f, g/255f, b/255f, 1); }
	public void drawScaled(GL10 gl, float x, float y, float scale) { render(gl, x, y, 0, scale, 1, 1, 1, 1); }

	void render(GL10 gl, float x, float y, float angle, float scale, float r, float g, float b, float a) {
		gl.glBindTexture(GL10.GL_TEXTURE_2D, texture);
		gl.glPushMatrix();
		gl.glTranslatef(x, y, 0);
		//rotate in screen pixels' aspect so a turned sprite keeps its shape
		gl.glScalef(2/REF_WIDTH, 2/REF_HEIGHT, 1);
		gl.glRotatef(angle, 0, 0, 1);
		// This cancels the scale above, so the quad ends up width*scale world units wide: width
		// 1.0 at scale 0.5 gives 240*0.5 pixel units, and 120*2/480 = 0.5.
		gl.glScalef(width*REF_WIDTH/2*scale, height*REF_HEIGHT/2*scale, 1);
		gl.glColor4f(r, g, b, a);
		gl.glVertexPointer(2, GL10.GL_FLOAT, 0, vertices);
		gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, texCoords);
		gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, 4);
		gl.glPopMatrix();
	}
}
