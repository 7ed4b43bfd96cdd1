/*
 * Drives a body of 12 trailing segments behind a head that first flies straight, then curls, then
 * homes on an enemy, and collapses when hit. Each update() advances a small state machine (0
 * launch, 10 curl, 1 homing, 2 collapse) and calls advanceDragon. advanceDragon shifts every
 * segment one slot toward the head and moves the head 18 units along its heading. explode() only
 * moves a homing dragon into collapse. render() draws the body from the stored trail and then the
 * head at its current spot.
 */
package com.obmevik.a.effects;

import com.obmevik.graphics.ImageRegion;
import com.obmevik.boss.Enemy;
import com.obmevik.game.enemies.SideEnemy;
import com.obmevik.sieuhang.GameManager;
import com.obmevik.sieuhang.Player;
import com.obmevik.sieuhang.NpcManager;
import com.obmevik.sieuhang.SpriteUtil;

public final class DragonEffect extends BaseEffect
{

	public DragonEffect(ImageRegion spriteSet[], float startX, float startY, float startAngle, float scaleValue)
	{
		segmentCount = 12;
		segmentLength = 18;
		spacing = 6;
		sprites = spriteSet;
		x = startX;
		y = startY;
		angle = startAngle;
		if(angle < 0.0F)
			turnRate = 15F;
		else
			turnRate = -15F;
		state = 0;
		timer = 0;
		segments = new DragonSegment[12];
		// Segments and the head are all drawn with the half sizes of sprite 2, even for the sprite
		// 3 layer.
		halfWidth = (int)(sprites[2].size.width / 2.0F);
		halfHeight = (int)(sprites[2].size.height / 2.0F);
		scale = scaleValue;
		// Every segment starts stacked on the head, so the body unfolds only as advanceDragon
		// shifts positions in.
		for(int i = 0; i < 12; i++)
		{
			segments[i] = new DragonSegment(this);
			segments[i].x = x;
			segments[i].y = y;
			segments[i].angle = angle;
		}

		alive = true;
	}

	/**
	 * Index 0 is the oldest position (the tail) and index 11 the newest. The head's spot is
	 * recorded before it moves, so the body lags one step behind. The heading changes only in
	 * state 10, by turnRate (±15 degrees) per call.
	 */
	private void advanceDragon()
	{
		for(int i = 0; i < 11; i++)
		{
			segments[i].x = segments[i + 1].x;
			segments[i].y = segments[i + 1].y;
			segments[i].angle = segments[i + 1].angle;
		}

		segments[11].x = x;
		segments[11].y = y;
		segments[11].angle = angle;
		// Heading 0 points up the screen and positive angles turn toward +x: at 90 degrees the
		// velocity is (18, 0).
		float radians = 3.1415F * angle / 180F;
		velocityX = (float)(18D * Math.sin(radians));
		velocityY = (float)(-18D * Math.cos(radians));
		x = x + velocityX;
		y = y + velocityY;
		if(state == 10)
			angle = angle + turnRate;
	}

	@Override
	public final void render()
	{
		for(int i = 0; i < 12; i++)
		{
			// Segment i gets level 15 + 20i, scaled by i/12 for sprite 2 and by (12 - i)/12 for
			// sprite 3. Sprite 2 therefore strengthens toward the head and sprite 3 toward the
			// tail: at i = 11 the values are 215 and 19. The scale runs from 0.25 at the tail to
			// about 0.94.
			int alpha = 15 + 20 * i;
			SpriteUtil.drawSpriteEx(sprites[2], segments[i].x, segments[i].y, segments[i].angle, halfWidth, halfHeight, (4 + i) / 16.0F, 1.0F, 0xffffff00 | alpha * i / 12);
			SpriteUtil.drawSpriteEx(sprites[3], segments[i].x, segments[i].y, segments[i].angle, halfWidth, halfHeight, (4 + i) / 16.0F, 1.0F, 0xffffff00 | ((12 - i) * alpha) / 12);
		}

		SpriteUtil.drawSpriteTinted(sprites[2], x, y, angle, halfWidth, halfHeight, -1);
	}

	@Override
	public final void explode(Player sky)
	{
		// Only a homing dragon reacts to a hit, entering collapse with a 12-step countdown. In
		// other states it is removed only if timer is at or below zero. In states 0 and 10 that
		// holds only before the first increment after entering them.
		if(state == 1)
		{
			state = 2;
			timer = 12;
		} else
		if(timer <= 0)
			alive = false;
	}

	@Override
	public final void update(Player sky)
	{
		NpcManager npcs = null;
		if(sky != null)
			npcs = sky.stage;
		switch(state)
		{
		default:
			break;

		case 0:
			// Launch makes two advances per update for three updates, with the heading unchanged.
			for(int i = 0; i < 2; i++)
				advanceDragon();

			timer++;
			if(timer >= 3)
			{
				timer = 0;
				state = 10;
			}
			break;

		case 1:
			// Homing takes three 6-degree steps per update, always turning the shorter way round.
			// A missing or dead target gives targetAngle 0, so the dragon turns straight up and is
			// removed past y = -40. Example: at angle 170 with target -170, it turns to 176, then
			// 182 wraps to -178, then -172, then it snaps to the target.
			for(int j = 0; j < 3; j++)
			{
				float targetAngle = 0.0F;
				if(target != null && target.alive)
					targetAngle = (float)Math.atan2(target.x - x, y - target.y) * 180F / 3.1415F;
				if(Math.abs(angle - targetAngle) < 6F)
					angle = targetAngle;
				else
				if(angle < targetAngle)
				{
					if(targetAngle - angle < 180F)
						angle = angle + 6F;
					else
						angle = angle - 6F;
				} else
				if(angle - targetAngle < 180F)
					angle = angle - 6F;
				else
					angle = angle + 6F;
				if(angle < -180F)
					angle = 360F + angle;
				else
				if(angle > 180F)
					angle = angle - 360F;
				advanceDragon();
			}

			if(y < -40F)
				alive = false;
			break;

		case 2:
			// Collapse reads sky without a null check and spawns an explosion every update. Four
			// shifts per update drain the 12-step timer in three updates, while the head stays
			// put.
			sky.explosions.spawnEffect(20, x, y, 0, 5);
			for(int k = 0; k < 4; k++)
			{
				for(int l = 0; l < 11; l++)
				{
					segments[l].x = segments[l + 1].x;
					segments[l].y = segments[l + 1].y;
					segments[l].angle = segments[l + 1].angle;
				}

				segments[11].x = x;
				segments[11].y = y;
				segments[11].y = y;
				timer--;
				if(timer <= 0)
				{
					alive = false;
					break;
				}
			}

			break;

		case 10:
			for(int n = 0; n < 2; n++)
				advanceDragon();

			timer++;
			// After five curl updates (ten advances, 150 degrees of turn) a target is chosen.
			// Without a Player, a new SideEnemy built from a random value in 40..440 is targeted.
			if(timer >= 5)
			{
				timer = 0;
				if(sky != null)
					target = npcs.pickRandomNpc();
				else
					target = new SideEnemy(40F + 400F * GameManager.random.nextFloat());
				state = 1;
			}
			break;
		}
	}

	ImageRegion sprites[];
	int state;
	int timer;
	final int segmentCount;
	DragonSegment segments[];
	final int segmentLength;
	final int spacing;
	int halfWidth;
	int halfHeight;
	Enemy target;



}
