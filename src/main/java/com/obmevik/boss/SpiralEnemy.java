/*
 * An enemy that descends straight down to a resting height, then alternates between waiting and a
 * firing burst whose pattern and length depend on Player.extraBonus. phase selects descend (0),
 * wait (1) or fire (2). timer counts down while waiting and up while firing. baseY is the resting
 * height during descent and the ring start angle afterwards. After landing the enemy bobs on a
 * randomised spring. On death it drops coins, adds score and shakes the screen, and at the highest
 * bonus it also releases a bullet ring.
 */
package com.obmevik.boss;

import com.obmevik.graphics.ImageRegion;
import com.obmevik.sieuhang.BulletManager;
import com.obmevik.sieuhang.GameManager;
import com.obmevik.sieuhang.Player;
import com.obmevik.sieuhang.ScrollingBackground;
import com.obmevik.sieuhang.SpriteUtil;

/** Enemy that descends into place and fires fans and rings of bullets. */
public final class SpiralEnemy extends Enemy {

    float bobOffset;
    float bobVelocity;
    float springStiffness = SpriteUtil.randomInt(25, 35);
    ImageRegion[] sprites;
    float baseY;
    float descentSpeed;
    int timer;
    int phase;

    public SpiralEnemy(ImageRegion[] regions, float spawnX, float spawnY,
                       float descentY, float descentVel, int spriteId) {
        this.sprites = regions;
        this.x = spawnX;
        this.y = spawnY;
        this.baseY = descentY;
        this.descentSpeed = descentVel;
        this.timer = 0;
        this.phase = 0;
        this.tier = spriteId;
        // For example, spriteId 1002 with extraBonus 0 gives 2*80 + 70 = 230 hp.
        this.hp = (spriteId % 1000) * 80 + 70 + Player.extraBonus * 40;
        this.alive = true;
    }

    @Override
    public void draw() {
        // The sprite is placed 80 units up and left of the position, the same 80 that takeHit uses
        // as its hit radius.
        SpriteUtil.drawSprite(sprites[0], x - 80.0F, y - 80.0F, -1);
    }

    @Override
    public void drawOverlay() {
        SpriteUtil.drawSprite(sprites[1],
            x + ScrollingBackground.minBound - 35.0F,
            y + ScrollingBackground.maxBound - 35.0F, -120);
    }

    @Override
    public void onDeath(Player screen) {
        super.onDeath(screen);
        if (alive) {
            // At extraBonus 2, death releases 3 speeds (10, 11, 12) times 18 directions times 3
            // bullets, 162 in all. Each 20-degree sector gets shots at +10, +11 and +19 degrees.
            if (Player.extraBonus == 2) {
                for (int i = 0; i < 3; i++) {
                    for (int j = 0; j < 18; j++) {
                        screen.enemyPool.spawnAtAngle(1, x, y, j * 20 + 10, i + 10);
                        screen.enemyPool.spawnAtAngle(1, x, y, j * 20 + 15 - 4, i + 10);
                        screen.enemyPool.spawnAtAngle(1, x, y, j * 20 + 15 + 4, i + 10);
                    }
                }
            }
            // Six explosions scatter up to 49 units either way from the centre, since a remainder
            // by 50 can be negative.
            for (int i = 0; i < 6; i++) {
                screen.explosions.spawnEffect(1,
                    x + GameManager.random.nextInt() % 50,
                    y + GameManager.random.nextInt() % 50,
                    -Math.abs(GameManager.random.nextInt() % 6), 10);
            }
            int bullets = SpriteUtil.randomInt(Player.extraBonus * 4 + 5,
                                               Player.extraBonus * 5 + 10);
            for (int i = 0; i < bullets; i++) {
                screen.coinPool.spawn(x, y);
            }
            Player.score += Player.extraBonus * 10 + 15;
            GameManager.shakeTimer = 10;
        }
        alive = false;
    }

    @Override
    public void update(Player screen) {
        switch (phase) {
            case 0: {
                y += descentSpeed;
                // Descent stops on the first update that reaches or passes baseY, and the position
                // snaps to it.
                if (y >= baseY) {
                    y = baseY;
                    timer = SpriteUtil.randomInt(5, 25);
                    phase = 1;
                    bobOffset = 0.0F;
                    bobVelocity = 4.0F * GameManager.random.nextFloat() - 2.0F;
                }
                break;
            }
            case 1: {
                timer--;
                if (timer <= 0) {
                    // baseY is reused from here on as the starting angle of the rings
                    baseY = SpriteUtil.randomInt(0, 36);
                    timer = 0;
                    phase = 2;
                }
                break;
            }
            case 2: {
                BulletManager pool = screen.enemyPool;
                timer++;
                if (Player.extraBonus == 0) {
                    // Updates 1 to 6 each fire a 10-bullet fan from 135 to 225 degrees. The speed,
                    // timer + 7, rises from 8 to 13, so later fans travel faster.
                    if (timer <= 6) {
                        for (int i = 0; i < 10; i++) {
                            pool.spawnAtAngle(1, x, y, i * 10 - 45 + 180, timer + 7);
                        }
                    } else if (timer > 40 && timer < 80 && (timer % 10 == 2 || timer % 10 == 4 || timer % 10 == 6)) {
                        for (int i = 0; i < 8; i++) {
                            pool.spawnAtAngle(1, x, y, i * 45, 11.0F);
                            pool.spawnAtAngle(1, x, y, i * 45 - 5, 11.0F);
                            pool.spawnAtAngle(1, x, y, i * 45 + 5, 11.0F);
                        }
                    } else if (timer >= 130) {
                        timer = SpriteUtil.randomInt(10, 100);
                        phase = 1;
                    }
                } else {
                    if (timer <= 6) {
                        // The fan widens with extraBonus but stays centred on 180 degrees. At
                        // extraBonus 2 it has 14 bullets spread from 115 to 245 degrees.
                        for (int i = 0; i < Player.extraBonus * 2 + 10; i++) {
                            pool.spawnAtAngle(1, x, y,
                                -45 - Player.extraBonus * 10 + i * 10 + 180, timer + 7);
                        }
                    } else if (timer > 40 && timer < 80 && (timer % 10 == 2 || timer % 10 == 4 || timer % 10 == 6)) {
                        for (int i = 0; i < 10; i++) {
                            // Ten directions sit 36 degrees apart, rotated by the random baseY
                            // picked when the wait ended. The ring stays fixed for the whole burst
                            // but changes between bursts.
                            pool.spawnAtAngle(1, x, y, baseY + i * 36, 11.0F);
                            pool.spawnAtAngle(1, x, y, baseY + i * 36 - 5.0F, 11.0F);
                            pool.spawnAtAngle(1, x, y, 5.0F + (baseY + i * 36), 11.0F);
                        }
                    } else if (timer >= 120 - Player.extraBonus * 10) {
                        timer = SpriteUtil.randomInt(10, 100 - Player.extraBonus * 20);
                        phase = 1;
                    }
                }
                break;
            }
        }
        // Springy vertical bobbing while hovering
        if (phase > 0) {
            // The pull bobOffset / springStiffness draws the enemy back toward its resting height,
            // and the random term adds jitter of up to 0.15 either way.
            y += bobVelocity;
            bobOffset += bobVelocity;
            bobVelocity -= bobOffset / springStiffness;
            bobVelocity += 0.3F * GameManager.random.nextFloat() - 0.15F;
        }
    }

    @Override
    public boolean takeHit(float bulletX, float bulletY, float damage, Player screen) {
        float distSq = (x - bulletX) * (x - bulletX) + (y - bulletY) * (y - bulletY);
        // 6400 is 80 squared, so the hit radius is 80 units.
        if (distSq < 6400.0F) {
            hp = hp - damage;
            if (hp <= 0.0F) {
                onDeath(screen);
            }
            return true;
        }
        return false;
    }
}
