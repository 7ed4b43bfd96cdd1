/*
 * Activity that hosts the game: onCreate sets up a fullscreen portrait GL view, records the screen
 * size in static fields and starts the ad manager, registering itself as a listener. Pause and
 * resume keep the static running flag in step with the lifecycle and pause or restart the music
 * that fits the current scene. The back key is passed to the touch handler. Most of the state it
 * reads lives in static fields of GameManager and GameView.
 */
package com.obmevik.sieuhang;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import com.talrivel.core.AdManager;
import com.talrivel.core.IntCallback;
import com.obmevik.graphics.GameView;

public class MID extends Activity implements IntCallback {
	/**
	 * Set true in onResume and false in onPause.
	 */
	public static boolean running = false;
		
	public static int screenWidth;
	public static int screenHeight;
	
	public static MID instance;
	
	public MID() {
		// Publishes the activity through the static instance field as soon as it is constructed.
		instance = this;
	}

    private GLSurfaceView glView;
    
    @Override
    public final void onSelected(int value) {
	   // Runs as the IntCallback registered with AdManager in onCreate; the value is added to the
	   // coin total and saved right away.
	   Player.coins += value;
	   GameSave.save();
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        
        // Android requires requestWindowFeature to run before setContentView and throws otherwise.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
            WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		// Sizes are in physical pixels as reported for the default display.
		screenWidth = metrics.widthPixels;
		screenHeight = metrics.heightPixels;
		
		glView = new GameView(this);
        
        glView.setKeepScreenOn(true);
        setContentView(glView);
        
        AdManager.start(this);
        AdManager.load();
        
        AdManager.addListener(this);
    }
    
    @Override
    public void onDestroy() {
   	 	super.onDestroy();
   	 	
   	 	// Ends the whole process, so static game state starts fresh on the next launch.
   	 	System.exit(0);
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_BACK) {
    		if (GameView.touchHandler != null) {
    			// Whatever onBackKey returns decides whether the key is consumed. Without a
    			// handler the back key is swallowed, so the activity is not closed. Other keys
    			// return false and get default handling.
    			return GameView.touchHandler.onBackKey(keyCode);
    		} else {
    			return true;
    		}
        } else {
        	return false;
        }
    }
    
    @Override
    public void onPause()
    {
        super.onPause();

    	// Scene 20 also opens the menu screen and stops shaking.
    	if (GameView.touchHandler != null && GameView.touchHandler.scene == 20) {
    		GameView.touchHandler.menuScreen.enter();
    		
    		GameManager.shaking = false;
    	}
    	
        if (GameManager.soundEnabled && GameView.touchHandler != null) {
        	 // Scenes 20, 25 and 30 use the game or boss track; every other scene uses the menu
        	 // track.
        	 if (GameView.touchHandler.scene == 20 || GameView.touchHandler.scene == 25 || GameView.touchHandler.scene == 30) {
        		 if (GameManager.gameMusic != null && GameManager.gameMusic.isPlaying()) {
        	     	GameManager.gameMusic.pause();
        		 }
        	     
        	     if (GameManager.bossMusic != null && GameManager.bossMusic.isPlaying()) {
        	     	GameManager.bossMusic.pause();
        		 }
        	 } else if (GameManager.menuMusic != null && GameManager.menuMusic.isPlaying()) {
        		 GameManager.menuMusic.pause();
        	 }
        }
        
        running = false;
    }
    
    @Override
    public void onResume()
    {
        super.onResume();

        running = true;
        
        if (GameManager.soundEnabled && GameView.touchHandler != null) {
        	 if (GameView.touchHandler.scene == 20 || GameView.touchHandler.scene == 25 || GameView.touchHandler.scene == 30) {
	        	 // musicStarted picks the track: 3 resumes the boss music and 2 the game music,
	        	 // while any other value starts nothing.
	        	 if (GameManager.musicStarted == 3) {
	        		 if (GameManager.bossMusic != null) {
	        		 	GameManager.bossMusic.start();
	        		 }
		        } else if (GameManager.musicStarted == 2){
		        	if (GameManager.gameMusic != null) {
		        		GameManager.gameMusic.start();
		        	}
		        }
        	 } else {
        		if (GameManager.menuMusic != null) {
        			GameManager.menuMusic.start();
        		}
        	 }
        }
    }
}
