/*
 * Owns the enemy list, a 30-slot array packed from index 0 to the static npcCount, which spawnNpc
 * fills from type codes and updateNpcs compacts as enemies die. Sprites are loaded per group into
 * npcSprites and bossSprites by loadSprites, or all at once by loadAllSprites, and must be loaded
 * before spawning because each enemy constructor is handed the array for its group. On each tick
 * updateNpcs lets the helper act on this manager, then updates every enemy and counts those on
 * screen; animateNpcs and drawNpcs draw them. reset empties the pool and restarts the helper for
 * the current level.
 */
package com.obmevik.sieuhang;

import android.util.Log;
import com.obmevik.graphics.ImageLoader;
import com.obmevik.graphics.ImageRegion;
import com.obmevik.boss.ArmoredBoss;
import com.obmevik.boss.AimingEnemy;
import com.obmevik.boss.BossOne;
import com.obmevik.boss.BossTwo;
import com.obmevik.graphics.boss.CircleEnemy;
import com.obmevik.boss.Boss;
import com.obmevik.boss.Enemy;
import com.obmevik.graphics.boss.NpcHelper;
import com.obmevik.boss.Projectile;
import com.obmevik.boss.SpiralEnemy;
import com.obmevik.boss.SweepingEnemy;
import com.obmevik.boss.SwoopingEnemy;
import com.obmevik.boss.TurretBoss;
import com.obmevik.boss.TurretBoss2;
import com.obmevik.boss.WingBoss;

public final class NpcManager {

	/**
	 * Static, so it is shared by every instance and is read by ObjectManager to bound its hit
	 * scan.
	 */
	public static int npcCount = 0;
	/**
	 * Only indices 0 to 4 are filled, all by group 0, with two frames each.
	 */
	ImageRegion[][] npcSprites = new ImageRegion[13][];
	/**
	 * Boss group g (1 to 7) is stored at index g - 1, with three frames for most groups, four for
	 * group 5 and two for group 6.
	 */
	ImageRegion[][] bossSprites = new ImageRegion[13][];
	int spawnIndex = 0;
	NpcHelper helper;
	public Enemy[] npcs = new Enemy[30];
	/**
	 * Scratch list of indices for pickRandomNpc; it is sized to npcs so every slot fits.
	 */
	int[] candidates = new int[npcs.length];
	/**
	 * Counts enemies, as of the last updateNpcs, with x strictly between 0 and 480 and y strictly
	 * between 50 and 700.
	 */
	public int visibleCount;

	public NpcManager(GameManager activity)
	{
		super();
		this.helper = new NpcHelper(activity);
		// Enemy.sheet is static, so each new manager reloads the one sheet that all enemies share.
		Enemy.sheet = ImageLoader.loadImage("mts/bosshy.png");
	}

	// loads the sprites of one group once: 0 = all regular NPCs, 1..7 = one boss each
	private void loadSprites(int group)
	{
		switch(group) {
			case 0: {
				// One null check on slot 0 guards all five regular sets, so calling this again
				// does not reload them.
				if(this.npcSprites[0] == null) {
					(this.npcSprites[0]) = new ImageRegion[2];
					(this.npcSprites[0][0]) = ImageLoader
							.loadImage("mts/hhco.png");
					(this.npcSprites[0][1]) = ImageLoader
							.loadImage("mts/jatzr.png");
					(this.npcSprites[1]) = new ImageRegion[2];
					(this.npcSprites[1][0]) = ImageLoader
							.loadImage("mts/tdjr.png");
					(this.npcSprites[1][1]) = ImageLoader
							.loadImage("mts/voycs.png");
					(this.npcSprites[2]) = new ImageRegion[2];
					(this.npcSprites[2][0]) = ImageLoader
							.loadImage("mts/yrsr.png");
					(this.npcSprites[2][1]) = ImageLoader
							.loadImage("mts/jd3pl.png");
					(this.npcSprites[3]) = new ImageRegion[2];
					(this.npcSprites[3][0]) = ImageLoader
							.loadImage("mts/do5w.png");
					(this.npcSprites[3][1]) = ImageLoader
							.loadImage("mts/ffcrv.png");
					(this.npcSprites[4]) = new ImageRegion[2];
					(this.npcSprites[4][0]) = ImageLoader
							.loadImage("mts/lo9w.png");
					(this.npcSprites[4][1]) = ImageLoader
							.loadImage("mts/ewhat.png");
				}
				break;
			}
			case 1: {
				if(this.bossSprites[0] == null) {
					this.bossSprites[0] = new ImageRegion[3];
					(this.bossSprites[0][0]) = ImageLoader
							.loadImage("pyzjapk.png");
					(this.bossSprites[0][1]) = ImageLoader
							.loadImage("9dopmvu.png");
					(this.bossSprites[0][2]) = ImageLoader
							.loadImage("hexool5.png");
				}
				break;
			}
			case 2: {
				if(this.bossSprites[1] == null) {
					this.bossSprites[1] = new ImageRegion[3];
					(this.bossSprites[1][0]) = ImageLoader
							.loadImage("mts/boss2_1.png");
					(this.bossSprites[1][1]) = ImageLoader
							.loadImage("mts/boss2_2.png");
					(this.bossSprites[1][2]) = ImageLoader
							.loadImage("mts/boss2_3.png");
				}
				break;
			}
			case 3: {
				if(this.bossSprites[2] == null) {
					this.bossSprites[2] = new ImageRegion[3];
					(this.bossSprites[2][0]) = ImageLoader
							.loadImage("mts/boss3_1.png");
					(this.bossSprites[2][1]) = ImageLoader
							.loadImage("mts/boss3_2.png");
					(this.bossSprites[2][2]) = ImageLoader
							.loadImage("mts/boss3_3.png");
				}
				break;
			}
			case 4: {
				if(this.bossSprites[3] == null) {
					this.bossSprites[3] = new ImageRegion[3];
					(this.bossSprites[3][0]) = ImageLoader
							.loadImage("mts/boss4_1.png");
					(this.bossSprites[3][1]) = ImageLoader
							.loadImage("mts/boss4_2.png");
					(this.bossSprites[3][2]) = ImageLoader
							.loadImage("mts/boss4_3.png");
				}
				break;
			}
			case 5: {
				if(this.bossSprites[4] == null) {
					this.bossSprites[4] = new ImageRegion[4];
					(this.bossSprites[4][0]) = ImageLoader
							.loadImage("mts/boss5_1.png");
					(this.bossSprites[4][1]) = ImageLoader
							.loadImage("mts/boss5_2.png");
					(this.bossSprites[4][2]) = ImageLoader
							.loadImage("mts/boss5_3.png");
					(this.bossSprites[4][3]) = ImageLoader
							.loadImage("mts/boss5_4.png");
				}
				break;
			}
			case 6: {
				if(this.bossSprites[5] == null) {
					this.bossSprites[5] = new ImageRegion[2];
					(this.bossSprites[5][0]) = ImageLoader
							.loadImage("mts/boss6_1.png");
					(this.bossSprites[5][1]) = ImageLoader
							.loadImage("mts/boss6_2.png");
				}
				break;
			}
			case 7: {
				if(this.bossSprites[6] == null) {
					this.bossSprites[6] = new ImageRegion[3];
					(this.bossSprites[6][0]) = ImageLoader
							.loadImage("mts/boss7_1.png");
					(this.bossSprites[6][1]) = ImageLoader
							.loadImage("mts/boss7_2.png");
					(this.bossSprites[6][2]) = ImageLoader
							.loadImage("mts/boss7_3.png");
				}
				break;
			}
			default:
				break;
		}
	}

	public final void releaseSprites()
	{
		int i = 0;
		while(i < this.npcSprites.length) {
			if(this.npcSprites[i] != null) {
				int j = 0;
				while(j < this.npcSprites[i].length) {
					this.npcSprites[i][j] = null;
					++j;
				}
			}

			// Frames are cleared before the row, and the row is left null so that loadSprites will
			// build it again.
			this.npcSprites[i] = null;
			++i;
		}

		i = 0;
		while(i < this.bossSprites.length) {
			if(this.bossSprites[i] != null) {
				int j = 0;
				while(j < this.bossSprites[i].length) {
					this.bossSprites[i][j] = null;
					++j;
				}
			}

			this.bossSprites[i] = null;
			++i;
		}
	}

	public final void spawnNpc(int type, float x, float y, float vx, float vy, int param)
	{
		int i = 0;
		while(i < 20) {
			Log.d("***create NPC***", type + "   " + param);
			++i;
		}

		// At 30 enemies the request is dropped. Types 1 and 2 share regular set 0, and 10, 20, 30
		// and 40 use sets 1 to 4. Boss types 101 to 107 take boss set type - 101 and pass only
		// param, ignoring the position and velocity.
		if(npcCount < (this.npcs.length)) {
			switch(type) {
				case 1: {
					(this.npcs[npcCount]) = new Projectile(this.npcSprites[0], x, y, vx, vy, param);
					break;
				}
				case 2: {
					(this.npcs[npcCount]) = new SwoopingEnemy(this.npcSprites[0], x, y, vx, vy, param);
					break;
				}
				case 10: {
					(this.npcs[npcCount]) = new AimingEnemy(this.npcSprites[1], x, y, vx, vy, param);
					break;
				}
				case 20: {
					(this.npcs[npcCount]) = new SweepingEnemy(this.npcSprites[2], x, y, vx, vy, param);
					break;
				}
				case 30: {
					(this.npcs[npcCount]) = new SpiralEnemy(this.npcSprites[3], x, y, vx, vy, param);
					break;
				}
				case 40: {
					(this.npcs[npcCount]) = new CircleEnemy(this.npcSprites[4], x, y, vx, vy, param);
					break;
				}
				case 101: {
					(npcs[npcCount]) = new BossOne(bossSprites[0], param);
					break;
				}
				case 102: {
					(this.npcs[npcCount]) = new BossTwo(this.bossSprites[1], param);
					break;
				}
				case 103: {
					(this.npcs[npcCount]) = new TurretBoss(this.bossSprites[2], param);
					break;
				}
				case 104: {
					(this.npcs[npcCount]) = new ArmoredBoss(this.bossSprites[3], param);
					break;
				}
				case 105: {
					(this.npcs[npcCount]) = new WingBoss(this.bossSprites[4], param);
					break;
				}
				case 106: {
					(this.npcs[npcCount]) = new TurretBoss2(this.bossSprites[5], param);
					break;
				}
				case 107: {
					(this.npcs[npcCount]) = new Boss(this.bossSprites[6], param);
					break;
				}
			}

			++npcCount;
		}
	}

	public final void updateNpcs(Player game)
	{
		// The helper runs before the enemy loop, and visibleCount is then rebuilt from zero.
		this.helper.update(this);
		this.visibleCount = 0;
		int i = 0;
		while(i < npcCount) {
			this.npcs[i].update(game);
			if(!(this.npcs[i].alive)) {
				// This is a swap-remove: the last enemy moves into the dead slot and i steps back,
				// so the moved enemy is updated in the same pass. For example, with 3 enemies and
				// slot 0 dead, slot 2 moves to 0, the count drops to 2 and slot 0 is handled
				// again. Enemy order is not kept.
				this.npcs[i] = this.npcs[npcCount - 1];
				this.npcs[npcCount - 1] = null;
				--npcCount;
				--i;
			}
			else if(this.npcs[i].x > 0f
					&& this.npcs[i].x < 480f
					&& (this.npcs[i].y > 50f) && (this.npcs[i].y < 700f)) {
				++this.visibleCount;
			}

			++i;
		}
	}

	public final Enemy pickRandomNpc()
	{
		int picked = -1;
		// A candidate must be alive and strictly inside x 0 to 480 and y 0 to 800, a taller area
		// than the one visibleCount uses. The method returns null when no enemy qualifies.
		if(npcCount > 0) {
			int found = 0;
			int i = 0;
			while(i < npcCount) {
				if(!(this.npcs[i].alive)) {
				}
				else if(this.npcs[i].x <= 0f
						|| this.npcs[i].x >= 480f
						|| (this.npcs[i].y <= 0f) || (this.npcs[i].y >= 800f)) {
				}
				else {
					this.candidates[found] = i;
					++found;
				}

				++i;
			}

			if(found > 0) {
				picked = this.candidates[SpriteUtil.randomInt(0, found)];
			}
		}

		Enemy result = null;
		if(picked >= 0) {
			result = this.npcs[picked];
		}

		return result;
	}

	public final void loadAllSprites()
	{
		this.loadSprites(0);
		this.loadSprites(1);
		this.loadSprites(2);
		this.loadSprites(3);
		this.loadSprites(4);
		this.loadSprites(5);
		this.loadSprites(6);
		this.loadSprites(7);
	}

	public final void animateNpcs()
	{
		int i = 0;
		while(i < npcCount) {
			// Both branches draw; a non-zero phase is also counted down by one on each call.
			if((this.npcs[i].phase) != 0) {
				this.npcs[i].draw();
				--this.npcs[i].phase;
			}
			else {
				this.npcs[i].draw();
			}

			++i;
		}
	}

	public final void drawNpcs()
	{
		int i = 0;
		while(i < npcCount) {
			// Only enemies whose x is below 500 get their overlay drawn.
			if((this.npcs[i].x) < 500f) {
				this.npcs[i].drawOverlay();
			}

			++i;
		}
	}

	/**
	 * Clears every slot, not just the used ones, then restarts the helper for the current
	 * Player.level.
	 */
	public final void reset()
	{
		int i = 0;
		while(i < this.npcs.length) {
			this.npcs[i] = null;
			++i;
		}

		npcCount = 0;
		this.spawnIndex = 0;
		this.visibleCount = 0;
		this.helper.reset(Player.level);
	}
}
