/*
 * Menu screen with a small state machine advanced by update. It enters over 10 updates, waits for
 * a touch on the bottom-left button, flashes the button for 4 updates, then counts 10 more before
 * calling menuScene.reset(). update also pulses an alpha between 50 and 255 for the frame images,
 * and draw composes the panel, button and frames at a fade given by the caller.
 */
package com.obmevik.sieuhang;

import com.obmevik.graphics.ImageRegion;

public final class MenuView {
	
	ImageRegion panelImage;
	
	ImageRegion markImage;
	
	ImageRegion badgeImage;
	
	ImageRegion[] iconImages = new ImageRegion[4];
	
	int alpha;
	
	ImageRegion dimImage;
	
	ImageRegion brightImage;
	
	int alphaStep;
	
	GameManager game;
	
	int state;
	
	int stateTimer;
	
	int mode;
	
	public MenuView(GameManager game) {
		this.game = game;
	}
	
	public final void update() {
		game.menuScene.updateAnimations();
		
		// On hitting either bound, alpha is clamped and the step's sign flips, so the value sweeps
		// back and forth.
		alpha += alphaStep;
        
	    if (alpha >= 255) {
			alpha = 255;
			alphaStep = -Math.abs(alphaStep);
	    } else if (alpha <= 50) {
			alpha = 50;
			alphaStep = Math.abs(alphaStep);
	    }
	    
		switch (state) {
			case 0: //ENTERING
				stateTimer++;
				if (stateTimer >= 10) {
					stateTimer = 0;
					
					state = 1;
				}
				break;
			case 1: //MENU
				// stateTimer is nonzero here only after a touch has set it to 4.
				if (stateTimer > 0) {
					stateTimer--;
					
					if (stateTimer <= 0) {
						switch (mode) {
							case 0:
								stateTimer = 10;
								state = 10;
								break;
						}
					}
				}
				break;
			case 10:
				// Counts down the 10 updates set when leaving the menu state, after which mode 0
				// resets the menu scene.
				stateTimer--;
				if (stateTimer <= 0) {
					switch (mode) {
						case 0:
							game.menuScene.reset();
							break;
					}
				}
				break;
		}
	}
	
	public final void onTouch(float x, float y) {
		switch (state) {
			case 1: //MENU
				// Touches are ignored while the button flash is still counting down.
				if (stateTimer == 0) {
					if (y > 700 && x < 240) {
						mode = 0;
						
						stateTimer = 4;
						
						GameManager.playEventSound(1);
					} else if (stateTimer > 80 && x < 400 && y > 460 && y < 610) {
					}
				}
				break;
		}
	}
	
	public final void draw(int fade) {
		// fade is used as the low alpha byte, with the other bytes all ones.
		int color = 0xffffff00 | fade;
		
		SpriteUtil.drawSprite(panelImage, 43, 158, color);
		
		SpriteUtil.drawSpriteMirrorRight(panelImage, 240, 158, color);
		
		SpriteUtil.drawSprite(markImage, 89, 171, color);
		SpriteUtil.drawSprite(markImage, 89, 595, color);
		
		SpriteUtil.drawSprite(badgeImage, 60, 200, color);
		
		// The dim layer is capped at 120/255 of fade, while the bright layer follows the global
		// GameManager.alpha.
		SpriteUtil.drawSprite(dimImage, 86, 460, 0xffffff00 | ((fade * 120) / 255));
		SpriteUtil.drawSprite(brightImage, 86, 460, 0xffffff00 | ((GameManager.alpha * fade) / 255));
		
		SpriteUtil.drawSprite(iconImages[0], 80, 717, color);
		
			if (stateTimer > 0 && mode == 0 && state == 1) {
				// Flash alpha follows the timer: at fade 255, timer 4 gives 255 and timer 1 gives
				// 75.
				int fade2 = 0xffffff00 | (((stateTimer * 60) + 15) * fade / 255);
				
				SpriteUtil.drawSprite(game.menuScene.selectedButtonImage, 42, 697, fade2);
				
				SpriteUtil.drawSpriteMirrorOffset(game.menuScene.selectedButtonImage, 120, 697, 78, fade2);
				
				SpriteUtil.drawSprite(iconImages[2], 59, 681, fade2);
			} else {
				SpriteUtil.drawSprite(game.menuScene.buttonImage, 42, 697, color);
				
				SpriteUtil.drawSpriteMirrorOffset(game.menuScene.buttonImage, 120, 697, 78, color);
			}
			
	        // Scales the pulsing alpha by fade; for example, alpha 50 at fade 255 stays 50.
	        int fade2 = 0xffffff00 | (alpha * fade / 255);
			
			SpriteUtil.drawSprite(game.menuScene.frameImage, 114, 627, fade2);
			
			SpriteUtil.drawSpriteMirrorOffset(game.menuScene.frameImage, 240, 627, 126, fade2);
			
			SpriteUtil.drawSpriteOffset(game.menuScene.frameImage, 114, 128, 28, fade2);
			
			// The fourth copy of the frame is drawn rotated by 180 degrees.
			SpriteUtil.drawSpriteTinted(game.menuScene.frameImage, 240, 128, 180, 126, 28, fade2);
	}
	
}
