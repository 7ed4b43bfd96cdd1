/*
 * Runs a boss that slides in to y 200, then alternates between an idle countdown and one of three
 * barrage patterns picked at random, while four Turret objects each run their own aim-then-fire
 * cycle. Turrets store offsets from the boss center, and update copies the boss position into them
 * each frame before they act. draw uses the resulting turret position, angle and recoil. takeHit
 * applies damage inside a stepped hitbox and moves to state 10, where explosions play for 71
 * frames before alive is cleared. Player.bossHp and bossHpMax feed the shared HP bar.
 */
package com.obmevik.boss;

import com.obmevik.graphics.ImageRegion;
import com.obmevik.sieuhang.BulletManager;
import com.obmevik.sieuhang.GameManager;
import com.obmevik.sieuhang.Player;
import com.obmevik.sieuhang.PlayerPlane;
import com.obmevik.sieuhang.SpriteUtil;

public final class TurretBoss extends Enemy {

    // Turret Boss: thân cố định, 4 turret xoay riêng

    final int frameCount = 8;
    /**
     * Counts frames of the death sequence only; takeHit resets it to 0.
     */
    int ageFrames;
    ImageRegion[] sprites;

    // === 4 TURRET con — mỗi cái sở hữu cả vị trí + trạng thái ===
    Turret[] turrets = new Turret[4];

    /**
     * Vertical bob velocity, seeded in -2..2; wobbleSpeed accumulates it in the body movement
     * block.
     */
    float wobble = (4f * GameManager.random.nextFloat() - 2f);
    float wobbleSpeed;
    int state; // 0=entering, 1=idle, 2..4=barrage patterns, 10=death
    /**
     * Counts up inside a pattern and down while idle; it starts at 0, so the first idle frame
     * already picks a pattern.
     */
    int stateTimer;

    public TurretBoss(ImageRegion[] sprites, int tier) {
        this.sprites = sprites;
        this.x = 480 / 2;
        this.y = -200;
        this.tier = tier;
        this.state = 0;
        this.stateTimer = 0;

        // Khởi tạo 4 turret con, vị trí tương đối so với tâm boss: (±58, 65) và (±120, -17)
        turrets[0] = new Turret(this, 58, 65);
        // The inner pair sits below center at ±58 and the outer pair slightly above at ±120.
        turrets[1] = new Turret(this, -58, 65);
        turrets[2] = new Turret(this, 120, -17);
        turrets[3] = new Turret(this, -120, -17);
        // Example: tier 2 with extraBonus 0 gives 1000 + 1600 = 2600 hit points.
        hp = 1000 + tier * 800 + (Player.extraBonus * 1000);
        Player.bossHpMax = Player.bossHp = (int) hp;

        this.alive = true;
    }

    @Override
    public final void draw() {
        // Sprite từ sheet chung, rồi thân boss (nửa phải lật gương)
        SpriteUtil.drawSprite(Enemy.sheet, x - 240 / 2 + 240 / 2 - 42, y - 200 - 48 + 15 * GameManager.random.nextFloat(), -1);
        // Sheet sprites get a fresh random vertical jitter each frame; in the first one the x
        // terms cancel to x - 42.
        SpriteUtil.drawSprite(Enemy.sheet, x - 78 - 42, y - 200 + 20 + 10 * GameManager.random.nextFloat(), -1);
        SpriteUtil.drawSprite(Enemy.sheet, x + 78 - 42, y - 200 + 20 + 10 * GameManager.random.nextFloat(), -1);
        SpriteUtil.drawSprite(sprites[0], x, y - 200 + 68, -1);
        // The body is a half sprite plus its mirror drawn 196 pixels to the left.
        SpriteUtil.drawSpriteMirrorRight(sprites[0], x - 196, y - 200 + 68, -1);
        // Vẽ từng turret
        for (int i = 0; i < turrets.length; i++) {
            Turret t = turrets[i];
            // t.recoil, 0 or negative, is added to the 35 passed beside 13, so firing briefly
            // changes that value until update restores it.
            SpriteUtil.drawSpriteTinted(t.owner.sprites[1], t.x, t.y, t.angle, 13, 35 + t.recoil, -1);
        }
    }

    @Override
    public final boolean takeHit(float bx, float by, float bd, Player g) {
        // Bands by |dx|: under 40 needs |dy| < 100, 40..70 needs < 130, 70..130 needs < 60,
        // 130..180 needs by between y-80 and y+30, and 180..220 needs by between y-110 and y; 220
        // or wider misses. Damage applies at any height, including while entering.
        boolean hit = false;
        // Hitbox gồm các dải theo |dx|, mỗi dải có giới hạn y riêng

        if ((Math.abs(x - bx) < 40 && Math.abs(y - by) < 100)
                || ((Math.abs(x - bx) >= 40) && ((Math.abs(x - bx) < 70) && (Math.abs(y - by) < 130)))
                || ((Math.abs(x - bx) >= 70) && ((Math.abs(x - bx) < 130) && (Math.abs(y - by) < 60)))
                || ((Math.abs(x - bx) >= 130) && ((Math.abs(x - bx) < 180) && ((by < y + 30 && by > y - 80))))
                || ((Math.abs(x - bx) >= 180) && ((Math.abs(x - bx) < 220) && ((by < y && by > y - 110))))) {
            hp -= bd;
            hit = true;

            // Only the first lethal hit awards score and starts the death sequence; later hits
            // still lower hp.
            if (hp <= 0 && state < 10) {
                Player.score += 500;
                ageFrames = 0;
                state = 10; // death state
                stateTimer = 0;
                g.player.startExplosion();
                Player.bossHpMax = 0;
                GameManager.shakeTimer = 20;
            }
        }
        return hit;
    }

    @Override
    public final void drawOverlay() {
    }

    @Override
    public final void update(Player g) {
        BulletManager bullets = g.enemyPool;

        switch (state) {
            case 0: {
                // Enter screen
                y += 8;
                // Entry stops exactly at 200; turrets are synced here because the turret block
                // below skips state 0.
                if (y >= 200) {
                    y = 200;
                    state = 1;
                }
                for (Turret t : turrets) {
                    t.x = x + t.offsetX;
                    t.y = y + t.offsetY;
                }
                break;
            }
            case 1: {
                // Idle - transition between patterns
                stateTimer--;
                if (stateTimer <= 0) {
                    // Below 40 picks the ring pattern, below 70 the wave, and the rest the
                    // cross-fire.
                    int r = SpriteUtil.randomInt(0, 100);
                    if (r < 40) {
                        state = 2;
                        stateTimer = 0;
                    } else if (r < 70) {
                        state = 3;
                        stateTimer = 0;
                    } else {
                        state = 4;
                        stateTimer = 0;
                    }
                }
                break;
            }
            case 2: {
                // Vòng đạn quanh thân, góc bay tăng dần theo thời gian
                stateTimer++;
                // Fires when stateTimer % 6 is 2, 3 or 4, over ten cycles below 60.
                if ((stateTimer < 60) && ((stateTimer % 6 == 2)
                        || (stateTimer % 6 == 3)
                        || (stateTimer % 6 == 4))) {

                    // Worked case: stateTimer 15 gives o = 2, baseAngle 234, type 1, radius 35 and
                    // last argument 9; baseAngle climbs 36 per cycle from 162 to 486.
                    int o = stateTimer / 6;
                    int baseAngle = 180 - 18 + 36 * o;
                    int type = stateTimer % 6 - 2;
                    int radius = 40 - type * 5;
                    // Each firing frame spreads 24 bullets 15 degrees apart on a circle, all
                    // sharing baseAngle, so a cycle's three frames lay rings of radius 40, 35 and
                    // 30.
                    for (int i = 0; i < 24; i++) {
                        int dist = i * 15;
                        bullets.spawnAtAngle(1,
                                (float) (x + radius * Math.sin(Math.PI * dist / 180.0)),
                                (float) (y + radius * Math.cos(Math.PI * dist / 180.0)),
                                baseAngle,
                                type + 8);

                    }
                }

                // After the last ring at 57 the boss holds until 180, then idles 30..80 frames.
                if (stateTimer >= 180) {
                    state = 1;
                    stateTimer = SpriteUtil.randomInt(30, 80);
                }
                break;
            }
            case 3: {
                // Multi-direction wave
                stateTimer++;
                if (stateTimer >= 30 && stateTimer < 80) {
                    // Frames 33-35, 43-45, ..., 73-75 fire, with t = 0..2 raising the last
                    // argument from 10 to 12.
                    if ((stateTimer % 10 >= 3) && (stateTimer % 10 <= 5)) {
                        int t = stateTimer % 10 - 3;
                        for (int w = 0; w < 8; w++) {
                            // Eight directions from 110 to 250 in steps of 20, each a triple at
                            // -5, 0 and +5, make 24 bullets from the center per firing frame.
                            int baseA = w * 20 - 70 + 180;
                            bullets.spawnAtAngle(1, x, y, baseA, t + 10);
                            bullets.spawnAtAngle(1, x, y, baseA + 5, t + 10);
                            bullets.spawnAtAngle(1, x, y, baseA - 5, t + 10);
                        }
                    }
                }
                if (stateTimer >= 200) {
                    state = 1;
                    stateTimer = SpriteUtil.randomInt(30, 80);
                }
                break;
            }
            case 4: {
                // Turret cross-fire
                stateTimer++;
                // For 79 frames each frame fires 12 bullets from three mirrored pairs of points;
                // integer halves put them at y+65, y+35 and y+5 for x ± 110, ± 150 and ± 200, each
                // at 160 and 200.
                if (stateTimer < 80) {
                    bullets.spawnAtAngle(2, x + 110, y + 130 / 2, 160, 18);
                    bullets.spawnAtAngle(2, x + 110, y + 130 / 2, 200, 18);
                    bullets.spawnAtAngle(2, x - 110, y + 130 / 2, 160, 18);
                    bullets.spawnAtAngle(2, x - 110, y + 130 / 2, 200, 18);

                    bullets.spawnAtAngle(2, x + 150, y + 70 / 2, 160, 18);
                    bullets.spawnAtAngle(2, x + 150, y + 70 / 2, 200, 18);
                    bullets.spawnAtAngle(2, x - 150, y + 70 / 2, 160, 18);
                    bullets.spawnAtAngle(2, x - 150, y + 70 / 2, 200, 18);

                    bullets.spawnAtAngle(2, x + 200, y + 10 / 2, 160, 18);
                    bullets.spawnAtAngle(2, x + 200, y + 10 / 2, 200, 18);
                    bullets.spawnAtAngle(2, x - 200, y + 10 / 2, 160, 18);
                    bullets.spawnAtAngle(2, x - 200, y + 10 / 2, 200, 18);
                }
                // Stays silent from frame 80 to 150 before idling.
                if (stateTimer >= 150) {
                    state = 1;
                    stateTimer = SpriteUtil.randomInt(30, 80);
                }
                break;
            }
            case 10: { // Death
                ageFrames++;
                // Six 25% chances per frame average about 1.5 explosions per frame, in a wide band
                // and a narrow column.
                for (int i = 0; i < 3; i++) {
                    if (GameManager.random.nextFloat() < 0.5 && GameManager.random.nextFloat() < 0.5) {
                        g.explosions.spawnEffect(SpriteUtil.randomInt(1, 3), x + SpriteUtil.randomInt(-200, 200), y + SpriteUtil.randomInt(-110, 30), 0, SpriteUtil.randomInt(6, 15));
                    }
                    if (GameManager.random.nextFloat() < 0.5 && GameManager.random.nextFloat() < 0.5) {
                        g.explosions.spawnEffect(SpriteUtil.randomInt(1, 3), x + SpriteUtil.randomInt(-60, 60), y + SpriteUtil.randomInt(-120, 120), 0, SpriteUtil.randomInt(6, 15));
                    }
                }
                // Removed after 71 frames.
                if (ageFrames > 70) {
                    this.alive = false;
                }
                break;
            }
        }

        // === UPDATE TỪNG TURRET con ===
        if (state > 0) {
            // This block also runs in state 10, so turrets keep aiming and firing during the death
            // explosions until alive is cleared.
            for (int ti = 0; ti < turrets.length; ti++) {
                Turret t = turrets[ti];
                // Đồng bộ vị trí turret theo boss
                t.x = t.owner.x + t.offsetX;
                t.y = t.owner.y + t.offsetY;

                // Recoil hồi phục
                if (t.recoil < 0) {
                    // A recoil of -8 returns to 0 in four frames.
                    t.recoil += 2;
                    if (t.recoil >= 0) {
                        t.recoil = 0;
                    }
                }

                switch (t.state) {
                    case 0: {
                        // Hết timer thì chọn góc mục tiêu: ngẫu nhiên hoặc hướng về player
                        t.timer--;
                        // The angle toward the player is measured from this turret. An angle of 0
                        // means the player is straight below.
                        if (t.timer <= 0) {
                            // In 40% of cases a random angle in -30..30, otherwise an aim at the
                            // player; a turret at (298, 265) with the player at (240, 565) gets
                            // atan2(58, 300) ≈ 10.9 degrees, truncated to 10, and a positive angle
                            // means the player is toward smaller x.
                            if (GameManager.random.nextFloat() < 0.4) {
                                t.targetAngle = SpriteUtil.randomInt(-30, 30);
                            } else {
                                t.targetAngle = (int) (180 * Math.atan2(t.x - PlayerPlane.posX, PlayerPlane.posY - t.y) / Math.PI);
                            }
                            t.state = 1;
                        }
                        break;
                    }
                    // Turns one degree per frame, so a 40-degree change takes 40 frames; only once
                    // angle equals targetAngle is the shot picked: 40% burst (state 2), otherwise
                    // the fan (state 3).
                    case 1: {
                        // Xoay về target angle
                        if (t.angle < t.targetAngle) {
                            t.angle++;
                        } else if (t.angle > t.targetAngle) {
                            t.angle--;
                        } else {
                            // Đã nhắm đúng, chọn loại bắn
                            int r = SpriteUtil.randomInt(0, 100);
                            if (r < 40) {
                                t.timer = 0;
                                t.state = 2;
                            } else {
                                t.timer = 0;
                                t.state = 3;
                            }
                        }
                        break;
                    }
                    case 3: {
                        // Bắn quạt 3 tia
                        t.timer++;
                        // The barrel recoils once, at timer 5, while bullets fire on timers 5
                        // through 8: four volleys of three.
                        if (t.timer == 5) {
                            t.recoil = -8;
                        }
                        if (t.timer >= 5) {
                            // The muzzle sits 90 pixels along the barrel, directly below the
                            // turret at angle 0 and toward smaller x for positive angles; the
                            // three shots use angle + 150, + 180 and + 210 from that one point.
                            float rad = 3.1415F * t.angle / 180.0f;
                            for (int i = 0; i < 3; i++) {
                                bullets.spawnAtAngle(1,
                                        (float) (t.x - 90.0 * Math.sin(rad)),
                                        (float) (t.y + 90.0 * Math.cos(rad)),
                                        t.angle - 30 + i * 30 + 180, 12);
                            }
                        }
                        if (t.timer >= 8) {
                            t.timer = SpriteUtil.randomInt(50, 150);
                            t.state = 0;
                        }
                        break;
                    }
                    case 2: {
                        // Bắn chùm 3 viên sát nhau
                        t.timer++;
                        // Fires once at timer 5 and goes straight back to waiting, unlike the
                        // four-volley fan.
                        if (t.timer >= 5) {
                            t.recoil = -8;
                            float rad = 3.1415F * t.angle / 180.0f;
                            bullets.spawnAtAngle(2,
                                    (float) (t.x - 90.0 * Math.sin(rad)), (float) (t.y + 90.0 * Math.cos(rad)),
                                    t.angle + 180, 15);
                            // The side shots start from muzzles rotated 0.05 radians either way
                            // and carry 14.5 where the center shot carries 15.
                            bullets.spawnAtAngle(2,
                                    (float) (t.x - 90.0 * Math.sin(0.05f + rad)), (float) (t.y + 90.0 * Math.cos(0.05f + rad)),
                                    t.angle + 180, 14.5f);
                            bullets.spawnAtAngle(2,
                                    (float) (t.x - 90.0 * Math.sin(rad - 0.05f)), (float) (t.y + 90.0 * Math.cos(rad - 0.05f)),
                                    t.angle + 180, 14.5f);

                            // The next aim comes after 50..150 frames.
                            t.timer = SpriteUtil.randomInt(50, 150);
                            t.state = 0;
                        }
                        break;
                    }
                }
            }
        }

        // === Boss body movement ===
        if (state > 0 && state < 10) {
            // wobbleSpeed integrates wobble and pulls it back through a random 25..50 divisor plus
            // ±0.1 noise; skipped while entering and dying.
            y += wobble;
            wobbleSpeed += wobble;
            wobble = wobble - (wobbleSpeed / (float) SpriteUtil.randomInt(25, 50));
            wobble += (0.2F * GameManager.random.nextFloat()) - 0.1F;
        }

        // HP bar
        Player.bossHp = (int) this.hp;
    }
}
