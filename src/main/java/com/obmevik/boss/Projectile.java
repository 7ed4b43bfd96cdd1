/*
 * Waits timer frames, then travels in a straight line along angle at 12 px per frame. After first
 * entering the 480 by 800 area it dies on leaving it. A kill by takeHit runs onDeath once, which
 * spawns an explosion, coins and score.
 */
package com.obmevik.boss;

import com.obmevik.graphics.ImageRegion;
import com.obmevik.sieuhang.Player;
import com.obmevik.sieuhang.ScrollingBackground;
import com.obmevik.sieuhang.SpriteUtil;

public final class Projectile extends Enemy
{
    ImageRegion[] sprites;
    int state;
    float angle;
    float speed = 12f;
    int timer;

    float velX;
    float velY;

    public Projectile(ImageRegion[] sprites, float x, float y, float t, float angl, int tier)
    {
	this.sprites = sprites;

	this.x = x;
	this.y = y;

	this.tier = tier;

	state = 0;	// waiting.
	timer = (int)t;
	angle = angl;

// Move at a set speed along the given angle.
	float rad = (3.1415f * angle) / 180.0f;
	velX = (float)(-speed * Math.sin(rad));
	velY = (float)(speed * Math.cos(rad));

	// Example: tier 5 with extraBonus 0 gives 10 hp.
	hp = 2 * (tier % 1000)  + (Player.extraBonus * 5);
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
	    int n = SpriteUtil.randomInt(1 + Player.extraBonus, 4 + (2 * Player.extraBonus));

	    for (int i = 0; i < n; i++)
		g.coinPool.spawn(x, y);

	    Player.score += 2 + (2 * Player.extraBonus);
	}
	alive = false;
    }

    @Override
    public final boolean takeHit(float x, float y, float dmg, Player g)
    {
	float dx = this.x - x;
	float dy = this.y - y;
	float dist2 = dx * dx + dy * dy;

	if (dist2 < 40 * 40)
	{
// Only toll off a life if we're on-screen!
	    if (this.x > 0 && this.x < 480 && this.y > 50 && this.y < 800)
	    {
		hp -= dmg;
		if (hp <= 0)
		    onDeath(g);
	    }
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
	    case 0: // wait before moving
		timer --;

		if (timer < 0)
		{
		    state = 1;
		    timer = 0;
		}
		break;
	    case 1: // moving
		x += velX;
		y += velY;

		// timer is reused as a flag, 0 until the projectile has entered the area, so spawning
		// off-screen does not kill it at once.
		if (timer == 0)
		{
		    if (x > 0 && x < 480 && y > 0 && y < 800 ) timer = 1;
		}
		    else
		{
		    if (!(x > 0 && x < 480 && y > 0 && y < 800)) alive = false;
		}


		break;
	}
    }
}
