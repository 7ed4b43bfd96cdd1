/*
 * Runs a scripted boss fight. The constructor places the boss above the view at (240, -200) and
 * sets Player.bossHpMax and Player.bossHp from its health. update is called once per frame: it
 * moves the boss, fires patterns into gameScreen.enemyPool and copies hp back to Player.bossHp.
 * takeHit tests two hit areas and subtracts damage only while bossPhase is from 1 to 9. The
 * killing hit switches to phase 10, where update scatters explosions for 71 frames before clearing
 * alive. The body pattern timer and the two arm cannon state machines run in the same update call
 * with separate timers, so their bursts overlap freely.
 */
package com.obmevik.boss;

import com.obmevik.graphics.ImageRegion;
import com.obmevik.graphics.Renderer;
import com.obmevik.sieuhang.BulletManager;
import com.obmevik.sieuhang.GameManager;
import com.obmevik.sieuhang.Player;
import com.obmevik.sieuhang.PlayerPlane;
import com.obmevik.sieuhang.ScrollingBackground;
import com.obmevik.sieuhang.SpriteUtil;

/**
 * Boss that descends to y 200, bobs there, and runs a 300-frame bullet cycle plus two
 * independently aiming arm cannons. bossPhase is 0 while entering, 1 while fighting and 10 while
 * dying.
 */
public final class BossOne extends Enemy {
    /**
     * Sum of bobSpeed since arrival, which is how far y has drifted from 200; the bob pulls
     * bobSpeed back in proportion to it.
     */
    float bobAccum;
    float bobSpeed;
    /**
     * Arm angles are whole degrees and step one degree per frame toward their target. 0 means the
     * arm points along +y from its pivot.
     */
    int   arm1Angle;
    /**
     * Set to 10 when a burst starts and lowered by 2 per frame; draw adds it to 30 in the arm's
     * draw arguments.
     */
    int   arm1Flash;
    /**
     * Arm state: 0 is waiting, 1 is turning toward the target, 2 is firing.
     */
    int   arm1State;
    int   arm1Target;
    /**
     * Counts down in state 0 and counts up in state 2.
     */
    int   arm1Timer;
    int   arm2Angle;
    int   arm2Flash;
    int   arm2State;
    int   arm2Target;
    int   arm2Timer;
    /**
     * Counts frames through the 300-frame pattern cycle while fighting, and is reused as the death
     * countdown in phase 10.
     */
    int   attackTimer;
    int   cooldown;
    int   bossPhase;
    ImageRegion[] sprites;

    public BossOne(ImageRegion[] sprites, int type) {
        this.x = 240.0f;
        this.y = -200.0f;
        this.sprites = sprites;
        this.tier = type;
        this.bossPhase = 0;
        this.cooldown = 0;
        this.arm2Flash = 0;
        this.arm1Flash = 0;
        this.arm2Angle = 0;
        this.arm1Angle = 0;
        // Each arm waits its own random number of frames before it first aims.
        this.arm1Timer = SpriteUtil.randomInt(50, 100);
        this.arm2Timer = SpriteUtil.randomInt(50, 100);
        // For tier 1 with extraBonus 0 this gives 500 + 600 = 1100.
        this.hp = type * 500 + 600 + Player.extraBonus * 200;
        // Player.bossHpMax keeps this starting value, while Player.bossHp is refreshed at the end
        // of every update.
        Player.bossHpMax = (int) this.hp;
        Player.bossHp = (int) this.hp;
        this.alive = true;
    }

    @Override
    public final void draw() {
        // Four Enemy.sheet sprites sit at fixed offsets above the body. Each gets a fresh random
        // vertical offset every frame, up to 15 for the outer pair and 10 for the inner pair, so
        // they flicker.
        SpriteUtil.drawSprite(Enemy.sheet, this.x + 169.0f, (this.y - 232.0f) + (GameManager.random.nextFloat() * 15.0f), -1);
        SpriteUtil.drawSprite(Enemy.sheet, (this.x - 169.0f) - 152.0f, (this.y - 232.0f) + (GameManager.random.nextFloat() * 15.0f), -1);
        SpriteUtil.drawSprite(Enemy.sheet, this.x, (this.y - 228.0f) + (GameManager.random.nextFloat() * 10.0f), -1);
        SpriteUtil.drawSprite(Enemy.sheet, this.x - 152.0f, (this.y - 228.0f) + (GameManager.random.nextFloat() * 10.0f), -1);
        // The body is one sprite drawn twice, the second copy mirrored 235 to the left, forming
        // both halves.
        SpriteUtil.drawSprite(this.sprites[0], this.x, this.y - 166.0f, -1);
        SpriteUtil.drawSpriteMirrorRight(this.sprites[0], this.x - 235.0f, this.y - 166.0f, -1);
        // Arm 2 sits at x + 119 and arm 1 at x - 119, both 29 above y, each rotated by its own
        // angle. The flash value is added to 30 in the next argument, so that argument differs for
        // the five frames after a burst starts.
        SpriteUtil.drawSpriteTinted(this.sprites[1], this.x + 119.0f, this.y - 29.0f, this.arm2Angle, 33.0f, this.arm2Flash + 30, -1);
        Renderer.getInstance().drawImage(this.sprites[1], this.x - 119.0f, this.y - 29.0f, 33.0f, (float) (this.arm1Flash + 30), -1.0f, 1.0f, this.arm1Angle, -1);
    }

    @Override
    public final void onDeath(Player gameScreen) {
    }

    @Override
    public final boolean takeHit(float bulletX, float bulletY, float damage, Player gameScreen) {
        // A hit lies either in a 460-wide band from y - 120 up to y, or in a 150 by 340 column
        // centred on the boss. For example, a bullet at (x + 200, y - 50) hits through the band.
        boolean hit = (Math.abs(this.x - bulletX) < 230.0f && bulletY < this.y && bulletY > this.y - 120.0f) || (Math.abs(this.x - bulletX) < 75.0f && Math.abs(this.y - bulletY) < 170.0f);
        // The hit is reported even during entry and dying, but damage counts only in phases 1 to
        // 9, so the death block runs once.
        if (hit && this.bossPhase > 0 && this.bossPhase < 10) {
            this.hp -= damage;
            if (this.hp <= 0.0f) {
                Player.score += 500;
                // attackTimer restarts at 0 because update uses it as the death countdown checked
                // against 70.
                this.attackTimer = 0;
                this.bossPhase = 10;
                gameScreen.player.startExplosion();
                Player.bossHpMax = 0;
                GameManager.shakeTimer = 20;
            }
        }
        return hit;
    }

    @Override
    public final void drawOverlay() {
        // Both halves of sprites[2] are shifted by ScrollingBackground.minBound and maxBound, so
        // they move with those values as well as with the body.
        SpriteUtil.drawSprite(this.sprites[2], this.x + ScrollingBackground.minBound, (this.y - 49.0f) + ScrollingBackground.maxBound, -120);
        SpriteUtil.drawSpriteMirrorRight(this.sprites[2], (this.x - 69.0f) + ScrollingBackground.minBound, (this.y - 49.0f) + ScrollingBackground.maxBound, -120);
    }

    @Override
    public final void update(Player gameScreen) {
        switch (this.bossPhase) {
            case 0:
                // Entering from y -200 at 10 per frame reaches 200 after 40 frames; the clamp
                // makes the stop exact.
                this.y += 10.0f;
                if (this.y >= 200.0f) {
                    this.y = 200.0f;
                    this.bossPhase = 1;
                    this.bobAccum = 0.0f;
                    // Starts bobbing with zero drift and a random speed between -2 and 2.
                    this.bobSpeed = (GameManager.random.nextFloat() * 4.0f) - 2.0f;
                    break;
                } else {
                    break;
                }
            case 1:
                this.y += this.bobSpeed;
                this.bobAccum += this.bobSpeed;
                // Pulls the speed back toward y 200 in proportion to the drift, using a random
                // divisor from 25 to 50. For example, a drift of 10 with divisor 25 removes 0.4
                // this frame, and then noise of up to ±0.1 is added.
                this.bobSpeed -= this.bobAccum / SpriteUtil.randomInt(25, 50);
                this.bobSpeed += (GameManager.random.nextFloat() * 0.2f) - 0.1f;
                break;
        }
        // The switch does nothing for phase 10, so while dying only this block moves the boss, and
        // the firing code below is skipped.
        if (this.bossPhase == 10) {
            this.attackTimer++;
            for (int i = 0; i < 3; i++) {
                // Each pair of tests passes with chance 0.25. Each of the three rounds can
                // therefore add up to two effects, placed inside the same two areas that takeHit
                // uses.
                if (GameManager.random.nextFloat() < 0.5d && GameManager.random.nextFloat() < 0.5d) {
                    gameScreen.explosions.spawnEffect(SpriteUtil.randomInt(1, 3), this.x + SpriteUtil.randomInt(-230, 230), this.y + SpriteUtil.randomInt(-120, 0), 0, SpriteUtil.randomInt(6, 15));
                }
                if (GameManager.random.nextFloat() < 0.5d && GameManager.random.nextFloat() < 0.5d) {
                    gameScreen.explosions.spawnEffect(SpriteUtil.randomInt(1, 3), this.x + SpriteUtil.randomInt(-75, 75), this.y + SpriteUtil.randomInt(-170, 170), 0, SpriteUtil.randomInt(6, 15));
                }
            }
            // alive turns false on the 71st dying frame.
            if (this.attackTimer > 70) {
                this.alive = false;
            }
        }
        if (this.bossPhase > 0 && this.bossPhase < 10) {
            BulletManager bulletManager = gameScreen.enemyPool;
            // attackTimer counts from 1 up to 300 and then restarts. It drives three patterns in
            // order: side volleys at 10 to 18, a rotating star from 61 to 138, and a wall from 190
            // to 238.
            this.attackTimer++;
            // Fires at timers 10, 14 and 18, so volley is 0, 1 and 2. Each side fans 0, 10 and 20
            // degrees outward from 180 at speeds 10 to 12.
            if (this.attackTimer >= 10 && this.attackTimer < 20 && this.attackTimer % 4 == 2) {
                int volley = (this.attackTimer - 10) / 4;
                bulletManager.spawnAtAngle(2, this.x - 200.0f, this.y - 60.0f, 180 - (volley * 10), volley + 10);
                bulletManager.spawnAtAngle(2, this.x + 200.0f, this.y - 60.0f, 180 + (volley * 10), volley + 10);
            } else if (this.attackTimer >= 60 && this.attackTimer < 140 && (this.attackTimer % 15 == 1 || this.attackTimer % 15 == 3 || this.attackTimer % 15 == 5)) {
                // Fires on remainders 1, 3 and 5 of each 15 frames. turn runs from 0 at timer 61 to
                // 5 at timer 136, turning the star 20 degrees per group. Each of the five arms, 72
                // degrees apart, gets seven bullets within ±9 degrees.
                int turn = ((this.attackTimer - 30) / 15) - 2;
                for (int k = 0; k < 5; k++) {
                    bulletManager.spawnAtAngle(1, this.x, this.y, (turn * 20) + (k * 72), 10.0f);
                    bulletManager.spawnAtAngle(1, this.x, this.y, ((turn * 20) + (k * 72)) - 3, 10.0f);
                    bulletManager.spawnAtAngle(1, this.x, this.y, (turn * 20) + (k * 72) + 3, 10.0f);
                    bulletManager.spawnAtAngle(1, this.x, this.y, ((turn * 20) + (k * 72)) - 6, 10.0f);
                    bulletManager.spawnAtAngle(1, this.x, this.y, (turn * 20) + (k * 72) + 6, 10.0f);
                    bulletManager.spawnAtAngle(1, this.x, this.y, ((turn * 20) + (k * 72)) - 9, 10.0f);
                    bulletManager.spawnAtAngle(1, this.x, this.y, (turn * 20) + (k * 72) + 9, 10.0f);
                }
            }
            // Wall frames need remainder 1 mod 3 and a remainder from 1 to 11 mod 21. That gives
            // frames 190, 193, 196, 199, 211, 214, 217, 220, 232, 235 and 238: eleven volleys of
            // eight bullets from four points on each side, all at angle 180 and speed 20.
            if (this.attackTimer >= 190 && this.attackTimer < 240 && this.attackTimer % 3 == 1 && this.attackTimer % 21 > 0 && this.attackTimer % 21 < 12) {
                bulletManager.spawnAtAngle(2, this.x - 90.0f, this.y + 40.0f, 180.0f, 20.0f);
                bulletManager.spawnAtAngle(2, this.x + 90.0f, this.y + 40.0f, 180.0f, 20.0f);
                bulletManager.spawnAtAngle(2, this.x - 113.0f, this.y + 30.0f, 180.0f, 20.0f);
                bulletManager.spawnAtAngle(2, this.x + 113.0f, this.y + 30.0f, 180.0f, 20.0f);
                bulletManager.spawnAtAngle(2, this.x - 137.0f, this.y + 22.0f, 180.0f, 20.0f);
                bulletManager.spawnAtAngle(2, this.x + 137.0f, this.y + 22.0f, 180.0f, 20.0f);
                bulletManager.spawnAtAngle(2, this.x - 159.0f, this.y + 2.0f, 180.0f, 20.0f);
                bulletManager.spawnAtAngle(2, this.x + 159.0f, this.y + 2.0f, 180.0f, 20.0f);
            } else if (this.attackTimer >= 300) {
                this.attackTimer = 0;
            }
            // Flash starts at 10, falls by 2 per frame, and reaches 0 five frames after the burst
            // starts.
            if (this.arm1Flash > 0) {
                this.arm1Flash -= 2;
            }
            // Each arm cannon idles, turns toward its target angle, then fires a short burst.
            switch (this.arm1State) {
                case 0:
                    this.arm1Timer--;
                    if (this.arm1Timer <= 0) {
                        // With chance 0.4 the arm picks a random angle from -30 to 30; otherwise
                        // it aims at PlayerPlane.
                        if (GameManager.random.nextFloat() < 0.4d) {
                            this.arm1Target = SpriteUtil.randomInt(-30, 30);
                        } else {
                            // Takes atan2 of (pivot x - player x, player y - pivot y), converts it
                            // to degrees and truncates it. A player straight along +y from the
                            // pivot at (x - 119, y - 29) gives 0, and a player to the left of the
                            // pivot gives a positive angle.
                            this.arm1Target = (int) ((Math.atan2(this.x - 119.0f - PlayerPlane.posX, PlayerPlane.posY - (this.y - 29.0f)) * 180.0d) / Math.PI);
                        }
                        this.arm1Timer = 0;
                        this.arm1State = 1;
                        break;
                    }
                    break;
                case 1:
                    // Steps one degree per frame until the angle equals the target. Both are whole
                    // numbers, so equality is always reached; for example, turning from 0 to 25
                    // takes 25 frames.
                    if (this.arm1Angle >= this.arm1Target) {
                        if (this.arm1Angle <= this.arm1Target) {
                            this.arm1Timer = 0;
                            this.arm1State = 2;
                            break;
                        } else {
                            this.arm1Angle--;
                            break;
                        }
                    } else {
                        this.arm1Angle++;
                        break;
                    }
                case 2:
                    // The timer was zeroed on entering this state, so the first shot comes five
                    // frames after the arm lines up.
                    this.arm1Timer++;
                    if (this.arm1Timer == 5) {
                        this.arm1Flash = 10;
                    }
                    // Shots fire at timers 5 to 11, because the reset check runs after firing.
                    // spread runs from -2 to 4, sweeping the angle and raising speed from 8 to 14.
                    if (this.arm1Timer >= 5) {
                        int spread = this.arm1Timer - 7;
                        // The muzzle is 100 units out along the arm, so at angle 0 it sits at (x -
                        // 119, y + 71). The bullet angle is the arm angle plus 180 minus spread.
                        bulletManager.spawnAtAngle(2, (float) ((this.x - 119.0f) - (Math.sin((3.1415f * this.arm1Angle) / 180.0f) * 100.0d)), (float) (Math.cos((3.1415f * this.arm1Angle) / 180.0f) * 100.0d + (this.y - 29.0f)), this.arm1Angle + 180 - spread, spread + 10);
                    }
                    if (this.arm1Timer > 10) {
                        // The next wait is 50 to 200 frames, up to twice as long as the first wait
                        // set in the constructor.
                        this.arm1Timer = SpriteUtil.randomInt(50, 200);
                        this.arm1State = 0;
                        break;
                    }
                    break;
            }
            if (this.arm2Flash > 0) {
                this.arm2Flash -= 2;
            }
            // Arm 2 runs the same state machine as arm 1, pivoting at (x + 119, y - 29).
            switch (this.arm2State) {
                case 0:
                    this.arm2Timer--;
                    if (this.arm2Timer <= 0) {
                        if (GameManager.random.nextFloat() < 0.4d) {
                            this.arm2Target = SpriteUtil.randomInt(-30, 30);
                        } else {
                            this.arm2Target = (int) ((Math.atan2((this.x + 119.0f) - PlayerPlane.posX, PlayerPlane.posY - (this.y - 29.0f)) * 180.0d) / Math.PI);
                        }
                        this.arm2Timer = 0;
                        this.arm2State = 1;
                        break;
                    }
                    break;
                case 1:
                    if (this.arm2Angle >= this.arm2Target) {
                        if (this.arm2Angle <= this.arm2Target) {
                            this.arm2Timer = 0;
                            this.arm2State = 2;
                            break;
                        } else {
                            this.arm2Angle--;
                            break;
                        }
                    } else {
                        this.arm2Angle++;
                        break;
                    }
                case 2:
                    this.arm2Timer++;
                    if (this.arm2Timer == 5) {
                        this.arm2Flash = 10;
                    }
                    if (this.arm2Timer >= 5) {
                        // Mirrors arm 1 but adds spread, so this arm's burst sweeps the other way.
                        int spread = this.arm2Timer - 7;
                        bulletManager.spawnAtAngle(2, (float) ((this.x + 119.0f) - (Math.sin((3.1415f * this.arm2Angle) / 180.0f) * 100.0d)), (float) (Math.cos((3.1415f * this.arm2Angle) / 180.0f) * 100.0d + (this.y - 29.0f)), this.arm2Angle + 180 + spread, spread + 10);
                    }
                    if (this.arm2Timer > 10) {
                        this.arm2Timer = SpriteUtil.randomInt(50, 200);
                        this.arm2State = 0;
                        break;
                    }
                    break;
            }
        }
        // This line runs in every phase, so Player.bossHp follows hp during entry and dying too.
        Player.bossHp = (int) this.hp;
    }
}
