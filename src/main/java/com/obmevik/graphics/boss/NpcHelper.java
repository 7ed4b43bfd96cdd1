package com.obmevik.graphics.boss;

import com.obmevik.sieuhang.GameManager;
import com.obmevik.sieuhang.MID;
import com.obmevik.sieuhang.NpcManager;
import com.obmevik.sieuhang.SpriteUtil;

/**
 * The stage director. Each stage's script is the asset stage/N.txt: one record of seven ints per
 * spawn (tick, type, x, y, a, b, tier), in tick order. Stage 8 is endless: its script starts over
 * once every record has been spawned.
 */
public final class NpcHelper {
    static final int RECORD = 7;

    final GameManager game;
    int[] script = new int[0];
    int stage;
    int tick;
    int next;

    public NpcHelper(GameManager game) {
        this.game = game;
    }

    public final void reset(int stage) {
        this.stage = stage;
        this.script = SpriteUtil.loadIntsFromAsset("stage/" + stage + ".txt", MID.instance);
        this.tick = 0;
        this.next = 0;
    }

    public final void update(NpcManager npcs) {
        tick++;
        while (next + RECORD <= script.length && script[next] <= tick) {
            npcs.spawnNpc(script[next + 1], script[next + 2], script[next + 3],
                script[next + 4], script[next + 5], script[next + 6]);
            next += RECORD;
        }
        if (stage == 8 && next + RECORD > script.length) {
            tick = 0;
            next = 0;
        }
    }
}
