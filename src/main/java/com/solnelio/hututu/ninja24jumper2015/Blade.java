package com.solnelio.hututu.ninja24jumper2015;

/** A blade on a wall: x is its distance from the centre, sliding in when active and out when not. */
public class Blade {
	static final float IN = 0.86f, OUT = 1.1f, STEP = 0.02f;
	public float x = OUT;
	public boolean active = false;

	public void setActive(boolean a) { active = a; }

	public void update() {
		float target = active ? IN : OUT;
		if (Math.abs(target-x)<=STEP) x = target;
		else x += Math.signum(target-x)*STEP;
	}
}
