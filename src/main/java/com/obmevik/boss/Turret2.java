/*
 * Holds one TurretBoss2 turret: a fixed offset from its owner, a world position rebuilt from that
 * offset, current and target angle in degrees, firing phase, countdown timer and recoil.
 */
package com.obmevik.boss;

import com.obmevik.sieuhang.SpriteUtil;

final class Turret2 {

    int aimAngle;
    int angle;
    final TurretBoss2 owner;
    float offsetX;
    float offsetY;
    float posX;
    float posY;
    int timer;
    int state;
    int recoil;

    Turret2(TurretBoss2 owner, float offsetX, float offsetY) {
        this.owner = owner;
        this.offsetX = offsetX;
        this.offsetY = offsetY;
        posX = owner.x + this.offsetX;
        posY = owner.y + this.offsetY;
        timer = SpriteUtil.randomInt(50, 350);
        state = 0;
        recoil = 0;
    }
}
