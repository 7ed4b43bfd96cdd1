package com.obmevik.graphics.boss;

import com.obmevik.boss.Enemy;
import com.obmevik.graphics.ImageRegion;
import com.obmevik.sieuhang.GameManager;
import com.obmevik.sieuhang.Player;
import com.obmevik.sieuhang.ScrollingBackground;
import com.obmevik.sieuhang.SpriteUtil;

/**
 * Enemy that circles a centre drifting down the screen, firing at the player now and then. The
 * centre starts at (centreX, centreY); radius is the circle's, and turnSpeed the degrees turned
 * per tick (negative turns the other way). It leaves once the whole circle is below the screen.
 */
public final class CircleEnemy extends Enemy {

    float centreX;
    float centreY;
    float radius;
    float turnSpeed;
    float angle;
    int timer;
    ImageRegion[] sprites;

    final float driftSpeed = 1.5F;

    public CircleEnemy(ImageRegion[] regions, float centreX, float centreY,
                       float radius, float turnSpeed, int spriteId) {
        this.sprites = regions;
        this.centreX = centreX;
        this.centreY = centreY;
        this.radius = radius;
        this.turnSpeed = turnSpeed;
        this.tier = spriteId;
        this.angle = 0.0F;
        this.timer = SpriteUtil.randomInt(20, 60);
        this.hp = (spriteId % 1000) * 10 + 20 + Player.extraBonus * 20;
        this.alive = true;
        place();
    }

    private void place() {
        double radians = Math.PI * angle / 180.0;
        x = centreX + (float) (radius * Math.sin(radians));
        y = centreY - (float) (radius * Math.cos(radians));
    }

    @Override
    public void draw() {
        SpriteUtil.drawSpriteTinted(sprites[0], x, y, angle, 35.0F, 35.0F, -1);
    }

    @Override
    public void drawOverlay() {
        SpriteUtil.drawSpriteTinted(sprites[1],
            x + ScrollingBackground.minBound,
            y + ScrollingBackground.maxBound,
            angle, 35.0F, 35.0F, -120);
    }

    @Override
    public void onDeath(Player screen) {
        super.onDeath(screen);
        if (alive) {
            screen.explosions.spawnEffect(1, x, y, 0, 10);
            int bullets = SpriteUtil.randomInt(Player.extraBonus + 3, Player.extraBonus * 2 + 6);
            for (int i = 0; i < bullets; i++) {
                screen.coinPool.spawn(x, y);
            }
            Player.score += 5;
        }
        alive = false;
    }

    @Override
    public void update(Player screen) {
        angle += turnSpeed;
        centreY += driftSpeed;
        place();
        timer--;
        if (timer <= 0) {
            timer = Math.abs(GameManager.random.nextInt() % 40) + 50 - Player.extraBonus * 10;
            if (y > 0.0F && y < 600.0F) {
                screen.enemyPool.spawnAimed(1, x, y, 8.0F, 0.0F);
            }
        }
        if (centreY - radius > 840.0F) {
            alive = false;
        }
    }

    @Override
    public boolean takeHit(float bulletX, float bulletY, float damage, Player screen) {
        float distSq = (x - bulletX) * (x - bulletX) + (y - bulletY) * (y - bulletY);
        if (distSq < 1225.0F) {
            hp = hp - damage;
            if (hp <= 0.0F) {
                onDeath(screen);
            }
            return true;
        }
        return false;
    }
}
