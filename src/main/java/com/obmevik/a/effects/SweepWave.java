/*
 * Pushes a wave outward along a fixed angle from a point 35 units above the player, 58 units per
 * update. Each wave is drawn twice so the gap between steps is filled. The static maxDistance is
 * shared by every wave. explode() lowers it to the distance of the hit, and update() removes any
 * wave beyond it or above y = -20.
 */
package com.obmevik.a.effects;

import com.obmevik.graphics.ImageRegion;
import com.obmevik.sieuhang.Player;
import com.obmevik.sieuhang.PlayerPlane;
import com.obmevik.sieuhang.SpriteUtil;

public final class SweepWave extends BaseEffect
{

	public SweepWave(ImageRegion spriteSet[], float startDistance, float angleDegrees, float levelValue)
	{
		stepDistance = 58;
		baseOffsetY = 35;
		sprites = spriteSet;
		distance = startDistance;
		angle = angleDegrees;
		level = (int)levelValue;
		// Levels 1 to 3 set the drawing factor to 0.3, 0.6 or 0.9 and scale to 0.5, 1 or 1.5; any
		// other level leaves both at 0.
		switch(level)
		{
		case 1:
			speedScale = 0.3F;
			scale = 0.5F;
			break;

		case 2:
			speedScale = 0.6F;
			scale = 1.0F;
			break;

		case 3:
			speedScale = 0.9F;
			scale = 1.5F;
			break;
		}
		angleRad = 3.1415F * angle / 180F;
		// Velocity is half a step, 29 units: at angle 0 it is (0, -29). render uses it to place
		// the second copy midway to the next position.
		velocityX = (float)((stepDistance * Math.sin(angleRad)) / 2D);
		velocityY = (float)((-stepDistance * Math.cos(angleRad)) / 2D);
		x = (float)(PlayerPlane.posX + distance * Math.sin(angleRad));
		y = (float)((PlayerPlane.posY - baseOffsetY) - distance * Math.cos(angleRad));
		halfWidth = (sprites[1].size.width) / 2F;
		halfHeight = (sprites[1].size.height) / 2F;
		alive = true;
	}

	@Override
	public final void render()
	{
	    SpriteUtil.drawSpriteEx(sprites[1], x, y, angle, halfWidth, halfHeight, speedScale, 1.0F, -1);
        SpriteUtil.drawSpriteEx(sprites[1], x + velocityX, y + velocityY, angle, halfWidth, halfHeight, speedScale, 1.0F, -1);
	}

	@Override
	public final void explode(Player sky)
	{
		// remember the nearest hit so later waves stop there
		hit = true;
		if(distance < maxDistance)
			maxDistance = distance;
	    sky.explosions.spawnEffect(30, x, y, level, 2);
	    alive = false;
	}

	@Override
	public final void update(Player sky)
	{
		// Position is recomputed from the player every update, so the wave moves with the player.
		// Example: at angle 0, with the player at (240, 700) and distance 116, the wave sits at
		// (240, 549).
		distance = (float)(distance + stepDistance);
		x = (float)(PlayerPlane.posX + distance * Math.sin(angleRad));
		y = (float)((PlayerPlane.posY - baseOffsetY) - distance * Math.cos(angleRad));
	    if(y < -20F || distance > maxDistance)
	        alive = false;
	}

	/**
	 * explode() only ever lowers this value, so a close hit also stops every other wave that is
	 * farther out.
	 */
	public static float maxDistance = 800F;
	public static boolean hit;
	ImageRegion sprites[];
	float distance;
	int level;
	float speedScale;
	float angleRad;
	float halfWidth;
	float halfHeight;
    final int stepDistance;

    final int baseOffsetY;
}
