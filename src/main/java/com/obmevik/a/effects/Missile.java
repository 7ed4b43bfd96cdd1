/*
 * Straight-flying projectile: it moves by a fixed velocity each update. Once its life count runs
 * out it turns to fly straight up, and it is marked dead after it passes above y -75.
 */
package com.obmevik.a.effects;

import com.obmevik.graphics.ImageRegion;
import com.obmevik.sieuhang.Player;
import com.obmevik.sieuhang.SpriteUtil;

public final class Missile extends BaseEffect {
   
	ImageRegion image;
	
	final int baseSpeed = 30;
	
	int tick;
	
	/**
	 * Counts updates left before the missile turns upward.
	 */
	int life;
	
	public Missile(ImageRegion image, float x, float y, float life, float angle, float altitude) {
		this.image = image;
		this.x = x;
		this.y = y;
		this.angle = angle;
		this.scale = altitude;
		
		tick = 0;
		this.life = (int) life;
		
		// Angle is in degrees with 0 pointing up (negative y) and 90 pointing to positive x,
		// matching the sine and cosine split below.
		float radians = 3.1415F * this.angle / 180F;
		
		velocityX = (float) (baseSpeed * Math.sin(radians));
		velocityY = (float) (-baseSpeed * Math.cos(radians));
		
		alive = true;
	}

    @Override
    public final void render() {
        SpriteUtil.drawSpriteTinted(image, x, y, angle, 10F, 75F, 0xffffffff);
    }

    @Override
    public final void explode(Player screen) {
    }

    @Override
    public final void update(Player screen) {
        x += velocityX;
        y += velocityY;
		life--;
		
		if (life < 0) {
			angle = 0;
			velocityX = 0;
			velocityY = -baseSpeed;
		}
		
		if (y < -75) {
			alive = false;
		}
    }



    
}
