/*
 * Keeps up to 100 active effects in a fixed array, with count as the next free slot. spawnEffect
 * maps a type code to an effect class and one row of the frames table. All sixteen rows start as
 * null, so each row it uses has to be assigned before that type is spawned.
 */
package com.obmevik.sieuhang;

import com.obmevik.a.effects.Effect;
import com.obmevik.a.effects.FadeRing;
import com.obmevik.a.effects.PulseEffect;
import com.obmevik.a.effects.SparkEffect;
import com.obmevik.a.effects.SpinEffect;
import com.obmevik.graphics.ImageRegion;

public final class EffectSpawner {
    int count;
    ImageRegion[][] frames = new ImageRegion[16][];
    Effect[] effects = new Effect[100];

    public final void spawnEffect(int _effectType, float _x, float _y, int _angle, int _ringWidth) {
        // Once count reaches 100, further spawns are dropped without any effect being created.
        if (count < effects.length) {
            switch (_effectType) {
                case 1:
                    effects[count] = new Effect(frames[0], _x, _y, _angle, _ringWidth);
                    // Only type 1 plays a sound, event 0, as it spawns.
                    GameManager.playEventSound(0);
                    break;
                case 2:
                    effects[count] = new Effect(frames[6], _x, _y, _angle, _ringWidth);
                    break;
                case 10:
                    // Type 10 ignores the caller's last argument and uses randomInt(4, 7) instead.
                    effects[count] = new Effect(frames[1], _x, _y, _angle, SpriteUtil.randomInt(4, 7));
                    break;
                case 11:
                    effects[count] = new Effect(frames[5], _x, _y, _angle, _ringWidth);
                    break;
                case 20:
                    effects[count] = new SpinEffect(frames[3], _x, _y, _angle, _ringWidth);
                    break;
                case 30:
                    effects[count] = new PulseEffect(frames[4], _x, _y, _angle, _ringWidth);
                    break;
                case 40:
                    effects[count] = new SparkEffect(frames[7], _x, _y, _angle);
                    break;
                case 50:
                    effects[count] = new FadeRing(frames[8], _x, _y, _angle, _ringWidth);
                    break;
            }
            ++count;
        }
    }
}
