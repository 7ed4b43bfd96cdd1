/*
 * Slides horizontally from its spawn side to targetX, then fires aimed shots whose count depends
 * on Player.extraBonus. It then turns 5 degrees per frame for flightFrames frames, recomputing
 * velocity from angle, and flies straight until it is more than 40 px outside the 480 by 800 area.
 * A kill runs onDeath once, with coins and score.
 */
package com.obmevik.boss;

import com.obmevik.graphics.ImageRegion;
import com.obmevik.sieuhang.Player;
import com.obmevik.sieuhang.ScrollingBackground;
import com.obmevik.sieuhang.SpriteUtil;

public final class SwoopingEnemy extends Enemy
{
    ImageRegion[] sprites;
    int state;
    float angle;
    float maxSpeed = 10f;
    float angularVelocity;

    float velX;
    float velY;
    int flightFrames;
    float targetX;

    public SwoopingEnemy(ImageRegion[] sprites, float x, float y, float tgt, float t, int tier)
    {
	this.sprites = sprites;

	this.x = x;
	this.y = y;
	this.targetX = tgt;

// Enter from the left or the right side
	if (this.x < 0)
	{
	    this.velX = maxSpeed;
	    angle = -90;
	    angularVelocity = 5;
	}
	else
	{
	    this.velX = -maxSpeed;
	    angle = 90;

	    angularVelocity = -5;
	}

	this.tier = tier;

	state = 0;
	flightFrames = (int)t;

	// Example: tier 3 with extraBonus 0 gives 30 hp.
	hp = 10 * (tier % 1000) + (Player.extraBonus * 5);
	alive = true;
    }
    @Override
    public final void draw()
    {
        SpriteUtil.drawSpriteTinted(sprites[0],
		x,
		y,
		angle,
		40,40,
		-1);
    }

    @Override
    public final void onDeath(Player g)
    {
	super.onDeath(g);
	if (alive)
	{
	    g.explosions.spawnEffect(1, x, y, 0, 10);

	/* Reward for killing me */
	    int n = SpriteUtil.randomInt(2 + 2 * Player.extraBonus, 5 + (3 * Player.extraBonus));

	    for (int i = 0; i < n; i++)
		g.coinPool.spawn(x, y);

	    Player.score += 4 + (2 * Player.extraBonus);
	}
	alive = false;
    }

    @Override
    public final boolean takeHit(float x, float y, float dmg, Player g)
    {
	float dx = this.x - x;
	float dy = this.y - y;
	float dist2 = dx * dx + dy * dy;

	// Hit radius is 40 px, compared as a squared distance; unlike Projectile, damage applies
	// anywhere.
	if (dist2 < 40 * 40)
	{
	    hp -= dmg;
	    if (hp <=0)
		onDeath(g);
	    return true;
	}
	return false;
    }

    @Override
    public final void drawOverlay()
    {
	SpriteUtil.drawSpriteTinted(sprites[1],
		x + ScrollingBackground.minBound,
		y + ScrollingBackground.maxBound,
		    angle,
		    20, 20,
		    -120);
    }

    @Override
    public final void update(Player g)
    {
	switch (state)
	{
	    case 0: // sliding in horizontally to the target
		x += velX;
		if (velX > 0)
		{
		    if (x > targetX)
		    {
			x = targetX;
			state = 1;
			// With extraBonus 0 no shots are fired, with 1 two shots at ±10, and with 2 three
			// shots at -20, 0 and 20.
			if (Player.extraBonus == 1)
			{
				g.enemyPool.spawnAimed(1, x, y, 15, 10);
				g.enemyPool.spawnAimed(1, x, y, 15, -10);
			}
			else if(Player.extraBonus == 2)
			{
				g.enemyPool.spawnAimed(1, x, y, 15, 20);
				g.enemyPool.spawnAimed(1, x, y, 15, -20);
				g.enemyPool.spawnAimed(1, x, y, 15, 0);
			}
		    }
		}
		else
		{
		    if (x < targetX)
		    {
			x = targetX;
			state = 1;
			if (Player.extraBonus == 1)
			{
				g.enemyPool.spawnAimed(1, x, y, 10, 10);
				g.enemyPool.spawnAimed(1, x, y, 10, -10);
			}
			else if(Player.extraBonus == 2)
			{
				g.enemyPool.spawnAimed(1, x, y, 10, 20);
				g.enemyPool.spawnAimed(1, x, y, 10, -20);
				g.enemyPool.spawnAimed(1, x, y, 10, 0);
			}
		    }
		}

		break;
	    case 1: // turning for a short while
		    x += velX;
		    y += velY;

		    angle += angularVelocity;

		    // Velocity is rebuilt from the new angle at maxSpeed each frame, so the enemy curves
		    // along an arc of constant speed.
		    float rad = (float)((Math.PI * angle)/180);
		    velX = (float)(-maxSpeed * Math.sin(rad));
		    velY = (float)(maxSpeed * Math.cos(rad));

		    flightFrames--;
		    if (flightFrames <= 0)
		    {
			flightFrames = 0;
			state = 2;
		    }
		    break;

		case 2:// fly off screen
			x += velX;
			y += velY;
			// The 40 px margin lets the sprite leave the screen fully before it is removed.
			if (x < -40 || x > (480 + 40) || y < -40 || y > (800 + 40) )
				    this.alive = false;
		break;
	}
    }
}
