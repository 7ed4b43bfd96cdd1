/*
 * Moves a sprite at constant velocity while an overlay layer pulses between levels 0 and 255. The
 * sprite is removed once its centre leaves the 480 by 800 field plus half its size. explode()
 * spawns a jittered explosion and removes it at once.
 */
package com.obmevik.a.effects;

import com.obmevik.graphics.ImageRegion;
import com.obmevik.sieuhang.GameManager;
import com.obmevik.sieuhang.Player;
import com.obmevik.sieuhang.SpriteUtil;

public final class FadingSprite extends BaseEffect
{

    public FadingSprite(ImageRegion spriteSet[], float startX, float startY, float speedX, float speedY)
    {
        sprites = spriteSet;
        x = startX;
        y = startY;
        velocityX = speedX;
        velocityY = speedY;
        scale = 0.0F;
        // The random start level (0..254) and step (25..224) make sprites created together pulse
        // out of step.
        alpha = (int)(255F * GameManager.random.nextFloat());
        alphaStep = (int)(25F + 200F * GameManager.random.nextFloat());
        halfWidth = (int)(sprites[0].size.width / 2.0F);
        halfHeight = (int)(sprites[0].size.height / 2.0F);
        alive = true;
    }

    @Override
    public final void render()
    {
        // Both layers are drawn from the top-left corner, found by subtracting the half sizes.
        SpriteUtil.drawSprite(sprites[0], x - (float)halfWidth, y - (float)halfHeight, -1);
        SpriteUtil.drawSprite(sprites[1], x - (float)halfWidth, y - (float)halfHeight, alpha | 0xffffff00);
    }

    @Override
    public final void explode(Player sky)
    {
        // nextInt() % 20 can be negative, so the offsets fall in -19..19; the fourth argument lies
        // in -2..0.
        sky.explosions.spawnEffect(10, x + (float)(GameManager.random.nextInt() % 20), y + (float)(GameManager.random.nextInt() % 20), -Math.abs(GameManager.random.nextInt() % 3), 3);
        alive = false;
    }

    @Override
    public final void update(Player sky)
    {
        // pulse the overlay alpha between 0 and 255
        alpha = alpha + alphaStep;
        // Example: level 240 with step 100 clamps at 255, the step becomes -100, and the next
        // update gives 155.
        if(alpha >= 255)
        {
            alpha = 255;
            alphaStep = -Math.abs(alphaStep);
        } else
        if(alpha <= 0)
        {
            alpha = 0;
            alphaStep = Math.abs(alphaStep);
        }
        x = x + velocityX;
        y = y + velocityY;
        if(x < (-halfWidth) || x > halfWidth + 480D || y < (0 - halfHeight) || y > halfHeight + 800D)
            alive = false;
    }

    ImageRegion sprites[];
    int alpha;
    int alphaStep;
    int halfWidth;
    int halfHeight;
}
