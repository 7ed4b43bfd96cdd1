/*
 * Holds the position, velocity, rotation, scale and alive flag shared by every effect, and
 * declares the update, render and explode hooks each subclass fills in.
 */
package com.obmevik.a.effects;

import com.obmevik.sieuhang.Player;

public abstract class BaseEffect
{
    public float angle;

    public abstract void explode(Player screen);

    public abstract void render();

    public abstract void update(Player screen);

    public int spriteIndex;
    public float x;
    public float y;
    public float velocityX;
    public float velocityY;
    public float turnRate;
    public float scale;
    public boolean alive;
}
