/*
 * Drives a serpent whose head gathers its body in place, then homes on an enemy with the body
 * trailing; when hit, the tail catches up. The size level chooses how many segments exist and how
 * large they are drawn. advanceSerpent shifts the trail toward the head and, except in state 10,
 * moves the head 7 units along its heading. update() runs state 0 (ten single advances, then a
 * heading of ±100 degrees), state 10 (target pick), state 1 (homing) and state 2 (collapse).
 * explode() only starts collapse from state 1.
 */
package com.obmevik.a.effects;

import com.obmevik.graphics.ImageRegion;
import com.obmevik.boss.Enemy;
import com.obmevik.game.enemies.SideEnemy;
import com.obmevik.sieuhang.GameManager;
import com.obmevik.sieuhang.Player;
import com.obmevik.sieuhang.NpcManager;
import com.obmevik.sieuhang.SpriteUtil;

public final class SerpentEffect extends BaseEffect
{

    public SerpentEffect(ImageRegion spriteSet[], float startX, float startY, float startAngle, float sizeLevel, float scaleValue)
    {
        segmentCount = 10;
        maxSegments = 7;
        unusedCount = 8;
        sprites = spriteSet;
        x = startX;
        y = startY;
        angle = startAngle;
        if (angle < 0.0F)
            turnRate = 100F;
        else
            turnRate = -100F;
        state = 0;
        timer = 0;
        scale = scaleValue;
        size = sizeLevel;
        // the size level picks the drawing size and the number of segments
        switch((int) size)
        {
        case 1:
            size = 0.3F;
            segmentCount = 8;
            break;

        case 2:
            size = 0.4F;
            segmentCount = 9;
            break;

        case 3:
            size = 0.5F;
            segmentCount = 10;
            break;
        }
        // The level is truncated, so 2.7 selects level 2. Any level other than 1, 2 or 3 keeps
        // size equal to the raw value and the initial 10 segments.
        segments = new SerpentSegment[segmentCount];
        for (int i = 0; i < segmentCount; i++)
        {
            segments[i] = new SerpentSegment(this);
            segments[i].x = x;
            segments[i].y = y;
            segments[i].angle = angle;
        }

        alive = true;
    }

    @Override
    public final void render()
    {
        for (int i = 0; i < segmentCount; i++)
        {
            // For n segments, segment i gets level 15 + 20i, at most 195 for n = 10. Its scale
            // factors are size*(4+i)/(4+n) and size*(4+n-i)/(4+n). With n = 10 the tail is drawn
            // at 4/14 and 14/14 of size, the last segment at 13/14 and 5/14. The second layer
            // picks its sprite through SpriteUtil.randomInt(1, 3) every frame.
            int alpha = 15 + 20 * i;
            SpriteUtil.drawSpriteFull(sprites[0], segments[i].x, segments[i].y, 64F, 77F, (size * (float)(4 + i)) / (float)(4 + segmentCount), (size * (float)((4 + segmentCount) - i)) / (float)(4 + segmentCount), segments[i].angle, 0xffffff00 | alpha);
            SpriteUtil.drawSpriteFull(sprites[SpriteUtil.randomInt(1, 3)], segments[i].x, segments[i].y, 64F, 77F, (size * (float)(4 + i)) / (float)(4 + segmentCount), (size * (float)((4 + segmentCount) - i)) / (float)(4 + segmentCount), segments[i].angle, 0xffffff00 | alpha);
        }

        SpriteUtil.drawSpriteFull(sprites[0], x, y, 64F, 77F, size, size, angle, -1);
    }

    @Override
    public final void explode(Player sky)
    {
        // A hit during homing starts collapse with timer set to the segment count. It also spawns
        // ten effects whose fourth argument is 1, 2 or 3 for the three size levels. In other
        // states the serpent is removed only while timer is at or below zero.
        if (state == 1)
        {
            state = 2;
            timer = segmentCount;
            for (int i = 0; i < 10; i++)
                sky.explosions.spawnEffect(40, x, y, (segmentCount - 7), 0);

        } else
        if (timer <= 0)
            alive = false;
    }

    @Override
    public final void update(Player sky)
    {
    	NpcManager npcs = null;
    	if(sky != null)
    		npcs = sky.stage;
        switch (state)
        {
        case 0:
            // The loop runs once, so state 0 makes one advance per update for ten updates. The
            // heading then jumps to -100 degrees if the start angle was negative, or to 100
            // otherwise.
            for (int i = 0; i <= 0; i++)
                advanceSerpent();

            timer++;
            if (timer >= 10)
            {
                timer = 0;
                angle = -turnRate;
                state = 10;
            }
            break;

        case 1:
            // Homing runs four steps of 8 degrees and 7 units per update, 28 units in all, turning
            // the shorter way round. A missing or dead target means heading 0, straight up, and
            // removal past y = -40.
            for (int j = 0; j < 40 / 10; j++)
            {
                float targetAngle = 0.0F;
                if (target != null && target.alive)
                    targetAngle = (float)Math.atan2(target.x - x, y - target.y) * 180F / 3.1415F;
                if (Math.abs(angle - targetAngle) < 8F)
                    angle = targetAngle;
                else
                if (angle < targetAngle)
                {
                    if (targetAngle - angle < 180F)
                        angle = angle + 8F;
                    else
                        angle = angle - 8F;
                } else
                if (angle - targetAngle < 180F)
                    angle = angle - 8F;
                else
                    angle = angle + 8F;
                if (angle < -180F)
                    angle = angle + 360F;
                else
                if (angle > 180F)
                    angle = angle - 360F;
                advanceSerpent();
            }

            if (y < -40F)
                alive = false;
            break;

        case 2:
            // the tail catches up with the head, one segment per step
            for (int k = 0; k < 3; k++)
            {
                for (int l = 0; l < segmentCount - 1; l++)
                {
                    segments[l].x = segments[l + 1].x;
                    segments[l].y = segments[l + 1].y;
                    segments[l].angle = segments[l + 1].angle;
                }

                segments[segmentCount - 1].x = x;
                segments[segmentCount - 1].y = y;
                segments[segmentCount - 1].y = y;
                timer--;
                if (timer <= 0)
                {
                    alive = false;
                    break;
                }
            }

            break;

        case 10:
            // timer was reset to 0 on entry, so after the increment the test always passes and
            // state 10 lasts one update. advanceSerpent leaves the head in place here, so the body
            // only closes up by one slot.
            timer++;
            for (int n = 0; n <= 0; n++)
                advanceSerpent();

            if (timer > 0)
            {
                timer = 0;
                // Without a Player, a new SideEnemy built from a random value in 40..440 is
                // targeted.
                if(sky != null)
                	target = npcs.pickRandomNpc();
                else
                	target = new SideEnemy(40F + 400F * GameManager.random.nextFloat());
                state = 1;
            }
            break;
        }
    }

    private void advanceSerpent()
    {
        for (int i = 0; i < segmentCount - 1; i++)
        {
            segments[i].x = segments[i + 1].x;
            segments[i].y = segments[i + 1].y;
            segments[i].angle = segments[i + 1].angle;
        }

        segments[segmentCount - 1].x = x;
        segments[segmentCount - 1].y = y;
        segments[segmentCount - 1].angle = angle;
        // Velocity is refreshed even in state 10, where the head does not move.
        float radians = 3.1415F * angle / 180F;
        velocityX = (float)(7D * Math.sin(radians));
        velocityY = (float)(-7D * Math.cos(radians));
        if (state != 10)
        {
            x = x + velocityX;
            y = y + velocityY;
        }
    }

    ImageRegion sprites[];
    int state;
    int timer;
    float size;
    final int maxSegments;
    final int unusedCount;
    int segmentCount;
    SerpentSegment segments[];
    Enemy target;
}
