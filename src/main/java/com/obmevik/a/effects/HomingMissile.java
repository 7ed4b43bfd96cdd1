/*
 * Flies a missile that launches straight, pauses, then steers toward a randomly picked enemy with
 * speed and turn rate that build up together. update() runs phase 0, three moves of 22.5 units
 * along the launch angle. Phase 1 is five still updates, then a target pick. Phase 2 is homing,
 * which re-picks a target whenever the current one is missing or dead. explode() spawns an
 * explosion near the missile and removes it. render() switches from sprite 2 to a random flicker
 * of sprites 0 and 1 once homing begins.
 */
package com.obmevik.a.effects;

import com.obmevik.graphics.ImageRegion;
import com.obmevik.boss.Enemy;
import com.obmevik.sieuhang.GameManager;
import com.obmevik.sieuhang.Player;
import com.obmevik.sieuhang.SpriteUtil;

public final class HomingMissile extends BaseEffect
{

    public HomingMissile(ImageRegion spriteSet[], float startX, float startY, float startAngle, float scaleValue)
    {
        maxSpeed = 45;
        minSpeed = 15;
        sprites = spriteSet;
        x = startX;
        y = startY;
        angle = startAngle;
        phase = 0;
        stepCounter = 0;
        scale = scaleValue;
        waitFrames = 10;
        lifeFrames = 40;
        float radians = (float)((angle * Math.PI) / 180D);
        // The launch step is half of maxSpeed along the heading, using the same up-is-zero
        // convention as the homing branch.
        deltaX = (float)(maxSpeed * Math.sin(radians) * 0.5D);
        deltaY = (float)((-maxSpeed) * Math.cos(radians) * 0.5D);
        alive = true;
    }

    @Override
    public final void render()
    {
        if (phase < 2)
            SpriteUtil.drawSpriteTinted(sprites[2], x, y, angle, waitFrames, lifeFrames, -1);
        else
            SpriteUtil.drawSpriteTinted(sprites[Math.abs(GameManager.random.nextInt() % 2)], x, y, angle, waitFrames, lifeFrames, -1);
    }

    @Override
    public final void explode(Player sky)
    {
        sky.explosions.spawnEffect(11, x + (float)(GameManager.random.nextInt() % 20), y + (float)(GameManager.random.nextInt() % 20), 0, 10);
        alive = false;
    }

    @Override
    public final void update(Player sky)
    {
        float targetAngle = 0.0F;
        switch (phase)
        {
        default:
            break;

        case 0:
            stepCounter++;
            x = x + deltaX;
            y = y + deltaY;
            if (stepCounter >= 3)
            {
                stepCounter = 0;
                phase = 1;
            }
            break;

        case 1:
            stepCounter++;
            if (stepCounter >= 5)
            {
                if(sky != null)
                {
                	target = sky.stage.pickRandomNpc();
                }
                // Speed restarts from zero, so homing begins slowly.
                turnSpeed = 0.0F;
                stepCounter = 0;
                phase = 2;
            }
            break;

        case 2:
            // When the target is dead or missing, a replacement is requested but targetAngle stays
            // 0 for this update. The missile therefore briefly turns toward straight up.
            if (target != null)
            {
                if (target.alive)
                    targetAngle = (float)Math.atan2(target.x - x, y - target.y) * 180F / 3.1415F;
                else
                if(sky != null)
                {
             	   target = sky.stage.pickRandomNpc();
                }
            }else
            if(sky != null)
            {
            	target = sky.stage.pickRandomNpc();
            }
            
            // turn toward the target the shorter way round
            if (Math.abs(angle - targetAngle) < 15F)
                angle = targetAngle;
            else
            if (angle < targetAngle)
            {
                if (targetAngle - angle < 180F)
                    angle = angle + (turnSpeed * 15F) / (float)maxSpeed;
                else
                    angle = angle - (turnSpeed * 15F) / (float)maxSpeed;
            } else
            if (angle - targetAngle < 180F)
                angle = angle - (turnSpeed * 15F) / (float)maxSpeed;
            else
                angle = angle + (turnSpeed * 15F) / (float)maxSpeed;
            if (angle < -180F)
                angle = 360F + angle;
            else
            if (angle > 180F)
                angle = angle - 360F;
            float radians = (float)((angle * Math.PI) / 180D);
            // Movement is half of turnSpeed, and turnSpeed rises by 2 only after moving. The first
            // homing update therefore does not move. The cap of 45, a move of 22.5, is first used
            // on the 24th homing update.
            deltaX = (float)(0.5D * (turnSpeed * Math.sin(radians)));
            deltaY = (float)(0.5D * ((-turnSpeed) * Math.cos(radians)));
            x = x + deltaX;
            y = y + deltaY;
            turnSpeed = turnSpeed + 2.0F;
            if (turnSpeed > (float)maxSpeed)
                turnSpeed = maxSpeed;
            if (x > -10F && x < 810F)
            {
                ParticleSystem particles = (Player.instance).effects;
                for (int i = 0; i < 2; i++)
                {
                    float trail = GameManager.random.nextFloat();
                    // Two particles land at random points along the step just taken.
                    particles.spawn(x - deltaX * trail, y - deltaY * trail);
                }

            }
            // There is no bottom bound; only leaving over the top or past either side removes the
            // missile.
            if (y <= -30F || x < -100F || x > 580F)
                alive = false;
            break;
        }
    }

    ImageRegion sprites[];
    Enemy target;
    int phase;
    float turnSpeed;
    final int maxSpeed;
    final int minSpeed;
    int stepCounter;
    float deltaX;
    float deltaY;
    int waitFrames;
    int lifeFrames;



}
