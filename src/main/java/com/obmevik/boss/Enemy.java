/*
 * Shared base for enemies holding position, tier, hp and alive, with a default onDeath that acts
 * only while alive.
 */
package com.obmevik.boss;

import com.obmevik.graphics.ImageRegion;
import com.obmevik.sieuhang.Player;

public abstract class Enemy
{
    public static ImageRegion sheet;
    public static int killCount = 0;
    public static int shotCount = 0;

    public float x;
    public float y;
    public int tier;
    public float hp;

    public boolean alive;
    public int phase;
    public abstract void draw();
    public abstract boolean takeHit(float x, float y, float dmg, Player g);
    public abstract void drawOverlay();
    public abstract void update(Player ge);
    public void onDeath(Player ge)
    {
	if (!alive)
	    return;

	// Tiers of 1000 or more also spawn from bombPool; the subclasses shown use tier % 1000 for hp.
	if (tier >= 1000)
	    ge.bombPool.spawn(x, y);

	ge.scrollOffset += 1.0f;

    }
}
