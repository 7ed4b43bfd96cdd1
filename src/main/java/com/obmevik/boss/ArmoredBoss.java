/*
 * Drives a boss that descends from above the screen, brakes to a hover and then loops through
 * randomly chosen attack patterns until its hit points run out. update advances the bossPhase
 * state machine once per frame, then adds a spring-like vertical bob, settles gun recoil and runs
 * two independently timed mini-gun bursts. draw reads the same position, gunOffset and recoil
 * fields. takeHit subtracts damage and switches to phase 10, whose explosion sequence ends by
 * clearing alive. Player.bossHp and bossHpMax feed the HP bar and are rewritten at construction,
 * on every update and at death.
 */
package com.obmevik.boss;

import com.obmevik.graphics.ImageRegion;
import com.obmevik.sieuhang.BulletManager;
import com.obmevik.sieuhang.GameManager;
import com.obmevik.sieuhang.Player;
import com.obmevik.sieuhang.SpriteUtil;

// ================================================================
// BOSS GIAP — 2 pháo 2 bên + 2 mini-pháo ở dưới
// ================================================================
public final class ArmoredBoss extends Enemy {

    final int frameCount = 10;
    /**
     * Vertical offsets for the two small gun sprites; a burst sets one to -10 and update adds 2
     * per frame, so it is back at 0 after five frames.
     */
    int rightRecoil, leftRecoil;
    ImageRegion[] sprites;
    float speed;
    /**
     * Hover height; braking starts once the boss is within 100 pixels of it, and it is re-rolled
     * after each dive.
     */
    float targetY;
    int timer;
    /**
     * bossPhase steps: 0 descend, 1 brake, 2 choose a pattern, 3 fan sweep, 4 rings, 5 strafe, 6
     * extend guns, 7 dive, 10 death.
     */
    int bossPhase;
    /**
     * 75 is fully extended (at start and before a dive) and 30 fully retracted after braking.
     */
    int gunOffset;        // Góc xoay của pháo lớn
    /**
     * Frames until each mini-gun's next burst, re-rolled from 50..250 after every burst; they only
     * count down in phases 2 to 5.
     */
    int leftFireTimer;
    int rightFireTimer;
    int phaseTimer;
    /**
     * Scratch values reused per pattern: sweep step and reversal count in phase 3, ring-center
     * offset in phase 4.
     */
    int offsetX, offsetY;

    /**
     * Per-frame vertical velocity of the hover bob, seeded in -2..2; wobbleSpeed accumulates it as
     * a displacement.
     */
    float wobble = (4f * GameManager.random.nextFloat() - 2f);
    float wobbleSpeed;

    public ArmoredBoss(ImageRegion[] sprites, int tier) {
        this.sprites = sprites;

        this.x = 480 / 2;
        this.y = -200;
        this.tier = tier;
        bossPhase = 0;
        timer = 0;
        gunOffset = 75;

        this.rightRecoil = this.leftRecoil = 0;
        targetY = SpriteUtil.randomInt(200, 300);
        leftFireTimer = SpriteUtil.randomInt(50, 250);
        rightFireTimer = SpriteUtil.randomInt(50, 250);
        // Example: tier 1 with extraBonus 0 gives 1500 + 800 = 2300 hit points.
        hp = 1500 + tier * 800 + (Player.extraBonus * 1000);
        Player.bossHpMax = Player.bossHp = (int) hp;
        this.alive = true;
    }

    @Override
    public final void draw() {
        // Each frame these sheet sprites get a fresh random vertical jitter of up to 15 or 10
        // pixels, so they flicker without any stored state.
        SpriteUtil.drawSprite(Enemy.sheet, x + 45 - 42, y - 240 + 15 * GameManager.random.nextFloat(), -1);
        SpriteUtil.drawSprite(Enemy.sheet, x - 45 - 42, y - 240 + 15 * GameManager.random.nextFloat(), -1);

        SpriteUtil.drawSprite(Enemy.sheet, x + 125 - 42, y - 200 + 35 + 10 * GameManager.random.nextFloat(), -1);
        SpriteUtil.drawSprite(Enemy.sheet, x - 125 - 42, y - 200 + 35 + 10 * GameManager.random.nextFloat(), -1);
        // The body is one half sprite plus its mirrored copy drawn 72 pixels to the left.
        SpriteUtil.drawSprite(sprites[0], x, y - 200 + 76, -1);
        SpriteUtil.drawSpriteMirrorRight(sprites[0], x - 144 / 2, y - 200 + 76, -1);

        // Both big guns receive gunOffset, negated for the right one, so retracting or extending
        // turns them symmetrically.
        SpriteUtil.drawSpriteTinted(sprites[1], x + 125, y, -gunOffset, 35, 60, -1);
        SpriteUtil.drawSpriteFull(sprites[1], x - 125, y, 35, 60, -1, 1, gunOffset, -1);

        // leftRecoil moves the sprite right of center and rightRecoil the one on the left,
        // matching the x + 45 and x - 45 muzzles used in update.
        SpriteUtil.drawSprite(sprites[2], x + 40, y - 70 + leftRecoil, -1);
        SpriteUtil.drawSpriteMirrorRight(sprites[2], x - 40 - 112, y - 70 + rightRecoil, -1);
    }

    @Override
    public final boolean takeHit(float bx, float by, float bd, Player g) {
        boolean hit = false;
        float dx = this.x - bx;
        float dy = this.y - by;
        // Hits are tested against a circle of radius 120 around the center, compared in squared
        // form so no square root is needed.
        if ((dx * dx + dy * dy) < 120 * 120) {

            // Above y 150, such as during the first descent from -200, a bullet still counts as a
            // hit and returns true but deals no damage.
            if (this.y > 150) {
                this.hp -= bd;

                // The bossPhase < 10 guard makes death trigger once.
                if (this.hp <= 0 && bossPhase < 10) {
                    Player.score += 500;
                    // phaseTimer is reset because phase 10 uses it to time the explosion sequence.
                    phaseTimer = 0;
                    bossPhase = 10; // death state
                    timer = 0;
                    // Explosion lớn
                    g.player.startExplosion();
                    Player.bossHpMax = 0;
                    GameManager.shakeTimer = 20;
                }
            }
            hit = true;
        }
        return hit;
    }

    @Override
    public final void drawOverlay() {
    }

    @Override
    public final void update(Player g) {
        BulletManager b = g.enemyPool;

        // === BOSS BODY AI ===
        switch (bossPhase) {
            // Descends 10 pixels per frame until within 100 pixels of targetY; the bob is skipped
            // in this phase.
            case 0: {
                y += 10;
                if (this.y >= targetY - 100) {
                    speed = 10;
                    bossPhase = 1;
                }
                break;
            }
            case 1: {
                // Hãm tốc và thu pháo lớn
                y += speed;
                // speed drops by 0.5 per frame from 10, so braking takes 20 frames and covers 10 +
                // 9.5 + ... + 0.5 = 105 pixels, ending near targetY; gunOffset hits its 30 floor
                // after 9 frames.
                speed -= 0.5f;
                gunOffset -= 5;
                if (gunOffset <= 30) {
                    gunOffset = 30;
                }
                if (speed <= 0) {
                    // A 20-frame pause before the first pattern is chosen.
                    timer = 20;
                    bossPhase = 2;
                }
                break;
            }
            case 2: {
                timer--;
                if (timer <= 0) {
                    // Below 30 picks the fan sweep, below 60 the rings, below 80 the strafe and
                    // anything higher the dive; inside the strafe band the parity of rn sets the
                    // starting direction.
                    int rn = SpriteUtil.randomInt(0, 100);
                    if (rn < 30) {
                        timer = 0;
                        bossPhase = 3;
                        offsetX = offsetY = 0;
                    } else if (rn < 60) {
                        timer = 0;
                        bossPhase = 4;
                    } else if (rn < 80) {
                        if (rn % 2 == 0) {
                            speed = 2f;
                        } else {
                            speed = -2f;
                        }
                        offsetX = offsetY = 0;
                        phaseTimer = 0;
                        // The strafe lasts this many frames, while phaseTimer separately paces its
                        // firing.
                        timer = SpriteUtil.randomInt(100, 200);
                        bossPhase = 5;
                    } else {
                        timer = 0;
                        bossPhase = 6;
                    }
                }
                break;
            }
            case 3: {
                // Quạt xạ
                timer++;
                // offsetX steps between 0 and 8, so angle1 runs 0..120 and the middle shot's
                // angle1 + 120 ranges 120..240, with the other two 3 either side.
                int angle1 = offsetX * 15;
                // Each step fires on timers 2, 3 and 4 (nine bullets), then advances at timer 7
                // and restarts from 0.
                if (timer >= 2 && timer < 5) {
                    b.spawnAtAngle(1, x, y + 45, angle1 - 60 + 180, 13);
                    b.spawnAtAngle(1, x, y + 45, angle1 - 60 + 3 + 180, 13);
                    b.spawnAtAngle(1, x, y + 45, angle1 - 60 - 3 + 180, 13);
                } else if (timer >= 7) {
                    // Even offsetY sweeps up and odd sweeps down; each end increments offsetY, so
                    // the path 0→8→0→8 finishes when offsetY reaches 3.
                    if (offsetY % 2 == 0) {
                        offsetX++;

                        if (offsetX >= 8) {
                            offsetX = 8;
                            offsetY++;
                        }
                    } else {
                        offsetX--;
                        if (offsetX <= 0) {
                            offsetX = 0;
                            offsetY++;
                        }
                    }
                    if (offsetY > 2) {
                        // Back to pattern choice after a 20..50 frame pause, as at the end of
                        // every pattern.
                        timer = SpriteUtil.randomInt(20, 50);
                        bossPhase = 2;

                    } else {
                        timer = 0;
                    }
                }
                break;
            }
            case 4: {
                timer++;
                // Fires on timers 5, 15, ..., 55: six rings, each centered on one of four randomly
                // chosen points around the body.
                if ((timer % 10 == 5) && (timer < 60)) {
                    switch (SpriteUtil.randomInt(0, 4)) {
                        case 0:
                            offsetX = 0;
                            offsetY = 45;
                            break;
                        case 1:
                            offsetX = 0;
                            offsetY = -30;
                            break;
                        case 2:
                            offsetX = 125;
                            offsetY = 0;
                            break;
                        case 3:
                            offsetX = -125;
                            offsetY = 0;
                            break;
                    }
                    // 24 bullets 15 degrees apart complete a ring of radius 30; they go through
                    // spawnAimed with no angle of their own.
                    for (int i = 0; i < 24; i++) {
                        int dist = i * 15;
                        b.spawnAimed(1,
                                (float) (x + offsetX + 30 * Math.sin(Math.PI * dist / 180.0)),
                                (float) (y + offsetY + 30 * Math.cos(Math.PI * dist / 180.0)),
                                12,
                                0);
                    }
                } else if (timer >= 100) {
                    // The pattern ends at timer 100, about 45 frames after the last ring.
                    timer = SpriteUtil.randomInt(20, 50);
                    bossPhase = 2;
                }
                break;
            }
            case 5: {
                x += speed;
                // Bounces between x 140 and 340 by forcing the sign of speed, so an overshoot past
                // an edge is reversed on the next frame.
                if (x < 140) {
                    speed = +Math.abs(speed);
                } else if (x > 340) {
                    speed = -Math.abs(speed);
                }
                phaseTimer++;
                // phaseTimer cycles 0..100; frames 11..59 of each cycle fire five bullets per
                // frame from the center and both gun pairs, the side shots at 160 and 200 where
                // the center uses 180.
                if (phaseTimer > 10 && phaseTimer < 60) {
                    b.spawnAtAngle(2, x, y + 125, 180, 18);
                    b.spawnAtAngle(2, x + 40, y + 90, 160, 18);
                    b.spawnAtAngle(2, x - 40, y + 90, 200, 18);
                    b.spawnAtAngle(2, x + 125, y + 55, 160, 18);
                    b.spawnAtAngle(2, x - 125, y + 55, 200, 18);
                } else if (phaseTimer >= 100) {
                    phaseTimer = 0;
                }

                timer--;
                if (timer < 0) {
                    timer = SpriteUtil.randomInt(20, 50);
                    bossPhase = 2;
                }
                break;
            }
            case 6: {
                // Re-extends the big guns (nine frames to reach 75) and waits 15 frames before
                // diving.
                gunOffset += 5;
                timer++;
                if (gunOffset >= 75) {
                    gunOffset = 75;
                }
                if (timer >= 15) {
                    bossPhase = 7;
                    speed = 0;
                    timer = 0;
                }
                break;
            }
            case 7: {
                y += speed;
                // speed goes 3, 6, 9, 12 and is capped at 20, so bullets start on the fourth frame
                // of the dive, when speed first exceeds 10.
                speed += 3;
                if (speed > 20) {
                    speed = 20;
                }

                if (speed > 10) {
                    // Two V-shaped lines trail the body using the current speed; integer division
                    // makes the y step i*105/15, e.g. i = 14 gives 98, so the inner line rises
                    // from y+155 to y+57.
                    for (int i = 0; i < 15; i++) {
                        b.spawnBullet(2, x + i * 10, y + 155 - i * 105 / 15, 0, speed, 0);
                        b.spawnBullet(2, x - i * 10, y + 155 - i * 105 / 15, 0, speed, 0);
                    }
                    // The outer lines run from x ± 150 to x ± 195 while rising from y+50 to y-58.
                    for (int i = 0; i < 10; i++) {
                        b.spawnBullet(2, x + 150 + i * 5, y + 50 - i * 12, 0, speed, 0);
                        b.spawnBullet(2, x - 150 - i * 5, y + 50 - i * 12, 0, speed, 0);
                    }
                }
                // Far below the screen the boss warps back above it and repeats the descent with a
                // new hover height in 150..300.
                if (y > 1000) {
                    x = 480 / 2;
                    y = -200;

                    targetY = SpriteUtil.randomInt(150, 300);
                    timer = 0;
                    bossPhase = 0;
                }
                break;
            }
            case 10: {
                // Boss death explosion
                phaseTimer++;
                // Six chances per frame, each needing two 50% checks (25%), average about 1.5
                // explosions per frame, split between a wide band and a narrow column.
                for (int i = 0; i < 3; i++) {
                    if (GameManager.random.nextFloat() < 0.5 && GameManager.random.nextFloat() < 0.5) {
                        g.explosions.spawnEffect(SpriteUtil.randomInt(1, 3), x + SpriteUtil.randomInt(-200, 200), y + SpriteUtil.randomInt(-110, 30), 0, SpriteUtil.randomInt(6, 15));
                    }
                    if (GameManager.random.nextFloat() < 0.5 && GameManager.random.nextFloat() < 0.5) {
                        g.explosions.spawnEffect(SpriteUtil.randomInt(1, 3), x + SpriteUtil.randomInt(-60, 60), y + SpriteUtil.randomInt(-120, 120), 0, SpriteUtil.randomInt(6, 15));
                    }
                }
                // The boss is removed after 71 frames of explosions.
                if (phaseTimer > 70) {
                    this.alive = false;
                }
                break;
            }
        }

        // === Boss body movement ===
        if (bossPhase > 0 && bossPhase < 10) {

            // Spring-like bob: wobbleSpeed sums the displacement and feeds back against wobble
            // through a random divisor of 25..50, plus ±0.1 noise; it runs in phases 1 to 9 only.
            y += wobble;
            wobbleSpeed += wobble;
            wobble = wobble - (wobbleSpeed / (float) SpriteUtil.randomInt(25, 50));
            wobble += (0.2F * GameManager.random.nextFloat()) - 0.1F;

        }

        // Recoil settle
        if (leftRecoil < 0) {
            leftRecoil += 2;
            if (leftRecoil >= 0) {
                leftRecoil = 0;
            }
        }
        if (rightRecoil < 0) {
            rightRecoil += 2;
            if (rightRecoil >= 0) {
                rightRecoil = 0;
            }
        }

        // === MINI-GUNS TỰ BẮN ===
        if (bossPhase > 1 && bossPhase < 6) {
            // Trái: burst khi hết timer ngẫu nhiên
            leftFireTimer--;
            // A burst is 4 rounds of 5 bullets spread 170..190, with the last argument 10..13 by
            // round, so 20 bullets leave in one frame.
            if (leftFireTimer <= 0) {
                leftRecoil = -10;
                for (int i = 0; i < 4; i++) {
                    b.spawnAtAngle(2, x + 45 + 50, y + 60, 180, i + 10);
                    b.spawnAtAngle(2, x + 45 + 35, y + 58, 185, i + 10);
                    b.spawnAtAngle(2, x + 45 + 65, y + 58, 175, i + 10);
                    b.spawnAtAngle(2, x + 45 + 20, y + 56, 190, i + 10);
                    b.spawnAtAngle(2, x + 45 + 80, y + 56, 170, i + 10);
                }
                leftFireTimer = SpriteUtil.randomInt(50, 250);
            }
            // Phải: timer ngẫu nhiên riêng
            rightFireTimer--;
            // Mirror of the other burst around x - 45, with its own independent timer.
            if (rightFireTimer <= 0) {
                rightRecoil = -10;
                for (int i = 0; i < 4; i++) {
                    b.spawnAtAngle(2, x - 45 - 50, y + 60, 180, i + 10);
                    b.spawnAtAngle(2, x - 45 - 35, y + 58, 175, i + 10);
                    b.spawnAtAngle(2, x - 45 - 65, y + 58, 185, i + 10);
                    b.spawnAtAngle(2, x - 45 - 20, y + 56, 170, i + 10);
                    b.spawnAtAngle(2, x - 45 - 80, y + 56, 190, i + 10);
                }
                rightFireTimer = SpriteUtil.randomInt(50, 250);
            }
        }

        // HP bar
        Player.bossHp = (int) this.hp;
    }
}
