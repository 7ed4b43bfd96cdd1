/*
 * Runs a boss fight as a frame-driven state machine in which update advances state and stateTimer,
 * fires bullet patterns through the player's enemyPool and moves the boss. takeHit lowers hp, and
 * when hp runs out it either starts the rage transition or the dying sequence. The normal phase
 * loops through picker state 7 and three attacks. After the first depletion the boss glides to a
 * fixed point, refills hp while rageLevel climbs, and then loops through picker state 12 and five
 * rage attacks. hp is mirrored into Player.bossHp every frame.
 */
package com.obmevik.boss;

import com.obmevik.graphics.ImageRegion;
import com.obmevik.sieuhang.BulletManager;
import com.obmevik.sieuhang.GameManager;
import com.obmevik.sieuhang.Player;
import com.obmevik.sieuhang.SpriteUtil;

public final class Boss extends Enemy
{
    /**
     * Accumulated bob displacement; update pulls bobSpeed back toward zero in proportion to it, so
     * the boss oscillates around its path.
     */
    float bobOffset;

    float bobSpeed;
    int angle;
    ImageRegion[] parts;
    int state;	// 0 - spawning; 1 - wait; 2 - 8way; 3 - spiral; 4 - eye-beam; 7 - pick attack
			// 10-11: rage transition, 12-17: rage attacks, 20: dying

    int stateTimer;	// used for attacks
    /**
     * Rises by one per frame during the refill in state 11, capped at 100; draw fades and offsets
     * sprites by it, and takeHit allows death only once it reaches 100.
     */
    int rageLevel;
    int moveState;
    float targetX;
    float targetY;
    int moveTimer;
    float velX;
    float velY;
    final int moveSpeed = 8;

    int sweepCount;

    int wingLift;
    int wingDrop;


    int deathTimer; // used in dying sequence

    public Boss(ImageRegion[] sprites, int tier)
    {
	bobSpeed = GameManager.random.nextFloat() * 4.0f - 2.0f;

	parts = sprites;

	x = 240;	// center
	y = -200; // start off screen
	this.tier = tier;

	state = 0;
	stateTimer = 0;

	rageLevel = 0;

	// angle first holds the Y, 200 to 250, where the entry descent in state 0 stops; the eye-beam
	// attacks later reset it to 0 and reuse it as a sweep step.
	angle = SpriteUtil.randomInt(200, 250);
	moveTimer = SpriteUtil.randomInt(0, 500);

	hp = 1000 + (tier * 500) + (Player.extraBonus * 1000);
	Player.bossHp = Player.bossHpMax = (int)hp;

	alive = true;
    }

    @Override
    public final void draw()
    {
	// The blend factor 1 - rageLevel * 0.05 reaches 0 at rageLevel 20, so these three sprites stop
	// drawing there.
	if (rageLevel < 20)
	    SpriteUtil.drawSprite(sheet,
		    x - 42,
		    y - 195 + GameManager.random.nextFloat() * 10.0f + rageLevel * 8,
		    -1);

	if (rageLevel < 20)
	    SpriteUtil.drawSpriteBlend(sheet,
		    x + 110,
		    y -30 + GameManager.random.nextFloat() * 10.0f,
		    42,135,
		    1.0f - (rageLevel * 0.05f), 1.0f - (rageLevel * 0.05f),
		    -1);
	if (rageLevel < 20)
	    SpriteUtil.drawSpriteBlend(sheet,
	    x - 110,
	    y -30 + GameManager.random.nextFloat() * 10.0f,
	    42,135,
	    1.0f - (rageLevel * 0.05f), 1.0f - (rageLevel * 0.05f),
	    -1);

	// Starts 600 px above its final spot and drops 6 px per rage level, reaching y - 210 at
	// rageLevel 100.
	if (rageLevel > 0)
	    SpriteUtil.drawSprite(parts[1],
		    x,
		    (y - 210 + (-600)) + rageLevel * 6,
		    -1);
	if (rageLevel > 0)
	    SpriteUtil.drawSpriteMirrorRight(parts[1],
		    x - 237,
		    (y - 210 + (-600)) + rageLevel * 6,
		    -1);

	SpriteUtil.drawSprite(parts[0],
		x,
		y - 158,
		-1);

	SpriteUtil.drawSpriteMirrorRight(parts[0],
			x - 228,
			y - 158,
			-1);

	SpriteUtil.drawSprite(parts[2],
			x + 80,
			(y - 43) + wingLift,
			-1);

	SpriteUtil.drawSpriteMirrorRight(parts[2],
				x - 80 - 66,
				(y - 43) - wingDrop,
				-1);
    }

    @Override
    public final void drawOverlay()
    {
    }

    @Override
    public final boolean takeHit(float x, float y, float dmg, Player g)
    {
	// Rectangular hitbox 120 px wide and 280 px tall around the boss; a hit inside returns true
	// even when no damage is applied.
	if ((Math.abs(this.x - x) < 60.0f) && (Math.abs(this.y - y) < 140))
	{
	    // Shots are absorbed without damage during the glide and refill, so the rage transition
	    // cannot be cut short.
	    if (state == 10 || state == 11)
		return true;


	    hp -= dmg;
	    if (hp <= 0)
	    {
		if (state >= 20)
		    return true;

		// Death needs a full rage. With tier 0 and extraBonus 0 the refill is 500 hp, about 50
		// frames, so rageLevel only reaches 50 and another depletion repeats the transition.
		if (rageLevel >= 100)
		{
		    Player.score += 500;
		    deathTimer = 0;
		    state = 20;
		    stateTimer = 0;
		    g.player.startExplosion();
		    Player.bossHpMax = 0;

		    GameManager.shakeTimer = 20;
		}
		else {
		    Player.bossHpMax = 500 + (tier * 1000) + (Player.extraBonus * 1000);

		    this.targetX = 240;
		    this.targetY = 300;

		    float dx = targetX - this.x;
		    float dy = targetY - this.y;
		    float d = (float)Math.sqrt(dx * dx + dy * dy);
		    // Glide at half moveSpeed. Example: from (240, 220), d = 80, velY = 4 and stateTimer =
		    // 160 / 8 + 1 = 21.
		    velX = moveSpeed * dx * 0.5f / d;
		    velY = moveSpeed * dy * 0.5f / d;

				// State: move to new pos
		    stateTimer = (int)(d * 2 / moveSpeed)+ 1;

		    state = 10;

		    GameManager.shakeTimer = 10;
		}

	    }
	    return true;
	}
	return false;
    }

    @Override
    public final void update(Player g)
    {
	BulletManager bullets = g.enemyPool;
	int i;
	switch (state)
	{
	    case 0:		// Spawning
		y += 8;
		if (y >= angle)
		{
		    y = angle;
		    state = 1;
		    stateTimer = 20;
		}
		break;
	    case 1:	// wait

		stateTimer--;
		if (stateTimer <= 0)
		{
			stateTimer = 0;
			state = 7;
		}
		break;

	    case 2:
		// For 50 frames, 8 directions 45 degrees apart each fire a 2-degree-wide pair whose base
		// turns 1 degree per frame; frames 51 to 59 are a pause.
		stateTimer++;
		if (stateTimer <= 50)
		{
		    for (i = 0; i < 8; i++)
		    {
			bullets.spawnAtAngle(2, x, y + 30, stateTimer - 1 + 45*i, 20);
			bullets.spawnAtAngle(2, x, y + 30, stateTimer + 1 + 45*i, 20);
		    }

		}
		else if (stateTimer >= 60)
		{
		    stateTimer = SpriteUtil.randomInt(30, 60);
		    state = 7;
		}
		break;
	    case 3:
		int t;
		stateTimer++;
		// At stateTimer 2, 22, 42 and 62 a random base angle is chosen, and on the five frames
		// after each, 18 directions 20 degrees apart fire with speed argument t + 10, from 10 to
		// 14.
		if (stateTimer < 80 && (stateTimer % 20 == 2))
		    angle = SpriteUtil.randomInt(0, 360);
		else if (stateTimer < 80 && (stateTimer % 20 >= 3 && stateTimer % 20 < 8))
		{
		    t = stateTimer % 20 - 3;
		    for (i = 0; i < 18; i++)
		    {
			bullets.spawnAtAngle(1, x, y + 30, -3 + 20 * i + angle, (t+10));
			bullets.spawnAtAngle(1, x, y + 30, -3 + 20 * i + angle, (t + 10));
			bullets.spawnAtAngle(1, x, y + 30, 20 * i + angle, (t + 10));
		    }
		}
		else if (stateTimer > 100)
		{
		    stateTimer = SpriteUtil.randomInt(30,60);
		    state = 7;
		}

		break;
	    case 4:	// Eye-beam laser
		stateTimer++;
		if (stateTimer >= 2 && stateTimer < 12)
		{
			// Sweep step angle 0 to 4 gives a base of 240 down to 120 degrees; over stateTimer 2
			// to 11 the two shots close in from 9 degrees either side onto the base.
			bullets.spawnAtAngle(1, x, y + 30, 60-(angle)*30 + 180 + 11 - stateTimer, stateTimer+6);
			bullets.spawnAtAngle(1, x, y + 30, 60-(angle)*30 + 180 - 11 + stateTimer, stateTimer+6);

		}
		else if (stateTimer >= 15)
		{
			// sweepCount rises at each end, so the step goes 0 to 4, back to 0, then up to 4
			// again, where sweepCount becomes 3 and the attack ends.
			if ((sweepCount % 2) == 0)
			{
				angle++;
				if (angle >= 4)
					sweepCount++;
			}
			else {
				angle--;
				if (angle <= 0)
					sweepCount++;
			}

			if (sweepCount > 2)
			{
				stateTimer = SpriteUtil.randomInt(50, 80);
				state = 7;
			}
			else stateTimer = 0;
		}

		break;
	    case 7: stateTimer--;
		if (stateTimer <= 0)
		{
		    // Math.abs keeps the remainder of a negative int in 0 to 2.
		    switch(Math.abs(GameManager.random.nextInt() % 3))
		    {
			case 0:	stateTimer = 0;
				state = 2;
		    		break;

			 case 1: stateTimer = 0;
				state = 3;
				break;

			case 2:
				stateTimer = 0;
				state = 4;
				angle = 0;
				sweepCount = 0;
				break;
		    }
		}
		break;

	    case 10: // dying -- flip out, become rage
		if (GameManager.random.nextFloat() < 0.5)
		for (i = 0; i < 3; i++)
		    g.explosions.spawnEffect(SpriteUtil.randomInt(1, 3), x + SpriteUtil.randomInt(-120, 120), y + SpriteUtil.randomInt(-60, 90), 0, SpriteUtil.randomInt(6, 15));

		x += velX;
		y += velY;

		stateTimer--;
		// After the timer passes zero the position is snapped, so the whole-frame step count
		// cannot leave the boss off target.
		if (stateTimer < 0)
		{
		    x = targetX;
		    y = targetY;
		    stateTimer = 0;

		    state = 11;
		}
		break;
	    case 11: // dying -- flip out, become rage
		// Refills 10 hp per frame up to the maximum set by takeHit.
		if (rageLevel < 100)
			rageLevel ++;
		hp += 10;


		if (hp >= Player.bossHpMax)
		{
			hp = Player.bossHpMax;
			stateTimer = 10;

			state = 12;
		}
		break;
	    case 12:	// chump selection state

		stateTimer--;
		if (stateTimer <= 0)
		{
		    switch(Math.abs(GameManager.random.nextInt() % 5))
		    {
			case 0:	stateTimer = 0;
				state = 13;
		    		break;

			 case 1: stateTimer = 0;
				state = 14;
				break;

			case 2:
				stateTimer = 0;
				state = 15;
				angle = 0;
				sweepCount = 0;
				break;
			case 3: stateTimer = 0;
				state = 16;
				break;

			case 4: stateTimer = 0;
				state = 17;
				break;
		    }
		}
		break;

	    case 13: // spiral
		stateTimer++;
		if (stateTimer < 80 && (stateTimer % 20 == 2))
		    angle = SpriteUtil.randomInt(0, 360);
		else if (stateTimer < 80 && (stateTimer % 20 >= 3 && stateTimer % 20 < 8))
		{
		    t = stateTimer % 20 - 3;
		    for (i = 0; i < 18; i++)
		    {
			bullets.spawnAtAngle(1, x, y + 30, -3 + 20 * i + angle, (t+10));
			bullets.spawnAtAngle(1, x, y + 30, -3 + 20 * i + angle, (t + 10));
			// Same timing as state 3, but each direction also fires shots 3 and 6 degrees off.
			bullets.spawnAtAngle(1, x, y + 30, -6 + 20 * i + angle, (t + 10));
			bullets.spawnAtAngle(1, x, y + 30, -6 + 20 * i + angle, (t + 10));
			bullets.spawnAtAngle(1, x, y + 30, 20 * i + angle, (t + 10));
		    }
		}
		else if (stateTimer > 100)
		{
		    stateTimer = SpriteUtil.randomInt(20,40);
		    state = 12;
		}
		break;
	    case 14:	// 8-way
		stateTimer++;
		    if (stateTimer <= 50)
		    {
			for (i = 0; i < 8; i++)
			{
			    bullets.spawnAtAngle(2, x, y + 30, stateTimer - 1 + 45 * i, 20);
			    bullets.spawnAtAngle(2, x, y + 30, stateTimer + 1 + 45 * i, 20);
			}

		    }
		    else if (stateTimer >= 60)
		    {
			stateTimer = SpriteUtil.randomInt(20, 40);
			state = 12;
		    }
		break;

	    case 15:  // slow eye-laser
			stateTimer++;
			if (stateTimer >= 2 && stateTimer < 12)
			{
			    bullets.spawnAtAngle(1, x, y + 30, 60 - (angle) * 30 + 180 + 11 - stateTimer, stateTimer+6);
			    bullets.spawnAtAngle(1, x, y + 30, 60 - (angle) *30 + 180 - 11 + stateTimer, stateTimer+6);
			    // A mirrored beam pair whose base runs 120 to 240 degrees, so the two beams cross
			    // at 180 when angle is 2; the step advances at 13, two frames sooner than state 4.
			    bullets.spawnAtAngle(1, x, y + 30, (angle) * 30 - 60 + 180 + 11 - stateTimer, stateTimer+6);
			    bullets.spawnAtAngle(1, x, y + 30, (angle) * 30 - 60 + 180 - 11 + stateTimer, stateTimer+6);
			}
			else if (stateTimer >= 13)
			{
					if ((sweepCount % 2) == 0)
					{
						angle++;
						if (angle >= 4)
							sweepCount++;
					}
					else {
						angle--;
						if (angle <= 0)
							sweepCount++;
					}

					if (sweepCount > 2)
					{
						stateTimer = SpriteUtil.randomInt(50, 80);
						state = 12;
					}
					else stateTimer = 0;
			}

			break;

	    case 16: // fan attack from three points
		    stateTimer++;
		    // Three points, below and 160 px to either side, fire pairs around 180 degrees whose
		    // spread widens by a third of a degree per frame.
		    if (stateTimer < 30)
		    {
			bullets.spawnAtAngle(2, x, y + 160, 180 + ( -stateTimer/3.0f), 20);
			bullets.spawnAtAngle(2, x, y + 160, 180 + ( stateTimer/3.0f), 20);

			bullets.spawnAtAngle(2, x + 160, y - 20, 180 + ( -stateTimer/3.0f),20);
			bullets.spawnAtAngle(2, x + 160, y - 20, 180 + ( stateTimer/3.0f),20);

			bullets.spawnAtAngle(2, x - 160, y - 20, 180 + ( -stateTimer/3.0f),20);
			bullets.spawnAtAngle(2, x - 160, y - 20, 180 + ( stateTimer/3.0f),20);

		    }
		    else if (stateTimer >= 50)
		    {
			stateTimer = SpriteUtil.randomInt(20,40);
			state = 12;
		    }
		    break;

	    case 17: // missile sweep! Bang!
		    stateTimer++;

		    // Frames alternate between six points on a 30 px circle at x + 80 and at x - 80, whose
		    // direction turns by +5 and -5 degrees per frame respectively.
		    if (stateTimer % 2 == 0)
		    {
			for (i = 0; i < 6; i++)
			{
			    bullets.spawnAtAngle(1,
				     (float)(x + 80 + (30 * Math.sin(Math.PI*i/3.0))),
				     (float)(y + (30 * Math.cos(Math.PI*i/3.0))),
				     (stateTimer * 5) + 90, 10);
			}
		    }
		    else
		    {
			for (i = 0; i < 6; i++)
			{
			    bullets.spawnAtAngle(1,
				(float)(x - 80 + (30 * Math.sin(Math.PI * i / 3.0))),
				(float)(y + (30 * Math.cos(Math.PI * i / 3.0))),
				(-stateTimer * 5) - 90, 10);
			}
		    }

		    if (stateTimer >= 70)
		    {
			stateTimer = SpriteUtil.randomInt(50,70);
			state = 12;
		    }
		    break;

	    case 20:	 // start spazm sequence.
		deathTimer++;

		for(i = 0; i < 3; i++)
		{
		if (GameManager.random.nextFloat() < 0.5)
		    g.explosions.spawnEffect(SpriteUtil.randomInt(1, 3),
				x + SpriteUtil.randomInt(-100, 100),
				y + SpriteUtil.randomInt(-60, 60),
				0, SpriteUtil.randomInt(6, 15));
		}

		if (deathTimer > 70)
			alive = false;
	}


	// In states 1 to 19 a spring-like pull of bobOffset / randomInt(25, 50) plus up to 0.1 of
	// jitter keeps the boss bobbing.
	if (state > 0 && state < 20)
	{
	    y += bobSpeed;
	    bobOffset += bobSpeed;

	    bobSpeed -= bobOffset / SpriteUtil.randomInt(25, 50);
	    bobSpeed += GameManager.random.nextFloat() * 0.2f - 0.1f;
	}


	// Wandering happens only in states 2 to 9; in rage the boss stays at (240, 300) apart from
	// bobbing.
	if (state < 10 && state > 1)
	{
	    switch (moveState)
	    {
		case 0:
		    moveTimer--;

		    if (moveTimer <= 0)
		    {
			targetX = SpriteUtil.randomInt(180, 300);
			targetY = SpriteUtil.randomInt(150, 280);

			float dx = targetX - this.x;
			float dy = targetY - this.y;
			float d = (float) Math.sqrt(dx * dx + dy * dy);
			// Example: from (240, 220) to (300, 280), d ≈ 84.9, so moveTimer = 11 steps of 8 px
			// and the boss overshoots by less than one step.
			velX = moveSpeed * dx / d;
			velY = moveSpeed * dy / d;

// State: move to new pos
			moveTimer = (int)(d / moveSpeed) + 1;
			moveState = 1;
		    }
		    break;
		case 1:
		    x += velX;
		    y += velY;

		    moveTimer--;
		    if (moveTimer <= 0)
		    {
			if (GameManager.random.nextFloat() < 0.5)
			    moveTimer = 0;
			else moveTimer = SpriteUtil.randomInt(50, 500);

			moveState = 0;
		    }
		    break;
	    }
	}

	// Copies hp into the shared Player.bossHp every frame.
	Player.bossHp = (int)hp;
    }
}
