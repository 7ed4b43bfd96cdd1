/*
 * An enemy that flies from its start point to a home point while spinning, then alternates between
 * waiting and firing bursts that grow richer with Player.extraBonus. update switches on phase: 0
 * is fly-in, 1 is wait and 2 is fire. timer counts up while flying and firing and down while
 * waiting. stepY is the fly-in step, and afterwards it is the bobbing velocity, with bobVelocity
 * holding the accumulated bob offset. takeHit applies damage within a 60-unit radius, and onDeath
 * grants explosions, coins and score once.
 */
package com.obmevik.boss;

import com.obmevik.graphics.ImageRegion;
import com.obmevik.sieuhang.BulletManager;
import com.obmevik.sieuhang.GameManager;
import com.obmevik.sieuhang.Player;
import com.obmevik.sieuhang.ScrollingBackground;
import com.obmevik.sieuhang.SpriteUtil;

/** Enemy that spins into position, then fires bullet bursts. */
public final class SweepingEnemy extends Enemy {

    float angle;
    float stepX;
    float stepY;
    float homeX;
    float homeY;
    float angleStep;
    int timer;
    int phase;
    ImageRegion[] sprites;

    float bobVelocity;
    float springStiffness = SpriteUtil.randomInt(25, 35);

    public SweepingEnemy(ImageRegion[] regions, float startX, float startY,
                         float destX, float destY, int spriteId) {
        this.sprites = regions;
        this.x = startX;
        this.y = startY;
        this.homeX = destX;
        this.homeY = destY;
        this.tier = spriteId;
        // Each fly-in update covers one fortieth of the distance to home.
        this.stepX = (this.homeX - this.x) / 40.0F;
        this.stepY = (this.homeY - this.y) / 40.0F;
        this.angle = 0.0F;
        // The spin direction follows stepX: +18 degrees per update when it is positive, and -18
        // otherwise, including when it is zero.
        if (this.stepX > 0.0F) {
            this.angleStep = 18.0F;
        } else {
            this.angleStep = -18.0F;
        }
        this.phase = 0;
        this.timer = 0;
        // For example, spriteId 2005 with extraBonus 0 gives 5*10 + 30 = 50 hp.
        this.hp = (spriteId % 1000) * 10 + 30 + Player.extraBonus * 20;
        this.alive = true;
    }

    @Override
    public void draw() {
        SpriteUtil.drawSpriteTinted(sprites[0], x, y, angle, 60.0F, 60.0F, -1);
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
        // The alive check stops rewards being granted twice when later hits call onDeath again.
        if (alive) {
            for (int i = 0; i < 4; i++) {
                // Four explosions scatter up to 29 units horizontally and 49 vertically, with a
                // third argument from 0 down to -3.
                screen.explosions.spawnEffect(1,
                    x + GameManager.random.nextInt() % 30,
                    y + GameManager.random.nextInt() % 50,
                    -Math.abs(GameManager.random.nextInt() % 4), 10);
            }
            int bullets = SpriteUtil.randomInt(Player.extraBonus * 2 + 5,
                                               Player.extraBonus * 3 + 7);
            for (int i = 0; i < bullets; i++) {
                screen.coinPool.spawn(x, y);
            }
            Player.score += Player.extraBonus * 5 + 10;
        }
        alive = false;
    }

    @Override
    public void update(Player screen) {
        switch (phase) {
            case 0: {
                x += stepX;
                y += stepY;
                angle += angleStep;
                timer++;
                // The check passes on the 41st update. The position then snaps to home, and the
                // spin angle resets to 0 however far it had turned.
                if (timer > 40) {
                    x = homeX;
                    y = homeY;
                    angle = 0.0F;
                    timer = SpriteUtil.randomInt(10, 100);
                    phase = 1;
                    // From here on, bobVelocity is the accumulated bob offset and stepY is the bob
                    // velocity, starting at a random value in [-2, 2).
                    bobVelocity = 0.0F;
                    stepY = 4.0F * GameManager.random.nextFloat() - 2.0F;
                }
                break;
            }
            case 1: {
                timer--;
                if (timer <= 0) {
                    timer = 0;
                    phase = 2;
                }
                break;
            }
            case 2: {
                timer++;
                BulletManager pool = screen.enemyPool;
                if (Player.extraBonus == 0) {
                    // Updates 1 to 5 spawn a pair of bullets 55 units along y. Their spawn points
                    // close in from 25 to 5 units either side of centre. The value after 0.0F
                    // grows from 8.5 to 14.5.
                    if (timer <= 5) {
                        pool.spawnBullet(2, x - 30.0F + timer * 5, y + 55.0F,
                            0.0F, 7.0F + 1.5F * timer, 0.0F);
                        pool.spawnBullet(2, x + 30.0F - timer * 5, y + 55.0F,
                            0.0F, 7.0F + 1.5F * timer, 0.0F);
                    } else if (timer >= 20) {
                        // With extraBonus 0, the burst ends at update 20 and is followed by a wait
                        // of SpriteUtil.randomInt(40, 100).
                        timer = SpriteUtil.randomInt(40, 100);
                        phase = 1;
                    }
                } else if (Player.extraBonus == 1) {
                    if (timer <= 5) {
                        pool.spawnBullet(2, x - 30.0F + timer * 5, y + 55.0F,
                            0.0F, 7.0F + 1.5F * timer, 0.0F);
                        pool.spawnBullet(2, x + 30.0F - timer * 5, y + 55.0F,
                            0.0F, 7.0F + 1.5F * timer, 0.0F);
                    } else if (timer > 50 && timer < 70 && timer % 10 == 5) {
                        // This fires on updates 55 and 65 only. Each volley has four shots at 150,
                        // 170, 190 and 210 degrees, with the outer two spawned 30 units out.
                        pool.spawnAtAngle(2, x - 10.0F, y + 55.0F, 190.0F, 12.0F);
                        pool.spawnAtAngle(2, 10.0F + x, y + 55.0F, 170.0F, 12.0F);
                        pool.spawnAtAngle(2, x - 30.0F, y + 55.0F, 210.0F, 12.0F);
                        pool.spawnAtAngle(2, x + 30.0F, y + 55.0F, 150.0F, 12.0F);
                    } else if (timer >= 90) {
                        // With extraBonus 1, the burst ends at update 90.
                        timer = SpriteUtil.randomInt(40, 100);
                        phase = 1;
                    }
                } else if (Player.extraBonus == 2) {
                    if (timer <= 5) {
                        pool.spawnBullet(2, x - 30.0F + timer * 5, y + 55.0F,
                            0.0F, 7.0F + 1.5F * timer, 0.0F);
                        pool.spawnBullet(2, x + 30.0F - timer * 5, y + 55.0F,
                            0.0F, 7.0F + 1.5F * timer, 0.0F);
                    } else if (timer > 20 && timer < 40 && timer % 10 == 5) {
                        // At extraBonus 2, the angled volley comes earlier, on updates 25 and 35.
                        pool.spawnAtAngle(2, x - 10.0F, y + 55.0F, 190.0F, 12.0F);
                        pool.spawnAtAngle(2, 10.0F + x, y + 55.0F, 170.0F, 12.0F);
                        pool.spawnAtAngle(2, x - 30.0F, y + 55.0F, 210.0F, 12.0F);
                        pool.spawnAtAngle(2, x + 30.0F, y + 55.0F, 150.0F, 12.0F);
                    } else if (timer > 80 && timer < 100 && timer % 5 == 2) {
                        // Updates 82, 87, 92 and 97 each fire one spawnAimed shot from each side.
                        pool.spawnAimed(2, x - 30.0F, y + 55.0F, 12.0F, 0.0F);
                        pool.spawnAimed(2, x + 30.0F, y + 55.0F, 12.0F, 0.0F);
                    } else if (timer >= 120) {
                        // At extraBonus 2, the burst ends at update 120.
                        timer = SpriteUtil.randomInt(40, 100);
                        phase = 1;
                    }
                }
                break;
            }
        }
        // Springy vertical bobbing while hovering
        if (phase > 0) {
            // The pull bobVelocity / springStiffness draws the enemy back toward home height, and
            // the random term adds jitter of up to 0.15 either way.
            y += stepY;
            bobVelocity += stepY;
            stepY -= bobVelocity / springStiffness;
            stepY += 0.3F * GameManager.random.nextFloat() - 0.15F;
        }
    }

    @Override
    public boolean takeHit(float bulletX, float bulletY, float damage, Player screen) {
        float distSq = (x - bulletX) * (x - bulletX) + (y - bulletY) * (y - bulletY);
        // 3600 is 60 squared, so the hit radius is 60 units.
        if (distSq < 3600.0F) {
            hp = hp - damage;
            if (hp <= 0.0F) {
                onDeath(screen);
            }
            return true;
        }
        return false;
    }
}
