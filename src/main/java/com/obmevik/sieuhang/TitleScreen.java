/*
 * Drives an overlay drawn on top of the running game screen. In state 1 a touch either closes it
 * or, if enough coins are spent, starts a new game, and update then counts phase to finish the
 * chosen transition. Both purchases take coins from Player.coins and save at once; the dearer one
 * also sets hasBonus and raises ShopMenu.levels 3 and 4 by three each. Without enough coins, a
 * touch on a purchase area only calls AdManager.resume.
 */
package com.obmevik.sieuhang;

import com.talrivel.core.AdManager;
import com.obmevik.graphics.ImageLoader;
import com.obmevik.graphics.ImageRegion;

/**
 * State 0 fades in over 10 ticks and state 1 waits for a touch. State 10 fades out and starts a
 * game, and state 20 fades out and closes the result screen.
 */
public final class TitleScreen {

	GameManager app;
	int state;
	int phase;
	ImageRegion titleSprite;
	int animTick;
    /**
     * Set only by the 3000-coin option and cleared by reset.
     */
    public static boolean hasBonus;
    
    static {
    	TitleScreen.hasBonus = false;
    }
    
    public TitleScreen(GameManager game)
    {
        super();
        this.app = game;
    }
    
    private void drawTitle(int alpha)
    {
    	SpriteUtil.drawSprite(this.titleSprite, 15f, 200f, 0xffffff00 | alpha);
    	this.app.gameScreen.player.drawAt(145f, 390f, alpha);
    	this.app.gameScreen.player.drawAt(335f, 390f, alpha);
    }
    
    public final void loadTitleImage()
    {
    	this.titleSprite = ImageLoader.loadImage("tonghop/jxqa.png");
    }
    
    public final void onTouch(float x, float y)
    {
    	switch(this.state) {
    	case 1:
    		if(this.phase == 0) {
    			// The box at the upper right closes the screen through state 20, without any cost.
    			if((x > 350f) && (y > 190f) && (x < 470f) && (y < 260f)) {
    				this.phase = 0;
    				this.state = 20;
    				GameManager.playEventSound(1);
    				return;
    			}

    			if((x > 20f) && (y > 460f) && (x < 240f) && (y < 600f)) {
    				// The left box costs 1000 coins and enters state 10 with phase 10, which
    				// update counts down.
    				if(Player.coins >= 1000f) {
    					Player.coins -= 1000f;
    					this.phase = 10;
    					this.state = 10;
    					GameSave.save();
    				}
    				else {
    					AdManager.resume();
    				}

    				GameManager.playEventSound(1);
    				return;
    			}

    			if((x > 240f) && (y > 460f) && (x < 460f) && (y < 600f)) {
    				if(Player.coins >= 3000f) {
    					Player.coins -= 3000f;
    					TitleScreen.hasBonus = true;
    					ShopMenu.levels[3] += 3;
    					ShopMenu.levels[4] += 3;
    					this.phase = 10;
    					this.state = 10;
    					GameSave.save();
    				}
    				else {
    					AdManager.resume();
    				}

    				GameManager.playEventSound(1);
    				return;
    			}
    		}
    		return;
    	}
    }
    
    public final void render()
    {
    	this.app.gameScreen.render();
    	switch(this.state) {
    	case 0:
    	case 10:
    		// phase counts up in state 0 and down in state 10, so the same formulas fade in and
    		// out. At phase 9 the title alpha is 230 and the banner sits at y -8.
    		this.app.menuScene.drawFaded(this.phase * 18);
    		this.app.menuScene.drawGrid(this.phase * 18);
    		this.drawTitle(this.phase * 25 + 5);
    		SpriteUtil.drawSprite(MainMenu.backgroundImage, 0f, this.phase * 8 - 80, 0xffffffff);
    		return;
    	case 1:
    		this.app.menuScene.drawFaded(180);
    		this.app.menuScene.drawGrid(180);
    		this.drawTitle(255);
    		SpriteUtil.drawSprite(MainMenu.backgroundImage, 0f, 0f, 0xffffffff);
    		return;
    	case 20:
    		// phase rises by 2 from 0, so the grid alpha climbs from 185 while the title fades
    		// from 255 down to 55 at phase 8.
    		this.app.menuScene.drawFaded(this.phase * 7 + 185);
    		this.app.menuScene.drawGrid(this.phase * 7 + 185);
    		this.drawTitle((10 - this.phase) * 25 + 5);
    		SpriteUtil.drawSprite(MainMenu.backgroundImage, 0f, 0f, 0xffffffff);
    		return;
    	}
    }
    
    public final void reset()
    {
    	this.state = 0;
    	this.phase = 0;
    	this.animTick = 0;
    	this.app.gameScreen.player.bulletPattern.firing = false;
    	TitleScreen.hasBonus = false;
    	this.app.scene = 30;
    }
    
    public final void update()
    {
    	this.app.menuScene.updateAnimations();
    	switch(this.state) {
    	case 0:
    		this.phase++;
    		if(this.phase >= 10) {
    			this.phase = 0;
    			this.state = 1;
    		}
    		return;
    	case 1:
    		if(this.phase > 0) {
    			this.phase--;
    		}
    		return;
    	case 10:
    		// Ten ticks bring phase from 10 to 0; then lives are refilled and play restarts.
    		this.phase--;
    		if(this.phase > 0) {
    			return;
    		}

    		Player.lives = 3;
    		this.app.gameScreen.player.restart();
    		this.app.scene = 20;
    		return;
    	case 20:
    		// Five steps of 2 reach 10; the game then restarts and the result screen is opened.
    		this.phase += 2;
    		if(this.phase < 10) {
    			return;
    		}    		
			Player.lives = 3;
			this.app.gameScreen.player.restart();
			this.app.resultScreen.start(false);
    		return;
    	}
    }
}
