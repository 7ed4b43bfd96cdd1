/*
 * Keeps up to 20 Particle objects in insertion order, ignoring spawns once full, plus twelve plane
 * images loaded as four groups of three.
 */
package com.obmevik.sieuhang;

import com.obmevik.graphics.ImageLoader;
import com.obmevik.graphics.ImageRegion;

public final class PowerUpPool {
   public Particle[] particles = new Particle[20];
   ImageRegion[] planeFrames = new ImageRegion[12];
   public int count = 0;

   public final void loadPlaneFrames() {
      for (int i = 0; i < 4; i++) {
         // Group i fills slots i*3 to i*3+2; for example, i = 1 loads dj21 to dj23 into slots 3 to
         // 5.
         planeFrames[i * 3 + 0] = ImageLoader.loadImage("maybay/dj" + (i + 1) + "1.png");
         planeFrames[i * 3 + 1] = ImageLoader.loadImage("maybay/dj" + (i + 1) + "2.png");
         planeFrames[i * 3 + 2] = ImageLoader.loadImage("maybay/dj" + (i + 1) + "3.png");
      }
   }

   public final void spawn(float x, float y) {
      if (count < particles.length) {
         particles[count] = new Particle(this, x, y);
         count++;
      }
   }
}
