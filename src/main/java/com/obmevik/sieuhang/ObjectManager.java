/*
 * Pools player-side effect objects in 1000 slots, packed from index 0 to objectCount.
 * spawnObjectWithSpeed maps an id to an effect type and a sprite set. updateObjects moves each
 * object and tests it against the enemies in game.stage.npcs up to NpcManager.npcCount; the object
 * explodes on the first hit and is swap-removed once it is no longer alive. spriteSets must be
 * filled before spawning, because the constructors index into them.
 */
package com.obmevik.sieuhang;

import com.obmevik.graphics.ImageRegion;
import com.obmevik.a.effects.BaseEffect;
import com.obmevik.a.effects.DragonEffect;
import com.obmevik.a.effects.FlameArrow;
import com.obmevik.a.effects.HomingMissile;
import com.obmevik.a.effects.LinearSprite;
import com.obmevik.a.effects.Missile;
import com.obmevik.a.effects.Seeker;
import com.obmevik.a.effects.SerpentEffect;
import com.obmevik.a.effects.SpinningShard;
import com.obmevik.a.effects.SweepWave;

public final class ObjectManager {
	
	ImageRegion[][] spriteSets = new ImageRegion[13][];
	BaseEffect[] objects = new BaseEffect[1000];
	int objectCount;
	
	
	public final void updateAll()
	{
		int i = 0;
		while(i < this.objectCount) {
			// This loop only renders; movement and hits happen in updateObjects.
			this.objects[i].render();
			++i;
		}
	}
	
	public final void spawnObject(int id, float x, float y, float dx, float dy, float param)
	{
		// The angle is passed as 0, and dx and dy become the velocity unchanged.
		this.spawnObjectWithSpeed(id, x, y, dx, dy, 0f, param);
	}
	
	public final void spawnObjectWithSpeed(int id, float x, float y, float vx, float vy, float angle, float param)
	{
		// Ids 1 to 8 pick frame id - 1 of set 0, as a LinearSprite except id 5, which is a
		// Missile. Ids 10 and 30 share set 1, and the other ids use sets 2 to 6. Missile, Seeker,
		// SpinningShard, SerpentEffect and SweepWave receive vy but not vx, and SweepWave also
		// ignores x and y.
		if(this.objectCount < (this.objects.length)) {
			switch(id) {
				case 1: {
					(this.objects[this.objectCount]) = new LinearSprite(this.spriteSets[0][0], x, y, vx, vy, angle, param);
					break;
				}
				case 2: {
					(this.objects[this.objectCount]) = new LinearSprite(this.spriteSets[0][1], x, y, vx, vy, angle, param);
					break;
				}
				case 3: {
					(this.objects[this.objectCount]) = new LinearSprite(this.spriteSets[0][2], x, y, vx, vy, angle, param);
					break;
				}
				case 4: {
					(this.objects[this.objectCount]) = new LinearSprite(this.spriteSets[0][3], x, y, vx, vy, angle, param);
					break;
				}
				case 5: {
					(this.objects[this.objectCount]) = new Missile(this.spriteSets[0][4], x, y, vy, angle, param);
					break;
				}
				case 6: {
					(this.objects[this.objectCount]) = new LinearSprite(this.spriteSets[0][5], x, y, vx, vy, angle, param);
					break;
				}
				case 7: {
					(this.objects[this.objectCount]) = new LinearSprite(this.spriteSets[0][6], x, y, vx, vy, angle, param);
					break;
				}
				case 8: {
					(this.objects[this.objectCount]) = new LinearSprite(this.spriteSets[0][7], x, y, vx, vy, angle, param);
					break;
				}
				case 10: {
					(this.objects[this.objectCount]) = new FlameArrow(this.spriteSets[1], x, y, vx, vy, param);
					break;
				}
				case 20: {
					(this.objects[this.objectCount]) = new DragonEffect(this.spriteSets[2], x, y, angle, param);
					break;
				}
				case 30: {
					(this.objects[this.objectCount]) = new HomingMissile(this.spriteSets[1], x, y, angle, param);
					break;
				}
				case 40: {
					(this.objects[this.objectCount]) = new SpinningShard(this.spriteSets[3], x, y, angle, vy, param);
					break;
				}
				case 41: {
					(this.objects[this.objectCount]) = new SerpentEffect(this.spriteSets[4], x, y, angle, vy, param);
					break;
				}
				case 50: {
					(this.objects[this.objectCount]) = new Seeker(this.spriteSets[5], x, y, vy, angle, param);
					break;
				}
				case 60: {
					(this.objects[this.objectCount]) = new SweepWave(this.spriteSets[6], vy, angle, param);
					break;
				}
			}

			++this.objectCount;
		}
	}
	
	public final void updateObjects(Player game)
	{
		int i = 0;
		while(i < this.objectCount) {
			this.objects[i].update(game);
			if(game != null) {
				// wasHit keeps any flag set before the scan, including one set by this object's
				// update. The flag is then cleared, so the test after the scan can tell whether it
				// was set again.
				boolean wasHit = SweepWave.hit;
				SweepWave.hit = false;
				int target = 0;
				while(true) {
					if(target >= NpcManager.npcCount) {
						break;
					}

					float scale = this.objects[i].scale;
					// The scan stops at the first enemy that reports a hit, so explode runs at
					// most once per object per tick.
					if(game.stage.npcs[target].takeHit(this.objects[i].x, this.objects[i].y, scale, game)) {
						this.objects[i].explode(game);
						break;
					}

					++target;
				}

				// reset the sweep range when nothing was hit before or during this check
				if(!wasHit) {
					if(!(SweepWave.hit)) {
						SweepWave.maxDistance = 800f;
					}
				}
			}

			if(!(this.objects[i].alive)) {
				// This is the same swap-remove as in NpcManager: the last object fills the slot
				// and i steps back so that object is handled too.
				this.objects[i] = this.objects[this.objectCount - 1];
				this.objects[this.objectCount - 1] = null;
				--this.objectCount;
				--i;
			}

			++i;
		}
	}
	
	public final void clear()
	{
		int i = 0;
		while(i < this.objects.length) {
			this.objects[i] = null;
			++i;
		}

		this.objectCount = 0;
	}
	
	public final void spawnAimedObject(int id, float x, float y, float angle, float speed, float param)
	{
		// Degrees with 0 pointing up and 90 pointing right, the same convention as
		// BulletManager.spawnAtAngle.
		float radians = (float) (Math.PI * angle / 180.0);
		this.spawnObjectWithSpeed(id, x, y, (float) (speed * Math.sin(radians)), (float) (-speed * Math.cos(radians)), angle, param);
	}
}
