/*
 * Runs a boss enemy with four rotating turrets. The constructor places it above the screen, builds
 * the turrets and writes the starting hp into Player.bossHp and Player.bossHpMax. Each update call
 * drives a body state machine: 0 descends, 1 idles, 2 and 3 fire patterns, and 20 plays the death
 * explosions. In states 1 to 19 it also sways and runs every turret's own aim-and-fire cycle.
 * takeHit lowers hp and moves the body to state 20 once, and draw renders the body and turrets
 * from the positions that update leaves behind.
 */
package com.obmevik.boss;

import com.obmevik.graphics.ImageRegion;
import com.obmevik.sieuhang.BulletManager;
import com.obmevik.sieuhang.GameManager;
import com.obmevik.sieuhang.Player;
import com.obmevik.sieuhang.PlayerPlane;
import com.obmevik.sieuhang.SpriteUtil;

public final class TurretBoss2 extends Enemy {

    int exitTimer;
    float velY;
    final int fireRate;
    Turret2[] turrets;
    /**
     * Vertical speed added to y each active frame; it starts somewhere in [-2, 2) because
     * nextFloat is in [0, 1).
     */
    float swayVel;
    ImageRegion[] sprites;
    /**
     * Body phase: 0 descend, 1 idle countdown, 2 six-muzzle fan, 3 eight-way spiral, 20 dying;
     * sway and turret logic run only for values 1 to 19.
     */
    int state;
    int stateTimer;

    public TurretBoss2(ImageRegion[] sprites, int level) {
        fireRate = 8;
        turrets = new Turret2[4];
        swayVel = 4.0F * GameManager.random.nextFloat() - 2.0F;
        this.sprites = sprites;
        // Starts horizontally at 240 and 200 px above y = 0, so state 0 slides it down into place.
        x = 240.0F;
        y = -200.0F;
        tier = level;
        state = 0;
        stateTimer = 0;
        // Inner pair sits ±95 px level with the centre; outer pair sits ±200 px and 15 px higher.
        // Each Turret2 reads owner.x/y in its constructor, so x and y must be set before this.
        turrets[0] = new Turret2(this, 95.0F, 0.0F);
        turrets[1] = new Turret2(this, -95.0F, 0.0F);
        turrets[2] = new Turret2(this, 200.0F, -15.0F);
        turrets[3] = new Turret2(this, -200.0F, -15.0F);
        // Example: tier 2 with Player.extraBonus 1 gives 2000 + 2000 + 1000 = 5000 hp.
        hp = tier * 1000 + 2000 + Player.extraBonus * 1000;
        Player.bossHp = Player.bossHpMax = (int) hp;
        alive = true;
    }

    @Override
    public final void draw() {
        // Three sheet sprites, a centre one and two 138 px to each side, each get a fresh random
        // vertical jitter of up to 15 px every frame.
        SpriteUtil.drawSprite(sheet, x - 42.0F, y - 280.0F + GameManager.random.nextFloat() * 15.0F, -1);
        SpriteUtil.drawSprite(sheet, x + 138.0F - 42.0F, y - 188.0F + GameManager.random.nextFloat() * 15.0F, -1);
        SpriteUtil.drawSprite(sheet, x - 138.0F - 42.0F, y - 188.0F + GameManager.random.nextFloat() * 15.0F, -1);
        // The body is drawn as two halves: sprites[0] from x, and a mirrored copy drawn 237 px to
        // the left.
        SpriteUtil.drawSprite(sprites[0], x, y - 171.0F, -1);
        SpriteUtil.drawSpriteMirrorRight(sprites[0], x - 237.0F, y - 171.0F, -1);

        for (int i = 0; i < turrets.length; ++i) {
            Turret2 turret = turrets[i];
            // recoil runs from -10 back to 0, so the value passed here drops to 0 right after a
            // shot and climbs back to 10.
            SpriteUtil.drawSpriteTinted(turret.owner.sprites[1], turret.posX, turret.posY, turret.angle, 13.0F, turret.recoil + 10, -1);
        }

    }

    @Override
    public final boolean takeHit(float hitX, float hitY, float damage, Player screen) {
        boolean hit = false;
        // The hit area is the union of two boxes around (x, y): a tall one 140 by 300 px and a
        // wide one 480 by 70 px. Example: a hit at (x + 200, y + 20) fails the first box but
        // passes the second.
        if (Math.abs(x - hitX) < 70.0F && Math.abs(y - hitY) < 150.0F || Math.abs(x - hitX) < 240.0F && Math.abs(y - hitY) < 35.0F) {
            hp -= damage;
            // The state < 20 check makes the score, shake and state change happen once. Hits
            // landing after death still lower hp and still return true.
            if (hp <= 0.0F && state < 20) {
                Player.score += 500;
                exitTimer = 0;
                state = 20;
                stateTimer = 0;
                screen.player.startExplosion();
                Player.bossHpMax = 0;
                GameManager.shakeTimer = 20;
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
                // Descends 8 px per frame: from -200 it reaches 200 after 50 frames and is clamped
                // there.
                y = 8.0F + y;
                if (y >= 200.0F) {
                    y = 200.0F;
                    state = 1;
                    stateTimer = 20;
                }
                // Turret positions are refreshed here because the per-turret block below runs only
                // for states 1 to 19.
                for (Turret2 turret : turrets) {
                    turret.posX = x + turret.offsetX;
                    turret.posY = y + turret.offsetY;
                }
                break;
            case 1:
                --stateTimer;
                if (stateTimer <= 0) {
                    // When the idle countdown ends it is a coin flip between the fan pattern and
                    // the spiral.
                    if (GameManager.random.nextFloat() < 0.5D) {
                        stateTimer = 0;
                        state = 2;
                    } else {
                        stateTimer = 0;
                        state = 3;
                    }
                }
                break;
            case 2:
                ++stateTimer;
                if (stateTimer < 10) {
                    // Frames 1 to 9 fire from six muzzles in mirrored left and right pairs.
                    // Because stateTimer / 2 is integer division, the first angle goes from 182 at
                    // frame 1 to 178 at frame 9, and the fifth argument rises from 9 to 17. Frames
                    // 10 to 19 are a quiet gap before it returns to idle.
                    bullets.spawnAtAngle(1, 40.0F + x, 180.0F + y, 2 - stateTimer / 2 + 180, stateTimer + 8);
                    bullets.spawnAtAngle(1, x - 40.0F, 180.0F + y, stateTimer / 2 - 2 + 180, stateTimer + 8);
                    bullets.spawnAtAngle(1, 90.0F + x, 30.0F + y, -8 - stateTimer / 2 + 180, stateTimer + 8);
                    bullets.spawnAtAngle(1, x - 90.0F, 30.0F + y, stateTimer / 2 + 8 + 180, stateTimer + 8);
                    bullets.spawnAtAngle(1, 220.0F + x, y - 15.0F, -18 - stateTimer / 2 + 180, stateTimer + 8);
                    bullets.spawnAtAngle(1, x - 220.0F, y - 15.0F, stateTimer / 2 + 18 + 180, stateTimer + 8);
                } else if (stateTimer >= 20) {
                    stateTimer = SpriteUtil.randomInt(50, 100);
                    state = 1;
                }
                break;
            case 3:
                ++stateTimer;
                if (stateTimer < 50) {
                    for (int i = 0; i < 8; ++i) {
                        // Frames 1 to 49 each fire eight bullets 45 degrees apart from the centre,
                        // and the whole ring turns one degree per frame. That makes 392 bullets in
                        // all, followed by a 10-frame pause.
                        bullets.spawnAtAngle(2, x, y, i * 45 + stateTimer, 20.0F);
                    }
                } else if (stateTimer >= 60) {
                    stateTimer = SpriteUtil.randomInt(50, 100);
                    state = 1;
                }
                break;
            case 20:
                // destroyed: scatter explosions for a while, then remove
                ++exitTimer;

                // Three 50% tries per frame, so 0 to 3 effects spawn each frame within ±100 by ±80
                // px of the centre.
                for (int i = 0; i < 3; ++i) {
                    if (GameManager.random.nextFloat() < 0.5D) {
                        screen.explosions.spawnEffect(SpriteUtil.randomInt(1, 3), x + SpriteUtil.randomInt(-100, 100), y + SpriteUtil.randomInt(-80, 80), 0, SpriteUtil.randomInt(6, 15));
                    }
                }

                // exitTimer is raised before this test, so the boss is removed on the 71st frame
                // of state 20.
                if (exitTimer > 70) {
                    alive = false;
                }
                break;
            default:
                break;
        }

        if (state > 0 && state < 20) {
            // velY adds up every swayVel step, so after state 0 it equals y - 200. Subtracting
            // velY divided by a random 25 to 50 pulls y back toward 200 like a spring. Example:
            // velY 30 with divisor 30 lowers swayVel by 1. The last line adds ±0.1 of noise.
            y += swayVel;
            velY += swayVel;
            swayVel -= velY / SpriteUtil.randomInt(25, 50);
            swayVel += 0.2F * GameManager.random.nextFloat() - 0.1F;
        }

        if (state > 0 && state < 20) {
            for (int i = 0; i < turrets.length; ++i) {
                Turret2 turret = turrets[i];
                // Rebuilt from the owner each frame so the turrets follow the sway.
                turret.posX = turret.owner.x + turret.offsetX;
                turret.posY = turret.owner.y + turret.offsetY;
                // Recoil eases back by 2 per frame, from -10 to 0 in 5 frames, and is clamped at
                // 0.
                if (turret.recoil < 0) {
                    turret.recoil += 2;
                    if (turret.recoil >= 0) {
                        turret.recoil = 0;
                    }
                }

                switch (turret.state) {
                    case 0:
                        // The first countdown comes from the Turret2 constructor (50 to 350
                        // frames), and later ones come from the fire states.
                        --turret.timer;
                        if (turret.timer <= 0) {
                            // 40% of the time it aims at a random angle within ±30 degrees.
                            // Otherwise atan2 of (turret x - player x, player y - turret y),
                            // converted to degrees, gives 0 when the player is straight below.
                            // Example: player below and to the right gives a negative angle.
                            if (GameManager.random.nextFloat() < 0.4D) {
                                turret.aimAngle = SpriteUtil.randomInt(-30, 30);
                            } else {
                                // aim at the player
                                turret.aimAngle = (int) (180.0D * Math.atan2(turret.posX - PlayerPlane.posX, PlayerPlane.posY - turret.posY) / Math.PI);
                            }

                            turret.state = 1;
                        }
                        break;
                    case 1:
                        // The turret turns one degree per frame toward aimAngle, so a 60-degree
                        // turn takes 60 frames. Once aligned, it picks the triple spread (40%) or
                        // the five-way fan (60%).
                        if (turret.angle < turret.aimAngle) {
                            ++turret.angle;
                        } else if (turret.angle > turret.aimAngle) {
                            --turret.angle;
                        } else if (SpriteUtil.randomInt(0, 100) < 40) {
                            turret.timer = 0;
                            turret.state = 2;
                        } else {
                            turret.timer = 0;
                            turret.state = 3;
                        }
                        break;
                    case 2:
                        ++turret.timer;
                        // After a 5-frame wind-up it fires once. The muzzle is 120 px along the
                        // barrel; angle 0 gives (posX, posY + 120). It fires five shots in each of
                        // three directions (angle and ±10), with the last argument running 10 to
                        // 14, then waits 10 to 100 frames.
                        if (turret.timer >= 5) {
                            turret.recoil = -10;
                            // 3.1415F is used as pi to turn degrees into radians.
                            float radians = 3.1415F * (float) turret.angle / 180.0F;

                            for (int shot = 0; shot < 5; ++shot) {
                                bullets.spawnAtAngle(2, (float) (turret.posX - 120.0D * Math.sin(radians)), (float) (turret.posY + 120.0D * Math.cos(radians)), turret.angle + 180, shot + 10);
                                bullets.spawnAtAngle(2, (float) (turret.posX - 120.0D * Math.sin(radians)), (float) (turret.posY + 120.0D * Math.cos(radians)), turret.angle - 10 + 180, shot + 10);
                                bullets.spawnAtAngle(2, (float) (turret.posX - 120.0D * Math.sin(radians)), (float) (turret.posY + 120.0D * Math.cos(radians)), turret.angle + 10 + 180, shot + 10);
                            }

                            turret.timer = SpriteUtil.randomInt(10, 100);
                            turret.state = 0;
                        }
                        break;
                    case 3:
                        ++turret.timer;
                        // Recoil is set once, at timer 5. Firing happens at timers 5, 6, 7 and 8,
                        // because the reset test comes after the volley. Each volley is five
                        // bullets from angle - 60 to angle + 60 in 30-degree steps, 20 in all.
                        if (turret.timer == 5) {
                            turret.recoil = -8;
                        }

                        if (turret.timer >= 5) {
                            float radians = 3.1415F * (float) turret.angle / 180.0F;

                            for (int shot = 0; shot < 5; ++shot) {
                                bullets.spawnAtAngle(1, (float) (turret.posX - 120.0D * Math.sin(radians)), (float) (turret.posY + 120.0D * Math.cos(radians)), turret.angle - 60 + shot * 30 + 180, 12.0F);
                            }
                        }

                        if (turret.timer >= 8) {
                            turret.timer = SpriteUtil.randomInt(50, 150);
                            turret.state = 0;
                        }
                        break;
                    default:
                        break;
                }
            }
        }

        // Written on every frame, in every state, so the shared hp readout follows this boss,
        // including during the death sequence.
        Player.bossHp = (int) hp;
    }
}
