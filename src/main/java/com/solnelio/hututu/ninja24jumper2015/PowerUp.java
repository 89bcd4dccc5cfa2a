package com.solnelio.hututu.ninja24jumper2015;

/** A pickup: type 0 none, 1 slow, 2 shield. */
public class PowerUp {
	public float x, y;
	public int type = 0;

	//place a new pickup somewhere between the walls
	public void spawn(int t) {
		type = t;
		x = GameConfig.random.nextFloat()*1.2f-0.6f;
		y = GameConfig.random.nextFloat()*0.8f-0.2f;
	}
}
