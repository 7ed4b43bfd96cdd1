/*
 * Keeps enemy-fired sprites in a fixed pool of 1000 slots, packed from index 0 up to bulletCount.
 * Each spawn method turns an angle, or the player's position, into a velocity and stores a new
 * effect in the next free slot. No bullet is spawned while BonusEffect.active is set or once the
 * pool is full.
 */
package com.obmevik.sieuhang;

import com.obmevik.graphics.ImageRegion;
import com.obmevik.a.effects.BaseEffect;
import com.obmevik.a.effects.FadingSprite;
import com.obmevik.a.effects.LinearSprite;

public final class BulletManager {

	Player game;
	ImageRegion[] bulletSprites = new ImageRegion[3];
	ImageRegion[][] bulletSpriteSets = new ImageRegion[2][];
	BaseEffect[] bullets;
	int bulletCount;

	public BulletManager(Player game) {
		this.game = game;
		// The capacity is fixed here; spawnBullet drops further requests once bulletCount reaches
		// this length.
		this.bullets = new BaseEffect[1000];
	}	

	public final void clearBullets()
	{
		int i = 0;
		while(i < this.bullets.length) {
			this.bullets[i] = null;
			++i;
		}

		this.bulletCount = 0;
	}

	public final void spawnAtAngle(int type, float x, float y, float angle, float speed)
	{
		// Degrees with 0 pointing up the screen: 90 gives vx = speed and vy = 0, and 0 gives vy =
		// -speed, so y grows downward.
		float radians = (float) (Math.PI * angle / 180.0);
		this.spawnBullet(type, x, y, (float) (speed * Math.sin(radians)), (float) (-speed * Math.cos(radians)), angle);
	}

	public final void spawnBullet(int type, float x, float y, float vx, float vy, float angle)
	{
		if(!(BonusEffect.active) && this.bulletCount < (this.bullets.length)) {
			switch(type) {
				case 1: {
					(this.bullets[this.bulletCount]) = new FadingSprite(this.bulletSpriteSets[1], x, y, vx, vy);
					break;
				}
				case 2: {
					(this.bullets[this.bulletCount]) = new LinearSprite(this.bulletSprites[0], x, y, vx, vy, angle, 0f);
					break;
				}
			}

			++this.bulletCount;
		}
	}

	public final void spawnAimed(int type, float x, float y, float speed, float angleOffset)
	{
		PlayerPlane player = this.game.player;
		double dx = PlayerPlane.posX - x;
		player = this.game.player;
		// atan2(dx, y - posY) is the angle from straight up toward the player; with the player
		// directly below, dx is 0 and y - posY is negative, giving about 180 degrees so vy becomes
		// +speed; angleOffset then turns the shot off that aim line.
		float angle = angleOffset + (float) Math.atan2(dx, y - PlayerPlane.posY) * 180.0F / 3.1415F;
		float radians = angle * 3.1415F / 180.0F;
		this.spawnBullet(type, x, y, (float) (speed * Math.sin(radians)), (float) (-speed * Math.cos(radians)), angle);
	}
}
