/*
 * Throws a shard outward from a point anchored to the player, growing as it goes, then lets it
 * drift free and fade. State 0 pushes a stored offset from PlayerPlane.posX/posY along a fixed
 * direction, so the shard follows the player while moving away. When the countdown ends, the shard
 * keeps its last per-update motion as velocity. State 1 then slows, grows and fades it for five
 * updates. explode() does nothing, so only the timer ends a shard.
 */
package com.obmevik.a.effects;

import com.obmevik.graphics.ImageRegion;
import com.obmevik.sieuhang.GameManager;
import com.obmevik.sieuhang.Player;
import com.obmevik.sieuhang.PlayerPlane;
import com.obmevik.sieuhang.SpriteUtil;

public final class SpinningShard extends BaseEffect
{

    public SpinningShard(ImageRegion spriteSet[], float offX, float offY, float angleDegrees, float extraFrames, float scaleValue)
    {
        sprites = spriteSet;
        x = PlayerPlane.posX + offX;
        y = PlayerPlane.posY + offY;
        offsetX = offX;
        offsetY = offY;
        // The direction is stored in radians because update() feeds it straight to Math.sin and
        // Math.cos.
        angle = (3.1415F * angleDegrees) / 180F;
        baseFrames = extraFrames;
        scale = scaleValue;
        spriteIndex = Math.abs(GameManager.random.nextInt() % sprites.length);
        halfWidth = (sprites[spriteIndex].size.width) / 2F;
        halfHeight = (sprites[spriteIndex].size.height) / 2F;
        state = 0;
        // The outward phase lasts 15..19 updates plus extraFrames. turnRate here is the outward
        // speed, 15..20 units per update.
        timer = (int)((float)GameManager.random.nextFloat() * 5F + 15F + baseFrames);
        turnRate = (float)GameManager.random.nextFloat() * 5F + 15F;
        scale2 = 0.1F + 0.6F * (float)GameManager.random.nextFloat();
        // The level is 115..214 and the fade step is a tenth of it: from 200 the level drops 20
        // per update, reaching 100 after five.
        alpha = Math.abs(GameManager.random.nextInt() % 100) + 115;
        alphaStep = alpha / 10;
        alive = true;
    }

	@Override
	public final void render()
	{
	    SpriteUtil.drawSpriteBlend(sprites[spriteIndex], x, y, halfWidth, halfHeight, scale2, scale2, (alpha | 0xffffff00));
	}

	@Override
	public final void explode(Player sky)
	{
	}

	@Override
	public final void update(Player sky)
	{
	    switch(state)
	    {
	    default:
	        break;

	    case 0:
	        // move outwards relative to the player while growing
	        offsetX = (float)(offsetX + turnRate * Math.sin(angle));
	        offsetY = (float)(offsetY - turnRate * Math.cos(angle));
	        timer--;
	        scale2 = scale2 + 0.04F * (float)GameManager.random.nextFloat();
	        // In the last nine updates of the countdown, growth speeds up by a further 0.03..0.05
	        // per update.
	        if(timer < 10)
	            scale2 = scale2 + (0.03F + 0.02F * (float)GameManager.random.nextFloat());
	        if(timer <= 0)
	        {
	            // Velocity is taken before x and y are updated, so it equals this update's full
	            // displacement, including any player movement.
	            velocityX = (PlayerPlane.posX + offsetX) - x;
	            velocityY = (PlayerPlane.posY + offsetY) - y;
	            state = 1;
	            timer = 0;
	        }
	        x = PlayerPlane.posX + offsetX;
	        y = PlayerPlane.posY + offsetY;
	        break;

	    case 1:
	        scale2 = (float)(scale2 + (0.03F + 0.03D * GameManager.random.nextFloat()));
	        x = x + velocityX;
	        y = y + velocityY;
	        // Horizontal speed halves and vertical speed shrinks to 0.6 of itself each update.
	        // velocityY is clamped at 0, so the shard never drifts downward.
	        velocityX = (float)(0.5D * velocityX);
	        velocityY = (float)(0.6D * velocityY);
	        if(velocityY > 0.0F)
	            velocityY = 0.0F;
	        alpha = alpha - alphaStep;
	        timer = timer + 1;
	        if(timer >= 5)
	            alive = false;
	        break;
	    }
	}

	ImageRegion sprites[];
	int state;
	float halfWidth;
	float halfHeight;
	float offsetX;
	float offsetY;
	float baseFrames;
	int timer;
	int alpha;
	int alphaStep;
	float scale2;
}
