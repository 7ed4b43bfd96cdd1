/*
 * Carries a flame from a start point to a target in 10-unit straight steps and holds it there for
 * two updates. It then shoots upward with growing speed, dropping trail particles, and is removed
 * above y = -70. update() runs these three phases in order. render() shows sprite 2 until the
 * rise, then flickers between sprites 0 and 1 each frame.
 */
package com.obmevik.a.effects;

import com.obmevik.graphics.ImageRegion;
import com.obmevik.sieuhang.GameManager;
import com.obmevik.sieuhang.Player;
import com.obmevik.sieuhang.SpriteUtil;

public final class FlameArrow extends BaseEffect
{

    public FlameArrow(ImageRegion spriteSet[], float startX, float startY, float destX, float destY, float scaleValue)
    {
        frameCount = 10;
        sprites = spriteSet;
        x = startX;
        y = startY;
        targetX = destX;
        targetY = destY;
        float dx = targetX - x;
        float dy = targetY - y;
        float distance = (float)Math.sqrt(dx * dx + dy * dy);
        // Example: from (0,0) to (30,40) the distance is 50, giving 5 steps of (6, 8). Under 10
        // units the count is 0 and the first update snaps to the target. A zero distance makes the
        // steps NaN, but the snap replaces x and y in that same update.
        remainingSteps = (int)(distance / (float)frameCount);
        phase = 0;
        stepX = (float)frameCount * dx / distance;
        stepY = (float)frameCount * dy / distance;
        scale = scaleValue;
        alive = true;
    }

    @Override
    public final void render()
    {
        if (phase < 2)
            SpriteUtil.drawSprite(sprites[2], x - 10F, y - 40F, -1);
        else
        	SpriteUtil.drawSprite(sprites[Math.abs(GameManager.random.nextInt() % 2)], x - 10F, y - 40F, -1);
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
        switch (phase)
        {
        default:
            break;

        case 0:
            remainingSteps--;
            x = x + stepX;
            y = y + stepY;
            if (remainingSteps <= 0)
            {
                // Snapping absorbs the remainder lost when the step count was truncated.
                x = targetX;
                y = targetY;
                remainingSteps = 2;
                phase = 1;
            }
            break;

        case 1:
            remainingSteps--;
            if (remainingSteps <= 0)
            {
                // stepY is reused as the rise speed: 0, 3, 6 and so on, capped at 30 units per
                // update and applied before each increase.
                stepY = 0.0F;
                phase = 2;
            }
            break;

        case 2:
            // rise upwards with increasing speed, leaving a trail
            y = y - stepY;
            stepY = stepY + 3F;
            if (stepY >= 30F)
                stepY = 30F;
            if (x > -10F && x < 810F)
            {
                ParticleSystem particles = Player.instance.effects;
                for (int i = 0; i < 4; i++)
                    particles.spawn(x, y + GameManager.random.nextFloat() * stepY);

            }
            if (y <= -70F)
                alive = false;
            break;
        }
    }

    ImageRegion sprites[];
    int phase;
    float stepX;
    float stepY;
    float targetX;
    float targetY;
    int remainingSteps;
    final int frameCount;



}
