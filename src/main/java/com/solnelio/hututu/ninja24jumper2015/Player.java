package com.solnelio.hututu.ninja24jumper2015;

/** The ninja flying from wall to wall. */
public class Player {
	//horizontal speed per frame, pull of gravity per frame, and the walls' x
	static final float SPEED = 0.012f, GRAVITY = 0.0008f, WALL = 0.8f;
	public float x = 0, y = 0.2f, velocityX = SPEED, velocityY = 0;
	//0 none, 1 slow, 2 shield
	public int power = 0;
	//earlier positions, drawn as a fading trail while slowed
	public float[] trailX = new float[5], trailY = new float[5], trailScale = {0.8f, 0.65f, 0.5f, 0.35f, 0.2f};

	//moves one frame; true when a wall is reached, which turns the player round and passes a row
	public boolean advance() {
		for (int i=trailX.length-1; i>0; i--) { trailX[i] = trailX[i-1]; trailY[i] = trailY[i-1]; }
		trailX[0] = x; trailY[0] = y;
		//the slow power halves the speed on both axes
		float step = 1==power ? 0.5f : 1;
		x += velocityX*step;
		y += velocityY*step;
		velocityY -= GRAVITY*step;
		if (Math.abs(x)<WALL) return false;
		x = Math.signum(x)*WALL;
		velocityX = -velocityX;
		return true;
	}

	//start the slow power's trail at the current position
	public void slowDown() {
		for (int i=0; i<trailX.length; i++) { trailX[i] = x; trailY[i] = y; }
	}
}
