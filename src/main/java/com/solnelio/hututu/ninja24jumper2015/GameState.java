/*
 * Holds the sprites and the per-round values that the screens share. The constructor decodes and
 * uploads every texture once, fills the particle pool, then calls reset to set up a first round.
 * Each later reset replaces the player, the blades, the pickup and the banner with fresh objects
 * and picks a theme, while the sprites, bestScore and the particles stay as they were.
 */
package com.solnelio.hututu.ninja24jumper2015;

import javax.microedition.khronos.opengles.GL10;

import android.content.Context;

/** Everything a round and the menus need: sprites, scores and the moving objects. */
public class GameState {
	/**
	 * Set in GameActivity.onCreate before the renderer exists, so both are ready when the renderer
	 * builds this state.
	 */
	public static GameActivity activity;
	public static Context context;

	public Sprite splashSprite, scorePanel, gameOverTitle, scoreLabel, bestLabel, buttonSprite, playIcon, playLabel,
		homeIcon, homeLabel, menuTitle, backIcon, backLabel, pauseText, pauseIcon, pauseLabel, titleBackground,
		optionsIcon, optionsLabel, resultTitle, resultBanner, retryIcon, retryLabel, playerSprite, slowPowerSprite,
		shieldSprite, superJumpIcon, scoreIcon, particleSprite, bannerSprite;
	/**
	 * Each array holds its sprites in the order their resource ids are passed to load.
	 */
	public Sprite[] menuSprites, soundIcons, soundLabels, socialIcons, digitSprites;
	//per theme: 0 background, 1 bottom strip, 2 spike, 3 wall blade
	public Sprite[][] themeSprites;
	/**
	 * Row of themeSprites for the current round; reset draws it uniformly, so with the two themes
	 * loaded it is 0 or 1.
	 */
	public int themeIndex = 0;

	/**
	 * reset clears every one of these except bestScore, which therefore carries over from round to
	 * round; superJumps restarts at 3.
	 */
	public int selectedButton = 0, score = 0, bestScore = 0, rewardCounter = 0, deathTimer = 0, superJumps = 0;
	public boolean started = false, promoHandled = false;

	public Player player;
	//blades[0] on the left wall, blades[1] on the right
	public Blade[][] blades = new Blade[2][9];
	public Particle[] particles = new Particle[20];
	public PowerUp powerUp;
	public Banner banner;

	/**
	 * Must run on the GL thread with a current context, because each Sprite uploads its texture
	 * through gl.
	 */
	public GameState(GL10 gl, Context c) {
		splashSprite = load(gl, c, R.drawable.splash);
		menuSprites = load(gl, c, R.drawable.menu_0, R.drawable.menu_1, R.drawable.menu_2, R.drawable.menu_3,
			R.drawable.menu_4, R.drawable.menu_5, R.drawable.menu_6);
		themeSprites = new Sprite[][] {
			load(gl, c, R.drawable.theme0_0, R.drawable.theme0_1, R.drawable.theme0_2, R.drawable.theme0_3),
			load(gl, c, R.drawable.theme1_0, R.drawable.theme1_1, R.drawable.theme1_2, R.drawable.theme1_3)};
		scorePanel = load(gl, c, R.drawable.score_panel);
		gameOverTitle = load(gl, c, R.drawable.game_over_title);
		scoreLabel = load(gl, c, R.drawable.score_label);
		bestLabel = load(gl, c, R.drawable.best_label);
		buttonSprite = load(gl, c, R.drawable.button);
		playIcon = load(gl, c, R.drawable.play_icon);
		playLabel = load(gl, c, R.drawable.play_label);
		homeIcon = load(gl, c, R.drawable.home_icon);
		homeLabel = load(gl, c, R.drawable.home_label);
		menuTitle = load(gl, c, R.drawable.menu_title);
		backIcon = load(gl, c, R.drawable.back_icon);
		backLabel = load(gl, c, R.drawable.back_label);
		pauseText = load(gl, c, R.drawable.pause_text);
		soundIcons = load(gl, c, R.drawable.sound_icon0, R.drawable.sound_icon1);
		soundLabels = load(gl, c, R.drawable.sound_label0, R.drawable.sound_label1);
		pauseIcon = load(gl, c, R.drawable.pause_icon);
		pauseLabel = load(gl, c, R.drawable.pause_label);
		titleBackground = load(gl, c, R.drawable.title_background);
		optionsIcon = load(gl, c, R.drawable.options_icon);
		optionsLabel = load(gl, c, R.drawable.options_label);
		resultTitle = load(gl, c, R.drawable.result_title);
		resultBanner = load(gl, c, R.drawable.result_banner);
		retryIcon = load(gl, c, R.drawable.retry_icon);
		retryLabel = load(gl, c, R.drawable.retry_label);
		socialIcons = load(gl, c, R.drawable.social0, R.drawable.social1, R.drawable.social2, R.drawable.social3);
		playerSprite = load(gl, c, R.drawable.player);
		slowPowerSprite = load(gl, c, R.drawable.slow_power);
		shieldSprite = load(gl, c, R.drawable.shield);
		superJumpIcon = load(gl, c, R.drawable.super_jump);
		scoreIcon = load(gl, c, R.drawable.score_icon);
		particleSprite = load(gl, c, R.drawable.particle);
		bannerSprite = load(gl, c, R.drawable.banner);
		//0-9, then '$', '=', '.'
		digitSprites = load(gl, c, R.drawable.digit0, R.drawable.digit1, R.drawable.digit2, R.drawable.digit3,
			R.drawable.digit4, R.drawable.digit5, R.drawable.digit6, R.drawable.digit7, R.drawable.digit8,
			R.drawable.digit9, R.drawable.digit_dollar, R.drawable.digit_equals, R.drawable.digit_dot);
		// reset never touches particles, so this is the only place the pool of 20 gets its
		// objects.
		for (int i=0; i<particles.length; i++) particles[i] = new Particle();
		// Without this call player, powerUp, banner and every blade would still be null when the
		// first frame is drawn.
		reset();
	}

	static Sprite load(GL10 gl, Context c, int resId) { return new Sprite(gl, c, resId); }

	/**
	 * Keeps the argument order, so index i holds resIds[i]: soundIcons[1] is sound_icon1.
	 */
	static Sprite[] load(GL10 gl, Context c, int... resIds) {
		Sprite[] s = new Sprite[resIds.length];
		for (int i=0; i<s.length; i++) s[i] = new Sprite(gl, c, resIds[i]);
		return s;
	}

	//start a new round in a random theme
	public void reset() {
		player = new Player();
		// New blades start inactive at OUT, so blades left in from the last round vanish at once
		// instead of sliding out.
		for (int i=0; i<blades.length; i++) for (int j=0; j<blades[i].length; j++) blades[i][j] = new Blade();
		powerUp = new PowerUp();
		banner = new Banner();
		// The bound is the number of themes loaded, so adding a row to themeSprites makes it
		// selectable with no other change.
		themeIndex = GameConfig.random.nextInt(themeSprites.length);
		score = 0;
		rewardCounter = 0;
		deathTimer = 0;
		superJumps = 3;
		started = false;
		selectedButton = 0;
	}
}
