package com.obmevik.boss;

import com.obmevik.sieuhang.SpriteUtil;

/**
 * Each turret keeps only its offset from the owner's centre. x and y are recomputed from the owner
 * every frame while the boss is active.
 */
final class Turret {

    float offsetX, offsetY; // Offset tương đối so với tâm boss
    float x, y;             // Vị trí tuyệt đối, = owner.x/y + offsetX/Y, update mỗi frame
    int angle;            // Góc xoay tuyệt đối của turret
    int targetAngle;      // Góc mục tiêu
    int recoil;           // Recoil animation
    int timer;
    int state;            // 0=chờ, 1=xoay, 2/3=bắn
    final TurretBoss owner;

    Turret(TurretBoss owner, float offsetX, float offsetY) {
        this.owner = owner;
        this.offsetX = offsetX;
        this.offsetY = offsetY;
        this.x = owner.x + offsetX;
        this.y = owner.y + offsetY;
        // A random first wait of 50 to 350 frames keeps the four turrets from firing together.
        this.timer = SpriteUtil.randomInt(50, 350);
        this.state = 0;
        this.recoil = 0;
    }
}
