package com.solnelio.hututu.ninja24jumper2015;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;

/** Global game settings, the current screen and the sounds. */
public class GameConfig {
	//current screen id (0 splash, 1 title, 2 playing, 3 results, 4 options, 5 pause, 6 game menu, 7 main menu)
	public static int screen = 0;
	public static int screenWidth = 480, screenHeight = 800;
	public static boolean soundOn = true;
	public static Random random = new Random();
	//store ids opened from the menus
	public static String menuAppId = "com.solnelio.hututu.ninjamenu";
	public static String featuredAppId = "com.solnelio.hututu.ninjafeatured";
	public static String promoAppId = "com.solnelio.hututu.ninjapromo";

	//looping theme, and the effects by raw resource id
	static MediaPlayer music;
	static SoundPool pool;
	static final Map<Integer, Integer> sounds = new HashMap<Integer, Integer>();

	public static void playMusic(Context c, int resId) {
		stopMusic(c);
		if (!soundOn) return;
		music = MediaPlayer.create(c, resId);
		//null where the platform cannot decode it
		if (music==null) return;
		music.setLooping(true);
		music.start();
	}

	public static void stopMusic(Context c) {
		if (music==null) return;
		music.stop();
		music.release();
		music = null;
	}

	public static void playClickSound(Context c, int resId) { play(c, resId); }
	public static void playHitSound0(Context c, int resId) { play(c, resId); }
	public static void playHitSound1(Context c, int resId) { play(c, resId); }
	public static void playHitSound2(Context c, int resId) { play(c, resId); }
	public static void playFallSound(Context c, int resId) { play(c, resId); }
	public static void playGameOverSound(Context c, int resId) { play(c, resId); }
	public static void playSlowPowerSound(Context c, int resId) { play(c, resId); }
	public static void playShieldSound(Context c, int resId) { play(c, resId); }
	public static void playPassSound(Context c) { play(c, R.raw.pass); }
	public static void playJumpSound(Context c) { play(c, R.raw.jump); }

	//play an effect, loading it on first use; a sound still loading plays once it is ready
	private static synchronized void play(Context c, int resId) {
		if (!soundOn) return;
		if (pool==null) {
			pool = new SoundPool(8, AudioManager.STREAM_MUSIC, 0);
			pool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
				public void onLoadComplete(SoundPool p, int id, int status) {
					if (status==0 && soundOn) p.play(id, 1, 1, 1, 0, 1);
				}
			});
		}
		Integer id = sounds.get(resId);
		if (id==null) sounds.put(resId, pool.load(c, resId, 1));
		else pool.play(id, 1, 1, 1, 0, 1);
	}
}
