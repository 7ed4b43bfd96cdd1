/*
 * Runs the second boss as a phase machine that update drives once per frame. After entry,
 * chooseNextAttack randomly picks idle, a fixed bullet pattern, a move to a random point or a
 * horizontal sweep. Each of those phases either calls chooseNextAttack again or falls back to idle
 * when it is done. bob adds the same spring-like vertical drift in every phase from 1 to 4.
 * takeHit subtracts damage in any phase, and the first hit that takes hp to 0 or below switches to
 * phase 20, where explosions play for 71 frames before alive is cleared. Once hp falls under two
 * thirds of Player.bossHpMax, hitCount climbs to 10 and widens the arms in draw; after that the
 * arm cannons fire on random timers.
 */
package com.obmevik.boss;

import com.obmevik.graphics.ImageRegion;
import com.obmevik.sieuhang.BulletManager;
import com.obmevik.sieuhang.GameManager;
import com.obmevik.sieuhang.Player;
import com.obmevik.sieuhang.ScrollingBackground;
import com.obmevik.sieuhang.SpriteUtil;

/**
 * Boss driven by bossPhase: 0 entry, 1 idle, 2 fixed bullet pattern, 3 move to a point, 4
 * horizontal sweep, 20 dying. Phases 1 to 4 end by calling chooseNextAttack.
 */
public final class BossTwo extends Enemy {
    /**
     * Recoil offset: set to -10 when the arm fires and eased back to 0 by 2 per frame; draw adds
     * it to the arm's y.
     */
    int   arm1Offset;
    /**
     * Frames until this arm's next volley; it only counts down once hitCount has reached 10.
     */
    int   arm1Timer;
    int   arm2Offset;
    int   arm2Timer;
    float bobSpeed;
    int   deathTimer;
    /**
     * Frames spent below two thirds health, capped at 10. Each step pushes the arms 10 further out
     * in draw.
     */
    int   hitCount;
    int   bossPhase;
    /**
     * Counts down in phases 1 and 3, and up in phases 2 and 4.
     */
    int   phaseTimer;
    /**
     * In phase 3 this is the move destination. In phase 4, targetX holds the sweep's starting x
     * and targetY counts passes back over it.
     */
    float targetX;
    float targetY;
    float velocityX;
    float velocityY;
    final int shotDelay;
    /**
     * Sum of bobSpeed, which is the drift from where bobbing began. Only bob changes it, so the
     * drift carries across moves.
     */
    float verticalSpeed;
    ImageRegion[] sprites;

    public BossTwo(ImageRegion[] sprites, int type) {
        this.shotDelay = 15;
        // The bob speed is randomized once here; no phase resets it.
        this.bobSpeed = (GameManager.random.nextFloat() * 4.0f) - 2.0f;
        this.sprites = sprites;
        this.x = 240.0f;
        this.y = -200.0f;
        this.tier = type;
        this.bossPhase = 0;
        this.phaseTimer = 0;
        this.hitCount = 0;
        this.arm2Offset = 0;
        this.arm1Offset = 0;
        this.arm1Timer = SpriteUtil.randomInt(50, 200);
        this.arm2Timer = SpriteUtil.randomInt(50, 200);
        // Tier 1 with extraBonus 0 gives 800 + 1000 = 1800, so the arms wake below 1200.
        this.hp = type * 800 + 1000 + Player.extraBonus * 1000;
        Player.bossHpMax = (int) this.hp;
        Player.bossHp = (int) this.hp;
        this.alive = true;
    }

    /**
     * Rolls randomInt(0, 100): below 10 means idle, 10 to 29 the fixed pattern, 30 to 59 a sweep,
     * and anything higher a move. The loop repeats only when the move target equals the current
     * position, because a zero distance gives no direction to divide by.
     */
    private void chooseNextAttack() {
        while (true) {
            int roll = SpriteUtil.randomInt(0, 100);
            if (roll < 10) {
                // Idles for 20 to 80 frames before choosing again.
                this.phaseTimer = SpriteUtil.randomInt(20, 80);
                this.bossPhase = 1;
                return;
            } else if (roll < 30) {
                this.phaseTimer = 0;
                this.bossPhase = 2;
                return;
            } else if (roll < 60) {
                // The sweep starts left or right at 5 per frame. It stores the current x as the
                // pass marker and sets the pass count to zero.
                if (GameManager.random.nextFloat() < 0.5d) {
                    this.velocityX = 5.0f;
                } else {
                    this.velocityX = -5.0f;
                }
                this.targetX = this.x;
                this.targetY = 0.0f;
                this.phaseTimer = 0;
                this.bossPhase = 4;
                return;
            } else {
                // The move target lies in x 180 to 300 and y 150 to 350.
                this.targetX = SpriteUtil.randomInt(180, 300);
                this.targetY = SpriteUtil.randomInt(150, 350);
                float dx = this.targetX - this.x;
                float dy = this.targetY - this.y;
                float dist = (float) Math.sqrt((dx * dx) + (dy * dy));
                if (dist != 0.0f) {
                    // Velocity is 15 per frame along the line, and phaseTimer is the number of
                    // whole frames needed. For example, going from (240, 250) to (300, 330) gives
                    // dx 60, dy 80 and dist 100, so velocity is (9, 12) and phaseTimer is 6.
                    this.velocityX = (dx * 15.0f) / dist;
                    this.velocityY = (dy * 15.0f) / dist;
                    this.phaseTimer = (int) (dist / 15.0f);
                    this.bossPhase = 3;
                    return;
                }
            }
        }
    }

    /**
     * Spring-like drift: verticalSpeed sums the motion, and bobSpeed is pulled back by that sum
     * divided by a random 25 to 50, plus noise of up to ±0.1 per frame.
     */
    private void bob() {
        this.y += this.bobSpeed;
        this.verticalSpeed += this.bobSpeed;
        this.bobSpeed -= this.verticalSpeed / SpriteUtil.randomInt(25, 50);
        this.bobSpeed += (GameManager.random.nextFloat() * 0.2f) - 0.1f;
    }

    @Override
    public final void draw() {
        // Three Enemy.sheet sprites above the body flicker with random vertical offsets of up to
        // 15 and 10.
        SpriteUtil.drawSprite(Enemy.sheet, this.x - 42.0f, (this.y - 270.0f) + (GameManager.random.nextFloat() * 15.0f), -1);
        SpriteUtil.drawSprite(Enemy.sheet, (this.x - 81.0f) - 42.0f, (this.y - 230.0f) + (GameManager.random.nextFloat() * 10.0f), -1);
        SpriteUtil.drawSprite(Enemy.sheet, (this.x + 81.0f) - 42.0f, (this.y - 230.0f) + (GameManager.random.nextFloat() * 10.0f), -1);
        // The body is one sprite drawn twice, the second copy mirrored 196 to the left.
        SpriteUtil.drawSprite(this.sprites[0], this.x, this.y - 144.0f, -1);
        SpriteUtil.drawSpriteMirrorRight(this.sprites[0], this.x - 196.0f, this.y - 144.0f, -1);
        // The arms move outward by hitCount * 10, up to 100 in total, and shift in y by their
        // recoil offsets.
        SpriteUtil.drawSprite(this.sprites[1], this.x + 45.0f + (this.hitCount * 10), this.y - 155.0f + this.arm1Offset, -1);
        SpriteUtil.drawSpriteMirrorRight(this.sprites[1], (this.x - 136.0f) - (this.hitCount * 10), this.y - 155.0f + this.arm2Offset, -1);
    }

    @Override
    public final void onDeath(Player gameScreen) {
    }

    @Override
    public final boolean takeHit(float bulletX, float bulletY, float damage, Player gameScreen) {
        // A hit lies in one of three areas: an 80 by 160 core box; a strip 40 to 75 either side
        // reaching 140 above and below; or a 380-wide band from y - 140 to y + 20. For example, (x
        // + 150, y - 100) hits through the band.
        boolean hit = (Math.abs(this.x - bulletX) < 40.0f && Math.abs(this.y - bulletY) < 80.0f) || ((Math.abs(this.x - bulletX) >= 40.0f && Math.abs(this.x - bulletX) < 75.0f && Math.abs(this.y - bulletY) < 140.0f) || (Math.abs(this.x - bulletX) < 190.0f && bulletY < this.y + 20.0f && bulletY > this.y - 140.0f));
        // Damage counts in every phase, including entry. The bossPhase < 20 test makes the death
        // block run only once, even though hp keeps falling.
        if (hit) {
            this.hp -= damage;
            if (this.hp <= 0.0f && this.bossPhase < 20) {
                Player.score += 500;
                this.deathTimer = 0;
                this.bossPhase = 20;
                this.phaseTimer = 0;
                gameScreen.player.startExplosion();
                Player.bossHpMax = 0;
                GameManager.shakeTimer = 20;
            }
        }
        return hit;
    }

    @Override
    public final void drawOverlay() {
        SpriteUtil.drawSprite(this.sprites[2], this.x + ScrollingBackground.minBound, (this.y - 43.0f) + ScrollingBackground.maxBound, -120);
        SpriteUtil.drawSpriteMirrorRight(this.sprites[2], (this.x - 70.0f) + ScrollingBackground.minBound, (this.y - 43.0f) + ScrollingBackground.maxBound, -120);
    }

    @Override
    public final void update(Player gameScreen) {
        BulletManager bulletManager = gameScreen.enemyPool;
        switch (this.bossPhase) {
            case 0:
                // Entering from -200 at 15 per frame passes 250 on the 31st frame. The boss is
                // then clamped to 250 and idles for 20 frames.
                this.y += 15.0f;
                if (this.y > 250.0f) {
                    this.y = 250.0f;
                    this.bossPhase = 1;
                    this.phaseTimer = 20;
                    break;
                }
                break;
            case 1:
                // chooseNextAttack may pick idle again, which sets a new wait of 20 to 80 frames.
                this.phaseTimer--;
                if (this.phaseTimer <= 0) {
                    chooseNextAttack();
                }
                bob();
                break;
            case 2:
                // In the pattern phase, frames 1 to 19 each fire six bullets, three per side at
                // angles 150, 180 and 210.
                this.phaseTimer++;
                if (this.phaseTimer < 20) {
                    bulletManager.spawnAtAngle(2, this.x - 85.0f, this.y + 30.0f, 180.0f, 15.0f);
                    bulletManager.spawnAtAngle(2, this.x - 95.0f, this.y + 30.0f, 210.0f, 15.0f);
                    bulletManager.spawnAtAngle(2, this.x - 75.0f, this.y + 30.0f, 150.0f, 15.0f);
                    bulletManager.spawnAtAngle(2, this.x + 85.0f, this.y + 30.0f, 180.0f, 15.0f);
                    bulletManager.spawnAtAngle(2, this.x + 95.0f, this.y + 30.0f, 150.0f, 15.0f);
                    bulletManager.spawnAtAngle(2, this.x + 75.0f, this.y + 30.0f, 210.0f, 15.0f);
                } else if (this.phaseTimer > 60 && this.phaseTimer < 80 && (this.phaseTimer % 10 == 3 || this.phaseTimer % 10 == 4 || this.phaseTimer % 10 == 5)) {
                    int i = this.phaseTimer % 10;
                    for (int k = 0; k < 9; k++) {
                        bulletManager.spawnAtAngle(1, this.x, this.y, (k * 20) - 80 + 180, i + 6);
                        bulletManager.spawnAtAngle(1, this.x, this.y, ((k * 20) - 80) - 3 + 180, i + 6);
                        bulletManager.spawnAtAngle(1, this.x, this.y, (k * 20) - 80 + 3 + 180, i + 6);
                    }
                } else if (this.phaseTimer >= 120) {
                    // Frames 80 to 119 are quiet; at 120 a new attack is chosen.
                    chooseNextAttack();
                }
                bob();
                break;
            case 3:
                // The move runs phaseTimer + 1 steps and then snaps to the target, absorbing the
                // overshoot. In the example above, 7 steps of 15 cover 105 of the 100 needed.
                this.x += this.velocityX;
                this.y += this.velocityY;
                this.phaseTimer--;
                if (this.phaseTimer < 0) {
                    this.phaseTimer = 0;
                    this.x = this.targetX;
                    this.y = this.targetY;
                    chooseNextAttack();
                }
                bob();
                break;
            case 4:
                this.x += this.velocityX;
                // During frames 1 to 39 of the sweep, remainders 1 to 5 of each ten fire a
                // three-way fan at 150, 180 and 210. The pairs spread by 2, then 5, then 3
                // degrees. Frames 40 to 79 are quiet, and frame 80 restarts the count.
                this.phaseTimer++;
                if (this.phaseTimer < 40) {
                    if (this.phaseTimer % 10 == 1) {
                        for (int k = 0; k < 3; k++) {
                            bulletManager.spawnAtAngle(1, this.x, this.y, (k * 30) - 30 + 180, 10.0f);
                        }
                    } else if (this.phaseTimer % 10 == 2) {
                        for (int k = 0; k < 3; k++) {
                            bulletManager.spawnAtAngle(1, this.x, this.y, ((k * 30) - 30) - 2 + 180, 10.0f);
                            bulletManager.spawnAtAngle(1, this.x, this.y, (k * 30) - 30 + 2 + 180, 10.0f);
                        }
                    } else if (this.phaseTimer % 10 == 3) {
                        for (int k = 0; k < 3; k++) {
                            bulletManager.spawnAtAngle(1, this.x, this.y, ((k * 30) - 30) - 5 + 180, 10.0f);
                            bulletManager.spawnAtAngle(1, this.x, this.y, (k * 30) - 30 + 5 + 180, 10.0f);
                        }
                    } else if (this.phaseTimer % 10 == 4) {
                        for (int k = 0; k < 3; k++) {
                            bulletManager.spawnAtAngle(1, this.x, this.y, ((k * 30) - 30) - 3 + 180, 10.0f);
                            bulletManager.spawnAtAngle(1, this.x, this.y, (k * 30) - 30 + 3 + 180, 10.0f);
                        }
                    } else if (this.phaseTimer % 10 == 5) {
                        for (int k = 0; k < 3; k++) {
                            bulletManager.spawnAtAngle(1, this.x, this.y, (k * 30) - 30 + 180, 10.0f);
                        }
                    }
                } else if (this.phaseTimer >= 80) {
                    this.phaseTimer = 0;
                }
                // targetY counts how often the boss has passed its starting x while sweeping.
                if (Math.abs(this.x - this.targetX) < Math.abs(this.velocityX)) {
                    // x only ever changes by ±5 and moves before this test, so the start frame is
                    // not counted. The test passes on each frame x lands back on targetX, and the
                    // fourth return hands over to idle for 50 frames.
                    this.targetY += 1.0f;
                    if (this.targetY > 3.0f) {
                        this.bossPhase = 1;
                        this.phaseTimer = 50;
                    }
                }
                // Reverses direction outside 150 to 330. Using abs instead of negation keeps the
                // direction stable if x stays past the bound for more than one frame.
                if (this.x < 150.0f) {
                    this.velocityX = Math.abs(this.velocityX);
                } else if (this.x > 330.0f) {
                    this.velocityX = -Math.abs(this.velocityX);
                }
                bob();
                break;
            case 20:
                // Explosions fall in areas matching takeHit's band and a central square, and alive
                // is cleared on the 71st dying frame.
                this.deathTimer++;
                for (int k = 0; k < 3; k++) {
                    if (GameManager.random.nextFloat() < 0.5d && GameManager.random.nextFloat() < 0.5d) {
                        gameScreen.explosions.spawnEffect(SpriteUtil.randomInt(1, 3), this.x + SpriteUtil.randomInt(-180, 180), this.y + SpriteUtil.randomInt(-110, 20), 0, SpriteUtil.randomInt(6, 15));
                    }
                    if (GameManager.random.nextFloat() < 0.5d && GameManager.random.nextFloat() < 0.5d) {
                        gameScreen.explosions.spawnEffect(SpriteUtil.randomInt(1, 3), this.x + SpriteUtil.randomInt(-100, 100), this.y + SpriteUtil.randomInt(-100, 100), 0, SpriteUtil.randomInt(6, 15));
                    }
                }
                if (this.deathTimer > 70) {
                    this.alive = false;
                }
                // Returning here stops the arm cannons and leaves Player.bossHp at its last
                // value.
                return;
        }
        // Arm cannons open fire once the boss has dropped below two thirds of its health.
        if (this.hitCount >= 10) {
            // Recoil at -10 returns to 0 by 2 per frame, taking five frames.
            if (this.arm1Offset < 0) {
                this.arm1Offset += 2;
                if (this.arm1Offset >= 0) {
                    this.arm1Offset = 0;
                }
            }
            if (this.arm2Offset < 0) {
                this.arm2Offset += 2;
                if (this.arm2Offset >= 0) {
                    this.arm2Offset = 0;
                }
            }
            // These timers only run here, so the initial 50 to 200 frame wait starts counting once
            // the arms are fully open.
            this.arm1Timer--;
            if (this.arm1Timer <= 0) {
                // Fires nine bullets in a V around x + 145. The centre bullet gets 15 in the fifth
                // argument, and the pairs at ±15, ±25, ±35 and ±30 get 14, 13.5, 12 and 11. Their
                // y offsets run from 45 to 50.
                bulletManager.spawnBullet(2, this.x + 145.0f, this.y + 45.0f, 0.0f, 15.0f, 0.0f);
                bulletManager.spawnBullet(2, (this.x + 145.0f) - 15.0f, this.y + 47.0f, 0.0f, 14.0f, 0.0f);
                bulletManager.spawnBullet(2, this.x + 145.0f + 15.0f, this.y + 47.0f, 0.0f, 14.0f, 0.0f);
                bulletManager.spawnBullet(2, (this.x + 145.0f) - 25.0f, this.y + 49.0f, 0.0f, 13.5f, 0.0f);
                bulletManager.spawnBullet(2, this.x + 145.0f + 25.0f, this.y + 49.0f, 0.0f, 13.5f, 0.0f);
                bulletManager.spawnBullet(2, (this.x + 145.0f) - 35.0f, this.y + 50.0f, 0.0f, 12.0f, 0.0f);
                bulletManager.spawnBullet(2, this.x + 145.0f + 35.0f, this.y + 50.0f, 0.0f, 12.0f, 0.0f);
                bulletManager.spawnBullet(2, (this.x + 145.0f) - 30.0f, this.y + 50.0f, 0.0f, 11.0f, 0.0f);
                bulletManager.spawnBullet(2, this.x + 145.0f + 30.0f, this.y + 50.0f, 0.0f, 11.0f, 0.0f);
                this.arm1Offset = -10;
                this.arm1Timer = SpriteUtil.randomInt(50, 200);
            }
            this.arm2Timer--;
            if (this.arm2Timer <= 0) {
                // The same nine-bullet V, mirrored around x - 145.
                bulletManager.spawnBullet(2, this.x - 145.0f, this.y + 45.0f, 0.0f, 15.0f, 0.0f);
                bulletManager.spawnBullet(2, (this.x - 145.0f) - 15.0f, this.y + 47.0f, 0.0f, 14.0f, 0.0f);
                bulletManager.spawnBullet(2, this.x - 145.0f + 15.0f, this.y + 47.0f, 0.0f, 14.0f, 0.0f);
                bulletManager.spawnBullet(2, (this.x - 145.0f) - 25.0f, this.y + 49.0f, 0.0f, 13.5f, 0.0f);
                bulletManager.spawnBullet(2, this.x - 145.0f + 25.0f, this.y + 49.0f, 0.0f, 13.5f, 0.0f);
                bulletManager.spawnBullet(2, (this.x - 145.0f) - 35.0f, this.y + 50.0f, 0.0f, 12.0f, 0.0f);
                bulletManager.spawnBullet(2, this.x - 145.0f + 35.0f, this.y + 50.0f, 0.0f, 12.0f, 0.0f);
                bulletManager.spawnBullet(2, (this.x - 145.0f) - 30.0f, this.y + 50.0f, 0.0f, 11.0f, 0.0f);
                bulletManager.spawnBullet(2, this.x - 145.0f + 30.0f, this.y + 50.0f, 0.0f, 11.0f, 0.0f);
                this.arm2Offset = -10;
                this.arm2Timer = SpriteUtil.randomInt(50, 200);
            }
        } else if (this.hp < (Player.bossHpMax * 2) / 3) {
            this.hitCount++;
        }
        // Phases 0 to 4 reach this line, so Player.bossHp follows hp every frame until death.
        Player.bossHp = (int) this.hp;
    }
}
