/*
 * A spark thrown from a point at a random angle and speed, then drifted each update while gravity
 * lowers its vertical velocity.
 */
package com.solnelio.hututu.ninja24jumper2015;

/** A spark of the hit effect. */
public class Particle {
	/**
	 * Starts at 2, outside the -1..1 view, until spawned.
	 */
	public float x = 2, y = 2;
	float velocityX, velocityY;

	public void spawn(float px, float py) {
		x = px; y = py;
		double angle = GameConfig.random.nextDouble()*Math.PI*2;
		float speed = 0.01f+GameConfig.random.nextFloat()*0.03f;
		velocityX = (float)Math.cos(angle)*speed;
		velocityY = (float)Math.sin(angle)*speed;
	}

	public void update() {
		x += velocityX;
		y += velocityY;
		velocityY -= 0.001f;
	}
}
