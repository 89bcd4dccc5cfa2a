package com.solnelio.hututu.ninja24jumper2015;

import java.io.BufferedReader;
import java.io.InputStreamReader;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import android.os.Looper;

import com.ucweb.union.ads.SdkHost;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the game under Robolectric and plays it from standard input, one command a line:
 * "frames N", "tap X Y" (screen pixels of a 480x800 screen), "back". After each line it prints
 * the screen, score and best score, what was opened and the ad callbacks the game heard. It
 * starts the ads SDK's stand-in server first and points the SDK at it; an interstitial the game
 * opens is shown, and "back" closes it.
 */
public class Launcher {
	public static void main(String[] args) {
		org.junit.runner.Result result = JUnitCore.runClasses(Session.class);
		for (org.junit.runner.notification.Failure f : result.getFailures()) System.err.println(f.getTrace());
		System.exit(result.wasSuccessful() ? 0 : 1);
	}

	@RunWith(RobolectricTestRunner.class)
	public static class Session {
		@Test
		public void play() throws Exception {
			GameHost host = new GameHost();
			//the SDK starts and loads the first interstitial, as on a device before the splash ends
			try { SdkHost.await(() -> host.activity.adLoaded); } catch (AssertionError e) { System.out.println("no interstitial loaded"); }
			System.out.println("started: screen " + GameConfig.screen + "; commands: frames N | tap X Y | back");
			int adLines = 0;
			BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
			for (String line; (line = in.readLine())!=null; ) {
				String[] w = line.trim().split("\\s+");
				if (w[0].equals("frames")) host.frames(Integer.parseInt(w[1]));
				else if (w[0].equals("tap")) host.tap(Float.parseFloat(w[1]), Float.parseFloat(w[2]));
				else if (w[0].equals("back")) host.back();
				else if (!w[0].isEmpty()) { System.out.println("unknown: " + line); continue; }
				//the SDK's answers arrive on the main thread between inputs
				shadowOf(Looper.getMainLooper()).idle();
				GameState g = host.game();
				System.out.println("screen " + GameConfig.screen + " score " + g.score + " best " + g.bestScore
					+ (host.activity.isFinishing() ? " finished" : "") + " opened " + host.opened());
				shadowOf(Looper.getMainLooper()).idle();
				java.util.List<ShadowLog.LogItem> ads = ShadowLog.getLogsForTag("GameActivity");
				for (; adLines<ads.size(); adLines++) System.out.println("  " + ads.get(adLines).msg);
			}
		}
	}
}
