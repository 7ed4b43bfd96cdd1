/*
 * An enemy that flies in a straight line from its spawn point to a destination, then repeats a
 * cycle of waiting, turning toward the player plane and firing. update drives the cycle through
 * phase: 0 is travel, 1 is wait, 2 is turn and 3 is fire. stepsLeft is the shared frame counter;
 * it counts down while travelling and waiting and counts up while firing. After arriving, the
 * enemy bobs vertically on a randomised spring. takeHit lowers hp, and onDeath grants its rewards
 * only while alive is still set.
 */
package com.obmevik.boss;

import com.obmevik.graphics.ImageRegion;
import com.obmevik.sieuhang.BulletManager;
import com.obmevik.sieuhang.GameManager;
import com.obmevik.sieuhang.Player;
import com.obmevik.sieuhang.PlayerPlane;
import com.obmevik.sieuhang.ScrollingBackground;
import com.obmevik.sieuhang.SpriteUtil;

/** Enemy that flies into place, turns to aim at the player and fires paired shots. */
public final class AimingEnemy extends Enemy {

    float angle;
    /**
     * Holds the aim angle in degrees while turning, then is reused in phase 3 as the firing
     * direction in radians.
     */
    float targetAngle;
    float targetX;
    float targetY;
    /**
     * velocityY is the travel speed in phase 0, and it is the bobbing velocity from arrival on.
     */
    float velocityX;
    float velocityY;
    int stepsLeft;
    int phase;
    ImageRegion[] sprites;

    float bobOffset;
    /**
     * Divides the spring pull in the bobbing step, so a larger value gives a weaker pull and
     * slower swings.
     */
    float springStiffness = SpriteUtil.randomInt(25, 35);

    final float spawnOffset = 16.0F;
    final float stepLength = 10.0F;
    final float turnStep = 3.0F;

    public AimingEnemy(ImageRegion[] regions, float startX, float startY,
                       float destX, float destY, int spriteId) {
        this.sprites = regions;
        this.x = startX;
        this.y = startY;
        this.targetX = destX;
        this.targetY = destY;
        this.tier = spriteId;
        float dx = this.targetX - this.x;
        float dy = this.targetY - this.y;
        float dist = (float) Math.sqrt(dx * dx + dy * dy);
        // Travel takes floor(dist / 10) updates of 10 units each. For example, dx 30 and dy 40
        // give dist 50, five steps and a velocity of (6, 8). Any remainder is covered by snapping
        // to the target on arrival.
        this.stepsLeft = (int) (dist / stepLength);
        this.phase = 0;
        this.velocityX = dx * stepLength / dist;
        this.velocityY = dy * stepLength / dist;
        // Only spriteId modulo 1000 counts toward hp. For example, spriteId 1003 with extraBonus 0
        // gives 3*10 + 10 = 40.
        this.hp = (spriteId % 1000) * 10 + 10 + Player.extraBonus * 20;
        this.alive = true;
    }

    @Override
    public void draw() {
        SpriteUtil.drawSpriteTinted(sprites[0], x, y, angle, 35.0F, 35.0F, -1);
    }

    @Override
    public void drawOverlay() {
        // The second region is drawn with the same rotation, offset by
        // ScrollingBackground.minBound and maxBound.
        SpriteUtil.drawSpriteTinted(sprites[1],
            x + ScrollingBackground.minBound,
            y + ScrollingBackground.maxBound,
            angle, 35.0F, 35.0F, -120);
    }

    @Override
    public void onDeath(Player screen) {
        super.onDeath(screen);
        // The alive check stops explosions, coins and score from being granted again when later
        // hits call onDeath on an enemy that is already dead.
        if (alive) {
            screen.explosions.spawnEffect(1, x, y, 0, 10);
            // The coin count comes from SpriteUtil.randomInt(extraBonus + 3, 2 * extraBonus + 7).
            int bullets = SpriteUtil.randomInt(Player.extraBonus * 1 + 3,
                                               Player.extraBonus * 2 + 7);
            for (int i = 0; i < bullets; i++) {
                screen.coinPool.spawn(x, y);
            }
            Player.score += 5;
        }
        alive = false;
    }

    @Override
    public void update(Player screen) {
        switch (phase) {
            case 0: {
                stepsLeft--;
                x += velocityX;
                y += velocityY;
                if (stepsLeft <= 0) {
                    x = targetX;
                    y = targetY;
                    // The first wait after arriving lasts 5 to 39 updates, since Math.abs of a
                    // remainder by 35 lies between 0 and 34.
                    stepsLeft = Math.abs(GameManager.random.nextInt() % 35) + 5;
                    phase = 1;
                    bobOffset = 0.0F;
                    // From here on, velocityY seeds the bobbing with a random value in [-2, 2).
                    velocityY = 4.0F * GameManager.random.nextFloat() - 2.0F;
                }
                break;
            }
            case 1: {
                stepsLeft--;
                if (stepsLeft <= 0) {
                    phase = 2;
                }
                break;
            }
            case 2: {
                // Recomputed on every update, so the enemy keeps tracking the moving player plane
                // while it turns.
                targetAngle = (float) (Math.atan2(x - PlayerPlane.posX,
                    PlayerPlane.posY - y) * 180.0 / Math.PI);
                // Turning ends on the update that crosses targetAngle, which leaves angle up to 3
                // degrees past it. stepsLeft is zeroed so that phase 3 counts up from 1.
                if (angle < targetAngle) {
                    angle += turnStep;
                    if (angle > targetAngle) {
                        stepsLeft = 0;
                        phase = 3;
                    }
                } else {
                    angle -= turnStep;
                    if (angle < targetAngle) {
                        stepsLeft = 0;
                        phase = 3;
                    }
                }
                break;
            }
            case 3: {
                BulletManager pool = screen.enemyPool;
                stepsLeft++;
                // Fires on the first and eighth update of the phase. The two spawn points sit 16
                // units on either side of the centre along the angle + 180 direction.
                if (stepsLeft == 1 || stepsLeft == 8) {
                    targetAngle = (float) (Math.PI * (angle + 180.0F) / 180.0);
                    // With extraBonus 0, only one of the two spawn points is used, picked at
                    // random. Higher values fire from both.
                    if (Player.extraBonus == 0) {
                        if (GameManager.random.nextInt() % 2 == 0) {
                            pool.spawnAtAngle(2,
                                x - (float) (Math.cos(targetAngle) * spawnOffset),
                                y - (float) (Math.sin(targetAngle) * spawnOffset),
                                angle + 180.0F, 15.0F);
                        } else {
                            pool.spawnAtAngle(2,
                                x + (float) (Math.cos(targetAngle) * spawnOffset),
                                y + (float) (Math.sin(targetAngle) * spawnOffset),
                                angle + 180.0F, 15.0F);
                        }
                    } else {
                        pool.spawnAtAngle(2,
                            x - (float) (Math.cos(targetAngle) * spawnOffset),
                            y - (float) (Math.sin(targetAngle) * spawnOffset),
                            angle + 180.0F, 15.0F);
                        pool.spawnAtAngle(2,
                            x + (float) (Math.cos(targetAngle) * spawnOffset),
                            y + (float) (Math.sin(targetAngle) * spawnOffset),
                            angle + 180.0F, 15.0F);
                    }
                } else if (stepsLeft == 10) {
                    // On the tenth update the enemy goes back to waiting. The wait shrinks as
                    // extraBonus rises: 30 to 99 updates, then 15 to 69, then 5 to 49.
                    if (Player.extraBonus == 0) {
                        stepsLeft = Math.abs(GameManager.random.nextInt() % 70) + 30;
                        phase = 1;
                    } else if (Player.extraBonus == 1) {
                        stepsLeft = Math.abs(GameManager.random.nextInt() % 55) + 15;
                        phase = 1;
                    } else {
                        stepsLeft = Math.abs(GameManager.random.nextInt() % 45) + 5;
                        phase = 1;
                    }
                }
                break;
            }
        }
        // Springy vertical bobbing while hovering
        if (phase > 0) {
            // bobOffset tracks the drift from where hovering began. The pull bobOffset /
            // springStiffness draws the enemy back, plus jitter of up to 0.15 either way. Bobbing
            // continues through waiting, turning and firing.
            y += velocityY;
            bobOffset += velocityY;
            velocityY -= bobOffset / springStiffness;
            velocityY += 0.3F * GameManager.random.nextFloat() - 0.15F;
        }
    }

    @Override
    public boolean takeHit(float bulletX, float bulletY, float damage, Player screen) {
        float distSq = (x - bulletX) * (x - bulletX) + (y - bulletY) * (y - bulletY);
        // 1225 is 35 squared, so a bullet hits when it lands within 35 units of the centre.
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
