/*
 * Holds one moving streak for the menu backdrop: position, rightward speed, trailing bar width and
 * the gap to a second spark, all randomised by reset, which MainMenu calls again once the streak
 * leaves view.
 */
package com.obmevik.sieuhang;

final class Particle2
{

    final MainMenu owner;
    float posX;
    float posY;
    float speedX;
    float barWidth;
    float gap;

    Particle2(MainMenu menu, float startX)
    {
        owner = menu;
        reset();
        posX = startX;
    }

    final void reset()
    {
        posX = -30F - 170F * GameManager.random.nextFloat();
        posY = 800F * GameManager.random.nextFloat();
        speedX = 30F + 70F * GameManager.random.nextFloat();
        barWidth = 100F + GameManager.random.nextFloat() * 100F;
        gap = 40F + GameManager.random.nextFloat() * 40F;
    }
}
