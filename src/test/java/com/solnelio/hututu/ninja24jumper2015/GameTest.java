/*
 * Drives the game through GameHost under Robolectric. Each test builds a fresh host with a seeded
 * random, steps frames, taps at world coordinates and checks GameConfig.screen, the game state,
 * the sounds the shadow sound pool recorded and the intents the activity started. Screen 0 is the
 * splash, 1 the title, 2 a round and 3 the results.
 */
package com.solnelio.hututu.ninja24jumper2015;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import java.util.Arrays;
import java.util.Collections;
import java.util.Random;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.ucweb.union.ads.SdkHost;

@RunWith(RobolectricTestRunner.class)
public class GameTest {
	GameHost host;
	GameState g;

	@After
	public void stop() {
		// Ends the ads servers that each GameHost starts, so the next test starts its own.
		SdkHost.stop();
	}

	@Before
	public void start() throws Exception {
		// Set before the host is built, so every draw through GameConfig.random repeats from run
		// to run.
		GameConfig.random = new Random(7);
		host = new GameHost();
		g = host.game();
	}

	//title -> a round that has started, the player held in mid air clear of everything
	void playing() {
		// 182 frames carry the splash over to the title, as the splash test shows.
		host.frames(182);
		// The title's Play box; the round itself begins on the next tap.
		host.tapWorld(0, -0.45f);
		g.player.y = 0.3f;
		host.tapWorld(0, 0);
	}

	boolean played(int resId) {
		// Marks the sound as loaded in the shadow pool before asking whether it was played.
		shadowOf(GameConfig.pool).notifyResourceLoaded(resId, true);
		return shadowOf(GameConfig.pool).wasResourcePlayed(resId);
	}

	@Test
	public void splashShows182FramesThenTitle() {
		host.frames(1);
		assertEquals(Collections.nCopies(1, g.splashSprite.texture), host.gl.drawn);
		host.frames(180);
		assertEquals(0, GameConfig.screen);
		host.frames(1);
		assertEquals(1, GameConfig.screen);
	}

	@Test
	public void titleStartsRoundOpensOptionsAndFeatured() {
		host.frames(182);
		// The featured app's store page, then the Options box, which opens screen 4.
		host.tapWorld(0.74f, 0.18f);
		assertEquals(Arrays.asList("market://details?id=" + GameConfig.featuredAppId), host.opened());
		host.tapWorld(0, -0.67f);
		assertEquals(4, GameConfig.screen);
		// Back on the title with a stale score, Play must zero it and start the looping music.
		GameConfig.screen = 1;
		g.score = 9;
		host.tapWorld(0, -0.45f);
		assertEquals(2, GameConfig.screen);
		assertEquals(0, g.score);
		assertNotNull(GameConfig.music);
		assertTrue(GameConfig.music.isLooping());
		assertEquals(org.robolectric.shadows.ShadowMediaPlayer.State.STARTED, shadowOf(GameConfig.music).getState());
	}

	@Test
	public void tapsJumpWallsScoreAndSuperJumpShields() {
		playing();
		assertTrue(g.started);
		// The tap's frame sets the jump speed to 0.016 and then applies one step of gravity.
		assertEquals(0.016f-Player.GRAVITY, g.player.velocityY, 1e-6);
		assertTrue(played(R.raw.jump));
		// Close enough to the right wall that the next frame scores the pass and turns the player
		// left.
		g.player.x = 0.795f;
		host.frames(1);
		assertEquals(1, g.score);
		assertEquals(1, g.bestScore);
		assertEquals(100, g.banner.timer);
		assertTrue(played(R.raw.pass));
		assertTrue(g.player.velocityX<0);
		//blades go in on the left wall, the wall now ahead
		int left = 0;
		for (Blade b : g.blades[0]) if (b.active) left++;
		for (Blade b : g.blades[1]) assertFalse(b.active);
		assertTrue(left>=1 && left<=2);
		// After 20 frames in the middle, each blade has slid fully in or out.
		g.player.x = 0; g.player.y = 0.3f;
		host.frames(20);
		for (Blade b : g.blades[0]) assertEquals(b.active ? Blade.IN : Blade.OUT, b.x, 1e-4);
		host.tapWorld(-0.64f, -0.7f);
		assertEquals(2, g.player.power);
		assertEquals(2, g.superJumps);
	}

	@Test
	public void spikeHitEndsRoundAfterDeathTimer() {
		playing();
		g.player.y = 0.95f;
		host.frames(1);
		assertEquals(1, g.deathTimer, 1);
		assertEquals(g.player.x, g.particles[0].x, 0.05);
		host.frames(3);
		assertTrue(played(R.raw.ninja_fall0));
		// Thirty-one frames after the hit the game over sound has played, yet the results screen
		// comes 25 frames later, 56 frames in all.
		host.frames(27);
		assertTrue(played(R.raw.gameover));
		assertEquals(2, GameConfig.screen);
		host.frames(25);
		assertEquals(3, GameConfig.screen);
		assertNull(GameConfig.music);
	}

	@Test
	public void collisionsAndShieldBounces() {
		playing();
		// Per wall: where a shielded player starts, where the bounce leaves them and their
		// vertical speed after it; index 0 is the top spikes and 1 the bottom.
		float spikeY[] = {0.95f, -0.56f}, bounceY[] = {0.7f, -0.2f}, bounceVy[] = {0, 0.01f};
		for (int side=0; side<2; side++) {
			g.player.power = 2; g.player.x = 0; g.player.y = spikeY[side];
			host.frames(1);
			assertEquals(bounceY[side], g.player.y, 0.02);
			assertEquals(bounceVy[side], g.player.velocityY, 0.001);
			assertEquals(0, g.player.power);
			assertEquals(0, g.deathTimer);
		}
		//an inactive blade lets the player pass, an active one bounces a shield
		g.player.velocityX = 0; g.player.velocityY = 0;
		// All right-wall blades are off, then the first is put at its IN position while still
		// inactive, which must not kill.
		for (Blade b : g.blades[1]) b.setActive(false);
		g.player.x = 0.78f; g.player.y = -0.28f;
		g.blades[1][0].x = Blade.IN;
		host.frames(1);
		assertEquals(0, g.deathTimer);
		// Now active: the shield pushes the player back to about 0.7 and sends them left.
		g.blades[1][0].setActive(true);
		g.player.velocityX = 0.001f; g.player.power = 2;
		host.frames(1);
		assertEquals(0.7f, g.player.x, 0.01);
		assertTrue(g.player.velocityX<0);
		assertEquals(0, g.deathTimer);
		//no shield: the same blade ends the round
		g.player.x = 0.78f; g.player.velocityY = 0; g.player.y = -0.28f;
		host.frames(1);
		assertTrue(g.deathTimer>0);
	}

	@Test
	public void bladeCountsFollowScore() {
		// Each row is a score and the fewest and most active blades allowed on a randomized wall:
		// 1 to 2 at 0, exactly 2 from 5 to 11, 2 to 3 at 12 and exactly 3 at 20.
		int[][] ranges = {{0, 1, 2}, {5, 2, 2}, {11, 2, 2}, {12, 2, 3}, {20, 3, 3}};
		for (int[] r : ranges) {
			g.score = r[0];
			for (int k=0; k<30; k++) {
				host.screen().randomizeRow(1);
				int n = 0;
				for (Blade b : g.blades[1]) if (b.active) n++;
				assertTrue("score " + r[0] + ": " + n, n>=r[1] && n<=r[2]);
			}
		}
	}

	@Test
	public void powerUpCycleSpawnsExpiresAndEndsSlow() {
		playing();
		// Setting the screen's frame counter jumps the timers: at 1000 a pickup appears, at 1100
		// an unclaimed one is gone, and by 1300 the slow power has ended.
		host.screen().frames = 1000;
		host.frames(1);
		assertTrue(g.powerUp.type>0);
		host.screen().frames = 1100;
		g.player.y = 0.3f; g.player.velocityY = 0;
		host.frames(1);
		assertEquals("unclaimed pickup removed", 0, g.powerUp.type);
		g.powerUp.spawn(1);
		g.player.x = g.powerUp.x; g.player.y = g.powerUp.y; g.player.velocityY = 0; g.player.velocityX = 0;
		host.frames(1);
		assertEquals(1, g.player.power);
		assertEquals(0, g.powerUp.type);
		assertTrue(played(R.raw.slowpower_gain));
		host.screen().frames = 1300;
		host.frames(1);
		assertEquals(0, g.player.power);
		g.powerUp.spawn(2);
		g.player.x = g.powerUp.x; g.player.y = g.powerUp.y; g.player.velocityY = 0;
		host.frames(1);
		assertEquals(2, g.player.power);
		assertTrue(played(R.raw.shield_gain));
	}

	@Test
	public void resultsPromoThenRetryPagesAndFeatured() {
		GameConfig.screen = 3;
		// A centre tap on the results screen handles the promo and opens its store page.
		host.tapWorld(0, 0);
		assertTrue(g.promoHandled);
		assertEquals(Arrays.asList("market://details?id=" + GameConfig.promoAppId), host.opened());
		// The four bottom-row buttons, 0.42 apart from -0.62 to 0.64, then the featured button at
		// the top right.
		for (int i=0; i<4; i++) host.tapWorld(-0.62f+i*0.42f, -0.7f);
		host.tapWorld(0.73f, 0.85f);
		assertEquals(Arrays.asList("https://play.google.com/store/apps/developer?id=ExampleStudio",
			"https://plus.google.com/+ExampleStudio", "https://www.facebook.com/ExampleStudio",
			"https://twitter.com/example_studio", "market://details?id=" + GameConfig.featuredAppId), host.opened());
		g.score = 4;
		host.tapWorld(0, -0.28f);
		assertEquals(2, GameConfig.screen);
		assertEquals(0, g.score);
		GameConfig.screen = 3;
		g.promoHandled = false;
		// With the promo shown again, this tap only marks it handled and opens nothing.
		host.tapWorld(-0.7f, 0.5f);
		assertTrue(g.promoHandled);
		assertEquals(Collections.emptyList(), host.opened());
	}

	@Test
	public void optionsSoundTogglePauseAndBack() {
		host.frames(182);
		host.tapWorld(0, -0.67f);
		// Turns sound off; the played sounds are cleared so later checks see only what follows.
		host.tapWorld(0, 0.23f);
		assertFalse(GameConfig.soundOn);
		shadowOf(GameConfig.pool).clearPlayed();
		host.tapWorld(0, 0);
		assertEquals(5, GameConfig.screen);
		host.tapWorld(0, -0.7f);
		assertEquals(4, GameConfig.screen);
		assertFalse(played(R.raw.button_click));
		host.tapWorld(0, -0.23f);
		assertEquals(1, GameConfig.screen);
		host.tapWorld(0, -0.45f);
		assertNull(GameConfig.music);
		assertFalse(played(R.raw.jump));
	}

	@Test
	public void backKeyMenus() {
		playing();
		// Back in a round opens screen 6 and stops the music; the tap at 0.17 returns to a round
		// not yet started, with the music on again.
		host.back();
		assertEquals(6, GameConfig.screen);
		assertNull(GameConfig.music);
		host.tapWorld(0, 0.17f);
		assertEquals(2, GameConfig.screen);
		assertFalse(g.started);
		assertNotNull(GameConfig.music);
		host.back();
		host.tapWorld(0, -0.05f);
		assertEquals(1, GameConfig.screen);
		// Back on the title opens screen 7, whose three buttons open this app's own store page,
		// the menu app and the featured app.
		host.back();
		assertEquals(7, GameConfig.screen);
		host.tapWorld(0.7f, -0.6f);
		host.tapWorld(0, 0);
		host.tapWorld(-0.7f, 0.7f);
		assertEquals(Arrays.asList("market://details?id=" + GameActivity.class.getPackage().getName(),
			"market://details?id=" + GameConfig.menuAppId, "market://details?id=" + GameConfig.featuredAppId), host.opened());
		host.tapWorld(-0.7f, -0.6f);
		assertEquals(1, GameConfig.screen);
		host.back();
		// From screen 7 again, this tap finishes the activity and resets the screen to 0.
		host.tapWorld(0, -0.6f);
		assertTrue(host.activity.isFinishing());
		assertEquals(0, GameConfig.screen);
	}

	//the game over after the death timer: from a spike hit
	void gameOver() {
		// Forces a fresh round with the player on the top spikes; 60 frames cover the 56 a hit
		// needs to reach the results.
		GameConfig.screen = 2;
		g.reset();
		g.started = true;
		g.player.y = 0.95f;
		host.frames(60);
		assertEquals(3, GameConfig.screen);
	}

	@Test
	public void interstitialsAtTitleAndEveryOtherGameOver() throws Exception {
		SdkHost.await(() -> host.activity.adLoaded);
		host.frames(182);
		// The title shows an interstitial; of two game overs in a row, only the first does.
		assertEquals(Arrays.asList("InterstitialActivity"), host.opened());
		SdkHost.await(() -> host.activity.adLoaded);
		gameOver();
		assertEquals(Arrays.asList("InterstitialActivity"), host.opened());
		SdkHost.await(() -> host.activity.adLoaded);
		gameOver();
		assertEquals(Collections.emptyList(), host.opened());
	}

	@Test
	public void hitBoxEdges() {
		GameScreen s = host.screen();
		// With the last argument 0.02, an x of 0.22 lies on the edge and still overlaps, while
		// 0.23 does not.
		assertTrue(s.overlapsBox(0, 0, 0.2, 0.2, 0.22, 0, 0.02));
		assertFalse(s.overlapsBox(0, 0, 0.2, 0.2, 0.23, 0, 0.02));
		// The two points are 0.5 apart, so sizes summing to exactly 0.5 miss and 0.51 hits.
		assertFalse(s.isWithinRadius(0, 0, 0.2, 0.3, 0.4, 0.3));
		assertTrue(s.isWithinRadius(0, 0, 0.21, 0.3, 0.4, 0.3));
		//menu buttons: a tap just outside the title's Play box selects nothing
		host.frames(182);
		// 0.03 above the Play box's top edge, taken as 0.4 of the button sprite's height above
		// -0.45, leaves the title showing.
		host.tapWorld(0, -0.45f + g.buttonSprite.getHeight()*0.4f + 0.03f);
		assertEquals(1, GameConfig.screen);
	}
}
