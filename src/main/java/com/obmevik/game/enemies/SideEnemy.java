package com.obmevik.game.enemies;

import com.obmevik.boss.Enemy;
import com.obmevik.sieuhang.Player;

/**
 * A still target near the top of the screen for the dragon and serpent shots of the hangar
 * preview, where there is no stage. It is alive, draws nothing and takes no hits.
 */
public final class SideEnemy extends Enemy {

    public SideEnemy(float x) {
        this.x = x;
        this.y = 100.0F;
        this.alive = true;
    }

    @Override
    public void draw() {
    }

    @Override
    public void drawOverlay() {
    }

    @Override
    public boolean takeHit(float bulletX, float bulletY, float damage, Player screen) {
        return false;
    }

    @Override
    public void update(Player screen) {
    }
}
