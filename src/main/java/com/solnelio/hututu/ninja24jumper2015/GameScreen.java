/*
 * Renders and drives every screen of a one-tap jumping game from a single integer,
 * GameConfig.screen, which both draw and handleTouch switch on, so a handler that changes it
 * redirects the next frame and the next touch. The menus share one pattern: each touch clears
 * game.selectedButton, hit-tests the pointer in world coordinates, and acts on the chosen id only
 * on ACTION_UP, while the draw methods enlarge (1.1) and fade (0.5 alpha) whichever id is
 * selected. While playing, drawPlaying draws the scene first and then calls updateGame, which
 * scores rows, refills blades, resolves collisions through spawnHitEffect and times power-ups off
 * the shared frames counter. All state lives in the GameState passed in and in GameConfig's static
 * fields.
 */
package com.solnelio.hututu.ninja24jumper2015;

import android.content.Intent;
import android.net.Uri;
import android.view.MotionEvent;

import javax.microedition.khronos.opengles.GL10;

/** Class containing code for each of the game screens. */
public class GameScreen extends BaseScreen {
	//reference to GameState instance
	GameState game = null;
	//frame counter
	int frames = 0;
	//variable containing value for pulsing animation
	float pulseScale = 1;
	//the amount to pulse in each frame
	float pulseStep = 0.001f;
	/**
	 * Incremented once each time updateGame reaches the death switch and never reset here, so
	 * onScreenChange fires on the first, third, fifth and later odd-numbered game overs.
	 */
	int gameOverCount = 0;
	
	//constructor
	public GameScreen(GameState g){
		super();
		// Every draw and touch method dereferences this reference, so it must not be null.
		game = g;
	}
	
	@Override
	public void draw(GL10 gl) {
		//draw current screen based on 'screen id'
		switch (GameConfig.screen) {
		// frames is tested before draw increments it, so the splash is drawn for frames 0 through
		// 181 (182 calls), and the switch to the title happens on the call where frames is 181.
		case 0: drawSprite(gl, game.splashSprite, 0, 0); if (frames>180) { GameConfig.screen = 1; 
			GameState.activity.onScreenChange();
		} break;
		// Screen ids: 1 title, 2 playing, 3 results or promo, 4 options, 5 pause, 6 game over, 7
		// main menu; any other value draws nothing but still advances frames.
		case 1: drawTitleMenu(gl); break;
		case 2: drawPlaying(gl); break;
		case 3: drawGame(gl); break;
		case 4: drawOptionsMenu(gl); break;
		case 5: drawPauseMenu(gl); break;
		case 6: drawGameOver(gl); break;
		case 7: drawMainMenu(gl); break;
		}
		// frames grows on every draw, whatever the screen, and is reset only by the main menu's
		// second button, so the splash timer and updateGame's 500-frame power-up cycle both read
		// this same counter.
		frames++;
	}

	public boolean handleTouch(MotionEvent event) {
		// Touches during the splash (screen 0) or on unknown ids are ignored, yet the event is
		// still reported as consumed because true is returned in every case.
		switch (GameConfig.screen) {
		case 1: handleTitleTouch(event); break;
		case 2: handlePlayTouch(event); break;
		case 3: handleGameTouch(event); break;
		case 4: handleOptionsTouch(event); break;
		case 5: handlePauseTouch(event); break;
		case 6: handleGameOverTouch(event); break;
		case 7: handleMainMenuTouch(event); break;
		}
		
		return true;
	}
	
	//open Google Play store listing for a package ID
	void openStoreListing(String id) {
		Intent i = new Intent(Intent.ACTION_VIEW);
		// The package id is appended to a store details URI; the view intent is started through
		// the activity rather than the context used by the other page openers.
		i.setData(Uri.parse("market://details?id="+id));
	    GameState.activity.startActivity(i);
	}
	
	//draw a pulsating sprite
	void drawPulseSprite(GL10 gl, float a, float b) {
		//increase or decrease value of pulseScale based on pulseStep
		if (pulseScale>1.05) pulseStep = -0.001f;
		// Starting from 1, pulseScale climbs 0.001 per call, passes 1.05 after 51 calls, then the
		// step flips and it falls until it drops below 0.95, about 100 calls per sweep; as fields,
		// scale and step keep their phase across screens.
		if (pulseScale<0.95) pulseStep = 0.001f;
		pulseScale+=pulseStep;
		
		// The pulse keeps advancing while the square is selected (id 100); selection only
		// overrides it with the fixed highlight scale and alpha.
		drawSpriteTinted(gl, game.menuSprites[3], a, b, game.selectedButton==100?1.1f:pulseScale, game.selectedButton==100?0.5f:1.0f);
	}
	
	//draw for main menu
	void drawMainMenu(GL10 gl) {
		// Ids here: 1 to 3 are the row at y -0.6 (x -0.7, 0, 0.7), 4 is the centre sprite drawn at
		// 0.9 scale (0.95 when selected), and 100 is the pulsing square; handleMainMenuTouch tests
		// the same centres.
		drawSpriteTinted(gl, game.menuSprites[6], 0, 0, game.selectedButton==4?0.95f:0.9f, game.selectedButton==4?0.5f:1.0f);
		for (int i = 0; i < 3; i++) 
			drawSpriteTinted(gl, game.menuSprites[i], -0.7f+(i*0.7f), -0.6f, game.selectedButton==i+1?1.1f:1.0f, game.selectedButton==i+1?0.5f:1.0f);
		
		//pulsing square
		drawPulseSprite(gl, -0.7f, 0.7f);
	}
	
	//handles user input for main menu screen
	boolean handleMainMenuTouch(MotionEvent event) {
		game.selectedButton=0;
		
		// Each box uses 0.45 of the sprite size as its half-extent plus a 0.02 margin. Tests run
		// in order and a later match overwrites an earlier one, so where boxes overlap the centre
		// sprite (4) beats a row button and the pulse square (100) beats both.
		for (int i=0; i<3; i++) if (overlapsBox(-0.7f+(i*0.7f), -0.6f, game.menuSprites[i].getWidth()*0.45f, game.menuSprites[i].getHeight()*0.45f, screenToWorldX(event.getX()), screenToWorldY(event.getY()), 0.02f)) game.selectedButton=i+1;
		if (overlapsBox(0, 0, game.menuSprites[6].getWidth()*0.45f, game.menuSprites[6].getHeight()*0.45f, screenToWorldX(event.getX()), screenToWorldY(event.getY()), 0.02f)) game.selectedButton=4;
		if (overlapsBox(-0.7f, 0.7f, game.menuSprites[3].getWidth()*0.45f, game.menuSprites[3].getHeight()*0.45f, screenToWorldX(event.getX()), screenToWorldY(event.getY()), 0.02f)) game.selectedButton=100;
		
		// A press or move only updates the highlight that drawMainMenu shows; the action waits for
		// the finger to lift over a button.
		if (MotionEvent.ACTION_UP==event.getAction() && game.selectedButton>0) {
			switch (game.selectedButton) {
				case 1: GameConfig.screen = 1; break;
				// Setting frames back to 0 is what restarts the 182-frame splash countdown in
				// draw.
				case 2: GameState.activity.finish();
						GameConfig.screen = 0; frames = 0; //show splash then title screen
				break;
				// openRatePage uses this class's package name, while ids 4 and 100 open listings
				// for the menu and featured ids held in GameConfig.
				case 3: openRatePage(); break; //open page for user to rate game
				case 4: openStoreListing(GameConfig.menuAppId); break;
				case 100: openStoreListing(GameConfig.featuredAppId); break;
			}
			// Clearing the selection after acting lets the next frame draw every button
			// unhighlighted.
			game.selectedButton=0;
		}
		
		return true;
	}
	
	//draw screen for gameover
	void drawGameOver(GL10 gl) {
		//draw background
		drawSprite(gl, game.themeSprites[game.themeIndex][0], 0, 0);
		// Theme layer 0 fills the screen and layer 1 is a strip at y -0.7; the same two-layer
		// background recurs on the pause, options and results screens.
		drawSprite(gl, game.themeSprites[game.themeIndex][1], 0, -0.7f);
		
		drawSprite(gl, game.scorePanel, 0, 0.62f); //draw area for current score and best score
		drawSprite(gl, game.gameOverTitle, 0, 0.78f);
		drawSprite(gl, game.scoreLabel, -0.5f, 0.62f);
		// Concatenating with "" yields the decimal digits of the score; colour 5 and alignment 0
		// draw them left-aligned from x 0.25.
		drawText(gl, ""+game.score, 0.25f, 0.63f, 5, 0); //draw current score as text
		drawSprite(gl, game.bestLabel, -0.34f, 0.48f);
		drawText(gl, ""+game.bestScore, 0.25f, 0.49f, 5, 0); //draw best score as text
		
		// Buttons step down from y 0.17 by 0.22 to 0.17, -0.05 and -0.27; the icons and labels
		// below sit on the first two rows, whose y values match.
		for (int i = 0; i < 3; i++) drawSpriteTinted(gl, game.buttonSprite, -0.2f, 0.17f-(i*0.22f), game.selectedButton==i+1?1.1f:1.0f, game.selectedButton==i+1?0.5f:1.0f);
		drawSpriteTinted(gl, game.playIcon, -0.2f, 0.17f, game.selectedButton==1?1.1f:1.0f, game.selectedButton==1?0.5f:1.0f);
		drawSpriteTinted(gl, game.playLabel, 0.54f, 0.17f, game.selectedButton==1?1.1f:1.0f, game.selectedButton==1?0.5f:1.0f);
		drawSpriteTinted(gl, game.homeIcon, -0.2f, -0.049999997f, game.selectedButton==2?1.1f:1.0f, game.selectedButton==2?0.5f:1.0f);
		drawSpriteTinted(gl, game.homeLabel, 0.54f, -0.049999997f, game.selectedButton==2?1.1f:1.0f, game.selectedButton==2?0.5f:1.0f);
	}
	
	//handles user input for gameover screen
	boolean handleGameOverTouch(MotionEvent event) {
		game.selectedButton=0;
		
		// Half-extents are 0.7 of the button width and 0.4 of its height around x -0.2, on the
		// same rows that drawGameOver uses.
		for (int i=0; i<3; i++) if (overlapsBox(-0.2f, 0.17f-(i*0.22f), game.buttonSprite.getWidth()*0.7f, game.buttonSprite.getHeight()*0.4f, screenToWorldX(event.getX()), screenToWorldY(event.getY()), 0.02f)) game.selectedButton=i+1;
		
		if (MotionEvent.ACTION_UP==event.getAction()) {
			switch (game.selectedButton) {
				// Id 1 returns to the playing screen with started cleared, so updateGame stays
				// idle until handlePlayTouch sees the next press.
				case 1: GameConfig.screen = 2; game.started = false;
				GameConfig.playMusic(GameState.context, R.raw.theme); break; //start new game
				case 2: GameConfig.screen = 1; break; //go back to title
			}
			// The click plays for any non-zero selection on release, after the screen has already
			// changed.
			if (game.selectedButton>0) GameConfig.playClickSound(GameState.context, R.raw.button_click);
			game.selectedButton=0;
		}
		
		return true;
	}
	
	//draw screen for pause menu
	void drawPauseMenu(GL10 gl) {
		//draw background
		drawSprite(gl, game.themeSprites[game.themeIndex][0], 0, 0);
		drawSprite(gl, game.themeSprites[game.themeIndex][1], 0, -0.7f);
		
		drawSprite(gl, game.menuTitle, 0, 0.1f);
		
		//draw "Back" button
		drawSpriteTinted(gl, game.buttonSprite, -0.17f, -0.7f, game.selectedButton==5?1.1f:1.0f, game.selectedButton==5?0.5f:1.0f);
		drawSpriteTinted(gl, game.backIcon, -0.17f, -0.7f, game.selectedButton==5?1.1f:1.0f, game.selectedButton==5?0.5f:1.0f);
		drawSpriteTinted(gl, game.backLabel, 0.53f, -0.7f, game.selectedButton==5?1.1f:1.0f, game.selectedButton==5?0.5f:1.0f);
		
		// pauseText shares menuTitle's centre (0, 0.1) and is drawn after it, so it sits on top.
		drawSprite(gl, game.pauseText, 0, 0.1f);
		
		
	}
	
	//handles user input for pause menu screen
	boolean handlePauseTouch(MotionEvent event) {
		// This screen has one button, id 5; its hit box uses 0.4 of the button's width and height
		// as half-extents around (0, -0.7).
		game.selectedButton=0;
		
		//check if button is touched
		if (overlapsBox(0, -0.7f, game.buttonSprite.getWidth()*0.4f, game.buttonSprite.getHeight()*0.4f, screenToWorldX(event.getX()), screenToWorldY(event.getY()), 0.02f)) game.selectedButton=5;
		
		if (MotionEvent.ACTION_UP==event.getAction()) { //if user release's finger
			switch (game.selectedButton) {
				// Screen 4 is the options screen, whose second button opens this one.
				case 5: GameConfig.screen = 4; break; //go back to option screen
			}
			if (game.selectedButton>0) GameConfig.playClickSound(GameState.context, R.raw.button_click); //play sound to indicate button was pressed
			game.selectedButton=0;
		}
		
		return true;
	}
	
	//draw screen for option menu
	void drawOptionsMenu(GL10 gl) {
		//draw background
		drawSprite(gl, game.themeSprites[game.themeIndex][0], 0, 0);
		drawSprite(gl, game.themeSprites[game.themeIndex][1], 0, -0.7f);
		
		drawSprite(gl, game.menuTitle, 0, 0);
				
		// Rows sit at y 0.23, 0 and -0.23; the sound icon and label pick index 1 while soundOn is
		// true, so they change on the frame after the toggle.
		for (int i = 0; i < 3; i++) drawSpriteTinted(gl, game.buttonSprite, -0.17f, 0.23f-(i*0.23f), game.selectedButton==i+1?1.1f:1.0f, game.selectedButton==i+1?0.5f:1.0f); //draw buttons
		drawSpriteTinted(gl, game.soundIcons[GameConfig.soundOn?1:0], -0.17f, 0.23f, game.selectedButton==1?1.1f:1.0f, game.selectedButton==1?0.5f:1.0f); //draw sound icon that depends on whether sound is enabled or not
		drawSpriteTinted(gl, game.soundLabels[GameConfig.soundOn?1:0], 0.53f, 0.23f, game.selectedButton==1?1.1f:1.0f, game.selectedButton==1?0.5f:1.0f); //draw secondary sound icon
		drawSpriteTinted(gl, game.pauseIcon, -0.17f, 0, game.selectedButton==2?1.1f:1.0f, game.selectedButton==2?0.5f:1.0f); //draw pause button
		drawSpriteTinted(gl, game.pauseLabel, 0.53f, 0, game.selectedButton==2?1.1f:1.0f, game.selectedButton==2?0.5f:1.0f); //draw secondary pause button icon
		drawSpriteTinted(gl, game.backIcon, -0.17f, -0.23f, game.selectedButton==3?1.1f:1.0f, game.selectedButton==3?0.5f:1.0f); //draw back button
		drawSpriteTinted(gl, game.backLabel, 0.53f, -0.23f, game.selectedButton==3?1.1f:1.0f, game.selectedButton==3?0.5f:1.0f); //draw secondary back button icon

	}
	
	//handles user input for option menu screen
	boolean handleOptionsTouch(MotionEvent event) {
		// Half-extents of 0.7 × width and 0.4 × height around x 0 give ids 1 to 3 on the same rows
		// drawOptionsMenu uses.
		game.selectedButton=0;
					
		//check if button is touched
		for (int i=0; i<3; i++) if (overlapsBox(0, 0.23f-(i*0.23f), game.buttonSprite.getWidth()*0.7f, game.buttonSprite.getHeight()*0.4f, screenToWorldX(event.getX()), screenToWorldY(event.getY()), 0.02f)) game.selectedButton=i+1;
		
		if (MotionEvent.ACTION_UP==event.getAction()) { //if user release's finger
			switch (game.selectedButton) {
				case 1: GameConfig.soundOn = !GameConfig.soundOn;
				break; //toggle sound
				case 2: GameConfig.screen = 5; break; //move to pause screen
				case 3: GameConfig.screen = 1; break; //go back to title
				case 5: GameConfig.screen = 1; break; //go back to title
			}
			if (game.selectedButton>0) GameConfig.playClickSound(GameState.context, R.raw.button_click); //play sound to indicate button was pressed
			game.selectedButton=0;
		}
		
		return true;
	}
	
	//draw screen for title
	void drawTitleMenu(GL10 gl) {
		//draw background
		drawSprite(gl, game.titleBackground, 0, 0);
		
		//draw buttons
		for (int i = 0; i < 2; i++) drawSpriteTinted(gl, game.buttonSprite, -0.2f, -0.45f-(i*0.22f), game.selectedButton==i+1?1.1f:1.0f, game.selectedButton==i+1?0.5f:1.0f); //draw buttons
		
		//draw start and option icons
		drawSpriteTinted(gl, game.playIcon, -0.2f, -0.45f, game.selectedButton==1?1.1f:1.0f, game.selectedButton==1?0.5f:1.0f);
		drawSpriteTinted(gl, game.playLabel, 0.5f, -0.45f, game.selectedButton==1?1.1f:1.0f, game.selectedButton==1?0.5f:1.0f);
		
		drawSpriteTinted(gl, game.optionsIcon, -0.2f, -0.66999996f, game.selectedButton==2?1.1f:1.0f, game.selectedButton==2?0.5f:1.0f);
		drawSpriteTinted(gl, game.optionsLabel, 0.5f, -0.66999996f, game.selectedButton==2?1.1f:1.0f, game.selectedButton==2?0.5f:1.0f);
		
		//pulsing square
		drawPulseSprite(gl, 0.74f, 0.18f);
	}
	
	//handles user input for title screen
	boolean handleTitleTouch(MotionEvent event) {		
		//check if any button is touched
		game.selectedButton=0;
		
		// The pulse square is tested first, so where a lower button's box overlaps it, the button
		// id (1 or 2) wins.
		if (overlapsBox(0.74f, 0.18f, game.menuSprites[3].getWidth()*0.45f, game.menuSprites[3].getHeight()*0.45f, screenToWorldX(event.getX()), screenToWorldY(event.getY()), 0.02f)) game.selectedButton=100;
		
		for (int i=0; i<2; i++) if (overlapsBox(0, -0.45f-(i*0.22f), game.buttonSprite.getWidth()*0.7f, game.buttonSprite.getHeight()*0.4f, screenToWorldX(event.getX()), screenToWorldY(event.getY()), 0.02f)) game.selectedButton=i+1;
		
		if (MotionEvent.ACTION_UP==event.getAction()) { //if user release's finger
			switch (game.selectedButton) {
			// started is left alone here; handlePlayTouch sets it on the first press of the new
			// round.
			case 1: game.reset(); GameConfig.screen = 2; 
				GameConfig.playMusic(GameState.context, R.raw.theme); break; //PLAY //start new game and play theme
				case 2: GameConfig.screen = 4; break;  //OPTIONS
				case 100: openStoreListing(GameConfig.featuredAppId); break;
			}
			if (game.selectedButton>0) GameConfig.playClickSound(GameState.context, R.raw.button_click); //play sound to indicate button was pressed
			game.selectedButton=0;
		}
		
		return true;
	}
	
	//draw screen for actual game
	void drawGame(GL10 gl) {
		//show the promo screen until it has been handled
		if (GameConfig.screen==3 && (false==game.promoHandled)) {
			// Until promoHandled is set, the results screen shows only the promo sprite (id 101)
			// and the dismiss sprite at (-0.7, 0.5) (id 102).
			drawSpriteTinted(gl, game.menuSprites[5], 0, 0, game.selectedButton==101?1.1f:1.0f, game.selectedButton==101?0.5f:1.0f);
			drawSpriteTinted(gl, game.menuSprites[4], -0.7f, 0.5f, game.selectedButton==102?1.1f:1.0f, game.selectedButton==102?0.5f:1.0f);
			
		} else {
			//draw background
			drawSprite(gl, game.themeSprites[game.themeIndex][0], 0, 0);
			drawSprite(gl, game.themeSprites[game.themeIndex][1], 0, -0.7f);
			
			// This panel repeats drawGameOver's score layout, with resultTitle and resultBanner in
			// place of the game-over art.
			drawSprite(gl, game.scorePanel, 0, 0.62f); //draw area for current score and best score
			drawSprite(gl, game.resultTitle, 0, 0.78f);
			drawSprite(gl, game.scoreLabel, -0.5f, 0.62f);
			drawText(gl, ""+game.score, 0.25f, 0.63f, 5, 0); //draw current score as text
			drawSprite(gl, game.bestLabel, -0.34f, 0.48f);
			drawText(gl, ""+game.bestScore, 0.25f, 0.49f, 5, 0); //draw best score as text
			
			drawSprite(gl, game.resultBanner, 0, 0.07f);
			
			// Retry (id 3) sits at y -0.28; the four social icons take ids 10 to 13 at x -0.62,
			// -0.2, 0.22 and 0.64 along y -0.7, matching handleGameTouch.
			drawSpriteTinted(gl, game.buttonSprite, -0.2f, -0.28f, game.selectedButton==3?1.1f:1.0f, game.selectedButton==3?0.5f:1.0f);
			drawSpriteTinted(gl, game.retryIcon, -0.2f, -0.28f, game.selectedButton==3?1.1f:1.0f, game.selectedButton==3?0.5f:1.0f);
			drawSpriteTinted(gl, game.retryLabel, 0.5f, -0.28f, game.selectedButton==3?1.1f:1.0f, game.selectedButton==3?0.5f:1.0f);
			
			//website buttons
			for (int i=0; i<4; i++) drawSpriteTinted(gl, game.socialIcons[i], -0.62f+(i*0.42f), -0.7f, game.selectedButton==10+i?1.1f:1.0f, game.selectedButton==10+i?0.5f:1.0f);
			
			//pulsing square
			drawPulseSprite(gl, 0.73f, 0.85f);
		}
	}
	
	//handles user input for game screen
	boolean handleGameTouch(MotionEvent event) {
		game.selectedButton=0;
		
		// This branch mirrors drawGame: while the promo shows, only ids 101 and 102 can be
		// selected, so the result buttons cannot be reached.
		if (GameConfig.screen==3 && (false==game.promoHandled)) {
			if (overlapsBox(0, 0, game.menuSprites[5].getWidth()*0.45f, game.menuSprites[5].getHeight()*0.45f, screenToWorldX(event.getX()), screenToWorldY(event.getY()), 0.02f)) game.selectedButton=101;
			if (overlapsBox(-0.7f, 0.5, game.menuSprites[4].getWidth()*0.45f, game.menuSprites[4].getHeight()*0.45f, screenToWorldX(event.getX()), screenToWorldY(event.getY()), 0.02f)) game.selectedButton=102;
		} else {
			//check if any button is touched
			if (overlapsBox(0, -0.28f, game.buttonSprite.getWidth()*0.7f, game.buttonSprite.getHeight()*0.4f, screenToWorldX(event.getX()), screenToWorldY(event.getY()), 0.02f)) game.selectedButton=3;
			
			//website buttons
			for (int i=0; i<4; i++) if (overlapsBox(-0.62f+(i*0.42f), -0.7f, game.socialIcons[i].getWidth()*0.45f, game.socialIcons[i].getHeight()*0.45f, screenToWorldX(event.getX()), screenToWorldY(event.getY()), 0.02f)) game.selectedButton=10+i;
		
			// Tested last, the pulse square overrides any retry or social box that overlaps it.
			if (overlapsBox(0.73f, 0.85f, game.menuSprites[3].getWidth()*0.45f, game.menuSprites[3].getHeight()*0.45f, screenToWorldX(event.getX()), screenToWorldY(event.getY()), 0.02f)) game.selectedButton=100;
		}
		
		if (MotionEvent.ACTION_UP==event.getAction()) { //if user release's finger
			switch (game.selectedButton) {
			// Retry follows the same order as the title's play button: reset, then screen 2, then
			// the theme music.
			case 3: game.reset(); GameConfig.screen = 2;
			GameConfig.playMusic(GameState.context, R.raw.theme); break; //start new game and play theme
				case 10: openDeveloperPage(); break; //open developer page
				case 11: openGooglePlusPage(); break;
				case 12: openFacebookPage(); break;
				case 13: openTwitterPage(); break;
				case 100: openStoreListing(GameConfig.featuredAppId); break;
				// Both promo ids set promoHandled, so drawGame switches to the results view on the
				// next frame; 101 also opens the promo listing.
				case 101: game.promoHandled = true; 
				openStoreListing(GameConfig.promoAppId);
				break;
				case 102: game.promoHandled = true; break;
			}
			if (game.selectedButton>0) GameConfig.playClickSound(GameState.context, R.raw.button_click); //play sound to indicate button was pressed
			game.selectedButton=0;
		}
		
		return true;
	}
	
	void spawnHitEffect(float x, float y) {
		//force all particles to show up
		for (int i=0; i<game.particles.length; i++) game.particles[i].spawn(x, y);
		
		// Setting deathTimer only when it is below 1 means further hits, including several in one
		// update, never restart the countdown that updateGame advances.
		if (game.deathTimer<1) game.deathTimer = 1; //trigger gameover if game has not ended
		
		// nextInt(3) gives 0, 1 or 2, and 0 falls to the default case, so each hit sound has the
		// same chance.
		switch (GameConfig.random.nextInt(3)) {
		case 1: GameConfig.playHitSound1(GameState.context, R.raw.ninja_hit1); break;
		case 2: GameConfig.playHitSound2(GameState.context, R.raw.ninja_hit2); break;
		default: GameConfig.playHitSound0(GameState.context, R.raw.ninja_hit0);
		}
	}
	
	//fill a given row with enemy blocks
	void randomizeRow(int r) {
		//number of enemies, scaled by the current score
		int enemyCount = 3;
		
		// Below score 5 one or two blades appear at random, 5 to 11 gives exactly 2, 12 to 19
		// gives 2 or 3, and from 20 on the initial 3 stays; at score 7, two of the nine slots are
		// filled.
		if (game.score<5) enemyCount = GameConfig.random.nextBoolean()?1:2;
		if (game.score>=5 && game.score<12) enemyCount = 2;
		if (game.score>=12 && game.score<20) enemyCount = GameConfig.random.nextBoolean()?2:3;
		
		//array holding free spaces and blocked spaces
		byte[] blocked = {0,0,0,0,0,0,0,0,0};
		
		//initialize blocked spots
		for (int i=0; i<blocked.length; i++) if (i<enemyCount) blocked[i] = 1;
		
		//randomize blocked spots
		int temp;
		// Fifty swaps each exchange slot i%9 with a random slot, so slots 0 to 4 are visited six
		// times and 5 to 8 five times, and the number of ones is kept; each blade row must hold at
		// least nine entries for the loop below.
		for (int i=0; i<50; i++) {
			int ind = GameConfig.random.nextInt(blocked.length);
			temp = blocked[ind];
			blocked[ind] = blocked[i%blocked.length];
			blocked[i%blocked.length] = (byte)temp;
		}
		
		//assign enemy positions
		for (int i=0; i<blocked.length; i++) {
			//if space is blocked, put enemy there
			//otherwise, disable the block
			if (blocked[i]==1) game.blades[r][i].setActive(true);
			else game.blades[r][i].setActive(false);
		}
	}
	
	//hook called each time a row is passed
	void onLevelStep() {
	}
	
	//updates the ingame state
	void updateGame() {		
		//update row positions
		if (game.player.advance()) {
			// Each time advance returns true, the score and reward counter rise by one and the
			// next row of blades is laid out.
			game.score++; //increase current score
			game.rewardCounter++; //increase reward counter
						
			//level logic
			onLevelStep();
			
			// The banner starts with timer 100 only if it is at 0; drawPlaying counts down only
			// while it is above 2, so it rests at 2 and will not start again until something
			// resets it to 0.
			if (game.score>game.bestScore) { game.bestScore = game.score; //if current score surpasses best score, update best score
				//start the notification banner if it is not running
				if (0==game.banner.timer) game.banner.timer=100;
			}
			// Moving right (velocityX > 0) refills row 1, which drawPlaying places on the right
			// wall, and empties row 0 on the left; moving left does the reverse, so new blades
			// appear on the wall the player is heading toward.
			if (game.player.velocityX>0) randomizeRow(1);
			else randomizeRow(0);
			
			//reset bottom enemies
			for (int i=0; i<game.blades[0].length; i++) {
				if (game.player.velocityX>0) game.blades[0][i].setActive(false);
				else game.blades[1][i].setActive(false);
			}
			
			//play sound
			GameConfig.playPassSound(GameState.context);
		}
		
		//update blades
		for (int i=0; i<game.blades[0].length; i++) {
			// Both walls update every frame, whether a blade is active or not.
			game.blades[0][i].update();
			game.blades[1][i].update();
		}
		
		//switch to the results screen once the death animation is over
		if (game.deathTimer>50) { GameConfig.screen = 3; GameConfig.stopMusic(GameState.context);
		// Even counts (0, 2, ...) notify the activity, which gives the every-other-game-over
		// pattern.
		if (gameOverCount%2==0) GameState.activity.onScreenChange();
		gameOverCount++;
		}
				
		//if gameover
		if (game.deathTimer>0) {
			// While the countdown runs, the collision branch below is skipped, so no further hits
			// or shield bounces occur.
			game.deathTimer++;
			
			// The fall sound plays at tick 3 and the game-over sound at tick 30, both before the
			// switch after tick 50.
			if (game.deathTimer==3) GameConfig.playFallSound(GameState.context, R.raw.ninja_fall0);
			if (game.deathTimer==30) GameConfig.playGameOverSound(GameState.context, R.raw.gameover);
		} else { //otherwise, check player collision with enemies
			//check collision with top and bottom spikes
			for (int i=0; i<9; i++)  {
				//upper side
				if (isWithinRadius(-0.88f+(i*0.22f), 0.95f, game.themeSprites[game.themeIndex][2].getWidth()*0.2f, game.player.x, game.player.y, game.playerSprite.getWidth()*0.2f)) {
					//shield check
					if (2==game.player.power) {
						//bounce
						game.player.y = 0.7f;
						// A shield (power 2) absorbs a top spike: the player is placed at y 0.7
						// with vertical speed zeroed and the shield is spent; without it the hit
						// effect spawns on the spike row at y 0.95.
						game.player.velocityY = 0;
						//disable shield
						game.player.power = 0;
					} else spawnHitEffect(game.player.x, 0.95f);
				}
				//lower side
				if (isWithinRadius(-0.88f+(i*0.22f), -0.56f, game.themeSprites[game.themeIndex][2].getWidth()*0.4f, game.player.x, game.player.y, game.playerSprite.getWidth()*0.4f)) {
					//shield check
					if (2==game.player.power) {
						//bounce
						game.player.y = -0.2f;
						// The bottom row uses 0.4 instead of 0.2 for both radii, doubling the
						// touch distance; a shielded hit lifts the player to -0.2 with a small
						// upward speed.
						game.player.velocityY = 0.01f;
						//disable shield
						game.player.power = 0;
					} else spawnHitEffect(game.player.x, -0.56f);
				}
			}
			//check collision with wall enemies
			for (int i=0; i<game.blades[0].length; i++)  {
				//left side
				if (overlapsBox(-game.blades[0][i].x, -0.28f+(i*0.12f), game.themeSprites[game.themeIndex][2].getWidth()*0.4f, game.themeSprites[game.themeIndex][2].getHeight()*0.3f, game.player.x, game.player.y, game.playerSprite.getWidth()*0.2f) && game.blades[0][i].active) {
					//shield check
					if (2==game.player.power) {
						//bounce
						game.player.velocityX = -game.player.velocityX;
						// Blade boxes use 0.4 × width and 0.3 × height of the blade sprite at y
						// -0.28 + i × 0.12, and only active blades count; a shielded hit reverses
						// horizontal speed and puts the player at x -0.7, clear of the left wall.
						game.player.x = -0.7f;
						//disable shield
						game.player.power = 0;
					} else spawnHitEffect(-game.blades[0][i].x, game.player.y);
				}
				//right side
				if (overlapsBox(game.blades[1][i].x, -0.28f+(i*0.12f), game.themeSprites[game.themeIndex][2].getWidth()*0.4f, game.themeSprites[game.themeIndex][2].getHeight()*0.3f, game.player.x, game.player.y, game.playerSprite.getWidth()*0.2f) && game.blades[1][i].active) {
					//shield check
					if (2==game.player.power) {
						//bounce
						game.player.velocityX = -game.player.velocityX;
						// Mirror of the left wall: the bounce places the player at x 0.7.
						game.player.x = 0.7f;
						//disable shield
						game.player.power = 0;
					} else spawnHitEffect(game.blades[1][i].x, game.player.y);
				}
			}
		}
		
		//check collision with and pickup power
		if (isWithinRadius(game.powerUp.x, game.powerUp.y, game.slowPowerSprite.getWidth()*0.2f, game.player.x, game.player.y, game.playerSprite.getWidth()*0.4f) && game.powerUp.type>0) {
			//power activation
			if (game.powerUp.type==1) {
				// Only a live pickup (type > 0) collides; type 1 slows the player, and any other
				// positive type plays the shield sound.
				game.player.slowDown();
				GameConfig.playSlowPowerSound(GameState.context, R.raw.slowpower_gain);
			} else GameConfig.playShieldSound(GameState.context, R.raw.shield_gain);
			
			// Power 2 from a pickup is the same value that the superjump button sets in
			// handlePlayTouch, so both draw the shield and absorb one hit.
			game.player.power = game.powerUp.type; //copy selected power
			// The 500-frame cycle below spawns a random type 1 or 2 at frames%500 == 0 when the
			// player has no power, removes an unclaimed pickup at 100, and ends slow power at 300,
			// so slow lasts about 200 to 300 frames while a shield never times out.
			game.powerUp.type=0; //destroy power object
		}
		
		//respawn powers
		if (frames%500==0 && 0==game.player.power) game.powerUp.spawn(GameConfig.random.nextInt(2)+1);
		
		//forefully remove unused power
		if (frames%500==100 && 0==game.player.power) game.powerUp.type=0;
		
		//disable active power
		if (frames%500==300 && 1==game.player.power) game.player.power=0;
	}
	
	//draw game loop
	void drawPlaying(GL10 gl) {
		//draw background
		drawSprite(gl, game.themeSprites[game.themeIndex][0], 0, 0);
		
		//draw top and bottom spikes
		for (int i = 0; i < 9; i++) {
			// Spikes run from x -0.88 to 0.88 in steps of 0.22, the same centres that updateGame's
			// collision loop tests.
			drawSprite(gl, game.themeSprites[game.themeIndex][2], -0.88f+(i*0.22f), 0.95f);
			drawSpriteTurned(gl, game.themeSprites[game.themeIndex][2], -0.88f+(i*0.22f), -0.56f, 180f);
		}
		
		//draw left and right spike blades
		for (int i = 0; i < game.blades[0].length; i++) {
			// Row 0 is drawn at the negated x on the left and row 1 at +x on the right, matching
			// the collision boxes.
			drawSprite(gl, game.themeSprites[game.themeIndex][3], -game.blades[0][i].x, -0.28f+(i*0.12f));
			drawSpriteTurned(gl, game.themeSprites[game.themeIndex][3], game.blades[1][i].x, -0.28f+(i*0.12f), 180f);
		}
		
		//draw power
		if (2==game.player.power) game.shieldSprite.drawRotated(gl, game.player.x, game.player.y, frames*10);
		
		//draw trail effect while the slow power is active
		for (int i=0; i<game.player.trailX.length && game.started && 1==game.player.power; i++) drawSpriteTinted(gl, game.playerSprite, game.player.trailX[i], game.player.trailY[i], game.player.trailScale[i], game.player.trailScale[i]);
		
		// The player is drawn after the slow-power trail, whose trailScale values serve as both
		// scale and alpha, so the player sits on top.
		drawSprite(gl, game.playerSprite, game.player.x, game.player.y); //draw "player"
		
		// The bottom strip is drawn after the player and covers it at that height.
		drawSprite(gl, game.themeSprites[game.themeIndex][1], 0, -0.7f);
		
		//draw superjump icon
		drawSprite(gl, game.superJumpIcon, -0.64f, -0.7f);
		
		//draw bonus count
		drawText(gl, ""+game.superJumps, -0.51f, -0.7f, 1, 1);
		
		//draw score and icon
		drawSprite(gl, game.scoreIcon, 0.71f, -0.7f);
		// Alignment 1 centres the score on x 0.73.
		drawSmallText(gl, ""+game.score, 0.73f, -0.73f, 5, 1);
		
		//draw power pickup
		if (1==game.powerUp.type) game.slowPowerSprite.drawRotated(gl, game.powerUp.x, game.powerUp.y, frames*10);
		// Pickups spin by 10 units of angle per frame through drawRotated.
		if (2==game.powerUp.type) game.shieldSprite.drawRotated(gl, game.powerUp.x, game.powerUp.y, frames*10);
		
		//run and draw hit effects
		if (game.deathTimer>0) {
			// Particles inside the -1 to 1 view on both axes are drawn and updated; once one
			// leaves, it stops moving.
			for (int i=0; i<game.particles.length; i++) {
				//check if particles are visible
				if (game.particles[i].x>-1&&game.particles[i].x<1 && game.particles[i].y>-1&&game.particles[i].y<1) {
					game.particleSprite.drawColored(gl, game.particles[i].x, game.particles[i].y, 1, 255, 0, 0);
					game.particles[i].update(); //update particle
				}
			}
			
			// The overlay scale is deathTimer × 0.025: 0.025 just after the hit, 1.0 at 40 and
			// about 1.28 at 51, just before the switch.
			game.titleBackground.drawScaled(gl, 0, 0, game.deathTimer*0.025f);
		}
		
		//draw notification banner
		if (game.banner.timer>2) {
			// The banner moves by its speed, which grows by 0.0005 each frame; from timer 100 it
			// shows for 98 frames before resting at 2.
			drawSprite(gl, game.bannerSprite, 0, game.banner.y);
			//move it
			game.banner.y+=game.banner.speed;
			//increase velocity
			game.banner.speed+=0.0005f;
			//decrease counter
			game.banner.timer--;
		}
		
		//update game logic
		if (game.started) updateGame();
	}
		
	//handles user input for playing screen
	boolean handlePlayTouch(MotionEvent event) {
		// Only ACTION_DOWN counts; moves and releases do nothing here.
		if (event.getAction()==MotionEvent.ACTION_DOWN) {
			//start game if not started
			if (!game.started) game.started = true;
			
			// Every press sets vertical speed to 0.016 whatever the current speed, and a press on
			// the superjump icon jumps as well.
			if (game.deathTimer<1) { //can't jump if game has ended
				//set jump velocity on tap
				game.player.velocityY = 0.016f;
				//play jump sound
				GameConfig.playJumpSound(GameState.context);
				//check if the superjump button is being touched
				if (overlapsBox(-0.64f, -0.7f, game.superJumpIcon.getWidth()*0.25f, game.superJumpIcon.getHeight()*0.4f, screenToWorldX(event.getX()), screenToWorldY(event.getY()), 0.02f) && game.player.power!=2 && game.superJumps>0) {
					// A superjump needs at least one charge and no power 2 already; setting power
					// 2 replaces an active slow power (1).
					game.player.power=2; //activate superjump
					game.superJumps--; //decrease superjump counter
				}
			}
		}
		
		return true;
	}
	
	void drawSprite(GL10 gl, Sprite s, float x, float y) { s.draw(gl, x, y); }
	/**
	 * Callers pass 180 as the last argument, forwarded unchanged to drawTransformed.
	 */
	void drawSpriteTurned(GL10 gl, Sprite s, float x, float y, float angle) { s.drawTransformed(gl, x, y, angle); }
	void drawSpriteTinted(GL10 gl, Sprite s, float x, float y, float scale, float alpha) { s.drawScaledFaded(gl, x, y, scale, alpha); }
	
	boolean overlapsBox(double bx, double by, double bw, double bh, double tx, double ty, double buf) { 
		// bw and bh are half-extents: a point hits when its distance from the centre on each axis
		// is at most the half-extent plus buf; with centre x 0, bw 0.2 and buf 0.02, tx 0.22 hits
		// and 0.23 misses.
		return (Math.abs(tx-bx)<=bw+buf && Math.abs(ty-by)<=bh+buf);
	}
	
	/** Convert a screen X coordinate to the range -1 to 1. */
	float screenToWorldX(float x) { return ((x/GameConfig.screenWidth)-0.5f)*2; }
	/** Convert a screen Y coordinate to the range -1 to 1. */
	float screenToWorldY(float y) { return ((y/GameConfig.screenHeight)-0.5f)*-2; }
	
	boolean isWithinRadius(double x1, double y1, double r1, double x2, double y2, double r2) {
		// Circles hit only when the centre distance is strictly below the sum of radii: (0,0) and
		// (0.3,0.4) are 0.5 apart, so radii 0.2 and 0.3 do not count.
		return (float)( Math.sqrt( ((x1-x2) * (x1-x2)) + ((y1-y2) * (y1-y2)) ) ) < r1+r2;
	}
	
	void drawText(GL10 gl, String text, float x, float y, int color, int alignment) {
		float increment = game.digitSprites[0].getWidth() * 0.6f;
		// For "123" with an increment of 0.05, x moves left by 0.075, half the string's 0.15
		// width.
		if (alignment==1) x-=(text.length()*0.5f*increment); //shift X left by half the string length to center the text
		for (int i=0; i<text.length(); i++) {
			// Digit characters minus 48 give indices 0 to 9, the three special codes give 10, 11
			// and 12, and any index outside digitSprites is skipped.
			int c = text.charAt(i);
		
			//convert character to number
			if (c==36) c-=26;
			else if (c==61) c-=50;
			else if (c==46) c-=34;
			else c-=48;
			
			if (c>=0 && c<game.digitSprites.length) {
				// Each glyph is drawn twice: a shadow shifted 0.01 right and down in a fixed
				// colour, then the coloured glyph on top; a colour outside 0 to 5 leaves only the
				// shadow.
				game.digitSprites[c].drawColored(gl, (i*increment)+(0.01f+x), y-(0.01f), 1, 64, 57, 38);
				switch(color) {
					case 0: game.digitSprites[c].drawColored(gl, x+(i*increment), y, 1, 252, 178, 255); break;
					case 1: game.digitSprites[c].drawColored(gl, x+(i*increment), y, 1, 240, 255, 72); break;
					case 2: game.digitSprites[c].drawColored(gl, x+(i*increment), y, 1, 215, 129, 255); break;
					case 3: game.digitSprites[c].drawColored(gl, x+(i*increment), y, 1, 231, 160, 23); break;
					case 4: game.digitSprites[c].drawColored(gl, x+(i*increment), y, 1, 72, 249, 255); break;
					case 5: game.digitSprites[c].drawColored(gl, x+(i*increment), y, 1, 172, 226, 66); break;
				}
			}
		}
	}
	
	void drawSmallText(GL10 gl, String text, float x, float y, int color, int alignment) {
		// The spacing is 0.525 of the digit width, and each glyph is drawn once at 0.75 scale with
		// no shadow.
		float increment = (game.digitSprites[0].getWidth() * 0.7f)*0.75f;
		if (alignment==1) x-=(text.length()*0.5f*increment); //shift X left by half the string length to center the text
		for (int i=0; i<text.length(); i++) {
			int c = text.charAt(i);
		
			//convert character to number
			if (c==36) c-=26;
			else if (c==61) c-=50;
			else if (c==46) c-=34;
			else c-=48;
			
			if (c>=0 && c<game.digitSprites.length) {
				game.digitSprites[c].drawColored(gl, x+(i*increment), y, 0.75f, 72, 249, 255);
			}
		}
	}
	
	//open Google Play store listing for this game
	void openRatePage() {
		Intent i = new Intent(Intent.ACTION_VIEW);
		// This class's own package name serves as the store id.
		i.setData(Uri.parse("market://details?id="+this.getClass().getPackage().getName()));
	    GameState.context.startActivity(i);
	}
	
	//open Google Play developer page
	void openDeveloperPage() {
		// The social and developer pages open as view intents on fixed web addresses through the
		// context.
		Intent i = new Intent(Intent.ACTION_VIEW);
		i.setData(Uri.parse("https://play.google.com/store/apps/developer?id=ExampleStudio"));
	    GameState.context.startActivity(i);
	}
	
	void openGooglePlusPage() {
		Intent i = new Intent(Intent.ACTION_VIEW);
		i.setData(Uri.parse("https://plus.google.com/+ExampleStudio"));
	    GameState.context.startActivity(i);
	}
	
	void openFacebookPage() {
		Intent i = new Intent(Intent.ACTION_VIEW);
		i.setData(Uri.parse("https://www.facebook.com/ExampleStudio"));
	    GameState.context.startActivity(i);
	}
	
	void openTwitterPage() {
		Intent i = new Intent(Intent.ACTION_VIEW);
		i.setData(Uri.parse("https://twitter.com/example_studio"));
	    GameState.context.startActivity(i);
	}
}
