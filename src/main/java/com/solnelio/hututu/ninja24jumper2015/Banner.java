package com.solnelio.hututu.ninja24jumper2015;

/** The "new best" banner: shown while timer is above 2, rising by speed. */
public class Banner {
	public int timer = 0;
	public float y = 0.3f, speed = 0;
}
