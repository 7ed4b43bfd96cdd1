/*
 * Builds player shot volleys one step at a time. Each call to fire bumps two counters, phase and
 * timer, then branches on weapon (1-4), form (0-2) and level (0-3) to decide which objects to hand
 * to ObjectManager and which event sounds to request from GameManager. Each pattern resets the
 * counters at its own threshold, so repeated calls trace out a repeating cycle. In most patterns
 * phase drives the main volley and timer the secondary spread. The two counters and the firing
 * flag are shared by every combination, so changing weapon, form or level carries the current
 * counts into the new pattern. Every form also moves the static PlayerPlane.sideShots gauge by one
 * per call, never below 0 or above 10, and several branches add shots only when it is full.
 */
package com.obmevik.a.effects;

import com.obmevik.sieuhang.GameManager;
import com.obmevik.sieuhang.ObjectManager;
import com.obmevik.sieuhang.PlayerPlane;
import com.obmevik.sieuhang.SpriteUtil;

// 投射パターンクラス
public final class BulletPattern {

    /**
     * Raised while a pattern's main volley is running and lowered at a set step of its cycle. C-0
     * lowers it and D-2 raises it on every call. Some level-3 branches (B-A, B-B, B-M, C-1) raise
     * it without any path that lowers it.
     */
    public boolean firing = false;// 投射中フラグ
    /**
     * Static, so every instance reads the same value. Spawn scales are fractions or multiples of
     * it (a third, a half, two thirds, 0.6, a tenth, or two to four times), except in C-0, which
     * passes the literal scales 1 to 3.
     */
    public static float baseScale = 1;// 投射体基準スケール
    /**
     * Step counter for secondary shots, bumped on every call. Each pattern compares it against
     * fixed ticks and resets it to 0 at its own cycle length, such as 30, 40 or 50. The rotating
     * level-3 patterns instead subtract 360 once it passes 360.
     */
    public int timer; // 投射処理用タイマ
    /**
     * Step counter for main volleys, also bumped on every call and reset by each pattern at its
     * own length. C-0, D-2 at level 0 and C-2 at level 3 never reset it, so it keeps growing while
     * they run.
     */
    public int phase; // 投射ルーチン用カウンタ

    /**
     * Advances one step of the volley chosen by weapon, form and level, placing most spawns
     * relative to (x, y). All cycle lengths below are counted in calls, so the pattern's pace is
     * set by how often the caller invokes this.
     */
    public final void fire(ObjectManager objects, float x, float y, int weapon, int form, int level) {
        // Incrementing before any branch means a reset to 0 inside a pattern makes the next call
        // see 1, so phase 1 and timer 1 are the first step of each cycle. Because the counters are
        // shared, leaving A-B at phase 19 and entering A-A makes the next call see 20, which A-A's
        // phase >= 4 test resets at once.
        phase++;
        timer++;
        // A weapon or form value outside the handled cases matches nothing, so the call only
        // advances phase and timer.
        switch (weapon) {
            case 1:// プレイヤー武器Ａ

                switch (form) {


                    // A-A main cycle of four calls. Phase 1 fires one centre shot with sound 8,
                    // phase 2 fires a pair 10 to each side, phase 3 clears firing and phase 4
                    // resets, so two steps of each cycle spawn nothing.
                    case 0:
                        // Ａ－Ａ
                        if (PlayerPlane.sideShots > 0) {
                            PlayerPlane.sideShots--;
                        }
                        if (phase == 1) // 中央の弾
                        {
                            firing = true;
                            // Dividing by 3 keeps these main shots small. A-C fires the same
                            // layout at full baseScale.
                            objects.spawnObject(1, x, y, 0, -40, baseScale / 3);
                            GameManager.playEventSound(8);
                        } else if (phase == 2) {
                            objects.spawnObject(1, x - 10, y, 0, -40, baseScale / 3);
                            objects.spawnObject(1, x + 10, y, 0, -40, baseScale / 3);
                        } else if (phase == 3) {
                            firing = false;
                        } else if (phase >= 4) {
                            phase = 0;
                        }
                        // Secondary spread keyed on timer, independent of the phase cycle above.
                        // Each pair passes the sixth argument as +v and -v, so the two shots
                        // mirror each other. A level outside 0-3 matches no case and timer keeps
                        // climbing in this form.
                        switch (level) {
                            case 0:
                                // Level 0 fires one pair at tick 16. The reset at 30 sits in a
                                // later else-if, so this pair repeats once every 30 calls.
                                if (timer == 16) {
                                    objects.spawnObjectWithSpeed(20, x, y, 0, 0, 150, baseScale);
                                    objects.spawnObjectWithSpeed(20, x, y, 0, 0, -150, baseScale);
                                    GameManager.playEventSound(7);
                                } else if (timer >= 30) {
                                    timer = 0;
                                }
                                break;
                            case 1: // パワーアップＬｖ１
                                // 拡散弾
                                if (timer == 10 || timer == 22) {
                                    objects.spawnObjectWithSpeed(20, x, y, 0, 0, 179, baseScale);
                                    objects.spawnObjectWithSpeed(20, x, y, 0, 0, -179, baseScale);
                                    GameManager.playEventSound(7);
                                } else if (timer == 16) {
                                    objects.spawnObjectWithSpeed(20, x, y, 0, 0, 150, baseScale);
                                    objects.spawnObjectWithSpeed(20, x, y, 0, 0, -150, baseScale);
                                    GameManager.playEventSound(7);
                                } else if (timer >= 40) {
                                    timer = 0;
                                }
                                break;
                            case 2: // パワーアップＬｖ２
                                // 拡散弾
                                if (timer == 10 || timer == 22) {
                                    objects.spawnObjectWithSpeed(20, x, y, 0, 0, 179, baseScale);
                                    objects.spawnObjectWithSpeed(20, x, y, 0, 0, -179, baseScale);
                                    GameManager.playEventSound(7);
                                } else if (timer == 13 || timer == 19) {
                                    objects.spawnObjectWithSpeed(20, x, y, 0, 0, 165, baseScale);
                                    objects.spawnObjectWithSpeed(20, x, y, 0, 0, -165, baseScale);
                                    GameManager.playEventSound(7);
                                } else if (timer == 16) {
                                    objects.spawnObjectWithSpeed(20, x, y, 0, 0, 150, baseScale);
                                    objects.spawnObjectWithSpeed(20, x, y, 0, 0, -150, baseScale);
                                    GameManager.playEventSound(7);
                                } else if (timer >= 40) {
                                    timer = 0;
                                }
                                break;
                            case 3: // パワーアップＬｖ３
                                // ランダム拡散弾
                                if (timer >= 2) {
                                    // nextInt() % 2 keeps the sign of the draw, so odd draws give
                                    // 1 or -1 and only even draws (0) take the positive branch.
                                    // Both branches then push outward from ±150 by 30 times
                                    // nextFloat().
                                    if (GameManager.random.nextInt() % 2 == 0) {
                                        objects.spawnObjectWithSpeed(20, x, y, 0, 0, 150 + 30 * GameManager.random.nextFloat(), baseScale);
                                        GameManager.playEventSound(7);
                                    } else {
                                        objects.spawnObjectWithSpeed(20, x, y, 0, 0, -150 - 30 * GameManager.random.nextFloat(), baseScale);
                                        GameManager.playEventSound(7);
                                    }
                                    timer = 0;
                                }
                                break;
                        }
                        break;
                    // A-B fills the gauge by one per call up to 10. The side volleys below need a
                    // full gauge, and the increment comes first, so starting from 0 they begin on
                    // the tenth call.
                    case 1:
                        // Ａ－Ｂ
                        if (PlayerPlane.sideShots < 10) {
                            PlayerPlane.sideShots++;
                        }
                        // Main cycle of 20 calls. Pairs fire at phases 1, 4, 7, 10 and 13, and a
                        // centre shot at 2, 5, 8, 11 and 14. Phases 15 to 19 fire nothing, 16
                        // clears firing and 20 resets. The else-if chain hangs off the centre-shot
                        // test, so it is checked whenever that test fails.
                        if (phase % 3 == 1 && phase < 15)// 両端の弾
                        {
                            firing = true;
                            objects.spawnObject(1, x - 10, y, 0, -40, baseScale / 2);
                            objects.spawnObject(1, x + 10, y, 0, -40, baseScale / 2);
                        }
                        if (phase % 3 == 2 && phase < 15)// 前方の弾
                        {
                            firing = true;
                            objects.spawnObject(1, x, y, 0, -40, baseScale / 2);
                        } else if (phase == 16) {
                            firing = false;
                        } else if (phase >= 20) {
                            phase = 0;
                        }
                        // With the gauge below 10 nothing in this form resets timer, so it keeps
                        // counting until the gauge fills.
                        if (PlayerPlane.sideShots >= 10) // サイドショット満タン時
                        {
                            if (level == 3) // ＳＵＰＥＲ
                            {
                                // On every odd phase, level 3 fires 8 rounds of four shots, 32 in
                                // all, from points 55 and 65 to each side. The fourth argument
                                // starts at 2 * timer and steps by 40 per round on the left,
                                // negated on the right. At timer 10 the left side gets 20, 60,
                                // ..., 300, and the whole fan turns by 2 each call.
                                if (phase % 2 == 1) {
                                    for (int j = 0; j < 8; j++) {
                                        objects.spawnAimedObject(1, x - 65, y - 40, timer * 2 + j * 40, 40, baseScale / 3);
                                        objects.spawnAimedObject(1, x - 55, y - 40, timer * 2 + j * 40, 40, baseScale / 3);
                                        objects.spawnAimedObject(1, x + 65, y - 40, -timer * 2 - j * 40, 40, baseScale / 3);
                                        objects.spawnAimedObject(1, x + 55, y - 40, -timer * 2 - j * 40, 40, baseScale / 3);
                                    }
                                    GameManager.playEventSound(8);

                                }
                                // Keeps timer bounded. Once it passes 360 it drops by 360, so 361
                                // becomes 1 and the fan offset restarts at 2.
                                if (timer > 360) {
                                    timer -= 360;
                                }
                            } else {
                                // Lower levels fire together with the main pairs, at phases 1, 4,
                                // 7, 10 and 13.
                                if (phase % 3 == 1 && phase < 15) {
                                    // 下位レベルの弾も発射
                                    switch (level) {
                                        case 2:
                                            objects.spawnAimedObject(1, x - 60, y - 40, -30, 40, baseScale / 2);
                                            objects.spawnAimedObject(1, x - 60, y - 40, 30, 40, baseScale / 2);
                                            objects.spawnAimedObject(1, x + 60, y - 40, -30, 40, baseScale / 2);
                                            objects.spawnAimedObject(1, x + 60, y - 40, 30, 40, baseScale / 2);
                                        case 1:
                                            objects.spawnAimedObject(1, x - 60, y - 40, -15, 40, baseScale / 2);
                                            objects.spawnAimedObject(1, x - 60, y - 40, 15, 40, baseScale / 2);
                                            objects.spawnAimedObject(1, x + 60, y - 40, -15, 40, baseScale / 2);
                                            objects.spawnAimedObject(1, x + 60, y - 40, 15, 40, baseScale / 2);
                                        case 0:
                                            objects.spawnAimedObject(1, x - 65, y - 40, 0, 40, baseScale / 2);
                                            objects.spawnAimedObject(1, x - 55, y - 40, 0, 40, baseScale / 2);
                                            objects.spawnAimedObject(1, x + 65, y - 40, 0, 40, baseScale / 2);
                                            objects.spawnAimedObject(1, x + 55, y - 40, 0, 40, baseScale / 2);
                                            break;
                                    }
                                    GameManager.playEventSound(8);
                                }
                            }
                        }
                        break;
                    // A-C main cycle of four calls with full-scale shots. Phase 1 is idle, phase 2
                    // fires the centre shot with sound 8, phase 3 the side pair, and phase 4
                    // clears firing and resets.
                    case 2:
                        // Ａ－Ｃ
                        if (PlayerPlane.sideShots > 0) {
                            PlayerPlane.sideShots--;
                        }
                        if (phase == 2) // 中央の弾（単発）
                        {
                            firing = true;
                            objects.spawnObject(1, x, y, 0, -40, baseScale);
                            GameManager.playEventSound(8);
                        } else if (phase == 3) {
                            objects.spawnObject(1, x - 10, y, 0, -40, baseScale);
                            objects.spawnObject(1, x + 10, y, 0, -40, baseScale);
                        } else if (phase >= 4) {
                            firing = false;
                            phase = 0;
                        }
                        // Unlike the straight shots, these spawnObject calls pass x or y plus an
                        // offset in the fourth and fifth positions rather than fixed numbers, and
                        // each pair is mirrored left and right of x.
                        switch (level) {
                            case 0:
                                break;
                            // Level 2 adds the ±120 pair at tick 16 and then falls into case 1, so
                            // it also gets the ±100 pair at tick 14.
                            case 2: // パワーアップＬｖ２
                                if (timer == 16) {
                                    objects.spawnObject(10, x, y, x - 120, y + 15, baseScale);
                                    objects.spawnObject(10, x, y, x + 120, y + 15, baseScale);
                                    GameManager.playEventSound(7);
                                }
                                // 下位レベルの弾も発射
                            case 1: // パワーアップＬｖ１
                                if (timer == 14) {
                                    objects.spawnObject(10, x, y, x - 100, y + 20, baseScale);
                                    objects.spawnObject(10, x, y, x + 100, y + 20, baseScale);
                                    GameManager.playEventSound(7);
                                }
                                break;
                            case 3: // パワーアップＬｖ３
                                // ランダムな位置へ発射
                                if (timer >= 3) {
                                    objects.spawnObject(10, x, y, x + GameManager.random.nextInt() % 100, y + 150, baseScale);
                                    timer = 0;
                                    GameManager.playEventSound(7);
                                }
                                break;
                        }
                        // Ｌｖ０～２共通の弾
                        if (level >= 0 && level < 3) {
                            if (timer == 10) {
                                objects.spawnObject(10, x, y, x - 45, y - 60, baseScale);
                                objects.spawnObject(10, x, y, x + 45, y - 60, baseScale);
                                GameManager.playEventSound(7);
                            } else if (timer == 12) {
                                objects.spawnObject(10, x, y, x - 80, y - 25, baseScale);
                                objects.spawnObject(10, x, y, x + 80, y - 25, baseScale);
                                GameManager.playEventSound(7);
                            } else if (timer >= 30) {
                                timer = 0;
                            }
                        }
                        break;
                }
                break;
            case 2:
                // プレイヤー武器Ｂ
                switch (form) {
                    // B-A drains the gauge. All of its shots are spawnAimedObject calls whose
                    // fourth argument spreads symmetrically around 0.
                    case 0:
                        // Ｂ－Ａ
                        if (PlayerPlane.sideShots > 0) {
                            PlayerPlane.sideShots--;
                        }
                        switch (level) {
                            case 0:
                                break;
                            // Levels 1 and 2 add mirrored pairs on the same odd phases as the
                            // shared block below, which alone plays the sound. Level 2 falls
                            // through and fires both ±36 and ±24, while level 1 fires only ±24.
                            case 2: // パワーアップＬｖ２
                                if (phase % 2 == 1 && phase < 15) {
                                    objects.spawnAimedObject(4, x, y, -36, 40, 2 * baseScale / 3);
                                    objects.spawnAimedObject(4, x, y, 36, 40, 2 * baseScale / 3);
                                }
                                // 下位レベルの弾も発射
                            case 1: // パワーアップＬｖ１
                                if (phase % 2 == 1 && phase < 15) {
                                    objects.spawnAimedObject(4, x, y, -24, 40, 2 * baseScale / 3);
                                    objects.spawnAimedObject(4, x, y, 24, 40, 2 * baseScale / 3);
                                }
                                break;
                            // Level 3 switches to seven shots with first argument 6, at 0, ±12,
                            // ±24 and ±36, on every second call: phase 2 fires and resets, so the
                            // next call sees 1 and waits. Only the shared block, which level 3
                            // skips, lowers firing.
                            case 3:
                                if (phase >= 2) {
                                    firing = true;
                                    objects.spawnAimedObject(6, x, y, 0, 40, baseScale);
                                    objects.spawnAimedObject(6, x, y, -12, 40, baseScale);
                                    objects.spawnAimedObject(6, x, y, 12, 40, baseScale);
                                    objects.spawnAimedObject(6, x, y, -24, 40, baseScale);
                                    objects.spawnAimedObject(6, x, y, 24, 40, baseScale);
                                    objects.spawnAimedObject(6, x, y, -36, 40, baseScale);
                                    objects.spawnAimedObject(6, x, y, 36, 40, baseScale);
                                    phase = 0;
                                    GameManager.playEventSound(8);
                                }
                                break;
                        }
                        // Ｌｖ０～２共通の弾
                        if (level >= 0 && level < 3) {
                            // Cycle of 20 calls: a centre shot and a ±12 pair on each odd phase
                            // from 1 to 13 (seven volleys). firing is cleared at phase 15 and
                            // phase is reset at 20.
                            if (phase % 2 == 1 && phase < 15) {
                                firing = true;
                                objects.spawnAimedObject(4, x, y, 0, 40, 2 * baseScale / 3);
                                objects.spawnAimedObject(4, x, y, -12, 40, 2 * baseScale / 3);
                                objects.spawnAimedObject(4, x, y, 12, 40, 2 * baseScale / 3);
                                GameManager.playEventSound(8);
                            } else if (phase == 15) {
                                firing = false;
                            } else if (phase >= 20) {
                                phase = 0;
                            }
                        }
                        break;
                    // B-B at levels 0-2 runs a five-call cycle. Phase 1 is idle, centre shots fire
                    // at 2 and 4, a side pair with sound 8 fires at 3, and phase 5 clears firing
                    // and resets.
                    case 1:
                        // Ｂ－Ｂ
                        if (PlayerPlane.sideShots > 0) {
                            PlayerPlane.sideShots--;
                        }
                        if (level < 3) {
                            if (phase == 2 || phase == 4) {
                                firing = true;
                                objects.spawnObject(4, x, y, 0, -40, baseScale);
                            } else if (phase == 3) {
                                objects.spawnObject(4, x - 10, y, 0, -40, baseScale);
                                objects.spawnObject(4, x + 10, y, 0, -40, baseScale);
                                GameManager.playEventSound(8);
                            } else if (phase >= 5) {
                                firing = false;
                                phase = 0;
                            }
                        } else if (phase >= 2) {
                            // 前方３発
                            firing = true;
                            // Level 3 instead fires three shots at 0 and ±6 on every second call,
                            // resetting phase after each volley.
                            objects.spawnAimedObject(6, x, y, 0, 40, baseScale);
                            objects.spawnAimedObject(6, x, y, -6, 40, baseScale);
                            objects.spawnAimedObject(6, x, y, 6, 40, baseScale);
                            phase = 0;
                            GameManager.playEventSound(8);
                        }
                        // Mirrored pairs whose sixth argument grows by 30 every two ticks. Level 0
                        // gets ±70 and ±100 at ticks 9 and 11, level 1 starts earlier at ±10 on
                        // tick 5, and level 2 runs on to ±160 at tick 15. All three reset timer at
                        // 40.
                        switch (level) {
                            case 0:
                                if (timer == 9) {
                                    objects.spawnObjectWithSpeed(30, x, y, 0, 0, 70, baseScale);
                                    objects.spawnObjectWithSpeed(30, x, y, 0, 0, -70, baseScale);
                                    GameManager.playEventSound(7);
                                } else if (timer == 11) {
                                    objects.spawnObjectWithSpeed(30, x, y, 0, 0, 100, baseScale);
                                    objects.spawnObjectWithSpeed(30, x, y, 0, 0, -100, baseScale);
                                    GameManager.playEventSound(7);
                                } else if (timer >= 40) {
                                    timer = 0;
                                }
                                break;
                            case 1: // パワーアップＬｖ１
                                if (timer == 5) {
                                    objects.spawnObjectWithSpeed(30, x, y, 0, 0, 10, baseScale);
                                    objects.spawnObjectWithSpeed(30, x, y, 0, 0, -10, baseScale);
                                    GameManager.playEventSound(7);
                                } else if (timer == 7) {
                                    objects.spawnObjectWithSpeed(30, x, y, 0, 0, 40, baseScale);
                                    objects.spawnObjectWithSpeed(30, x, y, 0, 0, -40, baseScale);
                                    GameManager.playEventSound(7);
                                } else if (timer == 9) {
                                    objects.spawnObjectWithSpeed(30, x, y, 0, 0, 70, baseScale);
                                    objects.spawnObjectWithSpeed(30, x, y, 0, 0, -70, baseScale);
                                    GameManager.playEventSound(7);
                                } else if (timer == 11) {
                                    objects.spawnObjectWithSpeed(30, x, y, 0, 0, 100, baseScale);
                                    objects.spawnObjectWithSpeed(30, x, y, 0, 0, -100, baseScale);
                                    GameManager.playEventSound(7);
                                } else if (timer >= 40) {
                                    timer = 0;
                                }
                                break;
                            case 2: // パワーアップＬｖ２
                                if (timer == 5) {
                                    objects.spawnObjectWithSpeed(30, x, y, 0, 0, 10, baseScale);
                                    objects.spawnObjectWithSpeed(30, x, y, 0, 0, -10, baseScale);
                                    GameManager.playEventSound(7);
                                } else if (timer == 7) {
                                    objects.spawnObjectWithSpeed(30, x, y, 0, 0, 40, baseScale);
                                    objects.spawnObjectWithSpeed(30, x, y, 0, 0, -40, baseScale);
                                    GameManager.playEventSound(7);
                                } else if (timer == 9) {
                                    objects.spawnObjectWithSpeed(30, x, y, 0, 0, 70, baseScale);
                                    objects.spawnObjectWithSpeed(30, x, y, 0, 0, -70, baseScale);
                                    GameManager.playEventSound(7);
                                } else if (timer == 11) {
                                    objects.spawnObjectWithSpeed(30, x, y, 0, 0, 100, baseScale);
                                    objects.spawnObjectWithSpeed(30, x, y, 0, 0, -100, baseScale);
                                    GameManager.playEventSound(7);
                                } else if (timer == 13) {
                                    objects.spawnObjectWithSpeed(30, x, y, 0, 0, 130, baseScale);
                                    objects.spawnObjectWithSpeed(30, x, y, 0, 0, -130, baseScale);
                                    GameManager.playEventSound(7);
                                } else if (timer == 15) {
                                    objects.spawnObjectWithSpeed(30, x, y, 0, 0, 160, baseScale);
                                    objects.spawnObjectWithSpeed(30, x, y, 0, 0, -160, baseScale);
                                    GameManager.playEventSound(7);
                                } else if (timer >= 40) {
                                    timer = 0;
                                }
                                break;
                            case 3: // パワーアップＬｖ３
                                // ランダム拡散弾
                                if (timer >= 3) {
                                    // Level 3 fires one shot on every third call, with the sixth
                                    // argument drawn by SpriteUtil.randomInt(-180, 180).
                                    objects.spawnObjectWithSpeed(30, x, y, 0, 0, SpriteUtil.randomInt(-180, 180), baseScale);
                                    GameManager.playEventSound(7);
                                    timer = 0;
                                }
                                break;
                        }
                        break;
                    case 2:
                        // Ｂ－Ｍ
                        if (PlayerPlane.sideShots < 10) {
                            PlayerPlane.sideShots++;
                        }
                        // Levels 0-2 run a three-call cycle: centre shot with sound at phase 1, a
                        // close pair and firing cleared at phase 2, reset at phase 3.
                        if (level < 3) {
                            // 中央単発
                            if (phase == 1) {
                                firing = true;
                                objects.spawnAimedObject(4, x, y + 10, 0, 40, baseScale);
                                GameManager.playEventSound(8);
                            } else if (phase == 2) {
                                objects.spawnAimedObject(4, x - 5, y, 0, 40, baseScale);
                                objects.spawnAimedObject(4, x + 5, y, 0, 40, baseScale);
                                firing = false;
                            } else if (phase >= 3) {
                                phase = 0;
                            }
                        } else if (phase >= 2) {
                            // 前方３発
                            firing = true;
                            // Level 3 fires three shots on every second call and resets phase
                            // after each volley. This volley plays no sound.
                            objects.spawnAimedObject(6, x, y - 10, 0, 40, baseScale);
                            objects.spawnAimedObject(6, x - 30, y + 10, 0, 40, baseScale);
                            objects.spawnAimedObject(6, x + 30, y + 10, 0, 40, baseScale);
                            phase = 0;
                        }
                        // Side volleys run only with a full gauge, and until then timer is never
                        // reset here. When the gauge fills, a timer already past 30 is reset on
                        // that call for levels 0-2, while level 3 fires at once because timer >=
                        // 2.
                        if (PlayerPlane.sideShots >= 10)  // サイドショット満タン時
                        {
                            switch (level) {
                                case 0:
                                    break;
                                case 2: // パワーアップＬｖ２
                                    // The window timer > 5, timer < 20, timer % 3 == 1 picks ticks
                                    // 7, 10, 13, 16 and 19, so there are five volleys per 30-call
                                    // cycle. Level 2 adds the outer ±140 pair and falls into case
                                    // 1 for the ±70 pair.
                                    if (timer > 5 && timer < 20 && timer % 3 == 1) {
                                        objects.spawnObjectWithSpeed(5, x - 140, y + 10, 0, 7, 25, baseScale / 3);
                                        objects.spawnObjectWithSpeed(5, x + 140, y + 10, 0, 7, -25, baseScale / 3);
                                        GameManager.playEventSound(7);
                                    }
                                    // 下位レベルの弾も発射
                                case 1: // パワーアップＬｖ１
                                    if (timer > 5 && timer < 20 && timer % 3 == 1) {
                                        objects.spawnObjectWithSpeed(5, x - 70, y + 30, 0, 5, 15, baseScale / 3);
                                        objects.spawnObjectWithSpeed(5, x + 70, y + 30, 0, 5, -15, baseScale / 3);
                                        GameManager.playEventSound(7);
                                    }
                                    break;
                                case 3: // パワーアップＬｖ３
                                    // ランダム
                                    if (timer >= 2) {
                                        // Level 3 fires on every second call, picking one of the
                                        // three pair shapes used by levels 0-2. A draw outside 0-2
                                        // matches no case, but the sound and the timer reset still
                                        // run.
                                        switch (SpriteUtil.randomInt(0, 3)) {
                                            case 0:
                                                objects.spawnObjectWithSpeed(5, x - 90, y - 20, 0, 6, 20, baseScale / 3);
                                                objects.spawnObjectWithSpeed(5, x + 90, y - 20, 0, 6, -20, baseScale / 3);
                                                break;
                                            case 1:
                                                objects.spawnObjectWithSpeed(5, x - 70, y + 30, 0, 5, 15, baseScale / 3);
                                                objects.spawnObjectWithSpeed(5, x + 70, y + 30, 0, 5, -15, baseScale / 3);
                                                break;
                                            case 2:
                                                objects.spawnObjectWithSpeed(5, x - 140, y + 10, 0, 7, 25, baseScale / 3);
                                                objects.spawnObjectWithSpeed(5, x + 140, y + 10, 0, 7, -25, baseScale / 3);
                                                break;
                                        }
                                        GameManager.playEventSound(7);
                                        timer = 0;
                                    }
                                    break;
                            }
                            // Ｌｖ０～２共通の弾
                            if (level >= 0 && level < 3) {
                                // Innermost ±90 pair for levels 0-2 on the same ticks. The reset
                                // at 30 here sets the cycle length for every lower level.
                                if (timer > 5 && timer < 20 && timer % 3 == 1) {
                                    objects.spawnObjectWithSpeed(5, x - 90, y - 20, 0, 6, 20, baseScale / 3);
                                    objects.spawnObjectWithSpeed(5, x + 90, y - 20, 0, 6, -20, baseScale / 3);
                                    GameManager.playEventSound(7);
                                } else if (timer >= 30) {
                                    timer = 0;
                                }
                            }
                        }
                        break;
                }
                break;
            case 3:
                // プレイヤー武器Ｃ
                switch (form) {
                    // C-0 fires on every call with no phase or timer cycle. The level picks the
                    // literal last argument 1, 2 or 3. Sound 9 plays on each call, even for a
                    // level outside 0-3 that spawns nothing, and firing is cleared each time.
                    case 0:
                        if (PlayerPlane.sideShots > 0) {
                            PlayerPlane.sideShots--;
                        }
                        firing = false;
                        switch (level) {
                            case 0:
                                objects.spawnObjectWithSpeed(60, x, y, 0, -30, 0, 1);
                                break;
                            case 1:
                                objects.spawnObjectWithSpeed(60, x, y, 0, -30, 0, 2);
                                break;
                            case 2:
                                objects.spawnObjectWithSpeed(60, x, y, 0, -30, 0, 3);
                                break;
                            case 3:
                                objects.spawnObjectWithSpeed(60, x, y, 0, -30, 0, 2);
                                // Level 3 adds three wobbling shots. Their sixth argument is 10 *
                                // sin(theta + 0.04 * phase), with theta 2π/3, 4π/3 and 0, so the
                                // three values are a third of a turn apart and sum to 0. phase is
                                // never reset in this form, so it sweeps them with a period of
                                // about 157 calls. At phase 1 they are about 8.46, -8.86 and 0.40.
                                objects.spawnObjectWithSpeed(60, x, y, 0, -30, (float) (10.0 * Math.sin(2 * Math.PI / 3 + 0.04 * phase)), 1);
                                objects.spawnObjectWithSpeed(60, x, y, 0, -30, (float) (10.0 * Math.sin(4 * Math.PI / 3 + 0.04 * phase)), 1);
                                objects.spawnObjectWithSpeed(60, x, y, 0, -30, (float) (10.0 * Math.sin(0 + 0.04 * phase)), 1);
                                break;
                            default:
                                break;
                        }
                        GameManager.playEventSound(9);
                        break;
                    // C-1 at levels 0-2 runs a 22-call cycle with six volleys, at phases 1, 4, 7,
                    // 10, 13 and 16. firing is cleared at 18 and phase is reset at 22.
                    case 1:
                        if (PlayerPlane.sideShots > 0) {
                            PlayerPlane.sideShots--;
                        }
                        if (level < 3) {
                            if (phase < 18 && phase % 3 == 1) {
                                firing = true;
                                // streamcount = phase / 3 runs from 0 to 5 across those volleys,
                                // so the outer pair's fourth argument moves by 5 each time. The
                                // left shot goes -190, -185, ..., -165 and the right shot mirrors
                                // it, 190 down to 165.
                                int streamcount = phase / 3;
                                objects.spawnAimedObject(7, x - 20, y + 10, streamcount * 5 - 190, 35, baseScale);
                                objects.spawnAimedObject(7, x + 20, y + 10, 190 - streamcount * 5, 35, baseScale);
                            } else if (phase == 18) {
                                firing = false;
                            } else if (phase >= 22) {
                                phase = 0;
                            }
                        }
                        // Levels 1 and 2 fill the phases between the shared volleys. Level 2's ±30
                        // quartet fires on phases 2, 5, ..., 17, then falls through to level 1's
                        // ±15 quartet on phases 3, 6, ..., 15, so level 2 fires on every phase
                        // from 1 to 17.
                        switch (level) {
                            case 0:
                                break;
                            case 2: // パワーアップＬｖ２
                                if (phase < 18 && phase % 3 == 2) {
                                    objects.spawnAimedObject(7, x - 10, y + 10, 30, 35, baseScale);
                                    objects.spawnAimedObject(7, x + 10, y + 10, 30, 35, baseScale);
                                    objects.spawnAimedObject(7, x - 10, y + 10, -30, 35, baseScale);
                                    objects.spawnAimedObject(7, x + 10, y + 10, -30, 35, baseScale);
                                    GameManager.playEventSound(8);
                                }
                                // 下位レベルの弾も発射
                            case 1: // パワーアップＬｖ１
                                if (phase < 18 && phase % 3 == 0) {
                                    objects.spawnAimedObject(7, x - 10, y + 10, 15, 35, baseScale);
                                    objects.spawnAimedObject(7, x + 10, y + 10, 15, 35, baseScale);
                                    objects.spawnAimedObject(7, x - 10, y + 10, -15, 35, baseScale);
                                    objects.spawnAimedObject(7, x + 10, y + 10, -15, 35, baseScale);
                                    GameManager.playEventSound(8);
                                }
                                break;
                            case 3: // パワーアップＬｖ３
                                // １２方向への全方位弾
                                if (phase >= 2) {
                                    firing = true;
                                    for (int j = 0; j < 12; j++) {
                                        objects.spawnAimedObject(8, x, y, j * 30 + timer, 35, baseScale);
                                        GameManager.playEventSound(8);
                                    }
                                    // Same wrap as A-B's fan: timer drops by 360 once it passes
                                    // 360.
                                    if (timer > 360) {
                                        timer -= 360;
                                    }
                                    phase = 0;
                                }
                                break;
                        }
                        // Ｌｖ０～２共通の弾
                        if (level >= 0 && level < 3 && phase < 18 && phase % 3 == 1) {
                            objects.spawnAimedObject(7, x, y - 10, 0, 35, baseScale);
                            objects.spawnAimedObject(7, x - 30, y + 10, 0, 35, baseScale);
                            objects.spawnAimedObject(7, x + 30, y + 10, 0, 35, baseScale);
                            GameManager.playEventSound(8);
                        }
                        break;
                    // C-2 at levels 0-2 runs a 22-call cycle. A narrow ±2 pair fires on phases 1,
                    // 4, ..., 16 and a centre shot on 3, 6, ..., 15, while phases 2, 5, ..., 17
                    // fire nothing. At level 3 nothing in this form resets phase or changes
                    // firing.
                    case 2:
                        if (PlayerPlane.sideShots > 0) {
                            PlayerPlane.sideShots--;
                        }
                        if (level < 3) {
                            if (phase < 18 && phase % 3 == 1) {
                                firing = true;
                                objects.spawnAimedObject(7, x - 15, y, -2, 35, baseScale);
                                objects.spawnAimedObject(7, x + 15, y, 2, 35, baseScale);
                                GameManager.playEventSound(8);
                            } else if (phase < 18 && phase % 3 == 0) {
                                firing = true;
                                objects.spawnAimedObject(7, x, y, 0, 35, baseScale);
                                GameManager.playEventSound(8);
                            } else if (phase == 18) {
                                firing = false;
                            } else if (phase >= 22) {
                                phase = 0;
                            }

                        }


                        // Mirrored pairs with the sixth argument ±v. The fifth argument is 70 for
                        // ±30, 80 for ±90 and 90 for ±150. Level 2 falls through to level 1, so
                        // level 2 fires at ticks 8, 10 and 12, level 1 at 8 and 10, and level 0
                        // only at 10, all on the 50-call cycle set by the shared block.
                        switch (level) {
                            case 0:
                                break;
                            case 2: // パワーアップＬｖ２
                                if (timer == 12) {
                                    objects.spawnObjectWithSpeed(50, x, y, 0, 90, 150, 3 * baseScale);
                                    objects.spawnObjectWithSpeed(50, x, y, 0, 90, -150, 3 * baseScale);
                                    GameManager.playEventSound(7);
                                }
                                // 下位レベルの弾も発射
                            case 1: // パワーアップＬｖ１
                                if (timer == 8) {
                                    objects.spawnObjectWithSpeed(50, x, y, 0, 70, 30, 3 * baseScale);
                                    objects.spawnObjectWithSpeed(50, x, y, 0, 70, -30, 3 * baseScale);
                                    GameManager.playEventSound(7);
                                }
                                break;
                            case 3: // パワーアップＬｖ３
                                // ランダム
                                if (timer >= 3) {
                                    objects.spawnObjectWithSpeed(50, x, y, 0, SpriteUtil.randomInt(60, 100), SpriteUtil.randomInt(0, 360), baseScale);
                                    timer = 0;
                                    GameManager.playEventSound(7);
                                }
                                break;
                        }
                        // Ｌｖ０～２共通の弾
                        if (level >= 0 && level < 3) {
                            if (timer == 10) {
                                objects.spawnObjectWithSpeed(50, x, y, 0, 80, 90, 3 * baseScale);
                                objects.spawnObjectWithSpeed(50, x, y, 0, 80, -90, 3 * baseScale);
                                GameManager.playEventSound(7);
                            } else if (timer >= 50) {
                                timer = 0;
                            }
                        }
                        break;
                }
                break;
            case 4:
                // プレイヤー武器Ｄ
                switch (form) {
                    // D-0 main cycle of three calls. Phase 2 raises firing, and phase 3 fires the
                    // ±15 pair with sound 8, clears firing and resets.
                    case 0:
                        if (PlayerPlane.sideShots > 0) {
                            PlayerPlane.sideShots--;
                        }
                        // Because this is a >= test checked first, a phase carried in above 3 from
                        // another pattern fires and resets on the very next call.
                        if (phase >= 3) {
                            objects.spawnObject(2, x - 15, y, 0, -40, baseScale / 2);
                            objects.spawnObject(2, x + 15, y, 0, -40, baseScale / 2);
                            firing = false;
                            phase = 0;
                            GameManager.playEventSound(8);
                        } else if (phase == 2) {
                            firing = true;
                        }
                        // Levels 0-2 fire one mirrored ±160 pair every 20 calls. Each higher level
                        // raises the fifth argument by 1 (from 1 to 3) and the scale from 2 to 4
                        // times baseScale.
                        switch (level) {
                            case 0: // パワーアップ前
                                if (timer >= 20) {
                                    objects.spawnObjectWithSpeed(41, x, y, 0, 1, 160, 2 * baseScale);
                                    objects.spawnObjectWithSpeed(41, x, y, 0, 1, -160, 2 * baseScale);
                                    GameManager.playEventSound(7);
                                    timer = 0;
                                }
                                break;
                            case 1: // パワーアップＬｖ１
                                if (timer >= 20) {
                                    objects.spawnObjectWithSpeed(41, x, y, 0, 2, 160, 3 * baseScale);
                                    objects.spawnObjectWithSpeed(41, x, y, 0, 2, -160, 3 * baseScale);
                                    GameManager.playEventSound(7);
                                    timer = 0;
                                }
                                break;
                            case 2: // パワーアップＬｖ２
                                if (timer >= 20) {
                                    objects.spawnObjectWithSpeed(41, x, y, 0, 3, 160, 4 * baseScale);
                                    objects.spawnObjectWithSpeed(41, x, y, 0, 3, -160, 4 * baseScale);
                                    GameManager.playEventSound(7);
                                    timer = 0;
                                }
                                break;
                            case 3: // パワーアップＬｖ３
                                // Level 3 runs a 30-call cycle with a pair every 5 ticks. The
                                // ticks are all distinct, so the test order does not matter, and
                                // the sixth argument goes ±115, 65, 15, 65, 115, 165 over ticks 5
                                // to 30, narrowing then widening. Each shot gets its own random
                                // fifth argument.
                                if (timer >= 30) {
                                    objects.spawnObjectWithSpeed(41, x, y, 0, SpriteUtil.randomInt(1, 4), 165, baseScale);
                                    objects.spawnObjectWithSpeed(41, x, y, 0, SpriteUtil.randomInt(1, 4), -165, baseScale);
                                    GameManager.playEventSound(7);
                                    timer = 0;
                                } else if (timer == 25) {
                                    objects.spawnObjectWithSpeed(41, x, y, 0, SpriteUtil.randomInt(1, 4), 115, baseScale);
                                    objects.spawnObjectWithSpeed(41, x, y, 0, SpriteUtil.randomInt(1, 4), -115, baseScale);
                                    GameManager.playEventSound(7);
                                } else if (timer == 20) {
                                    objects.spawnObjectWithSpeed(41, x, y, 0, SpriteUtil.randomInt(1, 4), 65, baseScale);
                                    objects.spawnObjectWithSpeed(41, x, y, 0, SpriteUtil.randomInt(1, 4), -65, baseScale);
                                    GameManager.playEventSound(7);
                                } else if (timer == 15) {
                                    objects.spawnObjectWithSpeed(41, x, y, 0, SpriteUtil.randomInt(1, 4), 15, baseScale);
                                    objects.spawnObjectWithSpeed(41, x, y, 0, SpriteUtil.randomInt(1, 4), -15, baseScale);
                                    GameManager.playEventSound(7);
                                } else if (timer == 10) {
                                    objects.spawnObjectWithSpeed(41, x, y, 0, SpriteUtil.randomInt(1, 4), 65, baseScale);
                                    objects.spawnObjectWithSpeed(41, x, y, 0, SpriteUtil.randomInt(1, 4), -65, baseScale);
                                    GameManager.playEventSound(7);
                                } else if (timer == 5) {
                                    objects.spawnObjectWithSpeed(41, x, y, 0, SpriteUtil.randomInt(1, 4), 115, baseScale);
                                    objects.spawnObjectWithSpeed(41, x, y, 0, SpriteUtil.randomInt(1, 4), -115, baseScale);
                                    GameManager.playEventSound(7);
                                }
                                break;
                        }
                        break;
                    // D-1 declares shotType inside braces so the name stays local to this case.
                    // Level 3 changes the first argument of every shot from 2 to 3.
                    case 1: {
                        int shotType = 2;
                        if (PlayerPlane.sideShots > 0) {
                            PlayerPlane.sideShots--;
                        }
                        if (level == 3) // ＳＵＰＥＲ時は弾種を変更
                        {
                            shotType = 3;
                        }
                        // Cases fall through from 3 to 2 to 1. Level 2 adds ±24 trios and level 1
                        // adds ±12 trios, on phases 1, 4, 7 and 10.
                        switch (level) {
                            case 0:
                                break;
                            case 3: // パワーアップＬｖ３
                                // The reset runs before the tests below, so a phase-3 call becomes
                                // 0 and fires nothing. The next call sees 1 and fires the full
                                // 15-shot volley, giving level 3 a three-call cycle.
                                if (phase >= 3) {
                                    phase = 0;
                                }
                                // 下位レベルの弾も発射
                            case 2: // パワーアップＬｖ２
                                if (phase % 3 == 1 && phase < 12) {
                                    objects.spawnAimedObject(shotType, x, y - 10, -24, 30, 0.6f * baseScale);
                                    objects.spawnAimedObject(shotType, x - 14, y, -24, 30, 0.6f * baseScale);
                                    objects.spawnAimedObject(shotType, x + 14, y, -24, 30, 0.6f * baseScale);
                                    objects.spawnAimedObject(shotType, x, y - 10, 24, 30, 0.6f * baseScale);
                                    objects.spawnAimedObject(shotType, x - 14, y, 24, 30, 0.6f * baseScale);
                                    objects.spawnAimedObject(shotType, x + 14, y, 24, 30, 0.6f * baseScale);
                                    GameManager.playEventSound(8);
                                }
                                // 下位レベルの弾も発射
                            case 1: // パワーアップＬｖ１
                                if (phase % 3 == 1 && phase < 12) {
                                    objects.spawnAimedObject(shotType, x, y - 10, -12, 30, 0.6f * baseScale);
                                    objects.spawnAimedObject(shotType, x - 14, y, -12, 30, 0.6f * baseScale);
                                    objects.spawnAimedObject(shotType, x + 14, y, -12, 30, 0.6f * baseScale);
                                    objects.spawnAimedObject(shotType, x, y - 10, 12, 30, 0.6f * baseScale);
                                    objects.spawnAimedObject(shotType, x - 14, y, 12, 30, 0.6f * baseScale);
                                    objects.spawnAimedObject(shotType, x + 14, y, 12, 30, 0.6f * baseScale);
                                    GameManager.playEventSound(8);
                                }
                                break;
                            default:
                                break;
                        }
                        // 全レベル共通の弾
                        if (level >= 0 && level <= 3) {
                            if (phase < 12) {
                                firing = true;
                            } else {
                                firing = false;
                            }
                            if (phase % 3 == 1 && phase < 12) {
                                objects.spawnAimedObject(shotType, x, y - 10, 0, 30, 0.6f * baseScale);
                                objects.spawnAimedObject(shotType, x - 14, y, 0, 30, 0.6f * baseScale);
                                objects.spawnAimedObject(shotType, x + 14, y, 0, 30, 0.6f * baseScale);
                                GameManager.playEventSound(8);
                            }
                            if (phase >= 17)  // 攻撃インターバル
                            {
                                phase = 0;
                            }
                        }
                        break;
                    }
                    case 2:
                        // D-2 fires on every call: five small shots whose position arguments, from
                        // (0, -40) to (±6, -20), do not use x or y. Sound 10 plays and firing is
                        // raised each time.
                        firing = true;
                        // 全レベル共通
                        objects.spawnObject(40, 0, -40, 0, 0, baseScale / 10);
                        objects.spawnObject(40, -3, -30, 0, 0, baseScale / 10);
                        objects.spawnObject(40, 3, -30, 0, 0, baseScale / 10);
                        objects.spawnObject(40, -6, -20, 0, 0, baseScale / 10);
                        objects.spawnObject(40, 6, -20, 0, 0, baseScale / 10);
                        GameManager.playEventSound(10);
                        switch (level) {
                            case 1: // パワーアップＬｖ１
                                // Levels 1 and 2 need sideShots exactly 10 and phase at least 4.
                                // The gauge is checked before the update at the end, so a call
                                // that lifts it from 9 to 10 does not fire. The next call does, at
                                // once if phase has already reached 4, and then every fourth call.
                                if (PlayerPlane.sideShots == 10 && phase >= 4) {
                                    objects.spawnObject(2, x - 100, y, 0, -30, 3 * baseScale);
                                    objects.spawnObject(2, x + 100, y, 0, -30, 3 * baseScale);
                                    phase = 0;
                                    GameManager.playEventSound(8);
                                }
                                break;
                            case 2: // パワーアップＬｖ２
                                if (PlayerPlane.sideShots == 10 && phase >= 4) {
                                    objects.spawnAimedObject(2, x - 100, y, 5, 30, 3 * baseScale);
                                    objects.spawnAimedObject(2, x - 100, y, -5, 30, 3 * baseScale);
                                    objects.spawnAimedObject(2, x + 100, y, 5, 30, 3 * baseScale);
                                    objects.spawnAimedObject(2, x + 100, y, -5, 30, 3 * baseScale);
                                    phase = 0;
                                    GameManager.playEventSound(8);
                                }
                                break;
                            case 3: // パワーアップＬｖ３
                                // 角度を往復させる
                                int angle = phase * 2 - 30;
                                if (phase > 30) {
                                    angle = 90 - phase * 2;
                                }
                                if (phase >= 60) {
                                    phase = 0;
                                }
                                // Two mirrored clusters of three, fixed near -100 and 100 rather
                                // than offset by x or y. The left cluster takes angle and the
                                // right takes -angle.
                                objects.spawnObjectWithSpeed(40, -100, -20, 0, 8, angle, baseScale / 10);
                                objects.spawnObjectWithSpeed(40, -103, -10, 0, 8, angle, baseScale / 10);
                                objects.spawnObjectWithSpeed(40, -97, -10, 0, 8, angle, baseScale / 10);
                                objects.spawnObjectWithSpeed(40, 100, -20, 0, 8, -angle, baseScale / 10);
                                objects.spawnObjectWithSpeed(40, 103, -10, 0, 8, -angle, baseScale / 10);
                                objects.spawnObjectWithSpeed(40, 97, -10, 0, 8, -angle, baseScale / 10);
                                break;
                        }
                        // Level 0 drains the gauge and every other level fills it. This runs after
                        // the level switch, which is why the gauge tests above see the value from
                        // before this call.
                        if (level == 0) {
                            if (PlayerPlane.sideShots > 0) {
                                PlayerPlane.sideShots--;
                            }
                        } else {
                            if (PlayerPlane.sideShots < 10) {
                                PlayerPlane.sideShots++;
                            }
                        }
                        break;
                }
                break;
        }
    }
}
