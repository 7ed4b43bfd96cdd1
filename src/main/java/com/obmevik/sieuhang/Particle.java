/*
 * Holds one particle's state, with its velocity fixed at creation from a random launch angle.
 */
package com.obmevik.sieuhang;

/**
 * A particle launched at a random angle of up to 60 degrees from vertical.
 */
final class Particle {
   float x;
   float y;
   int variant;
   int frame;
   int age;
   int lifeTicks;
   float speed;
   float angle;
   float velocityX;
   float velocityY;
   boolean alive;
   final int maxAge;
   final PowerUpPool owner;

   Particle(PowerUpPool owner, float x, float y) {
      this.owner = owner;
      this.maxAge = 15;
      this.x = x;
      this.y = y;
      this.variant = SpriteUtil.randomInt(0, 3);
      this.frame = 0;
      this.age = 0;
      this.lifeTicks = 600;
      this.speed = 10.0F;
      // The angle is -60 to 59 degrees, in radians. Speed 10 splits as sin to x and negative cos
      // to y, so 30 degrees gives (5, -8.66).
      this.angle = 3.1415F * (float)SpriteUtil.randomInt(-60, 60) / 180.0F;
      this.velocityX = (float)(this.speed * Math.sin(this.angle));
      this.velocityY = (float)((-this.speed) * Math.cos(this.angle));
      this.alive = true;
   }
}
