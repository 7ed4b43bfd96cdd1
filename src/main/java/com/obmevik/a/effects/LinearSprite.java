/*
 * Moves a sprite by a fixed velocity each update, drawn at a fixed rotation. It is removed once
 * its centre leaves -40..520 horizontally or -40..840 vertically. explode() spawns an explosion at
 * a point jittered by up to 19 units and removes it.
 */
package com.obmevik.a.effects;

import com.obmevik.graphics.ImageRegion;
import com.obmevik.sieuhang.GameManager;
import com.obmevik.sieuhang.Player;
import com.obmevik.sieuhang.SpriteUtil;

public final class LinearSprite extends BaseEffect
{

    public LinearSprite(ImageRegion image, float startX, float startY, float speedX, float speedY, float rotation, float scaleValue)
    {
        sprite = image;
        x = startX;
        y = startY;
        velocityX = speedX;
        velocityY = speedY;
        angle = rotation;
        scale = scaleValue;
        // The half sizes are computed once, as floats, and passed to every draw.
        halfWidth = (sprite.size.width) / 2F;
        halfHeight = (sprite.size.height) / 2F;
        alive = true;
    }

    @Override
    public final void render()
    {
    	SpriteUtil.drawSpriteTinted(sprite, x, y, angle, halfWidth, halfHeight, -1);
    }
    
    @Override
    public final void explode(Player sky)
    {
        sky.explosions.spawnEffect(10, x + (float)(GameManager.random.nextInt() % 20), y + (float)(GameManager.random.nextInt() % 20), -Math.abs(GameManager.random.nextInt() % 3), 3);
        alive = false;
    }

    @Override
    public final void update(Player sky)
    {
        x = x + velocityX;
        y = y + velocityY;
        if(x < -40D || x > 520D || y < -40D || y > 840D)
            alive = false;
    }

    ImageRegion sprite;
    float halfWidth;
    float halfHeight;

}
