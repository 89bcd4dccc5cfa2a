package com.solnelio.hututu.ninja24jumper2015;

import java.io.BufferedReader;
import java.io.InputStreamReader;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the game under Robolectric and plays it from standard input, one command a line:
 * "frames N", "tap X Y" (screen pixels of a 480x800 screen), "back". After each line it prints
 * the screen, score and best score and what was opened.
 */
public class Launcher {
	public static void main(String[] args) {
		System.exit(JUnitCore.runClasses(Session.class).wasSuccessful() ? 0 : 1);
	}

	@RunWith(RobolectricTestRunner.class)
	public static class Session {
		@Test
		public void play() throws Exception {
			GameHost host = new GameHost();
			System.out.println("started: screen " + GameConfig.screen + "; commands: frames N | tap X Y | back");
			BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
			for (String line; (line = in.readLine())!=null; ) {
				String[] w = line.trim().split("\\s+");
				if (w[0].equals("frames")) host.frames(Integer.parseInt(w[1]));
				else if (w[0].equals("tap")) host.tap(Float.parseFloat(w[1]), Float.parseFloat(w[2]));
				else if (w[0].equals("back")) host.back();
				else if (!w[0].isEmpty()) { System.out.println("unknown: " + line); continue; }
				GameState g = host.game();
				System.out.println("screen " + GameConfig.screen + " score " + g.score + " best " + g.bestScore
					+ (host.activity.isFinishing() ? " finished" : "") + " opened " + host.opened());
			}
		}
	}
}
