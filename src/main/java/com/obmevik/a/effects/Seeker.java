/*
 * Homing projectile driven by update in three phases. It flies straight along its launch angle for
 * 10 updates, pauses for 5, then picks a random NPC from the stage and steers toward it with
 * growing speed. It fades in and grows over its first 10 updates, draws with a randomly picked
 * sprite and rotation each frame, and on explode spawns two effects and dies.
 */
package com.obmevik.a.effects;

import com.obmevik.graphics.ImageRegion;
import com.obmevik.boss.Enemy;
import com.obmevik.sieuhang.GameManager;
import com.obmevik.sieuhang.Player;
import com.obmevik.sieuhang.SpriteUtil;

public final class Seeker extends BaseEffect {

	Enemy target;
	
	float speed;
	
	final int maxTurn = 60;
	
	final int maxIdle = 40;
	
	ImageRegion[] sprites;
	
	int phase;
	int phaseTimer;
	
	int alpha;
	float scale3;
	
	float dx;
	float dy;
	
	public Seeker(ImageRegion[] sprites, float x, float y, float speedf, float angle, float scale) {
		this.sprites = sprites;
		this.x = x;
		this.y = y;
		
		phase = 0;
		phaseTimer = 0;
		
		this.angle = angle;
		this.scale = scale;
		
		alpha = 5;
		scale3 = 0.5F;
		
		// Launch speed is a tenth of speedf; with angle 0 the seeker moves straight up.
		float radians = (float) ((Math.PI * this.angle) / 180);
		
		dx = (float) (speedf * Math.sin(radians) * 0.1);
		dy = (float) (-speedf * Math.cos(radians) * 0.1);
		
		alive = true;
	}

    @Override
    public final void render() {
    	float fuzz = 0.02F * GameManager.random.nextFloat() - 0.01F;
    	SpriteUtil.drawSpriteEx(sprites[SpriteUtil.randomInt(0, 2)], x, y, SpriteUtil.randomInt(0, 180), 38F, 35F, scale3 + fuzz, fuzz + scale3, 0xffffff00 | alpha);
    }

    @Override
    public final void explode(Player screen) {
        // Both offsets come from nextInt() % 20, so each is between -19 and 19; the fourth
        // argument is 0, -1 or -2.
        screen.explosions.spawnEffect(10, x + GameManager.random.nextInt() % 20, y + GameManager.random.nextInt() % 20, -Math.abs(GameManager.random.nextInt() % 3), 3);
        screen.explosions.spawnEffect(20, x, y, 0, 5);
		alive = false;
    }

    @Override
    public final void update(Player screen) {
        // Starting from alpha 5 and scale 0.5, both reach their caps after 10 updates (5 + 10 * 25
        // = 255).
        alpha += 25;
		if (alpha > 255) {
			alpha = 255;
		}
		
		scale3 += 0.05F;
		if (scale3 > 1F) {
			scale3 = 1F;
		}
		
		float tmp = 0;
		
		switch (phase) {
			case 0:
				x += dx;
				y += dy;
				
				phaseTimer++;
				if (phaseTimer >= 10) {
					phaseTimer = 0;
					
					phase = 1;
				}
				break;
			case 1:
				phaseTimer++;
				
				if (phaseTimer >= 5) {
					if (screen != null) {
						target = screen.stage.pickRandomNpc();
					}
					
					// Speed restarts at 0 so the homing phase begins slowly.
					speed = 0;
					
					phaseTimer = 0;
					phase = 2;
				}
				break;
			case 2:
				// If there is no live target in this update, tmp stays 0 and the seeker turns
				// toward straight up.
				if (target != null) {
					if (target.alive) {
						// atan2 of the x gap and the reversed y gap gives a heading in the same
						// frame as angle: 0 is up and 90 is positive x.
						tmp = (float) Math.atan2(target.x - x, y - target.y);
						tmp = tmp * 180 / 3.1415F;
					} else {
						if (screen != null) {
							target = screen.stage.pickRandomNpc();
						}
					}
				} else {
					if (screen != null) {
						target = screen.stage.pickRandomNpc();
					}
				}
				
				// (maxTurn * 2) / 3 is 40 in integer math. Within 40 degrees the heading snaps to
				// the target. Otherwise it turns toward the shorter side by speed * 40 / 60
				// degrees, e.g. 24 degrees at speed 36.
				if (Math.abs(angle - tmp) < (maxTurn * 2) / 3) {
					angle = tmp;
				} else if (angle < tmp) {
					if (tmp - angle < 180) {
						angle += (speed * ((maxTurn * 2) / 3)) / maxTurn;
					} else {
						angle -= (speed * ((maxTurn * 2) / 3)) / maxTurn;
					}
				} else if (angle - tmp < 180) {
					angle -= (speed * ((maxTurn * 2) / 3)) / maxTurn;
				} else {
					angle += (speed * ((maxTurn * 2) / 3)) / maxTurn;
				}
				
				// Keeps angle within -180 to 180 so the 180-degree tests above stay valid.
				if (angle < -180) {
					angle = 360 + angle;
				} else if (angle > 180) {
					angle -= 360;
				}
				
				float radians = (float) ((Math.PI * angle) / 180);
				dx = (float) (speed * Math.sin(radians));
				dy = (float) (-speed * Math.cos(radians));
				
				// The move uses speed from before the increase below, so the first homing steps
				// move 0, then 4, 8 and so on up to 60.
				x += dx;
				y += dy;
	
				speed += 4;
				
				if (speed > maxTurn) {
					speed = maxTurn;
				}
				
				// Off-screen checks run only in the homing phase.
				if (y <= -30) {
					alive = false;
				} else if (x < -100 || x > 580) {
					alive = false;
				}
				break;
		}
    }
}
