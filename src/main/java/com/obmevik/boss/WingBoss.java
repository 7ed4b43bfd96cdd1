/*
 * Runs a winged boss with two swiveling cannons, two hands that fire short volleys, and a body
 * state machine. The constructor puts it above the screen and publishes its hp through
 * Player.bossHp and Player.bossHpMax. update descends to a random height, idles, and uses state
 * 4's streaming burst; states 2 and 3 hold two more patterns that share waveIndex and bounceCount.
 * While active it sways, and each cannon and hand runs its own timer-driven cycle. Once hp falls
 * to half of Player.bossHpMax and enrageTimer runs out, it also roams to random points. draw reads
 * the angles, flashes and hand offsets that update leaves behind.
 */
package com.obmevik.boss;

import com.obmevik.graphics.ImageRegion;
import com.obmevik.sieuhang.BulletManager;
import com.obmevik.sieuhang.GameManager;
import com.obmevik.sieuhang.Player;
import com.obmevik.sieuhang.SpriteUtil;

public final class WingBoss extends Enemy {

    /**
     * Sweep step for the left cannon, +1 or -1 degree per frame; it is reflected at the ±20 degree
     * limits.
     */
    int leftSweepDir;
    /**
     * Per-frame roaming step toward targetX/targetY, scaled to a length of 6 px.
     */
    float moveDx;
    float moveDy;
    /**
     * In state 3, counts how many times waveIndex has reached its turning point; three ends the
     * pattern.
     */
    int bounceCount;
    int exitTimer;
    /**
     * Roaming phase: 0 waits on moveTimer, 1 travels along moveDx/moveDy.
     */
    int moveState;
    int moveTimer;
    float targetX;
    float targetY;
    int rightSweepDir;
    float velY;
    float swayVel;
    final int fireRate;
    ImageRegion[] sprites;
    int state;
    int stateTimer;
    /**
     * Reused: in state 0 it holds the target y (200 to 300); in states 2 and 3 it is the step
     * counter that rotates the patterns.
     */
    int waveIndex;
    /**
     * Hand volley countdowns: at 4 the hand kicks, from 3 to 1 it fires, and at 0 it reloads.
     */
    int leftVolleyTimer;
    int rightVolleyTimer;
    int leftAngle;
    int rightAngle;
    int leftState;
    int rightState;
    /**
     * Muzzle flash, set to 6 on a cannon shot and lowered by 2 per frame.
     */
    int leftFlash;
    int rightFlash;
    /**
     * Hand sprite shift, set to -10 on a volley and raised by 2 per frame back to 0.
     */
    int rightHandOffset;
    int leftHandOffset;
    int rightTimer;
    int leftTimer;
    /**
     * Counts down only while hp is at or below half of Player.bossHpMax. At 0 roaming starts and
     * the blended sprites stop being drawn.
     */
    int enrageTimer;

    public WingBoss(ImageRegion[] sprites, int level) {
        fireRate = 6;
        swayVel = 4.0F * GameManager.random.nextFloat() - 2.0F;
        this.sprites = sprites;
        x = 240.0F;
        y = -200.0F;
        tier = level;
        state = 0;
        stateTimer = 0;
        waveIndex = SpriteUtil.randomInt(200, 300);
        leftVolleyTimer = SpriteUtil.randomInt(20, 200);
        rightVolleyTimer = SpriteUtil.randomInt(20, 200);
        leftAngle = 0;
        rightAngle = 0;
        leftState = 0;
        rightState = 0;
        leftFlash = 0;
        rightFlash = 0;
        rightHandOffset = 0;
        leftHandOffset = 0;
        rightTimer = SpriteUtil.randomInt(20, 200);
        leftTimer = SpriteUtil.randomInt(20, 200);
        enrageTimer = 20;
        // Example: tier 1 with no extra bonus gives 1000 + 1500 = 2500 hp.
        hp = tier * 1000 + 1500 + Player.extraBonus * 1000;
        Player.bossHp = Player.bossHpMax = (int) hp;
        alive = true;
    }

    @Override
    public final void draw() {
        // Two sheet sprites, 30 px either side of centre, get a random vertical jitter of up to 10
        // px each frame.
        SpriteUtil.drawSprite(sheet, 30.0F + x - 42.0F, y - 202.0F + 10.0F * GameManager.random.nextFloat(), -1);
        SpriteUtil.drawSprite(sheet, x - 30.0F - 42.0F, y - 202.0F + 10.0F * GameManager.random.nextFloat(), -1);
        SpriteUtil.drawSprite(sprites[0], x, y - 87.0F, -1);
        SpriteUtil.drawSpriteMirrorRight(sprites[0], x - 67.0F, y - 87.0F, -1);
        if (enrageTimer > 0) {
            // Drawn only while enrageTimer is above 0. The argument 0.05 × enrageTimer goes from
            // 1.0 at 20 down to 0.05 at 1, with the opposite sign for the left copy.
            SpriteUtil.drawSpriteBlend(sprites[1], 85.0F + x, y, 6.0F, 46.0F, 0.05F * enrageTimer, 1.0F, -1);
            SpriteUtil.drawSpriteBlend(sprites[1], x - 85.0F, y, 6.0F, 46.0F, 0.05F * -enrageTimer, 1.0F, -1);
        }
        // Each hand sprite is shifted by its offset, which ranges from 0 to -10.
        SpriteUtil.drawSprite(sprites[2], 50.0F + x, y - 60.0F + leftHandOffset, -1);
        SpriteUtil.drawSpriteMirrorRight(sprites[2], x - 50.0F - 63.0F, y - 60.0F + rightHandOffset, -1);
        // Each cannon is rotated by its own angle; the flash lifts the value passed from 37 up to
        // 43. The left cannon uses drawSpriteEx with the extra -1 and 1 arguments.
        SpriteUtil.drawSpriteTinted(sprites[3], 36.0F + x, 36.0F + y, rightAngle, 10.0F, rightFlash + 37, -1);
        SpriteUtil.drawSpriteEx(sprites[3], x - 36.0F, 36.0F + y, leftAngle, 10.0F, leftFlash + 37, -1.0F, 1.0F, -1);
    }

    @Override
    public final boolean takeHit(float hitX, float hitY, float damage, Player screen) {
        boolean hit = false;
        // One box of 200 by 150 px around (x, y). A hit inside it is reported even while y ≤ 100,
        // when no damage is taken.
        if (Math.abs(x - hitX) < 100.0F && Math.abs(y - hitY) < 75.0F) {
            // only takes damage once it has descended onto the screen
            if (y > 100.0F) {
                hp -= damage;
                // The state < 20 check makes the score, shake and death switch happen only once.
                if (hp <= 0.0F && state < 20) {
                    Player.score += 500;
                    exitTimer = 0;
                    state = 20;
                    stateTimer = 0;
                    screen.player.startExplosion();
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
    public final void update(Player screen) {
        BulletManager bullets = screen.enemyPool;
        switch (state) {
            case 0:
                // Falls 6 px per frame toward waveIndex. Example: from -200 to a target of 250
                // takes 75 frames, then it is clamped there.
                y = 6.0F + y;
                if (y > (float) waveIndex) {
                    y = waveIndex;
                    stateTimer = 20;
                    state = 1;
                }
                break;
            case 1:
                --stateTimer;
                // The idle countdown always leads to state 4, with waveIndex and bounceCount
                // cleared for reuse.
                if (stateTimer <= 0) {
                    stateTimer = 0;
                    state = 4;
                    waveIndex = 0;
                    bounceCount = 0;
                }
                break;
            case 2:
                // Each 7-frame cycle fires a right burst at frame 3 and a mirrored left burst at
                // frame 6, centred 70 px either side. The 12 pairs sit at radii 50 down to 6 px,
                // on angles ±i × 15 from the base. Every bullet heads along base + 180, and the
                // base turns 36 degrees per cycle until waveIndex passes 10.
                ++stateTimer;
                if (stateTimer == 3) {
                    int angle = waveIndex * 36;

                    for (int i = 0; i < 12; ++i) {
                        bullets.spawnAtAngle(1, (float) (70.0F + x - (50 - i * 4) * Math.sin(Math.PI * (i * 15 + angle) / 180.0D)), (float) (10.0F + y + (50 - i * 4) * Math.cos(Math.PI * (i * 15 + angle) / 180.0D)), angle + 180, 10.0F);
                        bullets.spawnAtAngle(1, (float) (70.0F + x - (50 - i * 4) * Math.sin(Math.PI * (angle - i * 15) / 180.0D)), (float) (10.0F + y + (50 - i * 4) * Math.cos(Math.PI * (angle - i * 15) / 180.0D)), angle + 180, 10.0F);
                    }
                } else if (stateTimer == 6) {
                    int angle = -waveIndex * 36;

                    for (int i = 0; i < 12; ++i) {
                        bullets.spawnAtAngle(1, (float) (x - 70.0F - (50 - i * 4) * Math.sin(Math.PI * (i * 15 + angle) / 180.0D)), (float) (10.0F + y + (50 - i * 4) * Math.cos(Math.PI * (i * 15 + angle) / 180.0D)), angle + 180, 10.0F);
                        bullets.spawnAtAngle(1, (float) (x - 70.0F - (50 - i * 4) * Math.sin(Math.PI * (angle - i * 15) / 180.0D)), (float) (10.0F + y + (50 - i * 4) * Math.cos(Math.PI * (angle - i * 15) / 180.0D)), angle + 180, 10.0F);
                    }
                } else if (stateTimer >= 7) {
                    ++waveIndex;
                    if (waveIndex > 10) {
                        stateTimer = SpriteUtil.randomInt(100, 150);
                        state = 1;
                    } else {
                        stateTimer = 0;
                    }
                }
                break;
            case 3:
                ++stateTimer;
                // Frames 2 to 4 each fire three bullets at waveIndex × 18 + 180 and ±3 degrees. At
                // frame 5 waveIndex steps up on even bounce counts and down on odd ones. Example
                // from 0: it climbs to 5 (bounce 1), drops to 4 (bounce 2), then climbs to 5
                // (bounce 3) and returns to idle.
                if (stateTimer >= 2 && stateTimer <= 4) {
                    bullets.spawnAtAngle(1, x, 60.0F + y, waveIndex * 18 + 180, 10.0F);
                    bullets.spawnAtAngle(1, x, 60.0F + y, waveIndex * 18 + 3 + 180, 10.0F);
                    bullets.spawnAtAngle(1, x, 60.0F + y, waveIndex * 18 - 3 + 180, 10.0F);
                } else if (stateTimer >= 5) {
                    if (bounceCount % 2 == 0) {
                        ++waveIndex;
                        if (waveIndex >= 5) {
                            ++bounceCount;
                        }
                    } else {
                        --waveIndex;
                        if (waveIndex <= 5) {
                            ++bounceCount;
                        }
                    }

                    if (bounceCount >= 3) {
                        stateTimer = SpriteUtil.randomInt(100, 150);
                        state = 1;
                    } else {
                        stateTimer = 0;
                    }
                }
                break;
            case 4:
                ++stateTimer;
                // Every frame, three muzzles each fire at 160 and 200 degrees with 20 as the last
                // argument. Over 50 frames that is 300 bullets, then an idle of 100 to 150 frames.
                bullets.spawnAtAngle(2, x, 90.0F + y, 160.0F, 20.0F);
                bullets.spawnAtAngle(2, x, 90.0F + y, 200.0F, 20.0F);
                bullets.spawnAtAngle(2, 75.0F + x, 70.0F + y, 160.0F, 20.0F);
                bullets.spawnAtAngle(2, 75.0F + x, 70.0F + y, 200.0F, 20.0F);
                bullets.spawnAtAngle(2, x - 75.0F, 70.0F + y, 160.0F, 20.0F);
                bullets.spawnAtAngle(2, x - 75.0F, 70.0F + y, 200.0F, 20.0F);
                if (stateTimer >= 50) {
                    stateTimer = SpriteUtil.randomInt(100, 150);
                    state = 1;
                }
                break;
            case 20:
                // destroyed: scatter explosions for a while, then remove
                ++exitTimer;

                // Three 50% tries per frame within ±100 by ±60 px; removal comes on the 71st frame
                // of state 20.
                for (int i = 0; i < 3; ++i) {
                    if (GameManager.random.nextFloat() < 0.5D) {
                        screen.explosions.spawnEffect(SpriteUtil.randomInt(1, 3), x + (float) SpriteUtil.randomInt(-100, 100), y + (float) SpriteUtil.randomInt(-60, 60), 0, SpriteUtil.randomInt(6, 15));
                    }
                }

                if (exitTimer > 70) {
                    alive = false;
                }
                break;
            default:
                break;
        }

        if (state > 0 && state < 20) {
            // Same spring sway as TurretBoss2. Because roaming also moves y here, velY tracks only
            // the total sway displacement, not the distance from a fixed height.
            y += swayVel;
            velY += swayVel;
            swayVel -= velY / SpriteUtil.randomInt(25, 50);
            swayVel += 0.2F * GameManager.random.nextFloat() - 0.1F;
        }

        if (enrageTimer > 0) {
            // Integer division: with Player.bossHpMax 2500 the countdown starts once hp is at or
            // below 1250, and roaming begins 20 frames later.
            if (hp <= Player.bossHpMax / 2) {
                --enrageTimer;
            }
        } else if (state < 20) {
            switch (moveState) {
                case 0:
                    --moveTimer;
                    if (moveTimer <= 0) {
                        // Picks a random point and makes a step of length 6 toward it. moveTimer =
                        // dist / 6 + 1, so a point 100 px away takes 17 steps, or 102 px, and can
                        // overshoot by up to 6 px.
                        targetX = SpriteUtil.randomInt(120, 360);
                        targetY = SpriteUtil.randomInt(150, 300);
                        float dx = targetX - x;
                        float dy = targetY - y;
                        float dist = (float) Math.sqrt(dx * dx + dy * dy);
                        moveDx = dx * 6.0F / dist;
                        moveDy = 6.0F * dy / dist;
                        moveTimer = (int) (dist / 6.0F) + 1;
                        moveState = 1;
                    }
                    break;
                case 1:
                    x += moveDx;
                    y += moveDy;
                    --moveTimer;
                    if (moveTimer <= 0) {
                        // On arrival it is a coin flip between picking a new target on the next
                        // frame and waiting 50 to 500 frames.
                        if (GameManager.random.nextFloat() < 0.5D) {
                            moveTimer = 0;
                        } else {
                            moveTimer = SpriteUtil.randomInt(50, 500);
                        }

                        moveState = 0;
                    }
                    break;
                default:
                    break;
            }
        }

        if (state > 0 && state < 20) {
            switch (rightState) {
                case 0:
                    --rightTimer;
                    if (rightTimer <= 0) {
                        // When the countdown ends, half the time the cannon fires; otherwise it
                        // sweeps for 10 to 50 frames in a random direction. Only a remainder of
                        // exactly 0 gives +1, so negative odd values of nextInt also give -1.
                        if (GameManager.random.nextFloat() < 0.5D) {
                            rightTimer = 0;
                            rightState = 1;
                        } else {
                            if (GameManager.random.nextInt() % 2 == 0) {
                                rightSweepDir = 1;
                            } else {
                                rightSweepDir = -1;
                            }

                            rightTimer = SpriteUtil.randomInt(10, 50);
                            rightState = 2;
                        }
                    }
                    break;
                case 1:
                    ++rightTimer;
                    // At frame 5 it fires a ring of 10 bullets on a 30 px circle centred 90 px
                    // along the barrel from (x + 36, y + 36). The last argument runs from 8 to 14.
                    // The break skips the reset test on that frame, and the cycle ends at frame
                    // 10.
                    if (rightTimer == 5) {
                        for (int i = 0; i < 10; ++i) {
                            bullets.spawnAtAngle(2, (float) (36.0F + x - 90.0D * Math.sin(Math.PI * rightAngle / 180.0D) - 30.0D * Math.sin(Math.PI * (i * 36) / 180.0D)), (float) (36.0F + y + 90.0D * Math.cos(Math.PI * rightAngle / 180.0D) + 30.0D * Math.cos(Math.PI * (i * 36) / 180.0D)), rightAngle + 180, 8.0F + i / 1.5F);
                        }

                        rightFlash = 6;
                        break;
                    }

                    if (rightTimer >= 10) {
                        rightTimer = SpriteUtil.randomInt(10, 50);
                        rightState = 0;
                    }
                    break;
                case 2:
                    --rightTimer;
                    rightAngle += rightSweepDir;
                    // The angle is clamped to ±20 degrees and the sweep direction turns back
                    // inward.
                    if (rightAngle < -20) {
                        rightAngle = -20;
                        rightSweepDir = Math.abs(rightSweepDir);
                    } else if (rightAngle > 20) {
                        rightAngle = 20;
                        rightSweepDir = -Math.abs(rightSweepDir);
                    }

                    if (rightTimer <= 0) {
                        rightTimer = SpriteUtil.randomInt(10, 50);
                        rightState = 0;
                    }
                    break;
                default:
                    break;
            }

            switch (leftState) {
                case 0:
                    --leftTimer;
                    if (leftTimer <= 0) {
                        if (GameManager.random.nextFloat() < 0.5D) {
                            leftTimer = 0;
                            leftState = 1;
                        } else {
                            if (GameManager.random.nextInt() % 2 == 0) {
                                leftSweepDir = 1;
                            } else {
                                leftSweepDir = -1;
                            }

                            leftTimer = SpriteUtil.randomInt(10, 50);
                            leftState = 2;
                        }
                    }
                    break;
                case 1:
                    ++leftTimer;
                    if (leftTimer == 5) {
                        for (int i = 0; i < 10; ++i) {
                            // Mirror of the right cannon around (x - 36, y + 36); the + 30 sin
                            // term flips the ring horizontally.
                            bullets.spawnAtAngle(2, (float) (x - 36.0F - 90.0D * Math.sin(Math.PI * leftAngle / 180.0D) + 30.0D * Math.sin(Math.PI * (i * 36) / 180.0D)), (float) (36.0F + y + 90.0D * Math.cos(Math.PI * leftAngle / 180.0D) + 30.0D * Math.cos(Math.PI * (i * 36) / 180.0D)), leftAngle + 180, 8.0F + i / 1.5F);
                        }

                        leftFlash = 6;
                        break;
                    }

                    if (leftTimer >= 10) {
                        leftTimer = SpriteUtil.randomInt(10, 50);
                        leftState = 0;
                    }
                    break;
                case 2:
                    --leftTimer;
                    leftAngle += leftSweepDir;
                    if (leftAngle < -20) {
                        leftAngle = -20;
                        leftSweepDir = Math.abs(leftSweepDir);
                    } else if (leftAngle > 20) {
                        leftAngle = 20;
                        leftSweepDir = -Math.abs(leftSweepDir);
                    }

                    if (leftTimer <= 0) {
                        leftTimer = SpriteUtil.randomInt(10, 50);
                        leftState = 0;
                    }
                    break;
                default:
                    break;
            }

            // The hand at x + 75 counts down. At 3, 2 and 1 it fires five mirrored pairs, spread 4
            // px apart and ±i degrees off 180, with speed 15 - i - timer. Example: timer 3 with i
            // 0 gives 12, and timer 1 with i 4 gives 10.
            --leftVolleyTimer;
            if (leftVolleyTimer == 4) {
                leftHandOffset = -10;
            } else {
                if (leftVolleyTimer < 4 && leftVolleyTimer > 0) {
                    for (int i = 0; i < 5; ++i) {
                        bullets.spawnAtAngle(1, 75.0F + x + i * 4, 75.0F + y, -i + 180, 15 - i - leftVolleyTimer);
                        bullets.spawnAtAngle(1, 75.0F + x - i * 4, 75.0F + y, i + 180, 15 - i - leftVolleyTimer);
                    }
                } else if (leftVolleyTimer <= 0) {
                    leftVolleyTimer = SpriteUtil.randomInt(50, 200);
                }
            }

            // The same volley from the hand at x - 75 on its own timer.
            --rightVolleyTimer;
            if (rightVolleyTimer == 4) {
                rightHandOffset = -10;
            } else {
                if (rightVolleyTimer < 4 && rightVolleyTimer > 0) {
                    for (int i = 0; i < 5; ++i) {
                        bullets.spawnAtAngle(1, x - 75.0F + i * 4, 75.0F + y, -i + 180, 15 - i - rightVolleyTimer);
                        bullets.spawnAtAngle(1, x - 75.0F - i * 4, 75.0F + y, i + 180, 15 - i - rightVolleyTimer);
                    }
                } else if (rightVolleyTimer <= 0) {
                    rightVolleyTimer = SpriteUtil.randomInt(50, 200);
                }
            }
        }

        // These decays run in every state, so a kick of -10 settles in 5 frames and a flash of 6
        // fades in 3 frames even after death.
        if (leftHandOffset < 0) {
            leftHandOffset += 2;
        }

        if (rightHandOffset < 0) {
            rightHandOffset += 2;
        }

        if (rightFlash > 0) {
            rightFlash -= 2;
        }

        if (leftFlash > 0) {
            leftFlash -= 2;
        }

        // Copies hp into Player.bossHp every frame. It can go below 0, since hits keep landing
        // after death.
        Player.bossHp = (int) hp;
    }
}
