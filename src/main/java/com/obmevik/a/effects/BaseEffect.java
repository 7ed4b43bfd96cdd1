package com.obmevik.a.effects;

import com.obmevik.sieuhang.GameScreen;

/**
 * Subclasses clear alive when finished. explode reacts to a hit and may also end the effect.
 */
public abstract class BaseEffect
{
    public float angle;

    public abstract void explode(GameScreen screen);

    public abstract void render();

    public abstract void update(GameScreen screen);

    public int spriteIndex;
    public float x;
    public float y;
    public float velocityX;
    public float velocityY;
    public float turnRate;
    public float scale;
    public boolean alive;
}
