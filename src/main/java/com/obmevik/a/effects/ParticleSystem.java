/*
 * Pool of up to 1000 particles kept packed in the first count slots: spawn appends, update ages
 * each one and drops dead ones, and draw renders the rest. loadImages must run before spawn, since
 * spawn hands images[0] to each new particle.
 */
package com.obmevik.a.effects;

import com.obmevik.graphics.ImageLoader;
import com.obmevik.graphics.ImageRegion;
import com.obmevik.graphics.Renderer;
import com.obmevik.sieuhang.GameManager;

public final class ParticleSystem {
	
	ImageRegion[][] images = new ImageRegion[2][];
	
	Particle[] particles = new Particle[1000];
	
	int count;
	
	public final void loadImages() {
		images[0] = new ImageRegion[6];
		images[0][0] = ImageLoader.loadImage("hajk.png");
		images[0][1] = ImageLoader.loadImage("tsht.png");
		images[0][2] = ImageLoader.loadImage("hddb.png");
		images[0][3] = ImageLoader.loadImage("lqls.png");
		images[0][4] = ImageLoader.loadImage("6ofy.png");
		images[0][5] = ImageLoader.loadImage("huzm.png");
	}
	
	public final void spawn(float x, float y) {
		// When the pool is full the new particle is dropped without notice.
		if (count < particles.length) {
			particles[count] = new Particle(images[0], x, y);
			count++;
		}
	}

    public final void draw() {
    	Particle p;
    	
		for (int i = 0; i < count; i++) {
			p = particles[i];
			
			Renderer.getInstance().drawImage(p.frames[p.frameIndex], p.x, p.y, p.halfWidth, p.halfHeight, p.scale, p.scale, 0, 0xffffff00 | p.alpha);
		}
    }
    
    public final void clear() {
		for (int i = 0; i < particles.length; i++) {
			particles[i] = null;
		}
		
		count = 0;
    }
    
    public final void update() {
		Particle p;
		
		for (int index = 0; index < count; index++) {
			p = particles[index];
	
			// Alpha alone ends a particle after 26 updates (255 - 260 < 0); scale shrinks by 0.01
			// to 0.05 per update, so it needs at least 20.
			p.alpha -= 10;
			p.scale -= 0.01F + (0.04F * GameManager.random.nextFloat());
			
			if (p.scale <= 0) {
				p.scale = 0F;
			}
			
			if (p.alpha <= 0 || p.scale <= 0) {
				p.alive = false;
			}
			
			// remove a dead particle by moving the last one into its slot
			if (!particles[index].alive) {
				// Order is not kept. Decrementing index makes the loop revisit this slot, so the
				// moved last particle is still updated in this pass. When the dead particle is
				// itself last, it is moved onto itself and then nulled.
				particles[index] = particles[count - 1];
				particles[count - 1] = null;
				count--;
				index--;
			}
		}
    }
    
}
